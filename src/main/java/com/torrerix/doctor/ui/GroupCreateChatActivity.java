/*
 * Composes a new notice, opened either with a GroupItemBean or with a member id string and count.
 * Group mode shows the group name and a right menu that opens the group manager; member mode
 * finishes at once when the id string is empty. The send button rejects empty text, and only in
 * member mode posts the notice, then opens GroupChatDetailActivity with a GroupAskItem built from
 * the result and closes itself. It registers with EventBus in onCreate and unregisters in
 * onDestroy to follow group renames and deletion.
 */
package com.torrerix.doctor.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import base.library.baseioc.annotation.InjectLayer;
import base.library.baseioc.annotation.view.InjectAll;
import base.library.baseioc.annotation.view.InjectView;
import base.library.baseioc.iocutil.BaseUtil;
import base.view.menutopview.MenuTopListener;
import base.view.xlistview.XListView;

import baseconfig.tools.ToastUtil;

import com.torrerix.YktHttp;
import com.torrerix.common.eventbusentry.GroupChangedEvent;
import com.torrerix.common.group.GroupItemBean;
import com.torrerix.common.groupask.AskAddGroupAskResult;
import com.torrerix.common.groupask.GroupAskItem;
import com.torrerix.config.ConfigApplication;
import com.torrerix.config.IntentFactory;
import com.torrerix.doctor.R;

import config.http.JsonHttpHandler;
import config.ui.BaseAppActivity;

import de.greenrobot.event.EventBus;

@InjectLayer(R.layout.group_notice_activity_lay)
public class GroupCreateChatActivity extends BaseAppActivity implements MenuTopListener
{
	public final static String		GROUP_ITEM_KEY			= "GROUP_ITEM_KEY";
	public final static String		NOTICE_MEMBER_IDS_KEY	= "NOTICE_MEMBER_IDS_KEY";
	public final static String		NOTICE_MEMBER_NAMES_KEY	= "NOTICE_MEMBER_NAMES_KEY";
	public final static String 		NOTICE_MEMBER_COUNT		= "NOTICE_MEMBER_COUNT";
	
	ConfigApplication               app                    = ConfigApplication.getApplication();
	
	@InjectAll
	Views							views;
	/**
	 * Null selects member mode, in which the send button creates a notice.
	 */
	private GroupItemBean			groupItem;
	private String					mSendObject;
	private String 					mSendObjectNames;
	/**
	 * Kept in a field because the HTTP callback reads it after the request returns.
	 */
	private String                  mContent;
	private int                     mSendCounts;

	private final View.OnClickListener	mClickListener	= new View.OnClickListener()
													{
														@Override
														public void onClick(
																View v)
														{
															// Only the send button is handled; other views
															// sharing this listener are ignored.
															if (v.getId() == R.id.rightBtn)
															{
																if (TextUtils.isEmpty(views.contentEt
																		.getText()
																		.toString()))
																{
																	ToastUtil.makeShortToast(mContext, "请输入通知内容");
																}
																else if (groupItem == null)
																{
																	showLoading();
																	mContent = views.contentEt.getText().toString();
																	
																	YktHttp.groupAskAddGroupAsk(app.getUserID(), mContent, mSendObject)
																			.doHttp(AskAddGroupAskResult.class,
																					new JsonHttpHandler()
																					{

																						@Override
																						public void httpCallBack(
																								Object resultObject,
																								String resultString,
																								int status)
																						{
																							dismissLoading();
																							AskAddGroupAskResult result = (AskAddGroupAskResult) resultObject;
																							if (result != null
																									&& result.ret == 1)
																							{
																								Intent intent = IntentFactory
																										.getGroupChatDetailActivity();
																								GroupAskItem askItem = new GroupAskItem();
																								askItem.content = mContent;
																								// Uses the count passed in when the screen was
																								// opened, which defaults to 0, not a count from the
																								// server.
																								askItem.askNums = mSendCounts;
																								askItem.groupAskId = result.groupAskId;
																								// The detail screen reads this item from its bundle
																								// and loads the thread by groupAskId; finishing
																								// keeps Back from returning to this composer.
																								BaseUtil.serializablePut(intent, askItem);
																								startActivity(intent);
																								finish();

																							}
																						}
																					});
																}
															}
														}
													};

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Registered before the early return below, so onDestroy unregisters in every case.
		EventBus.getDefault().register(this);
		groupItem = (GroupItemBean) getIntent().getSerializableExtra(GROUP_ITEM_KEY);
		mSendObject = getIntent().getStringExtra(NOTICE_MEMBER_IDS_KEY);
		mSendObjectNames = getIntent().getStringExtra(NOTICE_MEMBER_NAMES_KEY);
		// Read from the base class bundle with a default of 0, while the other extras come from
		// getIntent.
		mSendCounts = mBundle.getInt(NOTICE_MEMBER_COUNT, 0);
		if (groupItem != null)
		{
			mymenutop.setRightImage(R.drawable.chat_group);
			mymenutop.setCenterText(groupItem.groupName);
		}
		else
		{
			// Member mode needs recipient ids; without them the screen shows an error toast and
			// closes.
			if (TextUtils.isEmpty(mSendObject))
			{
				ToastUtil.makeShortToast(mContext, "数据异常");
				finish();
				return;
			}
			mymenutop.setRightText("");
			mymenutop.setCenterText("通知");
		}
		// The notice hint is hidden in both modes.
		views.noticeTv.setVisibility(View.GONE);
		views.rightBtn.setOnClickListener(mClickListener);
	}

	public void onEventMainThread(GroupChangedEvent msg)
	{
		// A rename copies name, type and description into groupItem; an empty name falls back to
		// the title "通知".
		if (msg != null && msg.groupItem != null && !msg.isDeleteGroup)
		{
			groupItem.groupName = msg.groupItem.groupName;
			groupItem.groupType = msg.groupItem.groupType;
			groupItem.groupDescribe = msg.groupItem.groupDescribe;
			if (TextUtils.isEmpty(groupItem.groupName))
			{
				mymenutop.setCenterText("通知");
			}
			else
			{
				mymenutop.setCenterText(groupItem.groupName);
			}
		}
		else if (msg != null && msg.isDeleteGroup)
		{
			finish();
		}
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onMenuTopClick(View v, int vID)
	{
		if (vID == R.id.menutop_left)
		{
			finish();
		}
		else if (vID == R.id.menutop_right)
		{
			Intent intent = IntentFactory.getGroupManagerActivity();
			// Hands groupItem to the manager screen under the same key this class reads.
			intent.putExtra(GroupCreateChatActivity.GROUP_ITEM_KEY, groupItem);
			startActivity(intent);
		}
	}

	class Views
	{
		@InjectView(id = R.id.listView)
		XListView	listView;
		@InjectView(id = R.id.contentEt)
		EditText	contentEt;
		@InjectView(id = R.id.noticeTv)
		TextView	noticeTv;
		@InjectView(id = R.id.rightBtn)
		Button		rightBtn;

	}
}
