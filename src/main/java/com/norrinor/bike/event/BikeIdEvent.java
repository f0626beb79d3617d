/*
 * Event carrying one bike id, set only in the constructor.
 */
package com.norrinor.bike.event;

/**
 * 扫码得到的车辆 id
 */
public class BikeIdEvent {
    private String id;

    public BikeIdEvent(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
