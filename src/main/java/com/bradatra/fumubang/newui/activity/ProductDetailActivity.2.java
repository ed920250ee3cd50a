package com.bradatra.fumubang.newui.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.RootApp;
import com.bradatra.fumubang.activity.base.MyBaseActivity;
import com.bradatra.fumubang.activity.coupon.MyCouponActivity;
import com.bradatra.fumubang.domain.FloatingBallAd;
import com.bradatra.fumubang.domain.MyConsumer;
import com.bradatra.fumubang.domain.NewActivityDetail;
import com.bradatra.fumubang.domain.RoomSkuList;
import com.bradatra.fumubang.domain.ShareCouponData;
import com.bradatra.fumubang.domain.hoteldetail.ReserveSkuListResult;
import com.bradatra.fumubang.domain.parameter.ActivityDetailPar;
import com.bradatra.fumubang.net.BaseObserver;
import com.bradatra.fumubang.net.FmbJavaApiRetrofitUtil;
import com.bradatra.fumubang.net.RetrofitUtil;
import com.bradatra.fumubang.net.Transformer;
import com.bradatra.fumubang.newui.base.MyTabLayout;
import com.bradatra.fumubang.quciklogin.OneKeyLoginActivity;
import com.bradatra.fumubang.util.CPSUtils;
import com.bradatra.fumubang.util.DensityUtils;
import com.bradatra.fumubang.util.StringUtil;
import com.bradatra.fumubang.util.UIHelper;
import com.bradatra.fumubang.util.UIUtil;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import java.util.ArrayList;
import java.util.List;

public class ProductDetailActivity extends MyBaseActivity implements View.OnClickListener {


    RecyclerView rv_main;
    View my_skeleton_screen;


    /**
     * 用于展示RecyclerView的数据
     */
    public class ItemData {
        int type;
        public String sloganStr;
        public List<ReserveSkuListResult.DataBean.SkuListBean> skuList;
        public ReserveSkuListResult.DataBean.SkuListBean preSellData;
        public RoomSkuList.DataBean.SuiteListBean suiteListBean;
        public String preSellTitle;
        public NewActivityDetail.DataBean.ActivityRecommendBean recommendBean;
        public NewActivityDetail newActivityDetail;

        public ItemData(int type, NewActivityDetail newActivityDetail) {
            this.type = type;
            this.newActivityDetail = newActivityDetail;
        }

        public ItemData(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }

        JSONObject info;

        private String forYouTitle;

        public String getForYouTitle() {
            return forYouTitle;
        }

        public void setForYouTitle(String forYouTitle) {
            this.forYouTitle = forYouTitle;
        }
    }

    View bottom_btn;
    MyTabLayout mytablayout;
    LinearLayout ll_bar;
    FrameLayout fl_share;
    private View fl_float;
    private ImageView float_btn;
    private FrameLayout fl_ad_close;
    View ll_to_top;


    private String customer_service = "";


    NewActivityDetail newActivityDetail;


    private BottomSheetDialog dialog;

    boolean isStartShare = false;


    /**
     * 为true时只刷新优惠券类型，不重建页面
     */
    boolean isLoadCoupon = false;

    ArrayList<ItemData> datas = new ArrayList<>();

    ArrayList<String> tabItems = new ArrayList<>();

    /**
     * Base position of the SKU rows in the list; reset to 1 before the room SKU list is loaded.
     */
    int startBasePosition = 1;

    /**
     * 是否请求长辈版详情
     */
    boolean isElderly = false;

    TextView tv_buy;

    LinearLayout ll_ad;
    ImageView iv_ad;


    private String xaid;
    private String type = "6";


    private void loadData() {
        ActivityDetailPar par = new ActivityDetailPar();
        par.setXaid(xaid);
        // The uid is sent only for a logged-in user, the elder flag only in elder mode, and the
        // CPS source only when the intent carries a non-blank one.
        if (isUserLogin()) {
            par.setUid(getCurrentUID());
        }
        if (isElderly) {
            par.setElder("1");
        }

        par.setType(type);

        if (StringUtil.isnotblank(CPSUtils.getCPSPar(getIntent()))) {
            par.setCpssrc(CPSUtils.getCPSPar(getIntent()));
        }
        par.setLongitude(RootApp.getRootApp().getLocationLongitude());
        par.setLatitude(RootApp.getRootApp().getLocationLat());


        whiteLoadingBac();
        // AutoDispose ties the subscription to this activity's lifecycle, so the callbacks do not
        // run after the screen is destroyed.
        FmbJavaApiRetrofitUtil.getJavaApiService().activityDetail(par).compose(Transformer.switchSchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new BaseObserver<NewActivityDetail>() {
                    @Override
                    public void onSuccess(NewActivityDetail data) {


                        // A coupon-only refresh copies just the coupon type into the detail
                        // already shown and leaves the page untouched; the flag is cleared first
                        // so the next load rebuilds normally. If nothing has been loaded yet, the
                        // response is dropped.
                        if (isLoadCoupon) {
                            isLoadCoupon = false;
                            if (newActivityDetail != null) {
                                newActivityDetail.getData().setCouponType(data.getData().getCouponType());
                            }

                            return;
                        }

                        my_skeleton_screen.setVisibility(View.GONE);
                        bottom_btn.setVisibility(View.VISIBLE);
                        ll_bar.setVisibility(View.VISIBLE);
                        transparentLoadingBac();
                        newActivityDetail = data;

                        //长辈版则变化三标签style等
                        if ("1".equals(data.getData().getActivityDetail().getElder())) {
                            adaptElderly(true);
                        }

                        datas.clear();
                        // Type "6" offers presale and booking tabs only when the detail flags
                        // them, so it can show none of them; other types always get the package
                        // tab first.
                        if (type.equals("6")) {
                            if (data.getData().getActivityDetail().getHasReserveSuite() == 1)
                                tabItems.add("预售房券");
                            if (1 == data.getData().getActivityDetail().getHasRoomSuite())
                                tabItems.add("立即预订");
                            tv_buy.setText("立即购买");
                        } else {
                            tabItems.add("套餐抢购");
                            if (1 == data.getData().getActivityDetail().getHasRoomSuite())
                                tabItems.add("立即预订");
                            tv_buy.setText("立即抢购");
                        }
                        // Any sell status other than "1" disables the buy button and shows the
                        // status text. A sold-out status adds a restock-reminder line, and a
                        // reminder flag of "1" switches to the already-reminded style.
                        if (!"1".equals(data.getData().getActivityDetail().getSellStatus())) {
                            tv_buy.setBackgroundResource(R.drawable.bac_product_buy_disabled);
                            tv_buy.setText(data.getData().getActivityDetail().getSellStatusStr());
                            if ("商品售罄".equals(data.getData().getActivityDetail().getSellStatusStr())) {
                                tv_buy.setText("返场时提醒我\n" + data.getData().getActivityDetail().getSellStatusStr());
                            }

                            if ("1".equals(data.getData().getActivityDetail().getGoodsUpNoteFlg())) {
                                buyBtnRemindedStyle(tv_buy);
                                tv_buy.setText("已设置返场提醒\n" + data.getData().getActivityDetail().getSellStatusStr());


                            } else {
                                buyBtnRUnRemindedStyle(tv_buy);
                            }


                        }


                        tabItems.add("图文详情");
                        tabItems.add("精彩推荐");


                        mytablayout.setTab(tabItems);
                        initFav(data.getData().isFavorite());

                        customer_service = "";
                        if (data.getData().getCustomer_service() != null) {

                            for (String s : data.getData().getCustomer_service()) {


                                // Joins the service entries with commas, e.g. ["a","b"] builds
                                // "a,b," and the trailing comma is cut to give "a,b". A blank
                                // result becomes "1". A null list leaves the value empty.
                                customer_service = customer_service + s + ",";
                            }

                            if (StringUtil.isnotblank(customer_service)) {
                                customer_service = customer_service.substring(0, customer_service.length() - 1);
                            } else {
                                customer_service = "1";
                            }


                        }

                        //顶部tab后面那块区域
                        if (data.getData().getMediaUrl() != null && data.getData().getMediaUrl().size() > 0) {
                            // Row order is fixed: media header (only with media), then the
                            // recommend title and one row per recommend, then rows 19, 1, 11, 10
                            // and 9, then one row per activity recommend. Position lookups by type
                            // rely on this order.
                            ItemData itemData = new ItemData(5, data);
                            datas.add(itemData);
                        }

                        //为您推荐
                        if (data.getData().getActivityDetail().getRecommendList() != null && data.getData().getActivityDetail().getRecommendList().size() > 0) {
                            ItemData forYou = new ItemData(17);
                            forYou.setForYouTitle(data.getData().getActivityDetail().getRecommendDesc());
                            datas.add(forYou);
                            for (NewActivityDetail.DataBean.ActivityRecommendBean activityRecommendBean : data.getData().getActivityDetail().getRecommendList()) {
                                ItemData forYouItem = new ItemData(18);
                                forYouItem.recommendBean = activityRecommendBean;
                                datas.add(forYouItem);
                            }

                        }

                        //添加横向广告图
                        ItemData itemData7 = new ItemData(19);
                        datas.add(itemData7);
                        ItemData itemData = new ItemData(1);
                        datas.add(itemData);

                        ItemData itemData3 = new ItemData(11);
                        datas.add(itemData3);

                        ItemData itemData4 = new ItemData(10);
                        datas.add(itemData4);

                        ItemData itemData5 = new ItemData(9);
                        datas.add(itemData5);

                        if (data.getData().getActivityRecommend() != null) {
                            for (NewActivityDetail.DataBean.ActivityRecommendBean activityRecommend : data.getData().getActivityRecommend()) {
                                ItemData itemData6 = new ItemData(8);
                                itemData6.recommendBean = activityRecommend;
                                datas.add(itemData6);
                            }

                        }

                        rv_main.getAdapter().notifyDataSetChanged();
                        // Reserve-room SKUs take precedence over room SKUs; only one list is
                        // loaded, and startBasePosition is reset only on the room path.
                        if (data.getData().getActivityDetail().getHasReserveSuite() == 1) {
                            loadReserveSkuList(type);
                        } else if (data.getData().getActivityDetail().getHasRoomSuite() == 1) {
                            startBasePosition = 1;
                            loadRoomSkuList();
                        }

                        initializeFinanceAssistant();

                        initFloatBtn();

                        // The back-to-top button is looked up again on each full load because the
                        // float menu is set up at this point.
                        ll_to_top = findViewById(R.id.ll_to_top2);
                        UIUtil.initFloatMenu(findViewById(R.id.included_float_menu), data.getData().getActivityDetail().getElder(), getAct(), new MyConsumer<View>() {
                            @Override
                            public void accept(View view) {
                                fl_share.callOnClick();
                            }
                        });

                        ll_to_top.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                rv_main.scrollToPosition(0);
                            }
                        });

                        if ("1".equals(data.getData().getActivityDetail().getElder())) {


                            // Posted so the button has been laid out and has layout params before
                            // they are resized to 52 dp for the elder layout.
                            ll_to_top.post(new Runnable() {
                                @Override
                                public void run() {

                                    ViewGroup.LayoutParams layoutParams = ll_to_top.getLayoutParams();
                                    layoutParams.width = DensityUtils.dip2px(getThisActivity(), 52);
                                    layoutParams.height = DensityUtils.dip2px(getThisActivity(), 52);
                                    ll_to_top.setLayoutParams(layoutParams);

                                }
                            });


                        }


                    }

                    @Override
                    public void onError(String errorMsg) {
                        my_skeleton_screen.setVisibility(View.GONE);
                        UIHelper.toast(getThisActivity(), errorMsg);
                        // The page closes 300 ms after the toast instead of at once, so the error
                        // message is seen before the screen goes away.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        }, 300);
                    }


                });


    }

    private void initFloatBtn() {
        rv_main.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // Runs after layout so the float button's margin params exist. The margin is
                    // half the screen height, e.g. 1920 px gives 960 px. Any failure leaves the
                    // button where the layout put it.
                    int height = getResources().getDisplayMetrics().heightPixels;
                    int i = (int) (height * 0.5);
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) fl_float.getLayoutParams();
                    layoutParams.bottomMargin = i;

                } catch (Exception e) {

                }
            }
        });


        RetrofitUtil.getFmbApiService().getActivitySuspendBall(queryCityID() + "", xaid).compose(Transformer.switchSchedulers()).
                as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new BaseObserver<FloatingBallAd>() {
                    @Override
                    public void onSuccess(FloatingBallAd data) {

                        fl_ad_close.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                fl_float.setVisibility(View.GONE);
                            }
                        });
                        // suspend_ball 悬浮球
                        if (data.getSuspend_ball() != null && StringUtil.isnotblank(data.getSuspend_ball().getType())) {
                            JSONObject info = new JSONObject();
                            fl_float.setVisibility(View.VISIBLE);

                            // The bean is turned into a JSON tree under the key
                            // "bottom_recommand", spelled as given here; the key must match what
                            // initBottomAdBtn reads.
                            info.put("bottom_recommand", JSON.parse(JSON.toJSONString(data.getSuspend_ball())));
                            UIUtil.initBottomAdBtn(float_btn, info, getThisActivity());
                        } else {
                            fl_float.setVisibility(View.GONE);
                        }
                        // bottom_recommend 底部广告
                        if (data.getBottom_recommend() != null && StringUtil.isnotblank(data.getBottom_recommend().getType())) {
                            JSONObject info = new JSONObject();
                            ll_ad.setVisibility(View.VISIBLE);

                            info.put("bottom_recommand", JSON.parse(JSON.toJSONString(data.getBottom_recommend())));
                            UIUtil.initBottomAdBtn(iv_ad, info, getThisActivity());
                        } else {
                            ll_ad.setVisibility(View.GONE);
                        }

                        // horizontal_recommend 横向大图
                        if (data.getHorizontal_recommend() != null && StringUtil.isnotblank(data.getHorizontal_recommend().getType())) {
                            JSONObject info = new JSONObject();
                            // The horizontal ad also makes the bottom ad bar visible, even when
                            // the bottom ad itself was hidden above.
                            ll_ad.setVisibility(View.VISIBLE);

                            info.put("horizontal_recommend", JSON.parse(JSON.toJSONString(data.getHorizontal_recommend())));
                            int pos = getPositionByType(19);
                            // Info is attached only for a non-zero position, and the whole list is
                            // refreshed so the ad row rebinds with it.
                            if (pos != 0) {
                                datas.get(pos).info = info;
                                rv_main.getAdapter().notifyDataSetChanged();
                            }
                        }


                        shareCouponData = data.getShare_coupon();


                        // A share coupon that can still be handed out opens the share dialog by
                        // itself in its not-yet-claimed form.
                        if (shareCouponData != null) {
                            if (shareCouponData.getDistribute_status() == 0) {
                                shareGetCouponDialog(false);
                            }
                        }


                    }

                    @Override
                    public void onError(String errorMsg) {
                    }


                });


    }

    /**
     * 分享领券弹窗
     */
    AlertDialog shareGetCouPonDialog;
    ShareCouponData shareCouponData = null;

    class DiaShareCouponViewHolder {
        @BindView(R.id.ll_close)
        LinearLayout llClose;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_msg1)
        TextView tvMsg1;
        @BindView(R.id.tv_msg2)
        TextView tvMsg2;
        @BindView(R.id.rl_content)
        RelativeLayout rlContent;
        @BindView(R.id.tv_coupon_money)
        TextView tvCouponMoney;
        @BindView(R.id.tv_limit)
        TextView tvLimit;
        @BindView(R.id.tv_share)
        TextView tvShare;
        @BindView(R.id.tv_view)
        TextView tvView;
        @BindView(R.id.ll_buttons)
        LinearLayout llButtons;

        DiaShareCouponViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }



    /**
     * 显示分享领券弹窗
     *
     * @param get_coupon 为true时显示领取成功
     */
    public void shareGetCouponDialog(final boolean get_coupon) {

        // The dialog is offered only while distribute_status is 0; any other status makes this
        // call do nothing.
        if (shareCouponData != null) {
            if (shareCouponData.getDistribute_status() == 0) {
                // Showing a dialog on a finishing activity can fail with a bad window token, so
                // the request is skipped.
                if (isFinishing()) {
                    return;
                }
                AlertDialog dialog = new AlertDialog
                        .Builder(getThisActivity()).create();
                shareGetCouPonDialog = dialog;
                // The dialog is shown before its window content is replaced at the end, because
                // AlertDialog installs its own layout when shown and would overwrite an earlier
                // setContentView.
                dialog.show();
                Window window = dialog.getWindow();
                // Only the close button or an action dismisses the dialog; the transparent window
                // background lets the layout's own shape show.
                dialog.setCanceledOnTouchOutside(false);
                window.setBackgroundDrawableResource(android.R.color.transparent);
                View view = View
                        .inflate(getThisActivity(),
                                R.layout.dialog_shared_coupon, null);
                DiaShareCouponViewHolder diaShareCouponViewHolder = new DiaShareCouponViewHolder(view);
                diaShareCouponViewHolder.llClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                // The sum is wrapped in a font tag so Html.fromHtml renders it in orange inside
                // the sentence.
                String txt = "分享领<font color=\"#ff8800\">" + shareCouponData.getShare_coupon_info().getCoupon_sum_money() + "</font>元大礼包";
                diaShareCouponViewHolder.tvMsg1.setText(Html.fromHtml(txt));
                diaShareCouponViewHolder.tvCouponMoney.setText(shareCouponData.getShare_coupon_info().getCoupon_sum_money());
                diaShareCouponViewHolder.tvLimit.setText(shareCouponData.getShare_coupon_info().getCoupon_desc());


                if (get_coupon) {
                    diaShareCouponViewHolder.tvShare.setText("去下单");
                    diaShareCouponViewHolder.tvShare.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Goes through the same handler as a tap on the buy button, then
                            // closes the dialog.
                            ProductDetailActivity.this.onClick(tv_buy);
                            dialog.dismiss();
                        }
                    });
                    diaShareCouponViewHolder.tvTitle.setText("领取成功");
                    diaShareCouponViewHolder.tvView.setText("查看优惠券");
                    diaShareCouponViewHolder.tvView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getThisActivity(), MyCouponActivity.class);
                            startActivity(intent);
                            dialog.dismiss();
                        }
                    });
                } else {
                    diaShareCouponViewHolder.tvShare.setText("分享领券");
                    diaShareCouponViewHolder.tvShare.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A guest is sent to login with request code 500 and needContinue set.
                            // The dialog stays open, and sharing starts only for a logged-in user.
                            if (!isUserLogin()) {
                                Intent intent = new Intent(getThisActivity(),
                                        OneKeyLoginActivity.class);
                                intent.putExtra("needContinue", true);
                                startActivityForResult(intent, 500);
                                toast("请先登录！");
                            } else {
                                dialog.dismiss();
                                UIHelper.shareActivity(getThisActivity(), xaid, type, newActivityDetail.getData().getActivityDetail().getTitle(), newActivityDetail.getData().getActivityDetail().getShareImg());
                                // Marks that sharing has been launched so the page can react when
                                // the user returns.
                                isStartShare = true;
                            }
                        }
                    });

                    diaShareCouponViewHolder.tvView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                }
                window.setContentView(view);
            }
        }
    }




}
