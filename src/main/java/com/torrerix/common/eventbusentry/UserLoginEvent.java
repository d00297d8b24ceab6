package com.torrerix.common.eventbusentry;

/** 登录(isActionLogin true) 或退出 */
public class UserLoginEvent {
	public boolean isActionLogin = false;
}
