package base.view.dialog;

import java.util.ArrayList;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

/**
 * Dialog built from a layout and a style. Views registered with setListener / setListenerCancle
 * report their clicks to the BaseDialogClickListener; cancel views and, with setAutoDismiss(true),
 * listener views then close the dialog. Views registered with setAutoDismiss(id) just close it.
 */
public class BaseDialogUserConfig extends Dialog implements View.OnClickListener {

	private BaseDialogClickListener mListener;
	private boolean isAutoDismiss;
	private final ArrayList<Integer> listenIds = new ArrayList<Integer>(), cancleIds = new ArrayList<Integer>();
	protected final ArrayList<Integer> dismissIds = new ArrayList<Integer>();

	public BaseDialogUserConfig(Context context, int layoutId, int styleId) {
		super(context, styleId);
		setContentView(layoutId);
	}

	public void setBaseDialogClick(BaseDialogClickListener listener) {
		mListener = listener;
	}

	public void setDialogLayoutParams(int width, int height) {
		getWindow().setLayout(width, height);
	}

	/** true: a click on a setListener view also closes the dialog. */
	public void setAutoDismiss(boolean autoDismiss) {
		isAutoDismiss = autoDismiss;
	}

	/** A click on this view closes the dialog without a callback (lists: a picked item closes it). */
	public void setAutoDismiss(int id) {
		dismissIds.add(id);
		View v = findViewById(id);
		if (!(v instanceof AdapterView)) v.setOnClickListener(this);
	}

	public void setListenerCancle(int id) {
		cancleIds.add(id);
		setListener(id);
	}

	public void setListener(int id) {
		listenIds.add(id);
		findViewById(id).setOnClickListener(this);
	}

	public void setText(int id, String text) {
		((TextView) findViewById(id)).setText(text);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		boolean listen = listenIds.contains(id);
		if (listen && mListener != null) mListener.onDialogItemClick(v, v.getTag());
		if (!listen || isAutoDismiss || cancleIds.contains(id)) dismiss();
	}
}
