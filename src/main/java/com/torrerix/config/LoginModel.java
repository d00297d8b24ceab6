/*
 * Doctor login flow: sends the phone number and Base64 password, and on success stores the session
 * and notifies the caller and other components.
 */
package com.torrerix.config;

import android.content.Intent;
import android.os.Handler;

import com.torrerix.YktHttp;
import com.torrerix.common.resigter.DoctorLoginResult;

import config.http.JsonHttpHandler;

public class LoginModel {
    /**
     * Captured when the model is constructed, from the shared application instance.
     */
    ConfigApplication app = ConfigApplication.getApplication();

    public void doctorLogin(final String phoneNo, final String passwordBase64,final Handler handler) {
        // 登录
        YktHttp.doctorLogin(phoneNo, passwordBase64).doHttp(DoctorLoginResult.class, new JsonHttpHandler() {
            @Override
            public void httpCallBack(Object result, String resultString, int status) {
                DoctorLoginResult doctorLoginResult = (DoctorLoginResult) result;
                if (doctorLoginResult != null && doctorLoginResult.ret == 1) {
                   
                    // The password is set on the result before loginDoctor persists it, so it is
                    // saved together with the session.
                    doctorLoginResult.result.passwordEncode = passwordBase64;
                    app.loginDoctor(doctorLoginResult);
                    // On success the order is: session stored and login event posted, then handler
                    // message 1, then the account-change broadcast. Any other outcome, including a
                    // null response, sends -1.
                    handler.sendEmptyMessage(1);
                    
                    // 发送账号切换广播
                    app.sendBroadcast(new Intent("ACCOUNT_CHANGE_BROADCAST_ACTION"));
                    
                } else {
                    handler.sendEmptyMessage(-1);
                }
            }
        });
    }
}
