/*
 * Fills one list row per customer service report, showing the bike code, the time string as given,
 * a heading chosen by report type, and a detail line.
 */
package com.norrinor.bike.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norrinor.bike.R;
import com.norrinor.bike.entity.CustomerProgressEntity;
import com.norrinor.library.adapter.BaseListAdapter;
import com.norrinor.library.adapter.ViewHolder;

import java.util.List;

/**
 * description： 客服后台进度适配器
 */

public class CustomerProgressAdapter extends BaseListAdapter<CustomerProgressEntity.DataBean> {


    public CustomerProgressAdapter(Activity context, List<CustomerProgressEntity.DataBean> list) {
        super(context, list);
    }

    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_my_customer, null);
        }
        TextView tvAppeal = ViewHolder.get(convertView, R.id.tvAppeal);
        TextView tvRecordTime = ViewHolder.get(convertView, R.id.tvRecordTime);
        TextView tvBikeId = ViewHolder.get(convertView, R.id.tvBikeId);
        TextView tvRecordDetail = ViewHolder.get(convertView, R.id.tvRecordDetail);


        CustomerProgressEntity.DataBean dataBean = list.get(position);

        // 赋值车编号
        long bikeCode = Long.parseLong(dataBean.getBikeId()) + 1201030500;  //车编号
        // Uses the same offset as the other adapters, so bike id 3 shows as 1201030503.
        tvBikeId.setText(""+bikeCode);
        tvRecordTime.setText(dataBean.getTime());
        // Type 0 is a fault report whose detail is the tag followed by any info text. Every other
        // type is treated as an illegal parking report and shows only the info.
        if (dataBean.getType() == 0) {
            tvAppeal.setText("发现车辆故障");
            // TextUtils.isEmpty covers both null and empty info, so in those cases only the tag is
            // shown, not the tag followed by the text null.
            if (!TextUtils.isEmpty(dataBean.getInfo())) {
                tvRecordDetail.setText(dataBean.getTag() + dataBean.getInfo());
            } else {
                tvRecordDetail.setText(dataBean.getTag());
            }
        } else {
            tvAppeal.setText("举报违停，加信用分");
            tvRecordDetail.setText(dataBean.getInfo());
        }
        return convertView;
    }


}
