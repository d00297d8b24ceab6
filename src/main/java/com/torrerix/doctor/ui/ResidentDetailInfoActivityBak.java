/*
 * Shows a signed resident passed in the launch bundle as a serialized ResidentItemBean, and
 * finishes with a toast when it is absent. onCreate fills the views from that bean and builds the
 * phone-choice dialog. It then requests the resident's public services by residentId and wires one
 * click listener to five views. The bean's accountType decides both the displayed layout and how
 * many numbers the phone dialog offers.
 */
package com.torrerix.doctor.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.library.baseioc.annotation.InjectLayer;
import base.library.baseioc.annotation.view.InjectAll;
import base.library.baseioc.annotation.view.InjectView;
import base.library.baseioc.iocutil.BaseUtil;
import base.library.basetools.StringUtils;
import base.view.dialog.SingleChoiceDialogListener;
import base.view.menutopview.MenuTopListener;

import baseconfig.tools.ToastUtil;

import com.squareup.picasso.Picasso;
import com.torrerix.AppUtil;
import com.torrerix.YktHttp;
import com.torrerix.common.doctor.ResidentItemBean;
import com.torrerix.common.doctor.ResidentPhoneItemBean;
import com.torrerix.common.service.GetPublicServiceResult;
import com.torrerix.config.IntentFactory;
import com.torrerix.dialog.SingleChoiceDialog;
import com.torrerix.doctor.R;

import config.http.JsonHttpHandler;
import config.ui.BaseAppActivity;

import java.util.ArrayList;

/**
 * 居民详情 即 签约居民详情
 * 
 */
@InjectLayer(R.layout.resident_detail_info_activity_lay)
public class ResidentDetailInfoActivityBak extends BaseAppActivity implements
		MenuTopListener {

	@InjectAll
	Views views;

	private SingleChoiceDialog<ResidentPhoneItemBean> phoneCheckDialog;
	/**
	 * Set once in onCreate; every later method reads it without reloading.
	 */
	private ResidentItemBean mResidentItemBean;// 居民Bean

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mymenutop.setCenterText("签约居民");
		mResidentItemBean = BaseUtil.serializableGet(mBundle,
				ResidentItemBean.class);
		if (null == mResidentItemBean) {
			ToastUtil.makeShortToast(mContext, "数据异常");
			finish();
			return;
		}
		// 初始化视图
		initViewData();
		// 初始化打电话的dialog
		initPhoneList();
		// 请求公共服务的接口
		doHttpGetPublicServeByResidentId();
		views.orderView.setOnClickListener(myClickListener);
		views.healthData.setOnClickListener(myClickListener);
		views.makeCall.setOnClickListener(myClickListener);
		views.sendMessage.setOnClickListener(myClickListener);
		views.signBtn.setOnClickListener(myClickListener);
	}

	private void initViewData() {
		if (null == mResidentItemBean) {
			return;
		}
		views.nameTv.setText(mResidentItemBean.name);
		views.birthdayTv.setText(AppUtil
				.parseBirthday(mResidentItemBean.birthDay));
		views.areaTv.setText(mResidentItemBean.areaName);
		views.houseNumTv.setText(mResidentItemBean.houseNum);
		// Type 0 is the signer: the order row is hidden and the photo comes from headUrl when
		// accepted, else the default picture. Any other type shows a fixed picture and the primary
		// person's name.
		if (mResidentItemBean.accountType == 0) {
			// 签约人
			views.orderView.setVisibility(View.GONE);
			// Checking the URL first avoids handing Picasso a value it cannot load; the default
			// drawable is used instead.
			if (StringUtils.isAvailablePicassoUrl(mResidentItemBean.headUrl)) {
				Picasso.with(mContext).load(mResidentItemBean.headUrl)
						.placeholder(R.drawable.default_photo_round)
						.into(views.logoIV);
			} else {
				Picasso.with(mContext).load(R.drawable.default_photo_round)
						.into(views.logoIV);
			}
			views.phoneNumTv.setText(mResidentItemBean.linkPhone);
		} else {
			// 家长
			views.orderView.setVisibility(View.VISIBLE);
			views.logoIV.setImageResource(R.drawable.chat_picture);
			// 手机号码
			views.phoneNumTv.setText(mResidentItemBean.linkPhone);
			views.orderTv.setText(mResidentItemBean.namePrimary);
		}
	}

	private void initPhoneList() {
		ArrayList<ResidentPhoneItemBean> phonelist = new ArrayList<ResidentPhoneItemBean>();
		// Type 0 gives one entry, the signer's linkPhone. Type 1 gives two entries, the
		// responsible person's phoneNoPrimary first and then the signer. Any other type leaves the
		// list empty, so the dialog has no rows.
		if (mResidentItemBean.accountType == 0) {
			// 签约人
			{
				ResidentPhoneItemBean phoneItemBean = new ResidentPhoneItemBean();
				phoneItemBean.userType = "签约人";
				phoneItemBean.phoneNum = mResidentItemBean.linkPhone;
				phonelist.add(phoneItemBean);
			}
		} else if (mResidentItemBean.accountType == 1) {
			// 家长
			{
				ResidentPhoneItemBean phoneItemBean = new ResidentPhoneItemBean();
				phoneItemBean.userType = "家庭责任人";
				phoneItemBean.phoneNum = mResidentItemBean.phoneNoPrimary;
				phonelist.add(phoneItemBean);
			}
			{
				ResidentPhoneItemBean phoneItemBean = new ResidentPhoneItemBean();
				phoneItemBean.userType = "签约人";
				phoneItemBean.phoneNum = mResidentItemBean.linkPhone;
				phonelist.add(phoneItemBean);
			}
		}
		phoneCheckDialog = new SingleChoiceDialog<ResidentPhoneItemBean>(
				mContext, R.layout.phone_check_dialog_lay, phonelist,
				new SingleChoiceDialogListener() {
					@Override
					public void onItemChoice(View view, int position,
							Object value) {
						ResidentPhoneItemBean phoneItemBean = (ResidentPhoneItemBean) value;
						// An entry with an empty number shows a toast instead of dialing, for
						// example a type 1 resident without phoneNoPrimary.
						if (TextUtils.isEmpty(phoneItemBean.phoneNum)) {
							ToastUtil.makeShortToast(mContext, "电话号码为空");
						} else {
							// ACTION_CALL dials at once and depends on the CALL_PHONE permission
							// being granted.
							Intent intent = new Intent(Intent.ACTION_CALL,
									Uri.parse("tel:" + phoneItemBean.phoneNum));
							startActivity(intent);
						}
					}
				});
		phoneCheckDialog.setListViewLayout(R.id.dialog_list,
				R.layout.phone_check_dialog_list_item_lay,
				R.id.dialog_listitem_text, R.id.dialog_listitem_image);
		phoneCheckDialog.setSameCallBack(true);
		phoneCheckDialog.setAutoDismiss(R.id.dialog_list);
	}

	class Views {
		@InjectView(id = R.id.logoIV)
		ImageView logoIV;
		@InjectView(id = R.id.nameTv)
		TextView nameTv;
		@InjectView(id = R.id.signBtn)
		Button signBtn;
		@InjectView(id = R.id.ageTv)
		TextView ageTv;
		@InjectView(id = R.id.birthdayTv)
		TextView birthdayTv;
		@InjectView(id = R.id.areaTv)
		TextView areaTv;
		@InjectView(id = R.id.houseNumTv)
		TextView houseNumTv;

		@InjectView(id = R.id.signedOperateView)
		LinearLayout signedOperateView;

		@InjectView(id = R.id.orderTv)
		TextView orderTv;
		@InjectView(id = R.id.phoneNumTv)
		TextView phoneNumTv;
		@InjectView(id = R.id.serviceTv)
		TextView serviceTv;
		@InjectView(id = R.id.orderView)
		LinearLayout orderView;
		@InjectView(id = R.id.healthData)
		ImageView healthData;
		@InjectView(id = R.id.makeCall)
		ImageView makeCall;
		@InjectView(id = R.id.sendMessage)
		ImageView sendMessage;
	}

	@Override
	public void onMenuTopClick(View button, int id) {
		if (R.id.menutop_left == id) {
			finish();
		}
	}

	/**
	 * 对各控件设置相同的响应
	 */
	private final View.OnClickListener myClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (R.id.orderView == v.getId()) { // 负责人
				Intent intent = IntentFactory
						.getFamilyResponsiblePersonActivity();
				// Opens the responsible-person screen for idPrimary, the id of the family's
				// primary person.
				intent.putExtra("RESIDENT_ID_KEY",
						mResidentItemBean.idPrimary);
				startActivity(intent);
			} else if (R.id.healthData == v.getId()) { // 健康数据
				ToastUtil.makeShortToast(mContext, "后续功能，敬请期待");
			} else if (R.id.makeCall == v.getId()) { // 打电话
				// The dialog is normally built in onCreate; this only rebuilds it if it is somehow
				// null.
				if (null == phoneCheckDialog) {
					initPhoneList();
				}
				phoneCheckDialog.show();
			} else if (R.id.sendMessage == v.getId()) { // 发消息
			} else if (R.id.signBtn == v.getId()) { // 签约

			}
		}
	};

	/**
	 * No loading indicator is shown here. serviceTv is filled only when ret == 1 and the list is
	 * non-null, joining each entry's serviceName with ","; on any other result it keeps its layout
	 * text.
	 */
	private void doHttpGetPublicServeByResidentId() {
		YktHttp.serviceGetPublicServeByResidentId(
				mResidentItemBean.residentId).doHttp(
				GetPublicServiceResult.class, new JsonHttpHandler() {
					@Override
					public void httpCallBack(Object resultObject,String resultString, int status) {
						GetPublicServiceResult resultBean = (GetPublicServiceResult) resultObject;
						if (null != resultBean && resultBean.ret == 1
								&& null != resultBean.publicServiceList) {
							ResidentDetailInfoActivityBak.this.views.serviceTv
									.setText(StringUtils.appendString(
											resultBean.publicServiceList, ",",
											"serviceName"));
						}
					}
				});
	}
}
