/*
 * Shows one news item from the fragment's bundle at once, then requests its full details and
 * redraws with the reply. The reply is copied into the fragment's bean and, when the host is
 * Common_NewsInfoActivity, into that activity's bean as well, so both hold the same fields.
 * setFontType cycles the body text size and works whether or not the view exists yet.
 */
package com.torrerix.fragment;

import android.os.Bundle;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import base.library.baseioc.iocutil.BaseUtil;
import base.library.basetools.TimeUtils;

import com.torrerix.CommonApplication;
import com.torrerix.YktHttp;
import com.torrerix.common.news.NewsInfoBean;
import com.torrerix.common.news.NewsInfoResult;
import com.torrerix.library.R;
import com.torrerix.ui.Common_NewsInfoActivity;

import config.http.JsonHttpHandler;
import config.ui.AppFragment;

/**
 * 一条资讯的内容：标题、来源、时间、正文；正文字号可在小、中、大之间切换
 */
public class NewsContentFragment extends AppFragment {

	/** 正文字号(sp)：小、中、大 */
	private static final int[] FONT_SIZES = { 14, 17, 20 };
	/**
	 * Index into FONT_SIZES, starting at the middle size. It lives in the fragment, so
	 * onCreateView reapplies it when the view is recreated.
	 */
	private int fontType = 1;
	private NewsInfoBean mNewsInfoBean;
	private TextView titleTv, sourceTv, timeTv, contentTv;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.newsinfo_layout, container, false);
		titleTv = (TextView) mView.findViewById(R.id.newsHeader_TV_title);
		sourceTv = (TextView) mView.findViewById(R.id.sourceTV);
		timeTv = (TextView) mView.findViewById(R.id.timeTV);
		contentTv = (TextView) mView.findViewById(R.id.contentTv);
		contentTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, FONT_SIZES[fontType]);
		// With no bean in the bundle, nothing is shown or requested and the views stay empty.
		mNewsInfoBean = BaseUtil.serializableGet(mBundle, NewsInfoBean.class);
		if (mNewsInfoBean != null) {
			// Shows whatever the caller passed, such as the title, before the request returns.
			showNews(mNewsInfoBean);
			loadNewsInfo();
		}
		return mView;
	}

	private void loadNewsInfo() {
		showLoading();
		YktHttp.newsGetNewsInfo(CommonApplication.getCommonApplication().getUserID(), "" + mNewsInfoBean.newsId)
				.doHttp(NewsInfoResult.class, new JsonHttpHandler() {
					@Override
					public void httpCallBack(Object resultObject, String resultString, int status) {
						dismissLoading();
						NewsInfoResult result = (NewsInfoResult) resultObject;
						// Any failure, or a fragment no longer attached, keeps the first display
						// without a message.
						if (result == null || result.ret != 1 || result.result == null || getActivity() == null) {
							return;
						}
						copyNews(result.result, mNewsInfoBean);
						// 菜单的收藏、分享读的是页面的资讯
						if (getActivity() instanceof Common_NewsInfoActivity) {
							copyNews(result.result, ((Common_NewsInfoActivity) getActivity()).mNewsInfoBean);
						}
						showNews(mNewsInfoBean);
					}
				});
	}

	/**
	 * The title is copied only when present, so a title passed in by the caller is not blanked.
	 * The other fields are overwritten even with null.
	 */
	private static void copyNews(NewsInfoBean from, NewsInfoBean to) {
		if (from.title != null) {
			to.title = from.title;
		}
		to.isCollect = from.isCollect;
		to.content = from.content;
		to.source = from.source;
		to.createTime = from.createTime;
		to.picUrl = from.picUrl;
	}

	private void showNews(NewsInfoBean news) {
		titleTv.setText(news.title);
		sourceTv.setText(news.source);
		// A null time shows blank instead of being passed to TimeUtils.
		timeTv.setText(news.createTime == null ? "" : TimeUtils.formatTime(news.createTime, TimeUtils.NO_SEC_DATE_FORMAT));
		// The body is HTML rendered through Html.fromHtml. A null body shows nothing.
		contentTv.setText(news.content == null ? "" : Html.fromHtml(news.content));
	}

	/** 正文字号：小 → 中 → 大 → 小 */
	public void setFontType() {
		fontType = (fontType + 1) % FONT_SIZES.length;
		// Before onCreateView only the index changes, and onCreateView applies it.
		if (contentTv != null) {
			contentTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, FONT_SIZES[fontType]);
		}
	}
}
