/*
 * Packs the items into ListView rows. calLines greedily fills lines of item indexes no wider than
 * maxPerlineWidth, each line is one adapter row, and getView fills a reused row layout with each
 * item's view. The line table is built on the first getCount or getItem and dropped by
 * notifyDataSetChanged, so that call must follow any change to listDatas or to item widths.
 */
package base.library.baseioc.extend;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.torrerix.library.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 流式标签适配器: the items flow into rows of a ListView, as many per row as fit in
 * maxPerlineWidth (px). The subclass gives each item's width and view.
 */
public abstract class DynamicAdapter<T> extends android.widget.BaseAdapter {
	protected Context mContext;
	protected LayoutInflater mInflater;
	protected List<T> listDatas;
	protected int maxPerlineWidth;
	/** item indexes of each row */
	private List<List<Integer>> lines;

	public DynamicAdapter(Context context, int maxPerlineWidth, List<T> listDatas) {
		this.mContext = context;
		this.mInflater = LayoutInflater.from(context);
		this.maxPerlineWidth = maxPerlineWidth;
		this.listDatas = listDatas;
	}

	/** Width in px that item index takes in a row */
	public abstract int calDynamicItemWidth(int index);

	public abstract View getDynamicItemView(int index);

	private void calLines() {
		lines = new ArrayList<List<Integer>>();
		List<Integer> line = null;
		int used = 0;
		int size = listDatas == null ? 0 : listDatas.size();
		for (int i = 0; i < size; i++) {
			int width = calDynamicItemWidth(i);
			// A new line starts when the item would overflow the current line, but never while the
			// line is empty, so an item wider than maxPerlineWidth gets a line of its own; e.g.
			// max 300 with widths 120, 150 and 80 gives lines [0,1] and [2], since 270+80 > 300.
			if (line == null || (used + width > maxPerlineWidth && !line.isEmpty())) {
				line = new ArrayList<Integer>();
				lines.add(line);
				used = 0;
			}
			line.add(i);
			used += width;
		}
	}

	@Override
	public void notifyDataSetChanged() {
		// Clearing the table makes the next getCount rebuild it from the current data.
		lines = null;
		super.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		if (lines == null) calLines();
		return lines.size();
	}

	@Override
	public Object getItem(int position) {
		if (lines == null) calLines();
		return lines.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) convertView = mInflater.inflate(R.layout.common_dynamicadapter_item, parent, false);
		LinearLayout lineLayout = (LinearLayout) convertView.findViewById(R.id.dynamic_linearlayout);
		// A recycled row still holds the views of its earlier line, so they are removed before
		// this line's items are added.
		lineLayout.removeAllViews();
		for (int index : (List<Integer>) getItem(position)) {
			lineLayout.addView(getDynamicItemView(index));
		}
		return convertView;
	}
}
