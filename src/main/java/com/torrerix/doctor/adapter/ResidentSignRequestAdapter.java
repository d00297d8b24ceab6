/*
 * Binds resident sign-request rows, each showing name, age and sex, area, and the family's
 * responsible person. The agree and refuse buttons are tagged with the row position and pass their
 * clicks to the listener given by the caller. That listener reads the Integer tag to find the item
 * in the list and tell the two buttons apart.
 */
package com.torrerix.doctor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import base.library.baseioc.adapter.BaseAdapter_T;
import base.library.baseioc.annotation.view.InjectView;
import base.library.baseioc.iocutil.BaseUtil;

import com.torrerix.AppUtil;
import com.torrerix.common.doctor.ResidentItemBean;
import com.torrerix.doctor.R;

import java.util.List;

/**
 * 功能描述：居民签约申请适配器
 */
public class ResidentSignRequestAdapter extends BaseAdapter_T<ResidentItemBean> {

	private final View.OnClickListener listOnClickListener;

	public ResidentSignRequestAdapter(Context mContext, List<ResidentItemBean> listDatas,View.OnClickListener listOnClickListener) {
		super(mContext, listDatas);
		this.listOnClickListener = listOnClickListener;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View view = null;

		ResidentItemBean modle = listDatas.get(position);

		if(modle != null){

			HolderView holderView;

			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.resident_signrequestlist_item, null);

				holderView = new HolderView();
				BaseUtil.initInjectedView(holderView, HolderView.class, convertView);
				convertView.setTag(holderView);
			} else {
				holderView = (HolderView) convertView.getTag();
			}

			holderView.text_name.setText(modle.name);
			// Age and sex are separated by full-width spaces in one label.
			holderView.text_agesex.setText((AppUtil.parseUserAge(modle.birthDay)+ "　　　")+ AppUtil.parseUserSex(modle.sex,""));
			holderView.text_area.setText(modle.areaName);

			// An accountType of 0 shows the resident's own name as responsible person; any other
			// value shows namePrimary.
			if(modle.accountType == 0){
				holderView.text_responsibleperson.setText("家庭责任人：" + modle.name);
			}else{
				holderView.text_responsibleperson.setText("家庭责任人：" + modle.namePrimary);
			}
			
			holderView.btn_agress.setTag(Integer.valueOf(position));//这里是position，比如list对应下标为position的item，textview设标签这样取
			holderView.btn_refuse.setTag(Integer.valueOf(position));
			// The caller's listener is set on every bind, so recycled rows always carry their
			// current position tag.
			holderView.btn_agress.setOnClickListener(listOnClickListener);
			holderView.btn_refuse.setOnClickListener(listOnClickListener);			

			view = convertView;
		}

		return view;
	}

	@SuppressWarnings("unused")
	class HolderView {
		@InjectView(id = R.id.lv_image_title)
		ImageView image_title;
		@InjectView(id = R.id.lv_text_name)
		TextView text_name;
		@InjectView(id = R.id.lv_text_agesex)
		TextView text_agesex;
		@InjectView(id = R.id.lv_text_area)
		TextView text_area;
		@InjectView(id = R.id.lv_text_responsibleperson)
		TextView text_responsibleperson;
		@InjectView(id = R.id.lv_btn_agress)
		TextView btn_agress;
		@InjectView(id = R.id.lv_btn_refuse)
		TextView btn_refuse;
	}

}
