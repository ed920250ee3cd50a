/*
 * Shows a paged list of international hotels for one city and date range, with four dropdown
 * panels (sort, area, price and star, and categorized options) and a switchable map view. Every
 * user choice writes into the shared InternationalHotelFilter; loadWithFilter then resets to page
 * 1 and triggers the refresh layout, whose listener calls load() to fetch from the hotel list API.
 * Panel contents come from a separate request in loadOptions, which routes each result by its
 * condition string to the matching init method. Only one panel is open at a time, tracked in
 * curShow, and the map draws one price marker per loaded hotel and matches tapped markers back to
 * list items by identity hash. onCreate must bind views and read the intent extras before the
 * filter and list are set up.
 */
package com.bradatra.fumubang.activity.InternationalHotel;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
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

import com.alibaba.fastjson.JSON;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.jaygoo.widget.RangeSeekBar;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.base.MyBaseAdapter;
import com.bradatra.fumubang.activity.base.MyListBaseActivity;
import com.bradatra.fumubang.domain.InternationalHotelEvent;
import com.bradatra.fumubang.domain.InternationalHotelFilter;
import com.bradatra.fumubang.domain.InternationalHotelListData;
import com.bradatra.fumubang.domain.InternationalHotelOption;
import com.bradatra.fumubang.net.BaseObserver;
import com.bradatra.fumubang.net.RetrofitUtil;
import com.bradatra.fumubang.net.Transformer;
import com.bradatra.fumubang.selfview.calendarlist.CalendarList;
import com.bradatra.fumubang.util.DensityUtils;
import com.bradatra.fumubang.util.StringUtil;
import com.telrara.pulltorefresh.ui.FlowLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Implements View.OnClickListener only for the onClick method below; the ButterKnife-bound
 * onViewClicked handles the header tabs, panel buttons and map controls.
 */
public class InternationalHotelListActivity extends MyListBaseActivity implements View.OnClickListener {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.rl_check_in_check_out)
    RelativeLayout rlCheckInCheckOut;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.iv_clear)
    ImageView ivClear;
    @BindView(R.id.rl_area)
    RelativeLayout rlArea;
    @BindView(R.id.filter)
    LinearLayout filter;
    @BindView(R.id.rl_map)
    RelativeLayout rlMap;
    @BindView(R.id.iv_map)
    ImageButton ivMap;
    @BindView(R.id.error)
    RelativeLayout error;
    @BindView(R.id.btn_reverse)
    Button btnReverse;
    @BindView(R.id.btn_map_search)
    Button btnMapSearch;
    @BindView(R.id.rv_area)
    RecyclerView rvArea;
    @BindView(R.id.iv_check2)
    ImageView ivCheck2;
    @BindView(R.id.tv_brand)
    TextView tvBrand;
    @BindView(R.id.seekbar2)
    RangeSeekBar seekbar2;
    @BindView(R.id.tv_sort)
    TextView tvSort;
    @BindView(R.id.iv_check)
    ImageView ivCheck;
    @BindView(R.id.tv_travel_date)
    TextView tvTravelDate;
    @BindView(R.id.iv_check4)
    ImageView ivCheck4;
    @BindView(R.id.tv_check_in_date)
    TextView tvCheckInDate;
    @BindView(R.id.tv_check_in)
    TextView tvCheckIn;
    @BindView(R.id.tv_check_out_date)
    TextView tvCheckOutDate;
    @BindView(R.id.tv_check_out)
    TextView tvCheckOut;
    @BindView(R.id.tv_filter)
    TextView tvFilter;
    @BindView(R.id.iv_check3)
    ImageView ivCheck3;
    @BindView(R.id.rl_header)
    RelativeLayout rlHeader;
    @BindView(R.id.ll_sort_filter)
    LinearLayout llSortFilter;
    @BindView(R.id.ll_filter)
    LinearLayout llFilter;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_filter_clear)
    TextView tvFilterClear;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.rl_option)
    RelativeLayout rlOption;
    @BindView(R.id.ll_sort)
    LinearLayout llSort;
    @BindView(R.id.ll_brand)
    LinearLayout llBrand;
    @BindView(R.id.ll_star_price)
    LinearLayout llStarPrice;
    @BindView(R.id.ll_price_level)
    LinearLayout llPriceLevel;
    @BindView(R.id.ll_option)
    LinearLayout llOption;
    @BindView(R.id.tv_error_msg)
    TextView tvErrorMsg;
    @BindView(R.id.refresh)
    Button refresh;
    @BindView(R.id.bmapView)
    MapView bmapView;
    @BindView(R.id.rv_category_list)
    RecyclerView rvCategoryList;
    /**
     * Lists the options of the currently focused category in the option panel; checkedCategory
     * replaces its data whenever the focus moves.
     */
    MyBaseAdapter<InternationalHotelOption.ResultBean.FilterlistBean.OptionsBean> optionItemBeanMyBaseAdapter;
    @BindView(R.id.rv_option_item_list)
    RecyclerView rvOptionItemList;
    @BindView(R.id.rl_hotel_item)
    RelativeLayout rlHotelItem;
    @BindView(R.id.tv_name_cn)
    TextView tvNameCn;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.iv_hotel_img)
    ImageView ivHotelImg;
    @BindView(R.id.tv_comment)
    TextView tvComment;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.rl_sort)
    RecyclerView rlSort;
    @BindView(R.id.tv_area_clear)
    TextView tvAreaClear;
    /**
     * Holds the option categories shown in the left column of the option panel; setOptionFilter
     * reads selection state from these beans rather than from the option adapter.
     */
    MyBaseAdapter<InternationalHotelOption.ResultBean.FilterlistBean> categoryAdapter;
    /**
     * Panel identifiers passed to showOrHideFilter and stored in curShow, where -1 means no panel
     * is open.
     */
    public final int filterSort = 1;
    public final int filterArea = 2;
    public final int filterPrice = 3;
    public final int filterOther = 4;
    private int curShow = -1;
    /**
     * The single request filter shared by all panels, the search keyword and the calendar; load()
     * sends its getParMap() on each page fetch, so any setter takes effect on the next load.
     */
    InternationalHotelFilter listFilter = new InternationalHotelFilter();

    /**
     * Created when the activity is constructed on the main thread, so its posted runnables run
     * there; loadWithFilter uses it to delay the reload.
     */
    Handler handler = new Handler();

    @BindView(R.id.fl_price)
    FlowLayout flPrice;
    @BindView(R.id.fl_level)
    FlowLayout flLevel;
    @BindView(R.id.rl_selected_hotel_info)
    RelativeLayout rlSelectedHotelInfo;
    @BindView(R.id.tv_price_level_clear)
    TextView tvPriceLevelClear;
    /**
     * Index of the selected row in the sort and area lists, or -1 when none is selected; the old
     * row's selected flag is cleared through it before a new row is marked.
     */
    private int curSort = -1;
    private int curArea = -1;


    /**
     * Price tags act as a single-choice toggle: tapping another tag clears the previous one, and
     * tapping the selected tag again clears it and resets min and max price to 0. Example: tapping
     * A then B leaves B selected with B's range; tapping B again leaves no tag selected and both
     * prices at 0. The panel is then toggled closed and the list reloaded from page 1.
     */
    View.OnClickListener priceTagClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            InternationalHotelOption.ResultBean.PriceBean priceBean = (InternationalHotelOption.ResultBean.PriceBean) view.getTag();
            // Only a different, previously selected tag needs its bean and style reset here; a
            // repeat tap on the same view is handled by the toggle below.
            if (curSelectedPriceLabel != null && curSelectedPriceLabel != view) {
                ((InternationalHotelOption.ResultBean.PriceBean) curSelectedPriceLabel.getTag()).setSelected(false);
                unCheckedPriceTag(curSelectedPriceLabel);
            }

            if (priceBean.isSelected()) {
                unCheckedPriceTag(view);
                priceBean.setSelected(false);
                listFilter.setMaxPrice(0);
                listFilter.setMinPrice(0);
            } else {
                priceBean.setSelected(true);
                listFilter.setMaxPrice(priceBean.getMax());
                listFilter.setMinPrice(priceBean.getMin());
                checkeedPriceTag(view);
                curSelectedPriceLabel = view;
            }
            showOrHideFilter(filterPrice);
            loadWithFilter();
        }
    };
    /**
     * Same single-choice toggle as priceTagClickListener, applied to star levels; deselecting
     * sends star 0. Both listeners close the shared price and star panel and reload.
     */
    View.OnClickListener levelClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            InternationalHotelOption.ResultBean.StarsBean starsBean = (InternationalHotelOption.ResultBean.StarsBean) view.getTag();
            if (curSelectedLevelLabel != null && curSelectedLevelLabel != view) {
                ((InternationalHotelOption.ResultBean.StarsBean) curSelectedLevelLabel.getTag()).setSelected(false);
                unCheckedLevelTag(curSelectedLevelLabel);
            }
            if (starsBean.isSelected()) {
                starsBean.setSelected(false);
                listFilter.setStar(0);
                unCheckedLevelTag(view);
            } else {
                starsBean.setSelected(true);
                listFilter.setStar(starsBean.getValue());
                checkedLevelTag(view);
                curSelectedLevelLabel = view;
            }
            showOrHideFilter(filterPrice);
            loadWithFilter();
        }
    };

    /**
     * Views of the last selected price and star tags, each carrying its bean as tag, so the next
     * click or clearPriceLevel can reset them without scanning the flow layouts.
     */
    View curSelectedPriceLabel;
    View curSelectedLevelLabel;
    MyBaseAdapter<InternationalHotelOption.ResultBean.ChildrenBean> areaBaseAdapter;


    /**
     * isMap is true while the map overlay is shown, which makes each successful load redraw the
     * markers; curMarkID holds the title of the last tapped marker.
     */
    BaiduMap baiduMap;
    boolean isMap;
    String curMarkID;
    /**
     * Index of the focused option category, or -1 before checkedCategory first runs; radioType is
     * that category's type, and the value "radio" makes option picks single-choice.
     */
    int curSelectedCategory = -1;
    String radioType = "";

    /**
     * Shows the clear button's parent only while the search text is non-empty; the other two
     * callbacks do nothing.
     */
    private void initSearch() {
        tvSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s)) {
                    ((View) ivClear.getParent()).setVisibility(View.GONE);
                } else {
                    ((View) ivClear.getParent()).setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    /**
     * Copies the intent values into the filter, so it must run after getIntentValue, which fills
     * checkIn, checkOut, keyword and cityCode.
     */
    private void initFilter() {
        listFilter.setPage(page);
        listFilter.setPagesize(pageSize);
        listFilter.setInitCity(cityCode);
        listFilter.setCheckInDate(checkIn);
        listFilter.setCheckOutDate(checkOut);
        listFilter.setKeyword(keyword);
    }

    /**
     * Observer of the in-flight list request; load() disposes it before starting another so an
     * earlier, slower response cannot write its results over newer ones.
     */
    private BaseObserver curBaseObserver;

    /**
     * Fetches page number page with the current filter. On success page 1 replaces the list and
     * later pages append, and the total count is handed to the base class's page() with the
     * current page and size. On error the refresh indicators are ended and a toast shown.
     */
    @Override
    protected void load() {
        if (error != null) {
            error.setVisibility(View.GONE);
        }
        listFilter.setPage(page);
        listFilter.setPagesize(pageSize);
        if (curBaseObserver != null) {
            curBaseObserver.dispose();
            curBaseObserver = null;
        }
        curBaseObserver = new BaseObserver<InternationalHotelListData>() {

            @Override
            public void onError(String e) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                toast(e);
                // Only a failed first page shows the error overlay, since there is no list left to
                // show; a failed later page keeps the rows already loaded.
                if (page == 1) {
                    tvErrorMsg.setText("数据加载失败，可能网络异常");
                    error.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onSuccess(InternationalHotelListData internationalHotelListData) {

                if (page == 1) {
                    myBaseAdapter.data.clear();
                    // A null or empty first page shows the no-results message in the overlay
                    // instead of an empty list.
                    if (internationalHotelListData.getResult() == null || internationalHotelListData.getResult().size() == 0) {
                        tvErrorMsg.setText("未找到符合条件的酒店，请修改条件重新查询");
                        error.setVisibility(View.VISIBLE);
                    } else {
                        error.setVisibility(View.GONE);
                    }
                }
                // A null result appends nothing but still notifies the adapter and ends the
                // refresh indicators.
                if (internationalHotelListData.getResult() != null) {
                    myBaseAdapter.data.addAll(internationalHotelListData.getResult());
                }
                myBaseAdapter.notifyDataSetChanged();
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                page(internationalHotelListData.getCount(), page, pageSize);
                // In map mode the markers are rebuilt from the whole list, including rows from
                // earlier pages.
                if (isMap) {
                    showHotelsOnMap();
                }
            }
        };
        // AutoDispose disposes this subscription at the lifecycle event matching the one in which
        // it was made, so no callback reaches a torn-down activity.
        RetrofitUtil.getFmbApiService().getHotelList(listFilter.getParMap())
                .compose(Transformer.switchSchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(curBaseObserver);
    }


    /**
     * Fetches the panel options for cityCode; errors are ignored and leave the panels empty. Each
     * result entry is routed by its condition value, and entries with any other condition are
     * skipped.
     */
    private void loadOptions() {
        BaseObserver<InternationalHotelOption> baseObserver = new BaseObserver<InternationalHotelOption>() {

            @Override
            public void onError(String e) {
            }

            @Override
            public void onSuccess(InternationalHotelOption internationalHotelOption) {
                if (internationalHotelOption.getResult() != null) {
                    for (int i = 0; i < internationalHotelOption.getResult().size(); i++) {
                        InternationalHotelOption.ResultBean resultBean = internationalHotelOption.getResult().get(i);
                        if ("filter".equals(resultBean.getCondition())) {
                            initOption(resultBean);
                        } else if ("synthesize".equals(resultBean.getCondition())) {
                            initSortFilter(resultBean);
                        } else if ("area".equals(resultBean.getCondition())) {
                            initAreaFilter(resultBean);
                        } else if ("star_and_price".equals(resultBean.getCondition())) {
                            initPriceLevel(resultBean);
                        }
                    }
                }
            }
        };
        RetrofitUtil.getFmbApiService().getOptions(cityCode)
                .compose(Transformer.switchSchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(baseObserver);

    }

    /**
     * Restarts the list after a filter change: it ends any running load-more and refresh (the
     * refresh marked unsuccessful), scrolls to the top when rows exist, then 300 ms later resets
     * the page to 1 and calls autoRefresh, whose refresh listener runs load().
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
                page = 1;
                listFilter.setPage(page);
                refreshLayout.autoRefresh();
            }
        }, 300);

    }

    /**
     * Hotels of all loaded pages in order; also the source for the map markers and for the
     * marker-tap lookup.
     */
    MyBaseAdapter<InternationalHotelListData.ResultBean> myBaseAdapter;

    /**
     * Wires pull-to-refresh and load-more to load(), sets up the row binding and item clicks, and
     * starts the first load through autoRefresh at the end.
     */
    private void initList() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A pull always restarts from the first page.
                page = 1;
                load();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // isHaveMore comes from the base class; when it is false the footer is switched to
                // its no-more-data state instead of issuing another request.
                if (!isHaveMore) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    load();
                }
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getApplicationContext(), DividerItemDecoration.VERTICAL);
        Drawable drawable = getResources().getDrawable(R.drawable.bac_divider);
        itemDecoration.setDrawable(drawable);
        recyclerView.addItemDecoration(itemDecoration);
        myBaseAdapter = new MyBaseAdapter<InternationalHotelListData.ResultBean>(R.layout.item_international_hotel_list) {
            @Override
            public void onBind(MyBaseViewHolder holder, InternationalHotelListData.ResultBean item, int position) {
                holder.setText(R.id.tv_name_cn, item.getName_cn());
                holder.setText(R.id.tv_name, item.getName());
                holder.setText(R.id.tv_address, item.getAddress());
                holder.loadImg(R.id.iv_hotel_img, item.getHotel_img());
                View view = (View) holder.getView(R.id.tv_comment);
                // An empty rating hides the comment view but keeps its space; the text below is
                // still set.
                if (TextUtils.isEmpty(item.getHotel_rating())) {
                    view.setVisibility(View.INVISIBLE);
                } else {
                    view.setVisibility(View.VISIBLE);
                }
                holder.setText(R.id.tv_comment, Html.fromHtml("<font color=\"#ff6600\">" + item.getHotel_rating() + "</font>分"));
                // The price string is styled in three spans: for disPrice 580 it is "¥580起" of
                // length 5, so index 0 to 1 is the currency sign at 12dp, 1 to 4 the digits at
                // 18dp in orange, and 4 to 5 the last character at 12dp in gray.
                String price = "¥" + item.getDisPrice() + "起";

                SpannableStringBuilder style = StringUtil.setStringColor(price, getResources().getColor(R.color.c_ff6600), DensityUtils.dip2px(getApplicationContext(), 12), 0, 1);
                style = StringUtil.setStringColor(style, getResources().getColor(R.color.c_ff6600), DensityUtils.dip2px(getApplicationContext(), 18), 1, price.length() - 1);
                style = StringUtil.setStringColor(style, getResources().getColor(R.color.c_666666), DensityUtils.dip2px(getApplicationContext(), 12), price.length() - 1, price.length());
                holder.setText(R.id.tv_price, style);
            }
        };
        myBaseAdapter.setClickListener(new MyBaseAdapter.ItemClick() {
            @Override
            public void onClick(int position) {
                // The detail screen gets the yyyy-MM-dd strings stored as the date views' tags,
                // not the displayed MM-dd text.
                InternationalHotelDeatilActivity.start(getThisActivity(), myBaseAdapter.data.get(position).getHotelid() + "", (String) tvCheckInDate.getTag(), (String) tvCheckOutDate.getTag());
            }
        });
        recyclerView.setAdapter(myBaseAdapter);
        refreshLayout.autoRefresh();
    }

    /**
     * Builds the sort list from the synthesize option; curSort starts at the last child the server
     * flagged as selected, or stays -1 if none is.
     */
    private void initSortFilter(InternationalHotelOption.ResultBean sort) {
        List<InternationalHotelOption.ResultBean.ChildrenBean> children = sort.getChildren();
        for (int i = 0; i < children.size(); i++) {
            if (children.get(i).isSelected()) {
                curSort = i;
            }
        }
        rlSort.setLayoutManager(new LinearLayoutManager(this));
        List<InternationalHotelOption.ResultBean.ChildrenBean> sorList = sort.getChildren();
        // Runs after the view is laid out and sizes the list to 40dp per row, e.g. 5 sort options
        // give 200dp.
        rlSort.post(new Runnable() {
            @Override
            public void run() {
                rlSort.getLayoutParams().height = sorList.size() * DensityUtils.dip2px(getThisActivity(), 40);
            }
        });
        MyBaseAdapter<InternationalHotelOption.ResultBean.ChildrenBean> adapter = new MyBaseAdapter<InternationalHotelOption.ResultBean.ChildrenBean>(R.layout.item_sort) {
            @Override
            public void onBind(MyBaseViewHolder holder, InternationalHotelOption.ResultBean.ChildrenBean sort, int position) {
                holder.setText(R.id.tv_name, sort.getLable());
                TextView view = (TextView) holder.getView(R.id.tv_name);
                View iv_checked = (View) holder.getView(R.id.iv_checked);
                if (sort.isSelected()) {
                    view.setTextColor(getResources().getColor(R.color.c_ff6600));
                    iv_checked.setVisibility(View.VISIBLE);
                } else {
                    view.setTextColor(getResources().getColor(R.color.c_333333));
                    iv_checked.setVisibility(View.GONE);
                }
            }
        };
        adapter.data.addAll(sorList);
        adapter.setClickListener(new MyBaseAdapter.ItemClick() {
            @Override
            public void onClick(int position) {
                // The previous row is cleared first, so the tapped row's toggle always ends
                // selected: tapping the current row clears it, then flips it back to true.
                if (curSort != -1) {
                    sorList.get(curSort).setSelected(false);
                    curSort = -1;
                }
                sorList.get(position).setSelected(!sorList.get(position).isSelected());
                curSort = position;
                tvSort.setText(sorList.get(position).getLable());
                // A null or non-numeric value makes parseInt throw, leaving code at -1, which is
                // still sent as the order.
                int code = -1;
                try {
                    code = Integer.parseInt(sorList.get(position).getValue());
                } catch (Exception e) {
                }
                listFilter.setOrder(code);
                showOrHideFilter(filterSort);
                loadWithFilter();
                adapter.notifyDataSetChanged();
            }
        });
        rlSort.setAdapter(adapter);
    }

    /**
     * Builds the single-choice area list from the area option; a tap makes the row's value the
     * filter city, closes the panel and reloads.
     */
    private void initAreaFilter(InternationalHotelOption.ResultBean areaFilter) {
        rvArea.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getApplicationContext(), DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.bac_divider));
        rvArea.addItemDecoration(dividerItemDecoration);
        // Sets the list height to half the screen height once the view is attached, e.g. 960
        // pixels on a 1920-pixel-tall display.
        rvArea.post(new Runnable() {
            @Override
            public void run() {
                int height = (int) (getResources().getDisplayMetrics().heightPixels * 0.5);
                rvArea.getLayoutParams().height = height;
            }
        });
        areaBaseAdapter = new MyBaseAdapter<InternationalHotelOption.ResultBean.ChildrenBean>(R.layout.item_filter_area) {
            @Override
            public void onBind(MyBaseViewHolder holder, InternationalHotelOption.ResultBean.ChildrenBean item, int position) {
                TextView view = (TextView) holder.getView(R.id.tv_area_name);
                View ivChecked = (View) holder.getView(R.id.iv_checked);
                view.setText(item.getLable());
                if (item.isSelected()) {
                    view.setTextColor(getResources().getColor(R.color.c_ff6600));
                    ivChecked.setVisibility(View.VISIBLE);
                } else {
                    view.setTextColor(getResources().getColor(R.color.c_333333));
                    ivChecked.setVisibility(View.GONE);
                }
            }
        };
        List<InternationalHotelOption.ResultBean.ChildrenBean> childrens = areaFilter.getChildren();
        areaBaseAdapter.data.addAll(childrens);
        areaBaseAdapter.setClickListener(new MyBaseAdapter.ItemClick() {
            @Override
            public void onClick(int position) {
                // The previous row is unselected first, then the tapped row is selected even if it
                // already was, so one row at most stays selected.
                InternationalHotelOption.ResultBean.ChildrenBean childBean = areaBaseAdapter.data.get(position);
                if (curArea != -1) {
                    areaBaseAdapter.data.get(curArea).setSelected(false);
                    curArea = -1;
                }
                curArea = position;
                childBean.setSelected(true);
                listFilter.setCity(childBean.getValue());
                showOrHideFilter(filterArea);
                loadWithFilter();
                areaBaseAdapter.notifyDataSetChanged();
            }
        });
        rvArea.setAdapter(areaBaseAdapter);
    }

    /**
     * Toggles the area panel, unselects the chosen row, sends an empty city so the filter covers
     * the whole initial city, and reloads.
     */
    private void clearArea() {
        showOrHideFilter(filterArea);
        if (curArea != -1) {
            areaBaseAdapter.data.get(curArea).setSelected(false);
            curArea = -1;
        }
        areaBaseAdapter.notifyDataSetChanged();
        listFilter.setCity("");
        loadWithFilter();
    }


    /**
     * Styles a panel's header tab as open, with orange text and the checked arrow; unchecked
     * restores the closed style.
     */
    private void checked(TextView textView, ImageView imageView) {
        textView.setTextColor(getResources().getColor(R.color.c_ff6600));
        imageView.setImageResource(R.drawable.icon_arrow_checked);
    }

    private void unchecked(TextView textView, ImageView imageView) {
        textView.setTextColor(getResources().getColor(R.color.c_555555));
        imageView.setImageResource(R.drawable.icon_arrow_unchecked);
    }

    /**
     * Rebuilds the price and star tag rows from scratch, so calling it again does not duplicate
     * tags. A null price or star list is treated as empty; each tag view carries its bean as tag,
     * which the click listeners read back.
     */
    private void initPriceLevel(InternationalHotelOption.ResultBean price) {
        flPrice.removeAllViews();
        flLevel.removeAllViews();
        List<InternationalHotelOption.ResultBean.PriceBean> priceBeans = price.getPrice();
        if (priceBeans == null) {
            priceBeans = new ArrayList<>();
        }
        for (InternationalHotelOption.ResultBean.PriceBean priceBean : priceBeans) {
            View view = View.inflate(getApplicationContext(), R.layout.item_price_tag, null);
            TextView tvPrice = view.findViewById(R.id.tv_price);
            view.setTag(priceBean);
            tvPrice.setText(priceBean.getLable());
            view.setOnClickListener(priceTagClickListener);
            flPrice.addView(view);
        }

        List<InternationalHotelOption.ResultBean.StarsBean> starsBeans = price.getStars();
        if (starsBeans == null) {
            starsBeans = new ArrayList<>();
        }
        for (int i = 0; i < starsBeans.size(); i++) {
            InternationalHotelOption.ResultBean.StarsBean starsBean = starsBeans.get(i);
            View view = View.inflate(getApplicationContext(), R.layout.item_level_tag, null);
            TextView title = view.findViewById(R.id.tv_title);
            TextView sub_title = view.findViewById(R.id.tv_sub_title);
            // A star bean with an empty label gets neither the click listener nor its bean as tag,
            // so its view cannot be tapped.
            if (!TextUtils.isEmpty(starsBean.getLable())) {
                // The label is split on "/": "A/B" gives title A and subtitle B, while a label
                // with no slash fills only the title.
                String str[] = starsBean.getLable().split("/");
                title.setText(str[0]);
                if (str.length > 1) {
                    sub_title.setText(str[1]);
                }
                view.setOnClickListener(levelClickListener);
                view.setTag(starsBean);
            }
            // A star the server marks as selected is styled as checked when built.
            if (starsBean.isSelected()) {
                checkedLevelTag(view);
            }
            flLevel.addView(view);
        }
    }

    /**
     * Switches a star tag to the checked background and orange title and subtitle;
     * unCheckedLevelTag restores the default background and colors.
     */
    private void checkedLevelTag(View view) {
        view.setBackgroundResource(R.drawable.bac_price_tag_checked);
        TextView title = view.findViewById(R.id.tv_title);
        TextView sub_title = view.findViewById(R.id.tv_sub_title);
        title.setTextColor(getResources().getColor(R.color.c_ff6600));
        sub_title.setTextColor(getResources().getColor(R.color.c_ff6600));
    }

    private void unCheckedLevelTag(View view) {
        view.setBackgroundResource(R.drawable.bac_price_tag);
        TextView title = view.findViewById(R.id.tv_title);
        TextView sub_title = view.findViewById(R.id.tv_sub_title);
        title.setTextColor(getResources().getColor(R.color.c_333333));
        sub_title.setTextColor(Color.parseColor("#b6b6b6"));
    }


    /**
     * Switches a price tag to the checked background and orange text; unCheckedPriceTag restores
     * it.
     */
    private void checkeedPriceTag(View view) {
        view.setBackgroundResource(R.drawable.bac_price_tag_checked);
        TextView textView = view.findViewById(R.id.tv_price);
        textView.setTextColor(getResources().getColor(R.color.c_ff6600));
    }

    private void unCheckedPriceTag(View view) {
        view.setBackgroundResource(R.drawable.bac_price_tag);
        TextView textView = view.findViewById(R.id.tv_price);
        textView.setTextColor(getResources().getColor(R.color.c_333333));
    }

    /**
     * Resets min price, max price and star to 0 in the filter, unselects the tracked price and
     * star tags, then reloads from page 1.
     */
    private void clearPriceLevel() {

        listFilter.setMinPrice(0);
        listFilter.setMaxPrice(0);
        listFilter.setStar(0);
        if (curSelectedPriceLabel != null) {
            ((InternationalHotelOption.ResultBean.PriceBean) curSelectedPriceLabel.getTag()).setSelected(false);
            unCheckedPriceTag(curSelectedPriceLabel);
        }
        if (curSelectedLevelLabel != null) {
            ((InternationalHotelOption.ResultBean.StarsBean) curSelectedLevelLabel.getTag()).setSelected(false);
            unCheckedLevelTag(curSelectedLevelLabel);
        }
        loadWithFilter();
    }

    /**
     * Launches this screen; checkIn and checkOut are expected as yyyy-MM-dd strings, which
     * getIntentValue parses for display.
     */
    public static void start(Context context, String checkIn, String checkOut, String keyword, String cityCode) {
        Intent intent = new Intent(context, InternationalHotelListActivity.class);
        intent.putExtra("checkIn", checkIn);
        intent.putExtra("checkOut", checkOut);
        intent.putExtra("keyword", keyword);
        intent.putExtra("cityCode", cityCode);
        context.startActivity(intent);
    }


    private String checkIn;
    private String checkOut;
    private String keyword;
    private String cityCode;


    /**
     * Reads the launch extras into fields and the header views. Nothing is read when there are no
     * extras, leaving all four fields null.
     */
    private void getIntentValue() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            checkIn = bundle.getString("checkIn");
            checkOut = bundle.getString("checkOut");
            // Falls back to the current keyword field, which is null at this point, when the extra
            // is absent.
            keyword = bundle.getString("keyword", keyword);
            cityCode = bundle.getString("cityCode");
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            // A date that fails to parse is printed and skipped, leaving the date views' text as
            // it was; the raw strings are still stored as tags below.
            try {
                Date checkInDate = format.parse(checkIn);
                Date checkOutDate = format.parse(checkOut);
                SimpleDateFormat format1 = new SimpleDateFormat("MM-dd");
                tvCheckInDate.setText(format1.format(checkInDate));
                tvCheckOutDate.setText(format1.format(checkOutDate));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The tags hold the full yyyy-MM-dd dates used by the calendar, the detail screen and
            // getCheckInDate and getCheckOutDate.
            tvCheckInDate.setTag(checkIn);
            tvCheckOutDate.setTag(checkOut);
            if (!TextUtils.isEmpty(keyword)) {
                tvSearch.setText(keyword);
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_international_hotel_list);
        // Views must be bound before any init method below touches them.
        ButterKnife.bind(this);
        // Registers for InternationalHotelEvent delivered to onEvent; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        initSearch();
        // Runs before initFilter, which copies the fields it fills.
        getIntentValue();
        // baiduMap must be assigned before initMap installs listeners on it.
        baiduMap = bmapView.getMap();
        initMap();
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InternationalHotelListActivity.super.onBackPressed();
            }
        });
        initFilter();
        initList();
        initError();
        // Panel options load in parallel with the first list page, which initList has already
        // started.
        loadOptions();
    }

    /**
     * Forwards the activity lifecycle to the MapView here and in onResume and onPause, as the map
     * SDK's MapView needs.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        bmapView.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        bmapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        bmapView.onPause();
    }


    /**
     * Reacts only to views with the tv_title id; every other id is ignored.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_title) {
            toast("点击");
        }
    }


    /**
     * Several ids share a case because both a header tab and its inner layout open the same panel;
     * each panel case toggles, so a second tap closes it.
     */
    @OnClick({R.id.btn_map_search, R.id.iv_clear, R.id.ll_filter, R.id.rl_area, R.id.ll_sort_filter, R.id.ll_brand, R.id.ll_sort, R.id.ll_price_level,
            R.id.ll_option, R.id.ll_star_price, R.id.tv_search, R.id.iv_map, R.id.rl_check_in_check_out, R.id.tv_area_clear, R.id.tv_filter_clear,
            R.id.tv_price_level_clear})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Clears the keyword in the view, the field and the filter; no reload is started in
            // this case.
            case R.id.iv_clear:
                tvSearch.setText("");
                keyword = "";
                listFilter.setKeyword("");
                break;
            case R.id.tv_area_clear:
                clearArea();
                break;
            case R.id.ll_option:
            case R.id.ll_filter:
                showOrHideFilter(filterOther);
                break;
            // Clears every option selection, reloads, and toggles the option panel, which closes
            // it when open.
            case R.id.tv_filter_clear:
                clearFilter();
                showOrHideFilter(filterOther);
                break;
            case R.id.ll_sort_filter:
            case R.id.ll_sort:
                showOrHideFilter(filterSort);
                break;
            case R.id.ll_star_price:
            case R.id.ll_price_level:
                showOrHideFilter(filterPrice);
                break;
            case R.id.ll_brand:
            case R.id.rl_area:
                showOrHideFilter(filterArea);
                break;
            case R.id.rl_check_in_check_out:
                showCalendarListDialog();
                break;
            case R.id.tv_search:
                InternationalHotelSearchActivity.start(getThisActivity());
                break;
            case R.id.tv_price_level_clear:
                clearPriceLevel();
                showOrHideFilter(filterPrice);
                break;
            // Entering map mode draws markers for the hotels already loaded; leaving it removes
            // the position from the filter.
            case R.id.iv_map:
                if (!isMap) {
                    ivMap.setBackgroundResource(R.drawable.ic_list);
                    rlMap.setVisibility(View.VISIBLE);
                    isMap = true;
                    showHotelsOnMap();
                } else {
                    ivMap.setBackgroundResource(R.drawable.ic_map);
                    rlMap.setVisibility(View.GONE);
                    isMap = false;
                    hideLoading();
                    listFilter.setPositionBean(null);
                }
                break;
            case R.id.btn_map_search:
                geo();
                showLoading();
                break;
        }
    }

    /**
     * Applies a keyword delivered as an InternationalHotelEvent to the search text, the field and
     * the filter, then reloads from page 1.
     */
    @Subscribe
    public void onEvent(InternationalHotelEvent event) {
        tvSearch.setText(event.getKey());
        keyword = event.getKey();
        listFilter.setKeyword(event.getKey());
        loadWithFilter();
    }


    /**
     * Toggles a view and returns true when it made the view visible; INVISIBLE and GONE both count
     * as hidden and become VISIBLE.
     */
    private boolean showOrHide(View view) {
        int visibility = view.getVisibility();
        boolean result = true;
        if (visibility == View.VISIBLE) {
            view.setVisibility(View.GONE);
            result = false;
        } else {
            view.setVisibility(View.VISIBLE);
        }

        return result;
    }

    /**
     * Opens or closes one panel and updates its header tab, closing any other open panel first.
     * Example: with area open (curShow 2), tapping sort calls hideFilter(2), which toggles area
     * off and sets curShow to -1, then sort is toggled on and curShow becomes 1.
     */
    private void showOrHideFilter(int type) {
        if (curShow != -1 && curShow != type) {
            hideFilter(curShow);
        }
        switch (type) {
            case filterSort:
                if (showOrHide(llSortFilter)) {
                    curShow = filterSort;
                    checked(tvSort, ivCheck);
                } else {
                    unchecked(tvSort, ivCheck);
                    curShow = -1;
                }
                break;
            case filterArea:
                boolean showing = showOrHide(rlArea);
                if (showing) {
                    curShow = filterArea;
                    checked(tvBrand, ivCheck2);
                } else {
                    unchecked(tvBrand, ivCheck2);
                    curShow = -1;
                }
                break;
            case filterPrice:
                if (showOrHide(llPriceLevel)) {
                    curShow = filterPrice;
                    checked(tvTravelDate, ivCheck4);
                } else {
                    unchecked(tvTravelDate, ivCheck4);
                    curShow = -1;
                }
                break;
            case filterOther:
                if (showOrHide(llOption)) {
                    curShow = filterOther;
                    checked(tvFilter, ivCheck3);
                } else {
                    unchecked(tvFilter, ivCheck3);
                    curShow = -1;
                }
                break;
        }
    }

    /**
     * type equals curShow and that panel is visible, so the toggle in showOrHideFilter closes it
     * and sets curShow to -1 without recursing further.
     */
    private void hideFilter(int type) {
        showOrHideFilter(type);
    }

    /**
     * Builds the two-column option panel: categories on the left, the focused category's options
     * on the right. checkedCategory(0) at the end needs both adapters created, and assumes the
     * filter list is not empty.
     */
    private void initOption(InternationalHotelOption.ResultBean result) {
        rvCategoryList.setLayoutManager(new LinearLayoutManager(this));
        categoryAdapter = new MyBaseAdapter<InternationalHotelOption.ResultBean.FilterlistBean>(R.layout.item_international_hotel_categroy) {
            @Override
            public void onBind(MyBaseViewHolder holder, InternationalHotelOption.ResultBean.FilterlistBean item, int position) {
                holder.setText(R.id.tv_name, item.getCategoryName());
                View view = (View) holder.getView(R.id.rl_root);
                if (item.isFocus()) {
                    view.setBackgroundColor(getResources().getColor(R.color.white));
                } else {
                    view.setBackgroundColor(getResources().getColor(R.color.transparent));
                }
                View tv_have_filter = (View) holder.getView(R.id.tv_have_filter);
                if (item.isHaveFilter()) {
                    tv_have_filter.setVisibility(View.VISIBLE);
                } else {
                    tv_have_filter.setVisibility(View.GONE);
                }
            }
        };
        categoryAdapter.setClickListener(new MyBaseAdapter.ItemClick() {
            @Override
            public void onClick(int position) {

                checkedCategory(position);
            }
        });
        // Adds the category beans themselves, so selections made through the option list change
        // these beans, which setOptionFilter reads.
        categoryAdapter.data.addAll(result.getFilterlist());
        rvCategoryList.setAdapter(categoryAdapter);

        // Sizes the option panel to half the screen height once it is attached.
        rlOption.post(new Runnable() {
            @Override
            public void run() {
                int height = (int) (getResources().getDisplayMetrics().heightPixels * 0.5);
                rlOption.getLayoutParams().height = height;
            }
        });

        rvOptionItemList.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration optionItemdividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        Drawable drawable = getResources().getDrawable(R.drawable.bac_divider);
        optionItemdividerItemDecoration.setDrawable(drawable);
        optionItemBeanMyBaseAdapter = new MyBaseAdapter<InternationalHotelOption.ResultBean.FilterlistBean.OptionsBean>(R.layout.item_option_item) {
            @Override
            public void onBind(MyBaseViewHolder holder, InternationalHotelOption.ResultBean.FilterlistBean.OptionsBean item, int position) {
                holder.setText(R.id.tv_area_name, item.getItemLable());
                View iv_checked = (View) holder.getView(R.id.iv_checked);
                TextView textView = (TextView) holder.getView(R.id.tv_area_name);
                if (item.isSelected()) {
                    iv_checked.setVisibility(View.VISIBLE);
                    textView.setTextColor(getResources().getColor(R.color.c_ff6600));
                } else {
                    iv_checked.setVisibility(View.GONE);
                    textView.setTextColor(getResources().getColor(R.color.c_333333));
                }
            }
        };
        optionItemBeanMyBaseAdapter.setClickListener(new MyBaseAdapter.ItemClick() {
            @Override
            public void onClick(int position) {
                // In radio categories all shown options are cleared first, so the toggle below
                // always ends selected: tapping the selected option clears it, then sets it again.
                if ("radio".equals(radioType)) {
                    clearSelected();
                }
                if (optionItemBeanMyBaseAdapter.data.get(position).isSelected()) {
                    optionItemBeanMyBaseAdapter.data.get(position).setSelected(false);
                } else {
                    optionItemBeanMyBaseAdapter.data.get(position).setSelected(true);
                }
                // Rebuilds the JSON filter, closes the panel and reloads; the category list is
                // refreshed too.
                setOptionFilter();
                optionItemBeanMyBaseAdapter.notifyDataSetChanged();
                categoryAdapter.notifyDataSetChanged();

            }
        });
        rvOptionItemList.setAdapter(optionItemBeanMyBaseAdapter);
        checkedCategory(0);
    }

    /**
     * Clears only the options currently shown, which are those of the focused category.
     */
    private void clearSelected() {
        for (InternationalHotelOption.ResultBean.FilterlistBean.OptionsBean optionsBean : optionItemBeanMyBaseAdapter.data) {
            optionsBean.setSelected(false);
        }
    }


    /**
     * Serializes the selected options of focused categories into a JSON array for the filter.
     * Example: focused category id 5 with items "a" and "b" selected gives
     * [{"CategoryId":"5","SelectedItem":["a","b"]}]; a focused category with nothing selected
     * still adds an entry with an empty array, and with no focused category the result is [].
     */
    private void setOptionFilter() {
        List<InternationalHotelOption.ResultBean.FilterlistBean> filterlistBeans = categoryAdapter.data;
        if (filterlistBeans == null) {
            return;
        }
        String json = "[";
        for (int i = 0; i < filterlistBeans.size(); i++) {
            InternationalHotelOption.ResultBean.FilterlistBean categoryBean = filterlistBeans.get(i);

            // checkedCategory clears the old focus before setting the new one, so normally one
            // category qualifies here.
            if (categoryBean.isFocus()) {
                List<String> selected = new ArrayList<>();
                String erge = "{\"CategoryId\":\"" + categoryBean.getCategoryId() + "\",";
                List<InternationalHotelOption.ResultBean.FilterlistBean.OptionsBean> optionsBeans = categoryBean.getOptions();
                for (InternationalHotelOption.ResultBean.FilterlistBean.OptionsBean optionsBean : optionsBeans) {
                    if (optionsBean.isSelected()) {
                        selected.add(optionsBean.getItemValue());
                    }
                }
                // fastjson serializes the list of item values as a JSON array of strings.
                erge = erge + "\"SelectedItem\":" + JSON.toJSONString(selected);
                erge = erge + "}";
                // separate entries with a comma, without a trailing one
                if (json.length() > 1) {
                    json = json + ",";
                }
                json = json + erge;
            }
        }
        json = json + "]";
        listFilter.setFilter(json);
        showOrHideFilter(filterOther);
        loadWithFilter();
    }

    /**
     * Moves focus to the category at position, records its type as radioType, and replaces the
     * option list with that category's options. Throws if position is outside the category list.
     */
    private void checkedCategory(int position) {
        if (curSelectedCategory != -1) {
            categoryAdapter.data.get(curSelectedCategory).setFocus(false);
        }
        radioType = categoryAdapter.data.get(position).getType();
        categoryAdapter.data.get(position).setFocus(true);
        curSelectedCategory = position;
        categoryAdapter.notifyDataSetChanged();
        optionItemBeanMyBaseAdapter.data.clear();
        optionItemBeanMyBaseAdapter.data.addAll(categoryAdapter.data.get(curSelectedCategory).getOptions());
        optionItemBeanMyBaseAdapter.notifyDataSetChanged();
    }

    /**
     * Asks each category bean to clear its selections, then focuses the first category again; it
     * does nothing before the option data has loaded or when there are no categories.
     */
    private void clearAllFilter() {
        if (categoryAdapter != null) {
            if (categoryAdapter.data != null && categoryAdapter.data.size() != 0) {
                for (InternationalHotelOption.ResultBean.FilterlistBean filterlistBean : categoryAdapter.data) {
                    filterlistBean.clearSelected();
                }
                categoryAdapter.notifyDataSetChanged();
                checkedCategory(0);
            }
        }


    }

    /**
     * Sends an empty filter string, clears the selection state, and reloads from page 1.
     */
    private void clearFilter() {
        listFilter.setFilter("");
        clearAllFilter();
        loadWithFilter();
    }

    /**
     * Shows a bottom dialog with a date-range calendar preset to the current check-in and
     * check-out tags. Choosing a range updates the header, fields, tags and filter, reloads, and
     * closes the dialog.
     */
    private void showCalendarListDialog() {
        Date now = new Date();
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_calendar_list, null);
        Dialog dialog = new Dialog(this, R.style.mydialog);
        // 去除标题栏
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.show();
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT); // 设置宽度
        dialog.getWindow().setBackgroundDrawableResource(R.color.window_background);

        dialog.getWindow().setContentView(view);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        Display d = dialog.getWindow().getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams p = getWindow().getAttributes(); // 获取当前界面窗口的参数值
        p.width = d.getWidth();
        getWindow().setAttributes(p);
        CalendarList calendarList = view.findViewById(R.id.calendarList);
        calendarList.setStateListeren(new CalendarList.StateListeren() {
            // Today and every earlier date are disabled; now is captured when the dialog opens.
            @Override
            public boolean isAvailable(Date date) {
                if (StringUtil.isToday(date)) {
                    return false;
                }
                if (date.getTime() < now.getTime()) {
                    return false;
                }
                return true;
            }

            @Override
            public boolean notAvailableClick(Date date) {
                return false;
            }
        });
        // Clears any range first, so only the stored tags below preset the selection.
        calendarList.setDate(null, null);
        if (tvCheckInDate.getTag() != null) {
            calendarList.setStartDate(tvCheckInDate.getTag().toString());
        }
        if (tvCheckOutDate.getTag() != null) {
            calendarList.setEndDate(tvCheckOutDate.getTag().toString());
        }
        calendarList.setOnDateSelected(new CalendarList.OnDateSelected() {
            @Override
            public void selected(String checkInDate, String chaeckOutDate) {
                // The calendar reports yyyy-MM-dd strings; they are stored unchanged even when
                // reformatting for display fails.
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                try {
                    Date checkInDate1 = format.parse(checkInDate);
                    Date checkOutDate = format.parse(chaeckOutDate);
                    SimpleDateFormat format1 = new SimpleDateFormat("MM-dd");
                    tvCheckInDate.setText(format1.format(checkInDate1));
                    tvCheckOutDate.setText(format1.format(checkOutDate));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                checkIn = checkInDate;
                checkOut = chaeckOutDate;
                tvCheckInDate.setTag(checkIn);
                tvCheckOutDate.setTag(checkOut);
                listFilter.setCheckInDate(checkIn);
                listFilter.setCheckOutDate(checkOut);
                loadWithFilter();
                // Dismisses the dialog on a one-shot 500 ms timer instead of right away.
                Observable.interval(500, TimeUnit.MILLISECONDS).take(1).subscribeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        dialog.dismiss();
                    }
                });
            }
        });

    }

    /**
     * Hides the hotel card, turns off the zoom buttons, tracks the map centre when a move ends,
     * and opens the card for a tapped marker.
     */
    private void initMap() {

        rlHotelItem.setVisibility(View.GONE);
        bmapView.showZoomControls(false);
        baiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                // Only the finished position is kept; the start and in-progress callbacks do
                // nothing.
                centre = mapStatus.target;
            }
        });

        baiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // Marker titles are the identity hashes drawPriceMark assigned, so the tapped
                // marker is matched against each loaded bean's identity hash; every match shows
                // the card.
                curMarkID = marker.getTitle();
                for (int i = 0; i < myBaseAdapter.data.size(); i++) {
                    if (curMarkID.equals("" + System.identityHashCode(myBaseAdapter.data.get(i)))) {
                        showHotel(myBaseAdapter.data.get(i));
                    }
                }

                // Returning true consumes the tap, so the map does nothing further with it.
                return true;
            }
        });
    }

    public void geo() {
    }

    /**
     * Hides the loading indicator, redraws a marker for every loaded hotel, and centres the map on
     * the first hotel when any exist.
     */
    private void showHotelsOnMap() {

        hideLoading();
        List<InternationalHotelListData.ResultBean> data = myBaseAdapter.data;
        if (data == null) {
            data = new ArrayList<>();
        }
        drawMapData(data);
        if (data.size() > 0) {
            // A null or non-numeric latitude or longitude makes parseDouble throw here.
            centre = new LatLng(Double.parseDouble(myBaseAdapter.data.get(0).getLatitude()), Double.parseDouble(myBaseAdapter.data.get(0).getLongitude()));
            moveMap(centre);
        }

    }

    LatLng centre;
    ArrayList<LatLng> latLngs = new ArrayList<>();

    /**
     * Animates the map to the given point at zoom level 12.
     */
    private void moveMap(LatLng latLng) {
        MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory
                .newMapStatus(new MapStatus.Builder().target(latLng).zoom(12).build());
        baiduMap.animateMapStatus(mMapStatusUpdate);
    }

    /**
     * Clears all overlays before drawing, so markers from a previous load do not remain.
     */
    private void drawMapData(List<InternationalHotelListData.ResultBean> data) {
        if (data == null) {
            return;
        }
        baiduMap.clear();
        for (InternationalHotelListData.ResultBean resultBean : data) {
            drawPriceMark(resultBean);
        }
    }

    /**
     * Opens the detail screen for the bean stored as the card's tag, passing the stored check-in
     * and check-out dates.
     */
    View.OnClickListener hotelClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            InternationalHotelListData.ResultBean bean = (InternationalHotelListData.ResultBean) view.getTag();
            InternationalHotelDeatilActivity.start(InternationalHotelListActivity.this, bean.getHotelid() + "", getCheckInDate(), getCheckOutDate());
        }
    };

    /**
     * Draws one marker whose icon is a rendered price bubble such as "¥580", placed at the hotel's
     * coordinates; its title is the bean's identity hash, which the marker click listener uses to
     * find the bean again.
     */
    private void drawPriceMark(InternationalHotelListData.ResultBean viewItem) {
        String ID = System.identityHashCode(viewItem) + "";
        BitmapDescriptor bitmap = null;
        View popup = LayoutInflater.from(getApplicationContext()).inflate(R.layout.test_info_window, null);
        TextView tv = popup.findViewById(R.id.tv_title);
        popup.setTag(viewItem);
        tv.setText("¥" + viewItem.getDisPrice());
        LatLng latLng = new LatLng(Double.parseDouble(viewItem.getLatitude()), Double.parseDouble(viewItem.getLongitude()));
        bitmap = BitmapDescriptorFactory.fromView(popup); // 自定义气泡

        // 在地图上添加Marker，并显示
        MarkerOptions option = new MarkerOptions().position(latLng).title(ID)
                .icon(bitmap).zIndex(0).period(10);
        option.animateType(MarkerOptions.MarkerAnimateType.grow);
        baiduMap.addOverlay(option);
    }

    /**
     * Fills the map's hotel card with the same name, address, rating and styled price formatting
     * as a list row, and makes the card open the detail screen.
     */
    private void showHotel(InternationalHotelListData.ResultBean bean) {
        rlHotelItem.setVisibility(View.VISIBLE);
        loadImg(getThisActivity(), bean.getHotel_img(), ivHotelImg);
        rlHotelItem.setTag(bean);
        tvNameCn.setText(bean.getName_cn());
        tvName.setText(bean.getName());
        tvAddress.setText(bean.getAddress());
        tvComment.setText(Html.fromHtml("<font color=\"#ff6600\">" + bean.getHotel_rating() + "</font>分"));
        String price = "¥" + bean.getDisPrice() + "起";
        SpannableStringBuilder style = StringUtil.setStringColor(price, getResources().getColor(R.color.c_ff6600), DensityUtils.dip2px(getApplicationContext(), 12), 0, 1);
        style = StringUtil.setStringColor(style, getResources().getColor(R.color.c_ff6600), DensityUtils.dip2px(getApplicationContext(), 18), 1, price.length() - 1);
        style = StringUtil.setStringColor(style, getResources().getColor(R.color.c_666666), DensityUtils.dip2px(getApplicationContext(), 12), price.length() - 1, price.length());
        tvPrice.setText(style);
        rlHotelItem.setOnClickListener(hotelClick);
        rlHotelItem.setTag(bean);

    }

    /**
     * Returns the stored yyyy-MM-dd check-in tag, or an empty string when none is set;
     * getCheckOutDate does the same for check-out.
     */
    private String getCheckInDate() {
        if (tvCheckInDate.getTag() != null) {
            return (String) tvCheckInDate.getTag();
        }
        return "";
    }

    private String getCheckOutDate() {
        if (tvCheckOutDate.getTag() != null) {
            return (String) tvCheckOutDate.getTag();
        }
        return "";
    }

    /**
     * The retry button restarts the list from page 1 and hides the error overlay.
     */
    private void initError() {
        refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadWithFilter();
                error.setVisibility(View.GONE);
            }
        });
    }
}
