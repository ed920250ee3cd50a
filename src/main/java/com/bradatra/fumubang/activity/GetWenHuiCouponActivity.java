/*
 * Lists claimable coupons fetched from the getWHCoupon API and lets a logged-in user claim them.
 * loadData runs once from onCreate. Its success handler either shows the returned old_wenhui_url
 * in an inflated WebView, or fills MainAdapter and stores the rules text and search keyword. The
 * activity is the single click listener for the rule link, the use button and every row's claim
 * button, and each row button carries its adapter position as a tag. A successful claim marks the
 * bean as owned and rebinds that row, whose button then leads to the search screen.
 */
package com.bradatra.fumubang.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.base.MyBaseActivity;
import com.bradatra.fumubang.domain.GetWenHuiCouponList;
import com.bradatra.fumubang.domain.WHCouponGetResult;
import com.bradatra.fumubang.net.BaseObserver;
import com.bradatra.fumubang.net.RetrofitUtil;
import com.bradatra.fumubang.net.Transformer;
import com.bradatra.fumubang.quciklogin.OneKeyLoginActivity;
import com.bradatra.fumubang.util.StringUtil;
import com.bradatra.fumubang.util.UIHelper;

import java.util.ArrayList;
import java.util.List;

public class GetWenHuiCouponActivity extends MyBaseActivity implements View.OnClickListener {

    RecyclerView recyclerView;
    ImageView iv_head_img;
    ViewStub vs_web_view;
    TextView tv_use;

    LinearLayout ll_rule;
    TextView tv_title;
    ImageView iv_back;
    RelativeLayout rl_content;

    /**
     * The activity's own inner adapter; its list is cleared and refilled on each successful load.
     */
    MainAdapter adapter = new MainAdapter();
    /**
     * Null until a list response without an old URL arrives; it is passed to the rules dialog on
     * click.
     */
    String information; //规则
    /**
     * Default keyword for the search screen, overwritten by the response's keyword once the coupon
     * list loads.
     */
    String searchKey = "文惠券"; //跳转使用

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_wen_hui_coupon);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        iv_head_img = (ImageView) findViewById(R.id.iv_head_img);
        vs_web_view = (ViewStub) findViewById(R.id.vs_web_view);
        tv_use = (TextView) findViewById(R.id.tv_use);
        ll_rule = (LinearLayout) findViewById(R.id.ll_rule);
        tv_title = (TextView) findViewById(R.id.tv_title);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        rl_content = (RelativeLayout) findViewById(R.id.rl_content);


        // Only the rule link is wired here; tv_use gets this listener later, after a coupon list
        // loads.
        ll_rule.setOnClickListener(this);

        // The title bar is pushed below the status bar, and status and navigation icons use their
        // dark variants.
        ImmersionBar.with(this).titleBarMarginTop(R.id.rl_title_bar).statusBarDarkFont(true).navigationBarDarkIcon(true).init();
        init();
        loadData();
    }

    private void init() {
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    private void loadData() {
        // rl_content is made visible only on success; an error only shows a toast.
        RetrofitUtil.getFmbApiService().getWHCoupon("rand")
                .compose(Transformer.<GetWenHuiCouponList>switchSchedulers())
                .subscribe(new BaseObserver<GetWenHuiCouponList>() {

                    @Override
                    public void onError(String msg) {
                        getThisActivity().toast(msg);
                    }

                    @Override
                    public void onSuccess(GetWenHuiCouponList res) {
                        rl_content.setVisibility(View.VISIBLE);
                        tv_title.setText(res.getTitle());
                        if (StringUtil.isnotblank(res.getOld_wenhui_url())) { //url有值的话就显示h5页面
                            showOldWH(res.getOld_wenhui_url());
                        } else {
                            // In the native list path, the keyword and rules are stored for later
                            // clicks, tv_use is revealed and wired, and the list is cleared before
                            // adding so that a reload does not duplicate coupons.
                            searchKey = res.getKeyword();
                            information = res.getRules();
                            tv_use.setVisibility(View.VISIBLE);
                            tv_use.setOnClickListener(GetWenHuiCouponActivity.this);
                            adapter.data.clear();
                            adapter.data.addAll(res.getCoupons());
                            adapter.notifyDataSetChanged();
                            Glide.with(iv_head_img).load(res.getWenhui_banner()).into(iv_head_img);
                        }
                    }
                });
    }

    /**
     * A ViewStub can be inflated only once, so this must run at most once per activity; its only
     * caller is loadData, which runs only from onCreate.
     */
    private void showOldWH(String url) {
        vs_web_view.inflate();
        WebView webView = (WebView)findViewById(R.id.web_view);
        webView.setWebViewClient(new WebViewClient() {
            // Loading the URL here and returning true keeps every link navigation inside this
            // WebView instead of handing it to another app.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        WebSettings ws = webView.getSettings();
        ws.setJavaScriptEnabled(true);
        ws.setDomStorageEnabled(true);//设置开启dom缓存
        ws.setJavaScriptCanOpenWindowsAutomatically(true);
        // Replaces the whole default user agent with a fixed app string, so the page sees only
        // this value.
        ws.setUserAgentString("app/fumubang_android");
        webView.loadUrl(url);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_use:
                goToWhProduct();
                break;
            case R.id.ll_rule:
                UIHelper.showWnRegisterInfo(getThisActivity(), information);
                break;
            // The claim button of a row; a guest is sent to one-key login with needContinue set,
            // and nothing is claimed on that tap.
            case R.id.tv_get:
                if (!isUserLogin()) {
                    Intent intent = new Intent(getThisActivity(), OneKeyLoginActivity.class);
                    intent.putExtra("needContinue", true);
                    startActivity(intent);
                    return;
                }
                // The tag is the Integer position set in onBindViewHolder, unboxed here and
                // captured so that the async result refreshes that same row.
                final int position = (int) v.getTag();
                final GetWenHuiCouponList.CouponsBean bean = adapter.data.get(position);
                // A coupon the user already owns skips the request and goes straight to the search
                // screen.
                if (bean.isHave()) {
                    goToWhProduct();
                } else {
                    setShowError(false);
                    RetrofitUtil.getFmbApiService().getCulturalCoupons(bean.getCoupon_id(), getUserInfo().getUid())
                            .compose(Transformer.<WHCouponGetResult>switchSchedulers())
                            .subscribe(new BaseObserver<WHCouponGetResult>(this) {
                                @Override
                                public void onError(String msg) {
                                    getThisActivity().toast(msg);
                                }

                                @Override
                                public void onSuccess(WHCouponGetResult res) {
                                    // A registration status of "0" shows the registration dialog
                                    // before the success flag is read.
                                    if ("0".equals(res.getRegister_status())) { //标识未注册
                                        UIHelper.showWenHuiRegisterDialog(GetWenHuiCouponActivity.this);
                                    } else {
                                        // Only "1" counts as success; the bean is changed in
                                        // place, and notifyItemChanged rebinds just this row to
                                        // its owned look.
                                        if ("1".equals(res.getIs_success())) {
                                            bean.setHave(true);
                                            adapter.notifyItemChanged(position);
                                        } else {
                                            // Any other result shows the server's error_msg as a
                                            // toast, or a fixed failure text when error_msg is
                                            // blank.
                                            String msg = "";
                                            if (StringUtil.isnotblank(res.getError_msg())) {
                                                getThisActivity().toast(res.getError_msg());
                                            } else {
                                                msg = "领取失败";
                                                getThisActivity().toast(msg);
                                            }
                                        }
                                    }
                                }
                            });
                }
                break;
        }
    }

    /**
     * Opens the search screen with the current searchKey and both flags set to true.
     */
    private void goToWhProduct() {
        Intent intent = new Intent(getThisActivity(), SearchResultActivity.class);
        intent.putExtra("isFromTravelIndex", true);

        intent.putExtra("searchkey", searchKey);
        intent.putExtra("isWenHui", true);

        getThisActivity().startActivity(intent);
    }


    /**
     * Launcher helper that adds no extras, because the screen loads all of its content itself.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, GetWenHuiCouponActivity.class);
        context.startActivity(starter);
    }

    /**
     * Rows are bound straight from data by position; the activity changes data and calls the
     * notify methods itself.
     */
    public class MainAdapter extends RecyclerView.Adapter<MainAdapter.MainViewHolder> {
        public List<GetWenHuiCouponList.CouponsBean> data = new ArrayList<>();

        @Override
        public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_get_wen_hui_coupon, parent, false);
            return new MainViewHolder(view);
        }

        @Override
        public void onBindViewHolder(MainViewHolder holder, int position) {
            holder.tv_title.setText(data.get(position).getCoupon_name());
            holder.tv_expiry_date.setText("有效期至:"+data.get(position).getCoupon_start_time()+"至"+data.get(position).getCoupon_end_time());

            holder.tv_price.setText("￥"+data.get(position).getAmount());
            // Every claim button shares the activity as its listener, and onClick uses the
            // position tag to find the bean.
            holder.tv_get.setOnClickListener(GetWenHuiCouponActivity.this);
            holder.tv_get.setTag(position);
            // Both branches set the text, badge visibility and background, because recycled
            // holders would otherwise keep the previous coupon's state.
            if (!data.get(position).isHave()) {
                holder.tv_get.setText("立即领取");
                holder.iv_haved.setVisibility(View.GONE);
                holder.tv_get.setBackgroundResource(R.drawable.bac_get_wh_coupon);
            } else {
                holder.tv_get.setText("去使用");
                holder.iv_haved.setVisibility(View.VISIBLE);
                holder.tv_get.setBackgroundResource(R.drawable.bac_use_wh_coupon);
            }

            Glide.with(holder.iv_img).load(data.get(position).getImg()).into(holder.iv_img);
        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        /**
         * Looks up each row's views once at creation, so binding only sets values.
         */
        public class MainViewHolder extends RecyclerView.ViewHolder {
            ImageView iv_img,iv_haved;
            TextView tv_title, tv_expiry_date, tv_price, tv_get;

            public MainViewHolder(View itemView) {
                super(itemView);
                iv_img = (ImageView) itemView.findViewById(R.id.iv_img);
                tv_title = (TextView) itemView.findViewById(R.id.tv_title);
                tv_expiry_date = (TextView) itemView.findViewById(R.id.tv_expiry_date);
                tv_price = (TextView) itemView.findViewById(R.id.tv_price);
                tv_get = (TextView) itemView.findViewById(R.id.tv_get);
                iv_haved = (ImageView) itemView.findViewById(R.id.iv_haved);
            }
        }
    }
}
