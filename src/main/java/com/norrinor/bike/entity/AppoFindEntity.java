/*
 * Response model whose data holds bikeId and aTime strings; data is null when the response has no
 * data object, so check it before reading either value.
 */
package com.norrinor.bike.entity;

/**
 * 查询当前预约
 */
public class AppoFindEntity extends BaseEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String bikeId;
        private String aTime;

        public String getBikeId() {
            return bikeId;
        }

        public String getATime() {
            return aTime;
        }
    }
}
