/*
 * Shows the signed-in doctor's resident groups in a list and opens a group chat screen when a row
 * is tapped. onCreate registers with the default EventBus and onDestroy unregisters. In between, a
 * GroupChangedEvent either patches a matching row in place or, on deletion, reloads the whole
 * list. The top-right button starts the create-group screen for result with request code 100, and
 * any result for that code reloads. Every reload calls doHttpGetResidentGroup with "0", which
 * refills listDatas, the list the adapter shares.
 */
package com.torrerix.doctor.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import base.library.baseioc.annotation.util.InjectUtil;
import base.library.baseioc.annotation.view.InjectAll;
import base.library.baseioc.annotation.view.InjectView;
import base.view.menutopview.MenuTopListener;

import com.torrerix.YktHttp;
import com.torrerix.common.doctor.ResidentManageBean;
import com.torrerix.common.eventbusentry.GroupChangedEvent;
import com.torrerix.common.group.GetGroupResult;
import com.torrerix.common.group.GroupItemBean;
import com.torrerix.config.ConfigApplication;
import com.torrerix.config.IntentFactory;
import com.torrerix.doctor.R;
import com.torrerix.doctor.adapter.ResidentGroupListAdapter;

import config.http.JsonHttpHandler;
import config.ui.BaseAppActivity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class ResidentGroupListActivity extends BaseAppActivity implements MenuTopListener {
	class Views {
		@InjectView(id = R.id.myListView)
		ListView myListView;
		@InjectView(id = R.id.groupNum)
		TextView groupNum;
	}

	@InjectAll
	private Views views;
	private final ConfigApplication app = ConfigApplication.getApplication();
	private final ArrayList<GroupItemBean> listDatas = new ArrayList<GroupItemBean>();
	private ArrayList<ResidentManageBean> listResident;
	private ResidentGroupListAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registration must happen before any GroupChangedEvent can be delivered, and it is paired
		// with the unregister in onDestroy.
		EventBus.getDefault().register(this);
		setInitContentView(R.layout.resident_grouplist_lay);
		mymenutop.setCenterText("居民群组");
		mymenutop.setRightImage(R.drawable.chat_add);

		// The adapter is given listDatas itself, so a refresh works by clearing and refilling that
		// list, then notifying.
		mAdapter = new ResidentGroupListAdapter(mContext, listDatas);
		views.myListView.setAdapter(mAdapter);
		doHttpGetResidentGroup("0");

		views.myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// A null item starts no screen.
				GroupItemBean item = (GroupItemBean) mAdapter.getItem(position);
				if (item != null) {
					Intent intent = IntentFactory.getGroupCreateChatActivity();
					intent.putExtra("GROUP_ITEM_KEY", item);
					startActivity(intent);
				}

			}
		});
	}

	/**
	 * EventBus calls methods named onEventMainThread on the main thread, which is why the adapter
	 * can be notified here directly.
	 */
	public void onEventMainThread(GroupChangedEvent event) {
		if (event != null && event.groupItem != null) {
			for (GroupItemBean item : listDatas) {
				// Only the first row with an equal groupId gets the new name, description and
				// type. If no row matches, nothing changes but the adapter is still notified.
				if (item.groupId == event.groupItem.groupId) {
					item.groupDescribe = event.groupItem.groupDescribe;
					item.groupName = event.groupItem.groupName;
					item.groupType = event.groupItem.groupType;
					break;
				}
			}
			mAdapter.notifyDataSetChanged();
		} else if (event != null && event.isDeleteGroup) {
			doHttpGetResidentGroup("0");
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onMenuTopClick(View v, int vID) {
		if (vID == R.id.menutop_left) {
			finish();
		} else if (vID == R.id.menutop_right) {
			Bundle b = new Bundle();
			b.putSerializable(InjectUtil.getBeanListKey(ResidentManageBean.class), listResident);
			Intent intent = IntentFactory.getCreateResidentGroupActivity();
			intent.putExtras(b);
			this.startActivityForResult(intent, 100);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// resultCode is not checked, so returning from the create screen without creating anything
		// still reloads.
		if (requestCode == 100) {
			doHttpGetResidentGroup("0");
		}
	}

	/**
	 * 获得居民群组列表
	 */
	private void doHttpGetResidentGroup(String lastTime) {
		String doctorId = app.getUserID();
		YktHttp.addressGetGroup(doctorId, lastTime).doHttp(GetGroupResult.class, new JsonHttpHandler() {

			@Override
			public void httpCallBack(Object resultObject, String resultString, int status) {
				GetGroupResult result = (GetGroupResult) resultObject;
				// Only ret == 1 replaces the rows. Any other reply, or a null one, leaves the old
				// rows and count on screen. For example, two groups returned show "2" followed by
				// the group suffix.
				if (result != null && result.ret == 1) {
					listDatas.clear();
					listDatas.addAll(result.groupList);
					mAdapter.notifyDataSetChanged();
					views.groupNum.setText(listDatas.size() + "个群组");
				}
			}
		});
	}

}
