/*
 * Binds statistics rows (reserve date, income and order count) to a list. Recycled row views are
 * reused through a ViewHolder kept in the view's tag. The data list and the inflater are inherited
 * from BaseAdapter_T.
 */
package com.torrerix.doctor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import base.library.baseioc.adapter.BaseAdapter_T;

import com.torrerix.common.service.OrderStatisticsListBean;
import com.torrerix.doctor.R;

import java.util.List;

public class WorkStatisticsListAdapter  extends BaseAdapter_T<OrderStatisticsListBean> {

	public WorkStatisticsListAdapter(Context mContext, List<OrderStatisticsListBean> listDatas) {
		super(mContext, listDatas);
	}
	
	@Override
	public View getView(int index, View view, ViewGroup parent) {
		OrderStatisticsListBean item=listDatas.get(index);
		if (item == null) {
			// A null item yields a null row rather than a view.
			return null;
		}
		ViewHolder holder = null;
		// The first use inflates the row and caches its three text views in the tag; a recycled
		// view reuses them, so each field must be set again on every call.
		if (view == null) {
			view = mInflater.inflate( R.layout.work_statistics_list_item_lay, null);
			holder = new ViewHolder();
			holder.dateTimeTv = (TextView) view.findViewById(R.id.dateTimeTv);
			holder.incomeTv = (TextView) view.findViewById(R.id.incomeTv);
			holder.orderNumsTv = (TextView) view.findViewById(R.id.orderNumsTv);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		holder.dateTimeTv.setText(item.reserveDate);
		// Concatenating with "" turns the value into text, so setText shows it as a number and
		// never looks it up as a resource id.
		holder.incomeTv.setText(item.income+"");
		holder.orderNumsTv.setText(item.orderNums+"");
		
		return view;
	}
	
	/**
	 * Holds the row's text views so a recycled view skips findViewById.
	 */
	class ViewHolder {
		TextView dateTimeTv,incomeTv,orderNumsTv;
	}
}
