/*
 * Collected news screen for the logged-in user. dataList is shared by the adapter and the request
 * callback. An empty lastId loads the first page and replaces the list. A non-empty lastId, the
 * newsId of the last row, appends the next page. A tap turns the row into a NewsInfoBean and opens
 * the news detail screen.
 */
package com.torrerix.doctor.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import base.library.baseioc.annotation.InjectLayer;
import base.library.baseioc.annotation.view.InjectView;
import base.library.baseioc.iocutil.BaseUtil;
import base.view.menutopview.MenuTopListener;
import base.view.xlistview.XListView;

import com.torrerix.YktHttp;
import com.torrerix.adapter.CollectNewsListAdapter;
import com.torrerix.common.news.CollectNewsBean;
import com.torrerix.common.news.CollectNewsListResult;
import com.torrerix.common.news.NewsInfoBean;
import com.torrerix.config.ConfigApplication;
import com.torrerix.config.IntentFactory;
import com.torrerix.doctor.R;

import config.http.JsonHttpHandler;
import config.ui.BaseAppActivity;

import java.util.ArrayList;

/**
 * 我的收藏：收藏的资讯，按最后一条的newsId分页，点击打开资讯详情
 */
@InjectLayer(R.layout.xlist_common_lay_nodivider)
public class MyCollectNewsActivity extends BaseAppActivity implements MenuTopListener, XListView.IXListViewListener {

	/**
	 * Requested page size; a page shorter than this means there is nothing more to load.
	 */
	private static final int PAGE_SIZE = 20;

	@InjectView(id = R.id.converList)
	XListView converList;

	private CollectNewsListAdapter mAdapter;
	/**
	 * The same instance is given to the adapter, so changes here show after notifyDataSetChanged.
	 */
	private final ArrayList<CollectNewsBean> dataList = new ArrayList<CollectNewsBean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mymenutop.setCenterText("我的收藏");
		mAdapter = new CollectNewsListAdapter(mContext, dataList);
		converList.setAdapter(mAdapter);
		converList.setPullLoadEnable(true);
		converList.setPullRefreshEnable(true);
		converList.setXListViewListener(this);
		converList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Positions can include header or footer rows. The item is fetched through the
				// list and checked with instanceof, so any other row is ignored.
				Object item = converList.getItemAtPosition(position);
				if (item instanceof CollectNewsBean) {
					CollectNewsBean collect = (CollectNewsBean) item;
					NewsInfoBean bean = new NewsInfoBean();
					bean.newsId = collect.newsId;
					bean.title = collect.title;
					bean.picUrl = collect.picUrl;
					bean.source = collect.source;
					bean.createTime = collect.createTime;
					// Every row here comes from the collect list, so it is marked as collected;
					// content is not copied.
					bean.isCollect = 1;
					Intent intent = IntentFactory.getNewsInfoActivity();
					BaseUtil.serializablePut(intent, bean);
					startActivity(intent);
				}
			}
		});
		// The first load uses an empty id, the same path pull-to-refresh takes.
		doHttpGetCollectNewsList("");
	}

	/** lastId为空取第一页 */
	private void doHttpGetCollectNewsList(final String lastId) {
		// The page size is sent as a string, e.g. "20".
		YktHttp.newsGetCollectNewsList(ConfigApplication.getApplication().getUserID(), lastId, "" + PAGE_SIZE)
				.doHttp(CollectNewsListResult.class, new JsonHttpHandler() {
					@Override
					public void httpCallBack(Object resultObject, String resultString, int status) {
						CollectNewsListResult result = (CollectNewsListResult) resultObject;
						if (result != null && result.ret == 1 && result.collectList != null) {
							// Only a first-page load clears the list, so a refresh replaces the
							// rows and load-more appends to them.
							if (TextUtils.isEmpty(lastId)) {
								dataList.clear();
							}
							dataList.addAll(result.collectList);
							mAdapter.notifyDataSetChanged();
							// A full page of 20 keeps load-more on; a page of 13 turns it off.
							converList.setCanLoading(result.collectList.size() >= PAGE_SIZE);
						}
						// Runs on every reply, failures included, so the refresh and load spinners
						// always stop.
						converList.stopRefreshAndLoading();
					}
				});
	}

	@Override
	public void onMenuTopClick(View v, int vID) {
		if (vID == R.id.menutop_left) {
			finish();
		}
	}

	@Override
	public void onRefresh() {
		doHttpGetCollectNewsList("");
	}

	@Override
	public void onLoadMore() {
		// Pages from the newsId of the last shown row; an empty list falls back to the first page.
		doHttpGetCollectNewsList(dataList.isEmpty() ? "" : "" + dataList.get(dataList.size() - 1).newsId);
	}
}
