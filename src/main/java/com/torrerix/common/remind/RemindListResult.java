/*
 * Response with a list of reminders, plus status code and message.
 */
package com.torrerix.common.remind;

import java.util.ArrayList;

public class RemindListResult {
	public int ret;
	public String msg;
	public ArrayList<RemindListBean> remindList;
}
