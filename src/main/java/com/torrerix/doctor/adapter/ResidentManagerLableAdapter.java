/*
 * Adapter for resident tag labels. Each row shows one tag string, and the row equal to the chosen
 * tag is drawn selected.
 */
package com.torrerix.doctor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import base.library.baseioc.adapter.BaseAdapter_T;

import com.torrerix.doctor.R;

import java.util.List;

/**
 * 居民标签：选中的标签高亮
 */
public class ResidentManagerLableAdapter extends BaseAdapter_T<String> {

	private final String selectTag;

	public ResidentManagerLableAdapter(Context context, List<String> listDatas, String selectTag) {
		super(context, listDatas);
		this.selectTag = selectTag;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.resident_manager_lable_item, parent, false);
		}
		TextView text = (TextView) convertView.findViewById(R.id.lv_text_title);
		String tag = listDatas.get(position);
		text.setText(tag);
		// Exact string match; with a null selectTag no row is selected. Selection is set both ways
		// because rows are recycled.
		text.setSelected(tag.equals(selectTag));
		return convertView;
	}
}
