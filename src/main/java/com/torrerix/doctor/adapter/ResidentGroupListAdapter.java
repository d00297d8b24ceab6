/*
 * Turns GroupItemBean entries into rows that show each group's name. Only the title is bound, and
 * the other injected views keep what the layout gives them.
 */
package com.torrerix.doctor.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.library.baseioc.adapter.BaseAdapter_T;
import base.library.baseioc.annotation.view.InjectView;
import base.library.baseioc.iocutil.BaseUtil;

import com.torrerix.common.group.GroupItemBean;
import com.torrerix.doctor.R;

import java.util.List;

/**
 * 居民群组列表适配器
 */
public class ResidentGroupListAdapter extends BaseAdapter_T<GroupItemBean> {

    public ResidentGroupListAdapter(Context mContext, List<GroupItemBean> listDatas) {
        super(mContext, listDatas);
    }

    /*
     * (non-Javadoc)
     *
     * @see android.widget.BaseAdapter#getView(int, android.view.View,
     * android.view.ViewGroup)
     */
    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HolderView holderView;
        if (convertView == null) {
            // Inflated without a parent, which the InflateParams suppression covers. The holder is
            // injected once and kept in the view's tag for reuse.
            convertView = mInflater.inflate(R.layout.resident_grouplist_item, null);
            holderView = new HolderView();
            BaseUtil.initInjectedView(holderView, HolderView.class, convertView);
            convertView.setTag(holderView);
        } else {
            holderView = (HolderView) convertView.getTag();
        }

        GroupItemBean item = listDatas.get(position);
        holderView.tvTitle.setText(item.groupName);
        return convertView;
    }

    class HolderView {
        @InjectView(id = R.id.lv_clickContainer)
        LinearLayout lv_clickContainer;
        @InjectView(id = R.id.ivHeader)
        ImageView ivheader;
        @InjectView(id = R.id.tvTitle)
        TextView tvTitle;
    }
}
