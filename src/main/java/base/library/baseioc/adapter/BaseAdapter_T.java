/*
 * Backs a list adapter with a List of items, one row per item; subclasses supply getView and read
 * items from listDatas.
 */
package base.library.baseioc.adapter;

import android.content.Context;
import android.view.LayoutInflater;

import java.util.List;

/** 列表适配器: one row per item of listDatas */
public abstract class BaseAdapter_T<T> extends android.widget.BaseAdapter {
	protected Context mContext;
	protected LayoutInflater mInflater;
	protected List<T> listDatas;

	public BaseAdapter_T(Context context, List<T> listDatas) {
		this.mContext = context;
		this.mInflater = LayoutInflater.from(context);
		this.listDatas = listDatas;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list shows no rows instead of failing.
		return listDatas == null ? 0 : listDatas.size();
	}

	@Override
	public Object getItem(int position) {
		return listDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the row id.
		return position;
	}
}
