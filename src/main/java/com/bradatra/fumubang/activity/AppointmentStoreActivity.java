/*
 * Lets the user pick a store at which to reserve a ticket. onCreate posts the order, the ticket
 * and the second field of the code extra to the reserve-shop API, and the reply fills
 * SoreAdapter's list. Tapping a reservable store saves its name and address in curShopName and
 * curShopAddress, then posts to the shop-date API. Both replies return through handler, routed by
 * GET_STORE_LIST or GET_SHOP_DATE. The shop-date reply is parsed into a ReserveShopDate, stamped
 * with the order number and passed with the saved store and passthrough extras to
 * AppointmentDateActivity.
 */
package com.bradatra.fumubang.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bradatra.fumubang.DoBusinessjob;
import com.bradatra.fumubang.FMBConstant;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.base.BaseActivity;
import com.bradatra.fumubang.domain.ReserveShop;
import com.bradatra.fumubang.domain.ReserveShopDate;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 选择门店
 */

public class AppointmentStoreActivity extends BaseActivity {


    private String orderSN;
    private String ticketID;

    TextView tv_choose_store, textview_nodata, tv_code;
    private SoreAdapter soreAdapter = new SoreAdapter();
    private RecyclerView rv_store;

    /**
     * Request codes passed to apiPost; handler switches on them to route each reply to its parser.
     */
    final private int GET_STORE_LIST = 100;
    final private int GET_SHOP_DATE = 101;
    //所选购票码
    private String code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appointment_store);
        Bundle extras = getIntent().getExtras();
        orderSN = extras.getString("orderSN");
        ticketID = extras.getString("ticketID");

        // The code must hold at least two comma-separated parts: the first is displayed and the
        // second is sent as code_str, so the "" default would fail the split lookup in loadData.
        code = extras.getString("code", "");
        initView();
        loadData();
    }

    private void initView() {
        initBackTitle("选择门店");
        rv_store = (RecyclerView) findViewById(R.id.rv_store);
        tv_choose_store = (TextView) findViewById(R.id.tv_choose_store);
        textview_nodata = (TextView) findViewById(R.id.textview_nodata);
        tv_code = (TextView) findViewById(R.id.tv_code);
        initListener();
    }

    private void initListener() {
        rv_store.setLayoutManager(new LinearLayoutManager(this));
        rv_store.setAdapter(soreAdapter);
    }

    private void loadData() {
        // The no-data text is hidden while loading; finaldo shows it again if the reply adds no
        // stores.
        textview_nodata.setVisibility(View.GONE);
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("uid", getCurrentUID());
        map.put("order_sn", orderSN);
        map.put("ticket_id", ticketID);
        map.put("code_str", code.split(",")[1]);

        apiPost(FMBConstant.API_RESERVE_RESERVE_SHOP, map, handler, GET_STORE_LIST);
    }


    /**
     * The handler is created with the activity on the main thread, so its replies update views
     * directly.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case GET_STORE_LIST:
                    afterLoadData(msg);
                    break;
                case GET_SHOP_DATE:
                    afterLoadShopData(msg);
                    break;
            }
        }
    };

    private void afterLoadData(Message msg) {
        new DoBusinessjob() {
            @Override
            public void doBusinessjob(String json, JSONObject result) {
                try {
                    // Any parse failure is swallowed, leaving the list empty so that finaldo shows
                    // the no-data text.
                    ReserveShop shop = JSON.parseObject(result.toJSONString(), ReserveShop.class);

                    if (shop.getShop_list() != null) {
                        // Rows are appended rather than replaced, which is fine because loadData
                        // runs once, from onCreate.
                        soreAdapter.dataSource.addAll(shop.getShop_list());
                        soreAdapter.notifyDataSetChanged();
                        tv_choose_store.setVisibility(View.VISIBLE);
                        tv_code.setText("所选次卡:" + code.split(",")[0]);

                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void finaldo() {
                super.finaldo();
                // Shows the no-data text whenever the store list is still empty after the reply is
                // handled.
                if (soreAdapter.dataSource.size() == 0) {
                    textview_nodata.setVisibility(View.VISIBLE);
                }
            }
        }.dojob(msg, this);
    }


    class SoreAdapter extends RecyclerView.Adapter<SoreAdapter.ViewHolder> {
        public ArrayList<ReserveShop.ShopListBean> dataSource = new ArrayList<>();

        public SoreAdapter() {
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(AppointmentStoreActivity.this).inflate(R.layout.item_appointment_store, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            ReserveShop.ShopListBean shopListBean = dataSource.get(position);
            holder.tv_store_name.setText(shopListBean.getShop_name());
            holder.tv_store_address.setText("地址：" + shopListBean.getShop_address());
            holder.tv_used_count.setText(shopListBean.getUsed_times_desc());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An is_reserve value of 0 marks a store that cannot be booked, so the
                    // server's disable_msg is shown instead of loading dates.
                    if (shopListBean.getIs_reserve() == 0) {
                        toast(shopListBean.getDisable_msg());
                    } else {
                        // Name and address are kept in fields because the date request is
                        // asynchronous and afterLoadShopData needs them when its reply arrives.
                        curShopAddress = shopListBean.getShop_address();
                        curShopName = shopListBean.getShop_name();
                        // The ticket id sent here comes from the store entry, not from the
                        // ticketID extra.
                        loadShopData(shopListBean.getRs_id(), shopListBean.getTicket_id() + "", orderSN);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return dataSource.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            public TextView tv_store_name;
            public TextView tv_store_address;
            public TextView tv_used_count;

            public ViewHolder(View itemView) {
                super(itemView);
                tv_store_name = (TextView) itemView.findViewById(R.id.tv_store_name);
                tv_store_address = (TextView) itemView.findViewById(R.id.tv_store_address);
                tv_used_count = (TextView) itemView.findViewById(R.id.tv_used_count);

            }
        }
    }

    String curShopName;
    String curShopAddress;

    private void loadShopData(String rs_id, String ticket_id, String order_sn) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("uid", getCurrentUID());
        map.put("rs_id", rs_id);
        map.put("ticket_id", ticket_id);
        map.put("order_sn", order_sn);
        map.put("code_str", code.split(",")[1]);
        apiPost(FMBConstant.API_RESERVE_RESERVE_SHOP_DATE, map, handler, GET_SHOP_DATE);
    }

    private void afterLoadShopData(Message msg) {
        new DoBusinessjob() {
            @Override
            public void doBusinessjob(String json, JSONObject result) {
                ReserveShopDate reserveShopDate = JSON.parseObject(json, ReserveShopDate.class);
                // The order number is stamped onto the result so that AppointmentDateActivity can
                // pass it on to the time screen.
                if (reserveShopDate.getReserve_ticket_store() != null) {
                    reserveShopDate.getReserve_ticket_store().setOrder_sn(orderSN);
                }
                // childrenIDS, adultIDS and code are forwarded unchanged from this screen's own
                // extras.
                AppointmentDateActivity.start(getThisActivity(), reserveShopDate, curShopName, curShopAddress, getIntent().getExtras().getString("childrenIDS", null), getIntent().getExtras().getString("adultIDS", null), code);
            }
        }.dojob(msg, this);
        // The screen closes as soon as the date reply has been handled, so going back from the
        // date screen skips the store list.
        finish();
    }

    /**
     * Fills every extra that onCreate and afterLoadShopData read; code must contain a comma, as
     * noted at its field.
     */
    public static void start(Context context, String orderSN, String ticketID, String childrenIDS, String adultIDS, String code) {
        Intent starter = new Intent(context, AppointmentStoreActivity.class);
        starter.putExtra("orderSN", orderSN);
        starter.putExtra("ticketID", ticketID);
        starter.putExtra("childrenIDS", childrenIDS);
        starter.putExtra("adultIDS", adultIDS);
        starter.putExtra("code", code);

        context.startActivity(starter);
    }
}
