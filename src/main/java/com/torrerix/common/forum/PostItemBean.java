/*
 * Serializable forum post record whose identity is postId alone. equals and hashCode read only
 * that field, so copies with different counts or text still match in sets and maps. A post can be
 * built empty or from a SubjectResultBean; the second constructor copies that bean's post-level
 * fields one by one and leaves its subject fields behind. toString prints every field.
 */
package com.torrerix.common.forum;

import java.io.Serializable;

public class PostItemBean implements Serializable{
	
	private static final long serialVersionUID = 6708056390824985323L;
	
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
	
	public int isPraise = 0;
	
	public String createTime; 
	
	public int isCollect; 
	
	public String collectTime; 
	
	/**
	 * 帖子的状态：1正常，2删除
	 */
	public String status;

	public PostItemBean() {
		super();
	}

	/**
	 * Copies the 22 post fields of subjectBean by reference and skips subjectId, subjectName,
	 * intro, userNums, postNums, picUrl and isNotice; a null subjectBean throws
	 * NullPointerException at the first read.
	 */
	public PostItemBean(SubjectResultBean subjectBean) {
		super();
		this.postId = subjectBean.postId;
        this.title = subjectBean.title; 
        this.words = subjectBean.words;
        this.pics = subjectBean.pics;
        this.picsValue = subjectBean.picsValue;
        this.picsTip = subjectBean.picsTip;
        this.sounds = subjectBean.sounds;
        this.soundsLen = subjectBean.soundsLen;
        this.praises = subjectBean.praises;
        this.comments = subjectBean.comments;
        this.collects = subjectBean.collects;
        this.collectId = subjectBean.collectId;
        this.userId = subjectBean.userId;
        this.userType = subjectBean.userType;
        this.nickname = subjectBean.nickname;
        this.userPics = subjectBean.userPics;
        this.userPicsValue = subjectBean.userPicsValue;
        // The copy overwrites the default of 0, so the source's isPraise value is the one kept.
        this.isPraise = subjectBean.isPraise;
        this.createTime= subjectBean.createTime;
        // isCollect is taken from the subject bean's field of the same name.
        this.isCollect = subjectBean.isCollect;
        this.collectTime = subjectBean.collectTime;
        this.status = subjectBean.status;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// A null postId gives 31; otherwise the result is 31 plus the string's hash, which matches
		// equals.
		result = prime * result + ((postId == null) ? 0 : postId.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		PostItemBean other = (PostItemBean) obj;
		// Two posts whose postIds are both null are equal to each other.
		if (postId == null) {
			if (other.postId != null)
				return false;
		} else if (!postId.equals(other.postId))
			return false;
		return true;
	}

	@Override
	public String toString() {
		return "PostItemBean [postId=" + postId + ", title=" + title
				+ ", words=" + words + ", pics=" + pics + ", picsValue="
				+ picsValue + ", picsTip=" + picsTip + ", sounds=" + sounds
				+ ", soundsLen=" + soundsLen + ", praises=" + praises
				+ ", comments=" + comments + ", collects=" + collects
				+ ", collectId=" + collectId + ", userId=" + userId
				+ ", userType=" + userType + ", nickname=" + nickname
				+ ", userPics=" + userPics + ", userPicsValue=" + userPicsValue
				+ ", isPraise=" + isPraise + ", createTime=" + createTime
				+ ", isCollect=" + isCollect + ", collectTime=" + collectTime
				+ ", status=" + status + "]";
	}

}
