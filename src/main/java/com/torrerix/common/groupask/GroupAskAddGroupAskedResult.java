/*
 * Response to posting under a group ask, holding the newly added message.
 */
package com.torrerix.common.groupask;

public class GroupAskAddGroupAskedResult {
	public int ret;
	public String msg;
	/** 新增的消息 */
	public GroupAskInfoItem result;
}
