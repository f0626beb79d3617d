/*
 * Recharge screen: it shows the wallet balance, lets the user pick WeChat or Alipay and an amount,
 * asks the server for an order, and passes that order to the matching payment SDK. A tap on a
 * method row sets mType and clears mPrice, a tap on an amount checkbox sets mPrice, and btnPay
 * dispatches on mType to wxRecharge or alipayRecharge. The WeChat reply is turned into a PayReq
 * and sent through api. The Alipay reply string goes to zfbPay, which pays on a worker thread and
 * returns the result through mHandler. A posted wallet IsRefreshEvent reaches onEventMainThread,
 * which reloads the balance while the activity is registered between initData and destroy.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.norrinor.bike.entity.BaseDataEntity;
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

/**
 * bindLayout, initView, initData, resume and destroy override BaseActivity hooks. mActivity and
 * mLoadingDialog come from BaseActivity as well.
 */
public class MyWalletRechargeActivity extends BaseActivity {
    /**
     * Tag the Alipay worker thread puts on its Message; mHandler acts on this value only and
     * ignores every other what.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;

    @Bind(R.id.tvTitle)
    TextView tvTitle;
    @Bind(R.id.tvMyWallet)
    TextView tvMyWallet;
    @Bind(R.id.ivW)
    ImageView ivW;
    @Bind(R.id.cbWPrice1)
    CheckBox cbWPrice1;
    @Bind(R.id.cbWPrice2)
    CheckBox cbWPrice2;
    @Bind(R.id.cbWPrice3)
    CheckBox cbWPrice3;
    @Bind(R.id.cbWPrice4)
    CheckBox cbWPrice4;
    @Bind(R.id.cbWPrice5)
    CheckBox cbWPrice5;
    @Bind(R.id.ivZ)
    ImageView ivZ;
    @Bind(R.id.cbZPrice1)
    CheckBox cbZPrice1;
    @Bind(R.id.cbZPrice2)
    CheckBox cbZPrice2;
    @Bind(R.id.cbZPrice3)
    CheckBox cbZPrice3;
    @Bind(R.id.cbZPrice4)
    CheckBox cbZPrice4;
    @Bind(R.id.cbZPrice5)
    CheckBox cbZPrice5;
    @Bind(R.id.llytWPrice)
    LinearLayout llytWPrice;
    @Bind(R.id.llytZPrice)
    LinearLayout llytZPrice;
    @Bind(R.id.tvTestResult)
    TextView tvTestResult;

    /**
     * Set in initData and used by wxPay, so wxPay depends on initData having run first.
     */
    IWXAPI api;
    String orderInfo;

    private String mBalance;
    /**
     * Selected payment method, null until a method row is tapped. btnPay compares its exact text,
     * so the strings assigned in onClick and the ones tested at btnPay must stay identical.
     */
    private String mType;
    /**
     * Chosen amount, kept as the text sent in the money parameter. It is emptied each time a
     * method row is expanded, and an empty value stops both recharge requests.
     */
    private String mPrice;
    /**
     * true means that method's panel is treated as collapsed, so the next tap on its row expands
     * it. Expanding one panel sets the other flag back to true.
     */
    private boolean wx = true;
    private boolean zfb = true;

    /**
     * Starts the screen with no extras, so it always opens in its default state with no method or
     * amount chosen.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, MyWalletRechargeActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_my_wallet_recharge;
    }

    @Override
    public void initView() {
        tvTitle.setText("充值");
        // The balance request starts as soon as the views exist; tvMyWallet is filled in later,
        // when the reply arrives.
        findWallet();
    }

    @Override
    public void initData() {
        // Registering is what allows onEventMainThread to receive wallet refresh events; destroy
        // unregisters to balance it.
        EventBus.getDefault().register(this);

        // The same app id goes to the factory and to registerApp; wxPay later sends its requests
        // through this instance.
        api = WXAPIFactory.createWXAPI(mActivity, "YOUR_WECHAT_APP_ID");
        api.registerApp("YOUR_WECHAT_APP_ID");
    }

    @Override
    public void resume() {
    }

    @Override
    public void destroy() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * 测试充值
     */
    private void wallet() {
        if (!NetUtil.isConnected(mActivity)) {
            ToastUtil.showShort(mActivity, "当前网络不可用，请稍后再试");
            return;
        }
        String url = "https://bike-api.example:9527//wallet/testRecharge";
        HashMap<String, String> params = new HashMap<>();
        params.put("token", UserDataUtil.getUser().getToken());
        params.put("money", "10");
        // Any reply that parses gets its server message toasted. Only code 0 also posts a wallet
        // refresh, which onEventMainThread turns into a fresh findWallet call.
        HttpUtil.doPost(url, params, new JsonCallBack() {
            @Override
            public void onSuccess(String result) {
                BaseEntity response = JsonMananger.jsonToBean(result, BaseEntity.class);
                if (response != null) {
                    if (response.getCode() == 0) {
                        EventBus.getDefault().post(new IsRefreshEvent(true, "wallet"));
                    }
                    ToastUtil.showShort(mActivity, response.getMessage());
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
     * 我的钱包
     */
    private void findWallet() {
        if (!NetUtil.isConnected(mActivity)) {
            ToastUtil.showShort(mActivity, "当前网络不可用，请稍后再试");
            return;
        }
        String url = "https://bike-api.example:9527//wallet/find";
        HashMap<String, String> params = new HashMap<>();
        params.put("token", UserDataUtil.getUser().getToken());
        HttpUtil.doPost(url, params, new JsonCallBack() {
            @Override
            public void onSuccess(String result) {
                BaseDataEntity response = JsonMananger.jsonToBean(result, BaseDataEntity.class);
                // The data is shown through string concatenation, so a null data value would
                // display as the text null. A non-zero code or a reply that does not parse leaves
                // the old balance on screen.
                if (response != null && response.getCode() == 0) {
                    tvMyWallet.setText(response.getData() + "");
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
     * 创建充值记录订单
     */
    private void creOrder() {
        if (!NetUtil.isConnected(mActivity)) {
            ToastUtil.showShort(mActivity, "当前网络不可用，请稍后再试");
            return;
        }
        // Posts a fixed money text rather than mPrice; on success it posts the same wallet refresh
        // as the other requests.
        String url = "https://bike-api.example:9527//walletReco/create";
        HashMap<String, String> params = new HashMap<>();
        params.put("token", UserDataUtil.getUser().getToken());
        params.put("money", "10");
        HttpUtil.doPost(url, params, new JsonCallBack() {
            @Override
            public void onSuccess(String result) {
                BaseEntity response = JsonMananger.jsonToBean(result, BaseEntity.class);
                if (response != null) {
                    if (response.getCode() == 0) {
                        EventBus.getDefault().post(new IsRefreshEvent(true, "wallet"));
                    }
                    ToastUtil.showShort(mActivity, response.getMessage());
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
        // The amount check runs before the network check, so with no amount chosen the user is
        // asked to pick one even when offline.
        if (TextUtils.isEmpty(mPrice)) {
            ToastUtil.showShort(mActivity, "请选择充值金额");
            return;
        }
        if (!NetUtil.isConnected(mActivity)) {
            ToastUtil.showShort(mActivity, "当前网络不可用，请稍后再试");
            return;
        }
        String url = "https://bike-api.example:9527/walletReco/alipayRecharge";
        HashMap<String, String> params = new HashMap<>();
        params.put("token", UserDataUtil.getUser().getToken());
        params.put("money", mPrice);
        HttpUtil.doPost(url, params, new JsonCallBack() {
            @Override
            public void onSuccess(String result) {
                Log.d("paydebug", "测试生成支付宝订单：" + result);
                // The whole response body is passed on unparsed as the Alipay order string, so
                // this endpoint's reply has to be that string itself.
                zfbPay(result);
            }

            @Override
            public void onFailed(Exception e) {
                ToastUtil.showShort(mActivity, "服务器无响应，请稍后再试");
                mLoadingDialog.cancel();
            }
        });
    }

    /**
     * 微信充值
     */
    private void wxRecharge() {
        if (TextUtils.isEmpty(mPrice)) {
            ToastUtil.showShort(mActivity, "请选择充值金额");
            return;
        }
        if (!NetUtil.isConnected(mActivity)) {
            ToastUtil.showShort(mActivity, "当前网络不可用，请稍后再试");
            return;
        }
        // Posts the token and mPrice. A reply is used only if it parses to a WXOrderEntity with a
        // non-empty prepay id; otherwise an ordering-failure toast is shown and nothing is sent to
        // WeChat.
        String url = "https://bike-api.example:9527/wechat/recharge";
        HashMap<String, String> params = new HashMap<>();
        params.put("token", UserDataUtil.getUser().getToken());
        params.put("money", mPrice);
        HttpUtil.doPost(url, params, new JsonCallBack() {
            @Override
            public void onSuccess(String result) {
                Log.d("paydebug", "测试生成支付宝订单：" + result);
                WXOrderEntity response = JsonMananger.jsonToBean(result, WXOrderEntity.class);
                if (response != null && !TextUtils.isEmpty(response.getPrepayid())) {
                    wxPay(response);
                } else {
                    ToastUtil.showShort(mActivity, "微信下单失败，请稍后再试");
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
     * 充值
     */
    private void recharge() {
        // Unlike the requests above, this posts mPrice without first checking the network or the
        // amount.
        String url = "https://bike-api.example:9527//wallet/testRecharge";
        HashMap<String, String> params = new HashMap<>();
        params.put("token", UserDataUtil.getUser().getToken());
        params.put("money", mPrice);
        HttpUtil.doPost(url, params, new JsonCallBack() {
            @Override
            public void onSuccess(String result) {
                BaseEntity response = JsonMananger.jsonToBean(result, BaseEntity.class);
                if (response != null) {
                    if (response.getCode() == 0) {
                        EventBus.getDefault().post(new IsRefreshEvent(true, "wallet"));
                    }
                    ToastUtil.showShort(mActivity, response.getMessage());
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
     * 测试生成支付宝订单
     */
    private void testRecharge() {
        // Sends only the token. The raw reply is shown in tvTestResult and then passed straight to
        // zfbPay as the order string.
        String url = "https://bike-api.example:9527//walletReco/testAlipay";
        HashMap<String, String> params = new HashMap<>();
        params.put("token", UserDataUtil.getUser().getToken());
        HttpUtil.doPost(url, params, new JsonCallBack() {
            @Override
            public void onSuccess(String result) {
                tvTestResult.setText("测试生成支付宝订单：\n" + result);
                Log.d("paydebug", "测试生成支付宝订单：" + result);
                zfbPay(result);
            }

            @Override
            public void onFailed(Exception e) {
                ToastUtil.showShort(mActivity, "服务器无响应，请稍后再试");
                mLoadingDialog.cancel();
            }
        });
    }

    /**
     * 微信支付
     */
    private void wxPay(WXOrderEntity entity) {
        // Copies the server's order fields one for one into the PayReq; packageValue is the only
        // field not taken from the entity.
        PayReq request = new PayReq();
        request.appId = entity.getAppid();
        request.partnerId = entity.getPartnerid();
        request.prepayId = entity.getPrepayid();
        request.packageValue = "Sign=WXPay";
        request.nonceStr = entity.getNoncestr();
        request.timeStamp = entity.getTimestamp();
        request.sign = entity.getSign();
        // The method returns as soon as the request is dispatched; no payment result is handled
        // here.
        api.sendReq(request);
        Log.d("paydebug", "发起微信支付申请");
    }

    /**
     * EventBus calls this on the main thread for each posted IsRefreshEvent, so findWallet may
     * update views. Events of another type, or with the refresh flag false, are ignored.
     */
    public void onEventMainThread(IsRefreshEvent event) {
        if (TextUtils.equals(event.getType(), "wallet") && event.isRefresh()) {
            findWallet();
        }
    }

    @OnClick({R.id.ivLeft, R.id.llytWeixin, R.id.llytWPrice1, R.id.llytWPrice2, R.id.llytWPrice3, R.id.llytWPrice4,
            R.id.llytWPrice5, R.id.llytWPrice, R.id.llytZhifubao, R.id.llytZPrice1, R.id.llytZPrice2, R.id.llytZPrice3,
            R.id.llytZPrice4, R.id.llytZPrice5, R.id.llytZPrice, R.id.btnPay, R.id.cbWPrice1, R.id.cbWPrice2,
            R.id.cbWPrice3, R.id.cbWPrice4, R.id.cbWPrice5, R.id.cbZPrice1, R.id.cbZPrice2, R.id.cbZPrice3,
            R.id.cbZPrice4, R.id.cbZPrice5})
    public void onClick(View view) {
        // All bound views share this handler and are told apart by id. Ids with no case, such as
        // the amount rows and the two price panels, fall to default and do nothing.
        switch (view.getId()) {
            case R.id.ivLeft:// 返回键
                finish();
                break;
            case R.id.llytWeixin:// 微信充值
                // Example: the first tap, with wx true, expands the W panel, sets wx false and zfb
                // true, sets mType, and clears mPrice and every W checkbox. The next tap takes the
                // else branch and only collapses the panel.
                if (wx) {
                    wx = false;
                    // Setting zfb to true keeps the Z flag in step with its panel being hidden
                    // below, so the next tap on that row expands it.
                    zfb = true;
                    mType = "微信";
                    // Clearing the amount stops a value picked under the other method from being
                    // paid with this one.
                    mPrice = "";
                    ivZ.setImageResource(R.mipmap.ic_more);
                    ivW.setImageResource(R.mipmap.ic_down);
                    llytWPrice.setVisibility(View.VISIBLE);
                    llytZPrice.setVisibility(View.GONE);
                    cbWPrice1.setChecked(false);
                    cbWPrice2.setChecked(false);
                    cbWPrice3.setChecked(false);
                    cbWPrice4.setChecked(false);
                    cbWPrice5.setChecked(false);
                } else {
                    wx = true;
                    // Collapsing leaves mType and mPrice as they were, so btnPay still pays with
                    // the selection in the hidden panel.
                    llytWPrice.setVisibility(View.GONE);
                    ivW.setImageResource(R.mipmap.ic_more);
                }

                break;
            case R.id.llytZhifubao:// 支付宝充值
                if (zfb) {
                    zfb = false;
                    wx = true;
                    mType = "支付宝";
                    mPrice = "";
                    ivW.setImageResource(R.mipmap.ic_more);
                    ivZ.setImageResource(R.mipmap.ic_down);
                    llytWPrice.setVisibility(View.GONE);
                    llytZPrice.setVisibility(View.VISIBLE);
                    cbZPrice1.setChecked(false);
                    cbZPrice2.setChecked(false);
                    cbZPrice3.setChecked(false);
                    cbZPrice4.setChecked(false);
                    cbZPrice5.setChecked(false);
                } else {
                    zfb = true;
                    llytZPrice.setVisibility(View.GONE);
                    ivZ.setImageResource(R.mipmap.ic_more);
                }
                break;
            case R.id.btnPay:// 充值
                // The method must already be set by a method row; each recharge method then does
                // its own amount and network checks.
                if (TextUtils.equals(mType, "微信")) {
                    wxRecharge();
                } else if (TextUtils.equals(mType, "支付宝")) {
                    alipayRecharge();
                } else {
                    ToastUtil.showShort(mActivity, "请选择支付方式");
                }
                break;
            // A tap toggles the CheckBox before this code runs. Each case therefore forces its own
            // box checked and the rest unchecked, which keeps one box checked per panel and stops
            // a second tap from clearing the choice. Example: tapping cbWPrice3 sets mPrice to 5
            // and leaves only that box checked.
            case R.id.cbWPrice1:
                mPrice = "20";
                cbWPrice1.setChecked(true);
                cbWPrice2.setChecked(false);
                cbWPrice3.setChecked(false);
                cbWPrice4.setChecked(false);
                cbWPrice5.setChecked(false);
                break;
            case R.id.cbWPrice2:
                mPrice = "10";
                cbWPrice2.setChecked(true);
                cbWPrice1.setChecked(false);
                cbWPrice3.setChecked(false);
                cbWPrice4.setChecked(false);
                cbWPrice5.setChecked(false);
                break;
            case R.id.cbWPrice3:
                mPrice = "5";
                cbWPrice1.setChecked(false);
                cbWPrice2.setChecked(false);
                cbWPrice3.setChecked(true);
                cbWPrice4.setChecked(false);
                cbWPrice5.setChecked(false);
                break;
            case R.id.cbWPrice4:
                mPrice = "2";
                cbWPrice1.setChecked(false);
                cbWPrice2.setChecked(false);
                cbWPrice3.setChecked(false);
                cbWPrice4.setChecked(true);
                cbWPrice5.setChecked(false);
                break;
            case R.id.cbWPrice5:
                mPrice = "1";
                cbWPrice1.setChecked(false);
                cbWPrice2.setChecked(false);
                cbWPrice3.setChecked(false);
                cbWPrice4.setChecked(false);
                cbWPrice5.setChecked(true);
                break;
            // The Z amounts repeat the W values slot for slot, from 20 down to 1, so the same slot
            // sends the same money text under either method.
            case R.id.cbZPrice1:
                mPrice = "20";
                cbZPrice1.setChecked(true);
                cbZPrice2.setChecked(false);
                cbZPrice3.setChecked(false);
                cbZPrice4.setChecked(false);
                cbZPrice5.setChecked(false);
                break;
            case R.id.cbZPrice2:
                mPrice = "10";
                cbZPrice1.setChecked(false);
                cbZPrice2.setChecked(true);
                cbZPrice3.setChecked(false);
                cbZPrice4.setChecked(false);
                cbZPrice5.setChecked(false);
                break;
            case R.id.cbZPrice3:
                mPrice = "5";
                cbZPrice1.setChecked(false);
                cbZPrice2.setChecked(false);
                cbZPrice3.setChecked(true);
                cbZPrice4.setChecked(false);
                cbZPrice5.setChecked(false);
                break;
            case R.id.cbZPrice4:
                mPrice = "2";
                cbZPrice1.setChecked(false);
                cbZPrice2.setChecked(false);
                cbZPrice3.setChecked(false);
                cbZPrice4.setChecked(true);
                cbZPrice5.setChecked(false);
                break;
            case R.id.cbZPrice5:
                mPrice = "1";
                cbZPrice1.setChecked(false);
                cbZPrice2.setChecked(false);
                cbZPrice3.setChecked(false);
                cbZPrice4.setChecked(false);
                cbZPrice5.setChecked(true);
                break;
            default:
                break;
        }
    }

    /**
     * Created in a field initializer with the no-argument constructor, so it is tied to the looper
     * of the thread that builds the activity and handleMessage runs there. This is the path by
     * which the Alipay result gets back from the worker thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(mActivity, "支付成功", Toast.LENGTH_SHORT).show();
                        // Posts the wallet refresh for every registered subscriber and also
                        // reloads the balance here directly.
                        EventBus.getDefault().post(new IsRefreshEvent(true, "wallet"));
                        findWallet();
                    } else {
                        // Any status other than the success code lands here.
                        Toast.makeText(mActivity, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * 支付宝支付
     */
    private void zfbPay(final String orderInfo) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // payV2 blocks until the payment flow returns its result map, which is why it has
                // to run on this thread and not on the main one.
                PayTask alipay = new PayTask(mActivity);
                Map<String, String> result = alipay.payV2(orderInfo, true);

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // The map is handed to mHandler because the Toast and the balance reload in
                // handleMessage must run on the handler's thread, not on this worker.
                mHandler.sendMessage(msg);
            }
        };

        // 在子线程中发起支付，结果经 mHandler 回到主线程
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
}
