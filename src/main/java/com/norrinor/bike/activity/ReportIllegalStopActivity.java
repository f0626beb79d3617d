/*
 * Lets a user report a badly parked vehicle by giving its code, one photo and optional notes. The
 * code is either typed or filled in by a BikeIdEvent from EventBus, which is registered in
 * initData and unregistered in destroy. A photo picked with request code 1 comes back through
 * onActivityResult and is compressed, shown and uploaded at once. A successful upload stores the
 * returned URL in mImgUrl, and addReport requires it. Displayed codes are the internal number plus
 * 1201030500, and addReport subtracts that offset before posting.
 */
package com.norrinor.bike.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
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

public class ReportIllegalStopActivity extends BaseActivity {

    @Bind(R.id.tvTitle)
    TextView tvTitle;
    @Bind(R.id.tvRight)
    TextView tvRight;
    @Bind(R.id.etBikeId)
    EditText etBikeId;

    @Bind(R.id.ivBikeImg)
    ImageView ivBikeImg;
    @Bind(R.id.etBikeOther)
    EditText etBikeOther;

    /**
     * Paths returned by the picker; only the first is used, because the picker is limited to one
     * image.
     */
    private ArrayList<String> mSelectPath;

    /**
     * Holds the internal number from an event, then addReport overwrites it with the field text
     * and then with the internal number.
     */
    private String mBikeId;
    /**
     * Empty means no uploaded photo, and addReport refuses to submit while it is empty.
     */
    private String mImgUrl = "";
    private String mBikeInfo;

    public static void launch(Context context) {
        Intent intent = new Intent(context, ReportIllegalStopActivity.class);
        context.startActivity(intent);
    }


    @Override
    public int bindLayout() {
        return R.layout.activity_report_illegal_stop;
    }

    @Override
    public void initView() {
        tvTitle.setText("客户服务");

    }

    @Override
    public void initData() {
        // Needed for onEventMainThread to receive BikeIdEvent; destroy undoes it.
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
        // 1 matches the request code used when the picker starts; a cancelled pick leaves the
        // earlier image and URL untouched.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {

            //返回图片地址
            mSelectPath = data.getStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT);
            //压缩
            Bitmap bitmap = UploadImageUtil.BitmapCompress(mSelectPath.get(0), 1);
            // The preview is shown before the upload finishes, so it can show a photo whose upload
            // later fails.
            ivBikeImg.setImageBitmap(bitmap);
            uploadImg(bitmap);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * EventBus calls this on the main thread, so the view can be updated directly. Example: id
     * "15" shows as 1201030515. The id must be a decimal string for the parse.
     */
    public void onEventMainThread(BikeIdEvent event) {
        mBikeId = event.getId();
        // 显示的编码 = 内部编号 + 1201030500
        long bikeIdsb = Long.parseLong(mBikeId) + 1201030500l;
        etBikeId.setText(bikeIdsb + "");
    }

    /**
     * Compresses the bitmap to about 100 KB, posts it as a Base64 data string and, on success,
     * saves the returned URL for addReport.
     */
    private void uploadImg(Bitmap cropBm) {
        // Clearing the URL first means a failed new upload cannot let the previous photo be
        // submitted.
        mImgUrl = ""; // 新选的图片上传成功前，不提交上一张

        // The dialog opens before the network check, so every exit path below cancels it.
        mLoadingDialog.show(mActivity, "正在上传");

        if (!NetUtil.isConnected(mActivity)) {
            ToastUtil.showShort(mActivity, "当前网络不给力，请稍后再试");
            mLoadingDialog.cancel();
            return;
        }

        ByteArrayOutputStream bos = new ByteArrayOutputStream();

        //压缩图片，直到小于100kb
        cropBm.compress(Bitmap.CompressFormat.PNG, 90, bos);

        // Each pass re-encodes as JPEG at 10 points lower quality (90, 80 … 0) while the size is
        // over 100 KB, by whole-KB division. At most ten passes run. For example, if the PNG is
        // 300 KB and JPEG 90 gives 120 KB, JPEG 80 is tried next. If the PNG is already 100 KB or
        // less, the PNG bytes are sent unchanged.
        int options = 100;
        while (bos.toByteArray().length / 1024 > 100 && options > 0) {
            Log.d("zss", "压缩前：" + bos.toByteArray().length / 2014);
            // 清空bos
            bos.reset();
            options -= 10;
            // 压缩options%
            cropBm.compress(Bitmap.CompressFormat.JPEG, options, bos);
        }

        Log.d("zss", "压缩后：" + bos.toByteArray().length / 2014);

        byte[] pic = bos.toByteArray();
        String base64Img = "data:image/jpg;base64," + new String(Base64.encodeToString(pic, Base64.DEFAULT));

        String url = "https://bike-api.example:9527/user/upload";
        HashMap<String, String> params = new HashMap<>();
        params.put("token", UserDataUtil.getUser().getToken());
        params.put("img", base64Img);

        // On success, code 0 stores the data as the image URL and any other code asks for a new
        // pick. A null parse result only closes the dialog, leaving mImgUrl empty.
        HttpUtil.doPost(url, params, new JsonCallBack() {
            @Override
            public void onSuccess(String json) {
                mLoadingDialog.cancel();
                PhotoEntity entity = JsonMananger.jsonToBean(json, PhotoEntity.class);
                if (entity != null) {
                    if (entity.getCode() == 0) {
                        mImgUrl = entity.getData();
                    } else {
                        ToastUtil.showShort(mActivity, "图片上传失败，请重新选择");
                    }
                }
            }

            @Override
            public void onFailed(Exception ex) {
                ToastUtil.showShort(mActivity, "服务器无响应，请稍后再试");
                mLoadingDialog.cancel();
            }
        });
    }


    @OnClick({R.id.ivLeft, R.id.tvRight, R.id.ivCamera, R.id.ivBikeImg, R.id.btnSure})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivLeft:
                finish();
                break;
            case R.id.ivCamera:
                CaptureActivity.launch(mActivity, "2");
                break;
            case R.id.ivBikeImg:
                // 启动图片选择
                Intent intent = new Intent(mActivity, MultiImageSelectorActivity.class);
                // 是否显示拍摄图片
                intent.putExtra(MultiImageSelectorActivity.EXTRA_SHOW_CAMERA, true);
                // 最大可选择图片数量
                intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_COUNT, 1);
                // 选择模式
                intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_MODE, MultiImageSelectorActivity.MODE_SINGLE);
                // Request code 1 must match the check in onActivityResult.
                mActivity.startActivityForResult(intent, 1);
                break;
            case R.id.btnSure:
                // The dialog opens here, so addReport must cancel it on each early return.
                mLoadingDialog.show(mActivity, "正在提交");
                addReport();
                break;
        }
    }

    /**
     * Checks run in order: code present, code above the offset, photo uploaded, network up. Each
     * failure cancels the dialog and shows a toast before the POST is reached.
     */
    private void addReport() {
        mBikeId = etBikeId.getText().toString().trim();
        mBikeInfo = etBikeOther.getText().toString().trim();

        if (TextUtils.isEmpty(mBikeId)) {
            mLoadingDialog.cancel();
            ToastUtil.showShort(mActivity, "请输入电电Go编码");
            return;
        }
        // 将显示的编码还原为内部编号
        long bikeIdsb;
        // Text that is not a number becomes 0, which then fails the offset check. Example:
        // "1201030515" becomes 15; "1201030500", anything lower, or "abc" is rejected.
        try {
            bikeIdsb = Long.parseLong(mBikeId);
        } catch (NumberFormatException e) {
            bikeIdsb = 0;
        }
        if (bikeIdsb > 1201030500L) {
            bikeIdsb -= 1201030500L;
            mBikeId = bikeIdsb + "";
        } else {
            mLoadingDialog.cancel();
            ToastUtil.showShort(mActivity, "您输入的电电Go编码不正确");
            return;
        }


        if (TextUtils.isEmpty(mImgUrl)) {
            mLoadingDialog.cancel();
            ToastUtil.showShort(mActivity, "请上传违规停车照");
            return;
        }

        if (!NetUtil.isConnected(mActivity)) {
            mLoadingDialog.cancel();
            ToastUtil.showShort(mActivity, "当前网络不可用，请稍后再试");
            return;
        }

        String url = "https://bike-api.example:9527//report/add";
        HashMap<String, String> params = new HashMap<>();
        params.put("token", UserDataUtil.getUser().getToken());
        params.put("bikeId", mBikeId);
        params.put("img", mImgUrl);
        params.put("info", mBikeInfo);

        // Code 0 shows a confirmation and closes the screen; any other code shows the server's
        // message and keeps the form for another try.
        HttpUtil.doPost(url, params, new JsonCallBack() {
            @Override
            public void onSuccess(String json) {
                mLoadingDialog.cancel();
                BaseEntity entity = JsonMananger.jsonToBean(json, BaseEntity.class);
                if (entity != null) {
                    if (entity.getCode() == 0) {
                        ToastUtil.showShort(mActivity, "举报成功，请等待管理员审核");
                        finish();
                    } else {
                        ToastUtil.showShort(mActivity, entity.getMessage());
                    }
                }
            }

            @Override
            public void onFailed(Exception ex) {
                ToastUtil.showShort(mActivity, "服务器无响应，请稍后再试");
                mLoadingDialog.cancel();
            }
        });
    }
}
