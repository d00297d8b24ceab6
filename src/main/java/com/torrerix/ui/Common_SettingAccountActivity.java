/*
 * Hands a new account and password to the subclass's setAccountAndPassword once both pass an
 * emptiness check. getAccount is read only once, at creation, to decide whether the account field
 * is locked.
 */
package com.torrerix.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import base.view.menutopview.MenuTopListener;

import baseconfig.tools.ToastUtil;

import com.torrerix.library.R;

import config.ui.BaseAppActivity;

/**
 * 设置帐号和密码；已有帐号时帐号不能修改，只改密码
 */
public abstract class Common_SettingAccountActivity extends BaseAppActivity implements MenuTopListener {

	protected EditText accountET;
	protected EditText passwordET;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setInitContentView(R.layout.set_account_and_password_layout);
		mymenutop.setCenterText("设置帐号和密码");
		accountET = (EditText) findViewById(R.id.accountET);
		passwordET = (EditText) findViewById(R.id.passwordET);
		String account = getAccount();
		if (!TextUtils.isEmpty(account)) {
			accountET.setText(account);
			// The disabled field still holds the text, so the confirm handler passes the existing
			// account along with the new password.
			accountET.setEnabled(false);
		}
		findViewById(R.id.confirmBtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Spaces around the account are dropped, while the password is passed exactly as
				// typed. The account is checked first, so only one toast shows per tap.
				String account = accountET.getText().toString().trim();
				String password = passwordET.getText().toString();
				if (TextUtils.isEmpty(account)) {
					ToastUtil.makeShortToast(mContext, "请输入帐号");
				} else if (TextUtils.isEmpty(password)) {
					ToastUtil.makeShortToast(mContext, "请输入密码");
				} else {
					setAccountAndPassword(account, password);
				}
			}
		});
	}

	@Override
	public void onMenuTopClick(View v, int vID) {
		if (vID == R.id.menutop_left) {
			finish();
		}
	}

	/** 已有的帐号，没有为空 */
	protected abstract String getAccount();

	protected abstract void setAccountAndPassword(String account, String password);
}
