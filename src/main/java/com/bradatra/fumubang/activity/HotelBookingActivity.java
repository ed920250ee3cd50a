/*
 * Shows the booking codes of one order and, for a chosen code, the hotels where it can be booked,
 * then passes the choice on to the hotel detail screen. onCreate binds the views, reads orderSN
 * and ticketId from the launch intent, and posts them to the reserve-hotel API. The reply comes
 * back through MyHandler with what 100 and is parsed in afterLoaddate, which builds one row per
 * code in llCodes. Picking a code, by tap or automatically when it is the only usable one, stores
 * it in curSelected and curCode and rebuilds llHotel through initHotelList. A hotel's submit
 * button then opens HotelDetailActivity with that hotel's aid, curCode and orderSN.
 */
package com.bradatra.fumubang.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bradatra.fumubang.DoBusinessjob;
import com.bradatra.fumubang.FMBConstant;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.base.BaseActivity;
import com.bradatra.fumubang.activity.hotel.HotelDetailActivity;
import com.bradatra.fumubang.domain.ReserveHotel;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class HotelBookingActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Created when the activity is constructed, so it exists before loaddate posts with it; it
     * holds the activity only weakly.
     */
    private Handler mHandler = new MyHandler(this);
    @BindView(R.id.textView_headbartitle)
    TextView textViewHeadbartitle;
    @BindView(R.id.imageView_headback)
    ImageView imageViewHeadback;
    @BindView(R.id.button_headbar_right)
    Button buttonHeadbarRight;
    @BindView(R.id.button_cancel)
    Button buttonCancel;
    @BindView(R.id.iv_shared)
    ImageView ivShared;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.ll_codes)
    LinearLayout llCodes;
    @BindView(R.id.ll_hotel)
    LinearLayout llHotel;
    @BindView(R.id.loading)
    CircularProgressBar loading;
    @BindView(R.id.tv_loadding_text)
    TextView tvLoaddingText;
    @BindView(R.id.ll_mainmask)
    LinearLayout llMainmask;
    @BindView(R.id.tv_choose_hotel)
    TextView tvChooseHotel;
    /**
     * The code row currently checked, compared by identity so that a repeated tap on the same row
     * is ignored; null until a row is chosen.
     */
    View curSelected;
    /**
     * Code of the selected row, read when a hotel's submit button opens the detail screen. Both
     * paths that call initHotelList set it first, so it is set before llHotel has any rows.
     */
    String curCode;

    String orderSN, ticketID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotel_booking);
        ButterKnife.bind(this);
        initListener();
        // getPar must run before loaddate, which sends orderSN and ticketID as post parameters;
        // without it both would be null.
        getPar();
        loaddate();
    }

    private void initListener() {
        initBackTitle("选择酒店");
    }

    /**
     * Builds the intent with the extra keys that getPar reads back, so the two must stay in step.
     */
    public static void start(Context context, String orderSN, String ticketId) {
        Intent intent = new Intent(context, HotelBookingActivity.class);
        intent.putExtra("orderSN", orderSN);
        intent.putExtra("ticketId", ticketId);
        context.startActivity(intent);
    }

    public void getPar() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            orderSN = bundle.getString("orderSN");
            ticketID = bundle.getString("ticketId");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_code_view:
                // A row gets this listener in afterLoaddate only after it is tagged with its
                // DataBean, which the cast below relies on.
                if (curSelected == v) return;

                ReserveHotel.DataBean dataBean = (ReserveHotel.DataBean) v.getTag();
                // A code under refund ("1") is refused before anything changes, so the previous
                // selection stays checked.
                if ("1".equals(dataBean.getReturn_status())) {
                    toast("该次卡正在退款中");
                    return;
                }

                tvChooseHotel.setVisibility(View.VISIBLE);

                // Clears the checkmark of the old row before moving the selection, so only one
                // tapped row shows iv_checked.
                if (curSelected != null) {
                    curSelected.findViewById(R.id.iv_checked).setVisibility(View.GONE);
                }
                curSelected = v;
                curCode = dataBean.getCode();
                curSelected.findViewById(R.id.iv_checked).setVisibility(View.VISIBLE);
                initHotelList(dataBean);
                break;
            case R.id.tv_submit:
                HotelDetailActivity.start("" + ((ReserveHotel.DataBean.HotelBean) v.getTag()).getAid(), curCode, getThisActivity(), orderSN);
                break;
        }
    }

    private void loaddate() {
        HashMap<String, String> mapPost = new HashMap<>();
        mapPost.put("order_sn", orderSN);
        mapPost.put("ticket_id", ticketID);
        // The tag 100 is what MyHandler.handleMessage matches to route the reply to afterLoaddate.
        apiPost(FMBConstant.API_RESERVE_RESERVE_HOTEL, mapPost, mHandler, 100);
    }

    private void afterLoaddate(Message msg) {
        new DoBusinessjob() {
            @Override
            public void doBusinessjob(final String result, JSONObject res_obj) {
                ReserveHotel reserveHotel = null;
                // A reply that fails to parse is shown as a toast, and the existing code rows are
                // left in place.
                try {
                    reserveHotel = JSON.parseObject(result, ReserveHotel.class);
                } catch (Exception e) {
                    toast(e.toString());
                    return;
                }

                llCodes.removeAllViews();
                for (ReserveHotel.DataBean dataBean : reserveHotel.getData()) {
                    View view = View.inflate(getThisActivity(), R.layout.item_hotel_booking_code, null);
                    TextView tvCode = (TextView) view.findViewById(R.id.tv_code);
                    tvCode.setText(dataBean.getCode() + "（余" + dataBean.getRemain_num() + "次）");
                    // Unavailable codes are greyed out and get no tag or listener, so they cannot
                    // be selected.
                    if (!dataBean.isIs_available()) {
                        tvCode.setTextColor(Color.parseColor("#b2b2b2"));
                    } else {
                        view.setTag(dataBean);
                        view.setOnClickListener(HotelBookingActivity.this);
                    }

                    // Auto-selects when the reply holds exactly one code that is not under refund
                    // and is available, using the same steps as a tap. For example, a single code
                    // with remain_num 3 is checked and its hotels are listed at once; with two
                    // codes nothing is preselected.
                    if (reserveHotel.getData().size() == 1 && !"1".equals(reserveHotel.getData().get(0).getReturn_status()) && dataBean.isIs_available()) {
                        tvChooseHotel.setVisibility(View.VISIBLE);
                        curSelected = view;
                        curCode = dataBean.getCode();
                        curSelected.findViewById(R.id.iv_checked).setVisibility(View.VISIBLE);
                        initHotelList(dataBean);
                    }

                    llCodes.addView(view);
                }
            }
        }.dojob(msg, getThisActivity());
    }

    private void initHotelList(ReserveHotel.DataBean dataBean) {
        // Returns before llHotel is cleared, so any hotel rows already shown stay on screen.
        if (dataBean.getHotel() == null) {
            return;
        }
        llHotel.removeAllViews();
        for (final ReserveHotel.DataBean.HotelBean hotelBean : dataBean.getHotel()) {
            View view = View.inflate(getThisActivity(), R.layout.item_hotel_booking_hotel, null);
            HotelViewHolder holder = new HotelViewHolder(view);
            holder.tvTitle.setText(hotelBean.getTitle());
            loadImage(hotelBean.getBanner(), holder.ivBanner, null);
            holder.tvSubTitle.setText(hotelBean.getSub_title());
            // Html.fromHtml renders the font tag, so only the more_times count is coloured.
            String html = "每张卡最多可以约<font color=\"#ff6600\">" + hotelBean.getMore_times() + "</font>次";
            holder.tvMax.setText(Html.fromHtml(html));

            // Only hotels with is_reserve "1" get a live submit button, wired to the holder and
            // tagged with the HotelBean it opens; the others show their deny reason on tap.
            if ("1".equals(hotelBean.getIs_reserve())) {
                view.setBackgroundColor(Color.TRANSPARENT);
                holder.tvSubmit.setBackgroundResource(R.drawable.bac_hotel_booking_btn);
                holder.tvSubmit.setClickable(true);
                holder.tvSubmit.setOnClickListener(holder);
                holder.tvSubmit.setTag(hotelBean);
            } else {
                view.setBackgroundColor(Color.parseColor("#efefef"));
                holder.tvSubmit.setBackgroundResource(R.drawable.bac_hotel_booking_btn_disable);
                holder.tvSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toast(hotelBean.getDeny_reason());
                    }
                });
                holder.tvSubmit.setTextColor(Color.parseColor("#B2B2B2"));
            }
            llHotel.addView(view);
        }
    }

    /**
     * Holds the views of one hotel row, bound by ButterKnife through the generated binding, and
     * handles that row's submit tap.
     */
    class HotelViewHolder implements View.OnClickListener {
        @BindView(R.id.iv_banner)
        ImageView ivBanner;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_sub_title)
        TextView tvSubTitle;
        @BindView(R.id.tv_max)
        TextView tvMax;
        @BindView(R.id.tv_submit)
        TextView tvSubmit;
        @BindView(R.id.ll_button)
        LinearLayout llButton;
        View itemView;

        HotelViewHolder(View itemView) {
            this.itemView = itemView;
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_submit:
                    // The tag set in initHotelList supplies the hotel aid; curCode and orderSN are
                    // read from the outer activity at the moment of the tap.
                    HotelDetailActivity.start("" + ((ReserveHotel.DataBean.HotelBean) v.getTag()).getAid(), curCode, getThisActivity(), orderSN);
                    break;
            }
        }
    }

    /**
     * Static with a weak reference, so a pending API reply does not keep a finished activity
     * alive; if the activity is gone, the message is dropped.
     */
    private static class MyHandler extends Handler {
        private WeakReference<HotelBookingActivity> mWeakReference;

        public MyHandler(HotelBookingActivity activity) {
            mWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            HotelBookingActivity activity = mWeakReference.get();
            if (activity != null) {
                switch (msg.what) {
                    case 100:
                        activity.afterLoaddate(msg);
                        break;
                }
            }
        }
    }
}
