/*
 * Fixes the setup order for every screen. onCreate binds the layout, then ButterKnife, then
 * initView, then initData. onResume forwards to resume, and onDestroy closes the loading dialog,
 * calls destroy and unregisters from ActivityCollector.
 */
package com.norrinor.bike.base;

import android.app.Activity;
import android.os.Bundle;

import com.norrinor.library.dialog.LoadingDialog;

import butterknife.ButterKnife;

/**
 * 界面基类
 */
public abstract class BaseActivity extends Activity {

    protected Activity mActivity;
    protected LoadingDialog mLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        mLoadingDialog = new LoadingDialog();
        ActivityCollector.addActivity(this);
        setContentView(bindLayout());
        // Binding must follow setContentView, because the views do not exist before it.
        ButterKnife.bind(this);
        // initView runs before initData, and subclasses rely on this order. For example,
        // RecordListActivity uses lvList in initData.
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        resume();
    }

    @Override
    protected void onDestroy() {
        // Cancelling the dialog before destroy means a loading dialog still open cannot outlive
        // the activity.
        mLoadingDialog.cancel();
        destroy();
        ActivityCollector.removeActivity(this);
        super.onDestroy();
    }

    protected abstract int bindLayout();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void resume();

    // public: android.content.Context (SDK 34+) already has a public destroy()
    public abstract void destroy();
}
