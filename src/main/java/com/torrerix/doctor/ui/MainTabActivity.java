/*
 * Hosts the doctor app's five-tab main screen with a right-hand sliding message panel, and keeps
 * two loops running on mHandler: message 1 retries binding the push registration id to the user
 * every minute until the server accepts it, and message 2 sends a heartbeat every ten minutes.
 * onCreate starts push, both loops, the tabs and EventBus before routing any MessageItemBean from
 * the launch bundle, and onNewIntent routes one from a later intent. EventBus events on the main
 * thread handle forced logout, unread-count changes and login. onDestroy removes both pending loop
 * messages and unregisters.
 */
package com.torrerix.doctor.ui;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import base.library.baseioc.iocutil.BaseUtil;
import base.library.basetools.TelePhoneUtil;
import base.view.viewpager.IndicatorViewPager;

import com.umeng.message.PushAgent;
import com.umeng.message.UmengRegistrar;
import com.torrerix.YktHttp;
import com.torrerix.common.CommonResult;
import com.torrerix.common.MessageItemBean;
import com.torrerix.common.bundle.WebUrlInfo;
import com.torrerix.common.eventbus.HttpFilterEvent;
import com.torrerix.common.eventbusentry.MessageNumberEvent;
import com.torrerix.common.eventbusentry.UserLoginEvent;
import com.torrerix.common.groupask.GroupAskItem;
import com.torrerix.config.ConfigApplication;
import com.torrerix.config.IntentFactory;
import com.torrerix.doctor.R;
import com.torrerix.doctor.fragment.MessageCenterFragment;
import com.torrerix.doctor.fragment.MessageLogFragment;
import com.torrerix.doctor.fragment.PersonalCenterFragment;
import com.torrerix.doctor.fragment.ResidentManagerFragment;
import com.torrerix.fragment.NewsTypeFragment;
import com.torrerix.ui.Common_MainTabActivity;
import com.torrerix.ui.forum.HealthForumFragment;

import config.http.JsonHttpHandler;

import de.greenrobot.event.EventBus;

public class MainTabActivity extends Common_MainTabActivity {

	MyAdapter mAdapter;
	ConfigApplication app = ConfigApplication.getApplication();
	/**
	 * Becomes true only after the server answers a bind request with ret 1; while it is false,
	 * doBindCidUid keeps rescheduling itself, and a login resets it so the new user gets bound.
	 */
	private boolean isPushBind = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		app.GetNewUserInfo();

		// umeng 推送
		PushAgent pushAgent = PushAgent.getInstance(this);
		// 设置调试模式
		pushAgent.setDebugMode(true);
		pushAgent.enable();
		// 应用程序启动统计
		pushAgent.onAppStart();
		/**
		 * 设置消息对象
		 */

		pushAgent.setMessageHandler(app.getUmengMessageHandler());

		// Each of these calls schedules its own next run on mHandler, so these first calls start
		// the retry and heartbeat loops.
		doBindCidUid();
		doHeartBeat();

		initView();
		// 注册Eventbus
		EventBus.getDefault().register(this);

		// 启动指定的activity
		MessageItemBean messageItemBean = BaseUtil.serializableGet(mBundle, MessageItemBean.class);
		// Routing runs after setup and registration; a null item does nothing.
		startActivityByMessageItem(messageItemBean);
	}

	@Override
	protected void onDestroy() {

		// Removing both pending loop messages stops the handler from calling back into this
		// activity after it is destroyed.
		mHandler.removeMessages(1);
		mHandler.removeMessages(2);
		// 取消注册
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	private void initView() {
		setSlidingMenuGesture();

		// A limit of 5 covers the four neighbours any of the five pages can have, so no tab page
		// is destroyed for being off-screen.
		tab_viewPager.setOffscreenPageLimit(5);
		mAdapter = new MyAdapter(getSupportFragmentManager());
		indicatorViewPager.setAdapter(mAdapter);
		mFManager.beginTransaction().add(R.id.slidingmenu_right, new MessageCenterFragment()).commit();
	}

	@Override
	protected void onNewIntent(Intent intent) {

		super.onNewIntent(intent);
		// 启动指定的activity
		MessageItemBean messageItemBean = BaseUtil.serializableGet(intent, MessageItemBean.class);
		// setIntent is not called, so only this routing sees the new intent's item.
		startActivityByMessageItem(messageItemBean);
	}

	private void startActivityByMessageItem(MessageItemBean messageItem) {
		if (messageItem != null) {
			// The login check comes first for every type: a logged-out user is sent to the login
			// screen and this activity finishes. Otherwise taskid reaches the target screen, as an
			// extra or inside a GroupAskItem, and a type with no matching branch starts nothing.
			if (!app.isUserLogin()) {
				// 没有登录，启动登陆页面
				Intent intent = IntentFactory.getLoginDoctorActivity();
				startActivity(intent);
				finish();
			} else if ("TYPE_ASK".equals(messageItem.type)) {
				Intent intent = IntentFactory.getResidentAskDetailActivity();
				intent.putExtra("RRSIDENT_ASK_ID_KEY", messageItem.taskid);
				startActivity(intent);
			} else if ("TYPE_DOCTOR_NOTICE".equals(messageItem.type)) {
				Intent intent = IntentFactory.getDoctorNotifyInfoActivity();
				intent.putExtra("DOCTOR_NOTIFY_INFO_ID_KEY", messageItem.taskid);
				startActivity(intent);
			} else if ("TYPE_DOCTOR_RECOM".equals(messageItem.type)) {

			} else if ("TYPE_DOCTOR_REMIND".equals(messageItem.type)) {
				// The web page opens only when contentUrl is non-empty; an empty one opens
				// nothing.
				if (!TextUtils.isEmpty(messageItem.contentUrl)) {
					WebUrlInfo urlInfo = new WebUrlInfo();
					urlInfo.setUrl(messageItem.contentUrl);
					urlInfo.setTitle("公共卫生提醒");
					// H5页面
					Intent intent = IntentFactory.getJSBridgeWebActivity();
					BaseUtil.serializablePut(intent, urlInfo);
					startActivity(intent);
				}
			} else if ("TYPE_FORUM".equals(messageItem.type)) {

			} else if ("TYPE_SIGN".equals(messageItem.type)) {
				Intent intent = IntentFactory.getResidentSignRequestListActivity();
				startActivity(intent);
			} else if ("TYPE_CHUNYU".equals(messageItem.type)) {
			} else if ("TYPE_GROUPASK".equals(messageItem.type)) {
				Intent intent = IntentFactory.getGroupChatDetailActivity();
				GroupAskItem item = new GroupAskItem();
				item.groupAskId = messageItem.taskid;
				BaseUtil.serializablePut(intent, item);
				mContext.startActivity(intent);
			} else if ("TYPE_SYS_REMIND".equals(messageItem.type)) {
				if (!TextUtils.isEmpty(messageItem.contentUrl)) {
					WebUrlInfo urlInfo = new WebUrlInfo();
					urlInfo.setUrl(messageItem.contentUrl);
					urlInfo.setTitle("公共卫生提醒");
					// H5页面
					Intent intent = IntentFactory.getJSBridgeWebActivity();
					BaseUtil.serializablePut(intent, urlInfo);
					startActivity(intent);
				}
			}
		}
	}

	/**
	 * A non-empty userId triggers a forced return to login: from API 11, NEW_TASK plus CLEAR_TASK
	 * removes every activity in the task, this one included, before login starts; CLEAR_TASK only
	 * exists from API 11, so older devices open the exit-app screen instead. The event travels
	 * with either intent.
	 */
	@SuppressLint("InlinedApi") public void onEventMainThread(HttpFilterEvent event) {
		if (!TextUtils.isEmpty(event.userId)) {
			if (TelePhoneUtil.getAndroidSDKVersion() >= 11) {
				Intent intent = IntentFactory.getLoginDoctorActivity();
				BaseUtil.serializablePut(intent, event);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(intent);
			} else {
				Intent intent = IntentFactory.getExitAppActivity();
				BaseUtil.serializablePut(intent, event);
				startActivity(intent);
			}
		}
	}

	/**
	 * 消息个数变化
	 */
	public void onEventMainThread(MessageNumberEvent event) {
		setMessageCenterNumber(event.msgCountNum);
	}

	/**
	 * 登陆成功后 左右滑动页面可以滑动
	 */
	public void onEventMainThread(UserLoginEvent event) {
		setSlidingMenuGesture();
		// 重新绑定uid和cid
		isPushBind = false;
		// 重新更新数据
		doBindCidUid();
		// Asks the pager to refresh its tabs now that a user has logged in.
		indicatorViewPager.notifyDataSetChanged();
	}

	/**
	 * 绑定 uid cid
	 */
	private void doBindCidUid() {
		// While unbound, each call queues the next attempt 1 * 60 * 1000 = 60000 ms ahead, so
		// binding is retried every minute until a success removes the pending message.
		if (!isPushBind) {
			mHandler.sendEmptyMessageDelayed(1, 1 * 60 * 1000);
		}

		if (!isPushBind) {
			String cid = UmengRegistrar.getRegistrationId(this);
			String userid = app.getUserID();
			// If either the registration id or the user id is empty, nothing is sent and the
			// queued retry tries again a minute later.
			if (!TextUtils.isEmpty(cid) && !TextUtils.isEmpty(userid)) {
				// 绑定服务端
				YktHttp.pushBind(userid, cid, "0", "1").doHttp(CommonResult.class, new JsonHttpHandler() {

					// Any result other than a non-null CommonResult with ret 1 leaves isPushBind
					// false and the queued retry in place.
					@Override public void httpCallBack(Object resultObject, String resultString, int status) {
						CommonResult result = (CommonResult) resultObject;
						if (result != null && result.ret == 1) {
							// 绑定服务器成功
							isPushBind = true;
							// 绑定服务器成功 取消定时器
							mHandler.removeMessages(1);
						}
					}
				});
			}
		}
	}

	/**
	 * 心跳
	 */
	private void doHeartBeat() {
		// The heartbeat is sent only for a logged-in user and its response is ignored, but the
		// next run is scheduled either way.
		if (app.isUserLogin()) {
			String userId = app.getUserID();
			String userType = app.getUserType() + "";
			String areaId = app.getAreaId();

			YktHttp.userHeartbeat(userId, userType, areaId).doHttp(CommonResult.class, new JsonHttpHandler() {

				@Override public void httpCallBack(Object resultObject, String resultString, int status) {

				}
			});
		}
		// 60 * 10 * 1000 = 600000 ms, so the loop runs every ten minutes until onDestroy removes
		// message 2.
		mHandler.sendEmptyMessageDelayed(2, 60 * 10 * 1000);
	}

	/**
	 * Created while the activity is built, so it uses the main thread's looper and both loops run
	 * on the main thread.
	 */
	private final Handler mHandler = new Handler() {

		@Override public void handleMessage(Message msg) {

			int msgWhat = msg.what;
			if (msgWhat == 1) {
				doBindCidUid();
			} else if (msgWhat == 2) {
				doHeartBeat();
			}
		}
	};

	/**
	 * 设置viewpager
	 */
	private class MyAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {

		/**
		 * indicatorText and indicatorIcon are indexed by tab position and must stay the same
		 * length, since getCount reads only indicatorText; a new tab also needs a branch in
		 * getFragmentForPage.
		 */
		private final int[] indicatorText = { R.string.maintab_01, R.string.maintab_02, R.string.maintab_03,
			R.string.maintab_04, R.string.maintab_05 };

		private final int[] indicatorIcon = { R.drawable.maintab_01, R.drawable.maintab_02, R.drawable.maintab_03,
			R.drawable.maintab_04, R.drawable.maintab_05 };

		private final LayoutInflater inflater;

		public MyAdapter(FragmentManager fragmentManager) {

			super(fragmentManager);
			inflater = LayoutInflater.from(getApplicationContext());
		}

		@Override public int getCount() {

			return indicatorText.length;
		}

		@Override public View getViewForTab(int position, View convertView, ViewGroup container) {
			// A recycled tab view is reused and only its text and top icon are reset.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.tab_main, container, false);
			}
			TextView textView = (TextView) convertView.findViewById(R.id.tab_main_text);
			textView.setText(indicatorText[position]);
			textView.setCompoundDrawablesWithIntrinsicBounds(0, indicatorIcon[position], 0, 0);
			return convertView;
		}

		@Override public Fragment getFragmentForPage(int position) {

			Fragment fragment;
			// Each page is given a new fragment with an empty argument bundle.
			Bundle data = new Bundle();

			// Positions must match the order of indicatorText. Any position from 4 up gets the
			// personal centre page.
			if (position == 0) {
				fragment = new MessageLogFragment();
			} else if (position == 1) {
				fragment = new HealthForumFragment();
			} else if (position == 2) {
				fragment = new ResidentManagerFragment();
			} else if (position == 3) {
				fragment = new NewsTypeFragment();
			} else {
				fragment = new PersonalCenterFragment();
			}

			fragment.setArguments(data);
			return fragment;
		}
	}

	/**
	 * 响应广播事件
	 */
	private final BroadcastReceiver mReceiver = new BroadcastReceiver() {

		@Override public void onReceive(Context context, Intent intent) {
			intent.getAction();
		}
	};
}
