/*
 * Converts dip to pixels and reads the screen width from the context's display metrics, and shows
 * or hides the soft keyboard through InputMethodManager.
 */
package base.library.basetools;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/** 屏幕工具 */
public class DisplayUtil {
	public static int dipTopx(Context context, float dip) {
		// Adding 0.5 before the int cast rounds to nearest: 10 dip at density 1.5 gives 15.5, cast
		// to 15; 3 dip gives 4.5+0.5, cast to 5.
		return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static int getDisplayWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	/** Shows the soft keyboard if hidden, hides it if shown */
	public static void switchSoftInputView(Activity activity) {
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}

	public static void closeSoftInputView(Activity activity) {
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		View focus = activity.getCurrentFocus();
		// With no focused view the decor view's token is used, so the keyboard can still be
		// hidden.
		imm.hideSoftInputFromWindow(focus != null ? focus.getWindowToken() : activity.getWindow().getDecorView().getWindowToken(), 0);
	}
}
