/*
 * Response carrying rows of the ask list with status code and message.
 */
package com.torrerix.common.ask;

import java.util.ArrayList;

public class AskListResult {
	public int ret;
	public String msg;
	public ArrayList<AskListItemBean> askList;
}
