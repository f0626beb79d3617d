// Stand-in for the Baidu map SDK's Overlay: something drawn on a BaiduMap; remove() takes it off the map.
package com.baidu.mapapi.map;

public class Overlay {
    BaiduMap mMap;

    public void remove() {
        if (mMap != null) {
            mMap.mOverlays.remove(this);
            mMap = null;
        }
    }
}
