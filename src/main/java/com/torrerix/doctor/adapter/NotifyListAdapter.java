/*
 * Shows a list of notifications, each row giving a title, content and a time derived from the
 * creation timestamp. The list passed to the constructor is held by reference and read for the
 * count, the items and each row, so changes to it appear once the list is redrawn.
 */
package com.torrerix.doctor.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import base.library.baseioc.adapter.BaseAdapter_App;

import com.torrerix.AppUtil;
import com.torrerix.common.message.NotifyListBean;
import com.torrerix.doctor.R;

import java.util.ArrayList;

/**
 * 通知列表界面
 * */
public class NotifyListAdapter extends BaseAdapter_App{
	private  final ArrayList<NotifyListBean> notifyData;
	public NotifyListAdapter(Context mContext, ArrayList<NotifyListBean> notifyData){
		super(mContext);
		this.notifyData=notifyData;
	}

	@Override
	public int getCount() {
		return notifyData.size();
	}

	@Override
	public Object getItem(int position) {
		return notifyData.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift whenever notifyData is reordered or
		// changed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		NotifyListBean item = notifyData.get(position);

		if(item != null){
			ViewHolder holder = null;
		// A view is inflated and its holder built only when none is recycled; a recycled view
		// supplies its holder from the tag.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.notify_list_item_layout,
					null);

			holder = new ViewHolder();
			holder.LV_title = (TextView)convertView.findViewById(R.id.LV_title);
			holder.LV_time= (TextView)convertView.findViewById(R.id.LV_time);
			holder.LV_text = (TextView)convertView.findViewById(R.id.LV_text);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
			// createTime must be a numeric string, since Long.parseLong throws
			// NumberFormatException otherwise. The empty case clears the text so that a recycled
			// row does not keep an earlier time.
			if(!TextUtils.isEmpty(item.getCreateTime())){
				holder.LV_time.setText(AppUtil.getSubTimeFromCurrent(Long.parseLong(item.getCreateTime())));
			}else{
				holder.LV_time.setText("");
			}
			holder.LV_title.setText(item.getTitle());
			holder.LV_text.setText(item.getContent());
			view = convertView;
		}
		return view;
	}

	class ViewHolder {
		TextView LV_time;
		TextView LV_title;
		TextView LV_text;
	}
}
