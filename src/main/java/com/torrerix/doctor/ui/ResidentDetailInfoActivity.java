/*
 * Shows one managed resident's details in a ListView. The header holds the personal data and the
 * rows list the resident's follow-up plans. onCreate takes the resident id from the launch bundle
 * and finishes with a toast when it is empty. It then builds the header and list adapter with no
 * data and starts one HTTP request. The callback stores the result in mResidentInfoBean and calls
 * initViewSetHeaderInfo again to fill the header and refill the shared label and plan lists. One
 * click listener serves the plan rows, the call button and the send-message button, and all of
 * them read that same stored state.
 */
package com.torrerix.doctor.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import base.library.baseioc.annotation.InjectLayer;
import base.library.baseioc.annotation.view.InjectAll;
import base.library.baseioc.annotation.view.InjectView;
import base.library.baseioc.iocutil.BaseUtil;
import base.library.basetools.ListUtils;
import base.library.basetools.StringUtils;
import base.view.menutopview.MenuTopListener;

import baseconfig.tools.ToastUtil;

import com.torrerix.AppUtil;
import com.torrerix.YktHttp;
import com.torrerix.common.doctor.ResidentPhoneItemBean;
import com.torrerix.common.doctormanage.GetManageResidentInfoResult;
import com.torrerix.common.doctormanage.ManageResidentInfoBean;
import com.torrerix.common.doctormanage.ResidentPushPlanBean;
import com.torrerix.common.followup.FollowUpListItemBean;
import com.torrerix.config.IntentFactory;
import com.torrerix.dialog.SingleChoiceDialog;
import com.torrerix.doctor.R;
import com.torrerix.doctor.adapter.ResidentDetailLabelAdapter;
import com.torrerix.doctor.adapter.ResidentDetailServieAdapter;

import config.http.JsonHttpHandler;
import config.ui.BaseAppActivity;

import java.util.ArrayList;

/**
 * @ClassName: ResidentDetailInfoActivity
 * @Description: 居民详情
 *
 */
@InjectLayer(R.layout.resident_detail_info_act_lay)
public class ResidentDetailInfoActivity extends BaseAppActivity implements
		MenuTopListener {

	@InjectAll
	Views views;
	ViewsInHeader viewsInHeader = new ViewsInHeader();
	private SingleChoiceDialog<ResidentPhoneItemBean> phoneCheckDialog;
	private String userId = null;
	/**
	 * Stays null until the request returns ret == 1 with a result. Header filling and the call and
	 * message clicks all check it before use.
	 */
	private ManageResidentInfoBean mResidentInfoBean;
	/**
	 * The label adapter holds this exact list, so updates clear and refill it in place rather than
	 * replacing it.
	 */
	private final ArrayList<String> labelList = new ArrayList<String>();
	private ResidentDetailLabelAdapter mLabelAdapter;
	/**
	 * Shared by mServiceAdapter and the click listener, which indexes it by a row view's tag.
	 * Updates therefore clear and refill it in place and then notify the adapter.
	 */
	private final ArrayList<ResidentPushPlanBean> pushPlanList = new ArrayList<ResidentPushPlanBean>();
	private View mHeaderView;
	private ResidentDetailServieAdapter mServiceAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mymenutop.setCenterText("居民详情");
		if ((null != mBundle)
				&& mBundle.containsKey("tag_text")) {
			userId = mBundle.getString("tag_text");
		}
		// Covers a missing bundle, a missing "tag_text" key, and a null or "" value alike.
		if (TextUtils.isEmpty(userId)) {
			ToastUtil.makeShortToast(mContext, "数据异常");
			finish();
			return;
		}
		views.sendMessage.setOnClickListener(mClickListener);// 底部--发消息按钮
		// Adds the header before setAdapter is called on the list, since older Android ListView
		// versions reject addHeaderView after an adapter is set.
		initViewSetHeaderInfo();// 初始化ListView的Header
		mServiceAdapter = new ResidentDetailServieAdapter(
				mContext, pushPlanList,mClickListener);
		views.listView.setAdapter(mServiceAdapter);// listView 设置Adapter

		doHttpDoctorManageGetManageResidentInfo();
	}

	/**
	 * 初始化ListView的Header
	 */
	private void initViewSetHeaderInfo() {
		// 初始化 mHeaderView
		if (null == mHeaderView) {
			// The null guard makes inflation and addHeaderView happen once, although this method
			// runs again from the HTTP callback.
			mHeaderView = LayoutInflater.from(mContext).inflate(
					R.layout.resident_detail_info_view, null);
			// 初始化注解
			BaseUtil.initInjectedView(viewsInHeader, ViewsInHeader.class,
					mHeaderView);
			// 设置Header
			views.listView.addHeaderView(mHeaderView);
		}

		// The call from onCreate stops here because no data has arrived yet.
		if (null == mResidentInfoBean) {
			return;
		}
		// 姓名,区域,小区,户的信息,身份证号
		viewsInHeader.nameTv.setText(mResidentInfoBean.name);
		viewsInHeader.areaNameTv.setText(mResidentInfoBean.areaName);
		viewsInHeader.communityNameTv.setText(mResidentInfoBean.communityName);
		viewsInHeader.houseNumTv.setText(mResidentInfoBean.houseNum);
		viewsInHeader.idCardTv.setText(mResidentInfoBean.idCard);
		viewsInHeader.birthdayTv.setText(AppUtil
				.parseBirthday(mResidentInfoBean.birthDay + ""));

		// 1男
		// 生育信息
		if (mResidentInfoBean.sex == 1) {
			viewsInHeader.pregnantTimeContainer.setVisibility(View.GONE);
			viewsInHeader.pregnantTimeTv.setText(null);
			viewsInHeader.sexIv.setImageResource(R.drawable.inquiry_man);
			// 生育周期
			viewsInHeader.childbearStatus_Container.setVisibility(View.GONE);
		} else {// 女
			viewsInHeader.sexIv.setImageResource(R.drawable.inquiry_woman);
			int userAge = AppUtil
					.getUserAge(mResidentInfoBean.birthDay + "");
			// 大于等于 20 岁
			if (userAge >= 20) {
				viewsInHeader.pregnantTimeContainer.setVisibility(View.VISIBLE);
				viewsInHeader.childbearStatus_Container
						.setVisibility(View.GONE);
				// 生育期
				if (mResidentInfoBean.isChildbear == 1) {
					viewsInHeader.childbearStatus_Container
							.setVisibility(View.VISIBLE);
					viewsInHeader.childbearStatusTv.setText("生育期");
					// 二孩
					if (mResidentInfoBean.isTwoChild == 1) {
						viewsInHeader.childbearStatus_isTwoChild
								.setText("二孩");
					} else {
						viewsInHeader.childbearStatus_isTwoChild
								.setVisibility(View.GONE);
					}
				} else {// 不是 生育期
					viewsInHeader.pregnantTimeContainer
							.setVisibility(View.GONE);
				}
				viewsInHeader.pregnantTimeTv
						.setText(AppUtil
								.parseBirthday(mResidentInfoBean.pregnantTime
										+ ""));
			} else {
				viewsInHeader.pregnantTimeContainer.setVisibility(View.GONE);
				viewsInHeader.pregnantTimeTv.setText(null);
			}
		}
		// 头像显示
		viewsInHeader.headerIv
				.setImageResource(AppUtil.getResidentDefaultPicRes(
						mResidentInfoBean.sex + "", mResidentInfoBean.birthDay
								+ ""));
		// 用户标签
		if (mLabelAdapter == null) {
			// Created on the first filled call only, bound to labelList for the life of the
			// screen.
			mLabelAdapter = new ResidentDetailLabelAdapter(mContext,
					labelList);
			viewsInHeader.lableGridView.setAdapter(mLabelAdapter);
		}
		viewsInHeader.callBtn.setOnClickListener(mClickListener);
		// The comma-separated userTag string is split by StringUtils.getListString. An empty or
		// null tag hides the label section after clearing old labels.
		if (!TextUtils.isEmpty(mResidentInfoBean.userTag)) {
			labelList.clear();
			labelList.addAll(StringUtils.getListString(mResidentInfoBean.userTag,
					","));
			mLabelAdapter.notifyDataSetChanged();
			viewsInHeader.lable_Container.setVisibility(View.VISIBLE);
		} else {
			labelList.clear();
			mLabelAdapter.notifyDataSetChanged();
			viewsInHeader.lable_Container.setVisibility(View.GONE);
		}
		// 随访计划
		if (!ListUtils.isEmpty(mResidentInfoBean.pushPlanList)) {
			pushPlanList.clear();
			pushPlanList.addAll(mResidentInfoBean.pushPlanList);
			mServiceAdapter.notifyDataSetChanged();
			viewsInHeader.serviceContainer.setVisibility(View.VISIBLE);
		} else {
			pushPlanList.clear();
			mServiceAdapter.notifyDataSetChanged();
			viewsInHeader.serviceContainer.setVisibility(View.GONE);
		}
	}

	private final View.OnClickListener mClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (R.id.checkFollowUp == v.getId()) {
					// Expects the clicked view's tag to hold an Integer position into
					// pushPlanList.
					ResidentPushPlanBean itemBean = pushPlanList
							.get((Integer) v.getTag());
					if (null != itemBean) {
						Intent activityIntent = IntentFactory
								.getElectronFollowUpDetailActivity();
						FollowUpListItemBean flupBean = new FollowUpListItemBean();
						flupBean.flupId = itemBean.flupId;
						// Passes only the plan's flupId and a writeStatus of 1 to the follow-up
						// detail screen.
						flupBean.writeStatus = 1;
						BaseUtil.serializablePut(activityIntent, flupBean);
						startActivity(activityIntent);
					}
			}else if (R.id.callBtn == v.getId()) { // 打电话
				// Also guards against a tap before the resident data has loaded.
				if (mResidentInfoBean == null||TextUtils.isEmpty(mResidentInfoBean.linkPhone)) {
					ToastUtil.makeShortToast(mContext, "居民未填写联系电话");
				}else{
					// ACTION_CALL places the call directly rather than opening the dialer, which
					// needs the CALL_PHONE permission.
					Intent intent = new Intent(Intent.ACTION_CALL, Uri
							.parse("tel:" + mResidentInfoBean.linkPhone));
					startActivity(intent);
				}
			}else if (R.id.sendMessage == v.getId()) { // 发消息
				// Before data arrives, this tap does nothing.
				if (null != mResidentInfoBean) {

					Intent intent = IntentFactory
							.getGroupChatDetailActivity();
					// 成员个数
					intent.putExtra("NOTICE_MEMBER_COUNT",
							1);
					// 添加成员的id
					intent.putExtra("NOTICE_MEMBER_IDS_KEY",
							mResidentInfoBean.userId);		
					startActivity(intent);
				}
			}
		}
	};

	/**
	 * 注解管理初始化--view将用此id从布局文件中获取到对应的控件
	 */
	class Views {
		@InjectView(id = R.id.listView)
		ListView listView;
		@InjectView(id = R.id.sendMessage)
		Button sendMessage;
	}

	/**
	 * 注解管理初始化--view将用此id从Header布局中获取到对应的控件
	 */
	class ViewsInHeader {

		@InjectView(id = R.id.headerIv)
		ImageView headerIv;
		@InjectView(id = R.id.nameTv)
		TextView nameTv;
		@InjectView(id=R.id.sexIv)
		ImageView sexIv;
		@InjectView(id = R.id.areaNameTv)
		TextView areaNameTv;
		@InjectView(id = R.id.communityNameTv)
		TextView communityNameTv;
		@InjectView(id = R.id.houseNumTv)
		TextView houseNumTv;
		@InjectView(id = R.id.idCardTv)
		TextView idCardTv;
		@InjectView(id = R.id.birthdayTv)
		TextView birthdayTv;
		
		@InjectView(id = R.id.pregnantTimeContainer)
		LinearLayout pregnantTimeContainer;
		@InjectView(id = R.id.pregnantTimeTv)
		TextView pregnantTimeTv;
		
		@InjectView(id = R.id.childbearStatus_Container)
		LinearLayout childbearStatus_Container;
		@InjectView(id = R.id.childbearStatusTv)
		TextView childbearStatusTv;
		@InjectView(id = R.id.childbearStatus_isTwoChild)
		TextView childbearStatus_isTwoChild;
		@InjectView(id = R.id.lable_Container)
		LinearLayout lable_Container;
		@InjectView(id = R.id.lableGridView)
		GridView lableGridView;
		@InjectView(id = R.id.callBtn)
		ImageView callBtn;
		@InjectView(id = R.id.serviceContainer)
		LinearLayout serviceContainer;

	}

	@Override
	public void onMenuTopClick(View button, int id) {
		if (R.id.menutop_left == id) {
			finish();
		}
	}

	private void doHttpDoctorManageGetManageResidentInfo() {
		// The loading view is dismissed on every callback. A failed or non-1 result leaves the
		// header empty without any message.
		showLoading();
		YktHttp.doctorManageGetManageResidentInfo(userId).doHttp(
				GetManageResidentInfoResult.class, new JsonHttpHandler() {
					@Override
					public void httpCallBack(Object resultObject,String resultString, int status) {
						dismissLoading();
						GetManageResidentInfoResult resultBean = (GetManageResidentInfoResult) resultObject;
						if (null != resultBean && null != resultBean.result
								&& resultBean.ret == 1) {
							// 存储当前数据对象
							mResidentInfoBean = resultBean.result;
							// 更新到界面显示
							initViewSetHeaderInfo();
						}
					}
				});
	}

}
