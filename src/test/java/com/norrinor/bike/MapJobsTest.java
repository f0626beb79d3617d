/*
 * Drives the map screen around a location HERE, with bikes at known coordinates. Helpers move the
 * location to HERE and wait for a given bike's marker, or pick a bike by clicking its marker until
 * the walking distance appears; post sends a form straight to the server so a test can act as a
 * second user. The tests cover the picked-bike panel, reloads after a map tap or a long drag, a
 * reservation that survives a screen restart, refusal when another user reserved first, the login,
 * deposit and real-name prompts, place search, and the help popup with the back-key question.
 */
package com.norrinor.bike;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.norrinor.bike.activity.AboutBatteryActivity;
import com.norrinor.bike.activity.AuthenticationActivity;
import com.norrinor.bike.activity.CustomSererviceActivity;
import com.norrinor.bike.activity.LoginActivity;
import com.norrinor.bike.activity.MainActivity;
import com.norrinor.bike.activity.PrepaidDepositActivity;
import com.norrinor.bike.activity.SearchActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.List;

/** Jobs on the map screen: pick a bike, reserve it, search a place, the help popup and the exit question. */
public class MapJobsTest extends AppTest {

    static final LatLng HERE = new LatLng(39.960, 116.380);
    /**
     * 0.0045° of latitude north of HERE, about 500 m, the distance the pick test expects.
     */
    static final LatLng BIKE101 = new LatLng(39.9645, 116.3800);
    /**
     * About 222 m south and 170 m east of HERE, roughly 280 m in a straight line, as the
     * reservation test expects.
     */
    static final LatLng BIKE102 = new LatLng(39.9580, 116.3820);
    static final LatLng BIKE103 = new LatLng(39.9610, 116.3780);
    /**
     * About 2 km north of HERE, found only after the map is dragged there.
     */
    static final LatLng BIKE110 = new LatLng(39.9785, 116.3810);
    /**
     * Close to the searched place at 39.9404, 116.3852, about 2 km south of HERE.
     */
    static final LatLng BIKE120 = new LatLng(39.9410, 116.3860);

    static BaiduMap map(MainActivity main) {
        return ((MapView) main.findViewById(R.id.bmapView)).getMap();
    }

    static Marker marker(MainActivity main, LatLng at) {
        for (Marker m : MainScreenTest.markers(main)) {
            // Matching by exact equality means these constants must equal the marker positions bit
            // for bit.
            if (m.getPosition().latitude == at.latitude && m.getPosition().longitude == at.longitude) {
                return m;
            }
        }
        return null;
    }

    private MainActivity mainWithBikes(MainActivity main, LatLng bike) {
        fix(HERE.latitude, HERE.longitude);
        waitFor(() -> marker(main, bike) != null);
        return main;
    }

    private static void pick(MainActivity main, LatLng bike) {
        map(main).clickMarker(marker(main, bike));
        // The distance text is filled when the pick is handled, so a non-empty value means the
        // panel is ready.
        waitFor(() -> !text(main, R.id.tvDistance).isEmpty());
    }

    private static String post(String path, String form) throws Exception {
        // Talks to the server directly, outside the app, so the request carries whatever token the
        // form names.
        HttpURLConnection c = (HttpURLConnection) new URL("https://bike-server.example:9527" + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), UTF_8);
        }
    }

    @Test
    public void pickingABikeShowsItsNumberAndTheWalkToIt() {
        MainActivity main = mainWithBikes(launch(MainActivity.class), BIKE101);
        Marker bike = marker(main, BIKE101);
        pick(main, BIKE101);
        assertTrue(shown(main, R.id.llytYuyue));
        assertEquals("电电Go编号1201030601", text(main, R.id.btnBikeNo));
        assertEquals("500米", text(main, R.id.tvDistance));
        assertEquals("6分钟40秒", text(main, R.id.tvDuration));
        // The picked bike's marker switches to the large icon.
        assertEquals(R.mipmap.ic_big_car, bike.getIcon().getResId());
    }

    @Test
    public void tappingTheMapAfterPickingHidesThePanelAndReloadsBikes() {
        MainActivity main = mainWithBikes(launch(MainActivity.class), BIKE101);
        Marker picked = marker(main, BIKE101);
        pick(main, BIKE101);
        map(main).clickMap(new LatLng(39.961, 116.381));
        assertFalse(shown(main, R.id.llytYuyue));
        assertTrue(shown(main, R.id.ivCenter));
        waitFor(() -> marker(main, BIKE101) != null);
        // A new Marker object with the normal icon shows that the bikes were loaded again, not
        // that the old marker was restyled.
        assertNotSame(picked, marker(main, BIKE101));
        assertEquals(R.mipmap.ic_main_car, marker(main, BIKE101).getIcon().getResId());
    }

    @Test
    public void draggingTheMapOverOneKilometreLoadsTheBikesThere() {
        MainActivity main = mainWithBikes(launch(MainActivity.class), BIKE101);
        List<Overlay> before = map(main).getOverlays();
        // About 445 m north of HERE, under a kilometre, so the overlays stay as they were.
        map(main).dragMapTo(new LatLng(39.9640, 116.3800));
        assertEquals(before, map(main).getOverlays());
        // About 2 km north of HERE, so bikes are fetched for the new centre, and BIKE101 is no
        // longer among them.
        map(main).dragMapTo(new LatLng(39.9780, 116.3800));
        waitFor(() -> marker(main, BIKE110) != null);
        assertNull(marker(main, BIKE101));
    }

    @Test
    public void reservationCountsDownComesBackAfterRestartAndIsCancelled() {
        login("13910000001");
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mainWithBikes(first.get(), BIKE102);
        pick(main, BIKE102);
        click(main, R.id.btnLogin);
        waitForToast("预约成功");
        assertTrue(shown(main, R.id.llytYuyueCancel));
        assertFalse(shown(main, R.id.llytYuyue));
        // Fifteen minutes is shown as minutes and seconds without zero padding, so five seconds
        // later it reads 14:55.
        assertEquals("15:0", text(main, R.id.tvReservationTime));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("14:55", text(main, R.id.tvReservationTime));
        first.pause().stop().destroy();
        // a restored reservation loads no bikes; its screen still closes
        ActivityController<MainActivity> restored = Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> shown(restored.get(), R.id.llytYuyueCancel) && !text(restored.get(), R.id.tvDistance1).isEmpty());
        restored.pause().stop().destroy();

        MainActivity again = launch(MainActivity.class);
        waitFor(() -> shown(again, R.id.llytYuyueCancel) && !text(again, R.id.tvDistance1).isEmpty());
        assertEquals("电电Go编号1201030602", text(again, R.id.btnBikeNo));
        // The restarts take an unknown time, so any value from 14:0 to 14:59 is accepted.
        assertTrue(text(again, R.id.tvReservationTime).matches("14:[1-5]?\\d"));
        assertEquals("280米", text(again, R.id.tvDistance1));
        click(again, R.id.btnCancelReservation);
        waitForToast("已成功取消预约单车");
        assertFalse(shown(again, R.id.llytYuyueCancel));
        waitFor(() -> marker(again, BIKE102) != null);
    }

    @Test
    public void bikeReservedMeanwhileByAnotherIsRefusedWithTheServersMessage() throws Exception {
        login("13910000004");
        MainActivity main = mainWithBikes(launch(MainActivity.class), BIKE103);
        pick(main, BIKE103);
        // A second user, known to the server only by the token in the form, reserves bike 103
        // first; the reply must contain code 0 before the app tries.
        assertTrue(post("/appo/add", "token=a1other&bikeId=103&lat=39.96&lon=116.38").contains("\"code\":0"));
        try {
            click(main, R.id.btnLogin);
            waitForToast("该车辆不可预约");
            assertFalse(shown(main, R.id.llytYuyueCancel));
        } finally {
            // Cancelling in finally frees bike 103 even when an assertion fails, so other tests
            // find it free.
            post("/appo/cancel", "token=a1other");
        }
    }

    @Test
    public void bookingAsksForLoginThenDepositThenRealName() {
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.btnLogin);
        assertEquals(LoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        // The main screen stays open across logins, and its button text follows the current user.
        login("13910000002");
        assertEquals("开始预约", text(main, R.id.btnLogin));
        click(main, R.id.btnLogin);
        // Judging by the prompts, the second login's user lacks a deposit and the third lacks only
        // the real-name check.
        assertEquals("请先充值押金", ShadowToast.getTextOfLatestToast());
        assertEquals(PrepaidDepositActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        login("13910000003");
        click(main, R.id.btnLogin);
        assertEquals("请先实名认证", ShadowToast.getTextOfLatestToast());
        assertEquals(AuthenticationActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void searchingAPlaceMovesTheMapAndLoadsItsBikes() {
        MainActivity main = mainWithBikes(launch(MainActivity.class), BIKE101);
        click(main, R.id.ivRight);
        Intent intent = nextStarted(main);
        assertEquals(SearchActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("北京市", intent.getStringExtra("city"));
        SearchActivity search = launch(SearchActivity.class, intent);
        type(search, R.id.etSearch, "什刹海");
        ListView list = search.findViewById(R.id.lvResult);
        waitFor(() -> list.getAdapter().getCount() > 0);
        // A result shows the place name and its district separated by two spaces.
        assertEquals("什刹海  西城区", list.getAdapter().getItem(0));
        list.performItemClick(null, 0, 0);
        assertTrue(search.isFinishing());
        LatLng target = map(main).getMapStatus().target;
        // The map centre lands within one metre of the chosen place.
        assertTrue(DistanceUtil.getDistance(target, new LatLng(39.9404, 116.3852)) < 1);
        waitFor(() -> marker(main, BIKE120) != null);
        assertNull(marker(main, BIKE101));
    }

    @Test
    public void helpPopupOpensServiceAndBatteryPagesAndBackAsksBeforeExit() {
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.ivWenhao);
        // Before login the help icon only shows a toast.
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        login("13910000004");
        click(main, R.id.ivWenhao);
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.tvCustomSerervice).performClick();
        assertFalse(popup.isShowing());
        CustomSererviceActivity service = launch(CustomSererviceActivity.class, nextStarted(main));
        assertEquals("客户服务", text(service, R.id.tvTitle));
        click(main, R.id.ivWenhao);
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.tvBatteryInstructions).performClick();
        AboutBatteryActivity battery = launch(AboutBatteryActivity.class, nextStarted(main));
        assertEquals("关于电池", text(battery, R.id.tvTitle));

        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(exit.isShowing());
        assertEquals("确认退出吗?", shadowOf(exit).getTitle());
        // The negative button dismisses the question and leaves the screen open.
        exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(exit.isShowing());
        assertFalse(main.isFinishing());
    }
}
