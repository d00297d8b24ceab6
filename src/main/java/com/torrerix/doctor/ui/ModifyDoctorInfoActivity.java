/*
 * Edits one field of the logged-in doctor's profile. onCreate reads the field's server key and a
 * local tag from the intent; when the base edit screen calls doEditInputDone, the trimmed text
 * goes to the server. Only a reply with ret 1 updates the matching field of the cached doctor
 * record, posts a UserDataChangedEvent with the matching flag set and finishes the screen; any
 * other reply shows a toast and keeps the screen open.
 */
package com.torrerix.doctor.ui;

import android.os.Bundle;
import android.widget.EditText;

import baseconfig.tools.ToastUtil;

import com.torrerix.YktHttp;
import com.torrerix.common.CommonResult;
import com.torrerix.common.eventbusentry.UserDataChangedEvent;
import com.torrerix.config.ConfigApplication;
import com.torrerix.ui.Common_EditInput_Activity;

import config.http.JsonHttpHandler;

import de.greenrobot.event.EventBus;

public class ModifyDoctorInfoActivity extends Common_EditInput_Activity {
	// 修改个人信息(连接的key)的key
	public static final String MODIFY_INFO_KEY = "MODIFY_INFO_KEY";
	// 标记是修改哪一项(方便本地修改)
	private int modify_tag;
	/**
	 * Server-side name of the field, sent as the second argument of doctorModifyInfo.
	 */
	private String modify_key;
	public static final String MODIFY_INFO_TAG_KEY = "MODIFY_INFO_TAG_KEY";

	/**
	 * Tag values a caller must send under MODIFY_INFO_TAG_KEY; each one selects one cached field
	 * and one event flag.
	 */
	public static final int MODIFY_USER_NAME = 0;
	public static final int MODIFY_PHONE_NUM = 1;
	public static final int MODIFY_LINKPHONE_NUM = 2;
	public static final int MODIFY_GOOD_AT = 3;
	public static final int MODIFY_INTRODUCE = 4;

	private final ConfigApplication app = ConfigApplication.getApplication();

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A missing tag reads as -1, which matches no constant: the server is still updated and
		// the screen finishes, but no local field changes and no event is posted.
		modify_tag = getIntent().getIntExtra(MODIFY_INFO_TAG_KEY, -1);
		modify_key = getIntent().getStringExtra(MODIFY_INFO_KEY);
	}

	@Override protected void doEditInputDone(EditText edit_content) {
		modifyUserInfo(edit_content);
	}

	/**
	 * 修改信息
	 */
	private void modifyUserInfo(EditText edit_content) {
		// Trimmed before sending, so "  abc  " is saved as "abc"; it is final so the callback
		// stores the same value locally.
		final String valueString = edit_content.getText().toString().trim();
		YktHttp.doctorModifyInfo(app.getUserID(), modify_key, valueString).doHttp(CommonResult.class,
				new JsonHttpHandler() {

					@Override public void httpCallBack(Object resultObject, String resultString,
							int status) {
						CommonResult result = (CommonResult) resultObject;
						if (result != null && result.ret == 1) {
							// 本地做修改
							if (modify_tag == MODIFY_USER_NAME) {
								app.getDoctor().result.name = valueString;
								// 通知主页面修改
								UserDataChangedEvent event = new UserDataChangedEvent();
								event.isNameChanged = true;
								EventBus.getDefault().post(event);
							} else if (modify_tag == MODIFY_PHONE_NUM) {
								app.getDoctor().result.phoneNo = valueString;
								// 通知主页面修改
								UserDataChangedEvent event = new UserDataChangedEvent();
								event.isPhoneNumchanged = true;
								EventBus.getDefault().post(event);
							} else if (modify_tag == MODIFY_LINKPHONE_NUM) {
								app.getDoctor().result.linkPhone = valueString;
								// 通知主页面修改
								UserDataChangedEvent event = new UserDataChangedEvent();
								event.isLinkPhoneNumchanged = true;
								EventBus.getDefault().post(event);
							} else if (modify_tag == MODIFY_GOOD_AT) {
								app.getDoctor().result.beGood = valueString;
								// 通知主页面修改
								UserDataChangedEvent event = new UserDataChangedEvent();
								event.isBeGoodchanged = true;
								EventBus.getDefault().post(event);
							} else if (modify_tag == MODIFY_INTRODUCE) {
								app.getDoctor().result.intro = valueString;
								// 通知主页面修改
								UserDataChangedEvent event = new UserDataChangedEvent();
								event.isIntrochanged = true;
								EventBus.getDefault().post(event);
							}
							finish();
						} else {
							ToastUtil.makeShortToast(mContext, "修改失败");
						}
					}
				});
	}
}
