package com.bradatra.fumubang.activity;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.aliyun.vodplayerview.widget.FmbAliyunVodPlayerView;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bigkoo.convenientbanner.listener.OnPageChangeListener;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.base.NetImgHolderView;
import com.bradatra.fumubang.databinding.IncludeFinanceAssistantBinding;
import com.bradatra.fumubang.domain.ActivityDetail;
import com.bradatra.fumubang.domain.DetailCouponData;
import com.bradatra.fumubang.domain.MediaUrl;
import com.bradatra.fumubang.domain.NewActivityDetail;
import com.bradatra.fumubang.domain.ResultCallback;
import com.bradatra.fumubang.mediaperview.MediaPreviewActivity;
import com.bradatra.fumubang.net.BaseBean;
import com.bradatra.fumubang.net.BaseObserver;
import com.bradatra.fumubang.net.RetrofitUtil;
import com.bradatra.fumubang.net.Transformer;
import com.bradatra.fumubang.selfview.MyScrollView;
import com.bradatra.fumubang.util.StringUtil;
import com.bradatra.fumubang.util.UIHelper;
import com.bradatra.fumubang.util.UIUtil;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import java.util.ArrayList;
import java.util.List;

public class GroupbuyDetailActivity extends SharedBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private MyScrollView myScrollView;
    View ll_to_top;

    private TextView tv_old_price;
    private ConvenientBanner convenientBanner;
    private Button btn_submit;
    private String aid;
    ArrayList<NewActivityDetail.DataBean.MediaUrlBean> newBanner;
    FmbAliyunVodPlayerView fmbAliyunVodPlayerView;
    CountDownTimer timer;
    CountDownTimer moneySaverTimer;
    String rtype;
    String con;
    Handler mainHandler;

    //平台补贴
    private void initPlatformSubsidy(ActivityDetail activityDetail) {
        View llPlatformSubsidy = findViewById(R.id.ll_discount_and_subsidy_info);
        TextView tvSubsidyPrompt = findViewById(R.id.tv_subsidyPricePrompt);
        // The prompt is only ever shown here, never hidden; with a blank name it keeps its layout
        // visibility.
        if (StringUtil.isnotblank(activityDetail.getSubvention_name())) {
            tvSubsidyPrompt.setText(activityDetail.getSubvention_name());
            tvSubsidyPrompt.setVisibility(View.VISIBLE);
        }
        UIUtil.initPlatformSubsidyAmount(llPlatformSubsidy, activityDetail.getMarket_min_price(), activityDetail.getSubvention_text(), tv_old_price);
    }

    //初始化一键返回顶部
    private void initScrollToTop() {
        myScrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                // The button appears after scrolling two viewport heights. With a height of 800 it
                // shows from scrollY 1600.
                if (myScrollView.getScrollY() >= myScrollView.getHeight() * 2) {
                    ll_to_top.setVisibility(View.VISIBLE);
                } else {
                    ll_to_top.setVisibility(View.GONE);
                }
            }
        });
        ll_to_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myScrollView.smoothScrollTo(0, 0);
            }
        });
    }

    boolean needRefreshFinanceAssistant;

    IncludeFinanceAssistantBinding includeFinanceAssistantBinding;

    public void initializeFinanceAssistant() {
        // Logged-out users get no request, and the binding stays unset.
        if (!isUserLogin()) {
            return;
        }
        // Bound once and reused by every later refresh and by the countdown.
        if (includeFinanceAssistantBinding == null) {
            includeFinanceAssistantBinding = IncludeFinanceAssistantBinding.bind(findViewById(R.id.fl_finance_assistant));
        }
        RetrofitUtil.getFmbApiService().detailCoupon(aid, getCurrentUID()).compose(Transformer.<DetailCouponData>switchSchedulers())
                .as(AutoDispose.<DetailCouponData>autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new BaseObserver<DetailCouponData>() {
                    @Override
                    public void onError(String message) {
                        UIHelper.toast(getThisActivity(), message);
                    }

                    @Override
                    public void onSuccess(DetailCouponData couponData) {
                        UIHelper.initializeFinanceAssistant(GroupbuyDetailActivity.this, includeFinanceAssistantBinding,
                                couponData, aid, getCurrentUID(), new ResultCallback() {
                                    @Override
                                    public void onSuccess() {
                                        // A successful action inside the assistant fetches the
                                        // coupon data again and redraws.
                                        GroupbuyDetailActivity.this.initializeFinanceAssistant();
                                    }

                                    @Override
                                    public void onOperate() {
                                        // Only records that a refresh is wanted; nothing is
                                        // fetched here.
                                        needRefreshFinanceAssistant = true;
                                    }
                                });
                        // 开启钱省计时器
                        startMoneySaverCountdown(couponData, includeFinanceAssistantBinding);
                    }
                });
    }

    /**
     * @Description 开启钱省计时器
     */
    private void  startMoneySaverCountdown(DetailCouponData couponData, IncludeFinanceAssistantBinding binding) {
        if (couponData == null || couponData.getData() == null || couponData.getData().getText_arr() == null){
            return;
        }

        SpannableStringBuilder spannableString = new SpannableStringBuilder();
        DetailCouponData.DataBean.TextArrBean textE = null;
        long timestamp = 0;
        final List<DetailCouponData.DataBean.TextArrBean> text_arr = couponData.getData().getText_arr();
        boolean hava = false;
        for (DetailCouponData.DataBean.TextArrBean textArrBean : text_arr) {
            if ("timestamp".equals(textArrBean.getType())) {
                hava = true;
                // Only the first timestamp entry counts. Its content must parse as a long, or
                // parseLong throws NumberFormatException.
                timestamp = Long.parseLong(textArrBean.getContent());
                textE = textArrBean;
                break;
            }
        }
        if (hava) {
            // Each refresh comes back here. Cancelling first keeps two timers from writing to the
            // same TextView.
            if (moneySaverTimer!=null){
                moneySaverTimer.cancel();
                moneySaverTimer = null;
            }
            final DetailCouponData.DataBean.TextArrBean finalTextE = textE;
            // timestamp content is whole seconds, so "90" gives a 90000 ms countdown ticking every
            // second. When it ends, the assistant is fetched again, which can start a new
            // countdown.
            moneySaverTimer = new CountDownTimer(timestamp * 1000, 1000) {
                public void onTick(long millisUntilFinished) {
                    String time = UIHelper.formatSeconds(millisUntilFinished / 1000);
                    // Overwrites the timestamp entry inside the shared text_arr so each rebuild
                    // shows the remaining time. The raw seconds are read only once, before the
                    // timer starts.
                    finalTextE.setContent(time);
                    SpannableStringBuilder spanBuilder = new SpannableStringBuilder();
                    for (DetailCouponData.DataBean.TextArrBean textArrBean : text_arr) {
                        if ("text".equals(textArrBean.getType())) {
                            spanBuilder.append(textArrBean.getContent());
                        } else if ("money".equals(textArrBean.getType())
                                || "time".equals(textArrBean.getType())
                                || "timestamp".equals(textArrBean.getType())) {
                            // Only this segment gets the colour span. Entry types other than text,
                            // money, time and timestamp are left out of the text.
                            int start = spanBuilder.length();
                            spanBuilder.append(textArrBean.getContent());
                            int end = spanBuilder.length();
                            spanBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#FFE2B9")), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
                    binding.tvFinanceAssistantTxt.setText("");
                    binding.tvFinanceAssistantTxt.setText(spanBuilder);
                }

                public void onFinish() {
                    GroupbuyDetailActivity.this.initializeFinanceAssistant();
                }
            }.start();
        }
    }

    //限时抢购组件
    public void setReminder(LinearLayout llFlashSale, final String saleStartTime, String saleRemindFlag, final String goodsUpTime, final String goodsRemindFlag) {
        // This runs again after each reload, so the previous start countdown is stopped before a
        // new one may be made.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        final TextView tvRemind = llFlashSale.findViewById(R.id.tvRemind);
        final TextView tvFlashSaleTime = llFlashSale.findViewById(R.id.tvFlashSaleTime);
        final TextView tvCountdownToStartTime = llFlashSale.findViewById(R.id.tvCountdownToStartTime);
        // A non-blank goods up time wins over the sale start time; only one style is set up.
        if (StringUtil.isnotblank(goodsUpTime)) {//返场商品风格
            //隐藏立即购买按钮
            btn_submit.setVisibility(View.GONE);
            llFlashSale.setVisibility(View.VISIBLE);
            con = "goods_up_note";
            // Here only "1" counts as a reminder already set. rtype holds the request the next tap
            // sends: "1" sets a reminder, "2" cancels it.
            if ("1".equals(goodsRemindFlag)) {
                setRemindTxt(tvRemind, goodsRemindFlag, tvFlashSaleTime, con, llFlashSale);
                rtype = "2";
            } else {
                setRemindTxt(tvRemind, goodsRemindFlag, tvFlashSaleTime, con, llFlashSale);
                rtype = "1";
            }
            ViewFlipper vf = findViewById(R.id.viewFlipper);
            vf.stopFlipping();
        } else if (StringUtil.isnotblank(saleStartTime) && !"0".equals(saleStartTime)) {//限时抢购风格
            // A result of 0 returns early, so the section is not shown and no timer is made.
            String remainingSeconds = "" + UIHelper.calculateRemainingSeconds(saleStartTime);
            if ("0".equals(remainingSeconds)) {
                return;
            }
            con = "sale_start_note";
            llFlashSale.setVisibility(View.VISIBLE);
            btn_submit.setVisibility(View.GONE);
            // Unlike the goods branch, any flag other than "0" counts as set, including null.
            if (!"0".equals(saleRemindFlag)) {
                setRemindTxt(tvRemind, saleRemindFlag, tvFlashSaleTime, con, llFlashSale);
                rtype = "2";
            } else {
                setRemindTxt(tvRemind, saleRemindFlag, tvFlashSaleTime, con, llFlashSale);
                rtype = "1";
            }
            // Drops the first five characters, so "YYYY-MM-DD hh:mm" shows as "MM-DD hh:mm". A
            // shorter string throws StringIndexOutOfBoundsException.
            tvFlashSaleTime.setText(saleStartTime.substring(5) + " 开始抢购");
            // The remaining seconds live in the view tag. Each tick takes one off, and the count
            // is clamped at 0, not taken from millisUntilFinished.
            tvCountdownToStartTime.setTag(remainingSeconds);
            tvCountdownToStartTime.setText("距开始 " + UIHelper.formatSeconds(Long.parseLong(remainingSeconds)));
            timer = new CountDownTimer(Long.parseLong(remainingSeconds) * 1000, 1000) {
                public void onTick(long millisUntilFinished) {
                    Long seconds = Long.parseLong(tvCountdownToStartTime.getTag().toString());
                    seconds = seconds - 1;
                    if (seconds < 0) {
                        seconds = 0L;
                    }
                    tvCountdownToStartTime.setTag("" + seconds);
                    tvCountdownToStartTime.setText("距开始 " + UIHelper.formatSeconds(seconds));
                }

                public void onFinish() {
                    // The page reloads 1.5 s after the countdown ends, and the reload calls
                    // setReminder again. mainHandler must be set by then.
                    mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadData();
                        }
                    }, 1500);
                }
            };
            if (!"0".equals(remainingSeconds)) {
                timer.start();
            }
        }
        // The click sends con and rtype as they are when tapped, not as they were when the
        // listener was attached.
        llFlashSale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isUserLogin()) {
                    toLogin();
                    return;
                }
                RetrofitUtil.getFmbApiService().setReminder(getCurrentUID(), aid, con, rtype, "android")
                        .compose(Transformer.<BaseBean>switchSchedulers())
                        .as(AutoDispose.<BaseBean>autoDisposable(AndroidLifecycleScopeProvider.from(GroupbuyDetailActivity.this)))
                        .subscribe(new BaseObserver<BaseBean>() {
                            @Override
                            public void onError(String message) {
                                UIHelper.toast(getThisActivity(), message);
                            }

                            @Override
                            public void onSuccess(BaseBean bean) {
                                // rtype flips only after the server accepts the request. Clicking
                                // again then sends the opposite request.
                                if ("1".equals(rtype)) {
                                    rtype = "2";
                                } else {
                                    rtype = "1";
                                }
                                String targetRemindFlag;
                                // rtype "2" after the flip means a reminder is now set, so the
                                // text and background switch to the set state.
                                if ("2".equals(rtype)) {
                                    targetRemindFlag = "1";
                                } else {
                                    targetRemindFlag = "0";
                                }
                                if ("1".equals(targetRemindFlag)) {
                                    if ("goods_up_note".equals(con)) {
                                        UIHelper.toast(getThisActivity(), "提醒已设置，将在上架时提醒您");
                                    } else {
                                        UIHelper.toast(getThisActivity(), "提醒已设置，将在开抢前3分钟提醒您");
                                    }
                                } else {
                                    UIHelper.toast(getThisActivity(), "已取消提醒");
                                }
                                setRemindTxt(tvRemind, targetRemindFlag, tvFlashSaleTime, con, llFlashSale);
                            }
                        });
            }
        });
    }

    /**
     * In the sale style this also resets rtype to match the flag. The goods style leaves rtype to
     * the caller.
     */
    private void setRemindTxt(TextView tvRemind, String remindFlag, TextView tvFlashSaleTime, String con, LinearLayout llFlashSale) {
        if ("goods_up_note".equals(con)) {
            if ("1".equals(remindFlag)) {
                tvRemind.setText("已设置返场提醒");
                tvFlashSaleTime.setText("商品售罄");
                llFlashSale.setBackgroundResource(R.drawable.bac_product_buy_style2);
            } else {
                tvRemind.setText("返场时提醒我");
                tvFlashSaleTime.setText("商品售罄");
                llFlashSale.setBackgroundResource(R.drawable.bac_product_buy);
            }
        } else {
            if (!"0".equals(remindFlag)) {
                tvRemind.setText("已设置开售提醒");
                llFlashSale.setBackgroundResource(R.drawable.bac_product_buy_style2);
                rtype = "2";
            } else {
                llFlashSale.setBackgroundResource(R.drawable.bac_product_buy);
                tvRemind.setText("设置开售提醒");
                rtype = "1";
            }
        }
    }

    NetImgHolderView netImgHolderView;

    private void initBanner(JSONObject data) {
        // Cleared so a reload does not add the same banner items twice.
        newBanner.clear();
        boolean hasVideo = false;
        if (data.containsKey("new_banner")) {
            JSONArray jsonArray = data.getJSONArray("new_banner");
            for (int i = 0; i < jsonArray.size(); i++) {
                jsonArray.getJSONObject(i);
                MediaUrl mediaUrl = JSON.toJavaObject(jsonArray.getJSONObject(i), MediaUrl.class);
                NewActivityDetail.DataBean.MediaUrlBean mediaUrlBean = new NewActivityDetail.DataBean.MediaUrlBean();
                if ("video".equals(mediaUrl.getType())) {
                    hasVideo = true;
                }
                mediaUrlBean.setImgUrl(mediaUrl.getCover());
                mediaUrlBean.setUrl(mediaUrl.getUrl());
                mediaUrlBean.setType(mediaUrl.getType());
                newBanner.add(mediaUrlBean);
            }
        }
        final ArrayList<String> strings = new ArrayList<>();
        for (NewActivityDetail.DataBean.MediaUrlBean mediaUrlBean : newBanner) {
            // Only items without a cover go into the preview list, so video entries, which carry a
            // cover, are left out.
            if (StringUtil.isblank(mediaUrlBean.getImgUrl())) {
                strings.add(mediaUrlBean.getUrl());
            }
        }
        final boolean has = hasVideo;
        convenientBanner.setPages(new CBViewHolderCreator() {
            @Override
            public Holder createHolder(View itemView) {
                // Each created holder replaces this field, so it points to the last holder made.
                netImgHolderView = new NetImgHolderView(itemView);
                netImgHolderView.setAppend(new NetImgHolderView.OnPlayVewAppend() {
                    @Override
                    public void onAppend(FmbAliyunVodPlayerView playerView) {
                        fmbAliyunVodPlayerView = playerView;
                    }
                });
                return netImgHolderView;
            }

            @Override
            public int getLayoutId() {
                return R.layout.item_banner_image_video;
            }
        }, newBanner).setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The pager position counts every item but the preview list skips covered ones.
                // With one video at the front, page 1 opens preview index 0.
                if (has) {//轮播图中有视频
                    --position;
                }
                MediaPreviewActivity.start(GroupbuyDetailActivity.this, "", new ArrayList<String>(strings), "", position);
            }
        });
        // Without looping, a pager position is a direct index into newBanner, which onPageSelected
        // depends on.
        convenientBanner.setCanLoop(false);
        convenientBanner.setOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only the first video's index is compared, and every entry needs a non-null type
                // or equals throws.
                int indexOfVideo = -1;
                boolean hasVideo = false;
                for (int i = 0; i < newBanner.size(); i++) {
                    if (newBanner.get(i).getType().equals("video")) {
                        hasVideo = true;
                        indexOfVideo = i;
                        break;
                    }
                }
                // Leaving the video page pauses playback; pages without any video do nothing.
                if (hasVideo && position != indexOfVideo) {
                    stopPlayer();
                }
            }
        });
        // Indicator dots only when there is more than one page.
        if (newBanner.size() > 1) convenientBanner.setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused});

    }

    private void stopPlayer() {
        // The player reference comes from the holder callback, so it stays null until a video
        // holder has been made.
        if (fmbAliyunVodPlayerView != null) {//当banner变化过程中，将视频暂停
            fmbAliyunVodPlayerView.pause();
        }
    }
}
