package base.view.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torrerix.library.R;

/**
 * Wraps a scrolling view T between a header and a footer. Pulling down at the start (or up at the
 * end) past the trigger distance and releasing fires the listener, as the Mode allows. The header
 * or footer shows "refreshing" until onRefreshComplete().
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public enum Mode {
		DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

		boolean allowStart() {
			return this == PULL_FROM_START || this == BOTH;
		}

		boolean allowEnd() {
			return this == PULL_FROM_END || this == BOTH;
		}
	}

	public interface OnRefreshListener2<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	protected final T mRefreshableView;
	private final View mHeader, mFooter;
	private final int mTrigger, mTouchSlop;
	private Mode mMode = Mode.PULL_FROM_START;
	private OnRefreshListener2<T> mListener;
	private boolean mRefreshing;
	private float mDownY;
	private int mPull; // 1 pulling from start, -1 from end, 0 none

	public PullToRefreshBase(Context context) {
		this(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mHeader = LayoutInflater.from(context).inflate(R.layout.pull_to_refresh_header_vertical, this, false);
		mFooter = LayoutInflater.from(context).inflate(R.layout.pull_to_refresh_header_vertical, this, false);
		mRefreshableView = createRefreshableView(context, attrs);
		addView(mHeader);
		addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
		addView(mFooter);
		mHeader.setVisibility(GONE);
		mFooter.setVisibility(GONE);
		mTrigger = (int) (50 * getResources().getDisplayMetrics().density);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/** true when the view shows its first item, so a pull down may start. */
	protected abstract boolean isReadyForPullStart();

	/** true when the view shows its last item, so a pull up may start. */
	protected abstract boolean isReadyForPullEnd();

	public final T getRefreshableView() {
		return mRefreshableView;
	}

	public void setMode(Mode mode) {
		mMode = mode;
	}

	public void setOnRefreshListener(OnRefreshListener2<T> listener) {
		mListener = listener;
	}

	/** Hides the refreshing header and footer. */
	public void onRefreshComplete() {
		mRefreshing = false;
		mHeader.setVisibility(GONE);
		mFooter.setVisibility(GONE);
	}

	private void showLabel(View v, int label) {
		v.setVisibility(VISIBLE);
		((TextView) v.findViewById(R.id.pull_to_refresh_text)).setText(label);
		v.findViewById(R.id.pull_to_refresh_progress).setVisibility(mRefreshing ? VISIBLE : GONE);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			mDownY = ev.getY();
			mPull = 0;
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE && !mRefreshing) {
			float dy = ev.getY() - mDownY;
			if (dy > mTouchSlop && mMode.allowStart() && isReadyForPullStart()) mPull = 1;
			else if (-dy > mTouchSlop && mMode.allowEnd() && isReadyForPullEnd()) mPull = -1;
			return mPull != 0;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// also reached without interception when the wrapped view takes no touches
		if (ev.getAction() == MotionEvent.ACTION_DOWN) onInterceptTouchEvent(ev);
		if (mPull == 0 && !onInterceptTouchEvent(ev)) return true;
		boolean ready = (ev.getY() - mDownY) * mPull >= mTrigger;
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			if (mPull > 0) showLabel(mHeader, ready ? R.string.pull_to_refresh_release_label : R.string.pull_to_refresh_pull_label);
			else showLabel(mFooter, ready ? R.string.pull_to_refresh_from_bottom_release_label
					: R.string.pull_to_refresh_from_bottom_pull_label);
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			int pull = mPull;
			mPull = 0;
			if (!ready || ev.getAction() == MotionEvent.ACTION_CANCEL) {
				onRefreshComplete();
				return true;
			}
			mRefreshing = true;
			if (pull > 0) {
				showLabel(mHeader, R.string.pull_to_refresh_refreshing_label);
				if (mListener != null) mListener.onPullDownToRefresh(this);
			} else {
				showLabel(mFooter, R.string.pull_to_refresh_from_bottom_refreshing_label);
				if (mListener != null) mListener.onPullUpToRefresh(this);
			}
			return true;
		}
		return true;
	}
}
