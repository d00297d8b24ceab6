/*
 * Pairs an int ret with one GroupItemBean result.
 */
package com.torrerix.common.group;

public class AddGroupResult {
	
	public int ret;
	
	/** 成功创建的群 **/
	public GroupItemBean result;
	
}
