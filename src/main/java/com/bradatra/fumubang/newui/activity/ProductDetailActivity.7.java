package com.bradatra.fumubang.newui.activity;
import android.graphics.Paint;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.base.MyBaseActivity;
import com.bradatra.fumubang.domain.CountdownData;
import com.bradatra.fumubang.domain.NewActivityDetail;
import com.bradatra.fumubang.newui.base.MyTabLayout;
import com.bradatra.fumubang.util.ElderlyFontSizeConfig;
import com.bradatra.fumubang.util.StringUtil;
import com.bradatra.fumubang.util.UIHelper;
import com.bradatra.fumubang.util.UIUtil;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Product detail page built as one RecyclerView. Each row is an ItemData in datas, and its type
 * picks the layout. The scroll offset drives the title bar fade, the selected tab and the
 * back-to-top button.
 */
public class ProductDetailActivity extends MyBaseActivity implements View.OnClickListener {
    MyHolderBanner myHolderBanner;

    NewActivityDetail newActivityDetail;


    String startDate;
    String endDate;
    String dayCount;

    /**
     * The scroll distance over which the title bar goes from transparent to opaque.
     */
    private int bannerHeight;

    /**
     * Set once the detail web page has been requested, so later binds do not request it again.
     */
    boolean isload;

    LinearLayoutManager linearLayoutManager;
    /**
     * Offset subtracted from each row's top so that positions are measured from below the title
     * bar.
     */
    int llBarHeight;
    View statusBarView;
    LinearLayout ll_title_bar;
    LinearLayout ll_title_bar_white;
    RequestOptions options;

    LinearLayout ll_tab;
    MyTabLayout mytablayout;


    // tab包含的模块
    private ArrayList<Integer> tabPresell = new ArrayList<>();
    private ArrayList<Integer> tabBuy = new ArrayList<>();
    private ArrayList<Integer> tabDetail = new ArrayList<>();
    private ArrayList<Integer> tabRecommRend = new ArrayList<>();

    RecyclerView rv_main;
    /**
     * List positions map one to one onto this list's indices. getItemCount and getItemViewType
     * both read from it.
     */
    ArrayList<ItemData> datas = new ArrayList<>();
    // 回到顶部
    View ll_to_top;

    boolean isElderly = false;
    boolean isElderlySet = false;
    private String type = "6";

    // 管理倒计时
    ArrayList<CountdownData> countdownTextViews = new ArrayList<>();

    /**
     * Binds the list views and installs the adapter and scroll listener. ll_tab, statusBarView and
     * mytablayout must be assigned before the first scroll, because the listener uses them without
     * null checks; only ll_to_top is checked.
     */
    private void initRecyclerView() {
        rv_main = findViewById(R.id.rv_main);
        ll_title_bar = findViewById(R.id.ll_title_bar);
        ll_title_bar_white = findViewById(R.id.ll_title_bar_white);
        ll_title_bar.setOnClickListener(this);
        ll_title_bar_white.setOnClickListener(this);
        linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        rv_main.post(new Runnable() {
            @Override
            public void run() {
            }
        });
        //设置LayoutManager
        rv_main.setLayoutManager(linearLayoutManager);
        //设置adapter
        RecyclerView.Adapter mAdapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // 根据item_type来选择创建ViewHolder的类型
                RecyclerView.ViewHolder holder = null;
                // Every view type placed in datas needs a branch here. Any other type leaves
                // holder null, and null is returned.
                if (viewType == 0) { // 第一种类型
                    View normalView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product_detail, parent, false);
                    holder = new MyHolder(normalView);
                } else if (viewType == 1) { // 第2种类型
                    View normalView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product_detail_webview, parent, false);
                    holder = new MyHolderWebView(normalView);
                } else if (viewType == 4) {
                    View normalView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product_detail_no_more, parent, false);
                    holder = new MyHolder(normalView);
                } else if (viewType == 5) {
                    View normalView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product_detail_banner, parent, false);
                    holder = new MyHolderBanner(normalView);
                } else if (viewType == 6) {
                    View normalView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product_detail_packages, parent, false);
                    holder = new MyHolderPackages(normalView);
                } else if (viewType == 7) {
                    View normalView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product_detail_package_loading, parent, false);
                    holder = new LoadingHolder(normalView);
                } else if (viewType == 8) {
                    View normalView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product_recommend, parent, false);
                    holder = new MyHolderRecommend(normalView);
                } else if (viewType == 9) {
                    View normalView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product_recommend_title, parent, false);
                    // Type 9 is a static title, so it gets a plain holder and has no binding
                    // branch.
                    holder = new RecyclerView.ViewHolder(normalView) {

                    };
                } else if (viewType == 10) {
                    View normalView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product_other, parent, false);
                    holder = new MyOtherHolder(normalView);
                } else if (viewType == 11) {
                    View normalView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product_business, parent, false);
                    holder = new MyBusinessHolder(normalView);
                } else if (viewType == 12) {
                    View normalView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product_select_date, parent, false);
                    holder = new MyDateSelectedHolder(normalView);
                } else if (viewType == 13) {
                    View normalView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product_detail_package_title_presell, parent, false);
                    holder = new PresellTitleHolder(normalView);
                } else if (viewType == 14) {
                    View normalView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product_detail_package_detail_presell, parent, false);
                    holder = new PresellCalendarPackageHolder(normalView);
                } else if (viewType == 17) {
                    View normalView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product_detail_package_title_for_you, parent, false);
                    holder = new ForYouTitleHolder(normalView);
                } else if (viewType == 18) {
                    View normalView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product_for_you, parent, false);
                    holder = new MyHolderForYou(normalView);
                } else if (viewType == 19) {
                    View normalView = LayoutInflater.from(parent.getContext()).inflate(R.layout.include_ad_horizontal_recommend, parent, false);
                    holder = new MyHolderHorizontalRecommend(normalView);
                } else if (viewType == 15) {
                    View normalView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product_detail_persell_detail, parent, false);
                    holder = new PresellPackageHolder(normalView);
                } else if (viewType == 16) {
                    View normalView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product_detail_res_more, parent, false);
                    holder = new PresellPackageMoreHolder(normalView);
                }
                return holder;
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                // This local type shadows the activity's type field within onBindViewHolder.
                int type = getItemViewType(position);
                ItemData itemData = datas.get(position);
                if (type == 1) {
                    MyHolderWebView myHolderNetWebView = (MyHolderWebView) holder;
                    // The detail page loads only once per activity. Later binds of this row,
                    // whether rebinds or new holders, do not call loadUrl again.
                    if (!isload) {
                        myHolderNetWebView.web_view.loadUrl(newActivityDetail.getData().getActivityDetail().getAidContentInfoUrl());
                        isload = true;
                    }

                } else if (type == 0) { // 其中一种类型的ViewHolder
                    MyHolder myHolder = (MyHolder) holder;
                    myHolder.tv_content.setText("内容" + position);
                } else if (type == 4) { // 另一种类型的ViewHolder
                    MyHolder myHolder_add_more = (MyHolder) holder;
                    myHolder_add_more.tv_more.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            notifyItemRangeRemoved(7, 12);
                        }
                    });
                } else if (type == 5) {
                    myHolderBanner = (MyHolderBanner) holder;
                    NewActivityDetail.DataBean.ActivityDetailBean activityDetail = itemData.newActivityDetail.getData().getActivityDetail();
                    // 限时特价
                    initCountdown();
                    // The "want to see" count is hidden when it is blank or exactly "0".
                    if (StringUtil.isnotblank(activityDetail.getWantedNum()) &&
                            !"0".equals(activityDetail.getWantedNum())) {
                        myHolderBanner.tv_want_see.setVisibility(View.VISIBLE);
                        myHolderBanner.tv_want_see.setText(activityDetail.getWantedNumStr());
                    } else {
                        myHolderBanner.tv_want_see.setVisibility(View.GONE);
                    }

                    myHolderBanner.tv_package_name.setText(activityDetail.getActInfoStr());
                    myHolderBanner.tv_price.setText(activityDetail.getGoodsPrice());

                    myHolderBanner.tv_old_price.setText(activityDetail.getMarketPriceStr());

                    // Large fonts are applied at most once per activity, so rebinding the banner
                    // does not adapt the same views again. The weekend title comes from the
                    // activity layout, not from the holder.
                    if (isElderly && !isElderlySet) {
                        isElderlySet = true;
                        List<TextView> elderlyTextViews = Arrays.asList(
                                myHolderBanner.tv_title,
                                myHolderBanner.tv_sub_title,
                                myHolderBanner.tv_address,
                                findViewById(R.id.tv_weekend_rec_title),
                                myHolderBanner.tv_price,
                                myHolderBanner.tv_old_price
                        );
                        ElderlyFontSizeConfig.adaptElderlyFontSizes(elderlyTextViews);
                    }
                    // This runs before the subsidy block below, which may blank tv_old_price and
                    // move the market price into tv_market_price instead.
                    UIUtil.isGreaterThanZero(activityDetail.getGoodsPrice(), activityDetail.getMarketPrice(), myHolderBanner.tv_old_price);

                    if (StringUtil.isnotblank(activityDetail.getDiscountAndSubsidyInfo())) {
                        myHolderBanner.ll_discount_and_subsidy_info.setVisibility(View.VISIBLE);
                        myHolderBanner.tv_market_price.setText(activityDetail.getMarketPriceStr());
                        myHolderBanner.tv_discount_and_subsidy_info.setText(activityDetail.getDiscountAndSubsidyInfo());
                        myHolderBanner.tv_old_price.setText("");
                    } else {
                        myHolderBanner.ll_discount_and_subsidy_info.setVisibility(View.GONE);
                    }
                    myHolderBanner.tv_start_tip.setText(activityDetail.getGoodsPriceUnit());
                    // Sales under 10 hide the sales count. The hot icon is hidden only when the
                    // status text is also blank; otherwise it keeps its current visibility.
                    if (activityDetail.getSaleNum() < 10) {
                        myHolderBanner.tv_sales.setVisibility(View.GONE);
                        if (StringUtil.isblank(activityDetail.getStatusStr())) {
                            myHolderBanner.iv_hot.setVisibility(View.GONE);
                        }
                    } else {
                        myHolderBanner.tv_sales.setVisibility(View.VISIBLE);
                        myHolderBanner.tv_sales.setText(activityDetail.getSaleNumStr());
                    }

                    myHolderBanner.tv_title.setText(activityDetail.getTitle());
                    myHolderBanner.tv_sub_title.setText(activityDetail.getSubTitle());
                    // The status text goes into tv_ad only when the time interval is null or 0.
                    // Otherwise tv_ad is left as it is.
                    if (newActivityDetail.getData().getActivityDetail().getTimeInterval() == null ||
                            newActivityDetail.getData().getActivityDetail().getTimeInterval() == 0) {
                        myHolderBanner.tv_ad.setText(activityDetail.getStatusStr());
                    }
                    if (newActivityDetail.getData().getCouponType() != null &&
                            newActivityDetail.getData().getCouponType().size() > 0) {
                        myHolderBanner.rl_coupon.setVisibility(View.VISIBLE);
                        myHolderBanner.rl_coupon.setOnClickListener(ProductDetailActivity.this);
                        // With exactly one coupon only the first line shows. With two or more,
                        // only the first two are shown and the rest are ignored.
                        if (newActivityDetail.getData().getCouponType().size() == 1) {
                            myHolderBanner.tv_coupon1.setVisibility(View.VISIBLE);
                            myHolderBanner.ll_coupon_txt2.setVisibility(View.GONE);
                            NewActivityDetail.DataBean.CouponTypeBean couponTypeBean = newActivityDetail.getData().getCouponType().get(0);
                            // The type is compared as text through concatenation. Type 4 shows a
                            // discount-rate description; every other type is formatted from its
                            // minimum amount and coupon money.
                            if ("4".equals(couponTypeBean.getCouponType() + "")) {
                                myHolderBanner.tv_coupon1.setText(couponTypeBean.getDiscountRateDesc());
                            } else {
                                String format = getString(R.string.txt415, couponTypeBean.getMinAmount(), couponTypeBean.getCouponMoney());
                                myHolderBanner.tv_coupon1.setText(format);
                            }
                        } else {
                            myHolderBanner.ll_coupon_txt1.setVisibility(View.VISIBLE);
                            myHolderBanner.ll_coupon_txt2.setVisibility(View.VISIBLE);
                            NewActivityDetail.DataBean.CouponTypeBean couponTypeBean = newActivityDetail.getData().getCouponType().get(0);
                            NewActivityDetail.DataBean.CouponTypeBean couponTypeBean2 = newActivityDetail.getData().getCouponType().get(1);
                            if ("4".equals(couponTypeBean.getCouponType() + "")) {
                                myHolderBanner.tv_coupon1.setText(couponTypeBean.getDiscountRateDesc());
                            } else {
                                String format = getString(R.string.txt415, couponTypeBean.getMinAmount(), couponTypeBean.getCouponMoney());
                                myHolderBanner.tv_coupon1.setText(format);
                            }
                            if ("4".equals(couponTypeBean2.getCouponType() + "")) {
                                myHolderBanner.tv_coupon2.setText(couponTypeBean2.getDiscountRateDesc());
                            } else {
                                String format = getString(R.string.txt415, couponTypeBean2.getMinAmount(), couponTypeBean2.getCouponMoney());
                                myHolderBanner.tv_coupon2.setText(format);
                            }
                        }
                    } else {
                        myHolderBanner.rl_coupon.setVisibility(View.GONE);
                    }
                    if (activityDetail.getActvTag() != null && activityDetail.getActvTag().size() > 0) {
                        // Old tag views are removed first so a rebind does not stack duplicate
                        // tags.
                        myHolderBanner.ll_tags.removeAllViews();
                        for (int i = 0; i < activityDetail.getActvTag().size(); i++) {
                            View tag_view = View.inflate(getThisActivity(), R.layout.item_tags, null);
                            TextView textView = tag_view.findViewById(R.id.tv_tag_title);
                            textView.setText(activityDetail.getActvTag().get(i));
                            myHolderBanner.ll_tags.addView(tag_view);
                        }
                    } else {
                        myHolderBanner.ll_tags.setVisibility(View.GONE);
                    }
                    // Without bps info this block is skipped and the hotel rows keep their layout
                    // defaults. The separator is hidden only when the star level is missing. The
                    // hotel card's tag carries the bps URL.
                    if (activityDetail.getBpsInfo() != null) {
                        if (activityDetail.getBpsInfo().getStartLevelInfo() != null) {
                            myHolderBanner.ll_hotel_type.setVisibility(View.VISIBLE);
                            myHolderBanner.tv_hotel_type_name.setText(activityDetail.getBpsInfo().getStartLevelInfo().getTitle());
                            myHolderBanner.tv_hotel_type.setText(activityDetail.getBpsInfo().getStartLevelInfo().getValue());
                        } else {
                            myHolderBanner.ll_hotel_type.setVisibility(View.GONE);
                            myHolderBanner.hotel_base_info_split.setVisibility(View.GONE);
                        }
                        if (activityDetail.getBpsInfo().getOpenTimeInfo() != null) {
                            myHolderBanner.ll_hotel_open_time.setVisibility(View.VISIBLE);
                            myHolderBanner.tv_hotel_open_time_name.setText(activityDetail.getBpsInfo().getOpenTimeInfo().getTitle());
                            myHolderBanner.tv_hotel_open_time.setText(activityDetail.getBpsInfo().getOpenTimeInfo().getValue());
                        } else {
                            myHolderBanner.ll_hotel_open_time.setVisibility(View.GONE);
                        }
                        myHolderBanner.cl_hotel_info.setTag(activityDetail.getBpsUrl());
                    }
                    myHolderBanner.tv_address.setText(activityDetail.getAddress());

                    if (StringUtil.isnotblank(activityDetail.getDistanceStr())) {
                        myHolderBanner.ll_distance.setVisibility(View.VISIBLE);
                        myHolderBanner.tv_distance.setText(activityDetail.getDistanceStr());
                    } else {
                        myHolderBanner.ll_distance.setVisibility(View.GONE);
                    }

                    if (newActivityDetail.getData().getActivityNotice() != null &&
                            StringUtil.isnotblank(newActivityDetail.getData().getActivityNotice().getMessage())
                    ) {
                        myHolderBanner.ll_notice.setVisibility(View.VISIBLE);
                        myHolderBanner.notice.setText(newActivityDetail.getData().getActivityNotice().getMessage());
                        myHolderBanner.ll_notice.setOnClickListener(ProductDetailActivity.this);
                        // The arrow is shown unless the notice type is "0". A null type also shows
                        // it.
                        if (!"0".equals(newActivityDetail.getData().getActivityNotice().getNoticeType())) {
                            myHolderBanner.iv_notice_arrow.setVisibility(View.VISIBLE);
                        }
                    }
                } else if (type == 6) {
                    MyHolderPackages myHolderPackages = (MyHolderPackages) holder;
                    myHolderPackages.tv_package_name.setText(itemData.suiteListBean.getSuiteName());
                    myHolderPackages.skuList = itemData.suiteListBean.getSkuList();

                    myHolderPackages.ll_packages.removeAllViews();
                    // At most three skus are shown inline. With more, the total count and the more
                    // control appear. For example, 5 skus show "5" and inline rows for skus 0 to
                    // 2. getSkuList() must not be null here.
                    int room_count = itemData.suiteListBean.getSkuList().size();
                    if (room_count <= 3) {
                        myHolderPackages.ll_more_room.setVisibility(View.GONE);
                    } else {
                        myHolderPackages.ll_more_room.setVisibility(View.VISIBLE);
                        myHolderPackages.tv_package_count.setText(room_count + "");
                        myHolderPackages.more();
                    }
                    // subList returns a view backed by the suite's own list, not a copy.
                    List<NewActivityDetail.DataBean.SuiteSkuListBean> skuList = itemData.suiteListBean.getSkuList().subList(0, room_count <= 3 ? room_count : 3);
                    loadSku(skuList,
                            myHolderPackages.ll_packages);
                } else if (type == 10) {
                    MyOtherHolder myOtherHolder = (MyOtherHolder) holder;
                    myOtherHolder.tv_other.setText(Html.fromHtml(newActivityDetail.getData().getActivityDetail().getOtherNote()));
                } else if (type == 12) {
                    MyDateSelectedHolder myDateSelectedHolder = (MyDateSelectedHolder) holder;
                    if (StringUtil.isnotblank(itemData.sloganStr)) {
                        myDateSelectedHolder.fl_ad_bac.setVisibility(View.VISIBLE);
                        myDateSelectedHolder.tv_ad_txt.setText(itemData.sloganStr);
                    } else {
                        myDateSelectedHolder.fl_ad_bac.setVisibility(View.GONE);
                    }
                    // Both dates are needed to show the stay. If either is blank, the placeholder
                    // and "共0天" are shown.
                    if (StringUtil.isnotblank(startDate) && StringUtil.isnotblank(endDate)) {
                        myDateSelectedHolder.tv_date.setText(startDate + "入住 " + endDate + "离店");
                        myDateSelectedHolder.tv_date_count.setText("共" + dayCount + "天");
                    } else {
                        myDateSelectedHolder.tv_date.setText("选择入离日期");
                        myDateSelectedHolder.tv_date_count.setText("共0天");
                    }
                } else if (type == 8) {
                    MyHolderRecommend myHolderRecommend = (MyHolderRecommend) holder;
                    myHolderRecommend.itemView.setTag(itemData.recommendBean);
                    Glide.with(myHolderRecommend.iv_hotel_img).load_4(itemData.recommendBean.getMediaUrl()).into(myHolderRecommend.iv_hotel_img);
                    myHolderRecommend.tv_hotel_title.setText(itemData.recommendBean.getTitle());
                    myHolderRecommend.tv_hotel_desc.setText(itemData.recommendBean.getSubTitle());
                    myHolderRecommend.tv_price.setText(itemData.recommendBean.getGoodsPrice() + "");
                    // The strike-through flag is ORed into the existing flags so other paint flags
                    // survive.
                    myHolderRecommend.tv_old_price.setPaintFlags(myHolderRecommend.tv_old_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    if (StringUtil.isnotblank(itemData.recommendBean.getGoodsPriceUnit())) {
                        myHolderRecommend.tv_unit.setText(itemData.recommendBean.getGoodsPriceUnit());
                    } else {
                        // When the unit is blank the recommend row falls back to "起". The for-you
                        // row below sets the unit without a fallback.
                        myHolderRecommend.tv_unit.setText("起");
                    }
                    UIUtil.isGreaterThanZero(itemData.recommendBean.getGoodsPrice(), itemData.recommendBean.getMarketPrice(), myHolderRecommend.tv_old_price);
                } else if (type == 18) {
                    MyHolderForYou myHolderForYou = (MyHolderForYou) holder;
                    myHolderForYou.itemView.setTag(itemData.recommendBean);
                    Glide.with(myHolderForYou.iv_hotel_img).load_4(itemData.recommendBean.getMediaUrl()).into(myHolderForYou.iv_hotel_img);
                    myHolderForYou.tv_hotel_title.setText(itemData.recommendBean.getTitle());
                    myHolderForYou.tv_hotel_desc.setText(itemData.recommendBean.getSubTitle());
                    myHolderForYou.tv_price.setText(itemData.recommendBean.getGoodsPrice() + "");
                    myHolderForYou.tv_sell_count.setText(itemData.recommendBean.getSellNumStr());
                    myHolderForYou.tv_unit.setText(itemData.recommendBean.getGoodsPriceUnit());
                    if (StringUtil.isnotblank(itemData.recommendBean.getIntro())) {
                        myHolderForYou.tv_address.setVisibility(View.VISIBLE);
                        myHolderForYou.tv_address.setText(itemData.recommendBean.getIntro());
                    } else {
                        myHolderForYou.tv_address.setVisibility(View.GONE);
                        myHolderForYou.tv_address.setText(itemData.recommendBean.getIntro());
                    }
                    UIUtil.isGreaterThanZero(itemData.recommendBean.getGoodsPrice(), itemData.recommendBean.getMarketPrice(), myHolderForYou.tv_old_price);
                } else if (type == 19) {
                    MyHolderHorizontalRecommend myHolderHorizontalRecommend = (MyHolderHorizontalRecommend) holder;
                    UIUtil.initHorizontalRecommend(myHolderHorizontalRecommend.adHorizontalRecommend, itemData.info, getThisActivity());
                    // initHorizontalRecommend runs before the null check. With no info, the row is
                    // hidden and its height set to 0 so it takes no space.
                    if (itemData.info == null) {
                        myHolderHorizontalRecommend.adHorizontalRecommend.setVisibility(View.GONE);
                        ViewGroup.LayoutParams layoutParams = myHolderHorizontalRecommend.adHorizontalRecommend.getLayoutParams();
                        layoutParams.height = 0;
                    } else {
                        myHolderHorizontalRecommend.adHorizontalRecommend.setVisibility(View.VISIBLE);
                    }
                } else if (type == 13) {
                    PresellTitleHolder presellTitleHolder = (PresellTitleHolder) holder;
                    presellTitleHolder.tv_presell_title.setText(itemData.preSellTitle);
                    if(StringUtil.isnotblank(itemData.sloganStr)) {
                        presellTitleHolder.tv_ad_txt.setVisibility(View.VISIBLE);
                        presellTitleHolder.fl_ad_bac.setVisibility(View.VISIBLE);
                        presellTitleHolder.tv_ad_txt.setText(itemData.sloganStr);
                    } else {
                        presellTitleHolder.tv_ad_txt.setVisibility(View.GONE);
                        presellTitleHolder.fl_ad_bac.setVisibility(View.GONE);
                    }
                } else if (type == 17) {
                    ForYouTitleHolder forYouTitleHolder = (ForYouTitleHolder) holder;
                    if (StringUtil.isnotblank(itemData.getForYouTitle())) {
                        forYouTitleHolder.tv_for_you_ad_txt.setText(itemData.getForYouTitle());
                        forYouTitleHolder.fl_ad_bac.setVisibility(View.VISIBLE);
                        forYouTitleHolder.tv_for_you_ad_txt.setVisibility(View.VISIBLE);
                    } else {
                        forYouTitleHolder.fl_ad_bac.setVisibility(View.GONE);
                        forYouTitleHolder.tv_for_you_ad_txt.setVisibility(View.GONE);
                    }
                } else if (type == 14) {
                    PresellCalendarPackageHolder presellCalendarPackageHolder = (PresellCalendarPackageHolder) holder;
                    presellCalendarPackageHolder.tv_room_name.setText(itemData.preSellData.getSuiteName());
                    presellCalendarPackageHolder.tv_room_desc.setText(itemData.preSellData.getSuiteContentIntro());
                    presellCalendarPackageHolder.tv_expiry_date.setText(itemData.preSellData.getReserveDateStr());
                    presellCalendarPackageHolder.tv_price.setText(itemData.preSellData.getGoodsPrice());
                    UIUtil.isGreaterThanZero(itemData.preSellData.getGoodsPrice(), itemData.preSellData.getMarketPrice(),
                            presellCalendarPackageHolder.tv_market_price);
                    presellCalendarPackageHolder.tv_confirm.setText(itemData.preSellData.getButtonStr());

                    Glide.with(presellCalendarPackageHolder.iv_room_img).load_4(itemData.preSellData.getMediaUrl()).apply(options).into(presellCalendarPackageHolder.iv_room_img);
                } else if (type == 15) {
                    PresellPackageHolder presellPackageHolder = (PresellPackageHolder) holder;
                    presellPackageHolder.itemView.setTag("" + itemData.preSellData.getSkuId());
                    presellPackageHolder.tv_package_name.setText(itemData.preSellData.getSuiteName());
                    presellPackageHolder.tv_room_desc.setText(itemData.preSellData.getSuiteContentIntro());
                    presellPackageHolder.tv_confirm.setText(itemData.preSellData.getButtonStr());

                    // The confirm button's tag holds the presale data object itself, unlike the
                    // id-string tags below.
                    presellPackageHolder.tv_confirm.setTag(itemData.preSellData);
                    // 预留"立即预定"的展示
                    presellPackageHolder.tv_confirm.setVisibility(View.VISIBLE);

                    presellPackageHolder.tv_price_original.setPaintFlags(presellPackageHolder.tv_price_original.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    Glide.with(presellPackageHolder.iv_room_img).load_4(itemData.preSellData.getMediaUrl()).apply(options).into(presellPackageHolder.iv_room_img);
                    presellPackageHolder.tv_expiry_date.setText(itemData.preSellData.getReserveDateStr());
                    presellPackageHolder.tv_price.setText(itemData.preSellData.getGoodsPrice());

                    presellPackageHolder.presell_item_iv_arrow.setOnClickListener(ProductDetailActivity.this);

                    loadPreSaleSkuContent(presellPackageHolder.ll_rooms_desc, itemData);
                    // These tags use the form "suiteId,skuId", for example "12,345", and click
                    // handlers split them on the comma. The item view carries only the sku id.
                    presellPackageHolder.tv_view_date.setTag(itemData.preSellData.getSuiteId() + "," + itemData.preSellData.getSkuId());
                    presellPackageHolder.ll_expiry_date.setTag(itemData.preSellData.getSuiteId() + "," + itemData.preSellData.getSkuId());
                    presellPackageHolder.presell_item_iv_arrow.setTag(itemData.preSellData.getSuiteId() + "," + itemData.preSellData.getSkuId());

                    if (StringUtil.isnotblank(itemData.preSellData.getGoodsPriceUnit())) {
                        presellPackageHolder.tv_price_start.setVisibility(View.VISIBLE);
                        presellPackageHolder.tv_price_start.setText(itemData.preSellData.getGoodsPriceUnit());
                    } else {
                        presellPackageHolder.tv_price_start.setVisibility(View.GONE);
                    }
                    // The original price shows with the ￥ prefix only when it is non-blank and not
                    // "0". Otherwise the view is emptied so a recycled value cannot linger.
                    if (StringUtil.isnotblank(itemData.preSellData.getMarketPrice()) && !"0".equals(itemData.preSellData.getMarketPrice())) {
                        presellPackageHolder.tv_price_original.setText("￥" + itemData.preSellData.getMarketPrice());
                    } else {
                        presellPackageHolder.tv_price_original.setText("");
                    }
                    // 处理倒计时、提示我
                    presellPackageHolder.tvEndTime.setVisibility(View.GONE);
                    presellPackageHolder.llSaleReminder.setVisibility(View.GONE);
                    presellPackageHolder.viewFlipper.setVisibility(View.GONE);

                    // A non-blank sale start time means the sale has not opened yet. The book
                    // button is hidden, the reminder and flipper are shown, and the countdown
                    // reads its interval from the view's tag.
                    if (StringUtil.isnotblank(itemData.preSellData.getSellStartTime())) {
                        String sellStartTimeInterval = itemData.preSellData.getSellStartTimeInterval();
                        presellPackageHolder.tvCountdownToStartTime.setTag(sellStartTimeInterval);
                        presellPackageHolder.tvFlashSaleTime.setText(itemData.preSellData.getSellStartTimeStr());

                        presellPackageHolder.tv_confirm.setVisibility(View.GONE);
                        presellPackageHolder.llSaleReminder.setVisibility(View.VISIBLE);
                        presellPackageHolder.viewFlipper.setVisibility(View.VISIBLE);
                        // A TextView already tracked in countdownTextViews is not added again, so
                        // rebinding a recycled holder does not register it twice.
                        if (!checkViewExists(presellPackageHolder.tvCountdownToStartTime)) {
                            presellPackageHolder.tvCountdownToStartTime.setText("距开始");
                            countdownTextViews.add(new CountdownData(presellPackageHolder.tvCountdownToStartTime, itemData.preSellData));
                        }
                        // A flag of "1" means the user already asked for a reminder. Any other
                        // value, null included, shows the unreminded style.
                        if ("1".equals(itemData.preSellData.getSaleStartNoteFlg())) {
                            presellPackageHolder.tvRemindMeButton.setText("已提醒");
                            remindedStyle(presellPackageHolder.tvRemindMeButton);
                        } else {
                            presellPackageHolder.tvRemindMeButton.setText("提醒我");
                            unRemindedStyle(presellPackageHolder.tvRemindMeButton);
                        }
                        presellPackageHolder.tvRemindMeButton.setTag(itemData.preSellData);
                        createTimer();
                    } else {
                        // The reminder button's tag is set in both branches, so its click always
                        // has the current presale data.
                        presellPackageHolder.tvRemindMeButton.setTag(itemData.preSellData);
                        // 处理倒计时
                        if (StringUtil.isnotblank(itemData.preSellData.getSellEndTime())) {
                            presellPackageHolder.tvEndTime.setVisibility(View.VISIBLE);
                            presellPackageHolder.tvEndTime.setText("距结束");
                            // The end interval is stored as a string tag on the countdown view.
                            // The "距结束" label is set only when an end time exists.
                            presellPackageHolder.tvEndTime.setTag("" + itemData.preSellData.getSellEndTimeInterval());
                            if (!checkViewExists(presellPackageHolder.tvEndTime)) {
                                countdownTextViews.add(new CountdownData(presellPackageHolder.tvEndTime, itemData.preSellData));
                            }
                            createTimer();
                        }
                    }
                    // When a subsidy prompt exists, the struck-through market price moves into the
                    // subsidy block and tv_price_original is cleared. This runs after that view
                    // was filled above, so the clearing wins. The discount text is hidden again if
                    // it is blank.
                    if (StringUtil.isnotblank(itemData.preSellData.getSubsidyPricePrompt())) {
                        presellPackageHolder.ll_discount_and_subsidy_info.setVisibility(View.VISIBLE);
                        presellPackageHolder.tv_subsidyPricePrompt.setVisibility(View.VISIBLE);
                        presellPackageHolder.tv_discount_and_subsidy_info.setVisibility(View.VISIBLE);
                        presellPackageHolder.tv_subsidyPricePrompt.setText(itemData.preSellData.getSubsidyPricePrompt());
                        presellPackageHolder.tv_market_price.setText(itemData.preSellData.getMarketPriceStr());
                        presellPackageHolder.tv_market_price.setPaintFlags(presellPackageHolder.tv_market_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        presellPackageHolder.tv_discount_and_subsidy_info.setText(itemData.preSellData.getDiscountAndSubsidyInfo());
                        if (StringUtil.isblank(itemData.preSellData.getDiscountAndSubsidyInfo())) {
                            presellPackageHolder.tv_discount_and_subsidy_info.setVisibility(View.GONE);
                        }
                        presellPackageHolder.tv_price_original.setText("");
                    } else {
                        presellPackageHolder.ll_discount_and_subsidy_info.setVisibility(View.GONE);
                        presellPackageHolder.tv_subsidyPricePrompt.setVisibility(View.GONE);
                    }
                } else if (type == 16) {
                    PresellPackageMoreHolder presellPackageMoreHolder = (PresellPackageMoreHolder) holder;
                    // The holder keeps the row's data; the count shown is the size of that row's
                    // skuList, which must not be null.
                    presellPackageMoreHolder.itemData = itemData;
                    presellPackageMoreHolder.tv_package_count.setText(itemData.skuList.size() + "");
                }
            }

            @Override
            public int getItemViewType(int position) {
                int itemViewType = datas.get(position).getType();
                return itemViewType;
            }

            @Override
            public int getItemCount() {
                return datas.size();
            }
        };
        rv_main.setAdapter(mAdapter);
        rv_main.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // This is the list's total vertical offset, not just the first child's position,
                // so it keeps growing past the banner.
                int scrollY = recyclerView.computeVerticalScrollOffset();
                // The fade runs over the banner height. With bannerHeight 600 and scrollY 300,
                // alpha is 0.5, so the solid bar and the white bar are each half visible.
                // bannerHeight must be non-zero by the first scroll, since float division by zero
                // gives Infinity or NaN.
                float alpha = (float) scrollY / bannerHeight;
                ll_title_bar.setAlpha(alpha);
                ll_tab.setAlpha(alpha);
                statusBarView.setAlpha(alpha);
                ll_title_bar_white.setAlpha(1 - alpha);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int firstPosition = layoutManager.findFirstVisibleItemPosition();
                int lastPosition = layoutManager.findLastVisibleItemPosition();
                // Start at -500 so only rows whose top lies within 500 px above the bar's lower
                // edge qualify, and keep the one nearest the edge. For example, tops of -700, -120
                // and 40 pick the -120 row. If none qualifies, neadPosition stays 0 and the first
                // row decides the tab.
                int topHeight = -500;
                int neadPosition = 0;
                // 遍历当前可见项
                for (int i = firstPosition; i <= lastPosition; i++) {
                    View view = layoutManager.findViewByPosition(i);
                    // 获取当前项的顶部位置
                    int top = view.getTop() - llBarHeight;

                    if (top <= 0 && top > topHeight) {
                        neadPosition = i;
                        topHeight = top;
                    }
                }
                int position;
                ItemData itemData = datas.get(neadPosition);
                // A row's view type picks the tab, checked in the order presell, buy, detail,
                // recommend, so a type listed in two lists goes to the earlier one. A type in none
                // of them gives -1 and leaves the tab selection unchanged.
                if (tabPresell.contains(itemData.type)) {
                    position = mytablayout.getTabPositionByName("预售房券");
                } else if (tabBuy.contains(itemData.type)) {
                    position = mytablayout.getTabPositionByName("立即预订");
                    mytablayout.scrollToPosition(position);
                } else if (tabDetail.contains(itemData.type)) {
                    position = mytablayout.getTabPositionByName("图文详情");
                    mytablayout.scrollToPosition(position);
                } else if (tabRecommRend.contains(itemData.type)) {
                    position = mytablayout.getTabPositionByName("精彩推荐");
                    mytablayout.scrollToPosition(position);
                } else {
                    position = -1;
                }
                if (position != -1) {
                    mytablayout.scrollToPosition(position);
                }
                // 回到顶部
                if (ll_to_top != null) {
                    // The back-to-top button appears once the content has scrolled two list
                    // heights. For example, with a 1000 px list it shows from an offset of 2000.
                    if (scrollY >= rv_main.getHeight() * 2) {
                        ll_to_top.setVisibility(View.VISIBLE);
                    } else {
                        ll_to_top.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * Holder for type 13, the presale section title with an optional slogan badge.
     */
    class PresellTitleHolder extends RecyclerView.ViewHolder {

        TextView tv_ad_txt;
        FrameLayout fl_ad_bac;
        TextView tv_presell_title;

        public PresellTitleHolder(@NonNull View view) {
            super(view);
            tv_ad_txt = view.findViewById(R.id.tv_ad_txt);
            fl_ad_bac = view.findViewById(R.id.fl_ad_bac);
            tv_presell_title = view.findViewById(R.id.tv_presell_title);
        }
    }

    /**
     * Holder for type 10, which shows the other-notes HTML. Its click opens the business
     * cooperation page.
     */
    class MyOtherHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tv_other;

        public MyOtherHolder(@NonNull View view) {
            super(view);
            tv_other = view.findViewById(R.id.tv_other);
        }

        @Override
        public void onClick(View v) {
            UIHelper.goToBrowseSimple(getThisActivity(), "商务合作", newActivityDetail.getData().getActivityDetail().getBdInfoUrl());
        }
    }

    /**
     * Holder for type 19. The top separator is shown and the bottom one hidden once, when the
     * holder is created.
     */
    class MyHolderHorizontalRecommend extends RecyclerView.ViewHolder implements View.OnClickListener {
        public View adHorizontalRecommend;

        public MyHolderHorizontalRecommend(@NonNull View view) {
            super(view);
            adHorizontalRecommend = view;
            adHorizontalRecommend.findViewById(R.id.bottom_split).setVisibility(View.GONE);
            adHorizontalRecommend.findViewById(R.id.top_split).setVisibility(View.VISIBLE);
        }

        @Override
        public void onClick(View v) {

        }
    }

    /**
     * Shared by types 0 and 4, whose layouts differ, so a lookup may be null when a layout lacks
     * that view.
     */
    class MyHolder extends RecyclerView.ViewHolder {
        TextView tv_content;
        TextView tv_title;
        TextView tv_more;

        public MyHolder(@NonNull View view) {
            super(view);
            tv_content = view.findViewById(R.id.tv_content);
            tv_title = view.findViewById(R.id.tv_title);
            tv_more = view.findViewById(R.id.tv_more);
        }

    }

    /**
     * Holder for type 12. The whole row is clickable, and repeated taps are throttled before the
     * calendar opens.
     */
    class MyDateSelectedHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tv_date;
        TextView tv_date_count;
        View fl_ad_bac;
        TextView tv_ad_txt;

        public MyDateSelectedHolder(@NonNull View view) {
            super(view);
            view.setOnClickListener(this);
            tv_date = view.findViewById(R.id.tv_date);
            tv_date_count = view.findViewById(R.id.tv_date_count);
            fl_ad_bac = view.findViewById(R.id.fl_ad_bac);
            tv_ad_txt = view.findViewById(R.id.tv_ad_txt);
        }

        @Override
        public void onClick(View v) {
            disableContinuousClicks(v);
            calendar(null, true, 0);
        }
    }

    /**
     * Holder for type 11. Tapping the row opens the business cooperation page in the simple
     * browser.
     */
    class MyBusinessHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public MyBusinessHolder(@NonNull View view) {
            super(view);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            UIHelper.goToBrowseSimple(getThisActivity(), "商务合作", newActivityDetail.getData().getActivityDetail().getBdInfoUrl());
        }
    }

}
