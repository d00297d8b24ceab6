/*
 * Serializable record that combines a forum subject's fields, from subjectId through isCollect,
 * with a post's fields from postId onward; it declares no methods.
 */
package com.torrerix.common.forum;

import java.io.Serializable;

public class SubjectResultBean implements Serializable{

	private static final long serialVersionUID = 1754120965447120953L;
	
    public String subjectId;
	
	public String subjectName; 
	
	// 简介
	public String intro; 
	
	public int userNums;
	
	public int postNums;
	
	public String picUrl;
	
	// 无法取消的关注 1 系统的-首页 2 今日话题   0 普通
	public int isNotice; 
	
	// 0是未关注  1是已关注
	public int isCollect; 
	
	/**
	 * PostItemBean's constructor copies this field and every field below it, plus isCollect above,
	 * into a post.
	 */
	public String postId;  
	
	public String title;
	
	public String words;
	
	public String pics;
	
	public String picsValue;
	
	public String picsTip;
	
	public String sounds;
	
	public int soundsLen;
	
	public int praises;
	
	public int comments;
	
	public int collects;
	
	public int collectId;
	
	public String userId;  
	
	public int userType;   
	
	public String nickname;   
	
	public String userPics;  
	
	public String userPicsValue;
	
	/**
	 * isPraise reads 0 when it is never assigned.
	 */
	public int isPraise = 0;
	
	public String createTime; 
	
	public String collectTime; 
	
	/**
	 * 帖子的状态：1正常，2删除
	 */
	public String status; 

}
