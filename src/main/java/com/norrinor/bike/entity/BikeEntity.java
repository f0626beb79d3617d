/*
 * Response model for nearby bikes: data is a list in which each entry has an id and a position as
 * lat and lon doubles, which read 0.0 when absent.
 */
package com.norrinor.bike.entity;

import java.util.List;

/**
 * 附近车辆列表
 */
public class BikeEntity extends BaseEntity {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private double lat;
        private double lon;

        public String getId() {
            return id;
        }

        public double getLat() {
            return lat;
        }

        public double getLon() {
            return lon;
        }
    }
}
