/*
 * Callback for clicks on the top bar's left and right buttons.
 */
package base.view.menutopview;

import android.view.View;

/** 顶部栏左右按钮的点击回调，vID为R.id.menutop_left或R.id.menutop_right */
public interface MenuTopListener {
	void onMenuTopClick(View v, int vID);
}
