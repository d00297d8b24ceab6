/*
 * Checks the path from start to login: where the welcome screen leads on the first start, on later
 * starts and once logged in; the three-page guide; SMS-code and password logins, including their
 * refusals; and login answers that arrive after the login screen is destroyed. It also checks a
 * login kept into a freshly created application object, the login dialog, and the notice for an
 * account logged in elsewhere. Tests drive real activities through Robolectric and wait on the
 * main looper for backend answers and toasts. Each test reads from an activity's shadow which
 * screen it started next.
 */
package com.torrerix.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.EditText;

import base.library.baseioc.iocutil.BaseUtil;

import com.torrerix.common.bundle.WebUrlInfo;
import com.torrerix.common.eventbus.HttpFilterEvent;
import com.torrerix.config.ConfigApplication;
import com.torrerix.config.IntentFactory;
import com.torrerix.doctor.dialog.LoginDialog;
import com.torrerix.doctor.ui.GuideActivity;
import com.torrerix.doctor.ui.LoginDoctorActivity;
import com.torrerix.doctor.ui.MainTabActivity;
import com.torrerix.doctor.ui.WelcomeActivity;
import com.torrerix.ui.Common_WebInfoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Welcome, guide, both logins, the lasting login, the login dialog and the logged-elsewhere notice. */
public class StartAndLoginTest extends AppTestCase {

    /**
     * Builds and sets up a new welcome screen and runs three seconds of looper time. By then the
     * screen must be finishing and must have started its next screen, which callers read from the
     * returned activity's shadow.
     */
    private WelcomeActivity startWelcome() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(welcome.isFinishing());
        return welcome;
    }

    @Test
    public void welcomeGoesToGuideFirstThenLoginOrMain() throws Exception {
        // The first start goes to the guide and the second to login, so the welcome screen keeps
        // state between starts and these three checks depend on their order; the third sees the
        // main screen only because login() ran just before it.
        assertEquals(GuideActivity.class.getName(), resolve(shadowOf(startWelcome()).getNextStartedActivity()));
        assertEquals(LoginDoctorActivity.class.getName(), resolve(shadowOf(startWelcome()).getNextStartedActivity()));
        login();
        assertEquals(MainTabActivity.class.getName(), resolve(shadowOf(startWelcome()).getNextStartedActivity()));
    }

    @Test
    public void guideShowsThreePagesThenLogin() throws Exception {
        GuideActivity guide = launch(IntentFactory.getGuideActivity());
        ViewPager pager = (ViewPager) guide.findViewById(R.id.guide_viewPager);
        // Three pages, so index 2 is the last one, and the go-to button is not shown until that
        // page is reached.
        assertEquals(3, pager.getAdapter().getCount());
        assertFalse(guide.findViewById(R.id.goToMainBtn).isShown());
        pager.setCurrentItem(2);
        guide.findViewById(R.id.goToMainBtn).performClick();
        assertTrue(guide.isFinishing());
        assertEquals(LoginDoctorActivity.class.getName(), resolve(shadowOf(guide).getNextStartedActivity()));
    }

    @Test
    public void phoneLoginWithSmsCode() throws Exception {
        LoginDoctorActivity login = launch(IntentFactory.getLoginDoctorActivity());
        shadowOf(Looper.getMainLooper()).idle();
        EditText phone = (EditText) login.findViewById(R.id.phoneNumET);
        // A number the backend does not know is refused with a toast, and no code is sent.
        phone.setText("13900000000");
        login.findViewById(R.id.authCodeBtn).performClick();
        waitForToast("手机号码不存在");
        phone.setText(PHONE);
        login.findViewById(R.id.authCodeBtn).performClick();
        waitForToast("验证号码已发送");
        EditText code = (EditText) login.findViewById(R.id.authCodeET);
        // Types a code that surely differs from the last one sent, so the wrong-code toast always
        // follows: 111111 if the sent code was 000000, otherwise 000000.
        code.setText("000000".equals(lastSmsCode(PHONE)) ? "111111" : "000000");
        login.findViewById(R.id.confirmBtn).performClick();
        waitForToast("验证码错误");
        code.setText(lastSmsCode(PHONE));
        login.findViewById(R.id.confirmBtn).performClick();
        waitForToast("登录成功");
        assertTrue(app.isUserLogin());
        assertTrue(login.isFinishing());
        assertEquals(MainTabActivity.class.getName(), resolve(shadowOf(login).getNextStartedActivity()));
        // Login starts exactly one screen; the second read of the shadow's started intents finds
        // nothing.
        assertEquals(null, shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void newUserGoesOnToSetAccount() throws Exception {
        LoginDoctorActivity login = launch(IntentFactory.getLoginDoctorActivity());
        shadowOf(Looper.getMainLooper()).idle();
        logInBySms(login, "13800000002");
        waitForToast("登录成功");
        // This number leads to the account-setting screen first, and the main screen is started
        // after it.
        assertEquals("com.torrerix.doctor.ui.SettingAccountActivity", resolve(shadowOf(login).getNextStartedActivity()));
        assertEquals(MainTabActivity.class.getName(), resolve(shadowOf(login).getNextStartedActivity()));
    }

    @Test
    public void licenceLinkOpensTheLicencePage() throws Exception {
        LoginDoctorActivity login = launch(IntentFactory.getLoginDoctorActivity());
        shadowOf(Looper.getMainLooper()).idle();
        login.findViewById(R.id.protocolTV).performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(Common_WebInfoActivity.class.getName(), resolve(next));
        // The licence link passes a WebUrlInfo in the intent, and its url names a page in the
        // app's assets; launching that same intent shows the page's title text.
        WebUrlInfo info = BaseUtil.serializableGet(next, WebUrlInfo.class);
        assertEquals("file:///android_asset/ykt_app_software_licence.html", info.url);
        Common_WebInfoActivity web = launch(next);
        assertTrue(texts(web.getWindow().getDecorView()).contains("软件许可及服务协议"));
    }

    @Test
    public void accountLogin() throws Exception {
        LoginDoctorActivity login = launch(IntentFactory.getLoginDoctorActivity());
        shadowOf(Looper.getMainLooper()).idle();
        EditText account = (EditText) login.findViewById(R.id.accountET);
        EditText password = (EditText) login.findViewById(R.id.passwordET);
        // Both login forms contain a confirmBtn. Starting the lookup at the password field's
        // parent reaches the account form's button, whereas login.findViewById finds the SMS
        // form's button, as phoneLoginWithSmsCode relies on.
        account.setText(ACCOUNT);
        ((android.view.View) password.getParent()).findViewById(R.id.confirmBtn).performClick();
        waitForToast("请输入密码");
        password.setText("wrong");
        ((android.view.View) password.getParent()).findViewById(R.id.confirmBtn).performClick();
        waitForToast("帐号或密码错误");
        assertFalse(app.isUserLogin());
        password.setText(PASSWORD);
        ((android.view.View) password.getParent()).findViewById(R.id.confirmBtn).performClick();
        waitForToast("登录成功");
        assertEquals(MainTabActivity.class.getName(), resolve(shadowOf(login).getNextStartedActivity()));
    }

    @Test
    public void loginAnsweredAfterTheLoginPageIsLeft() throws Exception {
        LoginDoctorActivity login = launch(IntentFactory.getLoginDoctorActivity());
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) login.findViewById(R.id.accountET)).setText(ACCOUNT);
        EditText password = (EditText) login.findViewById(R.id.passwordET);
        password.setText(PASSWORD);
        ((android.view.View) password.getParent()).findViewById(R.id.confirmBtn).performClick();
        // started.get(0) is the login screen launched at the start of this test. It is destroyed
        // right after the click, before the answer is handled. The login must still take effect,
        // and no next screen may be started from the destroyed activity.
        started.get(0).pause().stop().destroy();
        waitForToast("登录成功");
        assertTrue(app.isUserLogin());
        assertEquals(null, shadowOf(login).getNextStartedActivity());

        // Logs off between the two halves so that the SMS route also starts with no user.
        app.logoffUser();
        LoginDoctorActivity byPhone = launch(IntentFactory.getLoginDoctorActivity());
        shadowOf(Looper.getMainLooper()).idle();
        logInBySms(byPhone, PHONE);
        // started.get(1) is the second login screen launched in this test; the SMS login is
        // checked in the same destroyed-before-answer order.
        started.get(1).pause().stop().destroy();
        waitForToast("登录成功");
        assertTrue(app.isUserLogin());
        assertEquals(null, shadowOf(byPhone).getNextStartedActivity());
    }

    /** A new start of the app on the same device storage. */
    private ConfigApplication newStart() throws Exception {
        // Creates a second ConfigApplication on the current app's base context.
        // ContextWrapper.attachBaseContext is protected, so it is reached through reflection. Then
        // onCreate runs, and the new object only knows the login through what the first instance
        // stored.
        ConfigApplication next = new ConfigApplication();
        java.lang.reflect.Method attach = android.content.ContextWrapper.class.getDeclaredMethod("attachBaseContext",
                android.content.Context.class);
        attach.setAccessible(true);
        attach.invoke(next, app.getBaseContext());
        next.onCreate();
        return next;
    }

    @Test
    public void loginLastsIntoANewStart() throws Exception {
        login();
        String userId = app.getUserID();
        app.logoffUser();
        // After logoff a new start finds no user; after a new login, a new start finds the same
        // user id as before.
        assertFalse(newStart().isUserLogin());
        login();
        ConfigApplication next = newStart();
        assertTrue(next.isUserLogin());
        assertEquals(userId, next.getUserID());
    }

    @Test
    public void loginDialogOpensLoginOrCloses() throws Exception {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        // With an activity passed in and no user logged in, isUserLogin returns false and shows a
        // LoginDialog on that activity.
        assertFalse(app.isUserLogin(host));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof LoginDialog && dialog.isShowing());
        // Cancel closes the dialog without starting anything. The second isUserLogin call shows a
        // dialog again, and its submit button starts the login screen from the host.
        dialog.findViewById(R.id.dialog_cancle).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(app.isUserLogin(host));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_submit).performClick();
        assertEquals(LoginDoctorActivity.class.getName(), resolve(shadowOf(host).getNextStartedActivity()));
    }

    @Test
    public void loggedInElsewhereNoticeOnLogin() throws Exception {
        Intent intent = IntentFactory.getLoginDoctorActivity();
        HttpFilterEvent event = new HttpFilterEvent();
        // An HttpFilterEvent placed in the login intent makes the login screen open a dialog with
        // the logged-elsewhere notice as soon as it launches.
        event.userId = "1";
        BaseUtil.serializablePut(intent, event);
        launch(intent);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("你的账户在其他地方登录，已经为你退出"));
    }

    /** A plain screen to show dialogs on. */
    public static class Host extends android.app.Activity {
    }
}
