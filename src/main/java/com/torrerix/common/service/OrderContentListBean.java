/*
 * Serializable name of one content item inside a service order.
 */
package com.torrerix.common.service;

import java.io.Serializable;

/** 订单包含的服务内容 */
public class OrderContentListBean implements Serializable {
	private static final long serialVersionUID = 1L;
	public String contentName;
}
