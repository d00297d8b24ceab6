/*
 * Drives the doctor app's resident-group and group-notice screens under Robolectric against the
 * app's test data. groupList() and manager() walk from the group list through a group's compose
 * screen to its manager screen; tapRow() and Grid click rows and cells the way the list widgets
 * do. thread(), send(), pull() and pulling() work the notice thread, whose list sits inside a
 * PullToRefreshListView. call() and push() play the parts of another client and of the push
 * service, so tests can change server data and announce it. Many helpers run the main looper
 * first, because views and dialogs update through posted work.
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
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import base.library.baseioc.iocutil.AppStoreDBProperty;
import base.library.baseioc.iocutil.BaseUtil;
import base.view.pulltorefresh.library.PullToRefreshListView;
import base.library.baseioc.https.okhttp.JsonOKHttp;
import base.view.xlistview.XListView;

import com.alibaba.fastjson.JSON;
import com.torrerix.PublicKeys;
import com.torrerix.YktHttp;
import com.torrerix.common.CommonResult;
import com.torrerix.common.MessageItemBean;
import com.torrerix.common.doctor.ResidentItemBean;
import com.torrerix.common.doctor.ResidentManageBean;
import com.torrerix.common.group.GroupItemBean;
import com.torrerix.common.group.ResidentListResult;
import com.torrerix.common.groupask.GroupAskAddGroupAskedResult;
import com.torrerix.common.groupask.GroupAskInfoItem;
import com.torrerix.common.groupask.GroupAskItem;
import com.torrerix.config.IntentFactory;
import com.torrerix.doctor.adapter.GroupMemberGridAdapter;
import com.torrerix.doctor.adapter.MessageGroupChatAdapter;
import com.torrerix.doctor.ui.CreateResidentGroupActivity;
import com.torrerix.doctor.ui.GroupAddMemberActivity;
import com.torrerix.doctor.ui.GroupChatDetailActivity;
import com.torrerix.doctor.ui.GroupCreateChatActivity;
import com.torrerix.doctor.ui.GroupManagerActivity;
import com.torrerix.doctor.ui.MainTabActivity;
import com.torrerix.doctor.ui.ResidentGroupListActivity;
import com.torrerix.doctor.view.GroupMemberGridView;
import com.torrerix.ui.PhotoViewViewPagerActivity;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import config.http.JsonHttpHandler;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/** Resident groups (list, create, edit, members, delete) and group notices (compose, thread, sent list). */
public class GroupsTest extends AppTestCase {

    /**
     * Runs every task queued on the main looper, such as posted layout, adapter updates and dialog
     * shows.
     */
    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ResidentGroupListActivity groupList() throws Exception {
        ResidentGroupListActivity list = launch(IntentFactory.getResidentGroupListActivity());
        // The group count text is filled only after the group list loads, so non-empty text marks
        // the end of loading.
        waitFor(() -> ((TextView) list.findViewById(R.id.groupNum)).getText().length() > 0);
        return list;
    }

    /**
     * A local overload that reads a TextView by id straight from an activity.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String title(Activity a) {
        return text(a, R.id.menutop_center);
    }

    /** Taps the row as the list's own item click does. */
    private void tapRow(AbsListView list, int position) {
        // Idling before the click lets the list lay out its rows; idling after it runs work the
        // click handler posts.
        idle();
        shadowOf(list).performItemClick(position);
        idle();
    }

    /** Picks the type in the create screen's type dialog. */
    private void pickType(CreateResidentGroupActivity create, int index) {
        // Tapping the type field opens a list dialog, and picking a row must close it.
        create.findViewById(R.id.groupType).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        tapRow((ListView) dialog.findViewById(R.id.dialog_list), index);
        assertFalse(dialog.isShowing());
    }

    private GroupManagerActivity manager(String groupName) throws Exception {
        ResidentGroupListActivity list = groupList();
        ListView rows = (ListView) list.findViewById(R.id.myListView);
        // Taps each row whose group name matches; the loop does not stop, so the next started
        // screen is the compose screen for that group.
        for (int i = 0; i < rows.getCount(); i++) {
            if (((GroupItemBean) rows.getItemAtPosition(i)).groupName.equals(groupName)) tapRow(rows, i);
        }
        GroupCreateChatActivity chat = launchNext(list);
        // The compose screen's top-right button opens the group's manager screen.
        chat.findViewById(R.id.menutop_right).performClick();
        GroupManagerActivity manager = launchNext(chat);
        // The grid view may not exist or have cells until the manager screen loads the members, so
        // both are waited for.
        waitFor(() -> manager.findViewById(R.id.gridView) != null && ((ViewGroup) manager.findViewById(R.id.gridView)).getChildCount() > 0);
        return manager;
    }

    /** Member names in the grid (the add and delete cells have none). */
    private List<String> members(GroupManagerActivity manager) {
        idle();
        // Only member cells carry text, so the add and delete cells do not show up in the names.
        return texts(manager.findViewById(R.id.gridView));
    }

    /** The member grid of a group screen. */
    private class Grid {
        final GroupMemberGridView view;

        Grid(GroupManagerActivity manager) {
            view = (GroupMemberGridView) manager.findViewById(R.id.gridView);
        }

        View cell(int position) {
            // Idles first so the grid has laid out its current cells before one is read by child
            // index.
            idle();
            return view.getChildAt(position);
        }

        /** A touch on the grid where no cell is. */
        void touchBelowCells() {
            idle();
            // The touch goes 5 pixels above the grid's bottom edge at x 5, which the tests use as
            // a spot with no cell.
            float y = view.getHeight() - 5;
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, y, 0));
            view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 5, y, 0));
            idle();
        }
    }

    /** The microphone: the recorder leaves sound in its output file. */
    @Implements(MediaRecorder.class)
    public static class Mic extends ShadowMediaRecorder {
        @Implementation
        @Override
        protected void stop() {
            // After the normal shadow stop, 2048 bytes are written to the recorder's output path
            // so the recording file exists and is not empty for the upload that follows.
            super.stop();
            try (FileOutputStream out = new FileOutputStream(getOutputPath())) {
                out.write(new byte[2048]);
            } catch (IOException e) {
                // An IOException becomes a RuntimeException, because the overridden stop()
                // declares no checked exception.
                throw new RuntimeException(e);
            }
        }
    }

    /** The doctor's residents as the resident tab caches them. */
    private void cacheResidents(String... idAndName) {
        // Builds the same cached result object the resident tab would save, so the add-member
        // screen has residents without a server call.
        ResidentListResult cache = new ResidentListResult();
        cache.residentList = new ArrayList<ResidentManageBean>();
        // The arguments come in id, name pairs. For example ("103", "刘洋", "104", "陈静") gives two
        // residents, and an odd count fails with an index error at idAndName[i + 1].
        for (int i = 0; i < idAndName.length; i += 2) {
            ResidentManageBean bean = new ResidentManageBean();
            bean.resident = new ResidentItemBean();
            bean.resident.residentId = idAndName[i];
            // The name is set on both the resident and the wrapper bean, and every entry gets the
            // same sort letter.
            bean.resident.name = bean.name = idAndName[i + 1];
            bean.sortLetters = "L";
            cache.residentList.add(bean);
        }
        // The cache is saved under the logged-in user's id.
        AppStoreDBProperty.getInstance(app).saveBean(null, app.getUserID(), cache);
    }

    @Test
    public void groupListShowsGroupsAndReloadsAfterCreate() throws Exception {
        login();
        ResidentGroupListActivity list = groupList();
        assertEquals("居民群组", title(list));
        assertEquals("3个群组", text(list, R.id.groupNum));
        assertTrue(texts(list.findViewById(R.id.myListView)).containsAll(Arrays.asList("高血压患者群", "糖尿病患者群", "孕产妇群")));

        list.findViewById(R.id.menutop_right).performClick();
        // peek leaves the request recorded; the get that follows consumes it to check the request
        // code 100.
        Intent createIntent = shadowOf(list).peekNextStartedActivityForResult().intent;
        assertEquals(100, shadowOf(list).getNextStartedActivityForResult().requestCode);
        // The create screen is launched from a copy of the intent, so the recorded intent stays as
        // it was for receiveResult below.
        CreateResidentGroupActivity create = launch(new Intent(createIntent));
        assertEquals("新建群组", title(create));
        ((EditText) create.findViewById(R.id.groupName)).setText("老年人健康群");
        pickType(create, 3);
        create.findViewById(R.id.confirmBtn).performClick();
        waitFor(create::isFinishing);

        // A canceled result with no data still makes the list reload to 4 groups, so the reload
        // does not depend on the result code.
        shadowOf(list).receiveResult(createIntent, Activity.RESULT_CANCELED, null);
        waitFor(() -> "4个群组".equals(text(list, R.id.groupNum)));
        assertTrue(texts(list.findViewById(R.id.myListView)).contains("老年人健康群"));
    }

    @Test
    public void createGroupChecksFieldsThenOpensAddMembers() throws Exception {
        login();
        CreateResidentGroupActivity create = launch(IntentFactory.getCreateResidentGroupActivity());
        EditText name = (EditText) create.findViewById(R.id.groupName);
        // Checks run in order: name, then type, then a name already in use, and none of them
        // closes the screen.
        create.findViewById(R.id.confirmBtn).performClick();
        waitForToast("请输入群组名称");
        name.setText("高血压患者群");
        create.findViewById(R.id.confirmBtn).performClick();
        waitForToast("请输入群组类型");
        // Picking index 2 shows its label in the type field and later arrives as groupType 2 in
        // the bean.
        pickType(create, 2);
        assertEquals("孕产妇", text(create, R.id.groupType));
        create.findViewById(R.id.confirmBtn).performClick();
        waitForToast("群组名称已存在");
        assertFalse(create.isFinishing());

        name.setText("产后随访群");
        ((EditText) create.findViewById(R.id.groupDes)).setText("产后42天随访");
        create.findViewById(R.id.confirmBtn).performClick();
        waitFor(create::isFinishing);
        // A successful create finishes the screen and opens the add-member screen with the new
        // group under GROUP_ITEM_KEY.
        Intent next = shadowOf(create).getNextStartedActivity();
        assertEquals(GroupAddMemberActivity.class.getName(), resolve(next));
        GroupItemBean group = (GroupItemBean) next.getSerializableExtra("GROUP_ITEM_KEY");
        assertEquals("产后随访群", group.groupName);
        assertEquals(2, group.groupType);
        assertEquals("添加群组成员", title(launch(next)));
    }

    @Test
    public void editGroupKeepsItsTypeAndUpdatesEveryScreen() throws Exception {
        login();
        ResidentGroupListActivity list = groupList();
        tapRow((ListView) list.findViewById(R.id.myListView), 0);
        GroupCreateChatActivity chat = launchNext(list);
        chat.findViewById(R.id.menutop_right).performClick();
        GroupManagerActivity manager = launchNext(chat);
        assertEquals("慢病", text(manager, R.id.groupType));

        manager.findViewById(R.id.groupNameView).performClick();
        Intent editIntent = shadowOf(manager).peekNextStartedActivityForResult().intent;
        // Tapping the name area starts the edit screen for a result with request code 1000, filled
        // from the current group.
        assertEquals(1000, shadowOf(manager).getNextStartedActivityForResult().requestCode);
        CreateResidentGroupActivity edit = launch(new Intent(editIntent));
        assertEquals("更新群组", title(edit));
        assertEquals("高血压患者群", text(edit, R.id.groupName));
        assertEquals("高血压居民的随访与健康宣教", text(edit, R.id.groupDes));
        ((EditText) edit.findViewById(R.id.groupName)).setText("高血压随访群");
        edit.findViewById(R.id.confirmBtn).performClick();
        waitFor(edit::isFinishing);

        // The edit screen's own result intent is handed to the manager screen, as the system would
        // do.
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        shadowOf(manager).receiveResult(editIntent, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        // The renamed group must keep its type, and the compose screen title and the list's first
        // row must show the new name without reloading.
        assertEquals("高血压随访群", text(manager, R.id.groupName));
        assertEquals("慢病", text(manager, R.id.groupType));
        assertEquals("高血压随访群", title(chat));
        assertEquals("高血压随访群", texts(list.findViewById(R.id.myListView)).get(0));
        assertEquals("慢病", text(manager("高血压随访群"), R.id.groupType));
    }

    @Test
    public void groupManagerAddsMembersAndDeletesTheGroup() throws Exception {
        login();
        // Caches three residents in order 刘洋, 陈静, 张建国. 张建国 is already in the diabetes group.
        cacheResidents("103", "刘洋", "104", "陈静", "101", "张建国");
        ResidentGroupListActivity list = groupList();
        GroupManagerActivity manager = manager("糖尿病患者群");
        assertEquals(Arrays.asList("张建国", "赵磊"), members(manager));
        Grid grid = new Grid(manager);
        // The grid has 4 cells: the 2 members plus the add and delete cells.
        assertEquals(4, grid.view.getCount());

        // Position 2, the first cell after the members, is the add cell; it starts the add screen
        // with request code 1002.
        tapRow(grid.view, 2);
        Intent addIntent = shadowOf(manager).peekNextStartedActivityForResult().intent;
        assertEquals(1002, shadowOf(manager).getNextStartedActivityForResult().requestCode);
        GroupAddMemberActivity add = launch(new Intent(addIntent));
        ListView residents = (ListView) add.findViewById(R.id.residentList);
        idle();
        assertEquals(3, residents.getCount());
        // The select-all checkbox selects all 3 residents; unchecking row 2 (张建国) clears the
        // select-all state, so only 刘洋 and 陈静 are added.
        add.findViewById(R.id.imageCheckbox).performClick();
        assertTrue(add.findViewById(R.id.imageCheckbox).isSelected());
        residents.getChildAt(2).findViewById(R.id.lv_imagecheckbox).performClick();
        assertFalse(add.findViewById(R.id.imageCheckbox).isSelected());
        add.findViewById(R.id.menutop_right).performClick();
        waitForToast("添加成功");
        assertTrue(add.isFinishing());

        // A RESULT_OK answer makes the manager screen reload, and the two new members are appended
        // after the old ones.
        shadowOf(manager).receiveResult(addIntent, Activity.RESULT_OK, null);
        waitFor(() -> members(manager).size() == 4);
        assertEquals(Arrays.asList("张建国", "赵磊", "刘洋", "陈静"), members(manager));

        // Deleting the group closes the manager screen, and the list, still open behind it, drops
        // to 2 groups.
        manager.findViewById(R.id.deleteBtn).performClick();
        waitForToast("删除成功");
        assertTrue(manager.isFinishing());
        waitFor(() -> "2个群组".equals(text(list, R.id.groupNum)));
        assertFalse(texts(list.findViewById(R.id.myListView)).contains("糖尿病患者群"));
    }

    @Test
    public void deleteModeRemovesTappedMembersUntilATouchOutside() throws Exception {
        login();
        GroupManagerActivity manager = manager("高血压患者群");
        Grid grid = new Grid(manager);
        // Tapping a member cell outside delete mode changes nothing and shows no toast. The group
        // has 3 members, so the grid has 5 cells.
        tapRow(grid.view, 1);
        assertEquals(5, grid.view.getCount());
        assertNull(ShadowToast.getTextOfLatestToast());

        // Position 4 is the delete cell: member cells get a delete mark, and the add cell at
        // position 3 is hidden.
        tapRow(grid.view, 4);
        assertEquals(View.VISIBLE, grid.cell(0).findViewById(R.id.deleteIV).getVisibility());
        assertEquals(View.INVISIBLE, grid.cell(3).getVisibility());
        GroupMemberGridAdapter cells = (GroupMemberGridAdapter) grid.view.getAdapter();
        // Builds cell 0 from the hidden add cell's view; the recycled view must be made visible
        // again.
        assertEquals(View.VISIBLE, cells.getView(0, cells.getView(3, null, grid.view), grid.view).getVisibility());
        // In delete mode, tapping member 1 removes that member on the server, leaving 2.
        tapRow(grid.view, 1);
        waitForToast("删除成功");
        assertEquals(Arrays.asList("张建国", "孙丽华"), members(manager));

        // Touching where no cell is ends delete mode, so the marks go away and the add cell, now
        // at position 2, shows again.
        grid.touchBelowCells();
        assertEquals(View.GONE, grid.cell(0).findViewById(R.id.deleteIV).getVisibility());
        assertEquals(View.VISIBLE, grid.cell(2).getVisibility());
        // Tapping a member after delete mode ended must not delete it, which reopening the manager
        // confirms.
        tapRow(grid.view, 0);
        assertEquals(Arrays.asList("张建国", "孙丽华"), members(manager("高血压患者群")));
    }

    @Test
    public void composeScreenShowsTheGroupOrSendsToMembers() throws Exception {
        login();
        ResidentGroupListActivity list = groupList();
        tapRow((ListView) list.findViewById(R.id.myListView), 2);
        GroupCreateChatActivity chat = launchNext(list);
        assertEquals("孕产妇群", title(chat));
        // Sending with empty content only shows a toast.
        chat.findViewById(R.id.rightBtn).performClick();
        waitForToast("请输入通知内容");
        chat.findViewById(R.id.menutop_right).performClick();
        assertEquals(GroupManagerActivity.class.getName(), resolve(shadowOf(chat).getNextStartedActivity()));

        // Without a group or member ids the screen shows an error toast and finishes.
        GroupCreateChatActivity none = launch(IntentFactory.getGroupCreateChatActivity());
        waitForToast("数据异常");
        assertTrue(none.isFinishing());

        Intent intent = IntentFactory.getGroupCreateChatActivity();
        // Member ids and a count put the screen in direct-notice mode. Sending closes it and opens
        // the thread, whose title carries the count 2.
        intent.putExtra(GroupCreateChatActivity.NOTICE_MEMBER_IDS_KEY, "103,104");
        intent.putExtra(GroupCreateChatActivity.NOTICE_MEMBER_COUNT, 2);
        GroupCreateChatActivity notice = launch(intent);
        assertEquals("通知", title(notice));
        ((EditText) notice.findViewById(R.id.contentEt)).setText("本周六免费体检");
        notice.findViewById(R.id.rightBtn).performClick();
        waitFor(notice::isFinishing);
        GroupChatDetailActivity thread = launchNext(notice);
        assertEquals("通知（2人)", title(thread));
        waitFor(() -> threadTexts(thread).contains("本周六免费体检"));
    }

    private static List<String> threadTexts(GroupChatDetailActivity thread) {
        // Texts of all rows the thread list currently shows.
        return texts(threadList(thread));
    }

    private static ListView threadList(GroupChatDetailActivity thread) {
        // The pull-to-refresh wrapper holds the real ListView, which is the one that holds the
        // rows.
        return ((PullToRefreshListView) thread.findViewById(R.id.refreshListView)).getRefreshableView();
    }

    /** The thread's row at that position, scrolled into view. */
    private View row(GroupChatDetailActivity thread, int position) {
        ListView list = threadList(thread);
        // Selecting scrolls the row into view; after idling, its child index is the position minus
        // the first visible position.
        list.setSelection(position);
        idle();
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    private GroupChatDetailActivity thread(String groupAskId, int askNums) throws Exception {
        // The thread screen needs only the notice id and askNums from the item, passed as a
        // serialized extra.
        GroupAskItem item = new GroupAskItem();
        item.groupAskId = groupAskId;
        item.askNums = askNums;
        Intent intent = IntentFactory.getGroupChatDetailActivity();
        BaseUtil.serializablePut(intent, item);
        GroupChatDetailActivity thread = launch(intent);
        // Waits for the first page of rows so callers see a loaded thread.
        waitFor(() -> threadList(thread).getCount() > 0);
        return thread;
    }

    private void send(Activity chat, String text) {
        ((EditText) chat.findViewById(R.id.chat_contentET)).setText(text);
        // The same input and send button are used for the first notice and for later replies.
        chat.findViewById(R.id.chat_sendtext).performClick();
    }

    @Test
    public void threadFromMemberIdsSendsTheFirstNoticeThenReplies() throws Exception {
        login();
        Intent intent = IntentFactory.getGroupChatDetailActivity();
        intent.putExtra(GroupChatDetailActivity.NOTICE_MEMBER_IDS_KEY, "103,104,105");
        intent.putExtra(GroupChatDetailActivity.NOTICE_MEMBER_COUNT, 3);
        GroupChatDetailActivity thread = launch(intent);
        assertEquals("通知（3人)", title(thread));
        // Before the first notice is sent, the picture and voice buttons are hidden; the picture
        // button shows once the notice exists.
        assertEquals(View.GONE, thread.findViewById(R.id.chat_sendimage).getVisibility());
        assertEquals(View.GONE, thread.findViewById(R.id.chat_sendspeech).getVisibility());
        send(thread, "");
        waitForToast("请输入内容");

        send(thread, "明天上午社区义诊");
        waitFor(() -> threadTexts(thread).contains("明天上午社区义诊"));
        assertEquals(View.VISIBLE, thread.findViewById(R.id.chat_sendimage).getVisibility());
        send(thread, "请带好医保卡");
        waitFor(() -> threadTexts(thread).contains("请带好医保卡"));
        assertEquals(2, threadList(thread).getCount());

        // Pulling from the bottom reloads the thread, which must still list both texts, oldest
        // first.
        pull(thread, -1);
        waitFor(() -> !pulling(thread));
        assertEquals(Arrays.asList("明天上午社区义诊", "请带好医保卡"), contents(thread));
    }

    /** The contents of the thread's rows, oldest first. */
    private static List<String> contents(GroupChatDetailActivity thread) {
        List<String> out = new ArrayList<String>();
        ListView list = threadList(thread);
        for (int i = 0; i < list.getCount(); i++) {
            // Reads the bound items, not the views, so rows that are scrolled out of view are
            // included.
            out.add(((GroupAskInfoItem) list.getItemAtPosition(i)).content);
        }
        return out;
    }

    /** Drags the thread down (1) or up (-1) past the trigger; true when a refresh started. */
    private boolean pull(GroupChatDetailActivity thread, int direction) {
        View v = thread.findViewById(R.id.refreshListView);
        // Scrolls to the first row for a pull down, or to the last for a pull up, so the drag
        // reaches the edge that triggers a refresh.
        threadList(thread).setSelection(direction > 0 ? 0 : threadList(thread).getCount() - 1);
        idle();
        // The drag is 200 density-independent pixels from the view's centre. At density 1.5, dy is
        // 300 pixels for direction 1 and -300 for -1, given in two move steps.
        float x = v.getWidth() / 2f, y = v.getHeight() / 2f, dy = direction * 200 * v.getResources().getDisplayMetrics().density;
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, y + dy / 2, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x, y + dy, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, x, y + dy, 0));
        // Checked right after release, so true means a refresh started and is still waiting for
        // its answer.
        return pulling(thread);
    }

    /** Whether the pull header or footer still shows (a refresh waits for its answer). */
    private static boolean pulling(GroupChatDetailActivity thread) {
        ViewGroup v = (ViewGroup) thread.findViewById(R.id.refreshListView);
        // Child 0 is the pull header and child 2 the footer of the refresh view; either one
        // visible means a refresh is running.
        return v.getChildAt(0).getVisibility() == View.VISIBLE || v.getChildAt(2).getVisibility() == View.VISIBLE;
    }

    @Test
    public void threadLoadsPagesOfTenAndPullsOlderUntilTheNotice() throws Exception {
        login();
        // Thread 21 loads its newest 10 rows first.
        GroupChatDetailActivity thread = thread("21", 0);
        assertEquals("通知（2人)", title(thread));
        assertEquals(10, threadList(thread).getCount());
        assertTrue(threadTexts(thread).contains("王秀英（女） 　文新社区"));

        // Pulling down loads the 3 older rows, reaching the notice itself at the top. A further
        // pull down starts nothing, because nothing is older.
        assertTrue(pull(thread, 1));
        waitFor(() -> threadList(thread).getCount() == 13);
        assertEquals("流感高发季节，请注意勤洗手、多通风。", contents(thread).get(0));
        assertFalse(pull(thread, 1));

        // Pulling up reloads the newest page, back to 10 rows, after which pulling down for older
        // rows works again.
        assertTrue(pull(thread, -1));
        waitFor(() -> threadList(thread).getCount() == 10);
        assertTrue(pull(thread, 1));
    }

    /** A small picture in the gallery; returns its file. */
    private File picture() throws Exception {
        // Always the same file name in the cache dir, so each call overwrites the earlier picture.
        File f = new File(app.getCacheDir(), "gallery.png");
        // A real 40×30 PNG, so code that decodes or scales the picture gets a valid image.
        Bitmap bm = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(f)) {
            bm.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    @Test
    @Config(shadows = Mic.class)
    public void threadRepliesWithTextPictureAndVoice() throws Exception {
        login();
        // Thread 20 starts with 1 row; text, gallery picture, camera picture and voice each add
        // one, giving 5.
        GroupChatDetailActivity thread = thread("20", 3);
        send(thread, "活动地点在社区广场");
        waitFor(() -> threadTexts(thread).contains("活动地点在社区广场"));

        thread.findViewById(R.id.chat_sendimage).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.upimg_popupwindows_photo).performClick();
        Intent pick = shadowOf(thread).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The gallery answer carries the picture's file URI as its data.
        shadowOf(thread).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture())));
        waitFor(() -> threadList(thread).getCount() == 3);
        View image = row(thread, 2).findViewById(R.id.picIv);
        image.performClick();
        Intent viewer = shadowOf(thread).getNextStartedActivity();
        assertEquals(PhotoViewViewPagerActivity.class.getName(), viewer.getComponent().getClassName());
        ArrayList<String> urls = viewer.getStringArrayListExtra("IMAGE_PATH_LIST");
        assertTrue(urls.get(0).startsWith(PublicKeys.API_BASEURL + "files/"));
        PhotoViewViewPagerActivity photos = launch(viewer);
        // The viewer gets the single uploaded picture's server path and shows one page.
        assertEquals(1, ((ViewPager) photos.findViewById(R.id.Imagetab_viewPager)).getAdapter().getCount());

        thread.findViewById(R.id.chat_sendimage).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.upimg_popupwindows_camera).performClick();
        Intent camera = shadowOf(thread).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // A camera answer has no data; the picture is expected at the EXTRA_OUTPUT location the
        // request named, so the file is copied there before the result is sent.
        Files.copy(picture().toPath(), new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()).toPath(),
                StandardCopyOption.REPLACE_EXISTING);
        shadowOf(thread).receiveResult(camera, Activity.RESULT_OK, null);
        waitFor(() -> threadList(thread).getCount() == 4);

        thread.findViewById(R.id.chat_sendspeech).performClick();
        View hold = thread.findViewById(R.id.chat_sendspeech_textdel);
        hold.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // A real 2.1-second hold between down and up, which the row shows as a 2-second clip.
        Thread.sleep(2100);
        hold.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
        waitFor(() -> threadList(thread).getCount() == 5);
        assertEquals("2\"", text(row(thread, 4), R.id.speechTimeText));

        // Reopening thread 20 reads it from the server, which must now hold all 5 rows.
        GroupChatDetailActivity again = thread("20", 3);
        assertEquals(5, threadList(again).getCount());
    }

    @Test
    public void threadReloadsOnItsPushAndMarksAVoiceHeard() throws Exception {
        login();
        GroupChatDetailActivity thread = thread("19", 6);
        assertEquals(1, threadList(thread).getCount());

        HashMap<String, String> reply = new HashMap<String, String>();
        reply.put("groupAskId", "19");
        reply.put("userType", "1");
        reply.put("userId", "104");
        // Added through the same call a resident's app makes: user type 1, resident 104, a blank
        // text, and a 5-second audio clip.
        reply.put("content", " ");
        reply.put("audioUrl", PublicKeys.API_BASEURL + "files/clip.mp3");
        reply.put("audioTime", "5");
        assertEquals(1, call(YktHttp.groupAskAddGroupAsked(reply), GroupAskAddGroupAskedResult.class).ret);

        // A push for another thread (18) must not reload this one; only the push for 19 adds the
        // new voice row.
        push("TYPE_GROUPASK", "18");
        assertEquals(1, threadList(thread).getCount());
        push("TYPE_GROUPASK", "19");
        waitFor(() -> threadList(thread).getCount() == 2);
        View voice = row(thread, 1);
        assertTrue(texts(voice).contains("陈静（女） 　竞舟社区"));
        // days after the notice: the reply shows its time too
        assertEquals(View.VISIBLE, voice.findViewById(R.id.timeTV).getVisibility());
        assertEquals(View.VISIBLE, voice.findViewById(R.id.speechIsNewIv).getVisibility());

        // Registers a 5000 ms clip at the audio URL so the shadow media player can prepare and
        // play it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(reply.get("audioUrl")), new ShadowMediaPlayer.MediaInfo(5000, 0));
        voice.findViewById(R.id.speechIv).performClick();
        idle();
        assertEquals(View.VISIBLE, row(thread, 1).findViewById(R.id.soundProgress).getVisibility());
        // Playing the clip shows the progress and clears the new-voice mark, and reopening the
        // thread keeps the mark cleared.
        waitFor(() -> row(thread, 1).findViewById(R.id.speechIsNewIv).getVisibility() == View.GONE);

        GroupChatDetailActivity again = thread("19", 6);
        assertEquals(View.GONE, row(again, 1).findViewById(R.id.speechIsNewIv).getVisibility());
    }

    /** The answer to one of the app's calls (as another screen or the resident's app makes it). */
    private <T> T call(JsonOKHttp request, Class<T> type) throws Exception {
        // The one-element array carries the callback's result out of the anonymous handler.
        final Object[] answer = new Object[1];
        request.doHttp(type, new JsonHttpHandler() {
            @Override
            public void httpCallBack(Object result, String json, int status) {
                answer[0] = result;
            }
        });
        // Returns only once the handler has delivered a non-null result; the cast fails if it is
        // not of the asked type.
        waitFor(() -> answer[0] != null);
        return type.cast(answer[0]);
    }

    /** A push message reaches the app as the push SDK delivers it. */
    private void push(String type, String taskid) {
        MessageItemBean m = new MessageItemBean();
        m.type = type;
        m.taskid = taskid;
        // The message is serialized to JSON and handed to the push agent's handler as a custom
        // message, and idle() then runs what the handler posted.
        PushAgent.getInstance(app).getMessageHandler().dealWithCustomMessage(app, new UMessage(JSON.toJSONString(m)));
        idle();
    }

    @Test
    public void sentNoticesPageByTwentyOpenThreadsAndReloadOnPush() throws Exception {
        login();
        MainTabActivity main = launch(IntentFactory.getMainTabActivity());
        XListView list = listWith(main.getWindow().getDecorView(), MessageGroupChatAdapter.class);
        // The list adapter also counts the header and footer rows, so subtracting 2 leaves the
        // data rows; the first page holds 20.
        waitFor(() -> list.getAdapter().getCount() - 2 == 20);
        // Position 0 is the header, so position 1 holds the newest sent notice, shown with its
        // member count and today's date.
        assertEquals("流感高发季节，请注意勤洗手、多通风。", ((GroupAskItem) list.getItemAtPosition(1)).content);
        assertEquals("通知人数  2", text(list.getChildAt(1), R.id.lv_text_title));
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), text(list.getChildAt(1), R.id.lv_text_time));

        // Scrolling to the end brings the footer into view so its load-more click can be made; one
        // more notice (id 1) arrives.
        list.setSelection(list.getCount() - 1);
        idle();
        list.findViewById(R.id.xlistview_footer_content).performClick();
        waitFor(() -> list.getAdapter().getCount() - 2 == 21);
        idle();
        assertEquals("1", ((GroupAskItem) list.getItemAtPosition(21)).groupAskId);

        // Tapping the first data row opens the thread for notice 21.
        tapRow(list, 1);
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(GroupChatDetailActivity.class.getName(), resolve(open));
        assertEquals("21", BaseUtil.serializableGet(open, GroupAskItem.class).groupAskId);

        // A notice sent from another client and then pushed makes the list reload from its first
        // page: the new notice is on top and there are 20 rows again.
        assertEquals(1, call(YktHttp.groupAskAddGroupAsk(app.getUserID(), "请按时复诊", "106"), CommonResult.class).ret);
        push("TYPE_GROUPASK", "22");
        waitFor(() -> "请按时复诊".equals(((GroupAskItem) list.getItemAtPosition(1)).content));
        assertEquals(20, list.getAdapter().getCount() - 2);
    }
}
