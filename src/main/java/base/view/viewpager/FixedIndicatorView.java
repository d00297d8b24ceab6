/*
 * Lays out the tab views from an adapter in one horizontal row and draws an optional bar over
 * them. IndicatorViewPager calls setTabs to build the row, setCurrent when a page is selected, and
 * onPageScrolled during swipes. The last two store barPosition and barOffset, which dispatchDraw
 * reads to place the bar between a tab and its right neighbour.
 */
package base.view.viewpager;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * 标签栏：标签是适配器getViewForTab给出的View，平分宽度；选中的标签setSelected(true)，
 * 点击标签切换到对应页面；设了ScrollBar时滑块随页面滑动。
 */
public class FixedIndicatorView extends LinearLayout {

	/** 为false时标签按内容宽度排列(ScrollIndicatorView用) */
	boolean split = true;
	/**
	 * IndicatorViewPager's constructor sets this field; tab clicks do nothing while it is null.
	 */
	IndicatorViewPager indicatorViewPager;
	private ScrollBar scrollBar;
	private int barPosition;
	private float barOffset;

	public FixedIndicatorView(Context context) {
		this(context, null);
	}

	public FixedIndicatorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
	}

	public void setScrollBar(ScrollBar scrollBar) {
		this.scrollBar = scrollBar;
		invalidate();
	}

	/** 按适配器重建标签，已有的标签View作为convertView重用 */
	void setTabs(IndicatorViewPager.IndicatorFragmentPagerAdapter adapter) {
		int count = adapter.getCount();
		for (int i = 0; i < count; i++) {
			View old = i < getChildCount() ? getChildAt(i) : null;
			View tab = adapter.getViewForTab(i, old, this);
			// If the adapter returns a new view instead of reusing the old one, the child at the
			// same index is replaced, so child indices keep matching page positions.
			if (tab != old) {
				if (old != null) {
					removeViewAt(i);
				}
				addView(tab, i);
			}
			// In split mode each tab gets zero width and weight 1, so the row is divided evenly.
			// Otherwise tabs take their content width, and the weight spreads any spare space.
			tab.setLayoutParams(split ? new LayoutParams(0, LayoutParams.MATCH_PARENT, 1)
					: new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1));
			final int position = i;
			tab.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					if (indicatorViewPager != null) {
						indicatorViewPager.setCurrentItem(position, true);
					}
				}
			});
		}
		if (getChildCount() > count) {
			removeViews(count, getChildCount() - count);
		}
	}

	/** 选中position的标签，滑块停在它下面 */
	void setCurrent(int position) {
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).setSelected(i == position);
		}
		barPosition = position;
		barOffset = 0;
		if (getParent() instanceof HorizontalScrollView && position < getChildCount()) {
			HorizontalScrollView scroll = (HorizontalScrollView) getParent();
			View tab = getChildAt(position);
			// Centres the tab in the scroller. Example: a 100px tab at left 400 in a 300px
			// scroller scrolls to 400 - (300 - 100) / 2 = 300.
			scroll.smoothScrollTo(tab.getLeft() - (scroll.getWidth() - tab.getWidth()) / 2, 0);
		}
		invalidate();
	}

	/** 页面滑动中：position页向右偏移offset(0~1) */
	void onPageScrolled(int position, float offset) {
		barPosition = position;
		barOffset = offset;
		invalidate();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (scrollBar == null || barPosition < 0 || barPosition >= getChildCount()) {
			return;
		}
		View tab = getChildAt(barPosition);
		View next = barPosition + 1 < getChildCount() ? getChildAt(barPosition + 1) : null;
		float left = tab.getLeft();
		float width = tab.getWidth();
		if (next != null) {
			// Interpolates toward the neighbour tab. Example: offset 0.5 between tabs at left 0
			// and 120 puts the bar's reference left at 60.
			left += (next.getLeft() - tab.getLeft()) * barOffset;
			width += (next.getWidth() - tab.getWidth()) * barOffset;
		}
		int w = scrollBar.getWidth((int) width);
		int h = scrollBar.getHeight(getHeight());
		View bar = scrollBar.getSlideView();
		bar.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
		bar.layout(0, 0, w, h);
		canvas.save();
		canvas.translate(left + (width - w) / 2, scrollBar.getGravity() == ScrollBar.Gravity.TOP_FLOAT ? 0 : getHeight() - h);
		bar.draw(canvas);
		canvas.restore();
	}
}
