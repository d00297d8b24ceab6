/*
 * Adapter for the doctor's resident ask list. Each row shows the text, the resident's name, sex
 * and area, the time, a state label and a "new" mark. The delete button carries the row position
 * as its tag, so one shared click listener can tell which row was tapped.
 */
package com.torrerix.doctor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import base.library.baseioc.adapter.BaseAdapter_T;

import com.torrerix.AppUtil;
import com.torrerix.common.ask.AskListItemBean;
import com.torrerix.doctor.R;

import java.util.ArrayList;

/**
 * 居民咨询列表：内容、居民、时间、状态，新咨询有"新"标记，删除按钮带行号
 */
public class ResidentAskListAdapter extends BaseAdapter_T<AskListItemBean> {

	private final View.OnClickListener clickListener;

	public ResidentAskListAdapter(Context context, ArrayList<AskListItemBean> listDatas, View.OnClickListener clickListener) {
		super(context, listDatas);
		this.clickListener = clickListener;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows are reused, so every field below is set again on each call.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.ask_list_item_layout, parent, false);
		}
		AskListItemBean item = listDatas.get(position);
		((TextView) convertView.findViewById(R.id.typeName)).setText("咨询");
		// The "new" mark follows status alone, so a closed ask with status 0 still shows it.
		convertView.findViewById(R.id.newTip).setVisibility(item.status == 0 ? View.VISIBLE : View.GONE);
		((TextView) convertView.findViewById(R.id.statusTv)).setText(
				item.shutSign == 1 ? "已关闭" : item.status == 0 ? "待回复" : "咨询中");
		((TextView) convertView.findViewById(R.id.LV_text)).setText(item.content);
		((TextView) convertView.findViewById(R.id.LV_resident)).setText(
				item.residentName + "  " + AppUtil.parseUserSex(item.residentSex, "") + "  " + item.residentAreaName);
		((TextView) convertView.findViewById(R.id.LV_time)).setText(AppUtil.parsePublishTime(item.createTime));
		View deleteBtn = convertView.findViewById(R.id.deleteBtn);
		// The tag is reset on every bind because a recycled row may have held another position.
		deleteBtn.setTag(position);
		deleteBtn.setOnClickListener(clickListener);
		return convertView;
	}
}
