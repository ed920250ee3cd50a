package com.bradatra.fumubang.newui.activity;

import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnPageChangeListener;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.base.MyBaseActivity;
import com.bradatra.fumubang.activity.base.NetImgHolderViewCorner;
import com.bradatra.fumubang.domain.NewActivityDetail;
import com.bradatra.fumubang.domain.ReminderStateChangedEvent;
import com.bradatra.fumubang.domain.RoomSkuDetail;
import com.bradatra.fumubang.domain.RoomSkuList;
import com.bradatra.fumubang.domain.hoteldetail.HotelSkuDatePrice;
import com.bradatra.fumubang.domain.hoteldetail.ReserveSkuDetailResult;
import com.bradatra.fumubang.domain.hoteldetail.ReserveSkuListResult;
import com.bradatra.fumubang.domain.hoteldetail.RoomNumberCalResult;
import com.bradatra.fumubang.domain.parameter.ReserveSkuDetailPar;
import com.bradatra.fumubang.domain.parameter.RoomSkuDetailPar;
import com.bradatra.fumubang.net.BaseObserver;
import com.bradatra.fumubang.net.FmbJavaApiRetrofitUtil;
import com.bradatra.fumubang.net.Transformer;
import com.bradatra.fumubang.net.newui.calendar.VerticalCalendarRecyclerView;
import com.bradatra.fumubang.newui.base.BaseBottomDialog;
import com.bradatra.fumubang.newui.base.DialogPageState;
import com.bradatra.fumubang.newui.base.adapter.RoomFacilityAdapter;
import com.bradatra.fumubang.util.CPSUtils;
import com.bradatra.fumubang.util.ElderlyFontSizeConfig;
import com.bradatra.fumubang.util.StringUtil;
import com.bradatra.fumubang.util.UIHelper;
import com.bradatra.fumubang.util.UIUtil;
import com.bradatra.fumubang.util.UmEventHelper;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ProductDetailActivity extends MyBaseActivity implements View.OnClickListener {
    
    boolean isElderly = false;
    String startDate;
    String endDate;
    ArrayList<ItemData> datas = new ArrayList<>();
    RecyclerView rv_main;

    private String xaid;
    /**
     * Sent as product_type with every analytics event from this screen.
     */
    private String type = "6";

    /**
     * One row of the main list. type selects the kind of row, and only the fields used by that
     * kind are filled.
     */
    public class ItemData {
        int type;
        public String sloganStr;
        public NewActivityDetail newActivityDetail;
        public NewActivityDetail.DataBean.ActivityRecommendBean recommendBean;
        public List<ReserveSkuListResult.DataBean.SkuListBean> skuList;
        public ReserveSkuListResult.DataBean.SkuListBean preSellData;
        public String preSellTitle;
        public RoomSkuList.DataBean.SuiteListBean suiteListBean;
        private String forYouTitle;
        JSONObject info;

        public int getType() {
            return type;
        }

        public String getForYouTitle() {
            return forYouTitle;
        }

        public void setForYouTitle(String forYouTitle) {
            this.forYouTitle = forYouTitle;
        }

        public ItemData(int type) {
            this.type = type;
        }

        public ItemData(int type, NewActivityDetail newActivityDetail) {
            this.type = type;
            this.newActivityDetail = newActivityDetail;
        }

    }

    /**
     * Sums the nightly goodsPrice for each night from date1 up to the night before date2. For
     * example, check-in on day D and check-out on D+2 add the prices of D and D+1. The result is
     * "0" when date2 is not in skuDatePriceMap or date1 is blank.
     */
    private String priceDifference(String date1, String date2) {
        BigDecimal bigDecimal = BigDecimal.ZERO;
        if (skuDatePriceMap.containsKey(date2) && StringUtil.isnotblank(date1)) {
            Calendar firstDay = Calendar.getInstance();
            firstDay.setTime(StringUtil.parseDateyyyyMMdd(date1));//起始时间
            Calendar temporary = Calendar.getInstance();
            temporary.setTime(StringUtil.parseDateyyyyMMdd(date2));//结束时间
            // Steps back one day so the check-out date itself is never charged as a night.
            temporary.add(Calendar.DAY_OF_MONTH, -1);
            while (firstDay.compareTo(temporary) <= 0) {
                String s = StringUtil.formateDate(firstDay.getTime());
                HotelSkuDatePrice.DataBean.RoomPriceBean roomPriceBean = skuDatePriceMap.get(s);
                // Nights with a blank goodsPrice add nothing to the total instead of failing in
                // the BigDecimal parse.
                if (StringUtil.isnotblank(roomPriceBean.getGoodsPrice())) {
                    bigDecimal = bigDecimal.add(new BigDecimal(roomPriceBean.getGoodsPrice()));
                }
                firstDay.add(Calendar.DAY_OF_MONTH, 1);
            }
        }
        return bigDecimal+"";
    }

    public  void goToBuy(String skuID) {
        // Passes the current startDate and endDate as they are, plus the CPS parameters carried by
        // this activity's intent.
        ProductConfirmActivity.start(this, xaid, skuID, startDate, endDate, "",CPSUtils.getCPSPar(getIntent()));
    }

    /**
     * Removes every entry of the given type, not just the first. Removing through the iterator
     * avoids ConcurrentModificationException while looping over datas.
     */
    private void removeItem(int i) {
        for (Iterator<ItemData> iterator = datas.iterator(); iterator.hasNext(); ) {
            ItemData itemData = iterator.next();
            if (itemData.getType() == i) {
                iterator.remove();
            }
        }
    }

    HashMap<String, HotelSkuDatePrice.DataBean.RoomPriceBean> skuDatePriceMap;

    /**
     * The map is keyed by dateStr, so a repeated date keeps the last entry. skuDatePriceMap has no
     * initializer and must be created before this is called.
     */
    private void convertData(HotelSkuDatePrice hotelSkuDatePrice) {
        for (HotelSkuDatePrice.DataBean.RoomPriceBean item : hotelSkuDatePrice.getData().getRoomPrice()) {
            skuDatePriceMap.put(item.getDateStr(), item);
        }
    }

    /**
     * 验证选中的日期是否合法
     *
     * @param date1
     * @param date2
     * @return
     */
    private String checkSelectedDate(VerticalCalendarRecyclerView vcv1, String date1, String date2) {
        if (skuDatePriceMap != null) {
            // The check-in day's status is checked even when date2 is absent from the map. Any
            // status other than 1 rejects the range.
            if (skuDatePriceMap.containsKey(date1)) {
                int chooseStatus = skuDatePriceMap.get(date1).getChooseStatus();
                if (chooseStatus != 1) {
                    return "选中的日期中有不可用日期";
                }
            }
            if (skuDatePriceMap.containsKey(date2)) {
                Calendar firstDay = Calendar.getInstance();
                firstDay.setTime(StringUtil.parseDateyyyyMMdd(date1));//起始时间
                Calendar lastDay = Calendar.getInstance();
                lastDay.setTime(StringUtil.parseDateyyyyMMdd(date2));//结束时间
                // Covers the same nights as priceDifference, from check-in through the night
                // before check-out.
                lastDay.add(Calendar.DAY_OF_MONTH, -1);
                while (firstDay.compareTo(lastDay) <= 0) {
                    String s = StringUtil.formateDate(firstDay.getTime());
                    if (skuDatePriceMap.containsKey(s)) {
                        int chooseStatus = skuDatePriceMap.get(s).getChooseStatus();
                        if (chooseStatus != 1) {
                            return "选中的日期中有不可用日期";
                        }
                    }
                    // The stock check runs only once a room-count result has been received. Each
                    // night's stock must be at least getRoomNumMin.
                    if(roomNumberCalResult!=null){
                        int minCount = skuDatePriceMap.get(s).getStockNum();
                        if(minCount<roomNumberCalResult.getData().getRoomNumMin()){
                            return s+" 库存不足，需要 "+roomNumberCalResult.getData().getRoomNumMin();
                        }
                    }

                    firstDay.add(Calendar.DAY_OF_MONTH, 1);
                }
            }
        }
        return "";
    }

    /**
     * 展示房间信息
     *
     * @param skuID
     */
    private void hotelRoomInfo(String skuID, String states) {
        if (!checkLogin()) {
            return;
        }
        HashMap<String, String> eventProp = UmEventHelper.newHotelDetailEventArgs(getAct(), xaid);
        eventProp.put("product_type",type);
        UmEventHelper.umCountEvent("act_meal_detail_show", eventProp, getAct());
        BaseBottomDialog baseBottomDialog = new BaseBottomDialog(this, R.layout.dialog_hotel_room_info);
        baseBottomDialog.show();
        RoomSkuDetailPar par = new RoomSkuDetailPar();
        par.setSkuId(skuID);
        par.setLeaveDate(endDate);
        par.setPlayDate(startDate);
        // The uid is sent only for a logged-in user.
        if (isUserLogin()) {
            par.setUid(getCurrentUID());
        }
        // AutoDispose ties the request to this activity's lifecycle, so callbacks stop once the
        // activity is torn down.
        FmbJavaApiRetrofitUtil.getJavaApiService().roomSkuDetail(par)
                .compose(Transformer.switchSchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new BaseObserver<RoomSkuDetail>(new DialogPageState(baseBottomDialog.getContentView())) {
                    @Override
                    public void onError(String msg) {
                        UIHelper.toast(getThisActivity(), msg);
                        baseBottomDialog.getBottomSheetDialog().dismiss();
                    }

                    @Override
                    public void onSuccess(RoomSkuDetail roomSkuDetail) {
                        initHotelRoomDialog(baseBottomDialog, roomSkuDetail, skuID, states);
                    }
                });
    }

    /**
     * Returns the index of the last entry with this type. It returns 0 when none matches, which
     * looks the same as a match at index 0.
     */
    private int getPositionByType(int type) {
        int position = 0;
        for (int i = 0; i < datas.size(); i++) {
            if (datas.get(i).type == type) {
                position = i;
            }
        }
        return position;
    }

    private void initHotelRoomDialog(BaseBottomDialog baseBottomDialog, RoomSkuDetail roomSkuDetail, String skuID,String states) {

        ConvenientBanner view = baseBottomDialog.getContentView().findViewById(R.id.room_banner_images);
        final TextView tv_indicator = baseBottomDialog.getContentView().findViewById(R.id.tv_indicator);
        final List images = roomSkuDetail.getData().getRoom().getMediaUrl();
        TextView buy = baseBottomDialog.getContentView().findViewById(R.id.tv_dialog_buy);
        view.setPages(new CBViewHolderCreator() {
            @Override
            public Holder createHolder(View itemView) {
                return new NetImgHolderViewCorner(itemView);
            }

            @Override
            public int getLayoutId() {
                return R.layout.item_banner_image;
            }

        }, images).setOnItemClickListener(new com.bigkoo.convenientbanner.listener.OnItemClickListener() {
            @Override
            public void onItemClick(int i) {

            }
        });
        view.setOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                // Pages are numbered from 0, so the indicator adds 1. The second page of three
                // reads "2/3".
                tv_indicator.setText((i + 1) + "/" + images.size());
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            }
        });
        // With zero or one image the indicator is hidden. Otherwise it starts at the first page,
        // because onPageSelected has not fired yet.
        if (images.size() <= 1) {//图片总数小于=1
            tv_indicator.setVisibility(View.GONE);
        } else {
            tv_indicator.setText("1/" + images.size());
        }

        TextView title = baseBottomDialog.getBottomSheetDialog().findViewById(R.id.tv_package_name);
        title.setText(roomSkuDetail.getData().getRoom().getSkuName());

        RecyclerView recyclerView = baseBottomDialog.getBottomSheetDialog().findViewById(R.id.room_info);
        RoomFacilityAdapter roomFacilityAdapter = new RoomFacilityAdapter();
        roomFacilityAdapter.data = roomSkuDetail.getData().getRoom().getRoomInfo();
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(roomFacilityAdapter);
        String content = roomSkuDetail.getData().getRoom().getRoomIntroduce();
        String roomIntroduce = "";
        if (StringUtil.isnotblank(content)) {
            // The room text and the extra-bed text are joined. The description view is hidden when
            // both are blank.
            roomIntroduce = ("房型说明：" + content);

        }
        String addBedTypeStr = roomSkuDetail.getData().getRoom().getAddBedTypeStr();
        if (StringUtil.isnotblank(addBedTypeStr)) {
            roomIntroduce = roomIntroduce + ("\n加床说明：" + addBedTypeStr);
        }
        TextView desc = baseBottomDialog.getBottomSheetDialog().findViewById(R.id.tv_desc);
        if (StringUtil.isnotblank(roomIntroduce)) {
            desc.setVisibility(View.VISIBLE);
            desc.setText(roomIntroduce);
        } else {
            desc.setVisibility(View.GONE);
        }
        if (isElderly) {
            ElderlyFontSizeConfig.adaptElderlyFontSize(title);
            ElderlyFontSizeConfig.adaptElderlyFontSize(desc);
        }
        List<RoomSkuDetail.DataBean.RoomBean.SuiteContentListBean> suite_content_list = roomSkuDetail.getData().getRoom().getSuiteContentList();
        LinearLayout ll_contentView = baseBottomDialog.getContentView().findViewById(R.id.ll_package_content);
        // One row is inflated per suite item. Rows with blank content hide their content view, and
        // other content has line breaks converted for Html.fromHtml.
        for (int i = 0; i < suite_content_list.size(); i++) {
            View inflate = View.inflate(this, R.layout.item_dialog_package_content, null);
            TextView tvRoomDesc = (TextView) inflate.findViewById(R.id.tv_room_desc_title);
            TextView tv_intro = (TextView) inflate.findViewById(R.id.tv_intro);
            tvRoomDesc.setText(suite_content_list.get(i).getType());
            tv_intro.setText(suite_content_list.get(i).getIntro());
            TextView tvContent = (TextView) inflate.findViewById(R.id.tv_content);
            if (StringUtil.isnotblank(suite_content_list.get(i).getContent())) {
                tvContent.setText(Html.fromHtml(UIUtil.releaseNToBr(suite_content_list.get(i).getContent())));

            } else {
                tvContent.setVisibility(View.GONE);
            }
            if (isElderly) {
                ElderlyFontSizeConfig.adaptElderlyFontSize(tvRoomDesc);
                ElderlyFontSizeConfig.adaptElderlyFontSize(tv_intro);
                ElderlyFontSizeConfig.adaptElderlyFontSize(tvContent);
            }
            ll_contentView.addView(inflate);
        }
        TextView tvTip = baseBottomDialog.getBottomSheetDialog().findViewById(R.id.tv_buy_tip);
        LinearLayout llTipView = baseBottomDialog.getBottomSheetDialog().findViewById(R.id.ll_buy_tips);
        // Buy notes of two characters or fewer are treated as empty and hide the whole tips block.
        if (StringUtil.isnotblank(roomSkuDetail.getData().getRoom().getBuyNote()) && roomSkuDetail.getData().getRoom().getBuyNote().length() > 2) {
            llTipView.setVisibility(View.VISIBLE);
            tvTip.setVisibility(View.VISIBLE);
            // Old tip views are cleared before the note is rendered again into the layout.
            llTipView.removeAllViews();
            UIUtil.initTxtContent(getThisActivity(), roomSkuDetail.getData().getRoom().getBuyNote(), llTipView, isElderly);
        } else {
            llTipView.setVisibility(View.GONE);
            tvTip.setVisibility(View.GONE);
        }
        TextView price = baseBottomDialog.getBottomSheetDialog().findViewById(R.id.tv_price);
        String priceStr = roomSkuDetail.getData().getRoom().getMinGoodsPrice() + "";
        price.setText(priceStr);
        TextView lowestPriceTipTxt = baseBottomDialog.getBottomSheetDialog().findViewById(R.id.tv_subsidyPricePrompt);
        // The subsidy prompt is cleared first so an empty prompt never shows stale text.
        lowestPriceTipTxt.setText("");
        if (StringUtil.isnotblank(roomSkuDetail.getData().getRoom().getSubsidyPricePrompt())) {
            lowestPriceTipTxt.setText(roomSkuDetail.getData().getRoom().getSubsidyPricePrompt());
        }
        buy.setOnClickListener(v -> {
            HashMap<String, String> args = UmEventHelper.newHotelDetailEventArgs(getAct(), xaid);
            args.put("product_type",type);
            UmEventHelper.umCountEvent("act_meal_detail_buy", args, getAct());
            // The dialog closes before the next screen opens. A missing stay date, or the
            // "scheduled" state, routes to the calendar with the room's minimum nights. Otherwise
            // it goes straight to order confirmation.
            baseBottomDialog.getBottomSheetDialog().dismiss();
            //先判断是否选择日期
            if (StringUtil.isblank(startDate) || StringUtil.isblank(endDate) || "scheduled".equals(states)) {
                calendar(skuID, false, roomSkuDetail.getData().getRoom().getNightMin());
            } else {
                goToBuy(skuID);
            }

        });
    }

    private void preSellHotelRoomInfo(String skuID) {
        // Unlike hotelRoomInfo, the show event is counted before the login check, so it is
        // recorded even when login stops the flow.
        HashMap<String, String> eventProp = UmEventHelper.newHotelDetailEventArgs(getAct(), xaid);
        eventProp.put("product_type",type);
        UmEventHelper.umCountEvent("act_meal_detail_show", eventProp, getAct());
        if (!checkLogin()) {
            return;
        }
        BaseBottomDialog baseBottomDialog = new BaseBottomDialog(this, R.layout.dialog_presell_hotel_room_info);
        baseBottomDialog.show();

        ReserveSkuDetailPar par = new ReserveSkuDetailPar();
        par.setSkuId(skuID);
        if (isUserLogin()) {
            par.setUid(getCurrentUID());
        }
        FmbJavaApiRetrofitUtil.getJavaApiService().reserveSkuDetail(par)
                .compose(Transformer.switchSchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new BaseObserver<ReserveSkuDetailResult>(new DialogPageState(baseBottomDialog.getContentView())) {
                    @Override
                    public void onError(String msg) {
                        UIHelper.toast(getThisActivity(), msg);
                        baseBottomDialog.getBottomSheetDialog().dismiss();
                    }

                    @Override
                    public void onSuccess(ReserveSkuDetailResult reserveSkuDetailResult) {
                        // Passes 0 and false for the last two arguments of
                        // initPreSellHotelRoomDialog.
                        initPreSellHotelRoomDialog(baseBottomDialog, reserveSkuDetailResult, skuID, 0, false);
                    }
                });
    }

    TextView resDialogBuy;
    ReserveSkuDetailResult reserveSkuDetail;
    RoomNumberCalResult roomNumberCalResult;

    /**
     * EventBus delivers this on the main thread, so views can be updated directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void acceptReminderStateChangedEvent(ReminderStateChangedEvent reminderStateChangedEvent) {
        // Updates the matching list entry's reminder flag, then refreshes the whole list.
        setSaleStartNoteF(reminderStateChangedEvent.getSkuID() + "", reminderStateChangedEvent.isSubscribed() ? "1" : "0");
        rv_main.getAdapter().notifyDataSetChanged();
        // resDialogBuy is set only while a reserve dialog button exists. The cached
        // reserveSkuDetail flag is kept in step with the button text and style so later reads
        // agree with what is shown.
        if (resDialogBuy != null) {
            if (reminderStateChangedEvent.isSubscribed()) {
                resDialogBuy.setText("已提醒");
                reserveSkuDetail.getData().getSuite().setSaleStartNoteFlg("1");
                remindedStyle(resDialogBuy);
            } else {
                reserveSkuDetail.getData().getSuite().setSaleStartNoteFlg("0");
                unRemindedStyle(resDialogBuy);
                resDialogBuy.setText("提醒我");
            }
        }
    }
}
