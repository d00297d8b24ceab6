/*
 * Response wrapping one news article, plus status code and message.
 */
package com.torrerix.common.news;

public class NewsInfoResult {
	public int ret;
	public String msg;
	public NewsInfoBean result;
}
