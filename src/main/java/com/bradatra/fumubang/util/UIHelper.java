/*
 * Static helpers that route the app's screens and dialogs. Jump methods turn an activity type,
 * jump type or URL into an Intent with aid, CPS tag and share id extras, then start the matching
 * screen. Dialog methods inflate a layout, wire buttons that dismiss it and pass clicks on to
 * caller listeners. Detail loaders fill containers with images and WebViews from server content.
 * Three static fields hold shared state: the open update dialog, the open split-money dialog, and
 * a per-Context list of WebViews that loaders register and destoryWebView releases, so a page must
 * pass the same Context object to both. Sharing goes through ShareSDK's OnekeyShare panel or a
 * WeChat mini program card whose thumbnail is shrunk by compressBitmap.
 */
package com.bradatra.fumubang.util;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.bradatra.fumubang.FMBConstant;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.RootApp;
import com.bradatra.fumubang.activity.ActivityImageView;
import com.bradatra.fumubang.activity.ActivityImageViewFullScreen;
import com.bradatra.fumubang.activity.ArticleDetailActivity;
import com.bradatra.fumubang.activity.BrowseActivity;
import com.bradatra.fumubang.activity.FreeActivityListActivity;
import com.bradatra.fumubang.activity.GetWenHuiCouponActivity;
import com.bradatra.fumubang.activity.GroupBuyIndexActivity;
import com.bradatra.fumubang.activity.GroupBuyingActivityListActivity;
import com.bradatra.fumubang.activity.GroupbuyDetailActivity;
import com.bradatra.fumubang.activity.IndexActivity;
import com.bradatra.fumubang.activity.InvitationRewardsActivity;
import com.bradatra.fumubang.activity.MerchantsDetailActivity;
import com.bradatra.fumubang.activity.MyOrderdetailActivity;
import com.bradatra.fumubang.activity.UserShareListActivity;
import com.bradatra.fumubang.activity.base.BaseActivity;
import com.bradatra.fumubang.activity.cart.domain.CarOrderExtendField;
import com.bradatra.fumubang.activity.coupon.MyCouponActivity;
import com.bradatra.fumubang.activity.eventbus_domain.LoginGiftPackage;
import com.bradatra.fumubang.activity.hotel.HotelDetailActivity;
import com.bradatra.fumubang.activity.hotel.HotelDetailTemplate2Activity;
import com.bradatra.fumubang.activity.hotel.HotelMapActivity;
import com.bradatra.fumubang.activity.hotel.MyHotelOrderdetailActivity;
import com.bradatra.fumubang.activity.hotel.ProductPaymentResultActivity;
import com.bradatra.fumubang.activity.longtour.FreeTourActivity;
import com.bradatra.fumubang.activity.longtour.FreeTourOrderDetailActivity;
import com.bradatra.fumubang.activity.longtour.LongtourTypeListActivity;
import com.bradatra.fumubang.activity.usershare.CreateUserShareActivity;
import com.bradatra.fumubang.activity.usershare.UserShareDetailActivity;
import com.bradatra.fumubang.databinding.IncludeFinanceAssistantBinding;
import com.bradatra.fumubang.domain.ActivityContent;
import com.bradatra.fumubang.domain.BalanceInfo;
import com.bradatra.fumubang.domain.City;
import com.bradatra.fumubang.domain.DetailCouponData;
import com.bradatra.fumubang.domain.DetailDistributeCoupon;
import com.bradatra.fumubang.domain.GetUserBalance;
import com.bradatra.fumubang.domain.InitReturnMoneyListener;
import com.bradatra.fumubang.domain.InitUserBalanceListener;
import com.bradatra.fumubang.domain.InitUserBalanceUIListener;
import com.bradatra.fumubang.domain.PermissionClickListener;
import com.bradatra.fumubang.domain.RecommendContent;
import com.bradatra.fumubang.domain.RecommendScenics;
import com.bradatra.fumubang.domain.ResultCallback;
import com.bradatra.fumubang.domain.ReturnMoneyData;
import com.bradatra.fumubang.domain.RewardShareData;
import com.bradatra.fumubang.domain.ShareInfo;
import com.bradatra.fumubang.domain.TicketRule;
import com.bradatra.fumubang.domain.UpdateInfo;
import com.bradatra.fumubang.domain.UserInfo;
import com.bradatra.fumubang.domain.UserOrderDetail;
import com.bradatra.fumubang.domain.UserShareDetailData;
import com.bradatra.fumubang.domain.WenHuiRegisterData;
import com.bradatra.fumubang.domain.hoteldetail.OrderDetailResult;
import com.bradatra.fumubang.mediaperview.MediaPreviewActivity;
import com.bradatra.fumubang.net.BaseBeanStatus;
import com.bradatra.fumubang.net.BaseObserver;
import com.bradatra.fumubang.net.MyPageState;
import com.bradatra.fumubang.net.RetrofitUtil;
import com.bradatra.fumubang.net.Transformer;
import com.bradatra.fumubang.newui.activity.ProductConfirmActivity;
import com.bradatra.fumubang.newui.activity.ProductDetailActivity;
import com.bradatra.fumubang.newui.activity.ProductOrderDetailActivity;
import com.bradatra.fumubang.newui.base.BaseBottomDialog;
import com.bradatra.fumubang.quciklogin.OneKeyLoginActivity;
import com.bradatra.fumubang.service.DownLoadService;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UpdateResponse;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

public class UIHelper {


    /**
     * Holds the update dialog currently shown so that the next updateDialog call can dismiss it
     * first. It is set back to null whenever the dialog is closed, by its buttons or the back key.
     */
    static AlertDialog updateDialog;
    /**
     * Maps System.identityHashCode of a Context to the WebViews created for it by
     * loadActivityRecommend and loadActivityDetail. Because the key is identity-based, the list is
     * found again only by passing the very same Context object, not an equal one. getPageWebViews
     * creates the entries, and destoryWebView empties a list but leaves its key in the map.
     */
    public static HashMap<Integer, ArrayList<WebView>> webViewsMap = new HashMap<>();


    /**
     * Delegates with an empty share id and no elderly flag, so the detail screen gets only aid and
     * the CPS tag.
     */
    public static void goToActivityDetail(String aid, String activityType, Context context, String par) {

        openActivityDetail(aid, activityType, context, par, "", null);
    }

    /**
     * Takes the same path as the four-argument goToActivityDetail; hotel types are chosen inside
     * openActivityDetail, not here.
     */
    public static void hotelGoToActivityDetail(String aid, String activityType, Context context, String par) {

        openActivityDetail(aid, activityType, context, par, "", null);
    }

    /**
     * Same as the short overload but forwards a share id, which addPar adds only when it is not
     * blank.
     */
    public static void goToActivityDetail(String aid, String activityType, Context context, String par, String share_id) {

        openActivityDetail(aid, activityType, context, par, share_id, null);
    }

    /**
     * 打开活动详情页
     */
    public static void openActivityDetail(String aid, String fmb_activity_type, Context context, String cpsPar, String share_id, String elderly) {
        // Types 6 and 7 return here, before aid is trimmed and before addPar runs, so they never
        // receive share_id. A non-blank elderly selects the overload that passes the string
        // itself, while the branches below turn it into a boolean true extra.
        if ("6".equals(fmb_activity_type) || "7".equals(fmb_activity_type)) {
            if (StringUtil.isnotblank(elderly)) {
                ProductDetailActivity.start(context, aid, fmb_activity_type, cpsPar, elderly);
            } else {
                ProductDetailActivity.start(context, aid, fmb_activity_type, cpsPar);
            }
            return;
        }

        // Only the types below trim aid, so an id such as " 123 " reaches HotelDetailActivity as
        // "123" but reaches ProductDetailActivity untouched.
        if (StringUtil.isnotblank(aid)) {
            aid = aid.trim();
        }

        // Type 15 is rewritten to 4 so that it takes the next branch and opens the same hotel
        // detail screen as type 4.
        if ("15".equals(fmb_activity_type)) {
            fmb_activity_type = "4";
        }
        // Every branch builds the same extras through addPar and differs only in the target
        // Activity. Types 4, 8, 50 and 51 have their own screens; every other value, including
        // null, falls through to GroupbuyDetailActivity.
        if ("4".equals(fmb_activity_type)) {
            Intent intent = new Intent(context, HotelDetailActivity.class);
            addPar(intent, aid, cpsPar, share_id);
            if (StringUtil.isnotblank(elderly)) {
                intent.putExtra("elderly", true);
            }
            context.startActivity(intent);

        } else if ("8".equals(fmb_activity_type)) {
            Intent intent = new Intent(context, HotelDetailTemplate2Activity.class);
            addPar(intent, aid, cpsPar, share_id);
            if (StringUtil.isnotblank(elderly)) {
                intent.putExtra("elderly", true);
            }
            context.startActivity(intent);
        } else if ("51".equals(fmb_activity_type) || "50".equals(fmb_activity_type)) {
            Intent intent = new Intent(context, FreeTourActivity.class);
            addPar(intent, aid, cpsPar, share_id);
            if (StringUtil.isnotblank(elderly)) {
                intent.putExtra("elderly", true);
            }
            context.startActivity(intent);
        } else {
            Intent intent = new Intent(context, GroupbuyDetailActivity.class);
            addPar(intent, aid, cpsPar, share_id);
            if (StringUtil.isnotblank(elderly)) {
                intent.putExtra("elderly", true);
            }
            context.startActivity(intent);
        }
    }

    /**
     * Each extra is written only when its value is not blank, so the receiving screen sees an
     * absent key rather than an empty string. The CPS tag goes through CPSUtils.setCPSPar instead
     * of a plain putExtra, so its key and format are decided there.
     */
    public static void addPar(Intent intent, String aid, String cpsPar, String share_id) {

        if (StringUtil.isnotblank(aid)) {
            intent.putExtra("aid", aid);
        }
        if (StringUtil.isnotblank(cpsPar)) {
            CPSUtils.setCPSPar(intent, cpsPar);
        }
        if (StringUtil.isnotblank(share_id)) {
            intent.putExtra("share_id", share_id);
        }
    }

    /**
     * 打开订单详情
     */
    public static void goToOrderDetail(String ordersn, String activityType, Context context) {
        //6、7：新订单详情页
        if ("6".equals(activityType) || "7".equals(activityType)) {
            // Types 6 and 7 open the newer order detail screen with an empty third argument and
            // build no Intent here.
            ProductOrderDetailActivity.start(context, ordersn, "");
        } else {
            // MyOrderdetailActivity is the default: types 1, 2 and 3 keep it through the empty
            // branch, 4 and 15 switch to the hotel order screen, 50 and 51 to the free-tour order
            // screen, and any other or null type also stays here. The ordersn extra is added after
            // the choice, so a replaced Intent still carries it.
            Intent intent = new Intent(context, MyOrderdetailActivity.class);
            if ("1".equals(activityType) || "2".equals(activityType) || "3".equals(activityType)) {

            } else if ("4".equals(activityType) || "15".equals(activityType)) {
                intent = new Intent(context, MyHotelOrderdetailActivity.class);

            } else if ("50".equals(activityType) || "51".equals(activityType)) {
                intent = new Intent(context, FreeTourOrderDetailActivity.class);

            }
            intent.putExtra("ordersn", ordersn);
            context.startActivity(intent);
        }
    }

    /**
     * Opens MyCouponActivity in choose mode for a result, so the calling activity must handle
     * request code 200 in onActivityResult. The total travels as a float extra named f_allmoney.
     * The chosen-coupon map is put as a Serializable only when it is non-null, and the current
     * selection only when it is not blank.
     */
    public static void showCouponSelect(BaseActivity context, float allMoney, ArrayList<String> aids, HashMap<String, String> chooseCouponMap, String jsoninfo, String current_choose_sn, String useSubMoney) {
        Intent intent = new Intent(context, MyCouponActivity.class);
        intent.putExtra("choose_coupon", true);
        intent.putExtra("jsoninfo", jsoninfo);
        intent.putExtra("f_allmoney", allMoney);
        intent.putExtra("useSubMoney", useSubMoney);
        intent.putStringArrayListExtra("activity_id_list", aids);
        if (chooseCouponMap != null) {
            intent.putExtra("chooseCouponMap", chooseCouponMap);
        }
        if (StringUtil.isnotblank(current_choose_sn)) {
            intent.putExtra("extr_current_choose_sn", current_choose_sn);
        }

        context.startActivityForResult(intent, 200);
    }

    /**
     * @param fmb_jump_type      跳转类型：1网页，2文章详情页，3活动详情页，4免费活动列表页，5tag页面，6活动列表页，60小程序
     * @param url                跳转落地页url
     * @param title              网页标题
     * @param new_id             文章详情页new_id
     * @param tag_list_title     tag页面标题
     * @param tag_list_name      tag名称
     * @param miniProgramPath    小程序页面路径
     * @param umEventId          统计事件id
     */
    public static void commonJump(final BaseActivity context, String fmb_jump_type,
                                  String url, String title, String aid, String fmb_activity_type, String new_id, String tag_list_title, String tag_list_name,
                                  String miniProgramPath, String actionName, String umEventId) {

        // Collects the analytics parameters. Each branch fills the locals below and the map is
        // filled after the branches, so every key is present on every path, holding an empty
        // string when the branch did not set it.
        HashMap<String, String> map = new HashMap<>();
        map.put("city_id", context.queryCityID() + "");
        String type = "";
        String link = "";
        String new_aid = "";
        String new_id2 = "";
        String tag_list_title2 = "";
        String tag_list_name2 = "";
        String actionName2 = "";
        // CPS tag for destinations that accept one: the default navigation-recommend tag, replaced
        // by umEventId whenever that is not blank.
        String parPassvalue = CPSUtils.PAR_APP_APP_NAVRECOMMEND;
        if (StringUtil.isnotblank(umEventId)) {
            parPassvalue = umEventId;
        }
        // fmb_jump_type is dereferenced here without a null check, so callers must pass a non-null
        // jump type; the later branches compare with the literal first.
        if (fmb_jump_type.equals("1")) {
            // The suffix is appended as it stands; a url ending in "?x=1" becomes
            // "?x=1&from=android". The url without the suffix is what goToBrowse later receives as
            // the share URL.
            link = url + "&from=android";
            type = "2";
            String parNews = "";
            // Two URL shapes get a CPS sub tag: a path containing /child_news/index/ followed by
            // digits yields a news tag built from "n" plus the article id, otherwise a /subject/
            // path yields a title tag from the recommendation name. Any other URL leaves parNews
            // empty.
            Pattern compile = Pattern.compile("/child_news/index/\\d+/");
            Matcher matcher = compile.matcher(link);

            Pattern compile1 = Pattern.compile("/subject/[^\\?]+");
            Matcher matcher1 = compile1.matcher(link);
            if (matcher.find()) {
                String artID = StringUtil.getArtIDFormUrl(link);
                parNews = CPSUtils.getCPSTypeSubNews("n" + artID);
            } else if (matcher1.find()) {
                String recName = StringUtil.getRecName(link);
                parNews = CPSUtils.getCPSTypeSubTitle(recName);
            }
            if (StringUtil.isnotblank(umEventId)) {
                CPSUtils.addParentCps(umEventId, parNews);
            }
            // Opens the in-app browser with its bar, refresh and share options all turned on.
            UIHelper.goToBrowse(context, title, link, true, true, true, url, parNews);
        } else if ("3".equals(fmb_jump_type)) {
            type = "1";
            link = "";
            new_aid = aid;
            UIHelper.goToActivityDetail(aid, fmb_activity_type, context, parPassvalue);
        } else if ("4".equals(fmb_jump_type)) {
            type = "";
            link = "";
            new_aid = "4";
            UIHelper.startActivity(context, FreeActivityListActivity.class, parPassvalue);
        } else if ("2".equals(fmb_jump_type)) {//文章详情页
            type = "";
            link = "";
            new_aid = "3";
            new_id2 = new_id;
            // The article CPS tag is the event id joined with a news sub tag made from "n" plus
            // new_id when an event id exists, otherwise the default tag.
            Intent intent = new Intent(context, ArticleDetailActivity.class);
            if (StringUtil.isnotblank(umEventId)) {

                String addParentCps = CPSUtils.addParentCps(umEventId, CPSUtils.getCPSTypeSubNews("n" + new_id));
                CPSUtils.setCPSPar(intent, addParentCps);
            } else {
                CPSUtils.setCPSPar(intent, parPassvalue);
            }
            intent.putExtra("news_id", new_id);
            context.startActivity(intent);
        } else if ("5".equals(fmb_jump_type)) {
            new_aid = "5";
            tag_list_title2 = tag_list_title;
            tag_list_name2 = tag_list_name;
            // The tag list opens only when both tag name and title are not blank; otherwise
            // nothing opens, but analytics still records the tag fields set just above.
            if (StringUtil.isnotblank(tag_list_name) && StringUtil.isnotblank(tag_list_title)) {
                toTagList(context, tag_list_name, tag_list_title, parPassvalue);
            }
        } else if ("60".equals(fmb_jump_type)) {
            // Jump type 60 opens a WeChat mini program at miniProgramPath; analytics then records
            // empty values for every field except city_id.
            UIHelper.startMiNiProgra(context, miniProgramPath);
        } else if ("6".equals(fmb_jump_type)) {
            new_aid = "6";
            actionName2 = actionName;
            // actionName "wenhui" opens the coupon claim screen instead of the activity list; any
            // other value, null included, goes to the list.
            if ("wenhui".equals(actionName)) {
                GetWenHuiCouponActivity.start(context);
            } else {
                GroupBuyingActivityListActivity.start(context, actionName, tag_list_title, parPassvalue);
            }
        } else {
            // Unknown types show an upgrade toast, and the event is still counted below when
            // umEventId is set.
            UIHelper.toast(context, "不支持的跳转类型，请升级客户端！");
        }
        map.put("type", type);
        map.put("aid", new_aid);
        map.put("url", link);
        map.put("new_id", new_id2);
        map.put("tag_list_title", tag_list_title2);
        map.put("tag", tag_list_name2);
        map.put("actionName", actionName2);

        // Analytics are sent only when umEventId is not blank, and only after navigation has
        // already been started.
        if (StringUtil.isnotblank(umEventId)) {
            UmEventHelper.umCountEvent(umEventId, map, context);
        }
    }

    /**
     * The parameter named type is sent as the tag extra, next to the CPS tag and the list title.
     */
    private static void toTagList(BaseActivity context, String type, String tag_list_title, String cpspar) {
        Intent intent = new Intent(context, LongtourTypeListActivity.class);
        intent.putExtra("tag", type);
        CPSUtils.setCPSPar(intent, cpspar);
        intent.putExtra("tag_list_title", tag_list_title);
        context.startActivity(intent);
    }


    /**
     * 设置详情页轮播图比例
     */
    public static void configPicHeight(Activity activity, View viewPager, int picRatioWidth) {
        // Height is screen width times picRatioWidth × 2 / 640, a design width of 320 units.
        // Example: width 1080 px and picRatioWidth 160 give s = 0.5 and a height of 540 px. The
        // value is written into the view's existing LayoutParams, so the view must already have
        // params.
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        float s = (float) (picRatioWidth * 2.0) / 640;
        int viewPagerHeight = (int) (dm.widthPixels * s);
        ViewGroup.LayoutParams layoutParams = viewPager.getLayoutParams();
        layoutParams.height = viewPagerHeight;
    }

    /**
     * Height is screen width times picRatioWidth / heightRadio, since the factor 2 on both sides
     * cancels. Example: width 1080, picRatioWidth 4 and heightRadio 3 give s ≈ 1.333 and a height
     * of 1440 px. heightRadio 0 divides by zero in floating point, giving infinity, which the int
     * cast turns into Integer.MAX_VALUE.
     */
    public static void configHeight(Activity activity, View viewPager, int picRatioWidth, int heightRadio) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int h = heightRadio * 2;
        float s = (float) (picRatioWidth * 2.0) / h;
        int viewPagerHeight = (int) (dm.widthPixels * s);
        ViewGroup.LayoutParams layoutParams = viewPager.getLayoutParams();
        layoutParams.height = viewPagerHeight;
    }

    //获得当前城市名称
    public static String getCurrentCityName(Context context) {
        // Reads the cached city list JSON and returns the short name of the entry whose
        // link_city_id equals RootApp.currentCity, or its pinyin when the language is not "zh" and
        // a pinyin exists. Integer.parseInt throws on a null or non-numeric link_city_id, so the
        // cache must hold numeric ids.
        String jsonString = PreferenceUtils.getPrefString(context, "cityes", "");
        if (StringUtil.isnotblank(jsonString)) {
            List<City> cityes = JSON.parseArray(jsonString, City.class);
            for (City city : cityes) {
                if (RootApp.currentCity == Integer.parseInt(city.getLink_city_id())) {
                    String shortname = city.getShort_name();
                    if (!RootApp.language.equals("zh")) {
                        if (StringUtil.isnotblank(city.getPinyin())) {
                            shortname = city.getPinyin();
                        }
                    }
                    return shortname;
                }
            }
        }
        // Fallback when the cache is empty or holds no matching city: id 1 gives Beijing and every
        // other id gives Shanghai, each in Chinese for "zh" and in English otherwise.
        if (RootApp.currentCity == 1) {
            if (!RootApp.language.equals("zh")) {
                return "Beijing";
            }
            return "北京";
        } else {
            if (!RootApp.language.equals("zh")) {
                return "Shanghai";
            }
            return "上海";
        }
    }


    public static void share(Context context, String title, String url, String imgAbsUrl, ArrayList<String> hiddenPlatform, final PlatformActionListener platformActionListener, String desc) {
        // Moves desc to its place in the other overload; both public overloads end in shareds.
        share(context, title, desc, url, imgAbsUrl, hiddenPlatform, platformActionListener);
    }

    public static void share(Context context, String title, String desc, String url, String imgAbsUrl, ArrayList<String> hiddenPlatform, final PlatformActionListener platformActionListener) {

        shareds(context, title, desc, url, hiddenPlatform, platformActionListener, imgAbsUrl);
    }

    private static void shareds(Context context, String title, String desc, String url, ArrayList<String> hiddenPlatform, final PlatformActionListener platformActionListener, String imgAbsUrl) {
        // The listener receives ShareSDK's complete, error and cancel callbacks for whichever
        // platform the user picks in the panel.
        final OnekeyShare oks = new OnekeyShare();
        oks.setCallback(platformActionListener);
        // 关闭sso授权
        oks.disableSSOWhenAuthorize();
        // title标题
        oks.setTitle(title);
        // titleUrl跳转链接
        oks.setTitleUrl(url);
        // text是分享文本
        oks.setText(desc);
        // A local share_img.png under FMBConstant.LOCALFILEPAHT is the default image path. A
        // non-empty imgAbsUrl that does not start with "http" replaces it as a file path;
        // otherwise imgAbsUrl, even empty or null, is set as the image URL while the default path
        // stays set.
        oks.setImagePath(FMBConstant.LOCALFILEPAHT + "/share_img.png");
        if (!TextUtils.isEmpty(imgAbsUrl) && !imgAbsUrl.startsWith("http")) {
            oks.setImagePath(imgAbsUrl);
        } else {
            oks.setImageUrl(imgAbsUrl);
        }
        oks.setUrl(url);
        // comment是对这条分享的评论
        oks.setComment("来看看吧 :) ");
        // site是分享此内容的网站名称
        oks.setSite(context.getString(R.string.app_name));
        // siteUrl是分享此内容的网站地址
        oks.setSiteUrl(url);

        // Each listed platform is removed from the panel; a null or empty list shows all
        // platforms.
        if (hiddenPlatform != null && hiddenPlatform.size() > 0) {
            for (String s : hiddenPlatform) {
                oks.addHiddenPlatform(s);
            }
        }

        // 启动分享GUI
        oks.show(context);
    }

    /**
     * Wraps a fragment in a minimal html, head and body document for loadDataWithBaseURL. Blank
     * content gives an empty string rather than an empty document. Example: "<p>x</p>" becomes
     * "<html><head></head><body><p>x</p></body></html>".
     */
    public static String getFullHtml(String content) {
        if (StringUtil.isblank(content))
            return "";
        String head = "<html><head>";
        String end = "</body></html>";

        return head + "</head><body>" + content + end;
    }

    /**
     * Toggles between VISIBLE and GONE; an INVISIBLE view counts as hidden and becomes VISIBLE.
     * When an arrow view is given it turns in step, arrowRotate2 on collapse and arrowRotate on
     * expand; a null arrow skips the animation.
     */
    public static void showOrHide(View view, View iv_arrow) {
        boolean showArrors = false;
        if (iv_arrow != null) {
            showArrors = true;
        }
        if (view.getVisibility() == View.VISIBLE) {
            view.setVisibility(View.GONE);
            if (showArrors) {
                AniUtils.arrowRotate2(iv_arrow);
            }

        } else {
            view.setVisibility(View.VISIBLE);
            if (showArrors) {
                AniUtils.arrowRotate(iv_arrow);
            }
        }

    }


    /**
     * Blank text hides the TextView without clearing the text it already holds.
     */
    public static void showOrHideTxtViewByTxt(TextView txt, String string) {
        if (StringUtil.isnotblank(string)) {
            txt.setVisibility(View.VISIBLE);
            txt.setText(string);
        } else {
            txt.setVisibility(View.GONE);
        }
    }

    public static void goToShopDetail(Context context, String id) {
        Intent intent = new Intent(context, MerchantsDetailActivity.class);
        intent.putExtra("sid", id);
        context.startActivity(intent);
    }

    public static void goToShopMap(Context context, String id) {
        // Appends the merchant id to the map page URL and opens it in the in-app browser with the
        // bar on, refresh and share off, and an empty CPS tag.
        goToBrowse(context, RootApp.getRootApp().getString(R.string.txt1796), FMBConstant.URL_MERCHANT_MAP + id, true, false, false, null, "");
    }


    public static void goToBrowse(Context context, String title, String link, boolean isShowBar, boolean isShowRefresh, boolean showShared, String shareUrl, String cpsPar) {
        // Packs the browser options as extras for BrowseActivity. The share URL extra is added
        // only when not blank, while cpsPar goes to setCPSPar as given, with no blank check.
        Intent intent = new Intent(context, BrowseActivity.class);
        intent.putExtra("extra_url", link);
        intent.putExtra("extra_is_show_bar", isShowBar);
        intent.putExtra("extra_title", title);
        intent.putExtra("extra_is_show_refresh", isShowRefresh);
        intent.putExtra("extra_is_show_shared", showShared);
        CPSUtils.setCPSPar(intent, cpsPar);
        if (StringUtil.isnotblank(shareUrl)) {
            intent.putExtra("extra_is_show_shared_url", shareUrl);
        }
        context.startActivity(intent);
    }

    public static void goToBrowse(Context context, String title, String link, boolean isShowBar, boolean isShowRefresh, boolean showShared, String shareUrl, String cpsPar, String share_img_url, String share_title, String share_sub_title) {
        // Same as the eight-argument overload plus the share image, title and subtitle extras,
        // which are put even when null.
        Intent intent = new Intent(context, BrowseActivity.class);
        intent.putExtra("extra_url", link);
        intent.putExtra("extra_is_show_bar", isShowBar);
        intent.putExtra("extra_title", title);
        intent.putExtra("extra_is_show_refresh", isShowRefresh);
        intent.putExtra("extra_is_show_shared", showShared);
        intent.putExtra("share_img_url", share_img_url);
        intent.putExtra("share_title", share_title);
        intent.putExtra("share_sub_title", share_sub_title);
        CPSUtils.setCPSPar(intent, cpsPar);
        if (StringUtil.isnotblank(shareUrl)) {
            intent.putExtra("extra_is_show_shared_url", shareUrl);
        }
        context.startActivity(intent);
    }

    public static void goToBrowseSimple(Context context, String title, String link) {
        // Plain browser page: bar on, refresh and share off, no share URL and no CPS tag.
        goToBrowse(context, title, link, true, false, false, null, null);
    }

    public static void goToNewUser(Context context, String title, String link, String cpsPar) {
        // Same options as goToBrowseSimple but carries a CPS tag.
        goToBrowse(context, title, link, true, false, false, null, cpsPar);
    }

    public static void goToBrowseShowShare(Context context, String title, String link, String share_img_url, String share_title, String share_sub_title, String shareUrl) {
        // Share-enabled browser page without a CPS tag; the share card uses the given image, title
        // and subtitle.
        goToBrowse(context, title, link, true, false, true, shareUrl, null, share_img_url, share_title, share_sub_title);
    }

    public static void goToBrowseShowShare(Context context, String title, String link, String share_img_url, String share_title, String share_sub_title, String shareUrl, String cpsPar) {
        // Same share-enabled page as the overload above, with a CPS tag added.
        goToBrowse(context, title, link, true, false, true, shareUrl, cpsPar, share_img_url, share_title, share_sub_title);
    }


    public static void call(Context context, String phone) {
        // ACTION_DIAL only fills in the dialer, so no call permission is needed and the user still
        // presses call; the number is added to the tel: scheme as given.
        Uri uri = Uri.parse("tel:" + phone);
        Intent intentd = new Intent(Intent.ACTION_DIAL, uri);
        context.startActivity(intentd);
    }

    public static void showCommonDialog(String okText, String cancelText, String content, final View.OnClickListener clickListener, Context context) {
        // The dialog is shown before its window content is replaced, since AlertDialog installs
        // its own content the first time it is shown. The dialog_confirm layout then takes over,
        // with the title row hidden, a centred message and txt161 as the confirm text when okText
        // is null. Cancel only dismisses; confirm runs clickListener first and then dismisses.
        final AlertDialog mAlertDialog = new AlertDialog.Builder(context).create();
        mAlertDialog.show();
        Window window = mAlertDialog.getWindow();
        View view = View.inflate(context, R.layout.dialog_confirm, null);
        TextView msg = (TextView) view.findViewById(R.id.tv_msg);
        msg.setGravity(Gravity.CENTER);
        msg.setText(content);

        if (okText != null) {
            ((Button) view.findViewById(R.id.btn_confirm)).setText(okText);
        } else {
            ((Button) view.findViewById(R.id.btn_confirm)).setText(context.getString(R.string.txt161));
        }
        view.findViewById(R.id.textView_title).setVisibility(View.GONE);
        window.setContentView(view);
        //取消
        Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
        // cancelText is set as given, so null leaves the button label empty.
        btn_cancel.setText(cancelText);

        //确定
        Button btn_confirm = (Button) view.findViewById(R.id.btn_confirm);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAlertDialog.dismiss();
            }
        });
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
                if (mAlertDialog != null) {
                    mAlertDialog.dismiss();
                }
            }
        });
    }

    public static void showDialogNoCancel(String okText, String content, final View.OnClickListener clickListener, Context context) {
        // Same flow as showCommonDialog, but the message is left-aligned and the cancel button is
        // hidden, so besides confirm the dialog closes only by the back key or a touch outside.
        final AlertDialog mAlertDialog = new AlertDialog.Builder(context).create();
        mAlertDialog.show();
        Window window = mAlertDialog.getWindow();
        View view = View.inflate(context, R.layout.dialog_confirm, null);
        TextView msg = (TextView) view.findViewById(R.id.tv_msg);
        msg.setGravity(Gravity.LEFT);
        msg.setText(content);

        if (okText != null) {
            ((Button) view.findViewById(R.id.btn_confirm)).setText(okText);
        } else {
            ((Button) view.findViewById(R.id.btn_confirm)).setText(context.getString(R.string.txt161));
        }
        view.findViewById(R.id.textView_title).setVisibility(View.GONE);
        window.setContentView(view);
        //取消
        Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
        btn_cancel.setVisibility(View.GONE);

        //确定
        Button btn_confirm = (Button) view.findViewById(R.id.btn_confirm);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAlertDialog.dismiss();
            }
        });
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
                if (mAlertDialog != null) {
                    mAlertDialog.dismiss();
                }
            }
        });
    }

    public static void showCartConfirmDialog(String okText, String cancelText, String content, final View.OnClickListener clickListener, Context context) {
        // Cart variant on dialog_cart_confirm: outside touches do not close it, set before show,
        // and confirm is the tv_confirm TextView rather than a Button.
        final AlertDialog mAlertDialog = new AlertDialog.Builder(context).create();
        mAlertDialog.setCanceledOnTouchOutside(false);
        mAlertDialog.show();
        Window window = mAlertDialog.getWindow();
        View view = View.inflate(context, R.layout.dialog_cart_confirm, null);
        TextView msg = (TextView) view.findViewById(R.id.tv_msg);
        msg.setGravity(Gravity.CENTER);
        msg.setText(content);

        if (okText != null) {
            ((TextView) view.findViewById(R.id.tv_confirm)).setText(okText);
        } else {
            ((TextView) view.findViewById(R.id.tv_confirm)).setText(context.getString(R.string.txt161));
        }
        window.setContentView(view);
        //取消
        Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
        btn_cancel.setText(cancelText);

        //确定
        TextView tv_confirm = (TextView) view.findViewById(R.id.tv_confirm);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAlertDialog.dismiss();
            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
                if (mAlertDialog != null) {
                    mAlertDialog.dismiss();
                }
            }
        });
    }

    public static void toast(Context context, String msg) {
        // Long-duration toast at the default position.
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }

    public static void toastCenter(Context context, String msg) {
        // Same long toast as toast, but centred on screen.
        Toast toast = Toast.makeText(context, msg, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * 显示居中短时间的信息框
     */
    public static void showCenterShortToast(Context context, String msg) {
        Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * The tag is hidden first, so any from_app value other than 2 or 3 ends hidden; 2 shows an
     * App-exclusive label and 3 an App-discount label.
     */
    public static void appTagSet(int from_app, TextView tv_app_tag) {
        tv_app_tag.setVisibility(View.GONE);
        if (from_app == 2) {
            tv_app_tag.setText("App专享");
            tv_app_tag.setVisibility(View.VISIBLE);
        } else if (from_app == 3) {
            tv_app_tag.setText("App特惠");
            tv_app_tag.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 输入变化时保存到规则
     */
    public static void setRuleFocusChangeListener(final TicketRule rule, EditText editText) {
        // Despite the focus wording, the rule is written on every edit: afterTextChanged stores
        // the trimmed text, so the rule always mirrors the field and clearing the field stores an
        // empty string.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String trim = s.toString().trim();
                rule.setUserinput_extend_value(trim);
            }
        });
    }

    /**
     * Appends one name and value row per field and makes ll visible; a blank value shows string
     * txt1321 instead. Existing children are kept, so a second call adds the rows again. A null or
     * empty list leaves ll and its visibility unchanged.
     */
    public static void addAppendForm(LinearLayout ll, List<CarOrderExtendField> appendFields, LayoutInflater inflater) {
        if (null == appendFields) {
            return;
        }
        if (appendFields != null && appendFields.size() > 0) {

            ll.setVisibility(View.VISIBLE);
            for (CarOrderExtendField appendField : appendFields) {
                View view = inflater.inflate(R.layout.item_normal_activity_ticket_rule, null);
                TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
                TextView tv_value = (TextView) view.findViewById(R.id.tv_value);
                tv_name.setText(appendField.getName() + ":");
                String value = appendField.getValue();
                if (StringUtil.isblank(value)) {
                    value = RootApp.getRootApp().getString(R.string.txt1321);
                }
                tv_value.setText(value);
                ll.addView(view);

            }
        }
    }


    public static void startActivity(Context context, Class activity) {
        // Starts the activity class with no extras.
        Intent intent1 = new Intent(context, activity);
        context.startActivity(intent1);
    }

    public static void startActivity(Context context, Class activity, String par) {
        // Same as the two-argument overload with a CPS tag added through setCPSPar.
        Intent intent1 = new Intent(context, activity);
        CPSUtils.setCPSPar(intent1, par);
        context.startActivity(intent1);
    }


    public static void showUpdateDialog(final UpdateResponse updateat, final BaseActivity activity, boolean istoUser) {

        // The daily limit applies only to an optional update shown to the user: a stored
        // extra_last_tip_time not earlier than today returns without a dialog, otherwise today is
        // saved before the dialog appears. A forced update, or istoUser false, skips the check and
        // does not touch the stored date.
        if (!RootApp.isForceUpdate && istoUser) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            String nowTime = sdf.format(new Date());
            if (PreferenceUtils.getPrefString(activity, "extra_last_tip_time", null) != null) {
                String extra_last_tip_time = PreferenceUtils.getPrefString(activity, "extra_last_tip_time", null);
                try {
                    Date lastdate = sdf.parse(extra_last_tip_time);
                    Date now = sdf.parse(nowTime);
                    // Both strings are parsed with the day-only pattern, so two calls on the same
                    // day compare equal and the second returns; a stored day later than today also
                    // suppresses the prompt.
                    if (now.getTime() <= lastdate.getTime()) {
                        return;
                    }
                } catch (ParseException e) {
                    // An unparsable stored value falls through, so the dialog shows and the value
                    // is overwritten with today.
                    e.printStackTrace();
                }
            }
            PreferenceUtils.setPrefString(activity, "extra_last_tip_time", nowTime);
        }

        final AlertDialog mAlertDialog = new AlertDialog.Builder(activity).create();
        // Shown before setContentView for the same reason as in showCommonDialog.
        mAlertDialog.show();
        Window window = mAlertDialog.getWindow();
        View view = View.inflate(activity, R.layout.dialog_confirm, null);
        //消息
        TextView msg = (TextView) view.findViewById(R.id.tv_msg);
        msg.setGravity(Gravity.LEFT);
        msg.setText(updateat.updateLog);

        ((Button) view.findViewById(R.id.btn_confirm)).setText(activity.getString(R.string.txt91));
        //标题
        TextView title = (TextView) view.findViewById(R.id.textView_title);
        title.setText(activity.getString(R.string.txt89));

        //内容
        window.setContentView(view);
        //取消按钮
        final Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);

        //确定
        final Button btn_confirm = (Button) view.findViewById(R.id.btn_confirm);
        //强制更新
        if (RootApp.isForceUpdate) {
            // Forced mode: the back key cannot close the dialog, cancel exits the app, and title
            // and message are replaced with the forced-update text.
            mAlertDialog.setCancelable(false);
            //取消
            btn_cancel.setText(RootApp.getRootApp().getString(R.string.txt874));
            //消息
            msg.setGravity(Gravity.CENTER);
            title.setText(RootApp.getRootApp().getString(R.string.txt1893));
            msg.setText("您的应用版本过低！\n为了更好体验，请立即更新！");
        }
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (RootApp.isForceUpdate) {
                    mAlertDialog.dismiss();
                    activity.exitapp();
                } else {
                    mAlertDialog.dismiss();
                }

            }
        });

        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first tap starts the Umeng download and changes the message; only a tap
                // after the file exists starts the install, and only then does a forced update
                // exit the app. The dialog is not dismissed in either case.
                boolean isFinish = false;
                if (UmengUpdateAgent.downloadedFile(activity, updateat) == null) {
                    UmengUpdateAgent.startDownload(activity, updateat);
                    msg.setText("正在下载安装包.....");
                } else {
                    UmengUpdateAgent.startInstall(activity, UmengUpdateAgent.downloadedFile(activity, updateat));
                    isFinish = true;
                }
                if (RootApp.isForceUpdate && isFinish) {
                    activity.exitapp();
                }
            }
        });
    }

    public static void updateDialog(final UpdateInfo updateInfo, final BaseActivity activity, boolean istoUser) {
        // Any dialog left from an earlier call is closed first, so only one update dialog is on
        // screen at a time.
        if (updateDialog != null) {
            updateDialog.dismiss();
        }
        // Same once-a-day rule and shared extra_last_tip_time key as showUpdateDialog, so a prompt
        // from either method suppresses the other's optional prompt for the rest of the day.
        if (!RootApp.isForceUpdate && istoUser) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            String nowTime = sdf.format(new Date());
            if (PreferenceUtils.getPrefString(activity, "extra_last_tip_time", null) != null) {
                String extra_last_tip_time = PreferenceUtils.getPrefString(activity, "extra_last_tip_time", null);
                try {
                    Date lastdate = sdf.parse(extra_last_tip_time);
                    Date now = sdf.parse(nowTime);
                    if (now.getTime() <= lastdate.getTime()) {
                        return;
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            PreferenceUtils.setPrefString(activity, "extra_last_tip_time", nowTime);
        }

        // The dismiss listener is attached before show, so every way the dialog closes, including
        // the back key in optional mode, runs it.
        updateDialog = new AlertDialog.Builder(activity).create();
        updateDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Identity check: when a newer call has already replaced the field, closing the
                // old dialog must not clear the reference to the new one.
                if (updateDialog == dialog) {
                    updateDialog = null;
                }
            }
        });
        updateDialog.show();
        // Outside touches never close this dialog, in optional or forced mode.
        updateDialog.setCanceledOnTouchOutside(false);
        Window window = updateDialog.getWindow();
        View view = View.inflate(activity, R.layout.dialog_confirm, null);
        //消息
        final TextView msg = (TextView) view.findViewById(R.id.tv_msg);
        msg.setGravity(Gravity.LEFT);
        msg.setText(updateInfo.getUpdate_normal_desc());

        // btn_update and btn_confirm below look up the same id, so they are the same Button;
        // hiding btn_update during a forced download hides the confirm button.
        final Button btn_update = (Button) view.findViewById(R.id.btn_confirm);
        btn_update.setText(activity.getString(R.string.txt91));
        //标题
        TextView title = (TextView) view.findViewById(R.id.textView_title);
        title.setText(activity.getString(R.string.txt89));

        //内容
        window.setContentView(view);
        //取消按钮
        final Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);

        //确定
        final Button btn_confirm = (Button) view.findViewById(R.id.btn_confirm);
        //安装包已下载
        if (PackageInfoUtil.isDownloadUpdateFile(updateInfo.getApk_md5(), activity)) {
            // When an APK matching the expected MD5 is already on disk, the confirm label reads
            // install instead of update.
            btn_update.setText("安装");
        }
        //强制更新
        if (RootApp.isForceUpdate) {
            // Forced mode: the back key cannot close it, cancel exits the app, and title and
            // message switch to the forced-update text.
            updateDialog.setCancelable(false);
            btn_cancel.setText(RootApp.getRootApp().getString(R.string.txt874));
            msg.setGravity(Gravity.CENTER);
            title.setText(RootApp.getRootApp().getString(R.string.txt1893));
            msg.setText("您的应用版本过低！\n为了更好体验，请立即更新！");
        }
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (RootApp.isForceUpdate) {
                    // Cancel clears the static field itself as well as through the dismiss
                    // listener; in forced mode it then exits the app through BaseActivity.exitapp.
                    updateDialog.dismiss();
                    updateDialog = null;
                    activity.exitapp();
                } else {
                    updateDialog.dismiss();
                    updateDialog = null;
                }
            }
        });

        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forced: install and exit when the file is ready, otherwise hide the button and
                // start DownLoadService while the dialog stays open. Optional: install, or toast
                // and start the download, then close the dialog in both cases.
                if (RootApp.isForceUpdate) {
                    if (PackageInfoUtil.isDownloadUpdateFile(updateInfo.getApk_md5(), activity)) {
                        PackageInfoUtil.install(activity);
                        updateDialog.dismiss();
                        updateDialog = null;
                        activity.exitapp();
                    } else {
                        btn_update.setVisibility(View.GONE);
                        msg.setText("正在下载安装包,请稍后.....");
                        DownLoadService.start(activity, updateInfo.getApk_url(), updateInfo.getApk_md5(), updateInfo.getApk_size(), false, updateInfo);
                    }
                } else {
                    if (PackageInfoUtil.isDownloadUpdateFile(updateInfo.getApk_md5(), activity)) {
                        PackageInfoUtil.install(activity);
                    } else {
                        UIHelper.toast(activity, activity.getString(R.string.txt92));
                        DownLoadService.start(activity, updateInfo.getApk_url(), updateInfo.getApk_md5(), updateInfo.getApk_size(), false, updateInfo);
                    }
                    updateDialog.dismiss();
                    updateDialog = null;
                }
            }
        });
    }

    /**
     * The split-money Dialog currently open, or null. inputSplitMoney sets it, and its buttons and
     * dismiss listener reset it to null.
     */
    public static Dialog splitMoneyPop;

    public static void loginPackageInforead(UserInfo bean, Context context) {
        // With a login gift, the flag, sign image and record id are stored, then a
        // LoginGiftPackage ACT_SHOW event is posted on the default EventBus for subscribers to
        // display. Without one, nothing is written or cleared.
        if (bean.haveLoginPackageGift()) {
            PreferenceUtils.setPrefBoolean(context, "HAVE_PACKAGEGIFT", true);
            PreferenceUtils.setPrefString(context, FMBConstant.PREFERENCE_KEY_HAVE_PACKAGEGIFT_IMAGE, bean.getPackage_sign_img());
            PreferenceUtils.setPrefString(context, "PACKAGEGIFT_RECODDID", bean.getPackage_record_id());
            //如果有回头礼,发送消息
            LoginGiftPackage giftPackage = new LoginGiftPackage();
            giftPackage.setImageurl(bean.getPackage_sign_img());
            giftPackage.setAct(LoginGiftPackage.ACT_SHOW);
            EventBus.getDefault().post(giftPackage);

        }
    }

    public static void payOrderAddressUISet(RelativeLayout addressLayout, UserOrderDetail orderDetailData) {
        TextView tvname = addressLayout.findViewById(R.id.tv_name);
        TextView tv_phone = addressLayout.findViewById(R.id.tv_phone);
        TextView tv_addr = addressLayout.findViewById(R.id.tv_addr);


        // Name and phone are always filled. The third line shows the postal address only when
        // shape_type is "2" and the address is not blank, otherwise the receiver email when not
        // blank; else it stays hidden.
        tvname.setText(orderDetailData.getReceiver());
        tv_phone.setText(orderDetailData.getMobile());
        tv_addr.setVisibility(View.GONE);

        if (StringUtil.isnotblank(orderDetailData.getAddress()) && "2".equals(orderDetailData.getShape_type())) {
            tv_addr.setText(orderDetailData.getAddress());
            tv_addr.setVisibility(View.VISIBLE);
        } else if (StringUtil.isnotblank(orderDetailData.getReceiver_email())) {
            tv_addr.setText(orderDetailData.getReceiver_email());
            tv_addr.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 打开浏览器
     */
    public static void webSite(BaseActivity context, String url) {
        // Blank URLs return early; otherwise the URL goes to the system ACTION_VIEW handler, which
        // throws ActivityNotFoundException if no app can open it.
        if (StringUtil.isblank(url)) {
            return;
        }

        Intent intent = new Intent("android.intent.action.VIEW");
        Uri uri = Uri.parse(url); // url为你要链接的地址
        intent.setData(uri);
        context.startActivity(intent);
    }

    public static void viewImage(Context context, List<String> imgUrls, List<String> imgTitles, boolean isfullScreen) {
        // The lists are cast to ArrayList, so callers must pass ArrayList instances or a
        // ClassCastException is thrown; null passes the cast.
        Intent intent = new Intent(context, ActivityImageView.class);
        intent.putStringArrayListExtra("imgUrls", (ArrayList<String>) imgUrls);
        intent.putStringArrayListExtra("imgTitle", (ArrayList<String>) imgTitles);
        intent.putExtra("is_full_screen", isfullScreen);
        intent.putExtra("isShowTitle", false);
        context.startActivity(intent);
    }

    public static void viewImageFullScreen(Context context, List<String> imgUrls,
                                           List<String> shortUrls, int position) {
        // Same ArrayList requirement. position is the page shown first, and the callers in this
        // class pass shortUrls with one entry per image URL.
        Intent intent = new Intent(context, ActivityImageViewFullScreen.class);
        intent.putStringArrayListExtra("imgUrls", (ArrayList<String>) imgUrls);
        intent.putExtra("position", position);
        intent.putStringArrayListExtra("shortUrls", (ArrayList<String>) shortUrls);
        context.startActivity(intent);
    }

    public static void setLeftDrawable(Context context, int drawableId, TextView textView) {

        Drawable drawable = context.getResources().getDrawable(drawableId);
        /// 这一步必须要做,否则不会显示.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textView.setCompoundDrawables(drawable, null, null, null);
    }

    public static void showTipWindow(Context context, String msg) {
        // Single-button notice on dialog_confirm_nocancel; the button text is string txt223 and a
        // tap only dismisses.
        final AlertDialog mAlertDialog = new AlertDialog.Builder(context).create();
        mAlertDialog.show();
        Window window = mAlertDialog.getWindow();
        View view = View.inflate(context, R.layout.dialog_confirm_nocancel, null);
        //消息
        TextView msgT = (TextView) view.findViewById(R.id.tv_msg);
        msgT.setGravity(Gravity.CENTER);
        msgT.setText(msg);
        ((Button) view.findViewById(R.id.btn_confirm)).setText(context.getString(R.string.txt223));
        //内容
        window.setContentView(view);
        //确定
        final Button btn_confirm = (Button) view.findViewById(R.id.btn_confirm);
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAlertDialog.dismiss();
            }
        });
    }

    public static void toIndexPage(Context context) {

        // Starts IndexActivity with clear-top and no extra, so it opens on whatever tab it picks
        // by default.
        Intent intent = new Intent();
        intent.setClass(context, IndexActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);//清除首页之上的activity
        context.startActivity(intent);
    }

    public static void toIndexPageFirstTab(Context context) {
        // Same as toIndexPage with the to_index extra added for IndexActivity to read.
        Intent intent = new Intent();
        intent.setClass(context, IndexActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);//清除首页之上的activity
        intent.putExtra("to_index", true);
        context.startActivity(intent);
    }

    public static void toIndexPageMyTab(Context context) {
        // Same as toIndexPage with the to_my extra added for IndexActivity to read.
        Intent intent = new Intent();
        intent.setClass(context, IndexActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);//清除首页之上的activity
        intent.putExtra("to_my", true);
        context.startActivity(intent);
    }

    /**
     * 微信支付回调
     */
    public static void weixinGo(BaseActivity context, Intent intent, FmbWxPayJump wxPayJump) {
        // The extras bundle must be present. Code 0 calls success() and -1 shows an error toast.
        // Every other code is ignored with no callback.
        int retCode = intent.getExtras().getInt("resp_errorcode");//微信客户端返回的错误码
        if (retCode == 0) {
            wxPayJump.success();
        } else if (retCode == -1) {
            context.toast("微信支付异常");
        }
    }

    public static void goToMap(Context context, String lat, String lon, String address, String position) {
        // Any failure, including null or non-numeric coordinates, is swallowed, so the tap then
        // does nothing.
        try {
            Double latitude = Double.parseDouble(lat);
            Double longitude = Double.parseDouble(lon);
            HotelMapActivity.openMobileMap(context, latitude, longitude, address);
        } catch (Exception ignored) {
        }
    }


    /**
     * Opens search results for searchkey (type as in SearchActivity: 1 typed, 2 hot keyword) with
     * the CPS tag; isShowNormalBar shows the title bar titled showName instead of the search bar.
     */
    public static void toSearchResultActivity(Context context, String searchkey, int type, boolean isShowNormalBar,
                                              String cpsType, String showName) {
        // The type is an int extra and show_name is put even when null; the CPS tag goes through
        // setCPSPar.
        Intent intent = new Intent(context, com.bradatra.fumubang.activity.SearchResultActivity.class);
        intent.putExtra("searchkey", searchkey);
        intent.putExtra("type", type);
        intent.putExtra("isShowNormalBar", isShowNormalBar);
        intent.putExtra("show_name", showName);
        CPSUtils.setCPSPar(intent, cpsType);
        context.startActivity(intent);
    }

    /** Opens the activity list on a first-level type (filter_type 1 activity, 2 show, 3 treasure, 4 travel). */
    public static void goToGroupBuyIndex(int filterType, Context context) {
        Intent intent = new Intent(context, GroupBuyIndexActivity.class);
        intent.putExtra("filter_type", filterType);
        context.startActivity(intent);
    }

    public static void jumptoActivityList(Context context, String tag, String cid, String cname) {

        // Maps a localized tab label to filter_type by comparing it with string resources:
        // activity 1, show 2, treasure 3, travel 4. An unmatched or null tag adds no filter_type.
        Intent intent = new Intent(context, GroupBuyIndexActivity.class);

        if (tag != null && context.getString(R.string.tab_activity).equals(tag)) {
            intent.putExtra("filter_type", 1);
        }
        if (tag != null && context.getString(R.string.tab_show).equals(tag)) {
            intent.putExtra("filter_type", 2);
        }
        if (tag != null && context.getString(R.string.tab_treasure).equals(tag)) {
            intent.putExtra("filter_type", 3);
        }

        if (tag != null && context.getString(R.string.tab_travel).equals(tag)) {
            intent.putExtra("filter_type", 4);
        }

        // The category id and name are added only when cid parses to a positive int; a null,
        // non-numeric or zero cid leaves them out.
        if (StringUtil.safeParseInt(cid) > 0) {
            intent.putExtra("cid", cid);
            intent.putExtra("cname", cname);
        }
        context.startActivity(intent);

    }

    public static void toConponList(Context context) {
        // Opens the coupon list in its normal mode, without the choose_coupon flag that
        // showCouponSelect sets.
        Intent intent = new Intent(context, MyCouponActivity.class);
        context.startActivity(intent);
    }


    public static void setPriceInfo(String activity_tpye, String Formula_desc, TextView price, TextView price_formula) {
        // Activity types 2 and 3 hide the price and every other type shows it; the formula line
        // shows only for non-blank text.
        if ("2".equals(activity_tpye) || "3".equals(activity_tpye)) {
            price.setVisibility(View.GONE);
        } else {
            price.setVisibility(View.VISIBLE);
        }
        if (StringUtil.isnotblank(Formula_desc)) {
            price_formula.setVisibility(View.VISIBLE);
            price_formula.setText(Formula_desc);
        } else {
            price_formula.setVisibility(View.GONE);
        }
    }

    /**
     * 用户退出登录
     */
    public static void userLogout(Context context) {
        // Clears the in-memory token and ukey, removes the stored user JSON, local-login flag and
        // LINE email, resets the login gift UI, then broadcasts IndexActivity.USERSTATINFO so
        // receivers refresh. The broadcast goes last, after all state is cleared.
        RootApp.token = null;
        PreferenceUtils.removeKey(context, "USERINFOJSONSTRING");
        PreferenceUtils.removeKey(context, "locallogin");
        PreferenceUtils.removeKey(context, "LINE_EMAIL");
        MyCouponActivity.clearLoginGiftPackageUI(context);
        RootApp.setUkey("");
        Intent intent = new Intent();
        intent.setAction(IndexActivity.USERSTATINFO);
        context.sendBroadcast(intent);
    }

    public static void openImage(final FragmentActivity context, final String url) {

        // A finishing activity returns early, since adding a dialog window to it can throw a
        // BadTokenException.
        if (context.isFinishing()) {
            return;
        }
        final Dialog dialog = new Dialog(context, R.style.mydialog);
        View view = View.inflate(context, R.layout.dialog_save_pic, null);
        view.findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Save asks for storage permissions, loads the image through Universal Image
                // Loader and writes the bitmap with FileUtil. A failed load or a refused
                // permission does nothing.
                PermissionsUtil.getPermission(new PermissionClickListener() {
                    @Override
                    public void onGranted() {
                        ImageLoader.getInstance().loadImage(url, new ImageLoadingListener() {
                            @Override
                            public void onLoadingStarted(String s, View view) {
                                UIHelper.toast(context, "正在保存...");
                            }

                            @Override
                            public void onLoadingFailed(String s, View view, FailReason failReason) {

                            }

                            @Override
                            public void onLoadingComplete(String s, View view, final Bitmap bitmap) {
                                String path = FileUtil.saveBitmapToFile(bitmap, context);
                                UIHelper.toast(context, "图片已保存至" + path + " 文件夹");
                            }

                            @Override
                            public void onLoadingCancelled(String s, View view) {

                            }
                        });
                    }

                    @Override
                    public void onGetPermissionFailed() {

                    }
                }, context, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

            }
        });
        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // A tap on the sheet's background also closes it, besides the cancel row and outside
        // touches.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setCanceledOnTouchOutside(true);


        // requestWindowFeature must run before show, since a window feature cannot be requested
        // once content exists; size, background, content and bottom gravity are then set on the
        // shown window.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.show();
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawableResource(R.color.window_background);
        dialog.getWindow().setContentView(view);
        dialog.getWindow().setGravity(Gravity.BOTTOM);

    }


    public static void loadActivityRecommend(View commport, final LinearLayout ll_rec, RecommendContent recommendContent, final Context context, DisplayImageOptions options) {


        // Old rows are removed first, so reloading replaces the list rather than adding to it.
        ll_rec.removeAllViews();
        if (recommendContent != null && recommendContent.getContent() != null) {
            // Entries with blank content are removed through the list's own iterator before the
            // size check, so a list holding only blank entries hides commport below.
            Iterator<RecommendContent.ContentEntity> iterator = recommendContent.getContent().iterator();
            while (iterator.hasNext()) {
                RecommendContent.ContentEntity s = iterator.next();
                if (StringUtil.isblank(s.getContent())) {
                    iterator.remove();
                }
            }
        }
        if (recommendContent != null && recommendContent.getContent() != null && recommendContent.getContent().size() > 0) {
            commport.setVisibility(View.VISIBLE);
            Iterator<RecommendContent.ContentEntity> iterator = recommendContent.getContent().iterator();
            // urls is shared by every image's click listener and grows while the loop runs, so at
            // click time it holds all images in display order.
            final ArrayList<String> urls = new ArrayList<>();
            while (iterator.hasNext()) {
                RecommendContent.ContentEntity s = iterator.next();
                if ("img".equals(s.getType())) {
                    final ImageView imageView = new ImageView(context);
                    imageView.setTag(s.getContent());
                    imageView.setAdjustViewBounds(true);
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    ll_rec.addView(imageView);
                    urls.add(s.getContent());
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The tapped image's index is found by comparing its tag with each
                            // URL; with duplicates the last match wins, e.g. urls [a, b, a] and
                            // tag a give position 2. shortUrls gets one empty string per image.
                            ArrayList<String> shortUrls = new ArrayList<>();
                            int position = 0;
                            for (int i = 0; i < urls.size(); i++) {
                                String short_url = (String) imageView.getTag();
                                if (urls.get(i).equals(short_url)) {
                                    position = i;
                                }
                                shortUrls.add("");
                            }
                            // The full-size URL drops everything from the first '!' on:
                            // "x.jpg!thumb" becomes "x.jpg", and a URL without '!' stays whole.
                            ArrayList<String> longUrls = new ArrayList<>();
                            for (int i = 0; i < urls.size(); i++) {
                                longUrls.add(urls.get(i).split("!")[0]);
                            }
                            viewImageFullScreen(context, longUrls, shortUrls, position);
                        }
                    });
                    ImageLoader.getInstance().displayImage(s.getContent(), imageView, options, new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String s, View view) {

                        }

                        @Override
                        public void onLoadingFailed(String s, View view, FailReason failReason) {

                        }

                        @Override
                        public void onLoadingComplete(String s, final View view, final Bitmap bitmap) {
                            if (bitmap == null) {
                                return;
                            }
                            // The resize is posted to the view's queue and keeps the bitmap's
                            // aspect ratio at full screen width. Example: width 1080 and a 600×400
                            // bitmap give 1080 × 400 / 600 = 720 px; integer division truncates.
                            view.post(new Runnable() {
                                @Override
                                public void run() {
                                    DisplayMetrics dm = context.getResources().getDisplayMetrics();
                                    int deviceWidth = dm.widthPixels;
                                    int bitmapWidth = bitmap.getWidth();
                                    int bitmapHeight = bitmap.getHeight();
                                    int bitmapDynamicHeight = deviceWidth * bitmapHeight / bitmapWidth;
                                    ImageView imageView = (ImageView) view;
                                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                            ViewGroup.LayoutParams.WRAP_CONTENT);
                                    layoutParams.bottomMargin = DensityUtils.dip2px(context,10);
                                    layoutParams.height = bitmapDynamicHeight;
                                    imageView.setLayoutParams(layoutParams);
                                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                                }
                            });
                        }

                        @Override
                        public void onLoadingCancelled(String s, View view) {

                        }
                    });
                    // Initial params until the bitmap arrives: full width, wrap height, 10 dp
                    // bottom margin; onLoadingComplete replaces them with a fixed height.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.bottomMargin = DensityUtils.dip2px(context,10);
                    imageView.setLayoutParams(layoutParams);
                }

                else if ("text".equals(s.getType())) {
                    // JavaScript is not enabled for these text blocks, unlike the text blocks in
                    // loadActivityDetail. Each WebView is registered for this Context so
                    // destoryWebView can release it.
                    WebView webView = (WebView) View.inflate(context, R.layout.comment_text_title, null);
                    webView.setVerticalScrollBarEnabled(false);
                    webView.loadDataWithBaseURL("", getFullHtml(s.getContent()), "text/html; charset=UTF-8", null, "");
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.bottomMargin = DensityUtils.dip2px(context,10);
                    ll_rec.addView(webView, layoutParams);
                    getPageWebViews(context).add(webView);
                }
            }

        } else {
            commport.setVisibility(View.GONE);
        }

    }

    public static ArrayList<WebView> getPageWebViews(Context context) {
        // The map is created again if it was set to null; a Context seen for the first time gets
        // an empty list.
        if (webViewsMap == null) {
            webViewsMap = new HashMap<>();
            webViewsMap.put(System.identityHashCode(context), new ArrayList<WebView>());
        } else if (!webViewsMap.containsKey(System.identityHashCode(context))) {
            webViewsMap.put(System.identityHashCode(context), new ArrayList<WebView>());
        }
        // Returns the stored list itself, so callers add WebViews to it directly.
        return webViewsMap.get(System.identityHashCode(context));
    }


    /**
     * 加载详情模块
     */
    public static void loadActivityDetail(final View commport, ActivityContent activityContent, final Context context, DisplayImageOptions options, int drawableId, String tabText) {
        // Builds the detail module inside commport: clears the list, sets the title with a left
        // icon, then adds each section's optional title and entries. A .gif image becomes a
        // WebView, other images a zoomable SubsamplingScaleImageView filled through Glide, text a
        // JavaScript WebView with intercepted links, and video an iframe sized to the screen. Null
        // or empty content hides commport.
        if (activityContent != null && activityContent.getContent() != null && activityContent.getContent().size() > 0) {
            commport.setVisibility(View.VISIBLE);
            ViewGroup ll_activity_detail = (LinearLayout) commport.findViewById(R.id.ll_activity_detail1);
            TextView tv_activity_detail_title = (TextView) commport.findViewById(R.id.tv_activity_detail_title);
            ll_activity_detail.removeAllViews();
            // The content title set here is replaced on the next lines: tabText "1" picks string
            // txt394 and any other value txt337.
            tv_activity_detail_title.setText(activityContent.getTitle());
            if ("1".equals(tabText)) {
                tv_activity_detail_title.setText(RootApp.getRootApp().getString(R.string.txt394));
            } else {
                tv_activity_detail_title.setText(context.getString(R.string.txt337));
            }
            Drawable drawable = context.getResources().getDrawable(drawableId);
            /// 这一步必须要做,否则不会显示.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv_activity_detail_title.setCompoundDrawables(drawable, null, null, null);
            Iterator<ActivityContent.ContentEntity> iterator = activityContent.getContent().iterator();
            final ArrayList<String> urls = new ArrayList<>();
            while (iterator.hasNext()) {
                ActivityContent.ContentEntity s = iterator.next();
                // Each section must have a non-null mo_content, since its iterator is taken before
                // any check.
                Iterator<ActivityContent.ContentEntity.MoContentEntity> iterable = s.getMo_content().iterator();
                if (StringUtil.isnotblank(s.getMo_title())) {
                    TextView longtour_title = (TextView) View.inflate(context, R.layout.longtour_title, null);
                    longtour_title.setText(s.getMo_title());
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.bottomMargin = DensityUtils.dip2px(context,10);
                    ll_activity_detail.addView(longtour_title, layoutParams);
                }
                while (iterable.hasNext()) {
                    ActivityContent.ContentEntity.MoContentEntity moContentEntity = iterable.next();
                    if ("img".equals(moContentEntity.getType())) {//如果图片文件名称带有gif
                        if (moContentEntity.getContent().contains(".gif")) {
                            // A .gif goes to a WebView so the animation plays; the tiled image
                            // view shows still images only.
                            WebView webView = (WebView) View.inflate(context, R.layout.comment_text_title, null);
                            String rmbHtml = "<img src=" + "\"" + moContentEntity.getContent() + "\"" + " >";
                            webView.loadDataWithBaseURL("", getFullHtml(rmbHtml), "text/html; charset=UTF-8", null, "");
                            ll_activity_detail.addView(webView);
                            getPageWebViews(context).add(webView);
                        } else {
                            final SubsamplingScaleImageView imageView = new SubsamplingScaleImageView(context);
                            imageView.setTag(moContentEntity.getContent());
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT);
                            layoutParams.bottomMargin = DensityUtils.dip2px(context,10);
                            imageView.setLayoutParams(layoutParams);
                            ll_activity_detail.addView(imageView, layoutParams);
                            urls.add(moContentEntity.getContent());
                            imageView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ArrayList<String> shortUrls = new ArrayList<>();
                                    int position = 0;
                                    for (int i = 0; i < urls.size(); i++) {
                                        String short_url = (String) imageView.getTag();
                                        if (urls.get(i).equals(short_url)) {
                                            position = i;
                                        }
                                        shortUrls.add("");
                                    }
                                    ArrayList<String> longUrls = new ArrayList<>();
                                    for (int i = 0; i < urls.size(); i++) {
                                        longUrls.add(urls.get(i).split("!")[0]);
                                    }
                                    viewImageFullScreen(context, longUrls, shortUrls, position);

                                }
                            });
                            // downloadOnly fetches the file through Glide and hands its path to
                            // the tiled viewer, which decodes from the file URI in tiles instead
                            // of holding one full Bitmap.
                            Glide.with(context).load(moContentEntity.getContent()).downloadOnly(new SimpleTarget<File>() {
                                @Override
                                public void onResourceReady(File resource, Transition<? super File> transition) {
                                    imageView.setImage(ImageSource.uri(Uri.fromFile(resource)));
                                }
                            });
                        }
                    } else if ("text".equals(moContentEntity.getType())) {
                        WebView webView = (WebView) View.inflate(context, R.layout.comment_text_title, null);
                        // Link taps in text blocks are always consumed: a URL carrying
                        // fmb_activity_type opens the native detail screen through
                        // goActivityByUrl, any other non-blank URL opens in the in-app Browser,
                        // and the WebView itself never navigates.
                        webView.setWebViewClient(new WebViewClient() {
                            @Override
                            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                if (StringUtil.isnotblank(url)) {
                                    boolean handled = UIHelper.goActivityByUrl(url, context);
                                    if (!handled) {
                                        new Browser.Builder(context, url).showBar(true).builder().show();
                                    }
                                }
                                return true;
                            }
                        });
                        final WebSettings settings = webView.getSettings();
                        settings.setJavaScriptEnabled(true);
                        settings.setDomStorageEnabled(true);

                        webView.loadDataWithBaseURL("", getFullHtml(moContentEntity.getContent()), "text/html; charset=UTF-8", null, "");
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                        layoutParams.bottomMargin = DensityUtils.dip2px(context,10);
                        ll_activity_detail.addView(webView, layoutParams);
                        getPageWebViews(context).add(webView);
                    } else if ("video".equals(moContentEntity.getType())) {

                        WebView webView = (WebView) View.inflate(context, R.layout.comment_text_title, null);
                        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
                        final WebSettings settings = webView.getSettings();
                        settings.setJavaScriptEnabled(true);
                        settings.setDomStorageEnabled(true);
                        // The iframe size is in CSS pixels: screen width in dp minus 15, height
                        // three quarters of that. Example: 1080 px at density 3 gives 360 dp,
                        // width 345 and height 258 (258.75 truncated).
                        DisplayMetrics dm = context.getResources().getDisplayMetrics();
                        int screenWidth = (int) (dm.widthPixels / dm.density);
                        int set_with = screenWidth - 15;
                        int set_height = (int) (set_with * 0.75);
                        webView.loadDataWithBaseURL("", getFullHtml("<iframe frameborder='0'" + " width='" + set_with + "'" + " height='" + set_height + "'" + " src='" + moContentEntity.getContent() + "'></iframe>"), "text/html; charset=UTF-8", null, "");
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                        layoutParams.bottomMargin = DensityUtils.dip2px(context,10);
                        ll_activity_detail.addView(webView, layoutParams);
                        getPageWebViews(context).add(webView);
                    }
                }
            }

        } else {
            commport.setVisibility(View.GONE);
        }

    }

    public static boolean goActivityByUrl(String url, Context context) {
        // Returns true and opens the detail screen only when the URL has a non-empty
        // fmb_activity_type value; an absent aid comes back null and is passed on as is. False
        // lets the caller fall back to a browser.
        String fmb_activity_type = getUrlparameter(url, "fmb_activity_type");
        if (StringUtil.isnotblank(fmb_activity_type)) {
            String aid = getUrlparameter(url, "aid");
            UIHelper.goToActivityDetail(aid, fmb_activity_type, context, "");
            return true;
        }
        return false;
    }


    /**
     * 获取字符串中指定参数值
     *
     * @param s    路径字符串
     * @param name 参数名称
     * @return String 指定参数值 ，如果未找匹配的子符串，返回null！
     */
    public static String getUrlparameter(String s, String name) {
        // Needs '?' or '&' before the name, so "xaid" does not match "aid"; after '=' only ASCII
        // letters and digits are taken, up to an '&'. Example: "/a?aid=12&t=4" gives "12". A value
        // such as "1-2" does not match and gives null; an empty value gives "".
        String rs = null;
        //把s转换成只有结尾有 “ & ”的字符串，方便用以下统一模式拾取
        String ns = s + "&";
        String regular = "(\\?|&){1}#{0,1}" + name + "=[a-zA-Z0-9]*(&{1})";
        Pattern pattern = Pattern.compile(regular);
        Matcher matcher = pattern.matcher(ns);
        if (matcher.find()) {
            //拾取值
            rs = matcher.group(0);
            //拾取等号后面的值，因每次拾取都是重第一个字符开始，所以分割一次就可以了
            rs = rs.split("=")[1];
            //去掉 “ & ”
            rs = rs.replace("&", "");
        }
        return rs;
    }

    public static void viewImage(Context context, List<String> imgUrls, List<String> imgTitles) {
        // Opens the viewer with no full-screen or title extras, leaving both to the viewer's
        // defaults.
        Intent intent = new Intent(context, ActivityImageView.class);
        intent.putStringArrayListExtra("imgUrls", (ArrayList<String>) imgUrls);
        intent.putStringArrayListExtra("imgTitle", (ArrayList<String>) imgTitles);
        context.startActivity(intent);
    }

    public static void viewImageShowTitle(Context context, List<String> imgUrls, int currentitem) {
        Intent intent = new Intent(context, ActivityImageView.class);
        intent.putStringArrayListExtra("imgUrls", (ArrayList<String>) imgUrls);
        intent.putExtra("isShowTitle", true);
        // A negative currentitem leaves out the current extra, so the viewer starts at its default
        // page.
        if (currentitem >= 0) {
            intent.putExtra("current", currentitem);
        }

        context.startActivity(intent);
    }

    public static void loadScenery(final RecommendScenics recommendScenics, final LinearLayout ll_rec, LinearLayout scenery_recommend, LayoutInflater inflater, final BaseActivity context) {
        // Null or empty content hides the section without clearing its old rows; otherwise the
        // rows are rebuilt with one item_scenery per entry.
        if (recommendScenics != null && recommendScenics.getContent() != null && recommendScenics.getContent().size() > 0) {
            scenery_recommend.setVisibility(View.VISIBLE);
            ll_rec.removeAllViews();
            DisplayImageOptions build = context.createImageLoadOption(R.drawable.icon_loading_activity_detail);
            for (int i = 0; i < recommendScenics.getContent().size(); i++) {
                final RecommendScenics.ContentEntity contentEntity = recommendScenics.getContent().get(i);
                View view = inflater.inflate(R.layout.item_scenery, null);
                ImageView imageView = (ImageView) view.findViewById(R.id.hotel_img);

                TextView name = (TextView) view.findViewById(R.id.tv_name);
                TextView tv_desc = (TextView) view.findViewById(R.id.tv_desc);
                name.setText(contentEntity.getTitle());
                tv_desc.setText(contentEntity.getDesc());
                context.loadImage(contentEntity.getImage(), imageView, build);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A row tap opens the entry's URL in the in-app Browser titled with string
                        // txt487, bar on and refresh off.
                        new Browser.Builder(context, contentEntity.getUrl()).setTitle(context.getString(R.string.txt487)).showBar(true).showRefresh(false).builder().show();
                    }
                });
                ll_rec.addView(view);
            }

        } else {
            scenery_recommend.setVisibility(View.GONE);
        }
    }

    public static void initShare(final String all_share, final View v, final BaseActivity context, DisplayImageOptions options, String aid, int totalnum) {
        // Blank input returns before any view is touched, so earlier content and listeners stay.
        // Only the first share entry is shown: author, time, views, likes, up to three thumbnails,
        // a featured badge, package description and a like toggle.
        if (StringUtil.isblank(all_share)) return;
        // The anonymous TypeReference keeps the generic List<ShareInfo> type at runtime so
        // fastjson can build ShareInfo objects from the array.
        List<ShareInfo> shareInfos = JSON.parseObject(all_share, new TypeReference<List<ShareInfo>>() {
        });

        TextView tv_all_share = (TextView) v.findViewById(R.id.tv_all_share);
        TextView tv_share = (TextView) v.findViewById(R.id.tv_share);
        TextView tv_indicator = (TextView) v.findViewById(R.id.tv_indicator);
        // The count suffix is added only when positive, so 0 leaves the layout's own text.
        if (totalnum > 0) {
            tv_share.setText(RootApp.getRootApp().getString(R.string.txt341) + " (" + totalnum + ")");
        }

        final View llshare = v.findViewById(R.id.llshare);
        tv_all_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both the all-shares link and the preview below count the same act_user_comment
                // event with this aid before opening their screen.
                UmEventHelper.umCountEvent("act_user_comment", UmEventHelper.ticketDetailEventArgs(context, aid), context);

                UserShareListActivity.start(context, aid);
            }
        });
        if (shareInfos != null && shareInfos.size() > 0) {
            final ShareInfo dataEntity = shareInfos.get(0);
            //点击进行详情
            llshare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    UmEventHelper.umCountEvent("act_user_comment", UmEventHelper.ticketDetailEventArgs(context, aid), context);
                    UserShareDetailActivity.start(context, dataEntity.getSid());
                }
            });
            final ShareViewHolder hodler = new ShareViewHolder(v);
            hodler.tv_time_1.setText(dataEntity.getUptime());
            hodler.tv_view.setText(dataEntity.getClicknum());
            hodler.tv_fav.setText(dataEntity.getFavournum());
            hodler.tv_user_name.setText(dataEntity.getUsername());
            context.loadImage(dataEntity.getUser_face(), hodler.p1, null);
            // All three thumbnails are hidden first and then shown one by one by picture count, so
            // a reused view keeps no stale thumbnail.
            hodler.iv1.setVisibility(View.GONE);
            hodler.iv2.setVisibility(View.GONE);
            hodler.iv3.setVisibility(View.GONE);
            if (dataEntity.getPics() != null && dataEntity.getPics().size() > 0) {
                hodler.iv1.setVisibility(View.VISIBLE);
                hodler.iv1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UIHelper.meaidPreview(context, 0, dataEntity);
                    }
                });
                context.loadImage(dataEntity.getPics().get(0).getThumb_pic(), hodler.iv1, options);
                // has_video "1" shows the play icon over the first thumbnail.
                if ("1".equals(dataEntity.getHas_video())) {
                    hodler.iv_play.setVisibility(View.VISIBLE);
                }
                if (dataEntity.getPics().size() > 1) {
                    hodler.iv2.setVisibility(View.VISIBLE);
                    context.loadImage(dataEntity.getPics().get(1).getThumb_pic(), hodler.iv2, options);
                    hodler.iv2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            UIHelper.meaidPreview(context, 1, dataEntity);
                        }
                    });
                }
                if (dataEntity.getPics().size() > 2) {
                    hodler.iv3.setVisibility(View.VISIBLE);
                    context.loadImage(dataEntity.getPics().get(2).getThumb_pic(), hodler.iv3, options);
                    hodler.iv3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            UIHelper.meaidPreview(context, 2, dataEntity);
                        }
                    });
                }
            }
            //精品内容
            if ("1".equals(dataEntity.getIs_great())) {
                hodler.iv_yx.setVisibility(View.VISIBLE);
            } else {
                hodler.iv_yx.setVisibility(View.GONE);
            }
            hodler.tv_title_content.setText(dataEntity.getTitle());
            String content = dataEntity.getTitle();
            hodler.tv_package_desc.setText(dataEntity.getBuy_des());
            if (StringUtil.isnotblank(dataEntity.getBuy_des())) {
                hodler.tv_package_desc.setVisibility(View.VISIBLE);
            } else {
                hodler.tv_package_desc.setVisibility(View.GONE);
            }
            hodler.tv_title_content.setText(content);
            if ("1".equals(dataEntity.getIs_favour())) {
                hodler.iv_fav.setImageResource(R.drawable.user_share_list_like);
            } else {
                hodler.iv_fav.setImageResource(R.drawable.user_share_list_not_like);
            }
            hodler.ll_fav.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ImageView iv_fav = (ImageView) v.findViewById(R.id.iv_fav);
                    like(context, iv_fav, hodler.tv_fav);
                }
            });
            // The entry is stored on the heart icon so like() can read and update it; the click
            // finds the icon as the iv_fav child of the clicked container.
            hodler.iv_fav.setTag(dataEntity);

        }
        // More than three pictures shows the total on the indicator, e.g. 5 pictures show "5".
        if (shareInfos != null && shareInfos.size() > 0 && shareInfos.get(0).getPics() != null && shareInfos.get(0).getPics().size() > 3) {
            tv_indicator.setVisibility(View.VISIBLE);
            tv_indicator.setText(shareInfos.get(0).getPics().size() + "");
        }
    }

    /**
     * 媒体预览
     */
    private static void meaidPreview(BaseActivity activity, int position, ShareInfo dataEntity) {
        // With has_video "1", the first picture's big_pic is the video path and is left out of
        // photos. Example: pics [v, a, b] give photos [a, b] and video path v. The tapped
        // thumbnail index goes to the preview as position.
        ArrayList<String> photos = new ArrayList<>();//图形列表

        String video_path;//视频路径
        String video_id;

        int index = 0;
        video_path = "";
        if ("1".equals(dataEntity.getHas_video())) {
            index = 1;
            video_path = dataEntity.getPics().get(0).getBig_pic();
        }
        if (dataEntity.getPics() != null) {
            for (int i = index; i < dataEntity.getPics().size(); i++) {
                photos.add(dataEntity.getPics().get(i).getBig_pic());
            }
        }

        video_id = dataEntity.getVideo_id();
        MediaPreviewActivity.start(activity, video_id, photos, video_path, position, dataEntity.getSid());
    }

    private static void like(final BaseActivity context, final ImageView iv_fav, final TextView tv_fav_1) {
        final ShareInfo dataEntity = (ShareInfo) iv_fav.getTag();
        // Without login: toast, then open one-key login with needContinue for request code 100,
        // and send no request.
        if (!context.isUserLogin()) {
            context.toast("请先登录");
            Intent intent = new Intent(context, OneKeyLoginActivity.class);
            intent.putExtra("needContinue", true);
            context.startActivityForResult(intent, 100);
            return;
        }
        String uid = context.getCurrentUID();
        // Sends "2" to remove an existing like (is_favour "1") and "1" to add one.
        String like = "1".equals(dataEntity.getIs_favour()) ? "2" : "1";
        // AutoDispose ties the request to the activity's lifecycle, disposing it at the matching
        // end event so the callback is not delivered after that.
        RetrofitUtil.getFmbApiService().handleFavour(dataEntity.getSid(), uid, like).compose(Transformer.<BaseBeanStatus>switchSchedulers()).as(AutoDispose.<BaseBeanStatus>autoDisposable(AndroidLifecycleScopeProvider.from(context))).subscribe(new BaseObserver<BaseBeanStatus>() {
            @Override
            public void onError(String msg) {
                context.toast(msg);
            }

            @Override
            public void onSuccess(BaseBeanStatus baseBeanStatus) {
                // The local entry, icon and count change only after the server answers status
                // "success"; on error only the message is shown.
                if ("success".equals(baseBeanStatus.getStatus())) {
                    // A non-numeric count is read as 0. Example: count "12" becomes "13" after a
                    // like and "11" after an unlike.
                    int favorite_num = 0;
                    try {
                        favorite_num = Integer.parseInt(dataEntity.getFavournum());
                    } catch (Exception ignored) {

                    }
                    if ("1".equals(dataEntity.getIs_favour())) {
                        //取消
                        dataEntity.setIs_favour("0");
                        iv_fav.setImageResource(R.drawable.user_share_list_not_like);
                        dataEntity.setFavournum("" + (favorite_num - 1));
                    } else {
                        //点赞
                        dataEntity.setIs_favour("1");
                        dataEntity.setFavournum("" + (favorite_num + 1));
                        iv_fav.setImageResource(R.drawable.user_share_list_like);
                    }
                    tv_fav_1.setText(dataEntity.getFavournum());
                }
            }
        });

    }

    /**
     * Accepts amounts from min_money to money, both ends included. Blank input counts as 0.
     * Non-numeric text is rejected with the minimum-amount toast, and if min_money is above money every amount is
     * rejected.
     */
    public static void inputSplitMoney(final Context context, final double min_money, final double money, final InputSplitMoneyListener listener) {
        View splitView = View.inflate(context, R.layout.dialog_split_money, null);
        final EditText editText_text = (EditText) splitView.findViewById(R.id.et_money);
        // The hint shows min_money as Java's double text, e.g. 10.0 for 10.
        editText_text.setHint(RootApp.getRootApp().getString(R.string.txt626, min_money + ""));
        editText_text.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                //event.getKeyCode == ENTER 时拦截
                //注意，这是一定要判断event != null。因为在某些输入法上会返回null。
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    // Consuming the ENTER key event stops the keyboard's enter key from acting;
                    // other editor actions return false and keep their default handling.
                    return true;
                }
                return false;
            }
        });

        //取消
        Button btn_cancel = (Button) splitView.findViewById(R.id.button_cancel);
        //确定
        final Button btn_confirm = (Button) splitView.findViewById(R.id.button_confirm);

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (splitMoneyPop != null) {
                    splitMoneyPop.dismiss();
                    splitMoneyPop = null;
                }
            }
        });
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String inputvalue = editText_text.getText().toString().trim();
                double inputmoney = 0.0;
                if (StringUtil.isnotblank(inputvalue)) {
                    try {
                        inputmoney = Double.parseDouble(inputvalue);
                    } catch (NumberFormatException e) {
                        UIHelper.toastCenter(context, context.getString(R.string.txt630, min_money + ""));
                        return;
                    }
                }
                boolean isSuccess = true;
                // Both checks run, so when min_money is above money a single tap can queue both
                // toasts.
                if (inputmoney < min_money) {
                    UIHelper.toastCenter(context, context.getString(R.string.txt630, min_money + ""));
                    isSuccess = false;

                }
                // The upper-limit toast formats money with cleanMoney, while the minimum toast
                // uses the raw double text.
                if (inputmoney > money) {
                    UIHelper.toastCenter(context, context.getString(R.string.txt631, StringUtil.cleanMoney(money + "")));
                    isSuccess = false;
                }
                if (isSuccess) {
                    if (listener != null) {
                        // The amount is passed as double text, e.g. input "25" gives "25.0".
                        listener.onResult(isSuccess, inputmoney + "");

                    }
                    if (splitMoneyPop != null) {
                        splitMoneyPop.dismiss();
                        splitMoneyPop = null;
                    }
                }
            }
        });
        // The listeners above read splitMoneyPop at click time, so they act on the dialog created
        // here.
        splitMoneyPop = new Dialog(context);
        splitMoneyPop.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Identity check, so closing an older dialog does not clear the reference to a
                // newer one.
                if (splitMoneyPop == dialog) {
                    splitMoneyPop = null;
                }
            }
        });
        // The no-title feature is requested before show; size, transparent background and content
        // are set on the shown window, and SOFT_INPUT_STATE_ALWAYS_VISIBLE opens the keyboard with
        // the dialog.
        splitMoneyPop.requestWindowFeature(Window.FEATURE_NO_TITLE);
        splitMoneyPop.show();
        splitMoneyPop.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);


        splitMoneyPop.getWindow().setBackgroundDrawableResource(R.color.transparent);
        splitMoneyPop.getWindow().setContentView(splitView);
        splitMoneyPop.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

    }

    public static void setOutTradeNoPar(Intent intent, String out_trade_no, boolean is_split_order) {
        // Both extras are added only for a split order with a non-blank trade number; otherwise
        // the Intent is left unchanged.
        if (StringUtil.isnotblank(out_trade_no) && is_split_order) {
            intent.putExtra("is_split_order", is_split_order);
            intent.putExtra("out_trade_no", out_trade_no);
        }
    }

    public static void destoryWebView(final Context context) {
        try {
            // Each WebView is detached from its parent before destroy, since WebView.destroy
            // expects the view to be out of the hierarchy, then loading is stopped, it is paused,
            // history cleared and it is destroyed. The list is emptied but its map key stays.
            ArrayList<WebView> webViews = getPageWebViews(context);
            for (WebView w : webViews) {
                if (w != null) {
                    ViewGroup parent = (ViewGroup) w.getParent();
                    if (parent != null) {
                        parent.removeView(w);
                    }
                    w.stopLoading();
                    w.onPause();
                    w.clearHistory();
                    w.setVisibility(View.GONE);
                    w.removeAllViews();
                    w.destroy();
                }
            }
            webViews.clear();
        } catch (Exception e) {

        }
    }

    public static void toUserShare(Context homeActivity) {
        // Opens IndexActivity with to_user_share and without the clear-top flag the other index
        // jumps use.
        Intent intent = new Intent(homeActivity, IndexActivity.class);
        intent.putExtra("to_user_share", true);
        homeActivity.startActivity(intent);
    }

    public static void initVisa(String is_visa, final String extra_show_visa_url, View visa_layout, final Context context) {
        boolean needVisa = false;
        // Only is_visa "1" shows the row; a tap opens the visa notes URL in the in-app Browser
        // with bar on, refresh and share off.
        if (StringUtil.isnotblank(is_visa)) {
            if ("1".equals(is_visa)) {
                needVisa = true;
            }
        }
        if (needVisa) {
            visa_layout.setVisibility(View.VISIBLE);
            visa_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Browser.Builder builder =  new Browser.Builder(context, extra_show_visa_url);
                    builder.setTitle("签证须知");
                    builder.showRefresh(false);
                    builder.showShared(false);
                    builder.showBar(true);
                    builder.builder().show();
                }
            });
        } else {
            visa_layout.setVisibility(View.GONE);
        }
    }

    public static void initReturnMoney(Context context, View return_money_layout, View line, String return_money, String extra_show_return_money_detail) {
        // A blank value hides the row but leaves the divider's visibility unchanged; otherwise row
        // and divider show and a tap opens the rule page in the Browser.
        if (StringUtil.isblank(return_money)) {
            return_money_layout.setVisibility(View.GONE);
        } else {
            return_money_layout.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
            ((TextView) return_money_layout.findViewById(R.id.tv_return_info)).setText(return_money);
            return_money_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Browser.Builder builder = new Browser.Builder(context, extra_show_return_money_detail);
                    builder.setTitle("规则说明");
                    builder.showBar(true);
                    builder.builder().show();
                }
            });
        }
    }

    public static void showOccupationDialog(final View view, Map<String, String> occupations, Context context, String barTitle, final OccupationCheckedListener listener, String ex_title) {
        // view is an overlay picker: the list is cleared and refilled with one row per entry, with
        // the value as text and the key as tag, and the row whose key equals barTitle is ticked.
        // The bar shows ex_title; barTitle is used only for the tick.
        final LinearLayout ll_occupations = (LinearLayout) view.findViewById(R.id.ll_occupations);
        ll_occupations.removeAllViews();
        TextView tv_bar_title = (TextView) view.findViewById(R.id.tv_bar_title);
        tv_bar_title.setText(ex_title);
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v2) {
                if (listener != null) {
                    TextView tv_oc = (TextView) v2.findViewById(R.id.tv_occupation);
                    // The tag is turned back into a String with + "", so the listener gets the
                    // same key that was stored.
                    listener.onChecked(tv_oc.getTag() + "", tv_oc.getText().toString());
                }
                view.setVisibility(View.GONE);
            }
        };
        // A tap on the overlay outside the rows hides it without calling the listener.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view.setVisibility(View.GONE);
            }
        });
        Set<Map.Entry<String, String>> entries = occupations.entrySet();
        // Rows follow the map's iteration order, so a HashMap gives no fixed order while a
        // LinkedHashMap keeps insertion order.
        for (Map.Entry<String, String> entry : entries) {
            View v = View.inflate(context, R.layout.include_item_occupation, null);
            TextView tv_oc = (TextView) v.findViewById(R.id.tv_occupation);
            tv_oc.setText(entry.getValue());
            tv_oc.setTag(entry.getKey());
            ll_occupations.addView(v);
            if (entry.getKey().equals(barTitle)) {
                View iv_checked = v.findViewById(R.id.iv_checked);
                iv_checked.setVisibility(View.VISIBLE);
            }
            v.setOnClickListener(clickListener);
        }
        view.setVisibility(View.VISIBLE);
    }

    public static String getOccupation(String key) {
        // Keys "1" to "5" map to employed, freelance, retired, student and preschool child; any
        // other key, null included, gives an empty string.
        if ("1".equals(key)) {
            return "在职";

        } else if ("2".equals(key)) {
            return "自由职业";

        } else if ("3".equals(key)) {

            return "退休";
        } else if ("4".equals(key)) {

            return "在校学生";
        } else if ("5".equals(key)) {

            return "学龄前儿童";
        }
        return "";
    }

    public static WebView getWebViewByHtml(String desc, Context context) {

        // JavaScript and DOM storage are enabled, and a blank desc loads an empty page. This
        // WebView is not added to webViewsMap, so destoryWebView does not reach it.
        WebView htmlWeb = (WebView) View.inflate(context, R.layout.comment_text_title, null);
        final WebSettings settings = htmlWeb.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        htmlWeb.loadDataWithBaseURL("",
                getFullHtml(desc),
                "text/html; charset=UTF-8", null,
                "");
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.bottomMargin = DensityUtils.dip2px(context,10);
        return htmlWeb;

    }

    public static void openBrowse(String extra_link, Context context) {
        // Unlike webSite there is no blank check, and Uri.parse throws on a null link.
        Uri uri = Uri.parse(extra_link);
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        intent.setData(uri);
        context.startActivity(intent);
    }

    public static void loadVisaRichTextModule(Context context, String desc, View contain, String title) {
        TextView tv_rich_blcok_title = (TextView) contain.findViewById(R.id.tv_rich_blcok_title);
        tv_rich_blcok_title.setText(title);
        LinearLayout ll_desc = (LinearLayout) contain.findViewById(R.id.ll_desc);
        // The old content is replaced by a new WebView. A blank desc still adds an empty WebView
        // but hides the whole container, and a later non-blank desc does not make it visible
        // again.
        ll_desc.removeAllViews();
        ll_desc.addView(getWebViewByHtml(desc, context));
        if (StringUtil.isblank(desc)) {
            contain.setVisibility(View.GONE);
        }
    }

    public static void showVisaMsgDialog(String okText, String cancelText, String content, final View.OnClickListener clickListener, Context context, final View.OnClickListener cancelClickListener) {
        // Same pattern as showCommonDialog on the dialog_msg layout, with a cancel callback run
        // before dismiss; a null okText keeps the layout's own label.
        final AlertDialog mAlertDialog = new AlertDialog.Builder(context).create();
        mAlertDialog.show();
        Window window = mAlertDialog.getWindow();
        View view = View.inflate(context, R.layout.dialog_msg, null);
        TextView msg = (TextView) view.findViewById(R.id.tv_content);
        msg.setText(content);

        //取消
        TextView btn_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        //确定
        TextView btn_ok = (TextView) view.findViewById(R.id.tv_ok);

        if (okText != null) {
            btn_ok.setText(okText);
        }

        window.setContentView(view);
        btn_cancel.setText(cancelText);

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelClickListener != null) {
                    cancelClickListener.onClick(v);
                }
                mAlertDialog.dismiss();
            }
        });
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
                if (mAlertDialog != null) {
                    mAlertDialog.dismiss();
                }
            }
        });
    }

    public static String getVisaNameByType(String status) {
        // Statuses "1" to "8" map to visa progress labels; anything else gives "".
        if ("1".equals(status)) {
            return "待上传资料";

        } else if ("2".equals(status)) {
            return "待审核";

        } else if ("3".equals(status)) {
            return "材料齐全";

        } else if ("4".equals(status)) {
            return "材料有误待处理";

        } else if ("5".equals(status)) {
            return "线下处理已完成";

        } else if ("6".equals(status)) {
            return "材料已经收到";
        } else if ("7".equals(status)) {
            return "已退款失效";
        } else if ("8".equals(status)) {
            return "退款失效(改签)";
        } else {
            return "";
        }
    }

    public static void goGOIndex(Context context) {
        Intent intent1 = new Intent(context, IndexActivity.class);
        intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent1.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent1.putExtra("to_index", true);
        context.startActivity(intent1);
    }

    /**
     * 是否是黑名单
     */
    public static boolean isShareBlack(String sharee_status, String extra_msg, Context context) {
        // Status "1" toasts extra_msg and returns true so the caller can stop; any other status
        // returns false with no toast.
        if ("1".equals(sharee_status)) {
            UIHelper.toast(context, extra_msg);
            return true;
        }
        return false;
    }

    public static void goToShareDraft(String oa_id, String aid, final Context context, final String comment_top_coupon_note) {
        // Fetches the share with type "2" and opens CreateUserShareActivity in edit mode, filled
        // from it. Errors are ignored, so a failed fetch shows nothing.
        RetrofitUtil.getFmbApiService().getSingleShareChoiceWithType(oa_id, aid, "2").compose(Transformer.<UserShareDetailData>switchSchedulers())
                .subscribe(new BaseObserver<UserShareDetailData>() {
                    @Override
                    public void onSuccess(UserShareDetailData userShareDetailData) {
                        String seid = userShareDetailData.getInfo().getSeid();
                        String typeTitle = "";
                        String desc = userShareDetailData.getInfo().getContent();
                        String videoId = "";
                        String video_pic = "";
                        String transcode_vid = "";
                        // Video id, cover and transcode id are filled only when video info exists
                        // and has_video is "1"; otherwise they stay empty.
                        if (userShareDetailData.getInfo().getVideo_info() != null && "1".equals(userShareDetailData.getInfo().getHas_video())) {
                            videoId = userShareDetailData.getInfo().getVideo_info().getVideo_id();
                            video_pic = userShareDetailData.getInfo().getVideo_info().getAliyun_video_pic();
                            transcode_vid = userShareDetailData.getInfo().getVideo_info().getPid();
                        }

                        CreateUserShareActivity.start(context, true, "", "", userShareDetailData.getInfo().getOa_id(), userShareDetailData.getInfo().getAid(), typeTitle, userShareDetailData.getInfo().getSid(), userShareDetailData.getInfo().getTitle(), desc, videoId, video_pic, seid, transcode_vid, userShareDetailData.getTitle(), CreateUserShareActivity.datatransform(userShareDetailData.getPics()), false, comment_top_coupon_note);
                    }

                    @Override
                    public void onError(String msg) {

                    }
                });

    }

    public static String getAgeShowText(int age_start, int age_end) {
        String addValue = "";
        // Builds an age suffix in full-width brackets: start 0 and end 8 give an under-8 label,
        // start 3 and end 0 an over-3 label, 3 and 8 give "（3-8岁）", and both zero give "".
        if (age_start == 0 && age_end != 0) {
            addValue = "（" + age_end + "岁以下）";
        } else if (age_start != 0 && age_end == 0) {
            addValue = "（" + age_start + "岁以上）";
        } else if (age_start != 0 && age_end != 0) {
            addValue = "（" + age_start + "-" + age_end + "岁）";
        }
        return addValue;
    }

    public static void startMiNiProgra(Context context, String path) {
        String WX_APP_ID = "YOUR_WX_APP_ID";//替换appid
        IWXAPI api = WXAPIFactory.createWXAPI(context, WX_APP_ID);
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "YOUR_MINI_PROGRAM_ID";
        // A null or empty path leaves req.path unset, so the mini program opens its default page.
        if (!TextUtils.isEmpty(path)) {
            req.path = path;       //拉起小程序页面的可带参路径
        }
        // A build with PRODUCT_MODE false opens the preview version (type 2); a production build
        // opens the release version (type 0).
        if (!FMBConstant.PRODUCT_MODE) {
            req.miniprogramType = 2;// 可选打开 开发版，体验版和正式版
        } else {
            req.miniprogramType = 0;
        }

        api.sendReq(req);
    }


    public static void toShareMiniProgram(Context context, String title, String desc, byte[] imagePath, String toPage, String originUrl) {

        //1、初始化一个WXMiniProgramObject，填写url
        String WX_APP_ID = "YOUR_WX_APP_ID";//替换appid
        IWXAPI api = WXAPIFactory.createWXAPI(context, WX_APP_ID);
        WXMiniProgramObject miniProgram = new WXMiniProgramObject();
        // A blank originUrl falls back to a fixed web page, which WeChat clients that cannot open
        // mini programs show instead.
        if (StringUtil.isnotblank(originUrl)) {
            miniProgram.webpageUrl = originUrl; // 兼容低版本的网页链接
        } else {
            miniProgram.webpageUrl = "http://m.app.example";
        }

        // Same preview-or-release choice as startMiNiProgra.
        if (!FMBConstant.PRODUCT_MODE) {
            miniProgram.miniprogramType = 2;// 可选打开 开发版，体验版和正式版
        } else {
            miniProgram.miniprogramType = 0;
        }

        miniProgram.userName = "YOUR_MINI_PROGRAM_ID";     // 小程序原始id
        miniProgram.path = toPage;            //小程序页面路径;
        //2、初始化一个WXMediaMessage对象，填写标题、描述
        final WXMediaMessage msg = new WXMediaMessage(miniProgram);
        msg.title = title;                    // 小程序消息title
        msg.description = desc;               // 小程序消息desc
        // Null thumbnail bytes use the bundled red-envelope image as JPEG at quality 90; given
        // bytes are sent as they are, so callers compress them first.
        if (imagePath == null) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            TypedValue value = new TypedValue();
            // The stream is opened only to read the resource's density into value and is closed at
            // once; the bitmap is then decoded at that density with scaling off.
            InputStream rawStream = context.getResources().openRawResource(R.raw.share_red_envelope, value);
            try {
                rawStream.close();
            } catch (IOException ignored) {
            }
            options.inTargetDensity = value.density;
            options.inScaled = false;
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.raw.share_red_envelope, options);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, baos);
            msg.thumbData = baos.toByteArray();
        } else {
            msg.thumbData = imagePath;                      // 小程序消息封面图片
        }

        //3、构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "";//唯一标识
        req.message = msg;
        // WXSceneSession sends the card to a chat the user picks, not to the timeline.
        req.scene = SendMessageToWX.Req.WXSceneSession;  // 发送到会话
        //4、调用api接口发送数据到微信
        api.sendReq(req);
    }

    public static void shareActivity(final Context context, final String aid, final String activityType, final String title, String share_img) {
        // The image is loaded as a Bitmap through Glide; if loading fails, onResourceReady never
        // runs and nothing is shared.
        Glide.with(context).asBitmap().load(share_img).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                // Compressed to at most 115 whole kilobytes by compressBitmap before sending, with
                // the activity detail page carrying xaid and type.
                ByteArrayOutputStream baos = compressBitmap(resource, 115);
                toShareMiniProgram(context, title, null, baos.toByteArray(), "/xpages/activity-detail/activity-detail?xaid=" + aid + "&type=" + activityType, null);
            }
        });
    }

    public static void shareActivityToMiniProgram(final Context context, final String aid, final String activityType, final String title, String share_img) {
        Glide.with(context).asBitmap().load(share_img).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                ByteArrayOutputStream baos = compressBitmap(resource, 115);
                String path;
                // Types "15" and "4" open the hotel page, "8" its own page, and every other type
                // the show page, each with the aid.
                if ("15".equals(activityType) || "4".equals(activityType)) {
                    path = "/pages/hotel-details/hotel-details?aid=" + aid;
                } else if ("8".equals(activityType)) {
                    path = "pages/activity-detail/types/8/index?aid=" + aid;
                } else {
                    path = "/pages/show-details/show-details?aid=" + aid;
                }
                toShareMiniProgram(context, title, null, baos.toByteArray(), path, null);
            }
        });
    }

    public static void shareToMiniProgramCard(final Context context, final String title, String image, final String path) {
        Glide.with(context).asBitmap().load(image).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                // Same flow as shareActivity, with the card path given by the caller.
                ByteArrayOutputStream baos = compressBitmap(resource, 115);
                toShareMiniProgram(context, title, null, baos.toByteArray(), path, null);
            }
        });
    }

    /**
     * Lowers JPEG quality in steps of 10, starting at 100, until the encoded size in whole
     * kilobytes is at most kb or quality reaches 0. The size test uses integer division, so with kb = 115 a result of
     * 118,783 bytes (115 × 1024 + 1023) already passes. The stream is reset before each retry, so
     * it holds only the last encoding.
     */
    public static ByteArrayOutputStream compressBitmap(Bitmap image, int kb) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int options = 100;
        image.compress(Bitmap.CompressFormat.JPEG, options, baos);
        // Each round encodes the original bitmap again, not the previous JPEG, so losses do not
        // pile up; at quality 0 the loop stops even if still too large.
        while (baos.toByteArray().length / 1024 > kb && options > 0) {
            baos.reset();
            options -= 10;
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);
        }
        return baos;
    }

    /**
     * 分享小红包
     *
     * @param shareOrderSn 分享订单号
     */
    public static void shareRedEnvelope(Context context, String shareOrderSn) {
        // Shares a card with a fixed title to the return-money open page for this order; the null
        // image makes toShareMiniProgram use its bundled thumbnail.
        String title = "【亲子福利】急！就差你了，快来帮我点一下，领取超值大礼包~";
        String toPage = "/activite/return-money/open/open?orderSn=" + shareOrderSn;
        UIHelper.toShareMiniProgram(context, title, null, null, toPage, null);
    }

    /**
     * @return 返回AlertDialog实例，用于对话框显示
     */
    public static AlertDialog shareRedEnvelopeDialog(Context context, final RewardShareData data) {
        // A null data toasts and returns null, and is_share other than 1 returns null silently; in
        // both cases no dialog is created.
        if (data == null) {
            UIHelper.toast(context, "分享数据异常");
            return null;
        }
        if (1 != data.getIs_share()) {
            return null;
        }
        // The user id is read once and used in both the show event and the click event.
        String uid = EventUtil.getUid(context);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = View.inflate(context, R.layout.dialog_share_red_envelope, null);
        builder.setView(view);
        AlertDialog dialog = builder.create();

        LinearLayout llAward = view.findViewById(R.id.ll_share_award);
        TextView confirm = view.findViewById(R.id.tv_confirm);
        TextView cancel = view.findViewById(R.id.tv_cancel);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Confirm logs a click and opens the share but leaves the dialog open; only cancel closes
        // it, since outside touches are turned off below.
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventUtil.uploadEvent(EventUtil.getFmbYXHDRewardShareClick(uid, data.getShare_order_sn()));
                shareRedEnvelope(context, data.getShare_order_sn());
            }
        });

        if (data.getShare_info() != null && data.getShare_info().size() > 0) {
            for (int i = 0; i < data.getShare_info().size(); i++) {
                RewardShareData.ShareInfoBean shareInfoBean = data.getShare_info().get(i);
                View award = View.inflate(context, R.layout.item_dialog_share_red_envelope_award, null);
                TextView tvNumber = award.findViewById(R.id.tv_number);
                TextView tvCount = award.findViewById(R.id.tv_count);
                TextView tvMoney = award.findViewById(R.id.tv_money);

                // Rows 0 to 4 get circled numerals 1 to 5; a sixth or later row gets an empty
                // number.
                tvNumber.setText(i == 0 ? "①" : i == 1 ? "②" : i == 2 ? "③" : i == 3 ? "④" : i == 4 ? "⑤" : "");
                tvCount.setText(shareInfoBean.getNumber() + "份");
                tvMoney.setText(shareInfoBean.getMoney() + "元");
                llAward.addView(award);
            }
        }
        // The show event is logged once per dialog built, before it appears.
        EventUtil.uploadEvent(EventUtil.getFmbYXHDRewardShowEvent(uid, data.getShare_order_sn()));
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        return dialog;
    }

    public static void initShareRedEnvelopeBtn(View view, Context context, final RewardShareData data) {
        // A null view or data leaves everything untouched; is_share other than 1 hides the view.
        if (view == null || data == null) {
            return;
        }
        boolean isShare = 1 == data.getIs_share();
        if (!isShare) {
            view.setVisibility(View.GONE);
            return;
        }
        view.setVisibility(View.VISIBLE);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap builds and shows a new dialog from the same data.
                shareRedEnvelopeDialog(context, data);
            }
        });
    }

    /**
     * 显示分享红包弹窗
     */
    public static void showShareRedEnvelope(Context context, JSONObject result) {
        // Parses the reward data and applies the same is_share rule before showing the dialog.
        RewardShareData rewardShareData = parseShareRedEnvelope(result);
        if (rewardShareData == null || 1 != rewardShareData.getIs_share()) {
            return;
        }
        shareRedEnvelopeDialog(context, rewardShareData);
    }

    /**
     * 解析分享红包数据
     */
    public static RewardShareData parseShareRedEnvelope(JSONObject result) {
        // fastjson maps the reward_share object to RewardShareData; a null result or a missing key
        // gives null.
        if (result != null && result.containsKey("reward_share")) {
            return result.getObject("reward_share", RewardShareData.class);
        }
        return null;
    }

    public static void showWenHuiRegisterDialog(final Context context) {
        //1、创建builder
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        //2、设置自定义内容区域
        View view = View.inflate(context, R.layout.dialog_wenhui_register, null);

        builder.setView(view);

        // Without stored user info the method returns before any dialog is created; the phone
        // number comes from that user info, not from the form.
        final UserInfo userInfo = StringUtil.getUserInfo(context);
        if (userInfo == null) {
            return;
        }
        final String phone = userInfo.getPhone_number();
        TextView tv_phone = view.findViewById(R.id.tv_phone);
        tv_phone.setText("手机号:" + phone);

        final AlertDialog dialog = builder.create();
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);

        view.findViewById(R.id.fl_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        final EditText et_id_number = view.findViewById(R.id.et_id_number);
        final EditText et_password = view.findViewById(R.id.et_password);
        final EditText et_name = view.findViewById(R.id.et_name);
        View register = view.findViewById(R.id.tv_register);
        register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String id_number = et_id_number.getText().toString().trim();
                String password = et_password.getText().toString().trim();
                String name = et_name.getText().toString().trim();
                // The ID number, password and name are checked in that order, and only the first
                // blank one is toasted.
                if (StringUtil.isblank(id_number)) {
                    toastCenter(context, "身份证不能为空");
                    return;
                }
                if (StringUtil.isblank(password)) {
                    toastCenter(context, "密码不能为空");
                    return;
                }
                if (StringUtil.isblank(name)) {
                    toastCenter(context, "名称不能为空");
                    return;
                }
                //注册
                RetrofitUtil.getFmbApiService().wxUserRegister(id_number, phone, name, password).compose(Transformer.<WenHuiRegisterData>switchSchedulers()).subscribe(new BaseObserver<WenHuiRegisterData>() {
                    @Override
                    public void onSuccess(WenHuiRegisterData wenHuiRegisterData) {
                        // Status "1" closes the dialog; any other status or an error keeps it open
                        // with a toast.
                        if ("1".equals(wenHuiRegisterData.getRegister_status())) {
                            toastCenter(context, "注册成功");
                            dialog.dismiss();
                        } else {
                            toastCenter(context, "注册失败");
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        toastCenter(context, msg);
                    }
                });
            }
        });
        //显示对话框
        dialog.show();
    }

    public static void showWnRegisterInfo(Context context, String information) {
        // Plain information dialog closed only by its close control or the back key;
        // initUserBalanceUI uses it to show the balance tip.
        View view = View.inflate(context, R.layout.dialog_wenhui_information, null);
        TextView tv_info_information = view.findViewById(R.id.tv_info_information);
        tv_info_information.setText(information);
        View fl_close = view.findViewById(R.id.fl_close);

        //1、创建builder
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        //2、设置自定义内容区域
        builder.setView(view);
        //得到我们定义的对话框对象
        final AlertDialog dialog = builder.create();
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);

        fl_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        //显示对话框
        dialog.show();
    }

    public static void showAppointmentReminderDialog(final BaseActivity context, final OrderDetailResult result, String extra) {
        // The key is the order sn plus extra; a stored key means the reminder was already shown
        // and nothing happens.
        if (StringUtil.isnotblank(PreferenceUtils.getAppointmentRemindValue(context, result.getData().getOrderInfo().getOrderSn() + extra))) {
            return;
        }
        // Without a hotel code promotion there is no dialog and no key is stored, so a later call
        // with a promotion can still show it.
        if (result.getData().getHotelCodePromotion() == null) {
            return;
        }
        // The key is stored before the dialog appears, so even a dialog closed at once is not
        // shown again.
        PreferenceUtils.saveAppointmentRemindValue(context, result.getData().getOrderInfo().getOrderSn() + extra);
        String title = result.getData().getHotelCodePromotion().getTitle();
        // The message is the promotion's first and second line, on two lines.
        String information = result.getData().getHotelCodePromotion().getLine1() + "\n" + result.getData().getHotelCodePromotion().getLine2();
        View view = View.inflate(context, R.layout.dialog_appointment_reminder, null);
        TextView tv_info_information = view.findViewById(R.id.tv_info_information);
        TextView tv_title = view.findViewById(R.id.tv_title);
        tv_title.setText(title);

        View tv_buy = view.findViewById(R.id.tv_buy);
        tv_info_information.setText(information);
        View fl_close = view.findViewById(R.id.fl_close);

        //1、创建builder
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        //2、设置自定义内容区域
        builder.setView(view);
        //得到我们定义的对话框对象
        final AlertDialog dialog = builder.create();
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);

        fl_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tv_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (result == null) {
                    return;
                }
                // Buy opens a bottom sheet listing the order's hotel codes through
                // ProductPaymentResultActivity.CodeAdapter; the chosen code lives in the adapter's
                // hotelCode[0] slot, which the confirm button below reads.
                final BaseBottomDialog bottomDialog = new BaseBottomDialog(context, R.layout.dialog_hote_my_code);
                bottomDialog.show();
                result.getData().getHotelCode();
                RecyclerView rv_room_list = (RecyclerView) bottomDialog.getContentView().findViewById(R.id.rv_room_list);
                rv_room_list.setLayoutManager(new LinearLayoutManager(context));
                ProductPaymentResultActivity.CodeAdapter codeAdapter = new ProductPaymentResultActivity.CodeAdapter(result);
                rv_room_list.setAdapter(codeAdapter);
                rv_room_list.addOnItemTouchListener(new OnItemClickListener() {
                    @Override
                    public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                        OrderDetailResult.DataBean.HotelCodeBean hotelCode1 = ((OrderDetailResult.DataBean.HotelCodeBean) adapter.getData().get(position));
                        // Only status 1 codes with no alert text can be chosen; a new choice
                        // replaces the earlier one and the list redraws.
                        if (hotelCode1.getStatus() != 1) {
                            UIHelper.toast(context, "该券码不可用");
                            return;
                        }
                        if (StringUtil.isnotblank(hotelCode1.getAlertStr())) {
                            UIHelper.toast(context, hotelCode1.getAlertStr());
                            return;
                        }
                        codeAdapter.hotelCode[0] = (OrderDetailResult.DataBean.HotelCodeBean) adapter.getData().get(position);
                        adapter.notifyDataSetChanged();
                    }
                });

                TextView buy = (TextView) bottomDialog.getContentView().findViewById(R.id.tv_dialog_buy);
                buy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Confirm needs a chosen code, then opens the product confirm screen for
                        // this order's aid with that code and closes the sheet.
                        if (codeAdapter.hotelCode[0] == null) {
                            UIHelper.toast(context, "请选择房券");
                            return;
                        }
                        ProductConfirmActivity.start(context, result.getData().getOrderInfo().getAid() + "", "", null, null, codeAdapter.hotelCode[0].getCode());
                        bottomDialog.getBottomSheetDialog().dismiss();
                    }
                });

            }
        });

        //显示对话框
        dialog.show();
    }


    public static void showPackageInfo(Context context, String s_information, String s_content, String title) {
        View view = View.inflate(context, R.layout.dialog_hotel_package, null);
        TextView tv_info_information = view.findViewById(R.id.tv_info_information);
        // Information and content go through Html.fromHtml, so markup such as <br> shows as
        // formatting rather than text.
        tv_info_information.setText(Html.fromHtml(s_information));
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_title.setText(title);
        TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
        tv_content.setText(Html.fromHtml(s_content));


        View fl_close = view.findViewById(R.id.fl_close);

        //1、创建builder
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        //2、设置自定义内容区域
        builder.setView(view);
        //得到我们定义的对话框对象
        final AlertDialog dialog = builder.create();
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);

        fl_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        //显示对话框
        dialog.show();
    }

    public static void showWHCouponInfo(Context context, String s_money, String s_info, String s_limit, String s_validity) {
        // Coupon detail dialog: the four values are shown as given, and it closes by its close
        // control or the back key.
        View view = View.inflate(context, R.layout.dialog_wenhui_coupon_information, null);
        TextView tv_money = view.findViewById(R.id.tv_money);
        TextView tv_info = view.findViewById(R.id.tv_use);
        TextView tv_limit = view.findViewById(R.id.tv_limit);
        TextView tv_validity = view.findViewById(R.id.tv_validity);
        View fl_close = view.findViewById(R.id.fl_close);

        tv_money.setText(s_money);
        tv_limit.setText(s_limit);
        tv_info.setText(s_info);
        tv_validity.setText(s_validity);

        //1、创建builder
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        //2、设置自定义内容区域
        builder.setView(view);
        //得到我们定义的对话框对象
        final AlertDialog dialog = builder.create();
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);

        fl_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        //显示对话框
        dialog.show();
    }

    public static void initUserBalanceWithPostage(String uid, String link_city_id, final View costDetail, final InitUserBalanceListener listener, String postageString, String currency) {
        // Balance request with a postage string and an empty channel type.
        initUserBalance(uid, link_city_id, costDetail, listener, "", postageString, currency);
    }

    public static void initUserBalanceWithChanelType(String uid, String link_city_id, final View costDetail, final InitUserBalanceListener listener, String activityChanelType, String currency) {

        // Balance request with a channel type and an empty postage string.
        initUserBalance(uid, link_city_id, costDetail, listener, activityChanelType, "", currency);
    }

    private static void initUserBalance(String uid, String link_city_id, final View costDetail, final InitUserBalanceListener listener, String activityChanelType, String postageString, String currency) {

        // MyPageState wraps costDetail, so BaseObserver can show loading and error states on that
        // view while the request runs.
        RetrofitUtil.getFmbApiService().getUserBalance(uid, link_city_id, activityChanelType, postageString, currency)
                .compose(Transformer.<GetUserBalance>switchSchedulers())
                .subscribe(new BaseObserver<GetUserBalance>(new MyPageState(costDetail)) {
                    @Override
                    public void onSuccess(GetUserBalance getUserBalance) {

                        BalanceInfo info = new BalanceInfo();
                        // A string test: only an empty cash_money or exactly "0" hides the row, so
                        // "0.00" counts as a balance. A shown balance starts unchecked, with
                        // amount, tip and total copied.
                        if (!TextUtils.isEmpty(getUserBalance.getCash_money()) && !"0".equals(getUserBalance.getCash_money())) {

                            info.setShowUseBalance(true);
                            info.setUseBalance(false);
                            info.setBalanceAmount(getUserBalance.getCash_money());
                            info.setBalanceTip(getUserBalance.getNote());
                            info.setTotal_money(getUserBalance.getTotal_money());
                        } else {
                            info.setShowUseBalance(false);
                        }

                        // The listener gets the BalanceInfo on success and the message on error; a
                        // null listener drops both.
                        if (listener != null) {
                            listener.onSuccess(info);
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        if (listener != null) {
                            listener.onError(msg);
                        }

                    }
                });
    }

    public static void initUserBalanceUI(final BaseActivity context, View view, final BalanceInfo balanceInfo, final InitUserBalanceUIListener initUserBalanceUIListener) {


        View rl = (RelativeLayout) view.findViewById(R.id.rl_return_money);
        // Null info or a hidden balance hides the row and returns before any listener is set.
        if (balanceInfo == null || !balanceInfo.isShowUseBalance()) {
            rl.setVisibility(View.GONE);
            return;
        }
        rl.setVisibility(View.VISIBLE);
        TextView tv_balance_info = (TextView) view.findViewById(R.id.tv_balance_info);
        TextView tv_balance_amount = (TextView) view.findViewById(R.id.tv_balance_amount);
        ImageView iv_balance_unchecked = (ImageView) view.findViewById(R.id.iv_balance_unchecked);
        ImageView iv_balance_checked = (ImageView) view.findViewById(R.id.iv_balance_checked);
        // The amount is shown with a leading minus sign and the total in brackets in the tip text.
        tv_balance_amount.setText("-" + balanceInfo.getBalanceAmount());
        if (balanceInfo.isUseBalance()) {
            iv_balance_checked.setVisibility(View.VISIBLE);
            iv_balance_unchecked.setVisibility(View.GONE);
        } else {
            iv_balance_checked.setVisibility(View.GONE);
            iv_balance_unchecked.setVisibility(View.VISIBLE);
        }
        tv_balance_info.setText("(共" + balanceInfo.getTotal_money() + "元)");
        tv_balance_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.showWnRegisterInfo(context, balanceInfo.getBalanceTip());
            }
        });
        rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A tap only flips useBalance and notifies the listener; the check icons are not
                // changed here, and refreshBalanceUI redraws them from the same object.
                balanceInfo.setUseBalance(!balanceInfo.isUseBalance());
                if (initUserBalanceUIListener != null) {
                    initUserBalanceUIListener.onChanged(balanceInfo);
                }

            }
        });

    }


    public static void refreshBalanceUI(View view, BalanceInfo balanceInfo) {
        // Redraws only visibility and check icons, leaving text and listeners as initUserBalanceUI
        // set them.
        View rl = (RelativeLayout) view.findViewById(R.id.rl_return_money);
        if (balanceInfo == null || !balanceInfo.isShowUseBalance()) {
            rl.setVisibility(View.GONE);
            return;
        }
        rl.setVisibility(View.VISIBLE);
        ImageView iv_balance_unchecked = (ImageView) view.findViewById(R.id.iv_balance_unchecked);
        ImageView iv_balance_checked = (ImageView) view.findViewById(R.id.iv_balance_checked);
        if (balanceInfo.isUseBalance()) {
            iv_balance_checked.setVisibility(View.VISIBLE);
            iv_balance_unchecked.setVisibility(View.GONE);
        } else {
            iv_balance_checked.setVisibility(View.GONE);
            iv_balance_unchecked.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置支付结果返现
     */
    public static void setPayResultReturnMoney(String return_money, TextView tv_return_money) {
        // A null TextView returns at once; blank text hides it and other text is shown.
        if (tv_return_money == null) return;
        if (StringUtil.isnotblank(return_money)) {
            tv_return_money.setText(return_money);
            tv_return_money.setVisibility(View.VISIBLE);
        } else {
            tv_return_money.setVisibility(View.GONE);
        }

    }

    public static void getReturnMoney(String aid, String uid, View v, final InitReturnMoneyListener initReturnMoneyListener, String link_city_id) {
        // The page state is built on v; success and error messages go to the listener, and onError
        // calls it without a null check, so callers pass a non-null listener.
        RetrofitUtil.getFmbApiService().getReturnMoneyData(aid, uid, link_city_id).compose(Transformer.<ReturnMoneyData>switchSchedulers()).subscribe(new BaseObserver<ReturnMoneyData>(new MyPageState(v)) {
            @Override
            public void onSuccess(ReturnMoneyData returnMoneyData) {
                if (initReturnMoneyListener != null) {
                    initReturnMoneyListener.onSuccess(returnMoneyData);
                }

            }

            @Override
            public void onError(String msg) {
                initReturnMoneyListener.onError(msg);
            }
        });

    }

    public static void setReturnMoneyUI(View returnMoneyTip, ReturnMoneyData returnMoneyData) {
        if (returnMoneyTip == null) {
            return;
        }
        // A null view returns; missing data or an empty back_money hides the tip, otherwise it
        // shows the amount after a yuan sign, formatted by cleanMoney, and the back text.
        if (returnMoneyData == null || returnMoneyData.getData() == null) {
            returnMoneyTip.setVisibility(View.GONE);
            return;
        }
        if (TextUtils.isEmpty(returnMoneyData.getData().getBack_money())) {
            returnMoneyTip.setVisibility(View.GONE);
            return;
        }
        returnMoneyTip.setVisibility(View.VISIBLE);
        TextView tv_return_money = (TextView) returnMoneyTip.findViewById(R.id.tv_return_money);
        TextView tv_desc = (TextView) returnMoneyTip.findViewById(R.id.tv_desc);
        tv_return_money.setText("￥" + StringUtil.cleanMoney(returnMoneyData.getData().getBack_money()));
        tv_desc.setText(returnMoneyData.getData().getBack_text());
    }

    public static void initBusinessCooperation(final View contain, final String has_business, final BaseActivity context) {
        // "0" hides the container; any other value, null included, keeps its current visibility
        // and makes a tap open the business cooperation article in the Browser.
        if ("0".equals(has_business)) {
            contain.setVisibility(View.GONE);
            return;
        }
        contain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new Browser.Builder(context, "http://m.app.example/mobile/child_news/index/41/2.3?is_app=1&from=android").setTitle("商务合作").showBar(true).builder().show();
            }
        });

    }

    public static void showInfoDialog(Context context, String information, String title) {
        // Same information dialog as showWnRegisterInfo with a title set by the caller.
        View view = View.inflate(context, R.layout.dialog_wenhui_information, null);
        TextView tv_info_information = view.findViewById(R.id.tv_info_information);
        TextView tv_title = view.findViewById(R.id.tv_title);
        tv_title.setText(title);
        tv_info_information.setText(information);
        View fl_close = view.findViewById(R.id.fl_close);

        //1、创建builder
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        //2、设置自定义内容区域
        builder.setView(view);
        //得到我们定义的对话框对象
        final AlertDialog dialog = builder.create();
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);

        fl_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        //显示对话框
        dialog.show();

    }


    /**
     * 计算剩余秒数的方法
     *
     * @param dateTimeStr 日期时间字符串，格式为 "yyyy-MM-dd HH:mm:ss"
     * @return 剩余秒数，-1 表示输入格式错误
     */
    public static long calculateRemainingSeconds(String dateTimeStr) {
        // The string is parsed in the device's default time zone, so it is read as local time.
        // Whole seconds are returned with the remainder dropped: a target 90.5 s ahead gives 90, a
        // past target 0, an unparsable string -1.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date targetDate;
        try {
            targetDate = sdf.parse(dateTimeStr);
        } catch (ParseException e) {
            e.printStackTrace();
            return -1; // 表示输入格式错误
        }

        // 获取当前日期时间
        Calendar currentCalendar = Calendar.getInstance();
        Date currentDate = currentCalendar.getTime();

        // 计算时间差
        long diff = targetDate.getTime() - currentDate.getTime();

        // 如果目标时间早于当前时间，返回 0 秒
        if (diff < 0) {
            return 0;
        }

        // 将时间差转换为秒数
        return diff / 1000;
    }

    /**
     * 将秒数转换为 hh:mm:ss 格式的字符串
     *
     * @param totalSeconds 总秒数
     * @return 格式化的字符串
     */
    public static String formatSeconds(long totalSeconds) {
        // Negative input returns a fixed error text instead of a time.
        if (totalSeconds < 0) {
            return "Invalid input";
        }

        // Hours do not wrap at 24: 90000 s gives "25:00:00", and 3725 s gives "01:02:05" (1 h, 125
        // s left, 2 min, 5 s).
        long hours = totalSeconds / 3600;
        long minutes = (totalSeconds % 3600) / 60;
        long seconds = totalSeconds % 60;

        // 格式化为 hh:mm:ss 格式，确保数字部分占用两个字符位置，不足部分用零填充
        return String.format("%02d", hours) + ":" +
                String.format("%02d", minutes) + ":" +
                String.format("%02d", seconds);
    }


    public static void initializeFinanceAssistant(final BaseActivity baseActivity, final IncludeFinanceAssistantBinding binding,
                                                  final DetailCouponData data, final String aid, final String review_uid, final ResultCallback resultCallback) {
        // Shows the banner, then builds its text from text_arr: "text" parts plain and "money",
        // "time" and "timestamp" parts in a highlight colour, other types left out. data itself
        // must be non-null; a null inner data or text_arr hides the banner.
        TextView tvFinanceAssistantTxt = binding.tvFinanceAssistantTxt;
        binding.flFinanceAssistant.setVisibility(View.VISIBLE);

        if (data.getData() != null && data.getData().getText_arr() != null) {
            // 设置关闭按钮的点击事件
            binding.llClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    binding.flFinanceAssistant.setVisibility(View.GONE);
                }
            });

            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();

            for (DetailCouponData.DataBean.TextArrBean textArrBean : data.getData().getText_arr()) {

                if ("text".equals(textArrBean.getType())) {

                    spannableStringBuilder.append(textArrBean.getContent());
                } else if ("money".equals(textArrBean.getType()) || "time".equals(textArrBean.getType()) || "timestamp".equals(textArrBean.getType())) {

                    // The span covers exactly the appended part, from the length before the append
                    // to the length after. Example: "Save " then money "20" colours indexes 5 to
                    // 7, and SPAN_EXCLUSIVE_EXCLUSIVE keeps later text outside the colour.
                    int startIndex = spannableStringBuilder.length();
                    spannableStringBuilder.append(textArrBean.getContent());

                    // 获取拼接后字符串的结束位置
                    int endIndex = spannableStringBuilder.length();
                    // 设置字体颜色
                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#FFE2B9"));
                    spannableStringBuilder.setSpan(colorSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


                }
            }

            tvFinanceAssistantTxt.setText(spannableStringBuilder);

            // Hidden first, so type 1 and any type above 7 end without a button; 2 and 3 show a
            // claim-coupon label and 4 to 7 show follow, join, invite and invite-now labels.
            binding.tvFinanceAssistantAction.setVisibility(View.GONE);
            if (1 == data.getData().getType() || 3 == data.getData().getType() || 2 == data.getData().getType()) {
                if (2 == data.getData().getType() || 3 == data.getData().getType()) {
                    binding.tvFinanceAssistantAction.setText("一键领券");
                    binding.tvFinanceAssistantAction.setVisibility(View.VISIBLE);
                } else {
                    binding.tvFinanceAssistantAction.setVisibility(View.GONE);
                }
            } else if (4 == data.getData().getType()) {
                binding.tvFinanceAssistantAction.setVisibility(View.VISIBLE);
                binding.tvFinanceAssistantAction.setText("关注公众号");

            } else if (5 == data.getData().getType()) {
                binding.tvFinanceAssistantAction.setVisibility(View.VISIBLE);
                binding.tvFinanceAssistantAction.setText("立即进群");

            } else if (6 == data.getData().getType()) {
                binding.tvFinanceAssistantAction.setVisibility(View.VISIBLE);
                binding.tvFinanceAssistantAction.setText("邀请好友");

            }else if(7 == data.getData().getType()){
                binding.tvFinanceAssistantAction.setVisibility(View.VISIBLE);
                binding.tvFinanceAssistantAction.setText("立即邀请");

            }

            // 设置操作按钮的点击事件
            binding.tvFinanceAssistantAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // onOperate runs first on every tap. Types 1 to 3 request coupon distribution
                    // and call onSuccess only on success, otherwise toasting the message. Types 4
                    // to 6 open an http URL in the simple browser and anything else as a mini
                    // program path; 7 opens the invitation page with invite_id.
                    resultCallback.onOperate();
                    if (1 == data.getData().getType() || 3 == data.getData().getType() || 2 == data.getData().getType()) {
                        RetrofitUtil.getFmbApiService().detailDistributeCoupon(aid, review_uid, data.getData().getType()).compose(Transformer.<DetailDistributeCoupon>switchSchedulers()).subscribe(new BaseObserver<DetailDistributeCoupon>() {
                            @Override
                            public void onSuccess(DetailDistributeCoupon detailDistributeCoupon) {
                                if (detailDistributeCoupon.getData().isSuccess()) {
                                    resultCallback.onSuccess();
                                } else {

                                    UIHelper.toast(binding.getRoot().getContext(), detailDistributeCoupon.getData().getMsg());
                                }
                            }

                            @Override
                            public void onError(String msg) {
                                UIHelper.toast(binding.getRoot().getContext(), msg);
                            }
                        });
                    } else if (4 == data.getData().getType()) {
                        if (data.getData().getUrl().startsWith("http")) {
                            //打开链接
                            UIHelper.goToBrowseSimple(binding.getRoot().getContext(), "立即关注", data.getData().getUrl());
                        } else {
                            UIHelper.startMiNiProgra(binding.getRoot().getContext(), data.getData().getUrl());
                        }
                    } else if (5 == data.getData().getType()) {
                        //立即进群
                        if (data.getData().getUrl().startsWith("http")) {
                            //打开链接
                            UIHelper.goToBrowseSimple(binding.getRoot().getContext(), "立即进群", data.getData().getUrl());
                        } else {
                            UIHelper.startMiNiProgra(binding.getRoot().getContext(), data.getData().getUrl());
                        }
                    } else if (6 == data.getData().getType()) {
                        //邀请好友
                        if (data.getData().getUrl().startsWith("http")) {
                            //打开链接
                            UIHelper.goToBrowseSimple(binding.getRoot().getContext(), "立即邀请", data.getData().getUrl());
                        } else {
                            UIHelper.startMiNiProgra(binding.getRoot().getContext(), data.getData().getUrl());
                        }
                    }else if (7 == data.getData().getType()) {
                        //打开邀请落地页

                        InvitationRewardsActivity.actionStart(baseActivity, data.getData().getInvite_id());
                    }
                }
            });
        } else {
            binding.flFinanceAssistant.setVisibility(View.GONE);
        }
    }

    /**
     * 支付成功展示广告位的逻辑
     */
    public static void showPaySuccessAd(JSONObject result, final BaseActivity context) {
        // result must be non-null; a missing pay_tip or bannerapp returns with no dialog.
        // Otherwise a banner dialog opens that the back key cannot close, and only the close icon
        // dismisses it; a banner tap navigates but leaves it open.
        if (!result.containsKey("pay_tip")) {
            return;
        }
        final JSONObject object = result.getJSONObject("pay_tip");
        if (!object.containsKey("bannerapp")) {
            return;
        }
        final AlertDialog mAlertDialog = new AlertDialog.Builder(context).create();
        View inflate = View.inflate(context, R.layout.payment_success_ad, null);
        ImageView imageView = inflate.findViewById(R.id.imageView);
        ImageView close = inflate.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAlertDialog.dismiss();
            }
        });
        Glide.with(context).load(object.getString("bannerapp")).into(imageView);
        int cityId = context.queryCityID();
        // par is made once per dialog and reused on every tap, so keys set by an earlier tap stay
        // in later events.
        final HashMap<String, String> par = UmEventHelper.getParWithCityID(cityId + "");
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String type = object.getString("type");
                String page_url = object.getString("page_url");
                String title = object.getString("title");
                String activity_id = object.getString("activity_id");
                String ticket_type = object.getString("ticket_type");
                String article_id = object.getString("article_id");
                String path = object.getString("path");
                if (StringUtil.isnotblank(type)) {
                    par.put("type", type);
                }
                if (StringUtil.isnotblank(page_url)) {
                    par.put("page_url", page_url);
                }
                if (StringUtil.isnotblank(title)) {
                    par.put("title", title);
                }
                if (StringUtil.isnotblank(activity_id)) {
                    par.put("activity_id", activity_id);
                }
                if (StringUtil.isnotblank(ticket_type)) {
                    par.put("ticket_type", ticket_type);
                }
                if (StringUtil.isnotblank(article_id)) {
                    par.put("article_id", article_id);
                }
                if (StringUtil.isnotblank(path)) {
                    par.put("path", path);
                }

                UmEventHelper.umCountEvent("pay_success_dialog_ad", par, context);
                // Type "2" opens page_url in the browser with a CPS tag, "3" an article, "60" a
                // mini program; anything else opens the activity detail when activity_id is set,
                // else shows the upgrade toast.
                if ("2".equals(object.getString("type"))) {
                    String extra_link = "";
                    String spm = "";
                    if (StringUtil.isnotblank(page_url)) {
                        extra_link = page_url;
                    }
                    //打开浏览器
                    extra_link = extra_link + "&from=android";
                    Pattern compile = Pattern.compile("/child_news/index/\\d+/");
                    Matcher matcher = compile.matcher(extra_link);

                    Pattern compile1 = Pattern.compile("/subject/[^\\?]+");
                    Matcher matcher1 = compile1.matcher(extra_link);
                    if (matcher.find()) {
                        String artID = StringUtil.getArtIDFormUrl(extra_link);
                        spm = CPSUtils.getCPSTypeSubNews(artID);
                    } else if (matcher1.find()) {
                        String recName = StringUtil.getRecName(extra_link);
                        spm = CPSUtils.getCPSTypeSubTitle(recName);
                    }
                    // The sub tag is joined under pay_success_dialog_ad to form the browser's CPS
                    // tag.
                    String parNews = CPSUtils.addParentCps("pay_success_dialog_ad", spm);
                    UIHelper.goToBrowse(context, title, extra_link, true, true, true, page_url, parNews);
                } else if (StringUtil.isnotblank(type) && type.equals("3")) {
                    Intent intent = new Intent(context, ArticleDetailActivity.class);
                    intent.putExtra("news_id", article_id);
                    CPSUtils.setCPSPar(intent, "pay_success_dialog_ad");
                    context.startActivity(intent);
                } else if ("60".equals(type)) {

                    UIHelper.startMiNiProgra(context, path);
                } else {
                    if (StringUtil.isblank(activity_id)) {
                        UIHelper.toast(context, "不支持的跳转类型，请升级客户端！");
                        return;
                    }
                    UIHelper.goToActivityDetail(activity_id, ticket_type, context, "pay_success_dialog_ad");
                }

            }
        });
        mAlertDialog.setView(inflate);
        mAlertDialog.setCancelable(false);
        mAlertDialog.show();
        mAlertDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mAlertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
    }

    /**
     * Receives the accepted amount from inputSplitMoney as double text; inputSplitMoney calls it
     * only with isSuccess true.
     */
    public interface InputSplitMoneyListener {
        void onResult(boolean isSuccess, String value);
    }

    /**
     * Looks up the share preview's views once from the root passed in; the fields are public so
     * initShare fills them directly.
     */
    public static class ShareViewHolder {
        public CircleImageView p1;
        public ImageView iv1, iv2, iv3;
        public TextView tv_time_1, tv_view, tv_fav;
        public ImageView iv_yx;

        public TextView tv_user_name;
        public TextView tv_title_content;
        public TextView tv_package_desc;
        public ImageView iv_play, iv_fav;
        public LinearLayout ll_img, ll_fav;

        public ShareViewHolder(View v) {
            p1 = (CircleImageView) v.findViewById(R.id.p1);
            iv1 = (ImageView) v.findViewById(R.id.iv1);
            iv2 = (ImageView) v.findViewById(R.id.iv2);
            iv3 = (ImageView) v.findViewById(R.id.iv3);
            tv_time_1 = (TextView) v.findViewById(R.id.tv_time_1);
            tv_view = (TextView) v.findViewById(R.id.tv_view);
            // The like count and package description bind to ids ending in _1, so a layout must
            // use those ids for these fields to be found.
            tv_fav = (TextView) v.findViewById(R.id.tv_fav_1);
            iv_yx = (ImageView) v.findViewById(R.id.iv_yx);
            tv_user_name = (TextView) v.findViewById(R.id.tv_user_name);
            tv_title_content = (TextView) v.findViewById(R.id.tv_title_content);
            tv_package_desc = (TextView) v.findViewById(R.id.tv_package_desc_1);
            iv_play = (ImageView) v.findViewById(R.id.iv_play);
            iv_fav = (ImageView) v.findViewById(R.id.iv_fav);
            ll_img = (LinearLayout) v.findViewById(R.id.ll_img);
            ll_fav = (LinearLayout) v.findViewById(R.id.ll_fav);

        }
    }


    /**
     * Gets the chosen occupation's key, read back from the row tag, and its shown label.
     */
    public interface OccupationCheckedListener {
        void onChecked(String key, String value);
    }
}
