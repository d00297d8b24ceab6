/*
 * Implements the three hooks of CommonPhoneNumLoginFragment for a doctor account: requesting a
 * verification code for a phone number, checking that code to log in, and opening the licence
 * page. Both network calls show a loading indicator before the request and dismiss it first thing
 * in the callback. They then report the outcome with a toast.
 */
package com.torrerix.doctor.fragment;

import android.content.Intent;
import android.text.TextUtils;

import base.library.baseioc.iocutil.BaseUtil;

import baseconfig.tools.ToastUtil;

import com.torrerix.YktHttp;
import com.torrerix.common.CommonResult;
import com.torrerix.common.bundle.WebUrlInfo;
import com.torrerix.common.resigter.DoctorLoginResult;
import com.torrerix.config.ConfigApplication;
import com.torrerix.config.IntentFactory;
import com.torrerix.fragment.CommonPhoneNumLoginFragment;

import config.http.JsonHttpHandler;

public class PhoneNumLoginFragment extends CommonPhoneNumLoginFragment {

    /**
     * Application singleton that receives the login result on success.
     */
    ConfigApplication app = ConfigApplication.getApplication();

    @Override
    protected void getPhoneVerifyCode(String phoneNum) {
        showLoading();

        YktHttp.doctorGetVerifyCode(phoneNum).doHttp(CommonResult.class, new JsonHttpHandler() {

            @Override
            public void httpCallBack(Object resultObject, String resultString, int status) {
                dismissLoading();
                CommonResult result = (CommonResult) resultObject;
                // Success with result "1" means the server reports the number as unknown, and any
                // other result counts as sent. A failed call shows the server's msg if there is
                // one, otherwise a generic failure toast.
                if (result != null && result.ret == 1) {
                    //发送验证码
                    if ("1".equals(result.result)) {
                        ToastUtil.makeShortToast(mContext, "手机号码不存在");
                    } else {
                        ToastUtil.makeShortToast(mContext, "验证号码已发送");
                    }

                } else if (result != null && !TextUtils.isEmpty(result.msg)) {
                    ToastUtil.makeShortToast(mContext, result.msg);
                } else {
                    ToastUtil.makeShortToast(mContext, "验证码发送失败");
                }
            }
        });
    }

    @Override
    protected void doPhoneNumLogin(String phoneNum, String authCode) {
        showLoading();
        YktHttp.doctorVerifyVerifyCode(phoneNum, authCode).doHttp(DoctorLoginResult.class, new JsonHttpHandler() {

            @Override
            public void httpCallBack(Object resultObject, String resultString, int status) {
                dismissLoading();
                DoctorLoginResult doctorLoginResult = (DoctorLoginResult) resultObject;
                if (doctorLoginResult != null && doctorLoginResult.ret == 1) {
                    // The login result is recorded on the application before any navigation, and
                    // the toast follows.
                    app.loginDoctor(doctorLoginResult);
                    ToastUtil.makeShortToast(mContext, "登录成功");
                    // A login page already left has no activity to start from or to finish.
                    if (getActivity() == null) {
                        return;
                    }
                    startActivity(IntentFactory.getMainTabActivity());
                    // isNewUser == 1 also opens the account settings screen after the main tabs. A
                    // null result object skips this without failing.
                    if (doctorLoginResult.result != null && doctorLoginResult.result.isNewUser == 1) {
                        startActivity(IntentFactory.getSettingAccountActivity());
                    }
                    // Finishing the hosting activity removes the login screen once the next
                    // screens have been launched.
                    getActivity().finish();

                } else if (doctorLoginResult != null && !TextUtils.isEmpty(doctorLoginResult.msg)) {
                    ToastUtil.makeShortToast(mContext, doctorLoginResult.msg);
                } else {
                    ToastUtil.makeShortToast(mContext, "登录失败");
                }
            }
        });

    }

    @Override
    protected void showAppLicense() {
        Intent intent = IntentFactory.getCommon_WebInfoActivity();
        WebUrlInfo mWebUrlInfo = new WebUrlInfo().setTitle("软件许可及服务协议")
                .setUrl("file:///android_asset/ykt_app_software_licence.html");
        BaseUtil.serializablePut(intent, mWebUrlInfo);
        startActivity(intent);
    }

}
