/*
 * Builds implicit intents for the forum screens, each identified only by an action string, so they
 * resolve only if an activity declares a matching intent filter.
 */
package com.torrerix;

import android.content.Context;
import android.content.Intent;

/**
 * 健康圈页面入口
 */
public class CommonIntentFactory {

	public static Intent getForumDetailActivity(Context context) {
		return new Intent("com.torrerix.ui.forum.ForumDetailActivity");
	}

	public static Intent getForumPostDetailActivity(Context context) {
		return new Intent("com.torrerix.ui.forum.ForumPostDetailActivity");
	}

	public static Intent getForumReleasePostActivity(Context context) {
		return new Intent("com.torrerix.ui.forum.ForumReleasePostActivity");
	}
}
