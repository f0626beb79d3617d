/*
 * The class keeps no marker of which request filled it, so callers must track that themselves to
 * read id correctly. status, lat and lon read 0 when missing.
 */
package com.norrinor.bike.entity;

/**
 * 单车状态（/bike/findById）及开锁后的骑行记录（/bike/findBikeNow，id 为记录 id）
 */
public class BikeStateEntity extends BaseEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private int status;
        private double lat;
        private double lon;

        public String getId() {
            return id;
        }

        public int getStatus() {
            return status;
        }

        public double getLat() {
            return lat;
        }

        public double getLon() {
            return lon;
        }
    }
}
