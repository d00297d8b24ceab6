/*
 * One collected news item; MyCollectNewsActivity copies it into a NewsInfoBean when opened.
 */
package com.torrerix.common.news;

/** 收藏的资讯 */
public class CollectNewsBean {
	public long newsId;
	public String title;
	public String picUrl;
	public String source;
	public String createTime;
}
