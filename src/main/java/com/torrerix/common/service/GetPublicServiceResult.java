/*
 * Response listing service items, plus status code and message.
 */
package com.torrerix.common.service;

import java.util.ArrayList;

/** 居民享有的公共服务 */
public class GetPublicServiceResult {
	public int ret;
	public String msg;
	public ArrayList<ServiceItemBean> publicServiceList;
}
