/*
 * Shows one resident consultation, picked by the RRSIDENT_ASK_ID_KEY extra, as a chat list where
 * the doctor can reply with text, an image or voice and can close or evaluate the consultation.
 * Each load stores the response in result, refills receiveDataList and calls refreshFooterViewLay.
 * That method sets the footer text, the chat input's visibility and communitBtn's icon, enabled
 * state and communitOperate. Replies go through doHttpReceiveAskAll and append the returned item
 * without a reload. Media are uploaded to UpYun first. A TYPE_ASK broadcast, received between
 * onCreate and onDestroy, triggers a full reload.
 */
package com.torrerix.doctor.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import base.library.baseioc.annotation.view.InjectAll;
import base.library.baseioc.annotation.view.InjectView;
import base.library.baseioc.iocutil.BaseUtil;
import base.library.basetools.ListUtils;
import base.view.dialog.BaseDialogClickListener;
import base.view.menutopview.MenuTopListener;
import base.view.pulltorefresh.library.PullToRefreshBase;
import base.view.pulltorefresh.library.PullToRefreshListView;
import base.view.upimg.UpImgHelper;

import com.torrerix.AppUtil;
import com.torrerix.YktHttp;
import com.torrerix.common.CommonResult;
import com.torrerix.common.MessageItemBean;
import com.torrerix.common.ask.AddAskedResult;
import com.torrerix.common.ask.AskInfoListResult;
import com.torrerix.common.ask.AskReceiveListItemBean;
import com.torrerix.common.eventbus.AskItemStatusChangeEvent;
import com.torrerix.config.ConfigApplication;
import com.torrerix.config.IntentFactory;
import com.torrerix.dialog.Common_Dialog_Submit;
import com.torrerix.doctor.R;
import com.torrerix.doctor.adapter.ResidentAskDetailListAdapter;
import com.torrerix.ui.Common_ChatActivity;

import config.http.JsonHttpHandler;
import config.upyuntools.UpYunResult;
import config.upyuntools.UpYunTool;
import config.upyuntools.UpyunFileListener;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 居民咨询详情
 */
public class ResidentAskDetailActivity extends Common_ChatActivity implements MenuTopListener {

	@InjectAll
	Views views;

	class Views {

		@InjectView(id = R.id.refreshListView)
		PullToRefreshListView refreshListView;

		@InjectView(id = R.id.communitBtn)
		ImageView communitBtn;
	}

	private final ConfigApplication app = ConfigApplication.getApplication();
	private ResidentAskDetailListAdapter mAdapter;
	/**
	 * This is the adapter's backing list. It is kept final so the adapter holds the same reference
	 * while loads clear and refill it and replies append to it.
	 */
	private final ArrayList<AskReceiveListItemBean> receiveDataList = new ArrayList<AskReceiveListItemBean>();
	/**
	 * getStringExtra returns null when the extra is absent, so this can end up null despite the ""
	 * default.
	 */
	private String askId = "";
	private View askFooterLay;
	private TextView footerTextView;
	/**
	 * The last list response. refreshFooterViewLay reads it, and it stays null until the first
	 * load answers.
	 */
	private AskInfoListResult result;

	/** 0 关闭咨询 1 评论 */
	private int communitOperate;

	@Override
	public void onMenuTopClick(View v, int vID) {
		if (vID == R.id.menutop_left) {
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mymenutop.setCenterText("咨询");
		setInitContentView(R.layout.ask_detail_activity_layout);
		askId = getIntent().getStringExtra("RRSIDENT_ASK_ID_KEY");
		views.communitBtn.setOnClickListener(mOnClickListener);
		// The footer is inflated once and added before setAdapter, which older ListView versions
		// require. mAdapter is still null at this point; setListViewData sets the real adapter
		// later.
		if(askFooterLay==null){
			askFooterLay = LayoutInflater.from(mContext).inflate(R.layout.ask_list_item_footer_lay, null);
			footerTextView = (TextView)askFooterLay.findViewById(R.id.footerTv);
		}	
		// Pulling up at the end of the list reloads it. Both refresh callbacks fetch the whole
		// thread again rather than another page.
		views.refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		views.refreshListView.getRefreshableView().addFooterView(askFooterLay);
		views.refreshListView.setAdapter(mAdapter);
		views.refreshListView.setOnRefreshListener(listOnRefreshListener2);
		views.communitBtn.setOnClickListener(mOnClickListener);

		// Unregistered in onDestroy.
		registerReceiver(mReceiver, new IntentFilter(AppUtil.getMessageBroadCastString("TYPE_ASK")));
		doHttpAskDoctorGetAskInfoList();
	}

	/**
	 * Does nothing until a list response exists. It scans the loaded items for any with type 0,
	 * and that flag decides the open-state button.
	 */
	private void refreshFooterViewLay() {
		if (result != null) {
			boolean isReply = false;
			for (AskReceiveListItemBean item:receiveDataList) {
				if (item.type == 0) {
					isReply = true;
					break;
				}
			}
			// shutSign 0 with no type-0 item shows the new icon, disabled. With a type-0 item it
			// shows the close icon, enabled, with communitOperate 0, so a tap asks to close.
			// Branches that disable the button leave communitOperate unchanged, since a disabled
			// button gets no clicks.
			if (result.shutSign == 0) {
				if (!isReply) {
					footerTextView.setText(result.askRemind);
					views.communitBtn.setImageResource(R.drawable.inquiry_new);
					views.communitBtn.setEnabled(false);
				}else{
					footerTextView.setText(result.askRemind);
					views.communitBtn.setImageResource(R.drawable.inquiry_close);
					views.communitBtn.setEnabled(true);
					communitOperate = 0;
				}
			} else{
				// Any non-zero shutSign hides the footer and the chat input. status 4 then enables
				// evaluation (communitOperate 1), status 5 shows the closed-ok icon, and any other
				// status, such as 3, shows the waiting icon.
				askFooterLay.setVisibility(View.GONE);
				mChatInputView.setVisibility(View.GONE);
				if (result.status == 4) {
					views.communitBtn.setImageResource(R.drawable.inquiry_view);
					views.communitBtn.setEnabled(true);
					communitOperate = 1;
				} else if (result.status == 5) {
					views.communitBtn.setImageResource(R.drawable.inquiry_close_ok);
					views.communitBtn.setEnabled(false);
				} else {
					views.communitBtn.setImageResource(R.drawable.inquiry_waiting);
					views.communitBtn.setEnabled(false);
				}
			}
		}
	}

	private final PullToRefreshBase.OnRefreshListener2<ListView> listOnRefreshListener2 = new PullToRefreshBase.OnRefreshListener2<ListView>() {

		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			doHttpAskDoctorGetAskInfoList();
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			doHttpAskDoctorGetAskInfoList();
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(mReceiver);
	}

	// 获取问诊记录
	private void doHttpAskDoctorGetAskInfoList() {
		YktHttp.askDoctorGetAskInfoList(askId, "", "").doHttp(AskInfoListResult.class, new JsonHttpHandler() {
			@Override
			public void httpCallBack(Object resultObject, String resultString, int status) {
				// The field is overwritten even by a null response, so a failed reload also stops
				// refreshFooterViewLay from running until a later success.
				result = (AskInfoListResult) resultObject;
				setListViewData();
			}
		});
	}

	// 加载问诊列表数据
	private void setListViewData() {
		// Only ret 1 replaces the list; on failure the items already shown stay.
		if (result != null && result.ret == 1) {
			receiveDataList.clear();
			if (!ListUtils.isEmpty(result.receiveList)) {
				receiveDataList.addAll(result.receiveList);
			}
		}
		// Called on every response, failed ones included, so the pull indicator always stops.
		views.refreshListView.onRefreshComplete();
		// The adapter is created on the first callback, even a failed one, backed by
		// receiveDataList.
		if (mAdapter == null) {
			mAdapter = new ResidentAskDetailListAdapter(mContext, receiveDataList);
			views.refreshListView.setAdapter(mAdapter);
		} else {
			if (result != null && result.ret == 1) {
				mAdapter.notifyDataSetChanged();
			}
		}
		if (result != null && result.ret == 1) {
			refreshFooterViewLay();
			views.refreshListView.getRefreshableView().setSelection(
					views.refreshListView.getRefreshableView().getBottom());
		}
	}

	/** 发送文字 */
	private void doHttpReceiveAskText(String content) {
		doHttpReceiveAskAll(content, "", "", "", "");
	}

	/** 发送图片 */
	private void doHttpReceiveAskImage(String imageurl, String imageTip) {
		// Image and voice replies send a single space as content and fill only their own media
		// fields.
		doHttpReceiveAskAll(" ", imageurl, imageTip, "", "");
	}

	/** 发送语音 */
	private void doHttpReceiveAskSound(String audiourl, String audioTime) {
		doHttpReceiveAskAll(" ", "", "", audiourl, audioTime);
	}

	// 回复询问
	private void doHttpReceiveAskAll(String content, String imageurl, String imageTip, String audiourl, String audioTime) {
		// dismissLoading in the callback runs whatever the response, so the indicator is always
		// cleared.
		showLoading();
		HashMap<String, String> hashMap = new HashMap<String, String>();
		hashMap.put("askId", askId);
		hashMap.put("userId", app.getUserID());
		hashMap.put("content", content);
		// 音频
		hashMap.put("audioUrl", audiourl);
		hashMap.put("audioTime", audioTime);
		// 图片
		hashMap.put("picUrl1", imageurl);
		hashMap.put("picTip1", imageTip);
		// 图片2
		hashMap.put("picUrl2", "");
		hashMap.put("picTip2", "");
		// 图片3
		hashMap.put("picUrl3", "");
		hashMap.put("picTip3", "");
		YktHttp.askDoctorReceiveAsk(hashMap).doHttp(AddAskedResult.class, new JsonHttpHandler() {
			@Override
			public void httpCallBack(Object resultObject, String resultString, int status) {
				// This local shadows the result field. refreshFooterViewLay still reads the field
				// from the last list load, now with the new item in receiveDataList.
				AddAskedResult result = (AddAskedResult) resultObject;
				if(result!=null  && result.result!=null){
					receiveDataList.add(result.result);
					mAdapter.notifyDataSetChanged();
					// Picked image paths are cleared only after the server accepts the reply.
					UpImgHelper.getInstance().selectedPaths.clear();
					refreshFooterViewLay();
				}
				dismissLoading();
			}
		});
	}

	// 关闭咨询
	private void doHttpAskDoctorAskShut() {
		// On ret 1 the closed state is mirrored locally instead of reloading: footer and input
		// hidden, waiting icon, button disabled.
		YktHttp.askDoctorAskShut(askId, app.getUserID()).doHttp(CommonResult.class, new JsonHttpHandler() {
			@Override
			public void httpCallBack(Object resultObject, String resultString, int status) {
				CommonResult result = (CommonResult) resultObject;
				if (result != null && result.ret == 1) {
					askFooterLay.setVisibility(View.GONE);
					views.communitBtn.setImageResource(R.drawable.inquiry_waiting);
					views.communitBtn.setEnabled(false);
					mChatInputView.setVisibility(View.GONE);
					AskItemStatusChangeEvent event = new AskItemStatusChangeEvent();
					event.askId = askId;
					// Lets other screens mark this consultation as closed. Locally, status 3 shows
					// the same waiting state as refreshFooterViewLay.
					event.status = 3;
					event.shutSign = 1;
					EventBus.getDefault().post(event);
				}
			}
		});
	}

	private final View.OnClickListener mOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.communitBtn:
				// communitOperate 0 needs confirmation, and only the dialog_submit button starts
				// the close. Value 1 opens evaluation with the same extra key this screen reads.
				if (communitOperate == 0) {
					Common_Dialog_Submit dialog_Submit = new Common_Dialog_Submit(mContext, "是否确认关闭此次问诊？",new BaseDialogClickListener() {
						@Override
						public void onDialogItemClick(View v, Object tag) {
							if (v.getId() == R.id.dialog_submit) {
								doHttpAskDoctorAskShut();
							}
						}
					});
					dialog_Submit.show();
				} else if (communitOperate == 1) {
					Intent intent = IntentFactory.getAskEvaluateActivity();
					intent.putExtra("RRSIDENT_ASK_ID_KEY", askId);
					startActivity(intent);
				}
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void sendMsgVoice(final String mp3FilePath, final long length) {
		// Integer division by 1000 drops the remainder, so 2500 gives "2".
		final String audioTime = length/1000+"";
		new UpYunTool(mContext, mp3FilePath,new UpyunFileListener() {
			@Override
			public void onUpyunFileBack(UpYunResult result) {
				// Nothing is sent when the upload does not report success.
				if (result.isTrueUpYun) {
					doHttpReceiveAskSound(result.fileUrl, audioTime);
				}
			}
		}).doUpyunSound();
	}

	@Override
	public void sendMsgText(String text) {
		doHttpReceiveAskText(text);
	}

	@Override
	public void sendMsgImage(String bigPath,String smallPath) {
		// Only smallPath is uploaded, and the reply carries the upload's thumbUrl and picTip.
		new UpYunTool(mContext, smallPath, new UpyunFileListener() {
			@Override
			public void onUpyunFileBack(UpYunResult result) {
				if (result.isTrueUpYun) {
					doHttpReceiveAskImage(result.thumbUrl, result.picTip);
				}
			}
		}).doUpyunImage();
	}

	@Override
	public void onMp3PlayStart(String mp3Url) {
		// Tells the adapter which item's audio is playing; onMp3PlayStop clears it with an empty
		// string.
		mAdapter.setPlayUrl(mp3Url);
	}

	@Override
	public void onMp3PlayStop() {
		mAdapter.setPlayUrl("");
	}

	private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The message must deserialize to a non-null bean, but its contents are not used; any
			// such message reloads the whole thread.
			if (AppUtil.getMessageBroadCastString("TYPE_ASK").equals(intent.getAction())) {
				MessageItemBean message = BaseUtil.serializableGet(intent, MessageItemBean.class);
				if (message != null) {
					doHttpAskDoctorGetAskInfoList();
				}
			}
		}
	};

}
