// Test switch of the WeChat pay stand-in: payments are answered unpaid (cancelled, errCode -2) unless a test sets paid.
package com.tencent.mm.sdk.openapi;

public class WXPayStandIn {
    public static volatile boolean paid = false;
}
