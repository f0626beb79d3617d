package com.norrinor.bike.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.norrinor.bike.R;
import com.norrinor.bike.base.BaseActivity;

/**
 * 关于电池
 */
public class AboutBatteryActivity extends BaseActivity {

    public static void launch(Context context) {
        Intent intent = new Intent(context, AboutBatteryActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_info;
    }

    @Override
    public void initView() {
        findViewById(R.id.ivLeft).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.tvTitle)).setText("关于电池");
        ((TextView) findViewById(R.id.tvContent)).setText(R.string.info_battery);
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
}
