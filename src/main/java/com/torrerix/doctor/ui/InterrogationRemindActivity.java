/*
 * Shows one visit reminder passed as a serialized extra: the resident's avatar, name, sex, age and
 * house number, plus an editable title and content. A push button is inflated into the top menu's
 * right view. pushStatus 0 leaves the fields and the button enabled, while any other value locks
 * them and greys the button. Pressing push checks that both fields have text, then sends them. On
 * success it sets pushStatus to 1, posts the same reminder object on EventBus and closes.
 */
package com.torrerix.doctor.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import base.library.baseioc.annotation.InjectLayer;
import base.library.baseioc.annotation.view.InjectAll;
import base.library.baseioc.annotation.view.InjectView;
import base.library.baseioc.https.config.JsonHttpListener;
import base.library.basetools.StringUtils;
import base.library.basetools.picasso.PicassoUtil;
import base.library.basetools.picasso.RoundedTransformationBuilder;
import base.view.menutopview.MenuTopListener;

import baseconfig.tools.ToastUtil;

import com.squareup.picasso.Picasso;
import com.torrerix.AppUtil;
import com.torrerix.YktHttp;
import com.torrerix.common.CommonResult;
import com.torrerix.common.remind.RemindListBean;
import com.torrerix.config.ConfigApplication;
import com.torrerix.doctor.R;

import config.ui.BaseAppActivity;

import de.greenrobot.event.EventBus;

@InjectLayer(R.layout.interrogation_remind_activity_lay)
public class InterrogationRemindActivity extends BaseAppActivity implements
		MenuTopListener {
	/**
	 * Extra key under which callers must put the RemindListBean.
	 */
	public static final String INTERROGATION_REMIND_ITEM_KEY = "INTERROGATION_REMIND_ITEM_KEY";
	private final ConfigApplication app = ConfigApplication.getApplication();
	@InjectAll
	Views views;

	private RemindListBean remindItem;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mymenutop.setCenterText("就诊提醒");
		mymenutop.setRightView(R.layout.remind_push_btn);

		// A missing reminder gets a toast and closes the screen, leaving pushBtn unset.
		remindItem = (RemindListBean) getIntent().getSerializableExtra(INTERROGATION_REMIND_ITEM_KEY);

		if (remindItem == null) {

			ToastUtil.makeShortToast(mContext, "数据异常");
			finish();

		} else {

			// A usable URL gets an oval crop with the default image as placeholder; otherwise only
			// the default image is shown.
			if (PicassoUtil.isAvailablePicassoUrl(remindItem.headUrl)) {
				Picasso.with(mContext).load(remindItem.headUrl).placeholder(
						R.drawable.default_photo_round).transform(
						new RoundedTransformationBuilder().oval(true).build())
						.into(views.residentLogo);

			} else {
				Picasso.with(mContext).load(R.drawable.default_photo_round)
						.into(views.residentLogo);
			}
			views.residentName.setText(StringUtils.nullStrToEmpty(remindItem.pushObject));
			views.sexTv.setText(AppUtil.parseUserSex(remindItem.sex+"", "0"));
			views.AgeTV.setText(AppUtil.parseUserAge(remindItem.birthDay + ""));
			views.AddressTV.setText(remindItem.houseNum);

			views.titleET.setText(StringUtils.nullStrToEmpty(remindItem.title));
			views.contentET.setText(StringUtils.nullStrToEmpty(remindItem.content));

			// The button lives inside the layout set by setRightView, so this lookup must come
			// after that call.
			pushBtn = (TextView) mymenutop.getViewRight().findViewById(
					R.id.pushBtn);
			if (remindItem.pushStatus == 0) {

				views.titleET.setEnabled(true);
				views.contentET.setEnabled(true);

				pushBtn.setText("推送");
				pushBtn.setBackgroundResource(R.drawable.btn_normal);
				mymenutop.getViewRight().setEnabled(true);

			} else {
				views.titleET.setEnabled(false);
				views.contentET.setEnabled(false);

				pushBtn.setText("已推送");
				pushBtn.setBackgroundResource(R.drawable.btn_gray);
				mymenutop.getViewRight().setEnabled(false);
			}
		}
	}
	
	TextView pushBtn;
	
	private void doHttpSignDoctorPushDoctorRemind() {
		// The loading indicator is dismissed first in the callback, before the result is checked.
		showLoading();
		String reminderId = remindItem.remindId + "";
		YktHttp.signDoctorpushDoctorRemind(reminderId, app.getUserID(),
				views.titleET.getText().toString(), views.contentET.getText().toString())
		.doHttp(CommonResult.class, new JsonHttpListener() {

					@Override
					public void httpCallBack(Object resultObject,
							String resultString, int code) {
						dismissLoading();

						CommonResult result = (CommonResult) resultObject;
						if (result != null && result.ret == 1) {

							// The posted object is this same reminder now marked as pushed, so
							// subscribers can update their copy. On failure the screen stays open
							// and shows no message.
							remindItem.pushStatus = 1;

							EventBus.getDefault().post(remindItem);

							finish();
						}
					}

					@Override
					public boolean httpCallBackFilter(String resultString,
							int errorNo) {
						return false;
					}

				});

	}

	@Override
	public void onMenuTopClick(View v, int vID) {
		if (vID == R.id.menutop_left) {
			finish();

		} else if (vID == R.id.menutop_right) {

			// Title is checked before content, so only the first empty field is reported.
			if (TextUtils.isEmpty(views.titleET.getText().toString())) {
				ToastUtil.makeShortToast(mContext, "请输入提醒标题");

			} else if (TextUtils.isEmpty(views.contentET.getText().toString())) {
				ToastUtil.makeShortToast(mContext, "请输入提醒内容");

			} else {
				doHttpSignDoctorPushDoctorRemind();
			}
		}
	}

	class Views {
		@InjectView(id = R.id.residentLogo)
		ImageView residentLogo;

		@InjectView(id = R.id.residentName)
		TextView residentName;

		@InjectView(id = R.id.sexTv)
		TextView sexTv;

		@InjectView(id = R.id.AgeTV)
		TextView AgeTV;

		@InjectView(id = R.id.AddressTV)
		TextView AddressTV;

		@InjectView(id = R.id.titleET)
		EditText titleET;

		@InjectView(id = R.id.contentET)
		EditText contentET;

	}
}
