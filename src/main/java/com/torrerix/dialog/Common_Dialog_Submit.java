/*
 * Confirm dialog built from the shared delete layout. The two-argument constructor sizes it and
 * wires both buttons to the listener. The three-argument one builds the same dialog and then sets
 * the title.
 */
package com.torrerix.dialog;

import android.content.Context;
import android.view.ViewGroup.LayoutParams;

import base.view.dialog.BaseDialogClickListener;
import base.view.dialog.BaseDialogUserConfig;

import com.torrerix.library.R;

/**
 * Confirm dialog: a title with cancel and submit buttons. Both buttons report to the listener
 * and close the dialog.
 */
public class Common_Dialog_Submit extends BaseDialogUserConfig {

	public Common_Dialog_Submit(Context context, BaseDialogClickListener listener) {
		super(context, R.layout.common_dialog_delete, R.style.dialogStyle_floating_bgdark);
		// Width is 80% of the screen, e.g. 1080 px gives 864 px.
		setDialogLayoutParams((int) (context.getResources().getDisplayMetrics().widthPixels * 0.8f), LayoutParams.WRAP_CONTENT);
		setBaseDialogClick(listener);
		setAutoDismiss(true);
		// dialog_main is registered for auto-dismiss in addition to the flag set just above.
		setAutoDismiss(R.id.dialog_main);
		setListenerCancle(R.id.dialog_cancle);
		setListener(R.id.dialog_submit);
	}

	public Common_Dialog_Submit(Context context, String title, BaseDialogClickListener listener) {
		// Delegates first so the layout and its views exist before the title text is set.
		this(context, listener);
		setDialogTitle(title);
	}

	public void setDialogTitle(String title) {
		setText(R.id.dialog_title, title);
	}
}
