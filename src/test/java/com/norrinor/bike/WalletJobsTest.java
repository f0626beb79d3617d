/*
 * Robolectric tests of the wallet screens: balance and deposit state, the list of records,
 * recharging by WeChat and Alipay, and returning the deposit. The payment SDKs are replaced by
 * classes whose static paid flags decide whether a payment succeeds. A successful payment changes
 * the balance only because the test first credits the account on the backend through
 * backendCredited. Screens show results that load later, so tests wait on text, toasts or list
 * counts before asserting.
 */
package com.norrinor.bike;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.norrinor.bike.activity.MyWalletActivity;
import com.norrinor.bike.activity.MyWalletDetailActivity;
import com.norrinor.bike.activity.MyWalletRechargeActivity;
import com.norrinor.bike.activity.ReturnDepositActivity;
import com.norrinor.bike.config.UserDataUtil;
import com.norrinor.bike.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.openapi.WXPayStandIn;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class WalletJobsTest extends AppTest {

    /** The payment service tells the backend that the user paid (the backend's own test hook credits the money). */
    private static void backendCredited(String money) throws Exception {
        // The form body carries the logged-in user's token, so a login must come first. Any status
        // other than 200 fails the test.
        HttpURLConnection c = (HttpURLConnection) new URL("https://bike-api.example:9527/wallet/testRecharge").openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(("token=" + UserDataUtil.getUser().getToken() + "&money=" + money).getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, c.getResponseCode());
    }

    private static Intent weChatPayStarted(Activity screen) {
        // WeChat payment starts after the app's own request returns, so the test polls with peek,
        // which leaves the intent queued. nextStarted then takes that same intent.
        waitFor(() -> {
            Intent next = shadowOf(screen).peekNextStartedActivity();
            return next != null && next.getComponent().getClassName().equals(WXPayEntryActivity.class.getName());
        });
        return nextStarted(screen);
    }

    private static String row(ListView list, int position, int id) {
        // Each call builds a fresh row view, since no view is passed for reuse, and reads the
        // first view with the given id.
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void walletShowsBalanceAndDeposit() {
        login("13940000001");
        MyWalletActivity wallet = launch(MyWalletActivity.class);
        waitFor(() -> text(wallet, R.id.tvMyWallet).equals("12.5"));
        assertEquals("已充押金", text(wallet, R.id.tvTips));
        // The prepaid-deposit row is disabled once the deposit is paid.
        assertFalse(wallet.findViewById(R.id.llytPrepaidDeposit).isEnabled());
        click(wallet, R.id.llytRecharge);
        assertEquals(MyWalletRechargeActivity.class.getName(), nextStarted(wallet).getComponent().getClassName());
    }

    @Test
    public void walletRecordsAreListed() {
        login("13940000001");
        MyWalletActivity wallet = launch(MyWalletActivity.class);
        click(wallet, R.id.llytMyWalletdetail);
        // The detail screen is launched with the exact intent the wallet started, so any extras it
        // carries are kept.
        MyWalletDetailActivity detail = launch(MyWalletDetailActivity.class, nextStarted(wallet));
        ListView list = detail.findViewById(R.id.lvList);
        waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals("付款成功", row(list, 0, R.id.tvPayType));
        assertEquals("1.5元", row(list, 0, R.id.tvMoney));
        assertEquals("充值成功", row(list, 1, R.id.tvPayType));
        assertEquals("20元", row(list, 1, R.id.tvMoney));
        // The time cell holds a yyyy-MM-dd date, spaces, then the payment method.
        assertTrue(row(list, 1, R.id.tvTime), row(list, 1, R.id.tvTime).matches("\\d{4}-\\d\\d-\\d\\d +支付宝支付"));
    }

    @Test
    public void unpaidRechargeByWeChatAndAlipay() {
        login("13940000001");
        MyWalletRechargeActivity recharge = launch(MyWalletRechargeActivity.class);
        waitFor(() -> text(recharge, R.id.tvMyWallet).equals("12.5"));
        // Validation order: a payment method is checked first, then an amount.
        click(recharge, R.id.btnPay);
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());
        click(recharge, R.id.llytWeixin);
        click(recharge, R.id.btnPay);
        assertEquals("请选择充值金额", ShadowToast.getTextOfLatestToast());
        click(recharge, R.id.cbWPrice2);
        click(recharge, R.id.btnPay);
        Intent pay = weChatPayStarted(recharge);
        // The balance field is cleared so that any later refresh would refill it.
        type(recharge, R.id.tvMyWallet, "");
        assertTrue(launch(WXPayEntryActivity.class, pay).isFinishing());
        // Waiting 500 ms and still finding the field empty shows that a failed WeChat payment
        // triggers no refresh.
        long end = System.currentTimeMillis() + 500;
        waitFor(() -> System.currentTimeMillis() > end);
        assertEquals("", text(recharge, R.id.tvMyWallet));
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());

        click(recharge, R.id.llytZhifubao);
        click(recharge, R.id.btnPay);
        assertEquals("请选择充值金额", ShadowToast.getTextOfLatestToast());
        click(recharge, R.id.cbZPrice3);
        click(recharge, R.id.btnPay);
        waitForToast("支付失败");
        // A failed Alipay payment also leaves the cleared balance untouched.
        assertEquals("", text(recharge, R.id.tvMyWallet));
    }

    @Test
    public void paidRechargeRefreshesTheBalance() throws Exception {
        login("13940000003");
        MyWalletActivity wallet = launch(MyWalletActivity.class);
        MyWalletRechargeActivity recharge = launch(MyWalletRechargeActivity.class);
        // Both screens are open so that each must refresh after payment. They start at 3.
        waitFor(() -> text(wallet, R.id.tvMyWallet).equals("3") && text(recharge, R.id.tvMyWallet).equals("3"));
        PayTask.paid = true;
        click(recharge, R.id.llytZhifubao);
        click(recharge, R.id.cbZPrice3);
        // Crediting 5 before paying brings both screens to 3 + 5 = 8. The amount comes from this
        // call, not from the price button.
        backendCredited("5");
        click(recharge, R.id.btnPay);
        waitForToast("支付成功");
        waitFor(() -> text(wallet, R.id.tvMyWallet).equals("8") && text(recharge, R.id.tvMyWallet).equals("8"));

        WXPayStandIn.paid = true;
        click(recharge, R.id.llytWeixin);
        click(recharge, R.id.cbWPrice4);
        // Crediting 2 gives 8 + 2 = 10, shown once the WeChat result screen has run.
        backendCredited("2");
        click(recharge, R.id.btnPay);
        launch(WXPayEntryActivity.class, weChatPayStarted(recharge));
        waitFor(() -> text(wallet, R.id.tvMyWallet).equals("10") && text(recharge, R.id.tvMyWallet).equals("10"));
    }

    @Test
    public void depositIsReturnedAndAlipayNeedsAnAccount() {
        login("13940000002");
        ReturnDepositActivity back = launch(ReturnDepositActivity.class);
        // The dialog present at launch is kept, so the Alipay checks below can be shown to open no
        // new dialog.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        click(back, R.id.rb_zfb);
        assertTrue(shown(back, R.id.llytZhifubao));
        click(back, R.id.btnSure);
        assertEquals("请输入退款账号", ShadowToast.getTextOfLatestToast());
        type(back, R.id.etAccount, "rider@example.com");
        click(back, R.id.btnSure);
        assertEquals("请输入真实姓名", ShadowToast.getTextOfLatestToast());
        assertSame(before, ShadowAlertDialog.getLatestAlertDialog());

        // Choosing WeChat hides the Alipay account fields and goes straight to the confirmation
        // dialog.
        click(back, R.id.rb_wx);
        assertFalse(shown(back, R.id.llytZhifubao));
        click(back, R.id.btnSure);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您需要寄还充电宝并失去充电宝的免费使用权，是否仍然退还押金？", shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForToast("退押金申请已提交，押金将原路退回");
        // After the return, the detail list shows the refund as this account's single record.
        ListView list = launch(MyWalletDetailActivity.class).findViewById(R.id.lvList);
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals("退款成功", row(list, 0, R.id.tvPayType));
    }
}
