/*
 * Adapts a list of user messages for a list view, one recycled row per message. Each row shows the
 * content, a creation time formatted with or without the year depending on whether it falls in the
 * current year, and a label marking it as a system push or a resident message. The read status
 * picks the text colour. Rows reuse a holder kept in the view's tag, whose TextViews are filled by
 * annotation-based injection.
 */
package com.torrerix.doctor.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import base.library.baseioc.annotation.view.InjectView;
import base.library.baseioc.iocutil.BaseUtil;
import base.library.basetools.TimeUtils;

import com.torrerix.common.message.UserMessageBean;
import com.torrerix.doctor.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 类描述：用户消息列表的适配器
 */
@SuppressLint("SimpleDateFormat")
public class MessageCenterAdapter extends BaseAdapter {

    private final SimpleDateFormat simpleDateFormatCurrentYear; // 今年日期的展示类型
    private final SimpleDateFormat simpleDateFormatOldYear; // 往年日期的展示类型
    /**
     * The current year is read once in the constructor, so a list kept alive past the turn of the
     * year still compares against the year it was built in.
     */
    private final int thisYear;

    private final Context mContext;
    private final LayoutInflater mInflater;
    private final ArrayList<UserMessageBean> listDatas;

    public MessageCenterAdapter(Context mContext, ArrayList<UserMessageBean> listDatas) {
        super();
        simpleDateFormatCurrentYear = new SimpleDateFormat("MM-dd HH:mm");
        simpleDateFormatOldYear = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        thisYear = TimeUtils.getValueOfYearByDate(new Date());

        this.mContext = mContext;
        this.listDatas = listDatas;
        mInflater = LayoutInflater.from(this.mContext);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows instead of failing on size().
        return listDatas == null ? 0 : listDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return listDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HolderView holderView;
        // Inflating and injecting only when no recycled view is given, and keeping the holder as
        // the tag, means recycled rows skip the view lookups.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.messagecenter_item, null);
            holderView = new HolderView();
            BaseUtil.initInjectedView(holderView, HolderView.class, convertView);
            convertView.setTag(holderView);
        } else {
            holderView = (HolderView) convertView.getTag();
        }

        UserMessageBean item = listDatas.get(position);

        // 时间戳无法解析时显示默认文字
        String timeDes = "未知时间";
        try {
            // createTime holds epoch milliseconds as a string; a null or non-numeric value makes
            // parseLong throw, and the catch keeps the default text.
            long time = Long.parseLong(item.createTime);
            Date date = new Date(time);
            // A time in the current year shows as month-day hour:minute, and an older one gets the
            // four-digit year in front.
            if (TimeUtils.getValueOfYearByDate(date) == thisYear) {
                timeDes = simpleDateFormatCurrentYear.format(date);
            } else {
                timeDes = simpleDateFormatOldYear.format(date);
            }
        } catch (Exception e) {
        }

        holderView.lv_text_content.setText(item.content);
        holderView.lv_text_time.setText(timeDes);
        // Both branches set both colours because a recycled row still carries the previous row's
        // colours; status 0 uses the normal colour and any other status uses the subdued one.
        if (item.status == 0) {
            holderView.lv_text_content.setTextColor(mContext.getResources().getColor(R.color.text_normal));
            holderView.lv_text_time.setTextColor(mContext.getResources().getColor(R.color.text_normal));
        } else {
            holderView.lv_text_content.setTextColor(mContext.getResources().getColor(R.color.text_sub));
            holderView.lv_text_time.setTextColor(mContext.getResources().getColor(R.color.text_sub));
        }

        // Only pushType 0 is labelled a system push; every other value is shown as a resident
        // message.
        if (item.pushType == 0) {
            holderView.lv_text_des.setTextColor(mContext.getResources().getColor(R.color.cb1));
            holderView.lv_text_des.setText("系统推送");
        } else {
            holderView.lv_text_des.setTextColor(mContext.getResources().getColor(R.color.cr1));
            holderView.lv_text_des.setText("居民消息");
        }

        return convertView;
    }

    class HolderView {
        @InjectView(id = R.id.lv_text_content)
        TextView lv_text_content;
        @InjectView(id = R.id.lv_text_time)
        TextView lv_text_time;
        @InjectView(id = R.id.lv_text_des)
        TextView lv_text_des;
    }

}
