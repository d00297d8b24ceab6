/*
 * Handles the text read from a scanned QR code: empty text closes the screen, an http link opens
 * in whatever app views it, and anything else is read as JSON naming a doctor or family head to
 * open. The scanner screen finishes after every outcome.
 */
package com.torrerix.doctor.ui;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import base.zxing.ui.ZxingCaptureActivity;

import baseconfig.tools.ToastUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.torrerix.common.ZxingEntry;
import com.torrerix.config.IntentFactory;

/**
 * zxing二维码
 */
public class ZxingActivity extends ZxingCaptureActivity {


    @Override
    protected void doZxingUserAction(String qrContent) {

        if (TextUtils.isEmpty(qrContent)) {
            finish();
            return;
        }

        if (qrContent.toLowerCase().startsWith("http://")) {//链接跳转
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri content_url = Uri.parse(qrContent);
            intent.setData(content_url);
            startActivity(intent);

        } else {//JSON格式的二维码内容

            // Any other content is parsed as JSON into a ZxingEntry; type "1" opens a doctor, "0"
            // a family head.
            // Content that is not JSON gets the same error as an unknown type.
            ZxingEntry zxingEntry = null;
            // A parse failure shows the error and leaves zxingEntry null, so the branch below is
            // skipped and only one message appears.
            try {
                zxingEntry = JSON.parseObject(qrContent, ZxingEntry.class);
            } catch (JSONException e) {
                ToastUtil.makeShortToast(this, "信息获取异常");
            }
            if (zxingEntry != null) {
                if ("1".equals(zxingEntry.type)) {//医生
                    Intent intent = IntentFactory.getDoctorDetailInfoActivity();
                    intent.putExtra("DOCTOR_DETAIL_DOCTOR_ID_KEY", zxingEntry.userId);
                    startActivity(intent);

                } else if ("0".equals(zxingEntry.type)) {//家庭负责人
                    Intent intent = IntentFactory.getFamilyResponsiblePersonActivity();
                    intent.putExtra("FROM_SAOYISAO_SEARCH_KEY", true);
                    intent.putExtra("RESIDENT_ID_KEY",zxingEntry.userId);
                    startActivity(intent);
                } else {
                    ToastUtil.makeShortToast(this, "信息获取异常");
                }
            }
        }

        finish();
    }


}
