/*
 * Shows one resident's profile, using a resident ID and a scan flag read from the launching
 * intent. onCreate sets the title from the flag, then starts two separate requests keyed by the
 * same ID. One fills the service text with the resident's public services. The other stores the
 * returned resident bean in residentInfo and calls refreshView to fill the other fields and the
 * avatar. The two callbacks write to different views, so the result does not depend on which one
 * finishes first.
 */
package com.torrerix.doctor.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import base.library.baseioc.annotation.InjectLayer;
import base.library.baseioc.annotation.view.InjectAll;
import base.library.baseioc.annotation.view.InjectView;
import base.library.basetools.StringUtils;
import base.view.menutopview.MenuTopListener;

import com.squareup.picasso.Picasso;
import com.torrerix.AppUtil;
import com.torrerix.YktHttp;
import com.torrerix.common.resigter.LoginResidentBean;
import com.torrerix.common.resigter.ResidentLoginResult;
import com.torrerix.common.service.GetPublicServiceResult;
import com.torrerix.config.ConfigApplication;
import com.torrerix.doctor.R;

import config.http.JsonHttpHandler;
import config.ui.BaseAppActivity;

// 家庭责任人
@InjectLayer(R.layout.family_responsible_person_activity_lay)
public class FamilyResponsiblePersonActivity extends BaseAppActivity implements MenuTopListener {
	private final ConfigApplication app = ConfigApplication.getApplication();

	/**
	 * These are the intent extra keys callers use: the boolean one picks the title, and the string
	 * one is sent with both requests.
	 */
	public static final String FROM_SAOYISAO_SEARCH_KEY = "FROM_SAOYISAO_SEARCH_KEY";
	public static final String RESIDENT_ID_KEY = "RESIDENT_ID_KEY";
	
	class Views {
		@InjectView(id = R.id.logoIV)
		ImageView logoIV;
		@InjectView(id = R.id.nameTv)
		TextView nameTv;
		@InjectView(id = R.id.ageTv)
		TextView ageTv;
		@InjectView(id = R.id.birthdayTv)
		TextView birthdayTv;
		@InjectView(id = R.id.areaTv)
		TextView areaTv;
		@InjectView(id = R.id.houseNumTv)
		TextView houseNumTv;
		@InjectView(id = R.id.phoneNumTv)
		TextView phoneNumTv;
		@InjectView(id = R.id.serviceTv)
		TextView serviceTv;
		@InjectView(id = R.id.signBtn)
		Button signBtn;
	}

	@InjectAll
	Views views;
	
	private boolean isFromScan;
	private String residentId = "";
	/**
	 * Only the user-info callback sets this, and only after a successful response; it stays null
	 * until then, so refreshView is reached only from that callback.
	 */
	private LoginResidentBean residentInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isFromScan = getIntent().getBooleanExtra(FROM_SAOYISAO_SEARCH_KEY, false);
		// getStringExtra returns null when the extra is absent, which replaces the empty default.
		residentId = getIntent().getStringExtra(RESIDENT_ID_KEY);
		
		// A scan entry gets the resident-info title; any other entry, including a missing extra
		// that defaults to false, gets the family-responsible-person title.
		if (isFromScan) {
			mymenutop.setCenterText("居民信息");
		} else {
			mymenutop.setCenterText("家庭责任人");
		}

		doHttpGetPublicServeByResidentId();
		doHttpGetResidentInfo();

		views.signBtn.setOnClickListener(mClickListener);
	}

	/**
	 * Requires residentInfo to be non-null; copies its fields into the text views, passing the
	 * birthday through AppUtil.parseBirthday first.
	 */
	private void refreshView() {
		views.nameTv.setText(residentInfo.name);
		views.birthdayTv.setText(AppUtil.parseBirthday(residentInfo.birthDay));
		
		views.areaTv.setText(residentInfo.areaName);
		views.houseNumTv.setText(residentInfo.houseNum);
		views.phoneNumTv.setText(residentInfo.linkPhone);
		// The avatar is chosen in order: a URL accepted by StringUtils.isAvailablePicassoUrl is
		// loaded with the round default as placeholder; otherwise accountType 1 gets the chat
		// picture and every other type gets the round default. For example, an unusable headUrl
		// with accountType 1 shows the chat picture.
		if (StringUtils.isAvailablePicassoUrl(residentInfo.headUrl)) {
			Picasso.with(mContext).load(residentInfo.headUrl)
					.placeholder(R.drawable.default_photo_round)
					.into(views.logoIV);
		} else if (residentInfo.accountType == 1) {
			Picasso.with(mContext).load(R.drawable.chat_picture)
					.into(views.logoIV);
		} else {
			Picasso.with(mContext).load(R.drawable.default_photo_round)
					.into(views.logoIV);
		}

		if (residentInfo.signStatus == 1 || residentInfo.signStatus == 2) {
			views.signBtn.setVisibility(View.GONE);
		}else{
			views.signBtn.setVisibility(View.GONE);
		}
	}

	private void doHttpGetResidentInfo() {
		YktHttp.residentGetUserInfo(residentId).doHttp(
				ResidentLoginResult.class, new JsonHttpHandler() {
					@Override
					public void httpCallBack(Object resultObject, String resultString,
							int status) {
						ResidentLoginResult bean = (ResidentLoginResult) resultObject;
						// ret 1 marks success; any other outcome, including a null bean, leaves
						// the screen unchanged.
						if (bean != null && bean.ret == 1 && bean.result != null) {
							residentInfo = bean.result;
							refreshView();
						} 
					}
				});
	}

	private void doHttpGetPublicServeByResidentId() {
		YktHttp.serviceGetPublicServeByResidentId(residentId).doHttp(
				GetPublicServiceResult.class, new JsonHttpHandler() {
					@Override
					public void httpCallBack(Object resultObject, String resultString,
							int status) {
						GetPublicServiceResult bean = (GetPublicServiceResult) resultObject;
						// The text is built from each entry's "serviceName" with "," as separator;
						// on any other outcome the view keeps its layout content.
						if (bean != null && bean.ret == 1
								&& bean.publicServiceList != null) {
							views.serviceTv.setText(StringUtils
									.appendString(bean.publicServiceList, ",",
											"serviceName"));
						}
					}
				});
	}

	// 点击事件
	// ///////////////////////////////////////////////////////////////////////////////////////////
	// //////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	private final View.OnClickListener mClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			switch (view.getId()) {

			}

		}
	};

	// 顶部点击事件
	@Override
	public void onMenuTopClick(View view, int code) {
		switch (code) {
		// The back button on the top bar closes the screen.
		case R.id.menutop_left:
			finish();
			break;
		}
	}

}
