/*
 * Follow-up detail screen. onCreate takes the record passed in the intent and uses only its flupId
 * to request the full record. A loading view covers the request. On success showFollowUp fills the
 * injected views, and any failure shows a toast. Empty readings hide their rows, and the drug list
 * is joined into one text block.
 */
package com.torrerix.doctor.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import base.library.baseioc.annotation.InjectLayer;
import base.library.baseioc.annotation.view.InjectAll;
import base.library.baseioc.annotation.view.InjectView;
import base.library.baseioc.iocutil.BaseUtil;
import base.library.basetools.TimeUtils;
import base.view.menutopview.MenuTopListener;
import baseconfig.tools.ToastUtil;

import com.torrerix.AppUtil;
import com.torrerix.YktHttp;
import com.torrerix.common.followup.FollowUpDrugBean;
import com.torrerix.common.followup.FollowUpInfoResult;
import com.torrerix.common.followup.FollowUpListItemBean;
import com.torrerix.doctor.R;

import config.http.JsonHttpHandler;
import config.ui.BaseAppActivity;

/**
 * 随访详情：传入的随访记录(FollowUpListItemBean，读flupId)，按flupId取详情显示
 */
@InjectLayer(R.layout.electron_followup_detail_activity_lay)
public class ElectronFollowUpDetailActivity extends BaseAppActivity implements MenuTopListener {

	/**
	 * Filled by the injection framework from the fields of the Views holder before onCreate runs
	 * its own code.
	 */
	@InjectAll
	Views views;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mymenutop.setCenterText("随访详情");
		// A missing extra or an empty id ends the screen with a toast, since there is nothing to
		// request.
		FollowUpListItemBean item = BaseUtil.serializableGet(getIntent(), FollowUpListItemBean.class);
		if (item == null || TextUtils.isEmpty(item.flupId)) {
			ToastUtil.makeShortToast(mContext, "随访信息获取失败");
			finish();
			// finish() does not stop onCreate, so the return keeps the request from being sent.
			return;
		}
		doHttpGetFollowUpInfo(item.flupId);
	}

	private void doHttpGetFollowUpInfo(String flupId) {
		showLoading();
		YktHttp.followupGetFollowUpInfo(flupId).doHttp(FollowUpInfoResult.class, new JsonHttpHandler() {
			@Override
			public void httpCallBack(Object resultObject, String resultString, int status) {
				// Dismissed before the result is checked, so the loading view closes on failure as
				// well.
				dismissLoading();
				FollowUpInfoResult result = (FollowUpInfoResult) resultObject;
				// Success needs a parsed reply, ret 1 and a record; any other case, including a
				// failed request, shows the error toast.
				if (result != null && result.ret == 1 && result.result != null) {
					showFollowUp(result.result);
				} else {
					ToastUtil.makeShortToast(mContext, "随访信息获取失败");
				}
			}
		});
	}

	private void showFollowUp(FollowUpListItemBean bean) {
		// A date of 0 or less leaves the field empty instead of formatting the epoch.
		views.timeTv.setText(bean.flupDate > 0 ? TimeUtils.formatTime(bean.flupDate, TimeUtils.DATE_FORMAT_DATE) : "");
		views.nameTv.setText(bean.residentName);
		views.sexTv.setText(AppUtil.parseUserSex(bean.sex, ""));
		// Age 0 or less shows nothing; 45 shows "45岁".
		views.ageTv.setText(bean.age > 0 ? bean.age + "岁" : "");
		views.areaTv.setText(bean.areaName);
		views.lowXueya.setText(bean.lowPressure);
		views.highXueya.setText(bean.highPressure);
		// The blood pressure row is hidden only when both values are empty; one value alone keeps
		// it visible.
		views.xueyaView.setVisibility(TextUtils.isEmpty(bean.lowPressure) && TextUtils.isEmpty(bean.highPressure) ? View.GONE : View.VISIBLE);
		showRow(views.xuetangView, views.xuetangET, bean.bloodSugar);
		showRow(views.tanghuaView, views.tanghuaET, bean.hemoglobin);
		showRow(views.heightView, views.weightET, bean.weight);
		// 每种药一行：药名 每日几次 每次用量
		StringBuilder drugs = new StringBuilder();
		if (bean.drugList != null) {
			for (FollowUpDrugBean drug : bean.drugList) {
				// A newline goes before every entry except the first, so there is no trailing
				// blank line.
				if (drugs.length() > 0) {
					drugs.append('\n');
				}
				// Example: name N, times "3", value V gives "N 每日3次 每次V".
				drugs.append(drug.drugName).append(" 每日").append(drug.drugTimes).append("次 每次").append(drug.drugValue);
			}
		}
		// An empty or null drug list shows "无".
		views.drugList.setText(drugs.length() > 0 ? drugs : "无");
		views.beizhuET.setText(bean.remark);
	}

	/** 没有数值的指标整行隐藏 */
	private static void showRow(View row, TextView valueTv, String value) {
		// The text is set even when the row is hidden, so a row hidden now holds no stale value.
		valueTv.setText(value);
		row.setVisibility(TextUtils.isEmpty(value) ? View.GONE : View.VISIBLE);
	}

	@Override
	public void onMenuTopClick(View v, int vID) {
		// Only the left top-menu button is handled; it closes the screen.
		if (vID == R.id.menutop_left) {
			finish();
		}
	}

	/**
	 * Holder whose fields the injection framework fills with the views of the layout.
	 */
	class Views {
		@InjectView TextView timeTv, nameTv, sexTv, ageTv, areaTv, lowXueya, highXueya, xuetangET, tanghuaET, weightET,
				drugList, beizhuET;
		@InjectView View xueyaView, xuetangView, tanghuaView, heightView;
	}
}
