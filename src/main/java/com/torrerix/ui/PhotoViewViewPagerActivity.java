/*
 * Pages through the image paths from the launch intent, loading each into a fit-center ImageView
 * with Picasso and starting at the passed index. A tap on any picture closes the page.
 */
package com.torrerix.ui;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import base.library.basetools.StringUtils;

import com.squareup.picasso.Picasso;
import com.torrerix.library.R;

import config.ui.AppActivity;

import java.util.ArrayList;

/**
 * 查看图片：IMAGE_PATH_LIST中的图片，从IMAGE_PATH_INDEX开始，点击关闭
 */
public class PhotoViewViewPagerActivity extends AppActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photoview_viewpager_act);
		final ArrayList<String> images = getIntent().getStringArrayListExtra("IMAGE_PATH_LIST");
		ViewPager pager = (ViewPager) findViewById(R.id.Imagetab_viewPager);
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				// A missing IMAGE_PATH_LIST gives zero pages, so instantiateItem never reads the
				// null list.
				return images == null ? 0 : images.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				ImageView image = new ImageView(PhotoViewViewPagerActivity.this);
				image.setScaleType(ImageView.ScaleType.FIT_CENTER);
				image.setTag(images.get(position));
				// Each path goes through StringUtils.getPicassoUrl before loading, and
				// default_nodata shows until the picture arrives.
				Picasso.with(mContext).load(StringUtils.getPicassoUrl(images.get(position)))
						.placeholder(R.drawable.default_nodata).into(image);
				image.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
				container.addView(image);
				return image;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		// ViewPager clamps the index to the page range, so an index past the end opens the last
		// picture; without the extra the first one opens.
		pager.setCurrentItem(getIntent().getIntExtra("IMAGE_PATH_INDEX", 0));
	}
}
