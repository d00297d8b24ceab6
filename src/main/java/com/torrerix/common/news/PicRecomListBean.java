/*
 * Slide entry pointing at a news item: id, title and picture link.
 */
package com.torrerix.common.news;

/** 幻灯片推荐的资讯 */
public class PicRecomListBean {
	public long newsId;
	public String title;
	public String picUrl;
}
