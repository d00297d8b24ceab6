/*
 * Response with a list of posts, plus status code and message.
 */
package com.torrerix.common.forum;

import java.util.ArrayList;

public class PostListResult {
	public int ret;
	public String msg;
	public ArrayList<PostItemBean> postList;
}
