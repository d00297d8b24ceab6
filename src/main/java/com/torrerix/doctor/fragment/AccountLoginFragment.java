/*
 * Performs doctor login for the shared account login screen. It sends the account and the encoded
 * password, and shows a loading indicator while the request runs. On a ret of 1 it stores the
 * result in the application, toasts success, opens the main tab activity and closes the login
 * activity. Any other result toasts the server message if there is one, or else a generic failure
 * text.
 */
package com.torrerix.doctor.fragment;

import android.text.TextUtils;

import baseconfig.tools.ToastUtil;

import com.torrerix.YktHttp;
import com.torrerix.common.resigter.DoctorLoginResult;
import com.torrerix.config.ConfigApplication;
import com.torrerix.config.IntentFactory;
import com.torrerix.fragment.CommonAccountLoginFragment;

import config.http.HttpUtil;
import config.http.JsonHttpHandler;

public class AccountLoginFragment  extends CommonAccountLoginFragment {

	ConfigApplication app = ConfigApplication.getApplication();
	
	@Override
	protected void doAccountLogin(String account, String password) {
		showLoading();
		
		  YktHttp.doctorLogin(account, HttpUtil.encodePassword(password)).doHttp(DoctorLoginResult.class, new JsonHttpHandler() {
	
				@Override
				public void httpCallBack(Object resultObject, String resultString, int status) {
					DoctorLoginResult	doctorLoginResult=(DoctorLoginResult) resultObject;
					  
					// The indicator is hidden before branching, so every outcome, including a null
					// result, clears it.
					dismissLoading();
					if(doctorLoginResult!=null&&doctorLoginResult.ret==1){
						// The login state is stored before the activity check, so a login that
						// finishes after the page is gone is still recorded.
						app.loginDoctor(doctorLoginResult);
						ToastUtil.makeShortToast(mContext, "登录成功");
						// A login page already left has no activity to start from or to finish.
						if (getActivity() == null) {
							return;
						}
						startActivity(IntentFactory.getMainTabActivity());
						getActivity().finish();	//退出登录页面
					}else if(doctorLoginResult!=null&&!TextUtils.isEmpty(doctorLoginResult.msg)){
						ToastUtil.makeShortToast(mContext, doctorLoginResult.msg);
					}else{
						ToastUtil.makeShortToast(mContext,"登录失败");
					}
				}
			});

	}

}
