package com.torrerix.common;

/**
 * 登录状态: logintype 1 医生已登录, 2 未登录
 */
public class AppLogin {
	public int logintype;
}
