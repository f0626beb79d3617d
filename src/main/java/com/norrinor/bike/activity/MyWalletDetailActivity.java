/*
 * Lists wallet transaction records from the "walletReco/find" endpoint through RecordListActivity.
 * This class supplies only the title, the entity class, the adapter and the record extraction, and
 * it sends no extra parameters.
 */
package com.norrinor.bike.activity;

import android.content.Context;
import android.content.Intent;

import com.norrinor.bike.adapter.WalletDetailAdapter;
import com.norrinor.bike.entity.WalletDetailEntity;
import com.norrinor.library.adapter.BaseListAdapter;

import java.util.List;

/**
 * 钱包明细
 */
public class MyWalletDetailActivity extends RecordListActivity<WalletDetailEntity.DataBean.WalletRecosBean, WalletDetailEntity> {

    public static void launch(Context context) {
        Intent intent = new Intent(context, MyWalletDetailActivity.class);
        context.startActivity(intent);
    }

    public MyWalletDetailActivity() {
        super("钱包明细", "walletReco/find", WalletDetailEntity.class);
    }

    @Override
    protected BaseListAdapter<WalletDetailEntity.DataBean.WalletRecosBean> createAdapter(List<WalletDetailEntity.DataBean.WalletRecosBean> data) {
        return new WalletDetailAdapter(mActivity, data);
    }

    @Override
    protected List<WalletDetailEntity.DataBean.WalletRecosBean> getRecords(WalletDetailEntity response) {
        // The records sit under data.walletRecos in the parsed response.
        return response.getData().getWalletRecos();
    }
}
