/*
 * Shows a paged list of free activities fetched from the activity-list API, with a category panel
 * and a sort-order panel that narrow the list. loaddata posts the current filtermap plus city and
 * paging keys, and mainHandler sends the reply to after_loaddata. after_loaddata fills the main
 * adapter and rebuilds both filter lists from the same reply. Tapping a filter entry stores its
 * key in filtermap and its entry in currentFilter_cate or currentFilter_order, so the next rebuild
 * re-checks it. maskshow and currentshowfilter record which panel, if any, is open; all open and
 * close paths go through showFilter and hideFilterRelativeLayout.
 */
package com.bradatra.fumubang.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.bradatra.fumubang.DoBusinessjob;
import com.bradatra.fumubang.FMBConstant;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.base.XListviewBaseActivity;
import com.bradatra.fumubang.domain.FilterDoamin;
import com.bradatra.fumubang.domain.FreeActivity;
import com.bradatra.fumubang.activity.fragment.MainFragment.ItemViewHolder;
import com.bradatra.fumubang.util.CPSUtils;
import com.bradatra.fumubang.util.MetricsUtil;
import com.bradatra.fumubang.util.PreferenceUtils;
import com.bradatra.fumubang.util.StringUtil;
import com.bradatra.fumubang.util.UIHelper;
import com.bradatra.fumubang.util.UmEventHelper;
import com.telrara.pulltorefresh.widget.XListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class FreeActivityListActivity extends XListviewBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Arrow icons of the two tabs; index 0 is the category tab and index 1 the order tab, matching
     * filterLists.
     */
    ImageView[] image_arrow_filter = new ImageView[2];

    /**
     * Drop-down lists indexed like image_arrow_filter; showFilter uses the index to pick which one
     * to show.
     */
    ListView[] filterLists = new ListView[2];

    ListView listView_filter1, listView_filter3;

    ListView_filterAdapter listview_filter1adapter = new ListView_filterAdapter();

    ListView_filterAdapter listview_filter3adapter = new ListView_filterAdapter();

    XListView listView_groupbuy;

    ListView_groupbuyAdapter listview_groupbuyadapter = new ListView_groupbuyAdapter();
    /**
     * Filter keys ("c_id", "orderby") copied into every list request; entries stay until removed,
     * so a chosen filter carries over to later pages and refreshes.
     */
    HashMap<String, String> filtermap = new HashMap<String, String>();

    LinearLayout ll_type_clickguide, ll_tab_order, ll_headtab;
    LinearLayout ll_tab_type;

    TextView textview_tab_type, textview_tab_order;
    ImageView image_type_clickguide;

    RelativeLayout rl_filter;

    LayoutInflater inflater;

    // head bar
    View headbar, view_div1;
    TextView textView_headbartitle, textview_nodata;
    ImageView imageView_headback, imageview_choosei, image_arrow_filter1, image_arrow_filter3;

    DisplayImageOptions options;

    String cname;

    private int current_cityid;//当前定位的city

    /**
     * Count of the checked category entry, copied in checkSelectFilter; parseAndSetFilterAdapter
     * reads it only for type 2 lists.
     */
    String areaTotalNumber = "";

    /**
     * Entries the user last chose; checkSelectFilter compares the rebuilt entries against them to
     * mark the checked row, and null means the first entry is checked.
     */
    private FilterDoamin currentFilter_cate, currentFilter_order;

    /**
     * Total from the latest reply's "count"; it must be set before buildFilterInfo runs so the
     * category "all" row shows the current total.
     */
    private int all_pro_count;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.free_activity_list);

        // Fills metric here so the list adapter can cap the category text width at 70% of the
        // screen.
        getThisActivity().getWindowManager().getDefaultDisplay().getMetrics(metric);

        options = this.createImageLoadOption(R.drawable.icon_loading_index_item);

        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        initview();
        initListener();
        initWithData();

        CPSUtils.setCPSPar(getIntent(), "app.cat_list");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports an analytics event with the city id of the last request, which is 0 before the
        // first loaddata.
        UmEventHelper.umCountEventFreeActAivity(current_cityid, getThisActivity());

        // 回到界面关闭筛选
        hideFilterRelativeLayout();
    }

    /**
     * Shows the back-to-top button once the first visible position is 4 or more, and a tap on it
     * jumps to position 0.
     */
    private void initTopButton(XListView listView, final View index_top) {

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView arg0, int arg1) {
            }

            @Override
            public void onScroll(AbsListView arg0, int i, int i2, int i3) {
                if (i >= 4)
                    index_top.setVisibility(View.VISIBLE);
                else
                    index_top.setVisibility(View.GONE);
            }
        });

        index_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getXListView().setSelection(0);
            }
        });
    }

    void initWithData() {
        initParam();
        // Resets paging before the first request so after_loaddata clears the list instead of
        // appending.
        pageno = 1;
        manual_setLoadingStatus();
        loaddata();
    }

    /**
     * Reads launch extras; when a category name is passed, it prebuilds currentFilter_cate so the
     * first reply checks that category and shows its name on the tab.
     */
    private void initParam() {
        Bundle bundle = getIntent().getExtras();

        if (bundle != null && bundle.containsKey("filter_type")) {
            filter_type = bundle.getInt("filter_type");
        }

        if (bundle != null && bundle.containsKey("c_id")) {
            filtermap.put("c_id", bundle.getString("c_id"));
        }

        if (bundle != null && bundle.containsKey("cname")) {
            cname = bundle.getString("cname");
        }

        if (StringUtil.isnotblank(cname)) {
            textview_tab_type.setText(cname);
            currentFilter_cate = new FilterDoamin();
            currentFilter_cate.setType(1);
            // Needs a numeric "c_id" whenever "cname" is present; a missing or non-numeric value
            // makes parseInt throw.
            currentFilter_cate.setId(Integer.parseInt(bundle.getString("c_id")));
            currentFilter_cate.setName(cname);
        }
    }

    void initview() {

        ll_tab_order = (LinearLayout) findViewById(R.id.ll_tab_order);

        ll_tab_type = (LinearLayout) findViewById(R.id.ll_tab_type);

        textview_tab_type = (TextView) findViewById(R.id.textview_tab_type);
        textview_tab_order = (TextView) findViewById(R.id.textview_tab_order);

        rl_filter = (RelativeLayout) findViewById(R.id.rl_filter);

        headbar = findViewById(R.id.headbar);

        textView_headbartitle = (TextView) headbar.findViewById(R.id.textView_headbartitle);
        imageView_headback = (ImageView) headbar.findViewById(R.id.imageView_headback);

        textView_headbartitle.setText(getString(R.string.txt969));

        ll_headtab = (LinearLayout) findViewById(R.id.ll_headtab);
        listView_filter1 = (ListView) findViewById(R.id.listView_filter1);
        listView_filter3 = (ListView) findViewById(R.id.listView_filter3);

        view_div1 = findViewById(R.id.view_div1);

        imageview_choosei = (ImageView) findViewById(R.id.imageview_choosei);

        image_arrow_filter1 = (ImageView) findViewById(R.id.image_arrow_filter1);
        image_arrow_filter3 = (ImageView) findViewById(R.id.image_arrow_filter3);

        image_arrow_filter[0] = image_arrow_filter1;
        image_arrow_filter[1] = image_arrow_filter3;

        filterLists[0] = listView_filter1;
        filterLists[1] = listView_filter3;

        listView_groupbuy = (XListView) findViewById(R.id.listView_groupbuy);
        textview_nodata = (TextView) findViewById(R.id.textview_nodata);

        ll_type_clickguide = (LinearLayout) findViewById(R.id.ll_type_clickguide);
        image_type_clickguide = (ImageView) findViewById(R.id.image_type_clickguide);

    }

    void initListener() {

        imageView_headback.setOnClickListener(this);

        listView_filter1.setAdapter(listview_filter1adapter);
        listView_filter3.setAdapter(listview_filter3adapter);

        listView_filter1.setOnItemClickListener(this);
        listView_filter3.setOnItemClickListener(this);

        initXlist();

        listView_groupbuy.setAdapter(listview_groupbuyadapter);
        AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // Position 0 is the list header and positions past the data are the footer, so
                // only 1..size map to data, at index position minus 1; for example position 3
                // opens item 2.
                if (arg2 > 0 && arg2 <= listview_groupbuyadapter.adapterlist.size()) {
                    FreeActivity bean = listview_groupbuyadapter.adapterlist.get(arg2 - 1);
                    if (bean != null) {
                        String aid_code = bean.getAid();
                        reqTicketidDetailinfo(aid_code);
                    }
                }
            }
        };
        listView_groupbuy.setOnItemClickListener(listener);

        ll_tab_type.setOnClickListener(this);
        ll_tab_order.setOnClickListener(this);

        rl_filter.setOnClickListener(this);

        initTopButton(getXListView(), findViewById(R.id.index_top));
    }

    /**
     * Opens the detail screen with only the activity id and copies the tracking extras of this
     * intent onto the new one.
     */
    protected void reqTicketidDetailinfo(String aid) {
        Intent intent = new Intent(getThisActivity(), GroupbuyDetailActivity.class);
        intent.putExtra("aid", aid);
        CPSUtils.copyIntentCps(getIntent(), intent);
        startActivity(intent);
    }

    /**
     * Runs for message 101 and passes the first string that DoBusinessjob hands to doBusinessjob
     * as the "detailinfo" extra.
     */
    public void after_reqTicketidDetailinfo(final android.os.Message msg) {
        new DoBusinessjob() {

            @Override
            public void doBusinessjob(String errjudge, JSONObject msgObj) {

                Intent intent = new Intent(getThisActivity(), GroupbuyDetailActivity.class);
                intent.putExtra("detailinfo", errjudge);
                CPSUtils.copyIntentCps(getIntent(), intent);
                startActivity(intent);
            }
        }.dojob(msg, getThisActivity());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageView_headback:
                super.onBackPressed();
                break;
            case R.id.image_type_clickguide:
            case R.id.ll_type_clickguide:

                // Hides the guide and stores false under its preference key.
                ll_type_clickguide.setVisibility(View.GONE);
                PreferenceUtils.setPrefBoolean(getThisActivity(), "groupbuy_list_type_guide", false);

                break;
            case R.id.ll_tab_order:

                // Opens panels only after a reply has filled the category list. With the order
                // panel open (currentshowfilter 1), the test maskshow && 1 != 0 is true and the
                // panel closes; with the category panel open it switches to order instead.
                if (hasFilterCondition(listview_filter1adapter.adapterlist)) {
                    if (maskshow && currentshowfilter != 0) {
                        hideFilterRelativeLayout();
                    } else {
                        showFilterRelativeLayout();
                        showFilter(1);
                    }
                }

                break;

            case R.id.ll_tab_type:
                // Mirror of the order tab: a second tap closes the category panel, while a tap
                // with the order panel open switches to category.
                if (hasFilterCondition(listview_filter1adapter.adapterlist)) {
                    if (maskshow && currentshowfilter != 1) {
                        hideFilterRelativeLayout();
                    } else {
                        showFilterRelativeLayout();
                        showFilter(0);
                    }
                }
                break;
            case R.id.rl_filter:
                hideFilterRelativeLayout();
                break;
        }
    }

    private boolean hasFilterCondition(List<FilterDoamin> list) {
        return !list.isEmpty();
    }

    /**
     * Resetting currentshowfilter to -1 and maskshow to false makes the next tab tap take the show
     * branch in onClick.
     */
    private void hideFilterRelativeLayout() {
        if (rl_filter.getVisibility() == View.VISIBLE) {
            rl_filter.setVisibility(View.INVISIBLE);
        }
        maskshow = false;
        currentshowfilter = -1;
        reset_all_filter_arrow();
    }

    /**
     * Open panel index: -1 none, 0 category, 1 order.
     */
    private int currentshowfilter;

    /**
     * i must be 0 or 1, the size of both arrays. The method hides every list and resets arrows
     * first, so only one panel and one up-arrow show at a time.
     */
    private void showFilter(int i) {
        currentshowfilter = i;
        setImageChooseMarginLeft(i);
        for (ListView listview : filterLists) {
            if (listview.getVisibility() == View.VISIBLE) {
                listview.setVisibility(View.INVISIBLE);
            }
        }

        reset_all_filter_arrow();

        image_arrow_filter[i].setImageResource(R.drawable.icon_arrowup);

        if (filterLists[i].getVisibility() == View.INVISIBLE) {
            filterLists[i].setVisibility(View.VISIBLE);
        }
        maskshow = true;
    }

    /**
     * Number of tabs used in the pointer margin math; only the value 2 gives a nonzero margin.
     */
    int filtercount = 2;

    /**
     * Places the pointer image under the middle of the chosen tab. With a 1080 px wide screen,
     * i_long is 1060; tab 0 gets 1060/4 = 265 and tab 1 gets 1060*3/4 = 795, then both move by -2
     * to 263 and 793.
     */
    private void setImageChooseMarginLeft(int i) {
        DisplayMetrics dm = new DisplayMetrics();
        getThisActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int i_margin_left = 0;
        int i_long = dm.widthPixels - 20;
        if (filtercount == 2) {
            if (i == 0) {
                i_margin_left = i_long / (2 * filtercount);
            } else if (i == 1) {
                i_margin_left = i_long * 3 / (2 * filtercount);
            }
        }
        // 10-12
        i_margin_left = i_margin_left + 10 - 12;
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) imageview_choosei.getLayoutParams();
        // Changes the margins on the existing params object; the top margin is 5 pixels.
        lp.setMargins(i_margin_left, 5, 0, 0);
    }

    private void reset_all_filter_arrow() {
        for (ImageView imageView : image_arrow_filter) {
            imageView.setImageResource(R.drawable.icon_arrow_down);
        }
    }

    private void showFilterRelativeLayout() {

        if (rl_filter.getVisibility() == View.INVISIBLE) {
            rl_filter.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Adapter for both filter panels; adapterlist is cleared and refilled by
     * parseAndSetFilterAdapter on every reply.
     */
    class ListView_filterAdapter extends BaseAdapter {

        public List<FilterDoamin> adapterlist = new ArrayList<FilterDoamin>();

        @Override
        public int getCount() {
            return adapterlist.size();
        }

        @Override
        public Object getItem(int i) {
            return adapterlist.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View initView, ViewGroup viewGroup) {

            ListView_filterViewHolder viewholder = null;

            // Reuses recycled rows through the holder stored in the view tag.
            if (initView == null) {
                initView = inflater.inflate(R.layout.item_filter, null);
                viewholder = new ListView_filterViewHolder();

                viewholder.textView_name = (TextView) initView.findViewById(R.id.textView_name);
                viewholder.textView_count = (TextView) initView.findViewById(R.id.textView_count);

                initView.setTag(viewholder);

            } else {
                viewholder = (ListView_filterViewHolder) initView.getTag();
            }

            FilterDoamin filterBean = adapterlist.get(i);

            // Stores the entry in the holder because onItemClick reads the chosen entry from the
            // row's tag, not from the position.
            viewholder.data = filterBean;

            viewholder.textView_name.setText(viewholder.data.getName());

            viewholder.textView_count.setText(viewholder.data.getCount());

            // Both branches set color and boldness because a recycled row may still show the
            // checked style of another entry.
            if (viewholder.data.isChecked()) {
                viewholder.textView_name.setTextColor(getResources().getColor(R.color.text_orange));
                viewholder.textView_name.getPaint().setFakeBoldText(true);// 加粗效果
            } else {
                viewholder.textView_name.setTextColor(getResources().getColor(R.color.text_gray2));
                viewholder.textView_name.getPaint().setFakeBoldText(false);// 取消加粗
            }

            return initView;
        }
    }

    class ListView_filterViewHolder {

        public FilterDoamin data;

        TextView textView_name, textView_count;

    }

    /**
     * Adapter for the main list, backed by the same list returned by getListViewData and cleared
     * or extended in after_loaddata.
     */
    class ListView_groupbuyAdapter extends BaseAdapter {

        public List<FreeActivity> adapterlist = new ArrayList<FreeActivity>();

        @Override
        public int getCount() {
            return adapterlist.size();
        }

        @Override
        public Object getItem(int i) {
            return adapterlist.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View initView, ViewGroup viewGroup) {
            ItemViewHolder viewholder = null;
            final FreeActivity bean = adapterlist.get(i);

            if (initView == null) {
                initView = inflater.inflate(R.layout.item_index_normal_item, null);

                viewholder = new ItemViewHolder(initView);

                initView.setTag(viewholder);
            } else {
                viewholder = (ItemViewHolder) initView.getTag();
            }

            // 加载商品图片
            getThisActivity().loadImage(bean.getBanner(), viewholder.activityImg, options);

            viewholder.title.setText(bean.getTitle());

            UIHelper.showOrHideTxtViewByTxt(viewholder.subTitle, bean.getSub_title());
            viewholder.tag1.setVisibility(View.GONE);
            viewholder.tag2.setVisibility(View.GONE);
            viewholder.tag3.setVisibility(View.GONE);

            if (bean.getTag_list() != null && bean.getTag_list().size() > 0) {
                // Shows at most three tags. Every tag except the last shown gets a bullet
                // separator: with two tags, tag1 gets "A •" and tag2 gets "B", and tag3 stays
                // hidden.
                int size = bean.getTag_list().size() > 3 ? 3 : bean.getTag_list().size();
                for (int k = 0; k < size; k++) {
                    FreeActivity.TagList tag = bean.getTag_list().get(k);
                    if (k == 0) {
                        viewholder.tag1.setVisibility(View.VISIBLE);
                        if (size > 1) {
                            viewholder.tag1.setText(tag.getTag_name() + " \u2022 ");
                        } else {
                            viewholder.tag1.setText(tag.getTag_name());
                        }

                    } else if (k == 1) {
                        viewholder.tag2.setVisibility(View.VISIBLE);
                        if (size > 2) {
                            viewholder.tag2.setText(tag.getTag_name() + " \u2022 ");
                        } else {
                            viewholder.tag2.setText(tag.getTag_name());
                        }

                    } else if (k == 2) {
                        viewholder.tag3.setVisibility(View.VISIBLE);
                        viewholder.tag3.setText(tag.getTag_name());
                    }
                }
            }

            if (StringUtil.isnotblank(bean.getApp_tag_text())) {
                viewholder.tag.setVisibility(View.VISIBLE);
                viewholder.tag.setText(bean.getApp_tag_text());
                // Labels equal to either of two string resources get a gray background; any other
                // label gets orange.
                if (getString(R.string.txt183).equals(bean.getApp_tag_text()) || getString(R.string.txt1766).equals(bean.getApp_tag_text())) {
                    viewholder.tag.setBackgroundColor(getResources().getColor(R.color.c_cc999999));
                } else {
                    viewholder.tag.setBackgroundColor(getResources().getColor(R.color.c_ccff6600));
                }
            } else {
                viewholder.tag.setVisibility(View.GONE);
            }

            viewholder.time.setVisibility(View.GONE);

            viewholder.ll_goods_attr.setVisibility(View.VISIBLE);
            viewholder.price.setVisibility(View.VISIBLE);

            // Joins city names, shop name and category name with no separator; the width cap keeps
            // this text within 70% of the screen, for example 756 px on a 1080 px screen.
            String categoryStr = bean.getDestination_city_names() + bean.getShop_name() + bean.getCate_name();

            viewholder.category.setMaxWidth((int) (metric.widthPixels * 0.7));
            UIHelper.showOrHideTxtViewByTxt(viewholder.category, categoryStr);

            viewholder.amount.setVisibility(View.GONE);

            // Comparing through string concatenation works whether the type getter returns a
            // number or a string. Type 2 shows a yen price and sold amount, type 1 shows the
            // headcount and applicant total, and other types hide both.
            if ("2".equals(bean.getAid_type() + "")) {
                viewholder.amount.setVisibility(View.VISIBLE);
                // Passes indexes 1 and length minus 1 to the color helper, which skip the leading
                // yen sign and the last character.
                String priceStr = "\uffe5" + bean.getMin_goods_price() + getString(R.string.txt182);
                viewholder.price.setText(
                        StringUtil.setStringColor(
                                getThisActivity(),
                                priceStr,
                                R.color.c_ff6600,
                                17,
                                1,
                                priceStr.length() - 1));
                viewholder.amount.setText(getString(R.string.txt181) + bean.getSell_num());
            } else if ("1".equals(bean.getAid_type() + "")) {
                viewholder.amount.setVisibility(View.VISIBLE);
                viewholder.price.setVisibility(View.VISIBLE);

                // A people count of "0" shows a fixed string instead of the number.
                if ("0".equals(bean.getPeople_num())) {
                    viewholder.price.setText(getString(R.string.txt326));
                } else {
                    viewholder.price.setText(bean.getPeople_num() + getString(R.string.txt325));
                }
                viewholder.amount.setText(bean.getApply_total() + getString(R.string.txt180));
            } else {
                viewholder.price.setVisibility(View.GONE);
                viewholder.amount.setVisibility(View.GONE);
            }

            return initView;
        }
    }

    @Override
    protected XListView getXListView() {
        return listView_groupbuy;
    }

    @Override
    protected List getListViewData() {
        return listview_groupbuyadapter.adapterlist;
    }

    @Override
    protected void loaddata() {

        HashMap<String, String> postmap = new HashMap<String, String>();

        current_cityid = PreferenceUtils.getPrefInt(getThisActivity(), "cityid", 1);

        postmap.putAll(filtermap);

        postmap.put("city_id", "" + current_cityid);
        postmap.put("page", "" + pageno);
        postmap.put("page_size", "" + pagesize);

        // The reply comes back to mainHandler as message 100.
        getThisActivity().apiPost(
                FMBConstant.API_ACTIVITY_FREE_ACTIVITY_LIST,
                postmap,
                mainHandler,
                100);

        hideNoDataInfo();
    }

    /**
     * Routes replies by message code: 100 for list loads and 101 for detail info.
     */
    Handler mainHandler = new Handler() {

        @Override
        public void handleMessage(final android.os.Message msg) {

            switch (msg.what) {

                case 100:
                    after_loaddata(msg);
                    break;

                case 101:
                    after_reqTicketidDetailinfo(msg);
                    break;
            }
        }

    };

    protected void after_loaddata(final Message msg) {

        new DoBusinessjob() {

            @Override
            public void doBusinessjob(String errjudge, JSONObject msgObj) {

                // Expects "list" and "page" in every reply; pagemath receives the page object with
                // the names of its count and page-size keys.
                List<FreeActivity> alllist = JSON.parseObject(
                        msgObj.getJSONArray("list").toJSONString(),
                        new TypeReference<List<FreeActivity>>() {
                        });

                // 设置list到xlistview-》
                JSONObject pagejson = msgObj.getJSONObject("page");
                pagemath(pagejson, "count", "page_size");

                // Set before buildFilterInfo so the category "all" entry uses this reply's total.
                all_pro_count = msgObj.getIntValue("count");

                buildFilterInfo(msgObj);

                // Page 1 replaces the list and later pages append, so the order of pageno and the
                // reply decides whether old rows survive.
                if (pageno == 1) {
                    getListViewData().clear();
                }

                getListViewData().addAll(alllist);

                listview_groupbuyadapter.notifyDataSetChanged();

            }

            // Runs after the reply is handled. An empty list disables pull-to-load and shows the
            // no-data text, which loaddata hides again on the next request.
            @Override
            public void finaldo() {
                onFinishLoadList(getXListView());

                if (getListViewData().isEmpty()) {
                    getXListView().setPullLoadEnable(false);
                    showNoDataInfo();
                }
            }

        }.dojob(msg, getThisActivity());

    }

    protected void buildFilterInfo(JSONObject msgObj) {
        JSONArray cateArray = msgObj.getJSONArray("cate_list");
        parseAndSetFilterAdapter(cateArray, listview_filter1adapter.adapterlist, listview_filter1adapter, 1, "category_id", "category_name", listView_filter1);

        JSONArray orderbyArray = msgObj.getJSONArray("orderby");
        parseAndSetFilterAdapter(orderbyArray, listview_filter3adapter.adapterlist, listview_filter3adapter, 3, "orderby", "name", listView_filter3);
    }

    /**
     * Rebuilds one panel from the reply. type 1 is category, with an "all" row (id -1) first; type
     * 3 is order, with no "all" row and blank counts; type 2 would add an "all" row with
     * areaTotalNumber.
     */
    private void parseAndSetFilterAdapter(JSONArray array, List list, BaseAdapter adapter, int type, String idKey, String nameKey, ListView listview) {
        list.clear();
        FilterDoamin temp;

        temp = new FilterDoamin();
        temp.setId(-1);
        temp.setType(type);
        temp.setName(getString(R.string.txt125));
        if (type == 1) {
            temp.setCount(all_pro_count + "");
            list.add(temp);
        } else if (type == 2) {
            temp.setCount(areaTotalNumber);
            list.add(temp);
        }

        for (int i = 0; i < array.size(); i++) {

            // Each array element must hold an integer under idKey; its "total" gives the count.
            int id = array.getJSONObject(i).getInteger(idKey);
            String name = array.getJSONObject(i).getString(nameKey);

            String count = array.getJSONObject(i).getString("total");

            temp = new FilterDoamin();

            temp.setId(id);

            temp.setName(name);
            temp.setCount(count);

            if (type == 3) {
                temp.setCount("");
            } else {
                temp.setCount(count);
            }
            temp.setType(type);
            list.add(temp);
        }
        // Checking runs after the whole list is built, so the saved selection can match any row,
        // including the "all" row.
        checkSelectFilter(type, list);

        // Lists over five rows get a fixed height of six rows of 40 dp plus padding and 5 px. At
        // density 2 that is 480 px plus padding, and longer lists scroll inside it.
        if (list.size() > 5) {
            int listViewHeight = MetricsUtil.dip2px(getThisActivity(), 40) * 6;
            int pad = listview.getPaddingTop() + listview.getPaddingBottom() + 5;
            listview.getLayoutParams().height = listViewHeight + pad;
        } else {
            listview.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }

        adapter.notifyDataSetChanged();
    }

    /**
     * Marks at most one row as checked, using FilterDoamin.equals against the saved selection. For
     * categories the checked row's count goes to areaTotalNumber.
     */
    private void checkSelectFilter(int filterType, List list) {
        FilterDoamin filterDoamin = null;
        switch (filterType) {
            case 1:
                filterDoamin = currentFilter_cate;
                break;
            case 3:
                filterDoamin = currentFilter_order;
                break;
            default:
        }

        if (filterDoamin != null) {
            // If nothing equals the saved selection, no row is checked.
            for (Iterator iterator = list.iterator(); iterator.hasNext(); ) {
                FilterDoamin temp = (FilterDoamin) iterator.next();
                if (temp.equals(filterDoamin)) {
                    temp.setChecked(true);
                    if (1 == filterType) {
                        areaTotalNumber = temp.getCount();
                    }
                    break;
                }
            }
        } else {
            // With no saved selection the first row is checked, so the list must not be empty; the
            // "all" row guarantees that for categories only.
            FilterDoamin first = (FilterDoamin) list.get(0);
            if (1 == filterType) {
                areaTotalNumber = first.getCount();
            }
            first.setChecked(true);
            log("first=", first.toString() + "#" + "type=" + filterType);
        }

    }

    /**
     * Handles taps in both filter panels. The entry comes from the row's holder, and rows without
     * one are ignored.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        ListView_filterViewHolder viewholder = (ListView_filterViewHolder) view.getTag();
        if (viewholder == null) {
            return;
        }
        FilterDoamin filterBean = viewholder.data;

        // id -1 is the "all" row. For category it removes c_id from filtermap; for order only the
        // tab text and saved selection change.
        if (filterBean.getId() == -1) {
            if (filterBean.getType() == 1) {
                filtermap.remove("c_id");
                textview_tab_type.setText(getString(R.string.filter_1));
                // Saving the tapped entry makes the next rebuild check it again.
                currentFilter_cate = filterBean;
            }
            if (filterBean.getType() == 3) {
                textview_tab_order.setText(getString(R.string.filter_3));
                currentFilter_order = filterBean;
            }
        } else {
            if (filterBean.getType() == 1) {
                filtermap.put("c_id", filterBean.getId() + "");
                textview_tab_type.setText(filterBean.getName());
                currentFilter_cate = filterBean;
            }
            if (filterBean.getType() == 3) {
                filtermap.put("orderby", filterBean.getId() + "");
                textview_tab_order.setText(filterBean.getName());
                currentFilter_order = filterBean;
            }
        }
        // Closes the panel before handing off to the inherited onRefresh.
        hideFilterRelativeLayout();
        onRefresh();
    }

    @Override
    protected void showNoDataInfo() {
        textview_nodata.setVisibility(View.VISIBLE);
        textview_nodata.setText(getString(R.string.txt1884));
    }

    @Override
    protected void hideNoDataInfo() {
        textview_nodata.setVisibility(View.GONE);
    }

    private boolean maskshow = false;
    private int filter_type = 1;

    /**
     * Back first closes an open filter panel and leaves the screen only when none is open.
     */
    @Override
    public void onBackPressed() {
        if (rl_filter.getVisibility() == View.VISIBLE) {
            hideFilterRelativeLayout();
        } else {
            super.onBackPressed();
        }
    }

    private boolean loaddataflag = false;

    DisplayMetrics metric = new DisplayMetrics();
}
