/*
 * Chat screen for a resident's question, built on Common_ChatActivity. It reads the question id
 * from the intent and shows replies in a pull-to-refresh list that refreshes from the end. Voice
 * and image messages are first uploaded with UpYunTool, and only a successful upload callback
 * passes the file URL on to the matching send method. doHttpReceiveAskAll posts a doctor reply
 * with the question id, user id, text, audio and one filled picture slot. It appends the returned
 * item to receiveDataList, which the adapter shares.
 */
package com.torrerix.doctor.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import base.library.baseioc.annotation.view.InjectAll;
import base.library.baseioc.annotation.view.InjectView;
import base.view.menutopview.MenuTopListener;
import base.view.pulltorefresh.library.PullToRefreshBase;
import base.view.pulltorefresh.library.PullToRefreshListView;
import base.view.upimg.UpImgHelper;

import com.torrerix.YktHttp;
import com.torrerix.common.ask.AddAskedResult;
import com.torrerix.common.ask.AskReceiveListItemBean;
import com.torrerix.config.ConfigApplication;
import com.torrerix.doctor.R;
import com.torrerix.doctor.adapter.ResidentMessageAdapter;
import com.torrerix.ui.Common_ChatActivity;

import config.http.JsonHttpHandler;
import config.upyuntools.UpYunResult;
import config.upyuntools.UpYunTool;
import config.upyuntools.UpyunFileListener;

import java.util.ArrayList;
import java.util.HashMap;

public class ResidentMessageActivity extends Common_ChatActivity implements MenuTopListener {

	class Views {
		@InjectView(id = R.id.refreshListView)
		PullToRefreshListView refreshListView;
	}

	private final ConfigApplication app = ConfigApplication.getApplication();
	@InjectAll
	Views views;
	private final ArrayList<AskReceiveListItemBean> receiveDataList = new ArrayList<AskReceiveListItemBean>();
	/**
	 * The adapter shares receiveDataList, so adding to that list and notifying is what shows a new
	 * reply.
	 */
	private final ResidentMessageAdapter mAdapter = new ResidentMessageAdapter(mContext, receiveDataList);
	/**
	 * Starts as "", but getStringExtra returns null when the intent lacks the extra, so after
	 * onCreate it can be null.
	 */
	private String askId = "";
	/**
	 * Both pull directions call the same loader. With PULL_FROM_END as the mode set in onCreate,
	 * only the pull-up side is offered.
	 */
	private final PullToRefreshBase.OnRefreshListener2<ListView> listOnRefreshListener2 = new PullToRefreshBase.OnRefreshListener2<ListView>() {

		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			doHttpGetMsgList();
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			doHttpGetMsgList();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mymenutop.setCenterText("王晓明");
		setInitContentView(R.layout.ask_detail_activity_layout);
		askId = getIntent().getStringExtra("RRSIDENT_ASK_ID_KEY");
		// Only pulling up at the end of the list triggers a refresh.
		views.refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		views.refreshListView.setAdapter(mAdapter);
		views.refreshListView.setOnRefreshListener(listOnRefreshListener2);
		doHttpGetMsgList();
	}

	@Override
	public void onMenuTopClick(View v, int vID) {
		if (vID == R.id.menutop_left) {
			finish();
		}
	}

	@Override
	public void onMp3PlayStop() {

	}

	@Override
	public void onMp3PlayStart(String mp3Url) {

	}

	@Override
	public void sendMsgVoice(final String mp3FilePath, final long length) {
		// The length is in milliseconds and is cut to whole seconds by integer division. For
		// example, 4500 ms gives "4" and 800 ms gives "0".
		final String audioTime = length / 1000 + "";
		UpYunTool upYunTool = new UpYunTool(mContext, mp3FilePath, new UpyunFileListener() {

			@Override
			public void onUpyunFileBack(UpYunResult result) {
				// A failed upload sends nothing and shows nothing.
				if (result.isTrueUpYun == true) {
					doHttpSendMsgSound(result.fileUrl, audioTime);
				}
			}
		});
		upYunTool.doUpyunSound();
	}

	@Override
	public void sendMsgText(String text) {
		doHttpSendMsgText(text);
	}

	@Override
	public void sendMsgImage(String bigPicPath, String smallPicPath) {
		// Only smallPicPath is uploaded, and the reply is sent with the thumbUrl and picTip from
		// the upload result.
		UpYunTool upYunTool = new UpYunTool(mContext, smallPicPath, new UpyunFileListener() {

			@Override
			public void onUpyunFileBack(UpYunResult result) {
				if (result.isTrueUpYun == true) {
					doHttpSendMsgImage(result.thumbUrl, result.picTip);
				}
			}
		});
		upYunTool.doUpyunImage();
	}

	/**
	 * 获得最新的消息信息
	 */
	private void doHttpGetMsgList() {

	}

	private void doHttpSendMsgText(String text) {

	}

	private void doHttpSendMsgSound(final String audioUrl, final String audioTime) {

	}

	private void doHttpSendMsgImage(final String imageurl, final String imageTip) {

	}

	/**
	 * 医生进行回复
	 */
	private void doHttpReceiveAskAll(String content, String imageurl, String imageTip, String audiourl, String audioTime) {
		// The loading indicator is dismissed in the callback, which runs dismissLoading on every
		// outcome.
		showLoading();
		HashMap<String, String> hashMap = new HashMap<String, String>();
		hashMap.put("askId", askId);
		hashMap.put("userId", app.getUserID());
		hashMap.put("content", content);
		hashMap.put("audioUrl", audiourl);
		hashMap.put("audioTime", audioTime);

		hashMap.put("picUrl1", imageurl);
		hashMap.put("picTip1", imageTip);
		// Only the first picture slot carries data; slots two and three are always sent as empty
		// strings.
		hashMap.put("picUrl2", "");
		hashMap.put("picTip2", "");
		hashMap.put("picUrl3", "");
		hashMap.put("picTip3", "");
		YktHttp.askDoctorReceiveAsk(hashMap).doHttp(AddAskedResult.class, new JsonHttpHandler() {

			@Override
			public void httpCallBack(Object resultObject, String resultString, int status) {
				AddAskedResult result = (AddAskedResult) resultObject;
				// A reply is shown only when both the response and its result item are non-null.
				if (result != null && result.result != null) {
					receiveDataList.add(result.result);
					mAdapter.notifyDataSetChanged();
					// The shared selectedPaths collection is cleared only when a reply comes back. On
					// failure its contents stay.
					UpImgHelper.getInstance().selectedPaths.clear();
				}
				// Runs on success and failure alike, so the indicator shown at the start never
				// stays up after a callback.
				dismissLoading();
			}
		});
	}

}
