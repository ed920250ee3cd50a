/*
 * Fills a payment-success view with a two-column list of recommended activities and an optional
 * banner ad, both driven by the JSON given to the constructor. initAdRecommand reads
 * order_city_id, binds the views under rootView, installs the click and load-more listeners,
 * fetches the first page and then calls initAd. fetchActivitiesByCategory and its load-more
 * listener share the page counter: each successful load advances it until it equals the server's
 * total, then load-more is turned off. Item and ad clicks record an analytics event before
 * navigating.
 */
package com.bradatra.fumubang.util;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.RootApp;
import com.bradatra.fumubang.activity.base.BaseActivity;
import com.bradatra.fumubang.activity.fragment.HomePage;
import com.bradatra.fumubang.domain.ADRecommand;
import com.bradatra.fumubang.domain.CategoryActivityResponse;
import com.bradatra.fumubang.domain.UserCenterResponse;
import com.bradatra.fumubang.net.BaseObserver;
import com.bradatra.fumubang.net.RetrofitUtil;
import com.bradatra.fumubang.net.Transformer;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.HashMap;

public class PaymentSuccessAd {
    JSONObject data;
    private BaseActivity baseActivity;
    View rootView;
    View ll_recommend;
    SmartRefreshLayout smart_refresh_layout;
    RecyclerView recyclerView;
    HomePage.RecommendedProductWaterfallAdapter waterfallAdapter;
    /**
     * One-based page number for the next request; it only advances after a successful response
     * that is not the last page.
     */
    int page = 1;
    private boolean isAdRecommandInit = false;
    private ImageView ivAd;

    private String order_city_id;
    public PaymentSuccessAd(BaseActivity baseActivity, JSONObject data, View rootView) {
        this.baseActivity = baseActivity;
        this.data = data;
        this.rootView = rootView;
        initAdRecommand(data);
    }

    private BaseActivity getThisActivity() {
        return baseActivity;
    }

    private View findViewById(int id) {
        return rootView.findViewById(id);
    }

    private void initAdRecommand(JSONObject data) {
        // With null data nothing is bound and no request is made, so the list and ad stay as the
        // layout defines them.
        if (data == null) {
            return;
        }
        if (data.containsKey("order_city_id")) {
            order_city_id = data.getString("order_city_id");
        }
        // order_city_id is read before this guard, so a repeated call would still update it while
        // views and listeners are bound only once.
        if (isAdRecommandInit) {
            return;
        }
        isAdRecommandInit = true;
        ll_recommend = findViewById(R.id.ll_recommend);
        smart_refresh_layout = (SmartRefreshLayout) findViewById(R.id.smart_refresh_layout);
        // Pull-to-refresh is off; the layout is used only for its load-more footer.
        smart_refresh_layout.setEnableRefresh(false);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        waterfallAdapter = new HomePage.RecommendedProductWaterfallAdapter();
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(waterfallAdapter);


        waterfallAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The cast relies on the adapter holding ListBean items, which is what
                // fetchActivitiesByCategory adds.
                CategoryActivityResponse.DataBean.ListBean listBean = (CategoryActivityResponse.DataBean.ListBean) adapter.getData().get(position);
                int ticketType;
                // Each branch, default included, keeps the item's numeric ticket type; for example
                // 51 stays 51 and 7 stays 7, and the result is passed on as text.
                switch ("" + listBean.getTicket_type()) {
                    case "50":
                        ticketType = 50;
                        break;
                    case "51":
                        ticketType = 51;
                        break;
                    default:
                        ticketType = listBean.getTicket_type();
                        break;
                }
                // The event map starts from the activity's current city id and gets the item's
                // aid; it is logged as pay_success_act before the detail screen opens.
                HashMap<String, String> map = UmEventHelper.getParWithCityID("" + getThisActivity().queryCityID());
                map.put("aid", listBean.getAid());
                UmEventHelper.umCountEvent("pay_success_act", map, getThisActivity());
                UIHelper.goToActivityDetail(listBean.getAid() , "" + ticketType, getThisActivity(), "pay_success_act");
            }
        });
        smart_refresh_layout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more sends order_city_id as the category argument and uses whatever page
                // the last success left.
                fetchActivitiesByCategory(order_city_id);
            }
        });

        fetchActivitiesByCategory(order_city_id);
        initAd(data);
    }

    private void fetchActivitiesByCategory(String categoryId) {
        // The city id comes from the "cityid" preference, defaulting to 1, not from the order. The
        // page size is fixed at 10.
        String cityId = "" + PreferenceUtils.getPrefInt(getThisActivity(), "cityid", 1);
        // AutoDispose ties the subscription to the activity's lifecycle, so a response arriving
        // after the screen has gone is not delivered to these views.
        RetrofitUtil.getFmbApiService().getUserCenter(
                cityId + "",
                page + "",
                "10",
                RootApp.getRootApp().getLocationLongitude(),
                RootApp.getRootApp().getLocationLat(),
                categoryId)
                .compose(Transformer.switchSchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(getThisActivity())))
                .subscribe(new BaseObserver<UserCenterResponse>() {

                    @Override
                    public void onError(String msg) {
                        // On error only the loading indicator stops; page is unchanged, so the
                        // next load-more retries the same page.
                        smart_refresh_layout.finishLoadMore();
                    }

                    @Override
                    public void onSuccess(UserCenterResponse userCenterResponse) {
                        // Stops any fling before the adapter data changes underneath it.
                        recyclerView.stopScroll();
                        // On the first page old items are cleared, and an empty or missing list
                        // hides the whole recommendation block.
                        if (page == 1) {
                            waterfallAdapter.getData().clear();
                            if (userCenterResponse.getData().getData().getList() == null || userCenterResponse.getData().getData().getList().size() == 0) {
                                ll_recommend.setVisibility(View.GONE);
                            }
                        }
                        // Total is treated as the last page number. With a total of 3, pages 1 and
                        // 2 advance page, and page 3 turns load-more off while page stays 3.
                        if (page == userCenterResponse.getData().getData().getTotal()) {
                            smart_refresh_layout.setEnableLoadMore(false);
                        } else {
                            smart_refresh_layout.finishLoadMore();
                            page++;
                        }
                        // Items are appended after the paging decision, so the final page's items
                        // are still shown.
                        waterfallAdapter.addData(userCenterResponse.getData().getData().getList());
                    }
                });
    }


    private void initAd(JSONObject object) {
        // The ad is parsed from the same JSON; a missing ad or a blank type hides the image and
        // attaches no click handler.
        ivAd = (ImageView) findViewById(R.id.ivAd);
        final ADRecommand adRecommand = UIUtil.parseADInfo(object);
        if (adRecommand == null || StringUtil.isblank(adRecommand.getType())) {
            ivAd.setVisibility(View.GONE);
            return;
        } else {
            ivAd.setVisibility(View.VISIBLE);
        }
        getThisActivity().loadImage(adRecommand.getImage_path(), ivAd);
        ivAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only non-blank ad fields go into the analytics map, but commonJump receives
                // every field as is, along with the pay_success_banner_ad source tag.
                HashMap<String, String> map = UmEventHelper.getParWithCityID("" + getThisActivity().queryCityID());
                if (StringUtil.isnotblank(adRecommand.getType())) {
                    map.put("type", adRecommand.getType());
                }
                if (StringUtil.isnotblank(adRecommand.getPage_url())) {
                    map.put("page_url", adRecommand.getPage_url());
                }
                if (StringUtil.isnotblank(adRecommand.getTitle())) {
                    map.put("title", adRecommand.getTitle());
                }
                if (StringUtil.isnotblank(adRecommand.getActivity_id())) {
                    map.put("activity_id", adRecommand.getActivity_id());
                }
                if (StringUtil.isnotblank(adRecommand.getTicket_type())) {
                    map.put("ticket_type", adRecommand.getTicket_type());
                }
                if (StringUtil.isnotblank(adRecommand.getArticle_id())) {
                    map.put("article_id", adRecommand.getArticle_id());
                }
                if (StringUtil.isnotblank(adRecommand.getTag_list_title())) {
                    map.put("tag_list_title", adRecommand.getTag_list_title());
                }
                if (StringUtil.isnotblank(adRecommand.getActivity_tag())) {
                    map.put("activity_tag", adRecommand.getActivity_tag());
                }
                if (StringUtil.isnotblank(adRecommand.getPath())) {
                    map.put("path", adRecommand.getPath());
                }
                if (StringUtil.isnotblank(adRecommand.getAction_name())) {
                    map.put("action_name", adRecommand.getAction_name());
                }
                UmEventHelper.umCountEvent("pay_success_banner_ad", map, getThisActivity());

                UIHelper.commonJump(
                        getThisActivity(),
                        adRecommand.getType(),
                        adRecommand.getPage_url(),
                        adRecommand.getTitle(),
                        adRecommand.getActivity_id(),
                        adRecommand.getTicket_type(),
                        adRecommand.getArticle_id(),
                        adRecommand.getTag_list_title(),
                        adRecommand.getActivity_tag(),
                        adRecommand.getPath(),
                        adRecommand.getAction_name(),
                        "pay_success_banner_ad"
                );

            }
        });
    }

}
