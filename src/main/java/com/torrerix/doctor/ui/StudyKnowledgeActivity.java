/*
 * Shows a paged list of training items with pull-to-refresh and pull-to-load, and opens a tapped
 * item's page in the shared web screen. onCreate wires the list and loads the first page.
 * onRefresh and onLoadMore both call the same request method, which clears dataList only when no
 * cursor is passed and appends otherwise. The cursor for the next page is the trainId of the last
 * row held, so dataList must stay in request order.
 */
package com.torrerix.doctor.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import base.library.baseioc.annotation.InjectLayer;
import base.library.baseioc.annotation.view.InjectView;
import base.library.baseioc.iocutil.BaseUtil;
import base.view.menutopview.MenuTopListener;
import base.view.xlistview.XListView;

import com.torrerix.YktHttp;
import com.torrerix.common.bundle.WebUrlInfo;
import com.torrerix.common.doctor.GetTrainListResult;
import com.torrerix.common.doctor.TrainListBean;
import com.torrerix.config.ConfigApplication;
import com.torrerix.config.IntentFactory;
import com.torrerix.doctor.R;
import com.torrerix.doctor.adapter.StudyKnowledgeAdapter;

import config.http.JsonHttpHandler;
import config.ui.BaseAppActivity;

import java.util.ArrayList;

/**
 * 培训
 */
@InjectLayer(R.layout.xlist_common_lay_nodivider)
public class StudyKnowledgeActivity extends BaseAppActivity implements MenuTopListener, XListView.IXListViewListener {

    /**
     * Application singleton, read for the current user ID on every request.
     */
    private final ConfigApplication app = ConfigApplication.getApplication();

    @InjectView(id = R.id.converList)
    XListView converList;

    private StudyKnowledgeAdapter mAdapter;
    /**
     * Backing list owned here and handed to the adapter, so its changes show once
     * notifyDataSetChanged is called.
     */
    private final ArrayList<TrainListBean> dataList = new ArrayList<TrainListBean>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mymenutop.setCenterText("培训");

        mAdapter = new StudyKnowledgeAdapter(mContext, dataList);
        converList.setAdapter(mAdapter);
        converList.setPullLoadEnable(true);
        converList.setPullRefreshEnable(true);
        converList.setXListViewListener(this);
        converList.setOnItemClickListener(mItemClickListener);

        // An empty cursor asks for the first page and replaces any rows held.
        doHttpTrainGetTrainList("");
    }

    /**
     * 获取培训列表
     */
    private void doHttpTrainGetTrainList(final String lastId) {
        // Requests up to 20 rows after lastId; the same 20 is used below to decide whether more
        // pages exist.
        YktHttp.trainGetTrainList(app.getUserID(), lastId, "20")
                .doHttp(GetTrainListResult.class, new JsonHttpHandler() {
                    @Override
                    public void httpCallBack(Object resultObject, String resultString, int status) {
                        GetTrainListResult result = (GetTrainListResult) resultObject;
                        if (result != null && result.trainList != null) {
                            // Only a first-page load replaces the list; a load-more with a cursor
                            // appends, so rows already shown stay.
                            if (TextUtils.isEmpty(lastId)) dataList.clear();
                            dataList.addAll(result.trainList);
                            mAdapter.notifyDataSetChanged();

                            // A page shorter than the requested 20 rows is taken as the last one,
                            // so pull-to-load is switched off; a full page switches it back on.
                            if (result.trainList.size() < 20) {
                                converList.setCanLoading(false);
                            } else {
                                converList.setCanLoading(true);
                            }

                        }

                        // Runs even when the response is null or lacks a list, so the header or
                        // footer does not stay spinning after a failed request.
                        converList.stopRefreshAndLoading();
                    }
                });
    }

    private final AdapterView.OnItemClickListener mItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            // Looked up through the list view rather than by index into dataList; a null item is
            // ignored.
            TrainListBean item = (TrainListBean) converList.getItemAtPosition(position);
            if (item != null) {

                Intent intent = IntentFactory.getCommon_WebInfoActivity();
                WebUrlInfo webUrlInfo = new WebUrlInfo().
                        setTitle(item.name).
                        setUrl(item.trainUrl);

                // The title and URL travel as one serialized object in the intent for the web
                // screen to read.
                BaseUtil.serializablePut(intent, webUrlInfo);
                startActivity(intent);
            }

        }
    };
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
        doHttpTrainGetTrainList("");
    }

    @Override
    public void onLoadMore() {
        if (dataList.size() > 0) {
            // The last row's trainId is the cursor, e.g. with 20 rows held the request asks for
            // rows after the 20th row's id.
            doHttpTrainGetTrainList(dataList.get(dataList.size()-1).trainId);
        } else {
            // With nothing loaded there is no cursor, so load-more falls back to a first-page
            // load.
            doHttpTrainGetTrainList("");
        }
    }
}
