/*
 * Lists credit records of one type from the "creditRec/find" endpoint through RecordListActivity.
 * The type comes from the launch extra and is forwarded as a request parameter, and the rows are
 * shown with CreditDetailAdapter.
 */
package com.norrinor.bike.activity;

import android.content.Context;
import android.content.Intent;

import com.norrinor.bike.adapter.CreditDetailAdapter;
import com.norrinor.bike.entity.CreditRecEntity;
import com.norrinor.library.adapter.BaseListAdapter;

import java.util.HashMap;
import java.util.List;

/**
 * 信用记录（按类型）
 */
public class MyCreditDetailActivity extends RecordListActivity<CreditRecEntity.DataBean.CreditRecsBean, CreditRecEntity> {

    public static void launch(Context context, String type) {
        Intent intent = new Intent(context, MyCreditDetailActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    public MyCreditDetailActivity() {
        super("信用记录", "creditRec/find", CreditRecEntity.class);
    }

    @Override
    protected BaseListAdapter<CreditRecEntity.DataBean.CreditRecsBean> createAdapter(List<CreditRecEntity.DataBean.CreditRecsBean> data) {
        return new CreditDetailAdapter(mActivity, data);
    }

    @Override
    protected List<CreditRecEntity.DataBean.CreditRecsBean> getRecords(CreditRecEntity response) {
        return response.getData().getCreditRecs();
    }

    @Override
    protected void putParams(HashMap<String, String> params) {
        // The extra is forwarded as is; if the caller passed null, the "type" entry is null.
        params.put("type", getIntent().getStringExtra("type"));
    }
}
