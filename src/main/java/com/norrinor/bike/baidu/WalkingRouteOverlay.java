/*
 * Draws a walking route as a start marker, an end marker and one straight line between them.
 * setData stores the route, and the inherited addToMap builds the overlays from getOverlayOptions.
 * Only the route's starting and terminal nodes are used; any points between them are ignored.
 */
package com.norrinor.bike.baidu;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteNode;
import com.baidu.mapapi.search.route.WalkingRouteLine;
import com.norrinor.bike.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 步行路线：起点、终点标注和两点间的连线
 */
public class WalkingRouteOverlay extends OverlayManager {

    private WalkingRouteLine mRouteLine;

    public WalkingRouteOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }

    /**
     * Call addToMap after this; storing a route alone does not redraw the map.
     */
    public void setData(WalkingRouteLine line) {
        mRouteLine = line;
    }

    @Override
    public List<OverlayOptions> getOverlayOptions() {
        List<OverlayOptions> options = new ArrayList<>();
        if (mRouteLine == null) {
            // With no route, addToMap only clears the previous overlays.
            return options;
        }
        LatLng start = location(mRouteLine.getStarting());
        LatLng end = location(mRouteLine.getTerminal());
        List<LatLng> points = new ArrayList<>();
        for (LatLng point : new LatLng[]{start, end}) {
            // A missing endpoint gets no marker. The line is drawn only when both endpoints exist.
            if (point != null) {
                points.add(point);
                // The zIndex of 10 keeps the markers above the line, which is given no zIndex.
                options.add(new MarkerOptions().position(point).zIndex(10)
                        .icon(BitmapDescriptorFactory.fromResource(R.mipmap.zuobiao)));
            }
        }
        if (points.size() == 2) {
            options.add(new PolylineOptions().points(points).width(10).color(0xAA00A0E9));
        }
        return options;
    }

    private static LatLng location(RouteNode node) {
        return node == null ? null : node.getLocation();
    }
}
