/*
 * Shows one international hotel's detail page. The hotel ID and stay dates come from the launching
 * Intent. The hotel detail is fetched, and on success the rate plans are fetched for the current
 * dates and guest counts; each plan becomes a room card, and each room offer in it becomes a bed
 * row with a book button. Picking new dates in the calendar dialog, or receiving a
 * GuestCountEvent, stores the new values and fetches the rate plans again. Booking requires login:
 * the pressed row is kept in curRoomListBean, so a successful return from login replays the price
 * confirmation, which then opens the fill-in screen.
 */
package com.bradatra.fumubang.activity.InternationalHotel;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.RootApp;
import com.bradatra.fumubang.activity.base.MyBaseActivity;
import com.bradatra.fumubang.activity.hotel.HotelMapActivity;
import com.bradatra.fumubang.domain.GuestCountEvent;
import com.bradatra.fumubang.domain.InternationalHotelDeatil;
import com.bradatra.fumubang.domain.InternationalHotelRatePlan;
import com.bradatra.fumubang.domain.PriceConfirm;
import com.bradatra.fumubang.net.BaseObserver;
import com.bradatra.fumubang.net.RetrofitUtil;
import com.bradatra.fumubang.net.Transformer;
import com.bradatra.fumubang.quciklogin.OneKeyLoginActivity;
import com.bradatra.fumubang.selfview.InternationalHotelRommInfo;
import com.bradatra.fumubang.selfview.calendarlist.CalendarList;
import com.bradatra.fumubang.util.DensityUtils;
import com.bradatra.fumubang.util.StringUtil;
import com.bradatra.fumubang.util.UIHelper;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class InternationalHotelDeatilActivity extends MyBaseActivity {

    @BindView(R.id.hotel_img)
    ConvenientBanner hotelImg;
    @BindView(R.id.tv_product_number)
    TextView tvProductNumber;
    @BindView(R.id.tv_name_cn)
    TextView tvNameCn;
    @BindView(R.id.iv_star1)
    ImageView ivStar1;
    @BindView(R.id.iv_stars2)
    ImageView ivStars2;
    @BindView(R.id.iv_star3)
    ImageView ivStar3;
    @BindView(R.id.iv_star4)
    ImageView ivStar4;
    @BindView(R.id.iv_star5)
    ImageView ivStar5;
    @BindView(R.id.ll_star)
    LinearLayout llStar;
    @BindView(R.id.tv_star)
    TextView tvStar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.ll_dots)
    LinearLayout llDots;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.rl_phone)
    RelativeLayout rlPhone;
    @BindView(R.id.ll_room)
    LinearLayout llRoom;
    @BindView(R.id.button_headbar_right)
    ImageButton buttonHeadbarRight;
    @BindView(R.id.tv_check_in)
    TextView tvCheckIn;
    @BindView(R.id.tv_check_in_date)
    TextView tvCheckInDate;
    @BindView(R.id.tv_check_out)
    TextView tvCheckOut;
    @BindView(R.id.tv_check_out_date)
    TextView tvCheckOutDate;
    @BindView(R.id.tv_room_count)
    TextView tvRoomCount;
    @BindView(R.id.tv_adult_count)
    TextView tvAdultCount;
    @BindView(R.id.tv_child_count)
    TextView tvChildCount;
    @BindView(R.id.ll_guest)
    LinearLayout llGuest;
    @BindView(R.id.rl_choose_date)
    RelativeLayout rlChooseDate;
    @BindView(R.id.ib_customer)
    ImageButton ibCustomer;
    @BindView(R.id.error)
    RelativeLayout error;
    @BindView(R.id.rl_loading)
    RelativeLayout rlLoading;
    @BindView(R.id.sv)
    ScrollView sv;
    @BindView(R.id.refresh)
    Button refresh;
    @BindView(R.id.imageView_headback)
    ImageView imageViewHeadback;
    @BindView(R.id.textView_headbartitle)
    TextView textViewHeadbartitle;
    @BindView(R.id.head_split)
    View headSplit;
    @BindView(R.id.rv_recommend)
    RecyclerView rvRecommend;
    @BindView(R.id.tv_recommend)
    TextView tvRecommend;
    @BindView(R.id.tv_facility)
    TextView tvFacility;
    @BindView(R.id.tv_policy)
    TextView tvPolicy;

    /**
     * Read from the Intent in getValue() and sent unchanged with every detail, rate-plan and
     * price-confirm request.
     */
    String hotelID;
    /**
     * Stay dates as "yyyy-MM-dd" strings, either from the Intent or from initCheckInCheckOut().
     * The calendar dialog replaces them.
     */
    String beginDate;
    String endDate;
    /**
     * The defaults (one room, two adults, no children) are what the first rate-plan request sends
     * until a GuestCountEvent arrives.
     */
    int roomCount = 1;
    int adultCount = 2;
    int childCount = 0;
    /**
     * Sent as a string to the rate-plan and price-confirm calls. It starts as an empty list
     * literal and is replaced by the toString() of the event's age list.
     */
    String childAgeList = "[]";
    /**
     * Null until the first GuestCountEvent. It is joined with commas for the fill-in screen and
     * passed back to the guest chooser.
     */
    ArrayList<String> agesArry;

    InternationalHotelDeatil hotelDeatil;

    /**
     * Request code that onActivityResult() matches to know the login was started from a book
     * button.
     */
    private int TO_LOGIN_BUY = 50;
    /**
     * Derived by setIsMoreNight() from the stay length. When true, the average-price labels on the
     * cards and bed rows are made visible.
     */
    boolean isMoreNigth;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_international_hotel_deatil);

        // Registered before any request, so guest-count events can arrive while the page is open.
        // onDestroy() unregisters it.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        initBackTitle("酒店详情");
        // Must run before setIsMoreNight() and init(), because both read beginDate and endDate,
        // which getValue() sets.
        getValue();
        setIsMoreNight();
        init();
        load();
    }

    private void init() {
        textViewHeadbartitle.setText("酒店详情");
        tvProductNumber.setText("产品编号:" + hotelID);
        tvCheckInDate.setText(beginDate);
        tvCheckOutDate.setText(endDate);
        initGuest(adultCount, roomCount, childCount);
        // Retry re-requests only the rate plans, not the hotel detail.
        refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadRatePlan();
            }
        });

        ibCustomer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.call(getThisActivity(), RootApp.CUSTOMER_PHONE);
            }
        });

        buttonHeadbarRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sharing needs the loaded detail; before load() succeeds, only a toast is shown.
                if (hotelDeatil != null) {
                    String useImage = "";
                    // The first hotel image is the share picture. The value stays an empty string
                    // when the list is null or empty.
                    if(hotelDeatil.getHotelImageUrl() != null && hotelDeatil.getHotelImageUrl().size()>0){
                        useImage = hotelDeatil.getHotelImageUrl().get(0);
                    }

                    String url = hotelDeatil.getShareUrl();
                    // A fixed fallback link is shared when the detail carries no share URL.
                    if(TextUtils.isEmpty(url)){
                        url = "http://m.hotelapp.example";
                    }
                    UIHelper.share(getApplicationContext(),hotelDeatil.getName_CN(),url,useImage,null,null,hotelDeatil.getName());
                }else{
                    toast("页面加载失败!");

                }
            }
        });

    }


    /**
     * Writes the counts to the fields and the labels together, so the next request sends the same
     * numbers the user sees.
     */
    private void initGuest(int adultCount, int roomCount, int childCount) {
        this.adultCount = adultCount;
        this.roomCount = roomCount;
        this.childCount = childCount;
        tvAdultCount.setText(adultCount + "");
        tvChildCount.setText(childCount + "");
        tvRoomCount.setText(roomCount + "");
    }

    /**
     * Requests the hotel detail. Only on success does it reveal the scroll view, fill the header,
     * and then chain loadRatePlan(), so rate plans are never requested before the detail arrives.
     */
    @Override
    protected void load() {
        RetrofitUtil.getFmbApiService().getInternationalHotelDetail(hotelID)
                .compose(Transformer.switchSchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new BaseObserver<InternationalHotelDeatil>(this) {
                    @Override
                    public void onError(String msg) {
                    }

                    @Override
                    public void onSuccess(InternationalHotelDeatil hotelDeatil) {
                        InternationalHotelDeatilActivity.this.hotelDeatil = hotelDeatil;
                        sv.setVisibility(View.VISIBLE);
                        InternationalHotelDeatilActivity.this.hotelDeatil = hotelDeatil;
                        setData();
                        loadRatePlan();
                    }

                });
    }


    /**
     * Hides the error view and the room list and shows the spinner before the request. onError
     * restores the error view and hides the spinner; on success, showRatePlan() hides the spinner
     * after building the list.
     */
    private void loadRatePlan() {
        error.setVisibility(View.GONE);
        llRoom.setVisibility(View.GONE);
        rlLoading.setVisibility(View.VISIBLE);
        RetrofitUtil
                .getFmbApiService()
                .getHotelRatePlan(hotelID, beginDate, endDate, adultCount + "", roomCount + "", childCount + "", childAgeList, "True")
                .compose(Transformer.switchSchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new BaseObserver<InternationalHotelRatePlan>() {
                    @Override
                    public void onError(String msg) {
                        toast(msg);
                        error.setVisibility(View.VISIBLE);
                        rlLoading.setVisibility(View.GONE);
                    }

                    @Override
                    public void onSuccess(InternationalHotelRatePlan hotelRatePlans) {
                        showRatePlan(hotelRatePlans);

                    }
                });
    }


    /**
     * Guarded so that a missing detail leaves the header untouched. The address is hidden when
     * blank, and the phone row is shown only when a telephone string is present.
     */
    private void setData() {
        if (hotelDeatil == null) {
            return;
        }
        tvNameCn.setText(hotelDeatil.getName_CN());
        tvName.setText(hotelDeatil.getName());
        if (StringUtil.isblank(hotelDeatil.getAddress())) {
            tvAddress.setVisibility(View.GONE);
        } else {
            tvAddress.setText(hotelDeatil.getAddress());
        }
        if (!TextUtils.isEmpty(hotelDeatil.getTelephone())) {
            rlPhone.setVisibility(View.VISIBLE);
            tvPhone.setText(hotelDeatil.getTelephone());
        } else {
            rlPhone.setVisibility(View.GONE);
        }
        initRating();
        initBanner();
    }

    /**
     * Copies the room images into a new list, so a null image list gives an empty banner instead
     * of an exception. Each page holder still receives the detail's own list.
     */
    private void initBanner() {
        List newList = new ArrayList();
        if (hotelDeatil.getHotel_Room_Image() != null) {
            newList.addAll(hotelDeatil.getHotel_Room_Image());
        }
        hotelImg.setPages(
                new CBViewHolderCreator() {
                    @Override
                    public Holder createHolder(View itemView) {
                        return new NetworkImageHolderView(InternationalHotelDeatilActivity.this, hotelDeatil.getHotel_Room_Image(), itemView);
                    }

                    @Override
                    public int getLayoutId() {
                        return R.layout.item_banner_image;
                    }
                }, newList)
                .setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused})
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // Clicks on positions past the end of the image list are ignored. Any
                        // other click opens the viewer with the whole list.
                        if (hotelDeatil.getHotel_Room_Image().size() - 1 < position) {
                            return;
                        }
                        UIHelper.viewImage(getThisActivity(), hotelDeatil.getHotel_Room_Image(), new ArrayList<String>());
                    }
                });
        //开始自动翻页
        hotelImg.startTurning(5000);
    }


    /**
     * One banner page. updateUI() loads the URL it is handed into the page's image view through
     * the activity's loadImg(). The stored banners list is replaced with an empty list when null.
     */
    public static class NetworkImageHolderView extends Holder<String> {
        private ImageView imageView;
        private List<String> banners;
        private MyBaseActivity baseActivity;

        public NetworkImageHolderView(MyBaseActivity activity, List<String> banners, View itemView) {
            super(itemView);
            this.banners = banners;
            if (banners == null) {
                this.banners = new ArrayList<>();
            }
            this.baseActivity = activity;
        }

        @Override
        protected void initView(View itemView) {
            imageView = (ImageView) itemView.findViewById(R.id.ivPost);
        }

        @Override
        public void updateUI(String data) {
            baseActivity.loadImg(baseActivity, data, imageView);
        }
    }


    /**
     * All five stars are hidden first, then the first N are revealed for a whole-number rating N
     * from 1 to 5. A rating that does not parse as an int, such as "4.5" or null, falls back to
     * one star. A parsed value outside 1–5, such as 0 or 6, matches no case and leaves every star
     * hidden.
     */
    private void initRating() {
        tvStar.setText(hotelDeatil.getRating() + "分");
        ivStar1.setVisibility(View.GONE);
        ivStars2.setVisibility(View.GONE);
        ivStar3.setVisibility(View.GONE);
        ivStar4.setVisibility(View.GONE);
        ivStar5.setVisibility(View.GONE);
        int rating;
        try {
            rating = Integer.parseInt(hotelDeatil.getRating());
        } catch (Exception e) {
            rating = 1;
        }
        switch (rating) {
            case 5:
                ivStar1.setVisibility(View.VISIBLE);
                ivStars2.setVisibility(View.VISIBLE);
                ivStar3.setVisibility(View.VISIBLE);
                ivStar4.setVisibility(View.VISIBLE);
                ivStar5.setVisibility(View.VISIBLE);
                break;
            case 4:
                ivStar1.setVisibility(View.VISIBLE);
                ivStars2.setVisibility(View.VISIBLE);
                ivStar3.setVisibility(View.VISIBLE);
                ivStar4.setVisibility(View.VISIBLE);
                break;
            case 3:
                ivStar1.setVisibility(View.VISIBLE);
                ivStars2.setVisibility(View.VISIBLE);
                ivStar3.setVisibility(View.VISIBLE);
                break;
            case 2:
                ivStar1.setVisibility(View.VISIBLE);
                ivStars2.setVisibility(View.VISIBLE);
                break;
            case 1:
                ivStar1.setVisibility(View.VISIBLE);
                break;

        }
    }


    /**
     * Clears the room container and rebuilds it: one InternationalHotelRommInfo card per rate
     * plan, with one inflated bed row per room in that plan. The spinner is hidden only after
     * every card has been added.
     */
    private void showRatePlan(InternationalHotelRatePlan hotelRatePlans) {
        List<InternationalHotelRatePlan.RatePlanListBean> ratePlanList = hotelRatePlans.getRatePlanList();
        llRoom.setVisibility(View.VISIBLE);
        llRoom.removeAllViews();
        for (int i = 0; i < ratePlanList.size(); i++) {
            final InternationalHotelRatePlan.RatePlanListBean ratePlanListBean = ratePlanList.get(i);
            final List<InternationalHotelRatePlan.RatePlanListBean.RoomListBean> roomList = ratePlanListBean.getRoomList();
            InternationalHotelRommInfo roommInfo = new InternationalHotelRommInfo(getThisActivity());
            loadImg(getThisActivity(), ratePlanListBean.getRoomImageUrl(), roommInfo.getIvRoomImg(), R.drawable.icon_loading_index_item);
            roommInfo.getTvNameCn().setText(ratePlanListBean.getName_CN());
            roommInfo.getTvName().setText(ratePlanListBean.getName());

            // For example, a min price of 300 gives "¥300起" (length 5). The three calls below pass
            // ranges 0–1 (the currency sign), 1–4 (the digits) and 4–5 (the suffix), each with its
            // own color and dip2px size.
            String orginalStr = "¥" + ratePlanListBean.getMinPrice() + "起";
            if (isMoreNigth) {
                roommInfo.getTv_average().setVisibility(View.VISIBLE);
            }
            SpannableStringBuilder ssb = StringUtil.setStringColor(orginalStr,
                    getResources().getColor(R.color.c_ff6600), DensityUtils.dip2px(getApplicationContext(), 12), 0,
                    1);
            ssb = StringUtil.setStringColor(ssb, getResources()
                            .getColor(R.color.c_ff6600), DensityUtils.dip2px(getApplicationContext(), 16), 1,
                    orginalStr.length() - 1);
            ssb = StringUtil.setStringColor(ssb, getResources()
                            .getColor(R.color.c_666666), DensityUtils.dip2px(getApplicationContext(), 12),
                    orginalStr.length() - 1,
                    orginalStr.length());
            roommInfo.getTvMinPrice().setText(ssb);
            for (int j = 0; j < roomList.size(); j++) {
                final InternationalHotelRatePlan.RatePlanListBean.RoomListBean roomListBean = roomList.get(j);
                // Inflated without a parent. The row is attached to the card's bed container only
                // at the end of this iteration.
                View bedView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.item_international_bed_item, null);
                final BedViewHolder holder = new BedViewHolder(bedView);
                holder.tvMax.setText("最多" + roomListBean.getMaxOccupancy() + "人入住");
                holder.tvBendType.setText(roomListBean.getBedTypeNameCN());
                holder.tv_policy.setText(roomListBean.getConfirmName());
                holder.tv_des.setText(roomListBean.getHanShuiDescri());
                if (isMoreNigth) {
                    holder.tv_average.setVisibility(View.VISIBLE);
                }

                String isCancel = roomListBean.getIsCancel();
                String cancel;
                // Only the string "1" selects the cancellable label. Any other value, including
                // null, gives the non-cancellable one.
                if ("1".equals(isCancel)) {
                    cancel = "限时取消";
                } else {
                    cancel = "不可取消";
                }

                // The cancel label is drawn underlined through its paint flags.
                holder.tv_Cancel.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                holder.tv_Cancel.setText(cancel);


                // Declared final so the book-button listener below captures the label for this
                // row. Only a breakfast type of "2" counts as breakfast included.
                final String breakFastType;
                if ("2".equals(roomListBean.getBreakfastType())) {
                    breakFastType = "含早餐";
                    holder.tvBreakfast.setText(breakFastType);
                } else {
                    breakFastType = "不含早餐";
                    holder.tvBreakfast.setText(breakFastType);
                }
                String text = "¥" + roomListBean.getAveragePrice();
                // The market price is shown struck through only when it differs from the average
                // price. Otherwise its view is hidden.
                if (roomListBean.getAverageMarketPrice() == roomListBean.getAveragePrice()) {
                    holder.tv_original_price.setVisibility(View.GONE);
                } else {
                    holder.tv_original_price.setText("¥" + roomListBean.getAverageMarketPrice());
                    holder.tv_original_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    holder.tv_original_price.setVisibility(View.VISIBLE);
                }

                // The discount badge appears only for a non-zero amount.
                if (roomListBean.getYouHuiMoney() != 0) {
                    holder.tv_discount.setVisibility(View.VISIBLE);
                    holder.tv_discount.setText("立减约" + roomListBean.getYouHuiMoney() + "元");
                } else {
                    holder.tv_discount.setVisibility(View.GONE);
                }

                // For example, an average price of 280 gives "¥280": range 0–1 styles the sign and
                // range 1–4 the digits, with no suffix range.
                SpannableStringBuilder ssb2 = StringUtil.setStringColor(text,
                        getResources().getColor(R.color.c_ff6600), DensityUtils.dip2px(getApplicationContext(), 12), 0,
                        1);
                ssb2 = StringUtil.setStringColor(ssb2, getResources()
                                .getColor(R.color.c_ff6600), DensityUtils.dip2px(getApplicationContext(), 16), 1,
                        text.length());
                holder.tvPrice.setText(ssb2);


                holder.btnBook.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The pressed row, with its room-type and breakfast labels attached, is
                        // kept so onActivityResult() can replay the same booking after login.
                        curRoomListBean = roomListBean;
                        curRoomListBean.setRoomTypeStr(ratePlanListBean.getName_CN());
                        curRoomListBean.setBreakFastStr(breakFastType);
                        confirmOrder(roomListBean.getRatePlanID(), breakFastType, roomListBean.getBedTypeNameCN(), ratePlanListBean.getName_CN());

                    }
                });
                roommInfo.getLlBeds().addView(bedView);
            }
            llRoom.addView(roommInfo);

        }

        rlLoading.setVisibility(View.GONE);
    }

    /**
     * The bed row whose book button was last pressed. It stays null until then, and
     * onActivityResult() checks for that.
     */
    InternationalHotelRatePlan.RatePlanListBean.RoomListBean curRoomListBean;

    /**
     * Without login, it opens the login screen and stops. Otherwise it sends the stay, guests,
     * rate plan and user ID for price confirmation, and on success opens the fill-in screen with
     * the confirmation and its booking ID.
     */
    private void confirmOrder(String ratePlanID, final String breakFastType, final String bedType, final String roomType) {
        if (!isUserLogin()) {
            notLoginToLoginActivity();
            return;
        }
        showLoading();
        RetrofitUtil
                .getFmbApiService()
                .priceConfirm(hotelID, adultCount + "", beginDate, endDate, childAgeList, childCount + "", roomCount + "", ratePlanID, getCurrentUID())
                .compose(Transformer.switchSchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new BaseObserver<PriceConfirm>() {
                    @Override
                    public void onError(String msg) {
                        toast(msg);
                        hideLoading();
                    }

                    @Override
                    public void onSuccess(PriceConfirm priceConfirm) {
                        // Joins the child ages with commas and no trailing comma, e.g. ["3","5"]
                        // gives "3,5". It stays empty when no ages were chosen.
                        String ages = "";
                        if (agesArry != null && agesArry.size() > 0) {

                            for (int i = 0; i < agesArry.size(); i++) {
                                if (i == agesArry.size() - 1) {
                                    ages += agesArry.get(i);
                                } else {
                                    ages += agesArry.get(i) + ",";
                                }
                            }
                        }
                        InternationalFillInfoActivity.start(getThisActivity(), hotelDeatil.getName(), hotelDeatil.getName_CN(), breakFastType, beginDate, endDate, adultCount + "", childCount + "", ages, bedType, roomType, roomCount, priceConfirm.getData().getBookingID(), priceConfirm);
                        hideLoading();
                    }
                });

    }


    /**
     * Starts login for a result with a flag asking it to continue the flow. The answer comes back
     * to onActivityResult() under TO_LOGIN_BUY.
     */
    protected void notLoginToLoginActivity() {
        toast(getString(R.string.txt2032));
        Intent intent = new Intent(getThisActivity(), OneKeyLoginActivity.class);
        intent.putExtra("needContinue", true);
        startActivityForResult(intent, TO_LOGIN_BUY);
    }


    @OnClick({R.id.rl_phone, R.id.ll_guest, R.id.rl_choose_date, R.id.tv_address, R.id.tv_facility, R.id.tv_policy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_phone:
                UIHelper.call(getThisActivity(), hotelDeatil.getTelephone());
                break;
            case R.id.ll_guest:
                // The chooser receives the current counts and ages. Its choice returns as a
                // GuestCountEvent handled by onGusetCountEvent().
                InternationalChooseGuestActivity.start(getThisActivity(), roomCount, adultCount, childCount, agesArry);

                break;
            case R.id.rl_choose_date:
                showCalendarListDialog();
                break;
            case R.id.tv_address:
                // The map opens only when both coordinates are non-blank and parse as doubles. A
                // parse failure leaves the click without effect.
                if (StringUtil.isnotblank(hotelDeatil.getLatitude()) && StringUtil.isnotblank(hotelDeatil.getLongitude())) {
                    try {
                        Double latitude = Double.parseDouble(hotelDeatil.getLatitude());
                        Double longitude = Double.parseDouble(hotelDeatil.getLongitude());
                        HotelMapActivity.start(getThisActivity(), latitude, longitude, hotelDeatil.getAddress(), hotelDeatil.getAddress());

                    } catch (Exception e) {
                    }
                }
                break;
            case R.id.tv_facility:
                UIHelper.goToBrowse(getThisActivity(), "酒店设施/房间设施", hotelDeatil.getFacilitiesUrl(), true, false, false, null,
                        null);
                break;
            case R.id.tv_policy:
                UIHelper.goToBrowse(getThisActivity(), "酒店介绍/政策", hotelDeatil.getHotelPolicyUrl(), true, false, false, null,
                        null);
                break;
        }
    }


    /**
     * The extra keys here are the ones getValue() reads back.
     */
    public static void start(Context context, String id, String dateBegin, String dateEnd) {
        Intent intent = new Intent(context, InternationalHotelDeatilActivity.class);
        intent.putExtra("hotelID", id);
        intent.putExtra("beginDate", dateBegin);
        intent.putExtra("endDate", dateEnd);
        context.startActivity(intent);

    }

    /**
     * Default stay is one night, from tomorrow to the day after, formatted "yyyy-MM-dd". The
     * calendar is advanced one day twice from the current time.
     */
    private void initCheckInCheckOut() {
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date date = new Date();
            Calendar c = Calendar.getInstance();
            c.setTime(date);
            c.add(Calendar.DAY_OF_MONTH, +1);
            Date beginDates = c.getTime();
            c.add(Calendar.DAY_OF_MONTH, +1);
            Date endDates = c.getTime();
            beginDate = dateFormat.format(beginDates);
            endDate = dateFormat.format(endDates);
        } catch (Exception e) {
            toast("初始化失败");
        }
    }

    /**
     * A date missing from the extras falls back to the field's current value. If either date ends
     * up empty, both are replaced by the default stay. Without extras, nothing is set.
     */
    private void getValue() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            hotelID = extras.getString("hotelID");
            beginDate = extras.getString("beginDate", beginDate);
            endDate = extras.getString("endDate", endDate);
            if (TextUtils.isEmpty(beginDate) || TextUtils.isEmpty(endDate)) {
                initCheckInCheckOut();
            }
        }
    }

    /**
     * Stops the banner timer and unregisters from EventBus, matching the start in initBanner() and
     * the registration in onCreate().
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (hotelImg != null) {
            hotelImg.stopTurning();
        }
        EventBus.getDefault().unregister(this);

    }


    @Subscribe
    public void onGusetCountEvent(GuestCountEvent event) {

        initGuest(event.getAdultCount(), event.getRoomCount(), event.getChildCount());
        // ArrayList.toString() yields the bracketed form sent to the API, e.g. ages "3" and "5"
        // give "[3, 5]".
        childAgeList = event.getChildAges().toString();
        agesArry = event.getChildAges();
        // A new guest selection always re-queries prices for the current dates.
        loadRatePlan();
    }



    /**
     * Shows a bottom dialog with a calendar, preselected with the current dates when they are set.
     */
    private void showCalendarListDialog() {
        final Date now = new Date();

        View view = LayoutInflater.from(this).inflate(R.layout.dialog_calendar_list, null);
        final Dialog dialog = new Dialog(this, R.style.mydialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.show();
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawableResource(R.color.window_background);
        dialog.getWindow().setContentView(view);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        Display display = dialog.getWindow().getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
        WindowManager.LayoutParams p = this.getWindow().getAttributes();  //获取当前窗口的参数值
        p.width = display.getWidth();   //宽度设置为屏幕宽度
        this.getWindow().setAttributes(p);     //设置生效

        CalendarList calendarList = (CalendarList) view.findViewById(R.id.calendarList);
        calendarList.setStateListeren(new CalendarList.StateListeren() {
            @Override
            public boolean isAvailable(Date date) {
                // Today is excluded explicitly; any other date is selectable only if its time is
                // not before the moment the dialog opened.
                if (StringUtil.isToday(date)) {
                    return false;
                }
                return (date.getTime() >= now.getTime());

            }
            @Override
            public boolean notAvailableClick(Date date) {
                return false;
            }
        });

        calendarList.setDate(null, null);
        if (!TextUtils.isEmpty(beginDate)) {
            calendarList.setStartDate(beginDate);
        }

        if (!TextUtils.isEmpty(endDate)) {
            calendarList.setEndDate(endDate);
        }


        calendarList.setOnDateSelected(new CalendarList.OnDateSelected() {
            @Override
            public void selected(String dateBegin, String dateEnd) {
                // Stores the new dates first, because setIsMoreNight(), the labels and
                // loadRatePlan() all read these fields.
                beginDate = dateBegin;
                endDate = dateEnd;
                setIsMoreNight();
                tvCheckInDate.setText(beginDate);
                tvCheckOutDate.setText(endDate);
                loadRatePlan();
                // A single 500 ms tick closes the dialog once; take(1) ends the stream after that
                // tick.
                Observable.interval(500, TimeUnit.MILLISECONDS)
                        .take(1)
                        .subscribeOn(AndroidSchedulers.mainThread())

                        .subscribe(new Consumer<Long>() {
                            @Override
                            public void accept(Long aLong) throws Exception {
                                dialog.dismiss();
                            }
                        });
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a login started from a book button that returns result code 101 replays the
        // remembered booking with its stored labels.
        if (requestCode == TO_LOGIN_BUY && resultCode == 101) {
            if (curRoomListBean != null) {
                confirmOrder(curRoomListBean.getRatePlanID(), curRoomListBean.getBreakFastStr(), curRoomListBean.getBedTypeNameCN(), curRoomListBean.getRoomTypeStr());
            }
        }
    }

    /**
     * For example, one night between the dates gives false and two nights give true. A count of
     * zero or less also gives false.
     */
    private void setIsMoreNight() {
        int i = StringUtil.daysBetween(beginDate, endDate);
        if (i > 1) {
            isMoreNigth = true;
        } else {
            isMoreNigth = false;
        }
    }

    /**
     * Bed-row view holder, bound by ButterKnife.bind(this, view) to the inflated row and filled by
     * showRatePlan() for each room.
     */
    static class BedViewHolder {
        @BindView(R.id.tv_max)
        TextView tvMax;
        @BindView(R.id.tv_bend_type)
        TextView tvBendType;
        @BindView(R.id.btn_book)
        Button btnBook;
        @BindView(R.id.tv_price)
        TextView tvPrice;
        @BindView(R.id.tv_breakfast)
        TextView tvBreakfast;
        @BindView(R.id.ll_bed_info)
        LinearLayout llBedInfo;
        @BindView(R.id.rl_bed_type)
        RelativeLayout rlBedType;
        @BindView(R.id.tv_policy)
        TextView tv_policy;
        @BindView(R.id.tv_Cancel)
        TextView tv_Cancel;
        @BindView(R.id.tv_average)
        TextView tv_average;
        @BindView(R.id.tv_des)
        TextView tv_des;
        @BindView(R.id.tv_original_price)
        TextView tv_original_price;
        @BindView(R.id.tv_discount)
        TextView tv_discount;

        BedViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
