/*
 * Builds the home screen as a pull-to-refresh fragment. Its header shows carousels, a category
 * grid, promotion cards and a hot-sale ranking, and its list pages through the products of one
 * category tab at a time. Each refresh calls requestHomepageData, whose success callback stores
 * the response in mIndexData, resets curCategory to the first tab and hands each section to its
 * own init method. Load-more calls fetchActivitiesByCategory with the shared page counter, and
 * once isNoMore is set the next pull advances to the following tab instead. An app bar offset
 * listener decides whether the floating tab row and the back-to-top label show, and EventBus
 * subscribers react to city changes, double taps and finished update downloads.
 * baseFragmentActivity, set in onAttach, and binding, set in onCreateView, must both exist before
 * any of this runs.
 */
package com.bradatra.fumubang.activity.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.alibaba.fastjson.JSON;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnPageChangeListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.material.appbar.AppBarLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.RootApp;
import com.bradatra.fumubang.activity.ArticleDetailActivity;
import com.bradatra.fumubang.activity.BenefitCenterActivity;
import com.bradatra.fumubang.activity.CityChooseActivity;
import com.bradatra.fumubang.activity.CommonActivityListActivity;
import com.bradatra.fumubang.activity.DestinationActivityListActivity;
import com.bradatra.fumubang.activity.FreeActivityListActivity;
import com.bradatra.fumubang.activity.GetWenHuiCouponActivity;
import com.bradatra.fumubang.activity.GroupBuyIndexActivity;
import com.bradatra.fumubang.activity.GroupBuyingActivityListActivity;
import com.bradatra.fumubang.activity.IndexActivity;
import com.bradatra.fumubang.activity.InternationalHotel.InternationalHotelActivity;
import com.bradatra.fumubang.activity.SearchActivity;
import com.bradatra.fumubang.activity.SignInActivity;
import com.bradatra.fumubang.activity.base.BaseActivity;
import com.bradatra.fumubang.activity.eventbus_domain.ChangeCityMessageEvent;
import com.bradatra.fumubang.activity.eventbus_domain.DownLoadApkInfo;
import com.bradatra.fumubang.activity.longtour.LongtourTypeListActivity;
import com.bradatra.fumubang.activity.varitrip.VaritripListActivity;
import com.bradatra.fumubang.databinding.FragmentHomePageBinding;
import com.bradatra.fumubang.domain.CategoryActivityResponse;
import com.bradatra.fumubang.domain.ChangeNavigationTextEvent;
import com.bradatra.fumubang.domain.DoubleTapBackToTopEvent;
import com.bradatra.fumubang.domain.HotSellListEvent;
import com.bradatra.fumubang.domain.Index8Type;
import com.bradatra.fumubang.domain.IndexBanner;
import com.bradatra.fumubang.domain.IndexData;
import com.bradatra.fumubang.domain.IndexRecommand;
import com.bradatra.fumubang.domain.ScrRecommand;
import com.bradatra.fumubang.domain.ShowRedDotEvent;
import com.bradatra.fumubang.domain.UpdateInfo;
import com.bradatra.fumubang.domain.UpdateVersionInfo;
import com.bradatra.fumubang.net.BaseObserver;
import com.bradatra.fumubang.net.RetrofitUtil;
import com.bradatra.fumubang.net.Transformer;
import com.bradatra.fumubang.newui.activity.HotelListNewActivity;
import com.bradatra.fumubang.newui.base.HomePageCategoryTab;
import com.bradatra.fumubang.quciklogin.OneKeyLoginActivity;
import com.bradatra.fumubang.service.DownLoadService;
import com.bradatra.fumubang.util.CPSUtils;
import com.bradatra.fumubang.util.PackageInfoUtil;
import com.bradatra.fumubang.util.PreferenceUtils;
import com.bradatra.fumubang.util.StringUtil;
import com.bradatra.fumubang.util.UIHelper;
import com.bradatra.fumubang.util.UIUtil;
import com.bradatra.fumubang.util.UmEventHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.AnalyticsConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements View.OnClickListener so the search box, city label and sign-in views registered in
 * initSearchBar are all handled by the switch in onClick. The lifecycle hooks at the bottom keep
 * the keyword rotation, status bar and countdown timers in step with the fragment's visibility.
 */
public class HomePage extends Fragment implements View.OnClickListener {

    /**
     * View binding for the inflated layout, assigned in onCreateView. Every init method and
     * callback reads it, so none of them may run before the view exists; onResume and onStop
     * return early while it is null.
     */
    FragmentHomePageBinding binding;
    /**
     * Host activity cast in onAttach. Requests read the login state, user id and channel from it,
     * and navigation starts activities through it, so it is null until the fragment is attached.
     */
    BaseActivity baseFragmentActivity;
    /**
     * Two-column staggered adapter, installed first in onCreateView and used again whenever a
     * category response has type "1". It starts with an empty list; its data is cleared on page 1
     * and appended to on later pages.
     */
    RecommendedProductWaterfallAdapter waterfallAdapter = new RecommendedProductWaterfallAdapter();

    /**
     * One-column adapter for every other response type. It shares the item click listener with
     * waterfallAdapter, so both must hold CategoryActivityResponse list items.
     */
    RecommendedProductSingleLineStyleAdapter recSingleLineAdapter = new RecommendedProductSingleLineStyleAdapter();

    /**
     * Starts at 250 and is replaced, after the refresh layout has run its posted task, by 250
     * scaled to the screen width through getHeightByAspectRatio; on a 1080-pixel-wide screen that
     * is 360.
     */
    float scrollH = 250;
    /**
     * Absolute app bar offset in pixels from the last offset callback: 0 when fully expanded,
     * equal to the total scroll range when fully collapsed.
     */
    int curOffset;
    /**
     * Latest successful index response. Click listeners built from it read this field at click
     * time rather than a captured copy, so after a refresh they act on the newest data.
     */
    IndexData mIndexData;
    /**
     * Ranking tab TextView currently selected. Its tag is the HoteSaleListBean it was built from,
     * and both the "more" row and the product slots read that tag when clicked.
     */
    View curTvRankingBtn;
    /**
     * Category whose products the list is paging. Tabs are matched against it by reference:
     * initCategoryTabs marks the tab holding the same object as current, and a tab click only
     * refetches when its bean is a different object.
     */
    IndexData.GroupListDataBean curCategory;
    /**
     * Set when the page just loaded equals the response total. The next load-more pull then sends
     * no request and moves to the next tab instead; refresh, tab clicks and that pull itself clear
     * it.
     */
    boolean isNoMore;
    /**
     * Set just before the tab row advances on a pull. The first page of the next category then
     * scrolls the list back to the top; every successful fetch clears it.
     */
    boolean isNextCategory;
    /**
     * Written by the app bar offset listener. onHiddenChanged re-posts the back-to-top label when
     * it is 2, because the listener only posts while the bar is moving.
     */
    int backToTopButtonState = 1; //1 首页（初始 显示首页），2 返回顶部
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 1-based page of curCategory to request next. Every path into requestHomepageData and every
     * tab click that changes category set it to 1 first, and each successful fetch increments it.
     */
    int page = 1;

    /**
     * Countdown for the first item of comeing_to_over_list. initWillOffShelf cancels the old one
     * before starting another, onDestroy cancels it, and its finish reloads the whole home page.
     */
    CountDownTimer countDownTimer;
    /**
     * Countdown for the new-user coupon's remaining use time; cancelled before each restart and in
     * onDestroy, and it also reloads the home page when it finishes.
     */
    CountDownTimer newUserTimer;
    /**
     * Set when a logged-in user opens the new-user page from the coupon row; onHiddenChanged
     * consumes it once and resets it.
     */
    boolean isNeedRefresh; // 从新人专享页返回时是否需要刷新首页

    /**
     * Registers for events, inflates and binds the layout, then wires the footer, list, app bar,
     * touch forwarding and both refresh listeners. The refresh listener is installed before
     * autoRefresh, so the automatic refresh reaches requestHomepageData; the load-more listener
     * and adapter are attached afterwards.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // From here cityChange, doubleTapBackToTop and onEventMainThread receive posted events
        // until onDestroy unregisters.
        EventBus.getDefault().register(this);
        View inflate = inflater.inflate(R.layout.fragment_home_page, container, false);
        binding = FragmentHomePageBinding.bind(inflate);

        final ClassicsFooter footer = new ClassicsFooter(getActivity());
        footer.setFinishDuration(0);  //加载完成后不停留
        // The ivsign and new-user button images are loaded through Glide; initNewUserCoupon later
        // swaps the button for another drawable once the coupon has been received.
        Glide.with(binding.ivsign).load(R.drawable.sign3).into(binding.ivsign);
        Glide.with(binding.newUserOneClickCoupon).load(R.drawable.new_user_one_click_coupon).into(binding.newUserOneClickCoupon);
        binding.smartRefreshLayout.setRefreshFooter(footer);
        binding.smartRefreshLayout.setHeaderTriggerRate(0.9f); //触发刷新距离，当下拉的高度与Header高度的比率达到后，触发下拉刷新。
        // Two spans match waterfallAdapter, the first adapter installed. initWaterfallStyle and
        // singleLineStyle later swap manager and adapter together.
        StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        binding.recyclerView.setLayoutManager(gridLayoutManager);
        // Queued on the refresh layout so the screen width lookup in getHeightByAspectRatio runs
        // after onCreateView has returned.
        binding.smartRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                scrollH = getHeightByAspectRatio(250);
            }
        });
        binding.tvCity.setText(UIHelper.getCurrentCityName(getThisActivity()));
        // verticalOffset is 0 when the bar is expanded and grows negative as it collapses. With a
        // total scroll range of 600, an offset of -600 shows the floating tab row at full alpha,
        // posts "双击回顶" and sets state 2; -300 posts "首页", drops the row to alpha 0.01 and sets
        // state 1. The label event is posted on every callback, not only when the state changes.
        binding.appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                    binding.categoryTabFloatTab.setVisibility(View.VISIBLE);
                    EventBus.getDefault().post(new ChangeNavigationTextEvent("双击回顶"));
                    binding.categoryTabFloatTab.setAlpha(1);
                    backToTopButtonState= 2;
                } else {
                    EventBus.getDefault().post(new ChangeNavigationTextEvent("首页"));
                    binding.categoryTabFloatTab.setAlpha(0.01f);
                    backToTopButtonState = 1;
                }
                int abs = Math.abs(verticalOffset);
                curOffset = abs;
                // The search box, city text, arrow, status bar and search bar background are set
                // to the same values on every callback, whatever the offset.
                binding.llSearchInput.setBackgroundResource(R.drawable.bg_home_search_box_grey);
                binding.tvCity.setTextColor(getResources().getColor(R.color.black));
                // The floating tab row is VISIBLE only at full collapse. Below it, it is INVISIBLE
                // as well as nearly transparent, so bar touches reach the banner.
                binding.categoryTabFloatTab.setVisibility(abs >= appBarLayout.getTotalScrollRange() ? View.VISIBLE : View.INVISIBLE);
                binding.ivCityArrow.setImageResource(R.drawable.ic_home_page_city_arow_black);
                // Re-applied on each offset change with dark status bar text and a white
                // navigation bar.
                ImmersionBar.with(HomePage.this)
                        .statusBarColorTransformEnable(false)
                        .keyboardEnable(false)
                        .statusBarDarkFont(true)
                        .navigationBarColor(R.color.white)
                        .init();
                // A fraction of 1 keeps white fully opaque, so the bar background stays solid
                // white at every offset.
                binding.llSearchBar.setBackgroundColor(changeAlpha(getResources().getColor(R.color.white), 1));
            }
        });
        // While the floating tab row is not VISIBLE, touches on the bar area are handed to the
        // banner and its result is returned; when the row is VISIBLE the touch is reported as
        // consumed here.
        binding.llBarParent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (binding.categoryTabFloatTab.getVisibility() != View.VISIBLE) {
                    return binding.convenientBanner.dispatchTouchEvent(event);
                } else {
                    return true;
                }
            }
        });
        // A pull-to-refresh restarts paging at 1 and clears isNoMore before reloading; the success
        // callback of requestHomepageData then resets curCategory to the first tab.
        binding.smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                isNoMore = false;
                requestHomepageData();
            }
        });

        binding.smartRefreshLayout.autoRefresh();


        // When the current category is exhausted, a pull closes the load-more state, sets
        // isNextCategory and asks categoryTab to go to the next tab; it sends no request itself.
        // Otherwise it fetches the next page of curCategory.
        binding.smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                if (isNoMore) {
                    binding.smartRefreshLayout.finishLoadMore();
                    isNoMore = false;
                    isNextCategory = true;
                    binding.categoryTab.goToNext();
                } else {
                    fetchActivitiesByCategory();
                }
            }
        });
        binding.recyclerView.setAdapter(waterfallAdapter);
        // Shared by both adapters. It opens the item's detail page with source "home_tab_act" and
        // sends an analytics event with the city id from preferences (default 1), the aid and the
        // ticket type.
        BaseQuickAdapter.OnItemClickListener itemClickListener = new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Unchecked cast: both adapters hold CategoryActivityResponse.DataBean.ListBean
                // items, so the position indexes that list.
                CategoryActivityResponse.DataBean.ListBean listBean = (CategoryActivityResponse.DataBean.ListBean) adapter.getData().get(position);
                int cityidFromSP = PreferenceUtils.getPrefInt(getThisActivity(), "cityid", 1);
                int ticket_type = listBean.getTicket_type();
                switch ("" + ticket_type) {
                    case "50":
                        ticket_type = 50;
                        break;
                    case "51":
                        ticket_type = 51;
                        break;
                    default:
                        ticket_type = listBean.getTicket_type();
                }
                UIHelper.goToActivityDetail(listBean.getAid(), ticket_type + "", getActivity(), "home_tab_act");
                HashMap<String, String> parameMap = new HashMap<>();
                parameMap.put("city_id", cityidFromSP + "");
                parameMap.put("aid", listBean.getAid() + "");
                parameMap.put("ticket_type", ticket_type + "");
                UmEventHelper.umCountEvent("home_tab_act", parameMap, getThisActivity());
            }
        };
        waterfallAdapter.setOnItemClickListener(itemClickListener);
        recSingleLineAdapter.setOnItemClickListener(itemClickListener);
        // The switcher's view factory is installed here, before setData first calls setText on it.
        setTextSwitcher();


        return inflate;
    }

    /**
     * Loads the index data for the city stored in preferences (default 1), sending the user id
     * only when logged in and an empty string otherwise, plus the analytics channel. On failure
     * only the refresh spinner closes and the page keeps what it showed; on success every header
     * section is rebuilt from the response and the first category's products are requested.
     */
    private void requestHomepageData() {
        int cityid = PreferenceUtils.getPrefInt(baseFragmentActivity, "cityid", 1);
        String cui = "";
        if (baseFragmentActivity.isUserLogin()) {
            cui = baseFragmentActivity.getCurrentUID();
        }
        String channel = AnalyticsConfig.getChannel(baseFragmentActivity);
        //请求首页信息
        RetrofitUtil.getFmbApiService().getIndexData(channel, cityid + "", cui).compose(Transformer.switchSchedulers()).subscribe(new BaseObserver<IndexData>() {
            @Override
            public void onError(String errorMsg) {
                binding.smartRefreshLayout.finishRefresh();
            }

            @Override
            public void onSuccess(IndexData newIndexData) {
                // pageMain becomes visible on the first success and stays visible.
                binding.pageMain.setVisibility(View.VISIBLE);
                binding.smartRefreshLayout.finishRefresh();

                // Stored before any section is built, because the init methods and later clicks
                // read mIndexData rather than the parameter.
                mIndexData = newIndexData;
                // Customer-service switches, force-update parsing and the update check only run
                // when activity_recommend is present; handleIndexData applies the same gate.
                if (newIndexData.getActivity_recommend() != null) {
                    // A blank value gives false; otherwise Boolean.valueOf yields true only for
                    // "true" in any letter case, so "TRUE" gives true and "1" gives false.
                    boolean kefu_activityDetail = StringUtil.isnotblank(newIndexData.getKefu_activityDetail()) ? Boolean.valueOf(newIndexData.getKefu_activityDetail()) : false;
                    boolean kefu_myConfig = StringUtil.isnotblank(newIndexData.getKefu_myConfig()) ? Boolean.valueOf(newIndexData.getKefu_myConfig()) : false;
                    boolean kefu_orderDetail = StringUtil.isnotblank(newIndexData.getKefu_orderDetail()) ? Boolean.valueOf(newIndexData.getKefu_orderDetail()) : false;


                    // 客服配置
                    baseFragmentActivity.getApp().initCustomerServiceSwitch(kefu_activityDetail, kefu_myConfig, kefu_orderDetail);

                    //峰值更新需要检查
                    parseUpdate(newIndexData.getUpdate_version_info());

                    //如果接口成功才检查更新版本
                    if (isFirstCheckUpdate) {
                        // parseUpdate has already set RootApp.isForceUpdate by now. The flag
                        // limits the check to the first successful load of this fragment instance,
                        // however many refreshes follow.
                        checkUpdate();
                        isFirstCheckUpdate = false;
                    }
                }

                // The floating button shows only when suspend_recommand exists with a non-blank
                // type; its click reads mIndexData at the moment it is pressed.
                if (newIndexData.getSuspend_recommand() != null && StringUtil.isnotblank(newIndexData.getSuspend_recommand().getType())) {
                    binding.floatBtn.setVisibility(View.VISIBLE);
                    getThisActivity().loadImage(newIndexData.getSuspend_recommand().getImage_path(), binding.floatBtn);
                    binding.floatBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            UIHelper.commonJump(getThisActivity(), mIndexData.getSuspend_recommand().getType(), mIndexData.getSuspend_recommand().getPage_url(),
                                    mIndexData.getSuspend_recommand().getTitle(), mIndexData.getSuspend_recommand().getActivity_id(), mIndexData.getSuspend_recommand().getTicket_type(),
                                    mIndexData.getSuspend_recommand().getArticle_id(), mIndexData.getSuspend_recommand().getTag_list_title(), mIndexData.getSuspend_recommand().getActivity_tag(),
                                    mIndexData.getSuspend_recommand().getPath(), mIndexData.getSuspend_recommand().getAction_name(), null);
                        }
                    });
                } else {
                    binding.floatBtn.setVisibility(View.GONE);
                }
                // The remaining steps read resources and strings through the fragment, which needs
                // it attached; a response arriving after detach stops here, with the floating
                // button already updated.
                if(!isAdded()) {
                    return;
                }
                //加载轮播图
                initBanner(newIndexData.getBanner());
                // The second carousel and its text flipper start turning 2.5 seconds after this
                // call.
                initBanner2(newIndexData.getIndex_recommand());

                // Paging restarts with the first group. Every caller of requestHomepageData sets
                // page to 1 first, so this fetch loads page 1.
                if (newIndexData.getGroup_list_data() != null && newIndexData.getGroup_list_data().size() > 0) {
                    curCategory = newIndexData.getGroup_list_data().get(0);
                    fetchActivitiesByCategory();
                }

                // The cast requires the list from getActivity_type to be an ArrayList at runtime.
                initCategory((ArrayList<Index8Type>) newIndexData.getActivity_type());
                // initAd falls through to initNewUserCoupon only when there is no crossband image,
                // and each branch hides the other view, so the ad and the new-user row do not show
                // together.
                initAd();
                // Builds both tab rows after curCategory was set, so the first tab comes out
                // checked, and marks the last group isLast, which the fetch callback reads to pick
                // the footer text.
                initCategoryTabs(newIndexData.getGroup_list_data());
                initWillOffShelf();
                initNewProduct();
                initRanking();
                handleIndexData(newIndexData);
                initSearchBar();
                // May open a popup for an unseen recommendation; it does nothing unless the
                // pre_location preference is true.
                showWindow();
                // Hot keywords replace the search box's rotating hints only when the list is
                // non-empty; otherwise the previous hints keep rotating.
                if (newIndexData.getHot_keyword_list() != null && newIndexData.getHot_keyword_list().size() > 0) {
                    ArrayList<String> keys = new ArrayList<>();
                    for (IndexData.HotKeywordListBean item : newIndexData.getHot_keyword_list()) {
                        keys.add(item.getKeyword());
                    }
                    initSearchKey(keys);
                }

                // The notification prompt receives the response's flag and day values unchanged.
                UIUtil.notificationPopDialog(baseFragmentActivity, newIndexData.getShowNotificationPopFlag(), newIndexData.getShowNotificationPopFlagDay());

            }
        });
    }
    /**
     * Cleared after the first update check, so checkUpdate runs at most once per fragment
     * instance.
     */
    boolean isFirstCheckUpdate = true;


    /**
     * Offers an update only when the apk url and version are non-blank, the server version is
     * strictly greater and the channel matches apk_channel. The app version loses its "V" prefix
     * and both versions are compared part by part, e.g. "V3.9" gives 3.9 against "3.10".
     */
    private void checkUpdate() {
        // Nothing is offered without index data, an android_apk block or a non-blank apk url.
        if (mIndexData == null) {
            return;
        }
        if (mIndexData.getAndroid_apk() == null) {
            return;
        }
        if (StringUtil.isblank(mIndexData.getAndroid_apk().getApk_url())) {
            return;
        }
        String currentAppVersion = PackageInfoUtil.getVersion(getThisActivity()).replace("V", "");
        UpdateInfo mUpdateInfo = mIndexData.getAndroid_apk();
        // The update version info is attached to the UpdateInfo so the dialog or the download
        // service receives it together with the apk details.
        mUpdateInfo.setUpdateVersionInfo(mIndexData.getUpdate_version_info());
        if (StringUtil.isnotblank(mUpdateInfo.getVersion()) && (StringUtil.compareVersions(mUpdateInfo.getVersion(), currentAppVersion) > 0)
                && AnalyticsConfig.getChannel(getThisActivity()).equals(mUpdateInfo.getApk_channel())) {
            //下载文件已经下载,直接显示对话框
            if (PackageInfoUtil.isDownloadUpdateFile(mUpdateInfo.getApk_md5(), getThisActivity())) {
                UIHelper.updateDialog(mUpdateInfo, getThisActivity(), true);
                return;
            }
            //网络状态为1时直接后台下载，否则弹出更新对话框
            if (getThisActivity().getApp().getNetStatus() == 1) {
                DownLoadService.start(getThisActivity(), mUpdateInfo.getApk_url(), mUpdateInfo.getApk_md5(), mUpdateInfo.getApk_size(), true, mUpdateInfo);
            } else {
                UIHelper.updateDialog(mUpdateInfo, getThisActivity(), true);
            }
        }
    }


    /**
     * Replaces the hint list in place and restarts the display through setData; the list is the
     * same object the rotation runnable and onClick read.
     */
    private void initSearchKey(ArrayList<String> key) {
        mWarningTextList.clear();
        mWarningTextList.addAll(key);
        setData();
    }

    /**
     * All five views route to onClick. This runs after each successful load and simply sets the
     * same listener again.
     */
    private void initSearchBar() {
        binding.llSearchInput.setOnClickListener(this);
        binding.llCity.setOnClickListener(this);
        binding.tvCity.setOnClickListener(this);
        binding.llSign.setOnClickListener(this);
        binding.ivSign.setOnClickListener(this);
    }

    /**
     * 拉取category下面商品
     */
    private void fetchActivitiesByCategory() {
        // Does nothing until requestHomepageData or a tab click has set curCategory.
        if (curCategory == null) {
            return;
        }
        int cityid = PreferenceUtils.getPrefInt(baseFragmentActivity, "cityid", 1);
        String cui = "";
        if (baseFragmentActivity.isUserLogin()) {
            cui = baseFragmentActivity.getCurrentUID();
        }
        // Requests page "page" of curCategory with a page size of 20, the stored city, the user id
        // when logged in, and the last known longitude and latitude.
        RetrofitUtil.getFmbApiService().fetchActivitiesByCategory(cityid + "",
                        cui, curCategory.getId() + "", page + "", "20", RootApp.getRootApp().getLocationLongitude(), RootApp.getRootApp().getLocationLat())
                .compose(Transformer.switchSchedulers()).subscribe(new BaseObserver<CategoryActivityResponse>() {
                    @Override
                    public void onError(String errorMsg) {
                        // page is not advanced on failure, so the next pull asks for the same page
                        // again.
                        binding.smartRefreshLayout.finishLoadMore();
                    }

                    @Override
                    public void onSuccess(CategoryActivityResponse response) {
                        // Stops any fling before the adapter data changes.
                        binding.recyclerView.stopScroll();
                        // The response total is compared with the page just loaded. With a total
                        // of 3, pages 1 and 2 leave auto load-more on with the normal footer; page
                        // 3 turns auto load-more off, sets isNoMore and shows the normal footer
                        // for the last category or the move-to-next-category footer for any other.
                        if (page == response.getData().getTotal()) {
                            binding.smartRefreshLayout.finishLoadMore();
                            binding.smartRefreshLayout.setEnableAutoLoadMore(false);
                            isNoMore = true;
                            if (curCategory.isLast) {
                                footerNormalStyle();
                            } else {
                                footerNextStyle();
                            }
                        } else {
                            binding.smartRefreshLayout.finishLoadMore();
                            binding.smartRefreshLayout.setEnableAutoLoadMore(true);
                            footerNormalStyle();
                        }

                        // Type "1" selects the two-column layout; any other type, null included,
                        // selects the one-column layout. Page 1 clears the chosen adapter's data
                        // before appending; later pages only append.
                        if ("1".equals(response.getData().getType())) {
                            if (page == 1) {
                                waterfallAdapter.getData().clear();
                            }
                            waterfallAdapter.addData(response.getData().getList());
                            // Here the adapter swap follows addData, while the one-column branch
                            // swaps before addData; either way notifyDataSetChanged comes last.
                            initWaterfallStyle();
                            waterfallAdapter.notifyDataSetChanged();
                            // After switching categories by pull, the list scrolls back to its
                            // first item 400 ms later, once the new rows are in place.
                            if (page == 1 && isNextCategory) {
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        binding.recyclerView.smoothScrollToPosition(0);
                                    }
                                }, 400);
                            }
                        } else {
                            singleLineStyle();
                            if (page == 1) {
                                recSingleLineAdapter.getData().clear();
                            }
                            recSingleLineAdapter.addData(response.getData().getList());
                            if (page == 1 && isNextCategory) {
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        binding.recyclerView.smoothScrollToPosition(0);
                                    }
                                }, 400);

                            }
                            recSingleLineAdapter.notifyDataSetChanged();
                        }

                        // page is advanced only here, after a successful response, and
                        // isNextCategory is consumed by this first page.
                        ++page;
                        isNextCategory = false;
                    }
                });
    }

    /**
     * Writes the four static prompt texts on ClassicsFooter with plain load-more wording and an
     * empty finish text; footerNextStyle writes the same four fields with wording about moving to
     * the next category.
     */
    private void footerNormalStyle() {
        ClassicsFooter.REFRESH_FOOTER_PULLING = "上拉加载更多";
        ClassicsFooter.REFRESH_FOOTER_RELEASE = "释放立即加载";
        ClassicsFooter.REFRESH_FOOTER_LOADING = "正在加载";
        ClassicsFooter.REFRESH_FOOTER_FINISH = "";
    }

    /**
     * Used when the current category has run out but is not the last one, so the prompts announce
     * a switch to the next category.
     */
    private void footerNextStyle() {
        ClassicsFooter.REFRESH_FOOTER_PULLING = "继续上拉，切换到下一栏目";
        ClassicsFooter.REFRESH_FOOTER_RELEASE = "释放切换到下一栏目";
        ClassicsFooter.REFRESH_FOOTER_LOADING = "正在切换到下一栏目";
        ClassicsFooter.REFRESH_FOOTER_FINISH = "";
    }


    /**
     * Switches only when the list does not already show waterfallAdapter, building a fresh
     * two-column manager each time; otherwise layout and scroll state are left alone.
     */
    private void initWaterfallStyle() {
        if (!(binding.recyclerView.getAdapter() instanceof RecommendedProductWaterfallAdapter)) {
            StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
            binding.recyclerView.setLayoutManager(gridLayoutManager);
            binding.recyclerView.setAdapter(waterfallAdapter);
        }

    }

    /**
     * Mirror of initWaterfallStyle for the one-column adapter with a vertical LinearLayoutManager.
     */
    private void singleLineStyle() {
        if (!(binding.recyclerView.getAdapter() instanceof RecommendedProductSingleLineStyleAdapter)) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getThisActivity());
            binding.recyclerView.setLayoutManager(linearLayoutManager);
            binding.recyclerView.setAdapter(recSingleLineAdapter);
        }

    }

    /**
     * Sets RootApp.isForceUpdate from a "#"-separated version list where a trailing F, in either
     * case, marks a forced update. Taking NOWAPIVERSION as 3.9, "3.8#3.9f" turns the second entry
     * into "3.9F", which matches 3.9 plus F and sets true; "3.9#3.8F" matches the plain 3.9 and
     * sets false. With no match, or no update info, the flag keeps its previous value.
     */
    private void parseUpdate(UpdateVersionInfo updateVersionInfo) {
        if (updateVersionInfo == null) {
            return;
        }
        if (updateVersionInfo.getUpdate_version() == null) {
            return;
        }
        String[] versions = updateVersionInfo.getUpdate_version().split("#");
        String matchVersion = null;
        for (int i = 0, len = versions.length; i < len; i++) {
            String version = versions[i].replace("f", "F");
            if (version.contains("F")) {
                if ((RootApp.NOWAPIVERSION + "F").equals(version)) {
                    matchVersion = version;
                    break;
                }
            } else {
                if (RootApp.NOWAPIVERSION.equals(version)) {
                    matchVersion = version;
                    break;
                }
            }
        }
        if (matchVersion == null) {
            return;
        }
        if (matchVersion.contains("F")) {
            RootApp.isForceUpdate = true;
        } else {
            RootApp.isForceUpdate = false;
        }

    }

    /**
     * 处理支付配置和消息数
     *
     * @param newIndexData
     */
    public void handleIndexData(IndexData newIndexData) {
        // Pay setup runs only when pay_channel is present. The red-dot event is posted on every
        // qualifying load, true or false, so the dot also clears once the message count drops to
        // 0.
        if (newIndexData == null) {
            return;
        }
        if (newIndexData.getActivity_recommend() == null) {
            return;
        }
        if (newIndexData.getPay_channel() != null) {
            newIndexData.getPay_channel().initPayInfo(baseFragmentActivity);
        }

        if (newIndexData.getHave_new_message() > 0) {
            EventBus.getDefault().post(new ShowRedDotEvent(true));
        } else {
            EventBus.getDefault().post(new ShowRedDotEvent(false));
        }
    }

    /**
     * Returns the activity captured in onAttach; null before attachment.
     */
    private BaseActivity getThisActivity() {
        return baseFragmentActivity;
    }


    /**
     * Scales only the alpha channel and truncates: white 0xFFFFFFFF with 0.5 gives alpha 127, so
     * 0x7FFFFFFF, with red, green and blue unchanged.
     */
    public int changeAlpha(int color, float fraction) {
        int alpha = (int) (Color.alpha(color) * fraction);
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        return Color.argb(alpha, red, green, blue);

    }


    /**
     * Banner list from the last initBanner call; the click handler indexes it by page position.
     */
    private List<IndexBanner> banners;

    /**
     * @param bannerdata
     */
    protected void initBanner(final List<IndexBanner> bannerdata) {
        ConvenientBanner banner = binding.convenientBanner;
        // 380 is multiplied by screen width over 750; on a 1080-pixel screen the banner is 547
        // pixels tall.
        banner.getLayoutParams().height = getHeightByAspectRatio(380);
        banners = bannerdata;
        ArrayList<String> images = new ArrayList<String>();
        for (IndexBanner item : bannerdata) {
            images.add(item.getBanner());
        }
        int k = images.size();
        // Caps the pages at 10: 12 banners give 10 pages, 4 give 4. Pages come from the start of
        // the list, so a page position also indexes banners in the click handler.
        if (images.size() >= 10) {
            k = 10;
        } else {
            k = images.size();
        }
        List<String> cover = new ArrayList<String>();
        for (int i = 0; i < k; i++) {
            cover.add(images.get(i));
        }
        // The indicator gets the capped page count and follows onPageSelected.
        binding.bannerIndicator.initIndicator(cover.size());
        banner.setPages(new CBViewHolderCreator() {
            @Override
            public Holder createHolder(View itemView) {
                // Each page holder receives the full banner list but only displays the URL passed
                // to updateUI.
                return new NetworkImageHolderView(getThisActivity(), bannerdata, itemView);
            }

            @Override
            public int getLayoutId() {
                return R.layout.item_banner_image;
            }
        }, cover).setOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            }

            @Override
            public void onPageSelected(int index) {
                binding.bannerIndicator.selected(index);
            }
        }).setOnItemClickListener(new com.bigkoo.convenientbanner.listener.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // When an event is sent, its map carries aid, ticket_type, url and new_id; the
                // branch taken fills the ones that apply and leaves the rest as empty strings.
                String event_id = UmEventHelper.EVENT_ID_HOME_BANNER_CLICKED;
                BaseActivity baseActivity = getThisActivity();
                String aid = "";
                String ticket_type = "";
                String url = "";
                String new_id = "";
                IndexBanner indexbanner = banners.get(position);
                // Type "2" opens a web page. The CPS value depends on the path: one containing
                // /child_news/index/ followed by digits and a slash derives it from the article
                // id, one containing /subject/ derives it from the name, and any other leaves it
                // empty before addParentCps adds the banner event id.
                if (StringUtil.isnotblank(indexbanner.getType()) && indexbanner.getType().equals("2")) {
                    String pageurl = StringUtil.isblank(indexbanner.getPageurl()) ? "" : indexbanner.getPageurl();
                    // "from=android" joins the url's query with "&", or starts one with "?".
                    pageurl = pageurl + (pageurl.contains("?") ? "&" : "?") + "from=android";
                    // 获取CPS字段
                    String artID = "";
                    String cpsField = "";
                    Pattern pattern1 = Pattern.compile("/child_news/index/\\d+/"); //正则
                    Pattern pattern2 = Pattern.compile("/subject/[^\\?]+");
                    Matcher matcher1 = pattern1.matcher(pageurl);
                    Matcher matcher2 = pattern2.matcher(pageurl);
                    if (matcher1.find()) {
                        artID = StringUtil.getArtIDFormUrl(pageurl);
                        cpsField = CPSUtils.getCPSTypeSubNews(artID);
                    } else if (matcher2.find()) {
                        String recName = StringUtil.getRecName(pageurl);
                        cpsField = CPSUtils.getCPSTypeSubTitle(recName);
                    }
                    cpsField = CPSUtils.addParentCps(event_id, cpsField);
                    url = pageurl;
                    // goToBrowse receives the decorated url to load and the original page url
                    // separately.
                    UIHelper.goToBrowse(baseActivity, indexbanner.getTitle(), pageurl, true, true, true, indexbanner.getPageurl(), cpsField);
                } else if (StringUtil.isnotblank(indexbanner.getType()) && indexbanner.getType().equals("3")) {
                    Intent intent1 = new Intent(baseActivity, ArticleDetailActivity.class);
                    intent1.putExtra("news_id", indexbanner.getNews_id());
                    CPSUtils.setCPSPar(intent1, event_id);
                    baseActivity.startActivity(intent1);
                    new_id = indexbanner.getNews_id();
                } else if ("60".equals(indexbanner.getType())) {
                    UIHelper.startMiNiProgra(baseActivity, indexbanner.getPath());
                } else {
                    // Any other type needs a banner_id; without one a toast asks for a newer
                    // client and no analytics event is sent.
                    if (StringUtil.isblank(indexbanner.getBanner_id())) {
                        UIHelper.toast(baseActivity, "不支持的跳转类型，请升级客户端！");
                        return;
                    }
                    UIHelper.goToActivityDetail(indexbanner.getBanner_id(), indexbanner.getTicket_type(), baseActivity, event_id);
                    aid = indexbanner.getBanner_id();
                    ticket_type = indexbanner.getTicket_type();
                }
                HashMap<String, String> map = UmEventHelper.getParWithCityID("" + baseActivity.queryCityID());
                map.put("type", indexbanner.getType());
                map.put("aid", aid);
                map.put("ticket_type", ticket_type);
                map.put("url", url);
                map.put("new_id", new_id);
                // banner_index is 1-based: the first page reports 1.
                map.put("banner_index", position+1+"");
                UmEventHelper.umCountEvent(event_id, map, baseActivity);
            }
        });
        // Auto-turns every 5 seconds.
        banner.startTurning(5000);
    }

    protected void initBanner2(final List<IndexRecommand> bannerdata) {
        ConvenientBanner banner = binding.banner2;
        // Sizes the product info container, not the carousel itself, to 474 scaled by screen
        // width; on a 1080-pixel screen that is 682.
        binding.llProductInfo.getLayoutParams().height = getHeightByAspectRatio(474);
        ArrayList<String> images = new ArrayList<>();
        for (IndexRecommand item : bannerdata) {
            images.add(item.getImage_path());
        }
        // Unlike initBanner, every image becomes a page, with no cap.
        int k = images.size();
        List<String> cover = new ArrayList<String>();
        for (int i = 0; i < k; i++) {
            cover.add(images.get(i));
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                banner.startTurning(5000);
                binding.viewFlipper.startFlipping();
            }
        }, 2500);
        binding.bannerIndicator2.initIndicator(cover.size());
        banner.setPages(new CBViewHolderCreator() {
            @Override
            public Holder createHolder(View itemView) {
                return new Banner2HolderView(getThisActivity(), itemView);
            }

            @Override
            public int getLayoutId() {
                return R.layout.item_banner_image1;
            }
        }, cover).setOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            }

            @Override
            public void onPageSelected(int index) {
                binding.bannerIndicator2.selected(index);
            }
        }).setOnItemClickListener(new com.bigkoo.convenientbanner.listener.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Reads the item from mIndexData at click time instead of the bannerdata
                // parameter, so it uses whichever response is current.
                IndexRecommand recommand = mIndexData.getIndex_recommand().get(position);
                // The analytics "type" sent differs from the item type: "1" reports 2, "3" reports
                // 1 and "2" reports 3, while 4, 5, 6 and 60 report themselves. The CPS parent is
                // HOME_REC_POSITION, an underscore and the 1-based position, so the first page
                // gives "..._1".
                boolean flag = recommand.getType().equals("1");
                String cps = "";
                if (flag) { //点击进入内链

                    String url = recommand.getPage_url();
                    // Type "1" pages get "&from=android" appended and then the same /child_news/
                    // or /subject/ CPS lookup as the first carousel.
                    url = url + "&from=android";
                    Pattern pattern1 = Pattern.compile("/child_news/index/\\d+/"); //正则
                    Pattern pattern2 = Pattern.compile("/subject/[^\\?]+");

                    Matcher matcher1 = pattern1.matcher(url);
                    Matcher matcher2 = pattern2.matcher(url);
                    if (matcher1.find()) {
                        String artID = StringUtil.getArtIDFormUrl(url);
                        cps = CPSUtils.getCPSTypeSubNews(artID);
                    } else if (matcher2.find()) {
                        String recName = StringUtil.getRecName(url);
                        cps = CPSUtils.getCPSTypeSubTitle(recName);
                    }
                    cps =  CPSUtils.addParentCps(UmEventHelper.HOME_REC_POSITION + "_" + (position + 1), cps);
                    UIHelper.goToBrowse(getThisActivity(), recommand.getTitle(), url, true, true, true, recommand.getPage_url(), cps);

                    HashMap<String, String> parMap = new HashMap<>();
                    parMap.put("type", "2");
                    parMap.put("url", url);
                    recPositionEventCount(position, parMap);
                } else if ("3".equals(recommand.getType())) {
                    UIHelper.goToActivityDetail(recommand.getActivity_id(), recommand.getTicket_type(), getThisActivity(), UmEventHelper.HOME_REC_POSITION + "_" + (position + 1));
                    String aid = recommand.getActivity_id();
                    HashMap<String, String> parMap = new HashMap<>();
                    parMap.put("type", "1");
                    parMap.put("aid", aid);
                    parMap.put("ticket_type", recommand.getTicket_type());
                    recPositionEventCount(position, parMap);

                } else if ("4".equals(recommand.getType())) {
                    HashMap<String, String> parMap = new HashMap<>();
                    parMap.put("type", "4");
                    recPositionEventCount(position, parMap);

                    UIHelper.startActivity(getThisActivity(), FreeActivityListActivity.class);
                } else if ("2".equals(recommand.getType())) {
                    Intent intent1 = new Intent(getThisActivity(), ArticleDetailActivity.class);
                    intent1.putExtra("news_id", recommand.getArticle_id());
                    CPSUtils.setCPSPar(intent1, UmEventHelper.HOME_REC_POSITION + "_" + (position + 1));
                    startActivity(intent1);

                    String aid = recommand.getActivity_id();
                    HashMap<String, String> map = new HashMap<>();
                    map.put("type", "3");
                    map.put("new_id", aid);
                    recPositionEventCount(position, map);
                } else if ("5".equals(recommand.getType())) {
                    String tag_list_title = recommand.getTag_list_title();
                    String tag = recommand.getActivity_tag();
                    // Type "5" needs both tag and list title; if either is blank the click does
                    // nothing, analytics included.
                    if (!StringUtil.isnotblank(tag) || !StringUtil.isnotblank(tag_list_title)) {
                        return;
                    }
                    HashMap<String, String> map = new HashMap<>();
                    map.put("type", "5");
                    map.put("tag", tag);
                    map.put("tag_list_title", tag_list_title);
                    map.put("city_id", getThisActivity().queryCityID() + "");
                    recPositionEventCount(position, map);
                    toTagList(tag, tag_list_title);
                } else if ("6".equals(recommand.getType())) {
                    // Type "6" opens the coupon page for action name "wenhui" and a group-buying
                    // list for any other action name.
                    if ("wenhui".equals(recommand.getAction_name())) {
                        GetWenHuiCouponActivity.start(getThisActivity());
                    } else {
                        GroupBuyingActivityListActivity.start(getThisActivity(), recommand.getAction_name(), recommand.getTag_list_title());
                    }
                    HashMap<String, String> map = new HashMap<>();
                    map.put("type", "6");
                    map.put("actionName", recommand.getAction_name());
                    recPositionEventCount(position, map);
                } else if ("60".equals(recommand.getType())) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("type", recommand.getType());
                    map.put("path", recommand.getPath());
                    recPositionEventCount(position, map);
                    UIHelper.startMiNiProgra(getThisActivity(), recommand.getPath());
                } else {
                    UIHelper.toast(getThisActivity(), "不支持的跳转类型，请升级客户端！");
                }
            }
        });
    }

    /**
     * 封装友盟事件，供推荐位点击事件统计
     *
     * @param position
     * @param map
     */
    public void recPositionEventCount(int position, HashMap<String, String> map) {
        // Adds city_id and the 1-based index to the caller's map, overwriting those keys if
        // present, then sends it under HOME_REC_POSITION.
        int cityid = getThisActivity().queryCityID();
        map.put("city_id", cityid + "");
        map.put("index", (position + 1) + "");
        UmEventHelper.umCountEvent(UmEventHelper.HOME_REC_POSITION, map, getThisActivity());
    }

    /**
     * Returns widthPixels × aspectRatio / 750, truncated: on a 1080-pixel-wide screen 250 gives
     * 360 and 380 gives 547. It needs the activity, so it only works once attached.
     */
    private int getHeightByAspectRatio(float aspectRatio) {
        DisplayMetrics metric = new DisplayMetrics();
        getThisActivity().getWindowManager().getDefaultDisplay().getMetrics(metric);
        return (int) (aspectRatio / 750f * metric.widthPixels);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llSign:
            case R.id.ivSign://签到
                // Sign-in needs a logged-in user; otherwise the one-key login screen opens with no
                // extras.
                if (!baseFragmentActivity.isUserLogin()) {
                    startLogin();
                } else {
                    UmEventHelper.umCountEventWithCityID("v37_home_signin", "" + getThisActivity().queryCityID(), getThisActivity());
                    SignInActivity.start(getThisActivity());
                }
                break;
            case R.id.llCity:
            case R.id.tvCity:
                Intent intent = new Intent(getThisActivity(), CityChooseActivity.class);
                // Started from the host activity, so the result for request code 300 goes to the
                // activity's onActivityResult, not this fragment's.
                getThisActivity().startActivityForResult(intent, 300);
                break;
            case R.id.llSearchInput:
                Intent searchIntent = new Intent(getThisActivity(), SearchActivity.class);
                // The hot-sale list is posted sticky before SearchActivity starts, so the new
                // screen can still pick it up after it registers.
                EventBus.getDefault().postSticky(new HotSellListEvent(mIndexData.getHote_sale_list()));
                // The default keyword is the hint at index modulo the list size; if the list
                // shrank from three hints to two while index is 2, 2 % 2 = 0 passes the first
                // hint.
                if (mWarningTextList.size() != 0)
                    searchIntent.putExtra("defaultSearchKeywords", mWarningTextList.get(index % mWarningTextList.size()));
                getThisActivity().startActivity(searchIntent);
                UmEventHelper.umCountEventHomeSearch(getThisActivity(), getThisActivity().queryCityID() + "");
                break;
        }
    }

    /**
     * Opens the login screen without the extra that login() adds.
     */
    private void startLogin() {
        startActivity(new Intent(getThisActivity(), OneKeyLoginActivity.class));
    }


    /**
     * A crossband item with an image path is stored in RootApp.crossband_recommand, hides the
     * new-user row and shows the ad with a click that jumps with source "home_promotion". Without
     * one the static is cleared, the ad hidden and the new-user coupon row considered instead.
     */
    private void initAd() {
        if (mIndexData != null && mIndexData.getCrossband_recommand() != null && mIndexData.getCrossband_recommand().getImage_path() != null) {
            RootApp.crossband_recommand = mIndexData.getCrossband_recommand();
            binding.llNewUser.setVisibility(View.GONE);
            binding.ivAd.setVisibility(View.VISIBLE);
            getThisActivity().loadImage(mIndexData.getCrossband_recommand().getImage_path(), binding.ivAd);
            binding.ivAd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UIHelper.commonJump(getThisActivity(), mIndexData.getCrossband_recommand().getType(), mIndexData.getCrossband_recommand().getPage_url(), mIndexData.getCrossband_recommand().getTitle(),
                            mIndexData.getCrossband_recommand().getActivity_id(), mIndexData.getCrossband_recommand().getTicket_type(), mIndexData.getCrossband_recommand().getArticle_id(),
                            mIndexData.getCrossband_recommand().getTag_list_title(), mIndexData.getCrossband_recommand().getActivity_tag(), mIndexData.getCrossband_recommand().getPath(),
                            mIndexData.getCrossband_recommand().getAction_name(), "home_promotion");
                }
            });
        } else {
            RootApp.crossband_recommand = null;
            binding.ivAd.setVisibility(View.GONE);
            initNewUserCoupon();
        }

    }

    private void initWillOffShelf() {
        // With an empty list this returns before cancelling, so the previous card contents and
        // timer stay as they were.
        if (mIndexData.getComeing_to_over_list() == null || mIndexData.getComeing_to_over_list().size() == 0) {
            return;
        }
        // The previous countdown is cancelled before a new one may be started on this field.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        // Only the first item of comeing_to_over_list is shown.
        IndexData.ComeingToOverListBean item = mIndexData.getComeing_to_over_list().get(0);
        binding.tvWillOfflineTitle.setText(item.getTitle());
        Glide.with(binding.ivWillOffShelfImg).load(item.getBanner()).into(binding.ivWillOffShelfImg);
        binding.tvWillOfflinePrice.setText("￥" + item.getMin_goods_price());
        UIUtil.isGreaterThanZero(item.getMin_goods_price(), item.getMin_market_price(), binding.tvWillOfflineMktPrice);
        // Adds strike-through to the market price while keeping its other paint flags.
        binding.tvWillOfflineMktPrice.setPaintFlags(binding.tvWillOfflineMktPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        if (StringUtil.isnotblank(item.getDiscount()) && !"0.0".equals(item.getDiscount())) {
            binding.tvWillOffLineDiscount.setText(item.getDiscount() + "折");
            binding.tvWillOffLineDiscount.setVisibility(View.VISIBLE);
        } else {
            binding.tvWillOffLineDiscount.setVisibility(View.GONE);
        }
        // over_time is in seconds. The countdown runs only for a positive value under 10 days:
        // 90000 gives l = 1 and a 90,000,000 ms timer ticking each second, while 864000 gives l =
        // 10 and hides the label. A blank value also hides it.
        if (StringUtil.isnotblank(item.getOver_time())) {
            Long a = Long.parseLong(item.getOver_time());
            long l = a / 86400;
            if (a > 0 && l < 10) {
                binding.tvOfflineCountdown.setVisibility(View.VISIBLE);
                countDownTimer = new CountDownTimer(a * 1000, 1000) {
                    @Override
                    public void onTick(long l) {
                        binding.tvOfflineCountdown.setText("距离结束: " + StringUtil.formatMillisecondsToDays(l));
                    }

                    @Override
                    public void onFinish() {
                        // When the countdown ends the whole home page is requested again from page
                        // 1.
                        page = 1;
                        requestHomepageData();

                    }
                }.start();
            } else {
                binding.tvOfflineCountdown.setVisibility(View.INVISIBLE);
            }
        } else {
            binding.tvOfflineCountdown.setVisibility(View.INVISIBLE);
        }
        // 即将下架监听
        binding.ivWillOffShelfImg.setOnClickListener(new View.OnClickListener() {
            // Shares the list page itself with the 100 image by default; when a separate share url
            // exists, that url and the 500 image are used instead.
            @Override
            public void onClick(View v) {
                UmEventHelper.umCountEventWithCityID("home_coming_down", "" + getThisActivity().queryCityID(), getThisActivity());
                String over_url = mIndexData.getComeing_to_over_url();
                String over_share_url = mIndexData.getComeing_to_over_share_img_url_100();
                String over_500_share_url = over_url;
                if (StringUtil.isnotblank(mIndexData.getShare_comeing_to_over_url())) {
                    over_500_share_url = mIndexData.getShare_comeing_to_over_url();
                    over_share_url = mIndexData.getComeing_to_over_share_img_url_500();
                }
                UIHelper.goToBrowseShowShare(getThisActivity(), "即将下架", over_url, over_share_url,
                        "乐游家-即将下架产品", "根据近7日销量、成交额等数据每日更新，限时特价，抢到就是赚到...", over_500_share_url, "home_coming_down");
            }
        });
    }

    private void initNewUserCoupon() {
        // The row shows only when coupon data exists and marks a new user; otherwise it is hidden
        // and no timer or listener is set.
        if (mIndexData.getNew_user_coupon() == null || !mIndexData.getNew_user_coupon().isIs_new_user()) {
            binding.llNewUser.setVisibility(View.GONE);
            return;
        }
        binding.llNewUser.setVisibility(View.VISIBLE);
        String use_time = mIndexData.getNew_user_coupon().getCoupon_use_time();
        String userNum = mIndexData.getNew_user_coupon().getShow_coupon_num() + "万人已领取";
        boolean isReceive = mIndexData.getNew_user_coupon().isIs_receive();
        String url = mIndexData.getNew_user_coupon().getUrl();
        String money = mIndexData.getNew_user_coupon().getCoupon_money();
        int newUserPage = 1;
        int isApp = 1;
        // Appends newUserPage=1 and isApp=1 as a new query or onto the existing one: "/new"
        // becomes "/new?newUserPage=1&isApp=1", and "/new?a=1" becomes
        // "/new?a=1&newUserPage=1&isApp=1".
        if (url.contains("?")) {
            url += "&newUserPage=" + newUserPage + "&isApp=" + isApp;
        } else {
            url += "?newUserPage=" + newUserPage + "&isApp=" + isApp;
        }
        // For a user who has already received the coupon the button switches to another drawable;
        // the URL and the timer are unaffected.
        if (isReceive) {
            Glide.with(binding.newUserOneClickCoupon).load(R.drawable.use_now).into(binding.newUserOneClickCoupon);
        }
        binding.claimedUserCount.setText(userNum);
        // use_time is in seconds; the countdown runs for a * 1000 ms whenever it is 0 or more.
        Long a = Long.parseLong(use_time);
        binding.newUserCouponPrice.setText(money);

        if (newUserTimer != null) {
            newUserTimer.cancel();
        }
        // Each tick splits the remaining time with StringUtil.getTimeInfo, read here as day, hour,
        // minute and second at indexes 0 to 3; the day cell is hidden when the day part is blank
        // or "0".
        if (a >= 0) {
            binding.tvOfflineCountdown.setVisibility(View.VISIBLE);
            newUserTimer = new CountDownTimer(a * 1000, 1000) {
                @Override
                public void onTick(long l) {
                    ArrayList<String> timeInfo = StringUtil.getTimeInfo(l);
                    binding.tvHour.setText(timeInfo.get(1));
                    binding.tvM.setText(timeInfo.get(2));
                    binding.tvS.setText(timeInfo.get(3));
                    if (StringUtil.isnotblank(timeInfo.get(0)) && !"0".equals(timeInfo.get(0))) {
                        binding.llDay.setVisibility(View.VISIBLE);
                        binding.tvDay.setText(timeInfo.get(0));
                    } else {
                        binding.llDay.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFinish() {
                    page = 1;
                    requestHomepageData();

                }
            }.start();
        }
        // Copied into a local that is not reassigned so the anonymous listener can capture it.
        String finalUrl1 = url;
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logged-out users go to login with the extra set in login(); logged-in users open
                // the new-user page, and isNeedRefresh makes the home page reload when it is shown
                // again.
                if (!getThisActivity().isUserLogin()) {
                    login();
                } else {
                    UmEventHelper.umCountEventWithCityID("home_new_user", "" + getThisActivity().queryCityID(), getThisActivity());
                    isNeedRefresh = true;
                    UIHelper.goToNewUser(getThisActivity(), "新人专享", finalUrl1, "home_new_user");
                }
            }
        };
        binding.newUserOneClickCoupon.setOnClickListener(onClickListener);
        binding.llNewUser.setOnClickListener(onClickListener);
    }

    /**
     * Same login screen as startLogin, plus the myhomeNoLinFragmentAction extra with value 101.
     */
    private void login() {
        Intent intent = new Intent(getThisActivity(), OneKeyLoginActivity.class);
        intent.putExtra("myhomeNoLinFragmentAction", 101);
        startActivity(intent);
    }

    private void initNewProduct() {
        // Same card layout as initWillOffShelf for the first comeing_to_start_list item, without a
        // countdown; an empty list leaves the card untouched.
        if (mIndexData.getComeing_to_start_list() == null || mIndexData.getComeing_to_start_list().size() == 0) {
            return;
        }
        IndexData.ComeingToStartListBean item = mIndexData.getComeing_to_start_list().get(0);
        binding.tvNewProductTitle.setText(item.getTitle());
        Glide.with(binding.ivNewProductImg).load(item.getBanner()).into(binding.ivNewProductImg);
        binding.tvNewProductPrice.setText("￥" + item.getMin_goods_price());
        UIUtil.isGreaterThanZero(item.getMin_goods_price(), item.getMin_market_price(), binding.tvNewProductMktPrice);
        binding.tvNewProductMktPrice.setPaintFlags(binding.tvNewProductMktPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        if (StringUtil.isnotblank(item.getDiscount()) && !"0.0".equals(item.getDiscount())) {
            binding.tvNewProductDiscount.setText(item.getDiscount() + "折");
            binding.tvNewProductDiscount.setVisibility(View.VISIBLE);
        } else {
            binding.tvNewProductDiscount.setVisibility(View.GONE);
        }
        // 新品抢购监听
        binding.ivNewProductImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Share urls follow the off-shelf card's rule: the list url and 100 image by
                // default, the separate share url and 500 image when one exists.
                UmEventHelper.umCountEventWithCityID("home_pre_sell", "" + getThisActivity().queryCityID(), getThisActivity());
                String start_url = mIndexData.getComeing_to_start_url();
                String start_share_url = mIndexData.getComeing_to_start_share_img_url_100();
                String start_500_share_url = start_url;
                if (StringUtil.isnotblank(mIndexData.getShare_comeing_to_start_url())) {
                    start_500_share_url = mIndexData.getShare_comeing_to_start_url();
                    start_share_url = mIndexData.getComeing_to_start_share_img_url_500();
                }
                UIHelper.goToBrowseShowShare(getThisActivity(), "新品抢购", start_url, start_share_url,
                        "乐游家-新品抢购产品", "根据近7日销量、成交额等数据每日更新，爆款新品，准时蹲抢", start_500_share_url, "home_pre_sell");
            }
        });
    }

    private void initRanking() {
        // Rebuilds the ranking tabs from hote_sale_list, selecting the first and showing its
        // products; an empty list returns early and leaves the old tabs.
        if (mIndexData.getHote_sale_list() == null || mIndexData.getHote_sale_list().size() == 0) {
            return;
        }

        // 热卖排行榜按钮监听
        View.OnClickListener rankingBtnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restyles the previous tab as unselected before the clicked one becomes current,
                // so only one tab looks selected.
                rankingBtnUnSelected((TextView) curTvRankingBtn);
                curTvRankingBtn = v;
                IndexData.HoteSaleListBean hoteSaleListBean = (IndexData.HoteSaleListBean) v.getTag();
                initRankingProducts(hoteSaleListBean);
                rankingBtnSelected((TextView) v);

                // 热卖排行TAB点击量统计
                HashMap<String, String> parameMap = new HashMap<>();
                parameMap.put("cate_name", hoteSaleListBean.getCate_name());
                parameMap.put("cityId", getThisActivity().queryCityID() + "");
                UmEventHelper.umCountEvent("home_hot_sale_tab", parameMap, getThisActivity());
            }
        };

        // Old tabs are removed first, since this runs on every successful load.
        binding.llRankingBtn.removeAllViews();
        for (int i = 0; i < mIndexData.getHote_sale_list().size(); i++) {
            IndexData.HoteSaleListBean hoteSaleListBean = mIndexData.getHote_sale_list().get(i);
            View rankingBtnInflater = View.inflate(getThisActivity(), R.layout.item_home_page_ranking_btn, null);
            TextView tvRanking = (TextView) rankingBtnInflater.findViewById(R.id.tvRanking);
            tvRanking.setText(hoteSaleListBean.getCate_name());
            tvRanking.setTag(hoteSaleListBean);
            tvRanking.setOnClickListener(rankingBtnClickListener);
            binding.llRankingBtn.addView(rankingBtnInflater);

            // The first tab starts selected and its products fill the top slots.
            if (i == 0) {
                rankingBtnSelected(tvRanking);
                curTvRankingBtn = tvRanking;
                binding.llRankingMore.setTag(hoteSaleListBean);
                initRankingProducts(hoteSaleListBean);
            }
        }

        binding.llRankingMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the tab currently selected, not the bean tagged on this row when it was
                // built.
                IndexData.HoteSaleListBean hoteSaleListBean = (IndexData.HoteSaleListBean) curTvRankingBtn.getTag();
                String hot_sale_url = hoteSaleListBean.getUrl();
                String hote_sale_share_img_url_100 = mIndexData.getHote_sale_share_img_url_100();
                String hot_sale_500_share_url = hot_sale_url;
                if (StringUtil.isnotblank(mIndexData.getShare_hote_sale_url())) {
                    // The share url is share_hote_sale_url, "?", then the digits after active= in
                    // the tab url; for a tab url ending in "active=12" the suffix is "?12".
                    hot_sale_500_share_url = mIndexData.getShare_hote_sale_url() + "?" + extractParameterValue(hoteSaleListBean.getUrl(), "active");
                    hote_sale_share_img_url_100 = mIndexData.getHote_sale_share_img_url_500();
                }
                // This event is sent without parameters.
                UmEventHelper.umCountEvent("home_hot_sale", null, getThisActivity());
                UIHelper.goToBrowseShowShare(getThisActivity(), "热卖排行榜", hot_sale_url, hote_sale_share_img_url_100,
                        "乐游家热卖排行榜", "根据近7日销量、成交额等数据每日更新，海量用户的选择，闭眼..", hot_sale_500_share_url);
            }
        });


    }

    /**
     * Returns the digits after the first "<name>=" in text, or null when there is none:
     * "x?active=12&b=3" with "active" gives "12", and "active=abc" gives null. The name is
     * inserted into the regex unescaped.
     */
    public static String extractParameterValue(String text, String parameterName) {
        // 构造正则表达式
        String regex = parameterName + "=(\\d+)";

        // 创建 Pattern 对象
        Pattern pattern = Pattern.compile(regex);

        // 匹配输入字符串
        Matcher matcher = pattern.matcher(text);

        // 查找匹配项
        if (matcher.find()) {
            return matcher.group(1);
        } else {
            // 未找到参数值
            return null;
        }
    }

    /**
     * Fills up to three top slots from the bean's aid_list: 3 or more entries show three, 2 and 1
     * show that many, and 0 hides every slot and the "more" row. Unused slots become INVISIBLE
     * rather than GONE, so the row keeps its layout.
     */
    private void initRankingProducts(IndexData.HoteSaleListBean hoteSaleListBean) {
        // 热卖产品点击事件
        View.OnClickListener rankingProductClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener reads the currently selected tab, so every slot reports that tab's
                // category and url.
                IndexData.HoteSaleListBean hoteSaleListBean = (IndexData.HoteSaleListBean) curTvRankingBtn.getTag();
                // 热卖产品点击事件统计
                HashMap<String, String> parameMap = new HashMap<>();
                parameMap.put("cate_name", hoteSaleListBean.getCate_name());
                UmEventHelper.umCountEvent("home_hot_sale", parameMap, getThisActivity());

                String hot_sale_url = hoteSaleListBean.getUrl();

                String hote_sale_share_img_url_100 = mIndexData.getHote_sale_share_img_url_100();
                String hot_sale_500_share_url = hot_sale_url;
                if (StringUtil.isnotblank(mIndexData.getShare_hote_sale_url())) {
                    hot_sale_500_share_url = mIndexData.getShare_hote_sale_url() + "?" + extractParameterValue(hoteSaleListBean.getUrl(), "active");
                    hote_sale_share_img_url_100 = mIndexData.getHote_sale_share_img_url_500();
                }

                UIHelper.goToBrowseShowShare(getThisActivity(), "热卖排行榜", hot_sale_url, hote_sale_share_img_url_100,
                        "乐游家热卖排行榜", "根据近7日销量、成交额等数据每日更新，海量用户的选择，闭眼..", hot_sale_500_share_url, "home_hot_sale");
            }
        };

        binding.rlTop1.setOnClickListener(rankingProductClickListener);
        binding.rlTop2.setOnClickListener(rankingProductClickListener);
        binding.rlTop3.setOnClickListener(rankingProductClickListener);

        binding.llRankingMore.setVisibility(View.VISIBLE);
        if (hoteSaleListBean.getAid_list().size() >= 3) {
            binding.rlTop1.setVisibility(View.VISIBLE);
            binding.rlTop2.setVisibility(View.VISIBLE);
            binding.rlTop3.setVisibility(View.VISIBLE);
            binding.rlTop1.setTag(hoteSaleListBean.getAid_list().get(0));
            binding.rlTop2.setTag(hoteSaleListBean.getAid_list().get(1));
            binding.rlTop3.setTag(hoteSaleListBean.getAid_list().get(2));

            loadRankingImg(hoteSaleListBean.getAid_list().get(0).getBanner(), binding.ivTop1);
            loadRankingImg(hoteSaleListBean.getAid_list().get(1).getBanner(), binding.ivTop2);
            loadRankingImg(hoteSaleListBean.getAid_list().get(2).getBanner(), binding.ivTop3);
        } else if (hoteSaleListBean.getAid_list().size() == 2) {
            binding.rlTop1.setVisibility(View.VISIBLE);
            binding.rlTop2.setVisibility(View.VISIBLE);
            binding.rlTop3.setVisibility(View.INVISIBLE);
            binding.rlTop1.setTag(hoteSaleListBean.getAid_list().get(0));
            binding.rlTop2.setTag(hoteSaleListBean.getAid_list().get(1));

            loadRankingImg(hoteSaleListBean.getAid_list().get(0).getBanner(), binding.ivTop1);
            loadRankingImg(hoteSaleListBean.getAid_list().get(1).getBanner(), binding.ivTop2);
        } else if (hoteSaleListBean.getAid_list().size() == 1) {
            binding.rlTop1.setVisibility(View.VISIBLE);
            binding.rlTop2.setVisibility(View.INVISIBLE);
            binding.rlTop3.setVisibility(View.INVISIBLE);
            binding.rlTop1.setTag(hoteSaleListBean.getAid_list().get(0));

            loadRankingImg(hoteSaleListBean.getAid_list().get(0).getBanner(), binding.ivTop1);
        } else {
            binding.rlTop1.setVisibility(View.INVISIBLE);
            binding.rlTop2.setVisibility(View.INVISIBLE);
            binding.rlTop3.setVisibility(View.INVISIBLE);
            binding.llRankingMore.setVisibility(View.INVISIBLE);
        }
    }

    private void loadRankingImg(String url, ImageView ivTop) {
        Glide.with(ivTop).load(url).into(ivTop);
    }

    /**
     * Selected tab: filled background with white text; rankingBtnUnSelected restores the bordered
     * background with text color #FF7C02.
     */
    private void rankingBtnSelected(TextView tv) {
        tv.setBackgroundResource(R.drawable.bg_ranking_txt_selected_shape);
        tv.setTextColor(getResources().getColor(R.color.white));
    }

    private void rankingBtnUnSelected(TextView tv) {
        tv.setBackgroundResource(R.drawable.bg_ranking_txt_border);
        tv.setTextColor(Color.parseColor("#FF7C02"));
    }

    private void initCategory(ArrayList<Index8Type> classificationData) {
        // Five category cells per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 5);
        binding.rvCategory.setLayoutManager(gridLayoutManager);
        CategoryAdapter adapter = new CategoryAdapter(classificationData);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The item comes from the list passed in at build time, not from mIndexData, and
                // the analytics index is 1-based. Dispatch is on is_tuan: "3" opens the tag list
                // when tag and title are non-blank, "5" and "4" the destination list with
                // "holiday" or "weekend", "6" the hotel list, "7" sign-in, "8" a web page, "9" the
                // common list, "20" and "21" their own screens, "60" startMiNiProgra and "10" the
                // benefit center.
                Index8Type index8Type = classificationData.get(position);
                if (index8Type != null) {
                    HashMap<String, String> parameMap = UmEventHelper.getParWithCityID(getThisActivity().queryCityID() + "");
                    parameMap.put("index", (position + 1) + "");
                    UmEventHelper.umCountEvent("home_category", parameMap, getThisActivity());

                    // 标签列表
                    if ("3".equals(index8Type.getIs_tuan())) {
                        String tag = index8Type.getActivity_tag();
                        String tag_list_title = index8Type.getTag_title();
                        if (StringUtil.isnotblank(tag) && StringUtil.isnotblank(tag_list_title)) {
                            toTagList(tag, tag_list_title);
                        }
                    }
                    // 长途列表
                    else if ("5".equals(index8Type.getIs_tuan())) {
                        DestinationActivityListActivity.start(getThisActivity(), "holiday", 0);
                    }
                    //周边列表
                    else if ("4".equals(index8Type.getIs_tuan())) {
                        DestinationActivityListActivity.start(getThisActivity(), "weekend", 0);
                    }
                    //酒店列表
                    else if ("6".equals(index8Type.getIs_tuan())) {
                        HotelListNewActivity.start(getThisActivity());
                    } else if ("7".equals(index8Type.getIs_tuan())) {
                        UmEventHelper.umCountEventWithCityID("v37_home_signin", "" + getThisActivity().queryCityID(), getThisActivity());
                        // A logged-out user on "7" goes through startToLogin with 13, which casts
                        // the host to IndexActivity; the sign-in event is sent either way.
                        if (!baseFragmentActivity.isUserLogin()) {
                            ((IndexActivity) baseFragmentActivity).startToLogin(13);
                        } else {
                            SignInActivity.start(getThisActivity());
                        }
                    } else if ("8".equals(index8Type.getIs_tuan())) {
                        // Type "8" appends "&from=android" and runs the same CPS lookup as the
                        // carousels but adds no parent CPS; the same url is passed as both load
                        // url and page url.
                        String url = index8Type.getPage_url();
                        url = url + "&from=android";
                        Pattern pattern1 = Pattern.compile("/child_news/index/\\d+/"); //正则
                        Pattern pattern2 = Pattern.compile("/subject/[^\\?]+");
                        Matcher matcher1 = pattern1.matcher(url);
                        Matcher matcher2 = pattern2.matcher(url);
                        String cps = "";
                        if (matcher1.find()) {
                            String artID = StringUtil.getArtIDFormUrl(url);
                            cps = CPSUtils.getCPSTypeSubNews(artID);
                        } else if (matcher2.find()) {
                            String recName = StringUtil.getRecName(url);
                            cps = CPSUtils.getCPSTypeSubTitle(recName);
                        }
                        UIHelper.goToBrowse(getThisActivity(), index8Type.getSubject_title(), url, true, true, true, url, cps);
                    } else if ("9".equals(index8Type.getIs_tuan())) {
                        CommonActivityListActivity.start(getThisActivity(), index8Type.getCategory_id(), index8Type.getParent_name(), index8Type.getCate_name());
                    } else if ("20".equals(index8Type.getIs_tuan())) {
                        InternationalHotelActivity.start(getThisActivity());
                    } else if ("21".equals(index8Type.getIs_tuan())) {
                        VaritripListActivity.start(getThisActivity());
                    } else if ("60".equals(index8Type.getIs_tuan())) {
                        UIHelper.startMiNiProgra(getThisActivity(), index8Type.getPath());
                    } else if ("10".equals(index8Type.getIs_tuan())) {
                        BenefitCenterActivity.actionStart(getThisActivity());
                    } else {
                        // Any other is_tuan with a non-blank parent_name opens the group-buy
                        // index, choosing filter_type 1 to 4 by matching the name against string
                        // resources; a name matching none sends no filter_type, and categories
                        // with level other than 1 also pass cid and cname. With a blank
                        // parent_name, is_tuan "1" opens the free list, adding the category unless
                        // its id is "0"; anything else shows the upgrade toast.
                        String name = index8Type.getParent_name();
                        if (StringUtil.isnotblank(name)) {
                            Intent intent = new Intent(getThisActivity(), GroupBuyIndexActivity.class);
                            //根据名字决定列表展示的tab
                            if (name != null && getString(R.string.tab_activity).equals(name)) {
                                intent.putExtra("filter_type", 1);
                            }
                            if (name != null && getString(R.string.tab_show).equals(name)) {
                                intent.putExtra("filter_type", 2);
                            }
                            if (name != null && (getString(R.string.tab_treasure).equals(name) || getString(R.string.txt1978).equals(name))) {
                                intent.putExtra("filter_type", 3);
                            }
                            if (name != null && getString(R.string.tab_travel).equals(name)) {
                                intent.putExtra("filter_type", 4);
                            }
                            if (index8Type.getLevel() != 1) {
                                intent.putExtra("cid", index8Type.getCategory_id());
                                intent.putExtra("cname", index8Type.getCate_name());
                            }
                            UmEventHelper.umCountEventIndexCategoryClickCount(RootApp.currentCity, getThisActivity());
                            startActivity(intent);
                        } else if ("1".equals(index8Type.getIs_tuan())) {
                            Intent intent = new Intent(getThisActivity(), FreeActivityListActivity.class);
                            if (!"0".equals(index8Type.getCategory_id())) {
                                intent.putExtra("cname", index8Type.getCate_name());
                                intent.putExtra("c_id", index8Type.getCategory_id());
                            }
                            UmEventHelper.umCountEventIndexCategoryClickCount(RootApp.currentCity, getThisActivity());
                            startActivity(intent);
                        } else {
                            UIHelper.toast(getThisActivity(), "不支持的跳转类型，请升级客户端！");
                        }
                    }

                }
            }
        });
        binding.rvCategory.setAdapter(adapter);
    }

    /**
     * Binds each category icon through Glide and its name; click handling is attached in
     * initCategory.
     */
    public class CategoryAdapter extends BaseQuickAdapter<Index8Type, BaseViewHolder> {

        public CategoryAdapter(List<Index8Type> data) {
            super(R.layout.item_home_page_classification, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Index8Type item) {
            ImageView ivCategory = helper.getView(R.id.icon);
            Glide.with(mContext).load(item.getCategoryimage()).into(ivCategory);
            helper.setText(R.id.tvClassification, item.getName());
        }
    }

    /**
     * Hint keywords for the search box, shared by setData, the rotation runnable and onClick.
     */
    private List<String> mWarningTextList = new ArrayList<>();

    /**
     * Sets slide animations and a factory producing single-line, 14sp, vertically centered grey
     * TextViews that ellipsize in the middle.
     */
    private void setTextSwitcher() {
        binding.textSwitcher.setInAnimation(AnimationUtils.loadAnimation(getThisActivity(), R.anim.tv_slide_in_bottom));
        binding.textSwitcher.setOutAnimation(AnimationUtils.loadAnimation(getThisActivity(), R.anim.tv_slide_out_top));
        binding.textSwitcher.setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                TextView txt = new TextView(getThisActivity());
                txt.setSingleLine();
                txt.setTextSize(14);
                txt.setGravity(Gravity.CENTER_VERTICAL);
                txt.setTextColor(Color.parseColor("#666666"));
                txt.setEllipsize(TextUtils.TruncateAt.MIDDLE);
                txt.setSingleLine();
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                params.gravity = Gravity.CENTER;
                txt.setLayoutParams(params);
                return txt;
            }
        });
    }

    /**
     * Position of the hint last shown; the runnable resets it to 0 when it reaches the list size.
     */
    private int index = 0;
    /**
     * Shared by the hint rotation, the delayed scroll to top and the delayed start of the second
     * carousel.
     */
    private Handler handler = new Handler();
    /**
     * When false, a run that still fires returns without advancing or rescheduling.
     */
    private boolean isFlipping = false;
    /**
     * With three hints and index 0, runs show index 1, then 2, then 3 % 3 = 0 and reset index to
     * 0, so the cycle repeats; each run schedules the next through startFlipping.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (!isFlipping) return;
            index++;
            binding.textSwitcher.setText(mWarningTextList.get(index % mWarningTextList.size()));
            if (index == mWarningTextList.size()) {
                index = 0;
            }
            startFlipping();
        }
    };

    /**
     * Only with more than one hint. Removing the pending runnable before posting keeps a single
     * rotation chain, one step every 3.5 seconds.
     */
    public void startFlipping() {
        if (mWarningTextList.size() > 1) {
            handler.removeCallbacks(runnable);
            isFlipping = true;
            handler.postDelayed(runnable, 3500);
        }
    }

    /**
     * Clears the flag and removes the pending run; onStop calls it and onResume starts again.
     */
    public void stopFlipping() {
        if (mWarningTextList.size() > 1) {
            isFlipping = false;
            handler.removeCallbacks(runnable);
        }
    }

    /**
     * One hint is shown at once. Several hints show the first after 1 second with index reset, the
     * animations are reapplied and rotation starts; an empty list changes nothing.
     */
    private void setData() {
        if (mWarningTextList.size() == 1) {
            binding.textSwitcher.setText(mWarningTextList.get(0));
            index = 0;
        }
        if (mWarningTextList.size() > 1) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    binding.textSwitcher.setText(mWarningTextList.get(0));
                    index = 0;
                }
            }, 1000);
            binding.textSwitcher.setInAnimation(AnimationUtils.loadAnimation(getThisActivity(), R.anim.tv_slide_in_bottom));
            binding.textSwitcher.setOutAnimation(AnimationUtils.loadAnimation(getThisActivity(), R.anim.tv_slide_out_top));
            startFlipping();
        }
    }

    private void initCategoryTabs(List<IndexData.GroupListDataBean> data) {
        // Both the inline row and the floating row are cleared and refilled with the same items so
        // they stay in step; a null or empty list leaves both empty.
        binding.categoryTab.clearItems();
        binding.categoryTabFloatTab.clearItems();
        if (data == null || data.size() <= 0) {
            return;
        }
        HomePageCategoryTab.ScrollTabItemClick itemClick = new HomePageCategoryTab.ScrollTabItemClick() {
            @Override
            public void onClick(View v) {
                // Checks the tapped id in both rows. Only a different category resets paging,
                // re-enables auto load-more and fetches page 1; tapping the current tab just
                // re-checks it.
                IndexData.GroupListDataBean data = (IndexData.GroupListDataBean) v.getTag();
                binding.categoryTab.checked(data.getId() + "");
                binding.categoryTabFloatTab.checked(data.getId() + "");
                //统计事件
                if (curCategory != data) {
                    HashMap<String, String> parameMap = new HashMap<String, String>();
                    parameMap.put("city_id", getThisActivity().queryCityID() + "");
                    parameMap.put("aid", data.getId() + "");
                    UmEventHelper.umCountEvent("home_tab_click", parameMap, getThisActivity());

                    page = 1;
                    isNoMore = false;
                    binding.smartRefreshLayout.setEnableAutoLoadMore(true);
                    curCategory = data;
                    fetchActivitiesByCategory();
                }
            }
        };
        for (IndexData.GroupListDataBean item : data) {
            boolean isCurrent = curCategory == item;
            binding.categoryTab.setScrollTabItemClick(itemClick);
            binding.categoryTab.addTab(item.getCate_name(), isCurrent, item, item.getId() + "");
        }
        // Marks the last group so its final page shows the normal footer instead of the
        // next-category prompt.
        if(data.size() > 0) {
            data.get(data.size() - 1).isLast = true;
        }

        for (IndexData.GroupListDataBean item : data) {
            boolean isCurrent = curCategory == item;
            binding.categoryTabFloatTab.setScrollTabItemClick(itemClick);
            binding.categoryTabFloatTab.addTab(item.getCate_name(), isCurrent, item, item.getId() + "");
        }
    }

    /**
     * True while the recommendation popup is open, so a later load does not show a second one; the
     * dismiss listener clears it.
     */
    private boolean scr_recommand_dialog_showing = false;

    private void showWindow() {
        // Does nothing unless pre_location is true and a recommendation list is stored for the
        // current city.
        boolean pre_location = PreferenceUtils.getPrefBoolean(getThisActivity(), "pre_location", false);
        if(!pre_location) {
            return;
        }
        List<String> historys;
        String scr_recommands_s = PreferenceUtils.getPrefString(getThisActivity(), "src_recommand" + RootApp.currentCity, "");
        if (StringUtil.isblank(scr_recommands_s)) {
            return;
        }
        String history_s = PreferenceUtils.getPrefString(getThisActivity(), "history", "");
        historys = new ArrayList<>();
        if (StringUtil.isnotblank(history_s)) {
            historys = JSON.parseArray(history_s, String.class);
        }
        List<ScrRecommand> scr_recommands = JSON.parseArray(scr_recommands_s, ScrRecommand.class);
        ScrRecommand currentScrRecommand = null;
        ScrRecommand assureCurrentScrRecommand = null;
        // Skips any rid already in history. The first unseen item with city_id "0" wins and ends
        // the loop; otherwise the first unseen item for the current city is kept. With [A for this
        // city, B with "0"] both unseen, B is chosen.
        for (ScrRecommand item : scr_recommands) {
            if (StringUtil.strSearch(historys, item.getRid())) {
                continue;
            } else {
                if ("0".equals(item.getCity_id())) {
                    currentScrRecommand = item;
                    break;
                } else {
                    if ((getThisActivity().queryCityID() + "").equals(item.getCity_id())) {
                        if (assureCurrentScrRecommand == null) {
                            assureCurrentScrRecommand = item;
                        }
                    }
                }
            }
        }

        if (currentScrRecommand == null && assureCurrentScrRecommand == null) {
            return;
        }
        ScrRecommand current;
        if (currentScrRecommand != null) {
            current = currentScrRecommand;
        } else {
            current = assureCurrentScrRecommand;
        }
        // 加载图片
        int loadingCityId = Integer.parseInt(current.getCity_id());
        if (RootApp.currentCity != loadingCityId && loadingCityId != 0) {
            return;
        }
        ScrRecommand finalCurrentScrRecommand = current;
        List<String> finalHistorys = historys;
        ImageLoader.getInstance().loadImage(current.getImage_path(), new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                int reqCityId = Integer.parseInt(finalCurrentScrRecommand.getCity_id());
                if (RootApp.currentCity != reqCityId && reqCityId != 0) {
                    return;
                }
                // The rid is added to history in memory here and written to preferences only when
                // the dialog is dismissed.
                finalHistorys.add(finalCurrentScrRecommand.getRid());
                // 加载对话框布局
                View dialogContentView = View.inflate(getThisActivity(), R.layout.index_dialog_window, null);
                final Dialog dialog = new Dialog(getThisActivity());
                ImageView imageView = (ImageView) dialogContentView.findViewById(R.id.imageView);
                // 按屏幕宽度设置图片尺寸
                imageView.post(new Runnable() {
                    @Override
                    public void run() {
                        // Sizes the image to 4/5 of the screen width with a 5:6 width-to-height
                        // ratio: a 1080-pixel screen gives 864 by 1036.
                        int width = getResources().getDisplayMetrics().widthPixels;
                        imageView.getLayoutParams().width = width * 4 / 5;
                        imageView.getLayoutParams().height = imageView.getLayoutParams().width * 6 / 5;
                        imageView.requestLayout();
                        imageView.setImageBitmap(loadedImage);
                    }
                });
                ScrRecommand recommand = finalCurrentScrRecommand;
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the image jumps with source "act_vip_recommend" and closes the
                        // dialog.
                        UIHelper.commonJump(getThisActivity(), recommand.getType(), recommand.getPage_url(),
                                recommand.getTitle(), recommand.getActivity_id(), recommand.getTicket_type(),
                                recommand.getArticle_id(), recommand.getTag_list_title(), recommand.getActivity_tag(),
                                recommand.getPath(), recommand.getAction_name(), "act_vip_recommend");
                        dialog.dismiss();
                    }

                });
                View close_view = dialogContentView.findViewById(R.id.close);
                close_view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                });
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // 保存已展示记录
                        PreferenceUtils.setPrefString(getThisActivity(), "history", JSON.toJSONString(finalHistorys));
                        // History is saved and the flag cleared on every dismissal, whether it
                        // came from the image or the close button.
                        scr_recommand_dialog_showing = false;
                    }
                });
                // The dialog is not cancelable, so back presses and outside taps do not close it.
                // The no-title feature is requested before show, and the window's layout,
                // background and content are set after.
                if (!scr_recommand_dialog_showing) {
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setCancelable(false);
                    dialog.show();
                    scr_recommand_dialog_showing = true;
                    dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
                    dialog.getWindow().setContentView(dialogContentView);
                }
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        });
    }


    /**
     * Page holder for the first carousel; loads the page URL into ivPost with a loading
     * placeholder created by the host activity.
     */
    public static class NetworkImageHolderView extends Holder<String> {
        private ImageView imageView;
        private List<IndexBanner> banners;
        private BaseActivity baseActivity;
        DisplayImageOptions option_banner;
        public String defaultCPS = "app.homebanner";

        public NetworkImageHolderView(BaseActivity mBaseActivty, List<IndexBanner> mBanners, View itemView) {
            super(itemView);
            banners = mBanners;
            baseActivity = mBaseActivty;
            option_banner = mBaseActivty.createImageLoadOption(R.drawable.icon_loading_banner);
        }

        @Override
        protected void initView(View itemView) {
            imageView = (ImageView) itemView.findViewById(R.id.ivPost);
        }

        @Override
        public void updateUI(String data) {
            baseActivity.loadImage(data, imageView, option_banner);
        }
    }

    /**
     * Same as NetworkImageHolderView for the second carousel, without the banner list.
     */
    public static class Banner2HolderView extends Holder<String> {
        private ImageView imageView;
        private BaseActivity baseActivity;
        DisplayImageOptions option_banner;

        public Banner2HolderView(BaseActivity mBaseActivty, View itemView) {
            super(itemView);
            baseActivity = mBaseActivty;
            option_banner = mBaseActivty.createImageLoadOption(R.drawable.icon_loading_banner);
        }

        @Override
        protected void initView(View itemView) {
            imageView = (ImageView) itemView.findViewById(R.id.ivPost);
        }

        @Override
        public void updateUI(String data) {
            baseActivity.loadImage(data, imageView, option_banner);
        }
    }

    /**
     * Static adapter for the two-column list. imgHeight, when non-zero, overrides the image
     * height; it stays 0 unless set from outside.
     */
    public static class RecommendedProductWaterfallAdapter extends BaseQuickAdapter<CategoryActivityResponse.DataBean.ListBean, BaseViewHolder> {
        public int imgHeight;

        public RecommendedProductWaterfallAdapter() {
            super(R.layout.item_homepage_recommended_product, new ArrayList<>());
        }

        @Override
        protected void convert(BaseViewHolder holder, CategoryActivityResponse.DataBean.ListBean item) {
            if (imgHeight != 0) {
                ViewGroup.LayoutParams layoutParams = (holder.getView(R.id.ivActivityImg)).getLayoutParams();
                layoutParams.height = imgHeight;
            }
            ImageView ivActivityImg = holder.getView(R.id.ivActivityImg);
            Glide.with(mContext).load(item.getBanner()).into(ivActivityImg);
            holder.setText(R.id.tvTitle, item.getTitle());
            // Distance and its icon show unless the value is blank, "0.0" or "0".
            if (StringUtil.isnotblank(item.getDistance()) && !"0.0".equals(item.getDistance()) && !"0".equals(item.getDistance())) {
                holder.setVisible(R.id.tvDistance, true);
                holder.setVisible(R.id.ivLocation, true);
                holder.setText(R.id.tvDistance, item.getDistance());
            } else {
                holder.setVisible(R.id.tvDistance, false);
                holder.setVisible(R.id.ivLocation, false);
            }

            LinearLayout ll_tags = holder.getView(R.id.ll_tags);
            HorizontalScrollView hs_tag = holder.getView(R.id.hs_tag);
            // Tag chips are rebuilt on every bind and the scroll position reset, since a recycled
            // row may still hold another item's tags.
            if (item.getTag_list() != null && item.getTag_list().size() > 0) {
                hs_tag.scrollTo(0, 0);
                hs_tag.setVisibility(View.VISIBLE);
                ll_tags.setVisibility(View.VISIBLE);
                ll_tags.removeAllViews();
                for (int i = 0; i < item.getTag_list().size(); i++) {
                    View tag = View.inflate(ll_tags.getContext(), R.layout.item_tags, null);
                    TextView tv_tag_title = (TextView) tag.findViewById(R.id.tv_tag_title);
                    tv_tag_title.setText(item.getTag_list().get(i).getTag_name());
                    ll_tags.addView(tag);
                }
            } else {
                hs_tag.setVisibility(View.GONE);
                ll_tags.setVisibility(View.GONE);
            }
            holder.setText(R.id.tvPrice, item.getMin_goods_price());

            // The sold count shows unless it is exactly "0".
            if(!"0".equals(item.getSell_num())) {
                holder.setVisible(R.id.tvSoldAmount, true);
                holder.setText(R.id.tvSoldAmount, "已售" + item.getSell_num());
            } else {
                holder.setVisible(R.id.tvSoldAmount, false);
            }
            // The unit reads "起" followed by sell_min_price_unit when that is non-blank, else just
            // "起".
            holder.setText(R.id.tv_unit_start, StringUtil.isnotblank(item.getSell_min_price_unit()) ? "起" + item.getSell_min_price_unit() : "起");
        }
    }

    /**
     * An inner class rather than static because convert loads images and inflates tags through the
     * fragment's activity.
     */
    public class RecommendedProductSingleLineStyleAdapter extends BaseQuickAdapter<CategoryActivityResponse.DataBean.ListBean, BaseViewHolder> {
        RequestOptions overOptions = new RequestOptions();

        public RecommendedProductSingleLineStyleAdapter() {
            super(R.layout.item_homepage_recommended_product_type2, new ArrayList<>());
            // A flat #eeeeee placeholder shows while each image loads.
            overOptions = overOptions.placeholder(new ColorDrawable(Color.parseColor("#eeeeee")));
        }

        @Override
        protected void convert(BaseViewHolder helper, CategoryActivityResponse.DataBean.ListBean item) {
            ImageView iv_activity_img = helper.getView(R.id.iv_activity_img);
            Glide.with(getThisActivity()).load(item.getBanner()).apply(overOptions).into(iv_activity_img);
            helper.setText(R.id.tv_sales, "已售：" + item.getSell_num());
            if("0".equals(item.getSell_num())) {
                helper.setVisible(R.id.tv_sales, false);
            } else {
                helper.setVisible(R.id.tv_sales, true);
            }
            helper.setText(R.id.tv_title, item.getTitle());
            helper.setText(R.id.tv_sub_title, item.getSub_title());
            helper.setText(R.id.tv_price, "￥" + item.getMin_goods_price());
            TextView tv_market_price = helper.getView(R.id.tv_market_price);
            tv_market_price.setPaintFlags(tv_market_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            String str = "起";
            // For ticket types "6" and "7" the prefix "起" is dropped, so the unit shows only
            // sell_min_price_unit, or nothing when that is blank; other types read as "起" plus the
            // unit.
            if ("6".equals(item.getTicket_type()) || "7".equals(item.getTicket_type())) {
                str = "";
                helper.setText(R.id.tv_unit, "起/晚");
            }
            helper.setText(R.id.tv_unit, StringUtil.isnotblank(item.getSell_min_price_unit()) ? str + item.getSell_min_price_unit() : str);
            UIUtil.isGreaterThanZero(item.getMin_goods_price(), item.getMin_market_price(), tv_market_price);
            // The sales text is hidden when StringUtil.isBlackOr0 holds for the sell count.
            if (StringUtil.isBlackOr0(item.getSell_num())) {
                helper.setVisible(R.id.tv_sales, false);
            } else {
                helper.setVisible(R.id.tv_sales, true);
            }

            LinearLayout ll_tags = helper.getView(R.id.ll_tags);
            // Tags are cleared before rebuilding because rows are recycled.
            ll_tags.removeAllViews();
            for (CategoryActivityResponse.DataBean.ListBean.TagListBean tagListBean : item.getTag_list()) {
                View tv_tag_title = View.inflate(HomePage.this.getThisActivity(), R.layout.item_tags, null);
                ((TextView) tv_tag_title.findViewById(R.id.tv_tag_title)).setText(tagListBean.getTag_name());
                ll_tags.addView(tv_tag_title);
            }
            LinearLayout ll_location = helper.getView(R.id.ll_location);
            // The location row hides when distance is blank or "0", as INVISIBLE so the row keeps
            // its height.
            if (StringUtil.isnotblank(item.getDistance()) && !"0".equals(item.getDistance())) {
                ll_location.setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_distance, item.getDistance());
            } else {
                ll_location.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * On becoming visible again: re-apply the status bar, re-post the back-to-top label when the
     * bar was collapsed, and reload from page 1 once if the new-user page was opened.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(!hidden) {
            initImmersionBar();
            if(backToTopButtonState == 2) {
            EventBus.getDefault().post(new ChangeNavigationTextEvent("双击回顶"));
            }
            if(isNeedRefresh) {
                page = 1;
                requestHomepageData();
                isNeedRefresh = false;
            }
        }
    }

    /**
     * Same bar setup as the offset listener, but without forcing dark status bar text.
     */
    private void initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarColorTransformEnable(false)
                .keyboardEnable(false)
                .navigationBarColor(R.color.white)
                .init();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be a BaseActivity; any other activity fails this cast.
        baseFragmentActivity = (BaseActivity) activity;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void cityChange(ChangeCityMessageEvent event) {
        // Compares the stored city name with the label; only a change updates the label and starts
        // a refresh, which resets paging and reloads every section.
        if(UIHelper.getCurrentCityName(getThisActivity()).equals(binding.tvCity.getText())) {
            return;
        }
        updateCityName();
        binding.smartRefreshLayout.autoRefresh();

    }

    /**
     * Public entry to the same automatic refresh used on creation.
     */
    public void reload() {
        binding.smartRefreshLayout.autoRefresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void doubleTapBackToTop(DoubleTapBackToTopEvent event) {
        // Scrolls the list to its first item, then, if the app bar behavior is offset, puts it
        // back at 0 and expands the bar with animation.
        binding.recyclerView.scrollToPosition(0);
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) binding.appBarLayout.getLayoutParams();
        CoordinatorLayout.Behavior behavior = layoutParams.getBehavior();
        if (behavior instanceof AppBarLayout.Behavior) {
            AppBarLayout.Behavior appBarLayoutBehavior = (AppBarLayout.Behavior) behavior;
            int topAndBottomOffset = appBarLayoutBehavior.getTopAndBottomOffset();
            if (topAndBottomOffset != 0) {
                appBarLayoutBehavior.setTopAndBottomOffset(0);
                binding.appBarLayout.setExpanded(true, true);
            }
        }
    }
    public void updateCityName() {
        binding.tvCity.setText(UIHelper.getCurrentCityName(getThisActivity()));
    }

    @Override
    public void onResume() {
        super.onResume();
        initImmersionBar();
        if(binding == null || binding.textSwitcher == null) {
            return;
        }
        // Rotation restarts here after onStop paused it; startFlipping ignores lists with fewer
        // than two hints.
        startFlipping();
    }

    @Override
    public void onStop() {
        super.onStop();
        if(binding == null || binding.textSwitcher == null) {
            return;
        }
        // Pauses the hint rotation while the fragment is stopped.
        stopFlipping();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreateView. The off-shelf and new-user countdowns
        // are stopped here.
        EventBus.getDefault().unregister(this);
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (newUserTimer != null) {
            newUserTimer.cancel();
            newUserTimer = null;
        }
    }

    /**
     * 更新包下载完成后安装或提示更新
     *
     * @param info
     */
    @Subscribe
    public void onEventMainThread(DownLoadApkInfo info) {
        // When the download event carries update info, a forced update as set by parseUpdate
        // installs and exits the app; otherwise the update dialog is shown with false as its last
        // argument, where checkUpdate passes true.
        UpdateInfo downLoadApkInfo = info.getUpdate_info();
        if (downLoadApkInfo != null) {
            if (RootApp.isForceUpdate) {
                PackageInfoUtil.install(getThisActivity());
                getThisActivity().exitapp();
            } else {
                UIHelper.updateDialog(downLoadApkInfo, getThisActivity(), false);
            }
        }
    }
    /**
     * Opens the long-tour tag list; both callers check tag and title for blanks first.
     */
    private void toTagList(String tag, String tag_list_title) {
        Intent intent = new Intent(getThisActivity(), LongtourTypeListActivity.class);
        intent.putExtra("tag", tag);
        intent.putExtra("tag_list_title", tag_list_title);
        startActivity(intent);
    }


}
