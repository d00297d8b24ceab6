package com.torrerix.doctor.view.calendarview;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * 日历翻页：页 position 用 views[position % views.length]，三个视图循环使用
 */
public class CalendarViewAdapter<V extends View> extends PagerAdapter {

	private final V[] views;

	public CalendarViewAdapter(V[] views) {
		this.views = views;
	}

	@Override
	public int getCount() {
		// As good as endless; the pager multiplies the count by its width, so it stays in int range.
		return Integer.MAX_VALUE / 4096;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		V view = views[position % views.length];
		// The view may still sit at the page it showed before.
		if (view.getParent() != null) {
			((ViewGroup) view.getParent()).removeView(view);
		}
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Kept: the same view is taken again by the page three further on.
	}

	public V[] getAllItems() {
		return views;
	}
}
