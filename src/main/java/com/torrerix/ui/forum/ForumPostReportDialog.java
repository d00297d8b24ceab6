/*
 * Builds the report dialog fully in its constructor: the window is anchored to the screen bottom
 * and stretched to full width, and the caller's listener is attached. Then the four reason rows
 * and the cancel row are registered with the base dialog.
 */
package com.torrerix.ui.forum;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;

import base.view.dialog.BaseDialogClickListener;
import base.view.dialog.BaseDialogUserConfig;

import com.torrerix.library.R;

/**
 * 举报帖子：底部弹出四个举报原因(postReport01..04)，点击交给listener并关闭；取消只关闭
 */
public class ForumPostReportDialog extends BaseDialogUserConfig {

	public ForumPostReportDialog(Context context, BaseDialogClickListener listener) {
		super(context, R.layout.forumpost_report_dialog, R.style.dialogStyle_floating_bgdark);
		getWindow().setGravity(Gravity.BOTTOM);
		setDialogLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		setBaseDialogClick(listener);
		setAutoDismiss(true);
		setListener(R.id.postReport01);
		setListener(R.id.postReport02);
		setListener(R.id.postReport03);
		setListener(R.id.postReport04);
		setAutoDismiss(R.id.dialog_cancle);
	}
}
