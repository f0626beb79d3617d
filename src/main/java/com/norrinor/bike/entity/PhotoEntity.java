/*
 * Upload response whose data is a single string, read as returned.
 */
package com.norrinor.bike.entity;

/**
 * 图片上传返回，data 为图片保存的名称
 */
public class PhotoEntity extends BaseEntity {
    private String data;

    public String getData() {
        return data;
    }
}
