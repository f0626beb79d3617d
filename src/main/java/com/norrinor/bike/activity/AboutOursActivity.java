package com.norrinor.bike.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.norrinor.bike.R;
import com.norrinor.bike.base.BaseActivity;

/**
 * 关于电电Go / 充值说明 / 押金说明
 */
public class AboutOursActivity extends BaseActivity {

    /**
     * @param type "1" 关于电电Go（单车），"2" 充值说明，"3" 押金说明
     */
    public static void launch(Context context, String type) {
        Intent intent = new Intent(context, AboutOursActivity.class);
        intent.putExtra("type", type);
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
        TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
        TextView tvContent = (TextView) findViewById(R.id.tvContent);
        String type = getIntent().getStringExtra("type");
        if (TextUtils.equals(type, "2")) {
            tvTitle.setText("充值说明");
            tvContent.setText(R.string.info_about_recharge);
        } else if (TextUtils.equals(type, "3")) {
            tvTitle.setText("押金说明");
            tvContent.setText(R.string.info_about_deposit);
        } else {
            tvTitle.setText("关于电电Go");
            tvContent.setText(R.string.info_about_bike);
        }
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
