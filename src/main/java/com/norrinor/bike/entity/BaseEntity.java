/*
 * Common envelope; every response model that extends it inherits code and message.
 */
package com.norrinor.bike.entity;

/**
 * 服务器返回的公共部分：code 和 message
 */
public class BaseEntity {
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
