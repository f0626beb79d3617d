/*
 * Shows unlock progress for a bike after a rent request. initData starts the flow: rent posts the
 * bike id and position, and only a success code starts a two-minute countdown. Each one-second
 * tick raises the shown percentage from the nembers table and, on ticks whose remaining whole
 * seconds divide by 5, polls the bike's status with getState. Status 1 stops the countdown and
 * calls getReco, which fetches the current ride record, shows 100%, posts an IsRentEvent and
 * closes the screen; if the countdown runs out first, onFinish reports failure and closes it.
 */
package com.norrinor.bike.activity;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.norrinor.bike.R;
import com.norrinor.bike.base.BaseActivity;
import com.norrinor.bike.config.UserDataUtil;
import com.norrinor.bike.entity.BaseEntity;
import com.norrinor.bike.entity.BikeStateEntity;
import com.norrinor.bike.event.IsRentEvent;
import com.norrinor.library.parse.JsonCallBack;
import com.norrinor.library.parse.JsonMananger;
import com.norrinor.library.tools.HttpUtil;
import com.norrinor.library.tools.NetUtil;
import com.norrinor.library.tools.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

public class UnlockProgressActivity extends BaseActivity {

    @Bind(R.id.tvTips)
    TextView tvTips;
    @Bind(R.id.tvNumber)
    TextView tvNumber;

    /**
     * Created in initData and started only by a successful rent reply; destroy cancels it so no
     * tick or poll runs after the screen closes.
     */
    private TimeCount time;
    private String mBikeId;
    private String mLat;
    private String mLon;
    private String mRecordId;

    //每秒进度增加的百分比
    private int[] nembers = {3, 2, 4, 3, 1, 2, 2, 3, 1, 4, 1, 1, 2, 1, 0, 1, 3, 3, 1, 3, 3, 1, 0, 2, 1, 0, 2, 1, 2, 0, 1, 0, 1, 1, 0, 1, 0, 1, 0, 1, 0, 1, 0, 1, 1, 0, 1, 1, 0, 1, 0, 1, 0, 1, 0, 1, 0, 1, 0, 1, 0, 1, 0, 1, 0, 1, 0, 1, 0, 1, 0, 1, 0, 1, 0, 1, 0, 1, 0, 1, 0, 1, 0, 1, 0, 1, 0, 1, 0, 1, 0, 1, 0, 1, 0, 1, 0, 1, 0, 1, 0, 1, 0, 1, 0, 1, 1, 0, 1, 0, 1, 0, 1, 0, 1, 0, 1, 0};

    /**
     * The extras bikeId, lat and lon are read back in initView and sent unchanged as strings.
     */
    public static void launch(Context mActivity, String bikeId, String lat, String lon) {
        Intent intent = new Intent(mActivity, UnlockProgressActivity.class);
        intent.putExtra("bikeId", bikeId);
        intent.putExtra("lat", lat);
        intent.putExtra("lon", lon);
        mActivity.startActivity(intent);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_unlock_progress;
    }

    @Override
    public void initView() {
        mBikeId = getIntent().getStringExtra("bikeId");
        mLat = getIntent().getStringExtra("lat");
        mLon = getIntent().getStringExtra("lon");
    }

    @Override
    public void initData() {
        // 120000 ms in total with 1000 ms ticks gives roughly 120 ticks before onFinish.
        time = new TimeCount(120000L, 1000L);
        // rent is called after the timer is built, because its success callback starts the timer.
        rent();
    }

    @Override
    public void resume() {

    }

    @Override
    public void destroy() {
        time.cancel();
    }

    /**
     * 租车
     */
    private void rent() {
        // When offline, a message is shown and nothing is sent.
        if (!NetUtil.isConnected(mActivity)) {
            ToastUtil.showShort(mActivity, "当前网络不可用，请稍后再试");
            return;
        }
        String url = "https://bike-api.example:9527//bike/rent";
        HashMap<String, String> params = new HashMap<>();
        params.put("token", UserDataUtil.getUser().getToken());
        params.put("id", mBikeId);
        params.put("lat", mLat);
        params.put("lon", mLon);
        HttpUtil.doPost(url, params, new JsonCallBack() {
            @Override
            public void onSuccess(String result) {
                mLoadingDialog.cancel();
                BaseEntity baseEntity = JsonMananger.jsonToBean(result, BaseEntity.class);
                if (baseEntity != null) {
                    // Code 0 means the rent was accepted and progress polling begins. Any other
                    // code shows the server's message and closes the screen, and an unparseable
                    // reply closes it too.
                    if (baseEntity.getCode() == 0) {
                        time.start();
                    } else {
                        Toast toast = Toast.makeText(mActivity, baseEntity.getMessage(), Toast.LENGTH_LONG);
                        toast.show();
                        finish();
                    }
                } else {
                    ToastUtil.showShort(mActivity, "服务器无响应，请稍后再试");
                    finish();
                }
            }

            @Override
            public void onFailed(Exception e) {
                ToastUtil.showShort(mActivity, "解锁超时");
                finish();
            }
        });
    }

    /**
     * 检验是否租赁成功
     */
    private void getState() {
        if (!NetUtil.isConnected(mActivity)) {
            ToastUtil.showShort(mActivity, "当前网络不可用，请稍后再试");
            return;
        }
        String url = "https://bike-api.example:9527//bike/findById";
        HashMap<String, String> params = new HashMap<>();
        params.put("token", UserDataUtil.getUser().getToken());
        params.put("id", mBikeId);
        HttpUtil.doPost(url, params, new JsonCallBack() {
            @Override
            public void onSuccess(String result) {
                mLoadingDialog.cancel();
                BikeStateEntity bikeStateEntity = JsonMananger.jsonToBean(result, BikeStateEntity.class);
                if (bikeStateEntity != null) {
                    if (bikeStateEntity.getCode() == 0) {
                        // Only status 1 counts as unlocked; any other status keeps the countdown
                        // running, so a later poll tick checks again. Cancelling before getReco
                        // stops further polls.
                        if (bikeStateEntity.getData().getStatus() == 1) {
                            time.cancel();
                            getReco();
                        }
                    }
                }
            }

            @Override
            public void onFailed(Exception e) {
                ToastUtil.showShort(mActivity, "解锁超时");
                finish();
            }
        });
    }

    /**
     * 获取记录Id
     */
    private void getReco() {
        if (!NetUtil.isConnected(mActivity)) {
            ToastUtil.showShort(mActivity, "当前网络不可用，请稍后再试");
            return;
        }
        // Only the token is sent; the id in the reply's data is taken as the current ride record
        // id.
        String url = "https://bike-api.example:9527/bike/findBikeNow";
        HashMap<String, String> params = new HashMap<>();
        params.put("token", UserDataUtil.getUser().getToken());
        HttpUtil.doPost(url, params, new JsonCallBack() {
            @Override
            public void onSuccess(String result) {
                mLoadingDialog.cancel();
                BikeStateEntity bikeStateEntity = JsonMananger.jsonToBean(result, BikeStateEntity.class);
                if (bikeStateEntity != null) {
                    if (bikeStateEntity.getCode() == 0) {
                        tvNumber.setText("100%");
                        tvTips.setText("解锁成功");
                        // The event carries true, the record id from this reply and the bike id to
                        // any subscriber on the default bus.
                        EventBus.getDefault().post(new IsRentEvent(true, bikeStateEntity.getData().getId(), mBikeId));
                        finish();
                    } else {
                        ToastUtil.showLong(mActivity, "很抱歉，网络不佳，解锁失败，请重复或请选择附近其它车辆 ");
                        finish();
                    }
                }
            }

            @Override
            public void onFailed(Exception e) {
                ToastUtil.showShort(mActivity, "解锁超时");
                finish();
            }
        });
    }

    /**
     * The counter fields persist across the ticks of one timer: i indexes nembers, number is the
     * running percentage, and count only numbers the polls for the log.
     */
    class TimeCount extends CountDownTimer {

        int i = 0;
        int count = 0;
        int number = 0;

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {//计时完毕时触发
            // Reaching the end of the two minutes without seeing status 1 is treated as an unlock
            // failure.
            ToastUtil.showLong(mActivity, "很抱歉，网络不佳，解锁失败，请重复或请选择附近其它车辆 ");
            finish();
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            // Ticks past the end of the table add 0, so the percentage stops rising. For example,
            // the first three ticks add 3, 2 and 4, showing 3%, 5% and 9%.
            number += i < nembers.length ? nembers[i] : 0;
            i++;
            tvNumber.setText(number + "%");
            // Integer division turns the remaining time into whole seconds. For example, 115000 ms
            // gives 115, which divides by 5, so getState runs, while 114000 ms gives 114 and does
            // not; polls are therefore about five seconds apart.
            long time = millisUntilFinished / 1000;
            if (time % 5 == 0) {
                count++;
                Log.d("zss", "这是第" + count + "次");
                //5s走一次数据
                getState();
            }
        }
    }
}
