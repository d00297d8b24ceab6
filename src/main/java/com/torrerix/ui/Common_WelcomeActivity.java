/*
 * Shows the subclass's welcome image and waits two seconds. A first launch then goes to the guide
 * and every later launch to the main page, decided by a flag in the app_welcome preferences.
 */
package com.torrerix.ui;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import com.torrerix.library.R;

import config.ui.AppActivity;

/**
 * 欢迎页：显示欢迎图片，稍后第一次启动进入引导页，否则进入主页面
 */
public abstract class Common_WelcomeActivity extends AppActivity {

	private static final long WELCOME_TIME = 2000;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.welcome_act);
		setWelcomeImage((ImageView) findViewById(R.id.imageView));
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				// If the user left during the wait, nothing is started.
				if (isFinishing()) {
					return;
				}
				SharedPreferences sp = getSharedPreferences("app_welcome", MODE_PRIVATE);
				if (sp.getBoolean("isGuideShown", false)) {
					goToMainActivity();
				} else {
					// The flag is written with commit before leaving, so the guide is offered once
					// even if the guide page is quit early.
					sp.edit().putBoolean("isGuideShown", true).commit();
					goToGuideActivity();
				}
			}
		}, WELCOME_TIME);
	}

	public abstract void setWelcomeImage(ImageView welcomPic);

	public abstract void goToMainActivity();

	public abstract void goToGuideActivity();
}
