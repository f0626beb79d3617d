/*
 * Response model whose data holds an int status and an express string; status reads 0 when absent.
 */
package com.norrinor.bike.entity;

/**
 * 电池邮寄状态
 */
public class BatEntity extends BaseEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int status;
        private String express;

        public int getStatus() {
            return status;
        }

        public String getExpress() {
            return express;
        }
    }
}
