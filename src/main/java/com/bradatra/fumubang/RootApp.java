/*
 * Sets up app-wide state when the process starts and holds it for the rest of the app, mostly in
 * static fields. onCreate stores the instance and runs init, which fills in the version strings,
 * starts push setup, registers a connectivity receiver and configures the image loader. The
 * connectivity receiver and the full push init run only once the user agreement has been accepted.
 * Location is on demand: requestLocation starts one Baidu fix, and MyLocationListenner stores its
 * coordinates and city. It then matches the city against a city list saved in preferences and may
 * broadcast an index refresh.
 */
package com.bradatra.fumubang;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import androidx.multidex.MultiDexApplication;

import com.alibaba.fastjson.JSON;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.bradatra.fumubang.activity.IndexActivity;
import com.bradatra.fumubang.activity.base.PushHelper;
import com.bradatra.fumubang.domain.City;
import com.bradatra.fumubang.domain.IndexData;
import com.bradatra.fumubang.domain.InternationalCityEvent;
import com.bradatra.fumubang.util.GetDeviceId;
import com.bradatra.fumubang.util.LanguageUtil;
import com.bradatra.fumubang.util.LogUtil;
import com.bradatra.fumubang.util.MetricsUtil;
import com.bradatra.fumubang.util.PackageInfoUtil;
import com.bradatra.fumubang.util.PreferenceUtils;
import com.bradatra.fumubang.util.StringUtil;
import com.bradatra.fumubang.util.UserAgreementUtil;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.File;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Single Application instance; its static fields act as global state that other classes read and
 * write directly.
 */
public class RootApp extends MultiDexApplication {

    public static  String 	NOWVERSION;
    public static  String 	NOWAPIVERSION;
    public static  String 	SYS_VERSION;
    private static RootApp rootApp;
    public static String VERSION_RELEASE;
    public static int locCity;
    public static String token;
    /**
     * Shared pool that creates threads on demand and reuses idle ones, for background work
     * anywhere in the app.
     */
    public static ExecutorService cachedThreadPool = Executors.newCachedThreadPool();
    public String locationCity="";
    public static boolean isForceUpdate=false;
    public static String userJsonString="";

    /**
     * Starts at 3 (no network) until connectionReceiver gets its first broadcast, so code that
     * runs earlier sees "no network".
     */
    private static int netStatus =  3;
    public String is_show_outline="1";
    public String varitrip_is_show_outline="0";
    public String child_news_open_status ="";
	public static String ukey="";
	public static int PX_DP1 = 1;
	public static String CUSTOMER_SERVICE_TIME ="（8:00-18:30/天）";
	public static String CUSTOMER_PHONE ="400-000-0000";
	public static String CUSTOMER_SERVICE ="";
	public static IndexData.CrossbandRecommandBean crossband_recommand;
	public static String userAgreement="20190121";
	public static String language="zh";
	/**
	 * Defaults to 1; processLocation reloads it from the "cityid" preference, also with default 1,
	 * before comparing cities.
	 */
	public static int  currentCity =1;
	public InternationalCityEvent locationBean;
	private boolean csSwitchOrderDeatil;
	private boolean csSwitchActDetail;
	private boolean csSwitchMyConfig;
	public String lat;
	public String longitude;
	public static boolean sharedpreferences_wifipic=false;

	public boolean isCsSwitchOrderDeatil() {
		return csSwitchOrderDeatil;
	}

	public boolean isCsSwitchActDetail() {
		return csSwitchActDetail;
	}

	public boolean isCsSwitchMyConfig() {
		return csSwitchMyConfig;
	}

	public static int getNetStatus(){
    	return netStatus;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Assigned before init so that anything init reaches through getRootApp already finds the
		// instance.
		rootApp = this;
		init();
	}

	/**
	 * Reapplies the language context on every call before returning the instance; it dereferences
	 * rootApp, so it is only usable after onCreate has run.
	 */
	public static RootApp getRootApp() {
		LanguageUtil.attachBaseContext(rootApp.getApplicationContext());
		return rootApp;
	}

	private void init() {
		try {
			// getExternalFilesDir can return null; the resulting exception is caught, and
			// LOCALFILEPAHT then keeps whatever value it already had.
			FMBConstant.LOCALFILEPAHT =getExternalFilesDir("").getAbsolutePath();
		}catch (Exception e){
			e.printStackTrace();
		}
    	initUmengSDK();
    	NOWVERSION = PackageInfoUtil.getVersion(this);
		PX_DP1 = MetricsUtil.dip2px(getApplicationContext(),1);
    	// Removes every "V" and "v", for example "V3.2.1" becomes "3.2.1".
    	NOWAPIVERSION=NOWVERSION.replace("V", "").replace("v", "");
    	// For example, API level 30 gives "android_30".
    	SYS_VERSION = "android_"+Build.VERSION.SDK_INT;
    	VERSION_RELEASE = "Android-"+android.os.Build.VERSION.RELEASE;
    	initConnectionReceiver();
        initImageLoader();
        // Cached once at startup from the "WIFIPIC" preference, default false.
        sharedpreferences_wifipic = PreferenceUtils.getPrefBoolean(this, "WIFIPIC", false);
        Locale locale = Locale.getDefault();
        if (locale != null) {
            LanguageUtil.sysTemDefaultLangute = locale.getLanguage();
        }
    }

    /**
     * Makes sure the receiver is registered at most once, and lets onTerminate unregister it only
     * if it was registered.
     */
    boolean isInitConnetionReceiver = false;
    /**
     * 注册网络监听器
     */
    public void initConnectionReceiver() {
        // Does nothing until the agreement is accepted; callers can run this again after
        // acceptance, and the flag prevents a second registration.
        if (UserAgreementUtil.isArgeeArgeement(this)){
            if (!isInitConnetionReceiver){
                IntentFilter mFilter = new IntentFilter();
                isInitConnetionReceiver = true;
                mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
                registerReceiver(connectionReceiver, mFilter);
            }
        }

    }
    /**
     * 广播接收器
     *
     */
    BroadcastReceiver connectionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo wifiNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo.State wifiState = null;
            if(wifiNetInfo!=null) {
                wifiState=wifiNetInfo.getState();
            }
            NetworkInfo mobileNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo.State mobileState = null;
            if(mobileNetInfo!=null) {
                mobileState = mobileNetInfo.getState();
            }
            // Codes are 1 for Wi-Fi, 2 for mobile only, 3 for neither. A missing NetworkInfo
            // counts as not connected.
            if (wifiState != null && NetworkInfo.State.CONNECTED == wifiState) {
                // 无线网络连接成功
                netStatus =   1;
            } else if (mobileState != null && NetworkInfo.State.CONNECTED == mobileState) {
                // 手机网络连接成功
                netStatus =   2;
            } else {
                // 手机没有任何的网络
                netStatus =   3;
            }
        }
    };
	
	// 初始化UDID
	public void initUdid() {
		// Reuses the stored "udid" if one exists; otherwise it generates one with GetDeviceId and
		// saves it so later launches reuse it. Any exception is only logged, and the app udid is
		// then left unset.
		String udid = "";
		try {
			udid = PreferenceUtils.getPrefString(this.getBaseContext(), "udid", "");
			if (StringUtil.isnotblank(udid)) {
				FMBConstant.setAppUdid(udid);
			} else {
				udid = GetDeviceId.getDeviceId(this);
				PreferenceUtils.setPrefString(this.getBaseContext(), "udid", udid);
				FMBConstant.setAppUdid(udid);
			}

			LogUtil.logi("uidid:", udid);
		} catch (Exception e) {
			LogUtil.logi("error", "生成uidid失败" + e.getMessage());
		}
	}

	// 初始化友盟SDK
	public void initUmengSDK() {
        //推送预加载
		PushHelper.preInit(this);
        //判断是否同意 网络等协议
        if (!UserAgreementUtil.isArgeeArgeement(this)) return;
        //推送
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Reached only when the agreement check above passes, while preInit runs on every
                // launch; the full init runs on a new thread, off the main thread.
                PushHelper.init(getApplicationContext());
            }
        }).start();
    }


	/**
	 * 初始化ImageLoader图片加载器
	 */
	private void initImageLoader() {
		// 初始化ImageLoader
		ImageLoader.getInstance().init(getImageLoaderConfiguration());
	}

	/**
	 * Builds the image loader settings. The disk cache is 60 * 1024 * 1024 = 62,914,560 bytes,
	 * file names are MD5 hashes of the URL, and images are capped at 720x1280 in both caches.
	 */
	public ImageLoaderConfiguration getImageLoaderConfiguration() {
		ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(this);
		// 相同Url的图片单张
		// 只存在内存中1次
		config.denyCacheImageMultipleSizesInMemory();
		// 设置本地缓存大小(byte)
		config.diskCacheSize(60 * 1024 * 1024);
		config.diskCacheExtraOptions(720, 1280, null);
		config.diskCacheFileNameGenerator(new Md5FileNameGenerator());
		// 设置内存缓存大小(byte)
		config.memoryCacheSizePercentage(14);
		config.memoryCacheSize(10 * 1024 * 1024);
		config.memoryCacheExtraOptions(720, 1280);
		config.memoryCache(new WeakMemoryCache());
		// LIFO handles the most recently queued display task first.
		config.tasksProcessingOrder(QueueProcessingType.LIFO);
		config.threadPoolSize(3);
		// Connect timeout is 10,000 ms and read timeout is 30,000 ms.
		config.imageDownloader(new BaseImageDownloader(this, 10 * 1000, 30 * 1000));
		// Priority 3 is below Thread.NORM_PRIORITY (5), so downloads yield to UI work.
		config.threadPriority(3);
		return config.build();
	}

	public void dirInit() {
	}

	/**
	 * Creates the directories lazily on first use; the result can still be null if mkdir finds
	 * neither an external files dir nor a mounted base directory.
	 */
	public String getFileDir() {
		if (fileDir == null) {
			mkdir();
		}

		return fileDir;
	}

	private String fileDir;

	private String downloadDir;

	/**
	 * Prefers the app external files dir, with "update" and "tempfile" below it. It falls back to
	 * FMBConstant.LOCALFILEPAHT for both paths only when that dir is null and storage is mounted.
	 */
	public void mkdir() {
		File sdcardDir = null;
		try {
			// sdcardDir stays null unless storage is mounted; a null LOCALFILEPAHT makes the File
			// constructor throw, and that exception is caught here.
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				sdcardDir = new File(FMBConstant.LOCALFILEPAHT);
				if (!sdcardDir.exists()) {
					sdcardDir.mkdirs();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.d("test", "创建目录异常:" + e.getMessage());
		}

		if (getExternalFilesDir(null) != null) {
			downloadDir = getExternalFilesDir(null) + "/update";

			fileDir = getExternalFilesDir(null) + "/tempfile";

			try {
				// 如果目录未建的情况把他建了。
				File file = new File(fileDir);
				file.mkdirs();// 创建目录
			} catch (Exception e) {
				System.out.println("创建目录异常:" + e.getMessage());
			}
			try {
				// A .nomedia file keeps the media scanner from listing the cached images in
				// gallery apps.
				File nomediafile = new File(fileDir + "/.nomedia");
				if (!nomediafile.exists()) {
					nomediafile.createNewFile();// 屏蔽掉图片
				}
			} catch (Exception e) {
				e.printStackTrace();
				System.out.println("创建目录异常mkdir:" + e.getMessage());
			}
		} else if (sdcardDir != null) {
			downloadDir = sdcardDir.getAbsolutePath();
			fileDir = sdcardDir.getAbsolutePath();
		}
	}

	// 声明LocationClient类
	private LocationClient mLocationClient = null;
	private MyLocationListenner myListener = new MyLocationListenner();

	/**
	 * Privacy consent is set before the client is constructed. If construction throws,
	 * mLocationClient stays null and the next requestLocation tries again.
	 */
	public void initbaidu() {
		try{
			//声明LocationClient类
			LocationClient.setAgreePrivacy(true);
			mLocationClient = new LocationClient(this);
			mLocationClient.registerLocationListener(myListener);
		}catch (Exception e){
			e.printStackTrace();
		}
	}
	/** Starts one fix (initbaidu's client); MyLocationListenner stores it and stops the client. */
	public void requestLocation() {
		if (mLocationClient == null) {
			initbaidu();
		}
		if (mLocationClient != null && !mLocationClient.isStarted()) {
			mLocationClient.start();
		}
	}
	public boolean umengupdateing = true;
	/**
	 * Any exception from stop is swallowed, so callers can call this at any time, including when
	 * no fix is running.
	 */
	public void stoplocation() {
		if (mLocationClient != null) {
			try {
				mLocationClient.stop();
			} catch (Exception e) {
			}
		}

	}

	/**
	 * 获取纬度
	 * @return
	 */
	public String getLocationLat(){
		// A blank value and the exact text "4.9E-324" are both returned as "".
		if (!StringUtil.isblank(lat)&&!lat.equals("4.9E-324")){
			return lat;
		}else {
			return "";
		}
	}

	/**
	 * 获取经度
	 * @return
	 */
	public String getLocationLongitude(){
		if (!StringUtil.isblank(longitude)&&!longitude.equals("4.9E-324")){
			return longitude;
		}else {
			return "";
		}
	}

	/**
	 * 实现定位回调监听
	 */
	public class MyLocationListenner implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			Log.d("DingWei","收到回调");
			logi("onReceiveLocation", "location is " + (location == null));
			if (location != null) {
				processLocation(location);
			}
			stoplocation();
		}

		private void processLocation(BDLocation location) {
			StringBuffer sb = new StringBuffer();
			sb.append("[").append(location.getLatitude()).append(",").append(location.getLongitude()).append(",")
					.append(location.getAddrStr()).append(",").append(location.getCity()).append("]");
			// getCity may be null, in which case locationCity becomes null and the "last_loc_city"
			// preference below is left unchanged.
			locationCity = location.getCity();
			lat = location.getLatitude()+"";
			longitude = location.getLongitude()+"";
			if (StringUtil.isnotblank(location.getCity())) {
				PreferenceUtils.setPrefString(getApplicationContext(), "last_loc_city", location.getCity());
			}
			currentCity=PreferenceUtils.getPrefInt(getApplicationContext(),"cityid",1);
			PreferenceUtils.setPrefBoolean(getApplicationContext(),"pre_location",true);// 定位成功状态
			String news = PreferenceUtils.getPrefString(getApplicationContext(), "cityes", "");
			int oldCityID =	currentCity;
			if (StringUtil.isnotblank(news)) {
				// Parses the cached "cityes" JSON; a city matches when its city_name list contains
				// the located city string.
				List<City> list = JSON.parseArray(news, City.class);
				for (City city:list) {
					if (city.getCity_name()!=null&&city.getCity_name().size()>0){
						for (int j=0;j<city.getCity_name().size();j++){
							if (city.getCity_name().indexOf(location.getCity())!=-1){
								locCity = Integer.parseInt(city.getLink_city_id());
								PreferenceUtils.setPrefString(getApplicationContext(),"key_current_city_name",city.getShort_name());
								// For example, with stored cityid 1 and a matched link_city_id of
								// 5, a refresh is broadcast; if both are 5, nothing is sent.
								if (oldCityID!=locCity){
									refreshIndexPage();
								}
								// This break leaves only the inner loop. The outer loop keeps
								// going, so a later matching city overwrites locCity and the
								// stored short name.
								break;
							}
						}
					}
				}
			}
			logi("processLocation", sb.toString());
		}

		/**
		 * The body is empty, so these calls produce no output; the Log.d call above is the only
		 * trace of a callback.
		 */
		private void logi(String tag, String msg) {
		}
	}

	/**
	 * 发送广播刷新首页
	 */
	private void refreshIndexPage(){
		// Receivers registered for IndexActivity.USERSTATINFO use the "reloadIndexFragment" extra
		// to reload the index page.
		Intent intent = new Intent();
		intent.putExtra("reloadIndexFragment", "reloadIndexFragment");
		intent.setAction(IndexActivity.USERSTATINFO);
		sendBroadcast(intent);
	}

	/**
	 * 程序终止的时候执行
	 */
	@Override
	public void onTerminate() {
		stoplocation();
		// Unregistering a receiver that was never registered throws IllegalArgumentException,
		// hence the flag check.
		if(connectionReceiver!=null && isInitConnetionReceiver) {
			unregisterReceiver(connectionReceiver);
		}
		super.onTerminate();
	}


	@Override
	public void onLowMemory() {
		super.onLowMemory();

		System.gc();
	}

	public static void setUkey(String ukey) {
		RootApp.ukey = ukey;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Reapplies the API language after a configuration change such as a locale switch.
		LanguageUtil.initApiLanguage(this);
	}

	/**
	 * 初始化客服开关
	 * @param csSwitchActDetail
	 * @param csSwitchMyConfig
	 * @param csSwitchOrderDeatil
	 */
	public void initCustomerServiceSwitch( boolean csSwitchActDetail, boolean csSwitchMyConfig, boolean csSwitchOrderDeatil){
		// These values are held on the instance and read back through the isCsSwitch getters.
		this.csSwitchActDetail =  csSwitchActDetail;
		this.csSwitchMyConfig =  csSwitchMyConfig;
		this.csSwitchOrderDeatil =  csSwitchOrderDeatil;
	}

	@Override
	protected void attachBaseContext(Context base) {
		// The superclass receives the context returned by LanguageUtil, not the raw base, so the
		// Application starts with the language settings applied.
		Context context = LanguageUtil.attachBaseContext(base);
		super.attachBaseContext(context);
	}


}
