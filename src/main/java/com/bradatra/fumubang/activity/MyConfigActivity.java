/*
 * Runs the settings screen: it wires each row to a single click handler, persists the
 * Wi-Fi-only-images toggle, clears the image disk cache, shares the app through ShareSDK and
 * handles logout. The update row posts an index request whose reply reaches mainHandler as message
 * 101; afterLoadInitPar then stores the customer-service switches and the force-update flag, and
 * finally runs checkUpdate to decide whether to offer a new APK. Share results arrive through the
 * PlatformActionListener callbacks, which repackage them with arg1 codes (1 success, 2 error, 3
 * cancel) for handleMessage. The loadingDialog field is shared by cache clearing, sharing and
 * onResume, and each of them may dismiss it. EventBus registration in onCreate is paired with
 * unregistration in onDestroy so DownLoadApkInfo events reach this screen only while it exists.
 */
package com.bradatra.fumubang.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bradatra.fumubang.DoBusinessjob;
import com.bradatra.fumubang.FMBConstant;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.RootApp;
import com.bradatra.fumubang.activity.base.ApiRes;
import com.bradatra.fumubang.activity.base.ApiResParser;
import com.bradatra.fumubang.activity.base.BaseActivity;
import com.bradatra.fumubang.activity.coupon.MyCouponActivity;
import com.bradatra.fumubang.activity.eventbus_domain.DownLoadApkInfo;
import com.bradatra.fumubang.domain.IndexData;
import com.bradatra.fumubang.domain.UpdateInfo;
import com.bradatra.fumubang.domain.UpdateVersionInfo;
import com.bradatra.fumubang.util.FileUtil;
import com.bradatra.fumubang.util.PackageInfoUtil;
import com.bradatra.fumubang.util.PreferenceUtils;
import com.bradatra.fumubang.util.ShareListItem;
import com.bradatra.fumubang.util.StringUtil;
import com.bradatra.fumubang.util.UIHelper;
import com.bradatra.fumubang.util.UserAgreementUtil;
import com.mob.tools.utils.UIHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.AnalyticsConfig;

import java.io.File;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 用户设置
 *
 */
public class MyConfigActivity extends BaseActivity implements
        View.OnClickListener, CompoundButton.OnCheckedChangeListener,PlatformActionListener,Handler.Callback {

    /**
     * Its state mirrors the "WIFIPIC" preference and RootApp.sharedpreferences_wifipic; both are
     * written together in savePreference.
     */
    ToggleButton switchView;// 仅wifi下加载图片
    View headbar;// 头
    TextView textView_headbartitle;
    ImageView imageView_headback;// 头返回
    LinearLayout ll_store;// 五星评价图标
    LinearLayout ll_config_update, ll_config_about, ll_config_message,
            ll_config_share, ll_config_feedback, ll_config_language,ll_config_logout;
    LinearLayout shared, cache;
    LayoutInflater inflater;
    TextView textview_version, cacheSize;// 缓存大小
    /**
     * Human-readable size text from FileUtil, computed once in initview and again right after the
     * cache is cleared.
     */
    String size; // 缓存大小
    Button button_unlogin;
    /**
     * Bottom share sheet; kept as a field so the list item handler can dismiss it when a platform
     * is picked.
     */
    private Dialog dialog;
    private ImageView iv_red_dot;
    /**
     * Progress dialog that showDialog(String) replaces with a new instance on each call; the
     * cache-clear runnable, handleMessage and onResume dismiss whichever one is current.
     */
    AlertDialog loadingDialog;

    /**
     * Built as a field initializer, so it is bound to the thread creating the activity; besides
     * routing API replies it also runs the delayed cache-clear runnable.
     */
    Handler mainHandler = new Handler() {

        public void handleMessage(Message msg) {
            // 101 is the same what code passed to apiPost in loadInitPar, so only that reply is
            // handled here.
            if (msg.what == 101) {// 首页初始化数据返回
                afterLoadInitPar(msg);
            }
        }
    };

    /**
     * Written first by the response parser and again in afterLoadInitPar; checkUpdate reads it and
     * treats null as "no update information".
     */
    IndexData indexData;

    /**
     * Builds the request parameters: city_id falls back to 1 when no "cityid" preference exists,
     * and uid is sent as an empty string for a logged-out user so the key is always present.
     */
    private void loadInitPar() {
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("city_id", ""
                + PreferenceUtils.getPrefInt(getThisActivity(), "cityid", 1));

        if (getThisActivity().isUserLogin()) {
            param.put("uid", getThisActivity().getCurrentUID());
        } else {
            param.put("uid", "");
        }
        param.put("apk_channel",
                AnalyticsConfig.getChannel(getThisActivity()));

        // The parser turns the response body into IndexData, and the result is delivered to
        // mainHandler under what 101, which leads to afterLoadInitPar.
        getThisActivity().apiPost(FMBConstant.API_OTHER_INDEX_SPECIAL_RECOMMEND, param,
                mainHandler, 101, new ApiResParser() {

            public Object toBusinessDomain(String body) {
                indexData = JSON.parseObject(body,
                        IndexData.class);
                return indexData;
            }
        });

    }

    /**
     * DoBusinessjob dispatches the reply; only the domain-object path does work, and finaldo calls
     * checkUpdate, which itself toasts when indexData is null or incomplete.
     */
    void afterLoadInitPar(Message msg) {
        new DoBusinessjob() {

            @Override
            public void doBusinessjob(String body, JSONObject resobj) {

            }

            @Override
            public void doBusinessjobUseDomain(ApiRes apirs) {
                indexData = (IndexData) apirs.getBusinessDomain();
                if (indexData == null) {
                    return;
                }

                // Each switch is false when blank; otherwise Boolean.valueOf is true only for
                // "true" in any letter case, so a value such as "1" or "yes" also yields false.
                boolean kefu_activityDetail = StringUtil.isnotblank(indexData.getKefu_activityDetail()) ?
                        Boolean.valueOf(indexData.getKefu_activityDetail()).booleanValue() : false;
                boolean kefu_myConfig = StringUtil.isnotblank(indexData.getKefu_myConfig()) ? Boolean
                        .valueOf(indexData.getKefu_myConfig()).booleanValue() : false;
                boolean kefu_orderDetail = StringUtil.isnotblank(indexData.getKefu_orderDetail()) ? Boolean
                        .valueOf(indexData.getKefu_orderDetail()).booleanValue() : false;
                getThisActivity().getApp().initCustomerServiceSwitch(
                        kefu_activityDetail, kefu_myConfig, kefu_orderDetail);

                // The force-update flag is set here, before checkUpdate runs in finaldo, so any
                // update dialog or later download event sees the current value.
                parseUpdate(indexData.getUpdate_version_info());
                if (indexData.getPay_channel() != null) {
                    indexData.getPay_channel().initPayInfo(getThisActivity());
                }
            }

            @Override
            public void finaldo() {
                checkUpdate();
            }
        }.dojob(msg, getThisActivity());

    }

    /**
     * 解析强制升级
     *
     * @param updateInfo
     */
    private void parseUpdate(UpdateVersionInfo updateInfo) {
        // Missing version info returns early and leaves RootApp.isForceUpdate at its previous
        // value.
        if (updateInfo == null) {
            return;
        }
        if (updateInfo.getUpdate_version() == null) {
            return;
        }

        // 是否需要强制升级
        String[] listvs = updateInfo.getUpdate_version()
                .split("#"); // "V2.0#V2.1#V2.2F"
        // Holds the list entry matching the running version, with or without the trailing F that
        // marks a forced upgrade.
        String nowversion = null;
        for (String checkv : listvs) {
            // Lower-case f is normalised so "V2.2f" and "V2.2F" are treated alike. Example: with
            // the list "V2.0#V2.1#V2.2F" and version "V2.2", the third entry matches "V2.2F" and
            // the upgrade becomes forced.
            checkv = checkv.replace("f", "F");
            if (checkv.contains("F")) {
                if ((RootApp.NOWAPIVERSION + "F").equals(checkv)) {
                    nowversion = checkv;
                    break;
                }
            } else {
                if (RootApp.NOWAPIVERSION.equals(checkv)) {
                    nowversion = checkv;
                    break;
                }
            }
        }
        // With the same list and version "V2.3" nothing matches, and the method returns here
        // without touching RootApp.isForceUpdate.
        if (nowversion == null) {
            //没找到就不是强制升级
            return;
        }

        // Continuing the example, version "V2.1" matches the plain entry "V2.1", so the flag is
        // explicitly reset to false.
        if (nowversion.contains("F")) {
            RootApp.isForceUpdate = true;
        } else {
            RootApp.isForceUpdate = false;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_config);
        // Registered before the views are built; onDestroy unregisters it, so events are delivered
        // only while this activity is alive.
        EventBus.getDefault().register(this);
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        initview();
        initListener();

        // The logout button appears only for a logged-in user; initview applies the same rule to
        // the account-cancellation row.
        if(!isUserLogin()){
            button_unlogin.setVisibility(View.GONE);
        }
    }

    /**
     * The toggle is given its saved state here, before initListener attaches the change listener,
     * so restoring the initial value does not trigger savePreference.
     */
    void initview() {
        switchView = (ToggleButton) findViewById(R.id.switchView);
        boolean isOpen = PreferenceUtils
                .getPrefBoolean(getThisActivity(), "WIFIPIC", false);
        switchView.setChecked(isOpen);
        headbar = findViewById(R.id.headbar);
        textView_headbartitle = ((TextView) headbar
                .findViewById(R.id.textView_headbartitle));
        textview_version = (TextView) findViewById(R.id.textview_version);
        textView_headbartitle.setText(getString(R.string.txt72));
        textview_version.setText(PackageInfoUtil.getVersion(getThisActivity()));
        imageView_headback = (ImageView) headbar
                .findViewById(R.id.imageView_headback);

        ll_config_update = (LinearLayout) findViewById(R.id.ll_config_update);
        ll_config_about = (LinearLayout) findViewById(R.id.ll_config_about);
        ll_config_message = (LinearLayout) findViewById(R.id.ll_config_message);
        ll_config_share = (LinearLayout) findViewById(R.id.ll_config_share);
        shared = (LinearLayout) findViewById(R.id.shared);
        cache = (LinearLayout) findViewById(R.id.cache);
        cacheSize = ((TextView) findViewById(R.id.cacheSize));

        // The size shown is that of the ImageLoader disk cache directory, the same cache the
        // clear-cache row empties.
        File file = ImageLoader.getInstance().getDiskCache().getDirectory();
        size = FileUtil.getAutoFileOrFilesSize(file.getPath());
        cacheSize.setText(size);

        ll_config_feedback = (LinearLayout) findViewById(R.id.ll_config_feedback);
        button_unlogin = (Button) findViewById(R.id.button_unlogin);
        ll_config_language = (LinearLayout) findViewById(R.id.ll_config_language);
        ll_store = (LinearLayout) findViewById(R.id.ll_store);
        iv_red_dot = (ImageView) findViewById(R.id.iv_red_dot);

        // The account-cancellation row is shown only when a user is logged in.
        ll_config_logout = (LinearLayout) findViewById(R.id.ll_config_logout);
        if(isUserLogin()){
            ll_config_logout.setVisibility(View.VISIBLE);
        }else{
            ll_config_logout.setVisibility(View.GONE);
        }
    }

    /**
     * Every row and the back icon route to onClick, while the toggle reports through
     * onCheckedChanged.
     */
    void initListener() {
        switchView.setOnCheckedChangeListener(this);
        imageView_headback.setOnClickListener(this);
        ll_config_update.setOnClickListener(this);
        ll_config_about.setOnClickListener(this);
        ll_config_message.setOnClickListener(this);
        ll_config_share.setOnClickListener(this);
        shared.setOnClickListener(this);
        cache.setOnClickListener(this);
        ll_config_feedback.setOnClickListener(this);
        button_unlogin.setOnClickListener(this);
        ll_config_language.setOnClickListener(this);
        ll_store.setOnClickListener(this);
        ll_config_logout.setOnClickListener(this);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The update row does not check versions itself; it requests fresh index data, and the
            // check happens in checkUpdate once the reply arrives.
            case R.id.ll_config_update:// 更新
                loadInitPar();
                break;
            case R.id.ll_store:// 五星评价
                PackageInfoUtil.toMarket(getThisActivity(), null);
                break;
            case R.id.imageView_headback:// 头返回
                super.onBackPressed();
                break;
            case R.id.ll_config_about:// 关于我们
                Intent intent = new Intent(getThisActivity(), MyAboutActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_config_message:// 消息推送
                Intent pushConfigIntent = new Intent(getThisActivity(), MessagePushConfigActivity.class);
                startActivity(pushConfigIntent);
                break;
            case R.id.ll_config_logout:// 注销账户
                // Account cancellation is handled by a web page under FMBConstant.URL_BASE, opened
                // in the app's browser screen through UIHelper.
                UIHelper.goToBrowse(getThisActivity(),"注销账户", FMBConstant.URL_BASE+ "mobile/index/user_logout", true, false, false, "", "");
                break;
            case R.id.shared:// 分享弹出
                showShareDialog();
                break;

            // The cache is cleared and the size label refreshed at once; only the dismissal of the
            // loading dialog and the confirmation toast wait 500 ms.
            case R.id.cache:// 清除缓存
                showDialog(getString(R.string.txt76));
                ImageLoader.getInstance().clearDiskCache();

                File file = ImageLoader.getInstance().getDiskCache().getDirectory();
                size = FileUtil.getAutoFileOrFilesSize(file.getPath());
                cacheSize.setText(size);

                // Runs on mainHandler's thread; the null check covers the case where no loading
                // dialog was ever created.
                mainHandler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                        Toast.makeText(getThisActivity(), getString(R.string.txt77), Toast.LENGTH_SHORT)
                                .show();
                    }
                }, 500);

                break;
            case R.id.ll_config_feedback:
                Intent feedbackIntent = new Intent(getThisActivity(),FeedBackActivity.class);
                startActivity(feedbackIntent);
                break;
            case R.id.button_unlogin:// 退出
                // Uses the Activity-managed dialog API, which builds the dialog through
                // onCreateDialog case 110 the first time and reuses that instance afterwards.
                showDialog(110);
                break;
            case R.id.ll_config_language:
                LanguageActivity.start(this);
                break;
            case R.id.switchView:
                boolean preState = switchView.isChecked();
                switchView.setChecked(!preState);
                savePreference(!preState);
                break;
        }
    }

    /**
     * The row layout comes from md_simplelist_item; the title is bound to android.R.id.title, and
     * the icon view is hidden when the item has no icon.
     */
    public class MaterialSimpleListAdapter extends ArrayAdapter<ShareListItem> {

        public MaterialSimpleListAdapter(Context context) {
            super(context, R.layout.md_simplelist_item, android.R.id.title);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The superclass inflates or reuses the row and fills the title from the item's
            // toString; the content set below then replaces that text.
            View item = super.getView(position, convertView, parent);
            ShareListItem listItem = getItem(position);

            ImageView iconView = (ImageView) item.findViewById(android.R.id.icon);
            if (listItem.getIcon() != null) {
                iconView.setImageDrawable(listItem.getIcon());
            } else {
                iconView.setVisibility(View.GONE);
            }

            TextView contentView = (TextView) item.findViewById(android.R.id.title);
            contentView.setText(listItem.getContent());

            return item;
        }

    }



    /**
     * The four items must stay in the same order as the share_dialog_text array (indices 0 to 3)
     * and as the position cases in onItemClick.
     */
    @SuppressWarnings("deprecation")
    private void showShareDialog() {
        View v = inflater.inflate(R.layout.dialog_shared, null);
        ListView lv = (ListView) v.findViewById(R.id.listView);
        ArrayAdapter<ShareListItem> adapter = new MaterialSimpleListAdapter(
                this);
        String[] arrayText = getResources().getStringArray(
                R.array.share_dialog_text);
        adapter.add(new ShareListItem.Builder(this).content(arrayText[0])
                .icon(R.drawable.ssdk_oks_classic_wechat).build());
        adapter.add(new ShareListItem.Builder(this).content(arrayText[1])
                .icon(R.drawable.ssdk_oks_classic_wechatmoments).build());
        adapter.add(new ShareListItem.Builder(this).content(arrayText[2])
                .icon(R.drawable.ssdk_oks_classic_qq).build());
        adapter.add(new ShareListItem.Builder(this).content(arrayText[3])
                .icon(R.drawable.ssdk_oks_classic_qzone).build());
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view,
                                    int position, long id) {
                // Positions 0 and 1 start the share before showing the loading dialog, while
                // positions 2 and 3 show it first; in every case the sheet is dismissed.
                switch (position) {
                    case 0:
                        // "Wechat" and "WechatMoments" are platform names passed to
                        // ShareSDK.getPlatform.
                        shareToWeChatSession("Wechat");
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        showDialog(getString(R.string.txt1016));
                        break;
                    case 1:
                        shareToWeChatTimeline("WechatMoments");
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        showDialog(getString(R.string.txt1016));
                        break;
                    case 2:
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        showDialog(getString(R.string.txt1016));
                        shareToQQ();
                        break;
                    case 3:
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        showDialog(getString(R.string.txt1016));
                        shareToQzone();
                        break;
                }
            }
        });
        // The sheet is created after the item listener is set; the listener reads the field when
        // an item is clicked, so it always dismisses this instance.
        dialog = new Dialog(MyConfigActivity.this, R.style.mydialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.show();
        // The sheet fills the screen width, wraps its content height and is anchored to the bottom
        // of the screen.
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawableResource(R.color.window_background);
        dialog.getWindow().setContentView(v);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        // The display width is written into this activity's own window attributes, not those of
        // the dialog.
        Display d = dialog.getWindow().getWindowManager().getDefaultDisplay();
        android.view.WindowManager.LayoutParams p = getWindow()
                .getAttributes();
        p.width = d.getWidth();
        getWindow().setAttributes(p);
    }

    @Override
    protected void onResume() {
        // Dismisses any loading dialog still showing, for example after coming back from an
        // external share app.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }

        // 是否显示小红点
        if (MyAboutActivity.isClickUserAgreement(getThisActivity()) && !UserAgreementUtil.isUpdatePrivacyPolicy(this)) {
            iv_red_dot.setVisibility(View.GONE);
        } else {
            iv_red_dot.setVisibility(View.VISIBLE);
        }
        super.onResume();
    }

    /**
     * Uses a fixed title and empty body text; QZone shares go through this same method.
     */
    private void shareToWeChatTimeline(String platformName) {
        Platform wxMoments = ShareSDK.getPlatform(platformName);
        String title = "乐童汇-周末亲子活动，周边游";
        sharedByPlatform(wxMoments, title, "", true);
    }

    /**
     * Reuses the timeline path, so QZone gets the same title and empty text as WeChat Moments.
     */
    private void shareToQzone() {
        shareToWeChatTimeline("QZone");
    }

    /**
     * Reuses the session path, so QQ gets the same title and body text as a WeChat chat.
     */
    private void shareToQQ() {
        shareToWeChatSession("QQ");
    }

    private void shareToWeChatSession(String platformName) {
        Platform wxSession = ShareSDK.getPlatform(platformName);
        String title = "是不是想不到周末带孩子去哪儿玩？";
        String text = "给你推荐一个不错的app--乐童汇。周边游、儿童演出、亲子活动，一网打尽。3分钟搞定周末安排。";
        sharedByPlatform(wxSession, title, text, true);
    }

    /**
     * Every caller here passes true, so the branch always runs, and because the second
     * setShareType call overrides the first, the share type ends up as a web page.
     */
    private void sharedByPlatform(Platform pf, String title, String text, boolean isCircleOfFriends) {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(title);
        sp.setText(text);
        if (isCircleOfFriends) {
            sp.setShareType(Platform.SHARE_TEXT);
            sp.setShareType(Platform.SHARE_WEBPAGE);
        }
        sp.setUrl("http://m.app-host.example/mobile/clientapp");
        sp.setImageUrl("http://img.app-host.example/temp/images/new/weixin_ficon.png");

        // Setting this activity as listener routes results to onComplete, onCancel and onError.
        pf.setPlatformActionListener(this);
        pf.share(sp);
    }

    private void showDialog(String msg) {
        // A new dialog is created on every call, and the field then refers to the newest one.
        loadingDialog = new AlertDialog.Builder(getThisActivity()).create();
        loadingDialog.show();
        Window window = loadingDialog.getWindow();
        View view = View.inflate(getThisActivity(), R.layout.dialog_loading, null);
        TextView textView = (TextView) view.findViewById(R.id.tv_msg);
        textView.setText(msg);
        // The content view is replaced after show(), once the window exists, so the dialog
        // displays the dialog_loading layout with msg.
        window.setContentView(view);
    }

    /**
     * arg1 1 marks success, arg2 carries the action, and obj the platform; UIHandler hands the
     * message to this activity's handleMessage.
     */
    @Override
    public void onComplete(Platform platform, int action,
                           HashMap<String, Object> hashMap) {
        Message msg = new Message();
        msg.arg1 = 1;
        msg.arg2 = action;
        msg.obj = platform;
        UIHandler.sendMessage(msg, this);
    }

    @Override
    public void onCancel(Platform platform, int action) {
        Message msg = new Message();
        msg.arg1 = 3;
        msg.arg2 = action;
        msg.obj = platform;
        UIHandler.sendMessage(msg, this);
    }

    /**
     * Unlike the other two callbacks, obj here is the Throwable, which handleMessage case 2
     * inspects by class simple name.
     */
    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        throwable.printStackTrace();
        Message msg = new Message();
        msg.arg1 = 2;
        msg.arg2 = action;
        msg.obj = throwable;
        UIHandler.sendMessage(msg, this);
    }

    /**
     * Maps a ShareSDK action code to its constant name, returning "UNKNOWN" for any other code.
     */
    public static String actionToString(int action) {
        switch (action) {
            case Platform.ACTION_AUTHORIZING:
                return "ACTION_AUTHORIZING";
            case Platform.ACTION_GETTING_FRIEND_LIST:
                return "ACTION_GETTING_FRIEND_LIST";
            case Platform.ACTION_FOLLOWING_USER:
                return "ACTION_FOLLOWING_USER";
            case Platform.ACTION_SENDING_DIRECT_MESSAGE:
                return "ACTION_SENDING_DIRECT_MESSAGE";
            case Platform.ACTION_TIMELINE:
                return "ACTION_TIMELINE";
            case Platform.ACTION_USER_INFOR:
                return "ACTION_USER_INFOR";
            case Platform.ACTION_SHARE:
                return "ACTION_SHARE";
            default: {
                return "UNKNOWN";
            }
        }
    }

    /**
     * expName starts as the action name, and each of cases 1 to 3 ends by assigning a fixed string
     * resource, so the toast shows txt1680, txt1676 or txt2115; an arg1 outside 1 to 3 shows the
     * action name instead. Returns false.
     */
    @Override
    public boolean handleMessage(Message msg) {
        String expName = actionToString(msg.arg2);
        switch (msg.arg1) {
            case 1: {
                // 成功
                expName = ((Platform) msg.obj).getName();
                expName = getString(R.string.txt1680);
                break;
            }
            case 2: {
                // 失败
                if ("WechatClientNotExistException".equals(msg.obj
                        .getClass().getSimpleName())) {
                    expName = getThisActivity().getString(
                            R.string.ssdk_wechat_client_inavailable);
                } else if ("WechatTimelineNotSupportedException"
                        .equals(msg.obj.getClass().getSimpleName())) {
                    expName = getThisActivity().getString(
                            R.string.ssdk_wechat_client_inavailable);
                } else {
                    expName = getThisActivity().getString(
                            R.string.ssdk_oks_share_failed);
                }
                expName = getString(R.string.txt1676);
                break;
            }
            case 3: {
                // 取消
                expName = ((Platform) msg.obj).getName();
                expName = getString(R.string.txt2115);
                break;
            }
        }
        // The loading dialog shown when a platform was picked is closed before the result toast
        // appears.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        Toast.makeText(getThisActivity(), expName, Toast.LENGTH_LONG).show();
        return false;
    }

    /**
     * Stores the setting and mirrors it in a RootApp static so other code can read it without
     * opening preferences.
     */
    private void savePreference(boolean isOpen) {
        PreferenceUtils.setPrefBoolean(getThisActivity(), "WIFIPIC", isOpen);
        RootApp.sharedpreferences_wifipic = isOpen;
    }

    private void checkUpdate() {
        // Each of the three guards (no index data, no APK info, blank APK URL) shows the same
        // txt88 toast and stops.
        if (indexData == null) {
            UIHelper.toast(getThisActivity(), getString(R.string.txt88));
            return;
        }

        if (indexData.getAndroid_apk() == null) {
            UIHelper.toast(getThisActivity(), getString(R.string.txt88));
            return;
        }
        if (StringUtil.isblank(indexData.getAndroid_apk().getApk_url())) {
            UIHelper.toast(getThisActivity(), getString(R.string.txt88));
            return;
        }

        // Versions are compared part by part after the leading V is stripped, e.g. "V3.5" gives
        // 3.5 and "3.10" ranks above "3.9". The server version must be strictly greater.
        String curversion = PackageInfoUtil.getVersion(this).replace("V", "");
        UpdateInfo info = indexData.getAndroid_apk();
        // The force-update info is attached to the UpdateInfo so the update dialog receives it.
        info.setUpdateVersionInfo(indexData.getUpdate_version_info());
        // All three conditions must hold: the server version is not blank, it ranks strictly
        // higher, and its apk_channel equals this build's analytics channel; otherwise txt2121 is
        // shown.
        if (StringUtil.isnotblank(info.getVersion()) && StringUtil.compareVersions(info.getVersion(), curversion) > 0
                && AnalyticsConfig.getChannel(getThisActivity()).equals(info.getApk_channel())) {
            // 只有版本高才更新
            UIHelper.updateDialog(info, getThisActivity(), false);
        } else {
            UIHelper.toast(getThisActivity(), getString(R.string.txt2121));
        }
    }

    /**
     * id：当前弹出的提示框ID
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        AlertDialog dialog = null;
        AlertDialog.Builder builder = null;
        // Only id 110, the logout confirmation, is handled; any other id returns null.
        switch (id) {
            case 110:
                builder = new AlertDialog.Builder(this);
                builder.setMessage(getString(R.string.txt1666));
                builder.setTitle(getString(R.string.txt552));
                builder.setPositiveButton(getString(R.string.txt519),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // The confirmation closes before logout runs, because logout
                                // finishes the activity.
                                logout();
                            }
                        });
                builder.setNegativeButton(getString(R.string.txt222),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                dialog = builder.create();
                break;
        }
        return dialog;
    }

    /**
     * Removes the token, stored user info, login flag and email cache, clears the ukey, then
     * broadcasts IndexActivity.USERSTATINFO so listeners can react to the logged-out state before
     * this screen finishes.
     */
    private void logout(){
        // 退出后清空
        RootApp.token = null;
        PreferenceUtils.removeKey(getThisActivity(),
                "USERINFOJSONSTRING");
        PreferenceUtils.removeKey(getThisActivity(), "locallogin");
        // 清空有关的本地缓存
        PreferenceUtils.removeKey(getThisActivity(), "LINE_EMAIL");
        // 清空可能有的券列表----退出登录时显示
        MyCouponActivity.clearLoginGiftPackageUI(getThisActivity());

        RootApp.setUkey("");

        Intent itent = new Intent();
        itent.setAction(IndexActivity.USERSTATINFO);
        sendBroadcast(itent);
        finish();
    }


    @Subscribe
    public void onEventMainThread(DownLoadApkInfo downLoadApkInfo) {
        UpdateInfo updateInfo = downLoadApkInfo.getUpdate_info();
        if (updateInfo != null) {
            if (RootApp.isForceUpdate) {
                PackageInfoUtil.install(getThisActivity());
                getThisActivity().exitapp();
            } else {
                UIHelper.updateDialog(updateInfo, getThisActivity(), false);
            }
        }
    }


    @Override
    protected void onDestroy() {
        // Unregisters after super.onDestroy, matching the register call in onCreate.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * setChecked with the value the button already has does not fire the listener again, so this
     * then just persists the new state.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switchView.setChecked(isChecked);
        savePreference(isChecked);
    }
}
