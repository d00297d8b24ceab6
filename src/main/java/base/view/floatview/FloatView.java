/*
 * Hosts one inflated floating layout over the other children of this FrameLayout and places it
 * itself in onLayout. addFloatView inflates and attaches the layout and puts a touch listener on
 * its click view. Once a move passes the touch slop, the listener cancels the view's press, adds
 * each move's raw delta to floatX and floatY, and requests a layout. onLayout sets the start
 * position from the percents the first time it has a width, and on every pass clamps the position
 * to this view's bounds.
 */
package base.view.floatview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.torrerix.library.R;

/**
 * 浮动按钮容器：addFloatView放入的布局浮在其它内容之上，起始中心位于本View宽、高的
 * floatview_widthPercent、floatview_heightPercent处(默认0.85)；floatview_isEnableFloat(默认true)时可拖动，
 * 拖动不算点击。
 */
public class FloatView extends FrameLayout {

	private final boolean isEnableFloat;
	private final float widthPercent, heightPercent;
	private final int touchSlop;
	private View floatView, floatClickView;
	/**
	 * Top-left corner of the floating view inside this view; the touch listener and onLayout share
	 * it.
	 */
	private int floatX, floatY;
	/**
	 * Cleared when a new layout is added, so that layout is placed again at the starting percent.
	 */
	private boolean placed;

	public FloatView(Context context) {
		this(context, null);
	}

	public FloatView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FloatView);
		isEnableFloat = a.getBoolean(R.styleable.FloatView_floatview_isEnableFloat, true);
		widthPercent = a.getFloat(R.styleable.FloatView_floatview_widthPercent, 0.85f);
		heightPercent = a.getFloat(R.styleable.FloatView_floatview_heightPercent, 0.85f);
		a.recycle();
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	/** 放入浮动布局layoutId，clickViewId为其中接收点击(和拖动)的控件 */
	public void addFloatView(int layoutId, int clickViewId) {
		if (floatView != null) {
			// Only one floating layout is kept; a second call replaces the first.
			removeView(floatView);
		}
		floatView = LayoutInflater.from(getContext()).inflate(layoutId, this, false);
		addView(floatView);
		floatClickView = floatView.findViewById(clickViewId);
		if (floatClickView == null) {
			// Falls back to the whole floating layout when clickViewId is not found in it.
			floatClickView = floatView;
		}
		placed = false;
		floatClickView.setOnTouchListener(new OnTouchListener() {
			float lastX, lastY, downX, downY;
			boolean dragging;

			public boolean onTouch(View v, MotionEvent e) {
				if (!isEnableFloat) {
					return false;
				}
				switch (e.getActionMasked()) {
				case MotionEvent.ACTION_DOWN:
					downX = lastX = e.getRawX();
					downY = lastY = e.getRawY();
					dragging = false;
					// Returning false lets the view still handle the press as a normal click.
					return false;
				case MotionEvent.ACTION_MOVE:
					// A drag starts once the finger is farther than touch slop from the down
					// point; e.g. 10 px right and 10 px down is about 14 px.
					if (!dragging && Math.hypot(e.getRawX() - downX, e.getRawY() - downY) > touchSlop) {
						dragging = true;
						// 拖动开始：让控件取消按下，不再算点击
						MotionEvent cancel = MotionEvent.obtain(e);
						cancel.setAction(MotionEvent.ACTION_CANCEL);
						v.onTouchEvent(cancel);
						cancel.recycle();
					}
					if (dragging) {
						// Raw screen coordinates are used because the view moves under the finger,
						// which would make its local coordinates jump.
						floatX += (int) (e.getRawX() - lastX);
						floatY += (int) (e.getRawY() - lastY);
						lastX = e.getRawX();
						lastY = e.getRawY();
						requestLayout();
					}
					return dragging;
				case MotionEvent.ACTION_UP:
					// Consuming the up after a drag keeps it from reaching the view's own
					// handling.
					return dragging;
				}
				return false;
			}
		});
	}

	/** 浮动布局中接收点击的控件 */
	public View getFloatClickView() {
		return floatClickView;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (floatView == null) {
			return;
		}
		int w = floatView.getMeasuredWidth(), h = floatView.getMeasuredHeight();
		if (!placed && right > left) {
			placed = true;
			// The view is centred on the percent point: a width of 1000, percent 0.85 and a 100 px
			// view give floatX = 850 - 50 = 800.
			floatX = (int) ((right - left) * widthPercent) - w / 2;
			floatY = (int) ((bottom - top) * heightPercent) - h / 2;
		}
		// Clamped on every layout, so a drag past an edge or a smaller parent keeps the view
		// inside the bounds when it fits.
		floatX = Math.max(0, Math.min(right - left - w, floatX));
		floatY = Math.max(0, Math.min(bottom - top - h, floatY));
		floatView.layout(floatX, floatY, floatX + w, floatY + h);
	}
}
