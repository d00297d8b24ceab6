/*
 * Hosts two swipeable pages, a plan page and an extra-service page, under a scrolling tab
 * indicator. onCreate wires IndicatorViewPager to the injected pager and indicator and gives it
 * MyAdapter, which supplies both the tab label views and the page fragments by position. The back
 * image at the top finishes the screen, through the menu-bar callback and also through a direct
 * click listener.
 */
package com.torrerix.doctor.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import base.library.baseioc.annotation.InjectLayer;
import base.library.baseioc.annotation.view.InjectAll;
import base.library.baseioc.annotation.view.InjectView;
import base.view.menutopview.MenuTopListener;
import base.view.viewpager.IndicatorViewPager;
import base.view.viewpager.ScrollIndicatorView;

import com.torrerix.doctor.R;
import com.torrerix.doctor.fragment.YewuConfigExtraServiceFragment;
import com.torrerix.doctor.fragment.YewuConfigPlanFragment;

import config.ui.BaseAppActivity;

/**
 * 业务定制
 */
@InjectLayer(R.layout.yewuconfig_layout)
public class YewuConfigActivity extends BaseAppActivity implements MenuTopListener {

    private IndicatorViewPager indicatorViewPager;
    private MyAdapter myAdapter;

    @InjectAll
    private Views views;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mymenutop.setCenterText("业务定制");

        views.menutop_left.setOnClickListener(myOnClickListener);

        // A limit of 2 keeps neighbouring pages in memory, so with two tabs neither page is torn
        // down when switching.
        views.myViewPager.setOffscreenPageLimit(2);
        indicatorViewPager = new IndicatorViewPager(views.myViewPager_indicator, views.myViewPager);
        myAdapter = new MyAdapter(mFManager);
        indicatorViewPager.setAdapter(myAdapter);

    }

    @Override
    public void onMenuTopClick(View v, int vID) {
        switch (vID) {
            case R.id.menutop_left:
                finish();
                break;
        }

    }

    private final View.OnClickListener myOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Direct listener on the injected back image; it finishes the screen just as
            // onMenuTopClick does for the same id.
            if (v.getId() == R.id.menutop_left) {
                finish();
            }

        }
    };

    class Views {
        @InjectView(id = R.id.menutop_left)
        ImageView menutop_left;
        @InjectView(id = R.id.myViewPager)
        ViewPager myViewPager;
        @InjectView(id = R.id.myViewPager_indicator)
        ScrollIndicatorView myViewPager_indicator;
    }

    private class MyAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
        private final LayoutInflater inflater;
        /**
         * Tab labels in page order; index 0 pairs with the plan fragment and index 1 with the
         * extra-service fragment in getFragmentForPage, and the array length sets the page count.
         */
        String titles[] = new String[]{"安排", "服务"};

        public MyAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
            inflater = LayoutInflater.from(mContext);
        }

        @Override
        public int getCount() {
            return titles == null ? 0 : titles.length;
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.yewuconfig_indicator, container, false);
            }

            // The cast needs the root of yewuconfig_indicator to be a TextView; reused views from
            // convertView are relabelled for the new position.
            TextView textView = (TextView) convertView;
            textView.setText(titles[position]);
            return convertView;
        }

        @Override
        public Fragment getFragmentForPage(int position) {
            // Any position other than 0 yields the extra-service page, so an added third title
            // would show that fragment again.
            Fragment fragment = null;
            if (position == 0) {
                fragment = new YewuConfigPlanFragment();
            } else {
                fragment = new YewuConfigExtraServiceFragment();
            }
            return fragment;
        }
    }
}
