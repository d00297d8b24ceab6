/*
 * Application subclass that holds the doctor's login state, persists it with getBean and setBean,
 * and routes push messages. onCreate restores the stored login type and doctor result, falls back
 * to logged-out when the result is missing, then registers the Umeng push handler. loginDoctor and
 * logoffUser change the in-memory result and the stored type together and post a UserLoginEvent.
 * Custom push messages are parsed on the main thread and then either shown as a rate-limited
 * daytime notification or rebroadcast inside the running app.
 */
package com.torrerix.config;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import base.library.baseioc.annotation.InjectFragment;
import base.library.baseioc.iocutil.BaseUtil;
import base.library.basetools.StringUtils;
import base.library.basetools.TelePhoneUtil;

import baseconfig.tools.debug.MLog;

import com.alibaba.fastjson.JSON;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;
import com.torrerix.AppUtil;
import com.torrerix.CommonApplication;
import com.torrerix.YktHttp;
import com.torrerix.common.AppLogin;
import com.torrerix.common.MessageItemBean;
import com.torrerix.common.eventbusentry.UserLoginEvent;
import com.torrerix.common.resigter.DoctorLoginResult;
import com.torrerix.doctor.R;
import com.torrerix.doctor.dialog.LoginDialog;
import com.torrerix.doctor.ui.MainTabActivity;
import com.torrerix.library.umeng.UmengShare;

import config.http.JsonHttpHandler;

import de.greenrobot.event.EventBus;

import java.util.Calendar;

@InjectFragment(isRefresh = true)
public class ConfigApplication extends CommonApplication {
    
    public static CommonApplication getCommonApplication() {
        return getApplication();
    }
    
    /**
     * Casts the shared application instance, which succeeds only when the running application is
     * this class.
     */
    public static ConfigApplication getApplication() {
        return (ConfigApplication) CommonApplication.getCommonApplication();
    }
    
    /**
     * appLogin holds the login type (1 doctor, 2 logged out) and loginResult holds the doctor
     * data; loginDoctor and logoffUser update both together.
     */
    private  AppLogin           appLogin ;
    private DoctorLoginResult loginResult;
    @Override
    public void onCreate() {
        super.onCreate();
        
        if (appLogin == null) {
            appLogin = getBean(null, AppLogin.class);
            // When nothing is stored, a fresh AppLogin starts as type 2, logged out, and is not
            // persisted until a login or a demotion.
            if (appLogin == null) {
                appLogin = new AppLogin();
                appLogin.logintype = 2;
            }
            // The doctor result is loaded only for type 1; if it is missing, the type is reset to
            // 2 and saved, so later starts skip the lookup.
            if (appLogin.logintype == 1) {
                // 医生登陆
               loginResult =  getBean(null, DoctorLoginResult.class);
                if (loginResult == null) {
                    // 登录失效
                    appLogin.logintype = 2;
                    setBean(null, appLogin);
                }
            } 

            UmengShare.setPlatformConfigDoctor();

            // 友盟推送
            PushAgent mPushAgent = PushAgent.getInstance(this);
            mPushAgent.setMessageHandler(getUmengMessageHandler());
        }
    }
    // 是否登录
    @Override
    public boolean isUserLogin() {
        // Logged in means a held result whose inner result is non-null; the login type is not
        // consulted.
        return loginResult != null && loginResult.result != null;
    }
    
    @Override
    public boolean isUserLogin(Context mContext)
    {
        // Same check as above, but when logged out it also shows a LoginDialog on the given
        // context before returning false.
        boolean result = isUserLogin() ;
        if(!result){
            // 需要登录
            LoginDialog loginDialog = new LoginDialog(mContext);
            loginDialog.show();
        }
        return result ;
    }
    // 1医生 2未登录
    @Override
    public int getUserType() {
        return appLogin.logintype ;
    }
    @Override
    public String getUserID() {
        // Returns an empty string when logged out, which lets GetNewUserInfo test it with
        // TextUtils.isEmpty.
        return isUserLogin()? loginResult.result.doctorId: "";
    }
    @Override
    public String getUserName() {
        return isUserLogin()? loginResult.result.name: "";
    }

	@Override
	public String getAreaId() {
		return isUserLogin() ? loginResult.result.areaId+"" : "";
	}
	
	/**
	 * 重新获取最新信息
	 */
	public void GetNewUserInfo(){
		// Refreshes only when logged in. On a response with ret 1, the new result replaces the
		// held one through loginDoctor with the event turned off, so listeners are not told about
		// a new login.
		if(!TextUtils.isEmpty(getUserID()))
		{
            YktHttp.doctorGetUserInfo(getUserID()).doHttp(DoctorLoginResult.class, new JsonHttpHandler() 
            {
                @Override
                public void httpCallBack(Object resultObject, String resultString, int status) 
                {
                   DoctorLoginResult result = (DoctorLoginResult) resultObject;
                   if(result != null && result.ret == 1)
                   {
                       loginDoctor(result, false);
                   }
                }
            });
		}

	}

    /**
     * 医生登陆
     * 
     * @param loginResult
     */
    public void loginDoctor(DoctorLoginResult loginResult, boolean isSendEventBus) {
        // A null result is ignored and leaves the current state unchanged. Otherwise the result
        // and the type-1 AppLogin are both persisted, which is what lets onCreate restore the
        // session on the next start.
        if (loginResult != null) {
            this.loginResult = loginResult;
            appLogin.logintype = 1;
            setBean(null, this.loginResult);
            setBean(null, appLogin);
            
            if (isSendEventBus) 
            {
                UserLoginEvent userLoginEvent = new UserLoginEvent();
                userLoginEvent.isActionLogin = true;
                // The event carries isActionLogin true. GetNewUserInfo passes false, so it never
                // reaches this point.
                EventBus.getDefault().post(userLoginEvent);
            }
        }
    }
    /**
     * 医生登陆
     * 
     * @param loginResult
     */
    public void loginDoctor(DoctorLoginResult loginResult) 
    {
        loginDoctor(loginResult, true);
    }

    @Override
    public void logoffUser() {
        // Only the type is persisted, as 2. The stored doctor result stays, but onCreate will not
        // read it because it loads the result only for type 1.
        appLogin.logintype = 2;
        loginResult = null;
        setBean(null, appLogin);
        

        // 发送登录状态事件
        UserLoginEvent userLoginEvent = new UserLoginEvent();
        userLoginEvent.isActionLogin = false;
        EventBus.getDefault().post(userLoginEvent);
    }
    
    @Override
    public void doHttpFilterAction() {
        logoffUser();
    }

	public DoctorLoginResult getDoctor() {
		return loginResult;
	}
	
	// 上次提醒时间
	public long lastNotifyTime = 0;
	public void sendNotify(Context context,MessageItemBean message) {
		// Math.abs also throttles when the clock has moved backwards. For example, with the last
		// attempt at 10:00:00, a message at 10:00:20 gives 20000 < 30000 and is not shown, while
		// one at 10:00:31 passes.
		if (Math.abs(System.currentTimeMillis() - lastNotifyTime) >= 30 * 1000) 
		{
		    // 每30秒提醒一次
		    lastNotifyTime = System.currentTimeMillis();
		    Calendar calendar = Calendar.getInstance(); //得到日历
		    int hour = calendar.get(Calendar.HOUR_OF_DAY);
		    // Covers hours 8 to 21 inclusive; a message at 22:00 or at 07:59 produces no
		    // notification.
		    if (hour >= 8 && hour < 22) 
		    {
		        // 白天提醒
		        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		        // 定义Notification的各种属性
		        
		        Intent appIntent = null;
		        // Both branches build the same intent carrying the message; only the task flag
		        // differs, because FLAG_ACTIVITY_CLEAR_TASK exists only from Honeycomb on.
		        if(TelePhoneUtil.getAndroidSDKVersion() >= Build.VERSION_CODES.HONEYCOMB)
	            {
	                appIntent = new Intent(context, MainTabActivity.class);
	                appIntent.setAction("android.intent.action.MAIN");
	                appIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
	                appIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    BaseUtil.serializablePut(appIntent, message);
	                
	            }else
	            {
	            	appIntent = new Intent(context,MainTabActivity.class);
	            	appIntent.setAction("android.intent.action.MAIN");
	                appIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	                appIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    BaseUtil.serializablePut(appIntent, message);
	            }
		        
		        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent, so the newest
		        // message's extras replace those of any earlier notification.
		        PendingIntent appPendingIntent = PendingIntent.getActivity(context, 0,
		                appIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		        Notification myNoti = new Notification();
		        myNoti.flags = Notification.FLAG_AUTO_CANCEL;

		        // 通知栏显示图标
		        myNoti.icon = R.drawable.ic_launcher;

		        myNoti.defaults = Notification.DEFAULT_ALL;
		        // 通知栏显示内容
		        String temp = "";
		        // Each listed type uses the message content as the title and sets no ticker; any
		        // other or null type uses the fixed new-message text as both ticker and title.
		        if ("TYPE_ASK".equals(message.type)) 
		        {
		            // 问答
		            temp = message.content;
		        } else if ("TYPE_DOCTOR_NOTICE".equals(message.type)) 
		        {
		            temp = message.content;
		        }else if ("TYPE_DOCTOR_RECOM".equals(message.type)) 
		        {
		            temp = message.content;
		        }else if("TYPE_FORUM".equals(message.type))
                {
		            temp = message.content;
                }else if("TYPE_SIGN".equals(message.type))
                {
                    temp = message.content;
                }else if("TYPE_CHUNYU".equals(message.type))
                {
                    temp = message.content;
                }else if("TYPE_ORDER".equals(message.type))
                {
                    // 服务订单
                    temp = message.content;
                }else if("TYPE_GROUPASK".equals(message.type))
                {
                    // 群组消息
                    temp = message.content;
                }else 
		        {
		            myNoti.tickerText = "新消息";
		            temp = "新消息";
		        }
		        myNoti = new Notification.Builder(context).setSmallIcon(myNoti.icon).setDefaults(myNoti.defaults)
		                .setAutoCancel(true).setTicker(myNoti.tickerText).setContentTitle(temp)
		                .setContentText("点击进入查看详情").setContentIntent(appPendingIntent).build();
		        // The fixed id 0 makes each notification replace the previous one instead of
		        // stacking.
		        notificationManager.notify(0, myNoti);
		    }
		}
	}
    
	
	/**
	 *  @introduction 友盟推送自定义消息处理
	 **/
	UmengMessageHandler messageHandler = new UmengMessageHandler() {

		// The work is posted to the main looper, so the counter, notification and broadcast all
		// run on the UI thread.
		@Override
		public void dealWithCustomMessage(final Context context,
				final UMessage msg) {
			new Handler(getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					if (msg != null) 
					{
						MLog.i(msg.custom);
					}
					try 
					{
						// Parse failures in the custom payload land in the catch below and are
						// only logged.
						MessageItemBean message = JSON.parseObject(msg.custom, MessageItemBean.class);
						if (message != null) 
						{
							// In the background, the unread counter is raised and a notification
							// is attempted. In the foreground, a broadcast whose action depends on
							// message.type carries the message to the open screens.
							if (TelePhoneUtil.isApplicationBroughtToBackground(context)) 
							{
								// 在后台
								AppUtil.addMessageNumber(context);
								// 发送Notification 提醒
								sendNotify(context,message);
							} else 
							{
								// 在前台
								Intent broadcastIntent = new Intent(AppUtil.getMessageBroadCastString(message.type));
	                            BaseUtil.serializablePut(broadcastIntent, message);
	                            context.sendBroadcast(broadcastIntent);
							}
						}

					} catch (Exception e) {
						Log.i("TuisongSdk_json解析出错了", msg.custom);
					}
					
				}
			});

		}

		
	};
    public UmengMessageHandler getUmengMessageHandler() {
        return messageHandler;
    }

    @Override
    public String getUserHeadUrl() {
        // nullStrToEmpty keeps a missing head URL from being returned as null.
        return isUserLogin()? StringUtils.nullStrToEmpty(loginResult.result.headUrl): "";
    }
}
