/*
 * Draws the letters of data in equal vertical slots and maps each touch's y to a slot. While the
 * bar is touched it tints its background. When the slot changes it highlights the letter, calls
 * the listener and shows the letter in the optional TextView. Up or cancel clears the choice and
 * hides the TextView.
 */
package base.view.siderbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/** 竖排字母索引条(默认A-Z和#)：按住滑动时回调所在字母，并在setTextView给的TextView上显示它 */
public class SideBar extends View {

	private String[] data = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q",
			"R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#" };
	/**
	 * Index of the highlighted letter, -1 for none.
	 */
	private int choose = -1;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float maxTextSize;
	private TextView mTextDialog;
	private OnTouchingLetterChangedListener listener;

	public SideBar(Context context) {
		this(context, null);
	}

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Letters grow to at most 14 sp.
		maxTextSize = 14 * getResources().getDisplayMetrics().scaledDensity;
	}

	public void setData(String[] data) {
		this.data = data;
		choose = -1;
		invalidate();
	}

	public void setTextView(TextView textView) {
		mTextDialog = textView;
	}

	public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (data.length == 0) {
			return;
		}
		float single = (float) getHeight() / data.length;
		// E.g. 27 letters on 540 px give 20 px slots and 16 px text, unless 14 sp is smaller.
		paint.setTextSize(Math.min(maxTextSize, single * 0.8f));
		for (int i = 0; i < data.length; i++) {
			paint.setColor(i == choose ? 0xFF2DB7F5 : 0xFF666666);
			float x = (getWidth() - paint.measureText(data[i])) / 2;
			// Puts the text's vertical centre (baseline plus (ascent + descent) / 2) on the centre
			// of slot i; ascent is negative.
			float y = single * i + (single - paint.ascent() - paint.descent()) / 2;
			canvas.drawText(data[i], x, y, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getActionMasked();
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			choose = -1;
			setBackgroundColor(Color.TRANSPARENT);
			if (mTextDialog != null) {
				mTextDialog.setVisibility(INVISIBLE);
			}
			invalidate();
			return true;
		}
		setBackgroundColor(0x22000000);
		// Slot from the touch y: y 300 on a 540 px bar with 27 letters gives 15, which is "P"; a
		// zero height gives -1, which is ignored.
		int c = getHeight() > 0 ? (int) (event.getY() / getHeight() * data.length) : -1;
		// A slot past the end leaves the choice unchanged, and nothing is called until the slot
		// changes.
		if (c != choose && c >= 0 && c < data.length) {
			choose = c;
			if (listener != null) {
				listener.onTouchingLetterChanged(c, data[c]);
			}
			if (mTextDialog != null) {
				mTextDialog.setText(data[c]);
				mTextDialog.setVisibility(VISIBLE);
			}
			invalidate();
		}
		return true;
	}
}
