/*
 * Shows the members already chosen for a new group and removes one when its avatar is tapped. The
 * list given to the constructor is kept by reference, so a removal here changes the caller's list
 * too. notifyDataSetChanged then redraws this adapter's rows.
 */
package com.torrerix.doctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import base.library.baseioc.annotation.view.InjectView;
import base.library.baseioc.iocutil.BaseUtil;

import com.torrerix.common.doctor.ResidentItemBean;
import com.torrerix.doctor.R;

import java.util.ArrayList;

/**
 * 新建群组，已选择成员的适配器
 */
public class ResidentCreateGroupSelectAdapter extends BaseAdapter{
	private final Context mContext;
	private final ArrayList<ResidentItemBean> dataSelect;

	public ResidentCreateGroupSelectAdapter(Context context, ArrayList<ResidentItemBean> dataSelect) {
		mContext = context;
		this.dataSelect = dataSelect;
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public int getCount() {
		return dataSelect.size();
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getItem(int)
	 */
	@Override 
	public Object getItem(int position) {
		return dataSelect.get(position);
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getItemId(int)
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}


	/* (non-Javadoc)
	 * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parentViewGroup) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.resident_creategroupselect_item_lay, null);
			viewHolder = new ViewHolder();
			BaseUtil.initInjectedView(viewHolder, ViewHolder.class, convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		ResidentItemBean item=dataSelect.get(position);
		viewHolder.tvTitle.setText(item.name);
			viewHolder.ivheader.setImageResource(R.drawable.contact_new);
		viewHolder.ivheader.setImageResource(R.drawable.contact_group);
		// The row position rides on the avatar's tag, and the listener below reads it back to find
		// the member to remove.
		viewHolder.ivheader.setTag(position);
		viewHolder.ivheader.setOnClickListener(listOnClickListener);
		return convertView;
	}

	// 点击头像时从已选择列表中移除该成员
	private final View.OnClickListener listOnClickListener=new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Only clicks on the avatar view act, and its tag must hold the Integer position set
			// in getView.
			if(v.getId() == R.id.ivHeader){
				int position= (Integer) v.getTag();
				ResidentItemBean item=dataSelect.get(position);
				// Removes by object, not by index. If the list holds two equal entries, the first
				// equal one is removed, which may not be the tapped row.
				dataSelect.remove(item);
				// Redraws so the positions stored in tags match the shortened list again.
				notifyDataSetChanged();
			}
		}
	};
	private class ViewHolder {
		@InjectView(id = R.id.ivHeader)
		ImageView ivheader;
		@InjectView(id = R.id.tvTitle)
		TextView tvTitle;

	}

}
