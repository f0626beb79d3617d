/*
 * Lets a signed-in user switch the account to a new phone number through two server steps. Tapping
 * the code button checks the name, ID number and phone locally. It then asks the server, with the
 * user's token, whether the phone is acceptable, and only on code 0 requests a verification code
 * and starts a 60-second countdown on the button. Submitting repeats the checks, adds the code and
 * posts all fields; on success it writes the new phone into the stored user record and closes. The
 * m-prefixed fields carry the trimmed inputs from the checks into the request callbacks.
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
import com.norrinor.library.parse.JsonCallBack;
import com.norrinor.library.parse.JsonMananger;
import com.norrinor.library.tools.HttpUtil;
import com.norrinor.library.tools.NetUtil;
import com.norrinor.library.tools.ToastUtil;
import com.norrinor.library.tools.ValidateUtil;

import java.util.HashMap;

/**
 * 描述:  修改手机号
 */
public class MyAlterPhoneActivity extends BaseActivity {

    @Bind(R.id.tvTitle)
    TextView tvTitle;
    @Bind(R.id.etPhone)
    EditText etPhone;
    @Bind(R.id.etCode)
    EditText etCode;
    @Bind(R.id.btnGetCode)
    Button btnGetCode;
    @Bind(R.id.btnLogin)
    Button btnLogin;
    @Bind(R.id.etRealName)
    EditText etRealName;
    @Bind(R.id.etRealNumber)
    EditText etRealNumber;

    /**
     * Filled from trimmed field text by checkPhone or alterPhone just before a request. getCode
     * reads mPhone, so it sends the number checked by the preceding checkPhone call.
     */
    private String mPhone, mCode, mRealName, mRealNumber;

    /**
     * Created in initData and cancelled in destroy, so destroy depends on initData having run
     * first.
     */
    private TimeCount time; // 倒计时

    /**
     * No extras are put on the intent; the screen reads the current user through UserDataUtil when
     * it sends requests.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, MyAlterPhoneActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_my_alter_phone;
    }

    @Override
    public void initView() {
        tvTitle.setText("更改手机号");
        etPhone.setHint("输入新的手机号");
        btnLogin.setText("提交");
    }

    @Override
    public void initData() {
        // 60000 ms in total with a 1000 ms step gives about sixty ticks, each showing the
        // remaining whole seconds on the code button.
        time = new TimeCount(60000, 1000);
        etPhone.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the length is checked here, not the format. A tenth character leaves the
                // button disabled, the eleventh enables it, and deleting one disables it again.
                int length = s.length();
                if (length == 11) {
                    // 按钮可以点击
                    btnGetCode.setClickable(true);
                    btnGetCode.setBackground(getResources().getDrawable(R.drawable.shape_orange_code));
                } else {// 按钮不可点击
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
        // Stops the countdown so onTick and onFinish no longer touch the button once the activity
        // is being destroyed.
        time.cancel();
    }

    @OnClick({R.id.btnLogin, R.id.ivLeft, R.id.btnGetCode})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivLeft:
                finish();
                break;
            case R.id.btnGetCode:
                // Locked before validation so a second tap cannot start another request; each
                // failure branch in checkPhone and its failure callback unlock it again.
                btnGetCode.setClickable(false);
                checkPhone();
                break;
            case R.id.btnLogin:
                // Shown before alterPhone runs; every branch there, including both request
                // callbacks, cancels it.
                mLoadingDialog.show(mActivity, "正在修改");
                alterPhone();
                break;
        }
    }

    /**
     * 判断用户输入信息
     */
    private void checkPhone() {
        mRealName = etRealName.getText().toString().trim();
        mRealNumber = etRealNumber.getText().toString().trim();
        mPhone = etPhone.getText().toString().trim();
        // Checks run in order and stop at the first failure, so one toast appears; for example, an
        // empty name is reported even if the phone is empty too.
        if (TextUtils.isEmpty(mRealName)) {//  判断真实姓名是否为空
            mLoadingDialog.cancel();
            ToastUtil.showShort(mActivity, "请输入真实姓名");
            btnGetCode.setClickable(true);
        } else if (TextUtils.isEmpty(mRealNumber)) {//  判断身份证号码是否为空
            mLoadingDialog.cancel();
            ToastUtil.showShort(mActivity, "请输入身份证信息");
            btnGetCode.setClickable(true);
        } else if (TextUtils.isEmpty(mPhone)) {//  判断电话号码是否为空
            mLoadingDialog.cancel();
            btnGetCode.setClickable(true);
            ToastUtil.showShort(mActivity, "请输入账号");
        } else if (!(ValidateUtil.isMobilePhone(mPhone))) {
            mLoadingDialog.cancel();
            btnGetCode.setClickable(true);
            ToastUtil.showShort(mActivity, "请输入正确的手机号");
        } else if (!NetUtil.isConnected(mActivity)) {//  判断网络是否可用
            mLoadingDialog.cancel();
            btnGetCode.setClickable(true);
            ToastUtil.showShort(mActivity, "当前网络不可用，请稍后再试");
        } else {
            // This request sends the session token with the new phone. Result code 0 is taken as
            // approval to request a verification code; any other code shows the server's message.
            String url = "https://bike.example:9527//user/phoneok";
            HashMap<String, String> params = new HashMap<>();
            params.put("token", UserDataUtil.getUser().getToken());
            params.put("phone", mPhone);
            HttpUtil.doPost(url, params, new JsonCallBack() {
                @Override
                public void onSuccess(String result) {
                    mLoadingDialog.cancel();
                    BaseEntity mBaseEntity = JsonMananger.jsonToBean(result, BaseEntity.class);
                    if (mBaseEntity != null) {
                        // Unlocked once any parsed reply arrives; if getCode then succeeds, the
                        // countdown's ticks lock the button again.
                        btnGetCode.setClickable(true);
                        if (mBaseEntity.getCode() == 0) {
                            getCode();
                        } else {
                            ToastUtil.showShort(mActivity, mBaseEntity.getMessage());
                        }
                    }
                }

                @Override
                public void onFailed(Exception e) {
                    ToastUtil.showShort(mActivity, "服务器无响应，请稍后再试");
                    btnGetCode.setClickable(true);
                    mLoadingDialog.cancel();
                }
            });
        }
    }

    /**
     * 获取验证码
     */
    private void getCode() {
        // Reached only from the checkPhone success path, so mPhone already holds a validated
        // number; this request sends the phone alone, without the token.
        if (!NetUtil.isConnected(mActivity)) {// 判断网络是否连接
            mLoadingDialog.cancel();
            ToastUtil.showShort(mActivity, "当前网络不可用，请稍后再试");
        } else {
            String url = "https://bike.example:9527//user/code";
            HashMap<String, String> params = new HashMap<>();
            params.put("phone", mPhone);
            HttpUtil.doPost(url, params, new JsonCallBack() {
                @Override
                public void onSuccess(String result) {
                    mLoadingDialog.cancel();
                    BaseEntity mBaseEntity = JsonMananger.jsonToBean(result, BaseEntity.class);
                    if (mBaseEntity != null) {
                        // The server's message is shown whatever the result, but the countdown
                        // starts only on code 0.
                        ToastUtil.showShort(mActivity, mBaseEntity.getMessage());
                        if (mBaseEntity.getCode() == 0) {
                            time.start();
                        }
                    }
                }

                @Override
                public void onFailed(Exception e) {
                    ToastUtil.showShort(mActivity, "服务器无响应，请稍后再试");
                    mLoadingDialog.cancel();
                }
            });
        }
    }

    /**
     * 修改手机号
     */
    private void alterPhone() {
        mRealName = etRealName.getText().toString().trim();
        mRealNumber = etRealNumber.getText().toString().trim();
        mPhone = etPhone.getText().toString().trim();
        // All fields are read again at submit time, so any edits made after the code was requested
        // are what get sent.
        mCode = etCode.getText().toString().trim();
        if (TextUtils.isEmpty(mRealName)) {//  判断真实姓名是否为空
            mLoadingDialog.cancel();
            ToastUtil.showShort(mActivity, "请输入真实姓名");
            btnLogin.setClickable(true);
        } else if (TextUtils.isEmpty(mRealNumber)) {//  判断身份证号码是否为空
            mLoadingDialog.cancel();
            ToastUtil.showShort(mActivity, "请输入身份证信息");
            btnLogin.setClickable(true);
        } else if (TextUtils.isEmpty(mPhone)) {//  判断电话号码是否为空
            mLoadingDialog.cancel();
            ToastUtil.showShort(mActivity, "请输入账号");
        } else if (!(ValidateUtil.isMobilePhone(mPhone))) {
            mLoadingDialog.cancel();
            ToastUtil.showShort(mActivity, "请输入正确的手机号");
        } else if (TextUtils.isEmpty(mCode)) {//  判断验证码是否为空
            mLoadingDialog.cancel();
            ToastUtil.showShort(mActivity, "请输入验证码");
        } else if (!NetUtil.isConnected(mActivity)) {//  判断网络是否可用
            mLoadingDialog.cancel();
            ToastUtil.showShort(mActivity, "当前网络不可用，请稍后再试");
        } else {
            // Sends the token, name, ID number, new phone and entered code in one request; whether
            // the code matches is decided by the server's reply code.
            String url = "https://bike.example:9527//user/phone";
            HashMap<String, String> params = new HashMap<>();
            params.put("token", UserDataUtil.getUser().getToken());
            params.put("name", mRealName);
            params.put("idNum", mRealNumber);
            params.put("phone", mPhone);
            params.put("code", mCode);
            HttpUtil.doPost(url, params, new JsonCallBack() {
                @Override
                public void onSuccess(String result) {
                    mLoadingDialog.cancel();
                    BaseEntity mBaseEntity = JsonMananger.jsonToBean(result, BaseEntity.class);
                    if (mBaseEntity != null) {
                        if (mBaseEntity.getCode() == 0) {
                            // On code 0 the stored user entity takes the submitted phone and is
                            // written back through updateUserInfo before the screen closes.
                            UserInfoEntity entity = UserDataUtil.getUser();
                            entity.setPhone(mPhone);
                            UserDataUtil.updateUserInfo(entity);
                            ToastUtil.showShort(mActivity, "更换成功");
                            finish();
                        } else {
                            ToastUtil.showShort(mActivity, mBaseEntity.getMessage());
                        }
                    }
                }

                @Override
                public void onFailed(Exception e) {
                    ToastUtil.showShort(mActivity, "服务器无响应，请稍后再试");
                    mLoadingDialog.cancel();
                }
            });
        }
    }

    /* 定义一个倒计时的内部类 */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        // 计时完毕时触发
        @Override
        public void onFinish() {
            // When the countdown ends, the button reads as a resend option, is unlocked and gets
            // the active background again.
            btnGetCode.setText("重新发送");
            btnGetCode.setClickable(true);
            btnGetCode.setBackground(getResources().getDrawable(R.drawable.shape_orange_code));
        }

        // 计时过程中触发
        @Override
        public void onTick(long millisUntilFinished) {
            // The button is locked again on every tick, so it stays disabled for the whole
            // countdown.
            btnGetCode.setClickable(false);
            // Integer division drops the remainder; for example, 42,700 ms left shows "42秒".
            btnGetCode.setText(millisUntilFinished / 1000 + "秒");
            btnGetCode.setBackground(getResources().getDrawable(R.drawable.shape_white_login_code));
        }
    }
}
