/*
 * Drives the doctor app through Robolectric against the StubServer that AppTestCase starts,
 * covering the consultation list and threads, evaluations, the message centre and the
 * visit-reminder list. The private helpers read lists the way a user sees them: data lookups
 * unwrap the header adapter, while row building and clicks shift by the header count. Every server
 * answer arrives on a background thread, so each check waits with waitFor instead of asserting at
 * once. The host field is shared: remindList sets it, and remindAll and launchNext(host) read it,
 * so remindList must run first. The expected counts and ids come from the data the server is
 * seeded with.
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
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;

import base.library.baseioc.iocutil.BaseUtil;
import base.view.floatview.FloatView;
import base.view.pulltorefresh.library.PullToRefreshListView;
import base.view.xlistview.XListView;

import com.torrerix.AppUtil;
import com.torrerix.PublicKeys;
import com.torrerix.YktHttp;
import com.torrerix.common.CommonResult;
import com.torrerix.common.MessageItemBean;
import com.torrerix.common.ask.AskListItemBean;
import com.torrerix.common.ask.AskReceiveListItemBean;
import com.torrerix.common.bundle.WebUrlInfo;
import com.torrerix.common.groupask.GroupAskItem;
import com.torrerix.common.message.UserMessageBean;
import com.torrerix.common.remind.RemindListBean;
import com.torrerix.config.IntentFactory;
import com.torrerix.doctor.adapter.MessageNotifyDetailAdapter;
import com.torrerix.doctor.adapter.ResidentAskListAdapter;
import com.torrerix.doctor.adapter.ResidentMessageAdapter;
import com.torrerix.doctor.dialog.LoginDialog;
import com.torrerix.doctor.fragment.InterrogationRemindFragment;
import com.torrerix.doctor.ui.AskEvaluateActivity;
import com.torrerix.doctor.ui.GroupChatDetailActivity;
import com.torrerix.doctor.ui.InterrogationRemindActivity;
import com.torrerix.doctor.ui.JSBridgeWebActivity;
import com.torrerix.doctor.ui.ResidentAskDetailActivity;
import com.torrerix.doctor.ui.ResidentSignRequestListActivity;

import config.http.JsonHttpHandler;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Consultations (list, thread, evaluation), the message centre and the visit reminders. */
public class AsksMessagesTest extends AppTestCase {

    // ---- helpers: lists as the user drives them ----

    private static Adapter data(ListView list) {
        // With header or footer views, getAdapter returns a HeaderViewListAdapter that wraps the
        // app's adapter. Unwrapping it lets count and item see only the data rows, never the
        // header or the load-more footer.
        Adapter a = list.getAdapter();
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    /**
     * Returns 0 while no adapter is set yet, so waitFor conditions can be polled before the first
     * page arrives without throwing.
     */
    private static int count(ListView list) {
        Adapter a = data(list);
        return a == null ? 0 : a.getCount();
    }

    /**
     * Here i is a data index, so index 0 is the first bean even when the list has a header.
     */
    private static Object item(ListView list, int i) {
        return data(list).getItem(i);
    }

    /** The row the list shows for data index i. */
    private static View row(ListView list, int i) {
        // The outer adapter is used because its positions include headers: with one header, data
        // index 1 is position 2. A null convertView builds a fresh row, so text checks made after
        // a click see the bean's current state.
        return list.getAdapter().getView(i + list.getHeaderViewsCount(), null, list);
    }

    private static void clickRow(ListView list, int i) {
        // Uses the same shifted position as row, so the item listener gets the position a real tap
        // would give. The id is passed as 0.
        list.performItemClick(row(list, i), i + list.getHeaderViewsCount(), 0);
    }

    /** Taps the "load more" footer. */
    private static void loadMore(XListView list) {
        // Assumes the XListView footer is the final position of the outer adapter, so getCount() -
        // 1 builds the footer, and its content view receives the tap.
        int last = list.getAdapter().getCount() - 1;
        list.getAdapter().getView(last, null, list).findViewById(R.id.xlistview_footer_content).performClick();
    }

    /**
     * Builds a fresh footer view and reads its hint, which the tests compare with the hint shown
     * when more data exists and the hint shown when it does not.
     */
    private static String footerHint(XListView list) {
        return text(list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list), R.id.xlistview_footer_hint_textview);
    }

    /** Pulls the list down and lets go. */
    private static void pull(View list) {
        // All four events share the down time t and are 50 ms apart. At x 100 the finger goes down
        // at y 10, moves to 200 and then 400, and lifts at 400, a 390-pixel downward drag.
        long t = SystemClock.uptimeMillis();
        int[] ys = { 10, 200, 400, 400 };
        int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP };
        for (int i = 0; i < ys.length; i++) {
            // The arguments are downTime, eventTime, action, x, y and metaState.
            MotionEvent e = MotionEvent.obtain(t, t + i * 50, actions[i], 100, ys[i], 0);
            list.onTouchEvent(e);
            // The event goes back to the pool once the view has handled it.
            e.recycle();
        }
    }

    private static int imageRes(ImageView v) {
        // The drawable's shadow records the resource it was created from, so button states compare
        // directly with R.drawable ids.
        return shadowOf(v.getDrawable()).getCreatedFromResId();
    }

    private Activity openMain() throws Exception {
        // Logs in before the main tabs open, so their lists load for the seeded doctor.
        login();
        return launch(IntentFactory.getMainTabActivity());
    }

    private XListView askList(Activity main) throws Exception {
        // The consultation list lives inside a fragment, so the whole decor view is searched and
        // the list is picked by its adapter class, not by an id.
        final XListView list = listWith(main.getWindow().getDecorView(), ResidentAskListAdapter.class);
        waitFor(() -> count(list) > 0);
        return list;
    }

    private ResidentAskDetailActivity openThread(String askId) throws Exception {
        // The extra key is spelled exactly as the thread screen reads it.
        ResidentAskDetailActivity thread = launch(IntentFactory.getResidentAskDetailActivity().putExtra("RRSIDENT_ASK_ID_KEY", askId));
        waitFor(() -> count(threadList(thread)) > 0);
        return thread;
    }

    private static ListView threadList(Activity thread) {
        // PullToRefreshListView wraps the real ListView, and getRefreshableView returns the inner
        // one that carries the adapter.
        return ((PullToRefreshListView) thread.findViewById(R.id.refreshListView)).getRefreshableView();
    }

    private static void confirm(String title) {
        // Checks the title before pressing submit, so an unexpected dialog fails the test instead
        // of being confirmed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(title, ((TextView) dialog.findViewById(R.id.dialog_title)).getText().toString());
        dialog.findViewById(R.id.dialog_submit).performClick();
    }

    private XListView messageList(Activity main) throws Exception {
        final XListView list = (XListView) main.findViewById(R.id.messageCenter_xlistview);
        waitFor(() -> count(list) > 0);
        return list;
    }

    private static String bell(Activity main) {
        TextView bell = (TextView) main.findViewById(R.id.common_bell_text);
        // A hidden bell reads as "", which the tests use for "no unread messages".
        return bell.getVisibility() == View.VISIBLE ? bell.getText().toString() : "";
    }

    /**
     * Holds the host from the latest remindList call. A second call replaces it.
     */
    private FragmentActivity host;

    /** The unhosted reminder list, hosted by a plain activity. */
    private XListView remindList(boolean loggedIn) throws Exception {
        // Login is optional so the logged-out path of the reminder fragment can be driven too.
        if (loggedIn) {
            login();
        }
        // setup runs the activity through create, start and resume. Adding the controller to
        // started makes stopServer destroy it after the test.
        ActivityController<FragmentActivity> c = Robolectric.buildActivity(FragmentActivity.class).setup();
        started.add(c);
        host = c.get();
        // android.R.id.content is the activity's own content root, so the bare FragmentActivity
        // needs no layout.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new InterrogationRemindFragment()).commit();
        // commit is asynchronous: the fragment's view exists only after the main looper runs,
        // which waitFor does.
        waitFor(() -> host.findViewById(R.id.converList) != null);
        XListView list = (XListView) host.findViewById(R.id.converList);
        // A logged-out list is returned without waiting for rows.
        if (loggedIn) {
            waitFor(() -> count(list) > 0);
        }
        return list;
    }

    /** The floating "push all" button. */
    private View remindAll() {
        return ((FloatView) host.findViewById(R.id.floatview)).getFloatClickView();
    }

    /** Lets answers that should not come have their chance. */
    private void settle() throws Exception {
        // The sleep gives background requests time to reach the server and answer. waitFor(() ->
        // true) then idles the main looper once, so queued callbacks run before the test checks
        // that nothing changed.
        Thread.sleep(300);
        waitFor(() -> true);
    }

    // ---- consultations ----

    @Test
    public void consultationListPagesOpensAndDeletes() throws Exception {
        Activity main = openMain();
        XListView list = askList(main);
        // The first page holds 20 asks. Loading more brings 1, making 21, and the footer then
        // shows its end-of-data hint.
        assertEquals(20, count(list));
        loadMore(list);
        waitFor(() -> count(list) == 21);
        assertEquals("没有更多数据了", footerHint(list));
        // ask 20 is new: opening it starts its thread and the row is no longer new
        AskListItemBean ask = (AskListItemBean) item(list, 1);
        // Row 0 is ask 21, the newest, so ask 20 sits at data index 1.
        assertEquals("20", ask.askId);
        assertTrue(texts(row(list, 1)).containsAll(List.of("新", "待回复", "孕期可以打流感疫苗吗？", "王秀英  女  文新社区")));
        clickRow(list, 1);
        // getNextStartedActivity removes the intent it returns, so the same intent is later passed
        // to launch to open the thread for real.
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(ResidentAskDetailActivity.class.getName(), resolve(open));
        assertEquals("20", open.getStringExtra("RRSIDENT_ASK_ID_KEY"));
        // The row changes as soon as it is clicked, before any answer from the server.
        assertFalse(texts(row(list, 1)).contains("新"));
        assertTrue(texts(row(list, 1)).contains("咨询中"));
        ResidentAskDetailActivity thread = launch(open);
        waitFor(() -> count(threadList(thread)) > 0);
        // delete ask 21 after the confirmation; a reload no longer brings it
        row(list, 0).findViewById(R.id.deleteBtn).performClick();
        confirm("是否确认删除该问诊记录？");
        // 21 rows minus the deleted one leaves 20.
        waitFor(() -> count(list) == 20);
        // a reload gives a full page again (the thread marked ask 20 seen); the next page, after 20 rows, is empty
        pull(list);
        waitFor(() -> "查看更多".equals(footerHint(list)));
        // With ask 21 deleted, ask 20 is now first.
        assertEquals("20", ((AskListItemBean) item(list, 0)).askId);
        assertTrue(texts(row(list, 0)).contains("咨询中"));
        // The page after 20 rows is empty, so the count stays 20 and only the footer hint changes.
        loadMore(list);
        waitFor(() -> "没有更多数据了".equals(footerHint(list)));
        assertEquals(20, count(list));
    }

    @Test
    public void askListReloadsOnlyOnAskBroadcastWithMessage() throws Exception {
        XListView list = askList(openMain());
        final CommonResult[] r = new CommonResult[1];
        // Deletes ask 21 through the API, outside the list, so the list changes only if it
        // reloads.
        YktHttp.askDeleteAsk("21", "1").doHttp(CommonResult.class, new JsonHttpHandler() {
            @Override
            public void httpCallBack(Object o, String s, int status) {
                r[0] = (CommonResult) o;
            }
        });
        waitFor(() -> r[0] != null);
        String action = AppUtil.getMessageBroadCastString("TYPE_ASK");
        // A broadcast without a message extra. After settle, row 0 is still ask 21, which shows
        // the list did not reload.
        app.sendBroadcast(new Intent(action));
        settle();
        assertEquals("21", ((AskListItemBean) item(list, 0)).askId);
        MessageItemBean message = new MessageItemBean();
        message.type = "TYPE_ASK";
        message.taskid = "21";
        Intent push = new Intent(action);
        // serializablePut attaches the bean the receiver reads. With it the list reloads, and ask
        // 20 moves to the top.
        BaseUtil.serializablePut(push, message);
        app.sendBroadcast(push);
        waitFor(() -> "20".equals(((AskListItemBean) item(list, 0)).askId));
    }

    @Test
    public void threadShowsQuestionAndRepliesAndSendsTextPictureVoice() throws Exception {
        login();
        ResidentAskDetailActivity thread = openThread("21");
        ListView list = threadList(thread);
        // Row 0 is the question, followed by 2 replies, for 3 rows.
        assertEquals(3, count(list));
        assertTrue(texts(row(list, 0)).containsAll(List.of("最近血压有点高，早上量是150/95，需要加药吗？", "刘洋", "竞舟社区")));
        assertTrue(texts(row(list, 1)).contains("您好，请详细说一下症状持续了多久？"));
        assertTrue(texts(row(list, 2)).contains("大概有三天了。"));
        assertTrue(texts(thread.findViewById(R.id.footerTv)).contains("医生回复后，本次问诊48小时内有效"));
        // text
        ((EditText) thread.findViewById(R.id.chat_contentET)).setText("请多喝水，按时吃药");
        thread.findViewById(R.id.chat_sendtext).performClick();
        waitFor(() -> count(list) == 4);
        assertTrue(texts(row(list, 3)).contains("请多喝水，按时吃药"));
        // picture from the gallery
        File png = new File(thread.getCacheDir(), "pick.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // An 8x8 PNG is written so the picked uri points at a real image file.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        thread.findViewById(R.id.chat_sendimage).performClick();
        // Chooses the gallery option in the upload dialog the image button opens.
        ShadowDialog.getLatestDialog().findViewById(R.id.upimg_popupwindows_photo).performClick();
        // The shadow recorded startActivityForResult. receiveResult hands back RESULT_OK with the
        // file's uri, as a gallery would.
        Intent pick = shadowOf(thread).getNextStartedActivityForResult().intent;
        shadowOf(thread).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        waitFor(() -> count(list) == 5);
        // The stored picture URL starts with the server's base URL plus "files/", so the image
        // went through the server's upload.
        assertTrue(((AskReceiveListItemBean) item(list, 4)).picUrl1.startsWith(PublicKeys.API_BASEURL + "files/"));
        assertEquals(View.VISIBLE, row(list, 4).findViewById(R.id.picIv).getVisibility());
        // voice, as the recorder hands it over
        File voice = new File(thread.getCacheDir(), "voice.m4a");
        try (FileOutputStream out = new FileOutputStream(voice)) {
            // 64 zero bytes: only the file's existence and name matter here.
            out.write(new byte[64]);
        }
        // The duration is given in milliseconds. 3500 ms shows as 3", the fraction dropped.
        thread.sendMsgVoice(voice.getPath(), 3500);
        waitFor(() -> count(list) == 6);
        assertEquals("3\"", text(row(list, 5), R.id.speechTimeText));
        // the stand-in holds the three replies
        ListView again = threadList(openThread("21"));
        // 3 seeded rows plus 3 sent replies makes 6. Index 3 is the text reply and index 5 the
        // voice.
        assertEquals(6, count(again));
        assertEquals("请多喝水，按时吃药", ((AskReceiveListItemBean) item(again, 3)).content);
        assertTrue(((AskReceiveListItemBean) item(again, 5)).audioUrl.endsWith("voice.m4a"));
    }

    @Test
    public void closingThreadHidesInputAndListRowFollows() throws Exception {
        Activity main = openMain();
        XListView list = askList(main);
        clickRow(list, 0);
        // launchNext opens the thread that the row click started.
        ResidentAskDetailActivity thread = launchNext(main);
        waitFor(() -> count(threadList(thread)) > 0);
        ImageView button = (ImageView) thread.findViewById(R.id.communitBtn);
        // An answered, open ask shows the close icon.
        assertEquals(R.drawable.inquiry_close, imageRes(button));
        button.performClick();
        confirm("是否确认关闭此次问诊？");
        // Closing disables the button, and then the waiting icon shows.
        waitFor(() -> !button.isEnabled());
        assertEquals(R.drawable.inquiry_waiting, imageRes(button));
        assertEquals(View.GONE, thread.findViewById(R.id.chatinputview).getVisibility());
        // Back on the main screen, the rebuilt list row shows the closed state.
        waitFor(() -> texts(row(list, 0)).contains("已关闭"));
    }

    @Test
    public void evaluatedAskOpensItsEvaluation() throws Exception {
        login();
        ResidentAskDetailActivity thread = openThread("4");
        ImageView button = (ImageView) thread.findViewById(R.id.communitBtn);
        // The button is enabled only once the thread has loaded.
        waitFor(() -> button.isEnabled());
        assertEquals(R.drawable.inquiry_view, imageRes(button));
        button.performClick();
        AskEvaluateActivity evaluate = launchNext(thread);
        // Ratings load asynchronously, so the test waits until the first is nonzero.
        waitFor(() -> ((RatingBar) evaluate.findViewById(R.id.ratingbar_attitude)).getRating() > 0);
        assertEquals(5f, ((RatingBar) evaluate.findViewById(R.id.ratingbar_attitude)).getRating(), 0.01);
        assertEquals(5f, ((RatingBar) evaluate.findViewById(R.id.ratingbar_profession)).getRating(), 0.01);
        assertEquals(4f, ((RatingBar) evaluate.findViewById(R.id.ratingbar_help)).getRating(), 0.01);
        assertEquals("医生很耐心，解答很详细。", text(evaluate.getWindow().getDecorView(), R.id.text_content));
    }

    /** New and unanswered: "new", disabled; answered: close; closed: waiting (3), evaluation (4), done (5). */
    @Test
    public void stateButtonFollowsReplyAndStatus() throws Exception {
        login();
        // Ask 5 has no reply yet, so the button is disabled until the doctor answers.
        ResidentAskDetailActivity fresh = openThread("5");
        ImageView button = (ImageView) fresh.findViewById(R.id.communitBtn);
        assertEquals(R.drawable.inquiry_new, imageRes(button));
        assertFalse(button.isEnabled());
        assertEquals(View.VISIBLE, fresh.findViewById(R.id.chatinputview).getVisibility());
        ((EditText) fresh.findViewById(R.id.chat_contentET)).setText("建议先休息观察");
        fresh.findViewById(R.id.chat_sendtext).performClick();
        waitFor(() -> button.isEnabled());
        assertEquals(R.drawable.inquiry_close, imageRes(button));
        // Each pair is an ask id and its expected icon id, stored as a string and parsed back
        // below.
        String[][] closed = { { "3", "" + R.drawable.inquiry_waiting }, { "4", "" + R.drawable.inquiry_view },
                { "13", "" + R.drawable.inquiry_close_ok } };
        for (String[] c : closed) {
            ResidentAskDetailActivity thread = openThread(c[0]);
            ImageView b = (ImageView) thread.findViewById(R.id.communitBtn);
            assertEquals(c[0], Integer.parseInt(c[1]), imageRes(b));
            // Only ask 4 keeps the button enabled. The ask id is the failure message, so a failure
            // names the ask.
            assertEquals(c[0], "4".equals(c[0]), b.isEnabled());
            assertEquals(View.GONE, thread.findViewById(R.id.chatinputview).getVisibility());
            // isShown is false when the view or any ancestor is not visible.
            assertFalse(thread.findViewById(R.id.footerTv).isShown());
        }
    }

    // ---- message centre ----

    @Test
    public void openingQuestionPictureOpensFullSize() throws Exception {
        // A bare activity hosts the adapters, which are built directly without the server.
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<AskReceiveListItemBean> thread = new ArrayList<AskReceiveListItemBean>();
        thread.add(new AskReceiveListItemBean());
        thread.get(0).receiveId = "0";
        // The thumbnail URL ends in s.jpg. Both adapters are expected to open l.jpg in the same
        // folder, as a one-item list under IMAGE_PATH_LIST.
        thread.get(0).picUrl1 = PublicKeys.API_BASEURL + "files/shots/s.jpg";
        for (BaseAdapter adapter : new BaseAdapter[] { new MessageNotifyDetailAdapter(a, thread), new ResidentMessageAdapter(a, thread) }) {
            adapter.getView(0, null, null).findViewById(R.id.firstImg).performClick();
            assertEquals(Arrays.asList(PublicKeys.API_BASEURL + "files/shots/l.jpg"),
                    shadowOf(a).getNextStartedActivity().getStringArrayListExtra("IMAGE_PATH_LIST"));
        }
    }

    @Test
    public void messageCentrePagesOpensAndMarksOrDeletesAll() throws Exception {
        Activity main = openMain();
        XListView list = messageList(main);
        // The seeded data has 5 unread messages.
        waitFor(() -> "5".equals(bell(main)));
        assertEquals(20, count(list));
        loadMore(list);
        // The second page adds 2 messages, making 22.
        waitFor(() -> count(list) == 22);
        // msg 20: an unread consultation message
        UserMessageBean msg = (UserMessageBean) item(list, 2);
        assertEquals(20, msg.msgId);
        assertTrue(texts(row(list, 2)).containsAll(List.of("张建国向您发起了问诊", "居民消息")));
        clickRow(list, 2);
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(ResidentAskDetailActivity.class.getName(), resolve(open));
        // The intent carries the message's task id (ask 1), not its message id 20.
        assertEquals("1", open.getStringExtra("RRSIDENT_ASK_ID_KEY"));
        // Opening one unread message lowers the bell from 5 to 4.
        waitFor(() -> "4".equals(bell(main)));
        // Once read, the row's text uses the text_sub colour.
        assertEquals(main.getResources().getColor(R.color.text_sub),
                ((TextView) row(list, 2).findViewById(R.id.lv_text_content)).getCurrentTextColor());
        // the popup: mark all read, then delete all
        main.findViewById(R.id.messageCenter_menutop).findViewById(R.id.menutop_right).performClick();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        // MenuItem01 marks everything read, so the bell hides.
        popup.getContentView().findViewById(R.id.MenuItem01).performClick();
        waitFor(() -> "".equals(bell(main)));
        pull(list);
        // A pull reloads only the first page, so 22 rows drop to 20, and the bell stays hidden.
        waitFor(() -> count(list) == 20);
        assertEquals("", bell(main));
        main.findViewById(R.id.messageCenter_menutop).findViewById(R.id.menutop_right).performClick();
        // MenuItem02 deletes all messages, emptying the list.
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.MenuItem02).performClick();
        waitFor(() -> count(list) == 0);
        pull(list);
        waitFor(() -> "没有更多数据了".equals(footerHint(list)));
        assertEquals(0, count(list));
    }

    @Test
    public void messageGoesWhereItsTaskTypeSays() throws Exception {
        Activity main = openMain();
        XListView list = messageList(main);
        loadMore(list);
        waitFor(() -> count(list) == 22);
        // newest first: msg 21 group ask, 19 notice (opens nothing), 18 system remind, 17 sign, 8 doctor remind
        clickRow(list, 1);
        Intent group = shadowOf(main).getNextStartedActivity();
        assertEquals(GroupChatDetailActivity.class.getName(), resolve(group));
        // The group ask is serialized into the intent, with the message's id 21 as its groupAskId.
        assertEquals("21", BaseUtil.serializableGet(group, GroupAskItem.class).groupAskId);
        clickRow(list, 3);
        // A notice starts nothing, so no intent is queued.
        assertNull(shadowOf(main).getNextStartedActivity());
        clickRow(list, 4);
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(JSBridgeWebActivity.class.getName(), resolve(web));
        assertEquals("http://www.health-platform.example/remind/18.html", BaseUtil.serializableGet(web, WebUrlInfo.class).url);
        clickRow(list, 5);
        assertEquals(ResidentSignRequestListActivity.class.getName(), resolve(shadowOf(main).getNextStartedActivity()));
        // Row 14 is message 8, the doctor remind.
        clickRow(list, 14);
        assertEquals("http://www.health-platform.example/remind/8.html",
                BaseUtil.serializableGet(shadowOf(main).getNextStartedActivity(), WebUrlInfo.class).url);
        // three unread opened (21, 19, 18): 5 - 3; read ones (17, 8) change nothing
        waitFor(() -> "2".equals(bell(main)));
        // settle, then check again, so a late answer cannot lower the count further.
        settle();
        assertEquals("2", bell(main));
    }

    @Test
    public void messageBroadcastReloadsTheCentre() throws Exception {
        Activity main = openMain();
        messageList(main);
        waitFor(() -> "5".equals(bell(main)));
        final CommonResult[] r = new CommonResult[1];
        // Changes message 17's status on the server directly. The bell keeps showing 5 until the
        // TYPE_SIGN broadcast makes the centre reload, and then it shows 6.
        YktHttp.usermessageUpdateMessageById("17", "0").doHttp(CommonResult.class, new JsonHttpHandler() {
            @Override
            public void httpCallBack(Object o, String s, int status) {
                r[0] = (CommonResult) o;
            }
        });
        waitFor(() -> r[0] != null && r[0].ret == 1);
        assertEquals("5", bell(main));
        app.sendBroadcast(new Intent(AppUtil.getMessageBroadCastString("TYPE_SIGN")));
        waitFor(() -> "6".equals(bell(main)));
    }

    // ---- visit reminders ----

    @Test
    public void reminderShowsResidentAndPushesEditedText() throws Exception {
        XListView list = remindList(true);
        // remind 19 (resident 张建国, pending) is the third row
        assertEquals(19, ((RemindListBean) item(list, 2)).remindId);
        clickRow(list, 2);
        InterrogationRemindActivity remind = launchNext(host);
        List<String> shown = texts(remind.getWindow().getDecorView());
        assertTrue(shown.containsAll(List.of("张建国", "男", "文新社区3幢2单元301", "体检提醒", "推送")));
        // The age is computed, so only its form of digits plus suffix is checked.
        assertTrue(((TextView) remind.findViewById(R.id.AgeTV)).getText().toString().matches("\\d+岁"));
        EditText title = (EditText) remind.findViewById(R.id.titleET);
        EditText content = (EditText) remind.findViewById(R.id.contentET);
        View push = remind.findViewById(R.id.menutop_right);
        // The title is checked before the content: an empty title gives the first toast, and then
        // an empty content gives the second.
        title.setText("");
        push.performClick();
        waitForToast("请输入提醒标题");
        title.setText("复查提醒");
        content.setText("");
        push.performClick();
        waitForToast("请输入提醒内容");
        content.setText("请下周一上午来中心复查血压。");
        push.performClick();
        // A successful push finishes the reminder screen.
        waitFor(() -> remind.isFinishing());
        // The row shows the pushed state at once. The pull then brings the edited title back from
        // the server.
        assertTrue(texts(row(list, 2)).contains("已推送"));
        pull(list);
        waitFor(() -> "复查提醒".equals(((RemindListBean) item(list, 2)).title));
        // a pushed reminder opens read-only
        clickRow(list, 2);
        InterrogationRemindActivity pushed = launchNext(host);
        assertTrue(texts(pushed.getWindow().getDecorView()).containsAll(List.of("已推送", "请下周一上午来中心复查血压。")));
        // A pushed reminder disables both editing and pushing.
        assertFalse(pushed.findViewById(R.id.titleET).isEnabled());
        assertFalse(pushed.findViewById(R.id.menutop_right).isEnabled());
    }

    @Test
    public void reminderListPagesAndPushesAllAfterLogin() throws Exception {
        remindList(false);
        // Logged out, tapping the push-all button opens a LoginDialog.
        remindAll().performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoginDialog);
        // The second call logs in and replaces host with a new activity.
        XListView list = remindList(true);
        assertEquals(20, count(list));
        // 6 of the first 20 reminders are still pending.
        assertEquals(6, countPending(list));
        assertTrue(texts(row(list, 0)).contains("待推送"));
        loadMore(list);
        waitFor(() -> count(list) == 21);
        assertTrue(texts(row(list, 20)).contains("已推送"));
        remindAll().performClick();
        // Push-all leaves nothing pending, and the list reloads to its first page of 20.
        waitFor(() -> count(list) == 20 && countPending(list) == 0);
        assertTrue(texts(row(list, 0)).contains("已推送"));
    }

    @Test
    public void listsWorkAgainWhenTheirViewIsMadeAgain() throws Exception {
        FragmentActivity main = (FragmentActivity) openMain();
        askList(main);
        android.support.v4.app.FragmentManager fm = main.getSupportFragmentManager();
        // Remakes the right sliding-menu fragment and the pager's first page. The tag follows
        // FragmentPagerAdapter's "android:switcher:<pagerId>:<position>" form.
        remakeView(main, fm.findFragmentById(R.id.slidingmenu_right));
        remakeView(main, fm.findFragmentByTag("android:switcher:" + R.id.messagelog_viewPager + ":0"));
        // Both lists must be found again and fill again after their views were remade.
        messageList(main);
        askList(main);

        XListView reminders = remindList(true);
        remakeView(host, host.getSupportFragmentManager().findFragmentById(android.R.id.content));
        XListView again = (XListView) host.findViewById(R.id.converList);
        // The remade fragment has a new XListView, and it must load its 20 rows again.
        assertTrue(again != reminders);
        waitFor(() -> count(again) == 20);
    }

    /**
     * Counts reminders with pushStatus 0, the ones shown as pending.
     */
    private static int countPending(ListView list) {
        int n = 0;
        for (int i = 0; i < count(list); i++) {
            if (((RemindListBean) item(list, i)).pushStatus == 0) {
                n++;
            }
        }
        return n;
    }
}
