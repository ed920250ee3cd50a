/*
 * Shows the invoice management screen, which has an invoice entry and an invoice history entry.
 * Tapping the invoice entry reads the user's phone number and sends it to checkMobileHasInvoice on
 * the invoice service. A reply status of "haveOne" opens MyInvoiceActivity, and any other status
 * opens InvoiceOrderListActivity. The history entry opens MyInvoiceHistoryActivity directly. Views
 * are bound in onCreate before the status bar setup, because that setup needs the title bar.
 */
package com.bradatra.fumubang.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.base.MyBaseActivity;
import com.bradatra.fumubang.activity.invoice.InvoiceOrderListActivity;
import com.bradatra.fumubang.activity.invoice.MyInvoiceHistoryActivity;
import com.bradatra.fumubang.domain.CheckMobileHasInvoice;
import com.bradatra.fumubang.net.BaseObserver;
import com.bradatra.fumubang.net.InvoiceApiRetrofitUtil;
import com.bradatra.fumubang.net.Transformer;
import com.bradatra.fumubang.util.StringUtil;
import com.bradatra.fumubang.util.UIHelper;

public class MyInvoiceManagerActivity extends MyBaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.rl_title_bar)
    RelativeLayout rlTitleBar;
    @BindView(R.id.rl_invoice)
    RelativeLayout rlInvoice;
    @BindView(R.id.rl_invoice_his)
    RelativeLayout rlInvoiceHis;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myinvoice_manager);
        ButterKnife.bind(this);
        // titleBarMarginTop keeps the title bar clear of the status bar. It needs rlTitleBar,
        // which ButterKnife.bind has just filled, so the two calls must stay in this order.
        ImmersionBar.with(this)
                .titleBarMarginTop(rlTitleBar)
                .statusBarDarkFont(true)
                .statusBarColor(R.color.white)
                .navigationBarDarkIcon(true)
                .init();

    }

    @OnClick(R.id.iv_back)
    public void back () {
        onBackPressed();
    }

    /**
     * Launches this screen from any Context with an Intent that carries no extras.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, MyInvoiceManagerActivity.class);
        context.startActivity(starter);
    }

    @OnClick({R.id.rl_invoice, R.id.rl_invoice_his})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_invoice:
                String phone = getUserInfo().getPhone_number();
                // A blank phone number ends here with a toast, and no request is sent.
                if (StringUtil.isblank(phone)) {
                    UIHelper.toast(this, "未绑定手机号");
                    return;
                }
                // The failure reaches onError as a message string, which is shown as a toast. On
                // success the reply status decides which screen opens next.
                InvoiceApiRetrofitUtil.getInvoiceApiServiceApiService()
                        .checkMobileHasInvoice(phone)
                        .compose(Transformer.<CheckMobileHasInvoice>switchSchedulers())
                        .subscribe(new BaseObserver<CheckMobileHasInvoice>(this) {
                            @Override
                            public void onError(String err) {
                                UIHelper.toast(MyInvoiceManagerActivity.this, err);
                            }

                            @Override
                            public void onSuccess(CheckMobileHasInvoice checkMobileHasInvoice) {
                                // The comparison ignores case, so "HAVEONE" also matches. Any
                                // other status, including null, goes to the order list.
                                if ("haveOne".equalsIgnoreCase(checkMobileHasInvoice.getStatus())) {
                                    MyInvoiceActivity.start(MyInvoiceManagerActivity.this);
                                } else {
                                    InvoiceOrderListActivity.start(getThisActivity());
                                }
                            }
                        });


                break;
            // The history entry needs no phone number and opens without any request.
            case R.id.rl_invoice_his:
                MyInvoiceHistoryActivity.start(getThisActivity());
                break;
        }
    }
}
