/*
 * Lists the user's trips from the "reco/find" endpoint through RecordListActivity. Tapping a trip
 * computes a readable duration from its start and end times and opens MyTripDetailActivity with
 * the bike id, the times, that duration and the distance.
 */
package com.norrinor.bike.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.norrinor.bike.adapter.TripAdapter;
import com.norrinor.bike.entity.TripEntity;
import com.norrinor.bike.utils.DateUtil;
import com.norrinor.library.adapter.BaseListAdapter;

import java.util.List;

/**
 * 我的行程
 */
public class MyTripActivity extends RecordListActivity<TripEntity.DataBean.RecosBean, TripEntity> {

    public static void launch(Context context) {
        Intent intent = new Intent(context, MyTripActivity.class);
        context.startActivity(intent);
    }

    public MyTripActivity() {
        super("我的行程", "reco/find", TripEntity.class);
    }

    @Override
    protected BaseListAdapter<TripEntity.DataBean.RecosBean> createAdapter(List<TripEntity.DataBean.RecosBean> data) {
        return new TripAdapter(mActivity, data);
    }

    @Override
    protected List<TripEntity.DataBean.RecosBean> getRecords(TripEntity response) {
        return response.getData().getRecos();
    }

    @Override
    public void initData() {
        // super must run first, because it creates mAdapter and attaches it to lvList, and the
        // click handler reads from that adapter.
        super.initData();
        lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TripEntity.DataBean.RecosBean reco = mAdapter.getItem(position);
                // The difference between the parsed end and start times is divided by 1000 and
                // then handled as whole seconds.
                long sec = (DateUtil.getStringToDate(reco.getEndTime()) - DateUtil.getStringToDate(reco.getStartTime())) / 1000;
                String time;
                // For example, 5400 seconds gives "1小时30分钟" and 600 seconds gives "10分钟". Any
                // leftover seconds are dropped.
                if (sec >= 3600) {
                    time = sec / 3600 + "小时" + sec % 3600 / 60 + "分钟";
                } else {
                    time = sec / 60 + "分钟";
                }
                MyTripDetailActivity.launch(mActivity, reco.getBike().getId(), reco.getStartTime(), reco.getEndTime(),
                        time, reco.getDistance());
            }
        });
    }
}
