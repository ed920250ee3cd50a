/*
 * Runs the app's launch screen. On a first launch it shows a four-page feature guide; it then
 * takes the user through the privacy agreement and an optional permission request before init()
 * starts the third-party SDKs and does local setup. init() sends an ad request whose reply reaches
 * MyHandler and after_loadADInfo, which stores server settings in preferences and static fields
 * and may show a full-width ad image. Two AtomicBooleans coordinate the timers and taps: showAd
 * picks between the 2-second fallback and showing the ad, and adJumpFlag lets only one of ad
 * click, skip button or 3-second timer open IndexActivity. Apart from refusing the agreement,
 * which finishes the activity, every path leads to init(), either directly or from onResume()
 * after a visit to the settings page.
 */
package com.bradatra.fumubang.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.aliyun.common.httpfinal.QupaiHttpFinal;
import com.aliyun.sys.AlivcSdkCore;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.SDKInitializer;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnPageChangeListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.gyf.immersionbar.ImmersionBar;
import com.bradatra.fumubang.AppException;
import com.bradatra.fumubang.DoBusinessjob;
import com.bradatra.fumubang.FMBConstant;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.RootApp;
import com.bradatra.fumubang.activity.base.BaseActivity;
import com.bradatra.fumubang.activity.coupon.domain.FMBAdInfo;
import com.bradatra.fumubang.domain.City;
import com.bradatra.fumubang.util.BitmapResizer;
import com.bradatra.fumubang.util.FMbClient;
import com.bradatra.fumubang.util.FileUtil;
import com.bradatra.fumubang.util.LogUtil;
import com.bradatra.fumubang.util.PermissionSettingPage;
import com.bradatra.fumubang.util.PermissionsUtil;
import com.bradatra.fumubang.util.PreferenceUtils;
import com.bradatra.fumubang.util.StringUtil;
import com.bradatra.fumubang.util.UIHelper;
import com.bradatra.fumubang.util.UMUtil;
import com.bradatra.fumubang.util.UmEventHelper;
import com.bradatra.fumubang.util.UserAgreementUtil;
import com.mob.MobSDK;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.zxy.tiny.Tiny;

import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class SplashActivity extends BaseActivity implements OnClickListener {
    TextView textView_appversion;
    private Button button_skip_ad;
    Button button_skip_guid;
    ConvenientBanner featureGuide;
    private ImageView image_ad;
    FrameLayout mainframe;
    private FMBAdInfo fmbAdinfo;
    /**
     * Runtime permissions asked for in rxPers: storage read/write, phone state and fine location.
     * Filled in onCreate before any path can reach rxPers.
     */
    String[] permissions;
    /**
     * Claimed with compareAndSet by whichever comes first, the 2 s fallback in init() or the ad
     * image becoming ready in adUISet. If the fallback wins, the ad is never shown; if the image
     * wins, the fallback does nothing.
     */
    AtomicBoolean showAd = new AtomicBoolean(false);
    /**
     * Guards the exit from the ad: the image click, the skip button and the 3 s timer each
     * compareAndSet it, so IndexActivity is started and finish() is called at most once.
     */
    AtomicBoolean adJumpFlag = new AtomicBoolean(false);
    /**
     * Receives the ad API reply (what 100) and also runs the delayed fallback and auto-exit
     * Runnables, so all of them execute on the main thread.
     */
    Handler mainHandler = new MyHandler(this);//处理避免内存泄漏

    TextView tvEnter;

    /**
     * Static so it holds no implicit reference to the activity. It reaches the activity only
     * through the WeakReference and drops the message once the activity has been collected.
     */
    private static class MyHandler extends Handler {//Handler处理避免内存泄漏
        private final WeakReference<SplashActivity> holder;

        public MyHandler(SplashActivity holder) {
            this.holder = new WeakReference<>(holder);
        }

        @Override
        public void handleMessage(Message msg) {
            SplashActivity innerHolder = this.holder.get();
            if (innerHolder == null) {
                return;
            }
            // A negative what carries an AppException in obj and is shown as a toast. It then
            // falls through the switch to default, so only what 100 reaches after_loadADInfo.
            if (msg.what < 0) {
                ((AppException) msg.obj).makeToast(innerHolder);
            }
            switch (msg.what) {
                case 100:// 广告数据
                    innerHolder.after_loadADInfo(msg);
                    break;

                default:
                    break;
            }

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The isOpen flag, which belongs to the base class, is cleared before super.onCreate runs
        // whenever the agreement has not been accepted. onResume and onPause repeat the same
        // check.
        if (!UserAgreementUtil.isArgeeArgeement(this)) {//如果未同意或退出App
            isOpen = false;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);
        // 透明状态栏
        ImmersionBar.with(this).statusBarView(R.id.statusBarView).navigationBarColor(R.color.white)//底部导航
                .transparentStatusBar().statusBarDarkFont(true).init();//状态栏字体颜色
        // Must run before initFeatureGuide and the later steps, because it binds mainframe,
        // image_ad and button_skip_ad, which adUISet and onClick use.
        initview();
        permissions = new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION};

        // When the guide is shown, userAgreement is deferred to the guide's skip and enter
        // buttons. Otherwise the agreement flow starts at once.
        if (!initFeatureGuide()) {
            //同意用户协议
            userAgreement();
        }
    }

    /**
     * Reads the current display's width in pixels. adUISet uses it both as the Glide target width
     * and to scale the ad height.
     */
    private int getScreenWidth(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    /**
     * 初始化新功能指导
     *
     * @return 是否显示了新功能指导
     */
    private boolean initFeatureGuide() {
        // The preference defaults to true, so the first launch shows the guide. It is set to false
        // before the pages are built, so the guide appears only once while the preference is kept,
        // even if the user leaves partway through.
        if (PreferenceUtils.getPrefBoolean(getThisActivity(), "key_feature_guide", true)) {
            PreferenceUtils.setPrefBoolean(getThisActivity(), "key_feature_guide", false);
        } else {
            return false;
        }
        // While the guide is visible, the splash image is hidden. Both exit buttons restore it and
        // hide the guide views before starting the agreement flow.
        final ImageView ivSP = findViewById(R.id.ivSp);
        ivSP.setVisibility(View.GONE);
        featureGuide = findViewById(R.id.featureGuide);
        featureGuide.setVisibility(View.VISIBLE);
        tvEnter = findViewById(R.id.tvEnter);
        button_skip_guid = findViewById(R.id.button_skip_guid);
        button_skip_guid.setVisibility(View.VISIBLE);

        button_skip_guid.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                button_skip_guid.setVisibility(View.GONE);
                ivSP.setVisibility(View.VISIBLE);
                featureGuide.setVisibility(View.GONE);
                tvEnter.setVisibility(View.GONE);
                userAgreement();
            }
        });
        tvEnter.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                button_skip_guid.setVisibility(View.GONE);
                ivSP.setVisibility(View.VISIBLE);
                featureGuide.setVisibility(View.GONE);
                tvEnter.setVisibility(View.GONE);
                userAgreement();
            }
        });
        // The pages are local drawable resource ids, not URLs; BannerHolderView passes each id to
        // Glide.
        List<Integer> urls = new ArrayList<>();
        urls.add(R.drawable.guid1);
        urls.add(R.drawable.guid2);
        urls.add(R.drawable.guid3);
        urls.add(R.drawable.guid4);
        featureGuide.setPages(new CBViewHolderCreator() {
            @Override
            public Holder createHolder(View itemView) {
                return new BannerHolderView(itemView);
            }

            @Override
            public int getLayoutId() {
                return R.layout.item_banner_image_guid;
            }
        }, urls)
                //设置两个点图片作为翻页指示器
                .setPageIndicator(new int[]{R.drawable.ic_dot_normail, R.drawable.dot_focused})
                //最后一页时显示进入按钮
                .setOnPageChangeListener(new OnPageChangeListener() {
                    @Override
                    public void onPageSelected(int position) {
                        // Only the last page shows the enter button. With four pages, position 3
                        // shows it and positions 0 to 2 hide it, so swiping back from the last
                        // page hides it again.
                        if (position == urls.size() - 1) {
                            tvEnter.setVisibility(View.VISIBLE);
                        }else{
                            tvEnter.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

                    }

                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                    }
                }).
                //设置是否可以手动循环
                setCanLoop(false);


        return true;
    }


    /**
     * If the agreement is already accepted, go straight to start(). Otherwise the policy dialog's
     * agree button records consent and calls start(). Its decline button opens a second tip dialog
     * whose first button re-enters this method, showing the policy again, and whose second button
     * finishes the activity.
     */
    private void userAgreement() {
        if (UserAgreementUtil.isArgeeArgeement(this)) {
            start();
        } else {
            UserAgreementUtil.showUserPrivacyPolicy(this, null, null,
                    new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //同意用户协议
                            UserAgreementUtil.agree(SplashActivity.this);
                            start();
                        }
                    }, new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            UserAgreementUtil.showUserPrivacyPolicyTip(SplashActivity.this, new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    userAgreement();
                                }
                            }, new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    //拒绝，直接退出
                                    finish();
                                }
                            });
                        }
                    });
        }
    }

    /**
     * Decides whether to explain and request permissions before init(). Any exception in the
     * channel or permission checks also falls back to init(), so startup continues.
     */
    private void start() {
        try {
            String channelname = UMUtil.getChannelName(getThisActivity());
            boolean isHuawei=false;
            // Each channel test is a substring match on the channel name. StringUtil.isnotblank is
            // checked first, so a blank or missing channel leaves all three flags false.
            if (StringUtil.isnotblank(channelname) && channelname.contains("huawei")){
                isHuawei=true;
            }
            boolean isVivo=false;
            if (StringUtil.isnotblank(channelname) && channelname.contains("vivo")){
                isVivo=true;
            }
            boolean isOppo=false;
            if (StringUtil.isnotblank(channelname) && channelname.contains("oppo")){
                isOppo=true;
            }

            if (PermissionsUtil.isNeedPer(this)) {
               // Builds for these channels skip the explanation dialog and the permission request
               // entirely and go straight to init().
               if (isHuawei||isVivo||isOppo) {//这些渠道不弹权限说明
                   init();
               }else {
                   new AlertDialog.Builder(this).setMessage("需要以下权限\n" +
                                   "-定位权限（提供基于您位置信息附近的相关产品）\n" +
                                   "-存储权限（数据缓存）")
                           .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                               @Override
                               public void onClick(DialogInterface dialog, int which) {
                                   // Only the confirm button leads to the system permission
                                   // request; cancelling still runs init() without asking.
                                   rxPers(permissions);
                               }
                           }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                       @Override
                       public void onClick(DialogInterface dialog, int which) {
                           init();
                       }
                   }).setCancelable(false).show();
               }
            } else {
                init();
            }
        } catch (Exception e) {
            init();
        }
    }
    /**
     * Set when the user is sent to the system settings page from rxPers. onResume then runs
     * init(), because that branch does not call init() itself.
     */
    boolean isOpenSettingPage;

    /**
     * Starts the SDKs and local setup, arms the 2 s fallback and requests the ad.
     */
    void init() {
        Log.d("test", "执行初始化:执行初始化");
        // Each group of SDK setup calls sits in its own try block, so a failure in one is printed
        // and the following initialisations still run.
        try {
            //界面打开时，获取一次网络状态
            getApp().initConnectionReceiver();
            QupaiHttpFinal.getInstance().initOkHttpFinal();
            AlivcSdkCore.register(getApplicationContext());
        }catch (Exception e){
            e.printStackTrace();
        }
        try {
            MobSDK.submitPolicyGrantResult(true);
        }catch (Exception e){
            e.printStackTrace();
        }
        try {
            Tiny.getInstance().init(getApp());
        }catch (Exception e){
            e.printStackTrace();
        }
        // The Baidu map and location privacy consent is set from the stored agreement before
        // SDKInitializer.initialize and initbaidu, because the Baidu SDK expects the consent call
        // before initialisation.
        SDKInitializer.setAgreePrivacy(getApp(), UserAgreementUtil.isArgeeArgeement(getApp()));//百度地图
        LocationClient.setAgreePrivacy(UserAgreementUtil.isArgeeArgeement(getApp()));
        SDKInitializer.initialize(getApp());
        getApp().initbaidu();
        getApp().dirInit();
        Log.d("test", "执行初始化:dirInit");
        getApp().mkdir();
        Log.d("test", "执行初始化:mkdir");
        getApp().initUdid();
        umengPushinit();
        checkLogin();
        MobclickAgent.setScenarioType(getThisActivity(), MobclickAgent.EScenarioType.E_UM_NORMAL);
        // Fallback exit: if no ad image has claimed showAd within 2000 ms, IndexActivity opens. It
        // also covers a failed or slow ad request.
        mainHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                if (showAd.compareAndSet(false, true)) {
                    toDefaultPage();
                }
            }
        }, 2000);
        // 保留上次选择的城市id作为根id
        RootApp.currentCity = queryCityID();
        initDefaultCity();//初始化默认城市数据

        loadADInfo();


        LogUtil.logi("umengDeviceInfo", StringUtil.getDeviceInfo(getThisActivity()));

        //初始化缓存文件夹
        FileUtil.getCacheDirectory(getApplicationContext());
    }

    /**
     * Seeds the "cityes" preference with Beijing and Shanghai only while it is blank, so a list
     * saved earlier by saveCityList is never replaced by these defaults.
     */
    private void initDefaultCity() {


        String citysjson = PreferenceUtils.getPrefString(getThisActivity(), "cityes", "");
        if (StringUtil.isblank(citysjson)) {//为空时，初始化默认城市列表
            List<City> citycities = new ArrayList<>();
            City beijing = new City();
            beijing.setSite_id("1");
            beijing.setLink_city_id("1");
            beijing.setShort_name("北京");
            beijing.setAround_city_names("北京市,天津市,河北省");
            beijing.setAround_city_ids("1,2,3");
            citycities.add(beijing);

            City shanghai = new City();
            shanghai.setSite_id("3");
            shanghai.setLink_city_id("2");
            shanghai.setShort_name("上海");
            shanghai.setAround_city_ids("9,10,11");
            shanghai.setAround_city_names("上海市,江苏省,浙江省");
            citycities.add(shanghai);

            // 保存默认城市数据
            PreferenceUtils.setPrefString(getThisActivity(), "cityes", JSON.toJSONString(citycities));
        }

    }

    /**
     * Runs once per app version: the key includes versionName, so the fallback name "0.1 " gives
     * "forceLogOut0.1 ". A logged-in user whose stored phone number fails iscellphone is logged
     * out only while the flag is still "0". The flag is then set to "1" on every call, logged in
     * or not.
     */
    private void checkLogin() {
        String isus = "forceLogOut" + getVersion();
        String isUs = PreferenceUtils.getPrefString(getThisActivity(), isus, "0");
        // 本版本首次启动时，已登录但手机号无效的用户强制退出登录
        if (isUserLogin()
                && "0".equals(isUs)
                && !StringUtil.iscellphone(getUserInfo().getPhone_number())) {
            UIHelper.userLogout(getThisActivity());
        }
        PreferenceUtils.setPrefString(getThisActivity(), isus, "1");
    }

    /**
     * PUSHFLAG defaults to true. When the key is missing it is written as true, so push is on by
     * default and a stored false turns it off on each launch.
     */
    private void umengPushinit() {
        RootApp.getRootApp().initUmengSDK();
        boolean ispush = PreferenceUtils.getPrefBoolean(this, "PUSHFLAG", true);
        if (!PreferenceUtils.hasKey(getThisActivity(), "PUSHFLAG")) {
            PreferenceUtils.setPrefBoolean(getThisActivity(), "PUSHFLAG", true);
        }
        if (ispush) {
            PushAgent.getInstance(this).enable(null);
        } else {
            PushAgent.getInstance(this).disable(null);
        }
    }

    /**
     * Returns the installed package's versionName. If the package lookup fails it returns "0.1 "
     * (with a trailing space), which also feeds checkLogin's key.
     */
    private String getVersion() {
        PackageManager manager = getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
            return info.versionName;
        } catch (PackageManager.NameNotFoundException nnfe) {
            log("SplashActivity", "getVersion() NameNotFoundException");
            return "0.1 ";
        }
    }

    void initview() {
        textView_appversion = (TextView) findViewById(R.id.textView_appversion);
        button_skip_ad = (Button) findViewById(R.id.button_skip_ad);
        mainframe = (FrameLayout) findViewById(R.id.mainframe);
        image_ad = (ImageView) findViewById(R.id.image_ad);
        // The plain splash drawable is the background until an ad is ready; adUISet then switches
        // it to img_black behind the ad.
        BitmapResizer.setBackGround(mainframe, getThisActivity(), R.drawable.splash);
        String ver = getVersion();
        if (StringUtil.isnotblank(ver)) {
            textView_appversion.setText(ver);
        }
    }

    /**
     * Both clicks go through adJumpFlag, so an ad tap, the skip button and the 3 s timer cannot
     * each start IndexActivity.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.image_ad:
                // Ads with notification type "15" ignore taps. They leave adJumpFlag untouched, so
                // the skip button or the 3 s timer still exits.
                if (fmbAdinfo != null&&"15".equals(fmbAdinfo.getNotification_type())) {
                    // 类型为15的广告点击后不跳转
                }else {
                    if (adJumpFlag.compareAndSet(false, true)) {
                        toIndexPageAD();
                    }
                }
                break;
            case R.id.button_skip_ad:
                if (adJumpFlag.compareAndSet(false, true)) {
                    toDefaultPage();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 点击广告后跳转首页并统计点击事件
     */
    private void toIndexPageAD() {
        String type = "";
        String activity_id = "";
        String ticket_type = "";
        String url = "";
        String new_id = "";
        if (fmbAdinfo != null) {
            Intent intent = new Intent(getThisActivity(), IndexActivity.class);
            intent.putExtra("isAdClicked", true);
            // 三种跳转情况
            if ("1".equals(fmbAdinfo.getNotification_type())) {//1、专题页
                url = fmbAdinfo.getLinkurl();
                type = "2";
                intent.putExtra("to_activity_subject", fmbAdinfo.getLinkurl());
                intent.putExtra("to_activity_subject_name", fmbAdinfo.getZhuanti_name());
                intent.putExtra("needLoadMainPage", "needLoadMainPage");
            }
            if ("2".equals(fmbAdinfo.getNotification_type())) {//2、活动页
                type = "1";
                activity_id = fmbAdinfo.getActivity_id();
                ticket_type = fmbAdinfo.getTicket_type();
                intent.putExtra("to_activity", fmbAdinfo.getActivity_id());
                intent.putExtra("tickets_type", fmbAdinfo.getTicket_type());
                intent.putExtra("is_ad", true);
                intent.putExtra("needLoadMainPage", "needLoadMainPage");
            }
            if ("3".equals(fmbAdinfo.getNotification_type())) {//3、文章页
                type = "3";//打开文章
                new_id = fmbAdinfo.getNews_id();
                intent.putExtra("to_article_detail", fmbAdinfo.getNews_id());
                intent.putExtra("needLoadMainPage", "needLoadMainPage");
            }
            startActivity(intent);
            finish();
        }
        // 统计广告点击
        HashMap<String, String> map = new HashMap<>();
        map.put("type", type);
        map.put("aid", activity_id);
        map.put("ticket_type", ticket_type);
        map.put("url", url);
        map.put("new_id", new_id);
        map.put("city_id", queryCityID() + "");
        UmEventHelper.umCountEvent("splash_ad_clicked", map, getThisActivity());
    }

    private void toDefaultPage() {
        Intent intent = new Intent(getThisActivity(), IndexActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Posts the current city id to the ad endpoint. The reply reaches mainHandler with what 100,
     * which routes it to after_loadADInfo.
     */
    public void loadADInfo() {
        PreferenceUtils.getPrefBoolean(getThisActivity(), "app_firstshow", true);
        HashMap<String, String> paramsm = new HashMap<String, String>();
        paramsm.put("city_id", queryCityID() + "");
        FMbClient.getIns().apiPost(FMBConstant.API_OTHER_AD_INDEX_GET, paramsm, mainHandler, 100, null, 2000);

    }

    /**
     * Handles the ad endpoint reply through DoBusinessjob.dojob, which calls doBusinessjob with
     * the parsed JSON object or uses the error hook.
     */
    protected void after_loadADInfo(Message msg) {
        new DoBusinessjob() {
            @Override
            public void doBusinessjob(String requestPath, JSONObject object) {
                Log.d("广告数据", requestPath);
                // An ad exists only when is_exist is the string "1". ad_info is turned back into
                // JSON text and parsed into FMBAdInfo, and onClick and toIndexPageAD later read
                // that field.
                if (object.containsKey("is_exist") && "1".equals(object.getString("is_exist"))) {//有广告
                    fmbAdinfo = JSON.parseObject(object.getJSONObject("ad_info").toJSONString(), new TypeReference<FMBAdInfo>() {
                    });
                    // The 2 s fallback may already have left and destroyed the splash, and an
                    // image load on a destroyed activity throws.
                    if (!isDestroyed()) {
                        adUISet(fmbAdinfo);
                    }
                }
                // Each server setting replaces the static value only when it is non-blank, so a
                // missing or empty field keeps the value already held.
                if (StringUtil.isnotblank(object.getString("kefu_phone"))) {
                    RootApp.CUSTOMER_PHONE = object.getString("kefu_phone");
                }
                if (StringUtil.isnotblank(object.getString("credit_url"))) {
                    FMBConstant.CREDIT_URL = object.getString("credit_url");
                }
                if (StringUtil.isnotblank(object.getString("help_url"))) {
                    FMBConstant.CREDIT_HELPER_URL = object.getString("help_url");
                }
                if (StringUtil.isnotblank(object.getString("CUSTOMER_SERVICE_TIME"))) {
                    RootApp.CUSTOMER_SERVICE_TIME = object.getString("CUSTOMER_SERVICE_TIME");
                }
                if (StringUtil.isnotblank(object.getString("customer_service"))) {
                    RootApp.CUSTOMER_SERVICE = object.getString("customer_service");
                }
                saveScrCommand(object);
                saveCityList(object);
                saveNavRecomand(object);// 底部导航栏推荐

            }

            @Override
            public boolean useDefaultErrorHanlder() {
                // On an error reply the bottom-navigation recommendation is cleared by saving from
                // an empty object, which stores "". Returning false keeps the shared error
                // handling off.
                saveNavRecomand(new JSONObject());
                return false;// true 启用普通错误统一处理，不在各自代码中处理
            }

            @Override
            public void finaldo() {
            }
        }.dojob(msg, getThisActivity());
    }

    /**
     * Stores scr_recommand per city under "src_recommand" plus the city id. For city 1 the key is
     * "src_recommand1". A missing, null or empty array stores "".
     */
    private void saveScrCommand(JSONObject object) {
        if (object.containsKey("scr_recommand")) {
            JSONArray array = object.getJSONArray("scr_recommand");
            if (array != null && array.size() > 0) {
                PreferenceUtils.setPrefString(getThisActivity(), "src_recommand" + RootApp.currentCity, array.toJSONString());
            } else {
                PreferenceUtils.setPrefString(getThisActivity(), "src_recommand" + RootApp.currentCity, "");
            }

        } else {
            PreferenceUtils.setPrefString(getThisActivity(), "src_recommand" + RootApp.currentCity, "");
        }
    }

    /**
     * Same rule as saveScrCommand but under one fixed key, "nav_recomand", not per city.
     */
    private void saveNavRecomand(JSONObject object) {
        if (object.containsKey("nav_recomand")) {
            JSONArray array = object.getJSONArray("nav_recomand");
            if (array != null && array.size() > 0) {
                PreferenceUtils.setPrefString(getThisActivity(), "nav_recomand",
                        array.toJSONString());
            } else {
                PreferenceUtils.setPrefString(getThisActivity(), "nav_recomand",
                        "");
            }

        } else {
            PreferenceUtils.setPrefString(getThisActivity(), "nav_recomand",
                    "");
        }
    }

    /**
     * Only a non-empty "sites" array replaces the city list. Otherwise the list from
     * initDefaultCity or an earlier reply stays.
     */
    private void saveCityList(JSONObject object) {
        if (object.containsKey("sites")) {
            JSONArray array = object.getJSONArray("sites");
            if (array != null && array.size() > 0) {
                PreferenceUtils.setPrefString(getThisActivity(), "cityes", array.toJSONString());
            }
        }

    }


    /**
     * Loads the ad banner at screen width and original height. Only if it is ready before the 2 s
     * fallback does it show the ad and start the 3 s auto-exit.
     */
    private void adUISet(FMBAdInfo fmbAdinfoe) {

        log("adUISet", "begin---");
        int screenWidth = getScreenWidth(this);

        String adPicUrl = fmbAdinfoe.getAd_banner();
        Glide.with(this).load(adPicUrl)//
                .override(screenWidth, Target.SIZE_ORIGINAL)//
                .into(new CustomTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource,
                                                @Nullable Transition<? super Drawable> transition) {
                        // Losing this compareAndSet means the fallback already left, so the loaded
                        // image is discarded.
                        if (showAd.compareAndSet(false, true)) {
                            image_ad.setVisibility(View.VISIBLE);
                            int width = resource.getIntrinsicWidth();
                            int height = resource.getIntrinsicHeight();
                            if (width > 0 && height > 0) {
                                // Keeps the image's aspect ratio at full screen width. For a 1080
                                // px screen and a 750×1334 image: 1080 × (1334 / 750) = 1920.96,
                                // truncated to 1920 px.
                                int adHeight = (int) (screenWidth * (height / (float) width));
                                image_ad.getLayoutParams().height = adHeight;
                                image_ad.setImageDrawable(resource);
                                image_ad.requestLayout();
                                UmEventHelper.umCountEventNoPar("v25_show_advert", getThisActivity());
                                BitmapResizer.setBackGround(mainframe, getThisActivity(), R.drawable.img_black);
                                // The skip button appears and gets the click listener only when
                                // is_skip is "1". Otherwise the user waits for the timer or taps
                                // the ad.
                                if ("1".equals(fmbAdinfoe.getIs_skip())) {
                                    button_skip_ad.setVisibility(View.VISIBLE);
                                    button_skip_ad.setOnClickListener(SplashActivity.this);
                                } else {
                                    button_skip_ad.setVisibility(View.GONE);
                                }
                                image_ad.setOnClickListener(SplashActivity.this);
                                // Auto-exit 3000 ms after the ad appears. It shares adJumpFlag
                                // with the clicks, so an earlier tap or skip makes it do nothing.
                                mainHandler.postDelayed(new Runnable() {

                                    @Override
                                    public void run() {
                                        if (adJumpFlag.compareAndSet(false, true)) {
                                            toDefaultPage();
                                        }
                                    }
                                }, 3000);
                            }
                        }
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        UIHelper.toast(getThisActivity(), "失败");
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }

                });

    }


    /**
     * Guide page holder: initView binds the ivPost image and updateUI loads the drawable resource
     * id from the page list into it.
     */
    public class BannerHolderView extends Holder<Integer> {
        private ImageView imageView;

        public BannerHolderView(View itemView) {
            super(itemView);
        }

        @Override
        protected void initView(View itemView) {
            imageView = (ImageView) itemView.findViewById(R.id.ivPost);
        }

        @Override
        public void updateUI(Integer path) {
            Glide.with(imageView).load(path).into(imageView);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns false so no options menu is shown on the splash.
        return false;
    }

    @Override
    protected void onResume() {
        if (!UserAgreementUtil.isArgeeArgeement(this)) {//如果未同意或退出App
            isOpen = false;
        }
        super.onResume();
        // Set only by the "去设置" branch in rxPers, so returning from the settings page is what runs
        // init() on that path.
        if (isOpenSettingPage) {
            init();
            Log.d("testOK", "执行初始化");
        }
    }

    @Override
    protected void onPause() {
        if (!UserAgreementUtil.isArgeeArgeement(this)) {//如果未同意或退出App
            isOpen = false;
        }
        super.onPause();
    }


    /**
     * Records the check time through PermissionsUtil, then requests all permissions as one
     * combined result. granted means every permission was granted.
     * shouldShowRequestPermissionRationale means at least one was denied without "don't ask
     * again". The else branch covers a permanent denial.
     */
    private void rxPers(String... permissions) {
        final RxPermissions rxPermissions = new RxPermissions(this);
        PermissionsUtil.saveCheckPerTime(this);
        rxPermissions.requestEachCombined(permissions).subscribe(new Consumer<Permission>() {
            @Override
            public void accept(Permission permission) throws Exception {
                if (permission.granted) {//同意
                    init();

                } else if (permission.shouldShowRequestPermissionRationale) {//拒绝
                    // Both buttons of the rationale dialog call init(), so startup goes on without
                    // the denied permissions.
                    new AlertDialog.Builder(SplashActivity.this).setMessage(PermissionsUtil.getPermissionRationaleStr(rxPermissions, getResources(), permissions))
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    init();
                                }
                            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            init();
                        }
                    }).setCancelable(false).show();
                } else {//禁止后不再询问
                    // After a permanent denial, "去设置" opens the app's settings page and leaves
                    // init() to onResume; cancelling runs init() at once.
                    new AlertDialog.Builder(SplashActivity.this).setMessage(PermissionsUtil.getPermissionRationaleStr(rxPermissions, getResources(), permissions))
                            .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    isOpenSettingPage = true;
                                    PermissionSettingPage.start(SplashActivity.this, false);
                                }
                            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            init();
                        }
                    }).setTitle("提示").setCancelable(false).show();
                }
            }
        });
    }
}
