/*
 * Shows one page of resident tags as a grid, built from a tag list and a selected tag passed in
 * the fragment's bundle. Tapping a tag posts a ManageResidentTagEvent aimed at
 * ResidentManagerFragment, which receives it on the main thread and opens the resident screen for
 * that tag.
 */
package com.torrerix.doctor.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import base.library.baseioc.annotation.InjectFragment;
import base.library.baseioc.annotation.util.InjectUtil;
import base.library.baseioc.annotation.view.InjectAll;
import base.library.baseioc.annotation.view.InjectView;
import base.library.baseioc.iocutil.BaseUtil;

import com.torrerix.common.eventbusentry.ManageResidentTagEvent;
import com.torrerix.doctor.R;
import com.torrerix.doctor.adapter.ResidentManagerLableAdapter;

import config.ui.AppFragment;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 居民标签展示
 */
@InjectFragment(isRefresh = true)
public class ResidentManagerLableFragment extends AppFragment {
    @InjectAll
    Views views;
    ResidentManagerLableAdapter mLableAdapter;
    private ArrayList<String> listTags;
    private String selectTag;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.resident_manager_lable_frg, null);
        BaseUtil.initInjectAll(this, mView);
        // The tag list is read under the bean-list key for String and the highlighted tag under
        // "selectTag"; both must be in the bundle before the view is made.
        listTags = (ArrayList<String>) mBundle.getSerializable(InjectUtil.getBeanListKey(String.class));
        selectTag = mBundle.getString("selectTag");
        mLableAdapter = new ResidentManagerLableAdapter(mContext, listTags, selectTag);
        views.gridView.setAdapter(mLableAdapter);
        views.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes listTags, the same list the adapter was built from, so the
                // tapped cell and the tag agree.
                String tag = listTags.get(position);
                ManageResidentTagEvent event = new ManageResidentTagEvent();
                // This key is the one ResidentManagerFragment checks before acting on the event.
                event.target = InjectUtil.getBeanKey(ResidentManagerFragment.class);
                event.userTag = tag;
                EventBus.getDefault().post(event);
            }
        });
        return mView;
    }

    //注解
    class Views {
        @InjectView(id = R.id.gridView)
        GridView gridView;
    }

}
