/*
 * Lists the current user's group consultations in a paged, pull-to-refresh XListView and opens the
 * group chat detail screen for a tapped row. The first load, a refresh and a TYPE_GROUPASK
 * broadcast call loadData with an empty cursor, which replaces groupAskList. Load-more passes the
 * last item's groupAskId, which appends. The receiver registered in onCreateView is unregistered
 * in onDestroy.
 */
package com.torrerix.doctor.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import base.library.baseioc.annotation.InjectFragment;
import base.library.baseioc.iocutil.BaseUtil;
import base.library.basetools.ListUtils;
import base.view.xlistview.XListView;

import com.torrerix.AppUtil;
import com.torrerix.YktHttp;
import com.torrerix.common.MessageItemBean;
import com.torrerix.common.groupask.GetGroupAskListResult;
import com.torrerix.common.groupask.GroupAskItem;
import com.torrerix.config.ConfigApplication;
import com.torrerix.config.IntentFactory;
import com.torrerix.doctor.R;
import com.torrerix.doctor.adapter.MessageGroupChatAdapter;

import config.http.JsonHttpHandler;
import config.ui.AppFragment;

import java.util.ArrayList;

@InjectFragment(isRefresh = true)
public class MessageGroupChatListFragment extends AppFragment implements XListView.IXListViewListener {

	private MessageGroupChatAdapter mAdapter;
	private final ConfigApplication app = ConfigApplication.getApplication();
	private final int pagesize = 20;

	private XListView converList;

	private final ArrayList<GroupAskItem> groupAskList = new ArrayList<GroupAskItem>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.xlist_common_lay_nodivider, null);
		converList = (XListView) mView.findViewById(R.id.converList);

		mAdapter = new MessageGroupChatAdapter(mContext, groupAskList);
		converList.setAdapter(mAdapter);
		converList.setPullLoadEnable(true);
		converList.setPullRefreshEnable(true);
		converList.setXListViewListener(this);
		converList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The tapped GroupAskItem is put whole into the detail intent.
				GroupAskItem item = (GroupAskItem) converList.getItemAtPosition(position);
				Intent intent = IntentFactory.getGroupChatDetailActivity();
				BaseUtil.serializablePut(intent, item);
				startActivity(intent);
			}
		});

		loadData("");

		// The filter only admits the group-ask action, and the receiver also checks the type
		// inside the MessageItemBean extra.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(AppUtil.getMessageBroadCastString("TYPE_GROUPASK"));
		mContext.registerReceiver(mReceiver, intentFilter);
		return mView;
	}

	@Override
	public void onDestroy() {
		mContext.unregisterReceiver(mReceiver);
		super.onDestroy();
	}

	private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			MessageItemBean messageInfo = BaseUtil.serializableGet(intent, MessageItemBean.class);
			// Broadcasts with no MessageItemBean extra or another type are ignored.
			if (messageInfo != null && "TYPE_GROUPASK".equals(messageInfo.type)) {
				loadData("");
			}
		};
	};

	/**
	 * A null or failed response leaves the list and the load-more setting unchanged but still ends
	 * the refresh or load animation. With pagesize 20, a page of 12 items disables load-more and a
	 * page of 20 keeps it on.
	 */
	private void loadData(final String lastid) {
		YktHttp.groupAskGetGroupAskList(app.getUserID(), lastid, pagesize + "").doHttp(GetGroupAskListResult.class,
				new JsonHttpHandler() {
					@Override
					public void httpCallBack(Object resultObject, String resultString, int status) {
						final GetGroupAskListResult result = (GetGroupAskListResult) resultObject;
						if (result != null && result.ret == 1) {
							if (TextUtils.isEmpty(lastid)) {
								groupAskList.clear();
							}
							groupAskList.addAll(result.groupAskList);
							if (ListUtils.getSize(result.groupAskList) < pagesize) {
								converList.setCanLoading(false);
							} else {
								converList.setCanLoading(true);
							}
						}
						converList.stopRefreshAndLoading();
						mAdapter.notifyDataSetChanged();
					}
				});
	}

	@Override
	public void onRefresh() {
		loadData("");
	}

	@Override
	public void onLoadMore() {
		String lastID = "";
		if (groupAskList.size() > 0) {
			// With an empty list the cursor stays "", so loadData clears the list and loads the
			// first page.
			lastID = groupAskList.get(groupAskList.size() - 1).groupAskId + "";
		}
		loadData(lastID);
	}
}
