/*
 * Update prompt dialog built on BaseDialogUserConfig. The constructor inflates the layout, sizes
 * it, and wires the listener to both buttons. The setters fill in the title, the cancel label and
 * the release notes.
 */
package com.torrerix.dialog;

import android.content.Context;
import android.view.ViewGroup.LayoutParams;

import base.view.dialog.BaseDialogClickListener;
import base.view.dialog.BaseDialogUserConfig;

import com.torrerix.library.R;

/** New app version: title, release notes, cancel and update buttons (both report and close). */
public class Common_AppVersion_Dialog extends BaseDialogUserConfig {

	public Common_AppVersion_Dialog(Context context, BaseDialogClickListener listener) {
		super(context, R.layout.common_dialog_appversion, R.style.dialogStyle_floating_bgdark);
		// Width is 80% of the screen, e.g. 1080 px gives 864 px; height wraps the content.
		setDialogLayoutParams((int) (context.getResources().getDisplayMetrics().widthPixels * 0.8f), LayoutParams.WRAP_CONTENT);
		setBaseDialogClick(listener);
		setAutoDismiss(true);
		// Cancel is wired through the cancel variant and submit through the plain one, so the
		// listener can tell them apart.
		setListenerCancle(R.id.dialog_cancle);
		setListener(R.id.dialog_submit);
	}

	public void setDialogTitle(String title) {
		setText(R.id.dialog_title, title);
	}

	public void setDialogCancleBtnText(String text) {
		setText(R.id.dialog_cancle, text);
	}

	public void setDialogTextDes(String text) {
		setText(R.id.dialog_textdes, text);
	}
}
