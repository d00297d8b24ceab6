/*
 * Binds each collected news item from the adapter's list into a list row showing a thumbnail,
 * title, source and creation date. getView inflates the row layout only when no recycled view is
 * passed in, and caches its four child views in a ViewHolder stored as the view's tag. Recycled
 * rows then reuse those views instead of looking them up again.
 */
package com.torrerix.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import base.library.baseioc.adapter.BaseAdapter_T;
import base.library.basetools.StringUtils;
import base.library.basetools.TimeUtils;

import com.squareup.picasso.Picasso;
import com.torrerix.common.news.CollectNewsBean;
import com.torrerix.library.R;

import java.util.List;

public class CollectNewsListAdapter extends BaseAdapter_T<CollectNewsBean> {
  public CollectNewsListAdapter(Context mContext,
      List<CollectNewsBean> listDatas) {
    super(mContext, listDatas);
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    View view = null;
    CollectNewsBean item = listDatas.get(position);
    ViewHolder viewHolder = null;
    // When the item at this position is null, no view is inflated or bound and getView returns
    // null.
    if (null != item) {
      if (null == convertView) {
        convertView = mInflater.inflate(R.layout.collect_news_list_item_lay,
            null);
        viewHolder = new ViewHolder();
        viewHolder.logo_IV = (ImageView) convertView.findViewById(R.id.logo_IV);
        viewHolder.titleTV = (TextView) convertView.findViewById(R.id.titleTV);
        viewHolder.sourceTV = (TextView) convertView
            .findViewById(R.id.sourceTV);
        viewHolder.timeTV = (TextView) convertView.findViewById(R.id.timeTV);
        convertView.setTag(viewHolder);
      } else {
        // A recycled view's tag is the holder set in the branch above, so every view passed back
        // here must have come from this method.
        viewHolder = (ViewHolder) convertView.getTag();
      }
      // With a usable URL the picture is resized to 160x160 and the no-data drawable shows while
      // loading. Otherwise the no-data drawable is loaded directly, so a recycled row never keeps
      // the previous item's picture.
      if (StringUtils.isAvailablePicassoUrl(item.picUrl)) {
        Picasso.with(mContext).load(item.picUrl).resize(160, 160)
            .placeholder(R.drawable.default_nodata).into(viewHolder.logo_IV);
      } else {
        Picasso.with(mContext).load(R.drawable.default_nodata)
            .into(viewHolder.logo_IV);
      }
      viewHolder.titleTV.setText(item.title);
      viewHolder.sourceTV.setText(item.source);
      // createTime is rendered by TimeUtils using its date-only format constant.
      viewHolder.timeTV.setText(TimeUtils.formatTime(
          item.createTime, TimeUtils.DATE_FORMAT_DATE));
      view = convertView;
    }
    return view;
  }

  class ViewHolder {
    ImageView logo_IV;
    TextView titleTV;
    TextView sourceTV;
    TextView timeTV;
  }

}
