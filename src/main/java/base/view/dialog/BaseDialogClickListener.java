package base.view.dialog;

import android.view.View;

/** Click on a registered view of a dialog or popup; tag is the view's tag. */
public interface BaseDialogClickListener {
	void onDialogItemClick(View v, Object tag);
}
