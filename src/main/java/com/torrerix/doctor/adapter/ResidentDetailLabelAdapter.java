/*
 * Shows label strings, one text per item, with each item's alignment chosen by its position modulo
 * 3.
 */
package com.torrerix.doctor.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.library.baseioc.adapter.BaseAdapter_T;
import base.library.baseioc.annotation.view.InjectView;
import base.library.baseioc.iocutil.BaseUtil;

import com.torrerix.doctor.R;

import java.util.List;

public class ResidentDetailLabelAdapter extends BaseAdapter_T<String> {

    public ResidentDetailLabelAdapter(Context mContext, List<String> listDatas) {
        super(mContext, listDatas);
    }

    @Override
    public int getCount() {
        return listDatas.size();
    }
    /*
     * (non-Javadoc)
     *
     * @see android.widget.BaseAdapter#getView(int, android.view.View,
     * android.view.ViewGroup)
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HolderView holderView;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.resident_detail_lableitem, null);
            holderView = new HolderView();
            BaseUtil.initInjectedView(holderView, HolderView.class, convertView);
            convertView.setTag(holderView);
        } else {
            holderView = (HolderView) convertView.getTag();
        }
        String item = listDatas.get(position);
        // Alignment cycles every three items: remainder 0 is left, 1 is centered, 2 is right. For
        // example, position 4 gives 4 % 3 = 1, so it is centered; position 5 gives 2, so it is
        // right-aligned.
        if(position%3==0){
            holderView.lv_container.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
        }else if(position%3==1){
            holderView.lv_container.setGravity(Gravity.CENTER);
        }else {
            holderView.lv_container.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
        }
        holderView.lv_text_title.setText(item);
        // Requests a new layout pass, since a recycled view may still be laid out with the
        // previous gravity.
        holderView.lv_container.requestLayout();
        return convertView;
    }

    class HolderView {
        @InjectView(id = R.id.lv_container)
        LinearLayout lv_container;
        @InjectView(id = R.id.lv_text_title)
        TextView lv_text_title;
    }


}
