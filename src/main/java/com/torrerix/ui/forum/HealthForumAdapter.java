/*
 * Adapter that renders forum rows, one SubjectResultBean each, with the avatar, author, relative
 * time, subject name, optional picture, text, comment and praise counts. Rows are recycled through
 * a ViewHolder stored as the view's tag. The zan, post, forum and picture views of every row share
 * one click listener supplied by the owner. Each of these views is tagged with its row position so
 * the listener can look the row up in the same list. The list is kept as given, so the owner
 * changes it and calls notifyDataSetChanged.
 */
package com.torrerix.ui.forum;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import base.library.basetools.StringUtils;
import base.library.basetools.picasso.RoundedTransformationBuilder;

import com.squareup.picasso.Picasso;
import com.torrerix.AppUtil;
import com.torrerix.common.forum.SubjectResultBean;
import com.torrerix.library.R;

import java.util.List;

public class HealthForumAdapter extends BaseAdapter {
	private final Context mContext;
	private final List<SubjectResultBean> data;
	private final View.OnClickListener myClickListener;
	
	
	/**
	 * The list reference is stored directly, so items the owner adds or changes show up after
	 * notifyDataSetChanged.
	 */
	public HealthForumAdapter(Context context,List<SubjectResultBean> data,View.OnClickListener myClickListener){
		this.mContext=context;
		this.myClickListener = myClickListener;
		this.data = data;
	}
	
	
	@Override
	public int getCount() {
		// A null list is treated as zero rows.
		return data==null ? 0 : data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the id, so ids are not stable across list changes.
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// Views are inflated and looked up only when no recycled view is offered. The holder saved
		// as the tag spares later calls from calling findViewById again.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.forumsubject_item,null);
			viewHolder = new ViewHolder();
			viewHolder.user_photo=(ImageView)convertView.findViewById(R.id.lv_subject_user_photo);
			viewHolder.addPic=(ImageView)convertView.findViewById(R.id.lv_subject_addPic);
			viewHolder.zan_item_icon=(ImageView)convertView.findViewById(R.id.lv_subject_zan_icon);
			viewHolder.trans_item_icon=(ImageView)convertView.findViewById(R.id.lv_subject_trans_icon);
			viewHolder.user_name=(TextView)convertView.findViewById(R.id.lv_subject_user_name);
			viewHolder.publish_time=(TextView)convertView.findViewById(R.id.lv_subject_publish_time);
			viewHolder.forumTitle=(TextView)convertView.findViewById(R.id.lv_subject_forumTitle);
			viewHolder.title=(TextView)convertView.findViewById(R.id.lv_subject_title);
			viewHolder.content=(TextView)convertView.findViewById(R.id.lv_subject_content);
			viewHolder.trans_item=(TextView)convertView.findViewById(R.id.lv_subject_trans_item);
			viewHolder.zan_item=(TextView)convertView.findViewById(R.id.lv_subject_zan_item);
			viewHolder.zanView=convertView.findViewById(R.id.lv_subject_zanView);
			viewHolder.postView=convertView.findViewById(R.id.lv_subject_postView);
			viewHolder.forumView=convertView.findViewById(R.id.lv_subject_forumView);
			viewHolder.transView=convertView.findViewById(R.id.lv_subject_transView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		
		// Every view is set on each call, because a recycled row still shows the previous row's
		// values. This is why addPic visibility is set in both branches.
		SubjectResultBean item = data.get(position);
		viewHolder.forumTitle.setText(item.subjectName);
		// A usable URL loads as a 160x160 oval with the default avatar as placeholder. Otherwise
		// the default avatar is loaded directly.
		if(StringUtils.isAvailablePicassoUrl(item.userPics)){
			Picasso.with(mContext).load(item.userPics).resize(160, 160).placeholder(R.drawable.ykt_man_small).transform(new RoundedTransformationBuilder().oval(true).build()).into(viewHolder.user_photo);
		}else{
			Picasso.with(mContext).load(R.drawable.ykt_man_small).into(viewHolder.user_photo);
		}
		viewHolder.user_name.setText(item.nickname);
		
		// createTime is a numeric string parsed as a long and turned into a time relative to now.
		// An empty value shows blank.
		if(StringUtils.isEmpty(item.createTime)){
			viewHolder.publish_time.setText("");
		}else{
			viewHolder.publish_time.setText(AppUtil.getSubTimeFromCurrent(Long.parseLong(item.createTime)));
		}
		
		
		// 加载图片
		if(!StringUtils.isAvailablePicassoUrl(item.pics)){
			viewHolder.addPic.setVisibility(View.GONE);
		}else{
			viewHolder.addPic.setVisibility(View.VISIBLE);
			// Full http(s) URLs load as they are. Any other value is treated as a path on the image
			// host.
			if(item.pics.startsWith("http://") || item.pics.startsWith("https://")){
				Picasso.with(mContext).load(item.pics).into(viewHolder.addPic);
			}else{
				Picasso.with(mContext).load("http://imagefiles.example/"+item.pics).into(viewHolder.addPic);
			}
		}
		
		
		
		
		viewHolder.title.setText(item.title);
		viewHolder.content.setText(item.words);
		// The counts are turned into strings so the CharSequence setText is used. setText(int)
		// would treat the number as a resource id.
		viewHolder.trans_item.setText(item.comments+"");
		viewHolder.zan_item.setText(item.praises+"");
		
		// Only 0 means not praised, and any other value shows the praised icon.
		if(item.isPraise==0){
			viewHolder.zan_item_icon.setImageResource(R.drawable.community_praise_no);
		}else{
			viewHolder.zan_item_icon.setImageResource(R.drawable.community_praise_yes);
		}
		
		
		
		// Tags are rewritten on every bind because a recycled view would otherwise keep the old
		// row's position. transView gets no tag or listener.
		viewHolder.zanView.setTag(position);
		viewHolder.zanView.setOnClickListener(myClickListener);
		viewHolder.postView.setTag(position);
		viewHolder.postView.setOnClickListener(myClickListener);
		viewHolder.forumView.setTag(position);
		viewHolder.forumView.setOnClickListener(myClickListener);
		viewHolder.addPic.setTag(position);
		viewHolder.addPic.setOnClickListener(myClickListener);
		
		return convertView;
	}
	
	
	
	
	
	
	
	
	
	/**
	 * Caches the row's views so a recycled row skips findViewById.
	 */
	class ViewHolder {
		ImageView user_photo,addPic,zan_item_icon,trans_item_icon;
		TextView user_name,publish_time,forumTitle,title,content,trans_item,zan_item;
		View zanView,postView,transView,forumView;
	}

}
