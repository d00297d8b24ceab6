/*
 * One comment on a post, with author, floor number, text, picture, time, and the target of the
 * reply when there is one.
 */
package com.torrerix.common.forum;

/**
 * 帖子的一条评论; ruserId 非空时为对 rnickname 的回复
 */
public class PostCommentResultBean {
	public String commentId;
	public int floor;
	public String userId;
	public String nickname;
	public String userPicsValue;
	public String words;
	public String picUrl;
	/** 毫秒 */
	public String createTime;
	public String ruserId;
	public String rnickname;
	public String rwords;
}
