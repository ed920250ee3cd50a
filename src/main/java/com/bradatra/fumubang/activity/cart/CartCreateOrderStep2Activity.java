/*
 * Runs the order-confirmation step of cart checkout. It takes the selected cart from the launching
 * intent, trims it to the checked tickets, and turns it into list rows: row 0 is a header (contact
 * fields for electronic tickets, a delivery address for paper ones) and each later row is one
 * shop, shown as a single activity or as a combined multi-activity order. Loading is a chain: the
 * address-list reply calls setAddressinfo, which requests shipping fees, and that reply
 * recalculates totals and fetches wenhui coupons. Choices made in other screens come back through
 * onActivityResult by request code and are written into the row's ChartItem, mapCert or the
 * pending TicketRule before the list and total are refreshed. Network replies arrive on MyHandler
 * under codes 300, 301 and 302. Submitting validates the header, certificates and required fields,
 * then posts a JSON cart_info while no other submit is in flight.
 */
package com.bradatra.fumubang.activity.cart;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.bradatra.fumubang.DoBusinessjob;
import com.bradatra.fumubang.FMBConstant;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.AddressListActivity;
import com.bradatra.fumubang.activity.AppendFormActivity;
import com.bradatra.fumubang.activity.GetWenHuiCouponActivity;
import com.bradatra.fumubang.activity.MyWenHuiListActivity;
import com.bradatra.fumubang.activity.base.ApiRes;
import com.bradatra.fumubang.activity.base.ApiResParser;
import com.bradatra.fumubang.activity.base.BaseActivity;
import com.bradatra.fumubang.activity.base.XListviewBaseActivity;
import com.bradatra.fumubang.activity.cart.domain.CarOrderExtendField;
import com.bradatra.fumubang.activity.cart.domain.CartOrder_Activity;
import com.bradatra.fumubang.activity.cart.domain.CartOrder_Ticket;
import com.bradatra.fumubang.activity.cart.domain.CartShop;
import com.bradatra.fumubang.activity.cart.domain.LTActivity;
import com.bradatra.fumubang.activity.cart.domain.ShopUser;
import com.bradatra.fumubang.activity.cart.domain.Ticket;
import com.bradatra.fumubang.activity.coupon.domain.ChartItem;
import com.bradatra.fumubang.activity.coupon.domain.TicketInfo;
import com.bradatra.fumubang.activity.eventbus_domain.IdentityModify;
import com.bradatra.fumubang.activity.identity.IdentityCardActivity;
import com.bradatra.fumubang.activity.identity.IdentityInfo;
import com.bradatra.fumubang.domain.Address;
import com.bradatra.fumubang.domain.EcodeUserInfo;
import com.bradatra.fumubang.domain.ShippingFee;
import com.bradatra.fumubang.domain.SubmitTicketInfo;
import com.bradatra.fumubang.domain.TicketRule;
import com.bradatra.fumubang.domain.WenHuiConListData;
import com.bradatra.fumubang.net.BaseObserver;
import com.bradatra.fumubang.net.MyPageState;
import com.bradatra.fumubang.net.RetrofitUtil;
import com.bradatra.fumubang.net.Transformer;
import com.bradatra.fumubang.selfview.MyClearableEditText;
import com.bradatra.fumubang.util.DensityUtils;
import com.bradatra.fumubang.util.MD5Util;
import com.bradatra.fumubang.util.PreferenceUtils;
import com.bradatra.fumubang.util.StringUtil;
import com.bradatra.fumubang.util.UIHelper;
import com.bradatra.fumubang.util.UmEventHelper;
import com.telrara.pulltorefresh.widget.XListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.umeng.analytics.AnalyticsConfig;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * One listener instance serves every clickable view in the rows (dispatched by view id in onClick)
 * and both call-me checkboxes (dispatched in onCheckedChanged), so new clickable ids need a case
 * there.
 */
public class CartCreateOrderStep2Activity extends XListviewBaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    View headbar;
    Button button_submit;
    XListView listview_product;
    ImageView imageView_headback;
    Button button_headbar_right;
    TextView textView_headbartitle;
    LayoutInflater inflater;
    TextView textview_sum;
    private TextView textview_name;
    private TextView textview_phone;
    private TextView textview_address;
    /**
     * Grand total of all rows, recomputed by calculationAmount and sent as sum_money when the
     * order is submitted.
     */
    private float allMoney;
    /**
     * Submit guard: genOrderSn only posts when it can flip this from false to true, and
     * after_genOrderSn resets it in finaldo, so repeated taps while a request is pending send
     * nothing.
     */
    AtomicBoolean genOrderFlag = new AtomicBoolean(false);

    /**
     * Cart passed in by the previous screen, trimmed in place by cleanData; buildPar reads it
     * again for every freight query, so its shop order must stay in step with rows 1 onward.
     */
    CartShop nowcart;
    LinearLayout ll_bottom_confirm;
    /**
     * Holds the most recently created shipping dialog so its cancel button and item click can
     * dismiss it; a new dialog replaces it on every open.
     */
    Dialog ShippingTypeDialog;
    /**
     * Its adapterlist is the list data returned by getListViewData: index 0 is the header row and
     * each index from 1 is one shop, an order many loops below rely on.
     */
    Listview_productAdapter listview_productadapter = new Listview_productAdapter();
    DisplayImageOptions options = createImageLoadOption(R.drawable.image_default1);
    /**
     * Receives apiPost results; message codes 301, 300 and 302 route to the address, submit and
     * freight handlers.
     */
    Handler mainHandler = new MyHandler(this);
    /**
     * Chosen identity records per shop row, keyed by the row position as a string (for example
     * "1"); the same key is set as the cert view tag, checked in genOrderSn and copied into
     * cart_info.
     */
    HashMap<String, ArrayList<Parcelable>> mapCert = new HashMap<>();
    /**
     * Set on the first bind of the paper-ticket header so that bind triggers exactly one extra
     * address query.
     */
    private boolean loadAddressInfo = false;
    /**
     * Coupon sn to money for coupons held by rows other than the one whose picker is being opened;
     * rebuilt on every coupon click.
     */
    HashMap<String, String> chooseCouponMap = new HashMap<>();

    /**
     * Cart-wide instant discount amount as a string; buildAppActivityInfo decides per row whether
     * it applies.
     */
    private String app_sub_money;
    /**
     * "1" for electronic tickets, "2" when any shop is combined or any ticket is paper; decides
     * the header type and which contact fields genOrderSn sends.
     */
    private String shape_type;

    private EditText edittext_usernumber;

    private EditText edittext_username;

    /**
     * Row position whose coupon picker was opened; onActivityResult writes the chosen coupon into
     * this row.
     */
    private Integer currentchoosepon;

    /**
     * Extend-field rule whose choice screen (request 1) is open; the returned value is stored into
     * it.
     */
    private TicketRule currentTicketRule;

    View vline;
    public RelativeLayout rl_page_view;
    // 是否支持使用文惠券
    boolean isSupportWenHui;
    /**
     * Filled from the wenhui list response's receive_url.
     */
    String wenHuiHelperUrl;
    String wenHuiUseDesc;
    /**
     * Row position whose wenhui list (request 600) was opened, read back when that list returns.
     */
    int curChooseWenHuiCon;

    /**
     * Order matters: views are found, listeners and the adapter attached, and only then are rows
     * added and the address request sent, so the list and handler exist when data arrives.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.createorderstep2_1014);

        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Registered for IdentityModify events here and unregistered in onDestroy.
        EventBus.getDefault().register(this);
        initView();
        initListener();
        UmEventHelper.umCountEventWithCityID("v340_Activity_confirm", queryCityID() + "",
                getThisActivity());
        initviewWithData();
    }

    void initView() {
        textview_sum = (TextView) findViewById(R.id.textview_sum);

        vline = findViewById(R.id.vline);

        headbar = findViewById(R.id.headbar);
        textView_headbartitle = (TextView) headbar
                .findViewById(R.id.textView_headbartitle);
        imageView_headback = (ImageView) headbar
                .findViewById(R.id.imageView_headback);
        button_headbar_right = (Button) headbar
                .findViewById(R.id.button_headbar_right);
        ll_bottom_confirm = (LinearLayout) findViewById(R.id.ll_bottom_confirm);
        listview_product = (XListView) findViewById(R.id.listview_product);
        button_submit = (Button) findViewById(R.id.button_submit);
        // 设置数据
        textView_headbartitle.setText(getString(R.string.txt491));

        rl_page_view = (RelativeLayout) findViewById(R.id.rl_page_view);

    }

    @SuppressWarnings("unchecked")
    private void initviewWithData() {
        // Precondition: the launching intent must carry a map under "toOrderMap" holding a
        // CartShop under "nowcart"; without it this method fails with an exception.
        Map<String, Object> intentMap = (Map<String, Object>) getIntent().getExtras()
                .get("toOrderMap");

        nowcart = (CartShop) intentMap.get("nowcart");

        // Must run before the rows are built: it drops unchecked tickets and finished activities
        // and sets each shop's combineOrder flag, which the loop below reads.
        cleanData(nowcart);

        app_sub_money = nowcart.getApp_sub_money();

        List<ShopUser> cart = nowcart.getCart();

        List<ChartItem> itemlist = new ArrayList<>();
        // Starts as electronic; a combined shop here, or a paper ticket found in buildNormalOrder,
        // switches the whole page to "2".
        shape_type = "1";
        // Each remaining shop yields exactly one row, so itemlist index i becomes adapter row i +
        // 1 once the header is prepended.
        for (ShopUser shopUser : cart) {
            if (shopUser.isCombineOrder()) {
                shape_type = "2";
                buildCombinOrder(app_sub_money, itemlist, shopUser);
            } else {
                buildNormalOrder(app_sub_money, itemlist, shopUser);
            }
        }

        // 只有单个文惠产品时支持使用文惠券
        if (cart.size() == 1 && cart.get(0).getActivity().size() == 1 && "1".equals(cart.get(0).getActivity().get(0).getIs_show_wh_coupon())) {
            this.isSupportWenHui = true;
            String userPhone = this.getUserInfo().getPhone_number();
            // Masks the middle four digits of an 11-digit phone, e.g. 13812345678 becomes
            // 138****5678; other lengths are shown unmasked.
            if (!TextUtils.isEmpty(userPhone) && userPhone.length() == 11) {
                userPhone = userPhone.substring(0, 3) + "****" + userPhone.substring(7);
            }
            // Default usage note; getWenHuiCoupon replaces it with the server's order_notice when
            // a response arrives.
            this.wenHuiUseDesc = "只能使用登录手机号：" + userPhone + "所领的文惠券";

            // With one shop there is one row, which becomes adapter row 1; every wenhui lookup
            // later reads row 1.
            itemlist.get(0).setSupportWenHui(this.isSupportWenHui);
        } else {
            // 含有文惠产品时提示返回购物车调整
            boolean needToast = false;
            // Scans shops until the first activity flagged for wenhui is found; shops with a null
            // activity list are skipped.
            for (ShopUser shopUser : cart) {
                List<LTActivity> activityList = shopUser.getActivity();
                if (activityList == null) {
                    continue;
                }
                for (LTActivity activity : activityList) {
                    if ("1".equals(activity.getIs_show_wh_coupon())) {
                        needToast = true;
                        break;
                    }
                }
                if (needToast) {
                    break;
                }
            }
            if (needToast) {
                // Only the first button has a listener, and it closes this screen so the user goes
                // back to the cart.
                UIHelper.showCartConfirmDialog("去调整", "取消", "您本次结算含有文惠产品，如需使用文惠券，请返回购物车仅选择单个文惠产品逐个提交结算", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CartCreateOrderStep2Activity.this.finish();
                    }
                }, getThisActivity());
            }
        }

        // Header row, always inserted at index 0; loops that start at 1 and the adapter's type 1/2
        // logic depend on it being there.
        ChartItem item0 = new ChartItem();
        item0.setShape_type(shape_type);
        if ("1".equals(shape_type)) {
            item0.setHead(true);
            // The key is the MD5 of the user's email plus "ecodeaddress", the same key
            // saveEcodeBuyDefaultInfo writes, so contact details are remembered per account.
            String key = createUserKey();
            String ecodeaddressJSON = PreferenceUtils.getPrefString(this.getThisActivity(),
                    key + "ecodeaddress", "");
            String account = getUserInfo().getPhone_number();
            // Prefill priority: saved contact from an earlier order, otherwise the login phone if
            // it is a cellphone number, otherwise empty fields.
            if (StringUtil.isnotblank(ecodeaddressJSON)) {
                EcodeUserInfo userInfo = JSON.parseObject(ecodeaddressJSON, EcodeUserInfo.class);
                item0.setPhone(userInfo.getPhone());
                item0.setUsername(userInfo.getUsername());
            } else if (StringUtil.iscellphone(account)) {
                item0.setPhone(account);
            }
        }

        getListViewData().add(item0);
        for (ChartItem chartItem : itemlist) {
            getListViewData().add(chartItem);
        }
        // Starts the load chain: the reply (code 301) picks an address, which triggers the freight
        // query and then the wenhui lookup.
        queryAddresslist();
    }

    /**
     * Builds one row for a shop with several activities. For each activity it makes TicketInfo
     * entries and a money subtotal, then stores both on the ShopUser in activity order, so
     * buildItemCombine can read activity i's tickets with getActivityTicketInfo(i). Example:
     * tickets of 50 x 2 and 30 x 1 give a subtotal of 130, and the row money is the sum of all
     * subtotals. Calendar tickets (type "2") show their play time, and other types show property2.
     */
    private void buildCombinOrder(String app_sub_money, List<ChartItem> itemlist, ShopUser shopUser) {
        ChartItem item = new ChartItem();
        item.setCombineOrder(true);
        item.setShopUser(shopUser);
        List<LTActivity> activitys = shopUser.getActivity();
        float combineOrderMoney = 0;
        for (LTActivity ltActivity : activitys) {
            List<TicketInfo> tickets = new ArrayList<>();
            float money = 0;
            for (Ticket ticket : ltActivity.getListTicketes()) {
                String ticket_type = ticket.getTicket_type();
                String currentChooseTime;
                if ("2".equals(ticket_type)) {
                    currentChooseTime = ticket.getPlay_time();
                } else {
                    currentChooseTime = ticket.getProperty2();
                }
                TicketInfo ticketInfo = new TicketInfo();
                ticketInfo.setCount(ticket.getNumber());
                ticketInfo.setTicketname(ticket.getProperty1());
                ticketInfo.setCurrentChooseTime(currentChooseTime);
                ticketInfo.setGoods_price("￥" + StringUtil.formatMoney(ticket.getCurrent_price()));
                // Cart and ticket ids are numeric strings; a non-numeric id throws
                // NumberFormatException here.
                ticketInfo.setCartid(Long.parseLong(ticket.getCart_id()));
                ticketInfo.setTickets_type(ticket.getTicket_type());
                ticketInfo.setTid(Long.parseLong(ticket.getTicket_id()));
                ticketInfo.setApp_price(ticket.getApp_price());

                tickets.add(ticketInfo);
                money += ticket.getCurrent_price() * ticket.getNumber();
            }
            shopUser.addActivityTickets(tickets);
            shopUser.addActivityMoney(money);
            combineOrderMoney += money;
        }
        item.setMoney(StringUtil.formatMoney(combineOrderMoney));
        // Applied once per activity: the discount check repeats against the same row money, and
        // the VIP flags only move from false to true, so any activity with a flag turns it on for
        // the whole row.
        for (LTActivity ltActivity : activitys) {
            buildAppActivityInfo(app_sub_money, item, ltActivity);
        }
        itemlist.add(item);
    }

    /**
     * Builds one row for a shop with a single activity; cleanData marks a shop non-combined only
     * when exactly one activity remains, so index 0 is that activity.
     */
    private void buildNormalOrder(String app_sub_money, List<ChartItem> itemlist, ShopUser shopUser) {
        LTActivity ltActivity = shopUser.getActivity().get(0);
        ChartItem item = new ChartItem();
        item.setCombineOrder(false);
        item.setTitle(ltActivity.getTitle());
        item.setBanner(ltActivity.getBanner());
        item.setAid(ltActivity.getAid());
        item.setApp_activity(ltActivity.getApp_activity());
        item.setShopUser(shopUser);

        // 商品的总金额
        float normalOrderMoney = 0;
        String temp_normal_shap_type = "1";
        for (Ticket ticket : ltActivity.getListTicketes()) {
            // One paper ticket marks both this row and the page-wide shape_type as paper, which
            // brings in the address header and shipping section.
            if ("2".equals(ticket.getShape_type())) {
                shape_type = "2";
                temp_normal_shap_type = "2";
            }
            normalOrderMoney += (ticket.getCurrent_price() * ticket.getNumber());
            String currentChooseTime;
            if ("2".equals(ticket.getTicket_type())) {
                currentChooseTime = ticket.getPlay_time();
            } else {
                currentChooseTime = ticket.getProperty2();
            }
            // The raw play_time is also kept on the ticket entry, because buildcart_info submits
            // that value rather than the display time.
            item.addTicket(ticket.getProperty1(), ticket.getNumber(),
                    currentChooseTime,
                    "￥" + StringUtil.formatMoney(ticket.getCurrent_price()), Long.parseLong(ticket.getCart_id()),
                    Long.parseLong(ticket.getTicket_id()), ticket.getTicket_type())
                    .setSinglePlaytime(ticket.getPlay_time());
        }

        // Money is the sum of price x quantity, e.g. 80 x 2 + 40 x 1 = 200, stored formatted and
        // read back by later discount and coupon checks.
        item.setMoney(StringUtil.formatMoney(normalOrderMoney));
        item.setShape_type(temp_normal_shap_type);
        buildAppActivityInfo(app_sub_money, item, ltActivity);
        itemlist.add(item);
    }

    /**
     * Adds the parsed allPayMoney of every row, header included, keeps the float for submission
     * and shows it formatted, e.g. 150.5 + 30 = 180.5.
     */
    @SuppressWarnings("unchecked")
    private void calculationAmount() {
        float allPayMoney = 0;
        for (ChartItem chartItem : (List<ChartItem>) getListViewData()) {
            allPayMoney += StringUtil.safeParseMoneyFloat(chartItem.getAllPayMoney());
        }
        allMoney = allPayMoney;
        textview_sum.setText(StringUtil.formatMoney(allPayMoney));
    }

    /**
     * Edits the cart in place through iterators so removal during the walk does not fail. Finished
     * activities and those with a ticket_count of 0 are removed, while the others keep only
     * checked tickets (they may end with none). Shops left with no activity are removed, and a
     * shop becomes a combined order when more than one activity remains.
     */
    private void cleanData(CartShop cartShop) {
        Iterator<ShopUser> shopUserIterator = cartShop.getCart().iterator();
        while (shopUserIterator.hasNext()) {
            ShopUser shopUser = shopUserIterator.next();
            Iterator<LTActivity> activityIterator = shopUser.getActivity().iterator();
            while (activityIterator.hasNext()) {
                LTActivity ltActivity = activityIterator.next();
                int ticket_count = ltActivity.getTicket_count();
                // 已结束或没有门票的活动直接移除，其余只保留选中的门票
                if (!ltActivity.isFinish() && ticket_count != 0) {
                    Iterator<Ticket> ticketIterator = ltActivity.getListTicketes().iterator();
                    while (ticketIterator.hasNext()) {
                        if (!ticketIterator.next().isChecked()) {
                            ticketIterator.remove();
                        }
                    }
                    continue;
                }
                activityIterator.remove();
            }
            if (shopUser.getActivity().size() == 0) {
                shopUserIterator.remove();
            } else if (shopUser.getActivity().size() == 1) {
                shopUser.setCombineOrder(false);
            } else {
                shopUser.setCombineOrder(true);
            }
        }
    }

    /**
     * Builds the freight request body: one inner list per shop in cart order, each entry holding
     * ticket id and quantity as strings. afterQueryFreight maps reply entry i to row i + 1, which
     * holds only while this order matches the rows.
     */
    private ArrayList<ArrayList<SubmitTicketInfo>> buildPar(CartShop cartShop) {
        ArrayList<ArrayList<SubmitTicketInfo>> goods = new ArrayList<>();
        for (ShopUser shopUser : cartShop.getCart()) {
            ArrayList<SubmitTicketInfo> shopGoods = new ArrayList<>();
            for (LTActivity ltActivity : shopUser.getActivity()) {
                for (Ticket ticket : ltActivity.getListTicketes()) {
                    SubmitTicketInfo submitTicketInfo = new SubmitTicketInfo();
                    submitTicketInfo.setTicket_id(ticket.getTicket_id());
                    submitTicketInfo.setNumber("" + ticket.getNumber());
                    shopGoods.add(submitTicketInfo);
                }
            }
            goods.add(shopGoods);
        }
        return goods;
    }

    /**
     * The discount applies only when the row money exceeds it: with a discount of "10", a row of
     * 25 gets is_app_sub_money, while a row of 8 only shows the not-reached tip. A null or "0"
     * discount skips this part.
     */
    private void buildAppActivityInfo(String app_sub_money, ChartItem item, LTActivity ltActivity) {
        if (app_sub_money != null && !"0".equals(app_sub_money)) {
            float subMoney = StringUtil.safeParseMoneyFloat(app_sub_money);
            // 订单金额大于立减金额时才立减，否则显示提示
            if (StringUtil.safeParseMoneyFloat(item.getMoney()) > subMoney) {
                item.setIs_app_sub_money(true);
                item.setApp_sub_money(app_sub_money);
            } else if (subMoney > 0) {
                item.setShowTip(true);
            }
        }
        if (!item.isIs_app_vip_activity()) {
            item.setIs_app_vip_activity(ltActivity.getIs_app_vip_activity());
        }
        if (!item.isIs_app_vip_price()) {
            item.setIs_app_vip_price(ltActivity.getIs_app_vip_price());
        }
    }

    /**
     * Per-user preference prefix built from the MD5 of the account email.
     */
    private String createUserKey() {
        return MD5Util.md5(getUserInfo().getEmail());
    }

    /**
     * Dispatches clicks from the header, submit button and every row section by view id;
     * row-specific clicks find their row through the view's tag.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 提交
            case R.id.button_submit:
                genOrderSn();
                break;
            // 头部返回
            case R.id.imageView_headback:
                super.onBackPressed();
                break;
            case R.id.ll_coupon_sel:
                // Collects every row's coupon and then removes the current row's one, so the
                // selector sees only coupons already taken by other rows.
                chooseCouponMap.clear();
                for (ChartItem chartItem : listview_productadapter.adapterlist) {
                    if (StringUtil.isnotblank(chartItem.getCoupon())) {
                        chooseCouponMap.put(chartItem.getCoupon(), chartItem.getCoupon_money());
                    }
                }
                // Tag set by buildItem or buildItemCombine: the row position plus the activity ids
                // the coupon must match.
                PositionAndAIDS couponTag = (PositionAndAIDS) v.getTag();
                currentchoosepon = couponTag.position;
                // Position 0 is the header and has no coupon; the bounds check guards against a
                // stale tag after the list changes.
                if (currentchoosepon != 0 && !getListViewData().isEmpty() && currentchoosepon < getListViewData().size()) {
                    chooseCouponMap.remove(listview_productadapter.adapterlist.get(currentchoosepon).getCoupon());
                    // The amount offered to the selector is the row money minus the instant
                    // discount when it applies, e.g. 100 - 10 = 90.
                    float needPayMoney = StringUtil.safeParseMoneyFloat(listview_productadapter.adapterlist.get(currentchoosepon).getMoney());
                    if (listview_productadapter.adapterlist.get(currentchoosepon).isIs_app_sub_money()) {
                        needPayMoney = needPayMoney - StringUtil.safeParseMoneyFloat(listview_productadapter.adapterlist.get(currentchoosepon).getApp_sub_money());
                    }
                    String chooseCouponAPIInfo = listview_productadapter.adapterlist.get(currentchoosepon).getShopUser().buildChooseCouponAPIInfo(app_sub_money);
                    UIHelper.showCouponSelect(getThisActivity(), needPayMoney, couponTag.aIDS, chooseCouponMap, chooseCouponAPIInfo, listview_productadapter.adapterlist.get(currentchoosepon).getCoupon(), "0");
                }
                break;
            case R.id.ll_shippingfee:
                ChartItem tag = (ChartItem) v.getTag();
                chooseShippingTypeDialog(tag);
                break;
            // 跳转用户的其他地址列表
            case R.id.ll_useraddress2:
                // Request 101: a result code of 101 returns the chosen address and any other
                // result re-queries the list, so edits made there are picked up.
                Intent intent = new Intent(getThisActivity(), AddressListActivity.class);
                intent.putExtra("from", "pay");
                startActivityForResult(intent, 101);
                break;
            case R.id.ll_cert:
                // 身份证
                Intent certIntent = new Intent(getThisActivity(), IdentityCardActivity.class);
                // Tag is the row position as a string, as set in certInfoBuild, and it doubles as
                // the mapCert key.
                String certsIndex = (String) v.getTag();

                ShopUser shopUser1 = listview_productadapter.adapterlist.get(Integer.parseInt(certsIndex)).getShopUser();

                String cert_desc = shopUser1.getCert_desc();
                certIntent.putExtra("cert_desc", cert_desc);
                certIntent.putExtra("index", certsIndex);
                certIntent.putExtra("needCert", shopUser1.getCertNumSum());
                ArrayList<Parcelable> empty = new ArrayList<>();
                // Passes the earlier choice so the picker can show it, or an empty list on the
                // first visit; the index is passed along and returned with the result.
                ArrayList<Parcelable> arrayList = mapCert.containsKey(certsIndex) ? mapCert.get(certsIndex) : empty;
                certIntent.putParcelableArrayListExtra("checkedInfo", arrayList);
                startActivityForResult(certIntent, 201);
                break;
            case R.id.rl_wenhui:
                // Tag is the Integer row position set in buildItem; it is kept so the request 600
                // result lands on the same row.
                int position = (int) v.getTag();
                this.curChooseWenHuiCon = position;
                ChartItem chartItem = listview_productadapter.adapterlist.get(position);
                float wenHuiOrderMoney = chartItem.getWenHuiOrderMoney();
                MyWenHuiListActivity.start(getThisActivity(), wenHuiOrderMoney + "", chartItem.getWenHuiId(), 600, false);
                break;
            case R.id.tv_wenhui:
                // 文惠领券
                GetWenHuiCouponActivity.start(getThisActivity());
                break;
            default:
                break;
        }
    }

    /**
     * Lists the shop's shipping types in a dialog. Choosing one stores its index, lets the
     * ChartItem recompute its shipping fee, then refreshes the rows and the grand total before
     * closing.
     */
    private void chooseShippingTypeDialog(final ChartItem item) {
        View view = inflater.inflate(R.layout.dialog_list_choose, null);
        TextView textview_title = (TextView) view
                .findViewById(R.id.textview_title);
        ListView list_choose = (ListView) view
                .findViewById(R.id.list_choose);
        Button button_cancel = (Button) view
                .findViewById(R.id.button_cancel);

        button_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ShippingTypeDialog != null) {
                    ShippingTypeDialog.dismiss();
                }
            }
        });

        textview_title.setText(getString(R.string.txt703));
        // Labels come from the shipping_types object that the freight reply placed on the
        // ShopUser, so this works only after afterQueryFreight has run.
        ArrayList<String> allTicketRule = item.getShopUser().getShipping_types().getShippingTypeList();
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(
                getThisActivity(), R.layout.item_dialog_choose,
                allTicketRule);
        list_choose.setAdapter(arrayAdapter);
        list_choose.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // 设置选中的项
                // 然后根据选中项的情况计算运输费用
                item.setCurrentSelectedShippingType(position);
                // 设置无运费或计算运费
                item.calShipping();
                listview_productadapter.notifyDataSetChanged();
                calculationAmount();
                if (ShippingTypeDialog != null) {
                    ShippingTypeDialog.dismiss();
                }
            }
        });

        // A fresh dialog is created on every open, and the field points at it so the callbacks
        // above dismiss the right one.
        ShippingTypeDialog = new Dialog(this);
        ShippingTypeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The window is shown first and then sized to full width and given the inflated content
        // with a transparent background.
        ShippingTypeDialog.show();
        ShippingTypeDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        ShippingTypeDialog.getWindow().setBackgroundDrawableResource(
                R.color.transparent);
        ShippingTypeDialog.getWindow().setContentView(view);
    }


    /**
     * Coupon-row tag: the row position plus the activity ids the coupon must match (one for a
     * normal row, one per activity for a combined row).
     */
    class PositionAndAIDS {
        public int position;
        public ArrayList<String> aIDS = new ArrayList<>();

    }

    /**
     * Validates required extend fields of electronic rows (row 0 skipped) using the first activity
     * of each, and stops at the first failing rule with a toast. A user-input rule left blank asks
     * for input, a filled but invalid one asks for a correct value, and a choice rule asks the
     * user to choose.
     */
    private boolean checkInput() {
        for (int i = 1; i < listview_productadapter.adapterlist.size(); i++) {
            ChartItem chartItem = listview_productadapter.adapterlist.get(i);
            // Paper and combined rows built by buildCombinOrder never set shape "1", so their
            // extend fields are not checked here.
            if (!"1".equals(chartItem.getShape_type())) {
                continue;
            }
            LTActivity ltActivity = chartItem.getShopUser().getActivity().get(0);
            for (TicketRule ticketRule : ltActivity.getExtend_field()) {
                if (ticketRule.isMustInput()) {
                    // 检测数据是否合法
                    if (!ticketRule.isOk()) {
                        String toast = "";
                        if (ticketRule.isUserInput()) {
                            if (ticketRule.getUserinput_extend_value() == null || "".equals(ticketRule.getUserinput_extend_value())) {
                                toast = getString(R.string.txt1924) + ticketRule.getExtend_name();
                            } else {
                                toast = "请输入正确的" + ticketRule.getExtend_name();
                            }
                        } else {
                            toast = getString(R.string.txt207) + ticketRule.getExtend_name();
                        }
                        toast(toast);
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * Binds a combined-order row: one sub-block per activity with its tickets, plus shared
     * shipping, coupon, note, call-me, discount labels, totals and certificate sections.
     */
    private void buildItemCombine(Listview_productViewHolder holder, final int position) {
        final ChartItem iteminfo = holder.data;
        View itemcombine = holder.itemcombine;
        TextView text_notreach_appsubmoney = (TextView) itemcombine.findViewById(R.id.text_notreach_appsubmoney);
        LinearLayout ll_combine_order = (LinearLayout) itemcombine.findViewById(R.id.ll_combine_order);
        LinearLayout ll_coupon_sel = (LinearLayout) itemcombine.findViewById(R.id.ll_coupon_sel);
        TextView textview_status = (TextView) itemcombine.findViewById(R.id.textview_status);

        LinearLayout ll_app_vipactivity = (LinearLayout) itemcombine.findViewById(R.id.ll_app_vipactivity);
        TextView textview_app_vip_price_lable = (TextView) itemcombine.findViewById(R.id.textview_app_vip_price_lable);
        TextView textview_app_sub_money_lable = (TextView) itemcombine.findViewById(R.id.textview_app_sub_money_lable);
        TextView textview_app_vip_activity = (TextView) itemcombine.findViewById(R.id.textview_app_vip_activity);
        MyClearableEditText myClearableEditText_username = (MyClearableEditText) itemcombine.findViewById(R.id.myClearableEditText_username);

        TextView textview_shippingfee = (TextView) itemcombine.findViewById(R.id.textview_shippingfee);

        TextView tv_coupon_tag = (TextView) itemcombine.findViewById(R.id.tv_coupon_tag);
        // The coupon tag is shown when the chosen coupon value held more than one sn.
        if (iteminfo.isShowCouponTag()) {
            tv_coupon_tag.setVisibility(View.VISIBLE);
        } else {
            tv_coupon_tag.setVisibility(View.GONE);
        }
        RelativeLayout rl_call_me = (RelativeLayout) itemcombine.findViewById(R.id.rl_call_me);
        CheckBox cb_call_me = (CheckBox) itemcombine.findViewById(R.id.cb_call_me);
        // Call-me visibility and checkbox state follow the first activity only, while
        // buildcart_info checks every activity of the shop.
        String show_call_user = iteminfo.getShopUser().getActivity().get(0).getShow_call_user();
        if ("1".equals(show_call_user)) {
            rl_call_me.setVisibility(View.VISIBLE);
        } else {
            rl_call_me.setVisibility(View.GONE);
        }

        LTActivity ltActivity1 = iteminfo.getShopUser().getActivity().get(0);
        cb_call_me.setTag(ltActivity1);
        // The listener is detached before setChecked so that rebinding a recycled row does not
        // write the old state into the new activity, and it is reattached afterwards.
        cb_call_me.setOnCheckedChangeListener(null);
        cb_call_me.setChecked(ltActivity1.isChoosed());
        cb_call_me.setOnCheckedChangeListener(this);

        LinearLayout ll_shippingfee = (LinearLayout) itemcombine.findViewById(R.id.ll_shippingfee);
        ImageView iv_chevron = (ImageView) itemcombine.findViewById(R.id.iv_chevron);
        ll_shippingfee.setVisibility(View.VISIBLE);
        ll_shippingfee.setTag(iteminfo);
        // Shipping type 1 offers several templates: with exactly one template the chevron and
        // click are removed, otherwise the row opens the shipping dialog.
        if (iteminfo.getShopUser().getShipping_types().getShipping_type() == 1) {
            // 物流费用支持多样化，需要选择物流，如果物流超过一个，就可以选择  否则不需要选择
            if (iteminfo.getShopUser().getShipping_types().getShipping_method_template().size() == 1) {
                hideChooseShippingTypes(ll_shippingfee, iv_chevron);
            } else {
                showChooseShippingTypes(ll_shippingfee, iv_chevron);
            }
            textview_shippingfee.setText(iteminfo.getShipping_fee());
        } else {
            hideChooseShippingTypes(ll_shippingfee, iv_chevron);
            // For fixed shipping, a cleaned fee of "0" shows the free-shipping text, and any other
            // fee is shown with a ￥ prefix.
            String cleanShippingFee = StringUtil.cleanMoney(iteminfo.getShipping_fee());
            textview_shippingfee.setText("0".equals(cleanShippingFee) ? getString(R.string.txt702) : "￥" + cleanShippingFee);
        }

        if (iteminfo.isShowTip()) {
            text_notreach_appsubmoney.setVisibility(View.VISIBLE);
        } else {
            text_notreach_appsubmoney.setVisibility(View.GONE);
        }

        // Gathers every activity id of the shop so the coupon picker can match coupons against any
        // of them.
        PositionAndAIDS couponTag = new PositionAndAIDS();
        List<LTActivity> activitys = iteminfo.getShopUser().getActivity();
        // Rows are recycled, so the child views from an earlier binding are removed before the
        // activity blocks are inflated again.
        ll_combine_order.removeAllViews();
        int sum_count = 0;
        // 是否展示直降
        boolean showAppPrice = false;
        for (int i = 0; i < activitys.size(); i++) {
            LTActivity activity = activitys.get(i);
            couponTag.aIDS.add(activity.getAid());
            View combin_item = inflater.inflate(R.layout.item_orderstep2_itemcombine_activity, null);
            TextView text_title = (TextView) combin_item.findViewById(R.id.text_title);
            // From the second activity on, the title gets a 10dp left and 5dp top margin and the
            // separator is hidden.
            if (i > 0) {
                LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                linearLayoutParams.setMargins(DensityUtils.dip2px(getThisActivity(), 10), DensityUtils.dip2px(getThisActivity(), 5), 0, 0);
                text_title.setLayoutParams(linearLayoutParams);
                combin_item.findViewById(R.id.split).setVisibility(View.GONE);
            }
            LinearLayout ll_activity_tickets = (LinearLayout) combin_item.findViewById(R.id.ll_activity_tickets);
            ll_activity_tickets.removeAllViews();
            text_title.setText(activity.getTitle());
            // True when any ticket has a positive app price; showAppPrice ends true if any
            // activity returns true. sum_count adds all quantities, e.g. 2 + 1 in one activity and
            // 3 in another gives 6.
            boolean showAppPriceTemp = addTicketstoView(ll_activity_tickets, iteminfo.getShopUser().getActivityTicketInfo(i));
            for (int k = 0; k < iteminfo.getShopUser().getActivityTicketInfo(i).size(); k++) {
                sum_count += iteminfo.getShopUser().getActivityTicketInfo(i).get(k).getCount();
            }

            if (showAppPriceTemp) {
                showAppPrice = showAppPriceTemp;
            }
            ll_combine_order.addView(combin_item);
        }
        couponTag.position = position;
        ll_coupon_sel.setOnClickListener(this);
        ll_coupon_sel.setTag(couponTag);

        // Defaults to the no-coupon text and switches to "-￥" plus the amount only when both
        // coupon sn and money are present.
        textview_status.setText(getString(R.string.txt476));
        if (StringUtil.isnotblank(iteminfo.getCoupon()) && StringUtil.isnotblank(iteminfo.getCoupon_money())) {
            textview_status.setText("-￥" + iteminfo.getCoupon_money());
        }

        // The note text is restored from the row after the new callback is attached, so a recycled
        // field shows this row's note.
        myClearableEditText_username.getEdittext_input().setText("");
        myClearableEditText_username.getEdittext_input().setHint(getString(R.string.txt673));
        myClearableEditText_username.setCallback(new MyClearableEditText.TextUpdated() {
            @Override
            public void callback(String content) {
                iteminfo.setNote(content);
            }
        });

        myClearableEditText_username.getEdittext_input().setText(iteminfo.getNote());

        ll_app_vipactivity.setVisibility(View.GONE);
        textview_app_sub_money_lable.setVisibility(View.GONE);
        textview_app_vip_price_lable.setVisibility(View.GONE);
        textview_app_vip_activity.setVisibility(View.GONE);
        // All labels are hidden first and then shown one by one by their flags, so a recycled row
        // never keeps a label from another row.
        if (iteminfo.isIs_app_sub_money() || iteminfo.isIs_app_vip_price() || iteminfo.isIs_app_vip_activity()) {
            ll_app_vipactivity.setVisibility(View.VISIBLE);
            if (iteminfo.isIs_app_sub_money()) {
                textview_app_sub_money_lable.setText(getString(R.string.txt1247) + StringUtil.cleanMoney(iteminfo.getApp_sub_money()) + getString(R.string.txt1550));
                textview_app_sub_money_lable.setVisibility(View.VISIBLE);
            }
            if (showAppPrice) {
                textview_app_vip_price_lable.setText(getString(R.string.txt2176));
                textview_app_vip_price_lable.setVisibility(View.VISIBLE);
            }
            if (iteminfo.isIs_app_vip_activity()) {
                textview_app_vip_activity.setText(getString(R.string.txt2177));
                textview_app_vip_activity.setVisibility(View.VISIBLE);
            }
        }
        ((TextView) itemcombine.findViewById(R.id.tv_sum))
                .setText(getString(R.string.txt751, sum_count + ""));
        ((TextView) itemcombine.findViewById(R.id.tv_sum_price))
                .setText(StringUtil.setStringColor("￥" + iteminfo.getAllPayMoney(),
                        getResources().getColor(R.color.c_ff6600),
                        DensityUtils.dip2px(getThisActivity(), 12), 0, 1));

        // Adds or hides the identity-certificate section, keyed by this row's position.
        certInfoBuild(position, iteminfo, itemcombine);

        ll_app_vipactivity.setVisibility(View.GONE);
    }

    /**
     * Shows the chevron and makes the shipping section open the dialog through onClick.
     */
    private void showChooseShippingTypes(LinearLayout ll_shippingfee, ImageView iv_chevron) {
        iv_chevron.setVisibility(View.VISIBLE);
        ll_shippingfee.setOnClickListener(this);
    }

    /**
     * Removes the chevron and the click handler so a single or fixed shipping choice cannot be
     * changed.
     */
    private void hideChooseShippingTypes(LinearLayout ll_shippingfee, ImageView iv_chevron) {
        iv_chevron.setVisibility(View.GONE);
        ll_shippingfee.setOnClickListener(null);
    }

    /**
     * Both call-me checkboxes carry their LTActivity as the tag; the checked state is stored on it
     * and read by buildcart_info as call_user.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.cb_call_me:
                LTActivity ltActivity = (LTActivity) buttonView.getTag();
                ltActivity.setChoose(isChecked);
                break;
            case R.id.cb_normal_call_me:
                LTActivity ltActivity1 = (LTActivity) buttonView.getTag();
                ltActivity1.setChoose(isChecked);
                break;
            default:
                break;
        }
    }

    /**
     * Exactly one of the four view fields is set, matching the view type the holder was created
     * for; data is replaced on every bind.
     */
    class Listview_productViewHolder {
        public ChartItem data;
        //第一个选项部分,标题
        public View head;
        public View head2;
        public View item;

        public View itemcombine;
    }

    /**
     * Row types: 1 is the electronic header, 2 the paper header, 3 a normal shop row and 4 a
     * combined shop row.
     */
    class Listview_productAdapter extends BaseAdapter {
        public List<ChartItem> adapterlist = new ArrayList<>();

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

        /**
         * Only position 0 is a header; its type follows the header row's shape type, which is set
         * to the page-wide shape_type.
         */
        @Override
        public int getItemViewType(int position) {
            ChartItem chartItem = adapterlist.get(position);
            if (position == 0) {
                if ("1".equals(chartItem.getShape_type())) {
                    //电子票头部
                    return 1;
                } else {
                    //纸质票头部
                    return 2;
                }
            }
            if (chartItem.isCombineOrder()) {
                return 4;
            }
            return 3;
        }

        /**
         * Type values run from 1 to 4 and must be below this count, so 5 keeps type 4 in range;
         * type 0 is never returned.
         */
        @Override
        public int getViewTypeCount() {
            return 5;
        }

        /**
         * Inflates the layout for the row type once and stores a holder in the view's tag;
         * recycled views reuse that holder and are rebound with the current ChartItem every time.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            Listview_productViewHolder holder = null;
            int type = getItemViewType(position);
            if (convertView == null) {
                holder = new Listview_productViewHolder();
                // 此处做一些view的创建
                if (type == 1) {
                    //电子票头部
                    view = inflater.inflate(R.layout.item_orderstep2_head_selfinput, null);
                    holder.head = view;
                } else if (type == 2) {
                    //纸质票头部
                    view = inflater.inflate(R.layout.item_orderstep2_head_addresslistcheck, null);
                    holder.head2 = view;
                } else if (type == 4) {
                    view = inflater.inflate(R.layout.item_orderstep2_itemcombine, null);
                    holder.itemcombine = view;
                } else {
                    view = inflater.inflate(R.layout.item_orderstep2_item, null);
                    holder.item = view;
                }
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (Listview_productViewHolder) view.getTag();
            }

            holder.data = adapterlist.get(position);

            switch (type) {
                case 1:
                    buildHead_userinput(holder);
                    break;
                case 2:
                    buildHead_addresscheck(holder);
                    break;
                case 4:
                    buildItemCombine(holder, position);
                    break;
                default:
                    buildItem(holder, position);
                    break;
            }
            return view;
        }
    }

    /**
     * Hooks for the pull-to-refresh base class; this screen loads its rows once in
     * initviewWithData and pulling is disabled in initListener.
     */
    @Override
    protected XListView getXListView() {
        return listview_product;
    }

    @Override
    protected List getListViewData() {
        return listview_productadapter.adapterlist;
    }

    @Override
    protected void loaddata() {

    }

    @Override
    protected void showNoDataInfo() {

    }

    @Override
    protected void hideNoDataInfo() {

    }

    /**
     * Must run before initviewWithData: it prepares the pull list, turns off refresh and
     * load-more, attaches the adapter and sets the click and scroll listeners.
     */
    void initListener() {
        button_submit.setOnClickListener(this);
        button_headbar_right.setOnClickListener(this);

        initXlist();
        getXListView().setPullLoadEnable(false);
        getXListView().setPullRefreshEnable(false);
        listview_product.setAdapter(listview_productadapter);
        imageView_headback.setOnClickListener(this);

        // Hides the soft keyboard whenever the scroll state changes while some view has focus, so
        // inputs in recycled rows are not left open.
        listview_product.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                InputMethodManager inputMethodManager = (InputMethodManager) getApp()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                // 如果window上有获取焦点的view
                if (getWindow().getCurrentFocus() != null) {
                    // 强制隐藏 输入法键盘
                    inputMethodManager.hideSoftInputFromWindow(
                            getWindow().getCurrentFocus().getWindowToken(), 0);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {

            }
        });
    }

    /**
     * The address text views are taken from the currently bound header every time, so
     * setAddressinfo writes into views that are on screen.
     */
    private void buildHead_addresscheck(Listview_productViewHolder holder) {
        View head2 = holder.head2;
        LinearLayout ll_useraddress2 = (LinearLayout) head2
                .findViewById(R.id.ll_useraddress2);

        textview_name = (TextView) head2
                .findViewById(R.id.textview_name);
        textview_address = (TextView) head2
                .findViewById(R.id.textview_address);
        textview_phone = (TextView) head2
                .findViewById(R.id.textview_phone);

        ll_useraddress2.setOnClickListener(this);

        // The first address reply can arrive before this header exists, and setAddressinfo then
        // skips the text update, so the first bind queries once more to fill the views.
        if (!loadAddressInfo) {
            loadAddressInfo = !loadAddressInfo;
            queryAddresslist();
        }

    }

    /**
     * Keeps the phone and name fields in the activity fields that genOrderSn reads. Callbacks copy
     * edits into the header ChartItem so a rebind restores what was typed.
     */
    private void buildHead_userinput(Listview_productViewHolder holder) {
        final ChartItem info = holder.data;
        View view = holder.head;
        MyClearableEditText myClearableEditText_username = (MyClearableEditText) view
                .findViewById(R.id.myClearableEditText_username);
        MyClearableEditText myClearableEditText_phonenumber = (MyClearableEditText) view
                .findViewById(R.id.myClearableEditText_phonenumber);

        myClearableEditText_username.setTextSize(14);
        myClearableEditText_phonenumber.setTextSize(14);

        // The phone field accepts only digits; genOrderSn also checks for a cellphone number.
        edittext_usernumber = myClearableEditText_phonenumber.getEdittext_input();
        edittext_usernumber.setHint(getString(R.string.txt248));
        edittext_usernumber.setInputType(InputType.TYPE_CLASS_NUMBER);

        edittext_username = myClearableEditText_username.getEdittext_input();
        edittext_username.setHint(getString(R.string.txt277));

        myClearableEditText_phonenumber
                .setCallback(new MyClearableEditText.TextUpdated() {
                    @Override
                    public void callback(String d) {
                        info.setPhone(d);
                    }

                });

        myClearableEditText_username
                .setCallback(new MyClearableEditText.TextUpdated() {
                    @Override
                    public void callback(String d) {
                        info.setUsername(d);
                    }
                });
        // Prefills from the header row, which initviewWithData filled from the saved contact or
        // the login phone.
        if ("1".equals(info.getShape_type())) {
            edittext_usernumber.setText(info.getPhone());
            edittext_username.setText(info.getUsername());
        }
    }

    /**
     * Binds a single-activity row: tickets, shipping (paper only), coupon, note, wenhui, discount
     * labels, extend-field form, certificates and totals.
     */
    private void buildItem(Listview_productViewHolder holder, int position) {
        final ChartItem iteminfo = holder.data;
        View item = holder.item;

        TextView text_title = (TextView) item.findViewById(R.id.text_title);
        TextView text_notreach_appsubmoney = (TextView) item.findViewById(R.id.text_notreach_appsubmoney);

        LinearLayout ll_shippingfee = (LinearLayout) item.findViewById(R.id.ll_shippingfee);
        ImageView iv_chevron = (ImageView) item.findViewById(R.id.iv_chevron);
        ll_shippingfee.setTag(iteminfo);

        RelativeLayout rl_call_me = (RelativeLayout) item.findViewById(R.id.rl_call_me);
        CheckBox cb_call_me = (CheckBox) item.findViewById(R.id.cb_normal_call_me);
        TextView tv_coupon_tag = (TextView) item.findViewById(R.id.tv_coupon_tag);
        // Call-me uses the row's only activity, with the listener detached during setChecked as in
        // buildItemCombine.
        String show_call_user = iteminfo.getShopUser().getActivity().get(0).getShow_call_user();
        if ("1".equals(show_call_user)) {
            rl_call_me.setVisibility(View.VISIBLE);
        } else {
            rl_call_me.setVisibility(View.GONE);
        }
        LTActivity ltActivity = iteminfo.getShopUser().getActivity().get(0);
        cb_call_me.setTag(ltActivity);
        cb_call_me.setOnCheckedChangeListener(null);
        cb_call_me.setChecked(ltActivity.isChoosed());
        cb_call_me.setOnCheckedChangeListener(this);

        if (iteminfo.isShowCouponTag()) {
            tv_coupon_tag.setVisibility(View.VISIBLE);
        } else {
            tv_coupon_tag.setVisibility(View.GONE);
        }

        // Electronic rows have no shipping section.
        if ("1".equals(iteminfo.getShape_type())) {
            // 电子票
            ll_shippingfee.setVisibility(View.GONE);
        } else {
            ll_shippingfee.setVisibility(View.VISIBLE);
            TextView textview_shippingfee = (TextView) item.findViewById(R.id.textview_shippingfee);
            // Shipping type 1 is selectable unless there is exactly one template; other types show
            // a fixed fee or the free-shipping text for "0".
            if (iteminfo.getShopUser().getShipping_types().getShipping_type() == 1) {
                // 物流费用支持多样化，需要选择物流，如果物流超过一个，就可以选择 否则不需要选择
                if (iteminfo.getShopUser().getShipping_types().getShipping_method_template().size() == 1) {
                    hideChooseShippingTypes(ll_shippingfee, iv_chevron);
                } else {
                    showChooseShippingTypes(ll_shippingfee, iv_chevron);
                }
                textview_shippingfee.setText(iteminfo.getShipping_fee());
            } else {
                hideChooseShippingTypes(ll_shippingfee, iv_chevron);
                String cleanShippingFee = StringUtil.cleanMoney(iteminfo.getShipping_fee());
                textview_shippingfee.setText("0".equals(cleanShippingFee) ? getString(R.string.txt702) : "￥" + cleanShippingFee);
            }
        }

        if (iteminfo.isShowTip()) {
            text_notreach_appsubmoney.setVisibility(View.VISIBLE);
        } else {
            text_notreach_appsubmoney.setVisibility(View.GONE);
        }

        // Cleared first because recycled views still hold the ticket views from the previous
        // binding.
        LinearLayout ll_activity_tickets = (LinearLayout) item
                .findViewById(R.id.ll_activity_tickets);
        ll_activity_tickets.removeAllViews();
        addTicketstoView(ll_activity_tickets, iteminfo.getTickets());

        LinearLayout ll_coupon_sel = (LinearLayout) item
                .findViewById(R.id.ll_coupon_sel);
        TextView textview_status = (TextView) item
                .findViewById(R.id.textview_status);
        // The note is emptied before the new callback is attached and restored from the row
        // afterwards.
        MyClearableEditText item_note = (MyClearableEditText) item.findViewById(R.id.myClearableEditText_note);
        item_note.getEdittext_input().setText("");
        textview_status.setText(getString(R.string.txt476));
        // 优惠券
        if (StringUtil.isnotblank(iteminfo.getCoupon())
                && StringUtil.isnotblank(iteminfo.getCoupon_money())) {
            textview_status.setText("-￥" + iteminfo.getCoupon_money());
        }
        item_note.getEdittext_input().setHint(getString(R.string.txt673));
        item_note.setCallback(new MyClearableEditText.TextUpdated() {

            @Override
            public void callback(String content) {
                iteminfo.setNote(content);

            }
        });

        text_title.setText(iteminfo.getTitle());
        item_note.getEdittext_input().setText(iteminfo.getNote());
        // A normal row matches coupons against its single activity id.
        PositionAndAIDS couponTag = new PositionAndAIDS();
        couponTag.aIDS.add(iteminfo.getAid());
        couponTag.position = position;
        ll_coupon_sel.setOnClickListener(this);
        ll_coupon_sel.setTag(couponTag);

        // Only the row marked in initviewWithData supports wenhui; the click carries the Integer
        // position used for request 600.
        RelativeLayout rl_wenhui = (RelativeLayout) item.findViewById(R.id.rl_wenhui);
        if (iteminfo.isSupportWenHui()) {
            rl_wenhui.setVisibility(View.VISIBLE);
            rl_wenhui.setTag(position);
            rl_wenhui.setOnClickListener(this);

            TextView tv_wenhui_status = (TextView) item.findViewById(R.id.tv_wenhui_status);
            tv_wenhui_status.setText("未使用文惠券");
            // An empty wenhui amount keeps the not-used text, otherwise the discount shows as "-￥"
            // plus the amount.
            if (!TextUtils.isEmpty(iteminfo.getWenHuiMoney())) {
                tv_wenhui_status.setText("-￥" + iteminfo.getWenHuiMoney());
            }
            TextView tv_wenhui = (TextView) item.findViewById(R.id.tv_wenhui);
            tv_wenhui.setOnClickListener(this);

            ((TextView) item.findViewById(R.id.tv_wenhui_use_desc)).setText(wenHuiUseDesc);
        } else {
            rl_wenhui.setVisibility(View.GONE);
        }

        // 决定使不使用app专享的，直降和vip
        LinearLayout ll_app_vipactivity = (LinearLayout) item.findViewById(R.id.ll_app_vipactivity);
        TextView textview_app_vip_activity = (TextView) item.findViewById(R.id.textview_app_vip_activity);
        TextView textview_app_vip_price_lable = (TextView) item
                .findViewById(R.id.textview_app_vip_price_lable);
        TextView textview_app_sub_money_lable = (TextView) item.findViewById(R.id.textview_app_sub_money_lable);
        ll_app_vipactivity.setVisibility(View.GONE);
        textview_app_vip_activity.setVisibility(View.GONE);
        textview_app_vip_price_lable.setVisibility(View.GONE);
        textview_app_sub_money_lable.setVisibility(View.GONE);
        if (iteminfo.isIs_app_sub_money() || iteminfo.isIs_app_vip_price() || iteminfo.isIs_app_vip_activity()) {
            ll_app_vipactivity.setVisibility(View.VISIBLE);
            if (iteminfo.isIs_app_sub_money()) {
                textview_app_sub_money_lable.setText(getString(R.string.txt1247) + StringUtil.cleanMoney(iteminfo.getApp_sub_money()) + getString(R.string.txt1550));
                textview_app_sub_money_lable.setVisibility(View.VISIBLE);
            }
            if (iteminfo.isIs_app_vip_price()) {
                textview_app_vip_price_lable.setVisibility(View.VISIBLE);
            }
            if (iteminfo.isIs_app_vip_activity()) {
                textview_app_vip_activity.setVisibility(View.VISIBLE);
            }
        }

        // Cleared and hidden on every bind; only electronic rows rebuild the form, from the first
        // activity's extend fields.
        LinearLayout ll_ticket_rule = (LinearLayout) item.findViewById(R.id.ll_ticket_rule);
        ll_ticket_rule.setVisibility(View.GONE);
        ll_ticket_rule.removeAllViews();
        if ("1".equals(iteminfo.getShape_type())) {
            buildll_ticket_rule(ll_ticket_rule, iteminfo.getShopUser().getActivity().get(0).getExtend_field(), position);
        }
        certInfoBuild(position, iteminfo, item);

        // 订单总数
        int sum_count = 0;
        // Total quantity of this row's tickets, e.g. 2 + 3 gives 5.
        for (int j = 0; j < iteminfo.getTickets().size(); j++) {
            sum_count += iteminfo.getTickets().get(j).getCount();
        }
        ((TextView) item.findViewById(R.id.tv_sum))
                .setText(getString(R.string.txt751, sum_count + ""));
        ((TextView) item.findViewById(R.id.tv_sum_price))
                .setText(StringUtil.setStringColor("￥" + iteminfo.getAllPayMoney(),
                        getResources().getColor(R.color.c_ff6600),
                        DensityUtils.dip2px(getThisActivity(), 12), 0, 1));


        ll_app_vipactivity.setVisibility(View.GONE);
    }

    /**
     * Shows the certificate section when the shop requires it, with three states: identities
     * chosen (names, numbers and a "(chosen/needed)" count such as 1/2), a stored but empty
     * choice, or never chosen. The hint block appears only when the shop supplies a description.
     */
    private void certInfoBuild(final int position, ChartItem iteminfo, View item) {
        if (iteminfo.getShopUser().isShowCert()) {
            View cert_layout = item.findViewById(R.id.ll_cert);
            // Same string key as mapCert and the genOrderSn check, so the position must not shift
            // between binding and submitting.
            String tag = "" + position;
            cert_layout.setTag(tag);
            cert_layout.setOnClickListener(this);
            cert_layout.setVisibility(View.VISIBLE);
            cert_layout.setOnClickListener(this);

            TextView textview_cert_status = (TextView) item.findViewById(R.id.textview_cert_status);
            TextView textview_cert_desc = (TextView) item.findViewById(R.id.textview_cert_desc);

            String cert_desc = iteminfo.getShopUser().getCert_desc();
            textview_cert_desc.setText(cert_desc);


            View ll_cert_res_text = item.findViewById(R.id.ll_cert_res_text);
            LinearLayout ll_list_cert_result = (LinearLayout) item.findViewById(R.id.ll_list_cert_result);
            ll_list_cert_result.removeAllViews();
            View ll_cert_tip = item.findViewById(R.id.ll_cert_tip);

            if (mapCert.containsKey(tag)) {
                ArrayList<Parcelable> identityInfos = mapCert.get(tag);
                // Each stored entry is an IdentityInfo that came back from IdentityCardActivity.
                if (identityInfos.size() > 0) {
                    // 修改界面，等于选中了，这里要显示选中的实名信息
                    for (int i = 0; i < identityInfos.size(); i++) {
                        View changeId = inflater.inflate(R.layout.item_cert_name_num, null);
                        TextView tv_cert_name = (TextView) changeId.findViewById(R.id.tv_cert_name);
                        TextView tv_cert_num = (TextView) changeId.findViewById(R.id.tv_cert_num);
                        IdentityInfo item1 = (IdentityInfo) identityInfos.get(i);
                        tv_cert_name.setText(item1.getName());
                        tv_cert_num.setText(item1.getCert_no());
                        ll_list_cert_result.addView(changeId);
                    }
                    textview_cert_status.setText(getString(R.string.txt530) + "(" + identityInfos.size() + "/" + iteminfo.getShopUser().getCertNumSum() + ")");
                    textview_cert_status.setTextColor(getResources().getColor(R.color.text_gray1));
                    ll_cert_res_text.setVisibility(View.VISIBLE);
                    ll_cert_tip.setVisibility(View.GONE);
                } else {
                    // 选择的对象为空，认为没选中
                    ll_cert_res_text.setVisibility(View.GONE);
                    textview_cert_status.setText(getString(R.string.txt530) + "(0/" + iteminfo.getShopUser().getCertNumSum() + ")");
                    if (StringUtil.isnotblank(cert_desc)) {
                        // 当选择认证节点没有提示的时候，整体不显示
                        ll_cert_tip.setVisibility(View.VISIBLE);
                    } else {
                        ll_cert_tip.setVisibility(View.GONE);
                    }
                }
            } else {
                // 没选中身份证过
                ll_cert_res_text.setVisibility(View.GONE);
                // Nothing chosen yet: the count reads 0 out of the number required.
                textview_cert_status.setText(getString(R.string.txt530) + "(0/" + iteminfo.getShopUser().getCertNumSum() + ")");
                textview_cert_status.setTextColor(getResources().getColor(R.color.text_gray3));
                if (StringUtil.isnotblank(cert_desc)) {
                    // 当选择认证节点没有提示的时候，整体不显示
                    ll_cert_tip.setVisibility(View.VISIBLE);
                } else {
                    ll_cert_tip.setVisibility(View.GONE);
                }
            }
        } else {
            item.findViewById(R.id.ll_cert).setVisibility(View.GONE);
        }
    }

    /**
     * Adds one view per ticket and returns true if any ticket has a non-empty app price above
     * zero, which turns on the app-price label. Calendar tickets (type "2") get a labelled play
     * time and other types show the time text alone.
     */
    private boolean addTicketstoView(LinearLayout itemlayout, List<TicketInfo> tickets) {
        boolean showAppPrice = false;
        for (int i = 0; i < tickets.size(); i++) {
            TicketInfo ticketinfo = tickets.get(i);
            View ticketView = inflater.inflate(
                    R.layout.item_orderstep2_item_ticket, null);

            TextView textview_tickname = (TextView) ticketView
                    .findViewById(R.id.textview_tickname);
            TextView textview_count = (TextView) ticketView
                    .findViewById(R.id.textview_count);
            TextView textview_date = (TextView) ticketView
                    .findViewById(R.id.textview_date);
            TextView textview_orderprice = (TextView) ticketView
                    .findViewById(R.id.textview_orderprice);
            textview_tickname.setText(ticketinfo.getTicketname());
            textview_count.setText(ticketinfo.getCount() + "");

            // 根据门票的出票方式显示不同的选项
            if ("2".equals(ticketinfo.getTickets_type())) {
                textview_date.setText(getString(R.string.txt260) + ":"
                        + ticketinfo.getCurrentChooseTime());
            } else {
                // 其他出票方式都显示游玩日期
                textview_date.setText(ticketinfo.getCurrentChooseTime());
            }

            textview_orderprice.setText("￥"
                    + StringUtil.cleanMoney(ticketinfo.getGoods_price()));

            // An empty app price short-circuits before parsing; zero or negative prices do not
            // count.
            if (!"".equals(ticketinfo.getApp_price()) && StringUtil.safeParseMoneyFloat(ticketinfo.getApp_price()) > 0) {
                showAppPrice = true;
            }

            itemlayout.addView(ticketView);
        }
        return showAppPrice;
    }


    /**
     * Builds the extra form for one row's extend fields, or hides it when the list is empty. Each
     * rule either becomes a text input whose callback writes straight into the rule, or a choice
     * line that opens AppendFormActivity. Rule values live on the TicketRule objects, which is how
     * checkInput and buildcart_info see them.
     */
    private void buildll_ticket_rule(LinearLayout
                                             ll_ticket_rule, List<TicketRule> allTicketRule, int index) {
        if (allTicketRule.isEmpty()) {
            ll_ticket_rule.setVisibility(View.GONE);
            return;
        }
        for (final TicketRule ticketRule : allTicketRule) {
            // The layouts are read by child index: 0 is the required marker, 1 the label and 2 the
            // input or chosen value, so they must keep that order.
            if (ticketRule.isUserInput()) {
                // 用户填写的
                LinearLayout child1;
                child1 = (LinearLayout) inflater.inflate(R.layout.item_ticket_rule_userinput1, null);
                LinearLayout ll_content = (LinearLayout) child1.findViewById(R.id.ll_content);                //  如果非必填，就隐去星号
                // Optional fields swap the marker for an ideographic space so labels stay aligned.
                if (!ticketRule.isMustInput()) {
                    ((TextView) ll_content.getChildAt(0)).setText("\u3000");
                }
                ((TextView) ll_content.getChildAt(1)).setText(ticketRule.getExtend_name() + "：");
                //   置入填写进去的数据
                final MyClearableEditText input = (MyClearableEditText) ll_content.getChildAt(2);
                input.setCallback(new MyClearableEditText.TextUpdated() {
                    @Override
                    public void callback(String content) {
                        ticketRule.setUserinput_extend_value(content);
                    }
                });
                EditText editText = input.getEdittext_input();
                if (StringUtil.isnotblank(ticketRule.getUserinput_extend_value())) {
                    editText.setText(ticketRule.getUserinput_extend_value());
                }
                // A hint is shown only while the rule has no value.
                if (StringUtil.isblank(ticketRule.getUserinput_extend_value())) {
                    editText.setHint(getString(R.string.txt1924) + ticketRule.getExtend_name());
                }
                // The input gets a Done action and carries its rule as a tag, and UIHelper's focus
                // listener handles it when the field loses focus.
                editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
                editText.setTag(ticketRule);
                // 输入失焦的监听器
                UIHelper.setRuleFocusChangeListener(ticketRule, editText);
                if (StringUtil.isnotblank(ticketRule.getExtend_tishi())) {
                    TextView tv_tip = (TextView) child1.findViewById(R.id.tv_tip);
                    tv_tip.setVisibility(View.VISIBLE);
                    tv_tip.setText(ticketRule.getExtend_tishi());
                }
                ll_ticket_rule.addView(child1);
            } else {
                // 选择的
                final LinearLayout child1;
                // Choice rules keep their chosen value in userinput_extend_value, and it is shown
                // at child index 2.
                child1 = (LinearLayout) inflater.inflate(R.layout.item_ticket_rule_choose1, null);
                final LinearLayout ll_content = (LinearLayout) child1.findViewById(R.id.ll_content);
                ll_content.setTag(ticketRule);
                ((TextView) ll_content.getChildAt(1)).setText(ticketRule.getExtend_name() + "：");
                // 设置选中的值，选中的值都保存在userinput_extend_value里面
                if (StringUtil.isnotblank(ticketRule.getUserinput_extend_value())) {
                    ((TextView) ll_content.getChildAt(2)).setText(ticketRule
                            .getUserinput_extend_value());
                }
                ll_ticket_rule.addView(child1);
                // Remembers the rule and opens the choice screen with request 1; the result is
                // written back into that rule and the list refreshed.
                ll_content.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TicketRule ticketRule1 = (TicketRule) v.getTag();
                        currentTicketRule = ticketRule1;
                        Intent intent = new Intent(getThisActivity(), AppendFormActivity.class);
                        intent.putExtra("data", ticketRule1.getChooseInfo());
                        intent.putExtra("title", ticketRule1.getExtend_name());
                        startActivityForResult(intent, 1);
                    }
                });
                if (StringUtil.isnotblank(ticketRule.getExtend_tishi())) {
                    TextView tv_tip = (TextView) child1.findViewById(R.id.tv_tip);
                    tv_tip.setVisibility(View.VISIBLE);
                    tv_tip.setText(ticketRule.getExtend_tishi());
                }
            }
        }
        // Shown only after at least one rule view was added.
        ll_ticket_rule.setVisibility(View.VISIBLE);
    }


    /**
     * Handles every child-screen result: coupons (200, with result 99 meaning none), address
     * (101), choice rules (1), certificates (201) and wenhui coupons (600, with result 601 meaning
     * none). Each branch updates the row data and then refreshes the list, and the total where
     * money changes.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The sn value may hold several codes joined by commas; e.g. "A,B" splits into 2 parts and
        // turns the coupon tag on.
        if (resultCode == Activity.RESULT_OK && requestCode == 200) {
            String sn = data.getExtras().getString("sn");
            float float_coupon_money = data.getExtras().getFloat("float_coupon_money");
            if (currentchoosepon != 0 && !getListViewData().isEmpty() && currentchoosepon < getListViewData().size()) {
                if (sn.split(",").length > 1) {
                    listview_productadapter.adapterlist.get(currentchoosepon).setShowCouponTag(true);
                } else {
                    listview_productadapter.adapterlist.get(currentchoosepon).setShowCouponTag(false);
                }
                // 清空文惠券
                clearWenHuiCoupon(listview_productadapter.adapterlist.get(1));
                // The row's wenhui choice is cleared first, then the new coupon is stored, the
                // total recomputed and wenhui coupons fetched again for the new order money.
                listview_productadapter.adapterlist.get(currentchoosepon).setCoupon(sn);
                listview_productadapter.adapterlist.get(currentchoosepon).setCoupon_money(StringUtil.formatMoney(float_coupon_money));
                listview_productadapter.notifyDataSetChanged();
                calculationAmount();
                // 查询文惠券
                getWenHuiCoupon();
            }
        } else if (resultCode == 99 && requestCode == 200) {
            // 没有选择优惠券，清除优惠券
            if (currentchoosepon != 0 && !getListViewData().isEmpty() && currentchoosepon < getListViewData().size()) {
                // 清空文惠券
                clearWenHuiCoupon(listview_productadapter.adapterlist.get(1));
                // Result 99 clears the row's coupon to "" with money "0", then recomputes and
                // fetches wenhui coupons again.
                listview_productadapter.adapterlist.get(currentchoosepon).setShowCouponTag(false);
                listview_productadapter.adapterlist.get(currentchoosepon).setCoupon("");
                listview_productadapter.adapterlist.get(currentchoosepon).setCoupon_money("0");
                listview_productadapter.notifyDataSetChanged();
                calculationAmount();
                // 查询文惠券
                getWenHuiCoupon();
            }
        }
        // A result code of 101 carries the chosen address; anything else, including cancel,
        // reloads the list, which re-runs the freight query.
        if (101 == requestCode) {
            if (resultCode == 101) {
                Address addressToDefalt = (Address) data.getExtras().get("addresstodefault");
                setAddressinfo(addressToDefalt);
            } else {
                queryAddresslist();
            }
        }
        // Stores the chosen value into the rule that opened the screen, so the rebind shows it and
        // checkInput accepts it.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            String result = data.getStringExtra("result");
            if (currentTicketRule != null) {
                currentTicketRule.setUserinput_extend_value(result);
                listview_productadapter.notifyDataSetChanged();
            }
        }
        // Replaces the stored identities for the returned row index as a whole.
        if (resultCode == Activity.RESULT_OK && requestCode == 201) {
            ArrayList<Parcelable> cert = data.getParcelableArrayListExtra("cert");
            String index = data.getExtras().getString("index");

            mapCert.put(index, cert);
            listview_productadapter.notifyDataSetChanged();
        }
        // Wenhui ids and amounts arrive as strings and are stored on the row that opened the list.
        if (resultCode == Activity.RESULT_OK && requestCode == 600) {
            // 文惠券选择返回
            String id = data.getExtras().getString("id");
            String money = data.getExtras().getString("money");
            String third_uid = data.getExtras().getString("third_uid");
            ChartItem chartItem = listview_productadapter.adapterlist.get(curChooseWenHuiCon);
            chartItem.setWenHuiId(id);
            chartItem.setWenHuiMoney(money);
            chartItem.setThird_uid(third_uid);
            listview_productadapter.notifyDataSetChanged();
            calculationAmount();
        }
        // 没有选择文惠券
        if (resultCode == 601) {
            // 文惠券选择返回
            clearWenHuiCoupon(listview_productadapter.adapterlist.get(curChooseWenHuiCon));
            // Result 601 is matched for any request code and clears wenhui on the row that opened
            // the list.
            listview_productadapter.notifyDataSetChanged();
            calculationAmount();
        }
    }

    /**
     * Does nothing for rows without wenhui support; otherwise resets id, amount and third uid to
     * empty strings.
     */
    private void clearWenHuiCoupon(ChartItem chartItem) {
        if (!chartItem.isSupportWenHui()) {
            return;
        }
        chartItem.setWenHuiId("");
        chartItem.setWenHuiMoney("");
        chartItem.setThird_uid("");
    }

    /**
     * Shows the chosen address in the paper header when its views exist, stores it on row 0 for
     * genOrderSn, and always requests freight for the current cart, with or without an address.
     */
    private void setAddressinfo(Address address) {
        if (address == null) {
            if (textview_name != null && textview_address != null && textview_phone != null) {
                textview_name.setText("");
                textview_address.setText("");
                textview_phone.setText("");
                listview_productadapter.adapterlist.get(0).setAddress(null);
            }
        } else {
            if (textview_name != null && textview_address != null && textview_phone != null) {
                textview_name.setText(address.getReceiver());
                textview_address.setText(address
                        .getProvince_name()
                        + address.getCity_name()
                        + address.getAddress());
                textview_phone.setText(address.getMobile());
            }
            listview_productadapter.adapterlist.get(0).setAddress(address);
        }
        // Every address change requests freight again under code 302, which leads on to totals and
        // the wenhui lookup.
        queryFreight(address, buildPar(nowcart), 302);
    }

    /**
     * Posts the shop ticket lists as JSON goods_arr with the user id; address_id is sent only when
     * the address has a non-blank id. The reply is parsed into ShippingFee and delivered under the
     * given code.
     */
    private void queryFreight(Address address, ArrayList<ArrayList<SubmitTicketInfo>> list, int code) {
        HashMap<String, String> params = new HashMap<>();
        String uid = getCurrentUID();
        params.put("uid", uid);
        if (address != null && StringUtil.isnotblank(address.getAddress_id())) {
            params.put("address_id", address.getAddress_id());
        }
        String address_id = "";
        if (address != null) {
            address_id = address.getAddress_id();
        }
        params.put("goods_arr", JSON.toJSONString(list));
        apiPost(FMBConstant.API_GET_SHIPPING_FEE, params, mainHandler, code, new ApiResParser() {
            @Override
            public Object toBusinessDomain(String responseStr) {
                return JSON.parseObject(responseStr, ShippingFee.class);
            }
        });
    }

    /**
     * Copies each shop's shipping fee and options from reply entry i onto row i + 1, resets the
     * choice to the first option and recomputes shipping. Then the list, total and wenhui coupons
     * are refreshed. An empty or missing data list changes nothing.
     */
    private void afterQueryFreight(Message msg) {
        DoBusinessjob doBusinessjob = new DoBusinessjob() {

            @Override
            public void doBusinessjobUseDomain(ApiRes resp) {
                ShippingFee fee = (ShippingFee) resp.getBusinessDomain();
                if (fee.getData() != null && fee.getData().size() > 0) {
                    List<ChartItem> adapterlist = getListViewData();
                    for (int i = 0; i < fee.getData().size(); i++) {
                        ShippingFee.DataEntity dataEntity = fee.getData().get(i);
                        // Assumes the reply lists shops in the order buildPar sent them; a longer
                        // reply than the row count would go past the list.
                        ChartItem chartItem = listview_productadapter.adapterlist.get(i + 1);
                        ShippingFee.DataEntity.ShippingTypesEntity shipping_types = dataEntity.getShipping_types();
                        String shipping_fee = dataEntity.getShipping_fee();
                        ShopUser shopUser = listview_productadapter.adapterlist.get(i + 1).getShopUser();
                        // 通过api请求设置物流信息
                        shopUser.setShipping_fee(shipping_fee);
                        shopUser.setShipping_types(shipping_types);
                        // 初始化物流选项为一开始第一个选项
                        chartItem.setCurrentSelectedShippingType(0);
                        // 设置无运费或计算运费
                        listview_productadapter.adapterlist.get(i + 1).calShipping();
                    }

                    listview_productadapter.notifyDataSetChanged();
                    calculationAmount();
                    // 查询文惠券
                    getWenHuiCoupon();
                }
            }

            @Override
            public void doBusinessjob(String responseStr, JSONObject resp) {
            }

        };
        doBusinessjob.dojob(msg, getThisActivity());
    }

    /**
     * Validates and submits the order. Checks run in this order: contact or address, certificate
     * counts, then required extend fields, and the first failure shows a toast and returns without
     * posting. The request carries cart_info, user, channel, city and sum_money, and is sent under
     * code 300 only while no other submit is pending.
     */
    private void genOrderSn() {
        HashMap<String, String> params = new HashMap<>();

        // Built before validation, but only sent when every check below passes.
        String cart_info = buildcart_info(listview_productadapter.adapterlist);

        BaseActivity.log("cart_info", cart_info);
        params.put("cart_info", cart_info);
        params.put("uid", getThisActivity().getCurrentUID());

        // 保存信息到 电子票缓存
        if ("1".equals(shape_type)) {
            // Electronic orders read the header inputs, which exist only after the header row has
            // been bound.
            String phone = edittext_usernumber.getText().toString().trim();
            String username = edittext_username.getText().toString().trim();
            if (StringUtil.isblank(username)) {
                toast(getString(R.string.txt680));
                return;
            }
            int length = username.length();
            //（2-25个字符,仅支持中文、大小写字母及空格）
            Pattern pattern = Pattern.compile("[a-zA-Z\\u4E00-\\u9FA5 ]+");
            // Name must be 2 to 25 characters of Latin letters, CJK characters in the range 4E00
            // to 9FA5, or spaces, e.g. "Li Lei" passes while "A" or a name with digits fails.
            if (!(username.matches(pattern.pattern()) && 2 <= length && length <= 25)) {
                toast(getString(R.string.txt2445));
                return;
            }
            if (StringUtil.isblank(phone)) {
                toast(getString(R.string.txt684));
                return;
            }
            if (!StringUtil.iscellphone(phone)) {
                toast(getString(R.string.txt686));
                return;
            }
            params.put("mobile", phone);
            params.put("receiver", username);
            // The contact is saved for prefill as soon as it is valid, even if a later check stops
            // this submit.
            saveEcodeBuyDefaultInfo(phone, username);
        } else if ("2".equals(shape_type)) {
            // 传个人信息，和地址
            Address address = listview_productadapter.adapterlist.get(0).getAddress();
            // Paper orders need the address stored on row 0 by setAddressinfo; its id, receiver,
            // mobile and address line are sent.
            if (address == null) {
                toast("没有地址信息,请选取地址信息");
                return;
            }
            params.put("address_id", address.getAddress_id());
            params.put("receiver", address.getReceiver());
            params.put("mobile", address.getMobile());
            params.put("address", address.getAddress());
        }

        // 检查身份证信息，数量不足时提示并返回
        for (int i = 1; i < listview_productadapter.adapterlist.size(); i++) {
            // Each row that requires certificates must have an entry under its position key with
            // at least getCertNumSum identities, e.g. 1 chosen out of 2 fails.
            String certsIndex = "" + i;
            ShopUser shopUser = listview_productadapter.adapterlist.get(Integer.parseInt(certsIndex)).getShopUser();
            if (shopUser.isShowCert()) {
                int certNumSum = shopUser.getCertNumSum();
                if (!mapCert.containsKey(certsIndex)) {
                    toast(getString(R.string.txt551, certNumSum + ""));
                    return;
                }
                if (mapCert.containsKey(certsIndex) && mapCert.get(certsIndex).size() < certNumSum) {
                    toast(getString(R.string.txt551, certNumSum + ""));
                    return;
                }
            }
        }
        if (!checkInput()) {
            return;
        }


        UmEventHelper.umCountEventOrderSubmit(getThisActivity());
        // Wenhui only applies to row 1, and its ids are sent only when a coupon is chosen.
        if (isSupportWenHui) {
            ChartItem chartItem = listview_productadapter.adapterlist.get(1);
            String wenHuiId = chartItem.getWenHuiId();
            if (!TextUtils.isEmpty(wenHuiId)) {
                params.put("cultural_third_uid", chartItem.getThird_uid());
                params.put("cultural_user_coupon_id", wenHuiId);
            }
        }

        params.put("appname", "fmb");
        params.put("referer", AnalyticsConfig.getChannel(getThisActivity()));
        params.put("sum_money", StringUtil.formatMoney(allMoney));
        params.put("user_city_id", getThisActivity().queryCityID() + "");

        // compareAndSet lets only one submit through until finaldo clears the flag.
        if (genOrderFlag.compareAndSet(false, true)) {
            apiPost(FMBConstant.API_ORDER_CART_SUBMIT, params, mainHandler, 300);
        }
    }

    /**
     * Serialises rows 1 onward into {"cart":[...]} with one entry per shop. Each entry has its
     * shipping method (combined or paper rows only), coupon sn ("" when blank), note, chosen
     * identities, call-user flag and tickets, plus extend-field values for electronic normal rows.
     */
    private String buildcart_info(List<ChartItem> adapterlist) {
        HashMap<String, Object> cart_info = new HashMap<>();
        List<CartOrder_Activity> cart_info_list = new ArrayList<>();

        for (int i = 1; i < adapterlist.size(); i++) {
            ChartItem iteminfo = adapterlist.get(i);
            CartOrder_Activity cart_orderinfo = new CartOrder_Activity();

            // 设置物流方式
            if (iteminfo.isCombineOrder() || "2".equals(iteminfo.getShape_type())) {
                // Combined and paper rows send the chosen shipping option; electronic single rows
                // have none.
                cart_orderinfo.setShipping_method(iteminfo.getCurrentShippingTypeFlag());
            }

            // 优惠券设置
            String couponSn = iteminfo.getCoupon();
            if (StringUtil.isblank(couponSn)) {
                couponSn = "";
            }
            cart_orderinfo.setCoupon_sn(couponSn);
            // 备注设置
            cart_orderinfo.setPostscript(iteminfo.getNote());

            String certsIndex = "" + i;
            // The certificate list is looked up by the same position string used when it was
            // stored.
            if (mapCert.containsKey(certsIndex)) {
                ArrayList<Parcelable> certList = mapCert.get(certsIndex);
                List<IdentityInfo> identityInfos = cart_orderinfo.getCert_info();
                for (Parcelable p : certList) {
                    identityInfos.add((IdentityInfo) p);
                }
            }

            // A checked activity ends the loop, so call_user is 1 when any activity of the shop
            // is checked.
            for (LTActivity ltActivity : iteminfo.getShopUser().getActivity()) {
                if (ltActivity.isChoosed()) {
                    cart_orderinfo.setCall_user("1");
                    break;
                } else {
                    cart_orderinfo.setCall_user("0");
                }
            }
            // Combined rows take tickets straight from the cart activities; normal rows use the
            // TicketInfo entries made in buildNormalOrder.
            if (iteminfo.isCombineOrder()) {
                List<TicketInfo> tickets = iteminfo.getTickets();
                List<LTActivity> activity = iteminfo.getShopUser().getActivity();
                for (LTActivity ltActivity : activity) {
                    for (Ticket ticket : ltActivity.getListTicketes()) {
                        CartOrder_Ticket cot = new CartOrder_Ticket();
                        cot.setCartid(Long.parseLong(ticket.getCart_id()));
                        cot.setTid(Long.parseLong(ticket.getTicket_id()));
                        cot.setNum(ticket.getNumber());
                        cot.setPlay_time(ticket.getPlay_time());
                        cart_orderinfo.getListTicketes().add(cot);
                    }
                }
            } else {
                List<TicketInfo> tickets = iteminfo.getTickets();
                for (TicketInfo ticket : tickets) {
                    CartOrder_Ticket cot = new CartOrder_Ticket();
                    cot.setCartid(ticket.getCartid());
                    cot.setTid(ticket.getTid());
                    cot.setNum(ticket.getCount());
                    cot.setPlay_time(ticket.getSinglePlaytime());
                    cart_orderinfo.getListTicketes().add(cot);
                }
                // Extend-field names and values are sent only for electronic rows, taken from the
                // rule objects the form edited.
                if ("1".equals(iteminfo.getShape_type())) {
                    for (LTActivity ltActivity : iteminfo.getShopUser().getActivity()) {
                        for (TicketRule ticketRule : ltActivity.getExtend_field()) {
                            CarOrderExtendField carOrderExtendField = new CarOrderExtendField();
                            carOrderExtendField.setName(ticketRule.getExtend_name());
                            carOrderExtendField.setValue(ticketRule.getUserinput_extend_value());
                            cart_orderinfo.getExtend_field().add(carOrderExtendField);
                        }
                    }
                }
            }
            cart_info_list.add(cart_orderinfo);
        }
        // 把购物车订单信息加入到参数
        cart_info.put("cart", cart_info_list);
        return JSON.toJSONString(cart_info);
    }

    /**
     * On success, records the event, opens step three with the raw response as order_content,
     * flags wenhui use when row 1 has a wenhui id, broadcasts UPDATE_CART and closes this screen.
     */
    protected void after_genOrderSn(Message msg) {
        DoBusinessjob doBusinessjob = new DoBusinessjob() {

            @Override
            public void doBusinessjob(String responseStr, JSONObject resp) {
                UmEventHelper.umCountEventOrderSubmitOk(getThisActivity());
                Intent intent = new Intent(getThisActivity(),
                        CartCreateOrderStep3Activity.class);
                intent.putExtra("order_content", responseStr);
                if (isSupportWenHui && StringUtil.isnotblank(listview_productadapter.adapterlist.get(1).getWenHuiId())) {
                    intent.putExtra("is_wenhui", true);
                }
                sendBroadcast(new Intent("UPDATE_CART"));
                startActivity(intent);
                finish();
            }

            // Clears the submit guard so the user can submit again after this reply.
            @Override
            public void finaldo() {
                if (genOrderFlag != null) {
                    genOrderFlag.set(false);
                }
            }
        };
        doBusinessjob.dojob(msg, getThisActivity());
    }

    /**
     * Stores phone and name as JSON under the per-user key read by initviewWithData.
     */
    private void saveEcodeBuyDefaultInfo(String phone, String username) {
        EcodeUserInfo ecodeUserInfo = new EcodeUserInfo();
        ecodeUserInfo.setPhone(phone);
        ecodeUserInfo.setUsername(username);
        String serialized = JSON.toJSONString(ecodeUserInfo);
        String key = createUserKey();
        PreferenceUtils.setPrefString(getThisActivity(), key + "ecodeaddress", serialized);
    }

    /**
     * Requests the user's saved addresses; the reply comes back under code 301.
     */
    private void queryAddresslist() {
        HashMap<String, String> params = new HashMap<>();
        String uid = getCurrentUID();
        params.put("uid", uid);
        apiPost(FMBConstant.API_USER_MY_ADDRESS_LIST, params, mainHandler, 301);
    }

    /**
     * Chooses which address to use and hands it to setAddressinfo, which also starts the freight
     * query. Errors are handled here without the default handler and without a loading indicator,
     * and they fall back to no address.
     */
    private void after_queryAddresslist(Message msg) {
        DoBusinessjob doBusinessjob = new DoBusinessjob() {
            @Override
            public void doBusinessjob(String responseStr, JSONObject resp) {
                List<Address> address_list = JSON.parseObject(resp
                        .getJSONArray("user_address").toJSONString(),
                        new TypeReference<List<Address>>() {
                        });
                // No addresses gives null and a single one is used directly; otherwise the first
                // marked is_default "1" wins, or the first in the list.
                if (address_list.isEmpty()) {
                    setAddressinfo(null);
                } else {
                    if (address_list.size() == 1) {
                        setAddressinfo(address_list.get(0));
                    } else {
                        // 选择默认地址，如果没有默认地址，就选择第一个地址
                        Address addressdefalt = null;
                        for (Address address : address_list) {
                            if ("1".equals(address.getIs_default())) {
                                addressdefalt = address;
                                break;
                            }
                        }
                        if (addressdefalt == null) {
                            setAddressinfo(address_list.get(0));
                        } else {
                            setAddressinfo(addressdefalt);
                        }
                    }
                }
            }

            @Override
            public boolean useDefaultErrorHanlder() {
                return false;
            }

            @Override
            public void handle_error(JSONObject resp) {
                setAddressinfo(null);
            }

            @Override
            public boolean isShowLoading() {
                return false;
            }

        };
        doBusinessjob.dojob(msg, getThisActivity());
    }

    /**
     * Fetches the user's wenhui coupons for row 1's wenhui order money when wenhui is supported.
     * If the first coupon is usable it is chosen automatically. The helper url and usage note are
     * updated whenever the response has data.
     */
    public void getWenHuiCoupon() {
        final ChartItem chartItem = listview_productadapter.adapterlist.get(1);
        if (!this.isSupportWenHui) {
            return;
        }
        String uid = getCurrentUID();
        RetrofitUtil.getFmbApiService()
                .getWenHuiConList(uid, chartItem.getWenHuiOrderMoney() + "")
                .compose(Transformer.<WenHuiConListData>switchSchedulers())
                .subscribe(new BaseObserver<WenHuiConListData>(new MyPageState(
                        rl_page_view)) {
                    @Override
                    public void onError(String msg) {
                        UIHelper.toast(CartCreateOrderStep2Activity.this, msg);
                    }

                    @Override
                    public void onSuccess(WenHuiConListData m) {
                        // Only the first coupon is considered, and it is applied only when
                        // is_can_use equals 1.
                        if (m.getData() != null && m.getData().getList() != null && m.getData().getList().size() > 0) {
                            List<WenHuiConListData.DataBean.ListBean> list = m
                                    .getData().getList();
                            WenHuiConListData.DataBean.ListBean listBean = list
                                    .get(0);
                            // 第一张文惠券可用时自动选中
                            int is_can_use = listBean.getIs_can_use();
                            if (1 == is_can_use) {
                                ChartItem chartItem = listview_productadapter.adapterlist.get(1);
                                chartItem.setThird_uid("" + m.getData().getThird_uid());
                                chartItem.setWenHuiMoney("" + listBean.getCoupon_money());
                                chartItem.setWenHuiId("" + listBean.getUser_coupon_id());
                                listview_productadapter.notifyDataSetChanged();
                                calculationAmount();
                            }
                        }

                        // The notice replaces the default usage text even when the list is empty.
                        if (m.getData() != null) {
                            wenHuiHelperUrl = m.getData().getReceive_url();
                            wenHuiUseDesc = m.getData().getOrder_notice();
                            listview_productadapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        UmEventHelper.umCountEventOrderConfirmCart(getThisActivity());
    }

    /**
     * Holds the activity weakly so queued replies do not keep a closed screen alive; messages
     * arriving after it is collected are dropped.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<CartCreateOrderStep2Activity> holder;

        public MyHandler(CartCreateOrderStep2Activity cartCreateOrderStep2Activity) {
            holder = new WeakReference<>(cartCreateOrderStep2Activity);
        }

        @Override
        public void handleMessage(Message msg) {
            CartCreateOrderStep2Activity cartCreateOrderStep2Activity = holder.get();
            if (cartCreateOrderStep2Activity != null) {
                // 301 is the address list, 300 the order submit and 302 the freight query.
                switch (msg.what) {
                    case 301: {
                        cartCreateOrderStep2Activity.after_queryAddresslist(msg);
                    }
                    break;
                    case 300: {
                        cartCreateOrderStep2Activity.after_genOrderSn(msg);
                    }
                    break;
                    case 302: {
                        cartCreateOrderStep2Activity.afterQueryFreight(msg);
                    }
                }
            }

        }
    }

    /**
     * Unregisters the EventBus subscription made in onCreate.
     */
    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 订阅方法，当接收到事件的时候，会调用该方法
     */
    @Subscribe
    public void onEventMainThread(final IdentityModify identityModify) {
        // When an identity is edited elsewhere, every stored list holding the same id drops the
        // old entry and appends the new one at the end, e.g. [B, A] with B edited becomes [A, B'].
        // The list is refreshed only if something was replaced.
        if (mapCert == null || mapCert.isEmpty()) {
            return;
        }
        boolean needNotify = false;
        for (String key : mapCert.keySet()) {
            final ArrayList<Parcelable> parcelables = mapCert.get(key);
            boolean needAdd = false;
            for (Iterator<Parcelable> iterator = parcelables.iterator(); iterator
                    .hasNext(); ) {
                IdentityInfo next = (IdentityInfo) iterator.next();
                // Each list is assumed to hold one entry per id; only the first match is replaced.
                if (next.getId().equals(identityModify.getIdentityInfo().getId())) {
                    // 修改了，也就是说列表里面那项需要刷新
                    iterator.remove();
                    needAdd = true;
                    break;
                }
            }
            if (needAdd) {
                parcelables.add(identityModify.getIdentityInfo());
                // 说明刷新界面
                needNotify = true;
            }
        }
        if (needNotify) {
            // 刷新界面
            listview_productadapter.notifyDataSetChanged();
        }
    }

}
