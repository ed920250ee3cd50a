/*
 * Drives the home screen: a pull-to-refresh list whose row 0 is a header (banner carousel,
 * recommendation blocks, category grid, crossband ad and hot-destination pager), whose row 1 is a
 * three-way tab bar, and whose remaining rows are activity cards for the selected tab. loaddata
 * posts the index request and, 200 ms later, the ad request, and MyHandler routes the replies by
 * message code to after_loaddata (101), after_loadADInfo (100) and afterHaveNewMessage (901).
 * after_loaddata stores indexData and rebuilds the row list, which Listview_mainAdapter binds from
 * indexData and the headViewIsNeedFresh flag. Both replies can reach showWindow, which may open a
 * popup once per recommendation id, and lifecycle callbacks start or stop banner turning and
 * reload when the last request is at least 30 minutes old.
 */
package com.bradatra.fumubang.activity.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.convenientbanner.CBPageAdapter;
import com.bigkoo.convenientbanner.CBViewHolderCreator;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bradatra.fumubang.AppException;
import com.bradatra.fumubang.DoBusinessjob;
import com.bradatra.fumubang.FMBConstant;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.RootApp;
import com.bradatra.fumubang.activity.ArticleDetailActivity;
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
import com.bradatra.fumubang.activity.base.XListviewBaseActivity;
import com.bradatra.fumubang.activity.base.XListviewFragment;
import com.bradatra.fumubang.activity.eventbus_domain.DownLoadApkInfo;
import com.bradatra.fumubang.activity.eventbus_domain.ShowJXPageMessageEvent;
import com.bradatra.fumubang.activity.familyHoltel.FamilyHotelActivity;
import com.bradatra.fumubang.activity.longtour.LongtourTypeListActivity;
import com.bradatra.fumubang.activity.varitrip.VaritripListActivity;
import com.bradatra.fumubang.domain.GroupBuyList;
import com.bradatra.fumubang.domain.Index8Type;
import com.bradatra.fumubang.domain.IndexBanner;
import com.bradatra.fumubang.domain.IndexData;
import com.bradatra.fumubang.domain.IndexHeaderDomain;
import com.bradatra.fumubang.domain.IndexRecommand;
import com.bradatra.fumubang.domain.ScrRecommand;
import com.bradatra.fumubang.domain.ShowRedDotEvent;
import com.bradatra.fumubang.domain.UpdateInfo;
import com.bradatra.fumubang.domain.UpdateVersionInfo;
import com.bradatra.fumubang.messagecenter.MessageCenterActivity;
import com.bradatra.fumubang.selfview.ExpandableHeightGridView;
import com.bradatra.fumubang.service.DownLoadService;
import com.bradatra.fumubang.util.CPSUtils;
import com.bradatra.fumubang.util.DensityUtils;
import com.bradatra.fumubang.util.FMbClient;
import com.bradatra.fumubang.util.PackageInfoUtil;
import com.bradatra.fumubang.util.PreferenceUtils;
import com.bradatra.fumubang.util.StringUtil;
import com.bradatra.fumubang.util.UIHelper;
import com.bradatra.fumubang.util.UmengAnalyticsUtils;
import com.telrara.pulltorefresh.widget.XListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.umeng.analytics.AnalyticsConfig;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The fragment is itself the click listener for the top bar views, the pinned tab bar and the tab
 * bar inside the list, so onClick dispatches every one of them by view id. It is also the
 * XListView listener, so pull-to-refresh lands in onRefresh.
 */
public class MainFragment extends XListviewFragment implements View.OnClickListener {
    private ConvenientBanner banner;
    private List<IndexBanner> banners;
    private View rootView;
    /**
     * Host activity captured in onAttach. getThisActivity returns it, so every helper that calls
     * getThisActivity depends on the fragment having been attached first.
     */
    BaseActivity baseFragmentActivity;
    XListView sv_main;
    private View line1, line2, line3;
    private TextView tv1, tv2, tv3;
    private LinearLayout tab1, tab2, tab3;
    private LinearLayout tab;
    private TextView search;
    private Button tvCityChoose;
    private TextView tv_city;
    private TextView tv_reload;
    private TextView phone;
    private ImageView iv_msg;
    private ImageView index_top;
    private ImageView float_btn;

    /**
     * Time of the last index request, set by setRefreshTime when loadata posts. isNeedRefresh
     * measures the age of the data against it.
     */
    private Date reFreshDate;
    /**
     * Colour values resolved once in onAttach, so the adapter can style the inactive (c_333333)
     * and active (c_ff6600) tab labels without a resource lookup on every bind.
     */
    private int c_333333;
    private int c_ff6600;
    DisplayImageOptions options, optionstypes, categoryOption, option_banner;
    DisplayImageOptions option_hot_destination;
    DisplayImageOptions option_index_item;          //首页中的item option
    DisplayImageOptions option_index_left;          //首页左边板块
    DisplayImageOptions option_index_right;          //首页右边板块

    private boolean headViewIsNeedFresh = true;       //头部是否需要刷新数据
    /**
     * Row list layout kept by after_loaddata and changeTab: index 0 is the header placeholder,
     * index 1 is the tab placeholder, and index 2 onward are the cards of the current tab.
     */
    Listview_mainAdapter listview_mainadapter = new Listview_mainAdapter();
    /**
     * Receives the API replies through the message codes passed to apiPost and also runs the
     * delayed scroll and ad-load tasks queued with postDelayed.
     */
    Handler mainHandler = new MyHandler(this);
    /**
     * onCreateView runs again each time the fragment view is re-created, but the cached rootView
     * keeps its listeners and adapter. This flag limits view setup and the first load to one pass
     * per fragment instance.
     */
    private boolean loadDataFlag = false;

    private boolean isFirstCheckUpdate = true;          //是否是第一次检测更新
    /**
     * Last parsed index response. The header row, the category grid, the hot-destination pager and
     * changeTab all read it, so it must be set before the header row is bound.
     */
    IndexData indexData;
    /**
     * Placeholder rows built in after_loaddata: head carries the banner and recommendation data
     * for row 0, and tab_item is only flagged as a tab so that getItemViewType returns the tab
     * type for row 1.
     */
    GroupBuyList head;
    GroupBuyList tab_item;
    /**
     * Set while a popup from showWindow is on screen and cleared in its dismiss listener.
     * saveScrCommand and after_loaddata can each trigger showWindow, and this flag keeps a second
     * popup from opening over the first.
     */
    private boolean scr_recommand_dialog_showing = false;

    int currentTab = 1;//1是精选，2是新上，3是最热
    /**
     * Filled from the default display in configHeadView, which runs only when the header row is
     * first inflated. Until then widthPixels is 0, so every width-based size in the adapter relies
     * on the header having been inflated first.
     */
    DisplayMetrics metric = new DisplayMetrics();

    /**
     * Only delegates to the fragment's root view. setMenuVisibility reads it to show or hide the
     * whole page.
     */
    @Nullable
    @Override
    public View getView() {
        return super.getView();
    }

    /**
     * Handles the reply to the ad-info request (message 100). On success it caches the site list,
     * the popup recommendations and the nav recommendations, and replaces RootApp.CUSTOMER_PHONE
     * (the number that showCallDialog dials) only when kefu_phone is non-blank. When DoBusinessjob
     * consults useDefaultErrorHanlder, the override first stores an empty nav_recomand so the
     * center button is rebuilt from cleared data, then returns false.
     */
    protected void after_loadADInfo(Message msg) {
        new DoBusinessjob() {
            @Override
            public void doBusinessjob(final String content, final JSONObject json) {
                saveCityList(json);
                saveScrCommand(json);
                saveNavRecomand(json);
                if (StringUtil.isnotblank(json.getString("kefu_phone"))) {
                    RootApp.CUSTOMER_PHONE = json.getString("kefu_phone");
                }
            }


            @Override
            public boolean useDefaultErrorHanlder() {
                saveNavRecomand(new JSONObject());
                return false;
            }

            @Override
            public void finaldo() {
            }
        }.dojob(msg, getThisActivity());
    }

    /**
     * Stores the popup list under a key that includes the current city, for example
     * "src_recommand3" for city 3. A missing or empty array stores an empty string, and showWindow
     * returns early on an empty string. The call to showWindow at the end opens a popup for the
     * new data right after it is saved.
     */
    private void saveScrCommand(JSONObject json) {
        if (json.containsKey("scr_recommand")) {
            JSONArray scr_recommand = json.getJSONArray("scr_recommand");
            if (scr_recommand != null && scr_recommand.size() > 0) {
                PreferenceUtils.setPrefString(getThisActivity(), "src_recommand" + RootApp.currentCity, scr_recommand.toJSONString());
            } else {
                PreferenceUtils.setPrefString(getThisActivity(), "src_recommand" + RootApp.currentCity, "");
            }
        } else {
            PreferenceUtils.setPrefString(getThisActivity(), "src_recommand" + RootApp.currentCity, "");
        }
        showWindow();
    }

    /**
     * nav_recomand is stored under one global key, not a per-city key, and is cleared to an empty
     * string when it is missing or empty. The host is then cast to IndexActivity, so this fragment
     * must be hosted by IndexActivity or the cast throws ClassCastException.
     */
    private void saveNavRecomand(JSONObject json) {
        if (json.containsKey("nav_recomand")) {
            JSONArray nav_recomand = json.getJSONArray("nav_recomand");
            if (nav_recomand != null && nav_recomand.size() > 0) {
                PreferenceUtils.setPrefString(getThisActivity(), "nav_recomand", nav_recomand.toJSONString());
            } else {
                PreferenceUtils.setPrefString(getThisActivity(), "nav_recomand", "");
            }
        } else {
            PreferenceUtils.setPrefString(getThisActivity(), "nav_recomand", "");
        }

        ((IndexActivity) getThisActivity()).initCenterButton();
    }


    /**
     * Builds one image-loading option set for each placeholder drawable and caches the two tab
     * colours. Each option set comes from the host activity, so this happens on attach, before any
     * view binds images.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        baseFragmentActivity = (BaseActivity) activity;
        options = baseFragmentActivity.createImageLoadOption(R.drawable.image_default1);
        optionstypes = baseFragmentActivity.createImageLoadOption(R.drawable.icon_default);
        categoryOption = baseFragmentActivity.createImageLoadOption(R.drawable.icon_index_category);
        option_banner = baseFragmentActivity.createImageLoadOption(R.drawable.icon_loading_banner);
        option_hot_destination = baseFragmentActivity.createImageLoadOption(R.drawable.ic_hot_destination_default);
        option_index_item = baseFragmentActivity.createImageLoadOption(R.drawable.icon_loading_index_item);
        option_index_left = baseFragmentActivity.createImageLoadOption(R.drawable.icon_loading_index_left);
        option_index_right = baseFragmentActivity.createImageLoadOption(R.drawable.icon_loading_index_right);
        c_333333 = getResources().getColor(R.color.c_333333);
        c_ff6600 = getResources().getColor(R.color.c_ff6600);

    }

    /**
     * Every helper in this class reaches the host through this getter. It returns null before
     * onAttach.
     */
    protected BaseActivity getThisActivity() {
        return baseFragmentActivity;
    }

    /**
     * Registers for EventBus so the DownLoadApkInfo subscriber can receive events. The matching
     * unregister is in onDestroy, and without it the bus would keep delivering to a destroyed
     * fragment.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    LayoutInflater inflater;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The root view is inflated once and reused. The inflater is kept because the adapter and
        // the destination pager holders inflate their rows with it.
        if (rootView == null) {
            this.inflater = inflater;
            rootView = inflater.inflate(R.layout.index_fragment_main, null);
        }
        if (!loadDataFlag) {
            loadDataFlag = true;
            initview(rootView);
            initListener();
            loaddata();
            manual_setLoadingStatus();
        }
        // A view can have only one parent, so a cached root still attached to the container from
        // an earlier pass is detached before being returned again. Otherwise the framework would
        // throw IllegalStateException when it adds the view.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null)
            parent.removeView(rootView);
        // Location is requested on every view creation, not only on the first one guarded by
        // loadDataFlag.
        RootApp.getRootApp().requestLocation();
        return rootView;
    }

    /**
     * Looks up the top bar, the pinned tab bar and the list. Pull-to-refresh is on and load-more
     * is off, so the list has no paging and the empty onLoadMore is never needed.
     */
    void initview(View view) {
        sv_main = (XListView) view.findViewById(R.id.sv_main);
        sv_main.setPullRefreshEnable(true);
        sv_main.setPullLoadEnable(false);
        sv_main.setXListViewListener(this);
        sv_main.setRefreshTime(XListviewBaseActivity.getTime());

        /**
         * 首页置顶部分
         */
        tab = (LinearLayout) view.findViewById(R.id.tab);
        // The pinned copy of the tab bar starts hidden. onScroll shows it once the in-list tab row
        // scrolls away.
        tab.setVisibility(View.GONE);
        tab1 = (LinearLayout) view.findViewById(R.id.tab1);
        line1 = view.findViewById(R.id.line1);
        tab2 = (LinearLayout) view.findViewById(R.id.tab2);
        line2 = view.findViewById(R.id.line2);
        tab3 = (LinearLayout) view.findViewById(R.id.tab3);
        line3 = view.findViewById(R.id.line3);
        tv1 = (TextView) view.findViewById(R.id.tv1);
        tv2 = (TextView) view.findViewById(R.id.tv2);
        tv3 = (TextView) view.findViewById(R.id.tv3);
        tvCityChoose = (Button) view.findViewById(R.id.tv_city_choose);
        search = (TextView) view.findViewById(R.id.search);
        phone = (TextView) view.findViewById(R.id.phone);
        tvCityChoose.setText(UIHelper.getCurrentCityName(getThisActivity()));
        // tv_city is the same Button as tvCityChoose. updateCityName and changeCity read and write
        // this one label.
        tv_city = tvCityChoose;
        index_top = (ImageView) view.findViewById(R.id.index_top);
        float_btn = (ImageView) view.findViewById(R.id.float_btn);
        index_top.setOnClickListener(this);

        iv_msg = (ImageView) view.findViewById(R.id.iv_msg);
        // Looked up through rootView rather than the parameter. The two are the same view when
        // initview is called from onCreateView.
        tv_reload = (TextView) rootView.findViewById(R.id.tv_reload);
    }

    /**
     * Attaches the adapter and every listener. Run once per fragment instance from onCreateView,
     * because the views are cached with rootView.
     */
    void initListener() {
        iv_msg.setOnClickListener(this);
        tv_reload.setOnClickListener(this);
        sv_main.setAdapter(listview_mainadapter);
        AdapterView.OnItemClickListener mainlistItemClickListener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Only rows inflated by Listview_mainAdapter carry a Listview_mainViewHolder tag.
                // Views without one are ignored.
                Listview_mainViewHolder holder = (Listview_mainViewHolder) view.getTag();
                if (holder != null) {
                    GroupBuyList data = holder.data;
                    // The analytics city comes from the "cityid" preference, default 1, while the
                    // per-tab events below use queryCityID.
                    int cityId = PreferenceUtils.getPrefInt(getThisActivity(), "cityid", 1);
                    UmengAnalyticsUtils.umCountEventHomeRecommend(data.getAid(), cityId, getThisActivity());
                    String cpsType = "";
                    // The current tab picks both the analytics event and the CPS source passed to
                    // the detail screen. A currentTab outside 1..3 leaves cpsType empty and logs
                    // no tab event.
                    if (currentTab == 1) {
                        HashMap<String, String> p = new HashMap<>();
                        p.put("cid", "" + getThisActivity().queryCityID());
                        p.put("aid", data.getAid());
                        p.put("ticket_type", "" + data.getTicket_type());
                        cpsType = CPSUtils.PAR_APP_HOME_JX;
                        UmengAnalyticsUtils.umCountEvent("v340_index_jx_click", p, getThisActivity());
                    } else if (currentTab == 2) {
                        HashMap<String, String> p = new HashMap<>();
                        p.put("cid", "" + getThisActivity().queryCityID());
                        p.put("aid", data.getAid());
                        p.put("ticket_type", "" + data.getTicket_type());
                        cpsType = CPSUtils.PAR_APP_HOME_NEW;
                        UmengAnalyticsUtils.umCountEvent("HomeNew", p, getThisActivity());
                    } else if (currentTab == 3) {
                        HashMap<String, String> p = new HashMap<>();
                        p.put("cid", "" + getThisActivity().queryCityID());
                        p.put("aid", data.getAid());
                        p.put("ticket_type", "" + data.getTicket_type());
                        cpsType = CPSUtils.PAR_APP_HOME_HOT;
                        UmengAnalyticsUtils.umCountEvent("HomeHot", p, getThisActivity());
                    }

                    // aid_type "50" or "51" is passed through as the detail type, and any other
                    // aid_type falls back to the ticket type. For example, aid_type "2" with
                    // ticket type 1 opens the detail with type "1".
                    int type;
                    switch (data.getAid_type()) {
                        case "50":
                            type = 50;
                            break;
                        case "51":
                            type = 51;
                            break;
                        default:
                            type = data.getTicket_type();
                            break;
                    }
                    UIHelper.goToActivityDetail(data.getAid(), "" + type, getActivity(), cpsType);
                }
            }

        };
        sv_main.setOnItemClickListener(mainlistItemClickListener);
        sv_main.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // firstVisibleItem counts rows from the top of the list. The pinned tab bar
                // appears once two rows have scrolled past, and the back-to-top button once four
                // have. Both are hidden again when the list scrolls back up.
                if (firstVisibleItem >= 2) {
                    tab.setVisibility(View.VISIBLE); // Tab移动到状态栏
                } else {
                    tab.setVisibility(View.GONE);
                }
                if (firstVisibleItem >= 4) {
                    index_top.setVisibility(View.VISIBLE);
                } else {
                    index_top.setVisibility(View.GONE);
                }
            }
        });
        // The pinned tabs and the tab row inside the list share onClick, so either copy switches
        // the list through changeTab.
        tab1.setOnClickListener(this);
        tab2.setOnClickListener(this);
        tab3.setOnClickListener(this);
        search.setOnClickListener(this);
        tvCityChoose.setOnClickListener(this);
        phone.setOnClickListener(this);
    }

    /**
     * Called after after_loaddata has put the header and tab rows in place. It resets to tab 1,
     * appends the recommended cards after those two rows, starts payment-channel setup when
     * present, resets the pinned tab styling and sets the message icon. A null indexData or a null
     * recommendation list shows the reload button instead.
     */
    public void handleIndexData(IndexData indexData) {
        if (indexData != null && indexData.getActivity_recommend() != null) {
            currentTab = 1;
            listview_mainadapter.adapterlist.addAll(indexData.getActivity_recommend());
            listview_mainadapter.notifyDataSetChanged();
            if (indexData.getPay_channel() != null) {
                indexData.getPay_channel().initPayInfo(getThisActivity());
            }
            line1.setVisibility(View.VISIBLE);
            line2.setVisibility(View.INVISIBLE);
            line3.setVisibility(View.INVISIBLE);
            tv1.setTextColor(getResources().getColor(R.color.c_ff6600));
            tv2.setTextColor(getResources().getColor(R.color.c_333333));
            tv3.setTextColor(getResources().getColor(R.color.c_333333));
            // A positive have_new_message count swaps in the new-message icon and posts
            // ShowRedDotEvent so that other subscribers can update their red dot to match.
            if (indexData.getHave_new_message() > 0) {
                iv_msg.setImageResource(R.drawable.ic_index_msg_new);
                EventBus.getDefault().post(new ShowRedDotEvent(true));
            } else {
                iv_msg.setImageResource(R.drawable.ic_index_msg);
                EventBus.getDefault().post(new ShowRedDotEvent(false));
            }
        } else {
            tv_reload.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Serves the three row kinds from one list. Row 0 is always the header, and rows flagged isTab
     * use the tab bar layout. Each view keeps a Listview_mainViewHolder tag, and only the fields
     * that belong to its row kind are filled.
     */
    class Listview_mainAdapter extends BaseAdapter {
        /**
         * Row type constants. They only need to be distinct and below getViewTypeCount.
         */
        final int type_header = 1;
        final int type_tab = 4; //tab
        final int type_item = 5;
        public List<GroupBuyList> adapterlist = new ArrayList<>();


        /**
         * ListView requires each value from getItemViewType to be at least 0 and less than this
         * count. The values used are 1, 4 and 5, so the count must be at least 6, and 7 satisfies
         * that.
         */
        @Override
        public int getViewTypeCount() {
            return 3 + 4;
        }

        @Override
        public int getItemViewType(int position) {
            // Position 0 is the header whatever its element holds. after_loaddata always inserts
            // head there.
            if (position == 0) {
                return type_header;
            } else {
                GroupBuyList groupBuyList = adapterlist.get(position);
                return groupBuyList.isTab() ? type_tab : type_item;
            }

        }

        /**
         * Tab rows report themselves as disabled, so the list's item click listener never receives
         * a tap on them. Their own tab views handle clicks.
         */
        @Override
        public boolean isEnabled(int position) {
            return getItemViewType(position) != type_tab && super.isEnabled(position);
        }

        @Override
        public int getCount() {
            return adapterlist.size();
        }

        @Override
        public Object getItem(int position) {
            return adapterlist.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Inflates a layout by row type only when no recycled view is passed in, then binds data
         * on every call. Because the list reuses views, each branch resets visibility it may have
         * changed before.
         */
        @Override
        public View getView(int position, View v, ViewGroup parent) {
            final int type = getItemViewType(position);

            Listview_mainViewHolder holder;
            if (v == null) {
                holder = new Listview_mainViewHolder();
                switch (type) {
                    case type_header:
                        v = inflater.inflate(R.layout.main_include_head, null);
                        banner = (ConvenientBanner) v.findViewById(R.id.convenientBanner);
                        // configHeadView fills metric. Every width-based height that follows (here
                        // and in item rows) depends on this first header inflation.
                        configHeadView();
                        holder.tv_activity_h1 = (TextView) v.findViewById(R.id.tv_h1);
                        holder.tv_activity_h2 = (TextView) v.findViewById(R.id.tv_h2);
                        holder.iv_activity_article = (ImageView) v.findViewById(R.id.iv_article);
                        holder.rl_topic = (RelativeLayout) v.findViewById(R.id.rl_topic);
                        // The article image is half the screen width, for example 540 px on a 1080
                        // px wide screen.
                        holder.iv_activity_article.getLayoutParams().height = metric.widthPixels / 2 * 1;
                        holder.iv_ad = (ImageView) v.findViewById(R.id.iv_ad);
                        holder.ad_split = v.findViewById(R.id.ad_split);

                        // The ad strip height is a fixed fraction of the screen width, for example
                        // (int) (0.1923077 × 1080) = 207 px.
                        holder.iv_ad.getLayoutParams().height = (int) (0.1923077f * metric.widthPixels);

                        holder.ll_activity_normal = (LinearLayout) v.findViewById(R.id.ll_activity_normal);
                        holder.tv_activity_normal_h1 = (TextView) v.findViewById(R.id.tv_activity_normal_h1);
                        holder.tv_activity_normal_h2 = (TextView) v.findViewById(R.id.tv_activity_normal_h2);
                        holder.iv_activity_normal_img = (ImageView) v.findViewById(R.id.iv_activity_normal_img);
                        holder.ll_welfare = (LinearLayout) v.findViewById(R.id.ll_welfare);
                        holder.tv_welfare_h1 = (TextView) v.findViewById(R.id.tv_welfare_h1);
                        holder.tv_welfare_h2 = (TextView) v.findViewById(R.id.tv_welfare_h2);
                        holder.iv_welfare_img = (ImageView) v.findViewById(R.id.iv_welfare_img);
                        holder.gvClassification = (GridView) v.findViewById(R.id.gvClassification);

                        holder.ll_four_block = (LinearLayout) v.findViewById(R.id.ll_four_block);
                        holder.five_block = (LinearLayout) v.findViewById(R.id.five_block);

                        holder.four_img = (ImageView) v.findViewById(R.id.four_img);
                        holder.tv_four_title = (TextView) v.findViewById(R.id.four_title);
                        holder.tv_four_subtitle = (TextView) v.findViewById(R.id.four_sub_title);
                        holder.five_img = (ImageView) v.findViewById(R.id.five_img);
                        holder.five_title = (TextView) v.findViewById(R.id.five_title);
                        holder.tv_five_subtitle = (TextView) v.findViewById(R.id.five_sub_title);
                        holder.popular_destination = v.findViewById(R.id.popular_destination);
                        holder.btn_destionation1 = (Button) v.findViewById(R.id.btn_destionation1);
                        holder.btn_destionation2 = (Button) v.findViewById(R.id.btn_destionation2);
                        holder.btn_destionation3 = (Button) v.findViewById(R.id.btn_destionation3);
                        holder.btn_destionation4 = (Button) v.findViewById(R.id.btn_destionation4);
                        holder.btn_destionation5 = (Button) v.findViewById(R.id.btn_destionation5);
                        holder.ll_destination = v.findViewById(R.id.ll_destination);
                        holder.banner_popular_destination = (ConvenientBanner) v.findViewById(R.id.banner_popular_destination);
                        break;

                    case type_tab: //tab
                        v = inflater.inflate(R.layout.item_index_category_bar, null);
                        holder.tab1 = (LinearLayout) v.findViewById(R.id.tab1);
                        holder.tab2 = (LinearLayout) v.findViewById(R.id.tab2);
                        holder.tab3 = (LinearLayout) v.findViewById(R.id.tab3);
                        holder.line1 = v.findViewById(R.id.line1);
                        holder.line2 = v.findViewById(R.id.line2);
                        holder.line3 = v.findViewById(R.id.line3);
                        holder.tv1 = (TextView) v.findViewById(R.id.tv1);
                        holder.tv2 = (TextView) v.findViewById(R.id.tv2);
                        holder.tv3 = (TextView) v.findViewById(R.id.tv3);
                        // These tab views are the in-list copy and share the fragment's onClick
                        // with the pinned copy.
                        holder.tab1.setOnClickListener(MainFragment.this);
                        holder.tab2.setOnClickListener(MainFragment.this);
                        holder.tab3.setOnClickListener(MainFragment.this);
                        break;
                    case type_item: //item
                        v = inflater.inflate(R.layout.item_index_normal_item, null);
                        holder.itemViewHolder = new ItemViewHolder(v);
                        // The card image keeps a 512:750 height-to-width ratio against the screen
                        // width, for example 1080 × 512 / 750 = 737 px.
                        holder.itemViewHolder.activityImg.getLayoutParams().height = metric.widthPixels * 512 / 750;
                        break;
                }
                v.setTag(holder);
            } else {
                holder = (Listview_mainViewHolder) v.getTag();
            }

            // Each holder keeps its row's data, and the item click listener reads it back from the
            // view tag.
            GroupBuyList data = adapterlist.get(position);
            holder.data = data;
            // The category grid gets a fresh adapter on every bind of the header, even when the
            // rest of the header is skipped. indexData must be non-null here.
            if (type == 1) {
                initClassification(holder, (ArrayList<Index8Type>) indexData.getActivity_type());
            }
            // builderHeader clears headViewIsNeedFresh. Later rebinds of the recycled header skip
            // banner, recommendation and destination setup until after_loaddata sets the flag
            // again for new data.
            if (type == type_header && headViewIsNeedFresh) {
                builderHeader(data, holder);
                builderHotDestination(holder);
            } else if (type == type_tab) {
                // The in-list tab row is styled from currentTab: an underline on the active tab
                // and the orange colour on its label.
                if (currentTab == 1) {
                    holder.line1.setVisibility(View.VISIBLE);
                    holder.line2.setVisibility(View.INVISIBLE);
                    holder.line3.setVisibility(View.INVISIBLE);
                    holder.tv1.setTextColor(c_ff6600);
                    holder.tv2.setTextColor(c_333333);
                    holder.tv3.setTextColor(c_333333);
                } else if (currentTab == 2) {
                    holder.line1.setVisibility(View.INVISIBLE);
                    holder.line2.setVisibility(View.VISIBLE);
                    holder.line3.setVisibility(View.INVISIBLE);
                    holder.tv1.setTextColor(c_333333);
                    holder.tv2.setTextColor(c_ff6600);
                    holder.tv3.setTextColor(c_333333);
                } else if (currentTab == 3) {
                    holder.line1.setVisibility(View.INVISIBLE);
                    holder.line2.setVisibility(View.INVISIBLE);
                    holder.line3.setVisibility(View.VISIBLE);
                    holder.tv1.setTextColor(c_333333);
                    holder.tv2.setTextColor(c_333333);
                    holder.tv3.setTextColor(c_ff6600);
                }
            } else if (type == type_item) {
                getThisActivity().loadImage(data.getAid_banner(), holder.itemViewHolder.activityImg, option_index_item);
                holder.itemViewHolder.title.setText(data.getAid_name());
                UIHelper.showOrHideTxtViewByTxt(holder.itemViewHolder.subTitle, data.getSub_title());
                // All three tag views are hidden first, so a recycled card does not keep tags from
                // its previous item.
                holder.itemViewHolder.tag1.setVisibility(View.GONE);
                holder.itemViewHolder.tag2.setVisibility(View.GONE);
                holder.itemViewHolder.tag3.setVisibility(View.GONE);
                if (data.getTag_list() != null && data.getTag_list().size() > 0) {
                    // At most three tags are shown. For example, five tags show only the first
                    // three.
                    int size = data.getTag_list().size() > 3 ? 3 : data.getTag_list().size();
                    for (int i = 0; i < size; i++) {
                        GroupBuyList.TagList tagList = data.getTag_list().get(i);
                        if (i == 0) {
                            holder.itemViewHolder.tag1.setVisibility(View.VISIBLE);
                            // A tag that is followed by another one gets a trailing " • "
                            // separator styled from the end of the tag name to the end of the
                            // string. For example, "Park" becomes "Park • " with the span covering
                            // indexes 4 to 7. The last visible tag is plain text.
                            if (size > 1) {
                                String str = tagList.getTag_name() + " • ";
                                holder.itemViewHolder.tag1.setText(StringUtil.setStringColor(getThisActivity(), str, R.color.c_666666, 13f, tagList.getTag_name().length(), str.length()));
                            } else {
                                holder.itemViewHolder.tag1.setText(tagList.getTag_name());
                            }
                        } else if (i == 1) {
                            holder.itemViewHolder.tag2.setVisibility(View.VISIBLE);
                            if (size > 2) {
                                String str = tagList.getTag_name() + " • ";
                                holder.itemViewHolder.tag2.setText(StringUtil.setStringColor(getThisActivity(), str, R.color.c_666666, 13f, tagList.getTag_name().length(), str.length()));
                            } else {
                                holder.itemViewHolder.tag2.setText(tagList.getTag_name());
                            }
                        } else if (i == 2) {
                            holder.itemViewHolder.tag3.setVisibility(View.VISIBLE);
                            holder.itemViewHolder.tag3.setText(tagList.getTag_name());
                        }
                    }
                }

                if (StringUtil.isnotblank(data.getApp_tag_text())) {
                    holder.itemViewHolder.tag.setVisibility(View.VISIBLE);
                    holder.itemViewHolder.tag.setText(data.getApp_tag_text());
                    // The badge is grey when its text equals either of two string resources, and
                    // orange-tinted otherwise.
                    if (getString(R.string.txt183).equals(data.getApp_tag_text()) || getString(R.string.txt1766).equals(data.getApp_tag_text())) {
                        holder.itemViewHolder.tag.setBackgroundColor(getResources().getColor(R.color.c_cc999999));
                    } else {
                        holder.itemViewHolder.tag.setBackgroundColor(getResources().getColor(R.color.c_ccff6600));
                    }

                } else {
                    holder.itemViewHolder.tag.setVisibility(View.GONE);
                }

                // Time is hidden, and price and attributes are made visible again, so that a
                // recycled card starts from the same state before the type branches below hide or
                // fill them.
                holder.itemViewHolder.time.setVisibility(View.GONE);
                holder.itemViewHolder.ll_goods_attr.setVisibility(View.VISIBLE);
                holder.itemViewHolder.price.setVisibility(View.VISIBLE);

                // The category line joins destination names, shop name and category name. Its
                // maximum width depends on whether a second tag needs room beside it: 30% of the
                // width (324 px on 1080) with two or more tags, 70% (756 px) otherwise.
                String categoryTxt = data.getDestination_city_names() + data.getShop_name() + data.getCate_name();
                if (data.getTag_list() != null && data.getTag_list().size() > 1) {
                    holder.itemViewHolder.category.setMaxWidth((int) (metric.widthPixels * 0.3));
                } else {
                    holder.itemViewHolder.category.setMaxWidth((int) (metric.widthPixels * 0.7));
                }
                UIHelper.showOrHideTxtViewByTxt(holder.itemViewHolder.category, categoryTxt);

                // aid_type "3", or is_sell_apply_show "2", hides both the price line and the
                // attribute block, whatever the other fields hold.
                if ("3".equals(data.getAid_type())
                        || "2".equals(data.getIs_sell_apply_show())) {//不显示报名信息的

                    holder.itemViewHolder.ll_goods_attr.setVisibility(View.GONE);
                    holder.itemViewHolder.price.setVisibility(View.GONE);

                } else {
                    // For goods types "2", "50" and "51" the price reads "￥", then the minimum
                    // price, then a suffix. The coloured 17f span runs from index 1 to length − 1,
                    // so the currency sign and the last character keep the default style.
                    if ("2".equals(data.getAid_type())
                            || "50".equals(data.getAid_type())
                            || "51".equals(data.getAid_type())//如果是商品
                            ) {
                        String priceStr = "￥" + data.getMin_goods_price() + getString(R.string.txt182);
                        holder.itemViewHolder.price.setText(StringUtil.setStringColor(getThisActivity(), priceStr, R.color.c_ff6600, 17f, 1, priceStr.length() - 1));
                        holder.itemViewHolder.amount.setText(getString(R.string.txt181) + data.getAid_sell_num());
                    }


                    // For aid_type "1" the price line shows the number of people, or a fixed text
                    // when that number is "0", and the amount line shows the apply total.
                    if ("1".equals(data.getAid_type())) {
                        if ("0".equals(data.getAid_people_num())) {
                            holder.itemViewHolder.price.setText(getString(R.string.txt326));
                        } else {
                            holder.itemViewHolder.price.setText(data.getAid_people_num() + getString(R.string.txt325));
                        }
                        holder.itemViewHolder.amount.setText(data.getApply_total() + getString(R.string.txt180));
                    }
                }


                // Concatenating both times only tests whether either one is non-blank. Equal start
                // and end times show one value, and otherwise the text is "start-end", for example
                // "A" and "B" become "A-B".
                String timeStr = data.getStart_time() + data.getEnd_time();
                if (StringUtil.isnotblank(timeStr)) {
                    timeStr = data.getStart_time() + "-" + data.getEnd_time();
                    if (data.getStart_time().equals(data.getEnd_time())) {
                        timeStr = data.getStart_time();
                    }

                    UIHelper.showOrHideTxtViewByTxt(holder.itemViewHolder.time, getString(R.string.txt2114) + timeStr);
                } else {
                    holder.itemViewHolder.time.setVisibility(View.GONE);
                }


            }

            return v;
        }


        /**
         * Fills the parts of the header that depend on new data and clears the refresh flag first,
         * so the next rebind of the header skips this. It runs the banner pager, recommendation
         * blocks, category grid and crossband ad in that order.
         */
        private void builderHeader(GroupBuyList data, Listview_mainViewHolder holder) {
            headViewIsNeedFresh = false;

            initViewPager(data.getHeaderdomain().bannerdata);
            initActivity(data.getIndex_recommand(), holder);
            initClassification(holder, (ArrayList<Index8Type>) indexData.getActivity_type());
            initAd(holder);
        }

    }

    /**
     * Shows the crossband ad and its divider only when indexData has a crossband entry with an
     * image path, and otherwise hides both. The click reads indexData when tapped, so it follows
     * whatever response is current at that moment.
     */
    private void initAd(final Listview_mainViewHolder holder) {
        if (indexData != null
                && indexData.getCrossband_recommand() != null
                && indexData.getCrossband_recommand().getImage_path() != null) {
            holder.iv_ad.setVisibility(View.VISIBLE);
            holder.ad_split.setVisibility(View.VISIBLE);
            getThisActivity().loadImage(indexData.getCrossband_recommand().getImage_path(), holder.iv_ad);
            holder.iv_ad.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UIHelper.commonJump(getThisActivity(),
                            indexData.getCrossband_recommand().getType(),
                            indexData.getCrossband_recommand().getPage_url(),
                            indexData.getCrossband_recommand().getTitle(),
                            indexData.getCrossband_recommand().getActivity_id(),
                            indexData.getCrossband_recommand().getTicket_type(),
                            indexData.getCrossband_recommand().getArticle_id(),
                            indexData.getCrossband_recommand().getTag_list_title(),
                            indexData.getCrossband_recommand().getActivity_tag(),
                            indexData.getCrossband_recommand().getPath(),
                            indexData.getCrossband_recommand().getAction_name(), null);
                }
            });
        } else {
            holder.iv_ad.setVisibility(View.GONE);
            holder.ad_split.setVisibility(View.GONE);
        }

    }

    /**
     * Sizes the hot-scenic pager and splits up to nine scenic spots into pages of three. For
     * example, on a 1080 px screen where dip2px(75) gives 225 px, each image is (1080 − 225) / 3 =
     * 285 px wide and (int) (285 × 0.78) = 222 px tall, so the pager is dip2px(56) + 222 px tall
     * before the reductions below.
     */
    private void builderHotDestination(Listview_mainViewHolder holder) {
        ConvenientBanner banner_popular_destination = holder.banner_popular_destination;
        int width = getResources().getDisplayMetrics().widthPixels;
        int imgW = (width - DensityUtils.dip2px(getThisActivity(), 75)) / 3;
        int imgH = (int) (imgW * 0.78);
        banner_popular_destination.getLayoutParams().height = DensityUtils.dip2px(getThisActivity(), 56) + imgH;
        List<TestData> lists = new ArrayList<>();
        // The section is shown only with at least three spots. With fewer, lists stays empty and
        // the pager is given no pages.
        if (indexData.getHot_scenic() != null && indexData.getHot_scenic().size() >= 3) {
            holder.popular_destination.setVisibility(View.VISIBLE);
            // indexData itself is trimmed to its first nine spots, so later binds see at most
            // nine.
            if (indexData.getHot_scenic().size() > 9) {
                ArrayList<IndexData.HotScenic> arrayList = new ArrayList<>();
                arrayList.addAll(indexData.getHot_scenic().subList(0, 9));
                indexData.setHot_scenic(arrayList);
            }

            // Exactly three spots make a single page, so the page dots and swiping are turned off
            // and the 20 dp reserved for the dots is taken off the height.
            if (indexData.getHot_scenic().size() == 3) {
                banner_popular_destination.setPointViewVisible(false);
                banner_popular_destination.setManualPageable(false);
                //如果指示点取消，需要将高度减掉
                banner_popular_destination.getLayoutParams().height -= DensityUtils.dip2px(getThisActivity(), 20);
            } else {
                banner_popular_destination.setPointViewVisible(true);
                banner_popular_destination.setManualPageable(true);
            }
            // Pages are cut at 3 and 6. For example, seven spots give pages of 3, 3 and 1, and
            // four spots give pages of 3 and 1.
            if (indexData.getHot_scenic().size() >= 3) {
                TestData testData1 = new TestData();
                testData1.hotScenics.addAll(indexData.getHot_scenic().subList(0, 3));
                lists.add(testData1);
            }

            if (indexData.getHot_scenic().size() > 3) {
                TestData testData2 = new TestData();
                if (indexData.getHot_scenic().size() >= 6) {
                    testData2.hotScenics.addAll(indexData.getHot_scenic().subList(3, 6));
                } else {
                    testData2.hotScenics.addAll(indexData.getHot_scenic().subList(3, indexData.getHot_scenic().size()));
                }
                lists.add(testData2);
            }

            if (indexData.getHot_scenic().size() > 6) {
                TestData testData3 = new TestData();
                if (indexData.getHot_scenic().size() == 9) {
                    testData3.hotScenics.addAll(indexData.getHot_scenic().subList(6, 9));
                } else {
                    testData3.hotScenics.addAll(indexData.getHot_scenic().subList(6, indexData.getHot_scenic().size()));
                }
                lists.add(testData3);
            }

            // The destination buttons need at least five hot destinations. Each button carries its
            // HotDestination as a tag, and one shared listener reads the tag to know which one was
            // tapped.
            if (indexData.getHot_destination() != null && indexData.getHot_destination().size() >= 5) {
                holder.ll_destination.setVisibility(View.VISIBLE);
                holder.btn_destionation1.setTag(indexData.getHot_destination().get(0));
                holder.btn_destionation2.setTag(indexData.getHot_destination().get(1));
                holder.btn_destionation3.setTag(indexData.getHot_destination().get(2));
                holder.btn_destionation4.setTag(indexData.getHot_destination().get(3));
                holder.btn_destionation5.setTag(indexData.getHot_destination().get(4));

                holder.btn_destionation1.setText(indexData.getHot_destination().get(0).getShow_name());
                holder.btn_destionation2.setText(indexData.getHot_destination().get(1).getShow_name());
                holder.btn_destionation3.setText(indexData.getHot_destination().get(2).getShow_name());
                holder.btn_destionation4.setText(indexData.getHot_destination().get(3).getShow_name());
                holder.btn_destionation5.setText(indexData.getHot_destination().get(4).getShow_name());
                View.OnClickListener destinationListener = new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        IndexData.HotDestination hotDestination = (IndexData.HotDestination) v.getTag();
                        HashMap<String, String> p = new HashMap<>();
                        p.put("city_id", "" + getThisActivity().queryCityID());
                        p.put("title", hotDestination.getTitle());
                        p.put("type", "" + hotDestination.getType());
                        UmengAnalyticsUtils.umCountEvent("v337_hot_city", p, getThisActivity());

                        UIHelper.toSearchResultActivity(getThisActivity(), hotDestination.getTitle(),
                                hotDestination.getType(), true, CPSUtils.PAR_APP_HOT_PLACE,
                                hotDestination.getShow_name());


                    }
                };
                holder.btn_destionation1.setOnClickListener(destinationListener);
                holder.btn_destionation2.setOnClickListener(destinationListener);
                holder.btn_destionation3.setOnClickListener(destinationListener);
                holder.btn_destionation4.setOnClickListener(destinationListener);
                holder.btn_destionation5.setOnClickListener(destinationListener);
            } else {
                // With the destination row hidden, 5 dp is taken off the pager height.
                holder.ll_destination.setVisibility(View.GONE);
                //如果目的地隐藏，需要将高度减掉
                banner_popular_destination.getLayoutParams().height -= DensityUtils.dip2px(getThisActivity(), 5);
            }


        } else {
            holder.popular_destination.setVisibility(View.GONE);
        }

        // Each page is bound by a PopDestionHolderView, and the dot drawables are used only when
        // the dots are visible.
        banner_popular_destination.setPages(new CBViewHolderCreator<PopDestionHolderView>() {
            @Override
            public PopDestionHolderView createHolder() {
                return new PopDestionHolderView();
            }
        }, lists)
                .setPageIndicator(new int[]{R.drawable.ic_dot_normail, R.drawable.dot_focused})
                .setPageTransformer(ConvenientBanner.Transformer.DefaultTransformer);

    }

    /**
     * One holder type for all three row kinds. Header rows fill the header fields, tab rows fill
     * tab1..tv3, and item rows fill itemViewHolder. data is set on every bind.
     */
    static class Listview_mainViewHolder {
        public View ad_split;
        public GridView gvClassification;
        public TextView tv_activity_h1, tv_activity_h2, tv_activity_normal_h1, tv_activity_normal_h2, tv_welfare_h1, tv_welfare_h2, tv_four_title, tv_four_subtitle, five_title, tv_five_subtitle;
        public RelativeLayout rl_topic;
        public LinearLayout ll_activity_normal, ll_welfare;
        private LinearLayout five_block;
        public ImageView iv_activity_article, iv_welfare_img, iv_activity_normal_img, four_img, five_img, iv_ad;


        public ItemViewHolder itemViewHolder;
        public GroupBuyList data;
        private LinearLayout ll_four_block;
        public View popular_destination;
        public Button btn_destionation1;
        public Button btn_destionation2;
        public Button btn_destionation3;
        public Button btn_destionation4;
        public Button btn_destionation5;
        public LinearLayout tab1, tab2, tab3;
        public View line1, line2, line3;
        public TextView tv1, tv2, tv3;
        View ll_destination;
        public ConvenientBanner banner_popular_destination;
    }


    /**
     * 首页部分
     */
    public static class ItemViewHolder {
        public ImageView activityImg;
        public TextView tag, tag1, tag2, tag3;
        public TextView title;
        public TextView subTitle;
        public TextView category;
        public TextView price;
        public TextView amount;
        public TextView time;
        public LinearLayout ll_goods_attr;

        /**
         * Looks up every card view once per inflated item row. The adapter keeps the result in
         * Listview_mainViewHolder.itemViewHolder so that rebinding needs no further lookups.
         */
        public ItemViewHolder(View v) {
            activityImg = (ImageView) v.findViewById(R.id.activityImg);
            tag = (TextView) v.findViewById(R.id.tag);
            price = (TextView) v.findViewById(R.id.price);
            tag1 = (TextView) v.findViewById(R.id.tag1);
            tag2 = (TextView) v.findViewById(R.id.tag2);
            tag3 = (TextView) v.findViewById(R.id.tag3);
            title = (TextView) v.findViewById(R.id.title);
            subTitle = (TextView) v.findViewById(R.id.subTitle);
            amount = (TextView) v.findViewById(R.id.amount);
            category = (TextView) v.findViewById(R.id.category);
            time = (TextView) v.findViewById(R.id.time);
            ll_goods_attr = (LinearLayout) v.findViewById(R.id.ll_goods_attr);

        }
    }

    /**
     * Binds one page of the hot-scenic pager, which shows up to three spots. The views are created
     * once in createView, and UpdateUI reuses them for each page it is given.
     */
    public class PopDestionHolderView implements CBPageAdapter.Holder<TestData> {
        private ImageView imageView1, imageView2, imageView3;
        private TextView t1, t2, t3;
        private LinearLayout ll_img1, ll_img2, ll_img3;

        //创建View
        @Override
        public View createView(Context context) {
            View v = inflater.inflate(R.layout.item_popular_destination, null);
            imageView1 = (ImageView) v.findViewById(R.id.imageView1);
            imageView2 = (ImageView) v.findViewById(R.id.imageView2);
            imageView3 = (ImageView) v.findViewById(R.id.imageView3);
            ll_img1 = (LinearLayout) v.findViewById(R.id.ll_img1);
            ll_img2 = (LinearLayout) v.findViewById(R.id.ll_img2);
            ll_img3 = (LinearLayout) v.findViewById(R.id.ll_img3);
            t1 = (TextView) v.findViewById(R.id.t1);
            t2 = (TextView) v.findViewById(R.id.t2);
            t3 = (TextView) v.findViewById(R.id.t3);
            // Uses the same width formula as builderHotDestination, so the images match the height
            // reserved for the pager.
            int width = getResources().getDisplayMetrics().widthPixels;
            int imgW = (width - DensityUtils.dip2px(getThisActivity(), 75)) / 3;
            int imgH = (int) (imgW * 0.78);

            imageView1.getLayoutParams().height = imgH;
            imageView2.getLayoutParams().height = imgH;
            imageView3.getLayoutParams().height = imgH;
            // One listener is shared by the three image blocks. It reads the HotScenic set as the
            // tag in UpdateUI, so a block that has no tag yet cannot be resolved.
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UmengAnalyticsUtils.umCountEventWithCityID("v337_hot_scenic", "" + getThisActivity().queryCityID(), getThisActivity());
                    IndexData.HotScenic hotScenic = (IndexData.HotScenic) v.getTag();
                    UIHelper.toSearchResultActivity(getThisActivity(), hotScenic.getTitle(),
                            hotScenic.getType(), true, CPSUtils.PAR_APP_HOT_PLACE,
                            hotScenic.getShow_name());
                }
            };
            ll_img1.setOnClickListener(onClickListener);
            ll_img2.setOnClickListener(onClickListener);
            ll_img3.setOnClickListener(onClickListener);
            return v;

        }

        //绑定数据
        @Override
        public void UpdateUI(Context context, final int position, TestData data) {

            // Visibility follows the page size, so a page of 1 or 2 hides the unused images and
            // titles. A page with any other size leaves the views as they were.
            if (data.hotScenics.size() == 3) {
                imageView1.setVisibility(View.VISIBLE);
                imageView2.setVisibility(View.VISIBLE);
                imageView3.setVisibility(View.VISIBLE);
                t1.setVisibility(View.VISIBLE);
                t2.setVisibility(View.VISIBLE);
                t3.setVisibility(View.VISIBLE);
                getThisActivity().loadImage(data.hotScenics.get(0).getImg_url(), imageView1, option_hot_destination);
                getThisActivity().loadImage(data.hotScenics.get(1).getImg_url(), imageView2, option_hot_destination);
                getThisActivity().loadImage(data.hotScenics.get(2).getImg_url(), imageView3, option_hot_destination);
                t1.setText(data.hotScenics.get(0).getShow_name());
                t2.setText(data.hotScenics.get(1).getShow_name());
                t3.setText(data.hotScenics.get(2).getShow_name());
                ll_img1.setTag(data.hotScenics.get(0));
                ll_img2.setTag(data.hotScenics.get(1));
                ll_img3.setTag(data.hotScenics.get(2));

                imageView3.setVisibility(View.VISIBLE);
                imageView3.setVisibility(View.VISIBLE);
            } else if (data.hotScenics.size() == 2) {
                imageView1.setVisibility(View.VISIBLE);
                imageView2.setVisibility(View.VISIBLE);
                imageView3.setVisibility(View.GONE);
                t1.setVisibility(View.VISIBLE);
                t2.setVisibility(View.VISIBLE);
                t3.setVisibility(View.GONE);
                getThisActivity().loadImage(data.hotScenics.get(0).getImg_url(), imageView1, option_hot_destination);
                getThisActivity().loadImage(data.hotScenics.get(1).getImg_url(), imageView2, option_hot_destination);
                t1.setText(data.hotScenics.get(0).getShow_name());
                t2.setText(data.hotScenics.get(1).getShow_name());
                ll_img1.setTag(data.hotScenics.get(0));
                ll_img2.setTag(data.hotScenics.get(1));
            } else if (data.hotScenics.size() == 1) {
                imageView1.setVisibility(View.VISIBLE);
                imageView2.setVisibility(View.GONE);
                imageView3.setVisibility(View.GONE);
                t1.setVisibility(View.VISIBLE);
                t2.setVisibility(View.GONE);
                t3.setVisibility(View.GONE);
                ll_img1.setTag(data.hotScenics.get(0));
                getThisActivity().loadImage(data.hotScenics.get(0).getImg_url(), imageView1, option_hot_destination);
                t1.setText(data.hotScenics.get(0).getShow_name());
            }

        }
    }

    /**
     * One pager page: the up to three HotScenic entries that builderHotDestination slices from
     * indexData.
     */
    public class TestData {
        ArrayList<IndexData.HotScenic> hotScenics = new ArrayList<>();
    }

    /**
     * Binds one banner image per page and handles its click. The click sends analytics and then
     * opens a target chosen by the banner type.
     */
    public static class NetworkImageHolderView implements CBPageAdapter.Holder<String> {
        public static String EVENTID_ALL = "v340_index_banner_all";
        public static String EVENTID_BANNER1 = "v330_index_banner1";
        public static String EVENTID_BANNER2 = "v330_index_banner2";
        public static String EVENTID_BANNER3 = "v330_index_banner3";
        public static String EVENTID_BANNER4 = "v330_index_banner4";
        public static String EVENTID_BANNER5 = "v330_index_banner5";
        private ImageView imageView;
        /**
         * When set, a click logs a single location-based event with the 1-based slot number in
         * place of the fixed per-slot events below.
         */
        public boolean isUseLocation;
        private List<IndexBanner> banners;
        /**
         * CPS source passed to the activity detail screen for banners that fall through to the
         * banner_id branch.
         */
        public String defaultCPS = "app.homebanner";
        DisplayImageOptions option_banner;
        private BaseActivity baseActivity;

        /**
         * The page position indexes into banners, so the page order must match the order of this
         * list. initViewPager builds its URLs from the same list in the same order.
         */
        public NetworkImageHolderView(BaseActivity baseActivity, List<IndexBanner> banners) {
            this.banners = banners;
            this.baseActivity = baseActivity;
            option_banner = baseActivity.createImageLoadOption(R.drawable.icon_loading_banner);
        }

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, final int position, String data) {

            baseActivity.loadImage(data, imageView, option_banner);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UmengAnalyticsUtils.umCountEventWithCityID(EVENTID_ALL, "" + baseActivity.queryCityID(), baseActivity);
                    if (isUseLocation) {
                        // Slot numbers passed here are 1-based, so the first banner reports 1.
                        UmengAnalyticsUtils.eventBanner("" + baseActivity.queryCityID(), baseActivity, position + 1);
                    } else {
                        // Only positions 0 to 4 have their own events. Later banners log only the
                        // overall event.
                        if (position == 0) {
                            UmengAnalyticsUtils.umCountEventWithCityID(EVENTID_BANNER1, "" + baseActivity.queryCityID(), baseActivity);
                        } else if (position == 1) {
                            UmengAnalyticsUtils.umCountEventWithCityID(EVENTID_BANNER2, "" + baseActivity.queryCityID(), baseActivity);
                        } else if (position == 2) {
                            UmengAnalyticsUtils.umCountEventWithCityID(EVENTID_BANNER3, "" + baseActivity.queryCityID(), baseActivity);
                        } else if (position == 3) {
                            UmengAnalyticsUtils.umCountEventWithCityID(EVENTID_BANNER4, "" + baseActivity.queryCityID(), baseActivity);
                        } else if (position == 4) {
                            UmengAnalyticsUtils.umCountEventWithCityID(EVENTID_BANNER5, "" + baseActivity.queryCityID(), baseActivity);
                        }
                    }

                    // The values below start as empty strings and are filled only by the branch
                    // taken, so the later banner event reports blanks for fields that do not
                    // apply.
                    IndexBanner bannner = banners.get(position);
                    String new_id = "";
                    String url1 = new_id;
                    String ticket_type = new_id;
                    String id = new_id;
                    if (StringUtil.isnotblank(bannner.getType()) && bannner.getType().equals("2")) {
                        // A blank page URL still becomes "?from=android", so the browser is always
                        // opened.
                        String url = StringUtil.isblank(bannner.getPageurl()) ? "" : bannner.getPageurl();
                        url = url + (url.contains("?") ? "&" : "?") + "from=android";
                        String cpsType = "";
                        // The CPS source comes from the URL. A path with
                        // "/child_news/index/<digits>/" is treated as news, and otherwise a
                        // "/subject/..." path is treated as a subject. Any other URL leaves
                        // cpsType empty.
                        Pattern pattern = Pattern.compile("/child_news/index/\\d+/");
                        Matcher matcher = pattern.matcher(url);
                        Pattern pattern1 = Pattern.compile("/subject/[^\\?]+");
                        Matcher matcher1 = pattern1.matcher(url);
                        if (matcher.find()) {
                            cpsType = CPSUtils.getCPSTypeSubNews(StringUtil.getArtIDFormUrl(url));
                        } else if (matcher1.find()) {
                            cpsType = CPSUtils.getCPSTypeSubTitle(StringUtil.getRecName(url));
                        }
                        url1 = url;

                        UIHelper.goToBrowse(baseActivity, bannner.getTitle(), url, true, true, true, bannner.getPageurl(), cpsType);
                    } else if (StringUtil.isnotblank(bannner.getType()) && bannner.getType().equals("3")) {
                        // Type "3" opens the article screen with news_id. new_id is recorded for
                        // the analytics call below.
                        Intent intent = new Intent(baseActivity, ArticleDetailActivity.class);
                        intent.putExtra("news_id", bannner.getNews_id());
                        new_id = bannner.getNews_id();
                        baseActivity.startActivity(intent);
                    } else if ("60".equals(bannner.getType())) {
                        UIHelper.startMiNiProgra(baseActivity, bannner.getPath());
                    } else {
                        // Any other type needs a banner_id. Without one, a toast is shown and the
                        // handler returns before the per-slot and home-banner analytics run.
                        if (StringUtil.isblank(bannner.getBanner_id())) {
                            UIHelper.toast(baseActivity, "不支持的跳转类型，请升级客户端！");
                            return;
                        }
                        UIHelper.goToActivityDetail(bannner.getBanner_id(), bannner.getTicket_type(), baseActivity, defaultCPS);
                        id = bannner.getBanner_id();
                        ticket_type = bannner.getTicket_type();
                    }

                    // The per-slot event records the banner type together with whichever of id,
                    // ticket_type, url1 or new_id its branch filled.
                    if (position == 0) {
                        UmengAnalyticsUtils.umCountEventBanner(EVENTID_BANNER1, "" + baseActivity.queryCityID(), bannner.getType(), id, ticket_type, url1, new_id, baseActivity);
                    } else if (position == 1) {
                        UmengAnalyticsUtils.umCountEventBanner(EVENTID_BANNER2, "" + baseActivity.queryCityID(), bannner.getType(), id, ticket_type, url1, new_id, baseActivity);
                    } else if (position == 2) {
                        UmengAnalyticsUtils.umCountEventBanner(EVENTID_BANNER3, "" + baseActivity.queryCityID(), bannner.getType(), id, ticket_type, url1, new_id, baseActivity);
                    } else if (position == 3) {
                        UmengAnalyticsUtils.umCountEventBanner(EVENTID_BANNER4, "" + baseActivity.queryCityID(), bannner.getType(), id, ticket_type, url1, new_id, baseActivity);
                    } else if (position == 4) {
                        UmengAnalyticsUtils.umCountEventBanner(EVENTID_BANNER5, "" + baseActivity.queryCityID(), bannner.getType(), id, ticket_type, url1, new_id, baseActivity);
                    }

                    UmengAnalyticsUtils.umCountEventHomeBannerClicked(baseActivity.queryCityID(), bannner.getBanner_id(), baseActivity);
                }
            });
        }
    }

    /**
     * Holds the views of one category cell and its Index8Type, so the grid's click listener can
     * read the tapped category back from the view tag.
     */
    class ClassificationHolder {
        public TextView tvClassification;
        public Index8Type index8Type;
        public ImageView icon;
    }

    /**
     * Grid adapter for the category icons. datas is replaced as a whole in initClassification, and
     * each cell loads its icon with categoryOption.
     */
    class GvClassificationAdapter extends BaseAdapter {
        public ArrayList<Index8Type> datas = new ArrayList<Index8Type>();

        @Override
        public int getCount() {
            return datas.size();
        }

        @Override
        public Object getItem(int i) {
            return datas.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ClassificationHolder holder;
            if (view == null) {
                holder = new ClassificationHolder();
                view = View.inflate(getThisActivity(), R.layout.item_classification, null);
                holder.tvClassification = (TextView) view.findViewById(R.id.tvClassification);
                holder.icon = (ImageView) view.findViewById(R.id.icon);
                view.setTag(holder);
            } else {
                holder = (ClassificationHolder) view.getTag();
            }

            Index8Type data = datas.get(i);
            holder.index8Type = data;
            holder.tvClassification.setText(data.getName());

            getThisActivity().loadImage(data.getCategoryimage(), holder.icon, categoryOption);
            return view;
        }
    }

    /**
     * Builds a new adapter and listener on every call, which happens on each header bind. The grid
     * in the header layout must be an ExpandableHeightGridView for the cast, and expanding it lets
     * the grid show every row inside the list.
     */
    private void initClassification(final Listview_mainViewHolder h, ArrayList<Index8Type> classificationData) {

        GvClassificationAdapter adapter = new GvClassificationAdapter();
        ((ExpandableHeightGridView) h.gvClassification).setExpanded(true);
        adapter.datas = classificationData;
        final AdapterView.OnItemClickListener typeitemClicklistener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ClassificationHolder holder = (ClassificationHolder) view.getTag();
                if (holder != null) {
                    UmengAnalyticsUtils.umCountEventWithCityID("v340_index_categoryAll_click", "" + getThisActivity().queryCityID(), getThisActivity());
                    Index8Type data = holder.index8Type;
                    // Positions 0 to 9 each log their own event, and later positions log only the
                    // overall category event.
                    if (position == 0) {
                        UmengAnalyticsUtils.umCountEventWithCityID("v330_index_category1", "" + getThisActivity().queryCityID(), getThisActivity());
                    } else if (position == 1) {
                        UmengAnalyticsUtils.umCountEventWithCityID("v330_index_category2", "" + getThisActivity().queryCityID(), getThisActivity());
                    } else if (position == 2) {
                        UmengAnalyticsUtils.umCountEventWithCityID("v330_index_category3", "" + getThisActivity().queryCityID(), getThisActivity());
                    } else if (position == 3) {
                        UmengAnalyticsUtils.umCountEventWithCityID("v330_index_category4", "" + getThisActivity().queryCityID(), getThisActivity());
                    } else if (position == 4) {
                        UmengAnalyticsUtils.umCountEventWithCityID("v380_index_category5", "" + getThisActivity().queryCityID(), getThisActivity());
                    } else if (position == 5) {
                        UmengAnalyticsUtils.umCountEventWithCityID("v380_index_category6", "" + getThisActivity().queryCityID(), getThisActivity());
                    } else if (position == 6) {
                        UmengAnalyticsUtils.umCountEventWithCityID("v380_index_category7", "" + getThisActivity().queryCityID(), getThisActivity());
                    } else if (position == 7) {
                        UmengAnalyticsUtils.umCountEventWithCityID("v380_index_category8", "" + getThisActivity().queryCityID(), getThisActivity());
                    } else if (position == 8) {
                        UmengAnalyticsUtils.umCountEventWithCityID("v380_index_category9", "" + getThisActivity().queryCityID(), getThisActivity());
                    } else if (position == 9) {
                        UmengAnalyticsUtils.umCountEventWithCityID("v380_index_category10", "" + getThisActivity().queryCityID(), getThisActivity());
                    }

                    // is_tuan picks the target screen. "3" opens a tag list only when both tag
                    // fields are non-blank, "7" first sends users who are not logged in to login,
                    // "8" opens a browser, and "60" opens a mini program. Unlisted codes fall
                    // through to the parent-name logic.
                    if ("3".equals(data.getIs_tuan())) {
                        String activity_tag = data.getActivity_tag();
                        String tag_list_title = data.getTag_title();
                        if (StringUtil.isnotblank(activity_tag) && StringUtil.isnotblank(tag_list_title)) {
                            toTagList(activity_tag, tag_list_title);
                        }
                    } else if ("5".equals(data.getIs_tuan())) {
                        DestinationActivityListActivity.start(getThisActivity(), "holiday", 0);
                    } else if ("4".equals(data.getIs_tuan())) {
                        DestinationActivityListActivity.start(getThisActivity(), "weekend", 0);
                    } else if ("6".equals(data.getIs_tuan())) {
                        FamilyHotelActivity.start(getThisActivity());
                    } else if ("7".equals(data.getIs_tuan())) {
                        UmengAnalyticsUtils.umCountEventWithCityID("v37_home_signin", "" + getThisActivity().queryCityID(), getThisActivity());
                        if (!baseFragmentActivity.isUserLogin()) {
                            ((IndexActivity) baseFragmentActivity).startToLogin(13);
                        } else {
                            SignInActivity.start(getThisActivity());
                        }

                    } else if ("8".equals(data.getIs_tuan())) {
                        // This join always uses "&". The banner path instead picks "?" or "&"
                        // depending on whether the URL already has a query.
                        String url = data.getPage_url() + "&" + "from=android";
                        String cpsType = "";
                        Pattern pattern = Pattern.compile("/child_news/index/\\d+/");
                        Matcher matcher = pattern.matcher(url);
                        Pattern pattern1 = Pattern.compile("/subject/[^\\?]+");
                        Matcher matcher1 = pattern1.matcher(url);
                        if (matcher.find()) {
                            cpsType = CPSUtils.getCPSTypeSubNews(StringUtil.getArtIDFormUrl(url));
                        } else if (matcher1.find()) {
                            cpsType = CPSUtils.getCPSTypeSubTitle(StringUtil.getRecName(url));
                        }
                        UIHelper.goToBrowse(getThisActivity(), data.getSubject_title(), url, true, true, true, url, cpsType);
                    } else if ("9".equals(data.getIs_tuan())) {
                        CommonActivityListActivity.start(getThisActivity(), data.getCategory_id(), data.getParent_name(), data.getCate_name());
                    } else if ("20".equals(data.getIs_tuan())) {
                        InternationalHotelActivity.start(getThisActivity());
                    } else if ("21".equals(data.getIs_tuan())) {
                        VaritripListActivity.start(getThisActivity());
                    } else if ("60".equals(data.getIs_tuan())) {
                        UIHelper.startMiNiProgra(getThisActivity(), data.getPath());
                    } else {
                        // For other codes a non-blank parent name opens the group-buy index. The
                        // filter_type extra is set by comparing the name with string resources,
                        // and a name that matches none of them adds no filter.
                        String parent_name = data.getParent_name();
                        if (StringUtil.isnotblank(parent_name)) {
                            Intent intent = new Intent(getThisActivity(), GroupBuyIndexActivity.class);
                            if (parent_name != null && getString(R.string.tab_activity).equals(parent_name)) {
                                intent.putExtra("filter_type", 1);
                            }
                            if (parent_name != null && getString(R.string.tab_show).equals(parent_name)) {
                                intent.putExtra("filter_type", 2);
                            }
                            if (parent_name != null && (getString(R.string.tab_treasure).equals(parent_name) || getString(R.string.txt1978).equals(parent_name))) {
                                intent.putExtra("filter_type", 3);
                            }
                            if (parent_name != null && getString(R.string.tab_travel).equals(parent_name)) {
                                intent.putExtra("filter_type", 4);
                            }
                            // Categories whose level is not 1 also pass their id and name, so the
                            // index opens on that sub-category.
                            if (data.getLevel() != 1) {
                                intent.putExtra("cid", data.getCategory_id());
                                intent.putExtra("cname", data.getCate_name());
                            }
                            UmengAnalyticsUtils.umCountEventIndexCategoryClickCount(RootApp.currentCity, getThisActivity());

                            startActivity(intent);
                        } else if ("1".equals(data.getIs_tuan())) {//自由行
                            Intent intent = new Intent(getThisActivity(), FreeActivityListActivity.class);
                            if (!"0".equals(data.getCategory_id())) {
                                intent.putExtra("cname", data.getCate_name());
                                intent.putExtra("c_id", data.getCategory_id());
                            }
                            UmengAnalyticsUtils.umCountEventIndexCategoryClickCount(RootApp.currentCity, getThisActivity());
                            startActivity(intent);
                        } else {
                            UIHelper.toast(getThisActivity(), "不支持的跳转类型，请升级客户端！");
                        }
                    }


                }

            }
        };

        h.gvClassification.setOnItemClickListener(typeitemClicklistener);
        h.gvClassification.setAdapter(adapter);
    }

    /**
     * Fills up to five recommendation blocks by index: 0 is the large left block and 1 to 4 are
     * smaller blocks. Entries past index 4 get no view and no listener. Each block gets a click
     * listener chosen by the entry's type, and the listener reports through eventCount with the
     * block index.
     */
    private void initActivity(List<IndexRecommand> indexRecommand, final Listview_mainViewHolder holder) {
        // The fourth block container is visible only when more than four entries arrive.
        if (indexRecommand.size() <= 4) {
            holder.ll_four_block.setVisibility(View.GONE);
        } else {
            holder.ll_four_block.setVisibility(View.VISIBLE);
        }

        for (int i = 0; i < indexRecommand.size(); i++) {
            final IndexRecommand recommand = indexRecommand.get(i);
            View clickView = null;
            if (i == 0) {
                getThisActivity().loadImage(recommand.getImage_path(), holder.iv_activity_article, option_index_left);
                holder.tv_activity_h1.setText(recommand.getTitle());
                holder.tv_activity_h2.setText(recommand.getDescription());
                holder.tv_activity_h1.setTextColor(getResources().getColor(R.color.main_recommend_title0));
                clickView = holder.rl_topic;
            } else if (i == 1) {
                holder.tv_activity_normal_h1.setText(recommand.getTitle());
                holder.tv_activity_normal_h2.setText(recommand.getDescription());
                holder.tv_activity_normal_h1.setTextColor(getResources().getColor(R.color.main_recommend_title1));
                getThisActivity().loadImage(recommand.getImage_path(), holder.iv_activity_normal_img, option_index_right);
                clickView = holder.ll_activity_normal;
            } else if (i == 2) {
                holder.tv_welfare_h1.setText(recommand.getTitle());
                holder.tv_welfare_h2.setText(recommand.getDescription());
                holder.tv_welfare_h1.setTextColor(getResources().getColor(R.color.main_recommend_title2));
                getThisActivity().loadImage(recommand.getImage_path(), holder.iv_welfare_img, option_index_right);
                clickView = holder.ll_welfare;
            } else if (i == 3) {
                holder.tv_four_title.setText(recommand.getTitle());
                holder.tv_four_subtitle.setText(recommand.getDescription());
                holder.tv_four_title.setTextColor(getResources().getColor(R.color.main_recommend_title3));
                getThisActivity().loadImage(recommand.getImage_path(), holder.four_img, option_index_right);
                clickView = holder.ll_four_block;
            } else if (i == 4) {
                holder.five_title.setText(recommand.getTitle());
                holder.tv_five_subtitle.setText(recommand.getDescription());
                holder.five_title.setTextColor(getResources().getColor(R.color.main_recommend_title4));
                getThisActivity().loadImage(recommand.getImage_path(), holder.five_img, option_index_right);
                clickView = holder.five_block;
            }
            // finalI captures the block index so that eventCount can pick the event for that
            // block.
            if (clickView != null) {
               final int finalI = i;
                // Type "1" opens the page URL in the browser with "&from=android" appended. The
                // CPS source is chosen by the same URL patterns as the banners.
                if (recommand.getType().equals("1")) {//跳转外链
                    clickView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String url = recommand.getPage_url() + "&" + "from=android";
                            String cpsType = "";
                            Pattern pattern = Pattern.compile("/child_news/index/\\d+/");
                            Matcher matcher = pattern.matcher(url);
                            Pattern pattern1 = Pattern.compile("/subject/[^\\?]+");
                            Matcher matcher1 = pattern1.matcher(url);
                            if (matcher.find()) {
                                cpsType = CPSUtils.getCPSTypeSubNews(StringUtil.getArtIDFormUrl(url));
                            } else if (matcher1.find()) {
                                cpsType = CPSUtils.getCPSTypeSubTitle(StringUtil.getRecName(url));
                            }
                            UIHelper.goToBrowse(getThisActivity(), recommand.getTitle(), url, true, true, true, recommand.getPage_url(), cpsType);

                            String pType ="2";
                            String pUrl =url;
                            HashMap<String ,String> map = new HashMap<>();
                            map.put("type", pType);
                            map.put("url", pUrl);
                            eventCount(finalI,map);

                        }

                    });
                } else if ("3".equals(recommand.getType())) {//跳转活动详情
                    // Type "3" opens the activity detail with the fixed CPS source "app.reco".
                    clickView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            UIHelper.goToActivityDetail(recommand.getActivity_id(), recommand.getTicket_type(), getThisActivity(), "app.reco");
                            String pType ="1";
                            String pId =recommand.getActivity_id();
                            HashMap<String ,String> map = new HashMap<>();
                            map.put("type", pType);
                            map.put("id", pId);
                            map.put("ticket_type", recommand.getTicket_type());
                            eventCount(finalI,map);

                        }
                    });

                } else if ("4".equals(recommand.getType())) {//跳转自由行列表
                    clickView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String pType ="4";
                            HashMap<String ,String> map = new HashMap<>();
                            map.put("type", pType);
                            eventCount(finalI,map);
                            UIHelper.startActivity(getThisActivity(), FreeActivityListActivity.class);
                        }
                    });
                } else if ("2".equals(recommand.getType())) {//跳转文章详情
                    clickView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getThisActivity(), ArticleDetailActivity.class);
                            intent.putExtra("news_id", recommand.getArticle_id());
                            startActivity(intent);
                            String pType ="3";
                            String pNewID =recommand.getActivity_id();
                            HashMap<String ,String> map = new HashMap<>();
                            map.put("type", pType);
                            map.put("new_id", pNewID);
                            eventCount(finalI,map);

                        }
                    });
                } else if ("5".equals(recommand.getType())) {//专题
                    // Type "5" does nothing unless both activity_tag and tag_list_title are
                    // non-blank. When they are, it logs the event and opens the tag list.
                    clickView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String activity_tag = recommand.getActivity_tag();
                            String tag_list_title = recommand.getTag_list_title();
                            if (StringUtil.isnotblank(activity_tag) && StringUtil.isnotblank(tag_list_title)) {
                                String pType ="5";
                                String p_tag_list_title=tag_list_title;
                                String p_tag=activity_tag;
                                HashMap<String ,String> map = new HashMap<>();
                                map.put("type", pType);
                                map.put("tag", p_tag);
                                map.put("tag_list_title", p_tag_list_title);
                                map.put("city_id", "" + getThisActivity().queryCityID());
                                eventCount(finalI,map);
                                toTagList(activity_tag, tag_list_title);
                            }
                        }
                    });

                } else if ("6".equals(recommand.getType())) {//自定义标签列表

                    // Type "6" with the action name "wenhui" opens the coupon screen. Any other
                    // action name opens the group-buying list for that action.
                    clickView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if ("wenhui".equals(recommand.getAction_name())) {
                                GetWenHuiCouponActivity.start(getThisActivity());
                            }else {
                                GroupBuyingActivityListActivity.start(getThisActivity(), recommand.getAction_name(), recommand.getTag_list_title());
                            }
                            HashMap<String ,String> p = new HashMap<>();
                            p.put("type", "6");
                            p.put("actionName", recommand.getAction_name());

                            eventCount(finalI,p);
                        }
                    });

                } else if ("60".equals(recommand.getType())) {    //小程序
                    clickView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            UIHelper.startMiNiProgra(getThisActivity(), recommand.getPath());

                        }
                    });
                } else {
                    // Unknown types still get a listener, which only shows a toast.
                    clickView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            UIHelper.toast(getThisActivity(), "不支持的跳转类型，请升级客户端！");
                        }
                    });
                }
            }
        }
    }

    /**
     * Opens the tag-based list screen with the tag and its title as extras.
     */
    private void toTagList(String activity_tag, String tag_list_title) {
        Intent intent = new Intent(getThisActivity(), LongtourTypeListActivity.class);
        intent.putExtra("tag", activity_tag);
        intent.putExtra("tag_list_title", tag_list_title);
        startActivity(intent);
    }

    /**
     * Adds city_id to the caller's map, which changes the map in place, and then logs the event
     * for block index 0 to 4. Other indexes log only the overall recommendation count.
     */
    public void eventCount(int i,HashMap<String ,String> par) {
        par.put("city_id", "" + getThisActivity().queryCityID());
        switch (i){
            case 0:
                UmengAnalyticsUtils.umCountEvent("v2_home_left_recommend",par,getThisActivity());
                break;
            case 1:
                UmengAnalyticsUtils.umCountEvent("v2_home_top_right_recommend",par,getThisActivity());
                break;
            case 2:
                UmengAnalyticsUtils.umCountEvent("v2_home_bottom_right_recommend",par,getThisActivity());
                break;
            case 3:
                UmengAnalyticsUtils.umCountEvent("v2_home_recommend_item4",par,getThisActivity());
                break;
            case 4:
                UmengAnalyticsUtils.umCountEvent("v2_home_recommend_item5",par,getThisActivity());
                break;
        }
        UmengAnalyticsUtils.umCountEventIndexRecommondClickCount(RootApp.currentCity, getThisActivity());
    }

    /**
     * Handles every view that registers the fragment as its listener, matched by view id. Ids
     * without a case are ignored.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_reload:
                // Reload sets the loading state and goes through loaddata, so it is skipped while
                // a load is already in progress.
                manual_setLoadingStatus();
                loaddata();
                break;
            case R.id.index_top:
                sv_main.setSelection(0);
                break;
            case R.id.phone:
                showCallDialog();
                break;
            // These category ids open the group-buy index with a fixed filter. A "bottom_catgroy"
            // tag on the view adds one extra event.
            case R.id.tv_activity:
                UIHelper.goToGroupBuyIndex(1, getThisActivity());
                if ((view.getTag() != null) && "bottom_catgroy".equals(view.getTag())) {
                    UmengAnalyticsUtils.umCountEventNoPar("v2_home_bottom_category", getThisActivity());
                }
                UmengAnalyticsUtils.umCountEventNoPar("v2_home_first_category", getThisActivity());
                UmengAnalyticsUtils.umCountEventIndexCategoryClickCount(RootApp.currentCity, getThisActivity());
                break;

            case R.id.tv_travel:
                if ((view.getTag() != null) && "bottom_catgroy".equals(view.getTag())) {
                    UmengAnalyticsUtils.umCountEventNoPar("v2_home_bottom_category", getThisActivity());
                }
                UIHelper.goToGroupBuyIndex(4, getThisActivity());
                UmengAnalyticsUtils.umCountEventNoPar("v2_home_second_category", getThisActivity());
                UmengAnalyticsUtils.umCountEventIndexCategoryClickCount(RootApp.currentCity, getThisActivity());
                break;

            case R.id.tv_show:
                if ((view.getTag() != null) && "bottom_catgroy".equals(view.getTag())) {
                    UmengAnalyticsUtils.umCountEventNoPar("v2_home_bottom_category", getThisActivity());
                }
                UIHelper.goToGroupBuyIndex(2, getThisActivity());
                UmengAnalyticsUtils.umCountEventNoPar("v2_home_three_category", getThisActivity());
                UmengAnalyticsUtils.umCountEventIndexCategoryClickCount(RootApp.currentCity, getThisActivity());
                break;
            case R.id.tv_shopping:
                if (view.getTag() != null && "bottom_catgroy".equals(view.getTag())) {
                    UmengAnalyticsUtils.umCountEventNoPar("v2_home_bottom_category", getThisActivity());
                }
                UIHelper.goToGroupBuyIndex(3, getThisActivity());
                UmengAnalyticsUtils.umCountEventNoPar("v2_home_four_category", getThisActivity());
                UmengAnalyticsUtils.umCountEventIndexCategoryClickCount(RootApp.currentCity, getThisActivity());
                break;

            // Each tab logs its event here and then calls changeTab.
            case R.id.tab1:
                UmengAnalyticsUtils.umCountEventWithCityID("v330_maintab_rec", "" + getThisActivity().queryCityID(), getThisActivity());
                changeTab(1);
                break;

            case R.id.tab2:
                UmengAnalyticsUtils.umCountEventWithCityID("v330_maintab_new", "" + getThisActivity().queryCityID(), getThisActivity());
                changeTab(2);
                break;

            case R.id.tab3:
                UmengAnalyticsUtils.umCountEventWithCityID("v330_maintab_hot", "" + getThisActivity().queryCityID(), getThisActivity());
                changeTab(3);
                break;

            // Started from the host activity, so the result for request 300 is delivered to the
            // activity's onActivityResult, not to this fragment.
            case R.id.tv_city_choose:
                Intent intent = new Intent(getThisActivity(), CityChooseActivity.class);
                getThisActivity().startActivityForResult(intent, 300);

                break;

            case R.id.search:
                Intent intents = new Intent(getThisActivity(), SearchActivity.class);
                getThisActivity().startActivity(intents);
                UmengAnalyticsUtils.umCountEventHomeSearch(getThisActivity(), "" + getThisActivity().queryCityID());
                break;

            case R.id.iv_msg:
                MessageCenterActivity.start(getThisActivity());
                UmengAnalyticsUtils.umCountEventWithCityID("v340_index_message", "" + getThisActivity().queryCityID(), getThisActivity());

                break;

            // A view with this id must carry an IndexBanner as its tag. The tag is read without a
            // null check.
            case R.id.rl_pager:
                IndexBanner banner = (IndexBanner) view.getTag();
                UIHelper.goToActivityDetail(banner.getBanner_id(), banner.getTicket_type(), getThisActivity(), "app.homebanner");
                break;

            default:

                break;
        }
    }


    /**
     * Asks for the unread-message count. The uid is sent only when the user is logged in, and the
     * reply comes back as message 901.
     */
    public void haveNewMessage() {
        HashMap<String, String> par = new HashMap<String, String>();
        if (getThisActivity().isUserLogin()) {
            par.put("uid", getThisActivity().getCurrentUID());
        }
        par.put("cityid", "" + getThisActivity().queryCityID());
        getThisActivity().apiPost(FMBConstant.API_MESSAGE_GET_GET_GET_NEW_MESSAGE_COUNT, par, mainHandler, 901);

    }

    /**
     * A positive have_new_message count shows the new-message icon and posts a red-dot event, and
     * zero or less clears both. The same rule is applied in handleIndexData.
     */
    public void afterHaveNewMessage(Message msg) {
        new DoBusinessjob() {
            @Override
            public void doBusinessjob(String content, JSONObject json) {
                int have_new_message = json.getInteger("have_new_message");
                if (have_new_message > 0) {
                    iv_msg.setImageResource(R.drawable.ic_index_msg_new);
                    EventBus.getDefault().post(new ShowRedDotEvent(true));
                } else {
                    iv_msg.setImageResource(R.drawable.ic_index_msg);
                    EventBus.getDefault().post(new ShowRedDotEvent(false));
                }
            }

            @Override
            public boolean showNetErrorOrContentError() {
                return false;
            }
        }.dojob(msg, getThisActivity());
    }

    /**
     * 首页tab切换
     */
    private void changeTab(int id) {
        // subList is a live view of adapterlist, so clearing it removes every card and keeps rows
        // 0 and 1. For example, 12 rows become 2. The list for the chosen tab is then appended
        // after them.
        List<GroupBuyList> list = listview_mainadapter.adapterlist.subList(2, listview_mainadapter.adapterlist.size());
        list.clear();
        this.currentTab = id;
        if (id == 1) {
            UmengAnalyticsUtils.umCountEventWithCityID("v330_maintab_rec", "" + getThisActivity().queryCityID(), getThisActivity());
            line1.setVisibility(View.VISIBLE);
            line2.setVisibility(View.INVISIBLE);
            line3.setVisibility(View.INVISIBLE);
            // Tab 1 reuses the recommended list, tab 2 the new list and tab 3 the hot list, all
            // from the current indexData, which must be non-null.
            listview_mainadapter.adapterlist.addAll(indexData.getActivity_recommend());
            listview_mainadapter.notifyDataSetChanged();
            tv1.setTextColor(getResources().getColor(R.color.c_ff6600));
            tv2.setTextColor(getResources().getColor(R.color.c_333333));
            tv3.setTextColor(getResources().getColor(R.color.c_333333));
        } else if (id == 2) {
            UmengAnalyticsUtils.umCountEventWithCityID("v330_maintab_new", "" + getThisActivity().queryCityID(), getThisActivity());
            line1.setVisibility(View.INVISIBLE);
            line2.setVisibility(View.VISIBLE);
            line3.setVisibility(View.INVISIBLE);
            listview_mainadapter.adapterlist.addAll(indexData.getActivity_new());
            listview_mainadapter.notifyDataSetChanged();
            tv1.setTextColor(getResources().getColor(R.color.c_333333));
            tv2.setTextColor(getResources().getColor(R.color.c_ff6600));
            tv3.setTextColor(getResources().getColor(R.color.c_333333));
        } else if (id == 3) {
            UmengAnalyticsUtils.umCountEventWithCityID("v330_maintab_hot", "" + getThisActivity().queryCityID(), getThisActivity());
            line1.setVisibility(View.INVISIBLE);
            line2.setVisibility(View.INVISIBLE);
            line3.setVisibility(View.VISIBLE);
            listview_mainadapter.adapterlist.addAll(indexData.getActivity_hot());
            listview_mainadapter.notifyDataSetChanged();
            tv1.setTextColor(getResources().getColor(R.color.c_333333));
            tv2.setTextColor(getResources().getColor(R.color.c_333333));
            tv3.setTextColor(getResources().getColor(R.color.c_ff6600));
        }
        getXListView().getFirstVisiblePosition();
        // When cards follow the header and tab rows, the list jumps to row 2, the first card of
        // the new tab.
        if (getListViewData().size() > 2) {
            getXListView().setSelection(2);
        }
    }

    /**
     * Posts the index request (reply message 101) and marks the refresh time. The city comes from
     * the "cityid" preference, default 1, not from the argument. Users who are not logged in send
     * an empty uid.
     */
    public void loadata(int city) {
        tv_reload.setVisibility(View.GONE);
        setRefreshTime();
        HashMap<String, String> par = new HashMap<String, String>();
        int cityid = PreferenceUtils.getPrefInt(getThisActivity(), "cityid", 1);
        par.put("city_id", "" + cityid);
        if (getThisActivity().isUserLogin()) {
            par.put("uid", getThisActivity().getCurrentUID());
        } else {
            par.put("uid", "");
        }
        // The install channel from the analytics config is sent with the request. checkUpdate
        // compares the same value against the channel of the server's APK.
        par.put("apk_channel", AnalyticsConfig.getChannel(getThisActivity()));
        getThisActivity().apiPost(FMBConstant.API_OTHER_INDEX_SPECIAL_RECOMMEND, par, mainHandler,
                101);
    }

    /**
     * Handles DownLoadApkInfo events from EventBus. When the event holds update info, a forced
     * update installs and exits the app, and otherwise the update dialog is shown with false as
     * its last argument, where checkUpdate passes true.
     */
    @Subscribe
    public void onEventMainThread(DownLoadApkInfo msg) {
        UpdateInfo apk = msg.getUpdate_info();
        if (apk != null) {
            if (RootApp.isForceUpdate) {
                PackageInfoUtil.install(getThisActivity());
                getThisActivity().exitapp();
            } else {
                UIHelper.updateDialog(apk, getThisActivity(), false);
            }
        }
    }


    private void setRefreshTime() {
        reFreshDate = getCurrentTime();
    }

    private Date getCurrentTime() {
        Date now = new Date(System.currentTimeMillis());
        return now;
    }

    /**
     * Reports whether at least 30 whole minutes have passed since reFreshDate. For example, a
     * difference of 1,800,000 ms gives 1800 seconds and then 30 minutes, which counts. A null
     * reFreshDate is set to now, so the first check reports false.
     */
    private boolean isNeedRefresh() {
        Date now = getCurrentTime();
        if (reFreshDate == null) {
            reFreshDate = getCurrentTime();
        }
        long diff = now.getTime() - reFreshDate.getTime();
        long ms = 1000;
        long mn = 60;
        long mine = diff / ms / mn;
        return mine >= 30;
    }

    /**
     * Reloads only when the data is old enough. onResume and onHiddenChanged call this.
     */
    private void refresh() {
        if (isNeedRefresh()) {
            loaddata();
        }
    }

    /**
     * Maximum number of banner pages initViewPager shows.
     */
    int HEADPICNUM = 10;

    /**
     * Handles the index reply (message 101). The list is rebuilt only when the response has a
     * recommendation list. The floating button, the child-news status and the header refresh
     * follow in either case, and finaldo always stops the refresh indicator and clears isLoading.
     */
    void after_loaddata(Message msg) {
        new DoBusinessjob() {
            @Override
            public void doBusinessjob(final String content, final JSONObject json) {
                indexData = JSON.parseObject(content, IndexData.class);
                if (indexData.getActivity_recommend() != null) {
                    boolean kefu_activityDetail = false;
                    boolean kefu_myConfig = false;
                    boolean kefu_orderDetail = false;
                    // Each customer-service switch is true only for a non-blank value that
                    // Boolean.valueOf reads as "true", ignoring case. Blank or any other text
                    // gives false.
                    if (StringUtil.isnotblank(indexData.getKefu_activityDetail())) {
                        kefu_activityDetail = Boolean.valueOf(indexData.getKefu_activityDetail());
                    }
                    if (StringUtil.isnotblank(indexData.getKefu_myConfig())) {
                        kefu_myConfig = Boolean.valueOf(indexData.getKefu_myConfig());
                    }
                    if (StringUtil.isnotblank(indexData.getKefu_orderDetail())) {
                        kefu_orderDetail = Boolean.valueOf(indexData.getKefu_orderDetail());
                    }
                    getThisActivity().getApp().initCustomerServiceSwitch(kefu_activityDetail, kefu_myConfig, kefu_orderDetail);
                    // Force-update flags are parsed from this response before finaldo runs
                    // checkUpdate.
                    parseUpdate(indexData.getUpdate_version_info());
                    List<Index8Type> types = indexData.getActivity_type();
                    head = new GroupBuyList();
                    head.setIndex_recommand(indexData.getIndex_recommand());
                    head.setHeader(true);
                    head.setHeaderdomain(new IndexHeaderDomain());
                    head.getHeaderdomain().types = types;
                    List<IndexBanner> bannerData = indexData.getBanner();
                    head.getHeaderdomain().bannerdata = bannerData;
                    tab_item = new GroupBuyList();
                    tab_item.setTab(true);
                    // The list is cleared before the two placeholder rows are inserted at 0 and 1.
                    // handleIndexData then appends the cards after them.
                    listview_mainadapter.adapterlist.clear();
                    getListViewData().add(0, head);
                    getListViewData().add(1, tab_item);
                }

                // The floating button is shown only when the suspend recommendation has a
                // non-blank type. Its click reads indexData when tapped.
                if (indexData != null && indexData.getSuspend_recommand() != null && StringUtil.isnotblank(indexData.getSuspend_recommand().getType())) {
                    float_btn.setVisibility(View.VISIBLE);
                    getThisActivity().loadImage(indexData.getSuspend_recommand().getImage_path(), float_btn);
                    float_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            UIHelper.commonJump(getThisActivity(),
                                    indexData.getSuspend_recommand().getType(),
                                    indexData.getSuspend_recommand().getPage_url(),
                                    indexData.getSuspend_recommand().getTitle(),
                                    indexData.getSuspend_recommand().getActivity_id(),
                                    indexData.getSuspend_recommand().getTicket_type(),
                                    indexData.getSuspend_recommand().getArticle_id(),
                                    indexData.getSuspend_recommand().getTag_list_title(),
                                    indexData.getSuspend_recommand().getActivity_tag(),
                                    indexData.getSuspend_recommand().getPath(),
                                    indexData.getSuspend_recommand().getAction_name(), null);
                        }
                    });
                } else {
                    float_btn.setVisibility(View.GONE);
                }

                // The child-news open status is stored app-wide, and only the value "1" tells
                // subscribers to show that page.
                RootApp.getRootApp().child_news_open_status = indexData.getChild_news_open_status();
                ShowJXPageMessageEvent jxPageMessageEvent = new ShowJXPageMessageEvent();
                if ("1".equals(indexData.getChild_news_open_status())) {
                    jxPageMessageEvent.setShow(true);
                } else {
                    jxPageMessageEvent.setShow(false);
                }
                EventBus.getDefault().post(jxPageMessageEvent);

                // The header flag is set before handleIndexData so the next bind of row 0 rebuilds
                // the header. UI work is skipped when the fragment is no longer added.
                headViewIsNeedFresh = true;
                if (isAdded()) {
                    handleIndexData(indexData);
                    showWindow();
                }
            }

            @Override
            public void finaldo() {
                /**
                 * 无论成功或不成功都会走到finaldo
                 */
                if (isAdded()) {
                    onRefreshStop();
                    // The update check runs once per fragment instance, after the first index
                    // reply.
                    if (isFirstCheckUpdate) {
                        checkUpdate();
                        isFirstCheckUpdate = false;
                    }
                }
                // Cleared even when the fragment is detached, so the guard in loaddata cannot stay
                // stuck.
                isLoading = false;
            }

            @Override
            public boolean useDefaultErrorHanlder() {
                return false;
            }


            // After the base error handling, the reload button is shown so the user can retry.
            @Override
            public void handle_error(JSONObject json) {
                super.handle_error(json);
                tv_reload.setVisibility(View.VISIBLE);
            }


        }.dojob(msg, getThisActivity());
    }

    /**
     * Offers an update when the server's APK has a non-blank URL, a version newer than the
     * installed one and the same channel as this install. A file that is already downloaded and
     * matches the MD5 gets the install dialog. Otherwise, when getNetStatus() is 1 the APK is
     * downloaded in the background, and for any other status the dialog is shown.
     */
    private void checkUpdate() {
        if (indexData != null && indexData.getAndroid_apk() != null
                && !StringUtil.isblank(indexData.getAndroid_apk().getApk_url())) {
            // The "V" prefix is stripped before comparing part by part; for example "V3.9" becomes
            // 3.9, which a server version of "3.10" exceeds.
            String currentVersion = PackageInfoUtil.getVersion(getThisActivity()).replace("V", "");
            // 拿到更新的apk
            UpdateInfo android_apk = indexData.getAndroid_apk();
            // The version notes travel with the APK info so the update dialog can show them.
            android_apk.setUpdateVersionInfo(indexData.getUpdate_version_info());
            if (StringUtil.isnotblank(android_apk.getVersion())
                    && StringUtil.compareVersions(android_apk.getVersion(), currentVersion) > 0
                    && AnalyticsConfig.getChannel(getThisActivity()).equals(
                    android_apk.getApk_channel())) {
                if (PackageInfoUtil.isDownloadUpdateFile(android_apk.getApk_md5(),
                        getThisActivity())) {
                    // 一旦检测到有更新的APK，就会检查本地的，如果存在就弹出安装提示；不存在就检查网络，再看如何下载。
                    UIHelper.updateDialog(android_apk, getThisActivity(), true);
                } else {
                    // 当前更新的APK还未下载，WIFI下直接后台下载，否则弹出更新提示。
                    if (getThisActivity().getApp().getNetStatus() == 1) {
                        DownLoadService.start(getThisActivity(), android_apk.getApk_url(),
                                android_apk.getApk_md5(), android_apk.getApk_size(), true,
                                android_apk);
                    } else {
                        UIHelper.updateDialog(android_apk, getThisActivity(), true);
                    }
                }
            }
        }
    }

    /**
     * Sets RootApp.isForceUpdate from a "#"-separated list in which a trailing f or F marks a
     * forced update. For example, with "3.9#3.8f" and a current API version of "3.8", the entry
     * "3.8F" matches and the update is forced.
     */
    private void parseUpdate(UpdateVersionInfo upInfo) {
        if (upInfo != null && upInfo.getUpdate_version() != null) {
            String result = null;
            String[] versions = upInfo.getUpdate_version().split("#");
            for (String s : versions) {
                String version = s.replace("f", "F");
                if (version.contains("F")) {
                    if ((RootApp.NOWAPIVERSION + "F").equals(version)) {
                        result = version;
                        break;
                    }
                } else {
                    if (RootApp.NOWAPIVERSION.equals(version)) {
                        result = version;
                        break;
                    }
                }
            }
            // When no entry matches the current API version, isForceUpdate keeps its previous
            // value.
            if (result != null) {
                if (result.contains("F")) {
                    RootApp.isForceUpdate = true;
                } else {
                    RootApp.isForceUpdate = false;
                }
            }
        }
    }


    /**
     * Runs only when the stored city name differs from the label. It relabels, empties the list,
     * calls loadata directly (outside the isLoading guard), scrolls to the top after 100 ms and
     * loads ad info after 200 ms.
     */
    public void changeCity() {
        if (!UIHelper.getCurrentCityName(getThisActivity()).equals(tv_city.getText())) {
            if (tv_city != null) {
                updateCityName();
            }
            listview_mainadapter.adapterlist.clear();
            listview_mainadapter.notifyDataSetChanged();
            loadata(RootApp.currentCity);
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    sv_main.setSelection(0);
                }
            }, 100);
            manual_setLoadingStatus();
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadADInfo();
                }
            }, 200);
        }
    }

    /**
     * Skipped while the "app_firstshow" preference is true, and it defaults to true. The request
     * goes straight through FMbClient, and the reply comes back as message 100.
     */
    public void loadADInfo() {
        if (!PreferenceUtils.getPrefBoolean(getThisActivity(), "app_firstshow", true)) {
            HashMap<String, String> par = new HashMap<>();
            par.put("city_id", "" + getThisActivity().queryCityID());
            FMbClient.getIns().apiPost(FMBConstant.API_OTHER_AD_INDEX_GET, par,
                    mainHandler, 100, null);
        }
    }

    /**
     * The stored site list is replaced only by a non-empty array. A missing or empty "sites" keeps
     * the previous list.
     */
    private void saveCityList(JSONObject jsonObject) {
        if (jsonObject.containsKey("sites")) {
            JSONArray cityes = jsonObject.getJSONArray("sites");
            if (cityes != null && cityes.size() > 0) {
                PreferenceUtils.setPrefString(getThisActivity(),
                        "cityes", cityes.toJSONString());
            }
        }
    }


    /**
     * Sets the top-bar label from the stored current city name.
     */
    public void updateCityName() {
        tv_city.setText(UIHelper.getCurrentCityName(getThisActivity()));
    }


    /**
     * Shows at most HEADPICNUM banner images, for example the first 10 of 12. Each page holder
     * receives the full bannerdata list and uses its page position to find the clicked banner, and
     * this lines up because the URLs are taken in the same order.
     */
    protected void initViewPager(final List<IndexBanner> bannerdata) {
        banners = bannerdata;
        List<String> banners = new ArrayList<>();
        for (IndexBanner b : bannerdata) {
            banners.add(b.getBanner());
        }
        int size;

        if (banners.size() < HEADPICNUM) {
            size = banners.size();
        } else {
            size = HEADPICNUM;
        }
        List<String> urls = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            String url = banners.get(i);
            urls.add(url);
        }


        banner.setPages(new CBViewHolderCreator<NetworkImageHolderView>() {
            @Override
            public NetworkImageHolderView createHolder() {
                return new NetworkImageHolderView(getThisActivity(), bannerdata);
            }
        }, urls)
                .setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused})
                .setPageTransformer(ConvenientBanner.Transformer.DefaultTransformer);
        // Auto-turning every 5000 ms starts here and is stopped and restarted by the pause, resume
        // and hidden-change callbacks.
        banner.startTurning(5000);
    }


    /**
     * Asks for confirmation before dialling RootApp.CUSTOMER_PHONE, which after_loadADInfo may
     * have replaced.
     */
    private void showCallDialog() {
        final String phone = RootApp.CUSTOMER_PHONE;
        final AlertDialog dialog = new AlertDialog.Builder(getThisActivity()).create();
        // The dialog is shown before its content is set. AlertDialog installs its own layout when
        // first shown, so setting the custom layout afterwards replaces it.
        dialog.show();
        Window window = dialog.getWindow();
        View rootView = View.inflate(getThisActivity(), R.layout.dialog_confirm, null);
        TextView tvMsg = (TextView) rootView.findViewById(R.id.tv_msg);
        tvMsg.setGravity(Gravity.CENTER);
        tvMsg.setText(phone);
        ((Button) rootView.findViewById(R.id.btn_confirm)).setText(getString(R.string.txt1224));
        rootView.findViewById(R.id.textView_title).setVisibility(View.GONE);
        window.setContentView(rootView);
        Button btnCancel = (Button) rootView.findViewById(R.id.btn_cancel);
        Button btnConfirm = (Button) rootView.findViewById(R.id.btn_confirm);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.call(getThisActivity(), phone);
                dialog.dismiss();
            }
        });
    }


    /**
     * Pull-to-refresh calls loadata directly, not loaddata, so it does not check or set isLoading.
     * The ad info follows 200 ms later.
     */
    @Override
    public void onRefresh() {
        loadata(RootApp.currentCity);
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadADInfo();
            }
        }, 200);
    }

    @Override
    public void onLoadMore() {

    }

    /**
     * Ends both list indicators and stamps the pull header with the current time.
     */
    public void onRefreshStop() {
        sv_main.stopRefresh();
        sv_main.stopLoadMore();
        sv_main.setRefreshTime(XListviewBaseActivity.getTime());

    }

    public boolean consumerBackPressed() {
        return false;
    }

    /**
     * The whole page is shown or hidden along with the menu visibility that the host sets.
     */
    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        if (getView() != null) {
            getView().setVisibility(menuVisible ? View.VISIBLE : View.GONE);
        }
    }


    /**
     * Fills metric from the display and sets the banner height to a fixed fraction of the width,
     * for example (int) (0.41333333 × 1080) = 446 px.
     */
    private void configHeadView() {
        getThisActivity().getWindowManager().getDefaultDisplay().getMetrics(metric);
        // banner高度按屏幕宽度的固定比例计算
        banner.getLayoutParams().height = (int) (0.41333333f * metric.widthPixels);
    }


    @Override
    protected XListView getXListView() {
        return sv_main;
    }

    /**
     * The adapter's live row list. after_loaddata inserts the placeholder rows through it, and
     * changeTab checks its size.
     */
    protected List getListViewData() {
        return listview_mainadapter.adapterlist;
    }

    /**
     * True from the moment loaddata posts a request until after_loaddata's finaldo runs. It keeps
     * the reload and 30-minute refresh paths from posting a second index request.
     */
    private boolean isLoading;

    /**
     * Guarded entry point for a load: the index request goes out at once and the ad request 200 ms
     * later.
     */
    @Override
    protected void loaddata() {
        if (!isLoading) {
            isLoading = true;
            loadata(RootApp.currentCity);
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadADInfo();
                }
            }, 200);
        }
    }

    protected void showNoDataInfo() {

    }

    protected void hideNoDataInfo() {

    }

    /**
     * Holds the fragment only through a WeakReference, so queued replies do not keep a destroyed
     * fragment alive. A cleared reference drops the message.
     */
    private static class MyHandler extends Handler {

        private final WeakReference<MainFragment> holder;

        public MyHandler(final MainFragment activity) {
            this.holder = new WeakReference<MainFragment>(activity);
        }

        @Override
        public void handleMessage(final Message msg) {
            MainFragment hold = this.holder.get();
            if (hold != null) {
                // Positive codes are routed by the value passed when the request was posted. The
                // code −1 carries an AppException, which is shown as a toast.
                if (msg.what > 0) {

                    switch (msg.what) {
                        case 100:
                            hold.after_loadADInfo(msg);
                            break;

                        case 101:
                            hold.after_loaddata(msg);
                            break;

                        case 901:
                            hold.afterHaveNewMessage(msg);
                            break;

                        default:

                            break;
                    }
                } else if (msg.what == -1) {
                    ((AppException) msg.obj).makeToast(hold.getThisActivity());
                }

            }
        }
    }

    /**
     * Unregisters from EventBus to match onCreate and stops the banner's auto-turn.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (banner != null) {
            banner.stopTurning();
        }
    }

    /**
     * Stops auto-turning while the fragment is paused, and onResume starts it again.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (banner != null) {
            banner.stopTurning();
        }
    }

    /**
     * Restarts banner turning, reloads if the data is at least 30 minutes old, re-checks unread
     * messages and logs a home-page view.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (banner != null) {
            banner.startTurning(5000);
        }
        refresh();
        haveNewMessage();
        UmengAnalyticsUtils.umCountEventHomeAppear(getThisActivity().queryCityID(), getThisActivity());
    }

    /**
     * Hiding stops the banner. Showing again refreshes stale data, restarts turning and logs a
     * view, but does not re-check messages as onResume does.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            if (banner != null) {
                banner.stopTurning();
            }
        } else {
            refresh();
            if (banner != null) {
                banner.startTurning(5000);
            }
            UmengAnalyticsUtils.umCountEventHomeAppear(getThisActivity().queryCityID(), getThisActivity());
        }
    }


    /**
     * Opens at most one image popup from the cached recommendations for the current city. It runs
     * only when the "pre_location" preference is true, skips recommendation ids already recorded
     * in the "history" preference, and records the shown id when the popup is dismissed.
     */
    private void showWindow() {
        if (PreferenceUtils.getPrefBoolean(getThisActivity(), "pre_location", false)) {
            String src_recommand = PreferenceUtils.getPrefString(getThisActivity(), "src_recommand" + RootApp.currentCity, "");
            if (StringUtil.isblank(src_recommand)) {
                return;
            }
            String history = PreferenceUtils.getPrefString(getThisActivity(), "history", "");
            List<String> historys = new ArrayList<String>();
            if (StringUtil.isnotblank(history)) {
                historys = JSONArray.parseArray(history, String.class);
            }

            ScrRecommand currentScrRecommand = null;
            List<ScrRecommand> scrRecommands = JSONArray.parseArray(src_recommand, ScrRecommand.class);
            ScrRecommand currentAllScrRecommand = null;
            ScrRecommand currentCityScrRecommand = null;

            // The first unseen entry with city_id "0" wins at once. Otherwise the first unseen
            // entry for the current city is kept, and other cities are skipped. For example, with
            // entries [city 5, city 0] and current city 5, the city-0 entry is chosen.
            for (ScrRecommand scrRecommand : scrRecommands) {
                if (StringUtil.strSearch(historys, scrRecommand.getRid())) {//已显示过的跳过
                    continue;
                }
                if ("0".equals(scrRecommand.getCity_id())) {
                    //整个广告的优先级是一 最大
                    currentAllScrRecommand = scrRecommand;
                    break;
                } else if (("" + getThisActivity().queryCityID()).equals(scrRecommand.getCity_id())) {
                    if (currentCityScrRecommand == null) {
                        currentCityScrRecommand = scrRecommand;
                    }
                    continue;
                }
            }

            if (currentAllScrRecommand == null && currentCityScrRecommand == null) {
                return;
            }

            if (currentAllScrRecommand != null) {
                currentScrRecommand = currentAllScrRecommand;
            } else if (currentCityScrRecommand != null) {
                currentScrRecommand = currentCityScrRecommand;
            }
            final ScrRecommand finalCurrentScrRecommand = currentScrRecommand;
            final List<String> finalHistorys = historys;
            // The chosen entry must be global (0) or belong to RootApp.currentCity. A city_id that
            // is not a number would make parseInt throw.
            int cid = Integer.parseInt(finalCurrentScrRecommand.getCity_id());
            if (RootApp.currentCity != cid && cid != 0) {
                return;
            }
            // The image is loaded asynchronously, and the popup is built only when loading
            // completes. A failed or cancelled load shows nothing.
            ImageLoader.getInstance().loadImage(currentScrRecommand.getImage_path(), new ImageLoadingListener() {

                @Override
                public void onLoadingStarted(String imageUri, View view) {

                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                }

                @Override
                public void onLoadingComplete(final String imageUri, View view2, final Bitmap loadedImage) {
                    // The city is checked again because the current city can change while the
                    // image loads.
                    int cid = Integer.parseInt(finalCurrentScrRecommand.getCity_id());
                    if (RootApp.currentCity == cid || cid == 0) {
                        // The id is added to the in-memory history now, but it is written to
                        // preferences only in the dismiss listener.
                        finalHistorys.add(finalCurrentScrRecommand.getRid());
                        View dialogView = View.inflate(getThisActivity(), R.layout.index_dialog_window, null);
                        final Dialog dialog = new Dialog(getThisActivity());
                        final ImageView imageView = (ImageView) dialogView.findViewById(R.id.imageView);
                        // The size is applied in a posted task so the layout params exist. The
                        // image is 4/5 of the screen width with a 6:5 height ratio, for example
                        // 1080 gives 864 × 1036 px.
                        imageView.post(new Runnable() {
                            @Override
                            public void run() {
                                imageView.getLayoutParams().width = getResources().getDisplayMetrics().widthPixels * 4 / 5;
                                imageView.getLayoutParams().height = imageView.getLayoutParams().width * 6 / 5;
                                imageView.requestLayout();
                                imageView.setImageBitmap(loadedImage);
                            }
                        });

                        final ScrRecommand recommand = finalCurrentScrRecommand;
                        imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                UIHelper.commonJump(getThisActivity(),
                                        recommand.getType(),
                                        recommand.getPage_url(),
                                        recommand.getTitle(),
                                        recommand.getActivity_id(),
                                        recommand.getTicket_type(),
                                        recommand.getArticle_id(),
                                        recommand.getTag_list_title(),
                                        recommand.getActivity_tag(),
                                        recommand.getPath(),
                                        recommand.getAction_name(), "v330_index_popup_window");
                                dialog.dismiss();
                            }
                        });

                        View close = dialogView.findViewById(R.id.close);
                        close.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                            }
                        });
                        // Saving history on dismiss covers both the close button and the image
                        // tap. Clearing the flag allows a later popup.
                        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialogInterface) {
                                PreferenceUtils.setPrefString(getThisActivity(), "history", JSONArray.toJSONString(finalHistorys));
                                scr_recommand_dialog_showing = false;
                            }
                        });
                        // The no-title feature must be requested before show(). The window size,
                        // background and content are set after show(), once the window is in use.
                        if (!scr_recommand_dialog_showing) {
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog.show();
                            scr_recommand_dialog_showing = true;
                            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                            dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
                            dialog.getWindow().setContentView(dialogView);
                        }
                    }


                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {

                }
            });


        }
    }

}
