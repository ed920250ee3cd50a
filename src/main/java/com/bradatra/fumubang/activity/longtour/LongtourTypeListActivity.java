/*
 * Shows a paged list of items for one tag taken from the intent, with a sort menu in an overlay
 * and a row of category buttons above the list. onCreate reads the extras, wires the views, sets
 * page 1 and calls loaddata, which posts tag, city, page, sort and category to the API with
 * mainHandler as the reply target. MyHandler passes message 100 to after_loaddata, which parses
 * the reply, updates paging, rebuilds the category row and sort menu on page 1, and appends the
 * items to the list adapter. Picking a sort or a category resets to page 1, clears the list, swaps
 * in a new handler so replies to older requests are dropped, and loads again. The loading flag
 * allows one request at a time.
 */
package com.bradatra.fumubang.activity.longtour;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.bradatra.fumubang.DoBusinessjob;
import com.bradatra.fumubang.FMBConstant;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.RootApp;
import com.bradatra.fumubang.activity.base.XListviewBaseActivity;
import com.bradatra.fumubang.activity.longtour.domain.LongtourTagList;
import com.bradatra.fumubang.domain.FilterDoamin;
import com.bradatra.fumubang.activity.fragment.MainFragment.ItemViewHolder;
import com.bradatra.fumubang.util.StringUtil;
import com.bradatra.fumubang.util.UIHelper;
import com.telrara.pulltorefresh.widget.XListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LongtourTypeListActivity extends XListviewBaseActivity implements View.OnClickListener {
    LayoutInflater inflater;

    android.widget.LinearLayout ll_filter;

    android.widget.LinearLayout ll_type_contain;

    private View hr;
    View headbar;

    android.widget.ListView listView_filter1;

    com.telrara.pulltorefresh.widget.XListView listView_pro;
    /**
     * Display options for the banner images loaded in ListView_proAdapter, with the loading banner
     * as placeholder.
     */
    DisplayImageOptions options = createImageLoadOption(R.drawable.icon_loading_banner);
    /**
     * True from the moment loaddata sends a request until finaldo runs or a sort or category
     * change resets it.
     */
    private boolean loading;

    ListView_filter1Adapter listview_filter1adapter = new ListView_filter1Adapter();
    ListView_proAdapter listview_proadapter = new ListView_proAdapter();

    /**
     * Replaced on every sort or category change; MyHandler acts only while it is still this
     * field's value, so a reply to an earlier request is ignored.
     */
    Handler mainHandler = new MyHandler(this);

    android.widget.ImageView imageView_headback;

    android.widget.ImageButton button_headbar_right;

    private android.widget.ImageButton button_fav;

    android.widget.TextView textView_headbartitle;

    /**
     * Sent as tag_name in every request; tag_list_title is only shown in the head bar.
     */
    private String tag;
    private String tag_list_title;

    /**
     * The orderby value of the chosen sort, sent with each request; the sort menu highlights the
     * row whose id equals it, so 0 at start highlights an entry with orderby 0.
     */
    private int sortid = 0;
    /**
     * 0 means all categories and is then left out of the request; addHotType gives its leading all
     * entry the id 0 so it matches this default.
     */
    private int cate_id = 0;
    DisplayMetrics metric = new DisplayMetrics();

    android.widget.TextView textview_nodata;
    /**
     * Last parsed reply; addHotType and addFilterInfo read their lists from it.
     */
    private LongtourTagList tagList;
    /**
     * The category button drawn orange; a later tap turns it back to gray before coloring the new
     * one.
     */
    private TextView currentTextView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.longtour_type_list);
        // Filled before any row is drawn, since the list adapter sizes the category text from
        // these widths.
        this.getThisActivity().getWindowManager().getDefaultDisplay().getMetrics(metric);

        // Read before initView, which puts tag_list_title into the head bar.
        tag = getIntent().getStringExtra("tag");
        tag_list_title = getIntent().getStringExtra("tag_list_title");

        inflater = (LayoutInflater) getSystemService(android.content.Context.LAYOUT_INFLATER_SERVICE);
        initView();
        initListener();
        // Page 1 makes after_loaddata clear the list and build the category row and sort menu.
        pageno = 1;
        manual_setLoadingStatus();
        loaddata();

    }

    void initView() {

        ll_filter = (LinearLayout)findViewById( R.id.ll_filter );
        hr = findViewById(R.id.hr);
        listView_filter1 = (ListView)findViewById( R.id.listView_filter1 );
        listView_pro = (XListView)findViewById( R.id.listView_pro );
        textview_nodata = (TextView)findViewById( R.id.textview_nodata );
        ll_type_contain = (LinearLayout) findViewById(R.id.ll_type_contain);
        headbar = findViewById( R.id.headbar );
        textView_headbartitle = (TextView)headbar.findViewById( R.id.textView_headbartitle );
        imageView_headback = (ImageView)headbar.findViewById( R.id.imageView_headback );
        button_fav = (ImageButton)headbar.findViewById( R.id.button_fav );
        button_headbar_right = (ImageButton)headbar.findViewById( R.id.button_headbar_right );
        // The right head button is hidden and button_fav is reused as the sort menu toggle with a
        // filter icon.
        button_headbar_right.setVisibility( View.GONE );
        textView_headbartitle.setText( tag_list_title );
        button_fav.setImageResource( R.drawable.icon_hottype_filter );
    }

    // 监听list滚动，滚过4项后显示置顶按钮
    private void initTopButton(XListView xListView,final View index_top){
        xListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                if(firstVisibleItem >= 4){
                    index_top.setVisibility(View.VISIBLE);
                }else{
                    index_top.setVisibility(View.GONE);
                }
            }
        });
        index_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Jumps listView_pro back to its first row; the scroll listener then hides the
                // button again.
                getXListView().setSelection(0);
            }
        });
    }


    /**
     * 初始化监听事件
     */
    void initListener() {
        button_fav.setOnClickListener( this );
        ll_filter.setOnClickListener( this );
        imageView_headback.setOnClickListener(this);
        initXlist();
        listView_filter1.setAdapter(listview_filter1adapter);
        listView_pro.setAdapter(listview_proadapter);
        // index_top is the back to top button from the layout.
        initTopButton(getXListView(),findViewById(R.id.index_top));
    }

    @Override
    public void onClick(View v) {
        // Single handler for every listener set to this activity: the head buttons, the overlay,
        // each sort row from ListView_filter1Adapter and each category button from addHotType.
        switch (v.getId()) {
            case R.id.button_fav:
                // Toggles the sort overlay open or closed.
                if (ll_filter.getVisibility() == View.VISIBLE)
                        ll_filter.setVisibility( View.GONE );
                else
                        ll_filter.setVisibility( View.VISIBLE );
                break;
            case R.id.imageView_headback:
                    super.onBackPressed();
                    break;
            // Tapping the overlay outside a row only closes it.
            case R.id.ll_filter:
                ll_filter.setVisibility(View.GONE);
                break;
            case R.id.ll_filter_single:
                ll_filter.setVisibility(View.GONE);
                // The holder was stored as the row's tag in ListView_filter1Adapter.getView and
                // carries the FilterDoamin whose id is the orderby value.
                ListView_filterViewHolder viewHolder = (ListView_filterViewHolder) v.getTag();
                sortid = viewHolder.data.getId();
                pageno = 1;
                // A new handler makes any reply still pending for the old request fall through
                // MyHandler's check, and clearing loading lets loaddata start at once instead of
                // dropping the call.
                mainHandler = new MyHandler(this);
                loading = false;
                // Old items are removed now so they don't stay on screen while page 1 of the new
                // sort loads.
                listview_proadapter.adapterlist.clear();
                listview_proadapter.notifyDataSetChanged();
                manual_setLoadingStatus();
                // The footer may not exist yet, hence the null check; it is hidden so no load more
                // prompt shows on the empty list.
                if (getXListView().getmFooterView() != null) {
                    getXListView().getmFooterView().setVisibility(View.GONE);
                }
                loaddata();
                break;
            case R.id.tv_hotType:
                // Reverts the earlier highlight; when page 1 arrives addHotType rebuilds the row
                // and sets currentTextView again.
                if(currentTextView != null) {
                    currentTextView.setTextColor(getResources().getColor(
                            R.color.text_gray2));
                }
                TextView textView = (TextView) v;
                textView.setTextColor(getResources().getColor(
                        R.color.text_orange));

                // Tag set in addHotType; the all entry carries cate_id 0, which removes the
                // cate_id parameter from the next request.
                LongtourTagList.ResultEntity.CateListEntity entity = (LongtourTagList.ResultEntity.CateListEntity) v.getTag();
                // The reset steps that follow match the sort case above, so a late reply from the
                // old category is ignored.
                cate_id = entity.getCate_id();
                pageno = 1;
                mainHandler = new MyHandler(this);
                loading = false;
                listview_proadapter.adapterlist.clear();
                listview_proadapter.notifyDataSetChanged();
                manual_setLoadingStatus();
                loaddata();

                break;
        }

    }

    /**
     * Holds one sort row's views plus its entry, so onClick can read the id from the row's tag.
     */
    class ListView_filterViewHolder {
        android.widget.TextView textView_count;

        android.widget.TextView textView_name;
        public FilterDoamin data;
    }

    /**
     * Adapter for the sort menu; addFilterInfo refills its list on every page 1 reply.
     */
    class ListView_filter1Adapter extends BaseAdapter {

        public List<FilterDoamin> adapterlist = new ArrayList<FilterDoamin>();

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

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View convertview;
            ListView_filterViewHolder viewHolder;
            // Rows are inflated once and reused, the holder kept in the view's tag.
            if (convertView == null) {
                convertview = inflater.inflate(R.layout.item_filter_taglist, null);
                viewHolder = new ListView_filterViewHolder();
                viewHolder.textView_name = (TextView) convertview.findViewById(R.id.textView_name);
                viewHolder.textView_count = (TextView) convertview.findViewById(R.id.textView_count);
                convertview.setTag(viewHolder);
            } else {
                convertview = convertView;
                viewHolder = (ListView_filterViewHolder) convertView.getTag();
            }
            viewHolder.data = adapterlist.get(position);
            viewHolder.textView_name.setText(viewHolder.data.getName());
            viewHolder.textView_count.setText(viewHolder.data.getCount());
            // Orange and bold for the active sort, gray and plain for the rest; both branches set
            // both, since reused rows keep old styling.
            if (sortid == (viewHolder.data.getId())) {
                viewHolder.textView_name.setTextColor(getResources().getColor(R.color.text_orange));
                viewHolder.textView_name.getPaint().setFakeBoldText(true);
            } else {
                viewHolder.textView_name.setTextColor(getResources().getColor(R.color.text_gray2));
                viewHolder.textView_name.getPaint().setFakeBoldText(false);
            }
            // Each row's click goes to the activity's onClick.
            convertview.setOnClickListener(LongtourTypeListActivity.this);
            return convertview;
        }
    }

    /**
     * Adapter for the item cards; its list is also what getListViewData returns, so after_loaddata
     * and the base class fill and read the same list.
     */
    class ListView_proAdapter extends BaseAdapter {

        public List<LongtourTagList.ResultEntity.ListEntity> adapterlist = new ArrayList<LongtourTagList.ResultEntity.ListEntity>();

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

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View convertview;
            ItemViewHolder viewHolder;
            if (convertView == null) {
                convertview = inflater.inflate(R.layout.item_index_normal_item, null);
                viewHolder = new ItemViewHolder(convertview);
                //更新图片高度
                viewHolder.activityImg.getLayoutParams().height = (getResources().getDisplayMetrics().widthPixels * 512) / 750;
                convertview.setTag(viewHolder);
            } else {
                convertview = convertView;
                viewHolder = (ItemViewHolder) convertview.getTag();
            }

            final LongtourTagList.ResultEntity.ListEntity data = adapterlist.get(position);
            getThisActivity().loadImage(data.getBanner(), viewHolder.activityImg, options);
            // A reused row keeps the last row's visibility, so the time and all three tag views
            // are hidden before the current data shows what it needs.
            viewHolder.time.setVisibility(View.GONE);
            viewHolder.tag1.setVisibility(View.GONE);
            viewHolder.tag2.setVisibility(View.GONE);
            viewHolder.tag3.setVisibility(View.GONE);
            if (data.getTag_list() != null && data.getTag_list().size() > 0) {
                // At most three tags are shown, and a tag gets a " • " separator only when another
                // follows; with two tags, tag1 reads "A • ", tag2 reads "B" and tag3 stays hidden.
                int toShowCount = data.getTag_list().size() > 3 ? 3 : data.getTag_list().size();
                for (int i = 0; i < toShowCount; i++) {
                    LongtourTagList.ResultEntity.ListEntity.TagList tag = data.getTag_list().get(i);
                    if (i == 0) {
                        viewHolder.tag1.setVisibility(View.VISIBLE);
                        if (toShowCount > 1) {
                            viewHolder.tag1.setText(tag.getTag_name() + " • ");
                        } else {
                            viewHolder.tag1.setText(tag.getTag_name());
                        }
                    } else if (i == 1) {
                        viewHolder.tag2.setVisibility(View.VISIBLE);
                        if (toShowCount > 2) {
                            viewHolder.tag2.setText(tag.getTag_name() + " • ");
                        } else {
                            viewHolder.tag2.setText(tag.getTag_name());
                        }
                    } else if (i == 2) {
                        viewHolder.tag3.setVisibility(View.VISIBLE);
                        viewHolder.tag3.setText(tag.getTag_name());
                    }
                }
            }
            // The badge is gray when its text equals either of two string resources and orange
            // otherwise; a blank text hides it.
            if (StringUtil.isnotblank(data.getApp_tag_text())) {
                viewHolder.tag.setVisibility(View.VISIBLE);
                viewHolder.tag.setText(data.getApp_tag_text());
                if (getString(R.string.txt183).equals(data.getApp_tag_text()) || getString(R.string.txt1766).equals(data.getApp_tag_text())) {
                    viewHolder.tag.setBackgroundColor(getResources().getColor(R.color.c_cc999999));
                } else {
                    viewHolder.tag.setBackgroundColor(getResources().getColor(R.color.c_ccff6600));
                }
            } else {
                viewHolder.tag.setVisibility(View.GONE);
            }

            viewHolder.title.setText(data.getTitle());
            UIHelper.showOrHideTxtViewByTxt(viewHolder.subTitle, data.getSub_title());
            // Price string is the currency sign, the cleaned minimum price and a suffix;
            // StringUtil.setStringColor gets the range from 1 to price.length() - 1 with size 17.
            String price = "￥" + StringUtil.cleanMoney(data.getMin_goods_price()) + getString(R.string.txt182);
            viewHolder.price.setText(StringUtil.setStringColor(getThisActivity(), price, R.color.c_ff6600, 17, 1, price.length() - 1));
            if (StringUtil.isnotblank(data.getApp_tag_text())) {
                viewHolder.tag.setText(data.getApp_tag_text());
                if (getString(R.string.txt183).equals(data.getApp_tag_text()) || getString(R.string.txt1766).equals(data.getApp_tag_text())) {
                    viewHolder.tag.setBackgroundColor(getResources().getColor(R.color.c_cc999999));
                } else {
                    viewHolder.tag.setBackgroundColor(getResources().getColor(R.color.c_ccff6600));
                }
            } else {
                viewHolder.tag.setVisibility(View.GONE);
            }
            viewHolder.amount.setText(getString(R.string.txt181) + "" + data.getSell_num());
            String category = data.getDestination_city_names() + data.getShop_name() + data.getCate_name();
            // With more than one tag the category text may use 30% of the screen width, else 70%;
            // on a 1080 px screen that is 324 or 756 px.
            if (data.getTag_list() != null && data.getTag_list().size() > 1) {
                viewHolder.category.setMaxWidth((int) (metric.widthPixels * 0.3));
            } else {
                viewHolder.category.setMaxWidth((int) (metric.widthPixels * 0.7));
            }

            UIHelper.showOrHideTxtViewByTxt(viewHolder.category, category);
            // A new listener for each bind opens the detail page for this row's data, with
            // "app.taglist" as the source string.
            convertview.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    UIHelper.goToActivityDetail(data.getAid(),data.getTicket_type(), getThisActivity(), "app.taglist");
                }
            });
            // The time line shows when start and end joined are not blank; equal start and end
            // show once, as "A" rather than "A-A", otherwise as "start-end".
            if (StringUtil.isnotblank(data.getStart_time() + data.getEnd_time())) {
                String timeText = data.getStart_time() + "-" + data.getEnd_time();
                if (data.getStart_time().equals(data.getEnd_time())) {
                    timeText = data.getStart_time();
                }
                UIHelper.showOrHideTxtViewByTxt(viewHolder.time, getString(R.string.txt2114) + timeText);
            } else {
                viewHolder.time.setVisibility(View.GONE);
            }
            return convertview;
        }

    }

    @Override
    protected XListView getXListView() {
        return listView_pro;
    }

    @Override
    protected void loaddata() {
        // Blocks a second request while one is in flight. The flag is cleared in finaldo of
        // after_loaddata, or when a sort or category change replaces the handler. A call made
        // during a load is dropped, not queued.
        if (loading)
                return;
        loading = true;

        // Parameters: city, uid only when logged in, tag, page, page size, sort, and cate_id only
        // when not 0.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("city_id", queryCityID() + "");
        if( isUserLogin() )
            map.put( "uid", getCurrentUID() );
        map.put("tag_name", tag );
        map.put("page", pageno + "");
        map.put("pagesize", pagesize + "");
        map.put("orderby", sortid + "");
        if (cate_id != 0) {
            map.put("cate_id", cate_id + "");
        }
        // The reply comes back to the current mainHandler as message 100.
        apiPost(FMBConstant.API_GROUP_TICKETS_GET_LIST_BYTAG, map, mainHandler, 100);
        // Hides the no-data text while the request runs; finaldo shows it again if the list stays
        // empty.
        hideNoDataInfo();
    }

    /**
     * Runs on the main thread through MyHandler. doBusinessjob fills the list from the reply, and
     * finaldo ends the refresh state and clears loading.
     */
    protected void after_loaddata(Message msg) {
        new DoBusinessjob() {
            @Override
            public void doBusinessjob(String json, JSONObject allData) {
                // The whole reply is parsed into LongtourTagList, while paging is read from the
                // raw result.page object with keys num and pagesize.
                tagList = JSON.parseObject(json, new TypeReference<LongtourTagList>() {
                });

                JSONObject result = allData.getJSONObject("result");
                JSONObject pageobj = result.getJSONObject("page");
                pagemath(pageobj, "num", "pagesize");

                // Page 1 replaces the list and rebuilds the category row and sort menu; later
                // pages only append.
                if (pageno == 1) {
                    getListViewData().clear();
                    addHotType();
                    addFilterInfo();
                }
                getListViewData().addAll(tagList.getResult().getList());
                listview_proadapter.notifyDataSetChanged();
            }

            @Override
            public void finaldo() {
                onFinishLoadList(getXListView());
                // An empty list after loading turns off pull-up loading and shows the no-data
                // text.
                if (getListViewData().isEmpty()) {
                    getXListView().setPullLoadEnable(false);
                    showNoDataInfo();
                }

                // Cleared last, so another loaddata call is accepted only after this reply is
                // handled.
                loading = false;
            }
        }.dojob(msg, getThisActivity());
    }
    /** 加入筛选信息 */
    private void addFilterInfo() {
        // Rebuilt from scratch on each page 1 reply, one menu row per order_list entry, in order.
        listview_filter1adapter.adapterlist.clear();
        for(LongtourTagList.ResultEntity.OrderListEntity entity : tagList.getResult().getOrder_list()){
            addASort(entity);
        }
        // 排序个数大于指定值后修改列表高度
        if (listview_filter1adapter.adapterlist.size() > 5) {
            // More than five sorts caps the menu at 5.5 rows of 40 units scaled by PX_DP1, so a
            // half row hints at scrolling; with PX_DP1 at 3.0 that is 660 px.
            listView_filter1.getLayoutParams().height = (int) (RootApp.PX_DP1 * 5.5f * 40);
        } else {
            listView_filter1.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
    }

    /** 添加一个筛选 */
    private void addASort(LongtourTagList.ResultEntity.OrderListEntity orderListEntity) {
        // The entry's orderby becomes the row id, which onClick copies into sortid and getView
        // compares with it.
        FilterDoamin newone = new FilterDoamin();
        newone.setName(orderListEntity.getName());
        newone.setId(orderListEntity.getOrderby());
        listview_filter1adapter.adapterlist.add(newone);
        listview_filter1adapter.notifyDataSetChanged();
    }

    /**
     * Builds the category row from the reply; with fewer than two categories the divider is hidden
     * and the row is left as it was.
     */
    private void addHotType() {
        if(tagList.getResult().getCate_list().size() < 2){
            hr.setVisibility(View.GONE);
            return;
        }
        ll_type_contain.removeAllViews();
        // An all entry with id 0 is put first in the parsed list itself, so the tags on the
        // buttons follow the order shown.
        LongtourTagList.ResultEntity.CateListEntity cateListEntity = new LongtourTagList.ResultEntity.CateListEntity();
        cateListEntity.setCate_id(0);
        cateListEntity.setName(getString(R.string.txt125));
        tagList.getResult().getCate_list().add(0,cateListEntity);
        for (LongtourTagList.ResultEntity.CateListEntity tag : tagList.getResult().getCate_list()) {
            TextView itemTypeView = (TextView) inflater.inflate( R.layout.item_hottype,null);
            // The button matching cate_id is colored orange and kept as currentTextView; each
            // button holds its entry as tag for onClick.
            if(cate_id == tag.getCate_id()){
                itemTypeView.setTextColor(getResources().getColor(
                        R.color.text_orange));
                currentTextView = itemTypeView;
            }
            itemTypeView.setText(tag.getName());
            itemTypeView.setOnClickListener(this);
            itemTypeView.setTag(tag);
            ll_type_contain.addView(itemTypeView);
        }
    }

    /**
     * Holds the activity only weakly, so a pending reply does not keep a closed screen alive.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<LongtourTypeListActivity> holder;

        public MyHandler(LongtourTypeListActivity acti) {
            holder = new WeakReference<LongtourTypeListActivity>(acti);
        }

        @Override
        public void handleMessage(Message msg) {
            LongtourTypeListActivity activity = holder.get();
            // Comparing with mainHandler drops replies that reach a handler the activity has since
            // replaced.
            if (activity != null && activity.mainHandler == this) {
                switch (msg.what) {
                    case 100:
                        activity.after_loaddata(msg);
                        break;
                }
            }
        }
    }

    /**
     * Same list object as the item adapter's, not a copy.
     */
    @Override
    protected List getListViewData() {
        return listview_proadapter.adapterlist;
    }

    @Override
    protected void showNoDataInfo() {
        textview_nodata.setVisibility( View.VISIBLE );
        textview_nodata.setText( "没有搜索到任何活动 :( " );
    }

    @Override
    protected void hideNoDataInfo() {
        textview_nodata.setVisibility( View.GONE );
    }

}
