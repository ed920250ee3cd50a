/*
 * Shows the user's coupons from a SKU-based coupon query in one of two modes. In browse mode the
 * user can add a coupon by code. When the launching intent carries a choose_coupon extra, the user
 * picks up to two coupons and they are returned to the caller. onCreate reads the intent, builds
 * the views and calls loadNew; its response is filtered, placed after an empty header bean and
 * handed to the adapter, and finaldo then sets the list's loading and empty state. Tapping a row
 * in choose mode toggles it in currentChooseCoupon, which getView and couponIsAvailable read to
 * tick rows or grey them out. setResult turns that selection into a comma-joined serial string and
 * a money total.
 */
package com.bradatra.fumubang.newui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.gyf.immersionbar.ImmersionBar;
import com.bradatra.fumubang.DoBusinessjob;
import com.bradatra.fumubang.FMBConstant;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.RootApp;
import com.bradatra.fumubang.activity.WebviewActivity;
import com.bradatra.fumubang.activity.base.MyBaseActivity;
import com.bradatra.fumubang.activity.base.XListviewBaseActivity;
import com.bradatra.fumubang.domain.hoteldetail.CouponListResult;
import com.bradatra.fumubang.domain.parameter.CouponListPar;
import com.bradatra.fumubang.net.BaseObserver;
import com.bradatra.fumubang.net.FmbJavaApiRetrofitUtil;
import com.bradatra.fumubang.net.Transformer;
import com.bradatra.fumubang.selfview.MyClearableEditText;
import com.bradatra.fumubang.util.StringUtil;
import com.telrara.pulltorefresh.widget.XListView;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The adapter list keeps a placeholder bean at index 0 that renders as the intro header. Real
 * coupons therefore start at index 1, and a list of size 1 means the query returned no coupons.
 */
@SuppressLint("ResourceAsColor")
public class NewCouponListActivity extends XListviewBaseActivity implements OnClickListener {

    XListView listView_my_coupon;
    TextView textView_headbartitle;
    ImageView imageView_headback;
    TextView textview_nodata;
    Button button_headbar_right;
    View headbar;
    /**
     * Created with the activity; its adapterlist is also the list the base class gets from
     * getListViewData, so both work on the same data.
     */
    ListView_my_couponAdapter listview_my_couponadapter = new ListView_my_couponAdapter();
    LayoutInflater inflater;
    /**
     * MyHandler holds this activity only through a weak reference, so a pending activation reply
     * does not keep a finished activity alive.
     */
    Handler mainHandler = new MyHandler(this);
    /**
     * Stays null until activate_coupon first builds the dialog, which is why closePopWindow checks
     * for null.
     */
    Dialog pop;

    private Button btn_ok;

    /**
     * Set only when the launching intent contains the choose_coupon key; the value is never read.
     * It drives the page size, pull-to-load, the selection rules, the result sent back and the
     * visibility of the confirm button.
     */
    private boolean choose_coupon;

    private int skuId;
    private int skuNumber;
    private String checkInDate;
    private String checkOutDate;
    private String xaid;
    private String curPackagePersonCount;
    /**
     * Static, so it is shared by every instance; initView computes it only while it is still 0,
     * and configHeight applies it to each item row.
     */
    public static int height;
    private TextView tv_coupon_info, tv_coupon_money;
    private LinearLayout ll_coupon_info;
    /**
     * True when the caller passed a non-blank serial string. setResult uses it to report with
     * result code 99 that a previous selection was fully cleared.
     */
    private boolean isHaveChooseSN;

    /**
     * Each key is a comma-separated list of coupon serials to leave out of the list. onCreate
     * replaces this map with the extra, which can be null; loadNew checks for null.
     */
    private HashMap<String, String> chooseCouponMap = new HashMap<>();

    @SuppressLint("WrongConstant")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_coupon_new);
        ImmersionBar.with(this)
                .statusBarView(R.id.statusBarView)
                .navigationBarColor(R.color.white)
                .transparentStatusBar()
                .statusBarDarkFont(true)
                .init();
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        initView();
        // getPar must read skuId, dates, xaid and subsidy flag before firstLoad, because loadNew
        // builds its request from them.
        getPar();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("choose_coupon")) {
                choose_coupon = true;
                // Unchecked cast of the extra; if the key is missing, get returns null and the map
                // stays null.
                chooseCouponMap = (HashMap<String, String>) bundle.get("chooseCouponMap");
                // In choose mode each request asks for 100 coupons and pull-to-load is turned off,
                // so only the first page is ever shown.
                pagesize = 100;
                textView_headbartitle.setText(getString(R.string.txt574));
                if (bundle.containsKey("extr_current_choose_sn")) {
                    String temp = bundle.getString("extr_current_choose_sn", "");
                    if (StringUtil.isnotblank(temp)) {
                        // For example, "A,B" becomes currentChooseSN [A, B]. These serials are
                        // matched to coupon beans only after the first successful load, in
                        // findSelectedCoupon.
                        String[] snArr = temp.split(",");
                        for (int i = 0; i < snArr.length; i++) {
                            currentChooseSN.add(snArr[i]);
                        }
                        isHaveChooseSN = true;
                    }
                }
            }
        }
        // Must run after choose_coupon is settled, because initListener turns off pull-to-load
        // based on that flag.
        initListener();
        firstLoad();
    }

    private void firstLoad() {
        // Resetting to page 1 makes loadNew's success path clear the list and put the header
        // placeholder back.
        this.pageno = 1;
        manual_setLoadingStatus();
        loadNew();
    }

    void initView() {
        listView_my_coupon = (XListView) findViewById(R.id.listView_my_coupon);
        this.textview_nodata = (TextView) findViewById(R.id.textview_nodata);
        headbar = findViewById(R.id.headbar);
        textView_headbartitle = (TextView) headbar.findViewById(R.id.textView_headbartitle);
        textView_headbartitle.setText(getString(R.string.txt154));
        imageView_headback = (ImageView) headbar.findViewById(R.id.imageView_headback);
        button_headbar_right = (Button) headbar.findViewById(R.id.button_headbar_right);
        button_headbar_right.setVisibility(View.VISIBLE);
        button_headbar_right.setText(getString(R.string.txt155));

        btn_ok = (Button) this.findViewById(R.id.btn_ok);

        tv_coupon_info = this.findViewById(R.id.tv_coupon_info);
        ll_coupon_info = this.findViewById(R.id.ll_coupon_info);
        tv_coupon_money = this.findViewById(R.id.tv_coupon_money);
        // Only computed on the first instance. For example, a width of 1080 with PX_DP1 of 3 gives
        // (1080 - 60) * 0.37666667, about 384 pixels per row.
        if (height == 0) {
            DisplayMetrics dm = new DisplayMetrics();
            getThisActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            height = (int) ((dm.widthPixels - RootApp.PX_DP1 * 10 * 2) * 0.37666667F);
        }
    }

    void initListener() {
        button_headbar_right.setOnClickListener(this);
        imageView_headback.setOnClickListener(this);

        initXlist();
        listView_my_coupon.setAdapter(listview_my_couponadapter);
        if (choose_coupon) {//选择优惠券的时候 不启用上拉刷新
            this.getXListView().setPullLoadEnable(false);
        }

        btn_ok.setOnClickListener(this);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        // Header arrow, back key and confirm button all end in setResult. The tag on an item row
        // is the coupon bean set in getView.
        switch (view.getId()) {
            case R.id.button_headbar_right:
                activate_coupon();
                break;
            case R.id.imageView_headback:
                setResult();
                break;
            case R.id.ll_my_coupon_item:
                CouponListResult.DataBean.CouponListBean item = (CouponListResult.DataBean.CouponListBean) view
                        .getTag();
                if (choose_coupon) {
                    // Rejects the same isUsed "0" case that couponIsAvailable tests first.
                    if ("0".equals(item.getIsUsed())) {
                        toast(getString(R.string.txt583));
                        return;
                    }
                    // tempUserStatus was written by getView from couponIsAvailable on the last
                    // render. A row greyed out by the two-coupon or same-group rule can only be
                    // picked after a conflicting choice is removed.
                    if (!item.isTempUserStatus()) {
                        toast("请先取消已选优惠券,再进行选择");
                        return;
                    }
                    // Toggles by serial: a matching entry is removed, otherwise the bean is
                    // appended. Each change redraws the list so every row's availability is
                    // checked again against the new selection.
                    boolean found = false;
                    for (int i = 0; i < currentChooseCoupon.size(); i++) {
                        CouponListResult.DataBean.CouponListBean temp = currentChooseCoupon.get(i);
                        if (item.getCouponSn().equals(temp.getCouponSn())) {
                            found = true;
                            currentChooseCoupon.remove(i);
                            listview_my_couponadapter.notifyDataSetChanged();
                            refreshCouponInfo();
                            break;
                        }
                    }
                    if (!found) {
                        currentChooseCoupon.add(item);
                        listview_my_couponadapter.notifyDataSetChanged();
                        refreshCouponInfo();
                    }
                }
                break;
            case R.id.btn_ok:
                setResult();
                break;
            case R.id.tvIntro:
                // The tvIntro view lives in the header row, which getView wires to this listener.
                Intent intent = new Intent(getThisActivity(), WebviewActivity.class);
                intent.putExtra("url", FMBConstant.COUPON_PRIVACYPOLICY);
                intent.putExtra("title", getString(R.string.txt170));
                startActivity(intent);
                break;
        }
    }

    /**
     * Rules in order. isUsed "0" is never available. Outside choose mode everything else is
     * available. An already chosen coupon stays available, and once two are chosen nothing else
     * is. With one chosen, two from the group types 1, 2 and 4 cannot be combined, nor two of type
     * 3. For example, chosen type "1" plus candidate "4" gives false, while chosen "1" plus
     * candidate "3" gives true.
     */
    boolean couponIsAvailable(CouponListResult.DataBean.CouponListBean coupon) {
        if ("0".equals(coupon.getIsUsed())) {
            return false;
        }
        if (choose_coupon) {
            boolean inCurrentChoose = false;
            //判断是否选择了此优惠券 是,则直接用 否,排除其他的
            for (int i = 0; i < currentChooseCoupon.size(); i++) {
                CouponListResult.DataBean.CouponListBean temp = currentChooseCoupon.get(i);
                if (coupon.getCouponSn().equals(temp.getCouponSn())) {
                    inCurrentChoose = true;
                    break;
                }
            }
            if (inCurrentChoose) {
                return true;
            }

            //已选两张,则不能再选了
            if (currentChooseCoupon.size() >= 2) {
                return false;
            } else if (currentChooseCoupon.size() == 1) {//如果只有一个优惠券,判断这个优惠券的type与新选择的是否冲突
                CouponListResult.DataBean.CouponListBean selected = currentChooseCoupon.get(0);
                if (isCouponType1Or2(coupon)) {//不能同时选两张类型1、2、4的券
                    if (isCouponType1Or2(currentChooseCoupon.get(0))) {
                        return false;
                    }
                }
                if (isCouponType3(coupon)) { //不能同时选两张类型3的券
                    if (isCouponType3(selected)) {
                        return false;
                    }
                }
            }

            //面额须能解析为数字
            Float.parseFloat(coupon.getCouponMoney());
            if (currentChooseCoupon.size() == 1) {
                Float.parseFloat(currentChooseCoupon.get(0).getCouponMoney());
            }
        }
        return true;
    }

    /**
     * Returns true for "1", "2" and "4"; the selection rule treats these three as one group.
     */
    boolean isCouponType1Or2(CouponListResult.DataBean.CouponListBean item) {
        if ("1".equals(item.getCouponType()) || "2".equals(item.getCouponType()) || "4".equals(item.getCouponType())) {
            return true;
        }
        return false;
    }

    boolean isCouponType3(CouponListResult.DataBean.CouponListBean item) {
        if ("3".equals(item.getCouponType())) {
            return true;
        }
        return false;
    }

    private void setResult() {
        if (choose_coupon) {
            Intent intent = new Intent();
            // For example, chosen serials A and B with money "10" and "5.5" return sn "A,B" and
            // float_coupon_money 15.5 with RESULT_OK.
            if (currentChooseCoupon != null && currentChooseCoupon.size() > 0) {
                float tempMoney = 0;
                String tempStr = "";
                for (int i = 0; i < currentChooseCoupon.size(); i++) {
                    CouponListResult.DataBean.CouponListBean temp = currentChooseCoupon.get(i);
                    tempMoney = tempMoney + Float.parseFloat(temp.getCouponMoney());
                    if (i != (currentChooseCoupon.size() - 1)) {
                        tempStr = tempStr + temp.getCouponSn() + ",";
                    } else {
                        tempStr = tempStr + temp.getCouponSn();
                    }
                }
                intent.putExtra("sn", tempStr);
                intent.putExtra("float_coupon_money", tempMoney);
                setResult(Activity.RESULT_OK, intent);
            } else {
                // If the caller had a preselection and the user cleared it, result code 99 is sent
                // back. Otherwise no result is set and the caller gets the platform default,
                // RESULT_CANCELED.
                if (isHaveChooseSN && currentChooseCoupon.size() == 0) {
                    setResult(99);
                }
            }
        }
        // In browse mode nothing is returned and the screen simply closes.
        finish();
    }

    // 激活优惠券
    private void activate_coupon() {
        // Builds the code-entry dialog each time it is called and stores it in pop so the buttons
        // can dismiss it.
        View pview = inflater.inflate(R.layout.pop_window_activate_coupon, null);
        final MyClearableEditText editText_coupon_code = (MyClearableEditText) pview.findViewById(R.id.editText_coupon_code);
        final Button button_cancel = (Button) pview.findViewById(R.id.button_cancel);
        final Button button_confirm = (Button) pview.findViewById(R.id.button_confirm);
        editText_coupon_code.getEdittext_input().setBackgroundResource(R.drawable.edittext_bg_orange_selector);
        editText_coupon_code.getEdittext_input().setHint(getString(R.string.txt159));
        button_cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                closePopWindow();
            }
        });
        button_confirm.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String trim = editText_coupon_code.getEdittext_input().getText().toString().trim();
                // A blank code shows the hint as a toast and leaves the dialog open.
                if (StringUtil.isblank(trim)) {
                    toast(getString(R.string.txt159));
                } else {
                    invoke_activate_coupon(trim);
                    // The dialog closes right away; the server reply comes back later through
                    // MyHandler.
                    closePopWindow();
                }

            }
        });
        pop = new Dialog(this);
        pop.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pop.show();
        pop.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        pop.getWindow().setBackgroundDrawableResource(R.color.transparent);
        // 这句话到最后执行
        pop.getWindow().setContentView(pview);
        // Keeps the soft keyboard shown for the code field while the dialog is open.
        pop.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    protected void invoke_activate_coupon(String coupon_sn) {
        HashMap<String, String> par = new HashMap<String, String>();
        par.put("uid", getCurrentUID());
        par.put("coupon_sn", coupon_sn);
        // The 11 here is the message code that MyHandler routes to after_invoke_activate_coupon.
        apiPost(FMBConstant.API_USER_ACTIVATE_COUPON, par, mainHandler, 11);
    }

    protected void after_invoke_activate_coupon(Message msg) {
        new DoBusinessjob() {

            public void doBusinessjob(String status, JSONObject object) {
                // Only status 1 clears the list and reloads from page 1 so the new coupon appears;
                // other replies cause no action here.
                if (object.containsKey("status") && 1 == object.getIntValue("status")) {
                    toast(getString(R.string.txt591));
                    getListViewData().clear();
                    listview_my_couponadapter.notifyDataSetChanged();
                    firstLoad();
                }
            }

        }.dojob(msg, getThisActivity());
    }

    private void closePopWindow() {
        if (pop != null) {
            pop.dismiss();
        }
    }

    /**
     * False for the expired show-status text or useStatus "1", "2" or "3"; it is used only to
     * style discount-type coupons.
     */
    public boolean isAvailable(String couponStatus, String useStatus) {
        if ("已过期".equals(couponStatus)) return false;
        if ("2".equals(useStatus)) return false;
        if ("1".equals(useStatus)) return false;
        if ("3".equals(useStatus)) return false;
        return true;
    }

    private void disableStyle(TextView textTime, ImageView headImage) {
        // Greys the label and swaps the type-3 icon to its grey version; used both for
        // unselectable coupons and for used, in-use or frozen ones.
        textTime.setBackgroundResource(R.color.grey);
        textTime.setTextColor(Color.WHITE);
        headImage.setImageResource(R.drawable.icon_coupontype3_grey);
    }

    private void textDisableStyle(TextView textView) {
        textView.setTextColor(getResources().getColor(R.color.c_cccccc));
    }

    private void textAvailableStyle(TextView textView) {
        textView.setTextColor(getResources().getColor(R.color.c_ff6600));
    }

    /**
     * build runs only for item rows. A header row sets only header, so every other field stays
     * null for it.
     */
    class ListView_my_couponViewHolder {
        public LinearLayout ll_my_coupon_item, ll_coupon_money, ll_discount_rate;
        public TextView tv_currency, textview_money, tv_coupon_name, tv_coupon_sn, tv_coupon_desc, tv_coupon_time,
                tv_out_date, tv_discount_rate, tv_zhe, tv_coupon_count, btn_to_use;
        public ImageView iv_checked, iv_coupontype3, iv_coupontype_discount;
        public View header;

        public CouponListResult.DataBean.CouponListBean data;
        TextView tv_coupon_detail;
        LinearLayout ll_coupon_detail;
        ImageView iv_coupon_detail_arrow;

        public void build(View view) {
            ll_my_coupon_item = (LinearLayout) view.findViewById(R.id.ll_my_coupon_item);
            tv_currency = (TextView) view.findViewById(R.id.tv_currency);
            textview_money = (TextView) view.findViewById(R.id.textview_money);
            tv_coupon_name = (TextView) view.findViewById(R.id.tv_coupon_name);
            tv_coupon_sn = (TextView) view.findViewById(R.id.tv_coupon_sn);
            tv_coupon_desc = (TextView) view.findViewById(R.id.tv_coupon_desc);
            tv_coupon_time = (TextView) view.findViewById(R.id.tv_coupon_time);
            iv_checked = (ImageView) view.findViewById(R.id.iv_checked);
            tv_out_date = (TextView) view.findViewById(R.id.tv_out_date);
            iv_coupontype3 = view.findViewById(R.id.iv_coupontype3);
            iv_coupontype_discount = view.findViewById(R.id.iv_coupontype_discount);
            ll_coupon_money = view.findViewById(R.id.ll_coupon_money);
            ll_discount_rate = view.findViewById(R.id.ll_discount_rate);
            tv_discount_rate = view.findViewById(R.id.tv_discount_rate);
            tv_zhe = view.findViewById(R.id.tv_zhe);
            tv_coupon_count = view.findViewById(R.id.tv_coupon_count);
            btn_to_use = view.findViewById(R.id.btn_to_use);
            tv_coupon_detail = view.findViewById(R.id.tv_coupon_detail);
            ll_coupon_detail = view.findViewById(R.id.ll_coupon_detail);
            iv_coupon_detail_arrow = view.findViewById(R.id.iv_coupon_detail_arrow);
        }

        public void configHeight() {
            // Skips rows without the item layout and the case where height was never computed.
            if (ll_my_coupon_item != null && height != 0) {
                ll_my_coupon_item.getLayoutParams().height = height;
            }
        }
    }

    private static class MyHandler extends Handler {
        private final WeakReference<NewCouponListActivity> holder;

        public MyHandler(NewCouponListActivity activity) {
            holder = new WeakReference<NewCouponListActivity>(activity);
        }

        public void handleMessage(android.os.Message msg) {
            // A null here means the activity was already collected, so the reply is dropped.
            NewCouponListActivity theActivity = holder.get();
            if (theActivity != null) {
                switch (msg.what) {
                    case 11:
                        theActivity.after_invoke_activate_coupon(msg);
                        break;
                }
            }
        }
    }

    /**
     * Position 0 always shows the intro header layout; every other position shows a coupon card
     * bound from adapterlist.
     */
    class ListView_my_couponAdapter extends BaseAdapter {
        public List<CouponListResult.DataBean.CouponListBean> adapterlist = new ArrayList<>();

        int type_header = 1;
        int type_item = 2;

        @Override
        public int getViewTypeCount() {
            // Only types 1 and 2 are returned, which fits within this count as ListView requires
            // for recycling views.
            return 5;
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return type_header;
            }
            return type_item;
        }

        public int getCount() {
            return adapterlist.size();
        }

        public Object getItem(int i) {
            return adapterlist.get(i);
        }

        public long getItemId(int i) {
            return i;
        }

        @SuppressLint("ResourceType")
        public View getView(final int i, View view, ViewGroup viewGroup) {
            int type = getItemViewType(i);
            // Also fetched for the header row, whose bean is the empty placeholder.
            CouponListResult.DataBean.CouponListBean item = adapterlist.get(i);
            View theview = null;
            final ListView_my_couponViewHolder holder;
            if (view == null) {
                holder = new ListView_my_couponViewHolder();
                if (type == type_header) {
                    theview = inflater.inflate(R.layout.item_coupon_intro, null);
                    holder.header = theview;
                } else {
                    theview = inflater.inflate(R.layout.item_my_coupon_item_0701, null);
                    holder.build(theview);
                }
                theview.setTag(holder);
            } else {
                // Views are recycled per view type, so the holder in the tag is always the same
                // kind, header or item, as this position.
                holder = (ListView_my_couponViewHolder) view.getTag();
                theview = view;
            }
            holder.data = item;

            if (type != type_header) {
                holder.configHeight();

                // The row tag carries the bean that onClick reads to toggle the selection.
                holder.ll_my_coupon_item.setOnClickListener(NewCouponListActivity.this);
                holder.ll_my_coupon_item.setTag(item);
                holder.textview_money.setText(item.getCouponMoney());
                holder.tv_coupon_name.setText(item.getCouponTag());
                if (StringUtil.isnotblank(item.getCouponTag())) {
                    holder.tv_coupon_name.setVisibility(View.VISIBLE);
                } else {
                    holder.tv_coupon_name.setVisibility(View.GONE);
                }
                if (StringUtil.isnotblank(item.getSku_limit())) {
                    holder.ll_coupon_detail.setVisibility(View.VISIBLE);
                    holder.tv_coupon_detail.setText(item.getSku_limit());
                    // The expanded or collapsed state is stored on the bean, so a recycled row
                    // shows the right state again in the check below.
                    holder.ll_coupon_detail.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (holder.tv_coupon_detail.getVisibility() == View.VISIBLE) {
                                holder.tv_coupon_detail.setVisibility(View.GONE);
                                holder.iv_coupon_detail_arrow.setImageResource(R.drawable.ic_arrow_down);
                                item.setShowCouponDesc(false);
                            } else {
                                holder.tv_coupon_detail.setVisibility(View.VISIBLE);
                                holder.iv_coupon_detail_arrow.setImageResource(R.drawable.ic_arrow_up);
                                item.setShowCouponDesc(true);
                            }
                        }
                    });
                    if (item.isShowCouponDesc()) {
                        holder.tv_coupon_detail.setVisibility(View.VISIBLE);
                        holder.iv_coupon_detail_arrow.setImageResource(R.drawable.ic_arrow_up);
                    } else {
                        holder.tv_coupon_detail.setVisibility(View.GONE);
                        holder.iv_coupon_detail_arrow.setImageResource(R.drawable.ic_arrow_down);
                    }
                } else {
                    holder.ll_coupon_detail.setVisibility(View.GONE);
                    holder.tv_coupon_detail.setVisibility(View.GONE);
                }
                holder.tv_coupon_sn.setText(getString(R.string.txt164) + "  " + item.getCouponSn());
                holder.tv_coupon_time
                        .setText(getString(R.string.txt580) + "  " + item.getStartTime() + "-" + item.getEndTime());
                if (StringUtil.isblank(item.buildCouponDesc2())) {
                    holder.tv_coupon_desc.setVisibility(View.GONE);
                } else {
                    holder.tv_coupon_desc.setVisibility(View.VISIBLE);
                    holder.tv_coupon_desc.setText(item.buildCouponDesc2());
                }

                // The expired show status takes priority over useStatus when picking the card
                // background and money color.
                if ("已过期".equals(item.getCouponShowStatus())) {
                    holder.ll_my_coupon_item.setBackgroundResource(R.drawable.back_coupon_outdated);
                    holder.tv_currency.setTextColor(getResources().getColor(R.color.c_cccccc));
                    holder.textview_money.setTextColor(getResources().getColor(R.color.c_cccccc));
                } else {
                    if ("0".equals(item.getUseStatus())) {
                        if (item.getNumber() > 1) {
                            // When number is above 1 the card uses the stacked background; a
                            // single coupon uses the plain one.
                            holder.ll_my_coupon_item.setBackgroundResource(R.drawable.back_coupon_available_overlay);
                        } else {
                            holder.ll_my_coupon_item.setBackgroundResource(R.drawable.back_coupon_available_common);
                        }
                        holder.tv_currency.setTextColor(getResources().getColor(R.color.c_ff6600));
                        holder.textview_money.setTextColor(getResources().getColor(R.color.c_ff6600));
                    } else if ("2".equals(item.getUseStatus())) {
                        holder.ll_my_coupon_item.setBackgroundResource(R.drawable.back_coupon_used1);
                        holder.tv_currency.setTextColor(getResources().getColor(R.color.c_cccccc));
                        holder.textview_money.setTextColor(getResources().getColor(R.color.c_cccccc));
                    } else if ("1".equals(item.getUseStatus())) {
                        holder.ll_my_coupon_item.setBackgroundResource(R.drawable.back_coupon_using);
                        holder.tv_currency.setTextColor(getResources().getColor(R.color.c_cccccc));
                        holder.textview_money.setTextColor(getResources().getColor(R.color.c_cccccc));
                    } else if ("3".equals(item.getUseStatus())) {//冻结状态显示冻结背景
                        holder.ll_my_coupon_item.setBackgroundResource(R.drawable.back_coupon_freeze);
                        holder.tv_currency.setTextColor(getResources().getColor(R.color.c_cccccc));
                        holder.textview_money.setTextColor(getResources().getColor(R.color.c_cccccc));
                    }
                }

                // Resets optional views first so a recycled row does not keep badges or the
                // discount layout from another coupon.
                holder.iv_coupontype3.setVisibility(View.GONE);
                holder.iv_coupontype_discount.setVisibility(View.GONE);
                holder.tv_coupon_count.setVisibility(View.GONE);
                holder.ll_discount_rate.setVisibility(View.GONE);
                holder.ll_coupon_money.setVisibility(View.VISIBLE);
                if ("3".equals(item.getCouponType())) {
                    holder.iv_coupontype3.setVisibility(View.VISIBLE);
                    holder.iv_coupontype3.setImageResource(R.drawable.icon_coupontype3);
                } else if ("4".equals(item.getCouponType())) {
                    holder.ll_discount_rate.setVisibility(View.VISIBLE);
                    holder.ll_coupon_money.setVisibility(View.GONE);
                    holder.tv_discount_rate.setText(item.getDiscountRateStr());
                    textAvailableStyle(holder.tv_discount_rate);
                    textAvailableStyle(holder.tv_zhe);
                    holder.tv_coupon_count.setBackgroundResource(R.drawable.my_coupon_count_bac);
                    holder.iv_coupontype_discount.setVisibility(View.VISIBLE);
                    holder.iv_coupontype_discount.setImageResource(R.drawable.my_coupon_list_coupon_type_discount);

                    if (!isAvailable(item.getCouponShowStatus(), item.getUseStatus())) {
                        textDisableStyle(holder.tv_discount_rate);
                        textDisableStyle(holder.tv_zhe);
                        holder.iv_coupontype_discount.setImageResource(R.drawable.my_coupon_list_coupon_type_discount_disabled);
                    }
                }
                // For example, number 3 shows the badge "x3张".
                if (item.getNumber() > 1) {
                    holder.tv_coupon_count.setVisibility(View.VISIBLE);
                    holder.tv_coupon_count.setText("x" + item.getNumber() + "张");
                    holder.tv_coupon_count.setBackgroundResource(R.drawable.my_coupon_count_bac);
                    textAvailableStyle(holder.tv_coupon_count);
                }

                // isKgq "1" and "3" each show a colored label in tv_out_date; any other value
                // hides it.
                if ("1".equals(item.getIsKgq())) {
                    holder.tv_out_date.setVisibility(View.VISIBLE);
                    holder.tv_out_date.setText(getString(R.string.txt582));
                    holder.tv_out_date.setBackgroundColor(Color.parseColor("#cc9966"));
                } else if ("3".equals(item.getIsKgq())) {// 新入帐
                    holder.tv_out_date.setVisibility(View.VISIBLE);
                    holder.tv_out_date.setText("新入帐");
                    holder.tv_out_date.setBackgroundColor(Color.parseColor("#ff6600"));
                } else {
                    holder.tv_out_date.setVisibility(View.GONE);
                }
                holder.iv_checked.setVisibility(View.GONE);

                // A row gets the tick when its serial matches any entry in the current selection.
                for (int j = 0; j < currentChooseCoupon.size(); j++) {
                    CouponListResult.DataBean.CouponListBean temp = currentChooseCoupon.get(j);
                    if (temp.getCouponSn().equals(item.getCouponSn())) {
                        holder.iv_checked.setVisibility(View.VISIBLE);
                        break;
                    }
                }

                holder.btn_to_use.setVisibility(View.GONE);

                // The result is also stored as tempUserStatus, which onClick checks before it lets
                // the row be selected.
                if (!couponIsAvailable(item)) {
                    item.setTempUserStatus(false);
                    if (item.getNumber() > 1) {
                        holder.ll_my_coupon_item.setBackgroundResource(R.drawable.back_coupon_disable_overlay);
                        holder.iv_coupontype_discount.setImageResource(R.drawable.my_coupon_list_coupon_type_discount_disabled);
                    } else {
                        holder.ll_my_coupon_item.setBackgroundResource(R.drawable.back_coupon_not_available);
                    }
                    holder.tv_currency.setTextColor(getResources().getColor(R.color.c_cccccc));
                    holder.textview_money.setTextColor(getResources().getColor(R.color.c_cccccc));
                    disableStyle(holder.tv_out_date, holder.iv_coupontype3);
                    textDisableStyle(holder.tv_discount_rate);
                    textDisableStyle(holder.tv_zhe);
                    textDisableStyle(holder.tv_coupon_count);
                    holder.tv_coupon_count.setBackgroundResource(R.drawable.my_coupon_count_bac_disable);
                } else {
                    item.setTempUserStatus(true);
                }

                // Used, in-use and frozen coupons get the grey label and icon whatever
                // couponIsAvailable returned, since that method only checks isUsed.
                if ("1".equals(item.getUseStatus()) || "2".equals(item.getUseStatus()) || "3".equals(item.getUseStatus())) {
                    disableStyle(holder.tv_out_date, holder.iv_coupontype3);
                }

            } else {

                final TextView textView = holder.header.findViewById(R.id.tvIntro);
                textView.setOnClickListener(NewCouponListActivity.this);
            }
            return theview;
        }

    }

    /**
     * Opens this screen in choose mode with request code 200. extrCurrentChooseSn is the
     * comma-joined serials chosen earlier, and checkSubvention travels as usePlatformSubsidy and
     * is read back in getPar.
     */
    public static void start(MyBaseActivity activity, String xaid, int skuId, int skuNumber, String checkInDate, String checkOutDate, String extrCurrentChooseSn, String curPackagePersonCount, String checkSubvention) {
        Intent intent = new Intent(activity, NewCouponListActivity.class);
        intent.putExtra("skuId", skuId);
        intent.putExtra("skuNumber", skuNumber);
        intent.putExtra("checkInDate", checkInDate);
        intent.putExtra("checkOutDate", checkOutDate);
        intent.putExtra("choose_coupon", true);
        intent.putExtra("xaid", xaid);
        intent.putExtra("usePlatformSubsidy", checkSubvention);
        if (StringUtil.isnotblank(curPackagePersonCount)) {
            intent.putExtra("curPackagePersonCount", curPackagePersonCount);
        }
        intent.putExtra("extr_current_choose_sn", extrCurrentChooseSn);
        activity.startActivityForResult(intent, 200);
    }

    private void getPar() {
        // Missing int extras default to 0 and missing strings to null.
        skuId = getIntent().getIntExtra("skuId", 0);
        skuNumber = getIntent().getIntExtra("skuNumber", 0);
        checkInDate = getIntent().getStringExtra("checkInDate");
        checkOutDate = getIntent().getStringExtra("checkOutDate");
        xaid = getIntent().getStringExtra("xaid");

        Bundle bundle = getIntent().getExtras();
        // curPackagePersonCount is only set when the caller passed a non-blank value; otherwise it
        // stays null and loadNew leaves out the people count.
        if (bundle != null && bundle.containsKey("curPackagePersonCount")) {
            curPackagePersonCount = getIntent().getStringExtra("curPackagePersonCount");
        }
        checkSubvention = getIntent().getStringExtra("usePlatformSubsidy");
    }

    private String checkSubvention;

    private void loadNew() {
        hideNoDataInfo();
        // Builds a request with exactly one SKU entry. Only the first preselected serial is sent
        // as couponStr.
        CouponListPar couponListPar = new CouponListPar();
        couponListPar.setUid(getCurrentUID());
        couponListPar.setXaid(xaid);
        ArrayList<CouponListPar.ReqGenSkusBean> list = new ArrayList<>();
        CouponListPar.ReqGenSkusBean bean = new CouponListPar.ReqGenSkusBean();
        bean.setSkuId(skuId);
        bean.setSkuNumber(skuNumber);
        bean.setCheckInDate(checkInDate);
        bean.setCheckOutDate(checkOutDate);
        if (StringUtil.isnotblank(curPackagePersonCount)) {
            bean.setPeopleNum(curPackagePersonCount);
        }
        if (currentChooseSN.size() > 0) {
            couponListPar.setCouponStr(currentChooseSN.get(0));
        }
        list.add(bean);
        couponListPar.setReqGenSkus(list);
        couponListPar.setCheckSubvention(checkSubvention);
        // Results arrive on the scheduler set by Transformer, and AutoDispose ends the
        // subscription with the activity lifecycle so callbacks do not reach a destroyed screen.
        FmbJavaApiRetrofitUtil.getJavaApiService()
                .getCouponBySku(couponListPar)
                .compose(Transformer.switchSchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new BaseObserver<CouponListResult>() {
                    @Override
                    public void onError(String msg) {
                        // A failure only settles the list state through finaldo; the data already
                        // shown is left as it was.
                        finaldo();
                    }

                    @Override
                    public void onSuccess(CouponListResult couponListResult) {
                        if (choose_coupon) {
                            // Runs once, on the unfiltered list, before the chooseCouponMap
                            // filter, so a preselected coupon is matched even if its serial
                            // appears in a map key.
                            if (!isInitCurrentChooseCoupon) {
                                findSelectedCoupon(couponListResult.getData().getCouponList());
                            }
                        }

                        List<CouponListResult.DataBean.CouponListBean> couponList = couponListResult.getData().getCouponList();
                        List<CouponListResult.DataBean.CouponListBean> itemInChooseList = new ArrayList<>();
                        if (chooseCouponMap != null) {
                            if (chooseCouponMap.size() > 0) {
                                // For example, a key "A,B" removes coupons A and B from this page.
                                // Only serials are compared; the map values are not used.
                                for (CouponListResult.DataBean.CouponListBean bean : couponListResult.getData().getCouponList()) {
                                    //存在于数组中,说明是过滤品
                                    for (Map.Entry<String, String> entry : chooseCouponMap.entrySet()) {
                                        String key = entry.getKey();
                                        String[] sp = key.split(",");
                                        for (int i = 0; i < sp.length; i++) {
                                            if (sp[i].equals(bean.getCouponSn())) {
                                                itemInChooseList.add(bean);
                                            }
                                        }

                                    }

                                }
                                couponList.removeAll(itemInChooseList);
                            }
                        }

                        // Page 1 starts a fresh list with the placeholder header at index 0; later
                        // pages append after it.
                        if (pageno == 1) {
                            getListViewData().clear();
                            getListViewData().add(new CouponListResult.DataBean.CouponListBean());
                        }
                        getListViewData().addAll(couponList);
                        listview_my_couponadapter.notifyDataSetChanged();
                        if (choose_coupon) {
                            btn_ok.setVisibility(View.VISIBLE);
                        } else {
                            btn_ok.setVisibility(View.GONE);
                            ll_coupon_info.setVisibility(View.GONE);
                        }
                        // Recomputes the selection summary, since findSelectedCoupon may have just
                        // filled currentChooseCoupon.
                        refreshCouponInfo();
                        finaldo();
                    }
                });
    }

    /**
     * currentChooseSN holds the serials from the caller; currentChooseCoupon holds the live
     * selection as beans.
     */
    private ArrayList<String> currentChooseSN = new ArrayList<>();
    private ArrayList<CouponListResult.DataBean.CouponListBean> currentChooseCoupon = new ArrayList<>();
    /**
     * Set only once a non-empty list has been matched, so an empty first response lets the next
     * load try again.
     */
    private boolean isInitCurrentChooseCoupon;

    /**
     * Adds each coupon whose serial appears in currentChooseSN. A serial repeated in the incoming
     * string adds the same bean more than once.
     */
    private void findSelectedCoupon(List<CouponListResult.DataBean.CouponListBean> couponList) {
        if (couponList == null || couponList.size() == 0) return;
        isInitCurrentChooseCoupon = true;
        for (int i = 0; i < couponList.size(); i++) {
            CouponListResult.DataBean.CouponListBean item = couponList.get(i);
            for (int j = 0; j < currentChooseSN.size(); j++) {
                if (currentChooseSN.get(j).equals(item.getCouponSn())) {
                    currentChooseCoupon.add(item);
                }
            }
        }
    }

    @Override
    protected XListView getXListView() {
        return listView_my_coupon;
    }

    @Override
    protected List getListViewData() {
        // The raw list is shared with the adapter, so base-class changes to it show up after
        // notifyDataSetChanged.
        return listview_my_couponadapter.adapterlist;
    }

    @Override
    protected void loaddata() {
        // The base class calls this when it needs the next page; it reuses the same request built
        // by loadNew.
        loadNew();
    }

    public void finaldo() {
        // An empty list gets the header placeholder back so the intro row still renders.
        if (getListViewData().isEmpty()) {
            getListViewData().add(new CouponListResult.DataBean.CouponListBean());
            listview_my_couponadapter.notifyDataSetChanged();
        }
        onFinishLoadList(getXListView());
        // Size 1 means only the header is present. For example, a first page with zero coupons
        // leaves [placeholder], so paging is turned off and the no-data text is shown.
        if (getListViewData().size() == 1) {
            getXListView().setPullLoadEnable(false);
            showNoDataInfo();
        }
        if (choose_coupon) {//选择优惠券的情况 不启用上拉刷新
            this.getXListView().setPullLoadEnable(false);
        }
    }

    @Override
    protected void showNoDataInfo() {
        textview_nodata.setVisibility(View.VISIBLE);
        textview_nodata.setText(getString(R.string.txt157));
    }

    @Override
    protected void hideNoDataInfo() {
        textview_nodata.setVisibility(View.GONE);
    }

    @SuppressLint("SetTextI18n")
    private void refreshCouponInfo() {
        // Hidden when nothing is chosen or outside choose mode.
        if (currentChooseCoupon.size() == 0 || !choose_coupon) {
            ll_coupon_info.setVisibility(View.GONE);
            return;
        }
        float money = 0;
        for (int i = 0; i < currentChooseCoupon.size(); i++) {
            CouponListResult.DataBean.CouponListBean temp = currentChooseCoupon.get(i);
            money = money + Float.parseFloat(temp.getCouponMoney());
        }
        // For example, coupons with money "10" and "5.5" show a count of 2 and a total of 15.5,
        // formatted by StringUtil.formatMoney before the unit is added.
        tv_coupon_info.setText("已选择" + currentChooseCoupon.size() + "张优惠券，合计抵扣金额");
        tv_coupon_money.setText(StringUtil.formatMoney(money) + "元");
        ll_coupon_info.setVisibility(View.VISIBLE);
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes through setResult so the selection is returned the same way as with the header
        // arrow and the confirm button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
