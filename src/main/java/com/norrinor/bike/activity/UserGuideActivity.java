/*
 * Shows the user guide screen: BaseActivity inflates the layout named by bindLayout, initView sets
 * the title, and the static launch helper starts the screen from any Context.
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

/**
 * description： 用户指南类
 */

public class UserGuideActivity extends BaseActivity {

    @Bind(R.id.tvTitle)
    TextView tvTitle;

    @Override
    public int bindLayout() {
        return R.layout.activity_user_guide;
    }

    @Override
    public void initView() {
        // Relies on tvTitle having been bound by the view binder before initView is called.
        tvTitle.setText("用户指南");
    }

    @Override
    public void initData() {

    }

    @OnClick({R.id.ivLeft, R.id.llytUser, R.id.llytUse, R.id.llytCost, R.id.llytReturn, R.id.llytBattery, R.id.llytBike
            , R.id.llytFlash, R.id.llytCredit})
    public void onClick(View view) {
        switch (view.getId()) {
            // The back arrow closes this screen and returns to whatever started it.
            case R.id.ivLeft:
                this.finish();
                break;
        }
    }

    @Override
    public void resume() {

    }

    @Override
    public void destroy() {

    }

    public static void launch(Context context) {
        // Builds an explicit intent for this class and adds no extras.
        Intent intent = new Intent(context, UserGuideActivity.class);
        context.startActivity(intent);
    }

}
