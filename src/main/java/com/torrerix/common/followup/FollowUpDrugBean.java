/*
 * Serializable drug entry of a follow-up. All three values are strings, and the detail screen
 * joins them into one text line.
 */
package com.torrerix.common.followup;

import java.io.Serializable;

/**
 * 随访用药: 药名, 每日次数, 每次用量
 */
public class FollowUpDrugBean implements Serializable {
	private static final long serialVersionUID = 1L;
	public String drugName;
	public String drugTimes;
	public String drugValue;
}
