/*
 * Shows the confirmation screen after a hotel booking is submitted, filled entirely from a sticky
 * HotelBookingInfo event rather than from intent extras. onCreate binds the views and then
 * registers with EventBus, so onData can safely write into bound views when the sticky event is
 * delivered. onData sets the package text, keeps the order number, toggles the price-difference
 * row and hands the ticket list to initTicket. Both the back arrow and the confirm button open
 * HotelReservationRecordActivity with source "appointment_success" and the stored orderSN.
 * onDestroy removes the EventBus registration.
 */
package com.bradatra.fumubang.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.base.BaseActivity;
import com.bradatra.fumubang.activity.hotel.domain.HotelTicketInfo;
import com.bradatra.fumubang.domain.HotelBookingInfo;
import com.bradatra.fumubang.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HotelBookingSuccessActivity extends BaseActivity {

    @BindView(R.id.textView_headbartitle)
    TextView textViewHeadbartitle;
    @BindView(R.id.imageView_headback)
    ImageView imageViewHeadback;
    @BindView(R.id.button_headbar_right)
    Button buttonHeadbarRight;

    @BindView(R.id.iv_shared)
    ImageView ivShared;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.tv_success)
    TextView tvSuccess;
    @BindView(R.id.ll_package_info)
    LinearLayout llPackageInfo;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    @BindView(R.id.tv_hotel_title)
    TextView tvHotelTitle;
    @BindView(R.id.tv_package_type)
    TextView tvPackageType;
    @BindView(R.id.tv_package_count)
    TextView tvPackageCount;
    @BindView(R.id.tv_bed_type)
    TextView tvBedType;
    @BindView(R.id.tv_leave_date)
    TextView tvLeaveDate;
    @BindView(R.id.tv_used_num)
    TextView tvUsedNum;
    @BindView(R.id.ll_scenic)
    LinearLayout llScenic;
    @BindView(R.id.ll_ticket_x)
    LinearLayout llTicketX;

    @BindView(R.id.ll_diff_price)
    LinearLayout ll_diff_price;
    @BindView(R.id.tv_diff_price_count)
    TextView tv_diff_price_count;

    @BindView(R.id.button_cancel)
    Button buttonCancel;
    /**
     * Order number from the last HotelBookingInfo received; it stays null until onData runs.
     */
    String orderSN;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotel_booking_success);
        // Binding must come before register, because a pending sticky event is delivered during
        // register and onData writes into these views.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initListener();
    }

    private void initListener() {
        initTitle("预约提交");
        // The back arrow opens the reservation record without finishing this activity, unlike the
        // confirm button.
        imageViewHeadback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HotelReservationRecordActivity.start(getThisActivity(), "appointment_success",orderSN);
            }
        });
    }

    /**
     * Puts no extras on the intent, so the booking data must already have been posted as a sticky
     * HotelBookingInfo.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, HotelBookingSuccessActivity.class);
        context.startActivity(intent);
    }

    @OnClick(R.id.btn_confirm)
    public void onViewClicked() {
        // The record screen uses "appointment_success" to decide where its own back navigation
        // goes.
        HotelReservationRecordActivity.start(getThisActivity(), "appointment_success",orderSN);
        finish();
    }

    /**
     * Being sticky, this also receives a HotelBookingInfo posted before this activity registered,
     * and it runs again for any later post.
     */
    @Subscribe(sticky = true)
    public void onData(HotelBookingInfo info) {
        tvHotelTitle.setText(info.getPackageTitle());
        tvPackageCount.setText(info.getPackageCount());
        tvPackageType.setText(info.getPackageType());
        tvBedType.setText(info.getBedType());
        tvLeaveDate.setText(info.getLeaveDate());
        tvUsedNum.setText(info.getUsedNum());
        tvTips.setText(info.getTips());
        orderSN = info.getOrderSN();
        // The row is shown only when StringUtil.isnotblank accepts the value, and "元" is appended,
        // so "30" displays as "30元".
        if (StringUtil.isnotblank(info.getDiffPrice())) {
            ll_diff_price.setVisibility(View.VISIBLE);
            tv_diff_price_count.setText(info.getDiffPrice() + "元");
        } else {
            ll_diff_price.setVisibility(View.GONE);
        }
        initTicket(info);
    }


    /**
     * Sorts each scenery entry into one of two containers: ticket_type "2" gets the layout with
     * play time and joined ticket names in llScenic, and every other type gets an attribute list
     * in llTicketX.
     */
    private void initTicket(HotelBookingInfo info) {
        // A null or empty list hides both containers and returns, so no empty section headers
        // remain.
        if (info.getHotel_scenery() == null || info.getHotel_scenery().size() == 0) {
            //如果没有门票信息
            llScenic.setVisibility(View.GONE);
            llTicketX.setVisibility(View.GONE);
            return;
        }
        llScenic.setVisibility(View.VISIBLE);
        llTicketX.setVisibility(View.VISIBLE);
        // Clearing first keeps a repeated onData call from stacking duplicate rows.
        llScenic.removeAllViews();
        llTicketX.removeAllViews();

        for (int i = 0; i < info.getHotel_scenery().size(); ++i) {
            HotelTicketInfo.HotelSceneryBean bean = info.getHotel_scenery().get(i);

            bean.getPlay_time();
            if ("2".equals(bean.getTicket_type())) {
                //有时间的门票样式
                View viewScenic = View.inflate(getThisActivity(), R.layout.item_hotel_booking_success_scenic, null);
                TextView tvHotelScenicTitle = viewScenic.findViewById(R.id.tv_hotel_scenic_title);
                TextView tvPlayTime = viewScenic.findViewById(R.id.tv_play_time);
                TextView tvScenicCount = viewScenic.findViewById(R.id.tv_scenic_count);
                TextView tvPackage = viewScenic.findViewById(R.id.tv_package);

                tvPlayTime.setText("游玩时间：" + bean.getPlay_time());
                tvHotelScenicTitle.setText(bean.getActivity_name());
                // The count shown is the room count, not a per-ticket number.
                tvScenicCount.setText("份数：" + info.getRoomCount());
                // Names are joined with commas and no trailing separator, so tickets A, B, C give
                // "A,B,C".
                String ticketStr = "";
                for (int j = 0; j < bean.getTickets().size(); ++j) {
                    HotelTicketInfo.HotelSceneryBean.TicketsBean ticketsBean = bean.getTickets().get(j);
                    Integer.parseInt(ticketsBean.getNum());
                    ticketStr += ticketsBean.getTname();
                    if (j < bean.getTickets().size() - 1) {
                        ticketStr += ",";
                    }
                }
                tvPackage.setText("票种：" + ticketStr);
                llScenic.addView(viewScenic);
            } else {
                //不限时门票样式
                View viewTicketX = View.inflate(getThisActivity(), R.layout.item_hotel_booking_success_ticket_x, null);
                TextView tvTitle = viewTicketX.findViewById(R.id.tv_hotel_x_title);
                LinearLayout ll_attrs = viewTicketX.findViewById(R.id.ll_attrs);
                tvTitle.setText(bean.getActivity_name());

                for (int j = 0; j < bean.getTickets().size(); ++j) {
                    HotelTicketInfo.HotelSceneryBean.TicketsBean ticketsBean = bean.getTickets().get(j);

                    // The attributes are copied into a new list, so appending the count entry
                    // leaves the bean's own attr list unchanged.
                    List<HotelTicketInfo.HotelSceneryBean.TicketsBean.AttrBean> attrBeanList = new ArrayList<>();
                    attrBeanList.addAll(ticketsBean.getAttr());
                    HotelTicketInfo.HotelSceneryBean.TicketsBean.AttrBean attrBean = new HotelTicketInfo.HotelSceneryBean.TicketsBean.AttrBean();
                    attrBean.setKey("份数");
                    // Quantity is the ticket's num times the room count, e.g. num "2" with 3 rooms
                    // shows "6". A non-numeric num throws NumberFormatException.
                    attrBean.setValue(Integer.parseInt(ticketsBean.getNum()) * info.getRoomCount() + "");
                    attrBeanList.add(attrBean);
                    for (int k = 0; k < attrBeanList.size(); ++k) {
                        View attrView = View.inflate(getThisActivity(), R.layout.item_hotel_booking_success_attr, null);
                        TextView tvText = attrView.findViewById(R.id.tv);
                        tvText.setText(attrBeanList.get(k).getKey() + "：" + attrBeanList.get(k).getValue());
                        ll_attrs.addView(attrView);
                    }
                    // A divider goes between tickets only, never after the last one.
                    if (j < bean.getTickets().size() - 1) {
                        //添加下分割
                        View view = View.inflate(getThisActivity(), R.layout.item_hotel_confirm_attr_split_view, null);
                        ll_attrs.addView(view);
                    }
                }
                llTicketX.addView(viewTicketX);
            }
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops EventBus from holding and calling into the destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
