/*
 * Payment order parsed straight from the body, with no envelope around it, so there is no code to
 * check. All six fields, timestamp included, are strings, and they are private with getters only.
 */
package com.norrinor.bike.entity;

/**
 * 微信支付订单（无 code/message 外壳）
 */
public class WXOrderEntity {
    private String appid;
    private String partnerid;
    private String prepayid;
    private String noncestr;
    private String timestamp;
    private String sign;

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}
