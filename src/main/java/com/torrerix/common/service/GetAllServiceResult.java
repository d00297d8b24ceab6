/*
 * Response listing every service item, plus status code and message.
 */
package com.torrerix.common.service;

import java.util.ArrayList;

public class GetAllServiceResult {
	public int ret;
	public String msg;
	public ArrayList<ServiceItemBean> allServiceList;
}
