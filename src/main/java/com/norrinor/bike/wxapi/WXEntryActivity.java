/*
 * Entry point for sign-in and share callbacks, with no layout of its own. onCreate hands the
 * launching intent to the SDK, which calls onResp. onResp turns a successful result into an
 * EventBus event and then finishes. Non-zero error codes post nothing, so listeners only hear of
 * success.
 */
package com.norrinor.bike.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.norrinor.bike.event.WXCodeEvent;
import com.norrinor.bike.event.WXShareEvent;
import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

/**
 * 微信登录授权、分享的回调
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
    }

    @Override
    public void onResp(BaseResp resp) {
        Log.d("zss", "微信回调：" + resp.getType() + " " + resp.errCode);
        if (resp.errCode == 0) {
            if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
                // The type check just above is what makes the cast to SendAuth.Resp valid.
                EventBus.getDefault().post(new WXCodeEvent(((SendAuth.Resp) resp).code));
            } else if (resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
                EventBus.getDefault().post(new WXShareEvent("success"));
            }
        }
        // Finishing on every branch keeps the empty activity from staying on screen.
        finish();
    }
}
