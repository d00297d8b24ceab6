/*
 * Event whose boolean flags each start false, so a sender sets only the ones that apply; listArea
 * starts null and stays null unless it is assigned.
 */
package com.torrerix.common.eventbusentry;

import com.torrerix.common.area.AreaResultBean;

import java.util.ArrayList;

public class UserDataChangedEvent {

	public boolean isNameChanged = false;
	
	public boolean isPhoneNumchanged = false;
	
	public boolean isLinkPhoneNumchanged = false;
	
	public boolean isBeGoodchanged = false;
	
	public boolean isIntrochanged = false;
	
	/** 资格认证状态变化 **/
	public boolean isAuthStatusChange = false;
	
	public ArrayList<AreaResultBean> listArea=null;
}
