/*
 * Checks the doctor's work screens against the backend: the weekly plan and service settings
 * reached from the 我的 tab, the monthly statistics, the order calendar with its whole-day confirm,
 * the per-day and full order lists with confirming, reviews and paging, and a reload on an order
 * push message. Fragments that no app screen hosts are added to the plain Host activity. Helpers
 * find the plan's day pages by the pager's fragment tags, tap calendar cells at positions computed
 * from the month's first weekday, and keep only the data rows of lists that have header and footer
 * views. Most tests call login() first, and several depend on the backend keeping a change from
 * one step to the next.
 */
package com.torrerix.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import base.view.xlistview.XListView;

import com.alibaba.fastjson.JSON;
import com.torrerix.YktHttp;
import com.torrerix.common.CommonResult;
import com.torrerix.common.eventbusentry.ServiceOrderChangeEvent;
import com.torrerix.common.service.OrderListItemBean;
import com.torrerix.common.service.ServiceTypeOrderListItemBean;
import com.torrerix.common.service.WorkPlanWeekModle;
import com.torrerix.config.IntentFactory;
import com.torrerix.doctor.fragment.MessageServiceOrderFragment;
import com.torrerix.doctor.fragment.WorkingLogFragment;
import com.torrerix.doctor.ui.ServiceOrderDetailActivity;
import com.torrerix.doctor.ui.WorkStatisticsActivity;
import com.torrerix.doctor.ui.WorkingLogListActivity;
import com.torrerix.doctor.ui.YewuConfigActivity;
import com.torrerix.doctor.view.calendarview.CalendarView;
import com.torrerix.doctor.view.calendarview.CalendarViewAdapter;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import config.http.JsonHttpHandler;

import de.greenrobot.event.EventBus;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/** Business settings (weekly plan, services), work statistics, service orders and the order calendar. */
public class WorkTest extends AppTestCase {

    /** Hosts a fragment that no screen of the app hosts. */
    public static class Host extends FragmentActivity {
    }

    /**
     * Adds the fragment to the activity's content view and runs the pending transaction
     * immediately, so the fragment's views can be found as soon as this returns.
     */
    private Host host(Fragment fragment) {
        Host h = Robolectric.buildActivity(Host.class).setup().get();
        h.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        h.getSupportFragmentManager().executePendingTransactions();
        return h;
    }

    /** Logs in and opens the screen behind the 我的 tab's entry. */
    private <T extends Activity> T openFromMe(int entry) throws Exception {
        // Entries of the 我的 tab appear only after the main screen has built that tab, so the
        // lookup is polled before the click, and the screen the click started is returned.
        login();
        Activity main = launch(IntentFactory.getMainTabActivity());
        waitFor(() -> main.findViewById(entry) != null);
        main.findViewById(entry).performClick();
        return launchNext(main);
    }

    /** "yyyy-MM" of the month n months from this one. */
    private static String month(int n) {
        // Moves to day 1 and then n months away, and formats the four-digit year and zero-padded
        // month of that one Calendar, because the %<tm reuses the previous argument.
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.add(Calendar.MONTH, n);
        return String.format("%tY-%<tm", c);
    }

    /** The view of the plan's day page i (0 = 周一). */
    private View day(FragmentActivity a, int i) throws Exception {
        // A FragmentPagerAdapter tags its pages as android:switcher:<pager id>:<position>. The
        // pager is moved to i first and the tag is then polled, since a page far from the current
        // one may not exist yet.
        String tag = "android:switcher:" + R.id.weekViewPager + ":" + i;
        waitFor(() -> ((ViewPager) a.findViewById(R.id.weekViewPager)).getAdapter() != null);
        ((ViewPager) a.findViewById(R.id.weekViewPager)).setCurrentItem(i);
        waitFor(() -> a.getSupportFragmentManager().findFragmentByTag(tag) != null);
        return a.getSupportFragmentManager().findFragmentByTag(tag).getView();
    }

    /** The service tag shown on a day page, once the services have come. */
    private TextView service(View page, String name) throws Exception {
        List<TextView> found = new ArrayList<TextView>();
        // Polls the touchable views of the day's service list until one of them is a TextView
        // whose text equals name, and returns the first match; this covers services that arrive
        // after the page is shown.
        waitFor(() -> {
            for (View v : page.findViewById(R.id.dynamic_listView).getTouchables()) {
                if (v instanceof TextView && name.equals(((TextView) v).getText().toString())) found.add((TextView) v);
            }
            return !found.isEmpty();
        });
        return found.get(0);
    }

    /** Types into the latest dialog's edit box and submits it. */
    private static void enter(String text) {
        // Works on whatever dialog was shown most recently, so it must be called straight after
        // the click that opened the dialog.
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.dialogEditView)).setText(text);
        d.findViewById(R.id.dialog_submit).performClick();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void touch(View v, int action, float x, float y) {
        // Sends a single touch event at (x, y), with zero times and no meta state, straight to the
        // view.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    /** Taps day d on the calendar page shown (the month n months from this one). */
    @SuppressWarnings("unchecked")
    private static void tapDay(Activity a, int n, int d) {
        ViewPager pager = (ViewPager) a.findViewById(R.id.vp_calendar);
        // The adapter keeps three CalendarViews, and the current pager item modulo 3 picks the one
        // on screen.
        CalendarView v = ((CalendarViewAdapter<CalendarView>) pager.getAdapter()).getAllItems()[pager.getCurrentItem() % 3];
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.add(Calendar.MONTH, n);
        // Weeks are laid out from Sunday, so the first of the month sits at cell DAY_OF_WEEK - 1
        // and day d sits d - 1 cells later. When the first is a Wednesday (4), day 20 is cell 22,
        // which is column 1 of grid row 3.
        int cell = c.get(Calendar.DAY_OF_WEEK) - 1 + d - 1;
        // The view is split into sevenths in both directions, and the cell's row is moved down one
        // row before taking its centre. Cell 22 on a 700 by 700 view is tapped at x = 1.5 × 100 =
        // 150 and y = 4.5 × 100 = 450.
        float x = (cell % 7 + 0.5f) * v.getWidth() / 7, y = (cell / 7 + 1.5f) * v.getHeight() / 7;
        touch(v, MotionEvent.ACTION_DOWN, x, y);
        touch(v, MotionEvent.ACTION_UP, x, y);
        // Runs the main looper so that whatever the tap posted is handled before the caller reads
        // the type list.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The shown data rows of a list with header and footer views. */
    private static List<View> rows(ListView list) {
        // Lets pending layout run first so that the children match the adapter. Only children
        // whose adapter position lies after the headers and before the footers are kept. With one
        // header, one footer and a count of 22, positions 1 to 20 are kept.
        shadowOf(Looper.getMainLooper()).idle();
        List<View> rows = new ArrayList<View>();
        for (int i = 0; i < list.getChildCount(); i++) {
            int pos = list.getFirstVisiblePosition() + i;
            if (pos >= list.getHeaderViewsCount() && pos < list.getCount() - list.getFooterViewsCount()) {
                rows.add(list.getChildAt(i));
            }
        }
        return rows;
    }

    /** Data row i, scrolled to the top of the list. */
    private static View row(ListView list, int i) {
        // Selecting position i plus the header count scrolls data row i to the top, so it is the
        // first row that rows returns.
        list.setSelection(i + list.getHeaderViewsCount());
        return rows(list).get(0);
    }

    /** Pulls the list down and lets go. */
    private static void pull(ListView list) {
        // Presses at y = 10, moves down in steps of 20 up to 330, and releases there, a pull of
        // 320 pixels that the order-list tests use to make the list load again.
        touch(list, MotionEvent.ACTION_DOWN, 5, 10);
        for (int y = 30; y <= 330; y += 20) {
            touch(list, MotionEvent.ACTION_MOVE, 5, y);
        }
        touch(list, MotionEvent.ACTION_UP, 5, 330);
    }

    private static void clickRow(ListView list, View row) {
        // The position passed is counted from the first adapter item, header rows included, which
        // is how item click listeners receive it.
        list.performItemClick(row, list.getFirstVisiblePosition() + list.indexOfChild(row), 0);
    }

    /** Opens a day's orders of one type the way the calendar does: month n, day d, row i. */
    private WorkingLogListActivity dayOrders(int n, int d, int i) throws Exception {
        // Waits for the month summary to fill in, then pages |n| months back or forward, waiting
        // each time for the month label to change so that pages are not skipped while loading. It
        // then taps day d until the type list has more than i rows and opens row i.
        Host h = host(new WorkingLogFragment());
        TextView count = (TextView) h.findViewById(R.id.workCountTv);
        waitFor(() -> count.getText().length() > 0);
        for (int k = 0; k < Math.abs(n); k++) {
            CharSequence before = text(h, R.id.tvCurrentMonth);
            h.findViewById(n < 0 ? R.id.btnPreMonth : R.id.btnNextMonth).performClick();
            waitFor(() -> !before.equals(text(h, R.id.tvCurrentMonth)));
        }
        ListView types = (ListView) h.findViewById(R.id.LVworkLog);
        waitFor(() -> {
            // The tap is repeated on every poll, because the month's data may arrive after the
            // first tap and leave the list empty.
            tapDay(h, n, d);
            return rows(types).size() > i;
        });
        clickRow(types, rows(types).get(i));
        WorkingLogListActivity a = launchNext(h);
        // Returns only once the started list screen shows at least one order.
        waitFor(() -> rows((ListView) a.findViewById(R.id.converList)).size() > 0);
        return a;
    }

    @Test
    public void weeklyPlanIsEditedSavedAndShownAgain() throws Exception {
        YewuConfigActivity a = openFromMe(R.id.businessCustomized);
        View mon = day(a, 0);
        assertTrue(texts(a.getWindow().getDecorView()).containsAll(Arrays.asList("安排", "服务", "周一", "周日")));
        // The backend's plan for this user starts with Monday morning on, evening off, no home
        // visit and a limit of 10, with 健康咨询 chosen and 康复指导 not; the steps below change each of
        // these.
        assertTrue(mon.findViewById(R.id.YewuConfig_text_morning).isSelected());
        assertFalse(mon.findViewById(R.id.YewuConfig_text_evening).isSelected());
        assertEquals(View.GONE, mon.findViewById(R.id.indoorView).getVisibility());
        assertEquals("10", ((TextView) mon.findViewById(R.id.dayTimes)).getText().toString());
        assertTrue(service(mon, "健康咨询").isSelected());
        assertFalse(service(mon, "康复指导").isSelected());

        // Evening is turned on and morning off, and the home visit is turned on, which shows the
        // price row. The price dialog opens with 0.0 and gets 35, and the limit dialog gets empty
        // text, which is read back as 0.
        mon.findViewById(R.id.YewuConfig_text_evening).performClick();
        mon.findViewById(R.id.YewuConfig_text_morning).performClick();
        mon.findViewById(R.id.YewuConfig_image_isdoor).performClick();
        assertEquals(View.VISIBLE, mon.findViewById(R.id.indoorView).getVisibility());
        mon.findViewById(R.id.exPriceView).performClick();
        assertEquals("0.0", ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.dialogEditView)).getText().toString());
        enter("35");
        mon.findViewById(R.id.dayTimesView).performClick();
        enter("");
        service(mon, "健康咨询").performClick();
        service(mon, "康复指导").performClick();
        // Saving closes the screen. A new screen then reads back what was saved, including
        // Tuesday's price of 20.0, which this test did not touch.
        a.findViewById(R.id.saveAll).performClick();
        waitForToast("保存成功");
        assertTrue(a.isFinishing());

        YewuConfigActivity again = launch(IntentFactory.getYewuConfigActivity());
        View mon2 = day(again, 0);
        assertTrue(mon2.findViewById(R.id.YewuConfig_text_evening).isSelected());
        assertFalse(mon2.findViewById(R.id.YewuConfig_text_morning).isSelected());
        assertEquals(View.VISIBLE, mon2.findViewById(R.id.indoorView).getVisibility());
        assertEquals("35.0", ((TextView) mon2.findViewById(R.id.exPrice)).getText().toString());
        assertEquals("0", ((TextView) mon2.findViewById(R.id.dayTimes)).getText().toString());
        assertFalse(service(mon2, "健康咨询").isSelected());
        assertTrue(service(mon2, "血压测量").isSelected());
        assertTrue(service(mon2, "康复指导").isSelected());
        assertEquals("20.0", ((TextView) day(again, 1).findViewById(R.id.exPrice)).getText().toString());
    }

    @Test
    public void dayLimitIsTypedAsAWholeNumber() throws Exception {
        View mon = day(openFromMe(R.id.businessCustomized), 0);
        mon.findViewById(R.id.dayTimesView).performClick();
        EditText field = (EditText) ShadowDialog.getLatestDialog().findViewById(R.id.dialogEditView);
        // The digit and period keys are sent as key events rather than setText, so the field's
        // input handling applies. The result 1025 shows the digits were added after the current
        // limit 10 and the period was not accepted.
        for (int key : new int[] { KeyEvent.KEYCODE_2, KeyEvent.KEYCODE_PERIOD, KeyEvent.KEYCODE_5 }) {
            field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
            field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
        }
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_submit).performClick();
        assertEquals("1025", ((TextView) mon.findViewById(R.id.dayTimes)).getText().toString());
    }

    @Test
    public void planSavedAfterTheScreenIsLeftLeavesItClosed() throws Exception {
        YewuConfigActivity a = openFromMe(R.id.businessCustomized);
        day(a, 0);
        a.findViewById(R.id.saveAll).performClick();
        // The last started screen, the plan, is destroyed before the save answer comes; the
        // success toast must still appear.
        started.get(started.size() - 1).pause().stop().destroy();
        waitForToast("保存成功");
    }

    @Test
    public void serviceTabDialogsFillTheirRows() throws Exception {
        YewuConfigActivity a = openFromMe(R.id.businessCustomized);
        ((ViewPager) a.findViewById(R.id.myViewPager)).setCurrentItem(1);
        // The services tab is page 1 of myViewPager and is found through the same switcher tag
        // form as the day pages.
        View page = a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.myViewPager + ":1").getView();
        page.findViewById(R.id.servicePriceView).performClick();
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).containsAll(Arrays.asList("服务价格", "元")));
        enter("80");
        page.findViewById(R.id.serviceTimeView).performClick();
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("服务时长"));
        enter("30");
        // Each dialog writes its value into the row that opened it, exactly as typed, without the
        // .0 that the plan's price shows.
        assertEquals("80", ((TextView) page.findViewById(R.id.servicePriceTv)).getText().toString());
        assertEquals("30", ((TextView) page.findViewById(R.id.serviceTimeTv)).getText().toString());
    }

    @Test
    public void aWeekOfOtherThanSevenDaysShowsEmptyAndAFailedSaveStays() throws Exception {
        // logged out: no plan to show, and none kept for nobody
        YewuConfigActivity a = launch(IntentFactory.getYewuConfigActivity());
        // Without a user there is no plan: morning is off and the limit reads 0. Saving fails with
        // a toast, and the screen stays open.
        View mon = day(a, 0);
        assertFalse(mon.findViewById(R.id.YewuConfig_text_morning).isSelected());
        assertEquals("0", ((TextView) mon.findViewById(R.id.dayTimes)).getText().toString());
        a.findViewById(R.id.saveAll).performClick();
        waitForToast("保存失败");
        assertFalse(a.isFinishing());

        login();
        // Builds a six-day plan with Monday morning on and sends it directly through YktHttp. The
        // backend answers with ret 1, yet a new plan screen shows Monday morning off, so a stored
        // week of other than seven days is shown as empty.
        WorkPlanWeekModle six = new WorkPlanWeekModle();
        six.fillEmptyData();
        six.operationList.remove(6);
        six.operationList.get(0).morning = 1;
        // The one-element array lets the callback hand its result to the lambda that waits for it.
        CommonResult[] saved = new CommonResult[1];
        YktHttp.doctorAddOperationDoctor(app.getUserID(), JSON.toJSONString(six)).doHttp(CommonResult.class,
                new JsonHttpHandler() {
                    @Override
                    public void httpCallBack(Object r, String s, int status) {
                        saved[0] = (CommonResult) r;
                    }
                });
        waitFor(() -> saved[0] != null);
        assertEquals(1, saved[0].ret);
        View mon2 = day(launch(IntentFactory.getYewuConfigActivity()), 0);
        assertFalse(mon2.findViewById(R.id.YewuConfig_text_morning).isSelected());
    }

    @Test
    public void statisticsShowEachDaysIncomeAndOrders() throws Exception {
        WorkStatisticsActivity a = openFromMe(R.id.Workcount);
        ListView list = (ListView) a.findViewById(R.id.listView);
        // The label starts at this month. Last month's first row is the 3rd, with income 15.0 and
        // one order.
        assertEquals(month(0), text(a, R.id.monthTip));
        a.findViewById(R.id.preMonthBtn).performClick();
        assertEquals(month(-1), text(a, R.id.monthTip));
        waitFor(() -> rows(list).size() > 0);
        assertEquals(Arrays.asList(month(-1) + "-03", "15.0", "1"), texts(rows(list).get(0)));
        // Selecting the last position scrolls the month's final day into view as the last data
        // row.
        list.setSelection(list.getCount() - 1);
        List<View> rows = rows(list);
        // the 28th: a home visit done (30 + 20), a cancelled order left out
        assertEquals(Arrays.asList(month(-1) + "-28", "50.0", "1"), texts(rows.get(rows.size() - 1)));
        // Two steps forward from last month reach next month, which has no rows.
        a.findViewById(R.id.nextMonthBtn).performClick();
        a.findViewById(R.id.nextMonthBtn).performClick();
        assertEquals(month(1), text(a, R.id.monthTip));
        waitFor(() -> rows(list).isEmpty());
    }

    @Test
    public void calendarShowsTheMonthConfirmsAPastDayAndOpensAType() throws Exception {
        login();
        Host h = host(new WorkingLogFragment());
        TextView count = (TextView) h.findViewById(R.id.workCountTv);
        waitFor(() -> count.getText().length() > 0);
        assertEquals(month(0), text(h, R.id.tvCurrentMonth));
        // This month shows 0 done and 11 pending. Last month's counts, 12 and 3, are polled
        // because the label changes before the data arrives.
        assertEquals("本月统计：已完成0项   待完成11项", count.getText().toString());
        h.findViewById(R.id.btnPreMonth).performClick();
        assertEquals(month(-1), text(h, R.id.tvCurrentMonth));
        waitFor(() -> count.getText().toString().equals("本月统计：已完成12项   待完成3项"));
        // Day 20 of last month has two types: 上门巡诊 with 2 orders and 血糖检测 with 1. The day is past
        // and has pending orders, so its confirm button is enabled.
        tapDay(h, -1, 20);
        ListView types = (ListView) h.findViewById(R.id.LVworkLog);
        assertEquals(Arrays.asList("上门巡诊", "2", "血糖检测", "1"), texts(types));
        assertTrue(h.findViewById(R.id.comfirmBtn).isEnabled());
        h.findViewById(R.id.comfirmBtn).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(texts(d.getWindow().getDecorView()).contains("是否确认完成当天所有订单？"));
        d.findViewById(R.id.dialog_submit).performClick();
        waitForToast("确认完成");
        // Once the whole day is confirmed, its confirm button turns off.
        assertFalse(h.findViewById(R.id.comfirmBtn).isEnabled());

        clickRow(types, rows(types).get(1));
        Intent next = shadowOf(h).getNextStartedActivity();
        assertEquals(WorkingLogListActivity.class.getName(), resolve(next));
        // The type row passes a ServiceTypeOrderListItemBean under the extra
        // DOCTOR_ORDER_LIST_BY_DATE, carrying the chosen date and type name.
        ServiceTypeOrderListItemBean type = (ServiceTypeOrderListItemBean) next.getSerializableExtra("DOCTOR_ORDER_LIST_BY_DATE");
        assertEquals(month(-1) + "-20", type.dateTime);
        assertEquals("血糖检测", type.serviceTypeName);

        // a swipe to the left shows the next month
        ViewPager pager = (ViewPager) h.findViewById(R.id.vp_calendar);
        // A fake drag to the left by 70% of the pager width is enough for the pager to settle on
        // the next page, which brings the label and counts back to this month.
        pager.beginFakeDrag();
        pager.fakeDragBy(-pager.getWidth() * 0.7f);
        pager.endFakeDrag();
        assertEquals(month(0), text(h, R.id.tvCurrentMonth));
        waitFor(() -> count.getText().toString().equals("本月统计：已完成0项   待完成11项"));
    }

    @Test
    public void calendarWorksAgainWhenItsViewIsMadeAgain() throws Exception {
        login();
        WorkingLogFragment log = new WorkingLogFragment();
        Host h = host(log);
        // After the fragment's view is made again, the counts must still load into the new views,
        // not the old ones.
        remakeView(h, log);
        TextView count = (TextView) h.findViewById(R.id.workCountTv);
        waitFor(() -> count.getText().toString().equals("本月统计：已完成0项   待完成11项"));
    }

    @Test
    public void confirmingADayMovesEachPendingOrderToDone() throws Exception {
        login();
        Host h = host(new WorkingLogFragment());
        TextView count = (TextView) h.findViewById(R.id.workCountTv);
        waitFor(() -> count.getText().length() > 0);
        h.findViewById(R.id.btnPreMonth).performClick();
        waitFor(() -> count.getText().toString().equals("本月统计：已完成12项   待完成3项"));
        tapDay(h, -1, 20);
        h.findViewById(R.id.comfirmBtn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_submit).performClick();
        waitForToast("确认完成");
        // three orders on two rows: the totals move by three, and the rows stay with their done orders
        assertEquals("本月统计：已完成15项   待完成0项", count.getText().toString());
        tapDay(h, -1, 20);
        ListView types = (ListView) h.findViewById(R.id.LVworkLog);
        // Tapping the day again shows the two type names with no counts next to them, now that
        // nothing on that day is pending.
        assertEquals(Arrays.asList("上门巡诊", "血糖检测"), texts(types));
        // the stand-in agrees when the month is loaded again
        count.setText("");
        ServiceOrderChangeEvent changed = new ServiceOrderChangeEvent();
        changed.orderStatusChanged = true;
        EventBus.getDefault().post(changed);
        waitFor(() -> count.getText().toString().equals("本月统计：已完成15项   待完成0项"));
    }

    @Test
    public void dayOrdersConfirmShowReviewAndOpenDetail() throws Exception {
        login();
        // Row 0 of last month's day 20 is 上门巡诊, with two orders; the first is pending, at 10:30,
        // for 50.0.
        WorkingLogListActivity a = dayOrders(-1, 20, 0);
        XListView list = (XListView) a.findViewById(R.id.converList);
        assertEquals("工作日志", texts(a.getWindow().getDecorView()).get(0));
        List<View> rows = rows(list);
        assertEquals(2, rows.size());
        assertTrue(texts(rows.get(0)).containsAll(Arrays.asList("上门巡诊:问诊 ", "待完成", "服务对象：王秀英", "￥50.0",
                "服务时间：" + month(-1) + "-20 10:30")));
        rows.get(0).findViewById(R.id.completeBtn).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(texts(d.getWindow().getDecorView()).contains("是否确定完成"));
        d.findViewById(R.id.dialog_submit).performClick();
        waitForToast("确认成功");
        // After confirmation the row shows done and awaiting review. The footer reports no more
        // data because both orders fit on one page.
        assertTrue(texts(rows(list).get(0)).containsAll(Arrays.asList("已完成", "待评价")));
        assertEquals("没有更多数据了", text(a, R.id.xlistview_footer_hint_textview));
        // pulled: the page comes again from the stand-in, which kept the order done
        ((TextView) rows(list).get(0).findViewById(R.id.TV_tip)).setText("");
        pull(list);
        waitFor(() -> texts(rows(list).get(0)).contains("已完成"));
        assertTrue(texts(rows(list).get(1)).contains("待完成"));

        // Row 1 is 血糖检测. Its one done order has a review that checkComView opens and closes again;
        // the review shows 不满意 and 态度差 but not 不准时.
        WorkingLogListActivity b = dayOrders(-1, 20, 1);
        XListView list2 = (XListView) b.findViewById(R.id.converList);
        View done = rows(list2).get(0);
        assertTrue(texts(done).containsAll(Arrays.asList("服务对象：陈静", "已完成", "查看评价")));
        done.findViewById(R.id.checkComView).performClick();
        assertTrue(texts(rows(list2).get(0)).containsAll(Arrays.asList("不满意", "态度差", "等了很久。")));
        assertFalse(texts(rows(list2).get(0)).contains("不准时"));
        rows(list2).get(0).findViewById(R.id.checkComView).performClick();
        assertFalse(texts(rows(list2).get(0)).contains("等了很久。"));

        // Clicking the row opens the order's detail screen, which repeats the service name,
        // person, status and review.
        clickRow(list2, rows(list2).get(0));
        ServiceOrderDetailActivity detail = launchNext(b);
        assertTrue(texts(detail.getWindow().getDecorView()).containsAll(Arrays.asList("服务名称：血糖检测", "服务对象：陈静",
                "订单状态：已完成", "评价：不满意  态度差", "评价内容：等了很久。")));
    }

    @Test
    public void futureOrdersAndMissingDataAreRefused() throws Exception {
        login();
        // Day 5 of next month holds one 康复指导 order. Confirming it is refused because it is not yet
        // due, so it stays pending, and that day's confirm button is off.
        WorkingLogListActivity a = dayOrders(1, 5, 0);
        ListView list = (ListView) a.findViewById(R.id.converList);
        rows(list).get(0).findViewById(R.id.completeBtn).performClick();
        waitForToast("不能确认完成未到时间的订单");
        assertTrue(texts(rows(list).get(0)).contains("待完成"));

        Host h = host(new WorkingLogFragment());
        waitFor(() -> text(h, R.id.workCountTv).length() > 0);
        h.findViewById(R.id.btnNextMonth).performClick();
        waitFor(() -> text(h, R.id.workCountTv).equals("本月统计：已完成0项   待完成1项"));
        tapDay(h, 1, 5);
        assertEquals(Arrays.asList("康复指导", "1"), texts(h.findViewById(R.id.LVworkLog)));
        assertFalse(h.findViewById(R.id.comfirmBtn).isEnabled());

        // Launched without the data it needs, the list screen shows 数据异常 and finishes.
        WorkingLogListActivity none = launch(IntentFactory.getWorkingLogListActivity());
        waitForToast("数据异常");
        assertTrue(none.isFinishing());
    }

    @Test
    public void orderListPagesConfirmsAndReloadsOnAnOrderMessage() throws Exception {
        login();
        Host h = host(new MessageServiceOrderFragment());
        XListView list = (XListView) h.findViewById(R.id.converList);
        // The adapter count includes the XListView's header and footer, hence the 2 subtracted.
        // The first page holds 20 orders; a click on the footer adds 9 for 29, and after that the
        // footer reports that no more data is coming.
        waitFor(() -> list.getAdapter().getCount() > 2);
        assertEquals(20, list.getAdapter().getCount() - 2);
        assertTrue(texts(rows(list).get(0)).containsAll(Arrays.asList("康复指导:问诊 ", "服务对象：张建国")));
        list.findViewById(R.id.xlistview_footer_content).performClick();
        waitFor(() -> list.getAdapter().getCount() - 2 == 29);
        assertEquals("没有更多数据了", text(h, R.id.xlistview_footer_hint_textview));

        // a 满意 order without 态度好, in a row that showed a 很满意 one with it
        BaseAdapter orders = (BaseAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        // Finds an order with opinion 2 and attitudeGood 1 and one with opinion 1 and attitudeGood
        // 0; where several match, the last one wins.
        int good = -1, fine = -1;
        for (int i = 0; i < orders.getCount(); i++) {
            OrderListItemBean o = (OrderListItemBean) orders.getItem(i);
            if (o.opinion == 2 && o.attitudeGood == 1) good = i;
            if (o.opinion == 1 && o.attitudeGood == 0) fine = i;
        }
        // The row made for the first order is passed as convertView for the second, so the
        // attitude tag must be hidden again rather than left visible from the reused row.
        View reused = orders.getView(fine, orders.getView(good, null, list), list);
        assertEquals(View.GONE, reused.findViewById(R.id.attitudeGoodTip).getVisibility());

        // newest first: 29 (next month), 28 (done), 27 (刘洋, past and pending)
        View row = row(list, 2);
        assertTrue(texts(row).containsAll(Arrays.asList("服务对象：刘洋", "待完成")));
        row.findViewById(R.id.completeBtn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_submit).performClick();
        waitForToast("确认成功");

        // cancelled elsewhere: the order message reloads the first page
        CommonResult[] cancelled = new CommonResult[1];
        // Cancels order 26 directly through YktHttp, outside the list screen, and waits for the
        // answer before the push message is delivered.
        YktHttp.orderFinishOrCancelOrder("26", "2").doHttp(CommonResult.class, new JsonHttpHandler() {
            @Override
            public void httpCallBack(Object r, String s, int status) {
                cancelled[0] = (CommonResult) r;
            }
        });
        waitFor(() -> cancelled[0] != null);
        // Feeds a TYPE_ORDER custom message for task 26 to the push library's message handler. The
        // list reloads its first page, so the count drops back to 20, row 3 shows the cancelled
        // state, and row 2 keeps the confirmation made above.
        PushAgent.getInstance(app).getMessageHandler().dealWithCustomMessage(app,
                new UMessage("{\"type\":\"TYPE_ORDER\",\"taskid\":\"26\",\"content\":\"订单已取消\"}"));
        waitFor(() -> list.getAdapter().getCount() - 2 == 20 && texts(row(list, 3)).contains("已取消"));
        assertTrue(texts(row(list, 2)).contains("已完成"));
    }
}
