/*
 * Runs the main tabbed screen inside a sliding menu and also drives the in-app update flow.
 * onCreate builds the layout, loads the cached AppVersion, registers updateAppReceiver for a
 * download action keyed by package name, and starts goToCheckUpdate. The server reply goes to
 * checkUpAppVersion, which may show a dialog that either installs an APK already on disk or queues
 * a background download tagged with that same action. Download events come back through the
 * receiver into setCheckUpdateStatus, which drives the progress dialog and updateStatus. When the
 * download is done, the receiver installs the APK and kills the process.
 */
package com.torrerix.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.library.baseioc.iocutil.BaseUtil;
import base.library.basetools.FileUtils;
import base.library.basetools.PackageUtils;
import base.library.basetools.TelePhoneUtil;
import base.library.basetools.TimeUtils;
import base.service.downloadservice.DownLoadEvent;
import base.service.downloadservice.DownLoadTaskUtil;
import base.service.downloadservice.DownLoadValue;
import base.view.dialog.BaseDialogClickListener;
import base.view.menutopview.MenuTopView;
import base.view.slidingmenuview.SlidingMenu;
import base.view.slidingmenuview.SlidingMenuListener;
import base.view.viewpager.FixedIndicatorView;
import base.view.viewpager.IndicatorViewPager;

import baseconfig.http.StringDiskLruCache;
import baseconfig.tools.ToastUtil;

import com.torrerix.AppUtil;
import com.torrerix.CommonApplication;
import com.torrerix.PublicKeys;
import com.torrerix.YktHttp;
import com.torrerix.common.AppVersion;
import com.torrerix.common.GetVersionResult;
import com.torrerix.dialog.Common_AppVersion_Dialog;
import com.torrerix.dialog.Common_AppViewProgress_Dialog;
import com.torrerix.dialog.Common_Dialog_Submit;
import com.torrerix.library.R;

import config.http.JsonHttpHandler;
import config.ui.AppActivity;

import java.io.File;

public abstract class Common_MainTabActivity extends AppActivity {
	protected SlidingMenu slidingmenu;

	protected FrameLayout slidingmenu_center;

	protected FrameLayout slidingmenu_left;

	protected FrameLayout slidingmenu_right;

	/**
	 * Set from AppUtil.getAppType in onCreate. A value of 10 selects the four-tab title set; any
	 * other value selects the five-tab set.
	 */
	private int appType;

	/**
	 * Update state: 0 means no download is running and checks are allowed, 100 means progress
	 * events are arriving, and 200 means the download finished. goToCheckUpdate reads it through
	 * getCheckUpdateStatus.
	 */
	private int updateStatus = 0;

	protected MenuTopView mymenutop;

	protected FixedIndicatorView tab_indicator;

	protected IndicatorViewPager indicatorViewPager;

	protected ViewPager tab_viewPager;

	protected View view_center;

	protected LinearLayout bell_container;

	protected TextView bell_text;

	CommonApplication commonApp = CommonApplication.getCommonApplication();

	/**
	 * Holds the last known version info, restored from commonApp's bean store and replaced by
	 * server results. Its updateTime records when the user last postponed an optional update.
	 */
	protected AppVersion appVersion;

	/**
	 * Taken from the first download event that arrives, so the progress dialog's cancel button can
	 * remove that task.
	 */
	protected DownLoadValue appDownloadValue;
	protected Common_AppViewProgress_Dialog progress_Dialog; // app的新版本监听提示框
	protected boolean isUpdateByAuto = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_slidingmenu_layout);

		StringDiskLruCache.initialize(CommonApplication.getCommonApplication());

		slidingmenu = (SlidingMenu) findViewById(R.id.slidingmenu);
		slidingmenu_center = (FrameLayout) findViewById(R.id.slidingmenu_center);
		slidingmenu_left = (FrameLayout) findViewById(R.id.slidingmenu_left);
		slidingmenu_right = (FrameLayout) findViewById(R.id.slidingmenu_right);

		slidingmenu.setClickEnableLeft(false);
		slidingmenu.setListenerClick(slidingMenuOnClickListener);
		slidingmenu.setListenerSlidingMenu(slidingMenuListener);

		// The content is inflated without a parent and added to the center frame before the
		// findViewById calls below, since those look up views inside it.
		view_center = LayoutInflater.from(mContext).inflate(R.layout.maintab_layout, null);
		slidingmenu_center.addView(view_center);

		mymenutop = (MenuTopView) findViewById(R.id.mymenutop);
		bell_text = (TextView) findViewById(R.id.common_bell_text);
		bell_container = (LinearLayout) findViewById(R.id.common_bell_container);

		tab_viewPager = (ViewPager) findViewById(R.id.common_viewPager);
		tab_indicator = (FixedIndicatorView) findViewById(R.id.common_indicator);

		indicatorViewPager = new IndicatorViewPager(tab_indicator, tab_viewPager);

		appType = AppUtil.getAppType(mContext);
		// The restored copy lets checkUpAppVersion read the previous postpone time.
		appVersion = commonApp.getBean(null, AppVersion.class);
		// Setting updateStatus to 0 here lets the check at the end of onCreate run.
		setCheckUpdateStatus(null);

		// 监听选择顶部条目
		indicatorViewPager.setOnIndicatorPageChangeListener(new IndicatorViewPager.OnIndicatorPageChangeListener() {
			@Override
			public void onIndicatorPageChange(int preItem, int currentItem) {
				setTitleByIndex(currentItem);
			}
		});

		// 初始化参数
		setTitleByIndex(0);
		setMessageCenterNumber(0);

		IntentFilter intentFilter = new IntentFilter();
		// The action is the shared update action plus the package name, the same string set as
		// tagProgress and tagEnd on queued downloads, so this receiver gets this app's download
		// events.
		intentFilter.addAction(PublicKeys.UpdateAppVersion_Action + TelePhoneUtil.getPackageName(mContext));
		mContext.registerReceiver(updateAppReceiver, intentFilter); // 注册app下载完成广播接收器

		goToCheckUpdate(); // 检测新版本
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// 注销
		mContext.unregisterReceiver(updateAppReceiver);
	}

	/**
	 * Gestures are enabled only for a logged-in user. When logged out, the menu is also forced
	 * back to status 0.
	 */
	protected void setSlidingMenuGesture() {
		if (commonApp.isUserLogin()) {
			slidingmenu.setGestureEnable(true);
		} else {
			slidingmenu.setGestureEnable(false);
			slidingmenu.scrollToStatus(0);
		}
	}

	/**
	 * Maps a tab index to the title text, title bar visibility, bell visibility and whether the
	 * right side can be clicked open. Tabs that hide the title bar also hide the bell and disable
	 * the right click. An index outside the handled range leaves everything unchanged.
	 */
	protected void setTitleByIndex(int currentItem) {
		if (appType == 10) {
			if (currentItem == 0) {
				// 社区医院
				mymenutop.setVisibility(View.VISIBLE);
				setMessCenterIsShow(true);
				mymenutop.setCenterText("社区医院");
				slidingmenu.setClickEnableRight(true);
			} else if (currentItem == 1) {
				// 健康圈
				mymenutop.setVisibility(View.VISIBLE);
				setMessCenterIsShow(true);
				mymenutop.setCenterText("健康圈");
				slidingmenu.setClickEnableRight(true);
			} else if (currentItem == 2) {
				// 健康知识
				mymenutop.setVisibility(View.GONE);
				setMessCenterIsShow(false);
				mymenutop.setCenterText("健康知识");
				slidingmenu.setClickEnableRight(false);
			} else if (currentItem == 3) {
				// 我的
				mymenutop.setVisibility(View.VISIBLE);
				setMessCenterIsShow(true);
				mymenutop.setCenterText("我的");
				slidingmenu.setClickEnableRight(true);
			}
		} else {
			if (currentItem == 0) {
				// 业务中心
				mymenutop.setVisibility(View.VISIBLE);
				setMessCenterIsShow(true);
				mymenutop.setCenterText("业务中心");
				slidingmenu.setClickEnableRight(true);
			} else if (currentItem == 1) {
				// 健康圈
				mymenutop.setVisibility(View.VISIBLE);
				setMessCenterIsShow(true);
				mymenutop.setCenterText("健康圈");
				slidingmenu.setClickEnableRight(true);
			} else if (currentItem == 2) {
				// 居民管理
				mymenutop.setVisibility(View.GONE);
				setMessCenterIsShow(false);
				mymenutop.setCenterText("居民管理");
				slidingmenu.setClickEnableRight(false);
			} else if (currentItem == 3) {
				// 健康知识
				mymenutop.setVisibility(View.GONE);
				setMessCenterIsShow(false);
				mymenutop.setCenterText("健康知识");
				slidingmenu.setClickEnableRight(false);
			} else if (currentItem == 4) {
				// 我的
				mymenutop.setVisibility(View.VISIBLE);
				setMessCenterIsShow(true);
				mymenutop.setCenterText("我的");
				slidingmenu.setClickEnableRight(true);
			}
		}
	}

	protected void setMessCenterIsShow(boolean isShow) {
		if (isShow) {
			bell_container.setVisibility(View.VISIBLE);
		} else {
			bell_container.setVisibility(View.GONE);
		}
	}

	/**
	 * Badge rule: 1 to 99 is shown as is, anything above 99 is capped, so 150 shows "99". Zero or
	 * a negative value hides the badge with INVISIBLE, which keeps its space, and resets the text
	 * to "0".
	 */
	protected void setMessageCenterNumber(int number) {
		if (number > 0 && number <= 99) {
			bell_text.setVisibility(View.VISIBLE);
			bell_text.setText(number + "");
		} else if (number > 99) {
			bell_text.setVisibility(View.VISIBLE);
			bell_text.setText("99");
		} else {
			bell_text.setVisibility(View.INVISIBLE);
			bell_text.setText(0 + "");
		}
	}

	protected void setSlidingStatus() {
		slidingmenu.scrollToStatus(2);
	}

	/**
	 * 点击返回
	 */
	protected long lastKeyBackTime = 0;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back always returns true, so it is consumed even when the press is not accepted. Other
		// keys go to the superclass.
		boolean returnCode = true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if (AppUtil.isTrueKeyBack(lastKeyBackTime)) {
				lastKeyBackTime = System.currentTimeMillis();
				// At status 0, back asks for confirmation before finishing, with a title chosen by
				// package name. At any other status, back only returns the menu to status 0.
				if (slidingmenu.getSlidingStatus() == 0) {
					String title;
					if (TelePhoneUtil.getPackageName(mContext).equals("com.torrerix.resident")) {
						title = "是否退出示例应用居民端";
					} else {
						title = "是否退出示例应用医生端";
					}
					Common_Dialog_Submit dialog_Submit = new Common_Dialog_Submit(mContext, title, new BaseDialogClickListener() {
						@Override
						public void onDialogItemClick(View v, Object tag) {
							if (v.getId() == R.id.dialog_submit) {
								finish();
							}
						}
					});
					dialog_Submit.show();
				} else {
					slidingmenu.scrollToStatus(0);
				}
			}
			break;
		default:
			returnCode = super.onKeyDown(keyCode, event);
			break;
		}
		return returnCode;
	}

	private final SlidingMenuListener slidingMenuListener = new SlidingMenuListener() {
		@Override
		public boolean onSlidingCenterLongClick(View v, int status_view, int downX, int downY) {
			// Returning true reports long clicks on the center as handled, and nothing else
			// happens.
			return true;
		}

		@Override
		public void onSlidingCenterClick(View v, int status_view, int downX, int downY) {
			if (slidingmenu.getSlidingStatus() == 2) {
				slidingmenu.scrollToStatus(2);
			}
		}
	};

	private final View.OnClickListener slidingMenuOnClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			int vID = v.getId();
			// A click on the right side opens status 2 only when isUserLogin(mContext) is true.
			if (vID == R.id.slidingmenu_clickright) { // 点击右边
				if (commonApp.isUserLogin(mContext)) {
					slidingmenu.scrollToStatus(2);
				}
			}
		}
	};

	/**
	 * Handles download events: null resets to 0. Progress sets 100 and creates the dialog on the
	 * first event, then updates it on later ones. Done sets 200, drops the cached version and
	 * closes the dialog. Error drops the cached version, closes the dialog and resets to 0.
	 */
	protected void setCheckUpdateStatus(DownLoadEvent downLoadEvent) {
		if (downLoadEvent == null) {
			updateStatus = 0;
		} else if (downLoadEvent.downloadStatus == DownLoadEvent.STATUS_PROGRESS) { // 后台下载中
			updateStatus = 100;
			if (progress_Dialog == null) {
				progress_Dialog = new Common_AppViewProgress_Dialog(mContext, new BaseDialogClickListener() {
					@Override
					public void onDialogItemClick(View v, Object tag) {
						int vID = v.getId();
						// Cancel sends the user to the home screen and leaves the download
						// running. Submit removes the download task and, for a forced update,
						// finishes the activity.
						if (vID == R.id.dialog_cancle) {
							// 进入后台
							Intent intent = new Intent(Intent.ACTION_MAIN);
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							intent.addCategory(Intent.CATEGORY_HOME);
							startActivity(intent);
						} else if (vID == R.id.dialog_submit) {
							// 取消下载
							DownLoadTaskUtil.removeDownLoadTask(mContext, appDownloadValue);
							progress_Dialog.dismiss();
							// Nulling the dialog means the next progress event builds a new one.
							progress_Dialog = null;

							if (appVersion != null && appVersion.isConstraint == 1) {
								finish(); // 整个应用退出
							}
						}
					}
				});
				progress_Dialog.show();
			} else {
				progress_Dialog.setUpdateProgress(downLoadEvent.valueProgress);
			}

		} else if (downLoadEvent.downloadStatus == DownLoadEvent.STATUS_DONE) { // 后台下载完成
			updateStatus = 200;
			commonApp.delBean(null, AppVersion.class);

			if (progress_Dialog != null) {
				progress_Dialog.dismiss();
				progress_Dialog = null;
			}
		} else if (downLoadEvent.downloadStatus == DownLoadEvent.STATUS_ERROR) {
			updateStatus = 0;
			commonApp.delBean(null, AppVersion.class);
			if (progress_Dialog != null) {
				progress_Dialog.dismiss();
				progress_Dialog = null;
			}
			// Calling again with null sets updateStatus back to 0, so a later goToCheckUpdate is
			// not blocked.
			setCheckUpdateStatus(null);
		}
	}

	protected int getCheckUpdateStatus() {
		return updateStatus;
	}

	protected void goToCheckUpdate() {
		if (getCheckUpdateStatus() == 0) { // 未在下载时才检查新版本
			// Sends appType, the installed version code and the version name as strings. The reply
			// is cast to GetVersionResult and passed on.
			YktHttp.appGetVersion(appType + "", TelePhoneUtil.getPackageVersionCode(mContext) + "", TelePhoneUtil.getPackageVersionName(mContext)).doHttp(GetVersionResult.class,
					new JsonHttpHandler() {
						@Override
						public void httpCallBack(Object resultObject, String resultString, int status) {
							GetVersionResult result = (GetVersionResult) resultObject;
							checkUpAppVersion(result);
						}
					});
		}
	}

	public void checkUpAppVersion(GetVersionResult result) {
		// Only a reply with ret == 1 and a non-null result is processed. Anything else is ignored.
		if (result != null && result.ret == 1) {
			if (result.result != null) {
				AppVersion tempAppVersion = result.result;
				// For an optional update, a postpone less than one day ago (86400000 ms = 24 × 60
				// × 60 × 1000) stores the new info, keeps the old updateTime and returns without
				// prompting. For example, a postpone at time T followed by a check at T + 3 h
				// shows no dialog, while a check at T + 25 h continues.
				if (tempAppVersion.isConstraint == 0) {
					long timeCurrent = TimeUtils.getCurrentTime();
					long timeLastTime = 0;
					if (appVersion != null) {
						timeLastTime = appVersion.updateTime;
					}
					if (Math.abs(timeCurrent - timeLastTime) < 86400000L) {
						appVersion = tempAppVersion;
						appVersion.updateTime = timeLastTime;
						commonApp.setBean(null, appVersion);
						return;
					}
				}

				appVersion = result.result;
				// The user is prompted only when the server's versionsCode is greater than the
				// installed one. Otherwise the cached version is deleted.
				if (appVersion.versionsCode > TelePhoneUtil.getPackageVersionCode(mContext)) {
					commonApp.setBean(null, appVersion);
					// An empty target path shows a toast instead of the dialog.
					if (TextUtils.isEmpty(getAppVersionFileName(appVersion))) {
						ToastUtil.makeShortToast(mContext, "没有存储卡，不能更新应用");
					} else {
						Common_AppVersion_Dialog common_AppVersion_Dialog = new Common_AppVersion_Dialog(mContext, new BaseDialogClickListener() {
							@Override
							public void onDialogItemClick(View v, Object tag) {
								int vID = v.getId();
								// For a forced update, submit installs or downloads and cancel
								// finishes the activity. For an optional update, cancel stores the
								// current time as updateTime, which the one-day check above reads.
								if (appVersion.isConstraint == 1) { // 强制更新
									if (vID == R.id.dialog_submit) {
										// 安装
										String apkPath = getAppVersionFileName(appVersion);
										File apkFile = new File(apkPath);
										// A non-empty file already at the target path is installed
										// directly and the process is killed. Otherwise a download
										// is queued with progress and done events tagged with the
										// receiver's action, and the install then happens when the
										// receiver sees the done event.
										if (apkFile != null && apkFile.exists() && apkFile.isFile() && apkFile.length() > 0) {
											PackageUtils.installNormal(mContext, apkPath);
											android.os.Process.killProcess(android.os.Process.myPid()); // 关闭进程
										} else {
											// 后台下载
											DownLoadValue downLoadValue = new DownLoadValue(appVersion.appUrl, getAppVersionFileName(appVersion));
											downLoadValue.isSendDoneEvent = true;
											downLoadValue.isSendProgressEvent = true;
											downLoadValue.tagProgress = PublicKeys.UpdateAppVersion_Action + TelePhoneUtil.getPackageName(mContext);
											downLoadValue.tagEnd = PublicKeys.UpdateAppVersion_Action + TelePhoneUtil.getPackageName(mContext);
											DownLoadTaskUtil.addDownLoadTaskCurrentQueue(mContext, downLoadValue);
										}
									} else {
										finish();
									}
								} else {
									if (vID == R.id.dialog_submit) {
										// 安装
										String apkPath = getAppVersionFileName(appVersion);
										File apkFile = new File(apkPath);
										if (apkFile != null && apkFile.exists() && apkFile.isFile() && apkFile.length() > 0) {
											PackageUtils.installNormal(mContext, apkPath);
											android.os.Process.killProcess(android.os.Process.myPid()); // 关闭进程
										} else {
											// 后台下载
											DownLoadValue downLoadValue = new DownLoadValue(appVersion.appUrl, getAppVersionFileName(appVersion));
											downLoadValue.isSendDoneEvent = true;
											downLoadValue.isSendProgressEvent = true;
											downLoadValue.tagProgress = PublicKeys.UpdateAppVersion_Action + TelePhoneUtil.getPackageName(mContext);
											downLoadValue.tagEnd = PublicKeys.UpdateAppVersion_Action + TelePhoneUtil.getPackageName(mContext);
											DownLoadTaskUtil.addDownLoadTaskCurrentQueue(mContext, downLoadValue);
										}
									} else {
										appVersion.updateTime = TimeUtils.getCurrentTime();
										commonApp.setBean(null, appVersion);
									}
								}
							}
						});

						// The forced dialog cannot be cancelled and its cancel button exits the
						// app. The optional dialog can be cancelled and its cancel button
						// postpones the update.
						if (appVersion.isConstraint == 1) {
							common_AppVersion_Dialog.setCancelable(false);
							common_AppVersion_Dialog.setDialogTitle("应用有新的版本，必须进行更新!");
							common_AppVersion_Dialog.setDialogCancleBtnText("退出应用");
							if (TextUtils.isEmpty(appVersion.describe)) {
								common_AppVersion_Dialog.setDialogTextDes("更新说明:无");
							} else {
								common_AppVersion_Dialog.setDialogTextDes("更新说明:" + appVersion.describe);
							}
						} else {
							common_AppVersion_Dialog.setCancelable(true);
							common_AppVersion_Dialog.setDialogTitle("应用有新的版本，是否升级?");
							common_AppVersion_Dialog.setDialogCancleBtnText("暂不更新");
							if (TextUtils.isEmpty(appVersion.describe)) {
								common_AppVersion_Dialog.setDialogTextDes("更新说明:无");
							} else {
								common_AppVersion_Dialog.setDialogTextDes("更新说明:" + appVersion.describe);
							}
						}
						common_AppVersion_Dialog.show();
					}
				} else {
					commonApp.delBean(null, AppVersion.class);
				}
			}
		}
	}

	private final BroadcastReceiver updateAppReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			DownLoadEvent downLoadEvent = BaseUtil.serializableGet(intent, DownLoadEvent.class);
			// Only the first event's download value is kept; the progress dialog's cancel button
			// uses it.
			if (appDownloadValue == null && downLoadEvent != null) {
				appDownloadValue = downLoadEvent.mDownLoadValue;
			}

			setCheckUpdateStatus(downLoadEvent);

			// Installs only when the finished file's canonical path equals the expected target
			// path for appVersion. If an exception is thrown while comparing, the install is
			// skipped and the app keeps running.
			if (downLoadEvent != null && downLoadEvent.downloadStatus == DownLoadEvent.STATUS_DONE) {
				try {
					String apkPath = downLoadEvent.mDownLoadValue.fileSuccess;
					String expectedPath = getAppVersionFileName(appVersion);
					if (!TextUtils.isEmpty(apkPath) && !TextUtils.isEmpty(expectedPath)
							&& new File(apkPath).getCanonicalPath().equals(new File(expectedPath).getCanonicalPath())) {
						PackageUtils.installNormal(mContext, apkPath);
						android.os.Process.killProcess(android.os.Process.myPid()); // 关闭进程
					}
				} catch (Exception e) {
				}
			}
		}
	};

	/**
	 * Returns "" for a null argument. Otherwise it returns an external-storage path named after
	 * the version name with an .apk extension.
	 */
	public String getAppVersionFileName(AppVersion myAppVersion) {
		String fileName = "";
		if (myAppVersion != null) {
			if (appType == 10) {
				fileName = FileUtils.getPathExternalStorage(PublicKeys.StoreExternal_Files + File.separator + "yktResident_" + appVersion.versionsName + ".apk");
			} else {
				fileName = FileUtils.getPathExternalStorage(PublicKeys.StoreExternal_Files + File.separator + "yktResident_" + appVersion.versionsName + ".apk");
			}
		}
		return fileName;
	}

}
