/*
 * Shows the doctor's signed residents as a letter-sorted list with a letter sidebar, a search box
 * and a drop-down menu. The list lives in listDatasAll. It starts from a per-user cache plus two
 * fixed entries for sign requests and groups, and initData then asks the server for residents,
 * sending lastDateTime. fillData merges the reply into the list, keeps only residents with
 * signStatus 2, sorts by sortLetters, refreshes the adapter and writes the list back to the cache.
 * A NewSignResidentEvent from EventBus starts the same refresh while the view exists.
 */
package com.torrerix.doctor.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import base.library.baseioc.annotation.InjectFragment;
import base.library.baseioc.annotation.view.InjectAll;
import base.library.baseioc.annotation.view.InjectView;
import base.library.baseioc.iocutil.AppStoreDBProperty;
import base.library.baseioc.iocutil.BaseUtil;
import base.library.basetools.CharacterParser;
import base.library.basetools.ListUtils;
import base.view.dialog.BaseDialogClickListener;
import base.view.dialog.BasePopupWindowUserConfig;
import base.view.siderbar.OnTouchingLetterChangedListener;
import base.view.siderbar.SideBar;

import com.torrerix.YktHttp;
import com.torrerix.common.doctor.ResidentItemBean;
import com.torrerix.common.doctor.ResidentManageBean;
import com.torrerix.common.doctor.SignResidentResult;
import com.torrerix.common.eventbusentry.NewSignResidentEvent;
import com.torrerix.common.group.ResidentListResult;
import com.torrerix.config.ConfigApplication;
import com.torrerix.config.IntentFactory;
import com.torrerix.doctor.R;
import com.torrerix.doctor.adapter.ResidentManageListAdapter;

import config.http.JsonHttpHandler;
import config.ui.AppFragment;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

@InjectFragment(isRefresh = true)
public class ResidentMagFragment extends AppFragment {

    /**
     * Drop-down under rightTopBtn whose three items open group creation, a new notice, or the
     * scanner.
     */
    private ResidentManageOperatePopMenu mPopupWindow;

    class Views {

        @InjectView(id = R.id.rightTopBtn)
        LinearLayout rightTopBtn;
        @InjectView(id = R.id.searchEt)
        EditText searchEt;
        @InjectView(id = R.id.residentList)
        ListView residentList;
        @InjectView(id = R.id.dialog)
        TextView dialog;
        @InjectView(id = R.id.sidrbar)
        SideBar mSideBar;

    }

    /**
     * Filled by BaseUtil.initInjectAll in onCreateView from the ids in Views, so every use of
     * views must come after that call.
     */
    @InjectAll
    private Views views;

    public static final String RESIDENT_LIST_UPDATE_TIME_KEY = "RESIDENT_LIST_UPDATE_TIME_KEY";

    private ResidentManageListAdapter mAdapter;

    private final ConfigApplication app = ConfigApplication.getApplication();

    /**
     * listDatasAll is the list the adapter was built on, so it is cleared and refilled in place
     * rather than replaced. listRealData is only scratch space for fillData.
     */
    private final ArrayList<ResidentManageBean> listDatasAll = new ArrayList<ResidentManageBean>();
    private final ArrayList<ResidentManageBean> listRealData = new ArrayList<ResidentManageBean>();

    /**
     * The lastDateTime from the previous reply or the cache, sent with the next request. It is
     * empty when no cache exists and is saved with the list.
     */
    private String lastDateTime = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.resident_manage_fragment_layout, null);
        // The order is injection, then initView, then initData. initView creates characterParser
        // and mAdapter, which fillData uses when the request answers.
        BaseUtil.initInjectAll(this, mView);
        initView();
        initData();
        // Registered here and unregistered in onDestroyView, so events are handled only while the
        // view exists.
        EventBus.getDefault().register(this);
        return mView;
    }

    private CharacterParser characterParser;
    private PinyinComparator pinyinComparator;

    private void initView() {
        characterParser = CharacterParser.getInstance();

        pinyinComparator = new PinyinComparator();

        views.mSideBar.setTextView(views.dialog);

        // The sidebar's marks match the only sortLetters values this code assigns: ☆ for the fixed
        // entries, and A–Z or # for residents.
        views.mSideBar.setData(new String[] { "☆", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O",
                "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#" });

        // 设置右侧触摸监听
        views.mSideBar.setOnTouchingLetterChangedListener(new OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(int position, String s) {
                // 该字母首次出现的位置
                int sectionPosition = mAdapter.getPositionForSection(s);
                // -1 means no item carries that letter, so the list stays where it is.
                if (sectionPosition != -1) {
                    views.residentList.setSelection(sectionPosition);
                }

            }
        });

        // The cache is keyed by the user id, the same key fillData saves under, so each logged-in
        // doctor has their own list.
        ResidentListResult cached = AppStoreDBProperty.getInstance(mContext).getBean(null, app.getUserID(),
                ResidentListResult.class);
        ResidentManageBean signRequestItem = new ResidentManageBean();
        // 签约申请
        signRequestItem.dataType = 1;
        signRequestItem.name = "签约申请";
        signRequestItem.sortLetters = "☆";
        signRequestItem.resident = new ResidentItemBean();
        ResidentManageBean groupItem = new ResidentManageBean();
        // 群组
        groupItem.dataType = 2;
        groupItem.name = "群组";
        groupItem.sortLetters = "☆";
        groupItem.resident = new ResidentItemBean();
        // With a cache, the fixed entries are added only when the stored list lacks them, because
        // fillData saves them along with the residents. contains goes by ResidentManageBean's
        // equals. Without a cache, lastDateTime is reset so the first request carries an empty
        // timestamp.
        if (cached != null && cached.residentList != null) {
            lastDateTime = cached.lastDateTime;
            listDatasAll.clear();
            listDatasAll.addAll(cached.residentList);
            if (!listDatasAll.contains(signRequestItem)) {
                listDatasAll.add(signRequestItem);
            }
            if (!listDatasAll.contains(groupItem)) {
                listDatasAll.add(groupItem);
            }
        } else {
            lastDateTime = "";
            listDatasAll.add(signRequestItem);
            listDatasAll.add(groupItem);
        }

        mAdapter = new ResidentManageListAdapter(mContext, listDatasAll);
        views.residentList.setAdapter(mAdapter);

        mPopupWindow = new ResidentManageOperatePopMenu(mContext, new BaseDialogClickListener() {

            @Override
            public void onDialogItemClick(View v, Object tag) {
                int vID = v.getId();
                if (vID == R.id.MenuItem01) {
                    //创建群组
                    Intent intent = IntentFactory.getCreateResidentGroupActivity();
                    startActivity(intent);
                } else if (vID == R.id.MenuItem02) {
                    //新建公告
                    startActivity(IntentFactory.getDoctorNoticeSelectResidentActivity());
                } else if (vID == R.id.MenuItem03) {
                    // 扫一扫
                    startActivity(IntentFactory.getZxingActivity());
                }
            }
        });

        views.rightTopBtn.setOnClickListener(new View.OnClickListener() {

            @SuppressLint("NewApi")
            @Override
            public void onClick(View v) {
                mPopupWindow.showAsDropDown(views.rightTopBtn, 0, 0);
            }
        });

        // 设置item点击事件
        views.residentList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // dataType picks the target: 2 opens the group list, 1 the sign requests, and 0
                // the resident's detail page, with residentId passed under "tag_text". Any other
                // value does nothing.
                ResidentManageBean item = (ResidentManageBean) views.residentList.getItemAtPosition(position);
                if (item != null) {
                    if (item.dataType == 2) {
                        // 群组
                        Intent intent = IntentFactory.getResidentGroupListActivity();
                        startActivity(intent);
                    } else if (item.dataType == 1) {
                        // 签约申请
                        Intent intent = IntentFactory.getResidentSignRequestListActivity();
                        startActivity(intent);
                    } else if (item.dataType == 0) {
                        // 跳转到详情页面
                        Intent intent = IntentFactory.getResidentDetailInfoActivity();
                        intent.putExtra("tag_text", item.resident.residentId);
                        startActivity(intent);
                    }
                }
            }
        });

        // 根据输入框输入值的改变来过滤搜索
        views.searchEt.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 当输入框里面的值为空，更新为原来的列表，否则为过滤数据列表
                filterData(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * 根据输入框中的值来过滤数据并更新ListView
     */
    private void filterData(String filterStr) {
        ArrayList<ResidentManageBean> filterDateList = new ArrayList<ResidentManageBean>();

        // An empty filter reuses listDatasAll itself, so the sort below reorders the master list
        // in place. Otherwise a new list gets each entry whose name contains the text or whose
        // spelling starts with it. For example, "li" matches a name spelled "liming"; the match is
        // case-sensitive.
        if (TextUtils.isEmpty(filterStr)) {
            filterDateList = listDatasAll;
        } else {
            filterDateList.clear();
            for (ResidentManageBean sortModel : listDatasAll) {
                String name = sortModel.name;
                if (name.indexOf(filterStr) != -1
                        || characterParser.getSpelling(name).startsWith(filterStr)) {
                    filterDateList.add(sortModel);
                }
            }
        }

        // 根据a-z进行排序
        Collections.sort(filterDateList, pinyinComparator);
        // The adapter is handed the filtered list, and clearing the search box hands it
        // listDatasAll again.
        mAdapter.updateListView(filterDateList);
    }

    private class PinyinComparator implements Comparator<ResidentManageBean> {

        @Override
        public int compare(ResidentManageBean o1, ResidentManageBean o2) {
            // "☆" entries always sort first and "#" entries always sort last. Everything else is
            // ordered by letter, so ☆, A, B, …, Z, #. Two entries under the same mark are equal.
            if (o1.sortLetters.equals(o2.sortLetters)) {
                return 0;
            } else if (o1.sortLetters.equals("☆") || o2.sortLetters.equals("#")) {
                return -1;
            } else if (o1.sortLetters.equals("#") || o2.sortLetters.equals("☆")) {
                return 1;
            } else {
                return o1.sortLetters.compareTo(o2.sortLetters);
            }
        }

    }

    public void onEventMainThread(NewSignResidentEvent event) {
        // onEventMainThread is EventBus's naming for delivery on the main thread. Only events
        // flagged isNewSignResident start a new request.
        if (event.isNewSignResident) {
            initData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the register call in onCreateView, so the destroyed view stops receiving refresh
        // events.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 查询数据整理
     */
    private void fillData(ArrayList<ResidentItemBean> residents) {
        listRealData.clear();
        if (residents != null) {
            for (ResidentItemBean resident : residents) {
                ResidentManageBean item = new ResidentManageBean();
                item.dataType = 0;
                // The display name prefers name, then lableName, then a placeholder when both are
                // empty.
                if (TextUtils.isEmpty(resident.name) && TextUtils.isEmpty(resident.lableName)) {
                    item.name = "居民未设置姓名";
                } else if (!TextUtils.isEmpty(resident.name)) {
                    item.name = resident.name;
                } else {
                    item.name = resident.lableName;
                }

                // 汉字转换成拼音
                String sortString = characterParser.getSpelling(item.name).substring(0, 1).toUpperCase();
                // 正则表达式，判断首字母是否是英文字母
                if (sortString.matches("[A-Z]")) {
                    // sortLetters takes the upper-cased first character of the spelling. A
                    // spelling starting with "l" files under "L", while a digit such as "3" or any
                    // other non-letter files under "#".
                    item.sortLetters = sortString.toUpperCase();
                } else {
                    item.sortLetters = "#";
                }
                item.resident = resident;
                listRealData.add(item);
            }
        }

        // Cached entries are appended only when not already present. A resident in the reply
        // therefore replaces its cached copy, residents missing from the reply stay, and the two
        // fixed entries are carried over once.
        for (ResidentManageBean item : listDatasAll) {
        	//新数据没有签约申请与群组只有一条
            if (!listRealData.contains(item)) {
                listRealData.add(item);
            }
        }

        // Residents are kept only with signStatus 2 (for example, a resident whose status in the
        // reply is 1 is dropped here). Fixed entries with dataType 1 or 2 always pass.
        ArrayList<ResidentManageBean> tempList = new ArrayList<ResidentManageBean>();
        for (ResidentManageBean item : listRealData) {
            if (item.dataType == 0) {
                if (item.resident != null && item.resident.signStatus == 2) {
                    tempList.add(item);
                }
            } else {
                tempList.add(item);
            }
        }

        Collections.sort(tempList, pinyinComparator);

        // Refilled in place because the adapter was built on this same list, so
        // notifyDataSetChanged redraws it.
        listDatasAll.clear();
        listDatasAll.addAll(tempList);

        mAdapter.notifyDataSetChanged();

        // The merged, sorted list and the new lastDateTime are saved under the user id for the
        // next initView.
        ResidentListResult saveResult = new ResidentListResult();
        saveResult.lastDateTime = lastDateTime;
        saveResult.residentList = listDatasAll;
        AppStoreDBProperty.getInstance(mContext).saveBean(null, app.getUserID(), saveResult);
    }

    /**
     * 初始化查询
     */
    private void initData() {
        YktHttp.signGetSignResident(app.getUserID(), lastDateTime).doHttp(SignResidentResult.class,
                new JsonHttpHandler() {

                    @Override
                    public void httpCallBack(Object resultObject, String resultString, int status) {
                        SignResidentResult result = (SignResidentResult) resultObject;
                        // Only a successful reply with at least one resident updates lastDateTime
                        // and the list. An empty or failed reply leaves both, and the cache,
                        // untouched.
                        if (result != null && result.ret == 1 && !ListUtils.isEmpty(result.residentList)) {
                            lastDateTime = result.lastDateTime;
                            fillData(result.residentList);
                        }
                    }
                });
    }

    /**
     * Popup inflated from operate_menu_resident_manage with listeners on its three menu items,
     * which the listener from initView tells apart by view id. Both width and height wrap the
     * content.
     */
    private class ResidentManageOperatePopMenu extends BasePopupWindowUserConfig {

        public ResidentManageOperatePopMenu(Context mContext, BaseDialogClickListener listener) {
            super(mContext, R.layout.operate_menu_resident_manage, listener);
            this.popContext = mContext;
            setListener(R.id.MenuItem01);
            setListener(R.id.MenuItem02);
            setListener(R.id.MenuItem03);
        }

        @Override
        public int getLayoutParam_Width() {
            return ViewGroup.LayoutParams.WRAP_CONTENT;
        }

        @Override
        public int getLayoutParam_Height() {
            return ViewGroup.LayoutParams.WRAP_CONTENT;
        }

    }

}
