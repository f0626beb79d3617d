/*
 * Fills one list row per wallet transaction with a result label, the amount in yuan, and the
 * transaction date followed by the payment channel.
 */
package com.norrinor.bike.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norrinor.bike.R;
import com.norrinor.bike.entity.WalletDetailEntity;
import com.norrinor.library.adapter.BaseListAdapter;
import com.norrinor.library.adapter.ViewHolder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * description： 钱包明细适配器
 */

public class WalletDetailAdapter extends BaseListAdapter<WalletDetailEntity.DataBean.WalletRecosBean> {


    public WalletDetailAdapter(Activity context, List<WalletDetailEntity.DataBean.WalletRecosBean> list) {
        super(context, list);
    }

    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_my_wallet_detail, null);
        }
        TextView tvPayType = ViewHolder.get(convertView, R.id.tvPayType);
        TextView tvMoney = ViewHolder.get(convertView, R.id.tvMoney);
        TextView tvTime = ViewHolder.get(convertView, R.id.tvTime);


        WalletDetailEntity.DataBean.WalletRecosBean walletRecosBean = list.get(position);
        // Type 0 labels a top-up and 1 a payment. Other types leave the label from the recycled
        // row, unless source is 2 below.
        if (walletRecosBean.getType() == 0) {
            tvPayType.setText("充值成功");
        } else if (walletRecosBean.getType() == 1) {
            tvPayType.setText("付款成功");
        }
        tvMoney.setText(walletRecosBean.getMoney() + "元");

        String payType = "";
        // Source picks the channel text: 0 is WeChat Pay and 1 is Alipay. Source 2 overrides the
        // label set above with a refund label and marks a deposit refund, so source wins over
        // type.
        if (walletRecosBean.getSource() == 0) {
            payType ="微信支付";
        } else if (walletRecosBean.getSource() == 1) {
            payType = "支付宝支付";
        } else if (walletRecosBean.getSource() == 2) {
            tvPayType.setText("退款成功");
            payType = "退押金";
        }

        SimpleDateFormat sdf1 = new SimpleDateFormat("MMM dd, yyyy hh:mm:ss", Locale.ENGLISH);

        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
        java.sql.Date date;
        try {
            date = new java.sql.Date(sdf1.parse(walletRecosBean.getWTime()).getTime());
            // WTime must fit a month abbreviation, day, year and an hh hour clock time. The time
            // is read, but only year-month-day is shown, joined to the channel text, and a parse
            // failure leaves tvTime untouched.
            tvTime.setText(sdf2.format(date) + "    " + payType);//注意这里是sdf2，格式化输出
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return convertView;
    }


}
