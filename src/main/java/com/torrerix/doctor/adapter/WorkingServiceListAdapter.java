/*
 * Renders order cards, building a title from the service name and content names, then setting the
 * icon and a status label. The status and opinion codes choose which action and comment panels are
 * visible. Address, time, object and price lines follow. Rows are recycled through a ViewHolder
 * tag. The complete button and the view-comment panel both carry the row position as their tag and
 * share one listener passed in by the caller, so that listener can tell which order was tapped.
 */
package com.torrerix.doctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.library.basetools.StringUtils;

import com.squareup.picasso.Picasso;
import com.torrerix.common.service.OrderContentListBean;
import com.torrerix.common.service.OrderListItemBean;
import com.torrerix.doctor.R;

import java.util.ArrayList;

/**
 * @Description: 订单列表适配器
 */
public class WorkingServiceListAdapter extends BaseAdapter {
	/**
	 * Held by reference; the position tags set on each row index into this list.
	 */
	private final ArrayList<OrderListItemBean> orderList;
	private final Context mContext;
	/**
	 * Attached to completeBtn and checkComView in every bound row.
	 */
	private final View.OnClickListener myListener;

	public WorkingServiceListAdapter(Context context, ArrayList<OrderListItemBean> data, View.OnClickListener myListener) {

		this.mContext = context;
		this.orderList = data;
		this.myListener = myListener;
	}

	@Override
	public int getCount() {
		return orderList.size();
	}

	@Override
	public Object getItem(int position) {
		return orderList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		OrderListItemBean order = orderList.get(position);
		// A null order yields a null row instead of a view.
		if (order == null) {
			return null;
		}

		ViewHolder holder = null;
		// The first use inflates the card and caches every sub-view in the holder; recycled views
		// reuse it, so any visibility a branch below leaves unset keeps the value from the row
		// shown before.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.service_list_item_layout, null);
			holder = new ViewHolder();
			holder.checkComView = (LinearLayout) convertView.findViewById(R.id.checkComView);
			holder.completeView = (LinearLayout) convertView.findViewById(R.id.completeView);
			holder.commonView = (LinearLayout) convertView.findViewById(R.id.commonView);
			holder.commonGoodView = (LinearLayout) convertView.findViewById(R.id.commonGoodView);
			holder.commonBadView = (LinearLayout) convertView.findViewById(R.id.commonBadView);

			holder.IV_logo = (ImageView) convertView.findViewById(R.id.IV_logo);
			holder.TV_title = (TextView) convertView.findViewById(R.id.TV_title);
			holder.TV_tip = (TextView) convertView.findViewById(R.id.TV_tip);
			holder.TV_serviceAddress = (TextView) convertView.findViewById(R.id.TV_serviceAddress);
			holder.TV_serviceTime = (TextView) convertView.findViewById(R.id.TV_serviceTime);
			holder.TV_serviceObject = (TextView) convertView.findViewById(R.id.TV_serviceObject);
			holder.completeBtn = (TextView) convertView.findViewById(R.id.completeBtn);
			holder.waitComTip = (TextView) convertView.findViewById(R.id.waitComTip);
			holder.commonStatusTv = (TextView) convertView.findViewById(R.id.commonStatusTv);
			holder.attitudeGoodTip = (TextView) convertView.findViewById(R.id.attitudeGoodTip);
			holder.skillGoodTip = (TextView) convertView.findViewById(R.id.skillGoodTip);
			holder.silkBannerTip = (TextView) convertView.findViewById(R.id.silkBannerTip);

			holder.attitudeBadTip = (TextView) convertView.findViewById(R.id.attitudeBadTip);
			holder.unSeasonalTip = (TextView) convertView.findViewById(R.id.unSeasonalTip);
			holder.unEnjoyTip = (TextView) convertView.findViewById(R.id.unEnjoyTip);
			holder.commonResult = (TextView) convertView.findViewById(R.id.commonResult);
			holder.priceTv = (TextView) convertView.findViewById(R.id.priceTv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Java string concatenation builds the title, for example serviceName "A" with contents
		// "x" and "y" gives "A:x y " with a trailing space; a null contentList gives just "A:",
		// and a null serviceName prints as "null:".
		String title = order.serviceName + ":";
		if (order.contentList != null) {
			for (OrderContentListBean content : order.contentList) {
				title += content.contentName + " ";
			}
		}
		holder.TV_title.setText(title);
		// A remote icon is resized to 120x120 and shows default_service_round while loading;
		// without a usable URL the default_nodata image is loaded instead.
		if (StringUtils.isAvailablePicassoUrl(order.serviceIcon)) {
			Picasso.with(mContext).load(order.serviceIcon).resize(120, 120).placeholder(R.drawable.default_service_round).into(holder.IV_logo);
		} else {
			Picasso.with(mContext).load(R.drawable.default_nodata).resize(120, 120).placeholder(R.drawable.default_nodata).into(holder.IV_logo);
		}
		// Only status codes 0 to 3 are handled; any other value leaves the label and panels
		// exactly as the recycled view had them.
		if (order.status == 0) {// 待完成--显示按钮：完成按钮
			holder.TV_tip.setText("待完成");
			// Pending orders get the text_focus colour; every other handled status uses text_hint.
			holder.TV_tip.setTextColor(mContext.getResources().getColor(R.color.text_focus));
			holder.completeView.setVisibility(View.VISIBLE);
			holder.checkComView.setVisibility(View.GONE);
			holder.commonView.setVisibility(View.GONE);
			// INVISIBLE keeps the tip's space in the layout, so the complete button sits in the
			// same place as in the awaiting-rating case.
			holder.waitComTip.setVisibility(View.INVISIBLE);
			holder.completeBtn.setVisibility(View.VISIBLE);
		} else if (order.status == 1) {// 已完成 --显示文本提示：待评价、查看评价
			holder.TV_tip.setText("已完成");
			holder.TV_tip.setTextColor(mContext.getResources().getColor(R.color.text_hint));
			// opinion -1 takes the awaiting-rating branch, which swaps the complete button for the
			// waiting tip.
			if (order.opinion == -1) {// 待评价
				holder.completeView.setVisibility(View.VISIBLE);
				holder.checkComView.setVisibility(View.GONE);
				holder.commonView.setVisibility(View.GONE);
				holder.waitComTip.setVisibility(View.VISIBLE);
				holder.completeBtn.setVisibility(View.GONE);
				holder.commonResult.setVisibility(View.GONE);
			} else {// 已评价
				holder.completeView.setVisibility(View.GONE);
				holder.checkComView.setVisibility(View.VISIBLE);
				holder.completeBtn.setVisibility(View.GONE);
				// commonView is shown only when isShowComm is set; the comment text comes from
				// order.content.
				if (order.isShowComm) {
					holder.commonView.setVisibility(View.VISIBLE);
					holder.commonResult.setVisibility(View.VISIBLE);
					holder.commonResult.setText(order.content);
				} else {
					holder.commonView.setVisibility(View.GONE);
				}
			}
		} else if (order.status == 2) {// 已取消
			holder.TV_tip.setText("已取消");
			holder.TV_tip.setTextColor(mContext.getResources().getColor(R.color.text_hint));
			// Cancelled and deleted rows show only the status label, with the complete, check and
			// comment panels all hidden.
			holder.completeView.setVisibility(View.GONE);
			holder.checkComView.setVisibility(View.GONE);
			holder.commonView.setVisibility(View.GONE);
		} else if (order.status == 3) {// 已删除
			holder.TV_tip.setText("已删除");
			holder.TV_tip.setTextColor(mContext.getResources().getColor(R.color.text_hint));
			holder.completeView.setVisibility(View.GONE);
			holder.checkComView.setVisibility(View.GONE);
			holder.commonView.setVisibility(View.GONE);
		}
		holder.TV_serviceAddress.setText("服务地点：" + order.serviceAddress);
		holder.TV_serviceTime.setText("服务时间：" + order.reserveDate + " " + order.reserveTime);
		holder.TV_serviceObject.setText("服务对象：" + order.serviceObjectName);

		// The sum sits in parentheses so it is worked out before being joined to the currency
		// sign; with numeric prices of 80 and 20 an on-site order shows ￥100, not ￥8020.
		if (order.isDoor == 0) {
			holder.priceTv.setText("￥" + order.servicePrice);
		} else {// 含上门费用
			holder.priceTv.setText("￥" + (order.servicePrice + order.doorPrice));
		}

		// opinion 0 shows the dissatisfied panel, with each flag tip shown only when its flag is
		// non-zero. opinion 2 shows the same for the good panel. Every other value, including -1,
		// shows "满意" with the good panel and its flag tips.
		if (order.opinion == 0) {
			holder.commonBadView.setVisibility(View.VISIBLE);
			holder.commonGoodView.setVisibility(View.GONE);
			holder.commonStatusTv.setText("不满意");

			if (order.attitudeBad == 0) {
				holder.attitudeBadTip.setVisibility(View.GONE);
			} else {
				holder.attitudeBadTip.setVisibility(View.VISIBLE);
			}
			if (order.unSeasonal == 0) {
				holder.unSeasonalTip.setVisibility(View.GONE);
			} else {
				holder.unSeasonalTip.setVisibility(View.VISIBLE);
			}
			if (order.unEnjoy == 0) {
				holder.unEnjoyTip.setVisibility(View.GONE);
			} else {
				holder.unEnjoyTip.setVisibility(View.VISIBLE);
			}
		} else if (order.opinion == 2) {
			// Each tip inside the good panel is shown only when its flag is non-zero, so a rating
			// with no flags shows the label alone.
			holder.commonStatusTv.setText("很满意");
			holder.commonBadView.setVisibility(View.GONE);
			holder.commonGoodView.setVisibility(View.VISIBLE);
			if (order.attitudeGood == 0) {
				holder.attitudeGoodTip.setVisibility(View.GONE);
			} else {
				holder.attitudeGoodTip.setVisibility(View.VISIBLE);
			}
			if (order.skillGood == 0) {
				holder.skillGoodTip.setVisibility(View.GONE);
			} else {
				holder.skillGoodTip.setVisibility(View.VISIBLE);
			}
			if (order.silkBanner == 0) {
				holder.silkBannerTip.setVisibility(View.GONE);
			} else {
				holder.silkBannerTip.setVisibility(View.VISIBLE);
			}

		} else {
			holder.commonStatusTv.setText("满意");
			holder.commonBadView.setVisibility(View.GONE);
			holder.commonGoodView.setVisibility(View.VISIBLE);
			// The same non-zero-flag rule as the opinion 2 branch, written with ternaries.
			holder.attitudeGoodTip.setVisibility(order.attitudeGood == 0 ? View.GONE : View.VISIBLE);
			holder.skillGoodTip.setVisibility(order.skillGood == 0 ? View.GONE : View.VISIBLE);
			holder.silkBannerTip.setVisibility(order.silkBanner == 0 ? View.GONE : View.VISIBLE);
		}

		// Set on every bind because a recycled view still carries the previous row's position tag.
		holder.completeBtn.setTag(position);
		holder.completeBtn.setOnClickListener(myListener);

		holder.checkComView.setTag(position);
		holder.checkComView.setOnClickListener(myListener);
		return convertView;
	}

	/**
	 * Caches the card's panels and text views so that binding a recycled row skips the lookups.
	 */
	class ViewHolder {
		LinearLayout completeView, checkComView, commonView, commonGoodView, commonBadView;
		ImageView IV_logo;
		TextView TV_title;
		TextView TV_tip;
		TextView TV_serviceAddress;
		TextView TV_serviceTime;
		TextView TV_serviceObject;
		TextView completeBtn, waitComTip;
		TextView commonStatusTv, attitudeGoodTip, skillGoodTip;
		TextView silkBannerTip, attitudeBadTip, unSeasonalTip, unEnjoyTip, commonResult;
		TextView priceTv;
	}
}
