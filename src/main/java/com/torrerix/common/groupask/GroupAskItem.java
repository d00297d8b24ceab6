/*
 * Serializable summary of one group ask: id, recipient count, text, doctor name and creation time.
 */
package com.torrerix.common.groupask;

import java.io.Serializable;

/**
 * 医生发出的一条群发通知
 */
public class GroupAskItem implements Serializable {
	private static final long serialVersionUID = 1L;
	public String groupAskId;
	/** 通知人数 */
	public int askNums;
	public String content;
	public String doctorName;
	/** 毫秒 */
	public long createTime;
}
