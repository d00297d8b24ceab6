/*
 * Builds the rows of a chat list from message beans, choosing one of seven row layouts for each:
 * the first question (receiveId "0"), or a text, picture or voice message on the left (type 1) or
 * right (any other type). The constructor and notifyDataSetChanged rebuild a parallel list of time
 * models from createTime, and getView reads both lists at the same position. All taps go through
 * one shared listener. Picture taps open PhotoViewViewPagerActivity with the row's large-image
 * URLs. Voice taps ask the hosting Common_ChatActivity to play the audio and mark the message
 * heard, both locally and on the server. setPlayUrl picks which voice row shows a progress bar
 * instead of its speaker icon.
 */
package com.torrerix.doctor.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import base.library.baseioc.adapter.BaseAdapter_App;
import base.library.baseioc.annotation.view.InjectView;
import base.library.baseioc.iocutil.BaseUtil;
import base.library.basetools.DisplayUtil;
import base.library.basetools.EncryptUtils;
import base.library.basetools.FileUtils;
import base.library.basetools.ListUtils;
import base.library.basetools.StringUtils;
import base.library.basetools.picasso.CropSquareTransformation;
import base.library.basetools.picasso.PicassoUtil;
import base.library.basetools.picasso.RoundedTransformationBuilder;

import com.squareup.picasso.Picasso;
import com.torrerix.AppUtil;
import com.torrerix.YktHttp;
import com.torrerix.common.CommonResult;
import com.torrerix.common.ask.AskReceiveListItemBean;
import com.torrerix.common.model.PublishTimeModel;
import com.torrerix.doctor.R;
import com.torrerix.ui.Common_ChatActivity;
import com.torrerix.ui.PhotoViewViewPagerActivity;

import config.http.JsonHttpHandler;

import java.io.File;
import java.util.ArrayList;

/**
 * 功能描述：居民消息adapter
 */
public class ResidentMessageAdapter extends BaseAdapter_App {

	//第一条问题特殊
	private static final int TYPE_FIRST_ITEM = 0;//第一条问题
	private static final int TYPE_RIGHT_ASK_TEXT = 1;//右侧文字消息
	private static final int TYPE_RIGHT_ASK_IMAGE = 2;//右侧图片消息
	private static final int TYPE_RIGHT_ASK_SOUND = 3;//右侧语音消息
	private static final int TYPE_LEFT_ASK_TEXT = 4;//左侧文字消息
	private static final int TYPE_LEFT_ASK_IMAGE = 5;//左侧图片消息
	private static final int TYPE_LEFT_ASK_SOUND = 6;//左侧语音消息
	/**
	 * Must be one more than the highest type id, because ListView expects getItemViewType to
	 * return values from 0 to getViewTypeCount() - 1.
	 */
	private static final int TYPE_MAX_COUNT =7;//加1
	/**
	 * Held by reference to the caller's list, so after the caller changes it, notifyDataSetChanged
	 * must run to keep listTimeDatas the same length.
	 */
	private final ArrayList<AskReceiveListItemBean> askData;
	/**
	 * Compared with each voice row's audioUrl; the initial "" matches no voice row, because voice
	 * types are chosen only when audioUrl is non-empty.
	 */
	private String playUrl = "";
	/**
	 * Always true here, so the media checks in getItemViewType depend only on the URLs.
	 */
	private final boolean showImg;
	/**
	 * One entry per askData item, in the same order; getView indexes it by list position.
	 */
	private final ArrayList<PublishTimeModel> listTimeDatas = new ArrayList<PublishTimeModel>();
	/**
	 * Pixel bounds of a voice bubble's width; the bubble grows from the minimum toward the maximum
	 * with clip length.
	 */
	private int miniSoundWidth = 0;
	private int maxSoundWidth = 0;

	/** Picasso显示图片宽（缩略图） */
	private final int Picasso_Image_Size;
	/** Picasso显示图片的圆角 */
	private final int Picasso_Image_Corner;

	public ResidentMessageAdapter(Context mContext, ArrayList<AskReceiveListItemBean> data) {
		super(mContext);
		this.askData = data;
		this.showImg = true;
		this.miniSoundWidth = DisplayUtil.dipTopx(mContext, 34);
		this.maxSoundWidth = DisplayUtil.dipTopx(mContext, 235);
		// Keeps maxSoundWidth - miniSoundWidth positive so the bubble-width interval in getView is
		// never zero or negative.
		if (this.maxSoundWidth <= this.miniSoundWidth) {
			this.maxSoundWidth = this.miniSoundWidth + DisplayUtil.dipTopx(mContext, 50);
		}
		// Side of the square crop applied to thumbnails in picture rows.
		this.Picasso_Image_Size = DisplayUtil.dipTopx(mContext, 135);
		this.Picasso_Image_Corner = DisplayUtil.dipTopx(mContext, 5);

		// Must run before the first getView, which reads listTimeDatas.get(position) for every
		// row.
		setPublishTime();
	}

	/**
	 * Clears and refills one time model per message, forces the first one visible, then lets
	 * AppUtil.parsePublishTime fill timeString; getView hides the time label when timeString is
	 * empty. A null or empty askData leaves the list empty.
	 */
	public void setPublishTime() {
		listTimeDatas.clear();
		if (!ListUtils.isEmpty(askData)) {
			for (AskReceiveListItemBean item : askData) {
				PublishTimeModel timeModel = new PublishTimeModel();
				timeModel.timeValue = item.createTime;
				listTimeDatas.add(timeModel);
			}
			if (listTimeDatas.size() > 0) {
				listTimeDatas.get(0).isForceShow = true;
			}
			AppUtil.parsePublishTime(listTimeDatas);
		}
	}

	@Override
	public void notifyDataSetChanged() {
		// Rebuilding first keeps listTimeDatas the same size as askData; otherwise newly added
		// rows would index past its end in getView.
		setPublishTime();
		super.notifyDataSetChanged();
	}

	public void setPlayUrl(String playUrl) {
		this.playUrl = playUrl;
		// Only the playing state changes, so this calls super directly and skips the time rebuild.
		super.notifyDataSetChanged();
	}

	@Override
	public int getViewTypeCount() {
		return TYPE_MAX_COUNT;
	}

	@Override
	public int getItemViewType(int position) {
		// A null item keeps the superclass type. The picture check comes before the audio check.
		// For example, type 1 with a valid picUrl1 gives TYPE_LEFT_ASK_IMAGE even if audioUrl is
		// set, and type 1 with no picture but audioUrl "a.mp3" gives TYPE_LEFT_ASK_SOUND.
		AskReceiveListItemBean item = askData.get(position);
		int type = super.getItemViewType(position);
		if (item != null) {
			if ("0".equals(item.receiveId)) {
				// 第一条问题
				type = TYPE_FIRST_ITEM;
			} else {
				if (item.type == 1) {
					if (PicassoUtil.isAvailablePicassoUrl(item.picUrl1) && showImg) {
						// 图片回复
						type = TYPE_LEFT_ASK_IMAGE;
					} else {
						if (!TextUtils.isEmpty(item.audioUrl) && showImg) {
							//声音回复
							type = TYPE_LEFT_ASK_SOUND;
						} else {
							//文字回复
							type = TYPE_LEFT_ASK_TEXT;
						}
					}
				} else {
					if (PicassoUtil.isAvailablePicassoUrl(item.picUrl1) && showImg) {
						type = TYPE_RIGHT_ASK_IMAGE;
					} else {
						if (!TextUtils.isEmpty(item.audioUrl) && showImg) {
							type = TYPE_RIGHT_ASK_SOUND;
						} else {
							type = TYPE_RIGHT_ASK_TEXT;
						}
					}
				}
			}
		}
		return type;
	}

	@Override
	public int getCount() {
		// Null-safe count; getItem and getItemViewType still index askData directly.
		return askData == null ? 0 : askData.size();
	}

	@Override
	public Object getItem(int position) {
		return askData.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// ListView only hands back a convertView made for the same view type, so the tag cast in
		// the else branch matches the holder class created here.
		int type = getItemViewType(position);
		ViewHolderFirstAsk viewHolderFirstAsk = null;
		ViewHolder viewHolder = null;
		if (convertView == null) {
			if (type == TYPE_FIRST_ITEM){
				convertView = mInflater.inflate(R.layout.first_ask_item_lay, null);
				viewHolderFirstAsk = new ViewHolderFirstAsk();
				BaseUtil.initInjectedView(viewHolderFirstAsk, ViewHolderFirstAsk.class, convertView);
				convertView.setTag(viewHolderFirstAsk);

			}else if(type == TYPE_RIGHT_ASK_TEXT) {
				convertView = mInflater.inflate(R.layout.askdetail_right_text, null);
				// The five non-first layouts share one ViewHolder class; each layout uses only the
				// fields its branch below touches.
				viewHolder = new ViewHolder();
				BaseUtil.initInjectedView(viewHolder, ViewHolder.class, convertView);
				convertView.setTag(viewHolder);

			}else if(type == TYPE_RIGHT_ASK_IMAGE){
				convertView = mInflater.inflate(R.layout.askdetail_right_image, null);
				viewHolder = new ViewHolder();
				BaseUtil.initInjectedView(viewHolder, ViewHolder.class, convertView);
				convertView.setTag(viewHolder);

			}else if(type == TYPE_RIGHT_ASK_SOUND){
				convertView = mInflater.inflate(R.layout.askdetail_right_voice, null);
				viewHolder = new ViewHolder();
				BaseUtil.initInjectedView(viewHolder, ViewHolder.class, convertView);
				convertView.setTag(viewHolder);

			}else if(type == TYPE_LEFT_ASK_TEXT){
				convertView = mInflater.inflate(R.layout.askdetail_left_text, null);
				viewHolder = new ViewHolder();
				BaseUtil.initInjectedView(viewHolder, ViewHolder.class, convertView);
				convertView.setTag(viewHolder);

			}else if(type == TYPE_LEFT_ASK_IMAGE){
				convertView = mInflater.inflate(R.layout.askdetail_left_image, null);
				viewHolder = new ViewHolder();
				BaseUtil.initInjectedView(viewHolder, ViewHolder.class, convertView);
				convertView.setTag(viewHolder);
			}else if(type == TYPE_LEFT_ASK_SOUND){
				convertView = mInflater.inflate(R.layout.askdetail_left_voice, null);
				viewHolder = new ViewHolder();
				BaseUtil.initInjectedView(viewHolder, ViewHolder.class, convertView);
				convertView.setTag(viewHolder);
			}
		}else {
			if(type == TYPE_FIRST_ITEM){
				viewHolderFirstAsk = (ViewHolderFirstAsk) convertView.getTag();
			}else{
				viewHolder = (ViewHolder) convertView.getTag();
			}
		}

		// A fresh ImageHolder per bind keeps the URL list limited to this row's pictures, even
		// when the view is recycled.
		AskReceiveListItemBean item = askData.get(position);
		//区分图片查看对象
		ImageHolder imageHolder = new ImageHolder();
		// 显示时间
		PublishTimeModel timeModel = listTimeDatas.get(position);

		if(type == TYPE_FIRST_ITEM && viewHolderFirstAsk != null){

			if (TextUtils.isEmpty(timeModel.timeString)) {
				viewHolderFirstAsk.timeTV.setVisibility(View.GONE);
			} else {
				viewHolderFirstAsk.timeTV.setVisibility(View.VISIBLE);
				viewHolderFirstAsk.timeTV.setText(timeModel.timeString);
			}
			viewHolderFirstAsk.contentTv.setText(item.content);

			//图片
			if(PicassoUtil.isAvailablePicassoUrl(item.picUrl1)){
				viewHolderFirstAsk.firstImg.setVisibility(View.VISIBLE);
				Picasso.with(mContext).load(item.picUrl1).error(R.drawable.default_nodata).into(viewHolderFirstAsk.firstImg);
				// The viewer gets the large image. Every literal "/s." is replaced with "/l."; for
				// example ".../s.jpg" becomes ".../l.jpg".
				imageHolder.urlList.add(item.picUrl1.replace("/s.", "/l."));
			}else{
				viewHolderFirstAsk.firstImg.setVisibility(View.GONE);
			}
			//第二张图片
			if(PicassoUtil.isAvailablePicassoUrl(item.picUrl2)){
				viewHolderFirstAsk.secendImg.setVisibility(View.VISIBLE);
				Picasso.with(mContext).load(item.picUrl2).error(R.drawable.default_nodata).into(viewHolderFirstAsk.secendImg);
				imageHolder.urlList.add(item.picUrl2.replace("/s.", "/l."));
			}else{
				viewHolderFirstAsk.secendImg.setVisibility(View.GONE);
			}
			//第三张图片
			if(PicassoUtil.isAvailablePicassoUrl(item.picUrl3)){
				viewHolderFirstAsk.thirdImg.setVisibility(View.VISIBLE);
				Picasso.with(mContext).load(item.picUrl3).error(R.drawable.default_nodata).into(viewHolderFirstAsk.thirdImg);
				imageHolder.urlList.add(item.picUrl3.replace("/s.", "/l."));
			}else{
				viewHolderFirstAsk.thirdImg.setVisibility(View.GONE);
			}

			// Age is shown with the "岁" suffix; the sex icon comes from getSexImage.
			viewHolderFirstAsk.NameTv.setText(item.residentName);
			viewHolderFirstAsk.AreaTv.setText(item.residentAreaName);
			viewHolderFirstAsk.sexIv.setImageResource(getSexImage(item.residentSex));
			viewHolderFirstAsk.AgeTv.setText(item.residentAge+"岁");

			// All three thumbnails share one URL list. The click handler starts at the count of
			// thumbnails shown before the tapped one.
			viewHolderFirstAsk.firstImg.setTag(imageHolder);
			viewHolderFirstAsk.firstImg.setOnClickListener(mClickListener);

			viewHolderFirstAsk.secendImg.setTag(imageHolder);
			viewHolderFirstAsk.secendImg.setOnClickListener(mClickListener);

			viewHolderFirstAsk.thirdImg.setTag(imageHolder);
			viewHolderFirstAsk.thirdImg.setOnClickListener(mClickListener);

		} else if(type == TYPE_RIGHT_ASK_TEXT || type == TYPE_LEFT_ASK_TEXT){

			if (TextUtils.isEmpty(timeModel.timeString)) {
				viewHolder.timeTV.setVisibility(View.GONE);
			} else {
				viewHolder.timeTV.setVisibility(View.VISIBLE);
				viewHolder.timeTV.setText(timeModel.timeString);
			}
			// If a text row still carries a picture or audio, a privacy notice is shown instead of
			// the content.
			if(StringUtils.isAvailablePicassoUrl(item.picUrl1)){
				viewHolder.contentTv.setText("图片因隐私问题不能显示");
			}else if(!TextUtils.isEmpty(item.audioUrl)){
				viewHolder.contentTv.setText("声音因隐私问题不能显示");
			}else {
				viewHolder.contentTv.setText(item.content);
			}

		}else if(type == TYPE_RIGHT_ASK_IMAGE || type == TYPE_LEFT_ASK_IMAGE){

			if (TextUtils.isEmpty(timeModel.timeString)) {
				viewHolder.timeTV.setVisibility(View.GONE);
			} else {
				viewHolder.timeTV.setVisibility(View.VISIBLE);
				viewHolder.timeTV.setText(timeModel.timeString);
			}
			// The square crop runs before the rounded-corner transform, so the corners are cut on
			// the final square thumbnail.
			Picasso.with(mContext).load(item.picUrl1)
					.placeholder(R.drawable.default_nodata)
					.error(R.drawable.default_nodata)
					.transform(new CropSquareTransformation(Picasso_Image_Size, false))
					.transform(new RoundedTransformationBuilder().cornerRadius(Picasso_Image_Corner).build())
					.into(viewHolder.picIv);

			//查看大图片用
			imageHolder.urlList.add(item.picUrl1.replace("/s.", "/l."));
			// This list holds one URL, so the listener opens the viewer at index 0 for picIv.
			viewHolder.picIv.setTag(imageHolder);
			viewHolder.picIv.setOnClickListener(mClickListener);

		}else if(type == TYPE_RIGHT_ASK_SOUND || type == TYPE_LEFT_ASK_SOUND){

			if (TextUtils.isEmpty(timeModel.timeString)) {
				viewHolder.timeTV.setVisibility(View.GONE);
			} else {
				viewHolder.timeTV.setVisibility(View.VISIBLE);
				viewHolder.timeTV.setText(timeModel.timeString);
			}

			// 设置语音长度显示
			int interval = maxSoundWidth - miniSoundWidth;
			int time = item.audioTime;
			time = time < 0 ? 0 : time;
			time = time > 60 ? 60 : time;
			int width = (int) (interval * Math.sqrt(time * 1.0 / 60));
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(miniSoundWidth + width, LinearLayout.LayoutParams.WRAP_CONTENT);
			viewHolder.contentContainer.setLayoutParams(lp);
			viewHolder.contentContainer.requestLayout();

			// The label shows the clamped value, so a 75s clip reads 60".
			viewHolder.speechTimeText.setText(time + "\"");

			// Right-side messages (type 0) never show the unheard badge; other messages show it
			// until playStatus becomes 1.
			if(item.type == 0){
				// 设置新语音显示
				viewHolder.speechIsNewIv.setVisibility(View.GONE);
			}else{
				// 设置新语音显示
				if (item.playStatus == 1) {
					viewHolder.speechIsNewIv.setVisibility(View.GONE);
				} else {
					viewHolder.speechIsNewIv.setVisibility(View.VISIBLE);
				}
			}

			// 设置语音播放动画
			if (item.audioUrl.equals(playUrl)) {
				viewHolder.speechIv.setVisibility(View.GONE);
				viewHolder.soundProgress.setVisibility(View.VISIBLE);
			} else {
				viewHolder.speechIv.setVisibility(View.VISIBLE);
				viewHolder.soundProgress.setVisibility(View.GONE);
			}

			// 设置点击事件，播放声音
			viewHolder.speechIv.setTag(position);
			viewHolder.speechIv.setOnClickListener(mClickListener);

		}
		return convertView;
	}

	/**
	 * 根据声音的http协议地址获取本地文件
	 * @param httpUrl 声音的http协议地址
	 * @return 声音文件
	 */
	private File getFileByURL(String httpUrl) {
		// The same URL always maps to the same cached .mp3 name, the MD5 of the URL, under the
		// context's "cache" directory.
		String fileName = EncryptUtils.EncodingMD5(httpUrl) + ".mp3";
		return FileUtils.createFileInContext(mContext, "cache" + File.separator + fileName);
	}

	/**
	 * 根据声音id记录已听
	 * @param receiveId 声音id
	 */
	private void doHttpAskModifyPlayStatus(String receiveId) {
		// The response is ignored; the heard state was already set locally before this call.
		YktHttp.askModifyPlayStatus(receiveId).doHttp(CommonResult.class, new JsonHttpHandler() {

			@Override
			public void httpCallBack(Object result, String body, int status) {
			}
		});
	}

	@SuppressWarnings("deprecation")
	private final View.OnClickListener mClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Start index in the shared list: firstImg and picIv start at 0. secendImg starts at 1
			// only when firstImg is visible. thirdImg starts at the last URL. For example, if only
			// pictures 2 and 3 exist, the list has two URLs, so secendImg opens at 0 and thirdImg
			// at 1.
			if(v.getId() == R.id.firstImg || v.getId() == R.id.picIv){
				ImageHolder holder = (ImageHolder) v.getTag();
				ShowBigImage(0,holder.urlList);
			}else if (v.getId() == R.id.secendImg) {
				ImageHolder holder = (ImageHolder) v.getTag();
				ShowBigImage(((View) v.getParent()).findViewById(R.id.firstImg).getVisibility() == View.VISIBLE ? 1 : 0,holder.urlList);
			} else if (v.getId() == R.id.thirdImg) {
				ImageHolder holder = (ImageHolder) v.getTag();
				ShowBigImage(holder.urlList.size() - 1,holder.urlList);
			} else if (v.getId()==R.id.speechIv) {
				// Integer position set as the tag in getView.
				int position = (Integer) v.getTag();

				String mp3Url = askData.get(position).audioUrl;
				if (!TextUtils.isEmpty(mp3Url)) {
					//播放语音
					((Common_ChatActivity)mContext).playMp3(mp3Url);
				}

				// 设置已听
				if(askData.get(position).playStatus== 0) {
					askData.get(position).playStatus = 1;
					notifyDataSetChanged();
					//异步记录已听
					doHttpAskModifyPlayStatus(askData.get(position).receiveId);
				}


			}
		}
	};


	/**
	 * 浏览大图
	 * @param index 图片位置
	 * @param list  图片地址集合
	 */
	private void ShowBigImage(int index , ArrayList<String> list){
		Intent intent = new Intent();
		// The viewer activity reads these two extra keys for the URLs and the start page.
		intent.putStringArrayListExtra("IMAGE_PATH_LIST", list);
		intent.putExtra("IMAGE_PATH_INDEX", index);
		intent.setClass(mContext, PhotoViewViewPagerActivity.class);
		mContext.startActivity(intent);
	}

	/**
	 * 根据性别获取对应图片
	 */
	private int getSexImage(String strsex) {
		int sexImage;
		// "0" selects the woman icon; any other value, including null, selects the man icon.
		if ("0".equals(strsex)) {
			sexImage = R.drawable.inquiry_woman;
		} else {
			sexImage = R.drawable.inquiry_man;
		}
		return sexImage;
	}

	@SuppressWarnings("unused")
	class ViewHolder {
		@InjectView(id = R.id.timeTV)
		TextView timeTV;

		@InjectView(id = R.id.contentTv)
		TextView contentTv;

		@InjectView(id = R.id.picIv)
		ImageView picIv;
		@InjectView(id = R.id.contentContainer)
		LinearLayout contentContainer;
		@InjectView(id = R.id.speechTimeText)
		TextView speechTimeText;
		@InjectView(id = R.id.soundProgress)
		ProgressBar soundProgress;
		@InjectView(id = R.id.speechIsNewIv)
		ImageView speechIsNewIv;
		@InjectView(id = R.id.speechIv)
		ImageView speechIv;
	}

	@SuppressWarnings("unused")
	class ViewHolderFirstAsk {
		@InjectView(id = R.id.tipTv)
		TextView tipTv;
		@InjectView(id = R.id.timeTV)
		TextView timeTV;
		@InjectView(id = R.id.contentTv)
		TextView contentTv;
		@InjectView(id = R.id.firstImg)
		ImageView firstImg;
		@InjectView(id = R.id.secendImg)
		ImageView secendImg;
		@InjectView(id = R.id.thirdImg)
		ImageView thirdImg;

		@InjectView(id = R.id.NameTv)
		TextView NameTv;
		@InjectView(id = R.id.sexIv)
		ImageView sexIv;
		@InjectView(id = R.id.AgeTv)
		TextView AgeTv;
		@InjectView(id = R.id.AreaTv)
		TextView AreaTv;
	}

	/**
	 * Large-image URLs for one row, in the order its thumbnails are shown.
	 */
	class ImageHolder{
		ArrayList<String> urlList = new ArrayList<String>();
	}
}
