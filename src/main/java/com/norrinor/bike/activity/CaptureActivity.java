/*
 * Scans QR codes from the live camera preview to get a bike number. The camera is opened in
 * initView, and its preview starts once the SurfaceView's surface exists. Each preview frame is
 * decoded in onPreviewFrame, which subtracts a fixed offset from the numeric code. With type "1"
 * the result goes to UnlockProgressActivity; with any other type it is posted as a BikeIdEvent and
 * the screen closes. The title bar can toggle the flashlight or, for unlock scans only, switch to
 * manual code entry. destroy releases the camera so that the next screen can open it.
 */
package com.norrinor.bike.activity;

import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.norrinor.bike.R;
import com.norrinor.bike.base.BaseActivity;
import com.norrinor.bike.event.BikeIdEvent;
import com.norrinor.bike.utils.FlashlightManager;
import com.norrinor.library.tools.ToastUtil;

import de.greenrobot.event.EventBus;

import java.io.IOException;

/**
 * 扫码：type "1" 扫码解锁，type "2" 扫码得到车辆编码后返回
 */
public class CaptureActivity extends BaseActivity implements Camera.PreviewCallback, SurfaceHolder.Callback {
    private Camera camera;
    private TextView tvTitle;
    private String mType;
    /**
     * The last decoded text, kept so that a code seen in many consecutive frames is handled once.
     * An invalid code therefore shows its toast only once until a different code is seen.
     */
    private String mLastCode;
    /**
     * The flashlight state that ivLight toggles; the light starts off.
     */
    private boolean isopent = false;

    public static void launch(Context context, String type) {
        launch(context, type, null, null);
    }

    /**
     * lat and lon are passed on untouched to the unlock or input screen; the one-argument overload
     * sends null for both.
     */
    public static void launch(Context context, String type, String lat, String lon) {
        Intent intent = new Intent(context, CaptureActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("lat", lat);
        intent.putExtra("lon", lon);
        context.startActivity(intent);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_capture;
    }

    @Override
    public void initView() {
        mType = getIntent().getStringExtra("type");
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText("扫码");
        ImageView ivLight = (ImageView) findViewById(R.id.ivLight);
        ivLight.setImageResource(R.mipmap.ic_capture_light);
        TextView tvInput = (TextView) findViewById(R.id.tvInput);
        // 上报违停/故障时在原界面手动输入编码，只有扫码解锁时才能切换到输入编码解锁
        tvInput.setVisibility(TextUtils.equals(mType, "1") ? View.VISIBLE : View.GONE);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CaptureActivity.this.onClick(view);
            }
        };
        findViewById(R.id.ivLeft).setOnClickListener(listener);
        ivLight.setOnClickListener(listener);
        tvInput.setOnClickListener(listener);

        // The camera is opened before the surface callback is added, so surfaceCreated finds it
        // ready. The preview callback sends every frame to onPreviewFrame.
        camera = Camera.open();
        camera.setPreviewCallback(this);
        SurfaceView svPreview = (SurfaceView) findViewById(R.id.svPreview);
        svPreview.getHolder().addCallback(this);
    }

    @Override
    public void initData() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void destroy() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.release();
            camera = null;
        }
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivLeft:
                finish();
                break;
            case R.id.ivLight:
                if (!isopent) {
                    isopent = true;
                    FlashlightManager.turnLightOn(camera);
                } else {
                    isopent = false;
                    FlashlightManager.turnLightOff(camera);
                }
                break;
            case R.id.tvInput:
                // 输入编码界面也要打开相机（手电筒），先释放
                destroy();
                finish();
                InputEncodingActivity.launch(mActivity, getIntent().getStringExtra("lat"), getIntent().getStringExtra("lon"));
                break;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // After destroy the field is null, so a surface created late does not restart the preview.
        if (camera == null) {
            return;
        }
        try {
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException e) {
            Log.d("zss", "相机预览失败：" + e);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (camera != null) {
            camera.stopPreview();
        }
    }

    /**
     * 预览帧（NV21，前 width*height 字节为亮度）中识别二维码
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera cam) {
        Camera.Size size = cam.getParameters().getPreviewSize();
        // Only the luminance plane is read, and the whole frame is scanned with no crop rectangle.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height,
                0, 0, size.width, size.height, false);
        String code;
        try {
            Result result = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source)));
            code = result.getText().trim();
        } catch (ReaderException e) {
            return; // 这一帧没有二维码
        }
        if (TextUtils.equals(code, mLastCode)) {
            return;
        }
        mLastCode = code;
        Log.d("zss", "扫码结果：" + code);
        long longId;
        try {
            // A code that is not a number becomes 0, which fails the threshold check below and
            // shows the error toast.
            longId = Long.parseLong(code);
        } catch (NumberFormatException e) {
            longId = 0;
        }
        // 显示的编码比实际车辆编号多一个固定偏移量
        if (longId > 1201030500L) {
            String bikeId = (longId - 1201030500L) + "";
            // Stopping frame delivery ensures that a bike id is handed on only once before the
            // activity finishes.
            cam.setPreviewCallback(null);
            // Only type "1" unlocks; every other value, null included, returns the id through
            // EventBus.
            if (TextUtils.equals(mType, "1")) {
                finish();
                UnlockProgressActivity.launch(mActivity, bikeId, getIntent().getStringExtra("lat")
                        , getIntent().getStringExtra("lon"));
            } else {
                EventBus.getDefault().post(new BikeIdEvent(bikeId));
                finish();
            }
        } else {
            ToastUtil.showShort(mActivity, "您输入的电电Go编码不正确");
        }
    }
}
