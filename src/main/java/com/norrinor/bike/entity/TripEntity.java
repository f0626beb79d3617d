/*
 * Response model for the trip list: data holds recos, each with an id, start and end times, money,
 * distance and the bike used. Every value except bike is a string, so durations or totals need
 * parsing first. For times in the server format, DateUtil.getStringToDate does that parsing, and
 * its 0 result for null or bad input must be handled by the caller.
 */
package com.norrinor.bike.entity;

import java.util.List;

/**
 * 我的行程列表
 */
public class TripEntity extends BaseEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<RecosBean> recos;

        public List<RecosBean> getRecos() {
            return recos;
        }

        public static class RecosBean {
            private String id;
            private String startTime;
            private String endTime;
            private String money;
            private String distance;
            private BikeBean bike;

            public String getId() {
                return id;
            }

            public String getStartTime() {
                return startTime;
            }

            public String getEndTime() {
                return endTime;
            }

            public String getMoney() {
                return money;
            }

            public String getDistance() {
                return distance;
            }

            public BikeBean getBike() {
                return bike;
            }
        }
    }
}
