/*
 * Shows a paged list of the user's hotel reservations and lets a row start a payment or ask for a
 * new check-in date. loaddata fetches a page through Retrofit into the adapter's reserve_list,
 * which getView renders and the item-click handler reads. The pay and change buttons carry their
 * row bean in the view tag to onClick. The change flow requests allowed dates, opens a dialog,
 * receives a picked date over EventBus in onSelectDate, then posts the change and refreshes.
 * curHotelDataBean and dialogViewHolder carry the row and the dialog between these steps, so
 * onSelectDate relies on showChangeDialog having run first.
 */
package com.bradatra.fumubang.activity.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bradatra.fumubang.DoBusinessjob;
import com.bradatra.fumubang.FMBConstant;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.HotelAppointmentRecordDetailActivity;
import com.bradatra.fumubang.activity.HotelBookingChangeDatepickActivity;
import com.bradatra.fumubang.activity.base.BaseActivity;
import com.bradatra.fumubang.activity.base.XListviewFragment;
import com.bradatra.fumubang.activity.eventbus_domain.RefreshAppointmentRecordList;
import com.bradatra.fumubang.activity.hotel.HotelConfirmOrderActivity;
import com.bradatra.fumubang.domain.HotelBookingInfo;
import com.bradatra.fumubang.domain.HotelReservationRecordData;
import com.bradatra.fumubang.domain.HotelReserveChangeDate;
import com.bradatra.fumubang.domain.HotelReserveRecord;
import com.bradatra.fumubang.net.BaseObserver;
import com.bradatra.fumubang.net.RetrofitUtil;
import com.bradatra.fumubang.net.Transformer;
import com.bradatra.fumubang.newui.activity.ProductOrderDetailActivity;
import com.bradatra.fumubang.newui.activity.ProductPaymentActivity;
import com.bradatra.fumubang.selfview.FullScrreenDialog;
import com.bradatra.fumubang.util.Browser;
import com.bradatra.fumubang.util.StringUtil;
import com.telrara.pulltorefresh.widget.XListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 负责管理酒店订房记录
 */
public class HotelReservationRecordFragment extends XListviewFragment implements View.OnClickListener {

    /**
     * Bound in onCreateView. The paging base class also reaches it through getXListView.
     */
    @BindView(R.id.listview)
    XListView listView;

    /**
     * Made visible when a load leaves the list empty, and hidden again by hideNoDataInfo at the
     * end of loaddata.
     */
    @BindView(R.id.textview_nodata)
    TextView textviewNodata;
    /**
     * Set in onAttach. It supplies the uid, network posts, toasts and activity launches, so those
     * calls need an attached fragment.
     */
    BaseActivity baseActivity;
    /**
     * Read from the arguments in onCreate and sent with every list request. It stays null when the
     * fragment is built without arguments.
     */
    private String orderSN;

    /**
     * Built in onAttach with a default placeholder image and used for every row banner.
     */
    DisplayImageOptions options;

    /**
     * Keeps the instructions header to a single copy, since every page-1 reply in afterLoaddata
     * reaches the header branch.
     */
    boolean isAddHead;
    /**
     * url and notice are read when the header is tapped, so a later page-1 reply changes what the
     * link opens, even though the header text keeps its first value.
     */
    private String url;
    private String notice;

    /**
     * Receives the replies of baseActivity.apiPost. The message code picks the follow-up: 100 list
     * page, 101 allowed change dates, 102 change result. The isAdded checks drop replies that
     * arrive after the fragment left its activity, because every follow-up touches views or
     * baseActivity.
     */
    Handler mainHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 100: {
                    if (isAdded()) {
                        afterLoaddata(msg);
                    }
                }
                break;
                case 101:{
                    if (isAdded()) {
                        afterGetHotelReserveChangeDate(msg);
                    }
                }
                break;
                case 102:{
                    if (isAdded()) {
                        afterChangeHotelReserve(msg);
                    }
                }
                break;
                default:
                    break;
            }
        }
    };
    /**
     * Created along with the fragment. Its reserve_list is the one list behind the adapter, the
     * click handler and getListViewData.
     */
    ListViewAppointmentAdapter appointmentAdapter = new ListViewAppointmentAdapter();

    /**
     * Stores param1 under "type" and orderSN under "orderSN". Only orderSN is read back, in
     * onCreate.
     */
    public static HotelReservationRecordFragment newInstance(String param1, String orderSN) {
        HotelReservationRecordFragment fragment = new HotelReservationRecordFragment();
        Bundle args = new Bundle();
        args.putString("type", param1);
        args.putString("orderSN", orderSN);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            orderSN = getArguments().getString("orderSN");
        }


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The order matters: binding must come before initListener, which uses listView.
        // Registering with EventBus is what lets onSelectDate and refreshEvent receive events.
        // EventBus rejects a second registration of the same subscriber, so the unregister in
        // onDestroyView must run before the view is created again. loaddata then requests the
        // first page.
        View view = inflater.inflate(R.layout.fragment_hotel_appointment_record_list, container, false);
        ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);
        initListener();
        manual_setLoadingStatus();
        loaddata();
        return view;
    }

    void initListener() {
        initXlist();

        listView.setHeaderDividersEnabled(false);

        // The adapter is set before any data arrives. Rows appear when a load fills reserve_list
        // and calls notifyDataSetChanged.
        listView.setAdapter(appointmentAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The offset of one treats exactly one row ahead of the data as a header. Position
                // 1 maps to the first reservation, and a tap on position 0 gives -1 and is
                // ignored.
                int pos = position - 1;
                if (pos < 0) return;
                HotelReservationRecordData.ListBean listBean = appointmentAdapter.reserve_list.get(pos);
                // Rows with is_new_system equal to 1 open the general order detail by order_sn.
                // All other rows open the hotel reservation detail by or_id.
                if (listBean.getIs_new_system() == 1) {
                    ProductOrderDetailActivity.start(baseActivity,listBean.getOrder_sn(),"");
                } else {
                    String or_id = appointmentAdapter.reserve_list.get(pos).getOr_id();
                    HotelAppointmentRecordDetailActivity.start(baseActivity,or_id);
                }
            }
        });
    }


    @Override
    public void onDetach() {
        super.onDetach();
    }


    @Override
    protected XListView getXListView() {
        return listView;
    }

    protected List getListViewData() {
        return appointmentAdapter.reserve_list;
    }

    @Override
    protected void loaddata() {
        // pageno and pagesize come from the paging base class and are sent as strings. The
        // subscription is tied to this fragment's lifecycle by AutoDispose, so it is disposed when
        // that lifecycle ends.
        RetrofitUtil.getFmbApiService()
                .get_hotel_my_reserve_history(baseActivity.getCurrentUID(), orderSN, pageno + "", "4", "" + pagesize)
                .compose(Transformer.switchSchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new BaseObserver<HotelReservationRecordData>() {
                    @Override
                    public void onSuccess(HotelReservationRecordData t) {
                        if (!isAdded()) return;
                        // total_num is parsed as an int, so a non-numeric total throws here before
                        // the list is changed.
                        pagemath2(Integer.parseInt(t.getTotal_num()),pagesize);
                        // Page 1 replaces the rows, while later pages are appended. After refresh
                        // resets pageno to 1, the old rows are dropped before the new ones are
                        // added.
                        if (pageno == 1) {
                            getListViewData().clear();
                        }

                        getListViewData().addAll(t.getList());
                        appointmentAdapter.notifyDataSetChanged();
                        // The list may be gone if the view was destroyed. The rows are still
                        // stored, but no loading indicator is finished.
                        if (getXListView() == null) {
                            return;
                        }
                        onFinishLoadList(listView);
                        // An empty result turns off pull-up loading and shows the no-data text.
                        if (getListViewData().isEmpty()) {
                            getXListView().setPullLoadEnable(false);
                            showNoDataInfo();
                        }
                    }

                    @Override
                    public void onError(String message) {
                        if (!isAdded()) return;
                        if (getXListView() == null) {
                            return;
                        }
                        // On failure the rows already shown stay. The no-data text appears only if
                        // nothing was ever loaded.
                        onFinishLoadList(listView);
                        baseActivity.toast(message);
                        if (getListViewData().isEmpty()) {
                            getXListView().setPullLoadEnable(false);
                            showNoDataInfo();
                        }
                    }
                });
        hideNoDataInfo();
    }


    /**
     * Handles list replies carrying code 100 through DoBusinessjob. It reads paging from the
     * reply's "page" object, clears on page 1, adds the instructions header once, then appends the
     * rows.
     */
    protected void afterLoaddata(Message msg) {
        new DoBusinessjob() {
            @Override
            public void doBusinessjob(String businessJson, JSONObject fullJsonObject) {
                if (!isAdded()) return;
                // Puts the page size back to 10 after refresh enlarged it. For example, a refresh
                // sent with size 30 returns here to 10, so the next page request uses the normal
                // size.
                pagesize = 10;

                HotelReserveRecord hotelReserveRecord = JSON.parseObject(businessJson, HotelReserveRecord.class);
                JSONObject pageJson = fullJsonObject.getJSONObject("page");
                pagemath(pageJson);
                if (pageno == 1) {
                    getListViewData().clear();
                }


                url = hotelReserveRecord.getInstructions_url();
                notice = hotelReserveRecord.getInstructions_desc();
                if (pageno == 1) {
                    if (!isAddHead) {
                        isAddHead = true;
                        // The header is inflated only on the first page-1 reply. Its text is the
                        // notice at that moment, and its click opens url in the in-app browser
                        // with notice as the title.
                        View headView = View.inflate(getActivity(), R.layout.item_appointment_hint, null);
                        TextView tvHint = (TextView) headView.findViewById(R.id.tv_hint);
                        tvHint.setText(notice);
                        tvHint.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
                        tvHint.getPaint().setAntiAlias(true);//抗锯齿
                        tvHint.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                new Browser.Builder(getActivity(), url)
                                        .setTitle(notice).showBar(true).builder()
                                        .show();
                            }
                        });
                        // Adding the header shifts the list positions, which the click handler's
                        // offset of one relies on.
                        listView.addHeaderView(headView);
                    }
                }
                getListViewData().addAll(hotelReserveRecord.getData());
                appointmentAdapter.notifyDataSetChanged();
            }

            @Override
            public void finaldo() {
                // Stops the list's loading indicator, then disables pull-up and shows the no-data
                // text when the list is empty.
                if (getXListView() == null) {
                    return;
                }
                onFinishLoadList(listView);
                if (getListViewData().isEmpty()) {
                    getXListView().setPullLoadEnable(false);
                    showNoDataInfo();
                }
            }

            @Override
            public void noData() {
                // An empty reply clears every row, so a page-1 reload with no data leaves nothing
                // stale on screen.
                getListViewData().clear();
                appointmentAdapter.notifyDataSetChanged();
            }
        }.dojob(msg, baseActivity);
    }


    class ListViewAppointmentAdapter extends BaseAdapter {

        /**
         * Holds every loaded reservation in display order. loaddata fills it by page, and getView
         * and the click handler index into it by position.
         */
        private List<HotelReservationRecordData.ListBean> reserve_list = new ArrayList<>();

        @Override
        public int getCount() {
            return reserve_list.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            // The id is just the position, so it does not follow a reservation when the list
            // changes.
            return i;
        }

        /**
         * Rows are recycled through the holder kept in the view tag. Because of that, each
         * visibility below is set on every call; otherwise a reused row would keep the state of
         * the reservation it showed before.
         */
        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            HotelBookingRecordViewHolder hotelBookingRecordViewHolder;
            if (view == null) {
                view = View.inflate(getActivity(), R.layout.item_hotel_reservation_record, null);
                hotelBookingRecordViewHolder = new HotelBookingRecordViewHolder(view);
                view.setTag(hotelBookingRecordViewHolder);
            } else {
                hotelBookingRecordViewHolder = (HotelBookingRecordViewHolder) view.getTag();
            }
            final HotelReservationRecordData.ListBean dataBean = reserve_list.get(i);

            baseActivity.loadImage(dataBean.getBanner(), hotelBookingRecordViewHolder.iv, options);
            hotelBookingRecordViewHolder.tvTitle.setText(dataBean.getTitle());
            hotelBookingRecordViewHolder.tvPackageType.setText("套餐类型：" + dataBean.getPackage_name());

            hotelBookingRecordViewHolder.tvPackageCount.setText("套餐份数：" + dataBean.getGoods_number() + "份");
            hotelBookingRecordViewHolder.tvBedType.setText("床型：" + dataBean.getBed_type());

            hotelBookingRecordViewHolder.tvTime.setText("入离时间：" + dataBean.getPlay_time() + "至" + dataBean.getLeave_time() + "(" + dataBean.getStay_nights() + "晚)");
            hotelBookingRecordViewHolder.tvUseCount.setText(dataBean.getUse_num() + "次");
            hotelBookingRecordViewHolder.tvUseCount.setVisibility(View.GONE);
            hotelBookingRecordViewHolder.tvUseCountHint.setVisibility(View.GONE);
            // The key/value container is emptied first so a recycled row does not keep the
            // previous reservation's lines.
            hotelBookingRecordViewHolder.ll_items.removeAllViews();
            for (final HotelReservationRecordData.ListBean.ListBean1 item : dataBean.getList()) {
                View itemView= View.inflate(getContext(),R.layout.item_my_appointment_item_property,null);
                TextView tvName = itemView.findViewById(R.id.tv_name);
                tvName.setTextColor(getResources().getColor(R.color.c_666666));
                tvName.setText(item.getKey()+"："+item.getVal());
                hotelBookingRecordViewHolder.ll_items.addView(itemView);
            }

            // Appending "" turns the status into a string whatever type the getter returns. Status
            // 0 shows the pay button, with the row bean in its tag for onClick.
            if("0".equals(dataBean.getOrder_status() + "")) {
                hotelBookingRecordViewHolder.tv_pay.setVisibility(View.VISIBLE);
                hotelBookingRecordViewHolder.tv_pay.setTag(dataBean);
                hotelBookingRecordViewHolder.tv_pay.setOnClickListener(HotelReservationRecordFragment.this);
            }else{
                hotelBookingRecordViewHolder.tv_pay.setVisibility(View.GONE);
            }
            hotelBookingRecordViewHolder.tv_price.setText("￥"+dataBean.getMoney());
            // Only change_reserve "1" shows the change button, again with the bean in the tag for
            // onClick.
            if("1".equals(dataBean.getChange_reserve())) {
                hotelBookingRecordViewHolder.tvChange.setVisibility(View.VISIBLE);
                hotelBookingRecordViewHolder.tvChange.setTag(dataBean);
                hotelBookingRecordViewHolder.tvChange.setOnClickListener(HotelReservationRecordFragment.this);
            }else{
                hotelBookingRecordViewHolder.tvChange.setVisibility(View.GONE);
            }
            // The top line shows the title, and the separate title view is hidden.
            hotelBookingRecordViewHolder.tvOrderSn.setText(dataBean.getTitle());
            hotelBookingRecordViewHolder.tvTitle.setVisibility(View.GONE);
            String paySttatusName = dataBean.getOrder_status_name();
            hotelBookingRecordViewHolder.tvStatu.setText(paySttatusName);
            // Status 6 greys the row and hides the button bar and price sections. Every other
            // status uses an orange status label and a white background, and shows the bar and
            // price info.
            if ("6".equals(dataBean.getOrder_status() + "")) {
                hotelBookingRecordViewHolder.itemView.setBackgroundColor(Color.parseColor("#ebebeb"));
                hotelBookingRecordViewHolder.tvStatu.setTextColor(getResources().getColor(R.color.c_333333));
                hotelBookingRecordViewHolder.rl_btns.setVisibility(View.GONE);
                hotelBookingRecordViewHolder.ll_diff_price.setVisibility(View.GONE);
                hotelBookingRecordViewHolder.ll_price_info.setVisibility(View.GONE);
            }else{
                hotelBookingRecordViewHolder.tvStatu.setTextColor(getResources().getColor(R.color.c_ff6600));
                hotelBookingRecordViewHolder.itemView.setBackgroundColor(getResources().getColor(R.color.white));
                hotelBookingRecordViewHolder.rl_btns.setVisibility(View.VISIBLE);
                hotelBookingRecordViewHolder.ll_price_info.setVisibility(View.VISIBLE);
            }
            // When the reservation has extra goods, one ticket line is added per item, and bed
            // type and package count give way to them. Otherwise the ticket area is hidden.
            if(dataBean.getOther_goods()!=null&&dataBean.getOther_goods().size()>0){
                hotelBookingRecordViewHolder.ll_tickets.setVisibility(View.VISIBLE);
                hotelBookingRecordViewHolder.ll_tickets.removeAllViews();
                for (int j = 0; j < dataBean.getOther_goods().size(); j++) {
                    HotelReserveRecord.DataBean.OtherGoodsBean otherGoodsBean = dataBean.getOther_goods().get(j);
                    View view1 = View.inflate(getActivity(), R.layout.item_hotel_appointment_record_tiket_info, null);
                    TextView tvTicket = view1.findViewById(R.id.tv_ticket);
                    tvTicket.setText(otherGoodsBean.getActivity_name());
                    hotelBookingRecordViewHolder.ll_tickets.addView(view1);
                }
                hotelBookingRecordViewHolder.tvBedType.setVisibility(View.GONE);
                hotelBookingRecordViewHolder.tvPackageCount.setVisibility(View.GONE);
            }else{
                hotelBookingRecordViewHolder.tvBedType.setVisibility(View.VISIBLE);
                hotelBookingRecordViewHolder.tvPackageCount.setVisibility(View.VISIBLE);
                hotelBookingRecordViewHolder.ll_tickets.setVisibility(View.GONE);
            }
            // tvUseCount is hidden for every row above, so this hides the bar exactly when neither
            // pay nor change is visible. For example, status 1 with change_reserve "0" loses the
            // whole bar.
            if(hotelBookingRecordViewHolder.tvChange.getVisibility()==View.GONE&&hotelBookingRecordViewHolder.tv_pay.getVisibility()==View.GONE&&hotelBookingRecordViewHolder.tvUseCount.getVisibility()==View.GONE){
                hotelBookingRecordViewHolder.rl_btns.setVisibility(View.GONE);
            }
            // This runs after both branches above, so the package count is never shown.
            hotelBookingRecordViewHolder.tvPackageCount.setVisibility(View.GONE);
            return view;
        }

        /**
         * Holds one row's views after ButterKnife binds them. itemView is kept so getView can set
         * the whole row's background.
         */
        class HotelBookingRecordViewHolder {
            View itemView;
            @BindView(R.id.tv_order_sn)
            TextView tvOrderSn;
            @BindView(R.id.tv_statu)
            TextView tvStatu;
            @BindView(R.id.iv)
            ImageView iv;
            @BindView(R.id.tv_title)
            TextView tvTitle;
            @BindView(R.id.tv_package_type)
            TextView tvPackageType;
            @BindView(R.id.tv_package_count)
            TextView tvPackageCount;
            @BindView(R.id.tv_bed_type)
            TextView tvBedType;
            @BindView(R.id.tv_time)
            TextView tvTime;
            @BindView(R.id.tv_use_count_hint)
            TextView tvUseCountHint;
            @BindView(R.id.tv_use_count)
            TextView tvUseCount;
            @BindView(R.id.tv_change)
            TextView tvChange;
            @BindView(R.id.rl_btns)
            RelativeLayout rl_btns;
            @BindView(R.id.ll_tickets)
            LinearLayout ll_tickets;
            @BindView(R.id.ll_diff_price)
            LinearLayout ll_diff_price;
            @BindView(R.id.ll_price_info)
            LinearLayout ll_price_info;
            @BindView(R.id.tv_price)
            TextView tv_price;
            @BindView(R.id.tv_diff_price)
            TextView tv_diff_price;
            @BindView(R.id.tv_pay)
            TextView tv_pay;
            @BindView(R.id.ll_items)
            LinearLayout ll_items;

            HotelBookingRecordViewHolder(View itemView) {
                this.itemView = itemView;
                ButterKnife.bind(this, itemView);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The row bean comes from the tag that getView set on the tapped button.
        switch (v.getId()) {
            case R.id.tv_change:
                // The change flow stores the row in curHotelDataBean. The dialog, onSelectDate and
                // the confirm button all read it later, then the allowed dates are requested with
                // the row's or_id.
                HotelReservationRecordData.ListBean tag = (HotelReservationRecordData.ListBean) v.getTag();
                getHotelReserveChangeDate(tag.getOr_id()+"");
                curHotelDataBean = tag;
                break;
            case R.id.tv_pay:
                final HotelReservationRecordData.ListBean tag1 = (HotelReservationRecordData.ListBean) v.getTag();
                // New-system rows go to the general payment screen by hotel_order_sn. Older rows
                // build a HotelBookingInfo of display strings for HotelConfirmOrderActivity. Its
                // room count parses goods_number, which throws on a non-numeric value.
                if (tag1.getIs_new_system() == 1) {
                    Intent intent = new Intent(baseActivity, ProductPaymentActivity.class);
                    intent.putExtra("order_sn",tag1.getHotel_order_sn());
                    intent.putExtra("isFromConfirm",true);
                    intent.putExtra("diff_price",true);
                    baseActivity.startActivity(intent);
                } else {
                    HotelBookingInfo hotelBookingInfo = new HotelBookingInfo();
                    hotelBookingInfo.setPackageTitle(tag1.getTitle());
                    hotelBookingInfo.setPackageType("套餐类型："+tag1.getPackage_name());
                    hotelBookingInfo.setPackageCount("套餐份数："+tag1.getGoods_number()+"份");
                    hotelBookingInfo.setBedType("床型："+tag1.getBed_type());
                    hotelBookingInfo.setLeaveDate("入离日期："+tag1.getPlay_time());
                    hotelBookingInfo.setUsedNum(tag1.getUse_num()+"次");
                    hotelBookingInfo.setTips(tag1.getReserve_tips());
                    hotelBookingInfo.setRoomCount(Integer.parseInt(tag1.getGoods_number()));
                    hotelBookingInfo.setDiffPrice(tag1.getMoney());
                    HotelConfirmOrderActivity.toPay(baseActivity,tag1.getHotel_order_sn(),true,hotelBookingInfo,false,true);
                }
                break;
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws if the host activity is not a BaseActivity. Everything that uses
        // baseActivity depends on this assignment.
        baseActivity = (BaseActivity) activity;
        options = baseActivity.createImageLoadOption(R.drawable.image_default1);
    }


    protected void showNoDataInfo() {
        textviewNodata.setVisibility(View.VISIBLE);
    }

    protected void hideNoDataInfo() {
        textviewNodata.setVisibility(View.GONE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register in onCreateView, so a later onCreateView can register again.
        EventBus.getDefault().unregister(this);
    }

    /**
     * The reservation whose date change is in progress. It is set in onClick and read by the
     * dialog and date callbacks.
     */
    HotelReservationRecordData.ListBean curHotelDataBean;
    /**
     * Holds the views of one change-date dialog. A new holder is built for each dialog, so tags on
     * its views start empty every time.
     */
    class DialogViewHolder {
        View itemView;
        @BindView(R.id.tv_begin_time_hint)
        TextView tvBeginTimeHint;
        @BindView(R.id.tv_begin_time)
        TextView tvBeginTime;
        @BindView(R.id.rl_begin_time)
        RelativeLayout rlBeginTime;
        @BindView(R.id.tv_leave_time)
        TextView tvLeaveTime;
        @BindView(R.id.tv_package_nights)
        TextView tvPackageNights;
        @BindView(R.id.rl_leave_time)
        RelativeLayout rlLeaveTime;
        @BindView(R.id.btn_confirm_change)
        Button btnConfirmChange;
        @BindView(R.id.rl_hotel_appointment_change)
        RelativeLayout rlHotelAppointmentChange;
        @BindView(R.id.ll_dialog)
        View ll_dialog;

        DialogViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
            this.itemView = itemView;
            // An empty listener makes ll_dialog clickable, so it consumes taps on itself instead
            // of passing them to its parents.
            ll_dialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

        }
    }

    /**
     * Replaced by each showChangeDialog. onSelectDate always writes into the most recent dialog.
     */
    DialogViewHolder dialogViewHolder;

    /**
     * Any String posted on the default EventBus reaches this method. It shows the picked date and
     * adds the stay's nights to it with StringUtil.addDate. The leave date is kept in the nights
     * label's tag for the confirm button; with a 2-night stay the label reads the leave date
     * followed by （共2晚）.
     */
    @Subscribe
    public void onSelectDate(String selectedDate) {
        dialogViewHolder.tvBeginTime.setText(selectedDate);
        String leaveDate = StringUtil.addDate(selectedDate, curHotelDataBean.getStay_nights());
        dialogViewHolder.tvPackageNights.setTag(leaveDate);
        dialogViewHolder.tvPackageNights.setText(leaveDate + "（共" + curHotelDataBean.getStay_nights() + "晚）");
    }

    /**
     * Posts uid and or_id. The reply returns through mainHandler with code 101 to
     * afterGetHotelReserveChangeDate.
     */
    protected void getHotelReserveChangeDate(String or_id) {
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", baseActivity.getCurrentUID());
        params.put("or_id",or_id);
        baseActivity.apiPost(FMBConstant.API_RESERVE_HOTEL_RESERVE_CHANGE_DATE, params, mainHandler,101);
    }

    protected void afterGetHotelReserveChangeDate(Message msg) {
        new DoBusinessjob() {

            @Override
            public void doBusinessjob(String businessJson, JSONObject fullJsonObject) {
                if (!isAdded()) return;
                HotelReserveChangeDate hotelReserveChangeDate = JSON.parseObject(businessJson, HotelReserveChangeDate.class);
                // A null or empty date list shows a toast and opens no dialog.
                if (hotelReserveChangeDate.getData() == null || hotelReserveChangeDate.getData().size() < 1) {
                    baseActivity.toast("数据为空！");
                    return;
                }
                showChangeDialog(baseActivity,hotelReserveChangeDate);

            }

            @Override
            public void finaldo() {
                super.finaldo();
            }
        }.dojob(msg, baseActivity);
    }

    /**
     * Builds a full-screen dialog on the current row. Tapping the begin-time row opens the date
     * picker with the reply data, tips, and the stay nights and package count parsed as ints. The
     * picked date comes back through onSelectDate.
     */
    public void showChangeDialog(final Context context, final HotelReserveChangeDate hotelReserveChangeDate) {
        final Dialog dialog = new FullScrreenDialog(context);

        View view1 = View.inflate(context, R.layout.dialog_hotel_appointment_change, null);

        dialogViewHolder = new DialogViewHolder(view1);
        dialog.getWindow().setContentView(view1);

        //更改入住日期
        dialogViewHolder.rlBeginTime.setTag(hotelReserveChangeDate);
        dialogViewHolder.rlBeginTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HotelReserveChangeDate hotelReserveChangeDate = (HotelReserveChangeDate) v.getTag();
                Intent intent = new Intent(baseActivity, HotelBookingChangeDatepickActivity.class);
                intent.putExtra("reserveChangeDate", hotelReserveChangeDate);
                intent.putExtra("tips", hotelReserveChangeDate.getReserve_tips());
                intent.putExtra("ext_nights", Integer.parseInt(curHotelDataBean.getStay_nights()));
                intent.putExtra("ext_num",Integer.parseInt(curHotelDataBean.getGoods_number()));
                HotelReservationRecordFragment.this.startActivity(intent);
            }
        });

        // The labels start from the row's current check-in, leave date and nights, so an untouched
        // dialog matches the existing booking.
        dialogViewHolder.tvBeginTime.setText(curHotelDataBean.getPlay_time());
        dialogViewHolder.tvPackageNights.setText(curHotelDataBean.getLeave_time() + "（共" + curHotelDataBean.getStay_nights() + "晚）");

        //确认改约
        dialogViewHolder.btnConfirmChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                
                // An unchanged check-in date sends nothing. Otherwise the leave date stored in the
                // tag is posted, or an empty string if onSelectDate never stored one. The dialog
                // closes in both cases.
                if(curHotelDataBean.getPlay_time().equals(dialogViewHolder.tvBeginTime.getText().toString())){

                }else{
                    String leaveTime = "";
                    if(dialogViewHolder.tvPackageNights.getTag()!=null){
                        leaveTime = (String) dialogViewHolder.tvPackageNights.getTag();
                    }
                    changeHotelReserve(leaveTime,curHotelDataBean.getOr_id()+"",dialogViewHolder.tvBeginTime.getText().toString());
                }
                dialog.dismiss();
            }
        });
        //关闭dialog
        dialogViewHolder.rlHotelAppointmentChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    /**
     * Posts uid, or_id and the new check-in and leave dates. The reply returns with code 102 to
     * afterChangeHotelReserve.
     */
    protected void changeHotelReserve(String leave_time,String or_id,String play_time) {
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", baseActivity.getCurrentUID());
        params.put("or_id",or_id);
        params.put("leave_time",leave_time);
        params.put("play_time",play_time);
        baseActivity.apiPost(FMBConstant.API_RESERVE_CHANGE_HOTEL_RESERVE, params, mainHandler, 102);
    }

    protected void afterChangeHotelReserve(Message msg) {
        new DoBusinessjob() {

            @Override
            public void doBusinessjob(String businessJson, JSONObject fullJsonObject) {
                if (!isAdded()) return;
                // Only a top-level status of "success" shows the confirmation and reloads. Any
                // other reply leaves the list unchanged.
                if(fullJsonObject.containsKey("status")&&"success".equals(fullJsonObject.getString("status"))){ //status : success
                    baseActivity.toast("改约申请已提交");
                    refresh();
                }
            }
        }.dojob(msg, baseActivity);
    }

    /**
     * Reloads every row loaded so far in one request. For example, pageno 3 with pagesize 10
     * becomes pageno 1 with pagesize 30.
     */
    public void refresh(){
        pagesize = pageno * pagesize;
        pageno = 1;
        loaddata();
    }
    /**
     * Runs on the main thread whoever posts the event, because the refresh touches the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshEvent(RefreshAppointmentRecordList refreshAppointmentRecordList) {
        refresh();
    }
}
