package com.norrinor.bike.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.norrinor.bike.R;
import com.norrinor.bike.adapter.CreditAppealAdapter;
import com.norrinor.bike.base.BaseActivity;
import com.norrinor.bike.config.UserDataUtil;
import com.norrinor.bike.entity.AppealListEntity;
import com.norrinor.library.parse.JsonCallBack;
import com.norrinor.library.parse.JsonMananger;
import com.norrinor.library.tools.HttpUtil;
import com.norrinor.library.tools.NetUtil;
import com.norrinor.library.tools.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 申诉记录
 */
public class MyCreditAppealListActivity extends BaseActivity {
    private ListView lvList;
    private CreditAppealAdapter mAdapter;
    private List<AppealListEntity.DataBean.AppealsBean> mData;

    public static void launch(Context context) {
        Intent intent = new Intent(context, MyCreditAppealListActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_list;
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.tvTitle)).setText("申诉记录");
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
        mAdapter = new CreditAppealAdapter(mActivity, mData);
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
        String url = "http://bike-api.example:9527//appeal/find";
        HashMap<String, String> params = new HashMap<>();
        params.put("token", UserDataUtil.getUser().getToken());
        params.put("index", "1");
        params.put("size", "20");
        HttpUtil.doPost(url, params, new JsonCallBack() {
            @Override
            public void onSuccess(String result) {
                mLoadingDialog.cancel();
                AppealListEntity response = JsonMananger.jsonToBean(result, AppealListEntity.class);
                if (response != null) {
                    if (response.getCode() == 0) {
                        if (response.getData().getAppeals().size() > 0) {
                            mAdapter.addAll(response.getData().getAppeals());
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
