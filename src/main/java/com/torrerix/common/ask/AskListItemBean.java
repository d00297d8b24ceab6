/*
 * One row of the doctor's ask list. ResidentAskListAdapter turns status and shutSign into the
 * row's label and "new" mark.
 */
package com.torrerix.common.ask;

/**
 * 居民问诊列表项; status 0 未读, shutSign 1 已关闭
 */
public class AskListItemBean {
	public String askId;
	public int status;
	public int shutSign;
	public String residentName;
	public String headUrl;
	public String residentSex;
	public int residentAge;
	public String residentAreaName;
	public String content;
	public long createTime;
}
