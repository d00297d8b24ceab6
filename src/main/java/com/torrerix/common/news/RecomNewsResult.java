/*
 * Pairs an int ret with three lists, holding NewsListBean, PicRecomListBean and NewsTopicBean
 * entries.
 */
package com.torrerix.common.news;

import java.util.List;

/**
 * 获取新闻类型结构
 */
public class RecomNewsResult {

	public int ret;

	// 头条新闻
	public List<NewsListBean> newsList;

	// 图片幻灯片
	public List<PicRecomListBean> picRecomList;
	
	// 专题
	public List<NewsTopicBean> topicList;
}
