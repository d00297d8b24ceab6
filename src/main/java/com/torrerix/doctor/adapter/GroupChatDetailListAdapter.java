/*
 * Binds a group chat's messages to six row layouts. Messages from the current user go on the
 * right, and type 1 items or other users' messages go on the left, each as text, image or voice.
 * getItemViewType picks the layout, and getView fills a recycled row's holder, calling
 * setPublishTimeIsShow to decide and store on the item whether a timestamp appears. Image and
 * voice views share one click listener: images open a full-screen viewer, and voice rows ask the
 * hosting chat activity to play the clip and report unheard incoming clips to the server. playUrl,
 * set through setPlayUrl, marks the row whose audio is playing.
 */
package com.torrerix.doctor.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableStringBuilder;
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
import com.torrerix.common.groupask.GroupAskInfoItem;
import com.torrerix.config.ConfigApplication;
import com.torrerix.doctor.R;
import com.torrerix.ui.Common_ChatActivity;
import com.torrerix.ui.PhotoViewViewPagerActivity;

import config.http.JsonHttpHandler;

import java.io.File;
import java.util.ArrayList;

public class GroupChatDetailListAdapter extends BaseAdapter_App {
	
	
	/**
	 * Must stay equal to the number of distinct TYPE_ values (0 to 5), since the list view expects
	 * every view type to be below this count.
	 */
	private static final int TYPE_MAX_COUNT = 6;
	
	private static final int TYPE_RIGHT_ASK_TEXT = 0;
	private static final int TYPE_RIGHT_ASK_IMAGE = 1;
	private static final int TYPE_RIGHT_ASK_SOUND = 2;
	
	
	private static final int TYPE_LEFT_ASK_TEXT = 3;
	private static final int TYPE_LEFT_ASK_IMAGE = 4;
	private static final int TYPE_LEFT_ASK_SOUND = 5;
	
	/**
	 * Three minutes in milliseconds (180000); createTime values are compared against it.
	 */
	private static final long TIME_SHOW_SKIP = 1000 * 60 * 3;

	/**
	 * Held by reference, so changes the caller makes to this list show after the next
	 * notifyDataSetChanged; getView also writes isShowTime and playStatus back into these items.
	 */
	private final ArrayList<GroupAskInfoItem> listDatas;
	
	/**
	 * Compared with each item's userId to decide whether a message goes on the right side.
	 */
	private final String mUserId;//用户ID
		
	private final boolean showImg;

	/**
	 * Compared with each voice item's audioUrl; the matching row shows the progress bar instead of
	 * the speech icon.
	 */
	private String playUrl = "";
	
	private int marginHorizontal = 0; // 每个对话框距离左右的横向间距
	private int miniSoundWidth = 0; // 语音条的最小宽度
	private int maxSoundWidth = 0; // 最长语音所对应的宽度，两者之间的宽度按时长的平方根变化
	
	private final int Picasso_Image_Size;
	private final int Picasso_Image_Corner;
	
	public GroupChatDetailListAdapter(Context mContext, ArrayList<GroupAskInfoItem> list) {
		super(mContext);
		
		this.listDatas = list;
		this.showImg = true;
		this.mUserId = ConfigApplication.getApplication().getUserID();
		
		this.marginHorizontal = DisplayUtil.dipTopx(mContext, 5.0f);
		
		this.miniSoundWidth = DisplayUtil.dipTopx(mContext, 34.0f);
		this.maxSoundWidth = DisplayUtil.dipTopx(mContext, 235.0f);
		
		// Keeps the width range positive so a longer clip never gets a narrower bar than a shorter
		// one.
		if (this.maxSoundWidth <= this.miniSoundWidth)
			this.maxSoundWidth = this.miniSoundWidth + DisplayUtil.dipTopx(mContext, 50.0f);
		
		// Side of the square crop for thumbnails; images are cropped to this size and then given
		// rounded corners of Picasso_Image_Corner.
		this.Picasso_Image_Size = DisplayUtil.dipTopx(mContext, 135.0f);
		this.Picasso_Image_Corner = DisplayUtil.dipTopx(mContext, 5.0f);
	}
	
	/**
	 * 设置是否需要显示发表时间（当对话停顿超过3分钟的时候显示时间）
	 * @param position
	 */
	public void setPublishTimeIsShow(int position) {
		int listSize = ListUtils.getSize(listDatas);
		// Out-of-range positions and items already marked return at once, so once a time is shown
		// this method never hides it again.
		if (position < 0 || position > (listSize - 1) || listDatas.get(position).isShowTime)
			return;
		
		// The first item has no earlier message to compare with.
		if (position == 0) {
			// 首条总是显示时间
			listDatas.get(position).isShowTime = true;
			return;
		}
		else {
			long timeCurrent = listDatas.get(position).createTime;
			
			// Walks back to the nearest earlier item that decides. A shown time within the gap
			// hides this one. Any item at least the gap away gets its time shown together with
			// this one. If no item decides, the flag stays as it was. Example: items at 0
			// (shown), 100000 and 300000. Position 2 is 200000 from position 1, so both get a
			// time.
			for (int index = position - 1; index >= 0 ; index--) {
				long timeTemp = listDatas.get(index).createTime;
				long timeOffset = Math.abs(timeCurrent - timeTemp);

				// 如果找到前面有时间显示的提问,判断是否相隔太小
				if (listDatas.get(index).isShowTime && (timeOffset < TIME_SHOW_SKIP)) {
					listDatas.get(position).isShowTime = false;
					return;
				}
				// 间隔大于指定值，显示之
				else if (timeOffset >= TIME_SHOW_SKIP) {
					listDatas.get(index).isShowTime = true;
					listDatas.get(position).isShowTime = true;
					return;
				}
			}
		}
	}
    
	/**
	 * Builds the header line as name, a gender mark, then the community. A missing name becomes
	 * three full-width spaces so the header keeps its width. Sex "0" gives the female mark, and
	 * any other value, null included, gives the male mark.
	 */
	private CharSequence getUserInfoTitle(GroupAskInfoItem item) {
		if (null == item) {
			return "";
		}
		
		SpannableStringBuilder msb = new SpannableStringBuilder();

		if (TextUtils.isEmpty(item.name)) {
			msb.append("　　　");
		} else {
			msb.append(item.name);
		}
		
		if ("0".equals(item.sex)) {
			msb.append("（女）");
		} else {
			msb.append("（男）");
		}
				
		msb.append(" 　");
		if (TextUtils.isEmpty(item.communityName)) {
			msb.append("社区未知");
		} else {
			msb.append(item.communityName);
		}
		
		return msb;
	}
	
	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}
    	
	/**
	 * Stores the URL of the clip now playing and redraws the list. Passing a URL that matches no
	 * item, such as "", returns every row to its speech icon.
	 */
	public void setPlayUrl(String url) {
		this.playUrl = url;
		super.notifyDataSetChanged();
	}

	
	/**
	 * ViewHolder，类型，用于复用
	 *
	 */
	class ViewHolder {
		/**
		 * Each layout fills only some of these views, so a field may be null for a given type;
		 * nameTitle is null-checked in getView for this reason.
		 */
		@InjectView(id = R.id.groupChatName)
		TextView nameTitle;
		@InjectView(id = R.id.timeTV)
		TextView timeTV;
		@InjectView(id = R.id.contentTv)
		TextView contentTv;
		@InjectView(id = R.id.picIv)
		ImageView picIv;
		@InjectView(id = R.id.speechIv)
		ImageView speechIv;
		@InjectView(id = R.id.speechTimeText)
		TextView speechTimeText;
		@InjectView(id = R.id.soundProgress)
		ProgressBar soundProgress;
		@InjectView(id = R.id.speechIsNewIv)
		ImageView speechIsNewIv;
		@InjectView(id = R.id.contentContainer)
		LinearLayout contentContainer;
	}
    
    // 点击查看大图时使用的图片地址列表
    class ImageHolder {
    	/**
    	 * Built fresh for each bound image row and stored as the image view's tag, so the click
    	 * listener reads that row's URLs.
    	 */
    	ArrayList<String> urlList = new ArrayList<String>();
    }
	
	@Override
	public int getViewTypeCount() {
		return TYPE_MAX_COUNT;
	}
	
	@Override
	public int getItemViewType(int position) {
		GroupAskInfoItem itemInfo = listDatas.get(position);
		
		if ( null == itemInfo ) {
			return super.getItemViewType(position);
		}
		
		// Type 1 items go on the left whatever their sender. Within a side, a usable picUrl1 wins
		// over audio, and audio wins over plain text.
		if (itemInfo.type == 1 || !(mUserId).equals(itemInfo.userId)) {
			
			if ((PicassoUtil.isAvailablePicassoUrl(itemInfo.picUrl1)) && showImg) {
				return TYPE_LEFT_ASK_IMAGE;
			} else if ((!TextUtils.isEmpty(itemInfo.audioUrl)) && showImg) {
				return TYPE_LEFT_ASK_SOUND;
			} else {
				return TYPE_LEFT_ASK_TEXT;
			}
		} else {
			if ((PicassoUtil.isAvailablePicassoUrl(itemInfo.picUrl1)) && showImg) {
				return TYPE_RIGHT_ASK_IMAGE;
			} else if ((!TextUtils.isEmpty(itemInfo.audioUrl)) && showImg) {
				return TYPE_RIGHT_ASK_SOUND;
			} else {
				return TYPE_RIGHT_ASK_TEXT;
			}
		}
	}
	
	@Override
	public int getCount() {
		// A null list counts as empty.
		return listDatas == null ? 0 : listDatas.size();
	}

	@Override
	public Object getItem(int position) {
		return listDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position, so it is not stable across inserts or removals.
		return position;
	}
    
    @SuppressLint("InflateParams") 
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	
    	// The list view only passes back a convertView made for the same view type, so the holder
    	// in its tag matches this layout.
    	int type = getItemViewType(position);
    	
    	ViewHolder mViewHolder = null;

    	// All six type branches set mViewHolder; the holder is injected from the inflated layout
    	// and kept as the view's tag for reuse.
    	if(null == convertView) {
    		if (TYPE_RIGHT_ASK_TEXT == type)  {	    	    	    		
    			convertView = mInflater.inflate(R.layout.groupchat_right_text, null);
    			mViewHolder = new ViewHolder();
    			BaseUtil.initInjectedView(mViewHolder, ViewHolder.class, convertView);
    			convertView.setTag(mViewHolder);
    		} 
    		else if (TYPE_RIGHT_ASK_IMAGE == type) {
    			convertView = mInflater.inflate(R.layout.groupchat_right_image, null);
    			mViewHolder = new ViewHolder();
    			BaseUtil.initInjectedView(mViewHolder, ViewHolder.class, convertView);
    			convertView.setTag(mViewHolder);
    		}
    		else if (TYPE_RIGHT_ASK_SOUND == type) {
    			convertView = mInflater.inflate(R.layout.groupchat_right_voice, null);
    			mViewHolder = new ViewHolder();
    			BaseUtil.initInjectedView(mViewHolder, ViewHolder.class, convertView);
    			convertView.setTag(mViewHolder);
    		} 
    		else if (TYPE_LEFT_ASK_TEXT == type)  {	    	    	    		
    			convertView = mInflater.inflate(R.layout.groupchat_left_text, null);
    			mViewHolder = new ViewHolder();
    			BaseUtil.initInjectedView(mViewHolder, ViewHolder.class, convertView);
    			convertView.setTag(mViewHolder);
    		} 
    		else if (TYPE_LEFT_ASK_IMAGE == type) {
    			convertView = mInflater.inflate(R.layout.groupchat_left_image, null);
    			mViewHolder = new ViewHolder();
    			BaseUtil.initInjectedView(mViewHolder, ViewHolder.class, convertView);
    			convertView.setTag(mViewHolder);
    		}
    		else if (TYPE_LEFT_ASK_SOUND == type) {
    			convertView = mInflater.inflate(R.layout.groupchat_left_voice, null);
    			mViewHolder = new ViewHolder();
    			BaseUtil.initInjectedView(mViewHolder, ViewHolder.class, convertView);
    			convertView.setTag(mViewHolder);		
    		}
    	} else {
    		mViewHolder = (ViewHolder) convertView.getTag();
    	}
    	
    	final GroupAskInfoItem itemInfo = listDatas.get(position);
    	ImageHolder pictureHolder = new ImageHolder();
    	
    	//显示时间
    	setPublishTimeIsShow(position);

    	if (itemInfo.isShowTime) {
    		mViewHolder.timeTV.setVisibility(View.VISIBLE);
    		mViewHolder.timeTV.setText(AppUtil.parsePublishTime(itemInfo.createTime));
    	} else {
    		mViewHolder.timeTV.setVisibility(View.GONE);
    	}
    	
    	// 昵称、社区、性别显示
    	if ( null != mViewHolder.nameTitle) {
    		mViewHolder.nameTitle.setText(getUserInfoTitle(itemInfo));
    	}
    	
    	// 显示文字
    	if (TYPE_RIGHT_ASK_TEXT == type || TYPE_LEFT_ASK_TEXT == type) {
    		// A text layout can still be chosen for an item with a picture or audio; a privacy
    		// notice is then shown in place of the media.
    		if (StringUtils.isAvailablePicassoUrl(itemInfo.picUrl1)) {
    			mViewHolder.contentTv.setText("图片因隐私问题不能显示");
    		} else if (!TextUtils.isEmpty(itemInfo.audioUrl)) {
    			mViewHolder.contentTv.setText("声音因隐私问题不能显示");
    		} else {
    			mViewHolder.contentTv.setText(itemInfo.content);
    		}    		
    	}
    	else if (TYPE_RIGHT_ASK_IMAGE == type || TYPE_LEFT_ASK_IMAGE == type) {   
    		
    		Picasso.with(mContext).load(itemInfo.picUrl1)
			  .placeholder(R.drawable.default_nodata)
			  .error(R.drawable.default_nodata)
			  .transform(new CropSquareTransformation(Picasso_Image_Size, false))
			  .transform(new RoundedTransformationBuilder().cornerRadius(Picasso_Image_Corner).build())
			  .into(mViewHolder.picIv);
    		
    		// 小图地址换成大图地址
    		pictureHolder.urlList.add(itemInfo.picUrl1.replace("/s.", "/l."));  
    		
    		mViewHolder.picIv.setTag(pictureHolder);
    		mViewHolder.picIv.setOnClickListener(mClickListener);
    	}   	
    	else if (TYPE_LEFT_ASK_SOUND == type || TYPE_RIGHT_ASK_SOUND == type) {
    		
    		int mSoundWidthChazhi = maxSoundWidth - miniSoundWidth;
    		int iSoundTime = itemInfo.audioTime;
    		
    		// Duration is clamped to 0..60 seconds before it is used for width and label.
    		if (iSoundTime < 0)
    			iSoundTime = 0;
    		else if (iSoundTime > 60)
    			iSoundTime = 60;
    			
    	    // Width grows with the square root of duration over the min-to-max range. With a 201
    	    // px range and a 15 s clip, sqrt(15/60) is 0.5, giving 100 px after truncation, so the
    	    // bar is min + 100 px; a 60 s clip gets the full max width.
    	    int nWidth = (int) (mSoundWidthChazhi * Math.sqrt(iSoundTime * 1.0 / 60));
    			
    	    // refresh params
    	    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(miniSoundWidth + nWidth,LinearLayout.LayoutParams.WRAP_CONTENT);
    	    
    	    // Incoming bubbles get a left margin and outgoing ones a right margin, keeping each a
    	    // little off its screen edge.
    	    if (TYPE_LEFT_ASK_SOUND == type)
    	    	layoutParams.setMargins(marginHorizontal, 0, 0, 0);
    	    else
    	    	layoutParams.setMargins(0, 0, marginHorizontal, 0);
    	    
    	    mViewHolder.contentContainer.setLayoutParams(layoutParams);
    	    mViewHolder.contentContainer.requestLayout();
    		
    	    mViewHolder.speechTimeText.setText(iSoundTime + "\"");
    	    
    	    // The unread dot applies only to incoming clips, where playStatus 1 marks a clip
    	    // already heard.
    	    if (TYPE_RIGHT_ASK_SOUND == type) {
    	    	// 自己发出的，永远不显示红点
    	    	mViewHolder.speechIsNewIv.setVisibility(View.GONE);
    	    }
    	    else {
    	    	if (itemInfo.playStatus == 1)
    	    		mViewHolder.speechIsNewIv.setVisibility(View.GONE);
    	    	else
    	    		mViewHolder.speechIsNewIv.setVisibility(View.VISIBLE);
    	    }
    	    
    	    if (itemInfo.audioUrl.equals(playUrl)) {
    	    	mViewHolder.speechIv.setVisibility(View.GONE);
    	    	mViewHolder.soundProgress.setVisibility(View.VISIBLE);
    	    }
    	    else {
    	    	mViewHolder.speechIv.setVisibility(View.VISIBLE);
    	    	mViewHolder.soundProgress.setVisibility(View.GONE);
    	    }
    		
    		// The position goes in the tag so the shared click listener can find the item for this
    		// speech icon.
    		mViewHolder.speechIv.setTag(position);
    		mViewHolder.speechIv.setOnClickListener(mClickListener);		
    	}
    	
    	return convertView;
    }
    
    /**
     * The same URL always maps to the same file, named by the MD5 of the URL plus ".mp3" under the
     * context's "cache" folder.
     */
    private File getFileByURL (String httpUrl) {
    	String pathUrl = EncryptUtils.EncodingMD5(httpUrl) + ".mp3";
    	return FileUtils.createFileInContext(mContext, "cache" + File.separator + pathUrl);
    }
    
    /**
     * Reports the clip as heard on the server. Only a response with ret 1 sets playStatus to 1 and
     * redraws, which hides the red dot. A failed call leaves playStatus at 0, so the next click
     * tries again.
     */
    private void doHttpAskModifyPlayStatus(final GroupAskInfoItem askInfoItem) {
    	if (null == askInfoItem) {
    		return;
    	}

		YktHttp.groupAskModifyPlayStatus(askInfoItem.receiveId, mUserId).doHttp(CommonResult.class,
				new JsonHttpHandler() {
					@Override
					public void httpCallBack(Object result, String body, int status) {
						CommonResult mResult = (CommonResult) result;
						if (null != mResult && mResult.ret == 1) {
							askInfoItem.playStatus = 1;
							GroupChatDetailListAdapter.this.notifyDataSetChanged();
						}
					}
				});
    }
    
	/**
	 * 设置监听事件
	 */
	private final View.OnClickListener mClickListener = new View.OnClickListener() {

		public void onClick(View v) {
			// The three image ids open the viewer at index 0, 1 or 2 of the tagged URL list.
			if (v.getId() == R.id.firstImg || v.getId() == R.id.picIv) {
				ImageHolder holder = (ImageHolder) v.getTag();
				ShowBigImage(0,holder.urlList);
			} 
			else if (v.getId() == R.id.secendImg) {
				ImageHolder holder = (ImageHolder) v.getTag();
				ShowBigImage(1,holder.urlList);
			} 
			else if (v.getId() == R.id.thirdImg) {
				ImageHolder holder = (ImageHolder) v.getTag();
				ShowBigImage(2,holder.urlList);
			}
			else if (v.getId() == R.id.speechIv) {
				int position = (Integer) v.getTag();
				String mp3Url = listDatas.get(position).audioUrl;
				if (!TextUtils.isEmpty(mp3Url)) {
					// The adapter's context must be a Common_ChatActivity, or this cast throws.
					Common_ChatActivity mActivity = (Common_ChatActivity) mContext;
					mActivity.playMp3(mp3Url);
				}
				// 异步改变已查看状态
				if (getItemViewType(position) == TYPE_LEFT_ASK_SOUND ) {
					GroupAskInfoItem askInfoItem = listDatas.get(position);
					if (askInfoItem.playStatus == 0) {
						doHttpAskModifyPlayStatus(askInfoItem);
					}
				}
			}
		}

	};
    
    //显示大图片
	private void ShowBigImage(int position,ArrayList<String> list){    
	    // The viewer receives the whole URL list and the index to open at.
	    Intent it = new Intent();
	    it.putStringArrayListExtra("IMAGE_PATH_LIST", list);
	    it.putExtra("IMAGE_PATH_INDEX",position);
	    it.setClass(mContext, PhotoViewViewPagerActivity.class);
	    mContext.startActivity(it);
	    
	}
    
    /**
     * Uses the same rule as the header text: "0" gives the female icon, and anything else gives
     * the male icon.
     */
    private int getSexImage(String sex) {
    	if ("0".equals(sex)) {
    		return R.drawable.inquiry_woman;
    	} else {
    		return R.drawable.inquiry_man;
    	}
    }
    
	
}
