/*
 * News topic with its name, description and picture link.
 */
package com.torrerix.common.news;

/** 资讯专题 */
public class NewsTopicBean {
	public String name;
	public String describe;
	public String picUrl;
}
