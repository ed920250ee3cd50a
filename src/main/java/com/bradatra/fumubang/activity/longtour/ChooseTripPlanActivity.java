/*
 * Builds and runs a trip-package picker screen from JSON passed in the launching intent.
 * processData parses it on a worker thread into an ordered list of ItemInfo rows: a header,
 * hotels, one insurance group, then car, scenic and other add-ons, each group after a section
 * title. It then posts message 108 so MainHandler binds MainAdapter on the main thread. Taps on
 * rows come back to the activity's onClick, which changes the row model objects, redraws the
 * affected row and calls updateMoney to recompute the totals. Submitting goes through check:
 * travel type "50" opens the traveller-info screen directly, while other types post to the server
 * first and continue in afterCheck and goToNext.
 */
package com.bradatra.fumubang.activity.longtour;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bradatra.fumubang.DoBusinessjob;
import com.bradatra.fumubang.FMBConstant;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.base.BaseActivity;
import com.bradatra.fumubang.activity.longtour.domain.FillUserInfoBusiness;
import com.bradatra.fumubang.activity.longtour.domain.FreeTourData;
import com.bradatra.fumubang.activity.longtour.domain.FreeTourPlanData;
import com.bradatra.fumubang.activity.longtour.domain.LongTourFeeSingle;
import com.bradatra.fumubang.activity.longtour.domain.LongTourPlanInfo;
import com.bradatra.fumubang.activity.longtour.domain.SubmitHotelInfo;
import com.bradatra.fumubang.activity.longtour.domain.SubmitPlaneInfo;
import com.bradatra.fumubang.activity.longtour.domain.SubmitSceneryInfo;
import com.bradatra.fumubang.selfview.AddAndSubView;
import com.bradatra.fumubang.selfview.MyRelativeLayout;
import com.bradatra.fumubang.selfview.RollViewPager;
import com.bradatra.fumubang.util.AniUtils;
import com.bradatra.fumubang.util.BitmapResizer;
import com.bradatra.fumubang.util.CPSUtils;
import com.bradatra.fumubang.util.DataUtils;
import com.bradatra.fumubang.util.DensityUtils;
import com.bradatra.fumubang.util.MetricsUtil;
import com.bradatra.fumubang.util.StringUtil;
import com.bradatra.fumubang.util.UIHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The activity is the click listener for its own bar views and for the controls inside adapter
 * rows. onClick picks the action by view id and reads the affected model object (a room,
 * insurance, add-on or view holder) from the view's tag.
 */
public class ChooseTripPlanActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.button_cancel)
    Button buttonCancel;
    @BindView(R.id.imageView_headback)
    ImageView imageViewHeadback;
    @BindView(R.id.textView_headbartitle)
    TextView textViewHeadbartitle;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.textview_summoney)
    TextView textviewSummoney;
    @BindView(R.id.button_submit)
    Button buttonSubmit;
    @BindView(R.id.content)
    RelativeLayout content;
    @BindView(R.id.rl_bottom_sum)
    RelativeLayout rlBottomSum;
    @BindView(R.id.tv_mx)
    TextView tv_mx;
    @BindView(R.id.loading)
    CircularProgressBar loading;
    @BindView(R.id.tv_loadding_text)
    TextView tvLoaddingText;
    /**
     * Created only in initData, after the worker thread has finished. updateMoney and the submit
     * loop both read adapter.items, so they can only run once message 108 has been handled.
     */
    MainAdapter adapter;
    /**
     * The travel date, product id and adult and child counts come from intent extras. The counts
     * stay 0 when the intent has no extras.
     */
    String date;
    String pid;
    int adultNum;
    int childNum;
    /**
     * Filled by check for every travel type except "50", then handed as-is to goToNext as the plan
     * parameters. goToNext therefore depends on check having run first for the same submit.
     */
    HashMap<String, String> checkPlanPar;
    /**
     * The grand total from the most recent updateMoney call. check calls updateMoney first, so the
     * value sent as sum_money matches the current selection.
     */
    float sumMoney;
    /**
     * Set on the worker thread at the end of parsing. Read later for the plane package data and
     * for getFree_price_strategy, which is added into every total.
     */
    FreeTourPlanData tourPlanData;
    @BindView(R.id.button_headbar_right)
    Button buttonHeadbarRight;
    @BindView(R.id.ll_mainmask)
    LinearLayout llMainmask;
    @BindView(R.id.ll_money)
    LinearLayout llMoney;
    @BindView(R.id.ll_show_hotel_detail)
    LinearLayout llShowHotelDetail;
    @BindView(R.id.hotel_price)
    TextView hotel_price;
    @BindView(R.id.iv_arrow)
    ImageView ivArrow;
    @BindView(R.id.rl_show_hotel_detail_info)
    LinearLayout rlShowHotelDetailInfo;
    @BindView(R.id.price_detail)
    LinearLayout price_detail;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    /**
     * The handler is created as the activity is constructed, so it delivers on the main thread. It
     * keeps only a weak reference to the activity and handles what 101 (server check result) and
     * 108 (parsing done).
     */
    private MainHandler mainHandler = new MainHandler(this);
    /**
     * Shared by a room's image, name, description and bed labels. Each of these views carries its
     * RoomBusinessLogic as a tag, and the listener opens the room detail dialog for it.
     */
    private View.OnClickListener roomInfoClickListener;
    private DisplayImageOptions options;
    // 机票信息
    private float airTicketPrice = 0;
    /**
     * Read from the intent only in the travel type "50" branch of processData. The single-room,
     * base-price and header code that reads it runs only for that type.
     */
    LongTourPlanInfo longTourPlanInfo;
    Dialog changeRoomCountDialog;
    Dialog chooseDateDialog;
    View dialogView;
    /**
     * Holds the single-room count and tells whether add and subtract are allowed for a given adult
     * count. updateMoney multiplies that count by the single-room price, and check copies it into
     * differ_num.
     */
    FillUserInfoBusiness businessDomain = new FillUserInfoBusiness();
    /**
     * Replaced by a new list on the worker thread, then given to the adapter in initData. The
     * index of each entry is the adapter position that row objects store for later refreshes.
     */
    ArrayList<ItemInfo> itemInfos = new ArrayList<>();
    LinearLayoutManager linearLayoutManager;
    /**
     * Set when the add-on that blocked submit is off screen and a smooth scroll has started.
     * RecyclerViewListener clears it once that row scrolls into view, then centres and highlights
     * the row.
     */
    private boolean move = false;
    private int mIndex = 0;
    /**
     * The add-on row that blocked submit because it has a count but no date. moveToPosition, bLink
     * and the scroll listener all read its position and views.
     */
    OtherBusinessLogic curentOther;
    private final int GET_PACK_FREE_BY_DATE = 100;
    /**
     * "50" selects the group-tour parsing and submit path. "51" also adds the plane package's
     * maximum price to the totals. Any other value parses the whole JSON as one FreeTourPlanData.
     */
    private String travelType;
    /**
     * Styled "price × count" lines built in processData for type "50". childPriceStr stays null
     * when the plan has no children, and the header row and price detail panel use that to leave
     * out the child line.
     */
    SpannableStringBuilder adultPriceStr;
    SpannableStringBuilder childPriceStr;
    private String adult_price;
    private String child_price;
    private String total_price;
    private String differ_price;
    private String title;
    private String subTitle;
    /**
     * The raw package JSON from the intent. Defaults to an empty string when the key is absent.
     */
    String jsonResult;
    Dialog roomInfoDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife must bind before initView and initListener run, because both use the bound
        // views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_trip_plan);
        ButterKnife.bind(this);
        initView();
        initListener();
        CPSUtils.putCPSParToIntent(getIntent(), "none");
        if (getIntent().getExtras() != null) {
            adultNum = getIntent().getIntExtra("adult_num", 0);
            childNum = getIntent().getIntExtra("child_num", 0);
            pid = getIntent().getStringExtra("pid");
            date = getIntent().getStringExtra("date");
            // getString with a default returns "" when the content key is missing instead of null.
            jsonResult = getIntent().getExtras().getString("content", "");
            travelType = getIntent().getExtras().getString("travel_type");
        }
        processData();
    }

    /**
     * Shows the loading indicator, then builds the row list off the main thread. Rows are added in
     * a fixed order: header, hotels, insurance group, cars, scenic spots, others. Their indexes
     * become adapter positions.
     */
    private void processData() {
        getLoadingView().setVisibility(View.VISIBLE);
        // JSON parsing and model building run off the main thread. Nothing reaches the UI until
        // message 108, apart from the one runOnUiThread call that hides a view.
        new Thread() {
            @Override
            public void run() {
                FreeTourPlanData freeTourPlanData = new FreeTourPlanData();
                itemInfos = new ArrayList<>();
                // The first row is always the header. Its type is 8 (the group header with prices
                // and the single-room stepper) for travel type "50", and 1 otherwise.
                ItemInfo itemInfo = new ItemInfo();
                if (travelType.equals("50")) {
                    // For type "50" the lists sit under the data object and are parsed one by one
                    // into the same model class. No hotel array is set in this branch, so hotel
                    // rows come only from what getPack_hotel_arr returns on the new object.
                    JSONObject jsonObject = JSON.parseObject(jsonResult).getJSONObject("data");
                    freeTourPlanData.setPack_insur_arr(JSON.parseArray(jsonObject.getJSONArray("pack_insur_arr").toJSONString(), FreeTourPlanData.PackInsurArrEntity.class));
                    freeTourPlanData.setPack_scenic(JSON.parseArray(jsonObject.getJSONArray("pack_scenic").toJSONString(), FreeTourPlanData.PackScenicEntity.class));
                    freeTourPlanData.setPack_taxi(JSON.parseArray(jsonObject.getJSONArray("pack_taxi").toJSONString(), FreeTourPlanData.PackTaxiEntity.class));
                    // The cast relies on the list returned by the parser being an ArrayList, since
                    // the setter takes that type.
                    freeTourPlanData.setPack_other_arr((ArrayList<FreeTourPlanData.PackOtherArrEntity>)JSON.parseArray(jsonObject.getJSONArray("pack_other_arr").toJSONString(), FreeTourPlanData.PackOtherArrEntity.class));
                    freeTourPlanData.setCommon_date_arr(JSON.parseArray(jsonObject.getJSONArray("common_date_arr").toJSONString(), String.class));
                    total_price = jsonObject.getString("total_price");
                    differ_price = jsonObject.getString("differ_price");
                    adult_price = jsonObject.getString("adult_price");
                    child_price = jsonObject.getString("child_price");
                    // The plan chosen on the previous screen. It supplies the title, subtitle,
                    // traveller counts, unit prices and the single-room settings used below.
                    longTourPlanInfo = (LongTourPlanInfo) getIntent().getExtras().getSerializable("long_tour_plan_info");
                    itemInfo.setItemType(8);
                    title = longTourPlanInfo.getTitle();
                    subTitle = longTourPlanInfo.getSub_title();
                    String value1 = longTourPlanInfo.getPrice_group().getGoods_price_adult();
                    String value2 = longTourPlanInfo.getPrice_group().getGoods_price_child();
                    // Builds text such as "￥1999×2" if cleanMoney turns the adult price into
                    // "1999" and there are 2 adults. The span from 0 to 1 colours only the
                    // currency sign.
                    String adult = "￥" + StringUtil.cleanMoney(value1) + "×" + longTourPlanInfo.getAdult_num();
                    adultPriceStr = StringUtil.setStringColor(getThisActivity(), adult,
                            R.color.c_ff6600, 12f, 0, 1);
                    // The child line exists only when the plan has children. Otherwise
                    // childPriceStr stays null.
                    if (longTourPlanInfo.getChild_num() != 0) {
                        String child = "￥" + StringUtil.cleanMoney(value2) + "×" + longTourPlanInfo.getChild_num();
                        childPriceStr = StringUtil.setStringColor(getThisActivity(), child,
                                R.color.c_ff6600, 12f, 0, 1);
                    }
                    // Seeds the single-room stepper from the adult count and copies whether a
                    // single room is compulsory. The header row and the tip button read both.
                    businessDomain.buildSingleRootCount(longTourPlanInfo.getAdult_num());
                    businessDomain.is_required_single_room = longTourPlanInfo.is_required_single_room;
                    // The base fare is adult price × adults plus child price × children. For
                    // example, 1000 × 2 + 600 × 1 = 2600. updateMoney adds it to the total for
                    // type "50".
                    float baseMoney = (StringUtil.safeParseFloat(value1) * longTourPlanInfo.getAdult_num()) + (StringUtil.safeParseFloat(value2) * longTourPlanInfo.getChild_num());
                    longTourPlanInfo.setBaseMoney(baseMoney);

                    // The hotel and ticket price block does not apply to type "50". View changes
                    // must happen on the main thread, so the call is posted from the worker.
                    runOnUiThread(() -> findViewById(R.id.rl_hotel_ticket_price).setVisibility(View.GONE));
                } else {
                    // For other travel types the whole JSON maps directly onto FreeTourPlanData,
                    // including the hotel and plane data.
                    freeTourPlanData = JSON.parseObject(jsonResult, FreeTourPlanData.class);
                    itemInfo.setItemType(1);
                }
                tourPlanData = freeTourPlanData;
                itemInfos.add(itemInfo);
                // One type 2 row per hotel. The last hotel's row hides the normal divider and
                // shows the white one, which separates the hotel block from the rows below it.
                if (freeTourPlanData.getPack_hotel_arr() != null) {
                    for (int i = 0; i < freeTourPlanData.getPack_hotel_arr().size(); i++) {
                        FreeTourPlanData.PackHotelArrEntity hotelArrEntity = freeTourPlanData.getPack_hotel_arr().get(i);
                        ItemInfo itemInfo1 = new ItemInfo();
                        HotelsBusinessLogic logic = new HotelsBusinessLogic();
                        logic.setPackHotelArrEntity(hotelArrEntity);
                        itemInfo1.setHotels(logic);
                        if (i == freeTourPlanData.getPack_hotel_arr().size() - 1) {
                            itemInfo1.setShowSplit(false);
                            itemInfo1.setShowWhiteSplit(true);
                        }
                        itemInfo1.setItemType(2);
                        itemInfos.add(itemInfo1);
                    }
                }

                // Every insurance product goes into one type 4 row. Each product's count starts at
                // the traveller total, for example 3 for 2 adults and 1 child. The row is added
                // only if there is at least one product.
                if (freeTourPlanData.getPack_insur_arr() != null) {
                    ArrayList<InSureBusinessLogic> inSureBusinessLogics = new ArrayList<>();
                    for (FreeTourPlanData.PackInsurArrEntity packInsurArrEntity : freeTourPlanData.getPack_insur_arr()) {
                        InSureBusinessLogic businessLogic = new InSureBusinessLogic();
                        businessLogic.setCount(adultNum + childNum);
                        businessLogic.setPackInsurArrEntity(packInsurArrEntity);
                        inSureBusinessLogics.add(businessLogic);
                    }
                    if (inSureBusinessLogics.size() > 0) {
                        ItemInfo itemInfo1 = new ItemInfo();
                        itemInfo1.setItemType(4);
                        itemInfo1.setInSureBusinessLogic(inSureBusinessLogics);
                        itemInfos.add(itemInfo1);
                    }
                }

                // 用车
                if (freeTourPlanData.getPack_taxi() != null) {
                    // Before the first car entry a type 5 section title with model type 2 is
                    // added. Then each car gets a type 3 row with other type 2. Only car entries
                    // receive the shared date list common_date_arr.
                    for (int i = 0; i < freeTourPlanData.getPack_taxi().size(); i++) {
                        FreeTourPlanData.PackTaxiEntity packInsurArrEntity = freeTourPlanData.getPack_taxi().get(i);
                        if (i == 0) {
                            ItemInfo itemInfo1 = new ItemInfo();
                            itemInfo1.setModelTitle(getString(R.string.txt1730));
                            itemInfo1.setItemType(5);
                            itemInfo1.setModelType(2);
                            itemInfos.add(itemInfo1);
                        }
                        OtherBusinessLogic businessLogic = new OtherBusinessLogic();
                        businessLogic.setOtherType(2);
                        businessLogic.setPackTaxiEntity(packInsurArrEntity, freeTourPlanData.getCommon_date_arr());
                        ItemInfo itemInfo1 = new ItemInfo();
                        itemInfo1.setItemType(3);
                        itemInfo1.setOtherBusinessLogic(businessLogic);
                        itemInfos.add(itemInfo1);
                    }
                }

                // 景点
                if (freeTourPlanData.getPack_scenic() != null) {
                    // Scenic entries follow the same pattern as cars: one section title with model
                    // type 1 before the first entry, then a type 3 row per spot with other type 1.
                    for (int i = 0; i < freeTourPlanData.getPack_scenic().size(); i++) {
                        FreeTourPlanData.PackScenicEntity packInsurArrEntity = freeTourPlanData.getPack_scenic().get(i);
                        if (i == 0) {
                            ItemInfo itemInfo1 = new ItemInfo();
                            itemInfo1.setModelTitle(getString(R.string.txt1731));
                            itemInfo1.setItemType(5);
                            itemInfo1.setModelType(1);
                            itemInfos.add(itemInfo1);
                        }
                        OtherBusinessLogic businessLogic = new OtherBusinessLogic();
                        businessLogic.setOtherType(1);
                        businessLogic.setPackScenicEntity(packInsurArrEntity);
                        ItemInfo itemInfo1 = new ItemInfo();
                        itemInfo1.setItemType(3);
                        itemInfo1.setOtherBusinessLogic(businessLogic);
                        itemInfos.add(itemInfo1);
                    }
                }


                // Other add-ons use model type 3 and other type 3. Only these rows can carry
                // buy_limit, which the adapter shows as a checkbox instead of a stepper.
                if (freeTourPlanData.getPack_other_arr() != null) {
                    for (int i = 0; i < freeTourPlanData.getPack_other_arr().size(); i++) {
                        FreeTourPlanData.PackOtherArrEntity packInsurArrEntity = freeTourPlanData.getPack_other_arr().get(i);
                        if (i == 0) {
                            ItemInfo itemInfo1 = new ItemInfo();
                            itemInfo1.setModelTitle(getString(R.string.txt485));
                            itemInfo1.setItemType(5);
                            itemInfo1.setModelType(3);
                            itemInfos.add(itemInfo1);
                        }
                        OtherBusinessLogic businessLogic = new OtherBusinessLogic();
                        businessLogic.setOtherType(3);
                        businessLogic.setPackOtherArrEntity(packInsurArrEntity);

                        ItemInfo itemInfo1 = new ItemInfo();
                        if ("1".equals(packInsurArrEntity.getBuy_limit())) {
                            // 购买单位和出行人绑定， 默认购买满足出行人数
                            businessLogic.setCount(childNum + adultNum);
                        }
                        itemInfo1.setItemType(3);
                        itemInfo1.setOtherBusinessLogic(businessLogic);
                        itemInfos.add(itemInfo1);
                    }

                }
                // The plane price is reset on each parse and set only for travel type "51" with
                // plane data present. It is the package's maximum price, and updateMoney,
                // updatePriceDetail and goToNext all add it to their totals.
                airTicketPrice = 0;
                if (travelType.equals("51")) {
                    if (freeTourPlanData.getPack_plane_arr() != null) {
                        airTicketPrice = StringUtil.safeParseFloat(freeTourPlanData.getPack_plane_arr().getGoods_price_max());
                    }
                }

                // Hands control to the main thread. MainHandler hides the loader and calls
                // initData there.
                mainHandler.sendEmptyMessage(108);
            }
        }.start();
    }

    /**
     * Sets the listeners that do not depend on adapter rows. Row controls get their listeners in
     * onBindViewHolder instead, because rows are rebuilt on every bind.
     */
    private void initListener() {
        roomInfoClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isCanClick(1)) {
                    RoomBusinessLogic tag = (RoomBusinessLogic) v.getTag();
                    showDialog(tag, "");
                }
            }
        };
        llShowHotelDetail.setOnClickListener(this);
        rlShowHotelDetailInfo.setOnClickListener(this);
        buttonSubmit.setOnClickListener(this);
        recyclerView.addOnScrollListener(new RecyclerViewListener());
        imageViewHeadback.setOnClickListener(this);
        tv_mx.setOnClickListener(this);
    }

    /**
     * Runs on the main thread once parsing is done. It attaches the built rows and computes the
     * first total, and updateMoney needs the adapter to exist.
     */
    private void initData() {
        adapter = new MainAdapter();
        adapter.items = itemInfos;
        recyclerView.setAdapter(adapter);
        updateMoney();
    }

    /**
     * Sets the title and the linear layout manager. The same layout manager is used later to find
     * visible rows for scroll-to-error, and the default room image options are created here for
     * loadImage.
     */
    private void initView() {
        textViewHeadbartitle.setText(getString(R.string.txt1124));
        linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        options = createImageLoadOption(R.drawable.image_default1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_submit:
                // 已选数量但未选日期的附加项，滚动到该项并提示选择日期
                for (ItemInfo itemInfo : adapter.items) {
                    if (itemInfo.getItemType() == 3) {
                        OtherBusinessLogic itemInfo1 = itemInfo.getOtherBusinessLogic();
                        if (itemInfo1.getCount() > 0 && StringUtil.isblank(itemInfo1.getChooseDate())) {
                            if (itemInfo1.getOtherType() != 3) {
                                curentOther = itemInfo1;
                                smoothMoveToPosition(itemInfo1.getPosition());
                                return;

                            }
                        }
                    }
                }

                // Reached only when no car or scenic row is missing a date.
                check();
                break;
            case R.id.ll_show_hotel_detail:
                toggleDetail();
                break;
            case R.id.rl_show_hotel_detail_info:
                toggleDetail();
                break;
            case R.id.imageView_headback:
                onBackPressed();
                break;
            case R.id.room_check:
                // Marks this room as the selected one for its hotel, then redraws the hotel row in
                // place from its existing child views. refreshRoomInfo also updates the totals.
                RoomBusinessLogic tag = (RoomBusinessLogic) v.getTag();
                tag.getHotels().setCheck(tag);
                refreshRoomInfo(tag.getPosition());
                break;
            case R.id.iv_check:
                // The same view id is used by insurance checkboxes and by buy-limited add-ons. The
                // tag's type decides which model is toggled, and the row at its stored position is
                // rebound.
                if (v.getTag() instanceof InSureBusinessLogic) {
                    InSureBusinessLogic tag1 = (InSureBusinessLogic) v.getTag();
                    tag1.setChecked(!tag1.isChecked());
                    adapter.notifyItemChanged(tag1.getPosition());
                } else if (v.getTag() instanceof  OtherBusinessLogic) {
                    OtherBusinessLogic tag1 = (OtherBusinessLogic) v.getTag();
                    tag1.setChecked(!tag1.isChecked());
                    adapter.notifyItemChanged(tag1.getPosition());
                }
                updateMoney();
                break;
            case R.id.room_count:
                // Opens the room-count dialog. The count view only gets this listener when the
                // room offers more than one option.
                if (isCanClick(v.getId())) {
                    RoomBusinessLogic tag1 = (RoomBusinessLogic) v.getTag();
                    popChangeRoomCount(tag1);
                }
                break;
            case R.id.rl_choose_date:
                // The tag is the add-on's logic object, set when the row was bound. It supplies
                // the selectable dates and receives the chosen one.
                OtherBusinessLogic tag2 = (OtherBusinessLogic) v.getTag();
                popChooseDateDialog(tag2);
                break;
            case R.id.tv_mx:
                toggleDetail();

                break;
            case R.id.imageView_add:
                // Index 1 of the state array means adding is allowed and index 0 means subtracting
                // is. The tag is the header's view holder, so the count text and button images
                // update directly without rebinding the row.
                if (businessDomain.queryNowImageState(longTourPlanInfo.getAdult_num())[1]) {
                    businessDomain.singleRoomAdd(longTourPlanInfo.getAdult_num());
                    changeButtonStataus(businessDomain.queryNowImageState(longTourPlanInfo.getAdult_num()), businessDomain.getSingleRoomCount(), (MainAdapter.MainViewHolder) v.getTag());
                }
                updateMoney();
                break;
            case R.id.imageView_sub:
                if (businessDomain.queryNowImageState(longTourPlanInfo.getAdult_num())[0]) {
                    businessDomain.singleRoomSub(longTourPlanInfo.getAdult_num());
                    changeButtonStataus(businessDomain.queryNowImageState(longTourPlanInfo.getAdult_num()), businessDomain.getSingleRoomCount(), (MainAdapter.MainViewHolder) v.getTag());
                }
                updateMoney();
                break;
            // The tip text depends on whether the plan marks the single room as compulsory ("0"
            // selects the required-room text).
            case R.id.img_danfangcha_tip:
                if ("0".equals(longTourPlanInfo.is_required_single_room)) {
                    UIHelper.showTipWindow(getThisActivity(), getResources().getString(R.string.tv_danfangcha_required));
                } else {
                    UIHelper.showTipWindow(getThisActivity(), getResources().getString(R.string.tv_danfangcha));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Recomputes the total, then collects the selection into hotel, scenic, insurance, car and
     * other lists. How it is submitted depends on the travel type.
     */
    private void check() {
        updateMoney();
        ArrayList<SubmitHotelInfo> hotels = new ArrayList<>();
        ArrayList<SubmitSceneryInfo> scenerys = new ArrayList<>();
        ArrayList<SubmitSceneryInfo> insurances = new ArrayList<>();
        ArrayList<SubmitSceneryInfo> cars = new ArrayList<>();
        ArrayList<SubmitSceneryInfo> others = new ArrayList<>();
        for (ItemInfo itemInfo : adapter.items) {
            if (itemInfo.getItemType() == 2) {
                // Each hotel sends its currently selected room with its room count and the hotel's
                // stay dates.
                RoomBusinessLogic selectedLog = itemInfo.getHotels().getCurrentSelectRoom();
                SubmitHotelInfo hotelInfo = new SubmitHotelInfo();
                hotelInfo.setHotel_end_date(selectedLog.getHotels().getPackHotelArrEntity().getHotel_end_date_stay());
                hotelInfo.setHotel_start_date(selectedLog.getHotels().getPackHotelArrEntity().getHotel_start_date());
                hotelInfo.setNum("" + selectedLog.getRoomCount());
                hotelInfo.setProduct_id(selectedLog.getRoomData().getRoom_data().getProduct_id());
                hotelInfo.setSell_id(selectedLog.getRoomData().getRoom_data().getSell_id());
                hotelInfo.setSupplier_id(selectedLog.getRoomData().getRoom_data().getSupplier_id());
                hotels.add(hotelInfo);
            } else if (itemInfo.getItemType() == 3) {
                // Scenic and car rows are sent only when isUse is true. Other add-ons (type 3) are
                // sent when isUse is true or the buy-limit checkbox is ticked, and their count is
                // the traveller total set in processData.
                if (itemInfo.getOtherBusinessLogic().isUse() && itemInfo.getOtherBusinessLogic().getOtherType() == 1) {
                    FreeTourPlanData.PackScenicEntity entity = itemInfo.getOtherBusinessLogic().getPackScenicEntity();
                    SubmitSceneryInfo sceneryInfo = new SubmitSceneryInfo();
                    sceneryInfo.setSupplier_id(entity.getData().getSupplier_id());
                    sceneryInfo.setSell_id(entity.getData().getSell_id());
                    sceneryInfo.setProduct_id(entity.getData().getProduct_id());
                    sceneryInfo.setNum("" + itemInfo.getOtherBusinessLogic().getCount());
                    sceneryInfo.setDate(itemInfo.getOtherBusinessLogic().getChooseDate());
                    scenerys.add(sceneryInfo);
                } else if (itemInfo.getOtherBusinessLogic().isUse() && itemInfo.getOtherBusinessLogic().getOtherType() == 2) {
                    // 用车
                    FreeTourPlanData.PackTaxiEntity entity = itemInfo.getOtherBusinessLogic().getPackTaxiEntity();
                    SubmitSceneryInfo sceneryInfo = new SubmitSceneryInfo();
                    sceneryInfo.setSupplier_id(entity.getSupplier_id());
                    sceneryInfo.setSell_id(entity.getSell_id());
                    sceneryInfo.setProduct_id(entity.getProduct_id());
                    sceneryInfo.setNum("" + itemInfo.getOtherBusinessLogic().getCount());
                    sceneryInfo.setDate(itemInfo.getOtherBusinessLogic().getChooseDate());
                    cars.add(sceneryInfo);
                } else if (itemInfo.getOtherBusinessLogic().getOtherType() == 3) {
                    if (itemInfo.getOtherBusinessLogic().isUse() || itemInfo.getOtherBusinessLogic().isChecked()) {
                        FreeTourPlanData.PackOtherArrEntity entity = itemInfo.getOtherBusinessLogic().getPackOtherArrEntity();
                        SubmitSceneryInfo sceneryInfo = new SubmitSceneryInfo();
                        sceneryInfo.setSupplier_id(entity.getSupplier_id());
                        sceneryInfo.setSell_id(entity.getSell_id());
                        sceneryInfo.setProduct_id(entity.getProduct_id());
                        sceneryInfo.setNum("" + itemInfo.getOtherBusinessLogic().getCount());
                        sceneryInfo.setDate(itemInfo.getOtherBusinessLogic().getChooseDate());
                        others.add(sceneryInfo);
                    }
                }
            } else if (itemInfo.getItemType() == 4) {
                // Only ticked insurance products are sent. They carry no date.
                for (InSureBusinessLogic insureBusinessLogic : itemInfo.getInSureBusinessLogic()) {
                    if (insureBusinessLogic.isChecked()) {
                        SubmitSceneryInfo sceneryInfo = new SubmitSceneryInfo();
                        sceneryInfo.setSupplier_id(insureBusinessLogic.getPackInsurArrEntity().getSupplier_id());
                        sceneryInfo.setSell_id(insureBusinessLogic.getPackInsurArrEntity().getSell_id());
                        sceneryInfo.setProduct_id(insureBusinessLogic.getPackInsurArrEntity().getProduct_id());
                        sceneryInfo.setNum("" + insureBusinessLogic.getCount());
                        insurances.add(sceneryInfo);
                    }
                }
            }
        }
        // Group tours (type "50") skip the server check. The lists are written as JSON strings
        // into the plan's parameters and the traveller-info screen opens at once. No hotels or
        // plane data are sent on this path.
        if ("50".equals(travelType)) {
            HashMap<String, String> params = new HashMap<>();
            params.put("scenerys", JSON.toJSONString(scenerys));
            params.put("insurances", JSON.toJSONString(insurances));
            params.put("cars", JSON.toJSONString(cars));
            params.put("others", JSON.toJSONString(others));
            // 单房差参数
            if (businessDomain.getSingleRoomCount() > 0) {
                longTourPlanInfo.getLongTourPlanPar().put("differ_status", "true");
                longTourPlanInfo.getLongTourPlanPar().put("differ_num", businessDomain.getSingleRoomCount() + "");
            } else {
                longTourPlanInfo.getLongTourPlanPar().put("differ_status", "false");
                longTourPlanInfo.getLongTourPlanPar().put("differ_num", 0 + "");
            }
            Intent intent = new Intent(getThisActivity(), LongtourFillUserInfoActivity.class);
            CPSUtils.copyIntentCps(getIntent(), intent);
            longTourPlanInfo.getLongTourPlanPar().putAll(params);
            longTourPlanInfo.setLongTourPlanMoney(sumMoney);
            // The fee list is cleared because it is rebuilt from the current selection each time
            // submit is pressed. Without this, repeated presses would duplicate the lines.
            longTourPlanInfo.getFeeLists().clear();
            // 添加单房差费用项
            if ("50".equals(travelType)) {
                // Single-room money is count × unit price, for example 1 × 500 = 500. A fee line
                // is added only when the result is above zero.
                longTourPlanInfo.setSingleRoomMoney(businessDomain.getSingleRoomCount() * longTourPlanInfo.getSingleRoomPrice());
                if (longTourPlanInfo.getSingleRoomMoney() > 0) {
                    LongTourFeeSingle singleSingle = new LongTourFeeSingle();
                    singleSingle.setName(getString(R.string.txt1127));
                    singleSingle.setPriceInfo("¥" + StringUtil.cleanMoney(longTourPlanInfo.getSingleRoomPrice() + "") + "x" + businessDomain.getSingleRoomCount());
                    longTourPlanInfo.getFeeLists().add(singleSingle);
                }
            }
            intent.putExtra("long_tour_plan_info", longTourPlanInfo);
            // Adds one fee line per selected add-on (used or ticked) and per ticked insurance
            // product, each shown as unit price × count.
            for (ItemInfo itemInfo : adapter.items) {
                if (itemInfo.getItemType() == 3) {
                    if (itemInfo.getOtherBusinessLogic().isUse() || itemInfo.getOtherBusinessLogic().isChecked()) {
                        LongTourFeeSingle feeSingle = new LongTourFeeSingle();
                        feeSingle.setName(itemInfo.getOtherBusinessLogic().getName());
                        feeSingle.setPriceInfo("¥" + StringUtil.formatMoney(itemInfo.getOtherBusinessLogic().getPrice()) + "×" + itemInfo.getOtherBusinessLogic().getCount());
                        longTourPlanInfo.getFeeLists().add(feeSingle);
                    }
                } else if (itemInfo.getItemType() == 4) {
                    for (InSureBusinessLogic businessLogic : itemInfo.getInSureBusinessLogic()) {
                        if (businessLogic.isChecked()) {
                            String info = "¥" + StringUtil.cleanMoney(businessLogic.getPackInsurArrEntity().getGoods_price()) + "×" + businessLogic.getCount();
                            LongTourFeeSingle feeSingle = new LongTourFeeSingle();
                            feeSingle.setName(businessLogic.getPackInsurArrEntity().getProduct_name());
                            feeSingle.setPriceInfo(info);
                            longTourPlanInfo.getFeeLists().add(feeSingle);
                        }
                    }
                }
            }
            DataUtils.copyValueToIntent("share_id", getIntent(), intent);
            startActivity(intent);
        } else {
            // Other travel types send the date, traveller counts, product id, user id, total and
            // all selections for a server check. The reply comes back as message 101.
            checkPlanPar = new HashMap<>();
            checkPlanPar.put("date", date);
            checkPlanPar.put("adult_num", adultNum + "");
            checkPlanPar.put("child_num", childNum + "");
            checkPlanPar.put("product_id", pid);
            checkPlanPar.put("uid", getCurrentUID());
            checkPlanPar.put("sum_money", sumMoney + "");
            // The plane info stays empty when the package has no plane data, but it is still
            // serialized into the planes parameter.
            SubmitPlaneInfo planeInfo = new SubmitPlaneInfo();
            if (tourPlanData.getPack_plane_arr() != null) {
                planeInfo.setCombo_id(tourPlanData.getPack_plane_arr().getCombo_id() + "");
                planeInfo.setGoods_price_max(tourPlanData.getPack_plane_arr().getGoods_price_max());
            }
            checkPlanPar.put("hotels", JSON.toJSONString(hotels));
            checkPlanPar.put("planes", JSON.toJSONString(planeInfo));
            checkPlanPar.put("scenerys", JSON.toJSONString(scenerys));
            checkPlanPar.put("insurances", JSON.toJSONString(insurances));
            checkPlanPar.put("cars", JSON.toJSONString(cars));
            checkPlanPar.put("others", JSON.toJSONString(others));
            apiPost(FMBConstant.API_LONG_TOUR_CHECK_PACK_FREE_BYDATE, checkPlanPar, mainHandler, 101);
        }
    }


    /**
     * Parses the server reply from message 101. A "success" status continues to goToNext. Errors
     * go to this screen's own dialog, because the default handler is turned off by returning
     * false.
     */
    private void afterCheck(Message msg) {
        new DoBusinessjob() {
            @Override
            public void doBusinessjob(String resultString, JSONObject jObject) {
                if (StringUtil.isnotblank(jObject.getString("status")) && "success".equals(jObject.getString("status"))) {
                    goToNext(resultString);
                }
            }

            @Override
            public void handle_error(JSONObject jObject) {
                String error_code = jObject.getString("error_code");
                String error_msg = jObject.getString("error_msg");
                showErrorDialog(error_code, error_msg);
            }

            @Override
            public boolean useDefaultErrorHanlder() {
                return false;
            }
        }.dojob(msg, getThisActivity());
    }

    /**
     * Shows a non-cancellable dialog with only the confirm button visible. For error code "300050"
     * confirm reopens FreeTourActivity with CLEAR_TOP and SINGLE_TOP and a reload flag. For any
     * other code it just closes the dialog.
     */
    private void showErrorDialog(final String err, String msg) {
        final AlertDialog dialog1 = new AlertDialog.Builder(getThisActivity()).create();
        // The dialog is shown before its window content is replaced with the custom layout.
        dialog1.show();
        Window window = dialog1.getWindow();
        View dialogView = View.inflate(getThisActivity(), R.layout.dialog_confirm, null);
        TextView textView = (TextView) dialogView.findViewById(R.id.tv_msg);
        textView.setGravity(Gravity.LEFT);
        textView.setText(msg);
        Button cancel = (Button) dialogView.findViewById(R.id.btn_confirm);
        cancel.setText(getString(R.string.txt161));
        ((TextView) dialogView.findViewById(R.id.textView_title)).setText(getString(R.string.txt552));
        window.setContentView(dialogView);
        Button btn_cancel = (Button) dialogView.findViewById(R.id.btn_cancel);
        Button btn_ok = (Button) dialogView.findViewById(R.id.btn_confirm);
        dialog1.setCancelable(false);
        btn_cancel.setVisibility(View.GONE);
        // This CENTER gravity replaces the LEFT gravity set earlier, so the message ends up
        // centred.
        textView.setGravity(Gravity.CENTER);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("300050".equals(err)) {
                    Intent intent = new Intent(getThisActivity(), FreeTourActivity.class);
                    intent.putExtra("aid", pid);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.putExtra("reload", "reload");
                    startActivity(intent);
                } else {
                    dialog1.dismiss();
                }
            }
        });
    }

    /**
     * Builds the plan info for the traveller-info screen from the check parameters, the server
     * reply and intent extras. The first fee line combines plane, price strategy and hotels.
     */
    private void goToNext(String result) {
        LongTourPlanInfo info = new LongTourPlanInfo();
        info.setLongTourPlanPar(checkPlanPar);
        info.setResultJson(result);
        info.setAdult_num(adultNum);
        info.setChild_num(childNum);
        info.setTravel_start_date(this.date);
        info.setTitle(getIntent().getExtras().getString("title"));
        info.setSub_title(getIntent().getExtras().getString("subTitle"));
        ArrayList<LongTourFeeSingle> feeLis = new ArrayList<>();

        info.setTravel_type(getIntent().getExtras().getString("travel_type"));
        info.setSupport_passport_info(getIntent().getExtras().getString("support_passport_info"));
        // 第一项是机票加酒店的价格
        LongTourFeeSingle feeSingle1 = new LongTourFeeSingle();
        feeSingle1.setName(getString(R.string.txt1742));

        // price1 sums every row's money and price2 only the hotel rows. For example, with plane
        // 1200, strategy 300, hotels 800 and insurance 60, the first fee line is 1200 + 300 + 800
        // = 2300 and the total is 1200 + 300 + 860 = 2360.
        float price1 = 0;
        float price2 = 0;
        for (ItemInfo itemInfo : adapter.items) {
            price1 += itemInfo.getMoney();
            if (itemInfo.getItemType() == 2) {
                price2 += itemInfo.getMoney();
            } else if (itemInfo.getItemType() == 3) {
                // In this path only add-ons with isUse get a fee line; the checkbox flag is not
                // consulted.
                if (itemInfo.getOtherBusinessLogic().isUse()) {
                    LongTourFeeSingle feeSingleTmp = new LongTourFeeSingle();
                    feeSingleTmp.setName(itemInfo.getOtherBusinessLogic().getName());
                    feeSingleTmp.setPriceInfo("¥" + StringUtil.formatMoney(itemInfo.getOtherBusinessLogic().getPrice()) + "×" + itemInfo.getOtherBusinessLogic().getCount());
                    feeLis.add(feeSingleTmp);
                }

            } else if (itemInfo.getItemType() == 4) {
                for (InSureBusinessLogic businessLogic : itemInfo.getInSureBusinessLogic()) {
                    if (businessLogic.isChecked()) {
                        LongTourFeeSingle feeSingleTmp = new LongTourFeeSingle();
                        feeSingleTmp.setName(businessLogic.getPackInsurArrEntity().getProduct_name());
                        feeSingleTmp.setPriceInfo("¥" + StringUtil.formatMoney(businessLogic.getPrice()) + "×" + businessLogic.getCount());
                        feeLis.add(feeSingleTmp);
                    }
                }
            }
        }
        float totalPrice = (airTicketPrice + tourPlanData.getFree_price_strategy()) + price1;
        float airPlane = airTicketPrice + tourPlanData.getFree_price_strategy();
        feeSingle1.setPriceInfo("¥" + StringUtil.formatMoney(airPlane + price2));
        info.setLongTourPlanMoney(totalPrice);
        // Inserted at index 0 so the combined plane and hotel line comes first.
        feeLis.add(0, feeSingle1);
        info.setFeeLists(feeLis);
        info.setProduct_id(pid);
        info.setLineTicketEntity((FreeTourData.LineTicketEntity) getIntent().getExtras().get("line_ticket"));
        info.setAge_min(getIntent().getStringExtra("age_min"));
        info.setAge_max(getIntent().getStringExtra("age_max"));
        Intent intent = new Intent(getThisActivity(), LongtourFillUserInfoActivity.class);
        intent.putExtra("long_tour_plan_info", info);
        DataUtils.copyValueToIntent("share_id", getIntent(), intent);
        CPSUtils.copyIntentCps(getIntent(), intent);
        startActivity(intent);
    }

    /**
     * Redraws a visible hotel row's room views in place, without rebinding it. It matches child
     * view i to room i, in the order onBindViewHolder added them, and relies on the row being on
     * screen, as it is when one of its own controls was tapped.
     */
    private void refreshRoomInfo(int p) {
        ItemInfo itemInfo = adapter.items.get(p);
        MainAdapter.MainViewHolder viewHolder = (MainAdapter.MainViewHolder) recyclerView.findViewHolderForAdapterPosition(p);
        for (int i = 0; i < viewHolder.rooms.getChildCount(); i++) {
            RoomBusinessLogic roomBusinessLogic = itemInfo.getHotels().getRooms().get(i);
            View view = viewHolder.rooms.getChildAt(i);
            ImageView iv = (ImageView) view.findViewById(R.id.room_img);
            TextView name = (TextView) view.findViewById(R.id.room_name);
            TextView info_desc = (TextView) view.findViewById(R.id.room_info_desc);
            TextView bed_info = (TextView) view.findViewById(R.id.bed_info);
            TextView count = (TextView) view.findViewById(R.id.room_count);
            CheckBox check = (CheckBox) view.findViewById(R.id.room_check);
            TextView dif_price = (TextView) view.findViewById(R.id.dif_price);
            TextView room_tip = (TextView) view.findViewById(R.id.room_tip);
            // 设置图片
            if (iv.getTag() != roomBusinessLogic) {
                loadImage(roomBusinessLogic.getRoomData().getRoom_data().getBanner(), iv, options);
            }
            iv.setTag(roomBusinessLogic);
            iv.setOnClickListener(roomInfoClickListener);
            name.setTag(roomBusinessLogic);
            name.setOnClickListener(roomInfoClickListener);
            info_desc.setTag(roomBusinessLogic);
            info_desc.setOnClickListener(roomInfoClickListener);
            bed_info.setTag(roomBusinessLogic);
            bed_info.setOnClickListener(roomInfoClickListener);
            count.setText(roomBusinessLogic.getRoomCount() + getString(R.string.txt1724));
            float addBedPrice = StringUtil.safeParseFloat(roomBusinessLogic.getRoomData().getRoom_data().getResize_price());
            // 是否显示加床tip
            if (isShowAddBedFeeTip(roomBusinessLogic, addBedPrice)) {
                room_tip.setVisibility(View.VISIBLE);
                room_tip.setText("需至酒店前台交加床费¥" + StringUtil.formatMoney(addBedPrice) + "/床/晚");
            } else {
                room_tip.setVisibility(View.GONE);
            }

            name.setText(roomBusinessLogic.getRoomData().getRoom_data().getRoom_name());
            check.setTag(roomBusinessLogic);
            // The selected room hides its price difference. Every other room shows its difference
            // against the selected one, as kept by the hotel logic.
            if (roomBusinessLogic.isCheck()) {
                check.setChecked(true);
                dif_price.setText("");
                dif_price.setVisibility(View.GONE);
            } else {
                check.setChecked(false);
                dif_price.setText(roomBusinessLogic.getPriceDifference());
                dif_price.setVisibility(View.VISIBLE);
            }
            check.setOnClickListener(this);
            count.setTag(roomBusinessLogic);
            count.setOnClickListener(this);
        }
        // A new selection or count changes the hotel price, so the totals are recomputed.
        updateMoney();
    }

    /**
     * Records the target and stops any fling before moving. A fling still running would fight the
     * programmatic scroll.
     */
    private void smoothMoveToPosition(int position) {
        mIndex = position;
        recyclerView.stopScroll();
        moveToPosition(position);
    }

    /**
     * A visible target is scrolled straight to the middle of the area above the 48dp bottom bar.
     * Otherwise a smooth scroll starts and move is set, and RecyclerViewListener finishes centring
     * when the row appears.
     */
    private void moveToPosition(int position) {
        int firstItem = linearLayoutManager.findFirstVisibleItemPosition();
        int lastItem = linearLayoutManager.findLastVisibleItemPosition();
        if (position >= firstItem && position <= lastItem) {
            int screenHeight = getResources().getDisplayMetrics().heightPixels;
            int height_bottom = DensityUtils.dip2px(getThisActivity(), 48);

            // For example, with a 1920px screen and 48dp = 144px at 3× density, the centre line is
            // (1920 − 144) / 2 = 888. An item whose top sits at 1500 is scrolled by 612.
            int centerHeight = (screenHeight - height_bottom) / 2;
            int[] itemLocation = new int[2];

            linearLayoutManager.findViewByPosition(curentOther.getPosition()).getLocationOnScreen(itemLocation);
            // 将目标项滚动到可视区域中间
            recyclerView.smoothScrollBy(0, itemLocation[1] - centerHeight);

            bLink();
        } else {
            move = true;
            linearLayoutManager.smoothScrollToPosition(recyclerView, null, position);
        }
    }

    /**
     * Flags the add-on as in error, then colours its date red, gives the date box a red background
     * and makes it flash. If the row is not laid out it returns early, but the flag is already
     * set, so the next bind draws the placeholder red.
     */
    private void bLink() {
        curentOther.setShowError(true);
        int position = curentOther.getPosition();
        ViewGroup oneparent = (ViewGroup) linearLayoutManager.findViewByPosition(position);
        if (oneparent == null) {
            return;
        }
        ViewGroup twoParent = (ViewGroup) oneparent.findViewById(R.id.rl_choose_date);
        TextView textView = (TextView) oneparent.findViewById(R.id.date);
        TextView target = null;
        // Row views are recycled, so the date text is changed only when its tag is still this
        // add-on.
        if (textView != null && textView.getTag() == curentOther) {
            target = textView;
            textView.setText(StringUtil.setStringColor(textView.getText().toString(), Color.RED, DensityUtils.dip2px(getThisActivity(), 12), 0, textView.getText().toString().length()));
            oneparent.getTop();
        }
        if (twoParent != null) {
            twoParent.setBackgroundResource(R.drawable.bac_radio_red);
        }
        AniUtils.startFlick(target);
    }

    /**
     * 是否显示加床费提示
     */
    private boolean isShowAddBedFeeTip(RoomBusinessLogic roomBusinessLogic, float addBedPrice) {
        // The minimum number of rooms is adults ÷ max persons, rounded up. For example, 5 adults
        // with 2 per room gives 2 remainder 1, so 3 rooms. Choosing 2 rooms then shows the tip if
        // the room's resize_bed is "3" and its add-bed price is above zero. Children are not
        // counted.
        int maxPersion = StringUtil.safeParseInt(roomBusinessLogic.getRoomData().getRoom_data().getMax_persons());
        int mindCount = adultNum / maxPersion;
        if (adultNum % maxPersion != 0) {
            mindCount++;
        }
        // 当前房间数小于最少房间数
        boolean result = roomBusinessLogic.getRoomCount() < mindCount
                && "3".equals(roomBusinessLogic.getRoomData().getRoom_data().getResize_bed())
                && addBedPrice > 0;
        if (result) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 根据加减是否可用刷新按钮，并显示当前数量
     */
    private void changeButtonStataus(boolean[] enable, int currentCount, MainAdapter.MainViewHolder viewHolder) {
        // Sets the add and subtract images from the state array, then writes the current
        // single-room count into the header's count field.
        changetButton(enable, viewHolder);
        viewHolder.edittext_count.setText("" + currentCount);
    }

    /**
     * 根据加减是否可用设置显示
     */
    private void changetButton(boolean[] enables, MainAdapter.MainViewHolder viewHolder) {
        // 是否可用减法
        if (enables[0]) {
            // A new bitmap is decoded on every refresh, enabled or disabled, for each of the two
            // buttons.
            viewHolder.imageView_sub.setImageBitmap(BitmapResizer.decodeImage(getResources(), R.drawable.icon_sub_enable, 52));
        } else {
            viewHolder.imageView_sub.setImageBitmap(BitmapResizer.decodeImage(getResources(), R.drawable.icon_sub_disable, 52));
        }
        if (enables[1]) {
            viewHolder.imageView_add.setImageBitmap(BitmapResizer.decodeImage(getResources(), R.drawable.icon_add_enable, 52));
        } else {
            viewHolder.imageView_add.setImageBitmap(BitmapResizer.decodeImage(getResources(), R.drawable.icon_add_disable, 52));
        }
    }

    /**
     * Offers room counts from the stock minimum to the maximum, inclusive. Each option shows how
     * the hotel price would change against the currently selected room's total. If the hotel has
     * no selected room, it returns before any dialog is shown.
     */
    private void popChangeRoomCount(final RoomBusinessLogic room) {
        View dialogView = View.inflate(getThisActivity(), R.layout.dialog_edit_room, null);
        TextView movieTitle = (TextView) dialogView.findViewById(R.id.textview_title);
        ListView lsv_dialog = (ListView) dialogView.findViewById(R.id.list_choose);
        movieTitle.setText("修改房间数");
        int max = room.getRoomData().getStock_select_max();
        int min = room.getRoomData().getStock_select_min();
        ArrayList<RoomCountAndDifPrice> list = new ArrayList<>();
        for (int i = min; i <= max; i++) {
            RoomCountAndDifPrice singleData = new RoomCountAndDifPrice();
            singleData.setRoomCount(i);
            RoomBusinessLogic curSelRoom = room.getHotels().getCurrentSelectRoom();
            if (curSelRoom == null) {
                return;
            }
            // 当前选中的房价总价
            float oldPrice = curSelRoom.getRoomPrice() * curSelRoom.getRoomCount();
            // 要设置的房价
            float newPrice = room.getRoomPrice() * i;
            // For example, if the selected room costs 400 × 1 = 400 and this room costs 350,
            // choosing 2 gives 700 − 400 = +300. Choosing 1 gives −50 and is labelled with "-¥". A
            // zero difference is relabelled "+ ¥0".
            float dif = newPrice - oldPrice;
            String difStr = "";
            if (dif > 0) {
                difStr = "+¥" + StringUtil.formatMoney(dif);
            } else {
                difStr = "-¥" + StringUtil.formatMoney(-dif);
            }
            singleData.setPrice(difStr);
            if (dif == 0) {
                singleData.setPrice("+ ¥0");
            }
            // The option matching the room's current count is highlighted in the list.
            if (i == room.getRoomCount()) {
                singleData.setSelect(true);
            }
            list.add(singleData);
        }
        DialogAdapter adapter = new DialogAdapter();
        adapter.sources = list;
        lsv_dialog.setAdapter(adapter);
        lsv_dialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // adapter here is the local DialogAdapter. Choosing an option sets the count,
                // recalculates every room's difference for this hotel, redraws the row and closes
                // the dialog.
                RoomCountAndDifPrice itemInfo = adapter.sources.get(position);
                room.setRoomCount(itemInfo.getRoomCount());
                room.getHotels().calDifPrice();
                refreshRoomInfo(room.getPosition());
                if (changeRoomCountDialog != null) {
                    changeRoomCountDialog.dismiss();
                }
            }
        });
        // A new dialog is created on each call. The field keeps the latest one so the item click
        // can dismiss it. The window is full width with a transparent background.
        changeRoomCountDialog = new Dialog(this);
        changeRoomCountDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        changeRoomCountDialog.show();
        changeRoomCountDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        changeRoomCountDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        changeRoomCountDialog.getWindow().setContentView(dialogView);
    }

    /**
     * Lists the add-on's dates. Picking one stores it, marks a date as selected, rebinds the row
     * and closes the dialog. The activity's adapter is reached through ChooseTripPlanActivity.this
     * because the local ChooseDateAdapter has the same name.
     */
    private void popChooseDateDialog(final OtherBusinessLogic otherBusinessLogic) {
        View dialogView = View.inflate(getThisActivity(), R.layout.dialog_edit_room, null);
        TextView movieTitle = (TextView) dialogView.findViewById(R.id.textview_title);
        ListView lsv_dialog = (ListView) dialogView.findViewById(R.id.list_choose);
        movieTitle.setText(getString(R.string.txt1743));
        ChooseDateAdapter adapter = new ChooseDateAdapter();
        adapter.dates = otherBusinessLogic.getDates();
        lsv_dialog.setAdapter(adapter);
        lsv_dialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String date = adapter.dates.get(position);
                otherBusinessLogic.setChooseDate(date);
                otherBusinessLogic.setSelectDate(true);
                ChooseTripPlanActivity.this.adapter.notifyItemChanged(otherBusinessLogic.getPosition());
                if (chooseDateDialog != null) {
                    chooseDateDialog.dismiss();
                }
            }
        });
        chooseDateDialog = new Dialog(this);
        chooseDateDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        chooseDateDialog.show();
        chooseDateDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        chooseDateDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        chooseDateDialog.getWindow().setContentView(dialogView);
    }

    /**
     * Opening shows the panel at once with an enter animation, rotates the arrow and rebuilds the
     * price lines. Closing hides the panel only when the exit animation ends, so the animation
     * stays visible.
     */
    private void toggleDetail() {
        if (rlShowHotelDetailInfo.getVisibility() == View.GONE) {
            rlShowHotelDetailInfo.setVisibility(View.VISIBLE);
            ivArrow.startAnimation(AnimationUtils.loadAnimation(getThisActivity(), R.anim.arrow_rotate1));
            Animation animation_center_show = AnimationUtils.loadAnimation(getThisActivity(), R.anim.dialog_enter);
            llContent.startAnimation(animation_center_show);
            updatePriceDetail();
        } else {
            Animation animation_center_show = AnimationUtils.loadAnimation(getThisActivity(), R.anim.dialog_exit);
            animation_center_show.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    rlShowHotelDetailInfo.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            llContent.startAnimation(animation_center_show);
            ivArrow.startAnimation(AnimationUtils.loadAnimation(getThisActivity(), R.anim.arrow_rotate2));
        }
    }

    /**
     * Fills the room detail dialog from the room's data and starts its image carousel. Bed policy,
     * wifi and smoke codes "1" to "3" each pick a label, and unknown smoke codes fall back to a
     * default text.
     */
    private void showDialog(RoomBusinessLogic roomBusinessLogic, String action) {
        roomInfoDialog = new AlertDialog.Builder(this).create();
        roomInfoDialog.setCanceledOnTouchOutside(true);
        roomInfoDialog.show();
        dialogView = View.inflate(getThisActivity(), R.layout.dialog_room_info_trip_plan, null);
        final DialogViewHolder viewHolder = new DialogViewHolder();
        viewHolder.root = dialogView.findViewById(R.id.rl_dialog);
        viewHolder.tv_title = dialogView.findViewById(R.id.tv_title);
        viewHolder.tv_price = dialogView.findViewById(R.id.tv_price);
        viewHolder.rv_floor_number = dialogView.findViewById(R.id.tv_floor_number);
        viewHolder.tv_build_area = dialogView.findViewById(R.id.tv_build_area);
        viewHolder.tv_add_bed = dialogView.findViewById(R.id.tv_add_bed);
        viewHolder.tv_network_desc = dialogView.findViewById(R.id.tv_network_desc);
        viewHolder.tv_smoke_type = dialogView.findViewById(R.id.tv_smoke_type);
        viewHolder.btn_buy = dialogView.findViewById(R.id.btn_buy);
        viewHolder.tv_bed_type = dialogView.findViewById(R.id.tv_bed_type);
        final RollViewPager rvp_dialog = dialogView.findViewById(R.id.rvp_dialog);
        final LinearLayout ll_dots_dialog = dialogView.findViewById(R.id.ll_dots_dialog);
        Window window = roomInfoDialog.getWindow();
        window.setContentView(dialogView);
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置 window 背景为透明
        window.setBackgroundDrawableResource(R.color.transparent);
        UIHelper.configPicHeight(getThisActivity(), rvp_dialog, 190);
        FreeTourPlanData.PackHotelArrEntity.RoomsEntity.RoomDataEntity entity = roomBusinessLogic.getRoomData().getRoom_data();
        String room_resize_price = entity.getResize_price();
        String ss = entity.getResize_bed();
        String text = "";
        if ("1".equals(ss)) {
            text = getString(R.string.txt1137);
        } else if ("2".equals(ss)) {
            text = getString(R.string.txt1733);
        } else if ("3".equals(ss)) {
            String price = StringUtil.cleanMoney(room_resize_price);
            // Paid extra beds show the cleaned price and the bed size as length by width in
            // metres.
            text = "收费加床," + "￥" + price + "," + entity.getResize_bed_length() + "m * " + entity.getResize_bed_width() + "m";
        }
        viewHolder.tv_add_bed.setText(text);
        viewHolder.tv_build_area.setText(entity.getBuilding_area() + "㎡");
        String intText = "";
        if ("1".equals(entity.getWifi_state())) {
            intText = "不支持";
        } else if ("2".equals(entity.getWifi_state())) {
            intText = getString(R.string.txt1152);
        } else if ("3".equals(entity.getWifi_state())) {
            intText = getString(R.string.txt1740);
        }
        viewHolder.tv_network_desc.setText(intText);
        String smokeState = "";
        if ("1".equals(entity.getSmoke_state())) {
            smokeState = getString(R.string.txt1736);
        } else if ("2".equals(entity.getSmoke_state())) {
            smokeState = getString(R.string.txt1737);
        } else if ("3".equals(entity.getSmoke_state())) {
            smokeState = getString(R.string.txt1738);
        } else {
            smokeState = getString(R.string.txt1151);
        }
        ((TextView) dialogView.findViewById(R.id.tv_people_number)).setText(entity.getMax_persons() + getString(R.string.txt1092));
        viewHolder.tv_smoke_type.setText(smokeState);
        viewHolder.rv_floor_number.setText(entity.getFloor() + getString(R.string.txt1741));
        List<FreeTourPlanData.PackHotelArrEntity.RoomsEntity.RoomDataEntity.BedTypesEntity> bedTypes = entity.getBed_types();
        String bedNameTemplet = "";
        String bedName = "";
        // Bed types are joined as type/length/width, with "/" between entries. For example, types
        // A (2 × 1.8) and B (2 × 1.2) give "A/2m * 1.8m/B/2m * 1.2m".
        for (int i = 0; i < bedTypes.size(); i++) {
            FreeTourPlanData.PackHotelArrEntity.RoomsEntity.RoomDataEntity.BedTypesEntity bedTypesEntity = bedTypes.get(i);
            bedNameTemplet = bedTypesEntity.getType() + "/" + bedTypesEntity.getLength() + "m * " + bedTypesEntity.getWidth() + "m";
            bedTypesEntity.getType();
            if (i != bedTypes.size() - 1) {
                bedNameTemplet = bedNameTemplet + "/";
            }
            bedName = bedName + bedNameTemplet;
        }
        viewHolder.tv_bed_type.setText(bedName);
        viewHolder.tv_title.setText(entity.getRoom_name());
        TextView infoDesc = ((TextView) dialogView.findViewById(R.id.tv_info_desc));
        infoDesc.setText(entity.getNote());

        // Tapping the dialog root or the close icon stops the carousel before dismissing, so it
        // does not keep cycling after the dialog is gone.
        viewHolder.root.setMonClickLitener(new MyRelativeLayout.MonClickListener() {
            @Override
            public void OnMclickListener() {
                if (rvp_dialog != null) {
                    rvp_dialog.stop();
                }
                if (roomInfoDialog != null) {
                    roomInfoDialog.dismiss();
                }
            }
        });
        ((ImageView) dialogView.findViewById(R.id.iv_close)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rvp_dialog != null) {
                    rvp_dialog.stop();
                }
                if (roomInfoDialog != null) {
                    roomInfoDialog.dismiss();
                }
            }
        });

        // 对轮播图处理
        final List<String> images_url = new ArrayList<>();
        images_url.addAll(entity.getImages_url());
        if (images_url.size() == 0) {
            images_url.add("");
        }
        // At most 5 pages and dots are used. For example, 7 images give 5. The first dot starts
        // focused, and the dot bar is hidden when there is only one page.
        int length = Math.min(5, images_url.size());
        final List<View> dots = new ArrayList<View>();
        final List<String> stringUrls = new ArrayList<String>();
        ll_dots_dialog.removeAllViews();
        rvp_dialog.setDisplayImageOptions(null);
        for (int i = 0; i < length; i++) {
            String url = images_url.get(i);
            View v = new ImageView(getThisActivity());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(16, 16);
            params.rightMargin = MetricsUtil.dip2px(getThisActivity(), 5f);
            v.setLayoutParams(params);
            if (i == 0) {
                v.setBackgroundResource(R.drawable.dot_focused);
            } else {
                v.setBackgroundResource(R.drawable.dot_normal);
            }
            dots.add(v);
            stringUrls.add(url);
            ll_dots_dialog.addView(v);
        }
        if (dots.size() <= 1) {
            ll_dots_dialog.setVisibility(View.GONE);
        }
        rvp_dialog.init(getThisActivity(), dots, null);
        rvp_dialog.setImageUrlLists(stringUrls);
        rvp_dialog.start();
        rvp_dialog.setFocusable(true);
        rvp_dialog.setFocusableInTouchMode(true);
        rvp_dialog.requestFocus();

    }

    /**
     * The grand total is every row's money, plus (for type "50") single rooms × unit price and the
     * base fare, plus plane price and price strategy. The hotel line shows hotels plus plane price
     * only. For example, hotels 800, car 200, insurance 60, plane 1200 and strategy 300 give a
     * total of 2560 and a hotel line of 2000.
     */
    private void updateMoney() {
        float sumMoney1 = 0;
        float sumMoney2 = 0;
        for (ItemInfo itemInfo : adapter.items) {
            sumMoney1 += itemInfo.getMoney();
            if (itemInfo.getItemType() == 2) {
                sumMoney2 += itemInfo.getMoney();
            }
        }
        // 加上单房差和基础价
        if ("50".equals(travelType)) {
            sumMoney1 +=(businessDomain.getSingleRoomCount() * longTourPlanInfo.getSingleRoomPrice());
            sumMoney1 += longTourPlanInfo.getBaseMoney();

        }

        sumMoney1 += (airTicketPrice + tourPlanData.getFree_price_strategy());

        String rmb = "¥";
        String price1 = rmb + StringUtil.formatMoney(sumMoney1);
        // The currency sign is drawn at 11dp and the digits at 18dp, both in the accent colour.
        SpannableStringBuilder builderPrice1 = StringUtil.
                setStringColor(StringUtil.
                                setStringColor(price1, getResources().getColor(R.color.c_ff6600),
                                        DensityUtils.dip2px(getThisActivity(), 11f), 0, 1), getResources().getColor(R.color.c_ff6600),
                        DensityUtils.dip2px(getThisActivity(), 18f), 1, price1.length());
        textviewSummoney.setText(builderPrice1);
        sumMoney2 += airTicketPrice;
        // Stored so check can submit the same total that is shown.
        sumMoney = sumMoney1;
        String price2 = rmb + StringUtil.formatMoney(sumMoney2);
        SpannableStringBuilder builderPrice2 = StringUtil.
                setStringColor(StringUtil.
                                setStringColor(price2, getResources().getColor(R.color.c_ff6600),
                                        DensityUtils.dip2px(getThisActivity(), 12f), 0, 1), getResources().getColor(R.color.c_ff6600),
                        DensityUtils.dip2px(getThisActivity(), 13f), 1, price2.length());
        hotel_price.setText(builderPrice2);
    }

    /**
     * Rebuilds the price detail panel's lines. For type "50" these are adult, child (if any) and
     * single room. Then come used or ticked add-ons and ticked insurance. It does nothing when
     * there are no rows.
     */
    private void updatePriceDetail() {
        ArrayList<ItemInfo> itemInfos = adapter.items;
        if (itemInfos == null || itemInfos.size() < 1) {
            return;
        }
        price_detail.removeAllViews();
        float hotelMoney = 0;
        if ("50".equals(travelType)) {
            View item = View.inflate(getThisActivity(), R.layout.trip_plan_price_detaile, null);
            TextView textView1 = (TextView) item.findViewById(R.id.title);
            TextView textView2 = (TextView) item.findViewById(R.id.price);
            textView1.setText(getString(R.string.txt1092));
            textView2.setText(adultPriceStr);
            price_detail.addView(item);
            if (childPriceStr != null) {
                View item11 = View.inflate(getThisActivity(), R.layout.trip_plan_price_detaile, null);
                textView1 = (TextView) item11.findViewById(R.id.title);
                textView2 = (TextView) item11.findViewById(R.id.price);
                textView1.setText(getString(R.string.txt1119));
                textView2.setText(childPriceStr);
                price_detail.addView(item11);
            }
            // 单房差
            if (longTourPlanInfo.getAdult_num() % 2 != 0 && businessDomain.getSingleRoomCount() * longTourPlanInfo.getSingleRoomPrice() > 0) {
                View item11 = View.inflate(getThisActivity(), R.layout.trip_plan_price_detaile, null);
                textView1 = (TextView) item11.findViewById(R.id.title);
                textView2 = (TextView) item11.findViewById(R.id.price);
                textView1.setText(getString(R.string.txt1127));
                textView2.setText("¥" + StringUtil.cleanMoney(longTourPlanInfo.getSingleRoomPrice() + "") + "x" + businessDomain.getSingleRoomCount());
                price_detail.addView(item11);
            }

        }
        for (ItemInfo itemInfo : adapter.items) {
            if (itemInfo.getItemType() == 2) {
                hotelMoney += itemInfo.getMoney();
            } else if (itemInfo.getItemType() == 3) {
                if (itemInfo.getOtherBusinessLogic().isUse() || itemInfo.getOtherBusinessLogic().isChecked()) {
                    View item = View.inflate(getThisActivity(), R.layout.trip_plan_price_detaile, null);
                    TextView textView1 = (TextView) item.findViewById(R.id.title);
                    TextView textView2 = (TextView) item.findViewById(R.id.price);
                    textView1.setText(itemInfo.getOtherBusinessLogic().getName());

                    String info = "¥" + StringUtil.formatMoney(itemInfo.getOtherBusinessLogic().getPrice()) + "×" + itemInfo.getOtherBusinessLogic().getCount();
                    textView2.setText(StringUtil.setStringColor(StringUtil.
                                    setStringColor(info, getResources().getColor(R.color.c_ff6600),
                                            DensityUtils.dip2px(getThisActivity(), 12f), 0, 1), getResources().getColor(R.color.c_ff6600),
                            DensityUtils.dip2px(getThisActivity(), 13f), 1, info.length()));
                    price_detail.addView(item);
                }

            } else if (itemInfo.getItemType() == 4) {
                for (InSureBusinessLogic businessLogic : itemInfo.getInSureBusinessLogic()) {
                    if (businessLogic.isChecked()) {
                        View item = View.inflate(getThisActivity(), R.layout.trip_plan_price_detaile, null);
                        TextView textView1 = (TextView) item.findViewById(R.id.title);
                        TextView textView2 = (TextView) item.findViewById(R.id.price);
                        textView1.setText(businessLogic.getPackInsurArrEntity().getProduct_name());
                        String info = "¥" + StringUtil.cleanMoney(businessLogic.getPackInsurArrEntity().getGoods_price()) + "×" + businessLogic.getCount();
                        textView2.setText(StringUtil.setStringColor(StringUtil.
                                        setStringColor(info, getResources().getColor(R.color.c_ff6600),
                                                DensityUtils.dip2px(getThisActivity(), 12f), 0, 1), getResources().getColor(R.color.c_ff6600),
                                DensityUtils.dip2px(getThisActivity(), 13f), 1, info.length()));
                        price_detail.addView(item);
                    }
                }
            }
        }
        // While the panel is open, the hotel line shows hotels + plane + price strategy.
        // updateMoney writes hotels + plane to the same view.
        float price1 = hotelMoney + (airTicketPrice + tourPlanData.getFree_price_strategy());
        String info = "¥" + StringUtil.formatMoney(price1);
        SpannableStringBuilder value = StringUtil.
                setStringColor(StringUtil.
                                setStringColor(info, getResources().getColor(R.color.c_ff6600),
                                        DensityUtils.dip2px(getThisActivity(), 13f), 0, 1), getResources().getColor(R.color.c_ff6600),
                        DensityUtils.dip2px(getThisActivity(), 13f), 1, info.length());
        hotel_price.setText(value);
    }

    /**
     * Messages are ignored once the activity has been collected. 101 passes the server reply to
     * afterCheck. 108 hides the loader and binds the list.
     */
    class MainHandler extends Handler {
        WeakReference<ChooseTripPlanActivity> instance;

        public MainHandler(ChooseTripPlanActivity activity) {
            instance = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            ChooseTripPlanActivity activity = instance.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                case 101:
                    activity.afterCheck(msg);
                    break;
                case 108:
                    getLoadingView().setVisibility(View.GONE);
                    activity.initData();
                    break;
            }
        }
    }

    /**
     * Rows of the room-count dialog. A new view is inflated for each position without reusing
     * convertView. The selected count is drawn in the accent colour at 15dp and the others in grey
     * at 13dp.
     */
    public class DialogAdapter extends BaseAdapter {
        public ArrayList<RoomCountAndDifPrice> sources;

        @Override
        public int getCount() {
            return sources.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View itemView = View.inflate(getThisActivity(), R.layout.item_dialog_room, null);
            TextView tv_count = (TextView) itemView.findViewById(R.id.room_count);
            TextView tv_dif_price = (TextView) itemView.findViewById(R.id.dif_price);

            String count = sources.get(position).getRoomCount() + getString(R.string.txt1724);
            SpannableStringBuilder countStr = null;
            SpannableStringBuilder difStr = null;
            if (sources.get(position).isSelect()) {
                countStr = StringUtil.setStringColor(count,
                        getResources().getColor(R.color.c_ff6600),
                        DensityUtils.dip2px(parent.getContext(), 15f), 0, count.length());
                difStr = StringUtil.setStringColor(sources.get(position).getPrice(),
                        getResources().getColor(R.color.c_ff6600),
                        DensityUtils.dip2px(parent.getContext(), 15f), 0, sources.get(position).getPrice().length());
            } else {
                countStr = StringUtil.setStringColor(count,
                        getResources().getColor(R.color.c_666666),
                        DensityUtils.dip2px(parent.getContext(), 13f), 0, count.length());
                difStr = StringUtil.setStringColor(sources.get(position).getPrice(),
                        getResources().getColor(R.color.c_666666),
                        DensityUtils.dip2px(parent.getContext(), 13f), 0, sources.get(position).getPrice().length());
            }

            tv_count.setText(countStr);
            tv_dif_price.setText(difStr);
            return itemView;
        }
    }

    /**
     * Rows of the date dialog. The item layout's root view is itself the TextView that shows the
     * date.
     */
    public class ChooseDateAdapter extends BaseAdapter {
        public ArrayList<String> dates;

        @Override
        public int getCount() {
            return dates.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View itemView = View.inflate(getThisActivity(), R.layout.item_dialog_choose, null);
            TextView title = (TextView) itemView;
            title.setText(dates.get(position));
            return title;
        }
    }

    /**
     * Holds the room detail dialog's views so showDialog can fill them after inflating the layout.
     */
    static class DialogViewHolder {
        public MyRelativeLayout root;
        public TextView tv_title;
        public TextView tv_price;
        public TextView rv_floor_number;
        public TextView tv_build_area;
        public TextView tv_add_bed;
        public TextView tv_network_desc;
        public TextView tv_smoke_type;
        public Button btn_buy;
        public TextView tv_bed_type;
    }

    /**
     * One list row. itemType decides which fields apply: 2 uses hotels, 3 uses otherBusinessLogic,
     * 4 uses the insurance list, 5 uses modelTitle and modelType. Types 1 and 8 are headers with
     * no own data.
     */
    public static class ItemInfo {
        private int itemType;
        private HotelsBusinessLogic hotels;
        /**
         * Hotel rows show the divider by default. processData turns it off only for the last
         * hotel.
         */
        private boolean isShowSplit = true;
        private boolean showWhiteSplit;
        ArrayList<Object> inSures = new ArrayList<>();
        private ArrayList<InSureBusinessLogic> inSureBusinessLogic = new ArrayList<>();
        private OtherBusinessLogic otherBusinessLogic;

        public OtherBusinessLogic getOtherBusinessLogic() {
            return otherBusinessLogic;
        }

        public void setOtherBusinessLogic(OtherBusinessLogic otherBusinessLogic) {
            this.otherBusinessLogic = otherBusinessLogic;
        }

        public boolean isShowSplit() {
            return isShowSplit;
        }

        public void setShowSplit(boolean showSplit) {
            isShowSplit = showSplit;
        }

        public boolean isShowWhiteSplit() {
            return showWhiteSplit;
        }

        public void setShowWhiteSplit(boolean showWhiteSplit) {
            this.showWhiteSplit = showWhiteSplit;

        }

        public int getItemType() {
            return itemType;
        }

        public void setItemType(int itemType) {
            this.itemType = itemType;
        }

        public HotelsBusinessLogic getHotels() {
            return hotels;
        }

        public void setHotels(HotelsBusinessLogic hotels) {
            this.hotels = hotels;
        }

        public ArrayList<InSureBusinessLogic> getInSureBusinessLogic() {
            return inSureBusinessLogic;
        }

        public void setInSureBusinessLogic(ArrayList<InSureBusinessLogic> inSureBusinessLogic) {
            this.inSureBusinessLogic = inSureBusinessLogic;
        }

        /**
         * Header and section rows count as zero. Hotels contribute the selected room's total,
         * add-ons their own total, and the insurance group the sum over ticked products only.
         */
        public float getMoney() {
            if (itemType == 2) {
                return getHotels().getCurrentSelectRoom().getTotalPrice();
            } else if (itemType == 3) {
                return getOtherBusinessLogic().getTotalPrice();
            } else if (itemType == 4) {
                float insureTotal = 0;
                for (InSureBusinessLogic insure : inSureBusinessLogic) {
                    if (insure.isChecked()) {
                        insureTotal += insure.getTotalPrice();
                    }
                }
                return insureTotal;
            }
            return 0;
        }

        /**
         * Used only by type 5 section rows. modelType 1, 2 and 3 match the scenic, car and other
         * groups built in processData, and choose the icon.
         */
        private String modelTitle;
        private int modelType;

        public String getModelTitle() {
            return modelTitle;
        }

        public void setModelTitle(String modelTitle) {
            this.modelTitle = modelTitle;
        }

        public int getModelType() {
            return modelType;
        }

        public void setModelType(int modelType) {
            this.modelType = modelType;
        }

    }

    /**
     * One option in the room-count dialog: a count, its price difference label, and whether it is
     * the current count.
     */
    public class RoomCountAndDifPrice {
        boolean isSelect;
        int roomCount;
        String price;

        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }

        public int getRoomCount() {
            return roomCount;
        }

        public void setRoomCount(int roomCount) {
            this.roomCount = roomCount;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }
    }

    /**
     * The view type is the row's itemType, so each type gets its own layout and holder fields. A
     * type outside 1, 2, 3, 4, 5 and 8 gets no holder.
     */
    class MainAdapter extends RecyclerView.Adapter<MainAdapter.MainViewHolder> {
        public ArrayList<ItemInfo> items = new ArrayList<>();

        @Override
        public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater li = LayoutInflater.from(parent.getContext());
            MainViewHolder holder = null;
            if (viewType == 1) {
                View headerView = li.inflate(R.layout.item_trip_plan_header, parent, false);
                holder = new MainViewHolder(headerView, 1);
            } else if (viewType == 2) {
                View roomView = li.inflate(R.layout.item_trip_plan_normal, parent, false);
                holder = new MainViewHolder(roomView, 2);
            } else if (viewType == 4) {
                View insureView = li.inflate(R.layout.item_trip_plan_insure, parent, false);
                holder = new MainViewHolder(insureView, 4);
            } else if (viewType == 5) {
                View insureView = li.inflate(R.layout.item_trip_plan_other_1, parent, false);
                holder = new MainViewHolder(insureView, 5);
            } else if (viewType == 3) {
                View insureView = li.inflate(R.layout.item_other, parent, false);
                holder = new MainViewHolder(insureView, 3);
            } else if (viewType == 8) {
                View headerView = li.inflate(R.layout.item_trip_plan_group_header, parent, false);
                holder = new MainViewHolder(headerView, 8);
            }

            return holder;
        }

        @Override
        public void onBindViewHolder(MainViewHolder holder, int position) {
            ItemInfo itemInfo = items.get(position);
            // Hotel rows rebuild all of their room views on every bind. The room list and the
            // child views therefore stay in the same order, which refreshRoomInfo relies on.
            if (holder.itemViewType == 2) {
                FreeTourPlanData.PackHotelArrEntity entities = itemInfo.getHotels().getPackHotelArrEntity();
                holder.hotel_title.setText(entities.getHotel_data().getHotel_name());
                if (itemInfo.isShowSplit() == false) {
                    holder.split.setVisibility(View.GONE);
                } else {
                    holder.split.setVisibility(View.VISIBLE);
                }
                if (itemInfo.isShowWhiteSplit()) {
                    holder.splitWhite.setVisibility(View.VISIBLE);
                } else {
                    holder.splitWhite.setVisibility(View.GONE);
                }
                // The check-in and check-out line is coloured by character ranges. With a
                // 10-character start date, characters 0–10 are dark, 10–13 (the 3-character
                // check-in suffix) grey, the next end-date characters dark, and the rest grey.
                String date1 = entities.getHotel_start_date() + "入住，";
                String date2 = entities.getHotel_end_date() + getString(R.string.txt1134);
                String nights = "(共" + StringUtil.daysBetween(date1, date2) + "晚)";
                String date1Anddate2 = date1 + date2 + nights;
                SpannableStringBuilder builder = StringUtil.setStringColor(StringUtil.
                                setStringColor(StringUtil.
                                                setStringColor(StringUtil.setStringColor(date1Anddate2,
                                                        getResources().getColor(R.color.c_333333),
                                                        DensityUtils.dip2px(getThisActivity(), 12f), 0, entities.getHotel_start_date().length()), getResources().getColor(R.color.c_999999),
                                                DensityUtils.dip2px(getThisActivity(), 12f), entities.getHotel_start_date().length(), entities.getHotel_start_date().length() + 3),
                                        getResources().getColor(R.color.c_333333),
                                        DensityUtils.dip2px(getThisActivity(), 12f), entities.getHotel_start_date().length() + 3, entities.getHotel_start_date().length() + 3 + entities.getHotel_end_date().length()),
                        getResources().getColor(R.color.c_999999),
                        DensityUtils.dip2px(getThisActivity(), 12f), entities.getHotel_start_date().length() + 3 + entities.getHotel_end_date().length(), date1Anddate2.length());
                holder.date_info.setText(builder);
                // Old room views are removed because the loop below adds a fresh view for every
                // room.
                holder.rooms.removeAllViews();
                for (int i = 0; i < itemInfo.getHotels().getRooms().size(); i++) {
                    // 构建出roomView
                    RoomBusinessLogic roomBusinessLogic = itemInfo.getHotels().getRooms().get(i);
                    // Each room remembers its row position so its click handlers can redraw the
                    // right row.
                    roomBusinessLogic.setPosition(position);
                    FreeTourPlanData.PackHotelArrEntity.RoomsEntity.RoomDataEntity roomData = roomBusinessLogic.getRoomData().getRoom_data();
                    View v = LayoutInflater.from(getApplicationContext()).inflate(R.layout.item_trip_plan_room_info, null);
                    ImageView iv = (ImageView) v.findViewById(R.id.room_img);
                    TextView name = (TextView) v.findViewById(R.id.room_name);
                    // 房间描述：面积/住客/加床
                    TextView info_desc = (TextView) v.findViewById(R.id.room_info_desc);
                    TextView bed_info = (TextView) v.findViewById(R.id.bed_info);
                    TextView count = (TextView) v.findViewById(R.id.room_count);
                    CheckBox check = (CheckBox) v.findViewById(R.id.room_check);
                    TextView dif_price = (TextView) v.findViewById(R.id.dif_price);
                    TextView room_tip = (TextView) v.findViewById(R.id.room_tip);
                    // 设置图片
                    if (iv.getTag() != roomBusinessLogic) {
                        loadImage(roomData.getHead_pic_url(), iv, options);
                    }
                    iv.setTag(roomBusinessLogic);
                    iv.setOnClickListener(roomInfoClickListener);
                    name.setTag(roomBusinessLogic);
                    name.setOnClickListener(roomInfoClickListener);
                    info_desc.setTag(roomBusinessLogic);
                    info_desc.setOnClickListener(roomInfoClickListener);
                    bed_info.setTag(roomBusinessLogic);
                    bed_info.setOnClickListener(roomInfoClickListener);
                    count.setText(roomBusinessLogic.getRoomCount() + getString(R.string.txt1724));
                    float addBedPrice = StringUtil.safeParseFloat(roomBusinessLogic.getRoomData().getRoom_data().getResize_price());
                    // 是否显示加床tip
                    if (isShowAddBedFeeTip(roomBusinessLogic, addBedPrice)) {
                        room_tip.setVisibility(View.VISIBLE);
                        room_tip.setText("需至酒店前台交加床费¥" + StringUtil.formatMoney(addBedPrice) + "/床/晚");
                    } else {
                        room_tip.setVisibility(View.GONE);
                    }

                    // A room with a single count option loses the count drawable and gets no click
                    // listener, so its count cannot be changed.
                    if (roomBusinessLogic.getRoomData().onlyHave1RoomOption()) {
                        count.setCompoundDrawables(null, null, null, null);
                    } else {
                        count.setTag(roomBusinessLogic);
                        //修改房间数
                        count.setOnClickListener(ChooseTripPlanActivity.this);
                    }
                    // The description joins area in m², maximum guests and, for bed policy codes
                    // "1" to "3", an extra-bed label, separated by "/".
                    String info1 = roomBusinessLogic.getRoomData().getRoom_data().getBuilding_area() + "m²";
                    String info2 = info1 + "/" + getString(R.string.txt1734)
                            + roomBusinessLogic.getRoomData().getRoom_data().getMax_persons()
                            + getString(R.string.txt1729);
                    String type = roomBusinessLogic.getRoomData().getRoom_data().getResize_bed();
                    roomBusinessLogic.getRoomData().getRoom_data().getResize_price();
                    if ("1".equals(type)) {
                        info2 = info2 + "/" + getString(R.string.txt1137);
                    } else if ("2".equals(type)) {
                        info2 = info2 + "/" + getString(R.string.txt1733);
                    } else if ("3".equals(type)) {
                        info2 = info2 + "/" + getString(R.string.txt1735);
                    }
                    info_desc.setText(info2);
                    //房型名称
                    name.setText(roomData.getRoom_name());
                    List<FreeTourPlanData.PackHotelArrEntity.RoomsEntity.RoomDataEntity.BedTypesEntity> bedTypes = roomBusinessLogic.getRoomData().getRoom_data().getBed_types();
                    String bedNameTemplet = "";
                    String bedName = "";
                    for (int j = 0; j < bedTypes.size(); j++) {
                        FreeTourPlanData.PackHotelArrEntity.RoomsEntity.RoomDataEntity.BedTypesEntity bedType = bedTypes.get(j);
                        // Same joining rule as in the detail dialog, but written with "m×" between
                        // the sizes.
                        bedNameTemplet = bedType.getType() + "/" + bedType.getLength() + "m×" + bedType.getWidth() + "m";
                        if (j != bedTypes.size() - 1) {
                            bedNameTemplet = bedNameTemplet + "/";
                        }
                        bedName = bedName + bedNameTemplet;
                    }
                    bed_info.setText(bedName);
                    holder.rooms.addView(v);
                    check.setTag(roomBusinessLogic);
                    if (roomBusinessLogic.isCheck()) {
                        check.setChecked(true);
                        dif_price.setText("");
                        dif_price.setVisibility(View.GONE);
                    } else {
                        check.setChecked(false);
                        dif_price.setText(roomBusinessLogic.getPriceDifference());
                        dif_price.setVisibility(View.VISIBLE);
                    }
                    check.setOnClickListener(ChooseTripPlanActivity.this);
                }
            } else if (holder.itemViewType == 4) {
                // The insurance views are rebuilt on each bind. Each product stores the row
                // position for the checkbox handler, and the checkbox image follows its checked
                // flag.
                holder.ll_insures.removeAllViews();
                for (InSureBusinessLogic logic : itemInfo.getInSureBusinessLogic()) {
                    View view = View.inflate(getApplicationContext(), R.layout.item_insure, null);
                    TextView insure_name = (TextView) view.findViewById(R.id.insure_name);
                    TextView insure_count = (TextView) view.findViewById(R.id.insure_count);
                    TextView price = (TextView) view.findViewById(R.id.price);
                    ImageView iv_check = (ImageView) view.findViewById(R.id.iv_check);
                    logic.setPosition(position);
                    iv_check.setTag(logic);
                    insure_name.setText(logic.getPackInsurArrEntity().getProduct_name());
                    insure_count.setText("×" + logic.getCount());
                    String tempPrice = StringUtil.cleanMoney(logic.getPackInsurArrEntity().getGoods_price());
                    String yuan = "¥";
                    String info = "/人";
                    // Sign and price are drawn in the accent colour at 11dp, and the per-person
                    // suffix in grey at 13dp.
                    price.setText(StringUtil.setStringColor(
                            StringUtil.setStringColor(yuan + tempPrice + info, getResources().getColor(R.color.c_ff6600),
                                    DensityUtils.dip2px(getThisActivity(), 11f), 0, (yuan + tempPrice).length()),
                            getResources().getColor(R.color.c_999999),
                            DensityUtils.dip2px(getThisActivity(), 13f),
                            (yuan + tempPrice).length(), (yuan + tempPrice + info).length()));

                    holder.ll_insures.addView(view);
                    iv_check.setOnClickListener(ChooseTripPlanActivity.this);
                    if (logic.isChecked()) {
                        iv_check.setImageResource(R.drawable.returnmoney_checked);
                    } else {
                        iv_check.setImageResource(R.drawable.returnmoney_unchecked);
                    }
                }
            } else if (holder.itemViewType == 3) {
                final OtherBusinessLogic otherBusinessLogic = itemInfo.getOtherBusinessLogic();
                holder.otherName.setText(otherBusinessLogic.getName());
                String info = StringUtil.formatMoney(otherBusinessLogic.getPrice());
                // The "¥" sign is in the accent colour and the unit suffix in grey. The grey range
                // starts after the sign and formatted price.
                SpannableStringBuilder builder = StringUtil.setStringColor(
                        StringUtil.setStringColor("¥" + info + otherBusinessLogic.getUnit(),
                                getResources().getColor(R.color.c_ff6600),
                                DensityUtils.dip2px(getThisActivity(), 11f), 0, 1),
                        getResources().getColor(R.color.c_999999),
                        DensityUtils.dip2px(getThisActivity(), 13f),
                        ("¥" + info).length(),
                        ("¥" + info).length() + otherBusinessLogic.getUnit().length());
                holder.otherPrice.setText(builder);
                holder.otherAddAndSubView.setVisibility(View.VISIBLE);
                holder.otherAddAndSubView.setEditAvailable(false);
                // Old watchers are removed first. A recycled holder would otherwise keep updating
                // the add-on it showed before.
                holder.otherAddAndSubView.removeTextChangedListeners();
                holder.otherAddAndSubView.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // The count is capped at the traveller total. For example, with 2 adults
                        // and 1 child, add is disabled at 3. At 0, subtract is disabled and, for
                        // dated add-ons, the date box turns grey and shows the placeholder if no
                        // date is chosen.
                        int otherCount = Integer.parseInt(s.toString());
                        if (otherCount == 0) {
                            holder.otherAddAndSubView.setSubAvailable(false);
                            if (otherBusinessLogic.isNeedDate()) {
                                holder.otherRlChooseDate.setBackgroundResource(R.drawable.bac_radio_grey);
                                String text = getString(R.string.txt489);
                                if (StringUtil.isblank(otherBusinessLogic.getChooseDate())) {
                                    holder.otherDate.setText(StringUtil.setStringColor(text,
                                            getResources().getColor(R.color.c_999999),
                                            DensityUtils.dip2px(getThisActivity(), 12f),
                                            0,
                                            text.length()));
                                }
                                if (otherBusinessLogic.isShowError()) {
                                    otherBusinessLogic.setShowError(false);
                                }
                            }
                            // 可能触发加法
                            if (otherCount < (childNum + adultNum)) {
                                holder.otherAddAndSubView.setAddAvailable(true);
                            }
                        } else {
                            if (otherCount == childNum + adultNum) {
                                holder.otherAddAndSubView.setAddAvailable(false);
                            } else {
                                holder.otherAddAndSubView.setAddAvailable(true);
                            }
                            holder.otherAddAndSubView.setSubAvailable(true);
                        }
                        // Every change to the count is written to the model and the totals are
                        // recomputed.
                        otherBusinessLogic.setCount(otherCount);
                        updateMoney();
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });
                // Set after the watcher is attached, so if this changes the text, the watcher
                // applies the add and subtract limits for the initial value.
                holder.otherAddAndSubView.setValue(otherBusinessLogic.getCount());
                otherBusinessLogic.setPosition(position);
                // 需要选择 加载出日期
                if (otherBusinessLogic.isNeedDate()) {
                    holder.otherDate.setTag(otherBusinessLogic);
                    holder.otherRlChooseDate.setVisibility(View.VISIBLE);
                    holder.otherRlChooseDate.setTag(otherBusinessLogic);
                    holder.otherRlChooseDate.setOnClickListener(ChooseTripPlanActivity.this);
                    if (StringUtil.isblank(otherBusinessLogic.getChooseDate())) {
                        String text = getString(R.string.txt489);
                        holder.otherDate.setText(StringUtil.setStringColor(text,
                                getResources().getColor(R.color.c_999999),
                                DensityUtils.dip2px(getThisActivity(), 12f),
                                0,
                                text.length()));
                        if (otherBusinessLogic.isShowError()) {
                            holder.otherDate.setText(StringUtil.setStringColor(text,
                                    Color.RED,
                                    DensityUtils.dip2px(getThisActivity(), 12f),
                                    0,
                                    text.length()));
                            otherBusinessLogic.setShowError(false);
                        }
                    } else {
                        String text = otherBusinessLogic.getChooseDate();
                        holder.otherDate.setText(StringUtil.setStringColor(text,
                                getResources().getColor(R.color.c_ff6600),
                                DensityUtils.dip2px(getThisActivity(), 12f),
                                0,
                                text.length()));
                        holder.otherRlChooseDate.setBackgroundResource(R.drawable.bac_radio_grey);
                    }
                } else {
                    // 不需要选择 日期
                    holder.otherRlChooseDate.setVisibility(View.GONE);
                }
                // 是购买限制 设置一个选择框，数量等于出行人
                if (otherBusinessLogic.getPackOtherArrEntity() != null && "1".equals(otherBusinessLogic.getPackOtherArrEntity().getBuy_limit())) {
                    holder.insure_count.setVisibility(View.VISIBLE);
                    holder.insure_count.setText("x" + otherBusinessLogic.getCount());
                    holder.iv_check.setVisibility(View.VISIBLE);
                    // 购买单位和出行人绑定
                    holder.otherAddAndSubView.setVisibility(View.GONE);
                    holder.iv_check.setTag(otherBusinessLogic);
                    holder.iv_check.setOnClickListener(ChooseTripPlanActivity.this);
                    if (otherBusinessLogic.isChecked()) {
                        holder.iv_check.setImageResource(R.drawable.returnmoney_checked);
                    } else {
                        holder.iv_check.setImageResource(R.drawable.returnmoney_unchecked);
                    }
                } else {
                    holder.insure_count.setVisibility(View.GONE);
                    holder.iv_check.setVisibility(View.GONE);
                }
            } else if (holder.itemViewType == 5) {
                // Section rows show their group title with an icon chosen by modelType.
                holder.title.setText(itemInfo.getModelTitle());
                if (itemInfo.getModelType() == 1) {
                    // 景点
                    Drawable drawable = getResources().getDrawable(R.drawable.icon_play);
                    /// 这一步必须要做,否则不会显示.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    holder.title.setCompoundDrawables(drawable, null, null, null);
                } else if (itemInfo.getModelType() == 2) {
                    // 用车
                    Drawable drawable = getResources().getDrawable(R.drawable.icon_car);
                    /// 这一步必须要做,否则不会显示.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    holder.title.setCompoundDrawables(drawable, null, null, null);
                } else if (itemInfo.getModelType() == 3) {
                    // 其它
                    Drawable drawable = getResources().getDrawable(R.drawable.icon_journey_type_other);
                    /// 这一步必须要做,否则不会显示.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    holder.title.setCompoundDrawables(drawable, null, null, null);
                }
            } else if (holder.itemViewType == 8) {
                // The group header shows the titles and price lines built in processData, plus the
                // single-room stepper. The holder is set as the tag of both stepper buttons so
                // onClick can update this row's count text directly.
                holder.tv_main_title.setText(title);
                holder.tv_sub_title.setText(subTitle);
                holder.tv_adult.setText(adultPriceStr);
                if (childPriceStr != null) {
                    holder.ll_child.setVisibility(View.VISIBLE);
                    holder.tv_child.setText(childPriceStr);
                } else {
                    holder.ll_child.setVisibility(View.GONE);
                }
                // 设置数量按钮
                boolean[] enables = businessDomain.queryNowImageState(longTourPlanInfo.getAdult_num());
                changeButtonStataus(enables, businessDomain.getSingleRoomCount(), holder);
                holder.imageView_sub.setOnClickListener(ChooseTripPlanActivity.this);
                holder.imageView_add.setOnClickListener(ChooseTripPlanActivity.this);
                holder.imageView_add.setTag(holder);
                holder.imageView_sub.setTag(holder);
                holder.tv_danfangcha_value.setText("" + StringUtil.formatMoney(longTourPlanInfo.getSingleRoomPrice()));
                holder.img_danfangcha_tip.setOnClickListener(ChooseTripPlanActivity.this);
                // 成人数为偶数时不显示单房差
                if (longTourPlanInfo.getAdult_num() % 2 == 0) {
                    holder.ll_danfangcha.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Returns the row's itemType, so onCreateViewHolder chooses the layout for that row
            // type.
            return items.get(position).getItemType();
        }

        /**
         * Only the fields for the holder's own type are looked up. The rest stay null and are read
         * only for that type.
         */
        class MainViewHolder extends RecyclerView.ViewHolder {
            private int itemViewType;
            public TextView hotel_title;
            public TextView date_info;
            public LinearLayout rooms;
            public View split;
            public View splitWhite;
            // 保险布局
            public LinearLayout ll_insures;

            // 其它页面 景点布局
            public TextView otherName;
            public TextView otherPrice;
            public AddAndSubView otherAddAndSubView;
            public RelativeLayout otherRlChooseDate;
            public TextView otherDate;

            public TextView insure_count;
            public ImageView iv_check;
            public TextView title;
            public TextView tv_main_title;
            public TextView tv_sub_title;
            public LinearLayout ll_adult;
            public TextView tv_adult;
            public LinearLayout ll_child;
            public TextView tv_child;
            LinearLayout ll_danfangcha;
            ImageView img_danfangcha_tip;
            TextView tv_danfangcha_pre;
            TextView tv_danfangcha_value;
            ImageView imageView_sub;
            EditText edittext_count;
            ImageView imageView_add;

            public MainViewHolder(View itemView, int itemType) {
                super(itemView);
                itemViewType = itemType;
                if (itemType == 2) {
                    hotel_title = (TextView) itemView.findViewById(R.id.hotel_title);
                    date_info = (TextView) itemView.findViewById(R.id.date_info);
                    rooms = (LinearLayout) itemView.findViewById(R.id.rooms);
                    split = itemView.findViewById(R.id.split);
                    splitWhite = itemView.findViewById(R.id.split1);
                } else if (itemType == 4) {
                    // 保险
                    ll_insures = (LinearLayout) itemView.findViewById(R.id.ll_insures);
                } else if (itemType == 3) {
                    otherName = (TextView) itemView.findViewById(R.id.name);
                    otherPrice = (TextView) itemView.findViewById(R.id.price);
                    otherAddAndSubView = (AddAndSubView) itemView.findViewById(R.id.addAndSubView);
                    otherRlChooseDate = (RelativeLayout) itemView.findViewById(R.id.rl_choose_date);
                    otherDate = (TextView) itemView.findViewById(R.id.date);
                    insure_count = (TextView) itemView.findViewById(R.id.insure_count);
                    iv_check = (ImageView) itemView.findViewById(R.id.iv_check);
                } else if (itemType == 5) {
                    title = (TextView) itemView.findViewById(R.id.title);
                } else if (itemType == 8) {
                    tv_main_title = (TextView) itemView.findViewById(R.id.tv_main_title);
                    tv_sub_title = (TextView) itemView.findViewById(R.id.tv_sub_title);
                    ll_adult = (LinearLayout) itemView.findViewById(R.id.ll_adult);
                    tv_adult = (TextView) itemView.findViewById(R.id.tv_adult);
                    ll_child = (LinearLayout) itemView.findViewById(R.id.ll_child);
                    tv_child = (TextView) itemView.findViewById(R.id.tv_child);
                    ll_danfangcha = (LinearLayout) itemView.findViewById(R.id.ll_danfangcha);
                    img_danfangcha_tip = itemView.findViewById(R.id.img_danfangcha_tip);
                    tv_danfangcha_pre = (TextView) itemView.findViewById(R.id.tv_danfangcha_pre);
                    tv_danfangcha_value = (TextView) itemView.findViewById(R.id.tv_danfangcha_value);
                    imageView_sub = itemView.findViewById(R.id.imageView_sub);
                    edittext_count = itemView.findViewById(R.id.edittext_count);
                    imageView_add = itemView.findViewById(R.id.imageView_add);
                }
            }
        }
    }

    /**
     * Finishes the two-step scroll to a blocked add-on. Once the row is visible it is centred
     * above the bottom bar and highlighted by bLink.
     */
    class RecyclerViewListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (move) {
                int firstItem = linearLayoutManager.findFirstVisibleItemPosition();
                int lastItem = linearLayoutManager.findLastVisibleItemPosition();
                // 目标项滚入可视区域后，再将其滚动到中间并提示
                if (curentOther.getPosition() >= firstItem && curentOther.getPosition() <= lastItem) {
                    // Cleared first so later scroll events, including the centring scroll started
                    // here, do not trigger the highlight again.
                    move = false;
                    int screenHeight = getResources().getDisplayMetrics().heightPixels;
                    int height_bottom = DensityUtils.dip2px(getThisActivity(), 48);
                    int centerHeight = (screenHeight - height_bottom) / 2;
                    int[] itemLocation = new int[2];
                    linearLayoutManager.findViewByPosition(curentOther.getPosition()).getLocationOnScreen(itemLocation);
                    recyclerView.smoothScrollBy(0, itemLocation[1] - centerHeight);
                    bLink();
                }

            }
        }
    }

    /**
     * Back first closes an open price detail panel. It leaves the screen only when the panel is
     * already hidden.
     */
    @Override
    public void onBackPressed() {
        if (rlShowHotelDetailInfo.getVisibility() == View.VISIBLE) {
            toggleDetail();
        } else {
            super.onBackPressed();
        }
    }
}
