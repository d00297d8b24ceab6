/*
 * Robolectric tests drive the main tab screen: most log in first, then launch the main activity
 * through IntentFactory and idle the main looper so posted work runs before checks. They cover the
 * five-tab pager, the title bar and bell badge per tab, the right-hand sliding menu, the back key,
 * the doctor record refresh and logging out and back in. waitFor polls until data fetched over
 * HTTP shows up in the view tree. A sliding status of 0 is asserted after the menu closes and 2
 * after it opens, so the tests read 0 as closed and 2 as right menu open.
 */
package com.torrerix.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import base.view.slidingmenuview.SlidingMenu;
import base.view.viewpager.FixedIndicatorView;

import com.torrerix.YktHttp;
import com.torrerix.common.CommonResult;
import com.torrerix.common.eventbusentry.MessageNumberEvent;
import com.torrerix.config.IntentFactory;
import com.torrerix.doctor.dialog.LoginDialog;
import com.torrerix.doctor.fragment.MessageCenterFragment;
import com.torrerix.doctor.ui.MainTabActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import config.http.JsonHttpHandler;
import de.greenrobot.event.EventBus;

/** The main screen: tabs, the message-centre menu, the back key, the doctor's record and login changes. */
public class MainScreenTest extends AppTestCase {

    private MainTabActivity open() throws Exception {
        MainTabActivity main = launch(IntentFactory.getMainTabActivity());
        // Idling after launch lets layout and runnables posted during creation finish, so views
        // and fragments exist when the test looks them up.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private SlidingMenu menu(MainTabActivity main) {
        return (SlidingMenu) main.findViewById(R.id.slidingmenu);
    }

    /** A finger swipe from the right edge towards the centre. */
    private void swipeFromRightEdge(SlidingMenu menu) {
        long t = SystemClock.uptimeMillis();
        // The gesture starts two pixels inside the right edge at half height; with a width of 480
        // it goes down at x=478, then ten moves of 40 px each reach 78.
        float right = menu.getWidth() - 2, y = menu.getHeight() / 2f;
        menu.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, right, y, 0));
        for (int i = 1; i <= 10; i++) {
            menu.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, right - i * menu.getWidth() / 12f, y, 0));
        }
        // The finger lifts at the last move's x, 120 ms after going down, so the up event adds no
        // further travel.
        menu.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, right - 10 * menu.getWidth() / 12f, y, 0));
    }

    @Test
    public void fiveTabsEachShowTheirFirstView() throws Exception {
        login();
        final MainTabActivity main = open();
        assertNotNull(main.findViewById(R.id.slidingmenu_center).findViewById(R.id.common_viewPager));
        // The right slot of the sliding menu must hold the message centre fragment, the content
        // that the right menu reveals.
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.slidingmenu_right) instanceof MessageCenterFragment);
        FixedIndicatorView tabs = (FixedIndicatorView) main.findViewById(R.id.common_indicator);
        String[] names = { "业务中心", "健康圈", "居民管理", "健康知识", "我的" };
        assertEquals(5, tabs.getChildCount());
        for (int i = 0; i < 5; i++) {
            TextView tab = (TextView) tabs.getChildAt(i);
            assertEquals(names[i], tab.getText().toString());
            // Index 1 of getCompoundDrawables is the top drawable, so each tab must have an icon
            // above its label.
            assertNotNull(tab.getCompoundDrawables()[1]);
        }
        final View center = main.findViewById(R.id.slidingmenu_center);
        // The strings come from data on all five pages, so this passes only once every tab has
        // loaded its content from the server.
        waitFor(() -> {
            List<String> shown = texts(center);
            return shown.contains("孕期可以打流感疫苗吗？") && shown.contains("流感高发季节，请注意勤洗手、多通风。")
                    && shown.contains("慢病管理") && shown.contains("刘洋   家庭责任人") && shown.contains("孕期营养怎么补")
                    && shown.contains("李明") && shown.contains("文新街道社区卫生服务中心");
        });
    }

    @Test
    public void changingTabsSetsTitleBarAndBell() throws Exception {
        login();
        MainTabActivity main = open();
        ViewPager pager = (ViewPager) main.findViewById(R.id.common_viewPager);
        String[] titles = { "业务中心", "健康圈", "居民管理", "健康知识", "我的" };
        // The title bar and the bell are expected to be hidden on the third and fourth tabs only.
        boolean[] barShown = { true, true, false, false, true };
        // Going from the last tab down to the first makes every setCurrentItem a real page change,
        // since the pager starts on page 0.
        for (int i = 4; i >= 0; i--) {
            pager.setCurrentItem(i);
            // Idling lets the page-change handling run before the title, bar and bell are read.
            shadowOf(Looper.getMainLooper()).idle();
            View bar = main.findViewById(R.id.mymenutop);
            assertEquals(titles[i], ((TextView) bar.findViewById(R.id.menutop_center)).getText().toString());
            assertEquals(barShown[i], bar.getVisibility() == View.VISIBLE);
            assertEquals(barShown[i], main.findViewById(R.id.common_bell_container).getVisibility() == View.VISIBLE);
        }
    }

    @Test
    public void rightMenuNeedsLogin() throws Exception {
        MainTabActivity main = open();
        SlidingMenu menu = menu(main);
        swipeFromRightEdge(menu);
        // Without a login, the swipe leaves the menu closed.
        assertEquals(0, menu.getSlidingStatus());
        main.findViewById(R.id.slidingmenu_clickright).performClick();
        assertEquals(0, menu.getSlidingStatus());
        // Clicking the right button also leaves the menu closed and shows the login dialog
        // instead.
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoginDialog);
    }

    @Test
    public void rightMenuListsMessagesAndTheBellCountsUnread() throws Exception {
        login();
        final MainTabActivity main = open();
        SlidingMenu menu = menu(main);
        final TextView bell = (TextView) main.findViewById(R.id.common_bell_text);
        // The unread count is fetched after launch, so the badge is polled until it shows 5 and is
        // visible.
        waitFor(() -> "5".equals(bell.getText().toString()) && bell.getVisibility() == View.VISIBLE);
        swipeFromRightEdge(menu);
        assertEquals(2, menu.getSlidingStatus());
        // Closing the menu again lets the click be tested from the closed state.
        menu.scrollToStatus(0);
        main.findViewById(R.id.slidingmenu_clickright).performClick();
        assertEquals(2, menu.getSlidingStatus());
        assertTrue(texts(main.findViewById(R.id.slidingmenu_right)).contains("消息中心"));
        MessageNumberEvent many = new MessageNumberEvent();
        many.msgCountNum = 120;
        // The assertion follows the post with no idling, so the bell is updated during post
        // itself; 120 is capped and shown as 99.
        EventBus.getDefault().post(many);
        assertEquals("99", bell.getText().toString());
        many.msgCountNum = 0;
        EventBus.getDefault().post(many);
        // A count of 0 hides the badge as INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, bell.getVisibility());
    }

    @Test
    public void backKeyClosesTheMenuThenAsksToQuit() throws Exception {
        login();
        MainTabActivity main = open();
        menu(main).scrollToStatus(2);
        // With the menu open, the first back press only closes it and the activity keeps running.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(0, menu(main).getSlidingStatus());
        assertFalse(main.isFinishing());
        // Over a second of real time passes before the next press.
        Thread.sleep(1100);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A back press with the menu closed shows the quit confirmation dialog; cancelling keeps
        // the activity running.
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("是否退出示例应用医生端"));
        dialog.findViewById(R.id.dialog_cancle).performClick();
        assertFalse(main.isFinishing());
        Thread.sleep(1100);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_submit).performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void startFetchesTheDoctorAgain() throws Exception {
        login();
        // The callback stores its result in a one-element array, because the anonymous class can
        // only capture final locals.
        final CommonResult[] changed = new CommonResult[1];
        // This changes the doctor's specialty on the server only; the app's cached doctor record
        // keeps the old value.
        YktHttp.doctorModifyInfo(app.getUserID(), "beGood", "儿童保健").doHttp(CommonResult.class, new JsonHttpHandler() {
            @Override
            public void httpCallBack(Object r, String s, int status) {
                changed[0] = (CommonResult) r;
            }
        });
        waitFor(() -> changed[0] != null);
        assertFalse("儿童保健".equals(app.getDoctor().result.beGood));
        // Launching the main screen fetches the doctor record again, after which the cache holds
        // the new specialty.
        open();
        waitFor(() -> "儿童保健".equals(app.getDoctor().result.beGood));
    }

    @Test
    public void logoutAndLoginSwitchTheMenuAndRefreshTabs() throws Exception {
        login();
        final MainTabActivity main = open();
        SlidingMenu menu = menu(main);
        menu.scrollToStatus(2);
        app.logoffUser();
        // Logging off while the menu is open closes it once the looper has run.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, menu.getSlidingStatus());
        swipeFromRightEdge(menu);
        assertEquals(0, menu.getSlidingStatus());
        waitFor(() -> texts(main.findViewById(R.id.slidingmenu_center)).contains("未登录"));
        main.findViewById(R.id.slidingmenu_clickright).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_submit).performClick();
        // Submitting the login dialog starts the login screen, which launchNext brings up.
        Activity login = launchNext(main);
        logInBySms(login, PHONE);
        waitFor(() -> login.isFinishing());
        // The host applies no launch modes: as Android does for singleTask, the running main screen takes the intent.
        Intent again = shadowOf(login).getNextStartedActivity();
        // The manifest declares the main screen singleTask, which is why the intent goes to the
        // running instance below.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, app.getPackageManager().resolveActivity(again, 0).activityInfo.launchMode);
        // The first started activity is the main screen, and it receives the intent through
        // newIntent as a running singleTask activity would.
        started.get(0).newIntent(again);
        swipeFromRightEdge(menu);
        assertEquals(2, menu.getSlidingStatus());
        menu.scrollToStatus(0);
        // After the new login the tabs reload and the swipe opens the menu again.
        waitFor(() -> texts(main.findViewById(R.id.slidingmenu_center)).contains("李明"));
        ((ViewPager) main.findViewById(R.id.common_viewPager)).setCurrentItem(0);
        waitFor(() -> texts(main.findViewById(R.id.slidingmenu_center)).contains("孕期可以打流感疫苗吗？"));
    }
}
