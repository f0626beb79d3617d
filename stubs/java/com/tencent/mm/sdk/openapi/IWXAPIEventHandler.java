// Stand-in for the WeChat SDK's IWXAPIEventHandler: the app's wxapi Activities receive WeChat's answer in onResp.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseResp;

public interface IWXAPIEventHandler {
    void onResp(BaseResp resp);
}
