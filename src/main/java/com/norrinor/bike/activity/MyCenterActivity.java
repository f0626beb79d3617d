/*
 * Shows the user's profile hub and routes taps to the trip, wallet, message, credit, info, guide
 * and settings screens. initData registers with EventBus, creates and registers the WeChat API,
 * and optionally refreshes the user from the server when launched with type "1"; setUser then
 * fills the header from the locally stored user, and resume repeats it. The invite entry opens a
 * popup whose WeChat entries call share2weixin, and the share result comes back as a WXShareEvent
 * on the main thread. destroy unregisters from EventBus to match the registration in initData.
 */
package com.norrinor.bike.activity;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.norrinor.bike.R;
import com.norrinor.bike.base.ActivityCollector;
import com.norrinor.bike.base.BaseActivity;
import com.norrinor.bike.config.UserDataUtil;
import com.norrinor.bike.config.UserInfoEntity;
import com.norrinor.bike.entity.UserEntity;
import com.norrinor.bike.event.WXShareEvent;
import com.norrinor.bike.utils.ImageUtil;
import com.norrinor.library.parse.JsonCallBack;
import com.norrinor.library.parse.JsonMananger;
import com.norrinor.library.tools.HttpUtil;
import com.norrinor.library.tools.NetUtil;
import com.norrinor.library.tools.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * Description：个人中心页面
 */
public class MyCenterActivity extends BaseActivity {

    /**
     * The three bound views are set by the ViewBinder and are only valid between bind and unbind.
     */
    @Bind(R.id.ivMyHead)
    ImageView ivMyHead;
    @Bind(R.id.tvMyName)
    TextView tvMyName;
    @Bind(R.id.btnMyCredit)
    Button btnMyCredit;
    /**
     * A new popup is created on each invite tap; its listeners dismiss whichever popup this field
     * holds at click time.
     */
    private PopupWindow mPopWindow;
    /**
     * Created in initData, so share2weixin relies on initData having run first.
     */
    private IWXAPI api;
    /**
     * Only the value "1" triggers a server refresh of the user data.
     */
    private String mType;

    /**
     * Without the extra, mType is null; TextUtils.equals(null, "1") is false, so no refresh
     * happens.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, MyCenterActivity.class);
        context.startActivity(intent);
    }

    public static void launch(Context context, String type) {
        Intent intent = new Intent(context, MyCenterActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_my_center;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        EventBus.getDefault().register(this);
        // The API is created and registered with the same app id, and share requests are later
        // sent through this instance.
        api = WXAPIFactory.createWXAPI(mActivity, "YOUR_WECHAT_APP_ID", true);
        api.registerApp("YOUR_WECHAT_APP_ID");
        mType = getIntent().getStringExtra("type");
        // The refresh is asynchronous: setUser below shows the cached data at once, and the
        // success callback calls setUser again with the new data.
        if (TextUtils.equals(mType, "1")) {    //刷新用户数据
            getUserInfo();
        }
        setUser();
    }


    /**
     * 设置用户数据
     */
    private void setUser() {
        // Reads the locally stored user, which getUserInfo overwrites after a successful refresh.
        UserInfoEntity user = UserDataUtil.getUser();
        // With an empty head image, the view keeps whatever it showed before.
        if (!TextUtils.isEmpty(user.getHeadImg())) {
            // indexOf == 0 is a starts-with test: a full avatar URL is loaded as is, and any other
            // value is treated as a relative path and appended to the server's upload directory,
            // so "a.jpg" becomes that directory plus "a.jpg".
            if (user.getHeadImg().indexOf("http://wx.qlogo.cn") == 0) { //进入该分支，说该用户头像用的是微信头像
                ImageUtil.loadSmallCircleImage(user.getHeadImg(), ivMyHead);

            } else {
                ImageUtil.loadSmallCircleImage("https://bike.example:9527/upload/" + user.getHeadImg(), ivMyHead);
            }
        }
        if (!TextUtils.isEmpty(user.getNickname())) {
            tvMyName.setText(user.getNickname());
        } else {
            tvMyName.setText("未设置用户名");
        }
        // The credit is joined into the label as text, so a credit of 100 shows "…信用100分".
        btnMyCredit.setText("电电Go信用" + UserDataUtil.getUser().getCredit() + "分");
    }

    @Override
    public void resume() {
        // Reapplies the stored user each time the screen returns, so changes saved on other
        // screens appear here.
        setUser();
    }

    @Override
    public void destroy() {
        EventBus.getDefault().unregister(this);
    }


    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * EventBus的接收方法
     */
    public void onEventMainThread(WXShareEvent event) {

        // Only the state "success" produces a toast; every other state is ignored.
        if (event.getState().equals("success")) {

            ToastUtil.showShort(mActivity, "分享成功");

        }
    }


    @OnClick({R.id.ivLeft, R.id.llytMyTrip, R.id.ivMyHead, R.id.btnMyCredit,
            R.id.llytMyWallet, R.id.llyMyMessage, R.id.llytInviteFriend, R.id.llytUserGuide,
            R.id.MySetting})
    public void onClick(View view) {
        // Each case matches one id listed in @OnClick and registered by the ViewBinder.
        switch (view.getId()) {
            case R.id.ivLeft:  //返回
                finish();
                break;
            case R.id.llytUserGuide:  //用户指南
                UserGuideActivity.launch(mActivity);

                break;
            case R.id.llytMyTrip:  //我的行程
                MyTripActivity.launch(mActivity);

                break;
            case R.id.ivMyHead:   //我的信息
                MyInfomationActivity.launch(mActivity);
                break;
            case R.id.btnMyCredit:  //我的信用
                MyCreditActivity.launch(mActivity);
                break;
            case R.id.llytMyWallet:  //我的钱包
                MyWalletActivity.launch(mActivity);
                break;
            case R.id.llyMyMessage:  //我的消息
                MyMessageActivity.launch(mActivity);
                break;
            case R.id.llytInviteFriend:  //邀请好友
                // Inviting a friend opens the share popup instead of starting another screen.
                initPopupWindow();
                break;
            case R.id.MySetting:  //设置
                MySettingActivity.launch(mActivity);
                break;
            default:
                break;
        }
    }

    private void showShare() {
    }

    /**
     * 分享到微信
     */
    private void share2weixin(int flag) {
        // Without the WeChat client installed, only a toast is shown and nothing is sent.
        if (!api.isWXAppInstalled()) {
            Toast.makeText(mActivity, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
        } else {
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = "http://bike.example/downloadAPP";
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = "电电Go单车";
            msg.description = "1、随时随地，在线找车\n2、一件扫码，快速开锁\n3、无桩停放，便捷还车\n4、电动骑行，效率至上";
            // The thumbnail is decoded from a bundled resource on every share.
            Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_share);
            msg.setThumbImage(thumb);
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // The current time in milliseconds is used as the request's transaction id.
            req.transaction = String.valueOf(System.currentTimeMillis());
            req.message = msg;
            // The scene comes from the popup entry: tvWeixin passes 0 and tvFriend passes 1.
            req.scene = flag;
            api.sendReq(req);
        }

    }

    private void initPopupWindow() {
        View contentView = LayoutInflater.from(mActivity).inflate(R.layout.view_my_center_share, null);
        // The last argument makes the popup focusable, so it receives touches and back presses.
        mPopWindow = new PopupWindow(contentView,
                ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT, true);
        // A non-null background together with setOutsideTouchable lets a touch outside the popup
        // dismiss it.
        mPopWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopWindow.setOutsideTouchable(true);
        mPopWindow.setContentView(contentView);
        // The popup is centred over the whole window via the decor view.
        mPopWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        TextView tvWeixin = (TextView) contentView.findViewById(R.id.tvWeixin);
        TextView tvFriend = (TextView) contentView.findViewById(R.id.tvFriend);
        TextView tvWeiBo = (TextView) contentView.findViewById(R.id.tvWeiBo);
        ImageView ivCancel = (ImageView) contentView.findViewById(R.id.ivCancel);

        tvWeixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share2weixin(0);
                mPopWindow.dismiss();
            }
        });
        tvFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share2weixin(1);
                mPopWindow.dismiss();
            }
        });
        // The Weibo entry only closes the popup.
        tvWeiBo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();
            }
        });
        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();
            }
        });

    }

    /**
     * 获取用户信息
     */
    private void getUserInfo() {
        // When offline, nothing is requested and no message is shown, so the cached data stays on
        // screen.
        if (NetUtil.isConnected(mActivity)) {
            String url = "https://bike.example:9527/user/info";
            Map<String, String> params = new HashMap<>();
            params.put("token", UserDataUtil.getUser().getToken());
            HttpUtil.doPost(url, params, new JsonCallBack() {
                @Override
                public void onSuccess(String result) {
                    UserEntity response = JsonMananger.jsonToBean(result, UserEntity.class);
                    // A response that cannot be parsed yields null and is ignored silently.
                    if (response != null) {
                        // Code 0 copies every returned field into the stored user, saves it, and
                        // redraws the header.
                        if (response.getCode() == 0) {
                            UserInfoEntity user = UserDataUtil.getUser();
                            user.setPhone(response.getData().getPhone());
                            user.setCredit(response.getData().getCredit());
                            user.setId(response.getData().getId());
                            user.setStatus(response.getData().getStatus());
                            user.setBatStatus(response.getData().getBatStatus());
                            user.setHeadImg(response.getData().getHeadImg());
                            user.setNickname(response.getData().getNickname());
                            user.setIdNum(response.getData().getIdNum());
                            user.setIdStatus(response.getData().getIdStatus());
                            user.setChPhone(response.getData().getChPhone());
                            user.setRealName(response.getData().getRealName());
                            user.setOpenId(response.getData().getOpenId());
                            UserDataUtil.updateUserInfo(user);
                            setUser();
                        } else if (response.getCode() == 1) {
                            ToastUtil.showShort(mActivity, "用户登录信息已过期，请重新登录");
                            UserDataUtil.clearUserInfo();
                            ActivityCollector.finishAll();
                            MainActivity.launch(mActivity);
                        } else {
                            // Any other code shows the server's own message.
                            ToastUtil.showShort(mActivity, response.getMessage());
                        }
                    }
                }

                @Override
                public void onFailed(Exception e) {
                    // On a network failure only a toast is shown, and the header keeps its cached
                    // values.
                    ToastUtil.showShort(mActivity, "服务器无响应，请稍后再试");
                }
            });

        }

    }
}
