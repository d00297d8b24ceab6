/*
 * Doctor login screen that gives the shared login screen its phone-number and account login
 * fragments. If the bundle carries an HttpFilterEvent, it shows a dialog saying the account logged
 * in elsewhere and the user was signed out; the dialog's click handler does nothing more.
 */
package com.torrerix.doctor.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import base.library.baseioc.iocutil.BaseUtil;
import base.view.dialog.BaseDialogClickListener;

import com.torrerix.common.eventbus.HttpFilterEvent;
import com.torrerix.dialog.Common_Dialog_Submit;
import com.torrerix.doctor.fragment.AccountLoginFragment;
import com.torrerix.doctor.fragment.PhoneNumLoginFragment;
import com.torrerix.ui.Common_LoginActivity;

public class LoginDoctorActivity extends Common_LoginActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Runs after super.onCreate so the base setup has happened before the bundle is read.
		doUserExit();
	}

	private void doUserExit() {
		HttpFilterEvent item = BaseUtil.serializableGet(mBundle, HttpFilterEvent.class);
		if (item != null) {

			Common_Dialog_Submit dialog_Submit = new Common_Dialog_Submit(mContext, "你的账户在其他地方登录，已经为你退出",
					new BaseDialogClickListener() {

						@Override
						public void onDialogItemClick(View v, Object obj) {

						}
					});

			dialog_Submit.show();
		}
	}


	@Override
	public Fragment getPhoneNumLoginFragment() {
		return new PhoneNumLoginFragment();
	}


	@Override
	public Fragment getAccountLoginFragment() {
		return new AccountLoginFragment();
	}
}
