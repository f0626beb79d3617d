/*
 * Event with a refresh flag and a type string; WXPayEntryActivity posts it with true and "wallet"
 * after a successful payment.
 */
package com.norrinor.bike.event;

/**
 * 登录或钱包变化后通知刷新，type 为 "login" 或 "wallet"
 */
public class IsRefreshEvent {
    private boolean refresh;
    private String type;

    public IsRefreshEvent(boolean refresh, String type) {
        this.refresh = refresh;
        this.type = type;
    }

    public boolean isRefresh() {
        return refresh;
    }

    public String getType() {
        return type;
    }
}
