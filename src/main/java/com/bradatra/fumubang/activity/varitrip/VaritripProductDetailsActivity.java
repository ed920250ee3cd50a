/*
 * Displays a product detail page. onCreate binds the views, reads the product id from the
 * launching intent and sets the fixed header labels, then load() requests the details and fills
 * the page in its success callback. The response is kept in detailData, which the click dispatcher
 * reads for the booking, map and share actions, so those actions do little until a load has
 * succeeded. Buying requires login: a logged-out user is sent to the login screen for a result,
 * and onActivityResult replays the buy click when login returns the expected code. An inner holder
 * class renders each banner image URL.
 */
package com.bradatra.fumubang.activity.varitrip;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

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
import com.bradatra.fumubang.domain.VaritripProductDetails;
import com.bradatra.fumubang.net.BaseObserver;
import com.bradatra.fumubang.net.RetrofitUtil;
import com.bradatra.fumubang.net.Transformer;
import com.bradatra.fumubang.quciklogin.OneKeyLoginActivity;
import com.bradatra.fumubang.util.StringUtil;
import com.bradatra.fumubang.util.UIHelper;

import java.util.ArrayList;
import java.util.List;

public class VaritripProductDetailsActivity extends MyBaseActivity {
    @BindView(R.id.imageView_headback)
    ImageView imageViewHeadback;
    @BindView(R.id.tv_call)
    TextView tvCall;
    @BindView(R.id.tv_fav)
    TextView tvFav;
    @BindView(R.id.textView_headbartitle)
    TextView textViewHeadbartitle;
    @BindView(R.id.product_img)
    ConvenientBanner productImg;
    @BindView(R.id.tv_product_number)
    TextView tvProductNumber;
    @BindView(R.id.tv_product_title)
    TextView tvProductTitle;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_audio_guide)
    TextView tvAudioGuide;
    @BindView(R.id.tv_return)
    TextView tvReturn;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_feature)
    TextView tvFeature;
    @BindView(R.id.tv_product_details)
    TextView tvProductDetails;
    @BindView(R.id.iv_return_yes)
    ImageView ivReturnYes;
    @BindView(R.id.iv_return_no)
    ImageView ivReturnNo;
    @BindView(R.id.tv_electronic_certificates)
    TextView tvElectronicCertificates;
    @BindView(R.id.iv_audio_state)
    ImageView ivAudioState;
    @BindView(R.id.sv)
    ScrollView sv;
    @BindView(R.id.ll_address)
    LinearLayout llAddress;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.tv_sell_num)
    TextView tvSellNum;
    /**
     * Read from the intent extra "productID". It is shown in the product number label, sent in the
     * details request and passed on to booking.
     */
    private String productID;
    /**
     * Null until the details request succeeds. The buy, address and share handlers check it before
     * use.
     */
    VaritripProductDetails detailData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_varitrip_product_details);
        // Views must be bound before initView touches them. getPar must run before initView and
        // load because both read productID.
        ButterKnife.bind(this);
        getPar();
        initView();
        load();
    }

    /**
     * Puts the id under the same "productID" key that getPar reads back.
     */
    public static void start(Context context, String productID) {
        Intent intent = new Intent(context, VaritripProductDetailsActivity.class);
        intent.putExtra("productID", productID);
        context.startActivity(intent);
    }

    /**
     * Leaves productID null when the intent carries no extras. When extras exist but lack the key,
     * it becomes an empty string.
     */
    public void getPar() {
        if (getIntent() != null &&
                getIntent().getExtras() != null) {
            Bundle extras = getIntent().getExtras();
            productID = extras.getString("productID", "");
        }
    }

    /**
     * Sets fixed header texts and hides the favourite control. The product number label appends
     * productID as getPar left it.
     */
    private void initView() {
        tvFav.setVisibility(View.GONE);
        tvProductNumber.setText("产品编号：" + productID);
        textViewHeadbartitle.setText("详情");
        tvCall.setText("客服");
        btnSubmit.setText("立即购买");
    }

    @Override
    protected void load() {
        super.load();
        // The details for productID come back through a BaseObserver after
        // Transformer.switchSchedulers is applied. Its callbacks update this activity's views
        // directly.
        RetrofitUtil.getFmbApiService()
                .getVaritripProductDetails(productID)
                .compose(Transformer.<VaritripProductDetails>switchSchedulers())
                .subscribe(new BaseObserver<VaritripProductDetails>(this) {
                    // On failure the message is toasted and a non-cancelable dialog with the
                    // customer phone is shown. Its button opens the list screen rather than
                    // retrying the request.
                    @Override
                    public void onError(String msg) {
                        UIHelper.toast(VaritripProductDetailsActivity.this, msg);
                        UIHelper.showDialogNoCancel("确定", "抱歉，页面错误，如果需要帮助请联系客服" + RootApp.CUSTOMER_PHONE,
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        VaritripListActivity.start(VaritripProductDetailsActivity.this);
                                    }
                                }, VaritripProductDetailsActivity.this);
                    }

                    @Override
                    public void onSuccess(final VaritripProductDetails data) {
                        // An is_finish value of 1 marks the product sold out: the buy button is
                        // relabelled, greyed and disabled, but the rest of the page is still
                        // filled in below.
                        if (1 == data.getData().getIs_finish()) {
                            btnSubmit.setText("已售罄");
                            btnSubmit.setBackgroundColor(getResources().getColor(R.color.c_999999));
                            btnSubmit.setEnabled(false);
                        }
                        sv.setVisibility(View.VISIBLE);
                        // Storing the response makes it available to the click handlers; the sell
                        // count at the end reads it back from this field.
                        detailData = data;
                        initBanner(data.getData().getImages());
                        tvProductTitle.setText(data.getData().getName());
                        tvPrice.setText(data.getData().getMin_goods_price());
                        // The address row is hidden when the location is null or its address is
                        // blank.
                        if (data.getData().getLocation() != null
                                && StringUtil.isnotblank(data.getData().getLocation().getAddress())) {
                            tvAddress.setText(data.getData().getLocation().getAddress());
                        } else {
                            llAddress.setVisibility(View.GONE);
                        }
                        // Only the exact value "generalPolicy" selects the orange
                        // conditional-refund state. Any other value, null included, shows the grey
                        // non-refundable state, because equals is called on the literal.
                        if ("generalPolicy".equals(data.getData().getReturntype())) {
                            tvReturn.setText("有条件退");
                            ivReturnYes.setVisibility(View.VISIBLE);
                            ivReturnNo.setVisibility(View.GONE);
                            tvReturn.setTextColor(Color.parseColor("#ff6600"));
                        } else {
                            tvReturn.setText("不可退");
                            ivReturnNo.setVisibility(View.VISIBLE);
                            ivReturnYes.setVisibility(View.GONE);
                            tvReturn.setTextColor(Color.parseColor("#666666"));
                        }
                        // Each highlight becomes an indented bullet followed by a blank line. For
                        // highlights [A, B] the text is "    •    A\n\n    •    B\n\n". A null
                        // list leaves the feature text untouched.
                        if (data.getData().getHighlights() != null) {
                            String feature = "";
                            for (int i = 0; i < data.getData().getHighlights().size(); i++) {
                                feature = feature + "    •    " + data.getData().getHighlights().get(i) + "\n\n";
                            }
                            tvFeature.setText(feature);
                        }
                        // "audio" and "live" both get the orange confirm icon but with different
                        // labels. Anything else, null included, gets the grey icon and the
                        // no-guide label.
                        if ("audio".equals(data.getData().getGuide_type())) {
                            tvAudioGuide.setText("语音导游");
                            ivAudioState.setImageResource(R.drawable.ic_varitrip_product_details_confirm);
                            tvAudioGuide.setTextColor(Color.parseColor("#ff6600"));
                        } else if ("live".equals(data.getData().getGuide_type())) {
                            tvAudioGuide.setText("人工导游");
                            ivAudioState.setImageResource(R.drawable.ic_varitrip_product_details_confirm);
                            tvAudioGuide.setTextColor(Color.parseColor("#ff6600"));
                        } else {
                            ivAudioState.setImageResource(R.drawable.ic_varitrip_product_details_confirm_grey);
                            tvAudioGuide.setText("无导游");
                            tvAudioGuide.setTextColor(Color.parseColor("#666666"));
                        }
                        // The e-certificate label shows only when redemptions exist with type
                        // "eVoucher" and mode "direct" at the same time.
                        if (data.getData().getRedemptions() != null
                                && "eVoucher".equals(data.getData().getRedemptions().getType())
                                && "direct".equals(data.getData().getRedemptions().getMode())) {
                            tvElectronicCertificates.setVisibility(View.VISIBLE);
                        } else {
                            tvElectronicCertificates.setVisibility(View.GONE);
                        }
                        // The listener captures the final data parameter and opens its more-detail
                        // URL through UIHelper.goToBrowse.
                        tvProductDetails.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                UIHelper.goToBrowse(VaritripProductDetailsActivity.this, "活动详情", data.getData().getMore_detail_url(), true, false, false
                                        , null, null);
                            }
                        });
                        tvSellNum.setText("已售：" + detailData.getData().getSell_num());
                    }
                });
    }

    /**
     * Builds a confirm dialog showing the customer phone number. Confirm dials it through
     * UIHelper.call and dismisses; cancel only dismisses.
     */
    private void showCallDialog() {
        final String finalPhone = RootApp.CUSTOMER_PHONE;
        final AlertDialog dialog = new AlertDialog.Builder(getThisActivity()).create();
        // show() runs first so the dialog's window exists when setContentView replaces its content
        // with the custom layout.
        dialog.show();
        Window window = dialog.getWindow();
        View rootView = View.inflate(getThisActivity(), R.layout.dialog_confirm, null);
        TextView tvMsg = (TextView) rootView.findViewById(R.id.tv_msg);
        tvMsg.setGravity(Gravity.CENTER);
        tvMsg.setText(finalPhone);
        Button btnConfirm = (Button) rootView.findViewById(R.id.btn_confirm);
        btnConfirm.setText(getString(R.string.txt1224));
        rootView.findViewById(R.id.textView_title).setVisibility(View.GONE);
        window.setContentView(rootView);

        final Button btnCancel = (Button) rootView.findViewById(R.id.btn_cancel);
        // This finds the same R.id.btn_confirm view as btnConfirm, so the relabelled button is the
        // one that dials.
        final Button btnSure = (Button) rootView.findViewById(R.id.btn_confirm);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.call(getThisActivity(), finalPhone);
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
    }

    private void initBanner(List<String> banners) {
        // A null list is replaced by an empty one, so the holder creator and the click listener
        // always have a list to read.
        final List<String> finalUrls = (banners == null) ? new ArrayList<String>() : banners;
        productImg.setPages(new CBViewHolderCreator() {
            @Override
            public Holder createHolder(View itemView) {
                return new NetworkImageHolderView(VaritripProductDetailsActivity.this, finalUrls, itemView);
            }

            @Override
            public int getLayoutId() {
                return R.layout.item_banner_image;
            }
        }, finalUrls)
                //设置两个点圆点指示图
                .setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused})
                //设置点击监听事件
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // Positions past the end are ignored: with 3 URLs, position 3 gives 2 < 3
                        // and returns. Any valid position opens the viewer with the whole list,
                        // not just the clicked image.
                        if (finalUrls.size() - 1 < position) {
                            return;
                        }
                        UIHelper.viewImage(getThisActivity(), finalUrls, new ArrayList<>());
                    }
                });
        // Pages turn automatically every 5000 ms.
        productImg.startTurning(5000);
    }

    /**
     * One dispatcher for all five bound ids. onActivityResult also calls it directly with
     * btnSubmit.
     */
    @OnClick({R.id.btn_submit, R.id.tv_call, R.id.tv_address, R.id.button_headbar_right, R.id.imageView_headback})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                // Buying needs loaded data for the booking calendar bounds.
                if (detailData == null) {
                    UIHelper.toast(getApplicationContext(), "数据异常");
                    return;
                }
                // When not logged in, login opens for a result with request code 102 and a
                // needContinue flag. onActivityResult replays this branch when login returns 101.
                if (!isUserLogin()) {
                    Intent intent = new Intent(getThisActivity(), OneKeyLoginActivity.class);
                    intent.putExtra("needContinue", true);
                    startActivityForResult(intent, 102);
                    return;
                }
                // Booking receives the loaded calendar min and max dates along with productID.
                VaritripProductBookingActivity.start(getThisActivity(), detailData.getData().getCalendar_min_date(), detailData.getData().getCalendar_max_date(), productID);
                break;
            case R.id.imageView_headback:
                finish();
                break;
            case R.id.tv_address:
                if (detailData != null) {
                    // The map gets the location's lat and lng, and the address is passed for both
                    // of its text arguments.
                    HotelMapActivity.start(getThisActivity(),
                            detailData.getData().getLocation().getLat(),
                            detailData.getData().getLocation().getLng(),
                            detailData.getData().getLocation().getAddress(),
                            detailData.getData().getLocation().getAddress());
                }
                break;
            case R.id.tv_call:
                showCallDialog();
                break;
            case R.id.button_headbar_right:
                if (detailData != null) {
                    // The share image is the first banner URL, or an empty string when there are
                    // none. An empty share URL falls back to a fixed default address.
                    String image = (detailData.getData().getImages() != null && detailData.getData().getImages().size() > 0) ? detailData.getData().getImages().get(0) : "";
                    String sharedUrl = detailData.getData().getShare_url();
                    sharedUrl = TextUtils.isEmpty(sharedUrl) ? "http://m.portal.example" : sharedUrl;
                    UIHelper.share(getApplicationContext(), detailData.getData().getName(),
                            sharedUrl, image, null, null, detailData.getData().getName());
                } else {
                    toast("页面加载失败!");
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 102 with result 101 resumes the purchase. It re-runs the submit branch,
        // which checks data and login again.
        if (requestCode == 102 && resultCode == 101) {
            onViewClicked(btnSubmit);
        }
    }

    /**
     * Banner page holder: initView finds the image view in the item layout, and updateUI loads
     * each page's URL into it through the activity's loadImg.
     */
    public static class NetworkImageHolderView extends Holder<String> {
        private ImageView imageView;
        private List<String> banners;
        private MyBaseActivity baseActivity;

        public NetworkImageHolderView(MyBaseActivity baseActivity, List<String> banners, View itemView) {
            super(itemView);
            this.banners = banners;
            // A null list becomes empty.
            if (banners == null) {
                this.banners = new ArrayList<>();
            }
            this.baseActivity = baseActivity;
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
}
