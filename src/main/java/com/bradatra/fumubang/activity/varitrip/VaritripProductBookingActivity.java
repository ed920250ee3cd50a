/*
 * Lets the user pick a travel date on a month calendar, walk down a server-defined chain of
 * choices (session, departure time, price type) and set ticket counts while a running total
 * updates. Tapping a date hides the lower levels and calls load(), which fetches pricing for
 * curDate and productID; the first entry of key_sort decides which level initLevel1 shows first.
 * Each level's selection handler builds the next level from the chosen JSON node, and
 * initPriceTypes builds counter rows whose changes feed ticketInfo and summary(). On submit the
 * chosen price types and ids are posted as a sticky EventBus event before the confirmation screen
 * opens.
 */
package com.bradatra.fumubang.activity.varitrip;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.RootApp;
import com.bradatra.fumubang.activity.base.MyBaseActivity;
import com.bradatra.fumubang.activity.eventbus_domain.VaritripBookingDataMsgEvent;
import com.bradatra.fumubang.domain.ContractDataArray;
import com.bradatra.fumubang.domain.KeyAndJsonValue;
import com.bradatra.fumubang.domain.PriceTypes;
import com.bradatra.fumubang.domain.VaritripGuestNeedIpuntArray;
import com.bradatra.fumubang.net.RetrofitUtil;
import com.bradatra.fumubang.net.Transformer;
import com.bradatra.fumubang.selfview.AddAndSubView;
import com.bradatra.fumubang.selfview.datepicker.EggCalendar;
import com.bradatra.fumubang.selfview.datepicker.EggCalendarWeekHeadView;
import com.bradatra.fumubang.util.LogUtil;
import com.bradatra.fumubang.util.StringUtil;
import com.bradatra.fumubang.util.UIHelper;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements EggCalendar.DateChecker so the calendar asks isValidDate for each day and
 * queryDayPrice for its price text.
 */
public class VaritripProductBookingActivity extends MyBaseActivity implements EggCalendar.DateChecker {
    /**
     * These three values are the JSON keys that appear both in key_sort and inside sku, session
     * and time objects, so one constant serves to pick a level and to read its array.
     */
    public static String LEVE_LTYPE_TIME = "departureTimes";
    public static String LEVE_LTYPE_PRICE = "priceTypes";
    public static String LEVE_LTYPE_SESSIONS = "sessions";
    /**
     * Extra keys written by start() and read back by getPar().
     */
    public static String KEY_PRODUCT_ID = "product_id";

    public static String KEY_MIN_DATE = "min_date";//最小时间
    public static String KEY_MAX_DATE = "max_date";//最大时间
    @BindView(R.id.imageView_headback)
    ImageView imageViewHeadback;
    @BindView(R.id.textView_headbartitle)
    TextView textViewHeadbartitle;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.ll_btn_left)
    LinearLayout llBtnLeft;
    @BindView(R.id.btn_left)
    Button btnLeft;
    @BindView(R.id.ll_btn_right)
    LinearLayout llBtnRight;
    @BindView(R.id.btn_right)
    Button btnRight;
    @BindView(R.id.ecw)
    EggCalendarWeekHeadView ecw;
    @BindView(R.id.ec)
    EggCalendar ec;
    @BindView(R.id.time_flowlayout)
    TagFlowLayout timeFlowlayout;
    @BindView(R.id.package_flowlayout)
    TagFlowLayout packageFlowlayout;
    @BindView(R.id.ll_level2)
    LinearLayout llLevel2;
    @BindView(R.id.ll_level3)
    LinearLayout llLevel3;
    @BindView(R.id.ll_level4)
    LinearLayout llLevel4;
    @BindView(R.id.tv_yingfu_money)
    TextView tvYingfuMoney;
    @BindView(R.id.iv_arrow)
    ImageView ivArrow;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.ll_ticketinfo)
    LinearLayout llTicketinfo;
    @BindView(R.id.rl_detail)
    RelativeLayout rlDetail;

    /**
     * Bounds of the bookable range; getPar overwrites them from the intent, and onCreate finishes
     * the screen if either ends up empty.
     */
    String sDate = "2019-09-19";
    String eDate = "2019-10-31";

    /**
     * curDate is the selected day sent to the server and carried in the event; curShowDate is the
     * month shown on the calendar, used by changeDate and checkBtnState.
     */
    private String curDate;
    private String curShowDate;

    /**
     * Recomputed from scratch by every summary() call; submit refuses totals of 0 or less.
     */
    float totalMoney;//订单总价格
    /**
     * Formatted with StringUtil.formateDate and compared by isValidDate to block past days.
     */
    String todayDate; //当前日期
    private String productID;



    /**
     * One PriceTypes per row currently shown in llLevel4; each row's counter writes its count into
     * its own entry.
     */
    private ArrayList<PriceTypes> ticketInfo = new ArrayList<>();

    /**
     * Replaced on every successful load and handed to the confirmation screen through the event.
     */
    ArrayList<ContractDataArray> contractData=new ArrayList<>();

    /**
     * Ids and labels of the current session and departure time; they are cleared when a new
     * session or date is picked, so stale choices are not submitted.
     */
    String departuretime_id;
    String curSessionID;
    String curTime;
    private String packageTitle;
    String productName;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // getPar must run before the empty-date check and initView, because initCalendar parses
        // sDate.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_varitrip_product_booking);
        ButterKnife.bind(this);
        getPar();

        // When extras exist but lack a date, getString gives null, TextUtils.isEmpty treats it as
        // empty, and the screen closes.
        if (TextUtils.isEmpty(sDate)||TextUtils.isEmpty(eDate)){
            UIHelper.toast(getThisActivity(), "数据异常");
            finish();
            return;
        }
        // Set before initView so isValidDate already has today's date when the calendar starts
        // checking days.
        todayDate = StringUtil.formateDate(new Date());
        initView();
        
    }

    private void initView() {
        textViewHeadbartitle.setText("选择商品");
        imageViewHeadback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //init calendar
        initCalendar();

    }
    @Override
    protected void load() {
        // Requests pricing for curDate and productID; the loading view is shown on subscribe and
        // hidden on error or completion.
        super.load();
        RetrofitUtil.getFmbApiService().getVaritripProductPrice(curDate,productID  )
                .compose(Transformer.<ResponseBody>switchSchedulers())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        showLoading();
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            // Clears counts and total first, so the previous date's selection does
                            // not survive the new data.
                            resetSummary();
                            // Reads the whole body as a UTF-8 string through its okio buffer, then
                            // parses it with fastjson.
                            JSONObject jsonObject = JSON.parseObject(responseBody.source().buffer().readString(Charset.forName("UTF-8")));
                            // An empty or missing error_code means success; otherwise the server's
                            // error_msg is shown.
                            if(TextUtils.isEmpty(jsonObject.getString("error_code"))){
                                JSONObject data = jsonObject.getJSONObject("data");
                                productName = data.getString("name");
                                // Cleared before refilling so a missing contract_data array leaves
                                // the list empty instead of keeping another date's contracts.
                                contractData.clear();
                                JSONArray contractJSONArray = data.getJSONArray("contract_data");
                                if (contractJSONArray!=null ){
                                    contractData.addAll(JSON.parseArray(contractJSONArray.toJSONString(),ContractDataArray.class));
                                }

                                JSONArray otherArray=data.getJSONArray("other_data");
                                guestNeedInputData.clear();
                                if (otherArray!=null){
                                    guestNeedInputData.addAll(JSON.parseArray(otherArray.toJSONString(),VaritripGuestNeedIpuntArray.class));
                                }
                                JSONArray orderBy = data.getJSONArray("key_sort");
                                JSONArray skus = data.getJSONArray("skus");
                                // Only the first sku is used to build the selection levels.
                                JSONObject sku = skus.getJSONObject(0);
                                initLevel1(sku,orderBy);
                            }else{
                                UIHelper.toast(getApplicationContext(),jsonObject.getString("error_msg"));
                            }
                        } catch (final Exception e) {
                            // Any exception while parsing, for example a missing skus array, ends
                            // in a non-cancelable dialog whose button opens VaritripListActivity.
                            UIHelper.showDialogNoCancel("确定", "抱歉，页面错误，如果需要帮助请联系客服"+RootApp.CUSTOMER_PHONE, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    VaritripListActivity.start(VaritripProductBookingActivity.this);
                                }
                            },VaritripProductBookingActivity.this);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // RxJava does not call onComplete after onError, so the loading view must
                        // be hidden here as well.
                        UIHelper.toast(getApplicationContext(), "请求失败！");
                        hideLoading();
                    }

                    @Override
                    public void onComplete() {
                        hideLoading();
                    }
                });
    }


    ArrayList<VaritripGuestNeedIpuntArray> guestNeedInputData=new ArrayList<>();


    /**
     * The first key in key_sort picks the entry level: sessions show level 2, departureTimes show
     * level 3, priceTypes show level 4; an unmatched key leaves the visibility as it was.
     */
    private void initLevel1(JSONObject sku, JSONArray orderBy) {
        //来解析 有的卖套票 直接就筛选了 套票行程  有日期 时间 价格。
        // 有的直接 时间 价格
        //有的只初步筛选 套票行程 后面日期 时间 价格还需要自己来选
        String level1Key = orderBy.getString(0);
        if (LEVE_LTYPE_SESSIONS.equals(level1Key)){
            initSession(sku);

            //第二级的类型由 key_sort 的第二项决定
            llLevel2.setVisibility(View.VISIBLE);
            // The second key_sort entry is kept as llLevel2's tag and read in the session handler;
            // with only one entry the tag keeps its previous value, null at first, and a null tag
            // takes the departure-time branch.
            if (orderBy.size()>1){
                String level2Key = orderBy.getString(1);
                llLevel2.setTag(level2Key);
            }
            llLevel3.setVisibility(View.GONE);
            llLevel4.setVisibility(View.GONE);
        }else if (LEVE_LTYPE_TIME.equals(level1Key)){
            //是时间 那么选完时间就 结束了
            JSONArray departureTimes = sku.getJSONArray(LEVE_LTYPE_TIME);
            initdepartureTimes(departureTimes);
            llLevel3.setVisibility(View.VISIBLE);
            llLevel2.setVisibility(View.GONE);
            llLevel4.setVisibility(View.GONE);

        }else if (LEVE_LTYPE_PRICE.equals(level1Key)){
            //是 价格 那么直接显示价格 选完价格 就结束啦。
            JSONArray priceTypes = sku.getJSONArray(LEVE_LTYPE_PRICE);
            initPriceTypes(priceTypes);
            llLevel2.setVisibility(View.GONE);
            llLevel3.setVisibility(View.GONE);
            llLevel4.setVisibility(View.VISIBLE);

        }



    }


    /**
     * Wraps each session JSON object in a KeyAndJsonValue labelled by its name, so the selection
     * handler can reach the full node for the next level.
     */
    private void initSession(JSONObject sku) {
        llLevel2.setVisibility(View.VISIBLE);
        JSONArray sessions = sku.getJSONArray(LEVE_LTYPE_SESSIONS);
        final ArrayList<KeyAndJsonValue> sessionList = new ArrayList<>();
        for (int i = 0; i < sessions.size(); i++) {
            JSONObject jsonObject = sessions.getJSONObject(i);
            String name = jsonObject.getString("name");
            KeyAndJsonValue andJsonValue = new KeyAndJsonValue();
            andJsonValue.setKey(name);
            andJsonValue.setJsonObject(jsonObject);
            sessionList.add(andJsonValue);
        }
        packageFlowlayout.setAdapter(new TagAdapter<KeyAndJsonValue>(sessionList) {
            // Index of the selected tag, used only for styling; -1 means none, so every tag starts
            // in the normal style.
            public int checkPosition = -1;

            @Override
            public View getView(FlowLayout parent, int position, KeyAndJsonValue s) {
                FrameLayout frameLayout = (FrameLayout) View.inflate(VaritripProductBookingActivity.this, R.layout.varitrip_booking_button_item, null);
                TextView tv = (TextView) frameLayout.findViewById(R.id.tv);
                tv.setText(s.getKey());
                if (position == checkPosition) {
                    checkedStyle(tv);
                } else {
                    normalStyle(tv);
                }
                return frameLayout;
            }


            @Override
            public void onSelected(int position, View view) {
                LogUtil.logi("varitrip", "标签选中");
                super.onSelected(position, view);
                checkPosition = position;
                // Drops the previous level-4 counts before building the next level from this
                // session.
                resetSummary();
                String level2Key= (String) llLevel2.getTag();
                // The tag decides whether this session leads straight to price types or first to
                // departure times.
                if (LEVE_LTYPE_PRICE.equals(level2Key)){
                    JSONObject jsonObject = sessionList.get(position).getJsonObject();
                    JSONArray priceTypes = jsonObject.getJSONArray(LEVE_LTYPE_PRICE);
                    initPriceTypes(priceTypes);
                    llLevel3.setVisibility(View.GONE);
                    llLevel4.setVisibility(View.VISIBLE);
                }else {
                    //请填写时间
                    JSONObject jsonObject = sessionList.get(position).getJsonObject();
                    JSONArray departureTimes = jsonObject.getJSONArray(LEVE_LTYPE_TIME);
                    initdepartureTimes(departureTimes);
                    llLevel4.setVisibility(View.GONE);
                }
                // Redraws the tags so getView applies the checked style at the new checkPosition.
                notifyDataChanged();
                packageTitle = sessionList.get(position).getKey();
                curSessionID = sessionList.get(position).getJsonObject().getString("id");
                // A new session invalidates any departure time chosen under the previous one.
                curTime = "";
                departuretime_id = "";

            }


            @Override
            public void unSelected(int position, View view) {
                LogUtil.logi("varitrip", "标签取消选中");
                super.unSelected(position, view);
            }

        });
    }

    /**
     * 初始化时间
     * @param departureTimes
     */
    private void initdepartureTimes(JSONArray departureTimes) {
        // Each time node is labelled by its time field and kept whole, so its id and priceTypes
        // can be read on selection.
        llLevel3.setVisibility(View.VISIBLE);
        final ArrayList<KeyAndJsonValue> list = new ArrayList<>();
        for (int i = 0; i < departureTimes.size(); i++) {
            JSONObject jsonObject = departureTimes.getJSONObject(i);
            String time = jsonObject.getString("time");
            KeyAndJsonValue jsonValue = new KeyAndJsonValue();
            jsonValue.setJsonObject(jsonObject);
            jsonValue.setKey(time);
            list.add(jsonValue);
        }
        timeFlowlayout.setAdapter(new TagAdapter<KeyAndJsonValue>(
                list) {
            public int checkPosition = -1;

            @Override
            public View getView(FlowLayout parent, int position, final KeyAndJsonValue s) {
                FrameLayout frameLayout = (FrameLayout) View.inflate(VaritripProductBookingActivity.this, R.layout.varitrip_booking_button_item, null);
                TextView tv = (TextView) frameLayout.findViewById(R.id.tv);
                tv.setText(s.getKey());
                if (position == checkPosition) {
                    checkedStyle(tv);
                } else {
                    normalStyle(tv);
                }
                return frameLayout;
            }




            @Override
            public void onSelected(int position, View view) {
                super.onSelected(position, view);
                checkPosition = position;
                resetSummary();
                // Stores the time's id and builds level 4 from the priceTypes nested in that time
                // node.
                departuretime_id = list.get(position).getJsonObject().getString("id");
                JSONArray priceTypes = list.get(position).getJsonObject().getJSONArray(LEVE_LTYPE_PRICE);
                initPriceTypes(priceTypes);
                curTime = list.get(position).getKey();
                notifyDataChanged();
            }


        });

    }

    /**
     * 初始化价格
     * @param priceTypes
     */
    private void initPriceTypes(JSONArray priceTypes) {
        // Rebuilds level 4 from scratch; removeAllViews and ticketInfo.clear keep the rows and the
        // list matched one to one, in the same order.
        llLevel4.setVisibility(View.VISIBLE);
        llLevel4.removeAllViews();
        ticketInfo.clear();
        for (int i = 0; i < priceTypes.size(); i++) {
            JSONObject jsonObject = priceTypes.getJSONObject(i);
            final PriceTypes priceTypesInfo = new PriceTypes();
            View item = View.inflate(this, R.layout.item_varitrip_product_booking_leve4, null);
            TextView tvName = (TextView) item.findViewById(R.id.tv_name);
            String name = jsonObject.getString("name");
            Integer minAge = jsonObject.getInteger("minAge");
            Integer maxAge = jsonObject.getInteger("maxAge");
            tvName.setText(name+UIHelper.getAgeShowText(minAge,maxAge));
            priceTypesInfo.setName(name);
            priceTypesInfo.setMinAge(jsonObject.getInteger("minAge"));
            priceTypesInfo.setMaxAge(jsonObject.getInteger("maxAge") );


            TextView tvPrice = (TextView) item.findViewById(R.id.tv_price);
            Float goods_price = jsonObject.getFloat("goods_price");
            priceTypesInfo.setGoods_price(goods_price);
            tvPrice.setText("¥"+jsonObject.getString("goods_price"));
            // A missing minPax or maxPax is read as 0; a maxPax of 0 becomes Integer.MAX_VALUE, so
            // the add button never reaches a limit.
            int minPax=0;
            int maxPax=0;
            if (jsonObject.containsKey("minPax")){
                minPax = jsonObject.getInteger("minPax");
            }
            if(jsonObject.containsKey("maxPax")){
                maxPax= jsonObject.getInteger("maxPax");

            }
            //未设置最大购买数时不限制
            if (maxPax==0){
                maxPax=Integer.MAX_VALUE;
            }
            priceTypesInfo.setId( jsonObject.getString("id"));
            priceTypesInfo.setCurrency(jsonObject.getString("currency"));
            priceTypesInfo.setMaxPax(maxPax);
            priceTypesInfo.setMinPax(minPax);

            final AddAndSubView addAndSubView_room_number = (AddAndSubView) item.findViewById(R.id.addAndSubView_room_number);
            // Counts can change only through the add and subtract buttons, not by typing.
            addAndSubView_room_number.setEditAvailable(false);
            addAndSubView_room_number.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    priceTypesInfo.setCount( Integer.valueOf(s.toString()));
                    summary();

                    if (priceTypesInfo.getCount() == 0) {
                        addAndSubView_room_number.setSubAvailable(false);
                    } else {
                        addAndSubView_room_number.setSubAvailable(true);
                    }
                    if (priceTypesInfo.getCount() == priceTypesInfo.getMaxPax()) {
                        addAndSubView_room_number.setAddAvailable(false);

                    } else {
                        addAndSubView_room_number.setAddAvailable(true);


                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            addAndSubView_room_number.setAddOnclickListener(new AddAndSubView.AddOnclickListener() {
                @Override
                public boolean onAddOnClickListener() {
                    if (addAndSubView_room_number.isAddisAvailable()) {
                        if (priceTypesInfo.getCount() == 0) {
                            // The first add jumps from 0 straight to minPax, or to 1 when there is
                            // no minimum; with minPax 2, one tap gives 2.
                            int i = priceTypesInfo.getMinPax() != 0 ? priceTypesInfo.getMinPax() : 1;
                            addAndSubView_room_number.setValue(i);
                        } else {
                            addAndSubView_room_number.setValue(priceTypesInfo.getCount() + 1);
                        }
                    } else {
                        UIHelper.toast(getThisActivity(), "最多购买" + priceTypesInfo.getMaxPax() + "件");
                    }
                    return false;
                }
            });
            addAndSubView_room_number.setSubOnclickListener(new AddAndSubView.SubOnclickListener() {
                @Override
                public boolean onSubOnClickListener() {
                    if (addAndSubView_room_number.isSubIsAvailable()) {
                        // At minPax the subtract button drops straight back to 0; with minPax 2, 2
                        // goes to 0, so counts below the minimum cannot be reached with the
                        // buttons.
                        if (priceTypesInfo.getCount() == priceTypesInfo.getMinPax()) {
                            addAndSubView_room_number.setValue(0);
                        } else {
                            addAndSubView_room_number.setValue(priceTypesInfo.getCount() - 1);
                        }
                    }
                    return false;
                }
            });
            // Every row starts at zero before its PriceTypes is added to ticketInfo.
            addAndSubView_room_number.setValue(0);
            ticketInfo.add(priceTypesInfo);
            llLevel4.addView(item);
        }

        // Refreshes the total and detail list for the rebuilt rows.
        summary();
    }

    private void getPar() {
        // Without extras, the field defaults for sDate, eDate and productID are kept.
        if (getIntent() != null && getIntent().getExtras() != null) {
            sDate = getIntent().getExtras().getString(KEY_MIN_DATE);
            eDate = getIntent().getExtras().getString(KEY_MAX_DATE);
            productID = getIntent().getExtras().getString(KEY_PRODUCT_ID);
        }
    }

    /**
     * 初始化calendar
     */
    private void initCalendar() {
        // Parses the range start, shows its month in the header, installs the selection handler
        // and registers this activity as the day checker, starting from the range start.
        Date startDate = StringUtil.parseDateyyyyMMdd(sDate);
        final String showSdate = StringUtil.formatDateYYMMDD(sDate);
        ec.selectStyle = 1;//设置选中样式
        Calendar currentDate = Calendar.getInstance();
        currentDate.setTime(startDate);
        TextView tvDate = (TextView) findViewById(R.id.tv_date);
        tvDate.setText(getDateStr(currentDate));
        ec.setSelecter(new EggCalendar.DateSelecter() {
            @Override
            public void dateSelect(Date date) {
                // A new day changes all availability, so the session id is cleared, every level is
                // hidden and load() fetches that day's data.
                curDate = StringUtil.formateDate(date);
                ec.invalidate();

                curSessionID = "";

                llLevel2.setVisibility(View.GONE);
                llLevel3.setVisibility(View.GONE);
                llLevel4.setVisibility(View.GONE);
                load();

            }

            @Override
            public void unavailable() {

            }
        });


        ec.setDateChecker(this, showSdate);
        ec.requestLayout();
        //init 数据
        this.curDate = showSdate;
        curShowDate = StringUtil.formatDateYYMMDD(showSdate);
        tvDate.setText(getDateStr(currentDate));
        checkBtnState();

    }

    public static void start(Context context, String sDate, String eDate, String id) {
        // Packs the date range and product id under the keys getPar reads.
        Intent intent = new Intent(context, VaritripProductBookingActivity.class);
        intent.putExtra(KEY_MAX_DATE, eDate);
        intent.putExtra(KEY_MIN_DATE, sDate);
        intent.putExtra(KEY_PRODUCT_ID, id);
        context.startActivity(intent);
    }
    /**
     * 选中样式
     *
     * @param textview
     */
    private void checkedStyle(TextView textview) {
        textview.setBackgroundResource(R.drawable.bac_button_item_selected);
        textview.setTextColor(getResources().getColor(R.color.white));
    }

    /**
     * 未选中样式
     *
     * @param textview
     */
    private void normalStyle(TextView textview) {
        textview.setBackgroundResource(R.drawable.bac_button_item_normal);
        textview.setTextColor(getResources().getColor(R.color.c_333333));

    }

    @OnClick({R.id.ll_btn_left, R.id.ll_btn_right, R.id.btn_submit, R.id.ll_show_details, R.id.rl_detail})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_btn_left:
                changeDate(-1);
                break;
            case R.id.ll_btn_right:
                changeDate(1);
                break;

            case R.id.btn_submit:
                //跳到 订单确认界面
                ArrayList<PriceTypes> priceTypeses = new ArrayList<>();  //这个list是用来携带给下一个确认订单界面的数据 简单理解为即ticketinfo
                // Collects rows with a nonzero count; any such row below its minPax stops the
                // submit with a toast naming that row.
                for (int i = 0; i < ticketInfo.size(); i++) {
                    if (ticketInfo.get(i).getCount()>0) {
                        priceTypeses.add(ticketInfo.get(i));
                        if (ticketInfo.get(i).getCount()<ticketInfo.get(i).getMinPax()){

                            toast(ticketInfo.get(i).getName()+"最少购买"+ticketInfo.get(i).getMinPax()+"件");
                            return;
                        }
                    }
                }
                if (priceTypeses.size() ==0){
                    toast("请选择要购买的票种信息");
                    return;
                }
                // Blocks orders whose total is 0 or less, for example when every chosen row has a
                // price of 0.
                if (this.totalMoney<=0) {
                    UIHelper.toast(getThisActivity(), "订单价格需大于0 ");
                    return;
                }

                VaritripBookingDataMsgEvent event = new VaritripBookingDataMsgEvent();
                event.setDate(curDate);
                event.setContractData(contractData);
                event.setDeparturetime_id(departuretime_id);
                event.setTime(curTime);
                event.setGuestNeedInputData(guestNeedInputData);
                event.setPackageTitle(packageTitle);
                event.setPriceTypes(priceTypeses);
                event.setSession_id(curSessionID);
                event.setProductName(productName);
                event.setProduct_id(productID);


                // Posted sticky so the confirmation activity can still receive it after it
                // registers, which happens after this post.
                EventBus.getDefault().postSticky(event);
                VaritripConfirmOrderActivity.start(this);
                break;

            case R.id.ll_show_details:
            case R.id.rl_detail:
                // Tapping the bar or the open panel toggles the detail panel and flips the arrow.
                if (rlDetail.getVisibility() == View.VISIBLE) {
                    rlDetail.setVisibility(View.GONE);
                    ivArrow.setImageResource(R.drawable.icon_arrow_up);

                } else {
                    rlDetail.setVisibility(View.VISIBLE);
                    ivArrow.setImageResource(R.drawable.icon_arrow_down);
                }
                break;

            default:
                break;
        }
    }

    //切换
    private void changeDate(int i) {
        // Moves the shown month by i from curShowDate; Calendar.add rolls the year over, so
        // December plus 1 becomes January of the next year.
        Date d = StringUtil.parseDateyyyyMMdd(curShowDate);
        Calendar start = Calendar.getInstance();
        start.setTime(d);
        start.add(Calendar.MONTH, i); //月份偏移
        // The calendar's start string is given a midnight time suffix.
        final String showSdate = StringUtil.formateDate(start.getTime()) + " 00:00:00";
        ec.setDateChecker(this, showSdate);
        // Keeps the selected day highlighted when paging back to its month.
        if (StringUtil.isnotblank(curDate)) {
            ec.setRowCurrentDate(StringUtil.parseDateyyyyMMdd(curDate));
        }
        ec.setMaxMonthadd(0);
        ec.setMaxMonthsub(0);
        ec.requestLayout();

        TextView tvDate = (TextView) findViewById(R.id.tv_date);
        final String curShowDate = StringUtil.formateDate(start.getTime());
        tvDate.setText(getDateStr(start));
        // Updates the field, not only the local copy, so the next page and checkBtnState start
        // from the new month.
        this.curShowDate = curShowDate;
        checkBtnState();
    }

    private String getDateStr(Calendar start) {
        // Calendar.MONTH is zero-based, so 1 is added; MONTH 0 shows as the year followed by " -
        // 1".
        String month = "";
        if (start.get(Calendar.MONTH)>=10){
            month+=start.get(Calendar.MONTH)+1;
        }else {
            month+=start.get(Calendar.MONTH)+1;
        }
        return start.get(Calendar.YEAR)+" - "+month;
    }


    private void checkBtnState() {

        // When compareDateYYMM gives 0 for eDate and the shown month, paging forward is disabled;
        // the left button is disabled the same way at sDate's month, keeping paging inside the
        // range.
        if (StringUtil.compareDateYYMM(eDate, curShowDate) == 0) {
            btnRight.setBackgroundResource(R.drawable.btn_date_right_diaable);
            llBtnRight.setClickable(false);
        } else {
            llBtnRight.setClickable(true);
            btnRight.setBackgroundResource(R.drawable.btn_date_right_normal);
        }
        if (StringUtil.compareDateYYMM(sDate, curShowDate) == 0) {
            btnLeft.setBackgroundResource(R.drawable.btn_date_left_disable);
            llBtnLeft.setClickable(false);
        } else {
            btnLeft.setBackgroundResource(R.drawable.btn_date_left_normal);
            llBtnLeft.setClickable(true);
        }
    }

    /**
     * 统计订单里各票种的数量，以及总价
     */
    private void summary() {
        // Sums count times price over rows with a nonzero count and adds one detail line per such
        // row; for example, 2 at 150 and 1 at 80 give 380.
        llTicketinfo.removeAllViews();
        totalMoney = 0f;

        for (int i = 0; i < ticketInfo.size(); i++) {
            PriceTypes priceTypes = ticketInfo.get(i);
            if (priceTypes.getCount() != 0) {
                totalMoney += priceTypes.getCount() * priceTypes.getGoods_price();

                View view = View.inflate(getThisActivity(), R.layout.item_varitrip_detail, null);
                TextView tvName = (TextView) view.findViewById(R.id.tv_name);
                TextView tvCount = (TextView) view.findViewById(R.id.tv_count);
                TextView tvPrice = (TextView) view.findViewById(R.id.tv_price);

                tvName.setText(priceTypes.getName());
                tvCount.setText("x" + priceTypes.getCount() );
                tvPrice.setText("¥"+StringUtil.formatMoney(priceTypes.getGoods_price()));
                llTicketinfo.addView(view);
            }

        }
        tvYingfuMoney.setText("¥"+ StringUtil.formatMoney(totalMoney));
    }

    private void resetSummary() {
        // With ticketInfo empty, summary() shows a total of 0 and an empty detail list.
        ticketInfo.clear();
        summary();
    }

    @Override
    public boolean isValidDate(int position, Date date) {
        // The position is ignored; validity depends only on the date.
        return isValidDate(date);
    }

    @Override
    public boolean isValidDate(Date date) {
        // A day is valid when today's formatted date is not after it, so past days are rejected
        // and today is allowed.
        return StringUtil.compareDate(todayDate, StringUtil.formateDate(date)) <= 0;
    }

    @Override
    public String queryDayPrice(String date) {
        // Returns an empty string for every date.
        return "";
    }
}
