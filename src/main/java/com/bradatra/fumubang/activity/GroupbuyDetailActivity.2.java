package com.bradatra.fumubang.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.alibaba.fastjson.JSONObject;
import com.bradatra.fumubang.DoBusinessjob;
import com.bradatra.fumubang.FMBConstant;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.hotel.HotelMapActivity;
import com.bradatra.fumubang.selfview.MyScrollView;
import com.bradatra.fumubang.util.CPSUtils;
import com.bradatra.fumubang.util.StringUtil;
import java.util.HashMap;

/**
 * Detail screen for one activity, identified by the "aid" extra. It loads the data, fills the
 * views and handles address, signup and share actions.
 */
public class GroupbuyDetailActivity extends SharedBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    String title;
    private int top;
    private MyScrollView myScrollView;
    LinearLayout ll_loading;
    private TextView tv_activity_more, tv_address_name;
    private LinearLayout llFullPicParrent;
    private LinearLayout ll_other;
    private LinearLayout ll_partner;
    private LinearLayout ll_get_free_coupon;
    private RelativeLayout rl_purchases;
    String customer_service;
    HashMap toOrderMap = new HashMap();
    RelativeLayout rl_address;
    private RelativeLayout rl_faq;
    TextView address;
    private TextView tv_fav;
    private RelativeLayout rl_shop;
    private ImageButton ib_shared;
    private ImageButton ib_cart;
    private GridView gv;
    private Button normal_buy;
    private RelativeLayout rl_buy_ask;
    private RelativeLayout rl_team_custom_made;
    String show_map_name;
    String show_map_address;
    String show_map_coordinate;
    String lat;
    String lnt;
    private Button btn_submit;
    View fl_float;
    private String aid;
    TextView tv_product_number;
    private TextView tv_call;
    private TextView tv_reload;
    private RelativeLayout rl_live_show, rl_startGroup;
    Handler mainHandler;
    private ImageView iv_firstGoToGroup, iv_secondGoToGroup;
    private TextView tv_changeGroup;
    Boolean started;

    private void calFloatBtnLocation() {
        myScrollView.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // Puts the float view half a screen above the bottom, e.g. 1920 px tall gives
                    // a 960 px bottom margin. Posting it waits for the scroll view to be laid out.
                    int floatH = (int) (getResources().getDisplayMetrics().heightPixels * 0.5);
                    ((ViewGroup.MarginLayoutParams) fl_float.getLayoutParams()).bottomMargin = floatH;
                } catch (Exception ignore) {
                }
            }
        });
    }

    private void initListener() {
        rl_purchases.setOnClickListener(this);
        ll_other.setOnClickListener(this);
        rl_faq.setOnClickListener(this);
        rl_shop.setOnClickListener(this);
        ib_shared.setOnClickListener(this);
        ib_cart.setOnClickListener(this);
        rl_buy_ask.setOnClickListener(this);
        gv.setOnItemClickListener(this);
        rl_team_custom_made.setOnClickListener(this);
        tv_fav.setOnClickListener(this);
        tv_call.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
        tv_activity_more.setOnClickListener(this);
        ll_loading.setOnClickListener(this);
        rl_live_show.setOnClickListener(this);
        ll_get_free_coupon.setOnClickListener(this);
        rl_address.setOnClickListener(this);
        ll_partner.setOnClickListener(this);
        normal_buy.setOnClickListener(this);
        tv_changeGroup.setOnClickListener(this);
        iv_firstGoToGroup.setOnClickListener(this);
        iv_secondGoToGroup.setOnClickListener(this);
        llFullPicParrent.setOnClickListener(this);
    }

    private boolean loadData() {
        showOrHideReload(false);
        aid = getIntent().getExtras().getString("aid");
        tv_product_number.setText(getString(R.string.txt2111) + aid);
        // An empty aid stops here and no request is sent. The product number text has already been
        // set.
        if (TextUtils.isEmpty(aid)) {
            return false;
        }
        toOrderMap.put("aid", aid);
        reqTicketidDetailinfo(aid);
        return true;
    }

    private void showOrHideReload(boolean isShow) {
        if (isShow) {
            tv_reload.setVisibility(View.VISIBLE);
        } else {
            tv_reload.setVisibility(View.GONE);
        }
    }

    protected void reqTicketidDetailinfo(String aidinfo) {
        HashMap<String, String> params = new HashMap<String, String>();
        // uid is sent only for a logged-in user. The elder flag and cpssrc are added only when
        // they apply.
        if (isUserLogin())
            params.put("uid", getCurrentUID());
        params.put("aid", aidinfo);
        params.put("city_id", "" + queryCityID());
        if (isElderly)
            params.put("elder", "1");
        if (StringUtil.isnotblank(CPSUtils.getCPSPar(getIntent())))
            params.put("cpssrc", CPSUtils.getCPSPar(getIntent()));
        // Reply code 100 tags this request for mainHandler, and 201 tags the signup request.
        apiPost(FMBConstant.API_ACTIVITY_GET_SINGLE_INFO, params, mainHandler, 100);

    }

    public void after_reqTicketidDetailinfo(Message msg) {
        new DoBusinessjob() {
            @Override
            public void doBusinessjob(String jobName, JSONObject json) {
                initviewUseData(json);
                if (json.containsKey("customer_service")) {
                    customer_service = json.getString("customer_service");
                }
                // Click listeners are attached only after the detail data has loaded, so no click
                // is handled before info is filled.
                initListener();
                findViewById(R.id.ll_mainmask).setBackgroundResource(R.color.transparent);
                // rl_startGroup's top is only valid after layout, so it is read 300 ms later.
                // Until then top stays 0.
                rl_startGroup.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        top = rl_startGroup.getTop();
                    }
                }, 300);
            }

            @Override
            public void handle_error(JSONObject json) {
                if (json.containsKey("error_msg"))
                    toast(json.getString("error_msg"));
                else
                    toast(getString(R.string.txt2104));
                // On any error the reload text is shown so the user can retry the request.
                showOrHideReload(true);
            }

            @Override
            public boolean useDefaultErrorHanlder() {
                return false;
            }
        }.dojob(msg, getThisActivity());
    }

    @Override
    public void showerrorinfo(String errinfo) {
        super.showerrorinfo(errinfo);
    }

    JSONObject info;
    boolean isElderly;

    private void initAddress(JSONObject jsonActivity) {
        show_map_address = jsonActivity.getString("show_map_address");
        show_map_name = jsonActivity.getString("show_map_name");
        show_map_coordinate = jsonActivity.getString("show_map_coordinate");
        if (StringUtil.isnotblank(show_map_coordinate)) {
            String[] array = show_map_coordinate.split(",");
            // The coordinate needs at least two comma parts: "31.2,121.4" gives lat "31.2" and lnt
            // "121.4". A single value leaves lat and lnt as they were.
            if (array.length > 1) {
                lat = array[0];
                lnt = array[1];
            }
        }
        // With no map name, the address becomes the title and the second address line is hidden so
        // it isn't shown twice.
        if (StringUtil.isnotblank(show_map_name)) {
            tv_address_name.setText(show_map_name);
        } else {
            tv_address_name.setText(show_map_address);
            address.setVisibility(View.GONE);
        }

        // A blank address hides the whole address row, whatever the name is.
        if (StringUtil.isblank(show_map_address)) {
            rl_address.setVisibility(View.GONE);
        }
        address.setText(show_map_address);

    }

    private void onClickAddress() {
        // A shop count of 2 or more opens the shop list instead of the map, even when a coordinate
        // exists.
        if (StringUtil.isnotblank(info.getString("activity_shop_count")) &&
                StringUtil.safeParseInt(info.getString("activity_shop_count")) > 1) {
            AvailableShopListActivity.start(getThisActivity(), aid);
            return;
        }
        if (StringUtil.isblank(info.getString("show_map_coordinate"))) {
            return;
        }
        // A coordinate of exactly "0.000000,0.000000" counts as no location, so the map is not
        // opened.
        if ("0.000000,0.000000".equals(info.getString("show_map_coordinate"))) {
            return;
        }

        if (StringUtil.isnotblank(lat) && StringUtil.isnotblank(lnt)) {
            // A part that is not a number makes parseDouble throw, and then the map is skipped
            // without a message.
            try {
                Double latDouble = Double.parseDouble(lat);
                Double lntDouble = Double.parseDouble(lnt);
                // Longitude goes in before latitude here, while the stored coordinate string lists
                // lat first; keep this argument order.
                HotelMapActivity.openMobileMap(getThisActivity(), lntDouble, latDouble, show_map_address);
            } catch (Exception e) {
            }
        }
    }

    public void afterCreditsSignup(Message msg) {
        new DoBusinessjob() {
            @Override
            public void doBusinessjob(String jobName, JSONObject json) {

            }
        }.dojob(msg, getThisActivity());

    }

    private void dosignUp() {
        HashMap<String, String> post = new HashMap<String, String>();
        post.put("aid", aid);
        // Marks this signup as a credit exchange.
        post.put("is_credit_exchange", "1");
        post.put("uid", getCurrentUID());
        post.put("city_id", "" + queryCityID());

        apiPost(FMBConstant.API_ACTIVITY_APPLY, post, mainHandler, 201);

    }

    private void after_dosignUp(Message msg) {
        new DoBusinessjob() {
            @Override
            public void doBusinessjob(String jobName, JSONObject json) {

                if (json.containsKey("status") && "1".equals(json.getString("status"))) {
                    reqTicketidDetailinfo(aid);
                    Intent intent = new Intent();

                    sendBroadcast(intent);
                    reqTicketidDetailinfo(aid);
                    showWindow();
                }
            }
        }.dojob(msg, getThisActivity());
    }

    private void showWindow() {
        View view = View.inflate(getThisActivity(), R.layout.signup_succeed_dialog_, null);
        final Dialog dialog = new Dialog(getThisActivity());
        TextView tv_wx_friend = (TextView) view.findViewById(R.id.tv_wx_friend);
        TextView tv_wx_moment = (TextView) view.findViewById(R.id.tv_wx_moment);
        TextView title = (TextView) view.findViewById(R.id.title);
        TextView sub_title = (TextView) view.findViewById(R.id.sub_title);
        title.setText(getString(R.string.txt371));
        sub_title.setText(getString(R.string.txt1990));
        tv_wx_friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // started is set before sharing, so it is true by the time the share call runs.
                started = true;
                shareToWeChatSession();
            }
        });

        tv_wx_moment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                started = true;
                shareToWeChatTimeline();
            }
        });
        view.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        // The no-title feature has to be requested before the dialog is shown.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.show();
        // Window size and background are set after show(), which is when the dialog window is in
        // use.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        dialog.getWindow().setContentView(view);
    }

}
