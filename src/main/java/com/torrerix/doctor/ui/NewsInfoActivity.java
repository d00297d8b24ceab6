/*
 * Adds a four-item drop-down menu to the shared news detail screen. showOptionMenu builds a new
 * popup on each call, sets the collect icon from mNewsInfoBean.isCollect and anchors the popup
 * under the right side of the top bar. Taps come back through the listener, which calls
 * doHttpSetCollects, shares the article, changes the font size, or opens resident selection with
 * the news item attached.
 */
package com.torrerix.doctor.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import base.library.baseioc.iocutil.BaseUtil;
import base.view.dialog.BaseDialogClickListener;
import base.view.dialog.BasePopupWindowUserConfig;

import com.torrerix.config.IntentFactory;
import com.torrerix.doctor.R;
import com.torrerix.fragment.NewsContentFragment;
import com.torrerix.library.umeng.UmengShare;
import com.torrerix.ui.Common_NewsInfoActivity;

/**
 * 健康资讯详情页面(增加收藏、推荐功能)
 */
public class NewsInfoActivity extends Common_NewsInfoActivity {

	@Override public void showOptionMenu() {
		MenuOperatePopupWindows menuWindow = new MenuOperatePopupWindows(mContext, new BaseDialogClickListener() {

			// Items are matched by view id; the font item relies on the first entry of listFrg
			// being a NewsContentFragment.
			@Override public void onDialogItemClick(View v, Object tag) {
				int vID = v.getId();
				if (vID == R.id.MenuItem01) {
					doHttpSetCollects();
				} else if (vID == R.id.MenuItem02) {
					UmengShare.openShareAction(NewsInfoActivity.this, "健康资讯", mNewsInfoBean.picUrl, mNewsInfoBean.title,
							mNewsInfoBean.content);
				} else if (vID == R.id.MenuItem03) {
					// 字体大小
					((NewsContentFragment) listFrg.get(0)).setFontType();
				} else if (vID == R.id.MenuItem04) {
					doRecommend();
				}
			}
		});
		// Only isCollect == 1 shows the highlighted icon; any other value shows the plain one.
		if (mNewsInfoBean.isCollect == 1) {
			menuWindow.setImageResource(R.id.MenuItem01_Image, R.drawable.news_collection_click);
		} else {
			menuWindow.setImageResource(R.id.MenuItem01_Image, R.drawable.news_collection);
		}
		menuWindow.showAsDropDown(mymenutop.getViewRight(), 0, 0);
	}

	/**
	 * 推荐资讯
	 */
	private void doRecommend() {
		Intent intent = IntentFactory.getDoctorNoticeSelectResidentActivity();
		BaseUtil.serializablePut(intent, mNewsInfoBean);
		startActivity(intent);
	}

	class MenuOperatePopupWindows extends BasePopupWindowUserConfig {

		public MenuOperatePopupWindows(Context mContext, BaseDialogClickListener listener) {
			super(mContext, R.layout.operate_menu_newsinfo_lay, listener);
			popContext = mContext;
			// Only these four ids are wired to the listener, so only they reach onDialogItemClick.
			setListener(R.id.MenuItem01);
			setListener(R.id.MenuItem02);
			setListener(R.id.MenuItem03);
			setListener(R.id.MenuItem04);
		}

		private MenuOperatePopupWindows(Context mContext, int layoutId, BaseDialogClickListener listener) {
			super(mContext, layoutId, listener);
		}

		/**
		 * Wrap-content width and height size the popup to its layout.
		 */
		@Override public int getLayoutParam_Width() {

			return LinearLayout.LayoutParams.WRAP_CONTENT;
		}

		@Override public int getLayoutParam_Height() {

			return LinearLayout.LayoutParams.WRAP_CONTENT;
		}
	}

}
