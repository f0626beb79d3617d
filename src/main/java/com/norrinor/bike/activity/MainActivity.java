/*
 * Drives the main map screen: it tracks the device location, loads nearby bikes from the server as
 * map markers, and leads the user through selecting, reserving, riding and paying. Screen state
 * lives in mFlag (0 browsing, 1 bike selected, 2 reservation counting down, 3 riding); server
 * callbacks, map listeners and event handlers read and change it together with the three bottom
 * panels. Location fixes feed ll, ll2, myll and firstll, which the bike search, route search and
 * ride-distance code read. During a ride, two background threads post messages to handler: one
 * every second to update time, cost and distance, and one every 15 seconds to ask the server
 * whether the ride has ended. Route searches are asynchronous, and their answers arrive in
 * onGetWalkingRouteResult, which draws the route and fills in distance and duration.
 */
package com.norrinor.bike.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteLine;
import com.baidu.mapapi.search.route.WalkingRoutePlanOption;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.baidu.mapapi.utils.DistanceUtil;
import com.norrinor.bike.R;
import com.norrinor.bike.baidu.OverlayManager;
import com.norrinor.bike.baidu.WalkingRouteOverlay;
import com.norrinor.bike.base.BaseActivity;
import com.norrinor.bike.config.UserDataUtil;
import com.norrinor.bike.dialog.AlertDialog;
import com.norrinor.bike.entity.AppoFindEntity;
import com.norrinor.bike.entity.BaseDataEntity;
import com.norrinor.bike.entity.BaseEntity;
import com.norrinor.bike.entity.BikeEntity;
import com.norrinor.bike.entity.BikeStateEntity;
import com.norrinor.bike.entity.RecoPayEntity;
import com.norrinor.bike.entity.RentEndEntity;
import com.norrinor.bike.event.IsRefreshEvent;
import com.norrinor.bike.event.IsRentEvent;
import com.norrinor.bike.event.LatLngEvent;
import com.norrinor.bike.utils.DateUtil;
import com.norrinor.library.parse.JsonCallBack;
import com.norrinor.library.parse.JsonMananger;
import com.norrinor.library.tools.HttpUtil;
import com.norrinor.library.tools.NetUtil;
import com.norrinor.library.tools.ToastUtil;

import de.greenrobot.event.EventBus;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Of the two listener interfaces, only the walking-route callback does real work; map taps are
 * handled by the anonymous listener installed in initLication.
 */
public class MainActivity extends BaseActivity implements BaiduMap.OnMapClickListener, OnGetRoutePlanResultListener {

    /**
     * Starts this screen from any context with a plain explicit intent and no extras.
     */
    public static void launch(Context mContext) {
        Intent intent = new Intent(mContext, MainActivity.class);
        mContext.startActivity(intent);
    }

    @Bind(R.id.ivLeft)
    ImageView ivLeft;
    @Bind(R.id.ivRight)
    ImageView ivRight;
    @Bind(R.id.bmapView)
    MapView mMapView;
    @Bind(R.id.llytYuyue)
    LinearLayout llytYuyue;
    @Bind(R.id.llytYuyueCancel)
    LinearLayout llytYuyueCancel;
    @Bind(R.id.llytYongche)
    LinearLayout llytYongche;
    @Bind(R.id.ivInstructions)
    ImageView ivInstructions;
    @Bind(R.id.btnLogin)
    Button btnLogin;
    @Bind(R.id.tvCurrentLocation)
    TextView tvCurrentLocation;
    @Bind(R.id.tvDistance)
    TextView tvDistance;
    @Bind(R.id.tvDistance1)
    TextView tvDistance1;
    @Bind(R.id.tvDuration)
    TextView tvDuration;
    @Bind(R.id.tvReservationTime)
    TextView tvReservationTime;
    @Bind(R.id.btnBikeNo)
    Button btnBikeNo;
    @Bind(R.id.btnCancelReservation)
    Button btnCancelReservation;
    @Bind(R.id.tvRidingTime)
    TextView tvRidingTime;
    @Bind(R.id.tvRidingDis)
    TextView tvRidingDis;
    @Bind(R.id.tvRidingCost)
    TextView tvRidingCost;
    @Bind(R.id.btnUsing)
    Button btnUsing;
    @Bind(R.id.div)
    View div;
    @Bind(R.id.ivCenter)
    ImageView ivCenter;
    @Bind(R.id.ivSao)
    ImageView ivSao;

    /**
     * Created and started in initLication only once location permission is granted; destroy checks
     * it for null because it may never have been created.
     */
    LocationClient mLocClient;
    private BaiduMap mBaiduMap;
    /**
     * Start point of every walking-route search and centre of every bike search. It is set on the
     * first fix, on a long map drag and on a LatLngEvent, but not on later fixes.
     */
    private LatLng ll;
    //地址获取当前位置
    public MyLocationListenner myListener = new MyLocationListenner();
    /**
     * Cleared by the first location callback, so the one-time setup there (centring, address,
     * initial load) runs once per activity instance.
     */
    boolean isFirstLoc = true;// 是否首次定位
    RoutePlanSearch mSearch = null;    // 搜索模块
    /**
     * Stored when a walking search returns more than one route line; in that case nothing is
     * drawn.
     */
    WalkingRouteResult nowResultwalk = null;
    /**
     * Non-null once a single-line walking route has been drawn. Callers use it as the sign that
     * routeOverlay exists and must be removed before another route is drawn.
     */
    RouteLine route = null;
    OverlayManager routeOverlay = null;
    /**
     * latlngs, bd, mMarker and data are rebuilt together by getBike and initOverlay and share the
     * same index, so position i in each list refers to the same bike.
     */
    private List<LatLng> latlngs;
    private List<BitmapDescriptor> bd = new ArrayList<BitmapDescriptor>();
    private List<Marker> mMarker;
    private List<Marker> mBigMarker;
    private List<BikeEntity.DataBean> data;
    /**
     * Position of the bike last tapped; yuyue routes to it and marks it after a successful
     * reservation.
     */
    private LatLng selll;
    /**
     * Server id of the selected or reserved bike, kept as a string; it is sent when reserving and
     * when fetching the bike's state.
     */
    private String mBikeId;
    /**
     * Current reservation countdown; assigned by yuyue or fandYuyue and cancelled by cancel.
     */
    private TimeCount time;
    /**
     * Balance label inside the end-of-ride popup. It is only set once endPopupWindow has run, and
     * findWallet relies on that.
     */
    private TextView tvBalance;
    private PopupWindow mPopWindow;
    /**
     * Location of the first fix; it is passed to the scanner and never updated afterwards.
     */
    private LatLng firstll;
    /**
     * Latest location fix, updated on every callback (about once a second); used by the
     * my-location button and for the ride distance.
     */
    private LatLng ll2;
    /**
     * Static, so it is shared by all instances. It stays true for two seconds after the exit
     * dialog is shown, so repeated back presses in that window are ignored.
     */
    private static Boolean isExit = false;
    private static final int MY_PERMISSIONS_REQUEST_LOCATION = 10000;
    private static final int MY_PERMISSIONS_REQUEST_CAMERA = 10001;
    /**
     * Id of the ride being tracked; empty means no ride, and testRent then only logs.
     */
    private String mRecoId = "";
    private Thread mThread;
    private Thread mEndThread;
    private static final int REQUEST_CODE = 0;
    /**
     * Unpaid order from the last findMySelf answer with code 21; the scan button reads it while
     * isNoPay is false.
     */
    private RecoPayEntity.DataBean.NopayBean mNopayBean = null;
    /**
     * Screen state: 0 browsing bikes, 1 a bike selected with the reserve panel shown, 2
     * reservation counting down with the cancel panel, 3 riding with the in-use panel. Marker
     * taps, map taps and map drags check it to decide whether they may change the map.
     */
    private int mFlag = 0;
    /**
     * Centre of the last bike load. It is compared with the map centre after each drag to decide
     * whether to reload, and it is sent as the user's position when reserving.
     */
    private LatLng myll;
    /**
     * Ride time in seconds. It rises by one per tick message and is reset by message 3, by a new
     * ride, or by the elapsed time of a resumed ride.
     */
    private int second = 0;
    /**
     * Loop flags for MyThread and endThread. They must be set true before the threads start, and
     * set false before the threads are interrupted, so that the loops exit.
     */
    private boolean isEnd = true;
    private boolean isFinish = true;
    /**
     * Straight-line ride distance in metres from the latest tick; sent to the server with each
     * end-of-ride check.
     */
    private int mDistance = 0;
    /**
     * Map centre after the last drag in state 0; only used for the distance check against myll.
     */
    private LatLng ll3;
    /**
     * False while an unpaid order exists; pay sets it back to true on success.
     */
    private boolean isNoPay = true;
    @Override
    public int bindLayout() {
        return R.layout.activity_main;
    }

    /**
     * Registers for EventBus events and either asks for coarse location or starts location
     * directly. It then listens for the map SDK's key-check broadcasts, creates the route search
     * and hides all three bottom panels. The login state decides the button label and whether the
     * instructions icon shows.
     */
    @Override
    public void initView() {
        EventBus.getDefault().register(this);
        ivRight.setVisibility(View.VISIBLE);
        mBigMarker = new ArrayList<>();

        // Without the permission, initLication waits for onRequestPermissionsResult, so mBaiduMap
        // and the location client stay null until the user answers.
        int checkPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);
        if (checkPermission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                    MY_PERMISSIONS_REQUEST_LOCATION);
        } else {
            initLication();
        }
        /***
         * 初始化广播监听类
         */
        IntentFilter iFilter = new IntentFilter();
        // These three actions are the map SDK's key-check and network broadcasts; SDKReceiver only
        // logs them.
        iFilter.addAction("permission check ok");
        iFilter.addAction("permission check error");
        iFilter.addAction("network error");
        mReceiver = new SDKReceiver();
        registerReceiver(mReceiver, iFilter);
        // 初始化搜索模块，注册事件监听
        mSearch = RoutePlanSearch.newInstance();
        // Answers to every route search made from this screen come back to this activity's
        // onGet...RouteResult methods.
        mSearch.setOnGetRoutePlanResultListener(this);
        llytYuyue.setVisibility(View.GONE);
        llytYuyueCancel.setVisibility(View.GONE);
        llytYongche.setVisibility(View.GONE);
        // The text set here doubles as the state test in onClick: the button only reserves while
        // it reads exactly 开始预约.
        if (UserDataUtil.isLogin()) {
            btnLogin.setText("开始预约");
            ivInstructions.setVisibility(View.GONE);
            // A user with status 1 and batStatus 0 is asked to confirm receipt of the battery each
            // time this screen starts.
            if (UserDataUtil.getUser().getStatus() == 1 && UserDataUtil.getUser().getBatStatus() == 0) {
                showAlertDialog();
            }
        } else {
            btnLogin.setText("立即登录即可预约车辆");
            ivInstructions.setVisibility(View.VISIBLE);
        }
    }

    //启动地图定位
    private void initLication() {
        // Sets up the map and a location client that reports a fix every second, with address and
        // GPS, in bd09ll coordinates. It then installs the marker-tap, map-tap and map-move
        // listeners that drive states 0 and 1.
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setMyLocationEnabled(true);
        //设置不显示缩放按钮
        mMapView.showZoomControls(false);
        mLocClient = new LocationClient(this);
        mLocClient.registerLocationListener(myListener);
        //设置定位参数
        LocationClientOption option = new LocationClientOption();
        option.setIsNeedAddress(true);
        option.setOpenGps(true); // 打开gps
        option.setCoorType("bd09ll"); // 设置坐标类型
        // Interval in milliseconds between fixes; each fix runs
        // MyLocationListenner.onReceiveLocation.
        option.setScanSpan(1000);
        mLocClient.setLocOption(option);
        mLocClient.start();

        // A tap on a bike marker selects that bike. Any drawn route is removed, and state 0 moves
        // to 1 and shows the reserve panel. The tapped marker gets the large icon and the others
        // the normal one, and a walking route from ll to the bike is requested.
        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {

            @Override
            public boolean onMarkerClick(Marker marker) {
                PlanNode sNode = PlanNode.withLocation(ll);
                if (route != null) {
                    routeOverlay.removeFromMap();
                }
                ivInstructions.setVisibility(View.GONE);
                // If the state is already 1, the panel stays visible and only the selection
                // changes, so tapping another bike switches the selection.
                if (mFlag == 0) {
                    llytYuyue.setVisibility(View.VISIBLE);
                    ivCenter.setVisibility(View.GONE);
                    mFlag = 1;
                }
                // Marker i, data i and latlngs i describe the same bike because initOverlay adds
                // markers in the order of latlngs; this loop depends on that order.
                for (int i = 0; i < mMarker.size(); i++) {

                    Log.d("zss", "marker：" + marker + "*****mMarker.get(i)" + mMarker.get(i));

                    // Markers are matched by identity against the objects returned from
                    // addOverlay.
                    if (marker == mMarker.get(i)) {
                        mBikeId = data.get(i).getId();
                        // The label shows the server id plus the fixed offset 1201030500: an id of
                        // "7" shows 1201030507. A non-numeric id throws here.
                        long bikeId = Long.parseLong(mBikeId) + 1201030500;
                        btnBikeNo.setText("电电Go编号" + bikeId);
                        selll = new LatLng(latlngs.get(i).latitude, latlngs.get(i).longitude);
                        PlanNode eNode = PlanNode.withLocation(latlngs.get(i));
                        // The search is asynchronous; onGetWalkingRouteResult draws the route and
                        // fills in distance and duration.
                        mSearch.walkingSearch((new WalkingRoutePlanOption())
                                .from(sNode)
                                .to(eNode));
                        marker.setIcon(BitmapDescriptorFactory
                                .fromResource(R.mipmap.ic_big_car));
                    } else {
                        mMarker.get(i).setIcon(BitmapDescriptorFactory
                                .fromResource(R.mipmap.ic_main_car));
                    }
                }
                return true;
            }
        });

        // A tap on empty map in state 1 drops the selection. The state goes back to 0, the reserve
        // panel is hidden, the route and all markers are cleared, and bikes are reloaded around
        // ll. In any other state the tap does nothing.
        mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                if (mFlag == 1) {
                    mFlag = 0;
                    llytYuyue.setVisibility(View.GONE);
                    if (route != null) {
                        routeOverlay.removeFromMap();
                    }
                    // clear removes every overlay, including the bike markers, so getBike must
                    // follow to redraw them.
                    mBaiduMap.clear();
                    ivCenter.setVisibility(View.VISIBLE);
                    getBike();
                }
            }

            @Override
            public boolean onMapPoiClick(MapPoi mapPoi) {
                return false;
            }
        });


        //设置BaiduMap地图移动监听
        mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            //手势操作地图，设置地图状态等操作导致地图状态开始改变。
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {
            }

            //地图状态改变结束
            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                // mapStatus.target is the new map centre after a pan or zoom.
                LatLng mCenterLatLng = mapStatus.target;
                double lat = mCenterLatLng.latitude;
                double lng = mCenterLatLng.longitude;
                Log.d("zss", "拖动后的经纬度：" + lat + "****" + lng);
                if (mFlag == 0) {
                    ll3 = new LatLng(lat, lng);

                    // Bikes reload only in state 0 and only if the centre moved more than 1000 m
                    // from myll. A 1200 m drag reloads around the new centre and moves myll and ll
                    // there; an 800 m drag leaves the map as it is.
                    if (new Double(DistanceUtil.getDistance(myll, ll3)).intValue() > 1000) {
                        mBaiduMap.clear();
                        myll = new LatLng(lat, lng);
                        ll = new LatLng(lat, lng);
                        getBike();
                    }

                }
            }

            //地图状态变化中
            @Override
            public void onMapStatusChange(MapStatus mapStatus) {
            }
        });
    }

    /**
     * Battery receipt prompt; the negative button opens the message list.
     */
    private void showAlertDialog() {
        new AlertDialog(mActivity).builder().setTitle("您的闪客电池是车辆的动力\n是否确认收货？").setMsg("如已收到电池，请点击下方确定收货按钮。否则请跳过，请到“我的消息”查找电池订单号并查询").setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        }).setNegativeButton("跳转", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyMessageActivity.launch(mActivity);
            }
        }).show();
    }

    /**
     * Logs the SHA1 fingerprint of the app signing certificate, as produced by sHA1.
     */
    @Override
    public void initData() {
        sHA1(this);
        Log.i("zss", "SHA1---" + sHA1(this) + "---");
    }


    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    /**
     * When the screen comes back, restores the panel for states 2 and 3; states 0 and 1 keep
     * whatever visibility they already had.
     */
    @Override
    public void resume() {
        mMapView.onResume();
        if (mFlag == 2) {
            llytYuyueCancel.setVisibility(View.VISIBLE);
            llytYuyue.setVisibility(View.GONE);
            llytYongche.setVisibility(View.GONE);
            ivCenter.setVisibility(View.GONE);

        } else if (mFlag == 3) {
            llytYongche.setVisibility(View.VISIBLE);
            llytYuyue.setVisibility(View.GONE);
            llytYuyueCancel.setVisibility(View.GONE);
            ivCenter.setVisibility(View.GONE);
            ivSao.setVisibility(View.GONE);
        }
    }

    /**
     * Tears down in an order that stops callbacks before their targets go away. The receiver and
     * location client go first, then the ride loops and pending handler messages, then the map
     * view, the icons, the route search and the EventBus registration.
     */
    @Override
    public void destroy() {
        unregisterReceiver(mReceiver);
        // 退出时销毁定位
        if (mLocClient != null) {
            mLocClient.stop();
            mBaiduMap.setMyLocationEnabled(false);
        }
        // 退出时停止计时和行程查询
        isEnd = false;
        isFinish = false;
        if (mThread != null) {
            // Both threads are always created together, so a non-null mThread means mEndThread is
            // set too.
            mThread.interrupt();
            mEndThread.interrupt();
        }
        // Removes queued tick and end-check messages so that none of them reach views after the
        // map is destroyed.
        handler.removeCallbacksAndMessages(null);
        mMapView.onDestroy();
        // Set to null so that a late location callback returns early instead of touching a
        // destroyed map.
        mMapView = null;
        // Only the icons from the latest getBike are recycled, because each load replaces bd with
        // a new list.
        for (int i = 0; i < bd.size(); i++) {
            bd.get(i).recycle();
        }
        if (mSearch != null) {
            mSearch.destroy();
        }
        EventBus.getDefault().unregister(this);
    }

    // 开始用车
    public void onEventMainThread(IsRentEvent event) {
        // A ride started elsewhere. The map is cleared and the state moves to 3 with the in-use
        // panel. The bike number uses the same 1201030500 offset, and both ride loops start from
        // zero seconds.
        if (event.isRefresh()) {
            mBaiduMap.clear();
            mRecoId = event.getId();
            mFlag = 3;
            llytYongche.setVisibility(View.VISIBLE);
            llytYuyue.setVisibility(View.GONE);
            llytYuyueCancel.setVisibility(View.GONE);
            ivCenter.setVisibility(View.GONE);
            ivSao.setVisibility(View.GONE);
            long bikeid = Long.parseLong(event.getBikeId()) + 1201030500;
            btnUsing.setText("正在用车：" + bikeid);
            second = 0;
            // Set true before the threads start: a previous ride may have left them false, which
            // would make the new loops exit at once.
            isEnd = true;
            isFinish = true;
            mThread = new Thread(new MyThread());
            mThread.start();
            mEndThread = new Thread(new endThread());
            mEndThread.start();
        }
    }

    // 登录或钱包变化后刷新
    public void onEventMainThread(IsRefreshEvent event) {
        // Only the login and wallet types are handled; other types are ignored.
        if (TextUtils.equals(event.getType(), "login")) {
            if (event.isRefresh()) {
                ivInstructions.setVisibility(View.GONE);
                btnLogin.setText("开始预约");
            }
        } else if (TextUtils.equals(event.getType(), "wallet") && event.isRefresh()) {
            // After a wallet change, re-reads the user's order state, which can show the
            // unpaid-order dialog or restore a reservation or a ride.
            fandMySelf();
        }
    }

    // 搜索选中的位置
    public void onEventMainThread(LatLngEvent event) {
        // A place chosen in the search screen becomes the new search centre. The map moves there
        // and bikes reload, while myll is left unchanged.
        ll = new LatLng(event.getLat(), event.getLon());
        mBaiduMap.clear();
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(ll));
        getBike();
    }

    /**
     * One handler serves all ten bound clicks; btnUsing and ivUpdate have no case and fall to
     * default.
     */
    @OnClick({R.id.btnLogin, R.id.ivLeft, R.id.ivRight, R.id.ivInstructions, R.id.ivSao, R.id.ivWenhao, R.id.ivLocation, R.id.btnCancelReservation, R.id.btnUsing, R.id.ivUpdate})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnLogin:
                ivInstructions.setVisibility(View.GONE);
                if (UserDataUtil.isLogin()) {
                    // Because the label doubles as state, a logged-in tap does nothing while it
                    // reads any other text.
                    if (TextUtils.equals(btnLogin.getText().toString(), "开始预约")) {
                        // Checks run in order: deposit paid (status 1), then identity verified
                        // (idStatus 1), and only then the reservation request.
                        if (UserDataUtil.getUser().getStatus() != 1) {
                            ToastUtil.showShort(mActivity, "请先充值押金");
                            PrepaidDepositActivity.launch(mActivity);
                        } else {
                            if (UserDataUtil.getUser().getIdStatus() != 1) {
                                ToastUtil.showShort(mActivity, "请先实名认证");
                                AuthenticationActivity.launch(mActivity);
                            } else {
                                yuyue();
                            }
                        }
                    }
                } else {
                    LoginActivity.launch(mActivity);
                }
                break;
            case R.id.ivLeft:
                if (UserDataUtil.isLogin()) {
                    MyCenterActivity.launch(mActivity, "1");
                } else {
                    InstructionActivity.launch(mActivity);
                }
                break;
            case R.id.ivRight:
                SearchActivity.launch(mActivity, mCity);
                break;
            case R.id.ivInstructions:
                InstructionActivity.launch(mActivity);
                break;
            case R.id.ivSao:
                if (UserDataUtil.isLogin()) {
                    // An unpaid order blocks scanning before any other check and offers either to
                    // pay it or to recharge.
                    if (!isNoPay) {
                        String id = mNopayBean.getId();
                        new AlertDialog(mActivity).builder()
                                .setTitle("您有未完成的订单,需支付" + mNopayBean.getMoney() + "元")
                                .setMsg("请先充值完成订单;\n如已充值，请点击立即支付")
                                .setPositiveButton("立即支付", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        pay(id);
                                    }
                                })
                                .setNegativeButton("充值", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        MyWalletRechargeActivity.launch(mActivity);
                                    }
                                })
                                .show();
                    } else if (UserDataUtil.getUser().getStatus() != 1) {
                        ToastUtil.showShort(mActivity, "请先充值押金");
                        PrepaidDepositActivity.launch(mActivity);
                    } else if (UserDataUtil.getUser().getIdStatus() != 1) {
                        ToastUtil.showShort(mActivity, "请先实名认证");
                        AuthenticationActivity.launch(mActivity);
                    } else if (firstll == null) {
                        ToastUtil.showShort(mActivity, "没有获取到您当前的位置");
                    } else {
                        // If camera permission is missing, onRequestPermissionsResult launches the
                        // scanner later instead.
                        int checkPermission = ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.CAMERA);
                        if (checkPermission != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(MainActivity.this, new String[]{Manifest.permission.CAMERA},
                                    MY_PERMISSIONS_REQUEST_CAMERA);
                        } else {
                            CaptureActivity.launch(mActivity, "1", "" + firstll.latitude, "" + firstll.longitude);
                        }
                    }
                } else {
                    LoginActivity.launch(mActivity);
                    ToastUtil.showShort(mActivity, "请先登录");
                }

                break;
            case R.id.ivWenhao:
                if (UserDataUtil.isLogin()) {
                    // Opens the help popup with links to customer service and battery information.
                    initPopupWindow();
                } else {
                    ToastUtil.showShort(mActivity, "请先登录");
                }
                break;
            case R.id.ivLocation:
                // In state 0 the map recentres on the latest fix and bikes reload. In state 3 it
                // only recentres and removes all overlays. In states 1 and 2 nothing happens.
                if (mFlag == 0) {
                    mBaiduMap.clear();
                    mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(ll2));
                    getBike();
                } else if (mFlag == 3) {
                    mBaiduMap.clear();
                    mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(ll2));
                }
                break;
            case R.id.btnCancelReservation:
                ivInstructions.setVisibility(View.GONE);
                // The cancel button sits in the cancel panel, which is only visible in state 2, so
                // a countdown is active when this runs.
                cancel();
                break;
            default:
                break;
        }
    }

    private void initWindow() {
    }


    /**
     * End-check loop: while isFinish is true, it posts message 2 every 15 seconds so that the main
     * thread asks the server whether the ride has ended.
     */
    public class endThread implements Runnable {
        @Override
        public void run() {
            while (isFinish) {
                try {
                    // An interrupt wakes this sleep with an exception that is swallowed, and the
                    // loop then re-checks isFinish; an interrupt alone does not end the loop.
                    Thread.sleep(15000);
                    Message message = new Message();
                    message.what = 2;
                    handler.sendMessage(message);
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Tick loop: while isEnd is true, it posts message 1 once a second to advance the ride
     * display.
     */
    public class MyThread implements Runnable {
        @Override
        public void run() {
            while (isEnd) {
                try {
                    Thread.sleep(1000);
                    Message message = new Message();
                    message.what = 1;
                    handler.sendMessage(message);
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Created on the main thread when the activity is built, so every message from the two ride
     * threads is handled where views may be touched. what 1 is a tick, 2 an end check, 3 a reset
     * of the ride display.
     */
    final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Each tick adds one second, and DateUtil.cal formats the total for the time
                    // label.
                    second++;
                    tvRidingTime.setText(DateUtil.cal(second));
                    // Cost is free under 60 s, 0.5 up to 20 whole minutes, then 0.5 per started
                    // block of 20 minutes. For 2500 s: 41 minutes, 41 % 20 = 1, so (2 + 1) * 0.5
                    // shows 1.5. For 2400 s: 40 minutes is a multiple of 20, so 2 * 0.5 shows 1.0.
                    if (second < 60) {
                        tvRidingCost.setText("0 元");
                    } else {
                        if ((second / 60) < 20) {
                            tvRidingCost.setText("0.5 元");
                        } else if (((second / 60) % 20) == 0) {
                            tvRidingCost.setText((((second / 60) / 20) * 0.5) + " 元");
                        } else {
                            tvRidingCost.setText(((((second / 60) / 20) + 1) * 0.5) + " 元");
                        }
                    }
                    // Straight-line distance from ll to the latest fix ll2, truncated to whole
                    // metres. It is not a path length, and it is also the value testRent sends.
                    mDistance = new Double(DistanceUtil.getDistance(ll, ll2)).intValue();
                    tvRidingDis.setText(mDistance + "米");
                    break;
                case 2:
                    testRent();
                    break;
                // Reset posted after a ride ends, so the next ride starts from a blank display.
                case 3:
                    second = 0;
                    tvRidingTime.setText("");
                    tvRidingCost.setText("0元");
                    tvRidingDis.setText("0米");
                    break;
            }
            super.handleMessage(msg);
        }
    };

    private SDKReceiver mReceiver;

    /**
     * Builds a new focusable popup of help links each time it is called; each link closes the
     * popup after opening its screen.
     */
    private void initPopupWindow() {
        View contentView = LayoutInflater.from(mActivity).inflate(
                R.layout.view_main_list, null);
        mPopWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // PopupWindow needs a background before an outside touch can dismiss it, hence the empty
        // BitmapDrawable.
        mPopWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopWindow.setOutsideTouchable(true);
        mPopWindow.setContentView(contentView);
        mPopWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        TextView tvCustomSerervice = (TextView) contentView.findViewById(R.id.tvCustomSerervice);
        TextView tvBatteryInstructions = (TextView) contentView.findViewById(R.id.tvBatteryInstructions);
        ImageView ivCancel = (ImageView) contentView.findViewById(R.id.ivCancel);
        tvCustomSerervice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomSererviceActivity.launch(mActivity);
                mPopWindow.dismiss();
            }
        });
        tvBatteryInstructions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AboutBatteryActivity.launch(mActivity);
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
     * Shows the ride summary under div: the amount spent, the ride length from the server's start
     * and end times, and links to photos and the trip list. tvBalance is kept so that findWallet
     * can fill it later.
     */
    private void endPopupWindow(RentEndEntity.DataBean data) {
        View contentView = LayoutInflater.from(mActivity).inflate(R.layout.view_main_end_cycle, null);
        mPopWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopWindow.setOutsideTouchable(true);
        mPopWindow.setContentView(contentView);
        mPopWindow.showAsDropDown(div);
        TextView tvSpend = (TextView) contentView.findViewById(R.id.tvSpend);
        TextView tvRidingTime = (TextView) contentView.findViewById(R.id.tvRidingTime);
        tvBalance = (TextView) contentView.findViewById(R.id.tvBalance);
        LinearLayout llytPhotograph = (LinearLayout) contentView.findViewById(R.id.llytPhotograph);
        LinearLayout llytMyTrip = (LinearLayout) contentView.findViewById(R.id.llytMyTrip);
        ImageView ivCancel = (ImageView) contentView.findViewById(R.id.ivCancel);
        tvSpend.setText(data.getMoney() + "");

        long date1 = DateUtil.getStringToDate(data.getEndTime());
        long date2 = DateUtil.getStringToDate(data.getStartTime());
        long sec = (date1 - date2) / (1000);
        // Shown as hours and minutes, or as minutes alone under an hour, with leftover seconds
        // dropped: 3900 s shows 1小时5分钟 and 125 s shows 2分钟.
        if (sec >= 3600) {
            long time = sec / 3600;
            long timeRead = sec % 3600;
            long min = timeRead / 60;
            long secRead = timeRead % 60;
            tvRidingTime.setText(time + "小时" + min + "分钟");
        } else {
            long min = sec / 60;
            long secRead = sec % 60;
            tvRidingTime.setText(min + "分钟");
        }

        llytPhotograph.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhotographActivity.launch(mActivity);
                mPopWindow.dismiss();
            }
        });
        llytMyTrip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyTripActivity.launch(mActivity);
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
     * Handles the answer to either permission request. A refusal shows a dialog whose second
     * button opens this app's system settings page.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_LOCATION: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // The location setup deferred from initView runs only after a grant.
                    initLication();
                } else {
                    new AlertDialog(mActivity).builder().setTitle("提示").setMsg("当前应用缺少必要的权限。\n请打开\"设置\"-\"权限\"-打开所需权限。")
                            .setPositiveButton("取消", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                }
                            }).setNegativeButton("设置", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(
                                    Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            intent.setData(Uri.parse("package:" + getPackageName()));
                            startActivity(intent);
                        }
                    }).show();
                }
            }
            break;
            case MY_PERMISSIONS_REQUEST_CAMERA: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // After a late camera grant the scanner gets ll, the current search centre,
                    // rather than firstll.
                    CaptureActivity.launch(mActivity, "1", "" + ll.latitude, "" + ll.longitude);
                } else {
                    new AlertDialog(mActivity).builder().setTitle("提示").setMsg("当前应用缺少必要的权限。\n请打开\"设置\"-\"权限\"-打开所需权限。")
                            .setPositiveButton("取消", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                }
                            }).setNegativeButton("设置", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(
                                    Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            intent.setData(Uri.parse("package:" + getPackageName()));
                            startActivity(intent);
                        }
                    }).show();
                }
            }
            break;
        }
    }

    /**
     * Only logs the map SDK's key-check and network broadcasts registered in initView; it changes
     * no state.
     */
    public class SDKReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String s = intent.getAction();
            Log.d("zss", "action: " + s);
            if (s.equals("permission check error")) {
                Log.d("zss", "key 验证出错! 错误码 :" + intent.getIntExtra("error_code", 0)
                        + " ; 请在 AndroidManifest.xml 文件中检查 key 设置");
            } else if (s.equals("permission check ok")) {
                Log.d("zss", "key 验证成功! 功能可以正常使用");

            } else if (s.equals("network error")) {
                Log.d("zss", "网络出错");
            }
        }
    }

    //定位SDK监听函数
    public class MyLocationListenner implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            Log.i("zss", "location---" + location.getLatitude() + "---" + location.getLongitude() + "---" + location.getLocType());
            // ll2 follows every fix, even after the map view is gone.
            ll2 = new LatLng(location.getLatitude(), location.getLongitude());

            // map view 销毁后不在处理新接收的位置
            if (location == null || mMapView == null) {
                return;
            }
            // Draws the location dot: accuracy comes from the fix, and direction is fixed at 100
            // degrees.
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                            // 此处设置开发者获取到的方向信息，顺时针0-360
                    .direction(100).latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            mBaiduMap.setMyLocationData(locData);
            // First fix only: sets all the start points to it, shows the address, stores the city,
            // zooms to level 18 on it and loads the initial state.
            if (isFirstLoc) {
                isFirstLoc = false;
                firstll = new LatLng(location.getLatitude(),
                        location.getLongitude());
                myll = new LatLng(location.getLatitude(),
                        location.getLongitude());
                ll = new LatLng(location.getLatitude(),
                        location.getLongitude());
                ll3 = new LatLng(location.getLatitude(),
                        location.getLongitude());
                Log.d("zss", "add:" + location.getAddress().city + location.getAddress().district + location.getAddress().street + location.getAddress().address);
                tvCurrentLocation.setText(location.getAddress().address);
                // The ivRight button passes mCity to the search screen.
                mCity = location.getAddress().city;
                MapStatus.Builder builder = new MapStatus.Builder();
                builder.target(ll).zoom(18.0f);
                mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
                Log.i("zss", "location---" + ll.longitude + "---" + ll.longitude + "---" + location.getLocType());
                // For a logged-in user, the server is first asked about an unpaid order, an open
                // ride or a reservation; bikes load only when there is no open order and no
                // reservation. Otherwise bikes load at once.
                if (UserDataUtil.isLogin()) {
                    fandMySelf();
                } else {
                    getBike();
                }
            }
        }

        public void onReceivePoi(BDLocation poiLocation) {
        }
    }

    private String mCity;

    /**
     * Asks the server whether ride mRecoId has ended, sending the current straight-line distance;
     * message 2 calls it every 15 seconds.
     */
    private void testRent() {
        if (TextUtils.isEmpty(mRecoId)) {
            Log.d("zss", "没有找到订单id");
        } else if (!NetUtil.isConnected(mActivity)) {
            mLoadingDialog.cancel();
            ToastUtil.showShort(mActivity, "当前网络不可用，请稍后再试");
        } else {
            String url = "https://bike-server.example:9527//bike/rentEnd";
            Map<String, String> params = new HashMap<>();
            params.put("token", UserDataUtil.getUser().getToken());
            params.put("recoId", mRecoId);
            params.put("distance", mDistance + "");
            HttpUtil.doPost(url, params, new JsonCallBack() {
                @Override
                public void onSuccess(String result) {
                    mLoadingDialog.cancel();
                    RentEndEntity response = JsonMananger.jsonToBean(result, RentEndEntity.class);
                    if (response != null) {
                        if (response.getCode() == 0) {
                            // Status 0 means still riding and changes nothing. Status 2 ends the
                            // ride for low balance: state 0, loops stopped, display reset, order
                            // state re-read and the scan button back. Status 3 is a normal end:
                            // the same stop steps plus the summary popup, a balance refresh and a
                            // fresh bike load.
                            if (response.getData().getStatus() == 0) {

                            } else if (response.getData().getStatus() == 2) {
                                mRecoId = "";
                                ToastUtil.showShort(mActivity, "余额不足，请立即充值");
                                mFlag = 0;
                                llytYongche.setVisibility(View.GONE);
                                // The flags go false before the interrupt so that the loops exit
                                // instead of sleeping again.
                                isEnd = false;
                                isFinish = false;
                                mThread.interrupt();
                                // run() executes on the thread that calls it, not on mThread; with
                                // isEnd already false, its loop body is skipped and it returns at
                                // once.
                                mThread.run();
                                // Message 3 clears the time, cost and distance fields.
                                Message message = new Message();
                                message.what = 3;
                                handler.sendMessage(message);
                                mEndThread.interrupt();
                                mEndThread.run();
                                fandMySelf();
                                ivSao.setVisibility(View.VISIBLE);
                            } else if (response.getData().getStatus() == 3) {
                                mFlag = 0;
                                mRecoId = "";
                                llytYongche.setVisibility(View.GONE);
                                // The popup must be shown before findWallet, because the balance
                                // callback writes to the tvBalance that the popup creates.
                                endPopupWindow(response.getData());
                                isEnd = false;
                                isFinish = false;
                                Log.d("zss", "second:" + second);
                                mThread.interrupt();
                                mThread.run();
                                Message message = new Message();
                                message.what = 3;
                                handler.sendMessage(message);
                                mEndThread.interrupt();
                                mEndThread.run();
                                ivSao.setVisibility(View.VISIBLE);
                                findWallet();

                                mBaiduMap.clear();
                                getBike();
                                ivCenter.setVisibility(View.VISIBLE);
                            }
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

    /**
     * Fetches the wallet balance into the summary popup; with no network it silently does nothing.
     */
    private void findWallet() {
        if (NetUtil.isConnected(mActivity)) {
            String url = "https://bike-server.example:9527//wallet/find";
            Map<String, String> params = new HashMap<>();
            params.put("token", UserDataUtil.getUser().getToken());
            HttpUtil.doPost(url, params, new JsonCallBack() {
                @Override
                public void onSuccess(String result) {
                    BaseDataEntity response = JsonMananger.jsonToBean(result, BaseDataEntity.class);
                    if (response != null) {
                        if (response.getCode() == 0) {
                            tvBalance.setText(response.getData() + "元");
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
     * Posts a fixed money value of "1" for the current user; a success shows no message.
     */
    private void wallet() {
        if (!NetUtil.isConnected(mActivity)) {
            ToastUtil.showShort(mActivity, "当前网络不可用，请稍后再试");
        } else {
            String url = "https://bike-server.example:9527//wallet/testExpend";
            Map<String, String> params = new HashMap<>();
            params.put("token", UserDataUtil.getUser().getToken());
            params.put("money", "1");
            HttpUtil.doPost(url, params, new JsonCallBack() {
                @Override
                public void onSuccess(String result) {
                    BaseEntity response = JsonMananger.jsonToBean(result, BaseEntity.class);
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
     * Loads bikes near ll and draws them. The request sends status "0" and kilometer "1" around
     * ll. On success, latlngs, bd and data are filled in the same order and mMarker is reset, then
     * initOverlay adds one marker per bike.
     */
    private void getBike() {
        // Before the first fix, or with location denied, ll is null and nothing is requested.
        if (ll == null) {
            ToastUtil.showShort(mActivity, "没有获取到您当前的位置");
        } else if (!NetUtil.isConnected(mActivity)) {
            ToastUtil.showShort(mActivity, "当前网络不给力，请稍后再试");
        } else {
            String url = "https://bike-server.example:9527//bike/find";
            Map<String, String> params = new HashMap<>();
            params.put("lon", ll.longitude + "");
            params.put("lat", ll.latitude + "");
            params.put("status", "0");
            params.put("kilometer", "1");
            HttpUtil.doPost(url, params, new JsonCallBack() {
                @Override
                public void onSuccess(String result) {

                    BikeEntity response = JsonMananger.jsonToBean(result, BikeEntity.class);
                    // The lists are replaced before the response is checked, so a failed or error
                    // answer leaves no markers registered for taps.
                    mMarker = new ArrayList<Marker>();
                    bd = new ArrayList<BitmapDescriptor>();
                    latlngs = new ArrayList<LatLng>();

                    if (response != null) {
                        if (response.getCode() == 0) {
                            data = response.getData();
                            // An empty list draws nothing; an error code shows the server's
                            // message.
                            if (data.size() > 0) {
                                for (int i = 0; i < data.size(); i++) {
                                    LatLng latLng = new LatLng(data.get(i).getLat(), data.get(i).getLon());
                                    latlngs.add(latLng);
                                    BitmapDescriptor bdA = BitmapDescriptorFactory
                                            .fromResource(R.mipmap.ic_main_car);
                                    bd.add(bdA);
                                }
                                Log.d("zss", "BikeEntity.DataBean:" + data.size());
                                initOverlay();
                            }
                        } else {
                            ToastUtil.showShort(mActivity, response.getMessage());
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

    /**
     * Cancels the active reservation on the server; on success, returns to state 0, stops the
     * countdown and reloads bikes around ll.
     */
    private void cancel() {
        if (!NetUtil.isConnected(mActivity)) {
            ToastUtil.showShort(mActivity, "当前网络不给力，请稍后再试");
        } else {
            String url = "https://bike-server.example:9527//appo/cancel";
            Map<String, String> params = new HashMap<>();
            params.put("token", UserDataUtil.getUser().getToken());
            HttpUtil.doPost(url, params, new JsonCallBack() {
                @Override
                public void onSuccess(String result) {
                    BaseEntity response = JsonMananger.jsonToBean(result, BaseEntity.class);
                    if (response != null) {
                        if (response.getCode() == 0) {
                            mFlag = 0;
                            llytYuyueCancel.setVisibility(View.GONE);
                            ToastUtil.showShort(mActivity, "已成功取消预约单车");
                            // time is set whenever state 2 is entered, and the cancel button is
                            // only visible in state 2.
                            time.cancel();
                            mBaiduMap.clear();
                            ivCenter.setVisibility(View.VISIBLE);
                            getBike();
                        } else {
                            ToastUtil.showShort(mActivity, response.getMessage());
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

    /**
     * Reserves mBikeId, sending myll as the user's position. On success it draws the route from ll
     * to the bike, marks the bike, enters state 2 and starts a 15-minute countdown.
     */
    private void yuyue() {
        if (!NetUtil.isConnected(mActivity)) {
            ToastUtil.showShort(mActivity, "当前网络不给力，请稍后再试");
        } else {
            String url = "https://bike-server.example:9527//appo/add";
            Map<String, String> params = new HashMap<>();
            params.put("token", UserDataUtil.getUser().getToken());
            params.put("bikeId", mBikeId);
            // myll is the centre of the last bike load, not necessarily the latest fix.
            params.put("lat", myll.latitude + "");
            params.put("lon", myll.longitude + "");
            HttpUtil.doPost(url, params, new JsonCallBack() {
                @Override
                public void onSuccess(String result) {
                    BaseEntity response = JsonMananger.jsonToBean(result, BaseEntity.class);
                    if (response != null) {
                        if (response.getCode() == 0) {
                            mBaiduMap.clear();
                            PlanNode sNode = PlanNode.withLocation(ll);
                            PlanNode eNode = PlanNode.withLocation(selll);
                            mSearch.walkingSearch((new WalkingRoutePlanOption())
                                    .from(sNode)
                                    .to(eNode));
                            mBaiduMap.addOverlay(new MarkerOptions().position(selll)
                                    .icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_big_car)));
                            llytYuyue.setVisibility(View.GONE);
                            llytYuyueCancel.setVisibility(View.VISIBLE);
                            llytYongche.setVisibility(View.GONE);
                            ivCenter.setVisibility(View.GONE);
                            mFlag = 2;
                            // 15 * 60 * 1000 = 900000 ms, ticking every 1000 ms.
                            time = new TimeCount(15 * 60 * 1000, 1000);
                            time.start();
                            ToastUtil.showShort(mActivity, "预约成功");
                        } else if (response.getCode() == 7) {
                            ToastUtil.showShort(mActivity, response.getMessage());
                        } else {
                            ToastUtil.showShort(mActivity, response.getMessage());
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

    /**
     * Reservation countdown: it updates tvReservationTime on every tick and switches back to the
     * reserve panel when time runs out.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {
            // On expiry the screen returns to state 1 with the reserve panel; the route and marker
            // stay on the map.
            mFlag = 1;
            llytYuyue.setVisibility(View.VISIBLE);
            llytYuyueCancel.setVisibility(View.GONE);
            ivCenter.setVisibility(View.GONE);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            Log.d("zss", "倒计时：" + millisUntilFinished / 1000);
            long seconds = millisUntilFinished / 1000;
            // Minutes and seconds are not padded: 605000 ms left shows 10:5.
            tvReservationTime.setText(seconds / 60 + ":" + seconds % 60);
        }
    }


    /**
     * Reads the user's open orders and picks the screen state from the code. 20 means none, so
     * check for a reservation. 21 means an unpaid order, so flag it and offer to pay. 22 means an
     * unfinished ride, so resume state 3 and its loops.
     */
    private void fandMySelf() {
        if (!NetUtil.isConnected(mActivity)) {
            ToastUtil.showShort(mActivity, "当前网络不给力，请稍后再试");
        } else {
            String url = "https://bike-server.example:9527//reco/findMySelf";
            Map<String, String> params = new HashMap<>();
            params.put("token", UserDataUtil.getUser().getToken());
            HttpUtil.doPost(url, params, new JsonCallBack() {
                @Override
                public void onSuccess(String result) {
                    RecoPayEntity response = JsonMananger.jsonToBean(result, RecoPayEntity.class);
                    if (response != null) {
                        if (response.getCode() == 20) {
                            fandYuyue();
                        } else if (response.getCode() == 21) {
                            // With isNoPay false, the scan button shows this same pay dialog.
                            isNoPay = false;
                            mNopayBean = response.getData().getNopay();
                            final String id = response.getData().getNopay().getId();
                            new AlertDialog(mActivity).builder()
                                    .setTitle("您有未完成的订单,需支付" + response.getData().getNopay().getMoney() + "元")
                                    .setMsg("请先充值完成订单;\n如已充值，请点击立即支付")
                                    .setPositiveButton("立即支付", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            pay(id);
                                        }
                                    })
                                    .setNegativeButton("充值", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            MyWalletRechargeActivity.launch(mActivity);
                                        }
                                    })
                                    .show();
                            llytYongche.setVisibility(View.GONE);
                        } else if (response.getCode() == 22) {
                            // To resume a ride, the loop flags are set before the threads start,
                            // and second is seeded from the ride's start time.
                            mRecoId = response.getData().getNofinish().getId();
                            mFlag = 3;
                            isEnd = true;
                            isFinish = true;
                            llytYuyueCancel.setVisibility(View.GONE);
                            llytYuyue.setVisibility(View.GONE);
                            llytYongche.setVisibility(View.VISIBLE);
                            ivCenter.setVisibility(View.GONE);
                            ivSao.setVisibility(View.GONE);
                            long bikeid = Long.parseLong(response.getData().getNofinish().getBike().getId()) + 1201030500;
                            btnUsing.setText("正在用车：" + bikeid);
                            long date1 = DateUtil.getStringToDate(response.getData().getNofinish().getStartTime());
                            long date2 = DateUtil.getStringToDate(DateUtil.getCurrentDate());
                            // The difference divided by 1000 gives the starting second: a
                            // difference of 90000 starts the timer at 90.
                            long sec = (date2 - date1) / 1000;
                            second = (int) sec;
                            mThread = new Thread(new MyThread());
                            mThread.start();
                            mEndThread = new Thread(new endThread());
                            mEndThread.start();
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

    /**
     * Pays unpaid order id from the wallet. Code 0 clears the unpaid flag, code 7 sends the user
     * to recharge, and any other code reports failure.
     */
    private void pay(String id) {
        if (!NetUtil.isConnected(mActivity)) {
            ToastUtil.showShort(mActivity, "当前网络不给力，请稍后再试");

        } else {
            String url = "https://bike-server.example:9527//reco/pay";
            Map<String, String> params = new HashMap<>();
            params.put("token", UserDataUtil.getUser().getToken());
            params.put("id", id);
            HttpUtil.doPost(url, params, new JsonCallBack() {
                @Override
                public void onSuccess(String result) {
                    BaseEntity response = JsonMananger.jsonToBean(result, BaseEntity.class);
                    if (response != null) {
                        if (response.getCode() == 0) {
                            ToastUtil.showShort(mActivity, "支付成功");
                            isNoPay = true;
                        } else if (response.getCode() == 7) {
                            ToastUtil.showShort(mActivity, "余额不足，请先充值");
                            MyWalletRechargeActivity.launch(mActivity);
                        } else {
                            ToastUtil.showShort(mActivity, "支付失败");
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

    /**
     * Same reservation lookup as fandYuyue, but the bike number is shown without the offset, and
     * no route or bikes are loaded afterwards.
     */
    private void fandYongche() {
        if (!NetUtil.isConnected(mActivity)) {
            ToastUtil.showShort(mActivity, "当前网络不给力，请稍后再试");
        } else {
            String url = "https://bike-server.example:9527//appo/findByUser";
            Map<String, String> params = new HashMap<>();
            params.put("token", UserDataUtil.getUser().getToken());
            HttpUtil.doPost(url, params, new JsonCallBack() {
                @Override
                public void onSuccess(String result) {
                    AppoFindEntity response = JsonMananger.jsonToBean(result, AppoFindEntity.class);
                    if (response != null) {
                        if (response.getCode() == 0) {
                            mBikeId = response.getData().getBikeId();
                            btnBikeNo.setText("电电Go编号" + mBikeId);
                            long date1 = DateUtil.getStringToDate(response.getData().getATime());
                            long date2 = DateUtil.getStringToDate(DateUtil.getCurrentDate());
                            long sec = date2 - date1;
                            time = new TimeCount(15 * 60 * 1000 - sec, 1000);
                            time.start();
                            mFlag = 2;
                            llytYuyueCancel.setVisibility(View.VISIBLE);
                            llytYuyue.setVisibility(View.GONE);
                            llytYongche.setVisibility(View.GONE);
                            ivCenter.setVisibility(View.GONE);
                        } else {
                            mFlag = 0;
                            llytYuyueCancel.setVisibility(View.GONE);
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

    /**
     * Looks up the user's reservation. If one exists, it restores state 2 and the countdown, then
     * draws the route to the bike via getState; otherwise it goes to state 0 and loads bikes.
     */
    private void fandYuyue() {
        if (!NetUtil.isConnected(mActivity)) {
            ToastUtil.showShort(mActivity, "当前网络不给力，请稍后再试");
        } else {
            String url = "https://bike-server.example:9527//appo/findByUser";
            Map<String, String> params = new HashMap<>();
            params.put("token", UserDataUtil.getUser().getToken());
            HttpUtil.doPost(url, params, new JsonCallBack() {
                @Override
                public void onSuccess(String result) {
                    AppoFindEntity response = JsonMananger.jsonToBean(result, AppoFindEntity.class);
                    if (response != null) {
                        if (response.getCode() == 0) {
                            mBikeId = response.getData().getBikeId();
                            long bikeId = Long.parseLong(mBikeId) + 1201030500;
                            btnBikeNo.setText("电电Go编号" + bikeId);
                            long date1 = DateUtil.getStringToDate(response.getData().getATime());
                            long date2 = DateUtil.getStringToDate(DateUtil.getCurrentDate());
                            long sec = date2 - date1;
                            // Remaining time is 15 minutes minus the difference between the
                            // reservation time and now: a difference of 300000 leaves 600000, a
                            // 10-minute countdown.
                            time = new TimeCount(15 * 60 * 1000 - sec, 1000);
                            time.start();
                            mFlag = 2;
                            llytYuyueCancel.setVisibility(View.VISIBLE);
                            llytYuyue.setVisibility(View.GONE);
                            llytYongche.setVisibility(View.GONE);
                            ivCenter.setVisibility(View.GONE);

                            getState();
                        } else {
                            mFlag = 0;
                            llytYuyueCancel.setVisibility(View.GONE);
                            getBike();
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


    /**
     * Fetches the reserved bike's position and draws the walking route from ll to it, with the
     * large bike marker; failures are silent.
     */
    private void getState() {
        if (NetUtil.isConnected(mActivity)) {
            String url = "https://bike-server.example:9527//bike/findById";
            Map<String, String> params = new HashMap<>();
            params.put("token", UserDataUtil.getUser().getToken());
            params.put("id", mBikeId);
            HttpUtil.doPost(url, params, new JsonCallBack() {
                @Override
                public void onSuccess(String result) {
                    mLoadingDialog.cancel();
                    BikeStateEntity response = JsonMananger.jsonToBean(result, BikeStateEntity.class);
                    if (response != null) {
                        if (response.getCode() == 0) {
                            PlanNode sNode = PlanNode.withLocation(ll);
                            // This local myll hides the field, which keeps the centre of the last
                            // bike load.
                            LatLng myll = new LatLng(response.getData().getLat(), response.getData().getLon());
                            PlanNode eNode = PlanNode.withLocation(myll);
                            mSearch.walkingSearch((new WalkingRoutePlanOption())
                                    .from(sNode)
                                    .to(eNode));
                            mBaiduMap.addOverlay(new MarkerOptions().position(myll)
                                    .icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_big_car)));
                        }
                    }
                }

                @Override
                public void onFailed(Exception e) {
                }
            });

        }
    }

    /**
     * Returns the SHA1 of the first signing certificate as uppercase hex, each byte as two digits
     * followed by a colon, so the text ends with a colon. Returns null when the package or the
     * algorithm cannot be found.
     */
    public static String sHA1(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), PackageManager.GET_SIGNATURES);
            byte[] cert = info.signatures[0].toByteArray();
            MessageDigest md = MessageDigest.getInstance("SHA1");
            byte[] publicKey = md.digest(cert);
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < publicKey.length; i++) {
                // 0xFF & turns the signed byte into 0..255: byte -16 gives 240 and "F0", while
                // byte 10 gives "A", which the next check pads to "0A".
                String appendString = Integer.toHexString(0xFF & publicKey[i])
                        .toUpperCase(Locale.US);
                if (appendString.length() == 1) {
                    hexString.append("0");
                }
                hexString.append(appendString);
                hexString.append(":");
            }
            return hexString.toString();
        } catch (PackageManager.NameNotFoundException ex) {
            ex.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Back opens the exit dialog; every key reports false.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitBy2Click();
        }
        return false;
    }

    /**
     * The first back press shows the exit dialog and sets isExit, and presses within the next two
     * seconds do nothing. Confirming finishes the activity and ends the process.
     */
    private void exitBy2Click() {

        if (!isExit) {
            isExit = true;
            new AlertDialog(this).builder().setTitle("确认退出吗?")
                    .setPositiveButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                            System.exit(0);
                        }
                    })
                    .setNegativeButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    })
                    .show();
            // A Timer thread clears isExit after 2000 ms.
            Timer tExit = new Timer();
            tExit.schedule(new TimerTask() {
                @Override
                public void run() {
                    isExit = false;
                }
            }, 2000);
        }

    }


    /**
     * Receives every walking search made from this screen, and a null or failed result shows a
     * not-found toast. With exactly one route line it draws the route, zooms to it and fills the
     * distance and duration labels. With more than one, it only keeps the result.
     */
    @Override
    public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {
        if (walkingRouteResult == null || walkingRouteResult.error != SearchResult.ERRORNO.NO_ERROR) {
            Toast.makeText(mActivity, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
        }
        if (walkingRouteResult.error == SearchResult.ERRORNO.NO_ERROR) {
            if (walkingRouteResult.getRouteLines().size() > 1) {
                nowResultwalk = walkingRouteResult;

            } else if (walkingRouteResult.getRouteLines().size() == 1) {
                route = walkingRouteResult.getRouteLines().get(0);
                WalkingRouteOverlay overlay = new WalkingRouteOverlay(mBaiduMap);
                mBaiduMap.setOnMarkerClickListener(overlay);
                routeOverlay = overlay;
                overlay.setData(walkingRouteResult.getRouteLines().get(0));
                overlay.addToMap();
                overlay.zoomToSpan();

                Log.d("zss", "getDistance" + walkingRouteResult.getRouteLines().get(0).getDistance() + walkingRouteResult.getRouteLines().get(0).getDuration());
                // Both labels get the same route length in metres.
                tvDistance.setText(walkingRouteResult.getRouteLines().get(0).getDistance() + "米");
                tvDistance1.setText(walkingRouteResult.getRouteLines().get(0).getDistance() + "米");
                int sec = walkingRouteResult.getRouteLines().get(0).getDuration();
                // Duration in seconds: 3725 shows 1小时2分钟5秒, and 125 shows 2分钟5秒.
                if (sec >= 3600) {
                    int time = sec / 3600;
                    int timeRead = sec % 3600;
                    int min = timeRead / 60;
                    int secRead = timeRead % 60;
                    tvDuration.setText(time + "小时" + min + "分钟" + secRead + "秒");
                } else {
                    int min = sec / 60;
                    int secRead = sec % 60;
                    tvDuration.setText(min + "分钟" + secRead + "秒");
                }


            } else {
                // A result with no route lines draws nothing.
                Log.d("zss", "结果数<0");
                return;
            }
        }

    }

    @Override
    public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {

    }

    @Override
    public void onGetMassTransitRouteResult(MassTransitRouteResult massTransitRouteResult) {
        // Only logs the taxi distance; this screen starts walking searches only.
        Log.d("zss", "getDistance" + massTransitRouteResult.getTaxiInfo().getDistance() + "*********getDistance" + massTransitRouteResult.getTaxiInfo().getDistance());

    }

    @Override
    public void onGetDrivingRouteResult(DrivingRouteResult drivingRouteResult) {

    }

    @Override
    public void onGetIndoorRouteResult(IndoorRouteResult indoorRouteResult) {

    }

    @Override
    public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {

    }

    @Override
    public void onMapClick(LatLng latLng) {

    }

    @Override
    public boolean onMapPoiClick(MapPoi mapPoi) {
        return false;
    }


    /**
     * Adds one marker per entry of latlngs, with the matching icon from bd at z-index 5. Markers
     * are appended to mMarker in the same order, so the marker-tap loop can map a marker back to
     * its bike.
     */
    public void initOverlay() {
        for (int i = 0; i < latlngs.size(); i++) {
            MarkerOptions ooC = new MarkerOptions().position(latlngs.get(i)).icon(bd.get(i)).zIndex(5);
            Marker marker = (Marker) mBaiduMap.addOverlay(ooC);
            mMarker.add(marker);
        }
        // When a drag ends, a toast shows the marker's new position.
        mBaiduMap.setOnMarkerDragListener(new BaiduMap.OnMarkerDragListener() {
            public void onMarkerDrag(Marker marker) {
            }

            public void onMarkerDragEnd(Marker marker) {
                Toast.makeText(MainActivity.this,
                        "拖拽结束，新位置：" + marker.getPosition().latitude + ", "
                                + marker.getPosition().longitude,
                        Toast.LENGTH_LONG).show();
            }

            public void onMarkerDragStart(Marker marker) {
            }
        });


    }

}
