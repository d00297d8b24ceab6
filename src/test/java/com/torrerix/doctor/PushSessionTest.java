/*
 * Robolectric tests drive the doctor app's push registration, heartbeat, push handling, forced
 * logout and update download against the HTTP server on server.port(). The admin endpoints on that
 * server let the tests read what the app registered and make it send pushes or publish versions.
 * call builds every GET request; push waits until this device's registration id is bound to doctor
 * 1, asks the server to send, then hands the payload to the push SDK's handler and drains the main
 * looper. Every screen built through main is kept in opened so closeScreens can destroy it and
 * undo atHour's time-zone change.
 */
package com.torrerix.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.widget.TextView;

import base.library.baseioc.iocutil.BaseUtil;
import base.library.basetools.FileUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpServer;
import com.torrerix.AppUtil;
import com.torrerix.PublicKeys;
import com.torrerix.common.MessageItemBean;
import com.torrerix.common.bundle.WebUrlInfo;
import com.torrerix.common.groupask.GroupAskItem;
import com.torrerix.config.IntentFactory;
import com.torrerix.dialog.Common_AppVersion_Dialog;
import com.torrerix.dialog.Common_AppViewProgress_Dialog;
import com.torrerix.doctor.ui.DoctorNotifyInfoActivity;
import com.torrerix.doctor.ui.GroupChatDetailActivity;
import com.torrerix.doctor.ui.JSBridgeWebActivity;
import com.torrerix.doctor.ui.LoginDoctorActivity;
import com.torrerix.doctor.ui.MainTabActivity;
import com.torrerix.doctor.ui.ResidentAskDetailActivity;
import com.torrerix.doctor.ui.ResidentSignRequestListActivity;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengRegistrar;
import com.umeng.message.entity.UMessage;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.concurrent.CountDownLatch;
import java.util.zip.ZipFile;

/** Push registration, heartbeat, push messages, logged in elsewhere and the app update. */
public class PushSessionTest extends AppTestCase {

    /**
     * Captured when the test object is made so closeScreens can put it back; atHour replaces the
     * JVM default zone, and without the restore later tests would see a shifted clock.
     */
    private final TimeZone zone = TimeZone.getDefault();
    /**
     * Controllers of main screens still alive; close removes a screen early, and closeScreens
     * destroys whatever is left.
     */
    private final List<ActivityController<MainTabActivity>> opened = new ArrayList<ActivityController<MainTabActivity>>();

    @After
    public void closeScreens() {
        TimeZone.setDefault(zone);
        // Walks the lifecycle backwards in order, pause then stop then destroy, for each screen
        // still recorded.
        for (ActivityController<MainTabActivity> c : opened) c.pause().stop().destroy();
    }

    /** GET {stand-in}path?k=v&… (its endpoints, and admin/… the operator's side). */
    private JSONObject call(String path, String... kv) throws Exception {
        // Each key=value pair gets a trailing '&', so call("admin/doctor", "userId", "1") asks for
        // /admin/doctor?userId=1&. Only values are URL-encoded (UTF-8), and an odd number of kv
        // strings makes kv[i + 1] throw.
        StringBuilder url = new StringBuilder("http://127.0.0.1:" + server.port() + "/" + path + "?");
        for (int i = 0; i < kv.length; i += 2) url.append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8")).append('&');
        // The whole body is read and parsed as one JSON object, and try-with-resources closes the
        // stream even when parsing fails.
        try (InputStream in = new URL(url.toString()).openStream()) {
            return JSON.parseObject(new String(in.readAllBytes(), "UTF-8"));
        }
    }

    /** What the stand-in holds of the doctor's device: cid, lastHeartbeat, heartbeatAreaId. */
    private JSONObject doctor(String id) throws Exception {
        // Tests poll this object for keys such as cid, lastHeartbeat and heartbeatAreaId to see
        // what the app sent.
        return call("admin/doctor", "userId", id).getJSONObject("result");
    }

    private MainTabActivity main(Intent intent) {
        // setup() takes the activity through create, start and resume, and the controller is
        // recorded so teardown is never skipped.
        ActivityController<MainTabActivity> c = Robolectric.buildActivity(MainTabActivity.class, intent).setup();
        opened.add(c);
        return c.get();
    }

    private MainTabActivity main() {
        return main(IntentFactory.getMainTabActivity());
    }

    private void close(MainTabActivity main) {
        // Iterates over a copy because matching controllers are removed from opened inside the
        // loop; matching is by identity with the activity passed in.
        for (ActivityController<MainTabActivity> c : new ArrayList<ActivityController<MainTabActivity>>(opened)) {
            if (c.get() == main) opened.remove(c.pause().stop().destroy());
        }
    }

    /** The stand-in sends a push to doctor 1: to this device's registration id; delivered as the SDK would. */
    private void push(String type, String content, String taskid) throws Exception {
        // Waits for the binding first, because a push sent before the app registered its cid would
        // go to no device.
        waitFor(() -> doctor("1").containsKey("cid"));
        JSONObject sent = call("admin/push", "userId", "1", "type", type, "content", content, "taskid", taskid);
        // The server must have addressed exactly the registration id the push SDK reports for this
        // install.
        assertEquals(UmengRegistrar.getRegistrationId(app), sent.getString("cid"));
        deliver(sent.getString("custom"));
    }

    private void deliver(String custom) {
        // The SDK's message handler is called directly with the payload, as on arrival. The idle
        // afterwards runs whatever the handler posted to the main thread (broadcasts,
        // notifications), so the assertions that follow see it.
        PushAgent.getInstance(app).getMessageHandler().dealWithCustomMessage(app, new UMessage(custom));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Builds a push payload as JSON, with content "新消息" followed by the type, for tests that
     * deliver without going through the server.
     */
    private static String item(String type, String taskid, String url) {
        MessageItemBean m = new MessageItemBean();
        m.type = type;
        m.content = "新消息" + type;
        m.taskid = taskid;
        m.contentUrl = url;
        return JSON.toJSONString(m);
    }

    /** The system says no screen of the app is in front. */
    private void toBackground() {
        // Gives ActivityManager a single process entry, this pid marked IMPORTANCE_CACHED, so code
        // that checks whether the app is in front sees it in the background.
        ActivityManager.RunningAppProcessInfo p = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), Process.myPid(), null);
        p.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(p));
    }

    /** The phone's clock shows this hour (time zone moved). */
    private static void atHour(int hour) {
        // The offset is the wanted hour minus the current UTC hour: at 14:xx UTC, atHour(10) sets
        // a zone of −4 h, so local time reads 10:xx. Minutes and seconds stay those of UTC.
        int now = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        TimeZone.setDefault(new SimpleTimeZone((hour - now) * 3600000, "test"));
    }

    private NotificationManager notifications() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private int messageNumber() {
        // Counter kept in the "app_message" preferences, read as 0 when never written; background
        // pushes raise it.
        return app.getSharedPreferences("app_message", Context.MODE_PRIVATE).getInt("messageNumber", 0);
    }

    /** The main screen has its first answers (5 unread in the message centre), and a little more time. */
    private void loaded(MainTabActivity main) throws Exception {
        TextView bell = (TextView) main.findViewById(R.id.common_bell_text);
        // Waits for the bell to show 5 unread, then sleeps 300 ms and idles so answers that arrive
        // after it are handled before the test acts.
        waitFor(() -> "5".equals(bell.getText().toString()));
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Dialog newDialog(Class<?> type, Dialog after) throws Exception {
        // True once the newest dialog has the wanted class, is showing and is not the dialog
        // passed as after, which lets a test wait past an earlier dialog of the same class; null
        // accepts any dialog.
        waitFor(() -> type.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog() != after
                && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    private void publish(String code, String forced, String... more) throws Exception {
        // Publishes a version whose name is the code plus ".0" (e.g. "2" gives "2.0"), with
        // isConstraint set to forced ("0" optional, "1" forced); extra pairs such as appUrl are
        // appended, and the server must answer ret 1.
        List<String> kv = new ArrayList<String>(List.of("versionsCode", code, "versionsName", code + ".0", "describe",
                "修复已知问题", "isConstraint", forced));
        kv.addAll(List.of(more));
        assertEquals(1, call("admin/publishVersion", kv.toArray(new String[0])).getIntValue("ret"));
    }

    @Test
    public void pushBindRetriesEveryMinuteAndAgainAfterANewLogin() throws Exception {
        login();
        String live = PublicKeys.API_BASEURL;
        // Opens a socket on a free port and closes it again, so the base URL points at a port
        // where nothing listens and the first bind attempt made by main() fails.
        try (ServerSocket s = new ServerSocket(0)) {
            PublicKeys.API_BASEURL = "http://127.0.0.1:" + s.getLocalPort() + "/";
        }
        main();
        // Restored before the retry, so that retry reaches the real server.
        PublicKeys.API_BASEURL = live;
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(doctor("1").containsKey("cid"));
        // Advancing the main looper's clock by one minute fires the retry, after which doctor 1
        // holds this device's registration id.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        waitFor(() -> UmengRegistrar.getRegistrationId(app).equals(doctor("1").getString("cid")));

        app.logoffUser();
        LoginDoctorActivity login = launch(IntentFactory.getLoginDoctorActivity());
        shadowOf(Looper.getMainLooper()).idle();
        // A fresh SMS login as another doctor binds the same registration id again, now to doctor
        // 2.
        logInBySms(login, "13800000002");
        waitFor(() -> UmengRegistrar.getRegistrationId(app).equals(doctor("2").getString("cid")));
    }

    @Test
    public void heartbeatEveryTenMinutesWhileLoggedIn() throws Exception {
        login();
        main();
        waitFor(() -> doctor("1").containsKey("lastHeartbeat"));
        JSONObject first = doctor("1");
        // The first heartbeat, sent when the main screen opens, carries this area id.
        assertEquals("330106001", first.getString("heartbeatAreaId"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
        waitFor(() -> doctor("1").getLongValue("lastHeartbeat") > first.getLongValue("lastHeartbeat"));

        app.logoffUser();
        long last = doctor("1").getLongValue("lastHeartbeat");
        // After logoff, ten more minutes of looper time plus a 300 ms grace must leave
        // lastHeartbeat unchanged: no heartbeat runs without a login.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
        Thread.sleep(300);
        assertEquals(last, doctor("1").getLongValue("lastHeartbeat"));
    }

    @Test
    public void pushInFrontReloadsTheOpenScreens() throws Exception {
        login();
        MainTabActivity main = main();
        loaded(main);
        push("TYPE_ASK", "陈静向您发起了问诊", "4");
        // The newest broadcast carries the type's action from AppUtil and the message itself,
        // which the open screens use to reload.
        Intent sent = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
        assertEquals(AppUtil.getMessageBroadCastString("TYPE_ASK"), sent.getAction());
        assertEquals("4", BaseUtil.serializableGet(sent, MessageItemBean.class).taskid);
        TextView bell = (TextView) main.findViewById(R.id.common_bell_text);
        // The bell goes from the 5 that loaded showed to 6.
        waitFor(() -> "6".equals(bell.getText().toString()));
        main.findViewById(R.id.slidingmenu_clickright).performClick(); // the bell opens the message centre
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(texts(main.findViewById(R.id.slidingmenu_right)).contains("陈静向您发起了问诊"));
        // With the app in front, the push shows no notification and leaves the background counter
        // at 0.
        assertEquals(0, shadowOf(notifications()).size());
        assertEquals(0, messageNumber());
    }

    @Test
    public void pushInBackgroundCountsNotifiesAndOpensItsScreen() throws Exception {
        login();
        main();
        toBackground();
        // Hour 10 lies inside the window where notifications may show.
        atHour(10);
        push("TYPE_ASK", "陈静向您发起了问诊", "4");
        assertEquals(1, messageNumber());
        Notification n = shadowOf(notifications()).getNotification(0);
        assertEquals("陈静向您发起了问诊", shadowOf(n).getContentTitle());
        assertEquals("点击进入查看详情", shadowOf(n).getContentText());
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        // The notification reopens the main screen in a fresh task, and the main screen forwards
        // to the ask detail with the task id.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, open.getFlags());
        MainTabActivity main = main(open);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ResidentAskDetailActivity.class.getName(), resolve(next));
        assertEquals("4", next.getStringExtra("RRSIDENT_ASK_ID_KEY"));
    }

    @Test
    public void notificationOnlyFrom8To22AndOncePer30Seconds() throws Exception {
        login();
        toBackground();
        NotificationManager nm = notifications();
        // Pairs of hour and expected notification count: 7 and 22 give none while 8, 21 and 10
        // give one, so notices show from 8 up to but not including 22.
        int[][] hours = { { 7, 0 }, { 22, 0 }, { 8, 1 }, { 21, 1 }, { 10, 1 } };
        for (int[] h : hours) {
            nm.cancelAll();
            // Moving the last notify time back 31 s before each delivery keeps the 30 s limit from
            // blocking any hour in the table.
            app.lastNotifyTime -= 31000; // as if 30 s had passed
            atHour(h[0]);
            deliver(item("TYPE_SIGN", "", ""));
            assertEquals("hour " + h[0], h[1], shadowOf(nm).size());
        }
        nm.cancelAll();
        // Delivered right after the hour-10 notice with no rewind, so the 30 s limit suppresses
        // it.
        deliver(item("TYPE_SIGN", "", ""));
        assertEquals(0, shadowOf(nm).size());
        // The counter rises for every delivery, shown or not: five in the loop plus this one make
        // 6.
        assertEquals(hours.length + 1, messageNumber());
    }

    @Test
    public void notificationOpensTheScreenOfItsType() throws Exception {
        login();
        // One controller is reused, and each case reaches it through newIntent as a notification
        // tap on a running screen would.
        ActivityController<MainTabActivity> c = Robolectric.buildActivity(MainTabActivity.class, IntentFactory.getMainTabActivity()).setup();
        opened.add(c);
        String url = "http://www.health-platform.example/remind/3.html";
        // Columns: type, taskid, content url, expected screen or null; a reminder without url,
        // TYPE_FORUM and TYPE_DOCTOR_RECOM start nothing.
        String[][] cases = { { "TYPE_ASK", "4", "", ResidentAskDetailActivity.class.getName() },
                { "TYPE_DOCTOR_NOTICE", "1", "", DoctorNotifyInfoActivity.class.getName() },
                { "TYPE_DOCTOR_REMIND", "", url, JSBridgeWebActivity.class.getName() },
                { "TYPE_SYS_REMIND", "", url, JSBridgeWebActivity.class.getName() },
                { "TYPE_SIGN", "", "", ResidentSignRequestListActivity.class.getName() },
                { "TYPE_GROUPASK", "21", "", GroupChatDetailActivity.class.getName() },
                { "TYPE_SYS_REMIND", "", "", null }, { "TYPE_FORUM", "1", "", null }, { "TYPE_DOCTOR_RECOM", "1", "", null } };
        for (String[] k : cases) {
            Intent open = IntentFactory.getMainTabActivity();
            BaseUtil.serializablePut(open, JSON.parseObject(item(k[0], k[1], k[2]), MessageItemBean.class));
            c.newIntent(open);
            Intent next = shadowOf(c.get()).getNextStartedActivity();
            assertEquals(k[0], k[3], next == null ? null : resolve(next));
            if (k[3] == null) continue;
            if (k[0].equals("TYPE_ASK")) assertEquals("4", next.getStringExtra("RRSIDENT_ASK_ID_KEY"));
            if (k[0].equals("TYPE_DOCTOR_NOTICE")) assertEquals("1", next.getStringExtra("DOCTOR_NOTIFY_INFO_ID_KEY"));
            if (k[0].endsWith("REMIND")) assertEquals(url, BaseUtil.serializableGet(next, WebUrlInfo.class).url);
            if (k[0].equals("TYPE_GROUPASK")) assertEquals("21", BaseUtil.serializableGet(next, GroupAskItem.class).groupAskId);
        }
        app.logoffUser();
        Intent open = IntentFactory.getMainTabActivity();
        BaseUtil.serializablePut(open, JSON.parseObject(item("TYPE_ASK", "4", ""), MessageItemBean.class));
        c.newIntent(open);
        // With no login, a message intent sends the user to the login screen and finishes the main
        // screen.
        assertEquals(LoginDoctorActivity.class.getName(), resolve(shadowOf(c.get()).getNextStartedActivity()));
        assertTrue(c.get().isFinishing());
    }

    @Test
    public void loggedInElsewhereSendsTheUserToLogin() throws Exception {
        login();
        // Logs the same account in from another device number, which leaves this device's session
        // out of date on the server.
        assertEquals(1, call("doctorLogin", "account", ACCOUNT, "password", config.http.HttpUtil.encodePassword(PASSWORD),
                "lDeviceNumber", "another-phone").getIntValue("ret"));
        MainTabActivity main = main();
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(main).getNextStartedActivity()) != null);
        assertEquals(LoginDoctorActivity.class.getName(), resolve(next[0]));
        // The main screen notices, clears the login and opens the login screen in a fresh task,
        // which then shows the logged-out message in a dialog.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next[0].getFlags());
        assertFalse(app.isUserLogin());
        launch(next[0]);
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("你的账户在其他地方登录，已经为你退出"));
    }

    @Test
    public void newerVersionIsDownloadedAndOpensTheInstaller() throws Exception {
        login();
        // Downloads need external storage mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        publish("2", "0");
        MainTabActivity main = main();
        Dialog dialog = newDialog(Common_AppVersion_Dialog.class, null);
        assertTrue(texts(dialog.getWindow().getDecorView()).containsAll(List.of("应用有新的版本，是否升级?", "更新说明:修复已知问题")));
        dialog.findViewById(R.id.dialog_submit).performClick();
        // Waiting for the process kill shows the download finished and the installer was started,
        // the app then ending itself.
        waitFor(() -> ShadowProcess.wasKilled(Process.myPid()));
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof Common_AppViewProgress_Dialog));
        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The downloaded file's path comes from the install intent; its assets/version.json must
        // declare versionsCode 2.
        try (ZipFile apk = new ZipFile(install.getData().getPath())) {
            String version = new String(apk.getInputStream(apk.getEntry("assets/version.json")).readAllBytes(), "UTF-8");
            assertTrue(version.contains("\"versionsCode\":2"));
        }
    }

    @Test
    public void updateIsOptionalOrForced() throws Exception {
        login();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MainTabActivity main = main();
        loaded(main);
        // With no newer version published, the main screen shows no dialog at all.
        assertNull(ShadowDialog.getLatestDialog());
        close(main);

        // optional: "暂不更新" puts it off for a day
        publish("2", "0");
        main = main();
        Dialog optional = newDialog(Common_AppVersion_Dialog.class, null);
        assertTrue(shadowOf(optional).isCancelable());
        optional.findViewById(R.id.dialog_cancle).performClick();
        assertFalse(optional.isShowing() || main.isFinishing());
        close(main);
        main = main();
        loaded(main);
        // The newest dialog is still the optional one dismissed earlier, so reopening the main
        // screen did not ask again.
        assertEquals(optional, ShadowDialog.getLatestDialog());
        close(main);

        // forced: can't be cancelled, "退出应用" quits, and so does stopping its download
        HttpServer host = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        CountDownLatch rest = new CountDownLatch(1);
        host.createContext("/", ex -> {
            // Promises 16384 bytes but sends only 8192 until rest is released, so the download
            // stays in progress while the test acts.
            ex.sendResponseHeaders(200, 16384);
            OutputStream out = ex.getResponseBody();
            out.write(new byte[8192]);
            out.flush();
            try {
                rest.await();
            } catch (InterruptedException e) {
            }
            out.write(new byte[8192]);
            out.close();
        });
        host.start();
        publish("3", "1", "appUrl", "http://127.0.0.1:" + host.getAddress().getPort() + "/ykt_doctor_3.0.apk");
        main = main();
        Dialog forced = newDialog(Common_AppVersion_Dialog.class, optional);
        assertFalse(shadowOf(forced).isCancelable());
        assertTrue(texts(forced.getWindow().getDecorView()).containsAll(List.of("应用有新的版本，必须进行更新!", "退出应用")));
        // On a forced update the cancel button reads 退出应用 and finishes the main screen.
        forced.findViewById(R.id.dialog_cancle).performClick();
        assertTrue(main.isFinishing());
        close(main);

        main = main();
        newDialog(Common_AppVersion_Dialog.class, forced).findViewById(R.id.dialog_submit).performClick();
        Dialog progress = newDialog(Common_AppViewProgress_Dialog.class, null);
        // Stopping the download from its progress dialog closes it and finishes the main screen.
        progress.findViewById(R.id.dialog_submit).performClick();
        assertFalse(progress.isShowing());
        assertTrue(main.isFinishing());
        rest.countDown();
        File apk = new File(FileUtils.getPathExternalStorage(PublicKeys.StoreExternal_Files + "/yktResident_3.0.apk"));
        // Once the second half is sent, the test waits for the download's .tmp file to disappear
        // before checking the final file.
        waitFor(() -> !new File(apk.getPath() + ".tmp").exists());
        host.stop(0);
        shadowOf(Looper.getMainLooper()).idle();
        // A stopped download leaves no APK and starts no install, so the process is not killed.
        assertFalse(apk.exists() || ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void failedDownloadClosesItsProgress() throws Exception {
        login();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        HttpServer host = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        CountDownLatch cut = new CountDownLatch(1);
        host.createContext("/", ex -> {
            // Sends half the promised 16384 bytes, then closes the exchange, so the download ends
            // short and fails.
            ex.sendResponseHeaders(200, 16384);
            ex.getResponseBody().write(new byte[8192]);
            ex.getResponseBody().flush();
            try {
                cut.await();
            } catch (InterruptedException e) {
            }
            ex.close();
        });
        host.start();
        publish("2", "0", "appUrl", "http://127.0.0.1:" + host.getAddress().getPort() + "/ykt_doctor_2.0.apk");
        main();
        newDialog(Common_AppVersion_Dialog.class, null).findViewById(R.id.dialog_submit).performClick();
        Dialog progress = newDialog(Common_AppViewProgress_Dialog.class, null);
        cut.countDown();
        // The failure must close the progress dialog.
        waitFor(() -> !progress.isShowing());
        host.stop(0);
    }
}
