/*
 * Health-knowledge page built from one recommendation request. The reply fills three areas: a row
 * of picture tiles, a topic grid and a news list. Pull-to-refresh repeats the same request, and
 * loading more is switched off. Tapping a tile or a news row builds a NewsInfoBean with the id,
 * title and picture and starts the detail activity with it.
 */
package com.torrerix.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.library.baseioc.adapter.BaseAdapter_T;
import base.library.baseioc.iocutil.BaseUtil;
import base.library.basetools.DisplayUtil;
import base.library.basetools.StringUtils;
import base.library.basetools.TimeUtils;
import base.view.xlistview.XListView;

import com.squareup.picasso.Picasso;
import com.torrerix.CommonApplication;
import com.torrerix.YktHttp;
import com.torrerix.adapter.NewsTopicAdapter;
import com.torrerix.common.news.NewsInfoBean;
import com.torrerix.common.news.NewsListBean;
import com.torrerix.common.news.NewsTopicBean;
import com.torrerix.common.news.PicRecomListBean;
import com.torrerix.common.news.RecomNewsResult;
import com.torrerix.config.IntentFactory;
import com.torrerix.library.R;

import config.http.JsonHttpHandler;
import config.ui.AppFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 健康知识：推荐的图片、专题和资讯，点击资讯打开详情
 */
public class NewsTypeFragment extends AppFragment implements XListView.IXListViewListener {

	private LinearLayout picContainer;
	private XListView newsListView;
	/**
	 * Both lists are shared by reference with their adapters, so replies clear and refill them in
	 * place and then notify the adapters.
	 */
	private final List<NewsTopicBean> topicList = new ArrayList<NewsTopicBean>();
	private final List<NewsListBean> newsList = new ArrayList<NewsListBean>();
	private NewsTopicAdapter topicAdapter;
	private NewsListAdapter newsAdapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.newstype_layout, container, false);
		picContainer = (LinearLayout) mView.findViewById(R.id.newsPiclistContainer);
		topicAdapter = new NewsTopicAdapter(mContext, topicList);
		((GridView) mView.findViewById(R.id.gridview)).setAdapter(topicAdapter);
		newsListView = (XListView) mView.findViewById(R.id.mXListView);
		newsAdapter = new NewsListAdapter(newsList);
		newsListView.setAdapter(newsAdapter);
		// There is no paging, so onLoadMore has nothing to do.
		newsListView.setPullLoadEnable(false);
		newsListView.setXListViewListener(this);
		newsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position counts any header rows, so the row is looked up through
				// getItemAtPosition, which allows for them. Anything that is not a NewsListBean is
				// ignored.
				Object item = newsListView.getItemAtPosition(position);
				if (item instanceof NewsListBean) {
					NewsListBean news = (NewsListBean) item;
					openNews(news.newsId, news.title, news.picUrl);
				}
			}
		});
		loadRecomNews();
		return mView;
	}

	private void loadRecomNews() {
		YktHttp.newsGetRecomNews(CommonApplication.getCommonApplication().getUserID())
				.doHttp(RecomNewsResult.class, new JsonHttpHandler() {
					@Override
					public void httpCallBack(Object resultObject, String resultString, int status) {
						// Stopped before the result is checked, so the refresh indicator also ends
						// on failure.
						newsListView.stopRefreshAndLoading();
						RecomNewsResult result = (RecomNewsResult) resultObject;
						// On failure the previous pictures, topics and news stay as they were.
						if (result == null || result.ret != 1 || getActivity() == null) {
							return;
						}
						showPictures(result.picRecomList);
						topicList.clear();
						if (result.topicList != null) {
							topicList.addAll(result.topicList);
						}
						topicAdapter.notifyDataSetChanged();
						newsList.clear();
						if (result.newsList != null) {
							newsList.addAll(result.newsList);
						}
						newsAdapter.notifyDataSetChanged();
					}
				});
	}

	private void showPictures(List<PicRecomListBean> pictures) {
		// Cleared first so that repeated refreshes don't stack tiles.
		picContainer.removeAllViews();
		if (pictures == null) {
			return;
		}
		// Tiles are 120dp wide and 3/4 as tall; at density 2 that is 240 × 180 px.
		int size = DisplayUtil.dipTopx(mContext, 120);
		for (final PicRecomListBean picture : pictures) {
			ImageView image = new ImageView(mContext);
			image.setScaleType(ImageView.ScaleType.CENTER_CROP);
			image.setContentDescription(picture.title);
			// An unusable URL shows the placeholder directly instead of starting a load.
			if (StringUtils.isAvailablePicassoUrl(picture.picUrl)) {
				Picasso.with(mContext).load(picture.picUrl).placeholder(R.drawable.default_nodata).into(image);
			} else {
				image.setImageResource(R.drawable.default_nodata);
			}
			image.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					openNews(picture.newsId, picture.title, picture.picUrl);
				}
			});
			// Tiles are added in reply order.
			picContainer.addView(image, new LinearLayout.LayoutParams(size, size * 3 / 4));
		}
	}

	private void openNews(long newsId, String title, String picUrl) {
		// Only these three fields are set; the rest keep their defaults.
		NewsInfoBean bean = new NewsInfoBean();
		bean.newsId = newsId;
		bean.title = title;
		bean.picUrl = picUrl;
		Intent intent = IntentFactory.getNewsInfoActivity();
		BaseUtil.serializablePut(intent, bean);
		startActivity(intent);
	}

	@Override
	public void onRefresh() {
		loadRecomNews();
	}

	@Override
	public void onLoadMore() {
	}

	/**
	 * Row adapter over newsList. Rows are recycled through convertView, and their children are
	 * looked up again on each call.
	 */
	private class NewsListAdapter extends BaseAdapter_T<NewsListBean> {

		NewsListAdapter(List<NewsListBean> list) {
			super(NewsTypeFragment.this.mContext, list);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.newsinfo_item, parent, false);
			}
			NewsListBean item = listDatas.get(position);
			((TextView) convertView.findViewById(R.id.lv_text_title)).setText(item.title);
			((TextView) convertView.findViewById(R.id.lv_text_des)).setText(item.source);
			((TextView) convertView.findViewById(R.id.lv_text_time)).setText(
					TimeUtils.formatTime(item.createTime, TimeUtils.DATE_FORMAT_DATE));
			ImageView image = (ImageView) convertView.findViewById(R.id.lv_image_title);
			// Both branches set the image, so a recycled row never keeps the previous row's
			// picture.
			if (StringUtils.isAvailablePicassoUrl(item.picUrl)) {
				Picasso.with(mContext).load(item.picUrl).placeholder(R.drawable.default_nodata).into(image);
			} else {
				image.setImageResource(R.drawable.default_nodata);
			}
			return convertView;
		}
	}
}
