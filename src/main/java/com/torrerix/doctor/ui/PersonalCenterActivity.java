/*
 * Shows the signed-in doctor's profile from the application's cached doctor record: avatar,
 * department phone, specialty text, background intro and an authentication status icon. Tapping
 * one of the three text rows opens the shared edit screen with an EditTextModel that carries the
 * title, length limits and current text. onEventMainThread redraws rows from the cached record
 * when a UserDataChangedEvent arrives. The avatar goes from a tap on the header, through the
 * picture dialog and onActivityResult, to an UpYun upload and then a server update. A successful
 * update is written back into the cache and announced with a UserInfoChangeEvent.
 */
package com.torrerix.doctor.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.library.baseioc.annotation.view.InjectAll;
import base.library.baseioc.annotation.view.InjectView;
import base.library.baseioc.iocutil.BaseUtil;
import base.library.basetools.StringUtils;
import base.library.basetools.picasso.RoundedTransformationBuilder;
import base.view.menutopview.MenuTopListener;
import base.view.upimg.TakeAndGetPictureDialog;
import base.view.upimg.UpImgHelper;

import baseconfig.tools.ToastUtil;

import com.squareup.picasso.Picasso;
import com.torrerix.YktHttp;
import com.torrerix.common.ModifyHeaderUrlResult;
import com.torrerix.common.eventbus.UserInfoChangeEvent;
import com.torrerix.common.eventbusentry.UserDataChangedEvent;
import com.torrerix.common.model.EditTextModel;
import com.torrerix.common.resigter.DoctorLoginResultBean;
import com.torrerix.config.ConfigApplication;
import com.torrerix.config.IntentFactory;
import com.torrerix.doctor.R;

import config.http.JsonHttpHandler;
import config.ui.BaseAppActivity;
import config.upyuntools.UpYunResult;
import config.upyuntools.UpYunTool;
import config.upyuntools.UpyunFileListener;

import de.greenrobot.event.EventBus;

/**
 * 个人中心
 */
public class PersonalCenterActivity extends BaseAppActivity implements MenuTopListener {

	/**
	 * Each field is bound by the id in its annotation, and onCreate reads them only after
	 * setInitContentView.
	 */
	class Views{		
		@InjectView(id=R.id.doctorHeader)
		ImageView doctorHeader;
		
		@InjectView(id = R.id.headerView)
		View headerView;

		@InjectView(id = R.id.departPhoneView)
		LinearLayout departPhoneView;
		@InjectView(id = R.id.departPhone)
		TextView departPhone;
	
		@InjectView(id = R.id.goodAtIntrView)
		LinearLayout goodAtIntrView;
		@InjectView(id = R.id.goodAtIntr)
		TextView goodAtIntr;
		
		@InjectView(id=R.id.IntroduceView)
		LinearLayout IntroduceView;
		@InjectView(id=R.id.IntroduceTV)
		TextView IntroduceTV;
		
		@InjectView(id = R.id.AuthenticationInfo)
		View AuthenticationInfo;
		
		@InjectView(id = R.id.isAuthed)
		ImageView isAuthed;
	}

	@InjectAll
	Views views;
	/**
	 * The cached doctor record read here is shared by initView, the event handler and the avatar
	 * upload, which also writes into it.
	 */
	private final ConfigApplication app = ConfigApplication.getApplication();
	
	/**
	 * One listener serves all five clickable rows and dispatches on view id. Each edit row passes
	 * the text currently shown as defaultValue, so the editor opens with what the user sees.
	 */
	private final View.OnClickListener mClicklistener = new View.OnClickListener() {
		public void onClick(View v) {
			if (v.getId() == R.id.headerView) {
				// UpImgHelper is a shared singleton; onActivityResult reads the picked path back
				// from its selectedPaths list.
				UpImgHelper.getInstance().initialize(mContext, true, 360);
				new TakeAndGetPictureDialog(mContext).show();
			}
			else if (v.getId() == R.id.departPhoneView) {
				Intent intent = IntentFactory.getModifyDoctorInfoActivity();
				EditTextModel editModel = new EditTextModel();
				editModel.title = "修改科室电话";
				// The phone editor allows 7 to 16 characters, limited to digits, plus and minus.
				editModel.maxLength = 16;
				editModel.minLength = 7;
				editModel.digits = "+-0123456789";
				editModel.inputType = InputType.TYPE_CLASS_PHONE;
				editModel.defaultValue = views.departPhone.getText().toString();
				BaseUtil.serializablePut(intent, editModel);
				intent.putExtra("MODIFY_INFO_TAG_KEY", ModifyDoctorInfoActivity.MODIFY_LINKPHONE_NUM);
				// The key string matches the DoctorLoginResultBean field name (linkPhone, beGood,
				// intro) that initView displays for the same row.
				intent.putExtra("MODIFY_INFO_KEY", "linkPhone");
				startActivity(intent);
			} 
			else if (v.getId() == R.id.goodAtIntrView) {
				Intent intent = IntentFactory.getModifyDoctorInfoActivity();
				EditTextModel editModel = new EditTextModel();
				editModel.title = "修改擅长介绍";
				// The specialty text allows up to 200 characters over multiple lines; the
				// background intro below allows 500.
				editModel.maxLength = 200;
				editModel.isSingleLine = false;
				editModel.defaultValue = views.goodAtIntr.getText().toString();
				BaseUtil.serializablePut(intent, editModel);
				intent.putExtra("MODIFY_INFO_TAG_KEY", ModifyDoctorInfoActivity.MODIFY_GOOD_AT);
				intent.putExtra("MODIFY_INFO_KEY", "beGood");
				startActivity(intent);
			}else if (v.getId() == R.id.IntroduceView) {
				Intent intent = IntentFactory.getModifyDoctorInfoActivity();
				EditTextModel editModel = new EditTextModel();
				editModel.title = "修改医学背景介绍";
				editModel.maxLength = 500;
				editModel.isSingleLine = false;
				editModel.defaultValue = views.IntroduceTV.getText().toString();
				BaseUtil.serializablePut(intent, editModel);
				intent.putExtra("MODIFY_INFO_TAG_KEY", ModifyDoctorInfoActivity.MODIFY_INTRODUCE);
				intent.putExtra("MODIFY_INFO_KEY", "intro");
				startActivity(intent);
			}
			else if (v.getId() == R.id.AuthenticationInfo) {
				startActivity(IntentFactory.getAuthenticationInfoActivity());
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registration comes before initView, which may finish() at once; onDestroy still runs and
		// unregisters.
		EventBus.getDefault().register(this);
		setInitContentView(R.layout.personal_center_activity_layout);
		mymenutop.setCenterText("个人中心");
		views.headerView.setOnClickListener(mClicklistener);
		views.departPhoneView.setOnClickListener(mClicklistener);
		views.goodAtIntrView.setOnClickListener(mClicklistener);
		views.IntroduceView.setOnClickListener(mClicklistener);
		views.AuthenticationInfo.setOnClickListener(mClicklistener);
		initView();
	}

	private void initView() {
		// Without a cached doctor record there is nothing to show, so the screen toasts and closes
		// instead of drawing empty rows.
		if (app.getDoctor() == null || app.getDoctor().result == null) {
			ToastUtil.makeShortToast(mContext, "获取医生信息失败");
			finish();
			return;
		}
		DoctorLoginResultBean doctor = app.getDoctor().result;
		
		// An unusable URL loads the default round drawable directly. A usable one shows that
		// drawable as a placeholder while loading and crops the result to an oval.
		if (!StringUtils.isAvailablePicassoUrl(doctor.headUrl)) {
			Picasso.with(mContext).load(R.drawable.default_photo_round)
					.into(views.doctorHeader);
		} else {
			Picasso.with(mContext)
					.load(doctor.headUrl)
					.placeholder(R.drawable.default_photo_round)
					.transform(new RoundedTransformationBuilder().oval(true).build())
					.into(views.doctorHeader);
		}

		// A null or empty value shows as blank, and the same rule is used again in
		// onEventMainThread.
		if (TextUtils.isEmpty(doctor.linkPhone)) {
			views.departPhone.setText("");
		} else {
			views.departPhone.setText(doctor.linkPhone);
		}

		if (TextUtils.isEmpty(doctor.beGood)) {
			views.goodAtIntr.setText("");
		} else {
			views.goodAtIntr.setText(doctor.beGood);
		}
		if (TextUtils.isEmpty(doctor.intro)) {
			views.IntroduceTV.setText("");
		} else {
			views.IntroduceTV.setText(doctor.intro);
		}
		// 0 gives the red icon and 1 the green one; any other value, for example 2, gives yellow.
		if (doctor.status == 0) {
			views.isAuthed.setImageResource(R.drawable.my_accounts_red);
		}
		else if (doctor.status == 1) {
			views.isAuthed.setImageResource(R.drawable.my_accounts_green);
		}else {
			views.isAuthed.setImageResource(R.drawable.my_accounts_yellow);
		}
	}


	/**
	 * The phone flag is checked on its own. The other three flags form an else-if chain, so only
	 * the first set one in the order beGood, intro, auth status is applied. Values are read from
	 * the cache, not from the event.
	 */
	public void onEventMainThread(UserDataChangedEvent event) {
		if (app.getDoctor() == null || app.getDoctor().result == null) {
			return;
		}
		if (event.isLinkPhoneNumchanged) {
			if (!TextUtils.isEmpty(app.getDoctor().result.linkPhone)) {
				views.departPhone.setText(app.getDoctor().result.linkPhone);
			} else {
				views.departPhone.setText("");
			}
		}
		if (event.isBeGoodchanged) {
			if (!TextUtils.isEmpty(app.getDoctor().result.beGood)) {
				views.goodAtIntr.setText(app.getDoctor().result.beGood);
			} else {
				views.goodAtIntr.setText("");
			}
		} 	else if (event.isIntrochanged) {
			
			if (!TextUtils.isEmpty(app.getDoctor().result.intro)) {
				views.IntroduceTV.setText(app.getDoctor().result.intro);
			} else {
				views.IntroduceTV.setText("");
			}
		} else if (event.isAuthStatusChange) {
			// An auth status change always shows yellow, the same icon initView uses for any
			// status other than 0 or 1.
			views.isAuthed.setImageResource(R.drawable.my_accounts_yellow);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate, so a closed screen no longer receives events.
		EventBus.getDefault().unregister(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The helper sees every result first. Only the crop request with RESULT_OK goes on to upload.
		UpImgHelper.getInstance().onUpImgActivityResult(mContext, requestCode, resultCode, data);
		if (requestCode == UpImgHelper.REQUEST_CROP && resultCode == RESULT_OK) {
			// Only the first picked path is used, and its compressed copy is what gets uploaded.
			String imgurl = UpImgHelper.getInstance().selectedPaths.get(0);
			modifyDoctorHeadUrl(UpImgHelper.getInstance().getImageCompressPath(imgurl));
		}
	}

	/**
	 * The upload is sent without a thumbnail. A null or failed upload result does nothing, and the
	 * old avatar stays. After a successful upload, the file URL is sent to the server for the
	 * current user. Only a returned URL that Picasso can use updates the view and the cache.
	 */
	private void modifyDoctorHeadUrl(String imgurl) {
		new UpYunTool(mContext, imgurl, new UpyunFileListener() {
			@Override
			public void onUpyunFileBack(UpYunResult result) {
				if (result != null && result.isTrueUpYun) {
					YktHttp.doctorModifyHeadUrl(app.getUserID(), result.fileUrl).doHttp(ModifyHeaderUrlResult.class,new JsonHttpHandler() {
							@Override
							public void httpCallBack(Object resultObject,String resultString, int status) {
								ModifyHeaderUrlResult result = (ModifyHeaderUrlResult) resultObject;
								if (result != null && StringUtils.isAvailablePicassoUrl(result.getHeadUrl())) {
									Picasso.with(mContext).load(result.getHeadUrl())
										.placeholder(R.drawable.default_photo_round)
										.transform(new RoundedTransformationBuilder().oval(true).build())
										.into(views.doctorHeader);
									// 缓存中也要修改头像
									app.getDoctor().result.headUrl = result.getHeadUrl();
									// The cached record was changed in place above; setBean stores
									// that same object again.
									app.setBean(null, app.getDoctor());
									// 发送事件通知界面更换头像，只提示，不负责操作数据，操作已做
									UserInfoChangeEvent event = new UserInfoChangeEvent();
									event.isUserLogoChanged = true;
									EventBus.getDefault().post(event);
								} else {
									// A failed server update shows the default image, while the
									// cached headUrl keeps its old value.
									Picasso.with(mContext).load(R.drawable.default_photo_round).into(views.doctorHeader);
								}
							}
					});
				}
			}
		}).setIsUpThumb(false).doUpyunImage();
	}

	@Override
	public void onMenuTopClick(View v, int vID) {
		// Only the left menu button is handled; it closes the screen.
		if(vID == R.id.menutop_left) {
			finish();
		}
	}

}
