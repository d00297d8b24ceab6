/*
 * Doctor notice whose title, content, creation time and source are all strings. Each field can be
 * read through a plain getter.
 */
package com.torrerix.common.message;

/**
 * 医生通知; createTime 为毫秒
 */
public class NotifyListBean {
	public String title;
	public String content;
	public String createTime;
	public String notifySource;

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getNotifySource() {
		return notifySource;
	}
}
