/*
 * Binds a list of forum post replies to rows of the forum_post_item layout. The adapter keeps the
 * caller's list by reference, so getCount and getView read its current contents. getView inflates
 * a row once, caches its child views in a ViewHolder stored as the row's tag, and on each call
 * rebinds the avatar, optional image, nickname, floor, time, text, quoted reply and delete button.
 * Clicks on the image, reply and delete views go to one shared listener, which reads the row
 * position from the clicked view's tag.
 */
package com.torrerix.ui.forum;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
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
import com.torrerix.CommonApplication;
import com.torrerix.common.forum.PostCommentResultBean;
import com.torrerix.library.R;

import java.util.ArrayList;

/**
 * 话题回复列表
 * 
 */
public class PostCommentListAdapter extends BaseAdapter {

	/**
	 * Held by reference, not copied: changes the caller makes show up after notifyDataSetChanged.
	 * A null list gives zero rows.
	 */
	private final ArrayList<PostCommentResultBean> dataList;
	private final Context mContext;

	/**
	 * Application singleton, read on each bind to compare the current user ID with the reply's
	 * author.
	 */
	private final CommonApplication app = CommonApplication
			.getCommonApplication();
	/**
	 * Shared handler for three clickable views per row; it needs the position tag to find the
	 * reply.
	 */
	private final View.OnClickListener listOnClickListener;

	public PostCommentListAdapter(Context context,
			ArrayList<PostCommentResultBean> commentList,
			View.OnClickListener listOnClickListener) {
		this.mContext = context;
		this.dataList = commentList;
		this.listOnClickListener = listOnClickListener;
	}

	@Override
	public int getCount() {
		return dataList == null ? 0 : dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return this.dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the ID, so IDs shift when replies are inserted or removed.
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		PostCommentResultBean postCommentModel = dataList.get(position);
		// Recycled rows reuse their cached ViewHolder, so the findViewById lookups run only when a
		// new row is inflated.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.forum_post_item, null);
			viewHolder = new ViewHolder();
			viewHolder.userlogo = (ImageView) convertView
					.findViewById(R.id.userlogo);
			viewHolder.commentImg = (ImageView) convertView
					.findViewById(R.id.commentImg);
			viewHolder.commentBtn = (ImageView) convertView
					.findViewById(R.id.commentBtn);
			viewHolder.deleteBtn = (ImageView) convertView
					.findViewById(R.id.deleteBtn);
			viewHolder.nickname = (TextView) convertView
					.findViewById(R.id.nickname);
			viewHolder.rContent = (TextView) convertView
					.findViewById(R.id.rContent);
			viewHolder.floorId = (TextView) convertView
					.findViewById(R.id.floorId);
			viewHolder.publish_date = (TextView) convertView
					.findViewById(R.id.publish_date);
			viewHolder.contentTv = (TextView) convertView
					.findViewById(R.id.contentTv);
			viewHolder.divilder_view = convertView
					.findViewById(R.id.divilder_view);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Every branch below sets both content and visibility, because a recycled row would
		// otherwise keep the previous reply's state.
		if (StringUtils.isAvailablePicassoUrl(postCommentModel.userPicsValue)) {
			Picasso.with(mContext).load(postCommentModel.userPicsValue)
					.placeholder(R.drawable.default_photo_round)
					.transform(new RoundedTransformationBuilder().oval(true)
							.build()).into(viewHolder.userlogo);
		} else {
			// Loading the default through Picasso, not setting it directly, also replaces any
			// pending avatar request on this recycled view, so a late download can't overwrite it.
			Picasso.with(mContext).load(R.drawable.default_photo_round)
					.into(viewHolder.userlogo);
		}

		if (StringUtils.isAvailablePicassoUrl(postCommentModel.picUrl)) {
			Picasso.with(mContext).load(postCommentModel.picUrl)
					.placeholder(R.drawable.default_photo)
					.into(viewHolder.commentImg);
			viewHolder.commentImg.setVisibility(View.VISIBLE);
		} else {
			// The image is hidden but still reset, so a recycled row holds no stale picture.
			Picasso.with(mContext).load(R.drawable.default_nodata)
					.into(viewHolder.commentImg);
			viewHolder.commentImg.setVisibility(View.GONE);
		}

		if (!StringUtils.isEmpty(postCommentModel.nickname)) {
			viewHolder.nickname.setText(postCommentModel.nickname);
		} else {
			viewHolder.nickname.setText("匿名用户");
		}
		viewHolder.floorId.setText("第" + postCommentModel.floor + "楼");
		// createTime must be a decimal long that AppUtil turns into a relative time; a non-numeric
		// value makes parseLong throw NumberFormatException.
		if (!StringUtils.isEmpty(postCommentModel.createTime)) {
			viewHolder.publish_date.setText(AppUtil
					.getSubTimeFromCurrent(Long
							.parseLong(postCommentModel.createTime)));
		} else {
			viewHolder.publish_date.setText("");
		}
		viewHolder.contentTv.setText(postCommentModel.words);
		// A non-empty ruserId marks a reply to another reply. Only then are the quote line and its
		// divider shown, built from the nickname, a colon, a reply label, the target nickname and
		// the target words.
		if (TextUtils.isEmpty(postCommentModel.ruserId)) {
			viewHolder.divilder_view.setVisibility(View.GONE);
			viewHolder.rContent.setVisibility(View.GONE);
		} else {
			StringBuffer temp = new StringBuffer();
			temp.append(postCommentModel.nickname + ":");
			temp.append("回复   " + postCommentModel.rnickname + " : "
					+ postCommentModel.rwords);
			viewHolder.rContent.setVisibility(View.VISIBLE);
			viewHolder.rContent.setText(temp);
			viewHolder.divilder_view.setVisibility(View.VISIBLE);
		}
		// 判断是否为当前用户发表的回复
		if ((postCommentModel.userId + "").equals(app.getUserID())) {
			// Concatenating with an empty string lets a numeric or null userId be compared as
			// text; a null userId becomes the string null.
			viewHolder.deleteBtn.setVisibility(View.VISIBLE);
		} else {
			viewHolder.deleteBtn.setVisibility(View.GONE);
		}
		// Position tags are reset on each bind because a recycled view may carry an older row's
		// position.
		viewHolder.commentImg.setTag(position);
		viewHolder.commentImg.setOnClickListener(listOnClickListener);

		viewHolder.commentBtn.setTag(position);
		viewHolder.commentBtn.setOnClickListener(listOnClickListener);

		viewHolder.deleteBtn.setTag(position);
		viewHolder.deleteBtn.setOnClickListener(listOnClickListener);
		return convertView;
	}

	class ViewHolder {
		ImageView userlogo;
		ImageView commentImg;
		ImageView commentBtn;
		ImageView deleteBtn;

		TextView nickname;
		TextView rContent;
		TextView floorId;
		TextView publish_date;
		TextView contentTv;

		View divilder_view;
	}
}
