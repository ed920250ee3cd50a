/*
 * Shows the user's coupons in a RecyclerView, in one of three modes chosen from launch extras:
 * browsing usable coupons, browsing the used list, or, when a non-empty money extra is given,
 * picking one coupon for the caller. getPar reads the extras, and initUI and setBtnStyle set
 * visibility and tab styling from mMoney and isHistory. load then fetches one of two lists and
 * hands the response to initData. initData rebuilds couponList with a placeholder at each end, so
 * the adapter decides each row's type by position alone. Row taps, the back icon, confirm and
 * onKeyDown all go through onClick or setResult, which returns the chosen coupon to a caller that
 * used startActivityForResult.
 */
package com.bradatra.fumubang.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.base.BaseActivity;
import com.bradatra.fumubang.activity.base.MyListBaseActivity;
import com.bradatra.fumubang.domain.WenHuiConListData;
import com.bradatra.fumubang.net.BaseObserver;
import com.bradatra.fumubang.net.RetrofitUtil;
import com.bradatra.fumubang.net.Transformer;
import com.bradatra.fumubang.util.UIHelper;

import java.util.ArrayList;
import java.util.List;

public class MyWenHuiListActivity extends MyListBaseActivity implements View.OnClickListener {
    @BindView(R.id.available_line)
    View available_line;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.ll_available)
    LinearLayout ll_available;
    @BindView(R.id.ll_not_available)
    LinearLayout ll_not_available;
    @BindView(R.id.ll_switch_btn)
    LinearLayout ll_switch_btn;
    @BindView(R.id.not_available_line)
    View not_available_line;
    @BindView(R.id.rl_title_bar)
    RelativeLayout rlTitleBar;
    @BindView(R.id.rv_coupon_list)
    RecyclerView rvCouponList;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.tv_get_more)
    TextView tvGetMone;
    @BindView(R.id.tv_available)
    TextView tv_available;
    @BindView(R.id.tv_not_available)
    TextView tv_not_available;
    CouponAdapter adapter;
    /**
     * Non-empty means selection mode. getPar turns a missing extra into "", but start(Context)
     * sends no extras and leaves this null, which TextUtils.isEmpty treats the same as "".
     */
    String mMoney;
    /**
     * Id of the chosen coupon, always compared as a string against getUser_coupon_id()+"".
     * Deselecting sets it to "" rather than null.
     */
    String mWenHuiConponID;
    /**
     * The coupon setResult returns. It is set by onClick, initData and onBindViewHolder, and
     * cleared when the user deselects.
     */
    WenHuiConListData.DataBean.ListBean selectedCoupon;
    /**
     * Whether coupon rows show the tv_use button. initUI leaves it true only in browse mode
     * outside the history tab.
     */
    boolean isShowUse = true;
    /**
     * Set by initData when the server list is null or empty, and read by the footer row to decide
     * whether to show its empty text.
     */
    boolean dataIsEmpty;
    /**
     * False for the usable list and true for the used list. switchList flips it, and it picks both
     * the request in load and the tab styling.
     */
    boolean isHistory;
    /**
     * After initData this holds a header placeholder at index 0 and a footer placeholder at the
     * end, so adapter positions are list indexes. For example, three coupons give five entries,
     * with the coupons at 1 to 3.
     */
    private List<WenHuiConListData.DataBean.ListBean> couponList = new ArrayList<>();
    public String searchKey;
    /**
     * Notice text from the last response, shown in the header row.
     */
    private String noice;
    /**
     * Taken from the last response and returned in the result intent as third_uid.
     */
    private String third_uid;
    /**
     * Set when the header's helper link opens GetWenHuiCouponActivity, so that onResume reloads
     * the list once the user comes back.
     */
    boolean isNeedRefresh=false;
    private String receive_url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_mywenhuilist);
        // Binding needs the content view to be set first, so it must follow setContentView.
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this).titleBarMarginTop(this.rlTitleBar).statusBarDarkFont(true).navigationBarDarkIcon(true).init();

        this.ivBack.setOnClickListener(this);
        this.tvConfirm.setOnClickListener(this);
        // getPar must run before initUI, setBtnStyle and load, since all three read mMoney and
        // isHistory.
        getPar();
        initUI();
        setBtnStyle();
        load();
        initRecyclerView();
    }

    /**
     * With mMoney "100" and isHistory false, confirm is shown, isShowUse becomes false, and the
     * get-more link and tab switch are hidden. With mMoney empty and isHistory true, confirm is
     * hidden, isShowUse is false and the tabs stay visible.
     */
    private void initUI() {
        if (TextUtils.isEmpty(this.mMoney) && !this.isHistory) {
            this.isShowUse = true;
        } else {
            if (!this.isHistory) {
                this.tvConfirm.setVisibility(View.VISIBLE);
            } else {
                this.tvConfirm.setVisibility(View.GONE);
            }
            this.isShowUse = false;
        }
        if (!TextUtils.isEmpty(this.mMoney)) {
            this.tvGetMone.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(this.mMoney)) {
            this.ll_switch_btn.setVisibility(View.GONE);
        } else {
            this.ll_switch_btn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The active tab gets the accent colour and its underline, and the other tab the opposite.
     * isHistory false makes the ll_available tab active.
     */
    private void setBtnStyle() {
        if (!this.isHistory) {
            this.tv_available.setTextColor(Color.parseColor("#D4A29D"));
            this.available_line.setVisibility(View.VISIBLE);
            this.tv_not_available.setTextColor(Color.parseColor("#333333"));
            this.not_available_line.setVisibility(View.GONE);
            return;
        }
        this.tv_available.setTextColor(Color.parseColor("#333333"));
        this.available_line.setVisibility(View.GONE);
        this.tv_not_available.setTextColor(Color.parseColor("#D4A29D"));
        this.not_available_line.setVisibility(View.VISIBLE);
    }

    /**
     * Clearing the list and notifying at once leaves zero rows until the new request returns, so
     * stale rows from the other tab never show. Mode setup then reruns for the flipped flag.
     */
    private void switchList() {
        this.isHistory = !this.isHistory;
        this.couponList.clear();
        this.adapter.notifyDataSetChanged();
        initUI();
        setBtnStyle();
        load();
    }

    /**
     * Each tab switches the list only when it is not already the active one.
     */
    @OnClick({R.id.ll_available})
    public void availableList() {
        if (this.isHistory) {
            switchList();
        }
    }

    @OnClick({R.id.ll_not_available})
    public void notAvailableList() {
        if (!this.isHistory) {
            switchList();
        }
    }

    private void initRecyclerView() {
        this.rvCouponList.setLayoutManager(new LinearLayoutManager(this));
        CouponAdapter couponAdapter = new CouponAdapter();
        this.adapter = couponAdapter;
        this.rvCouponList.setAdapter(couponAdapter);
    }

    /**
     * searchKey comes from the last response, so it is null if no load has succeeded yet.
     */
    public void onUseViewClicked() {
        Intent intent = new Intent(getThisActivity(), SearchResultActivity.class);
        intent.putExtra("isFromTravelIndex", true);
        intent.putExtra("searchkey", this.searchKey);
        intent.putExtra("isWenHui",true);
        getThisActivity().startActivity(intent);
    }

    @OnClick({R.id.tv_get_more})
    public void getMoreCoupon() {
        GetWenHuiCouponActivity.start(this);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        switch (v.getId()) {
            // Row taps arrive here because onBindViewHolder sets this activity as each coupon
            // row's click listener.
            case R.id.fl_coupon:
                // In browse mode a row tap opens a detail dialog. The row's tag is its adapter
                // position, which is also its couponList index.
                if (TextUtils.isEmpty(this.mMoney)) {
                    WenHuiConListData.DataBean.ListBean coupon = this.couponList.get(((Integer) v.getTag()).intValue());
                    UIHelper.showWHCouponInfo(getThisActivity(),  coupon.getCoupon_money()+"元","","满"+coupon.getMin_amount()+"元可用" ,  coupon.getStart_day() + "-" + coupon.getEnd_day());
                }
                if (TextUtils.isEmpty(this.mMoney)) {
                    break;
                } else {
                    WenHuiConListData.DataBean.ListBean coupon = this.couponList.get(((Integer) v.getTag()).intValue());
                    // Only a usable value of "1" is accepted. Any other value, including a null
                    // turned into "null", shows the deny tips and leaves the selection unchanged.
                    if (!"1".equals(coupon.getIs_can_use() + "")) {
                        UIHelper.toast(this, coupon.getDeny_tips());
                        return;
                    }
                    // tapping the selected coupon again deselects it
                    String currentId = this.mWenHuiConponID;
                    if (currentId == null || !currentId.equals(coupon.getUser_coupon_id()+"")) {
                        this.selectedCoupon = coupon;
                        this.mWenHuiConponID = coupon.getUser_coupon_id()+"";
                    } else {
                        this.mWenHuiConponID = "";
                        this.selectedCoupon = null;
                    }
                    // Rebinding every row moves the selected mark, because each bind hides the
                    // state icon and shows it again only on the row whose id matches.
                    this.adapter.notifyDataSetChanged();
                    return;
                }
            case R.id.iv_back:
                // In selection mode the back icon returns the selection the same way confirm does.
                // Otherwise it acts as a plain back.
                if (!TextUtils.isEmpty(this.mMoney)) {
                    setResult();
                    return;
                } else {
                    onBackPressed();
                    return;
                }
            case R.id.tv_confirm:
                setResult();
                return;
            case R.id.tv_use:
                onUseViewClicked();
                return;
            default:
                return;
        }
    }

    /**
     * In selection mode this sets RESULT_OK with id, money and third_uid when a coupon is
     * selected, and 601 when nothing is. Browse mode sets no result. Every path finishes the
     * activity.
     */
    public void setResult() {
        if (!TextUtils.isEmpty(this.mMoney)) {
            if (this.selectedCoupon != null) {
                Intent intent = new Intent();
                intent.putExtra("id", this.selectedCoupon.getUser_coupon_id() + "");
                intent.putExtra("money", this.selectedCoupon.getCoupon_money() + "");
                intent.putExtra("third_uid", this.third_uid);
                setResult(RESULT_OK, intent);
            } else {
                setResult(601);
            }
        }
        finish();
    }

    /**
     * The usable-list request sends the user id and mMoney, while the used-list request sends only
     * the user id. Both onError bodies are empty, so a failed request leaves the current rows as
     * they were.
     */
    @Override
    protected void load() {
        if (!isHistory) {
            RetrofitUtil.getFmbApiService().getWenHuiConList(getCurrentUID(), this.mMoney).compose(Transformer.switchSchedulers()).subscribe(new BaseObserver<WenHuiConListData>(this) {
                @Override // com.bradatra.fumubang.net.BaseObserver
                public void onError(String message) {
                }

                @Override // com.bradatra.fumubang.net.BaseObserver
                public void onSuccess(WenHuiConListData response) {
                    initData(response);
                }
            });
        } else {
            RetrofitUtil.getFmbApiService().getUserWenHuiUsedList(getCurrentUID()).compose(Transformer.switchSchedulers()).subscribe(new BaseObserver<WenHuiConListData>(this) {
                @Override // com.bradatra.fumubang.net.BaseObserver
                public void onError(String message) {
                }

                @Override // com.bradatra.fumubang.net.BaseObserver
                public void onSuccess(WenHuiConListData response) {
                    initData(response);
                }
            });
        }
    }

    private void initData(WenHuiConListData response) {
        // The header fields are copied before the list is rebuilt, so the header row binds the new
        // notice when notifyDataSetChanged runs.
        this.noice = response.getData().getNotice();
        this.third_uid = response.getData().getThird_uid() + "";
        this.receive_url = response.getData().getReceive_url();
        this.dataIsEmpty = false;
        this.searchKey = response.getData().getKeyword();
        if (response.getData().getList() == null || response.getData().getList().size() == 0) {
            this.dataIsEmpty = true;
        }
        // Shows the get-more link in both browse modes once data arrives. initUI has already
        // hidden it in selection mode.
        if (TextUtils.isEmpty(this.mMoney)) {
            this.tvGetMone.setVisibility(View.VISIBLE);
        }
        // first and last entries are placeholders for the helper header and the footer
        this.couponList.clear();
        this.couponList.add(new WenHuiConListData.DataBean.ListBean());
        if (response.getData().getList() != null) {
            this.couponList.addAll(response.getData().getList());
            // Preselects the usable coupon that matches the passed-in id, so confirm can return it
            // even if its row is never bound. If ids repeat, the last match wins.
            if (!TextUtils.isEmpty(this.mMoney) && this.mWenHuiConponID != null) {
                for (WenHuiConListData.DataBean.ListBean item : response.getData().getList()) {
                    if ("1".equals(item.getIs_can_use() + "") && this.mWenHuiConponID.equals(item.getUser_coupon_id() + "")) {
                        this.selectedCoupon = item;
                    }
                }
            }
        }
        // A null server list still yields the two placeholders, so the header and the footer's
        // empty text both render.
        this.couponList.add(new WenHuiConListData.DataBean.ListBean());
        this.adapter.notifyDataSetChanged();
    }

    /**
     * Starts browse mode on the usable list. No extras are sent, so mMoney stays null.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, MyWenHuiListActivity.class));
    }

    /**
     * resultCode is passed as the request code of startActivityForResult. The caller later gets
     * RESULT_OK with id, money and third_uid, or 601, from setResult.
     */
    public static void start(BaseActivity activity, String money, String wenHuiConponID, int resultCode, boolean history) {
        Intent intent = new Intent(activity, MyWenHuiListActivity.class);
        intent.putExtra("money", money);
        intent.putExtra("wenHuiConponID", wenHuiConponID);
        intent.putExtra("is_history", history);
        activity.startActivityForResult(intent, resultCode);
    }

    public void getPar() {
        Bundle bundle;
        if (getIntent() != null && (bundle = getIntent().getExtras()) != null) {
            this.mMoney = bundle.getString("money");
            this.mWenHuiConponID = bundle.getString("wenHuiConponID");
            if (this.mMoney == null) {
                this.mMoney = "";
            }
            // isHistory is overwritten only when the key is present, so otherwise it keeps its
            // default of false.
            if (bundle.containsKey("is_history")) {
                this.isHistory = bundle.getBoolean("is_history", false);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (this.isNeedRefresh){
            // The flag is cleared before loading, so each helper launch causes exactly one reload.
            this.isNeedRefresh =false;
            load();
        }
    }

    @Override // android.app.Activity
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key code 4 is consumed here and routed through setResult, which finishes the activity.
        // All other keys keep their default handling.
        if (keyCode != 4) {
            return super.onKeyDown(keyCode, event);
        }
        setResult();
        return true;
    }

    /**
     * View types are 1 for a coupon, 2 for the header and HISTORY (3) for the footer, all decided
     * by getItemViewType from position.
     */
    public class CouponAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public static final int HISTORY = 3;

        public CouponAdapter() {
        }

        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder viewHolder;
            // Any type other than 2 or HISTORY gets a coupon holder.
            if (viewType == 2) {
                viewHolder = new HelpViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mywenhuilist_helper, parent, false));
            } else if (viewType != HISTORY) {
                viewHolder = new CouponViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mywenhuilist_coupon, parent, false));
            } else
                viewHolder = new HistoryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mywenhuilist_history, parent, false));
            return viewHolder;
        }

        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            int itemType = getItemViewType(position);
            if (itemType == 2) {
                HelpViewHolder helpViewHolder = (HelpViewHolder) holder;
                helpViewHolder.tv_tip.setText(noice);
                helpViewHolder.tv_helper.setOnClickListener(new View.OnClickListener() {
                    @Override // android.view.View.OnClickListener
                    public void onClick(View v) {
                        GetWenHuiCouponActivity.start(getThisActivity());
                        isNeedRefresh = true;
                    }
                });
                // The helper link is shown only in selection mode.
                if (TextUtils.isEmpty(mMoney)) {
                    helpViewHolder.tv_helper.setVisibility(View.GONE);
                } else {
                    helpViewHolder.tv_helper.setVisibility(View.VISIBLE);
                }
            } else if (itemType == 3) {
                HistoryViewHolder historyViewHolder = (HistoryViewHolder) holder;
                // The footer shows text only when the last response had no coupons. In the history
                // tab it gets a fixed string; otherwise it gets the layout text saved when the
                // holder was created.
                if (dataIsEmpty) {
                    historyViewHolder.tv_empty.setVisibility(View.VISIBLE);
                    if (isHistory){
                        historyViewHolder.tv_empty.setText("无相关文惠券");
                    } else {
                        historyViewHolder.tv_empty.setText(historyViewHolder.defaultEmptyText);
                    }
                } else {
                    historyViewHolder.tv_empty.setVisibility(View.GONE);
                }
                return;
            } else {
                // The position indexes couponList directly because the header placeholder occupies
                // index 0.
                WenHuiConListData.DataBean.ListBean coupon = couponList.get(position);
                CouponViewHolder couponViewHolder = (CouponViewHolder) holder;
                couponViewHolder.tv_coupon_money.setText("￥" + coupon.getCoupon_money());
                couponViewHolder.tv_coupon_title.setText(coupon.getCoupon_name());
                couponViewHolder.tv_date.setText("有效期:" + coupon.getStart_day() + "-" + coupon.getEnd_day());
                // Holders are reused, so the state icon and alpha are reset before each bind, or a
                // dimmed or marked row would pass its look on to the next coupon.
                couponViewHolder.iv_coupon_state.setVisibility(View.GONE);
                couponViewHolder.itemView.setOnClickListener(MyWenHuiListActivity.this);
                loadImg(MyWenHuiListActivity.this, coupon.getImg(), couponViewHolder.iv_coupon_img);
                couponViewHolder.itemView.setTag(Integer.valueOf(position));
                couponViewHolder.itemView.setAlpha(1.0f);
                if (isShowUse) {
                    couponViewHolder.tv_use.setVisibility(View.VISIBLE);
                    couponViewHolder.tv_use.setOnClickListener(MyWenHuiListActivity.this);
                } else {
                    couponViewHolder.tv_use.setVisibility(View.GONE);
                }
                // In selection mode an unusable coupon is dimmed and shows its deny reason and the
                // disabled icon. A usable one shows the selected icon only when its id matches
                // mWenHuiConponID.
                if (!TextUtils.isEmpty(mMoney)) {
                    if (!"1".equals(coupon.getIs_can_use() + "")) {
                        couponViewHolder.tv_reason.setVisibility(View.VISIBLE);
                        couponViewHolder.tv_reason.setText(coupon.getDeny_tips());
                        couponViewHolder.iv_coupon_state.setImageResource(R.drawable.icon_my_wen_hui_coupon_list_state_disable);
                        couponViewHolder.iv_coupon_state.setVisibility(View.VISIBLE);
                        couponViewHolder.itemView.setAlpha(0.5f);
                    } else {
                        couponViewHolder.tv_reason.setVisibility(View.GONE);
                        // A coupon id passed in by the caller becomes selectedCoupon in initData
                        // and again here, once its row is bound.
                        if (mWenHuiConponID == null || !mWenHuiConponID.equals(coupon.getUser_coupon_id()+"")) {
                        } else {
                            couponViewHolder.iv_coupon_state.setVisibility(View.VISIBLE);
                            couponViewHolder.iv_coupon_state.setImageResource(R.drawable.icon_my_wen_hui_coupon_list_state_selected);
                            selectedCoupon = coupon;
                        }
                    }
                } else if (isHistory) {
                    couponViewHolder.tv_reason.setVisibility(View.GONE);
                    couponViewHolder.iv_coupon_state.setImageResource(R.drawable.icon_my_wen_hui_coupon_list_state_disable);
                    couponViewHolder.iv_coupon_state.setVisibility(View.VISIBLE);
                    couponViewHolder.itemView.setAlpha(0.5f);
                    if ("1".equals(coupon.getUse_status())) {
                        couponViewHolder.iv_coupon_state.setImageResource(R.drawable.icon_my_wen_hui_coupon_list_state_using);
                    } else if ("2".equals(coupon.getUse_status())) {
                        couponViewHolder.iv_coupon_state.setImageResource(R.drawable.icon_my_wen_hui_coupon_list_state_used);
                    } else if ("-1".equals(coupon.getUse_status())) {
                        couponViewHolder.iv_coupon_state.setImageResource(R.drawable.icon_my_wen_hui_coupon_list_state_ysx);
                    } else if ("3".equals(coupon.getUse_status())) {
                        couponViewHolder.iv_coupon_state.setImageResource(R.drawable.icon_my_wen_hui_coupon_list_state_expired);
                    } else if ("4".equals(coupon.getUse_status())) {
                        couponViewHolder.iv_coupon_state.setImageResource(R.drawable.icon_my_wen_hui_coupon_list_state_ycsy);
                    }
                }
            }
        }

        @Override // androidx.recyclerview.widget.RecyclerView.Adapter
        public int getItemViewType(int position) {
            // Position 0 is tested first, so in a one-entry list the only row would be the header.
            if (position == 0) {
                return 2;
            }
            if (position == couponList.size() - 1) {
                return HISTORY;
            }
            return 1;
        }

        @Override // androidx.recyclerview.widget.RecyclerView.Adapter
        public int getItemCount() {
            // The count includes both placeholders. It is 0 before the first response and right
            // after switchList.
            return MyWenHuiListActivity.this.couponList.size();
        }

        public class HelpViewHolder extends RecyclerView.ViewHolder {
            TextView tv_helper;
            TextView tv_tip;

            public HelpViewHolder(View itemView) {
                super(itemView);
                this.tv_helper = (TextView) itemView.findViewById(R.id.tv_helper);
                this.tv_tip = (TextView) itemView.findViewById(R.id.tv_tip);
            }
        }

        public class HistoryViewHolder extends RecyclerView.ViewHolder {
            TextView tv_empty;
            CharSequence defaultEmptyText;

            public HistoryViewHolder(View view) {
                super(view);
                this.tv_empty = (TextView) view.findViewById(R.id.tv_empty);
                // Saves the layout's text when the holder is created, so a reused footer can show
                // it again after displaying the history string.
                this.defaultEmptyText = this.tv_empty.getText();
            }
        }

        public class CouponViewHolder extends RecyclerView.ViewHolder {
            public ImageView iv_coupon_img;
            public ImageView iv_coupon_state;
            public RelativeLayout rl_coupon;
            public TextView tv_coupon_money;
            public TextView tv_coupon_title;
            public TextView tv_date;
            public TextView tv_reason;
            public TextView tv_use;

            public CouponViewHolder(View itemView) {
                super(itemView);
                this.tv_coupon_money = (TextView) itemView.findViewById(R.id.tv_coupon_money);
                this.tv_coupon_title = (TextView) itemView.findViewById(R.id.tv_coupon_title);
                this.tv_date = (TextView) itemView.findViewById(R.id.tv_date);
                this.tv_reason = (TextView) itemView.findViewById(R.id.tv_reason);
                this.rl_coupon = (RelativeLayout) itemView.findViewById(R.id.ll_coupon);
                this.iv_coupon_img = (ImageView) itemView.findViewById(R.id.iv_coupon_img);
                this.iv_coupon_state = (ImageView) itemView.findViewById(R.id.iv_coupon_state);
                this.tv_use = (TextView) itemView.findViewById(R.id.tv_use);
            }
        }
    }
}
