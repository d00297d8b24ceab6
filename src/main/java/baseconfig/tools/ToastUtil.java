package baseconfig.tools;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

/** 提示 */
public class ToastUtil {

	public static void makeShortToast(Context context, String text) {
		if (context == null || TextUtils.isEmpty(text)) return;
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	/** A failure message; may be called from any thread (shown on the main thread) */
	public static void makeFailToastThr(final Context context, final String text) {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			makeShortToast(context, text);
			return;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				makeShortToast(context, text);
			}
		});
	}
}
