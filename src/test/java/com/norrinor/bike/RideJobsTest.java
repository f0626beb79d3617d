/*
 * Robolectric tests of unlocking and riding. They cover scanning a QR code into CaptureActivity,
 * typing a bike code in InputEncodingActivity, the UnlockProgressActivity countdown, the riding
 * panel on MainActivity with its clock, distance and fare, the end-of-ride popup once the lock
 * closes, unpaid orders and the parking photo. closeLock posts the lock-closed report straight to
 * the server over HTTP, which is what ends a ride. Every MainActivity opened through mapOf is
 * remembered. After each test, stopRideClocks clears flags and interrupts the ride threads reached
 * by reflection, so no clock keeps running into the next test. Waits around the ride's end carry
 * long timeouts because the first end-of-ride poll comes only after 15 seconds.
 */
package com.norrinor.bike;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.jungly.gridpasswordview.GridPasswordView;
import com.norrinor.bike.activity.CaptureActivity;
import com.norrinor.bike.activity.InputEncodingActivity;
import com.norrinor.bike.activity.MainActivity;
import com.norrinor.bike.activity.MyWalletRechargeActivity;
import com.norrinor.bike.activity.PhotographActivity;
import com.norrinor.bike.activity.UnlockProgressActivity;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

/** Unlocking (scan, typed code), riding, the ride's end and the parking photo. */
public class RideJobsTest extends AppTest {

    /**
     * The test position. Intents carry it as strings, and the distance check moves 0.001 degrees
     * of latitude away from it.
     */
    private static final double LAT = 39.990, LON = 116.440;
    /**
     * Every map screen opened by mapOf, kept so the cleanup can stop its threads.
     */
    private final List<MainActivity> mains = new ArrayList<>();

    @After
    public void stopRideClocks() {
        mains.forEach(RideJobsTest::stopClocks);
    }

    /**
     * Clears the isEnd and isFinish flags, then interrupts mThread and mEndThread. A null field is
     * skipped because that thread was never set.
     */
    private static void stopClocks(MainActivity main) {
        ReflectionHelpers.setField(main, "isEnd", false);
        ReflectionHelpers.setField(main, "isFinish", false);
        for (String name : new String[]{"mThread", "mEndThread"}) {
            Thread thread = ReflectionHelpers.getField(main, name);
            if (thread != null) {
                thread.interrupt();
            }
        }
    }

    private MainActivity mapOf(String phone) {
        login(phone);
        MainActivity main = launch(MainActivity.class);
        // The screen is registered before the fix, so cleanup still reaches it if a later step
        // throws.
        mains.add(main);
        fix(LAT, LON);
        return main;
    }

    /**
     * For accounts already mid-ride. A matching cost text shows the panel picked up the running
     * ride, and the panel has to be visible.
     */
    private MainActivity riding(String phone, String cost) {
        MainActivity main = mapOf(phone);
        waitFor(() -> cost.equals(text(main, R.id.tvRidingCost)));
        assertTrue(shown(main, R.id.llytYongche));
        return main;
    }

    /** The lock reports itself closed to the server, as the bike does when the rider locks it. */
    private static void closeLock(int bikeId) throws Exception {
        // Posts form-encoded bikeId, lat and lon, and any status other than 200 fails the test.
        // Bike ids are the short ids the app derives from a code, such as 201 for 1201030701.
        HttpURLConnection c = (HttpURLConnection) new URL("https://bike-api.example:9527/lock/close").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(("bikeId=" + bikeId + "&lat=" + LAT + "&lon=" + LON).getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, c.getResponseCode());
        c.disconnect();
    }

    private PopupWindow endPopup() {
        // The popup can appear up to one poll after the lock closes, hence the 20-second limit.
        waitFor(() -> shadowOf(app).getLatestPopupWindow() != null, 20000);
        return shadowOf(app).getLatestPopupWindow();
    }

    /**
     * Reads a text view inside the popup's content, which the activity's view lookup would not
     * reach.
     */
    private static String text(PopupWindow popup, int id) {
        return ((TextView) popup.getContentView().findViewById(id)).getText().toString();
    }

    /** Shows the camera a preview frame (NV21) with a QR code of this text. */
    private static void scan(CaptureActivity capture, String code) throws Exception {
        Camera camera = ReflectionHelpers.getField(capture, "camera");
        Camera.Size size = camera.getParameters().getPreviewSize();
        // An NV21 frame holds width*height luma bytes plus half as many again for chroma, so
        // 640x480 gives 460800 bytes. Filling it with 255 makes the whole frame white.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        Arrays.fill(frame, (byte) 255);
        // The 240x240 code is drawn black into the luma plane only, offset 20 pixels on both axes.
        // The preview therefore has to be at least 260 pixels each way.
        BitMatrix qr = new QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, 240, 240);
        for (int y = 0; y < 240; y++) {
            for (int x = 0; x < 240; x++) {
                if (qr.get(x, y)) {
                    frame[(y + 20) * size.width + x + 20] = 0;
                }
            }
        }
        // Delivers the frame as a camera preview, so the activity's own decoding path runs.
        shadowOf(camera).invokePreviewCallback(frame);
    }

    private CaptureActivity capture() {
        // Opens the scanner directly with the extras the map would pass: type "1" and the position
        // as strings.
        return launch(CaptureActivity.class, new Intent(app, CaptureActivity.class)
                .putExtra("type", "1").putExtra("lat", "" + LAT).putExtra("lon", "" + LON));
    }

    /** The unpaid-order dialog once it is up (the login's progress dialog is an AlertDialog too). */
    private static AlertDialog orderDialog(String title) {
        // Matches on the title because the latest AlertDialog may be another one. String.valueOf
        // keeps a null title from throwing.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && title.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static String screen(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void scanUnlocksTheBikeAndTheRidingPanelRuns() throws Exception {
        MainActivity main = mapOf("13920000001");
        // Waits for bike markers so the map has loaded before the scan.
        waitFor(() -> !MainScreenTest.markers(main).isEmpty());
        click(main, R.id.ivSao);
        Intent scanning = nextStarted(main);
        assertEquals(CaptureActivity.class.getName(), screen(scanning));
        CaptureActivity capture = launch(CaptureActivity.class, scanning);
        scan(capture, "1201030701");
        assertTrue(capture.isFinishing());
        Intent unlocking = nextStarted(capture);
        // The extra is the scanned code less 1201030500, so 1201030701 becomes "201".
        assertEquals("201", unlocking.getStringExtra("bikeId"));
        // The finally block ends the ride on the server even when an assert fails.
        try {
            UnlockProgressActivity progress = launch(UnlockProgressActivity.class, unlocking);
            waitFor(progress::isFinishing, 15000);
            assertEquals("解锁成功", text(progress, R.id.tvTips));
            assertTrue(shown(main, R.id.llytYongche));
            assertFalse(shown(main, R.id.ivSao));
            assertEquals("正在用车：1201030701", text(main, R.id.btnUsing));
            // The panel clock starts from zero, within its first ten seconds.
            waitFor(() -> text(main, R.id.tvRidingTime).startsWith("0:00:0"));
            assertEquals("0 元", text(main, R.id.tvRidingCost));
            // Moving 0.001 degrees north is about 111 metres, which the panel shows as 111米.
            fix(LAT + 0.001, LON);
            waitFor(() -> text(main, R.id.tvRidingDis).equals("111米"));
            // Toasts are counted before the poll, so the check afterwards can show the poll raised
            // none.
            int toasts = ShadowToast.shownToastCount();
            // past the first bike/rentEnd poll (15 s): the server answers "riding" and the ride goes on
            waitFor(() -> text(main, R.id.tvRidingTime).compareTo("0:00:17") >= 0, 25000);
            assertTrue(shown(main, R.id.llytYongche));
            assertEquals(toasts, ShadowToast.shownToastCount());
        } finally {
            closeLock(201);
        }
    }

    @Test
    public void scanBeforeTheFirstFixSaysTheLocationIsMissing() {
        login("13920000001");
        // No location fix has been given yet, so the scan is refused with a toast.
        click(launch(MainActivity.class), R.id.ivSao);
        assertEquals("没有获取到您当前的位置", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void typedBikeCodeUnlocksAndTheFlashlightToggles() {
        CaptureActivity capture = capture();
        click(capture, R.id.tvInput);
        Intent typing = nextStarted(capture);
        assertEquals(InputEncodingActivity.class.getName(), screen(typing));
        InputEncodingActivity input = launch(InputEncodingActivity.class, typing);
        Camera camera = ReflectionHelpers.getField(input, "camera");
        // Each click on the right icon flips the torch, first on and then off.
        click(input, R.id.ivRight);
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());
        click(input, R.id.ivRight);
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, camera.getParameters().getFlashMode());
        // The code goes into the GridPasswordView's first child, its inner EditText.
        EditText code = (EditText) ((GridPasswordView) input.findViewById(R.id.gpvBikeId)).getChildAt(0);
        code.setText("1201030500");
        click(input, R.id.btnSure);
        // 1201030500 maps to bike 0. It is refused locally, and nothing is started.
        assertEquals("您输入的电电Go编码不正确", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(input));
        code.setText("1201030705");
        click(input, R.id.btnSure);
        Intent unlocking = nextStarted(input);
        assertEquals(UnlockProgressActivity.class.getName(), screen(unlocking));
        assertEquals("205", unlocking.getStringExtra("bikeId"));
        // The position passes through as the same string the capture screen received.
        assertEquals("" + LAT, unlocking.getStringExtra("lat"));
        assertTrue(input.isFinishing());
    }

    @Test
    public void scannedCodeNotAboveTheOffsetIsRefusedAndARefusedRentEndsTheUnlock() throws Exception {
        // Consumes the start made after login, so nextStarted(capture) below reads only the
        // capture screen's own start.
        nextStarted(login("13920000005"));
        CaptureActivity capture = capture();
        // A scanned code gets the same local refusal as a typed one.
        scan(capture, "1201030500");
        assertEquals("您输入的电电Go编码不正确", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(capture));
        scan(capture, "1201030706");
        Intent unlocking = nextStarted(capture);
        assertEquals("206", unlocking.getStringExtra("bikeId"));
        UnlockProgressActivity progress = launch(UnlockProgressActivity.class, unlocking);
        // The server refuses the rent for bike 206. The unlock screen shows the toast and
        // finishes.
        waitForToast("该车辆暂不可用");
        assertTrue(progress.isFinishing());
    }

    @Test
    public void rideEndsWhenTheLockClosesWithCostTimeAndBalance() throws Exception {
        MainActivity main = riding("13920000002", "1.0 元");
        assertEquals("正在用车：1201030702", text(main, R.id.btnUsing));
        // A 1.0 fare fits a clock between 25 and 39 minutes: at 0.5 per started 20 minutes, 25
        // minutes spans two periods.
        assertTrue(text(main, R.id.tvRidingTime).matches("0:(2[5-9]|3\\d):\\d\\d"));
        closeLock(202);
        PopupWindow popup = endPopup();
        // The popup shows the cost without the decimal part.
        assertEquals("1", text(popup, R.id.tvSpend));
        assertTrue(text(popup, R.id.tvRidingTime).matches("(2[5-9]|3\\d)分钟"));
        // The balance fills in after the popup appears, so the test waits for it.
        waitFor(() -> text(popup, R.id.tvBalance).equals("19元"));
        assertFalse(shown(main, R.id.llytYongche));
        assertTrue(shown(main, R.id.ivSao));
    }

    @Test
    public void shortBalanceAtTheEndLeavesAnUnpaidOrderThatAsksForRecharge() throws Exception {
        MainActivity main = riding("13920000003", "1.0 元");
        // Same fare but a short balance. The ride still ends, the panel closes, and the cost stays
        // as an unpaid order.
        closeLock(203);
        waitFor(() -> "余额不足，请立即充值".equals(ShadowToast.getTextOfLatestToast()), 20000);
        assertFalse(shown(main, R.id.llytYongche));
        AlertDialog order = orderDialog("您有未完成的订单,需支付1元");
        // Paying the order with a short balance is refused, and the recharge screen is started.
        order.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForToast("余额不足，请先充值");
        assertEquals(MyWalletRechargeActivity.class.getName(), screen(nextStarted(main)));
    }

    @Test
    public void unpaidOrderIsPaidFromTheBalance() {
        MainActivity main = mapOf("13920000004");
        // This account's unpaid order is offered as soon as the map opens. Once it is paid,
        // scanning opens the scanner again.
        AlertDialog order = orderDialog("您有未完成的订单,需支付1.5元");
        order.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForToast("支付成功");
        click(main, R.id.ivSao);
        assertEquals(CaptureActivity.class.getName(), screen(nextStarted(main)));
    }

    @Test
    public void ridingPanelFareIsHalfAYuanPerStartedTwentyMinutes() {
        // The fare is 0.5 per started 20 minutes. 0.5 covers up to 20 minutes, while 2.0 means
        // four periods, 61 to 80 minutes, which fits a clock starting "1:".
        MainActivity first = riding("13920000007", "0.5 元");
        // Stops the first ride's threads before the second login.
        stopClocks(first);
        MainActivity second = riding("13920000008", "2.0 元");
        assertTrue(text(second, R.id.tvRidingTime).startsWith("1:"));
    }

    @Test
    public void parkingPhotoIsChosenShownAndUploadedAfterTheRide() throws Exception {
        riding("13920000006", "0.5 元");
        closeLock(207);
        PopupWindow popup = endPopup();
        // Choosing the photograph item closes the popup.
        popup.getContentView().findViewById(R.id.llytPhotograph).performClick();
        assertFalse(popup.isShowing());
        Intent photographing = shadowOf(app).getNextStartedActivity();
        assertEquals(PhotographActivity.class.getName(), screen(photographing));
        PhotographActivity photo = launch(PhotographActivity.class, photographing);
        assertEquals("上传停车图", text(photo, R.id.tvTitle));
        click(photo, R.id.ivAddImg);
        Intent picking = nextStarted(photo);
        assertEquals(MultiImageSelectorActivity.class.getName(), screen(picking));
        // The image picker is asked for exactly one picture.
        assertEquals(1, picking.getIntExtra(MultiImageSelectorActivity.EXTRA_SELECT_COUNT, 0));
        File picture = new File(app.getCacheDir(), "parking.png");
        // A real 120x90 PNG, so the screen can decode the chosen file into a bitmap.
        ImageIO.write(new BufferedImage(120, 90, BufferedImage.TYPE_INT_RGB), "png", picture);
        ArrayList<String> chosen = new ArrayList<>(List.of(picture.getPath()));
        int toasts = ShadowToast.shownToastCount();
        shadowOf(photo).receiveResult(picking, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT, chosen));
        // The upload dialog is up straight after the pick and closes when the upload finishes. An
        // unchanged toast count means it raised no message.
        Dialog uploading = ShadowDialog.getLatestDialog();
        assertTrue(uploading.isShowing());
        waitFor(() -> !uploading.isShowing());
        assertEquals(toasts, ShadowToast.shownToastCount());
        BitmapDrawable shown = (BitmapDrawable) ((ImageView) photo.findViewById(R.id.ivImage)).getDrawable();
        // The drawn bitmap has to come from the chosen file's path.
        assertEquals(picture.getPath(), shadowOf(shown.getBitmap()).getCreatedFromPath());
        click(photo, R.id.ivLeft);
        assertTrue(photo.isFinishing());
    }

    @Test
    public void unlockTheLockNeverConfirmsFailsAtTheCountdownsEndAndStopsWhenLeft() throws Exception {
        nextStarted(login("13920000009"));
        CaptureActivity capture = capture();
        scan(capture, "1201030710");
        Intent unlocking = nextStarted(capture);
        // Built through a controller so the screen can be torn down mid-countdown.
        ActivityController<UnlockProgressActivity> left = Robolectric.buildActivity(UnlockProgressActivity.class, unlocking).setup();
        waitFor(() -> "3%".equals(text(left.get(), R.id.tvNumber)));
        left.pause().stop().destroy();
        closeLock(210);
        int toasts = ShadowToast.shownToastCount();
        // Advancing the main looper 121 seconds raises no toast, so the destroyed screen stopped
        // its countdown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(121));
        assertEquals(toasts, ShadowToast.shownToastCount());

        UnlockProgressActivity progress = launch(UnlockProgressActivity.class, unlocking);
        waitFor(() -> "3%".equals(text(progress, R.id.tvNumber)));
        // The same wait with the screen alive ends in the failure toast, and the screen finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(121));
        assertEquals("很抱歉，网络不佳，解锁失败，请重复或请选择附近其它车辆 ", ShadowToast.getTextOfLatestToast());
        assertTrue(progress.isFinishing());
    }

    @Test
    public void leavingTheMapMidRideStopsItsClocks() {
        login("13920000010");
        ActivityController<MainActivity> map = Robolectric.buildActivity(MainActivity.class).setup();
        fix(LAT, LON);
        // The account is mid-ride, so after the fix the map shows the riding panel.
        waitFor(() -> shown(map.get(), R.id.llytYongche));
        // Both threads are read before destroy, because afterwards the test only waits for them to
        // end.
        Thread clock = ReflectionHelpers.getField(map.get(), "mThread");
        Thread poll = ReflectionHelpers.getField(map.get(), "mEndThread");
        map.pause().stop().destroy();
        waitFor(() -> !clock.isAlive() && !poll.isAlive());
    }
}
