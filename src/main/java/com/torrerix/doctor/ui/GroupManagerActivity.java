/*
 * Shows one group's name, description and type from the "GROUP_ITEM_KEY" extra and fills a grid
 * with its members fetched from the server. Two extra cells are always appended after the members:
 * an add cell (accountType 2) and a delete-mode cell (accountType 3). Tapping a header row opens
 * the edit screen (request 1000), and its result replaces groupItem and redraws the labels. The
 * add cell opens the add-member screen (request 1002), and its result reloads the members. The
 * adapter's isDeleteMode flag decides whether tapping a member deletes it, and the delete button
 * removes the whole group and announces it on EventBus.
 */
package com.torrerix.doctor.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.library.baseioc.annotation.InjectLayer;
import base.library.baseioc.annotation.view.InjectAll;
import base.library.baseioc.annotation.view.InjectView;
import base.view.menutopview.MenuTopListener;

import baseconfig.tools.ToastUtil;

import com.torrerix.YktHttp;
import com.torrerix.common.CommonResult;
import com.torrerix.common.doctor.ResidentItemBean;
import com.torrerix.common.eventbusentry.GroupChangedEvent;
import com.torrerix.common.group.GetGroupMemberResult;
import com.torrerix.common.group.GroupItemBean;
import com.torrerix.config.ConfigApplication;
import com.torrerix.config.IntentFactory;
import com.torrerix.doctor.R;
import com.torrerix.doctor.adapter.GroupMemberGridAdapter;
import com.torrerix.doctor.view.GroupMemberGridView;

import config.http.JsonHttpHandler;
import config.ui.BaseAppActivity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

@InjectLayer(R.layout.group_manager_activity_lay)
public class GroupManagerActivity extends BaseAppActivity implements MenuTopListener{

	/**
	 * Source of the current user ID sent with the member-list and group-delete requests.
	 */
	ConfigApplication app = ConfigApplication.getApplication();
	
	@InjectAll
	Views views;
	/**
	 * Type labels indexed directly by groupItem.groupType; loaded in onCreate before any label is
	 * set.
	 */
	private String[] groupTypeNames;
	
	private GroupItemBean groupItem;
	
	/**
	 * The one list handed to the adapter; it is final so it is never swapped out, and every change
	 * to it is followed by notifyDataSetChanged.
	 */
	private final ArrayList<ResidentItemBean> groupMembers = new ArrayList<ResidentItemBean>();
	private GroupMemberGridAdapter mAdapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mymenutop.setCenterText("群组管理");
		
		groupTypeNames = getResources().getStringArray(R.array.group_type);
		
		// Without this extra nothing below can work, so the screen finishes before any view is
		// wired.
		groupItem = (GroupItemBean) getIntent().getSerializableExtra("GROUP_ITEM_KEY");
		
		if(groupItem == null){
			finish();
			
		}else{
			views.groupName.setText(groupItem.groupName);
			views.groupDes.setText(groupItem.groupDescribe);
			// groupType is used as an array index, e.g. groupType 1 shows the second entry of
			// R.array.group_type.
			views.groupType.setText(groupTypeNames[groupItem.groupType]);

			views.groupDesView.setOnClickListener(myClickListener);
			views.groupNameView.setOnClickListener(myClickListener);
			views.groupTypeView.setOnClickListener(myClickListener);
			views.deleteBtn.setOnClickListener(myClickListener);
			
			mAdapter = new GroupMemberGridAdapter(mContext, groupMembers);
			views.gridView.setAdapter(mAdapter);
			views.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					ResidentItemBean item = (ResidentItemBean) mAdapter.getItem(position);
					
					if(item != null){
						// Types 2 and 3 are the operation cells added by addOperateItem; any other
						// type is a real member.
						if(item.accountType == 2){
							
							Intent intent = IntentFactory.getGroupAddMemberActivity();
							intent.putExtra("GROUP_ITEM_KEY", groupItem);
							startActivityForResult(intent, 1002);

						}else if(item.accountType == 3){
							
							mAdapter.isDeleteMode = true;
							mAdapter.notifyDataSetChanged();
							
						}else{
							
							// Outside delete mode, a tap on a member does nothing.
							if(mAdapter.isDeleteMode){
								deleteGroupMember(item.residentId);
							}
						}
					}
				}
			});
			
			// A touch on empty grid space leaves delete mode and redraws, so the members return to
			// normal display.
			views.gridView.setOnTouchInvalidPositionListener(new GroupMemberGridView.OnTouchInvalidPositionListener() {
				
				@Override
				public boolean onTouchInvalidPosition(int action) {
					mAdapter.isDeleteMode = false;
					mAdapter.notifyDataSetChanged();
					return false;
				}
			});
			
			loadData();
		}
	}

	/**
	 * 添加 新增 删除按钮
	 */
	private void addOperateItem(){
		// Added after the member list so the add and delete cells always sit last; loadData clears
		// the list first, so they are never duplicated.
		ResidentItemBean item = new ResidentItemBean();
		item.accountType = 2;
		groupMembers.add(item);
		
		item = new ResidentItemBean();
		item.accountType = 3;
		groupMembers.add(item);
		
		mAdapter.notifyDataSetChanged();
	}
	
	/**
	 * 获取群组成员
	 */
	private void loadData(){
		
		YktHttp.addressGetResident(app.getUserID(), 
				groupItem.groupId+"", "")
		.doHttp(GetGroupMemberResult.class, new JsonHttpHandler() {
			
			@Override
			public void httpCallBack(Object resultObject, String resultString,
					int code) {
				GetGroupMemberResult result = (GetGroupMemberResult) resultObject;
				
				// A failed call, a ret other than 1 or a null residentList leaves the current grid
				// untouched.
				if(result != null && result.ret == 1){
					
					if(result.residentList != null){
						// Clear, copy, then append: a result with 3 residents gives a list of 5,
						// whose last two items are the operation cells.
						groupMembers.clear();
						groupMembers.addAll(result.residentList);
						addOperateItem();
						mAdapter.notifyDataSetChanged();
					}
				}
			}
		});
	}
	
	private final View.OnClickListener myClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// All three header rows open the same edit screen, passing the current group.
			if(v.getId() == R.id.groupNameView || v.getId() == R.id.groupTypeView || v.getId() == R.id.groupDesView){
				
				Intent intent = IntentFactory.getCreateResidentGroupActivity();
				intent.putExtra("GROUP_ITEM_KEY", groupItem);
				startActivityForResult(intent, 1000);
				
			}else if(v.getId() == R.id.deleteBtn){
				
				deleteGroup();
			}
		}
	};
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// 1000 brings back an edited group whose labels are redrawn; 1002 means members may have
		// changed, so the list is fetched again.
		if(requestCode == 1000 && resultCode == Activity.RESULT_OK){
			
			if(data != null){
				groupItem = (GroupItemBean) data.getSerializableExtra("GROUP_ITEM_KEY");
				views.groupName.setText(groupItem.groupName);
				views.groupDes.setText(groupItem.groupDescribe);
				views.groupType.setText(groupTypeNames[groupItem.groupType]);
			}
			
		}else if(requestCode == 1002 && resultCode == Activity.RESULT_OK){
			
			loadData();
		}
	}
	
	private void deleteGroupMember(final String userId){
		
		YktHttp.addressDeletedResident(userId+"", groupItem.groupId+"")
		.doHttp(CommonResult.class, new JsonHttpHandler() {
			
			@Override
			public void httpCallBack(Object resultObject, String resultString,
					int code) {
				CommonResult result = (CommonResult) resultObject;
				
				if(result != null && result.ret == 1){
					
					// Matching is by residentId and only the first match is removed; the break is
					// required because removing from the list inside a for-each loop would throw
					// ConcurrentModificationException on the next step.
					for(ResidentItemBean bean : groupMembers){
						if(userId.equals(bean.residentId)){
							groupMembers.remove(bean);
							mAdapter.notifyDataSetChanged();
							break;
						}
					}
					
					// The success toast depends only on the server result, even if no local item
					// matched.
					ToastUtil.makeShortToast(mContext, "删除成功");
					
				}else{
					ToastUtil.makeShortToast(mContext, "删除失败");
				}
			}
		});
	}
	
	private void deleteGroup(){
		
		YktHttp.addressDeleteGroup(app.getUserID(), 
				groupItem.groupId+"")
		.doHttp(CommonResult.class, new JsonHttpHandler() {
			
			@Override
			public void httpCallBack(Object resultObject, String resultString,
					int code) {
				CommonResult result = (CommonResult) resultObject;
				
				if(result != null && result.ret == 1){
					
					ToastUtil.makeShortToast(mContext, "删除成功");
					
					// isDeleteGroup tells subscribers that the group is gone rather than changed;
					// the screen finishes after posting.
					GroupChangedEvent event = new GroupChangedEvent();
					event.isDeleteGroup = true;
					EventBus.getDefault().post(event);
					finish();
					
				}else{
					ToastUtil.makeShortToast(mContext, "删除失败");
				}
			}
		});
	}
	
	class Views{
		
		@InjectView(id = R.id.groupName)
		TextView groupName;
		
		@InjectView(id = R.id.groupType)
		TextView groupType;
		
		@InjectView(id = R.id.groupDes)
		TextView groupDes;
		
		@InjectView(id = R.id.gridView)
		GroupMemberGridView gridView;
		
		@InjectView(id = R.id.deleteBtn)
		Button deleteBtn;
		
		@InjectView(id = R.id.groupNameView)
		LinearLayout groupNameView;
		
		@InjectView(id = R.id.groupTypeView)
		LinearLayout groupTypeView;
		
		@InjectView(id = R.id.groupDesView)
		LinearLayout groupDesView;
	}

	@Override
	public void onMenuTopClick(View v, int vID) {
		if(vID == R.id.menutop_left){
			finish();
		}
	}
	
}
