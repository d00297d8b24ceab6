/*
 * Lets the user create a new group or edit an existing one, with the group type picked from a
 * single-choice dialog built from a string-array resource. onCreate builds the type list and
 * dialog, wires the click listener, and, when the intent carries a GroupItemBean under
 * "GROUP_ITEM_KEY", prefills the form and switches to edit mode. The confirm button checks the
 * name and type fields, then calls updateGroup when groupItem is set and createGroup otherwise.
 * groupType is shared state: the dialog callback or the prefill writes it, and both requests send
 * it as a string. A successful update returns the new item to the caller and posts a
 * GroupChangedEvent, a successful create opens the add-member screen, and a failure shows the
 * server's message or a fixed text.
 */
package com.torrerix.doctor.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import base.library.baseioc.annotation.InjectLayer;
import base.library.baseioc.annotation.view.InjectAll;
import base.library.baseioc.annotation.view.InjectView;
import base.view.dialog.SingleChoiceDialogListener;
import base.view.menutopview.MenuTopListener;

import baseconfig.tools.ToastUtil;

import com.alibaba.fastjson.JSON;
import com.torrerix.YktHttp;
import com.torrerix.common.ErrorResult;
import com.torrerix.common.eventbusentry.GroupChangedEvent;
import com.torrerix.common.group.AddGroupResult;
import com.torrerix.common.group.GroupItemBean;
import com.torrerix.common.group.GroupTypeBean;
import com.torrerix.config.ConfigApplication;
import com.torrerix.config.IntentFactory;
import com.torrerix.dialog.SingleChoiceDialog;
import com.torrerix.doctor.R;

import config.http.JsonHttpHandler;
import config.ui.BaseAppActivity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

@InjectLayer(value = R.layout.create_resident_group_activity_lay)
public class CreateResidentGroupActivity extends BaseAppActivity implements MenuTopListener {
	@InjectAll
	Views views;

	ConfigApplication app = ConfigApplication.getApplication();
	/**
	 * Array index, GroupTypeBean.typeId and the value sent to the server are all the same number,
	 * e.g. picking index 2 shows groupTypeNames[2] and sends "2".
	 */
	private String[] groupTypeNames;
	private final ArrayList<GroupTypeBean> groupTypeList = new ArrayList<GroupTypeBean>();
	private SingleChoiceDialog<GroupTypeBean> groupTypeDialog;

	private GroupItemBean groupItem;//群组信息，新建，或更新
	/**
	 * Stays 0 until a type is chosen or prefilled, so 0 is both the default and a real type index.
	 */
	private int groupType;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		groupTypeNames = this.getResources().getStringArray(R.array.group_type);
		
		// Cleared before rebuilding so the list holds exactly one bean per array entry, each with
		// typeId equal to its index.
		groupTypeList.clear();
		for (int i = 0; i < groupTypeNames.length; i++) {
			GroupTypeBean bean = new GroupTypeBean();
			bean.typeId = i;
			bean.typeName = groupTypeNames[i];
			groupTypeList.add(bean);
		}
		
		if(groupTypeDialog == null){
			// The chosen item index is used directly as groupType and as an index into
			// groupTypeNames, which relies on the dialog listing groupTypeList in order.
			groupTypeDialog = new SingleChoiceDialog<GroupTypeBean>(mContext, groupTypeList, new SingleChoiceDialogListener() {
				
				@Override
				public void onItemChoice(View inflateItemView, int item, Object itemData) {
					groupType=item;
					views.groupType.setText(groupTypeNames[item]);
				}
			});
			groupTypeDialog.setText(R.id.dialog_title, "群组类型");
			groupTypeDialog.setSameCallBack(true);
		}
		
		
		
		views.groupType.setOnClickListener(myClickListener);
		views.confirmBtn.setOnClickListener(myClickListener);
		
		groupItem = (GroupItemBean)this.getIntent().getSerializableExtra("GROUP_ITEM_KEY");
		if(groupItem!=null){
			mymenutop.setCenterText("更新群组");
			views.groupName.setText(groupItem.groupName);
			views.groupDes.setText(groupItem.groupDescribe);
			// groupItem.groupType indexes the resource array, so it must lie between 0 and
			// length-1 or this line throws ArrayIndexOutOfBoundsException.
			views.groupType.setText(groupTypeNames[groupItem.groupType]);
			groupType = groupItem.groupType;
		}else{
			mymenutop.setCenterText("新建群组");
		}
	}
	
	private void updateGroup(){
		// Field texts are read at send time, and groupId and groupType are turned into strings by
		// concatenation, e.g. groupType 1 becomes "1".
		YktHttp.addressUpdateGroup(app.getUserID(), ""+groupItem.groupId, groupType+"", views.groupName.getText().toString(), views.groupDes.getText().toString()).doHttp(AddGroupResult.class, new JsonHttpHandler() {
			@Override
			public void httpCallBack(Object resultObject, String resultString, int httpCode) {
				AddGroupResult result = (AddGroupResult) resultObject;
				// Success needs ret equal to 1 and a non-null result item; every other response
				// falls through to error parsing of the raw body.
				if (result != null && result.ret==1 && result.result!=null) {
					Intent intent = new Intent();
					intent.putExtra("GROUP_ITEM_KEY", result.result);
					// The caller gets the updated item back through the result intent, while other
					// subscribers learn of the change through the event.
					setResult(RESULT_OK, intent);
					GroupChangedEvent event = new GroupChangedEvent();
					event.groupItem = result.result;
					EventBus.getDefault().post(event);
					finish();
				} else {
					// The raw response is parsed as an ErrorResult; only when that yields null is
					// the fixed failure text shown.
					ErrorResult errorResult = JSON.parseObject(resultString, ErrorResult.class);
					if(errorResult!=null){
						ToastUtil.makeShortToast(mContext, errorResult.msg);
					}else{
						ToastUtil.makeShortToast(mContext, "群组修改失败");
					}
				}
			}
		});
	}
	
	private void createGroup(){
		YktHttp.addressAddGroup(app.getUserID(), views.groupName.getText().toString(), groupType+"", views.groupDes.getText().toString()).doHttp(AddGroupResult.class, new JsonHttpHandler() {
			@Override
			public void httpCallBack(Object resultObject, String resultString, int httpCode) {
				AddGroupResult result = (AddGroupResult) resultObject;
				if (result != null && result.ret==1 && result.result!=null) {
					// After creation the user goes straight to adding members, with the new item
					// under the same key, and this form is finished so Back does not return to it.
					Intent intent = IntentFactory.getGroupAddMemberActivity();
					intent.putExtra("GROUP_ITEM_KEY", result.result);
					startActivity(intent);
					finish();
				} else {
					ErrorResult errorResult = JSON.parseObject(resultString, ErrorResult.class);
					if(errorResult!=null){
						ToastUtil.makeShortToast(mContext, errorResult.msg);
					}else{
						ToastUtil.makeShortToast(mContext, "创建群组失败");
					}
				}
			}
		});
	}
	
	private final View.OnClickListener myClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.groupType) {
				if(groupTypeDialog!=null){
					// Preselects the current groupType so the dialog opens on the last choice, or
					// on index 0 if none was made.
					groupTypeDialog.setCurrentIndex(groupType);
					groupTypeDialog.show();
				}
			}else if(v.getId() == R.id.confirmBtn){
				if(TextUtils.isEmpty(views.groupName.getText().toString())){
					ToastUtil.makeShortToast(mContext, "请输入群组名称");
				}else if(TextUtils.isEmpty(views.groupType.getText().toString())){
					ToastUtil.makeShortToast(mContext, "请输入群组类型");
				}else if(groupItem!=null){//修改
					updateGroup();
				}else{//新建
					createGroup();
				}
			}
		}
	};

	@Override
	public void onMenuTopClick(View view, int id) {
		if (id == R.id.menutop_left) {
			finish();
		}
	}

	class Views {

		@InjectView(id = R.id.groupName)
		EditText groupName;

		@InjectView(id = R.id.groupDes)
		EditText groupDes;

		@InjectView(id = R.id.groupType)
		TextView groupType;

		@InjectView(id = R.id.confirmBtn)
		Button confirmBtn;
	}
}
