/*
 * Callbacks a sliding menu uses to report a tap or long press on its center page, with the
 * touch-down point.
 */
package base.view.slidingmenuview;

import android.view.View;

/** 菜单打开时点击/长按中间页面的回调，status为当前状态(1左边打开，2右边打开) */
public interface SlidingMenuListener {
	boolean onSlidingCenterLongClick(View v, int status, int downX, int downY);

	void onSlidingCenterClick(View v, int status, int downX, int downY);
}
