/*
 * Shows a news item from the launch intent as the first page of a ViewPager, and lets the subclass
 * supply the options menu behind the top-right image. The content fragment receives the same item
 * through its arguments. doHttpSetCollects flips the collected state on the server, and on success
 * also in mNewsInfoBean, so the next call toggles from the confirmed value.
 */
package com.torrerix.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import base.library.baseioc.iocutil.BaseUtil;
import base.view.menutopview.MenuTopListener;
import baseconfig.tools.ToastUtil;

import com.torrerix.CommonApplication;
import com.torrerix.YktHttp;
import com.torrerix.common.CommonResult;
import com.torrerix.common.news.NewsInfoBean;
import com.torrerix.fragment.NewsContentFragment;
import com.torrerix.library.R;

import config.http.JsonHttpHandler;
import config.ui.BaseAppActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 健康资讯详情：资讯内容放在ViewPager的第一页，右上角菜单由子类showOptionMenu()给出
 */
public abstract class Common_NewsInfoActivity extends BaseAppActivity implements MenuTopListener {

	/** 传入的资讯，内容页加载后补全content、source、createTime、picUrl、isCollect */
	public NewsInfoBean mNewsInfoBean;
	/**
	 * The adapter reads this list on every call, so its size is the page count and its order the
	 * page order.
	 */
	protected final List<Fragment> listFrg = new ArrayList<Fragment>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mNewsInfoBean = BaseUtil.serializableGet(getIntent(), NewsInfoBean.class);
		// Without a news item the page closes before any layout is set.
		if (mNewsInfoBean == null) {
			finish();
			return;
		}
		setInitContentView(R.layout.newsinfo_act);
		mymenutop.setCenterText("健康资讯");
		mymenutop.setRightImage(R.drawable.operatemenu_list_normal);

		Bundle args = new Bundle();
		BaseUtil.serializablePut(args, mNewsInfoBean);
		NewsContentFragment content = new NewsContentFragment();
		content.setArguments(args);
		listFrg.add(content);
		((ViewPager) findViewById(R.id.myviewpager)).setAdapter(new FragmentPagerAdapter(mFManager) {
			@Override
			public Fragment getItem(int position) {
				return listFrg.get(position);
			}

			@Override
			public int getCount() {
				return listFrg.size();
			}
		});
	}

	public abstract void showOptionMenu();

	@Override
	public void onMenuTopClick(View v, int vID) {
		if (vID == R.id.menutop_left) {
			finish();
		} else if (vID == R.id.menutop_right) {
			showOptionMenu();
		}
	}

	/** 收藏/取消收藏 */
	public void doHttpSetCollects() {
		// Any value other than 1 counts as not collected: isCollect 1 gives collect false and
		// sends "0"; isCollect 0 sends "1".
		final boolean collect = mNewsInfoBean.isCollect != 1;
		showLoading();
		YktHttp.newsSetCollects(CommonApplication.getCommonApplication().getUserID(), "" + mNewsInfoBean.newsId,
				collect ? "1" : "0").doHttp(CommonResult.class, new JsonHttpHandler() {
			@Override
			public void httpCallBack(Object resultObject, String resultString, int status) {
				dismissLoading();
				CommonResult result = (CommonResult) resultObject;
				// Only ret 1 changes the local flag. Otherwise the server's msg, or a generic text
				// when there is none, is shown and the flag stays as it was.
				if (result != null && result.ret == 1) {
					mNewsInfoBean.isCollect = collect ? 1 : 0;
					ToastUtil.makeShortToast(mContext, collect ? "收藏成功" : "取消收藏成功");
				} else {
					ToastUtil.makeShortToast(mContext, result != null && result.msg != null ? result.msg : "操作失败");
				}
			}
		});
	}
}
