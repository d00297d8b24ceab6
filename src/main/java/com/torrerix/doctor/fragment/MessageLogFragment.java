/*
 * Hosts a two-tab pager: the first tab shows MessageResidentAskFragment and the second shows
 * MessageGroupChatListFragment. onCreateView inflates the layout, keeps an inflater for the tab
 * views and injects the indicator and pager. initView then joins them through IndicatorViewPager
 * with the adapter on mFManager_Child and opens the first tab.
 */
package com.torrerix.doctor.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import base.library.baseioc.annotation.InjectFragment;
import base.library.baseioc.annotation.view.InjectAll;
import base.library.baseioc.annotation.view.InjectView;
import base.library.baseioc.iocutil.BaseUtil;
import base.view.viewpager.FixedIndicatorView;
import base.view.viewpager.IndicatorViewPager;

import com.torrerix.doctor.R;

import config.ui.AppFragment;

@InjectFragment(isRefresh = true)
public class MessageLogFragment extends AppFragment {

	@InjectAll
	Views views;

	/**
	 * Set in onCreateView before initView, so it is ready when getViewForTab builds tab views.
	 */
	private LayoutInflater mInflater;
	/** ViewPager系列 **/
	private IndicatorViewPager indicatorViewPager;
	/** Pager适配器 **/
	private MessageFragmentPagerAdapter mAdapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.messagelog_layout_frg, null);
		mInflater = LayoutInflater.from(mContext);
		BaseUtil.initInjectAll(this, mView);
		initView();
		return mView;
	}

	private void initView() {
		// The limit is above the two pages, so both tab fragments stay alive when switching tabs.
		views.message_viewPager.setOffscreenPageLimit(3);
		indicatorViewPager = new IndicatorViewPager(views.message_indicator,
				views.message_viewPager);
		mAdapter = new MessageFragmentPagerAdapter(mFManager_Child);
		indicatorViewPager.setAdapter(mAdapter);
		// Opens on the first tab without a scroll animation.
		indicatorViewPager.setCurrentItem(0, false);
	}

	/**
	 * 创建PagerAdapter
	 */
	private class MessageFragmentPagerAdapter extends
			IndicatorViewPager.IndicatorFragmentPagerAdapter {
		/**
		 * Tab label strings; the array length sets the page count, so adding a label adds a page.
		 */
		private final int[] indicatorText = { R.string.messagelog_tab1,
				R.string.messagelog_tab3 };

		public MessageFragmentPagerAdapter(FragmentManager fragmentManager) {
			super(fragmentManager);
		}

		@Override
		public int getCount() {
			return indicatorText.length;
		}

		/**
		 * 初始化标签的补充
		 */
		@Override
		public View getViewForTab(int position, View convertView,
				ViewGroup container) {
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.messagelog_tab_view,
						container, false);
			}
			TextView textView = (TextView) convertView
					.findViewById(R.id.tab_text);
			// The first tab gets the left background and the last the right, with any others in
			// the center. With two tabs, no tab uses the center background.
			if (position == 0) {
				textView.setBackgroundResource(R.drawable.common_tab_left);
			} else if (position == getCount() - 1) {
				textView.setBackgroundResource(R.drawable.common_tab_right);
			} else {
				textView.setBackgroundResource(R.drawable.common_tab_center);
			}
			textView.setText(indicatorText[position]);
			return convertView;
		}

		/**
		 * 创建对应的Fragment
		 */
		@Override
		public Fragment getFragmentForPage(int position) {

			Fragment mFragment;
			// Index 0 maps to the resident-ask list and every other index to the group chat list;
			// a new fragment is built on each call.
			if (position == 0) {
				mFragment = new MessageResidentAskFragment();
			} else {
				mFragment = new MessageGroupChatListFragment();
			}
			return mFragment;
		}
	}

	// ==========内部类封装=========
	class Views {
		@InjectView(id = R.id.messagelog_indicator)
		FixedIndicatorView message_indicator;
		@InjectView(id = R.id.messagelog_viewPager)
		ViewPager message_viewPager;
	}
}
