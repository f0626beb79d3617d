/*
 * Event with a state string; WXEntryActivity posts it only when sharing succeeds.
 */
package com.norrinor.bike.event;

/**
 * 微信分享结果，成功时 state 为 "success"
 */
public class WXShareEvent {
    private String state;

    public WXShareEvent(String state) {
        this.state = state;
    }

    public String getState() {
        return state;
    }
}
