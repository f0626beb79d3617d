/*
 * Lets the user submit a real name and ID number for identity verification and shows the outcome.
 * A tap on btnLogin disables it and calls checkIdentity, which checks the input and connectivity,
 * then posts the token, name and ID number to the identity endpoint. On a parsed response the flag
 * field records success (0) or failure (1), and a popup reflecting flag appears. The three-second
 * TimeCount then either opens MyCenterActivity and closes this screen or re-enables the button,
 * and in both cases dismisses the popup.
 */
package com.norrinor.bike.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.norrinor.bike.R;
import com.norrinor.bike.base.BaseActivity;
import com.norrinor.bike.config.UserDataUtil;
import com.norrinor.bike.config.UserInfoEntity;
import com.norrinor.bike.entity.BaseEntity;
import com.norrinor.library.parse.JsonCallBack;
import com.norrinor.library.parse.JsonMananger;
import com.norrinor.library.tools.HttpUtil;
import com.norrinor.library.tools.NetUtil;
import com.norrinor.library.tools.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class AuthenticationActivity extends BaseActivity {
    @Bind(R.id.tvTitle)
    TextView tvTitle;
    @Bind(R.id.etRealName)
    EditText etRealName;
    @Bind(R.id.etRealNumber)
    EditText etRealNumber;
    @Bind(R.id.btnLogin)
    Button btnLogin;
    private PopupWindow mPopWindow;
    private TimeCount time;
    /**
     * 0 means verification succeeded and 1 means it failed; initPopupWindow and TimeCount.onFinish
     * both read it, so it must be set before either runs.
     */
    private int flag;
    private String mRealName;
    private String mRealNumber;

    public static void launch(Context ctx) {
        Intent intent = new Intent(ctx, AuthenticationActivity.class);
        ctx.startActivity(intent);
    }
    @Override
    public int bindLayout() {
        return R.layout.activity_authentication;
    }

    @Override
    public void initView() {
        tvTitle.setText("实名验证");
    }

    @Override
    public void initData() {
        // 3000 ms total with 1000 ms ticks: onTick fires but does nothing, and onFinish runs about
        // three seconds after start, which is how long the result popup stays up.
        time = new TimeCount(3000, 1000);
    }

    @Override
    public void resume() {

    }

    @Override
    public void destroy() {
        // Cancelling stops a pending onFinish from launching a screen or touching the popup after
        // this activity is gone.
        time.cancel();
    }

    @OnClick({R.id.ivLeft, R.id.btnLogin, R.id.llytScanVerification})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llytScanVerification:
                ScanVerificationActivity.launch(mActivity);
                break;
            case R.id.btnLogin:
                // Disabled here to block duplicate submissions; every path in checkIdentity
                // re-enables it except a successful verification, where the timer finishes the
                // activity instead.
                btnLogin.setClickable(false);
                checkIdentity();
                break;
            case R.id.ivLeft:
                finish();
                break;
        }
    }

    private void initPopupWindow() {
        View contentView = LayoutInflater.from(mActivity).inflate(
                R.layout.view_check_state, null);

        mPopWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A non-null background together with setOutsideTouchable lets a touch outside the popup
        // dismiss it; the true constructor argument makes it focusable.
        mPopWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopWindow.setOutsideTouchable(true);
        mPopWindow.setContentView(contentView);

        mPopWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        TextView tvState = (TextView) contentView.findViewById(R.id.tvState);
        ImageView ivState = (ImageView) contentView.findViewById(R.id.ivState);

        // Reads flag as set by the response handler just before this call; any nonzero value shows
        // the failure state.
        if (flag == 0) {
            ivState.setImageResource(R.mipmap.happy);
            tvState.setText("身份实名验证完成!");
        } else {
            ivState.setImageResource(R.mipmap.unhappy);
            tvState.setText("身份实名验证失败!");
        }
    }

    private void checkIdentity() {
        mRealName = etRealName.getText().toString().trim();
        mRealNumber = etRealNumber.getText().toString().trim();
        // Checks run in the order name, ID number, network, so an empty name is reported even when
        // the ID is also empty; each early return restores the button.
        if (TextUtils.isEmpty(mRealName)) {
            mLoadingDialog.cancel();
            ToastUtil.showShort(mActivity, "请输入真实姓名");
            btnLogin.setClickable(true);
            return;
        }
        if (TextUtils.isEmpty(mRealNumber)) {
            mLoadingDialog.cancel();
            ToastUtil.showShort(mActivity, "请输入身份证信息");
            btnLogin.setClickable(true);
            return;

        }
        if (!NetUtil.isConnected(mActivity)) {
            mLoadingDialog.cancel();
            ToastUtil.showShort(mActivity, "当前网络不可用，请稍后再试");
            btnLogin.setClickable(true);
            return;
        }
        String url = "https://bike-server.example:9527//user/identity";
        HashMap<String, String> params = new HashMap<>();
        // The stored user's token identifies the caller; the name and ID are sent trimmed.
        params.put("token", UserDataUtil.getUser().getToken());
        params.put("name", mRealName);
        params.put("idNum", mRealNumber);

        HttpUtil.doPost(url, params, new JsonCallBack() {
            @Override
            public void onSuccess(String result) {

                mLoadingDialog.cancel();
                BaseEntity entity = JsonMananger.jsonToBean(result, BaseEntity.class);
                if (entity != null) {
                    // A code of 0 counts as verified: the cached user gets idStatus 1 and is saved
                    // back through UserDataUtil.
                    if (entity.getCode() == 0) {
                        flag = 0;
                        UserInfoEntity user = UserDataUtil.getUser();
                        user.setIdStatus(1);
                        UserDataUtil.updateUserInfo(user);
                    } else {
                        flag = 1;
                    }
                    // The timer starts before the popup is built, which works because onFinish,
                    // the only place that dismisses mPopWindow, runs three seconds later.
                    time.start();

                    initPopupWindow();

                } else {
                    // A response that cannot be parsed shows no popup and starts no timer, so the
                    // button must be re-enabled here.
                    btnLogin.setClickable(true);
                    ToastUtil.showShort(mActivity, "服务器无响应，请稍后再试");
                }
            }

            @Override
            public void onFailed(Exception e) {
                btnLogin.setClickable(true);
                ToastUtil.showShort(mActivity, "服务器无响应，请稍后再试");
                mLoadingDialog.cancel();
            }
        });
    }
    /**
     * Posts the token and a bike id to the appointment endpoint. On a parsed response it runs the
     * same flag, timer and popup sequence as checkIdentity, and it shows the server's message when
     * the code is nonzero.
     */
    private void yuyue() {
        if (!NetUtil.isConnected(mActivity)) {
            ToastUtil.showShort(mActivity, "当前网络不给力，请稍后再试");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("token", UserDataUtil.getUser().getToken());
        params.put("bikeId", "1");
        HttpUtil.doPost("https://bike-server.example:9527//appo/add", params, new JsonCallBack() {
            @Override
            public void onSuccess(String result) {
                BaseEntity entity = JsonMananger.jsonToBean(result, BaseEntity.class);
                if (entity != null) {
                    if (entity.getCode() == 0) {
                        flag = 0;
                        ToastUtil.showShort(mActivity, "认证通过");
                    } else {
                        flag = 1;
                        ToastUtil.showShort(mActivity, entity.getMessage());
                    }
                    time.start();
                    initPopupWindow();
                }
            }

            @Override
            public void onFailed(Exception e) {
                ToastUtil.showShort(mActivity, "服务器无响应，请稍后再试");

            }
        });
    }

    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Example: after a response with code 0, about three seconds later the center screen
            // opens and this activity finishes; with any other code the user stays here, with
            // btnLogin clickable again to retry.
            if (flag == 0) {
                MyCenterActivity.launch(mActivity);
                finish();
            } else {
                btnLogin.setClickable(true);
            }
            mPopWindow.dismiss();
        }

				/**
				 * 时间一直再改变
				 *
				 * @param millisUntilFinished 剩余时间
				 */
        @Override
        public void onTick(long millisUntilFinished) {

        }
    }
}
