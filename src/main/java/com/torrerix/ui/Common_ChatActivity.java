/*
 * Base chat screen. A subclass's layout sits in container_basechat above an input bar that
 * switches between a text field and a hold-to-record button. Text, images picked through
 * UpImgHelper and recorded voice go to the abstract send methods. Recording uses MediaRecorder
 * with a one-second tick on mHandler, and playback uses one MediaPlayer at a time. Starting a
 * recording stops playback, and onPause stops both, discarding any recording. Subclasses may call
 * setInitContentView only after super.onCreate, because container is found there.
 */
package com.torrerix.ui;

import android.content.Intent;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import base.library.baseioc.iocutil.BaseUtil;
import base.view.upimg.TakeAndGetPictureDialog;
import base.view.upimg.UpImgHelper;
import baseconfig.tools.ToastUtil;

import com.torrerix.library.R;

import config.ui.BaseAppActivity;

import java.io.File;

/**
 * 聊天页面基类：子类布局放在container_basechat，下方是输入栏mChatInputView（文字、图片、按住录音）。
 * 发送交给子类的sendMsgText / sendMsgImage(原图, 压缩图) / sendMsgVoice(录音文件, 毫秒)；
 * playMp3播放语音，开始/结束时回调onMp3PalyStart / onMp3PlayStop。
 */
public abstract class Common_ChatActivity extends BaseAppActivity implements View.OnClickListener, View.OnTouchListener,
		MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

	/**
	 * Longest recording in milliseconds. recordTick stops and sends once it is reached, and
	 * stopRecord caps the reported length at it.
	 */
	private static final int MAX_RECORD_MS = 60000;

	protected View mChatInputView;
	private View containerText, containerSpeech, sendImage, division, sendText, speechDel;
	private ViewGroup container;
	private EditText contentET;
	private ImageView sendSpeech, statusImage;
	private TextView statusTime, speechText;
	/**
	 * True while the hold-to-record button is shown instead of the text field.
	 */
	private boolean isSpeechMode;

	/**
	 * Non-null only while a recording runs, and stopRecord uses that to tell whether there is
	 * anything to stop.
	 */
	private MediaRecorder recorder;
	private File recordFile;
	private long recordStart;
	private MediaPlayer player;
	/**
	 * URL of the current player, so calling playMp3 again with the same URL stops it instead.
	 */
	private String playUrl;
	private final Handler mHandler = new Handler();

	/** 录音计时，满60秒自动发送 */
	private final Runnable recordTick = new Runnable() {
		@Override
		public void run() {
			// Shown in whole seconds, so 3500 ms reads 3". The task reposts itself every second
			// until 60000 ms is reached.
			long ms = System.currentTimeMillis() - recordStart;
			statusTime.setText(ms / 1000 + "\"");
			if (ms >= MAX_RECORD_MS) {
				stopRecord(true);
			} else {
				mHandler.postDelayed(this, 1000);
			}
		}
	};

	public abstract void sendMsgText(String text);

	/** @param bigPath 选中的图片 @param smallPath 压缩后的图片 */
	public abstract void sendMsgImage(String bigPath, String smallPath);

	/** @param length 录音时长，毫秒 */
	public abstract void sendMsgVoice(String filePath, long length);

	public abstract void onMp3PlayStart(String mp3Url);

	public abstract void onMp3PlayStop();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		// Calls the base version directly, because this class's override needs container, which is
		// not found until the next line.
		super.setInitContentView(R.layout.common_chat_layout);
		container = (ViewGroup) findViewById(R.id.container_basechat);
		mChatInputView = findViewById(R.id.chatinputview);
		speechDel = findViewById(R.id.speechdel_indicator);
		statusImage = (ImageView) findViewById(R.id.chat_speechstatus_image);
		statusTime = (TextView) findViewById(R.id.chat_speechstatus_time);
		containerText = findViewById(R.id.chat_container_text);
		containerSpeech = findViewById(R.id.chat_container_speech);
		contentET = (EditText) findViewById(R.id.chat_contentET);
		speechText = (TextView) findViewById(R.id.chat_sendspeech_textdel);
		sendImage = findViewById(R.id.chat_sendimage);
		division = findViewById(R.id.chat_divisionImg);
		sendSpeech = (ImageView) findViewById(R.id.chat_sendspeech);
		sendText = findViewById(R.id.chat_sendtext);
		sendImage.setOnClickListener(this);
		sendSpeech.setOnClickListener(this);
		sendText.setOnClickListener(this);
		speechText.setOnTouchListener(this);
	}

	/** 子类布局放在输入栏之上 */
	@Override
	protected void setInitContentView(int layoutId) {
		container.removeAllViews();
		container.addView(LayoutInflater.from(this).inflate(layoutId, container, false));
		// Injection runs again over the whole window, so views in the subclass layout get bound.
		BaseUtil.initInjectAll(this, getWindow().getDecorView());
	}

	/** true：只能发文字（隐藏图片和语音按钮） */
	public void setOnlyTextSend(boolean onlyText) {
		int v = onlyText ? View.GONE : View.VISIBLE;
		sendImage.setVisibility(v);
		division.setVisibility(v);
		sendSpeech.setVisibility(v);
		if (onlyText) {
			// Leaves speech mode, so no hidden record button stays active.
			setSpeechMode(false);
		}
	}

	private void setSpeechMode(boolean speech) {
		isSpeechMode = speech;
		containerText.setVisibility(speech ? View.GONE : View.VISIBLE);
		sendText.setVisibility(speech ? View.GONE : View.VISIBLE);
		containerSpeech.setVisibility(speech ? View.VISIBLE : View.GONE);
		sendSpeech.setImageResource(speech ? android.R.drawable.ic_menu_edit : android.R.drawable.ic_btn_speak_now);
	}

	@Override
	public void onClick(View v) {
		if (v == sendText) {
			String text = contentET.getText().toString().trim();
			if (text.length() == 0) {
				ToastUtil.makeShortToast(mContext, "请输入内容");
				return;
			}
			contentET.setText("");
			sendMsgText(text);
		} else if (v == sendImage) {
			// Set up before the dialog so that the result handler below can use the helper.
			UpImgHelper.getInstance().initialize(this, 1, 640);
			new TakeAndGetPictureDialog(this).show();
		} else if (v == sendSpeech) {
			setSpeechMode(!isSpeechMode);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK with a request code from TakeAndGetPictureDialog.REQUEST_CAMERA to
		// UpImgHelper.REQUEST_CROP, inclusive, is passed to the helper.
		if (resultCode != RESULT_OK || requestCode < TakeAndGetPictureDialog.REQUEST_CAMERA || requestCode > UpImgHelper.REQUEST_CROP) {
			return;
		}
		UpImgHelper helper = UpImgHelper.getInstance();
		helper.onUpImgActivityResult(this, requestCode, resultCode, data);
		if (!helper.selectedPaths.isEmpty()) {
			// Sends the last selected path together with its compressed copy.
			String path = helper.selectedPaths.get(helper.selectedPaths.size() - 1);
			sendMsgImage(path, helper.getImageCompressPath(path));
		}
	}

	/** 按住录音，松开发送，手指移到按钮上方松开则取消 */
	@Override
	public boolean onTouch(View v, MotionEvent e) {
		switch (e.getAction()) {
		case MotionEvent.ACTION_DOWN:
			startRecord();
			break;
		case MotionEvent.ACTION_MOVE:
			// A negative y means the finger is above the button's top edge. The cancel indicator
			// shows only while a recording runs.
			speechDel.setVisibility(recorder != null && e.getY() < 0 ? View.VISIBLE : View.GONE);
			break;
		case MotionEvent.ACTION_UP:
			// Releasing above the top edge cancels; releasing anywhere else sends.
			stopRecord(e.getY() >= 0);
			break;
		case MotionEvent.ACTION_CANCEL:
			stopRecord(false);
			break;
		}
		// Every event is consumed, so the button keeps receiving moves and the up.
		return true;
	}

	private void startRecord() {
		stopMp3();
		// The start time in the name gives each recording its own file in the cache directory.
		recordFile = new File(getCacheDir(), "voice_" + System.currentTimeMillis() + ".m4a");
		recorder = new MediaRecorder();
		try {
			recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
			recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
			recorder.setOutputFile(recordFile.getPath());
			recorder.prepare();
			recorder.start();
		} catch (Exception ex) {
			// On failure the recorder is released and cleared, so a later stopRecord does nothing.
			recorder.release();
			recorder = null;
			ToastUtil.makeShortToast(mContext, "无法录音");
			return;
		}
		recordStart = System.currentTimeMillis();
		speechText.setText("松开 发送");
		statusTime.setText("0\"");
		statusImage.setVisibility(View.VISIBLE);
		statusTime.setVisibility(View.VISIBLE);
		// The first tick comes one second after start.
		mHandler.postDelayed(recordTick, 1000);
	}

	private void stopRecord(boolean send) {
		if (recorder == null) {
			return;
		}
		mHandler.removeCallbacks(recordTick);
		// Capped so that a tick arriving late still reports at most 60000 ms.
		long length = Math.min(System.currentTimeMillis() - recordStart, MAX_RECORD_MS);
		try {
			recorder.stop();
		} catch (RuntimeException ex) {
			send = false;
		}
		recorder.release();
		recorder = null;
		speechText.setText("按住 说话");
		statusImage.setVisibility(View.GONE);
		statusTime.setVisibility(View.GONE);
		speechDel.setVisibility(View.GONE);
		// Recordings under one second are dropped, so releasing at 800 ms shows the too-short
		// toast.
		if (send && length >= 1000) {
			sendMsgVoice(recordFile.getPath(), length);
		} else {
			// Dropped files are deleted here. Sent files are left for the subclass.
			recordFile.delete();
			if (send) {
				ToastUtil.makeShortToast(mContext, "说话时间太短");
			}
		}
	}

	/** 播放语音；再点正在播放的语音则停止 */
	public void playMp3(String url) {
		// Compared before stopMp3 clears playUrl.
		boolean same = url.equals(playUrl);
		stopMp3();
		if (same) {
			return;
		}
		playUrl = url;
		player = new MediaPlayer();
		player.setOnPreparedListener(this);
		player.setOnCompletionListener(this);
		player.setOnErrorListener(this);
		try {
			player.setDataSource(url);
			// Preparation is asynchronous, and playback starts in onPrepared.
			player.prepareAsync();
		} catch (Exception ex) {
			// A setup failure goes through stopMp3, so subclasses get onMp3PlayStop without a
			// matching onMp3PlayStart.
			stopMp3();
			return;
		}
		// Reported once preparing begins, before any audio is heard.
		onMp3PlayStart(url);
	}

	public void stopMp3() {
		// Does nothing when no player exists, so onMp3PlayStop fires at most once per player.
		if (player != null) {
			player.release();
			player = null;
			playUrl = null;
			onMp3PlayStop();
		}
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		mp.start();
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		stopMp3();
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		stopMp3();
		// Returning true marks the error as handled, so MediaPlayer does not also call
		// onCompletion.
		return true;
	}

	@Override
	protected void onPause() {
		// Leaving the screen discards an active recording and stops playback.
		stopRecord(false);
		stopMp3();
		super.onPause();
	}
}
