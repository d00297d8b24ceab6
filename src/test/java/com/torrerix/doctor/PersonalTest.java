/*
 * Robolectric tests that drive the 我的 tab and every screen reached from it: profile,
 * certification, settings, account, training, QR codes and the JS bridge page. Each test builds
 * its own login state with login() or loginSecond(). It then clicks through real activities and
 * checks what the screens show. It also reads the saved doctor back through the app's own HTTP
 * calls with stored(), so both the UI and the server copy are verified. Small helpers turn async
 * requests into blocking calls, pick rows in list dialogs, write PNG files as gallery or crop
 * results, and feed a synthesized QR frame to the scanner's camera.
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
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import base.library.baseioc.extend.StringValueOnUIShow;
import base.library.baseioc.https.okhttp.JsonOKHttp;
import base.library.baseioc.iocutil.BaseUtil;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.google.zxing.qrcode.QRCodeWriter;
import com.torrerix.PublicKeys;
import com.torrerix.YktHttp;
import com.torrerix.common.CommonResult;
import com.torrerix.common.bundle.WebUrlInfo;
import com.torrerix.common.resigter.DoctorLoginResult;
import com.torrerix.common.resigter.DoctorLoginResultBean;
import com.torrerix.config.IntentFactory;
import com.torrerix.doctor.dialog.LoginDialog;
import com.torrerix.doctor.ui.AboutAppActivity;
import com.torrerix.doctor.ui.AuthenticationInfoActivity;
import com.torrerix.doctor.ui.DoctorDetailInfoActivity;
import com.torrerix.doctor.ui.FamilyResponsiblePersonActivity;
import com.torrerix.doctor.ui.JSBridgeWebActivity;
import com.torrerix.doctor.ui.ModifyDoctorInfoActivity;
import com.torrerix.doctor.ui.MyCollectNewsActivity;
import com.torrerix.doctor.ui.PersonalCenterActivity;
import com.torrerix.doctor.ui.SettingAccountActivity;
import com.torrerix.doctor.ui.SettingActivity;
import com.torrerix.doctor.ui.StudyKnowledgeActivity;
import com.torrerix.doctor.ui.WorkStatisticsActivity;
import com.torrerix.doctor.ui.YewuConfigActivity;
import com.torrerix.doctor.ui.ZxingActivity;
import com.torrerix.ui.Common_AreaSelect_Activity;
import com.torrerix.ui.Common_WebInfoActivity;

import config.http.HttpUtil;
import config.http.JsonHttpHandler;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.Arrays;

/** 我的: the tab, profile, certification, settings, account, training, QR code and web pages. */
public class PersonalTest extends AppTestCase {

    /**
     * Phone number of the second seeded doctor. It is used to request and look up the SMS code,
     * and as the phoneNo expected after logging in with the account set in
     * accountAndPasswordAreSet.
     */
    static final String SECOND = "13800000002";

    /** Runs one of the app's requests and waits for its answer. */
    private <T> T call(JsonOKHttp http, Class<T> type) throws Exception {
        // Slot 0 holds the result and slot 1 holds a done flag. An array is used because the
        // anonymous handler can only write through an effectively final reference. The flag is
        // kept separate because the result itself may legitimately be null.
        final Object[] answer = { null, false };
        http.doHttp(type, new JsonHttpHandler() {
            @Override
            public void httpCallBack(Object result, String raw, int status) {
                answer[0] = result;
                answer[1] = true;
            }
        });
        // Blocks until the handler has run at least once. type.cast then passes null through
        // unchanged and throws ClassCastException for a result of another class.
        waitFor(() -> (Boolean) answer[1]);
        return type.cast(answer[0]);
    }

    /** The doctor as the stand-in now holds it, read through the app's own call. */
    private DoctorLoginResultBean stored() throws Exception {
        // Fetches the record of the currently logged-in user id from the server, not the app's
        // cached copy. Tests compare it with the screen to prove a save really reached the
        // backend. A null answer would fail here with a NullPointerException on .result.
        return call(YktHttp.doctorGetUserInfo(app.getUserID()), DoctorLoginResult.class).result;
    }

    /** Logs in the seeded doctor that has no account and no certification yet, by SMS code. */
    private void loginSecond() throws Exception {
        // The code must be requested first so that lastSmsCode has one recorded for SECOND.
        // Verifying it returns a login result, which app.loginDoctor then stores as the session.
        call(YktHttp.doctorGetVerifyCode(SECOND), CommonResult.class);
        app.loginDoctor(call(YktHttp.doctorVerifyVerifyCode(SECOND, lastSmsCode(SECOND)), DoctorLoginResult.class));
    }

    /** The main screen, with the 我的 tab's view built. */
    private Activity openMine() throws Exception {
        Activity main = launch(IntentFactory.getMainTabActivity());
        // The tab's views are not there right after launch, so this waits until the name label
        // exists before any caller reads or clicks it.
        waitFor(() -> main.findViewById(R.id.doctorNameTV) != null);
        return main;
    }

    private static String text(Activity a, int id) {
        // Throws ClassCastException if the id belongs to a view that is not a TextView.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String title(Activity a) {
        // The centre label of the shared top bar holds each screen's title.
        return text(a, R.id.menutop_center);
    }

    private static void save(Activity a) {
        // The right-hand button of the top bar acts as the save or submit action on the edit
        // screens.
        a.findViewById(R.id.menutop_right).performClick();
    }

    /** Picks the row showing item in the latest list dialog. */
    private static void choose(String item) {
        // Always reads the most recently shown dialog, so it must be called after the click that
        // opens the list. With no dialog shown, it fails with a NullPointerException.
        ListView list = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object o = list.getAdapter().getItem(i);
            // Rows may be StringValueOnUIShow objects, compared by their display string, or plain
            // values compared directly. With duplicate labels the first match wins. For example,
            // choose("男") clicks the row whose shown text is 男.
            if (item.equals(o instanceof StringValueOnUIShow ? ((StringValueOnUIShow) o).getUIStringValue() : o)) {
                list.performItemClick(null, i, i);
                return;
            }
        }
        // Fails the test with the missing label when no row matches.
        throw new AssertionError("no " + item);
    }

    private static int choices() {
        // Row count of the latest list dialog. Tests poll it with waitFor because some lists fill
        // only after a request returns.
        return ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_list)).getAdapter().getCount();
    }

    /** A picture file as the camera or gallery leaves it. */
    private static File picture(File f) throws Exception {
        // Creates parent folders so paths taken from a crop intent's output Uri can be written.
        f.getParentFile().mkdirs();
        // An 80×60 solid blue bitmap is enough for the app to load, show and upload as an image.
        Bitmap bm = Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888);
        bm.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(f)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bm.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    /** Edits one field through the ModifyDoctorInfoActivity that the row opens; returns it after saving. */
    private ModifyDoctorInfoActivity edit(Activity from, int row, String value) throws Exception {
        // The row click starts ModifyDoctorInfoActivity, which launchNext then brings up. The
        // editor is returned right after save without waiting, so callers wait for isFinishing
        // themselves.
        from.findViewById(row).performClick();
        ModifyDoctorInfoActivity edit = launchNext(from);
        ((EditText) edit.findViewById(R.id.valueET)).setText(value);
        save(edit);
        return edit;
    }

    @Test
    public void mineTabShowsDoctorOpensRowsAndQrCode() throws Exception {
        // Logged out, the name label shows 未登录. Tapping settings then shows the login dialog
        // instead of starting any screen.
        Activity out = openMine();
        assertEquals("未登录", text(out, R.id.doctorNameTV));
        out.findViewById(R.id.setting).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoginDialog);
        assertNull(shadowOf(out).getNextStartedActivity());

        login();
        Activity main = openMine();
        assertEquals("李明", text(main, R.id.doctorNameTV));
        assertEquals("文新街道社区卫生服务中心", text(main, R.id.doctorPartTV));
        // rows and screens are paired by index and must stay the same length and order. Avatar and
        // title both open the profile, and both the work and income rows open the statistics
        // screen.
        int[] rows = { R.id.doctor_logoIV, R.id.doctorTitleView, R.id.studyKnowledge, R.id.businessCustomized,
                R.id.setting, R.id.myCenter_collect, R.id.Workcount, R.id.incomeCount };
        Class<?>[] screens = { PersonalCenterActivity.class, PersonalCenterActivity.class, StudyKnowledgeActivity.class,
                YewuConfigActivity.class, SettingActivity.class, MyCollectNewsActivity.class, WorkStatisticsActivity.class,
                WorkStatisticsActivity.class };
        for (int i = 0; i < rows.length; i++) {
            main.findViewById(rows[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each pass sees only the
            // intent started by its own click.
            assertEquals(screens[i].getName(), resolve(shadowOf(main).getNextStartedActivity()));
        }

        main.findViewById(R.id.doctor_qr_codeIV).performClick();
        // Runs the main looper so the QR dialog is shown and its image set before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        ImageView qr = (ImageView) ShadowDialog.getLatestDialog().findViewById(R.id.zxing_image);
        Bitmap bm = ((BitmapDrawable) qr.getDrawable()).getBitmap();
        // Copies the ARGB pixels into an array sized width×height, the input RGBLuminanceSource
        // expects, then decodes with ZXing. The payload carries type "1" and userId "1".
        // scanOfDoctorCodeShowsTheDoctor feeds this same text to the scanner.
        int[] pixels = new int[bm.getWidth() * bm.getHeight()];
        bm.getPixels(pixels, 0, bm.getWidth(), 0, 0, bm.getWidth(), bm.getHeight());
        String content = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bm.getWidth(), bm.getHeight(), pixels)))).getText();
        assertEquals("{\"type\":\"1\",\"userId\":\"1\"}", content);
    }

    @Test
    public void profileShowsDoctorEditsFieldsAndAvatar() throws Exception {
        login();
        PersonalCenterActivity p = launch(IntentFactory.getPersonalCenterActivity());
        // The profile shows the seeded department phone, specialty, introduction and the certified
        // badge drawable.
        assertEquals("个人中心", title(p));
        assertEquals("0571-88861234", text(p, R.id.departPhone));
        assertEquals("高血压、糖尿病等慢性病管理，老年人健康管理", text(p, R.id.goodAtIntr));
        assertEquals("从事全科临床工作十五年，擅长社区常见病、多发病的诊治。", text(p, R.id.IntroduceTV));
        assertEquals(R.drawable.my_accounts_green,
                shadowOf(((ImageView) p.findViewById(R.id.isAuthed)).getDrawable()).getCreatedFromResId());

        p.findViewById(R.id.departPhoneView).performClick();
        ModifyDoctorInfoActivity edit = launchNext(p);
        EditText value = (EditText) edit.findViewById(R.id.valueET);
        assertEquals("修改科室电话", title(edit));
        assertEquals("0571-88861234", value.getText().toString());
        // Only the input class bits are compared, so extra variation or flag bits do not matter.
        assertEquals(InputType.TYPE_CLASS_PHONE, value.getInputType() & InputType.TYPE_MASK_CLASS);
        // This text has 18 characters: the 5-character prefix plus 13 digits. The field keeps only
        // the first 16, so its input length limit is 16.
        value.setText("0571-8886123456789");
        assertEquals(16, value.length());
        value.setText("0571-88860000");
        save(edit);
        // The screen and the server are checked only after the editor finishes, which happens once
        // the save request has succeeded.
        waitFor(() -> edit.isFinishing());
        assertEquals("0571-88860000", text(p, R.id.departPhone));
        assertEquals("0571-88860000", stored().linkPhone);

        // new avatar: gallery → crop → upload → doctorModifyHeadUrl
        p.findViewById(R.id.headerView).performClick();
        // The photo entry of the picture dialog starts a gallery pick for result.
        ShadowDialog.getLatestDialog().findViewById(R.id.upimg_popupwindows_photo).performClick();
        Intent gallery = shadowOf(p).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        // Writes a real PNG into the cache dir so the file Uri returned as the gallery result can
        // be opened.
        File picked = picture(new File(app.getCacheDir(), "gallery.png"));
        shadowOf(p).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // After the pick, the app starts a crop for result, so the gallery result must be
        // delivered before this intent can be read.
        Intent crop = shadowOf(p).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // No cropper runs here, so the test writes the cropped image itself at the path the crop
        // intent named as its output.
        picture(new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        // The crop result carries no data. The app reads the image from the output file it chose.
        shadowOf(p).receiveResult(crop, Activity.RESULT_OK, new Intent());
        // The upload is asynchronous. The cached doctor's headUrl switches to an address under the
        // API's files/ path only after the upload and the head-image update have both returned.
        waitFor(() -> app.getDoctor().result.headUrl.startsWith(PublicKeys.API_BASEURL + "files/"));
        assertEquals(app.getDoctor().result.headUrl, stored().headUrl);
    }

    @Test
    public void certificationIsFilledAndSubmitted() throws Exception {
        // The second doctor is uncertified, so all fields are editable and the tip asks the user
        // to complete them.
        loginSecond();
        // The main tab is opened first so that the institution change can later be seen reaching
        // its label.
        Activity main = openMine();
        AuthenticationInfoActivity a = launch(IntentFactory.getAuthenticationInfoActivity());
        assertEquals("认证信息", title(a));
        assertEquals("您已成功登录帐号，请完善以下认证信息", text(a, R.id.tipTv));
        // Name, sex and institution start filled. Department and title start empty.
        assertEquals(Arrays.asList("王芳", "女", "翠苑街道社区卫生服务中心", "", ""), Arrays.asList(text(a, R.id.nameTV),
                text(a, R.id.sexTV), text(a, R.id.mechanismTV), text(a, R.id.departTV), text(a, R.id.titleTV)));

        a.findViewById(R.id.sexEditView).performClick();
        choose("男");
        waitFor(() -> "男".equals(text(a, R.id.sexTV)));

        a.findViewById(R.id.MechanismEditView).performClick();
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        // The area picker is launched by hand from the intent the screen asked for, since no
        // system delivers it.
        Common_AreaSelect_Activity areas = launch(new Intent(pick));
        ListView list = (ListView) areas.findViewById(R.id.commonListView);
        // Province, city, district, then institution. Each level loads asynchronously, and the
        // expected name must appear as the first row before row 0 is clicked.
        for (String name : new String[] { "浙江省", "杭州市", "西湖区", "文新街道社区卫生服务中心" }) {
            waitFor(() -> list.getAdapter().getCount() > 0 && name.equals(list.getAdapter().getItem(0)));
            list.performItemClick(null, 0, 0);
        }
        // Picking the institution ends the picker. Its result code and intent are then passed back
        // to the certification screen as its activity result.
        assertTrue(areas.isFinishing());
        shadowOf(a).receiveResult(pick, shadowOf(areas).getResultCode(), shadowOf(areas).getResultIntent());
        waitFor(() -> "文新街道社区卫生服务中心".equals(text(a, R.id.mechanismTV)));
        // The tab's institution label follows the edit without reopening the tab.
        assertEquals("文新街道社区卫生服务中心", text(main, R.id.doctorPartTV));

        a.findViewById(R.id.departEditView).performClick();
        // The department list depends on the chosen institution. After the switch it has three
        // rows. In certificationChecksEachFieldInOrder, with the institution unchanged, it has
        // two.
        waitFor(() -> choices() == 3);
        choose("中医科");
        waitFor(() -> "中医科".equals(text(a, R.id.departTV)));
        a.findViewById(R.id.titleEditView).performClick();
        choose("主治医师");
        waitFor(() -> "主治医师".equals(text(a, R.id.titleTV)));

        // certificate photo from the gallery
        a.findViewById(R.id.TakePhotoBtn).performClick();
        // Unlike the avatar, the certificate photo is uploaded straight from the gallery pick with
        // no crop step.
        ShadowDialog.getLatestDialog().findViewById(R.id.upimg_popupwindows_photo).performClick();
        Intent gallery = shadowOf(a).getNextStartedActivityForResult().intent;
        File photo = picture(new File(app.getCacheDir(), "certificate.png"));
        shadowOf(a).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The preview becomes visible only once the upload has returned.
        waitFor(() -> a.findViewById(R.id.PhotoImg).getVisibility() == View.VISIBLE);
        // the cache keeps the uploaded address, as the stand-in does
        assertTrue(app.getDoctor().result.titleurl.startsWith(PublicKeys.API_BASEURL + "files/"));

        // With every field filled, submitting shows the confirmation toast and closes the screen.
        save(a);
        waitForToast("认证信息已提交");
        assertTrue(a.isFinishing());
        DoctorLoginResultBean s = stored();
        // The server record now holds sex "1" for 男, the picked institution's area id, department,
        // title and the uploaded certificate address.
        assertEquals(Arrays.asList("1", "330106001", "中医科", "主治医师", app.getDoctor().result.titleurl),
                Arrays.asList(s.sex, s.areaId, s.departName, s.title, s.titleurl));
        // After submission the status is 5. It is 0 while the form is still incomplete, as in
        // certificationChecksEachFieldInOrder.
        assertEquals(5, s.status);
    }

    @Test
    public void settingsShowAccountShareAboutAndLogOut() throws Exception {
        login();
        Activity main = openMine();
        main.findViewById(R.id.setting).performClick();
        SettingActivity s = launchNext(main);
        // The first doctor has an account, so its name is shown instead of 未设置.
        assertEquals("doctor01", text(s, R.id.accountTV));

        s.findViewById(R.id.shareView).performClick();
        // Share wraps a SEND intent in a chooser. The text is the platform name followed by the
        // share link.
        Intent chooser = shadowOf(s).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("国家健康促进智能网络平台 http://www.health-platform.example/soft/share2.html",
                send.getStringExtra(Intent.EXTRA_TEXT));

        s.findViewById(R.id.aboutView).performClick();
        AboutAppActivity about = launchNext(s);
        // The version is read from the package manager, so the check follows whatever version the
        // build carries.
        String version = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        assertTrue(texts(about.getWindow().getDecorView()).containsAll(Arrays.asList(
                app.getString(R.string.app_name), "版本 " + version, app.getString(R.string.about_app_tip))));

        // Logging out first asks for confirmation. Confirming finishes settings, clears the
        // session and resets the tab's name label.
        s.findViewById(R.id.exitView).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(texts(confirm.getWindow().getDecorView()).contains("确定退出应用？"));
        confirm.findViewById(R.id.dialog_submit).performClick();
        waitFor(() -> s.isFinishing());
        assertFalse(app.isUserLogin());
        waitFor(() -> "未登录".equals(text(main, R.id.doctorNameTV)));

        // When logged out, a new settings screen shows no account, and exit only shows a toast
        // instead of the dialog.
        SettingActivity again = launch(IntentFactory.getSettingActivity());
        assertEquals("未设置", text(again, R.id.accountTV));
        again.findViewById(R.id.exitView).performClick();
        assertEquals("你现在是登出状态", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void accountAndPasswordAreSet() throws Exception {
        loginSecond();
        // The controller is kept so the screen can be paused and resumed later. That is what
        // refreshes its account label after the account is set.
        ActivityController<SettingActivity> settings = Robolectric.buildActivity(SettingActivity.class,
                IntentFactory.getSettingActivity()).setup();
        SettingActivity s = settings.get();
        assertEquals("未设置", text(s, R.id.accountTV));
        s.findViewById(R.id.accountSetView).performClick();
        SettingAccountActivity a = launchNext(s);
        EditText account = (EditText) a.findViewById(R.id.accountET);
        ((EditText) a.findViewById(R.id.passwordET)).setText("wf2024");
        account.setText(ACCOUNT);
        a.findViewById(R.id.confirmBtn).performClick();
        waitForToast("该帐号已存在");
        account.setText("wangfang");
        a.findViewById(R.id.confirmBtn).performClick();
        waitForToast("帐号密码设置成功");
        assertTrue(a.isFinishing());
        settings.pause().resume();
        assertEquals("wangfang", text(s, R.id.accountTV));
        // Logs in with the new account and the password encoded the way the app encodes it. The
        // returned phone shows the account was attached to the second doctor.
        DoctorLoginResult again = call(YktHttp.doctorLogin("wangfang", HttpUtil.encodePassword("wf2024")), DoctorLoginResult.class);
        assertEquals(SECOND, again.result.phoneNo);
    }

    @Test
    public void trainingPagesAndOpensItsPage() throws Exception {
        login();
        Activity main = openMine();
        main.findViewById(R.id.studyKnowledge).performClick();
        StudyKnowledgeActivity t = launchNext(main);
        assertEquals("培训", title(t));
        ListView list = (ListView) t.findViewById(R.id.converList);
        // The list is wrapped with header or footer views, so rows are counted on the wrapped
        // adapter.
        HeaderViewListAdapter rows = (HeaderViewListAdapter) list.getAdapter();
        // The first page loads 20 rows, and the footer click adds the last 2. With 22 rows the
        // footer then shows the no-more-data hint.
        waitFor(() -> rows.getWrappedAdapter().getCount() == 20);
        TextView first = (TextView) rows.getWrappedAdapter().getView(0, null, list).findViewById(R.id.lv_text_title);
        assertEquals("市卫生健康委", first.getText().toString());

        t.findViewById(R.id.xlistview_footer_content).performClick();
        waitFor(() -> rows.getWrappedAdapter().getCount() == 22);
        assertEquals(t.getString(R.string.xlistview_footer_hint_nomoredata), text(t, R.id.xlistview_footer_hint_textview));

        // pull down from the top: the first page again
        long now = SystemClock.uptimeMillis();
        // Fakes a pull-down gesture: a down event at y=0, moves at 100, 200, 300 and 400, then an
        // up event at 400. The list treats this as a refresh and reloads only the first page.
        for (int y = 0; y <= 400; y += 100) {
            list.onTouchEvent(MotionEvent.obtain(now, now, y == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, 10, y, 0));
        }
        list.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 400, 0));
        waitFor(() -> rows.getWrappedAdapter().getCount() == 20);
        // the full first page lets the later page load again
        t.findViewById(R.id.xlistview_footer_content).performClick();
        waitFor(() -> rows.getWrappedAdapter().getCount() == 22);

        // Opens an item's web page. The screen's title and the loaded address come from that item.
        list.performItemClick(null, 1, 0);
        Common_WebInfoActivity web = launchNext(t);
        assertEquals("2型糖尿病的药物治疗（第3讲）", title(web));
        assertEquals("http://www.health-platform.example/train/22.html",
                shadowOf((WebView) web.findViewById(R.id.common_webview)).getLastLoadedUrl());
    }

    /** Puts a frame showing a QR code of content before the scanner's camera. */
    private ZxingActivity scan(String content) throws Exception {
        // Robolectric's surface holder never creates a surface by itself. Calling every callback's
        // surfaceCreated makes the scanner open its camera, held in the private field mCamera.
        ZxingActivity scan = launch(IntentFactory.getZxingActivity());
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) scan.findViewById(R.id.preview_view))
                .getFakeSurfaceHolder();
        for (SurfaceHolder.Callback c : holder.getCallbacks()) c.surfaceCreated(holder);
        Camera camera = ReflectionHelpers.getField(scan, "mCamera");
        Camera.Size size = camera.getParameters().getPreviewSize();
        // The code is sized to the preview height minus 40, so a 20-pixel white margin fits on
        // every side when the width is at least the height.
        BitMatrix m = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size.height - 40, size.height - 40);
        // NV21 layout: width×height luma bytes plus half as many again for chroma. A 640×480
        // preview gives 307200 + 153600 = 460800 bytes.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        for (int y = 0; y < size.height; y++) {
            for (int x = 0; x < size.width; x++) {
                // A pixel is dark only inside the code's area, offset by 20, where the matrix bit
                // is set. Everywhere else it stays white.
                boolean dark = x >= 20 && y >= 20 && x - 20 < m.getWidth() && y - 20 < m.getHeight() && m.get(x - 20, y - 20);
                // Only the luma plane is written, with 0 for black and 255 for white. The chroma
                // part stays zero.
                frame[y * size.width + x] = (byte) (dark ? 0 : 255);
            }
        }
        // Delivers the frame to the scanner's preview callback. The scanner decodes it and acts on
        // the text before this returns to the test.
        shadowOf(camera).invokePreviewCallback(frame);
        return scan;
    }

    @Test
    public void scanOfDoctorCodeShowsTheDoctor() throws Exception {
        login();
        ZxingActivity scan = scan("{\"type\":\"1\",\"userId\":\"1\"}");
        // A doctor code makes the scanner close and open that doctor's detail screen. The detail
        // fields load asynchronously.
        assertTrue(scan.isFinishing());
        DoctorDetailInfoActivity d = launchNext(scan);
        assertEquals("医生详情", title(d));
        waitFor(() -> "李明".equals(text(d, R.id.nameTv)));
        assertEquals(Arrays.asList("全科", "文新街道社区卫生服务中心  主治医师", "0571-88861234"),
                Arrays.asList(text(d, R.id.partTv), text(d, R.id.addressTv), text(d, R.id.linkPhone)));
        // The ask button stays hidden on this detail screen.
        assertEquals(View.GONE, d.findViewById(R.id.askBtn).getVisibility());
    }

    @Test
    public void jsBridgePageLoadsSharesAndOpens() throws Exception {
        Intent intent = IntentFactory.getJSBridgeWebActivity();
        // The page's title and address travel in the intent as a serialized WebUrlInfo.
        BaseUtil.serializablePut(intent, new WebUrlInfo().setTitle("健康素养测试").setUrl("http://www.health-platform.example/test/index.html"));
        JSBridgeWebActivity page = launch(intent);
        assertEquals("健康素养测试", title(page));
        WebView web = (WebView) page.findViewById(R.id.common_webview);
        assertEquals("http://www.health-platform.example/test/index.html", shadowOf(web).getLastLoadedUrl());
        Object bridge = shadowOf(web).getJavascriptInterface("JSBridge");
        // The bridge is reached by reflection under the name it was registered with. setAccessible
        // lets the call work even when the class itself is not public.
        Method callHandler = bridge.getClass().getMethod("callHandler", String.class, String.class);
        callHandler.setAccessible(true);

        // dataType 0 and 2 load the given page in the same web view.
        callHandler.invoke(bridge, "healthTest", "{\"dataType\":0,\"htmlUrl\":\"http://www.health-platform.example/test/more.html\"}");
        assertEquals("http://www.health-platform.example/test/more.html", shadowOf(web).getLastLoadedUrl());
        callHandler.invoke(bridge, "healthTest", "{\"dataType\":2,\"htmlUrl\":\"http://www.health-platform.example/test/2.html\"}");
        assertEquals("http://www.health-platform.example/test/2.html", shadowOf(web).getLastLoadedUrl());
        // dataType 1 starts a share chooser instead, whose text ends with a space and the page
        // link.
        callHandler.invoke(bridge, "healthTest", "{\"dataType\":1,\"htmlUrl\":\"http://www.health-platform.example/test/r.html\"}");
        Intent send = shadowOf(page).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(" http://www.health-platform.example/test/r.html"));
        // A payload that does not parse to an object makes the handler return "fail".
        assertEquals("fail", callHandler.invoke(bridge, "healthTest", "null"));
    }

    @Test
    public void certificationChecksEachFieldInOrder() throws Exception {
        loginSecond();
        AuthenticationInfoActivity a = launch(IntentFactory.getAuthenticationInfoActivity());
        // Saving an empty name is accepted by the editor. The tab then shows 完善个人信息 instead of a
        // name.
        ModifyDoctorInfoActivity edit = edit(a, R.id.nameEditView, "");
        assertEquals("修改姓名", title(edit));
        waitFor(() -> edit.isFinishing());
        assertEquals("", text(a, R.id.nameTV));
        Activity main = openMine();
        assertEquals("完善个人信息", text(main, R.id.doctorNameTV));
        // Submission checks one field at a time and stops at the first gap: name, department,
        // title, then certificate photo. Sex and institution are already filled, so they never
        // trigger a toast.
        save(a);
        assertEquals("请填写姓名信息", ShadowToast.getTextOfLatestToast());

        edit(a, R.id.nameEditView, "王芳");
        waitFor(() -> "王芳".equals(text(a, R.id.nameTV)));
        assertEquals("王芳", text(main, R.id.doctorNameTV));
        save(a);
        assertEquals("请填写所在部门信息", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.departEditView).performClick();
        waitFor(() -> choices() == 2);
        choose("康复科");
        waitFor(() -> "康复科".equals(text(a, R.id.departTV)));
        save(a);
        assertEquals("请填写职称信息", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.titleEditView).performClick();
        choose("医师");
        waitFor(() -> "医师".equals(text(a, R.id.titleTV)));
        save(a);
        assertEquals("请上传相关资格证明图片", ShadowToast.getTextOfLatestToast());
        // Even the last check keeps the screen open, and the server status stays 0, so nothing was
        // submitted.
        assertFalse(a.isFinishing());
        assertEquals(0, stored().status);
    }

    @Test
    public void approvedCertificationIsReadOnly() throws Exception {
        login();
        AuthenticationInfoActivity a = launch(IntentFactory.getAuthenticationInfoActivity());
        // For the certified doctor, the save button is hidden and every row only shows a toast.
        assertEquals("认证信息已通过认证，不能再修改", text(a, R.id.tipTv));
        assertEquals(View.GONE, a.findViewById(R.id.menutop_right).getVisibility());
        Dialog before = ShadowDialog.getLatestDialog();
        a.findViewById(R.id.sexEditView).performClick();
        assertEquals("您的认证信息已通过认证，不能再修改", ShadowToast.getTextOfLatestToast());
        // Comparing the latest dialog by reference proves the sex row opened no list.
        assertEquals(before, ShadowDialog.getLatestDialog());
        a.findViewById(R.id.nameEditView).performClick();
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void profileEditFailureKeepsTheEditor() throws Exception {
        login();
        PersonalCenterActivity p = launch(IntentFactory.getPersonalCenterActivity());
        p.findViewById(R.id.departPhoneView).performClick();
        ModifyDoctorInfoActivity edit = launchNext(p);
        EditText value = (EditText) edit.findViewById(R.id.valueET);
        value.setText("12345");
        save(edit);
        // Fewer than 7 characters is rejected on the spot with a toast, before any request.
        assertEquals("至少输入7个字", ShadowToast.getTextOfLatestToast());
        value.setText("0571-12345678");
        // With the server stopped, the save request fails. The editor stays open and the profile
        // keeps the old phone.
        server.stop();
        save(edit);
        waitForToast("修改失败");
        assertFalse(edit.isFinishing());
        assertEquals("0571-88861234", text(p, R.id.departPhone));
    }

    @Test
    public void scanOpensLinkResidentOrRejectsOtherCodes() throws Exception {
        login();
        // An http link opens with ACTION_VIEW and carries the same address.
        ZxingActivity link = scan("http://www.health-platform.example/soft/share2.html");
        Intent view = shadowOf(link).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://www.health-platform.example/soft/share2.html", view.getDataString());

        // Plain text and the https form of the link are both rejected with a toast. The scanner
        // then closes without starting anything.
        for (String plain : new String[] { "ROOM-3", "https://www.health-platform.example/soft/share2.html" }) {
            ZxingActivity s = scan(plain);
            assertEquals("信息获取异常", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(s).getNextStartedActivity());
            assertTrue(s.isFinishing());
        }

        // A code of type "0" opens the resident screen, with userId passed as RESIDENT_ID_KEY.
        ZxingActivity resident = scan("{\"type\":\"0\",\"userId\":\"1\"}");
        Intent next = shadowOf(resident).getNextStartedActivity();
        assertEquals(FamilyResponsiblePersonActivity.class.getName(), resolve(next));
        assertEquals("1", next.getStringExtra("RESIDENT_ID_KEY"));
        assertEquals("居民信息", title(launch(next)));

        // Any other type is rejected the same way as plain text.
        ZxingActivity other = scan("{\"type\":\"2\",\"userId\":\"1\"}");
        assertEquals("信息获取异常", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(other).getNextStartedActivity());
        assertTrue(other.isFinishing());
    }

    /** The app's clock (baseconfig.http) is Robolectric's here, so an hour can pass. */
    @Test
    @Config(instrumentedPackages = "baseconfig.http")
    public void titleAndDepartmentListsAreCachedForAnHour() throws Exception {
        loginSecond();
        AuthenticationInfoActivity first = launch(IntentFactory.getAuthenticationInfoActivity());
        first.findViewById(R.id.titleEditView).performClick();
        // Both lists are loaded once while the server is still up, five titles and two
        // departments.
        waitFor(() -> choices() == 5);
        first.findViewById(R.id.departEditView).performClick();
        waitFor(() -> choices() == 2);
        // From here on, any list that appears must come from the cache.
        server.stop();

        // At 59 minutes the cached lists are still served.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(59));
        AuthenticationInfoActivity cached = launch(IntentFactory.getAuthenticationInfoActivity());
        cached.findViewById(R.id.titleEditView).performClick();
        waitFor(() -> choices() == 5);
        cached.findViewById(R.id.departEditView).performClick();
        waitFor(() -> choices() == 2);

        // Two more minutes makes 61 in total, past the hour, so the cache is stale and must be
        // fetched again, which fails with the server down.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        AuthenticationInfoActivity old = launch(IntentFactory.getAuthenticationInfoActivity());
        Thread.sleep(500);
        old.findViewById(R.id.titleEditView).performClick();
        // Runs the posted work so the dialog is built. Its list is empty because the refetch
        // failed.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, choices());
    }
}
