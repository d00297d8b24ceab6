/*
 * Fills the shared fields in onCreate and reruns field injection over the whole window each time a
 * layout id is passed to setContentView, so injected views match the current layout.
 */
package config.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import base.library.baseioc.iocutil.BaseUtil;

/**
 * 页面基类：mContext、mBundle（启动时的参数，不为null）、mFManager；setContentView(布局)后注入@InjectView/@InjectAll字段
 */
public class AppActivity extends FragmentActivity {

	protected Context mContext;
	protected Bundle mBundle;
	protected FragmentManager mFManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		mBundle = getIntent().getExtras();
		// A page launched without extras still gets an empty Bundle, so lookups simply find
		// nothing.
		if (mBundle == null) {
			mBundle = new Bundle();
		}
		mFManager = getSupportFragmentManager();
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		BaseUtil.initInjectAll(this, getWindow().getDecorView());
	}
}
