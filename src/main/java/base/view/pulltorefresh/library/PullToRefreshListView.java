/*
 * Plugs a ListView into PullToRefreshBase and reports whether the list is scrolled fully to its
 * top or bottom edge, so that a pull may begin.
 */
package base.view.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/** PullToRefreshBase around a ListView. */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

	public PullToRefreshListView(Context context) {
		super(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		// The wrapper's XML attributes are also applied to the ListView.
		ListView lv = new ListView(context, attrs);
		lv.setId(android.R.id.list); // not the id of this wrapper
		return lv;
	}

	public void setAdapter(ListAdapter adapter) {
		mRefreshableView.setAdapter(adapter);
	}

	@Override
	protected boolean isReadyForPullStart() {
		ListView lv = mRefreshableView;
		// An empty list, or one not yet laid out, counts as being at both ends.
		if (lv.getCount() == 0 || lv.getChildCount() == 0) return true;
		// At the top only when item 0 is shown and its top is not scrolled above the list's top
		// padding.
		return lv.getFirstVisiblePosition() == 0 && lv.getChildAt(0).getTop() >= lv.getPaddingTop();
	}

	@Override
	protected boolean isReadyForPullEnd() {
		ListView lv = mRefreshableView;
		if (lv.getCount() == 0 || lv.getChildCount() == 0) return true;
		View last = lv.getChildAt(lv.getChildCount() - 1);
		// At the end only when the last item is shown and its bottom is within the list's bottom
		// padding.
		return lv.getLastVisiblePosition() == lv.getCount() - 1 && last.getBottom() <= lv.getHeight() - lv.getPaddingBottom();
	}
}
