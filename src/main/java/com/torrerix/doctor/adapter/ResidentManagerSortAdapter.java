/*
 * Binds resident records to list rows that are grouped under letter headers, and lets callers find
 * the row where a given letter starts. A row shows its header only when it is the first row whose
 * sortLetters equals its own, so each letter's header appears once, at the earliest such row. This
 * gives one header per group only when the list is already ordered by sortLetters. updateListView
 * swaps the backing list and redraws. Each row view is built from resident_list_item_lay, and its
 * views are reached through an annotation-injected holder that is cached in the view's tag.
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
import base.library.basetools.picasso.RoundedTransformationBuilder;

import com.squareup.picasso.Picasso;
import com.torrerix.AppUtil;
import com.torrerix.common.doctormanage.ManageResidentItem;
import com.torrerix.config.EntryUtil;
import com.torrerix.doctor.R;

import java.util.ArrayList;

public class ResidentManagerSortAdapter extends BaseAdapter {
    private final Context mContext;
    private ArrayList<ManageResidentItem> dataList;

    public ResidentManagerSortAdapter(Context context, ArrayList<ManageResidentItem> dataList) {
        mContext = context;
        this.dataList = dataList;
    }

    public void updateListView(ArrayList<ManageResidentItem> list) {
        this.dataList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dataList == null ? 0 : dataList.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        final ManageResidentItem resident = dataList.get(position);
        // A null entry is skipped rather than bound.
        if (resident == null) return null;

        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.resident_list_item_lay, null);
            holder = new ViewHolder();
            BaseUtil.initInjectedView(holder, ViewHolder.class, convertView);  // 初始化注入的view
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // 创建列表首字母视图
        int section = getSectionForPosition(position);
        // The header shows only on the first row of its letter: with letters A, A, B, rows 0 and 2
        // show a header and row 1 hides it. A row with an empty letter maps to -1 and never gets
        // one.
        if (position == section) {
            holder.tvLetter.setVisibility(View.VISIBLE);
            holder.tvLetter.setText(resident.sortLetters);
        } else {
            holder.tvLetter.setVisibility(View.GONE);
        }

        holder.tvTitle.setText(EntryUtil.getResidentTitleName(mContext, resident));    // 设置姓名名称
        holder.tvText.setVisibility(View.VISIBLE);
        // Rows without a house number show fixed placeholder text so the line is not left blank.
        if (!TextUtils.isEmpty(resident.houseNum)) {
            holder.tvText.setText(resident.houseNum);  // 门牌设置
        } else {
            holder.tvText.setText("暂无门牌地址信息");
        }

        // 头像设置
        if (StringUtils.isAvailablePicassoUrl(resident.headUrl)) {
            Picasso.with(mContext).load(resident.headUrl)
                    .resize(160, 160)
                    .placeholder(R.drawable.default_photo_round)
                    .transform(new RoundedTransformationBuilder().oval(true).build())
                    .into(holder.ivheader);
        } else {
            Picasso.with(mContext).load(AppUtil.getResidentDefaultPicRes(resident.sex, resident.birthDay))
                    .into(holder.ivheader);
        }

        return convertView;
    }

    /**
     * Linear scan that returns the first index whose sortLetters matches exactly, or -1 if none
     * matches or the letter is empty. Because each row calls this, binding a row costs time
     * proportional to the list length.
     */
    public int getPositionForSection(String sectionString) {
        if (!TextUtils.isEmpty(sectionString)) {
            for (int i = 0; i < getCount(); i++) {
                String sortStr = dataList.get(i).sortLetters;
                if (sectionString.equals(sortStr)) {
                    return i;
                }
            }
            return -1;
        } else {
            return -1;
        }
    }

    /**
     * The result is the first row sharing this row's letter, not a section number.
     */
    public int getSectionForPosition(int position) {
        String sortLetter = dataList.get(position).sortLetters;
        return getPositionForSection(sortLetter);
    }

    /**
     * BaseUtil.initInjectedView fills each field from the view id in its InjectView annotation
     * when a new row view is created.
     */
    private class ViewHolder {

        @InjectView(id = R.id.indexTV)
        TextView tvLetter;
        @InjectView(id = R.id.tvTitle)
        TextView tvTitle;
        @InjectView(id = R.id.tvText)
        TextView tvText;
        @InjectView(id = R.id.ivHeader)
        ImageView ivheader;
        @InjectView(id = R.id.lv_clickContainer)
        LinearLayout lv_clickContainer;
    }

}
