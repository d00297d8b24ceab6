/*
 * Splits a list of label strings into pages of eight and builds one ResidentManagerLableFragment
 * per page for an indicator view pager. getCount derives the page count from the list size, and
 * getFragmentForPage cuts the matching slice, copies it into an ArrayList and hands it to the
 * fragment through its argument Bundle. Each tab reuses one inflated tab_guide view with no
 * per-position data bound to it.
 */
package com.torrerix.doctor.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import base.library.baseioc.annotation.util.InjectUtil;
import base.library.basetools.ListUtils;
import base.view.viewpager.IndicatorViewPager;

import baseconfig.tools.debug.MLog;

import com.torrerix.doctor.R;
import com.torrerix.doctor.fragment.ResidentManagerLableFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 签约管理标签适配器
 *
 */

public class ResidentManagerLabelPageAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {

    private final Context mContext;
    private final LayoutInflater mInflater;
    private final ArrayList<String> listDatas; // 数据集合

    /**
     * Number of labels on each page; both the page count and the slice bounds are derived from it.
     */
    private static final int LablePageSize = 8;

    public ResidentManagerLabelPageAdapter(Context context, FragmentManager fragmentManager, ArrayList<String> listDatas) {
        super(fragmentManager);
        mContext = context;
        mInflater = LayoutInflater.from(context);
        this.listDatas = listDatas;
    }

    @Override
    public int getCount() {
        int listSize = ListUtils.getSize(listDatas);
        // Ceiling division: 17 labels give 17 / 8 = 2 plus one for the remainder, so 3 pages; 16
        // labels give exactly 2; an empty list gives 0 pages.
        return (listSize % LablePageSize == 0) ? (listSize / LablePageSize) : (listSize / LablePageSize + 1);
    }

    @Override
    public View getViewForTab(int position, View convertView, ViewGroup container) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.tab_guide, container, false);
        }
        return convertView;
    }

    @Override
    public Fragment getFragmentForPage(int position) {
        // 得到对应的分页数据
        int indexStart = position * LablePageSize;
        int indexEnd = indexStart + LablePageSize;
        // Only the last page can be short: with 17 labels, page 2 starts at 16 and its end of 24
        // is clamped to 17, so it holds one label.
        if (indexEnd > ListUtils.getSize(listDatas)) {
            indexEnd = ListUtils.getSize(listDatas);
        }
        // The slice is a view backed by listDatas, so it is only valid while that list is not
        // structurally changed.
        List<String> pageListData = listDatas.subList(indexStart, indexEnd);

        // 得到分页数据的Bundle形式数据，传递到Fragment中
        ArrayList<String> pageListBundle = new ArrayList<>();
        for (String tempString : pageListData) { // subList 返回的视图不可序列化，复制到 ArrayList
            pageListBundle.add(tempString);
        }
        MLog.i(pageListBundle);

        Fragment fragment = new ResidentManagerLableFragment();
        Bundle data = new Bundle();
        // The fragment has to read its labels back with the same InjectUtil key derived from
        // String.class.
        data.putSerializable(InjectUtil.getBeanListKey(String.class), pageListBundle);
        fragment.setArguments(data);

        return fragment;
    }
}
