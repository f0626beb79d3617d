/*
 * Uploads a parking photo. Tapping the add-image icon opens a single-picture selector with the
 * camera enabled, and its result returns in onActivityResult under request code 1. The chosen
 * image is shrunk, shown in the preview and posted to the server as a base64 data URI. On a code-0
 * reply the returned image address is kept in mImgUrl. A loading dialog covers the upload and is
 * closed on the offline, success and failure paths.
 */
package com.norrinor.bike.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.norrinor.bike.R;
import com.norrinor.bike.base.BaseActivity;
import com.norrinor.bike.config.UserDataUtil;
import com.norrinor.bike.entity.PhotoEntity;
import com.norrinor.bike.utils.UploadImageUtil;
import com.norrinor.library.parse.JsonCallBack;
import com.norrinor.library.parse.JsonMananger;
import com.norrinor.library.tools.HttpUtil;
import com.norrinor.library.tools.NetUtil;
import com.norrinor.library.tools.ToastUtil;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

public class PhotographActivity extends BaseActivity {


    @Bind(R.id.tvTitle)
    TextView tvTitle;
    @Bind(R.id.ivImage)
    ImageView ivImage;
    @Bind(R.id.etOther)
    EditText etOther;

    /**
     * Paths returned by the selector; in single mode only the first entry is read.
     */
    private ArrayList<String> mSelectPath;

    /**
     * Starts empty and is replaced only by the data of a code-0 upload response.
     */
    private String mImgUrl = "";

    public static void launch(Context context) {
        Intent security = new Intent(context, PhotographActivity.class);
        context.startActivity(security);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_photograph;
    }

    @Override
    public void initView() {
        tvTitle.setText("上传停车图");
    }

    @Override
    public void initData() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void destroy() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 must match the one passed to startActivityForResult in onClick; other
        // codes and cancelled picks skip this block and reach only the superclass call below.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            mSelectPath = data.getStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT);
            // 把图片压缩
            Bitmap bitmap = UploadImageUtil.BitmapCompress(mSelectPath.get(0), 6);
            ivImage.setImageBitmap(bitmap);
            uploadImg(bitmap);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * @Description:上传图片
     */
    private void uploadImg(Bitmap cropBm) {
        mLoadingDialog.show(mActivity, "正在上传");
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so Android ignores the quality value 60 here.
        cropBm.compress(Bitmap.CompressFormat.PNG, 60, baos);
        byte[] bytes = baos.toByteArray();
        // The bitmap is encoded before the network check, so the dialog shown above has to be
        // cancelled on this early return.
        if (!NetUtil.isConnected(mActivity)) {
            ToastUtil.showShort(mActivity, "当前网络不给力，请稍后再试");
            mLoadingDialog.cancel();
            return;
        }
        // Base64.DEFAULT breaks the output into lines; the encoded text follows the data-URI
        // prefix and is sent as the img parameter.
        String imgCode = "data:image/jpg;base64," + new String(Base64.encodeToString(bytes, Base64.DEFAULT));
        String url = "https://bike.example:9527/user/upload";
        HashMap<String, String> params = new HashMap<>();
        params.put("token", UserDataUtil.getUser().getToken());
        params.put("img", imgCode);
        HttpUtil.doPost(url, params, new JsonCallBack() {
            @Override
            public void onSuccess(String json) {
                // The dialog closes before parsing, so it goes away whatever the response holds; a
                // null parse result shows no message at all.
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

    @OnClick({R.id.ivLeft, R.id.ivAddImg, R.id.btnSure})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivLeft:
                finish();
                break;
            case R.id.ivAddImg:
                Intent intent = new Intent(mActivity, MultiImageSelectorActivity.class);
                intent.putExtra(MultiImageSelectorActivity.EXTRA_SHOW_CAMERA, true);
                intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_COUNT, 1);
                intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_MODE, MultiImageSelectorActivity.MODE_SINGLE);
                mActivity.startActivityForResult(intent, 1);
                break;
        }
    }
}
