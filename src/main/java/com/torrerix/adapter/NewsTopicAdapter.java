/*
 * Binds each news topic into a reused list row showing a thumbnail, the topic name and its
 * description. getView inflates the row layout only when no recycled view is supplied, caching the
 * three child views in a HolderView kept as the view's tag. The thumbnail always goes through an
 * oval transformation with a gray border of width 2f, whether it loads from the topic's URL or
 * from the default drawable.
 */
package com.torrerix.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import base.library.baseioc.adapter.BaseAdapter_T;
import base.library.basetools.StringUtils;
import base.library.basetools.picasso.RoundedTransformationBuilder;

import com.squareup.picasso.Picasso;
import com.torrerix.common.news.NewsTopicBean;
import com.torrerix.library.R;

import java.util.List;

public class NewsTopicAdapter extends BaseAdapter_T<NewsTopicBean> {
  public NewsTopicAdapter(Context mContext, List<NewsTopicBean> listDatas) {
    super(mContext, listDatas);
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    HolderView holderView = null;
    if (convertView == null) {
      convertView = mInflater.inflate(R.layout.newstopic_item_lay, null);
      holderView = new HolderView();
      holderView.lv_image_title = (ImageView) convertView.findViewById(R.id.lv_image_title);
      holderView.lv_text_title = (TextView) convertView.findViewById(R.id.lv_text_title);
      holderView.lv_text_Tv = (TextView) convertView.findViewById(R.id.lv_text_Tv);
      convertView.setTag(holderView);
    } else {
      holderView = (HolderView) convertView.getTag();
    }
    // No null check is made on the item here, so every entry in listDatas must be non-null.
    NewsTopicBean topic = listDatas.get(position);
    // nullStrToEmpty turns a null name or description into empty text before it is set.
    holderView.lv_text_title.setText(StringUtils.nullStrToEmpty(topic.name));
    holderView.lv_text_Tv.setText(StringUtils.nullStrToEmpty(topic.describe));
    // For a usable URL the image is resized to 160x160, and the default photo is shown both while
    // loading and if loading fails.
    if (StringUtils.isAvailablePicassoUrl(topic.picUrl)) {
      Picasso
          .with(mContext)
          .load(topic.picUrl)
          .resize(160, 160)
          .placeholder(R.drawable.default_photo)
          .error(R.drawable.default_photo)
          .transform(
              new RoundedTransformationBuilder()
                  .borderWidth(2f)
                  .borderColor(mContext.getResources().getColor(R.color.text_select_no_gray))
                  .oval(true).build()).into(holderView.lv_image_title);
    } else {
      // Without a usable URL the default photo itself is loaded, still through the same oval
      // border transform, so both paths give the same shape.
      Picasso
          .with(mContext)
          .load(R.drawable.default_photo)
          .transform(
              new RoundedTransformationBuilder()
                  .borderWidth(2f)
                  .borderColor(mContext.getResources().getColor(R.color.text_select_no_gray))
                  .oval(true).build()).into(holderView.lv_image_title);
    }
    return convertView;
  }

  class HolderView {
    ImageView lv_image_title;
    TextView lv_text_title;
    TextView lv_text_Tv;
  }
}
