/*
 * Keeps a group of map overlays that are added and removed together and can frame them all on
 * screen. A subclass builds OverlayOptions in getOverlayOptions. addToMap turns those options into
 * overlays and remembers them, removeFromMap takes them off again, and zoomToSpan centres the map
 * on their bounding box. It also serves as a marker click listener that claims clicks only on its
 * own markers.
 */
package com.norrinor.bike.baidu;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * 一组地图覆盖物：一起添加、一起移除，并可缩放地图显示全部
 */
public abstract class OverlayManager implements BaiduMap.OnMarkerClickListener {

    protected BaiduMap mBaiduMap;
    /**
     * Holds exactly the overlays added by the most recent addToMap; removeFromMap empties it.
     */
    private final List<Overlay> mOverlayList = new ArrayList<>();

    public OverlayManager(BaiduMap baiduMap) {
        mBaiduMap = baiduMap;
    }

    /**
     * 要添加到地图上的覆盖物
     */
    public abstract List<OverlayOptions> getOverlayOptions();

    public final void addToMap() {
        // Removing first means that repeated calls replace the group rather than stack duplicate
        // overlays.
        removeFromMap();
        for (OverlayOptions options : getOverlayOptions()) {
            mOverlayList.add(mBaiduMap.addOverlay(options));
        }
    }

    public final void removeFromMap() {
        for (Overlay overlay : mOverlayList) {
            overlay.remove();
        }
        mOverlayList.clear();
    }

    /**
     * 移动并缩放地图，使全部覆盖物可见
     */
    public void zoomToSpan() {
        List<LatLng> points = new ArrayList<>();
        // Only Marker positions and Polyline points count; overlays of any other kind do not
        // affect the framing.
        for (Overlay overlay : mOverlayList) {
            if (overlay instanceof Marker) {
                points.add(((Marker) overlay).getPosition());
            } else if (overlay instanceof Polyline) {
                points.addAll(((Polyline) overlay).getPoints());
            }
        }
        if (points.isEmpty()) {
            return;
        }
        // The bounds start at opposite extremes, so the first point sets all four values.
        double minLat = 90, maxLat = -90, minLon = 180, maxLon = -180;
        for (LatLng p : points) {
            minLat = Math.min(minLat, p.latitude);
            maxLat = Math.max(maxLat, p.latitude);
            minLon = Math.min(minLon, p.longitude);
            maxLon = Math.max(maxLon, p.longitude);
        }
        // 缩放级别每加1，屏幕显示的经纬度范围减半；约1200/2^zoom度
        double span = Math.max(maxLat - minLat, maxLon - minLon);
        // For example, a span of 0.01 degrees gives log2(120000) ≈ 16.9, which floors to zoom 16.
        // A span of 300 gives 2, which is raised to the minimum of 3. A single point, or points at
        // the same place, gives a span of 0 and the maximum zoom of 19.
        float zoom = span <= 0 ? 19f : (float) Math.max(3, Math.min(19, Math.floor(Math.log(1200 / span) / Math.log(2))));
        MapStatus status = new MapStatus.Builder()
                .target(new LatLng((minLat + maxLat) / 2, (minLon + maxLon) / 2))
                .zoom(zoom)
                .build();
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(status));
    }

    /**
     * 点击本组的标注时消费该事件
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returns true only for markers that this group added, so clicks on other markers stay
        // unhandled.
        return mOverlayList.contains(marker);
    }
}
