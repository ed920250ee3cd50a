/*
 * Shows the user's orders that can still be invoiced, lets them tick any subset, and hands the
 * ticked orders on to the invoice form in MyInvoiceNewActivity. load() fetches the orders and the
 * invoice-description link. Tapping a row or the select-all control changes checkedOrder, and each
 * change ends in allCheckStateChange, which works out the select-all state, the money total and
 * the count again. The adapter reads checkedOrder directly while binding rows, so that list is the
 * one record of what is selected.
 */
package com.bradatra.fumubang.activity.invoice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.MyInvoiceNewActivity;
import com.bradatra.fumubang.activity.base.MyBaseActivity;
import com.bradatra.fumubang.domain.InvoiceOrderListData;
import com.bradatra.fumubang.net.BaseObserver;
import com.bradatra.fumubang.net.RetrofitUtil;
import com.bradatra.fumubang.net.Transformer;
import com.bradatra.fumubang.util.Browser;
import com.bradatra.fumubang.util.StringUtil;
import com.bradatra.fumubang.util.UIHelper;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.math.BigDecimal;
import java.util.ArrayList;

public class InvoiceOrderListActivity extends MyBaseActivity {

    RelativeLayout rlTitleBar;
    TextView tv_title_available_order;
    ConstraintLayout ctl_bottom_bar;
    RecyclerView rv_invoice_order_list;
    ImageView iv_back, iv_all_checked;
    LinearLayout ll_invoice_desc;
    TextView tv_all, tv_money, tv_order_count, tv_submit;
    /**
     * Selected orders, shared by the row click handler, the select-all handler, row binding and
     * submit; membership tests rely on DataBean.equals.
     */
    ArrayList<InvoiceOrderListData.DataBean> checkedOrder = new ArrayList<>();
    InvoiceOrderAdapter adapter = new InvoiceOrderAdapter();
    /**
     * Select-all flag; allCheckStateChange sets it again from the list sizes after every change.
     */
    boolean isChecked;
    /**
     * Set from the server response in load(); stays empty until that response arrives, and is used
     * both for the description page and for the submitted orders.
     */
    String invoiceDescUrl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice_order_list);
        rlTitleBar = findViewById(R.id.rl_title_bar);
        ImmersionBar.with(this).titleBarMarginTop(rlTitleBar)
                .statusBarDarkFont(true)
                .statusBarColor(R.color.white)
                .navigationBarDarkIcon(true).init();
        initView();
        load();
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, InvoiceOrderListActivity.class);
        context.startActivity(intent);
    }

    private void initView() {
        whiteLoadingBac();
        tv_title_available_order = findViewById(R.id.tv_title_available_order);
        ctl_bottom_bar = findViewById(R.id.ctl_bottom_bar);
        rv_invoice_order_list = findViewById(R.id.rv_invoice_order_list);
        iv_back = findViewById(R.id.iv_back);
        iv_all_checked = findViewById(R.id.iv_all_checked);
        tv_all = findViewById(R.id.tv_all);
        tv_money = findViewById(R.id.tv_money);
        tv_order_count = findViewById(R.id.tv_order_count);
        tv_submit = findViewById(R.id.tv_submit);
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // At least one order must be ticked before moving on to the form.
                if (checkedOrder.size()<=0){
                    UIHelper.toast(getThisActivity(),"请选择订单");
                    return;
                }
                // finish() only asks for this screen to close, so the two lines below still run
                // and start the form.
                finish();
                // The description link travels to the form on the first selected order only, which
                // is why the list must not be empty here.
                checkedOrder.get(0).setInvoiceUrl(invoiceDescUrl);
                MyInvoiceNewActivity.start(getThisActivity(),checkedOrder);
            }
        });
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        rv_invoice_order_list.setLayoutManager(new LinearLayoutManager(this));
        rv_invoice_order_list.setAdapter(adapter);
        // Shared by the "all" text and its icon. It rebuilds the selection from nothing: if the
        // flag was off it selects every loaded order, and if it was on it leaves the selection
        // empty. For example, with 3 orders and none ticked, one tap adds all 3, and
        // allCheckStateChange then sees 3 == 3 and keeps the flag on.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkedOrder.clear();
                if (!isChecked) {
                    checkedOrder.addAll(adapter.data);
                    iv_all_checked.setImageResource(R.drawable.icon_invoice_order_list_checked);
                } else {
                    iv_all_checked.setImageResource(R.drawable.icon_invoice_order_list_unchecked);
                }
                // Every row icon may have changed, so the whole list is redrawn.
                adapter.notifyDataSetChanged();
                isChecked = !isChecked;
                allCheckStateChange();
            }
        };
        tv_all.setOnClickListener(listener);
        iv_all_checked.setOnClickListener(listener);

        ll_invoice_desc = findViewById(R.id.ll_invoice_desc);
        ll_invoice_desc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Browser.Builder builder = new Browser.Builder(getThisActivity(), invoiceDescUrl);
                builder.showBar(true);
                builder.setTitle("开票说明");
                builder.showShared(false);
                builder.builder().show();
            }
        });
    }

    /**
     * Called after every change to the selection. The select-all state follows from the sizes
     * alone, so ticking every row one by one also turns it on. With no orders loaded, 0 == 0 shows
     * the icon as checked.
     */
    private void allCheckStateChange() {
        if (checkedOrder.size() == adapter.data.size()) {
            iv_all_checked.setImageResource(R.drawable.icon_invoice_order_list_checked);
            isChecked = true;
        } else {
            iv_all_checked.setImageResource(R.drawable.icon_invoice_order_list_unchecked);
            isChecked = false;
        }
        // Decimal sum, e.g. 12.5 and 30 picked gives "42.5", and nothing picked gives "0.0".
        BigDecimal money = new BigDecimal("0.0");
        for (int i = 0; i < checkedOrder.size(); i++) {
            // Each amount goes float to Float.toString to BigDecimal, so the sum is built from the
            // float's shortest decimal text rather than its exact binary value, which avoids long
            // binary tails in the total.
            money = money.add(new BigDecimal(Float.toString(StringUtil.safeParseMoneyFloat(checkedOrder.get(i).getFapiao_money()))));
        }
        tv_money.setText(money.toPlainString());
        tv_order_count.setText("" + checkedOrder.size());
    }

    @Override
    protected void load() {
        // The request is tied to this activity's lifecycle through AutoDispose, so a reply that
        // comes after the screen is destroyed is dropped instead of touching views.
        RetrofitUtil.getFmbApiService().getInvoiceOrderListData(getCurrentUID())
                .compose(Transformer.switchSchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new BaseObserver<InvoiceOrderListData>(this) {

                    @Override
                    public void onError(String msg) {
                        UIHelper.toast(getThisActivity(), msg);
                    }

                    @Override
                    public void onSuccess(InvoiceOrderListData result) {
                        // Saved before the empty check, so the description link works even when
                        // there are no orders.
                        invoiceDescUrl = result.getInvoice_url();

                        if (result.getData() == null || result.getData().size() <= 0) {
                            onShowEmpty("您还没有可申请开票的订单!");

                        } else {
                            // The list is replaced, not appended to; checkedOrder is left as it
                            // is.
                            adapter.data.clear();
                            adapter.data.addAll(result.getData());
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    /**
     * Inner class, so its click handler and binding can read and change the activity's
     * checkedOrder and call allCheckStateChange.
     */
    public class InvoiceOrderAdapter extends RecyclerView.Adapter<InvoiceOrderAdapter.MyViewHolder> {
        public ArrayList<InvoiceOrderListData.DataBean> data = new ArrayList<>();

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_invoice_order_list, parent, false);
            MyViewHolder holder = new MyViewHolder(view);
            // The listener is attached once per holder, and it reads the position at click time
            // because recycled holders show different rows.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = holder.getAdapterPosition();
                    // NO_POSITION comes back when the row is being removed or the data has just
                    // changed; going on would index data with -1.
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    InvoiceOrderListData.DataBean dataBean = data.get(position);
                    // Tapping toggles membership, and only that row is redrawn to update its icon.
                    if (checkedOrder.contains(dataBean)) {
                        checkedOrder.remove(dataBean);
                        notifyItemChanged(position);
                    } else {
                        checkedOrder.add(dataBean);
                        notifyItemChanged(position);
                    }
                    allCheckStateChange();
                }
            });
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
            InvoiceOrderListData.DataBean dataBean = data.get(position);
            if (checkedOrder.contains(dataBean)) {
                holder.iv_check.setImageResource(R.drawable.icon_invoice_order_list_checked);
            } else {
                holder.iv_check.setImageResource(R.drawable.icon_invoice_order_list_unchecked);
            }
            holder.tv_title.setText(dataBean.getActivity_title());
            holder.tv_order_sn.setText("订单号：" + dataBean.getOrder_sn());
            holder.tv_order_money.setText("￥" + dataBean.getFapiao_money());
            holder.tv_time.setText("下单时间：" + dataBean.getCreate_time());

            ArrayList<String> attrs = dataBean.getTicket_detail();
            // Holders are reused, so rows added for an earlier item must be cleared before this
            // item's ticket lines are added.
            holder.ll_attrs.removeAllViews();
            for (int i = 0; i < attrs.size(); i++) {
                View item = View.inflate(getThisActivity(), R.layout.include_invoice_order_text, null);
                TextView txt = item.findViewById(R.id.tv_desc);
                txt.setText(attrs.get(i));
                holder.ll_attrs.addView(item);
            }
            // Glide bound to the view cancels any earlier load into this reused ImageView before
            // showing the new banner.
            Glide.with(holder.iv_activity_img).load(dataBean.getBanner()).into(holder.iv_activity_img);
        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            ImageView iv_check, iv_activity_img;
            TextView tv_order_sn, tv_order_money, tv_title, tv_time;
            LinearLayout ll_attrs;

            MyViewHolder(@NonNull View itemView) {
                super(itemView);
                iv_check = itemView.findViewById(R.id.iv_check);
                tv_order_sn = itemView.findViewById(R.id.tv_order_sn);
                tv_order_money = itemView.findViewById(R.id.tv_order_money);
                iv_activity_img = itemView.findViewById(R.id.iv_activity_img);
                tv_title = itemView.findViewById(R.id.tv_title);
                tv_time = itemView.findViewById(R.id.tv_time);
                ll_attrs = itemView.findViewById(R.id.ll_attrs);
            }
        }
    }
}
