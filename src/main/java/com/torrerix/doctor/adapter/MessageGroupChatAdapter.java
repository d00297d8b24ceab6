/*
 * Adapts a list of group notifications for a list view, with each row showing the creation time, a
 * title with the number of people notified, and the content. Row views are recycled through a
 * holder kept in the view's tag and filled by annotation-based injection, and mInflater comes from
 * the BaseAdapter_App superclass. The spacer views at the top and bottom of each row are shown or
 * hidden by position, so the first and last rows sit flush with the list's edges.
 */
package com.torrerix.doctor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import base.library.baseioc.adapter.BaseAdapter_App;
import base.library.baseioc.annotation.view.InjectView;
import base.library.baseioc.iocutil.BaseUtil;
import base.library.basetools.TimeUtils;

import com.torrerix.common.groupask.GroupAskItem;
import com.torrerix.doctor.R;

import java.util.ArrayList;

/**
 * 类描述：群通知的适配器
 */
public class MessageGroupChatAdapter extends BaseAdapter_App {
    private final ArrayList<GroupAskItem> notifyData; // 群发消息的数据列表

    public MessageGroupChatAdapter(Context mContext, ArrayList<GroupAskItem> data) {
        super(mContext);
        this.notifyData = data;
    }

    @Override
    public int getCount() {
        return notifyData.size();
    }

    @Override
    public Object getItem(int position) {
        return notifyData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;

        GroupAskItem item = notifyData.get(position);

        if (item != null) {
            ViewHolder viewHolder;
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.messagenotify_item_layout, null);
                viewHolder = new ViewHolder();
                BaseUtil.initInjectedView(viewHolder, ViewHolder.class, convertView);
                convertView.setTag(viewHolder);

            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // 首项隐藏顶部间隔，末项隐藏底部间隔
            if (position == 0 && position == getCount() - 1) {
                viewHolder.view_spacetop.setVisibility(View.GONE);
                viewHolder.view_spacebottom.setVisibility(View.GONE);

            } else if (position == 0) {
                viewHolder.view_spacetop.setVisibility(View.GONE);
                viewHolder.view_spacebottom.setVisibility(View.VISIBLE);

            } else if (position == getCount() - 1) {
                viewHolder.view_spacetop.setVisibility(View.VISIBLE);
                viewHolder.view_spacebottom.setVisibility(View.GONE);

            } else {
                viewHolder.view_spacetop.setVisibility(View.VISIBLE);
                viewHolder.view_spacebottom.setVisibility(View.VISIBLE);
            }

            // 创建时间
            String time = item.createTime + "";
            time = TimeUtils.formatTime(time, TimeUtils.DATE_FORMAT_DATE);
            viewHolder.tv_time.setText(time);

            // 标题
            viewHolder.tv_title.setText("通知人数  " + item.askNums);

            // 内容
            viewHolder.tv_content.setText(item.content);

            view = convertView;
        }
        return view;
    }

    class ViewHolder {
        @InjectView(id = R.id.lv_icon)
        ImageView iv_icon;
        @InjectView(id = R.id.lv_text_title)
        TextView tv_title;
        @InjectView(id = R.id.lv_text_time)
        TextView tv_time;
        @InjectView(id = R.id.lv_text_content)
        TextView tv_content;

        @InjectView(id = R.id.lv_image_dot)
        ImageView iv_dot;

        @InjectView(id = R.id.lv_view_spacetop)
        View view_spacetop;
        @InjectView(id = R.id.lv_view_spacebottom)
        View view_spacebottom;
    }

}
