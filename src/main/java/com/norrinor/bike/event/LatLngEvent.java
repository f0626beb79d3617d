/*
 * Event holding one position as lat and lon doubles, fixed at construction; lat comes first in the
 * constructor.
 */
package com.norrinor.bike.event;

/**
 * 搜索选中的位置
 */
public class LatLngEvent {
    private double lat;
    private double lon;

    public LatLngEvent(double lat, double lon) {
        this.lat = lat;
        this.lon = lon;
    }

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }
}
