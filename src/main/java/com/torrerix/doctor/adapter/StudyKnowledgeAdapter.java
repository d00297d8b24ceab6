/*
 * Shows training items, one row each, with the item's source in the title view. A null source is
 * shown as an empty string.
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
import base.library.basetools.StringUtils;

import com.torrerix.common.doctor.TrainListBean;
import com.torrerix.doctor.R;

import java.util.List;

/**
 * 功能描述：知识学习适配器
 */
public class StudyKnowledgeAdapter extends BaseAdapter_T<TrainListBean> {

	public StudyKnowledgeAdapter(Context mContext, List<TrainListBean> listDatas) {
		super(mContext, listDatas);

	}

	@Override
	public int getCount() {
		// Assumes listDatas is non-null.
		return listDatas.size();
	}
	 
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;

		TrainListBean modle = listDatas.get(position) ;
		if(modle != null){

			HolderView holderView;

			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.studyknowledge_item_lay,	null);

				holderView = new HolderView();
				BaseUtil.initInjectedView(holderView, HolderView.class, convertView);
				convertView.setTag(holderView);
			} else {
				// A recycled row reuses its holder, so only the text needs to be set again.
				holderView = (HolderView) convertView.getTag();
			}

			// 设置来源
			holderView.text_title.setText(StringUtils.nullStrToEmpty(modle.source));

			view = convertView;
		}
		return view;
	}

	@SuppressWarnings("unused")
	class HolderView {
		@InjectView(id = R.id.lv_image_title)
		ImageView image_title;
		@InjectView(id = R.id.lv_text_title)
		TextView text_title;
	}
}
