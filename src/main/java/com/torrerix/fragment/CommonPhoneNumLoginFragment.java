/*
 * Abstract phone-number login form. Three buttons share one click handler: the protocol link, the
 * verification-code request and confirm. The handler checks only the fields each button needs and
 * passes trimmed values to the subclass hooks, which do the actual requests.
 */
package com.torrerix.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import baseconfig.tools.ToastUtil;

import com.torrerix.library.R;

import config.ui.AppFragment;

/**
 * 手机号和短信验证码登录
 */
public abstract class CommonPhoneNumLoginFragment extends AppFragment implements View.OnClickListener {

	private EditText phoneNumET;
	private EditText authCodeET;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.phone_num_login_layout, container, false);
		phoneNumET = (EditText) mView.findViewById(R.id.phoneNumET);
		authCodeET = (EditText) mView.findViewById(R.id.authCodeET);
		mView.findViewById(R.id.authCodeBtn).setOnClickListener(this);
		mView.findViewById(R.id.confirmBtn).setOnClickListener(this);
		mView.findViewById(R.id.protocolTV).setOnClickListener(this);
		return mView;
	}

	@Override
	public void onClick(View v) {
		// Read before branching. The protocol branch ignores it.
		String phoneNum = phoneNumET.getText().toString().trim();
		// The check order sets each button's needs: the protocol link works with an empty form,
		// the code request needs only the phone number, and confirm needs both fields.
		if (v.getId() == R.id.protocolTV) {
			showAppLicense();
		} else if (TextUtils.isEmpty(phoneNum)) {
			ToastUtil.makeShortToast(mContext, "请输入手机号码");
		} else if (v.getId() == R.id.authCodeBtn) {
			getPhoneVerifyCode(phoneNum);
		} else if (TextUtils.isEmpty(authCodeET.getText().toString().trim())) {
			ToastUtil.makeShortToast(mContext, "请输入验证码");
		} else {
			doPhoneNumLogin(phoneNum, authCodeET.getText().toString().trim());
		}
	}

	/**
	 * Only ever called with a non-empty, trimmed phone number.
	 */
	protected abstract void getPhoneVerifyCode(String phoneNum);

	/**
	 * Both arguments are non-empty and trimmed when this is called.
	 */
	protected abstract void doPhoneNumLogin(String phoneNum, String authCode);

	protected abstract void showAppLicense();
}
