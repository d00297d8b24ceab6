/*
 * Supplies FixedIndicatorView's bar from an inflated layout, trimmed by horizontal padding.
 */
package base.view.viewpager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/** 用布局做滑块：宽为标签宽减去左右留白，高取布局的layout_height(未定时同标签高) */
public class LayoutBar implements ScrollBar {

	private final View slideView;
	private final Gravity gravity;
	private int paddingHorizontal;

	public LayoutBar(Context context, int layoutId, Gravity gravity) {
		// Inflating against a throwaway FrameLayout without attaching keeps the layout's own
		// layout params, which getHeight reads.
		slideView = LayoutInflater.from(context).inflate(layoutId, new FrameLayout(context), false);
		this.gravity = gravity;
	}

	/** 滑块左右各留白padding像素 */
	public LayoutBar setPaddingHorizontal(int padding) {
		paddingHorizontal = padding;
		return this;
	}

	@Override
	public View getSlideView() {
		return slideView;
	}

	@Override
	public int getWidth(int tabWidth) {
		// Example: a 100px tab with padding 10 gives an 80px bar. Padding wider than half the tab
		// gives 0, not a negative width.
		return Math.max(0, tabWidth - 2 * paddingHorizontal);
	}

	@Override
	public int getHeight(int tabHeight) {
		ViewGroup.LayoutParams lp = slideView.getLayoutParams();
		return lp != null && lp.height > 0 ? lp.height : tabHeight;
	}

	@Override
	public Gravity getGravity() {
		return gravity;
	}
}
