/*
 * Fills one row per reminder with its title, house number and push target, content and creation
 * time. A pushStatus of 0 marks the reminder as waiting to be pushed, with a tip icon and the cr1
 * text color. Any other value marks it as pushed, with the icon hidden and the c5 color.
 */
package com.torrerix.doctor.adapter;

import android.annotation.SuppressLint;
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

import com.torrerix.common.remind.RemindListBean;
import com.torrerix.doctor.R;

import java.util.List;

/**
 * 
 * 问诊提醒列表adapter
 *
 */
public class InterrogationRemindListAdapter extends BaseAdapter_T<RemindListBean> {
		
	public InterrogationRemindListAdapter(Context mContext,
			List<RemindListBean> listDatas) {
		super(mContext, listDatas);
	}

	@SuppressLint("InflateParams") 
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
        final RemindListBean mRemindListBean = listDatas.get(position);
        // A null item gives no row view at all, and no holder is created for it.
        if (mRemindListBean == null) 
            return null;        
        
        ViewHolder holderView;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.doctor_remind_item_lay, null);
            holderView = new ViewHolder();
            // The holder is kept as the view's tag so a recycled row skips injection.
            BaseUtil.initInjectAll(holderView, ViewHolder.class,
                    convertView);
            convertView.setTag(holderView);
			
        } else
			holderView = (ViewHolder) convertView.getTag();
		
		holderView.titleTV.setText(mRemindListBean.title);
		// Null parts become empty strings, so a missing house number with push target "X" shows as
		// "  |  X".
		holderView.doctorTv.setText(StringUtils.nullStrToEmpty(mRemindListBean.houseNum) + "  |  " + StringUtils.nullStrToEmpty(mRemindListBean.pushObject));
		holderView.contentTv.setText(mRemindListBean.content);
		// The creation time is formatted with the NO_SEC_DATE_FORMAT pattern.
		holderView.timeTV.setText(TimeUtils.formatTime(mRemindListBean.createTime, TimeUtils.NO_SEC_DATE_FORMAT));
		
		// Icon visibility and color are both set in each branch, so a recycled row never keeps the
		// previous reminder's state.
		if (mRemindListBean.pushStatus == 0) {
			holderView.tipImage.setVisibility(View.VISIBLE);
			holderView.tipTv.setText("待推送");
			holderView.tipTv.setTextColor(mContext.getResources().getColor(R.color.cr1));
		} else {
			holderView.tipImage.setVisibility(View.GONE);
			holderView.tipTv.setText("已推送");
			holderView.tipTv.setTextColor(mContext.getResources().getColor(R.color.c5));
		}
		
        
		return convertView;
	}
	

	class ViewHolder {
	    @InjectView(id = R.id.titleTV)
	    TextView titleTV;
	    
	    @InjectView(id = R.id.contentTv)
	    TextView contentTv;

	    @InjectView(id = R.id.tipImage)
	    ImageView tipImage;
	    
	    @InjectView(id = R.id.tipTv)
	    TextView tipTv;
	    
	    @InjectView(id = R.id.doctorTv)
	    TextView doctorTv;
	    
	    @InjectView(id = R.id.timeTv)
	    TextView timeTV;
	}
	
}
