/*
 * Pairs an int ret with a list of ResidentItemBean group members.
 */
package com.torrerix.common.group;

import com.torrerix.common.doctor.ResidentItemBean;

import java.util.ArrayList;

/**
 * 获取群内成员信息
 */
public class GetGroupMemberResult {

	public int ret;
	
	// 群成员数组
	public ArrayList<ResidentItemBean> residentList;
	
}
