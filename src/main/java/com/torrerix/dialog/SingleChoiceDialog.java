package com.torrerix.dialog;

import java.util.List;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import base.library.baseioc.extend.StringValueOnUIShow;
import base.view.dialog.BaseDialogUserConfig;
import base.view.dialog.SingleChoiceDialogListener;

import com.torrerix.library.R;

/**
 * List of items to pick one from. Items show getUIStringValue() when they implement
 * StringValueOnUIShow, else toString(); the current item's image is selected. Picking an item
 * other than the current one (or any item with setSameCallBack(true)) calls the listener.
 */
public class SingleChoiceDialog<T> extends BaseDialogUserConfig implements AdapterView.OnItemClickListener {

	/**
	 * Held by reference and read on every adapter call; a null list makes getCount report 0, so
	 * nothing is drawn.
	 */
	private final List<T> mList;
	private final SingleChoiceDialogListener mChoiceListener;
	/**
	 * All four ids stay 0 until setListViewLayout runs; getView and onItemClick rely on them being
	 * set first.
	 */
	private int listId, itemLayoutId, textId, imageId;
	/**
	 * -1 means no row is picked, so the first click on any row counts as a change.
	 */
	private int mCurrentIndex = -1;
	/**
	 * When true, a tap on the row that is already picked still reaches the listener.
	 */
	private boolean isSameCallBack;

	/**
	 * Adapter over mList; row ids are just positions, and the picked row is derived from
	 * mCurrentIndex on each draw.
	 */
	private final BaseAdapter mAdapter = new BaseAdapter() {
		public int getCount() {
			return mList == null ? 0 : mList.size();
		}

		public Object getItem(int position) {
			return mList.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View view, ViewGroup parent) {
			// Recycled rows are reused as given, so text and selection are set again on every
			// call.
			if (view == null) view = LayoutInflater.from(getContext()).inflate(itemLayoutId, parent, false);
			Object o = mList.get(position);
			((TextView) view.findViewById(textId)).setText(o instanceof StringValueOnUIShow ? ((StringValueOnUIShow) o)
					.getUIStringValue() : String.valueOf(o));
			View image = view.findViewById(imageId);
			// The image view is optional in a row layout; when present, only the row equal to
			// mCurrentIndex is marked selected, and all others are cleared.
			if (image != null) image.setSelected(position == mCurrentIndex);
			return view;
		}
	};

	public SingleChoiceDialog(Context context, List<T> list, SingleChoiceDialogListener listener) {
		this(context, R.layout.single_choice_dialog_layout, list, listener);
		// The default layout names its list and row views here, which also attaches the adapter
		// and click handler.
		setListViewLayout(R.id.dialog_list, R.layout.dialog_list_item_layout, R.id.dialog_listitem_text, R.id.dialog_listitem_image);
		setAutoDismiss(R.id.dialog_main);
		// Registering dialog_list makes a pick close the dialog through the check in onItemClick.
		setAutoDismiss(R.id.dialog_list);
	}

	/** With a layout of its own the caller names its list and row views with setListViewLayout. */
	public SingleChoiceDialog(Context context, int layoutId, List<T> list, SingleChoiceDialogListener listener) {
		// Only the layout, size, list and listener are set here; this constructor does not call
		// setListViewLayout, so the caller must.
		super(context, layoutId, R.style.dialogStyle_floating_bgdark);
		// Width is 80% of the screen, e.g. 1080 px gives 864 px.
		setDialogLayoutParams((int) (context.getResources().getDisplayMetrics().widthPixels * 0.8f), ViewGroup.LayoutParams.WRAP_CONTENT);
		mList = list;
		mChoiceListener = listener;
	}

	public void setListViewLayout(int listId, int itemLayoutId, int textId, int imageId) {
		this.listId = listId;
		this.itemLayoutId = itemLayoutId;
		this.textId = textId;
		this.imageId = imageId;
		// listId must name a ListView in the dialog's layout, or the cast and the calls below
		// fail.
		ListView listView = (ListView) findViewById(listId);
		listView.setAdapter(mAdapter);
		listView.setOnItemClickListener(this);
	}

	public void setSameCallBack(boolean sameCallBack) {
		isSameCallBack = sameCallBack;
	}

	/**
	 * Any int is stored; an index outside the list just leaves every row unselected. The adapter
	 * is refreshed so the mark moves at once.
	 */
	public void setCurrentIndex(int index) {
		mCurrentIndex = index;
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Compared before the index is overwritten. Example: current 2, tap 2 gives false; tap 4
		// gives true.
		boolean changed = position != mCurrentIndex;
		setCurrentIndex(position);
		// Runs after the index is stored, so the rows already show the new pick when the listener
		// is called.
		if ((changed || isSameCallBack) && mChoiceListener != null) mChoiceListener.onItemChoice(view, position, mList.get(position));
		// The dialog closes only if the list's id was registered with setAutoDismiss, as the
		// three-argument constructor does.
		if (dismissIds.contains(listId)) dismiss();
	}
}
