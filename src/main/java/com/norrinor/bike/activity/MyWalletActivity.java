/*
 * A wallet screen that shows the user's balance fetched from the server and routes taps to the
 * back action or to the recharge, prepaid deposit, ReturnDeposit and wallet detail screens.
 * findWallet runs at start-up and again whenever an IsRefreshEvent of type "wallet" asking for
 * refresh arrives over EventBus. The subscription opened in initData is closed in destroy, so
 * those two calls must stay paired.
 */
package com.norrinor.bike.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norrinor.bike.R;
import com.norrinor.bike.base.BaseActivity;
import com.norrinor.bike.config.UserDataUtil;
import com.norrinor.bike.entity.BaseDataEntity;
import com.norrinor.bike.event.IsRefreshEvent;
import com.norrinor.library.parse.JsonCallBack;
import com.norrinor.library.parse.JsonMananger;
import com.norrinor.library.tools.HttpUtil;
import com.norrinor.library.tools.NetUtil;
import com.norrinor.library.tools.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

public class MyWalletActivity extends BaseActivity {

    @Bind(R.id.tvTitle)
    TextView tvTitle;
    @Bind(R.id.tvMyWallet)
    TextView tvMyWallet;
    @Bind(R.id.tvTips)
    TextView tvTips;
    @Bind(R.id.ivView)
    ImageView ivView;
    @Bind(R.id.llytPrepaidDeposit)
    LinearLayout llytPrepaidDeposit;

    /**
     * Holds the balance text from the last code-0 response.
     */
    private String mBalance;

    public static void launch(Context context) {
        Intent recharge = new Intent(context, MyWalletActivity.class);
        context.startActivity(recharge);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_my_wallet;
    }

    @Override
    public void initView() {
        tvTitle.setText("我的钱包");
    }

    @Override
    public void initData() {
        EventBus.getDefault().register(this);
        findWallet();
    }

    @Override
    public void resume() {
        // Status 1 turns the deposit row into a static label: the tip text changes, the arrow is
        // hidden but keeps its space (INVISIBLE, not GONE), and the disabled row no longer passes
        // taps to PrepaidDepositActivity.
        if (UserDataUtil.getUser().getStatus() == 1) {
            tvTips.setText("已充押金");
            ivView.setVisibility(View.INVISIBLE);
            llytPrepaidDeposit.setEnabled(false);
        }
    }

    @Override
    public void destroy() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus calls methods with this name on the main thread, which is why the view can be
     * updated here; other types, or an event with refresh false, are ignored.
     */
    public void onEventMainThread(IsRefreshEvent event) {
        if (TextUtils.equals(event.getType(), "wallet") && event.isRefresh()) {
            findWallet();
        }
    }

    @OnClick({R.id.ivLeft, R.id.llytMyWalletdetail, R.id.llytRecharge, R.id.llytReturnDeposit, R.id.llytPrepaidDeposit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivLeft:
                finish();
                break;
            case R.id.llytRecharge:
                MyWalletRechargeActivity.launch(mActivity);
                break;
            case R.id.llytPrepaidDeposit:
                PrepaidDepositActivity.launch(mActivity);
                break;
            case R.id.llytReturnDeposit:
                ReturnDepositActivity.launch(mActivity);
                break;
            case R.id.llytMyWalletdetail:
                MyWalletDetailActivity.launch(mActivity);
                break;
        }
    }

    /**
     * @Description:查看余额
     */
    private void findWallet() {
        // When offline, the user gets a toast and no request is sent, so the balance view keeps
        // its previous text.
        if (!NetUtil.isConnected(mActivity)) {
            ToastUtil.showShort(mActivity, "当前网络不可用，请稍后再试");
            return;
        }

        String url = "https://bike.example:9527//wallet/find";
        HashMap<String, String> params = new HashMap<>();
        params.put("token", UserDataUtil.getUser().getToken());
        HttpUtil.doPost(url, params, new JsonCallBack() {
            @Override
            public void onSuccess(String json) {
                BaseDataEntity entity = JsonMananger.jsonToBean(json, BaseDataEntity.class);
                // Only code 0 updates the screen; a null parse result or any other code is ignored
                // silently. Appending "" turns the data object into text, so a null data would
                // show as "null".
                if (entity != null && entity.getCode() == 0) {
                    mBalance = entity.getData() + "";
                    tvMyWallet.setText(entity.getData() + "");
                }
            }

            @Override
            public void onFailed(Exception ex) {
                ToastUtil.showShort(mActivity, "服务器无响应，请稍后再试");
                mLoadingDialog.cancel();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // findRequiredView throws for a missing id, so the layout must already be set as the
        // content view when this binds.
        ButterKnife.bind(this);
    }

}
