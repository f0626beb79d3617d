/*
 * Shows and edits the signed-in user's profile. initData registers for EventBus and the WeChat
 * API, then fills the rows from the cached user in UserDataUtil; resume() fills them again.
 * Tapping a row opens another editor, checks camera permission before a photo picker, or sends a
 * WeChat authorization request. A picked photo returns through onActivityResult twice (pick, then
 * crop), after which uploadImg posts it and alterUser saves the returned name as the head image. A
 * WeChat code arrives as a WXCodeEvent and getCode exchanges it for the bound account; mImgUrl
 * carries the uploaded name between the two photo requests, and each successful step writes
 * changed fields back into the cached user.
 */
package com.norrinor.bike.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.norrinor.bike.R;
import com.norrinor.bike.base.ActivityCollector;
import com.norrinor.bike.base.BaseActivity;
import com.norrinor.bike.config.UserDataUtil;
import com.norrinor.bike.config.UserInfoEntity;
import com.norrinor.bike.dialog.AlertDialog;
import com.norrinor.bike.entity.BaseEntity;
import com.norrinor.bike.entity.OpenIdEntity;
import com.norrinor.bike.entity.PhotoEntity;
import com.norrinor.bike.event.WXCodeEvent;
import com.norrinor.bike.utils.ImageUtil;
import com.norrinor.library.dialog.AddPhotoDialog;
import com.norrinor.library.parse.JsonCallBack;
import com.norrinor.library.parse.JsonMananger;
import com.norrinor.library.tools.HttpUtil;
import com.norrinor.library.tools.NetUtil;
import com.norrinor.library.tools.StorageUtil;
import com.norrinor.library.tools.ToastUtil;
import com.norrinor.library.tools.ToolPhoto;

import de.greenrobot.event.EventBus;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class MyInfomationActivity extends BaseActivity {

    /**
     * The generated view binder fills these fields and nulls them on unbind, so they must stay
     * non-private and keep these names.
     */
    @Bind(R.id.tvTitle)
    TextView       tvTitle;
    @Bind(R.id.ivHead)
    ImageView      ivHead;
    @Bind(R.id.tvNickName)
    TextView       tvNickName;
    @Bind(R.id.tvRealName)
    TextView       tvRealName;
    @Bind(R.id.tvAuthentication)
    TextView       tvAuthentication;
    @Bind(R.id.tvMytel)
    TextView       tvMytel;
    @Bind(R.id.tvWXBind)
    TextView       tvWXBind;
    @Bind(R.id.iv1)
    ImageView      iv1;
    @Bind(R.id.iv2)
    ImageView      iv2;
    @Bind(R.id.llytAuthentication)
    LinearLayout   llytAuthentication;
    @Bind(R.id.llytWXBind)
    LinearLayout   llytWXBind;

    /**
     * Passed to requestPermissions in onClick and matched in onRequestPermissionsResult. Any other
     * request code falls through untouched.
     */
    private static final int MY_PERMISSIONS_REQUEST_CAMERA = 10001;//定义权限请求码
    /**
     * Created in initData. onClick sends the WeChat auth request through it, so it must exist
     * before the bind row is tapped.
     */
    private IWXAPI api;

    public static void launch(Context context) {
        Intent intent = new Intent(context, MyInfomationActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_my_infomation;
    }

    @Override
    public void initView() {
        tvTitle.setText("个人信息");
    }

    @Override
    public void initData() {
        // Paired with the unregister in destroy(). Without this registration, onEventMainThread
        // never receives the WeChat code.
        EventBus.getDefault().register(this);
        // Creates the API and registers the app with the WeChat SDK so that sendReq in onClick can
        // start authorization.
        api = WXAPIFactory.createWXAPI(mActivity, "YOUR_WX_APP_ID", true);
        api.registerApp("YOUR_WX_APP_ID");
        setUser();
    }



    /**
     * Fills every row from the cached user object. It only writes views and never changes the
     * cache, so calling it again from resume() just redraws the rows.
     */
    private void setUser() {
        UserInfoEntity userInfo = UserDataUtil.getUser();

        if (!TextUtils.isEmpty(userInfo.getHeadImg())) {
            // indexOf(...) == 0 acts as a starts-with test. A WeChat avatar is already a full URL
            // and loads as is, while any other value is treated as a file name; for example,
            // abc.png becomes the upload prefix followed by abc.png.
            if (userInfo.getHeadImg().indexOf("http://wx.qlogo.cn") == 0) {
                ImageUtil.loadSmallCircleImage(userInfo.getHeadImg(), ivHead);
            } else {
                ImageUtil.loadSmallCircleImage("https://bike-api.example:9527/upload/" + userInfo.getHeadImg(), ivHead);
            }
        }

        if (!TextUtils.isEmpty(userInfo.getNickname())) {
            tvNickName.setText(userInfo.getNickname());
        } else {
            tvNickName.setText("未设置");
        }

        // Only idStatus 1 counts as verified. In that case iv1 is hidden, the real name is shown,
        // and the row is disabled so it cannot reopen verification; every other value shows the
        // unverified texts and enables the row.
        if (userInfo.getIdStatus() == 1) {
            iv1.setVisibility(View.INVISIBLE);
            tvAuthentication.setText("已认证");
            tvRealName.setText(userInfo.getRealName());
            llytAuthentication.setEnabled(false);
        } else {
            tvAuthentication.setText("未认证");
            tvRealName.setText("认证后显示");
            llytAuthentication.setEnabled(true);
        }

        tvMytel.setText(userInfo.getPhone());



        // An empty openId means no WeChat account is bound, so the row stays tappable. Once an
        // openId is set, the row is disabled and iv2 is hidden.
        if (TextUtils.isEmpty(userInfo.getOpenId())) {
            tvWXBind.setText("未绑定");
            llytWXBind.setEnabled(true);
        } else {
            tvWXBind.setText("已绑定");
            iv2.setVisibility(View.INVISIBLE);
            llytWXBind.setEnabled(false);
        }
    }

    /**
     * Re-reads the cached user each time, so the rows reflect whatever is stored by then.
     */
    @Override
    public void resume() {
        setUser();
    }

    @Override
    public void destroy() {
        EventBus.getDefault().unregister(this);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results are ignored. Only RESULT_OK goes through the two-step pick-then-crop
        // flow.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case AddPhotoDialog.REQUEST_PHOTO://选取照片返回
                    // The picked photo's path is resolved against the image directory and passed
                    // to the cropper at 300 by 300. The crop result comes back here under
                    // REQUEST_CROP.
                    String filePath = ToolPhoto.getResultPhotoPath(this, data, StorageUtil.IMAGE_DIR);//图片存储文件夹
                    ToolPhoto.startCorpImage(this, filePath, 300, 300);//裁剪照片
                    break;
                case ToolPhoto.REQUEST_CROP://裁剪照片返回
                    if (data != null) {
                        Bundle extras = data.getExtras();
                        if (extras != null) {
                            // The cropped bitmap arrives in the "data" extra. A missing intent,
                            // missing extras or missing bitmap ends the flow with no message.
                            Bitmap cropBm = extras.getParcelable("data");
                            if (null != cropBm) {
                                // A timestamped copy is saved locally before the upload; for
                                // example, a time value of 12345 saves as 12345.jpg in the image
                                // directory.
                                ToolPhoto.saveBitmap(StorageUtil.IMAGE_DIR + File.separator + System.currentTimeMillis() + ".jpg", cropBm, true);

                                uploadImg(cropBm);
                                Log.i("zss", "cropBm" + cropBm);
                            }
                        }
                    }
                    break;
            }
        }
    }

    /**
     * EventBus calls this on the main thread for each WXCodeEvent posted while the screen is
     * registered, so getCode and its callbacks may touch views directly.
     */
    public void onEventMainThread(WXCodeEvent event) {
        Log.d("zss", "code received");
        getCode(event.getCode());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_CAMERA:
                // An empty grantResults array means the request was interrupted, and it is handled
                // as a denial. Only a grant of the first permission, the camera, opens the photo
                // dialog.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    new AddPhotoDialog().show(mActivity);
                } else {
                    // On denial, the dialog offers to open this app's system settings page, built
                    // from its package name, so camera access can be granted by hand. The cancel
                    // listener is empty.
                    new AlertDialog(mActivity).builder().setTitle("提示")
                            .setMsg("当前应用缺少必要的权限。\n请打开\"设置\"-\"权限\"-打开所需权限。")
                            .setPositiveButton("取消", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            })
                            .setNegativeButton("设置", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    intent.setData(Uri.parse("package:" + getPackageName()));
                                    startActivity(intent);
                                }
                            }).show();
                }
                break;
        }
    }

    /**
     * One handler serves every bound row and dispatches by view id. The generated binder wires
     * each id listed here, so a new row needs its id in this list and a matching case below.
     */
    @OnClick({R.id.ivLeft, R.id.llytMyHead, R.id.llytMyName, R.id.llytRealName, R.id.llytAuthentication, R.id.llytMyTel, R.id.llytWXBind})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivLeft:
                finish();
                break;

            case R.id.llytMyHead:
                // Without camera permission, the permission is requested and the dialog opens
                // later from onRequestPermissionsResult. With permission already granted, the
                // dialog opens at once.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    //没有权限，请求授权,MY_PERMISSIONS_REQUEST_CAMERA即为请求码
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, MY_PERMISSIONS_REQUEST_CAMERA);
                } else {
                    new AddPhotoDialog().show(mActivity);
                }
                break;
            case R.id.llytMyName:
                MyAlterNameActivity.launch(mActivity);
                break;

            case R.id.llytAuthentication:
                AuthenticationActivity.launch(mActivity);
                break;

            case R.id.llytMyTel:
                MyAlterPhoneActivity.launch(mActivity);
                break;

            case R.id.llytWXBind:
                // The row is disabled before sending so repeat taps cannot start a second
                // authorization. getCode and its callbacks re-enable it on every failure path.
                llytWXBind.setEnabled(false);
                SendAuth.Req req = new SendAuth.Req();
                // Sends the authorization request with the user-info scope and a fixed state
                // string. The resulting code is handled in onEventMainThread.
                req.scope = "snsapi_userinfo";
                req.state = "wechat_sdk_bike";
                api.sendReq(req);
                break;
        }
    }

    /**
     * Posts the WeChat code together with the session token to get the account's openId, nickname
     * and avatar. When offline, it only re-enables the row and drops the code.
     */
    private void getCode(String code) {
        if (!NetUtil.isConnected(this)) {
            llytWXBind.setEnabled(true);
            return;
        }
        String url = "https://bike-api.example:9527//wechat/getOpenIdNative";
        HashMap<String, String> map = new HashMap<>();
        map.put("token", UserDataUtil.getUser().getToken());
        map.put("code", code);
        HttpUtil.doPost(url, map, new JsonCallBack() {
            @Override
            public void onSuccess(String result) {
                // A null parse result and a non-zero code are both reported as failures and
                // re-enable the row. Code 0 updates the views, then writes the avatar, nickname
                // and openId into the cache, so the next setUser shows the row as bound.
                OpenIdEntity entity = JsonMananger.jsonToBean(result, OpenIdEntity.class);
                if (null != entity) {
                    if (entity.getCode() == 0) {
                        tvWXBind.setText("已绑定");
                        iv2.setVisibility(View.INVISIBLE);
                        ToastUtil.showShort(mActivity, "绑定成功");
                        llytWXBind.setEnabled(false);
                        ImageUtil.loadSmallCircleImage(entity.getData().getHeadimgurl(), ivHead);
                        tvNickName.setText(entity.getData().getNickname());
                        UserInfoEntity userInfo = UserDataUtil.getUser();
                        userInfo.setHeadImg(entity.getData().getHeadimgurl());
                        userInfo.setNickname(entity.getData().getNickname());
                        userInfo.setOpenId(entity.getData().getOpenId());
                        UserDataUtil.updateUserInfo(userInfo);
                    } else {
                        ToastUtil.showShort(mActivity, "绑定失败");
                        llytWXBind.setEnabled(true);
                    }
                } else {
                    ToastUtil.showShort(mActivity, "绑定失败");
                    llytWXBind.setEnabled(true);
                }
            }

            @Override
            public void onFailed(Exception e) {
                ToastUtil.showShort(mActivity, "绑定失败");
                llytWXBind.setEnabled(true);
            }
        });
    }

    /**
     * Holds the server-side file name returned by uploadImg, which alterUser and its callback then
     * read. Only the most recent upload is kept.
     */
    private String mImgUrl;

    /**
     * Shows the loading dialog, encodes the bitmap and posts it. Every exit path cancels the
     * dialog, and a code 0 reply chains into alterUser.
     */
    private void uploadImg(Bitmap cropBm) {
        mLoadingDialog.show(mActivity, "正在上传");
        //上传图片到服务器
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument of 60 does not change the bytes produced.
        cropBm.compress(Bitmap.CompressFormat.PNG, 60, stream);
        byte[] bytes = stream.toByteArray();

        if (!NetUtil.isConnected(mActivity)) {
            ToastUtil.showShort(mActivity, "当前网络不给力，请稍后再试");
            mLoadingDialog.cancel();
            return;
        }


        // The bytes are sent as a data-URI string. Base64.DEFAULT inserts a line break every 76
        // output characters.
        String img = "data:image/jpg;base64," + new String(Base64.encodeToString(bytes, Base64.DEFAULT));
        String url = "https://bike-api.example:9527/user/upload";
        HashMap<String, String> map = new HashMap<>();
        map.put("token", UserDataUtil.getUser().getToken());
        map.put("img", img);
        HttpUtil.doPost(url, map, new JsonCallBack() {
            @Override
            public void onSuccess(String result) {
                mLoadingDialog.cancel();
                PhotoEntity entity = JsonMananger.jsonToBean(result, PhotoEntity.class);
                // A reply that does not parse ends with the dialog already closed and no message
                // shown.
                if (null != entity) {
                    if (entity.getCode() == 0) {
                        mImgUrl = entity.getData();
                        alterUser();
                    } else {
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

    /**
     * Saves the uploaded file name as the user's head image. Code 0 reloads the avatar and updates
     * the cache, code 1 is treated as an expired session, and any other code shows the server's
     * message.
     */
    private void alterUser() {
        if (!NetUtil.isConnected(mActivity)) {
            ToastUtil.showShort(mActivity, "当前网络不给力，请稍后再试");
            return;
        }
        String url = "https://bike-api.example:9527/user/update";
        Map<String, String> map = new HashMap<>();
        map.put("token", UserDataUtil.getUser().getToken());
        map.put("nickname", "");
        map.put("img", mImgUrl);
        HttpUtil.doPost(url, map, new JsonCallBack() {
            @Override
            public void onSuccess(String result) {
                BaseEntity entity = JsonMananger.jsonToBean(result, BaseEntity.class);
                if (null != entity) {
                    if (entity.getCode() == 0) {
                        // For example, an mImgUrl of a.png loads the upload prefix followed by
                        // a.png, the same form setUser builds for avatars that are not WeChat
                        // URLs.
                        ImageUtil.loadSmallCircleImage("https://bike-api.example:9527/upload/" + mImgUrl, ivHead);
                        UserInfoEntity userInfo = UserDataUtil.getUser();
                        userInfo.setHeadImg(mImgUrl);
                        UserDataUtil.updateUserInfo(userInfo);
                        ToastUtil.showShort(mActivity, "修改成功");
                    } else if (entity.getCode() == 1) {
                        ToastUtil.showShort(mActivity, "用户登录信息已过期，请重新登录");
                        // The stored user is cleared before every collected activity is finished
                        // and login opens, so screens opened afterwards do not read the old token.
                        UserDataUtil.clearUserInfo();
                        ActivityCollector.finishAll();
                        LoginActivity.launch(mActivity);
                    } else {
                        ToastUtil.showShort(mActivity, entity.getMessage());
                    }
                }
            }

            @Override
            public void onFailed(Exception e) {
                ToastUtil.showShort(mActivity, "服务器无响应，请稍后再试");
            }
        });
    }
}
