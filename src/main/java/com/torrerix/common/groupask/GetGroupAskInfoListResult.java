/*
 * Response with a group ask's messages, its recipient count and the doctor's name.
 */
package com.torrerix.common.groupask;

import java.util.ArrayList;

public class GetGroupAskInfoListResult {
	public int ret;
	public String msg;
	public ArrayList<GroupAskInfoItem> receiveList;
	public int askNums;
	public String doctorName;
}
