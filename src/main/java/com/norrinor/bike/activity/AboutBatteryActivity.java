/*
 * Shows the fixed battery information text under its own title, using the shared InfoActivity
 * layout.
 */
package com.norrinor.bike.activity;

import android.content.Context;
import android.content.Intent;

import com.norrinor.bike.R;

/**
 * 关于电池
 */
public class AboutBatteryActivity extends InfoActivity {

    public static void launch(Context context) {
        Intent intent = new Intent(context, AboutBatteryActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initData() {
        show("关于电池", R.string.info_battery);
    }
}
