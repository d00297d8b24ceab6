/*
 * Serializable news article passed by intent to the detail screen. The collection screen fills it
 * without content and with isCollect set.
 */
package com.torrerix.common.news;

import java.io.Serializable;

/**
 * 一条资讯; isCollect 1 已收藏
 */
public class NewsInfoBean implements Serializable {
	private static final long serialVersionUID = 1L;
	public long newsId;
	public String title;
	public String content;
	public String picUrl;
	public String source;
	public String createTime;
	public int isCollect;
}
