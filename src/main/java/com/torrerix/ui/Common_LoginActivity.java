/*
 * Shows a two-page login screen by pairing a ViewPager with a fixed tab indicator through
 * IndicatorViewPager. MyAdapter supplies the tab labels and asks the subclass for each page's
 * fragment through the two abstract methods. Subclasses therefore decide what the phone and
 * account login pages contain.
 */
package com.torrerix.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import base.view.viewpager.FixedIndicatorView;
import base.view.viewpager.IndicatorViewPager;
import base.view.viewpager.LayoutBar;
import base.view.viewpager.ScrollBar;

import com.torrerix.library.R;

import config.ui.AppActivity;

public abstract class Common_LoginActivity extends AppActivity {
	protected ViewPager login_viewPager;

	protected FixedIndicatorView type_indicator;

	protected IndicatorViewPager indicatorViewPager;

	protected ImageView backBtn;

	protected MyAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.common_login_activity_layout);
		login_viewPager = (ViewPager) findViewById(R.id.login_viewPager);
		type_indicator = (FixedIndicatorView) findViewById(R.id.type_indicator);
		backBtn = (ImageView) findViewById(R.id.backBtn);
		backBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});

		// The tab underline is a layout floated at the bottom of the indicator, inset by 8 on each
		// side.
		type_indicator.setScrollBar(new LayoutBar(mContext, R.layout.login_tab_bar, ScrollBar.Gravity.BOTTOM_FLOAT)
				.setPaddingHorizontal(8));
		// There are only two pages, so a limit of two keeps both fragments alive while the user
		// switches tabs.
		login_viewPager.setOffscreenPageLimit(2);
		indicatorViewPager = new IndicatorViewPager(type_indicator, login_viewPager);
		mAdapter = new MyAdapter(getSupportFragmentManager());
		indicatorViewPager.setAdapter(mAdapter);
	}

	private class MyAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
		/**
		 * The order must match getFragmentForPage: index 0 labels the phone-number page and index
		 * 1 the account-password page.
		 */
		private final int[] indicatorText = { R.string.phone_num_login, R.string.account_password_login };
		private final LayoutInflater inflater;

		public MyAdapter(FragmentManager fragmentManager) {
			super(fragmentManager);
			inflater = LayoutInflater.from(getApplicationContext());
		}

		@Override
		public int getCount() {
			// This is fixed at two because indicatorText and getFragmentForPage handle only
			// indices 0 and 1.
			return 2;
		}

		@Override
		public View getViewForTab(int position, View convertView, ViewGroup container) {
			// A recycled tab view is reused when given. Because the root is cast to TextView
			// below, the tab layout's root must be a TextView.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.login_type_tab_top, container, false);
			}
			TextView textView = (TextView) convertView;
			textView.setText(indicatorText[position]);
			return convertView;
		}

		@Override
		public Fragment getFragmentForPage(int position) {
			Fragment mFragment;
			// Every position other than 0 gets the account fragment.
			if (position == 0) {
				mFragment = getPhoneNumLoginFragment();
			} else {
				mFragment = getAccountLoginFragment();
			}
			return mFragment;
		}
	}

	public abstract Fragment getPhoneNumLoginFragment();

	public abstract Fragment getAccountLoginFragment();

}
