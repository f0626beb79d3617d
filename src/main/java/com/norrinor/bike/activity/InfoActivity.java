/*
 * Base for screens made of a title bar, a back button and one text block. initView wires the back
 * button, and each subclass's initData calls show with a title and a string resource id.
 */
package com.norrinor.bike.activity;

import android.view.View;
import android.widget.TextView;

import com.norrinor.bike.R;
import com.norrinor.bike.base.BaseActivity;

/**
 * 说明页：标题栏和一段说明文字，子类在initData中调用show
 */
public abstract class InfoActivity extends BaseActivity {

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
    }

    /**
     * Call this only after setContentView, that is from initData, because it looks the views up in
     * the bound layout.
     */
    protected void show(String title, int text) {
        ((TextView) findViewById(R.id.tvTitle)).setText(title);
        ((TextView) findViewById(R.id.tvContent)).setText(text);
    }

    @Override
    public void resume() {
    }

    @Override
    public void destroy() {
    }
}
