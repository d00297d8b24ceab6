/*
 * Lists the doctor's managed residents from a GetManageResidentListResult stored locally under the
 * user ID, optionally narrowed by a tag passed as "tag_text". A letter side bar jumps to sections,
 * and a search box filters by pinyin or by Chinese name prefix. A popup menu leads to the resident
 * selection screen for notices. initView wires everything once. listDatasAll keeps the full list,
 * and searching hands the adapter either that list or a new subset, so the full list is never
 * changed by a search. setRightTopStatus swaps the cancel text and the add icon depending on
 * whether search text is present.
 */
package com.torrerix.doctor.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.library.baseioc.annotation.view.InjectAll;
import base.library.baseioc.annotation.view.InjectView;
import base.library.baseioc.iocutil.AppStoreDBProperty;
import base.library.basetools.CharacterNameParser;
import base.library.basetools.StringUtils;
import base.view.dialog.BaseDialogClickListener;
import base.view.dialog.BasePopupWindowUserConfig;
import base.view.menutopview.MenuTopListener;
import base.view.siderbar.OnTouchingLetterChangedListener;
import base.view.siderbar.SideBar;

import com.torrerix.common.doctormanage.GetManageResidentListResult;
import com.torrerix.common.doctormanage.ManageResidentItem;
import com.torrerix.config.ConfigApplication;
import com.torrerix.config.EntryUtil;
import com.torrerix.config.IntentFactory;
import com.torrerix.doctor.R;
import com.torrerix.doctor.adapter.ResidentManagerSortAdapter;

import config.ui.AppActivity;

import java.util.ArrayList;

public class ResidentManageActivity extends AppActivity implements MenuTopListener {

	class Views {
		@InjectView(id = R.id.backBtn)
		View backBtn;
		@InjectView(id = R.id.rightTopBtn)
		RelativeLayout rightTopBtn;
		@InjectView(id = R.id.dialog)
		TextView dialog;
		@InjectView(id = R.id.searchTVCancle)
		TextView searchTVCancle;
		@InjectView(id = R.id.imageAddMsg)
		ImageView imageAddMsg;

		@InjectView(id = R.id.searchEt)
		EditText searchEt;
		@InjectView(id = R.id.sidrbar)
		SideBar mSideBar;
		@InjectView(id = R.id.residentList)
		ListView residentList;
	}

	private final ConfigApplication app = ConfigApplication.getApplication();
	@InjectAll
	private Views views;
	/**
	 * Null when the bundle has no "tag_text". It is passed to EntryUtil to narrow the list, and
	 * forwarded to the notice screen only when non-empty.
	 */
	private String userTag;
	private ResidentManageOperatePopMenu mPopupWindow;
	private ResidentManagerSortAdapter mAdapter;
	private final ArrayList<ManageResidentItem> listDatasAll = new ArrayList<ManageResidentItem>();
	private CharacterNameParser characterParser;

	@Override
	public void onMenuTopClick(View v, int vID) {
		if (vID == R.id.menutop_left) {
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.resident_manager_act_lay);
		initView();
	}

	private void initView() {
		if (mBundle != null && mBundle.containsKey("tag_text")) {
			userTag = mBundle.getString("tag_text");
		}
		// 实例化汉字转拼音类
		characterParser = CharacterNameParser.getInstance();

		views.mSideBar.setTextView(views.dialog);
		// The star entry comes first and "#" last. These strings are what the listener below
		// receives as letter.
		views.mSideBar.setData(new String[] { "☆", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
				"N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#" });
		views.mSideBar.setOnTouchingLetterChangedListener(new OnTouchingLetterChangedListener() {

			@Override
			public void onTouchingLetterChanged(int index, String letter) {
				// 该字母首次出现的位置
				int position = mAdapter.getPositionForSection(letter);
				// -1 means no row falls in that section, so the list stays where it is.
				if (position != -1) {
					views.residentList.setSelection(position);
				}
			}
		});

		// The list comes from local storage keyed by the user's ID, with no network call here.
		GetManageResidentListResult result = AppStoreDBProperty.getInstance(mContext)
				.getBean(null, app.getUserID(), GetManageResidentListResult.class);
		listDatasAll.addAll(EntryUtil.getManageResidentItemList(result, userTag));
		// The adapter is built only after listDatasAll is filled, so its first draw already shows
		// every resident.
		mAdapter = new ResidentManagerSortAdapter(mContext, listDatasAll);
		views.residentList.setAdapter(mAdapter);
		mPopupWindow = new ResidentManageOperatePopMenu(mContext, new BaseDialogClickListener() {

			@Override
			public void onDialogItemClick(View view, Object obj) {
				// Only MenuItem01 is handled. It opens the selection screen and finishes this one,
				// so Back does not return here.
				if (view.getId() == R.id.MenuItem01) {
					Intent intent = IntentFactory.getDoctorNoticeSelectResidentActivity();
					if (!TextUtils.isEmpty(userTag)) {
						intent.putExtra("tag_text", userTag);
					}
					startActivity(intent);
					finish();
				}
			}
		});

		views.backBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		views.searchTVCancle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clearing the text fires afterTextChanged, which restores the full list and
				// brings back the add icon.
				views.searchEt.setText(null);
			}
		});

		views.imageAddMsg.setOnClickListener(new View.OnClickListener() {

			@SuppressLint("NewApi")
			@Override
			public void onClick(View v) {

				// The popup opens below rightTopBtn with no offset.
				mPopupWindow.showAsDropDown(views.rightTopBtn, 0, 0);
			}
		});

		views.residentList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ManageResidentItem item = (ManageResidentItem) views.residentList.getItemAtPosition(position);
				Intent intent = IntentFactory.getResidentDetailInfoActivity();
				// The detail screen receives the resident's id under the key "tag_text", the same
				// key this screen reads as a tag.
				intent.putExtra("tag_text", item.residentId);
				startActivity(intent);
			}
		});

		views.searchEt.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// 当输入框里面的值为空，更新为原来的列表，否则为过滤数据列表
				setRightTopStatus();
				filterDataBySearchWord(s.toString());
			}
		});

		// Runs once for the empty box, so the screen opens with cancel hidden and the add icon
		// shown.
		setRightTopStatus();
	}

	private void setRightTopStatus() {
		String filterStr = views.searchEt.getText().toString();
		if (TextUtils.isEmpty(filterStr)) {
			views.searchTVCancle.setVisibility(View.GONE);
			views.imageAddMsg.setVisibility(View.VISIBLE);
		} else {
			views.searchTVCancle.setVisibility(View.VISIBLE);
			views.imageAddMsg.setVisibility(View.GONE);
		}
	}

	/**
	 * Builds the visible list from listDatasAll. An empty query gives back the full list itself. A
	 * non-Chinese query is converted with getSpelling and matched as a prefix of each resident's
	 * pinyin. A Chinese query is matched as a prefix of the resident's name.
	 */
	private void filterDataBySearchWord(String filterStr) {

		ArrayList<ManageResidentItem> filterDataList;

		if (TextUtils.isEmpty(filterStr)) {
			filterDataList = listDatasAll;
		} else {
			filterDataList = new ArrayList<ManageResidentItem>();
			String pinyinFilterStr = characterParser.getSpelling(filterStr);

			for (ManageResidentItem sortModel : listDatasAll) {
				// Residents with an empty pinyinName are skipped in both branches, even when the
				// match would be on the name.
				if (!TextUtils.isEmpty(sortModel.pinyinName)) {
					if (!StringUtils.isZhCNString(filterStr)) {
						// In the stored pinyin, each "(zh-cn) " is replaced by "(en-us) " before
						// the prefix test against the converted query.
						String realPinyin = sortModel.pinyinName.replace("(zh-cn) ", "(en-us) ");
						if (realPinyin.startsWith(pinyinFilterStr)) {
							filterDataList.add(sortModel);
						}
					} else {
						if (!TextUtils.isEmpty(sortModel.name)) {
							// startsWith is case-sensitive and only matches from the start. For
							// example, a one-character query matches names beginning with that
							// character, not names that merely contain it.
							if (sortModel.name.startsWith(filterStr)) {
								filterDataList.add(sortModel);
							}
						}
					}
				}
			}
		}

		// The adapter may receive listDatasAll itself, or a new list that holds the same item
		// objects.
		mAdapter.updateListView(filterDataList);
	}

	/**
	 * 操作菜单
	 */
	private class ResidentManageOperatePopMenu extends BasePopupWindowUserConfig {

		/**
		 * popContext is set from the passed context, and MenuItem01 is the only id registered for
		 * clicks.
		 */
		public ResidentManageOperatePopMenu(Context mContext, BaseDialogClickListener mListener) {
			super(mContext, R.layout.operate_menu_managerresident, mListener);
			popContext = mContext;
			// 布局中所有button的id
			super.setListener(R.id.MenuItem01);
		}

		@Override
		public int getLayoutParam_Width() {
			// The popup is sized to its content in both directions.
			return ViewGroup.LayoutParams.WRAP_CONTENT;
		}

		@Override
		public int getLayoutParam_Height() {
			return ViewGroup.LayoutParams.WRAP_CONTENT;
		}

	}
}
