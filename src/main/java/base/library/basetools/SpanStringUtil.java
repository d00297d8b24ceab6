/*
 * Sets color and absolute size spans over the whole of a SpannableString, changing that text in
 * place.
 */
package base.library.basetools;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

/** 文字样式 */
public class SpanStringUtil {
	public static void setForecolor(SpannableString text, int color) {
		text.setSpan(new ForegroundColorSpan(color), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
	}

	public static void setTextSizeAndForceColor(SpannableString text, int sizePx, int color) {
		// sizePx is in pixels; EXCLUSIVE_EXCLUSIVE leaves text inserted at either end unstyled.
		text.setSpan(new AbsoluteSizeSpan(sizePx), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		setForecolor(text, color);
	}
}
