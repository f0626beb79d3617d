/*
 * Verifies the current phone number with an SMS code before the number can be changed. initView
 * shows the stored phone, and initData creates a 60-second countdown. The get-code button requests
 * a code for the stored phone, and a successful request starts the countdown, which locks the
 * button and shows the remaining seconds until it unlocks again. The confirm button shows a
 * loading dialog and runs checkPhone, which posts the token and the entered code; on success it
 * opens MyAlterPhoneActivity and closes this screen.
 */
package com.norrinor.bike.activity;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.norrinor.bike.R;
import com.norrinor.bike.base.BaseActivity;
import com.norrinor.bike.config.UserDataUtil;
import com.norrinor.bike.entity.BaseEntity;
import com.norrinor.library.parse.JsonCallBack;
import com.norrinor.library.parse.JsonMananger;
import com.norrinor.library.tools.HttpUtil;
import com.norrinor.library.tools.NetUtil;
import com.norrinor.library.tools.ToastUtil;

import java.util.HashMap;

public class MyCheckPhoneActivity extends BaseActivity {

    @Bind(R.id.tvTitle)
    TextView tvTitle;
    @Bind(R.id.tvMytel)
    TextView tvMytel;
    @Bind(R.id.etCode)
    EditText etCode;
    @Bind(R.id.btnGetCode)
    Button btnGetCode;

    /**
     * Created in initData, started only after a successful code request, and cancelled in destroy
     * so it stops updating the button once the screen is gone.
     */
    private TimeCount time;
    private String mCode;

    public static void launch(Context context) {
        Intent intent = new Intent(context, MyCheckPhoneActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_my_check_phone;
    }

    @Override
    public void initView() {
        tvTitle.setText("验证手机");
        tvMytel.setText("当前手机号：" + UserDataUtil.getUser().getPhone());
    }

    @Override
    public void initData() {
        // 60000 ms total with 1000 ms ticks gives about sixty one-second updates.
        time = new TimeCount(60000, 1000);

    }

    @Override
    public void resume() {

    }

    @Override
    public void destroy() {
        time.cancel();
    }


    @OnClick({R.id.ivLeft, R.id.btnLogin, R.id.btnGetCode})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivLeft:
                finish();
                break;
            case R.id.btnGetCode:
                //获取验证码
                getCode();
                break;
            case R.id.btnLogin:
                //验证当前手机号
                mLoadingDialog.show(mActivity, "正在验证");
                checkPhone();
                break;
            default:
                break;
        }
    }

    /**
     * 获取验证码
     */
    private void getCode() {
        if (!NetUtil.isConnected(mActivity)) {
            mLoadingDialog.cancel();
            ToastUtil.showShort(mActivity, "当前网络不可用，请稍后再试");
        } else {
            String url = "https://bike.example:9527//user/code";
            HashMap<String, String> params = new HashMap<>();
            params.put("phone", UserDataUtil.getUser().getPhone());
            HttpUtil.doPost(url, params, new JsonCallBack() {
                @Override
                public void onSuccess(String result) {
                    mLoadingDialog.cancel();
                    BaseEntity response = JsonMananger.jsonToBean(result, BaseEntity.class);
                    if (response != null) {
                        // The server's message is shown whatever the code is, but only code 0
                        // starts the countdown, so a rejected request leaves the button usable.
                        ToastUtil.showShort(mActivity, response.getMessage());
                        if (response.getCode() == 0) {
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
     * 验证当前手机号
     */
    private void checkPhone() {
        // Input is trimmed, so a code made only of spaces counts as empty.
        mCode = etCode.getText().toString().trim();
        if (TextUtils.isEmpty(mCode)) {
            mLoadingDialog.cancel();
            ToastUtil.showShort(mActivity, "请输入验证码");
        } else if (!NetUtil.isConnected(mActivity)) {
            mLoadingDialog.cancel();
            ToastUtil.showShort(mActivity, "当前网络不可用，请稍后再试");
        } else {
            String url = "https://bike.example:9527/user/nowPhone";
            HashMap<String, String> params = new HashMap<>();
            params.put("token", UserDataUtil.getUser().getToken());
            params.put("code", mCode);
            HttpUtil.doPost(url, params, new JsonCallBack() {
                @Override
                public void onSuccess(String result) {
                    mLoadingDialog.cancel();
                    BaseEntity response = JsonMananger.jsonToBean(result, BaseEntity.class);
                    if (response != null) {
                        // On success the change-phone screen opens and this one finishes, so Back
                        // does not return to verification.
                        if (response.getCode() == 0) {
                            ToastUtil.showShort(mActivity, "验证成功");
                            MyAlterPhoneActivity.launch(mActivity);
                            finish();
                        } else {
                            ToastUtil.showShort(mActivity, response.getMessage());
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
    /*
    * 定义一个倒计时的内部类
    */

    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        /**
         * Restores the button when the countdown ends so another code can be requested.
         */
        @Override
        public void onFinish() {//计时完毕时触发
            btnGetCode.setText("重新发送");
            btnGetCode.setClickable(true);
            btnGetCode.setBackground(getResources().getDrawable(R.drawable.shape_orange_code));
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            // Each tick keeps the button locked and shows whole seconds left; integer division
            // truncates, so 59400 ms shows "59秒".
            btnGetCode.setClickable(false);
            btnGetCode.setText(millisUntilFinished / 1000 + "秒");
            btnGetCode.setBackground(getResources().getDrawable(R.drawable.shape_white_login_code));
        }
    }
}
