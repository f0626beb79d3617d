/*
 * Base for screens that show one server list. A subclass passes a title, an endpoint path and an
 * entity class to the constructor, then supplies the adapter, the record extraction and any extra
 * parameters. initView shows the loading dialog, and initData attaches an empty adapter and posts
 * the request. The first page of up to 20 records is appended on success. Every path through
 * getList cancels the dialog.
 */
package com.norrinor.bike.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.norrinor.bike.R;
import com.norrinor.bike.base.BaseActivity;
import com.norrinor.bike.config.UserDataUtil;
import com.norrinor.bike.entity.BaseEntity;
import com.norrinor.library.adapter.BaseListAdapter;
import com.norrinor.library.parse.JsonCallBack;
import com.norrinor.library.parse.JsonMananger;
import com.norrinor.library.tools.HttpUtil;
import com.norrinor.library.tools.NetUtil;
import com.norrinor.library.tools.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 记录列表页：标题栏和一个列表，从服务器取第一页记录
 *
 * @param <T> 一条记录
 * @param <E> 服务器返回的实体
 */
public abstract class RecordListActivity<T, E extends BaseEntity> extends BaseActivity {
    protected ListView lvList;
    /**
     * Created in initData; subclasses that read it, such as click handlers, must do so after
     * super.initData.
     */
    protected BaseListAdapter<T> mAdapter;
    private final String mTitle;
    private final String mPath;
    private final Class<E> mEntityClass;

    protected RecordListActivity(String title, String path, Class<E> entityClass) {
        mTitle = title;
        mPath = path;
        mEntityClass = entityClass;
    }

    /**
     * Called once, with an empty list that later receives the server records.
     */
    protected abstract BaseListAdapter<T> createAdapter(List<T> data);

    /**
     * The response passed here has already been checked for code 0.
     */
    protected abstract List<T> getRecords(E response);

    /**
     * 列表请求的其他参数
     */
    protected void putParams(HashMap<String, String> params) {
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_list;
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.tvTitle)).setText(mTitle);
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
        mAdapter = createAdapter(new ArrayList<T>());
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
        // With no network, the request is skipped and the dialog shown in initView is closed.
        if (!NetUtil.isConnected(mActivity)) {
            mLoadingDialog.cancel();
            ToastUtil.showShort(mActivity, "当前网络不可用，请稍后再试");
            return;
        }
        String url = "https://bike-api.example:9527//" + mPath;
        HashMap<String, String> params = new HashMap<>();
        // The token comes from the saved user. When nobody is logged in this is an empty
        // UserInfoEntity.
        params.put("token", UserDataUtil.getUser().getToken());
        // Only page 1 is ever requested, so at most 20 records are shown.
        params.put("index", "1");
        params.put("size", "20");
        // Subclass parameters are added last, so they can replace token, index or size.
        putParams(params);
        HttpUtil.doPost(url, params, new JsonCallBack() {
            @Override
            public void onSuccess(String result) {
                mLoadingDialog.cancel();
                E response = JsonMananger.jsonToBean(result, mEntityClass);
                // If the JSON cannot be parsed into the entity, the list stays empty and no
                // message is shown.
                if (response != null) {
                    // Code 0 is success; any other code shows the server's message instead of
                    // records.
                    if (response.getCode() == 0) {
                        if (getRecords(response).size() > 0) {
                            mAdapter.addAll(getRecords(response));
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
