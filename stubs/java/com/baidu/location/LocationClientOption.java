// Stand-in for the Baidu location SDK's LocationClientOption: what a LocationClient should report.
package com.baidu.location;

public class LocationClientOption {
    boolean needAddress;
    boolean openGps;

    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    // the stand-in reports the device's coordinates as they are
    public void setCoorType(String coorType) {
    }

    // the stand-in reports every fix the location service gives
    public void setScanSpan(int scanSpan) {
    }
}
