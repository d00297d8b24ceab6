/*
 * Screen listing the posts of one forum subject, whose SubjectResultBean must arrive in the
 * bundle. Pages are loaded from the server by doHttpGetPostList and shown above a header with the
 * subject's logo, name and counts. listData is the same list the adapter reads, so every edit is
 * followed by notifyDataSetChanged. An empty lastId means the first page and replaces the list;
 * otherwise the postId of the last row asks for the next page. The activity is registered on
 * EventBus between onCreate and onDestroy. ForumPostChangeEvent messages either reload the list or
 * patch one row in place.
 */
package com.torrerix.ui.forum;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import base.library.baseioc.iocutil.BaseUtil;
import base.library.basetools.ListUtils;
import base.library.basetools.SpanStringUtil;
import base.library.basetools.StringUtils;
import base.view.menutopview.MenuTopListener;
import base.view.xlistview.XListView;

import com.squareup.picasso.Picasso;
import com.torrerix.CommonApplication;
import com.torrerix.CommonIntentFactory;
import com.torrerix.YktHttp;
import com.torrerix.common.CommonResult;
import com.torrerix.common.forum.PostItemBean;
import com.torrerix.common.forum.PostListResult;
import com.torrerix.common.forum.SubjectResultBean;
import com.torrerix.library.R;
import com.torrerix.ui.PhotoViewViewPagerActivity;

import config.http.JsonHttpHandler;
import config.ui.BaseAppActivity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class ForumDetailActivity extends BaseAppActivity implements
		MenuTopListener, XListView.IXListViewListener {
	/**
	 * Supplies the user id and user type sent with every request.
	 */
	CommonApplication app = CommonApplication.getCommonApplication();
	class Views {
		XListView myXListView;
		TextView RelasePost;
	}
 
	View headerView;
	/**
	 * Handed to the adapter as the same instance; rows change only through this list.
	 */
	private final ArrayList<PostItemBean> listData = new ArrayList<PostItemBean>();
	private ForumDetailAdapter forumDetailAdapter;
	private Views views;
	private SubjectResultBean subjectItem;
	/**
	 * Sent as the page size and also used to decide when no more pages remain.
	 */
	private final int pagesize = 20;
	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		EventBus.getDefault().register(this);
		setInitContentView(R.layout.forum_layout);

		views = new Views();
		views.myXListView = (XListView) findViewById(R.id.myXListView);
		views.RelasePost = (TextView) findViewById(R.id.RelasePost);

		// Nothing checks this for null, and it is dereferenced on the next line, so the activity
		// cannot start without the subject extra.
		subjectItem = BaseUtil.serializableGet(mBundle,SubjectResultBean.class);
		mymenutop.setCenterText(subjectItem.subjectName);
		views.myXListView.setXListViewListener(this);
		forumDetailAdapter = new ForumDetailAdapter(mContext, listData,listOnClickListener);
		views.myXListView.setAdapter(forumDetailAdapter);
		addForumHeader();
		showLoading();
		doHttpGetPostList("");
		views.RelasePost.setOnClickListener(myOnClickListener);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * EventBus delivers this on the main thread. TYPE_ReleasePost reloads from the first page, and
	 * TYPE_ChangePost copies praise, comment and collect state onto the matching row.
	 */
	public void onEventMainThread(ForumPostChangeEvent event) {
		if (event.type == ForumPostChangeEvent.TYPE_ReleasePost) {
			doHttpGetPostList("");
		} else if (event.type == ForumPostChangeEvent.TYPE_ChangePost) {
			PostItemBean tempPostItemBean = event.postItemBean;
			if (tempPostItemBean != null) {
				// Finding the row relies on PostItemBean.equals; an index of -1 leaves the list
				// untouched.
				int index = listData.indexOf(tempPostItemBean);
				if (index >= 0) {
					listData.get(index).isPraise = tempPostItemBean.isPraise;
					listData.get(index).comments = tempPostItemBean.comments;
					listData.get(index).isCollect = tempPostItemBean.isCollect;
					listData.get(index).praises = tempPostItemBean.praises;
					forumDetailAdapter.notifyDataSetChanged();
				}
			}
		}
	}
	@SuppressLint("InflateParams") 
	private void addForumHeader() {
		// The header is inflated and added only once; later calls just rebind its texts, so
		// calling this after every load does not stack headers.
		if (headerView == null) {
			headerView = LayoutInflater.from(this).inflate(
					R.layout.forum_header, null);
			TextView noticeBtn = (TextView) headerView.findViewById(R.id.noticeBtn);
			noticeBtn.setOnClickListener(myOnClickListener);
			views.myXListView.addHeaderView(headerView);
		}
		ImageView subjectLogo = (ImageView) headerView.findViewById(R.id.subjectLogo);
		TextView subjectName = (TextView) headerView.findViewById(R.id.subjectName);
		TextView subjectDes = (TextView) headerView.findViewById(R.id.subjectDes);

		subjectName.setText(subjectItem.subjectName);
		if (StringUtils.isAvailablePicassoUrl(subjectItem.picUrl)) {
			Picasso.with(mContext).load(subjectItem.picUrl).placeholder(R.drawable.default_service_round)
					.into(subjectLogo);
		} else {
			Picasso.with(mContext).load(R.drawable.default_service_round)
					.into(subjectLogo);
		}
		// Builds the count line with both numbers colored text_focus.
		SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
		spannableStringBuilder.append("话题　");
		SpannableString postCountSpannableString = new SpannableString(String.valueOf(subjectItem.postNums));
		SpanStringUtil.setForecolor(postCountSpannableString,mContext.getResources().getColor(R.color.text_focus));
		spannableStringBuilder.append(postCountSpannableString);
		spannableStringBuilder.append("　　今日话题　");
		SpannableString todayPostCountSpannableString = new SpannableString(String.valueOf(subjectItem.postNums));
		SpanStringUtil.setForecolor(todayPostCountSpannableString,mContext.getResources().getColor(R.color.text_focus));
		spannableStringBuilder.append(todayPostCountSpannableString);
		subjectDes.setText(spannableStringBuilder);
	}
	/**
	 * lastId "" loads the first page, as used by onCreate, refresh and new-post events; a postId
	 * loads the page after it.
	 */
	private void doHttpGetPostList(final String lastId) {
		YktHttp.forumGetPostList(subjectItem.subjectId,lastId,pagesize+"",app.getUserID(),app.getUserType()+"").doHttp(
				PostListResult.class, new JsonHttpHandler() {
					public void httpCallBack(Object resultObject,
							String resultString, int status) {
						dismissLoading();
						PostListResult result = (PostListResult) resultObject;
						if (result != null && result.ret == 1) {
							// The list is cleared only when a first-page request succeeds, so a
							// failed refresh keeps the old rows.
							if (TextUtils.isEmpty(lastId)) {
								listData.clear();
							}
							if (result.postList != null && result.postList.size() > 0) {
								listData.addAll(result.postList);
							}
						}
						// With pagesize 20 the threshold is 19: a page of 18 posts turns load-more
						// off, while 19 or 20 keep it on. A failed request (null result or ret not
						// 1) turns it back on.
						if(result != null && result.ret == 1 && ListUtils.getSize(result.postList) < (pagesize-1)){
							  views.myXListView.setCanLoading(false);
						} else {
							  views.myXListView.setCanLoading(true);
						}
						// Both spinners stop whatever the outcome.
						views.myXListView.stopRefreshAndLoading();
						forumDetailAdapter.notifyDataSetChanged();
						addForumHeader();
					}
				});
	}

	@Override
	public void onMenuTopClick(View v, int vID) {
		if (vID ==  R.id.menutop_left) {
			finish();
		}
	}

	private final View.OnClickListener myOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int vID = v.getId();
			if (vID ==  R.id.RelasePost) {
				Intent intent = CommonIntentFactory.getForumReleasePostActivity(mContext);
				intent.putExtra(ForumReleasePostActivity.SUBJECT_ID_KEY, subjectItem.subjectId);
				startActivity(intent);
			} else if (vID ==  R.id.noticeBtn) {
			}
		}
	};

	private final View.OnClickListener listOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int vID = v.getId();
			// The position comes from the tag the adapter sets on each clickable view, so it
			// indexes listData directly.
			int position = (int) v.getTag();
			PostItemBean item = listData.get(position);
			if (vID ==  R.id.lv_subject_zanView) {
				doHttpPraisePost(item);
			}  else if (vID ==  R.id.lv_subject_postView) {
				showForumPostDetail(item);
			} else if (vID ==  R.id.lv_subject_addPic) {
				ArrayList<String> list = new ArrayList<String>();
				// A post has a single pics string, so the viewer gets a one-item list opened at
				// index 0.
				list.add(item.pics);
				Intent intent = new Intent();
				intent.putStringArrayListExtra("IMAGE_PATH_LIST", list);
				intent.putExtra("IMAGE_PATH_INDEX",0);
				intent.setClass(mContext,PhotoViewViewPagerActivity.class);
				mContext.startActivity(intent);
			}
		}
	};

	@Override
	public void onRefresh() {
		doHttpGetPostList("");
	}

	@Override
	public void onLoadMore() {
		// With an empty list lastId stays "", which makes the request act like a refresh.
		String lastId = "";
		int size = listData.size();
		if (size > 0) {
			lastId = listData.get(size - 1).postId;
		}
		doHttpGetPostList(lastId);
	}

	private void showForumPostDetail(PostItemBean item) {
		Intent intent = CommonIntentFactory.getForumPostDetailActivity(mContext);
		BaseUtil.serializablePut(intent, item);
		startActivity(intent);
	}

	/**
	 * On success the item is marked praised and its count goes up by one locally, with no reload.
	 * Because item is the listData entry, the adapter shows the change; on failure nothing
	 * changes.
	 */
	private void doHttpPraisePost(final PostItemBean item) {
		YktHttp.forumPraisePost(item.postId,app.getUserID(),app.getUserType()+"").doHttp(
				CommonResult.class, new JsonHttpHandler() {
					public void httpCallBack(Object resultObject,
							String resultString, int status) {
						CommonResult result = (CommonResult) resultObject;
						if (result != null && result.ret == 1) {
							item.isPraise = 1;
							item.praises = item.praises + 1;
							forumDetailAdapter.notifyDataSetChanged();
						}
					}
				});
	}
}
