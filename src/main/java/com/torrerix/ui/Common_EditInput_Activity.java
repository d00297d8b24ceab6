/*
 * Shows one editable field shaped by the EditTextModel from the launch extras, or by a default
 * model when there is none. The save button checks the trimmed text against the model's minimum
 * length before handing the field to the subclass's doEditInputDone. The back button closes the
 * page without saving.
 */
package com.torrerix.ui;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.widget.EditText;

import base.library.baseioc.iocutil.BaseUtil;
import base.view.menutopview.MenuTopListener;

import baseconfig.tools.ToastUtil;

import com.torrerix.common.model.EditTextModel;
import com.torrerix.library.R;

import config.ui.BaseAppActivity;

/**
 * 单项输入：按EditTextModel设置输入框，右上角"保存"交给doEditInputDone
 */
public abstract class Common_EditInput_Activity extends BaseAppActivity implements MenuTopListener {

	private EditText valueET;
	private EditTextModel model;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setInitContentView(R.layout.common_editinput_lay);
		model = BaseUtil.serializableGet(mBundle, EditTextModel.class);
		if (model == null) {
			model = new EditTextModel();
		}
		mymenutop.setCenterText(model.title);
		mymenutop.setRightText("保存");
		valueET = (EditText) findViewById(R.id.valueET);
		valueET.setInputType(model.inputType);
		if (!TextUtils.isEmpty(model.digits)) {
			valueET.setKeyListener(DigitsKeyListener.getInstance(model.digits));
			// setKeyListener replaces the field's input type with the digits listener's own, so
			// the model's type is put back as the raw type. This keeps its keyboard while only the
			// listed characters are accepted, and it must come after setKeyListener.
			valueET.setRawInputType(model.inputType);
		}
		valueET.setSingleLine(model.isSingleLine);
		if (!model.isSingleLine) {
			valueET.setMinLines(5);
		}
		// Zero or a negative maxLength means no limit; the new filter array replaces any filters
		// the layout set.
		if (model.maxLength > 0) {
			valueET.setFilters(new InputFilter[] { new InputFilter.LengthFilter(model.maxLength) });
		}
		valueET.setText(model.defaultValue);
		// Puts the cursor after the preset text.
		valueET.setSelection(valueET.length());
	}

	@Override
	public void onMenuTopClick(View v, int vID) {
		if (vID == R.id.menutop_left) {
			finish();
		} else if (vID == R.id.menutop_right) {
			// The check counts trimmed characters: with minLength 2, " a " trims to "a" (1
			// character), so the toast shows instead of saving.
			if (valueET.getText().toString().trim().length() < model.minLength) {
				ToastUtil.makeShortToast(mContext, "至少输入" + model.minLength + "个字");
			} else {
				doEditInputDone(valueET);
			}
		}
	}

	/** 保存输入的内容 */
	protected abstract void doEditInputDone(EditText edit_content);
}
