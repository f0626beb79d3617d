/*
 * Runs a phone-plus-SMS-code login screen. initView and initData set the title, start with the
 * code button locked, create a 60-second TimeCount and watch the phone field to unlock the button
 * at 11 characters. onClick routes taps: getCode validates the phone and posts it, starting the
 * countdown when the server returns code 0. login validates the phone and code and posts them. On
 * code 0 it broadcasts a refresh event, stores the user with its token, opens a deposit or center
 * screen by status, and finishes. The code button's clickable flag and background are always
 * changed together by the watcher, onClick, the request callbacks and the timer.
 */
package com.norrinor.bike.activity;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.norrinor.bike.R;
import com.norrinor.bike.base.BaseActivity;
import com.norrinor.bike.config.UserDataUtil;
import com.norrinor.bike.config.UserInfoEntity;
import com.norrinor.bike.entity.BaseEntity;
import com.norrinor.bike.entity.LoginEntity;
import com.norrinor.bike.event.IsRefreshEvent;
import com.norrinor.library.parse.JsonCallBack;
import com.norrinor.library.parse.JsonMananger;
import com.norrinor.library.tools.HttpUtil;
import com.norrinor.library.tools.NetUtil;
import com.norrinor.library.tools.ToastUtil;
import com.norrinor.library.tools.ValidateUtil;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

public class LoginActivity extends BaseActivity {

    @Bind(R.id.etPhone)
    EditText etPhone;
    @Bind(R.id.etCode)
    EditText etCode;
    @Bind(R.id.btnGetCode)
    Button btnGetCode;
    @Bind(R.id.tvTitle)
    TextView tvTitle;

    /**
     * Holds the trimmed phone from the latest getCode or login call; login's success callback
     * stores this value as the user's phone.
     */
    private String mPhone;
    private String mCode;

    /**
     * Created in initData; destroy calls cancel on it, so destroy assumes initData has already
     * run.
     */
    private TimeCount time;

    /**
     * 用于启动LoginActivity
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_login;
    }

    @Override
    public void initView() {
        tvTitle.setText("登录");
        // The phone field starts empty, so the button starts locked until the watcher sees 11
        // characters.
        btnGetCode.setClickable(false);
    }

    @Override
    public void initData() {
        // 60,000 ms total with a tick every 1,000 ms; onTick shows whole seconds left and onFinish
        // unlocks the button.
        time = new TimeCount(60000, 1000);//构造CountDownTimer对象
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the length is checked here, so 11 characters of any kind unlock the button;
                // the real format check is ValidateUtil in getCode. A 12th character locks the
                // button again.
                if (s.length() == 11) {
                    btnGetCode.setClickable(true);
                    btnGetCode.setBackground(getResources().getDrawable(R.drawable.shape_orange_code));
                } else {
                    btnGetCode.setClickable(false);
                    btnGetCode.setBackground(getResources().getDrawable(R.drawable.shape_white_login_code));
                }
            }
        });
    }

    @Override
    public void resume() {
    }

    @Override
    public void destroy() {
        // Stops pending ticks so onTick and onFinish no longer update the button after the screen
        // is destroyed.
        time.cancel();
    }

    @OnClick({R.id.ivLeft, R.id.btnGetCode, R.id.btnLogin, R.id.tvProtocol})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivLeft:
                //返回
                finish();
                break;
            case R.id.btnGetCode:
                //获取验证码
                btnGetCode.setClickable(false);
                btnGetCode.setBackground(getResources().getDrawable(R.drawable.shape_white_login_code));
                getCode();
                break;
            case R.id.btnLogin:
                //登录
                mLoadingDialog.show(mActivity, "正在登录");
                login();
                break;
            case R.id.tvProtocol:
                //服务协议
                ProtocolActivity.launch(mActivity);
                break;
        }
    }

    /**
     * 获取验证码
     */
    private void getCode() {
        mPhone = etPhone.getText().toString().trim();

        //手机号空验证
        if (TextUtils.isEmpty(mPhone)) {
            mLoadingDialog.cancel();
            btnGetCode.setClickable(true);
            btnGetCode.setBackground(getResources().getDrawable(R.drawable.shape_orange_code));
            ToastUtil.showShort(mActivity, "请输入账号");
            return;
        }

        //手机号正则验证
        if (!ValidateUtil.isMobilePhone(mPhone)) {
            mLoadingDialog.cancel();
            btnGetCode.setClickable(true);
            btnGetCode.setBackground(getResources().getDrawable(R.drawable.shape_orange_code));
            ToastUtil.showShort(mActivity, "请输入正确的手机号");
            return;
        }

        //网络检测
        if (!NetUtil.isConnected(mActivity)) {
            mLoadingDialog.cancel();
            btnGetCode.setClickable(true);
            btnGetCode.setBackground(getResources().getDrawable(R.drawable.shape_orange_code));
            ToastUtil.showShort(mActivity, "当前网络不可用，请稍后再试");
            return;
        }

        String url = "https://api.example:9527//user/code";
        HashMap<String, String> params = new HashMap<>();
        params.put("phone", mPhone);

        HttpUtil.doPost(url, params, new JsonCallBack() {

            @Override
            public void onFailed(Exception e) {
                ToastUtil.showShort(mActivity, "服务器无响应，请稍后再试");
                btnGetCode.setClickable(true);
                btnGetCode.setBackground(getResources().getDrawable(R.drawable.shape_orange_code));
                mLoadingDialog.cancel();
            }

            @Override
            public void onSuccess(String result) {
                mLoadingDialog.cancel();
                // A null bean is handled like a server that did not answer.
                BaseEntity response = JsonMananger.jsonToBean(result, BaseEntity.class);
                if (response != null) {
                    ToastUtil.showShort(mActivity, response.getMessage());
                    // Code 0 starts the countdown and returns early, skipping the unlock below, so
                    // the timer alone controls the button until onFinish. Any other code falls
                    // through and unlocks it.
                    if (response.getCode() == 0) {
                        time.start();
                        return;
                    }
                } else {
                    ToastUtil.showShort(mActivity, "服务器无响应，请稍后再试");
                }
                btnGetCode.setClickable(true);
                btnGetCode.setBackground(getResources().getDrawable(R.drawable.shape_orange_code));
            }
        });
    }

    /**
     * 登录请求
     */
    private void login() {
        mPhone = etPhone.getText().toString().trim();
        mCode = etCode.getText().toString().trim();

        //手机号空验证
        if (TextUtils.isEmpty(mPhone)) {
            mLoadingDialog.cancel();
            ToastUtil.showShort(mActivity, "请输入账号");
            return;
        }

        //手机号正则验证
        if (!ValidateUtil.isMobilePhone(mPhone)) {
            mLoadingDialog.cancel();
            ToastUtil.showShort(mActivity, "请输入正确的手机号");
            return;
        }

        //验证码空验证
        if (TextUtils.isEmpty(mCode)) {
            mLoadingDialog.cancel();
            ToastUtil.showShort(mActivity, "请输入验证码");
            return;
        }

        //网络检测
        if (!NetUtil.isConnected(mActivity)) {
            mLoadingDialog.cancel();
            ToastUtil.showShort(mActivity, "当前网络不可用，请稍后再试");
            return;
        }

        String url = "https://api.example:9527/user/register";
        HashMap<String, String> params = new HashMap<>();
        params.put("phone", mPhone);
        params.put("code", mCode);

        HttpUtil.doPost(url, params, new JsonCallBack() {

            @Override
            public void onFailed(Exception e) {
                ToastUtil.showShort(mActivity, "服务器无响应，请稍后再试");
                mLoadingDialog.cancel();
            }

            @Override
            public void onSuccess(String result) {
                mLoadingDialog.cancel();
                LoginEntity response = JsonMananger.jsonToBean(result, LoginEntity.class);
                if (response != null) {
                    // Only code 0 logs in; any other code shows the server message. A null bean
                    // shows nothing beyond the dialog already canceled.
                    if (response.getCode() == 0) {
                        // Posts an IsRefreshEvent carrying true and "login" so subscribers can
                        // react to the new login.
                        EventBus.getDefault().post(new IsRefreshEvent(true, "login"));
                        //保存用户信息
                        UserInfoEntity user = response.getData().getUser();
                        user.setLogin(true);
                        user.setPhone(mPhone);
                        user.setToken(response.getData().getToken());
                        UserDataUtil.updateUserInfo(user);
                        ToastUtil.showShort(mActivity, "登录成功");
                        // Status 0 opens PrepaidDepositActivity; any other status opens
                        // MyCenterActivity. In either case finish then removes the login screen.
                        if (response.getData().getUser().getStatus() == 0) {
                        //未缴纳预存款
                            PrepaidDepositActivity.launch(mActivity);
                        } else {
                        //已缴纳预存款
                            MyCenterActivity.launch(mActivity);
                        }
                        finish();
                    } else {
                        ToastUtil.showShort(mActivity, response.getMessage());
                    }
                }
            }
        });
    }

    /**
     * A non-static inner class, so its callbacks can reach btnGetCode and getResources of the
     * enclosing activity.
     */
    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            // The text changes to a resend label; the watcher never resets it, so it stays until
            // the next tick overwrites it.
            btnGetCode.setText("重新发送");
            btnGetCode.setClickable(true);
            btnGetCode.setBackground(getResources().getDrawable(R.drawable.shape_orange_code));
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            btnGetCode.setClickable(false);
            // Each tick locks the button and greys it, so it stays locked for the whole countdown.
            // Integer division gives the label: 59,400 ms left shows "59秒".
            btnGetCode.setText(millisUntilFinished / 1000 + "秒");
            btnGetCode.setBackground(getResources().getDrawable(R.drawable.shape_white_login_code));
        }
    }
}
