/*
 * Response model read on each poll: data carries an int status, a money string, and startTime and
 * endTime strings. status reads 0 when absent, which cannot be told apart from a real 0, and the
 * times stay unparsed text.
 */
package com.norrinor.bike.entity;

/**
 * 骑行状态轮询（/bike/rentEnd）
 */
public class RentEndEntity extends BaseEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int status;
        private String money;
        private String startTime;
        private String endTime;

        public int getStatus() {
            return status;
        }

        public String getMoney() {
            return money;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }
    }
}
