package base.view.dialog;

import android.support.v4.app.DialogFragment;
import android.view.Gravity;

/** DialogFragment whose window sits at the bottom of the screen. */
public class BaseDialogFragmentBottom extends DialogFragment {

	@Override
	public void onStart() {
		super.onStart();
		getDialog().getWindow().setGravity(Gravity.BOTTOM);
	}
}
