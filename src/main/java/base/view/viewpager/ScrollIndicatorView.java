/*
 * Wraps a non-split FixedIndicatorView in a horizontal scroller. fillViewport stretches the row to
 * at least the scroller's width, so the tab weights can spread any spare space.
 */
package base.view.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/** 可横向滚动的标签栏：标签按内容宽度排列，放得下时平分宽度；选中的标签滚到中间 */
public class ScrollIndicatorView extends HorizontalScrollView {

	final FixedIndicatorView tabs;

	public ScrollIndicatorView(Context context) {
		this(context, null);
	}

	public ScrollIndicatorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setFillViewport(true);
		setHorizontalScrollBarEnabled(false);
		tabs = new FixedIndicatorView(context);
		tabs.split = false;
		addView(tabs, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
	}
}
