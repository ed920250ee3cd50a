/*
 * Shows a hotel card offer screen. On create it sizes the header image, then fetches the card
 * detail for the current city and user, and fills coupon rows, the price and a recommendation grid
 * from the reply. Buying goes through submitOrder, which checks the agreement box, tap rate,
 * login, prior purchase and mobile number in that order, and detours to a login screen or a phone
 * dialog when needed. Both detours lead back into the same flow: a login result reloads the detail
 * with getUserBuyStates set so the reply calls submitOrder, and the dialog stores the number in
 * discountCardDetail and calls submitOrder again. A successful order opens
 * CreateOrderStep3Activity and closes this screen.
 */
package com.bradatra.fumubang.activity.hotel;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.base.MyBaseActivity;
import com.bradatra.fumubang.activity.coupon.CreateOrderStep3Activity;
import com.bradatra.fumubang.domain.HotelDiscountCardDetail;
import com.bradatra.fumubang.domain.HotelDiscountCardSubmitOrder;
import com.bradatra.fumubang.net.BaseObserver;
import com.bradatra.fumubang.net.RetrofitUtil;
import com.bradatra.fumubang.net.Transformer;
import com.bradatra.fumubang.quciklogin.OneKeyLoginActivity;
import com.bradatra.fumubang.selfview.ExpandableHeightGridView;
import com.bradatra.fumubang.util.Browser;
import com.bradatra.fumubang.util.CPSUtils;
import com.bradatra.fumubang.util.CheckQuickTap;
import com.bradatra.fumubang.util.DensityUtils;
import com.bradatra.fumubang.util.StringUtil;
import com.bradatra.fumubang.util.UIHelper;
import com.bradatra.fumubang.util.UmEventHelper;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.umeng.analytics.AnalyticsConfig;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own grid item-click listener, so taps on recommended activities land in onItemClick.
 */
public class HotelDiscountCardActivity extends MyBaseActivity implements AdapterView.OnItemClickListener {

    @BindView(R.id.cb_agreement)
    CheckBox cbAgreement;
    @BindView(R.id.tv_agreement)
    TextView tvAgreement;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.ll_buy)
    LinearLayout llBuy;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.ll_card_detail)
    LinearLayout llCardDetail;
    @BindView(R.id.tv_error)
    TextView tvError;
    @BindView(R.id.btn_refresh)
    Button btnRefresh;
    @BindView(R.id.rl_error)
    RelativeLayout rlError;
    @BindView(R.id.loading)
    CircularProgressBar loading;
    @BindView(R.id.tv_loadding_text)
    TextView tvLoaddingText;
    @BindView(R.id.ll_mainmask)
    LinearLayout llMainmask;
    /**
     * Header image width in pixels: the screen width less a 46dp margin, set once in onCreate.
     */
    int width;
    /**
     * Header image height, kept at a 16:9 ratio to width.
     */
    int height;
    @BindView(R.id.textView_headbartitle)
    TextView textViewHeadbartitle;
    @BindView(R.id.gv_hotel_recommend)
    ExpandableHeightGridView gvHotelRecommend;
    @BindView(R.id.ll_recommend)
    LinearLayout llRecommend;
    /**
     * Created when the field is initialised, with this activity as its context. Its list starts
     * empty and is replaced whenever load() receives recommendations.
     */
    GridViewdapter gridViewdapter = new GridViewdapter(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotel_discount_card);
        ButterKnife.bind(this);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // For example, on a 1080px-wide screen where 46dp converts to 138px, width is 942 and
        // height is (int) 529.875 = 529.
        width = dm.widthPixels - DensityUtils.dip2px(this, 46);
        height = (int) (width * (9 / 16f));
        // The height is written into the existing layout params, and requestLayout makes the new
        // height take effect.
        ivHead.getLayoutParams().height = height;
        ivHead.requestLayout();
        textViewHeadbartitle.setText("酒店权益卡");
        gvHotelRecommend.setExpanded(true);
        gvHotelRecommend.setAdapter(gridViewdapter);
        gvHotelRecommend.setOnItemClickListener(this);
        // Starts the first detail request. Coupon rows, price and recommendations stay empty until
        // it succeeds.
        load();
    }

    /**
     * Clicks on ll_bottom reach this method but match no case, so they are ignored.
     */
    @OnClick({R.id.imageView_headback, R.id.ll_buy, R.id.tv_agreement, R.id.ll_bottom})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imageView_headback:
                super.onBackPressed();
                break;
            case R.id.ll_buy:
                submitOrder();
                break;
            case R.id.tv_agreement:
                // ruleUrl holds the value from the last successful load. The page opens with a
                // title bar and with sharing turned off.
                Browser.Builder builder = new Browser.Builder(this, ruleUrl);
                builder.showBar(true);
                builder.setTitle("父母邦酒店权益卡规则说明");
                builder.showShared(false);
                builder.builder().show();
                break;
        }
    }

    @Override
    protected void load() {
        super.load();
        // The city id becomes a string by concatenation with an empty string. AutoDispose ties the
        // subscription to this activity's lifecycle and disposes it on the matching lifecycle
        // event.
        RetrofitUtil.getFmbApiService()
                .getHotelDiscountDetail(queryCityID() + "", getCurrentUID())
                .compose(Transformer.switchSchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new BaseObserver<HotelDiscountCardDetail>(this) {
                    @Override
                    public void onError(String message) {
                        toast(message);
                    }

                    @Override
                    public void onSuccess(final HotelDiscountCardDetail data) {
                        // A reply without data changes nothing, so discountCardDetail keeps its
                        // previous value.
                        if (data.getData() == null) return;
                        llBottom.setVisibility(View.VISIBLE);
                        discountCardDetail = data;
                        ruleUrl = data.getData().getRule_url();
                        // isBuy is true when the server sends is_buy as "0". That value greys the
                        // buy button and makes submitOrder refuse with a buy-only-once toast.
                        isBuy = "0".equals(data.getData().getIs_buy());
                        if (isBuy) llBuy.setBackgroundResource(R.drawable.hotel_discount_card_buy_btn_bac_disable);
                        // On the pass after a login return, the reply only decides whether to
                        // continue the order, and coupon rows and price are not rebuilt. The flag
                        // is cleared so later loads render normally.
                        if (getUserBuyStates) {
                            getUserBuyStates = false;
                            if (!isBuy) submitOrder();
                        } else {
                            if (data.getData().getCoupon() != null) {
                                // Cleared first so that a repeated load does not append duplicate
                                // rows.
                                llCardDetail.removeAllViews();
                                int index = 0;
                                for (HotelDiscountCardDetail.DataBean.CouponBean coupon : data.getData().getCoupon()) {
                                    View v = null;
                                    // Coupon type "4" uses the discount-rate layout; every other
                                    // type uses the fixed-amount layout. Rows are labelled by
                                    // position: for types [4, 1] the rows read 特权1 with rate + 折
                                    // and count + 张, then 特权2 with 立减 + money.
                                    if ("4".equals(coupon.getCoupon_type())) {
                                        v = View.inflate(getThisActivity(), R.layout.include_hotel_discount_card_discount_coupon, null);
                                        ImageView ivIcon2 = v.findViewById(R.id.iv_icon_2);
                                        ivIcon2.setImageResource(R.drawable.hotel_discount_card_discount_icon2);
                                        TextView tvId = v.findViewById(R.id.tv_id);
                                        TextView tvDiscount = v.findViewById(R.id.tv_discount);
                                        TextView tvCouponCount = v.findViewById(R.id.tv_coupon_count);
                                        tvId.setText("特权" + (index + 1));
                                        tvDiscount.setText(coupon.getDiscount_rate() + "折");
                                        tvCouponCount.setText(coupon.getNumber() + "张");
                                        llCardDetail.addView(v);
                                    } else {
                                        v = View.inflate(getThisActivity(), R.layout.include_hotel_discount_card_coupon, null);
                                        TextView tvId = v.findViewById(R.id.tv_id);
                                        TextView tvCouponMoney = v.findViewById(R.id.tv_coupon_money);
                                        tvId.setText("特权" + (index + 1));
                                        tvCouponMoney.setText("立减" + coupon.getCoupon_money());
                                        llCardDetail.addView(v);
                                    }
                                    index++;
                                }
                            }
                            // The price comes from tickets.goods_price and is set only on a normal
                            // pass, not on a login-return pass.
                            tvPrice.setText(discountCardDetail.getData().getTickets().getGoods_price());
                        }
                        // Recommendations are refreshed on both kinds of pass. The adapter takes
                        // the list by reference and then redraws.
                        if (data.getData().getRecommend_activity() != null) {
                            llRecommend.setVisibility(View.VISIBLE);
                            List<HotelDiscountCardDetail.DataBean.RecommendActivityBean> recommend_activity = data.getData().getRecommend_activity();
                            gridViewdapter.adapterlist = recommend_activity;
                            gridViewdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    /**
     * Each guard returns early with a toast or a detour, and their order matters. For example, a
     * logged-out user who has not ticked the agreement sees the agreement toast, not the login
     * prompt.
     */
    private void submitOrder() {
        if (!cbAgreement.isChecked()) {
            toast("请阅读并勾选同意《父母邦酒店权益卡规则说明》");
            return;
        }
        if (CheckQuickTap.isFastClick()) {
            toast("处理中，不要频繁点击");
            return;
        }
        if (!isUserLogin()) {
            toast("请先登录");
            toLogin();
            return;
        }
        if (isBuy) {
            toast("该权益卡只能购买一次");
            return;
        }
        // discountCardDetail is null until a load succeeds, so taps before then are dropped
        // without a message.
        if (discountCardDetail == null) return;
        // With no mobile on file, this opens the phone dialog; its confirm button stores the
        // number and calls this method again.
        if (StringUtil.isblank(discountCardDetail.getData().getMobile())) {
            showInputPhoneDialog();
            return;
        }
        // Sends the ticket id, the user id, the fixed value 1, the mobile number, the city id, and
        // two strings. The second string is the channel from the analytics config.
        RetrofitUtil.getFmbApiService()
                .submitHotelDiscountCard(
                        discountCardDetail.getData().getTickets().getTicket_id(),
                        getCurrentUID(),
                        1,
                        discountCardDetail.getData().getMobile(),
                        queryCityID() + "",
                        "fmb", AnalyticsConfig.getChannel(getThisActivity())
                )
                .compose(Transformer.switchSchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new BaseObserver<HotelDiscountCardSubmitOrder>(this) {
                    @Override
                    public void onError(String message) {
                        toast(message);
                    }

                    @Override
                    public void onSuccess(HotelDiscountCardSubmitOrder data) {
                        // Counts the submit event, then hands the order number to
                        // CreateOrderStep3Activity. finish() means back navigation does not return
                        // to this screen.
                        UmEventHelper.umCountEventOrderSubmitOk(getThisActivity());
                        Intent intentCreateOrderStep3 = new Intent(getThisActivity(), CreateOrderStep3Activity.class);
                        intentCreateOrderStep3.putExtra("ordersn", data.getOrder_sn());
                        intentCreateOrderStep3.putExtra("isFromConfirm", true);
                        intentCreateOrderStep3.putExtra("isNeedToADetail", false);
                        startActivity(intentCreateOrderStep3);
                        finish();
                    }
                });
    }

    /**
     * Request code 100 is matched in onActivityResult, and needContinue is passed to the login
     * screen as an extra.
     */
    private void toLogin() {
        Intent intent2 = new Intent(getThisActivity(), OneKeyLoginActivity.class);
        intent2.putExtra("needContinue", true);
        startActivityForResult(intent2, 100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result 101 for request 100 resumes the purchase. Any other outcome leaves the
        // screen as it was.
        if (requestCode == 100 && resultCode == 101) {
            getUserBuyStates = true;
            load();
        }
    }

    /**
     * Latest trimmed input from the phone dialog. It is reset to empty each time the dialog opens,
     * so a number from an earlier dialog cannot be submitted.
     */
    String cellphone;

    /**
     * 弹出手机输入框
     */
    private void showInputPhoneDialog() {
        cellphone = "";
        final Dialog dialog = new Dialog(getThisActivity());
        // The dialog is shown before its content view is set on the window.
        dialog.show();
        Window window = dialog.getWindow();
        View view = View.inflate(getThisActivity(), R.layout.dialog_hote_discount_card_input_phone, null);
        final EditText editText_cellphone = (EditText) view.findViewById(R.id.editText_cellphone);
        final FrameLayout flClose = view.findViewById(R.id.fl_close);
        final ImageView ivClear = view.findViewById(R.id.iv_clear);
        final Button btnConfirm = view.findViewById(R.id.btn_submit);
        ivClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editText_cellphone.setText("");
            }
        });
        editText_cellphone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Re-validates on every edit and swaps the confirm button between the invalid and
                // valid backgrounds. The button stays clickable either way, so the confirm handler
                // checks the number again.
                cellphone = s.toString().trim();
                if (!StringUtil.iscellphone(cellphone)) {
                    btnConfirm.setBackgroundResource(R.drawable.button_cancel_radio);
                } else {
                    btnConfirm.setBackgroundResource(R.drawable.button_radius);
                }
            }
        });
        flClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) dialog.dismiss();
            }
        });
        window.setContentView(view);
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!StringUtil.iscellphone(cellphone)) {
                    toast("请输入正确的手机号码");
                    return;
                }
                if (dialog != null) dialog.dismiss();
                // Storing the number on the loaded detail lets the next submitOrder call pass the
                // blank-mobile check.
                discountCardDetail.getData().setMobile(cellphone);
                submitOrder();
            }
        });
    }

    /**
     * Last detail reply that carried data; null until the first such reply.
     */
    HotelDiscountCardDetail discountCardDetail;
    boolean isBuy;
    String ruleUrl;
    /**
     * Set only in onActivityResult and cleared by the next reply that carries data.
     */
    private boolean getUserBuyStates;//直接去授权，然后回调，提交订单

    /**
     * Convenience launcher that starts this screen with no extras.
     */
    public static final void start(Context context) {
        context.startActivity(new Intent(context, HotelDiscountCardActivity.class));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Reads adapterlist directly by position. The ticket type is turned into a string, and the
        // CPS type is derived from the activity id.
        String actId = gridViewdapter.adapterlist.get(position).getAid();
        UIHelper.goToActivityDetail(actId, gridViewdapter.adapterlist.get(position).getTicket_type() + "", getThisActivity(), CPSUtils.getCPSTypeActAid(actId));
    }

    /**
     * An inner class, so getView can use the activity's getString, getThisActivity and loadImg.
     */
    private class GridViewdapter extends BaseAdapter {

        private Context mContext;
        public List<HotelDiscountCardDetail.DataBean.RecommendActivityBean> adapterlist = new ArrayList<>();

        public GridViewdapter(Context context) {
            mContext = context;
        }

        @Override
        public int getCount() {
            return adapterlist.size();
        }

        /**
         * Returns null, and getItemId returns 0; code in this screen reads adapterlist instead.
         */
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
            // Reuses convertView with a ViewHolder tag, so findViewById runs only when a new cell
            // is inflated.
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.activity_hotel_discount_card_item, parent, false);
                holder = new ViewHolder();
                holder.iv_hotel_recommend_img = (ImageView) convertView.findViewById(R.id.iv_hotel_recommend_img);
                holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
                holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            HotelDiscountCardDetail.DataBean.RecommendActivityBean dataBean = adapterlist.get(position);
            String bannerPath = dataBean.getBanner();
            String title = dataBean.getTitle();
            // The price text is ¥, then the minimum price, then string txt182.
            String price = "¥" + dataBean.getSell_min_price() + getString(R.string.txt182);
            loadImg(getThisActivity(), bannerPath, holder.iv_hotel_recommend_img);
            holder.tv_title.setText(title);
            // setStringColor receives 1 and price.length() - 1. For ¥199 followed by a
            // one-character suffix these are 1 and 4, so the ¥ at index 0 is left out.
            holder.tv_price.setText(StringUtil.setStringColor(getThisActivity(), price, R.color.c_ff6600, 17f, 1, price.length() - 1));
            return convertView;
        }

        class ViewHolder {
            ImageView iv_hotel_recommend_img;
            TextView tv_title;
            TextView tv_price;
        }
    }
}
