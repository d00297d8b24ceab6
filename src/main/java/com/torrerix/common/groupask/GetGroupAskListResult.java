/*
 * Response with the doctor's group asks, plus status code and message.
 */
package com.torrerix.common.groupask;

import java.util.ArrayList;

public class GetGroupAskListResult {
	public int ret;
	public String msg;
	public ArrayList<GroupAskItem> groupAskList;
}
