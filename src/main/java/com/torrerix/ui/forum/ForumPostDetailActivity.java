/*
 * Shows one forum post with its comments in a pull-to-refresh list, and lets the user praise,
 * comment or reply (optionally with one picture), delete comments, and delete, collect or report
 * the post. The post either arrives in the launching bundle or is fetched by id; after that the
 * header and praise icon are filled and the first comment page loads. A comment draft is held as
 * an AddCommentEvent received on the EventBus, which either opens the picture picker or is sent, a
 * picture being uploaded first and its URL then posted with the text. Most handlers read
 * mPostItemBean and commentData, so the post bean must be loaded before any post action runs. Each
 * finish broadcasts the current post bean so other screens can refresh it.
 */
package com.torrerix.ui.forum;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.library.baseioc.annotation.util.InjectUtil;
import base.library.baseioc.iocutil.BaseUtil;
import base.library.basetools.ListUtils;
import base.library.basetools.StringUtils;
import base.view.dialog.BaseDialogClickListener;
import base.view.dialog.BasePopupWindowUserConfig;
import base.view.menutopview.MenuTopListener;
import base.view.upimg.TakeAndGetPictureDialog;
import base.view.upimg.UpImgHelper;
import base.view.xlistview.XListView;

import baseconfig.tools.ToastUtil;

import com.squareup.picasso.Picasso;
import com.torrerix.AppUtil;
import com.torrerix.CommonApplication;
import com.torrerix.YktHttp;
import com.torrerix.common.CommonResult;
import com.torrerix.common.eventbus.AddCommentEvent;
import com.torrerix.common.forum.GetPostCommentResult;
import com.torrerix.common.forum.GetPostInfoResult;
import com.torrerix.common.forum.PostCommentResultBean;
import com.torrerix.common.forum.PostItemBean;
import com.torrerix.dialog.Common_Dialog_Submit;
import com.torrerix.library.R;
import com.torrerix.ui.PhotoViewViewPagerActivity;

import config.http.JsonHttpHandler;
import config.ui.BaseAppActivity;
import config.upyuntools.UpYunResult;
import config.upyuntools.UpYunTool;
import config.upyuntools.UpyunFileListener;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;

public class ForumPostDetailActivity extends BaseAppActivity implements MenuTopListener, XListView.IXListViewListener {

	/**
	 * Holder for the views looked up once in onCreate.
	 */
	Views views;
	/**
	 * Rows backing the comment adapter; list clicks index into it through view tags, and paging
	 * uses its last element's commentId as the cursor.
	 */
	private final ArrayList<PostCommentResultBean> commentData = new ArrayList<PostCommentResultBean>();
	private PostCommentListAdapter postCommentListAdapter;
	private View headerView;
	private PostItemBean mPostItemBean;
	CommonApplication app = CommonApplication.getCommonApplication();
	/**
	 * Page size sent with every comment request and used for the end-of-list check.
	 */
	private final int pagesize = 20;
	/**
	 * Current comment draft with its reply target, text and picture; null means no draft, and it
	 * is reset to null after a successful send.
	 */
	private AddCommentEvent mCommentEvent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setInitContentView(R.layout.forumpost_layout);
		views = new Views();
		views.myXListView = (XListView) findViewById(R.id.myXListView);
		views.rightView = findViewById(R.id.rightView);
		views.leftView = findViewById(R.id.leftView);
		views.leftViewTV = (TextView) findViewById(R.id.leftViewTV);
		views.leftViewIV = (ImageView) findViewById(R.id.leftViewIV);

		// Needed for onEventMainThread to receive AddCommentEvent; undone in onDestroy.
		EventBus.getDefault().register(this);
		mymenutop.setCenterText("帖子详情");
		mymenutop.setRightImage(R.drawable.operatemenu_list_normal);

		// Null when the screen was opened with only a post id.
		mPostItemBean = BaseUtil.serializableGet(mBundle, PostItemBean.class);
		// A recreated screen gets back the draft kept while the camera or gallery was open.
		mCommentEvent = BaseUtil.serializableGet(savedInstanceState, AddCommentEvent.class);

		views.rightView.setOnClickListener(myOnClickListener);
		views.leftView.setOnClickListener(myOnClickListener);

		// Runs before the post may be known: with a null bean it shows the not-praised icon and an
		// empty header, filled later by the detail callback.
		setUIByPostDetail();

		// The comment request needs mPostItemBean.postId, so without a bean the detail is fetched
		// first and its callback loads the comments.
		if (mPostItemBean != null) {
			doHttpGetPostComment("");
		} else {
			String postId = mBundle.getString("tag_text");
			doHttpGetPostDetail(postId);
		}

		// The adapter shares commentData, so in-place list changes followed by
		// notifyDataSetChanged update the rows.
		postCommentListAdapter = new PostCommentListAdapter(app, commentData, listOnClickListener);
		views.myXListView.setAdapter(postCommentListAdapter);
		views.myXListView.setPullLoadEnable(true);
		views.myXListView.setPullRefreshEnable(true);
		views.myXListView.setXListViewListener(this);
	}

	private void setUIByPostDetail() {
		setPostPraiseStatus();
		addPostDetailHeader();

	}

	/**
	 * Bottom bar: comment on the post itself (empty reply target) or praise it, each only for a
	 * logged-in user.
	 */
	private final View.OnClickListener myOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			int vID = v.getId();
			if (vID == R.id.rightView) {// 评论
				if (app.isUserLogin(mContext)) {
					showAddCommentDialog("");
				}
			} else if (vID == R.id.leftView) {// 赞
				if (app.isUserLogin(mContext)) {
					doHttpPraisePost();
				}
			}
		}
	};

	private final View.OnClickListener listOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int vID = v.getId();
			// The tag is read as an Integer index into commentData, so every view wired to this
			// listener needs such a tag, the post image included.
			int index = (Integer) v.getTag();
			PostCommentResultBean item = commentData.get(index);

			if (vID == R.id.commentBtn) {// 单条评论再评论
				if (app.isUserLogin(mContext)) {
					showAddCommentDialog(item.commentId);
				}
			} else if (vID == R.id.deleteBtn) {// 删除单条评论
				if (app.isUserLogin(mContext)) {
					showDeleteCommentDialog(item);
				}
			} else if (vID == R.id.commentImg) {// 单条点击查看图片
				// The viewer opens only when the large-image URL is usable by Picasso.
				String largeImageUrl = AppUtil.parseLargeImageUrl(item.picUrl);
				if (StringUtils.isAvailablePicassoUrl(largeImageUrl)) {
					ArrayList<String> images = new ArrayList<String>();
					images.add(AppUtil.parseLargeImageUrl(item.picUrl));

					Intent intent = new Intent();
					intent.putStringArrayListExtra("IMAGE_PATH_LIST", images);
					intent.putExtra("IMAGE_PATH_INDEX", 0);
					intent.setClass(mContext, PhotoViewViewPagerActivity.class);
					mContext.startActivity(intent);
				}
			} else if (vID == R.id.forum_postImg) {// 查看帖子图片
				ArrayList<String> images = new ArrayList<String>();
				// Passes the raw pics string, without the large-image conversion used for comment
				// pictures.
				images.add(mPostItemBean.pics);

				Intent intent = new Intent();
				intent.putStringArrayListExtra("IMAGE_PATH_LIST", images);
				intent.putExtra("IMAGE_PATH_INDEX", 0);
				intent.setClass(mContext, PhotoViewViewPagerActivity.class);
				mContext.startActivity(intent);
			}

		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Keeps the draft so that a screen recreated while the camera or gallery was open keeps
		// its reply target and text.
		BaseUtil.serializablePut(outState, mCommentEvent);
	}

	// 获取帖子详情
	private void doHttpGetPostDetail(final String postId) {
		showLoading();
		YktHttp.forumGetPostInfo(postId, app.getUserID(), app.getUserType() + "", "1").doHttp(GetPostInfoResult.class, new JsonHttpHandler() {

			@Override
			public void httpCallBack(Object resultObject, String resultString, int status) {
				dismissLoading();
				GetPostInfoResult result = (GetPostInfoResult) resultObject;
				if (result != null && result.ret == 1) {
					mPostItemBean = result.result;
					// The response bean replaces the field, so the requested id is copied in for
					// later requests.
					mPostItemBean.postId = postId;
					setUIByPostDetail();

					doHttpGetPostComment("");
				} else {
					ToastUtil.makeShortToast(mContext, "获取帖子信息失败");
					// finish still posts the change event, with mPostItemBean possibly null here.
					finish();
				}
			}
		});
	}

	@Override
	public void finish() {
		// Every exit path (menu back, post deleted, detail failure) broadcasts the bean, carrying
		// any praise, comment count or collect changes made here.
		ForumPostChangeEvent event = new ForumPostChangeEvent();
		event.postItemBean = mPostItemBean;
		event.type = ForumPostChangeEvent.TYPE_ChangePost;
		EventBus.getDefault().post(event);
		super.finish();
	}

	@Override
	public void onMenuTopClick(View v, int vID) {
		if (vID == R.id.menutop_left) {
			finish();
		} else if (vID == R.id.menutop_right) {
			// Item 1 depends on ownership: the author deletes the post, anyone else toggles
			// collect by isCollect; the labels set below use the same tests.
			MenuOperatePopupWindows popupWindows = new MenuOperatePopupWindows(mContext, new BaseDialogClickListener() {
				@Override
				public void onDialogItemClick(View v, Object tag) {
					int vID = v.getId();

					if (vID == R.id.MenuItem01) {// 删除或收藏

						if (app.isUserLogin(mContext)) {
							if (mPostItemBean.userId.equals(app.getUserID())) {
								doHttpDelPost();
							} else {
								if (mPostItemBean.isCollect == 0) {
									doHttpAddCollect();
								} else {
									doHttpDelCollect();
								}
							}
						}

					} else if (vID == R.id.MenuItem02) {// 举报
						if (app.isUserLogin(mContext)) {
							// Report reasons map in order: postReport01 to 04 send types "0" to
							// "3".
							ForumPostReportDialog reportDialog = new ForumPostReportDialog(mContext, new BaseDialogClickListener() {
								@Override
								public void onDialogItemClick(View v, Object tag) {
									int vID = v.getId();
									if (vID == R.id.postReport01) {
										doHttpReportPost("0");
									} else if (vID == R.id.postReport02) {
										doHttpReportPost("1");
									} else if (vID == R.id.postReport03) {
										doHttpReportPost("2");
									} else if (vID == R.id.postReport04) {
										doHttpReportPost("3");
									}
								}
							});
							reportDialog.show();
						}
					}

				}
			});
			// Requires a loaded post; its userId is compared with the logged-in user's id.
			if (mPostItemBean.userId.equals(app.getUserID())) {// 删除帖子
				popupWindows.setText(R.id.MenuItem01_Text, "删除");
			} else {// 收藏帖子
				if (mPostItemBean.isCollect == 0) {
					popupWindows.setText(R.id.MenuItem01_Text, "收藏");
				} else {
					popupWindows.setText(R.id.MenuItem01_Text, "取消收藏");
				}
			}
			popupWindows.setText(R.id.MenuItem02_Text, "举报");
			popupWindows.showAsDropDown(mymenutop.getViewRight(), 0, 0);
		}

	}

	/**
	 * Drop-down menu sized to its content; the public constructor registers clicks for the two
	 * items.
	 */
	class MenuOperatePopupWindows extends BasePopupWindowUserConfig {
		public MenuOperatePopupWindows(Context mContext, BaseDialogClickListener listener) {
			super(mContext, R.layout.operate_menu_post_lay, listener);
			popContext = mContext;

			setListener(R.id.MenuItem01);
			setListener(R.id.MenuItem02);
		}

		private MenuOperatePopupWindows(Context mContext, int layoutId, BaseDialogClickListener listener) {
			super(mContext, layoutId, listener);
		}

		@Override
		public int getLayoutParam_Width() {
			return LinearLayout.LayoutParams.WRAP_CONTENT;
		}

		@Override
		public int getLayoutParam_Height() {
			return LinearLayout.LayoutParams.WRAP_CONTENT;
		}
	}

	@Override
	public void onRefresh() {
		// 获取该帖子的评论列表，刷新评论
		doHttpGetPostComment("");

	}

	/**
	 * Passes the last loaded comment's id as the cursor; with an empty list it falls back to "",
	 * which takes the refresh path.
	 */
	@Override
	public void onLoadMore() {
		if ((commentData != null) && (commentData.size() > 0)) {
			int index = commentData.size() - 1;
			String lastId = commentData.get(index).commentId;
			doHttpGetPostComment(lastId);
		} else {
			doHttpGetPostComment("");
		}

	}

	class Views {
		XListView myXListView;
		View rightView;
		View leftView;
		TextView leftViewTV;
		ImageView leftViewIV;
	}

	/**
	 * Stores the draft, then either opens the picture picker or sends it at once.
	 */
	public void onEventMainThread(AddCommentEvent event) {
		mCommentEvent = event;
		if (event.isTakePhoto) {
			TakeAndGetPictureDialog takeAndGetPictureDialog = new TakeAndGetPictureDialog(mContext);
			takeAndGetPictureDialog.show();
		} else {
			doSendMsg();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Lets UpImgHelper take the picked or captured image before the dialog reopens.
		UpImgHelper.getInstance().onUpImgActivityResult(mContext, requestCode, resultCode, data);// 处理获取的图片

		// 拍照或选图返回后重新打开评论框
		if ((requestCode == TakeAndGetPictureDialog.REQUEST_GALLERY) || (requestCode == TakeAndGetPictureDialog.REQUEST_CAMERA)) {
			// Reopening with the same reply target makes showAddCommentDialog keep the draft
			// rather than reset it; mCommentEvent is set here by the event that opened the picker
			// or by the saved state.
			showAddCommentDialog(mCommentEvent.rcommentId);
		}
	}

	private void setPostPraiseStatus() {
		if (mPostItemBean == null) {
			views.leftViewIV.setImageResource(R.drawable.forumdetail_praise_no);
		} else {
			if (mPostItemBean.isPraise == 1) {
				views.leftViewIV.setImageResource(R.drawable.forumdetail_praise_yes);
			} else {
				views.leftViewIV.setImageResource(R.drawable.forumdetail_praise_no);
			}
		}
	}

	/**
	 * Reuses the draft when the target matches; a new target resets the picker and clears the
	 * text. Example: a draft replying to comment A, then a tap on reply for B, sets rcommentId to
	 * B and words to null. commentId must not be null, since equals is called on it.
	 */
	private void showAddCommentDialog(String commentId) {
		if (mCommentEvent == null) {
			UpImgHelper.getInstance().initialize(mContext, 1, 800);
			mCommentEvent = new AddCommentEvent();
			mCommentEvent.rcommentId = commentId;
		} else if (!commentId.equals(mCommentEvent.rcommentId)) {
			UpImgHelper.getInstance().initialize(mContext, 1, 800);
			mCommentEvent.rcommentId = commentId;
			mCommentEvent.words = null;
		}
		AddCommentDialog dialog = new AddCommentDialog();
		Bundle data = new Bundle();
		BaseUtil.serializablePut(data, mCommentEvent);
		dialog.setArguments(data);
		dialog.show(mFManager, InjectUtil.getBeanKey(AddCommentDialog.class));
	}

	@SuppressLint("InflateParams")
	private void addPostDetailHeader() {
		// The header is inflated and added once; later calls only refill it.
		if (headerView == null) {
			headerView = LayoutInflater.from(mContext).inflate(R.layout.forumpost_header, null);
			views.myXListView.addHeaderView(headerView);
		}
		if (mPostItemBean != null) {
			View forum_head = headerView.findViewById(R.id.forum_head);

			TextView forum_user_name = (TextView) headerView.findViewById(R.id.forum_user_name);
			ImageView forum_user_photo = (ImageView) headerView.findViewById(R.id.forum_user_photo);
			TextView forum_publish_time = (TextView) headerView.findViewById(R.id.forum_publish_time);
			TextView forum_postContent = (TextView) headerView.findViewById(R.id.forum_postContent);
			TextView forum_postTitle = (TextView) headerView.findViewById(R.id.forum_postTitle);
			ImageView forum_postImg = (ImageView) headerView.findViewById(R.id.forum_postImg);

			forum_user_name.setText(mPostItemBean.nickname);
			if (StringUtils.isAvailablePicassoUrl(mPostItemBean.userPics)) {
				Picasso.with(mContext).load(StringUtils.getPicassoUrl(mPostItemBean.userPics)).error(R.drawable.default_photo_round)
						.into(forum_user_photo);
			} else {
				Picasso.with(mContext).load(R.drawable.default_photo_round).into(forum_user_photo);
			}
			// createTime is parsed as a long, so a non-numeric value throws NumberFormatException
			// here.
			forum_publish_time.setText(AppUtil.getSubTimeFromCurrent(Long.valueOf(mPostItemBean.createTime)));
			forum_postTitle.setText(mPostItemBean.title);
			forum_postContent.setText(mPostItemBean.words);

			// The post image view is hidden when there is no usable URL.
			if (StringUtils.isAvailablePicassoUrl(mPostItemBean.pics)) {
				Picasso.with(mContext).load(StringUtils.getPicassoUrl(mPostItemBean.pics)).into(forum_postImg);
				forum_postImg.setVisibility(View.VISIBLE);
			} else {
				forum_postImg.setVisibility(View.GONE);
			}
		}
	}

	// 获取评论列表
	private void doHttpGetPostComment(final String lastId) {
		// An empty lastId loads the first page and replaces the list; any other value appends the
		// page that follows that comment.
		showLoading();
		String postId = mPostItemBean.postId;
		String userId = app.getUserID();
		String userType = app.getUserType() + "";
		YktHttp.forumGetCommentList(postId, userId, userType, lastId, pagesize + "").doHttp(GetPostCommentResult.class, new JsonHttpHandler() {

			@Override
			public void httpCallBack(Object resultObject, String resultString, int status) {
				GetPostCommentResult result = (GetPostCommentResult) resultObject;
				dismissLoading();
				if (result != null && result.ret == 1) {

					if (TextUtils.isEmpty(lastId)) {// 下拉刷新获取新的帖子
						commentData.clear();
						if (result.commentList != null && result.commentList.size() > 0) {
							commentData.addAll(result.commentList);
						}
					} else {
						if (result.commentList != null && result.commentList.size() > 0) {
							commentData.addAll(result.commentList);
						}
					}
				}

				// Loading more is disabled only on success with fewer than pagesize - 1 = 19
				// comments: a page of 18 disables it, 19 or 20 keep it on; any failure leaves it
				// enabled so the user can retry.
				if (result != null && result.ret == 1 && ListUtils.getSize(result.commentList) < (pagesize - 1)) {
					views.myXListView.setCanLoading(false);
				} else {
					views.myXListView.setCanLoading(true);
				}

				// Stops both pull indicators whatever the outcome.
				views.myXListView.stopRefreshAndLoading();
				postCommentListAdapter.notifyDataSetChanged();
			}
		});
	}

	private void doUpYunImage() {
		// Only acts when a picture is set, which doSendMsg ensures before calling.
		if (!TextUtils.isEmpty(mCommentEvent.picUrl)) {
			showLoading();
			UpYunTool upYunTool = new UpYunTool(mContext, mCommentEvent.picUrl, new UpyunFileListener() {
				@Override
				public void onUpyunFileBack(UpYunResult result) {
					// A failed upload sends nothing and keeps the draft; the loading indicator
					// closes either way.
					if (result.isTrueUpYun) {
						// 上传文件成功！！
						doHttpReply(result.thumbUrl);
					}
					dismissLoading();
				}
			});
			upYunTool.doUpyunImage();
		}
	}

	// 回复帖子
	private void doHttpReply(String upYunPicUrl) {

		HashMap<String, String> hashMap = new HashMap<String, String>();
		String postId = mPostItemBean.postId;
		String userId = app.getUserID();
		String userType = app.getUserType() + "";
		String nickname = app.getUserName();
		String userPics = app.getUserHeadUrl();
		String words = mCommentEvent.words;
		String picUrl = "";
		String picTip = "";
		// Text-only comments send empty picUrl and picTip.
		if ((!TextUtils.isEmpty(upYunPicUrl))) {
			picUrl = upYunPicUrl;
			picTip = "260,260";
		}

		// Sound and location fields are always sent empty.
		String sounds = "";
		String soundsLen = "";
		String longitude = "";
		String latitude = "";
		String position = "";

		hashMap.put("postId", postId);
		hashMap.put("userId", userId);
		hashMap.put("userType", userType);
		hashMap.put("nickname", nickname);
		hashMap.put("userPics", userPics);
		hashMap.put("words", words);
		hashMap.put("picUrl", picUrl);
		hashMap.put("picTip", picTip);
		hashMap.put("sounds", sounds);
		hashMap.put("soundsLen", soundsLen);
		hashMap.put("longitude", longitude);
		hashMap.put("latitude", latitude);
		hashMap.put("position", position);

		// A non-empty reply target goes to the reply endpoint with rcommentId; otherwise the
		// comment is on the post itself.
		if (!TextUtils.isEmpty(mCommentEvent.rcommentId)) {
			String rcommentId = mCommentEvent.rcommentId;
			hashMap.put("rcommentId", rcommentId);
			YktHttp.forumRevertShare(hashMap).doHttp(CommonResult.class, new JsonHttpHandler() {
				@Override
				public void httpCallBack(Object resultObject, String resultString, int status) {
					CommonResult result = (CommonResult) resultObject;
					if (result != null && result.ret == 1) {
						// On success the count grows, the page after the last loaded comment is
						// fetched, and the draft is dropped so the next dialog starts fresh;
						// failure keeps the draft.
						mPostItemBean.comments += 1;
						onLoadMore();
						mCommentEvent = null;
						ToastUtil.makeShortToast(mContext, "回复帖子成功");
					} else {
						ToastUtil.makeShortToast(mContext, "回复帖子失败");
					}
				}
			});
		} else {
			YktHttp.forumCommentPost(hashMap).doHttp(CommonResult.class, new JsonHttpHandler() {
				@Override
				public void httpCallBack(Object resultObject, String resultString, int status) {
					CommonResult result = (CommonResult) resultObject;
					if (result != null && result.ret == 1) {
						mPostItemBean.comments += 1;
						onLoadMore();
						mCommentEvent = null;
						ToastUtil.makeShortToast(mContext, "评论成功");
					} else {
						ToastUtil.makeShortToast(mContext, "评论失败");
					}
				}
			});
		}
	}

	/**
	 * Text-only drafts are posted directly; picture drafts upload first and post from the upload
	 * callback.
	 */
	private void doSendMsg() {

		if (TextUtils.isEmpty(mCommentEvent.picUrl)) {
			doHttpReply("");
		} else {
			doUpYunImage();
		}
	}

	/**
	 * Deletes only when the dialog's submit button is pressed.
	 */
	private void showDeleteCommentDialog(final PostCommentResultBean item) {
		Common_Dialog_Submit dialog_Delete = new Common_Dialog_Submit(this.mContext, new BaseDialogClickListener() {
			@Override
			public void onDialogItemClick(View v, Object tag) {
				int vID = v.getId();
				if (vID == R.id.dialog_submit) { // 提交
					doHttpDeleteComment(item);
				}
			}
		});
		dialog_Delete.setDialogTitle("是否删除评论内容？");
		dialog_Delete.show();
	}

	// 删除评论
	private void doHttpDeleteComment(final PostCommentResultBean item) {
		String postId = mPostItemBean.postId;
		String commentId = item.commentId;
		String userId = app.getUserID();
		String userType = app.getUserType() + "";
		YktHttp.forumDeleteComment(postId, commentId, userId, userType).doHttp(CommonResult.class, new JsonHttpHandler() {

			@Override
			public void httpCallBack(Object resultObject, String resultString, int status) {

				CommonResult result = (CommonResult) resultObject;
				if (result != null && result.ret == 1) {
					// Removes the deleted row and every row after it, then onLoadMore refetches
					// from the new last row. Example: with 5 rows, deleting index 2 removes 4, 3
					// and 2 and reloads after row 1. Index 0 or not found (-1) clears the list, so
					// the loop does nothing and onLoadMore refreshes from the start.
					int index = commentData.indexOf(item);
					if (index <= 0) {
						commentData.clear();
					}
					int listSize = ListUtils.getSize(commentData);
					for (int i = (listSize - 1); i >= index && i >= 0; i--) {
						commentData.remove(i);
					}

					// The local count is kept at 0 or above.
					mPostItemBean.comments -= 1;
					if (mPostItemBean.comments < 0) {
						mPostItemBean.comments = 0;
					}

					postCommentListAdapter.notifyDataSetChanged();
					onLoadMore();
				}
			}
		});
	}

	// 点赞
	private void doHttpPraisePost() {
		// Only an unpraised post sends a request; praise cannot be withdrawn here, and the icon
		// and count change only on success.
		if (mPostItemBean.isPraise == 0) {
			String postId = mPostItemBean.postId;
			String userId = app.getUserID();
			String userType = app.getUserType() + "";
			YktHttp.forumPraisePost(postId, userId, userType).doHttp(CommonResult.class, new JsonHttpHandler() {
				@Override
				public void httpCallBack(Object resultObject, String resultString, int status) {
					CommonResult result = (CommonResult) resultObject;
					if (result != null && result.ret == 1) {
						mPostItemBean.isPraise = 1;
						mPostItemBean.praises += 1;
						setPostPraiseStatus();
					}
				}
			});
		} else {
			ToastUtil.makeShortToast(mContext, "已经赞过该帖子了！");
		}
	}

	// 删除帖子
	private void doHttpDelPost() {
		String postId = mPostItemBean.postId;
		String userId = app.getUserID();
		String userType = app.getUserType() + "";
		YktHttp.forumDeletePost(postId, userId, userType).doHttp(CommonResult.class, new JsonHttpHandler() {
			@Override
			public void httpCallBack(Object resultObject, String resultString, int status) {
				CommonResult result = (CommonResult) resultObject;
				if (result != null && result.ret == 1) {
					ToastUtil.makeShortToast(mContext, "帖子删除成功");
					// Closing the screen also broadcasts the change event through finish.
					finish();
				}
			}
		});
	}

	// 收藏
	private void doHttpAddCollect() {
		String postId = mPostItemBean.postId;
		String userId = app.getUserID();
		String userType = app.getUserType() + "";
		YktHttp.forumAddCollect(postId, userId, userType).doHttp(CommonResult.class, new JsonHttpHandler() {

			@Override
			public void httpCallBack(Object resultObject, String resultString, int status) {
				CommonResult result = (CommonResult) resultObject;
				if (result != null && result.ret == 1) {
					// Updating isCollect flips the menu label and the action of the next tap.
					mPostItemBean.isCollect = 1;
					ToastUtil.makeShortToast(mContext, "收藏成功");
				} else {
					ToastUtil.makeShortToast(mContext, "收藏失败");
				}
			}
		});
	}

	// 取消收藏
	private void doHttpDelCollect() {
		String postId = mPostItemBean.postId;
		String userId = app.getUserID();
		String userType = app.getUserType() + "";
		YktHttp.forumDeleteCollect(postId, userId, userType).doHttp(CommonResult.class, new JsonHttpHandler() {
			@Override
			public void httpCallBack(Object resultObject, String resultString, int status) {
				CommonResult result = (CommonResult) resultObject;
				if (result != null && result.ret == 1) {
					mPostItemBean.isCollect = 0;
					ToastUtil.makeShortToast(mContext, "取消收藏成功");
				} else {
					ToastUtil.makeShortToast(mContext, "取消收藏失败");
				}
			}
		});
	}

	// 举报
	private void doHttpReportPost(final String type) {
		// type is "0" to "3", chosen by the report dialog.
		String postId = mPostItemBean.postId;
		String userId = app.getUserID();
		String userType = app.getUserType() + "";

		YktHttp.forumInformantPost(postId, userId, userType, type).doHttp(CommonResult.class, new JsonHttpHandler() {
			@Override
			public void httpCallBack(Object resultObject, String resultString, int status) {
				CommonResult result = (CommonResult) resultObject;
				if (result != null && result.ret == 1) {
					ToastUtil.makeShortToast(mContext, "举报成功");
				} else {
					ToastUtil.makeShortToast(mContext, "举报失败");
				}
			}
		});
	}
}
