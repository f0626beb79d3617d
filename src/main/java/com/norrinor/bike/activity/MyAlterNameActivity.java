/*
 * Lets the user change their nickname. initView shows the stored nickname or a placeholder.
 * Tapping tvRight disables it and calls alterName, which checks the trimmed input and network,
 * then posts the token, new nickname and an img value. Code 0 saves the nickname locally and
 * finishes. Code 1 clears stored user data, calls ActivityCollector.finishAll and opens
 * LoginActivity. Every other outcome shows a message and re-enables tvRight for another try.
 */
package com.norrinor.bike.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.norrinor.bike.R;
import com.norrinor.bike.base.ActivityCollector;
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

public class MyAlterNameActivity extends BaseActivity {

    @Bind(R.id.tvTitle)
    TextView tvTitle;
    @Bind(R.id.tvRight)
    TextView tvRight;
    @Bind(R.id.tvUsername)
    TextView tvUsername;
    @Bind(R.id.edtTxtUserName)
    EditText edtTxtUserName;
    /**
     * Set by alterName before the request; the success callback writes this same value into the
     * stored user.
     */
    private String mName;

    /**
     * 用于启动MyAlterNameActivity
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, MyAlterNameActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_my_alter_name;
    }

    @Override
    public void initView() {
        tvTitle.setText("修改用户名");
        tvRight.setText("保存");
        //设置用户名显示
        if (!TextUtils.isEmpty(UserDataUtil.getUser().getNickname())) {
            tvUsername.setText(UserDataUtil.getUser().getNickname());
        } else {
            tvUsername.setText("未设置");
        }
    }

    @Override
    public void initData() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void destroy() {
    }

    @OnClick({R.id.ivLeft, R.id.tvRight})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivLeft:
                //返回
                finish();
                break;
            case R.id.tvRight:
                //保存
                tvRight.setEnabled(false);
                alterName();
                break;
        }
    }

    /**
     * 修改昵称请求
     */
    private void alterName(){
        mName = edtTxtUserName.getText().toString().trim();
        if (TextUtils.isEmpty(mName)) {
            ToastUtil.showShort(mActivity, "请输入昵称");
            tvRight.setEnabled(true);
            return;
        }
        //检查网络状态
        if (!NetUtil.isConnected(mActivity)) {
            ToastUtil.showShort(mActivity, "当前网络不给力，请稍后再试");
            tvRight.setEnabled(true);
            return;
        }
        Map<String, String> params = new HashMap<>();
        // The token comes from the stored user, so the request relies on a prior login having
        // saved one.
        params.put("token", UserDataUtil.getUser().getToken());
        params.put("nickname", mName);
        params.put("img", "");
        String url = "https://api.example:9527/user/update";
        HttpUtil.doPost(url, params, new JsonCallBack() {
            @Override
            public void onSuccess(String result) {
                BaseEntity response = JsonMananger.jsonToBean(result, BaseEntity.class);
                if (response != null) {
                    if (response.getCode() == 0) {
                        // Re-reads the stored user and changes only its nickname before writing it
                        // back, so the token and other fields are kept.
                        UserInfoEntity user =  UserDataUtil.getUser();
                        user.setNickname(mName);
                        UserDataUtil.updateUserInfo(user);
                        ToastUtil.showShort(mActivity, "修改成功");
                        finish();
                    } else if (response.getCode() == 1) {
                    //已过期,重新登录
                        ToastUtil.showShort(mActivity, "用户登录信息已过期，请重新登录");
                        // Stored user data is cleared before finishAll and LoginActivity.launch;
                        // tvRight is not re-enabled on this path.
                        UserDataUtil.clearUserInfo();
                        ActivityCollector.finishAll();
                        LoginActivity.launch(mActivity);
                    } else {
                        ToastUtil.showShort(mActivity, response.getMessage());
                        tvRight.setEnabled(true);
                    }
                } else {
                    ToastUtil.showShort(mActivity, "服务器无响应，请稍后再试");
                    tvRight.setEnabled(true);
                }
            }

            @Override
            public void onFailed(Exception e) {
                // A transport failure re-enables tvRight so the user can retry the save.
                ToastUtil.showShort(mActivity, "服务器无响应，请稍后再试");
                tvRight.setEnabled(true);
            }
        });
    }
}
