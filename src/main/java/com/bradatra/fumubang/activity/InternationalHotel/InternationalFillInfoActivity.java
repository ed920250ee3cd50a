/*
 * Shows the order form for an international hotel booking and submits it. start packs the room,
 * date, guest and price data into an Intent. onCreate binds the views, reads those extras back
 * through getValue, and has init fill the summary, build one name entry row per room, list the
 * price breakdown and start the payment countdown. Text watchers on the name rows write into the
 * guests list, which the submit click checks and joins before calling createOrder and opening the
 * payment page with the returned order number. MyHandler receives the countdown ticks on the main
 * thread; on expiry it disables submission and closes the page after a dialog.
 */
package com.bradatra.fumubang.activity.InternationalHotel;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.base.MyBaseActivity;
import com.bradatra.fumubang.domain.EnglishName;
import com.bradatra.fumubang.domain.OrderData;
import com.bradatra.fumubang.domain.PriceConfirm;
import com.bradatra.fumubang.domain.ViewAndTime;
import com.bradatra.fumubang.net.BaseObserver;
import com.bradatra.fumubang.net.RetrofitUtil;
import com.bradatra.fumubang.net.Transformer;
import com.bradatra.fumubang.util.CPSUtils;
import com.bradatra.fumubang.util.CountDown;
import com.bradatra.fumubang.util.StringUtil;
import com.bradatra.fumubang.util.UIHelper;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * 国际酒店确认订单页
 */
public class InternationalFillInfoActivity extends MyBaseActivity {

    /**
     * Price quote passed in by start under the key confirm; when it or its data is null, init
     * shows no price breakdown and starts no countdown.
     */
    PriceConfirm priceConfirm;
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
    @BindView(R.id.tv_name_cn)
    TextView tvNameCn;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_room_type)
    TextView tvRoomType;
    @BindView(R.id.tv_bed_type)
    TextView tvBedType;
    @BindView(R.id.tv_breakfast)
    TextView tvBreakfast;
    @BindView(R.id.tv_check_in_check_out)
    TextView tvCheckInCheckOut;
    @BindView(R.id.tv_guest)
    TextView tvGuest;
    @BindView(R.id.tv_guest_name)
    TextView tvGuestName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_hint_money)
    TextView tvHintMoney;
    @BindView(R.id.textview_sum)
    TextView textviewSum;
    @BindView(R.id.button_submit)
    Button buttonSubmit;
    @BindView(R.id.ll_bottom_confirm)
    LinearLayout llBottomConfirm;
    @BindView(R.id.ll_guests)
    LinearLayout llGuests;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_number)
    EditText etNumber;
    /**
     * Values copied from the Intent extras in getValue; all stay null and roomCount stays 0 when
     * the Intent carries no extras.
     */
    String name;
    String name_cn;
    String breakfast;
    String beginDate;
    String endDate;
    String adultCount;
    String childCount;
    String ageList;
    String bedType;
    String roomType;
    int roomCount;
    String BookingID;
    @BindView(R.id.ll_details)
    LinearLayout llDetails;
    @BindView(R.id.ll_detail)
    LinearLayout llDetail;
    @BindView(R.id.rl_details)
    RelativeLayout rlDetails;
    @BindView(R.id.iv_arrow)
    ImageView ivArrow;
    @BindView(R.id.tv_discount_money)
    TextView tvDiscountMoney;
    @BindView(R.id.ll_discount)
    LinearLayout llDiscount;
    @BindView(R.id.pay_time)
    TextView payTime;
    @BindView(R.id.tv_tip_left)
    TextView tvTipLeft;
    @BindView(R.id.tv_tip_right)
    TextView tvTipRight;
    @BindView(R.id.ll_paytime)
    LinearLayout llPaytime;
    @BindView(R.id.et_remark)
    EditText et_remark;

    /**
     * One entry per room, in the same order as the rows in llGuests; the text watchers fill it and
     * the submit handler reads it.
     */
    ArrayList<EnglishName> guests;
    /**
     * Countdown started by initCountDown and stopped both on expiry and in onDestroy.
     */
    CountDown timerTask;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_international_fill_info);
        // Views must be bound before init writes to them, and getValue must run before init
        // because init reads the fields it sets.
        ButterKnife.bind(this);
        getValue();
        initBackTitle("填写订单");

        init();


    }

    private void init() {
        tvNameCn.setText(name_cn);
        tvName.setText(name);
        tvBedType.setText(bedType);
        tvRoomType.setText(roomType);
        tvBreakfast.setText(breakfast);
        tvCheckInCheckOut.setText("入住"+beginDate+"  退房"+endDate);
        String guest="";
        // Builds the guest summary; for example adultCount 2, childCount 1 and ageList "3,7" give
        // "2成人  1儿童 (3岁 7岁 )", and an empty age list leaves out the bracket part.
        guest+=adultCount+"成人  "+childCount+"儿童 ";
        if (!TextUtils.isEmpty(ageList)){
            String []split = ageList.split(",");
            String age="";
            guest+="(";
            for (int i = 0; i < split.length; i++) {
                age+=split[i]+"岁 ";
            }
            guest+=age;
            guest+=")";
        }
        tvGuest.setText(guest);
        // The rows depend on roomCount, so a count of 0 leaves llGuests empty and the guest check
        // on submit then has nothing to test.
        initRoomGest(roomCount);
        initDetail();
        // The countdown only starts when the quote and its data are both present.
        if (priceConfirm!=null&&priceConfirm.getData()!=null){
            initCountDown(priceConfirm.getData().getPay_time_remain());
        }
    }

    /**
     * Rebuilds both the list and the rows from scratch, so list index i always matches the row
     * labelled 房间 i+1.
     */
    private void initRoomGest(int roomCount) {
        guests = new ArrayList<>();
        llGuests.removeAllViews();
        for (int i = 0; i < roomCount; i++) {
            guests.add(new EnglishName());
            View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.item_international_guest,null);
            EditText et_last_name=view.findViewById(R.id.et_last_name);
            EditText et_first_name=view.findViewById(R.id.et_first_name);

            TextView tv_room=view.findViewById(R.id.tv_room);
            tv_room.setText("房间"+(i+1));
            // The tag carries the row's index so each watcher updates the matching guests entry.
            et_last_name.setTag(i);
            et_first_name.setTag(i);

            et_first_name.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Reads the guests field at change time, so it writes into whichever list
                    // initRoomGest built last.
                    guests.get((Integer) et_first_name.getTag()).setFirst(s.toString());
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            et_last_name.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    guests.get((Integer) et_last_name.getTag()).setLast(s.toString());
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            llGuests.addView(view);
        }

    }

    /**
     * Nothing is drawn unless the quote has a price list; the total then goes into textviewSum and
     * each price entry becomes one 房费 row showing its date, market price and quantity.
     */
    private void initDetail() {
        if (priceConfirm!=null&&priceConfirm.getData()!=null){
            if (priceConfirm.getData().getPrice_list()!=null){
                textviewSum.setText(""+priceConfirm.getData().getTotal_money());
                for (PriceConfirm.DataBean.PriceListBean datum : priceConfirm.getData().getPrice_list()) {
                    View view = View.inflate(getThisActivity(), R.layout.item_international_detail, null);
                    TextView tv_tip = view.findViewById(R.id.tv_tip);
                    TextView tv_date = view.findViewById(R.id.tv_detail_info_date);
                    TextView tv_money = view.findViewById(R.id.tv_detail_info_sum_money);
                    TextView tv_count = view.findViewById(R.id.tv_detail_info_count);
                    tv_tip.setText("房费");
                    tv_date.setText(datum.getPlay_time());
                    tv_money.setText("¥"+datum.getMarket_price());
                    tv_count.setText("x"+datum.getGoods_number());
                    llDetails.addView(view);
                }
                // A non-zero minus_money adds a 优惠立减 row to the breakdown and also shows the
                // amount in the discount bar; zero hides that bar.
                if (priceConfirm.getData().getMinus_money()!=0){
                    View view = View.inflate(getThisActivity(), R.layout.item_international_detail, null);
                    TextView tv_tip = view.findViewById(R.id.tv_tip);
                    TextView tv_date = view.findViewById(R.id.tv_detail_info_date);
                    TextView tv_money = view.findViewById(R.id.tv_detail_info_sum_money);
                    TextView tv_count = view.findViewById(R.id.tv_detail_info_count);
                    tv_tip.setText("优惠立减");
                    tv_date.setText("");
                    tv_money.setText("-¥"+priceConfirm.getData().getMinus_money());
                    tv_count.setText("");
                    llDetails.addView(view);
                    llDiscount.setVisibility(View.VISIBLE);
                    tvDiscountMoney.setText("-¥"+priceConfirm.getData().getMinus_money());
                }else {
                    llDiscount.setVisibility(View.GONE);
                }
            }
        }
    }

    //启动本页面的方法
    public static void start(Context context, String name, String name_cn, String breakfast, String beginDate, String endDate, String adultCount, String childCount, String ageList, String bedType, String roomType, int roomCount, String BookingID, PriceConfirm priceConfirm) {
        // The extra keys here must match those read in getValue; the quote travels under confirm
        // and is read back with getSerializable.
        Intent intent = new Intent(context, InternationalFillInfoActivity.class);
        intent.putExtra("name", name);
        intent.putExtra("name_cn", name_cn);
        intent.putExtra("breakfast", breakfast);
        intent.putExtra("beginDate", beginDate);
        intent.putExtra("endDate", endDate);
        intent.putExtra("adultCount", adultCount);
        intent.putExtra("childCount", childCount);
        intent.putExtra("ageList", ageList);
        intent.putExtra("bedType", bedType);
        intent.putExtra("roomType", roomType);
        intent.putExtra("roomCount", roomCount);
        intent.putExtra("BookingID", BookingID);
        intent.putExtra("confirm", priceConfirm);

        context.startActivity(intent);
    }
    private void getValue() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            name = bundle.getString("name");
            name_cn = bundle.getString("name_cn");
            breakfast = bundle.getString("breakfast");
            beginDate = bundle.getString("beginDate");
            endDate = bundle.getString("endDate");
            adultCount = bundle.getString("adultCount");
            childCount = bundle.getString("childCount");
            ageList = bundle.getString("ageList");
            bedType = bundle.getString("bedType");
            roomType = bundle.getString("roomType");
            roomCount = bundle.getInt("roomCount");
            BookingID = bundle.getString("BookingID");
            priceConfirm=(PriceConfirm)bundle.getSerializable("confirm");
        }
    }

    /**
     * Starts a CountDown only for a positive remaining value and only while isEnd is false; the
     * value is scaled by 1000, so 900 is passed as 900000, along with payTime and mainHandler for
     * the tick messages.
     */
    private void initCountDown(int pay_time_remain) {
        if (pay_time_remain>0)
            if (!isEnd){
                timerTask = new CountDown(pay_time_remain*1000,payTime,mainHandler);
                timerTask.start();
            }
    }
    //停止倒计时
    private void timerStop(){
        // Null when no countdown was started, for example when the quote had no remaining time.
        if (timerTask!=null){
            timerTask.stop();
        }
    }
    /**
     * Set once the countdown reports end; after that initCountDown starts no new timer.
     */
    public boolean isEnd=false;
    /**
     * Handed to CountDown so its messages are handled on the main thread by MyHandler.
     */
    Handler mainHandler = new MyHandler(this);

    private static class MyHandler extends Handler {

        /**
         * Holds the activity weakly so queued countdown messages do not keep a finished page in
         * memory; messages that arrive after the activity is gone are dropped.
         */
        private final WeakReference<InternationalFillInfoActivity> holder;

        public MyHandler(InternationalFillInfoActivity activity) {
            this.holder = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final InternationalFillInfoActivity activity = this.holder.get();
            if (activity != null) {
                switch (msg.what) {
                    // 倒计时刷新消息
                    case 188:
                        // Message 188 carries a ViewAndTime whose time is either the text to show
                        // in tv or the word end once the countdown has run out.
                        final ViewAndTime viewAndTime=(ViewAndTime) msg.obj;
                        if (viewAndTime.time.equals("end")){
                            // On expiry the timer is stopped, submission is made unclickable with
                            // a timeout label, and a dialog with no cancel option closes the page.
                            activity.timerStop();
                            activity.isEnd=true;
                            activity.buttonSubmit.setBackgroundResource(R.drawable.button_cancel);
                            activity.buttonSubmit.setText("预定超时");
                            activity.buttonSubmit.setClickable(false);
                            UIHelper.showDialogNoCancel("确定","预定超时，该订单已失效，请重新提交订单", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    holder.get().finish();
                                }
                            },holder.get());
                        }else {
                            viewAndTime.tv.setText(viewAndTime.time);
                        }
                        break;
                }
            }
		}
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown together with the page.
        timerStop();
    }

    @OnClick({R.id.textview_sum, R.id.button_submit,R.id.ll_details,R.id.rl_details,R.id.ll_detail})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.textview_sum:
                break;
            case R.id.ll_detail:
            case R.id.rl_details:
                // Toggles the detail panel: hiding it sets the up arrow, showing it sets the down
                // arrow.
                if (rlDetails.getVisibility()==View.VISIBLE){
                    rlDetails.setVisibility(View.GONE);
                    ivArrow.setBackgroundResource(R.drawable.ic_arrow_up);
                }else {
                    rlDetails.setVisibility(View.VISIBLE);
                    ivArrow.setBackgroundResource(R.drawable.ic_arrow_down);
                }
                break;
            case R.id.button_submit:
                // Checks run in order and stop at the first failure: contact name not empty, phone
                // accepted by StringUtil.iscellphone, then every guest's first name not empty;
                // last names are not checked.
                String first_name = etName.getEditableText().toString();
                String phone = etNumber.getEditableText().toString();
                if (TextUtils.isEmpty(first_name)){
                    toast("请输入联系人姓名");
                    return;
                }
                if (!StringUtil.iscellphone(phone)) {
                    toast("请输入正确的联系人手机号");
                    return;
                }
                for (EnglishName guest : guests) {
                    if (TextUtils.isEmpty(guest.getFirst())){
                        toast("请填写入住人信息");
                        return;
                    }
                }
                // Joins each guest's getPar output inside brackets, so two rooms give "[a,b]"
                // where a and b are those outputs; an empty list gives "[]".
                String str="[";
                for (int i = 0; i < guests.size(); i++) {
                    if (i==guests.size()-1){
                        str+=guests.get(i).getPar();
                    }else {
                        str+=guests.get(i).getPar()+",";
                    }
                }
                str+="]";
                // AutoDispose ties the request to this activity's lifecycle, so the callbacks
                // below are disposed with the page.
                RetrofitUtil.getFmbApiService()
                    .createOrder(BookingID,first_name,phone,str,getCurrentUID(),"","android",et_remark.getText().toString())
                    .compose(Transformer.switchSchedulers())
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                    .subscribe(new BaseObserver<OrderData>(InternationalFillInfoActivity.this) {
                        @Override
                        public void onSuccess(OrderData orderData) {
                            // Opens the payment page for the new order and forwards the CPS extras
                            // from this page's Intent; this page stays open underneath.
                            Intent intent = new Intent(getThisActivity(), InternationalHotelPaymentOrderActivity.class);
                            intent.putExtra("order_sn",orderData.getData().getOrder_sn());
                            CPSUtils.copyIntentCps(getIntent(), intent);
                            intent.putExtra("isFromConfirm",true);
                            startActivity(intent);
                        }

                        @Override
                        public void onError(String errorMsg) {
                            toast("失败"+errorMsg);
                        }
                    });
                break;
        }
    }
}
