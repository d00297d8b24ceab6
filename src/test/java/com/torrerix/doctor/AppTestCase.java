package com.torrerix.doctor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.HeaderViewListAdapter;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.torrerix.PublicKeys;
import com.torrerix.common.resigter.DoctorLoginResult;
import com.torrerix.config.ConfigApplication;

import base.view.xlistview.XListView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import ykt.server.StubServer;

/** Starts the backend stand-in for each test and points the app at it; helpers to drive the app. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    public static final String PHONE = "13800000001";
    public static final String ACCOUNT = "doctor01";
    public static final String PASSWORD = "123456";

    protected StubServer server;
    protected final List<ActivityController<?>> started = new ArrayList<ActivityController<?>>();
    protected ConfigApplication app;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(0);
        PublicKeys.API_BASEURL = "http://127.0.0.1:" + server.port() + "/";
        app = (ConfigApplication) RuntimeEnvironment.getApplication();
    }

    /** Destroys the screens the test opened (they leave the EventBus and their receivers), then stops the stand-in. */
    @After
    public void stopServer() {
        for (int i = started.size() - 1; i >= 0; i--) {
            try {
                started.get(i).pause().stop().destroy();
            } catch (RuntimeException finishedAlready) {
                // a screen that finished itself is already gone
            }
        }
        server.stop();
    }

    /** Runs the main looper until the condition holds (answers arrive from a background thread). */
    protected void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
        }
    }

    protected void waitForToast(final String text) throws Exception {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Starts the activity that the manifest resolves for the intent. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T launch(Intent intent) throws Exception {
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
        if (info == null) {
            throw new AssertionError("no activity for " + intent);
        }
        Class<T> cls = (Class<T>) Class.forName(info.activityInfo.name);
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        started.add(controller);
        return controller.get();
    }

    /** The next activity the given one started, launched. */
    protected <T extends Activity> T launchNext(Activity from) throws Exception {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) {
            throw new AssertionError("nothing started by " + from);
        }
        return launch(next);
    }

    protected String resolve(Intent intent) {
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
        return info == null ? null : info.activityInfo.name;
    }

    /** Logs the seeded doctor in through the app's own login call. */
    protected void login() throws Exception {
        final DoctorLoginResult[] result = new DoctorLoginResult[1];
        com.torrerix.YktHttp.doctorLogin(ACCOUNT, config.http.HttpUtil.encodePassword(PASSWORD))
                .doHttp(DoctorLoginResult.class, new config.http.JsonHttpHandler() {
                    @Override
                    public void httpCallBack(Object r, String s, int status) {
                        result[0] = (DoctorLoginResult) r;
                    }
                });
        waitFor(() -> result[0] != null);
        app.loginDoctor(result[0]);
    }

    /** On the login screen: asks for a code for the phone, enters the code the stand-in sent and logs in. */
    protected void logInBySms(Activity login, String phone) throws Exception {
        ((android.widget.EditText) login.findViewById(R.id.phoneNumET)).setText(phone);
        login.findViewById(R.id.authCodeBtn).performClick();
        waitForToast("验证号码已发送");
        ((android.widget.EditText) login.findViewById(R.id.authCodeET)).setText(lastSmsCode(phone));
        login.findViewById(R.id.confirmBtn).performClick();
    }

    /** The code the stand-in's "SMS" carried to that phone. */
    protected String lastSmsCode(String phone) throws Exception {
        try (InputStream in = new URL(PublicKeys.API_BASEURL + "debug/lastCode?phone=" + phone).openStream()) {
            return JSON.parseObject(new String(in.readAllBytes(), "UTF-8")).getString("result");
        }
    }

    /** Takes the fragment's view down and makes it again, the fragment kept (as a pager or the back stack does). */
    protected static void remakeView(android.support.v4.app.FragmentActivity host, android.support.v4.app.Fragment fragment) {
        android.support.v4.app.FragmentManager fm = host.getSupportFragmentManager();
        fm.beginTransaction().detach(fragment).commit();
        fm.executePendingTransactions();
        fm.beginTransaction().attach(fragment).commit();
        fm.executePendingTransactions();
    }

    /** The text of the TextView with this id under v. */
    protected static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** The first XListView under v whose rows come from an adapter of this class, or null. */
    protected static XListView listWith(View v, Class<?> adapter) {
        if (v instanceof XListView) {
            Adapter a = ((XListView) v).getAdapter();
            if (adapter.isInstance(a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a)) {
                return (XListView) v;
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                XListView found = listWith(((ViewGroup) v).getChildAt(i), adapter);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Every shown text under the view, in order. */
    protected static List<String> texts(View view) {
        List<String> out = new ArrayList<String>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
