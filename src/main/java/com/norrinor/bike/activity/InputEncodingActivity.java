/*
 * Lets the user type a bike code for unlocking. The code is converted to an id and handed to
 * UnlockProgressActivity together with the latitude and longitude received at launch. A camera is
 * opened in resume and released in onPause so that the title-bar icon can toggle the flashlight
 * through FlashlightManager. isopent tracks whether the light is on and is reset when the camera
 * is released.
 */
package com.norrinor.bike.activity;

import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jungly.gridpasswordview.GridPasswordView;
import com.norrinor.bike.R;
import com.norrinor.bike.base.BaseActivity;
import com.norrinor.bike.utils.FlashlightManager;
import com.norrinor.library.tools.ToastUtil;

/**
 * 手动输入解锁码解锁
 */
public class InputEncodingActivity extends BaseActivity {
    private String mBikeId;
    private Camera camera;

    @Bind(R.id.tvTitle)
    TextView tvTitle;
    @Bind(R.id.tvRight)
    TextView tvRight;
    @Bind(R.id.ivRight)
    ImageView ivRight;
    @Bind(R.id.gpvBikeId)
    GridPasswordView gpvBikeId;
    @Bind(R.id.tvTips)
    TextView tvTips;

    /**
     * 进入手动输入解锁码界面
     */
    public static void launch(Context mContext, String lat, String lon) {
        Intent intent = new Intent(mContext, InputEncodingActivity.class);
        intent.putExtra("lat", lat);
        intent.putExtra("lon", lon);
        mContext.startActivity(intent);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_input_encoding;
    }

    @Override
    public void initView() {
        tvTitle.setText("输入编码解锁");
        gpvBikeId.togglePasswordVisibility();
        ivRight.setVisibility(View.VISIBLE);
        ivRight.setImageResource(R.mipmap.ic_capture_light);
        gpvBikeId.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onTextChanged(String psw) {

            }

            @Override
            public void onInputFinish(String psw) {
                // onInputFinish fires when every cell of the grid is filled. It reveals tvTips and
                // toggles the soft keyboard.
                tvTips.setVisibility(View.VISIBLE);
                // 切换软键盘
                InputMethodManager imm = (InputMethodManager) getApplicationContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        });
    }

    @Override
    public void initData() {
    }

    @Override
    public void resume() {
        // A camera is opened on each resume, paired with the release in onPause, so the flashlight
        // handler works on a camera this activity currently holds.
        camera = Camera.open();
    }

    // 离开界面时释放相机，回来时重新打开
    @Override
    protected void onPause() {
        super.onPause();
        camera.release();
        // The light goes out when the camera is released, so the flag is cleared to make the next
        // tap turn it on.
        isopent = false;
    }

    @Override
    public void destroy() {
    }

    @OnClick({R.id.ivLeft, R.id.ivRight, R.id.btnSure})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivLeft:
                finish();
                break;

            case R.id.btnSure:
                // Typing 1201030512 sends bike id 12. 1201030500 or anything lower gets the
                // incorrect-code toast.
                String bikeId = gpvBikeId.getPassWord().trim();
                if (!TextUtils.isEmpty(bikeId)) {
                    long longId = Long.parseLong(bikeId);
                    // 显示的编码比实际车辆编号多一个固定偏移量
                    if (longId > 1201030500L) {
                        longId = longId - 1201030500L;
                        mBikeId = longId + "";
                        // This screen finishes and the unlock screen opens with the converted id
                        // and with the lat and lon taken from the launching intent.
                        finish();
                        UnlockProgressActivity.launch(mActivity, mBikeId, getIntent().getStringExtra("lat")
                                , getIntent().getStringExtra("lon"));
                    } else {
                        ToastUtil.showShort(mActivity, "您输入的电电Go编码不正确");
                    }
                } else {
                    ToastUtil.showShort(mActivity, "请输入电电Go编码");
                }
                break;

            case R.id.ivRight:
                // isopent flips on each tap, and the matching FlashlightManager call acts on the
                // camera opened in resume.
                if (!isopent) {
                    isopent = true;
                    FlashlightManager.turnLightOn(camera);
                } else {
                    isopent = false;
                    FlashlightManager.turnLightOff(camera);
                }
                break;

            default:
                break;
        }
    }

    /**
     * True while the flashlight is on. It starts false and is cleared in onPause.
     */
    private boolean isopent = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind needs the layout in place when it runs, since each required-view lookup
        // throws otherwise, so it is called after super.onCreate.
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
