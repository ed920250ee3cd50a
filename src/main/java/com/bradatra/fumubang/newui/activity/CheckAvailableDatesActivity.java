/*
 * Shows a read-only, month-by-month price calendar for one SKU's rooms and lets the user pick a
 * room, set a quantity, and either buy or toggle a sale-start reminder. onCreate reads the intent
 * extras, then loadSkuRoom fetches the suite and room list. That response fills the header, the
 * quantity counter and the current room; when the requested room is missing, the room picker
 * dialog opens instead. Choosing a room, on start or from the picker, updates the room text and
 * price and calls loadCalendarInfo, whose response rebuilds the per-date map that the calendar
 * callbacks read. The bottom button either submits a reminder change or hands the room and count
 * to a confirm screen.
 */
package com.bradatra.fumubang.newui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.gyf.immersionbar.ImmersionBar;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.DatepickActivity;
import com.bradatra.fumubang.activity.base.MyBaseActivity;
import com.bradatra.fumubang.databinding.ActivityCheckAvailableDatesBinding;
import com.bradatra.fumubang.domain.ReminderStateChangedEvent;
import com.bradatra.fumubang.domain.hoteldetail.ResSkuDatePriceResult;
import com.bradatra.fumubang.domain.hoteldetail.ReserveSkuRoomResult;
import com.bradatra.fumubang.domain.parameter.ResSkuDatePricePar;
import com.bradatra.fumubang.domain.parameter.ReserveSkuRoomPar;
import com.bradatra.fumubang.domain.parameter.SaveSkuNotePar;
import com.bradatra.fumubang.net.BaseBean;
import com.bradatra.fumubang.net.BaseObserver;
import com.bradatra.fumubang.net.FmbJavaApiRetrofitUtil;
import com.bradatra.fumubang.net.Transformer;
import com.bradatra.fumubang.net.newui.calendar.HotelCalendar;
import com.bradatra.fumubang.newui.base.BaseBottomDialog;
import com.bradatra.fumubang.newui.view.CounterView;
import com.bradatra.fumubang.util.StringUtil;
import com.bradatra.fumubang.util.UIHelper;
import com.bradatra.fumubang.util.UmEventHelper;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CheckAvailableDatesActivity extends MyBaseActivity implements View.OnClickListener {
    ActivityCheckAvailableDatesBinding binding;
    private String skuID;
    private String suiteID;
    private String xaid;
    int roomId;
    /**
     * Response from loadSkuRoom; it stays null until that request succeeds, and the room list,
     * suite ids and sell status are all read from it afterwards.
     */
    ReserveSkuRoomResult skuDatePrice;

    /**
     * Per-day price entries keyed by the date string the calendar passes to its callbacks;
     * showCalendar replaces this map on every calendar load.
     */
    HashMap<String, ResSkuDatePriceResult.DataBean.RoomPriceBean> skuDatePriceMap;
    /**
     * First date of each month the calendar shows, one entry per month.
     */
    Date[] dateSource;

    /**
     * Set after the first showCalendar, so the calendar's selector and checker are registered only
     * once.
     */
    boolean isInit;
    /**
     * Room whose price and calendar are shown; it stays null until a room from the list matches
     * roomId or is picked in the dialog.
     */
    private ReserveSkuRoomResult.DataBean.RoomListBean curRoomBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView((binding = ActivityCheckAvailableDatesBinding.inflate(getLayoutInflater())).getRoot());
        ImmersionBar.with(this).statusBarView(R.id.statusBarView)
                .navigationBarColor(R.color.white)
                .transparentStatusBar().statusBarDarkFont(true).init();
        // Extras must be read before loadSkuRoom, which parses skuID.
        getPar();
        initView();
        loadSkuRoom();
    }

    private void initView() {
        binding.tvTitle.setText("查看可约日期");
        binding.flBack.setOnClickListener(this);
        binding.llChangeRoom.setOnClickListener(this);
        binding.rlChangeRoom.setOnClickListener(this);
        binding.tvDialogBuy.setOnClickListener(this);
    }

    public static void start(String skuID, String suiteID, String xaid, Context context) {
        // Starts without a room id, so the picker dialog opens unless the default id happens to
        // match a room in the list.
        CheckAvailableDatesActivity.start(skuID, suiteID, xaid, context, null);
    }

    public static void start(String skuID, String suiteID, String xaid, Context context, Integer roomId) {
        Intent intent = new Intent(context, CheckAvailableDatesActivity.class);
        intent.putExtra("skuID", skuID);
        intent.putExtra("suiteID", suiteID);
        intent.putExtra("xaid", xaid);
        intent.putExtra("roomId", roomId);
        context.startActivity(intent);
    }

    private void loadCalendarInfo() {
        ResSkuDatePricePar par = new ResSkuDatePricePar();
        // Uses the current room's SKU with the suite from the room-list response, so this must run
        // only after curRoomBean and skuDatePrice are set.
        par.setSkuId(curRoomBean.getSkuId() + "");
        par.setSuiteId(skuDatePrice.getData().getSuite().getSuiteId() + "");
        FmbJavaApiRetrofitUtil.getJavaApiService()
                .resSkuDatePrice(par)
                .compose(Transformer.switchSchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new BaseObserver<ResSkuDatePriceResult>() {
                    @Override
                    public void onSuccess(ResSkuDatePriceResult resSkuDatePrice) {
                        showCalendar(resSkuDatePrice);
                    }

                    @Override
                    public void onError(String errorMsg) {

                    }
                });
    }

    @Override
    protected void load() {
        // Re-runs the same room request that onCreate starts.
        loadSkuRoom();
    }

    private void loadSkuRoom() {

        ReserveSkuRoomPar par = new ReserveSkuRoomPar();
        // skuID must be a decimal integer string, because Integer.parseInt throws on null or
        // non-numeric input.
        par.setSkuId(Integer.parseInt(skuID));
        par.setUid(getCurrentUID());
        FmbJavaApiRetrofitUtil.getJavaApiService()
                .resSkuDatePrice(par)
                .compose(Transformer.switchSchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new BaseObserver<ReserveSkuRoomResult>(this) {
                    @Override
                    public void onSuccess(ReserveSkuRoomResult resSkuDatePrice) {
                        skuDatePrice = resSkuDatePrice;
                        binding.tvPackageName.setText(resSkuDatePrice.getData().getSuite().getSuiteName());
                        // Buy-limit text is set first and the view is then hidden when the text is
                        // blank.
                        binding.tvRoomTip.setText(skuDatePrice.getData().getSuite().getSkuName());
                        binding.tvLimit.setText(skuDatePrice.getData().getBuyLimitStr());
                        if (StringUtil.isblank(skuDatePrice.getData().getBuyLimitStr())) {
                            binding.tvLimit.setVisibility(View.GONE);
                        }
                        // The quantity ceiling is the stock capped by the per-order maximum, then
                        // by the total buy limit when flagBuyLimit is 1. For example, stock 10,
                        // per-order max 5, flag 1 and total limit 3 give 3; with flag 0 the
                        // ceiling is 5.
                        int stockNum = resSkuDatePrice.getData().getSuite().getStockNum();
                        if (stockNum > resSkuDatePrice.getData().getSuite().getEachOrderMaxNum()) {
                            stockNum = resSkuDatePrice.getData().getSuite().getEachOrderMaxNum();
                        }
                        int limitStock = resSkuDatePrice.getData().getSuite().getFlagBuyLimit() == 1
                                &&
                                stockNum > resSkuDatePrice.getData().getSuite().getMaxBuyAllNum()
                                ? resSkuDatePrice.getData().getSuite().getMaxBuyAllNum() : stockNum;

                        int eachOrderMinNum = resSkuDatePrice.getData().getSuite()
                                .getEachOrderMinNum();
                        // The counter starts at the per-order minimum, and each change recomputes
                        // the total price.
                        binding.roomCount.intMinMax(eachOrderMinNum, limitStock);
                        binding.roomCount.setCurValue(eachOrderMinNum);
                        binding.roomCount.setListener(new CounterView.CounterValueChangeListener() {
                            @Override
                            public void onChangerValue(int newValue) {
                                initPrice();
                            }

                            @Override
                            public void onClick() {

                            }
                        });
                        // Looks for the room id from the intent in the list; without a match,
                        // curRoomBean keeps its value, which is null on the first load.
                        for (ReserveSkuRoomResult.DataBean.RoomListBean room : resSkuDatePrice.getData().getRoomList()) {
                            if (roomId == room.getRoomId()) {
                                curRoomBean = room;
                                break;
                            }
                        }
                        // With a room, the price, room text and calendar are filled now; without
                        // one, the user has to pick from the dialog, which runs the same three
                        // steps.
                        if (curRoomBean != null) {
                            initPrice();
                            setRoomInfo();
                            loadCalendarInfo();
                        } else {
                            showRoomList();
                        }
                        // Runs whether or not a room matched, because the button state depends
                        // only on the suite.
                        initializeReminderButtonState(resSkuDatePrice);
                    }

                    @Override
                    public void onError(String errorMsg) {

                    }
                });
    }

    /**
     * 初始化提醒按钮状态
     */
    private void initializeReminderButtonState(ReserveSkuRoomResult resSkuDatePrice) {
        // The button label is set here only while the suite is not on sale; when the status is "1"
        // the button keeps its layout text.
        if (!"1".equals(resSkuDatePrice.getData().getSuite().getSellStatus())) {
            // Any non-blank flag other than "0" counts as already reminded, and a blank or "0"
            // flag shows the reminder prompt.
            if (!StringUtil.isblank(resSkuDatePrice.getData().getSuite().getSaleStartNoteFlg())
                    && !"0".equals(resSkuDatePrice.getData().getSuite().getSaleStartNoteFlg())) {
                remindedStyle(binding.tvDialogBuy);
                binding.tvDialogBuy.setText("已提醒");
            } else {
                unRemindedStyle(binding.tvDialogBuy);
                binding.tvDialogBuy.setText("提醒我");
            }
        }
    }

    /**
     * 已提醒样式
     */
    public void remindedStyle(TextView btn_remind) {
        // Button background and text color for the reminded state.
        btn_remind.setBackgroundResource(R.drawable.bac_product_remind_me_button_isset);
        btn_remind.setTextColor(Color.parseColor("#377CF3"));
    }

    /**
     * 提醒我样式
     */
    public void unRemindedStyle(TextView btn_remind) {
        // Button background and white text for the not-reminded state.
        btn_remind.setBackgroundResource(R.drawable.bac_product_remind_me_button);
        btn_remind.setTextColor(Color.parseColor("#ffffff"));
    }

    private void initPrice() {
        // Does nothing until a room is chosen, so counter changes before that leave the price
        // untouched.
        if (curRoomBean != null) {
            // Total is unit price times counter value, for example "199" with a count of 2 gives
            // 398 passed to formatMoney, with the price unit appended when present.
            String price = StringUtil.formatMoney(StringUtil.safeParseMoneyFloat(curRoomBean.getGoodsPrice())
                    * binding.roomCount.getCurValue());
            if (StringUtil.isnotblank(curRoomBean.getGoodsPriceUnit())) {
                price += curRoomBean.getGoodsPriceUnit();
            }
            binding.tvPrice.setText(price);
            // The prefix before the currency sign carries the room's subsidy prompt when it has
            // one.
            if (StringUtil.isnotblank(curRoomBean.getSubsidyPricePrompt())) {
                binding.tvMoneyTip.setText(curRoomBean.getSubsidyPricePrompt() + "￥");
            } else {
                binding.tvMoneyTip.setText("￥");
            }
        }
    }

    private void showRoomList() {
        // The dialog's adapter reads the room list from skuDatePrice, so nothing opens until the
        // room request has succeeded.
        if (skuDatePrice == null) {
            return;
        }
        BaseBottomDialog bottomDialog = new BaseBottomDialog(this, R.layout.dialog_hotel_room_list);
        bottomDialog.show();
        RecyclerView rvRoomList = bottomDialog.getContentView().findViewById(R.id.rv_room_list);
        rvRoomList.setLayoutManager(new LinearLayoutManager(getThisActivity()));
        rvRoomList.setAdapter(new RoomListAdapter());
        rvRoomList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Clicked position indexes the adapter's own list, which is the response's room
                // list.
                curRoomBean = (ReserveSkuRoomResult.DataBean.RoomListBean) adapter.getData()
                        .get(position);
                bottomDialog.getBottomSheetDialog().dismiss();
                // Same steps as a match on first load, ending with a calendar reload for the newly
                // chosen room.
                setRoomInfo();
                initPrice();
                loadCalendarInfo();
            }
        });
    }

    public void setRoomInfo() {
        // curRoomBean must be non-null here; both callers check or set it first.
        binding.tvBedType.setText(curRoomBean.getRoomName());
        String desc = getRoomDesc(curRoomBean);
        binding.tvRoomContent.setText(desc);
    }

    /**
     * Joins the room's info values with "  |  " and strips the trailing separator, so values A and
     * B give "A  |  B", and an empty list gives "".
     */
    private String getRoomDesc(ReserveSkuRoomResult.DataBean.RoomListBean roomBean) {
        String desc = "";
        for (ReserveSkuRoomResult.DataBean.RoomListBean.RoomInfoBean bean : roomBean.getRoomInfo()) {
            desc += bean.getValue() + "  |  ";
        }
        // Removes only the final pipe and the whitespace around it, leaving inner separators as
        // they are.
        desc = desc.replaceAll("\\s*\\|\\s*$", "");
        return desc;
    }

    private void showCalendar(ResSkuDatePriceResult resSkuDatePrice) {
        skuDatePriceMap = new HashMap<>();
        Date startDate = null;
        int range = 0;
        String showEndDate = resSkuDatePrice.getData().getShowEndDate();
        String showStartDate = resSkuDatePrice.getData().getShowStartDate();
        Date endDate = StringUtil.parseDateyyyyMMdd(showEndDate);
        startDate = StringUtil.parseDateyyyyMMdd(showStartDate);
        // Number of extra months between the start and end dates as computed by
        // DatepickActivity.calMaxMonth; the calendar shows that many months after the start month.
        range = DatepickActivity.calMaxMonth(endDate, startDate);
        try {
            // When parsing fails the exception is only printed, and the previous dateSource stays
            // in place.
            dateSource = getDateSource(startDate, range);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Must follow the new map allocation above, since convertData only adds to the existing
        // map.
        convertData(resSkuDatePrice);

        // The callbacks below read the skuDatePriceMap and curRoomBean fields at call time, so on
        // a room change it is enough to replace the map and refresh; registering them again is not
        // needed.
        if (!isInit) {
            binding.myCalendar.setDateSelector(new HotelCalendar.DateSelector() {
                @Override
                public void dateSelect(Date date_start, Date date_end) {

                }

                @Override
                public void unavailable() {

                }

                @Override
                public void onClick(View clickView, float xInView, float yInView) {

                }
            });
            binding.myCalendar.setDateChecker(new HotelCalendar.DateChecker() {
                @Override
                public boolean queryDateStatues(String dateStr) {
                    return true;
                }

                @Override
                public String queryDayPrice(String dateStr) {
                    // A price label appears only for dates present in the map whose goodsPrice is
                    // not "0"; a missing or zero-priced date gets null.
                    if (skuDatePriceMap.containsKey(dateStr)) {
                        if (!"0".equals(skuDatePriceMap.get(dateStr).getGoodsPrice())) {
                            int flagOldTravel = 0;
                            if (curRoomBean != null) {
                                flagOldTravel = curRoomBean.getSuiteSimple()
                                        .getFlagOldManTravel();
                            }
                            return skuDatePriceMap.get(dateStr).getGoodsPriceStr() + "";
                        }
                    }
                    return null;
                }

                @Override
                public String queryScheme(String dateStr) {
                    // Status label text for the date, or null when the map has no entry for it.
                    if (skuDatePriceMap.containsKey(dateStr)) {
                        return skuDatePriceMap.get(dateStr).getShowStatusStr();
                    }
                    return null;
                }

                @Override
                public String queryHoliday(String dateStr) {
                    if (skuDatePriceMap.containsKey(dateStr)) {
                        return skuDatePriceMap.get(dateStr).getHoliday();
                    }
                    return null;
                }

                @Override
                public boolean canClick(String dateStr) {
                    // Every tap shows a view-only toast and is refused, so no date range can ever
                    // be selected here.
                    UIHelper.toast(getThisActivity(), "该日期仅供查看");
                    return false;
                }

                @Override
                public boolean endDateCanClick(String queryDate) {
                    return false;
                }

                @Override
                public boolean isValidDate(String dateStr) {
                    // A date counts as valid only when its entry has chooseStatus 1; dates missing
                    // from the map are invalid.
                    if (skuDatePriceMap.containsKey(dateStr)) {
                        return skuDatePriceMap.get(dateStr).getChooseStatus() == 1;
                    }
                    return false;
                }
            });
        }
        // Data and refresh run on every load, first or not, so a room change redraws with the new
        // dates.
        binding.myCalendar.setNeedRmbSymbol(false);
        binding.myCalendar.setDates(dateSource);
        binding.myCalendar.refreshAndGoToChosenDate();
        isInit = true;
    }

    private void convertData(ResSkuDatePriceResult resSkuDatePrice) {
        // Keys each day by its dateStr, so when two entries share a date the later one wins.
        for (ResSkuDatePriceResult.DataBean.RoomPriceBean bean : resSkuDatePrice.getData()
                .getRoomPrice()) {
            skuDatePriceMap.put(bean.getDateStr(), bean);
        }
    }

    /**
     * Builds range + 1 dates one month apart from start, for example start Mar 15 with range 2
     * gives Mar 15, Apr 15 and May 15. Calendar.add clamps to month ends, so Jan 31 continues as
     * Feb 28 or 29 and then the same day in later months.
     */
    private Date[] getDateSource(Date start, int range) throws ParseException {
        Calendar cd = Calendar.getInstance();
        cd.setTime(start);
        List<Date> list = new ArrayList<Date>();
        for (int i = 0; i <= range; i++) {
            Date d = cd.getTime();
            list.add(d);
            cd.add(Calendar.MONTH, 1);
        }
        Date[] dates = list.toArray(new Date[list.size()]);
        return dates;
    }

    private void getPar() {
        skuID = getIntent().getStringExtra("skuID");
        suiteID = getIntent().getStringExtra("suiteID");
        xaid = getIntent().getStringExtra("xaid");
        // roomId falls back to 0 when the extra is absent.
        roomId = getIntent().getIntExtra("roomId", 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_back:
                super.onBackPressed();
                break;
            case R.id.ll_change_room:
            case R.id.rl_change_room:
                showRoomList();
                break;
            case R.id.tv_dialog_buy:
                // A suite with a non-blank sell status other than "1" is not yet on sale, so the
                // button toggles the sale-start reminder instead of buying.
                if (StringUtil.isnotblank(skuDatePrice.getData().getSuite().getSellStatus()) && !"1".equals(skuDatePrice.getData().getSuite().getSellStatus())) {
                    SaveSkuNotePar par = new SaveSkuNotePar();
                    par.setSkuId(skuDatePrice.getData().getSkuId() + "");
                    par.setUid(getCurrentUID());
                    par.setSuiteId(skuDatePrice.getData().getSuite().getSuiteId() + "");
                    par.setXaid(xaid);
                    par.setSubMsgType("sale_start_note");
                    // subStatus "1" sets the reminder and "2" cancels it; the current button label
                    // decides which, so the label must stay in step with the real state.
                    par.setSubStatus("1");
                    if ("已提醒".equals(binding.tvDialogBuy.getText())) {
                        par.setSubStatus("2");
                    }
                    setReminder(par, new BaseObserver<BaseBean>() {
                        @Override
                        public void onSuccess(BaseBean baseBean) {
                            // Other screens get the new state through a ReminderStateChangedEvent
                            // carrying the SKU id, and true means set.
                            if ("1".equals(par.getSubStatus())) {
                                toast("提醒已设置，将在开抢前3分钟提醒您");
                                binding.tvDialogBuy.setText("已提醒");
                                remindedStyle(binding.tvDialogBuy);
                                EventBus.getDefault()
                                        .post(new ReminderStateChangedEvent(
                                                skuDatePrice.getData().getSkuId() + "",
                                                true));
                            } else {
                                toast("已取消提醒");
                                binding.tvDialogBuy.setText("提醒我");
                                unRemindedStyle(binding.tvDialogBuy);
                                EventBus.getDefault()
                                        .post(new ReminderStateChangedEvent(
                                                skuDatePrice.getData().getSkuId() + "",
                                                false));

                            }
                        }

                        @Override
                        public void onError(String errorMsg) {
                            toast(errorMsg);
                        }
                    });
                } else {
                    // Buying needs a chosen room, because its ids, flags and split setting drive
                    // the next screen.
                    if (curRoomBean == null) {
                        UIHelper.toast(getThisActivity(), "请选择房型！");
                        return;
                    }
                    UmEventHelper.umCountEvent("booked_date_buy",
                            UmEventHelper.getParWithCityID("" + queryCityID()), getThisActivity());
                    // Rooms whose suite is flagged for older travellers go to
                    // ProductDetailActivity's room selection and keep this page open; the other
                    // rooms go to the confirm screen and this page finishes.
                    if (curRoomBean.getSuiteSimple().getFlagOldManTravel() == 1) {
                        ProductDetailActivity.selectedRoomType(skuID,
                                curRoomBean.getSkuName(),
                                this,
                                false,
                                xaid);
                    } else {
                        // With split reservation "1", the confirm screen gets the room's SKU id as
                        // is plus an extra "1" argument; otherwise it gets the id as a string and
                        // no extra argument.
                        if ("1".equals(curRoomBean.getHotelReserveSplit())) {
                            ProductPreSellConfirmActivity.start(this,
                                    xaid,
                                    curRoomBean.getResSkuId(),
                                    binding.roomCount.getCurValue(),
                                    "1");
                        } else {
                            ProductPreSellConfirmActivity.start(this,
                                    xaid,
                                    curRoomBean.getResSkuId() + "",
                                    binding.roomCount.getCurValue());
                        }
                        finish();
                    }
                }
                break;
        }
    }

    /**
     * 提交提醒设置
     */
    public void setReminder(SaveSkuNotePar par, BaseObserver observer) {
        // Sends the reminder change and delivers the result to the caller's observer, under the
        // same lifecycle-bound subscription as the other requests.
        FmbJavaApiRetrofitUtil.getJavaApiService()
                .saveSkuNote(par)
                .compose(Transformer.switchSchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(observer);
    }

    /**
     * An inner class so that it can read skuDatePrice and curRoomBean; it may be created only
     * after skuDatePrice is loaded.
     */
    public class RoomListAdapter extends
            BaseQuickAdapter<ReserveSkuRoomResult.DataBean.RoomListBean, BaseViewHolder> {
        public RoomListAdapter() {
            super(R.layout.item_room_list, skuDatePrice.getData().getRoomList());
        }

        @Override
        protected void convert(BaseViewHolder helper, ReserveSkuRoomResult.DataBean.RoomListBean item) {
            helper.setText(R.id.tv_room_name, item.getRoomName())
                    .setText(R.id.tv_room_desc, getRoomDesc(item));
            // The check mark follows the room id, so it marks the current room even when the list
            // holds a different object for it.
            if (curRoomBean != null && curRoomBean.getRoomId() == item.getRoomId()) {
                helper.setImageResource(R.id.iv_check_state, R.drawable.radio_checked);
            } else {
                helper.setImageResource(R.id.iv_check_state, R.drawable.not_check);
            }
        }
    }
}
