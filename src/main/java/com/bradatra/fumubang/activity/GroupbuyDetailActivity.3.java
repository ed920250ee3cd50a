package com.bradatra.fumubang.activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.RootApp;
import com.bradatra.fumubang.activity.coupon.domain.LineTicket;
import com.bradatra.fumubang.activity.fragment.BrowseFragment;
import com.bradatra.fumubang.activity.hotel.HotelDiscountCardActivity;
import com.bradatra.fumubang.domain.ActivityContent;
import com.bradatra.fumubang.domain.ActivityDetail;
import com.bradatra.fumubang.domain.GroupBuyList;
import com.bradatra.fumubang.domain.JoinPartner;
import com.bradatra.fumubang.domain.MyConsumer;
import com.bradatra.fumubang.domain.RecommendContent;
import com.bradatra.fumubang.domain.RecommendScenics;
import com.bradatra.fumubang.domain.ShopInfo;
import com.bradatra.fumubang.domain.TicketRule;
import com.bradatra.fumubang.util.DensityUtils;
import com.bradatra.fumubang.util.MetricsUtil;
import com.bradatra.fumubang.util.StringUtil;
import com.bradatra.fumubang.util.UIHelper;
import com.bradatra.fumubang.util.UIUtil;
import com.bradatra.fumubang.util.UmEventHelper;
import com.bradatra.fumubang.widget.WebViewController;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import java.util.HashMap;
import java.util.List;

public class GroupbuyDetailActivity extends SharedBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    JSONObject info;
    ActivityDetail detail;
    BrowseFragment browseFragment;
    ImageView iv_ad;
    View ll_to_top;
    private TextView consult;
    private TextView notice;
    TextView tv_activity_detail, tv_text_details_more;
    String title;
    String addressstr;
    private String full_detail_url, sub_detail_url;
    String bannerURL;
    private ImageButton ib_shared, ib_cart;
    View fl_float;
    LinearLayout ll_discounts;
    List<ShopInfo> shops;
    /**
     * Collects values from the response: ticket rules, title, intro, banner, shipping fee and
     * others. It is never cleared here, so a key from an earlier fill stays unless this fill
     * overwrites it.
     */
    HashMap toOrderMap = new HashMap();
    DisplayImageOptions options = createImageLoadOption(R.drawable.icon_loading_activity_detail);
    DisplayImageOptions options1 = createImageLoadOption(R.drawable.ic_comment_loadding);
    boolean haveStrangerPartner;
    private String like;
    private String firstShopID;
    private ShopInfo firstShop;
    private List<ShopInfo.Panorama> panoramas;
    private RelativeLayout rl_faq;
    private View split_shop;
    private View split_faq;
    private RelativeLayout rl_sales_info;
    private LinearLayout ll_app_activity;
    private String aid;
    private String aid_type;
    private Button btn_submit;
    private ConvenientBanner convenientBanner;
    private View devide_ll_get_free_coupon;
    FrameLayout fl_hotel_discount_card_tip;
    FrameLayout fl_webview;
    private LayoutInflater inflater;
    boolean isFinish;
    private boolean isLoadActivityMore;
    private boolean isLoadErrorRun;
    private boolean isLoadHtmlError;
    private ImageView ivFullPicArrow;
    private ImageView iv_addres_arrow;
    public ImageView iv_notice_arrow;
    private JSONObject json;
    private LinearLayout llFullPic;
    private LinearLayout llFullPicParrent;
    private LinearLayout ll_notice;
    LinearLayout ll_scenery_list;
    LinearLayout ll_scenery_spot;
    LinearLayout ll_text_details;
    private LinearLayout old_activity_detail;
    RelativeLayout pb_html_load;
    RelativeLayout rl_activity_details;
    private RelativeLayout rl_buy_info;
    private RelativeLayout rl_shop;
    private RelativeLayout rl_startGroup;
    private RelativeLayout rl_time;
    private View split_activity_detail;
    private TextView tvFullPicNum;
    private TextView tvFullPicTitle;
    private TextView tv_activity_more;
    private TextView tv_age;
    TextView tv_buy;
    private TextView tv_faq;
    private TextView tv_msg;
    private TextView tv_price;
    private TextView tv_rmb_tip;
    private TextView tv_shop_count;
    private TextView tv_sub_title;
    private TextView tv_time;
    private TextView tv_title;
    TextView tv_title1;
    TextView tv_title2;
    private TextView tv_want_count;
    private View v_div_checkmore;
    ViewStub vs_activity_detail_html;
    ViewStub vs_activity_detatil_text;
    private ViewStub vs_faq;
    boolean isHide;

    /**
     * Fills the whole detail screen from one response. json must carry "info". info must carry a
     * non-null "content" object and "qiangou_status", and json must carry a "hot_tuan" array.
     * These values are dereferenced without null checks.
     */
    private void initviewUseData(JSONObject json) {
        this.json = json;
        info = json.getJSONObject("info");
        isFinish = false;
        if ("1".equals(json.getString("erlder"))){
            adaptElderly(true);
        }

        RecommendContent recommendContent = info.getObject("recommend_content", RecommendContent.class);
        LinearLayout activityLayout = findViewById(R.id.ll_activity_detail);
        UIHelper.loadActivityRecommend(findViewById(R.id.ll_recommend_root), activityLayout, recommendContent, getThisActivity(), options);

        UIHelper.configHeight(getThisActivity(), convenientBanner, 258, 375);

        String actTime = info.getString("activity_time");
        if (StringUtil.isnotblank(actTime)) {
            rl_time.setVisibility(View.VISIBLE);
            tv_time.setText(actTime);
        } else {
            rl_time.setVisibility(View.GONE);
        }

        UIHelper.loadScenery(info.getObject("recommend_scenics", RecommendScenics.class), ll_scenery_list, ll_scenery_spot, inflater,  getThisActivity());

        // "0.000000,0.000000" is treated as no coordinate. When there is no coordinate, the arrow
        // is hidden only for a known count of at most one shop. Otherwise its visibility is left
        // unchanged.
        if (StringUtil.isnotblank(info.getString("show_map_coordinate")) && !"0.000000,0.000000".equals(info.getString("show_map_coordinate"))) {
            iv_addres_arrow.setVisibility(View.VISIBLE);
        } else {
            if (StringUtil.isnotblank(info.getString("activity_shop_count")) && StringUtil.safeParseInt(info.getString
                    ("activity_shop_count")) <= 1) {
                iv_addres_arrow.setVisibility(View.INVISIBLE);
            }
        }
        // The count label appears only for more than one shop, so "3" shows "3家店适用".
        if (StringUtil
                .isnotblank(info.getString("activity_shop_count")) && StringUtil.safeParseInt(info.getString("activity_shop_count")) > 1) {
            tv_shop_count.setVisibility(View.VISIBLE);
            tv_shop_count.setText(info.getString("activity_shop_count") + "家店适用");
        } else {
            tv_shop_count.setVisibility(View.INVISIBLE);
            tv_shop_count.setText("");
        }
        if (info.containsKey("is_finish")) {
            isFinish = true;
        }

        detail = JSON.parseObject(info.toJSONString(), ActivityDetail.class);
        bannerURL = info.getString("banner");
        initBanner(info);
        title = detail.getTitle();
        if (StringUtil.isnotblank(info.getString("activity_notice"))) {
            ll_notice.setVisibility(View.VISIBLE);
            notice.setText(info.getString("activity_notice"));
            final String noticeType = info.getString("notice_type");
            // A blank notice_type or "0" gives a notice with no arrow and no click. Any other
            // value shows the arrow. Only "1" (topic page) and "3" (another activity) navigate;
            // other values just log the event.
            if (StringUtil.isnotblank(noticeType) && (!"0".equals(noticeType))) {
                iv_notice_arrow.setVisibility(View.VISIBLE);
                ll_notice.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        UmEventHelper.umCountEvent("act_notice", UmEventHelper.ticketDetailEventArgs(getThisActivity(), aid),
                                getThisActivity());

                        if ("1".equals(noticeType)) {
                            String url = info.getString("notice_url");
                            // The parameter is joined with '&', so notice_url is expected to
                            // already contain a query string.
                            url += "&from=android";
                            UIHelper.goToBrowse(getThisActivity(), info.getString("notice_topic_title"), url, true, true, true, url,
                                    "act_notice");
                        } else if ("3".equals(noticeType)) {
                            String notice_type = info.getString("notice_activity_type");
                            UIHelper.goToActivityDetail(info.getString("notice_activity_id"), notice_type, getThisActivity(),
                                        "act_notice");
                        }
                    }
                });
            } else {
                iv_notice_arrow.setVisibility(View.GONE);
            }

        } else {
            ll_notice.setVisibility(View.GONE);
        }
        //地址控制
        initAddress(info);
        if (info.containsKey("line_ticket")) {
            LineTicket lineTicket;
            lineTicket = JSON.parseObject(info.getJSONObject("line_ticket").toString(), new TypeReference<LineTicket>() {
            });
            toOrderMap.put("line_ticket", lineTicket);
        }

        toOrderMap.put("is_cart", info.getBoolean("is_cart"));
        toOrderMap.put("partner_show_coupon", info.getBoolean("partner_show_coupon"));
        // The activity title must be non-null here, since toString is called on it.
        toOrderMap.put("title", title.toString());
        toOrderMap.put("third_part", info.getString("third_part"));
        tv_title.setText(title);
        tv_sub_title.setText(detail.getSub_title());
        if (StringUtil.isnotblank(info.getString("activity_age"))) {
            tv_age.setText(info.getString("activity_age"));
        } else {
            findViewById(R.id.rl_age).setVisibility(View.GONE);
        }
        //全景图
        JSON shopInfoJson;
        List<ShopInfo> shopInfos;
        // panoramas must already be a non-null list. This only appends to it, so counts and rows
        // include anything already in it.
        shopInfoJson = json.getJSONArray("shop_info");
        if (shopInfoJson != null) {
            shopInfos = JSON.parseObject(shopInfoJson.toJSONString(), new TypeReference<List<ShopInfo>>() {
            });
            if (shopInfos != null && shopInfos.size() > 0) {
                String title = info.getString("full_picture_title");
                tvFullPicTitle.setText(title);
                for (int i = 0; i < shopInfos.size(); i++) {
                    ShopInfo shopInfo = shopInfos.get(i);
                    if (shopInfo.getFull_picture() != null) {
                        List<ShopInfo.Panorama> full_picture = shopInfo.getFull_picture();
                        if (full_picture.size() > 0) {
                            panoramas.addAll(full_picture);
                        }
                    }
                }
                if (panoramas.size() > 1) {
                    tvFullPicNum.setText(panoramas.size() + "");
                } else {
                    tvFullPicNum.setVisibility(View.GONE);
                }
                // Each panorama becomes one row, with a divider between rows but not after the
                // last. Three panoramas give three rows and two dividers. The list starts
                // collapsed (llFullPic is GONE).
                for (int i = 0; i < panoramas.size(); i++) {
                    ShopInfo.Panorama panorama = panoramas.get(i);
                    final String link = panorama.getPic_link();
                    final String title_ = panorama.getPic_title();
                    llFullPicParrent.setVisibility(View.VISIBLE);
                    llFullPic.setVisibility(View.GONE);
                    TextView textView = new TextView(this);
                    textView.setText(title_);
                    textView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(GroupbuyDetailActivity.this, BrowseActivity.class);
                            intent.putExtra("extra_is_margin", true);
                            if (link.startsWith("http://") || link.startsWith("https://")) {
                                intent.putExtra("extra_url", link);
                            } else {
                                intent.putExtra("extra_url", "http://" + link);
                            }
                            intent.putExtra("extra_title", title_);
                            startActivity(intent);
                        }
                    });
                    textView.setTag(link);
                    textView.setGravity(Gravity.CENTER_VERTICAL);
                    textView.setHeight(DensityUtils.dip2px(GroupbuyDetailActivity.this, 42));
                    textView.setTextSize(13);
                    textView.setMaxLines(1);
                    textView.setTextColor(Color.parseColor("#666666"));
                    textView.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
                    textView.setPadding(DensityUtils.dip2px(GroupbuyDetailActivity.this, 40), 0, 0, 0);
                    View v = new View(this);
                    v.setMinimumHeight(1);
                    v.setBackgroundColor(Color.parseColor("#e5e5e5"));
                    llFullPic.addView(textView);
                    if ((panoramas.size() - 1) != i) {
                        llFullPic.addView(v);
                    }
                }
                // A single panorama gets a right arrow, and several get a down arrow for expanding
                // the list.
                if (panoramas.size() == 1) {
                    ivFullPicArrow.setImageResource(R.drawable.icon_arrow_right);
                } else {
                    ivFullPicArrow.setImageResource(R.drawable.icon_arrow_down_title);
                }
                firstShop = shopInfos.get(0);
                firstShopID = firstShop.getShop_id();
                StringUtil.isnotblank(firstShop.getShop_name() + firstShop.getShop_address());
            } else {
                llFullPicParrent.setVisibility(View.GONE);
            }

        }

        addressstr = info.getString("address");
        aid_type = json.getString("aid_type");
        // aid_type "2" builds the buy layout and "1" builds the sign-up layout. "3" hides the buy
        // info and the cart. Any other value leaves all three untouched.
        if ("2".equals(aid_type)) {//不需要报名
            buildBuyActivity(detail);
        } else if ("1".equals(aid_type)) {//需要报名
            buildSignUpActivity(detail);
        } else if ("3".equals(aid_type)) {
            rl_buy_info.setVisibility(View.GONE);
            ib_cart.setVisibility(View.GONE);
        }
        //商家信息
        if (!json.containsKey("shop_info")) {
            rl_shop.setVisibility(View.GONE);
            split_shop.setVisibility(View.GONE);
        } else {
            shops = JSON.parseObject(json.getJSONArray("shop_info").toJSONString(), new TypeReference<List<ShopInfo>>() {
            });
            isHide = false;

        }

        //相关推荐
        initRecommendGridView(JSON.parseObject(json.getJSONArray("hot_tuan").toJSONString(), new TypeReference<List<GroupBuyList>>() {
        }));
        //分享
        if (info.containsKey("share_info")) {
            int shareTotal = 0;
            if (info.containsKey("share_choice_total")) {
                // When present, share_choice_total must be an integer string. parseInt is not
                // wrapped, so anything else throws out of this method.
                shareTotal = Integer.parseInt(info.getString("share_choice_total"));
            }
            UIHelper.initShare(info.getJSONArray("share_info").toJSONString(), findViewById(R.id.root), getThisActivity(), options1, aid,
                    shareTotal);
        } else {
            findViewById(R.id.llshare).setVisibility(View.GONE);
        }
        tv_msg.setText(detail.getQuestion_num());
        //我喜欢的
        if (info.containsKey("is_like")) {
            like = info.getString("is_like");
            initLike();
        }
        //app专享活动
        String app_sub_money = json.getString("app_sub_money");
        // -1 is the fallback when min_goods_price is missing or not a number. The catch covers
        // both the parse failure and a null value.
        double min_goods_price = -1;
        try {
            min_goods_price = Double.valueOf(detail.getMin_goods_price());
        } catch (Exception e) {
        }
        build_app_vip_activity(info, app_sub_money, aid_type, min_goods_price);
        toOrderMap.put("shipping_fee", json.getString("shipping_fee"));

        if (json.containsKey("extend_field")) {
            //限制规则
            List<TicketRule> ticketRules;
            ticketRules = JSON.parseObject(json.getJSONArray("extend_field").toJSONString(), new TypeReference<List<TicketRule>>() {
            });
            toOrderMap.put("ticketRules", ticketRules);
        }
        toOrderMap.put("title", title.toString());

        //活动说明
        JSONObject contentJson = info.getJSONObject("content");
        String intro = contentJson.getString("content");
        if (StringUtil.isnotblank(intro)) {
            toOrderMap.put("intro", intro);
        } else {
            toOrderMap.put("intro", "");
        }
        toOrderMap.put("banner", info.getString("banner"));

        //常见问题
        String faq = null;
        if (contentJson.containsKey("faq")) {
            faq = contentJson.getString("faq");
        }
        if (StringUtil.isnotblank(faq)) {
            rl_faq.setVisibility(View.VISIBLE);
            // A ViewStub can be inflated only once, after which it is no longer in the layout. The
            // null check reuses the inflated view on later fills.
            if (tv_faq == null) {
                tv_faq = (TextView) vs_faq.inflate();
            }
            UIHelper.showOrHide(tv_faq, null);
            tv_faq.setText(faq);
            isHide = false;
        } else {
            rl_faq.setVisibility(View.GONE);
            split_faq.setVisibility(View.GONE);
        }
        //商品详情
        if ("0".equals(info.getString("is_old_data"))) {
            old_activity_detail.setVisibility(View.VISIBLE);
            String imgAndtxtUrl = contentJson.getString("img_text_url");
            if (StringUtil.isnotblank(imgAndtxtUrl)) {
                tv_activity_more.setVisibility(View.VISIBLE);
                if (fl_webview == null) {
                    fl_webview = (FrameLayout) vs_activity_detail_html.inflate();
                }
                // Both URLs add show_all and the API version to img_text_url with '&', so that URL
                // must already carry a query string. For example "…?id=5" becomes
                // "…?id=5&show_all=0&version=…". The fragment itself is given the bare URL.
                sub_detail_url = imgAndtxtUrl + "&show_all=0&version=" + RootApp.NOWAPIVERSION;
                full_detail_url = imgAndtxtUrl + "&show_all=1&version=" + RootApp.NOWAPIVERSION;
                browseFragment = new BrowseFragment();
                Bundle bundle = new Bundle();
                bundle.putString("extra_url", imgAndtxtUrl);
                bundle.putBoolean("extra_is_show_bar", false);
                bundle.putBoolean("extra_is_warp_content", true);
                browseFragment.setArguments(bundle);
                // isLoadErrorRun makes the finish callback that follows an error skip the toggle,
                // so the error state survives. The flag is then cleared, so the next clean finish
                // toggles isLoadActivityMore again.
                browseFragment.setLoadFinshListener(new WebViewController.LoadListener() {
                    @Override
                    public void loadFinsh() {
                        if (!isLoadErrorRun) {
                            isLoadActivityMore = !isLoadActivityMore;
                            isLoadHtmlError = false;
                        }
                        pb_html_load.setVisibility(View.GONE);
                        tv_activity_more.setVisibility(View.VISIBLE);
                        v_div_checkmore.setVisibility(View.VISIBLE);
                        isLoadErrorRun = false;
                    }

                    @Override
                    public void loadError() {
                        tv_activity_more.setText(getString(R.string.txt1707));
                        tv_activity_more.setCompoundDrawables(null, null, null, null);
                        isLoadHtmlError = true;
                        isLoadErrorRun = true;
                        // A height of 0 collapses the web view container after a failed load,
                        // leaving only the replacement text visible.
                        fl_webview.getLayoutParams().height = 0;
                    }
                });
                // Only the exact show_all=0 and show_all=1 URLs load inside the embedded view. Any
                // other URL is handed to UIHelper.webSite, and returning true keeps the web view
                // from loading it.
                browseFragment.setnewShouldOverrideUrlLoadingListener(new WebViewController.ShouldOverrideUrlLoadingListener() {
                    @Override
                    public boolean loading(String url) {
                        if (sub_detail_url.equals(url) || full_detail_url.equals(url)) {
                            return false;
                        } else {
                            UIHelper.webSite(getThisActivity(), url);
                            return true;
                        }
                    }
                });

                // Returning here skips everything after this point, including the finished-state
                // button, the partner, visa, discount and float setup. Keep these guards ahead of
                // the transaction. commitAllowingStateLoss lets the fragment be added even after
                // instance state has been saved.
                if (getThisActivity() == null || getThisActivity().isFinishing()) {
                    return;
                }
                if (browseFragment.isDetached()) {
                    return;
                }
                getFragmentManager().beginTransaction().add(R.id.fl_webview, browseFragment).commitAllowingStateLoss();
                pb_html_load.setVisibility(View.VISIBLE);
                tv_activity_more.setVisibility(View.GONE);
            } else {
                // In this branch the content text must be non-null, since it is trimmed before the
                // blank check.
                String desc = contentJson.getString("content").trim();
                tv_activity_more.setVisibility(View.GONE);
                if (StringUtil.isnotblank(desc)) {
                    if (ll_text_details == null) {
                        ll_text_details = (LinearLayout) vs_activity_detatil_text.inflate();
                    }
                    tv_activity_detail = ll_text_details.findViewById(R.id.tv_text_details);
                    tv_text_details_more = ll_text_details.findViewById(R.id.tv_text_details_more);
                    tv_text_details_more.setOnClickListener(this);
                    tv_activity_detail.setText(desc);
                } else {
                    rl_activity_details.setVisibility(View.GONE);
                    split_activity_detail.setVisibility(View.GONE);
                }
            }
        } else {
            ActivityContent activityContent = info.getObject("activity_content", ActivityContent.class);
            // tickets_type "1" selects the show-detail icon and passes "1" as the final flag. All
            // other values use the default icon and an empty flag.
            if ("1".equals(json.getString("tickets_type"))) {
                UIHelper.loadActivityDetail(findViewById(R.id.ll_activity_detail_root), activityContent, getThisActivity(), options, R
                        .drawable.ic_show_detail, "1");
            } else {
                UIHelper.loadActivityDetail(findViewById(R.id.ll_activity_detail_root), activityContent, getThisActivity(), options, R
                        .drawable.icon_activity_detail, "");
            }

            old_activity_detail.setVisibility(View.GONE);
        }

        // A finished item shows the is_finish text on a disabled grey button. "商品已下架" hides the
        // sales and app-only sections. "商品售罄" replaces the price with that text.
        if (isFinish) {
            String isFinishStr = info.getString("is_finish");
            btn_submit.setText(isFinishStr);
            btn_submit.setBackgroundColor(getResources().getColor(R.color.c_999999));
            btn_submit.setEnabled(false);
            if (isFinishStr.equals("商品已下架")) {
                if (rl_sales_info != null) {
                    rl_sales_info.setVisibility(View.GONE);
                }
                if (ll_app_activity != null) {
                    ll_app_activity.setVisibility(View.GONE);
                }
            } else {
                if (isFinishStr.equals("商品售罄")) {
                    if (tv_price != null) {
                        tv_rmb_tip.setVisibility(View.GONE);
                        // The colour span 0 to 4 covers all four characters of "商品售罄".
                        tv_price.setText(StringUtil.setStringColor("商品售罄", getResources().getColor(R.color.c_999999), MetricsUtil.dip2px
                                (getApplicationContext(), 14), 0, 4));
                    }
                } else if (info.getString("qiangou_status").equals("1")) {
                    btn_submit.setBackgroundColor(getResources().getColor(R.color.c_ff6600));
                }
            }
            // onEnd is "1" only for the sold-out and removed states and is passed on to the
            // reminder setup.
            String onEnd = "";
            if (isFinishStr.equals("商品售罄") || isFinishStr.equals("商品已下架")) {
                onEnd = "1";
            }

            String start_sell_time = info.getString("start_sell_time");
            info.getString("start_sell_time");
            String sale_start_note_flg = info.getString("sale_start_note_flg");
            String goods_up_note_flg = info.getString("goods_up_note_flg");

            setReminder((LinearLayout) findViewById(R.id.llRemind), start_sell_time, sale_start_note_flg, onEnd, goods_up_note_flg);

        }
        // This runs after the finished-state block, so an active qiangou_status turns the button
        // orange even when it is disabled and greyed. qiangou_status must be present, because
        // equals is called on its value.
        if (info.getString("qiangou_status").equals("1")) {
            btn_submit.setBackgroundColor(getResources().getColor(R.color.c_ff6600));
        }
        // This runs after the finished-state text, so a hotel reservation ticket always shows
        // buy_btn_txt on the button.
        if (info.containsKey("is_hotel_reserve_ticket") && info.getBoolean("is_hotel_reserve_ticket")) {
            btn_submit.setText(json.getString("buy_btn_txt"));
        }
        consult.setText(getString(R.string.txt340));

        if (isHide) {
            findViewById(R.id.split_last).setVisibility(View.GONE);
        }

        // 马上直播的标识icon
        String liveShowIcon = json.getString("live_show_img");
        ImageView liveShowIv = findViewById(R.id.iv_live_show_img);
        if (StringUtil.isnotblank(liveShowIcon)) {
            liveShowIv.setVisibility(View.VISIBLE);
            loadImage(liveShowIcon, liveShowIv, options);
        } else {
            liveShowIv.setVisibility(View.GONE);
        }

        freeCounponConfig();

        if (info.containsKey("open_sea_partner")) {
            JSONArray partners = info.getJSONArray("open_sea_partner");
            // An empty partner array hides the start-group row, just as a missing key does.
            if (partners.toArray().length == 0) {
                rl_startGroup.setVisibility(View.GONE);
                haveStrangerPartner = false;
            } else {
                haveStrangerPartner = true;
                initViewWithChangePartner(JSON.parseObject(partners.toJSONString(), new TypeReference<List<JoinPartner>>() {
                }));
            }
        } else {
            rl_startGroup.setVisibility(View.GONE);
        }

        //商家信息
        if (!json.containsKey("shop_info")) {
            rl_shop.setVisibility(View.GONE);
            split_shop.setVisibility(View.GONE);
        } else {
            shops = JSON.parseObject(json.getJSONArray("shop_info").toJSONString(), new TypeReference<List<ShopInfo>>() {
            });
            isHide = false;
        }

        initPartner();
        UIHelper.initVisa(info.getString("has_visa"), info.getString("visa_intro_url"), findViewById(R.id.rl_visa), getThisActivity());

        if (info.containsKey("show_hotel_right_card")) {
            // A missing "display" flag fails when unboxed. The catch swallows this and any other
            // bad card data, leaving the tip's visibility unchanged.
            try {
                JSONObject hotelDiscountCardSummary = info.getJSONObject("show_hotel_right_card");
                if (hotelDiscountCardSummary != null && hotelDiscountCardSummary.getBoolean("display")) {
                    fl_hotel_discount_card_tip.setVisibility(View.VISIBLE);
                    tv_title1.setText(hotelDiscountCardSummary.getString("card_word_first"));
                    tv_title2.setVisibility(View.GONE);
                    tv_buy.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            HotelDiscountCardActivity.start(getThisActivity());
                        }
                    });
                } else {
                    fl_hotel_discount_card_tip.setVisibility(View.GONE);
                }
            } catch (Exception e) {
            }
        }

        View returnMoneyInfo = findViewById(R.id.rl_return_money_info);
        UIHelper.initReturnMoney(getThisActivity(), returnMoneyInfo, devide_ll_get_free_coupon, info.getString("return_max_money"),
                info.getString("return_money_detail"));

        UIHelper.initBusinessCooperation(findViewById(R.id.ctl_business), info.getString("showBusinessCooperation"), getThisActivity());


        //融合优惠
        UIUtil.initDisCountInfo(ll_discounts, this.info, getThisActivity());
        UIUtil.initActivityFloat(fl_float, this.info, getThisActivity(), UmEventHelper.PRODUCT_TYPE_TICKET);
        UIUtil.initBottomAdBtn(iv_ad, info, getThisActivity());
        UIUtil.initHorizontalRecommend(findViewById(R.id.adHorizontalRecommend), info, getThisActivity());

        initializeFinanceAssistant();

        ll_to_top = findViewById(R.id.ll_to_top2);
        // The float menu's share action clicks ib_shared, so both entry points go through the same
        // share handler.
        UIUtil.initFloatMenu(findViewById(R.id.included_float_menu), json.getString("elder"), getAct(), new MyConsumer<View>() {
            @Override
            public void accept(View view) {
                ib_shared.callOnClick();
            }
        });
        initScrollToTop();

        if (tv_want_count != null) {
            if (StringUtil.isnotblank(json.getString("wantedNumStr"))) {
                tv_want_count.setText(json.getString("wantedNumStr"));
                tv_want_count.setVisibility(View.VISIBLE);
            } else {
                tv_want_count.setVisibility(View.GONE);
            }
        }

        // The platform subsidy is set up only for items that are not finished.
        if (!isFinish) {
            initPlatformSubsidy(detail);
        }

    }
}
