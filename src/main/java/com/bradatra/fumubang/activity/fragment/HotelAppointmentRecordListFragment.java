/*
 * Shows the user's hotel booking records as a paged, pull-to-refresh list, and lets the user pay
 * pending bookings or request new dates. Each server call goes through baseActivity.apiPost with
 * mainHandler and a what code: 100 for a list page, 101 for change-date options and 102 for
 * submitting a change. The handler routes each reply to the matching after… method, which parses
 * it inside a DoBusinessjob. The change flow runs in order: a row's change button stores
 * curHotelDataBean and fetches options, and the reply opens a dialog. A chosen date then arrives
 * as a String event handled by onSelectDate, and confirming posts the change and reloads the list.
 * The adapter's reserve_list is the list data shared by loading, refreshing and item clicks.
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
import com.bradatra.fumubang.domain.HotelReserveChangeDate;
import com.bradatra.fumubang.domain.HotelReserveRecord;
import com.bradatra.fumubang.selfview.FullScrreenDialog;
import com.bradatra.fumubang.util.Browser;
import com.bradatra.fumubang.util.StringUtil;
import com.telrara.pulltorefresh.widget.XListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HotelAppointmentRecordListFragment extends XListviewFragment implements View.OnClickListener {


    /**
     * Set in onAttach. Every API call, toast and image load goes through it, so it must be set
     * before onCreateView starts loading.
     */
    BaseActivity baseActivity;
    @BindView(R.id.listview)
    XListView listView;
    @BindView(R.id.textview_nodata)
    TextView textviewNodata;


    /**
     * Image options for row banners, built in onAttach with a default placeholder drawable.
     */
    DisplayImageOptions options;
    /**
     * The record whose change button was pressed last. The change dialog, the date-pick extras and
     * onSelectDate all read it, so the change flow needs it set from the tapped row.
     */
    HotelReserveRecord.DataBean curHotelDataBean;

    /**
     * Holder of the change dialog most recently built; it is replaced on each showChangeDialog and
     * read by onSelectDate.
     */
    DialogViewHolder dialogViewHolder;


    public HotelAppointmentRecordListFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_hotel_appointment_record_list, container, false);
        ButterKnife.bind(this, rootView);
        // This registration is paired with unregister in onDestroyView, so events are received
        // only while the view exists.
        EventBus.getDefault().register(this);
        initListener();
        manual_setLoadingStatus();
        // The first request is sent as soon as the view is built; its reply comes back as message
        // 100.
        loaddata();
        return rootView;
    }


    void initListener() {


        initXlist();
        listView.setHeaderDividersEnabled(false);
        listView.setAdapter(appointmentAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list treats its first two positions as non-record rows, so position 2 maps
                // to reserve_list index 0 and lower positions are ignored.
                position = position - 2;
                if (position < 0) return;
                HotelAppointmentRecordDetailActivity.start(baseActivity, appointmentAdapter.reserve_list.get(position).getOr_id());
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

    /**
     * Returns the adapter's backing list itself, so clearing or appending here changes what the
     * adapter shows after notifyDataSetChanged.
     */
    protected List getListViewData() {
        return appointmentAdapter.reserve_list;
    }


    @Override
    protected void loaddata() {

        // After refresh, pagesize can be a multiple of 10, so one request covers several pages.
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", baseActivity.getCurrentUID());
        params.put("page", pageno + "");
        params.put("pagesize", pagesize + "");
        baseActivity.apiPost(FMBConstant.API_RESERVE_HOTEL_RESERVE_RECORD, params, mainHandler, 100);

        // The no-data text is hidden while loading; finaldo shows it again only if the list ends
        // up empty.
        hideNoDataInfo();
    }

    /**
     * Instruction link and text from the latest list reply. The header's click listener reads
     * these fields at click time, so it uses the newest values.
     */
    private String url;
    private String notice;
    /**
     * Keeps the instruction header from being added more than once across reloads.
     */
    boolean isAddHead;

    protected void afterLoaddata(Message msg) {

        new DoBusinessjob() {

            @Override
            public void doBusinessjob(String data, JSONObject jsonObject) {

                // Replies that arrive after the fragment is detached are dropped.
                if (!isAdded()) return;

                // Recovers how many 10-row pages the request covered, then restores the normal
                // page size. Example: a refresh from page 3 sends pagesize 30, so loadedPages is 3
                // and pagesize returns to 10.
                int loadedPages = pagesize / 10;
                pagesize = 10;

                HotelReserveRecord reserveRecord = JSON.parseObject(data, HotelReserveRecord.class);
                JSONObject pageJsonObj = jsonObject.getJSONObject("page");
                pagemath(pageJsonObj);
                // A first-page reply replaces the list; later pages append to it.
                if (pageno == 1) {
                    getListViewData().clear();
                }
                url = reserveRecord.getInstructions_url();
                notice = reserveRecord.getInstructions_desc();
                // The header text is taken from the first reply that adds the header; later
                // replies update notice and url but not the shown text.
                if (pageno == 1 && !isAddHead) {
                    isAddHead = true;
                    View header = View.inflate(getActivity(), R.layout.item_appointment_hint, null);
                    TextView tv_hint = (TextView) header.findViewById(R.id.tv_hint);
                    tv_hint.setText(notice);
                    tv_hint.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
                    tv_hint.getPaint().setAntiAlias(true);//抗锯齿
                    tv_hint.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new Browser.Builder(getActivity(), url).setTitle(notice).showBar(true).builder().show();
                        }
                    });
                    listView.addHeaderView(header);
                }
                getListViewData().addAll(reserveRecord.getData());
                // After a refresh, the next load continues after the last page it covered, and the
                // page count is taken again at the normal page size.
                if (loadedPages > 1) {
                    pageno = loadedPages;
                    pagemath2(total, pagesize);
                }
                appointmentAdapter.notifyDataSetChanged();

            }

            @Override
            public void noData() {
                // An empty reply clears rows from earlier loads, so stale records are not shown.
                getListViewData().clear();
                appointmentAdapter.notifyDataSetChanged();
            }

            @Override
            public void finaldo() {
                if (getXListView() == null) return;
                onFinishLoadList(listView);
                // An empty list disables load-more and shows the no-data text; a non-empty list
                // leaves both as onFinishLoadList set them.
                if (getListViewData().isEmpty()) {
                    getXListView().setPullLoadEnable(false);
                    showNoDataInfo();
                }
            }
        }.dojob(msg, baseActivity);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.tv_change:
                // The tag is the row's DataBean, which getView sets only when the change button is
                // shown.
                HotelReserveRecord.DataBean tag = (HotelReserveRecord.DataBean) v.getTag();
                getHotelReserveChangeDate("" + tag.getOr_id());

                curHotelDataBean = tag;
                break;
            case R.id.tv_pay:
                // getView sets the pay button's tag only for rows with status "0".
                tag = (HotelReserveRecord.DataBean) v.getTag();
                // Copies the row's display fields into a booking summary with the same labels as
                // the list row. The money value is passed as the difference price for the order
                // identified by hotel_order_sn.
                HotelBookingInfo hotelBookingInfo = new HotelBookingInfo();
                hotelBookingInfo.setPackageTitle(tag.getTitle());
                hotelBookingInfo.setPackageType("套餐类型：" + tag.getPackage_name());
                hotelBookingInfo.setPackageCount("套餐份数：" + tag.getGoods_number() + "份");
                hotelBookingInfo.setBedType("床型：" + tag.getBed_type());
                hotelBookingInfo.setLeaveDate("入离日期：" + tag.getPlay_time());
                hotelBookingInfo.setUsedNum(tag.getUse_num() + "次");
                hotelBookingInfo.setTips(tag.getReserve_tips());
                hotelBookingInfo.setRoomCount(tag.getGoods_number());
                hotelBookingInfo.setDiffPrice(tag.getMoney());
                HotelConfirmOrderActivity.toPay(baseActivity, tag.getHotel_order_sn(), true, hotelBookingInfo, false, true);
                break;
        }
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must be a BaseActivity; any other host throws ClassCastException here.
        baseActivity = ((BaseActivity) activity);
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
        EventBus.getDefault().unregister(this);
    }

    /**
     * 修改订单界面 选择了新的日期
     *
     * @param beginTime
     */
    @Subscribe
    public void onSelectDate(String beginTime) {
        // Runs on the posting thread, EventBus's default mode, and touches views, so the event
        // must be posted on the main thread. It also needs dialogViewHolder and curHotelDataBean
        // to be set, or it throws NullPointerException.
        dialogViewHolder.tvBeginTime.setText(beginTime);
        // The new leave date is derived from the chosen begin date and the booking's stay nights.
        // It is kept in the tag because the confirm button sends the tag as leave_time, while the
        // shown text adds the night count.
        String packageNights = StringUtil.addDate(beginTime, curHotelDataBean.getStay_nights());
        dialogViewHolder.tvPackageNights.setTag(packageNights);
        dialogViewHolder.tvPackageNights.setText(packageNights + "（共" + curHotelDataBean.getStay_nights() + "晚）");
    }

    /**
     * Asks the server for the dates this booking can change to; the reply comes back as message
     * 101.
     */
    protected void getHotelReserveChangeDate(String orderId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", baseActivity.getCurrentUID());
        params.put("or_id", orderId);
        baseActivity.apiPost(FMBConstant.API_RESERVE_HOTEL_RESERVE_CHANGE_DATE, params, mainHandler, 101);
    }

    protected void afterGetHotelReserveChangeDate(Message msg) {
        new DoBusinessjob() {

            @Override
            public void doBusinessjob(String data, JSONObject jsonObject) {

                if (!isAdded()) return;

                HotelReserveChangeDate reserveChangeDate = JSON.parseObject(data, HotelReserveChangeDate.class);
                // The dialog opens only when at least one date option exists; otherwise a toast
                // reports empty data.
                if (reserveChangeDate.getData() != null && reserveChangeDate.getData().size() >= 1) {
                    showChangeDialog(baseActivity, reserveChangeDate);
                } else {
                    baseActivity.toast("数据为空！");
                }


            }

            @Override
            public void finaldo() {
                super.finaldo();
            }
        }.dojob(msg, baseActivity);
    }


    /**
     * Builds a new full-screen dialog on each call and replaces dialogViewHolder, so onSelectDate
     * updates the most recent dialog.
     */
    public void showChangeDialog(Context context, HotelReserveChangeDate hotelReserveChangeDate) {
        final Dialog dialog = new FullScrreenDialog(context);
        View view = View.inflate(context, R.layout.dialog_hotel_appointment_change, null);
        dialogViewHolder = new DialogViewHolder(view);
        dialog.getWindow().setContentView(view);
        // The change-date options are stored as the begin-time row's tag, so its click handler can
        // pass them to the date picker.
        dialogViewHolder.rlBeginTime.setTag(hotelReserveChangeDate);
        dialogViewHolder.rlBeginTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HotelReserveChangeDate reserveChangeDate = (HotelReserveChangeDate) v.getTag();
                Intent intent = new Intent(baseActivity, HotelBookingChangeDatepickActivity.class);
                // The picker receives the options, tips, stay nights and room count. onSelectDate
                // is the subscriber that fills a chosen date into this dialog.
                intent.putExtra("reserveChangeDate", reserveChangeDate);
                intent.putExtra("tips", reserveChangeDate.getReserve_tips());
                intent.putExtra("ext_nights", curHotelDataBean.getStay_nights());
                intent.putExtra("ext_num", curHotelDataBean.getGoods_number());
                startActivity(intent);
            }
        });
        // The dialog opens with the current stay; the leave-date tag stays unset until a new date
        // is picked.
        dialogViewHolder.tvBeginTime.setText(curHotelDataBean.getPlay_time());
        dialogViewHolder.tvPackageNights.setText(curHotelDataBean.getLeave_time() + "（共" + curHotelDataBean.getStay_nights() + "晚）");
        dialogViewHolder.btnConfirmChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String playTime = curHotelDataBean.getPlay_time();
                String checkOutTime = dialogViewHolder.tvBeginTime.getText().toString();
                // If the begin date is unchanged, nothing is sent; in either case the dialog
                // closes.
                if (playTime.equals(checkOutTime)) {
                } else {
                    // Falls back to an empty leave_time if no picked date has set the tag.
                    String tag = dialogViewHolder.tvPackageNights.getTag() != null ? (String) dialogViewHolder.tvPackageNights.getTag() : "";
                    changeHotelReserve(tag, curHotelDataBean.getOr_id() + "", dialogViewHolder.tvBeginTime.getText().toString());
                }
                dialog.dismiss();
            }
        });
        // Tapping the background closes the dialog; taps inside ll_dialog are consumed by the
        // holder.
        dialogViewHolder.rlHotelAppointmentChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Submits the new dates for booking orId; the reply comes back as message 102.
     */
    protected void changeHotelReserve(String leaveTime, String orId, String playTime) {
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", baseActivity.getCurrentUID());
        params.put("or_id", orId);
        params.put("leave_time", leaveTime);
        params.put("play_time", playTime);
        baseActivity.apiPost(FMBConstant.API_RESERVE_CHANGE_HOTEL_RESERVE, params, mainHandler, 102);
    }

    protected void afterChangeHotelReserve(Message msg) {
        new DoBusinessjob() {
            @Override
            public void doBusinessjob(String data, JSONObject jsonObject) {
                if (!isAdded()) return;
                // Only an explicit success status shows the confirmation and reloads; any other
                // reply leaves the list as it was.
                if (jsonObject.containsKey("status") && "success".equals(jsonObject.getString("status"))) {
                    baseActivity.toast("改约申请已提交");
                    refresh();
                }
            }
        }.dojob(msg, baseActivity);
    }

    public void refresh() {
        // Reloads every page shown so far in one request. Example: pageno 3 with pagesize 10
        // becomes page 1 with pagesize 30, and afterLoaddata then restores pagesize 10 and pageno
        // 3.
        pagesize = pageno * pagesize;
        pageno = 1;
        loaddata();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshEvent(RefreshAppointmentRecordList refreshAppointmentRecordList) {
        refresh();
    }


    ListViewAppointmentAdapter appointmentAdapter = new ListViewAppointmentAdapter();

    /**
     * Each case checks isAdded before parsing, so replies for a detached fragment are dropped
     * before they touch views.
     */
    Handler mainHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 100:
                    if (isAdded()) afterLoaddata(msg);
                    break;
                case 101:
                    if (isAdded()) afterGetHotelReserveChangeDate(msg);
                    break;
                case 102:
                    if (isAdded()) afterChangeHotelReserve(msg);
                    break;
            }

        }


    };

    class ListViewAppointmentAdapter extends BaseAdapter {

        /**
         * The rows shown. getListViewData returns this list, and the item click handler reads it
         * directly because getItem returns null.
         */
        private List<HotelReserveRecord.DataBean> reserve_list = new ArrayList<>();

        @Override
        public int getCount() {
            return reserve_list.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }


        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            HotelBookingRecordViewHolder viewHolder;
            // A new row is inflated and bound once, and recycled rows reuse the holder stored in
            // their tag. Every branch below must therefore set visibility both ways to undo the
            // previous record's state.
            if (convertView == null) {
                convertView = View.inflate(getActivity(), R.layout.item_hotel_booking_record, null);
                viewHolder = new HotelBookingRecordViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (HotelBookingRecordViewHolder) convertView.getTag();
            }

            HotelReserveRecord.DataBean dataBean = reserve_list.get(position);

            baseActivity.loadImage(dataBean.getBanner(), viewHolder.iv, options);
            viewHolder.tvTitle.setText(dataBean.getTitle());
            viewHolder.tvPackageType.setText("套餐类型：" + dataBean.getPackage_name());
            viewHolder.tvPackageCount.setText("套餐份数：" + dataBean.getGoods_number() + "份");
            viewHolder.tvBedType.setText("床型：" + dataBean.getBed_type());
            viewHolder.tvTime.setText("入离时间：" + dataBean.getPlay_time() + "至" + dataBean.getLeave_time() + "(" + dataBean.getStay_nights() + "晚)");
            viewHolder.tvUseCount.setText(dataBean.getUse_num() + "次");
            // Rows with status 0 get the pay button, with the row's DataBean as its tag for
            // onClick.
            if ("0".equals(dataBean.getStatus() + "")) {//待付款
                viewHolder.tv_pay.setVisibility(View.VISIBLE);
                viewHolder.tv_pay.setTag(dataBean);
                viewHolder.tv_pay.setOnClickListener(HotelAppointmentRecordListFragment.this);
            } else {
                viewHolder.tv_pay.setVisibility(View.GONE);
            }

            // A non-blank money value shows the price difference, formatted by
            // StringUtil.cleanMoney.
            if (StringUtil.isnotblank(dataBean.getMoney())) {
                viewHolder.ll_diff_price.setVisibility(View.VISIBLE);
                viewHolder.tv_diff_price.setText(StringUtil.cleanMoney(dataBean.getMoney()) + "元");
            } else {
                viewHolder.ll_diff_price.setVisibility(View.GONE);
            }

            if ("1".equals(dataBean.getChange_reserve())) {//改期按钮
                viewHolder.tvChange.setVisibility(View.VISIBLE);
                viewHolder.tvChange.setTag(dataBean);
                viewHolder.tvChange.setOnClickListener(HotelAppointmentRecordListFragment.this);
            } else {
                viewHolder.tvChange.setVisibility(View.GONE);
            }
            viewHolder.tvOrderSn.setText("预约单号：" + dataBean.getHotel_order_sn());
            viewHolder.tvStatu.setText(dataBean.getStatus_name());

            // Status 6 rows are greyed out and lose their buttons and price difference. This check
            // runs after the money check, so it overrides that check's visibility.
            if ("6".equals(dataBean.getStatus() + "")) {
                viewHolder.itemView.setBackgroundColor(Color.parseColor("#ebebeb"));
                viewHolder.tvStatu.setTextColor(getResources().getColor(R.color.c_333333));
                viewHolder.rl_btns.setVisibility(View.GONE);
                viewHolder.ll_diff_price.setVisibility(View.GONE);
            } else {
                viewHolder.tvStatu.setTextColor(getResources().getColor(R.color.c_ff6600));
                viewHolder.itemView.setBackgroundColor(getResources().getColor(R.color.white));
                viewHolder.rl_btns.setVisibility(View.VISIBLE);
            }

            // Ticket rows are rebuilt from scratch each time, because a recycled row may still
            // hold the previous record's tickets. Bookings with other goods hide bed type and
            // package count.
            if (dataBean.getOther_goods() != null && dataBean.getOther_goods().size() > 0) {
                viewHolder.ll_tickets.setVisibility(View.VISIBLE);
                viewHolder.ll_tickets.removeAllViews();
                for (int i = 0; i < dataBean.getOther_goods().size(); i++) {
                    HotelReserveRecord.DataBean.OtherGoodsBean otherGoodsBean = dataBean.getOther_goods().get(i);

                    View ticketHeader = View.inflate(HotelAppointmentRecordListFragment.this.getActivity(), R.layout.item_hotel_appointment_record_tiket_info, null);
                    TextView tv_ticket = (TextView) ticketHeader.findViewById(R.id.tv_ticket);
                    tv_ticket.setText(otherGoodsBean.getActivity_name());
                    viewHolder.ll_tickets.addView(ticketHeader);
                }

                viewHolder.tvBedType.setVisibility(View.GONE);
                viewHolder.tvPackageCount.setVisibility(View.GONE);
            } else {
                viewHolder.tvBedType.setVisibility(View.VISIBLE);
                viewHolder.tvPackageCount.setVisibility(View.VISIBLE);
                viewHolder.ll_tickets.setVisibility(View.GONE);
            }
            return convertView;
        }

        class HotelBookingRecordViewHolder {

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

            /**
             * Not bound by ButterKnife; the constructor stores the row root so getView can set its
             * background.
             */
            View itemView;

            @BindView(R.id.ll_diff_price)
            LinearLayout ll_diff_price;
            @BindView(R.id.tv_diff_price)
            TextView tv_diff_price;
            @BindView(R.id.tv_pay)
            TextView tv_pay;

            HotelBookingRecordViewHolder(View itemView) {
                this.itemView = itemView;
                ButterKnife.bind(this, itemView);
            }
        }

    }

    /**
     * Holds the change dialog's views; showChangeDialog builds a new one for each dialog.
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

            // consume clicks on the dialog body so they don't reach the dismissing background
            ll_dialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
    }
}
