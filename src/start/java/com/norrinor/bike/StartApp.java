/*
 * Runs the app under Robolectric as a device would at launch and prints what the map screen shows,
 * asserting nothing. It grants location permissions, registers the package with a signature,
 * builds MainActivity through its full lifecycle, then sends a GPS location through the
 * LocationManager shadow. The main looper is run in 10 ms steps until the map holds a marker or
 * ten seconds pass, and then the location text, the login button text and the marker count are
 * printed.
 */
package com.norrinor.bike;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.norrinor.bike.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: does the host's part and no more. Robolectric builds MApplication from the manifest and launches the
 * launcher MainActivity; the host's location service gives it a fix; the bikes come from the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Granted before the activity is built; without coarse location MainActivity asks for the
        // permission instead, as MainScreenTest checks.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        // an installed app is signed: MainActivity logs its certificate's SHA1
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
        info.signatures = new Signature[]{new Signature("0123456789abcdef")};
        shadowOf(app.getPackageManager()).installPackage(info);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.915);
        fix.setLongitude(116.404);
        fix.setAccuracy(10);
        fix.setTime(System.currentTimeMillis());
        // The location is sent only after setup, when the activity can already be listening for
        // it.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);

        BaiduMap map = ((MapView) main.findViewById(R.id.bmapView)).getMap();
        long end = System.currentTimeMillis() + 10000;
        // Replies posted to the main looper run only when it is idled, hence the loop; after ten
        // seconds it simply stops, and the printout then shows 0 markers.
        while (markers(map) == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        System.out.println("当前位置: " + ((TextView) main.findViewById(R.id.tvCurrentLocation)).getText());
        System.out.println("按钮: " + ((Button) main.findViewById(R.id.btnLogin)).getText());
        System.out.println("地图上的单车: " + markers(map));
    }

    /**
     * Counts only Marker overlays, leaving out any other overlay type on the map.
     */
    private static int markers(BaiduMap map) {
        int n = 0;
        for (Overlay overlay : map.getOverlays()) {
            if (overlay instanceof Marker) {
                n++;
            }
        }
        return n;
    }
}
