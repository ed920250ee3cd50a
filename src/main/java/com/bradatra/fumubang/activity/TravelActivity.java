/*
 * Builds a family-travel home screen as one XListView whose rows are chosen by MyAdapter from a
 * list of Item markers. onCreate binds views, wires listeners and calls loaddata, which posts the
 * city ID to the travel index API. The parser stores the parsed TravelData in the data field and
 * computes prices, and the reply reaches MyHandler with code 111, which calls afterLoaddata.
 * afterLoaddata fills the nested RecyclerView adapters, resets the per-row refresh flags and
 * rebuilds the rows: optional banner, destination block, optional weekend and holiday strips, a
 * hot/new tab row, one row per hot or new activity, and a closing no-more row. itemCount (the
 * number of rows before the first activity) and tab_select (hot when true, new when false) are
 * shared by getView, the scroll listener, both tab controls and onItemClick, so they must stay in
 * step with adapter.source and adapter.dataList.
 */
package com.bradatra.fumubang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bradatra.fumubang.AppException;
import com.bradatra.fumubang.DoBusinessjob;
import com.bradatra.fumubang.FMBConstant;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.base.ApiRes;
import com.bradatra.fumubang.activity.base.ApiResParser;
import com.bradatra.fumubang.activity.base.XListviewBaseActivity;
import com.bradatra.fumubang.activity.fragment.MainFragment;
import com.bradatra.fumubang.domain.GroupBuyList;
import com.bradatra.fumubang.domain.HotActivityList;
import com.bradatra.fumubang.domain.IndexBanner;
import com.bradatra.fumubang.domain.TitleAndShowName;
import com.bradatra.fumubang.domain.TravelData;
import com.bradatra.fumubang.domain.WeekendScenic;
import com.bradatra.fumubang.selfview.LinearLayoutManagerPlus;
import com.bradatra.fumubang.util.CPSUtils;
import com.bradatra.fumubang.util.DensityUtils;
import com.bradatra.fumubang.util.StringUtil;
import com.bradatra.fumubang.util.UIHelper;
import com.bradatra.fumubang.util.UmEventHelper;
import com.makeramen.roundedimageview.RoundedImageView;
import com.telrara.pulltorefresh.ui.FlowLayout;
import com.telrara.pulltorefresh.widget.XListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Also the click listener for destination tags built by addProTextview and the item listener for
 * the main list's rows.
 */
public class TravelActivity extends XListviewBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * True while the hot list is shown and false while the new list is shown; it starts false, so
     * the new list is shown first after loading. Type-5 rows cast dataList entries according to
     * this flag, so it must change together with adapter.setData.
     */
    private boolean tab_select;
    /**
     * Parsed index response, set inside the loaddata parser and read by getView, the tab controls,
     * onItemClick and DestinationViewHolder; null until the first response is parsed.
     */
    TravelData data;
    @BindView(R.id.textView_headbartitle)
    TextView textViewHeadbartitle;
    @BindView(R.id.button_headbar_right)
    Button buttonHeadbarRight;
    @BindView(R.id.iv_shared)
    ImageView ivShared;
    @BindView(R.id.button_cancel)
    Button buttonCancel;
    @BindView(R.id.list_view)
    XListView listView;
    @BindView(R.id.imageView_headback)
    ImageView imageViewHeadback;
    @BindView(R.id.line)
    View line;

    /**
     * Floating copy of the hot/new tab that sits outside the list in the activity layout; the
     * scroll listener shows it once the in-list tab row reaches the top.
     */
    private LinearLayout tab_tablayout;
    private LinearLayout ll_hot;
    private TextView hot_title;
    private View hot_split;
    private LinearLayout ll_new;
    private TextView new_title;
    private View new_split;
    /**
     * Back-to-top button, toggled by the scroll listener.
     */
    private ImageView index_top;

    /**
     * Row adapter of the main list; its source list decides how many rows there are and which type
     * each one has.
     */
    public MyAdapter adapter = new MyAdapter();
    /**
     * Adapters for the horizontal weekend and holiday card strips; the holiday one gets its
     * cpsType switched in initListener so its taps report the holiday channel.
     */
    public WeekendAndHolidayItemAdapter weekendItemAdapter = new WeekendAndHolidayItemAdapter();
    public WeekendAndHolidayItemAdapter holidayItemAdapter = new WeekendAndHolidayItemAdapter();
    /**
     * Destination tab in use: 1 for holiday, 2 for weekend. It is copied from the holder when the
     * destination row binds and is set again by DestinationViewHolder.onClick.
     */
    public int currentTab;
    /**
     * Holder of the destination row, reassigned on each bind of that row; onClick reads its
     * currentTab to choose the holiday or weekend list and event.
     */
    DestinationViewHolder destinationViewHolder;
    /**
     * Receives the API reply posted by apiPost in loaddata.
     */
    MyHandler mainHandler = new MyHandler(this);
    /**
     * Number of rows before the first hot/new activity row, which is also the adapter position of
     * that row. It is 5 until afterLoaddata recounts it from the response.
     */
    int itemCount = 5;
    public DisplayImageOptions option_hot_destination = createImageLoadOption(R.drawable.ic_hot_destination_default);
    /**
     * Scenic strip adapters for the weekend and holiday destination tabs; afterLoaddata and
     * DestinationViewHolder.init point them at the response lists.
     */
    DestinationItemAdapter destinationItemAdapter = new DestinationItemAdapter();
    DestinationItemAdapter destinationHolidayItemAdapter = new DestinationItemAdapter();
    DisplayImageOptions optionActivityItem = createImageLoadOption(R.drawable.icon_loading_index_item);
    /**
     * Placeholder rows of type 5, one per hot and one per new activity. Only their count and
     * identity matter, because getView fetches the activity itself from dataList by position.
     */
    private List<Item> hot_item_list;
    private List<Item> new_item_list;
    /**
     * Closing type-6 row; tab switches remove and re-add this exact instance so it always ends the
     * list.
     */
    private Item item_no_more;
    /**
     * 15 dp converted to pixels in initView, used as outer spacing in the horizontal strips.
     */
    int db15 = 0;
    /**
     * Bind-once flags for the banner, destination, weekend and holiday rows. afterLoaddata sets
     * them true, and getView clears each one after binding that row, so later scroll passes reuse
     * the bound view instead of setting it up again.
     */
    boolean position1Refresh = true;
    boolean position2Refresh = true;
    boolean position3Refresh = true;
    boolean position4Refresh = true;
    boolean position5Refresh = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_travel);

        tab_select = false;
        // Binding must come before initView, which writes to the bound header views.
        ButterKnife.bind(this);
        initView();
        // Listeners, adapters and the empty row lists must exist before the request so that the
        // response handler finds them in place.
        initListener();
        loaddata();
        manual_setLoadingStatus();

    }

    /**
     * Sets the header title and search icon, caches 15 dp in pixels and looks up the floating tab
     * and back-to-top views, which ButterKnife does not bind.
     */
    private void initView() {
        textViewHeadbartitle.setText(getString(R.string.txt781));
        ivShared.setImageResource(R.drawable.btn_search);
        ivShared.setVisibility(View.VISIBLE);
        db15 = DensityUtils.dip2px(getThisActivity(), 15);

        tab_tablayout = (LinearLayout) findViewById(R.id.tab_tablayout);
        // Hidden until the scroll listener finds the in-list tab row at the top.
        tab_tablayout.setVisibility(View.GONE);
        ll_hot = (LinearLayout) findViewById(R.id.ll_hot);
        hot_title = (TextView) findViewById(R.id.hot_title);
        hot_split = (View) findViewById(R.id.hot_split);
        ll_new = (LinearLayout) findViewById(R.id.ll_new);
        new_title = (TextView) findViewById(R.id.new_title);
        new_split = (View) findViewById(R.id.new_split);
        index_top = (ImageView) findViewById(R.id.index_top);
    }

    /**
     * Creates empty hot/new row lists and sets up the XListView without load-more, since the whole
     * page arrives in one response. It attaches the row adapter and the item click, then wires the
     * scroll listener, the floating tab and the back-to-top control.
     */
    private void initListener() {
        hot_item_list = new ArrayList<>();
        new_item_list = new ArrayList<>();
        initXlist();
        getXListView().setPullLoadEnable(false);
        getXListView().getmFooterView().setVisibility(View.GONE);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        // Weekend is the adapter's default channel, so only the holiday strip needs switching.
        holidayItemAdapter.cpsType = CPSUtils.PAR_APP_FAMILY_HOLIDAY;
        // 滚过头部条目后显示悬浮的热门/最新 tab
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // firstVisibleItem counts the pull-to-refresh header. With itemCount 5 it reaches
                // 5 exactly when adapter row 4, the in-list tab row, is at the top; from then on
                // the floating tab stands in for it, recoloured to match tab_select.
                if (firstVisibleItem >= itemCount) {
                    if (tab_select) {
                        hot_split.setVisibility(View.VISIBLE);
                        hot_title.setTextColor(getResources().getColor(R.color.c_ff6600));
                        new_split.setVisibility(View.INVISIBLE);
                        new_title.setTextColor(getResources().getColor(R.color.c_333333));
                    } else {
                        hot_split.setVisibility(View.INVISIBLE);
                        hot_title.setTextColor(getResources().getColor(R.color.c_333333));
                        new_split.setVisibility(View.VISIBLE);
                        new_title.setTextColor(getResources().getColor(R.color.c_ff6600));
                    }
                    tab_tablayout.setVisibility(View.VISIBLE);
                } else {
                    tab_tablayout.setVisibility(View.GONE);
                }

                if (firstVisibleItem >= 7) {
                    index_top.setVisibility(View.VISIBLE);
                } else {
                    index_top.setVisibility(View.GONE);
                }
            }
        });
        index_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Position 0 is the pull-to-refresh header, so this scrolls to the very top.
                listView.setSelection(0);
            }
        });
        ll_hot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts only when switching from new to hot; tapping the tab that is already
                // selected does nothing.
                if (!tab_select) {
                    hot_split.setVisibility(View.VISIBLE);
                    hot_title.setTextColor(getResources().getColor(R.color.c_ff6600));
                    new_split.setVisibility(View.INVISIBLE);
                    new_title.setTextColor(getResources().getColor(R.color.c_333333));

                    // Item has no equals override, so remove works by identity: it drops exactly
                    // these placeholder rows and leaves the header rows untouched. Both lists are
                    // removed because the code does not track which one is currently in source.
                    for (int i = 0; i < hot_item_list.size(); i++) {
                        adapter.source.remove(hot_item_list.get(i));
                    }

                    for (int i = 0; i < new_item_list.size(); i++) {
                        adapter.source.remove(new_item_list.get(i));
                    }
                    // The footer is taken out and re-added after the new rows so that it stays
                    // last.
                    adapter.source.remove(item_no_more);

                    adapter.source.addAll(hot_item_list);

                    adapter.source.add(item_no_more);

                    // dataList must hold the hot list before the next getView, because type-5 rows
                    // cast its entries to HotActivityList while tab_select is true.
                    adapter.setData(data.getHot_activity());
                    adapter.notifyDataSetChanged();

                    tab_select = true;
                    // List position itemCount, counting the header, is adapter row itemCount-1,
                    // the in-list tab row. For example, with itemCount 5 this puts row 4 at the
                    // top, the same point at which the scroll listener shows the floating tab.
                    listView.setSelection(itemCount);
                }
            }
        });
        ll_new.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirror of the hot control: it acts only while hot is shown, swaps in the new
                // rows and the new list, then scrolls the tab row to the top.
                if (tab_select) {
                    hot_split.setVisibility(View.INVISIBLE);
                    hot_title.setTextColor(getResources().getColor(R.color.c_333333));
                    new_split.setVisibility(View.VISIBLE);
                    new_title.setTextColor(getResources().getColor(R.color.c_ff6600));

                    for (int i = 0; i < hot_item_list.size(); i++) {
                        adapter.source.remove(hot_item_list.get(i));
                    }

                    for (int i = 0; i < new_item_list.size(); i++) {
                        adapter.source.remove(new_item_list.get(i));
                    }
                    adapter.source.remove(item_no_more);

                    adapter.source.addAll(new_item_list);

                    adapter.source.add(item_no_more);

                    adapter.setData(data.getNew_activity());
                    adapter.notifyDataSetChanged();


                    tab_select = false;
                    listView.setSelection(itemCount);
                }
            }
        });
    }

    @Override
    protected XListView getXListView() {
        return listView;
    }

    /**
     * The screen has no empty-state view; both hooks do nothing.
     */
    @Override
    protected void showNoDataInfo() {
    }

    @Override
    protected void hideNoDataInfo() {

    }

    /**
     * Row data lives in MyAdapter and TravelData rather than in a base-class list.
     */
    @Override
    protected List<?> getListViewData() {
        return null;
    }

    /**
     * Posts the current city ID to the travel index API. The parser turns the reply into
     * TravelData, and the result is delivered to mainHandler with code 111.
     */
    @Override
    protected void loaddata() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("city_id", "" + queryCityID());
        this.apiPost(FMBConstant.API_OTHER_LVXING_INDEX, params, mainHandler, 111, new ApiResParser() {
            @Override
            public Object toBusinessDomain(String ret) {
                // Writes to the activity field rather than a local, so getView and the click
                // handlers read this object once afterLoaddata has rebuilt the rows.
                data = JSON.parseObject(ret, TravelData.class);
                // Any of the four activity lists may be missing from the response, so each is
                // null-checked before calPrice prepares its display price.
                if (data.getHoliday_activity() != null)
                    for (GroupBuyList groupBuyList : data.getHoliday_activity()) {
                        groupBuyList.calPrice(getThisActivity());
                    }
                if (data.getWeekend_activity() != null)
                    for (GroupBuyList groupBuyList : data.getWeekend_activity()) {
                        groupBuyList.calPrice(getThisActivity());
                    }
                if (data.getNew_activity() != null)
                    for (GroupBuyList groupBuyList : data.getNew_activity()) {
                        groupBuyList.calPrice(getThisActivity());
                    }
                if (data.getHot_activity() != null)
                    for (HotActivityList hotActivityList : data.getHot_activity()) {
                        hotActivityList.calPrice(getThisActivity());
                    }
                return data;
            }
        });

    }

    /**
     * Handles taps on destination tags made by addProTextview; each tag carries the id
     * flow_button2 and a TitleAndShowName as its view tag.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.flow_button2) {
            TitleAndShowName titleAndShowName = (TitleAndShowName) v.getTag();

            // The txt917 entry is the one afterLoaddata appends to each non-empty destination
            // list. It opens the full destination list instead of a product list.
            boolean showName = getString(R.string.txt917).equals(titleAndShowName.getTitle());
            if (showName) {
                String s;
                // The destination block's current tab chooses both the list kind passed on and the
                // analytics event sent.
                if (destinationViewHolder.currentTab == 1) {//当前为[节假日]页
                    UmEventHelper.eventFamilyHolidayHotCity(titleAndShowName.getTitle(), "2", queryCityID(), getApplicationContext());
                    s = "holiday";
                } else {//当前为[周末]页
                    UmEventHelper.eventFamilyWeekendHotCity(titleAndShowName.getTitle(), "2", queryCityID(), getApplicationContext());
                    s = "weekend";
                }
                DestinationListActivity.start(getThisActivity(), s);

            } else {
                // Any other tag opens the product list for that destination title, then sends the
                // hot-city event for the current tab.
                DestinationProductListActivity.start(getThisActivity(), titleAndShowName.getTitle(), "1", titleAndShowName.getShow_name());

                if (destinationViewHolder != null) {
                    if (destinationViewHolder.currentTab == 1) {//当前为[节假日]页
                        UmEventHelper.eventFamilyHolidayHotCity(titleAndShowName.getTitle(), "2", queryCityID(), getApplicationContext());
                    } else {
                        UmEventHelper.eventFamilyWeekendHotCity(titleAndShowName.getTitle(), "2", queryCityID(), getApplicationContext());
                    }
                }


            }
        }
    }

    /**
     * Header back arrow, bound by ButterKnife.
     */
    @OnClick(R.id.imageView_headback)
    public void onClick() {
        super.onBackPressed();
    }

    /**
     * Opens search marked as coming from the travel index and records a search event with the city
     * ID.
     */
    @OnClick(R.id.iv_shared)
    public void onSearchClick() {
        Intent intent = new Intent(getThisActivity(), SearchActivity.class);
        intent.putExtra("isFromTravelIndex", true);
        getThisActivity().startActivity(intent);
        UmEventHelper.umCountEventWithCityID("v35_family_search", "" + this.getThisActivity().queryCityID(), this.getThisActivity());//【【友盟】】搜索
    }


    /**
     * Maps a tapped list row to the activity drawn there and opens its detail page. Header rows,
     * the tab row and the no-more row fail the checks below and do nothing.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 列表带有下拉头部，需再减去1
        int db = itemCount + 1;
        // Example with itemCount 5: the first activity sits at list position 6 and gives index 0.
        // Position 5 is the tab row and fails this test. The no-more row gives an index equal to
        // the list size and fails the size check.
        if (position > itemCount) {
            int index = position - db;
            if (index >= 0) {
                // tab_select names the list the rows were drawn from, matching the cast getView
                // used.
                if (tab_select) {
                    if (index < data.getHot_activity().size())
                        UIHelper.goToActivityDetail(data.getHot_activity().get(index).getAid(), data.getHot_activity().get(index).getTicket_type() + "", getThisActivity(), CPSUtils.PAR_APP_FAMILY_NEW);
                } else if (index < data.getNew_activity().size()) {
                    UIHelper.goToActivityDetail(data.getNew_activity().get(index).getAid(), data.getNew_activity().get(index).getTicket_type() + "", getThisActivity(), CPSUtils.PAR_APP_FAMILY_NEW);
                }
            }
        }
    }


    /**
     * Horizontal strip of GroupBuyList cards for the weekend or holiday row. afterLoaddata
     * replaces data wholesale, and cpsType tells the detail page and analytics which channel a tap
     * came from.
     */
    public class WeekendAndHolidayItemAdapter extends RecyclerView.Adapter<WeekendAndHolidayItemAdapter.MyViewHolder> {
        public List<GroupBuyList> data;
        public String cpsType = CPSUtils.PAR_APP_FAMILY_WEEKENDR;

        public WeekendAndHolidayItemAdapter() {
            super();
            // Starts empty, so the strip reports zero items before any response arrives.
            data = new ArrayList<>();
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getThisActivity()).inflate(R.layout.item_travel_weekend_item, parent, false);
            return new MyViewHolder(view);
        }


        @Override
        public void onBindViewHolder(MyViewHolder holder1, int position1) {
            MyViewHolder holder = (MyViewHolder) holder1;
            holder.setData(data.get(position1));
            // Every card has a 15 dp left margin; only the last card also gets a right margin, so
            // the strip ends with the same gap it starts with.
            if (position1 == data.size() - 1) {
                ((ViewGroup.MarginLayoutParams) holder.top.getLayoutParams()).setMargins(db15, 0, db15, 0);
                ((ViewGroup.MarginLayoutParams) holder.bottom.getLayoutParams()).setMargins(db15, 0, db15, 0);
            } else {
                ((ViewGroup.MarginLayoutParams) holder.top.getLayoutParams()).setMargins(db15, 0, 0, 0);
                ((ViewGroup.MarginLayoutParams) holder.bottom.getLayoutParams()).setMargins(db15, 0, 0, 0);
            }
        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            public ImageView activityImg;
            public TextView tag;
            public TextView price;
            public TextView tag1;
            public TextView tag2;
            public TextView tag3;
            public TextView title;
            public TextView subTitle;
            public LinearLayout ll_goods_attr;
            public TextView amount;
            public TextView category;
            public RelativeLayout top;
            public LinearLayout bottom;

            public MyViewHolder(View itemView) {
                super(itemView);
                activityImg = (ImageView) itemView.findViewById(R.id.activityImg);
                tag = (TextView) itemView.findViewById(R.id.tag);
                price = (TextView) itemView.findViewById(R.id.price);
                tag1 = (TextView) itemView.findViewById(R.id.tag1);
                tag2 = (TextView) itemView.findViewById(R.id.tag2);
                tag3 = (TextView) itemView.findViewById(R.id.tag3);
                title = (TextView) itemView.findViewById(R.id.title);
                subTitle = (TextView) itemView.findViewById(R.id.subTitle);
                amount = (TextView) itemView.findViewById(R.id.amount);
                category = (TextView) itemView.findViewById(R.id.category);
                ll_goods_attr = (LinearLayout) itemView.findViewById(R.id.ll_goods_attr);
                top = (RelativeLayout) itemView.findViewById(R.id.top);
                bottom = (LinearLayout) itemView.findViewById(R.id.bottom);
                itemView.setOnClickListener(this);
            }

            /**
             * Fills a card from one GroupBuyList and stores that object as the item view's tag for
             * onClick.
             */
            public void setData(GroupBuyList bus) {
                getThisActivity().loadImage(bus.getAid_banner(), activityImg, optionActivityItem);
                title.setText(bus.getAid_name());
                UIHelper.showOrHideTxtViewByTxt(subTitle, bus.getSub_title());
                itemView.setTag(bus);
                // All three tag views are hidden first so that a recycled card shows none of its
                // previous tags.
                tag1.setVisibility(View.GONE);
                tag2.setVisibility(View.GONE);
                tag3.setVisibility(View.GONE);
                // At most three tags are shown. A " • " separator is appended to a tag only when
                // another shown tag follows it, and setStringColor styles the span from the end of
                // the name to the end of the text, which is the separator. For example, tags A, B,
                // C become "A • ", "B • ", "C", and tags A, B become "A • ", "B".
                if (bus.getTag_list() != null && bus.getTag_list().size() > 0) {
                    int tagCount;
                    if (bus.getTag_list().size() > 3) {
                        tagCount = 3;
                    } else {
                        tagCount = bus.getTag_list().size();
                    }
                    for (int i = 0; i < tagCount; i++) {
                        GroupBuyList.TagList tt = bus.getTag_list().get(i);
                        if (i == 0) {
                            tag1.setVisibility(View.VISIBLE);
                            if (tagCount > 1) {
                                String orgtext = tt.getTag_name() + " • ";
                                tag1.setText(StringUtil.setStringColor(getThisActivity(), orgtext, R.color.c_666666, 13, tt.getTag_name().length(), orgtext.length()));
                            } else {
                                tag1.setText(tt.getTag_name());
                            }
                        } else if (i == 1) {
                            tag2.setVisibility(View.VISIBLE);
                            if (tagCount > 2) {
                                String orgtext = tt.getTag_name() + " • ";
                                tag2.setText(StringUtil.setStringColor(getThisActivity(), orgtext, R.color.c_666666, 13, tt.getTag_name().length(), orgtext.length()));
                            } else {
                                tag2.setText(tt.getTag_name());
                            }
                        } else if (i == 2) {
                            tag3.setVisibility(View.VISIBLE);
                            tag3.setText(tt.getTag_name());
                        }
                    }
                }

                if (StringUtil.isnotblank(bus.getApp_tag_text())) {
                    tag.setVisibility(View.VISIBLE);
                    tag.setText(bus.getApp_tag_text());
                    // Two specific label strings get a grey background; any other non-blank label
                    // gets the orange one.
                    if (getString(R.string.txt183).equals(bus.getApp_tag_text()) ||
                            getString(R.string.txt1766).equals(bus.getApp_tag_text())) {
                        tag.setBackgroundColor(getResources().getColor(R.color.c_cc999999));
                    } else {
                        tag.setBackgroundColor(getResources().getColor(R.color.c_ccff6600));
                    }
                } else {
                    tag.setVisibility(View.GONE);
                }

                // Price and attributes are made visible again on every bind, because the aid-type
                // check below may have hidden them on a recycled card.
                ll_goods_attr.setVisibility(View.VISIBLE);
                price.setVisibility(View.VISIBLE);

                //分类商圈
                String cateCode = "";
                // City names, shop name and category name are joined with no separator, and blank
                // parts are skipped.
                if (StringUtil.isnotblank(bus.getDestination_city_names())) {
                    cateCode = "" + bus.getDestination_city_names();
                }
                if (StringUtil.isnotblank(bus.getShop_name())) {
                    cateCode = cateCode + bus.getShop_name();
                }
                if (StringUtil.isnotblank(bus.getCate_name())) {
                    cateCode = cateCode + bus.getCate_name();
                }
                // The category width shrinks as more tags share the row. Exactly 3 tags give 20%
                // of screen width, 2 or more than 3 give 30%, and 0 or 1 give 70%. On a 1080 px
                // screen that is 216, 324 and 756 px.
                if (bus.getTag_list() != null && bus.getTag_list().size() > 1) {
                    if (bus.getTag_list().size() == 3) {
                        category.setMaxWidth((int) (getResources().getDisplayMetrics().widthPixels * 0.2));
                    } else {
                        category.setMaxWidth((int) (getResources().getDisplayMetrics().widthPixels * 0.3));
                    }
                } else {
                    category.setMaxWidth((int) (getResources().getDisplayMetrics().widthPixels * 0.7));
                }
                UIHelper.showOrHideTxtViewByTxt(category, cateCode);
                // Aid type 3 or sell-apply flag 2 hides the price and attributes; INVISIBLE keeps
                // the attribute row's space in the layout. Aid types 2, 50 and 51 show the price
                // spannable prepared by calPrice and the sold count.
                if ("3".equals(bus.getAid_type()) || "2".equals(bus.getIs_sell_apply_show())) {
                    ll_goods_attr.setVisibility(View.INVISIBLE);
                    price.setVisibility(View.GONE);
                } else if ("2".equals(bus.getAid_type()) || "50".equals(bus.getAid_type()) || "51".equals(bus.getAid_type())) {

                    price.setText(bus.getPriceSpannable());
                    amount.setText(getString(R.string.txt181) + bus.getAid_sell_num());
                }
            }

            /**
             * Reads the GroupBuyList stored by setData, opens its detail page with this adapter's
             * cpsType, and sends the weekend or holiday product event to match.
             */
            @Override
            public void onClick(View v) {
                GroupBuyList item1 = (GroupBuyList) v.getTag();
                UIHelper.goToActivityDetail(item1.getAid(), item1.getTicket_type() + "", getThisActivity(), cpsType);
                if (CPSUtils.PAR_APP_FAMILY_WEEKENDR.equals(cpsType))
                    UmEventHelper.eventWeekendProduct(queryCityID(), "2", getApplicationContext());
                else
                    UmEventHelper.eventHolidayProduct(queryCityID(), "2", getApplicationContext());

            }
        }
    }

    /**
     * Row marker for MyAdapter.source. itemType selects the view: 0 banner, 1 destination, 2
     * weekend, 3 holiday, 4 tab, 5 activity, 6 no-more. Identity matters, because tab switches
     * remove rows by instance.
     */
    public class Item {
        public int itemType;
    }

    /**
     * Horizontal strip of scenic destinations. The adapter itself listens to every row and finds
     * the tapped entry through the position stored in the row's tag.
     */
    public class DestinationItemAdapter extends RecyclerView.Adapter<DestinationItemAdapter.MyViewHolder> implements View.OnClickListener {

        public List<WeekendScenic> data;

        public DestinationItemAdapter() {
            super();
            data = new ArrayList<>();
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getThisActivity()).inflate(R.layout.travel_destination_item, parent, false);
            MyViewHolder myViewHolder = new MyViewHolder(view);
            view.setOnClickListener(this);
            return myViewHolder;
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder1, final int position1) {
            MyViewHolder holder = (MyViewHolder) holder1;
            // Only the last item also gets right padding, so the strip ends with a 15 dp gap.
            if (data.size() - 1 == position1) {
                holder.itemView.setPadding(db15, 0, db15, 0);
            } else {
                holder.itemView.setPadding(db15, 0, 0, 0);
            }
            holder.title.setText(data.get(position1).getShow_name());
            // The position is refreshed on every bind, so a recycled row reports its new position
            // to onClick.
            holder.itemView.setTag(position1);
            getThisActivity().loadImage(data.get(position1).getImg_url(), holder.img, option_hot_destination);
        }

        @Override
        public int getItemCount() {
            // data can be null, because afterLoaddata and DestinationViewHolder.init assign
            // response lists to it directly; a null list counts as zero items.
            return data == null ? 0 : data.size();
        }

        @Override
        public void onClick(View v) {
            // Opens the product list for the tapped destination, then sends the hot-city event
            // chosen by the tab.
            int position = (int) v.getTag();

            DestinationProductListActivity.start(getThisActivity(), data.get(position).getTitle(), "1", data.get(position).getShow_name());

            // Reads the activity's currentTab, which DestinationViewHolder.onClick sets and the
            // destination row's bind copies from its holder.
            if (currentTab == 1) {//当前为[节假日]页
                UmEventHelper.eventFamilyHolidayHotCity(data.get(position).getTitle(), "1", queryCityID(), getApplicationContext());
            } else {
                UmEventHelper.eventFamilyWeekendHotCity(data.get(position).getTitle(), "1", queryCityID(), getApplicationContext());
            }

        }

        public class MyViewHolder extends RecyclerView.ViewHolder {

            public RoundedImageView img;
            public TextView title;

            public MyViewHolder(View itemView) {
                super(itemView);
                img = (RoundedImageView) itemView.findViewById(R.id.img);
                title = (TextView) itemView.findViewById(R.id.title);
            }
        }
    }

    /**
     * Main-list adapter: source holds one Item per row and decides row count and type, while
     * dataList holds the hot or new activities that type-5 rows draw from, offset by itemCount.
     */
    public class MyAdapter extends BaseAdapter {
        public List<?> dataList;
        public ArrayList<Item> source;

        public MyAdapter() {
            super();
            source = new ArrayList<>();
        }

        @Override
        public int getCount() {
            return source.size();
        }

        @Override
        public int getViewTypeCount() {
            // ListView requires every getItemViewType result to be below this count; the types in
            // use are 0 through 6.
            return 9;
        }

        public void setData(List<?> dataList) {
            this.dataList = dataList;
        }

        @Override
        public Object getItem(int position) {
            // onItemClick reads TravelData directly, so no row object is exposed here.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            // ListView recycles views only within a type, so each branch can cast convertView's
            // tag to its own holder class.
            final int type = this.getItemViewType(position);
            if (type == 0) {//banner
                BannerViewHolder bannerViewHolder;
                if (convertView == null) {
                    convertView = View.inflate(getThisActivity(), R.layout.item_travel_banner, null);
                    bannerViewHolder = new BannerViewHolder(convertView);
                    // Banner height is 0.41333 of screen width, set once when the view is
                    // inflated; on a 1080 px screen that is 446 px.
                    bannerViewHolder.banner.getLayoutParams().height = (int) ((getResources().getDisplayMetrics().widthPixels) * 0.41333333f);
                    convertView.setTag(bannerViewHolder);
                } else {
                    bannerViewHolder = (BannerViewHolder) convertView.getTag();
                }
                // init sets new pages and starts auto-turning, so it runs only once per load
                // rather than on every scroll pass.
                if (position1Refresh) {
                            /*
                            banner 逻辑，设置数据
                             */
                    bannerViewHolder.init(data.getBanner());
                }
                position1Refresh = false;
            } else if (type == 1) {//推荐目的地
                // Cleared first so that the field always refers to the holder of the row being
                // bound.
                destinationViewHolder = null;
                if (convertView == null) {
                    convertView = View.inflate(getThisActivity(), R.layout.item_travel_destination, null);
                    destinationViewHolder = new DestinationViewHolder(convertView);
                    convertView.setTag(destinationViewHolder);
                } else {
                    destinationViewHolder = (DestinationViewHolder) convertView.getTag();
                }
                // The starting tab is holiday when the response has holiday destinations,
                // otherwise weekend when it has weekend ones. With neither, the holder keeps its
                // current value, which is 1 on a fresh holder. The activity's currentTab is copied
                // from the holder so that scenic-strip clicks agree with it.
                if (position2Refresh) {

                            /*
                        推荐目的地的 逻辑，设置数据
                         */
                    if (data.getHoliday_destination() != null && data.getHoliday_destination().size() > 0) {
                        destinationViewHolder.currentTab = 1;
                    } else if (data.getWeekend_destination() != null && data.getWeekend_destination().size() > 0) {
                        destinationViewHolder.currentTab = 2;
                    }
                    currentTab = destinationViewHolder.currentTab;
                    destinationViewHolder.init(data);
                }
                position2Refresh = false;
            } else if (type == 2) {//周末
                ActivityViewHolder activityViewHolder;
                if (convertView == null) {
                    convertView = View.inflate(getThisActivity(), R.layout.item_travel_weekend_holiday, null);
                    activityViewHolder = new ActivityViewHolder(convertView);
                    convertView.setTag(activityViewHolder);
                } else {
                    activityViewHolder = (ActivityViewHolder) convertView.getTag();
                }
                // Title, bar image, horizontal layout manager, the shared weekend adapter and the
                // "more" link are set once per load; later binds reuse them.
                if (position3Refresh) {

                            /*
                        周末 逻辑，设置数据
                         */
                    activityViewHolder.title.setText(getString(R.string.txt916));
                    activityViewHolder.strip.setImageResource(R.drawable.icon_weekend_bar);
                    activityViewHolder.rv.setLayoutManager(new LinearLayoutManagerPlus(getThisActivity(), LinearLayoutManager.HORIZONTAL, false));
                    activityViewHolder.rv.setAdapter(weekendItemAdapter);
                    activityViewHolder.more.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // "More" opens the weekend activity list and records both the "more"
                            // click and a weekend product event.
                            UmEventHelper.eventV35FamilyMore(getThisActivity(), 1, queryCityID());//【【友盟】】v35更多点击
                            DestinationActivityListActivity.start(getThisActivity(), "weekend", 0);
                            UmEventHelper.eventWeekendProduct(queryCityID(), "1", getApplicationContext());
                        }
                    });
                }
                position3Refresh = false;
            } else if (type == 3) {//节假日
                ActivityViewHolder activityViewHolder;
                if (convertView == null) {
                    convertView = View.inflate(getThisActivity(), R.layout.item_travel_weekend_holiday, null);
                    activityViewHolder = new ActivityViewHolder(convertView);
                    convertView.setTag(activityViewHolder);
                } else {
                    activityViewHolder = (ActivityViewHolder) convertView.getTag();
                }
                // Setting the adapter here, once per load, makes the strip read the list that
                // afterLoaddata assigned without a notify call.
                if (position4Refresh) {

                            /*
                        节假日 逻辑，设置数据
                         */
                    activityViewHolder.title.setText(getString(R.string.txt919));
                    activityViewHolder.strip.setImageResource(R.drawable.icon_holiday_bar);
                    activityViewHolder.rv.setLayoutManager(new LinearLayoutManagerPlus(getThisActivity(), LinearLayoutManager.HORIZONTAL, false));
                    activityViewHolder.rv.setAdapter(holidayItemAdapter);
                    activityViewHolder.more.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DestinationActivityListActivity.start(getThisActivity(), "holiday", 0);
                            UmEventHelper.eventV35FamilyMore(getThisActivity(), 2, queryCityID());//【【友盟】】v35更多点击
                            UmEventHelper.eventHolidayProduct(queryCityID(), "1", getApplicationContext());

                        }
                    });
                    // The holiday block hides itself when its adapter has no cards.
                    if (holidayItemAdapter.data.size() <= 0) {
                        activityViewHolder.itemView.setVisibility(View.GONE);
                    } else {
                        activityViewHolder.itemView.setVisibility(View.VISIBLE);
                    }
                }
                position4Refresh = false;
            } else if (type == 4) {//热门/最新 tab
                final TabViewHolder tabViewHolder;
                if (convertView == null) {
                    tabViewHolder = new TabViewHolder();
                    convertView = View.inflate(getThisActivity(), R.layout.item_travel_two_tab, null);
                    tabViewHolder.ll_hot = (LinearLayout) convertView.findViewById(R.id.ll_hot);
                    tabViewHolder.hot_title = (TextView) convertView.findViewById(R.id.hot_title);
                    tabViewHolder.hot_split = (View) convertView.findViewById(R.id.hot_split);
                    tabViewHolder.ll_new = (LinearLayout) convertView.findViewById(R.id.ll_new);
                    tabViewHolder.new_title = (TextView) convertView.findViewById(R.id.new_title);
                    tabViewHolder.new_split = (View) convertView.findViewById(R.id.new_split);
                    convertView.setTag(tabViewHolder);
                } else {
                    tabViewHolder = (TabViewHolder) convertView.getTag();
                }
                if (tab_select) {
                    tabViewHolder.hot_split.setVisibility(View.VISIBLE);
                    tabViewHolder.hot_title.setTextColor(getResources().getColor(R.color.c_ff6600));
                    tabViewHolder.new_split.setVisibility(View.INVISIBLE);
                    tabViewHolder.new_title.setTextColor(getResources().getColor(R.color.c_333333));
                } else {
                    tabViewHolder.hot_split.setVisibility(View.INVISIBLE);
                    tabViewHolder.hot_title.setTextColor(getResources().getColor(R.color.c_333333));
                    tabViewHolder.new_split.setVisibility(View.VISIBLE);
                    tabViewHolder.new_title.setTextColor(getResources().getColor(R.color.c_ff6600));
                }
                tabViewHolder.ll_hot.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!tab_select) {

                            tabViewHolder.hot_split.setVisibility(View.VISIBLE);
                            tabViewHolder.hot_title.setTextColor(getResources().getColor(R.color.c_ff6600));
                            tabViewHolder.new_split.setVisibility(View.INVISIBLE);
                            tabViewHolder.new_title.setTextColor(getResources().getColor(R.color.c_333333));

                            for (int i = 0; i < hot_item_list.size(); i++) {
                                adapter.source.remove(hot_item_list.get(i));
                            }

                            for (int i = 0; i < new_item_list.size(); i++) {
                                adapter.source.remove(new_item_list.get(i));
                            }
                            adapter.source.remove(item_no_more);

                            adapter.source.addAll(hot_item_list);

                            adapter.source.add(item_no_more);

                            tab_select = true;
                            adapter.setData(data.getHot_activity());
                            adapter.notifyDataSetChanged();

                            listView.setSelection(itemCount);
                        }
                    }
                });
                tabViewHolder.ll_new.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (tab_select) {

                            tabViewHolder.hot_split.setVisibility(View.INVISIBLE);
                            tabViewHolder.hot_title.setTextColor(getResources().getColor(R.color.c_333333));
                            tabViewHolder.new_split.setVisibility(View.VISIBLE);
                            tabViewHolder.new_title.setTextColor(getResources().getColor(R.color.c_ff6600));

                            for (int i = 0; i < hot_item_list.size(); i++) {
                                adapter.source.remove(hot_item_list.get(i));
                            }

                            for (int i = 0; i < new_item_list.size(); i++) {
                                adapter.source.remove(new_item_list.get(i));
                            }
                            adapter.source.remove(item_no_more);

                            adapter.source.addAll(new_item_list);

                            adapter.source.add(item_no_more);


                            tab_select = false;
                            adapter.setData(data.getNew_activity());
                            adapter.notifyDataSetChanged();

                            listView.setSelection(itemCount);
                        }
                    }
                });
            } else if (type == 5) {
                final HotOrNewItemViewHolder holder;
                if (convertView == null) {
                    convertView = View.inflate(getThisActivity(), R.layout.item_travel_activity_hot_new, null);
                    holder = new HotOrNewItemViewHolder();
                    holder.activityImg = (ImageView) convertView.findViewById(R.id.activityImg);
                    // Image height keeps a 516:750 ratio to the screen width, set once at
                    // inflation; on a 1080 px screen that is 743 px.
                    holder.activityImg.getLayoutParams().height = getResources().getDisplayMetrics().widthPixels * 516 / 750;
                    holder.tag = (TextView) convertView.findViewById(R.id.tag);
                    holder.price = (TextView) convertView.findViewById(R.id.price);
                    holder.tag1 = (TextView) convertView.findViewById(R.id.tag1);
                    holder.tag2 = (TextView) convertView.findViewById(R.id.tag2);
                    holder.tag3 = (TextView) convertView.findViewById(R.id.tag3);
                    holder.title = (TextView) convertView.findViewById(R.id.title);
                    holder.subTitle = (TextView) convertView.findViewById(R.id.subTitle);
                    holder.amount = (TextView) convertView.findViewById(R.id.amount);
                    holder.category = (TextView) convertView.findViewById(R.id.category);
                    holder.ll_goods_attr = (LinearLayout) convertView.findViewById(R.id.ll_goods_attr);
                    holder.top = (RelativeLayout) convertView.findViewById(R.id.top);
                    holder.bottom = (LinearLayout) convertView.findViewById(R.id.bottom);
                    convertView.setTag(holder);
                } else {
                    holder = (HotOrNewItemViewHolder) convertView.getTag();
                }

                // tab_select decides the element class of dataList: HotActivityList for hot,
                // GroupBuyList for new. Both branches then fill the same views, following the same
                // tag, label, category-width and price rules as the weekend/holiday card holder.
                if (tab_select) {
                    HotActivityList bus = (HotActivityList) dataList.get(position - itemCount);
                    getThisActivity().loadImage(bus.getBanner(), holder.activityImg, optionActivityItem);
                    holder.title.setText(bus.getTitle());
                    UIHelper.showOrHideTxtViewByTxt(holder.subTitle, bus.getSub_title());
                    // All three tag views are reset to hidden before the current item's tags are
                    // shown.
                    holder.tag1.setVisibility(View.GONE);
                    holder.tag2.setVisibility(View.GONE);
                    holder.tag3.setVisibility(View.GONE);
                    if (bus.getTag_list() != null && bus.getTag_list().size() > 0) {
                        int tagCount;
                        if (bus.getTag_list().size() > 3) {//大于3只取3个
                            tagCount = 3;
                        } else {
                            tagCount = bus.getTag_list().size();
                        }
                        for (int i = 0; i < tagCount; i++) {
                            HotActivityList.TagList tt = bus.getTag_list().get(i);
                            if (i == 0) {
                                holder.tag1.setVisibility(View.VISIBLE);
                                if (tagCount > 1) {
                                    String orgtext = tt.getTag_name() + " • ";
                                    holder.tag1.setText(StringUtil.setStringColor(getThisActivity(), orgtext, R.color.c_666666, 13, tt.getTag_name().length(), orgtext.length()));
                                } else {
                                    holder.tag1.setText(tt.getTag_name());
                                }
                            } else if (i == 1) {
                                holder.tag2.setVisibility(View.VISIBLE);
                                if (tagCount > 2) {
                                    String orgtext = tt.getTag_name() + " • ";
                                    holder.tag2.setText(StringUtil.setStringColor(getThisActivity(), orgtext, R.color.c_666666, 13, tt.getTag_name().length(), orgtext.length()));
                                } else {
                                    holder.tag2.setText(tt.getTag_name());
                                }
                            } else if (i == 2) {
                                holder.tag3.setVisibility(View.VISIBLE);
                                holder.tag3.setText(tt.getTag_name());
                            }
                        }
                    }

                    if (StringUtil.isnotblank(bus.getApp_tag_text())) {
                        holder.tag.setVisibility(View.VISIBLE);
                        holder.tag.setText(bus.getApp_tag_text());
                        if (getString(R.string.txt183).equals(bus.getApp_tag_text()) ||
                                getString(R.string.txt1766).equals(bus.getApp_tag_text())) {
                            holder.tag.setBackgroundColor(getResources().getColor(R.color.c_cc999999));
                        } else {
                            holder.tag.setBackgroundColor(getResources().getColor(R.color.c_ccff6600));
                        }
                    } else {
                        holder.tag.setVisibility(View.GONE);
                    }

                    holder.ll_goods_attr.setVisibility(View.VISIBLE);
                    holder.price.setVisibility(View.VISIBLE);

                    //分类商圈
                    String cateCode = "";
                    if (StringUtil.isnotblank(bus.getDestination_city_names())) {
                        cateCode = "" + bus.getDestination_city_names();
                    }
                    if (StringUtil.isnotblank(bus.getShop_name())) {
                        cateCode = cateCode + bus.getShop_name();
                    }
                    if (StringUtil.isnotblank(bus.getCate_name())) {
                        cateCode = cateCode + bus.getCate_name();
                    }
                    // Same category width rule as the strip cards: 3 tags give 20%, 2 or more than
                    // 3 give 30%, and 0 or 1 give 70% of screen width.
                    if (bus.getTag_list() != null && bus.getTag_list().size() > 1) {
                        if (bus.getTag_list().size() == 3) {
                            holder.category.setMaxWidth((int) (getResources().getDisplayMetrics().widthPixels * 0.2));
                        } else {
                            holder.category.setMaxWidth((int) (getResources().getDisplayMetrics().widthPixels * 0.3));
                        }
                    } else {
                        holder.category.setMaxWidth((int) (getResources().getDisplayMetrics().widthPixels * 0.7));
                    }
                    UIHelper.showOrHideTxtViewByTxt(holder.category, cateCode);
                    if ("3".equals(bus.getAid_type()) || "2".equals(bus.getIs_sell_apply_show())) {
                        holder.ll_goods_attr.setVisibility(View.INVISIBLE);
                        holder.price.setVisibility(View.GONE);
                    } else if ("2".equals(bus.getAid_type()) || "50".equals(bus.getAid_type()) || "51".equals(bus.getAid_type())) {
                        holder.price.setText(bus.getPriceSpannable());
                        holder.amount.setText(getString(R.string.txt181) + bus.getSell_num());
                    }
                } else {
                    // New-list branch: the same filling steps, applied to a GroupBuyList.
                    final GroupBuyList bus = (GroupBuyList) dataList.get(position - itemCount);
                    getThisActivity().loadImage(bus.getBanner(), holder.activityImg, optionActivityItem);
                    holder.title.setText(bus.getTitle());
                    UIHelper.showOrHideTxtViewByTxt(holder.subTitle, bus.getSub_title());
                    holder.tag1.setVisibility(View.GONE);
                    holder.tag2.setVisibility(View.GONE);
                    holder.tag3.setVisibility(View.GONE);
                    if (bus.getTag_list() != null && bus.getTag_list().size() > 0) {
                        int tagCount;
                        if (bus.getTag_list().size() > 3) {
                            tagCount = 3;
                        } else {
                            tagCount = bus.getTag_list().size();
                        }
                        for (int i = 0; i < tagCount; i++) {
                            GroupBuyList.TagList tt = bus.getTag_list().get(i);
                            if (i == 0) {
                                holder.tag1.setVisibility(View.VISIBLE);
                                if (tagCount > 1) {
                                    String orgtext = tt.getTag_name() + " • ";
                                    holder.tag1.setText(StringUtil.setStringColor(getThisActivity(), orgtext, R.color.c_666666, 13, tt.getTag_name().length(), orgtext.length()));
                                } else {
                                    holder.tag1.setText(tt.getTag_name());
                                }
                            } else if (i == 1) {
                                holder.tag2.setVisibility(View.VISIBLE);
                                if (tagCount > 2) {
                                    String orgtext = tt.getTag_name() + " • ";
                                    holder.tag2.setText(StringUtil.setStringColor(getThisActivity(), orgtext, R.color.c_666666, 13, tt.getTag_name().length(), orgtext.length()));
                                } else {
                                    holder.tag2.setText(tt.getTag_name());
                                }
                            } else if (i == 2) {
                                holder.tag3.setVisibility(View.VISIBLE);
                                holder.tag3.setText(tt.getTag_name());
                            }
                        }
                    }

                    if (StringUtil.isnotblank(bus.getApp_tag_text())) {
                        holder.tag.setVisibility(View.VISIBLE);
                        holder.tag.setText(bus.getApp_tag_text());
                        if (getString(R.string.txt183).equals(bus.getApp_tag_text()) ||
                                getString(R.string.txt1766).equals(bus.getApp_tag_text())) {
                            holder.tag.setBackgroundColor(getResources().getColor(R.color.c_cc999999));
                        } else {
                            holder.tag.setBackgroundColor(getResources().getColor(R.color.c_ccff6600));
                        }
                    } else {
                        holder.tag.setVisibility(View.GONE);
                    }

                    holder.ll_goods_attr.setVisibility(View.VISIBLE);
                    holder.price.setVisibility(View.VISIBLE);

                    //分类商圈
                    String cateCode = "";
                    if (StringUtil.isnotblank(bus.getDestination_city_names())) {
                        cateCode = "" + bus.getDestination_city_names();
                    }
                    if (StringUtil.isnotblank(bus.getShop_name())) {
                        cateCode = cateCode + bus.getShop_name();
                    }
                    if (StringUtil.isnotblank(bus.getCate_name())) {
                        cateCode = cateCode + bus.getCate_name();
                    }
                    if (bus.getTag_list() != null && bus.getTag_list().size() > 1) {
                        if (bus.getTag_list().size() == 3) {
                            holder.category.setMaxWidth((int) (getResources().getDisplayMetrics().widthPixels * 0.2));
                        } else {
                            holder.category.setMaxWidth((int) (getResources().getDisplayMetrics().widthPixels * 0.3));
                        }
                    } else {
                        holder.category.setMaxWidth((int) (getResources().getDisplayMetrics().widthPixels * 0.7));
                    }
                    UIHelper.showOrHideTxtViewByTxt(holder.category, cateCode);
                    if ("3".equals(bus.getAid_type()) || "2".equals(bus.getIs_sell_apply_show())) {
                        holder.ll_goods_attr.setVisibility(View.INVISIBLE);
                        holder.price.setVisibility(View.GONE);
                    } else if ("2".equals(bus.getAid_type()) || "50".equals(bus.getAid_type()) || "51".equals(bus.getAid_type())) {
                        holder.price.setText(bus.getPriceSpannable());
                        holder.amount.setText(getString(R.string.txt181) + bus.getSell_num());
                    }
                }
            } else if (type == 6) {
                if (convertView == null) {
                    convertView = View.inflate(getThisActivity(), R.layout.item_travel_no_more, null);
                }
            }
            return convertView;
        }

        @Override
        public int getItemViewType(int position) {
            // The row type comes straight from the Item marker at that position in source.
            return source.get(position).itemType;
        }

    }

    /**
     * View cache for the in-list tab row, stored as that row's convertView tag.
     */
    public static class TabViewHolder {
        private LinearLayout ll_hot;
        private TextView hot_title;
        private View hot_split;
        private LinearLayout ll_new;
        private TextView new_title;
        private View new_split;
    }

    /**
     * Holds the auto-turning banner of row type 0.
     */
    public class BannerViewHolder {
        public ConvenientBanner banner;

        public BannerViewHolder(View convertView) {
            banner = (ConvenientBanner) convertView.findViewById(R.id.convenientBanner);
        }


        /**
         * 设置banner
         */
        protected void init(List<IndexBanner> bannerData) {
            // Uses each banner's image URL, keeping at most the first 10; for example, 12 banners
            // give 10 pages.
            List<String> networkImages = new ArrayList<>();
            for (IndexBanner banner : bannerData) {
                networkImages.add(banner.getBanner());
            }
            int size = networkImages.size() < 10 ? networkImages.size() : 10;
            List<String> selectedImages = new ArrayList<>();
            for (int i = 0; i < size; i++) {
                selectedImages.add(networkImages.get(i));
            }
            banner.setPages(
                    new CBViewHolderCreator() {
                        @Override
                        public Holder createHolder(View itemView) {
                            // Each page holder receives the full bannerData list and is set to use
                            // location, with the family banner event ID and CPS code.
                            MainFragment.NetworkImageHolderView holderView = new MainFragment.NetworkImageHolderView(getThisActivity(), bannerData, itemView);
                            holderView.isUseLocation = true;
                            holderView.EVENTID_ALL = "v35_family_banner";
                            holderView.defaultCPS = CPSUtils.PAR_APP_FAMILY_BANNER;
                            return holderView;
                        }

                        @Override
                        public int getLayoutId() {
                            return R.layout.item_banner_image;
                        }
                    },
                    selectedImages)
                    //设置两个点图片作为翻页指示器
                    .setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused});
            // Auto-turn interval in milliseconds.
            banner.startTurning(5000);
        }
    }

    /**
     * View cache for type-5 rows, stored as the convertView tag; it is static, so it holds no
     * reference to the activity.
     */
    public static class HotOrNewItemViewHolder {
        public ImageView activityImg;
        public TextView tag;
        public TextView price;
        public TextView tag1;
        public TextView tag2;
        public TextView tag3;
        public TextView title;
        public TextView subTitle;
        public LinearLayout ll_goods_attr;
        public TextView amount;
        public TextView category;
        public RelativeLayout top;
        public LinearLayout bottom;
    }

    /**
     * Holder for the weekend and holiday rows: title, bar image, horizontal card list and "more"
     * link. It is kept as a ListView convertView tag, with itemView coming from
     * RecyclerView.ViewHolder.
     */
    public class ActivityViewHolder extends RecyclerView.ViewHolder {
        public RecyclerView rv;
        public TextView title;
        public TextView more;
        public ImageView strip;

        public ActivityViewHolder(View itemView) {
            super(itemView);
            rv = (RecyclerView) itemView.findViewById(R.id.rv);
            title = (TextView) itemView.findViewById(R.id.title);
            more = (TextView) itemView.findViewById(R.id.more);
            strip = (ImageView) itemView.findViewById(R.id.strip);
        }
    }

    /**
     * Destination block with holiday and weekend tabs. Each tab has its own tag flow layout,
     * scenic strip and container, and only the current tab's container is visible.
     */
    public class DestinationViewHolder implements View.OnClickListener {
        public RecyclerView list;
        public TextView holiday_title;
        public View holiday_split;
        public View weekend_split;
        public TextView weekend_title;
        public FlowLayout fl_destination_tag;
        public LinearLayout ll_holiday;
        public LinearLayout ll_weekend;
        public LinearLayout ll_tab_holiday;
        public LinearLayout ll_tab_weekend;
        public RecyclerView list_holiday;
        public FlowLayout fl_destination_tag_holiday;
        /**
         * 1 is holiday and 2 is weekend; a fresh holder starts on holiday.
         */
        public int currentTab = 1;

        public DestinationViewHolder(View convertView) {
            list = (RecyclerView) convertView.findViewById(R.id.list);
            holiday_title = (TextView) convertView.findViewById(R.id.holiday_title);
            holiday_split = (View) convertView.findViewById(R.id.holiday_split);
            weekend_split = (View) convertView.findViewById(R.id.weekend_split);
            weekend_title = (TextView) convertView.findViewById(R.id.weekend_title);
            fl_destination_tag = (FlowLayout) convertView.findViewById(R.id.fl_destination_tag);

            ll_holiday = (LinearLayout) convertView.findViewById(R.id.ll_holiday);
            ll_weekend = (LinearLayout) convertView.findViewById(R.id.ll_weekend);

            ll_tab_holiday = (LinearLayout) convertView.findViewById(R.id.ll_tab_holiday);
            list_holiday = (RecyclerView) convertView.findViewById(R.id.list_holiday);
            fl_destination_tag_holiday = (FlowLayout) convertView.findViewById(R.id.fl_destination_tag_holiday);
            ll_tab_weekend = (LinearLayout) convertView.findViewById(R.id.ll_tab_weekend);


            ll_holiday.setOnClickListener(this);
            ll_weekend.setOnClickListener(this);
        }

        /**
         * Clears both tag layouts, then fills only the current tab's tags and scenic list and
         * shows only its container; the other tab's tags stay empty until that tab is chosen. The
         * current tab's destination list must be non-null, because the loop reads its size. Both
         * strips get a fresh layout manager and their adapter on every call.
         */
        public void init(final TravelData data) {
            fl_destination_tag.removeAllViews();
            fl_destination_tag_holiday.removeAllViews();

            if (currentTab == 1) {
                weekend_split.setVisibility(View.INVISIBLE);
                weekend_title.setTextColor(getResources().getColor(R.color.c_999999));
                holiday_split.setVisibility(View.VISIBLE);
                holiday_title.setTextColor(getResources().getColor(R.color.c_ff6600));

                // Assigned without a notify call; setAdapter at the end makes the strip read the
                // new list.
                destinationHolidayItemAdapter.data = (ArrayList<WeekendScenic>) data.getHoliday_scenic();

                TitleAndShowName titleAndShowName;
                {

                    for (int i = 0; i < data.getHoliday_destination().size(); i++) {
                        titleAndShowName = new TitleAndShowName();
                        titleAndShowName.setTitle(data.getHoliday_destination().get(i).getTitle());
                        titleAndShowName.setShow_name(data.getHoliday_destination().get(i).getShow_name());
                        addProTextview(fl_destination_tag_holiday, titleAndShowName);
                    }
                }
                ll_tab_weekend.setVisibility(View.GONE);
                ll_tab_holiday.setVisibility(View.VISIBLE);
            } else if (currentTab == 2) {
                weekend_split.setVisibility(View.VISIBLE);
                weekend_title.setTextColor(getResources().getColor(R.color.c_ff6600));
                holiday_split.setVisibility(View.INVISIBLE);
                holiday_title.setTextColor(getResources().getColor(R.color.c_999999));

                destinationItemAdapter.data = (ArrayList<WeekendScenic>) data.getWeekend_scenic();

                TitleAndShowName titleAndShowName;
                {

                    for (int i = 0; i < data.getWeekend_destination().size(); i++) {
                        titleAndShowName = new TitleAndShowName();
                        titleAndShowName.setTitle(data.getWeekend_destination().get(i).getTitle());
                        titleAndShowName.setShow_name(data.getWeekend_destination().get(i).getShow_name());
                        addProTextview(fl_destination_tag, titleAndShowName);
                    }

                }
                ll_tab_weekend.setVisibility(View.VISIBLE);
                ll_tab_holiday.setVisibility(View.GONE);
            }
            list.setLayoutManager(new LinearLayoutManagerPlus(getThisActivity(), LinearLayoutManager.HORIZONTAL, false));
            list.setAdapter(destinationItemAdapter);
            list_holiday.setLayoutManager(new LinearLayoutManagerPlus(getThisActivity(), LinearLayoutManager.HORIZONTAL, false));
            list_holiday.setAdapter(destinationHolidayItemAdapter);
        }

        /**
         * Switches the tab on both the holder and the activity so that tag clicks and scenic
         * clicks agree, then rebuilds the block from the activity's data field.
         */
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ll_holiday:
                    currentTab = 1;
                    TravelActivity.this.currentTab = 1;
                    init(data);
                    break;
                case R.id.ll_weekend:
                    currentTab = 2;
                    TravelActivity.this.currentTab = 2;
                    init(data);
                    break;
            }
        }
    }

    /**
     * Holds the activity weakly, so a reply that arrives after the activity is gone is dropped
     * instead of keeping the activity alive.
     */
    private static class MyHandler extends android.os.Handler {

        private final WeakReference<TravelActivity> holder;

        public MyHandler(TravelActivity activity) {
            holder = new WeakReference<TravelActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final TravelActivity activity = holder.get();
            if (activity == null) return;
            if (msg.what > 0) {
                switch (msg.what) {
                    // 111 is the request code that loaddata passes to apiPost.
                    case 111:
                        activity.afterLoaddata(msg);
                        break;
                    default:
                }
            } else if (msg.what == -1) {//服务器异常
                AppException e = (AppException) msg.obj;
                e.makeToast(activity.getThisActivity());
            }

        }
    }

    /**
     * Runs the DoBusinessjob dispatch on the handler message. On a parsed domain it rebuilds every
     * row and adapter, and finaldo ends the refresh and load-more animations.
     */
    public void afterLoaddata(final Message msg) {


        new DoBusinessjob() {

            @Override
            public void doBusinessjobUseDomain(ApiRes res) {

                TravelData data = (TravelData) res.getBusinessDomain();

                // Appends an extra entry, titled and named txt917, to each non-empty destination
                // list; onClick recognizes it by title and opens the full destination list. Empty
                // lists get no such entry.
                TravelData.WeekendDestinationEntity weekendDestinationEntity = new TravelData.WeekendDestinationEntity();
                weekendDestinationEntity.setTitle(getString(R.string.txt917));
                weekendDestinationEntity.setShow_name(getString(R.string.txt917));
                if (data.getWeekend_destination().size() > 0)
                    data.getWeekend_destination().add(weekendDestinationEntity);

                TravelData.HolidayDestinationEntity holidayDestinationEntity = new TravelData.HolidayDestinationEntity();
                holidayDestinationEntity.setTitle(getString(R.string.txt917));
                holidayDestinationEntity.setShow_name(getString(R.string.txt917));
                if (data.getHoliday_destination().size() > 0)
                    data.getHoliday_destination().add(holidayDestinationEntity);

                // The scenic strips are notified at once; the weekend and holiday card strips pick
                // up their lists when their rows rebind with setAdapter.
                destinationItemAdapter.data = data.getWeekend_scenic();
                destinationHolidayItemAdapter.data = data.getHoliday_scenic();
                destinationItemAdapter.notifyDataSetChanged();
                destinationHolidayItemAdapter.notifyDataSetChanged();
                weekendItemAdapter.data = data.getWeekend_activity();
                holidayItemAdapter.data = data.getHoliday_activity();

                // Re-arms the bind-once flags so that the next getView pass binds each header row
                // to the new response.
                position1Refresh = true;
                position2Refresh = true;
                position3Refresh = true;
                position4Refresh = true;
                position5Refresh = true;

                // Rows are rebuilt from scratch, and itemCount counts each header row added, so it
                // ends as the position of the first activity row. For example, with banner,
                // weekend, holiday and hot data present the types are 0, 1, 2, 3, 4 and itemCount
                // is 5. With no banner and no holiday they are 1, 2, 4 and itemCount is 3.
                adapter.source.clear();
                itemCount = 0;

                if (data.getBanner() != null && data.getBanner().size() > 0) {
                    Item item11 = new Item();
                    item11.itemType = 0;
                    adapter.source.add(item11);
                    itemCount++;
                }

                Item item12 = null;
                item12 = new Item();
                item12.itemType = 1;
                adapter.source.add(item12);
                itemCount++;

                if (data.getWeekend_activity() != null && data.getWeekend_activity().size() > 0) {
                    item12 = new Item();
                    item12.itemType = 2;
                    adapter.source.add(item12);
                    itemCount++;
                }

                if (data.getHoliday_activity() != null && data.getHoliday_activity().size() > 0) {
                    item12 = new Item();
                    item12.itemType = 3;
                    adapter.source.add(item12);
                    itemCount++;
                }
                // The tab row is added when either list is present in the response, even if that
                // list is empty.
                if (data.getHot_activity() != null || data.getNew_activity() != null) {
                    item12 = new Item();
                    item12.itemType = 4;
                    adapter.source.add(item12);
                    itemCount++;
                }

                // Fresh placeholder lists replace the old ones. The tab controls remove rows only
                // from these new lists, which works because source.clear() above has already
                // dropped the old rows.
                hot_item_list = new ArrayList<>();
                if (data.getHot_activity() != null && data.getHot_activity().size() != 0) {
                    for (int i = 0; i < data.getHot_activity().size(); i++) {
                        Item item_hot = new Item();
                        item_hot.itemType = 5;
                        hot_item_list.add(item_hot);
                    }
                }

                new_item_list = new ArrayList<>();
                if (data.getNew_activity() != null && data.getNew_activity().size() != 0) {
                    for (int i = 0; i < data.getNew_activity().size(); i++) {
                        Item item_new = new Item();
                        item_new.itemType = 5;
                        new_item_list.add(item_new);
                    }
                }


                // The current tab survives a reload: whichever list tab_select names is shown
                // again.
                if (tab_select) {
                    adapter.source.addAll(hot_item_list);
                    adapter.setData(data.getHot_activity());
                } else {
                    adapter.source.addAll(new_item_list);
                    adapter.setData(data.getNew_activity());
                }
                item_no_more = new Item();
                item_no_more.itemType = 6;
                adapter.source.add(item_no_more);

                adapter.notifyDataSetChanged();


                super.doBusinessjobUseDomain(res);
            }

            @Override
            public void doBusinessjob(String mess, JSONObject jsonObject) {
            }

            @Override
            public void finaldo() {
                // Runs after the job whatever its outcome, closing the pull-to-refresh and
                // load-more states.
                getXListView().stopRefresh();
                getXListView().stopLoadMore();
            }
        }.dojob(msg, getThisActivity());

    }


    /**
     * Inflates one destination tag and routes its click to the activity's onClick through the id
     * flow_button2 and the TitleAndShowName tag. It sizes the tag so that four fit per row with
     * five 15 dp gaps: with 15 dp at 45 px on a 1080 px screen, (1080 − 225) / 4 = 213 px.
     */
    private void addProTextview(FlowLayout fl_pro, TitleAndShowName bean) {
        LinearLayout item = (LinearLayout) View.inflate(getThisActivity(), R.layout.item_travel_destination_tag, null);
        TextView tv_indicator_value2 = (TextView) (item.getChildAt(0));// 得到item即为linearlayour中得到textview
        tv_indicator_value2.setTag(bean);
        tv_indicator_value2.setId(R.id.flow_button2);
        tv_indicator_value2.setOnClickListener(this);
        tv_indicator_value2.setText(bean.getShow_name());
        ViewGroup.LayoutParams layoutParams = tv_indicator_value2.getLayoutParams();
        final int db15 = DensityUtils.dip2px(getThisActivity(), 15);
        layoutParams.width = ((int) (getResources().getDisplayMetrics().widthPixels) - db15 * 5) / 4;
        fl_pro.addView(item);// 把新的textview添加到流式布局中
    }
}
