/*
 * Lists the doctor's service orders twenty per page in a pull-to-refresh XListView. loadData fills
 * orderList, which the adapter shares, on first load, on refresh, on load-more from the last row's
 * rowsId, and on a "TYPE_ORDER" broadcast. Tapping a row opens the order detail. The adapter's
 * complete button works only once the reserved time has passed; it confirms, then sends a finish
 * request whose success marks the order and posts a ServiceOrderChangeEvent. The comment button
 * toggles a row's comment display.
 */
package com.torrerix.doctor.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import base.library.baseioc.iocutil.BaseUtil;
import base.library.basetools.TimeUtils;
import base.view.dialog.BaseDialogClickListener;
import base.view.xlistview.XListView;

import baseconfig.tools.ToastUtil;

import com.torrerix.AppUtil;
import com.torrerix.YktHttp;
import com.torrerix.common.CommonResult;
import com.torrerix.common.MessageItemBean;
import com.torrerix.common.eventbusentry.ServiceOrderChangeEvent;
import com.torrerix.common.service.OrderListItemBean;
import com.torrerix.common.service.OrderListResult;
import com.torrerix.config.ConfigApplication;
import com.torrerix.config.IntentFactory;
import com.torrerix.dialog.Common_Dialog_Submit;
import com.torrerix.doctor.R;
import com.torrerix.doctor.adapter.WorkingServiceListAdapter;

import config.http.JsonHttpHandler;
import config.ui.AppFragment;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class MessageServiceOrderFragment extends AppFragment implements XListView.IXListViewListener {

	private XListView converList;
	private WorkingServiceListAdapter mAdapter;

	private final ConfigApplication app = ConfigApplication.getApplication();
	private final ArrayList<OrderListItemBean> orderList = new ArrayList<OrderListItemBean>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.xlist_common_lay, null);
		converList = (XListView) mView.findViewById(R.id.converList);
		converList.setPullLoadEnable(true);
		converList.setPullRefreshEnable(true);
		converList.setXListViewListener(this);
		mAdapter = new WorkingServiceListAdapter(mContext, orderList, myClickListener);
		converList.setAdapter(mAdapter);
		converList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				OrderListItemBean itemBean = (OrderListItemBean) converList.getItemAtPosition(position);
				if (itemBean == null) {
					return;
				}
				Intent mIntent = IntentFactory.getServiceOrderDetailActivity();
				// The whole item bean is passed to the detail screen, not just its id.
				mIntent.putExtra("SERVICE_ORDER_ITEM_KEY", itemBean);
				startActivity(mIntent);
			}
		});
		loadData("");
		// Paired with the unregisterReceiver in onDestroy.
		mContext.registerReceiver(mReceiver,new IntentFilter(AppUtil.getMessageBroadCastString("TYPE_ORDER")));
		return mView;
	}

	public void onDestroy() {
		EventBus.getDefault().unregister(this);
		mContext.unregisterReceiver(mReceiver);
		super.onDestroy();
	}

	private void loadData(final String lastid) {
		YktHttp.orderGetOrderByDoctorId(app.getUserID(), lastid,
				"20").doHttp(
				OrderListResult.class, new JsonHttpHandler() {
					public void httpCallBack(Object resultObject,
							String resultString, int status) {
						final OrderListResult result = (OrderListResult) resultObject;
						// A page counts only when ret is 1 and the list is present; otherwise the
						// rows stay as they were.
						if (result != null && result.ret ==1&& result.orderList!=null) {
							if(TextUtils.isEmpty(lastid)){
								orderList.clear();
							}
							orderList.addAll(result.orderList);
							mAdapter.notifyDataSetChanged();
							// A page under 20 rows, for example 12, turns load-more off; a full
							// page of 20 keeps it on.
							if(result.orderList.size()<20){
								converList.setCanLoading(false);
							}else{
								converList.setCanLoading(true);
							}
						}
						// Sits outside the check, so a failed or empty reply still ends the
						// refresh or load animation.
						converList.stopRefreshAndLoading();
					}
				});
	}
	
	private final View.OnClickListener myClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int viewId = v.getId();
			// The adapter's buttons carry their row index as an Integer tag, and both branches
			// index orderList with it.
			final int position = (Integer) v.getTag();

			if (viewId == R.id.completeBtn) {
				// Date and time are joined and seconds are added, so a time of "09:30" becomes
				// "09:30:00", then parsed to milliseconds with the default format.
				long reserveTime = TimeUtils.parseTime(orderList.get(position).reserveDate + " "
						+ orderList.get(position).reserveTime + ":00",
						TimeUtils.DEFAULT_DATE_FORMAT);
				// A reservation still in the future blocks completion with a toast and opens no
				// dialog.
				if(reserveTime>System.currentTimeMillis()){//未到约定时间
					ToastUtil.makeShortToast(mContext, "不能确认完成未到时间的订单");
					return ;
				}
				showCompleteOrderDialog(position);
			} else if (viewId == R.id.checkComView) {
				OrderListItemBean order = orderList.get(position);
				// Only flips a local flag the adapter reads; nothing is sent to the server.
				order.isShowComm = !order.isShowComm;
				mAdapter.notifyDataSetChanged();
			}
		}
	};

	private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			if(AppUtil.getMessageBroadCastString("TYPE_ORDER").equals(intent.getAction())){
				MessageItemBean itemBean = BaseUtil.serializableGet(intent, MessageItemBean.class);
				if (itemBean != null) {
					loadData("");
				}
			}
		}
	};

	/**
	 * 确认完成dialog
	 * @param position
	 */
	private void showCompleteOrderDialog(final int position) {
		final Common_Dialog_Submit dialogComplete = new Common_Dialog_Submit(mContext, new BaseDialogClickListener() {
			public void onDialogItemClick(View v, Object parentData) {
				// Only the submit button sends a request; any other view does nothing here.
				if (v.getId() == R.id.dialog_submit) {
					final OrderListItemBean order = orderList.get(position);
					if (order != null) {
						// The second argument "1" is sent for completion; the order is captured so
						// the callback updates that same object.
						YktHttp.orderFinishOrCancelOrder(order.orderId + "", "1")
								.doHttp(CommonResult.class,new JsonHttpHandler() {
									@Override
									public void httpCallBack(Object resultObject,
											String resultString, int status) {
										CommonResult result = (CommonResult) resultObject;
										if (result != null && result.ret == 1) {
											// On ret 1 the local status becomes 1 and other
											// EventBus subscribers are told the order status
											// changed, before the list is redrawn.
											order.status = 1;
											
											ServiceOrderChangeEvent event = new ServiceOrderChangeEvent();
											event.orderStatusChanged = true;
											EventBus.getDefault().post(event);
											mAdapter.notifyDataSetChanged();
											ToastUtil.makeShortToast(mContext, "确认成功");
										} else {
											ToastUtil.makeShortToast(mContext, "确认失败");
										}
									}
								});
					}
				}
			}
		});
		dialogComplete.setText(R.id.dialog_title, "是否确定完成");
		dialogComplete.setText(R.id.dialog_submit, "确定");
		dialogComplete.setText(R.id.dialog_cancle, "取消");
		dialogComplete.show();
	}

	@Override
	public void onRefresh() {
		loadData("");
	}

	@Override
	public void onLoadMore() {
		if (orderList.size() > 0) {
			// The next page starts after the last loaded row's rowsId. With no rows, nothing is
			// requested and the loading only stops.
			loadData(orderList.get(orderList.size() - 1).rowsId);
		} else {
			converList.stopRefreshAndLoading();
		}
	}
}
