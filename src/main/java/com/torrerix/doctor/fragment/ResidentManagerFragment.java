/*
 * Shows a doctor's residents as a pinyin-sorted list with a letter side bar, a search box and a
 * strip of tag pages. When the view is built, initView fills the list and tags from the local
 * store, and initData then asks the server for changes since the stored lastDateTime. fillData
 * merges those changes into listDatasAll, re-sorts it and saves it back under the user ID. Tag
 * pages post a ManageResidentTagEvent, which this fragment picks up through EventBus to open a
 * tag-filtered screen. initView must run before initData, because the response handler uses the
 * adapters, the parser and the comparator that initView creates.
 */
package com.torrerix.doctor.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.library.baseioc.annotation.InjectFragment;
import base.library.baseioc.annotation.util.InjectUtil;
import base.library.baseioc.annotation.view.InjectAll;
import base.library.baseioc.annotation.view.InjectView;
import base.library.baseioc.iocutil.AppStoreDBProperty;
import base.library.baseioc.iocutil.BaseUtil;
import base.library.basetools.CharacterNameParser;
import base.library.basetools.DisplayUtil;
import base.library.basetools.ListUtils;
import base.library.basetools.StringUtils;
import base.view.dialog.BaseDialogClickListener;
import base.view.dialog.BasePopupWindowUserConfig;
import base.view.siderbar.OnTouchingLetterChangedListener;
import base.view.siderbar.SideBar;
import base.view.viewpager.FixedIndicatorView;
import base.view.viewpager.IndicatorViewPager;

import com.torrerix.YktHttp;
import com.torrerix.common.doctormanage.GetManageResidentListResult;
import com.torrerix.common.doctormanage.ManageResidentItem;
import com.torrerix.common.eventbusentry.ManageResidentTagEvent;
import com.torrerix.config.ConfigApplication;
import com.torrerix.config.EntryUtil;
import com.torrerix.config.IntentFactory;
import com.torrerix.doctor.R;
import com.torrerix.doctor.adapter.ResidentManagerLabelPageAdapter;
import com.torrerix.doctor.adapter.ResidentManagerSortAdapter;

import config.http.JsonHttpHandler;
import config.ui.AppFragment;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * 居民管理模块
 */
@InjectFragment(isRefresh = true)
public class ResidentManagerFragment extends AppFragment {
    // 居民列表更新时间的缓存键值
    public static final String RESIDENT_LIST_UPDATE_TIME_KEY = "RESIDENT_LIST_UPDATE_TIME_KEY";

    /**
     * Its user ID keys both the cached bean and the server request, so each doctor has a separate
     * cache.
     */
    private final ConfigApplication app = ConfigApplication.getApplication();
    // 注解
    @InjectAll
    private Views views;
    // 适配
    private ResidentManagerSortAdapter mAdapter;
    // 展示所有数据
    private final ArrayList<ManageResidentItem> listDatasAll = new ArrayList<ManageResidentItem>();
    // 汉字转换成拼音的类
    private CharacterNameParser characterParser;
    // 根据拼音来排列ListView里面的数据类
    private PinyinComparator pinyinComparator;
    // 居民所有的标签
    private final ArrayList<String> listTags = new ArrayList<String>();
    // 历史更新时间
    private String lastDateTime = "";
    // 列表切换标签页的适配器
    private ResidentManagerLabelPageAdapter mLabelPageAdapter;
    /**
     * Joins the indicator strip to the pager; its adapter is set in initView once the tag list
     * exists.
     */
    IndicatorViewPager indicatorViewPager;
    // 右上角弹出菜单
    private ResidentManageOperatePopMenu mPopupWindow;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.resident_manager_fragment_lay, null);
        // Must come before initView, which reads the injected Views fields straight away.
        BaseUtil.initInjectAll(this, mView);
        initView();
        // Sends the lastDateTime that initView read from the cache; on a first run that is the
        // empty string.
        initData();
        // Registered only after the views and adapters exist, because the tag-event handler uses
        // them. It is paired with the unregister in onDestroy, so a view made again finds it
        // registered already.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return mView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the register in onCreateView, so events posted after the fragment is gone no
        // longer reach it.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 点击某个展示标签
     */
    public void onEventMainThread(ManageResidentTagEvent event) {
        // Events whose target is not this class's bean key are ignored, so only the tag pages
        // aimed at this fragment trigger navigation.
        if (InjectUtil.getBeanKey(ResidentManagerFragment.class).equals(event.target)) {
            // The list here is not filtered; a new screen is opened with the tag instead.
            filterDataByTag(event.userTag);
        }
    }

    /**
     * 初始化界面
     */
    private void initView() {
        // 初始化标签页适配器
        indicatorViewPager = new IndicatorViewPager(views.viewpager_indicator, views.viewpager);
        // 实例化汉字转拼音类
        characterParser = CharacterNameParser.getInstance();
        pinyinComparator = new PinyinComparator();
        // Letters picked on the side bar are echoed in the dialog TextView.
        views.mSideBar.setTextView(views.dialog);
        // The ☆ and # entries match the sortLetters values set in fillData, so every resident
        // falls under one of these sections.
        views.mSideBar.setData(new String[]{"☆", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P",
                "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"});
        //设置右侧触摸监听
        views.mSideBar.setOnTouchingLetterChangedListener(new OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(int index, String s) {
                //该字母首次出现的位置
                int position = mAdapter.getPositionForSection(s);
                // -1 means no resident sits under that letter, and the list stays where it was.
                if (position != -1) {
                    views.residentList.setSelection(position);
                }

            }
        });
        // Reads the bean saved by fillData under the same user ID; it is null when nothing has
        // been saved yet.
        GetManageResidentListResult cached = AppStoreDBProperty.getInstance(mContext).getBean(null, app.getUserID(), GetManageResidentListResult.class);
        if (cached != null && cached.residentList != null) {
            // The stored time is reused only when a cached list exists, so a bean without
            // residents causes the request to start from an empty time.
            lastDateTime = cached.lastDateTime;
        } else {
            lastDateTime = "";
        }
        // A view made again for the same fragment starts over from the cache.
        listDatasAll.clear();
        listDatasAll.addAll(EntryUtil.getManageResidentItemList(cached, null));
        listTags.clear();
        // A fixed first label always leads the tags, so the tag count is at least one whenever it
        // is rebuilt here or in fillData.
        listTags.add("家庭责任人");
        if (cached != null && cached.allUserTag != null) {
            // The tags are stored as one comma-separated string.
            listTags.addAll(StringUtils.getListString(cached.allUserTag, ","));
        }
        mLabelPageAdapter = new ResidentManagerLabelPageAdapter(mContext, mFManager_Child, listTags);
        indicatorViewPager.setAdapter(mLabelPageAdapter);
        setLableViewStatus();// 初始化标签页属性
        // The adapter is given listDatasAll itself, so fillData can change that list in place and
        // then only notify.
        mAdapter = new ResidentManagerSortAdapter(mContext, listDatasAll);
        views.residentList.setAdapter(mAdapter);
        // Only MenuItem01 is handled, and it opens the screen for choosing residents to notify.
        mPopupWindow = new ResidentManageOperatePopMenu(mContext, new BaseDialogClickListener() {
            @Override
            public void onDialogItemClick(View v, Object tag) {
                switch (v.getId()) {
                    case R.id.MenuItem01:
                        Intent intent = IntentFactory.getDoctorNoticeSelectResidentActivity();
                        startActivity(intent);
                        break;
                    default:
                        break;
                }
            }
        });
        views.searchTVCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires afterTextChanged, which brings back the full list and
                // the menu icon.
                views.searchEt.setText(null);
            }
        });
        views.imageAddMsg.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(View v) {
                // The popup hangs below the whole top-right button, not below the icon that was
                // tapped.
                mPopupWindow.showAsDropDown(views.rightTopBtn, 0, 0);
            }
        });
        // 点击居民进入详情
        views.residentList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item is read through the list view, so a position in a search-filtered list
                // still gives the right resident.
                ManageResidentItem item = (ManageResidentItem) views.residentList.getItemAtPosition(position);
                Intent intent = IntentFactory.getResidentDetailInfoActivity();
                // The resident ID is passed under the "tag_text" key.
                intent.putExtra("tag_text", item.residentId);
                startActivity(intent);
            }
        });
        // 过滤搜索的居民
        views.searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The buttons are updated before the list is filtered, so the cancel button shows
                // as soon as any text is typed.
                setRightTopStatus();
                filterDataBySearchWord(s.toString());
            }
        });
        // Sets the first button state from the search box's current text.
        setRightTopStatus();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        YktHttp.doctorManageGetManageResidentList(app.getUserID(), lastDateTime).doHttp(GetManageResidentListResult.class,
                new JsonHttpHandler() {
                    @Override
                    public void httpCallBack(Object resultObject, String resultString,
                                             int status) {
                        GetManageResidentListResult result = (GetManageResidentListResult) resultObject;
                        // A null result or one whose ret is not 1 leaves the list, tags and cache
                        // unchanged.
                        fillData(result);
                    }
                });
    }

    /**
     * 设置右上角搜索按钮的状态
     */
    private void setRightTopStatus() {
        String filterStr = views.searchEt.getText().toString();
        // With no search text, the cancel button hides and the menu icon shows; any text swaps the
        // two.
        if (TextUtils.isEmpty(filterStr)) {
            views.searchTVCancle.setVisibility(View.GONE);
            views.imageAddMsg.setVisibility(View.VISIBLE);
        } else {
            views.searchTVCancle.setVisibility(View.VISIBLE);
            views.imageAddMsg.setVisibility(View.GONE);
        }
    }

    /**
     * 设置标签栏的状态
     */
    private void setLableViewStatus() {
        // The indicator strip is shown only when there are more than 8 tags.
        if (listTags.size() <= 8) {
            views.viewpager_indicator.setVisibility(View.GONE); // 标签不超过8个时隐藏滑动指示器
        } else {
            views.viewpager_indicator.setVisibility(View.VISIBLE);
        }
        // 根据标签数量设置标签栏高度
        int dpValue;
        // For example, the fixed label plus 3 tags makes 4 tags and 42dp, 6 tags gives 79dp, and 9
        // or more give 81dp.
        if (listTags.size() == 0) {
            dpValue = 0;
        } else if (listTags.size() > 0 && listTags.size() <= 4) { // size > 0 && size <= 4
            dpValue = 42;
        } else if (listTags.size() <= 8) { // size > 4 && size <= 8
            dpValue = 79;
        } else {
            dpValue = 81;
        }
        // Both branches set new layout parameters, so a count of zero also leaves the container at
        // 0 px height as well as hidden.
        if (dpValue > 0) {
            views.viewpagerContainer.setVisibility(View.VISIBLE);
            views.viewpagerContainer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil
                    .dipTopx(mContext, dpValue)));
            views.viewpagerContainer.requestLayout();
        } else {
            views.viewpagerContainer.setVisibility(View.GONE);
            views.viewpagerContainer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil
                    .dipTopx(mContext, dpValue)));
            views.viewpagerContainer.requestLayout();
        }
    }

    /**
     * 根据标签来过滤数据
     */
    private void filterDataByTag(String filterStr) {
        Intent intent = IntentFactory.getResidentManageActivity();
        intent.putExtra("tag_text", filterStr);
        startActivity(intent);
    }

    /**
     * 根据输入框中的值来过滤数据并更新ListView
     */
    private void filterDataBySearchWord(String filterStr) {
        ArrayList<ManageResidentItem> filterDateList;
        // An empty query hands back listDatasAll itself, the same list the adapter started with.
        if (TextUtils.isEmpty(filterStr)) {
            filterDateList = listDatasAll;
        } else {
            filterDateList = new ArrayList<ManageResidentItem>();
            // The query is turned into pinyin the same way residents' names are in fillData.
            String pinyinFilterStr = characterParser.getSpelling(filterStr);
            String realPinyin;
            for (ManageResidentItem sortModel : listDatasAll) {
                // A resident with no stored pinyin matches no query, not even a Chinese one.
                if (TextUtils.isEmpty(sortModel.pinyinName)) continue;
                // When StringUtils.isZhCNString says the query is not Chinese, it is matched as a
                // prefix of the stored pinyin; otherwise it is matched as a prefix of the name.
                if (!StringUtils.isZhCNString(filterStr)) {// 搜索拼音时
                    // The stored pinyin has "(zh-cn) " swapped for "(en-us) " before the prefix
                    // test against the query's spelling.
                    realPinyin = sortModel.pinyinName.replace("(zh-cn) ", "(en-us) ");
                    if (realPinyin.startsWith(pinyinFilterStr)) {
                        filterDateList.add(sortModel);
                    }
                } else {
                    if (!TextUtils.isEmpty(sortModel.name) && sortModel.name.startsWith(filterStr)) {
                        filterDateList.add(sortModel);
                    }
                }
            }
        }
        // The adapter shows the chosen list until the next search or data change.
        mAdapter.updateListView(filterDateList);
    }

    /**
     * 为ListView填充数据
     */
    private void fillData(GetManageResidentListResult result) {
        // Only ret == 1 counts as success.
        if (result != null && result.ret == 1) {
            lastDateTime = result.lastDateTime;
            listTags.clear();
            listTags.add("家庭责任人");
            // The tags are rebuilt wholly from the server's answer, replacing the cached ones.
            listTags.addAll(StringUtils.getListString(result.allUserTag, ","));
            mLabelPageAdapter.notifyDataSetChanged();
            // Resizes the tag strip for the new count after the pages are refreshed.
            setLableViewStatus();
            ArrayList<ManageResidentItem> resultList = result.residentList;
            // With an empty change list, nothing is merged or sorted, but the new time and tags
            // are still saved below.
            if (ListUtils.getSize(resultList) > 0) {
                // 计算拼音和首字母，合并到源数据
                for (ManageResidentItem resident : resultList) {
                    // Residents with signStatus 0 are added or updated; any other status removes
                    // the resident from the list.
                    if (resident.signStatus == 0) {
                        String pinyin = characterParser.getSpelling(resident.name);
                        resident.pinyinName = pinyin;
                        // Comparison is by character code, so only uppercase A–Z keep their
                        // letter. Anything sorting below "A" goes under ☆ and anything above "Z"
                        // goes under #. An empty name has no initial and so goes under ☆.
                        String sortString = pinyin.length() > 0 ? pinyin.substring(0, 1) : "";
                        // For example, pinyin "Li" is filed under "L", "li" sorts above "Z" and
                        // goes under #, and "1ao" sorts below "A" and goes under ☆.
                        if (sortString.compareTo("A") < 0) {
                            resident.sortLetters = "☆";
                        } else if (sortString.compareTo("Z") > 0) {
                            resident.sortLetters = "#";
                        } else {
                            resident.sortLetters = sortString;
                        }
                        // contains and remove rely on ManageResidentItem.equals, and the
                        // remove-then-add step puts the server copy in place of any equal cached
                        // entry before sorting.
                        if (listDatasAll.contains(resident)) {
                            listDatasAll.remove(resident);
                        }
                        listDatasAll.add(resident);
                    } else {
                        listDatasAll.remove(resident);
                    }
                }
                // 根据a-z进行排序
                Collections.sort(listDatasAll, pinyinComparator);
                // A sort is needed here because updated residents were appended at the end.
                mAdapter.notifyDataSetChanged();
            }
            // 缓存到本地
            GetManageResidentListResult saveResult = new GetManageResidentListResult();
            // Saving the merged list lets the next start show it at once and request only later
            // changes.
            saveResult.lastDateTime = lastDateTime;
            saveResult.residentList = listDatasAll;
            saveResult.allUserTag = result.allUserTag;
            // Saved under the same user-ID key that initView reads.
            AppStoreDBProperty.getInstance(mContext).saveBean(null, app.getUserID(), saveResult);
        }
    }

    // 注解
    class Views {
        // 居民列表
        @InjectView(id = R.id.residentList)
        ListView residentList;
        // 拼音搜索框
        @InjectView(id = R.id.searchEt)
        EditText searchEt;
        // 取消展示按钮
        @InjectView(id = R.id.searchTVCancle)
        TextView searchTVCancle;
        // 显示字母
        @InjectView(id = R.id.dialog)
        TextView dialog;
        // 字母索引栏
        @InjectView(id = R.id.sidrbar)
        SideBar mSideBar;
        // 右上角按钮
        @InjectView(id = R.id.rightTopBtn)
        RelativeLayout rightTopBtn;
        // 右上角按钮 弹出菜单
        @InjectView(id = R.id.imageAddMsg)
        ImageView imageAddMsg;
        // 真正使用的viewPager
        @InjectView(id = R.id.viewpager)
        ViewPager viewpager;
        // 滑动导航用的viewPager
        @InjectView(id = R.id.viewpager_indicator)
        FixedIndicatorView viewpager_indicator;
        // viewpager的容器
        @InjectView(id = R.id.viewpagerContainer)
        FrameLayout viewpagerContainer;
    }

    /**
     * 按拼音排序
     */
    private class PinyinComparator implements Comparator<ManageResidentItem> {
        @Override
        public int compare(ManageResidentItem o1, ManageResidentItem o2) {
            // Residents are ordered by their full pinyin string, which begins with the initial
            // letter. Those without pinyin come first, as an empty string would.
            if (!(StringUtils.isEmpty(o1.pinyinName) || StringUtils.isEmpty(o2.pinyinName))) {
                // Two residents with pinyin are ordered by plain String.compareTo over the whole
                // pinyin.
                return o1.pinyinName.compareTo(o2.pinyinName);
            } else {
                // For example, if o1 has no pinyin and o2 has some, the result is -1; if both have
                // none, it is 0; if only o2 has none, it is 1.
                return StringUtils.isEmpty(o1.pinyinName) ? (StringUtils.isEmpty(o2.pinyinName) ? 0 : -1) : 1;
            }
        }
    }

    /**
     * 右上角弹出菜单
     */
    private class ResidentManageOperatePopMenu extends BasePopupWindowUserConfig {
        public ResidentManageOperatePopMenu(Context mContext, BaseDialogClickListener dialogListener) {
            super(mContext, R.layout.operate_menu_managerresident, dialogListener);
            this.popContext = mContext;
            // MenuItem01 is the one item id the listener given in initView handles.
            setListener(R.id.MenuItem01);
        }

        @Override
        public int getLayoutParam_Width() {
            // Both sizes wrap the menu layout, so the popup is only as big as its items.
            return ViewGroup.LayoutParams.WRAP_CONTENT;
        }

        @Override
        public int getLayoutParam_Height() {
            return ViewGroup.LayoutParams.WRAP_CONTENT;
        }
    }

}
