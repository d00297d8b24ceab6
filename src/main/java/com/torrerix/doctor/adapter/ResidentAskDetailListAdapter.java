/*
 * Detail list adapter for a resident's ask thread. It adds nothing to ResidentMessageAdapter and
 * only passes the context and the reply list to it.
 */
package com.torrerix.doctor.adapter;

import android.content.Context;

import com.torrerix.common.ask.AskReceiveListItemBean;

import java.util.ArrayList;

/**
 * 居民咨询详情列表：与ResidentMessageAdapter画法相同。receiveId "0"为首条问题（first_ask_item_lay，
 * 最多3张图、姓名、性别、年龄、地区），其余为左（居民）右（医生）的文字、图片、语音（askdetail_*）；
 * 点语音播放并记录已听，setPlayUrl标出正在播放的一条。
 */
public class ResidentAskDetailListAdapter extends ResidentMessageAdapter {

	public ResidentAskDetailListAdapter(Context context, ArrayList<AskReceiveListItemBean> data) {
		super(context, data);
	}
}
