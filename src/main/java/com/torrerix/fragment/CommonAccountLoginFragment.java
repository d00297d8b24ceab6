/*
 * Abstract account login form. The confirm button reads the account and password, checks them
 * account first, toasts on the first empty one, and otherwise passes both to the subclass's
 * doAccountLogin. The fragment itself sends nothing.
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
 * 帐号和密码登录
 */
public abstract class CommonAccountLoginFragment extends AppFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.account_login_layout, container, false);
		final EditText accountET = (EditText) mView.findViewById(R.id.accountET);
		final EditText passwordET = (EditText) mView.findViewById(R.id.passwordET);
		mView.findViewById(R.id.confirmBtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The account is trimmed but the password is not, so a password made only of
				// spaces passes the empty check unchanged.
				String account = accountET.getText().toString().trim();
				String password = passwordET.getText().toString();
				if (TextUtils.isEmpty(account)) {
					ToastUtil.makeShortToast(mContext, "请输入帐号");
				} else if (TextUtils.isEmpty(password)) {
					ToastUtil.makeShortToast(mContext, "请输入密码");
				} else {
					doAccountLogin(account, password);
				}
			}
		});
		return mView;
	}

	/**
	 * Called from the click handler only, and only with a non-empty account and password.
	 */
	protected abstract void doAccountLogin(String account, String password);
}
