/*
 * Fills one list row per trip: the start time reformatted to minute precision, a prefixed bike
 * code, and a line with ride duration in hours and minutes plus the amount charged. Duration comes
 * from DateUtil.getStringToDate applied to the start and end strings.
 */
package com.norrinor.bike.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norrinor.bike.R;
import com.norrinor.bike.entity.TripEntity;
import com.norrinor.bike.utils.DateUtil;
import com.norrinor.library.adapter.BaseListAdapter;
import com.norrinor.library.adapter.ViewHolder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * description： 行程列表适配器
 */

public class TripAdapter extends BaseListAdapter<TripEntity.DataBean.RecosBean> {

    public TripAdapter(Activity context, List<TripEntity.DataBean.RecosBean> list) {
        super(context, list);
    }

    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_my_trip, null);
        }
        TextView tvRidingDate = ViewHolder.get(convertView, R.id.tvRidingDate);
        TextView tvBikeId = ViewHolder.get(convertView, R.id.tvBikeId);
        TextView tvRidingTime = ViewHolder.get(convertView, R.id.tvRidingTime);

        TripEntity.DataBean.RecosBean recosBean = list.get(position);

        // The start time is read with a 12-hour clock and an AM/PM marker, then shown on a 24-hour
        // clock, so 2:05 in the afternoon becomes 14:05.
        SimpleDateFormat sdf1 = new SimpleDateFormat("MMM dd, yyyy hh:mm:ss aa", Locale.ENGLISH);
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        java.sql.Date date;
        try {
            date = new java.sql.Date(sdf1.parse(recosBean.getStartTime()).getTime());
            Log.d("dbg", "时间：" + date);
            // Trailing spaces pad the date away from the next view; if parsing fails, the previous
            // text stays.
            tvRidingDate.setText(sdf2.format(date) + "    ");//注意这里是sdf2，格式化输出

        } catch (ParseException e) {
            e.printStackTrace();
        }

        // 赋值车编号
        long bikeCode = Long.parseLong(recosBean.getBike().getId()) + 1201030500;  //车编号
        tvBikeId.setText("电电Go编码：" + bikeCode);

        String hour;
        String minute;
        String second;
        // Each value is divided by 1000 before subtracting, so each endpoint is truncated
        // separately; the branches below treat the difference as whole seconds.
        long ridingTime = DateUtil.getStringToDate(recosBean.getEndTime()) / 1000l - DateUtil.getStringToDate(recosBean.getStartTime()) / 1000l;

        Log.d("dbg", "开始时间" + DateUtil.getStringToDate(recosBean.getStartTime()) + "结束时间" + DateUtil.getStringToDate(recosBean.getEndTime()) + "时间差" + (DateUtil.getStringToDate(recosBean.getEndTime()) / 1000l - DateUtil.getStringToDate(recosBean.getStartTime()) / 1000l));
        // For 3725 seconds, 3725 / 3600 = 1 hour with remainder 125, and 125 / 60 = 2 minutes,
        // shown as 1小时2分钟. Below 3600, for example 125, only the minutes (2) are shown.
        if (ridingTime >= 3600) {
            long time = ridingTime / 3600;
            long timeRead = ridingTime % 3600;
            minute = (timeRead / 60) + "";
            second = (timeRead % 60) + "";
            hour = time + "";
            tvRidingTime.setText("骑行时间：" + hour + "小时" + minute + "分钟" + "          骑行花费：" + recosBean.getMoney() + "元");
        } else {
            minute = (ridingTime / 60) + "";
            second = (ridingTime % 60) + "";
            tvRidingTime.setText("骑行时间：" + minute + "分钟" + "          骑行花费：" + recosBean.getMoney() + "元");
        }


        return convertView;
    }

}
