/*
 * Holds the context and a LayoutInflater made from it, for list adapters whose subclasses keep
 * their own data and build their own rows.
 */
package base.library.baseioc.adapter;

import android.content.Context;
import android.view.LayoutInflater;

/** 适配器基类: the subclass keeps its own data */
public abstract class BaseAdapter_App extends android.widget.BaseAdapter {
	protected Context mContext;
	protected LayoutInflater mInflater;

	public BaseAdapter_App(Context context) {
		this.mContext = context;
		this.mInflater = LayoutInflater.from(context);
	}
}
