package com.norrinor.bike.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.norrinor.bike.R;
import com.norrinor.bike.adapter.TripAdapter;
import com.norrinor.bike.base.BaseActivity;
import com.norrinor.bike.config.UserDataUtil;
import com.norrinor.bike.entity.TripEntity;
import com.norrinor.bike.utils.DateUtil;
import com.norrinor.library.parse.JsonCallBack;
import com.norrinor.library.parse.JsonMananger;
import com.norrinor.library.tools.HttpUtil;
import com.norrinor.library.tools.NetUtil;
import com.norrinor.library.tools.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 我的行程
 */
public class MyTripActivity extends BaseActivity {
    private ListView lvList;
    private TripAdapter mAdapter;
    private List<TripEntity.DataBean.RecosBean> mData;

    public static void launch(Context context) {
        Intent intent = new Intent(context, MyTripActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_list;
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.tvTitle)).setText("我的行程");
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
        mAdapter = new TripAdapter(mActivity, mData);
        lvList.setAdapter(mAdapter);
        lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TripEntity.DataBean.RecosBean reco = mAdapter.getItem(position);
                long sec = (DateUtil.getStringToDate(reco.getEndTime()) - DateUtil.getStringToDate(reco.getStartTime())) / 1000;
                String time;
                if (sec >= 3600) {
                    time = sec / 3600 + "小时" + sec % 3600 / 60 + "分钟";
                } else {
                    time = sec / 60 + "分钟";
                }
                MyTripDetailActivity.launch(mActivity, reco.getBike().getId(), reco.getStartTime(), reco.getEndTime(),
                        time, reco.getDistance());
            }
        });
        getList();
    }

    @Override
    public void resume() {
    }

    @Override
    public void destroy() {
    }

    /**
     * 获取行程列表
     */
    private void getList() {
        if (!NetUtil.isConnected(mActivity)) {
            mLoadingDialog.cancel();
            ToastUtil.showShort(mActivity, "当前网络不可用，请稍后再试");
            return;
        }
        String url = "http://bike-api.example:9527//reco/find";
        HashMap<String, String> params = new HashMap<>();
        params.put("token", UserDataUtil.getUser().getToken());
        params.put("index", "1");
        params.put("size", "20");
        HttpUtil.doPost(url, params, new JsonCallBack() {
            @Override
            public void onSuccess(String result) {
                mLoadingDialog.cancel();
                TripEntity response = JsonMananger.jsonToBean(result, TripEntity.class);
                if (response != null) {
                    if (response.getCode() == 0) {
                        if (response.getData().getRecos().size() > 0) {
                            mAdapter.addAll(response.getData().getRecos());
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
