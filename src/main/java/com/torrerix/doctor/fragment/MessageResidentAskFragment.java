/*
 * Lists the doctor's resident asks twenty per page in a pull-to-refresh XListView. Refresh,
 * load-more and a "TYPE_ASK" broadcast all call loadData, whose callback fills askList and stops
 * the spinners through setListViewData. Tapping a row opens its detail screen, and delete buttons
 * go through a confirm dialog to a server delete. AskItemStatusChangeEvent posts patch one row in
 * place.
 */
package com.torrerix.doctor.fragment;

import android.app.Dialog;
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

import base.library.baseioc.annotation.InjectFragment;
import base.library.baseioc.iocutil.BaseUtil;
import base.library.basetools.ListUtils;
import base.view.dialog.BaseDialogClickListener;
import base.view.xlistview.XListView;

import baseconfig.tools.ToastUtil;

import com.torrerix.AppUtil;
import com.torrerix.YktHttp;
import com.torrerix.common.CommonResult;
import com.torrerix.common.MessageItemBean;
import com.torrerix.common.ask.AskListItemBean;
import com.torrerix.common.ask.AskListResult;
import com.torrerix.common.eventbus.AskItemStatusChangeEvent;
import com.torrerix.config.ConfigApplication;
import com.torrerix.config.IntentFactory;
import com.torrerix.dialog.Common_Dialog_Submit;
import com.torrerix.doctor.R;
import com.torrerix.doctor.adapter.ResidentAskListAdapter;

import config.http.JsonHttpHandler;
import config.ui.AppFragment;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

@InjectFragment(isRefresh = true)
public class MessageResidentAskFragment extends AppFragment implements XListView.IXListViewListener{
	
	private final ConfigApplication app = ConfigApplication.getApplication();

	private XListView converList;
	private ResidentAskListAdapter mAdapter;
	/**
	 * The adapter holds this same list, so every change here must be followed by
	 * notifyDataSetChanged on mAdapter before it shows.
	 */
	private final ArrayList<AskListItemBean> askList = new ArrayList<AskListItemBean>();
	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.xlist_common_lay_nodivider, null);
		converList = (XListView) mView.findViewById(R.id.converList);
		mAdapter = new ResidentAskListAdapter(mContext, askList,mClickListener);
		converList.setAdapter(mAdapter);
		converList.setPullLoadEnable(true);
		converList.setPullRefreshEnable(true);
		converList.setXListViewListener(this);
		converList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				// The item is read through the list view rather than from askList by index, and a
				// null item ends the click with nothing opened.
				AskListItemBean itemBean = (AskListItemBean)converList.getItemAtPosition(position);
				if(itemBean==null){
					return;
				}
				Intent mIntent = IntentFactory.getResidentAskDetailActivity();
				mIntent.putExtra("RRSIDENT_ASK_ID_KEY", itemBean.askId);
				mContext.startActivity(mIntent);
				// Only an ask with status 0 is switched to 1, once its detail has been opened; the
				// change is local and makes no server call.
				if(itemBean.status==0){
					itemBean.status = 1;
					mAdapter.notifyDataSetChanged();
					
				}
			}
		});
		loadData("");
		// Both registrations are undone in onDestroy, so keep them paired. A view made again for
		// the same fragment registers nothing more.
		if(!EventBus.getDefault().isRegistered(this)){
			mContext.registerReceiver(mReceiver, new IntentFilter(AppUtil.getMessageBroadCastString("TYPE_ASK")));
			EventBus.getDefault().register(this);
		}
		return mView;
	}
	
	/**
	 * EventBus calls this on the main thread. It updates status and shutSign of the first ask
	 * whose askId matches, and leaves the list untouched when none does.
	 */
	public void onEventMainThread( AskItemStatusChangeEvent event){
		for(AskListItemBean item:askList){
			if(item.askId.equals(event.askId)){
				item.status = event.status;
				item.shutSign = event.shutSign;
				mAdapter.notifyDataSetChanged();
				break;
			}
		}
	}
	
	private final View.OnClickListener mClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if(v.getId()==R.id.deleteBtn){
				// The adapter tags each delete button with its row index; the index is captured
				// here and used when the dialog is confirmed.
				final int position = (Integer)v.getTag();
				Dialog dialog = new Common_Dialog_Submit(mContext, "是否确认删除该问诊记录？",
						new BaseDialogClickListener() {
					@Override
					public void onDialogItemClick(View v, Object tag) {
						if(v.getId()==R.id.dialog_submit){
							doHttpAskDeleteAsk(position);
							
						}
					}
				});
				dialog.show();
			}
		}
	};

	private void doHttpAskDeleteAsk(final int position) {
		YktHttp.askDeleteAsk(askList.get(position).askId,"1").doHttp(CommonResult.class, new JsonHttpHandler(){
			@Override
			public void httpCallBack(Object resultObject, String resultString,int status) {
				CommonResult mResult = (CommonResult)resultObject;
				// Only ret 1 removes the row, locally and without a reload; any other result, or a
				// null one, shows a failure toast.
				if(mResult!=null&&mResult.ret==1){
					askList.remove(position);
					mAdapter.notifyDataSetChanged();
				}else{
					ToastUtil.makeShortToast(mContext, "删除失败");
				}
			}
		});
	}

	private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (AppUtil.getMessageBroadCastString("TYPE_ASK").equals(intent.getAction())) {
				// A broadcast carrying a MessageItemBean reloads the first page; one without it is
				// ignored.
				MessageItemBean itemBean = BaseUtil.serializableGet(intent, MessageItemBean.class);
				if(itemBean!=null){
					loadData("");
				}
			}
		}
	};

	public void onDestroy() {
		mContext.unregisterReceiver(mReceiver);
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	private boolean isDataEnd;
	private void loadData(final String lastID) {
		YktHttp.askDoctorGetAsk(app.getUserID(),lastID,"20").doHttp(
				AskListResult.class, new JsonHttpHandler() {
					public void httpCallBack(Object resultObject,String resultString, int status) {
						final AskListResult mResult = (AskListResult) resultObject;
						if(mResult!=null&&mResult.askList!=null){
							// An empty lastID means a first page, so the old rows are dropped;
							// otherwise the page is appended.
							if(TextUtils.isEmpty(lastID)){
								askList.clear();
							}
							askList.addAll(mResult.askList);
							// A page shorter than the 20 rows asked for marks the end: for
							// example, 7 rows set isDataEnd to true, while exactly 20 keeps
							// load-more on.
							if(mResult.askList.size()<20){
								isDataEnd = true;
							}else{
								isDataEnd = false;
							}
						}
						// Runs even when the result or its list is null, so the refresh and load
						// spinners always stop.
						setListViewData();
					}
				});
	}

	private void setListViewData() {
		converList.setCanLoading(!isDataEnd);
		converList.stopRefreshAndLoading();
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void onRefresh() {
		loadData("");
	}
	
	@Override
	public void onLoadMore() {
		String lastID = "";
		if (askList.size() > 0) {
			// The lastID sent is the count of loaded asks, for example "20" after one full page;
			// with none loaded it stays empty and a first page is fetched.
			lastID = ListUtils.getSize(askList) + "";
		}
		loadData(lastID);
	}


	
}
