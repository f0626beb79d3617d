/*
 * Shows the signed-in user's credit score and fills up to three fixed rows with the most recent
 * credit records, fetched by a single POST request. initData must run before the response arrives,
 * because it creates the shared output date format and then starts the request. The response
 * callback reveals one, two or three rows depending on the returned count, and it enables the
 * more-records label only when three or more records exist. onClick sends the back icon and four
 * other views to finish or to other credit screens.
 */
package com.norrinor.bike.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.norrinor.bike.R;
import com.norrinor.bike.base.BaseActivity;
import com.norrinor.bike.config.UserDataUtil;
import com.norrinor.bike.entity.CreditRecEntity;
import com.norrinor.library.parse.JsonCallBack;
import com.norrinor.library.parse.JsonMananger;
import com.norrinor.library.tools.HttpUtil;
import com.norrinor.library.tools.NetUtil;
import com.norrinor.library.tools.ToastUtil;

import java.sql.Date;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;

public class MyCreditActivity extends BaseActivity {
    @Bind(R.id.tvTitle)
    TextView tvTitle;
    @Bind(R.id.tvMyWallet)
    TextView tvMyCredit;
    @Bind(R.id.llytCreditRec1)
    LinearLayout llytCreditRec1;
    @Bind(R.id.tvInfo1)
    TextView tvInfo1;
    @Bind(R.id.tvTime1)
    TextView tvTime1;
    @Bind(R.id.tvScore1)
    TextView tvScore1;
    @Bind(R.id.view1)
    View view1;
    @Bind(R.id.llytCreditRec2)
    LinearLayout llytCreditRec2;
    @Bind(R.id.tvInfo2)
    TextView tvInfo2;
    @Bind(R.id.tvTime2)
    TextView tvTime2;
    @Bind(R.id.tvScore2)
    TextView tvScore2;
    @Bind(R.id.view2)
    View view2;
    @Bind(R.id.llytCreditRec3)
    LinearLayout llytCreditRec3;
    @Bind(R.id.tvInfo3)
    TextView tvInfo3;
    @Bind(R.id.tvTime3)
    TextView tvTime3;
    @Bind(R.id.tvScore3)
    TextView tvScore3;
    @Bind(R.id.view3)
    View view3;
    @Bind(R.id.tvOpen)
    TextView tvOpen;

    /**
     * This is the output format for every row's date. It is created in initData just before
     * findCredit, so the response callback always finds it set.
     */
    private SimpleDateFormat sf;

    /**
     * The caller's context starts the screen; no extras are passed, so all data comes from the
     * stored user and the request.
     */
    public static void launch(Context mContext) {
        Intent intent = new Intent(mContext, MyCreditActivity.class);
        mContext.startActivity(intent);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_my_credit;
    }

    @Override
    public void initView() {
        tvTitle.setText("我的信用");
        // The score comes from the locally stored user and is turned into text by concatenating it
        // with an empty string; the request below never updates this label.
        tvMyCredit.setText("" + UserDataUtil.getUser().getCredit());
    }

    @Override
    public void initData() {
        // This must precede findCredit, since onSuccess formats every parsed day with sf and would
        // fail on a null formatter.
        sf = new SimpleDateFormat("yyyy-MM-dd");
        findCredit();
    }

    @Override
    public void resume() {

    }

    @Override
    public void destroy() {

    }

    @OnClick({R.id.ivLeft, R.id.tvOpen, R.id.llytRule, R.id.llyNegativeRecord, R.id.llytAppeal})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivLeft:
                finish();
                break;
            case R.id.tvOpen:
                MyCreditDetailActivity.launch(mActivity, "0");
                break;
            case R.id.llytRule:
                MyCreditRuleActivity.launch(mActivity);
                break;
            case R.id.llyNegativeRecord:
                MyCreditNegativeRecordActivity.launch(mActivity);
                break;
            case R.id.llytAppeal:
                MyCreditAppealListActivity.launch(mActivity);
                break;
        }
    }


    private void findCredit() {
        // When offline, the method shows a toast and returns without making a request, so the
        // record rows and tvOpen keep whatever state the layout gave them.
        if (!NetUtil.isConnected(mActivity)) {
            ToastUtil.showShort(mActivity, "当前网络不可用，请稍后再试");
            return;
        }
        String url = "https://bike-api.example:9527//creditRec/find";
        HashMap<String,String> params = new HashMap<>();
        params.put("token", UserDataUtil.getUser().getToken());
        // Index 1 with size 3 asks for one page of three records, which matches the three fixed
        // rows in the layout.
        params.put("index", "1");
        params.put("size", "3");
        params.put("type", "");
        HttpUtil.doPost(url, params, new JsonCallBack() {
            @Override
            public void onSuccess(String result) {
                CreditRecEntity mCreditRecEntity = JsonMananger.jsonToBean(result, CreditRecEntity.class);
                // Only a parsed body whose code is 0 is used; a null body or any other code leaves
                // the screen unchanged and shows no message.
                if(mCreditRecEntity != null && mCreditRecEntity.getCode() == 0){
                    // The count decides how many rows are filled, and each filled row reads
                    // getCreditRecs by position. The list must therefore hold at least min(count,
                    // 3) entries, or a get call throws. A count of 0 or null data shows no rows.
                    if(mCreditRecEntity.getData()!=null && mCreditRecEntity.getData().getCount()>0){
                        // With exactly one record, only row 1 and its divider view1 are revealed.
                        if(mCreditRecEntity.getData().getCount()==1){
                            llytCreditRec1.setVisibility(View.VISIBLE);
                            view1.setVisibility(View.VISIBLE);
                            tvInfo1.setText(mCreditRecEntity.getData().getCreditRecs().get(0).getInfo());
                            // Type 0 prefixes the score with "+" and type 1 with "-", so type 1
                            // with score 5 shows "-5". Any other type leaves tvScore1's existing
                            // text in place.
                            if(mCreditRecEntity.getData().getCreditRecs().get(0).getType()==0){
                                tvScore1.setText("+"+mCreditRecEntity.getData().getCreditRecs().get(0).getScore());
                            }else if(mCreditRecEntity.getData().getCreditRecs().get(0).getType()==1){
                                tvScore1.setText("-"+mCreditRecEntity.getData().getCreditRecs().get(0).getScore());
                            }
                            // This branch parses the day with an English month-name pattern that
                            // has no time part, while the two- and three-record branches expect a
                            // trailing hh:mm:ss time as well.
                            SimpleDateFormat sdf = new SimpleDateFormat("MMM dd, yyyy",Locale.ENGLISH);
                            try {
                                java.util.Date d = sdf.parse(mCreditRecEntity.getData().getCreditRecs().get(0).getDay());
                                // Date转换为Long
                                long time2 = new Date(d.getTime()).getTime();
                                Date date = new java.sql.Date(time2);
                                String ti = sf.format(date);
                                tvTime1.setText(ti);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            // One record means there is nothing further to open, so tvOpen is
                            // disabled and its label says so.
                            tvOpen.setEnabled(false);
                            tvOpen.setText("暂无更多记录");
                        }else if(mCreditRecEntity.getData().getCount()==2){
                            llytCreditRec1.setVisibility(View.VISIBLE);
                            view1.setVisibility(View.VISIBLE);
                            tvInfo1.setText(mCreditRecEntity.getData().getCreditRecs().get(0).getInfo());
                            if(mCreditRecEntity.getData().getCreditRecs().get(0).getType()==0){
                                tvScore1.setText("+"+mCreditRecEntity.getData().getCreditRecs().get(0).getScore());
                            }else if(mCreditRecEntity.getData().getCreditRecs().get(0).getType()==1){
                                tvScore1.setText("-"+mCreditRecEntity.getData().getCreditRecs().get(0).getScore());
                            }
                            SimpleDateFormat sdf = new SimpleDateFormat("MMM dd, yyyy hh:mm:ss",Locale.ENGLISH);
                            try {
                                java.util.Date d = sdf.parse(mCreditRecEntity.getData().getCreditRecs().get(0).getDay());
                                // Date转换为Long
                                long time2 = new Date(d.getTime()).getTime();
                                Date date = new java.sql.Date(time2);
                                String ti = sf.format(date);
                                tvTime1.setText(ti);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            // Row 2 reads the record at index 1 and has its own formatter, sdf2,
                            // but it shares the output format sf with row 1.
                            llytCreditRec2.setVisibility(View.VISIBLE);
                            view2.setVisibility(View.VISIBLE);
                            tvInfo2.setText(mCreditRecEntity.getData().getCreditRecs().get(1).getInfo());
                            if(mCreditRecEntity.getData().getCreditRecs().get(1).getType()==0){
                                tvScore2.setText("+"+mCreditRecEntity.getData().getCreditRecs().get(1).getScore());
                            }else if(mCreditRecEntity.getData().getCreditRecs().get(1).getType()==1){
                                tvScore2.setText("-"+mCreditRecEntity.getData().getCreditRecs().get(1).getScore());
                            }
                            SimpleDateFormat sdf2 = new SimpleDateFormat("MMM dd, yyyy hh:mm:ss",Locale.ENGLISH);
                            try {
                                java.util.Date d = sdf2.parse(mCreditRecEntity.getData().getCreditRecs().get(1).getDay());
                                // Date转换为Long
                                long time2 = new Date(d.getTime()).getTime();
                                Date date = new java.sql.Date(time2);
                                String ti = sf.format(date);
                                tvTime2.setText(ti);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            // Two records also fit on this screen, so tvOpen stays disabled just
                            // as in the single-record case.
                            tvOpen.setEnabled(false);
                            tvOpen.setText("暂无更多记录");
                        }else if(mCreditRecEntity.getData().getCount()>=3){
                            llytCreditRec1.setVisibility(View.VISIBLE);
                            view1.setVisibility(View.VISIBLE);
                            tvInfo1.setText(mCreditRecEntity.getData().getCreditRecs().get(0).getInfo());
                            if(mCreditRecEntity.getData().getCreditRecs().get(0).getType()==0){
                                tvScore1.setText("+"+mCreditRecEntity.getData().getCreditRecs().get(0).getScore());
                            }else if(mCreditRecEntity.getData().getCreditRecs().get(0).getType()==1){
                                tvScore1.setText("-"+mCreditRecEntity.getData().getCreditRecs().get(0).getScore());
                            }
                            SimpleDateFormat sdf = new SimpleDateFormat("MMM dd, yyyy hh:mm:ss",Locale.ENGLISH);
                            try {
                                java.util.Date d = sdf.parse(mCreditRecEntity.getData().getCreditRecs().get(0).getDay());
                                // Date转换为Long
                                long time2 = new Date(d.getTime()).getTime();
                                Date date = new java.sql.Date(time2);
                                String ti = sf.format(date);
                                tvTime1.setText(ti);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            llytCreditRec2.setVisibility(View.VISIBLE);
                            view2.setVisibility(View.VISIBLE);
                            tvInfo2.setText(mCreditRecEntity.getData().getCreditRecs().get(1).getInfo());
                            if(mCreditRecEntity.getData().getCreditRecs().get(1).getType()==0){
                                tvScore2.setText("+"+mCreditRecEntity.getData().getCreditRecs().get(1).getScore());
                            }else if(mCreditRecEntity.getData().getCreditRecs().get(1).getType()==1){
                                tvScore2.setText("-"+mCreditRecEntity.getData().getCreditRecs().get(1).getScore());
                            }
                            SimpleDateFormat sdf2 = new SimpleDateFormat("MMM dd, yyyy hh:mm:ss",Locale.ENGLISH);
                            try {
                                java.util.Date d = sdf2.parse(mCreditRecEntity.getData().getCreditRecs().get(1).getDay());
                                // Date转换为Long
                                long time2 = new Date(d.getTime()).getTime();
                                Date date = new java.sql.Date(time2);
                                String ti = sf.format(date);
                                tvTime2.setText(ti);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            // Row 3 follows the same steps as rows 1 and 2, using index 2, sdf3,
                            // tvScore3 and tvTime3.
                            llytCreditRec3.setVisibility(View.VISIBLE);
                            view3.setVisibility(View.VISIBLE);
                            tvInfo3.setText(mCreditRecEntity.getData().getCreditRecs().get(2).getInfo());
                            if(mCreditRecEntity.getData().getCreditRecs().get(2).getType()==0){
                                tvScore3.setText("+"+mCreditRecEntity.getData().getCreditRecs().get(2).getScore());
                            }else if(mCreditRecEntity.getData().getCreditRecs().get(2).getType()==1){
                                tvScore3.setText("-"+mCreditRecEntity.getData().getCreditRecs().get(2).getScore());
                            }
                            SimpleDateFormat sdf3 = new SimpleDateFormat("MMM dd, yyyy hh:mm:ss",Locale.ENGLISH);
                            try {
                                java.util.Date d = sdf3.parse(mCreditRecEntity.getData().getCreditRecs().get(2).getDay());
                                // Date转换为Long
                                long time2 = new Date(d.getTime()).getTime();
                                Date date = new java.sql.Date(time2);
                                String ti = sf.format(date);
                                tvTime3.setText(ti);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            // Only this branch enables tvOpen, whose click handler in onClick
                            // opens the detail screen for the full list.
                            tvOpen.setEnabled(true);
                            tvOpen.setText("点击查看更多记录");
                        }
                    }
                }
            }

            @Override
            public void onFailed(Exception e) {
                // A failed request shows a toast and cancels mLoadingDialog, a field inherited
                // from BaseActivity; the record rows are left untouched.
                ToastUtil.showShort(mActivity, "服务器无响应，请稍后再试");
                mLoadingDialog.cancel();
            }
        });
    }
}
