/*
 * Extends ListView with a header whose height follows a downward drag and a footer with a hint and
 * a progress view. onTouchEvent grows the header while the list is at its top. On release it
 * either starts a refresh or collapses the header. A release after dragging up far enough at the
 * end of the list starts a load instead. mRefreshing and mLoading block each other through
 * canRefresh and canLoad, and both stay set until stopRefreshAndLoading.
 */
package base.view.xlistview;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.torrerix.library.R;

/**
 * ListView with a pull-down refresh header and a load-more footer. Pulling the header past its
 * trigger height and releasing calls onRefresh; tapping the footer (or pulling up at the end)
 * calls onLoadMore. The caller ends both with stopRefreshAndLoading().
 */
public class XListView extends ListView {

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	private IXListViewListener mListener;
	private final View mHeaderContent, mHeaderProgress, mFooterContent, mFooterProgress;
	private final TextView mHeaderHint, mHeaderTime, mFooterHint;
	/**
	 * The trigger is 60dp in pixels. It is both the header height that arms a refresh and the
	 * upward drag distance that starts a load.
	 */
	private final int mTrigger;
	private boolean mEnableRefresh = true, mEnableLoad = true, mCanRefresh = true, mCanLoad = true;
	private boolean mRefreshing, mLoading;
	/**
	 * A value of -1 means no gesture is being tracked. mDownY is where the gesture started and is
	 * used to measure an upward pull.
	 */
	private float mLastY = -1, mDownY;

	public XListView(Context context) {
		this(context, null);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = LayoutInflater.from(context);
		View header = inflater.inflate(R.layout.xlistview_header, null);
		mHeaderContent = header.findViewById(R.id.xlistview_header_content);
		mHeaderHint = (TextView) header.findViewById(R.id.xlistview_header_hint_textview);
		mHeaderTime = (TextView) header.findViewById(R.id.xlistview_header_time);
		mHeaderProgress = header.findViewById(R.id.xlistview_header_progressbar);
		View footer = inflater.inflate(R.layout.xlistview_footer, null);
		mFooterContent = footer.findViewById(R.id.xlistview_footer_content);
		mFooterHint = (TextView) footer.findViewById(R.id.xlistview_footer_hint_textview);
		mFooterProgress = footer.findViewById(R.id.xlistview_footer_progressbar);
		mFooterContent.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		mTrigger = (int) (60 * getResources().getDisplayMetrics().density);
		// Header and footer are added as non-selectable, so taps on them are not reported as item
		// clicks.
		addHeaderView(header, null, false);
		addFooterView(footer, null, false);
		// The header starts collapsed and shows only while dragged or refreshing.
		setHeaderHeight(0);
		updateFooter();
	}

	public void setXListViewListener(IXListViewListener l) {
		mListener = l;
	}

	/** Shows or hides the pull-down refresh header. */
	public void setPullRefreshEnable(boolean enable) {
		mEnableRefresh = enable;
		if (!enable) setHeaderHeight(0);
	}

	/** Shows or hides the load-more footer. */
	public void setPullLoadEnable(boolean enable) {
		mEnableLoad = enable;
		updateFooter();
	}

	/** false when the last page was reached: the footer says so and no longer loads. */
	public void setCanLoading(boolean can) {
		mCanLoad = can;
		updateFooter();
	}

	public void setCanRefreshing(boolean can) {
		// Only blocks new refreshes; a refresh already running continues.
		mCanRefresh = can;
	}

	/** Ends a running refresh and load: hides the header, resets the footer, notes the time. */
	public void stopRefreshAndLoading() {
		if (mRefreshing) {
			mRefreshing = false;
			mHeaderTime.setText(new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date()));
		}
		setHeaderHeight(0);
		mLoading = false;
		updateFooter();
	}

	private boolean canRefresh() {
		return mEnableRefresh && mCanRefresh && !mRefreshing && !mLoading;
	}

	private boolean canLoad() {
		return mEnableLoad && mCanLoad && !mLoading && !mRefreshing;
	}

	private void startLoadMore() {
		if (!canLoad()) return;
		mLoading = true;
		updateFooter();
		if (mListener != null) mListener.onLoadMore();
	}

	private void startRefresh() {
		mRefreshing = true;
		// mRefreshing is set before setHeaderHeight so that the header shows progress and the
		// loading hint, and it then holds at trigger height.
		setHeaderHeight(mTrigger);
		if (mListener != null) mListener.onRefresh();
	}

	private int getHeaderHeight() {
		return mHeaderContent.getLayoutParams().height;
	}

	private void setHeaderHeight(int height) {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mHeaderContent.getLayoutParams();
		lp.height = Math.max(0, height);
		mHeaderContent.setLayoutParams(lp);
		mHeaderProgress.setVisibility(mRefreshing ? VISIBLE : GONE);
		// The ready hint appears once the height reaches the trigger, which is 120px at density 2.
		mHeaderHint.setText(mRefreshing ? R.string.xlistview_header_hint_loading
				: lp.height >= mTrigger ? R.string.xlistview_header_hint_ready : R.string.xlistview_header_hint_normal);
	}

	private void updateFooter() {
		mFooterContent.setVisibility(mEnableLoad ? VISIBLE : GONE);
		mFooterProgress.setVisibility(mLoading ? VISIBLE : GONE);
		mFooterHint.setText(mLoading ? R.string.xlistview_header_hint_loading
				: mCanLoad ? R.string.xlistview_footer_hint_normal : R.string.xlistview_footer_hint_nomoredata);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = mDownY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			// Tracking starts on the first MOVE if no DOWN was recorded, so the first step is
			// zero.
			if (mLastY == -1) mLastY = mDownY = ev.getRawY();
			float dy = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			if (canRefresh() && getFirstVisiblePosition() == 0 && (getHeaderHeight() > 0 || dy > 0)) {
				// The drag is damped: a 90px finger move adds 50px of header. Returning true keeps
				// the list from scrolling while the header is pulled.
				setHeaderHeight(getHeaderHeight() + (int) (dy / 1.8f));
				return true;
			}
			break;
		default: // up or cancel
			// Read before mLastY is reset. The distance is measured from DOWN, so an upward pull
			// counts once it exceeds 60dp.
			boolean pulledUp = mLastY != -1 && mDownY - ev.getRawY() > mTrigger;
			mLastY = -1;
			// A visible header takes precedence. Releasing below the trigger, or while a load
			// blocks refresh, collapses it to 0.
			if (!mRefreshing && getHeaderHeight() > 0) {
				if (canRefresh() && getHeaderHeight() >= mTrigger) startRefresh();
				else setHeaderHeight(0);
			} else if (pulledUp && getLastVisiblePosition() >= getCount() - 1) {
				startLoadMore();
			}
			break;
		}
		return super.onTouchEvent(ev);
	}
}
