/*
 * Feeds a ListView with a conversation thread of AskReceiveListItemBean records. Each record gets
 * one of seven row layouts: an opening question card, or a text, picture or voice bubble, on the
 * left for the other party and on the right for the user. A parallel list of PublishTimeModel
 * entries supplies each row's time label and is rebuilt whenever the data is refreshed. Tapping a
 * picture opens a full-screen pager. Tapping a voice icon asks the hosting chat activity to play
 * the clip, marks the record as played locally and reports that to the server.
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

public class MessageNotifyDetailAdapter extends BaseAdapter_App {

    /**
     * URL of the clip now playing. getView shows a progress spinner instead of the speaker icon on
     * the voice row whose audioUrl equals it.
     */
    private String playUrl = "";
    /**
     * Holds one time model per record, index-aligned with askData. getView reads it by position,
     * so it must be rebuilt after any change to askData.
     */
    private final ArrayList<PublishTimeModel> listTimeDatas = new ArrayList<>();
    /**
     * Holds the caller's list by reference, so outside changes show up here. After such a change
     * the caller must invoke notifyDataSetChanged so listTimeDatas realigns.
     */
    private final ArrayList<AskReceiveListItemBean> askData;
    /**
     * Gates the image and voice row types in getItemViewType; when false, every non-card record is
     * typed as text.
     */
    private final boolean showImg;//保护期间不显示图片
    /**
     * Pixel bounds for the voice bubble width; clip lengths of 0 to 60 seconds are mapped between
     * these two values.
     */
    private int miniSoundWidth = 0;
    private int maxSoundWidth = 0;

    /**
     * Side of the square crop and corner radius, in pixels, for picture bubbles.
     */
    private final int Picasso_Image_Size;
    private final int Picasso_Image_Corner;

    public MessageNotifyDetailAdapter(Context mContext, ArrayList<AskReceiveListItemBean> data) {
        super(mContext);
        this.askData = data;
        this.showImg = true;
        miniSoundWidth = DisplayUtil.dipTopx(mContext, 34);
        maxSoundWidth = DisplayUtil.dipTopx(mContext, 235);
        // Keeps maxSoundWidth above miniSoundWidth, so the widthOffset computed in getView stays
        // positive.
        if (maxSoundWidth <= miniSoundWidth) {
            maxSoundWidth = miniSoundWidth + DisplayUtil.dipTopx(mContext, 50);
        }

        Picasso_Image_Size = DisplayUtil.dipTopx(mContext, 135);
        Picasso_Image_Corner = DisplayUtil.dipTopx(mContext, 5);
        setPublishTime();
    }

    /**
     * Rebuilds the time models from each record's createTime. An empty or null askData leaves the
     * list empty.
     */
    public void setPublishTime() {
        listTimeDatas.clear();
        if (ListUtils.isEmpty(askData)) {
            return;
        }
        for (AskReceiveListItemBean item : askData) {
            PublishTimeModel timeModel = new PublishTimeModel();
            timeModel.timeValue = item.createTime;
            listTimeDatas.add(timeModel);
        }
        // The first row is forced to show its time, so the thread always opens with a timestamp.
        // The whole list then goes to parsePublishTime, and getView reads each model's timeString.
        if (listTimeDatas.size() > 0) {
            listTimeDatas.get(0).isForceShow = true;
        }
        AppUtil.parsePublishTime(listTimeDatas);
    }

    @Override
    public void notifyDataSetChanged() {
        setPublishTime();
        super.notifyDataSetChanged();
    }

    /**
     * Calls the superclass refresh directly and skips the time rebuild, because only the playing
     * marker changed.
     */
    public void setPlayUrl(String url) {
        this.playUrl = url;
        super.notifyDataSetChanged();
    }

    private static final int TYPE_FIRST_ITEM = 0;
    private static final int TYPE_RIGHT_ASK_TEXT = 1;
    private static final int TYPE_RIGHT_ASK_IMAGE = 2;
    private static final int TYPE_RIGHT_ASK_SOUND = 3;
    private static final int TYPE_LEFT_ASK_TEXT = 4;
    private static final int TYPE_LEFT_ASK_IMAGE = 5;
    private static final int TYPE_LEFT_ASK_SOUND = 6;
    /**
     * The seven types run from 0 to 6, and the ListView requires every getItemViewType value to be
     * below this count.
     */
    private static final int TYPE_MAX_COUNT = TYPE_LEFT_ASK_SOUND + 1;

    @Override
    public int getViewTypeCount() {
        return TYPE_MAX_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        int type = TYPE_FIRST_ITEM;
        AskReceiveListItemBean item = askData.get(position);
        if (item == null) {
            type = super.getItemViewType(position);
        } else if ("0".equals(item.receiveId)) {
            type = TYPE_FIRST_ITEM;
        } else if (item.type == 1) {//对方
            if (PicassoUtil.isAvailablePicassoUrl(item.picUrl1) && showImg) {
                type = TYPE_LEFT_ASK_IMAGE;
            } else if (!TextUtils.isEmpty(item.audioUrl) && showImg) {
                type = TYPE_LEFT_ASK_SOUND;
            } else {
                type = TYPE_LEFT_ASK_TEXT;
            }
        } else {//自己
            if (PicassoUtil.isAvailablePicassoUrl(item.picUrl1) && showImg) {
                type = TYPE_RIGHT_ASK_IMAGE;
            } else if (!TextUtils.isEmpty(item.audioUrl) && showImg) {
                type = TYPE_RIGHT_ASK_SOUND;
            } else {
                type = TYPE_RIGHT_ASK_TEXT;
            }
        }
        return type;
    }

    @Override
    public int getCount() {
        return (askData == null) ? 0 : askData.size();
    }

    @Override
    public Object getItem(int position) {
        return askData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so the adapter gives no stable ids.
        return 0;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        ViewHolderFirstAsk viewHolderFirstAsk = null;
        ViewHolder viewHolder = null;
        if (convertView == null) {
            if (type == TYPE_FIRST_ITEM) {
                convertView = mInflater.inflate(R.layout.first_ask_item_lay, null);
                viewHolderFirstAsk = new ViewHolderFirstAsk();
                BaseUtil.initInjectedView(viewHolderFirstAsk, ViewHolderFirstAsk.class, convertView);
                convertView.setTag(viewHolderFirstAsk);
            } else if (type == TYPE_RIGHT_ASK_TEXT) {
                convertView = mInflater.inflate(R.layout.askdetail_right_text, null);
                viewHolder = new ViewHolder();
                BaseUtil.initInjectedView(viewHolder, ViewHolder.class, convertView);
                convertView.setTag(viewHolder);
            } else if (type == TYPE_RIGHT_ASK_IMAGE) {
                convertView = mInflater.inflate(R.layout.askdetail_right_image, null);
                viewHolder = new ViewHolder();
                BaseUtil.initInjectedView(viewHolder, ViewHolder.class, convertView);
                convertView.setTag(viewHolder);
            } else if (type == TYPE_RIGHT_ASK_SOUND) {
                convertView = mInflater.inflate(R.layout.askdetail_right_voice, null);
                viewHolder = new ViewHolder();
                BaseUtil.initInjectedView(viewHolder, ViewHolder.class, convertView);
                convertView.setTag(viewHolder);
            } else if (type == TYPE_LEFT_ASK_TEXT) {
                convertView = mInflater.inflate(R.layout.askdetail_left_text, null);
                viewHolder = new ViewHolder();
                BaseUtil.initInjectedView(viewHolder, ViewHolder.class, convertView);
                convertView.setTag(viewHolder);
            } else if (type == TYPE_LEFT_ASK_IMAGE) {
                convertView = mInflater.inflate(R.layout.askdetail_left_image, null);
                viewHolder = new ViewHolder();
                BaseUtil.initInjectedView(viewHolder, ViewHolder.class, convertView);
                convertView.setTag(viewHolder);
            } else if (type == TYPE_LEFT_ASK_SOUND) {
                convertView = mInflater.inflate(R.layout.askdetail_left_voice, null);
                viewHolder = new ViewHolder();
                BaseUtil.initInjectedView(viewHolder, ViewHolder.class, convertView);
                convertView.setTag(viewHolder);
            }
        } else {
            if (type == TYPE_FIRST_ITEM) {
                viewHolderFirstAsk = (ViewHolderFirstAsk) convertView.getTag();
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
        }

        AskReceiveListItemBean item = askData.get(position);
        // A fresh ImageHolder is made on each bind, so a recycled view never keeps an earlier
        // row's picture URLs.
        ImageHolder imageHolder = new ImageHolder();
        PublishTimeModel timeModel = listTimeDatas.get(position);
        // Each of the three card pictures is shown only if its URL is usable. The URL list
        // therefore holds just the visible pictures, in on-screen order.
        if (type == TYPE_FIRST_ITEM && viewHolderFirstAsk != null) {
            if (TextUtils.isEmpty(timeModel.timeString)) {
                viewHolderFirstAsk.timeTV.setVisibility(View.GONE);
            } else {
                viewHolderFirstAsk.timeTV.setVisibility(View.VISIBLE);
                viewHolderFirstAsk.timeTV.setText(timeModel.timeString);
            }
            viewHolderFirstAsk.contentTv.setText(item.content);
            if (PicassoUtil.isAvailablePicassoUrl(item.picUrl1)) {
                viewHolderFirstAsk.firstImg.setVisibility(View.VISIBLE);
                Picasso.with(mContext).load(item.picUrl1).error(R.drawable.default_nodata).into(viewHolderFirstAsk.firstImg);
                // Each literal "/s." becomes "/l.". For example, ".../s.jpg" becomes ".../l.jpg"
                // for the full-screen viewer.
                imageHolder.urlList.add(item.picUrl1.replace("/s.", "/l."));
            } else {
                viewHolderFirstAsk.firstImg.setVisibility(View.GONE);
            }
            if (PicassoUtil.isAvailablePicassoUrl(item.picUrl2)) {
                viewHolderFirstAsk.secendImg.setVisibility(View.VISIBLE);
                Picasso.with(mContext).load(item.picUrl2).error(R.drawable.default_nodata).into(viewHolderFirstAsk.secendImg);
                imageHolder.urlList.add(item.picUrl2.replace("/s.", "/l."));
            } else {
                viewHolderFirstAsk.secendImg.setVisibility(View.GONE);
            }
            if (PicassoUtil.isAvailablePicassoUrl(item.picUrl3)) {
                viewHolderFirstAsk.thirdImg.setVisibility(View.VISIBLE);
                Picasso.with(mContext).load(item.picUrl3).error(R.drawable.default_nodata).into(viewHolderFirstAsk.thirdImg);
                imageHolder.urlList.add(item.picUrl3.replace("/s.", "/l."));
            } else {
                viewHolderFirstAsk.thirdImg.setVisibility(View.GONE);
            }
            viewHolderFirstAsk.NameTv.setText(item.residentName);
            viewHolderFirstAsk.AreaTv.setText(item.residentAreaName);
            // getSexImage chooses the icon, and the age gets the year suffix appended after the
            // number.
            viewHolderFirstAsk.sexIv.setImageResource(getSexImage(item.residentSex));
            viewHolderFirstAsk.AgeTv.setText(item.residentAge + "岁");

            // All three pictures share one holder, so any tap opens the viewer over the same list.
            // The start index counts the pictures shown before the tapped one.
            viewHolderFirstAsk.firstImg.setTag(imageHolder);
            viewHolderFirstAsk.firstImg.setOnClickListener(mClickListener);
            viewHolderFirstAsk.secendImg.setTag(imageHolder);
            viewHolderFirstAsk.secendImg.setOnClickListener(mClickListener);
            viewHolderFirstAsk.thirdImg.setTag(imageHolder);
            viewHolderFirstAsk.thirdImg.setOnClickListener(mClickListener);
        } else if (type == TYPE_RIGHT_ASK_TEXT || type == TYPE_LEFT_ASK_TEXT) {
            if (TextUtils.isEmpty(timeModel.timeString)) {
                viewHolder.timeTV.setVisibility(View.GONE);
            } else {
                viewHolder.timeTV.setVisibility(View.VISIBLE);
                viewHolder.timeTV.setText(timeModel.timeString);
            }
            // On text rows, placeholder messages replace the content whenever the record still
            // carries a picture or audio URL.
            if (StringUtils.isAvailablePicassoUrl(item.picUrl1)) {
                viewHolder.contentTv.setText("图片因隐私问题不能显示");
            } else if (!TextUtils.isEmpty(item.audioUrl)) {
                viewHolder.contentTv.setText("声音因隐私问题不能显示");
            } else {
                viewHolder.contentTv.setText(item.content);
            }
        } else if (type == TYPE_RIGHT_ASK_IMAGE || type == TYPE_LEFT_ASK_IMAGE) {
            if (TextUtils.isEmpty(timeModel.timeString)) {
                viewHolder.timeTV.setVisibility(View.GONE);
            } else {
                viewHolder.timeTV.setVisibility(View.VISIBLE);
                viewHolder.timeTV.setText(timeModel.timeString);
            }
            // The thumbnail is cropped to a Picasso_Image_Size square and then given rounded
            // corners. The same default drawable serves both while loading and on failure.
            Picasso.with(mContext).load(item.picUrl1).placeholder(R.drawable.default_nodata).error(R.drawable.default_nodata)
                    .transform(new CropSquareTransformation(Picasso_Image_Size, false))
                    .transform(new RoundedTransformationBuilder().cornerRadius(Picasso_Image_Corner).build())
                    .into(viewHolder.picIv);
            imageHolder.urlList.add(item.picUrl1.replace("/s.", "/l."));
            viewHolder.picIv.setTag(imageHolder);
            viewHolder.picIv.setOnClickListener(mClickListener);
        } else if (type == TYPE_RIGHT_ASK_SOUND || type == TYPE_LEFT_ASK_SOUND) {
            if (TextUtils.isEmpty(timeModel.timeString)) {
                viewHolder.timeTV.setVisibility(View.GONE);
            } else {
                viewHolder.timeTV.setVisibility(View.VISIBLE);
                viewHolder.timeTV.setText(timeModel.timeString);
            }
            // Width grows with the square root of the clamped length. For example, at density 2
            // the bounds are 68 and 470 px, giving an offset of 402. A 15 s clip gives 402 ×
            // sqrt(0.25) = 201, so the bubble is 269 px wide; a 60 s clip reaches 470 px and a 0 s
            // clip stays at 68 px.
            int widthOffset = maxSoundWidth - miniSoundWidth;
            int soundLength = item.audioTime;
            // Lengths are clamped to 0 through 60 seconds, for both the width and the label. A 75
            // s clip is labelled 60".
            if (soundLength < 0) {
                soundLength = 0;
            } else if (soundLength > 60) {
                soundLength = 60;
            }
            int widthSize = (int) (widthOffset * Math.sqrt((soundLength * 1.0) / 60));
            viewHolder.contentContainer.setLayoutParams(new LinearLayout.LayoutParams(widthSize + miniSoundWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
            viewHolder.contentContainer.requestLayout();

            viewHolder.speechTimeText.setText(soundLength + "\"");

            // The unread marker appears only on the other party's clips whose playStatus is not 1.
            // The user's own clips (type 0) never show it.
            if (item.type == 0) {//自己的
                viewHolder.speechIsNewIv.setVisibility(View.GONE);
            } else {//对方的
                if (item.playStatus == 1) {
                    viewHolder.speechIsNewIv.setVisibility(View.GONE);
                } else {
                    viewHolder.speechIsNewIv.setVisibility(View.VISIBLE);
                }
            }
            // audioUrl is non-empty here, because that is how the voice type was chosen. The row
            // that matches playUrl shows the spinner.
            if (item.audioUrl.equals(playUrl)) {
                viewHolder.speechIv.setVisibility(View.GONE);
                viewHolder.soundProgress.setVisibility(View.VISIBLE);
            } else {
                viewHolder.speechIv.setVisibility(View.VISIBLE);
                viewHolder.soundProgress.setVisibility(View.GONE);
            }
            // The position tag lets the click handler find the record and its audio URL.
            viewHolder.speechIv.setTag(position);
            viewHolder.speechIv.setOnClickListener(mClickListener);
        }
        return convertView;
    }

    /**
     * Collects the full-size picture URLs of one row for the viewer. Every picture view of that
     * row shares the same instance.
     */
    class ImageHolder {
        ArrayList<String> urlList = new ArrayList<>();
    }

    private final View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The first card picture and a bubble picture always start the viewer at index 0.
            if (view.getId() == R.id.firstImg || view.getId() == R.id.picIv) {
                ImageHolder holder = (ImageHolder) view.getTag();
                ShowBigImage(0, holder.urlList);
            } else if (view.getId() == R.id.secendImg) {
                ImageHolder holder = (ImageHolder) view.getTag();
                // The second picture starts at index 1 if the first picture is visible, else at 0.
                // For example, with pictures 2 and 3 only, the list is [2, 3] and tapping picture
                // 2 opens index 0.
                ShowBigImage(((View) view.getParent()).findViewById(R.id.firstImg).getVisibility() == View.VISIBLE ? 1 : 0, holder.urlList);
            } else if (view.getId() == R.id.thirdImg) {
                ImageHolder holder = (ImageHolder) view.getTag();
                // When visible, the third picture is always the last entry added, so its index is
                // size − 1.
                ShowBigImage(holder.urlList.size() - 1, holder.urlList);
            } else if (view.getId() == R.id.speechIv) {
                int position = (Integer) view.getTag();
                final String mp3Url = askData.get(position).audioUrl;
                if (!TextUtils.isEmpty(mp3Url)) {
                    // The adapter's context must be a Common_ChatActivity, or this cast throws.
                    Common_ChatActivity chatActivity = (Common_ChatActivity) mContext;
                    chatActivity.playMp3(mp3Url);
                }
                // This block runs only on the first play of a clip. The record is marked played
                // locally and the rows are refreshed at once, so the unread marker disappears. The
                // server is told afterwards.
                if (askData.get(position).playStatus == 0) {
                    askData.get(position).playStatus = 1;
                    notifyDataSetChanged();
                    doHttpAskModifyPlayStatus(askData.get(position).receiveId);
                }
            }
        }
    };

    private File getFileByURL(String httpUrl) {
        String fileName = EncryptUtils.EncodingMD5(httpUrl) + ".mp3";
        return FileUtils.createFileInContext(mContext, "cache" + File.separator + fileName);
    }

    //标记语音为已播放
    private void doHttpAskModifyPlayStatus(String receiveId) {
        YktHttp.askModifyPlayStatus(receiveId).doHttp(CommonResult.class, new JsonHttpHandler() {
            @Override
            public void httpCallBack(Object resultObject, String callbackJson, int code) {

            }
        });
    }

    //查看大图
    private void ShowBigImage(int position, ArrayList<String> urlList) {
        Intent intent = new Intent();
        intent.putStringArrayListExtra("IMAGE_PATH_LIST", urlList);
        intent.putExtra("IMAGE_PATH_INDEX", position);
        intent.setClass(mContext, PhotoViewViewPagerActivity.class);
        mContext.startActivity(intent);
    }

    //性别
    private int getSexImage(String sex) {
        int resId = R.drawable.inquiry_man;
        if ("0".equals(sex)) {
            resId = R.drawable.inquiry_woman;
        }
        return resId;
    }

    /**
     * Its fields are bound by id from first_ask_item_lay through the InjectView annotations.
     */
    class ViewHolderFirstAsk {
        @InjectView(id = R.id.timeTV)
        TextView timeTV;

        @InjectView(id = R.id.tipTv)
        TextView tipTv;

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
        @InjectView(id = R.id.AreaTv)
        TextView AreaTv;

        @InjectView(id = R.id.sexIv)
        ImageView sexIv;

        @InjectView(id = R.id.AgeTv)
        TextView AgeTv;
    }

    /**
     * One holder class serves all six bubble layouts. Each branch of getView touches only the
     * fields its own layout provides.
     */
    class ViewHolder {
        @InjectView(id = R.id.timeTV)
        TextView timeTV;

        @InjectView(id = R.id.lv_text_name)
        TextView nameTV;

        @InjectView(id = R.id.contentTv)
        TextView contentTv;

        @InjectView(id = R.id.picIv)
        ImageView picIv;

        @InjectView(id = R.id.contentContainer)
        LinearLayout contentContainer;
        @InjectView(id = R.id.speechIsNewIv)
        ImageView speechIsNewIv;
        @InjectView(id = R.id.speechIv)
        ImageView speechIv;
        @InjectView(id = R.id.soundProgress)
        ProgressBar soundProgress;
        @InjectView(id = R.id.speechTimeText)
        TextView speechTimeText;
    }
}
