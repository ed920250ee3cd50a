/*
 * Second step of ticket ordering: reads the selection passed in the toOrderMap extra and shows a
 * two-row list, a contact or delivery-address head at index 0 and the product row at index 1, then
 * submits the order. Amounts go from the map into ChartItem rows, and async requests then add
 * shipping fee, platform subsidy, default coupons, WenHui coupons, balance and return-money data,
 * each result calling calculationAmount to rebuild the payable total. apiPost replies come back
 * through MyHandler by message code, while the other requests use listener or Retrofit observer
 * callbacks. A change to coupon, WenHui coupon or shipping clears the balance offer and requests
 * it again, because that offer depends on the cash amount still to pay. Screens opened for
 * coupons, addresses, rule choices, travellers and WenHui coupons report back through
 * onActivityResult by request code.
 */
package com.bradatra.fumubang.activity.coupon;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.text.Editable;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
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
import android.widget.FrameLayout;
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
import com.bradatra.fumubang.activity.PayResultActivity;
import com.bradatra.fumubang.activity.WebviewActivity;
import com.bradatra.fumubang.activity.base.ApiRes;
import com.bradatra.fumubang.activity.base.ApiResParser;
import com.bradatra.fumubang.activity.base.XListviewBaseActivity;
import com.bradatra.fumubang.activity.cart.domain.CarOrderExtendField;
import com.bradatra.fumubang.activity.cart.domain.ShopUser;
import com.bradatra.fumubang.activity.coupon.domain.ChartItem;
import com.bradatra.fumubang.activity.coupon.domain.Coupon;
import com.bradatra.fumubang.activity.coupon.domain.LineTicket;
import com.bradatra.fumubang.activity.coupon.domain.TicketInfo;
import com.bradatra.fumubang.activity.eventbus_domain.IdentityModify;
import com.bradatra.fumubang.activity.hotel.HotelGroupBuyingResultActivity;
import com.bradatra.fumubang.activity.identity.IdentityCardActivity;
import com.bradatra.fumubang.activity.identity.IdentityInfo;
import com.bradatra.fumubang.domain.Address;
import com.bradatra.fumubang.domain.BalanceInfo;
import com.bradatra.fumubang.domain.CreateOrderTicketInfo;
import com.bradatra.fumubang.domain.EcodeUserInfo;
import com.bradatra.fumubang.domain.GetPlatformSubsidyListener;
import com.bradatra.fumubang.domain.InitPlatformUIListener;
import com.bradatra.fumubang.domain.InitReturnMoneyListener;
import com.bradatra.fumubang.domain.InitUserBalanceListener;
import com.bradatra.fumubang.domain.InitUserBalanceUIListener;
import com.bradatra.fumubang.domain.PlatformSubsidyInfo;
import com.bradatra.fumubang.domain.ReturnMoneyData;
import com.bradatra.fumubang.domain.ShippingFee;
import com.bradatra.fumubang.domain.SubmitTicketInfo;
import com.bradatra.fumubang.domain.Ticket1;
import com.bradatra.fumubang.domain.TicketInfoPar;
import com.bradatra.fumubang.domain.TicketRule;
import com.bradatra.fumubang.domain.TicketSelectInfo;
import com.bradatra.fumubang.domain.WenHuiConListData;
import com.bradatra.fumubang.net.BaseObserver;
import com.bradatra.fumubang.net.MyPageState;
import com.bradatra.fumubang.net.RetrofitUtil;
import com.bradatra.fumubang.net.Transformer;
import com.bradatra.fumubang.selfview.MyClearableEditText;
import com.bradatra.fumubang.util.CPSUtils;
import com.bradatra.fumubang.util.DataUtils;
import com.bradatra.fumubang.util.ElderlyFontSizeConfig;
import com.bradatra.fumubang.util.MD5Util;
import com.bradatra.fumubang.util.PreferenceUtils;
import com.bradatra.fumubang.util.StringUtil;
import com.bradatra.fumubang.util.UIHelper;
import com.bradatra.fumubang.util.UIUtil;
import com.bradatra.fumubang.util.UmEventHelper;
import com.telrara.pulltorefresh.widget.XListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.umeng.analytics.AnalyticsConfig;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Screen state lives in fields shared by the adapter, the click handlers and the network
 * callbacks. This class handles its own clicks and the line-ticket contract checkbox. Rows are
 * rebuilt from these fields on every notifyDataSetChanged, so a state change is shown by updating
 * a field and then notifying the adapter.
 */
public class CreateOrderStep2Activity extends XListviewBaseActivity implements
        View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    /**
     * Container handed to the Retrofit observers and to the balance and return-money helpers as
     * their page-state view.
     */
    public RelativeLayout rl_page_view;

    private TextView textview_name, textview_address, textview_phone;
    ImageView imageView_headback;

    /**
     * Orange link colour, read in onCreate. NoLineClickSpan paints the contract name with it.
     */
    int linkcolor = 0;

    /**
     * Its adapterlist is also the base class's list data through getListViewData, so adding to one
     * adds to the other.
     */
    Listview_productAdapter listview_productadapter = new Listview_productAdapter();
    private String aid;
    /**
     * Order total as received in the map. It is parsed into f_allmoney and is also sent unchanged
     * inside the coupon filter info.
     */
    private String allmoney;
    /**
     * Delivery shape. "1" means name and phone are typed in the head row; "2" means a saved
     * address is picked and freight is queried. Any other value gets the address head in
     * getItemViewType, but genOrderSn runs neither the contact checks nor the address checks for
     * it.
     */
    private String shape_type;
    XListView listview_product;
    View headbar, vline;
    TextView textView_headbartitle;
    DisplayImageOptions options = createImageLoadOption(R.drawable.image_default1);
    /**
     * App discount amount from the map. loadCouponInfo replaces a blank value with "0" before it
     * builds the coupon filter.
     */
    private String app_sub_money;
    Dialog ShippingTypeDialog;
    TextView textview_sum, textview_shippingfee;
    LayoutInflater inflater;
    ImageView iv_chevron;
    LinearLayout ll_bottom_confirm, ll_shippingfee;
    /**
     * Initial shipping fee from the map, copied into the product row before any freight query
     * runs.
     */
    private String shipping_fee;
    /**
     * Set only when exactly one ticket is selected and that ticket reports isGewala. Its take
     * method decides shape_type and whether an extra required rule is appended.
     */
    private Ticket1 gewalaTicket;
    Button button_submit;
    private String blocktitle_1;
    private String blocktitle_2;
    /**
     * Order total after any app discount applied in buildAppActivityInfo. Coupon results subtract
     * from it to give f_nowallmoney.
     */
    private float f_allmoney;
    /**
     * f_allmoney minus the selected coupon money. It is reset to f_allmoney whenever the coupon is
     * cleared.
     */
    private float f_nowallmoney;
    /**
     * Adapter position of the row whose coupon selector was tapped, taken from the view tag. The
     * coupon result is written to this row.
     */
    private Integer currentchoosepon;
    /**
     * Receives the apiPost replies. MyHandler holds the activity only through a weak reference, so
     * a reply that arrives after the activity has been collected is dropped.
     */
    Handler mainHandler = new MyHandler(this);
    /**
     * True while an order submit is in flight. genOrderSn sets it with compareAndSet and finaldo
     * in after_genOrderSn clears it, so repeated taps send a single request.
     */
    AtomicBoolean genOrderFlag = new AtomicBoolean(false);
    Button button_headbar_right;
    /**
     * Guards queryAddresslist so the address list is fetched on the first bind of the address head
     * rather than on every rebind.
     */
    private boolean loadAddressInfo = false;
    /**
     * Extra fields the buyer must fill in or choose. The list taken from the map is the same one
     * used by the rule views, by checkInput and by the extend_field payload.
     */
    private List<TicketRule> ticketRules = new ArrayList<TicketRule>();
    private boolean isAppVipPrice = false;

    /**
     * Traveller identities returned by IdentityCardActivity. Each entry is cast to IdentityInfo
     * when it is drawn, replaced after an edit, or serialized.
     */
    ArrayList<Parcelable> checkedInfo = new ArrayList<>(10);// 选取的
    /**
     * Traveller rule used by queryNeedCertCount. "0" hides traveller selection, "3" sums people
     * over all tickets, "2" takes the largest single ticket line, and any other value takes the
     * largest people count of one ticket.
     */
    private String is_cert, cert_desc;
    private TextView tv_lineticket;
    /**
     * Set when the map has a line_ticket entry. It turns on the contract text, the contract
     * checkbox and the email field, all of which genOrderSn checks.
     */
    boolean isLineTicket = false;
    LineTicket lineTicket;
    private EditText edittext_contractemail;
    private TextWatcher contractEmailWatcher;
    /**
     * Mirrors the contract checkbox through onCheckedChanged. For line tickets, submit is refused
     * while this is false.
     */
    boolean agreeContract = false;
    private String discount_des;
    /**
     * Rule whose choice screen was opened last. The request 1 result in onActivityResult writes
     * the chosen value into it.
     */
    private TicketRule currentTicketRule;
    /**
     * Font mode for this activity id. When it is true, most text in the rows is enlarged through
     * ElderlyFontSizeConfig.
     */
    boolean isElderly;
    private EditText edittext_username;
    /**
     * Follows the call-me checkbox and is sent as call_user "1" or "0" in the order.
     */
    boolean isCallme = false;
    String show_call_user;
    private EditText edittext_usernumber;
    //***文惠相关
    String wenHuiUseDesc;//文惠券使用说明
    String wenHuiHelperUrl;//文惠小助手的链接
    /**
     * Adapter position whose WenHui coupon selector was tapped. The 600 and 601 results are
     * applied to that row.
     */
    int curChooseWenHuiCon;

    private String pid; //拼团接口需要的参数
    private String tid_create;
    private String isJoinPartner; //是不是拼团需要的参数
    private String is_partner; //是乐赚会
    boolean partner_show_coupon;//低价接龙1显示优惠券
    String partner_discount_price; //商品降价了多少钱
    private String money_type; //1表示现金，2表示乐赚劵
    /**
     * Balance offer from the last balance request. Null means no offer has arrived yet, or the
     * offer was cleared and must be fetched again.
     */
    BalanceInfo balanceInfo;
    /**
     * Subsidy state. When isUsePlatformSubsidy is true, its amount is subtracted in every money
     * calculation and sent as use_sub_money.
     */
    PlatformSubsidyInfo platformSubsidyInfo;
    /**
     * Freight reply. It is null when there is no data or the data list is empty. genOrderSn and
     * the shipping dialog read its first data entry.
     */
    ShippingFee shippingFee;
    /**
     * Return-money block shown under the product row. It is cleared before each new request so an
     * old value is not shown next to new amounts.
     */
    ReturnMoneyData returnMoneyData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.createorderstep2_1014);
        linkcolor = getResources().getColor(R.color.text_orange);
        inflater = (LayoutInflater) this
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Registered before any data is loaded so IdentityModify events reach onEventMainThread.
        // onDestroy unregisters it.
        EventBus.getDefault().register(this);
        initView();
        // initListener attaches the adapter before initviewWithData fills the list and calls
        // notifyDataSetChanged.
        initListener();
        CPSUtils.putCPSParToIntent(getIntent(), "none");// cps数据放入
        initviewWithData();
        isElderly = ElderlyFontSizeConfig.isElderly(aid);
    }

    /**
     * Looks up the fixed views of the layout. It must run before initListener, which attaches
     * listeners to these views.
     */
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
        textView_headbartitle.setText(getString(R.string.txt491));
        rl_page_view = (RelativeLayout) findViewById(R.id.rl_page_view);
    }

    /**
     * Reads the toOrderMap extra, builds the head row at index 0 and the product row at index 1,
     * then starts the first amount requests. The map must hold tickets, allmoney, title and
     * isAppVipPrice, because a missing value makes the unboxing, toString or parsing below throw.
     */
    private void initviewWithData() {
        HashMap map = (HashMap) getIntent().getExtras().get("toOrderMap");
        String tickets_type = (String) map.get("tickets_type");
        selectTickets = (ArrayList<TicketSelectInfo>) map.get("tickets");

        is_partner = (String) map.get("is_partner");
        // partner_show_coupon keeps its default false unless a partner order carries the key.
        if ("1".equals(is_partner)) {
            if (map.containsKey("partner_show_coupon")) {
                partner_show_coupon = (boolean) map.get("partner_show_coupon");
            }
        }

        if ("1".equals(is_partner)) {
            // Partner handling looks only at the first selected ticket.
            Ticket1 ticket1 = selectTickets.get(0).getTicket1();
            // For money type "3", the partner discount is taken off goods_price and the result is
            // stored back as a float string. For example, 50 minus 10 gives "40.0". The product
            // lines built later show this reduced price.
            if ("3".equals(ticket1.getMoney_type())) {
                if (StringUtil.isnotblank(ticket1.getPartner_discount_price())) {
                    ticket1.setGoods_price("" + (StringUtil.safeParseFloat(ticket1.getGoods_price()) - StringUtil.safeParseFloat(ticket1.getPartner_discount_price())));
                }
            }
            money_type = ticket1.getMoney_type();//1表示现金，2表示乐赚劵
            discount_des = ticket1.getDiscount_des();
        }
        app_sub_money = (String) map.get("app_sub_money");
        is_cert = (String) map.get("is_cert");
        cert_desc = (String) map.get("cert_desc");
        shape_type = (String) map.get("shape_type");
        shipping_fee = (String) map.get("shipping_fee");
        isAppVipPrice = (boolean) map.get("isAppVipPrice");
        show_call_user = (String) map.get("show_call_user");

        blocktitle_2 = (String) map.get("blocktitle_2");
        blocktitle_1 = (String) map.get("blocktitle_1");
        ticketRules = (List<TicketRule>) map.get("ticketRules");
        partner_discount_price = (String) map.get("partner_discount_price");

        if (map.containsKey("line_ticket")) {
            isLineTicket = true;
            lineTicket = (LineTicket) map.get("line_ticket");
        }

        aid = (String) map.get("aid");
        // 统计该事件
        UmEventHelper.umCountEvent(
                "confirm_order_visit",
                UmEventHelper.ticketConfirmOrderEventArgs(getAct(), aid),
                getAct());

        // Third-party handling needs exactly one selected ticket. With several tickets, shape_type
        // stays as the map gave it.
        if (selectTickets.size() == 1
                && selectTickets.get(0).getTicket1().isGewala()) {
            gewalaTicket = selectTickets.get(0).getTicket1();
            if (gewalaTicket != null
                    && gewalaTicket.isGewala()) {
                // 提货方式,A,I--上门取票,C:现场取票(如果takemethod为A、I或C，则shape_type=1),E:电子票
                if ("A".equals(gewalaTicket.getTakemethod())
                        || "I".equals(gewalaTicket
                        .getTakemethod())
                        || "C".equals(gewalaTicket
                        .getTakemethod())) {
                    shape_type = "1";
                }
                if ("E".equals(gewalaTicket.getTakemethod())) {
                    shape_type = "2";
                }

                // 上门取票需要填写身份证号，最后面多加一个扩展信息
                if ("I".equals(gewalaTicket.getTakemethod())) {
                    shape_type = "1";
                    // The extra rule is required (require 1), with an empty hint and value, and
                    // its value must match the pattern below. Appending it to ticketRules makes it
                    // appear in the rule block, in checkInput and in extend_field.
                    TicketRule ticketRule = new TicketRule();
                    ticketRule.setExtend_name(getString(R.string.txt192));
                    ticketRule.setExtend_tishi("");// 提示为空
                    ticketRule.setExtend_value("");
                    ticketRule.setRequire(1);
                    ticketRule
                            .setExtend_validate("^[1-9][0-7]\\d{4}((19\\d{2}(0[13-9]|1[012])(0[1-9]|[12]\\d|30))|(19\\d{2}(0[13578]|1[02])31)|(19\\d{2}02(0[1-9]|1\\d|2[0-8]))|(19([13579][26]|[2468][048]|0[48])0229))\\d{3}(\\d|X|x)?$");
                    ticketRules.add(ticketRule);
                }
            }
        }


        // Head row at index 0. For shape "1" it carries the prefilled contact; otherwise
        // setAddressinfo later stores the address on it.
        ChartItem itemhead1 = new ChartItem();
        itemhead1.setShape_type(shape_type);
        if ("1".equals(shape_type)) {
            itemhead1.setHead(true);// 表示是head的

            // Same key that saveEcodeBuyDefaultInfo writes, so the contact saved at the last
            // submit is offered again here.
            String ekey = createUserKey();
            String ecodeaddress = PreferenceUtils.getPrefString(
                    getThisActivity(), ekey + "ecodeaddress", "");

            // 自动填入手机号和用户名 在线买票时
            String userphone = getUserInfo().getPhone_number();
            String username = getUserInfo().getRealname();

            // 如果真实姓名不为空,则填入
            if (StringUtil.isnotblank(username)) {
                itemhead1.setUsername(username);
            }else if (StringUtil.isnotblank(ecodeaddress)) {
                // The profile real name takes precedence; the saved JSON is parsed only when that
                // name is blank.
                EcodeUserInfo ecodeUserInfo = JSON.parseObject(ecodeaddress,EcodeUserInfo.class);
                itemhead1.setUsername(ecodeUserInfo.getUsername());
            }
            // 手机号
            if (StringUtil.iscellphone(userphone)) {
                // A profile phone that fails iscellphone is replaced by the saved phone. The saved
                // JSON is parsed again separately for this.
                itemhead1.setPhone(userphone);
            } else if (StringUtil.isnotblank(ecodeaddress)) {
                EcodeUserInfo ecodeUserInfo = JSON.parseObject(ecodeaddress,EcodeUserInfo.class);
                itemhead1.setPhone(ecodeUserInfo.getPhone());
            }

        }
        getListViewData().add(itemhead1);

        // Product row at index 1. Later code reads it by index for coupons, shipping fee, WenHui
        // coupons and the submit.
        ChartItem itemhead2 = new ChartItem();
        itemhead2.setTitle(map.get("title").toString());
        itemhead2.setBanner((String) map.get("banner"));

        allmoney = (String) map.get("allmoney");
        itemhead2.setMoney(allmoney);// 设定总价
        itemhead2.setShipping_fee(shipping_fee);
        itemhead2.setShape_type(shape_type);
        // Float.parseFloat throws when allmoney is missing or not numeric.
        f_allmoney = Float.parseFloat(allmoney);
        // A partner order with nothing to pay shows no coupon selector, whatever the map said.
        if ("1".equals(is_partner) && f_allmoney <= 0) {
            partner_show_coupon = false;
        }

        for (TicketSelectInfo ticketSelectInfo : selectTickets) {
            Ticket1 ticket1 = ticketSelectInfo.getTicket1();
            // Normal tickets show app_now_price. Partner tickets use goods_price instead, which
            // was already reduced above for money type "3".
            String price=ticket1.getApp_now_price();
            if (ticket1.isPartner()) {
                //低价接龙的用乐赚价格goods_price
                price=ticket1.getGoods_price();
            }
            String ticketType = ticket1.getTickets_type();

            String dateorscenic = "";
            // A ticket without its own type inherits tickets_type from the map and keeps it, so
            // addTicketsToView and genOrderSn see the same type.
            if (StringUtil.isblank(ticketType)) {
                ticketType = tickets_type;
                ticket1.setTickets_type(ticketType);
            }

            // Type "2" rows show the scenic date. Other types show the selected parameter result,
            // which is the same value genOrderSn sends.
            if ("2".equals(ticketType)) {
                dateorscenic = ticketSelectInfo.getScenicDate();
            } else {
                dateorscenic = ticketSelectInfo.getParSelectResult();
            }

            itemhead2.addTicket(ticket1.getTname(), ticketSelectInfo.getCount(),
                    dateorscenic, price, ticket1.getTickets_type());
        }

        // The support flag is the string "1". An 11-character login phone is masked down to its
        // first three and last four characters, so abcdefghijk becomes abc****hijk.
        // getWenHuiCoupon may later replace this text with the server's notice.
        if(map.containsKey("isSupportWenHui") && "1".equals(map.get("isSupportWenHui"))){
            itemhead2.setSupportWenHui(true);
            String username = getUserInfo().getPhone_number();
            if(!TextUtils.isEmpty(username) && username.length() == 11) {
                username = username.substring(0, 3) + "****" + username.substring(7);
            }
            wenHuiUseDesc = "只能使用登录手机号：" + username + "所领的文惠券";
        }

        // Runs before f_nowallmoney is set, because it may lower f_allmoney by the app discount.
        buildAppActivityInfo(map,itemhead2,selectTickets);//app活动情况

        f_nowallmoney = f_allmoney;
        getListViewData().add(itemhead2);
        listview_productadapter.notifyDataSetChanged();
        //获取平台补贴
        if (!"1".equals(is_partner) || partner_show_coupon) {
            if ("1".equals(shape_type)) {
                getPlatformSubsidyAmount();
            }
        }

        // Shows a first total from the map amounts before any request has answered.
        calculationAmount();

        if ("1".equals(is_partner)) {
            if ("1".equals(shape_type)) {
                getUserBalance();
                // Partner contact-input orders also request the return-money block.
                getReturnMoneyData();
            }
        }
        //接龙开班判断
        isJoinPartner = (String) map.get("isJoinPartner");
        // pid is concatenated with an empty string, so a missing pid becomes the text null.
        if ("1".equals(isJoinPartner)) {
            pid = map.get("pid") + "";
            tid_create = (String) map.get("tid_create");
        }
    }

    /**
     * Applies the app discount only when the map has is_app_sub_money and the total exceeds a
     * positive discount. A total of 100 with discount 10 marks the row and leaves f_allmoney at
     * 90. A total of 8 with discount 10 only shows the not-reached tip. A discount of 0 does
     * neither.
     */
    private void buildAppActivityInfo(HashMap map, ChartItem itemhead2, ArrayList<TicketSelectInfo> tickets) {
        if (map.containsKey("is_app_sub_money")) {
            String sub_money = (String) map.get("app_sub_money");
            float rate = StringUtil.safeParseMoneyFloat(sub_money);
            if (f_allmoney > rate && rate > 0f) {//总价大于立减金额才能立减
                itemhead2.setIs_app_sub_money(true);
                itemhead2.setApp_sub_money(sub_money);
                f_allmoney = f_allmoney - rate;//总价要除
            } else {
                if (rate > 0f) {
                    itemhead2.setShowTip(true);//显示购买数量不足
                }
            }
        }
        // Only the key's presence counts; its value is never read.
        if (map.containsKey("is_app_vip_activity")) {//是可以参加会员日活动
            itemhead2.setIs_app_vip_activity(true);
        }

        itemhead2.setIs_app_vip_price(isAppVipPrice(tickets));//选择的商品是否会员一口价
    }

    /**
     * Returns true as soon as any selected ticket has an app_price above zero. An empty list gives
     * false.
     */
    private boolean isAppVipPrice(ArrayList<TicketSelectInfo> tickets ) {
        for (TicketSelectInfo ticket : tickets) {
            if (StringUtil.safeParseMoneyFloat(ticket.getTicket1().getApp_price()) > 0f) {
                return true;
            }
        }
        return false;
    }

    /**
     * Rebuilds the payable total. It sums getAllPayMoney over every row, subtracts the balance and
     * subsidy amounts when each is in use, and stores the formatted result in orderMoney and
     * textview_sum. Example: row amounts 0 and 120, with a balance of 20 and a subsidy of 10 both
     * in use, give 90.
     */
    private void calculationAmount(){
        float money = 0f;
        //计算总的应付
        List<ChartItem> data = getListViewData();
        for (ChartItem chartItem :data){
            money += StringUtil.safeParseMoneyFloat(chartItem.getAllPayMoney());
        }
        //减余额的
        if (balanceInfo != null && balanceInfo.isUseBalance()) {
            money -= StringUtil.safeParseMoneyFloat(balanceInfo.getBalanceAmount());
        }
        //减平台补贴
        if (platformSubsidyInfo != null && platformSubsidyInfo.isUsePlatformSubsidy()) {
            money -= StringUtil.safeParseMoneyFloat(platformSubsidyInfo.getPlatformSubsidyAmount());
        }

        String allPayMoneyStr = orderMoney = StringUtil.formatMoney(money);
        textview_sum.setText(allPayMoneyStr);
    }

    //计算余额抵扣前的应付金额
    public String getCashMoney(){
        // Same sum as calculationAmount, minus the subsidy, but without the balance, because
        // getUserBalance asks how much the balance may cover. Rows totalling 120 with a subsidy of
        // 10 give 110.
        float money = 0f;
        //计算总的应付
        List<ChartItem> data = getListViewData();
        for (ChartItem chartItem :data){
            money += StringUtil.safeParseMoneyFloat(chartItem.getAllPayMoney());
        }

        //减平台补贴
        if (platformSubsidyInfo != null && platformSubsidyInfo.isUsePlatformSubsidy()) {
            money -= StringUtil.safeParseMoneyFloat(platformSubsidyInfo.getPlatformSubsidyAmount());
        }

        String cash = StringUtil.formatMoney(money);
        Log.d("请求抵扣money:","返回money"+money);
        return cash;
    }

    /**
     * Key prefix for the saved contact: the MD5 of the user's ukey, so each account reads its own
     * entry.
     */
    private String createUserKey() {
        return MD5Util.md5(getUserInfo().getUkey());
    }

    /**
     * Wires the submit, header-right and back buttons, turns off pull refresh and load-more,
     * attaches the adapter, and hides the keyboard when the list is scrolled.
     */
    void initListener() {
        this.button_submit.setOnClickListener(this);
        button_headbar_right.setOnClickListener(this);

        // 初始话xlistview
        initXlist();

        getXListView().setPullLoadEnable(false);
        getXListView().setPullRefreshEnable(false);

        listview_product.setAdapter(listview_productadapter);


        listview_product.setOnScrollListener(new XListView.OnXScrollListener() {
            @Override
            public void onXScrolling(View view) {

            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Any scroll state change hides the soft keyboard if a view in the window
                // currently has focus.
                InputMethodManager imn = (InputMethodManager) getApp()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                if (getWindow().getCurrentFocus() != null) {
                    imn.hideSoftInputFromWindow(getWindow().getCurrentFocus()
                            .getWindowToken(), 0);
                }

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {

            }
        });
        imageView_headback.setOnClickListener(this);
    }

    /**
     * Dispatches clicks from the header, the submit button and the row views that registered this
     * activity. Row clicks read the adapter position from the view tag.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageView_headback:
                // Leaves the screen the same way the system back key does.
                super.onBackPressed();
                break;
            case R.id.button_submit:
                button_submit.requestFocus();
                // genOrderSn validates and posts. It returns early with a toast at the first check
                // that fails.
                genOrderSn();
                break;
            // Address picker opened with request 101. An E-type third-party ticket also passes its
            // ticket_id so the address list is filtered for that ticket.
            case R.id.ll_useraddress2:
                Intent intent = new Intent(getThisActivity(),
                        AddressListActivity.class);
                intent.putExtra("from", "pay");
                //电子票需要按ticket_id过滤配送地址
                if (gewalaTicket != null
                        && "E".equals(gewalaTicket
                        .getTakemethod())) {
                    intent.putExtra("ticket_id", gewalaTicket.getTicket_id());
                }
                startActivityForResult(intent, 101);
                break;
            case R.id.ll_coupon_sel:
                currentchoosepon = (Integer) v.getTag();
                // The amount offered to the coupon chooser is the row money minus the app discount
                // when that discount was applied. Money of 100 with a discount of 10 gives 90.
                float needPayMoney=StringUtil.safeParseMoneyFloat(listview_productadapter.adapterlist.get(currentchoosepon).getMoney());
                if(listview_productadapter.adapterlist.get(currentchoosepon).isIs_app_sub_money()){//如果有网站的立减
                    needPayMoney = needPayMoney - StringUtil
                            .safeParseMoneyFloat(listview_productadapter.adapterlist.get(currentchoosepon).getApp_sub_money());
                }

                ArrayList<String> aids = new ArrayList<>();
                aids.add(aid);
                // loadCouponInfo builds the same filter info, so manual and default coupon choice
                // use the same criteria.
                String filterMsg = ShopUser.buildChooseCouponAPIInfo(app_sub_money,selectTickets,aid,allmoney);//组装过滤信息
                String hadPlatformSubsidy = "0";//是否用了平台补贴
                if (platformSubsidyInfo != null && platformSubsidyInfo.isUsePlatformSubsidy()) {
                    hadPlatformSubsidy = "1";
                }
                // The row's current coupon numbers and the subsidy flag go to the chooser. Its
                // reply is handled under request 200 in onActivityResult.
                UIHelper.showCouponSelect(getThisActivity(),needPayMoney,aids,null,filterMsg,listview_productadapter.adapterlist.get(currentchoosepon).getCoupon(),hadPlatformSubsidy);
                break;
            case R.id.ll_shippingfee:
                // 设定配送方式的东西
                chooseShippingTypeDialog();
                break;
            // Traveller picker opened with request 201. It receives the number of travellers
            // needed and the identities already chosen.
            case R.id.ll_cert:
                intent = new Intent(getThisActivity(),
                        IdentityCardActivity.class);
                intent.putExtra("cert_desc", cert_desc);
                intent.putExtra("aid", aid);
                intent.putExtra("needCert", queryNeedCertCount());//需要几个
                intent.putParcelableArrayListExtra("checkedInfo", checkedInfo);//正在选取的
                startActivityForResult(intent, 201);
                break;
            case R.id.rl_wenhui:
                // The tag is the row position set in buildItem. The order money sent is the row's
                // getWenHuiOrderMoney, and 600 is the request code that onActivityResult handles.
                curChooseWenHuiCon = (int) v.getTag();
                ChartItem item = listview_productadapter.adapterlist.get(curChooseWenHuiCon);
                float money = item.getWenHuiOrderMoney();
                MyWenHuiListActivity.start(getThisActivity(), money + "", item.getWenHuiId(), 600, false);
                break;
            case R.id.tv_wenhui:
                GetWenHuiCouponActivity.start(getThisActivity());
                break;
            default:
                break;
        }
    }

    /**
     * Returns false, after a toast, at the first required rule that isOk rejects. A typed rule
     * holding some text asks for a correct value, a typed rule left empty asks for input, and a
     * choose rule asks for a selection. Optional rules and an empty list pass.
     */
    private boolean checkInput() {
        for (TicketRule ticketRule : ticketRules) {
            if (ticketRule.isMustInput() && (!ticketRule.isOk())) {
                // 检查用户输入和选择的
                if (ticketRule.isUserInput()) {
                    toast((ticketRule.getUserinput_extend_value() != null && !""
                            .equals(ticketRule.getUserinput_extend_value()))
                            ? "请输入正确的" + ticketRule.getExtend_name()
                            : getString(R.string.txt1924)
                            + ticketRule.getExtend_name());
                } else {
                    toast(getString(R.string.txt207) + ticketRule.getExtend_name());
                }
                return false;
            }
        }

        return true;
    }

    /**
     * Binds the product row. Its views are looked up again on each bind, and textview_shippingfee,
     * iv_chevron, ll_shippingfee and tv_lineticket are stored in fields. The freight and address
     * code therefore writes into the row bound last, and these fields stay null until the product
     * row has been bound once.
     */
    private void buildItem(Listview_productViewHolder holder, int position) {
        final ChartItem iteminfo = holder.data;
        View item = holder.item;
        View ll_sum = item.findViewById(R.id.ll_sum);
        // The per-row sum is hidden; the total is shown in textview_sum instead.
        ll_sum.setVisibility(View.GONE);
        TextView text_title = (TextView) item.findViewById(R.id.text_title);
        textview_shippingfee = ((TextView) item
                .findViewById(R.id.textview_shippingfee));
        iv_chevron = (ImageView) item.findViewById(R.id.iv_chevron);
        item.findViewById(R.id.split_block).setBackgroundColor(Color.WHITE);
        // 依据是否是实物票
        ll_shippingfee = ((LinearLayout) item
                .findViewById(R.id.ll_shippingfee));

        // 多张优惠券叠加时显示标识
        TextView tv_coupon_tag = (TextView) item
                .findViewById(R.id.tv_coupon_tag);
        // The tag marks combined coupons. It is set by the coupon result or by the default coupon
        // selection.
        if (iteminfo.isShowCouponTag()) {
            tv_coupon_tag.setVisibility(View.VISIBLE);
        } else {
            tv_coupon_tag.setVisibility(View.GONE);
        }
        TextView text_notreach_appsubmoney = (TextView) item
                .findViewById(R.id.text_notreach_appsubmoney);

        LinearLayout ll_lineticket = (LinearLayout) item
                .findViewById(R.id.ll_lineticket);// 是线路的特殊处理
        tv_lineticket = (TextView) item.findViewById(R.id.tv_lineticket);
        TextView tv_lineticket_intro = (TextView) item
                .findViewById(R.id.tv_lineticket_intro);
        CheckBox checkBox_lineticket_contract = (CheckBox) item
                .findViewById(R.id.checkBox_lineticket_contract);
        //联系我
        LinearLayout ll_call_me = (LinearLayout) item.findViewById(R.id.ll_call_me);
        CheckBox checkBox_call_me = (CheckBox) item.findViewById(R.id.checkBox_call_me);
        if("1".equals(show_call_user)){
            ll_call_me.setVisibility(View.VISIBLE);
        }else{
            ll_call_me.setVisibility(View.GONE);
        }
        // A fresh listener on every bind keeps isCallme in step with this checkbox.
        checkBox_call_me.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    isCallme = true;
                } else {
                    isCallme = false;
                }
            }
        });


        // buildContract writes into tv_lineticket, which is fetched just above, so these lines
        // must run in this order.
        if (isLineTicket) {
            tv_lineticket_intro.setText(lineTicket.getContractIntro());
            checkBox_lineticket_contract.setOnCheckedChangeListener(this);
            buildContract(false);
            ll_lineticket.setVisibility(View.VISIBLE);
        }


        if (iteminfo.isShowTip()) {
            // 未达到立减条件时显示提示
            text_notreach_appsubmoney.setVisibility(View.VISIBLE);
        } else {
            text_notreach_appsubmoney.setVisibility(View.GONE);
        }

        // Shape "1" orders have no delivery, so the shipping row is hidden for them.
        if (!"1".equals(shape_type)) {
            // 依据是否是实物票
            ll_shippingfee.setVisibility(View.VISIBLE);
        } else {
            ll_shippingfee.setVisibility(View.GONE);
        }

        LinearLayout ll_ticket_rule = (LinearLayout) item
                .findViewById(R.id.ll_ticket_rule);
        // The container is cleared before it is rebuilt, because the same row view is rebound on
        // every adapter refresh. Without the clear, rule inputs would pile up.
        ll_ticket_rule.removeAllViews();
        buildll_ticket_rule(ll_ticket_rule);

        LinearLayout ll_activity_tickets = (LinearLayout) item
                .findViewById(R.id.ll_activity_tickets);
        // Cleared for the same reason: otherwise the ticket lines would be added again on each
        // refresh.
        ll_activity_tickets.removeAllViews();
        addTicketsToView(ll_activity_tickets, iteminfo.getTickets());
        LinearLayout ll_coupon_sel = (LinearLayout) item
                .findViewById(R.id.ll_coupon_sel);
        LinearLayout ll_partner_info = (LinearLayout) item.findViewById(R.id.ll_partner_info);
        TextView textview_status = (TextView) item
                .findViewById(R.id.textview_status);
        MyClearableEditText myClearableEditText_note = (MyClearableEditText) item
                .findViewById(R.id.myClearableEditText_note);
        TextView partnerDiscount = (TextView) item
                .findViewById(R.id.partnerDiscount);
        // Partner orders hide the note. The coupon selector stays only when partner_show_coupon is
        // set, and the discount block is shown only for money type "1".
        if ("1".equals(is_partner)) {
            //接龙的需要把备注给隐藏
            myClearableEditText_note.setVisibility(View.GONE);

            //接龙不显示优惠券时隐藏优惠券选择
            if (!partner_show_coupon) {
                ll_coupon_sel.setVisibility(View.GONE);
            }

            if ("1".equals(money_type)) {
                //现金类型才显示折扣信息
                ll_partner_info.setVisibility(View.VISIBLE);
            } else {
                ll_partner_info.setVisibility(View.GONE);

            }

            //现金折扣优惠信息放这里: 数量*折扣
            if (iteminfo.getTickets() != null && iteminfo.getTickets().size() > 0) {
                TicketInfo ticketInfo = iteminfo.getTickets().get(0);
                float partner_discount = StringUtil.safeParseMoneyFloat(partner_discount_price);
                //现金折扣等于数量乘以partner_discount_price
                partnerDiscount.setText("-¥" + StringUtil.cleanMoney((ticketInfo.getCount() * partner_discount) + ""));
            } else {
                partnerDiscount.setText("-¥" + partner_discount_price);
            }
            item.findViewById(R.id.split3).setVisibility(View.GONE);

        }

        myClearableEditText_note.getEdittext_input().setText("");

        // 显示没选择优惠券信息
        textview_status.setText(getString(R.string.txt515));
        if (StringUtil.isnotblank(iteminfo.getCoupon())
                && StringUtil.isnotblank(iteminfo.getCoupon_money())) {
            textview_status.setText("-" + iteminfo.getCoupon_money());
        }
        myClearableEditText_note.getEdittext_input().setHint(getString(R.string.txt673));

        if (isElderly) {
            TextView textView = (TextView) item.findViewById(R.id.tv_coupon_sel_tip);
            ElderlyFontSizeConfig.adaptElderlyFontSize(textView);
            ElderlyFontSizeConfig.setElderlyFontSize(textView, 14);
            ElderlyFontSizeConfig.setElderlyFontSize(textview_status, 14);
            ElderlyFontSizeConfig.setElderlyFontSize(myClearableEditText_note.getEdittext_input(), 14);
        }

        // Each change to the note is stored on the row's ChartItem, which genOrderSn sends as
        // postscript.
        myClearableEditText_note
                .setCallback(new MyClearableEditText.TextUpdated() {

                    @Override
                    public void callback(String newstr) {
                        iteminfo.setNote(newstr);
                    }
                });

        text_title.setText(iteminfo.getTitle());
        if (isElderly) {
            ElderlyFontSizeConfig.setElderlyFontSize(text_title, 14);
        }
        myClearableEditText_note.getEdittext_input().setText(
                iteminfo.getNote());
        // The position in the tag tells onClick which row's coupon to change.
        ll_coupon_sel.setOnClickListener(this);
        ll_coupon_sel.setTag(position);
        final RelativeLayout wenHuiLayout = (RelativeLayout) item.findViewById(R.id.rl_wenhui);
        // The WenHui block is shown for supporting rows, except in partner orders. An empty
        // getWenHuiMoney shows the unused text.
        if(iteminfo.isSupportWenHui() && !"1".equals(is_partner)){
            wenHuiLayout.setVisibility(View.VISIBLE);
            wenHuiLayout.setTag(position);
            wenHuiLayout.setOnClickListener(this);
            TextView tv_wenhui_status = (TextView) item.findViewById(R.id.tv_wenhui_status);
            tv_wenhui_status.setText("未使用文惠券");
            if(!TextUtils.isEmpty(iteminfo.getWenHuiMoney())){
                tv_wenhui_status.setText("-￥" + iteminfo.getWenHuiMoney());
            }
            TextView tv_wenhui = (TextView) item.findViewById(R.id.tv_wenhui);
            tv_wenhui.setOnClickListener(this);
            TextView tv_wenhui_use_desc = (TextView) item.findViewById(R.id.tv_wenhui_use_desc);
            tv_wenhui_use_desc.setText(wenHuiUseDesc);
        }else{
            wenHuiLayout.setVisibility(View.GONE);
        }
        LinearLayout ll_app_vipactivity = (LinearLayout) item.findViewById(R.id.ll_app_vipactivity);
        TextView textview_app_vip_activity = (TextView) item.findViewById(R.id.textview_app_vip_activity);
        TextView textview_app_vip_price_lable = (TextView) item.findViewById(R.id.textview_app_vip_price_lable);
        TextView textview_app_sub_money_lable = (TextView) item.findViewById(R.id.textview_app_sub_money_lable);
        ll_app_vipactivity.setVisibility(View.GONE);
        textview_app_vip_activity.setVisibility(View.GONE);
        textview_app_vip_price_lable.setVisibility(View.GONE);
        textview_app_sub_money_lable.setVisibility(View.GONE);

        // The labels for app discount, member price and member day are filled in when any of the
        // three flags is set.
        if (iteminfo.isIs_app_sub_money() || iteminfo.isIs_app_vip_price() || iteminfo.isIs_app_vip_activity()) {

            ll_app_vipactivity.setVisibility(View.VISIBLE);
            if (iteminfo.isIs_app_sub_money()) {//有立减
                textview_app_sub_money_lable.setText(getString(R.string.txt1247) + iteminfo.getApp_sub_money() + getString(R.string.txt1550));
                textview_app_sub_money_lable.setVisibility(View.VISIBLE);
            }
            if (iteminfo.isIs_app_vip_price()) {//购买的商品是会员一口价
                textview_app_vip_price_lable.setText(getString(R.string.txt2176));
                textview_app_vip_price_lable.setVisibility(View.VISIBLE);
            }
            if (iteminfo.isIs_app_vip_activity()) {//是会员活动日
                textview_app_vip_activity.setText(getString(R.string.txt2177));
                textview_app_vip_activity.setVisibility(View.VISIBLE);
            }
        }

        //app活动标签统一不显示
        ll_app_vipactivity.setVisibility(View.GONE);
        //是否显示选择出行人
        if (showCertChoose()) {
            View ll_cert = item.findViewById(R.id.ll_cert);
            View ll_cert_res_text = item.findViewById(R.id.ll_cert_res_text);
            ll_cert.setVisibility(View.VISIBLE);
            ll_cert.setOnClickListener(this);
            TextView textview_cert_status = (TextView) item
                    .findViewById(R.id.textview_cert_status);
            LinearLayout ll_list_cert_result = (LinearLayout) item
                    .findViewById(R.id.ll_list_cert_result);
            ll_list_cert_result.removeAllViews();
            TextView textview_cert_desc = (TextView) item.findViewById(R.id.textview_cert_desc);
            textview_cert_desc.setText(cert_desc);

            TextView idtiptv =  (TextView) item
                    .findViewById(R.id.tv_id_tip);
            if(isElderly){
                ElderlyFontSizeConfig.setElderlyFontSize(idtiptv, 14);
                ElderlyFontSizeConfig.setElderlyFontSize(textview_cert_status, 14);
            }

            int need = queryNeedCertCount();
            if (checkedInfo.size() > 0) {
                for (int k = 0; k < checkedInfo.size(); k++) {
                    View itemView = inflater.inflate(R.layout.item_cert_name_num, null);
                    TextView textview_name = (TextView) itemView.findViewById(R.id.tv_cert_name);
                    TextView textview_num = (TextView) itemView.findViewById(R.id.tv_cert_num);
                    IdentityInfo identityInfo = (IdentityInfo) checkedInfo.get(k);
                    textview_name.setText(identityInfo.getName());

                    textview_num.setText(identityInfo.getCert_no());

                    ll_list_cert_result.addView(itemView);
                }
                textview_cert_status.setText("请选择出行人(" + checkedInfo.size() + "/" + need + ")");
                textview_cert_status.setTextColor(getResources().getColor(R.color.text_gray1));
                ll_cert_res_text.setVisibility(View.VISIBLE);
                item.findViewById(R.id.ll_cert_tip).setVisibility(View.GONE);
            } else {
                textview_cert_status.setText("请选择出行人(" + 0 + "/" + need + ")");
                textview_cert_status.setTextColor(getResources().getColor(R.color.text_gray3));
                ll_cert_res_text.setVisibility(View.GONE);
                if (StringUtil.isnotblank(cert_desc)) {
                    item.findViewById(R.id.ll_cert_tip).setVisibility(View.VISIBLE);
                } else {
                    item.findViewById(R.id.ll_cert_tip).setVisibility(View.GONE);
                }
            }
        } else {
            item.findViewById(R.id.ll_cert).setVisibility(View.GONE);
        }

        View ll_user_balance = item.findViewById(R.id.ll_user_balance);
        // The balance toggle reports a new BalanceInfo. The total is recalculated and the list
        // refreshed so the row shows the new state.
        UIHelper.initUserBalanceUI(getThisActivity(),ll_user_balance,balanceInfo, new InitUserBalanceUIListener() {
            @Override
            public void onChanged(BalanceInfo info) {
                balanceInfo = info;
                calculationAmount();
                listview_productadapter.notifyDataSetChanged();
            }
        });

        //初始化平台补贴UI
        UIUtil.initPlatformSubsidyAmountUI(
                getThisActivity(),
                item,
                platformSubsidyInfo,
                new InitPlatformUIListener() {
                    @Override
                    public void onChanged(PlatformSubsidyInfo info) {
                        // Toggling the subsidy changes both the payable total and the
                        // use_sub_money coupon filter, so coupons are loaded again after the
                        // refresh.
                        platformSubsidyInfo = info;
                        //重新计算应支付金额
                        calculationAmount();
                        System.out.println("结果刷新计算");
                        //刷新结果
                        listview_productadapter.notifyDataSetChanged();
                        loadCouponInfo();
                    }
                });
        //返现信息
        UIHelper.setReturnMoneyUI(item.findViewById(R.id.return_money_info),returnMoneyData);
    }

    /**
     * 需要几个出行人：is_cert为3时按所有商品人数之和，为2时按单个商品的最大人数，否则按单张票的最大人数
     */
    public int queryNeedCertCount() {
        // Example with two ticket lines, people 2 × count 3 and people 1 × count 2. is_cert "3"
        // gives 6 + 2 = 8, "2" gives the larger line, 6, and any other value gives the largest
        // people count, 2. An empty selection gives 0.
        int sumCount = 0;
        if ("3".equals(is_cert)) {//所有商品
            for (TicketSelectInfo info : selectTickets) {
                sumCount += (info.getTicket1().getPeople_num() * info.getCount());
            }
        } else if ("2".equals(is_cert)) {//有一个商品就行
            for (TicketSelectInfo info : selectTickets) {
                int count = (info.getTicket1().getPeople_num() * info.getCount());
                if (sumCount < count) {
                    sumCount = count;
                }
            }
        } else {//默认按单张票的最大人数
            for (TicketSelectInfo info : selectTickets) {
                int count = info.getTicket1().getPeople_num();
                if (sumCount < count) {
                    sumCount = count;
                }
            }
        }
        return sumCount;
    }


    /**
     * A null is_cert is not "0", so in that case selection is shown whenever the default rule
     * needs at least one person.
     */
    private boolean showCertChoose() {
        //如果有选取票并且有需要出行人的信息，就需要选择
        return !"0".equals(is_cert) && queryNeedCertCount() > 0;
    }

    /**
     * Builds the contract sentence as left + name + right, with left and right in gray and the
     * name in orange and clickable. With left "ab" and name "cde", gray covers 0–2 and the link
     * covers 2–5. LinkMovementMethod is needed for the span's onClick to receive taps.
     */
    private void buildContract(boolean hasdata) {
        int color2 = getResources().getColor(R.color.text_gray2);
        int color1 = getResources().getColor(R.color.text_orange);
        int left = lineTicket.getContractNameLeft().length();
        int center = lineTicket.getContractName().length();
        String full = lineTicket.getContractNameLeft()
                + lineTicket.getContractName()
                + lineTicket.getContractNameRight();
        SpannableString spannableString = new SpannableString(full);

        spannableString.setSpan(new ForegroundColorSpan(color2), 0, left,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        NoLineClickSpan clickableSpan = new NoLineClickSpan("");
        spannableString.setSpan(new ForegroundColorSpan(color1), left, left
                        + center,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(clickableSpan, left, left + center,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(color2), left
                        + center,
                full.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_lineticket.setText(spannableString);
        tv_lineticket.setMovementMethod(LinkMovementMethod.getInstance());

    }

    /**
     * Adds one view per rule. Typed rules get a label and an input; choose rules get a label and
     * the chosen value, and open AppendFormActivity when tapped. Both layouts expect ll_content
     * children at fixed positions: 0 the required mark, 1 the label, 2 the input or value. An
     * empty list hides the block.
     */
    private void buildll_ticket_rule(LinearLayout onecontent) {

        if (ticketRules.isEmpty()) {
            onecontent.setVisibility(View.GONE);
        } else {
            for (TicketRule ticketRule : ticketRules) {
                if (ticketRule.isUserInput()) {
                    // 先显示标题,再显示输入框

                    LinearLayout item = (LinearLayout) inflater.inflate(
                            R.layout.item_ticket_rule_userinput1, null);

                    LinearLayout ll_content = (LinearLayout) item
                            .findViewById(R.id.ll_content);
                    if (!ticketRule.isMustInput()) {
                        // 如果非强制必须输入，多显示一个空格
                        ((TextView) ll_content.getChildAt(0)).setText("　");
                    }
                    ((TextView) ll_content.getChildAt(1)).setText(ticketRule
                            .getExtend_name() + "：");
                    MyClearableEditText edittext_userinput = (MyClearableEditText) ll_content
                            .getChildAt(2);
                    EditText edittextinput = edittext_userinput
                            .getEdittext_input();
                    edittext_userinput.setTextSize(14);

                    // A stored value is put back on rebind so typed text survives adapter
                    // refreshes. The hint is set only while the value is blank.
                    if (StringUtil.isnotblank(ticketRule.getUserinput_extend_value())) {
                        edittextinput.setText(ticketRule
                                .getUserinput_extend_value());
                    }

                    if (StringUtil.isblank(ticketRule.getUserinput_extend_value())) {
                        edittextinput.setHint(getString(R.string.txt1924) +
                                ticketRule
                                        .getExtend_name());
                    }
                    edittextinput.setImeOptions(EditorInfo.IME_ACTION_DONE);
                    // The rule travels with the input as its tag and is passed to
                    // setRuleFocusChangeListener.
                    edittextinput.setTag(ticketRule);
                    UIHelper.setRuleFocusChangeListener(ticketRule, edittextinput);

                    //如果有提示信息则显示
                    if (StringUtil.isnotblank(ticketRule.getExtend_tishi())) {

                        TextView tip = (TextView) item.findViewById(R.id.tv_tip);
                        tip.setVisibility(View.VISIBLE);
                        tip.setText(ticketRule.getExtend_tishi());
                    }
                    if (isElderly) {
                        ElderlyFontSizeConfig.setElderlyFontSize((TextView) ll_content.getChildAt(1), 14);
                        ElderlyFontSizeConfig.setElderlyFontSize((TextView) edittextinput,14);
                    }
                    onecontent.addView(item);

                } else {
                    LinearLayout item = (LinearLayout) inflater.inflate(
                            R.layout.item_ticket_rule_choose1, null);

                    LinearLayout ll_content = (LinearLayout) item
                            .findViewById(R.id.ll_content);
                    // The tag carries the rule to the shared click listener below, which copies it
                    // into currentTicketRule.
                    ll_content.setTag(ticketRule);
                    ((TextView) ll_content.getChildAt(1)).setText(ticketRule
                            .getExtend_name() + "：");
                    if (StringUtil.isnotblank(ticketRule
                            .getUserinput_extend_value()))
                        ((TextView) ll_content.getChildAt(2))
                                .setText(ticketRule
                                        .getUserinput_extend_value());

                    onecontent.addView(item);

                    ll_content.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            TicketRule ticketRule = (TicketRule) v.getTag();
                            // Remembered so that the request 1 result is written into this rule.
                            currentTicketRule = ticketRule;
                            // 打开一个列表选择的界面
                            Intent intent = new Intent(getThisActivity(),
                                    AppendFormActivity.class);
                            intent.putExtra("data", ticketRule.getChooseInfo());
                            intent.putExtra("title", ticketRule.getExtend_name());
                            intent.putExtra("checked",
                                    ticketRule.getUserinput_extend_value());

                            if (StringUtil.isnotblank(ticketRule.getType())) {
                                intent.putExtra("type", ticketRule.getType());
                            }


                            // Request code 1 matches the branch in onActivityResult that stores
                            // result into currentTicketRule.
                            startActivityForResult(intent, 1);
                        }
                    });

                    // 如果有提示信息则显示
                    if (StringUtil.isnotblank(ticketRule.getExtend_tishi())) {

                        TextView tip = (TextView) item.findViewById(R.id.tv_tip);
                        tip.setVisibility(View.VISIBLE);
                        tip.setText(ticketRule.getExtend_tishi());
                    }

                    if (isElderly) {
                        ElderlyFontSizeConfig.setElderlyFontSize((TextView) ll_content.getChildAt(1), 14);
                        ElderlyFontSizeConfig.setElderlyFontSize((TextView) ll_content.getChildAt(2), 14);
                    }

                }

            }
            onecontent.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Adds one line per ticket with its name, count, date or scenic time, and price. Partner
     * orders that have a discount text get an extra promotion line after the tickets.
     */
    private void addTicketsToView(LinearLayout ll_tickets, List<TicketInfo> tickets) {
        for (int i = 0; i < tickets.size(); i++) {
            TicketInfo cstat = tickets.get(i);

            View convertView = inflater.inflate(
                    R.layout.item_orderstep2_item_ticket, null);
            TextView textview_tickname = (TextView) convertView
                    .findViewById(R.id.textview_tickname);
            TextView textview_count = (TextView) convertView
                    .findViewById(R.id.textview_count);
            TextView textview_date = (TextView) convertView
                    .findViewById(R.id.textview_date);
            TextView textview_orderprice = (TextView) convertView
                    .findViewById(R.id.textview_orderprice);


            if (isElderly) {
                ElderlyFontSizeConfig.setElderlyFontSize(textview_tickname, 14);
                ElderlyFontSizeConfig.setElderlyFontSize(textview_count, 14);
                ElderlyFontSizeConfig.setElderlyFontSize(textview_date, 14);
                ElderlyFontSizeConfig.setElderlyFontSize(textview_orderprice, 14);
                ElderlyFontSizeConfig.setElderlyFontSize(textview_tickname, 14);
            }

            textview_tickname.setText(blocktitle_2 + ":" + cstat.getTicketname());
            textview_count.setText(cstat.getCount() + "");

            // Type "2" tickets use the txt260 label; other types use blocktitle_1 from the map.
            if ("2".equals(cstat.getTickets_type())) {// 景点票的时候
                textview_date.setText(getString(R.string.txt260) + ":" + cstat.getCurrentChooseTime());
            } else {// 普通票，演唱会类
                textview_date.setText(blocktitle_1 + ":" + cstat.getCurrentChooseTime());
            }
            textview_orderprice.setText("￥" + StringUtil.cleanMoney(cstat.getGoods_price()));

            ll_tickets.addView(convertView);
        }

        //接龙的需要把优惠信息放进去
        if ("1".equals(is_partner) && StringUtil.isnotblank(discount_des)) {
            View convertView = inflater.inflate(
                    R.layout.item_orderstep2_promotion, null);
            TextView textview_orderprice = (TextView) convertView
                    .findViewById(R.id.textview_orderprice);
            textview_orderprice.setText(discount_des);
            ll_tickets.addView(convertView);
        }
    }

    /**
     * Binds the address head and stores its name, address and phone views in fields that
     * setAddressinfo writes into.
     */
    private void buildHead_addresscheck(Listview_productViewHolder holder) {

        View headcontent = holder.head2;
        LinearLayout ll_useraddress2 = (LinearLayout) headcontent
                .findViewById(R.id.ll_useraddress2);
        textview_name = (TextView) headcontent
                .findViewById(R.id.textview_name);
        textview_address = (TextView) headcontent
                .findViewById(R.id.textview_address);
        textview_phone = (TextView) headcontent
                .findViewById(R.id.textview_phone);

        ll_useraddress2.setOnClickListener(this);

        if (isElderly) {
            ElderlyFontSizeConfig.setElderlyFontSize(textview_phone, 13);
            ElderlyFontSizeConfig.setElderlyFontSize(textview_name, 13);
            ElderlyFontSizeConfig.setElderlyFontSize(textview_address, 13);
        }

        // The flag flips to true here, so this bind fetches the address list once. Later address
        // picks arrive through onActivityResult.
        if (!loadAddressInfo) {
            loadAddressInfo = !loadAddressInfo;
            queryAddresslist();
        }

    }

    // 手动输入联系人信息
    private void buildHead_userinput(Listview_productViewHolder holder) {
        // The edit texts are kept in fields because genOrderSn reads the typed contact from them
        // rather than from the ChartItem.
        final ChartItem data = holder.data;
        View headcontent = holder.head;

        MyClearableEditText myClearableEditText_username = (MyClearableEditText) headcontent
                .findViewById(R.id.myClearableEditText_username);
        final MyClearableEditText myClearableEditText_phonenumber = (MyClearableEditText) headcontent
                .findViewById(R.id.myClearableEditText_phonenumber);
        myClearableEditText_username.setTextSize(14);
        myClearableEditText_phonenumber.setTextSize(14);
        edittext_usernumber = myClearableEditText_phonenumber
                .getEdittext_input();


        edittext_usernumber.setHint(getString(R.string.txt248));
        // Numeric keyboard for the phone field.
        edittext_usernumber.setInputType(InputType.TYPE_CLASS_NUMBER);
        edittext_username = myClearableEditText_username
                .getEdittext_input();
        edittext_username.setHint(getString(R.string.txt277));
        if (isElderly) {
            ElderlyFontSizeConfig.setElderlyFontSize(myClearableEditText_username.getEdittext_input(),14);
            ElderlyFontSizeConfig.setElderlyFontSize(myClearableEditText_phonenumber.getEdittext_input(),14);
            ElderlyFontSizeConfig.setElderlyFontSize((TextView) headcontent.findViewById(R.id.tv_name_tip), 14);
            ElderlyFontSizeConfig.setElderlyFontSize((TextView) headcontent.findViewById(R.id.tv_phone_tip), 14);
        }

        // The callbacks copy edits into the head ChartItem so they survive rebinding; the setText
        // calls below then restore them.
        myClearableEditText_phonenumber
                .setCallback(new MyClearableEditText.TextUpdated() {

                    @Override
                    public void callback(String newstr) {
                        data.setPhone(newstr);
                    }
                });
        myClearableEditText_username
                .setCallback(new MyClearableEditText.TextUpdated() {

                    @Override
                    public void callback(String newstr) {
                        data.setUsername(newstr);
                    }
                });

        // 自动填入手机号和用户名
        if ("1".equals(data.getShape_type())) {
            edittext_usernumber.setText(data.getPhone());
            edittext_username.setText(data.getUsername());
        }

        if (isLineTicket) {// -------------线路最下面的邮箱----------
            LinearLayout ll_lineticket_contract_email = (LinearLayout) headcontent
                    .findViewById(R.id.ll_lineticket_contract_email);// 是线路的特殊处理
            ll_lineticket_contract_email.setVisibility(View.VISIBLE);
            MyClearableEditText myClearableEditText_contract_email = (MyClearableEditText) headcontent
                    .findViewById(R.id.myClearableEditText_contract_email);
            edittext_contractemail = myClearableEditText_contract_email
                    .getEdittext_input();
            edittext_contractemail.setHint(getString(R.string.txt511));
            // The previous watcher is removed before a new one is added, so rebinding does not
            // stack watchers on the same field.
            if (contractEmailWatcher != null) {
                edittext_contractemail.removeTextChangedListener(contractEmailWatcher);
            }
            edittext_contractemail.addTextChangedListener(contractEmailWatcher = new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before,
                                          int count) {
                    // Each change that forms a valid email is saved under LINE_EMAIL; incomplete
                    // text is not saved.
                    if (s != null && StringUtil.isnotblank(s.toString())
                            && StringUtil.isEmail(s.toString())) {
                        PreferenceUtils.setPrefString(getThisActivity(),
                                "LINE_EMAIL", s.toString());
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });

            // Fills the field from LINE_EMAIL when a saved address exists.
            restoreEmail();
        }

    }

    @Override
    protected XListView getXListView() {
        return listview_product;
    }

    /**
     * The base class reads and fills the same list the adapter draws.
     */
    @Override
    protected List getListViewData() {
        return listview_productadapter.adapterlist;
    }

    /**
     * Per-row holder. Only the view that matches the row type is set, and data is updated on every
     * bind.
     */
    class Listview_productViewHolder {
        public View head2, head, item;
        public ChartItem data;
    }

    class Listview_productAdapter extends BaseAdapter {
        public List<ChartItem> adapterlist = new ArrayList<ChartItem>();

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

        @Override
        public int getViewTypeCount() {
            return 5;
        };

        /**
         * Position 0 with shape "1" uses the typed-contact head (1). Position 0 with any other
         * shape uses the address head (2). Every other position uses the product layout (3).
         */
        @Override
        public int getItemViewType(int position) {
            ChartItem item = adapterlist.get(position);
            if (position == 0) {
                if ("1".equals(item.getShape_type())) {// 非实物型 在线票
                    return 1;
                } else {
                    return 2;
                }

            } else {
                return 3;
            }
        };

        /**
         * A recycled convertView comes with its holder in the tag. The bind method for the row
         * type then refreshes the contents from the row data.
         */
        @Override
        public View getView(int position, View convertView, final ViewGroup parent) {
            View rowView = null;
            int viewtype = this.getItemViewType(position);
            Listview_productViewHolder viewHolder = null;
            if (convertView == null) {
                viewHolder = new Listview_productViewHolder();
                if (viewtype == 1) {
                    rowView = inflater.inflate(
                            R.layout.item_orderstep2_head_selfinput, null);
                    viewHolder.head = rowView;
                } else if (viewtype == 2) {
                    rowView = inflater.inflate(
                            R.layout.item_orderstep2_head_addresslistcheck,
                            null);
                    viewHolder.head2 = rowView;
                } else {
                    rowView = inflater.inflate(R.layout.item_orderstep2_item,
                            null);
                    viewHolder.item = rowView;
                }
                rowView.setTag(viewHolder);
            } else {
                rowView = convertView;
                viewHolder = (Listview_productViewHolder) convertView.getTag();
            }
            viewHolder.data = this.adapterlist.get(position);

            if (viewtype == 1) {
                buildHead_userinput(viewHolder);
            } else if (viewtype == 2) {
                buildHead_addresscheck(viewHolder);
            } else {
                buildItem(viewHolder, position);
            }
            return rowView;

        }

    }

    /**
     * Applies results by request code. 200 handles coupons (RESULT_OK picks, 99 clears), 101 the
     * address, 1 a rule choice, 201 travellers, and 600 a WenHui coupon. Result code 601 clears
     * the WenHui coupon whatever the request was.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK && requestCode == 200) {
            // 用来选取coupon的优惠券
            String couponSnGroup = data.getExtras().getString("sn");
            float coupon_money = data.getExtras().getFloat("float_coupon_money");

            // 选完按钮了要设定其它的东西

            if (currentchoosepon != 0 && !getListViewData().isEmpty() && currentchoosepon < getListViewData().size()) {

                //使用的优惠券数量,大于1个就显示优惠券标识
                if (couponSnGroup.split(",").length > 1) {
                    // Two or more numbers, such as "A,B", turn the combined-coupon tag on; a
                    // single number turns it off.
                    listview_productadapter.adapterlist.get(currentchoosepon).setShowCouponTag(true);
                } else {
                    listview_productadapter.adapterlist.get(currentchoosepon).setShowCouponTag(false);
                }

                //如果有文惠券信息的话清掉
                clearWenHuiCoupon(listview_productadapter.adapterlist.get(1));
                // A new coupon changes the amount left to pay, so the WenHui coupon, balance and
                // return money are dropped here and requested again below.
                clearBalance();
                clearReturnMoney();
                listview_productadapter.adapterlist.get(currentchoosepon).setCoupon(couponSnGroup);
                listview_productadapter.adapterlist.get(currentchoosepon).setCoupon_money("￥" + StringUtil.formatMoney(coupon_money));
                listview_productadapter.notifyDataSetChanged();
                // The total is recalculated first. getWenHuiCoupon then runs, and its completion
                // requests the balance; getReturnMoneyData follows with the new amount.
                calculationAmount();
                getWenHuiCoupon();
                getReturnMoneyData();
            }

            // Example: a total of 90 with coupons worth 15 gives f_nowallmoney 75.
            f_nowallmoney = f_allmoney - coupon_money;

    } else if(resultCode == 99 && requestCode == 200){
                //点击取消设定为空
                if(currentchoosepon != 0 && !getListViewData().isEmpty() && currentchoosepon < getListViewData().size()){
                    //如果有文惠券信息的话清掉
                    clearWenHuiCoupon(listview_productadapter.adapterlist.get(1));
                    // Cancelling clears the same dependent data as a pick and empties the coupon
                    // fields.
                    clearBalance();
                    clearReturnMoney();
                    //选择不使用优惠券，需要从list里置空
                    listview_productadapter.adapterlist.get(currentchoosepon).setShowCouponTag(false);
                    listview_productadapter.adapterlist.get(currentchoosepon).setCoupon("");
                    listview_productadapter.adapterlist.get(currentchoosepon).setCoupon_money("");
                    listview_productadapter.notifyDataSetChanged();
                    calculationAmount();
                    getWenHuiCoupon();
                    getReturnMoneyData();
                }
                f_nowallmoney = f_allmoney;
        }

        if (101 == requestCode) {
            // Result 101 carries the chosen address. Any other result fetches the list again and
            // picks from it.
            if (resultCode == 101) {
                final Address address = (Address) data.getExtras().get(
                        "addresstodefault");
                setAddressinfo(address);
            } else {
                queryAddresslist();
            }
        }

        if (requestCode == 1 && resultCode == RESULT_OK) {
            String result = data.getStringExtra("result");
            if (currentTicketRule != null) {
                // 设定mode的扩展参数
                currentTicketRule.setUserinput_extend_value(result);
                listview_productadapter.notifyDataSetChanged();
            }
        }
        if (resultCode == RESULT_OK && requestCode == 201) {
            // The returned list replaces the selection, and the rebind redraws the travellers and
            // the count.
            checkedInfo = data.getParcelableArrayListExtra("cert");
            listview_productadapter.notifyDataSetChanged();
        }

        //文惠券
        if(resultCode  == RESULT_OK && requestCode == 600){
            // The balance offer is dropped before the new WenHui coupon is stored, and it is
            // fetched again after the recalculation.
            clearBalance();
            String id = data.getExtras().getString("id");
            String money = data.getExtras().getString("money");
            String uid = data.getExtras().getString("third_uid");
            ChartItem item = listview_productadapter.adapterlist.get(curChooseWenHuiCon);
            item.setWenHuiId(id);
            item.setWenHuiMoney(money);
            item.setThird_uid(uid);
            listview_productadapter.notifyDataSetChanged();
            //重新计算合计
            calculationAmount();
            getUserBalance();
        }

        // Matched on the result code alone, so it applies to whatever request returned 601.
        if(resultCode == 601){
            //选择不使用文惠券，需要从list里置空
            clearBalance();
            clearWenHuiCoupon(listview_productadapter.adapterlist.get(curChooseWenHuiCon));
            listview_productadapter.notifyDataSetChanged();
            calculationAmount();
            getUserBalance();
        }

    }

    /**
     * Same clearing as the cancel result of request 200, but always applied to row 1. It is used
     * when the server no longer preselects any coupon.
     */
    private void cancelCoupon() {
        //选择不使用优惠券，需要从list里置空
        clearWenHuiCoupon(listview_productadapter.adapterlist.get(1));
        clearBalance();
        clearReturnMoney();
        listview_productadapter.adapterlist.get(1).setShowCouponTag(false);
        listview_productadapter.adapterlist.get(1).setCoupon("");
        listview_productadapter.adapterlist.get(1).setCoupon_money("");
        listview_productadapter.notifyDataSetChanged();
        calculationAmount();
        getWenHuiCoupon();
        getReturnMoneyData();
        f_nowallmoney = f_allmoney;
    }

    /**
     * Rows without WenHui support are left untouched.
     */
    private void clearWenHuiCoupon(ChartItem item){
        if(!item.isSupportWenHui()){
            return;
        }
        item.setWenHuiId("");
        item.setWenHuiMoney("");
        item.setThird_uid("");
    }

    /**
     * With null, it clears the shown address, sets the shipping fee to 0, removes the shipping
     * chooser, and still queries freight without an address_id. With an address, it stores the
     * address on the head row for genOrderSn and queries freight for it. It writes into stored
     * views, so the head and product rows must have been bound.
     */
    private void setAddressinfo(Address address) {
        if (address == null) {
            textview_name.setText("");
            textview_address.setText("");
            textview_phone.setText("");
            getLoadingView().setVisibility(View.GONE);
            listview_productadapter.adapterlist.get(0).setAddress(null);
            //ticket的邮费设定
            shippingFee=null;
            listview_productadapter.adapterlist.get(1).setShipping_fee("0");
            textview_shippingfee.setText("\u00A50");
            ll_shippingfee.setOnClickListener(null);
            iv_chevron.setVisibility(View.GONE);
            calculationAmount();
            queryFreight(null);
        } else {
            textview_name.setText(address.getReceiver());
            textview_address.setText(address.getProvince_name()
                    + address.getCity_name() + address.getAddress());
            textview_phone.setText(address.getMobile());
            listview_productadapter.adapterlist.get(0).setAddress(address);
            queryFreight(address);
        }
    }

    /**
     * 查询运费
     */
    private void queryFreight(Address address) {
        HashMap<String, String> params = new HashMap<>();
        if (address != null && StringUtil.isnotblank(address.getAddress_id())) {
            params.put("address_id", address.getAddress_id());
        }
        params.put("uid", getCurrentUID());
        ArrayList<ArrayList<SubmitTicketInfo>> buildPar = buildPar();
        String json = JSON.toJSONString(buildPar);
        params.put("goods_arr", json);

        apiPost(FMBConstant.API_GET_SHIPPING_FEE, params, mainHandler, 302,
                new ApiResParser() {

                    @Override
                    public Object toBusinessDomain(String jsonobj) {
                        return JSON.parseObject(jsonobj, ShippingFee.class);
                    }
                });
    }


    /**
     * Labels of the selectable shipping methods from the last freight reply, used as the dialog's
     * list.
     */
    ArrayList<String> stringShippingTypes = new ArrayList<>();

    /**
     * 组合购买列表数据
     */
    private ArrayList<ArrayList<SubmitTicketInfo>> buildPar() {

        ArrayList<ArrayList<SubmitTicketInfo>> list = new ArrayList<>();

        ArrayList<SubmitTicketInfo> submitTicketInfos = new ArrayList<>();
        for (TicketSelectInfo ticketSelectInfo : selectTickets) {
            SubmitTicketInfo submitTicketInfo = new SubmitTicketInfo();
            submitTicketInfo.setTicket_id(ticketSelectInfo.getTicket1().getTicket_id());
            submitTicketInfo.setNumber(ticketSelectInfo.getCount() + "");
            submitTicketInfos.add(submitTicketInfo);
        }
        list.add(submitTicketInfos);

        return list;
    }

    /**
     * 处理查询运费的结果
     */
    private void afterQueryFreight(Message msg) {
        new DoBusinessjob() {
            @Override
            public void doBusinessjobUseDomain(ApiRes res) {
                ShippingFee fee = (ShippingFee) res.getBusinessDomain();
                shippingFee = (fee.getData() != null && fee.getData().size() > 0) ? fee : null;
                // 解析数据
                if (shippingFee != null) {
                    ChartItem chartItem = listview_productadapter.adapterlist
                            .get(1);
                    if (1 == (shippingFee.getData().get(0)).getShipping_types().getShipping_type()) {
                        stringShippingTypes = shippingFee.getData().get(0).getShipping_types().getShippingTypeList();
                        iv_chevron.setVisibility(View.VISIBLE);
                        ll_shippingfee.setOnClickListener(CreateOrderStep2Activity.this);
                        String shippingTypeStr = stringShippingTypes.get(0);
                        textview_shippingfee.setText(shippingTypeStr);
                        chartItem.setShipping_fee((shippingFee.getData().get(0).getShipping_types().getShipping_method_template().get(shippingFee.getCurrentChooseShippingType())).getPrice());
                        if (shippingFee.getData().get(0).getShipping_types().getShipping_method_template().size() <= 1) {//只有一种也显示文字，不能选择
                            iv_chevron.setVisibility(View.GONE);
                            ll_shippingfee.setOnClickListener(null);
                        }
                    } else {
                        ll_shippingfee.setOnClickListener(null);
                        iv_chevron.setVisibility(View.GONE);
                        String shinum = StringUtil.cleanMoney(shippingFee.getData().get(0).getShipping_fee());
                        // A cleanMoney result of "0" counts as free and shows the txt702 text
                        // instead of a price.
                        if (("0").equals(shinum)) {
                            shinum = getString(R.string.txt702);
                        } else {
                            shinum = "￥" + shinum;
                        }
                        textview_shippingfee.setText(shinum);
                        chartItem.setShipping_fee(shippingFee.getData().get(0).getShipping_fee());
                    }
                    // 设定总的金额
                    calculationAmount();

                    //乐赚会不显示优惠券时只查余额
                    if ("1".equals(is_partner) && !partner_show_coupon) {
                        getUserBalance();
                        return;
                    }
                    getPlatformSubsidyAmount();
                }
            }

            @Override
            public void doBusinessjob(String jsonobj, JSONObject jsonobject) {
            }
        }.dojob(msg, getThisActivity());
    }

    /**
     * Lists the method labels. A pick stores its index as the current choice, copies the template
     * price to the product row, and clears and refetches the balance. It needs shippingFee: the
     * row's click listener that opens it is set only in afterQueryFreight, after a type 1 reply.
     */
    private void chooseShippingTypeDialog() {
        View view = inflater.inflate(R.layout.dialog_list_choose, null);
        TextView textview_title = (TextView) view
                .findViewById(R.id.textview_title);
        ListView list_choose = (ListView) view.findViewById(R.id.list_choose);
        Button button_cancel = (Button) view.findViewById(R.id.button_cancel);
        button_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (ShippingTypeDialog != null) {
                    ShippingTypeDialog.dismiss();
                }
            }
        });

        textview_title.setText(getString(R.string.txt703));
        stringShippingTypes = shippingFee.getData().get(0).getShipping_types().getShippingTypeList();
        list_choose.setAdapter(new ArrayAdapter(getThisActivity(),
                R.layout.item_dialog_choose, stringShippingTypes));
        list_choose.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                String item = stringShippingTypes.get(position);
                textview_shippingfee.setText(item);
                shippingFee.setCurrentChooseShippingType(position);
                listview_productadapter.adapterlist
                        .get(1)
                        .setShipping_fee(
                                (shippingFee.getData().get(0).getShipping_types().getShipping_method_template().get(shippingFee.getCurrentChooseShippingType())).getPrice());
                //选择邮费方式，需要去掉余额
                clearBalance();
                calculationAmount();
                if (ShippingTypeDialog != null) {
                    ShippingTypeDialog.dismiss();
                }
                getUserBalance();
            }
        });

        ShippingTypeDialog = new Dialog(this);
        ShippingTypeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        ShippingTypeDialog.show();
        ShippingTypeDialog.getWindow().setLayout(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        ShippingTypeDialog.getWindow().setBackgroundDrawableResource(
                R.color.transparent);

        // The content is set after show, once the window exists with the full-width layout.
        ShippingTypeDialog.getWindow().setContentView(view);
    }

    /**
     * Formatted total written by calculationAmount.
     */
    String orderMoney="";

    /**
     * Validates the contact or address, the line-ticket email, travellers, rule inputs and the
     * contract, in that order, and stops at the first failure with a toast. It then builds the
     * request map and posts it unless a submit is already in flight.
     */
    private  void genOrderSn() {
        HashMap map = new HashMap<>();
        String phone = "";
        String receiver = "";
        ChartItem chartItem = listview_productadapter.adapterlist.get(1);
        // The date text comes from the first ticket line of the product row.
        String timestr = chartItem.getTickets().get(0).getCurrentChooseTime();
        String postscript = chartItem.getNote();
        // 手动输入联系人信息的
        if ("1".equals(shape_type)) {
            // These fields were stored by buildHead_userinput; the values are trimmed before they
            // are checked.
            phone = edittext_usernumber.getText().toString().trim();
            receiver = edittext_username.getText().toString().trim();
            if (StringUtil.isblank(receiver)) {
                toast(getString(R.string.txt680));
                return;
            }

            // Length is counted after trimming, so surrounding spaces do not count toward the 2–25
            // limit.
            int namelength = receiver.length();
            // 姓名只能是字母、汉字和空格，长度2-25
            if (!receiver.matches("[a-zA-Z\\u4E00-\\u9FA5 ]+") || namelength < 2 || namelength > 25) {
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
            map.put("mobile", phone);
            map.put("receiver", receiver);

            //保存用户信息，下次自动填入
            saveEcodeBuyDefaultInfo(phone, receiver);
        } else if ("2".equals(shape_type)) {
            // 实体物品的
            Address address = listview_productadapter.adapterlist.get(
                    0)
                    .getAddress();
            // The address is the one setAddressinfo stored on the head row.
            if (address == null) {
                toast("没有地址信息,请选取地址信息");
                return;
            }
            map.put("address_id", address.getAddress_id());
            map.put("receiver", address.getReceiver());
            map.put("mobile", address.getMobile());
            map.put("province", address.getProvince());
            map.put("city", address.getCity());
            map.put("address", address.getAddress());
        }

        // 检查用户信息
        if (isLineTicket) {
            if (StringUtil.isblank(edittext_contractemail.getText().toString())) {
                toast(getString(R.string.txt564));
                return;
            }
            if (!StringUtil.isEmail(edittext_contractemail.getText().toString()
                    .trim())) {
                toast(getString(R.string.txt565));
                return;
            }
        }

        // 先判断是否有选择出行人，再判断合同,（如果有，就是要实名制的）
        if (showCertChoose()) {
            int needCount = queryNeedCertCount();
            int chooseCount = checkedInfo.size();
            // 出行人数是否小于需要的人数
            if (chooseCount < needCount) {
                // txt551 takes the needed count as its format argument.
                toast(getString(R.string.txt551, needCount + ""));
                return;
            }
        }
        if(!checkInput()){
            return;
        }
        // 选中线路，同意合同
        if (isLineTicket) {
            if (StringUtil.isblank(edittext_contractemail.getText().toString())) {
                toast(getString(R.string.txt564));
                return;
            }
            if (!StringUtil.isEmail(edittext_contractemail.getText().toString()
                    .trim())) {
                toast(getString(R.string.txt565));
                return;
            }
            // 是否同意合同协议
            if (!agreeContract) {
                toast(getString(R.string.txt573));
                return;
            }
            map.put("receiver_email", edittext_contractemail.getText().toString());
        }
        UmEventHelper.umCountEventOrderSubmit(getThisActivity());

        if (StringUtil.isnotblank(postscript))
            map.put("postscript", postscript);

        if(isCallme){
            map.put("call_user","1");
        }else{
            map.put("call_user","0");
        }

        // Each ticket sends its count, ticket id and date value: the scenic date for type "2",
        // otherwise the parameter selection, matching what the row shows.
        ArrayList<CreateOrderTicketInfo> tickets = new ArrayList<CreateOrderTicketInfo>();
        for (TicketSelectInfo ticketSelectInfo : selectTickets) {
            String value = ticketSelectInfo.getParSelectResult();
            if ("2".equals(ticketSelectInfo.getTicket1().getTickets_type())) {
                value = ticketSelectInfo.getScenicDate();
            }
            CreateOrderTicketInfo ticketinf = new CreateOrderTicketInfo(ticketSelectInfo.getCount(),value,ticketSelectInfo.getTicket1().getTicket_id());
            tickets.add(ticketinf);
        }

        String ticketstr = JSON.toJSONString(tickets);

        map.put("tickets", ticketstr);

        //是否使用补贴
        if (platformSubsidyInfo != null && platformSubsidyInfo.isUsePlatformSubsidy()) {
            map.put("use_sub_money", "1");
        }else{
            map.put("use_sub_money", "0");
        }

        map.put("uid", getCurrentUID());

        if (gewalaTicket != null && gewalaTicket.isGewala()) {
            //第三方票
            map.put("third_type", gewalaTicket.getThird_part());
            // disid is sent only when it is present.
            if(StringUtil.isnotblank(gewalaTicket.getDisid())){
                map.put("disid",gewalaTicket.getDisid());
            }
        }

        // When the time text is longer than 10 characters and its first 10 are four digits, dash,
        // two digits, dash, two digits, only those 10 are sent. Shorter or other text is sent
        // whole.
        if (StringUtil.isnotblank(timestr)) {
            boolean validate = false;
            String result = "";
            if (timestr.length() > 10) {
                result = timestr.substring(0, 10);
                validate = result.matches("\\d\\d\\d\\d-\\d\\d-\\d\\d");
            }
            if (validate) {
                map.put("date", result);
            } else {
                map.put("date", timestr);
            }
        }

        // 增加数据渠道统计
        // 渠道来源，可能空
        map.put("appname", "fmb");
        // The channel from AnalyticsConfig is sent as referer.
        map.put("referer", AnalyticsConfig.getChannel(getThisActivity()));

        // 增加优惠券信息
        String coupon_sn = listview_productadapter.adapterlist.get(1).getCoupon();
        if(StringUtil.isnotblank(coupon_sn)){
            map.put("coupon_sn", coupon_sn);
        }

        // 增加文惠券信息
        if(chartItem.isSupportWenHui() && !TextUtils.isEmpty(chartItem.getWenHuiId())){
            map.put("cultural_third_uid",chartItem.getThird_uid());
            map.put("cultural_user_coupon_id",chartItem.getWenHuiId());
            map.put("order_pay_money",chartItem.getWenHuiOrderMoney() + "");
        }

        //余额
        if(balanceInfo != null && balanceInfo.isUseBalance()){
            map.put("cash","1");
        }
        //增加扩展信息
        if (ticketRules != null && ticketRules.size() > 0) {
            List<CarOrderExtendField> extendFields = new ArrayList<>();
            for (TicketRule ticketRule : ticketRules) {
                CarOrderExtendField extendField = new CarOrderExtendField();
                extendField.setName(ticketRule.getExtend_name());
                extendField.setValue(ticketRule.getUserinput_extend_value());
                extendFields.add(extendField);
            }
            String extend_field_json = JSON.toJSONString(extendFields);
            map.put("extend_field", extend_field_json);
        }

        if (showCertChoose()) {
            String jsonvalue = JSON.toJSONString(checkedInfo);
            map.put("cert_info", jsonvalue);
        }
        // Selectable shipping sends the flag of the chosen template, and a fixed fee sends "0".
        // With no freight reply, shapes other than "1" still send "0".
        if(shippingFee!=null){
            if(1==shippingFee.getData().get(0).getShipping_types().getShipping_type()){
                map.put("shipping_method",
                        shippingFee.getData().get(0).getShipping_types().getShipping_method_template().get(shippingFee.getCurrentChooseShippingType()).getFlag());
            }else{
                map.put("shipping_method",
                        "0");
            }
        }else{
            //只要不是自取一定要传shipping_method
            if(!"1".equals(shape_type)){
                map.put("shipping_method",
                        "0");
            }
        }

        map.put("cps_name", CPSUtils.addSuffix(CPSUtils.getCPSPar(getIntent())));
        //is_partner传给后台
        map.put("is_partner",is_partner);
        map.put("user_city_id",getThisActivity().queryCityID()+"");

        String shareID = DataUtils.getDataFromIntent(getIntent(), "share_id");
        //请求分享ID
        if (StringUtil.isnotblank(shareID)) {
            map.put("share_id",shareID);
        }
        //接龙开班时需要
        if ("1".equals(isJoinPartner)) {
            map.put("pid", pid);
            map.put("tid_create", tid_create);
            map.put("partner_source", "join");
        }
        if(isElderly){
            map.put("elder","1");
        }

        // A second tap while a submit is in flight posts nothing; after_genOrderSn resets the
        // flag.
        if (genOrderFlag.compareAndSet(false, true)) {
            apiPost(FMBConstant.API_ORDER_SUBMIT, map, mainHandler, 300);
        }
        // 增加事件统计
        UmEventHelper.umCountEvent("confirm_order_submit",
                UmEventHelper.ticketConfirmOrderEventArgs(getAct(), aid),
                getAct());
    }

    /**
     * 生成订单结果处理
     */
    protected void after_genOrderSn(Message msg) {
        // When the reply has an order_sn, a free partner order opens the group result, and a free
        // order opens PayResultActivity and finishes this screen. A paid order opens
        // CreateOrderStep3Activity with the raw reply and keeps this screen. Without order_sn,
        // nothing navigates.
        new DoBusinessjob() {
            @Override
            public void doBusinessjob(String jsonobj, JSONObject jsonobject) {
                if (jsonobject.containsKey("order_sn")) {
                    if (jsonobject.containsKey("is_free") && "1".equals(jsonobject.getString("is_free"))) {

                        if (jsonobject.containsKey("is_partner") && jsonobject.getBoolean("is_partner")) {
                            HotelGroupBuyingResultActivity.start(getThisActivity(), jsonobject.getString("order_sn"), true, true);
                            return;
                        }else {
                            Intent intent = new Intent(getThisActivity(),
                                    PayResultActivity.class);
                            intent.putExtra("ordersn", jsonobject.getString("order_sn"));
                            // 增加支付显示的价格
                            intent.putExtra("aid", aid);
                            intent.putExtra("allmoney", jsonobject.getString("all_money"));

                            CPSUtils.copyIntentCps(getIntent(), intent);// cps信息传递
                            // 支付结果，传给下一页面
                            intent.putExtra("payresult", "1");
                            intent.putExtra("is_free", "1");
                            startActivity(intent);
                            finish();
                        }

                    } else {
                        UmEventHelper.umCountEventOrderSubmitOk(getThisActivity());
                        Intent intent = new Intent(getThisActivity(),
                                CreateOrderStep3Activity.class);
                        intent.putExtra("content", jsonobj);
                        CPSUtils.copyIntentCps(getIntent(), intent);// cps信息传递
                        intent.putExtra("isFromConfirm", true);
                        intent.putExtra("is_partner", is_partner);
                        startActivity(intent);
                    }
                }
            }

            @Override
            public void finaldo() {
                // Runs after the reply has been handled, so a failed submit can be tried again.
                if (genOrderFlag != null) {
                    genOrderFlag.set(false);
                }
            }
        }.dojob(msg, getThisActivity());
    }

    /**
     * 保存用户信息
     */
    private void saveEcodeBuyDefaultInfo(String phone, String username) {
        EcodeUserInfo ecodeui = new EcodeUserInfo();
        ecodeui.setPhone(phone);
        ecodeui.setUsername(username);
        String ecodeaddress = JSON.toJSONString(ecodeui);
        // Stored as JSON under md5(ukey) + ecodeaddress and read back in initviewWithData.
        String ekey = createUserKey();
        // 保存到本地，键为ekey后接ecodeaddress
        PreferenceUtils.setPrefString(getThisActivity(), ekey + "ecodeaddress",
                ecodeaddress);
    }

    // 查询列表
    private void queryAddresslist() {

        // The reply is tagged 301 and handled in after_queryAddresslist.
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", getCurrentUID());
        // 电子票需要使用ticket_id过滤地址
        if (gewalaTicket != null && gewalaTicket.isGewala()
                && "E".equals(gewalaTicket.getTakemethod())) {
            params.put("ticket_id", gewalaTicket.getTicket_id());
        }

        apiPost(FMBConstant.API_USER_MY_ADDRESS_LIST, params, mainHandler, 301);
    }

    /**
     * 查询结果处理
     */
    private void after_queryAddresslist(Message msg) {
        // Errors leave the order with no address instead of going through the default error
        // handling, and no loading view is shown.
        new DoBusinessjob() {

            @Override
            public boolean isShowLoading() {
                return false;
            }

            @Override
            public void handle_error(JSONObject jsonobject) {
                setAddressinfo(null);
            }

            @Override
            public boolean useDefaultErrorHanlder() {
                return false;
            }

            @Override
            public void doBusinessjob(String jsonobj, JSONObject jsonobject) {
                // 解析数据
                List<Address> partners = JSON.parseObject(jsonobject.getJSONArray("user_address").toJSONString()
                        , new TypeReference<List<Address>>() {
                        });
                // Selection: an empty list gives null, a single entry is taken as is, and several
                // entries take the first with is_default "1", falling back to the first entry.
                if (partners.isEmpty()) {
                    // 地址本没有收货地址
                    setAddressinfo(null);
                } else {
                    if (partners.size() == 1) {
                        setAddressinfo(partners.get(0));
                    } else {
                        Address info = null;
                        for (Address address : partners) {
                            if ("1".equals(address.getIs_default())) {
                                info = address;
                                break;
                            }
                        }

                        if (info == null) {
                            setAddressinfo(partners.get(0));
                        } else {
                            setAddressinfo(info);
                        }
                    }
                }
            }
        }.dojob(msg, getThisActivity());
    }

    /**
     * Pull loading is turned off in initListener, so there is nothing to load on demand.
     */
    @Override
    protected void loaddata() {
    }

    @Override
    protected void showNoDataInfo() {

    }

    @Override
    protected void hideNoDataInfo() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears focus from whichever view held it when the screen resumes.
        View view = getThisActivity().getCurrentFocus();
        if (view != null) {
            view.clearFocus();
        }
        UmEventHelper.umCountEventOrderConfirmSingle("",
                getThisActivity());

    }

    @Override
    protected void onDestroy() {
        // Matches the register call in onCreate.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Selected tickets from the map. Most of the money, traveller and submit code reads them.
     */
    ArrayList<TicketSelectInfo> selectTickets;

    @Subscribe
    public void onEventMainThread(IdentityModify event) {
        if (checkedInfo != null) {
            // 出行人信息被修改时，如果已选取中存在就更换，其它的不放
            boolean hasIden = false;
            for (Parcelable ip : checkedInfo) {
                IdentityInfo info = (IdentityInfo) ip;
                if (info.getId().equals(event.getIdentityInfo().getId())) {
                    hasIden = true;
                    checkedInfo.remove(info);
                    break;
                }
            }
            if (hasIden) {
                checkedInfo.add(event.getIdentityInfo());
                listview_productadapter.notifyDataSetChanged();
            }
        }
    }

    private void toContractPage() {
        Intent intent = new Intent(getThisActivity(), WebviewActivity.class);
        intent.putExtra("url", lineTicket.getContractUrl());
        intent.putExtra("title", lineTicket.getContractName());
        startActivity(intent);
    }

    /**
     * Requests unused coupons for this activity with the same filter as the chooser and the
     * current subsidy use. The reply code 10 goes to afterLoadCouponInfo.
     */
    private void loadCouponInfo() {
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", getCurrentUID());
        params.put("page", pageno + "");
        params.put("type", "1");// 未使用优惠券的列表
        params.put("activity_id", aid.trim());
        params.put("page_size", pagesize + "");

        // The blank value is replaced in the field itself, so later filters also send "0".
        if (StringUtil.isblank(app_sub_money)) {
            app_sub_money = "0";
        }
        //是否使用平台补贴接口需要记录
        if (platformSubsidyInfo != null && platformSubsidyInfo.isUsePlatformSubsidy()) {
            params.put("use_sub_money", "1");
        } else {
            params.put("use_sub_money", "0");
        }

        String filterMsg = ShopUser.buildChooseCouponAPIInfo(app_sub_money,selectTickets,aid,allmoney);//组装过滤信息

        params.put("filter_info", filterMsg);

        apiPost(FMBConstant.API_USER_MY_COUPON_LIST, params, mainHandler,
                10);
    }

    /**
     * Applies the coupons the server marks as selected and usable. Their numbers are joined with
     * commas and their money summed, and the combined tag is set only when a type 3 coupon is
     * mixed with type 1 or 2. If none is selected but row 1 holds a coupon, that coupon is
     * cancelled. In every successful case it continues with WenHui coupons and return money.
     */
    protected void afterLoadCouponInfo(Message message) {
        new DoBusinessjob() {

            @Override
            public void doBusinessjob(String json, JSONObject jsonObject) {
                // 本页有可用的优惠券,设定哪一个已经选取
                List<Coupon> partners = JSON.parseObject(jsonObject.getJSONArray("list").toJSONString()
                        , new TypeReference<List<Coupon>>() {
                        });
                if (partners == null || partners.size() <= 0) {
                    //没有可用的优惠券
                } else {
                    // 默认选择coupon的时候
                    String couponsn = "";
                    float coupon_money = 0;
                    boolean other_coupon = false;
                    boolean refunded_coupon = false;
                    for (int i = 0; i < partners.size(); i++) {
                        Coupon coupon = partners.get(i);
                        boolean can_use = "1".equals(coupon.getIs_use_status());
                        boolean is_selected = "1".equals(coupon.getSelected());

                        // 可以用的优惠券才选取
                        if (is_selected && can_use) {
                            // Float.parseFloat throws on a coupon_money that is not numeric.
                            float fcm = Float.parseFloat(coupon.getCoupon_money());
                            couponsn = couponsn + coupon.getCoupon_sn() + ",";
                            coupon_money += fcm;

                            if ("1".equals(coupon.getCoupon_type()) || "2".equals(coupon.getCoupon_type())) {
                                other_coupon = true;
                            }
                            if ("3".equals(coupon.getCoupon_type())) {
                                refunded_coupon = true;
                            }
                        }
                    }

                    if (StringUtil.isnotblank(couponsn)) {

                        // Removes the trailing comma, so "A,B," becomes "A,B".
                        couponsn = couponsn.substring(0,
                                couponsn.length() - 1);

                        ChartItem info = listview_productadapter.adapterlist
                                .get(1);

                        info.setCoupon(couponsn);
                        info.setCoupon_money("￥"
                                + StringUtil.formatMoney(coupon_money));

                        if (refunded_coupon && other_coupon) {
                            info.setShowCouponTag(true);
                        } else {
                            info.setShowCouponTag(false);
                        }
                        listview_productadapter.notifyDataSetChanged();
                        calculationAmount();
                        f_nowallmoney = f_allmoney - coupon_money;
                    } else if ((getListViewData() != null && !getListViewData().isEmpty() &&
                            listview_productadapter != null && listview_productadapter.adapterlist != null &&
                            listview_productadapter.adapterlist.size() > 1 && StringUtil.isnotblank(listview_productadapter.adapterlist.get(1).getCoupon()))) {
                        //没有默认选中的优惠券，清掉已选的
                        cancelCoupon();
                    }
                }
                //查询文惠券
                getWenHuiCoupon();
                getReturnMoneyData();
            }
        }.dojob(message, getThisActivity());
    }

    //获取文惠券
    public void getWenHuiCoupon(){
        ChartItem item = listview_productadapter.adapterlist.get(1);
        //不支持文惠券时直接查余额
        if(!item.isSupportWenHui()){
            getUserBalance();
            return;
        }

        RetrofitUtil.getFmbApiService().getWenHuiConList(getCurrentUID(),item.getWenHuiOrderMoney() +"")
                .compose(Transformer.switchSchedulers())
                .subscribe(new BaseObserver<WenHuiConListData>(new MyPageState(rl_page_view)) {
                    @Override
                    public void onSuccess(WenHuiConListData resultData) {
                        if(resultData.getData() != null && resultData.getData().getList()!= null && resultData.getData().getList().size() > 0){
                            WenHuiConListData.DataBean.ListBean listEntity = resultData.getData().getList().get(0);
                            if(1 == listEntity.getIs_can_use()){
                                ChartItem info = listview_productadapter.adapterlist
                                        .get(1);
                                info.setThird_uid(resultData.getData().getThird_uid() + "");
                                info.setWenHuiMoney(listEntity.getCoupon_money() + "");
                                info.setWenHuiId(listEntity.getUser_coupon_id() + "");
                                listview_productadapter.notifyDataSetChanged();
                                //重新计算合计
                                calculationAmount();
                            }
                        }
                        if(resultData.getData() != null){
                            wenHuiHelperUrl = resultData.getData().getReceive_url();
                            wenHuiUseDesc = resultData.getData().getOrder_notice();
                            listview_productadapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        UIHelper.toast(CreateOrderStep2Activity.this, msg);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        getUserBalance();
                    }
                });
    }

    private void clearBalance(){
        balanceInfo = null;
    }

    /**
     * Skipped for partner orders and when the current offer says not to show the balance.
     * Otherwise the offer is cleared, the total is recalculated without it, and a new offer is
     * requested for the cash amount, the row's shipping fee and the subsidy flag.
     */
    private void getUserBalance() {
        if ("1".equals(is_partner)) {
            //乐赚会没有余额
            return;
        }
        if(balanceInfo != null && !balanceInfo.isShowUseBalance()){
            return;
        }
        String cashMoney;
        String shipping = "";
        if(listview_productadapter.adapterlist.size() > 1){
            shipping = listview_productadapter.adapterlist.get(1).getShipping_fee();
        }

        // Read before the clear; getCashMoney ignores the balance in any case.
        cashMoney = getCashMoney();
        clearBalance();
        calculationAmount();

        String hadPlatformSubsidy = "0";//是否用了平台补贴
        if (platformSubsidyInfo != null && platformSubsidyInfo.isUsePlatformSubsidy()) {
            hadPlatformSubsidy = "1";
        }


        Log.d("请求抵扣money:",cashMoney);
        UIHelper.initUserBalanceWithPostage(getCurrentUID(), cashMoney, rl_page_view, new InitUserBalanceListener() {
            @Override
            public void onSuccess(BalanceInfo info) {
                balanceInfo = info;
                listview_productadapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String errorMsg) {

            }
        },shipping,hadPlatformSubsidy);
    }

    /**
     * Sends the ticket id and count of each selection. On success it stores the subsidy,
     * recalculates and loads coupons, so the coupon list reflects the subsidy state.
     */
    private void getPlatformSubsidyAmount(){
        ArrayList<TicketInfoPar> ticket_info_list = new ArrayList<>();

        for(TicketSelectInfo ticketSelectInfo : selectTickets){
            TicketInfoPar ticketInfoPar = new TicketInfoPar(ticketSelectInfo.getTicket1().getTicket_id(),ticketSelectInfo.getCount()+"");
            ticket_info_list.add(ticketInfoPar);
        }
        UIUtil.getPlatformSubsidyData(ticket_info_list, getCurrentUID(), aid, new GetPlatformSubsidyListener() {
            @Override
            public void onSuccess(PlatformSubsidyInfo info) {
                platformSubsidyInfo = info;
                calculationAmount();
                listview_productadapter.notifyDataSetChanged();
                loadCouponInfo();
            }

            @Override
            public void onError(String msg) {

            }
        },"",is_partner);
    }

    /**
     * 赚返现金数据请求
     */
    public void getReturnMoneyData(){
        clearReturnMoney();
        String hadPlatformSubsidy = "0";//是否用了平台补贴
        if (platformSubsidyInfo != null && platformSubsidyInfo.isUsePlatformSubsidy()) {
            hadPlatformSubsidy = "1";
        }
        UIHelper.getReturnMoney(aid, getProductMoney(), rl_page_view, new InitReturnMoneyListener() {
            @Override
            public void onSuccess(ReturnMoneyData data) {
                returnMoneyData = data;
                listview_productadapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String msg) {
                returnMoneyData = null;
                listview_productadapter.notifyDataSetChanged();
            }
        },hadPlatformSubsidy);
    }

    public void clearReturnMoney(){
        returnMoneyData = null;
    }

    //计算参与返现活动的金额
    public String getProductMoney() {
        float money = 0f;
        //计算总的应付
        List<ChartItem> data = getListViewData();
        for (ChartItem chartItem :data){
            money += StringUtil.safeParseMoneyFloat(chartItem.getMoneyForReturn());
        }

        //减平台补贴
        if (platformSubsidyInfo != null && platformSubsidyInfo.isUsePlatformSubsidy()) {
            money -= StringUtil.safeParseMoneyFloat(platformSubsidyInfo.getPlatformSubsidyAmount());
        }

        return StringUtil.formatMoney(money);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Saves any non-blank email when the screen stops, which also keeps text the watcher
        // skipped because it was not a valid address.
        if (edittext_contractemail != null) {
            String email = edittext_contractemail.getText().toString();
            if (StringUtil.isnotblank(email)) {
                PreferenceUtils.setPrefString(getThisActivity(), "LINE_EMAIL",
                        email);
            }
        }
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        if(edittext_contractemail != null){
            restoreEmail();
        }
    }

    /**
     * Leaves the field as it is when nothing is saved.
     */
    private void restoreEmail(){
        String email = PreferenceUtils.getPrefString(getThisActivity(),
                "LINE_EMAIL", "");
        if (StringUtil.isnotblank(email)) {
            edittext_contractemail.setText(email);
        }
    }

    /**
     * Clickable span that draws in linkcolor without an underline and opens the contract page when
     * tapped.
     */
    class NoLineClickSpan extends ClickableSpan {
        String text;

        public NoLineClickSpan(String text) {
            super();
            this.text = text;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(linkcolor);
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            toContractPage();
        }

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        this.agreeContract = isChecked;

    }

    /**
     * Routes apiPost replies by their what code: 10 coupons, 301 address list, 300 order submit,
     * 302 freight. Other codes are ignored.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<CreateOrderStep2Activity> holder;

        public MyHandler(CreateOrderStep2Activity activity) {
            holder = new WeakReference<CreateOrderStep2Activity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            CreateOrderStep2Activity activity = holder.get();
            if (activity != null) {
                switch (msg.what) {
                    case 10:
                        activity.afterLoadCouponInfo(msg);
                        break;
                    case 301:
                        activity.after_queryAddresslist(msg);
                        break;
                    case 300:
                        activity.after_genOrderSn(msg);
                        break;
                    case 302:
                        activity.afterQueryFreight(msg);
                        break;
                }
            }
        }
    }

}
