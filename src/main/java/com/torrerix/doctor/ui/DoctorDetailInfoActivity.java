/*
 * Shows a doctor's profile fetched by the id passed in the intent. onCreate reads the id, hides
 * the ask button and calls loadData. Only a response with ret equal to 1 and a non-null doctor
 * reaches refreshView, which fills the avatar, names, counts and text fields. In every other case
 * the views keep their layout defaults.
 */
package com.torrerix.doctor.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import base.library.baseioc.annotation.InjectLayer;
import base.library.baseioc.annotation.view.InjectAll;
import base.library.baseioc.annotation.view.InjectView;
import base.library.basetools.StringUtils;
import base.library.basetools.picasso.RoundedTransformationBuilder;
import base.view.menutopview.MenuTopListener;

import com.squareup.picasso.Picasso;
import com.torrerix.YktHttp;
import com.torrerix.common.doctor.DoctorInfoBean;
import com.torrerix.common.doctor.GetDoctorInfoResult;
import com.torrerix.doctor.R;

import config.http.JsonHttpHandler;
import config.ui.BaseAppActivity;

@InjectLayer(value = R.layout.doctor_detail_activity_lay)
public class DoctorDetailInfoActivity extends BaseAppActivity implements MenuTopListener {
	@InjectAll
	Views views;

	/**
	 * Intent extra key under which callers pass the doctor id as a string.
	 */
	public static final String DOCTOR_DETAIL_DOCTOR_ID_KEY = "DOCTOR_DETAIL_DOCTOR_ID_KEY";
	
	private DoctorInfoBean doctor;
	private String doctorId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mymenutop.setCenterText("医生详情");
		doctorId = this.getIntent().getStringExtra(DOCTOR_DETAIL_DOCTOR_ID_KEY);
		
		views.askBtn.setVisibility(View.GONE);
		
		loadData();
	}

	private void loadData() {
		// The first argument is always the fixed string "0"; doctorId may be null if the extra was
		// missing.
		YktHttp.signGetDoctorInfo("0", doctorId).doHttp(GetDoctorInfoResult.class,new JsonHttpHandler() {
			@Override
			public void httpCallBack(Object resultObject,String resultString, int httpCode) {
				GetDoctorInfoResult result = (GetDoctorInfoResult)resultObject;
				if(result!=null&&result.ret==1){
					doctor = result.doctor;
					// refreshView dereferences doctor on every line, so it runs only with a
					// non-null bean.
					if(doctor!=null){
						refreshView();
					}
				}
			}
		});
	}
	
	private void refreshView(){
		// A usable URL is loaded with a round placeholder and an oval transform; otherwise the
		// default round drawable is shown as is.
		if(StringUtils.isAvailablePicassoUrl(doctor.headUrl)){
			Picasso.with(mContext).load(doctor.headUrl)
			.placeholder(R.drawable.default_photo_round)
			.transform(new RoundedTransformationBuilder().oval(true).build())
			.into(views.doctorLogo);
		}else{
			Picasso.with(mContext).load(R.drawable.default_photo_round)
			.into(views.doctorLogo);
		}
		
		views.nameTv.setText(doctor.name);
		views.partTv.setText(doctor.departName);
		// Area and title are joined by two spaces; by Java string concatenation a null field
		// appears as the text "null".
		views.addressTv.setText(doctor.areaName+"  "+doctor.title);
		
		// Null or empty counts are shown as "0" instead of a blank field.
		views.satisficingNum.setText(TextUtils.isEmpty(doctor.satisficingNum)?"0":doctor.satisficingNum);
		views.scholarismNum.setText(TextUtils.isEmpty(doctor.scholarismNum)?"0":doctor.scholarismNum);
		views.silkbannerNum.setText(TextUtils.isEmpty(doctor.silkbannerNum)?"0":doctor.silkbannerNum);
		
		views.beGoodTv.setText(doctor.beGood);
		views.introTv.setText(doctor.intro);
		views.linkPhone.setText(doctor.linkPhone);
	}

	@Override
	public void onMenuTopClick(View view, int id) {
		if (id == R.id.menutop_left) {
			finish();
		}
	}

	class Views {
		@InjectView(id = R.id.doctorLogo)
		ImageView doctorLogo;
		
		@InjectView(id = R.id.nameTv)
		TextView nameTv;
		@InjectView(id = R.id.partTv)
		TextView partTv;
		@InjectView(id = R.id.addressTv)
		TextView addressTv;
		
		@InjectView(id = R.id.satisficingNum)
		TextView satisficingNum;
		@InjectView(id = R.id.scholarismNum)
		TextView scholarismNum;
		@InjectView(id = R.id.silkbannerNum)
		TextView silkbannerNum;
		
		@InjectView(id = R.id.beGoodTv)
		TextView beGoodTv;
		@InjectView(id = R.id.introTv)
		TextView introTv;
		
		@InjectView(id = R.id.linkPhone)
		TextView linkPhone;
		
		@InjectView(id = R.id.askBtn)
		Button askBtn;
	}
}
