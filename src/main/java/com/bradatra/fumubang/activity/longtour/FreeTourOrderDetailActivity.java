/*
 * Shows the detail screen for one tour order and runs the order actions offered there. onCreate
 * reads the order number from the launching extras and binds the views. Every onResume posts a
 * detail request. Its reply comes back through mainHandler with code 101, is parsed into
 * FreeTourOrderInfoData, and is passed in turn to the fillers for money and buttons, status steps,
 * contacts, and then either the group-tour or the free-tour sections, chosen by goods_type. Button
 * taps either open other screens or post confirm (code 103) and delete (code 208) requests, whose
 * replies return through the same handler. Click handlers read the parsed order, which is kept in
 * a field that the detail reply sets.
 */
package com.bradatra.fumubang.activity.longtour;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bradatra.fumubang.DoBusinessjob;
import com.bradatra.fumubang.FMBConstant;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.RootApp;
import com.bradatra.fumubang.activity.CancelOrderActivity;
import com.bradatra.fumubang.activity.MyOrderlistActivity;
import com.bradatra.fumubang.activity.base.ButtonTimerActivity;
import com.bradatra.fumubang.activity.hotel.MyOrderReturnActivity;
import com.bradatra.fumubang.activity.hotel.domain.PackgeInfo;
import com.bradatra.fumubang.activity.longtour.domain.FreeTourOrderInfoData;
import com.bradatra.fumubang.activity.usershare.CreateUserShareActivity;
import com.bradatra.fumubang.domain.GetOrderApplyListData;
import com.bradatra.fumubang.util.DensityUtils;
import com.bradatra.fumubang.util.StringUtil;
import com.bradatra.fumubang.util.UIHelper;
import com.bradatra.fumubang.util.UmEventHelper;

import java.util.HashMap;
import java.util.List;

/**
 * 自由行订单详情页
 */
public class FreeTourOrderDetailActivity extends ButtonTimerActivity implements View.OnClickListener {
    TextView tv_copy;
    TextView textview_ecode;
    TextView textView_ordermoneytext;
    private TextView textView_ordertitle;
    TextView pay_time;
    TextView textView_couponsn;
    TextView textView_shippingfee;
    TextView textView_ordersn;
    TextView textView_order_username;
    TextView tv_pay_type;
    TextView tv_pay_time;
    Button button_refund;
    Button button_go;
    private Button btn_customer_service;
    Button button_cancel;
    private Button button_order_delete;
    RelativeLayout rl_title;
    LayoutInflater inflater;
    ImageView imageView_headback;
    View headbar;
    ScrollView sc_myorderdetail;
    private TextView note;
    private TextView contact_name;
    private TextView phone;
    TextView textView_order_status;
    TextView textView_order_money;
    TextView textView_order_coupon;
    TextView textView_sum_money;
    TextView textView_headbartitle;
    LinearLayout ll_coupon;
    private Button button_share;
    TextView tv_should_pay__money;
    TextView tv_order_status;
    /**
     * Reported to the base activity through the showLoadingBar() override; confimOrder clears it
     * before posting, and the confirm and delete reply hooks set it back to true.
     */
    private boolean showLoadingBar = true;
    private View fl_share_red_envelope;
    /**
     * Activity id from the last detail reply, reused when the title is tapped and for the re-buy
     * and back-to-detail navigation.
     */
    private String aid;
    /**
     * Starts as the "ordersn" extra and is replaced by the server's order_sn on each detail load;
     * it is sent to the pay, cancel, confirm and return screens and put in the customer-service
     * message.
     */
    private String ordersn;
    LinearLayout ll_loading;
    LinearLayout ll_pay_type;
    /**
     * Holds the customer-service list dialog so that its cancel button and list item can dismiss
     * it later.
     */
    private Dialog dialog;
    /**
     * Customer-service text built on tap as a fixed prefix plus the order number, then handed to
     * popChangeHeadImage.
     */
    private String msg;
    TextView tv_should_pay__money_tip;
    LinearLayout ll_yi_fu;
    LinearLayout ll_paytime;
    TextView tv_yifu_money;
    LinearLayout ll_order_step;
    LinearLayout ll_id;
    LinearLayout ll_ids;
    /**
     * Copy of the order's goods_type, refreshed on every detail load; doNextJob may rewrite "15"
     * to "4" before opening the activity detail.
     */
    private String ticket_type;
    /**
     * Last parsed detail reply; initStatus, initTimeCut and the click handlers read it from here
     * rather than taking it as a parameter.
     */
    FreeTourOrderInfoData freeTourOrderInfoData;
    @BindView(R.id.free_tour_count)
    TextView free_tour_count;
    @BindView(R.id.free_tour_info)
    LinearLayout free_tour_info;
    @BindView(R.id.free_tour_start_time)
    TextView free_tour_start_time;
    @BindView(R.id.mail)
    TextView mail;
    @BindView(R.id.weixin)
    TextView weixin;
    @BindView(R.id.ll_weixins)
    LinearLayout ll_weixins;
    @BindView(R.id.ll_mail)
    LinearLayout ll_mail;

    /**
     * Routes API replies by the request code each caller passed to apiPost: 101 from reqDetail,
     * 103 from confimOrder, 208 from delOrder. Other codes are ignored. Created without a Looper
     * argument, so it handles messages on the thread that built the activity.
     */
    Handler mainHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 101: {
                    after_reqDetail(msg);
                }
                break;
                case 103: {
                    after_confimOrder(msg);
                }
                break;
                case 208: {
                    after_del_order(msg);
                }
                break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind and initview, because both look up views
        // in it.
        setContentView(R.layout.free_tour_order_detail);
        ButterKnife.bind(this);
        inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        Bundle extras = getIntent().getExtras();
        // Only the initial order number; initWithdata later overwrites it with the server's value.
        ordersn = (String) extras.get("ordersn");
        // initview has to come before initListener, which attaches listeners to the fields
        // initview assigns.
        initview();
        initListener();
    }

    //自由行订单详情页加载数据
    private void initFreeTourOrderDetail(FreeTourOrderInfoData freeTourOrderInfoData) {
        // Fills the free-tour sections: hotels, play date, traveller count, the outbound and
        // return flight card and add-on items. Each container is emptied before rows are added,
        // because this runs again on every resume and after a confirm, and rows would pile up
        // otherwise.
        findViewById(R.id.ll_traffic).setVisibility(View.VISIBLE);
        free_tour_info.setVisibility(View.VISIBLE);
        LinearLayout hotels = (LinearLayout) findViewById(R.id.hotels);
        hotels.removeAllViews();
        findViewById(R.id.ll_hotel_info).setVisibility(View.VISIBLE);
        //酒店信息
        List<FreeTourOrderInfoData.OrderEntity.HotelsEntity> hotelsList = freeTourOrderInfoData.getOrder().getHotels();
        // One hotel_info row per hotel. The date line is start date, a separator string, end date,
        // then the night count, a nights label and the room count in parentheses.
        for (int i = 0; i < hotelsList.size(); i++) {
            FreeTourOrderInfoData.OrderEntity.HotelsEntity info = hotelsList.get(i);
            View hotel_info = View.inflate(this, R.layout.hotel_info, null);
            TextView hotel_name = (TextView) hotel_info.findViewById(R.id.hotel_name);
            TextView hotel_bed_type = (TextView) hotel_info.findViewById(R.id.hotel_bed_type);
            TextView tv_checkin_time = (TextView) hotel_info.findViewById(R.id.tv_checkin_time);
            hotel_name.setText(info.getHotel_name());
            hotel_bed_type.setText(info.getRoom_name());
            tv_checkin_time.setText(info.getStart_date() + getString(R.string.txt498) + info.getEnd_date()
                    + " (" + info.getNights_num() + getString(R.string.txt1723) + info.getGoods_number() + "间)");
            hotels.addView(hotel_info);
        }
        free_tour_start_time.setText(freeTourOrderInfoData.getOrder().getPlay_time());
        String adultNum = "";
        // Adults and children are listed only when their count is non-blank and not "0". For
        // example, adult "2" and child "1" give the adult label "×2" followed by ",", then the
        // child label "×1"; with child "0" only the adult part is shown.
        if (StringUtil.isnotblank(freeTourOrderInfoData.getOrder().getAdult_num()) && !"0".equals(freeTourOrderInfoData.getOrder().getAdult_num())) {
            adultNum = getString(R.string.txt1092) + "×" + freeTourOrderInfoData.getOrder().getAdult_num();
        }
        String childNum = "";
        if (StringUtil.isnotblank(freeTourOrderInfoData.getOrder().getChild_num()) && !"0".equals(freeTourOrderInfoData.getOrder().getChild_num())) {
            childNum = getString(R.string.txt1572) + "×" + freeTourOrderInfoData.getOrder().getChild_num();
        }
        String count = adultNum;
        if (StringUtil.isnotblank(childNum)) {
            count += "," + childNum;
        }
        free_tour_count.setText(count);
        //交通信息
        LinearLayout traffic = (LinearLayout) findViewById(R.id.ll_traffics);
        traffic.removeAllViews();
        TextView traffic_tip = (TextView) findViewById(R.id.traffic_tip);
        traffic_tip.setText(freeTourOrderInfoData.getOrder().getTraffic_tips());

        List<FreeTourOrderInfoData.OrderEntity.PlanesEntity> planes = freeTourOrderInfoData.getOrder().getPlanes();
        // At most two plane entries are read: index 0 fills the outbound half of a single
        // item_traffic1 card, and index 1, when present, fills the return half.
        if (planes != null && planes.size() > 0) {
            FreeTourOrderInfoData.OrderEntity.PlanesEntity planesEntity1 = planes.get(0);
            FreeTourOrderInfoData.OrderEntity.PlanesEntity planesEntity2 = null;
            if (planes.size() > 1) {
                planesEntity2 = planes.get(1);
            }
            //去程信息
            FreeTourOrderInfoData.OrderEntity.PlanesEntity.DataEntity info_go = planesEntity1.getData();
            //回程信息
            FreeTourOrderInfoData.OrderEntity.PlanesEntity.DataEntity info_back = planesEntity2 != null ? planesEntity2.getData() : null;
            RelativeLayout traffic1 = (RelativeLayout) View.inflate(this, R.layout.item_traffic1, null);
            TextView start_name = (TextView) traffic1.findViewById(R.id.start_name);
            TextView start_ticket_type = (TextView) traffic1.findViewById(R.id.start_ticket_type);
            TextView start_airport = (TextView) traffic1.findViewById(R.id.start_airport);
            TextView start_time = (TextView) traffic1.findViewById(R.id.start_time);
            TextView start_flight_abbreviation = (TextView) traffic1.findViewById(R.id.start_flight_abbreviation);
            TextView start_flight_number = (TextView) traffic1.findViewById(R.id.start_flight_number);
            TextView start_end_airport = (TextView) traffic1.findViewById(R.id.start_end_airport);
            TextView start_end_time = (TextView) traffic1.findViewById(R.id.start_end_time);
            TextView qucheng = (TextView) traffic1.findViewById(R.id.qucheng);

            TextView return_name = (TextView) traffic1.findViewById(R.id.return_name);
            TextView return_ticket_type = (TextView) traffic1.findViewById(R.id.return_ticket_type);
            TextView return_start_airport = (TextView) traffic1.findViewById(R.id.return_start_airport);
            TextView return_start_time = (TextView) traffic1.findViewById(R.id.return_start_time);
            TextView return_flight_abbreviation = (TextView) traffic1.findViewById(R.id.return_flight_abbreviation);
            TextView return_flight_number = (TextView) traffic1.findViewById(R.id.return_flight_number);
            TextView return_end_airport = (TextView) traffic1.findViewById(R.id.return_end_airport);
            TextView return_end_time = (TextView) traffic1.findViewById(R.id.return_end_time);
            TextView fancheng = (TextView) traffic1.findViewById(R.id.fancheng);

            TextView qucheng_date = (TextView) traffic1.findViewById(R.id.qucheng_date);
            TextView fancheng_date = (TextView) traffic1.findViewById(R.id.fancheng_date);
            //去程或回程状态
            if ("go".equals(planesEntity1.getType())) {
                qucheng_date.setText(StringUtil.formatDateYYMMDD(info_go.getPlay_time_date()));
                traffic1.findViewById(R.id.bottom).setVisibility(View.GONE);
                start_name.setText(info_go.getStart_city_name() + "-" + info_go.getEnd_city_name());
                qucheng.setText(getString(R.string.txt1360));
                start_airport.setText(info_go.getStart_airport());
                start_time.setText(info_go.getStart_time());
                start_flight_abbreviation.setText(info_go.getCompany_short_name() + info_go.getPlane_no() + "");
                String minute = "";
                // The minutes part is added only when non-blank and not "0", so a duration of 3
                // hours and "0" minutes shows just the hours and hours label.
                if (StringUtil.isnotblank(info_go.getDuration_minute()) && !"0".equals(info_go.getDuration_minute())) {
                    minute = info_go.getDuration_minute() + getString(R.string.txt1607);
                }
                start_flight_number.setText(info_go.getDuration_hours() + getString(R.string.txt1606) + minute);
                start_end_airport.setText(info_go.getEnd_airport());
                start_ticket_type.setText(info_go.getClasses_name());
                // A non-zero end_day marks a landing on a later day. For end_day "1" the text
                // becomes "+1" plus the day label, a space and the end time, and the passed range
                // 0 to days_str.length covers only the "+1…" prefix, which is drawn in c_ff6600 at
                // 12dp.
                if (StringUtil.isnotblank(info_go.getEnd_day()) && !info_go.getEnd_day().equals("0")) {
                    String days_str = "+" + info_go.getEnd_day() + getString(R.string.txt1364);
                    start_end_time.setText(StringUtil.setStringColor(days_str + " " + info_go.getEnd_time(), getResources().getColor(R.color.c_ff6600), DensityUtils.dip2px(getThisActivity(), 12), 0, days_str.length()));
                } else {
                    start_end_time.setText(info_go.getEnd_time());
                }
            }
            // The return half depends only on the second entry's data being non-null; unlike the
            // outbound half, its type is not checked.
            if (info_back != null) {
                traffic1.findViewById(R.id.bottom).setVisibility(View.VISIBLE);
                fancheng.setText(getString(R.string.txt1363));
                fancheng_date.setText(StringUtil.formatDateYYMMDD(info_back.getPlay_time_date()));
                return_name.setText(info_back.getStart_city_name() + "-" + info_back.getEnd_city_name());
                return_start_airport.setText(info_back.getStart_airport());
                return_start_time.setText(info_back.getStart_time());
                // The return flight shows airline and flight number with two spaces between them,
                // while the outbound line joins them directly.
                return_flight_abbreviation.setText(info_back.getCompany_short_name() + "  " + info_back.getPlane_no());
                String minute = "";
                if (StringUtil.isnotblank(info_back.getDuration_minute()) && !"0".equals(info_back.getDuration_minute())) {
                    minute = info_back.getDuration_minute() + getString(R.string.txt1607);
                }
                return_flight_number.setText(info_back.getDuration_hours() + getString(R.string.txt1606) + minute);
                return_end_airport.setText(info_back.getEnd_airport());

                if (StringUtil.isnotblank(info_back.getEnd_day()) && !info_back.getEnd_day().equals("0")) {
                    String days_str = "+" + info_back.getEnd_day() + getString(R.string.txt1364);
                    return_end_time.setText(StringUtil.setStringColor(days_str + " " + info_back.getEnd_time(), getResources().getColor(R.color.c_ff6600), DensityUtils.dip2px(getThisActivity(), 12), 0, days_str.length()));
                } else {
                    return_end_time.setText(info_back.getEnd_time());
                }

                return_ticket_type.setText(info_back.getClasses_name());
            }

            // The card spans the full width, with a 10dp top margin and a 3dp bottom margin,
            // converted to pixels for the current density.
            LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams1.topMargin = DensityUtils.dip2px(getThisActivity(), 10);
            layoutParams1.bottomMargin = DensityUtils.dip2px(getThisActivity(), 3);
            traffic.addView(traffic1, layoutParams1);
        }

        //其他
        if (freeTourOrderInfoData.getOrder().getAddtions() != null && freeTourOrderInfoData.getOrder().getAddtions().size() > 0) {
            LinearLayout others = (LinearLayout) findViewById(R.id.ll_others);
            findViewById(R.id.others).setVisibility(View.VISIBLE);
            others.removeAllViews();
            for (int i = 0; i < freeTourOrderInfoData.getOrder().getAddtions().size(); ++i) {
                FreeTourOrderInfoData.OrderEntity.AddtionsEntriy info = freeTourOrderInfoData.getOrder().getAddtions().get(i);
                View other = View.inflate(this, R.layout.free_tour_other, null);
                TextView item_name = (TextView) other.findViewById(R.id.item_name);
                item_name.setText(info.getProduct_name());
                TextView tv_count = (TextView) other.findViewById(R.id.count);
                // Quantity is shown as "×" followed by goods_number, for example "×2".
                tv_count.setText("×" + info.getGoods_number());
                TextView use_time = (TextView) other.findViewById(R.id.use_time);
                use_time.setText(info.getPlay_time());
                //自由行使用日期
                //没有使用日期的订单隐藏日期和title_flag
                if (StringUtil.isblank(info.getPlay_time()) || info.getPlay_time().startsWith("0")) {
                    use_time.setVisibility(View.GONE);
                    other.findViewById(R.id.title_flag).setVisibility(View.GONE);
                    LinearLayout ll_use_date = (LinearLayout) other.findViewById(R.id.ll_use_date);
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ll_use_date.getLayoutParams();
                    layoutParams.topMargin = 0;
                    layoutParams.bottomMargin = DensityUtils.dip2px(getThisActivity(), 5);
                }
                others.addView(other);
            }
        }

    }

    //其他 部分加载数据
    private void initComment(FreeTourOrderInfoData freeTourOrderInfoData) {
        //联系人
        contact_name.setText(freeTourOrderInfoData.getOrder().getReceiver());
        //电话
        phone.setText(freeTourOrderInfoData.getOrder().getMobile());
        //备注
        if (StringUtil.isblank(freeTourOrderInfoData.getOrder().getPostscript())) {
            // A blank postscript shows a fixed placeholder string in place of an empty note.
            note.setText(getString(R.string.txt1321));
        } else {
            note.setText(freeTourOrderInfoData.getOrder().getPostscript());
        }
        //乘客信息
        initPersonInfo(freeTourOrderInfoData);

        //微信号
        if (StringUtil.isnotblank(freeTourOrderInfoData.getOrder().getWeixin())) {
            ll_weixins.setVisibility(View.VISIBLE);
            weixin.setText(freeTourOrderInfoData.getOrder().getWeixin());
        } else {
            ll_weixins.setVisibility(View.GONE);
        }
        //邮箱
        if (StringUtil.isnotblank(freeTourOrderInfoData.getOrder().getEmail())) {
            ll_mail.setVisibility(View.VISIBLE);
            mail.setText(freeTourOrderInfoData.getOrder().getEmail());
        } else {
            ll_mail.setVisibility(View.GONE);
        }
    }


    //跟团游详情页加载数据
    private void initGroupTourInfo(FreeTourOrderInfoData freeTourOrderInfoData) {
        // Fills the group-tour block shown when goods_type is "50": play date, adult and child
        // prices, and the price difference, each written as "¥", the cleaned price, "×" and the
        // count. A price line whose entry is null has its tag view hidden; when the whole tour
        // object is null, none of these lines is touched.
        findViewById(R.id.group_info).setVisibility(View.VISIBLE);
        TextView start_time = (TextView) findViewById(R.id.start_time);
        TextView adult_count = (TextView) findViewById(R.id.adult_count);
        TextView child_count = (TextView) findViewById(R.id.child_count);
        TextView price_dif = (TextView) findViewById(R.id.price_dif);
        start_time.setText(freeTourOrderInfoData.getOrder().getPlay_time());
        if (freeTourOrderInfoData.getOrder().getTour() != null) {
            if (freeTourOrderInfoData.getOrder().getTour().getAdult() != null) {
                adult_count.setText("¥" + StringUtil.cleanMoney(freeTourOrderInfoData.getOrder().getTour().getAdult().getGoods_price()) + "×" + freeTourOrderInfoData.getOrder().getTour().getAdult().getGoods_number());
            } else {
                findViewById(R.id.adult_tag).setVisibility(View.GONE);
            }
            if (freeTourOrderInfoData.getOrder().getTour().getChild() != null) {
                child_count.setText("¥" + StringUtil.cleanMoney(freeTourOrderInfoData.getOrder().getTour().getChild().getGoods_price()) + "×" + freeTourOrderInfoData.getOrder().getTour().getChild().getGoods_number());
            } else {
                findViewById(R.id.child_tag).setVisibility(View.GONE);
            }
            if (freeTourOrderInfoData.getOrder().getTour().getDiffer() != null) {
                price_dif.setText("¥" + StringUtil.cleanMoney(freeTourOrderInfoData.getOrder().getTour().getDiffer().getGoods_price()) + "×" + freeTourOrderInfoData.getOrder().getTour().getDiffer().getGoods_number());
            } else {
                findViewById(R.id.dif_tag).setVisibility(View.GONE);
            }
        }
        //其他
        if (freeTourOrderInfoData.getOrder().getAddtions() != null && freeTourOrderInfoData.getOrder().getAddtions().size() > 0) {
            LinearLayout others = (LinearLayout) findViewById(R.id.ll_others);
            findViewById(R.id.others).setVisibility(View.VISIBLE);
            others.removeAllViews();
            for (int i = 0; i < freeTourOrderInfoData.getOrder().getAddtions().size(); ++i) {
                FreeTourOrderInfoData.OrderEntity.AddtionsEntriy info = freeTourOrderInfoData.getOrder().getAddtions().get(i);
                View other = View.inflate(this, R.layout.free_tour_other, null);
                TextView item_name = (TextView) other.findViewById(R.id.item_name);
                item_name.setText(info.getProduct_name());
                TextView count = (TextView) other.findViewById(R.id.count);
                count.setText("×" + info.getGoods_number());
                TextView use_time = (TextView) other.findViewById(R.id.use_time);
                use_time.setText(info.getPlay_time());
                //没有使用日期的订单隐藏日期和title_flag
                if (StringUtil.isblank(info.getPlay_time()) || info.getPlay_time().startsWith("0")) {
                    use_time.setVisibility(View.GONE);
                    other.findViewById(R.id.title_flag).setVisibility(View.GONE);
                    LinearLayout ll_use_date = (LinearLayout) other.findViewById(R.id.ll_use_date);
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ll_use_date.getLayoutParams();
                    layoutParams.topMargin = 0;
                    layoutParams.bottomMargin = DensityUtils.dip2px(getThisActivity(), 5);
                }
                others.addView(other);
            }
        }

    }

    //加载乘客信息
    private void initPersonInfo(FreeTourOrderInfoData freeTourOrderInfoData) {
        // Builds one person_infos row per traveller, labelled with a fixed prefix, the 1-based
        // index and a suffix; the first row is numbered 1.
        List<FreeTourOrderInfoData.OrderEntity.IndentysEntity> indentys = freeTourOrderInfoData.getOrder().getIndentys();
        LinearLayout ll_person_info = (LinearLayout) findViewById(R.id.ll_person_info);
        ll_person_info.removeAllViews();
        for (int i = 0; i < indentys.size(); ++i) {
            FreeTourOrderInfoData.OrderEntity.IndentysEntity info = indentys.get(i);
            View person_infos = View.inflate(this, R.layout.person_infos, null);
            TextView count = (TextView) person_infos.findViewById(R.id.count);
            TextView type = (TextView) person_infos.findViewById(R.id.type);
            TextView no = (TextView) person_infos.findViewById(R.id.no);
            TextView name = (TextView) person_infos.findViewById(R.id.name);
            count.setText(getString(R.string.txt1366) + (i + 1) + " " + getString(R.string.txt736));
            name.setText(info.getName());
            type.setText(info.getIdenty_name());
            no.setText(info.getIdenty_no());
            // Without an ID number, the number view is hidden and the ID type view is widened to
            // MATCH_PARENT so it takes the freed space.
            if (StringUtil.isblank(info.getIdenty_no())) {
                no.setVisibility(View.GONE);
                type.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            ll_person_info.addView(person_infos);
        }
    }

    @Override
    protected void onResume() {
        // Reloading here rather than only in onCreate refreshes the order each time the screen
        // returns to the foreground, for example after the pay or cancel screen is closed.
        super.onResume();
        reqDetail();
    }

    /**
     * Posts uid and order_id; the reply is delivered to mainHandler as code 101 and handled by
     * after_reqDetail.
     */
    private void reqDetail() {
        HashMap<String, String> args = new HashMap<String, String>();
        args.put("uid", getCurrentUID());
        args.put("order_id", ordersn);
        apiPost(FMBConstant.API_LONG_TOUR_GET_ORDER_INFO, args, mainHandler,
                101);
    }

    /**
     * Handles code 101. The body runs in DoBusinessjob's doBusinessjob callback, which receives
     * the reply as JSON text and as an object.
     */
    public void after_reqDetail(Message msg) {
        new DoBusinessjob() {
            @Override
            public void doBusinessjob(String json, JSONObject jsonObj) {
                // The field is assigned before the fillers run because initStatus and initTimeCut
                // read the field instead of a parameter.
                freeTourOrderInfoData = JSON.parseObject(json, FreeTourOrderInfoData.class);
                // initWithdata runs before initStatus, so the status tip set by initTimeCut
                // overwrites the status name that initWithdata wrote to tv_order_status.
                initWithdata(freeTourOrderInfoData);
                initStatus();
                initComment(freeTourOrderInfoData);
                if (freeTourOrderInfoData.getOrder().getReturn_status()) {
                    button_refund.setVisibility(View.VISIBLE);
                } else {
                    button_refund.setVisibility(View.GONE);
                }
                // goods_type "50" selects the group-tour block; any other value, including null,
                // takes the free-tour path.
                if ("50".equals(freeTourOrderInfoData.getOrder().getGoods_type())) {
                    initGroupTourInfo(freeTourOrderInfoData);
                } else {
                    initFreeTourOrderDetail(freeTourOrderInfoData);
                }

            }

        }.dojob(msg, getThisActivity());
    }

    /**
     * Draws the progress bar of order steps. Only lists of 2, 3 or 4 entries are drawn, each with
     * its matching order_step_N layout; any other size, or null, leaves the previous step view in
     * place.
     */
    private void initStatus() {
        if (freeTourOrderInfoData == null) return;
        initTimeCut();
        List<FreeTourOrderInfoData.OrderEntity.OrderChangeStatusEntity> order_change_status = freeTourOrderInfoData.getOrder().getOrder_change_status();
        if (order_change_status == null || order_change_status.size() < 2 || order_change_status.size() > 4)
            return;
        LinearLayout inflate = null;
        switch (order_change_status.size()) {
            case 2: {
                inflate = (LinearLayout) inflater.inflate(R.layout.order_step_2, null);
            }
            break;
            case 3: {
                inflate = (LinearLayout) inflater.inflate(R.layout.order_step_3,
                        null);
            }
            break;
            case 4: {
                inflate = (LinearLayout) inflater.inflate(R.layout.order_step_4,
                        null);
            }
            break;
            default:
                break;
        }
        if (inflate == null) return;
        ll_order_step.removeAllViews();
        // Views are found by name: step index 0 maps to ids "step1" and "tv_step1", so each
        // order_step_N layout has to define those ids for every step up to N.
        for (int index = 0; index < order_change_status.size(); index++) {
            FreeTourOrderInfoData.OrderEntity.OrderChangeStatusEntity orderChangeStatusEntity = order_change_status.get(index);

            String resStepImageID = "step" + (index + 1);
            String resStepTextID = "tv_step" + (index + 1);
            int resImageId = getResources().getIdentifier(resStepImageID, "id", getPackageName());
            TextView step_text = (TextView) inflate.findViewById(getResources().getIdentifier(resStepTextID, "id", getPackageName()));
            ImageButton step_image = (ImageButton) inflate.findViewById(resImageId);
            step_text.setText(orderChangeStatusEntity.getWords());
            // Status "on" marks a reached step with the step_ok image and c_ff6600 text; every
            // other value shows step_no and c_999999.
            if ("on".equals(orderChangeStatusEntity.getStatus())) {
                step_image.setBackgroundResource(R.drawable.step_ok);
                step_text.setTextColor(getResources().getColor(R.color.c_ff6600));
            } else {
                step_image.setBackgroundResource(R.drawable.step_no);
                step_text.setTextColor(getResources().getColor(R.color.c_999999));
            }
        }
        ll_order_step.addView(inflate);
    }

    /**
     * Replaces the status text with the order's status tip and hides the whole status row when the
     * tip is blank.
     */
    private void initTimeCut() {
        tv_order_status.setText(freeTourOrderInfoData.getOrder().getOrder_status_tishi());
        if (StringUtil.isblank(freeTourOrderInfoData.getOrder().getOrder_status_tishi())) {
            findViewById(R.id.ll_order_status).setVisibility(View.GONE);
        } else {
            findViewById(R.id.ll_order_status).setVisibility(View.VISIBLE);
        }
    }


    /**
     * Looks up every view that is not injected by ButterKnife; the header title and back arrow are
     * found inside the included headbar view.
     */
    void initview() {
        contact_name = (TextView) findViewById(R.id.contact_name);
        phone = (TextView) findViewById(R.id.phone);
        note = (TextView) findViewById(R.id.note);
        headbar = findViewById(R.id.headbar);
        textView_ordertitle = (TextView) findViewById(R.id.textView_ordertitle);
        textView_headbartitle = (TextView) headbar
                .findViewById(R.id.textView_headbartitle);
        imageView_headback = (ImageView) headbar
                .findViewById(R.id.imageView_headback);
        textView_headbartitle.setText(getString(R.string.txt1206));
        textview_ecode = (TextView) findViewById(R.id.textview_ecode);
        button_go = (Button) findViewById(R.id.button_go);
        button_cancel = (Button) findViewById(R.id.button_cancel);
        sc_myorderdetail = (ScrollView) findViewById(R.id.sc_myorderdetail);
        textView_order_status = (TextView) findViewById(R.id.textView_order_status);
        textView_order_money = (TextView) findViewById(R.id.textView_order_money);
        textView_order_coupon = (TextView) findViewById(R.id.textView_order_coupon);
        textView_ordermoneytext = (TextView) findViewById(R.id.textView_ordermoneytext);
        textView_sum_money = (TextView) findViewById(R.id.textView_sum_money);
        textView_couponsn = (TextView) findViewById(R.id.textView_couponsn);
        textView_shippingfee = (TextView) findViewById(R.id.textView_shippingfee);
        textView_ordersn = (TextView) findViewById(R.id.textView_ordersn);
        textView_order_username = (TextView) findViewById(R.id.textView_order_username);
        btn_customer_service = (Button) findViewById(R.id.btn_customer_service);
        ll_loading = (LinearLayout) findViewById(R.id.ll_loading);
        tv_should_pay__money = (TextView) findViewById(R.id.tv_should_pay__money);
        tv_yifu_money = (TextView) findViewById(R.id.tv_yifu_money);
        ll_id = (LinearLayout) findViewById(R.id.ll_id);
        ll_ids = (LinearLayout) findViewById(R.id.ll_ids);
        button_refund = (Button) findViewById(R.id.button_refund);
        button_share = (Button) findViewById(R.id.button_share);
        ll_yi_fu = (LinearLayout) findViewById(R.id.ll_yi_fu);
        ll_paytime = (LinearLayout) findViewById(R.id.ll_paytime);
        ll_pay_type = (LinearLayout) findViewById(R.id.ll_pay_type);
        tv_pay_type = (TextView) findViewById(R.id.tv_pay_type);
        tv_pay_time = (TextView) findViewById(R.id.tv_pay_time);
        ll_coupon = (LinearLayout) findViewById(R.id.ll_coupon);
        tv_should_pay__money_tip = (TextView) findViewById(R.id.tv_should_pay__money_tip);
        rl_title = (RelativeLayout) findViewById(R.id.rl_title);
        ll_order_step = (LinearLayout) findViewById(R.id.ll_order_step);
        pay_time = (TextView) findViewById(R.id.pay_time);
        tv_order_status = (TextView) findViewById(R.id.tv_order_status);
        tv_copy = (TextView) findViewById(R.id.tv_copy);
        button_order_delete = (Button) findViewById(R.id.button_order_delete);
        fl_share_red_envelope = findViewById(R.id.fl_share_red_envelope);
    }

    /**
     * Applies the order's money, identifiers and status-dependent buttons. Buttons are hidden
     * first and then revealed per order_status, and the label given to button_go is later what
     * onClick and doNextJob use to pick the action.
     */
    protected void initWithdata(FreeTourOrderInfoData freeTourOrderInfoData) {
        // aid, ticket_type and ordersn are cached here for the click handlers and navigation.
        aid = freeTourOrderInfoData.getOrder().getAid();
        ticket_type = freeTourOrderInfoData.getOrder().getGoods_type();
        tv_order_status.setText(freeTourOrderInfoData.getOrder()
                .getOrder_status_name());
        ordersn = freeTourOrderInfoData.getOrder().getOrder_sn();
        //初始化 数据
        textView_ordertitle.setText(freeTourOrderInfoData.getOrder().getActivity_title());
        textView_order_status.setText(freeTourOrderInfoData
                .getOrder().getOrder_status_name());
        // The passed range 0 to 1 covers the leading "￥", which gets the colour and the 12dp size.
        textView_order_money.setText(StringUtil.setStringColor(
                "￥"
                        + StringUtil.cleanMoney(freeTourOrderInfoData
                        .getOrder().getMoney()), getResources()
                        .getColor(R.color.c_333333),
                DensityUtils.dip2px(getThisActivity(), 12), 0, 1));
        textView_sum_money.setText(StringUtil.setStringColor(
                "￥"
                        + StringUtil.cleanMoney(freeTourOrderInfoData
                        .getOrder().getSum_money()), getResources()
                        .getColor(R.color.c_ff6600),
                DensityUtils.dip2px(getThisActivity(), 12), 0, 1));

        // The already-paid row starts hidden; only status "7" shows it again.
        ll_yi_fu.setVisibility(View.GONE);
        tv_should_pay__money.setText(StringUtil.setStringColor(
                "￥"
                        + StringUtil.cleanMoney(freeTourOrderInfoData
                        .getOrder().getSum_money()),
                getResources().getColor(R.color.c_333333),
                DensityUtils.dip2px(getThisActivity(), 12), 0, 1));
        textView_ordersn.setText(freeTourOrderInfoData
                .getOrder().getOrder_sn());
        button_go.setVisibility(View.GONE);// 都先隐藏,所有需要按钮去单独处理
        button_cancel.setVisibility(View.GONE);// 取消订单应该只有等待付款状态有
        // 该按钮
        if (!"0".equals(freeTourOrderInfoData.getOrder()
                .getOrder_status())
                && !"6".equals(freeTourOrderInfoData.getOrder()
                .getOrder_status())) {
            textView_ordermoneytext.setText(getString(R.string.txt1228));
            tv_should_pay__money_tip.setText(getString(R.string.txt1228));
        }
        // Status "7" shows pay-now, replaces the payable amount with realpay_money and shows
        // relpad_total_money as a "-￥" deduction in the paid row.
        if ("7".equals(freeTourOrderInfoData.getOrder()
                .getOrder_status())) {
            textView_ordermoneytext.setText(getString(R.string.txt1220));
            tv_should_pay__money_tip.setText(getString(R.string.txt1220));
            button_go.setVisibility(View.VISIBLE);
            button_go.setText(MyOrderlistActivity.GO_PAYNOW);
            tv_should_pay__money.setText(StringUtil.setStringColor(
                    "￥"
                            + StringUtil.cleanMoney(freeTourOrderInfoData
                            .getOrder().getRealpay_money()),
                    getResources().getColor(R.color.c_333333),
                    DensityUtils.dip2px(getThisActivity(), 12), 0, 1));
            ll_yi_fu.setVisibility(View.VISIBLE);
            tv_yifu_money.setText(StringUtil.setStringColor(
                    "-￥"
                            + StringUtil.cleanMoney(freeTourOrderInfoData
                            .getOrder().getRelpad_total_money()),
                    getResources().getColor(R.color.c_333333),
                    DensityUtils.dip2px(getThisActivity(), 12), 0, 1));
        } else if ("0".equals(freeTourOrderInfoData.getOrder()
                .getOrder_status())) {
            textView_ordermoneytext.setText(getString(R.string.txt1220));
            button_go.setVisibility(View.VISIBLE);
            button_cancel.setVisibility(View.VISIBLE);
            button_go.setText(MyOrderlistActivity.GO_PAYNOW);
        } else if ("6".equals(freeTourOrderInfoData.getOrder()
                .getOrder_status())) {
            button_go.setVisibility(View.VISIBLE);
            button_go.setText(MyOrderlistActivity.GO_RE_BUY);
            textView_ordermoneytext.setText(getString(R.string.txt1230));
            tv_should_pay__money_tip.setText(getString(R.string.txt1230));
        } else if ("2".equals(freeTourOrderInfoData.getOrder()
                .getOrder_status())
                && "2".equals(freeTourOrderInfoData.getOrder()
                .getShape_type())) {
            button_go.setVisibility(View.VISIBLE);
            button_go.setText(MyOrderlistActivity.GO_CONFIRM);
        }
        // Payment time and source are hidden for statuses "0" and "6" and shown for every other
        // status.
        if ("0".equals(freeTourOrderInfoData.getOrder()
                .getOrder_status())
                || "6".equals(freeTourOrderInfoData.getOrder()
                .getOrder_status())) {
            ll_paytime.setVisibility(View.GONE);
            ll_pay_type.setVisibility(View.GONE);
        } else {
            ll_paytime.setVisibility(View.VISIBLE);
            ll_pay_type.setVisibility(View.VISIBLE);
            tv_pay_time.setText(freeTourOrderInfoData.getOrder().getPay_time());
            tv_pay_type.setText(freeTourOrderInfoData.getOrder().getPay_source());
        }
        // Runs after the status branches, so for status "7" the pay-now button set above is hidden
        // again when the order reports it cannot be paid.
        if ("7".equals(freeTourOrderInfoData.getOrder()
                .getOrder_status())) {
            if (!freeTourOrderInfoData.getOrder().isOrder_status_pay()) {
                button_go.setVisibility(View.GONE);// 不可支付时隐藏付款按钮
            }
        }

        TextView tv_order_date = (TextView) findViewById(R.id.tv_order_date);
        tv_order_date.setText(freeTourOrderInfoData.getOrder().getCreate_time());

        // use_coupon "0" hides the coupon row but still writes "-￥0"; the range 1 to 2 styles the
        // "￥" after the minus sign.
        if ("0".equals(freeTourOrderInfoData.getOrder().getUse_coupon())) {
            ll_coupon.setVisibility(View.GONE);
            textView_order_coupon.setText(StringUtil.setStringColor(
                    "-￥0", getResources().getColor(
                            R.color.c_333333), DensityUtils.dip2px(getThisActivity(), 12),
                    1, 2));
        } else {
            ll_coupon.setVisibility(View.VISIBLE);
            textView_order_coupon.setText(StringUtil.setStringColor(
                    "-￥"
                            + StringUtil.cleanMoney(freeTourOrderInfoData.getOrder()
                            .getCoupon_money()), getResources().getColor(
                            R.color.c_333333), DensityUtils.dip2px(getThisActivity(), 12),
                    1, 2));
        }

        // The share button is only ever made visible here; nothing in this method hides it again.
        if ("1".equals(freeTourOrderInfoData.getOrder().getIs_share())) {
            button_share.setVisibility(View.VISIBLE);
        }

        // Statuses "5" and "6" show delete. The order number is stored as the button's tag, which
        // onClick reads when confirming the deletion.
        if ("5".equals(freeTourOrderInfoData.getOrder().getOrder_status()) || "6".equals(freeTourOrderInfoData.getOrder().getOrder_status())) {
            button_order_delete.setVisibility(View.VISIBLE);
            button_order_delete.setTag(freeTourOrderInfoData.getOrder().getOrder_sn());
            button_order_delete.setOnClickListener(this);
        } else {
            button_order_delete.setVisibility(View.GONE);
        }
        UIHelper.initShareRedEnvelopeBtn(fl_share_red_envelope, getThisActivity(), freeTourOrderInfoData.getReward_share());

    }

    /**
     * Wires the click targets to this activity's onClick. It needs the fields that initview
     * assigned, and it writes the customer-service label followed by the phone number.
     */
    void initListener() {
        button_go.setOnClickListener(this);
        button_cancel.setOnClickListener(this);
        imageView_headback.setOnClickListener(this);
        btn_customer_service.setOnClickListener(this);
        btn_customer_service
                .setText(getString(R.string.txt1348) + RootApp.CUSTOMER_PHONE);
        ll_loading.setOnClickListener(this);
        textView_ordertitle.setOnClickListener(this);
        button_refund.setOnClickListener(this);
        button_share.setOnClickListener(this);
        tv_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the displayed order number, not the ordersn field, to the clipboard and
                // confirms with a toast.
                ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                cmb.setText(textView_ordersn.getText().toString());
                toast(getString(R.string.txt1232));
            }
        });
    }

    /**
     * Dispatches taps by view id. The share, refund and go actions read freeTourOrderInfoData,
     * which the detail reply fills.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_share:
                //如果是被禁止的用户
                if (UIHelper.isShareBlack(freeTourOrderInfoData.getOrder().getUser_is_black(),
                        freeTourOrderInfoData.getOrder().getUser_black_tishi(),
                        getThisActivity())) return;
                GetOrderApplyListData.DataEntity data = null;
                // A blank sid or "0" means there is no saved draft, so a new share post is
                // started. Otherwise the existing draft with that sid is opened.
                if (TextUtils.isEmpty(freeTourOrderInfoData.getOrder().getSid()) ||
                        "0".equals(freeTourOrderInfoData.getOrder().getSid())) {//没有草稿
                    //跳转到发帖页面
                    data = new GetOrderApplyListData.DataEntity();
                    data.setAid(freeTourOrderInfoData.getOrder().getAid());
                    data.setTitle(freeTourOrderInfoData.getOrder().getActivity_title());
                    data.setStyle(freeTourOrderInfoData.getOrder().getStyle());
                    data.setType(freeTourOrderInfoData.getOrder().getType());
                    data.setTemplate_ext(freeTourOrderInfoData.getOrder().getTemplate_ext());
                    data.setOa_id(freeTourOrderInfoData.getOrder().getOa_id());
                    String gidStr = data.getType();
                    String stid = "";
                    // stid comes only from the first template_ext entry; it stays an empty string
                    // when the list is null or empty.
                    if ((data.getTemplate_ext() != null) && (data.getTemplate_ext().size() > 0)) {
                        GetOrderApplyListData.DataEntity.TemplateExtEntity tempExt = data.getTemplate_ext().get(0);
                        stid = tempExt.getStid();
                    }
                    CreateUserShareActivity.startCreateNew(getThisActivity(), false,
                            gidStr, stid,
                            data.getOa_id(),
                            data.getAid(),
                            data.getStyle(),
                            data.getTitle(), "");
                } else {//有草稿
                    UIHelper.goToShareDraft(freeTourOrderInfoData.getOrder().getSid(), getCurrentUID(), getThisActivity(), "");
                }
                break;
            case R.id.button_refund://退款
                // Opens the refund flow as a web page from the order's return_h5_url; the button
                // is visible only when the order's return_status is true.
                UIHelper.goToBrowse(getThisActivity(),
                        getString(R.string.txt1610),
                        freeTourOrderInfoData.getOrder().getReturn_h5_url(), true, true, false, null, null);
                break;

            case R.id.btn_customer_service:
                msg = "用户咨询订单号：" + ordersn;
                // The isLogin and msg arguments are passed to popChangeHeadImage, which chooses
                // between a direct call dialog and the list dialog.
                popChangeHeadImage(isUserLogin(), msg);
                break;

            case R.id.button_order_delete:
                // The order number comes from the tag set in initWithdata, and delOrder runs only
                // if the user taps the delete option of the confirmation dialog.
                final String orderSn = (String) v.getTag();
                UIHelper.showCommonDialog("删除", "取消", "删除后则不可恢复，操作请三思哦", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        delOrder(orderSn);
                    }
                }, getThisActivity());
                break;
            case R.id.ll_loading:
                // Tapping the loading overlay just hides it.
                if (ll_loading != null) {
                    ll_loading.setVisibility(View.GONE);
                }
                break;
            case R.id.tv_check_return:
                // Expects a PackgeInfo tag on the tapped view and forwards its row index and goods
                // id with the current order number to the return screen.
                PackgeInfo packgeInfo = (PackgeInfo) v.getTag();
                Intent intentMyReturn = new Intent(getThisActivity(), MyOrderReturnActivity.class);
                intentMyReturn.putExtra("order_sn", ordersn);
                intentMyReturn.putExtra("row_index", packgeInfo.getRow_index());
                intentMyReturn.putExtra("goods_id", packgeInfo.getGoods_id());
                startActivity(intentMyReturn);
                break;
            case R.id.textView_ordertitle:
                UIHelper.goToActivityDetail(aid, ticket_type, getThisActivity(), null);
                break;
            case R.id.imageView_headback:
                back();
                break;
            case R.id.button_cancel:
                Intent intent = new Intent(getThisActivity(),
                        CancelOrderActivity.class);
                intent.putExtra("order_sn", ordersn);
                startActivity(intent);
                break;
            case R.id.button_go:
                // The action depends on the button's current label, which initWithdata set from
                // the MyOrderlistActivity constants.
                Button b_go = (Button) v;
                String detaile_button = b_go.getText().toString();
                doNextJob(detaile_button, b_go);
                break;
        }

    }


    /**
     * 电话拨打
     */
    private void showCallDialog() {
        // Shows the customer phone in a confirm dialog; confirming logs an analytics event, starts
        // the call and dismisses the dialog.
        final String finalPhone=RootApp.CUSTOMER_PHONE;
        final AlertDialog dialog = new AlertDialog.Builder(getThisActivity()).create();
        // show() comes before window.setContentView, because AlertDialog installs its own content
        // when first shown; setting the custom layout afterwards keeps it from being replaced.
        dialog.show();
        Window window = dialog.getWindow();
        View viewDialog = View.inflate(getThisActivity(),
                R.layout.dialog_confirm, null);
        TextView tv_msg = (TextView) viewDialog.findViewById(R.id.tv_msg);
        tv_msg.setGravity(Gravity.CENTER);
        tv_msg.setText(finalPhone);
        // btn_confirm and confirm below refer to the same view; the first lookup only relabels it.
        Button btn_confirm = (Button) viewDialog.findViewById(R.id.btn_confirm);
        btn_confirm.setText(getString(R.string.txt1224));
        View textView_title = viewDialog.findViewById(R.id.textView_title);
        textView_title.setVisibility(View.GONE);
        window.setContentView(viewDialog);
        Button cancel = (Button) viewDialog.findViewById(R.id.btn_cancel);
        Button confirm = (Button) viewDialog.findViewById(R.id.btn_confirm);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UmEventHelper.umCountEventNoPar("v2_product_detail_tel_connect", getThisActivity());
                UIHelper.call(getThisActivity(), finalPhone);
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * 联系客服弹框
     *
     * @param isLogin 是否登录
     */
    public void popChangeHeadImage(final boolean isLogin, final String history) {
        // When the app's customer-service switch for order detail is off, a direct call dialog is
        // shown instead of the choice list.
        if (!getApp().isCsSwitchOrderDeatil()) {
            showCallDialog();
            return;
        }

        View myview = View.inflate(getThisActivity(),
                R.layout.dialog_list_choose, null);
        TextView textview_title = (TextView) myview
                .findViewById(R.id.textview_title);
        ListView listview = (ListView) myview.findViewById(R.id.list_choose);
        Button button_cancel = (Button) myview.findViewById(R.id.button_cancel);
        // This listener reads the dialog field at click time, by which point it holds the dialog
        // created further down.
        button_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        textview_title.setText(getString(R.string.txt1226));
        // The list has a single entry, so any item tap starts the phone call.
        String[] content = {getString(R.string.txt17)};
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(
                getThisActivity(), R.layout.item_dialog_choose, content);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos,
                                    long id) {
                String phones = RootApp.CUSTOMER_PHONE;
                UmEventHelper.umCountEventNoPar("v2_product_detail_tel_connect", getThisActivity());
                UIHelper.call(getThisActivity(), phones);
                dialog.dismiss();
            }
        });
        // The dialog is created after the listeners but before they can fire. It has no title,
        // spans the full width, has a transparent background, and gets its content after show().
        dialog = new Dialog(getThisActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题栏
        dialog.show();
        // 对话框宽度铺满
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow()
                .setBackgroundDrawableResource(R.color.transparent);

        dialog.getWindow().setContentView(myview);
    }

    /**
     * Chooses the action from the button label: confirm posts a receipt confirmation, re-buy opens
     * the activity detail, and pay-now opens LongtourPayActivity. Any other label does nothing.
     */
    private void doNextJob(String detaile_button, final Button b_go1) {
        if (MyOrderlistActivity.GO_CONFIRM.equals(detaile_button)) {
            // 确认收货
            confimOrder(ordersn);
        } else if (MyOrderlistActivity.GO_RE_BUY.equals(detaile_button)) {
            // Maps ticket type "15" to "4" for the activity-detail call. The field itself changes,
            // so a later title tap also passes "4" until the next detail load resets it.
            if ("15".equals(ticket_type)) {
                ticket_type = "4";
            }
            UIHelper.goToActivityDetail(aid, ticket_type, getThisActivity(), "app.order");
        } else if (MyOrderlistActivity.GO_PAYNOW.equals(detaile_button)) {
            //跳转到支付页面
            Intent intent = new Intent(getThisActivity(), LongtourPayActivity.class);
            intent.putExtra("ordersn", ordersn);
            intent.putExtra("isFromOrderDetail", true);
            Bundle extras = getIntent().getExtras();
            // The flag is forwarded as true whenever the key is present, whatever value it holds.
            if (extras != null && extras.containsKey("isNeedToADetail")) {
                intent.putExtra("isNeedToADetail", true);
            }
            startActivity(intent);
        }
    }

    // 确认收货
    private void confimOrder(String ordersn2) {
        // Posts uid and order_sn; the reply returns to mainHandler as code 103.
        HashMap<String, String> args = new HashMap<String, String>();
        args.put("uid", getCurrentUID());
        args.put("order_sn", ordersn2);
        // The loading bar is suppressed for this request, and button_go is made unclickable to
        // block a second submit until the reply hook re-enables it.
        showLoadingBar = false;
        apiPost(FMBConstant.API_ORDER_CONFIRM, args, mainHandler,
                103);
        button_go.setClickable(false);
    }

    private void after_confimOrder(Message msg) {
        new DoBusinessjob() {
            @Override
            public void doBusinessjob(String json, JSONObject jsonObjContainer) {
                // Only a "status" of "success" counts. It shows a toast and reloads the detail so
                // buttons and status follow the new state; any other reply leaves the screen as it
                // is.
                if (jsonObjContainer.containsKey("status")) {
                    if (("success").equals(jsonObjContainer.getString("status"))) {
                        toast(getString(R.string.txt2198));
                        reqDetail();
                    }
                }
            }

            @Override
            public void finaldo() {
                button_go.setClickable(true);
                showLoadingBar = true;
            }
        }.dojob(msg, getThisActivity());

    }

    // 删除订单
    private void delOrder(String ordersn) {
        // Posts uid and order_id; the reply returns to mainHandler as code 208.
        HashMap<String, String> args = new HashMap<String, String>();
        args.put("uid", getCurrentUID());
        args.put("order_id", ordersn);
        apiPost(FMBConstant.API_ORDER_DEL, args, mainHandler,
                208);
    }

    private void after_del_order(Message msg) {
        new DoBusinessjob() {
            @Override
            public void doBusinessjob(String json, JSONObject objcontainer) {
                if (objcontainer.containsKey("status")) {
                    // On success the screen closes, since the deleted order cannot be shown again.
                    if (("success").equals(objcontainer.getString("status"))) {
                        finish();
                    }
                }
            }

            @Override
            public void finaldo() {
                showLoadingBar = true;
            }
        }.dojob(msg, getThisActivity());

    }

    /**
     * Decides where back leads, using the launching extras as onCreate does. "from" equal to
     * "payResult" opens the order list with type 2, "payResultSpit" opens it with type 1, and a
     * true isNeedToADetail returns to FreeTourActivity for this aid. Otherwise normal back
     * handling runs.
     */
    private void back() {
        Bundle extras = getIntent().getExtras();
        if (extras.containsKey("from") && "payResult".equals(extras.getString("from"))) {
            //如果是来自于支付成功页面的话，则需要回到订单列表页面
            Intent intent = new Intent(getThisActivity(), MyOrderlistActivity.class);
            intent.putExtra("type", 2);
            intent.putExtra("from", "buyCart");
            startActivity(intent);
        } else if (extras.containsKey("from") && "payResultSpit".equals(extras.getString("from"))) {
            Intent intent = new Intent(getThisActivity(), MyOrderlistActivity.class);
            intent.putExtra("type", 1);
            intent.putExtra("from", "buyCart");
            startActivity(intent);
        } else if (extras.containsKey("isNeedToADetail") && extras.getBoolean("isNeedToADetail")) {
            //从其他地方进入的时候到详情页
            Intent intent = new Intent(this, FreeTourActivity.class);
            intent.putExtra("aid", aid);
            // CLEAR_TOP with SINGLE_TOP reuses an existing FreeTourActivity in the task and drops
            // the screens above it rather than stacking a new copy.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key goes through the same routing as the header arrow and is consumed
        // by returning true.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected boolean showLoadingBar() {
        return showLoadingBar;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
