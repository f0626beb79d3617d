/*
 * Base class for the app's Robolectric tests. Before each test it clears EventBus's default
 * instance, installs the package with a signature and grants location and camera permissions;
 * after each test it resets both payment flags to unpaid. The helpers drive screens as a user
 * would: type sets text without running the looper, click runs the looper once, waitFor polls for
 * asynchronous results, and login walks the whole code flow against the server.
 */
package com.norrinor.bike;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.norrinor.bike.activity.LoginActivity;
import com.norrinor.bike.config.UserDataUtil;
import com.tencent.mm.sdk.openapi.WXPayStandIn;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** What every test of the app shares: the installed, signed app, a fresh EventBus, waiting, login, a location fix. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected Application app;

    @Before
    public void installApp() throws Exception {
        // The default bus is a static singleton; nulling it through reflection makes the next
        // getDefault build a new one, so subscribers left by earlier tests' activities receive
        // nothing here.
        java.lang.reflect.Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        app = RuntimeEnvironment.getApplication();
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
        // Code that reads the app's signing certificate finds one here.
        info.signatures = new Signature[]{new Signature("0123456789abcdef")};
        shadowOf(app.getPackageManager()).installPackage(info);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA);
    }

    @After
    public void unpaid() {
        // The payment flags are static, so a test that sets one to paid would otherwise make later
        // payments succeed.
        WXPayStandIn.paid = false;
        PayTask.paid = false;
    }

    /** Runs the main looper until the condition holds; fails after 10 s. */
    public static void waitFor(BooleanSupplier condition) {
        waitFor(condition, 10000);
    }

    public static void waitFor(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        // Sleeping 10 ms between idles gives background network threads time to post their
        // results. The condition is checked once more after the deadline, so a success at the last
        // moment still passes; with 10000 ms the loop gives up after about ten seconds.
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        assertTrue("waited in vain", condition.getAsBoolean());
    }

    /** Waits for a toast with this text. */
    public static void waitForToast(String text) {
        // Calling equals on the expected text tolerates a null latest toast, as before any toast
        // is shown.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling runs work the click posted, but not replies still on network threads; those need
        // waitFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** The screen that the activity started last, or null. */
    public static Intent nextStarted(Activity activity) {
        // Robolectric removes the intent it returns, so each started screen is reported once and a
        // second call gives the one before it, or null.
        return shadowOf(activity).getNextStartedActivity();
    }

    public static <T extends Activity> T launch(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    public static <T extends Activity> T launch(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Logs in as a user does: phone, get the code (the server shows it in its message), type it, log in. */
    public LoginActivity login(String phone) {
        ActivityController<LoginActivity> screen = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = screen.get();
        type(login, R.id.etPhone, phone);
        click(login, R.id.btnGetCode);
        // String.valueOf turns a missing toast into "null" so startsWith cannot throw; the
        // six-digit code is then taken from that toast's text.
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("验证码"));
        Matcher code = Pattern.compile("\\d{6}").matcher(ShadowToast.getTextOfLatestToast());
        assertTrue(code.find());
        type(login, R.id.etCode, code.group());
        click(login, R.id.btnLogin);
        // Waiting for this phone, not just any login, matters when a test logs in a second time as
        // another user.
        waitFor(() -> UserDataUtil.isLogin() && phone.equals(UserDataUtil.getUser().getPhone()));
        // Android destroys the finished screen; its code countdown stops with it
        screen.pause().stop().destroy();
        // Runs main-looper tasks due within the next 1.5 s before the caller continues.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        return login;
    }

    /** A location fix through the host's location service. */
    public void fix(double lat, double lon) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lon);
        fix.setAccuracy(10);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        // Idling delivers the location to listeners on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static boolean shown(Activity activity, int id) {
        // Only VISIBLE counts; INVISIBLE and GONE both give false.
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }
}
