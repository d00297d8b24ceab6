/*
 * Response with a page of service orders, plus status code and message.
 */
package com.torrerix.common.service;

import java.util.ArrayList;

public class OrderListResult {
	public int ret;
	public String msg;
	public ArrayList<OrderListItemBean> orderList;
}
