/*
 * Shows the handling progress of the user's fault report as a three-step timeline of submit,
 * review and handling. findFault posts the user's token to the server and parses the reply into
 * FindFaultEntity. The first fault's status then decides which dates are filled and which steps
 * are marked done. The loading dialog is cancelled on every exit path: offline, success or
 * failure. The date format sf is shared between initData and the response callback, so it must
 * exist before the request is sent.
 */
package com.norrinor.bike.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.norrinor.bike.R;
import com.norrinor.bike.base.BaseActivity;
import com.norrinor.bike.config.UserDataUtil;
import com.norrinor.bike.entity.FindFaultEntity;
import com.norrinor.library.parse.JsonCallBack;
import com.norrinor.library.parse.JsonMananger;
import com.norrinor.library.tools.HttpUtil;
import com.norrinor.library.tools.NetUtil;
import com.norrinor.library.tools.ToastUtil;

import java.sql.Date;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;

public class CustomerProgressActivity extends BaseActivity {
    @Bind(R.id.tvTitle)
    TextView tvTitle;//头部

    @Bind(R.id.tvTime1)
    TextView tvTime1;

    @Bind(R.id.iv2)
    ImageView iv2;
    @Bind(R.id.view2)
    View view2;
    @Bind(R.id.tvTime2)
    TextView tvTime2;
    @Bind(R.id.tvStatus2)
    TextView tvStatus2;

    @Bind(R.id.iv3)
    ImageView iv3;
    @Bind(R.id.tvTime3)
    TextView tvTime3;
    @Bind(R.id.tvStatus3)
    TextView tvStatus3;
    @Bind(R.id.llytList3)
    LinearLayout llytList3;
    @Bind(R.id.tvTip)
    TextView tvTip;
    @Bind(R.id.llytContent)
    LinearLayout llytContent;


    /**
     * Output format for every date on screen; it turns a parsed server time into year-month-day
     * text and is built in initData.
     */
    private SimpleDateFormat sf;

    /**
     * No extras are passed, so what the screen loads depends only on the stored user's token.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, CustomerProgressActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_customer_progress;
    }

    @Override
    public void initView() {
        tvTitle.setText("客户进度");

        mLoadingDialog.show(mActivity, "正在加载 ");//加载提示语
    }

    @Override
    public void initData() {
        // Created before findFault because the success callback formats every date with sf.
        sf = new SimpleDateFormat("yyyy-MM-dd");
        findFault();//请求数据
    }

    @Override
    public void resume() {

    }

    @Override
    public void destroy() {

    }

    /**
     * 查询最新一条故障上报的处理进度
     */
    private void findFault() {
        // With no connection the request is skipped, so the dialog shown in initView has to be
        // closed here or it would stay up.
        if (!NetUtil.isConnected(mActivity)) { //判断网络是否可用
            mLoadingDialog.cancel();
            ToastUtil.showShort(mActivity, "当前网络不可用，请稍后再试");
            return;
        }
        String url = "https://bikeservice.example:9527//fault/findByUser";
        HashMap<String, String> params = new HashMap<>();
        // index 1 with size 1 asks for the first page holding one fault; only the first returned
        // fault, get(0), drives the timeline.
        params.put("token", UserDataUtil.getUser().getToken());
        params.put("index", "1");
        params.put("size", "1");
        HttpUtil.doPost(url, params, new JsonCallBack() {
            @Override
            public void onSuccess(String result) {
                mLoadingDialog.cancel();
                // A null parse result leaves the screen untouched apart from the closed dialog; a
                // non-zero code shows the server's own message instead.
                FindFaultEntity response = JsonMananger.jsonToBean(result, FindFaultEntity.class);
                if (response != null) {
                    if (response.getCode() == 0) {
                        // With no faults the timeline is hidden and tvTip is shown in its place.
                        if (response.getData() != null && response.getData().getFaults().size() > 0) {
                            //状态：0-待审核 1-已审核 2-已处理
                            if (response.getData().getFaults().get(0).getStatus() == 0) {//待审核
                                // Server times are English text in the pattern 'MMM dd, yyyy
                                // hh:mm:ss'; they are parsed with it and printed again through sf,
                                // so only year, month and day reach the screen.
                                SimpleDateFormat sdf = new SimpleDateFormat("MMM dd, yyyy hh:mm:ss", Locale.ENGLISH);
                                try {
                                    // If parsing fails the stack trace is printed and tvTime1
                                    // keeps its layout text, while the visibility changes below
                                    // still run.
                                    Date date = new Date(sdf.parse(response.getData().getFaults().get(0).getFTime()).getTime());
                                    tvTime1.setText(sf.format(date));
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                llytContent.setVisibility(View.VISIBLE);
                                // Status 0: only the submit step is filled, so the review date,
                                // the second connector and the whole third step are hidden.
                                tvTime2.setVisibility(View.GONE);
                                view2.setVisibility(View.GONE);
                                llytList3.setVisibility(View.GONE);
                            } else if (response.getData().getFaults().get(0).getStatus() == 1) {//已审核
                                llytContent.setVisibility(View.VISIBLE);
                                iv2.setImageResource(R.mipmap.select_dui);
                                // Status 1: step two gets the select_dui mark and its review time
                                // (ATime), and step three is shown as waiting with its date
                                // hidden.
                                SimpleDateFormat sdf = new SimpleDateFormat("MMM dd, yyyy hh:mm:ss", Locale.ENGLISH);
                                try {
                                    // Both dates share one try, so a bad ATime also leaves tvTime1
                                    // unset.
                                    Date date = new Date(sdf.parse(response.getData().getFaults().get(0).getATime()).getTime());
                                    tvTime2.setText(sf.format(date));
                                    tvTime1.setText(sf.format(sdf.parse(response.getData().getFaults().get(0).getFTime())));
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                tvTime2.setVisibility(View.VISIBLE);
                                view2.setVisibility(View.VISIBLE);
                                tvStatus2.setText("审核完毕");
                                llytList3.setVisibility(View.VISIBLE);
                                tvTime3.setVisibility(View.GONE);
                                tvStatus3.setText("等待处理");
                            } else if (response.getData().getFaults().get(0).getStatus() == 2) {//已处理
                                llytContent.setVisibility(View.VISIBLE);
                                iv2.setImageResource(R.mipmap.select_dui);
                                tvTime2.setVisibility(View.VISIBLE);
                                view2.setVisibility(View.VISIBLE);
                                tvStatus2.setText("审核完毕");
                                iv3.setImageResource(R.mipmap.select_dui);
                                tvTime3.setVisibility(View.VISIBLE);
                                llytList3.setVisibility(View.VISIBLE);
                                // Status 2: all steps are marked done, and each date is filled in
                                // this branch itself, with WTime going to step three.
                                SimpleDateFormat sdf = new SimpleDateFormat("MMM dd, yyyy hh:mm:ss", Locale.ENGLISH);
                                try {
                                    // Dates are set in the order WTime, FTime, ATime inside one
                                    // try; a parse failure stops at that field and leaves the
                                    // later ones unset.
                                    Date date = new Date(sdf.parse(response.getData().getFaults().get(0).getWTime()).getTime());
                                    tvTime3.setText(sf.format(date));
                                    tvTime1.setText(sf.format(sdf.parse(response.getData().getFaults().get(0).getFTime())));
                                    tvTime2.setText(sf.format(sdf.parse(response.getData().getFaults().get(0).getATime())));
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                tvStatus3.setText("处理完毕");
                            }
                        } else {
                            llytContent.setVisibility(View.GONE);
                            tvTip.setVisibility(View.VISIBLE);
                        }
                    } else {
                        ToastUtil.showShort(mActivity, response.getMessage());
                    }
                }
            }

            @Override
            public void onFailed(Exception e) {
                // The views keep their layout state; only the toast and the closed dialog show the
                // failure.
                ToastUtil.showShort(mActivity, "服务器无响应，请稍后再试");
                mLoadingDialog.cancel();
            }
        });
    }


    /**
     * The back arrow just closes this screen.
     */
    @OnClick({R.id.ivLeft})//顶部返回按钮，退出使用
    public void onClick() {
        finish();
    }
}
