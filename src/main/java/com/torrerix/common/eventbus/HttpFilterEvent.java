/*
 * Serializable event object whose only field is the affected user's id.
 */
package com.torrerix.common.eventbus;

import java.io.Serializable;

/**
 * 帐号在其他设备登录, 被服务端拒绝
 */
public class HttpFilterEvent implements Serializable {
	private static final long serialVersionUID = 1L;
	public String userId;
}
