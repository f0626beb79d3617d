/*
 * Shows the user's battery status screen and lets the user confirm either mailing or on-site
 * pickup of a battery. initData reads the stored user's batStatus (0 to 4) and sets tvRight,
 * tvBatState and the order block to match. Only status 2 goes to the server there, through
 * findPower, to fill in order details. User actions post the stored token: btnSure calls ensure,
 * and tvRight in status 3 opens a dialog whose confirm calls sureBat. On success, each saves the
 * new status into the stored user record and sets the same views initData would set for that
 * status; a response code of 1 sends the user back to login.
 */
package com.norrinor.bike.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.norrinor.bike.R;
import com.norrinor.bike.base.ActivityCollector;
import com.norrinor.bike.base.BaseActivity;
import com.norrinor.bike.config.UserDataUtil;
import com.norrinor.bike.config.UserInfoEntity;
import com.norrinor.bike.dialog.AlertDialog;
import com.norrinor.bike.entity.BaseEntity;
import com.norrinor.bike.entity.BatEntity;
import com.norrinor.library.parse.JsonCallBack;
import com.norrinor.library.parse.JsonMananger;
import com.norrinor.library.tools.HttpUtil;
import com.norrinor.library.tools.NetUtil;
import com.norrinor.library.tools.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 我的消息界面
 */
public class MyMessageActivity extends BaseActivity {

    /**
     * Each bound field is assigned by the generated view binder, which fails if the id is missing
     * from the bound layout, and is set back to null on unbind.
     */
    @Bind(R.id.tvTitle)
    TextView tvTitle;
    @Bind(R.id.tvRight)
    TextView tvRight;
    @Bind(R.id.tvBatState)
    TextView tvBatState;
    @Bind(R.id.llytBatOrder)
    LinearLayout llytBatOrder;
    @Bind(R.id.tvBatOrder)
    TextView tvBatOrder;
    @Bind(R.id.tvMyBatState1)
    TextView tvMyBatState1;
    @Bind(R.id.tvMyBatState2)
    TextView tvMyBatState2;
    @Bind(R.id.tvMyBatState3)
    TextView tvMyBatState3;
    /**
     * Set to GONE in initData's status 1 branch and after a successful ensure, which removes the
     * only way to call ensure again.
     */
    @Bind(R.id.btnSure)
    Button btnSure;

    /**
     * 启动当前Activity
     *
     * @param context 上下文
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, MyMessageActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_my_message;
    }

    @Override
    public void initView() {
        tvTitle.setText("我的消息");
    }

    @Override
    public void initData() {
        // Each branch reads getUser() again, and the stored record is the only input, so the
        // screen reflects whatever status the last successful ensure or sureBat saved; a status
        // outside 0 to 4 matches no branch and leaves the views as inflated.
        if (UserDataUtil.getUser().getBatStatus() == 0) {
            tvBatState.setText("请先充值押金");
            tvBatState.setVisibility(View.VISIBLE);
            // A disabled view delivers no clicks, so onClick never sees tvRight in this status.
            tvRight.setEnabled(false);
            tvRight.setText("未领取");

        } else if (UserDataUtil.getUser().getBatStatus() == 1) {
            // Sets the same views that ensure sets after a successful mailing confirmation, so
            // reopening the screen shows the same result.
            tvRight.setText("邮寄");
            tvRight.setTextColor(this.getResources().getColor(R.color.gray_font));
            tvRight.setEnabled(false);

            llytBatOrder.setVisibility(View.VISIBLE);
            btnSure.setVisibility(View.GONE);
            tvMyBatState1.setVisibility(View.VISIBLE);
            tvMyBatState2.setVisibility(View.VISIBLE);
            tvMyBatState3.setVisibility(View.VISIBLE);

        } else if (UserDataUtil.getUser().getBatStatus() == 2) {
            tvRight.setText("邮寄");
            tvRight.setEnabled(false);

            // The loading dialog is shown before the request; findPower cancels it on each path it
            // takes: no network, success or failure.
            mLoadingDialog.show(mActivity, "正在加载");
            findPower();
        } else if (UserDataUtil.getUser().getBatStatus() == 3) {
            // Status 3 is the only branch that leaves tvRight enabled, which is what lets onClick
            // open the pickup dialog.
            tvRight.setText("现场拿");
            tvRight.setEnabled(true);

        } else if (UserDataUtil.getUser().getBatStatus() == 4) {
            tvRight.setText("现场拿");
            tvRight.setTextColor(this.getResources().getColor(R.color.gray_font));
            tvRight.setEnabled(false);

            // Matches the view state sureBat applies after a successful pickup confirmation.
            tvBatState.setText("已经领取");
            tvBatState.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void resume() {

    }

    @Override
    public void destroy() {

    }

    /**
     * 显示AlertDialog
     */
    private void showAlertDialog() {
        // The negative button's listener is empty, so cancelling sends no request; only the
        // positive button calls sureBat.
        new AlertDialog(mActivity).builder().setTitle("现场拿").setMsg("是否确认已领取电池\n(请与工作人员确认后点击)").
                setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sureBat();
                    }
                }).setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        }).show();
    }

    /**
     * 我的消息界面（确认领取电池）
     */
    private void sureBat() {
        // With no connection, the user only gets a toast, and nothing is posted or saved.
        if (!NetUtil.isConnected(mActivity)) {
            ToastUtil.showShort(mActivity, "当前网络不给力，请稍后再试");
        } else {
            Map<String, String> params = new HashMap<>();
            params.put("token", UserDataUtil.getUser().getToken());
            String url = "https://bike-api.example:9527//user/ensurePower";
            HttpUtil.doPost(url, params, new JsonCallBack() {
                @Override
                public void onSuccess(String result) {
                    // If jsonToBean returns null, the response is dropped with no toast and no
                    // state change.
                    BaseEntity baseEntity = JsonMananger.jsonToBean(result, BaseEntity.class);
                    if (baseEntity != null) {
                        if (baseEntity.getCode() == 0) {
                            // Status 4 is saved to the stored user before the views change, so
                            // initData on a later visit takes the same branch.
                            UserInfoEntity entity = UserDataUtil.getUser();
                            entity.setBatStatus(4);
                            UserDataUtil.updateUserInfo(entity);

                            tvRight.setText("现场拿");
                            tvRight.setTextColor(MyMessageActivity.this.getResources().
                                    getColor(R.color.gray_font));
                            tvRight.setEnabled(false);

                            tvBatState.setText("已经领取");
                            tvBatState.setVisibility(View.VISIBLE);
                        } else if (baseEntity.getCode() == 1) {
                            // Code 1 is treated as an expired login: the stored user is cleared,
                            // ActivityCollector.finishAll runs, and LoginActivity is launched;
                            // ensure and findPower handle code 1 the same way.
                            ToastUtil.showShort(mActivity, "用户登录信息已过期，请重新登录");
                            UserDataUtil.clearUserInfo();
                            ActivityCollector.finishAll();
                            LoginActivity.launch(mActivity);
                        } else {
                            // Any other code shows the server's message as a toast and keeps the
                            // current status.
                            ToastUtil.showShort(mActivity, baseEntity.getMessage());
                        }
                    }
                }

                @Override
                public void onFailed(Exception e) {
                    // A transport failure leaves the status and views unchanged, so the user can
                    // confirm again.
                    ToastUtil.showShort(mActivity, "服务器无响应，请稍后再试");
                }
            });
        }
    }

    /**
     * 我的消息界面（确认邮寄）
     */
    private void ensure() {
        // Unlike findPower, this method involves no loading dialog, so the no-network path only
        // shows a toast.
        if (!NetUtil.isConnected(mActivity)) {
            ToastUtil.showShort(mActivity, "当前网络不给力，请稍后再试");
        } else {
            Map<String, String> params = new HashMap<>();
            params.put("token", UserDataUtil.getUser().getToken());
            String url = "https://bike-api.example:9527//user/ensure";
            HttpUtil.doPost(url, params, new JsonCallBack() {
                @Override
                public void onSuccess(String result) {
                    BaseEntity baseEntity = JsonMananger.jsonToBean(result, BaseEntity.class);
                    if (baseEntity != null) {
                        if (baseEntity.getCode() == 0) {
                            UserInfoEntity entity = UserDataUtil.getUser();
                            // Status 1 is saved first, and then the same views as initData's
                            // status 1 branch are set, including hiding btnSure so mailing cannot
                            // be confirmed twice.
                            entity.setBatStatus(1);
                            UserDataUtil.updateUserInfo(entity);

                            llytBatOrder.setVisibility(View.VISIBLE);
                            btnSure.setVisibility(View.GONE);
                            tvRight.setText("邮寄");
                            tvRight.setTextColor(MyMessageActivity.this.getResources().
                                    getColor(R.color.gray_font));
                            tvRight.setEnabled(false);

                            tvMyBatState1.setVisibility(View.VISIBLE);
                            tvMyBatState2.setVisibility(View.VISIBLE);
                            tvMyBatState3.setVisibility(View.VISIBLE);
                        } else if (baseEntity.getCode() == 1) {
                            ToastUtil.showShort(mActivity, "用户登录信息已过期，请重新登录");
                            UserDataUtil.clearUserInfo();
                            ActivityCollector.finishAll();
                            LoginActivity.launch(mActivity);
                        } else {
                            ToastUtil.showShort(mActivity, baseEntity.getMessage());
                        }
                    }
                }

                @Override
                public void onFailed(Exception e) {
                    ToastUtil.showShort(mActivity, "服务器无响应，请稍后再试");
                }
            });
        }
    }

    /**
     * 获取电池订单详情
     */
    private void findPower() {
        // Called from initData in status 2 after the loading dialog is shown, which is why every
        // exit path here cancels it.
        if (!NetUtil.isConnected(mActivity)) {
            ToastUtil.showShort(mActivity, "当前网络不给力，请稍后再试");
            mLoadingDialog.cancel();
        } else {
            Map<String, String> params = new HashMap<>();
            params.put("token", UserDataUtil.getUser().getToken());
            String url = "https://bike-api.example:9527//power/find";
            HttpUtil.doPost(url, params, new JsonCallBack() {
                @Override
                public void onSuccess(String result) {
                    // Cancelled before parsing, so a null or error response still clears the
                    // dialog.
                    mLoadingDialog.cancel();
                    BatEntity batEntity = JsonMananger.jsonToBean(result, BatEntity.class);
                    if (batEntity != null) {
                        if (batEntity.getCode() == 0) {
                            llytBatOrder.setVisibility(View.VISIBLE);
                            // data.status picks which progress lines show: 0 shows only the first,
                            // while 1 and 2 show the first two. Only 1 uses the express value as
                            // the order number, and the third line stays INVISIBLE, keeping its
                            // space, in all three cases.
                            if (batEntity.getData().getStatus() == 0) {
                                tvBatOrder.setText("电池订单号" + "  " + "暂无");

                                tvMyBatState1.setVisibility(View.VISIBLE);
                                tvMyBatState2.setVisibility(View.INVISIBLE);
                                tvMyBatState3.setVisibility(View.INVISIBLE);
                            } else if (batEntity.getData().getStatus() == 1) {
                                tvBatOrder.setText("电池订单号" + "  " + batEntity.getData().getExpress());

                                tvMyBatState1.setVisibility(View.VISIBLE);
                                tvMyBatState2.setVisibility(View.VISIBLE);
                                tvMyBatState3.setVisibility(View.INVISIBLE);
                            } else if (batEntity.getData().getStatus() == 2) {
                                tvBatOrder.setText("电池订单号" + "  " + "暂无");

                                tvMyBatState1.setVisibility(View.VISIBLE);
                                tvMyBatState2.setVisibility(View.VISIBLE);
                                // Only status 2 replaces the second line's text; for statuses 0
                                // and 1 it keeps whatever text it already holds.
                                tvMyBatState2.setText("请联系管理员发货");
                                tvMyBatState3.setVisibility(View.INVISIBLE);
                            }
                        } else if (batEntity.getCode() == 1) {
                            ToastUtil.showShort(mActivity, "用户登录信息已过期，请重新登录");
                            UserDataUtil.clearUserInfo();
                            ActivityCollector.finishAll();
                            LoginActivity.launch(mActivity);
                        } else {
                            ToastUtil.showShort(mActivity, batEntity.getMessage());
                        }
                    }
                }

                @Override
                public void onFailed(Exception e) {
                    mLoadingDialog.cancel();
                    ToastUtil.showShort(mActivity, "服务器无响应，请稍后再试");
                }
            });
        }
    }

    @OnClick({R.id.ivLeft, R.id.btnSure, R.id.tvRight})
    public void onClick(View view) {
        // Handles the three views the binder wires to this method; tvRight acts only in status 3,
        // the same condition under which initData enables it.
        switch (view.getId()) {
            case R.id.ivLeft:
                finish();
                break;
            case R.id.btnSure:
                //确认邮寄
                ensure();
                break;
            case R.id.tvRight:
                if (UserDataUtil.getUser().getBatStatus() == 3) {//现场拿
                    showAlertDialog();
                }
                break;
        }
    }
}
