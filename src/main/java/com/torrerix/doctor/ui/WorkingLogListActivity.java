/*
 * Lists the current user's orders for one date and service type, passed in as a
 * ServiceTypeOrderListItemBean, with paging, order details on tap, a comment toggle and a
 * confirm-complete action. onCreate ends the screen at once when that extra is missing; otherwise
 * it builds the list and loads the first page. Paging uses the last row's rowsId as the cursor and
 * 20 rows per page. Confirming completion asks the user, calls the server, updates the row locally
 * and posts a ServiceOrderChangeEvent on the default EventBus so other screens can react.
 */
package com.torrerix.doctor.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import base.library.baseioc.annotation.InjectLayer;
import base.library.baseioc.annotation.view.InjectView;
import base.library.basetools.TimeUtils;
import base.view.dialog.BaseDialogClickListener;
import base.view.menutopview.MenuTopListener;
import base.view.xlistview.XListView;

import baseconfig.tools.ToastUtil;

import com.torrerix.YktHttp;
import com.torrerix.common.CommonResult;
import com.torrerix.common.eventbusentry.ServiceOrderChangeEvent;
import com.torrerix.common.service.OrderListItemBean;
import com.torrerix.common.service.OrderListResult;
import com.torrerix.common.service.ServiceTypeOrderListItemBean;
import com.torrerix.config.ConfigApplication;
import com.torrerix.config.IntentFactory;
import com.torrerix.dialog.Common_Dialog_Submit;
import com.torrerix.doctor.R;
import com.torrerix.doctor.adapter.WorkingServiceListAdapter;

import config.http.JsonHttpHandler;
import config.ui.BaseAppActivity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 完成服务列表界面
 */
@InjectLayer(R.layout.xlist_common_lay)
public class WorkingLogListActivity extends BaseAppActivity implements MenuTopListener, XListView.IXListViewListener {

    /**
     * Intent extra key under which the caller must put the ServiceTypeOrderListItemBean; without
     * it this screen shows an error and closes.
     */
    public static final String DOCTOR_ORDER_LIST_BY_DATE = "DOCTOR_ORDER_LIST_BY_DATE";

    private final ConfigApplication app = ConfigApplication.getApplication();

    @InjectView(id = R.id.converList)
    XListView converList;

    private WorkingServiceListAdapter mAdapter;
    /**
     * Shared with the adapter; the click handlers below index into it with the row position the
     * adapter stores in each button's tag.
     */
    private final ArrayList<OrderListItemBean> orderList = new ArrayList<OrderListItemBean>();

    private ServiceTypeOrderListItemBean serviceOrderItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mymenutop.setCenterText("工作日志");

        serviceOrderItem = (ServiceTypeOrderListItemBean) getIntent().getSerializableExtra(DOCTOR_ORDER_LIST_BY_DATE);

        // Every request below reads serviceOrderItem, so the list is set up and loaded only when
        // the extra is present.
        if (serviceOrderItem == null) {
            ToastUtil.makeShortToast(mContext, "数据异常");
            finish();
        } else {
            mAdapter = new WorkingServiceListAdapter(mContext, orderList, myClickListener);
            converList.setAdapter(mAdapter);
            converList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    OrderListItemBean orderItem = (OrderListItemBean) converList.getItemAtPosition(position);
                    if (orderItem != null) {
                        Intent intent = IntentFactory.getServiceOrderDetailActivity();
                        // The whole order bean is passed to the detail screen as an extra under
                        // this key.
                        intent.putExtra("SERVICE_ORDER_ITEM_KEY", orderItem);
                        startActivity(intent);
                    }
                }
            });
            converList.setPullLoadEnable(true);
            converList.setPullRefreshEnable(true);
            converList.setXListViewListener(this);

            loadData("");
        }


    }

    private void loadData(final String lastId) {

        // Paired with dismissLoading at the end of the callback, which runs whatever the response
        // holds.
        showLoading();

        // Filters by the item's date and service type (sent as text) and asks for 20 rows after
        // lastId.
        YktHttp.orderGetOrderByDocTypeDate(app.getUserID(), serviceOrderItem.dateTime, serviceOrderItem.serviceTypeId + "", lastId, "20").
                doHttp(OrderListResult.class, new JsonHttpHandler() {
            @Override
            public void httpCallBack(Object resultObject, String resultString, int status) {
                OrderListResult result = (OrderListResult) resultObject;
                if (result != null && result.ret == 1 && result.orderList != null) {

                    // An empty cursor means a refresh or first load, so old rows are dropped; a
                    // cursor appends the next page.
                    if (TextUtils.isEmpty(lastId)) orderList.clear();

                    orderList.addAll(result.orderList);

                    // Load-more is turned off when a page has fewer than 20 rows and back on
                    // otherwise, so a full page re-enables it after a refresh.
                    if (result.orderList.size() < 20) {
                        converList.setCanLoading(false);
                    } else {
                        converList.setCanLoading(true);
                    }
                    mAdapter.notifyDataSetChanged();
                }

                // Reached for failed and empty responses too, so the pull spinners and the loading
                // indicator are cleared whenever the callback runs.
                converList.stopRefreshAndLoading();
                dismissLoading();
            }
        });
    }


    private final View.OnClickListener myClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int vId = v.getId();
            // The adapter must set an Integer tag holding the row index on each clickable view;
            // the cast unboxes it.
            final int position = (int) v.getTag();

            if (vId == R.id.completeBtn) {

                // Joins date and time and appends seconds, e.g. a time of "14:30" becomes
                // "14:30:00", then parses with the library's default pattern into epoch
                // milliseconds.
                long orderTime = TimeUtils.parseTime(orderList.get(position).reserveDate + " " + orderList.get(position).reserveTime + ":00", TimeUtils.DEFAULT_DATE_FORMAT);

                // An order whose reserved time is still in the future cannot be confirmed, so the
                // dialog is offered only once that time has been reached.
                if (orderTime>System.currentTimeMillis()) {
                    ToastUtil.makeShortToast(mContext, "不能确认完成未到时间的订单");
                    return;
                } else {
                    showCompleteOrderDialog(position);
                }


            } else if (vId == R.id.checkComView) {
                OrderListItemBean orderListItemBean = orderList.get(position);
                // Flips the row's isShowComm flag and redraws the list so the change appears.
                orderListItemBean.isShowComm = !orderListItemBean.isShowComm;
                mAdapter.notifyDataSetChanged();
            }
        }
    };

    private void showCompleteOrderDialog(final int position) {
        Common_Dialog_Submit dialogComplete = new Common_Dialog_Submit(mContext, new BaseDialogClickListener() {
            @Override
            public void onDialogItemClick(View v, Object tag) {
                int id = v.getId();
                if (id == R.id.dialog_submit) {//确定，完成

                    // position was captured when the dialog opened, and the row is read from
                    // orderList only when the user confirms.
                    final OrderListItemBean item = orderList.get(position);
                        if (item != null) {
                            // Sends "1" as the action code, the same value written to item.status
                            // on success.
                            YktHttp.orderFinishOrCancelOrder(item.orderId + "", "1")
                                    .doHttp(CommonResult.class, new JsonHttpHandler() {
                                        @Override
                                        public void httpCallBack(Object resultObject, String resultString, int status) {
                                            CommonResult result = (CommonResult) resultObject;
                                            if (result != null && result.ret == 1) {
                                                // Updated in place instead of reloading, so scroll
                                                // position and pages already loaded are kept.
                                                item.status = 1;

                                                ServiceOrderChangeEvent event = new ServiceOrderChangeEvent();
                                                event.orderStatusChanged = true;
                                                // Posted so subscribers elsewhere can refresh their
                                                // order data without this screen knowing about them.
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
    public void onMenuTopClick(View v, int vID) {
        switch (vID) {
            case R.id.menutop_left:
                finish();
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Refresh restarts from the first page with an empty cursor.
        loadData("");
    }

    @Override
    public void onLoadMore() {
        // With no rows loaded there is no rowsId cursor, so no request is made and the footer stops.
        if (orderList != null && orderList.size() > 0) {
            loadData(orderList.get(orderList.size() - 1).rowsId);
        } else {
            converList.stopRefreshAndLoading();
        }
    }
}
