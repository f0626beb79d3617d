/*
 * Fills one list row per credit appeal. bindView reuses or inflates the row layout, then writes
 * the appeal date, the bike code, the original credit record's text, the appeal text and a status
 * line. Rows come from the list held by BaseListAdapter, indexed by position.
 */
package com.norrinor.bike.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norrinor.bike.R;
import com.norrinor.bike.entity.AppealListEntity;
import com.norrinor.library.adapter.BaseListAdapter;
import com.norrinor.library.adapter.ViewHolder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * description： 我的信用适配器
 */

public class CreditAppealAdapter extends BaseListAdapter<AppealListEntity.DataBean.AppealsBean> {


    public CreditAppealAdapter(Activity context, List<AppealListEntity.DataBean.AppealsBean> list) {
        super(context, list);
    }

    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {
        // A recycled row keeps whatever text it had, so any field this method skips still shows
        // another appeal's value.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_my_credit_appeal, null);
        }
        TextView tvAppealState = ViewHolder.get(convertView, R.id.tvAppealState);
        TextView tvRecordTime = ViewHolder.get(convertView, R.id.tvRecordTime);
        TextView tvBikeId = ViewHolder.get(convertView, R.id.tvBikeId);
        TextView tvRecordDetail = ViewHolder.get(convertView, R.id.tvRecordDetail);
        TextView tvAppealDetail = ViewHolder.get(convertView, R.id.tvAppealDetail);


        AppealListEntity.DataBean.AppealsBean appealsBean = list.get(position);

        SimpleDateFormat sdf1 = new SimpleDateFormat("MMM dd, yyyy", Locale.ENGLISH);

        // sdf1 carries no time, so only the date is shown.
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
        java.sql.Date date;
        try {
            // CTime is read as an English month abbreviation, day and year and rewritten as
            // year-month-day. If it does not match, the stack trace is printed and the date view
            // is not updated.
            date = new java.sql.Date(sdf1.parse(appealsBean.getCTime()).getTime());
            tvRecordTime.setText(sdf2.format(date));//注意这里是sdf2，格式化输出
        } catch (ParseException e) {
            e.printStackTrace();
        }


        String bikeId = appealsBean.getCreditRec().getBike().getId();
        // 赋值车编号
        long bikeCode = Long.parseLong(bikeId) + 1201030500;  //车编号
        // The numeric bike id is offset by 1201030500 to give the code shown, so id 7 gives
        // 1201030507. A non-numeric id makes parseLong throw NumberFormatException.
        tvBikeId.setText(""+bikeCode);

        tvRecordDetail.setText(appealsBean.getCreditRec().getInfo());
        tvAppealDetail.setText(appealsBean.getInfo());

        // Status 0 shows a waiting message and 1 shows the admin result AInfo; any other value
        // leaves the previous text.
        if (appealsBean.getStatus() == 0) {
            tvAppealState.setText("等到管理员审核...");
        } else if (appealsBean.getStatus() == 1) {
            tvAppealState.setText("审核结果        " + appealsBean.getAInfo());
        }

        return convertView;
    }


}
