package com.bradatra.fumubang.newui.activity;
import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.base.MyBaseActivity;
import com.bradatra.fumubang.domain.NewActivityDetail;
import com.bradatra.fumubang.domain.RoomSkuList;
import com.bradatra.fumubang.domain.hoteldetail.ReserveSkuListResult;
import com.bradatra.fumubang.domain.parameter.SaveSkuNotePar;
import com.bradatra.fumubang.net.BaseBean;
import com.bradatra.fumubang.net.BaseObserver;
import com.bradatra.fumubang.util.CPSUtils;
import com.bradatra.fumubang.util.ElderlyFontSizeConfig;
import com.bradatra.fumubang.util.UIHelper;
import com.bradatra.fumubang.util.UmEventHelper;
import com.bradatra.fumubang.widget.WebViewController;
import java.util.HashMap;
import java.util.List;

public class ProductDetailActivity extends MyBaseActivity implements View.OnClickListener {

    static String curPackagePersonCount;

    NewActivityDetail newActivityDetail;

    private String xaid;
    private String type = "6";

    WebView mWebView;

    private boolean needRefreshAfterLogin = false;

    /**
     * 长辈模式
     */
    boolean isElderly = false;


    /**
     * 预售型商品房型选择 item
     */
    class PresellPackageHolder extends RecyclerView.ViewHolder implements OnClickListener {

        LinearLayout ll_discount_and_subsidy_info;//优惠价格，门市价格(补贴价等信息)显示区域

        TextView tv_package_name;

        ImageView iv_room_img;

        TextView tv_room_desc;

        TextView tv_price;

        TextView tv_price_original;

        TextView tv_confirm;

        TextView tv_expiry_date;

        TextView tv_view_date;

        View ll_expiry_date;

        LinearLayout ll_rooms_desc;

        TextView tv_price_start;

        ImageView presell_item_iv_arrow;

        ViewFlipper viewFlipper;

        LinearLayout llSaleReminder;//提醒区域

        TextView tvRemindMeButton;//提醒按钮

        TextView tvFlashSaleTime;

        TextView tvCountdownToStartTime;

        TextView tvEndTime;

        TextView tv_market_price;

        TextView tv_subsidyPricePrompt;

        TextView tv_discount_and_subsidy_info;

        public PresellPackageHolder(@NonNull View view) {
            super(view);

            tv_package_name = view.findViewById(R.id.tv_package_name);

            iv_room_img = view.findViewById(R.id.iv_room_img);

            tv_room_desc = view.findViewById(R.id.tv_room_desc);

            tv_price = view.findViewById(R.id.tv_price);

            tv_price_original = view.findViewById(R.id.tv_price_original);

            tv_confirm = view.findViewById(R.id.tv_confirm);

            tv_confirm.setOnClickListener(this);

            tv_expiry_date = view.findViewById(R.id.tv_expiry_date);

            tv_view_date = view.findViewById(R.id.tv_view_date);

            ll_expiry_date = view.findViewById(R.id.ll_expiry_date);

            ll_expiry_date.setOnClickListener(this);

            presell_item_iv_arrow = view.findViewById(R.id.presell_item_iv_arrow);

            ll_rooms_desc = view.findViewById(R.id.ll_rooms_desc);

            view.setOnClickListener(this);

            tv_view_date.setOnClickListener(this);

            presell_item_iv_arrow.setOnClickListener(this);

            tv_price_start = view.findViewById(R.id.tv_price_start);

            viewFlipper = view.findViewById(R.id.viewFlipper);

            llSaleReminder = view.findViewById(R.id.llSaleReminder);

            tvCountdownToStartTime = view.findViewById(R.id.tvCountdownToStartTime);

            tvRemindMeButton = view.findViewById(R.id.tvRemindMeButton);

            tvFlashSaleTime = view.findViewById(R.id.tvFlashSaleTime);

            tvRemindMeButton.setOnClickListener(this);

            tvEndTime = view.findViewById(R.id.tvEndTime);

            tv_subsidyPricePrompt = view.findViewById(R.id.tv_subsidyPricePrompt);

            ll_discount_and_subsidy_info = view.findViewById(R.id.ll_discount_and_subsidy_info);

            tv_market_price = view.findViewById(R.id.tv_market_price);

            tv_discount_and_subsidy_info = view.findViewById(R.id.tv_discount_and_subsidy_info);

            if (isElderly) {
                ElderlyFontSizeConfig.setElderlyFontSize(tv_price, 16);
                ElderlyFontSizeConfig.setElderlyFontSize( view.findViewById(R.id.tv_money_tip), 12);
                ElderlyFontSizeConfig.setElderlyFontSize(view.findViewById(R.id.tv_price_start), 12);
                ElderlyFontSizeConfig.setElderlyFontSize(view.findViewById(R.id.tv_room_count_start), 11);
                ElderlyFontSizeConfig.setElderlyFontSize(tv_room_desc, 14);
            }

        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onClick(View v) {
            disableContinuousClicks(v);

            if (v.getId() == R.id.tv_view_date || v.getId() == R.id.presell_item_iv_arrow || v.getId() == R.id.ll_expiry_date) {
                if (!checkLogin()) return;

                String[] strings = ((String) v.getTag()).split(",");

                CheckAvailableDatesActivity.Companion.start(strings[1], strings[0], xaid, getThisActivity());

            } else if (v.getId() == R.id.tv_confirm) {
                if (!checkLogin()) return;
                final ReserveSkuListResult.DataBean.SkuListBean preSellData = (ReserveSkuListResult.DataBean.SkuListBean) v.getTag();
                if ("2".equals(preSellData.getHotelReserveSplit())) {
                    ProductPreSellConfirmActivity.Companion.startWithCps(ProductDetailActivity.this,
                                    xaid,
                                    preSellData.getSkuId() + "",
                                    0,
                                    CPSUtils.getCPSPar(getIntent())
                            );
                } else {
                    selectedRoomType(String.valueOf(preSellData.getSkuId()), preSellData.getSuiteName(), ProductDetailActivity.this, isElderly,xaid);


                }

                HashMap<String, String> stringStringHashMap = UmEventHelper.newHotelDetailEventArgs(getAct(), xaid);
                stringStringHashMap.put("product_type", type);

                UmEventHelper.umCountEvent("act_meal_buy", stringStringHashMap, getAct());


            } else if (v.getId() == R.id.tvRemindMeButton) {
                if (!checkLogin()) {
                    needRefreshAfterLogin = true;
                    return;
                }

                SaveSkuNotePar par = new SaveSkuNotePar();

                final ReserveSkuListResult.DataBean.SkuListBean preSellData = (ReserveSkuListResult.DataBean.SkuListBean) v.getTag();
                par.setSkuId(preSellData.getSkuId() + "");
                par.setUid(getCurrentUID());
                par.setSuiteId(preSellData.getSuiteId() + "");
                par.setXaid(xaid);
                par.setSubMsgType("sale_start_note");
                final TextView t = (TextView) v;
                par.setSubStatus("1");
                if ("已提醒".equals(t.getText())) {
                    par.setSubStatus("2");
                }
                setReminder(par, new BaseObserver<BaseBean>() {
                    @Override
                    public void onError(String error_info) {
                        toast(error_info);
                    }

                    @Override
                    public void onSuccess(BaseBean result) {

                        if ("1".equals(par.getSubStatus())) {
                            toast("提醒已设置，将在开抢前3分钟提醒您");
                            setSaleStartNoteF(preSellData.getSkuId() + "", "1");
                            t.setText("已提醒");
                            remindedStyle(t);
                        } else {
                            toast("已取消提醒");
                            t.setText("提醒我");
                            unRemindedStyle(t);
                            setSaleStartNoteF(preSellData.getSkuId() + "", "0");
                        }
                    }
                });
            } else {
                String skuId = (String) v.getTag();
                preSellHotelRoomInfo(skuId);
            }
        }


    }


    /**
     * 预售日期-套餐
     */
    class PresellCalendarPackageHolder extends RecyclerView.ViewHolder implements OnClickListener {

        ImageView iv_room_img;

        TextView tv_room_name;

        TextView tv_expiry_date;

        TextView tv_price;

        TextView tv_market_price;

        TextView tv_confirm;

        TextView tv_room_desc;

        public PresellCalendarPackageHolder(@NonNull View itemView) {
            super(itemView);
            iv_room_img = itemView.findViewById(R.id.iv_room_img);

            tv_room_name = itemView.findViewById(R.id.tv_room_name);

            tv_expiry_date = itemView.findViewById(R.id.tv_expiry_date);

            tv_price = itemView.findViewById(R.id.tv_price);

            tv_market_price = itemView.findViewById(R.id.tv_market_price);

            tv_market_price.setPaintFlags(tv_market_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            tv_confirm = itemView.findViewById(R.id.tv_confirm);

            tv_room_desc = itemView.findViewById(R.id.tv_room_desc);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

            ProductDetailActivity.start(getThisActivity(), xaid, "7");
        }
    }

    public static class PackagePersonCountAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        boolean isElderly;

        public PackagePersonCountAdapter(List<String> list, Boolean isElderly) {
            super(R.layout.item_person_count_package, list);
            this.isElderly = isElderly;
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            helper.setText(R.id.tv_people_number,
                    item + "人");
            if (item.equals(ProductDetailActivity.curPackagePersonCount)) {
                helper.setBackgroundRes(R.id.root_item, R.drawable.bac_hotel_room_type_selected);
                helper.setTextColor(R.id.tv_people_number, Color.parseColor("#ff6600"));
            } else {
                helper.setBackgroundRes(R.id.root_item, R.drawable.bac_hotel_room_type_unselected);
                helper.setTextColor(R.id.tv_people_number, Color.parseColor("#151515"));

            }
            if (isElderly)
                ElderlyFontSizeConfig.setElderlyFontSize(helper.getView(R.id.tv_people_number), 16);

        }
    }


    /**
     * 基础模型
     */
    class MyHolder extends RecyclerView.ViewHolder {

        TextView tv_content;

        TextView tv_title;

        TextView tv_more;

        public MyHolder(@NonNull View itemView) {
            super(itemView);

            tv_content = itemView.findViewById(R.id.tv_content);

            tv_title = itemView.findViewById(R.id.tv_title);

            tv_more = itemView.findViewById(R.id.tv_more);
        }
    }

    /**
     * 网页型
     */
    class MyHolderWebView extends MyHolder {
        WebView web_view;

        @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
        public MyHolderWebView(@NonNull View itemView) {
            super(itemView);

            web_view = itemView.findViewById(R.id.web_view);


            mWebView = web_view;

            WebSettings webSettings = web_view.getSettings();

            webSettings.setJavaScriptEnabled(true);

            webSettings.setDomStorageEnabled(true);
            webSettings.setBlockNetworkImage(false);
            webSettings.setLoadsImagesAutomatically(true);
            int currentapiVersion = android.os.Build.VERSION.SDK_INT;
            if (currentapiVersion >= 21) {
                webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            }

            WebViewController.JsInteration jsInteration = new WebViewController.JsInteration(mWebView, getThisActivity(), new WebViewController.JsInteration.OnSetSharedImageUrl() {
                @Override
                public void setImageUrl(String imageUrl) {

                }

                @Override
                public void setSharedUrl(String sharedUrl) {

                }
            });

            mWebView.addJavascriptInterface(jsInteration, "appjs");

            web_view.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    view.loadUrl(url);
                    return super.shouldOverrideUrlLoading(view, url);

                }
            });
        }
    }

    /**
     * 更多套餐型
     */
    class MyHolderPackages extends RecyclerView.ViewHolder {

        TextView tv_package_name;

        LinearLayout ll_packages;

        ImageView iv_expansion, iv_shrink;

        TextView tv_all, tv_shrink, tv_t3, tv_package_count;

        LinearLayout ll_more_room;

        public List<RoomSkuList.DataBean.SuiteListBean.SkuListBean> skuList;

        public MyHolderPackages(@NonNull View itemView) {
            super(itemView);
            tv_package_name = itemView.findViewById(R.id.tv_package_name);

            ll_packages = itemView.findViewById(R.id.ll_packages);

            iv_expansion = itemView.findViewById(R.id.iv_expansion);

            tv_all = itemView.findViewById(R.id.tv_all);

            tv_shrink = itemView.findViewById(R.id.tv_shrink);

            ll_more_room = itemView.findViewById(R.id.ll_more_room);

            tv_t3 = itemView.findViewById(R.id.tv_t3);

            tv_package_count = itemView.findViewById(R.id.tv_package_count);

            iv_shrink = itemView.findViewById(R.id.iv_shrink);


            ll_more_room.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (ll_packages.getChildCount() > 3) {
                                while (ll_packages.getChildCount() > 3) {
                                    ll_packages.removeViewAt(ll_packages.getChildCount() - 1);
                                }
                                more();

                            } else {
                                List<RoomSkuList.DataBean.SuiteListBean.SkuListBean> subList = skuList.subList(3, skuList.size());
                                outerActivity().loadSku(subList,
                                        ll_packages);
                                noMore();

                            }
                        }
                    }
            );
        }

        public void more() {
            iv_expansion.setVisibility(View.VISIBLE);
            tv_t3.setVisibility(View.VISIBLE);
            tv_package_count.setVisibility(View.VISIBLE);
            tv_all.setVisibility(View.VISIBLE);
            tv_shrink.setVisibility(View.GONE);
            iv_shrink.setVisibility(View.GONE);
        }


        public void noMore() {
            iv_expansion.setVisibility(View.GONE);
            tv_t3.setVisibility(View.GONE);
            tv_package_count.setVisibility(View.GONE);
            tv_all.setVisibility(View.GONE);
            tv_shrink.setVisibility(View.VISIBLE);
            iv_shrink.setVisibility(View.VISIBLE);
        }

        final ProductDetailActivity outerActivity() {
            return ProductDetailActivity.this;
        }
    }

    /**
     * 为您推荐
     */
    class MyHolderForYou extends RecyclerView.ViewHolder implements OnClickListener {

        ImageView iv_hotel_img;

        TextView tv_hotel_title;

        TextView tv_hotel_desc;

        TextView tv_price;

        TextView tv_old_price;

        TextView tv_unit;

        TextView tv_address, tv_sell_count;

        public MyHolderForYou(@NonNull View itemView) {
            super(itemView);

            iv_hotel_img = itemView.findViewById(R.id.iv_hotel_img);

            tv_hotel_title = itemView.findViewById(R.id.tv_hotel_title);

            tv_hotel_desc = itemView.findViewById(R.id.tv_hotel_desc);

            tv_old_price = itemView.findViewById(R.id.tv_old_price);

            tv_price = itemView.findViewById(R.id.tv_price);

            tv_sell_count = itemView.findViewById(R.id.tv_sell_count);

            tv_unit = itemView.findViewById(R.id.tv_unit);

            tv_address = itemView.findViewById(R.id.tv_address);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            //友盟统计
            HashMap<String, String> stringStringHashMap = UmEventHelper.newHotelDetailEventArgs(getAct(), xaid);
            UmEventHelper.umCountEvent("act_recommend", stringStringHashMap, getAct());

            NewActivityDetail.DataBean.ActivityRecommendBean recommendBean = (NewActivityDetail.DataBean.ActivityRecommendBean) v.getTag();

            UIHelper.goToActivityDetail(recommendBean.getXaid(), recommendBean.getGoodsType(), getThisActivity(), "act_recommend");
        }
    }

    /**
     * 为您推荐item
     */
    class MyHolderRecommend extends RecyclerView.ViewHolder implements OnClickListener {

        ImageView iv_hotel_img;

        TextView tv_hotel_title;

        TextView tv_hotel_desc;

        TextView tv_price;

        TextView tv_old_price;

        TextView tv_unit;

        public MyHolderRecommend(@NonNull View itemView) {
            super(itemView);

            iv_hotel_img = itemView.findViewById(R.id.iv_hotel_img);

            tv_hotel_title = itemView.findViewById(R.id.tv_hotel_title);

            tv_hotel_desc = itemView.findViewById(R.id.tv_hotel_desc);

            tv_old_price = itemView.findViewById(R.id.tv_old_price);

            tv_price = itemView.findViewById(R.id.tv_price);

            tv_unit = itemView.findViewById(R.id.tv_unit);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            //友盟统计
            HashMap<String, String> stringStringHashMap = UmEventHelper.newHotelDetailEventArgs(getAct(), xaid);
            UmEventHelper.umCountEvent("act_recommend", stringStringHashMap, getAct());

            NewActivityDetail.DataBean.ActivityRecommendBean recommendBean = (NewActivityDetail.DataBean.ActivityRecommendBean) v.getTag();

            UIHelper.goToActivityDetail(recommendBean.getXaid(), recommendBean.getGoodsType(), getThisActivity(), "act_recommend");
        }
    }

    /*
     * 底部的其他型
     * */
    class MyOtherHolder extends RecyclerView.ViewHolder implements OnClickListener {

        TextView tv_other;

        public MyOtherHolder(@NonNull View itemView) {
            super(itemView);

            tv_other = itemView.findViewById(R.id.tv_other);
        }

        @Override
        public void onClick(View v) {
            UIHelper.goToBrowseSimple(getThisActivity(), "商务合作", newActivityDetail.getData().getActivityDetail().getBdInfoUrl());
        }
    }


    class MyHolderHorizontalRecommend extends RecyclerView.ViewHolder implements OnClickListener{
        public View adHorizontalRecommend;

        public MyHolderHorizontalRecommend(View adHorizontalRecommend) {
            super(adHorizontalRecommend);
            this.adHorizontalRecommend = adHorizontalRecommend;
            adHorizontalRecommend.findViewById(R.id.bottom_split).setVisibility(View.GONE);
            adHorizontalRecommend.findViewById(R.id.top_split).setVisibility(View.VISIBLE);
        }

        @Override
        public void onClick(View v) {

        }
    }




}
