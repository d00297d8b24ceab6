/*
 * Response with a page of user messages and the unread count.
 */
package com.torrerix.common.message;

import java.util.ArrayList;

public class UserMessageListResult {
	public int ret;
	public String msg;
	public ArrayList<UserMessageBean> msgList;
	/** 未读数 */
	public int countNum;
}
