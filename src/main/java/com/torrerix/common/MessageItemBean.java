package com.torrerix.common;

import java.io.Serializable;

/**
 * 推送消息: type 如 TYPE_ASK, taskid 为对应记录id
 */
public class MessageItemBean implements Serializable {
	private static final long serialVersionUID = 1L;
	public String type;
	public String content;
	public String taskid;
	public String contentUrl;
}
