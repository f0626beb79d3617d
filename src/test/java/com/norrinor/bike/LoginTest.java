/*
 * Checks where login leads and what it refuses: a new number goes to the deposit screen and the
 * login screen finishes, a number with a deposit goes to the personal center, and a malformed
 * number or an unrequested code leaves the user logged out.
 */
package com.norrinor.bike;

import static org.junit.Assert.assertEquals;

import com.norrinor.bike.activity.LoginActivity;
import com.norrinor.bike.activity.MyCenterActivity;
import com.norrinor.bike.activity.PrepaidDepositActivity;
import com.norrinor.bike.config.UserDataUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTest {

    @Test
    public void newUserLogsInAndIsAskedForTheDeposit() {
        LoginActivity login = login("13800000031");
        assertEquals("13800000031", UserDataUtil.getUser().getPhone());
        assertEquals(PrepaidDepositActivity.class.getName(), nextStarted(login).getComponent().getClassName());
        assertEquals(true, login.isFinishing());
    }

    @Test
    public void userWithDepositGoesToMyCenter() {
        LoginActivity login = login("13800000001");
        assertEquals(MyCenterActivity.class.getName(), nextStarted(login).getComponent().getClassName());
    }

    @Test
    public void wrongPhoneOrCodeIsRefused() {
        LoginActivity login = launch(LoginActivity.class);
        // A leading 2 makes the number malformed, so the refusal comes as a toast at once, without
        // waiting.
        type(login, R.id.etPhone, "23800000031");
        click(login, R.id.btnGetCode);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        type(login, R.id.etPhone, "13800000032");
        type(login, R.id.etCode, "000000");
        click(login, R.id.btnLogin);
        // The format toast already counts as one, so more than one means the login reply has
        // produced its toast.
        waitFor(() -> ShadowToast.shownToastCount() > 1);
        assertEquals(false, UserDataUtil.isLogin());
    }
}
