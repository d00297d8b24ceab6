/*
 * Contract that FixedIndicatorView uses to size, place and draw the bar over the current tab.
 */
package base.view.viewpager;

import android.view.View;

/** 指示器上随页面移动的滑块 */
public interface ScrollBar {

	/** 滑块画在标签栏的顶部或底部，浮在标签之上 */
	enum Gravity {
		TOP_FLOAT, BOTTOM_FLOAT
	}

	View getSlideView();

	/** 标签宽度为tabWidth时滑块的宽 */
	int getWidth(int tabWidth);

	/** 标签高度为tabHeight时滑块的高 */
	int getHeight(int tabHeight);

	Gravity getGravity();
}
