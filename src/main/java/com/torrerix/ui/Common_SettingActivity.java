/*
 * Routes taps on six setting rows to the matching subclass method through one shared click
 * handler, and the top bar's back button closes the page. The account text is not filled in at
 * creation; the subclass calls setAccount when it wants the current value from getAccount shown.
 */
package com.torrerix.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import base.view.menutopview.MenuTopListener;

import com.torrerix.library.R;

import config.ui.BaseAppActivity;

/**
 * 设置：帐号、设置帐号密码、重置密码、分享、评分、关于、退出登录，各行的动作由子类实现
 */
public abstract class Common_SettingActivity extends BaseAppActivity implements MenuTopListener, View.OnClickListener {

	private TextView accountTV;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setInitContentView(R.layout.setting_activity_layout);
		mymenutop.setCenterText("设置");
		accountTV = (TextView) findViewById(R.id.accountTV);
		// Every row shares this activity as its listener, and onClick tells them apart by view id.
		for (int id : new int[] { R.id.accountSetView, R.id.passwordSetView, R.id.shareView, R.id.evaluationView,
				R.id.aboutView, R.id.exitView }) {
			findViewById(id).setOnClickListener(this);
		}
	}

	/** 显示当前帐号 */
	protected void setAccount() {
		String account = getAccount();
		accountTV.setText(TextUtils.isEmpty(account) ? "未设置" : account);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.accountSetView:
			goToSetAccountAndPassword();
			break;
		case R.id.passwordSetView:
			goToReSetPassword();
			break;
		case R.id.shareView:
			goToShareApp();
			break;
		case R.id.evaluationView:
			goToEvaluationApp();
			break;
		case R.id.aboutView:
			goToAboutAppActivity();
			break;
		case R.id.exitView:
			goToExitAccount();
			break;
		}
	}

	@Override
	public void onMenuTopClick(View v, int vID) {
		if (vID == R.id.menutop_left) {
			finish();
		}
	}

	protected abstract String getAccount();

	protected abstract void goToSetAccountAndPassword();

	protected abstract void goToReSetPassword();

	protected abstract void goToShareApp();

	protected abstract void goToEvaluationApp();

	protected abstract void goToAboutAppActivity();

	protected abstract void goToExitAccount();
}
