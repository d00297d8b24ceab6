/*
 * Shows the logged-in doctor's avatar, name and area, and routes taps on its rows to other
 * screens. BaseUtil.initInjectAll injects the views, and initView fills them from app.getDoctor().
 * The fragment registers with EventBus in onCreate, so UserInfoChangeEvent and
 * UserDataChangedEvent can later update the avatar, area or name in place. Every tap first
 * requires a logged-in user, then opens an activity or shows a QR code dialog.
 */
package com.torrerix.doctor.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import base.library.baseioc.annotation.InjectFragment;
import base.library.baseioc.annotation.view.InjectAll;
import base.library.baseioc.annotation.view.InjectView;
import base.library.baseioc.iocutil.BaseUtil;
import base.library.basetools.StringUtils;
import base.library.basetools.picasso.RoundedTransformationBuilder;
import base.zxing.ZxingUtil;

import com.alibaba.fastjson.JSON;
import com.squareup.picasso.Picasso;
import com.torrerix.common.ZxingEntry;
import com.torrerix.common.eventbus.UserInfoChangeEvent;
import com.torrerix.common.eventbusentry.UserDataChangedEvent;
import com.torrerix.common.resigter.DoctorLoginResultBean;
import com.torrerix.config.ConfigApplication;
import com.torrerix.config.IntentFactory;
import com.torrerix.doctor.R;

import config.ui.AppFragment;

import de.greenrobot.event.EventBus;

@InjectFragment(isRefresh = true)
public class PersonalCenterFragment extends AppFragment{
	
	/**
	 * Filled only by BaseUtil.initInjectAll in onCreateView, from the InjectView ids of the inner
	 * class.
	 */
	@InjectAll
	private Views views;
	
	private final ConfigApplication app = ConfigApplication.getApplication();
	
	
	class Views{
		@InjectView(id=R.id.doctor_logoIV)
		ImageView doctor_logoIV;
		@InjectView(id=R.id.doctor_qr_codeIV)
		ImageView doctor_qr_codeIV;
		@InjectView(id=R.id.doctorNameTV)
		TextView doctorNameTV;
		@InjectView(id=R.id.doctorPartTV)
		TextView doctorPartTV;
		@InjectView(id=R.id.studyKnowledge)
		View studyKnowledge;
		@InjectView(id=R.id.businessCustomized)
		View businessCustomized;
		@InjectView(id=R.id.setting)
		View setting;
		@InjectView(id=R.id.myCenter_collect)
		View myCenter_collect;
		@InjectView(id=R.id.Workcount)
		View Workcount;
		@InjectView(id=R.id.incomeCount)
        View incomeCount;
		@InjectView(id=R.id.doctorTitleView)
		View doctorTitleView;
	}
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered once per fragment instance rather than per view, and removed in onDestroy.
		EventBus.getDefault().register(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.personal_center_fragment_layout, null);
		// Must run before initView and the listener setup below, which all read the injected
		// views.
		BaseUtil.initInjectAll(this, mView);
		initView();
		views.doctor_logoIV.setOnClickListener(mClickListener);
		views.doctor_qr_codeIV.setOnClickListener(mClickListener);
		views.incomeCount.setOnClickListener(mClickListener);
		views.studyKnowledge.setOnClickListener(mClickListener);
		views.businessCustomized.setOnClickListener(mClickListener);
		views.setting.setOnClickListener(mClickListener);
		views.myCenter_collect.setOnClickListener(mClickListener);
		views.Workcount.setOnClickListener(mClickListener);
		views.doctorTitleView.setOnClickListener(mClickListener);
		return mView;
	}
	
	public void onEventMainThread(UserInfoChangeEvent event){
		// A logo change wins over an area change: because the area branch is an else, an event
		// with both flags set only reloads the avatar.
		if(event!=null&&event.isUserLogoChanged){
			if(app.getDoctor()!=null&&app.getDoctor().result!=null){
				// Unlike initView, this loads the new head URL without first checking
				// isAvailablePicassoUrl.
				Picasso.with(mContext).load(StringUtils.getPicassoUrl(app.getDoctor().result.headUrl))
				.placeholder(R.drawable.default_photo_round)
				.transform(new RoundedTransformationBuilder().oval(true).build())
				.into(views.doctor_logoIV);
			}
		}else
			if(event!=null&&event.isUserAreaChanged){
				if(app.getDoctor()!= null && app.getDoctor().result != null){
					views.doctorPartTV.setText(app.getDoctor().result.areaName);
				}
			}
	}
	
	public void onEventMainThread(UserDataChangedEvent event){
		// Only isNameChanged is read; a null doctor or result leaves the name as it is.
		if(event!=null&&event.isNameChanged){
			if(app.getDoctor()!= null && app.getDoctor().result != null){
				views.doctorNameTV.setText(app.getDoctor().result.name);
			}
		}
	}
	
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	private void initView() {
		// A doctor with a usable head URL gets it as a round avatar, one without gets the default
		// photo, and missing doctor data shows the logged-out text with an empty area.
		if(app.getDoctor()!= null && app.getDoctor().result != null){
			DoctorLoginResultBean doctor = app.getDoctor().result;
			if(StringUtils.isAvailablePicassoUrl(doctor.headUrl)){
				Picasso.with(mContext).load(StringUtils.getPicassoUrl(doctor.headUrl))
				.placeholder(R.drawable.default_photo_round)
				.transform(new RoundedTransformationBuilder().oval(true).build())
				.into(views.doctor_logoIV);
			}else{
				Picasso.with(mContext).load(R.drawable.default_photo_round).into(views.doctor_logoIV);
			}
			// An empty name shows a prompt to complete personal info instead of a blank.
			if(TextUtils.isEmpty(doctor.name)){
				views.doctorNameTV.setText("完善个人信息");
			}else{
				views.doctorNameTV.setText(doctor.name);
			}
			if(TextUtils.isEmpty(doctor.areaName)){
				views.doctorPartTV.setText("");
			}else{
				views.doctorPartTV.setText(doctor.areaName);
			}
		}else{
			// Sets the resource directly instead of going through Picasso, with no round
			// transform.
			views.doctor_logoIV.setImageResource(R.drawable.default_photo_round);
			views.doctorNameTV.setText("未登录");
			views.doctorPartTV.setText("");
		}
	}
	
	private final View.OnClickListener mClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			int viewId = v.getId();
			// Checked before the switch, so no row reacts when isUserLogin returns false.
			if(!app.isUserLogin(mContext)){
				return;
			}
			switch (viewId) {
			// The avatar and the title view fall through to the same personal center screen.
			case R.id.doctor_logoIV://图片
			case R.id.doctorTitleView:
				startActivity(IntentFactory.getPersonalCenterActivity());
				break;
				
			case R.id.doctor_qr_codeIV://二维码
				// The QR code encodes the JSON of a ZxingEntry with type "1" and the user's id,
				// and is shown through the child fragment manager.
				ZxingEntry zxingEntry = new ZxingEntry();
				zxingEntry.type = "1";
				zxingEntry.userId = app.getUserID();
				ZxingUtil.showZxingImageDialog(mFManager_Child, JSON.toJSONString(zxingEntry));
				break;
				
			case R.id.studyKnowledge://学习知识
				startActivity(IntentFactory.getStudyKnowledgeActivity());
				break;
				
			case R.id.businessCustomized://业务设置
				startActivity(IntentFactory.getYewuConfigActivity());
				break;
				
			case R.id.setting://设置
				startActivity(IntentFactory.getSettingActivity());
				break;
				
			case R.id.myCenter_collect://我的收藏
				startActivity(IntentFactory.getMyCollectNewsActivity());
				break;
				
			case R.id.Workcount://工作统计
			// The income row opens the same statistics, which list the income of each day.
			case R.id.incomeCount://我的收入
				startActivity(IntentFactory.getWorkStatisticsActivity());
				break;
				
			}
		}

	};
	
}
