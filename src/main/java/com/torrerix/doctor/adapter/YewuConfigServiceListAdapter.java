/*
 * Shows service names as selectable chips. Each chip's pixel width comes from calDynamicItemWidth
 * and is passed, with maxPerlineWidth, to DynamicAdapter for layout. Selection lives in
 * listSelectDatas, filled from a comma-separated id string and written back as one. The caller's
 * click listener receives each chip with its index as the tag.
 */
package com.torrerix.doctor.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import base.library.baseioc.extend.DynamicAdapter;
import base.library.basetools.DisplayUtil;
import base.library.basetools.StringUtils;

import com.torrerix.common.service.ServiceItemBean;
import com.torrerix.doctor.R;

import java.util.ArrayList;

/**
 * @Description: 复选框布局适配器
 */
public class YewuConfigServiceListAdapter extends DynamicAdapter<ServiceItemBean> {
	/**
	 * Public and mutable; getDynamicItemView tests membership with contains(), and setSelectValues
	 * fills it with beans that have only serviceId set, so chips are marked selected only when
	 * ServiceItemBean equality matches on that id.
	 */
	public ArrayList<ServiceItemBean> listSelectDatas = new ArrayList<>();
	private final View.OnClickListener listOnClickListener;
	
	public YewuConfigServiceListAdapter(Context mContext, int maxPerlineWidth,ArrayList<ServiceItemBean> listDatas,View.OnClickListener listOnClickListener) {
		super(mContext,maxPerlineWidth, listDatas);
		this.listOnClickListener = listOnClickListener;
	}
	
	/**
	 * Created on the first measure and reused; it measures at 14dp, so the widths assume the chip
	 * text is drawn at that size.
	 */
	Paint paint_text;
	@Override
	public int calDynamicItemWidth(int index) {
		if (paint_text == null) {
			paint_text = new Paint();
			paint_text.setAntiAlias(true);
			paint_text.setColor(Color.BLACK);
			paint_text.setTextSize(DisplayUtil.dipTopx(mContext, 14));
			paint_text.setStyle(Paint.Style.STROKE);
		}

		ServiceItemBean item = listDatas.get(index);
		// A null item or an empty name gets only the 24dp padding as its width.
		if (item == null || TextUtils.isEmpty(item.serviceName)) {
			return DisplayUtil.dipTopx(mContext, 24);
		}
		// The width is 24dp of padding plus the sum of the per-character advances, truncated to
		// int; at a density where 24dp is 72px, three characters of 30px each give 162px.
		float[] widths = new float[item.serviceName.length()];
		paint_text.getTextWidths(item.serviceName, widths);

		float widthFloat = 0;
		for (float f : widths) {
			widthFloat += f;
		}
		return (int) (DisplayUtil.dipTopx(mContext, 24) + widthFloat);
	}

	@Override
	public View getDynamicItemView(int index) {
		View view = mInflater.inflate(R.layout.yewuconfig_service_item, null);
		TextView lv_text_title = (TextView) view.findViewById(R.id.lv_text_title);
		
		ServiceItemBean item = listDatas.get(index);
		lv_text_title.setText(item.serviceName);
		// The index tag lets the shared listener find the tapped item in listDatas.
		lv_text_title.setTag(index);
		if (listSelectDatas.contains(item)) {
			lv_text_title.setSelected(true);
		}else {
			lv_text_title.setSelected(false);
		}
		
		lv_text_title.setOnClickListener(listOnClickListener);
		return view;
	}
	
	/**
	 * Replaces the whole selection; each comma-separated id becomes a new bean with only serviceId
	 * filled in.
	 */
	public void setSelectValues(String data) {
		listSelectDatas.clear();
		ArrayList<String> listStrings=StringUtils.getListString(data, ",");
		for (String temp:listStrings) {
			ServiceItemBean tempBean=new ServiceItemBean();
			tempBean.serviceId=temp;
			listSelectDatas.add(tempBean);
		}
	}
	
	/**
	 * Serializes the current selection back into a comma-joined string for saving.
	 */
	public String getSelectValueString() {
		return StringUtils.appendString(listSelectDatas, ",");
	}
}
