/*
 * Lets the user pick a room type and a stay range for a hotel package, then returns the choice to
 * the caller. The room list, package data and night rules arrive as a sticky RoomDataEvent, which
 * either picks a default room or opens a room-list dialog. Choosing a room fetches per-date prices
 * and stock into skuDatePriceMap, and that map drives which calendar dates are enabled, labelled
 * and priced. Selecting both ends triggers a room-number calculation; initDateUI then checks the
 * range against allowed night counts, unavailable dates and stock, and enables confirm by tagging
 * the button "1", which onClick requires before returning result code 1701.
 */
package com.bradatra.fumubang.newui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.gyf.immersionbar.ImmersionBar;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.DatepickActivity;
import com.bradatra.fumubang.activity.base.MyBaseActivity;
import com.bradatra.fumubang.activity.eventbus_domain.RoomDataEvent;
import com.bradatra.fumubang.databinding.ActivityHotelAppointmentRoomTypeDateBinding;
import com.bradatra.fumubang.domain.hoteldetail.HotelCodeQueryInConfirmPage;
import com.bradatra.fumubang.domain.hoteldetail.ResSkuDatePriceResult;
import com.bradatra.fumubang.domain.hoteldetail.RoomNumberCalResult;
import com.bradatra.fumubang.domain.parameter.ResSkuDatePricePar;
import com.bradatra.fumubang.domain.parameter.RoomNumberCalPar;
import com.bradatra.fumubang.net.BaseObserver;
import com.bradatra.fumubang.net.FmbJavaApiRetrofitUtil;
import com.bradatra.fumubang.net.Transformer;
import com.bradatra.fumubang.net.newui.calendar.HotelCalendar;
import com.bradatra.fumubang.net.newui.calendar.VerticalCalendarRecyclerView;
import com.bradatra.fumubang.newui.base.BaseBottomDialog;
import com.bradatra.fumubang.util.StringUtil;
import com.bradatra.fumubang.util.UIHelper;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HotelAppointmentRoomTypeDateActivity
        extends MyBaseActivity implements View.OnClickListener {
    ActivityHotelAppointmentRoomTypeDateBinding binding;
    /**
     * Rooms offered for this package, taken from the event; RoomListAdapter is built over this
     * same list.
     */
    ArrayList<HotelCodeQueryInConfirmPage.DataBean.RoomListBean> list;
    String packageName;
    RoomDataEvent data;
    private String suiteId;
    /**
     * Set after the first showCalendar call so the calendar's selector and checker are installed
     * only once.
     */
    boolean isInit;

    /**
     * Per-date price and stock for the current room, keyed by each entry's date string; all
     * lookups format dates with StringUtil.formateDate, so both formats must match or every date
     * is treated as missing.
     */
    HashMap<String, ResSkuDatePriceResult.DataBean.RoomPriceBean> skuDatePriceMap;
    /**
     * Sent as resGoodPrice when the calendar prices are requested.
     */
    String hotelCodeEachNightPayed;
    String startDate;
    String endDate;
    String dayCount;

    /**
     * Allowed night counts as strings; checkInterval compares them with the chosen day count
     * converted to a string, so "3" matches a three-night stay.
     */
    private ArrayList<String> nightNums = new ArrayList<>();

    private HotelCodeQueryInConfirmPage.DataBean.RoomListBean curRoomBean;
    private int parNightMin;        //后台返回
    private int parSuiteTotalNeight;        //后台返回
    /**
     * Room-number rule for the currently selected range; null until the server answers, and
     * cleared again whenever a new start date is tapped.
     */
    RoomNumberCalResult roomNumberCalResult;
    /**
     * One Date per month shown in the calendar, built by getDateSource.
     */
    Date[] dateSource;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityHotelAppointmentRoomTypeDateBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        ImmersionBar.with(this)
                .statusBarView(R.id.statusBarView)
                .navigationBarColor(R.color.white)
                .transparentStatusBar()
                .statusBarDarkFont(true)
                .init();
        // Registering before initView matters: a pending sticky RoomDataEvent is delivered to
        // receiveData during register, so packageName is already filled when initView writes it to
        // the screen.
        EventBus.getDefault().register(this);
        initView();
    }

    @Subscribe(sticky = true)
    public void receiveData(RoomDataEvent dataEvent){
        // Only the first event is applied, judged by packageName still being blank; if the event
        // itself has a blank package name, a later event would be applied again.
        if(StringUtil.isblank(packageName)){
            this.data = dataEvent;
            nightNums = dataEvent.nightNums;
            list = dataEvent.roomListBeans;
            suiteId= dataEvent.suiteId;
            packageName = dataEvent.packageName;
            hotelCodeEachNightPayed = dataEvent.hotelCodeEachNightPayed;
            initializeDefaultRoom();
        }
    }

    /**
     * 初始化默认房型
     */
    private void initializeDefaultRoom() {
        // When the reservation is not split by room ("1"), the first room becomes the default;
        // otherwise the id supplied in the event is kept.
        if(!"1".equals(data.hotelReserveSplit)){
            if(list!=null&&list.size()>0){
                data.hotelReserveSplitRoomId="" + list.get(0).getRoomId();
            }
        }
        // An id with no matching room leaves curRoomBean null, which falls through to the
        // room-list dialog.
        if(StringUtil.isnotblank(data.hotelReserveSplitRoomId)){
            for (HotelCodeQueryInConfirmPage.DataBean.RoomListBean roomListBean : list){
                if(("" + roomListBean.getRoomId()).equals(data.hotelReserveSplitRoomId)){
                    curRoomBean = roomListBean;
                    break;
                }
            }
        }
        if(curRoomBean!=null){
            setRoomInfo();
            loadCalendarInfo();
        }else{
            showRoomList();
        }
        // The night-selection tip is written after the reserve tip, so when both exist the
        // night-selection tip is the one shown.
        if(StringUtil.isnotblank(data.topTipReserve)){
            binding.tvCalendarTip.setText(data.topTipReserve);
            binding.tvCalendarTip.setVisibility(View.VISIBLE);
        }
        if(data!=null && data.nightSelectErrorNote!=null && StringUtil.isnotblank(data.nightSelectErrorNote.getTopTip())){
            binding.tvCalendarTip.setText(data.nightSelectErrorNote.getTopTip());
            binding.tvCalendarTip.setVisibility(View.VISIBLE);
        }
    }

    private void initView() {
        binding.tvTitle.setText("选择房型及日期");
        binding.flBack.setOnClickListener(this);
        binding.llChangeRoom.setOnClickListener(this);
        binding.tvPackageName.setText(packageName);
        binding.tvCalendarConfirm.setOnClickListener(this);
        // Tag "0" keeps confirm inert; onClick only acts on "1".
        binding.tvCalendarConfirm.setTag("0");
    }

    public static void start(MyBaseActivity activity) {
        Intent intent = new Intent(activity, HotelAppointmentRoomTypeDateActivity.class);
        // Request code 1702; a confirmed choice comes back with result code 1701.
        activity.startActivityForResult(intent, 1702);
    }


    /**
     * 加载日历信息
     */
    private void loadCalendarInfo() {
        // Queries prices for the SKU of curRoomBean, so curRoomBean must be set before this runs;
        // the subscription is disposed with the activity lifecycle.
        ResSkuDatePricePar par = new ResSkuDatePricePar();
        par.setSkuId(""+ curRoomBean.getSkuId());
        par.setSuiteId(suiteId);
        par.setResGoodPrice(hotelCodeEachNightPayed);
        FmbJavaApiRetrofitUtil.getJavaApiService().resSkuDatePrice(par).compose(Transformer.<ResSkuDatePriceResult>switchSchedulers())
                .as(AutoDispose.<ResSkuDatePriceResult>autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new BaseObserver<ResSkuDatePriceResult>() {

                    @Override
                    public void onError(String errorMessage) {
                        UIHelper.toast(getThisActivity(),errorMessage);
                    }

                    @Override
                    public void onSuccess(ResSkuDatePriceResult result) {
                        // A detail error is only shown as a toast; the night limits and the
                        // calendar are still taken from the same response.
                        if(StringUtil.isnotblank(result.getData().getDetailError())){
                            UIHelper.toast(getThisActivity(),result.getData().getDetailError());
                        }
                        parNightMin = result.getData().getNightMin();
                        parSuiteTotalNeight = result.getData().getSuiteTotalNeight();
                        showCalendar(result);
                    }
                });
    }

    private void showRoomList() {
        // Tapping a room dismisses the dialog, resets the dates for that room and reloads its
        // calendar, so a room change always starts with no range selected.
        final BaseBottomDialog dialog = new BaseBottomDialog(this, R.layout.dialog_hotel_room_list);
        dialog.show();
        RecyclerView roomListView = (RecyclerView) dialog.getContentView().findViewById(R.id.rv_room_list);
        roomListView.setLayoutManager(new LinearLayoutManager(getThisActivity()));
        roomListView.setAdapter(new RoomListAdapter());
        roomListView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                curRoomBean = (HotelCodeQueryInConfirmPage.DataBean.RoomListBean) adapter.getData().get(position);
                dialog.getBottomSheetDialog().dismiss();

                setRoomInfo();

                loadCalendarInfo();
            }
        });

    }

    /**
     * Clears the calendar selection and both dates, so initDateUI shows both as unselected and
     * disables confirm.
     */
    public void setRoomInfo() {
        binding.tvBedType.setText(curRoomBean.getRoomName());
        String roomDesc = getRoomDesc(curRoomBean);
        binding.tvRoomContent.setText(roomDesc);

        binding.myCalendar.clearSelected();
        startDate = null;
        endDate = null;
        initDateUI();
    }

    /**
     * Joins the room info values with a padded bar, then the regex strips the final separator;
     * values "A" and "B" give "A  |  B", and no values give an empty string.
     */
    private String getRoomDesc(HotelCodeQueryInConfirmPage.DataBean.RoomListBean roomListBean) {
        String roomDesc = "";
        for (HotelCodeQueryInConfirmPage.DataBean.RoomListBean.RoomInfoBean info : roomListBean.getRoomInfo()) {
            roomDesc += info.getValue() + "  |  ";
        }
        return roomDesc.replaceAll("\\s*\\|\\s*$", "");
    }

    private void showCalendar(ResSkuDatePriceResult result) {
        // The map is replaced on every load; the checker installed below reads the field, not a
        // captured copy, so it sees the new room's data after a room change.
        skuDatePriceMap = new HashMap<>();
        String showEndDate = result.getData().getShowEndDate();
        String showStartDate = result.getData().getShowStartDate();
        Date end = StringUtil.parseDateyyyyMMdd(showEndDate);// startDate,endDate日期展示范围
        Date start = StringUtil.parseDateyyyyMMdd(showStartDate);
        // The month count comes from the server's display range; getDateSource turns it into one
        // entry per month.
        int month = DatepickActivity.calMaxMonth(end, start);
        try {
            dateSource = getDateSource(start, month);
        } catch (ParseException e1) {
            // On a parse failure dateSource keeps its previous value.
            e1.printStackTrace();
        }
        convertData(result);

        // The listeners are attached once; later loads only swap the dates and refresh.
        if(!isInit){
            binding.myCalendar.needRmbSymbol=false;
            binding.myCalendar.setDrawPriceOnDepartureDate(false);
            binding.myCalendar.setDateSelector(new HotelCalendar.DateSelector() {
                @Override
                public void dateSelect(Date _tempStartDate, Date _tempEndDate) {
                    // sDate and eDate stay null for ends not supplied by this tap, which decides
                    // whether the availability check below runs.
                    String sDate=null;
                    String eDate=null;
                    if(_tempStartDate!=null){
                        sDate = StringUtil.formateDate(_tempStartDate);
                        startDate=sDate;
                    }
                    // A first tap gives a start date with no end date. This clears the end date,
                    // the room-number result and the shown price and disables confirm, so a new
                    // range is validated from scratch.
                    if(_tempStartDate!=null && _tempEndDate==null){
                        endDate="";
                        roomNumberCalResult=null;
                        resetPriceDifference();
                        initDateUI();
                    }
                    if(_tempEndDate!=null){
                        eDate = StringUtil.formateDate(_tempEndDate);
                        endDate=eDate;
                    }
                    // Both ends are set, so the server computes the room-number rule for this
                    // night count. Confirm stays disabled until that call succeeds and initDateUI
                    // accepts the range.
                    if(StringUtil.isnotblank(sDate) && StringUtil.isnotblank(eDate)){
                        checkDateAvailability(sDate, eDate, new BaseObserver<RoomNumberCalResult>() {
                            @Override
                            public void onError(String errorMessage) {

                            }

                            @Override
                            public void onSuccess(RoomNumberCalResult result) {
                                roomNumberCalResult = result;
                                initDateUI();
                                binding.myCalendar.refresh();
                            }
                        });
                    }
                }

                @Override
                public void unavailable() {

                }

                @Override
                public void onClick(View view, float x, float y) {

                }
            });
            binding.myCalendar.setDateChecker(new HotelCalendar.DateChecker() {
                @Override
                public boolean isValidDate(String dateStr) {
                    if(!skuDatePriceMap.containsKey(dateStr)){
                        return false;
                    }
                    return true;
                }

                @Override
                public String queryDayPrice(String dateStr) {
                    // A price label is shown only when the goods price is not the string "0".
                    if(skuDatePriceMap.containsKey(dateStr)){
                        if(!"0".equals(skuDatePriceMap.get(dateStr).getGoodsPrice())){
                            return skuDatePriceMap.get(dateStr).getGoodsPriceStr();
                        }
                    }
                    return null;
                }

                @Override
                public String queryScheme(String dateStr) {
                    if(skuDatePriceMap.containsKey(dateStr)){
                        return skuDatePriceMap.get(dateStr).getShowStatusStr();
                    }
                    return null;
                }

                @Override
                public String queryHoliday(String dateStr) {
                    if(skuDatePriceMap.containsKey(dateStr)){
                        return skuDatePriceMap.get(dateStr).getHoliday();
                    }
                    return null;
                }

                @Override
                public boolean queryDateStatues(String dateStr) {
                    if(skuDatePriceMap.containsKey(dateStr)){
                        if(skuDatePriceMap.get(dateStr).getChooseStatus()==1){
                            if(binding.myCalendar.getSimpleDateAdapter().isSelectedStartAndEnd()){
                                if(roomNumberCalResult!=null && skuDatePriceMap.get(dateStr).getStockNum()<roomNumberCalResult.getData().getRoomNumMin()){
                                    return false;
                                }
                            }
                            return true;
                        }
                        return false;
                    }
                    return true;
                }

                @Override
                public boolean canClick(String dateStr) {
                    return true;
                }

                @Override
                public boolean endDateCanClick(String dateStr) {
                    return true;
                }
            });
        }
        // Runs on every load so a new room's months and prices replace the old ones.
        binding.myCalendar.setDates(dateSource);
        binding.myCalendar.refreshAndGoToChosenDate();
        isInit=true;
    }

    // 查询房间数量计算
    private void checkDateAvailability(String sDate, String eDate, BaseObserver<RoomNumberCalResult> observer) {
        RoomNumberCalPar par = new RoomNumberCalPar();
        // The night count is the day count between the two dates, sent with the package's minimum
        // and total nights so the server can work out the rooms required.
        par.setNightNum((long)StringUtil.daysBetween(sDate, eDate));
        par.setSuiteMinNight((long)parNightMin);
        par.setSuiteNightTotal((long)parSuiteTotalNeight);
        FmbJavaApiRetrofitUtil.getJavaApiService().roomNumberCal(par).compose(Transformer.<RoomNumberCalResult>switchSchedulers())
                .as(AutoDispose.<RoomNumberCalResult>autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(observer);
    }

    //检查天数
    private String checkInterval(String sDate, String eDate) {
        int daysBetween = StringUtil.daysBetween(sDate, eDate);
        // With a night-selection note, exceeding its maximum wins over an unlisted count, and each
        // case also toasts its own alert text.
        if(data!=null && data.nightSelectErrorNote!=null){
            if(daysBetween > data.nightSelectErrorNote.getMaxNight()){
                toast(data.nightSelectErrorNote.getErrorAlertTxtOverMax());
                return data.nightSelectErrorNote.getErrorButtonTxt()+"（已选"+daysBetween+"晚）";
            }else if(!nightNums.contains(""+daysBetween)){
                toast(data.nightSelectErrorNote.getErrorAlertTxt());
                return data.nightSelectErrorNote.getErrorButtonTxt()+"（已选"+daysBetween+"晚）";
            }
        }
        // Without a note, an unlisted count uses errTip; with nightNums ["2","3"] and four nights
        // chosen the text is errTip followed by "（已选4晚）".
        if(!nightNums.contains(""+daysBetween)){
            String nights="";
            for (int i = 0; i < nightNums.size(); i++){
                if(i < nightNums.size()-1){
                    nights +=nightNums.get(i)+"晚,";
                }else{
                    nights +=nightNums.get(i)+"晚";
                }
            }
            return data.errTip+"（已选"+daysBetween+"晚）";
        }
        // The night count is valid here, so the chosen dates themselves are checked last.
        String selectedDate = checkSelectedDate(binding.myCalendar,sDate,eDate);
        if(StringUtil.isnotblank(selectedDate)){
            return selectedDate;
        }
        return "";
    }

    //检查不可选日期
    private String checkSelectedDate(VerticalCalendarRecyclerView calendar, String sDate, String eDate) {
        // Without loaded prices no date can be rejected, so the range passes.
        if(skuDatePriceMap==null){
            return "";
        }
        if(skuDatePriceMap.containsKey(sDate)){
            if(skuDatePriceMap.get(sDate).getChooseStatus()!=1){
                return "选中的日期中有不可选日期";
            }
        }

        // The walk covers the nights only, from the start date up to the day before departure; a
        // range ending on the 4th checks the 1st, 2nd and 3rd, and is skipped entirely if the
        // departure date has no entry.
        if(skuDatePriceMap.containsKey(eDate)){
            Calendar c_s = Calendar.getInstance();
            c_s.setTime(StringUtil.parseDateyyyyMMdd(sDate));
            Calendar c_e = Calendar.getInstance();
            c_e.setTime(StringUtil.parseDateyyyyMMdd(eDate));
            c_e.add(Calendar.DATE,-1);
            while(c_s.compareTo(c_e)<=0){
                String key = StringUtil.formateDate(c_s.getTime());
                // Dates missing from the map are passed over rather than rejected.
                if(skuDatePriceMap.containsKey(key) && skuDatePriceMap.get(key).getChooseStatus()!=1){
                    return "选中的日期中有不可选日期";
                }
                // The stock check only runs once the room-number rule is known, which is why
                // initDateUI is called again after that result arrives.
                if(roomNumberCalResult!=null && skuDatePriceMap.containsKey(key) && skuDatePriceMap.get(key).getStockNum()<roomNumberCalResult.getData().getRoomNumMin()){
                    return key+" 库存不足，需要 "+roomNumberCalResult.getData().getRoomNumMin();
                }
                c_s.add(Calendar.DATE,1);
            }
        }

        return "";
    }

    private void convertData(ResSkuDatePriceResult result) {
        // A repeated date string overwrites the earlier entry, so the last one wins.
        for (ResSkuDatePriceResult.DataBean.RoomPriceBean roomPrice : result.getData().getRoomPrice()){
            skuDatePriceMap.put(roomPrice.getDateStr(),roomPrice);
        }
    }

    /**
     * 生成时间
     */
    private Date[] getDateSource(Date firstList, int count) throws ParseException {
        Calendar instance = Calendar.getInstance();
        instance.setTime(firstList);
        ArrayList<Date> dates = new ArrayList<>();
        // The loop is inclusive, giving count + 1 months; a count of 2 yields the start date and
        // the same day one and two months later.
        for(int i=0;i<=count;i++){
            dates.add(instance.getTime());// 显示当前月份，不得不加一
            instance.add(Calendar.MONTH, 1);
        }
        return dates.toArray(new Date[dates.size()]);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.fl_back:
                super.onBackPressed();
                break;
            case R.id.ll_change_room:
                showRoomList();
                break;
            case R.id.tv_calendar_confirm:
                // The tag is "1" only after initDateUI has accepted the current range.
                if(!"1".equals((String)v.getTag())){
                    return;
                }
                Intent it = new Intent();
                it.putExtra("sDate",this.startDate);
                it.putExtra("eDate",this.endDate);
                it.putExtra("skuID", "" + curRoomBean.getSkuId());
                it.putExtra("roomID",curRoomBean.getRoomId());
                // The count returned is the number of nights, the same day count used for
                // validation.
                it.putExtra("count",StringUtil.daysBetween(startDate,endDate));
                setResult(1701, it);
                finish();
                break;
        }
    }

    private void initDateUI() {
        // Resetting the tag first means every path below that does not pass validation leaves
        // confirm disabled.
        binding.tvCalendarConfirm.setTag("0");
        if(StringUtil.isnotblank(startDate)){
            binding.tvDateStart.setText(StringUtil.dateToWeek(startDate));
            binding.tvDateStart.setTextColor(Color.parseColor("#151515"));
        }else{
            binding.tvDateStart.setTextColor(Color.parseColor("#cecece"));
            binding.tvDateStart.setText("未选择");
        }
        if(StringUtil.isnotblank(endDate)){
            binding.tvDateLeave.setText(StringUtil.dateToWeek(endDate));
            binding.tvDateLeave.setTextColor(Color.parseColor("#151515"));
        }else{
            binding.tvDateLeave.setText("未选择");
            binding.tvDateLeave.setTextColor(Color.parseColor("#cecece"));

        }

        // Both ends are needed before validation; a valid two-night range shows "确认2晚", the night
        // count and the summed price.
        if(StringUtil.isnotblank(startDate) && StringUtil.isnotblank(endDate)){
            String msg = checkInterval(startDate,endDate);
            if(StringUtil.isblank(msg)){
                binding.tvCalendarConfirm.setBackgroundResource(R.drawable.bac_product_buy);
                int dayNum = StringUtil.daysBetween(startDate,endDate);
                dayCount = ""+dayNum;
                binding.tvCalendarConfirm.setText("确认"+dayNum+"晚");
                binding.tvCalendarConfirm.setTag("1");
                binding.llPriceDifference.setVisibility(View.VISIBLE);
                binding.tvNightsStay.setText(""+dayCount);
                String strPrice = priceDifference(startDate, endDate);
                binding.tvPriceDifference.setText("￥"+strPrice);
            }else{
                binding.tvCalendarConfirm.setBackgroundResource(R.drawable.bac_product_buy_disabled);
                binding.tvCalendarConfirm.setText(msg);
            }
        }else{
            binding.tvCalendarConfirm.setBackgroundResource(R.drawable.bac_product_buy_disabled);
            binding.tvCalendarConfirm.setText("确定");
        }
    }

    /**
     * Only the shown numbers are zeroed; the price row keeps its current visibility.
     */
    private void resetPriceDifference(){
        if(binding.tvNightsStay!=null && binding.tvPriceDifference!=null && binding.llPriceDifference!=null){
            binding.tvNightsStay.setText(""+0);
            binding.tvPriceDifference.setText("￥"+0);
        }
    }

    /**
     * Sums each night's goods price from the start date up to the day before departure with
     * BigDecimal, so nights priced "300" and "350" give "650"; a departure date missing from the
     * map gives "0".
     */
    private String priceDifference(String sDate,String eDate) {
        BigDecimal priceDifference = BigDecimal.ZERO;
        if(skuDatePriceMap.containsKey(eDate)){
            if(StringUtil.isnotblank(sDate)){
                Calendar c_s = Calendar.getInstance();
                c_s.setTime(StringUtil.parseDateyyyyMMdd(sDate));
                Calendar c_e = Calendar.getInstance();
                c_e.setTime(StringUtil.parseDateyyyyMMdd(eDate));
                c_e.add(Calendar.DATE,-1);
                while(c_s.compareTo(c_e)<=0){
                    String dateStr = StringUtil.formateDate(c_s.getTime());
                    ResSkuDatePriceResult.DataBean.RoomPriceBean priceBean = skuDatePriceMap.get(dateStr);
                    if(priceBean!=null && StringUtil.isnotblank(priceBean.getGoodsPrice())){
                        priceDifference = priceDifference.add(new BigDecimal(priceBean.getGoodsPrice()));
                    }
                    c_s.add(Calendar.DATE,1);
                }
            }
        }
        return ""+priceDifference;
    }

    /**
     * Marks the current room with the checked icon by comparing room ids, so reopening the dialog
     * shows the active choice.
     */
    public class RoomListAdapter extends BaseQuickAdapter<HotelCodeQueryInConfirmPage.DataBean.RoomListBean, BaseViewHolder>{
        public RoomListAdapter() {
            super(R.layout.item_room_list, HotelAppointmentRoomTypeDateActivity.this.list);
        }
        @Override
        protected void convert(BaseViewHolder holder, HotelCodeQueryInConfirmPage.DataBean.RoomListBean roomListBean) {
            holder.setText(R.id.tv_room_name, roomListBean.getRoomName())
                    .setText(R.id.tv_room_desc, getRoomDesc(roomListBean));
            if(HotelAppointmentRoomTypeDateActivity.this.curRoomBean != null && HotelAppointmentRoomTypeDateActivity.this.curRoomBean.getRoomId() == roomListBean.getRoomId()){
                holder.setImageResource(R.id.iv_check_state, R.drawable.radio_checked);
            }else{
                holder.setImageResource(R.id.iv_check_state, R.drawable.not_check);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the subscriber registered in onCreate so no later event reaches a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }
}
