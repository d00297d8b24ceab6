/*
 * Binds the caller's PostItemBean list to forum_item rows, caching child views in a ViewHolder
 * stored as the row's tag. It only reads the list; the caller owns it and triggers redraws. Each
 * bind tags the praise area, the post area and the picture with the row position and attaches the
 * one listener given by the caller. That listener tells the views apart by id.
 */
package com.torrerix.ui.forum;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import base.library.baseioc.adapter.BaseAdapter_App;
import base.library.basetools.StringUtils;
import base.library.basetools.picasso.RoundedTransformationBuilder;

import com.squareup.picasso.Picasso;
import com.torrerix.AppUtil;
import com.torrerix.common.forum.PostItemBean;
import com.torrerix.library.R;

import java.util.ArrayList;

public class ForumDetailAdapter extends BaseAdapter_App {

	/**
	 * Keeps the caller's list reference rather than a copy, so the caller's edits show after
	 * notifyDataSetChanged.
	 */
	private final ArrayList<PostItemBean> listData;
	private final View.OnClickListener myClickListener;
	class ViewHolder {
		ImageView user_photo;
		TextView title;
		TextView content;
		TextView user_name;
		TextView publish_time;
		TextView zan_item;
		TextView trans_item;
		ImageView trans_item_icon;
		ImageView zan_item_icon;
		ImageView addPic;
		View zanView ; 
		View postView ;
		View transView ;
	}
	public ForumDetailAdapter(Context mContext,ArrayList<PostItemBean> listData, View.OnClickListener myClickListener) {
		super(mContext);
		this.listData = listData;
		this.myClickListener = myClickListener;
	}

	@Override
	public int getCount() {
		// A null list yields zero rows.
		return listData == null ? 0 : listData.size();
	}

	@Override
	public Object getItem(int position) {
		return listData.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is simply the position.
		return position;
	}

	@SuppressLint("InflateParams") 
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.forum_item, null);
			viewHolder = new ViewHolder();
			viewHolder.user_photo = (ImageView) convertView.findViewById(R.id.lv_subject_user_photo);
			viewHolder.addPic = (ImageView) convertView.findViewById(R.id.lv_subject_addPic);
			viewHolder.zan_item_icon = (ImageView) convertView.findViewById(R.id.lv_subject_zan_icon);
			viewHolder.trans_item_icon = (ImageView) convertView.findViewById(R.id.lv_subject_trans_icon);
			viewHolder.user_name = (TextView) convertView.findViewById(R.id.lv_subject_user_name);
			viewHolder.publish_time = (TextView) convertView.findViewById(R.id.lv_subject_publish_time);
			viewHolder.title = (TextView) convertView.findViewById(R.id.lv_subject_title);
			viewHolder.content = (TextView) convertView.findViewById(R.id.lv_subject_content);
			viewHolder.trans_item = (TextView) convertView.findViewById(R.id.lv_subject_trans_item);
			viewHolder.zan_item = (TextView) convertView.findViewById(R.id.lv_subject_zan_item);
			viewHolder.zanView = convertView.findViewById(R.id.lv_subject_zanView);
			viewHolder.postView = convertView.findViewById(R.id.lv_subject_postView);
			viewHolder.transView = convertView.findViewById(R.id.lv_subject_transView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		PostItemBean item = listData.get(position);
		// A usable avatar URL is resized to 160 by 160 and cropped to an oval; otherwise the round
		// placeholder is drawn.
		if (StringUtils.isAvailablePicassoUrl(item.userPics)) {
			Picasso.with(mContext).load(item.userPics).resize(160, 160).placeholder(R.drawable.default_photo_round)
			.transform(new RoundedTransformationBuilder().oval(true).build())
					.into(viewHolder.user_photo);
		} else {
			Picasso.with(mContext).load(R.drawable.default_photo_round).into(viewHolder.user_photo);
		}
		viewHolder.user_name.setText(item.nickname);
		if(StringUtils.isEmpty(item.createTime)){
			viewHolder.publish_time.setText("");
		} else {
			// createTime is parsed with Long.parseLong, so a non-numeric value throws
			// NumberFormatException.
			viewHolder.publish_time.setText(AppUtil.getSubTimeFromCurrent(Long.parseLong(item.createTime)));
		}
		 
		if (!StringUtils.isAvailablePicassoUrl(item.pics)) {
			viewHolder.addPic.setVisibility(View.GONE);
		} else {
			viewHolder.addPic.setVisibility(View.VISIBLE);
			String picUrl = "" ; 
			// Absolute http or https URLs are used as they are. Any other value is appended to a
			// fixed file host, so "a/b.jpg" becomes that host followed by "a/b.jpg".
			if(item.pics.startsWith("http://") || item.pics.startsWith("https://")){
				picUrl = item.pics ;
			} else {
				picUrl = "http://files.example/" +  item.pics ;
			}
			Picasso.with(mContext).load(picUrl).into(viewHolder.addPic);
		}
		viewHolder.title.setText(item.title);
		viewHolder.content.setText(item.words);
		viewHolder.trans_item.setText(item.comments + "");
		viewHolder.zan_item.setText(item.praises + "");
		// Only 0 shows the not-praised icon; any other value shows the praised icon.
		if (item.isPraise == 0) {
			viewHolder.zan_item_icon
					.setImageResource(R.drawable.community_praise_no);
		} else {
			viewHolder.zan_item_icon
					.setImageResource(R.drawable.community_praise_yes);
		}
		
		// Tags are rewritten on every bind because recycled rows still carry their previous
		// positions.
		viewHolder.zanView.setTag(position) ;
		viewHolder.postView.setTag(position) ;
		viewHolder.addPic.setTag(position) ;
		viewHolder.postView.setOnClickListener(myClickListener);
		viewHolder.zanView.setOnClickListener(myClickListener);
		viewHolder.addPic.setOnClickListener(myClickListener);

		return convertView;
	}

}
