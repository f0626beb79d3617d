// Stand-in for the Baidu location SDK's BDLocation: one position fix with its accuracy radius, kind and address.
package com.baidu.location;

public class BDLocation {
    private final double mLatitude;
    private final double mLongitude;
    private final float mRadius;
    private final int mLocType;
    private final Address mAddress;

    BDLocation(double latitude, double longitude, float radius, int locType, Address address) {
        mLatitude = latitude;
        mLongitude = longitude;
        mRadius = radius;
        mLocType = locType;
        mAddress = address;
    }

    public double getLatitude() {
        return mLatitude;
    }

    public double getLongitude() {
        return mLongitude;
    }

    public float getRadius() {
        return mRadius;
    }

    // 61 = satellite fix, 161 = network fix
    public int getLocType() {
        return mLocType;
    }

    public Address getAddress() {
        return mAddress;
    }
}
