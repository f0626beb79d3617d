/*
 * Shows the fixed credit rules text under its own title in the shared InfoActivity layout.
 */
package com.norrinor.bike.activity;

import android.content.Context;
import android.content.Intent;

import com.norrinor.bike.R;

/**
 * 信用规则
 */
public class MyCreditRuleActivity extends InfoActivity {

    public static void launch(Context context) {
        Intent intent = new Intent(context, MyCreditRuleActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initData() {
        show("信用规则", R.string.info_credit_rule);
    }
}
