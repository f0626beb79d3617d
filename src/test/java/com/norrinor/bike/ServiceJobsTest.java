/*
 * Robolectric tests that drive the customer-service, settings and information screens through the
 * real app code. Each test logs in with an account number and moves between screens by clicking a
 * view, then following the intent that the click started. It then checks titles, list rows, toasts
 * and dialogs. The expected rows and times depend on records the backend already holds for each
 * test account. Helpers build the inputs the screens need: a camera frame holding a QR code, a
 * photo returned by the image selector, and a run through the update dialog that yields the
 * download id. Work that finishes later is awaited with waitFor or waitForToast before any
 * assertion.
 */
package com.norrinor.bike;

import static com.norrinor.bike.RecordJobsTest.follow;
import static com.norrinor.bike.RecordJobsTest.row;
import static com.norrinor.bike.RecordJobsTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.hardware.Camera;
import android.os.Looper;
import android.widget.ListView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.norrinor.bike.activity.AboutBatteryActivity;
import com.norrinor.bike.activity.AboutOursActivity;
import com.norrinor.bike.activity.CaptureActivity;
import com.norrinor.bike.activity.ContantUsWebActivity;
import com.norrinor.bike.activity.CustomSererviceActivity;
import com.norrinor.bike.activity.CustomerProgressActivity;
import com.norrinor.bike.activity.CustomerProgressNewActivity;
import com.norrinor.bike.activity.CyclingFaultActivity;
import com.norrinor.bike.activity.InstructionActivity;
import com.norrinor.bike.activity.LoginActivity;
import com.norrinor.bike.activity.MainActivity;
import com.norrinor.bike.activity.MyCenterActivity;
import com.norrinor.bike.activity.MySettingActivity;
import com.norrinor.bike.activity.ProtocolActivity;
import com.norrinor.bike.activity.ReportIllegalStopActivity;
import com.norrinor.bike.activity.UserGuideActivity;
import com.norrinor.bike.config.UserDataUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Random;

import javax.imageio.ImageIO;

/** Settings, illegal parking, faults, customer progress, user guide and information pages. */
public class ServiceJobsTest extends AppTest {

    /**
     * Times in milliseconds, used to rebuild server timestamps relative to now. For example, 3 *
     * DAY - 2 * HOUR points to a step recorded 70 hours ago.
     */
    private static final long HOUR = 3600_000L, DAY = 24 * HOUR;

    /**
     * Logs in, then opens the centre screen through the intent that login left behind, and returns
     * that screen.
     */
    private MyCenterActivity center(String phone) {
        return follow(login(phone), MyCenterActivity.class);
    }

    /**
     * Information pages share the tvTitle and tvContent views. The content is compared against the
     * string resource rather than a literal, so edits to the text don't break the test.
     */
    private static void assertPage(Activity page, String title, int content) {
        assertEquals(title, text(page, R.id.tvTitle));
        assertEquals(page.getString(content), text(page, R.id.tvContent));
    }

    /** The date a progress step shows for a server time t (a minute's leeway for the run itself). */
    private static void assertDay(long t, String shown) {
        // The formatter uses the default time zone and formats both t and t minus one minute.
        // Because t is computed after the server stored its time, the two can fall on different
        // days: t at 00:00:30 also accepts the previous day's date.
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        assertTrue(shown, Arrays.asList(day.format(new Date(t)), day.format(new Date(t - 60_000))).contains(shown));
    }

    /** A 640x480 NV21 camera frame showing a QR code of the text. */
    private static byte[] qrFrame(String text) throws Exception {
        // The frame is 640*480 luminance bytes followed by half as many chroma bytes (460800 in
        // all). Filling it with 255 makes every pixel white. Only the luminance plane is drawn on
        // below.
        byte[] frame = new byte[640 * 480 * 3 / 2];
        Arrays.fill(frame, (byte) 255);
        // The 300x300 matrix includes the encoder's quiet zone, so the white border around the
        // code comes from the matrix itself.
        BitMatrix qr = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        for (int y = 0; y < 300; y++) {
            for (int x = 0; x < 300; x++) {
                if (qr.get(x, y)) {
                    // The offsets centre the code: (640 - 300) / 2 = 170 across and (480 - 300) /
                    // 2 = 90 down. Each dark module becomes luminance 0.
                    frame[(y + 90) * 640 + x + 170] = 0;
                }
            }
        }
        return frame;
    }

    /** Taps the photo, picks a picture in the selector and waits until it is uploaded. */
    private static void pickPhoto(Activity screen) throws Exception {
        click(screen, R.id.ivBikeImg);
        // The photo view must open the multi-image selector; the selector is never run, and its
        // result is faked below.
        Intent pick = nextStarted(screen);
        assertEquals("me.nereo.multi_image_selector.MultiImageSelectorActivity", pick.getComponent().getClassName());
        // so detailed that even the lowest JPEG quality stays above 100 KB
        BufferedImage noise = new BufferedImage(1600, 1600, BufferedImage.TYPE_INT_RGB);
        // A fixed seed makes the noise image the same on every run, so the upload size never
        // changes.
        Random random = new Random(1);
        for (int y = 0; y < 1600; y++) {
            for (int x = 0; x < 1600; x++) {
                noise.setRGB(x, y, random.nextInt());
            }
        }
        File photo = File.createTempFile("bike", ".png");
        ImageIO.write(noise, "png", photo);
        // The temp file's path is returned under "select_result", the extra the selector itself
        // would fill, as a one-element list.
        ArrayList<String> paths = new ArrayList<>(Arrays.asList(photo.getPath()));
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", paths));
        // A non-empty mImgUrl means the upload has finished. Renaming that private field breaks
        // this helper.
        waitFor(() -> !ReflectionHelpers.<String>getField(screen, "mImgUrl").isEmpty());
    }

    /** Checks for a new version, agrees to update and returns the download's id. */
    private static long update(MySettingActivity setting) {
        // Clears any dialog left from an earlier update check, so the wait below can only match a
        // dialog from this click.
        ShadowAlertDialog.reset();
        click(setting, R.id.llytCheckNew);
        // the loading dialog is an AlertDialog too: wait for the update dialog itself
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "当前有可更新版本".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
        // In this dialog the negative button is the one that accepts the update.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Running the queued main-thread work lets the click handler enqueue the download before
        // its id is read.
        shadowOf(Looper.getMainLooper()).idle();
        // enqueue holds the DownloadManager id of the request that the accepted update created.
        return ReflectionHelpers.getField(setting, "enqueue");
    }

    @Test
    public void settingsShowVersionOfferTheNewOneOpenPagesAndLogOut() {
        MyCenterActivity center = center("13950000002");
        click(center, R.id.MySetting);
        MySettingActivity setting = follow(center, MySettingActivity.class);
        assertEquals("V 1.0", text(setting, R.id.tvVersion));

        DownloadManager dm = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        // The first update must target the backend's 1.1.0 package, the same version the
        // up-to-date test installs.
        long id = update(setting);
        assertEquals("https://bike-server.example:9527/file/bike-1.1.0.apk",
                shadowOf(shadowOf(dm).getRequest(id)).getUri().toString());
        // a failed download ends the polling; the retried one, once done, goes to the installer once
        Thread poll = ReflectionHelpers.getField(setting, "mThread");
        // Marking the shadow request as failed is what the poller reads; the wait then shows that
        // a failure stops polling.
        shadowOf(shadowOf(dm).getRequest(id)).setStatus(DownloadManager.STATUS_FAILED);
        waitFor(() -> !poll.isAlive());
        // Toasts are reset so the count below covers only the retried download.
        ShadowToast.reset();
        id = update(setting);
        Thread again = ReflectionHelpers.getField(setting, "mThread");
        shadowOf(shadowOf(dm).getRequest(id)).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        // A successful download is handed to the package check, which here reports its failure in
        // this toast.
        waitForToast("安装包校验失败");
        waitFor(() -> !again.isAlive());
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one toast proves the finished download was handled once and not on every poll
        // that followed.
        assertEquals(1, ShadowToast.shownToastCount());

        // Deposit, recharge and about-app rows all open AboutOursActivity, each with its own title
        // and text.
        click(setting, R.id.llytYajin);
        assertPage(follow(setting, AboutOursActivity.class), "押金说明", R.string.info_about_deposit);
        click(setting, R.id.llytRecharge);
        assertPage(follow(setting, AboutOursActivity.class), "充值说明", R.string.info_about_recharge);
        click(setting, R.id.llytAboutBike);
        assertPage(follow(setting, AboutOursActivity.class), "关于电电Go", R.string.info_about_bike);
        click(setting, R.id.llytProtocol);
        assertPage(follow(setting, ProtocolActivity.class), "用户协议", R.string.info_protocol);
        click(setting, R.id.llytContactUs);
        assertPage(follow(setting, ContantUsWebActivity.class), "联系我们", R.string.info_contact_us);

        // Exit must log out, finish both the settings and centre screens, and start MainActivity.
        click(setting, R.id.btnExit);
        assertFalse(UserDataUtil.isLogin());
        assertTrue(setting.isFinishing() && center.isFinishing());
        assertEquals(MainActivity.class.getName(), nextStarted(setting).getComponent().getClassName());
    }

    @Test
    public void appAtTheServersVersionIsUpToDate() throws Exception {
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
        // Installing the package info with the backend's latest version name makes the check
        // report up to date.
        info.versionName = "1.1.0";
        shadowOf(app.getPackageManager()).installPackage(info);
        MyCenterActivity center = center("13950000002");
        click(center, R.id.MySetting);
        MySettingActivity setting = follow(center, MySettingActivity.class);
        assertEquals("V 1.1.0", text(setting, R.id.tvVersion));
        click(setting, R.id.llytCheckNew);
        waitForToast("当前已是最新版本");
        // Only the loading dialog remains as the latest dialog, so no update dialog was shown.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog);
    }

    @Test
    public void illegalParkingIsReportedWithAScannedCodeAndAPhoto() throws Exception {
        login("13950000003");
        CustomSererviceActivity service = launch(CustomSererviceActivity.class);
        click(service, R.id.llytReportIllegalStop);
        ReportIllegalStopActivity report = follow(service, ReportIllegalStopActivity.class);
        // A 20-digit code is refused with a toast before any photo or upload is checked.
        type(report, R.id.etBikeId, "12010345019999999999");
        click(report, R.id.btnSure);
        assertEquals("您输入的电电Go编码不正确", ShadowToast.getTextOfLatestToast());
        click(report, R.id.ivCamera);
        CaptureActivity capture = follow(report, CaptureActivity.class);
        // The capture screen opened from the report hides its manual-entry view.
        assertFalse(shown(capture, R.id.tvInput));
        Camera camera = ReflectionHelpers.getField(capture, "camera");
        // Feeding the QR frame through the preview callback and idling the main looper is enough
        // for the scan to finish the capture screen and fill the bike id field.
        shadowOf(camera).invokePreviewCallback(qrFrame("1201034501"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(capture.isFinishing());
        assertEquals("1201034501", text(report, R.id.etBikeId));
        type(report, R.id.etBikeOther, "挡住消防通道");

        // With the code and text filled in, the missing photo is the next check to fail.
        click(report, R.id.btnSure);
        assertEquals("请上传违规停车照", ShadowToast.getTextOfLatestToast());
        pickPhoto(report);
        click(report, R.id.btnSure);
        waitForToast("举报成功，请等待管理员审核");
        assertTrue(report.isFinishing());

        // The new report appears as the single row in the progress list, with the scanned code and
        // the typed text.
        click(service, R.id.llytCustomerProgress);
        ListView list = rows(follow(service, CustomerProgressNewActivity.class), R.id.lvResult, 1);
        assertEquals("举报违停，加信用分", row(list, 0, R.id.tvAppeal));
        assertEquals("1201034501", row(list, 0, R.id.tvBikeId));
        assertEquals("挡住消防通道", row(list, 0, R.id.tvRecordDetail));
    }

    @Test
    public void faultIsReportedWithItsTagsAndAPhoto() throws Exception {
        login("13950000004");
        CustomSererviceActivity service = launch(CustomSererviceActivity.class);
        click(service, R.id.llytCyclingFault);
        CyclingFaultActivity fault = follow(service, CyclingFaultActivity.class);
        // This code is refused before the tags are checked, even though cb2 is ticked.
        type(fault, R.id.etBikeId, "1201030500");
        click(fault, R.id.cb2);
        click(fault, R.id.btnSure);
        assertEquals("您输入的电电Go编码不正确", ShadowToast.getTextOfLatestToast());
        type(fault, R.id.etBikeId, "1201034501");
        // Clicking cb2 a second time unticks it, so no fault tag is selected and the tag check
        // fails.
        click(fault, R.id.cb2);
        click(fault, R.id.btnSure);
        assertEquals("请至少选择一个故障", ShadowToast.getTextOfLatestToast());

        // The final state is cb2 and cb3 ticked, with cb1 ticked and then unticked. The detail row
        // therefore lists their two labels, then the typed text, all joined by commas.
        click(fault, R.id.cb1);
        click(fault, R.id.cb2);
        click(fault, R.id.cb3);
        click(fault, R.id.cb1);
        type(fault, R.id.etBikeOther, "前闸松");
        pickPhoto(fault);
        click(fault, R.id.btnSure);
        waitForToast("添加报障信息成功，请等待审核");
        assertTrue(fault.isFinishing());

        click(service, R.id.llytCustomerProgress);
        ListView list = rows(follow(service, CustomerProgressNewActivity.class), R.id.lvResult, 1);
        assertEquals("发现车辆故障", row(list, 0, R.id.tvAppeal));
        assertEquals("1201034501", row(list, 0, R.id.tvBikeId));
        assertEquals("刹车失灵,无法开锁,前闸松", row(list, 0, R.id.tvRecordDetail));
    }

    @Test
    public void customerProgressListsFaultsAndReportsAndTheLatestFaultsSteps() {
        login("13800000013");
        CustomSererviceActivity service = launch(CustomSererviceActivity.class);
        click(service, R.id.llytCustomerProgress);
        // This account holds five records of both kinds, with the newest report first.
        ListView list = rows(follow(service, CustomerProgressNewActivity.class), R.id.lvResult, 5);
        assertEquals("举报违停，加信用分", row(list, 0, R.id.tvAppeal));
        assertEquals("1201030513", row(list, 0, R.id.tvBikeId));
        assertEquals("停在小区门口", row(list, 0, R.id.tvRecordDetail));
        // The time uses the default date-time style, such as "Jan 05, 2024 09:30:00 PM", instead
        // of the date-only format of the progress steps.
        assertTrue(row(list, 0, R.id.tvRecordTime).matches("[A-Z][a-z]{2} \\d{2}, \\d{4} \\d{2}:\\d{2}:\\d{2} [AP]M"));
        assertEquals("发现车辆故障", row(list, 1, R.id.tvAppeal));
        assertEquals("1201030502", row(list, 1, R.id.tvBikeId));
        assertEquals("刹车失灵,车胎漏气,前轮没气", row(list, 1, R.id.tvRecordDetail));
        // A fault with one tag and no extra text keeps the comma after the tag.
        assertEquals("无法开锁,", row(list, 3, R.id.tvRecordDetail));

        // The progress screen shows the steps of this account's latest fault; its third step was
        // recorded one day ago.
        CustomerProgressActivity progress = launch(CustomerProgressActivity.class);
        waitFor(() -> shown(progress, R.id.llytContent));
        assertEquals("审核完毕", text(progress, R.id.tvStatus2));
        assertEquals("处理完毕", text(progress, R.id.tvStatus3));
        assertDay(System.currentTimeMillis() - DAY, text(progress, R.id.tvTime3));
    }

    @Test
    public void progressShowsTheTimeOfEachStatusOrThatThereIsNone() {
        // Three accounts at different stages. The reviewed one hides the third step's time. The
        // just-sent one hides the second time and the whole third step. The one with no fault
        // shows only the tip.
        login("13800000014");
        CustomerProgressActivity reviewed = launch(CustomerProgressActivity.class);
        waitFor(() -> shown(reviewed, R.id.llytContent));
        assertDay(System.currentTimeMillis() - 3 * DAY + 2 * HOUR, text(reviewed, R.id.tvTime2));
        assertEquals("等待处理", text(reviewed, R.id.tvStatus3));
        assertFalse(shown(reviewed, R.id.tvTime3));

        login("13800000015");
        CustomerProgressActivity sent = launch(CustomerProgressActivity.class);
        waitFor(() -> shown(sent, R.id.llytContent));
        assertDay(System.currentTimeMillis() - 2 * HOUR, text(sent, R.id.tvTime1));
        assertFalse(shown(sent, R.id.tvTime2));
        assertFalse(shown(sent, R.id.llytList3));

        login("13950000005");
        CustomerProgressActivity none = launch(CustomerProgressActivity.class);
        waitFor(() -> shown(none, R.id.tvTip));
        assertFalse(shown(none, R.id.llytContent));
    }

    @Test
    public void userGuideAndInformationPagesOpenWithTheirTexts() {
        // The protocol page is reachable from the login screen before any login.
        LoginActivity login = launch(LoginActivity.class);
        click(login, R.id.tvProtocol);
        assertPage(follow(login, ProtocolActivity.class), "用户协议", R.string.info_protocol);

        MyCenterActivity center = center("13950000002");
        click(center, R.id.llytUserGuide);
        assertEquals("用户指南", text(follow(center, UserGuideActivity.class), R.id.tvTitle));
        CustomSererviceActivity service = launch(CustomSererviceActivity.class);
        click(service, R.id.llytUserGuide);
        assertEquals("用户指南", text(follow(service, UserGuideActivity.class), R.id.tvTitle));

        MainActivity main = launch(MainActivity.class);
        click(main, R.id.ivInstructions);
        assertPage(follow(main, InstructionActivity.class), "使用说明", R.string.info_instruction);
        click(main, R.id.ivWenhao);
        // The battery entry is inside a popup window, so it is reached through the shadow
        // application's latest popup.
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.tvBatteryInstructions).performClick();
        assertPage(follow(main, AboutBatteryActivity.class), "关于电池", R.string.info_battery);
    }
}
