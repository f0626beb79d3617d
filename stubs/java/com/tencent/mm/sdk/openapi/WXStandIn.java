// Stand-in for the WeChat app behind IWXAPI (sign-in, share and payment service): sendReq answers the way WeChat does,
// by starting the app's com.norrinor.bike.wxapi.WXEntryActivity (sign-in, share) or WXPayEntryActivity (pay) with the
// answer in the extras; handleIntent turns those extras back into a response for the handler's onResp.
// A sign-in gives a fresh code, a share is sent, a payment is cancelled (errCode -2) unless WXPayStandIn.paid.
package com.tencent.mm.sdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

import java.util.UUID;

class WXStandIn implements IWXAPI {
    private static final String KEY_COMMAND = "wx_command";
    private static final String KEY_ERR_CODE = "wx_err_code";
    private static final String KEY_CODE = "wx_code";
    private static final String KEY_STATE = "wx_state";
    private static final String KEY_PREPAY_ID = "wx_prepay_id";

    private final Context mContext;

    WXStandIn(Context context) {
        mContext = context;
    }

    @Override
    public boolean registerApp(String appId) {
        return true;
    }

    @Override
    public boolean isWXAppInstalled() {
        // Fixed at true; the SDK reports whether the WeChat app is really on the device, so code
        // that handles a missing WeChat never runs here.
        return true;
    }

    @Override
    public boolean sendReq(BaseReq req) {
        Intent intent = new Intent();
        intent.putExtra(KEY_COMMAND, req.getType());
        String activity = "com.norrinor.bike.wxapi.WXEntryActivity";
        if (req instanceof SendAuth.Req) {
            intent.putExtra(KEY_ERR_CODE, 0);
            // A random 32-hex-digit code that WeChat's servers would not know, so only a backend
            // that merely checks that it is non-empty accepts it, as BikeServer does.
            intent.putExtra(KEY_CODE, UUID.randomUUID().toString().replace("-", ""));
            intent.putExtra(KEY_STATE, ((SendAuth.Req) req).state);
        } else if (req instanceof SendMessageToWX.Req) {
            intent.putExtra(KEY_ERR_CODE, 0);
        } else if (req instanceof PayReq) {
            activity = "com.norrinor.bike.wxapi.WXPayEntryActivity";
            intent.putExtra(KEY_ERR_CODE, WXPayStandIn.paid ? 0 : -2);
            intent.putExtra(KEY_PREPAY_ID, ((PayReq) req).prepayId);
        } else {
            return false;
        }
        intent.setClassName(mContext.getPackageName(), activity);
        if (!(mContext instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        mContext.startActivity(intent);
        return true;
    }

    @Override
    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        if (intent == null || !intent.hasExtra(KEY_COMMAND)) {
            return false;
        }
        BaseResp resp;
        switch (intent.getIntExtra(KEY_COMMAND, 0)) {
            case ConstantsAPI.COMMAND_SENDAUTH:
                SendAuth.Resp auth = new SendAuth.Resp();
                auth.code = intent.getStringExtra(KEY_CODE);
                auth.state = intent.getStringExtra(KEY_STATE);
                resp = auth;
                break;
            case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX:
                resp = new SendMessageToWX.Resp();
                break;
            case ConstantsAPI.COMMAND_PAY_BY_WX:
                PayResp pay = new PayResp();
                pay.prepayId = intent.getStringExtra(KEY_PREPAY_ID);
                resp = pay;
                break;
            default:
                return false;
        }
        resp.errCode = intent.getIntExtra(KEY_ERR_CODE, -2);
        handler.onResp(resp);
        return true;
    }
}
