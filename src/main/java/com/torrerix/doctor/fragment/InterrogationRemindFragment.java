/*
 * Shows the doctor's reminders in a list with pull-to-refresh and load-more. Pages of 20 are
 * fetched, using the remindId of the last loaded item as the cursor. Tapping an item opens the
 * reminder detail activity with the item as an extra. The floating button asks the server to push
 * reminders and then reloads from the first page. EventBus events carrying a RemindListBean update
 * matching items in place. The request callbacks and the event handler both change dataList and
 * then notify the adapter that shows it.
 */
package com.torrerix.doctor.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import base.library.baseioc.https.config.JsonHttpListener;
import base.view.floatview.FloatView;
import base.view.xlistview.XListView;

import com.torrerix.YktHttp;
import com.torrerix.common.CommonResult;
import com.torrerix.common.remind.RemindListBean;
import com.torrerix.common.remind.RemindListResult;
import com.torrerix.config.ConfigApplication;
import com.torrerix.config.IntentFactory;
import com.torrerix.doctor.R;
import com.torrerix.doctor.adapter.InterrogationRemindListAdapter;

import config.ui.AppFragment;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class InterrogationRemindFragment extends AppFragment implements XListView.IXListViewListener {
	private XListView converList;
	private final ConfigApplication app=ConfigApplication.getApplication();
	private final ArrayList<RemindListBean> dataList=new ArrayList<RemindListBean>();
	private InterrogationRemindListAdapter mAdapter;
	private ImageView remindAll;
	private FloatView mFloatView;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.interrogation_remind_fragment_lay, null);



		remindAll=(ImageView) mView.findViewById(R.id.remindAll);
		converList=(XListView) mView.findViewById(R.id.converList);
		mFloatView=(FloatView) mView.findViewById(R.id.floatview);

		mFloatView.addFloatView(R.layout.interrogation_remind_floatview,  R.id.remindAll);
		// Clicks go to the view the float view returns after addFloatView is given R.id.remindAll,
		// so that view gets the listener below.
		remindAll=(ImageView)mFloatView.getFloatClickView(); 
		

		converList.setPullLoadEnable(true);
		converList.setPullRefreshEnable(true);
		converList.setXListViewListener(this);


		// The adapter holds dataList itself. The list is only cleared and appended to, never
		// replaced, so notifyDataSetChanged sees each change.
		mAdapter=new InterrogationRemindListAdapter(mContext,dataList);
		converList.setAdapter(mAdapter);


		converList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				RemindListBean item=(RemindListBean)converList.getItemAtPosition(position);
				if(item!=null){
					Intent intent=IntentFactory.getInterrogationRemindActivity();
					intent.putExtra("INTERROGATION_REMIND_ITEM_KEY", item);
					startActivity(intent);
				}
			}
		});

		// An empty cursor asks for the first page.
		doHttpSignDoctorGetDoctorRemind("");


		remindAll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// If the user is not logged in, the click does nothing.
				if(app.isUserLogin(mContext)){
					doHttpSignDoctorPushDoctorRemind();
				}			

			}
		});
		// This registration is paired with unregister in onDestroy. A view made again for the same
		// fragment finds it registered already.
		if(!EventBus.getDefault().isRegistered(this)){
			EventBus.getDefault().register(this);
		}
		return mView;
	}




	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
	
	/**
	 * EventBus 获取事件  更新数据
	 * @param event
	 */
	public void onEventMainThread(RemindListBean event) {
		// Every item with the event's remindId takes its pushStatus and status. Its other fields
		// are left as they were.
		for(RemindListBean mRemindListBean:dataList){
			if(mRemindListBean.remindId==event.remindId){
				mRemindListBean.pushStatus=event.pushStatus;
				mRemindListBean.status=event.status;
			}
		}
		mAdapter.notifyDataSetChanged();

	}

	/**
	 * 获取提醒列表
	 */
	private void doHttpSignDoctorGetDoctorRemind(final String lastId){

		YktHttp.signDoctorgetDoctorRemind(app.getUserID(), lastId, "20").doHttp(RemindListResult.class, new JsonHttpListener() {

			@Override
			public void httpCallBack(Object resultObject,
					String resultString, int status) {

				RemindListResult mRemindListResult=(RemindListResult) resultObject;
				// A null, failed or listless response leaves the data untouched, but the refresh
				// and loading indicators are still stopped below.
				if(mRemindListResult!=null&&mRemindListResult.ret==1&&mRemindListResult.remindList!=null){
					// An empty lastId means a refresh, so old items are dropped first. A non-empty
					// cursor appends the new page.
					if(TextUtils.isEmpty(lastId)){
						dataList.clear();
					}
					dataList.addAll(mRemindListResult.remindList);
					mAdapter.notifyDataSetChanged();
					// A page shorter than the requested 20 is taken as the last one. For example,
					// 12 items turn load-more off, while exactly 20 keep it on even if nothing
					// follows.
					if(mRemindListResult.remindList.size()<20){
						converList.setCanLoading(false);
					}else{
						converList.setCanLoading(true);
					}
				}
				converList.stopRefreshAndLoading();
			}

			@Override
			public boolean httpCallBackFilter(String resultString, int status) {
				return false;
			}
		});

	}

	/**
	 * 推送医生提醒
	 */
	private void doHttpSignDoctorPushDoctorRemind(){
		showLoading();
		YktHttp.signDoctorpushDoctorRemind("", app.getUserID(), "","").doHttp(CommonResult.class, new JsonHttpListener() {

			@Override
			public void httpCallBack(Object resultObject,
					String resultString, int status) {
				dismissLoading();	
				CommonResult mCommonResult=(CommonResult) resultObject;
				if(mCommonResult!=null&&mCommonResult.ret==1){
					// On success the list is reloaded from the first page, which replaces every
					// item.
					doHttpSignDoctorGetDoctorRemind("");//刷新首页
				}

			}

			@Override
			public boolean httpCallBackFilter(String resultString, int status) {
				return false;
			}
		});

	}



	/**
	 * 	下拉刷新
	 */
	@Override
	public void onRefresh() {
		doHttpSignDoctorGetDoctorRemind("");
	}

	/**
	 * 上拉加载更多
	 */
	@Override
	public void onLoadMore() {
		// An empty list sends no request and only stops the loading. Otherwise the last item's
		// remindId is the paging cursor.
		if(dataList.size()>0){
			doHttpSignDoctorGetDoctorRemind(dataList.get(dataList.size()-1).remindId+"");
		}else{
			converList.stopRefreshAndLoading();
		}

	}
}
