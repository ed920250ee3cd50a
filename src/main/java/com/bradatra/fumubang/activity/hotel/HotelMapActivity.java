/*
 * Shows a hotel on a Baidu map, tracks the user's position on the same map, and hands the hotel to
 * an external map app for navigation. start puts the extras that initData reads into hotelLatLng
 * and mapLabel, and initBaiDuMap obtains mBaiduMap. Only after location permission is granted does
 * initLocation start a LocationClient, whose listener feeds positions into the map and stores the
 * first fix in current. The hotel marker and info window are added once, on the first finished map
 * status change. The info-window button and the header right button both end in goMap, which
 * builds a geo: URI.
 */
package com.bradatra.fumubang.activity.hotel;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationConfiguration.LocationMode;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.gyf.immersionbar.ImmersionBar;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.base.BaseActivity;
import com.bradatra.fumubang.domain.PermissionClickListener;
import com.bradatra.fumubang.util.DensityUtils;
import com.bradatra.fumubang.util.PermissionsUtil;
import com.bradatra.fumubang.util.UIHelper;

import java.math.BigDecimal;

public class HotelMapActivity extends BaseActivity implements OnClickListener {
    private MapView mMapView;
    private BaiduMap mBaiduMap;
    private Marker mMarkerA;
    LocationClient mLocClient;
    LatLng hotelLatLng;
    BitmapDescriptor hotelMarkerIcon;
    private MyLocationConfiguration.LocationMode mCurrentMode;

    /**
     * Used in the geo: query and as fallback button text. It is replaced by the q extra whenever
     * extras exist, and Bundle.getString gives null if q is absent.
     */
    String mapLabel = "未命名";

    private ImageView iv_shop;
    private ImageView iv_user;
    private View headbar;
    private TextView textView_headbartitle;
    private ImageView imageView_headback;
    private ImageButton button_headbar_right;
    /**
     * The first location fix, set once by the listener. It is read by the user button only after
     * isFirstLoc turns false.
     */
    private LatLng current;

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 同意定位与地图 SDK 的隐私政策
        LocationClient.setAgreePrivacy(true);
        SDKInitializer.setAgreePrivacy(getApplicationContext(), true);
        setContentView(R.layout.activity_hotel_map);



        ImmersionBar.with(this)
                .statusBarView(R.id.statusBarView)
                .navigationBarColor(R.color.white)
                .transparentStatusBar()
                .statusBarDarkFont(true)
                .init();

        // Order matters here. initData must set hotelLatLng before the map callback can place the
        // marker. initView must find the views before initListener attaches listeners to them. The
        // permission request comes last because initLocation uses mBaiduMap.
        initData();
        // 初始化地图
        initBaiDuMap();
        initView();
        initListener();

        initPermission();

    }

    private void initPermission(){
        PermissionsUtil.getPermission(new PermissionClickListener() {
            @Override
            public void onGranted() {
                initLocation();
            }

            @Override
            public void onGetPermissionFailed() {

            }
        }, this, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        Bundle extras = getIntent().getExtras();
        // Without extras the hotel is placed at 0,0 and mapLabel keeps its default.
        double lat = 0 ;
        double lng = 0 ;
        if(extras != null){
            lat = extras.getDouble("lat");
            lng = extras.getDouble("lng");
            mapLabel = extras.getString("q");
        }
        hotelMarkerIcon = BitmapDescriptorFactory.fromResource(R.drawable.icon_marka);
        hotelLatLng = new LatLng(lat,lng );

    }

    private void initHotelMarker() {
        //设置地图状态
        MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(16.0f);
        mBaiduMap.setMapStatus(msu);
        OverlayOptions option = new MarkerOptions().position(hotelLatLng).icon(hotelMarkerIcon).zIndex(9).draggable(true);
        mMarkerA =  (Marker) (mBaiduMap.addOverlay(option));
        Button button = new Button(getApplicationContext());
        button.setBackgroundDrawable(null);
        Drawable drawable= getResources().getDrawable(R.drawable.map_nav);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(),  drawable.getMinimumHeight());//必须设置图片大小，否则不显示
        button.setCompoundDrawables(null, null, drawable, null);
        button.setTextColor(getResources().getColor(R.color.text_gray1));
        // The button text prefers the title extra. It falls back to mapLabel when that key is
        // missing or there are no extras at all.
        button.setText(getIntent().getExtras() != null ? getIntent().getExtras().getString("title",mapLabel) : mapLabel);
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
               goMap();
            }
        });
        button.setClickable(true);
        InfoWindow mInfoWindow ;

        LatLng ll = mMarkerA.getPosition();
        View windowView =  View.inflate(getThisActivity(), R.layout.bac_map, null);
        LinearLayout content = (LinearLayout) windowView.findViewById(R.id.content);
        content.addView(button);
        // The info-window content is made as wide as the screen in pixels, minus
        // DensityUtils.dip2px of 40.
        content.getLayoutParams().width = getResources().getDisplayMetrics().widthPixels- DensityUtils.dip2px(getThisActivity(), 40);
        // The window is anchored at the marker's position, with a y offset of dip2px(-20).
        mInfoWindow = new InfoWindow(windowView, ll, DensityUtils.dip2px(getThisActivity(), -20));
        mBaiduMap.showInfoWindow(mInfoWindow);

    }


    private void initLocation() {
        // 开启定位图层
        mCurrentMode = LocationMode.NORMAL;
        mBaiduMap.setMyLocationEnabled(true);
        // 定位初始化
        try {
            mLocClient = new LocationClient(this);
        }catch (Exception e){
            e.printStackTrace();
        }
        // myListener is a field initializer, so it already exists when this runs, even though it
        // is declared further down.
        mLocClient.registerLocationListener(myListener);

        // 设置locationClientOption
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        // 坐标类型
        option.setCoorType("bd09ll");
        // 定位间隔 1000ms
        option.setScanSpan(1000);
        mLocClient.setLocOption(option);

        // 开始定位
        mLocClient.start();

    }


    /**
     * 实现定位回调
     *
     */
    public class MyLocationListenner implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // 如果mapView被销毁了
            if (location != null && mMapView != null) {
                // The direction is fixed at 100, so the location arrow does not follow the device
                // heading.
                MyLocationData locData = new MyLocationData.Builder()
                        .accuracy(location.getRadius())
                        // 此处设置开发者获取到的方向信息，顺时针0-360
                        .direction(100).latitude(location.getLatitude())
                        .longitude(location.getLongitude()).build();
                if (mBaiduMap != null) {
                    mBaiduMap.setMyLocationData(locData);
                }

                // Only the first fix is stored in current. Later fixes move the location dot but
                // not current, so the user button centers on where the user was first found.
                if (isFirstLoc) {
                    isFirstLoc  = false;
                    current = new LatLng(location.getLatitude(),location.getLongitude());
                }
            }
        }

    }

    public MyLocationListenner myListener = new MyLocationListenner();
    boolean isFirstLoc = true; // 是否首次定位

    /**
     * Guards the one-time setup in onMapStatusChangeFinish. Without it, every pan or zoom would
     * add another marker and snap the camera back to the hotel.
     */
    boolean isHotelAddressInitialized = false;

    /**
     * 初始化地图
     */
    private void initBaiDuMap() {

        mMapView = (MapView) findViewById(R.id.bmapView);
        mBaiduMap = mMapView.getMap();


        mMapView.showZoomControls(false);
        mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                // The first finished status change is used as the sign that the map is ready for
                // overlays and camera moves.
                if (isHotelAddressInitialized) return;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        initHotelMarker();
                        goHotel();
                        isHotelAddressInitialized = true;
                    }
                });
            }
        });
    }


    @Override
    protected void onDestroy() {
        // 未授予定位权限时定位客户端不会创建
        if (mLocClient != null) {
            mLocClient.stop();
        }
        // The location layer is turned off before mBaiduMap is cleared. The MapView is then
        // destroyed before super.onDestroy runs.
        mBaiduMap.setMyLocationEnabled(false);
        mBaiduMap = null;
        mMapView.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // The Baidu MapView needs the activity's resume and pause calls forwarded to it.
        mMapView.onResume();
        super.onResume();
    }

    @Override
    protected void onPause() {
        mMapView.onPause();
        super.onPause();
    }

    /***
     * 百度坐标转 GPS
     *
     * @param sourceLatLng
     * @return
     */
    public static LatLng convertBaiduToGPS(LatLng sourceLatLng) {
        // Approximates the reverse of the GPS-to-Baidu conversion. It converts the input as if it
        // were GPS, measures how far that moves it, and subtracts the same offset from the input,
        // so result = 2 × source − convert(source). For example, a source latitude of 31.000000
        // that converts to 31.002000 gives 30.998000. Both values are then rounded half-up to six
        // decimals.
        LatLng desLatLng = null;
        // 将GPS设备采集的原始GPS坐标转换成百度坐标
        CoordinateConverter converter = new CoordinateConverter();
        converter.from(CoordinateConverter.CoordType.GPS);
        // sourceLatLng待转换坐标
        converter.coord(sourceLatLng);
        desLatLng = converter.convert();
        double latitude = sourceLatLng.latitude * 2 - desLatLng.latitude;
        double longitude = sourceLatLng.longitude * 2 - desLatLng.longitude;


        BigDecimal bd = new BigDecimal(latitude);
        bd = bd.setScale(6, BigDecimal.ROUND_HALF_UP);//保留6位小数

        BigDecimal bd2 = new BigDecimal(longitude);
        bd2 = bd2.setScale(6, BigDecimal.ROUND_HALF_UP);


        return new LatLng(bd.doubleValue(), bd2.doubleValue());
    }

    private void initView() {
        iv_shop = (ImageView) findViewById(R.id.iv_shop);
        iv_user = (ImageView) findViewById(R.id.iv_user);

        headbar = findViewById(R.id.headbar);
        textView_headbartitle = (TextView) headbar
                .findViewById(R.id.textView_headbartitle);
        imageView_headback = (ImageView) headbar
                .findViewById(R.id.imageView_headback);
        button_headbar_right = (ImageButton) findViewById(R.id.button_headbar_right);
        // headbar
        textView_headbartitle.setText(getString(R.string.txt1297));

    }

    private void initListener() {
        iv_user.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                // If isFirstLoc is still true, no fix has arrived yet, current is unset and the
                // camera is not moved.
                if (isFirstLoc){
                    toast(getString(R.string.txt2197));

                }else {
                    MapStatusUpdate mapstatusupdate = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(current).zoom(16).build());
                    mBaiduMap.setMapStatus(mapstatusupdate);
                }
            }
        });

        iv_shop.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                goHotel();
            }
        });
        imageView_headback.setOnClickListener(this);
        button_headbar_right.setOnClickListener(this);


    }

    @SuppressLint("ObsoleteSdkInt")
    private void goHotel() {
        // Centers the camera on the hotel at zoom 16, the same level the marker setup uses.
        MapStatusUpdate mapstatusupdate = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(hotelLatLng).zoom(16).build());
        mBaiduMap.setMapStatus(mapstatusupdate);
    }

    @SuppressLint("ObsoleteSdkInt")
    private void goMap() {
        try {
            LatLng latLng = convertBaiduToGPS(hotelLatLng);
            //geo:latitude,longitude?q=address
            //用经纬度
            Uri uri = Uri.parse("geo:" + latLng.latitude + "," + latLng.longitude + "?q=" + mapLabel);
            Intent it = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(it);
        }catch (Exception e){
            toast(getString(R.string.txt2196));
        }
    }

    /**
     *  调用三方地图导航
     */
    public static void openMobileMap(Context context, double lat, double lng,String label) {
        try {
            LatLng latLngs = new LatLng(lat, lng);
            LatLng latLng = convertBaiduToGPS(latLngs);
            //geo:latitude,longitude?q=address
            //用经纬度
            Uri uri = Uri.parse("geo:" + latLng.latitude + "," + latLng.longitude + "?q=" + label);
            Intent it = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(it);
        }catch (Exception e){
            UIHelper.toast(context,"您还未安装地图应用!");
        }
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.imageView_headback) {
            finish();
        } else if (id == R.id.button_headbar_right) {
            goMap();
        }
    }

    /**
     * The keys must match those read in initData and initHotelMarker: lat and lng as doubles, q
     * for the map label, and title for the button text.
     */
    public static void start(Context context,double mLat,double mLng,String mAddress,String mName) {
        Intent intent = new Intent(context, HotelMapActivity.class);
        intent.putExtra("lat",mLat);
        intent.putExtra("lng",mLng);
        intent.putExtra("q",mAddress);
        intent.putExtra("title",mName);
        context.startActivity(intent);
    }
}
