/*
 * A PopupWindow that inflates its layout, takes its size from the subclass's getLayoutParam_Width
 * and getLayoutParam_Height, and sends clicks on views registered with setListener to a single
 * BaseDialogClickListener before it dismisses itself.
 */
package base.view.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * Popup menu built from a layout. A click on a view registered with setListener goes to the
 * BaseDialogClickListener and closes the popup; a touch outside closes it too.
 */
public abstract class BasePopupWindowUserConfig extends PopupWindow implements View.OnClickListener {

	public Context popContext;
	private final BaseDialogClickListener mListener;

	public BasePopupWindowUserConfig(Context context, int layoutId, BaseDialogClickListener listener) {
		super(context);
		mListener = listener;
		setContentView(LayoutInflater.from(context).inflate(layoutId, null));
		// These are called from the constructor, so subclass fields are not yet set when they run.
		setWidth(getLayoutParam_Width());
		setHeight(getLayoutParam_Height());
		setFocusable(true);
		setOutsideTouchable(true);
		// Focusable and outside-touchable with a background lets a touch outside close the popup;
		// the transparent colour keeps the layout's own look.
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}

	public abstract int getLayoutParam_Width();

	public abstract int getLayoutParam_Height();

	public void setListener(int id) {
		getContentView().findViewById(id).setOnClickListener(this);
	}

	public void setText(int id, String text) {
		((TextView) getContentView().findViewById(id)).setText(text);
	}

	public void setImageResource(int id, int resId) {
		((ImageView) getContentView().findViewById(id)).setImageResource(resId);
	}

	@Override
	public void onClick(View v) {
		// The view's tag lets one listener tell the registered views apart.
		if (mListener != null) mListener.onDialogItemClick(v, v.getTag());
		dismiss();
	}
}
