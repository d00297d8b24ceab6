/*
 * Binds a resident's push plan entries to rows, showing a title, push time, count description,
 * follow-up marker and pushed or not-pushed icon. The constructor's click listener is attached to
 * each row's follow-up view, with the row position in its tag, so one listener serves all rows.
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
import base.library.basetools.StringUtils;
import base.library.basetools.TimeUtils;

import com.torrerix.AppUtil;
import com.torrerix.common.doctormanage.ResidentPushPlanBean;
import com.torrerix.doctor.R;

import java.util.List;

/**
 * 居民详情推送计划列表适配器
 */
public class ResidentDetailServieAdapter extends BaseAdapter_T<ResidentPushPlanBean> {
    /**
     * Shared by every row's follow-up view; set once at construction.
     */
    private final View.OnClickListener mClickListener;

    public ResidentDetailServieAdapter(Context mContext, List<ResidentPushPlanBean> listDatas, View.OnClickListener listener) {
        super(mContext, listDatas);
        this.mClickListener = listener;
    }

    @Override
    public int getCount() {
        return listDatas.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ResidentPushPlanBean item = listDatas.get(position);
        if (item != null) {
            ViewHolder viewHolder;
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.resident_detail_serviceitem, null);
                viewHolder = new ViewHolder();
                BaseUtil.initInjectAll(viewHolder, ViewHolder.class, convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.titleTv.setText(StringUtils.nullStrToEmpty(item.title));
            // pushDate is formatted by TimeUtils with the AppUtil.DATE_FORMAT_DATE_NO_YEAR_CN
            // pattern and placed after the fixed label.
            String pushString = "推送时间：" + TimeUtils.formatTime(item.pushDate, AppUtil.DATE_FORMAT_DATE_NO_YEAR_CN);
            viewHolder.textTv.setText(pushString);
            viewHolder.numTv.setText(StringUtils.nullStrToEmpty(item.numDescribe));
            // 是否复查
            if (item.isFlup == 1) {
                // Only isFlup equal to 1 shows the follow-up view. Any other value hides it, which
                // also clears it on recycled rows.
                viewHolder.checkFollowUp.setVisibility(View.VISIBLE);
            } else {
                viewHolder.checkFollowUp.setVisibility(View.GONE);
            }
            // 推送状态
            if (item.isPush == 1) {// 已推送
                // isPush 1 picks the submitted icon; every other value, 0 included, falls to the
                // untouched icon.
                viewHolder.statusIv.setImageResource(R.drawable.management_submitted);
            } else {// 未推送
                viewHolder.statusIv.setImageResource(R.drawable.management_untouch);
            }
            // The tag tells the shared listener which plan was tapped; setting it on every bind
            // keeps it right after recycling.
            viewHolder.checkFollowUp.setTag(position);
            viewHolder.checkFollowUp.setOnClickListener(mClickListener);
            return convertView;
        }
        return null;
    }

    class ViewHolder {
        @InjectView(id = R.id.titleTv)  // 名称
                TextView titleTv;
        @InjectView(id = R.id.statusTv)  // 状态
                TextView statusTv;
        @InjectView(id = R.id.statusIv)
                ImageView statusIv;
        @InjectView(id = R.id.checkFollowUp) // 复查
                TextView checkFollowUp;
        @InjectView(id = R.id.numTv) // 次数描述
                TextView numTv;
        @InjectView(id = R.id.textTv)  // 时间
                TextView textTv;
    }

}
