package com.torrerix.common.resigter;

/**
 * 登录医生的资料; status 认证状态 0 未认证 1 已认证 5 审核中, sex "0" 女 "1" 男
 */
public class DoctorLoginResultBean {
	public String doctorId;
	public String account;
	public String passwordEncode;
	public String name;
	public String sex;
	public String headUrl;
	public String phoneNo;
	public String linkPhone;
	public String areaId;
	public String areaName;
	public String departId;
	public String departName;
	public String title;
	public String titleurl;
	public String beGood;
	public String intro;
	public int status;
	/** 1 首次登录, 需设置帐号密码 */
	public int isNewUser;
}
