/*
 * Lets the doctor pick residents to add to a group and then submit them. onCreate takes the group
 * from the intent, loads the cached resident list for the current user, keeps only entries with
 * dataType 0 in listRealData, and builds the adapter together with a letter side bar. The
 * adapter's dataSelect holds the chosen ResidentItemBean objects; the header checkbox, each row
 * checkbox and setCheckboxStatus all read or change it. Tapping submit sends the adapter's
 * selection string for the group and, on success, returns RESULT_OK to the caller.
 */
package com.torrerix.doctor.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import base.library.baseioc.annotation.view.InjectAll;
import base.library.baseioc.annotation.view.InjectView;
import base.library.baseioc.iocutil.AppStoreDBProperty;
import base.view.menutopview.MenuTopListener;
import base.view.siderbar.OnTouchingLetterChangedListener;
import base.view.siderbar.SideBar;

import baseconfig.tools.ToastUtil;

import com.torrerix.YktHttp;
import com.torrerix.common.CommonResult;
import com.torrerix.common.doctor.ResidentItemBean;
import com.torrerix.common.doctor.ResidentManageBean;
import com.torrerix.common.group.GroupItemBean;
import com.torrerix.common.group.ResidentListResult;
import com.torrerix.config.ConfigApplication;
import com.torrerix.doctor.R;
import com.torrerix.doctor.adapter.ResidentCreateGroupAdapter;

import config.http.JsonHttpHandler;
import config.ui.BaseAppActivity;

import java.util.ArrayList;

/**
 * 新增群组成员
 * 
 */
public class GroupAddMemberActivity extends BaseAppActivity implements
		MenuTopListener {
	// 界面控件
	class Views {
		@InjectView(id = R.id.residentList)
		ListView residentList;
		@InjectView(id = R.id.imageCheckbox)
		ImageView imageCheckbox;
		// 字母查询
		@InjectView(id = R.id.sidrbar)
		SideBar mSideBar;
		@InjectView(id = R.id.dialog)
		TextView dialog;
	}

	ConfigApplication app = ConfigApplication.getApplication();
	public static final String GROUP_ITEM_KEY = "GROUP_ITEM_KEY";
	
	@InjectAll
	private Views views;
	private ResidentCreateGroupAdapter mAdapter;
	
	/**
	 * This is the backing list for the adapter; row tags are indexes into it, so its order must
	 * match the adapter's rows.
	 */
	private final ArrayList<ResidentManageBean> listRealData = new ArrayList<ResidentManageBean>(); // 将要显示的数据
	/**
	 * The target group; it must arrive under GROUP_ITEM_KEY, since its groupId is sent on submit.
	 */
	private GroupItemBean groupItem;

	// 顶部点击事件
	@Override
	public void onMenuTopClick(View v, int vID) {
		switch (vID) {
		case R.id.menutop_left:
			finish();
			break;
		case R.id.menutop_right://提交
			doHttpAddressAddResident();
			break;
		}
	}
	
	private void doHttpAddressAddResident(){
		// Sends the current user ID, the group ID as text, and the selection as formatted by the
		// adapter.
		YktHttp.addressAddResident(app.getUserID(), groupItem.groupId+"", mAdapter.getSelectValueString()).doHttp(CommonResult.class, new JsonHttpHandler() {
			
			@Override
			public void httpCallBack(Object resultObject, String resultString, int status) {
				CommonResult bean = (CommonResult) resultObject;
				if (bean != null && bean.ret == 1) {
					ToastUtil.makeShortToast(mContext, "添加成功");
					// RESULT_OK is set before finishing so the launching screen can tell that the
					// add succeeded.
					setResult(Activity.RESULT_OK);
					GroupAddMemberActivity.this.finish();
				} else {
					ToastUtil.makeShortToast(mContext, "添加失败");
				}
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setInitContentView(R.layout.resident_creategroup_layout);
		views.imageCheckbox.setOnClickListener(myOnClickListener);
		
		groupItem = (GroupItemBean) getIntent().getSerializableExtra(GROUP_ITEM_KEY);

		// 从静态资源库获取信息
		ResidentListResult infoBean = AppStoreDBProperty.getInstance(mContext).getBean(null, app.getUserID(), ResidentListResult.class);
		if (infoBean != null && infoBean.residentList != null) {
			for (ResidentManageBean bean : infoBean.residentList) {
				// Only dataType 0 entries are offered, and each has isSelected reset so no earlier
				// choice carries over.
				if(bean.dataType==0){
					bean.isSelected = false;
					listRealData.add(bean);	
				}
			}
		}
		mymenutop.setCenterText("添加群组成员");
		mymenutop.setRightText("提交");
		setListViewData();
	}

	// 点击事件
	// ///////////////////////////////////////////////////////////////////////////////////////////
	// //////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	private final View.OnClickListener myOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// 全选
			case R.id.imageCheckbox:
				// The header view's selected state tracks select-all: if it is set, the selection
				// is emptied; otherwise the selection is refilled with every row's resident. With
				// an empty list the loop never runs and the header stays unselected.
				if (v.isSelected()) {
					mAdapter.dataSelect.clear();
					mAdapter.notifyDataSetChanged();
					v.setSelected(false);
				} else {
					mAdapter.dataSelect.clear();
					for (ResidentManageBean residentBean : listRealData) {
						mAdapter.dataSelect.add(residentBean.resident);
						mAdapter.notifyDataSetChanged();
						v.setSelected(true);
					}
				}
				break;
			}
		}
	};

	// 侧边栏
	private void setListViewData() {
		views.mSideBar.setTextView(views.dialog);
		// The index runs from the star through A to Z, followed by "#".
		views.mSideBar.setData(new String[] { "☆", "A", "B", "C", "D", "E", "F",
				"G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S",
				"T", "U", "V", "W", "X", "Y", "Z", "#" });

		// 设置右侧触摸监听
		views.mSideBar
				.setOnTouchingLetterChangedListener(new OnTouchingLetterChangedListener() {

					@Override
					public void onTouchingLetterChanged(int index, String letter) {
						// 该字母首次出现的位置
						int selection = mAdapter.getPositionForSection(letter);
						// getPositionForSection gives -1 when no row starts with the letter; the
						// list then stays where it is.
						if (selection != -1) {
							views.residentList.setSelection(selection);
						}
					}
				});
		
		// The adapter is created once; later calls only refresh it.
		if (mAdapter == null) {
			mAdapter = new ResidentCreateGroupAdapter(mContext, listRealData,
					listOnClickListener);
			views.residentList.setAdapter(mAdapter);
		} else {
			mAdapter.notifyDataSetChanged();
		}
	}
	
	private final View.OnClickListener listOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// 选择
			case R.id.lv_imagecheckbox:
				
				// The row checkbox carries its row position as an Integer tag.
				Integer position = (Integer) v.getTag();
				ResidentManageBean bean = listRealData.get(position);

				ResidentItemBean choose = bean.resident;
				
				// Rows without a resident bean are ignored.
				if (choose != null) {

					// Toggle: a resident already chosen is removed, otherwise it is added, so a
					// row click never adds the same resident twice.
					if (mAdapter.dataSelect.contains(choose)) {
						mAdapter.dataSelect.remove(choose);

					} else if (!mAdapter.dataSelect.contains(choose)) {
						mAdapter.dataSelect.add(choose);
					}
					mAdapter.notifyDataSetChanged();
					// 当手动点击checkbox时，判断是否全选，来相应的改变checkbox的状态
					setCheckboxStatus();
				}

				break;
			}

		}
	};

	private void setCheckboxStatus() {
		// Since row clicks add each resident at most once, equal sizes mean every row is chosen.
		// For example, 3 residents with 3 chosen selects the header; unchecking one gives 2 and
		// clears it.
		if (mAdapter.dataSelect.size() == listRealData.size()) {
			views.imageCheckbox.setSelected(true);
		} else {
			views.imageCheckbox.setSelected(false);
		}
	}
}
