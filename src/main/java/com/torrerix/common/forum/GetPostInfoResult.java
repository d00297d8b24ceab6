/*
 * Pairs an int ret with one PostItemBean result.
 */
package com.torrerix.common.forum;

/**
 * 获取舒心论坛详情结构
 */
public class GetPostInfoResult {

	public int ret;
	
	public PostItemBean result;
}
