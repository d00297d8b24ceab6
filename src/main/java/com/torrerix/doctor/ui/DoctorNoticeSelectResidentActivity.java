/*
 * Lets a doctor pick residents from the locally cached resident list, then either recommend a news
 * item to them or open a group chat notice for them. onCreate reads an optional NewsInfoBean and
 * tag from mBundle, loads the cached residents into listItems and builds the adapter and the
 * letter side bar. The selection lives in the adapter's dataSelect set: row checkboxes toggle
 * single residents, the select-all image clears or fills it, and setCheckboxStatus keeps that
 * image in step after row clicks. The right menu button needs at least one selected resident and
 * then branches on whether a news item was passed.
 */
package com.torrerix.doctor.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import base.library.baseioc.annotation.InjectLayer;
import base.library.baseioc.annotation.view.InjectAll;
import base.library.baseioc.annotation.view.InjectView;
import base.library.baseioc.iocutil.AppStoreDBProperty;
import base.library.baseioc.iocutil.BaseUtil;
import base.view.menutopview.MenuTopListener;
import base.view.siderbar.OnTouchingLetterChangedListener;
import base.view.siderbar.SideBar;

import baseconfig.tools.ToastUtil;

import com.torrerix.YktHttp;
import com.torrerix.common.CommonResult;
import com.torrerix.common.doctormanage.GetManageResidentListResult;
import com.torrerix.common.doctormanage.ManageResidentItem;
import com.torrerix.common.news.NewsInfoBean;
import com.torrerix.config.ConfigApplication;
import com.torrerix.config.EntryUtil;
import com.torrerix.config.IntentFactory;
import com.torrerix.doctor.R;
import com.torrerix.doctor.adapter.NoticeSelectListAdapter;

import config.http.JsonHttpHandler;
import config.ui.BaseAppActivity;

import java.util.ArrayList;

/**
 * 发送给居民
 *
 */
@InjectLayer(value = R.layout.resident_creategroup_layout)
public class DoctorNoticeSelectResidentActivity extends BaseAppActivity implements MenuTopListener {
	@InjectAll
	private Views views;

	ConfigApplication app = ConfigApplication.getApplication();
	/**
	 * Shared with the adapter; row positions stored in view tags index into this list.
	 */
	private final ArrayList<ManageResidentItem> listItems = new ArrayList<ManageResidentItem>();
	private NoticeSelectListAdapter mAdapter;

	/**
	 * Non-null means the screen runs in recommend mode rather than notice mode.
	 */
	private NewsInfoBean mNewsInfoBean;
	/**
	 * Stays null when the bundle has no "tag_text" entry.
	 */
	private String userTag;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mNewsInfoBean=BaseUtil.serializableGet(mBundle, NewsInfoBean.class);
		if(mBundle!=null && mBundle.containsKey("tag_text")){//标签群
			userTag=mBundle.getString("tag_text");
		}

		if(mNewsInfoBean!=null){
			mymenutop.setCenterText("资讯推荐");
		}else{
			mymenutop.setCenterText("通知");
		}
		mymenutop.setRightText("确认");
		views.imageCheckbox.setOnClickListener(myOnClickListener);
		// Must run before setListViewData so the adapter is built over the already filled list.
		loadCachedResidents("");
		setListViewData();
	}
	
	 //读取本地缓存的居民列表
	private void loadCachedResidents(String nextTime){
		// Reads the resident list cached under the current user id, then passes it with userTag to
		// EntryUtil to get the items to show.
		GetManageResidentListResult result= AppStoreDBProperty.getInstance(mContext).getBean(null, app.getUserID(), GetManageResidentListResult.class);
		listItems.addAll(EntryUtil.getManageResidentItemList(result,userTag));	
	}

	@Override
	public void onMenuTopClick(View view, int id) {
		if (id == R.id.menutop_left) {
			finish();
		}else if(id == R.id.menutop_right){
			// mAdapter is created in onCreate, so it exists by the time the menu can be clicked.
			int countMembers = mAdapter.getSelectNumbers();
			if(countMembers==0){
				ToastUtil.makeShortToast(mContext, "请先选择居民");
				return;
			}
			if(mNewsInfoBean!=null){
				YktHttp.newsRecomNews(app.getUserID(), mNewsInfoBean.title, mNewsInfoBean.newsId+"", 
						mAdapter.getSelectIDValueString(true), mAdapter.getSelectNameValueString())
				.doHttp(CommonResult.class, new JsonHttpHandler() {
					
					@Override
					public void httpCallBack(Object resultObject, String resultString, int httpCode) {
						CommonResult result = (CommonResult) resultObject;
						if (result != null && result.ret==1) {
							ToastUtil.makeShortToast(mContext, "推荐成功");
						}else{
							ToastUtil.makeShortToast(mContext, "推荐失败");
						}
						// The screen closes after both a successful and a failed recommendation;
						// only the toast text differs.
						finish();
					}
				});
			}else{
				// The chat screen receives the selected ids, their count and their names as
				// extras.
				Intent intent = IntentFactory.getGroupChatDetailActivity();
				intent.putExtra("NOTICE_MEMBER_IDS_KEY", mAdapter.getSelectIDValueString(false));
				intent.putExtra("NOTICE_MEMBER_COUNT", countMembers);
				intent.putExtra("NOTICE_MEMBER_NAMES_KEY", mAdapter.getSelectNameValueString());
				startActivity(intent);
				finish();
			}
		}
	}

	private void setListViewData() {
		views.mSideBar.setTextView(views.dialog);
		views.mSideBar.setData(new String[]{"☆","A","B","C","D","E","F","G","H","I","J","K","L","M","N","O","P","Q","R","S","T","U","V","W","X","Y","Z","#" });
		views.mSideBar.setOnTouchingLetterChangedListener(new OnTouchingLetterChangedListener() {
			@Override
			public void onTouchingLetterChanged(int index,String letter) {
				// The adapter maps a letter to its first row; -1 means no resident under that
				// letter, and the list stays where it is.
				int selection = mAdapter.getPositionForSection(letter);
				if (selection != -1) {
					views.residentList.setSelection(selection);
				}
			}
		});
		// mAdapter is null on the first call, so the adapter is created once and later calls only
		// refresh it.
		if (mAdapter == null) {
			mAdapter = new NoticeSelectListAdapter(mContext, listItems, listOnClickListener);
			views.residentList.setAdapter(mAdapter);
		} else {
			mAdapter.notifyDataSetChanged();
		}
	}
	
	private final View.OnClickListener myOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.imageCheckbox ) {
				// The image's selected state drives the toggle: when selected, all choices are
				// cleared; otherwise every resident is added. With an empty list the loop never
				// runs and the image stays unselected.
				if(v.isSelected()){
					mAdapter.dataSelect.clear();
					mAdapter.notifyDataSetChanged();
					v.setSelected(false);
				}else{
					mAdapter.dataSelect.clear();
					for (ManageResidentItem  	user : listItems) {
						mAdapter.dataSelect.add(user);
						mAdapter.notifyDataSetChanged();
						v.setSelected(true);
						
					}
					
					
				}
			}
		}
	};
	
	private final View.OnClickListener listOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.lv_imagecheckbox) {
				// The tag is expected to be an Integer holding the row's position in listItems.
				int position=(Integer) v.getTag();
				ManageResidentItem user = listItems.get(position);
				if(user!=null){
					// Clicking a row toggles that resident in or out of the selection.
					if(mAdapter.dataSelect.contains(user)){
						mAdapter.dataSelect.remove(user);
					}else if (!mAdapter.dataSelect.contains(user)) {
						mAdapter.dataSelect.add(user);
					}
					mAdapter.notifyDataSetChanged();
					//更新全选按钮选择状态
					setCheckboxStatus();
				}
				
			}
		}
	};
	
	private void setCheckboxStatus(){
		// Compares sizes only, e.g. 5 of 5 selected marks the image selected and 4 of 5 clears it.
		if(mAdapter.dataSelect.size()==listItems.size()){
			views.imageCheckbox.setSelected(true);
		}else{
			views.imageCheckbox.setSelected(false);
		}
	}

	class Views {

		@InjectView(id = R.id.residentList)
		ListView residentList;

		@InjectView(id = R.id.sidrbar)
		SideBar mSideBar;
		
		@InjectView(id = R.id.dialog)//	SideBar 跳转
		TextView dialog;
		
		@InjectView(id = R.id.imageCheckbox)
		ImageView imageCheckbox;
	}
}
