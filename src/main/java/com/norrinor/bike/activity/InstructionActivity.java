/*
 * Shows the fixed usage instructions under their own title in the shared InfoActivity layout.
 */
package com.norrinor.bike.activity;

import android.content.Context;
import android.content.Intent;

import com.norrinor.bike.R;

/**
 * 使用说明
 */
public class InstructionActivity extends InfoActivity {

    public static void launch(Context context) {
        Intent intent = new Intent(context, InstructionActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initData() {
        show("使用说明", R.string.info_instruction);
    }
}
