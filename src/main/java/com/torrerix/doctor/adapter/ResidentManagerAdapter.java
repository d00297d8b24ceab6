/*
 * Adapts a sortable list of ResidentManageBean for the resident manager screen. Entries with
 * dataType 1 or 2 become fixed rows with a set icon and no subtitle. All others become resident
 * rows with a letter header, name, bracketed house number and avatar. A header shows only on the
 * first row of its letter, so the list must keep equal sortLetters together. updateListView
 * replaces the backing list and triggers a redraw.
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
public class ResidentManagerAdapter extends BaseAdapter {
    private final Context mContext;
    /**
     * Replaced wholesale by updateListView; getCount, getItem and the section lookups all read the
     * current reference.
     */
    private ArrayList<ResidentManageBean> dataList;

    public ResidentManagerAdapter(Context context, ArrayList<ResidentManageBean> data) {
        mContext = context;
        dataList = data;
    }

    /**
     * Keeps the new list by reference and redraws. A null list would fail in getCount.
     */
    public void updateListView(ArrayList<ResidentManageBean> list) {
        dataList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parentViewGroup) {
        ResidentManageBean item = dataList.get(position);
        if (item != null) {
            ViewHolder viewHolder;
            // Only new rows inflate and inject. Recycled rows keep their holder in the tag, so
            // every branch below resets what it shows.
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
            // Fixed entries hide both the letter header and the subtitle and show a set icon.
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
                // Header test: with letters A, B, B at positions 0 to 2, getSectionForPosition
                // gives 0, 1, 1, so rows 0 and 1 show their letter and row 2 does not.
                int section = getSectionForPosition(position);
                if (position == section) {
                    viewHolder.tvLetter.setVisibility(View.VISIBLE);
                    viewHolder.tvLetter.setText(item.sortLetters);
                } else {
                    viewHolder.tvLetter.setVisibility(View.GONE);
                }
                viewHolder.tvTitle.setText(item.name);
                viewHolder.tvText.setVisibility(View.VISIBLE);
                // A house number such as 88 shows as [88]. Without one, the subtitle stays visible
                // with empty text, wiping any text left on a recycled row.
                if (item.resident != null && !TextUtils.isEmpty(item.resident.houseNum)) { // 显示档案号
                    viewHolder.tvText.setText("[" + item.resident.houseNum + "]");
                } else {
                    viewHolder.tvText.setText("");
                }

                // accountType 1 always gets the fixed picture. Others get a Picasso load of the
                // head URL when StringUtils accepts it, else the round default.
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
        // A row opens a section exactly when this returns its own position.
        String s = dataList.get(position).sortLetters;
        return getPositionForSection(s);
    }

    /**
     * 根据分类的首字母获取其第一次出现该首字母的位置，没有则返回-1
     */
    public int getPositionForSection(String s) {
        // Empty or null letters return -1. Otherwise the scan stops at the first equal
        // sortLetters, or returns -1 when none match.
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
