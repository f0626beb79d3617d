/*
 * Shows one of three fixed information texts in the shared InfoActivity layout, picked by the
 * "type" extra given to launch.
 */
package com.norrinor.bike.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.norrinor.bike.R;

/**
 * 关于电电Go / 充值说明 / 押金说明
 */
public class AboutOursActivity extends InfoActivity {

    /**
     * @param type "1" 关于电电Go（单车），"2" 充值说明，"3" 押金说明
     */
    public static void launch(Context context, String type) {
        Intent intent = new Intent(context, AboutOursActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    public void initData() {
        // A null or unrecognised type, including "1", falls through to the default text about the
        // bike.
        String type = getIntent().getStringExtra("type");
        if (TextUtils.equals(type, "2")) {
            show("充值说明", R.string.info_about_recharge);
        } else if (TextUtils.equals(type, "3")) {
            show("押金说明", R.string.info_about_deposit);
        } else {
            show("关于电电Go", R.string.info_about_bike);
        }
    }
}
