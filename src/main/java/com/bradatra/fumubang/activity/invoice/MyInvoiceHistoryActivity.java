/*
 * Shows the user's past invoice requests as a list that is loaded one page at a time. Paging state
 * (page, pageSize, isHaveMore) comes from MyListBaseActivity. loadData(true) fetches the first
 * page when the screen opens, and later pages are fetched only by the load-more gesture, because
 * pull-to-refresh is turned off. Each successful page is added to the adapter. Each row can expand
 * to list the orders that were invoiced together, and whether it is expanded is stored on the data
 * item, so the choice survives when rows are reused.
 */
package com.bradatra.fumubang.activity.invoice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.base.MyListBaseActivity;
import com.bradatra.fumubang.domain.InvoiceHisData;
import com.bradatra.fumubang.net.BaseObserver;
import com.bradatra.fumubang.net.InvoiceApiRetrofitUtil;
import com.bradatra.fumubang.net.Transformer;
import com.bradatra.fumubang.util.StringUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.ArrayList;
import java.util.List;

public class MyInvoiceHistoryActivity extends MyListBaseActivity {
    SmartRefreshLayout srl;
    RecyclerView rv_invoice_his;
    InvoiceHisAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_invoice_history);
        ImmersionBar.with(this).titleBarMarginTop(findViewById(R.id.rl_title_bar))
                .statusBarDarkFont(true)
                .statusBarColor(R.color.white)
                .navigationBarDarkIcon(true).init();
        initView();
        loadData(true);
    }

    private void initView() {
        srl = findViewById(R.id.srl);
        rv_invoice_his = findViewById(R.id.rv_invoice_his);
        // Only load-more is active; there is no pull-to-refresh path that resets to page 1.
        srl.setEnableRefresh(false);
        rv_invoice_his.setLayoutManager(new LinearLayoutManager(getThisActivity()));
        adapter = new InvoiceHisAdapter();
        rv_invoice_his.setAdapter(adapter);
        findViewById(R.id.rl_title_bar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping anywhere on the title bar goes back.
                MyInvoiceHistoryActivity.super.onBackPressed();
            }
        });
        srl.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // isHaveMore is taken from the last successful page; when it is off, the footer is
                // switched to its no-more-data state and no request is made.
                if (isHaveMore) {
                    loadData(false);
                }else {
                    srl.finishLoadMoreWithNoMoreData();
                }
            }
        });
    }

    /**
     * isShowLoading decides whether the observer gets this activity or null, so the first load and
     * load-more get different treatment from BaseObserver.
     */
    private void loadData(boolean isShowLoading) {
        BaseObserver<InvoiceHisData> invoiceHisDataBaseObserver = new BaseObserver<InvoiceHisData>(isShowLoading ? this : null) {

            @Override
            public void onSuccess(InvoiceHisData result) {
                // A null or empty result goes to the empty state, whichever page was asked for.
                if (result == null || result.getData() == null || result.getData().size() == 0) {
                    onShowEmpty("没有开票记录");
                } else {
                    // Page 1 replaces whatever was there, and later pages are added to the end.
                    if (page == 1) {
                        adapter.dataBeans.clear();
                    }
                    adapter.dataBeans.addAll(result.getData());
                    adapter.notifyDataSetChanged();
                    // Gets the server's total page count with the current page and size;
                    // isHaveMore is read straight after this call to set the footer state.
                    page(result.getPaging().getTotalPage(),page,pageSize);

                    if (isHaveMore){
                        srl.finishLoadMore();
                    }else {
                        srl.finishLoadMoreWithNoMoreData();
                    }
                }
            }

            @Override
            public void onError(String msg) {
                // Stops the load-more spinner so the gesture can be tried again.
                srl.finishLoadMore();
            }
        };
        // Page number and page size go as strings, and the user is identified by phone number.
        InvoiceApiRetrofitUtil.getInvoiceApiServiceApiService().getInvoiceHis(page + "", getUserInfo().getPhone_number(), pageSize + "")
                .compose(Transformer.switchSchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(getLifecycle())))
                .subscribe(invoiceHisDataBaseObserver);
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, MyInvoiceHistoryActivity.class);
        context.startActivity(intent);
    }

    /**
     * Left empty because this screen loads through loadData instead.
     */
    @Override
    protected void load() {

    }

    private class InvoiceHisAdapter extends RecyclerView.Adapter<InvoiceHisAdapter.InvoiceHisHolder> {
        List<InvoiceHisData.DataBean> dataBeans = new ArrayList<>();

        @NonNull
        @Override
        public InvoiceHisHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_invoice_his, parent, false);
            return new InvoiceHisHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull InvoiceHisHolder holder, int position) {
            InvoiceHisData.DataBean dataBean = dataBeans.get(position);
            holder.tv_time.setText("申请时间：" + dataBean.getCreate_time());
            holder.tv_invoice_money.setText("￥" + StringUtil.formatMoney(dataBean.getSale_money()));
            holder.tv_content.setText("发票内容：" + dataBean.getContext());
            holder.tv_invoice_title.setText(dataBean.getTitle());
            holder.tv_tax_id.setText(dataBean.getTaxpayer_num());
            holder.tv_status.setText(dataBean.getDealstatus_str());
            holder.tv_invoice_type.setText(dataBean.getType_str() + "：");
            if (StringUtil.isnotblank(dataBean.getAddress())) {
                holder.tv_email.setVisibility(View.VISIBLE);
                // Type "2" labels the value as an email for receiving the invoice; every other
                // type labels it as an address.
                if (!"2".equals(dataBean.getType())) {//非电子发票
                    holder.tv_email.setText("地址：" + dataBean.getAddress());
                } else {
                    holder.tv_email.setText("接收邮箱：" + dataBean.getAddress());
                }
            } else {
                holder.tv_email.setVisibility(View.GONE);
            }
            holder.tv_order_info.setText("包含" + dataBean.getOrder_list().size() + "个订单信息");
            holder.ll_orders.removeAllViews();
            // The order rows are rebuilt on each bind because holders are reused; each row shows
            // the order number and title.
            for (int i = 0; i < dataBean.getOrder_list().size(); i++) {
                View view = View.inflate(getThisActivity(), R.layout.item_myinvoice_orderinfo_order, null);
                TextView tv_order_money = view.findViewById(R.id.tv_order_money);
                TextView tv_order_title = view.findViewById(R.id.tv_order_title);
                tv_order_money.setText(dataBean.getOrder_list().get(i).getOrder_sn());
                tv_order_title.setText(dataBean.getOrder_list().get(i).getTitle());
                holder.ll_orders.addView(view);
            }
            // Collapsed first, then opened again below if the item was expanded before, so a
            // reused holder never keeps another item's expanded state.
            holder.ll_orders.setVisibility(View.GONE);
            holder.ll_order_info.setVisibility(View.GONE);
            // Toggles both order views together and records the state on the item, so scrolling
            // away and back keeps it.
            holder.tv_order_info.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (holder.ll_orders.getVisibility() == View.VISIBLE) {
                        holder.ll_orders.setVisibility(View.GONE);
                        holder.ll_order_info.setVisibility(View.GONE);
                        dataBean.setShow(false);
                    } else {
                        holder.ll_orders.setVisibility(View.VISIBLE);
                        holder.ll_order_info.setVisibility(View.VISIBLE);
                        dataBean.setShow(true);
                    }
                }
            });
            if (dataBean.isShow()) {
                holder.ll_orders.setVisibility(View.VISIBLE);
                holder.ll_order_info.setVisibility(View.VISIBLE);
            }

            // Both the taxpayer ID and its label are hidden when the ID is blank, and shown again
            // otherwise, because the holder may be reused.
            if (StringUtil.isblank(dataBean.getTaxpayer_num())){
                holder.tv_tax_id.setVisibility(View.GONE);
                holder.tv_tax_id_tip.setVisibility(View.GONE);
            }else {
                holder.tv_tax_id.setVisibility(View.VISIBLE);
                holder.tv_tax_id_tip.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public int getItemCount() {
            return dataBeans.size();
        }

        public class InvoiceHisHolder extends RecyclerView.ViewHolder {
            TextView tv_time, tv_invoice_money, tv_content, tv_invoice_title, tv_tax_id, tv_status, tv_email, tv_order_info,tv_tax_id_tip,tv_invoice_type;
            LinearLayout ll_orders, ll_order_info;

            public InvoiceHisHolder(@NonNull View itemView) {
                super(itemView);
                tv_time = itemView.findViewById(R.id.tv_time);
                tv_email = itemView.findViewById(R.id.tv_email);
                tv_invoice_money = itemView.findViewById(R.id.tv_invoice_money);
                tv_content = itemView.findViewById(R.id.tv_content);
                tv_invoice_title = itemView.findViewById(R.id.tv_invoice_title);
                tv_tax_id = itemView.findViewById(R.id.tv_tax_id);
                ll_orders = itemView.findViewById(R.id.ll_orders);
                tv_status = itemView.findViewById(R.id.tv_status);
                tv_order_info = itemView.findViewById(R.id.tv_order_info);
                ll_order_info = itemView.findViewById(R.id.ll_order_info);
                tv_tax_id_tip = itemView.findViewById(R.id.tv_tax_id_tip);
                tv_invoice_type = itemView.findViewById(R.id.tv_invoice_type);
            }
        }
    }
}
