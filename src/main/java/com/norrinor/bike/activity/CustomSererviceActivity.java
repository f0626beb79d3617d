/*
 * Shows the customer service menu: the title is set once the layout is bound, each tap on a row
 * opens the matching activity on top of this one, and the back icon closes it. No data is loaded,
 * and the lifecycle hooks are empty.
 */
package com.norrinor.bike.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.norrinor.bike.R;
import com.norrinor.bike.base.BaseActivity;

public class CustomSererviceActivity extends BaseActivity {
    @Bind(R.id.tvTitle)
    TextView tvTitle;

    public static void launch(Context ctx) {
        Intent intent = new Intent(ctx, CustomSererviceActivity.class);
        ctx.startActivity(intent);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_custom_serervice;
    }

    @Override
    public void initView() {
        tvTitle.setText("客户服务");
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

    /**
     * These ids must match the listeners attached in the view binder; mActivity, from the base
     * class, is passed as the context for each launch.
     */
    @OnClick({ R.id.ivLeft, R.id.llytReportIllegalStop, R.id.llytUserGuide, R.id.llytCyclingFault, R.id.llytCustomerProgress, R.id.llytMyTrip})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.ivLeft:
                finish();
                break;
            case R.id.llytReportIllegalStop:
                ReportIllegalStopActivity.launch(mActivity);
                break;
            case R.id.llytUserGuide:
                UserGuideActivity.launch(mActivity);
                break;
            case R.id.llytCyclingFault:
                CyclingFaultActivity.launch(mActivity);
                break;
            case R.id.llytCustomerProgress:
                CustomerProgressNewActivity.launch(mActivity);
                break;
            case R.id.llytMyTrip:
                MyTripActivity.launch(mActivity);
                break;
        }
    }
}
