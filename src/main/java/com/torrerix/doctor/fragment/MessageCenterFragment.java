/*
 * Shows the signed-in user's messages in a paged XListView, opens a screen chosen by each tapped
 * message's taskType, and keeps an unread count that it posts on the EventBus as a
 * MessageNumberEvent. The first load, pull-to-refresh, a login event and a message-center
 * broadcast all request with an empty last ID, which replaces the list. Load-more sends the last
 * shown msgId, which appends. listDatas backs the adapter, and each list callback sets msgCountNum
 * and enableLoadMore. The single and bulk status calls then adjust both once the server returns
 * ret 1, with status 1 routed to read, 2 to delete and 0 to unread handling.
 */
package com.torrerix.doctor.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import base.library.baseioc.annotation.view.InjectAll;
import base.library.baseioc.annotation.view.InjectView;
import base.library.baseioc.iocutil.BaseUtil;
import base.library.basetools.ListUtils;
import base.view.dialog.BaseDialogClickListener;
import base.view.dialog.BasePopupWindowUserConfig;
import base.view.menutopview.MenuTopListener;
import base.view.menutopview.MenuTopView;
import base.view.xlistview.XListView;

import com.torrerix.AppUtil;
import com.torrerix.YktHttp;
import com.torrerix.common.CommonResult;
import com.torrerix.common.bundle.WebUrlInfo;
import com.torrerix.common.eventbusentry.MessageNumberEvent;
import com.torrerix.common.eventbusentry.UserLoginEvent;
import com.torrerix.common.groupask.GroupAskItem;
import com.torrerix.common.message.UserMessageBean;
import com.torrerix.common.message.UserMessageListResult;
import com.torrerix.config.ConfigApplication;
import com.torrerix.config.IntentFactory;
import com.torrerix.doctor.R;
import com.torrerix.doctor.adapter.MessageCenterAdapter;

import config.http.JsonHttpHandler;
import config.ui.AppFragment;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class MessageCenterFragment extends AppFragment implements XListView.IXListViewListener, MenuTopListener {

	@InjectAll
	Views views;
	private MessageCenterAdapter messageCenterAdapter;
	/**
	 * Unread count taken from the server on each successful load, then moved by one or reset to 0
	 * by status updates; sendMessCountNum clamps it to at least 0 before posting.
	 */
	private int msgCountNum = 0;
	private final ConfigApplication app = ConfigApplication.getApplication();
	/**
	 * Page size sent with every list request; a successful page shorter than this turns load-more
	 * off.
	 */
	private final int pagesize = 20;
	private final ArrayList<UserMessageBean> listDatas = new ArrayList<UserMessageBean>();
	/**
	 * Whether the list view may call onLoadMore; recomputed after every list response and set back
	 * to true after a bulk delete.
	 */
	private boolean enableLoadMore = true;

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.messagecenter_layout, null);
		// Injection has to run before initView, which dereferences views.
		BaseUtil.initInjectAll(this, mView);
		initView();

		// Both registrations are undone in onDestroy, so anything registered here needs a matching
		// release there. A view made again for the same fragment registers nothing more.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
			mContext.registerReceiver(mReceiver,
					AppUtil.getMessageCenterIntentFilter());
		}
		return mView;
	}

	/**
	 * Any broadcast matching the message-center filter reloads the first page, whatever extras it
	 * carries.
	 */
	private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			getUserMessageList("");
		}
	};

	@Override
	public void onDestroy() {
		EventBus.getDefault().unregister(this);
		mContext.unregisterReceiver(mReceiver);
		super.onDestroy();
	}

	/**
	 * UserLoginEvent事件
	 * 
	 * @param event
	 */
	public void onEventMainThread(UserLoginEvent event) {
		// Emptying the list before the reload keeps the previous user's messages off screen until
		// the new user's first page arrives.
		listDatas.clear();
		messageCenterAdapter.notifyDataSetChanged();
		onRefresh();
	}

	@Override
	public void onMenuTopClick(View v, int vID) {
		// Only the right-hand top-bar button opens the operate menu, whose items go to
		// operateMenuDialogClickListener.
		if (vID == R.id.menutop_right) {
			MenuOperatePopupWindows popupWindows = new MenuOperatePopupWindows(
					mContext, operateMenuDialogClickListener);
			popupWindows
					.showAsDropDown(views.messageCenter_menutop.getViewRight(),
							0, 0);
		}
	}

	@Override
	public void onRefresh() {
		getUserMessageList("");
	}

	@Override
	public void onLoadMore() {
		// Sends the last shown msgId so the server returns the page after it.
		getUserMessageList();
	}

	private void initView() {
		views.messageCenter_menutop.setMenuClickListener(this);
		messageCenterAdapter = new MessageCenterAdapter(mContext, listDatas);
		views.messageCenter_xlistview.setAdapter(messageCenterAdapter);
		views.messageCenter_xlistview.setXListViewListener(this);
		views.messageCenter_xlistview
				.setOnItemClickListener(messageCenterOnItemClickListener);
		// The adapter and listeners are attached first so the response callback can stop the list
		// view's loading state and redraw it.
		getUserMessageList("");
	}

	/**
	 * An item not yet in status 1 is first sent to the server as status 1; the local change waits
	 * for that call to succeed. The screen is then picked by taskType. Notice, recommendation,
	 * forum and order messages, and unknown types, only get the status update. A null item does
	 * nothing.
	 */
	private void doActionByItem(UserMessageBean item) {
		if (item != null) {
			// 非查看状态的消息都改为查看状态
			if (item.status != 1) {
				doHttpUpdateMessageStatus(item.msgId, 1);
			}

			if ("TYPE_ASK".equals(item.taskType)) {
				// 常驻随访问题模块
				Intent intent = IntentFactory.getResidentAskDetailActivity();
				// The receiving screen must read this exact key.
				intent.putExtra("RRSIDENT_ASK_ID_KEY",
						item.taskId);
				startActivity(intent);
			} else if ("TYPE_DOCTOR_NOTICE".equals(item.taskType)
					|| "TYPE_DOCTOR_RECOM".equals(item.taskType)) {
				// 不做处理
			} else if ("TYPE_DOCTOR_REMIND".equals(item.taskType)) {
				/**
				 * 公共卫生提醒
				 * 
				 * TYPE_DOCTOR_REMIND
				 */
				if (!TextUtils.isEmpty(item.contentUrl)) {
					// Reached only when contentUrl is non-empty; without it the tap only marks the
					// item read.
					WebUrlInfo mUrlInfo = new WebUrlInfo();
					mUrlInfo.setUrl(item.contentUrl);
					mUrlInfo.setTitle("公共卫生提醒");
					Intent intent = IntentFactory.getJSBridgeWebActivity();
					BaseUtil.serializablePut(intent, mUrlInfo);
					startActivity(intent);
				}
			} else if ("TYPE_FORUM".equals(item.taskType)
					|| "TYPE_ORDER".equals(item.taskType)) {
				/**
				 * 论坛文章、订单消息
				 */
			} else if ("TYPE_SIGN".equals(item.taskType)) {
				// 签约,进入待签约列表
				Intent intent = IntentFactory
						.getResidentSignRequestListActivity();
				startActivity(intent);
			} else if ("TYPE_GROUPASK".equals(item.taskType)) {
				// 群组问诊
				Intent intent = IntentFactory.getGroupChatDetailActivity();
				// Only groupAskId is filled in; the detail screen gets no other fields of the
				// group ask from here.
				GroupAskItem askItem = new GroupAskItem();
				askItem.groupAskId = item.taskId;
				BaseUtil.serializablePut(intent, askItem);
				startActivity(intent);
			} else if ("TYPE_SYS_REMIND".equals(item.taskType)) {
				/**
				 * 公共卫生提醒
				 */
				if (!TextUtils.isEmpty(item.contentUrl)) {
					// Same web-page handling and title as TYPE_DOCTOR_REMIND.
					WebUrlInfo mUrlInfo = new WebUrlInfo();
					mUrlInfo.setUrl(item.contentUrl);
					mUrlInfo.setTitle("公共卫生提醒");
					Intent intent = IntentFactory.getJSBridgeWebActivity();
					BaseUtil.serializablePut(intent, mUrlInfo);
					startActivity(intent);
				}
			}
		}
	}

	/**
	 * The cursor is the last item's msgId. For example, a list ending in msgId 4021 requests
	 * lastID "4021". With an empty list it sends "", which reloads the first page and replaces the
	 * list on success.
	 */
	private void getUserMessageList() {
		String lastID = "";
		if (listDatas.size() > 0) {
			lastID = listDatas.get(listDatas.size() - 1).msgId + "";
		}
		getUserMessageList(lastID);
	}

	/**
	 * lastID decides whether a good response replaces the list (empty) or is appended. A null or
	 * failed response leaves listDatas as it was, sets the count to 0 and turns load-more on.
	 * Either way the list view's loading state is ended and the count is posted.
	 */
	private void getUserMessageList(final String lastID) {
		YktHttp.usermessageGetUserMessageList(app.getUserID(), lastID,
				pagesize + "").doHttp(UserMessageListResult.class,
				new JsonHttpHandler() {
					@Override
					public void httpCallBack(Object resultObject,
							String resultString, int status) {
						UserMessageListResult result = (UserMessageListResult) resultObject;
						if (result != null && result.ret == 1) {
							if (TextUtils.isEmpty(lastID)) {
								listDatas.clear();
								listDatas.addAll(result.msgList);
							} else {
								listDatas.addAll(result.msgList);
							}
							msgCountNum = result.countNum;
						} else {
							msgCountNum = 0;
						}

						// Example with pagesize 20: a successful page of 7 disables load-more,
						// while a page of exactly 20 keeps it on, so the next load-more may return
						// an empty page and only then disable it.
						if (result != null && result.ret == 1
								&& ListUtils.getSize(result.msgList) < pagesize) {
							enableLoadMore = false;
						} else {
							enableLoadMore = true;
						}

						setListViewData();
						sendMessCountNum();
					}
				});
	}

	/**
	 * Ends any refresh or load animation, applies the load-more flag and redraws; used after every
	 * list response and after a bulk delete.
	 */
	private void setListViewData() {
		views.messageCenter_xlistview.setCanLoading(enableLoadMore);
		views.messageCenter_xlistview.setCanRefreshing(true);
		views.messageCenter_xlistview.stopRefreshAndLoading();
		messageCenterAdapter.notifyDataSetChanged();
	}

	/**
	 * The local list and count change only after the server returns ret 1; a status other than 0,
	 * 1 or 2 gets no local change.
	 */
	private void doHttpUpdateMessageStatus(final long msgId, final int msgStatus) {
		YktHttp.usermessageUpdateMessageById(msgId + "", msgStatus + "")
				.doHttp(CommonResult.class, new JsonHttpHandler() {
					@Override
					public void httpCallBack(Object resultObject,
							String resultString, int status) {
						CommonResult result = (CommonResult) resultObject;
						if (result != null && result.ret == 1) {
							if (msgStatus == 1) {
								setStatusToRead(msgId);
							} else if (msgStatus == 2) {
								setStatusToDelete(msgId);
							} else if (msgStatus == 0) {
								setStatusToNoRead(msgId);
							}
						}
					}
				});
	}

	/**
	 * Applies the status to every message of the current user; on ret 1 every loaded item is
	 * updated locally to match.
	 */
	private void doHttpUpdateAllMessageStatus(final int msgStatus) {
		String userId = app.getUserID();
		YktHttp.usermessageUpdateAllMessageByUserId(userId, msgStatus + "")
				.doHttp(CommonResult.class, new JsonHttpHandler() {
					@Override
					public void httpCallBack(Object resultObject,
							String resultString, int status) {
						CommonResult result = (CommonResult) resultObject;
						if (result != null && result.ret == 1) {
							if (msgStatus == 1) {
								setStatusToRead();
							} else if (msgStatus == 2) {
								setStatusToDelete();
							} else if (msgStatus == 0) {
								setStatusToNoRead();
							}
						}
					}
				});
	}

	private void sendMessCountNum() {
		// Clamping keeps subscribers from seeing a negative count, for example after
		// setStatusToRead(msgId) decrements a count already at 0.
		if (msgCountNum < 0) {
			msgCountNum = 0;
		}

		MessageNumberEvent event = new MessageNumberEvent();
		event.msgCountNum = msgCountNum;
		EventBus.getDefault().post(event);
	}

	private void setStatusToNoRead() {
		for (UserMessageBean messageBean : listDatas) {
			messageBean.status = 0;
		}
		messageCenterAdapter.notifyDataSetChanged();
	}

	private void setStatusToRead() {
		for (UserMessageBean messageBean : listDatas) {
			messageBean.status = 1;
		}
		messageCenterAdapter.notifyDataSetChanged();
		// A bulk read sets the count straight to 0 instead of counting the items that changed.
		msgCountNum = 0;
		sendMessCountNum();
	}

	private void setStatusToDelete() {
		for (UserMessageBean messageBean : listDatas) {
			messageBean.status = 2;
		}
		// The list is emptied after marking, so later load-more calls send an empty cursor and
		// start from the first page.
		listDatas.clear();
		enableLoadMore = true;
		setListViewData();
		msgCountNum = 0;
		sendMessCountNum();
	}

	/**
	 * The lookup uses indexOf with a probe holding only msgId, so it finds the item only if
	 * UserMessageBean equality matches on msgId. The count rises by one even when the item is not
	 * in the loaded list.
	 */
	private void setStatusToNoRead(long msgId) {
		UserMessageBean tempMessageBean = new UserMessageBean();
		tempMessageBean.msgId = msgId;
		int index = listDatas.indexOf(tempMessageBean);
		if (index >= 0) {
			listDatas.get(index).status = 0;
			messageCenterAdapter.notifyDataSetChanged();
		}

		msgCountNum += 1;
		sendMessCountNum();
	}

	/**
	 * The count drops by one even when the item is not loaded; sendMessCountNum then clamps it at
	 * 0.
	 */
	private void setStatusToRead(long msgId) {
		UserMessageBean tempMessageBean = new UserMessageBean();
		tempMessageBean.msgId = msgId;
		int index = listDatas.indexOf(tempMessageBean);
		if (index >= 0) {
			listDatas.get(index).status = 1;
			messageCenterAdapter.notifyDataSetChanged();
		}

		msgCountNum -= 1;
		sendMessCountNum();
	}

	private void setStatusToDelete(long msgId) {
		// The default of 1 means a message missing from the list leaves the count alone; only
		// removing an item whose status was 0 lowers and posts the count.
		int preStatus = 1;

		UserMessageBean tempMessageBean = new UserMessageBean();
		tempMessageBean.msgId = msgId;
		int index = listDatas.indexOf(tempMessageBean);
		if (index >= 0) {
			UserMessageBean userMessageBean = listDatas.get(index);
			preStatus = userMessageBean.status;

			userMessageBean.status = 2;
			listDatas.remove(userMessageBean);
			messageCenterAdapter.notifyDataSetChanged();
		}

		if (preStatus == 0) {
			msgCountNum -= 1;
			sendMessCountNum();
		}
	}

	private final BaseDialogClickListener operateMenuDialogClickListener = new BaseDialogClickListener() {

		@Override
		public void onDialogItemClick(View v, Object tag) {
			int vID = v.getId();
			if (vID == R.id.MenuItem01) {
				// 查看所有消息
				doHttpUpdateAllMessageStatus(1);
			} else if (vID == R.id.MenuItem02) {
				// 删除所有消息
				doHttpUpdateAllMessageStatus(2);
			}
		}
	};

	private final AdapterView.OnItemClickListener messageCenterOnItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The item comes from the parent view at the tapped position, not from listDatas
			// directly.
			UserMessageBean item = (UserMessageBean) parent
					.getItemAtPosition(position);
			doActionByItem(item);
		}
	};

	/**
	 * A popup of the operate-menu layout at content size, with both menu items wired to the
	 * listener passed in.
	 */
	class MenuOperatePopupWindows extends BasePopupWindowUserConfig {
		public MenuOperatePopupWindows(Context mContext,
				BaseDialogClickListener listener) {
			super(mContext, R.layout.messagecenter_operate_menu, listener);
			this.popContext = mContext;
			setListener(R.id.MenuItem01);
			setListener(R.id.MenuItem02);
		}

		private MenuOperatePopupWindows(Context mContext, int layoutId,
				BaseDialogClickListener listener) {
			super(mContext, layoutId, listener);
		}

		@Override
		public int getLayoutParam_Width() {
			return ViewGroup.LayoutParams.WRAP_CONTENT;
		}

		@Override
		public int getLayoutParam_Height() {
			return ViewGroup.LayoutParams.WRAP_CONTENT;
		}
	}

	class Views {
		@InjectView(id = R.id.messageCenter_menutop)
		MenuTopView messageCenter_menutop;
		@InjectView(id = R.id.messageCenter_xlistview)
		XListView messageCenter_xlistview;
	}
}
