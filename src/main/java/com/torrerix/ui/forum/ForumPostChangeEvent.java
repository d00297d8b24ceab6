/*
 * Event naming a post change; type selects full reload or in-place update.
 */
package com.torrerix.ui.forum;

import com.torrerix.common.forum.PostItemBean;

public class ForumPostChangeEvent {
	public static int TYPE_ChangePost = 0;
	public static int TYPE_ReleasePost = 1;
	public int type;
	public PostItemBean postItemBean;

}
