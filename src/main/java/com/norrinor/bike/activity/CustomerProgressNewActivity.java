/*
 * Lists the user's fault reports and their progress in a ListView. initData creates an empty list,
 * attaches it to a CustomerProgressAdapter and calls getList. getList posts the user's token. On a
 * successful reply it hands the returned entries to the adapter and asks the list to redraw. A
 * reply with an error code shows a toast and closes the screen.
 */
package com.norrinor.bike.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.norrinor.bike.R;
import com.norrinor.bike.adapter.CustomerProgressAdapter;
import com.norrinor.bike.base.BaseActivity;
import com.norrinor.bike.config.UserDataUtil;
import com.norrinor.bike.entity.CustomerProgressEntity;
import com.norrinor.library.parse.JsonCallBack;
import com.norrinor.library.parse.JsonMananger;
import com.norrinor.library.tools.HttpUtil;
import com.norrinor.library.tools.NetUtil;
import com.norrinor.library.tools.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CustomerProgressNewActivity extends BaseActivity {
    @Bind(R.id.tvTitle)
    TextView tvTitle;
    @Bind(R.id.lvResult)
    ListView lvResult;
    private CustomerProgressAdapter mAdapter;
    /**
     * Starts empty; the adapter is built with it before any data arrives.
     */
    private List<CustomerProgressEntity.DataBean> mData;

    public static void launch(Context context) {
        Intent intent = new Intent(context, CustomerProgressNewActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_customer_progress_new;
    }

    @Override
    public void initView() {
        tvTitle.setText("客户进度");
        mLoadingDialog.show(mActivity);
    }

    @Override
    public void initData() {
        mData = new ArrayList<>();
        mAdapter = new CustomerProgressAdapter(mActivity, mData);
        lvResult.setAdapter(mAdapter);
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
        // Offline: the loading dialog opened in initView is closed and no request is made.
        if (!NetUtil.isConnected(mActivity)) { //判断网络是否可用
            mLoadingDialog.cancel();
            ToastUtil.showShort(mActivity, "当前网络不可用，请稍后再试");
            return;
        }
        String url = "https://bikeservice.example:9527//fault/findWithReportByUser";
        HashMap<String, String> params = new HashMap<>();
        params.put("token", UserDataUtil.getUser().getToken());
        HttpUtil.doPost(url, params, new JsonCallBack() {
            @Override
            public void onSuccess(String result) {
                mLoadingDialog.cancel();
                CustomerProgressEntity response = JsonMananger.jsonToBean(result, CustomerProgressEntity.class);
                // A reply that does not parse leaves the list empty, with only the dialog closed.
                if (response != null) {
                    if (response.getCode() == 0) {//加载成功
                        // An empty data list changes nothing, so the screen stays blank and no tip
                        // is shown.
                        if (response.getData().size() > 0) {//有数据
                            // The field is pointed at the returned list, those rows go to the
                            // adapter's addAll, and then notifyDataSetChanged refreshes the
                            // ListView.
                            mData = response.getData();
                            mAdapter.addAll(mData);
                            mAdapter.notifyDataSetChanged();
                        }
                    } else {//异常处理
                        // Any non-zero code is a load failure that closes the screen, unlike
                        // onFailed, which only shows a toast and leaves the empty list open.
                        ToastUtil.showShort(mActivity, "加载失败");
                        finish();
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


    @OnClick({R.id.ivLeft})
    public void onClick() {
        finish();
    }
}
