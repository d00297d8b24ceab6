/*
 * Shows per-month work statistics for the current user, starting at the current month, with
 * buttons to step one month back or forward. calendar and mShowDate are kept in step: each button
 * moves calendar by one month, copies its year and 1-based month into mShowDate, updates the label
 * and re-requests. A successful response replaces the whole list, so only one month's rows are
 * shown; a failed response leaves the previous rows in place.
 */
package com.torrerix.doctor.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import base.library.baseioc.annotation.InjectLayer;
import base.library.baseioc.annotation.view.InjectAll;
import base.library.baseioc.annotation.view.InjectView;
import base.view.menutopview.MenuTopListener;

import com.torrerix.YktHttp;
import com.torrerix.common.service.GetOrderStatisticsResult;
import com.torrerix.common.service.OrderStatisticsListBean;
import com.torrerix.config.ConfigApplication;
import com.torrerix.doctor.R;
import com.torrerix.doctor.adapter.WorkStatisticsListAdapter;
import com.torrerix.doctor.view.calendarview.CustomDate;

import config.http.JsonHttpHandler;
import config.ui.BaseAppActivity;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * 工作统计
 */
@InjectLayer(R.layout.work_statistics_activity_lay)
public class WorkStatisticsActivity extends BaseAppActivity implements MenuTopListener {

    ConfigApplication app = ConfigApplication.getApplication();

    @InjectAll
    Views views;

    WorkStatisticsListAdapter mAdapter;

    private CustomDate mShowDate;
    /**
     * Does the month arithmetic, so stepping across a year boundary is handled by Calendar rather
     * than by hand.
     */
    private Calendar calendar;

    ArrayList<OrderStatisticsListBean> orderStatisticsList = new ArrayList<>();




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mymenutop.setCenterText("工作统计");

        calendar = Calendar.getInstance();
        // Calendar months are zero-based, hence the +1; the day is fixed at 1 since only year and
        // month are used.
        mShowDate = new CustomDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, 1);
        views.monthTip.setText(mShowDate.getYearMonth());

        views.nextMonthBtn.setOnClickListener(mClickListener);
        views.preMonthBtn.setOnClickListener(mClickListener);

        mAdapter = new WorkStatisticsListAdapter(mContext, orderStatisticsList);
        views.listView.setAdapter(mAdapter);

        doHttpOrderGetOrderStatistics();

    }

    private final View.OnClickListener mClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {


            if (v.getId() == R.id.preMonthBtn) {
                // Moving back from Calendar month 0 rolls to month 11 of the previous year, which
                // is stored as month 12 after the +1.
                calendar.add(Calendar.MONTH, -1);
                mShowDate.year = calendar.get(Calendar.YEAR);
                mShowDate.month = calendar.get(Calendar.MONTH) + 1;
                views.monthTip.setText(mShowDate.getYearMonth());
                doHttpOrderGetOrderStatistics();

            } else if (v.getId() == R.id.nextMonthBtn) {
                // Moving forward from Calendar month 11 rolls to month 0 of the next year, stored
                // as month 1.
                calendar.add(Calendar.MONTH, 1);
                mShowDate.year = calendar.get(Calendar.YEAR);
                mShowDate.month = calendar.get(Calendar.MONTH) + 1;
                views.monthTip.setText(mShowDate.getYearMonth());
                doHttpOrderGetOrderStatistics();
            }

        }
    };


    private void doHttpOrderGetOrderStatistics() {
        // The request is keyed by getYearMonth(), the same text written to the label, so the label
        // and the request name the same month.
        YktHttp.orderGetOrderStatistics(app.getUserID(), mShowDate.getYearMonth())
                .doHttp(GetOrderStatisticsResult.class, new JsonHttpHandler() {
                    @Override
                    public void httpCallBack(Object resultObject, String resultString, int status) {
                        GetOrderStatisticsResult result = (GetOrderStatisticsResult) resultObject;
                        // Rows are replaced only when ret is 1 and a list is present; otherwise
                        // the list keeps its previous contents.
                        if (result != null && result.ret == 1 && result.orderStatisticsList != null) {
                            orderStatisticsList.clear();
                            orderStatisticsList.addAll(result.orderStatisticsList);
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                });

    }



    @Override
    public void onMenuTopClick(View v, int vID) {
        switch (vID) {
            case R.id.menutop_left:
                finish();
                break;
        }
    }


    /**
     * Holder whose fields the injection library fills from the layout ids given in each
     * annotation.
     */
    class Views {
        @InjectView(id = R.id.preMonthBtn)
        LinearLayout preMonthBtn;
        @InjectView(id = R.id.nextMonthBtn)
        LinearLayout nextMonthBtn;
        @InjectView(id = R.id.monthTip)
        TextView monthTip;
        @InjectView(id = R.id.listView)
        ListView listView;
    }
}
