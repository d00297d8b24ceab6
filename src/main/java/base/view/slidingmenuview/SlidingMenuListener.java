package base.view.slidingmenuview;

import android.view.View;

/** 菜单打开时点击/长按中间页面的回调，status_view为当前状态(1左边打开，2右边打开) */
public interface SlidingMenuListener {
	boolean onSlidingCenterLongClcik(View v, int status_view, int downX, int downY);

	void onSlidingCenterClcik(View v, int status_view, int downX, int downY);
}
