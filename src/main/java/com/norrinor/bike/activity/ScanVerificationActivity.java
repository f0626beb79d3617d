/*
 * Collects a user's name, ID number and country, plus two photos, and submits them as an identity
 * verification request. Each photo is picked through the image selector, shown in its ImageView,
 * shrunk and base64-encoded in uploadImg, then posted to the upload endpoint; the server's
 * returned reference is kept in mImgLeft or mImgRight. checkIdentity refuses to submit until all
 * three text fields and both references are non-empty, then posts them with the user's token.
 * Request codes 1 and 2 and upload types 1 and 2 both mean left and right photo, so these numbers
 * must stay in step.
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

public class ScanVerificationActivity extends BaseActivity {

    @Bind(R.id.tvTitle)
    TextView tvTitle;
    @Bind(R.id.etName)
    EditText etName;
    @Bind(R.id.etID)
    EditText etID;
    @Bind(R.id.etCountry)
    EditText etCountry;
    @Bind(R.id.ivImageLeft)
    ImageView ivImageLeft;
    @Bind(R.id.ivImageRight)
    ImageView ivImageRight;
    @Bind(R.id.btnSignUp)
    Button btnSignUp;

    //图片
    private ArrayList<String> mSelectPath;
    /**
     * An empty string means no photo has been uploaded yet: checkIdentity treats empty as missing,
     * and only a successful upload with type 1 replaces it.
     */
    private String mImgLeft = "";
    /**
     * Same rule for the second photo, which is filled only by a successful upload with type 2.
     */
    private String mImgRight = "";

    /**
     * Trimmed copies of the three text fields, captured at submit time by checkIdentity.
     */
    private String mRealName;
    private String mRealNumber;
    private String mRealCountry;

    /**
     * Starts the screen with no extras; nothing is read from its Intent.
     */
    public static void launch(Context mActivity) {
        Intent intent = new Intent(mActivity, ScanVerificationActivity.class);
        mActivity.startActivity(intent);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_scan_verification;
    }

    @Override
    public void initView() {
        tvTitle.setText("Identity Verification");
    }

    @Override
    public void initData() {

    }

    @OnClick({R.id.ivLeft, R.id.ivAddImgLeft, R.id.ivAddImgRight, R.id.btnSignUp})
    public void onClick(View view) {
        // Dispatches by view id over the four views wired to this method; any other id matches no
        // case and does nothing.
        switch (view.getId()) {
            case R.id.ivLeft:
                finish();
                break;
            case R.id.ivAddImgLeft:
                // Opens the selector for a single image with a camera option. Request code 1 marks
                // the result as the left photo in onActivityResult.
                Intent intent = new Intent(mActivity, MultiImageSelectorActivity.class);
                // 是否显示调用相机拍照
                intent.putExtra(MultiImageSelectorActivity.EXTRA_SHOW_CAMERA, true);
                // 最大图片选择数量
                intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_COUNT, 1);
                // 设置模式
                intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_MODE, MultiImageSelectorActivity.MODE_SINGLE);

                mActivity.startActivityForResult(intent, 1);
                break;
            // Same selector setup as above, but request code 2 routes the result to the right
            // photo.
            case R.id.ivAddImgRight:
                Intent intent1 = new Intent(mActivity, MultiImageSelectorActivity.class);
                // 是否显示调用相机拍照
                intent1.putExtra(MultiImageSelectorActivity.EXTRA_SHOW_CAMERA, true);
                // 最大图片选择数量
                intent1.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_COUNT, 1);
                // 设置模式
                intent1.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_MODE, MultiImageSelectorActivity.MODE_SINGLE);

                mActivity.startActivityForResult(intent1, 2);
                break;
            case R.id.btnSignUp:
                // The dialog is shown before validation, so every early return in checkIdentity
                // must cancel it.
                mLoadingDialog.show(mActivity, "Loading");
                checkIdentity();
                break;
        }
    }

    @Override
    public void resume() {

    }

    @Override
    public void destroy() {

    }

    /**
     * 认证申请
     */
    private void checkIdentity() {
        // Validation runs in field order and stops at the first failure, each time cancelling the
        // loading dialog, showing a message and leaving the button clickable. For example, if the
        // name is filled but the ID is empty, only the ID message appears, even if the photos are
        // missing too.
        mRealName = etName.getText().toString().trim();
        mRealNumber = etID.getText().toString().trim();
        mRealCountry = etCountry.getText().toString().trim();
        if (TextUtils.isEmpty(mRealName)) {
            mLoadingDialog.cancel();
            ToastUtil.showShort(mActivity, "Please enter your name");
            btnSignUp.setClickable(true);
            return;
        }
        if (TextUtils.isEmpty(mRealNumber)) {
            mLoadingDialog.cancel();
            ToastUtil.showShort(mActivity, "Please enter your ID card information");
            btnSignUp.setClickable(true);
            return;
        }
        if (TextUtils.isEmpty(mRealCountry)) {
            mLoadingDialog.cancel();
            ToastUtil.showShort(mActivity, "Please enter your country");
            btnSignUp.setClickable(true);
            return;
        }
        if (TextUtils.isEmpty(mImgLeft)) {
            mLoadingDialog.cancel();
            ToastUtil.showShort(mActivity, "Please upload your passport photo");
            btnSignUp.setClickable(true);
            return;
        }
        if (TextUtils.isEmpty(mImgRight)) {
            mLoadingDialog.cancel();
            ToastUtil.showShort(mActivity, "Please upload your handheld passport photo");
            btnSignUp.setClickable(true);
            return;
        }

        // Connectivity is checked only after the inputs pass, so input errors are still reported
        // when offline.
        if (!NetUtil.isConnected(mActivity)) {
            mLoadingDialog.cancel();
            ToastUtil.showShort(mActivity, "The current network is not available. Please try again later.");
            btnSignUp.setClickable(true);
            return;
        }

        String url = "https://bike-api.example:9527//foregin/add";
        HashMap<String, String> params = new HashMap<>();
        // The session token comes from the stored user. icon1 and icon2 carry the references
        // returned by uploadImg, not image data.
        params.put("token", UserDataUtil.getUser().getToken());
        params.put("name", mRealName);
        params.put("idNum", mRealNumber);
        params.put("country", mRealCountry);
        params.put("icon1", mImgLeft);
        params.put("icon2", mImgRight);
        HttpUtil.doPost(url, params, new JsonCallBack() {
            @Override
            public void onSuccess(String result) {
                mLoadingDialog.cancel();
                // A null parse result changes nothing beyond the dismissed dialog. Code 0 opens
                // MyCenterActivity and closes this screen; code 7 means this user has already
                // applied for foreign certification; any other code is reported as a generic
                // failure and the screen stays open.
                BaseEntity baseEntity = JsonMananger.jsonToBean(result, BaseEntity.class);
                if (baseEntity != null) {
                    if (baseEntity.getCode() == 0) {
                        MyCenterActivity.launch(mActivity);
                        ToastUtil.showShort(mActivity, "Apply for success, please wait for the audit");
                        finish();
                    } else if (baseEntity.getCode() == 7) {
                        ToastUtil.showShort(mActivity, "The current login user has applied for a foreign certification");
                    } else {
                        ToastUtil.showShort(mActivity, "Submission failed");
                    }
                }
            }

            @Override
            public void onFailed(Exception e) {
                // A network failure re-enables the button so the user can retry.
                btnSignUp.setClickable(true);
                ToastUtil.showShort(mActivity, "The server is not responding. Please try again later.");
                mLoadingDialog.cancel();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK, such as a cancelled selector, leave both photos untouched.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                // The selector returns a list of paths, and single mode means only the first entry
                // is used. The image is compressed by UploadImageUtil, shown at once and then
                // uploaded, so the preview can appear before the upload succeeds.
                mSelectPath = data.getStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT);
                Bitmap cropBm = UploadImageUtil.BitmapCompress(mSelectPath.get(0), 1);
                ivImageLeft.setImageBitmap(cropBm);
                uploadImg(cropBm, 1);
            } else if (requestCode == 2) {
                mSelectPath = data.getStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT);
                Bitmap cropBm = UploadImageUtil.BitmapCompress(mSelectPath.get(0), 1);
                ivImageRight.setImageBitmap(cropBm);
                uploadImg(cropBm, 2);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 上传图片
     */
    private void uploadImg(final Bitmap cropBm, final int type) {
        // The loading dialog shown here is cancelled on every exit path: offline, success or
        // failure.
        mLoadingDialog.show(mActivity, "Uploading...");
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        cropBm.compress(Bitmap.CompressFormat.PNG, 90, baos);
        int options = 100;
        // The first encoding is PNG; while the result is 101 KB or more by integer division, it is
        // re-encoded as JPEG at quality 90, then 80, and so on. For example, 103424 bytes gives
        // 103424/1024 = 101, which is over 100, so another pass runs, while 103423 gives 100 and
        // stops. After ten passes options reaches 0 and the loop ends whatever the size.
        while (baos.toByteArray().length / 1024 > 100 && options > 0) {  //循环判断如果压缩后图片是否大于100kb,大于继续压缩
            Log.d("zss", "压缩前：" + baos.toByteArray().length / 1024);
            baos.reset();//重置baos即清空baos
            //每次都减少10
            options -= 10;
            //这里压缩options%，把压缩后的数据存放到baos中
            cropBm.compress(Bitmap.CompressFormat.JPEG, options, baos);
        }
        Log.d("zss", "压缩后：" + baos.toByteArray().length / 1024);
        byte[] bytes = baos.toByteArray();
        // Base64.DEFAULT wraps its output into lines; the string is then sent after a data-URI
        // prefix as the img parameter.
        String imgString = Base64.encodeToString(bytes, Base64.DEFAULT);

        // Being offline is detected only after the encoding work, which is then discarded.
        if (!NetUtil.isConnected(mActivity)) {
            ToastUtil.showShort(mActivity, "The current network is not available. Please try again later.");
            mLoadingDialog.cancel();
            return;
        }
        String icon = "data:image/jpg;base64," + imgString;
        String url = "https://bike-api.example:9527/user/upload";
        HashMap<String, String> params = new HashMap<>();
        params.put("token", UserDataUtil.getUser().getToken());
        params.put("img", icon);

        HttpUtil.doPost(url, params, new JsonCallBack() {
            @Override
            public void onSuccess(String result) {
                mLoadingDialog.cancel();
                // On code 0 the server's data string becomes the stored reference for the photo
                // slot chosen by type. Other codes ask the user to pick again and leave any
                // earlier reference in place.
                PhotoEntity photoEntity = JsonMananger.jsonToBean(result, PhotoEntity.class);
                if (photoEntity != null) {
                    if (photoEntity.getCode() == 0) {
                        if (type == 1) {
                            mImgLeft = photoEntity.getData();
                        } else if (type == 2) {
                            mImgRight = photoEntity.getData();
                        }
                    } else {
                        ToastUtil.showShort(mActivity, "Picture upload failed, please re select");
                    }
                }
            }

            @Override
            public void onFailed(Exception e) {
                ToastUtil.showShort(mActivity, "The server is not responding. Please try again later.");
                mLoadingDialog.cancel();
            }
        });

    }
}
