/*
 * Shows one resident signing request, passed in the bundle as a serialized ResidentItemBean. From
 * it the doctor can agree to the request, call a related phone number or open the
 * family-responsible-person screen. onCreate must fill mResidentItemBean in initViewData before
 * initPhoneList and the service request run, because both read it. accountType 0 shows the
 * resident's own photo and phone; other types show the primary person's name, and type 1 also
 * offers that person's phone. A successful agreement sets RESULT_OK and finishes, which
 * ResidentSignRequestListActivity uses to reload its list.
 */
package com.torrerix.doctor.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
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
import com.torrerix.common.CommonResult;
import com.torrerix.common.doctor.ResidentItemBean;
import com.torrerix.common.doctor.ResidentPhoneItemBean;
import com.torrerix.common.service.GetPublicServiceResult;
import com.torrerix.config.ConfigApplication;
import com.torrerix.config.IntentFactory;
import com.torrerix.dialog.SingleChoiceDialog;
import com.torrerix.doctor.R;

import config.http.JsonHttpHandler;
import config.ui.BaseAppActivity;

import java.util.ArrayList;

/**
 * The layout is bound through this annotation, so onCreate makes no content-view call.
 */
@InjectLayer(R.layout.sign_request_detail_activity_lay)
public class SignRequestDetailInfoActivity extends BaseAppActivity implements MenuTopListener {

    /**
     * Each field is injected from the layout view with the matching id.
     */
    class Views {
        @InjectView(id = R.id.orderView)
        LinearLayout orderView;
        @InjectView(id = R.id.orderTv)
        TextView orderTv;
        @InjectView(id = R.id.nameTv)
        TextView nameTv;
        @InjectView(id = R.id.phoneNumTv)
        TextView phoneNumTv;
        @InjectView(id = R.id.agreeBtn)
        ImageView agreeBtn;
        @InjectView(id = R.id.logoIV)
        ImageView logoIV;
        @InjectView(id = R.id.ageTv)
        TextView ageTv;
        @InjectView(id = R.id.birthdayTv)
        TextView birthdayTv;
        @InjectView(id = R.id.areaTv)
        TextView areaTv;
        @InjectView(id = R.id.serviceTv)
        TextView serviceTv;
        @InjectView(id = R.id.phoneCheck)
        ImageView phoneCheck;
        @InjectView(id = R.id.houseNumTv)
        TextView houseNumTv;

    }

    @InjectAll
    Views views;

    ConfigApplication app = ConfigApplication.getApplication();

    /**
     * The starting intent must carry this bean: it is set in initViewData and then read directly
     * by the phone list, the service request, the click handler and the sign call.
     */
    private ResidentItemBean mResidentItemBean;
    /**
     * Built by initPhoneList during onCreate.
     */
    private SingleChoiceDialog<ResidentPhoneItemBean> phoneCheckDialog;// 电话选择
                                                                       // 对话框

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mymenutop.setCenterText("签约申请");
        // The order matters: the bean must be read before the phone list and the service request
        // use it.
        initViewData();
        initPhoneList();
        doHttpGetPublicServeByResidentId();
        views.orderView.setOnClickListener(myClickListener);
        views.phoneCheck.setOnClickListener(myClickListener);
        views.agreeBtn.setOnClickListener(myClickListener);
        
    }

    private final View.OnClickListener myClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if(v.getId() == R.id.orderView){
                Intent intent = IntentFactory.getFamilyResponsiblePersonActivity();
                // The family screen receives the primary person's id under the key
                // RESIDENT_ID_KEY.
                intent.putExtra("RESIDENT_ID_KEY", mResidentItemBean.idPrimary);
                startActivity(intent);
            }else if (v.getId() == R.id.phoneCheck) {
                // The dialog is rebuilt here only if it was never created.
                if (phoneCheckDialog == null) {
                    initPhoneList();
                }
                phoneCheckDialog.show();
            } else if (v.getId() == R.id.agreeBtn) {
                doHttpSignResult();
            }
        }
    };

    private void initViewData() {
        mResidentItemBean = BaseUtil.serializableGet(mBundle, ResidentItemBean.class);
        if (mResidentItemBean != null) {
            views.nameTv.setText(mResidentItemBean.name);
            views.birthdayTv.setText(AppUtil.parseBirthday(mResidentItemBean.birthDay));
            views.areaTv.setText(mResidentItemBean.areaName);
            views.houseNumTv.setText(mResidentItemBean.houseNum);
            // Type 0 is the resident's own account: the primary-person row is hidden, and the head
            // photo is loaded only when Picasso can use the URL, otherwise the default round photo
            // is shown.
            if (mResidentItemBean.accountType == 0) {
                views.orderView.setVisibility(View.GONE);
                if(StringUtils.isAvailablePicassoUrl(mResidentItemBean.headUrl)){
                   Picasso.with(mContext).load(mResidentItemBean.headUrl).placeholder(R.drawable.default_photo_round).into(views.logoIV);
                }else{
                   Picasso.with(mContext).load(R.drawable.default_photo_round).into(views.logoIV);
                }
                views.phoneNumTv.setText(mResidentItemBean.linkPhone);
            } else {
                views.orderView.setVisibility(View.VISIBLE);
                views.logoIV.setImageResource(R.drawable.chat_picture);
                views.phoneNumTv.setText(mResidentItemBean.linkPhone);//签约人电话
                views.orderTv.setText(mResidentItemBean.namePrimary);
            }
        }
    }

    private void initPhoneList() {
        ArrayList<ResidentPhoneItemBean> phonelist = new ArrayList<ResidentPhoneItemBean>();
        // Type 0 gives one entry (the signer); type 1 gives two, the primary person first and then
        // the signer; any other type gives an empty list.
        if (mResidentItemBean.accountType == 0) {
            ResidentPhoneItemBean phoneItem = new ResidentPhoneItemBean();
            phoneItem.userType = "签约人";
            phoneItem.phoneNum = mResidentItemBean.linkPhone;
            phonelist.add(phoneItem);
        }else if(mResidentItemBean.accountType == 1){
            ResidentPhoneItemBean phoneItem1 = new ResidentPhoneItemBean();
            phoneItem1.userType = "家庭责任人";
            phoneItem1.phoneNum = mResidentItemBean.phoneNoPrimary;
            phonelist.add(phoneItem1);
            
            ResidentPhoneItemBean phoneItem2 = new ResidentPhoneItemBean();
            phoneItem2.userType = "签约人";
            phoneItem2.phoneNum = mResidentItemBean.linkPhone;
            phonelist.add(phoneItem2);
        }
        phoneCheckDialog = new SingleChoiceDialog<ResidentPhoneItemBean>(mContext, R.layout.phone_check_dialog_lay, phonelist, new SingleChoiceDialogListener() {

            @Override
            public void onItemChoice(View v, int index, Object value) {
                ResidentPhoneItemBean phoneItem = (ResidentPhoneItemBean) value;
                // An empty number shows a toast instead of calling; ACTION_CALL places the call
                // directly, without a dialer step.
                if (TextUtils.isEmpty(phoneItem.phoneNum)) {
                    ToastUtil.makeShortToast(mContext, "电话号码为空");
                } else {
                    Intent phoneIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneItem.phoneNum));
                    startActivity(phoneIntent);
                }
            }
        });
        // Tells the dialog which list, row layout, text and image ids to use for the phone
        // entries.
        phoneCheckDialog.setListViewLayout(R.id.dialog_list, R.layout.phone_check_dialog_list_item_lay, R.id.dialog_listitem_text, R.id.dialog_listitem_image);
        phoneCheckDialog.setSameCallBack(true);
        phoneCheckDialog.setAutoDismiss(R.id.dialog_list);
    }
    
    private void doHttpGetPublicServeByResidentId(){
        // On success the service field shows the serviceName of each public service, joined by
        // commas; otherwise it is left unchanged.
        YktHttp.serviceGetPublicServeByResidentId(mResidentItemBean.residentId).doHttp(GetPublicServiceResult.class, new JsonHttpHandler() {
            
            @Override
            public void httpCallBack(Object resultObject, String resultString, int status) {
                GetPublicServiceResult result = (GetPublicServiceResult) resultObject; 
                if(result!=null&&result.ret==1&&result.publicServiceList!=null){
                    views.serviceTv.setText(StringUtils.appendString(result.publicServiceList, ",", "serviceName"));
                }
            }
        });
    }

    @Override
    public void onMenuTopClick(View v, int vID) {
        if (vID == R.id.menutop_left) {
            finish();
        }
    }
    
    /**
     * Same agreement call as the list screen, resultType "0" with an empty rejection text;
     * residentId is already a string here.
     */
    private void doHttpSignResult() {
        String doctorId = app.getUserID();
        String signId = mResidentItemBean.signId + "";
        String residentId = mResidentItemBean.residentId;
        String rejectInfo = "";
        String resultType = "0";
        YktHttp.signSignResult(doctorId, signId, residentId, resultType, rejectInfo).doHttp(
        CommonResult.class, new JsonHttpHandler() {

            @Override
            public void httpCallBack(Object resultObject, String resultString, int status) {
                CommonResult result = (CommonResult) resultObject;
                if (result != null && result.ret == 1) {
                    ToastUtil.makeShortToast(mContext, "签约成功");
                    // RESULT_OK tells the caller, which started this screen with request code 100,
                    // to reload.
                    setResult(RESULT_OK);
                    finish();
                }else{
                    ToastUtil.makeShortToast(mContext, "签约失败");
                }
            }
        });
    }

}
