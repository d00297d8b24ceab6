/*
 * Response listing an ask's replies, with its closed flag, status and reminder text.
 */
package com.torrerix.common.ask;

import java.util.ArrayList;

public class AskInfoListResult {
	public int ret;
	public String msg;
	public ArrayList<AskReceiveListItemBean> receiveList;
	public int shutSign;
	public int status;
	public String askRemind;
}
