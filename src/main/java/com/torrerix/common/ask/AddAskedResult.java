/*
 * Response to adding a reply to an ask, holding the new reply.
 */
package com.torrerix.common.ask;

public class AddAskedResult {
	public int ret;
	public String msg;
	/** 新增的回复 */
	public AskReceiveListItemBean result;
}
