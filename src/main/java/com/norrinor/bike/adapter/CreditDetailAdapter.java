/*
 * Fills one list row per credit record with its description, a signed score, and the record's day
 * reformatted as year-month-day.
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

public class CreditDetailAdapter extends BaseListAdapter<CreditRecEntity.DataBean.CreditRecsBean> {


    public CreditDetailAdapter(Activity context, List<CreditRecEntity.DataBean.CreditRecsBean> list) {
        super(context, list);
    }

    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {
        // Inflating with a null parent means layout params from the root of the row layout are not
        // applied.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_my_credit_detail, null);
        }
        TextView tvInfo = ViewHolder.get(convertView, R.id.tvInfo);
        TextView tvScore = ViewHolder.get(convertView, R.id.tvScore);
        TextView tvTime = ViewHolder.get(convertView, R.id.tvTime);


        CreditRecEntity.DataBean.CreditRecsBean creditRecsBean = list.get(position);
        tvInfo.setText(creditRecsBean.getInfo());
        // The plus sign set first is the default, and type 1 replaces it with a minus. So score 5
        // shows +5 for type 0 or any unknown type, and -5 for type 1.
        tvScore.setText("+" + creditRecsBean.getScore());
        if (creditRecsBean.getType() == 0) {
            tvScore.setText("+" + creditRecsBean.getScore());
        } else if (creditRecsBean.getType() == 1) {
            tvScore.setText("-" + creditRecsBean.getScore());
        }

        SimpleDateFormat sdf1 = new SimpleDateFormat("MMM dd, yyyy", Locale.ENGLISH);

        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
        java.sql.Date date;
        try {
            // Day must be an English month abbreviation, day and year. On a ParseException the
            // stack trace is printed and tvTime keeps its earlier text.
            date = new java.sql.Date(sdf1.parse(creditRecsBean.getDay()).getTime());
            tvTime.setText(sdf2.format(date));//注意这里是sdf2，格式化输出
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return convertView;
    }


}
