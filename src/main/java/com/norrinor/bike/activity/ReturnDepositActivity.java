/*
 * Lets a user ask for a deposit refund by WX or ZFB. A radio group sets mPayType and shows the ZFB
 * account panel only when ZFB is chosen. For ZFB, the confirm button requires an account and a
 * real name, then every submission passes a confirmation dialog whose positive button calls
 * pledgeBack. pledgeBack posts the type, sending the account and name only for ZFB.
 */
package com.norrinor.bike.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.norrinor.bike.R;
import com.norrinor.bike.base.BaseActivity;
import com.norrinor.bike.config.UserDataUtil;
import com.norrinor.bike.dialog.AlertDialog;
import com.norrinor.bike.entity.BaseEntity;
import com.norrinor.library.parse.JsonCallBack;
import com.norrinor.library.parse.JsonMananger;
import com.norrinor.library.tools.HttpUtil;
import com.norrinor.library.tools.NetUtil;
import com.norrinor.library.tools.ToastUtil;

import java.util.HashMap;

public class ReturnDepositActivity extends BaseActivity {
    // 退款方式：微信 / 支付宝
    private static final int WX = 0;
    private static final int ZFB = 1;

    @Bind(R.id.tvTitle)
    TextView tvTitle;
    @Bind(R.id.rb_wx)
    RadioButton rbWx;
    @Bind(R.id.rb_zfb)
    RadioButton rbZfb;
    @Bind(R.id.rg_type)
    RadioGroup rgType;
    @Bind(R.id.etAccount)
    EditText etAccount;
    @Bind(R.id.etRealName)
    EditText etRealName;
    @Bind(R.id.llytZhifubao)
    LinearLayout llytZhifubao;

    /**
     * WX is 0, the int default, so the type is WX until the radio listener reports a change.
     */
    private int mPayType;
    /**
     * Kept from the last ZFB attempt, but pledgeBack sends it only when the type is ZFB.
     */
    private String mAccount = "";
    private String mRealName = "";

    public static void launch(Context context) {
        Intent intent = new Intent(context, ReturnDepositActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_return_deposit;
    }

    @Override
    public void initView() {
        tvTitle.setText("退还押金");
    }

    @Override
    public void initData() {
        // Sets the type and toggles the ZFB panel; checked ids that match neither button change
        // nothing.
        rgType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == rbWx.getId()) {
                    rbWx.setChecked(true);
                    mPayType = WX;
                    llytZhifubao.setVisibility(View.GONE);

                } else if (checkedId == rbZfb.getId()) {
                    rbZfb.setChecked(true);
                    mPayType = ZFB;
                    llytZhifubao.setVisibility(View.VISIBLE);

                }
            }
        });

    }

    @Override
    public void resume() {

    }

    @Override
    public void destroy() {

    }

    @OnClick({R.id.ivLeft,R.id.btnSure})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivLeft:
                finish();
                break;
            case R.id.btnSure:
                // Only ZFB needs the two text fields; WX goes straight to the confirmation dialog.
                if(mPayType == ZFB){
                    mAccount = etAccount.getText().toString().trim();
                    mRealName = etRealName.getText().toString().trim();

                    if (TextUtils.isEmpty(mAccount)) {
                        ToastUtil.showShort(mActivity, "请输入退款账号");
                        return;
                    }

                    if (TextUtils.isEmpty(mRealName)) {
                        ToastUtil.showShort(mActivity, "请输入真实姓名");
                        return;
                    }
                }
                // pledgeBack runs only from the positive button; the negative handler does
                // nothing.
                new AlertDialog(mActivity).builder().setTitle("您需要寄还充电宝并失去充电宝的免费使用权，是否仍然退还押金？")
                        .setPositiveButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pledgeBack();
                            }
                        })
                        .setNegativeButton("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        }).show();
                break;
        }
    }

    /**
     * Posts the refund request. The network check happens here, after the user has confirmed.
     */
    private void pledgeBack() {
        if (!NetUtil.isConnected(mActivity)) {
            ToastUtil.showShort(mActivity, "当前网络不可用，请稍后再试");
            return;
        }

        String url = "https://bike-api.example:9527//pledge/add";
        HashMap<String, String> params = new HashMap<>();
        params.put("token", UserDataUtil.getUser().getToken());
        // Sent as "0" for WX or "1" for ZFB.
        params.put("type", mPayType + "");
        // WX sends empty account and name even if the ZFB fields were filled earlier.
        params.put("account", mPayType == ZFB ? mAccount : "");
        params.put("name", mPayType == ZFB ? mRealName : "");

        HttpUtil.doPost(url, params, new JsonCallBack() {
            @Override
            public void onSuccess(String json) {
                // The server message is shown whatever the code, and the screen stays open; a null
                // parse result shows nothing.
                BaseEntity entity = JsonMananger.jsonToBean(json, BaseEntity.class);
                if (entity != null) {
                    ToastUtil.showShort(mActivity, entity.getMessage());
                }
            }

            @Override
            public void onFailed(Exception ex) {
                ToastUtil.showShort(mActivity, "服务器无响应，请稍后再试");
                mLoadingDialog.cancel();
            }
        });
    }
}
