/*
 * Shows one order's details, fetched by order serial number, and turns the server's action buttons
 * into payment, cancellation, refund, return, deletion and room-code flows. load runs on every
 * resume, stores the response in orderDetailResult and rebuilds each dynamic section, so most
 * click handlers and dialogs read that field and rely on a load having already succeeded. A
 * CountDownTimer shows the time left to pay and reloads when it ends; load and onDestroy cancel it
 * so only one runs at a time. The toolbar back button and the back key both go through back(),
 * which picks a destination from the launching intent's extras. Several bottom dialogs show room,
 * package and price breakdowns built from the same response.
 */
package com.bradatra.fumubang.newui.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnPageChangeListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gyf.immersionbar.ImmersionBar;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.CancelOrderNewActivity;
import com.bradatra.fumubang.activity.HotelReservationRecordActivity;
import com.bradatra.fumubang.activity.MyOrderlistActivity;
import com.bradatra.fumubang.activity.NewHotelReqReturnMoneyActivity;
import com.bradatra.fumubang.activity.base.MyBaseActivity;
import com.bradatra.fumubang.activity.base.NetImgHolderViewCorner;
import com.bradatra.fumubang.activity.hotel.HotelMapActivity;
import com.bradatra.fumubang.activity.hotel.MyOrderReturnActivity;
import com.bradatra.fumubang.databinding.ActivityProductOrderDetailBinding;
import com.bradatra.fumubang.databinding.ItemProductOrderDetailKeyValueBinding;
import com.bradatra.fumubang.domain.DeleteOrderResult;
import com.bradatra.fumubang.domain.InputIdCardInfo;
import com.bradatra.fumubang.domain.RoomSkuDetail;
import com.bradatra.fumubang.domain.hoteldetail.OrderDetailResult;
import com.bradatra.fumubang.domain.parameter.OrderDetailPar;
import com.bradatra.fumubang.net.BaseObserver;
import com.bradatra.fumubang.net.FmbJavaApiRetrofitUtil;
import com.bradatra.fumubang.net.RetrofitUtil;
import com.bradatra.fumubang.net.Transformer;
import com.bradatra.fumubang.newui.base.BaseBottomDialog;
import com.bradatra.fumubang.newui.base.ScrollTabLayout;
import com.bradatra.fumubang.newui.base.adapter.RoomFacilityAdapter;
import com.bradatra.fumubang.util.StringUtil;
import com.bradatra.fumubang.util.UIHelper;
import com.bradatra.fumubang.util.UIUtil;
import com.bradatra.fumubang.util.UmEventHelper;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.Iterator;
import java.util.List;

/**
 * Every click on this screen goes through one onClick, including the dynamically added action
 * buttons, whose tag carries the server button type.
 */
public class ProductOrderDetailActivity extends MyBaseActivity implements View.OnClickListener {

    /**
     * orderSN identifies the order for every request and hand-off. platformType stays null unless
     * the launcher passed a non-blank value, and any non-blank value other than "1" hides the
     * price detail and blocks the in-app refund.
     */
    private String orderSN,platformType;
    /**
     * Latest server response; null until the first load succeeds, and replaced on every reload.
     */
    OrderDetailResult orderDetailResult;
    ActivityProductOrderDetailBinding binding;
    /**
     * Payment countdown, kept in a field so load and onDestroy can cancel it before a new one
     * starts or the screen goes away.
     */
    CountDownTimer countDownTimer;
    /**
     * Room code picked in the code list dialog; it survives reloads and drives both the check
     * marks in CodeAdapter and the hand-off to ProductConfirmActivity.
     */
    OrderDetailResult.DataBean.HotelCodeBean hotelCode;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityProductOrderDetailBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        ImmersionBar.with(this)
                .statusBarView(R.id.statusBarView)
                .navigationBarColor(R.color.white)
                .transparentStatusBar()
                .statusBarDarkFont(true) // 状态栏字体是深色，不写默认为亮色
                .init();
        // Extras must be read before initListener, because it hides the price-detail row based on
        // platformType.
        getPar();
        initListener();
        // Tints the service icon white; SRC_ATOP keeps the icon's alpha shape and replaces only
        // its colour.
        binding.ivKf.setColorFilter(ContextCompat.getColor(this, R.color.white), android.graphics.PorterDuff.Mode.SRC_ATOP);
        // Logged once per creation, while the data itself is reloaded in onResume.
        UmEventHelper.umCountEvent("order_detail_visit", UmEventHelper.newHotelDetailEventArgs(getAct(),""),getAct());

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the status and buttons after returning from payment,
        // cancel or refund screens.
        load();
    }
    void initListener(){
        binding.flBack.setOnClickListener(this);
        binding.tvMoneyDetail.setOnClickListener(this);
        // Example: platformType "2" hides llMoneyDetail; null, blank or "1" leave it visible.
        if(!"1".equals(platformType)&&StringUtil.isnotblank(platformType)){
            binding.llMoneyDetail.setVisibility(View.GONE);
        }


        binding.flKf.setOnClickListener(this);
        binding.ivKf.setOnClickListener(this);
        binding.llMap.setOnClickListener(this);
        binding.llPhone.setOnClickListener(this);
        binding.ivMoneyDetailArrow.setOnClickListener(this);

        binding.llActivityTitle.setOnClickListener(this);
        binding.llPackageContent.setOnClickListener(this);
        binding.llCopy.setOnClickListener(this);
    }

    /**
     * Launch helper; a blank platformType is left out of the intent, so getPar keeps the field
     * null.
     */
    public static void start(Context context, String orderSn,String platformType) {
        Intent intent = new Intent(context, ProductOrderDetailActivity.class);
        intent.putExtra("orderSN", orderSn);
        if(StringUtil.isnotblank(platformType)){
            intent.putExtra("platformType", platformType);
        }
        context.startActivity(intent);
    }

    private void getPar(){
        orderSN = getIntent().getStringExtra("orderSN");
        // start always puts orderSN, so the extras bundle exists when the screen is launched
        // through it.
        if(getIntent().getExtras().containsKey("platformType")){
            platformType = getIntent().getStringExtra("platformType");
        }

    }
    @Override
    protected void load() {
        // Clears the shared static log string before issuing the detail request.
        FmbJavaApiRetrofitUtil.logStr="";
        OrderDetailPar par = new OrderDetailPar();
        par.setPlatformType(platformType);
        par.setOrderSn(orderSN);
        // Cancelling the old timer first keeps repeated loads, from onResume or a finished
        // countdown, from stacking several timers that write the same text.
        if (countDownTimer!=null){
            countDownTimer.cancel();
            countDownTimer = null;
        }
        par.setUid(getCurrentUID());
        // Transformer switches threads, and AutoDispose binds the subscription to this activity's
        // lifecycle so the result is dropped once the matching lifecycle event passes.
        FmbJavaApiRetrofitUtil.getJavaApiService().orderDetail(par).compose(Transformer.switchSchedulers()).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this))).subscribe(new BaseObserver<OrderDetailResult>(this) {
            @Override
            public void onSuccess(OrderDetailResult orderDetailResult) {
                // Stored before any view is touched, so click handlers see the newest data.
                ProductOrderDetailActivity.this.orderDetailResult = orderDetailResult;
                binding.tvMoney.setText("￥"+orderDetailResult.getData().getOrderInfo().getRealpayMoney());
                binding.tvHotelName.setText(orderDetailResult.getData().getBuyInfo().getTitle());
                // Each dynamic container is emptied before refilling, since load runs again on
                // each resume and at each countdown end.
                binding.llBuyInfos.removeAllViews();
                // Each buy-info entry becomes one key/value row, with the key suffixed by a
                // full-width colon.
                for (int i = 0;i<orderDetailResult.getData().getBuyInfo().getLists().size();i++){
                    ItemProductOrderDetailKeyValueBinding itemProductOrderDetailKeyValueBinding = ItemProductOrderDetailKeyValueBinding.inflate(getLayoutInflater());
                    itemProductOrderDetailKeyValueBinding.tvKey.setText(orderDetailResult.getData().getBuyInfo().getLists().get(i).getKey()+"：");
                    itemProductOrderDetailKeyValueBinding.tvValue.setText(orderDetailResult.getData().getBuyInfo().getLists().get(i).getVal());
                    binding.llBuyInfos.addView(itemProductOrderDetailKeyValueBinding.getRoot());
                }
                // The second ext-info block is rebuilt and shown only when its list has entries;
                // otherwise the container keeps whatever visibility and rows it already had.
                if(null!=orderDetailResult.getData().getOrderExtInfo2()&&null!=orderDetailResult.getData().getOrderExtInfo2().getLists()&&orderDetailResult.getData().getOrderExtInfo2().getLists().size()>0){
                    binding.llExtInfo1.removeAllViews();
                    binding.llExtInfo1.setVisibility(View.VISIBLE);
                    for (int i = 0;i<orderDetailResult.getData().getOrderExtInfo2().getLists().size();i++){
                        ItemProductOrderDetailKeyValueBinding itemProductOrderDetailKeyValueBinding = ItemProductOrderDetailKeyValueBinding.inflate(getLayoutInflater());
                        itemProductOrderDetailKeyValueBinding.tvKey.setText(orderDetailResult.getData().getOrderExtInfo2().getLists().get(i).getKey()+"：");
                        String val = orderDetailResult.getData().getOrderExtInfo2().getLists().get(i).getVal();
                        // Blank values display as "无", so the row never shows an empty value.
                        if(StringUtil.isblank(val)){
                            val="无";
                        }
                        itemProductOrderDetailKeyValueBinding.tvValue.setText(val);
                        binding.llExtInfo1.addView(itemProductOrderDetailKeyValueBinding.getRoot());
                    }

                }
                // Example: payRemainSeconds "90" gives a 90000 ms timer ticking every 1000 ms,
                // while "0" or a negative value starts no timer. The text must be numeric, because
                // Long.parseLong throws otherwise.
                if(StringUtil.isnotblank(orderDetailResult.getData().getStatus().getPayRemainSeconds())){
                    Long remainSeconds = Long.parseLong(orderDetailResult.getData().getStatus().getPayRemainSeconds());
                    if(remainSeconds>0){
                        countDownTimer = new CountDownTimer(1000*remainSeconds, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                // Each tick replaces the status detail with the remaining time,
                                // formatted by StringUtil.formatMillis.
                                binding.tvOrderStateDesc.setText("您的订单还有 "+ StringUtil.formatMillis(millisUntilFinished) +" 关闭，请尽快支付 ");
                            }

                            @Override
                            public void onFinish() {
                               // When time runs out the order is reloaded, so the server's new
                               // status and buttons replace the countdown.
                               ProductOrderDetailActivity.this.load();
                            }
                        };
                        // CountDownTimer delivers ticks through a Handler message, so the first
                        // tick arrives after this callback returns and overwrites the status
                        // detail set just below.
                        countDownTimer.start();
                    }
                }
                binding.tvOrderStateName.setText(orderDetailResult.getData().getStatus().getStatusStr());
                binding.tvOrderStateDesc.setText(orderDetailResult.getData().getStatus().getStatusDetail());
                binding.tvOrderSn.setText(orderDetailResult.getData().getOrderInfo().getOrderSn());
                binding.tvCreateOrderTime.setText(orderDetailResult.getData().getOrderInfo().getCreateTime());
                 binding.llExtInfo.removeAllViews();
                for (int i = 0;i<orderDetailResult.getData().getOrderExtInfo().getLists().size();i++){
                    ItemProductOrderDetailKeyValueBinding itemProductOrderDetailKeyValueBinding = ItemProductOrderDetailKeyValueBinding.inflate(getLayoutInflater());
                    itemProductOrderDetailKeyValueBinding.tvKey.setText(orderDetailResult.getData().getOrderExtInfo().getLists().get(i).getKey()+"：");
                    itemProductOrderDetailKeyValueBinding.tvValue.setText(orderDetailResult.getData().getOrderExtInfo().getLists().get(i).getVal());
                    binding.llExtInfo.addView(itemProductOrderDetailKeyValueBinding.getRoot());
                }
                // Buttons and guest rows are cleared together before both are rebuilt.
                binding.llBtns.removeAllViews();
                binding.llExtGuestInfo.removeAllViews();
                // One row per certificate, showing its name and number; with none, the whole guest
                // section is hidden.
                if(null!=orderDetailResult.getData().getCertsArray()&&orderDetailResult.getData().getCertsArray().size()>0){
                    for (int i = 0;i<orderDetailResult.getData().getCertsArray().size();i++){
                        ItemProductOrderDetailKeyValueBinding itemProductOrderDetailKeyValueBinding = ItemProductOrderDetailKeyValueBinding.inflate(getLayoutInflater());
                        itemProductOrderDetailKeyValueBinding.tvKey.setText(orderDetailResult.getData().getCertsArray().get(i).getName()+"：");
                        itemProductOrderDetailKeyValueBinding.tvValue.setText(orderDetailResult.getData().getCertsArray().get(i).getCertNum());
                        binding.llExtGuestInfo.addView(itemProductOrderDetailKeyValueBinding.getRoot());
                    }
                }else{
                    binding.llGuestInfo.setVisibility(View.GONE);
                }
                // Buttons follow the server's order, and the first one always gets the highlighted
                // background and orange text.
                for (int i = 0;i<orderDetailResult.getData().getStatus().getButtonsList().size();i++){
                    OrderDetailResult.DataBean.StatusBean.ButtonsListBean buttonsListBean = orderDetailResult.getData().getStatus().getButtonsList().get(i);
                    View inflate = View.inflate(getThisActivity(), R.layout.item_product_order_detail_btn, null);
                    TextView tv_btn = inflate.findViewById(R.id.tv_btn);
                    tv_btn.setText(buttonsListBean.getButtonTxt());
                    if(i == 0){
                        //selected
                        tv_btn.setBackgroundResource(R.drawable.bac_product_order_detail_btn);
                        tv_btn.setTextColor(getResources().getColor(R.color.c_ff6600));
                    }
                    // Buttons whose text is "去支付" or "去预约" get the same highlight wherever they
                    // sit in the row.
                    if("去支付".equals(buttonsListBean.getButtonTxt())||"去预约".equals(buttonsListBean.getButtonTxt())){
                        tv_btn.setBackgroundResource(R.drawable.bac_product_order_detail_btn);
                        tv_btn.setTextColor(getResources().getColor(R.color.c_ff6600));
                    }
                    // onClick switches on this integer tag in its R.id.tv_btn branch.
                    tv_btn.setTag(buttonsListBean.getType());
                    binding.llBtns.addView(inflate);
                    tv_btn.setOnClickListener(ProductOrderDetailActivity.this);
                }
                // Buy notes come from the room when present, otherwise from the suite; with
                // neither, an empty string is passed to initTxtContent.
                String buyNote="";
                if(null!=orderDetailResult.getData().getSuiteInfo()){
                    if(null!=orderDetailResult.getData().getSuiteInfo().getRoom()){
                        buyNote = orderDetailResult.getData().getSuiteInfo().getRoom().getBuyNote();
                    }else if(orderDetailResult.getData().getSuiteInfo().getSuite()!=null) {
                        buyNote = orderDetailResult.getData().getSuiteInfo().getSuite().getBuyNote();
                    }
                }
                UIUtil.initTxtContent(getThisActivity(),buyNote,binding.llBuyTips,false);
                // drop hotel codes that have no remaining uses
                if(null!=orderDetailResult.getData().getHotelCode()){
                    // Removing through the iterator edits the response's own list, which
                    // CodeAdapter later uses as its data, so codes with a number of 0 or below
                    // never appear in the code dialog.
                    Iterator<OrderDetailResult.DataBean.HotelCodeBean> it = orderDetailResult.getData().getHotelCode().iterator();
                    while (it.hasNext()){
                        OrderDetailResult.DataBean.HotelCodeBean hotelCode = it.next();
                        if(hotelCode.getNumber()<=0){
                            it.remove();
                        }
                    }

                }


                // A blank postscript shows "无" instead of an empty note.
                if(StringUtil.isnotblank(orderDetailResult.getData().getOrderInfo().getPostscript())){
                    binding.tvOrderNote.setText(orderDetailResult.getData().getOrderInfo().getPostscript());
                }else{
                    binding.tvOrderNote.setText("无");
                }

                // Goods type 7 shows the appointment reminder dialog after each successful load,
                // including resumes and countdown reloads.
                if(orderDetailResult.getData().getOrderInfo().getGoodsType() == 7){
                    UIHelper.showAppointmentReminderDialog(getThisActivity(),orderDetailResult,"orderDetail");
                }



            }

            // Nothing here updates the views on error, so the previous content stays on screen.
            @Override
            public void onError(String error) {

            }
        });

    }
    /**
     * Bottom sheet for a room order: image banner with a page indicator, room name, a three-column
     * facility grid, package content blocks and buy notes, with the bottom action row hidden. The
     * caller passes the room's own media URLs as imgUrl.
     */
    private void initHotelRoomDialog(List<String> imgUrl, RoomSkuDetail.DataBean.RoomBean room) {
        BaseBottomDialog dialog = new BaseBottomDialog(this, R.layout.dialog_hotel_room_info);
        dialog.show();

        ConvenientBanner bottomImgs = (ConvenientBanner) dialog.getContentView().findViewById(R.id.room_banner_images);
        final TextView textView = (TextView) dialog.getContentView().findViewById(R.id.tv_indicator);
        bottomImgs.setPages(new CBViewHolderCreator() {
            @Override
            public Holder createHolder(View itemView) {
                return new NetImgHolderViewCorner(itemView);
            }

            @Override
            public int getLayoutId() {
                return R.layout.item_banner_image;
            }
        }, imgUrl).setOnItemClickListener(new com.bigkoo.convenientbanner.listener.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

            }
        });

        bottomImgs.setOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageSelected(int index) {
                // The indicator is one-based, e.g. index 2 of 5 images reads "3/5".
                textView.setText((index + 1) + "/" + imgUrl.size());
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            }
        });
        // A single image hides the indicator; otherwise it starts at "1/n" before any page change.
        if (imgUrl.size() == 1) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setText((1) + "/" + imgUrl.size());
        }

        TextView tvRoomName = (TextView) dialog.getBottomSheetDialog().findViewById(R.id.tv_package_name);
        tvRoomName.setText(room.getSkuName());

        RecyclerView recyclerView = (RecyclerView) dialog.getBottomSheetDialog().findViewById(R.id.room_info);
        RoomFacilityAdapter roomFacilityAdapter = new RoomFacilityAdapter();
        // Facility data is set directly on the adapter field before the adapter is attached.
        roomFacilityAdapter.data = room.getRoomInfo();
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(roomFacilityAdapter);

        List<RoomSkuDetail.DataBean.RoomBean.SuiteContentListBean> suiteContentList = room.getSuiteContentList();

        LinearLayout group = (LinearLayout) dialog.getContentView().findViewById(R.id.ll_package_content);
        // Each package content entry becomes a block of type, intro and content. Content newlines
        // go through releaseNToBr and are rendered as HTML, and blank content hides its view.
        for (int i = 0; i < suiteContentList.size(); i++) {
            View inflate = View.inflate(getThisActivity(), R.layout.item_dialog_package_content, null);
            TextView desc_title = (TextView) inflate.findViewById(R.id.tv_room_desc_title);
            TextView intro = (TextView) inflate.findViewById(R.id.tv_intro);
            desc_title.setText(suiteContentList.get(i).getType());
            intro.setText(suiteContentList.get(i).getIntro());
            TextView content = (TextView) inflate.findViewById(R.id.tv_content);
            if (StringUtil.isnotblank(suiteContentList.get(i).getContent())) {
                content.setText(Html.fromHtml(UIUtil.releaseNToBr(suiteContentList.get(i).getContent())));
            } else {
                content.setVisibility(View.GONE);
            }
            group.addView(inflate);
        }

        LinearLayout buyTip = (LinearLayout) dialog.getBottomSheetDialog().findViewById(R.id.ll_buy_tips);
        TextView tvBuyTip = (TextView) dialog.getBottomSheetDialog().findViewById(R.id.tv_buy_tip);
        // initTxtContent renders the room's buy notes into ll_buy_tips.
        UIUtil.initTxtContent(getThisActivity(),room.getBuyNote(),buyTip,false);
        LinearLayout bottomLayout = (LinearLayout) dialog.getBottomSheetDialog().findViewById(R.id.ll_bottom_button);
        bottomLayout.setVisibility(View.GONE);

    }

    @Override
    public void onClick(View view) {
        // Most branches read orderDetailResult without a null check, so they rely on load having
        // succeeded at least once.
        switch (view.getId()) {
            case R.id.fl_back:
                back();
                break;
            case R.id.fl_kf:
            case R.id.iv_kf:
                UmEventHelper.umCountEvent("order_detail_service", UmEventHelper.newHotelOrderDetailEventArgs(getAct(),""),getAct());
                // Opens the customer-service list with the order's activity id and the order
                // serial number.
                UIUtil.customerList(getThisActivity(),"1",""+orderDetailResult.getData().getOrderInfo().getAid(),orderSN,"1,2",null);
                break;
            case R.id.tv_money_detail:
            case R.id.iv_money_detail_arrow:
                showDetails();
                break;
            case R.id.ll_activity_title:
                //跳转详情
                UmEventHelper.umCountEvent("order_detail_act", UmEventHelper.newHotelOrderDetailEventArgs(getAct(),""),getAct());
                // Opens the product page for this order's activity, passing its skip type and the
                // event source.
                ProductDetailActivity.start(getThisActivity(),""+orderDetailResult.getData().getOrderInfo().getAid(),orderDetailResult.getData().getOrderInfo().getSkipType(), "order_detail_act");
                break;
            case R.id.ll_package_content:
                // Room orders get the room dialog, otherwise suite orders get the multi-room
                // presale dialog; with neither, nothing opens.
                if(null!=orderDetailResult.getData().getSuiteInfo().getRoom()){
                    initHotelRoomDialog(orderDetailResult.getData().getSuiteInfo().getRoom().getMediaUrl(),orderDetailResult.getData().getSuiteInfo().getRoom());
                }else{
                    if(null!=orderDetailResult.getData().getSuiteInfo().getSuite()) {
                        showPreSellHotelRoomDialog();
                    }
                }

                break;
            case R.id.ll_map:
                // The hotel's coordinates and address are passed as they are to
                // HotelMapActivity.openMobileMap.
                Double latitude = orderDetailResult.getData().getHotelBasicInfo().getLatitude();
                Double longitude = orderDetailResult.getData().getHotelBasicInfo().getLongitude();
                String address = orderDetailResult.getData().getHotelBasicInfo().getAddress();
                HotelMapActivity.openMobileMap(getThisActivity(),latitude,longitude,address);
                break;
            case R.id.ll_phone:
                UIHelper.call(getThisActivity(),orderDetailResult.getData().getHotelBasicInfo().getPhone());
                break;
            case R.id.ll_copy:
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the order serial number as plain text labelled "fmb" and confirms with a
                // toast.
                ClipData clip = ClipData.newPlainText("fmb", orderSN);
                clipboard.setPrimaryClip(clip);
                toast(getString(R.string.txt1232));
                break;
            case R.id.tv_btn:
                // The tag is the server button type stored while the buttons were built; for
                // example, a tag of 4 opens the room code list.
                int type = (int)view.getTag();
                // Type 2 opens payment; the isNeedToADetail flag is forwarded only when this
                // screen itself received it.
                if(type == 2) {
                    UmEventHelper.umCountEvent("order_detail_pay", UmEventHelper.newHotelOrderDetailEventArgs(getAct(),""+orderDetailResult.getData().getOrderInfo().getAid()),getAct());
                    Intent intent = new Intent(getThisActivity(), ProductPaymentActivity.class);
                    intent.putExtra("order_sn", orderSN);
                    intent.putExtra("isFromOrderDetail", true);
                    Bundle extras = getIntent().getExtras();
                    if(null!=extras&&extras.containsKey("isNeedToADetail")){
                        intent.putExtra("isNeedToADetail",true);
                    }
                    startActivity(intent);
                }else if(type == 1){
                    // Type 1 asks for confirmation, and delOrder runs only from the dialog's
                    // confirm action.
                    UIHelper.showCommonDialog("删除", "取消", "删除后则不可恢复，操作请三思哦", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            delOrder();
                        }
                    },getThisActivity());
                }else if(type ==3){
                    // Type 3 reopens the product page, with the goods type as its second argument,
                    // and closes this screen.
                    ProductDetailActivity.start(getThisActivity(),""+orderDetailResult.getData().getOrderInfo().getAid(),orderDetailResult.getData().getOrderInfo().getGoodsType()+"");
                    finish();
                }else if(type ==4){
                    showRoomList();
                }else if(type ==6){
                    // Type 6 logs the event and then opens cancellation for this order.
                    UmEventHelper.umCountEvent("order_detail_cancle", UmEventHelper.newHotelOrderDetailEventArgs(getAct(),""+orderDetailResult.getData().getOrderInfo().getAid()),getAct());
                    Intent intent = new Intent(getThisActivity(), CancelOrderNewActivity.class);
                    intent.putExtra("order_sn", orderSN);
                    startActivity(intent);
                }else if(type ==5){
                    // Same platformType rule as the price detail: any non-blank value other than
                    // "1" shows a centered toast and stops before the refund screen opens.
                    if (!"1".equals(platformType)&&StringUtil.isnotblank(platformType)){
                        UIHelper.toastCenter(getThisActivity(),"此视频号订单如需退款，请前往视频号操作");
                        return;
                    }
                    Intent intent = new Intent(getThisActivity(), NewHotelReqReturnMoneyActivity.class);
                    intent.putExtra("order_sn", orderSN);
                    startActivity(intent);
                }else if (type==7){
                    // Type 7 opens the return screen with the order serial number from the
                    // response and the return info's goods id. Any other type value does nothing.
                    Intent intent = new Intent(getThisActivity(), MyOrderReturnActivity.class);
                    intent.putExtra("order_sn", orderDetailResult.getData().getOrderInfo().getOrderSn());
                    intent.putExtra("goods_id", orderDetailResult.getData().getReturnInfo().getGoods_id()+"");
                    startActivity(intent);
                }

                break;
        }
    }

    /**
     * Bottom sheet listing the order's room codes. Tapping an enabled code selects it, and the buy
     * button hands that code to ProductConfirmActivity.
     */
    private void showRoomList() {
        if(orderDetailResult==null){
            return;
        }
        BaseBottomDialog dialog = new BaseBottomDialog(this,R.layout.dialog_hote_my_code);
        dialog.show();
        orderDetailResult.getData().getHotelCode();
        RecyclerView rvRoomList = (RecyclerView) dialog.getContentView().findViewById(R.id.rv_room_list);

        rvRoomList.setLayoutManager(new LinearLayoutManager(getThisActivity()));
        CodeAdapter roomAdapter = new CodeAdapter();
        rvRoomList.setAdapter(roomAdapter);
        rvRoomList.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                OrderDetailResult.DataBean.HotelCodeBean data1 = (OrderDetailResult.DataBean.HotelCodeBean)adapter.getData().get(position);
                // A code can be selected only when its status is 1 and it has no alert text;
                // otherwise a toast explains why and the selection stays unchanged.
                if(data1.getStatus()!=1){
                    UIHelper.toast(getThisActivity(),"该券码不可用");
                    return;
                }
                if(StringUtil.isnotblank(data1.getAlertStr())){
                    UIHelper.toast(getThisActivity(),data1.getAlertStr());
                    return;
                }
                // The selection lives in the activity field, and notifying the adapter redraws
                // every row so only the chosen code shows the checked icon.
                hotelCode = (OrderDetailResult.DataBean.HotelCodeBean)adapter.getData().get(position);
                adapter.notifyDataSetChanged();

            }
        });
        TextView tvDialogBuy = (TextView) dialog.getContentView().findViewById(R.id.tv_dialog_buy);
        tvDialogBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A code must be selected before continuing.
                if(hotelCode==null){
                    toast("请选择房券");
                    return;
                }
                // Only the activity id and the selected code carry data; the remaining arguments
                // are empty strings or nulls.
                ProductConfirmActivity.start(ProductOrderDetailActivity.this,orderDetailResult.getData().getOrderInfo().getAid()+"","",null,null,hotelCode.getCode());
                dialog.getBottomSheetDialog().dismiss();
            }
        });
    }
    /**
     * Adapter over the response's hotel code list, already filtered in load. Its constructor reads
     * orderDetailResult, so it can only be created after a successful load.
     */
    public class CodeAdapter extends BaseQuickAdapter<OrderDetailResult.DataBean.HotelCodeBean, BaseViewHolder> {

        public CodeAdapter() {
            super(R.layout.item_room_list, orderDetailResult.getData().getHotelCode());
        }

        @Override
        protected void convert(BaseViewHolder holder, OrderDetailResult.DataBean.HotelCodeBean bean) {
            holder.setText(R.id.tv_room_name, bean.getCode()).setText(R.id.tv_room_desc, bean.getCodeDesc());

            // Codes whose status is not 1 are greyed out, matching the click check in
            // showRoomList.
            if (bean.getStatus()!= 1) {
                holder.setTextColor(R.id.tv_room_name, getResources().getColor(R.color.c_e5e5e5));
                holder.setTextColor(R.id.tv_room_desc, getResources().getColor(R.color.c_e5e5e5));
            }else{
                holder.setTextColor(R.id.tv_room_name, getResources().getColor(R.color.c_151515));
                holder.setTextColor(R.id.tv_room_desc, getResources().getColor(R.color.c_666666));
            }

            // Rows are matched to the selection by codeId rather than object identity, so a
            // selection kept from an earlier load still marks the same code.
            if (hotelCode != null && hotelCode.getCodeId() == bean.getCodeId()) {
                holder.setImageResource(R.id.iv_check_state, R.drawable.radio_checked); // 选中的图标
            } else {
                holder.setImageResource(R.id.iv_check_state, R.drawable.not_check); // 未选中的图标
            }
        }
    }

    /**
     * Opens the presale dialog and builds it for the first room, including the one-time setup.
     */
    private void showPreSellHotelRoomDialog(){

        BaseBottomDialog dialog = new BaseBottomDialog(this, R.layout.dialog_presell_hotel_room_info);
        dialog.show();
        initPreSellHotelRoomDialog(dialog,false,0);
    }

    /**
     * Builds or refreshes the presale dialog. Each call resets the banner, indicator, suite name
     * and the date row's room index for roomIndex, while tabs, package content, buy notes and
     * click listeners are set up only when isTabClick is false. Tab clicks call back in with
     * isTabClick true and the tab's index.
     */
    private void initPreSellHotelRoomDialog(BaseBottomDialog dialog,boolean isTabClick,int roomIndex ) {

        ConvenientBanner bottomImgs = (ConvenientBanner) dialog.getContentView().findViewById(R.id.room_banner_images);
        final TextView textView = (TextView) dialog.getContentView().findViewById(R.id.tv_indicator);
        // Banner images come from the chosen room; e.g. roomIndex 1 shows the second room's media.
        List<String> imgUrl = orderDetailResult.getData().getSuiteInfo().getRoomList().get(roomIndex).getMediaUrl();
        bottomImgs.setPages(new CBViewHolderCreator() {
            @Override
            public Holder createHolder(View itemView) {
                return new NetImgHolderViewCorner(itemView);
            }

            @Override
            public int getLayoutId() {
                return R.layout.item_banner_image;
            }
        }, imgUrl).setOnItemClickListener(new com.bigkoo.convenientbanner.listener.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Log.d("MyLog", "点击了");
            }
        });

        bottomImgs.setOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageSelected(int index) {
                textView.setText((index + 1) + "/" + imgUrl.size());
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            }
        });
        if (imgUrl.size() == 1) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setText((1) + "/" + imgUrl.size());
        }

        TextView tvRoomName = (TextView) dialog.getBottomSheetDialog().findViewById(R.id.tv_package_name);
        tvRoomName.setText(orderDetailResult.getData().getSuiteInfo().getSuite().getSuiteName());

        LinearLayout llSelectDate = (LinearLayout) dialog.getBottomSheetDialog().findViewById(R.id.ll_view_date);
        // The date row's tag holds the current room index, and its click listener reads the tag at
        // click time, so switching tabs changes which room's dates open.
        llSelectDate.setTag(roomIndex);
        if(!isTabClick){
            ScrollTabLayout stlPackageTab = (ScrollTabLayout) dialog.getContentView().findViewById(R.id.sctab_room_type);

            for (int i = 0;i<orderDetailResult.getData().getSuiteInfo().getRoomList().size();i++){

                OrderDetailResult.DataBean.SuiteInfoBean.RoomListBean roomListBean = orderDetailResult.getData().getSuiteInfo().getRoomList().get(i);
                boolean isFirstTab = false;
                if(i==0){
                    isFirstTab = true;
                }
                // Tab tags are the room indexes as strings, parsed back in the tab click handler;
                // only the first tab starts selected.
                stlPackageTab.addTab(roomListBean.getRoomName(),isFirstTab,i+"");
            }
            stlPackageTab.setScrollTabItemClick(new ScrollTabLayout.ScrollTabItemClick() {
                @Override
                public void onClick(View view) {
                    String tag = (String)view.getTag();
                    ProductOrderDetailActivity.this.initPreSellHotelRoomDialog(dialog,true,Integer.parseInt(tag));
                }
            });
            List<RoomSkuDetail.DataBean.RoomBean.SuiteContentListBean> suiteContentList = orderDetailResult.getData().getSuiteInfo().getSuite().getSuiteContentList();

            LinearLayout group = (LinearLayout) dialog.getContentView().findViewById(R.id.ll_package_content);
            // Cleared before filling so the content blocks are not duplicated.
            group.removeAllViews();
            for (int i = 0; i < suiteContentList.size(); i++) {
                View inflate = View.inflate(getThisActivity(), R.layout.item_dialog_package_content, null);
                TextView desc_title = (TextView) inflate.findViewById(R.id.tv_room_desc_title);
                TextView intro = (TextView) inflate.findViewById(R.id.tv_intro);
                desc_title.setText(suiteContentList.get(i).getType());
                intro.setText(suiteContentList.get(i).getIntro());
                TextView content = (TextView) inflate.findViewById(R.id.tv_content);
                if (StringUtil.isnotblank(suiteContentList.get(i).getContent())) {
                    content.setText(Html.fromHtml(UIUtil.releaseNToBr(suiteContentList.get(i).getContent())));
                } else {
                    content.setVisibility(View.GONE);
                }
                group.addView(inflate);
            }

            TextView roomBuyTipTitle = (TextView) dialog.getBottomSheetDialog().findViewById(R.id.tv_buy_tip);
            LinearLayout buyTip = (LinearLayout) dialog.getBottomSheetDialog().findViewById(R.id.ll_buy_tips);
            // The tip title and its container are shown only when the suite has buy notes.
            if(StringUtil.isnotblank(orderDetailResult.getData().getSuiteInfo().getSuite().getBuyNote())){
                buyTip.setVisibility(View.VISIBLE);
                roomBuyTipTitle.setVisibility(View.VISIBLE);
                buyTip.removeAllViews();
                UIUtil.initTxtContent(getThisActivity(),orderDetailResult.getData().getSuiteInfo().getSuite().getBuyNote(),buyTip,false);
            }else{
                buyTip.setVisibility(View.GONE);
                roomBuyTipTitle.setVisibility(View.GONE);
            }

            LinearLayout bottomLayout = (LinearLayout) dialog.getBottomSheetDialog().findViewById(R.id.ll_bottom_button);
            bottomLayout.setVisibility(View.GONE);
            llSelectDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens available dates with the sku id, suite id, activity id and the room id
                    // of the room at the row's tagged index.
                    CheckAvailableDatesActivity.start(orderDetailResult.getData().getSuiteInfo().getSkuId()+"",orderDetailResult.getData().getSuiteInfo().getSuite().getSuiteId()+"",orderDetailResult.getData().getOrderInfo().getAid()+"",getThisActivity(),Integer.valueOf(orderDetailResult.getData().getSuiteInfo().getRoomList().get((int)view.getTag()).getRoomId()));
                }
            });
            TextView tvDesc = (TextView) dialog.getBottomSheetDialog().findViewById(R.id.tv_desc);
            // Shows the sku name of the room at roomIndex; this is set while the dialog is first
            // built.
            tvDesc.setText(orderDetailResult.getData().getSuiteInfo().getRoomList().get(roomIndex).getSkuName());
        }

    }
    /**
     * Deletes the order through the older API. Only a "success" status closes the screen; any
     * other result or an error leaves it open.
     */
    private void delOrder() {

        RetrofitUtil.getFmbApiService().userDelOrder(getCurrentUID(),orderDetailResult.getData().getOrderInfo().getOrderSn()).compose(Transformer.switchSchedulers()).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this))).subscribe(new BaseObserver<DeleteOrderResult>() {
            @Override
            public void onSuccess(DeleteOrderResult deleteOrderResult) {
                if ("success".equals(deleteOrderResult.getStatus())) {
                        ProductOrderDetailActivity.this.finish();

                }
            }

            @Override
            public void onError(String errorMsg) {

            }
        });
    }

    /**
     * Chooses where back leads from the launch extras, checked in this order: reservation result,
     * pay result, split pay result, return to product detail, then normal back. The two pay-result
     * branches open the order list without finishing this screen.
     */
    private void back() {
        Bundle extras = getIntent().getExtras();
        // From a reservation result, goes to the reservation records for the general order serial
        // number and closes this screen.
        if(extras.containsKey("fromHotelReservationResult")){
            HotelReservationRecordActivity.start(getThisActivity(),"order_detail",orderDetailResult.getData().getGeneralOrderSn());
            finish();
            return;
        }
        // "payResult" opens the order list with type 2 and "payResultSpit" with type 1, both
        // marked as coming from "buyCart".
        if(extras.containsKey("from")&&"payResult".equals(extras.getString("from"))){
            Intent intent = new Intent(getThisActivity(), MyOrderlistActivity.class);
            intent.putExtra("type", 2);
            intent.putExtra("from", "buyCart");
            startActivity(intent);
            return;
        }
        if(extras.containsKey("from")&&"payResultSpit".equals(extras.getString("from"))){
            Intent intent = new Intent(getThisActivity(), MyOrderlistActivity.class);
            intent.putExtra("type", 1);
            intent.putExtra("from", "buyCart");
            startActivity(intent);
            return;
        }
        if(extras.containsKey("isNeedToADetail")&&extras.getBoolean("isNeedToADetail")){
            Intent intent = new Intent(this, ProductDetailActivity.class);  //需要跳转的activity
            // CLEAR_TOP with SINGLE_TOP returns to an existing product detail instance and
            // finishes the activities above it, rather than creating a new one.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            return;
        }
        // The default back behaviour runs only when no extra matches.
        super.onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Routes the hardware back key through the same logic as the toolbar back button and
        // consumes the event.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //monitor phone return key
            back();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }

    }
    /**
     * Price breakdown sheet: subtitle and total at the top, then one block per money group, with a
     * row for each item's title, optional count and price.
     */
    private void showDetails() {

        BaseBottomDialog dialog = new BaseBottomDialog(getThisActivity(),R.layout.dialog_hotel_priceinfo_detail);
        View contentView = dialog.getContentView();
        dialog.show();
        LinearLayout group = (LinearLayout) contentView.findViewById(R.id.ll_detail_content);
        TextView tvRoomCount = (TextView) contentView.findViewById(R.id.tv_room_count);

        TextView tvDetailSumMoney = (TextView) contentView.findViewById(R.id.tv_detail_sum_money);
        tvRoomCount.setText(orderDetailResult.getData().getConfirmOrderMoneyInfo().getSubTitle());
        tvDetailSumMoney.setText("￥" + orderDetailResult.getData().getConfirmOrderMoneyInfo().getTotalMoney());

        group.removeAllViews();

        for (OrderDetailResult.DataBean.ConfirmOrderMoneyInfoBean.GroupsBean groupInfo : orderDetailResult.getData().getConfirmOrderMoneyInfo().getGroups()) {

            View inflate = LayoutInflater.from(this).inflate(R.layout.item_product_confirm_price_info, null);
            LinearLayout llDetailInfo = (LinearLayout) inflate.findViewById(R.id.ll_price_info);
            TextView tvItemTitle = (TextView)inflate.findViewById(R.id.tv_title);
            tvItemTitle.setText(groupInfo.getTitle());
            List<OrderDetailResult.DataBean.ConfirmOrderMoneyInfoBean.GroupsBean.ItemListBean> l = groupInfo.getItemList();

            for (OrderDetailResult.DataBean.ConfirmOrderMoneyInfoBean.GroupsBean.ItemListBean detail : l) {

                View inflateInfo = LayoutInflater.from(this).inflate(R.layout.item_product_confirm_detail, null);
                TextView tvTitle = (TextView) inflateInfo.findViewById(R.id.tv_item_title);
                TextView tvCount = (TextView) inflateInfo.findViewById(R.id.tv_detail_count);
                TextView tvPrice = (TextView) inflateInfo.findViewById(R.id.tv_price);
                tvTitle.setText(detail.getLeftTitle());
                // A blank sku number hides the count, so the row shows only the title and price.
                if(StringUtil.isnotblank(detail.getSkuNumber())){
                    tvCount.setText(detail.getSkuNumber());
                }else{
                    tvCount.setVisibility(View.GONE);
                }

                tvPrice.setText(detail.getPrice());
                llDetailInfo.addView(inflateInfo);
            }

            group.addView(inflate);
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here stops a pending countdown from calling load on a destroyed screen.
        if (countDownTimer!=null){
            countDownTimer.cancel();
        }
    }
}
