/*
 * Serializable settings for a single-field input screen: title, length limits, allowed characters,
 * input type, single-line flag and starting value. It defaults to plain text on one line.
 */
package com.torrerix.common.model;

import android.text.InputType;

import java.io.Serializable;

/**
 * 单项输入界面的设置
 */
public class EditTextModel implements Serializable {
	private static final long serialVersionUID = 1L;
	public String title;
	public int maxLength;
	public int minLength;
	/** 允许输入的字符, 空为不限 */
	public String digits;
	public int inputType = InputType.TYPE_CLASS_TEXT;
	public boolean isSingleLine = true;
	public String defaultValue;
}
