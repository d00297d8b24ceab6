/*
 * Drives the forum screens end to end under Robolectric against the app's test data. feed() logs
 * in and waits for the main tab's forum list, subject() opens a feed row's subject screen, and
 * post() opens one of that screen's posts, so each test starts from the screen it needs. The
 * static helpers work on any XListView: they unwrap its HeaderViewListAdapter, lay it out at a
 * fixed 480×800 so row views exist, and fake a pull gesture or a footer tap. Picture steps answer
 * the picture dialog's gallery request with a small temp file. The field main is set only by
 * feed(), so feed() must run before anything that reads it.
 */
package com.torrerix.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import base.library.baseioc.annotation.util.InjectUtil;
import base.library.baseioc.iocutil.BaseUtil;
import base.view.upimg.UpImgHelper;
import base.view.xlistview.XListView;

import com.torrerix.PublicKeys;
import com.torrerix.common.forum.PostCommentResultBean;
import com.torrerix.common.forum.PostItemBean;
import com.torrerix.common.forum.SubjectResultBean;
import com.torrerix.config.IntentFactory;
import com.torrerix.ui.PhotoViewViewPagerActivity;
import com.torrerix.ui.forum.AddCommentDialog;
import com.torrerix.ui.forum.ForumDetailActivity;
import com.torrerix.ui.forum.ForumPostChangeEvent;
import com.torrerix.ui.forum.ForumPostDetailActivity;
import com.torrerix.ui.forum.ForumReleasePostActivity;
import com.torrerix.ui.forum.HealthForumAdapter;
import com.torrerix.ui.forum.PostCommentListAdapter;

import de.greenrobot.event.EventBus;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The 健康圈 tab: feed, a subject's posts, new post, a post with its comments and its menu. */
public class ForumTest extends AppTestCase {

    /** Counts the release events the new-post screen sends. */
    public static class Releases {
        /**
         * Number of release-post events received while registered; other event types leave it
         * unchanged.
         */
        public int count;

        /**
         * EventBus finds this handler by its onEvent name and ForumPostChangeEvent parameter once
         * an instance is registered.
         */
        public void onEvent(ForumPostChangeEvent e) {
            if (e.type == ForumPostChangeEvent.TYPE_ReleasePost) count++;
        }
    }

    /**
     * The main tab screen that feed() launches; later steps read the intents it starts and find
     * the feed list in its window again.
     */
    private Activity main;
    /** Logs in, opens the main screen and gives the forum tab's list once its rows are in. */
    private XListView feed() throws Exception {
        login();
        main = launch(IntentFactory.getMainTabActivity());
        final XListView[] list = new XListView[1];
        // The one-element array lets the lambda store the list it finds, because a lambda can only
        // capture effectively final locals. The condition holds only once the list exists and its
        // wrapped adapter holds 3 subjects, so callers never see a half-loaded feed.
        waitFor(() -> (list[0] = listWith(main.getWindow().getDecorView(), HealthForumAdapter.class)) != null && count(list[0]) == 3);
        return list[0];
    }

    /** Opens the subject of the feed's row. */
    private ForumDetailActivity subject(int row) throws Exception {
        XListView feed = feed();
        // Tapping the subject area of a row, not the row itself, is what starts the subject
        // screen.
        row(feed, row).findViewById(R.id.lv_subject_forumView).performClick();
        ForumDetailActivity d = launchNext(main);
        // Waits for at least one post so list(d) and row() have data to work on.
        waitFor(() -> count(list(d)) > 0);
        return d;
    }

    /** Opens the post of the subject screen's row. */
    private ForumPostDetailActivity post(ForumDetailActivity d, int row) throws Exception {
        row(list(d), row).findViewById(R.id.lv_subject_postView).performClick();
        ForumPostDetailActivity p = launchNext(d);
        // A post with no comments never reaches a count above 0, so the no-more-data footer text
        // is also accepted as proof that loading has finished.
        waitFor(() -> count(list(p)) > 0 || "没有更多数据了".equals(footer(list(p))));
        return p;
    }

    /**
     * Both the subject and post screens use the same myXListView id, so one helper serves both.
     */
    private static XListView list(Activity a) {
        return (XListView) a.findViewById(R.id.myXListView);
    }

    /**
     * Unwraps the header/footer adapter so the count excludes the pull header and load-more
     * footer. For example, 20 posts with one header and one footer gives 20 here, not 22.
     */
    private static int count(ListView l) {
        return ((HeaderViewListAdapter) l.getAdapter()).getWrappedAdapter().getCount();
    }

    /**
     * The cast is unchecked: the caller's target type decides T, and a wrong type fails only where
     * the result is used.
     */
    @SuppressWarnings("unchecked")
    private static <T> T item(ListView l, int i) {
        return (T) ((HeaderViewListAdapter) l.getAdapter()).getWrappedAdapter().getItem(i);
    }

    /** The shown view of the list's row (scrolled to it). */
    private static View row(ListView l, int i) {
        // Scrolls by adapter position, which is the data index plus the header count.
        scroll(l, i + l.getHeaderViewsCount());
        // ListView children are numbered from the first visible row. Example: with one header,
        // data row 4 is position 5; if the first visible position is 5, the row is child 0.
        return l.getChildAt(i + l.getHeaderViewsCount() - l.getFirstVisiblePosition());
    }

    /** Lays the list out (taking in changed data), scrolled to the position. */
    private static void scroll(ListView l, int position) {
        // Exact measure specs give the list a real size, because it is not attached to a laid-out
        // window and would otherwise create no children.
        int w = View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), h = View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY);
        l.measure(w, h);
        l.layout(0, 0, 480, 800);
        // The selection takes effect only on the next layout, so measure and layout are repeated
        // after it.
        l.setSelection(position);
        l.measure(w, h);
        l.layout(0, 0, 480, 800);
    }

    /** Pulls the list down and lets go. */
    private static void pull(XListView l) {
        // Starts from the top so the drag below reaches the pull header rather than scrolling
        // content.
        scroll(l, 0);
        // A large negative scroll makes sure the first row is fully shown even if the earlier
        // layout left it partly hidden.
        l.scrollListBy(-10000);
        long t = SystemClock.uptimeMillis();
        // Down at y 10, move to y 400, and up at 400 form a 390-pixel downward drag fed straight
        // to onTouchEvent, which is long enough to pass the refresh trigger.
        l.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        l.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, 400, 0));
        l.onTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, 400, 0));
    }

    private static void loadMore(XListView l) {
        // Clicking the footer's content view starts the next page load, as tapping the footer's
        // load-more text does.
        l.findViewById(R.id.xlistview_footer_content).performClick();
    }

    private static String footer(XListView l) {
        return text(l, R.id.xlistview_footer_hint_textview);
    }

    /** A picture file, handed back as the gallery's answer to the picture dialog just opened. */
    private static void pickPicture(Activity a) throws Exception {
        // The result goes back to the request the activity actually started, so the activity's own
        // result handling routes it to the picture code.
        shadowOf(a).receiveResult(openGallery(a), Activity.RESULT_OK, picture());
    }

    /** Taps the gallery button of the picture dialog just opened; gives the intent the activity started. */
    private static Intent openGallery(Activity a) {
        // Uses the newest dialog, so the picture dialog must have been opened just before this
        // call.
        ShadowDialog.getLatestDialog().findViewById(R.id.upimg_popupwindows_photo).performClick();
        // getNextStartedActivityForResult removes the recorded request, so a second call would see
        // a different or no intent.
        return shadowOf(a).getNextStartedActivityForResult().intent;
    }

    /** The gallery's answer: a picture file. */
    private static Intent picture() throws Exception {
        // The four bytes are not a valid image; the flows under test only need a file URI with
        // content to upload.
        File f = File.createTempFile("pic", ".jpg");
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[] { 1, 2, 3, 4 });
        }
        // Only the data URI is set, as a gallery answer carries the chosen file's location.
        return new Intent().setData(Uri.fromFile(f));
    }

    private static View commentDialog(FragmentActivity a) {
        // Runs pending main-looper work first so a just-requested show() of the dialog fragment
        // has taken place before the lookup.
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog fragment is found by the same tag key that is used when it is shown. Going to
        // the root view lets callers find the send button, picture button and photo view in the
        // dialog window, not just the text field.
        return ((AddCommentDialog) a.getSupportFragmentManager().findFragmentByTag(InjectUtil.getBeanKey(AddCommentDialog.class))).getDialog()
                .findViewById(R.id.commentET).getRootView();
    }

    /** Opens the post's top-right menu; gives its view. */
    private View menu(Activity a) {
        // The popup is read from the application shadow's latest popup window, so each call opens
        // a fresh menu and returns that one.
        a.findViewById(R.id.menutop_right).performClick();
        PopupWindow w = shadowOf(app).getLatestPopupWindow();
        assertTrue(w.isShowing());
        return w.getContentView();
    }

    private static List<String> viewer(Activity from) {
        // Consumes the next started intent; it must be the photo viewer opened at index 0, and the
        // returned list holds the picture paths it will show.
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(PhotoViewViewPagerActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(0, i.getIntExtra("IMAGE_PATH_INDEX", -1));
        return i.getStringArrayListExtra("IMAGE_PATH_LIST");
    }

    @Test
    public void feedShowsEachSubjectWithItsNewestPostAndOpensThem() throws Exception {
        // The feed's first row is expected to be the chronic-disease subject with its newest post,
        // author, relative time, title, text, post id and comment count.
        XListView feed = feed();
        View first = row(feed, 0);
        assertTrue(texts(first).containsAll(Arrays.asList("慢病管理", "张建国", "2天前", "血糖监测记录分享",
                "坚持记录一个月血糖，发现晚餐后波动最大。", "21", "2")));
        assertEquals(View.VISIBLE, first.findViewById(R.id.lv_subject_addPic).getVisibility());
        // Keeps the row object so that, after pull(), a different instance at the same position
        // proves the list was reloaded from the server.
        SubjectResultBean before = item(feed, 1);
        pull(feed);
        waitFor(() -> item(feed, 1) != before);
        // Praising row 1 raises its count from 0 to 1 and swaps the icon to the praised drawable.
        assertEquals("0", text(row(feed, 1), R.id.lv_subject_zan_item));
        row(feed, 1).findViewById(R.id.lv_subject_zanView).performClick();
        waitFor(() -> "1".equals(text(row(feed, 1), R.id.lv_subject_zan_item)));
        assertEquals(R.drawable.community_praise_yes, shadowOf(((ImageView) row(feed, 1).findViewById(R.id.lv_subject_zan_icon)).getDrawable()).getCreatedFromResId());

        // The row's three tap targets route differently: the subject area opens the subject screen
        // with its bean, the post area opens the post with id 21, and the picture opens the viewer
        // with the server file path.
        row(feed, 0).findViewById(R.id.lv_subject_forumView).performClick();
        Intent i = shadowOf(main).getNextStartedActivity();
        assertEquals(ForumDetailActivity.class.getName(), resolve(i));
        assertEquals("慢病管理", BaseUtil.serializableGet(i, SubjectResultBean.class).subjectName);
        row(feed, 0).findViewById(R.id.lv_subject_postView).performClick();
        i = shadowOf(main).getNextStartedActivity();
        assertEquals(ForumPostDetailActivity.class.getName(), resolve(i));
        assertEquals("21", BaseUtil.serializableGet(i, PostItemBean.class).postId);
        row(feed, 0).findViewById(R.id.lv_subject_addPic).performClick();
        assertEquals(Arrays.asList(PublicKeys.API_BASEURL + "files/forum_21.png"), viewer(main));
    }

    @Test
    public void subjectPagesItsPostsByLastPostIdAndOpensThem() throws Exception {
        // Subject 0's first page holds 20 posts ordered newest first, ids 21 down to 2.
        ForumDetailActivity d = subject(0);
        XListView list = list(d);
        assertTrue(texts(d.getWindow().getDecorView()).containsAll(Arrays.asList("慢病管理", "话题　21　　今日话题　21")));
        assertEquals(20, count(list));
        assertEquals("21", ((PostItemBean) item(list, 0)).postId);
        assertEquals("2", ((PostItemBean) item(list, 19)).postId);
        // Loading more asks for posts older than the last shown id, so only post 1 arrives (21
        // rows) and the footer switches to the no-more-data text.
        loadMore(list);
        waitFor(() -> count(list) == 21);
        assertEquals("1", ((PostItemBean) item(list, 20)).postId);
        assertEquals("没有更多数据了", footer(list));
        // Pulling reloads from the first page, dropping back to 20 rows, and the footer returns to
        // its load-more label.
        pull(list);
        waitFor(() -> count(list) == 20);
        assertEquals("查看更多", footer(list));

        // Row 1 (post 20) starts with 1 praise, so one tap should make it 2.
        assertEquals("1", text(row(list, 1), R.id.lv_subject_zan_item));
        row(list, 1).findViewById(R.id.lv_subject_zanView).performClick();
        waitFor(() -> "2".equals(text(row(list, 1), R.id.lv_subject_zan_item)));
        row(list, 0).findViewById(R.id.lv_subject_addPic).performClick();
        assertEquals(Arrays.asList(PublicKeys.API_BASEURL + "files/forum_21.png"), viewer(d));
        row(list, 1).findViewById(R.id.lv_subject_postView).performClick();
        Intent i = shadowOf(d).getNextStartedActivity();
        assertEquals(ForumPostDetailActivity.class.getName(), resolve(i));
        assertEquals("20", BaseUtil.serializableGet(i, PostItemBean.class).postId);
        // The release button passes subject 0's id "1" to the new-post screen under
        // SUBJECT_ID_KEY.
        d.findViewById(R.id.RelasePost).performClick();
        i = shadowOf(d).getNextStartedActivity();
        assertEquals(ForumReleasePostActivity.class.getName(), resolve(i));
        assertEquals("1", i.getStringExtra(ForumReleasePostActivity.SUBJECT_ID_KEY));
    }

    @Test
    public void newPostWithPictureGoesBackToItsSubjectOnTop() throws Exception {
        // Subject 1 starts with 2 posts, so a successful release is seen as the count reaching 3.
        ForumDetailActivity d = subject(1);
        d.findViewById(R.id.RelasePost).performClick();
        ForumReleasePostActivity r = launchNext(d);
        ((EditText) r.findViewById(R.id.titleET)).setText("宝宝发烧怎么办");
        ((EditText) r.findViewById(R.id.contentET)).setText("先物理降温，超过38.5度再吃药。");
        // rightView opens the picture dialog that pickPicture() answers; the photo view then shows
        // the chosen file.
        r.findViewById(R.id.rightView).performClick();
        pickPicture(r);
        assertEquals(View.VISIBLE, r.findViewById(R.id.photoView).getVisibility());

        // Logging off first checks that sending without a user only shows a toast and leaves the
        // screen open.
        app.logoffUser();
        r.findViewById(R.id.menutop_right).performClick();
        waitForToast("用户未登录，不能发帖！");
        assertFalse(r.isFinishing());
        login();
        Releases releases = new Releases();
        // The counter is registered only around the successful send. Unregistering in finally
        // keeps it off the shared default bus even when the wait fails.
        EventBus.getDefault().register(releases);
        try {
            r.findViewById(R.id.menutop_right).performClick();
            waitFor(() -> r.isFinishing());
        } finally {
            EventBus.getDefault().unregister(releases);
        }
        // Exactly one release event is expected, and the subject screen reloads with the new post
        // on top, marked as just now.
        assertEquals(1, releases.count);
        XListView list = list(d);
        waitFor(() -> count(list) == 3);
        View top = row(list, 0);
        assertTrue(texts(top).containsAll(Arrays.asList("李明", "刚刚", "宝宝发烧怎么办", "先物理降温，超过38.5度再吃药。")));
        top.findViewById(R.id.lv_subject_addPic).performClick();
        assertTrue(viewer(d).get(0).startsWith(PublicKeys.API_BASEURL + "files/"));
    }

    @Test
    public void newPostWhosePictureWasRemovedGoesWithoutIt() throws Exception {
        ForumDetailActivity d = subject(1);
        d.findViewById(R.id.RelasePost).performClick();
        ForumReleasePostActivity r = launchNext(d);
        ((EditText) r.findViewById(R.id.titleET)).setText("不带图");
        r.findViewById(R.id.rightView).performClick();
        pickPicture(r);
        // Removing the picked picture hides the photo view, and the new post then shows without a
        // picture.
        r.findViewById(R.id.photoDelBtn).performClick();
        assertEquals(View.GONE, r.findViewById(R.id.photoView).getVisibility());
        r.findViewById(R.id.menutop_right).performClick();
        waitFor(() -> r.isFinishing());
        XListView list = list(d);
        waitFor(() -> count(list) == 3);
        assertEquals("不带图", text(row(list, 0), R.id.lv_subject_title));
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.lv_subject_addPic).getVisibility());
    }

    @Test
    public void postShowsFloorsAndTakesCommentsRepliesAndDeletes() throws Exception {
        // Post 21 of subject 0 has 21 comments, each row numbered as a floor; row 4 is floor 5, a
        // reply whose text quotes the user it answers.
        ForumPostDetailActivity p = post(subject(0), 0);
        XListView list = list(p);
        assertTrue(texts(p.getWindow().getDecorView()).containsAll(Arrays.asList("帖子详情", "张建国", "血糖监测记录分享")));
        assertEquals(20, count(list));
        assertTrue(texts(row(list, 4)).containsAll(Arrays.asList("第5楼", "张建国:回复   李医生 : 说得对，受教了。")));
        loadMore(list);
        waitFor(() -> count(list) == 21);
        assertEquals("第21楼", text(row(list, 20), R.id.floorId));
        assertEquals("没有更多数据了", footer(list));

        // Sending an empty comment only shows a toast; the typed comment then appears as floor 22
        // by the logged-in user.
        p.findViewById(R.id.rightView).performClick();
        View dialog = commentDialog(p);
        dialog.findViewById(R.id.sendBtn).performClick();
        waitForToast("请输入评论内容");
        ((EditText) dialog.findViewById(R.id.commentET)).setText("饭后散步也有帮助。");
        dialog.findViewById(R.id.sendBtn).performClick();
        waitForToast("评论成功");
        waitFor(() -> count(list) == 22);
        assertTrue(texts(row(list, 21)).containsAll(Arrays.asList("李明", "第22楼", "饭后散步也有帮助。")));

        // The comment button on row 2 starts a reply to that floor's author; the reply becomes
        // floor 23 with the reply prefix.
        row(list, 2).findViewById(R.id.commentBtn).performClick();
        dialog = commentDialog(p);
        ((EditText) dialog.findViewById(R.id.commentET)).setText("不客气");
        dialog.findViewById(R.id.sendBtn).performClick();
        waitForToast("回复帖子成功");
        waitFor(() -> count(list) == 23);
        assertEquals("李明:回复   赵磊 : 谢谢分享！", text(row(list, 22), R.id.rContent));

        // Row 1 belongs to another user, so it shows no delete button, while row 21, the user's
        // own new comment, has one.
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.deleteBtn).getVisibility());
        row(list, 21).findViewById(R.id.deleteBtn).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("是否删除评论内容？", text(ask.getWindow().getDecorView(), R.id.dialog_title));
        ask.findViewById(R.id.dialog_submit).performClick();
        // After deleting floor 22 the list keeps 22 rows, and index 21 now holds the reply.
        waitFor(() -> count(list) == 22 && "不客气".equals(((PostCommentResultBean) item(list, 21)).words));
        // The floor numbers come from the server, not from positions. After reloading 20 plus 2
        // more, index 21 still shows floor 23 even though floor 22 is gone.
        pull(list);
        waitFor(() -> count(list) == 20);
        loadMore(list);
        waitFor(() -> count(list) == 22);
        assertEquals("第23楼", text(row(list, 21), R.id.floorId));
    }

    @Test
    public void commentWithPictureOpensItInTheViewer() throws Exception {
        // Post 0 of subject 1 has no comments, so the new comment with a picture becomes the only
        // row.
        ForumPostDetailActivity p = post(subject(1), 0);
        XListView list = list(p);
        p.findViewById(R.id.rightView).performClick();
        ((EditText) commentDialog(p).findViewById(R.id.commentET)).setText("看图");
        commentDialog(p).findViewById(R.id.takePicBtn).performClick();
        // Lets the picture dialog that takePicBtn opens actually show before openGallery() reads
        // the latest dialog.
        shadowOf(Looper.getMainLooper()).idle();
        pickPicture(p);
        View dialog = commentDialog(p);
        // The typed text must survive the trip to the gallery and back.
        assertEquals("看图", text(dialog, R.id.commentET));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.photoView).getVisibility());
        dialog.findViewById(R.id.sendBtn).performClick();
        waitForToast("评论成功");
        waitFor(() -> count(list) == 1);
        View row = row(list, 0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.commentImg).getVisibility());
        row.findViewById(R.id.commentImg).performClick();
        assertTrue(viewer(p).get(0).startsWith(PublicKeys.API_BASEURL + "files/"));
    }

    @Test
    public void commentPictureKeepsTheDraftWhenTheScreenIsRecreated() throws Exception {
        ForumPostDetailActivity p = post(subject(1), 0);
        p.findViewById(R.id.rightView).performClick();
        ((EditText) commentDialog(p).findViewById(R.id.commentET)).setText("看图");
        commentDialog(p).findViewById(R.id.takePicBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The gallery request is recorded before the screen is rebuilt, so the answer can be sent
        // to the recreated instance.
        Intent pick = openGallery(p);
        // started holds the controllers of launched screens; the last one is the post screen
        // opened by post().
        ActivityController<?> screen = started.get(started.size() - 1);
        screen.recreate();
        ForumPostDetailActivity q = (ForumPostDetailActivity) screen.get();
        // The result goes to the new instance q, which must restore the dialog with both the draft
        // text and the picture.
        shadowOf(q).receiveResult(pick, Activity.RESULT_OK, picture());
        assertEquals("看图", text(commentDialog(q), R.id.commentET));
        assertEquals(View.VISIBLE, commentDialog(q).findViewById(R.id.photoView).getVisibility());
    }

    @Test
    public void commentDialogWithoutADraftTakesAPicture() throws Exception {
        ForumPostDetailActivity p = post(subject(1), 0);
        UpImgHelper.getInstance().initialize(p, 1, 800); // as the screen does before it opens the dialog
        // The dialog is shown directly with the same tag commentDialog() looks up, so it opens
        // with no draft set by the screen.
        new AddCommentDialog().show(p.getSupportFragmentManager(), InjectUtil.getBeanKey(AddCommentDialog.class));
        commentDialog(p).findViewById(R.id.takePicBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        pickPicture(p);
        assertEquals(View.VISIBLE, commentDialog(p).findViewById(R.id.photoView).getVisibility());
    }

    @Test
    public void commentDeletedAfterTheListWasRefreshed() throws Exception {
        ForumPostDetailActivity p = post(subject(1), 0);
        XListView list = list(p);
        p.findViewById(R.id.rightView).performClick();
        ((EditText) commentDialog(p).findViewById(R.id.commentET)).setText("一条评论");
        commentDialog(p).findViewById(R.id.sendBtn).performClick();
        waitFor(() -> count(list) == 1);
        // Keeps the shown comment object so the wait below can prove that the refresh replaced it.
        PostCommentResultBean shown = item(list, 0);
        row(list, 0).findViewById(R.id.deleteBtn).performClick();
        // The delete confirmation stays open while the list is refreshed underneath it.
        Dialog ask = ShadowDialog.getLatestDialog();
        pull(list);
        waitFor(() -> count(list) == 1 && item(list, 0) != shown);
        // Confirming after the refresh must still delete the comment that the refreshed list
        // shows, leaving 0 rows.
        ask.findViewById(R.id.dialog_submit).performClick();
        waitFor(() -> count(list) == 0);
    }

    @Test
    public void menuDeletesOnlyOwnPostsAndCollectsAndReportsOthers() throws Exception {
        ForumDetailActivity d = subject(0);
        // Row 1 of subject 0 is the user's own post, so its menu offers delete and report.
        ForumPostDetailActivity p = post(d, 1);
        View menu = menu(p);
        assertEquals("删除", text(menu, R.id.MenuItem01_Text));
        assertEquals("举报", text(menu, R.id.MenuItem02_Text));
        menu.findViewById(R.id.MenuItem01).performClick();
        waitForToast("帖子删除成功");
        assertTrue(p.isFinishing());
        // After the delete, a refresh moves post 19 into row 1, where post 20 was.
        pull(list(d));
        waitFor(() -> "19".equals(((PostItemBean) item(list(d), 1)).postId));

        // The new row 1 is another user's post, so the first menu item becomes collect and
        // switches to uncollect after use.
        p = post(d, 1);
        menu = menu(p);
        assertEquals("收藏", text(menu, R.id.MenuItem01_Text));
        menu.findViewById(R.id.MenuItem01).performClick();
        waitForToast("收藏成功");
        assertEquals("取消收藏", text(menu(p), R.id.MenuItem01_Text));
        menu(p).findViewById(R.id.MenuItem02).performClick();
        // Picking the third reason in the report dialog sends the report.
        ShadowDialog.getLatestDialog().findViewById(R.id.postReport03).performClick();
        waitForToast("举报成功");
        p.findViewById(R.id.menutop_left).performClick();
        // The identity check after the pull proves a reload, so the reopened post reads its
        // collect state anew and can be uncollected.
        PostItemBean old = item(list(d), 1);
        pull(list(d));
        waitFor(() -> item(list(d), 1) != old);
        p = post(d, 1);
        menu(p).findViewById(R.id.MenuItem01).performClick();
        waitForToast("取消收藏成功");
        assertEquals("收藏", text(menu(p), R.id.MenuItem01_Text));
    }

    @Test
    public void aPostIsPraisedOnce() throws Exception {
        XListView feed = feed();
        // The second praise tap on the same row must not raise the server count, checked after a
        // full refresh.
        row(feed, 1).findViewById(R.id.lv_subject_zanView).performClick();
        waitFor(() -> "1".equals(text(row(feed, 1), R.id.lv_subject_zan_item)));
        row(feed, 1).findViewById(R.id.lv_subject_zanView).performClick();
        SubjectResultBean before = item(feed, 1);
        pull(feed);
        waitFor(() -> item(feed, 1) != before);
        assertEquals("1", text(row(feed, 1), R.id.lv_subject_zan_item));

        row(feed, 0).findViewById(R.id.lv_subject_postView).performClick();
        ForumPostDetailActivity p = launchNext(main);
        // The post opened from row 0 is expected to be praised already, so praising it from the
        // detail screen only shows a toast.
        p.findViewById(R.id.leftView).performClick();
        waitForToast("已经赞过该帖子了！");
        row(feed, 2).findViewById(R.id.lv_subject_postView).performClick();
        ForumPostDetailActivity q = launchNext(main);
        // Row 2's post starts unpraised; one praise changes the icon and a second tap is refused.
        ImageView icon = (ImageView) q.findViewById(R.id.leftViewIV);
        assertEquals(R.drawable.forumdetail_praise_no, shadowOf(icon.getDrawable()).getCreatedFromResId());
        q.findViewById(R.id.leftView).performClick();
        waitFor(() -> shadowOf(icon.getDrawable()).getCreatedFromResId() == R.drawable.forumdetail_praise_yes);
        q.findViewById(R.id.leftView).performClick();
        waitForToast("已经赞过该帖子了！");
    }

    @Test
    public void leavingAPostShowsItsPraiseAndCollectInTheLists() throws Exception {
        ForumDetailActivity d = subject(0);
        ForumPostDetailActivity p = post(d, 2);
        // Praises and collects post 2 in the detail screen, then goes back without refreshing.
        p.findViewById(R.id.leftView).performClick();
        waitFor(() -> shadowOf(((ImageView) p.findViewById(R.id.leftViewIV)).getDrawable()).getCreatedFromResId() == R.drawable.forumdetail_praise_yes);
        menu(p).findViewById(R.id.MenuItem01).performClick();
        waitForToast("收藏成功");
        p.findViewById(R.id.menutop_left).performClick();
        // The subject list row must already show the new praise count, and reopening shows the
        // collected state.
        assertEquals("1", text(row(list(d), 2), R.id.lv_subject_zan_item));
        assertEquals("取消收藏", text(menu(post(d, 2)), R.id.MenuItem01_Text));

        // The feed on the main tab must likewise update its row after returning from a post opened
        // there.
        XListView feed = listWith(main.getWindow().getDecorView(), HealthForumAdapter.class);
        row(feed, 1).findViewById(R.id.lv_subject_postView).performClick();
        ForumPostDetailActivity q = launchNext(main);
        q.findViewById(R.id.leftView).performClick();
        waitFor(() -> shadowOf(((ImageView) q.findViewById(R.id.leftViewIV)).getDrawable()).getCreatedFromResId() == R.drawable.forumdetail_praise_yes);
        q.findViewById(R.id.menutop_left).performClick();
        assertEquals("1", text(row(feed, 1), R.id.lv_subject_zan_item));
    }

    @Test
    public void recycledCommentRowWithoutTimeShowsNoTime() throws Exception {
        // Only the first bean gets a creation time (now), which the adapter shows as just now.
        PostCommentResultBean timed = new PostCommentResultBean(), untimed = new PostCommentResultBean();
        timed.createTime = System.currentTimeMillis() + "";
        PostCommentListAdapter adapter = new PostCommentListAdapter(app, new ArrayList<>(Arrays.asList(timed, untimed)), null);
        View row = adapter.getView(0, null, null);
        assertEquals("刚刚", text(row, R.id.publish_date));
        // Passing the first row as the convert view reuses it for the bean without a time; the
        // time field must be cleared, not keep the old text.
        assertEquals("", text(adapter.getView(1, row, null), R.id.publish_date));
    }
}
