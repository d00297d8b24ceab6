/*
 * Shows the logged-in doctor's certification details and lets the doctor edit them field by field,
 * then submit them for review. All fields are read from and written back to the doctor bean held
 * by ConfigApplication. onCreate fills the labels through initView and fetches the department and
 * title lists that back the choice dialogs. Each edit is sent to the server first, and only after
 * success is the bean updated, stored with app.setBean and shown. Area changes clear the
 * department and fetch a new department list. Once status is 1, every edit and the Save button are
 * refused.
 */
package com.torrerix.doctor.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import base.library.baseioc.annotation.InjectLayer;
import base.library.baseioc.annotation.view.InjectAll;
import base.library.baseioc.annotation.view.InjectView;
import base.library.baseioc.iocutil.BaseUtil;
import base.library.basetools.StringUtils;
import base.view.dialog.SingleChoiceDialogListener;
import base.view.menutopview.MenuTopListener;
import base.view.upimg.TakeAndGetPictureDialog;
import base.view.upimg.UpImgHelper;

import baseconfig.http.JsonCacheGetHandler;
import baseconfig.http.JsonCacheSaveHandler;
import baseconfig.tools.ToastUtil;

import com.squareup.picasso.Picasso;
import com.torrerix.AppUtil;
import com.torrerix.YktHttp;
import com.torrerix.common.CommonResult;
import com.torrerix.common.doctor.DoctorDepartBean;
import com.torrerix.common.doctor.DoctorDepartResult;
import com.torrerix.common.doctor.DoctorProTitleBean;
import com.torrerix.common.doctor.DoctorProTitleResult;
import com.torrerix.common.eventbus.UserInfoChangeEvent;
import com.torrerix.common.eventbusentry.UserDataChangedEvent;
import com.torrerix.common.model.EditTextModel;
import com.torrerix.common.resigter.DoctorLoginResultBean;
import com.torrerix.config.ConfigApplication;
import com.torrerix.config.IntentFactory;
import com.torrerix.dialog.SingleChoiceDialog;
import com.torrerix.doctor.R;

import config.http.JsonHttpHandler;
import config.ui.BaseAppActivity;
import config.upyuntools.UpYunResult;
import config.upyuntools.UpYunTool;
import config.upyuntools.UpyunFileListener;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 *  认证信息修改页面
 *
 */
@InjectLayer(R.layout.authentication_info_activity_layout)
public class AuthenticationInfoActivity extends BaseAppActivity implements MenuTopListener {

	@InjectAll
	private Views views;
    /**
     * Holds the doctor bean (getDoctor().result) that every method reads and that each successful
     * edit writes into.
     */
    private final ConfigApplication app = ConfigApplication.getApplication();
    /**
     * Backs the title dialog. It stays empty until getDoctorTitleList gets a successful reply, and
     * a failed reply leaves the previous contents in place.
     */
    private final ArrayList<DoctorProTitleBean> doctorTitleList = new ArrayList<DoctorProTitleBean>();
    /**
     * Backs the department dialog for the current area. It is emptied on every department fetch
     * and after an area change.
     */
    private final ArrayList<DoctorDepartBean> departList = new ArrayList<DoctorDepartBean>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lets onEventMainThread receive UserDataChangedEvent. onDestroy undoes it,
        // so the two calls must stay paired.
        EventBus.getDefault().register(this);

        mymenutop.setCenterText("认证信息");
        // Status 1 means certification has passed. The Save text is then blanked, and both
        // mClickListener and onMenuTopClick refuse edits. If the doctor or its result is null,
        // neither branch runs, and initView then finishes the activity.
        if (this.app.getDoctor() != null && this.app.getDoctor().result != null) {
            if (this.app.getDoctor().result.status == 1) {
                mymenutop.setRightText("");
                this.views.tipTv.setText("认证信息已通过认证，不能再修改");
            } else {
                mymenutop.setRightText("保存");
                this.views.tipTv.setText("您已成功登录帐号，请完善以下认证信息");
            }
        }

        this.views.nameEditView.setOnClickListener(mClickListener);
        this.views.sexEditView.setOnClickListener(mClickListener);
        this.views.MechanismEditView.setOnClickListener(mClickListener);
        this.views.departEditView.setOnClickListener(mClickListener);
        this.views.titleEditView.setOnClickListener(mClickListener);
        this.views.TakePhotoBtn.setOnClickListener(mClickListener);

        // The picture dialog and onActivityResult both use this singleton's selectedPaths, so it
        // is set up before any picture can be chosen.
        UpImgHelper.getInstance().initialize(mContext, 1, 640);
        initView();
        // Both lists load in the background. A dialog opened before its reply arrives shows
        // whatever the list holds at that moment.
        this.getDoctorDepartList();
        this.getDoctorTitleList();
    }

    /**
     * Only the name label is refreshed here, and only when isNameChanged is set. The text comes
     * from the shared bean, not from the event.
     */
    public void onEventMainThread(UserDataChangedEvent event) {
        if (app.getDoctor() != null && app.getDoctor().result != null) {
            if (event.isNameChanged) {
                if (!TextUtils.isEmpty(app.getDoctor().result.name)) {
                    views.nameTV.setText(app.getDoctor().result.name);
                } else {
                    views.nameTV.setText("");
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Copies each bean field into its label and shows an empty string for empty values. With no
     * doctor loaded, it toasts and closes the page.
     */
    private void initView() {
        if (this.app.getDoctor() != null && this.app.getDoctor().result != null) {
            DoctorLoginResultBean doctor = this.app.getDoctor().result;
            // A usable titleurl shows the certificate photo. Otherwise the view is hidden, after
            // loading the placeholder so no stale image remains.
            if (StringUtils.isAvailablePicassoUrl(doctor.titleurl)) {
                this.views.PhotoImg.setVisibility(View.VISIBLE);
                Picasso.with(mContext).load(doctor.titleurl).placeholder(R.drawable.default_nodata).into(this.views.PhotoImg);
            } else {
                Picasso.with(mContext).load(R.drawable.default_nodata).into(this.views.PhotoImg);
                this.views.PhotoImg.setVisibility(View.GONE);
            }

            if (TextUtils.isEmpty(doctor.name)) {
                this.views.nameTV.setText("");
            } else {
                this.views.nameTV.setText(doctor.name);
            }
            // sex is passed to AppUtil.parseUserSex with a fallback text for values it cannot map.
            this.views.sexTV.setText(AppUtil.parseUserSex(doctor.sex, "性别保密"));

            if (TextUtils.isEmpty(doctor.areaName)) {
                this.views.mechanismTV.setText("");
            } else {
                this.views.mechanismTV.setText(doctor.areaName);
            }
            if (TextUtils.isEmpty(doctor.departName)) {
                this.views.departTV.setText("");
            } else {
                this.views.departTV.setText(doctor.departName);
            }
            if (TextUtils.isEmpty(doctor.title)) {
                this.views.titleTV.setText("");
            } else {
                this.views.titleTV.setText(doctor.title);
            }
        } else {
            ToastUtil.makeShortToast(mContext, "获取医生信息失败");
            AuthenticationInfoActivity.this.finish();
        }
    }

	/**
	 * 	获取职称列表
	 */
	private void getDoctorTitleList() {
        YktHttp.doctorGetDoctorProTitle()
                .setCacheGetListener(new JsonCacheGetHandler(3600000L))
                .setCacheSaveListener(new JsonCacheSaveHandler())
                .doHttp(DoctorProTitleResult.class, new JsonHttpHandler() {
            @Override
            public void httpCallBack(Object resultObject, String resultString, int status) {
                // The list is replaced only when ret is 1 and titleList is non-null. A failed call
                // keeps the earlier titles.
                DoctorProTitleResult result = (DoctorProTitleResult) resultObject;
                if (result != null && result.ret == 1 && result.titleList != null) {
                    doctorTitleList.clear();
                    doctorTitleList.addAll(result.titleList);
                }
            }
        });
	}

	/**
	 * 	获取科室列表
	 */
	private void getDoctorDepartList() {
		dismissLoading();
        YktHttp.doctorGetHospitalDepart(this.app.getAreaId())
                .setCacheGetListener(new JsonCacheGetHandler(3600000L))
                .setCacheSaveListener(new JsonCacheSaveHandler())
				.doHttp(DoctorDepartResult.class, new JsonHttpHandler() {
					@Override
					public void httpCallBack(Object resultObject, String resultString, int status) {
	                    // Unlike the title list, this list is cleared before the check. A failed
	                    // reply therefore leaves no departments to choose from.
	                    DoctorDepartResult result = (DoctorDepartResult) resultObject;
	                    departList.clear();
	                    if (result != null && result.ret == 1 && result.departList != null) {
	                    	departList.addAll(result.departList);
	                    }
	    				dismissLoading();
					}
				});
	}
	
	/**
	 * Sends one key/value pair for the current user. On success, the callback mirrors the value
	 * into the matching bean field and label. The key "status" is the submit action: it marks the
	 * bean as status 5, posts an auth-status event and closes the page. Any other key falls
	 * through to a single app.setBean call that stores the bean.
	 */
	private void doctorModifyInfo(final String key, final String value) {
		showLoading();
        YktHttp.doctorModifyInfo(app.getUserID(), key, value)
				.doHttp(CommonResult.class, new JsonHttpHandler() {
					@Override
					public void httpCallBack(Object resultObject, String resultString, int status) {
						dismissLoading();
	                    CommonResult result = (CommonResult) resultObject;
	                    if (result != null && result.ret == 1) {
	                    	if ("status".equals(key)) {
	                            app.getDoctor().result.status = 5;
                                UserDataChangedEvent event = new UserDataChangedEvent();
                                event.isAuthStatusChange = true;
                                EventBus.getDefault().post(event);

                                ToastUtil.makeShortToast(mContext, "认证信息已提交");

                                finish();
                            } else {
                                if ("sex".equals(key)) {
                                    app.getDoctor().result.sex = value;
                                    views.sexTV.setText(AppUtil.parseUserSex(app.getDoctor().result.sex, "性别保密"));
                                } else if ("title".equals(key)){
                                    app.getDoctor().result.title = value;
                                    views.titleTV.setText(value);
                                } else if ("departId".equals(key)){
                                    // departId changes only the bean. The label is updated through
                                    // the separate departName key.
                                    app.getDoctor().result.departId = value;
                                } else if ("departName".equals(key)){
                                    app.getDoctor().result.departName = value;
                                    views.departTV.setText(value);
                                } else if ("areaId".equals(key)){
                                    app.getDoctor().result.areaId = value;
                                    UserInfoChangeEvent event = new UserInfoChangeEvent();
                                    event.isUserAreaChanged = true;
                                    EventBus.getDefault().post(event);
                                    getDoctorDepartList();
                                } else if ("areaName".equals(key)) {
                                    app.getDoctor().result.areaName = value;
                                    views.mechanismTV.setText(value);
                                } else if ("titleUrl".equals(key)) {
                                    app.getDoctor().result.titleurl = value;
                                    // The preview loads titleImgUrl, the local path picked in
                                    // onActivityResult, through StringUtils.getPicassoUrl. The
                                    // bean keeps the uploaded URL passed in as value.
                                    if (!TextUtils.isEmpty(titleImgUrl)) {
                                        views.PhotoImg.setVisibility(View.VISIBLE);
                                        Picasso.with(mContext).load(StringUtils.getPicassoUrl(titleImgUrl)).placeholder(R.drawable.default_nodata).into(views.PhotoImg);
                                    } else {
                                        views.PhotoImg.setVisibility(View.GONE);
                                    }
                                }
                                app.setBean(null, app.getDoctor());
	                    	}
	                    } else {
	                    	// Failure toasts differ between a submission and a field edit. The
	                    	// bean is left unchanged either way.
	                    	if ("status".equals(key)) {
								ToastUtil.makeShortToast(mContext, "认证请求提交失败");
							} else {
								ToastUtil.makeShortToast(mContext, "修改失败");
							}
	                    }
					}
				});
	}

    /**
     * Only areaId is sent to the server. areaName is kept locally. Success also blanks departId
     * and departName, because departments are fetched per area. A failed reply shows no toast and
     * changes nothing.
     */
    private void doctorModifyArea(final String areaId, final String areaName) {
        showLoading();
        String uid = this.app.getUserID();
        YktHttp.doctorModifyInfo(uid, "areaId", areaId)
                .doHttp(CommonResult.class, new JsonHttpHandler() {
                    @Override
                    public void httpCallBack(Object resultObject, String resultString, int status) {
                        dismissLoading();
                        CommonResult result = (CommonResult) resultObject;
                        if (result != null && result.ret == 1) {
                            // Say area "A1"/"Central" replaces "A0"/"Old". The bean then holds
                            // A1/Central with an empty department, so Save will ask for the
                            // department again.
                            app.getDoctor().result.areaId = areaId;
                            app.getDoctor().result.areaName = areaName;
                            app.getDoctor().result.departId = "";
                            app.getDoctor().result.departName = "";
                            app.setBean(null, app.getDoctor());
                            views.mechanismTV.setText(areaName);
                            views.departTV.setText("");
                            // Clearing before the refetch keeps departments of the old area out of
                            // the dialog while the new list loads.
                            departList.clear();
                            UserInfoChangeEvent event = new UserInfoChangeEvent();
                            event.isUserAreaChanged = true;
                            EventBus.getDefault().post(event);

                            getDoctorDepartList();
                        }
                    }
                });
    }

	/**
	 * Only departId is sent. departName is stored locally after success, and failures are silent.
	 */
	private void doctorModifyDepartment(final String departId, final String departName) {
		showLoading();
		String uid = this.app.getUserID();
        YktHttp.doctorModifyInfo(uid, "departId", departId)
				.doHttp(CommonResult.class, new JsonHttpHandler() {
					@Override
					public void httpCallBack(Object resultObject, String resultString, int status) {
						dismissLoading();
	                    CommonResult result = (CommonResult) resultObject;
	                    if (result != null && result.ret == 1) {
	                    	app.getDoctor().result.departId = departId;
	                    	app.getDoctor().result.departName = departName;
	                    	app.setBean(null, app.getDoctor());
	                    	views.departTV.setText(departName);
	                    }
					}
				});
	}

	/**
	 * One listener serves all edit rows and the photo button, telling them apart by view id. The
	 * status-1 check blocks every edit.
	 */
	private final View.OnClickListener mClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if (app.getDoctor() != null && app.getDoctor().result != null && app.getDoctor().result.status == 1) {
				ToastUtil.makeShortToast(mContext, "您的认证信息已通过认证，不能再修改");
			} else {
				switch (v.getId()) {
				case R.id.nameEditView:
					// The name is edited in another activity, and no result is awaited here.
					// nameTV is refreshed later by onEventMainThread.
					Intent intent = IntentFactory.getModifyDoctorInfoActivity();
					EditTextModel editModel = new EditTextModel();
					editModel.title = "修改姓名";
					editModel.maxLength = 20;
					// The current label becomes the default text, and the EditTextModel limits
					// input to 20 characters.
					editModel.defaultValue = views.nameTV.getText().toString();// 默认值
					BaseUtil.serializablePut(intent, editModel);
					intent.putExtra("MODIFY_INFO_TAG_KEY", ModifyDoctorInfoActivity.MODIFY_USER_NAME);
					intent.putExtra("MODIFY_INFO_KEY", "name");
					startActivity(intent);
					break;
				case R.id.sexEditView:
					setDoctorSex();
					break;
				case R.id.MechanismEditView:
                    // Request code 100 is matched in onActivityResult to read the chosen area.
                    startActivityForResult(IntentFactory.getAreaSelectActivity(), 100);
					break;
				case R.id.departEditView:
					// Departments depend on the institution, so the area must be chosen first. The
					// check reads the label text rather than areaId.
					if (TextUtils.isEmpty(views.mechanismTV.getText().toString())) {
						ToastUtil.makeShortToast(mContext, "请先选择所在机构");
					} else {
						setDoctorDepart();
					}
					break;
				case R.id.titleEditView:
					setDoctorTitle();
					break;
				case R.id.TakePhotoBtn:
                    // The dialog starts a camera or gallery pick. The result comes back through
                    // onActivityResult.
                    TakeAndGetPictureDialog dialog = new TakeAndGetPictureDialog(mContext);
                    dialog.show();
					break;
				default:
					break;
				}
			}
		}

	};

	/**
	 * The chosen index indexes departList directly. departId + "" turns the id into the string
	 * sent by doctorModifyDepartment. With an empty list there is nothing to pick.
	 */
	private void setDoctorDepart() {
        SingleChoiceDialog<DoctorDepartBean> dialog = new SingleChoiceDialog<DoctorDepartBean>(AuthenticationInfoActivity.this.mContext, departList, new SingleChoiceDialogListener() {
			@Override
			public void onItemChoice(View v, int index, Object value) {
				doctorModifyDepartment(departList.get(index).departId+"", departList.get(index).departName);
			}
		});
		dialog.setText(R.id.dialog_title, "科室");
		dialog.setSameCallBack(true);
		dialog.show();
	}

	private void setDoctorTitle() {
        // The index chosen in the dialog selects the entry whose title string is sent as the
        // "title" key.
        SingleChoiceDialog<DoctorProTitleBean> dialog = new SingleChoiceDialog<DoctorProTitleBean>(AuthenticationInfoActivity.this.mContext, doctorTitleList, new SingleChoiceDialogListener() {
			@Override
			public void onItemChoice(View v, int index, Object value) {
				doctorModifyInfo("title", doctorTitleList.get(index).title);
			}
		});
		dialog.setText(R.id.dialog_title, "职称");
		dialog.setSameCallBack(true);
		dialog.show();
	}

	/**
	 * The position in the dialog is the stored code: index 0 is 女 and is sent as "0", and index 1
	 * is 男 and is sent as "1".
	 */
	private void setDoctorSex() {
        ArrayList<String> sexData = new ArrayList<String>();
		sexData.add("女");
		sexData.add("男");
        SingleChoiceDialog<String> dialog = new SingleChoiceDialog<String>(AuthenticationInfoActivity.this.mContext, sexData, new SingleChoiceDialogListener() {
			@Override
			public void onItemChoice(View v, int index, Object value) {
				doctorModifyInfo("sex", index+"");
			}
		});
		
		// Preselects the stored value. For example, sex "1" highlights 男. Any other value leaves
		// the dialog at its default selection.
		if ("0".equals(this.app.getDoctor().result.sex)) {
			dialog.setCurrentIndex(0);
		} else if ("1".equals(this.app.getDoctor().result.sex)) {
			dialog.setCurrentIndex(1);
		}
		
		dialog.setText(R.id.dialog_title, "性别");
		dialog.setSameCallBack(true);
		dialog.show();
	}

    /**
     * Local path of the last picked image. It is read by the titleUrl success branch of
     * doctorModifyInfo to show the preview.
     */
    private String titleImgUrl;
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// UpImgHelper sees every result first. Only codes 201 and 202 with RESULT_OK trigger an
		// upload, and only the first entry of selectedPaths is used.
		UpImgHelper.getInstance().onUpImgActivityResult(mContext, requestCode, resultCode, data);
		if ((requestCode == TakeAndGetPictureDialog.REQUEST_GALLERY || requestCode == TakeAndGetPictureDialog.REQUEST_CAMERA) && resultCode == Activity.RESULT_OK) {
			if (UpImgHelper.getInstance().selectedPaths.size() > 0) {
				// Only the first selected path is uploaded, even if more are present.
				titleImgUrl = UpImgHelper.getInstance().selectedPaths.get(0);
                modifyDoctorTitleUrl(titleImgUrl);
			}
		}

        // The area picker returns id and name in extras, and both are passed to doctorModifyArea.
        // Nothing changes locally until the server accepts them.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {// 返回地区信息
            String areaId = data.getExtras().getString("AREA_ID_KEY");
            String areaName = data.getExtras().getString("AREA_NAME_KEY");
            ArrayList list = null;
            if (data.getExtras().containsKey("AREA_LIST_KEY")) {
                list = (ArrayList) data.getExtras().getSerializable("AREA_LIST_KEY");
            }
            doctorModifyArea(areaId, areaName);//更新后台地区数据
        }
	}

    /**
     * Upload is two steps: first the file goes to UpYun without a thumbnail. Then, only if
     * isTrueUpYun is set, the returned fileUrl is saved as the "titleUrl" field. A failed upload
     * is silent.
     */
    private void modifyDoctorTitleUrl(String imgurl) {
        new UpYunTool(mContext, imgurl, new UpyunFileListener() {
            @Override
            public void onUpyunFileBack(UpYunResult result) {
                if (result != null && result.isTrueUpYun) {
                    // modify url
                    doctorModifyInfo("titleUrl", result.fileUrl);
                }
            }
        }).setIsUpThumb(false).doUpyunImage();
    }

	/**
	 * Holder for the injected widgets, one field per layout id. The *EditView fields are the
	 * clickable rows, and the *TV fields are their value labels.
	 */
	class Views {
		@InjectView(id = R.id.PhotoImg)
		ImageView PhotoImg;
		@InjectView(id = R.id.TakePhotoBtn)
		ImageView TakePhotoBtn;
		@InjectView(id = R.id.tipTv)
		TextView tipTv;
		@InjectView(id = R.id.nameEditView)
		View nameEditView;
		@InjectView(id = R.id.sexEditView)
		View sexEditView;
		@InjectView(id = R.id.MechanismEditView)
		View MechanismEditView;
		@InjectView(id = R.id.departEditView)
		View departEditView;
		@InjectView(id = R.id.titleEditView)
		View titleEditView;
		@InjectView(id = R.id.nameTV)
		TextView nameTV;
		@InjectView(id = R.id.sexTV)
		TextView sexTV;
		@InjectView(id = R.id.mechanismTV)
		TextView mechanismTV;// 机构
		@InjectView(id = R.id.departTV)
		TextView departTV;// 科室
		@InjectView(id = R.id.titleTV)
		TextView titleTV;// 职称
	}

    /**
     * The left button closes the page. The right button submits for review when status is not 1.
     */
    @Override
    public void onMenuTopClick(View v, int vID) {
        switch (vID) {
            case R.id.menutop_left:
                AuthenticationInfoActivity.this.finish();
                break;
            case R.id.menutop_right:
                // Fields are checked in order: sex, name, areaId, departId, title, titleurl, and
                // only the first empty one is reported. For example, with only departId empty, the
                // page asks for the department. When all six are filled, "status" is sent as "5",
                // and success sets status 5 and closes the page.
                if (AuthenticationInfoActivity.this.app.getDoctor() != null && AuthenticationInfoActivity.this.app.getDoctor().result != null && AuthenticationInfoActivity.this.app.getDoctor().result.status != 1) {
                    if (TextUtils.isEmpty(AuthenticationInfoActivity.this.app.getDoctor().result.sex)) {
                        ToastUtil.makeShortToast(mContext, "请填写性别信息");
                    } else if (TextUtils.isEmpty(AuthenticationInfoActivity.this.app.getDoctor().result.name)) {
                        ToastUtil.makeShortToast(mContext, "请填写姓名信息");
                    } else if (TextUtils.isEmpty(AuthenticationInfoActivity.this.app.getDoctor().result.areaId)) {
                        ToastUtil.makeShortToast(mContext, "请填写所在机构信息");
                    } else if (TextUtils.isEmpty(AuthenticationInfoActivity.this.app.getDoctor().result.departId)) {
                        ToastUtil.makeShortToast(mContext, "请填写所在部门信息");
                    } else if (TextUtils.isEmpty(AuthenticationInfoActivity.this.app.getDoctor().result.title)) {
                        ToastUtil.makeShortToast(mContext, "请填写职称信息");
                    } else if (TextUtils.isEmpty(AuthenticationInfoActivity.this.app.getDoctor().result.titleurl)) {
                        ToastUtil.makeShortToast(mContext, "请上传相关资格证明图片");
                    } else {
                        doctorModifyInfo("status", "5");
                    }
                }
                break;
        }
    }
}
