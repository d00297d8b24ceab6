/*
 * Response with the comment list of one post, plus status code and message.
 */
package com.torrerix.common.forum;

import java.util.ArrayList;

public class GetPostCommentResult {
	public int ret;
	public String msg;
	public ArrayList<PostCommentResultBean> commentList;
}
