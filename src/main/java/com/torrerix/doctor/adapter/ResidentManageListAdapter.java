/*
 * Builds the resident management list. Rows with dataType 1 or 2 are fixed entries with their own
 * icon. Every other row is a resident row with an alphabetical section header, name, bracketed
 * house number and avatar. getSectionForPosition gives the header by scanning dataList for the
 * first row with the same sortLetters, so rows that share a letter must sit together or later ones
 * get no header. updateListView swaps in a new list and redraws.
 */
package com.torrerix.doctor.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.library.baseioc.annotation.view.InjectView;
import base.library.baseioc.iocutil.BaseUtil;
import base.library.basetools.StringUtils;

import com.squareup.picasso.Picasso;
import com.torrerix.common.doctor.ResidentManageBean;
import com.torrerix.doctor.R;

import java.util.ArrayList;

/**
 * 居民管理中
 */
public class ResidentManageListAdapter extends BaseAdapter {
    private final Context mContext;
    /**
     * Not final because updateListView replaces it; all counting and lookups read whichever list
     * is current.
     */
    private ArrayList<ResidentManageBean> dataList;

    public ResidentManageListAdapter(Context context, ArrayList<ResidentManageBean> data) {
        mContext = context;
        dataList = data;
    }

    /**
     * Swaps the backing list by reference and redraws. The new list must not be null, since
     * getCount calls size on it.
     */
    public void updateListView(ArrayList<ResidentManageBean> list) {
        dataList = list;
        notifyDataSetChanged();
    }

    /* (non-Javadoc)
     * @see android.widget.Adapter#getCount()
     */
    @Override
    public int getCount() {
        return dataList.size();
    }

    /* (non-Javadoc)
     * @see android.widget.Adapter#getItem(int)
     */
    @Override
    public Object getItem(int position) {
        return dataList.get(position);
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
        ResidentManageBean item = dataList.get(position);
        if (item != null) {
            ViewHolder viewHolder;
            // New rows inflate and get a holder once. Recycled rows reuse the holder from the tag,
            // so each branch must reset the header, subtitle and image it controls.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.resident_list_item_lay, null);
                viewHolder = new ViewHolder();
                BaseUtil.initInjectedView(viewHolder, ViewHolder.class, convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // A head download still pending for this recycled ImageView must not land on a fixed icon.
            Picasso.with(mContext).cancelRequest(viewHolder.ivheader);
            // Fixed entries have no header or subtitle, only a name and a set icon.
            if (item.dataType == 1) {
                viewHolder.tvLetter.setVisibility(View.GONE);
                viewHolder.tvTitle.setText(item.name);
                viewHolder.ivheader.setImageResource(R.drawable.contact_new);
                viewHolder.tvText.setVisibility(View.GONE);
            } else if (item.dataType == 2) {
                viewHolder.tvLetter.setVisibility(View.GONE);
                viewHolder.tvTitle.setText(item.name);
                viewHolder.tvText.setVisibility(View.GONE);
                viewHolder.ivheader.setImageResource(R.drawable.contact_group);
            } else {
                // The header shows only when this is the first row with its sortLetters. For
                // example, letters B, C, C at positions 0 to 2 give headers on rows 0 and 1.
                int section = getSectionForPosition(position);
                if (position == section) {
                    viewHolder.tvLetter.setVisibility(View.VISIBLE);
                    viewHolder.tvLetter.setText(item.sortLetters);
                } else {
                    viewHolder.tvLetter.setVisibility(View.GONE);
                }
                viewHolder.tvTitle.setText(item.name);
                viewHolder.tvText.setVisibility(View.VISIBLE);
                // The house number appears in brackets, so 1203 becomes [1203]. A missing one
                // leaves the subtitle visible but empty, which also clears leftover text on a
                // recycled row.
                if (item.resident != null && !TextUtils.isEmpty(item.resident.houseNum)) { // 显示档案号
                    viewHolder.tvText.setText("[" + item.resident.houseNum + "]");
                } else {
                    viewHolder.tvText.setText("");
                }

                // accountType 1 gets a fixed picture. Otherwise Picasso loads the head URL with a
                // round placeholder, or loads the round default itself when there is no resident
                // or StringUtils rejects the URL.
                if (item.resident != null && item.resident.accountType == 1) {
                    viewHolder.ivheader.setImageResource(R.drawable.chat_picture);
                } else {
                    if (item.resident != null && StringUtils.isAvailablePicassoUrl(item.resident.headUrl)) {
                        Picasso.with(mContext)
                               .load(item.resident.headUrl)
                               .placeholder(R.drawable.default_photo_round).into(viewHolder.ivheader);
                    } else {
                        Picasso.with(mContext)
                               .load(R.drawable.default_photo_round).into(viewHolder.ivheader);
                    }
                }
            }
            return convertView;
        }
        return null;
    }

    private class ViewHolder {
        @InjectView(id = R.id.indexTV)
        TextView tvLetter;
        @InjectView(id = R.id.tvText)
        TextView tvText;
        @InjectView(id = R.id.lv_clickContainer)
        LinearLayout lv_clickContainer;
        @InjectView(id = R.id.ivHeader)
        ImageView ivheader;
        @InjectView(id = R.id.tvTitle)
        TextView tvTitle;
    }

    /**
     * 根据当前位置获取其分类首字母第一次出现的位置
     */
    public int getSectionForPosition(int position) {
        // Returns the first index that shares this row's letter, using the full scan in
        // getPositionForSection.
        String s = dataList.get(position).sortLetters;
        return getPositionForSection(s);
    }

    /**
     * 根据分类的首字母获取其第一次出现该首字母的位置，没有则返回-1
     */
    public int getPositionForSection(String s) {
        // Null or empty letters give -1, never a valid position, so such rows show no header. The
        // scan is linear and runs once per bound resident row.
        if (!TextUtils.isEmpty(s)) {
            for (int i = 0; i < getCount(); i++) {
                String sortStr = dataList.get(i).sortLetters;
                if (s.equals(sortStr)) {
                    return i;
                }
            }
            return -1;
        }
        return -1;
    }
}
