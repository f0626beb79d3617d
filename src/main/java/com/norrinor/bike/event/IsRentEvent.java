/*
 * Event carrying a refresh flag and two ids, set only through the constructor. The record id and
 * the bike id are both strings and can be swapped without any error, so argument order matters.
 */
package com.norrinor.bike.event;

/**
 * 开锁成功，开始用车：id 为骑行记录 id，bikeId 为车辆 id
 */
public class IsRentEvent {
    private boolean refresh;
    private String id;
    private String bikeId;

    public IsRentEvent(boolean refresh, String id, String bikeId) {
        this.refresh = refresh;
        this.id = id;
        this.bikeId = bikeId;
    }

    public boolean isRefresh() {
        return refresh;
    }

    public String getId() {
        return id;
    }

    public String getBikeId() {
        return bikeId;
    }
}
