/*
 * Receives payment results. onCreate passes the intent to the SDK, which calls onResp. For payment
 * responses, errCode 0 posts a wallet refresh event, while any other code, cancellation included,
 * shows a failure toast. Other response types only finish the activity.
 */
package com.norrinor.bike.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.norrinor.bike.event.IsRefreshEvent;
import com.norrinor.library.tools.ToastUtil;
import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

/**
 * 微信支付的回调：支付成功后刷新钱包，未支付时提示支付失败
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
    }

    @Override
    public void onResp(BaseResp resp) {
        Log.d("zss", "微信支付回调：" + resp.errCode);
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            if (resp.errCode == 0) {
                EventBus.getDefault().post(new IsRefreshEvent(true, "wallet"));
            } else {
                ToastUtil.showShort(this, "支付失败");
            }
        }
        // Finishes on every path, since the activity shows nothing of its own.
        finish();
    }
}
