/*
 * Drives the account screens end to end against the server. A deposit is chosen by mail or on site
 * and then paid through WeChat or Alipay, with the static paid flags deciding the payment outcome.
 * The real-name check shows a popup, and three seconds later either the personal center opens or
 * another try is allowed. Foreigners upload two photos, and the personal center refreshes the
 * profile, shares by WeChat or logs out on an expired token. The server's answer depends on the
 * phone number or token used.
 */
package com.norrinor.bike;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.norrinor.bike.activity.AuthenticationActivity;
import com.norrinor.bike.activity.MainActivity;
import com.norrinor.bike.activity.MyCenterActivity;
import com.norrinor.bike.activity.PrepaidDepositActivity;
import com.norrinor.bike.activity.PrepaidPayActivity;
import com.norrinor.bike.activity.ScanVerificationActivity;
import com.norrinor.bike.config.UserDataUtil;
import com.norrinor.bike.config.UserInfoEntity;
import com.norrinor.bike.wxapi.WXEntryActivity;
import com.norrinor.bike.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.openapi.WXPayStandIn;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;

import javax.imageio.ImageIO;

/** Deposit, real-name check, foreigner verification, my center. */
public class AccountJobsTest extends AppTest {

    /**
     * Polls with waitFor and keeps the first intent found, because each nextStarted call takes its
     * intent off the record; fails after ten seconds if nothing starts.
     */
    private static Intent started(Activity activity) {
        Intent[] next = new Intent[1];
        waitFor(() -> next[0] != null || (next[0] = nextStarted(activity)) != null);
        return next[0];
    }

    private static String screen(Intent intent) {
        return intent.getComponent().getClassName();
    }

    private PrepaidPayActivity depositScreenThenPay(String phone, boolean mail) {
        // Logging in with a number that has no deposit starts the deposit screen, and that intent
        // launches it here.
        PrepaidDepositActivity deposit = launch(PrepaidDepositActivity.class, nextStarted(login(phone)));
        if (mail) {
            type(deposit, R.id.etPhone, phone);
            type(deposit, R.id.etAddress, "北京市东城区东长安街1号");
            click(deposit, R.id.btnSure);
            // Phone and address alone are refused: the name toast appears and no screen starts.
            assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
            assertNull(nextStarted(deposit));
            type(deposit, R.id.etName, "王乙");
            click(deposit, R.id.btnSure);
        } else {
            // Choosing the second way makes the sure button ask for confirmation in an alert
            // dialog before moving on.
            click(deposit, R.id.cbWay2);
            click(deposit, R.id.btnSure);
            android.app.AlertDialog dialog = (android.app.AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("请确认已经与电电Go工作人员取得联系或在活动现场", shadowOf(dialog).getTitle().toString());
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Dialog button handlers run through a posted message, so the looper must run before
            // the next screen is looked for.
            shadowOf(Looper.getMainLooper()).idle();
        }
        Intent next = nextStarted(deposit);
        // The type extra records the choice: 1 for mail, 2 on site; the deposit screen closes
        // either way.
        assertEquals(mail ? "1" : "2", next.getStringExtra("type"));
        assertTrue(deposit.isFinishing());
        return launch(PrepaidPayActivity.class, next);
    }

    private static void weChatAnswers(Activity payer) {
        // The result screen may start only after a network reply, so started waits for it.
        Intent wx = started(payer);
        assertEquals(WXPayEntryActivity.class.getName(), screen(wx));
        // WXPayEntryActivity finishes during its own setup; idling then runs what it posted back
        // to the pay screen.
        assertTrue(launch(WXPayEntryActivity.class, wx).isFinishing());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void depositByMailPaidByWeChatLeadsToTheRealNameCheck() {
        PrepaidPayActivity pay = depositScreenThenPay("13800000005", true);
        UserInfoEntity user = UserDataUtil.getUser();
        String token = user.getToken();
        // A token the server does not know makes the order request fail, so only the failure toast
        // appears and nothing starts.
        user.setToken("stale");
        UserDataUtil.updateUserInfo(user);
        click(pay, R.id.btnExit);
        waitForToast("微信下单失败，请稍后再试");
        assertNull(nextStarted(pay));
        user.setToken(token);
        UserDataUtil.updateUserInfo(user);
        click(pay, R.id.btnExit);
        // With the flag still unpaid the answer is a failure toast, and the status stays 0.
        weChatAnswers(pay);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(pay));
        assertEquals(0, UserDataUtil.getUser().getStatus());

        // Setting the flag makes the next WeChat answer a success; unpaid resets it after the
        // test.
        WXPayStandIn.paid = true;
        click(pay, R.id.btnExit);
        weChatAnswers(pay);
        assertEquals(AuthenticationActivity.class.getName(), screen(started(pay)));
        assertTrue(pay.isFinishing());
        assertEquals(1, UserDataUtil.getUser().getStatus());
    }

    @Test
    public void depositOnSitePaidByAlipayLeadsToTheRealNameCheck() {
        PrepaidPayActivity pay = depositScreenThenPay("13930000002", false);
        // Choosing the Alipay row sends the pay button through PayTask, which fails while its paid
        // flag is false.
        click(pay, R.id.llytZhifubao);
        click(pay, R.id.btnExit);
        waitForToast("支付失败");
        assertNull(nextStarted(pay));
        assertEquals(0, UserDataUtil.getUser().getStatus());

        PayTask.paid = true;
        click(pay, R.id.btnExit);
        assertEquals(AuthenticationActivity.class.getName(), screen(started(pay)));
        assertEquals(1, UserDataUtil.getUser().getStatus());
        assertEquals(3, UserDataUtil.getUser().getBatStatus());
    }

    private AuthenticationActivity checkIdentity(String phone, String idNum) {
        nextStarted(login(phone));
        AuthenticationActivity auth = launch(AuthenticationActivity.class);
        type(auth, R.id.etRealName, "王乙");
        type(auth, R.id.etRealNumber, idNum);
        // The property is set only around the click and the wait and cleared in finally, so no
        // later test runs with it.
        System.setProperty("robolectric.useRealCountDownTimer", "true");
        try {
            click(auth, R.id.btnLogin);
            // The popup appears once the server answers the check, so the test waits for it.
            waitFor(() -> shadowOf(app).getLatestPopupWindow() != null);
        } finally {
            System.clearProperty("robolectric.useRealCountDownTimer");
        }
        assertTrue(shadowOf(app).getLatestPopupWindow().isShowing());
        return auth;
    }

    private String popupState() {
        return ((TextView) shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.tvState)).getText().toString();
    }

    private static void threeSecondsPass() {
        // 3100 ms is a little past three seconds, enough for a task due at the three-second mark
        // to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
    }

    @Test
    public void realNameCheckMarksTheUserVerifiedAndOpensMyCenter() {
        AuthenticationActivity auth = checkIdentity("13930000003", "11010119900307123X");
        assertEquals("身份实名验证完成!", popupState());
        assertEquals(1, UserDataUtil.getUser().getIdStatus());
        // Nothing starts while the popup is up; the personal center opens only after three
        // seconds.
        assertNull(nextStarted(auth));
        threeSecondsPass();
        assertEquals(MyCenterActivity.class.getName(), screen(nextStarted(auth)));
        assertTrue(auth.isFinishing());
        assertFalse(shadowOf(app).getLatestPopupWindow().isShowing());
    }

    @Test
    public void failedRealNameCheckShowsFailureAndAllowsAnotherTry() {
        // A ten-character number gets a failure from the check.
        AuthenticationActivity auth = checkIdentity("13930000005", "1101011990");
        assertEquals("身份实名验证失败!", popupState());
        // The button is disabled while the result shows and enabled again after three seconds,
        // without leaving the screen.
        assertFalse(auth.findViewById(R.id.btnLogin).isClickable());
        threeSecondsPass();
        assertNull(nextStarted(auth));
        assertFalse(auth.isFinishing());
        assertTrue(auth.findViewById(R.id.btnLogin).isClickable());
        assertEquals(0, UserDataUtil.getUser().getIdStatus());
        type(auth, R.id.etRealName, "");
        // An empty name is refused by a toast before the button is disabled, so it stays
        // clickable.
        click(auth, R.id.btnLogin);
        assertEquals("请输入真实姓名", ShadowToast.getTextOfLatestToast());
        assertTrue(auth.findViewById(R.id.btnLogin).isClickable());
    }

    private static void pickPhoto(ScanVerificationActivity scan, int button) throws Exception {
        click(scan, button);
        Intent picker = nextStarted(scan);
        assertEquals(MultiImageSelectorActivity.class.getName(), screen(picker));
        // ImageIO writes a real 40×30 PNG to a temp file, so the screen has an actual image to
        // load.
        File photo = File.createTempFile("passport", ".png");
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", photo);
        ArrayList<String> paths = new ArrayList<>();
        paths.add(photo.getPath());
        // The picker's answer arrives as an activity result carrying one path in EXTRA_RESULT.
        shadowOf(scan).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT, paths));
        // The helper returns only once the most recent dialog has closed.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    private ScanVerificationActivity foreignerForm(String phone) {
        nextStarted(login(phone));
        // The authentication screen is launched directly; the foreigner form is reached from its
        // scan option.
        AuthenticationActivity auth = launch(AuthenticationActivity.class);
        click(auth, R.id.llytScanVerification);
        ScanVerificationActivity scan = launch(ScanVerificationActivity.class, nextStarted(auth));
        type(scan, R.id.etName, "John Smith");
        type(scan, R.id.etID, "E12345678");
        type(scan, R.id.etCountry, "UK");
        return scan;
    }

    @Test
    public void foreignerSendsTwoPhotosAndApplies() throws Exception {
        ScanVerificationActivity scan = foreignerForm("13930000004");
        pickPhoto(scan, R.id.ivAddImgLeft);
        click(scan, R.id.btnSignUp);
        // With only the left photo the request is refused at once with a toast, and no screen
        // starts.
        assertEquals("Please upload your handheld passport photo", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(scan));

        pickPhoto(scan, R.id.ivAddImgRight);
        click(scan, R.id.btnSignUp);
        waitForToast("Apply for success, please wait for the audit");
        assertEquals(MyCenterActivity.class.getName(), screen(nextStarted(scan)));
        assertTrue(scan.isFinishing());
    }

    @Test
    public void foreignerWhoAlreadyAppliedIsTold() throws Exception {
        // This number already has an application on record, so the server refuses and the form
        // stays open.
        ScanVerificationActivity scan = foreignerForm("13800000016");
        pickPhoto(scan, R.id.ivAddImgLeft);
        pickPhoto(scan, R.id.ivAddImgRight);
        click(scan, R.id.btnSignUp);
        waitForToast("The current login user has applied for a foreign certification");
        assertNull(nextStarted(scan));
        assertFalse(scan.isFinishing());
    }

    private ActivityController<MyCenterActivity> myCenterWithSavedLogin(String token) {
        // Saving a user with only the login flag and a token skips LoginActivity; the token alone
        // decides the server's answer.
        UserInfoEntity user = new UserInfoEntity();
        user.setLogin(true);
        user.setToken(token);
        UserDataUtil.updateUserInfo(user);
        Intent intent = new Intent(app, MyCenterActivity.class).putExtra("type", "1");
        return Robolectric.buildActivity(MyCenterActivity.class, intent).setup();
    }

    @Test
    public void myCenterRefreshesTheProfileAndInvitesAFriendByWeChat() {
        MyCenterActivity center = myCenterWithSavedLogin("tokenB13930000010").get();
        // The profile arrives asynchronously; a credit of 88 shows that the refresh has been
        // stored.
        waitFor(() -> UserDataUtil.getUser().getCredit() == 88);
        assertEquals("乙组骑手", text(center, R.id.tvMyName));
        assertEquals("电电Go信用88分", text(center, R.id.btnMyCredit));
        assertEquals(1, UserDataUtil.getUser().getIdStatus());

        click(center, R.id.llytInviteFriend);
        PopupWindow share = shadowOf(app).getLatestPopupWindow();
        assertTrue(share.isShowing());
        // Tapping the WeChat option closes the share popup and starts WXEntryActivity.
        share.getContentView().findViewById(R.id.tvWeixin).performClick();
        assertFalse(share.isShowing());
        Intent wx = nextStarted(center);
        assertEquals(WXEntryActivity.class.getName(), screen(wx));
        launch(WXEntryActivity.class, wx);
        // Idling after the launch lets the entry screen's result reach the app, which confirms it
        // with the share toast.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void expiredLoginOnMyCenterLogsOutAndGoesToTheMap() {
        MyCenterActivity center = myCenterWithSavedLogin("expired-token").get();
        // An expired token makes the profile request log the user out, close this screen and
        // return to the map.
        waitForToast("用户登录信息已过期，请重新登录");
        assertFalse(UserDataUtil.isLogin());
        assertTrue(center.isFinishing());
        assertEquals(MainActivity.class.getName(), screen(nextStarted(center)));
    }
}
