/*
 * Fills in the base class's account-and-password form for a doctor. If the doctor has no account
 * yet, the entered name is first checked for availability and saved together with the encoded
 * password only when it is free. If an account exists, only the password is changed under the
 * existing name. The loading indicator shown at the start is dismissed on every callback path, and
 * on success the new name is written into the in-memory doctor profile.
 */
package com.torrerix.doctor.ui;

import android.text.TextUtils;

import baseconfig.tools.ToastUtil;

import com.torrerix.YktHttp;
import com.torrerix.common.CommonResult;
import com.torrerix.config.ConfigApplication;
import com.torrerix.ui.Common_SettingAccountActivity;

import config.http.HttpUtil;
import config.http.JsonHttpHandler;

/**
 * 设置账号和密码
 * 
 */
public class SettingAccountActivity extends Common_SettingAccountActivity {

    ConfigApplication app = ConfigApplication.getApplication();
    
    @Override
    protected void setAccountAndPassword(String accountStr, String passWordStr) {
        showLoading();
        if(TextUtils.isEmpty(getAccount())){
            isAccountExist(accountStr);
        }else{
            setAccountNewPassword(getAccount());
        }
    }
    
    // 判断帐号是否存在
    private void isAccountExist(final String account) {
        YktHttp.doctorIsExistAccount(account).doHttp(CommonResult.class, new JsonHttpHandler() {
            
            @Override
            public void httpCallBack(Object resultObject, String resultString, int status) {
                CommonResult result = (CommonResult) resultObject;
                // 成功。帐号可以使用
                if (result != null && result.ret == 1 && "1".equals(result.result)) {
                    setAccountNewPassword(accountET.getText().toString());
                }
                else {
                    dismissLoading();
                    // Only an answer that was received says the account is taken.
                    ToastUtil.makeShortToast(mContext, result != null && result.ret == 1 ? "该帐号已存在" : "帐号密码设置失败");
                }
            }
        });
    }
    
    private void setAccountNewPassword(final String account) {
        String userId = app.getUserID();
        // The password is encoded by HttpUtil before it is sent.
        String newPassword = HttpUtil.encodePassword(passwordET.getText().toString());
        YktHttp.doctorModifyAccountPassword(account, userId, newPassword).doHttp(
        CommonResult.class, new JsonHttpHandler() {
            
            @Override
            public void httpCallBack(Object resultObject, String resultString, int status) {
                CommonResult result = (CommonResult) resultObject;
                if(result!=null&&result.ret==1){
                    // Updating the cached profile makes getAccount return the new name, so later
                    // saves skip the availability check.
                    app.getDoctor().result.account = account;
                    ToastUtil.makeShortToast(mContext, "帐号密码设置成功");
                    finish();
                }else{
                    ToastUtil.makeShortToast(mContext, "帐号密码设置失败");
                }
                dismissLoading();
            }
        });
    }
    
    @Override
    protected String getAccount() {
        // Returns an empty string when logged out, which routes setAccountAndPassword to the
        // availability check.
        return app.isUserLogin() ? app.getDoctor().result.account : "";
    }
    
}
