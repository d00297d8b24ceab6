/*
 * Serializable event carrying a comment's rcommentId, picUrl, words text and an isTakePhoto flag;
 * toString prints all four fields.
 */
package com.torrerix.common.eventbus;

import java.io.Serializable;

public class AddCommentEvent implements Serializable{

	private static final long serialVersionUID = 138732982133133918L;
	
	public String rcommentId;
	
	public String picUrl;
	
	public String words;
	
	public boolean isTakePhoto;

	@Override
	public String toString() {
		return "AddCommentEvent [rcommentId=" + rcommentId + ", picUrl="
				+ picUrl + ", words=" + words + ", isTakePhoto=" + isTakePhoto
				+ "]";
	}
	
	
}
