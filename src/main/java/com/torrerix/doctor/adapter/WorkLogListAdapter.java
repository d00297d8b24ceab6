/*
 * Fills a list view with one row per service type, each showing a round icon, the type name and an
 * order count. The adapter holds the caller's list by reference, so changes to it appear once the
 * view is refreshed. Every row is inflated fresh on each call.
 */
package com.torrerix.doctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import base.library.basetools.StringUtils;
import base.library.basetools.picasso.RoundedTransformationBuilder;

import com.squareup.picasso.Picasso;
import com.torrerix.common.service.ServiceTypeOrderListItemBean;
import com.torrerix.doctor.R;

import java.util.ArrayList;

/**
 * @Description:工作列表适配器---
 */
public class WorkLogListAdapter extends BaseAdapter {
    /**
     * Read by getCount, getItem and getView, so a null list makes the first of these calls throw.
     */
    private final ArrayList<ServiceTypeOrderListItemBean> orderList;
    private final Context mContext;

    public WorkLogListAdapter(Context context, ArrayList<ServiceTypeOrderListItemBean> data) {
        this.mContext = context;
        this.orderList = data;
    }

    @Override
    public int getCount() {
        return orderList.size();
    }

    @Override
    public Object getItem(int position) {
        return orderList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever the list order changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The view stays null when the item at this position is null, and that null is returned as
        // the row; convertView is ignored.
        View view = null;
        ServiceTypeOrderListItemBean item = orderList.get(position);
        if (item != null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.work_log_list_item_view, null);
            ImageView lv_image_title = (ImageView) view.findViewById(R.id.lv_image_title);
            TextView lv_text_title = (TextView) view.findViewById(R.id.lv_text_title);
            TextView lv_text_num = (TextView) view.findViewById(R.id.lv_text_num);

            // A usable URL is loaded and cropped to an oval, falling back to the default round
            // image on error; otherwise the default image is loaded with no oval transform.
            if (StringUtils.isAvailablePicassoUrl(item.serviceTypeIcon)) {
                Picasso.with(mContext).load(item.serviceTypeIcon).error(R.drawable.default_service_round).transform(new RoundedTransformationBuilder().oval(true).build()).into(lv_image_title);
            } else {
                Picasso.with(mContext).load(R.drawable.default_service_round).into(lv_image_title);
            }
            lv_text_title.setText(item.serviceTypeName);
            // A count of zero or less leaves the label empty instead of showing "0"; for example,
            // orderNum 3 shows "3" and orderNum 0 shows nothing.
            if (item.orderNum > 0) {
                lv_text_num.setText(item.orderNum + "");
            } else {
                lv_text_num.setText("");
            }
        }
        return view;
    }
}
