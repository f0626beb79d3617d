/*
 * Robolectric tests of the battery-message screen. Each test logs in as a fixture account, opens
 * MyMessageActivity and checks what the screen shows or does for that account's battery state: the
 * pickup label and whether it can be clicked, the three progress steps, the fetched order number,
 * confirming a mailed or on-site battery, the receipt prompt on the map at start-up, and an
 * expired token sending the user back to login. Shared helpers from AppTest drive login,
 * launching, waiting and view lookups. The stored user in UserDataUtil carries across screens
 * within a test, so messages() clears it before every new login.
 */
package com.norrinor.bike;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.norrinor.bike.activity.LoginActivity;
import com.norrinor.bike.activity.MainActivity;
import com.norrinor.bike.activity.MyMessageActivity;
import com.norrinor.bike.config.UserDataUtil;
import com.norrinor.bike.config.UserInfoEntity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class MessageJobsTest extends AppTest {

    /**
     * Clearing the stored user before login matters when one test switches accounts several times,
     * so each launch reflects the new account and nothing left from the previous one.
     */
    private MyMessageActivity messages(String phone) {
        UserDataUtil.clearUserInfo();
        login(phone);
        return launch(MyMessageActivity.class);
    }

    /**
     * Tells an offered pickup, which can be clicked, from one already taken or not yet allowed,
     * which cannot.
     */
    private static boolean enabled(MyMessageActivity m) {
        return m.findViewById(R.id.tvRight).isEnabled();
    }

    /**
     * Visibility of the three progress-step labels in screen order: index 0 is the first step and
     * index 2 the last. Callers compare entries with View.VISIBLE or View.INVISIBLE.
     */
    private static int[] steps(MyMessageActivity m) {
        return new int[]{m.findViewById(R.id.tvMyBatState1).getVisibility(),
                m.findViewById(R.id.tvMyBatState2).getVisibility(), m.findViewById(R.id.tvMyBatState3).getVisibility()};
    }

    @Test
    public void batteryStatesKeptWithTheUser() {
        // None of these checks waits, so they cover only what the screen sets as it starts, and
        // not anything a later request fills in.
        MyMessageActivity m = messages("13940000011");
        assertEquals("请先充值押金", text(m, R.id.tvBatState));
        assertEquals("未领取", text(m, R.id.tvRight));
        assertFalse(enabled(m));

        m = messages("13800000006");
        assertEquals("邮寄", text(m, R.id.tvRight));
        assertTrue(shown(m, R.id.llytBatOrder));
        assertFalse(shown(m, R.id.btnSure));
        assertEquals(View.VISIBLE, steps(m)[2]);

        m = messages("13800000008");
        assertEquals("现场拿", text(m, R.id.tvRight));
        assertTrue(enabled(m));
        assertFalse(shown(m, R.id.tvBatState));

        m = messages("13800000009");
        assertEquals("已经领取", text(m, R.id.tvBatState));
        assertEquals("现场拿", text(m, R.id.tvRight));
        assertFalse(enabled(m));
    }

    @Test
    public void batteryOrderIsFetched() {
        MyMessageActivity shipped = messages("13800000007");
        // The order panel appears only after the battery order is fetched, so each account waits
        // for it before reading the order number.
        waitFor(() -> shown(shipped, R.id.llytBatOrder));
        assertEquals("电池订单号  SF1234567890", text(shipped, R.id.tvBatOrder));
        assertEquals(View.VISIBLE, steps(shipped)[1]);
        assertEquals(View.INVISIBLE, steps(shipped)[2]);

        MyMessageActivity ordered = messages("13800000010");
        waitFor(() -> shown(ordered, R.id.llytBatOrder));
        // With no order number the label shows a placeholder, and the second step stays invisible.
        // The next account also has no number, but its second step is visible and carries a hint
        // text instead.
        assertEquals("电池订单号  暂无", text(ordered, R.id.tvBatOrder));
        assertEquals(View.INVISIBLE, steps(ordered)[1]);

        MyMessageActivity stuck = messages("13800000011");
        waitFor(() -> shown(stuck, R.id.llytBatOrder));
        assertEquals("电池订单号  暂无", text(stuck, R.id.tvBatOrder));
        assertEquals("请联系管理员发货", text(stuck, R.id.tvMyBatState2));
        assertEquals(View.VISIBLE, steps(stuck)[1]);
    }

    @Test
    public void mailedBatteryIsConfirmed() {
        MyMessageActivity m = messages("13940000004");
        // Waits until the fetched tracking number is on screen, so the confirm click acts on a
        // loaded order.
        waitFor(() -> text(m, R.id.tvBatOrder).endsWith("YT9876543210"));
        click(m, R.id.btnSure);
        waitFor(() -> !shown(m, R.id.btnSure));
        assertEquals(View.VISIBLE, steps(m)[2]);
        // The stored batStatus becomes 1, and a freshly launched screen still labels the pickup as
        // mailed, so the change was saved and not only drawn.
        assertEquals(1, UserDataUtil.getUser().getBatStatus());
        assertEquals("邮寄", text(launch(MyMessageActivity.class), R.id.tvRight));
    }

    @Test
    public void onSitePickupIsConfirmed() {
        MyMessageActivity m = messages("13940000005");
        click(m, R.id.tvRight);
        // Clicking the pickup label raises a confirm dialog titled with the on-site choice. Its
        // positive button performs the pickup.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("现场拿", shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "已经领取".equals(text(m, R.id.tvBatState)));
        assertFalse(enabled(m));
        // After the on-site confirmation the stored batStatus is 4, and the label is disabled so
        // it cannot be confirmed twice.
        assertEquals(4, UserDataUtil.getUser().getBatStatus());
    }

    @Test
    public void startUpAsksForTheBatteryAndOpensMessages() {
        login("13940000006");
        // For this account, opening the map raises the receipt prompt at once.
        MainActivity main = launch(MainActivity.class);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("您的闪客电池是车辆的动力\n是否确认收货？", shadowOf(dialog).getTitle().toString());
        // Even the negative button leads on to the messages screen.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Runs the click's queued work on the main looper before the started activity is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(MyMessageActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void expiredLoginOnTheBatteryOrderGoesBackToLogin() {
        login("13800000010");
        UserInfoEntity user = UserDataUtil.getUser();
        // A stale token makes the battery-order request come back as an expired login.
        user.setToken("stale");
        UserDataUtil.updateUserInfo(user);
        MyMessageActivity m = launch(MyMessageActivity.class);
        waitForToast("用户登录信息已过期，请重新登录");
        // The expired answer has to log the user out, finish the screen and start LoginActivity.
        assertFalse(UserDataUtil.isLogin());
        assertTrue(m.isFinishing());
        assertEquals(LoginActivity.class.getName(), nextStarted(m).getComponent().getClassName());
    }
}
