/*
 * Shows a pull-to-refresh, paged list of trip products for one city, narrowed by duration, price,
 * sort order and a search keyword, all held in the single `listFilter` request object. `onCreate`
 * binds the views, registers for EventBus events, seeds the city, builds the list and starts the
 * first refresh, then fetches the option groups that fill three drop-down panels. Each refresh or
 * load-more goes through `load()`, which sends `listFilter` and, on the first success only, may
 * replace the city with one chosen by the server. Picking an option, a city or a keyword writes
 * into `listFilter` and calls `loadWithFilter()`, which restarts at page 1. `page`, `pageSize` and
 * `isHaveMore` are inherited from `MyListBaseActivity`, and `curShow` tracks which panel is open.
 */
package com.bradatra.fumubang.activity.varitrip;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bradatra.fumubang.R;
import com.bradatra.fumubang.RootApp;
import com.bradatra.fumubang.activity.base.MyBaseAdapter;
import com.bradatra.fumubang.activity.base.MyListBaseActivity;
import com.bradatra.fumubang.domain.InternationalCityEvent;
import com.bradatra.fumubang.domain.VaritripCityEvent;
import com.bradatra.fumubang.domain.VaritripFilter;
import com.bradatra.fumubang.domain.VaritripProductList;
import com.bradatra.fumubang.domain.VaritripProductOption;
import com.bradatra.fumubang.domain.VaritripSearchEvent;
import com.bradatra.fumubang.net.BaseObserver;
import com.bradatra.fumubang.net.RetrofitUtil;
import com.bradatra.fumubang.net.Transformer;
import com.bradatra.fumubang.util.DensityUtils;
import com.bradatra.fumubang.util.PreferenceUtils;
import com.bradatra.fumubang.util.StringUtil;
import com.bradatra.fumubang.util.UIHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class VaritripListActivity extends MyListBaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.iv_check)
    ImageView ivCheck;
    @BindView(R.id.iv_check1)
    ImageView ivCheck1;
    @BindView(R.id.iv_check2)
    ImageView ivCheck2;
    @BindView(R.id.iv_clear)
    ImageView ivClear;
    @BindView(R.id.iv_choose_down)
    ImageView ivChooseDown;
    @BindView(R.id.ll_continue_time)
    LinearLayout llContinueTime;
    @BindView(R.id.ll_price)
    LinearLayout llPrice;
    @BindView(R.id.ll_sort)
    LinearLayout llSort;
    @BindView(R.id.tv_continue_time)
    TextView tvContinueTime;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_sort)
    TextView tvSort;
    @BindView(R.id.filter)
    LinearLayout filter;
    @BindView(R.id.ll_mainmask)
    LinearLayout llMainmask;


    @BindView(R.id.ll_continue_time_filter)
    LinearLayout llContinueTimeFilter;
    @BindView(R.id.rv_continue_time)
    RecyclerView rvContinueTime;
    @BindView(R.id.ll_price_filter)
    LinearLayout llPriceFilter;
    @BindView(R.id.rv_price)
    RecyclerView rvPrice;
    @BindView(R.id.ll_sort_filter)
    LinearLayout llSortFilter;
    @BindView(R.id.rv_sort)
    RecyclerView rvSort;
    @BindView(R.id.loading)
    CircularProgressBar loading;
    @BindView(R.id.tv_loadding_text)
    TextView tvLoaddingText;
    /**
     * Which drop-down panel is open: -1 for none, otherwise one of `filterContinueTime` (1),
     * `filterPrice` (2) or `filterSort` (3).
     */
    private int curShow = -1;
    @BindView(R.id.rl_header)
    RelativeLayout rlHeader;
    @BindView(R.id.rl_choose_city)
    RelativeLayout rlChooseCity;
    @BindView(R.id.tv_choose_city)
    TextView tvChooseCity;
    /**
     * City name shown in the header and sent as `city_name`; it is set at start-up, by the first
     * server response, or by a city event.
     */
    private String mCity;
    /**
     * The one filter object shared by every selector; `load()` reads its parameter map, so each
     * setter takes effect on the next request.
     */
    VaritripFilter listFilter = new VaritripFilter();
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    MyBaseAdapter<VaritripProductList.ListBean> myBaseAdapter;
    /**
     * True until the first successful load; the server's city override and the capture of
     * `position` happen only while it is set.
     */
    private boolean isFirst = true;
    private String keyword;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.error)
    RelativeLayout error;
    @BindView(R.id.rl_error)
    RelativeLayout rlError;
    @BindView(R.id.tv_error)
    TextView tvError;
    @BindView(R.id.refresh)
    Button refresh;
    @BindView(R.id.tv_error_msg)
    TextView tvErrorMsg;
    @BindView(R.id.btn_refresh)
    Button btnRefresh;
    /**
     * Position value from the first response or from a city event, passed on to the city picker.
     */
    private String position;
    private String cityCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_varitrip_list);
        ButterKnife.bind(this);
        // Paired with the unregister in `onDestroy`; `event(VaritripCityEvent)` and
        // `onEvent(VaritripSearchEvent)` are the subscribers.
        EventBus.getDefault().register(this);
        initSearch();
        // `initFilter` must run before `initListData`, because `initListData` ends with
        // `autoRefresh()`, which leads to `load()` reading the city and page from `listFilter`.
        initFilter();
        initListData();
        initError();
        initFilterData();
    }

    private void initSearch() {
        // Only `onTextChanged` does work; it shows the clear icon while the search field holds
        // text.
        tvSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // `TextUtils.isEmpty` treats both null and zero-length text as empty, so the clear
                // icon is hidden in either case.
                if (TextUtils.isEmpty(s)) {
                    ivClear.setVisibility(View.GONE);
                } else {
                    ivClear.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    /**
     * Chooses the starting city in order: the saved preference, then the app's located city, then
     * `UIHelper`'s current city name. A null or empty value at one step falls through to the next.
     */
    private void initFilter() {
        String city = PreferenceUtils.getPrefString(getThisActivity(), "selected_varitrip_city", "");
        if (city == null || "".equals(city)) {
            if (RootApp.getRootApp().locationCity == null || "".equals(RootApp.getRootApp().locationCity)) {
                mCity = UIHelper.getCurrentCityName(getThisActivity());
            } else {
                mCity = RootApp.getRootApp().locationCity;
            }
        } else {
            mCity = city;
        }
        Log.d("testCity", mCity);
        tvChooseCity.setText(mCity);
        listFilter.setCity_name(mCity);
        // Seeds paging from the inherited `page` and `pageSize` so the very first request carries
        // them.
        listFilter.setPage(page);
        listFilter.setPagesize(pageSize);
    }

    /**
     * Requests one page using the current `listFilter`, and either replaces the list on page 1 or
     * appends to it on later pages.
     */
    @Override
    protected void load() {
        // Hides any earlier error overlay before the request.
        if (error != null) {
            error.setVisibility(View.GONE);
        }
        // Re-enabled on every load because a previous last page may have turned load-more off.
        refreshLayout.setEnableLoadMore(true);
        listFilter.setPage(page);
        listFilter.setPagesize(pageSize);
        // Results are switched back to the UI thread, and AutoDispose ties the subscription to
        // this activity's lifecycle, so callbacks stop once the activity is torn down.
        RetrofitUtil.getFmbApiService().getVaritripList(listFilter.getParMap()).compose(Transformer.switchSchedulers()).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new BaseObserver<VaritripProductList>() {
                    @Override
                    public void onError(String s) {
                        // Both indicators are stopped because a failure can come from either a
                        // refresh or a load-more.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        toast(s);
                        // The network-failure overlay appears only for page 1; a failed load-more
                        // keeps the items already shown.
                        if (page == 1) {
                            tvErrorMsg.setText("数据加载失败，可能网络异常");
                            error.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onSuccess(VaritripProductList bean) {
                        if (bean != null&&bean.getCity()!=null) {
                            // Copies the server's `is_show_outline` flag into app-wide state on
                            // every response that carries a city.
                            RootApp.getRootApp().varitrip_is_show_outline = bean.getCity().getIs_show_outline();
                            // On the first response only: if `position` is "outline", the app-wide
                            // location becomes the outline city and the list city switches to the
                            // inline city when one is present. Otherwise the inline city becomes
                            // both the app-wide location and the list city. The page already
                            // fetched is not requested again; the new city applies from the next
                            // request.
                            if(isFirst) {
                                if ("outline".equals(bean.getCity().getPosition())) {
                                    if (bean.getCity().getOutline() != null) {
                                        InternationalCityEvent e = new InternationalCityEvent();
                                        e.setCity(bean.getCity().getOutline().getCityname_cn());
                                        e.setCityCode(bean.getCity().getOutline().getCity_code());
                                        RootApp.getRootApp().locationBean = e;
                                        if (bean.getCity().getInline() != null) {
                                            mCity = bean.getCity().getInline().getCityname_cn();
                                            cityCode = bean.getCity().getInline().getCity_code();
                                            tvChooseCity.setText(mCity);
                                            listFilter.setCity_name(mCity);
                                        }
                                    }
                                } else {
                                    if (bean.getCity().getInline() != null) {
                                        InternationalCityEvent e = new InternationalCityEvent();
                                        e.setCity(bean.getCity().getInline().getCityname_cn());
                                        e.setCityCode(bean.getCity().getInline().getCity_code());
                                        RootApp.getRootApp().locationBean = e;
                                        mCity = bean.getCity().getInline().getCityname_cn();
                                        cityCode = bean.getCity().getInline().getCity_code();
                                        tvChooseCity.setText(mCity);
                                        listFilter.setCity_name(mCity);
                                    }
                                }
                            }
                        }
                        // Page 1 replaces the list. An empty or null result shows the "no matching
                        // products" overlay in place of the list.
                        if (page == 1){
                            myBaseAdapter.data.clear();
                            if (bean.getList() == null || bean.getList().size() == 0) {
                                tvErrorMsg.setText("未找到符合条件的产品，请尝试重新查询");
                                error.setVisibility(View.VISIBLE);
                            } else {
                                error.setVisibility(View.GONE);
                            }
                        }
                        // Later pages only append, so a null list on a later page leaves the
                        // current items untouched.
                        if (bean.getList() != null) {
                            myBaseAdapter.data.addAll(bean.getList());
                        }
                        // `position` is captured once, from the first response, for later use by
                        // the city picker.
                        if (isFirst){
                            if (bean.getCity() != null) {
                                position = bean.getCity().getPosition();
                            }
                            isFirst = false;
                        }
                        myBaseAdapter.notifyDataSetChanged();
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        // The inherited `page(...)` is given the server's total count, the page
                        // and the page size; `isHaveMore` is read straight after it to decide
                        // whether load-more stays on.
                        page(bean.getCount(),page, pageSize);
                        if(!isHaveMore){
                            // On the last page, load-more is switched off and overscroll drag is
                            // allowed instead.
                            refreshLayout.setEnableLoadMore(false);
                            refreshLayout.setEnableOverScrollDrag(true);
                        }
                    }
                });
    }

    /**
     * Wires pull-to-refresh and load-more, builds the product adapter, then triggers the first
     * refresh.
     */
    private void initListData() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A pull always restarts from page 1, which makes `load()` clear the list on
                // success.
                VaritripListActivity.this.page = 1;
                VaritripListActivity.this.load();

            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // When no more pages remain, the footer is put into its no-more-data state and no
                // request is made.
                if (!isHaveMore) {
                    refreshlayout.finishLoadMoreWithNoMoreData();
                } else {
                    VaritripListActivity.this.load();
                }
            }
        });


        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration decor = new DividerItemDecoration(getApplicationContext(), DividerItemDecoration.VERTICAL);
        decor.setDrawable(getResources().getDrawable(R.drawable.bac_rv_divider));
        recyclerView.addItemDecoration(decor);
        (myBaseAdapter = new MyBaseAdapter<VaritripProductList.ListBean>(R.layout.activity_item_varitrip_list) {
            @Override
            public void onBind(MyBaseAdapter.MyBaseViewHolder holder, VaritripProductList.ListBean Bean, int Position) {
                holder.setText(R.id.tv_tourist_name, Bean.getName());
                holder.setText(R.id.tv_price, Bean.getMin_price());
                holder.loadImg(R.id.iv_tourist_img, Bean.getCoverimage());
                // Builds the price label and styles three ranges through nested calls, each taking
                // a colour, a dp-converted size and a start/end range. For a minimum price of
                // "199", `priceText` is "¥199起" (length 5): range 0–1 ("¥") is orange at 12dp,
                // range 1–4 ("199") is orange at 18dp, and range 4–5 ("起") is grey at 12dp.
                String priceText = "¥" + Bean.getMin_price() + "起";
                holder.setText(R.id.tv_price, StringUtil.setStringColor(StringUtil.setStringColor(StringUtil.setStringColor(priceText, getResources().getColor(R.color.c_ff6600), DensityUtils.dip2px(getApplicationContext(), 12), 0, 1), getResources().getColor(R.color.c_ff6600), DensityUtils.dip2px(getApplicationContext(), 18), 1, priceText.length() - 1), getResources().getColor(R.color.c_666666), DensityUtils.dip2px(getApplicationContext(), 12), priceText.length() - 1, priceText.length()));
            }
        }).setClickListener(new MyBaseAdapter.ItemClick() {
            @Override
            public void onClick(int position) {
                // Opens the detail screen for the tapped row, passing the product id converted to
                // a string.
                VaritripProductDetailsActivity.start(getThisActivity(), myBaseAdapter.data.get(position).getId() + "");
            }
        });
        recyclerView.setAdapter(myBaseAdapter);

        // `autoRefresh()` fires the refresh listener above, so the first page loads through the
        // same path as a pull.
        refreshLayout.autoRefresh();
    }

    /**
     * Fetches the option groups. Each group's `condition` ("during", "price", "order") routes it
     * to the matching panel builder, and any other condition is ignored. Errors are dropped
     * silently, so on failure the panels stay empty.
     */
    private void initFilterData() {
        RetrofitUtil.getFmbApiService().getVaritripOptions("json").compose(Transformer.switchSchedulers()).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new BaseObserver<VaritripProductOption>() {
                    @Override
                    public void onSuccess(VaritripProductOption bean) {
                        if (bean.getList() != null) {
                            for (int i = 0; i < bean.getList().size(); i++) {
                                VaritripProductOption.ListBean e = bean.getList().get(i);
                                if ("during".equals(e.getCondition())) {
                                    initDuring(e);
                                } else if ("price".equals(e.getCondition())) {
                                    initPrice(e);
                                } else if ("order".equals(e.getCondition())) {
                                    initSort(e);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(String s) {

                    }
                });
    }

    /**
     * Builds the duration panel. The loop records the index the server marked as selected; if
     * several are marked, the last one wins.
     */
    private void initDuring(VaritripProductOption.ListBean partnerBean) {
        List<VaritripProductOption.ListBean.OptionsBean> jss = partnerBean.getOptions();
        for (int i = 0; i < jss.size(); i++) {
            if (jss.get(i).isSelected()) {
                curDuring = i;
            }
        }
        rvContinueTime.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration decor = new DividerItemDecoration(getApplicationContext(), DividerItemDecoration.VERTICAL);
        decor.setDrawable(getResources().getDrawable(R.drawable.bac_rv_option_divider));
        rvContinueTime.addItemDecoration(decor);
        final List<VaritripProductOption.ListBean.OptionsBean> duringList = partnerBean.getOptions();
        // Posted so the height is set once the view has layout params. Each row gets 40dp, so five
        // options give a 200dp panel.
        rvContinueTime.post(new Runnable() {
            @Override
            public void run() {
                rvContinueTime.getLayoutParams().height = duringList.size() * DensityUtils.dip2px(getThisActivity(), 40);
            }
        });
        // Selected rows get orange text and a visible check mark; all other rows get dark text and
        // no check mark.
        MyBaseAdapter adapter1 = new MyBaseAdapter<VaritripProductOption.ListBean.OptionsBean>(R.layout.item_sort) {
            @Override
            public void onBind(MyBaseAdapter.MyBaseViewHolder holder, VaritripProductOption.ListBean.OptionsBean Bean, int Position) {
                holder.setText(R.id.tv_name, Bean.getLable());
                TextView tv_Text = (TextView) holder.getView(R.id.tv_name);
                View iv_ckeck_bg = (View) holder.getView(R.id.iv_checked);
                if (Bean.isSelected()) {
                    tv_Text.setTextColor(getResources().getColor(R.color.c_ff6600));
                    iv_ckeck_bg.setVisibility(View.VISIBLE);
                } else {
                    tv_Text.setTextColor(getResources().getColor(R.color.c_333333));
                    iv_ckeck_bg.setVisibility(View.GONE);
                }
            }
        };
        adapter1.data.addAll(duringList);
        adapter1.setClickListener(new MyBaseAdapter.ItemClick() {
            @Override
            public void onClick(int position) {
                // Clears the previous selection before toggling the tapped one. Tapping the
                // already-selected row at index 2 first clears it, then toggles it back on, so a
                // selection can't be removed by tapping it again.
                if (curDuring != -1) {
                    duringList.get(curDuring).setSelected(false);
                    curDuring = -1;
                }
                duringList.get(position).setSelected(!duringList.get(position).isSelected());
                curDuring = position;
                tvContinueTime.setText(duringList.get(position).getLable());
                // Copies the option's duration bounds into the filter used by the next request.
                listFilter.setMaxtime(duringList.get(position).getMaxtime());
                listFilter.setMintime(duringList.get(position).getMintime());
                // The duration panel is open while a row is tapped, so this toggles it closed and
                // resets its header arrow before reloading.
                showOrHideFilter(filterContinueTime);
                loadWithFilter();
                adapter1.notifyDataSetChanged();
            }
        });
        rvContinueTime.setAdapter(adapter1);
    }

    /**
     * Same pattern as `initDuring` for the price panel; the tapped option's min and max price go
     * into `listFilter`.
     */
    private void initPrice(VaritripProductOption.ListBean partnerBean) {
        List<VaritripProductOption.ListBean.OptionsBean> jss = partnerBean.getOptions();
        for (int i = 0; i < jss.size(); i++) {
            if (jss.get(i).isSelected()) {
                curPrice = i;
            }
        }
        rvPrice.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration decor = new DividerItemDecoration(getApplicationContext(), DividerItemDecoration.VERTICAL);
        decor.setDrawable(getResources().getDrawable(R.drawable.bac_rv_option_divider));
        rvPrice.addItemDecoration(decor);
        final List<VaritripProductOption.ListBean.OptionsBean> priceList = partnerBean.getOptions();
        rvPrice.post(new Runnable() {
            @Override
            public void run() {
                rvPrice.getLayoutParams().height = priceList.size() * DensityUtils.dip2px(getThisActivity(), 40);
            }
        });
        MyBaseAdapter adapter1 = new MyBaseAdapter<VaritripProductOption.ListBean.OptionsBean>(R.layout.item_sort) {
            @Override
            public void onBind(MyBaseAdapter.MyBaseViewHolder holder, VaritripProductOption.ListBean.OptionsBean Bean, int Position) {
                holder.setText(R.id.tv_name, Bean.getLable());
                TextView tv_Text = (TextView) holder.getView(R.id.tv_name);
                View iv_ckeck_bg = (View) holder.getView(R.id.iv_checked);
                if (Bean.isSelected()) {
                    tv_Text.setTextColor(getResources().getColor(R.color.c_ff6600));
                    iv_ckeck_bg.setVisibility(View.VISIBLE);
                } else {
                    tv_Text.setTextColor(getResources().getColor(R.color.c_333333));
                    iv_ckeck_bg.setVisibility(View.GONE);
                }
            }
        };
        adapter1.data.addAll(priceList);
        adapter1.setClickListener(new MyBaseAdapter.ItemClick() {
            @Override
            public void onClick(int position) {
                if (curPrice != -1) {
                    priceList.get(curPrice).setSelected(false);
                    curPrice = -1;
                }
                priceList.get(position).setSelected(!priceList.get(position).isSelected());
                curPrice = position;
                tvPrice.setText(priceList.get(position).getLable());
                listFilter.setMaxprice(priceList.get(position).getMaxprice());
                listFilter.setMinprice(priceList.get(position).getMinprice());
                showOrHideFilter(filterPrice);
                loadWithFilter();
                adapter1.notifyDataSetChanged();
            }
        });
        rvPrice.setAdapter(adapter1);
    }


    /**
     * Index of the selected option in each panel, or -1 before the server marks one or the user
     * picks one.
     */
    private int curPrice = -1;
    private int curSort = -1;
    private int curDuring = -1;

    /**
     * Same pattern as the other panels, but the option carries its sort order as a string.
     */
    private void initSort(VaritripProductOption.ListBean partnerBean) {
        List<VaritripProductOption.ListBean.OptionsBean> jss = partnerBean.getOptions();
        for (int i = 0; i < jss.size(); i++) {
            if (jss.get(i).isSelected()) {
                curSort = i;
            }
        }
        rvSort.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration decor = new DividerItemDecoration(getApplicationContext(), DividerItemDecoration.VERTICAL);
        decor.setDrawable(getResources().getDrawable(R.drawable.bac_rv_option_divider));
        rvSort.addItemDecoration(decor);
        final List<VaritripProductOption.ListBean.OptionsBean> sortList = partnerBean.getOptions();
        rvSort.post(new Runnable() {
            @Override
            public void run() {
                rvSort.getLayoutParams().height = sortList.size() * DensityUtils.dip2px(getThisActivity(), 40);
            }
        });
        MyBaseAdapter adapter1 = new MyBaseAdapter<VaritripProductOption.ListBean.OptionsBean>(R.layout.item_sort) {
            @Override
            public void onBind(MyBaseAdapter.MyBaseViewHolder holder, VaritripProductOption.ListBean.OptionsBean Bean, int Position) {
                holder.setText(R.id.tv_name, Bean.getLable());
                TextView tv_Text = (TextView) holder.getView(R.id.tv_name);
                View iv_ckeck_bg = (View) holder.getView(R.id.iv_checked);
                if (Bean.isSelected()) {
                    tv_Text.setTextColor(getResources().getColor(R.color.c_ff6600));
                    iv_ckeck_bg.setVisibility(View.VISIBLE);
                } else {
                    tv_Text.setTextColor(getResources().getColor(R.color.c_333333));
                    iv_ckeck_bg.setVisibility(View.GONE);
                }
            }
        };
        adapter1.data.addAll(sortList);
        adapter1.setClickListener(new MyBaseAdapter.ItemClick() {
            @Override
            public void onClick(int position) {
                if (curSort != -1) {
                    sortList.get(curSort).setSelected(false);
                    curSort = -1;
                }
                sortList.get(position).setSelected(!sortList.get(position).isSelected());
                curSort = position;
                tvSort.setText(sortList.get(position).getLable());
                // Falls back to sort 0 when the option's order is missing or not a number, because
                // the parse exception is swallowed.
                int sort = 0;
                try {
                    sort = Integer.parseInt(sortList.get(position).getOrder());
                } catch (Exception e) {
                }
                listFilter.setSort(sort);
                showOrHideFilter(filterSort);
                loadWithFilter();
                adapter1.notifyDataSetChanged();
            }
        });
        rvSort.setAdapter(adapter1);
    }

    /**
     * Each header tab and its own panel container go to the same toggle, so tapping the open
     * panel's background closes it.
     */
    @OnClick({R.id.iv_back, R.id.tv_search, R.id.ll_continue_time, R.id.ll_price, R.id.ll_sort, R.id.ll_continue_time_filter, R.id.ll_price_filter, R.id.ll_sort_filter, R.id.iv_clear, R.id.rl_choose_city})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_choose_city:
                VaritripCityListActivity.start(getThisActivity(), position, mCity, cityCode);
                break;
            case R.id.iv_clear:
                // Clearing the keyword doesn't trigger a reload; the empty keyword applies from
                // the next request.
                tvSearch.setText("");
                keyword = "";
                listFilter.setKeyword("");
                break;
            case R.id.tv_search:
                VaritripSearchActivity.start(getThisActivity());
                break;
            case R.id.ll_continue_time:
            case R.id.ll_continue_time_filter:
                showOrHideFilter(filterContinueTime);
                break;
            case R.id.ll_price:
            case R.id.ll_price_filter:
                showOrHideFilter(filterPrice);
                break;
            case R.id.ll_sort:
            case R.id.ll_sort_filter:
                showOrHideFilter(filterSort);
                break;
        }
    }

    /**
     * Flips a view between VISIBLE and GONE and returns true only when it has just been shown.
     */
    private boolean showOrHide(View view) {
        boolean isShow = false;
        if (view.getVisibility() == View.VISIBLE) {
            view.setVisibility(View.GONE);
            isShow = false;
        } else {
            view.setVisibility(View.VISIBLE);
            isShow = true;
        }
        return isShow;
    }

    public final int filterContinueTime = 1;
    public final int filterPrice = 2;
    public final int filterSort = 3;

    /**
     * Opens or closes one panel, first closing a different panel that is open so at most one is
     * visible. For example, with price open (`curShow` 2), tapping sort calls `hideFilter(2)`,
     * which hides price and resets `curShow` to -1; sort is then shown and `curShow` becomes 3.
     */
    private void showOrHideFilter(int filterType) {
        if (curShow != -1 && curShow != filterType) {
            hideFilter(curShow);
        }
        switch (filterType) {
            case filterContinueTime:
                if (showOrHide(llContinueTimeFilter)) {
                    curShow = filterContinueTime;
                    checked(tvContinueTime, ivCheck);
                } else {
                    unchecked(tvContinueTime, ivCheck);
                    curShow = -1;
                }
                break;
            case filterPrice:
                if (showOrHide(llPriceFilter)) {
                    curShow = filterPrice;
                    checked(tvPrice, ivCheck1);
                } else {
                    unchecked(tvPrice, ivCheck1);
                    curShow = -1;
                }
                break;
            case filterSort:
                if (showOrHide(llSortFilter)) {
                    curShow = filterSort;
                    checked(tvSort, ivCheck2);
                } else {
                    unchecked(tvSort, ivCheck2);
                    curShow = -1;
                }
                break;
        }
    }

    /**
     * Re-enters `showOrHideFilter` with the currently open type, whose panel is visible, so the
     * toggle closes it and resets `curShow` to -1.
     */
    private void hideFilter(int filterType) {
        switch (filterType) {
            case filterContinueTime:
                showOrHideFilter(filterType);
                break;
            case filterPrice:
                showOrHideFilter(filterType);
                break;
            case filterSort:
                showOrHideFilter(filterType);
                break;
        }
    }

    /**
     * Marks a tab as active with orange text and an up-arrow icon; `unchecked` reverses this with
     * dark text and a down arrow.
     */
    private void checked(TextView textView, ImageView imageView) {
        textView.setTextColor(getResources().getColor(R.color.c_ff6600));
        imageView.setImageResource(R.drawable.icon_arrow_up_checked);
    }

    private void unchecked(TextView textView, ImageView imageView) {
        textView.setTextColor(getResources().getColor(R.color.c_444444));
        imageView.setImageResource(R.drawable.icon_arrow_down_unchecked);
    }

    @Subscribe
    public void event(VaritripCityEvent e) {
        tvChooseCity.setText(e.getShowCityName());
        mCity = e.getCity();
        cityCode = e.getCityCode();
        listFilter.setCity_name(mCity);
        listFilter.setCity_code(cityCode);
        position = e.getPositon();
        loadWithFilter();
    }

    @Subscribe
    public void onEvent(VaritripSearchEvent e) {
        tvSearch.setText(e.getKey());
        keyword = e.getKey();
        listFilter.setKeyword(keyword);
        loadWithFilter();
    }

    /**
     * Created during field setup, so it posts to the thread that builds the activity, which is the
     * UI thread.
     */
    Handler handler = new Handler();

    /**
     * Restarts the list for a changed filter: it stops any running indicators and scrolls to the
     * top if there are items. After 300 ms it resets to page 1 and calls `autoRefresh()`, whose
     * listener sets page 1 again and calls `load()`.
     */
    private void loadWithFilter() {
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh(false);
        if (myBaseAdapter.data != null && myBaseAdapter.data.size() > 0) {
            recyclerView.scrollToPosition(0);
        }

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                VaritripListActivity.this.page = 1;
                listFilter.setPage(page);
                refreshLayout.autoRefresh();
            }
        }, 300);
    }

    /**
     * The error overlay's retry button reloads through the filter path and hides the overlay right
     * away.
     */
    private void initError() {
        refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadWithFilter();
                error.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Launches this screen with no extras; everything it needs is read from preferences, app state
     * or the server.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, VaritripListActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onDestroy() {
        // Unregistering here matches the register in `onCreate`, so no further city or search
        // events reach this activity once it is destroyed.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
