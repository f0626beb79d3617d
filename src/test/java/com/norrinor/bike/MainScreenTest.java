/*
 * Checks the map screen at start: without coarse location permission it asks for that permission,
 * and with it a location leads to the resolved address, the login prompt on the button and bike
 * markers. The markers helper, also used by MapJobsTest, collects the Marker overlays of the map.
 */
package com.norrinor.bike;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.norrinor.bike.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

public class MainScreenTest extends AppTest {

    static List<Marker> markers(MainActivity main) {
        BaiduMap map = ((MapView) main.findViewById(R.id.bmapView)).getMap();
        List<Marker> markers = new ArrayList<>();
        for (Overlay overlay : map.getOverlays()) {
            if (overlay instanceof Marker) {
                markers.add((Marker) overlay);
            }
        }
        return markers;
    }

    @Test
    public void withoutTheLocationPermissionTheMapAsksForItAndStillCloses() {
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        ActivityController<MainActivity> map = Robolectric.buildActivity(MainActivity.class).setup();
        // requestedPermissions[0] is the first permission of the last request, so other
        // permissions may follow it in the same request.
        assertEquals(Manifest.permission.ACCESS_COARSE_LOCATION,
                shadowOf(map.get()).getLastRequestedPermission().requestedPermissions[0]);
        // The full teardown shows the screen closes without ever getting a location.
        map.pause().stop().destroy();
    }

    @Test
    public void startShowsAddressAndBikesNearTheFix() {
        MainActivity main = launch(MainActivity.class);
        fix(39.915, 116.404);
        // Markers come from a server reply, so the test waits instead of idling once.
        waitFor(() -> markers(main).size() > 0);
        assertEquals("北京市东城区王府井", text(main, R.id.tvCurrentLocation));
        assertEquals("立即登录即可预约车辆", text(main, R.id.btnLogin));
    }
}
