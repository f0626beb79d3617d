/*
 * Shows the fixed user agreement text under its own title in the shared InfoActivity layout.
 */
package com.norrinor.bike.activity;

import android.content.Context;
import android.content.Intent;

import com.norrinor.bike.R;

/**
 * 用户协议
 */
public class ProtocolActivity extends InfoActivity {

    public static void launch(Context context) {
        Intent intent = new Intent(context, ProtocolActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initData() {
        show("用户协议", R.string.info_protocol);
    }
}
