/*
 * Builds a form for configuring a service entry: a selectable service list, price and duration
 * fields filled from edit dialogs, and a photo picker. onCreateView inflates the layout, injects
 * the Views holder through BaseUtil.initInjectAll, sets up the list adapter, then attaches one
 * click listener that routes by view id. The price and duration dialogs are created on first use
 * and their submitted text is copied into the matching TextView. Row taps toggle the tapped item
 * in the adapter's listSelectDatas and mirror that in the row's selected state.
 */
package com.torrerix.doctor.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import base.library.baseioc.activity.BaseFragment;
import base.library.baseioc.annotation.view.InjectAll;
import base.library.baseioc.annotation.view.InjectView;
import base.library.baseioc.iocutil.BaseUtil;
import base.library.basetools.DisplayUtil;
import base.view.dialog.BaseDialogClickListener;
import base.view.upimg.TakeAndGetPictureDialog;

import com.torrerix.common.service.ServiceItemBean;
import com.torrerix.doctor.R;
import com.torrerix.doctor.adapter.YewuConfigServiceListAdapter;
import com.torrerix.doctor.dialog.ServiceItemEditDialog;

import java.util.ArrayList;

public class YewuConfigExtraServiceFragment extends BaseFragment{

	/**
	 * Filled by BaseUtil.initInjectAll in onCreateView; every field is null before that call.
	 */
	@InjectAll
	Views views;
	YewuConfigServiceListAdapter mServiceAdapter,mServiceTagAdapter;
	/**
	 * Shared with mServiceAdapter, so rows the adapter shows and indexes looked up by the row
	 * listener come from this same list.
	 */
	ArrayList<ServiceItemBean> ServiceDatas=new ArrayList<ServiceItemBean>();
	ArrayList<ServiceItemBean> ServiceTagDatas=new ArrayList<ServiceItemBean>();
	
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.yewuconfig_extra_service_fragment_lay, null);
		// Injection must come before initServiceDataList and the listener setup, which both
		// dereference views.
		BaseUtil.initInjectAll(this, mView);
		initServiceDataList();
		
		views.saveBtn.setOnClickListener(myClickListener);
		views.serviceDesView.setOnClickListener(myClickListener);
		views.servicePriceView.setOnClickListener(myClickListener);
		views.serviceTimeView.setOnClickListener(myClickListener);
		views.takePhoto.setOnClickListener(myClickListener);
		return mView;
	}
	
	private final View.OnClickListener myClickListener =new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int vId=v.getId();
			switch(vId){
			case R.id.saveBtn:	
			case R.id.serviceDesView:	
				break;
			case R.id.servicePriceView:
				showServicePriceSetDialog();
				break;
			case R.id.serviceTimeView:
				showServiceTimeSetDialog();
				break;
			case R.id.takePhoto:
				// A new picture dialog is built on each tap.
				new TakeAndGetPictureDialog(mContext).show();
				break;
			}
		}
	};
	
	private final View.OnClickListener servicelistOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if(v.getId()==R.id.lv_text_title){
				// The row's tag must be an Integer index into ServiceDatas; the cast fails for any
				// other tag.
				int index=(Integer) v.getTag();
				ServiceItemBean item=ServiceDatas.get(index);
				// Tapping a row once adds its item and marks it selected; tapping again removes it
				// and clears the mark, matched by the item's equals.
				if(mServiceAdapter.listSelectDatas.contains(item)){
					mServiceAdapter.listSelectDatas.remove(item);
					v.setSelected(false);
				}else{
					mServiceAdapter.listSelectDatas.add(item);
					v.setSelected(true);
				}
			}
		}
	};
	private final View.OnClickListener serviceTaglistOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if(v.getId()==R.id.lv_text_title){
				int index=(Integer) v.getTag();
				// Same toggle as the service list, but indexing ServiceTagDatas and updating
				// mServiceTagAdapter's selection.
				ServiceItemBean item=ServiceTagDatas.get(index);
				if(mServiceTagAdapter.listSelectDatas.contains(item)){
					mServiceTagAdapter.listSelectDatas.remove(item);
					v.setSelected(false);
				}else{
					mServiceTagAdapter.listSelectDatas.add(item);
					v.setSelected(true);
				}
			}
		}
	};
	
	private void initServiceDataList(){
		// Row width is the screen width less 24 dp, e.g. 1080 px at density 3 gives 1080 − 72 =
		// 1008 px.
		int disPlayWidth=DisplayUtil.getDisplayWidth(mContext)- DisplayUtil.dipTopx(mContext, 24.0F);
		
		mServiceAdapter=new YewuConfigServiceListAdapter(mContext, disPlayWidth, ServiceDatas, servicelistOnClickListener);
		views.servicelistView.setAdapter(mServiceAdapter);
	}
	
	/**
	 * Each dialog is created on the first click and reused afterwards; its listener reads text
	 * from that same instance.
	 */
	ServiceItemEditDialog timeDialog,priceDialog;
	private void showServiceTimeSetDialog(){
		if(timeDialog==null){
			timeDialog=new ServiceItemEditDialog(mContext, "服务时长", "分钟", new BaseDialogClickListener() {
				@Override
				public void onDialogItemClick(View v, Object tag) {
					if(v.getId()==R.id.dialog_submit){
						// Only the submit button copies the entered text; other buttons leave the
						// field unchanged.
						views.serviceTimeTv.setText(timeDialog.getEditTextContent());
					}
				}
			});
		}
		timeDialog.show();
	}
	private void showServicePriceSetDialog(){
		if(priceDialog==null){
			priceDialog=new ServiceItemEditDialog(mContext, "服务价格", "元", new BaseDialogClickListener() {
				@Override
				public void onDialogItemClick(View v, Object tag) {
					if(v.getId()==R.id.dialog_submit){
						views.servicePriceTv.setText(priceDialog.getEditTextContent());
					}
				}
			});
		}
		priceDialog.show();
	}
	/**
	 * Holder whose fields are bound to layout views by the id in each annotation.
	 */
	class Views{
		
		@InjectView(id = R.id.servicelistView)		ListView servicelistView;
		@InjectView(id=R.id.serviceTaglistView)		ListView serviceTaglistView;
		@InjectView(id=R.id.serviceDesView)		LinearLayout serviceDesView;
		@InjectView(id=R.id.servicePriceView)		LinearLayout servicePriceView;
		@InjectView(id=R.id.serviceTimeView)		LinearLayout serviceTimeView;
		@InjectView(id=R.id.serviceDesTv)		TextView serviceDesTv;
		@InjectView(id=R.id.servicePriceTv)		TextView servicePriceTv;
		@InjectView(id=R.id.serviceTimeTv)		TextView serviceTimeTv;
		@InjectView(id=R.id.saveBtn)	Button saveBtn;
		@InjectView(id=R.id.takePhoto) ImageView takePhoto;

	}
	
}
