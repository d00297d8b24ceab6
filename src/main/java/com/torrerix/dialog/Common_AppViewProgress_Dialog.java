package com.torrerix.dialog;

import java.text.NumberFormat;

import android.content.Context;
import android.view.ViewGroup.LayoutParams;
import android.widget.ProgressBar;

import base.view.dialog.BaseDialogClickListener;
import base.view.dialog.BaseDialogUserConfig;

import com.torrerix.library.R;

/**
 * Download progress of the app update. dialog_cancle (to the background) and dialog_submit
 * (stop the download) report to the listener; the caller closes the dialog.
 */
public class Common_AppViewProgress_Dialog extends BaseDialogUserConfig {

	private final ProgressBar mProgressBar;

	public Common_AppViewProgress_Dialog(Context context, BaseDialogClickListener listener) {
		super(context, R.layout.common_dialog_appversion_progressbar, R.style.dialogStyle_floating_bgdark);
		setDialogLayoutParams((int) (context.getResources().getDisplayMetrics().widthPixels * 0.8f), LayoutParams.WRAP_CONTENT);
		setCancelable(false);
		setBaseDialogClick(listener);
		setListener(R.id.dialog_cancle);
		setListener(R.id.dialog_submit);
		mProgressBar = (ProgressBar) findViewById(R.id.dialog_progressbar);
		setUpdateProgress(0);
	}

	/** progress is the downloaded fraction, 0 to 1. */
	public void setUpdateProgress(double progress) {
		mProgressBar.setProgress((int) (progress * 100));
		NumberFormat nt = NumberFormat.getPercentInstance();
		nt.setMinimumFractionDigits(2);
		setText(R.id.dialog_textdes, nt.format(progress));
	}
}
