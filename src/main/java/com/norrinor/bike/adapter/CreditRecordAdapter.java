/*
 * Fills one list row per credit record with its day as year-month-day, a bike code derived from
 * the record's bike id, and the record's info text.
 */
package com.norrinor.bike.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norrinor.bike.R;
import com.norrinor.bike.entity.CreditRecEntity;
import com.norrinor.library.adapter.BaseListAdapter;
import com.norrinor.library.adapter.ViewHolder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * description： 我的信用适配器
 */

public class CreditRecordAdapter extends BaseListAdapter<CreditRecEntity.DataBean.CreditRecsBean> {


    public CreditRecordAdapter(Activity context, List<CreditRecEntity.DataBean.CreditRecsBean> list) {
        super(context, list);
    }

    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Row views are inflated once per new convertView and looked up through ViewHolder on
            // each bind.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_my_credit_record, null);
        }
        TextView tvRecordTime = ViewHolder.get(convertView, R.id.tvRecordTime);
        TextView tvBikeId = ViewHolder.get(convertView, R.id.tvBikeId);
        TextView tvRecordDetail = ViewHolder.get(convertView, R.id.tvRecordDetail);

        CreditRecEntity.DataBean.CreditRecsBean creditRecsBean = list.get(position);

        // The day is parsed as a date only, so only the date is shown.
        SimpleDateFormat sdf1 = new SimpleDateFormat("MMM dd, yyyy", Locale.ENGLISH);

        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
        java.sql.Date date;
        try {
            // If the day string does not fit the English pattern, the error is printed and
            // tvRecordTime is left unchanged, which on a recycled row means another record's date.
            date = new java.sql.Date(sdf1.parse(creditRecsBean.getDay()).getTime());
            tvRecordTime.setText(sdf2.format(date));//注意这里是sdf2，格式化输出
        } catch (ParseException e) {
            e.printStackTrace();
        }

        String bikeId = creditRecsBean.getBike().getId();
        // 赋值车编号
        long bikeCode = Long.parseLong(bikeId) + 1201030500;  //车编号
        // Id 12 becomes 12 + 1201030500 = 1201030512. getBike() must be non-null and its id
        // numeric, or this row throws.
        tvBikeId.setText(""+bikeCode);

        tvRecordDetail.setText(creditRecsBean.getInfo());
        return convertView;
    }


}
