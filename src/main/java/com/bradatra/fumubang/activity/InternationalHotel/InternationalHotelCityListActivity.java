/*
 * Lets the user pick a hotel destination city from a domestic ("inline") or overseas ("outline")
 * list, or by typing into a search box, and reports the choice as an EventBus
 * InternationalCityEvent before closing. The tab held in position comes from the launching intent.
 * It decides which list load() fetches and which cached InternationalCityData initCityList()
 * shows, so each tab's data is reused on later tab switches once it has loaded. initCityList()
 * builds three grid headers (located city, search history, hot cities) around an alphabetical city
 * list, then initCityDateDatas() fills that list and feeds the same combined data to the index bar
 * and the sticky-title decoration. Picked cities are kept in a pipe-delimited preference string of
 * at most eight entries, which getSearchHistory() reads back newest first.
 */
package com.bradatra.fumubang.activity.InternationalHotel;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bradatra.fumubang.R;
import com.bradatra.fumubang.RootApp;
import com.bradatra.fumubang.activity.base.MyBaseActivity;
import com.bradatra.fumubang.activity.base.MyBaseAdapter;
import com.bradatra.fumubang.domain.InternationalCityData;
import com.bradatra.fumubang.domain.InternationalCityEvent;
import com.bradatra.fumubang.domain.InternationalSearchCityBean;
import com.bradatra.fumubang.net.BaseObserver;
import com.bradatra.fumubang.net.RetrofitUtil;
import com.bradatra.fumubang.net.Transformer;
import com.bradatra.fumubang.selfview.suspensionIndexBar.CommonAdapter;
import com.bradatra.fumubang.selfview.suspensionIndexBar.FmbCityAdapter;
import com.bradatra.fumubang.selfview.suspensionIndexBar.FmbCityBean;
import com.bradatra.fumubang.selfview.suspensionIndexBar.FmbHeaderBean;
import com.bradatra.fumubang.selfview.suspensionIndexBar.HeaderRecyclerAndFooterWrapperAdapter;
import com.bradatra.fumubang.selfview.suspensionIndexBar.ViewHolder;
import com.bradatra.fumubang.util.PreferenceUtils;
import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;
import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;
import com.mcxtzhang.indexlib.suspension.SuspensionDecoration;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class InternationalHotelCityListActivity extends MyBaseActivity {


    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.tv_inland)
    TextView tvInland;
    @BindView(R.id.tv_overseas)
    TextView tvOverseas;
    @BindView(R.id.line1)
    View line1;
    @BindView(R.id.line2)
    View line2;
    @BindView(R.id.ll_inland)
    LinearLayout llInland;
    @BindView(R.id.ll_overseas)
    LinearLayout llOverseas;
    @BindView(R.id.ll_tab)
    LinearLayout llTab;
    @BindView(R.id.rv_city_list)
    RecyclerView rvCityList;
    @BindView(R.id.index_bar)
    IndexBar indexBar;
    @BindView(R.id.tvSideBarHint)
    TextView tvSideBarHint;
    @BindView(R.id.loading)
    CircularProgressBar loading;
    @BindView(R.id.tv_loadding_text)
    TextView tvLoaddingText;
    @BindView(R.id.ll_mainmask)
    LinearLayout llMainmask;
    @BindView(R.id.tv_error)
    TextView tvError;
    @BindView(R.id.btn_refresh)
    Button btnRefresh;
    @BindView(R.id.rl_error)
    RelativeLayout rlError;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.rl_header)
    RelativeLayout rlHeader;
    @BindView(R.id.rv_city_search_result)
    RecyclerView rvCitySearchResult;

    /**
     * Current tab, either "inline" or "outline". It selects the request, the cache and the list
     * shown, and it is copied into the result event.
     */
    private String position = "inline";
    MyBaseAdapter<InternationalSearchCityBean.CityListBean> searchCityAdapter;
    LinearLayoutManager linearLayoutManager;
    /**
     * Header beans first, then every city bean, in the same order as the adapter rows. It is
     * shared by the index bar and the suspension decoration so both map positions alike.
     */
    private List<BaseIndexPinyinBean> mSourceatas;
    private HeaderRecyclerAndFooterWrapperAdapter mHeaderAdapter;
    private FmbCityAdapter fmbCityAdapter;
    private SuspensionDecoration decoration;
    /**
     * Always the three header beans, in header order: location, history, hot cities.
     */
    private List<FmbHeaderBean> mHeaderDatas;
    private List<FmbCityBean> cityDatas;
    /**
     * Data of the tab on screen. The two fields below are per-tab caches that stay null until that
     * tab's request succeeds.
     */
    InternationalCityData cityData;
    InternationalCityData inLineCityData, outLineCityData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views must be bound before getValue(), because it restyles the tabs. getValue() must run
        // before load(), because load() reads position.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_international_hotel_city_list);
        ButterKnife.bind(this);
        getValue();
        // A server flag of "0" hides the overseas tab, leaving only the domestic list reachable.
        if ("0".equals(RootApp.getRootApp().is_show_outline)){
            llOverseas.setVisibility(View.GONE);
        }
        initCitySearch();
        load();
    }

    @Override
    protected void load() {
        // Captured so a slow response is filed under the tab it was requested for. If the user
        // switches to overseas while the domestic request is pending, the domestic reply still
        // fills inLineCityData but is not drawn over the overseas list.
        final String requested = position;
        RetrofitUtil.getFmbApiService()
                .getDestinationList(requested)
                .compose(Transformer.switchSchedulers())
                .as(AutoDispose.<InternationalCityData>autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new BaseObserver<InternationalCityData>(this) {
                    @Override
                    public void onSuccess(InternationalCityData data) {
                        // The requested tab decides which cache receives the data. The list is
                        // only rebuilt if that tab is still the current one.
                        if ("inline".equals(requested)) {
                            inLineCityData = data;
                        } else {
                            outLineCityData = data;
                        }
                        if (TextUtils.equals(requested, position)) {
                            initCityList();
                        }
                    }

                    @Override
                    public void onError(String errorMsg) {
                    }
                });
    }

    private void initCityList() {
        indexBar.setVisibility(View.VISIBLE);
        if ("inline".equals(position)) {
            // Only the cache for the current tab is read. Callers invoke this only after that
            // cache is set, either from onSuccess or when the cache is non-null.
            cityData = inLineCityData;
        } else {
            cityData = outLineCityData;
        }
        // A fresh layout manager on every rebuild; the index bar is handed the same instance below
        // so its jumps scroll this list.
        linearLayoutManager = new LinearLayoutManager(this);
        rvCityList.setLayoutManager(linearLayoutManager);
        //设置悬停
        mSourceatas = new ArrayList<>();
        mHeaderDatas = new ArrayList<>();
        List<InternationalCityData.HotCitysBean> loadPlaceList = new ArrayList<>();
        InternationalCityData.HotCitysBean localCity = new InternationalCityData.HotCitysBean();
        // Without a located position, the header shows a "location failed" label with no city
        // code. The click check on the grid items then ignores it.
        if (RootApp.getRootApp().locationBean == null) {
            localCity.setCityname_cn("定位失败");
        } else {
            localCity.setCityname_cn(RootApp.getRootApp().locationCity);
            if (RootApp.getRootApp().locationBean != null) {
                localCity.setCityname_cn(RootApp.getRootApp().locationBean.getCity());
                localCity.setCitycode(RootApp.getRootApp().locationBean.getCityCode());
            }
        }
        loadPlaceList.add(localCity);
        FmbHeaderBean locationHeaderBean = new FmbHeaderBean(loadPlaceList, "当前", "定");
        mHeaderDatas.add(locationHeaderBean);
        List<InternationalCityData.HotCitysBean> history = getSearchHistory();
        // An empty history gets a single "none" placeholder with no code, which is likewise
        // unclickable.
        if (history.size() == 0) {
            InternationalCityData.HotCitysBean bean = new InternationalCityData.HotCitysBean();
            bean.setCityname_cn("无");
            history.add(bean);
        }
        FmbHeaderBean historyHeaderBean = new FmbHeaderBean(history, "历史搜索", "历");
        mHeaderDatas.add(historyHeaderBean);
        List<InternationalCityData.HotCitysBean> hotCitys = cityData.getHot_citys();
        FmbHeaderBean headerBean = new FmbHeaderBean(hotCitys, "热门城市", "热");
        mHeaderDatas.add(headerBean);

        mSourceatas.addAll(mHeaderDatas);

        // The adapter's real rows are supplied later by setDatas in initCityDateDatas(). The field
        // passed here is whatever the previous build left.
        fmbCityAdapter = new FmbCityAdapter(getThisActivity(), R.layout.item_international_city, cityDatas);
        fmbCityAdapter.setOnItemClickListener(new CommonAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object bean, int position) {
                // The position parameter shadows the field; sendResult still reads the field, so
                // the event carries the tab, not the row index.
                FmbCityBean city = (FmbCityBean) bean;
                sendResult(city.getCityCode(), city.getCity());
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
                return false;
            }
        });

        mHeaderAdapter = new HeaderRecyclerAndFooterWrapperAdapter(fmbCityAdapter) {
            @Override
            protected void onBindHeaderHolder(ViewHolder holder, int headerPos, int layoutId, Object model) {
                if (layoutId == R.layout.fmb_city_item_header) {
                    FmbHeaderBean headerBean = (FmbHeaderBean) model;
                    RecyclerView rvCity = holder.getView(R.id.rvCity);
                    CommonAdapter<InternationalCityData.HotCitysBean>
                            commonAdapter = new CommonAdapter<InternationalCityData.HotCitysBean>(getThisActivity(), R.layout.fmb_city_item_header_item, headerBean.getCityList()) {
                        @Override
                        public void convert(ViewHolder holder, final InternationalCityData.HotCitysBean hotCitysBean) {
                            holder.setText(R.id.tvName, hotCitysBean.getCityname_cn());
                            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Entries without a city code are placeholders such as the
                                    // location-failed or "none" items, so tapping them does
                                    // nothing.
                                    if (!TextUtils.isEmpty(hotCitysBean.getCitycode())) {
                                        sendResult(hotCitysBean.getCitycode(), hotCitysBean.getCityname_cn());
                                    }
                                }
                            });
                        }
                    };
                    rvCity.setAdapter(commonAdapter);
                    rvCity.setLayoutManager(new GridLayoutManager(getThisActivity(), 4));
                }
            }
        };
        // Header slots 0 to 2 follow the order of mHeaderDatas, matching the header beans at the
        // start of mSourceatas.
        mHeaderAdapter.setHeaderView(0, R.layout.fmb_city_item_header, mHeaderDatas.get(0));
        mHeaderAdapter.setHeaderView(1, R.layout.fmb_city_item_header, mHeaderDatas.get(1));
        mHeaderAdapter.setHeaderView(2, R.layout.fmb_city_item_header, mHeaderDatas.get(2));
        rvCityList.setAdapter(mHeaderAdapter);
        // The old decoration is removed first; otherwise each tab switch would stack another set
        // of sticky titles.
        if (decoration != null)
            rvCityList.removeItemDecoration(decoration);
        // The title height of 35dp and the font size of 15sp are converted to pixels for the
        // current display. The header beans already sit in mSourceatas, so their count is
        // subtracted from the adapter's header count to keep decoration positions aligned with
        // rows.
        decoration = new SuspensionDecoration(this, mSourceatas).setmTitleHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35, getResources().getDisplayMetrics()))
                .setColorTitleBg(Color.parseColor("#f5f5f5"))
                .setTitleFontSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, getResources().getDisplayMetrics()))
                .setColorTitleFont(getThisActivity().getResources().getColor(R.color.c_999999))
                .setHeaderViewCount(mHeaderAdapter.getHeaderViewCount() - mHeaderDatas.size());
        rvCityList.addItemDecoration(decoration);
        // The same header offset as the decoration, so a tap on an index letter scrolls to the
        // matching row.
        indexBar.setmPressedShowTextView(tvSideBarHint)
                .setNeedRealIndex(true)
                .setmLayoutManager(linearLayoutManager)
                .setHeaderViewCount(mHeaderAdapter.getHeaderViewCount() - mHeaderDatas.size());
        // Must run last, since it writes into fmbCityAdapter, mHeaderAdapter, indexBar and
        // decoration created above.
        initCityDateDatas();
    }

    /**
     * 处理城市列表
     */
    private void initCityDateDatas() {
        // Flattens the grouped server lists into one bean per city, each tagged with its group's
        // index. A group indexed "B" with two cities yields two beans tagged "B", in server order.
        cityDatas = new ArrayList<>();
        List<InternationalCityData.ListsBean> lists = cityData.getLists();
        for (int i = 0; i < lists.size(); i++) {
            InternationalCityData.ListsBean listsBean = lists.get(i);
            for (InternationalCityData.ListsBean.CityListBean city : listsBean.getCity_list()) {
                FmbCityBean cityBean = new FmbCityBean();
                cityBean.setBaseIndexTag(listsBean.getIndex());
                cityBean.setCity(city.getCityname_cn());
                cityBean.setCityCode(city.getCitycode());
                cityDatas.add(cityBean);
            }
        }
        fmbCityAdapter.setDatas(cityDatas);
        mHeaderAdapter.notifyDataSetChanged();
        // Cities are appended after the three headers, giving the same order as the rows in the
        // wrapped adapter.
        mSourceatas.addAll(cityDatas);
        indexBar.setmSourceDatas(mSourceatas)
                .invalidate();
        decoration.setmDatas(mSourceatas);
    }

    private void initCitySearch() {
        rvCitySearchResult.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration divider = new DividerItemDecoration(this, LinearLayoutManager.VERTICAL);
        divider.setDrawable(getResources().getDrawable(R.drawable.bac_divider));
        rvCitySearchResult.addItemDecoration(divider);
        (searchCityAdapter = new MyBaseAdapter<InternationalSearchCityBean.CityListBean>(R.layout.item_international_city_search) {
            @Override
            public void onBind(MyBaseAdapter.MyBaseViewHolder holder, InternationalSearchCityBean.CityListBean bean, int index) {
                holder.setText(R.id.tv_city_name, bean.getCityname_cn());
            }
        }).setClickListener(new MyBaseAdapter.ItemClick() {
            @Override
            public void onClick(int index) {
                String cityCode = searchCityAdapter.data.get(index).getCitycode();
                String cityName = searchCityAdapter.data.get(index).getCityname_cn();
                if (!"-1".equals(cityCode)) {
                    // The city is recorded here and again inside sendResult; the second call adds
                    // nothing, because saveSearchCity skips a code already stored.
                    saveSearchCity(cityCode, cityName);
                    sendResult(cityCode, cityName);
                }
            }
        });
        rvCitySearchResult.setAdapter(searchCityAdapter);
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every text change issues a search request; out-of-date replies are filtered in
                // searchCity.
                searchCity(s.toString());
            }
        });
    }

    private void searchCity(String s) {
        // Clearing the box hides the result list instead of sending a request.
        if (TextUtils.isEmpty(s)) {
            rvCitySearchResult.setVisibility(android.view.View.GONE);
            return;
        }
        String str = s;
        if (!TextUtils.isEmpty(s)) {
            str = s.trim();
        }
        final String query = str;
        RetrofitUtil.getFmbApiService()
                .searchCity(str)
                .compose(Transformer.switchSchedulers())
                .as(AutoDispose.<InternationalSearchCityBean>autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new BaseObserver<InternationalSearchCityBean>() {
                    @Override
                    public void onSuccess(InternationalSearchCityBean bean) {
                        // Drops a reply whose query no longer matches the trimmed box text, so
                        // typing "ab" quickly cannot have the answer for "a" overwrite it.
                        if (!query.equals(etSearch.getText().toString().trim())) {
                            return;
                        }
                        rvCitySearchResult.setVisibility(android.view.View.VISIBLE);
                        searchCityAdapter.data.clear();
                        if (bean.getCity_list() != null && bean.getCity_list().size() != 0) {
                            searchCityAdapter.data.addAll(bean.getCity_list());
                        } else {
                            // An empty or missing result list shows a single "no results" row with
                            // the "-1" sentinel code.
                            InternationalSearchCityBean.CityListBean noCity = new InternationalSearchCityBean.CityListBean();
                            noCity.setCityname_cn("无结果");
                            noCity.setCitycode("-1");
                            searchCityAdapter.data.add(noCity);
                        }
                        searchCityAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(String errorMsg) {
                    }
                });
    }

    private void saveSearchCity(String citycode, String cityName) {
        // Stored as "code,name" entries joined by "|", oldest first.
        String prefString = PreferenceUtils.getPrefString(this, "citySearchHistory", "");
        if (!TextUtils.isEmpty(prefString)) {
            String[] split = prefString.split("\\|");
            // With eight or more entries and a new code, the oldest entry (text up to the first
            // "|") is dropped. Eight stored entries plus one new city therefore still leave eight.
            if (split.length >= 8 && !containsCityCode(prefString, citycode)) {
                prefString = prefString.substring(prefString.indexOf("|") + 1, prefString.length());
            }
        }
        String s = citycode + "," + cityName;
        // A code already present is not re-added or moved, so its place in the history stays where
        // it was first saved.
        if (TextUtils.isEmpty(prefString)) {
            prefString += s;
        } else if (!containsCityCode(prefString, citycode)) {
            prefString += "|" + s;
        }
        PreferenceUtils.setPrefString(this, "citySearchHistory", prefString);
    }

    private boolean containsCityCode(String prefString, String citycode) {
        // Matches only the part before the first comma of each entry, and the match must be exact.
        for (String entry : prefString.split("\\|")) {
            if (entry.split(",")[0].equals(citycode)) {
                return true;
            }
        }
        return false;
    }

    private List<InternationalCityData.HotCitysBean> getSearchHistory() {
        List<InternationalCityData.HotCitysBean> list = new ArrayList<>();
        String searchHistory = PreferenceUtils.getPrefString(this, "citySearchHistory", "");
        if (!TextUtils.isEmpty(searchHistory)) {
            String[] historys = searchHistory.split("\\|");
            // Walks the stored entries backwards, so the most recently added city is shown first.
            // An entry without a comma keeps only its code and no name.
            for (int i = historys.length - 1; i >= 0; i--) {
                String h = historys[i];
                String[] split = h.split(",");
                InternationalCityData.HotCitysBean bean = new InternationalCityData.HotCitysBean();
                if (split.length > 0) {
                    bean.setCitycode(split[0]);
                    if (split.length > 1) {
                        bean.setCityname_cn(split[1]);
                    }
                }
                list.add(bean);
            }
        }
        return list;
    }


    /**
     * Opens the picker on the given tab; pass "inline" for domestic, and any other value shows the
     * overseas styling.
     */
    public static void start(Context context, String positon) {
        Intent intent = new Intent(context, InternationalHotelCityListActivity.class);
        intent.putExtra("position", positon);
        context.startActivity(intent);
    }

    public void getValue() {
        Bundle extras = getIntent().getExtras();
        // When the extra is absent, position keeps its "inline" default.
        if (extras != null) {
            if (extras.containsKey("position")) {
                //inline,outline
                position = extras.getString("position");
            }
        }

        if ("inline".equals(position)) {
            showInlineUI();
        } else {
            showOutLineUI();
        }
    }

    @OnClick({R.id.back, R.id.tv_inland, R.id.tv_overseas, R.id.ll_inland, R.id.ll_overseas})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_inland:
            case R.id.ll_inland:
                showInlineUI();
                // The tab is restyled first, but position must be set before load() or
                // initCityList(), because both read it. Only a missing cache triggers a request;
                // otherwise the cached list is rebuilt at once.
                position = "inline";
                if (inLineCityData == null) {
                    load();
                } else {
                    initCityList();
                }
                break;
            case R.id.tv_overseas:
            case R.id.ll_overseas:
                showOutLineUI();
                // Same flow as the domestic tab, using the overseas cache.
                position = "outline";
                if (outLineCityData == null) {
                    load();
                } else {
                    initCityList();
                }
                break;
        }
    }

    private void showInlineUI() {
        // The active tab gets the highlight colour and its underline; the other tab is greyed, and
        // its underline is hidden but still takes up space.
        tvInland.setTextColor(getResources().getColor(R.color.c_ff6600));
        tvOverseas.setTextColor(getResources().getColor(R.color.c_666666));
        line1.setVisibility(View.VISIBLE);
        line2.setVisibility(View.INVISIBLE);
    }

    private void showOutLineUI() {
        tvOverseas.setTextColor(getResources().getColor(R.color.c_ff6600));
        tvInland.setTextColor(getResources().getColor(R.color.c_666666));
        line1.setVisibility(View.INVISIBLE);
        line2.setVisibility(View.VISIBLE);
    }

    private void sendResult(String code, String name) {
        // Any screen subscribed to InternationalCityEvent receives the code, name and current tab.
        // The city is then added to history and this screen closes.
        InternationalCityEvent cityEvent = new InternationalCityEvent();
        cityEvent.setCity(name);
        cityEvent.setCityCode(code);
        cityEvent.setPositon(position);
        EventBus.getDefault().post(cityEvent);
        saveSearchCity(code, name);
        finish();
    }
}
