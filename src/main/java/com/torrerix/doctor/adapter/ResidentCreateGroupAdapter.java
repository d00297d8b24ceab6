/*
 * Binds ResidentManageBean rows for picking group members, with a checkbox on each row. Rows with
 * dataType 1 or 2 are fixed entries with a set icon. Every other row is a resident row with an
 * alphabetical letter header and an avatar. getView only reads the selection in the public
 * dataSelect list to tick or untick each checkbox. The constructor's listener gets every checkbox
 * click, with the row position in the view's tag. Code that changes dataSelect must call
 * notifyDataSetChanged before the checkboxes show the change. getSelectValueString turns the
 * current selection into a single string.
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
import com.torrerix.common.doctor.ResidentItemBean;
import com.torrerix.common.doctor.ResidentManageBean;
import com.torrerix.doctor.R;

import java.util.ArrayList;

/**
 * 居民列表适配器
 */
public class ResidentCreateGroupAdapter extends BaseAdapter {
    private final Context mContext;
    private final View.OnClickListener listOnClickListener;
    /**
     * Kept by reference, so the caller's list and this adapter share the same rows; getCount and
     * every lookup read it directly.
     */
    private final ArrayList<ResidentManageBean> dataList;
    /**
     * Selected residents; public so code outside the adapter can add and remove entries.
     * Membership is tested with List.contains, so matches follow ResidentItemBean's equals.
     */
    public final ArrayList<ResidentItemBean> dataSelect=new ArrayList<ResidentItemBean>();

    public ResidentCreateGroupAdapter(Context context, ArrayList<ResidentManageBean> data, View.OnClickListener listOnClickListener) {
        mContext = context;
        dataList = data;
        this.listOnClickListener=listOnClickListener;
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
            // Inflate and inject the holder only for a new row. Recycled rows reuse the holder
            // from the tag, so each branch below must reset every view it may have changed for an
            // earlier row.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.resident_creategroup_item_lay, null);
                viewHolder = new ViewHolder();
                BaseUtil.initInjectedView(viewHolder, ViewHolder.class, convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // A head download still pending for this recycled ImageView must not land on a fixed icon.
            Picasso.with(mContext).cancelRequest(viewHolder.ivheader);
            // dataType 1 and 2 are fixed entries: no letter header, only a name and a set icon.
            if (item.dataType == 1) {
                viewHolder.tvLetter.setVisibility(View.GONE);
                viewHolder.tvTitle.setText(item.name);
                viewHolder.ivheader.setImageResource(R.drawable.contact_new);
            } else if (item.dataType == 2) {
                viewHolder.tvLetter.setVisibility(View.GONE);
                viewHolder.tvTitle.setText(item.name);
                viewHolder.ivheader.setImageResource(R.drawable.contact_group);
            } else {
                // A letter header appears only on the first row carrying this sortLetters value.
                // For example, letters A, A, B at positions 0 to 2 give headers on rows 0 and 2,
                // and row 1 hides its header.
                int section = getSectionForPosition(position);

                if (position == section) {
                    viewHolder.tvLetter.setVisibility(View.VISIBLE);
                    viewHolder.tvLetter.setText(item.sortLetters);
                } else {
                    viewHolder.tvLetter.setVisibility(View.GONE);
                }
                viewHolder.tvTitle.setText(item.name);
                // accountType 1 gets a fixed picture. Other residents get their head image through
                // Picasso when StringUtils accepts the URL, else the round default, which is also
                // loaded through Picasso.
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
            // The checkbox mirrors membership in dataSelect. Rows without a resident hide it and
            // also clear its selected state, so a recycled view does not carry a tick over.
            ResidentItemBean residentItem=item.resident;
            if(residentItem == null){
                viewHolder.lv_imagecheckbox.setVisibility(View.GONE);
                viewHolder.lv_imagecheckbox.setSelected(false);
            }
           else if(dataSelect.contains(residentItem)){
                viewHolder.lv_imagecheckbox.setVisibility(View.VISIBLE);
                viewHolder.lv_imagecheckbox.setSelected(true);
            }else if(!dataSelect.contains(residentItem)){
                viewHolder.lv_imagecheckbox.setVisibility(View.VISIBLE);
                viewHolder.lv_imagecheckbox.setSelected(false);
            }
            // 设置点击事件
            viewHolder.lv_imagecheckbox.setTag(position);
            // The same listener serves every row and reads the position from the tag. The tag is
            // reset on each bind because views are recycled.
            viewHolder.lv_imagecheckbox.setOnClickListener(listOnClickListener);

            return convertView;
        }
        return null;
    }

    private class ViewHolder {

        @InjectView(id = R.id.indexTV)
        TextView tvLetter;
        @InjectView(id = R.id.lv_clickContainer)
        LinearLayout lv_clickContainer;
        @InjectView(id = R.id.lv_imagecheckbox)
        ImageView lv_imagecheckbox;
        @InjectView(id = R.id.ivHeader)
        ImageView ivheader;
        @InjectView(id = R.id.tvTitle)
        TextView tvTitle;
    }

    /**
     * 根据当前位置获取其分类首字母第一次出现的位置
     */
    public int getSectionForPosition(int position) {
        // Finds the first index holding this row's sortLetters; comparing that index with position
        // tells whether this row opens a section.
        String s = dataList.get(position).sortLetters;
        return getPositionForSection(s);
    }

    /**
     * 根据分类的首字母获取其第一次出现该首字母的位置，没有则返回-1
     */
    public int getPositionForSection(String s) {
        // Linear scan from index 0, so every header check costs up to getCount() comparisons. Null
        // or empty letters return -1, which never equals a valid position, so such rows get no
        // header.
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
    public String getSelectValueString() {
        // Passes the whole selection and a comma separator to StringUtils.appendString.
        return StringUtils.appendString(dataSelect, ",");
    }
}
