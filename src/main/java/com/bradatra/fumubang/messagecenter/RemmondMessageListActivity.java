/*
 * Shows one kind of message list chosen by an integer type passed in the launch intent: 1
 * recommendations, 2 orders, 3 refunds, 4 sign-ups, 5 system, 6 replies, 7 coupons. At creation
 * the type picks a title, one of seven adapters and the API address; loaddata posts a page request
 * whose parser turns the JSON into the matching list class, and the reply returns through
 * MyHandler to afterLoaddata, which appends rows to that adapter. Each adapter's view holder binds
 * one row and routes a tap to an order, activity, article, coupon or share screen. A tap on a
 * plain system message starts a second request, loadInitPar, whose reply applies switches from the
 * server and then runs checkUpdate.
 */
package com.bradatra.fumubang.messagecenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bradatra.fumubang.AppException;
import com.bradatra.fumubang.DoBusinessjob;
import com.bradatra.fumubang.FMBConstant;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.RootApp;
import com.bradatra.fumubang.activity.ArticleDetailActivity;
import com.bradatra.fumubang.activity.BnmActivity;
import com.bradatra.fumubang.activity.GroupBuyingActivityListActivity;
import com.bradatra.fumubang.activity.MyActivitylistActivity;
import com.bradatra.fumubang.activity.MyOrderdetailActivity;
import com.bradatra.fumubang.activity.base.ApiRes;
import com.bradatra.fumubang.activity.base.ApiResParser;
import com.bradatra.fumubang.activity.base.BaseActivity;
import com.bradatra.fumubang.activity.base.MyXlistViewBase;
import com.bradatra.fumubang.activity.coupon.MyCouponActivity;
import com.bradatra.fumubang.activity.hotel.MyHotelOrderdetailActivity;
import com.bradatra.fumubang.activity.hotel.MyOrderReturnActivity;
import com.bradatra.fumubang.activity.longtour.FreeTourOrderDetailActivity;
import com.bradatra.fumubang.activity.usershare.UserShareDetailActivity;
import com.bradatra.fumubang.domain.CouponMsgListData;
import com.bradatra.fumubang.domain.IndexData;
import com.bradatra.fumubang.domain.OrderMsgListData;
import com.bradatra.fumubang.domain.RefundMsgListData;
import com.bradatra.fumubang.domain.RemmondMessageListData;
import com.bradatra.fumubang.domain.ReplyMsgListData;
import com.bradatra.fumubang.domain.SignUpMsgListData;
import com.bradatra.fumubang.domain.SystemMsgListData;
import com.bradatra.fumubang.domain.UpdateInfo;
import com.bradatra.fumubang.domain.UpdateVersionInfo;
import com.bradatra.fumubang.newui.activity.ProductOrderDetailActivity;
import com.bradatra.fumubang.util.PackageInfoUtil;
import com.bradatra.fumubang.util.PreferenceUtils;
import com.bradatra.fumubang.util.StringUtil;
import com.bradatra.fumubang.util.UIHelper;
import com.bradatra.fumubang.util.UmEventHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.umeng.analytics.AnalyticsConfig;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * One activity class serves all seven list kinds. The field message_list_type is read by initView,
 * getListViewData, the parser in loaddata and afterLoaddata, so it must be settled in onCreate
 * before any of them run and must not change afterwards.
 */
public class RemmondMessageListActivity extends MyXlistViewBase implements View.OnClickListener {

    /**
     * Built when the instance is created, so it exists before onCreate posts the first request.
     * Replies tagged 900 (list page) and 101 (index data) come back through it.
     */
    MyHandler handler = new MyHandler(this);
    @BindView(R.id.ib_back)
    ImageButton ibBack;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tv_one_key_read)
    TextView tvOneKeyRead;



    /**
     * 1 recommend 2 order 3 refund 4 sign-up 5 system 6 reply 7 coupon
     */
    public int message_list_type = 1;
    /**
     * Filled by the parser in loadInitPar and read by afterLoadInitPar and checkUpdate; it stays
     * null until a system-message tap has fetched it.
     */
    IndexData indexData;
    /**
     * Starts on the recommendation list; initView replaces it for types 2 to 7, and loaddata posts
     * every page request to whatever it holds.
     */
    String url = FMBConstant.API_MESSAGE_GET_RECOMMAND_LIST;

    /**
     * Image options for row pictures in the adapters that use the outer options; ReplyMsgAdapter
     * declares its own field with the same name, and its rows use that one.
     */
    DisplayImageOptions options;

    /**
     * All seven adapters are built up front, but initView attaches only the one that matches the
     * list type, so only that adapter's items ever receive rows.
     */
    MyAdapter adapter = new MyAdapter();
    OrderAdapter orderAdapter = new OrderAdapter();
    RefundAdapter refundAdapter = new RefundAdapter();

    SignUpAdapter signUpAdapter = new SignUpAdapter();
    ReplyMsgAdapter replyMsgAdapter = new ReplyMsgAdapter();
    CouponMsgAdapter couponMsgAdapter = new CouponMsgAdapter();
    SystemMsgAdapter systemMsgAdapter =new SystemMsgAdapter();
    /**
     * Taken once, as text, from RootApp.currentCity when the activity is constructed. Every
     * viewMessage analytics call in the row holders sends this value.
     */
    String cityID = RootApp.currentCity + "";
    /**
     * Set only by the parser for list type 5, from the android_apk part of the system-message
     * reply.
     */
    public UpdateInfo updateInfo ;

    /**
     * Marks messages as read on the server for any BaseActivity, not only this one. The reply goes
     * to the caller's handler under the caller's what code, so the caller has to handle that code.
     * Example: type "2" with an empty id sends only type, uid when logged in, and cityid.
     */
    public static void updateMessageStatus(String  type, final BaseActivity mainActiviy,
                                           Handler handler, int sucessWhat, String id) {
        final HashMap<String, String> data = new HashMap<String, String>();
        data.put("type", type);
        // The uid is left out for a guest, so the server sees only the type and the city.
        if (mainActiviy.isUserLogin()) {
            data.put("uid", mainActiviy.getCurrentUID());
        }
        data.put("cityid", "" + mainActiviy.queryCityID());
        // Without a nonblank id no msg_id is sent, and the request covers the whole type rather
        // than one message.
        if (StringUtil.isnotblank(id)) {
            data.put("msg_id", id);
        }
        mainActiviy.apiPost(FMBConstant.API_MESSAGE_GET_GET_UPDATE_MESSAGE_STATUS, data, handler, sucessWhat);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remmond_message_list);
        ButterKnife.bind(this);
        // init data
        if (getIntent().getExtras() != null) {
            // With extras present but no such key, Bundle.getInt yields 0. Type 0 matches no case
            // in initView, so no adapter is attached and the default recommendation address stays
            // in url.
            message_list_type = getIntent().getExtras().getInt("message_list_type");
        }
        options = createImageLoadOption(R.drawable.image_default1);

        // init ui
        initXlist();
        initView();

        // Pull-to-refresh is switched off, so the first page is loaded only by this call;
        // load-more remains under the control of the base class and pagemath.
        xlistview.setPullRefreshEnable(false);
        // load data
        manual_setLoadingStatus();
        // Page 1 tells afterLoaddata to clear the list before it adds rows.
        pageno = 1;
        loaddata();

    }

    /**
     * Maps the list type to a title, an adapter and an API address. Any value outside 1 to 7
     * changes nothing here.
     */
    private void initView() {

        // The one-key-read button stays hidden for every list type; nothing in this class makes it
        // visible.
        tvOneKeyRead.setVisibility(View.GONE);

        switch (message_list_type) {
            case 1:
                title.setText(getString(R.string.txt343));
                xlistview.setAdapter(adapter);
                url = FMBConstant.API_MESSAGE_GET_RECOMMAND_LIST;

                break;
            case 2:
                title.setText(getString(R.string.txt805));
                xlistview.setAdapter(orderAdapter);
                url = FMBConstant.API_MESSAGE_GET_GET_GET_ORDER_LIST;

                break;
            case 3:
                title.setText(getString(R.string.txt813));
                xlistview.setAdapter(refundAdapter);
                url = FMBConstant.API_MESSAGE_GET_GET_GET_ORDER_RETURN_LIST;

                break;
            case 4:
                title.setText(getString(R.string.txt811));
                xlistview.setAdapter(signUpAdapter);
                url = FMBConstant.API_MESSAGE_GET_GET_GET_APPLY_ACTIVITY_LIST;
                break;
            case 5:
                title.setText(getString(R.string.txt815));
                xlistview.setAdapter(systemMsgAdapter);
                url = FMBConstant.API_MESSAGE_GET_GET_SYSTEM_LIST;
                break;

            case 6:
                title.setText(getString(R.string.txt807));
                xlistview.setAdapter(replyMsgAdapter);
                url = FMBConstant.API_MESSAGE_GET_GET_GET_ASK_LIST;
                break;
            case 7:
                title.setText(getString(R.string.txt809));
                xlistview.setAdapter(couponMsgAdapter);
                url = FMBConstant.API_MESSAGE_GET_GET_GET_COUPON_LIST;
                break;
        }

    }

    /**
     * Gives the base class the item list of the adapter for the current type, so it can clear or
     * measure the list without knowing the row class. A type outside 1 to 7 gives null.
     */
    @Override
    protected List<?> getListViewData() {
        List<?> list = null;
        switch (message_list_type) {
            case 1:
                list = adapter.items;
                break;
            case 2:
                list = orderAdapter.items;
                break;
            case 3:
                list = refundAdapter.items;
                break;
            case 4:
                list = signUpAdapter.items;
                break;
            case 5:
                list = systemMsgAdapter.items;
                break;
            case 6:
                list = replyMsgAdapter.items;
                break;
            case 7:
                list = couponMsgAdapter.items;
                break;
        }
        return list;
    }

    @Override
    protected void loaddata() {
        HashMap<String, String> data = new HashMap<String, String>();
        // Logged-out users get no uid, so a guest gets whatever the server returns for the city
        // alone.
        if (isUserLogin()) {
            data.put("uid", getCurrentUID());
        }
        data.put("cityid", queryCityID() + "");
        // pageno and pagesize are kept by the base class; pagemath in afterLoaddata updates them
        // from the page block of each reply.
        data.put("page", pageno + "");
        data.put("pagesize", pagesize + "");
        // The parser's switch must match the adapter switch in afterLoaddata. That method casts
        // getBusinessDomain to the same class for the same type, so both switches have to change
        // together.
        apiPost(url, data, handler, 900, new ApiResParser() {

            @Override
            public Object toBusinessDomain(String content) {
                Object domain = null;
                switch (message_list_type) {
                    case 1:
                        domain = JSON.parseObject(content, RemmondMessageListData.class);
                        break;
                    case 2:
                        domain = JSON.parseObject(content, OrderMsgListData.class);
                        break;
                    case 3:
                        domain = JSON.parseObject(content, RefundMsgListData.class);
                        break;
                    case 4:
                        domain = JSON.parseObject(content, SignUpMsgListData.class);
                        break;

                    case 5:
                        domain = JSON.parseObject(content, SystemMsgListData.class);
                        // The system list reply also carries the APK update record, which is kept
                        // in updateInfo.
                        updateInfo = ((SystemMsgListData) domain).getAndroid_apk();
                        break;

                    case 6:
                        domain = JSON.parseObject(content, ReplyMsgListData.class);
                        break;
                    case 7:
                        domain = JSON.parseObject(content, CouponMsgListData.class);
                        break;
                    default:
                        break;
                }
                return domain;
            }
        });
    }

    /**
     * Takes the page-1 clear, appends the parsed rows to the active adapter and refreshes it, then
     * stops the loading indicators. It also shows the empty-list notice when no rows exist.
     */
    private void afterLoaddata(Message msg) {
        new DoBusinessjob() {

            @Override
            public void doBusinessjobUseDomain(ApiRes apiRes) {

                // The raw content is parsed a second time as a plain JSON object to reach the page
                // block; the typed domain from the parser is read below.
                JSONObject jso = JSON.parseObject(apiRes.getContent()).getJSONObject("page");
                // The key names "count" and "pagesize" are passed to pagemath, which reads them
                // from the page block to work out paging.
                pagemath(jso, "count", "pagesize");
                // On page 1 the existing rows are dropped so the list is replaced, not doubled;
                // later pages append to what is already shown.
                if (pageno == 1) {
                    getListViewData().clear();
                }
                switch (message_list_type) {
                    case 1:
                        RemmondMessageListData data = (RemmondMessageListData) apiRes.getBusinessDomain();
                        adapter.items.addAll(data.getMsg_list());
                        adapter.notifyDataSetChanged();
                        break;
                    case 2:
                        OrderMsgListData orderData = (OrderMsgListData) apiRes.getBusinessDomain();
                        orderAdapter.items.addAll(orderData.getMsg_list());
                        orderAdapter.notifyDataSetChanged();
                        break;
                    case 3:
                        RefundMsgListData refundData = (RefundMsgListData) apiRes.getBusinessDomain();
                        refundAdapter.items.addAll(refundData.getMsg_list());
                        refundAdapter.notifyDataSetChanged();
                        break;
                    case 4:
                        SignUpMsgListData signUpData = (SignUpMsgListData) apiRes.getBusinessDomain();
                        signUpAdapter.items.addAll(signUpData.getMsg_list());
                        signUpAdapter.notifyDataSetChanged();
                        break;
                    case 5:
                        SystemMsgListData systemData = (SystemMsgListData) apiRes.getBusinessDomain();
                        systemMsgAdapter.items.addAll(systemData.getMsg_list());
                        systemMsgAdapter.notifyDataSetChanged();
                        break;
                    case 6:
                        ReplyMsgListData replyMsgListData = (ReplyMsgListData) apiRes.getBusinessDomain();
                        replyMsgAdapter.items.addAll(replyMsgListData.getMsg_list());
                        replyMsgAdapter.notifyDataSetChanged();
                        break;
                    case 7:
                        CouponMsgListData couponMsgListData = (CouponMsgListData) apiRes.getBusinessDomain();
                        couponMsgAdapter.items.addAll(couponMsgListData.getMsg_list());
                        couponMsgAdapter.notifyDataSetChanged();

                        break;
                    default:
                        break;
                }
            }

            @Override
            public void doBusinessjob(String result, JSONObject infoJson) {

            }

            @Override
            public void finaldo() {
                onFinishLoadList(getXListView());
                onRefreshStop();
                // An empty list after loading turns off load-more and shows the no-data notice.
                // With rows present the notice is hidden, which also clears a notice left from an
                // earlier empty load.
                if (getListViewData().isEmpty()) {
                    getXListView().setPullLoadEnable(false);
                    showNoDataInfo();
                } else {
                    hideNoDataInfo();
                }

            }
        }.dojob(msg, getThisActivity());
    }

    /**
     * ButterKnife binds the back button to this method; it does the same as the system back key.
     */
    @OnClick(R.id.ib_back)
    public void onClick1(View view) {
        onBackPressed();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();

    }

    /**
     * Reacts only to a view with id tv_view, for which it shows a fixed toast; any other id does
     * nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_view:
                toast(getString(R.string.txt2201));
                break;

            default:
                break;
        }

    }

    /**
     * Adapter for recommendation messages (type 1). Rows come straight from items by position;
     * getItem and getItemId return fixed values and are not used by the code here.
     */
    public class MyAdapter extends BaseAdapter {

        public ArrayList<RemmondMessageListData.MsgListEntity> items = new ArrayList<RemmondMessageListData.MsgListEntity>();

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View item;
            ItemViewHolder holerview;
            // Standard view recycling: a new row is inflated only when none is offered, and the
            // holder travels in the row's tag. The holder's click handler reads that tag to find
            // its data.
            if (convertView == null) {
                item = View.inflate(getThisActivity(), R.layout.item_remmond_message_list, null);
                holerview = new ItemViewHolder(item);
                item.setTag(holerview);
            } else {
                item = convertView;
                holerview = (ItemViewHolder) item.getTag();
            }
            RemmondMessageListData.MsgListEntity entity = items.get(position);
            holerview.bindView(entity, getThisActivity());
            // The entity is stored after binding; the click handler reads holder.data at tap time,
            // so it always sees the row's latest entity.
            holerview.data = entity;

            // Only the last row shows its bottom divider. With 5 items, position 4 shows it and
            // positions 0 to 3 hide it. The else branch is needed because a recycled row may still
            // have the divider showing from another position.
            if (position == items.size() - 1) {
                holerview.bottom_split.setVisibility(View.VISIBLE);
            } else {
                holerview.bottom_split.setVisibility(View.GONE);
            }
            return item;
        }
    }

    /**
     * Holds the views of one recommendation row and, as the row's click listener, routes taps by
     * the notification_type of the message's ext field.
     */
    public class ItemViewHolder implements View.OnClickListener {

        public ImageView iv_img;
        public TextView title;
        public TextView tv_view;
        public TextView time;
        public RemmondMessageListData.MsgListEntity data;
        public View root;
        public View bottom_split;

        public ItemViewHolder(View convertView) {
            iv_img = (ImageView) convertView.findViewById(R.id.iv_img);
            title = (TextView) convertView.findViewById(R.id.title);
            tv_view = (TextView) convertView.findViewById(R.id.tv_view);
            time = (TextView) convertView.findViewById(R.id.time);
            root = convertView;
            bottom_split = convertView.findViewById(R.id.bottom_split);
        }

        /**
         * Fills title, image and formatted time, then makes the row its own click target; because
         * this runs on every bind, a recycled row keeps this holder as its listener.
         */
        public void bindView(RemmondMessageListData.MsgListEntity data, BaseActivity ma) {
            title.setText(data.getMsg_text());
            ma.loadImage(data.getMsg_img(), iv_img, options);
            time.setText(StringUtil.formatDateYYMMDDHM(data.getMsg_time()));
            root.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The clicked view is the row itself, whose tag is this holder set in getView, so
            // holder.data is the entity now shown in the row.
            ItemViewHolder holder = (ItemViewHolder) v.getTag();
            RemmondMessageListData.MsgListEntity data = holder.data;
            UmEventHelper.viewMessage(cityID, "1", getThisActivity());

            // Route by notification type: 1 opens BnmActivity, 2 an article by news id, 3 an
            // activity detail after counting an analytics event, 4 a special-topic web page, 6 a
            // tag list. Every other value, 5 included, opens a WeChat mini-program only when a
            // nonblank wxapp_path is present and otherwise does nothing.
            switch (data.getExt_field().getNotification_type()){
                case 1:
                    //站内信
                    Intent intent1=new Intent(getThisActivity(), BnmActivity.class);
                    startActivity(intent1);
                    break;
                case 2:
                    //文章
                    //跳转文章详情页
                    Intent intent = new Intent(getThisActivity(), ArticleDetailActivity.class);
                    intent.putExtra("news_id", data.getExt_field().getNewsID());
                    startActivity(intent);

                    break;
                case 3:
                    //活动
                    HashMap<String, String> par = UmEventHelper.getParWithCityID("" + getThisActivity().queryCityID());
                    par.put("aid", data.getExt_field().getActivityID());
                    UmEventHelper.umCountEvent("recommend_message_act", par, getThisActivity());
                    UIHelper.goToActivityDetail(data.getExt_field().getActivityID(), data.getExt_field().getTicketsType(),
                            getThisActivity(), "recommend_message_act");
                    break;

                case 4:
                    //专题
                    String url_zt = data.getExt_field().getZhuantiUrl();
                    if (url_zt.indexOf('?') != -1) {
                        url_zt += "&" +"from=android";
                    } else {
                        url_zt += "?" +"from=android";
                    }
                    // The page opens at the marked URL, while the unmarked URL from the message is
                    // passed separately as a further argument.
                    UIHelper.goToBrowse(getThisActivity(), data.getExt_field().getZhuanti_name(),
                            url_zt, true, true, true, data.getExt_field().getZhuantiUrl(),"");

                    break;
                case 6:
                    //标签
                    GroupBuyingActivityListActivity.start(getThisActivity(), data.getExt_field().getAction_name(),data.getExt_field().getTag_list_title());
                    break;
                default:
                    if(StringUtil.isnotblank(data.getExt_field().getWxapp_path())){
                        UIHelper.startMiNiProgra(getThisActivity(),data.getExt_field().getWxapp_path());
                    }
                    break;


            }
        }

    }

    /**
     * Adapter for order messages (type 2), built on the same sign-up row layout as the refund and
     * sign-up lists. A tap opens an order screen chosen by tickets_type.
     */
    public class OrderAdapter extends BaseAdapter  {

        public ArrayList<OrderMsgListData.MsgListEntity> items = new ArrayList<OrderMsgListData.MsgListEntity>();

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View item;
            OrderItemViewHolder holerview;
            if (convertView == null) {
                item = View.inflate(getThisActivity(), R.layout.item_sign_up_message_list, null);
                holerview = new OrderItemViewHolder(item);
                item.setTag(holerview);
            } else {
                item = convertView;
                holerview = (OrderItemViewHolder) item.getTag();
            }
            OrderMsgListData.MsgListEntity entity = items.get(position);

            // As in the other adapters, only the last row shows its divider, and each recycled row
            // is set explicitly.
            if (position == items.size() - 1) {
                holerview.bottom_split.setVisibility(View.VISIBLE);
            } else {
                holerview.bottom_split.setVisibility(View.GONE);
            }
            holerview.bindView(entity, getThisActivity());
            return item;
        }

        /**
         * Holds the views of one order row and opens the matching order detail screen when the row
         * is tapped.
         */
        public class OrderItemViewHolder implements View.OnClickListener {

            public ImageView iv_img;
            public TextView title;
            public TextView time;
            public TextView tv_status;
            public View root, bottom_split;
            public OrderMsgListData.MsgListEntity data;

            public OrderItemViewHolder(View convertView) {
                iv_img = (ImageView) convertView.findViewById(R.id.iv_img);
                title = (TextView) convertView.findViewById(R.id.title);
                time = (TextView) convertView.findViewById(R.id.time);
                tv_status = (TextView) convertView.findViewById(R.id.tv_status);
                root = convertView;
                bottom_split = convertView.findViewById(R.id.bottom_split);
            }

            /**
             * This is the only place the click listener is attached, so a row responds to taps
             * only after its first bind.
             */
            public void bindView(OrderMsgListData.MsgListEntity data, BaseActivity ma) {
                title.setText(data.getMsg_text());
                ma.loadImage(data.getMsg_img(), iv_img, options);
                time.setText(StringUtil.formatDateYYMMDDHM(data.getMsg_time()));
                this.data = data;
                root.setOnClickListener(this);
                tv_status.setText(data.getMsg_title());
            }

            @Override
            public void onClick(View v) {
                // Acts only when the tapped view's id is R.id.root; a view with any other id is
                // ignored.
                switch (v.getId()) {
                    case R.id.root:
                        UmEventHelper.viewMessage(cityID, "2", getThisActivity());
                        UmEventHelper.umCountEventWithCityID("order_message_order_clicked",
                                "" + getThisActivity().queryCityID(), getThisActivity());
                        // The holder comes from the row's tag set in getView, not from this
                        // instance.
                        OrderItemViewHolder holder = (OrderItemViewHolder) v.getTag();
                        String tickets_type = holder.data.getExt_field().getTickets_type();
                        // Order screens by tickets_type: "4" is the hotel order detail, "50" or
                        // "51" the free-tour detail, "6" or "7" the product order detail, and
                        // anything else, null included, the general order detail. Each gets the
                        // order number.
                        if ("4".equals(holder.data.getExt_field().getTickets_type())) {
                            Intent intent2 = new Intent(getThisActivity(), MyHotelOrderdetailActivity.class);
                            intent2.putExtra("ordersn", holder.data.getExt_field().getOrdersn());
                            startActivity(intent2);
                        } else if ("50".equals(holder.data.getExt_field().getTickets_type()) || "51".equals(holder.data.getExt_field().getTickets_type())) {
                            // 跳转自由行订单信息
                            Intent freeTourIntent = new Intent(getThisActivity(), FreeTourOrderDetailActivity.class);
                            freeTourIntent.putExtra("ordersn", holder.data.getExt_field().getOrdersn());
                            startActivity(freeTourIntent);
                        }else if ("6".equals(tickets_type)||"7".equals(tickets_type)) {
                            ProductOrderDetailActivity.start(getThisActivity(), holder.data.getExt_field().getOrdersn(), "");
                        } else {
                            Intent intent2 = new Intent(getThisActivity(), MyOrderdetailActivity.class);
                            intent2.putExtra("ordersn", holder.data.getExt_field().getOrdersn());
                            startActivity(intent2);
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Adapter for refund messages (type 3). A tap opens the refund screen or the free-tour order
     * detail depending on the message's back type.
     */
    public class RefundAdapter extends BaseAdapter  {

        public ArrayList<RefundMsgListData.MsgListEntity> items = new ArrayList<RefundMsgListData.MsgListEntity>();

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View item;
            RefundItemViewHolder holerview;
            if (convertView == null) {
                item = View.inflate(getThisActivity(), R.layout.item_sign_up_message_list, null);
                holerview = new RefundItemViewHolder(item);
                item.setTag(holerview);
            } else {
                item = convertView;
                holerview = (RefundItemViewHolder) item.getTag();
            }
            RefundMsgListData.MsgListEntity entity = items.get(position);

            if (position == items.size() - 1) {
                holerview.bottom_split.setVisibility(View.VISIBLE);
            } else {
                holerview.bottom_split.setVisibility(View.GONE);
            }
            holerview.bindView(entity, getThisActivity());
            return item;
        }

        /**
         * Holds the views of one refund row; unlike the order holder, it attaches its click
         * listener in the constructor.
         */
        public class RefundItemViewHolder implements View.OnClickListener {


            public ImageView iv_img;
            public TextView title;
            public TextView time;
            public TextView tv_status;
            public RefundMsgListData.MsgListEntity data;
            public View root, bottom_split;

            public RefundItemViewHolder(View convertView) {
                iv_img = (ImageView) convertView.findViewById(R.id.iv_img);
                title = (TextView) convertView.findViewById(R.id.title);
                time = (TextView) convertView.findViewById(R.id.time);
                tv_status = (TextView) convertView.findViewById(R.id.tv_status);
                bottom_split = convertView.findViewById(R.id.bottom_split);
                root = convertView;
                root.setOnClickListener(this);
            }

            public void bindView(RefundMsgListData.MsgListEntity data, BaseActivity ma) {
                title.setText(data.getMsg_text());
                ma.loadImage(data.getMsg_img(), iv_img, options);
                time.setText(StringUtil.formatDateYYMMDDHM(data.getMsg_time()));
                this.data = data;
                tv_status.setText(data.getMsg_title());
            }

            @Override
            public void onClick(View v) {

                switch (v.getId()) {
                    case R.id.root:
                        UmEventHelper.viewMessage(cityID, "3", getThisActivity());
                        // The holder is taken from this row's tag, which getView sets to this same
                        // instance, so the data is the row's current entity.
                        RefundItemViewHolder holder = (RefundItemViewHolder) root.getTag();
                        Intent intent = new Intent(getThisActivity(), MyOrderReturnActivity.class);
                        intent.putExtra("order_sn", holder.data.getExt_field().getOrdersn());
                        intent.putExtra("goods_id", holder.data.getExt_field().getGoods_id());
                        // Back type "1" also marks the refund screen as a normal order. Back types
                        // "1", "2", "6" and "7" open MyOrderReturnActivity with order number and
                        // goods id. Any other value, null included, goes to the free-tour order
                        // detail instead.
                        if ("1".equals(holder.data.getExt_field().getBacktype())) {
                            intent.putExtra("order_type", "normal");
                        }
                        // 区分普通订单与团购与自由行
                        if ("1".equals(holder.data.getExt_field().getBacktype())
                                || "2".equals(holder.data.getExt_field().getBacktype())
                                || "7".equals(holder.data.getExt_field().getBacktype())
                                || "6".equals(holder.data.getExt_field().getBacktype())) {
                            // 普通商品退款,团购商品退款
                            startActivity(intent);
                        } else {
                            // 自由行订单
                            Intent intent2 = new Intent(getThisActivity(), FreeTourOrderDetailActivity.class);
                            // The free-tour screen gets the same order number and goods id, but no
                            // order type.
                            intent2.putExtra("ordersn", holder.data.getExt_field().getOrdersn());
                            intent2.putExtra("goods_id", holder.data.getExt_field().getGoods_id());
                            startActivity(intent2);
                        }
                        break;

                    default:
                        break;
                }
            }
        }
    }

    /**
     * Adapter for sign-up messages (type 4). Rows show the message text, image, time and a status
     * title.
     */
    public class SignUpAdapter extends BaseAdapter  {

        public ArrayList<SignUpMsgListData.MsgListEntity> items = new ArrayList<SignUpMsgListData.MsgListEntity>();

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View item;
            SignUpItemViewHolder holerview;
            if (convertView == null) {
                item = View.inflate(getThisActivity(), R.layout.item_sign_up_message_list, null);
                holerview = new SignUpItemViewHolder(item);
                item.setTag(holerview);
            } else {
                item = convertView;
                holerview = (SignUpItemViewHolder) item.getTag();
            }
            SignUpMsgListData.MsgListEntity entity = items.get(position);

            if (position == items.size() - 1) {
                holerview.bottom_split.setVisibility(View.VISIBLE);
            } else {
                holerview.bottom_split.setVisibility(View.GONE);
            }
            // The entity is stored in the holder and bound in one statement, so a tap always reads
            // the entity of the row as last shown.
            holerview.bindView(holerview.messageItem = entity, getThisActivity());
            return item;
        }

        /**
         * Holds the views of one sign-up row. The row view is its click target from construction,
         * and the tapped view's tag leads back to this holder.
         */
        public class SignUpItemViewHolder implements View.OnClickListener {

            public ImageView iv_img;
            public TextView title;
            public TextView time;
            public TextView tv_status;
            public SignUpMsgListData.MsgListEntity messageItem;
            public View bottom_split;

            public SignUpItemViewHolder(View convertView) {
                iv_img = (ImageView) convertView.findViewById(R.id.iv_img);
                title = (TextView) convertView.findViewById(R.id.title);
                time = (TextView) convertView.findViewById(R.id.time);
                tv_status = (TextView) convertView.findViewById(R.id.tv_status);
                bottom_split = convertView.findViewById(R.id.bottom_split);
                convertView.setOnClickListener(this);
            }

            public void bindView(SignUpMsgListData.MsgListEntity data, BaseActivity ma) {

                title.setText(data.getMsg_text());
                ma.loadImage(data.getMsg_img(), iv_img, options);
                time.setText(StringUtil.formatDateYYMMDDHM(data.getMsg_time()));

                tv_status.setText(data.getMsg_title());
            }

            @Override
            public void onClick(View v) {
                // The view-message event is sent with category "3", the same value the refund
                // holder sends.
                UmEventHelper.viewMessage(cityID, "3", getThisActivity());
                HashMap<String, String> map = UmEventHelper.getParWithCityID("" + getThisActivity().queryCityID());
                SignUpItemViewHolder holder = (SignUpItemViewHolder) v.getTag();
                // A "start_sale_not" message opens the activity detail by aid and adds type and
                // aid to the analytics map. Every other message opens the user's activity list.
                if ("start_sale_not".equals(holder.messageItem.getExt_field().getType())) {
                    map.put("type", holder.messageItem.getExt_field().getType());
                    map.put("aid", holder.messageItem.getExt_field().getAid());
                    UIHelper.goToActivityDetail(holder.messageItem.getExt_field().getAid(), holder.messageItem
                            .getExt_field().getTicketsType(), getThisActivity(),
                            "signup_message_clicked");
                } else {
                    startActivity(new Intent(getThisActivity(), MyActivitylistActivity.class));
                }
                // The sign-up click event is counted in both branches; in the list branch the map
                // holds only the city parameters.
                UmEventHelper.umCountEvent("signup_message_clicked", map, getAct());
            }
        }
    }

    /**
     * Adapter for reply messages (type 6), with two row layouts: one for "ask" messages and one
     * for replies and comments.
     */
    public class ReplyMsgAdapter extends BaseAdapter  {

        public ArrayList<ReplyMsgListData.MsgListEntity> items = new ArrayList<ReplyMsgListData.MsgListEntity>();

        /**
         * Circular avatar options for this adapter's rows; this field hides the outer options
         * inside ReplyMsgAdapter and its holders.
         */
        DisplayImageOptions options = createCircularImageLoadOption(R.drawable.headicon_circle, 80);

        @Override
        public int getViewTypeCount() {
            return 3;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Op type "ask" gives view type 0 and every other op type gives 1, so recycling keeps the
         * two layouts apart and each convertView matches the holder cast in getView.
         */
        @Override
        public int getItemViewType(int position) {
            ReplyMsgListData.MsgListEntity data = items.get(position);
            if ("ask".equals(data.getOp_type())) {
                return 0;
            } else {
                return 1;
            }
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Type 1 uses the reply layout and sets the bottom divider; type 0 uses the ask
            // layout, which binds bottom_split but never changes its visibility.
            int viewType = getItemViewType(position);
            if (viewType == 1) {
                View item;
                ReplyMsgItemViewHolder holerview;
                if (convertView == null) {
                    item = View.inflate(getThisActivity(), R.layout.item_reply_msg_list, null);
                    holerview = new ReplyMsgItemViewHolder(item);
                    item.setTag(holerview);
                } else {
                    item = convertView;
                    holerview = (ReplyMsgItemViewHolder) item.getTag();
                }

                if (position == items.size() - 1) {
                    holerview.bottom_split.setVisibility(View.VISIBLE);
                } else {
                    holerview.bottom_split.setVisibility(View.GONE);
                }
                holerview.bindView(items.get(position), getThisActivity());
                return item;
            } else {
                View item;
                ReplyMsgAskItemViewHolder holerview;
                if (convertView == null) {
                    item = View.inflate(getThisActivity(), R.layout.item_reply_msg_list_ask, null);
                    holerview = new ReplyMsgAskItemViewHolder(item);
                    item.setTag(holerview);
                } else {
                    item = convertView;
                    holerview = (ReplyMsgAskItemViewHolder) item.getTag();
                }
                holerview.bindView(items.get(position), getThisActivity());
                return item;
            }

        }

        /**
         * Holds the views of one question-style row: the question, the asker, and a block showing
         * the answer under it.
         */
        public class ReplyMsgAskItemViewHolder implements View.OnClickListener {

            public ImageView iv_header;
            public TextView time;
            public TextView textView_ctime;
            public TextView textView_question;
            public TextView textView_username;
            public LinearLayout ll_sysreplay;
            public ReplyMsgListData.MsgListEntity message;
            public View rootView, bottom_split;

            public ReplyMsgAskItemViewHolder(View convertView) {
                rootView = convertView;
                textView_question = (TextView) convertView.findViewById(R.id.textView_question);
                textView_username = (TextView) convertView.findViewById(R.id.textView_username);
                textView_ctime = (TextView) convertView.findViewById(R.id.textView_ctime);
                ll_sysreplay = (LinearLayout) convertView.findViewById(R.id.ll_sysreplay);
                iv_header = (ImageView) convertView.findViewById(R.id.iv_header);
                time = (TextView) convertView.findViewById(R.id.time);
                bottom_split = convertView.findViewById(R.id.bottom_split);
                rootView.setOnClickListener(this);
            }

            /**
             * The answer block is emptied and rebuilt on each bind, so a recycled row never shows
             * an earlier answer next to the current one.
             */
            public void bindView(ReplyMsgListData.MsgListEntity data, BaseActivity ma) {
                textView_question.setText(data.getContent());
                textView_username.setText(data.getAvatar_name());
                textView_ctime.setText(data.getQuestion_time());
                time.setText(StringUtil.formatDateYYMMDDHM(data.getMsg_time()));
                this.message = data;
                ll_sysreplay.removeAllViews();
                LinearLayout ll = (LinearLayout) View.inflate(getThisActivity(), R.layout.item_userask_sysreplay, null);
                TextView textView_replay = (TextView) ll.findViewById(R.id.textView_replay);
                // A missing answer name is replaced by a fixed default written back into the
                // entity, so later binds of the same message see the default already set.
                if (TextUtils.isEmpty(data.getFather_avatar_name())) {
                    data.setFather_avatar_name("官方客服");
                }
                // The answer line is the name, a space, a fixed label and then the question text.
                String order = data.getFather_avatar_name() + " 回复：" + data.getFather_question();
                SpannableStringBuilder builder = new SpannableStringBuilder(order);
                ForegroundColorSpan redforegroundColorSpan = new ForegroundColorSpan(getResources().getColor(
                        R.color.c_ff6600));
                ForegroundColorSpan bluorgroundColorSpan = new ForegroundColorSpan(getResources()
                        .getColor(R.color.c_666666));
                // The span offsets are fixed: characters 0 to 3 get colour c_ff6600, and
                // everything from index 5 to the end gets c_666666. With the four-character
                // default name, the name is exactly the first span, and index 4, the space, keeps
                // the default colour.
                builder.setSpan(redforegroundColorSpan, 0, 4, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                builder.setSpan(bluorgroundColorSpan, 5, order.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                textView_replay.setText(builder);
                ll_sysreplay.addView(ll);
                ma.loadImage(data.getAvatar(), iv_header, options);

            }

            @Override
            public void onClick(View v) {
                UmEventHelper.viewMessage(cityID, "5", getThisActivity());
                ReplyMsgAskItemViewHolder holder = (ReplyMsgAskItemViewHolder) v.getTag();
               UIHelper.goToActivityDetail(holder.message.getExt_field().getTo_activity() + "",
               holder.message.getExt_field().getTickets_type() + "", RemmondMessageListActivity.this, "");
            }
        }

        /**
         * Holds the views of one reply or comment row: the commenter, the text, a banner and
         * deleted markers. A row of mtype "comments_msg" also shows the related share.
         */
        public class ReplyMsgItemViewHolder implements View.OnClickListener {

            public ImageView iv_header;
            public TextView time;
            public TextView tv_comment_content;
            public TextView textView_ctime;
            public TextView textView_username;
            public LinearLayout ll_sysreplay;
            public ReplyMsgListData.MsgListEntity message;
            public ImageView iv_img;
            public TextView tv_action_type;
            public TextView tv_activity_name;
            public LinearLayout share_info;
            public View rootView, bottom_split;
            public TextView tv_delete_tag, tv_share_delete_tag;

            public ReplyMsgItemViewHolder(View convertView) {
                rootView = convertView;
                tv_comment_content = (TextView) convertView.findViewById(R.id.tv_comment_content);
                textView_username = (TextView) convertView.findViewById(R.id.textView_username);
                textView_ctime = (TextView) convertView.findViewById(R.id.textView_ctime);
                ll_sysreplay = (LinearLayout) convertView.findViewById(R.id.ll_sysreplay);
                iv_header = (ImageView) convertView.findViewById(R.id.iv_header);
                time = (TextView) convertView.findViewById(R.id.time);
                bottom_split = convertView.findViewById(R.id.bottom_split);
                iv_img = (ImageView) convertView.findViewById(R.id.iv_img);
                tv_action_type = (TextView) convertView.findViewById(R.id.tv_action_type);
                share_info = (LinearLayout) convertView.findViewById(R.id.share_info);
                tv_activity_name = (TextView) convertView.findViewById(R.id.tv_activity_name);
                tv_delete_tag = (TextView) convertView.findViewById(R.id.tv_delete_tag);
                tv_share_delete_tag = (TextView) convertView.findViewById(R.id.tv_share_delete_tag);
                convertView.setOnClickListener(this);
            }

            public void bindView(ReplyMsgListData.MsgListEntity data, BaseActivity ma) {
                // Visibility is reset before the empty check because a recycled row may have been
                // hidden by an earlier item with no text.
                tv_comment_content.setVisibility(View.VISIBLE);
                tv_comment_content.setText(data.getContent());
                if (TextUtils.isEmpty(data.getContent())) {
                    tv_comment_content.setVisibility(View.GONE);
                }
                textView_username.setText(data.getAvatar_name());
                textView_ctime.setText(data.getQuestion_time());
                time.setText(StringUtil.formatDateYYMMDDHM(data.getMsg_time()));
                this.message = data;
                // The answer block is cleared and is not refilled on this layout.
                ll_sysreplay.removeAllViews();
                ma.loadImage(data.getAvatar(), iv_header, options);

                // The banner is loaded twice into the same view, first through the activity's
                // loader with null options and then through Glide.
                String load_img = data.getBanner();
                ma.loadImage(load_img, iv_img, null);
                Glide.with(getThisActivity())
                        .load(load_img)
                        .into(iv_img);
                String mType = data.getMtype();
                // Both deleted markers start hidden on each bind, and the branches below turn on
                // only the ones that apply to this item.
                tv_share_delete_tag.setVisibility(View.GONE);
                tv_delete_tag.setVisibility(View.GONE);
                if ("comments_msg".equals(mType)) {
                    share_info.setVisibility(View.VISIBLE);
                    tv_action_type.setText("评论了你的分享>");
                    String title = data.getActivity_title();
                    tv_activity_name.setText(title);
                    // Status values are compared as text after + "", so a numeric 1 and a string
                    // "1" both mean deleted.
                    if ("1".equals(data.getShare_status() + "")) {
                        tv_share_delete_tag.setVisibility(View.VISIBLE);
                        tv_share_delete_tag.setText("该分享已删除");
                    } else {
                        tv_share_delete_tag.setVisibility(View.GONE);
                    }
                    if ("1".equals(data.getReply_status() + "")) {
                        tv_delete_tag.setVisibility(View.VISIBLE);
                        tv_delete_tag.setText("该评论已删除");
                    } else {
                        tv_delete_tag.setVisibility(View.GONE);
                    }
                } else {
                    // Messages that are not "comments_msg" are replies to the user's comment; they
                    // quote the parent text, hide the share block and can show only the
                    // comment-deleted marker.
                    tv_action_type.setText("回复了你的评论  \"" + data.getFather_question() + "\"");
                    share_info.setVisibility(View.GONE);
                    if ("1".equals(data.getReply_status() + "")) {
                        tv_delete_tag.setVisibility(View.VISIBLE);
                        tv_delete_tag.setText("该评论已删除");
                    } else {
                        tv_delete_tag.setVisibility(View.GONE);
                    }
                }

            }

            @Override
            public void onClick(View v) {
                UmEventHelper.viewMessage(cityID, "5", getThisActivity());
                ReplyMsgItemViewHolder holder = (ReplyMsgItemViewHolder) rootView.getTag();
                String mtype = holder.message.getMtype();
                String share_status = holder.message.getShare_status() + "";
                if ("comments_msg".equals(mtype)) {
                    if ("1".equals(share_status)) {
                        toast("分享被删除！");
                    } else {
                        UserShareDetailActivity.start(getThisActivity(), holder.message.getSid() + "");
                    }
                } else {
                    UserShareDetailActivity.start(getThisActivity(), holder.message.getSid() + "");
                }
            }
        }
    }

    /**
     * Adapter for coupon messages (type 7). Rows show the coupon title, text, amount and time,
     * with a background that marks expiry.
     */
    public class CouponMsgAdapter extends BaseAdapter  {

        public ArrayList<CouponMsgListData.MsgListEntity> items = new ArrayList<CouponMsgListData.MsgListEntity>();

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View item;
            CouponMsgItemViewHolder holerview;
            if (convertView == null) {
                item = View.inflate(getThisActivity(), R.layout.item_coupon_message_list, null);
                holerview = new CouponMsgItemViewHolder(item);
                item.setTag(holerview);
            } else {
                item = convertView;
                holerview = (CouponMsgItemViewHolder) item.getTag();
            }

            if (position == items.size() - 1) {
                holerview.bottom_split.setVisibility(View.VISIBLE);
            } else {
                holerview.bottom_split.setVisibility(View.GONE);
            }
            holerview.bindView(items.get(position), getThisActivity());
            return item;
        }

        /**
         * Holds the views of one coupon row. It keeps no message data, because a tap always opens
         * the same coupon page.
         */
        public class CouponMsgItemViewHolder implements View.OnClickListener {

            public TextView title;
            public TextView tv_money;
            public TextView time;
            public TextView tv_sub_title;
            public LinearLayout ll_coupon_info;
            public View bottom_split;

            public CouponMsgItemViewHolder(View convertView) {
                title = (TextView) convertView.findViewById(R.id.title);
                tv_sub_title = (TextView) convertView.findViewById(R.id.tv_sub_title);
                time = (TextView) convertView.findViewById(R.id.time);
                ll_coupon_info = (LinearLayout) convertView.findViewById(R.id.ll_coupon_info);
                tv_money = (TextView) convertView.findViewById(R.id.tv_money);
                bottom_split = convertView.findViewById(R.id.bottom_split);
                convertView.setOnClickListener(this);
            }

            public void bindView(CouponMsgListData.MsgListEntity data, BaseActivity ma) {
                String info = data.getMsg_title();

                title.setText(info);
                tv_sub_title.setText(data.getMsg_text());
                tv_money.setText(data.getCoupon_money_text());
                time.setText(StringUtil.formatDateYYMMDDHM(data.getMsg_time()));
                // Only expire "1" selects the expired background; any other value, null included,
                // uses the normal one. Each bind sets it, so recycled rows do not keep the old
                // look.
                if ("1".equals(data.getExpire())) {
                    ll_coupon_info.setBackgroundResource(R.drawable.ic_coupon_expire);
                } else {
                    ll_coupon_info.setBackgroundResource(R.drawable.ic_coupon_message);
                }

            }

            @Override
            public void onClick(View v) {
                // Acts only when the tapped row's id is R.id.root, then logs the view and click
                // events and opens the user's coupon list.
                if (v.getId() == R.id.root) {
                    Intent intent;
                    UmEventHelper.viewMessage(cityID, "6", getThisActivity());
                    UmEventHelper.umCountEventWithCityID("coupon_message_clicked", ""
                            + getThisActivity().queryCityID(), getThisActivity());

                    // 跳转优惠券页面
                    intent = new Intent(getThisActivity(), MyCouponActivity.class);
                    startActivity(intent);
                }
            }
        }
    }

    /**
     * Adapter for system messages (type 5). Each row switches between an activity-style layout and
     * a plain system layout according to whether the message names an activity.
     */
    public class SystemMsgAdapter extends BaseAdapter {

        public ArrayList<SystemMsgListData.MsgListEntity> items = new ArrayList<>();
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public int getItemViewType(int position) {
            SystemMsgListData.MsgListEntity messageItem =items.get(position);
            String aid = messageItem.getExt_field().getActivityID();
            if (StringUtil.isnotblank(aid)) {
                return 1;
            }
            return 2;
        }

        /**
         * One layout serves both kinds of row; the holder shows one of two blocks inside it.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
                View item;

                SystemMsgItemViewHolder holerview;
                if (convertView == null) {
                    item = View.inflate(getThisActivity(), R.layout.item_system_message_list, null);
                    holerview = new SystemMsgItemViewHolder(item);
                    item.setTag(holerview);
                } else {
                    item = convertView;
                    holerview = (SystemMsgItemViewHolder) item.getTag();
                }
                if (position == items.size() - 1) {
                    holerview.bottom_split.setVisibility(View.VISIBLE);
                } else {
                    holerview.bottom_split.setVisibility(View.GONE);
                }
                holerview.bindView(items.get(position), getThisActivity());

            return item;

        }

        /**
         * Holds both the activity block and the plain-text block of a system row. It finds its
         * message through the row's tag, which getView sets before the first bind.
         */
        public class SystemMsgItemViewHolder implements View.OnClickListener {
            public TextView title;
            public TextView time;
            public ImageView iv_img;
            public TextView activitytitle;
            public TextView tv_sub_title;
            public SystemMsgListData.MsgListEntity messageItem;
            public View bottom_split,root;
            public View rl_activity,rlSystem;

            public SystemMsgItemViewHolder(View convertView) {
                title = (TextView) convertView.findViewById(R.id.title);
                tv_sub_title = (TextView) convertView.findViewById(R.id.tv_sub_title);
                time = (TextView) convertView.findViewById(R.id.time);
                bottom_split = convertView.findViewById(R.id.bottom_split);
                iv_img= (ImageView) convertView.findViewById(R.id.iv_img);
                activitytitle = (TextView) convertView.findViewById(R.id.activitytitle);
                rl_activity = convertView.findViewById(R.id.rl_activity);
                rlSystem =convertView.findViewById(R.id.rlSystem);
                root = convertView;
                root.setOnClickListener(this);
            }

            public void bindView(SystemMsgListData.MsgListEntity data, BaseActivity ma) {

                ((SystemMsgItemViewHolder) root.getTag()).messageItem = data;
                String aid = data.getExt_field().getActivityID();
                // A message with an activity id shows the activity block with title and an image
                // loaded by Glide; other messages show the text block with title and body. The two
                // blocks are always set to opposite visibilities, so a recycled row cannot show
                // both.
                if (StringUtil.isnotblank(aid)) {
                    rlSystem.setVisibility(View.GONE);
                    rl_activity.setVisibility(View.VISIBLE);
               activitytitle.setText(data.getMsg_title());
                    Glide.with(iv_img)
                            .load(data.getMsg_img())
                            .into(iv_img);

                }
                else {
                    rlSystem.setVisibility(View.VISIBLE);
                    rl_activity.setVisibility(View.GONE);

                 tv_sub_title.setText(data.getMsg_text());
                title.setText(data.getMsg_title());
                }
             time.setText(StringUtil.formatDateYYMMDDHM(data.getMsg_time()));

            }

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.root:
                        SystemMsgItemViewHolder holder = (SystemMsgItemViewHolder) v.getTag();
                        SystemMsgListData.MsgListEntity messageItem =holder.messageItem;
                        String aid = messageItem.getExt_field().getActivityID();
                        // A tap on an activity message opens the activity detail; any other system
                        // message logs a view and requests index data, which ends in the update
                        // check.
                        if (StringUtil.isnotblank(aid)) {
                            UIHelper.goToActivityDetail(messageItem.getExt_field().getActivityID(),messageItem.getExt_field().getTicketsType()+"",
                                    getThisActivity(),"");
                        } else {
                            UmEventHelper.viewMessage(cityID, "7", getThisActivity());
                            loadInitPar();
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Opens this screen for one list type, 1 to 7 as listed on message_list_type.
     */
    public static void start(Context context,int type) {
        Intent intent = new Intent(context, RemmondMessageListActivity.class);
        intent.putExtra("message_list_type", type);
        context.startActivity(intent);

    }



    /**
     * Stops both the pull-refresh and load-more indicators. MyHandler calls this after every
     * message it gets, and finaldo of afterLoaddata calls it as well.
     */
    public void onRefreshStop() {
        xlistview.stopRefresh();
        xlistview.stopLoadMore();
    }

    /**
     * Requests the index data needed for the update check. The reply is tagged 101, so MyHandler
     * passes it to afterLoadInitPar.
     */
    private void loadInitPar() {
        HashMap<String, String> par = new HashMap<>();
        // The city comes from preferences, with 1 when none is stored, not from queryCityID as in
        // the list requests.
        par.put("city_id", PreferenceUtils.getPrefInt(getThisActivity(), "cityid", 1) + "");
        if (this.getThisActivity().isUserLogin()) {
            par.put("uid", this.getThisActivity().getCurrentUID());
        } else {
            // A guest sends an empty uid rather than leaving the key out, unlike loaddata.
            par.put("uid", "");
        }
        // The Umeng channel is sent here and is also the value checkUpdate compares against the
        // APK record's channel.
        par.put("apk_channel", AnalyticsConfig.getChannel(getThisActivity()));
        this.getThisActivity().apiPost(FMBConstant.API_OTHER_INDEX_SPECIAL_RECOMMEND, par, handler, 101,
                new ApiResParser() {

            @Override
            public Object toBusinessDomain(String content) {
                indexData = JSON.parseObject(content, IndexData.class);
                return indexData;
            }
        });
    }

    /**
     * Applies the index reply: customer-service switches, the force-update flag from parseUpdate
     * and payment-channel setup. Its finaldo then runs checkUpdate.
     */
    void afterLoadInitPar(Message msg) {
        new DoBusinessjob() {

            @Override
            public void doBusinessjobUseDomain(ApiRes apiRes) {
                indexData = (IndexData) apiRes.getBusinessDomain();
                // A null domain stops the setup steps here, but finaldo below still runs
                // checkUpdate, which gives its own toast when indexData is null.
                if (indexData == null)
                    return;
                // init customer service switches
                boolean bol_kefu_activity_detail = false;
                // Boolean.valueOf gives true only for "true" in any letter case; a blank value is
                // skipped and any other text gives false, so each switch is off unless the server
                // says "true".
                if (StringUtil.isnotblank(indexData.getKefu_activityDetail())) {
                    bol_kefu_activity_detail = Boolean.valueOf(indexData.getKefu_activityDetail());
                }
                boolean bol_kefu_myConfig = false;
                if (StringUtil.isnotblank(indexData.getKefu_myConfig())) {
                    bol_kefu_myConfig = Boolean.valueOf(indexData.getKefu_myConfig());
                }
                boolean bol_kefu_orderDetail = false;
                if (StringUtil.isnotblank(indexData.getKefu_orderDetail())) {
                    bol_kefu_orderDetail = Boolean.valueOf(indexData.getKefu_orderDetail());
                }
                getThisActivity().getApp().initCustomerServiceSwitch(bol_kefu_activity_detail, bol_kefu_myConfig,
                        bol_kefu_orderDetail);

                // Sets RootApp.isForceUpdate before checkUpdate runs from finaldo, so the update
                // dialog can see whether the update is forced.
                parseUpdate(indexData.getUpdate_version_info());

                // Payment setup runs only when the reply includes a payment-channel block.
                if(indexData.getPay_channel()!=null){
                    indexData.getPay_channel().initPayInfo(getThisActivity());
                }


            }

            @Override
            public void doBusinessjob(String result, JSONObject infoJson) {

            }

            @Override
            public void finaldo() {
                checkUpdate();
            }
        }.dojob(msg, getThisActivity());
    }

    /**
     * Shows the update dialog only when a newer version exists for this build's channel; any other
     * case ends in one of two toasts.
     */
    private void checkUpdate() {
        // Three cases give the same toast: no index data, no APK record, or a blank download URL.
        if (indexData == null) {
            UIHelper.toast(getThisActivity(), getString(R.string.txt88));
        } else if (indexData.getAndroid_apk() == null) {
            UIHelper.toast(getThisActivity(), getString(R.string.txt88));
        } else if (StringUtil.isblank(indexData.getAndroid_apk().getApk_url())) {
            UIHelper.toast(getThisActivity(), getString(R.string.txt88));
        } else {

            String vname = PackageInfoUtil.getVersion(this);
            // Versions are compared part by part after dropping "V", so "V3.2" becomes 3.2, and
            // "3.10" ranks above "3.9".
            UpdateInfo info = indexData.getAndroid_apk();
            // The version record is attached to the APK info before the dialog is shown, so the
            // dialog receives both.
            info.setUpdateVersionInfo(indexData.getUpdate_version_info());

            // All three conditions must hold: a nonblank server version, a server version higher
            // than the local one, and a channel that matches exactly. Example: server "3.10",
            // local "V3.9" and equal channels open the dialog; a different channel gives the toast
            // even for a newer version.
            if (StringUtil.isnotblank(info.getVersion())
                    && StringUtil.compareVersions(info.getVersion(), vname.replace("V", "")) > 0
                    && AnalyticsConfig.getChannel(getThisActivity()).equals(info.getApk_channel())) {
                UIHelper.updateDialog(info, getThisActivity(), false);
            } else {
                UIHelper.toast(getThisActivity(), getString(R.string.txt2121));
            }

        }
    }

    /**
     * Decides whether the update is forced for the running API version. The server sends a list
     * joined by "#", in which a trailing "F" (any case) marks a forced version.
     */
    private void parseUpdate(UpdateVersionInfo update_version_info) {
        if (update_version_info == null || update_version_info.getUpdate_version() == null) {
            return;
        }
        // Example: "5.0#5.1f" splits into "5.0" and "5.1f", and the second is compared as "5.1F".
        String[] archs = update_version_info.getUpdate_version().split("#");
        String resf = null;
        // The first entry that matches RootApp.NOWAPIVERSION, with or without the F, wins and ends
        // the loop; later entries are not read.
        for (String rev : archs) {
            //合并转大写
            rev = rev.replace("f", "F");
            //判断是否有
            if (rev.contains("F")) {
                // An F entry counts only as an exact match for the current version plus "F". With
                // NOWAPIVERSION "5.1", "5.1F" matches but "5.10F" does not.
                if ((RootApp.NOWAPIVERSION + "F").equals(rev)) {
                    resf = rev;
                    break;
                }
            } else {
                if (RootApp.NOWAPIVERSION.equals(rev)) {
                    resf = rev;
                    break;
                }
            }
        }
        // With no matching entry the method returns before the flag is set, so
        // RootApp.isForceUpdate keeps its earlier value.
        if (resf == null) {
            return;
        }
        // Since entries with "F" were only accepted in the form version plus "F", an "F" in the
        // match means a forced update, and a match without it means an optional one.
        if (resf.contains("F")) {
            RootApp.isForceUpdate = true;
        } else {
            RootApp.isForceUpdate = false;
        }

    }

    /**
     * Routes request replies to the activity by what code. The activity is held by a weak
     * reference, so a pending message does not keep a closed activity in memory.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<RemmondMessageListActivity> holder;

        public MyHandler(RemmondMessageListActivity activity) {
            holder = new WeakReference<RemmondMessageListActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            RemmondMessageListActivity activity = holder.get();
            // Once the activity has been collected, replies that arrive later are dropped.
            if (activity == null) {
                return;
            }
            // 900 is the list-page reply from loaddata, 101 the index reply from loadInitPar, and
            // -1 a failure whose obj is an AppException that shows its own toast.
            switch (msg.what) {
                case 900:
                    activity.afterLoaddata(msg);
                    break;
                case 101:
                    activity.afterLoadInitPar(msg);
                    break;
                case -1:
                    ((AppException) msg.obj).makeToast(activity.getThisActivity());
                    break;
                default:
                    break;
            }
            // Runs after every message, whatever the code, so the indicators stop even after an
            // error or an unknown code.
            activity.onRefreshStop();
        }
    }
}
