/*
 * Lists the pending resident signing requests for the logged-in doctor, loaded page by page from
 * the server into listDatas, which the adapter shows in an XListView. The first load,
 * pull-to-refresh and a successful return from the detail screen all reload from the start by
 * passing an empty lastId. Load-more instead passes the signId of the last loaded item as a
 * cursor. The row buttons either agree at once or refuse after a confirmation dialog. On success
 * each removes the item locally, and agreement also posts a NewSignResidentEvent on EventBus.
 */
package com.torrerix.doctor.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import base.library.baseioc.annotation.view.InjectAll;
import base.library.baseioc.annotation.view.InjectView;
import base.library.baseioc.iocutil.BaseUtil;
import base.view.dialog.BaseDialogClickListener;
import base.view.menutopview.MenuTopListener;
import base.view.xlistview.XListView;

import com.torrerix.YktHttp;
import com.torrerix.common.CommonResult;
import com.torrerix.common.doctor.ResidentItemBean;
import com.torrerix.common.doctor.SignResidentResult;
import com.torrerix.common.eventbusentry.NewSignResidentEvent;
import com.torrerix.config.ConfigApplication;
import com.torrerix.config.IntentFactory;
import com.torrerix.dialog.Common_Dialog_Submit;
import com.torrerix.doctor.R;
import com.torrerix.doctor.adapter.ResidentSignRequestAdapter;

import config.http.JsonHttpHandler;
import config.ui.BaseAppActivity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class ResidentSignRequestListActivity extends BaseAppActivity implements MenuTopListener,XListView.IXListViewListener {
  
    class Views {
        @InjectView(id = R.id.myListView)
        XListView myListView;
    }

    @InjectAll
    Views views;
    /**
     * The adapter is built over listDatas itself, so every change to that list takes effect in the
     * rows once notifyDataSetChanged is called.
     */
    private ResidentSignRequestAdapter signRequestAdapter;

    ConfigApplication app = ConfigApplication.getApplication();

    /**
     * Sent to the server as the page size "20"; a reply with at least this many items is taken to
     * mean more may follow.
     */
    private final int pageSize = 20;
    /**
     * Backing list shared with the adapter; it is cleared only when a first-page load succeeds.
     */
    ArrayList<ResidentItemBean> listDatas = new ArrayList<ResidentItemBean>();

    /**
     * Opens the detail screen with the tapped item serialized into the intent; request code 100 is
     * matched again in onActivityResult.
     */
    private final AdapterView.OnItemClickListener myItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The lookup uses the row id cast to int, not position, and the detail screen opens
            // only when the adapter returns an item for it.
            ResidentItemBean item = (ResidentItemBean) signRequestAdapter.getItem((int) id);
            if (item != null) {
                Intent intent = IntentFactory.getSignRequestDetailInfoActivity();
                BaseUtil.serializablePut(intent, item);
                startActivityForResult(intent, 100);
            }
        }
    };
    
    /**
     * The casts require each row button's tag to be an Integer index into listDatas.
     */
    private final View.OnClickListener listOnClickListener = new View.OnClickListener() {
        
        @Override
        public void onClick(View v) {
            int vID = v.getId();
            // Agreement is sent straight away, while refusal goes through showConfirmDialog first.
            if (vID == R.id.lv_btn_agress) {
                doHttpAgreeSignRequest(listDatas.get((Integer) v.getTag()));
            }else if (vID == R.id.lv_btn_refuse) {
                showConfirmDialog(listDatas.get((Integer) v.getTag()));
            }
        }
    };
    
    @Override
    public void onMenuTopClick(View v, int vID) {
        if (vID == R.id.menutop_left) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setInitContentView(R.layout.resident_signrequestlist_lay);
        mymenutop.setCenterText("签约申请");
        signRequestAdapter = new ResidentSignRequestAdapter(mContext, listDatas,listOnClickListener);
        views.myListView.setXListViewListener(this);
        views.myListView.setPullLoadEnable(true);
        views.myListView.setPullRefreshEnable(true);
        views.myListView.setAdapter(signRequestAdapter);
        views.myListView.setOnItemClickListener(myItemClickListener);
        // An empty lastId requests the first page and replaces any list contents.
        doHttpGetRequestSignResident("");
    }
    
    @Override
    public void onRefresh() {
        doHttpGetRequestSignResident("");
    }

    @Override
    public void onLoadMore() {
        // With an empty list the cursor stays empty, so load-more acts like a refresh.
        String lastId = "";
        if (listDatas.size() > 0) {
            lastId = listDatas.get(listDatas.size() - 1).signId + "";
        }
        doHttpGetRequestSignResident(lastId);
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The detail screen returns RESULT_OK only after a successful agreement, so the list is
        // reloaded from the start and that request drops out.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            doHttpGetRequestSignResident("");
        }
    }
    
    /**
     * lastId is captured by the callback to decide between replacing the list and appending to it.
     */
    private void doHttpGetRequestSignResident(final String lastId) {
        YktHttp.signGetRequestSignResident(app.getUserID(), lastId, "" + pageSize).doHttp(
        SignResidentResult.class, new JsonHttpHandler() {

            @Override
            public void httpCallBack(Object resultObject, String resultString, int status) {
                SignResidentResult result = (SignResidentResult) resultObject;
                if (result != null && result.ret == 1) {
                    // A first-page reply replaces the list; a cursor reply appends, e.g. 20 items
                    // loaded plus a reply of 5 gives 25.
                    if(TextUtils.isEmpty(lastId)){
                        listDatas.clear();
                    }
                    if (result.residentList != null) {
                        listDatas.addAll(result.residentList);
                    }
                }
                // Load-more stays on only after a full page: a reply of 20 keeps it on, a reply of
                // 7 turns it off. A null or failed result leaves it on so the user can pull again.
                if (result != null && result.ret == 1) {
                    if (result.residentList != null && result.residentList.size() >= pageSize) {
                        views.myListView.setCanLoading(true);
                    } else {
                        views.myListView.setCanLoading(false);
                    }
                } else {
                    views.myListView.setCanLoading(true);
                }
                // Runs on every outcome, so the refresh and load spinners always stop.
                views.myListView.stopRefreshAndLoading();
                signRequestAdapter.notifyDataSetChanged();
            }

        });
    }

    /**
     * Agreement is resultType "0" with an empty rejection text, sent to the same endpoint as
     * refusal.
     */
    private void doHttpAgreeSignRequest(final ResidentItemBean item) {
        String doctorId = app.getUserID();
        String signId = item.signId + "";
        String residentId = item.residentId + "";
        String rejectInfo = "";
        String resultType = "0";
        YktHttp.signSignResult(doctorId, signId, residentId, resultType, rejectInfo).doHttp(CommonResult.class, new JsonHttpHandler() {
                    
                    @Override
                    public void httpCallBack(Object resultObject, String resultString, int status) {
                        CommonResult result = (CommonResult) resultObject;
                        if (result != null && result.ret == 1) {
                            // The item is the same reference taken from listDatas, so
                            // remove(Object) finds it.
                            listDatas.remove(item);
                            signRequestAdapter.notifyDataSetChanged();
                            views.myListView.stopRefreshAndLoading();
                            // Only agreement posts this event, telling subscribers a new signed
                            // resident exists.
                            NewSignResidentEvent event = new NewSignResidentEvent();
                            event.isNewSignResident = true;
                            EventBus.getDefault().post(event);
                        }
                    }

                });
        
    }
    
    /**
     * Only the dialog's submit button triggers the refusal; any other click does nothing.
     */
    private void showConfirmDialog(final ResidentItemBean item) {
        Common_Dialog_Submit dialog = new Common_Dialog_Submit(mContext, "确定拒绝该签约？", new BaseDialogClickListener() {
                    
                    @Override
                    public void onDialogItemClick(View v, Object tag) {
                        if (v.getId() == R.id.dialog_submit) {
                            doHttpRefuseSignRequest(item);
                        }
                    }
                });
        dialog.show();
    }
    
    /**
     * Refusal is resultType "1" with a fixed rejection text.
     */
    private void doHttpRefuseSignRequest(final ResidentItemBean item) {
        String doctorId = app.getUserID();
        String signId = item.signId + "";
        String residentId = item.residentId + "";
        String rejectInfo = "拒绝签约";
        String resultType = "1";
        
        YktHttp.signSignResult(doctorId, signId, residentId, resultType, rejectInfo).doHttp(
        CommonResult.class, new JsonHttpHandler() {

            @Override
            public void httpCallBack(Object resultObject, String resultString, int status) {
                CommonResult result = (CommonResult) resultObject;
                // On failure the item stays in the list and no message is shown.
                if (result != null && result.ret == 1) {
                    listDatas.remove(item);
                    signRequestAdapter.notifyDataSetChanged();
                    views.myListView.stopRefreshAndLoading();
                }
            }

        });
    }
    
}
