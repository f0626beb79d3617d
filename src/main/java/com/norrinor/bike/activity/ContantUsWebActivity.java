/*
 * Shows the fixed contact text under its own title in the shared InfoActivity layout.
 */
package com.norrinor.bike.activity;

import android.content.Context;
import android.content.Intent;

import com.norrinor.bike.R;

/**
 * 联系我们
 */
public class ContantUsWebActivity extends InfoActivity {

    public static void launch(Context context) {
        Intent intent = new Intent(context, ContantUsWebActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initData() {
        show("联系我们", R.string.info_contact_us);
    }
}
