/*
 * Floating dialog with a title, a unit label and an edit field. The caller supplies both texts and
 * the click listener, so the caller decides what submit and cancel do. The caller reads the typed
 * value with getEditTextContent.
 */
package com.torrerix.doctor.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.TextView;

import base.library.basetools.DisplayUtil;
import base.view.dialog.BaseDialogClickListener;
import base.view.dialog.BaseDialogUserConfig;

import com.torrerix.doctor.R;

public class ServiceItemEditDialog extends BaseDialogUserConfig {
	private final EditText dialogEditView;
	private final TextView dialogTitle;
	private final TextView dialogTitleUnit;
	
	

	public ServiceItemEditDialog(Context mContext,String title,String titleUnit,BaseDialogClickListener listener) {
		super(mContext, R.layout.service_edit_dialog_lay,
				R.style.dialogStyle_floating_bgdark);
		setDialogLayoutParams((int) (DisplayUtil.getDisplayWidth(mContext) * 0.8f), LayoutParams.WRAP_CONTENT);
		setBaseDialogClick(listener);

		setAutoDismiss(true);
		setAutoDismiss(R.id.dialog_main);
		setListenerCancle(R.id.dialog_cancle);
		setListener(R.id.dialog_submit);
		// These lookups only work after the super constructor has set the service edit layout as
		// the content.
		dialogEditView = (EditText) findViewById(R.id.dialogEditView);
		dialogTitle=(TextView) findViewById(R.id.dialogTitle);
		dialogTitle.setText(title);
		dialogTitleUnit=(TextView) findViewById(R.id.dialogTitleUnit);
		dialogTitleUnit.setText(titleUnit);
	}
	
	/**
	 * Returns the raw text as typed. It is not trimmed or checked, and it can be empty if the user
	 * cleared the field.
	 */
	public String getEditTextContent(){
		return dialogEditView.getText().toString();
	}
	
	/**
	 * Null or empty content shows "0" instead. In both cases the cursor is put after the last
	 * character, so "15" puts it at 2 and the fallback "0" puts it at 1.
	 */
	public void setEditTextContent(String content){
		if(TextUtils.isEmpty(content)){
			dialogEditView.setText("0");
			dialogEditView.setSelection(1);
		}else{
			dialogEditView.setText(content);
			dialogEditView.setSelection(content.length());	
		}
	}
	
}
