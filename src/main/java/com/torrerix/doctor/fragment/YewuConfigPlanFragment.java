/*
 * Loads the doctor's weekly work plan from the server and shows it as seven tabbed pages, Monday
 * to Sunday, each a YewuConfigPlanDayFragment. The page and tab adapter is created only inside the
 * load callback, after mWeekModle is set. A reply without exactly seven days is replaced by an
 * empty filled week. The save button sends the whole week as a fastjson string; on success it
 * shows a toast and finishes the activity, otherwise it shows a failure toast.
 */
package com.torrerix.doctor.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import base.library.baseioc.activity.BaseFragment;
import base.library.baseioc.annotation.view.InjectAll;
import base.library.baseioc.annotation.view.InjectView;
import base.library.baseioc.iocutil.BaseUtil;
import base.view.viewpager.FixedIndicatorView;
import base.view.viewpager.IndicatorViewPager;

import baseconfig.tools.ToastUtil;

import com.alibaba.fastjson.JSON;
import com.torrerix.YktHttp;
import com.torrerix.common.CommonResult;
import com.torrerix.common.service.WorkPlanDayModle;
import com.torrerix.common.service.WorkPlanWeekModle;
import com.torrerix.config.ConfigApplication;
import com.torrerix.doctor.R;

import config.http.JsonHttpHandler;

public class YewuConfigPlanFragment extends BaseFragment {
	private final ConfigApplication app = ConfigApplication.getApplication();
	@InjectAll
	private Views views;
	private IndicatorViewPager indicatorViewPager;
	private WeekPagerAdapter weekPagerAdapter;
	/**
	 * Null until the load callback runs. Both the pager adapter and saving need it set.
	 */
	private WorkPlanWeekModle mWeekModle;

	class Views {
		@InjectView(id = R.id.weekViewPager_indicator)
		FixedIndicatorView weekViewPager_indicator;//指示器
		@InjectView(id = R.id.weekViewPager)
		ViewPager weekViewPager;//ViewPager
		@InjectView(id = R.id.menutop_left)
		ImageView menutop_left;
		@InjectView(id = R.id.saveAll)
		Button saveAll;//保存按钮
	}

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.yewuconfigplan_frg, null);
		BaseUtil.initInjectAll(this, mView);
		// Starts the load before the listener is attached. The pager is built only when the reply
		// arrives.
		doHttpGetCustomizationDoctor();

		views.saveAll.setOnClickListener(myClickListener);
		return mView;
	}
	
	private final View.OnClickListener myClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int id = v.getId();
			// Until the plan has loaded there is no week to save.
			if (id == R.id.saveAll && mWeekModle != null) {
				doHttpAddOperationDoctor();
			}
		}
	};

	private void doHttpAddOperationDoctor() {
		// The whole week, all seven days, is serialized into a single JSON string parameter.
		YktHttp.doctorAddOperationDoctor(app.getUserID(),JSON.toJSONString(mWeekModle)).doHttp(CommonResult.class, new JsonHttpHandler() {
					@Override
					public void httpCallBack(Object resultObject, String resultString, int status) {
						CommonResult result = null;
						if (resultObject != null) {
							result = (CommonResult) resultObject;
							if (result.ret == 1) {
								ToastUtil.makeShortToast(mContext, "保存成功");
								// The return skips the failure toast after the activity is closed. A
								// screen already left has no activity to close.
								if (getActivity() != null) {
									getActivity().finish();
								}
								return;
							}
						}
						// Reached when the reply is null or its ret is not 1.
						ToastUtil.makeShortToast(mContext, "保存失败");
					}
				});
	}

	public void doHttpGetCustomizationDoctor() {
		YktHttp.doctorGetCustomizationDoctor(app.getUserID()).doHttp(WorkPlanWeekModle.class, new JsonHttpHandler() {
			@Override
			public void httpCallBack(Object resultObject, String resultString, int status) {
				WorkPlanWeekModle result = null;
				if (resultObject != null) {
					result = (WorkPlanWeekModle) resultObject;
				}
				// 只接受完整的一周（7天）计划，否则用空数据填充
				if (result != null && result.operationList != null && result.operationList.size() == 7) {
					mWeekModle=result;
				} else {
					mWeekModle=new WorkPlanWeekModle();
					mWeekModle.fillEmptyData();
				}
				// Keeps two pages on each side of the current one alive.
				views.weekViewPager.setOffscreenPageLimit(2);
				indicatorViewPager = new IndicatorViewPager(views.weekViewPager_indicator, views.weekViewPager);
				// The day pages are nested in this fragment, so they are managed by the child
				// fragment manager.
				weekPagerAdapter = new WeekPagerAdapter(mFManager_Child);
				indicatorViewPager.setAdapter(weekPagerAdapter);
			}
		});
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	private class WeekPagerAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
		/**
		 * Index 0 is Monday, which matches the week number 1 built in getFragmentForPage.
		 */
		String[] titles = { "周一", "周二", "周三", "周四", "周五", "周六", "周日" };
		private final LayoutInflater inflater = LayoutInflater.from(mContext);

		public WeekPagerAdapter(FragmentManager fragmentManager) {
			super(fragmentManager);
		}

		@Override
		public int getCount() {
			// With the fixed array the count is always 7.
			return titles == null ? 0 : titles.length;
		}

		@Override
		public View getViewForTab(int position, View convertView, ViewGroup container) {
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.yewuconfigweek_indicator, container, false);
			}
			// The indicator layout's root must be a TextView for this cast to succeed.
			TextView textView = (TextView) convertView;
			textView.setText(titles[position]);
			return convertView;
		}

		@Override
		public Fragment getFragmentForPage(int position) {
			WorkPlanDayModle tempModle = new WorkPlanDayModle();
			// Maps position 0 to week 1 and position 6 to week 7. The % 7 keeps any larger
			// position in that range.
			tempModle.week = (position % 7 + 1);
			// The lookup relies on WorkPlanDayModle.equals. When no entry matches, index is -1 and
			// a new day with only its week set is passed instead.
			int index = mWeekModle.operationList.indexOf(tempModle);
			Fragment fragment = new YewuConfigPlanDayFragment();
			Bundle data = new Bundle();
			if (index < 0) {
				BaseUtil.serializablePut(data, tempModle);
			} else {
				BaseUtil.serializablePut(data, mWeekModle.operationList.get(index));
			}
			fragment.setArguments(data);
			return fragment;
		}
	}
}
