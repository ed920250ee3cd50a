package com.bradatra.fumubang.newui.activity;

import android.graphics.Color;
import android.graphics.Paint;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.alibaba.fastjson.JSONObject;
import com.aliyun.vodplayerview.widget.FmbAliyunVodPlayerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bradatra.fumubang.DoBusinessjob;
import com.bradatra.fumubang.FMBConstant;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.GetCouponInfoAdapterNewHolder;
import com.bradatra.fumubang.activity.base.MyBaseActivity;
import com.bradatra.fumubang.activity.base.NetImgHolderView;
import com.bradatra.fumubang.domain.NewActivityDetail;
import com.bradatra.fumubang.domain.RoomSkuList;
import com.bradatra.fumubang.domain.hoteldetail.ReserveSkuListResult;
import com.bradatra.fumubang.domain.parameter.SaveSkuNotePar;
import com.bradatra.fumubang.domain.parameter.StayPar;
import com.bradatra.fumubang.net.BaseBean;
import com.bradatra.fumubang.net.BaseObserver;
import com.bradatra.fumubang.net.FmbJavaApiRetrofitUtil;
import com.bradatra.fumubang.net.Transformer;
import com.bradatra.fumubang.newui.base.MyTabLayout;
import com.bradatra.fumubang.util.ElderlyFontSizeConfig;
import com.bradatra.fumubang.util.StatisticsHelper;
import com.bradatra.fumubang.util.StringUtil;
import com.bradatra.fumubang.util.UIHelper;
import com.bradatra.fumubang.util.UIUtil;
import com.bradatra.fumubang.util.UmEventHelper;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ProductDetailActivity extends MyBaseActivity implements View.OnClickListener {
    RecyclerView rv_main;
    View statusBarView;
    MyTabLayout mytablayout;
    ImageView iv_fav, iv_fav_white;
    WebView mWebView;
    ArrayList<ItemData> datas = new ArrayList<>();
    FrameLayout fl_back, fl_back_white;
    FrameLayout fl_share_white;
    FmbAliyunVodPlayerView fmbAliyunVodPlayerView;
    CountDownTimer countDownTimer;
    TextView tv_buy;
    CountDownTimer timer;
    String startDate;
    String endDate;
    boolean isElderly = false;
    Handler mainHandler = new MyHandler(this);
    private String type = "6";
    private String xaid;
    CountDownTimer moneySaverTimer;
    NetImgHolderView netImgHolderView;
    NewActivityDetail newActivityDetail;
    FrameLayout fl_share;
    LinearLayout ll_title_bar, ll_title_bar_white, ll_tab, ll_kf;
    RequestOptions options;
    private String customer_service = "";
    View.OnClickListener roomSkuClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            disableContinuousClicks(v);
            String string = (String) v.getTag();
            String[] split = string.split(",");
            hotelRoomInfo(split[0], split[1]);
        }
    };

    /**
     * 添加所有rooms
     */
    private void loadSku(List<RoomSkuList.DataBean.SuiteListBean.SkuListBean> skuList, LinearLayout ll_rooms) {
        for (int i = 0; i < skuList.size(); i++) {
            RoomSkuList.DataBean.SuiteListBean.SkuListBean skuListBean = skuList.get(i);

            //房型描述
            View skuView = View.inflate(this, R.layout.item_product_detail_package_detail, null);
            // The tag is "skuId,status". roomSkuClickListener splits it on the comma and passes
            // split[0] and split[1] in that order.
            skuView.setTag(skuListBean.getSkuId() + "," + skuList.get(i).getStatus());
            skuView.setOnClickListener(roomSkuClickListener);

            View top_split = skuView.findViewById(R.id.top_split);
            // Only the first room hides its top divider. INVISIBLE keeps the space it takes, so
            // every item has the same height.
            if (i == 0) {
                top_split.setVisibility(View.INVISIBLE);
            }

            //房型图片
            ImageView iv_room_img = (ImageView) skuView.findViewById(R.id.iv_room_img);
            Glide.with(iv_room_img).load(skuListBean.getMediaUrl()).apply(options).into(iv_room_img);

            //日期不可选择布局
            LinearLayout ll_date_not_available = (LinearLayout) skuView.findViewById(R.id.ll_date_not_available);
            TextView tv_confirm = (TextView) skuView.findViewById(R.id.tv_confirm);
            tv_confirm.setOnClickListener(this);
            // A "scheduled" room shows the date-not-available layout and relabels the button, and
            // the click handler then routes it to the calendar.
            if ("scheduled".equals(skuListBean.getStatus())) {
                ll_date_not_available.setVisibility(View.VISIBLE);
                tv_confirm.setText("选择日期");
            }

            // This tag is split on commas in onClick for R.id.tv_confirm. If the order or
            // separator changes here, that parsing must change too.
            tv_confirm.setTag(skuListBean.getStatus() + "," + skuListBean.getSkuId() + "," + skuListBean.getNightMin());

            //房型名称
            TextView tv_room_name = (TextView) skuView.findViewById(R.id.tv_room_name);
            tv_room_name.setText(skuListBean.getRoomName());

            //图片数量
            TextView tv_pic_count = (TextView) skuView.findViewById(R.id.tv_pic_count);
            tv_pic_count.setText("" + skuListBean.getMediaCount());

            //价格等
            TextView tv_price = (TextView) skuView.findViewById(R.id.tv_price);
            tv_price.setText("" + skuListBean.getGoodsPrice());

            //划线价格(原价)
            TextView tv_market_price = (TextView) skuView.findViewById(R.id.tv_market_price);
            UIUtil.isGreaterThanZero(skuListBean.getGoodsPrice(), skuListBean.getMarketPrice(), tv_market_price);
            // The flag is OR-ed in, so the paint flags the view already has are kept.
            tv_market_price.setPaintFlags(tv_market_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            //优惠名称价格（补贴价）
            TextView tv_subsidyPricePrompt = (TextView) skuView.findViewById(R.id.tv_subsidyPricePrompt);
            LinearLayout ll_discount_and_subsidy_info = (LinearLayout) skuView.findViewById(R.id.ll_discount_and_subsidy_info);
            TextView tv_market_price2 = (TextView) skuView.findViewById(R.id.tv_market_price2);
            TextView tv_discount_and_subsidy_info = (TextView)skuView.findViewById(R.id.tv_discount_and_subsidy_info);

            String subsidyPricePrompt = skuListBean.getSubsidyPricePrompt();
            if (StringUtil.isnotblank(subsidyPricePrompt)) {
                ll_discount_and_subsidy_info.setVisibility(View.VISIBLE);
                tv_subsidyPricePrompt.setVisibility(View.VISIBLE);
                tv_discount_and_subsidy_info.setVisibility(View.VISIBLE);

                tv_subsidyPricePrompt.setText(skuListBean.getSubsidyPricePrompt());
                tv_market_price2.setText(skuListBean.getMarketPriceStr());
                tv_market_price2.setPaintFlags(tv_market_price2.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                tv_discount_and_subsidy_info.setText(skuListBean.getDiscountAndSubsidyInfo());
                // The discount line is shown with the subsidy block but hidden again when its text
                // is blank.
                if (StringUtil.isblank(skuListBean.getDiscountAndSubsidyInfo())) {
                    tv_discount_and_subsidy_info.setVisibility(View.GONE);
                }

                // When a subsidy prompt is shown, the struck-through market price moves to
                // tv_market_price2. Clearing this view keeps the same price from appearing twice.
                tv_market_price.setText("");
            }else {
                ll_discount_and_subsidy_info.setVisibility(View.GONE);
                tv_subsidyPricePrompt.setVisibility(View.GONE);
            }


            // Large-font mode only changes the text sizes of these views in each room item.
            if (isElderly) {
                ElderlyFontSizeConfig.setElderlyFontSize(tv_price, 16);
                ElderlyFontSizeConfig.setElderlyFontSize(tv_market_price, 11);
                ElderlyFontSizeConfig.setElderlyFontSize(tv_room_name, 14);

                TextView tv_money_tip = (TextView) skuView.findViewById(R.id.tv_money_tip);
                ElderlyFontSizeConfig.setElderlyFontSize(tv_money_tip, 12);

                TextView tv_room_count_start = (TextView) skuView.findViewById(R.id.tv_room_count_start);
                ElderlyFontSizeConfig.setElderlyFontSize(tv_room_count_start, 11);
            }

            //房型描述
            LinearLayout ll_rooms_desc = (LinearLayout) skuView.findViewById(R.id.ll_rooms_desc);
            ll_rooms_desc.removeAllViews();
            // The loop reads the group list from the bean on each pass. An empty list adds no
            // description rows.
            for (int j = 0; j < skuList.get(i).getSuiteContentGroupList().size(); j++) {
                List<RoomSkuList.DataBean.SuiteListBean.SkuListBean.SuiteContentGroupListBean> suiteContentGroupList = skuList.get(i).getSuiteContentGroupList();
                RoomSkuList.DataBean.SuiteListBean.SkuListBean.SuiteContentGroupListBean suiteContentGroupListBean = suiteContentGroupList.get(j);

                View descView = View.inflate(this, R.layout.item_product_room_desc, null);
                TextView tv_room_desc_title = (TextView) descView.findViewById(R.id.tv_room_desc_title);
                tv_room_desc_title.setText(suiteContentGroupListBean.getType());
                TextView tv_intro = (TextView) descView.findViewById(R.id.tv_intro);
                tv_intro.setText(suiteContentGroupListBean.getCountStr());
                TextView tv_room_desc = (TextView) descView.findViewById(R.id.tv_room_desc);
                tv_room_desc.setText(suiteContentGroupListBean.getIntro());

                ll_rooms_desc.addView(descView);
            }

            ll_rooms.addView(skuView);
        }
    }

    private void loadPreSaleSkuContent(LinearLayout ll_sale_sku_content, ItemData itemData) {
        //房型描述
        ll_sale_sku_content.removeAllViews();

        List<ReserveSkuListResult.DataBean.SkuListBean.SuiteContentGroupListBean> suiteContentGroupList = itemData.preSellData.getSuiteContentGroupList();
        for (ReserveSkuListResult.DataBean.SkuListBean.SuiteContentGroupListBean suiteContentGroupListBean : suiteContentGroupList) {
            View descView = View.inflate(this, R.layout.item_product_room_desc_presell, null);
            TextView tv_room_desc_title = (TextView) descView.findViewById(R.id.tv_room_desc_title);
            tv_room_desc_title.setText(suiteContentGroupListBean.getType());
            TextView tv_intro = (TextView) descView.findViewById(R.id.tv_intro);
            tv_intro.setText(suiteContentGroupListBean.getCountStr());
            TextView tv_room_desc = (TextView) descView.findViewById(R.id.tv_room_desc);
            tv_room_desc.setText(suiteContentGroupListBean.getIntro());
            // Only the "住" group gets the room-type link. Its tag is the skuId as a String,
            // because onClick casts the tag to String.
            if ("住".equals(suiteContentGroupListBean.getType())) {
                LinearLayout ll_room_view_room_type = (LinearLayout) descView.findViewById(R.id.ll_room_view_room_type);
                ll_room_view_room_type.setVisibility(View.VISIBLE);
                ll_room_view_room_type.setOnClickListener(this);
                ll_room_view_room_type.setTag(""+itemData.preSellData.getSkuId());
            }
            ll_sale_sku_content.addView(descView);

        }

    }

    @Override
    public void onClick(View v) {
        disableContinuousClicks(v);
        switch (v.getId()) {
            case R.id.fl_back:
            case R.id.fl_back_white:
                onBackPressed();
                break;
            case R.id.iv_fav:
            case R.id.iv_fav_white:
                UmEventHelper.umCountEvent("act_collect", UmEventHelper.newHotelDetailEventArgs(getAct(), xaid), getAct());
                setFav();
                break;
            case R.id.fl_share_white:
            case R.id.fl_share:
                UmEventHelper.umCountEvent("act_share", UmEventHelper.newHotelDetailEventArgs(getAct(), xaid), getAct());
                UIHelper.shareActivity(getThisActivity(), xaid, type, newActivityDetail.getData().getActivityDetail().getTitle(), newActivityDetail.getData().getActivityDetail().getShareImg());
                break;
            case R.id.pop_coupon: {
                GetCouponInfoAdapterNewHolder gctag = (GetCouponInfoAdapterNewHolder) v.getTag();
                // 0 means the coupon can still be claimed. Any other value means it has run out or
                // was already claimed. The dialog closes in both cases.
                if (gctag.data.getIsDrawCoupon() == 0) {
                    //可以领，执行领取
                    closeDialog();
                    distribute_coupon(gctag.data);
                } else {
                    //已领完，或者已领取过
                    closeDialog();
                    toast(getString(R.string.txt1760));
                }
            }
            break;
            case R.id.ll_room_view_room_type:
                String skuid = (String) v.getTag();
                preSellHotelRoomInfo(skuid);
                break;

            case R.id.tv_confirm:
                UmEventHelper.umCountEvent("act_meal_buy", UmEventHelper.newHotelDetailEventArgs(getAct(), xaid), getAct());
                disableContinuousClicks(v);
                if (!checkLogin()) return;
                String tag1 = (String) v.getTag();
                // The tag is "status,skuId,nightMin", as built in loadSku, so the three fields
                // must keep this order. Example: "scheduled,123,2" opens calendar("123", false,
                // 2). A non-numeric third field makes Integer.parseInt throw.
                String[] split1 = tag1.split(",");
                // A "scheduled" room always opens the calendar. Any other status goes straight to
                // goToBuy only when both startDate and endDate are already set; otherwise the
                // calendar opens first.
                if ("scheduled".equals(split1[0])) {
                    calendar(split1[1], false, Integer.parseInt(split1[2]));
                } else {
                    if (StringUtil.isblank(startDate) || StringUtil.isblank(endDate)) {
                        calendar(split1[1], false, Integer.parseInt(split1[2]));
                    } else {
                        goToBuy(split1[1]);
                    }
                }
                break;

            case R.id.rl_coupon: {
                UmEventHelper.umCountEvent("act_get_coupon", UmEventHelper.newHotelDetailEventArgs(getAct(), xaid), getAct());
                get_activity_coupon();
                break;
            }

            case R.id.tv_buy: {
                // When the sell status is not "1", the button never starts a purchase. It toggles
                // the restock reminder only when the status text is exactly "商品售罄", and it returns
                // in every not-on-sale case.
                if (!"1".equals(newActivityDetail.getData().getActivityDetail().getSellStatus())) {
                    if ("商品售罄".equals(newActivityDetail.getData().getActivityDetail().getSellStatusStr())) {
                        SaveSkuNotePar par = new SaveSkuNotePar();
                        par.setUid(getCurrentUID());
                        par.setXaid(xaid);
                        par.setSubMsgType("goods_up_note");
                        par.setSubStatus("1");

                        // The button label is the only record of the reminder state. If it already
                        // says a reminder is set, this request cancels it (subStatus "2");
                        // otherwise it sets one (subStatus "1").
                        if (tv_buy.getText().toString().contains("已设置返场提醒")) {
                            par.setSubStatus("2");

                        }

                        setReminder(par, new BaseObserver<BaseBean>() {
                            @Override
                            public void onError(String msg) {
                                toast(msg);
                            }

                            @Override
                            public void onSuccess(BaseBean o) {
                                // The result is chosen from the status that was sent. The new
                                // label must keep the "已设置返场提醒" prefix, or the next tap will set
                                // the reminder again instead of cancelling it.
                                if ("1".equals(par.getSubStatus())) {
                                    toast("提醒已设置，将在上架时提醒你");

                                    buyBtnRemindedStyle(tv_buy);

                                    tv_buy.setText("已设置返场提醒" + "\n" + newActivityDetail.getData().getActivityDetail().getSellStatusStr());
                                } else {
                                    toast("已取消提醒");

                                    buyBtnRUnRemindedStyle(tv_buy);

                                    tv_buy.setText("返场时提醒我" + "\n" + newActivityDetail.getData().getActivityDetail().getSellStatusStr());

                                }
                            }
                        });

                    }
                    return;
                }

                // This local variable shadows the field. Type "7" gives the row label "套餐抢购", and
                // anything else gives "立即预订". getTargetPosition uses that label to find the row.
                String type = ProductDetailActivity.this.type.equals("7") ? "套餐抢购" : "立即预订";

                int targetPosition = getTargetPosition(type, false);
                mytablayout.scrollToFirstBuyPosition();
                // The header is forced to its fully scrolled look first, so it matches the
                // position the list is about to jump to.
                ll_title_bar.setAlpha(1.0f);
                ll_title_bar_white.setAlpha(0f);
                ll_tab.setAlpha(1.0f);
                statusBarView.setAlpha(1.0f);

                ((LinearLayoutManager) rv_main.getLayoutManager()).scrollToPositionWithOffset(targetPosition, findViewById(R.id.statusBarView).getHeight() + mytablayout.getHeight() + ll_title_bar.getHeight());
                UIHelper.showCenterShortToast(getThisActivity(), "请选择套餐");
                UmEventHelper.umCountEvent("act_meal_buy", UmEventHelper.newHotelDetailEventArgs(getAct(), xaid), getAct());
                break;
            }

            case R.id.ll_notice:
                UmEventHelper.umCountEvent("act_notice", UmEventHelper.newHotelDetailEventArgs(getAct(), xaid), getAct());

                // Notice type "1" opens a page and "3" opens another activity or hotel detail. Any
                // other type does nothing on tap.
                if ("1".equals(newActivityDetail.getData().getActivityNotice().getNoticeType())) {
                    // The parameter is appended with "&", so the notice URL needs an existing
                    // query part.
                    String noticeUrl = newActivityDetail.getData().getActivityNotice().getNoticeUrl() + "&from=android";
                    UIHelper.goToBrowse(getThisActivity(), newActivityDetail.getData().getActivityNotice().getNoticeTopicTitle(),
                            noticeUrl, true, true, true, noticeUrl, "act_notice");
                } else if ("3".equals(newActivityDetail.getData().getActivityNotice().getNoticeType())) {
                    //判断是活动还是酒店
                    String notice_activity_type = "" + newActivityDetail.getData().getActivityNotice().getNoticeActivityType();
                    UIHelper.goToActivityDetail(newActivityDetail.getData().getActivityNotice().getNoticeActivityId() + "", notice_activity_type, getThisActivity(), "act_notice");
                }
                break;
            case R.id.ll_kf:
                UmEventHelper.umCountEvent("act_service", UmEventHelper.newHotelDetailEventArgs(getAct(), xaid), getAct());
                UIUtil.customerList(getThisActivity(), "1", xaid, null, customer_service, null);
                break;

        }
    }

    /**
     * Sets the flag on the first pre-sale row whose skuId matches as a string, then stops looking.
     */
    private void setSaleStartNoteF(String skuid, String type) {
        if (datas == null) {
            return;
        }
        for (int i = 0; i < datas.size(); i++) {
            if (datas.get(i).preSellData != null && skuid.equals("" + datas.get(i).preSellData.getSkuId())) {
                datas.get(i).preSellData.setSaleStartNoteFlg(type);
                break;
            }
        }
    }

    /**
     * Returns "" when there are no rows or no pre-sale row has this skuId.
     */
    private String getSuiteIdBySkuId(String skuid) {
        if (datas == null) {
            return "";
        }
        for (int i = 0; i < datas.size(); i++) {
            if (datas.get(i).preSellData != null && skuid.equals("" + datas.get(i).preSellData.getSkuId())) {
                return "" + datas.get(i).preSellData.getSuiteId();
            }
        }
        return "";
    }


    /**
     * One row of rv_main. The type decides which of the optional fields are filled in, so the
     * others may be null.
     */
    public class ItemData {
        int type;
        public NewActivityDetail newActivityDetail;
        public RoomSkuList.DataBean.SuiteListBean suiteListBean;
        public String sloganStr;
        public List<ReserveSkuListResult.DataBean.SkuListBean> skuList;
        public String preSellTitle;
        public ReserveSkuListResult.DataBean.SkuListBean preSellData;
        private String forYouTitle;
        public NewActivityDetail.DataBean.ActivityRecommendBean recommendBean;
        JSONObject info;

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

        public String getForYouTitle() {
            return forYouTitle;
        }

        public void setForYouTitle(String forYouTitle) {
            this.forYouTitle = forYouTitle;
        }
    }

    /**
     * The call is bound to this activity's lifecycle through AutoDispose, so the observer is not
     * invoked after that scope ends.
     */
    public void setReminder(SaveSkuNotePar p, BaseObserver observer) {
        FmbJavaApiRetrofitUtil.getJavaApiService().saveSkuNote(p)
                .compose(Transformer.switchSchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(observer);
    }

    public void remindedStyle(TextView textView) {
        textView.setBackgroundResource(R.drawable.bac_product_remind_me_button_isset);
        textView.setTextColor(Color.parseColor("#377CF3"));

    }

    public void unRemindedStyle(TextView textView) {
        textView.setBackgroundResource(R.drawable.bac_product_remind_me_button);
        textView.setTextColor(Color.parseColor("#ffffff"));
    }

    public void buyBtnRemindedStyle(TextView textView) {
        tv_buy.setBackgroundResource(R.drawable.bac_product_buy_reminded);
        textView.setTextColor(Color.parseColor("#ff6600"));
    }

    public void buyBtnRUnRemindedStyle(TextView textView) {
        textView.setBackgroundResource(R.drawable.bac_product_buy);
        textView.setTextColor(Color.parseColor("#ffffff"));

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);


        if (netImgHolderView != null) {
            if (netImgHolderView.playerUtil != null) {
                // The player is paused before it is released.
                stopPlayer();
                netImgHolderView.playerUtil.onDestory();
                netImgHolderView.playerUtil = null;
            }
        }


        // Each timer is cancelled so it does not keep ticking after the activity is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        if (moneySaverTimer != null) {
            moneySaverTimer.cancel();
            moneySaverTimer = null;
        }
        // Any exception during WebView teardown is ignored so the rest of onDestroy still
        // completes.
        try {
            if (mWebView != null) {
                // The WebView is detached from its parent before destroy().
                ViewParent parent = mWebView.getParent();
                if (parent != null) {
                    ((ViewGroup) parent).removeView(mWebView);
                }
                mWebView.stopLoading();
                mWebView.onPause();
                mWebView.clearHistory();
                mWebView.setVisibility(View.GONE);
                mWebView.removeAllViews();
                mWebView.destroy();
                mWebView = null;
                Log.d("tester", "销毁webview");
            }
        } catch (Exception e) {

        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        stopPlayer();
        // Stay time is recorded and the exit is reported on every pause, not only when the
        // activity finishes.
        stayTimeOnPause();
        StatisticsHelper.trackActivityExit(new StayPar(getTotalDuration(), "activityDetail", xaid, getCurrentUID()));
    }

    private void stopPlayer() {
        if (fmbAliyunVodPlayerView != null) {
            fmbAliyunVodPlayerView.pause();
        }
    }

    NewActivityDetail.DataBean.CouponTypeBean curCoupondata;

    private void distribute_coupon(NewActivityDetail.DataBean.CouponTypeBean data) {
        // The coupon is kept so after_distribute_coupon can mark it claimed once the response
        // arrives.
        curCoupondata = data;

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("uid", getThisActivity().getCurrentUID());
        params.put("aid", xaid);
        params.put("coupon_id", data.getCouponId() + "");
        getThisActivity().apiPost(FMBConstant.API_ACTIVITY_ACTIVITY_DISTRIBUTE_COUPON, params, mainHandler, 103);
    }

    public void after_distribute_coupon(Message msg) {
        new DoBusinessjob() {
            @Override
            public void doBusinessjob(String result, JSONObject o) {
                // A response without "status" is ignored. Only "success" sets IsDrawCoupon to 1,
                // so a later tap on that coupon takes the already-claimed branch.
                if (!o.containsKey("status")) {
                    return;
                }
                if ("success".equals(o.getString("status"))) {
                    toast(getString(R.string.txt421));
                    curCoupondata.setIsDrawCoupon(1);
                }
            }
        }.dojob(msg, getThisActivity());
    }

    /***
     * 获取优惠券
     */
    public void get_activity_coupon() {
        // Logged-in users get the coupon window. Everyone else is sent to login, and the window is
        // not shown.
        if (isUserLogin()) {
            initCouponWindow(newActivityDetail.getData().getCouponType());
            return;
        }
        toLogin();
    }

}
