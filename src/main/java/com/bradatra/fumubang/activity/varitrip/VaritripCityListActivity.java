/*
 * Shows a two-tab city picker, domestic ("inline") and overseas ("outline"); a chosen city is
 * posted as a VaritripCityEvent on the default EventBus, added to a preference-stored history, and
 * the screen closes. onCreate reads the intent extras, wires the search box and requests the
 * current tab's list, and each tab's response is cached in its own field. initCityList builds
 * three header blocks (current city, history, hot cities), and initCityDateDatas appends
 * index-tagged city rows, with mSourceatas mirroring that order for the sticky titles and side
 * IndexBar. Each edit of the search box queries the server and fills a second result list.
 */
package com.bradatra.fumubang.activity.varitrip;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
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
import com.bradatra.fumubang.domain.VaritripCityEvent;
import com.bradatra.fumubang.domain.VaritripCityList;
import com.bradatra.fumubang.domain.VaritripSearchCity;
import com.bradatra.fumubang.net.BaseObserver;
import com.bradatra.fumubang.net.RetrofitUtil;
import com.bradatra.fumubang.net.Transformer;
import com.bradatra.fumubang.selfview.suspensionIndexBar.CommonAdapter;
import com.bradatra.fumubang.selfview.suspensionIndexBar.FmbCityAdapter;
import com.bradatra.fumubang.selfview.suspensionIndexBar.FmbCityBean;
import com.bradatra.fumubang.selfview.suspensionIndexBar.HeaderRecyclerAndFooterWrapperAdapter;
import com.bradatra.fumubang.selfview.suspensionIndexBar.VaritripHeaderBean;
import com.bradatra.fumubang.selfview.suspensionIndexBar.ViewHolder;
import com.bradatra.fumubang.util.LogUtil;
import com.bradatra.fumubang.util.PreferenceUtils;
import com.bradatra.fumubang.util.StringUtil;
import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;
import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;
import com.mcxtzhang.indexlib.suspension.SuspensionDecoration;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class VaritripCityListActivity extends MyBaseActivity {
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.tvSideBarHint)
    TextView tvSideBarHint;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.tv_inland)
    TextView tvInland;
    @BindView(R.id.tv_overseas)
    TextView tvOverseas;
    @BindView(R.id.ll_inland)
    LinearLayout llInland;
    @BindView(R.id.ll_overseas)
    LinearLayout llOverseas;
    @BindView(R.id.index_bar)
    IndexBar indexBar;
    @BindView(R.id.rv_city_list)
    RecyclerView rvCityList;
    @BindView(R.id.ll_tab)
    LinearLayout llTab;
    @BindView(R.id.line1)
    View line1;
    @BindView(R.id.line2)
    View line2;
    @BindView(R.id.rl_header)
    RelativeLayout rlHeader;
    @BindView(R.id.loading)
    CircularProgressBar loading;
    @BindView(R.id.tv_loadding_text)
    TextView tvLoaddingText;
    @BindView(R.id.btn_refresh)
    Button btnRefresh;
    @BindView(R.id.rl_error)
    RelativeLayout rlError;
    @BindView(R.id.tv_error)
    TextView tvError;
    @BindView(R.id.ll_mainmask)
    LinearLayout llMainmask;
    @BindView(R.id.rv_city_search_result)
    RecyclerView rvCitySearchResult;
    /**
     * City rows from the last build, in response order; rebuilt from scratch in initCityDateDatas
     * on every list rebuild.
     */
    private List<FmbCityBean> cityDatas;
    /**
     * Tab key, sent with the list request and copied into the result event; defaults to "inline",
     * and any other value from the intent is shown as the overseas tab.
     */
    private String position = "inline";
    private String curCityName;
    private String curCityCode;
    /**
     * Its data list is changed in place by searchCity and read by position in the click handler,
     * so both always see the same rows.
     */
    MyBaseAdapter<VaritripSearchCity.CityListBean> searchCityAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_varitrip_city_list);
        ButterKnife.bind(this);
        getValue();
        // Only the exact value "0" hides the overseas tab; any other value, including null, leaves
        // it shown.
        if("0".equals(RootApp.getRootApp().varitrip_is_show_outline))
            llOverseas.setVisibility(View.GONE);
        initCitySearch();
        load();
    }
    /**
     * Evaluated once when the activity object is constructed, before onCreate, so later changes to
     * RootApp.currentCity do not reach this screen's requests; a null value becomes the text
     * "null".
     */
    String city_id=  RootApp.currentCity+"";
    /**
     * Per-tab caches filled by load; cityData points at whichever of the two initCityList is
     * rendering. A cache left null makes the next click on that tab request again.
     */
    VaritripCityList inLineCityData,outLineCityData,cityData;
    /**
     * Reads the three extras put by start and highlights the matching tab before any data arrives;
     * without extras the defaults stay (inline tab, null current city name and code).
     */
    public void getValue() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("position")) {//入口区分
                position = bundle.getString("position");
            }
            curCityName = bundle.getString("curCityName");
            curCityCode = bundle.getString("curCityCode");
        }
        LogUtil.logi("fmbhttp", "position:" + position);
        if ("inline".equals(position)) {
            showInlineUI();
        } else {
            showOutLineUI();
        }
    }

    @Override
    protected void load() {
        // Example: the user clicks overseas, then inland before the overseas reply arrives; that
        // reply is still stored in outLineCityData, but the inland list on screen is not redrawn.
        final String requested = position;
        RetrofitUtil.getFmbApiService()
                .getVaritripCityList(city_id, requested)
                .compose(Transformer.switchSchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new BaseObserver<VaritripCityList>(this) {

                    @Override
                    public void onSuccess(VaritripCityList result) {
                        // Each tab's response is kept separately, so switching back reuses it
                        // without another request. The list is rebuilt only if that tab is still
                        // the current one.
                        if ("inline".equals(requested)) {
                            inLineCityData=result;
                        }else
                            outLineCityData=result;
                        if (TextUtils.equals(requested, position))
                            initCityList();
                    }

                    // A failed request leaves that tab's cache null, so a later click on the tab
                    // asks again.
                    @Override
                    public void onError(String e) {

                    }
                });

    }

    /**
     * Rebuilds the whole main list from the current tab's cached response: new layout manager,
     * header data, adapters, decoration and index bar, then initCityDateDatas fills the rows. It
     * needs that tab's cache to be non-null, since getHot_citys and getLists are called on it.
     */
    private void initCityList() {
        indexBar.setVisibility(View.VISIBLE);
        if ("inline".equals(position))
            cityData=inLineCityData;
        else
            cityData=outLineCityData;
        linearLayoutManager = new LinearLayoutManager(this);
        rvCityList.setLayoutManager(linearLayoutManager);

        //Data
        //网络源数据
        mSourceatas = new ArrayList<>();
        // mSourceatas starts with the header beans, and initCityDateDatas appends the city rows,
        // so its order matches the adapter: three headers first, cities after.
        mHeaderDatas = new ArrayList<>();

        //当前城市 Header
        List<VaritripCityList.HotCitysBean> hotList = new ArrayList<>();
        VaritripCityList.HotCitysBean vHotCityBean = new VaritripCityList.HotCitysBean();
        if (RootApp.getRootApp().locationBean == null) {
            vHotCityBean.setCityname_cn("定位失败");
        } else {
            vHotCityBean.setCityname_cn(RootApp.getRootApp().locationCity);
            if (RootApp.getRootApp().locationBean != null) {
                vHotCityBean.setCityname_cn(RootApp.getRootApp().locationBean.getCity());
                vHotCityBean.setCity_code(RootApp.getRootApp().locationBean.getCityCode());
            }
        }

        // These last two setters decide what the current-city chip holds: the name and code from
        // the intent, whatever the location branch above set. With a null or empty code the chip
        // does nothing when clicked.
        vHotCityBean.setCityname_cn(curCityName);
        vHotCityBean.setCity_code(curCityCode);
        Log.d("testCity","curCityName"+curCityName);
        Log.d("testCity","curCityCode"+curCityCode);
        hotList.add(vHotCityBean);
        mHeaderDatas.add(new VaritripHeaderBean(hotList, "当前", "当"));

        List<VaritripCityList.HotCitysBean> hisList = getSearchHistory();
        // An empty history becomes a single "无" chip with no code, so the block is never empty,
        // and clicks on that chip are ignored by the code check in the header binder.
        if (hisList.size() == 0) {
            VaritripCityList.HotCitysBean hisData = new VaritripCityList.HotCitysBean();
            hisData.setCityname_cn("无");
            hisList.add(hisData);
        }
        mHeaderDatas.add(new VaritripHeaderBean(hisList, "历史搜索", "历"));
        List<VaritripCityList.HotCitysBean> hotCitysList= cityData.getHot_citys();
        mHeaderDatas.add(new VaritripHeaderBean(hotCitysList, "热门城市", "热"));

        //拼接在一起
        mSourceatas.addAll(mHeaderDatas);


        // Created with the previous cityDatas (from an earlier build, or unset on the first run);
        // the new rows arrive through setDatas in initCityDateDatas.
        fmbCityAdapter = new FmbCityAdapter(getThisActivity(), R.layout.item_international_city, cityDatas);
        fmbCityAdapter.setOnItemClickListener(new CommonAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object o, int position) {
                // The row's display city (cityname_cn, or the code when that is empty) becomes the
                // stored name, and its cityname becomes the shown name.
                FmbCityBean bean = (FmbCityBean) o;
                sendResult(bean.getCityCode(), bean.getCity(), bean.getCityname());
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
                return false;
            }
        });

        // Binds each header block as a nested four-column grid of chips; only fmb_city_item_header
        // is handled, the one layout registered through setHeaderView below.
        mHeaderAdapter = new HeaderRecyclerAndFooterWrapperAdapter(fmbCityAdapter) {
            @Override
            protected void onBindHeaderHolder(ViewHolder holder, int headerPos, int layoutId, Object o) {
                switch (layoutId) {
                    case R.layout.fmb_city_item_header:
                        final VaritripHeaderBean headerBean = (VaritripHeaderBean) o;
                        RecyclerView rvCity = holder.getView(R.id.rvCity);

                        rvCity.setAdapter(new CommonAdapter<VaritripCityList.HotCitysBean>(getThisActivity(), R.layout.fmb_city_item_header_item, headerBean.getCityList()) {
                            @Override
                            public void convert(ViewHolder holder, final VaritripCityList.HotCitysBean cityBean) {
                                // Chip text prefers cityname and falls back to cityname_cn when
                                // cityname is null or empty.
                                if (!TextUtils.isEmpty(cityBean.getCityname())) {
                                    holder.setText(R.id.tvName, cityBean.getCityname());
                                } else {
                                    holder.setText(R.id.tvName, cityBean.getCityname_cn());
                                }
                                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Chips without a code, such as the "无" history
                                        // placeholder, do nothing on click.
                                        if (!TextUtils.isEmpty(cityBean.getCity_code())) {
                                            VaritripCityListActivity.this.sendResult(cityBean.getCity_code(), cityBean.getCityname_cn(), cityBean.getCityname());
                                        }
                                    }
                                });
                            }
                        });
                        rvCity.setLayoutManager(new GridLayoutManager(getThisActivity(), 4));
                        break;
                }
            }

        };
        // Header slots 0 to 2 follow the order of mHeaderDatas and of mSourceatas, which keeps the
        // sticky titles and index letters on the right blocks.
        mHeaderAdapter.setHeaderView(0, R.layout.fmb_city_item_header, mHeaderDatas.get(0));//当前 定位
        mHeaderAdapter.setHeaderView(1, R.layout.fmb_city_item_header, mHeaderDatas.get(1));//历史搜索
        mHeaderAdapter.setHeaderView(2, R.layout.fmb_city_item_header, mHeaderDatas.get(2));//热门城市
        rvCityList.setAdapter(mHeaderAdapter);


        //悬浮Decoration
        if (decoration != null) {
            rvCityList.removeItemDecoration(decoration);
        }
        // The offset is the wrapper's header count minus the header beans, because those beans are
        // already in mSourceatas; with three header views reported and three beans, 3 - 3 = 0.
        // Titles are 35dp high with 15sp text.
        rvCityList.addItemDecoration(
                decoration = new SuspensionDecoration(this, mSourceatas)
                        .setmTitleHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35, getResources().getDisplayMetrics()))
                        .setColorTitleBg(Color.parseColor("#f5f5f5"))
                        .setTitleFontSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, getResources().getDisplayMetrics()))
                        .setColorTitleFont(getThisActivity().getResources().getColor(R.color.c_999999))
                        .setHeaderViewCount(mHeaderAdapter.getHeaderViewCount() - mHeaderDatas.size())
        );

        // Uses the same header offset as the decoration, so a tapped letter maps to the same
        // adapter position the sticky titles use.
        indexBar.setmPressedShowTextView(tvSideBarHint)//设置HintTextView
                .setNeedRealIndex(true)//设置需要真实的索引
                .setmLayoutManager(linearLayoutManager)//设置RecyclerView的LayoutManager
                .setHeaderViewCount(mHeaderAdapter.getHeaderViewCount() - mHeaderDatas.size());

        initCityDateDatas();
    }

    /**
     * Flattens the grouped response into one row per city, each tagged with its group's index,
     * then pushes the rows to the adapter, index bar and decoration. Example: groups A[Anqing] and
     * B[Baoding, Beijing] give three rows tagged A, B, B in that order.
     */
    private void initCityDateDatas() {
        cityDatas = new ArrayList<>();
        List<VaritripCityList.ListsBean> updateDataList=cityData.getLists();
        for (int i = 0; i < updateDataList.size(); i++) {
            VaritripCityList.ListsBean itemBean = updateDataList.get(i);
            List<VaritripCityList.ListsBean.CityListBean>updateDataItemlist =itemBean.getCity_list();
            for (int j = 0; j < updateDataItemlist.size(); j++) {
                VaritripCityList.ListsBean.CityListBean cityItemBean = updateDataItemlist.get(j);
                FmbCityBean bean = new FmbCityBean();
                bean.setBaseIndexTag(itemBean.getIndex());
                // Only an exact empty string falls back to the code; a null cityname_cn is stored
                // as null.
                if (!"".equals(cityItemBean.getCityname_cn())) {
                    bean.setCity(cityItemBean.getCityname_cn());
                } else {
                    bean.setCity(cityItemBean.getCity_code());
                }
                bean.setCityCode(cityItemBean.getCity_code());
                bean.setCityname(cityItemBean.getCityname());
                cityDatas.add(bean);
            }
        }

        //更新城市列表数据
        fmbCityAdapter.setDatas(cityDatas);
        // The wrapper is notified, so the RecyclerView rebinds headers and city rows together.
        mHeaderAdapter.notifyDataSetChanged();

        // Appended after the headers already in the list, keeping adapter order; because
        // mSourceatas is recreated in initCityList, tab switches do not accumulate rows.
        mSourceatas.addAll(cityDatas);
        indexBar.setmSourceDatas(mSourceatas)//设置数据
                .invalidate();
        decoration.setmDatas(mSourceatas);
    }

    LinearLayoutManager linearLayoutManager;
    private FmbCityAdapter fmbCityAdapter;
    //索引数据源
    private List<BaseIndexPinyinBean> mSourceatas;
    /**
     * Holds the three blocks after initCityList: current city, history, hot cities; its size is
     * subtracted from the header count for the index bar and decoration.
     */
    private List<VaritripHeaderBean> mHeaderDatas;
    private HeaderRecyclerAndFooterWrapperAdapter mHeaderAdapter;
    /**
     * Kept so the next rebuild can remove it before adding a new one.
     */
    private SuspensionDecoration decoration;

    /**
     * 初始化城市搜索
     */
    private void initCitySearch() {
        // Runs once from onCreate: sets up the overlay result list and hooks the search box so
        // every finished edit calls searchCity.
        rvCitySearchResult.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.bac_divider));
        rvCitySearchResult.addItemDecoration(dividerItemDecoration);
        searchCityAdapter = new MyBaseAdapter<VaritripSearchCity.CityListBean>(R.layout.item_international_city_search) {
            @Override
            public void onBind(MyBaseViewHolder holder, VaritripSearchCity.CityListBean data, int position) {
                holder.setText(R.id.tv_city_name, data.getCityname_cn());
            }
        };
        searchCityAdapter.setClickListener(new MyBaseAdapter.ItemClick() {
            @Override
            public void onClick(int position) {
                String city_code = searchCityAdapter.data.get(position).getCity_code();
                String city_name = searchCityAdapter.data.get(position).getCityname_cn();
                String cityname = searchCityAdapter.data.get(position).getCityname();
                // "-1" is the code of the "无结果" placeholder row, so clicking it does nothing. A
                // real city is saved here and again inside sendResult, where the code is already
                // stored and the string stays the same.
                if (!"-1".equals(city_code)) {
                    saveSearchCity(city_code, city_name, cityname);
                    sendResult(city_code, city_name, cityname);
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
                // Fires on every edit, deletions included, so each keystroke sends its own
                // request; replies for outdated text are dropped in searchCity.
                searchCity(s.toString());
            }
        });
    }

    /**
     * 搜索城市
     */
    private void searchCity(String city_name) {
        // Clearing the box hides the result list, uncovering the main list, and sends no request.
        if (TextUtils.isEmpty(city_name)) {
            rvCitySearchResult.setVisibility(View.GONE);
            return;
        }
        if (!TextUtils.isEmpty(city_name)) {
            city_name = city_name.trim();
        }
        // Final copy so the callback can compare it with the box when the reply arrives.
        final String query = city_name;
        RetrofitUtil.getFmbApiService()
                .getVaritripSearchCity(city_name)
                .compose(Transformer.switchSchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new BaseObserver<VaritripSearchCity>() {

                    @Override
                    public void onSuccess(VaritripSearchCity result) {
                        // Only a reply matching the current trimmed text is shown; e.g. a reply
                        // for "sh" arriving after the box reads "sha" is discarded.
                        if (!query.equals(etSearch.getText().toString().trim())) {
                            return;
                        }
                        rvCitySearchResult.setVisibility(View.VISIBLE);
                        searchCityAdapter.data.clear();
                        // A null or empty list becomes one "无结果" row with code "-1", which the
                        // click handler skips.
                        if (result.getCity_list() == null || result.getCity_list().size() == 0) {
                            VaritripSearchCity.CityListBean cityListBean = new VaritripSearchCity.CityListBean();
                            cityListBean.setCityname_cn("无结果");
                            cityListBean.setCity_code(-1 + "");
                            searchCityAdapter.data.add(cityListBean);
                        } else {
                            searchCityAdapter.data.addAll(result.getCity_list());
                        }
                        searchCityAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(String e) {

                    }
                });

    }


    /**
     * 获取历史搜索的数据
     */
    private List<VaritripCityList.HotCitysBean> getSearchHistory() {
        // Parses the string written by saveSearchCity: entries split on "|", fields on "," as
        // code, cityname_cn, cityname. Reading from last to first puts the newest first, and
        // entries with both names blank are left out. Example: "101,X,|202,Y,Z" yields 202 (Y, Z),
        // then 101 (X, with no cityname, since split drops the trailing empty field).
        List<VaritripCityList.HotCitysBean> cityList = new ArrayList<>();
        String cityHistory = PreferenceUtils.getPrefString(this, "varitripcitySearchHistory", "");
        if (!TextUtils.isEmpty(cityHistory)) {
            String cityInfo[] = cityHistory.split("\\|");
            VaritripCityList.HotCitysBean cityBean = null;
            for (int i = cityInfo.length - 1; i >= 0; i--) {
                String cityData = cityInfo[i];
                String appHistory[] = cityData.split(",");
                cityBean = new VaritripCityList.HotCitysBean();
                if (appHistory.length > 0) {
                    cityBean.setCity_code(appHistory[0]);
                    if (appHistory.length > 1) {
                        cityBean.setCityname_cn(appHistory[1]);
                        if (appHistory.length > 2) {
                            cityBean.setCityname(appHistory[2]);
                        }
                    }
                }
                if (StringUtil.isnotblank(cityBean.getCityname()) || StringUtil.isnotblank(cityBean.getCityname_cn())) {
                    cityList.add(cityBean);
                }
            }
        }
        return cityList;
    }

    /**
     * Tab clicks set position before load so the request captures the new tab; a tab with a cached
     * response is redrawn from it without a request, and clicking the tab already shown rebuilds
     * it as well.
     */
    @OnClick({R.id.back, R.id.ll_inland, R.id.ll_overseas})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.ll_inland:
                showInlineUI();
                position = "inline";
                if (inLineCityData==null){
                    load();
                }else {
                    initCityList();
                }
                break;
            case R.id.ll_overseas:
                showOutLineUI();
                position = "outline";
                if (outLineCityData==null){
                    load();
                }else {
                    initCityList();
                }
                break;
        }
    }

    /**
     * Once eight entries are stored, the history stays at eight: with a new code, the first
     * (oldest) entry is cut at its "|", leaving seven, and the new one is appended. Codes are
     * matched with a leading "|" and a trailing ",", so code "10" does not match a stored
     * "110,...".
     */
    private void saveSearchCity(String city_code, String city_name, String cityname) {
        String cityList = PreferenceUtils.getPrefString(this, "varitripcitySearchHistory", "");
        if (!TextUtils.isEmpty(cityList)) {
            String cityItem[] = cityList.split("\\|");
            // The oldest entry is dropped only when no stored entry has the new code. A code
            // already present leaves the string unchanged.
            if (cityItem != null && cityItem.length >= 8) {
                if (!("|" + cityList).contains("|" + city_code + ",")) {
                    //如果不包括再需要去除一个
                    cityList = cityList.substring(cityList.indexOf("|") + 1, cityList.length());
                }
            }
        }
        // the current city's chip has no cityname (null), which would be stored as "null"
        String cityInfo = city_code + "," + city_name + "," + (cityname == null ? "" : cityname);
        // The first entry gets no leading "|", so the split in getSearchHistory yields no empty
        // entry.
        if (TextUtils.isEmpty(cityList)) {
            cityList = cityList + cityInfo;
        } else {
            if (!("|" + cityList).contains("|" + city_code + ",")) {
                cityList = cityList + "|" + cityInfo;
            }
        }
        PreferenceUtils.setPrefString(this, "varitripcitySearchHistory", cityList);
    }

    /**
     * 国内页面
     */
    private void showInlineUI() {
        // Only restyles the tab bar (orange label and visible underline on the selected tab); the
        // caller switches the data.
        tvInland.setTextColor(getResources().getColor(R.color.c_ff6600));
        tvOverseas.setTextColor(getResources().getColor(R.color.c_666666));
        line1.setVisibility(View.VISIBLE);
        line2.setVisibility(View.INVISIBLE);
    }

    /**
     * 海外页面
     */
    private void showOutLineUI() {
        tvOverseas.setTextColor(getResources().getColor(R.color.c_ff6600));
        tvInland.setTextColor(getResources().getColor(R.color.c_666666));
        line1.setVisibility(View.INVISIBLE);
        line2.setVisibility(View.VISIBLE);
    }

    /**
     * Launch helper; the three extras are the ones getValue reads, and position picks the starting
     * tab and is sent with the list request.
     */
    public static void start(Context context, String position, String curCityName, String curCityCode) {
        Intent intent = new Intent(context, VaritripCityListActivity.class);
        intent.putExtra("position", position);
        intent.putExtra("curCityName", curCityName);
        intent.putExtra("curCityCode", curCityCode);
        context.startActivity(intent);
    }


    /**
     * 发送结果
     * @param city_code
     * @param city_name
     * @param cityname
     */
    private void sendResult(String city_code, String city_name, String cityname) {
        // Posts the selection, tagged with the tab shown now, then stores it in history and closes
        // the screen. The shown name is cityname when not blank, otherwise city_name; e.g. the
        // current-city chip has no cityname, so it shows city_name.
        VaritripCityEvent varitripCityEvent = new VaritripCityEvent();
        varitripCityEvent.setCity(city_name);
        varitripCityEvent.setCityCode(city_code);
        varitripCityEvent.setPositon(position);
        if (StringUtil.isblank(cityname))
            varitripCityEvent.setShowCityName(city_name);
        else
            varitripCityEvent.setShowCityName(cityname);
        EventBus.getDefault().post(varitripCityEvent);
        saveSearchCity(city_code, city_name, cityname);
        finish();
    }
}
