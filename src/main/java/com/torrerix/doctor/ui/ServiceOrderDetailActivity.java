/*
 * Shows one service order, passed in the intent, as labelled text rows. The order's content names
 * are joined into one line, the prices and door fee are formatted, the status index is turned into
 * a label and, for a finished order only, the review rating, tags and text are shown. All filling
 * happens once in onCreate, and nothing refreshes it later. If the intent carries no order, the
 * screen toasts and finishes before any view is touched.
 */
package com.torrerix.doctor.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.library.baseioc.annotation.InjectLayer;
import base.library.baseioc.annotation.view.InjectAll;
import base.library.baseioc.annotation.view.InjectView;
import base.view.menutopview.MenuTopListener;

import baseconfig.tools.ToastUtil;

import com.torrerix.common.service.OrderContentListBean;
import com.torrerix.common.service.OrderListItemBean;
import com.torrerix.doctor.R;

import config.ui.BaseAppActivity;

/**
 * 订单详情：显示 intent 中 SERVICE_ORDER_ITEM_KEY 的订单
 */
@InjectLayer(R.layout.service_order_detail_activity_lay)
public class ServiceOrderDetailActivity extends BaseAppActivity implements MenuTopListener {

	/**
	 * Indexed by item.status. Index 1 is the only status treated as finished below, and an
	 * out-of-range status shows an empty label.
	 */
	private static final String[] STATUS = { "待完成", "已完成", "已取消", "已删除" };

	@InjectAll
	Views views;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mymenutop.setCenterText("订单详情");
		// A missing extra gives null, which is handled next. An extra of another type would fail
		// this cast instead.
		OrderListItemBean item = (OrderListItemBean) getIntent().getSerializableExtra("SERVICE_ORDER_ITEM_KEY");
		if (item == null) {
			ToastUtil.makeShortToast(mContext, "数据异常");
			finish();
			return;
		}
		// Joins the names with "、", so A, B and C give "A、B、C". A null or empty list leaves the
		// line empty after the label.
		String contents = "";
		if (item.contentList != null) {
			for (OrderContentListBean content : item.contentList) {
				contents += (contents.length() == 0 ? "" : "、") + content.contentName;
			}
		}
		views.serviceName.setText("服务名称：" + item.serviceName);
		views.contentTv.setText("服务内容：" + contents);
		views.serviceObject.setText("服务对象：" + item.serviceObjectName);
		views.serviceAddress.setText("服务地点：" + item.serviceAddress);
		views.serviceTime.setText("服务时间：" + item.reserveDate + " " + item.reserveTime);
		views.servicePrice.setText("服务价格：￥" + item.servicePrice);
		// Home visits add the door fee, as in the order list.
		if (item.isDoor == 0) {
			views.serviceIndoor.setVisibility(View.GONE);
		} else {
			// The parentheses make the total a numeric sum rather than text concatenation, so
			// prices 100 and 20 show 合计￥120 and not 10020.
			views.serviceIndoor.setText("上门费用：￥" + item.doorPrice + "（合计￥" + (item.servicePrice + item.doorPrice) + "）");
		}
		views.statusTv.setText("订单状态：" + (item.status >= 0 && item.status < STATUS.length ? STATUS[item.status] : ""));
		// Only a finished order has a review: opinion -1 not yet, 0 不满意 with its bad tags, 2 很满意,
		// any other 满意, both with the good tags.
		if (item.status != 1) {
			views.commonView.setVisibility(View.GONE);
			// The early return leaves commonView hidden and never fills its children.
			return;
		}
		String review;
		if (item.opinion == -1) {
			review = "待评价";
		} else if (item.opinion == 0) {
			// Tags are appended through tag(). For example, attitudeBad 1 with the other two flags
			// 0 gives "不满意  态度差".
			review = "不满意" + tag(item.attitudeBad, "态度差") + tag(item.unSeasonal, "不准时") + tag(item.unEnjoy, "体验差");
		} else {
			review = (item.opinion == 2 ? "很满意" : "满意") + tag(item.attitudeGood, "态度好") + tag(item.skillGood, "技术好")
					+ tag(item.silkBanner, "送锦旗");
		}
		views.commonStatusTv.setText("评价：" + review);
		// The content row is hidden when there is no review yet, and also when a review exists but
		// its text is null or empty.
		if (item.opinion == -1 || item.content == null || item.content.length() == 0) {
			views.commonResult.setVisibility(View.GONE);
		} else {
			views.commonResult.setText("评价内容：" + item.content);
		}
	}

	/**
	 * Any non-zero flag counts as set. The two leading spaces separate each tag from the text
	 * before it.
	 */
	private static String tag(int flag, String name) {
		return flag == 0 ? "" : "  " + name;
	}

	@Override
	public void onMenuTopClick(View v, int vID) {
		if (vID == R.id.menutop_left) {
			finish();
		}
	}

	class Views {
		@InjectView(id = R.id.serviceName)
		TextView serviceName;
		@InjectView(id = R.id.contentTv)
		TextView contentTv;
		@InjectView(id = R.id.serviceObject)
		TextView serviceObject;
		@InjectView(id = R.id.serviceAddress)
		TextView serviceAddress;
		@InjectView(id = R.id.serviceTime)
		TextView serviceTime;
		@InjectView(id = R.id.servicePrice)
		TextView servicePrice;
		@InjectView(id = R.id.serviceIndoor)
		TextView serviceIndoor;
		@InjectView(id = R.id.statusTv)
		TextView statusTv;
		@InjectView(id = R.id.commonView)
		LinearLayout commonView;
		@InjectView(id = R.id.commonStatusTv)
		TextView commonStatusTv;
		@InjectView(id = R.id.commonResult)
		TextView commonResult;
	}
}
