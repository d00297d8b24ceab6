package base.view.dialog;

import android.view.View;

/** An item of a single-choice list was picked: its row view, position and data. */
public interface SingleChoiceDialogListener {
	void onItemChoice(View v, int position, Object item);
}
