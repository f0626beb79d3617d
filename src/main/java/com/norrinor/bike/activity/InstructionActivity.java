package com.norrinor.bike.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.norrinor.bike.R;
import com.norrinor.bike.base.BaseActivity;

/**
 * 使用说明
 */
public class InstructionActivity extends BaseActivity {

    public static void launch(Context context) {
        Intent intent = new Intent(context, InstructionActivity.class);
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
        ((TextView) findViewById(R.id.tvTitle)).setText("使用说明");
        ((TextView) findViewById(R.id.tvContent)).setText(R.string.info_instruction);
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
