/*
 * Runs the order confirmation page for a presale product: it reads the launch extras, binds views,
 * then repeatedly asks the server to price the order through confirmOrder and redraws totals,
 * coupon, balance and subsidy rows from each answer. Quantity changes, coupon list results, and
 * the balance and subsidy toggles only update fields and call loadData again, so the server
 * response is the single source of the displayed prices. isInit splits the first successful
 * response, which builds the static layout and the counter limits, from later ones that only
 * refresh amounts. createOrder sends the final choices and hands off to ProductPaymentActivity.
 * getPar must run before loadData because the request parses skuID.
 */
package com.bradatra.fumubang.newui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.gyf.immersionbar.ImmersionBar;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.base.BaseActivity;
import com.bradatra.fumubang.activity.base.MyBaseActivity;
import com.bradatra.fumubang.domain.hoteldetail.ConfirmOrder;
import com.bradatra.fumubang.domain.hoteldetail.CreateOrderResult;
import com.bradatra.fumubang.domain.parameter.ConfirmOrderPar;
import com.bradatra.fumubang.domain.parameter.CreateOrderPar;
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
import java.util.List;

/**
 * Activity behind the presale confirm page; it also handles the clicks on its own views.
 */
public class ProductPreSellConfirmActivity extends MyBaseActivity implements View.OnClickListener {

    private NestedScrollView ns_main;
    private TextView tv_coupon_txt;
    CounterView room_count;
    RelativeLayout rl_invoice;
    TextView tv_invoice_content;
    /**
     * One-shot flag: true only after a coupon is picked in the coupon list, so loadData sends that
     * serial once; onSuccess clears it again.
     */
    boolean isChooseCoupon;
    private TextView tv_expiry_date;
    private String voucherType = "1";
    private ConstraintLayout cl_bottom_btn;
    private TextView tv_product_title;
    private TextView tv_package_name;
    private TextView tv_price_per_piece;
    private TextView tv_unit;
    BaseBottomDialog roomCountBottomDialog;
    private LinearLayout ll_room_info;
    private TextView tv_title;
    private EditText et_phone;
    private EditText et_contacts;
    private LinearLayout ll_coupon;
    ConfirmOrder confirmOrder;
    /**
     * Coupon serial in effect; set from the coupon list result or overwritten by the consumeList
     * couponSn of every successful response, and sent with createOrder.
     */
    private String currentSN;
    /**
     * False until the first confirmOrder success; while false, a response rebuilds room info,
     * titles, prices and counter limits.
     */
    private boolean isInit;
    private TextView tv_buy_limit;
    private TextView tv_room_tip;


    private LinearLayout ll_user_balance;
    /**
     * Whether the account balance is applied; toggled by the balance row and sent as 1 or 0 on
     * every request.
     */
    private boolean isUseBalance;
    private LinearLayout ll_detail_info;
    private TextView tvPrice;
    private TextView tv_submit;
    private String xaid;
    private String skuID;
    private FrameLayout fl_back;
    private EditText et_order_tip;
    private RelativeLayout rl_order_tip;
    /**
     * Empty at first so the first request omits it; afterwards holds the server's checkSubvention
     * or "1"/"0" from the subsidy toggle.
     */
    String checkSubvention="";
    private LinearLayout ll_platformSubsidyAmount;

    /**
     * Set to 1 when the coupon list returns code 99, sent once by loadData, then reset to 0 in
     * onSuccess.
     */
    private int userChooseNotUseCoupon;
    /**
     * Quantity passed at launch; 0 means no preset.
     */
    int count;
    /**
     * Sent as "1" only until the first successful response switches it to "0".
     */
    String firstEntry="1";
    private View ll_package_per;
    private TextView tv_pack_per_count;
    /**
     * Quantity string from launch that overrides count when flagOldManTravel is 1; parsed with
     * Integer.parseInt, so it must be numeric.
     */
    String buyCount;
    /**
     * People per package as a string; when not blank it is sent as peopleNum and switches the
     * quantity label to sets.
     */
    String curPackagePersonCount;
    /**
     * Launch flag; 1 shows the per-package people row and lets buyCount preset the counter.
     */
    int flagOldManTravel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_presell_confirm);
        ImmersionBar.with(this)
                .statusBarView(R.id.statusBarView)
                .navigationBarColor(R.color.white)
                .transparentStatusBar()
                .statusBarDarkFont(true)
                .init();
        // Extras are read first because initView, the counter presets and loadData all depend on
        // xaid, skuID and the counts.
        getPar();
        initView();
        initListener();
        // A launch count of 0 leaves the counter at its own starting value.
        if(count!=0) {
            room_count.setCurValue(count);
        }
        // For flagOldManTravel 1 the buyCount preset runs after the count preset, so buyCount wins
        // when both are given.
        if(flagOldManTravel==1){
            ll_package_per.setVisibility(View.VISIBLE);
            tv_pack_per_count.setText(curPackagePersonCount + "人");
            if(StringUtil.isnotblank(buyCount)){
                room_count.setCurValue(Integer.parseInt(buyCount));
            }
        }else{
            ll_package_per.setVisibility(View.GONE);
        }
        // First pricing request; isInit is still false, so its response builds the static parts of
        // the page.
        loadData();

        // Elder mode is decided from xaid, and the same check in loadData and onSuccess also marks
        // the request and enlarges the room rows.
        if (ElderlyFontSizeConfig.isElderly(xaid)){
            ElderlyFontSizeConfig.adaptElderlyFontSizes(Arrays.asList(
                    tv_product_title,
                    tv_price_per_piece,
                    (TextView)findViewById(R.id.tv_unit),
                    room_count.getTv_count(),
                    (TextView)findViewById(R.id.tv_contacts),
                    et_contacts,
                    (TextView)findViewById(R.id.tv_phone_tip),
                    et_phone,
                    (TextView)findViewById(R.id.tv_room_tip),
                    (TextView)findViewById(R.id.tv_buy_limit),
                    (TextView)findViewById(R.id.tv_coupon_tip),
                    tv_coupon_txt,
                    (TextView)findViewById(R.id.tv_invoice_tip),
                    (TextView)findViewById(R.id.tv_invoice_content)
            ));
        }

    }


    private void initView() {
        ns_main = (NestedScrollView) findViewById(R.id.ns_main);

        room_count = (CounterView) findViewById(R.id.room_count);
        // Temporary range 0 to 10; the first successful response replaces it with server limits.
        room_count.intMinMax(0,10);
        rl_invoice = (RelativeLayout) findViewById(R.id.rl_invoice);
        tv_invoice_content =  (TextView) findViewById(R.id.tv_invoice_content);
        ll_room_info = (LinearLayout) findViewById(R.id.ll_room_info);
        tv_title = (TextView) findViewById(R.id.tv_title);
        ll_detail_info = (LinearLayout) findViewById(R.id.ll_detail_info);
        cl_bottom_btn = (ConstraintLayout) findViewById(R.id.cl_bottom_btn);
        tvPrice = (TextView) findViewById(R.id.tv_price);
        tv_submit = (TextView) findViewById(R.id.tv_submit);
        et_phone = (EditText) findViewById(R.id.et_phone);
        ll_coupon = (LinearLayout) findViewById(R.id.ll_coupon);
        tv_coupon_txt =  (TextView) findViewById(R.id.tv_coupon_txt);
        tv_expiry_date = (TextView) findViewById(R.id.tv_expiry_date);
        tv_product_title = (TextView) findViewById(R.id.tv_product_title);
        tv_package_name = (TextView) findViewById(R.id.tv_package_name);
        et_contacts = (EditText) findViewById(R.id.et_contacts);
        tv_price_per_piece = (TextView) findViewById(R.id.tv_price_per_piece);
        tv_unit = (TextView) findViewById(R.id.tv_unit);
        fl_back = (FrameLayout) findViewById(R.id.fl_back);
        tv_buy_limit = (TextView) findViewById(R.id.tv_buy_limit);
        tv_room_tip = (TextView) findViewById(R.id.tv_room_tip);
        et_order_tip = (EditText) findViewById(R.id.et_order_tip);
        ll_user_balance = (LinearLayout) findViewById(R.id.ll_user_balance);
        rl_order_tip = (RelativeLayout)findViewById(R.id.rl_order_tip);
        // The order note row starts hidden, but createOrder still reads et_order_tip and sends any
        // non-blank text.
        rl_order_tip.setVisibility(View.GONE);
        ll_package_per = findViewById(R.id.ll_package_per);
        tv_pack_per_count =  (TextView) findViewById(R.id.tv_pack_per_count);
        ll_platformSubsidyAmount = (LinearLayout) findViewById(R.id.ll_platformSubsidyAmount);
    }

    /**
     * Shows the invoice row only when flagInvoice equals "1"; null or any other value hides it.
     */
    private void initInvoice(String flagInvoice, String invoiceTxt) {
        if("1".equals(flagInvoice)){
            rl_invoice.setVisibility(View.VISIBLE);
            tv_invoice_content.setText(invoiceTxt);
        }else{
            rl_invoice.setVisibility(View.GONE);
        }
    }


    private void initListener() {
        // Every counter value change triggers a new pricing request, so the total always comes
        // from the server.
        room_count.setListener(new CounterView.CounterValueChangeListener() {
            @Override
            public void onChangerValue(int value) {
                loadData();
            }

            @Override
            public void onClick() {

            }
        });


        ll_detail_info.setOnClickListener(this);

        tv_submit.setOnClickListener(this);
        ll_coupon.setOnClickListener(this);

        fl_back.setOnClickListener(this);
    }


    /**
     * Builds the pricing request from the current choices and applies the response; called on
     * start, on counter changes, on toggle changes and after the coupon list returns.
     */
    private void loadData() {
        ConfirmOrderPar par = new ConfirmOrderPar();
        par.setXaid(xaid);
        // The serial kept from the previous response is not sent unless the user picked a coupon
        // just before this request.
        if(isChooseCoupon) {
            par.setCouponSn(currentSN);
        }
        if(userChooseNotUseCoupon==1){
            par.setUserChooseNotUseCoupon(userChooseNotUseCoupon);
        }
        if(isUseBalance){
            par.setUseBalance(1);
        }else{
            par.setUseBalance(0);
        }
        if(StringUtil.isnotblank(checkSubvention)){
            par.setCheckSubvention(checkSubvention);
        }
        if(ElderlyFontSizeConfig.isElderly(xaid)){
            par.setElder("1");
        }
        List<ConfirmOrderPar.ReqGenSkusBean> list = new ArrayList<>();
        ConfirmOrderPar.ReqGenSkusBean bean = new ConfirmOrderPar.ReqGenSkusBean();
        // Integer.parseInt throws on a non-numeric string here and on skuID below, so both extras
        // must be numeric when present.
        if(StringUtil.isnotblank(curPackagePersonCount)){
            bean.setPeopleNum(Integer.parseInt(curPackagePersonCount));
        }
        bean.setSkuId(Integer.parseInt(skuID));
        // A quantity of 0 is left out of the request instead of being sent as zero.
        if(room_count.getCurValue()!=0) {
            bean.setSkuNumber(room_count.getCurValue());
        }
        list.add(bean);
        par.setReqGenSkus(list);
        if(isUserLogin()){
            par.setUid(getCurrentUID());
        }
        if(firstEntry.equals("1")){
            par.setFirstEntry("1");
        }

        // Local snapshot only feeds the observer's constructor flags; the callbacks read the live
        // field, which may have changed by the time they run.
        final boolean isInit = this.isInit;
        FmbJavaApiRetrofitUtil.getJavaApiService().confirmOrder(par)
                .compose(Transformer.switchSchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new BaseObserver<ConfirmOrder>(this,true,isInit,!isInit) {
                    @Override
                    public void onError(String errmsg) {
                        UIHelper.toast(getThisActivity(),errmsg);
                        // After the page is set up, a failed request that followed a counter
                        // increase steps the counter back one, for example 3 to 4 fails and the
                        // counter shows 3 again.
                        if(ProductPreSellConfirmActivity.this.isInit){
                            if(room_count.isLastOPIsAdd()){
                                room_count.sub();
                            }
                        }

                    }

                    @Override
                    public void onSuccess(ConfirmOrder t) {
                        // Keeps the whole response for showDetails and the other dialogs, then
                        // clears the one-shot coupon flags so they are not resent.
                        confirmOrder = t;
                        firstEntry="0";
                        isChooseCoupon=false;
                        userChooseNotUseCoupon = 0;
                        // Static layout is built only from the first successful response; later
                        // responses skip this block.
                        if(!ProductPreSellConfirmActivity.this.isInit){
                            // Cleared before adding rows so the room list holds exactly one row
                            // per suiteContent entry.
                            ll_room_info.removeAllViews();
                            if(confirmOrder.getData().getInvoice()!=null) {
                                //发票
                                initInvoice(confirmOrder.getData().getInvoice().getFlagInvoice(), confirmOrder.getData().getInvoice().getInvoiceTxt());
                            }

                            //RoomInfo
                            for (int i = 0; i < confirmOrder.getData().getBasicInfo().getSuiteContent().size(); i++) {
                                ConfirmOrder.DataBean.BasicInfoBean.SuiteContentBean suiteContentBean = confirmOrder.getData().getBasicInfo().getSuiteContent().get(i);
                                View view = View.inflate(ProductPreSellConfirmActivity.this, R.layout.item_product_room_desc, null);
                                TextView tv_type = (TextView) view.findViewById(R.id.tv_room_desc_title);
                                tv_type.setText(suiteContentBean.getType());
                                TextView tv_intro = (TextView) view.findViewById(R.id.tv_intro);
                                tv_intro.setText(suiteContentBean.getCountStr());
                                TextView tv_room_desc = (TextView) view.findViewById(R.id.tv_room_desc);
                                tv_room_desc.setText(suiteContentBean.getIntro());

                                if (ElderlyFontSizeConfig.isElderly(xaid)) {
                                    List<TextView> views = Arrays.asList(tv_type, tv_intro, tv_room_desc);
                                    ElderlyFontSizeConfig.adaptElderlyFontSizes(views);
                                }
                                ll_room_info.addView(view);
                            }

                            tv_expiry_date.setText(confirmOrder.getData().getBasicInfo().getValidReserveDateInfo());

                            tv_product_title.setText(confirmOrder.getData().getBasicInfo().getSku().getSkuName());
                            tv_package_name.setText(confirmOrder.getData().getBasicInfo().getSku().getSkuName());
                            // priceUnitInfo needs at least three entries: items 0 and 1 are joined
                            // as the price text and item 2 is the unit.
                            tv_price_per_piece.setText(confirmOrder.getData().getBasicInfo().getPriceUnitInfo().get(0) + confirmOrder.getData().getBasicInfo().getPriceUnitInfo().get(1));

                            tv_unit.setText(confirmOrder.getData().getBasicInfo().getPriceUnitInfo().get(2));
                            // maxCount is the smallest of stock, per-order maximum and, when
                            // flagBuyLimit is 1, maxBuyAllNum; for example stock 50, per-order 10
                            // and maxBuyAllNum 4 give 4.
                            int maxCount=confirmOrder.getData().getBasicInfo().getSku().getStockNum();
                            if (maxCount>confirmOrder.getData().getBasicInfo().getSku().getEachOrderMaxNum()){
                                maxCount=confirmOrder.getData().getBasicInfo().getSku().getEachOrderMaxNum();
                            }
                            //maxBuyAllNum 全程限购 是否限购全程使用 // 1：是 0：否
                            if(confirmOrder.getData().getBasicInfo().getSku().getFlagBuyLimit()==1){
                                if(maxCount>confirmOrder.getData().getBasicInfo().getSku().getMaxBuyAllNum()){
                                    maxCount=confirmOrder.getData().getBasicInfo().getSku().getMaxBuyAllNum();
                                }
                            }
                            // Package products label the counter as sets and hide the limit text;
                            // other products show the server's buy-limit string.
                            if(StringUtil.isnotblank(curPackagePersonCount)){
                                tv_buy_limit.setVisibility(View.GONE);
                                tv_room_tip.setText("购买套数");
                            }else {
                                tv_buy_limit.setVisibility(View.VISIBLE);
                                tv_room_tip.setText("购买数量");
                                tv_buy_limit.setText(confirmOrder.getData().getBasicInfo().getBuyLimitStr());
                            }
                            // Raises the counter to the server minimum, for example 0 becomes 2
                            // when eachOrderMinNum is 2; values above the minimum are left as they
                            // are.
                            int minCount =confirmOrder.getData().getBasicInfo().getSku().getEachOrderMinNum();   // 单次最小购买数
                            room_count.intMinMax(minCount, maxCount);
                            if(room_count.getCurValue() < minCount){
                                room_count.setCurValue(minCount);
                            }
                        }

                        // Runs on every response, so non-blank server contacts replace whatever
                        // the user has typed in those fields.
                        if(confirmOrder.getData().getPreOrderInfo()!=null){
                            initContacts(confirmOrder.getData().getPreOrderInfo().getMobile(), confirmOrder.getData().getPreOrderInfo().getReceiver());
                        }
                        tvPrice.setText(confirmOrder.getData().getConsumeList().getTotalMoney());
                        // The server may return a coupon serial the user never picked; adopting it
                        // here means createOrder submits that coupon.
                        currentSN = confirmOrder.getData().getConsumeList().getCouponSn();
                        if (StringUtil.isnotblank(currentSN)) {
                            tv_coupon_txt.setText("-￥" + confirmOrder.getData().getConsumeList().getCouponDiscountMoney());
                        }else{
                            tv_coupon_txt.setText("");
                        }
                        // The balance row is rebuilt from each response; its callback stores the
                        // new choice and re-prices.
                        initUserBalanceUI(getThisActivity(),ll_user_balance,confirmOrder.getData().getBalanceShow(),confirmOrder.getData().getBalanceCanUse(),isUseBalance,confirmOrder.getData().getBalanceHave(), confirmOrder.getData().getBalanceTip(), new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) throws Exception {
                                isUseBalance = aBoolean;
                                loadData();
                            }
                        });
                        // The int is turned into a string, for example 1 becomes "1", so from now
                        // on the value is never blank and is always sent.
                        checkSubvention = confirmOrder.getData().getSubventionInfo().getCheckSubvention()+"";

                        // Subsidy toggle callback maps true to "1" and false to "0" and re-prices,
                        // and the next response redraws this row.
                        initPlatformSubsidyAmount(getThisActivity(), ll_platformSubsidyAmount,confirmOrder.getData().getSubventionInfo().getShowSubvention()+"",  confirmOrder.getData().getSubventionInfo().getLabelTxt(),confirmOrder.getData().getSubventionInfo().getCheckSubvention(), confirmOrder.getData().getSubventionInfo().getSubventionMoney(), new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) throws Exception {
                                if(aBoolean) {
                                    checkSubvention = "1";
                                }else{
                                    checkSubvention = "0";
                                }
                                loadData();
                            }
                        });

                        // Set last, so only a response that got through every step above marks the
                        // page as built.
                        ProductPreSellConfirmActivity.this.isInit = true;
                    }
                });


    }


    /**
     * Static so any page with the same row ids can reuse it; the row's tag holds the current
     * choice, each click flips it and passes the new value to listener, and an exception from
     * listener is only printed.
     */
    public static void initUserBalanceUI(BaseActivity baseActivity, View baseView, String balanceShow, String balanceCanUse, boolean isUseBalance,String balanceHave,final  String balanceTip, final Consumer<Boolean> listener) {

        //是否使用用户返现   1：显示   0：隐藏
        RelativeLayout rl_return_money = (RelativeLayout) baseView.findViewById(R.id.rl_return_money);
        // Only "1" shows the row; any other value, null included, hides it.
        if("1".equals(balanceShow)) {
            rl_return_money.setVisibility(View.VISIBLE);

            TextView tv_balance_info =  (TextView) baseView.findViewById(R.id.tv_balance_info);
            TextView tv_balance_amount =  (TextView) baseView.findViewById(R.id.tv_balance_amount);
            ImageView iv_unselected = (ImageView) baseView.findViewById(R.id.iv_balance_unchecked);
            ImageView iv_selected = (ImageView) baseView.findViewById(R.id.iv_balance_checked);
            tv_balance_amount.setText("-￥"+balanceCanUse);
            if(isUseBalance) {
                iv_selected.setVisibility(View.VISIBLE);
                iv_unselected.setVisibility(View.GONE);
            }else{
                iv_selected.setVisibility(View.GONE);
                iv_unselected.setVisibility(View.VISIBLE);
            }

            tv_balance_info.setText("(共"+balanceHave+"元)");
            tv_balance_info.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UIHelper.showWnRegisterInfo(baseActivity, balanceTip);
                }
            });


            // Tag starts from the caller's state, so after each rebuild the first click sends the
            // opposite of what the server priced.
            rl_return_money.setTag(isUseBalance);
            rl_return_money.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Boolean isUseBalance = !(Boolean) v.getTag();
                    v.setTag(isUseBalance);
                    if(listener!=null){
                        try {
                            listener.accept(isUseBalance);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }
            });



        }else{
            rl_return_money.setVisibility(View.GONE);
        }
    }

    /**
     * Same toggle pattern as initUserBalanceUI for the platform subsidy row: isChecked 1 means
     * checked, the tag keeps a Boolean, and each click flips it and passes the new value to
     * listener.
     */
    public static void initPlatformSubsidyAmount(BaseActivity baseActivity, View baseView, String showSubvention,   String labelTxt, int isChecked,String subventionMoney, final Consumer<Boolean> listener) {

        //是否使补贴券   0 不显示  1补贴显示
        LinearLayout ll_platformSubsidyAmount = (LinearLayout) baseView.findViewById(R.id.ll_platformSubsidyAmount);
        // Only "1" shows the row; any other value hides it.
        if("1".equals(showSubvention)) {
            ll_platformSubsidyAmount.setVisibility(View.VISIBLE);
            ImageView iv_platformSubsidyAmount = (ImageView) baseView.findViewById(R.id.iv_platformSubsidyAmount);
            ImageView iv_platformSubsidyAmount_checked = (ImageView) baseView.findViewById(R.id.iv_platformSubsidyAmount_checked);

            TextView tv_amount = (TextView) baseView.findViewById(R.id.tv_platformSubsidyAmount);
            tv_amount.setText(subventionMoney);

            //label_txt  标签文本
            TextView tv_tip = (TextView) baseView.findViewById(R.id.tv_tip);
            tv_tip.setText(labelTxt);

            //是否勾选  1 勾选  0 非勾选
            if (isChecked==1) {
                iv_platformSubsidyAmount_checked.setVisibility(View.VISIBLE);
                iv_platformSubsidyAmount.setVisibility(View.GONE);
            } else {
                iv_platformSubsidyAmount_checked.setVisibility(View.GONE);
                iv_platformSubsidyAmount.setVisibility(View.VISIBLE);
            }

            // Stored as a Boolean because the click handler casts the tag back to Boolean before
            // flipping it.
            ll_platformSubsidyAmount.setTag(isChecked == 1);
            ll_platformSubsidyAmount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Boolean isCheck = !(Boolean) v.getTag();
                    v.setTag(isCheck);
                    if (listener != null) {
                        try {
                            listener.accept(isCheck);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }
            });


        }else{
            ll_platformSubsidyAmount.setVisibility(View.GONE);
        }


    }




    /**
     * Blank values are skipped so existing field text stays in place.
     */
    private void initContacts(String mobile, String receiver) {
        if(StringUtil.isnotblank(mobile)){
            et_phone.setText(mobile);
        }
        if(StringUtil.isnotblank(receiver)){
            et_contacts.setText(receiver);
        }
    }

    /**
     * Bottom sheet with the purchase notes; a blank title keeps the layout's default text.
     */
    private void showBuyNote(String buyNote,String title) {

        BaseBottomDialog baseBottomDialog = new BaseBottomDialog(this, R.layout.dialog_hotel_booking_note);
        TextView tv_title = (TextView) baseBottomDialog.getContentView().findViewById(R.id.tv_title);
        if(StringUtil.isnotblank(title)){
            tv_title.setText(title);
        }
        LinearLayout ll_infos = (LinearLayout) baseBottomDialog.getContentView().findViewById(R.id.ll_infos);
        UIUtil.initTxtContent(getThisActivity(), buyNote, ll_infos, false);

        baseBottomDialog.show();
    }

    /**
     * Bottom sheet with one text row per string in nameDescList; a blank title keeps the layout
     * default.
     */
    private void showPeopleNote(List<String> nameDescList,String title) {
        BaseBottomDialog baseBottomDialog = new BaseBottomDialog(this, R.layout.dialog_hotel_checkinperson_note);
        TextView tv_title = (TextView) baseBottomDialog.getContentView().findViewById(R.id.tv_title);
        if(StringUtil.isnotblank(title)){
            tv_title.setText(title);
        }
        LinearLayout ll_content = (LinearLayout) baseBottomDialog.getContentView().findViewById(R.id.ll_content);
        for (int j = 0; j < nameDescList.size(); j++) {
            String nameDesc = nameDescList.get(j);
            View view = View.inflate(getThisActivity(), R.layout.item_note_style, null);
            TextView tv_content = (TextView)view.findViewById(R.id.tv_content);
            tv_content.setText(nameDesc);
            ll_content.addView(view);
        }

        baseBottomDialog.show();
    }


    /**
     * Launches without a voucher type; a count of 0 is not put in the intent.
     */
    public static void start(MyBaseActivity activity, String xaid, String skuID, int count) {
        start(activity, xaid, skuID, count, null);
    }
    /**
     * Only non-zero counts and non-blank voucher types become extras, so getPar keeps its defaults
     * for anything left out.
     */
    public static void start(MyBaseActivity activity, String xaid, String skuID, int count, String voucherType) {

        Intent intent = new Intent(activity, ProductPreSellConfirmActivity.class);
        intent.putExtra("skuID", skuID);
        intent.putExtra("xaid", xaid);
        if(count!=0) {
            intent.putExtra("count", count);
        }
        if(StringUtil.isnotblank(voucherType)){
            intent.putExtra("voucherType", voucherType);
        }
        activity.startActivity(intent);

    }

    /**
     * CPS launch with no voucher type or package data and flagOldManTravel 0.
     */
    public static void startWithCps(MyBaseActivity activity, String xaid, String skuID, int count, String CPSPar) {
        start2WithCps(activity, xaid, skuID, count, null,null,null,0, CPSPar);
    }
    /**
     * Blank strings are not put as extras, so the matching fields stay null in getPar;
     * flagOldManTravel is always put, even as 0.
     */
    public static void start2WithCps(BaseActivity activity, String xaid, String skuID, int count, String voucherType,String buyCount,String curPackagePersonCount,int flagOldManTravel, String CPSPar) {

        Intent intent = new Intent(activity, ProductPreSellConfirmActivity.class);
        intent.putExtra("skuID", skuID);
        intent.putExtra("xaid", xaid);
        if(count!=0) {
            intent.putExtra("count", count);
        }
        if(StringUtil.isnotblank(voucherType)){
            intent.putExtra("voucherType", voucherType);
        }
        if(StringUtil.isnotblank(CPSPar)){
            CPSUtils.setCPSPar(intent, CPSPar);
        }
        if(StringUtil.isnotblank(buyCount)){
            intent.putExtra("buyCount", buyCount);
        }
        if(StringUtil.isnotblank(curPackagePersonCount)){
            intent.putExtra("curPackagePersonCount", curPackagePersonCount);
        }
        intent.putExtra("flagOldManTravel",flagOldManTravel);
        activity.startActivity(intent);

    }


    /**
     * getExtras must not be null; each start method puts skuID and xaid, so extras exist when the
     * page is launched through them.
     */
    private void getPar() {
        xaid = getIntent().getStringExtra("xaid");
        skuID = getIntent().getStringExtra("skuID");
        // containsKey checks keep field defaults, such as voucherType "1", when an extra is
        // absent.
        if(getIntent().getExtras().containsKey("count")) {
            count = getIntent().getIntExtra("count", 0);
        }
        if(getIntent().getExtras().containsKey("voucherType")){
            voucherType = getIntent().getStringExtra("voucherType");
        }
        if(getIntent().getExtras().containsKey("buyCount")){
            buyCount = getIntent().getStringExtra("buyCount");
        }
        if(getIntent().getExtras().containsKey("curPackagePersonCount")){
            curPackagePersonCount = getIntent().getStringExtra("curPackagePersonCount");
        }
        if(getIntent().getExtras().containsKey("flagOldManTravel")){
            flagOldManTravel = getIntent().getIntExtra("flagOldManTravel",0);
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fl_back:
                super.onBackPressed();
                break;
            case R.id.iv_help:
                showPeopleNote(confirmOrder.getData().getBasicInfo().getOrderRoomInfo().getUserInfoTxt().getNameDescList(),confirmOrder.getData().getBasicInfo().getOrderRoomInfo().getUserInfoTxt().getNameDesc());
                break;
            case R.id.ll_coupon:
                // Opens the coupon list with the current quantity, coupon serial, people count and
                // subsidy state; onActivityResult handles its answer under request code 200.
                NewCouponListActivity.start(this, xaid, Integer.parseInt(skuID), room_count.getCurValue(), "", "", currentSN,curPackagePersonCount,    checkSubvention);
               break;
            case R.id.tv_submit:
                createOrder();
                break;
            case R.id.tv_view_all:
                showBuyNote(confirmOrder.getData().getBasicInfo().getOrderRoomInfo().getBuyNote(),null);
                break;
            case R.id.tv_room_count:
                // The clicked view's tag carries the chosen quantity as a string, which is parsed
                // and set on the counter before the dialog is closed.
                room_count.setCurValue(Integer.parseInt((String) view.getTag()));
                room_count.notification();
                if(roomCountBottomDialog!=null){
                    roomCountBottomDialog.getBottomSheetDialog().dismiss();
                }
                break;
            case R.id.ll_detail_info:
                showDetails();
                break;
        }
    }



    /**
     * Checks run in order of quantity above 0, contact name, then phone, and the first failure
     * shows a toast and sends nothing; then it builds the order from the page state and submits
     * it.
     */
    private void createOrder() {
        if(room_count.getCurValue()<=0){
            UIHelper.toast(getThisActivity(),"请选择购买数量");
            return;
        }
        String receiver = et_contacts.getText().toString();
        if(StringUtil.isblank(receiver)){   //联系人
            UIHelper.toast(getThisActivity(),"请输入联系人姓名");
            return;
        }
        ArrayList<String> receiverList = new ArrayList<>();
        receiverList.add(receiver);
        String mobile = et_phone.getText().toString();
        if(StringUtil.isblank(mobile)){
            UIHelper.toast(getThisActivity(),"请输入联系电话");
            return;
        }
        CreateOrderPar par = new CreateOrderPar();
        par.setXaid(xaid);
        // Site id comes from queryCityID on the base activity.
        par.setSiteId(queryCityID());
        if(StringUtil.isnotblank(CPSUtils.getCPSPar(getIntent()))){
            par.setCpsName(CPSUtils.addSuffix(CPSUtils.getCPSPar(getIntent())));
            par.setCpssrc(par.getCpsName());
        }

        par.setMobile(mobile);
        par.setCheckSubvention(checkSubvention);
        if(isUserLogin()){
            par.setUid(getCurrentUID());
        }
        // A non-blank coupon serial is sent twice, as an entry in the couponInfo list and as
        // couponSn.
        if(StringUtil.isnotblank(currentSN)) {
            par.getCouponInfo().add(currentSN);
            par.setCouponSn(currentSN);
        }
        if(isUseBalance){
            par.setUseBalance(1);
        }else{
            par.setUseBalance(0);
        }
        String note = et_order_tip.getText().toString();
        if(StringUtil.isnotblank(note)){
            par.setNote(note);
        }

        if(StringUtil.isnotblank(CPSUtils.getCPSPar(getIntent()))){
            par.setCpsName(CPSUtils.addSuffix(CPSUtils.getCPSPar(getIntent())));
            par.setCpssrc(par.getCpsName());
        }
        CreateOrderPar.ReqGenSkusBean bean = new CreateOrderPar.ReqGenSkusBean();

        bean.setSkuId(Integer.parseInt(skuID));
        bean.setSkuNumber(room_count.getCurValue());      //数量
        // The contact name is sent as a one-element name list.
        bean.setHotelUserName(receiverList);
        // People count goes into the order only for flagOldManTravel 1, while loadData sends it
        // whenever it is not blank.
        if(flagOldManTravel==1){
            bean.setPeopleNum(curPackagePersonCount);
        }
        ArrayList<CreateOrderPar.ReqGenSkusBean> list = new ArrayList<>();
        list.add(bean);

        par.setReqGenSkus(list);
        FmbJavaApiRetrofitUtil.getJavaApiService().createOrder(par).compose(Transformer
                .switchSchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new BaseObserver<CreateOrderResult>(this,true,true,false) {
                    @Override
                    public void onError(String errmsg) {
                        UIHelper.toast(getThisActivity(),errmsg);
                    }

                    // On success opens payment with the new order serial and closes this page, so
                    // going back does not return to the confirm form.
                    @Override
                    public void onSuccess(CreateOrderResult t) {
                        Intent intent =new Intent(getThisActivity(), ProductPaymentActivity.class);

                        intent.putExtra("order_sn",t.getData().getOrdersn());
                        intent.putExtra("isFromConfirm",true);
                        getThisActivity().startActivity(intent);
                        finish();
                    }
                });

        // Logged right after the request is started, so it counts every submit that passes
        // validation, whatever the server answers.
        UmEventHelper.umCountEvent("confirm_order_submit", UmEventHelper.newHotelConfirmOrderEventArgs(getAct(), xaid), getAct());
    }




    /**
     * Price breakdown sheet built from the last response's consumeList, with one group block per
     * group and one row per item.
     */
    private void showDetails() {
        BaseBottomDialog baseBottomDialog = new BaseBottomDialog(this, R.layout.dialog_hotel_priceinfo_detail);
        baseBottomDialog.show();
        LinearLayout ll_detail_content = (LinearLayout)baseBottomDialog.getContentView().findViewById(R.id.ll_detail_content);

       TextView tv_room_count = (TextView)baseBottomDialog.getContentView().findViewById(R.id.tv_room_count);
        tv_room_count.setText(confirmOrder.getData().getConsumeList().getSubTitle());
        TextView tv_detail_sum_money = (TextView)baseBottomDialog.getContentView().findViewById(R.id.tv_detail_sum_money);
        tv_detail_sum_money.setText("￥"+confirmOrder.getData().getConsumeList().getTotalMoney());

        ll_detail_content.removeAllViews();
        for (ConfirmOrder.DataBean.ConsumeListBean.GroupsBean groupsBean : confirmOrder.getData().getConsumeList().getGroups()) {
            View view = LayoutInflater.from(this).inflate(R.layout.item_product_confirm_price_info, null);
            LinearLayout ll_price_info = (LinearLayout)view.findViewById(R.id.ll_price_info);
            TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
            tv_title.setText(groupsBean.getTitle());


            for(ConfirmOrder.DataBean.ConsumeListBean.GroupsBean.ItemListBean itemListBean:groupsBean.getItemList()) {
                {
                    View view2 = LayoutInflater.from(this).inflate(R.layout.item_product_confirm_detail, null);
                    TextView tv_item_title = (TextView) view2.findViewById(R.id.tv_item_title);
                    TextView tv_detail_count = (TextView) view2.findViewById(R.id.tv_detail_count);
                    TextView tv_detail_price = (TextView) view2.findViewById(R.id.tv_price);
                    tv_item_title.setText(itemListBean.getLeftTitle());
                    // Items with a blank skuNumber hide their count column.
                    if(StringUtil.isnotblank(itemListBean.getSkuNumber())) {
                        tv_detail_count.setText(itemListBean.getSkuNumber());
                    }else{
                        tv_detail_count.setVisibility(View.GONE);
                    }
                    tv_detail_price.setText(itemListBean.getRightTitle());
                    ll_price_info.addView(view2);
                }
            }

            ll_detail_content.addView(view);
        }
    }



    /**
     * Handles only request code 200: RESULT_OK applies the returned coupon serial, result 99
     * clears the coupon and marks it as not used; both re-price, and all other results are
     * ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 200) {
            // On RESULT_OK the returned intent must carry extras holding the key "sn".
            currentSN = data.getExtras().getString("sn");

            isChooseCoupon = true;
            loadData();
        }else if(resultCode == 99 && requestCode == 200) {
            currentSN = "";

            userChooseNotUseCoupon=1;
            loadData();
        }
    }

}
