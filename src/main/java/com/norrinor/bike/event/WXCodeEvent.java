/*
 * Event holding one authorization code; WXEntryActivity posts it after a successful sign-in.
 */
package com.norrinor.bike.event;

/**
 * 微信授权登录返回的 code
 */
public class WXCodeEvent {
    private String code;

    public WXCodeEvent(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
