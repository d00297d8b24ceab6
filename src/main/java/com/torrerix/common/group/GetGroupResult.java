/*
 * Pairs an int ret with a list of GroupItemBean groups.
 */
package com.torrerix.common.group;

import java.util.ArrayList;

public class GetGroupResult {
	
	public int ret;
	
	// 群数组
	public ArrayList<GroupItemBean> groupList;
	
}
