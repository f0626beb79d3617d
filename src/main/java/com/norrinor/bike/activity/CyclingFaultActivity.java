/*
 * Lets the user report a faulty bike. The bike code comes from typing or from a BikeIdEvent, and
 * fault labels build up in mTag as checkboxes are toggled. An optional photo is picked, shrunk and
 * uploaded, and the URL it gets back goes into mImgUrl; the sure button then checks all of these
 * and posts them as a fault report. The code shown on screen and the id sent to the server differ
 * by the constant 1201030500, which is added when an event arrives and subtracted in addFault.
 * Both network calls are asynchronous and share mLoadingDialog, and every exit path of an upload
 * or a submit cancels it.
 */
package com.norrinor.bike.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.norrinor.bike.R;
import com.norrinor.bike.base.BaseActivity;
import com.norrinor.bike.config.UserDataUtil;
import com.norrinor.bike.entity.BaseEntity;
import com.norrinor.bike.entity.PhotoEntity;
import com.norrinor.bike.event.BikeIdEvent;
import com.norrinor.bike.utils.UploadImageUtil;
import com.norrinor.library.parse.JsonCallBack;
import com.norrinor.library.parse.JsonMananger;
import com.norrinor.library.tools.HttpUtil;
import com.norrinor.library.tools.NetUtil;
import com.norrinor.library.tools.ToastUtil;

import de.greenrobot.event.EventBus;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

/**
 * 单车故障界面
 */
public class CyclingFaultActivity extends BaseActivity {
    @Bind(R.id.tvTitle)
    TextView tvTitle;
    @Bind(R.id.etBikeId)
    EditText etBikeId;
    @Bind(R.id.ivBikeImg)
    ImageView ivBikeImg;
    @Bind(R.id.cb1)
    CheckBox cb1;
    @Bind(R.id.cb2)
    CheckBox cb2;
    @Bind(R.id.cb3)
    CheckBox cb3;
    @Bind(R.id.cb4)
    CheckBox cb4;
    @Bind(R.id.cb5)
    CheckBox cb5;
    @Bind(R.id.cb6)
    CheckBox cb6;
    @Bind(R.id.etBikeOther)
    EditText etBikeOther;
    @Bind(R.id.btnSure)
    Button btnSure;

    /**
     * Paths returned by the image picker. Only the first is used, because the picker is opened in
     * single mode with a count of one.
     */
    private ArrayList<String> mSelectPath;
    /**
     * Comma-terminated list of checked fault labels, kept in click order. Checking the first box
     * and then the third gives "label1,label3,", and unchecking the first leaves "label3,". Empty
     * means nothing is checked, which addFault rejects.
     */
    private String mTag = "";
    /**
     * Holds the raw id from the last BikeIdEvent. addFault later overwrites it with the typed code
     * minus the offset, and that value is what gets sent.
     */
    private String mBikeId;
    private String mBikeInfo;
    /**
     * Server URL of the uploaded photo. It stays empty when no photo was chosen or its upload has
     * not succeeded, and is then sent as an empty icon value.
     */
    private String mImgUrl = "";

    /**
     * 进入单车故障界面
     */
    public static void launch(Context mContext) {
        Intent intent = new Intent(mContext, CyclingFaultActivity.class);
        mContext.startActivity(intent);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_cycling_fault;
    }

    @Override
    public void initView() {
        tvTitle.setText("单车故障");
    }

    @Override
    public void initData() {
        // Registering here lets the BikeIdEvent handler fire from now until destroy unregisters
        // it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void resume() {

    }

    @Override
    public void destroy() {
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 is the one the image click passes to startActivityForResult. A cancelled
        // picker returns a different result code and is ignored.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // 获取返回的图片列表
            mSelectPath = data.getStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT);
            // Only the first selected path is used. The bitmap is shown at once and then uploaded,
            // before the upload's outcome is known.
            Bitmap bitmap = UploadImageUtil.BitmapCompress(mSelectPath.get(0), 1);
            ivBikeImg.setImageBitmap(bitmap);
            uploadImg(bitmap);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * EventBus delivers this on the main thread because of the method name, so writing to etBikeId
     * is allowed. An event id of "12" is shown as 1201030512, which addFault turns back into 12.
     */
    public void onEventMainThread(BikeIdEvent event) {
        mBikeId = event.getId();
        long id = Long.parseLong(mBikeId) + 1201030500L;
        etBikeId.setText("" + id);
    }

    @OnClick({R.id.ivLeft, R.id.ivCamera, R.id.ivBikeImg, R.id.cb1, R.id.cb2, R.id.cb3, R.id.cb4
            , R.id.cb5, R.id.cb6, R.id.btnSure})
    public void onClick(View v) {
        // One handler serves every bound view and switches on its id.
        switch (v.getId()) {
            case R.id.ivLeft:
                finish();
                break;
            case R.id.ivCamera://扫一扫
                CaptureActivity.launch(mActivity, "2");
                break;
            case R.id.ivBikeImg:
                // 启动图库
                Intent intent = new Intent(mActivity, MultiImageSelectorActivity.class);
                // 是否显示调用相机拍照
                intent.putExtra(MultiImageSelectorActivity.EXTRA_SHOW_CAMERA, true);
                // 最大图片选择数量
                intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_COUNT, 1);
                // 设置选择模式
                intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_MODE, MultiImageSelectorActivity.MODE_SINGLE);
                // Started from mActivity with request code 1, which onActivityResult checks.
                mActivity.startActivityForResult(intent, 1);
                break;
            // A CheckBox toggles itself before its click listener runs, so isChecked already
            // reports the new state. Checking appends the label with its trailing comma;
            // unchecking removes that exact text and keeps the other labels in order.
            case R.id.cb1:
                if (cb1.isChecked()) {
                    mTag += "二维码脱落,";
                } else {
                    mTag = mTag.replace("二维码脱落,", "");
                }
                break;
            case R.id.cb2:
                if (cb2.isChecked()) {
                    mTag += "刹车失灵,";
                } else {
                    mTag = mTag.replace("刹车失灵,", "");
                }
                break;
            case R.id.cb3:
                if (cb3.isChecked()) {
                    mTag += "无法开锁,";
                } else {
                    mTag = mTag.replace("无法开锁,", "");
                }
                break;
            case R.id.cb4:
                if (cb4.isChecked()) {
                    mTag += "无法关锁,";
                } else {
                    mTag = mTag.replace("无法关锁,", "");
                }
                break;
            case R.id.cb5:
                if (cb5.isChecked()) {
                    mTag += "电池插头坏,";
                } else {
                    mTag = mTag.replace("电池插头坏,", "");
                }
                break;
            case R.id.cb6:
                if (cb6.isChecked()) {
                    mTag += "其他,";
                } else {
                    mTag = mTag.replace("其他,", "");
                }
                break;
            case R.id.btnSure:
                // The dialog opens before any check. addFault cancels it on every early return and
                // in both network callbacks.
                mLoadingDialog.show(mActivity, "正在提交");
                addFault();
                break;
            default:
                break;
        }
    }

    /**
     * Encodes the bitmap, shrinks it to about 100 KB and posts it as a base64 data URI together
     * with the user's token. On code 0 the returned string becomes mImgUrl.
     */
    private void uploadImg(Bitmap cropBm) {
        mImgUrl = ""; // 新选的图片上传成功前，不提交上一张
        mLoadingDialog.show(mActivity, "正在上传");
        ByteArrayOutputStream baos = new ByteArrayOutputStream();  //初始化一个流对象
        // PNG is lossless, so the quality argument has no effect here. This first pass only sets
        // the starting size.
        cropBm.compress(Bitmap.CompressFormat.PNG, 90, baos);
        int options = 100;
        //循环判断如果压缩后图片是否大于100kb,大于继续压缩
        while (baos.toByteArray().length / 1024 > 100 && options > 0) {
            Log.d("zss", "压缩前：" + baos.toByteArray().length / 1024);
            baos.reset();
            options -= 10;
            //重新压缩
            cropBm.compress(Bitmap.CompressFormat.JPEG, options, baos);
        }
        byte[] datas = baos.toByteArray();
        // 上传
        if (!NetUtil.isConnected(mActivity)) {
            ToastUtil.showShort(mActivity, "当前网络不给力，请稍后再试");
            mLoadingDialog.cancel();
        } else {
            // The bytes become a data URI: a fixed jpg prefix followed by the base64 text.
            String imgStr = "data:image/jpg;base64,";
            String imgString = new String(Base64.encodeToString(datas, Base64.DEFAULT));
            imgStr += imgString;
            String url = "https://api.example:9527/user/upload";
            HashMap<String, String> param = new HashMap<>();
            param.put("token", UserDataUtil.getUser().getToken());
            param.put("img", imgStr);
            HttpUtil.doPost(url, param, new JsonCallBack() {
                @Override
                public void onSuccess(String result) {
                    mLoadingDialog.cancel();
                    PhotoEntity response = JsonMananger.jsonToBean(result, PhotoEntity.class);
                    // A reply that does not parse leaves mImgUrl empty with no message. A nonzero
                    // code shows a toast asking the user to pick again.
                    if (response != null) {
                        if (response.getCode() == 0) {
                            mImgUrl = response.getData();
                        } else {
                            //图片上传失败
                            ToastUtil.showShort(mActivity, "图片上传失败，请重新选择");
                        }
                    }
                }

                @Override
                public void onFailed(Exception e) {
                    ToastUtil.showShort(mActivity, "服务器无响应，请稍后再试");
                    mLoadingDialog.cancel();
                }
            });
        }
    }

    /**
     * Checks in order that a code is present, that it is numeric and above the offset, that at
     * least one fault is checked and that the network is up; then it posts the report. Each failed
     * check cancels the dialog and shows a toast before returning.
     */
    private void addFault() {
        mBikeId = etBikeId.getText().toString().trim();
        mBikeInfo = etBikeOther.getText().toString().trim();
        if (TextUtils.isEmpty(mBikeId)) {
            mLoadingDialog.cancel();
            ToastUtil.showShort(mActivity, "请输入电电Go编码");
            return;
        }
        long longId;
        try {
            longId = Long.parseLong(mBikeId);
        } catch (NumberFormatException e) {
            // A code that is not a number becomes 0. It then fails the offset check below and gets
            // the same message as a code that is too small.
            longId = 0;
        }
        // 显示的编码比实际车辆编号多一个固定偏移量
        if (longId > 1201030500L) {
            longId = longId - 1201030500L;
            mBikeId = longId + "";
        } else {
            mLoadingDialog.cancel();
            ToastUtil.showShort(mActivity, "您输入的电电Go编码不正确");
            return;
        }
        if (TextUtils.isEmpty(mTag)) {
            mLoadingDialog.cancel();
            ToastUtil.showShort(mActivity, "请至少选择一个故障");
            return;
        }
        if (!NetUtil.isConnected(mActivity)) {
            mLoadingDialog.cancel();
            ToastUtil.showShort(mActivity, "当前网络不可用，请稍后再试");
            return;
        }
        String url = "https://api.example:9527//fault/add";
        HashMap<String, String> param = new HashMap<>();
        param.put("token", UserDataUtil.getUser().getToken());
        param.put("bikeId", mBikeId);
        // icon may be empty, in which case the report is sent without a photo.
        param.put("icon", mImgUrl);
        param.put("tag", mTag);
        param.put("info", mBikeInfo);

        HttpUtil.doPost(url, param, new JsonCallBack() {
            @Override
            public void onSuccess(String result) {
                mLoadingDialog.cancel();
                BaseEntity response = JsonMananger.jsonToBean(result, BaseEntity.class);
                // A reply that does not parse only closes the dialog.
                if (response != null) {
                    if (response.getCode() == 0) {
                        ToastUtil.showShort(mActivity, "添加报障信息成功，请等待审核");
                        // Success closes the screen. A nonzero code keeps the screen open and
                        // shows the server's message, so the user can correct the input and submit
                        // again.
                        finish();
                    } else {
                        ToastUtil.showShort(mActivity, response.getMessage());
                    }
                }
            }

            @Override
            public void onFailed(Exception e) {
                ToastUtil.showShort(mActivity, "服务器无响应，请稍后再试");
                mLoadingDialog.cancel();
            }
        });

    }

}
