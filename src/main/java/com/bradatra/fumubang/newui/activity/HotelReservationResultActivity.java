/*
 * Shows the result of a hotel reservation for the order number passed in the launching intent.
 * onCreate reads that number, wires the three buttons, then requests the order detail; on success
 * it fills the tip, the hotel title and one key-value row per buy-info entry. The layout's back
 * button, the view-order button and the hardware back key all open ProductOrderDetailActivity for
 * the same order and close this screen, while the home button returns to IndexActivity.
 */
package com.bradatra.fumubang.newui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.gyf.immersionbar.ImmersionBar;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.IndexActivity;
import com.bradatra.fumubang.activity.base.MyBaseActivity;
import com.bradatra.fumubang.databinding.ActivityHotelReservationResultBinding;
import com.bradatra.fumubang.databinding.ItemProductOrderDetailKeyValueBinding;
import com.bradatra.fumubang.domain.hoteldetail.OrderDetailResult;
import com.bradatra.fumubang.domain.parameter.OrderDetailPar;
import com.bradatra.fumubang.net.BaseObserver;
import com.bradatra.fumubang.net.FmbJavaApiRetrofitUtil;
import com.bradatra.fumubang.net.Transformer;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

public class HotelReservationResultActivity  extends MyBaseActivity implements View.OnClickListener {
    ActivityHotelReservationResultBinding binding;
    /**
     * Holds the last successful order detail response; it is set only in onSuccess.
     */
    OrderDetailResult orderDetailResult;
    private String orderSN;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityHotelReservationResultBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        ImmersionBar.with(this).statusBarView(R.id.statusBarView).navigationBarColor(R.color.white).transparentStatusBar().statusBarDarkFont(true).init();

        getPar();
        initListener();
        load();
    }

    void initListener() {
        binding.flBack.setOnClickListener(this);
        binding.tvIndex.setOnClickListener(this);
        binding.tvViewOrder.setOnClickListener(this);
    }

    /**
     * Entry point for callers: the order number travels as the "orderSN" extra that getPar reads
     * back.
     */
    public static void start(Context context, String orderSN) {
        Intent intent = new Intent(context, HotelReservationResultActivity.class);
        intent.putExtra("orderSN", orderSN);
        context.startActivity(intent);
    }

    /** @noinspection ConstantConditions*/
    private void getPar() {
        // Reads the extra written by start; it must run before load, which sends this value as the
        // order number.
        orderSN = getIntent().getStringExtra("orderSN");
    }

    @Override
    protected void load() {
        OrderDetailPar par = new OrderDetailPar();
        par.setOrderSn(orderSN);
        par.setUid(getCurrentUID());

        FmbJavaApiRetrofitUtil.getJavaApiService().orderDetail(par)
                .compose(Transformer.switchSchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(HotelReservationResultActivity.this)))
                .subscribe(new BaseObserver<OrderDetailResult>() {
                    @Override
                    public void onSuccess(OrderDetailResult orderDetailResult) {
                        HotelReservationResultActivity.this.orderDetailResult = orderDetailResult;

                        binding.tvTip.setText(orderDetailResult.getData().getReserveOKTip());
            binding.tvHotelName.setText(orderDetailResult.getData().getBuyInfo().getTitle());

                        // Inflates one key-value row per buy-info entry and appends the rows to
                        // llBuyInfo in list order; an empty list adds no rows.
                        for (int i = 0; i < orderDetailResult.getData().getBuyInfo().getLists().size(); i++) {
                            ItemProductOrderDetailKeyValueBinding itembinding = ItemProductOrderDetailKeyValueBinding
                                    .inflate(getLayoutInflater());
                            itembinding.tvKey.setText(orderDetailResult.getData().getBuyInfo().getLists().get(i).getKey());
                            itembinding.tvValue.setText(orderDetailResult.getData().getBuyInfo().getLists().get(i).getVal());
                            binding.llBuyInfo.addView(itembinding.getRoot());
                        }
                    }

                    @Override
                    public void onError(String errorDetail) {
                    }
                });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fl_back:
                back();
                break;
            case R.id.tv_view_order:
                // Same navigation as back(): opens the order detail for this order with
                // "fromHotelReservationResult" set to "1", then finishes so this screen is not
                // returned to.
                Intent intent = new Intent(getThisActivity(), ProductOrderDetailActivity.class);
                intent.putExtra("orderSN", orderSN);
                intent.putExtra("fromHotelReservationResult", "1");
                getThisActivity().startActivity(intent);

                finish();
                break;
            case R.id.tv_index:
                // CLEAR_TOP with SINGLE_TOP reuses an IndexActivity already in the task, removes
                // the activities above it and hands it this intent with "to_index" set, instead of
                // creating a second instance.
                Intent intent2 = new Intent(this, IndexActivity.class);
                intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent2.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent2.putExtra("to_index", true);
                startActivity(intent2);

                finish();
                break;
        }
    }

    /**
     * Shared by the layout back button and the hardware back key.
     */
    private void back() {
        Intent intent = new Intent(getThisActivity(), ProductOrderDetailActivity.class);
        intent.putExtra("orderSN", orderSN);
        intent.putExtra("fromHotelReservationResult", "1");
        getThisActivity().startActivity(intent);

        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the default finish is replaced by the
        // navigation in back(); other keys go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();

            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
