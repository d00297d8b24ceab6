/*
 * Backs a list of residents whose rows can be marked as selected, with an alphabetical index
 * header above the first row of each sortLetters group. getView draws each row and finds its group
 * start through getSectionForPosition, which delegates to getPositionForSection. Selection is kept
 * in the public dataSelect list, which this class only reads: checkbox clicks go to the listener
 * given to the constructor, which finds the row from the position stored in the checkbox tag. The
 * getSelect methods summarise dataSelect as a count or as joined ID or name strings.
 */
package com.torrerix.doctor.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.library.baseioc.adapter.BaseAdapter_T;
import base.library.baseioc.annotation.view.InjectView;
import base.library.baseioc.iocutil.BaseUtil;
import base.library.basetools.ListUtils;
import base.library.basetools.StringUtils;
import base.library.basetools.picasso.RoundedTransformationBuilder;

import com.squareup.picasso.Picasso;
import com.torrerix.AppUtil;
import com.torrerix.common.doctormanage.ManageResidentItem;
import com.torrerix.config.EntryUtil;
import com.torrerix.doctor.R;

import java.util.ArrayList;
import java.util.List;

public class NoticeSelectListAdapter extends BaseAdapter_T<ManageResidentItem> {
    /**
     * save the select items
     */
    public final ArrayList<ManageResidentItem> dataSelect = new ArrayList<>();
    /**
     * Receives every checkbox click; one listener is shared by all rows, so it can tell them apart
     * only by the Integer position set as the checkbox tag.
     */
    private final View.OnClickListener listOnClickListener;

    public NoticeSelectListAdapter(Context mContext, List<ManageResidentItem> listDatas, View.OnClickListener listOnClickListener) {
        super(mContext, listDatas);
        this.listOnClickListener = listOnClickListener;
    }


    private class ViewHolder {
        @InjectView(id = R.id.lv_clickContainer)
        LinearLayout lv_clickContainer;

        @InjectView(id = R.id.lv_imagecheckbox)
        ImageView lv_imagecheckbox;


        @InjectView(id = R.id.indexTV)
        TextView tvLetter;
        @InjectView(id = R.id.tvTitle)
        TextView tvTitle;
        @InjectView(id = R.id.tvText)
        TextView tvText;
        @InjectView(id = R.id.ivHeader)
        ImageView ivheader;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new row is inflated and bound only when no recycled view is offered; a recycled row
        // carries its holder in its tag, so every field below must be set on each call to
        // overwrite the previous resident's values.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.resident_creategroup_item_lay, null);
            holder = new ViewHolder();
            BaseUtil.initInjectedView(holder, ViewHolder.class, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final ManageResidentItem resident = listDatas.get(position);
        // Index of the first row with the same sortLetters; for example, letters A, A, B give
        // sections 0, 0, 2, so headers show at rows 0 and 2 only. An empty sortLetters yields -1,
        // which never equals a position, so no header appears.
        int section = getSectionForPosition(position);
        // 如果当前位置等于该分类首字母的Char的位置 ，则认为是第一次出现
        if (position == section) {
            holder.tvLetter.setVisibility(View.VISIBLE);
            holder.tvLetter.setText(resident.sortLetters);
        } else {
            holder.tvLetter.setVisibility(View.GONE);
        }
        holder.tvTitle.setText(EntryUtil.getResidentTitleName(mContext, resident));
        holder.tvText.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(resident.houseNum)) {
            holder.tvText.setText("[" + resident.houseNum + "]");
        } else {
            // Fallback text saying that no community information is available, shown when houseNum
            // is null or empty.
            holder.tvText.setText("没有社区信息");

        }
        // Only URLs accepted by StringUtils.isAvailablePicassoUrl are loaded, drawn as an oval
        // with a round default photo while loading; otherwise a bundled default picture chosen
        // from sex and birthDay is used.
        if (StringUtils.isAvailablePicassoUrl(resident.headUrl)) {
            Picasso.with(mContext)
                    .load(resident.headUrl)
                    .placeholder(R.drawable.default_photo_round)
                    .transform(new RoundedTransformationBuilder().oval(true).build())
                    .into(holder.ivheader);
        } else {
            Picasso.with(mContext)
                    .load(AppUtil.getResidentDefaultPicRes(resident.sex, resident.birthDay))
                    .into(holder.ivheader);
        }
        // Selection is decided by dataSelect.contains, so it depends on ManageResidentItem
        // equality; the checkbox is visible in both branches and only its selected state differs.
        if (dataSelect.contains(resident)) {
            holder.lv_imagecheckbox.setVisibility(View.VISIBLE);
            holder.lv_imagecheckbox.setSelected(true);
        } else if (!dataSelect.contains(resident)) {
            holder.lv_imagecheckbox.setVisibility(View.VISIBLE);
            holder.lv_imagecheckbox.setSelected(false);
        }
        // Set on every bind, because a recycled checkbox would otherwise report the position of
        // the row it was first used for.
        holder.lv_imagecheckbox.setTag(position);
        holder.lv_imagecheckbox.setOnClickListener(listOnClickListener);

        return convertView;
    }

    /*
  * 根据分类的首字母获取其第一次出现该首字母的位置
  */
    public int getPositionForSection(String mSection) {
        // Linear scan from the top, so the first matching row is returned; -1 comes back for a
        // null or empty letter or when no row carries it.
        if (!TextUtils.isEmpty(mSection)) {
            for (int i = 0; i < getCount(); i++) {
                String sortStr = listDatas.get(i).sortLetters;
                if (mSection.equals(sortStr)) {
                    return i;
                }
            }
            return -1;
        } else {
            return -1;
        }
    }
/*
 * 根据ListView的当前位置获取该分类首字母第一次出现的位置
 */

    public int getSectionForPosition(int position) {
        // When this row's letter is non-empty it matches at or before this position, so the result
        // never exceeds position.
        String sortStr = listDatas.get(position).sortLetters;
        return getPositionForSection(sortStr);
    }

    public int getSelectNumbers() {
        return ListUtils.getSize(dataSelect);
    }

    public String getSelectIDValueString(boolean splitWithSemicolon) {

      // With the semicolon option the items are joined with ManageResidentItem.TAG_ID as the extra
      // argument; otherwise they are joined with a comma and no tag argument.
      return  splitWithSemicolon  ? StringUtils.appendString(dataSelect, ";", ManageResidentItem.TAG_ID):StringUtils.appendString(dataSelect,",");

    }

    public String getSelectNameValueString() {

        return StringUtils.appendString(dataSelect, ",", ManageResidentItem.TAG_NAME);

    }
}
