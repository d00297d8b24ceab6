/*
 * Pages through the guide images from initGuideImage, with one full-screen, center-cropped
 * ImageView created and removed per page as the ViewPager asks. The enter button shows only while
 * the last page is on screen, and pressing it calls goToMainActivity and closes the guide.
 */
package com.torrerix.ui;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.torrerix.library.R;

import config.ui.AppActivity;

/**
 * 引导页：依次显示引导图片，最后一页的按钮进入主页面
 */
public abstract class Common_GuideActivity extends AppActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guide_act);
		// initGuideImage must return a non-null array; it is read once here and shared by the
		// adapter and both listeners.
		final int[] images = initGuideImage();
		final View goToMainBtn = findViewById(R.id.goToMainBtn);
		ViewPager pager = (ViewPager) findViewById(R.id.guide_viewPager);
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return images.length;
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				ImageView image = new ImageView(container.getContext());
				image.setScaleType(ImageView.ScaleType.CENTER_CROP);
				image.setImageResource(images[position]);
				container.addView(image);
				return image;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// With three images the button shows only at position 2.
				goToMainBtn.setVisibility(position == images.length - 1 ? View.VISIBLE : View.GONE);
			}
		});
		// onPageSelected is not called for the first page, so the start state is set here: with
		// zero or one image the button is visible at once.
		goToMainBtn.setVisibility(images.length <= 1 ? View.VISIBLE : View.GONE);
		goToMainBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				goToMainActivity();
				finish();
			}
		});
	}

	public abstract int[] initGuideImage();

	public abstract void goToMainActivity();
}
