// Stand-in for the Baidu map SDK's BitmapDescriptor: an icon for a Marker, named by its drawable resource id.
package com.baidu.mapapi.map;

public class BitmapDescriptor {
    private int mResId;

    BitmapDescriptor(int resId) {
        mResId = resId;
    }

    public int getResId() {
        return mResId;
    }

    public void recycle() {
        mResId = 0;
    }
}
