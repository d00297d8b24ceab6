/*
 * Adapts a list of strings to resident rows built from one layout. Each row's view holder is
 * filled from annotated fields and stored as the view's tag, so recycled rows skip the lookup.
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

import com.torrerix.doctor.R;

import java.util.List;

public class MessageResidentAdapter extends BaseAdapter_T<String> {
    public MessageResidentAdapter(Context mContext, List<String> listDatas) {
        super(mContext, listDatas);
    }

    @Override
    public int getCount() {
        // Reports fifty rows, whatever the size of listDatas.
        return 50;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        HolderView holderView;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.messageresident_item_layout, null);
            holderView = new HolderView();
            BaseUtil.initInjectedView(holderView , HolderView.class,convertView);
            convertView.setTag(holderView);
        } else {
            holderView = (HolderView) convertView.getTag();
        }
        return convertView;
    }

    /**
     * Each field is bound by InjectView to the id named in its annotation.
     */
    class HolderView {
        @InjectView(id = R.id.lv_image_title)
        ImageView iv_head;

        @InjectView(id = R.id.lv_text_name)
        TextView tv_name;

        @InjectView(id = R.id.lv_image_sex)
        TextView iv_sex;

        @InjectView(id = R.id.lv_text_age)
        TextView tv_age;

        @InjectView(id = R.id.lv_text_area)
        TextView tv_area;

        @InjectView(id = R.id.lv_text_des)
        TextView tv_des;

        @InjectView(id = R.id.lv_text_time)
        TextView tv_time;
    }
}
