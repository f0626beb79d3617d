/*
 * Response model whose data is a flat list of entries, each with a bikeId, a time string, an int
 * type, a tag and info text. Every kind of report shares this one DataBean shape, and an int read
 * as 0 stands for an absent type.
 */
package com.norrinor.bike.entity;

import java.util.List;

/**
 * 客服后台进度（故障和违停举报）
 */
public class CustomerProgressEntity extends BaseEntity {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String bikeId;
        private String time;
        private int type;
        private String tag;
        private String info;

        public String getBikeId() {
            return bikeId;
        }

        public String getTime() {
            return time;
        }

        public int getType() {
            return type;
        }

        public String getTag() {
            return tag;
        }

        public String getInfo() {
            return info;
        }
    }
}
