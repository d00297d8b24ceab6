/*
 * Shows the reply thread of one group notice and lets the doctor add text, image or voice replies
 * to it. The bundle either carries an existing GroupAskItem, or carries member ids and a count
 * when no item exists. Without an item, sending is limited to text and pulling is disabled. The
 * first text creates the notice via groupAskAddGroupAsk, which sets mGroupAskItemInfo, switches
 * the screen to item mode and loads the thread. A broadcast receiver, registered in onCreate and
 * unregistered in onDestroy, reloads the thread when a group-ask message for this notice's id
 * arrives.
 */
package com.torrerix.doctor.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import base.library.baseioc.annotation.view.InjectAll;
import base.library.baseioc.annotation.view.InjectView;
import base.library.baseioc.iocutil.BaseUtil;
import base.library.basetools.ListUtils;
import base.library.basetools.TimeUtils;
import base.view.menutopview.MenuTopListener;
import base.view.pulltorefresh.library.PullToRefreshBase;
import base.view.pulltorefresh.library.PullToRefreshListView;

import com.torrerix.AppUtil;
import com.torrerix.YktHttp;
import com.torrerix.common.MessageItemBean;
import com.torrerix.common.groupask.AskAddGroupAskResult;
import com.torrerix.common.groupask.GetGroupAskInfoListResult;
import com.torrerix.common.groupask.GroupAskAddGroupAskedResult;
import com.torrerix.common.groupask.GroupAskInfoItem;
import com.torrerix.common.groupask.GroupAskItem;
import com.torrerix.config.ConfigApplication;
import com.torrerix.doctor.R;
import com.torrerix.doctor.adapter.GroupChatDetailListAdapter;
import com.torrerix.ui.Common_ChatActivity;

import config.http.JsonHttpHandler;
import config.upyuntools.UpYunResult;
import config.upyuntools.UpYunTool;
import config.upyuntools.UpyunFileListener;

import java.util.ArrayList;
import java.util.HashMap;

public class GroupChatDetailActivity extends Common_ChatActivity implements MenuTopListener
{
	public final static String		GROUP_ITEM_KEY			= "GROUP_ITEM_KEY";
	/**
	 * Read in onCreate only when the bundle carries no GroupAskItem.
	 */
	public final static String		NOTICE_MEMBER_IDS_KEY	= "NOTICE_MEMBER_IDS_KEY";
	public final static String		NOTICE_MEMBER_NAMES_KEY	= "NOTICE_MEMBER_NAMES_KEY";
	public final static String 		NOTICE_MEMBER_COUNT		= "NOTICE_MEMBER_COUNT";
	
	private final ConfigApplication app	                    = ConfigApplication.getApplication();

	@InjectAll
	Views							views;
	/**
	 * Null until a notice exists; updateUIByInfo, sendMsgText and the receiver all branch on this
	 * being null.
	 */
	private GroupAskItem			mGroupAskItemInfo;
	/**
	 * Member id string passed unchanged to groupAskAddGroupAsk as the recipients of a new notice.
	 */
	private String					mSendObject;
	private GroupChatDetailListAdapter  mAdapter;
	/**
	 * Shown in the title only until a notice exists; after that askNums from the server is used.
	 */
	private int                     mSendCounts;
	
	/**
	 * Sent with each list request; a page shorter than this means there are no older rows, so
	 * pulling down is then turned off.
	 */
	private final int							pagesize	       = 10;
	/**
	 * Shared with the adapter, which renders it directly, so every change here must be followed by
	 * notifyDataSetChanged; older pages are inserted at the front and new replies appended at the
	 * end.
	 */
	private final ArrayList<GroupAskInfoItem>	listDatas	       = new ArrayList<GroupAskInfoItem>();

	// 收到本群通知的新消息时刷新列表
	private final BroadcastReceiver	mReceiver	       = new BroadcastReceiver()
	                                                           {
		                                                           @Override
		                                                           public void onReceive(
		                                                                   Context context,
		                                                                   Intent intent)
		                                                           {
			                                                           MessageItemBean message = BaseUtil.serializableGet(intent, MessageItemBean.class);
			                                                           // Ignores messages for other notices and does
			                                                           // nothing while no notice exists, so
			                                                           // doHttpGetGroupChatListInfo is never reached with a
			                                                           // null item from here.
			                                                           if(message!=null&&"TYPE_GROUPASK".equals(message.type)
					                                                           &&mGroupAskItemInfo!=null&&mGroupAskItemInfo.groupAskId!=null&&mGroupAskItemInfo.groupAskId.equals(message.taskid))
			                                                           {
				                                                           // An empty cursor reloads the first page and
				                                                           // replaces the whole list.
				                                                           doHttpGetGroupChatListInfo("");
			                                                           }
		                                                           }
	                                                           };

	
	@Override
	public void onMenuTopClick(View v, int vID)
	{
		if (vID == R.id.menutop_left)
		{
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setInitContentView(R.layout.groupchat_detail_act_layout);
		mGroupAskItemInfo = BaseUtil.serializableGet(mBundle, GroupAskItem.class);
		if(mGroupAskItemInfo == null)
		{
		    this.mSendObject = mBundle.getString(NOTICE_MEMBER_IDS_KEY);
            this.mSendCounts = mBundle.getInt(NOTICE_MEMBER_COUNT, 0);
		}
		
		// The adapter gets the same listDatas instance that the HTTP callbacks later modify.
		mAdapter = new GroupChatDetailListAdapter(mContext, listDatas);
		views.refreshListView.setAdapter(mAdapter);
		views.refreshListView.setOnRefreshListener(listOnRefreshListener2);

		// Runs after the list view is set up because it may change the list's pull mode.
		updateUIByInfo();
		if (mGroupAskItemInfo != null)
		{
			// The list request needs groupAskId, so it is skipped in new-notice mode.
			doHttpGetGroupChatListInfo("");
		}

		
		IntentFilter filter = new IntentFilter();
		// The action is built from the same type tag the receiver checks on each message.
		filter.addAction(AppUtil.getMessageBroadCastString("TYPE_GROUPASK"));
		mContext.registerReceiver(mReceiver, filter);
	}

	@Override
	protected void onDestroy()
	{
		mContext.unregisterReceiver(mReceiver);
		super.onDestroy();
	}
	
	private void updateUIByInfo()
	{
		if (mGroupAskItemInfo != null)
		{
			// For example askNums 5 gives the title "通知（5人)".
			mymenutop.setCenterText("通知（" + mGroupAskItemInfo.askNums + "人)");
			setOnlyTextSend(false);
		}
		else
		{
			mymenutop.setCenterText("通知（" + mSendCounts + "人)");
			// Image and voice replies post to a groupAskId, so they are held back until the first
			// text has created the notice.
			setOnlyTextSend(true);
			views.refreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
		}
	}

	@Override
	public void onMp3PlayStart(String mp3Url)
	{
		// The adapter marks the row playing this URL; an empty string clears the mark.
		mAdapter.setPlayUrl(mp3Url);
	}

	@Override
	public void onMp3PlayStop()
	{
		mAdapter.setPlayUrl("");
	}

	// 发送语音
	@Override
	public void sendMsgVoice(final String mp3FilePath, long audioTime)
	{
		// Milliseconds become whole seconds by integer division, e.g. 2500 ms gives "2".
		final String audioTimeText = audioTime/1000+"";
		new UpYunTool(mContext, mp3FilePath, new UpyunFileListener()
		{

			@Override
			public void onUpyunFileBack(UpYunResult result)
			{
				// If the upload fails nothing is sent and no message is shown.
				if (result.isTrueUpYun)
				{
					doHttpReceiveAskSound(result.fileUrl,audioTimeText);
				}

			}
		}).doUpyunSound();
	}
	
	@Override
	public void sendMsgText(String content)
	{
	    if(mGroupAskItemInfo != null)
	    {
	        doHttpReceiveAskText(content);
	    }
	    else
	    {
	        doHttpAskAddGroupAsk(content);
	    }
	}

	// 发送图片
	@Override
	public void sendMsgImage(final String bigPath, final String smallPath)
	{
		// Only the small image is uploaded, and its thumbnail URL and tip are what the reply
		// carries.
		new UpYunTool(mContext, smallPath, new UpyunFileListener()
		{
		    
            @Override
            public void onUpyunFileBack(UpYunResult result)
            {
                if (result.isTrueUpYun)
                {
                    doHttpReceiveAskImage(result.thumbUrl, result.picTip);
                }
            }
        }).doUpyunImage();
	}

	//--------------------------------------------------------------------------
	// 刷新
	private final PullToRefreshBase.OnRefreshListener2<ListView>   listOnRefreshListener2	= new PullToRefreshBase.OnRefreshListener2<ListView>()
	{

		@Override
		public void onPullDownToRefresh(
				PullToRefreshBase<ListView> refreshView)
		{
			// Pull-down fetches rows older than the first row in the list, using its receiveId as
			// the cursor; an empty list falls back to the first page.
			int size = ListUtils.getSize(listDatas);
			String askidString = "";
			if (size > 0)
			{
				askidString = new String(listDatas.get(0).receiveId);
			}

			doHttpGetGroupChatListInfo(askidString);
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
		{
			// Pull-up discards the list and reloads the newest page.
			doHttpGetGroupChatListInfo("");
		}
	};
	
	/**
	 * An empty askidString loads the first page and replaces listDatas; a non-empty one loads the
	 * page before that receiveId and prepends it. mGroupAskItemInfo must be non-null.
	 */
	private void doHttpGetGroupChatListInfo(final String askidString)
	{
		showLoading();
		YktHttp.groupAskGetGroupAskInfoList(app.getUserID(),mGroupAskItemInfo.groupAskId, askidString, pagesize + "")
		.doHttp(GetGroupAskInfoListResult.class, new JsonHttpHandler()
		{

			@Override
			public void httpCallBack(Object resultObject, String resultString,
					int status)
			{
				dismissLoading();
				GetGroupAskInfoListResult result = (GetGroupAskInfoListResult) resultObject;
				if(result!=null&&result.ret == 1)
				{
					if (TextUtils.isEmpty(askidString))
					{
						listDatas.clear();
					}			
					// Inserting at index 0 keeps the older page above the rows already shown.
					listDatas.addAll(0, result.receiveList);
					
					// With pagesize 10, a reply of 4 rows sets PULL_FROM_END so no further older
					// pages are requested, while 10 rows sets BOTH.
					if (ListUtils.getSize(result.receiveList) < pagesize)
					{
						views.refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
					}
					else
					{
						views.refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
					}
					
					// When the server's member count differs, the count and doctor name are copied
					// and the title is rebuilt.
					if (mGroupAskItemInfo != null && mGroupAskItemInfo.askNums != result.askNums)
					{
						mGroupAskItemInfo.askNums = result.askNums;
						mGroupAskItemInfo.doctorName = result.doctorName;
						updateUIByInfo();
					}
				}
				else
				{
					 // On a failed or rejected response the list is left as it was and pulling
					 // stays enabled while a notice exists.
					 if(mGroupAskItemInfo == null)
	                 {
	                    views.refreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
	                 }
					 else
					 {
						 views.refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
					 }
				}
				// Stops the refresh spinner whether or not the request succeeded.
				views.refreshListView.onRefreshComplete();
				mAdapter.notifyDataSetChanged();
			}

		});
	}
	
	private void doHttpAskAddGroupAsk(final String content)
	{
		showLoading();
		YktHttp.groupAskAddGroupAsk(app.getUserID(), content, mSendObject)
				.doHttp(AskAddGroupAskResult.class, new JsonHttpHandler()
				{

					@Override
					public void httpCallBack(Object resultObject,
							String resultString, int status)
					{
						dismissLoading();
						AskAddGroupAskResult result = (AskAddGroupAskResult) resultObject;
						if (result != null
								&& result.ret == 1)
						{
							// Builds the local notice from the response with the device's current
							// time, then switches the screen to item mode and loads the thread.
							mGroupAskItemInfo = new GroupAskItem();
							mGroupAskItemInfo.content = content;
							mGroupAskItemInfo.askNums = result.askNums;
							mGroupAskItemInfo.groupAskId = result.groupAskId;					
							mGroupAskItemInfo.createTime = TimeUtils.getCurrentTime();
							updateUIByInfo();
							doHttpGetGroupChatListInfo("");
						}
					}

				});
	}
	
	// 发送文字
	private void doHttpReceiveAskText(String content)
	{
		doHttpReceiveAskAll(content, "", "", "", "");
	}

	// 发送图片
	private void doHttpReceiveAskImage(String picurl, String picTip)
	{
		// Image and voice replies send a single space as content; text replies send empty picture
		// and audio fields.
		doHttpReceiveAskAll(" ", picurl, picTip, "", "");
	}

	// 发送语音
	private void doHttpReceiveAskSound(String audiourl, String audioTime)
	{
		doHttpReceiveAskAll(" ", "", "", audiourl, audioTime);
	}

	private void doHttpReceiveAskAll(final String content, final String picUrl,
			final String picTip, final String audioUrl, final String audioTime)
	{
		showLoading();
		String groupAskId = mGroupAskItemInfo.groupAskId;
		String userId = app.getUserID();
		// Fixed value sent as userType with every reply.
		String userType = "0";

		// 图片参数最多3组，不足的放空
		HashMap<String, String> hashMap = new HashMap<String, String>();
		hashMap.put("groupAskId", groupAskId);
		hashMap.put("content", content);
		hashMap.put("audioUrl", audioUrl);
		hashMap.put("audioTime", audioTime);
		// Only the first of the three picture slots is used; the other two are always sent empty.
		hashMap.put("picUrl1", picUrl);
		hashMap.put("picTip1", picTip);
		hashMap.put("picUrl2", "");
		hashMap.put("picTip2", "");
		hashMap.put("picUrl3", "");
		hashMap.put("picTip3", "");
		hashMap.put("userType", userType);
		hashMap.put("userId", userId);

		YktHttp.groupAskAddGroupAsked(hashMap).doHttp(GroupAskAddGroupAskedResult.class,
				new JsonHttpHandler()
				{

					@Override
					public void httpCallBack(Object resultObject,
							String resultString, int status)
					{
						dismissLoading();
						GroupAskAddGroupAskedResult result = (GroupAskAddGroupAskedResult) resultObject;
						if(result!=null&&result.ret ==1)
						{
							// The returned reply is appended, so the newest reply is at the
							// bottom.
							listDatas.add(result.result);
						}
						mAdapter.notifyDataSetChanged();
					}

				});
	}
	
	
	class Views
	{
		@InjectView(id = R.id.refreshListView)
		PullToRefreshListView	refreshListView;
	}
}
