/*
 * Shows an XListView with a MessageResidentAdapter built from a null second argument; the shown
 * code loads no data and sets no pull or click listeners.
 */
package com.torrerix.doctor.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import base.view.xlistview.XListView;

import com.torrerix.config.ConfigApplication;
import com.torrerix.doctor.R;
import com.torrerix.doctor.adapter.MessageResidentAdapter;

import config.ui.AppFragment;

public class MessageResidentFragment extends AppFragment{
	
	private final ConfigApplication app = ConfigApplication.getApplication();
	
	private XListView converList;
	private MessageResidentAdapter mAdapter;
	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.xlist_common_lay_nodivider, null);
		converList = (XListView) mView.findViewById(R.id.converList);
		// initView needs converList, so it must follow the findViewById above.
		initView();
		return mView;
	}

	private void initView() {
		mAdapter = new MessageResidentAdapter(mContext,null);
		converList.setAdapter(mAdapter);
	}
}
