/*
 * Response model whose data is the list of track points, each a lat and lon double; the list keeps
 * the order in which points were parsed.
 */
package com.norrinor.bike.entity;

import java.util.List;

/**
 * 行程轨迹点
 */
public class TripLatLngEntity extends BaseEntity {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private double lat;
        private double lon;

        public double getLat() {
            return lat;
        }

        public double getLon() {
            return lon;
        }
    }
}
