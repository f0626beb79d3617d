/*
 * Takes a deposit payment through WeChat or Alipay and then registers a battery for the user.
 * launch passes name, phone, address and type as extras, and initData copies them into fields. The
 * confirm button asks the server for an order for the chosen method. An Alipay result comes back
 * from a worker thread through mHandler, and a "wallet" IsRefreshEvent from EventBus is handled
 * the same way. Either path saves user status 1, then calls addPower for type "1" or userPower for
 * type "2"; on server code 0 these open AuthenticationActivity and close this screen.
 */
package com.norrinor.bike.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.norrinor.bike.R;
import com.norrinor.bike.base.BaseActivity;
import com.norrinor.bike.config.UserDataUtil;
import com.norrinor.bike.config.UserInfoEntity;
import com.norrinor.bike.entity.BaseEntity;
import com.norrinor.bike.entity.PayResult;
import com.norrinor.bike.entity.WXOrderEntity;
import com.norrinor.bike.event.IsRefreshEvent;
import com.norrinor.library.parse.JsonCallBack;
import com.norrinor.library.parse.JsonMananger;
import com.norrinor.library.tools.HttpUtil;
import com.norrinor.library.tools.NetUtil;
import com.norrinor.library.tools.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

public class PrepaidPayActivity extends BaseActivity {

    @Bind(R.id.tvTitle)
    TextView tvTitle;
    @Bind(R.id.cbPay1)
    CheckBox cbPay1;
    @Bind(R.id.cbPay2)
    CheckBox cbPay2;

    private String mName;
    private String mPhone;
    private String mAddress;
    private String mType;
    /**
     * 0 selects WeChat and 1 selects Alipay, starting at WeChat. onClick keeps it in step with
     * whichever checkbox is ticked, and the confirm button reads it to pick the recharge call.
     */
    private int mPayWay = 0;

    /**
     * Tags Alipay result messages so handleMessage can recognise them; a message with any other
     * what value falls through the switch and is ignored.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;
    IWXAPI api;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG:
                    // msg.obj is the result map that payV2 returned in zfbPay.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // Only the status "9000" counts as paid. Any other value, including null,
                    // shows the failure toast and leaves the stored user unchanged.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(mActivity, "支付成功", Toast.LENGTH_SHORT).show();
                        UserInfoEntity entity = UserDataUtil.getUser();
                        // Status 1 is saved before the battery request is sent, so the stored user
                        // records the payment even if that request later fails.
                        entity.setStatus(1);
                        UserDataUtil.updateUserInfo(entity);
                        // mType comes from the launch extras. Any value other than "1" or "2"
                        // still shows the success toast but sends no battery request and keeps
                        // this screen open.
                        if (TextUtils.equals(mType, "1")) {
                            addPower();
                        } else if (TextUtils.equals(mType, "2")) {
                            userPower();
                        }
                    } else {
                        // 判断resultStatus 为非“9000”则代表可能支付失败
                        Toast.makeText(mActivity, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    };


    /**
     * type decides which battery call runs after payment. Name, phone and address are only sent by
     * addPower, so they matter only when type is "1".
     */
    public static void launch(Context context, String name, String phone, String address,String type) {
        Intent intent = new Intent(context, PrepaidPayActivity.class);
        intent.putExtra("name", name);
        intent.putExtra("phone", phone);
        intent.putExtra("address", address);
        intent.putExtra("type",type);
        context.startActivity(intent);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_prepaid_pay;
    }

    @Override
    public void initView() {
        tvTitle.setText("充值押金");
    }

    @Override
    public void initData() {
        // Registering here pairs with unregister in destroy; while registered, onEventMainThread
        // receives IsRefreshEvent posts on the main thread.
        EventBus.getDefault().register(this);
        // The api object is kept in a field because wxPay sends the payment request through it.
        api = WXAPIFactory.createWXAPI(mActivity, "YOUR_WECHAT_APP_ID");
        api.registerApp("YOUR_WECHAT_APP_ID");
        // An extra that was not supplied reads back as null and is put into addPower's parameters
        // as null.
        mName = getIntent().getStringExtra("name");
        mPhone = getIntent().getStringExtra("phone");
        mAddress = getIntent().getStringExtra("address");
        mType = getIntent().getStringExtra("type");
    }

    @Override
    public void resume() {

    }

    @Override
    public void destroy() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Mirrors the success branch of mHandler, minus the toast. The battery step runs only when the
     * event's type is "wallet" and its refresh flag is set; any other IsRefreshEvent is ignored.
     */
    public void onEventMainThread(IsRefreshEvent isRefreshEvent) {
        if (TextUtils.equals(isRefreshEvent.getType(), "wallet") && isRefreshEvent.isRefresh()) {
            UserInfoEntity entity = UserDataUtil.getUser();
            entity.setStatus(1);
            UserDataUtil.updateUserInfo(entity);
            if (TextUtils.equals(mType, "1")) {
                addPower();
            } else if (TextUtils.equals(mType, "2")) {
                userPower();
            }
        }
    }

    /**
     * One handler serves every bound view. The pay rows and the checkboxes act alike, so after any
     * tap exactly one box is ticked and mPayWay matches it.
     */
    @OnClick({R.id.ivLeft, R.id.btnExit, R.id.llytWeixin, R.id.llytZhifubao, R.id.cbPay2, R.id.cbPay1})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivLeft:
                finish();
                break;
            case R.id.btnExit:
                // mPayWay is only ever set to 0 or 1, so one recharge call runs per tap of the
                // confirm button.
                if (mPayWay == 0) {
                    wxRecharge();
                } else if (mPayWay == 1) {
                    alipayRecharge();
                }
                break;
            case R.id.llytWeixin:
                mPayWay = 0;
                // Setting the tapped side to true as well keeps it ticked after a tap on an
                // already-ticked box.
                cbPay1.setChecked(true);
                cbPay2.setChecked(false);
                break;
            case R.id.llytZhifubao:
                mPayWay = 1;
                cbPay2.setChecked(true);
                cbPay1.setChecked(false);
                break;
            case R.id.cbPay1:
                mPayWay = 0;
                // A CheckBox click has already toggled the box, so forcing it back to true stops a
                // second tap from leaving neither method ticked.
                cbPay1.setChecked(true);
                cbPay2.setChecked(false);
                break;
            case R.id.cbPay2:
                mPayWay = 1;
                cbPay2.setChecked(true);
                cbPay1.setChecked(false);
                break;
        }
    }

    /**
     * 押金
     */
    private void pledge() {
        if (!NetUtil.isConnected(mActivity)) {
            ToastUtil.showShort(mActivity, "当前网络不可用，请稍后再试");
            return;
        }
        String url = "https://bike-server.example:9527//walletReco/testPledge";
        HashMap<String, String> params = new HashMap<>();
        params.put("token", UserDataUtil.getUser().getToken());
        HttpUtil.doPost(url, params, new JsonCallBack() {
            @Override
            public void onSuccess(String json) {
                BaseEntity entity = JsonMananger.jsonToBean(json, BaseEntity.class);
                if (entity == null) return;
                if (entity.getCode() == 0) {

                }
                ToastUtil.showShort(mActivity, entity.getMessage());
            }

            @Override
            public void onFailed(Exception e) {
                ToastUtil.showShort(mActivity, "服务器无响应，请稍后再试");
                mLoadingDialog.cancel();
            }
        });
    }

    /**
     * 添加电池
     */
    private void addPower() {
        // Cancelling the loading dialog on this early return keeps it from staying up when the
        // request is never sent.
        if (!NetUtil.isConnected(mActivity)) {
            mLoadingDialog.cancel();
            ToastUtil.showShort(mActivity, "当前网络不可用，请稍后再试");
            return;
        }
        String url = "https://bike-server.example:9527//power/add";
        HashMap<String, String> params = new HashMap<>();
        params.put("token", UserDataUtil.getUser().getToken());
        params.put("name", mName);
        params.put("addr", mAddress);
        params.put("phone", mPhone);
        // The request sends the token along with the name, address and phone taken from the launch
        // extras.
        HttpUtil.doPost(url, params, new JsonCallBack() {
            @Override
            public void onSuccess(String json) {
                // The dialog is cancelled before parsing, so it closes even when the reply cannot
                // be parsed and the method returns without a message.
                mLoadingDialog.cancel();
                BaseEntity entity = JsonMananger.jsonToBean(json, BaseEntity.class);
                if (entity == null) return;
                // Code 0 means the battery was added: the user moves on to AuthenticationActivity
                // and this screen finishes. Any other code shows the server's message and keeps
                // the screen open.
                if (entity.getCode() == 0) {
                    AuthenticationActivity.launch(mActivity);
                    finish();
                } else {
                    ToastUtil.showShort(mActivity, entity.getMessage());
                }
            }

            @Override
            public void onFailed(Exception e) {
                ToastUtil.showShort(mActivity, "服务器无响应，请稍后再试");
                mLoadingDialog.cancel();
            }
        });
    }

    /**
     * 用户电池
     */
    private void userPower() {
        if (!NetUtil.isConnected(mActivity)) {
            mLoadingDialog.cancel();
            ToastUtil.showShort(mActivity, "当前网络不可用，请稍后再试");
            return;
        }
        // Sends only the token; unlike addPower, no customer details go with this request.
        String url = "https://bike-server.example:9527//user/power";
        HashMap<String, String> params = new HashMap<>();
        params.put("token", UserDataUtil.getUser().getToken());
        HttpUtil.doPost(url, params, new JsonCallBack() {
            @Override
            public void onSuccess(String json) {
                mLoadingDialog.cancel();
                BaseEntity entity = JsonMananger.jsonToBean(json, BaseEntity.class);
                if (entity == null) return;
                if (entity.getCode() == 0) {
                    UserInfoEntity userInfo = UserDataUtil.getUser();
                    // On code 0, battery status 3 is stored locally before AuthenticationActivity
                    // opens, so the next screen sees the updated user.
                    userInfo.setBatStatus(3);
                    UserDataUtil.updateUserInfo(userInfo);
                    AuthenticationActivity.launch(mActivity);
                    finish();
                } else {
                    ToastUtil.showShort(mActivity, entity.getMessage());
                }
            }

            @Override
            public void onFailed(Exception e) {
                ToastUtil.showShort(mActivity, "服务器无响应，请稍后再试");
                mLoadingDialog.cancel();
            }
        });
    }

    /**
     * 支付宝充值
     */
    private void alipayRecharge() {
        if (!NetUtil.isConnected(mActivity)) {
            ToastUtil.showShort(mActivity, "当前网络不可用，请稍后再试");
            return;
        }
        // The server's reply body is not parsed. It is passed unchanged to zfbPay as the Alipay
        // order string.
        String url = "https://bike-server.example:9527/walletReco/alipayPledge";
        HashMap<String, String> params = new HashMap<>();
        params.put("token", UserDataUtil.getUser().getToken());
        HttpUtil.doPost(url, params, new JsonCallBack() {
            @Override
            public void onSuccess(String json) {
                Log.d("PrepaidPay", "测试生成支付宝订单：" + json);
                zfbPay(json);
            }

            @Override
            public void onFailed(Exception e) {
                ToastUtil.showShort(mActivity, "服务器无响应，请稍后再试");
                mLoadingDialog.cancel();
            }
        });
    }

    /**
     * payV2 blocks until the Alipay flow ends, so it runs on a new thread. Its result map is then
     * handed back to the main thread as an SDK_PAY_FLAG message on mHandler.
     */
    private void zfbPay(final String orderInfo) {

        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(mActivity);
                // 调用支付接口，获取支付结果
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // sendMessage queues the result for handleMessage on the main thread, which is the
                // only place the status is checked.
                mHandler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * 微信充值
     */
    private void wxRecharge() {
        if (!NetUtil.isConnected(mActivity)) {
            ToastUtil.showShort(mActivity, "当前网络不可用，请稍后再试");
            return;
        }
        // The reply must parse into a WXOrderEntity with a non-empty prepay id; otherwise an
        // order-failure toast is shown and no payment is started.
        String url = "https://bike-server.example:9527//wechat/pledge";
        HashMap<String, String> params = new HashMap<>();
        params.put("token", UserDataUtil.getUser().getToken());
        HttpUtil.doPost(url, params, new JsonCallBack() {
            @Override
            public void onSuccess(String json) {
                Log.d("PrepaidPay", "测试生成微信订单：" + json);
                WXOrderEntity entity = JsonMananger.jsonToBean(json, WXOrderEntity.class);
                Log.d("PrepaidPay", "测试生成微信订单：" + entity);
                if (entity == null || TextUtils.isEmpty(entity.getPrepayid())) {
                    ToastUtil.showShort(mActivity, "微信下单失败，请稍后再试");
                    return;
                }
                wxPay(entity);
            }

            @Override
            public void onFailed(Exception e) {
                ToastUtil.showShort(mActivity, "服务器无响应，请稍后再试");
                mLoadingDialog.cancel();
            }
        });

    }

    /**
     * Copies the signed order fields from the server into a PayReq. Only packageValue is fixed, as
     * "Sign=WXPay"; every other field comes from the entity. sendReq passes the request to WeChat
     * through the api created in initData.
     */
    private void wxPay(WXOrderEntity entity) {
        PayReq req = new PayReq();
        req.appId = entity.getAppid();
        req.partnerId = entity.getPartnerid();
        req.prepayId = entity.getPrepayid();
        req.packageValue = "Sign=WXPay";
        req.nonceStr = entity.getNoncestr();
        req.timeStamp = entity.getTimestamp();
        req.sign = entity.getSign();
        api.sendReq(req);
        Log.d("PrepaidPay", "发起微信支付申请");
    }
}
