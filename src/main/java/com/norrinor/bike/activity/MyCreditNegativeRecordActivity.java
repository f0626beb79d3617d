/*
 * Lists credit records of type "1" from the same "creditRec/find" endpoint that
 * MyCreditDetailActivity uses, but with CreditRecordAdapter for the rows. RecordListActivity does
 * the request and fills the list.
 */
package com.norrinor.bike.activity;

import android.content.Context;
import android.content.Intent;

import com.norrinor.bike.adapter.CreditRecordAdapter;
import com.norrinor.bike.entity.CreditRecEntity;
import com.norrinor.library.adapter.BaseListAdapter;

import java.util.HashMap;
import java.util.List;

/**
 * 负面记录（扣分记录）
 */
public class MyCreditNegativeRecordActivity extends RecordListActivity<CreditRecEntity.DataBean.CreditRecsBean, CreditRecEntity> {

    public static void launch(Context context) {
        Intent intent = new Intent(context, MyCreditNegativeRecordActivity.class);
        context.startActivity(intent);
    }

    public MyCreditNegativeRecordActivity() {
        super("负面记录", "creditRec/find", CreditRecEntity.class);
    }

    @Override
    protected BaseListAdapter<CreditRecEntity.DataBean.CreditRecsBean> createAdapter(List<CreditRecEntity.DataBean.CreditRecsBean> data) {
        return new CreditRecordAdapter(mActivity, data);
    }

    @Override
    protected List<CreditRecEntity.DataBean.CreditRecsBean> getRecords(CreditRecEntity response) {
        return response.getData().getCreditRecs();
    }

    @Override
    protected void putParams(HashMap<String, String> params) {
        // The type is fixed here, so launch needs no argument, unlike MyCreditDetailActivity.
        params.put("type", "1");
    }
}
