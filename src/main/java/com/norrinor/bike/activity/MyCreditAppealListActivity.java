/*
 * Lists the user's appeal records from the "appeal/find" endpoint through RecordListActivity. This
 * class supplies only the title, the entity class, the adapter and the way records are pulled from
 * a response, and it sends no extra request parameters.
 */
package com.norrinor.bike.activity;

import android.content.Context;
import android.content.Intent;

import com.norrinor.bike.adapter.CreditAppealAdapter;
import com.norrinor.bike.entity.AppealListEntity;
import com.norrinor.library.adapter.BaseListAdapter;

import java.util.List;

/**
 * 申诉记录
 */
public class MyCreditAppealListActivity extends RecordListActivity<AppealListEntity.DataBean.AppealsBean, AppealListEntity> {

    public static void launch(Context context) {
        Intent intent = new Intent(context, MyCreditAppealListActivity.class);
        context.startActivity(intent);
    }

    public MyCreditAppealListActivity() {
        super("申诉记录", "appeal/find", AppealListEntity.class);
    }

    @Override
    protected BaseListAdapter<AppealListEntity.DataBean.AppealsBean> createAdapter(List<AppealListEntity.DataBean.AppealsBean> data) {
        return new CreditAppealAdapter(mActivity, data);
    }

    @Override
    protected List<AppealListEntity.DataBean.AppealsBean> getRecords(AppealListEntity response) {
        // The records sit under data.appeals in the parsed response.
        return response.getData().getAppeals();
    }
}
