/*
 * Drives a hotel order confirmation screen that books a room SKU for chosen dates or, when the
 * launching Intent carries a reserve code, redeems room vouchers against that code. onCreate reads
 * the Intent extras and binds the views. It then wires the counters and clicks and calls initData,
 * which runs either loadReserveData or loadData. Each successful confirmOrder response rebuilds
 * the price, room-count options, guest-name rows, coupon, balance, subsidy and ID-card sections.
 * Toggles, coupon results, room/date results and counter changes write fields such as
 * isUseBalance, checkSubvention, currentSN and skuID, then call loadData again. createOrder checks
 * names, phone, ID count and extra-form fields, posts the order, and opens either payment or a
 * reservation result.
 */
package com.bradatra.fumubang.newui.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.gyf.immersionbar.ImmersionBar;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.base.BaseActivity;
import com.bradatra.fumubang.activity.base.MyBaseActivity;
import com.bradatra.fumubang.activity.eventbus_domain.RoomDataEvent;
import com.bradatra.fumubang.activity.identity.IdentityCardActivity;
import com.bradatra.fumubang.activity.identity.IdentityInfo;
import com.bradatra.fumubang.domain.InputIdCardInfo;
import com.bradatra.fumubang.domain.UserInput;
import com.bradatra.fumubang.domain.hoteldetail.ConfirmOrder;
import com.bradatra.fumubang.domain.hoteldetail.CreateOrderResult;
import com.bradatra.fumubang.domain.hoteldetail.HotelCodeQueryInConfirmPage;
import com.bradatra.fumubang.domain.parameter.ConfirmOrderPar;
import com.bradatra.fumubang.domain.parameter.CreateOrderPar;
import com.bradatra.fumubang.domain.parameter.HotelCodeQueryInConfirmPagePar;
import com.bradatra.fumubang.net.BaseObserver;
import com.bradatra.fumubang.net.FmbJavaApiRetrofitUtil;
import com.bradatra.fumubang.net.Transformer;
import com.bradatra.fumubang.newui.base.BaseBottomDialog;
import com.bradatra.fumubang.newui.view.CounterView;
import com.bradatra.fumubang.util.CPSUtils;
import com.bradatra.fumubang.util.ElderlyFontSizeConfig;
import com.bradatra.fumubang.util.StringUtil;
import com.bradatra.fumubang.util.UIHelper;
import com.bradatra.fumubang.util.UIUtil;
import com.bradatra.fumubang.util.UmEventHelper;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

/**
 * One onClick switch handles back, room-count cells, the help icon, price details, submit, policy,
 * coupon, reserve-room and ID-card taps. Rows and dialogs built later register this same listener,
 * so their view ids must match the cases below.
 */
public class ProductConfirmActivity extends MyBaseActivity implements View.OnClickListener {

    private TextView tv_title,tv_view_all,tv_package_name,tv_start_time,tv_endtime,
            tv_time_count,tv_notice1,tv_rmb_tip, tv_bed_type ,tv_room_content,
                tv_notice2,tv_coupon_txt,checkInDetails;
    private TextView tv_notification,tv_notification_elderly,tv_invoice_content,tv_submit,tv_id_count_tip,
            tv_id_tip_txt,tvPriceDifferenceInfo;
    /**
     * LLExtraForm holds the server-defined extra form rows built by initializeAdditionalForm; the
     * other containers are shown, hidden or refilled per response.
     */
    private LinearLayout ll_room_info,ll_detail_info,cl_bottom_btn,ll_coupon,ll_invoice,ll_notice2, ll_ids_info,
        idCardInputSection,ll_notification,ll_notification_elderly,ll_notice_model,ll_dates,ll_user_balance,ll_platformSubsidyAmount,LLExtraForm;
    /**
     * Container rebuilt on every confirmOrder success with one guest-name row per selected room.
     */
    LinearLayout ll_checkin_persons;
    private RelativeLayout rl_invoice,rl_res_info,rlSelectIdCard,rlGuestNumber ;
    private TextView tvPrice ;
    private EditText et_order_tip,et_phone;
    private FrameLayout fl_back;
    /**
     * Launch values read by getPar. skuID must parse as an int, because loadData and createOrder
     * call Integer.parseInt on it. skuID, sDate and eDate are replaced when a room/date result
     * comes back.
     */
    private String xaid,sDate,eDate,skuID;
    /**
     * Room counter. Its current value sets the SKU number, the count of guest-name rows and names
     * checked on submit, the ID count when certFlag is "1", and the guest range when certFlag is
     * "2".
     */
    CounterView room_count;
    private CounterView guestNumber;
    /**
     * Latest confirmOrder response, null until the first success. showDetails, the help icon,
     * showRoomCount and havePriceDifference all read it without a null check.
     */
    ConfirmOrder confirmOrder  ;
    /**
     * Reserve-code query result, set only by loadReserveData. The reserve branch of loadData, the
     * rl_res_info tap and the room/date result all dereference it.
     */
    HotelCodeQueryInConfirmPage hotelCodeQueryInConfirmPage;
    /**
     * A non-blank value switches the screen into reservation mode across initData, loadData,
     * createOrder and the click handlers. A missing extra gives null, which StringUtil treats as
     * blank here.
     */
    private String hotelReserveCode;

    /**
     * Dialog opened by showRoomCount, kept so that a tapped room-count cell can dismiss it from
     * onClick.
     */
    BaseBottomDialog roomCountBottomDialog;
    /**
     * certFlag "0" hides the ID section, "1" needs one ID per room, and "2" needs one per guest
     * from the guest counter. certTip is the hint shown above the ID list.
     */
    String certFlag,certTip;
    private NestedScrollView ns_main;
    /**
     * Coupon serial. It is refreshed from every response and from the coupon result. loadData
     * sends it only while isChooseCoupon is true, and createOrder sends it whenever it is
     * non-blank.
     */
    private String currentSN;
    private String cert_desc;
    /**
     * Empty before the first response, so the first request leaves the subsidy choice out.
     * Afterwards it holds the server's flag as a string, or "1"/"0" after the user toggles it.
     */
    String checkSubvention="";
    /**
     * Stays "1" until the first confirmOrder success, so only the opening request carries the
     * firstEntry flag.
     */
    String firstEntry = "1" ;
    /**
     * Note from the extra-form info, shown as a header in both choice dialogs. It is refreshed on
     * each form init, even when the rows are not rebuilt.
     */
    private String extendNote = "";
    /**
     * One UserInput per guest row, kept across row rebuilds so typed names survive a room-count
     * change. Each EditText is tagged with its entry and writes into it.
     */
    List<UserInput> nameInput = new ArrayList<>();//用户输入的入住人姓名
    /**
     * IdentityInfo parcelables picked in IdentityCardActivity. showIDInfo trims the list to the
     * required count, and createOrder converts it into certs.
     */
    ArrayList<Parcelable> checkedInfo = new ArrayList<>(10);
    /**
     * Stays -1 until a room/date result arrives; while it is -1, createOrder refuses to submit in
     * reservation mode.
     */
    int roomID = -1;
    /**
     * True only between a coupon result and the next successful confirmOrder, so the chosen serial
     * is sent exactly once.
     */
    boolean isChooseCoupon = false;
    /**
     * Index into extendValues and tvExtendValues of the form row whose choice dialog is open, or
     * -1 if none. setSelectedResult writes to that index.
     */
    int currentAdditionalForm = -1;
    /**
     * Parallel lists indexed by form row. extendValues holds the server beans that collect
     * submitted values. tvExtendValues holds each row's display view, with null for input rows so
     * the indices stay aligned.
     */
    ArrayList<ConfirmOrder.DataBean.ExtInfoBean.ExtendValueBean> extendValues = new ArrayList<>();
    ArrayList<TextView> tvExtendValues = new ArrayList<>();//用于展示数据的控件
    /**
     * Set after the first form build. In normal mode later calls skip the rebuild so typed values
     * stay in place.
     */
    boolean isExtraFormInitialized;

    /**
     * False until the first successful load. While false, loadData fills the header (dates, room
     * content, notices, title). It also picks the BaseObserver flags for the next request.
     */
    private boolean isInit ;//初始化标识
    /**
     * Sent as useBalance 1/0 on every confirmOrder and createOrder; flipped by the balance row's
     * toggle.
     */
    private boolean isUseBalance;//返现余额是否使用
    /**
     * Makes the previous order's receiver prefill the first guest name only on the first response.
     */
    private boolean isLoadPerSionHis;//历史办理人

    /**
     * Required ID count from certFlag. For example, "1" with 2 rooms gives 2, and "2" with the
     * guest counter at 6 gives 6. Blank, "0" or any other value gives 0.
     */
    protected int calculateRequiredIdCards(){
        if (StringUtil.isblank(certFlag)){
            return 0 ;
        }else if ("1".equals(certFlag)){
            return room_count.getCurValue() ;
        }else if("2".equals(certFlag)){
            return guestNumber.getCurValue() ;
        }else {
            return 0 ;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_confirm);
        ImmersionBar.with(this).statusBarView(R.id.statusBarView).navigationBarColor(R.color.white).transparentStatusBar().statusBarDarkFont(true).init();
        // Extras must be read before initData, and views bound before the listeners and the data
        // load, because every later step dereferences these fields.
        getPar();
        initView();
        initListener();
        initData();
        UmEventHelper.umCountEvent("confirm_order_visit",UmEventHelper.newHotelConfirmOrderEventArgs(getAct(),xaid),getAct());
        // Which font size applies depends on xaid. Only these fixed views are enlarged here; rows
        // built later call the same helper as they are inflated.
        if (ElderlyFontSizeConfig.isElderly(xaid)) {
            List<TextView> tvs = Arrays.asList(tv_package_name,(TextView)findViewById(R.id.tv_phone_tip),et_phone,(TextView)findViewById(R.id.tv_room_tip),
                    room_count.getTv_count(),(TextView)findViewById(R.id.tv_coupon_tip),tv_coupon_txt,
                    (TextView)findViewById(R.id.tv_order_tip),(TextView)findViewById(R.id.et_order_tip),(TextView)findViewById(R.id.tv_id_card),
                    tv_id_count_tip,(TextView)findViewById(R.id.tv_invoice_tip),
                    tv_invoice_content,(TextView)findViewById(R.id.tv_balance_tip),(TextView)findViewById(R.id.tv_balance_info),(TextView)findViewById(R.id.tv_balance_amount));
            ElderlyFontSizeConfig.adaptElderlyFontSizes(tvs);
        }
    }

    /**
     * In reservation mode the reserve layout is shown first and the reserve code is queried.
     * confirmOrder is not requested until a room/date result calls loadData. Otherwise
     * confirmOrder is requested at once.
     */
    private void initData() {
        if (StringUtil.isnotblank(hotelReserveCode)) {
            initReserveUI();
            loadReserveData();
        } else {
            loadData();
        }
    }

    /**
     * Base-class hook that reruns the same initial load as onCreate.
     */
    @Override
    protected void load() {
        initData();
    }

    /**
     * Hides the coupon and date rows and retitles the screen for voucher reservation. It runs once
     * before any response (confirmOrder null, price hidden) and after each confirmOrder success in
     * reserve mode. The price shows only when the total parses above 0: a total of "120" shows it,
     * and "0" hides it.
     */
    private void initReserveUI() {
        ll_coupon.setVisibility(View.GONE);
        ll_dates.setVisibility(View.GONE);
        tv_submit.setText("提交预约");
        tv_title.setText("房券预约");
        rl_res_info.setVisibility(View.VISIBLE);
        if (confirmOrder == null) {
            ll_detail_info.setVisibility(View.GONE);
            tvPrice.setVisibility(View.GONE);
            tv_rmb_tip.setVisibility(View.GONE);
        } else {
            ll_detail_info.setVisibility(View.VISIBLE);
            tvPrice.setVisibility(View.VISIBLE);
            tv_rmb_tip.setVisibility(View.VISIBLE);
            if (StringUtil.safeParseFloat(confirmOrder.getData().getConsumeList().getTotalMoney()) > 0) {
                tvPrice.setVisibility(View.VISIBLE);
                tv_rmb_tip.setVisibility(View.VISIBLE);
            } else {
                tvPrice.setVisibility(View.GONE);
                tv_rmb_tip.setVisibility(View.GONE);
            }
        }
    }

    /**
     * A reserve code plus a positive total means the voucher does not cover the order.
     * createOrder's success path uses this to choose payment over the reservation-result screen.
     * It needs confirmOrder to be loaded.
     */
    private boolean havePriceDifference() {
        return StringUtil.isnotblank(hotelReserveCode) && StringUtil.safeParseFloat(confirmOrder.getData().getConsumeList().getTotalMoney()) > 0;
    }

    private void initView() {
        ns_main = findViewById(R.id.ns_main);
        room_count = findViewById(R.id.room_count);
        room_count.setTipTxt("间");
        // Range 0..0 until the first response supplies the available room numbers.
        room_count.intMinMax(0,0);
        ll_invoice =findViewById(R.id.ll_invoice);
        tv_invoice_content = findViewById(R.id.tv_invoice_content);
        rl_invoice = findViewById(R.id.rl_invoice);
        ll_notification = findViewById(R.id.ll_notification);
        tv_notification = findViewById(R.id.tv_notification);
        tv_notification_elderly = findViewById(R.id.tv_notification_elderly);
        ll_notification_elderly = findViewById(R.id.ll_notification_elderly);
        ll_notification = findViewById(R.id.ll_notification);
        tv_start_time = findViewById(R.id.tv_start_time);
        tv_endtime = findViewById(R.id.tv_endtime);
        tv_time_count = findViewById(R.id.tv_time_count);
        tv_notice1 = findViewById(R.id.tv_notice1);
        tv_package_name = findViewById(R.id.tv_package_name);
        ll_room_info = findViewById(R.id.ll_room_info);
        tv_view_all = findViewById(R.id.tv_view_all);
        tv_title = findViewById(R.id.tv_title);
        ll_detail_info = findViewById(R.id.ll_detail_info);
        cl_bottom_btn = findViewById(R.id.cl_bottom_btn);
        tvPrice = findViewById(R.id.tv_price);
        tv_submit = findViewById(R.id.tv_submit);
        ll_checkin_persons = findViewById(R.id.ll_checkin_persons);
        et_phone = findViewById(R.id.et_phone);
        et_order_tip = findViewById(R.id.et_order_tip);
        ll_coupon = findViewById(R.id.ll_coupon);
        tv_coupon_txt = findViewById(R.id.tv_coupon_txt);
        tv_notice2 = findViewById(R.id.tv_notice2);
        ll_notice2 = findViewById(R.id.ll_notice2);
        ll_notice_model = findViewById(R.id.ll_notice_model);
        rl_res_info = findViewById(R.id.rl_res_info);
        ll_dates = findViewById(R.id.ll_dates);
        tv_bed_type = findViewById(R.id.tv_bed_type);
        tv_room_content = findViewById(R.id.tv_room_content);
        tv_rmb_tip = findViewById(R.id.tv_rmb_tip);
        fl_back = findViewById(R.id.fl_back);
        ll_user_balance = findViewById(R.id.ll_user_balance);
        ll_platformSubsidyAmount = findViewById(R.id.ll_platformSubsidyAmount);
        rlSelectIdCard = findViewById(R.id.rlSelectIdCard);
        tv_id_count_tip = findViewById(R.id.tv_id_count_tip);//选择人数
        idCardInputSection = findViewById(R.id.idCardInputSection);
        rlGuestNumber = findViewById(R.id.rlGuestNumber);

        guestNumber = findViewById(R.id.guestNumber);
        guestNumber.setTipTxt("人");
        tv_id_tip_txt = findViewById(R.id.tv_id_tip_txt);
        ll_ids_info = findViewById(R.id.ll_ids_info);
        iconTip = findViewById(R.id.iconTip);
        LLExtraForm = findViewById(R.id.LLExtraForm);
        checkInDetails = findViewById(R.id.checkInDetails);
        tvPriceDifferenceInfo = findViewById(R.id.tvPriceDifferenceInfo);
    }

    private void initListener() {
        // Tapping the room counter opens the number grid. Any value change requests confirmOrder
        // again, so the price, guest rows and ID rules follow the new room count.
        room_count.setListener(new CounterView.CounterValueChangeListener(){

            @Override
            public void onClick() {
                showRoomCount();
            }

            @Override
            public void onChangerValue(int value) {
                loadData();
            }
        });
        // The guest counter only exists for certFlag "2". A change refreshes the ID list and the
        // count tip locally, with no request.
        guestNumber.setListener(new CounterView.CounterValueChangeListener(){

            @Override
            public void onClick() {

            }

            @Override
            public void onChangerValue(int value) {
                showIDInfo();
                setIdCountTip();
            }
        });
        tv_view_all.setOnClickListener(this);
        ll_detail_info.setOnClickListener(this);
        tv_submit.setOnClickListener(this);
        ll_coupon.setOnClickListener(this);
        rl_res_info.setOnClickListener(this);
        fl_back.setOnClickListener(this);
        rlSelectIdCard.setOnClickListener(this);
    }


    /**
     * 加载接口数据
     */
    private void loadData() {
        // Builds the confirmOrder request from the current screen state: dates, SKU, room count,
        // coupon, subsidy, balance and reserve code.
        ConfirmOrderPar par  = new ConfirmOrderPar();
        par.setXaid(xaid);
        par.setPlayDate(sDate);
        par.setLeaveDate(eDate);
        // 0 by default and after a coupon is picked; 1 after the coupon screen returns "no
        // coupon".
        par.setUserChooseNotUseCoupon(userChooseNotUseCoupon);
        if (isChooseCoupon) {
            par.setCouponSn(currentSN);
        }
        if (StringUtil.isnotblank(checkSubvention)) {
            par.setCheckSubvention(checkSubvention);
        }
        if (StringUtil.isnotblank(hotelReserveCode)) {
            par.setHotelReserveCode(hotelReserveCode);
        }
        List<ConfirmOrderPar.ReqGenSkusBean> reqGenSkusBeans = new ArrayList<>();
        ConfirmOrderPar.ReqGenSkusBean reqGenSkusBean = new ConfirmOrderPar.ReqGenSkusBean();
        // Integer.parseInt throws NumberFormatException if skuID is null or non-numeric, so the
        // launch extras must carry a numeric SKU id.
        reqGenSkusBean.setSkuId(Integer.parseInt(skuID));
        reqGenSkusBean.setCheckInDate(sDate);
        reqGenSkusBean.setCheckOutDate(eDate);
        // The SKU number is left out while the counter is 0, as it is before the first response.
        // After that the chosen count is sent.
        if (room_count.getCurValue()!=0){
            reqGenSkusBean.setSkuNumber(room_count.getCurValue());
        }
        reqGenSkusBeans.add(reqGenSkusBean);
        par.setReqGenSkus(reqGenSkusBeans);
        if (firstEntry.equals("1")){
            par.setFirstEntry("1");
        }
        if (isUserLogin()) {
            par.setUid(getCurrentUID());
        }

        if (isUseBalance){
            par.setUseBalance(1);
        }else {
            par.setUseBalance(0);
        }
        // Snapshot of isInit taken before onSuccess sets it true. The first load and later reloads
        // therefore build their BaseObserver with opposite flags.
        boolean tempIsInit = isInit;
        FmbJavaApiRetrofitUtil.getJavaApiService().confirmOrder(par)
                .compose(Transformer.switchSchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new BaseObserver<ConfirmOrder>(this,true,tempIsInit,!tempIsInit) {
                    @Override
                    public void onError(String msg) {
                        UIHelper.toast(getThisActivity(),msg);
                        // After the first load, a failed reload following a plus step on the
                        // counter steps it back down. For example, going from 2 to 3 rooms and
                        // failing leaves 2 shown.
                        if (isInit && room_count.isLastOPIsAdd()) {
                            room_count.sub();
                        }
                    }

                    @Override
                    public void onSuccess(ConfirmOrder o) {
                        // Once a response lands, firstEntry is never sent again, and the coupon
                        // choice is used up until the coupon screen returns another.
                        firstEntry = "0";
                        isChooseCoupon = false;
                        confirmOrder = o;
                        // Price visibility depends on confirmOrder, so in reserve mode it is
                        // re-evaluated now that a response exists.
                        if (StringUtil.isnotblank(hotelReserveCode)) {
                            initReserveUI();
                        }
                        initInvoice(o.getData().getInvoice().getFlagInvoice(),o.getData().getInvoice().getInvoiceTxt());
                        initializeAdditionalForm(o.getData().getExtInfo());
                        // Header fields are filled only on the first success; later reloads caused
                        // by counters and toggles leave them untouched. In reserve mode isInit is
                        // already true from loadReserveData, so this header comes from the reserve
                        // query instead.
                        if (!isInit) {
                            tv_start_time.setText(o.getData().getBasicInfo().getPlayDateStr());
                            tv_endtime.setText(o.getData().getBasicInfo().getLeaveDateStr());
                            tv_time_count.setText(o.getData().getBasicInfo().getChooseDurationStr());
                            initRoomInfo(o.getData().getBasicInfo().getOrderRoomInfo().getSuiteContentGroupList(),o.getData().getBasicInfo().getOrderRoomInfo().getRoomName());
                            if (o.getData().getInvoice() != null) {
                                initNotice(o.getData().getBasicInfo().getOrderRoomInfo().getPolicy());
                            }
                            tv_title.setText(o.getData().getBasicInfo().getOrderRoomInfo().getTitle());
                            initRiskWarningTip(o.getData().getBasicInfo().getOrderRoomInfo().getRiskWarningTip());
                        }

                        // Adds the previous order's receiver as guest 1 only once. On later
                        // reloads the row keeps whatever the user typed.
                        if (!isLoadPerSionHis) {
                            if (o.getData().getPreOrderInfo() != null && StringUtil.isnotblank(o.getData().getPreOrderInfo().getReceiver())) {
                                UserInput userInput = new UserInput();
                                userInput.setName(o.getData().getPreOrderInfo().getReceiver());
                                nameInput.add(userInput);
                            }
                            isLoadPerSionHis = true;
                        }


                        // Balance row. Its toggle flips isUseBalance and reloads, and the reload
                        // calls this again with the new check state.
                        initUserBalanceUI(getThisActivity(),
                                ll_user_balance,
                                o.getData().getBalanceShow(),
                                o.getData().getBalanceCanUse(),
                                isUseBalance,
                                o.getData().getBalanceHave(),
                                o.getData().getBalanceTip(), new Consumer<Boolean>() {
                                    @Override
                                    public void accept(Boolean aBoolean) throws Exception {
                                        isUseBalance = aBoolean;
                                        loadData();
                                    }
                                });

                        // The server's int flag is turned into a string, so 1 becomes "1". It is
                        // then sent back on the next loadData and in createOrder.
                        checkSubvention = o.getData().getSubventionInfo().getCheckSubvention()+"";
                        // Subsidy row. Its toggle writes "1" or "0" into checkSubvention and
                        // reloads.
                        initPlatformSubsidyAmount(getThisActivity(),
                                ll_platformSubsidyAmount,
                                o.getData().getSubventionInfo().getShowSubvention()+"",
                                o.getData().getSubventionInfo().getLabelTxt(),
                                o.getData().getSubventionInfo().getCheckSubvention(),
                                o.getData().getSubventionInfo().getSubventionMoney(),
                                new Consumer<Boolean>() {
                                    @Override
                                    public void accept(Boolean aBoolean) throws Exception {
                                        if (aBoolean){
                                            checkSubvention = "1";
                                        }else{
                                            checkSubvention = "0";
                                        }
                                        loadData();
                                    }
                                });

                        //房间数处理
                        ArrayList<Integer> roomNums = new ArrayList<>();
                        // Removes unavailable entries (status other than 1) from the response list
                        // in place, so the room grid in showRoomCount lists only selectable
                        // numbers.
                        if (confirmOrder.getData().getConsumeList().getRoomNumStatus() != null) {
                            for (Iterator<ConfirmOrder.DataBean.ConsumeListBean.RoomNumStatusBean> iterator = confirmOrder.getData().getConsumeList().getRoomNumStatus().iterator(); iterator.hasNext();) {
                                ConfirmOrder.DataBean.ConsumeListBean.RoomNumStatusBean next = iterator.next();
                                if (next.getStatus() != 1) {
                                    iterator.remove();
                                }
                            }
                        }
                        if (o.getData().getPreOrderInfo() != null) {
                            initContacts(o.getData().getPreOrderInfo().getMobile(),
                                    o.getData().getPreOrderInfo().getReceiver());
                        }
                        // Derives the counter range and selection from the available entries. For
                        // rooms 1, 2 and 3 all available with 2 selected, min is 1, max is 3 and
                        // selectCount is 2. With no entries, min stays 0, max 1 and selectCount 0,
                        // which builds no guest rows.
                        int min = 0;
                        int max = 1;
                        int selectCount = 0;//需要选中的房间数
                        boolean needInitMinMax = true;
                        if (confirmOrder.getData().getConsumeList().getRoomNumStatus() != null)
                        for (ConfirmOrder.DataBean.ConsumeListBean.RoomNumStatusBean roomNumStatusBean : confirmOrder.getData().getConsumeList().getRoomNumStatus()) {
                            if (roomNumStatusBean.getStatus() == 1 && roomNumStatusBean.getSelected() == 1) {
                                selectCount = roomNumStatusBean.getRoomNum();
                            }
                            if (roomNumStatusBean.getStatus() == 1) {
                                roomNums.add(roomNumStatusBean.getRoomNum());
                                // The first available entry seeds both min and max; continue skips
                                // comparing it against the placeholder 0..1 range.
                                if (needInitMinMax) {
                                    min = roomNumStatusBean.getRoomNum();
                                    max = roomNumStatusBean.getRoomNum();
                                    needInitMinMax = false;
                                    continue;
                                }
                                if (min > roomNumStatusBean.getRoomNum()){
                                    min = roomNumStatusBean.getRoomNum();
                                }
                                if (max < roomNumStatusBean.getRoomNum()){
                                    max = roomNumStatusBean.getRoomNum();
                                }
                            }
                        }

                        // The list of numbers goes in first, then the range, then the value, so
                        // the value is set against the new bounds.
                        room_count.setNumbers(roomNums);
                        room_count.intMinMax(min,max);
                        room_count.setCurValue(selectCount);


                        tvPrice.setText(confirmOrder.getData().getConsumeList().getTotalMoney());


                        // Reserve-mode summary. With 2 vouchers used and a total of "50", the text
                        // reads as consuming 2 vouchers plus a top-up, with "2" coloured. With a
                        // total of 0 and 0 vouchers the text is empty and no span is set.
                        if (StringUtil.isnotblank(hotelReserveCode)) {
                            tvPriceDifferenceInfo.setVisibility(View.VISIBLE);
                            SpannableString text;
                            String s ="";
                            int textColorUseNum = confirmOrder.getData().getConsumeList().getHotelCodeWillUseNum();
                            if (StringUtil.safeParseFloat(confirmOrder.getData().getConsumeList().getTotalMoney())>0){
                                if (textColorUseNum > 0) {
                                    s = "消耗" + textColorUseNum + "张房券，需补差";
                                } else {
                                    s = "需补差";
                                }
                            }else {
                                if (textColorUseNum > 0) {
                                    s = "消耗" + textColorUseNum + "张房券";
                                }
                            }
                            // The span covers the first occurrence of the voucher count's digits.
                            // In every non-empty message that occurrence follows the fixed prefix,
                            // so only the count is coloured.
                            int start = s.indexOf(textColorUseNum + "");
                            int end = (textColorUseNum + "").length() + start;
                            text = new SpannableString(s);
                            if (textColorUseNum > 0) {
                                text.setSpan(new ForegroundColorSpan(Color.parseColor("#ff6600")), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                            tvPriceDifferenceInfo.setText(text);
                            checkInDetails.setVisibility(View.VISIBLE);
                            //住晚 房间数  入住人数
                            if (hotelCodeQueryInConfirmPage.getData().getHotelCodeInfo().getOldManSuite()==1 && hotelCodeQueryInConfirmPage.getData().getHotelCodeInfo().getRoomPeopleNum()!=0){
                                int peopleNum = hotelCodeQueryInConfirmPage.getData().getHotelCodeInfo().getRoomPeopleNum()*selectCount;
                                int nights = StringUtil.daysBetween(sDate,eDate);
                                checkInDetails.setText("共"+peopleNum+"人，"+selectCount+"间房，"+nights+"晚");
                            }else{
                                int nights = StringUtil.daysBetween(sDate,eDate);
                                checkInDetails.setText("共"+selectCount+"间房，"+nights+"晚");
                            }
                        }


                        // Rows are rebuilt from scratch each time, because selectCount can change
                        // with every response.
                        ll_checkin_persons.removeAllViews();

                        for (int i = 0; i < selectCount ;i++) {
                            View v = View.inflate(getThisActivity(), R.layout.item_product_confirm_checkin_person,null);
                            UserInput userInput = null;
                            // Existing UserInput entries are reused by position and new ones are
                            // appended. Tagging the EditText with its entry lets the watcher write
                            // into the right object even after rebuilds.
                            if (i >= nameInput.size()) {
                                userInput = new UserInput();
                                nameInput.add(userInput);
                            } else {
                                userInput = nameInput.get(i);
                            }
                            ImageView ivhelp = v.findViewById(R.id.iv_help);
                            TextView textView = v.findViewById(R.id.tv_person_tip);
                            EditText editText = v.findViewById(R.id.et_name);
                            editText.setTag(userInput);
                            if(ElderlyFontSizeConfig.isElderly(xaid)){
                                List<TextView> tvs = Arrays.asList(textView, editText);
                                ElderlyFontSizeConfig.adaptElderlyFontSizes(tvs);
                            }
                            editText.addTextChangedListener(new TextWatcher() {
                                @Override
                                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                }

                                @Override
                                public void onTextChanged(CharSequence s, int start, int before, int count) {

                                }

                                @Override
                                public void afterTextChanged(Editable s) {
                                    ((UserInput)editText.getTag()).setName(s.toString());

                                }
                            });
                            // Only the first row shows the help icon (with its word, the
                            // parent); its click opens the name notes from confirmOrder.
                            if(i==0){
                                ((View) ivhelp.getParent()).setVisibility(View.VISIBLE);
                                ivhelp.setOnClickListener(ProductConfirmActivity.this);
                            }else{
                                ((View) ivhelp.getParent()).setVisibility(View.GONE);
                            }
                            // Labels are numbered from 1 to match the toast in createOrder.
                            textView.setText("住客姓名" + (i + 1));
                            // Restores a name kept from an earlier build. The watcher is already
                            // attached, so it writes the same text back into the same entry.
                            if (StringUtil.isnotblank(userInput.getName())) {
                                editText.setText(userInput.getName());
                            }
                            ll_checkin_persons.addView(v);
                        }

                        // The response's applied coupon replaces currentSN. A blank value clears
                        // the discount label, so a coupon the server drops is no longer shown.
                        currentSN = confirmOrder.getData().getConsumeList().getCouponSn();
                        if(StringUtil.isnotblank(currentSN)){
                            tv_coupon_txt.setText("-￥"+confirmOrder.getData().getConsumeList().getCouponDiscountMoney());
                        }else {
                            tv_coupon_txt.setText("");
                        }
                        // The ID rules come from the suite in each response.
                        // initIdCardInputSection resets the guest counter for certFlag "2" using
                        // the new room count.
                        certFlag = confirmOrder.getData().getBasicInfo().getSuite().getCertFlag();
                        certTip = confirmOrder.getData().getBasicInfo().getSuite().getCertTip();
                        cert_desc = certTip ;
                        initIdCardInputSection();
                        // Set last, so that every check of isInit earlier in this callback still
                        // sees the first-load state.
                        isInit = true;
                    }
                });
    }

    /**
     * Only "1" shows the invoice block with its text; any other value, including null, hides it.
     */
    private void initInvoice(String flagInvoice,String invoiceTxt) {
        if("1".equals(flagInvoice)){
            ll_invoice.setVisibility(View.VISIBLE);
            rl_invoice.setVisibility(View.VISIBLE);
            tv_invoice_content.setText(invoiceTxt);
        }else{
            ll_invoice.setVisibility(View.GONE);
            rl_invoice.setVisibility(View.GONE);
        }
    }


    /**
     * extendNote is refreshed on every call. The rows are built only on the first call in normal
     * mode. In reserve mode they are rebuilt on every call, from loadReserveData and from each
     * loadData, clearing both parallel lists first.
     */
    private void initializeAdditionalForm(ConfirmOrder.DataBean.ExtInfoBean extInfo) {
        extendNote = extInfo.getExtendNote();
        if (isExtraFormInitialized && StringUtil.isblank(hotelReserveCode)) {
            return;
        }
        isExtraFormInitialized = true;

        LLExtraForm.removeAllViews();
        tvExtendValues.clear();
        extendValues.clear();

        // Rows exist only when extendFlag is "1". Each bean is added to extendValues in the same
        // order as the rows, and each row's tag holds its index as a string.
        if ("1".equals(extInfo.getExtendFlag())) {
            for (int i = 0; i < extInfo.getExtendValue().size(); i++) {
                ConfirmOrder.DataBean.ExtInfoBean.ExtendValueBean extendValue = extInfo.getExtendValue().get(i);
                extendValues.add(extendValue);
                // Free-text row. Its EditText is tagged with the bean, and the watcher stores the
                // text as the bean's submit value that createOrder validates.
                if ("input".equals(extendValue.getType())) {
                    View layout = View.inflate(getThisActivity(), R.layout.extra_form_fill_blank,null);
                    layout.setTag(i + "");
                    TextView tvName = layout.findViewById(R.id.tvName);
                    EditText etValue = layout.findViewById(R.id.etValue);
                    etValue.setTag(extendValue);
                    etValue.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            ((ConfirmOrder.DataBean.ExtInfoBean.ExtendValueBean)etValue.getTag()).setExtend_submit_value(s.toString());
                        }
                    });

                      if (1 == extendValue.getRequire()) {
                        TextView tvRequiredMark = layout.findViewById(R.id.tvRequiredMark);
                        tvRequiredMark.setVisibility(View.VISIBLE);
                    }
                    View llTip = layout.findViewById(R.id.ll_tip);
                    if (StringUtil.isnotblank(extendValue.getExtend_tishi())) {
                        llTip.setVisibility(View.VISIBLE);
                        TextView tv_id_tip_txt = layout.findViewById(R.id.tv_id_tip_txt);
                        tv_id_tip_txt.setText(extendValue.getExtend_tishi());
                    }
                    tvName.setText(extendValue.getExtend_name());

                    // Input rows have no display view, but a null placeholder keeps tvExtendValues
                    // indices equal to extendValues indices.
                    tvExtendValues.add(null);
                    if (ElderlyFontSizeConfig.isElderly(xaid)) {
                        ElderlyFontSizeConfig.setElderlyFontSize(tvName, 14.0F);
                        ElderlyFontSizeConfig.setElderlyFontSize(etValue, 14.0F);
                    }
                    LLExtraForm.addView(layout);
                } else if ("checkbox".equals(extendValue.getType())) {
                    View layout = View.inflate(getThisActivity(), R.layout.extra_form_checkbox, null);
                    layout.setTag(i + "");
                    TextView tvName = layout.findViewById(R.id.tvName);
                    tvName.setText(extendValue.getExtend_name());
                    TextView tvValue =  layout.findViewById(R.id.value);
                    tvExtendValues.add(tvValue);

                    if (1 == extendValue.getRequire()) {
                        TextView tvRequiredMark =  layout.findViewById(R.id.tvRequiredMark);
                        tvRequiredMark.setVisibility(View.VISIBLE);
                    }

                    if (ElderlyFontSizeConfig.isElderly(xaid)) {
                        ElderlyFontSizeConfig.setElderlyFontSize(tvName, 14.0F);
                        ElderlyFontSizeConfig.setElderlyFontSize(tvValue, 14.0F);
                    }

                    View llTip = layout.findViewById(R.id.ll_tip);
                    if (StringUtil.isnotblank(extendValue.getExtend_tishi())) {
                        llTip.setVisibility(View.VISIBLE);
                        TextView tv_id_tip_txt = layout.findViewById(R.id.tv_id_tip_txt);
                        tv_id_tip_txt.setText(extendValue.getExtend_tishi());
                    }


                    // Checkbox row. The row tag gives the index, and the bean's current submit
                    // value preselects options. max_opts is parsed as an int, so it must be
                    // numeric; 0 means no limit in the dialog.
                    layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int index = Integer.parseInt(String.valueOf(v.getTag()));
                            // Guards against a stale index after a rebuild, falling back to no
                            // preselection.
                            String initSelected = index<extendValues.size() ? extendValues.get(index).getExtend_submit_value() : "";
                            currentAdditionalForm = index;
                            showCheckBoxChoiceDialog(extendValue.getExtend_name(),
                                    splitAndConvertToList(extendValue.getExtend_value()),
                                    initSelected,
                                    Integer.parseInt(extendValue.getMax_opts()));
                        }
                    });
                    LLExtraForm.addView(layout);
                }else if ("radio".equals(extendValue.getType())) {
                    View layout = View.inflate(getThisActivity(), R.layout.extra_form_radio, null);
                    layout.setTag(i + "");
                    TextView tvName =  layout.findViewById(R.id.tvName);
                    TextView tvValue =  layout.findViewById(R.id.value);

                    if (ElderlyFontSizeConfig.isElderly(xaid)) {
                        ElderlyFontSizeConfig.setElderlyFontSize(tvName, 14.0F);
                        ElderlyFontSizeConfig.setElderlyFontSize(tvValue, 14.0F);
                    }

                    tvName.setText(extendValue.getExtend_name());
                    if (1 == extendValue.getRequire()) {
                        TextView tvRequiredMark = layout.findViewById(R.id.tvRequiredMark);
                        tvRequiredMark.setVisibility(View.VISIBLE);
                    }
                    View llTip = layout.findViewById(R.id.ll_tip);
                    if (StringUtil.isnotblank(extendValue.getExtend_tishi())) {
                        llTip.setVisibility(View.VISIBLE);
                        TextView tv_id_tip_txt = layout.findViewById(R.id.tv_id_tip_txt);
                        tv_id_tip_txt.setText(extendValue.getExtend_tishi());
                    }

                    tvExtendValues.add(tvValue);
                    layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int index = Integer.parseInt(String.valueOf(v.getTag()));
                            currentAdditionalForm = index;
                            showSingleChoiceDialog(extendValue.getExtend_name(),splitAndConvertToList(extendValue.getExtend_value()));
                        }
                    });
                    LLExtraForm.addView(layout);
                }
            }
        }

    }

    /**
     * Only the mobile is used. A blank mobile leaves whatever is already in the phone field.
     */
    private void initContacts(String mobile, String receiver) {
        if(StringUtil.isnotblank(mobile)){
            et_phone.setText(mobile);
        }
    }


    /**
     * Reservation-mode first load. It queries the reserve code, then fills the risk tips, room
     * info, invoice, extra form, notices, contacts, default room and ID section. confirmOrder
     * stays null until a room/date result calls loadData.
     */
    private void loadReserveData() {
        HotelCodeQueryInConfirmPagePar par = new HotelCodeQueryInConfirmPagePar();
        par.setHotelReserveCode(hotelReserveCode);
        par.setXaid(xaid);
        par.setUid(getCurrentUID());

        boolean tempIsInit = isInit;
        FmbJavaApiRetrofitUtil.getJavaApiService().hotelCodeQueryInConfirmPage(par)
                .compose(Transformer.switchSchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new BaseObserver<HotelCodeQueryInConfirmPage>(this,true,tempIsInit) {

                    @Override
                    public void onSuccess(HotelCodeQueryInConfirmPage o) {
                        // Set before confirmOrder has ever loaded, so the later loadData skips its
                        // header block; the header filled here stays.
                        isInit = true;
                        hotelCodeQueryInConfirmPage = o;
                        initRiskWarningTip(o.getData().getBasicInfo().getOrderRoomInfo().getRiskWarningTip());
                        initRiskWarningTipElderly(o.getData().getHotelCodeInfo().getOldManSuiteTip(), o);
                        List<ConfirmOrder.DataBean.BasicInfoBean.OrderRoomInfoBean.SuiteContentGroupListBean> list = o.getData().getBasicInfo().getSuiteContent();
                        initRoomInfo(list,o.getData().getBasicInfo().getSuite().getName());
                        if (o.getData().getInvoice() != null) {
                            initInvoice(o.getData().getInvoice().getFlagInvoice(), o.getData().getInvoice().getInvoiceTxt());
                        }
                        initializeAdditionalForm(o.getData().getExtInfo());
                        initNotice(o.getData().getBasicInfo().getOrderRoomInfo().getPolicy());
                        if(o.getData().getPreOrderInfo()!=null){
                            initContacts(o.getData().getPreOrderInfo().getMobile(),
                                    o.getData().getPreOrderInfo().getReceiver());
                        }
                        // Must run after hotelCodeQueryInConfirmPage is stored, because it reads
                        // the room list and split settings from that field.
                        initializeDefaultRoom();
                        certFlag = o.getData().getBasicInfo().getSuite().getCertFlag();
                        certTip = o.getData().getBasicInfo().getSuite().getCertTip();
                        cert_desc = certTip;
                        initIdCardInputSection();


                    }

                    @Override
                    public void onError(String msg) {
                    }
                });
    }

    /**
     * 初始化用户余额展示
     * @param
     * @param ll_user_balance
     * @param balanceShow
     * @param balanceMoney
     * @param check
     * @param initUserBalanceUIListener 余额选择回调
     */
    public static void initUserBalanceUI(BaseActivity baseActivity
            , View ll_user_balance
            , String balanceShow
            , String balanceMoney
            , boolean check
            , String balanceHave
            , String balaceTip
            , Consumer<Boolean> initUserBalanceUIListener) {
        RelativeLayout rlReturnMoney = ll_user_balance.findViewById(R.id.rl_return_money);
        if ("1".equals(balanceShow)){
            rlReturnMoney.setVisibility(View.VISIBLE);
            TextView tvInfo = ll_user_balance.findViewById(R.id.tv_balance_info);
            TextView tvBalanceAmount  =ll_user_balance.findViewById(R.id.tv_balance_amount);
            ImageView imgUnchecked = ll_user_balance.findViewById(R.id.iv_balance_unchecked);
            ImageView imgChecked = ll_user_balance.findViewById(R.id.iv_balance_checked);
            tvBalanceAmount.setText("-￥"+balanceMoney);
            if (check) {
                imgChecked.setVisibility(View.VISIBLE);
                imgUnchecked.setVisibility(View.GONE);
            }else {
                imgChecked.setVisibility(View.GONE);
                imgUnchecked.setVisibility(View.VISIBLE);
            }
            tvInfo.setText("(共"+ balanceHave +"元)");
            tvInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The info text opens a dialog with the balance tip passed in.
                    UIHelper.showWnRegisterInfo(baseActivity,balaceTip );
                }
            });
            // The tag must be set before any click, because the click handler casts it to Boolean
            // and flips it.
            rlReturnMoney.setTag(check);
            rlReturnMoney.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Boolean tempCheck =  !( (Boolean) v.getTag());
                    v.setTag(tempCheck);
                    if (initUserBalanceUIListener != null){
                        try {
                            // An exception thrown by the listener is printed and swallowed, so a
                            // failing reload does not crash the click.
                            initUserBalanceUIListener.accept(tempCheck);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }else {
            rlReturnMoney.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化平台补贴展示
     * @param baseActivity
     * @param ll_platformSubsidyAmount
     * @param showSubvention
     * @param labelTxt
     * @param checkSubvention
     * @param subventionMoney
     * @param initPlatformSubsidyAmountListener
     */
    public static void initPlatformSubsidyAmount(BaseActivity baseActivity
            , View ll_platformSubsidyAmount
            , String showSubvention
            , String labelTxt
            , int checkSubvention
            , String subventionMoney
            , Consumer<Boolean> initPlatformSubsidyAmountListener){
        LinearLayout llPlatformSubsidyAmount = ll_platformSubsidyAmount.findViewById(R.id.ll_platformSubsidyAmount);
        if ("1".equals(showSubvention)){
            llPlatformSubsidyAmount.setVisibility(View.VISIBLE);
            ImageView imgUnchecked = ll_platformSubsidyAmount.findViewById(R.id.iv_platformSubsidyAmount);
            ImageView imgChecked = ll_platformSubsidyAmount.findViewById(R.id.iv_platformSubsidyAmount_checked);
            TextView tvPlatformSubsidyAmount  =ll_platformSubsidyAmount.findViewById(R.id.tv_platformSubsidyAmount);
            TextView tvtip  =ll_platformSubsidyAmount.findViewById(R.id.tv_tip);
            tvPlatformSubsidyAmount.setText(subventionMoney);
            tvtip.setText(labelTxt);
            if (checkSubvention == 1) {
                imgChecked.setVisibility(View.VISIBLE);
                imgUnchecked.setVisibility(View.GONE);
            }else {
                imgChecked.setVisibility(View.GONE);
                imgUnchecked.setVisibility(View.VISIBLE);
            }
            // The int flag becomes the Boolean tag: 1 gives true, and anything else gives false.
            llPlatformSubsidyAmount.setTag(checkSubvention == 1 ? true:false);
            llPlatformSubsidyAmount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Boolean tempCheck =  !( (Boolean) v.getTag());
                    v.setTag(tempCheck);
                    if (initPlatformSubsidyAmountListener != null){
                        try {
                            initPlatformSubsidyAmountListener.accept(tempCheck);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }else {
            llPlatformSubsidyAmount.setVisibility(View.GONE);
        }

    }

    /**
     * A non-blank tip is written into the banner; a blank tip hides it.
     */
    private void initRiskWarningTip(String riskWarningTip) {

        if (StringUtil.isnotblank(riskWarningTip)) {
            tv_notification.setText(riskWarningTip);
        } else {
            ll_notification.setVisibility(View.GONE);
        }
    }

    /**
     * The senior banner shows only when the suite is flagged 1 and the tip is non-blank.
     */
    private void initRiskWarningTipElderly(String oldManSuiteTip, HotelCodeQueryInConfirmPage o) {
        if (StringUtil.isnotblank(oldManSuiteTip) && o.getData().getHotelCodeInfo().getOldManSuite() == 1) {
            tv_notification_elderly.setText(oldManSuiteTip);
            ll_notification_elderly.setVisibility(View.VISIBLE);
        } else {
            ll_notification_elderly.setVisibility(View.GONE);
        }
    }

    /**
     * The package name is always set. A null list leaves the existing rows in place; otherwise one
     * description row per group is rebuilt.
     */
    private void initRoomInfo(List<ConfirmOrder.DataBean.BasicInfoBean.OrderRoomInfoBean.SuiteContentGroupListBean> room, String name) {
        tv_package_name.setText(name);
        if (room==null){
            return;
        }
        ll_room_info.removeAllViews();
        for (int i = 0 ;i < room.size();i++){
            ConfirmOrder.DataBean.BasicInfoBean.OrderRoomInfoBean.SuiteContentGroupListBean bean= room.get(i);
            View v = View.inflate(this, R.layout.item_product_room_desc,null);
            TextView tv_room_desc_title = v.findViewById(R.id.tv_room_desc_title);
            tv_room_desc_title.setText(bean.getType());
            TextView tv_intro = v.findViewById(R.id.tv_intro);
            tv_intro.setText(bean.getCountStr());
            TextView tv_room_desc = v.findViewById(R.id.tv_room_desc);
            tv_room_desc.setText(bean.getIntro());
            if(ElderlyFontSizeConfig.isElderly(xaid)) {
                List<TextView> tvs = Arrays.asList(tv_room_desc_title, tv_intro, tv_room_desc);
                ElderlyFontSizeConfig.adaptElderlyFontSizes(tvs);
            }
            ll_room_info.addView(v);
        }
    }

    /**
     * policy is a JSON array of objects with a "text" field. The first entry fills notice 1, and a
     * second shows notice 2. With one element, notice 2 is hidden. A blank first text hides the
     * whole block. Later entries appear only in the full policy dialog.
     */
    private void initNotice(String policy) {
        if (StringUtil.isblank(policy)){
            ll_notice_model.setVisibility(View.GONE);
            return;
        }
        JSONArray jsonArray =  JSON.parseArray(policy);
        if (jsonArray.size() == 0) {
            ll_notice_model.setVisibility(View.GONE);
            return;
        }
        if (jsonArray.size()>=1){
            ll_notice2.setVisibility(View.GONE);
            JSONObject jsonObject = jsonArray.getJSONObject(0);
            if(StringUtil.isblank(jsonObject.getString("text"))){
                ll_notice_model.setVisibility(View.GONE);
            }
            tv_notice1.setText(jsonObject.getString("text"));
        }
        if (jsonArray.size()>=2){
            ll_notice2.setVisibility(View.VISIBLE);
            JSONObject jsonObject = jsonArray.getJSONObject(1);
            tv_notice2.setText(jsonObject.getString("text"));
        }
    }
    /**
     * The note replaces the dialog title only when it is non-blank; UIUtil renders the policy into
     * the content container.
     */
    private void showBuyNote(String policy, String note) {
        final BaseBottomDialog bd = new BaseBottomDialog(this,R.layout.dialog_hotel_booking_note);
        TextView title = bd.getContentView().findViewById(R.id.tv_title);
        if (StringUtil.isnotblank(note)) {
            title.setText(note);
        }
        LinearLayout ll = bd.getContentView().findViewById(R.id.ll_infos);
        UIUtil.initTxtContent(getThisActivity(), policy,ll,false);
        bd.show();
    }

    /**
     * One styled row per string in the list; the note replaces the title when it is non-blank.
     */
    private void showPeopleNote(List<String> txt, String note) {
        final BaseBottomDialog bd = new BaseBottomDialog(this,R.layout.dialog_hotel_checkinperson_note);
        TextView title = bd.getContentView().findViewById(R.id.tv_title);
        if (StringUtil.isnotblank(note)) {
            title.setText(note);
        }
        LinearLayout ll = bd.getContentView().findViewById(R.id.ll_content);
        for(String s:txt){
            View v = View.inflate(getThisActivity(), R.layout.item_note_style,null);
            TextView t = v.findViewById(R.id.tv_content);
            t.setText(s);
            ll.addView(v);
        }
        bd.show();
    }

    /**
     * Five-column grid built from the filtered availability list of the latest response. Each cell
     * is tagged with its room number as a string, and its click lands in onClick under
     * tv_room_count. Selected entries get the highlighted background.
     */
    private void showRoomCount() {
        roomCountBottomDialog = new BaseBottomDialog(this,R.layout.dialog_room_choose);
        roomCountBottomDialog.show();
        RecyclerView rv = roomCountBottomDialog.getContentView().findViewById(R.id.rv_room_count);
        rv.setLayoutManager(new GridLayoutManager(getThisActivity(),5));
        rv.setAdapter(new RecyclerView.Adapter() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
               View v = View.inflate(getThisActivity(), R.layout.item_product_confirm_roomcount,null);
                RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(v) {};
               return holder;
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                TextView v = holder.itemView.findViewById(R.id.tv_room_count);
                v.setText(confirmOrder.getData().getConsumeList().getRoomNumStatus().get(position).getRoomNum()+"");
                if (confirmOrder.getData().getConsumeList().getRoomNumStatus().get(position).getSelected() == 1) {
                    v.setBackgroundResource(R.drawable.bac_room_count_selected);
                }else {
                    v.setBackgroundResource(R.drawable.bac_room_count);
                }
                v.setTag(confirmOrder.getData().getConsumeList().getRoomNumStatus().get(position).getRoomNum()+"");
                v.setOnClickListener(ProductConfirmActivity.this);

            }

            @Override
            public int getItemCount() {
                // No response yet means an empty grid instead of a null dereference.
                if (confirmOrder != null) {
                    return confirmOrder.getData().getConsumeList().getRoomNumStatus().size();
                } else {
                    return 0;
                }
            }
        });
    }

    /**
     * Both overloads put the same extras that getPar reads. The second one also attaches the CPS
     * parameter, which createOrder later turns into cpsName and cpssrc.
     */
    public static void start(BaseActivity act,String xaid,String skuID,String sDate,String eDate,String hotelReserveCode){
        Intent intent  = new Intent(act,ProductConfirmActivity.class);
        intent.putExtra("skuID",skuID);
        intent.putExtra("sDate",sDate);
        intent.putExtra("eDate",eDate);
        intent.putExtra("xaid",xaid);
        intent.putExtra("hotelReserveCode",hotelReserveCode);
        act.startActivity(intent);
    }
    public static void start(BaseActivity act,String xaid,String skuID,String sDate,String eDate,String hotelReserveCode,String cpsPar){
        Intent intent  = new Intent(act,ProductConfirmActivity.class);
        intent.putExtra("skuID",skuID);
        intent.putExtra("sDate",sDate);
        intent.putExtra("eDate",eDate);
        intent.putExtra("xaid",xaid);
        intent.putExtra("hotelReserveCode",hotelReserveCode);
        CPSUtils.setCPSPar(intent,cpsPar);
        act.startActivity(intent);
    }


    private void getPar() {
        xaid = getIntent().getStringExtra("xaid");
        sDate = getIntent().getStringExtra("sDate");
        eDate = getIntent().getStringExtra("eDate");
        skuID = getIntent().getStringExtra("skuID");
        hotelReserveCode = getIntent().getStringExtra("hotelReserveCode");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.fl_back:
                super.onBackPressed();
                break;
            case R.id.tv_room_count:
                // The tag holds the room number as a string, for example "3". The counter is set
                // to it and notified, then the grid dialog is dismissed.
                room_count.setCurValue(Integer.parseInt((String) v.getTag()));
                room_count.notification();
                if (roomCountBottomDialog!=null) {
                    roomCountBottomDialog.getBottomSheetDialog().dismiss();
                }
                break;
            case R.id.iv_help:
                // Reads the name notes from confirmOrder, so the help icon only works after a
                // successful response.
                showPeopleNote(confirmOrder.getData().getBasicInfo().getOrderRoomInfo().getUserInfoTxt().getNameDescList(),confirmOrder.getData().getBasicInfo().getOrderRoomInfo().getUserInfoTxt().getNameDesc());
                break;
            case R.id.ll_detail_info:
                showDetails();
                break;
            case R.id.tv_submit:
                createOrder();
                break;
            // Full policy text comes from the reserve query in reserve mode and from confirmOrder
            // otherwise.
            case R.id.tv_view_all:
                String t = "";
                if(StringUtil.isnotblank(hotelReserveCode)) {
                    t = hotelCodeQueryInConfirmPage.getData().getBasicInfo().getOrderRoomInfo().getPolicy();
                }else {
                    t = confirmOrder.getData().getBasicInfo().getOrderRoomInfo().getPolicy();
                }
                showBuyNote(t,null);
                break;
            case R.id.ll_coupon:
                // The coupon list gets the current SKU, room count, dates, current serial and
                // subsidy choice, so its options match what is being priced.
                NewCouponListActivity.start(this,xaid,Integer.parseInt(skuID),
                        room_count.getCurValue(),sDate,eDate,currentSN,null,checkSubvention);
                break;
            case R.id.rl_res_info:
                // Passes the room list, night counts, split settings and error notes to the
                // room/date screen as a sticky EventBus event, which stays posted for a subscriber
                // registering after the start. Nothing happens before the reserve query has
                // loaded.
                if (hotelCodeQueryInConfirmPage!=null) {
                    ArrayList<HotelCodeQueryInConfirmPage.DataBean.RoomListBean> roomListBeans = new ArrayList<>();
                    roomListBeans.addAll(hotelCodeQueryInConfirmPage.getData().getRoomList());
                    ArrayList<String> nightNums = new ArrayList<>();
                    for (int i = 0; i < hotelCodeQueryInConfirmPage.getData().getHotelCodeInfo().getDateAndRoomNumInfo().size(); i++) {
                        nightNums.add(hotelCodeQueryInConfirmPage.getData().getHotelCodeInfo().getDateAndRoomNumInfo().get(i).getNightNum() + "");
                    }
                    RoomDataEvent event = new RoomDataEvent();
                    event.nightNums = nightNums;
                    if (hotelCodeQueryInConfirmPage.getData().getNightMinCfgErrorNote() != null) {
                        event.errTip = hotelCodeQueryInConfirmPage.getData().getNightMinCfgErrorNote().getErrorText();
                        event.topTipReserve = hotelCodeQueryInConfirmPage.getData().getNightMinCfgErrorNote().getTopTipReserve();
                    }
                    event.packageName = hotelCodeQueryInConfirmPage.getData().getBasicInfo().getSuite().getName();
                    event.roomListBeans = roomListBeans;
                    event.nightSelectErrorNote = hotelCodeQueryInConfirmPage.getData().getNightSelectErrorNote();
                    event.suiteId = hotelCodeQueryInConfirmPage.getData().getBasicInfo().getSuite().getSuiteId() + "";
                    event.hotelCodeEachNightPayed = hotelCodeQueryInConfirmPage.getData().getHotelCodeEachNightPayed() + "";
                    event.hotelReserveSplit = hotelCodeQueryInConfirmPage.getData().getHotelReserveSplit();
                    event.hotelReserveSplitRoomId = hotelCodeQueryInConfirmPage.getData().getHotelReserveSplitRoomId();
                    EventBus.getDefault().postSticky(event);
                    HotelAppointmentRoomTypeDateActivity.start(this);
                }
                break;
            case R.id.rlSelectIdCard:
                // The ID picker receives the required count and the current picks. Its result
                // comes back under request code 201.
                Intent intent = new Intent(getThisActivity(), IdentityCardActivity.class);
                intent.putExtra("cert_desc", cert_desc);
                intent.putExtra("aid", xaid);
                intent.putExtra("needCert", calculateRequiredIdCards());
                intent.putParcelableArrayListExtra("checkedInfo", checkedInfo);
                if (confirmOrder != null && confirmOrder.getData() !=null) {
                    intent.putExtra("suite_id",confirmOrder.getData().getBasicInfo().getSuite().getSuiteId()+"");
                }
                startActivityForResult(intent, 201);
                break;
        }
    }

    /**
     * certFlag "2" resets the guest counter to 2–4 guests per room and starts at 3 per room: 2
     * rooms give a range of 4–8 with 6 selected. A blank or unknown flag leaves visibility
     * unchanged. The ID list and tip are refreshed at the end, because the required count may have
     * changed.
     */
    private void initIdCardInputSection() {
        if ("0".equals(certFlag)) {
            idCardInputSection.setVisibility(View.GONE);
        } else if ("1".equals(certFlag)) {
            idCardInputSection.setVisibility(View.VISIBLE);
            rlGuestNumber.setVisibility(View.GONE);
        } else if ("2".equals(certFlag)) {
            idCardInputSection.setVisibility(View.VISIBLE);
            rlGuestNumber.setVisibility(View.VISIBLE);
            guestNumber.intMinMax(
                    2*room_count.getCurValue(),
                    4*room_count.getCurValue());
            guestNumber.setCurValue(3*room_count.getCurValue());
        }

        if (StringUtil.isnotblank(certTip)) {
            tv_id_tip_txt.setText(certTip);
            tv_id_tip_txt.setVisibility(View.VISIBLE);
            iconTip.setVisibility(View.VISIBLE);
        } else {
            tv_id_tip_txt.setVisibility(View.GONE);
            iconTip.setVisibility(View.GONE);
        }

        showIDInfo();
        setIdCountTip();
    }

    private void showIDInfo() {
        ll_ids_info.removeAllViews();
        // Keeps only the first picks up to the required count. With 3 IDs picked and rooms
        // dropping to 2 under certFlag "1", the first 2 remain. The sublist is copied into a new
        // ArrayList, so checkedInfo is not a view of the old list.
        int reduceIndex = checkedInfo.size() - calculateRequiredIdCards();//保证存入的已选证件不大于展示的证件
        if (reduceIndex > 0) {
            checkedInfo = new ArrayList<>(checkedInfo.subList(0, checkedInfo.size() - reduceIndex));
        }
        for (int i = 0; i < checkedInfo.size(); i++) {
            View inflate = getLayoutInflater().inflate(R.layout.item_cert_name_num, null);
            TextView idCardName = inflate.findViewById(R.id.tv_cert_name);
            TextView idCardNum = inflate.findViewById(R.id.tv_cert_num);
            IdentityInfo o = (IdentityInfo) checkedInfo.get(i);
            idCardName.setText(o.getName());
            idCardNum.setText(o.getCert_no());
            ll_ids_info.addView(inflate);
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure with a toast: room/date chosen
     * (reserve mode), guest names, phone, ID count, then required extra fields. Only after that is
     * the request built.
     */
    private void createOrder() {
        if (StringUtil.isnotblank(hotelReserveCode) && roomID == -1) {
            UIHelper.toast(getThisActivity(), "请选择房型和日期");
            return;
        }
        ArrayList<String> names = new ArrayList<>();
        // One non-blank name is required per room. nameInput has at least that many entries,
        // because loadData builds a row, and an entry, for each selected room.
        for (int i = 0; i < room_count.getCurValue(); i++) {
            if (StringUtil.isblank(nameInput.get(i).getName())) {
                UIHelper.toast(getThisActivity(), "请输入住人" + (i+1) + "姓名");
                return;
            } else {
                names.add(nameInput.get(i).getName());
            }
        }
        String mobile = et_phone.getText().toString();
        if (StringUtil.isblank(mobile)) {
            UIHelper.toast(getThisActivity(), "请输入联系电话");
            return;
        }


        // A blank or "0" certFlag skips the check. Otherwise too few picks block submission, for
        // example 1 ID when 2 rooms need 2.
        if (StringUtil.isnotblank(certFlag) && !"0".equals(certFlag)) {
            int requiredIdCards = calculateRequiredIdCards();
            if ( checkedInfo.size() < requiredIdCards ) {
                toast(getString(R.string.txt551,requiredIdCards+""));
                return;
            }
        }

        if (extendValues.size() > 0) {
            for (ConfirmOrder.DataBean.ExtInfoBean.ExtendValueBean value : extendValues) {
                if(value.getRequire() == 1) {
                    // A required field with a validation regex must be non-blank and match it in
                    // full, because matches() tests the whole value. For a pattern of six digits,
                    // "12345" fails.
                    if (StringUtil.isnotblank(value.getExtend_validate())) {
                        if (StringUtil.isblank(value.getExtend_submit_value())) {
                            UIHelper.toast(getThisActivity(), "请填写-" + value.getExtend_name());
                            return;
                        }
                        if (!Pattern.compile(value.getExtend_validate()).matcher(value.getExtend_submit_value()).matches()) {
                            UIHelper.toast(getThisActivity(), value.getExtend_name() + "-输入不符合规则");
                            return;
                        }
                    } else {
                        if (StringUtil.isblank(value.getExtend_submit_value())) {
                            UIHelper.toast(getThisActivity(), "请填写-" + value.getExtend_name());
                            return;
                        }
                    }
                }
            }
        }

        String orderTip = et_order_tip.getText().toString();
        CreateOrderPar par = new CreateOrderPar();

        // The server beans themselves are sent, carrying the submit values written by the text
        // watchers and the choice dialogs.
        if (extendValues.size() > 0) {
            par.setExtInfo(extendValues);
        }

        if(ElderlyFontSizeConfig.isElderly(xaid)) {
            par.setElder("1");
        }

        par.setXaid(xaid);

        par.setMobile(mobile);
        // Both CPS fields get the stored parameter with the suffix added.
        if(StringUtil.isnotblank(CPSUtils.getCPSPar(getIntent()))) {
            par.setCpsName(CPSUtils.addSuffix(CPSUtils.getCPSPar(getIntent())));
            par.setCpssrc(par.getCpsName());
        }
        par.setSiteId(queryCityID());
        par.setNote(orderTip);
        // Picks are converted to name, number and type records. The total check-in number is the
        // required count, not the number picked, although the check above makes the picks at least
        // that many.
        if (checkedInfo.size() > 0) {
            ArrayList<InputIdCardInfo> certs = new ArrayList<>();
            for (Parcelable parcelable : checkedInfo) {
                IdentityInfo ii = ((IdentityInfo)parcelable);
                certs.add(new InputIdCardInfo(ii.getName(),ii.getCert_no(),ii.getCert_type()));
            }
            par.setCerts(certs);
            par.setHotelTotalCheckInNumber(calculateRequiredIdCards() + "");
        }

        if (isUseBalance) {
            par.setUseBalance(1);
        }else{
            par.setUseBalance(0);
        }

        if (isUserLogin()) {
            par.setUid(getCurrentUID());
        }

        // The serial is sent both in the coupon list and as couponSn.
        if (StringUtil.isnotblank(currentSN)){
            par.getCouponInfo().add(currentSN);
            par.setCouponSn(currentSN);
        }

        if (StringUtil.isnotblank(hotelReserveCode)) {
            par.setHotelReserveCode(hotelReserveCode);
        }

        CreateOrderPar.ReqGenSkusBean reqGenSkusBean = new CreateOrderPar.ReqGenSkusBean();
        reqGenSkusBean.setSkuId(Integer.parseInt(skuID));
        reqGenSkusBean.setSkuNumber(room_count.getCurValue());
        reqGenSkusBean.setCheckInDate(sDate);
        reqGenSkusBean.setCheckOutDate(eDate);
        ArrayList<CreateOrderPar.ReqGenSkusBean> reqGenSkusBeans = new ArrayList<>();
        reqGenSkusBeans.add(reqGenSkusBean);
        par.setReqGenSkus(reqGenSkusBeans);
        par.setCheckSubvention(checkSubvention);
        // The names are set on the bean after it has been added to the list; it is the same
        // object, so they are still sent.
        reqGenSkusBean.setHotelUserName(names);

        UmEventHelper.umCountEvent("confirm_order_submit",UmEventHelper.newHotelConfirmOrderEventArgs(getAct(),xaid),getAct());
        FmbJavaApiRetrofitUtil.getJavaApiService().createOrder(par)
                .compose(Transformer.switchSchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new BaseObserver<CreateOrderResult>(this,true,true,false) {
                    @Override
                    public void onSuccess(CreateOrderResult o) {
                        Intent intent = new Intent(getThisActivity(), ProductPaymentActivity.class);
                        intent.putExtra("order_sn", o.getData().getOrdersn());
                        intent.putExtra("isFromConfirm",true);
                        if (StringUtil.isnotblank(hotelReserveCode)) {
                            if (havePriceDifference()) {
                                intent.putExtra("diff_price", true);
                                getThisActivity().startActivity(intent);
                            } else {
                                HotelReservationResultActivity.start(getThisActivity(), o.getData().getOrdersn());
                            }
                        } else {
                            getThisActivity().startActivity(intent);
                        }
                        finish();
                    }

                    @Override
                    public void onError(String msg) {
                        UIHelper.toast(getThisActivity(),msg);
                    }
                });
    }

    /**
     * Builds the price breakdown dialog from confirmOrder's groups, with one section per group and
     * one line per item. The local room_count TextView shadows the counter field inside this
     * method. A blank SKU number hides that line's count.
     */
    private void showDetails() {
        BaseBottomDialog dialog = new BaseBottomDialog(this, R.layout.dialog_hotel_priceinfo_detail);
        dialog.show();
        LinearLayout layout = dialog.getContentView().findViewById(R.id.ll_detail_content);
        TextView room_count = dialog.getContentView().findViewById(R.id.tv_room_count);
        room_count.setText(confirmOrder.getData().getConsumeList().getSubTitle());
        TextView v = dialog.getContentView().findViewById(R.id.tv_detail_sum_money);
        v.setText("￥"+confirmOrder.getData().getConsumeList().getTotalMoney());

        layout.removeAllViews();
        for (ConfirmOrder.DataBean.ConsumeListBean.GroupsBean bean : confirmOrder.getData().getConsumeList().getGroups()) {
            View  layout_price_info = LayoutInflater.from(this).inflate(R.layout.item_product_confirm_price_info,null);
            LinearLayout ll_price_info = layout_price_info.findViewById(R.id.ll_price_info);
            TextView tv_title = layout_price_info.findViewById(R.id.tv_title);
            tv_title.setText(bean.getTitle());
            for (ConfirmOrder.DataBean.ConsumeListBean.GroupsBean.ItemListBean item: bean.getItemList()) {
                View detail = LayoutInflater.from(this).inflate(R.layout.item_product_confirm_detail,null);
                TextView tv_item_title = detail.findViewById(R.id.tv_item_title);
                TextView tv_detail_count = detail.findViewById(R.id.tv_detail_count);
                TextView tv_price = detail.findViewById(R.id.tv_price);
                tv_item_title.setText(item.getLeftTitle());
                if(StringUtil.isnotblank(item.getSkuNumber())){
                    tv_detail_count.setText(item.getSkuNumber());
                }else {
                    tv_detail_count.setVisibility(View.GONE);
                }
                tv_price.setText(item.getRightTitle());
                ll_price_info.addView(detail);
            }
            layout.addView(layout_price_info);
        }


    }
    /**
     * Sent with every confirmOrder; set by the coupon result branches below.
     */
    int userChooseNotUseCoupon;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A coupon result with RESULT_OK supplies the chosen serial. isChooseCoupon makes the next
        // loadData send it.
        if(resultCode == Activity.RESULT_OK && requestCode == 200) {
            Bundle b = data.getExtras(); //data为B中回传的Intent
            currentSN = b.getString("sn");
            userChooseNotUseCoupon = 0;
            isChooseCoupon = true;
            loadData();
        } else if (resultCode == 99 && requestCode == 200) {
            currentSN = "";
            userChooseNotUseCoupon = 1;
            loadData();
        } else if (resultCode == 1701 && requestCode == 1702) {
            skuID = data.getExtras().getString("skuID");
            sDate = data.getExtras().getString("sDate");
            eDate = data.getExtras().getString("eDate");
            roomID = data.getExtras().getInt("roomID");
            int count = data.getExtras().getInt("count");
            //按晚数匹配可用房间数
            for (int i = 0; i < hotelCodeQueryInConfirmPage.getData().getHotelCodeInfo().getDateAndRoomNumInfo().size(); i++) {
                HotelCodeQueryInConfirmPage.DataBean.HotelCodeInfoBean.DateAndRoomNumInfoBean dateAndRoomNumInfoBean = hotelCodeQueryInConfirmPage.getData().getHotelCodeInfo().getDateAndRoomNumInfo().get(i);
                if (count == hotelCodeQueryInConfirmPage.getData().getHotelCodeInfo().getDateAndRoomNumInfo().get(i).getNightNum()) {
                    room_count.setCurValue(dateAndRoomNumInfoBean.getRoomNumberCanUse().get(0));
                    room_count.intMinMax(dateAndRoomNumInfoBean.getRoomNumberCanUse().get(0), dateAndRoomNumInfoBean.getRoomNumberCanUse().get(dateAndRoomNumInfoBean.getRoomNumberCanUse().size() - 1));
                    break;
                }
            }
            //房型直接选择
            initRoomInfo(roomID);
            loadData();
        }

        // The picker returns the full new selection, which replaces the old one before the list
        // and tip are redrawn.
        if(resultCode == Activity.RESULT_OK && requestCode == 201) {
            checkedInfo = data.getParcelableArrayListExtra("cert");
            showIDInfo();
            setIdCountTip();
        }
    }

    /**
     * Grey shade depends on whether any ID is picked. The text shows picked over required, for
     * example 1 of 2 as "(1/2)".
     */
    private void setIdCountTip() {
        if (checkedInfo.size() > 0) {
            tv_id_count_tip.setTextColor(getResources().getColor(R.color.text_gray1));
        } else {
            tv_id_count_tip.setTextColor(getResources().getColor(R.color.text_gray3));
        }

        tv_id_count_tip.setText("请选择出行人(" + checkedInfo.size() + "/" + this.calculateRequiredIdCards() + ")");
    }

    /**
     * Finds the room by id in the reserve query's room list. An unknown id leaves the bed-type
     * text as it was, while the dates line is always rewritten with the night count.
     */
    private void initRoomInfo(int roomID) {
        HotelCodeQueryInConfirmPage.DataBean.RoomListBean data = null;
        for (int i = 0; i < hotelCodeQueryInConfirmPage.getData().getRoomList().size(); i++) {
            if (roomID == hotelCodeQueryInConfirmPage.getData().getRoomList().get(i).getRoomId()) {
                data = hotelCodeQueryInConfirmPage.getData().getRoomList().get(i);
                break;
            }
        }
        if (data != null) {
            tv_bed_type.setText(data.getRoomName());
        }

        int i = StringUtil.daysBetween(sDate, eDate);
        tv_room_content.setText(StringUtil.dateToWeek(sDate) + " 入住 - " + StringUtil.dateToWeek(eDate) + " 离店   (共" + i + ") 晚");
    }

    /**
     * Only for split reservations, "1": shows the preset room's name (ids compared as strings) and
     * prompts for dates. An empty or null room list does nothing.
     */
    private void initializeDefaultRoom() {
        if (hotelCodeQueryInConfirmPage.getData().getRoomList() == null || hotelCodeQueryInConfirmPage.getData().getRoomList().size() <= 0) {} else {
            if ("1".equals(hotelCodeQueryInConfirmPage.getData().getHotelReserveSplit())) {
                HotelCodeQueryInConfirmPage.DataBean.RoomListBean data = null;
                for (HotelCodeQueryInConfirmPage.DataBean.RoomListBean bean: hotelCodeQueryInConfirmPage.getData().getRoomList()) {
                    if ((bean.getRoomId() + "").equals(hotelCodeQueryInConfirmPage.getData().getHotelReserveSplitRoomId())){
                        data = bean;
                        break;
                    }
                }
                if (data != null) {
                    tv_bed_type.setText(data.getRoomName());
                }
                tv_room_content.setText("请选择入离日期");
            }
        }
    }

    /**
     * The header shows extendNote when it is non-blank. Tapping an option writes it through
     * setSelectedResult to the row in currentAdditionalForm and closes the dialog.
     */
    private void showSingleChoiceDialog(String title, List<String> values) {
        final BaseBottomDialog bottomDialog = new BaseBottomDialog(getThisActivity(), R.layout.dialog_hotel_room_radio);
        bottomDialog.show();
        bottomDialog.getBottomSheetDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });
        RecyclerView rv = bottomDialog.getContentView().findViewById(R.id.rv_list);
        TextView tv = bottomDialog.getContentView().findViewById(R.id.tv_title);
        TextView tvPackageTitle = bottomDialog.getContentView().findViewById(R.id.tv_package_title);
        View flPackageTitle =  bottomDialog.getContentView().findViewById(R.id.fl_package_title);
        if (StringUtil.isnotblank(extendNote)) {
            flPackageTitle.setVisibility(View.VISIBLE);
            tvPackageTitle.setText(extendNote);
        } else {
            tvPackageTitle.setVisibility(View.GONE);
            flPackageTitle.setVisibility(View.GONE);
        }
        tv.setText(title);
        rv.setLayoutManager(new LinearLayoutManager(getThisActivity()));
        rv.setAdapter(new RadioAdapter(values));
        rv.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                setSelectedResult(values.get(position));
                bottomDialog.getBottomSheetDialog().dismiss();

            }
        });
    }

    /**
     * Preselects options from the semicolon-joined current value. Taps toggle options, and adding
     * one is refused once maxOpts is reached (0 means no limit). Confirming joins the picks with
     * ";" and drops the trailing one: [A, B] gives "A;B", and no picks gives "".
     */
    private void showCheckBoxChoiceDialog(String title, List<String> values, String initSelected,int maxOpts) {
        final BaseBottomDialog bottomDialog = new BaseBottomDialog(getThisActivity(), R.layout.dialog_hotel_room_checkbox);
        bottomDialog.show();
        bottomDialog.getBottomSheetDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });
        RecyclerView rv_room_list = bottomDialog.getContentView().findViewById(R.id.rv_list);
        TextView tv = bottomDialog.getContentView().findViewById(R.id.tv_title);
        tv.setText(title);
        TextView tvPackageTitle = bottomDialog.getContentView().findViewById(R.id.tv_package_title);
        View flPackageTitle =  bottomDialog.getContentView().findViewById(R.id.fl_package_title);
        if (StringUtil.isnotblank(extendNote)) {
            tvPackageTitle.setText(extendNote);
            flPackageTitle.setVisibility(View.VISIBLE);
        } else {
            tvPackageTitle.setVisibility(View.GONE);
            flPackageTitle.setVisibility(View.GONE);
        }

        rv_room_list.setLayoutManager(new LinearLayoutManager(getThisActivity()));
        CheckBoxAdapter adapter = new CheckBoxAdapter(values);
        if (StringUtil.isnotblank(initSelected)) {
            adapter.selectedValue.addAll(splitAndConvertToList(initSelected));
        }
        rv_room_list.setAdapter(adapter);
        TextView tv_filsh = bottomDialog.getContentView().findViewById(R.id.tv_flash_sale);
        rv_room_list.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                CheckBoxAdapter ad = (CheckBoxAdapter)rv_room_list.getAdapter();
                if (ad.selectedValue.contains(values.get(position))){
                    ad.selectedValue.remove(values.get(position));
                } else {
                    if (maxOpts != 0 && ad.selectedValue.size() >= maxOpts) {
                        toast("最多选择" + maxOpts + "项");
                        return;
                    }
                    ad.selectedValue.add(values.get(position));
                }
                rv_room_list.getAdapter().notifyDataSetChanged();
            }
        });
        tv_filsh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StringBuilder childFillAmt = new StringBuilder();
                CheckBoxAdapter ad = (CheckBoxAdapter)rv_room_list.getAdapter();
                for (String s:ad.selectedValue){
                    childFillAmt.append(s).append(';');
                }
                if (ad.selectedValue.size() > 0) {
                    childFillAmt.deleteCharAt(childFillAmt.length() - 1);
                }
                setSelectedResult(childFillAmt.toString());
                bottomDialog.getBottomSheetDialog().dismiss();
            }
        });
    }

    /**
     * Splits on ";" into a fixed-size list: "A;B" gives [A, B]. String.split drops trailing empty
     * strings, and an empty input gives a single empty element.
     */
    private static List<String> splitAndConvertToList(String s) {
        List<String> list = Arrays.asList(s.split(";"));
        return list;
    }
    /**
     * One row per option text; selection is handled by the touch listener in
     * showSingleChoiceDialog.
     */
    public class RadioAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public RadioAdapter(final List<String> mList) {
            super(R.layout.dialog_item_single_choice, mList);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            helper.setText(R.id.tvName, item);
        }
    }

    /**
     * selectedValue is public so the dialog's listeners can read and edit it. convert marks the
     * rows whose text it contains, and a full notifyDataSetChanged redraws the marks.
     */
    public class CheckBoxAdapter extends BaseQuickAdapter<String, BaseViewHolder>{
        public ArrayList<String> selectedValue  = new ArrayList<>();
        public CheckBoxAdapter(List<String> list) {
            super(R.layout.dialog_item_checkbox_choice,list);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            helper.setText(R.id.tvName, item);
            ImageView ivImageView = (ImageView)helper.getView(R.id.checkbox);
            if (selectedValue.contains(item)) {
                ivImageView.setImageResource(R.drawable.hotel_discount_card_cb_checked);
            } else {
                ivImageView.setImageResource(R.drawable.hotel_discount_card_unchecked);
            }
        }
    }

    /**
     * Stores the picked value in the current row's bean and shows it in that row's TextView. It is
     * only reached from checkbox and radio rows, whose tvExtendValues entries are non-null.
     */
    private void setSelectedResult(String s) {
        if(currentAdditionalForm != -1) {
            extendValues.get(currentAdditionalForm).setExtend_submit_value(s);
            if (!StringUtil.isBlackOr0(extendValues.get(currentAdditionalForm).getMax_opts())) {
                tvExtendValues.get(currentAdditionalForm).setText(s);
            } else {
                tvExtendValues.get(currentAdditionalForm).setText(s);
            }
        }
    }

    /**
     * Tip icon bound in initView, shown or hidden together with the certTip text.
     */
    private View iconTip;
}
