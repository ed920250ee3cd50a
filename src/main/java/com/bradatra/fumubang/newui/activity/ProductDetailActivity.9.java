package com.bradatra.fumubang.newui.activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.bradatra.fumubang.DoBusinessjob;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.GetCouponInfoNewAdapter;
import com.bradatra.fumubang.activity.base.MyBaseActivity;
import com.bradatra.fumubang.databinding.IncludeFinanceAssistantBinding;
import com.bradatra.fumubang.domain.ActivityConpon;
import com.bradatra.fumubang.domain.CountdownData;
import com.bradatra.fumubang.domain.DetailCouponData;
import com.bradatra.fumubang.domain.GetShareCouponResult;
import com.bradatra.fumubang.domain.NewActivityDetail;
import com.bradatra.fumubang.domain.ResultCallback;
import com.bradatra.fumubang.domain.RoomSkuList;
import com.bradatra.fumubang.domain.ShareCouponData;
import com.bradatra.fumubang.domain.hoteldetail.ReserveSkuListResult;
import com.bradatra.fumubang.domain.hoteldetail.ReserveSkuRoomResult;
import com.bradatra.fumubang.net.BaseObserver;
import com.bradatra.fumubang.net.RetrofitUtil;
import com.bradatra.fumubang.net.Transformer;
import com.bradatra.fumubang.newui.base.BaseBottomDialog;
import com.bradatra.fumubang.quciklogin.OneKeyLoginActivity;
import com.bradatra.fumubang.util.ElderlyFontSizeConfig;
import com.bradatra.fumubang.util.StringUtil;
import com.bradatra.fumubang.util.UIHelper;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import java.util.ArrayList;
import java.util.List;

public class ProductDetailActivity extends MyBaseActivity implements View.OnClickListener {
    GetCouponInfoNewAdapter getCouponInfoAdapter;
    ArrayList<ItemData> datas = new ArrayList<>();
    boolean isStartShare;
    IncludeFinanceAssistantBinding includeFinanceAssistantBinding;
    CountDownTimer moneySaverTimer;
    RecyclerView rv_main;
    private String xaid;
    boolean isElderly = false;
    boolean isLoadCoupon = false;
    ShareCouponData shareCouponData = null;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 如果是从登录界面返回来的，则刷新状态
        if (requestCode == 102 && resultCode == 101) {
            isLoadCoupon = true;
            // 重新加载页面，看看需要刷新什么
            loadData();
        }
    }

    /**
     * 重新登录
     */
    private void toLogin() {
        // Login opens only for a logged-out user, after a 0.5 s delay on the main handler.
        if (!isUserLogin()) {
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent it = new Intent(getThisActivity(), OneKeyLoginActivity.class);
                    it.putExtra("needContinue", true);
                    startActivityForResult(it, 102);
                }
            }, 500); // 0.5秒后再进入登陆界面
        }
    }

    public void after_get_activity_coupon(Message msg) {
        new DoBusinessjob() {
            @Override
            public void doBusinessjob(String resultType, JSONObject jsonObject) {

                if (jsonObject.containsKey("coupon_type")) {
                    List<ActivityConpon> couponTypeList = JSON.parseObject(jsonObject.getJSONArray("coupon_type")
                            .toJSONString(), new TypeReference<List<ActivityConpon>>() {
                    });
                }
            }
        }.dojob(msg, getThisActivity());
    }

    private void initCouponWindow(List<NewActivityDetail.DataBean.CouponTypeBean> couponTypeList) {
        // A new adapter is built on every call, so coupons from earlier calls are not carried
        // over.
        getCouponInfoAdapter = new GetCouponInfoNewAdapter(getThisActivity(), getLayoutInflater());
        getCouponInfoAdapter.adapterlist.addAll(couponTypeList);
        getCouponInfoAdapter.notifyDataSetChanged();
        // 创建 BottomSheetDialog
        showCouponWin();
    }

    private BottomSheetDialog dialog;

    private void showCouponWin() {
        // No dialog is shown once the activity is finishing. The bottom sheet is kept in dialog so
        // closeDialog can dismiss it later.
        if (!isFinishing()) {
            BaseBottomDialog baseBottomDialog = new BaseBottomDialog(this, R.layout.dialog_list_choose_coupon_new);
            baseBottomDialog.show();
            View contentView = baseBottomDialog.getContentView();
            dialog = baseBottomDialog.getBottomSheetDialog();
            ((ListView) contentView.findViewById(R.id.list_choose_c)).setAdapter(getCouponInfoAdapter);
        }
    }

    /**
     * 检查视图是否存在于countdownTextViews数组中
     */
    private boolean checkViewExists(TextView viewToCheck) {
        for (CountdownData view : countdownTextViews) {
            // Matching is by reference to the same TextView instance, not by content.
            if (viewToCheck == view.getTv()) {
                // 如果找到相同的视图，返回true
                return true;
            }
        }
        // 如果没有找到相同的视图，返回false
        return false;
    }

    CountDownTimer timer;
    ArrayList<CountdownData> countdownTextViews = new ArrayList<>();
    Handler mainHandler = new MyHandler(this);

    /**
     * One shared one-second timer drives every presell countdown row. Integer.MAX_VALUE ms is
     * about 24.8 days, so in practice it ends by the empty-list check rather than by onFinish.
     */
    private synchronized void createTimer() {
        // 检查定时器是否已经初始化
        if (timer != null) {
            return; // 定时器已经存在，不需要重复初始化
        }
        // 计算定时器应该被设置的总毫秒数
        // 这里使用了一个很大的值（Integer.MAX_VALUE），以确保定时器不会过早结束
        int maxDuration = Integer.MAX_VALUE;
        // 初始化定时器
        timer = new CountDownTimer(maxDuration, 1000) {
            public void onTick(long millisUntilFinished) {
                // With no rows left to update, the timer stops itself.
                if (countdownTextViews.size() == 0) {
                    timer.cancel();
                    return;
                }
                for (CountdownData countdownTextView : countdownTextViews) {
                    TextView tv = countdownTextView.getTv();
                    // Each tracked TextView's tag must hold the remaining seconds as a decimal
                    // string; a missing or non-numeric tag makes parseLong throw inside the tick.
                    // The tag, not the visible text, is the source of truth and is written back
                    // each second.
                    Long currentTime = Long.parseLong((String) tv.getTag());
                    // 减少时间
                    currentTime--;
                    // 时间不小于0
                    if (currentTime <= 0) {
                        currentTime = 0L;
                    }
                    // 更新标签中的时间信息
                    tv.setTag(currentTime + "");
                    // 更新TextView的文本
                    if (tv.getText().toString().contains("距开始")) {
                        tv.setText("距开始 " + formatSeconds(currentTime));
                    } else if (tv.getText().toString().contains("距结束")) {
                        tv.setText("距结束 " + formatSeconds(currentTime));
                    }
                    // Once a row reaches zero, its presell start time is cleared and the whole
                    // list is rebound so the row can redraw in its post-countdown state.
                    if (currentTime <= 0) {
                        countdownTextView.getPreSellData().setSellStartTime("");
                        ProductDetailActivity.this.rv_main.getAdapter().notifyDataSetChanged();
                    }
                }
            }

            public void onFinish() {
                // 定时器结束回调
                timer.cancel();
            }
        };
        // 启动定时器
        timer.start();
    }

    /**
     * 将秒数格式化为字符串 HH:mm:ss
     *
     * @param secondsInput 秒数
     * @return 格式化后的字符串 HH:mm:ss
     */
    public static String formatSeconds(long secondsInput) {
        // Negative input returns a fixed text instead of a time.
        if (secondsInput < 0) {
            return "Invalid input";
        }
        // Example: 3725 gives 01:02:05. Hours do not wrap at 24, so 90000 gives 25:00:00.
        long hours = secondsInput / 3600;
        long minutes = (secondsInput % 3600) / 60;
        long seconds = secondsInput % 60;

        // 使用String.format方法格式化时分秒
        String formattedTime = String.format("%02d", hours) + ":" +
                String.format("%02d", minutes) + ":" +
                String.format("%02d", seconds);

        return formattedTime;
    }

    private void closeDialog() {
        // Only the most recently shown coupon dialog is dismissed.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    private boolean needRefreshAfterLogin = false;

    public class ItemData {
        int type;
        public String sloganStr;
        public String preSellTitle;
        public ReserveSkuListResult.DataBean.SkuListBean preSellData;
        public List<ReserveSkuListResult.DataBean.SkuListBean> skuList;
        public RoomSkuList.DataBean.SuiteListBean suiteListBean;
        private String forYouTitle;

        public ItemData(int type) {
            this.type = type;
        }

        public ItemData(int type, NewActivityDetail newActivityDetail) {
            this.type = type;
            this.newActivityDetail = newActivityDetail;
        }

        JSONObject info;
        public NewActivityDetail newActivityDetail;
        public NewActivityDetail.DataBean.ActivityRecommendBean recommendBean;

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

    int startBasePosition = 1;

    class PresellTitleHolder extends RecyclerView.ViewHolder {
        TextView tv_ad_txt;
        FrameLayout fl_ad_bac;
        TextView tv_presell_title;

        public PresellTitleHolder(View itemView) {
            super(itemView);
            tv_ad_txt = itemView.findViewById(R.id.tv_ad_txt);
            fl_ad_bac = itemView.findViewById(R.id.fl_ad_bac);
            tv_presell_title = itemView.findViewById(R.id.tv_presell_title);
        }
    }

    class PresellPackageMoreHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        LinearLayout ll_more_room;
        public TextView tv_shrink;
        public TextView tv_package_count;
        public ItemData itemData;

        public PresellPackageMoreHolder(View itemView) {
            super(itemView);
            ll_more_room = itemView.findViewById(R.id.ll_more_room);
            tv_shrink = itemView.findViewById(R.id.tv_shrink);
            tv_package_count = itemView.findViewById(R.id.tv_package_count);
            ll_more_room.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.ll_more_room) {
                removeItem(16);
                List<ItemData> list = new ArrayList<>();
                // 展开从第4个开始的其余套餐
                for (int i = 3; i < itemData.skuList.size(); i++) {
                    ReserveSkuListResult.DataBean.SkuListBean skuListBean = itemData.skuList.get(i);
                    type.equals("7");
                    // This local itemData shadows the holder field only inside the loop body; the
                    // loop bound still reads the field's skuList.
                    ItemData itemData = new ItemData(15);
                    itemData.preSellData = skuListBean;
                    list.add(itemData);
                }
                // New package rows go in at list index 5.
                datas.addAll(4 + 1, list);
                // With 7 packages this sets startBasePosition to 9.
                startBasePosition = itemData.skuList.size() + 2;
                rv_main.getAdapter().notifyDataSetChanged();
            }
        }


    }

    private String type = "6";

    boolean needRefreshFinanceAssistant = false;

    public void initializeFinanceAssistant() {

        // Logged-out users get no finance assistant request at all.
        if (!isUserLogin()) {
            return;
        }

        // The binding is created once and reused on later refreshes.
        if (includeFinanceAssistantBinding == null) {
            includeFinanceAssistantBinding = IncludeFinanceAssistantBinding.bind(findViewById(R.id.fl_finance_assistant));
        }
        RetrofitUtil.getFmbApiService().detailCoupon(xaid, getCurrentUID())
                .compose(Transformer.switchSchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new BaseObserver<DetailCouponData>() {

                    @Override
                    public void onError(String errorMsg) {
                        UIHelper.toast(getThisActivity(), errorMsg);
                    }

                    @Override
                    public void onSuccess(DetailCouponData detailCouponData) {
                        UIHelper.initializeFinanceAssistant(ProductDetailActivity.this,
                                includeFinanceAssistantBinding, detailCouponData, xaid, getCurrentUID(), new ResultCallback() {
                                    @Override
                                    public void onSuccess() {
                                        initializeFinanceAssistant();
                                    }

                                    @Override
                                    public void onOperate() {
                                        needRefreshFinanceAssistant = true;
                                    }
                                });
                        startMoneySaverCountdown(detailCouponData, includeFinanceAssistantBinding);
                    }
                });

    }

    private void startMoneySaverCountdown(DetailCouponData detailCouponData, IncludeFinanceAssistantBinding includeFinanceAssistantBinding) {
        if (detailCouponData == null || detailCouponData.getData() == null || detailCouponData.getData().getText_arr() == null) {
            return;
        }
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        List<DetailCouponData.DataBean.TextArrBean> text_arr = detailCouponData.getData().getText_arr();
        boolean isExistsTimestamp = false;
        long total_time = 0;
        DetailCouponData.DataBean.TextArrBean timestampBean = null;
        // Only the first "timestamp" entry is used; its content must be a whole number of seconds
        // or parseLong throws.
        for (DetailCouponData.DataBean.TextArrBean textArrBean : text_arr) {
            if ("timestamp".equals(textArrBean.getType())) {
                total_time = Long.parseLong(textArrBean.getContent());
                isExistsTimestamp = true;
                timestampBean = textArrBean;
                break;
            }
        }
        if (isExistsTimestamp) {
            // Any earlier money-saver timer is cancelled first so only one timer ever writes to
            // the finance assistant text.
            if (moneySaverTimer != null) {
                moneySaverTimer.cancel();
                moneySaverTimer = null;
            }
            final DetailCouponData.DataBean.TextArrBean finalTextE = timestampBean;
            // total_time is in seconds, so 90 becomes a 90000 ms countdown ticking every second.
            moneySaverTimer = new CountDownTimer(total_time * 1000, 1000) {
                public void onTick(long millis_until_finished) {
                    String timestamp = UIHelper.formatSeconds(millis_until_finished / 1000);
                    // The timestamp entry's content is overwritten in place with the formatted
                    // remaining time, so the rebuilt text below shows the live value.
                    finalTextE.setContent(timestamp);
                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
                    for (DetailCouponData.DataBean.TextArrBean textArrBean : text_arr) {
                        if ("text".equals(textArrBean.getType())) {
                            spannableStringBuilder.append(textArrBean.getContent());
                        } else if ("money".equals(textArrBean.getType()) || "time".equals(textArrBean.getType()) || "timestamp".equals(textArrBean.getType())) {
                            int start = spannableStringBuilder.length();
                            spannableStringBuilder.append(textArrBean.getContent());
                            int end = spannableStringBuilder.length();
                            spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#FFE2B9")), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
                    includeFinanceAssistantBinding.tvFinanceAssistantTxt.setText("");
                    includeFinanceAssistantBinding.tvFinanceAssistantTxt.setText(spannableStringBuilder);
                }

                // When the countdown ends, the coupon data is fetched again so the assistant shows
                // the server's current state.
                public void onFinish() {
                    // 定时器结束回调
                    initializeFinanceAssistant();
                }
            };
            moneySaverTimer.start();

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each refresh flag is reset after use so one event triggers one reload.
        if (needRefreshAfterLogin) {
            loadData();
            needRefreshAfterLogin = false;
        }
        if (needRefreshFinanceAssistant) {
            initializeFinanceAssistant();
            needRefreshFinanceAssistant = false;
        }
        stayTimeOnResume();
        // The flag is cleared before the request so a later resume does not request the share
        // coupon again. shareCouponData must already be set whenever isStartShare is true.
        if (isStartShare) {
            isStartShare = false;
            RetrofitUtil.getFmbApiService()
                    .share_coupon(xaid, getCurrentUID(), shareCouponData.getShare_coupon_info().getCc_id())
                    .compose(Transformer.switchSchedulers())
                    .subscribe(new BaseObserver<GetShareCouponResult>() {

                        @Override
                        public void onSuccess(GetShareCouponResult getShareCouponResult) {
                            // Only a "success" status reaches the share-coupon dialog; errors are
                            // ignored without a message.
                            if ("success".equals(getShareCouponResult.getStatus())) {
                                shareGetCouponDialog(true);
                            }
                        }

                        @Override
                        public void onError(String errorMsg) {
                        }
                    });
        }
    }

    /**
     * The selected room is static, so every RoomListAdapter instance and every activity instance
     * share one selection, matched by room id.
     */
    static ReserveSkuRoomResult.DataBean.RoomListBean curRoomBean;

    public static class RoomListAdapter extends BaseQuickAdapter<ReserveSkuRoomResult.DataBean.RoomListBean,
            BaseViewHolder> {
        boolean isElderly = false;

        public RoomListAdapter(List<ReserveSkuRoomResult.DataBean.RoomListBean> data, boolean isElderly) {
            super(R.layout.item_hotel_room_type_list, data);
            this.isElderly = isElderly;
        }

        @Override
        protected void convert(BaseViewHolder helper, ReserveSkuRoomResult.DataBean.RoomListBean item) {
            helper.setText(R.id.tv_room_name, item.getRoomName());
            helper.setText(R.id.tv_room_desc, getRoomDesc(item));
            // getSuiteSimple() must be non-null for every room. A flag value of 1 shows the price
            // per person.
            if (item.getSuiteSimple().getFlagOldManTravel() == 1) {
                helper.setText(R.id.tv_price, "¥" + item.getGoodsPrice() + "/人");
            } else {
                helper.setText(R.id.tv_price, "¥" + item.getGoodsPrice());
            }
            // 添加优惠券金额
            if (StringUtil.isnotblank(item.getSubsidyPricePrompt())) {
                helper.setVisible(R.id.tv_subsidyPricePrompt, true);
                helper.setText(R.id.tv_subsidyPricePrompt, item.getSubsidyPricePrompt());
            } else {
                helper.setVisible(R.id.tv_subsidyPricePrompt, false);
            }

            if (curRoomBean != null && curRoomBean.getRoomId() == item.getRoomId()) {
                helper.setImageResource(R.id.iv_check_state, R.drawable.radio_checked);
                helper.setBackgroundRes(R.id.root_item, R.drawable.bac_hotel_room_type_selected);
            } else {
                helper.setImageResource(R.id.iv_check_state, R.drawable.not_check);
                helper.setBackgroundRes(R.id.root_item, R.drawable.bac_hotel_room_type_unselected);
            }

            // Elderly font sizes are applied only when the flag is set; otherwise the layout sizes
            // stay as they are.
            if (isElderly) {
                ElderlyFontSizeConfig.setElderlyFontSize((TextView) helper.getView(R.id.tv_room_name), 16);
                ElderlyFontSizeConfig.setElderlyFontSize((TextView) helper.getView(R.id.tv_price), 14);
            }

        }
    }

}
