/*
 * Robolectric tests of the resident-management screens: the resident tab, lists per tag, resident
 * detail, sign requests, notice and news picking, doctor notices, and the older
 * ResidentMagFragment hosted in a bare FragmentActivity. The helpers read lists as their adapters
 * render them: rows, clickRow and rowView call getView for a position with no convertView, so they
 * work on rows never laid out on screen. Tests launch a screen, take the intent it started through
 * shadowOf(...).getNextStartedActivity or launchNext, and use waitFor until lists filled from the
 * server reach their expected size.
 */
package com.torrerix.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import base.library.baseioc.iocutil.AppStoreDBProperty;
import base.library.baseioc.iocutil.BaseUtil;
import base.library.basetools.CharacterNameParser;
import base.view.siderbar.SideBar;
import base.view.xlistview.XListView;

import com.torrerix.PublicKeys;
import com.torrerix.common.MessageItemBean;
import com.torrerix.common.doctor.ResidentItemBean;
import com.torrerix.common.doctor.ResidentManageBean;
import com.torrerix.common.doctormanage.GetManageResidentListResult;
import com.torrerix.common.doctormanage.ManageResidentItem;
import com.torrerix.common.followup.FollowUpListItemBean;
import com.torrerix.common.news.NewsInfoBean;
import com.torrerix.config.IntentFactory;
import com.torrerix.doctor.adapter.GroupMemberGridAdapter;
import com.torrerix.doctor.adapter.ResidentCreateGroupAdapter;
import com.torrerix.doctor.adapter.ResidentManageListAdapter;
import com.torrerix.doctor.adapter.ResidentManagerAdapter;
import com.torrerix.doctor.adapter.ResidentManagerSortAdapter;
import com.torrerix.doctor.fragment.ResidentMagFragment;
import com.torrerix.doctor.ui.MainTabActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** 居民管理 tab, residents by tag, resident detail, sign requests, notice picking and doctor notices. */
public class ResidentsTest extends AppTestCase {

    // ---------- helpers ----------

    interface Match {
        boolean is(View v);
    }

    /**
     * Depth-first, parent before children, in child order; the first match wins and null means
     * none in the tree.
     */
    private static View find(View root, Match m) {
        if (m.is(root)) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), m);
                if (v != null) return v;
            }
        }
        return null;
    }

    private static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    /** Each row's shown texts, joined by "|" (headers and footers left out). */
    private static List<String> rows(AbsListView list) {
        List<String> out = new ArrayList<String>();
        Adapter adapter = list.getAdapter();
        // Only a ListView has header and footer views; for a GridView both counts are 0, so every
        // adapter position is a row.
        int headers = list instanceof ListView ? ((ListView) list).getHeaderViewsCount() : 0;
        int footers = list instanceof ListView ? ((ListView) list).getFooterViewsCount() : 0;
        // With 2 headers, 1 footer and an adapter count of 7, positions 2 to 5 are read.
        for (int i = headers; i < adapter.getCount() - footers; i++) {
            // Each row is rendered afresh and its visible texts joined with "|", e.g. letter, name
            // and address.
            out.add(String.join("|", texts(adapter.getView(i, null, list))));
        }
        return out;
    }

    /** Clicks the row at the adapter position (headers counted) as the list would. */
    private static void clickRow(AbsListView list, int position) {
        // Renders a new view for the position and hands it to performItemClick with the adapter's
        // id, so the item-click listener gets the same arguments as from a tap; the position
        // counts headers.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getAdapter().getItemId(position));
    }

    /** The child view of row `position` with the given id, as drawn by the adapter. */
    private static View rowView(AbsListView list, int position, int id) {
        // Clicks on the returned view reach the listeners the adapter set on that fresh render.
        return list.getAdapter().getView(position, null, list).findViewById(id);
    }

    private MainTabActivity mainTab() throws Exception {
        return launch(IntentFactory.getMainTabActivity());
    }

    /** The 居民管理 tab's list, after the stand-in's answer (size rows). */
    private ListView residentList(Activity main, final int size) throws Exception {
        // Takes the first ListView in the tree backed by ResidentManagerSortAdapter, then waits
        // until its count equals size.
        final ListView list = (ListView) find(root(main), v -> v instanceof ListView
                && ((ListView) v).getAdapter() instanceof ResidentManagerSortAdapter);
        waitFor(() -> list.getAdapter().getCount() == size);
        return list;
    }

    private static List<String> names(AbsListView list) {
        List<String> out = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object o = list.getAdapter().getItem(i);
            // Counts only ManageResidentItem entries, so any other kind of item in the adapter is
            // skipped.
            if (o instanceof ManageResidentItem) out.add(((ManageResidentItem) o).name);
        }
        return out;
    }

    private static void touch(View v, float y) {
        long t = SystemClock.uptimeMillis();
        // Down and up at the same instant, at x = 1 and the given y, make a tap at that height.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, y, 0));
    }

    private MainTabActivity pushed(String type, String taskid) throws Exception {
        // A message with only type and taskid, carried into the main screen as a notification tap
        // would carry it.
        MessageItemBean item = new MessageItemBean();
        item.type = type;
        item.taskid = taskid;
        Intent intent = IntentFactory.getMainTabActivity();
        BaseUtil.serializablePut(intent, item);
        return launch(intent);
    }

    @Test
    public void residentTabListsSortsSearchesJumpsAndCaches() throws Exception {
        login();
        MainTabActivity main = mainTab();
        ListView list = residentList(main, 4);
        // Rows are sorted by letter and show letter, name with an optional 家庭责任人 label, and
        // address.
        assertEquals(Arrays.asList("C|陈静   |竞舟社区12幢1单元602", "L|刘洋   家庭责任人|竞舟社区12幢1单元602",
                "W|王秀英   |文新社区3幢2单元301", "Z|张建国   家庭责任人|文新社区3幢2单元301"), rows(list));

        EditText search = (EditText) main.findViewById(R.id.searchEt);
        View cancel = main.findViewById(R.id.searchTVCancle);
        // The search matches pinyin as well as characters, and the cancel button appears while
        // text is entered.
        search.setText("liu");
        assertEquals(Arrays.asList("刘洋"), names(list));
        assertTrue(cancel.isShown());
        search.setText("王");
        assertEquals(Arrays.asList("王秀英"), names(list));
        // Cancel brings the full list back, hides itself and shows the add-message button again.
        cancel.performClick();
        assertEquals(Arrays.asList("陈静", "刘洋", "王秀英", "张建国"), names(list));
        assertEquals(View.GONE, cancel.getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.imageAddMsg).getVisibility());

        SideBar bar = (SideBar) find(root(main), v -> v instanceof SideBar);
        list.setSelection(3);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(list.getFirstVisiblePosition() > 0);
        // 3.5/28 of the height is the middle of the fourth of 28 equal bands; tapping there shows
        // "C" in the letter overlay and scrolls the list to its first row.
        touch(bar, bar.getHeight() * 3.5f / 28);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("C", ((TextView) main.findViewById(R.id.dialog)).getText().toString());
        assertEquals(0, list.getFirstVisiblePosition());

        // Offline: the list cached for this doctor shows at once.
        PublicKeys.API_BASEURL = "http://127.0.0.1:1/";
        assertEquals(4, residentList(mainTab(), 4).getCount());
    }

    @Test
    public void residentTabMadeAgainShowsEachResidentOnce() throws Exception {
        login();
        MainTabActivity main = mainTab();
        residentList(main, 4);
        // The tag is the name a FragmentPagerAdapter gives the fragment at page 2 of
        // R.id.common_viewPager; rebuilding its view must not add the residents a second time.
        remakeView(main, main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.common_viewPager + ":2"));
        assertEquals(Arrays.asList("陈静", "刘洋", "王秀英", "张建国"), names(residentList(main, 4)));
    }

    @Test
    public void residentWithoutANameIsListedUnderTheStar() throws Exception {
        Activity login = launch(IntentFactory.getLoginDoctorActivity());
        shadowOf(Looper.getMainLooper()).idle();
        // This doctor's only resident has no name, and that row's letter column shows ☆.
        logInBySms(login, "13800000002");
        waitForToast("登录成功");
        assertTrue(rows(residentList(mainTab(), 1)).get(0).startsWith("☆|"));
    }

    @Test
    public void tagOpensTheResidentsOfThatTag() throws Exception {
        login();
        MainTabActivity main = mainTab();
        residentList(main, 4);
        GridView tags = (GridView) main.findViewById(R.id.gridView);
        assertEquals(Arrays.asList("家庭责任人", "高血压", "糖尿病", "孕产妇"), rows(tags));
        // The tag grid lists four tags, and the page indicator stays hidden.
        assertEquals(View.GONE, main.findViewById(R.id.viewpager_indicator).getVisibility());

        clickRow(tags, 1);
        Intent next = shadowOf(main).getNextStartedActivity();
        // The tag list screen gets the tag's text in the tag_text extra.
        assertEquals("高血压", next.getStringExtra("tag_text"));
        Activity manage = launch(next);
        ListView list = (ListView) manage.findViewById(R.id.residentList);
        assertEquals(Arrays.asList("王秀英", "张建国"), names(list));
        ((EditText) manage.findViewById(R.id.searchEt)).setText("zh");
        assertEquals(Arrays.asList("张建国"), names(list));
        clickRow(list, 0);
        // Opening a resident from here passes the resident id "101" under the same tag_text key.
        assertEquals("101", shadowOf(manage).getNextStartedActivity().getStringExtra("tag_text"));

        // The notice menu of a tag list picks among that tag's residents.
        manage.findViewById(R.id.imageAddMsg).performClick();
        // MenuItem01 of the popup finishes the tag list and opens resident selection limited to
        // that tag's residents.
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.MenuItem01).performClick();
        assertTrue(manage.isFinishing());
        Activity select = launchNext(manage);
        assertEquals(Arrays.asList("王秀英", "张建国"), names((ListView) select.findViewById(R.id.residentList)));

        clickRow(tags, 0);
        Activity heads = launchNext(main);
        assertEquals(Arrays.asList("刘洋", "张建国"), names((ListView) heads.findViewById(R.id.residentList)));
    }

    @Test
    public void residentDetailShowsHeaderPlansAndActs() throws Exception {
        login();
        MainTabActivity main = mainTab();
        // Position 3 of the sorted tab list is the fourth resident, whose detail loads three plan
        // rows.
        clickRow(residentList(main, 4), 3);
        Activity detail = launchNext(main);
        final ListView list = (ListView) detail.findViewById(R.id.listView);
        waitFor(() -> list.getAdapter().getCount() == 3);
        List<String> header = texts(detail.findViewById(R.id.nameTv).getRootView());
        assertTrue(header.containsAll(Arrays.asList("居民详情", "张建国", "西湖区", "文新社区", "3301061195204181007",
                new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(-558777600000L)))));
        assertEquals(Arrays.asList("高血压", "糖尿病"), rows((GridView) detail.findViewById(R.id.lableGridView)));
        List<String> plans = rows(list);
        assertTrue(plans.get(0).startsWith("高血压随访|"));
        assertTrue(plans.get(1).startsWith("糖尿病随访|"));

        detail.findViewById(R.id.callBtn).performClick();
        Intent call = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13900000001", call.getDataString());

        detail.findViewById(R.id.sendMessage).performClick();
        Intent chat = shadowOf(detail).getNextStartedActivity();
        assertEquals("com.torrerix.doctor.ui.GroupChatDetailActivity", resolve(chat));
        // Messaging from the detail opens the chat with this one resident as its member.
        assertEquals(1, chat.getIntExtra("NOTICE_MEMBER_COUNT", 0));
        assertEquals("101", chat.getStringExtra("NOTICE_MEMBER_IDS_KEY"));

        // Position 2 of the plan list holds the follow-up button that opens follow-up 2, whose
        // detail shows the recorded values and advice.
        rowView(list, 2, R.id.checkFollowUp).performClick();
        Intent flup = shadowOf(detail).getNextStartedActivity();
        assertEquals("2", BaseUtil.serializableGet(flup, FollowUpListItemBean.class).flupId);
        final Activity followUp = launch(flup);
        waitFor(() -> "张建国".equals(((TextView) followUp.findViewById(R.id.nameTv)).getText().toString()));
        List<String> shown = texts(root(followUp));
        assertTrue(shown.containsAll(Arrays.asList("随访详情", "85", "135", "7.2", "6.8", "72", "二甲双胍 每日2次 每次0.5g",
                "血糖控制尚可，继续用药")));
    }

    @Test
    public void signRequestsAgreeAndRefuseFromThePush() throws Exception {
        login();
        MainTabActivity main = pushed("TYPE_SIGN", "5");
        Activity requests = launchNext(main);
        final XListView list = (XListView) requests.findViewById(R.id.myListView);
        // Both waiting requests carry the same responsible person.
        waitFor(() -> rows(list).size() == 2);
        assertTrue(rows(list).get(0).startsWith("孙丽华|"));
        assertTrue(rows(list).get(0).contains("家庭责任人：赵磊"));
        assertTrue(rows(list).get(1).contains("家庭责任人：赵磊"));

        // Positions are adapter positions with header rows counted, as in rowView; agreeing
        // removes that request from the list.
        rowView(list, 2, R.id.lv_btn_agress).performClick();
        waitFor(() -> rows(list).size() == 1);
        rowView(list, 1, R.id.lv_btn_refuse).performClick();
        // Refusing first asks for confirmation in a dialog, and only its submit button removes the
        // request.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(texts(confirm.getWindow().getDecorView()).contains("确定拒绝该签约？"));
        confirm.findViewById(R.id.dialog_submit).performClick();
        waitFor(() -> rows(list).isEmpty());
        // Pull to refresh: the stand-in holds no waiting request now.
        ((XListView.IXListViewListener) requests).onRefresh();
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(rows(list).isEmpty());

        // The stand-in signed 赵磊 and not 孙丽华: the tab shows him.
        assertEquals(Arrays.asList("陈静", "刘洋", "王秀英", "张建国", "赵磊"), names(residentList(mainTab(), 5)));
    }

    @Test
    public void signRequestDetailCallsShowsTheResponsiblePersonAndAgrees() throws Exception {
        login();
        Activity requests = launch(IntentFactory.getResidentSignRequestListActivity());
        final XListView list = (XListView) requests.findViewById(R.id.myListView);
        waitFor(() -> rows(list).size() == 2);
        clickRow(list, 1);
        // The detail is started for a result; launching a copy of that intent keeps the original
        // for receiveResult later.
        Intent next = shadowOf(requests).getNextStartedActivityForResult().intent;
        final Activity detail = launch(new Intent(next));
        final TextView services = (TextView) detail.findViewById(R.id.serviceTv);
        waitFor(() -> "健康咨询,血糖检测".equals(services.getText().toString()));
        assertTrue(texts(root(detail)).containsAll(Arrays.asList("孙丽华", "赵磊", "13900000006", "学院路社区8幢101")));

        detail.findViewById(R.id.phoneCheck).performClick();
        Dialog phones = ShadowDialog.getLatestDialog();
        ListView choices = (ListView) phones.findViewById(R.id.dialog_list);
        // The phone button offers both numbers, and choosing the first calls the responsible
        // person.
        assertEquals(Arrays.asList("家庭责任人", "签约人"), rows(choices));
        clickRow(choices, 0);
        Intent call = shadowOf(detail).getNextStartedActivity();
        assertEquals("tel:13900000005", call.getDataString());

        detail.findViewById(R.id.orderView).performClick();
        final Activity person = launchNext(detail);
        waitFor(() -> texts(root(person)).containsAll(Arrays.asList("家庭责任人", "赵磊", "学院路社区5幢402", "健康咨询,血压测量")));

        detail.findViewById(R.id.agreeBtn).performClick();
        waitForToast("签约成功");
        assertTrue(detail.isFinishing());
        // Agreeing finishes the detail with RESULT_OK; feeding that result back to the list makes
        // it reload down to the remaining request.
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        shadowOf(requests).receiveResult(next, Activity.RESULT_OK, null);
        waitFor(() -> rows(list).size() == 1);
        assertTrue(rows(list).get(0).startsWith("赵磊|"));
    }

    @Test
    public void noticeAndNewsGoToChosenResidents() throws Exception {
        login();
        MainTabActivity main = mainTab();
        residentList(main, 4);
        main.findViewById(R.id.imageAddMsg).performClick();
        PopupWindow menu = shadowOf(app).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.MenuItem01).performClick();
        Activity select = launchNext(main);
        assertTrue(texts(root(select)).containsAll(Arrays.asList("通知", "确认")));
        select.findViewById(R.id.menutop_right).performClick();
        // Confirming with nobody chosen only shows a toast.
        assertEquals("请先选择居民", ShadowToast.getTextOfLatestToast());

        ListView list = (ListView) select.findViewById(R.id.residentList);
        rowView(list, 1, R.id.lv_imagecheckbox).performClick();
        rowView(list, 3, R.id.lv_imagecheckbox).performClick();
        select.findViewById(R.id.menutop_right).performClick();
        Intent chat = shadowOf(select).getNextStartedActivity();
        assertEquals("com.torrerix.doctor.ui.GroupChatDetailActivity", resolve(chat));
        // Ids, count and names follow row order: rows 1 and 3 give "103,101".
        assertEquals("103,101", chat.getStringExtra("NOTICE_MEMBER_IDS_KEY"));
        assertEquals(2, chat.getIntExtra("NOTICE_MEMBER_COUNT", 0));
        assertEquals("刘洋,张建国", chat.getStringExtra("NOTICE_MEMBER_NAMES_KEY"));
        assertTrue(select.isFinishing());

        // A news item in the intent turns the same selection screen into news recommendation,
        // where the select-all box picks everyone.
        NewsInfoBean news = new NewsInfoBean();
        news.newsId = 1;
        news.title = "春季过敏高发，这些防护要做好";
        Intent intent = IntentFactory.getDoctorNoticeSelectResidentActivity();
        BaseUtil.serializablePut(intent, news);
        Activity recommend = launch(intent);
        assertTrue(texts(root(recommend)).contains("资讯推荐"));
        View all = recommend.findViewById(R.id.imageCheckbox);
        all.performClick();
        assertTrue(all.isSelected());
        recommend.findViewById(R.id.menutop_right).performClick();
        waitForToast("推荐成功");
        assertTrue(recommend.isFinishing());
    }

    @Test
    public void doctorNoticeFromThePushFillsTheTemplate() throws Exception {
        login();
        MainTabActivity main = pushed("TYPE_DOCTOR_NOTICE", "1");
        Activity notice = launchNext(main);
        final WebView web = (WebView) notice.findViewById(R.id.common_webview);
        waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        String html = shadowOf(web).getLastLoadDataWithBaseURL().data;
        assertTrue(html.contains("<h1>关于开展家庭医生签约服务的通知</h1>"));
        assertTrue(html.contains("6天前") && html.contains("西湖区卫生健康局"));
        assertTrue(html.contains("<p>请各社区卫生服务中心做好家庭医生签约服务工作。</p>"));
        // Every template placeholder must have been replaced by the notice's fields.
        assertFalse(html.contains("{Title}") || html.contains("{PublishDate}") || html.contains("{Originate}")
                || html.contains("{Content}"));
        assertTrue(texts(root(notice)).contains("医生通知"));

        Intent other = IntentFactory.getDoctorNotifyInfoActivity().putExtra("DOCTOR_NOTIFY_INFO_ID_KEY", "99");
        final Activity missing = launch(other);
        // An unknown notice id hides the web view.
        waitFor(() -> missing.findViewById(R.id.common_webview).getVisibility() == View.GONE);
    }

    @Test
    public void earlierResidentTabWorksWhenHosted() throws Exception {
        login();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment tab = new ResidentMagFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commit();
        host.getSupportFragmentManager().executePendingTransactions();
        final ListView list = (ListView) host.findViewById(R.id.residentList);
        waitFor(() -> list.getAdapter().getCount() == 6);
        List<String> shown = rows(list);
        // The older tab puts two pinned entries before the residents, so residents take positions
        // 2 to 5 and show their address in brackets.
        assertEquals(Arrays.asList("C|陈静|[竞舟社区12幢1单元602]", "L|刘洋|[竞舟社区12幢1单元602]",
                "W|王秀英|[文新社区3幢2单元301]", "Z|张建国|[文新社区3幢2单元301]"), shown.subList(2, 6));
        int requests = shown.indexOf("签约申请");
        clickRow(list, requests);
        assertEquals("com.torrerix.doctor.ui.ResidentSignRequestListActivity", resolve(shadowOf(host).getNextStartedActivity()));
        // requests is 0 or 1, so 1 - requests is the other pinned row, the group entry.
        clickRow(list, 1 - requests);
        assertEquals("com.torrerix.doctor.ui.ResidentGroupListActivity", resolve(shadowOf(host).getNextStartedActivity()));
        ((EditText) host.findViewById(R.id.searchEt)).setText("zhang");
        assertEquals(1, list.getAdapter().getCount());
        clickRow(list, 0);
        // After the search "zhang" leaves one row, clicking it passes resident id "101" under
        // tag_text.
        assertEquals("101", shadowOf(host).getNextStartedActivity().getStringExtra("tag_text"));

        host.findViewById(R.id.rightTopBtn).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.MenuItem02).performClick();
        assertEquals("com.torrerix.doctor.ui.DoctorNoticeSelectResidentActivity",
                resolve(shadowOf(host).getNextStartedActivity()));
    }

    /** Row 0 shows a resident's photo; while it still loads, the view is reused for row b, which keeps its icon. */
    private void iconStaysOnReusedRow(BaseAdapter adapter, int b, int image, int icon) throws Exception {
        // Row 0 is rendered twice: reused will be rebound to row b, while loading is the image of
        // the second render, whose photo load the test waits on.
        View reused = adapter.getView(0, null, null);
        ImageView loading = (ImageView) adapter.getView(0, null, null).findViewById(image);
        adapter.getView(b, reused, null);
        // Each poll advances the main looper 250 ms; the wait ends once the image holds a Picasso
        // drawable, i.e. row 0's photo has arrived.
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            return loading.getDrawable() != null && loading.getDrawable().getClass().getSimpleName().equals("PicassoDrawable");
        });
        // The rebound view must still show row b's fixed icon resource, unchanged by the photo
        // load started for row 0.
        assertEquals(icon, shadowOf(((ImageView) reused.findViewById(image)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void fixedIconsStayOnRowsReusedWhileAPhotoLoads() throws Exception {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        // a resident with a photo, one of account type 1 and the 新的居民 entry; in the member grid, the add cell
        ArrayList<ResidentManageBean> rows = new ArrayList<ResidentManageBean>();
        // Row 0 is a resident with a photo (account type 0), row 1 a default resident and row 2 an
        // entry with dataType 1; the grid pairs row 0 with an add cell (account type 2).
        for (int i = 0; i < 3; i++) {
            rows.add(new ResidentManageBean());
            rows.get(i).resident = new ResidentItemBean();
        }
        rows.get(0).resident.accountType = 0;
        rows.get(2).dataType = 1;
        ResidentItemBean add = new ResidentItemBean();
        add.accountType = 2;
        GroupMemberGridAdapter grid = new GroupMemberGridAdapter(a, Arrays.asList(rows.get(0).resident, add));
        int n = 0;
        for (BaseAdapter adapter : new BaseAdapter[] { new ResidentCreateGroupAdapter(a, rows, null),
                new ResidentManageListAdapter(a, rows), new ResidentManagerAdapter(a, rows), grid }) {
            // The grid is checked only at b = 1, the list adapters at rows 1 and 2.
            for (int b = 1; b < (adapter == grid ? 2 : 3); b++) {
                // The counter n in the query makes every load use a new URL, so no load can share
                // an earlier one.
                rows.get(0).resident.headUrl = PublicKeys.API_BASEURL + "files/forum_21.png?" + n++;
                iconStaysOnReusedRow(adapter, b, adapter == grid ? R.id.LogoIV : R.id.ivHeader,
                        adapter == grid ? R.drawable.chat_add_max : b == 1 ? R.drawable.chat_picture : R.drawable.contact_new);
            }
        }
    }

    @Test
    public void earlierResidentTabKeepsThePinnedEntriesInOrder() throws Exception {
        login();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ResidentMagFragment()).commit();
        host.getSupportFragmentManager().executePendingTransactions();
        final ListView list = (ListView) host.findViewById(R.id.residentList);
        waitFor(() -> list.getAdapter().getCount() == 6);
        EditText search = (EditText) host.findViewById(R.id.searchEt);
        // The two pinned entries must lead the list after a search and after clearing it, twice
        // over.
        for (String text : new String[] { "q", "", "q", "" }) {
            search.setText(text);
            assertEquals(text, Arrays.asList("签约申请", "群组"), rows(list).subList(0, 2));
        }
    }

    @Test
    public void changesMergeBySignStatus() throws Exception {
        login();
        GetManageResidentListResult cache = new GetManageResidentListResult();
        // The cache claims its last update 100 days ago (100 × 86400000 ms), so the app asks only
        // for changes since then.
        cache.lastDateTime = String.valueOf(System.currentTimeMillis() - 100L * 86400000);
        cache.residentList = new ArrayList<ManageResidentItem>();
        // Two cached residents with ids 101 and 105, to be replaced or dropped by the changes.
        for (String[] r : new String[][] { { "101", "张建", "ZHANGJIAN" }, { "105", "赵磊", "ZHAOLEI" } }) {
            ManageResidentItem item = new ManageResidentItem();
            item.residentId = r[0];
            item.name = r[1];
            item.pinyinName = r[2];
            item.sortLetters = "Z";
            cache.residentList.add(item);
        }
        AppStoreDBProperty.getInstance(app).saveBean(null, app.getUserID(), cache);
        // Changes since 100 days ago: 1–4 signed (1 replaced), 5 and 6 only asking (5 dropped).
        assertEquals(Arrays.asList("陈静", "刘洋", "王秀英", "张建国"), names(residentList(mainTab(), 4)));

        // Since the saved time nothing changed: a stale cached row stays as it is.
        cache = AppStoreDBProperty.getInstance(app).getBean(null, app.getUserID(), GetManageResidentListResult.class);
        // Row 3 is edited in the cache only; the next fetch asks for changes since the saved time,
        // and since none come back the edited name still shows.
        cache.residentList.get(3).name = "张建";
        AppStoreDBProperty.getInstance(app).saveBean(null, app.getUserID(), cache);
        MainTabActivity main = mainTab();
        // Gives the change request 500 ms to answer before the list is checked.
        Thread.sleep(500);
        assertEquals(Arrays.asList("陈静", "刘洋", "王秀英", "张建"), names(residentList(main, 4)));
    }

    @Test
    public void pinyinReadsSurnamesAsSurnames() {
        CharacterNameParser parser = CharacterNameParser.getInstance();
        // Surname characters with more than one reading must get their surname reading.
        assertEquals("ZHANGJIANGUO", parser.getSpelling("张建国"));
        assertEquals("ZENGLI", parser.getSpelling("曾丽"));
        assertEquals("SHANYING", parser.getSpelling("单英"));
        assertEquals("LVBING", parser.getSpelling("吕冰"));
    }

    @Test
    public void detailBranches() throws Exception {
        // Without a resident id extra, and before any login, the detail only shows the 数据异常 toast.
        launch(IntentFactory.getResidentDetailInfoActivity());
        assertEquals("数据异常", ShadowToast.getTextOfLatestToast());
        login();
        final Activity detail = launch(IntentFactory.getResidentDetailInfoActivity().putExtra("tag_text", "103"));
        waitFor(() -> "刘洋".equals(((TextView) detail.findViewById(R.id.nameTv)).getText().toString()));
        detail.findViewById(R.id.callBtn).performClick();
        // Resident 103 has no phone, so the call button shows a toast and starts nothing.
        assertEquals("居民未填写联系电话", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(detail).getNextStartedActivity());

        // A woman over 20 in her childbearing period shows that block.
        final Activity woman = launch(IntentFactory.getResidentDetailInfoActivity().putExtra("tag_text", "104"));
        waitFor(() -> "陈静".equals(((TextView) woman.findViewById(R.id.nameTv)).getText().toString()));
        // Resident 104's detail shows the childbearing block with its status, child count and
        // pregnancy time.
        assertTrue(woman.findViewById(R.id.childbearStatus_Container).isShown());
        assertEquals("生育期", ((TextView) woman.findViewById(R.id.childbearStatusTv)).getText().toString());
        assertEquals("二孩", ((TextView) woman.findViewById(R.id.childbearStatus_isTwoChild)).getText().toString());
        assertTrue(woman.findViewById(R.id.pregnantTimeContainer).isShown());
    }
}
