/*
 * Supplies the settings-screen actions declared by the base class for the doctor app. It provides
 * the current account name and refreshes it on every resume. It opens the account setup, about and
 * share screens, and handles logout through a confirmation dialog followed by a server call. The
 * local session is cleared only after the server confirms the logout. The reset-password and
 * rate-app actions do nothing here.
 */
package com.torrerix.doctor.ui;

import android.os.Bundle;
import android.view.View;

import base.view.dialog.BaseDialogClickListener;

import baseconfig.tools.ToastUtil;

import com.torrerix.YktHttp;
import com.torrerix.common.CommonResult;
import com.torrerix.config.ConfigApplication;
import com.torrerix.config.IntentFactory;
import com.torrerix.dialog.Common_Dialog_Submit;
import com.torrerix.doctor.R;
import com.torrerix.library.umeng.UmengShare;
import com.torrerix.ui.Common_SettingActivity;

import config.http.JsonHttpHandler;

/**
 * 设置
 * 
 */
public class SettingActivity extends Common_SettingActivity {

    ConfigApplication app = ConfigApplication.getApplication();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected String getAccount() {
        // An empty string stands for no logged-in user.
        return app.isUserLogin() ? app.getDoctor().result.account : "";
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reading the account on each resume shows a name just set in SettingAccountActivity when
        // the user returns.
        setAccount();
    }

    @Override
    protected void goToReSetPassword() {

    }

    @Override
    protected void goToSetAccountAndPassword() {
        // Account setup opens only when the context-taking login check passes.
        if (app.isUserLogin(mContext)) {
            startActivity(IntentFactory.getSettingAccountActivity());
        }
    }

    @Override
    protected void goToShareApp() {
        // Opens the share panel with a title, a description and a share page address.
        UmengShare.openShareAction(SettingActivity.this, "亿康通", null, "国家健康促进智能网络平台", "http://www.health-platform.example/soft/share2.html");
    }

    @Override
    protected void goToEvaluationApp() {

    }

    @Override
    protected void goToAboutAppActivity() {
        startActivity(IntentFactory.getAboutAppActivity());
    }

    @Override
    protected void goToExitAccount() {
        // A logged-out user gets a toast and no dialog.
        if (!app.isUserLogin()) {
            ToastUtil.makeShortToast(mContext, "你现在是登出状态");
            return;
        }
        Common_Dialog_Submit dialog = new Common_Dialog_Submit(mContext, "确定退出应用？", new BaseDialogClickListener() {

            @Override
            public void onDialogItemClick(View v, Object tag) {
                if (v.getId() == R.id.dialog_submit) {
                    doHttpLogout();
                }
            }
        });
        dialog.show();
    }

    private void doHttpLogout() {
        showLoading();
        YktHttp.doctorLogout(app.getUserID()).doHttp(CommonResult.class, new JsonHttpHandler() {

            @Override
            public void httpCallBack(Object resultObject, String resultString, int status) {
                // Dismissed first so the indicator goes away on both outcomes.
                dismissLoading();
                CommonResult result = (CommonResult) resultObject;
                // logoffUser runs before finish only on success; on failure the session is kept
                // and a toast is shown.
                if (result != null && result.ret == 1) {
                    app.logoffUser();
                    SettingActivity.this.finish();
                } else {
                    ToastUtil.makeShortToast(mContext, "退出失效");
                }

            }
        });
    }
}
