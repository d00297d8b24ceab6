/*
 * Shows a floating prompt, 80 percent of the screen width, asking the user to log in. The submit
 * button starts the doctor login activity from the context given to the constructor. The cancel
 * button runs no code of its own here.
 */
package com.torrerix.doctor.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup.LayoutParams;

import base.library.basetools.DisplayUtil;
import base.view.dialog.BaseDialogClickListener;
import base.view.dialog.BaseDialogUserConfig;

import com.torrerix.config.IntentFactory;
import com.torrerix.doctor.R;

public class LoginDialog extends BaseDialogUserConfig {
	
	private final Context mContext;
	

	public LoginDialog(Context mContext) {
		super(mContext, R.layout.common_dialog_delete,
				R.style.dialogStyle_floating_bgdark);
		// Field initializers run right after the super call returns, so baseDialogClickListener is
		// already non-null when it is registered here.
		setBaseDialogClick(baseDialogClickListener);
		setDialogLayoutParams((int) (DisplayUtil.getDisplayWidth(mContext) * 0.8f), LayoutParams.WRAP_CONTENT);
		this.mContext=mContext;

		setAutoDismiss(true);
		setAutoDismiss(R.id.dialog_main);
		setListenerCancle(R.id.dialog_cancle);
		setListener(R.id.dialog_submit);
		
		setText(R.id.dialog_title, "请先登录帐号");
		
	}

	/**
	 * 点击事件回调
	 */
	private final BaseDialogClickListener baseDialogClickListener = new BaseDialogClickListener() {
		@Override
		public void onDialogItemClick(View v, Object tag) {
			switch (v.getId()) {
			case R.id.dialog_submit:// 提交
				
				// mContext is assigned in the constructor and is only read here, when the user
				// clicks, so it is always set by then.
				mContext.startActivity(IntentFactory.getLoginDoctorActivity());
			
				break;
			case R.id.dialog_cancle:// 取消
			
				break;
			default:
				break;
			}

		}
	};

}
