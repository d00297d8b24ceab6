/*
 * Response to creating a group ask: the new id and its recipient count.
 */
package com.torrerix.common.groupask;

/** 新建群发通知 */
public class AskAddGroupAskResult {
	public int ret;
	public String msg;
	public String groupAskId;
	public int askNums;
}
