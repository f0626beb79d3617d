/*
 * Response whose data is a single string, read as returned.
 */
package com.norrinor.bike.entity;

/**
 * data 为单个值的返回（如钱包余额）
 */
public class BaseDataEntity extends BaseEntity {
    private String data;

    public String getData() {
        return data;
    }
}
