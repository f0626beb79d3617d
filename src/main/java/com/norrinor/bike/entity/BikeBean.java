/*
 * Nested bike reference shared by the record models; only its id is kept.
 */
package com.norrinor.bike.entity;

/**
 * 记录中所用的车辆（bike.id）
 */
public class BikeBean {
    private String id;

    public String getId() {
        return id;
    }
}
