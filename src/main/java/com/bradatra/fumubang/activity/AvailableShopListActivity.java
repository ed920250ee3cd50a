/*
 * Shows the shops available for the id passed in the intent as "aid", listing each shop's name,
 * address, distance, phone, hours and parking in a RecyclerView. onCreate binds the views and
 * attaches the adapter. loadData then requests the shops using the app's stored coordinates and
 * parses the response array into the shared datas list, which the inner adapter reads on every
 * bind. Tapping a row's location opens a map at the shop's coordinates, and tapping the phone
 * number starts a call.
 */
package com.bradatra.fumubang.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.gyf.immersionbar.ImmersionBar;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.RootApp;
import com.bradatra.fumubang.activity.base.MyBaseActivity;
import com.bradatra.fumubang.activity.hotel.HotelMapActivity;
import com.bradatra.fumubang.domain.ShopListResult;
import com.bradatra.fumubang.net.RetrofitUtil;
import com.bradatra.fumubang.util.StringUtil;
import com.bradatra.fumubang.util.UIHelper;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AvailableShopListActivity extends MyBaseActivity {
    @BindView(R.id.rl_title_bar)
    RelativeLayout rlTitleBar;
    @BindView(R.id.iv_back)
    ImageView ivBack;

    @BindView(R.id.rv_shop_list)
    RecyclerView rv_shop_list;

    /**
     * Read once from the intent in onCreate and passed unchanged to the shop request; it is null
     * when the intent has no "aid" extra.
     */
    String aid;

    /**
     * Reads datas directly, so it shows whatever the last successful response left there.
     */
    ShopListAdapter adapter = new ShopListAdapter();

    /**
     * Shared by the network callback, which clears and refills it, and the adapter, which reads it
     * by position. On Android, Retrofit delivers enqueue callbacks on the main thread, so both
     * touch it on the same thread.
     */
    private List<ShopListResult.ListBean> datas = new ArrayList<>();
    String user_latitude;
    String user_longitude;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_available_shop_list);
        // Binding must come first: ImmersionBar uses rlTitleBar and initList uses rv_shop_list,
        // and both stay null until ButterKnife fills them.
        ButterKnife.bind(this);
        ImmersionBar.with(this)
                .titleBarMarginTop(rlTitleBar)
                .statusBarDarkFont(true)
                .statusBarColor(R.color.white)
                .navigationBarDarkIcon(true)
                .init();
        aid = getIntent().getStringExtra("aid");
        initList();
        loadData();
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }


    private void loadData() {
        user_latitude = RootApp.getRootApp().lat;// 纬度
        user_longitude = RootApp.getRootApp().longitude; // 经度
        // 4.9E-324 is how Java prints Double.MIN_VALUE. When either stored coordinate is exactly
        // that text, it is sent as an empty string instead, and each axis is checked on its own.
        if("4.9E-324".equals(user_latitude))
            user_latitude = "";
        if("4.9E-324".equals(user_longitude))
            user_longitude = "";
        Call<ResponseBody> call = RetrofitUtil.getFmbApiService().getShops(aid, user_latitude, user_longitude);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // Retrofit gives a null body for a non-2xx response, so that case throws here
                    // and lands in the catch with the error toast. The current list stays
                    // unchanged because the clear below has not run yet.
                    String result = new String(response.body().bytes());
                    // The server returns a bare JSON array; wrapping it lets fastjson map it onto
                    // ShopListResult's list property, e.g. [{...},{...}] becomes
                    // {list:[{...},{...}]}, and fastjson accepts the unquoted key.
                    result = "{list:" + result + "}";
                    ShopListResult shopListResult = JSON.parseObject(result, ShopListResult.class);
                    // Clearing before adding makes each response replace the whole list rather
                    // than append to it.
                    datas.clear();
                    datas.addAll(shopListResult.getList());
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                    UIHelper.toast(getThisActivity(), "未知错误");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                UIHelper.toast(getThisActivity(), "未知错误");
            }
        });
    }


    private void initList() {
        rv_shop_list.setLayoutManager(new LinearLayoutManager(getThisActivity()));
        rv_shop_list.setAdapter(adapter);
    }


    public class ShopListAdapter extends RecyclerView.Adapter<ShopListAdapter.ShopListHolder> {

        @NonNull
        @Override
        public ShopListHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_available_shop, null);
            return new ShopListHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull ShopListHolder holder, int position) {
            // Every optional view below gets its visibility set in both branches because holders
            // are recycled. A branch that left visibility alone would keep the state of the
            // previous shop bound to this holder.
            ShopListResult.ListBean listBean = datas.get(position);
            holder.tv_shop_name.setText(listBean.getShop_name());
            holder.tv_address.setText(listBean.getShop_address());

            holder.rl_location.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (StringUtil.isnotblank(listBean.getShop_coordinate())) {
                        // Coordinates are stored as "longitude,latitude": e.g. "121.5,31.2" gives
                        // lng 121.5 and lat 31.2, which go to the map in latitude, longitude
                        // order. A part that does not parse as a number throws inside the try, and
                        // the tap then does nothing.
                        String location[] = listBean.getShop_coordinate().split(",");
                        if (location.length > 1) {
                            String lng = location[0];
                            String lat = location[1];
                            if (StringUtil.isnotblank(lng) && StringUtil.isnotblank(lat)) {
                                try{
                                    Double dlat = Double.parseDouble(lat);
                                    Double dlng = Double.parseDouble(lng);
                                    HotelMapActivity.openMobileMap(getThisActivity(), dlat, dlng, listBean.getShop_address());
                                }catch (Exception e){

                                }
                            }
                        }
                    }
                }
            });
            // The distance text shows when the server supplies it. Otherwise the second location
            // icon stands in, but only if there is an address.
            if (StringUtil.isnotblank(listBean.getDistance_num())) {
                holder.tv_location.setVisibility(View.VISIBLE);
                holder.tv_location.setText("距我" + listBean.getDistance_num());
                holder.iv_location2.setVisibility(View.GONE);
            } else {
                holder.tv_location.setVisibility(View.GONE);
                if (StringUtil.isnotblank(listBean.getShop_address())) {
                    holder.iv_location2.setVisibility(View.VISIBLE);
                } else {
                    holder.iv_location2.setVisibility(View.GONE);
                }
            }

            // The arrow appears only when coordinates exist, matching the click handler above,
            // which opens the map only in that case.
            if (StringUtil.isblank(listBean.getShop_coordinate())) {
                holder.iv_arrow.setVisibility(View.GONE);
            } else {
                holder.iv_arrow.setVisibility(View.VISIBLE);
            }
            // With no address, the whole location row is hidden, including its click handler.
            if (StringUtil.isblank(listBean.getShop_address())) {
                holder.rl_location.setVisibility(View.GONE);
            } else {
                holder.rl_location.setVisibility(View.VISIBLE);
            }
            if (StringUtil.isnotblank(listBean.getShop_contact())) {
                holder.rl_phone.setVisibility(View.VISIBLE);
                holder.tv_phone.setVisibility(View.VISIBLE);
                holder.tv_phone.setText(listBean.getShop_contact());
                holder.tv_phone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UIHelper.call(getThisActivity(), listBean.getShop_contact());
                    }
                });
            } else {
                holder.rl_phone.setVisibility(View.GONE);
            }
            if (StringUtil.isnotblank(listBean.getShop_hours())) {
                holder.tv_business_hours.setVisibility(View.VISIBLE);
                holder.tv_business_hours.setText("营业时间：" + listBean.getShop_hours());
            } else {
                holder.tv_business_hours.setVisibility(View.GONE);
            }
            if (StringUtil.isnotblank(listBean.getShop_park())) {
                holder.tv_park_info.setVisibility(View.VISIBLE);
                holder.tv_park_info.setText("停车信息：" + listBean.getShop_park());
            } else {
                holder.tv_park_info.setVisibility(View.GONE);
            }

        }

        @Override
        public int getItemCount() {
            return datas.size();
        }

        public class ShopListHolder extends RecyclerView.ViewHolder {
            TextView tv_shop_name;
            TextView tv_address;
            TextView tv_location;
            RelativeLayout rl_phone;
            TextView tv_phone;
            TextView tv_business_hours;
            TextView tv_park_info;
            RelativeLayout rl_location;
            ImageView iv_arrow;
            ImageView iv_location2;
            public ShopListHolder(@NonNull View itemView) {
                super(itemView);
                tv_shop_name = itemView.findViewById(R.id.tv_shop_name);
                tv_address = itemView.findViewById(R.id.tv_address);
                tv_location = itemView.findViewById(R.id.tv_location);
                rl_phone = itemView.findViewById(R.id.rl_phone);
                tv_phone = itemView.findViewById(R.id.tv_phone);
                tv_business_hours = itemView.findViewById(R.id.tv_business_hours);
                tv_park_info = itemView.findViewById(R.id.tv_park_info);
                rl_location = itemView.findViewById(R.id.rl_location);
                iv_arrow = itemView.findViewById(R.id.iv_arrow);
                iv_location2 = itemView.findViewById(R.id.iv_location2);
            }
        }
    }

    /**
     * Stores aid under the key that onCreate reads, so callers need not know the extra's name.
     */
    public static void start(Context context, String aid) {
        Intent intent = new Intent(context,AvailableShopListActivity.class);
        intent.putExtra("aid",aid);
        context.startActivity(intent);
    }
}
