package com.norrinor.bike.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.norrinor.bike.R;
import com.norrinor.bike.adapter.WalletDetailAdapter;
import com.norrinor.bike.base.BaseActivity;
import com.norrinor.bike.config.UserDataUtil;
import com.norrinor.bike.entity.WalletDetailEntity;
import com.norrinor.library.parse.JsonCallBack;
import com.norrinor.library.parse.JsonMananger;
import com.norrinor.library.tools.HttpUtil;
import com.norrinor.library.tools.NetUtil;
import com.norrinor.library.tools.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 钱包明细
 */
public class MyWalletDetailActivity extends BaseActivity {
    private ListView lvList;
    private WalletDetailAdapter mAdapter;
    private List<WalletDetailEntity.DataBean.WalletRecosBean> mData;

    public static void launch(Context context) {
        Intent intent = new Intent(context, MyWalletDetailActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_list;
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.tvTitle)).setText("钱包明细");
        findViewById(R.id.ivLeft).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        lvList = (ListView) findViewById(R.id.lvList);
        mLoadingDialog.show(mActivity);
    }

    @Override
    public void initData() {
        mData = new ArrayList<>();
        mAdapter = new WalletDetailAdapter(mActivity, mData);
        lvList.setAdapter(mAdapter);
        getList();
    }

    @Override
    public void resume() {
    }

    @Override
    public void destroy() {
    }

    /**
     * 获取列表
     */
    private void getList() {
        if (!NetUtil.isConnected(mActivity)) {
            mLoadingDialog.cancel();
            ToastUtil.showShort(mActivity, "当前网络不可用，请稍后再试");
            return;
        }
        String url = "http://bike-api.example:9527//walletReco/find";
        HashMap<String, String> params = new HashMap<>();
        params.put("token", UserDataUtil.getUser().getToken());
        params.put("index", "1");
        params.put("size", "20");
        HttpUtil.doPost(url, params, new JsonCallBack() {
            @Override
            public void onSuccess(String result) {
                mLoadingDialog.cancel();
                WalletDetailEntity response = JsonMananger.jsonToBean(result, WalletDetailEntity.class);
                if (response != null) {
                    if (response.getCode() == 0) {
                        if (response.getData().getWalletRecos().size() > 0) {
                            mAdapter.addAll(response.getData().getWalletRecos());
                            mAdapter.notifyDataSetChanged();
                        }
                    } else {
                        ToastUtil.showShort(mActivity, response.getMessage());
                    }
                }
            }

            @Override
            public void onFailed(Exception e) {
                ToastUtil.showShort(mActivity, "服务器无响应，请稍后再试");
                mLoadingDialog.cancel();
            }
        });
    }
}
