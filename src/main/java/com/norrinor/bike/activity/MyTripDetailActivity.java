/*
 * Shows one trip: the time and distance passed in through launch, and its route drawn on a Baidu
 * map. initData reads the five extras, fills the text views, takes the map from the layout and
 * calls findReco. findReco posts the token, start, end and bike id to the server. If the reply has
 * points, the map is centred on the first one at zoom 19. Two or more points are copied into
 * latlngs and drawn by drawPolyLine, and a single point gets one marker.
 */
package com.norrinor.bike.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.norrinor.bike.R;
import com.norrinor.bike.base.BaseActivity;
import com.norrinor.bike.config.UserDataUtil;
import com.norrinor.bike.entity.TripLatLngEntity;
import com.norrinor.library.parse.JsonCallBack;
import com.norrinor.library.parse.JsonMananger;
import com.norrinor.library.tools.HttpUtil;
import com.norrinor.library.tools.NetUtil;
import com.norrinor.library.tools.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyTripDetailActivity extends BaseActivity {
    private static final double DISTANCE = 0.00002;
    private static final int TIME_INTERVAL = 80;
    @Bind(R.id.tvTitle)
    TextView tvTitle;
    @Bind(R.id.tvTime)
    TextView tvTime;
    @Bind(R.id.tvDistance)
    TextView tvDistance;
    private MapView mMapView;
    private BaiduMap mBaiduMap;
    private Handler mHandler;
    private String mBikeId;
    private String mStartTime;
    private String mEndTime;
    private String mTime;
    private String mDistence;

    // 添加覆盖物
    BitmapDescriptor bdA = BitmapDescriptorFactory
            .fromResource(R.mipmap.zuobiao);
    BitmapDescriptor bdB = BitmapDescriptorFactory
            .fromResource(R.mipmap.zuobiao);
    private Polyline mPolyline;
    private Marker mMarkerA;
    private Marker mMarkerB;
    /**
     * Filled by findReco just before drawPolyLine, which needs it to be non-empty.
     */
    LatLng[] latlngs;

    /**
     * Every value is passed as a string; start, end and id go to the server unchanged, and
     * distance is shown with a metre suffix.
     */
    public static void launch(Context context,String id,String start,String end,String time,String distance) {
        Intent intent = new Intent(context, MyTripDetailActivity.class);
        intent.putExtra("id",id);
        intent.putExtra("start",start);
        intent.putExtra("end",end);
        intent.putExtra("time",time);
        intent.putExtra("distance",distance);
        context.startActivity(intent);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_my_trip_detail;
    }

    @Override
    public void initView() {
        tvTitle.setText("行程详情");
    }

    @Override
    public void initData() {
        mBikeId = getIntent().getStringExtra("id");
        mStartTime = getIntent().getStringExtra("start");
        mEndTime = getIntent().getStringExtra("end");
        mTime = getIntent().getStringExtra("time");
        mDistence = getIntent().getStringExtra("distance");
        tvTime.setText(mTime);
        tvDistance.setText(mDistence+"米");
        Log.d("zss","时间："+mStartTime+"结束："+mEndTime);
        // The map view is found by id here rather than through the view binder.
        mMapView = (MapView) findViewById(R.id.bmapView);
        mBaiduMap = mMapView.getMap();
        findReco();
    }

    @Override
    public void resume() {
        mMapView.onResume();
    }

    @Override
    public void destroy() {
        // The map view is destroyed first, then the two marker bitmaps are recycled and the
        // overlays cleared.
        mMapView.onDestroy();
        bdA.recycle();
        bdB.recycle();
        mBaiduMap.clear();
    }

    /**
     * 画线
     */
    private void drawPolyLine() {
        // The array is copied into a list because PolylineOptions.points takes a list.
        List<LatLng> polylines = new ArrayList<>();
        for (int i = 0; i < latlngs.length; i++) {
            polylines.add(latlngs[i]);
        }
        OverlayOptions ooPolyline = new PolylineOptions().points(polylines).width(8).color(Color.RED);
        mPolyline = (Polyline) mBaiduMap.addOverlay(ooPolyline);

        // 显示标注物
        LatLng llA = new LatLng(latlngs[0].latitude, latlngs[0].longitude);
        LatLng llB = new LatLng(latlngs[latlngs.length - 1].latitude, latlngs[latlngs.length - 1].longitude);
        OverlayOptions ooA = new MarkerOptions().position(llA).icon(bdA).zIndex(9).draggable(true);
        mMarkerA = (Marker) mBaiduMap.addOverlay(ooA);
        OverlayOptions ooB = new MarkerOptions().position(llB).icon(bdB).zIndex(5);
        mMarkerB = (Marker) mBaiduMap.addOverlay(ooB);

    }

    /**
     * 获取轨迹
     */
    private void findReco() {
        if (!NetUtil.isConnected(mActivity)) {
            ToastUtil.showShort(mActivity, "当前网络不可用，请稍后再试");
        } else {
            String url = "https://bike-server.example:9527//track/find";
            HashMap<String, String> params = new HashMap<>();
            params.put("token", UserDataUtil.getUser().getToken());
            params.put("start", mStartTime);
            params.put("end", mEndTime);
            params.put("bikeId", mBikeId);
            // lockId is always sent empty.
            params.put("lockId", "");
            HttpUtil.doPost(url, params, new JsonCallBack() {
                @Override
                public void onSuccess(String result) {
                    mLoadingDialog.cancel();
                    TripLatLngEntity response = JsonMananger.jsonToBean(result, TripLatLngEntity.class);
                    if (response != null) {
                        if (response.getCode() == 0) {
                            List<TripLatLngEntity.DataBean> data = response.getData();
                            // Null or empty data stops here, with nothing drawn and no message.
                            if (response.getData() != null && response.getData().size() > 0) {
                                // 设置展示界面的中心点
                                MapStatus.Builder builder = new MapStatus.Builder();
                                builder.target(new LatLng(data.get(0).getLat(), data.get(0).getLon()));
                                builder.zoom(19.0f);
                                mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
                                //添加点
                                mHandler = new Handler(Looper.getMainLooper());
                                // The array is sized to the data, so the multi-point branch fills
                                // every slot before drawPolyLine reads them.
                                latlngs = new LatLng[data.size()];
                                if (data.size() > 0) {
                                    if (data.size() > 1) {//画线
                                        for (int i = 0; i < data.size(); i++) {
                                            latlngs[i] = new LatLng(data.get(i).getLat(), data.get(i).getLon());
                                        }
                                        drawPolyLine();
                                    } else if (data.size() == 1) {//只有一个的话，直接标注到图上
                                        LatLng latlng = new LatLng(data.get(0).getLat(), data.get(0).getLon());
                                        OverlayOptions options = new MarkerOptions()
                                                .position(latlng)
                                                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.zuobiao));
                                        mBaiduMap.addOverlay(options);
                                    }
                                }

                            }
                        }
                    }
                }

                @Override
                public void onFailed(Exception e) {
                    // On failure the user sees a toast and the route stays empty.
                    ToastUtil.showShort(mActivity, "服务器无响应，请稍后再试");
                    mLoadingDialog.cancel();
                }
            });
        }
    }

    @OnClick(R.id.ivLeft)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivLeft:
                finish();
                break;
        }
    }
}
