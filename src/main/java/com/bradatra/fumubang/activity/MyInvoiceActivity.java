/*
 * Loads the invoices tied to the signed-in user's phone number, shows them for editing, and sends
 * the edited invoice details back to the invoice service. onCreate starts two independent
 * requests: loadData fills the adapter with one order-summary row, one row per invoice and a
 * delivery row that is always last, while loadAddress picks the user's default address into a
 * static field. Watchers in InvoiceAdapter copy every edit into the row's MyInvoiceItem.
 * onViewClicked reads only those items, validates them, and posts them as JSON. Choosing another
 * address goes through AddressListActivity, onActivityResult and an EventBus event that rebinds
 * the last row.
 */
package com.bradatra.fumubang.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.gyf.immersionbar.ImmersionBar;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.base.MyBaseActivity;
import com.bradatra.fumubang.domain.Address;
import com.bradatra.fumubang.domain.GetInvoiceByMobile;
import com.bradatra.fumubang.domain.InvoiceSubmit;
import com.bradatra.fumubang.domain.MyInvoiceAddressRefreshEvent;
import com.bradatra.fumubang.domain.SubmitInvoiceResult;
import com.bradatra.fumubang.domain.UserAddress;
import com.bradatra.fumubang.net.BaseObserver;
import com.bradatra.fumubang.net.InvoiceApiRetrofitUtil;
import com.bradatra.fumubang.net.RetrofitUtil;
import com.bradatra.fumubang.net.Transformer;
import com.bradatra.fumubang.util.MyCompanyArrayList;
import com.bradatra.fumubang.util.StringUtil;
import com.bradatra.fumubang.util.UIHelper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Screen that edits and submits invoice details. It registers with EventBus in onCreate and
 * unregisters in onDestroy, so refreshAddress can receive the event posted after an address is
 * picked.
 */
public class MyInvoiceActivity extends MyBaseActivity {

    /**
     * One-shot switch read by the company-title watcher. When it is true, the next text change
     * clears it and skips the company search for that change.
     */
    public static boolean isFillDefault;

    /**
     * Static so the static InvoiceAdapter can read it when it prefills the postal fields. It is
     * set either by loadAddress (the first address flagged default) or by onActivityResult (the
     * picked address), and reset in onCreate so a value from an earlier screen is never shown.
     */
    static UserAddress.UserAddressBean defaultAddress;
    /**
     * Last address-list response from loadAddress; cleared in onCreate together with
     * defaultAddress.
     */
    static UserAddress userAddress;

    /**
     * Phone number used as the key for the invoice lookup. A blank value closes the screen before
     * any request is made.
     */
    String userPhone;
    InvoiceAdapter adapter;
    @BindView(R.id.iv_back) ImageView ivBack;
    @BindView(R.id.rv_invoice) RecyclerView rvInvoice;
    @BindView(R.id.btn_submit) Button btnSubmit;
    /**
     * Bound so ImmersionBar can push the title bar below the status bar.
     */
    @BindView(R.id.rl_title_bar)
    RelativeLayout rlTitleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myinvoice);
        ButterKnife.bind(this);
        // Registered before the phone check. A screen that finishes early still reaches onDestroy,
        // and onDestroy unregisters it.
        EventBus.getDefault().register(this);
        ImmersionBar.with(this).titleBarMarginTop(rlTitleBar).statusBarDarkFont(true).statusBarColor(R.color.white).navigationBarDarkIcon(true).init();

        userPhone = getUserInfo().getPhone_number();
        // Without a bound phone number nothing can be looked up. A toast is shown, and the method
        // returns before the adapter exists or either request starts.
        if (StringUtil.isblank(userPhone)) {
            UIHelper.toast(this, "未绑定手机号");
            finish();
            return;
        }
        initRecyclerView();
        // Stays hidden until loadData receives invoice data, so a submit can never run against an
        // empty list that lacks the address row.
        btnSubmit.setVisibility(View.GONE);

        // Resets the shared statics, because they outlive any single screen.
        defaultAddress = null;
        userAddress = null;
        // Both requests run at once and may finish in either order. If the address arrives first,
        // defaultAddress is only stored and is applied once the address row exists and is bound.
        load();
        loadAddress();
    }

    private void initRecyclerView() {
        adapter = new InvoiceAdapter(this);
        rvInvoice.setLayoutManager(new LinearLayoutManager(this));
        rvInvoice.setAdapter(adapter);
    }

    /**
     * Reload hook of the base activity; here it only refetches the invoices.
     */
    @Override
    protected void load() {
        loadData();
    }

    /**
     * Fetches invoices by phone number and rebuilds the whole adapter list in this order: an
     * optional order-info row, one invoice row per entry in invoiceData, and a final address row.
     * A response with status noInvoice closes the screen instead.
     */
    private void loadData() {
        InvoiceApiRetrofitUtil.getInvoiceApiServiceApiService().getInvoiceByMobile(userPhone)
                .compose(Transformer.switchSchedulers())
                .subscribe(new BaseObserver<GetInvoiceByMobile>(this) {
                    @Override
                    public void onError(String msg) {
                        UIHelper.toast(MyInvoiceActivity.this, msg);
                    }

                    @Override
                    public void onSuccess(GetInvoiceByMobile getInvoiceByMobile) {
                        // Status noInvoice means there is nothing to edit, so a toast is shown and
                        // the screen finishes without building rows.
                        if ("noInvoice".equals(getInvoiceByMobile.getStatus())) {
                            UIHelper.toast(MyInvoiceActivity.this, "没有发票信息");
                            finish();
                            return;
                        }
                        btnSubmit.setVisibility(View.VISIBLE);
                        int invoiceNumber = 0;
                        // Cleared before rebuilding so that a second successful load does not
                        // append duplicate rows.
                        adapter.items.clear();

                        if(getInvoiceByMobile.getOrderData() != null && getInvoiceByMobile.getOrderData().size() > 0){
                            for (GetInvoiceByMobile.OrderDataBean dataBean : getInvoiceByMobile.getOrderData()) {
                                // Each order's aid_json is a JSON array. Only the aidTitle of its
                                // first element is kept, as the line shown under that order. A
                                // blank string or an empty array leaves aidTitle unset, and the
                                // order line then shows no title.
                                if (StringUtil.isnotblank(dataBean.getAid_json())) {
                                    JSONArray jsonArray = JSON.parseArray(dataBean.getAid_json());
                                    if (jsonArray.size() > 0) {
                                        JSONObject aidObj = jsonArray.getJSONObject(0);
                                        dataBean.setAidTitle(aidObj.getString("aidTitle"));
                                    }
                                }
                            }


                            // All orders share a single summary row. OrderInfoVH lists them by
                            // inflating one sub-view per order.
                            MyInvoiceItem orderInfoItem = new MyInvoiceItem();
                            orderInfoItem.itemType = InvoiceAdapter.ITEM_TYPE_ORDER_INFO;
                            orderInfoItem.orderData.addAll(getInvoiceByMobile.getOrderData());
                            adapter.items.add(orderInfoItem);
                        }

                        // Invoice type that decides the delivery mode. Each invoice overwrites it,
                        // so the last invoice wins. For example, types "1","2" give "2" (email
                        // mode), while "2","1" give "1" (postal mode). With no invoices it stays
                        // "1".
                        String type = "1";
                        if(getInvoiceByMobile.getInvoiceData() != null && getInvoiceByMobile.getInvoiceData().size() > 0){
                            for (GetInvoiceByMobile.InvoiceDataBean invoiceDataBean : getInvoiceByMobile.getInvoiceData()) {
                                MyInvoiceItem invoiceItem = new MyInvoiceItem();
                                invoiceItem.itemType = InvoiceAdapter.ITEM_TYPE_INVOICE;
                                invoiceItem.invoiceDataBean = invoiceDataBean;
                                type = invoiceDataBean.getType();
                                adapter.items.add(invoiceItem);
                                invoiceNumber++;
                                // Titles are numbered from 1 in server order ("发票1", "发票2", …).
                                // They label each row and prefix the validation toasts in
                                // onViewClicked.
                                invoiceItem.title = "发票" + invoiceNumber;
                            }
                        }

                        // Always appended last, even when no invoices came back. onViewClicked and
                        // refreshAddress both find it at the final position.
                        MyInvoiceItem addressInfoItem = new MyInvoiceItem();
                        addressInfoItem.itemType = InvoiceAdapter.ITEM_TYPE_ADDRESS;
                        // Only "2" selects the email/phone layout; any other type, or null, gets
                        // the postal address layout.
                        if("2".equals(type)){
                            addressInfoItem.invoiceType = 2;
                        }else{
                            addressInfoItem.invoiceType = 1;
                        }
                        adapter.items.add(addressInfoItem);


                        adapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * Fetches the user's saved addresses, stores the response, and keeps the first one whose
     * is_default is "1". Errors are ignored, so defaultAddress stays null and the postal fields
     * are not prefilled.
     */
    private void loadAddress(){
        RetrofitUtil.getFmbApiService().getUserAddress(getCurrentUID())
                .compose(Transformer.switchSchedulers())
                .subscribe(new BaseObserver<UserAddress>(){
                    @Override
                    public void onSuccess(UserAddress response) {
                        userAddress = response;
                        List<UserAddress.UserAddressBean> data = response.getUser_address();
                        // Stops at the first default found; later addresses flagged default are
                        // ignored.
                        for (UserAddress.UserAddressBean datum : data) {
                            if (TextUtils.equals("1", datum.getIs_default())) {
                                defaultAddress = datum;
                                break;
                            }
                        }
                        // Rebinds all rows so that the address row can pick up defaultAddress,
                        // provided the adapter has not already prefilled it.
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(String msg) {

                    }
                });

    }

    @OnClick(R.id.iv_back)
    public void back() {
        finish();
    }

    /**
     * Builds and sends the submission from the MyInvoiceItem fields, not from the views. Each
     * invoice row is validated in list order, then the address row. The first failure shows a
     * toast and returns, so nothing is sent unless every row passes.
     */
    @OnClick(R.id.btn_submit)
    public void onViewClicked() {
        InvoiceSubmit invoiceSubmit = new InvoiceSubmit();

        // Relies on loadData having put the address row last.
        MyInvoiceItem addressItem = adapter.items.get(adapter.items.size() - 1);

        for (int i = 0; i < adapter.items.size(); i++) {
            MyInvoiceItem item = adapter.items.get(i);
            if (item.itemType == InvoiceAdapter.ITEM_TYPE_INVOICE) {
                InvoiceSubmit.DataListBean dataListBean = new InvoiceSubmit.DataListBean();
                // personOrCompany starts at 2, so a row the user never switched is validated as a
                // company invoice.
                if (item.personOrCompany == 2) {
                    // Company invoices need a non-blank title, a tax number accepted by
                    // StringUtil.isTaxpayerID, and a chosen content. Bank, address and phone are
                    // passed through as entered, which may be null.
                    if (StringUtil.strIsblank(item.company_invoice_title)) {
                        UIHelper.toast(this, item.title + "抬头不正确");
                        return;
                    }
                    if (!StringUtil.isTaxpayerID(item.company_sn)) {
                        UIHelper.toast(this, item.title + "税号不正确,应为15-20位字母数字组合");
                        return;
                    }
                    if (StringUtil.strIsblank(item.company_invoice_content)) {
                        UIHelper.toast(this, "请选择" + item.title + "发票内容");
                        return;
                    }
                    dataListBean.setInvoiceContent(item.company_invoice_content);
                    dataListBean.setBankAccount(item.company_bank_number);
                    dataListBean.setCompanyAddress(item.company_address);
                    dataListBean.setCompanyTel(item.company_phone);
                    // The server id is sent as a string by appending an empty string.
                    dataListBean.setInvoiceId(item.invoiceDataBean.getId() + "");
                    dataListBean.setInvoiceTitle(item.company_invoice_title);
                    dataListBean.setTaxpayerNum(item.company_sn);
                    dataListBean.setCompanyBank(item.company_bank_name);
                } else {
                    // Rejects only a title that is non-empty but all whitespace. For example, "  "
                    // is refused, while null or "" pass and become "个人" below.
                    if (item.person_invoice_title != null && !"".equalsIgnoreCase(item.person_invoice_title) && "".equalsIgnoreCase(item.person_invoice_title.trim())) {
                        UIHelper.toast(this, item.title + "抬头不能为空");
                        return;
                    }
                    if (StringUtil.strIsblank(item.person_invoice_content)) {
                        UIHelper.toast(this, "请选择" + item.title + "发票内容");
                        return;
                    }
                    // A personal invoice without a title is submitted with the fixed title 个人;
                    // otherwise the title is sent untrimmed.
                    if (item.person_invoice_title == null || !StringUtil.isnotblank(item.person_invoice_title.trim())) {
                        dataListBean.setInvoiceTitle("个人");
                    } else {
                        dataListBean.setInvoiceTitle(item.person_invoice_title);
                    }
                    dataListBean.setInvoiceContent(item.person_invoice_content);
                    dataListBean.setInvoiceId(item.invoiceDataBean.getId() + "");
                }
                invoiceSubmit.getDataList().add(dataListBean);
            }
        }


        String phone = "";
        String address = "";
        // In email mode (invoiceType 2), the email is sent in the address field and the phone in
        // the mobile field. No receiver is set, and only blankness is checked, not the format.
        if (addressItem.invoiceType == 2) {
            if (StringUtil.strIsblank(addressItem.et_email)) {
                UIHelper.toast(this, "请输入正确的邮箱");
                return;
            }
            if (StringUtil.strIsblank(addressItem.et_dz_phone)) {
                UIHelper.toast(this, "请输入正确的手机号");
                return;
            }
            phone = addressItem.et_dz_phone;
            address = addressItem.et_email;
        } else {
            if (StringUtil.strIsblank(addressItem.et_address)) {
                UIHelper.toast(this, "请输入正确的收件地址");
                return;
            }
            if (StringUtil.strIsblank(addressItem.et_phone)) {
                UIHelper.toast(this, "请输入正确的手机号");
                return;
            }
            if (StringUtil.strIsblank(addressItem.et_name)) {
                UIHelper.toast(this, "请输入正确的收件人姓名");
                return;
            }
            phone = addressItem.et_phone;
            address = addressItem.et_address;
            invoiceSubmit.setReceiver(addressItem.et_name);
        }

        invoiceSubmit.setAddress(address);
        invoiceSubmit.setMobile(phone);

        // The whole InvoiceSubmit is serialized with fastjson and passed as a single string to
        // modifyInvoice.
        String json = JSON.toJSONString(invoiceSubmit);

        InvoiceApiRetrofitUtil.getInvoiceApiServiceApiService().modifyInvoice(json).compose(Transformer.switchSchedulers())
        .subscribe(new BaseObserver<SubmitInvoiceResult>() {
            @Override
            public void onError(String msg) {
                UIHelper.toast(MyInvoiceActivity.this, msg);
            }

            @Override
            public void onSuccess(SubmitInvoiceResult submitInvoiceResult) {
                // Only status "success" closes the screen. Any other status shows the server's
                // msg, and the user's input stays in place for another try.
                if("success".equals(submitInvoiceResult.getStatus())){
                    UIHelper.toastCenter(MyInvoiceActivity.this, "您的发票信息已提交，小邦会在7个工作日内完成开票。");
                    finish();
                }else{
                    UIHelper.toast(MyInvoiceActivity.this, submitInvoiceResult.getMsg());
                }
            }
        });


    }


    /**
     * Static so the static adapter can open the address list with its own context. Request code
     * 101 and the extra from=pay are what onActivityResult and AddressListActivity pair on.
     */
    public static void chooseAddress(MyBaseActivity ctx) {
        Intent intent = new Intent(ctx, AddressListActivity.class);
        intent.putExtra("from", "pay");//进入address list
        ctx.startActivityForResult(intent, 101);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handled only when both the request code and the result code are 101. The picked Address
        // must arrive under the key addresstodefault.
        if (101 == requestCode && resultCode == 101) {
            Bundle extras = data.getExtras();
            Address address = (Address) extras.get("addresstodefault");
            // Only the six fields used by the prefill are copied into a fresh bean, which replaces
            // any default found by loadAddress.
            defaultAddress = new UserAddress.UserAddressBean();
            defaultAddress.setReceiver(address.getReceiver());
            defaultAddress.setMobile(address.getMobile());
            defaultAddress.setProvince_name(address.getProvince_name());
            defaultAddress.setCity_name(address.getCity_name());
            defaultAddress.setArea_name(address.getArea_name());
            defaultAddress.setAddress(address.getAddress());
            // Posted rather than rebinding directly. refreshAddress receives it on the main thread
            // and redraws only the address row.
            EventBus.getDefault().post(new MyInvoiceAddressRefreshEvent());
        }
    }

    /**
     * Clears isInitAddress so that the next bind of the last row writes the new defaultAddress
     * over whatever was in the postal fields, then rebinds only that row.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshAddress(MyInvoiceAddressRefreshEvent event){
        adapter.isInitAddress = false;
        adapter.notifyItemChanged(adapter.items.size()-1);
    }

    /**
     * Adapter for the three row kinds, keyed by MyInvoiceItem.itemType. The activity fills items.
     * Each bind attaches listeners that write user input straight back into the bound item, so
     * items always hold the current form state.
     */
    public static class InvoiceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * View-type ids: 1 is the order summary, 2 an invoice, 3 the delivery address. They are
         * stored in MyInvoiceItem.itemType and returned by getItemViewType.
         */
        public static int ITEM_TYPE_INVOICE = 2;
        public static int ITEM_TYPE_ORDER_INFO = 1;
        public static int ITEM_TYPE_ADDRESS = 3;
        /**
         * Static and replaced by every new adapter. It is passed to
         * MyInvoiceNewActivity.sendSearch and turns message 100 into a suggestion update.
         */
        public static Handler handler;
        private MyBaseActivity context;
        /**
         * Guards the postal prefill so defaultAddress is written into the fields only once. Later
         * rebinds then keep the user's edits, until refreshAddress clears the flag.
         */
        public boolean isInitAddress;
        /**
         * One suggestion adapter shared by every invoice row's company-title field. It starts with
         * an empty list.
         */
        public MyCompanyArrayList autoAdapter;

        public InvoiceAdapter(MyBaseActivity context) {
            this.context = context;
            handler = createHandler();
            ArrayList<String> listarray = new ArrayList<>();
            autoAdapter = new MyCompanyArrayList(context, android.R.layout.simple_list_item_1, listarray);
        }

        public ArrayList<MyInvoiceItem> items = new ArrayList<>();

        /**
         * Inflates the layout and builds the holder that match the row's itemType.
         */
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder viewHolder = null;
            if (viewType == ITEM_TYPE_ORDER_INFO) {
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_myinvoice_orderinfo, parent, false);
                viewHolder = new OrderInfoVH(v);
            } else if (viewType == ITEM_TYPE_INVOICE) {
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_myinvoice_invoice, parent, false);
                viewHolder = new InvoiceInfoVh(v);
            } else if (viewType == ITEM_TYPE_ADDRESS) {
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_myinvoice_address, parent, false);
                viewHolder = new AddressInfoVH(v);
            }

            return viewHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
            int viewType = getItemViewType(position);
            MyInvoiceItem item = items.get(position);
            if (viewType == ITEM_TYPE_ORDER_INFO) {
                OrderInfoVH orderInfoVH = (OrderInfoVH) holder;
                List<GetInvoiceByMobile.OrderDataBean> orderData = item.orderData;
                // Emptied first, because a recycled holder still contains the order views from its
                // last bind.
                orderInfoVH.ll_orders.removeAllViews();
                for (int i = 0; i < orderData.size(); i++) {
                    View orderItem = View.inflate(context, R.layout.item_myinvoice_orderinfo_order, null);
                    TextView tv_order_money = orderItem.findViewById(R.id.tv_order_money);
                    TextView tv_order_title = orderItem.findViewById(R.id.tv_order_title);

                    // Shows each order's sale amount after a yen sign, and the aidTitle that
                    // loadData extracted from aid_json.
                    tv_order_money.setText("￥" + orderData.get(i).getSale_money());
                    tv_order_title.setText(orderData.get(i).getAidTitle());
                    orderInfoVH.ll_orders.addView(orderItem);
                }

            } else if (viewType == ITEM_TYPE_ADDRESS) {
                AddressInfoVH addressInfoVH = (AddressInfoVH) holder;

                // invoiceType 2 shows the email/phone block and hides the postal block. The
                // watchers copy each keystroke into the item for onViewClicked.
                if (2 == item.invoiceType) {
                    addressInfoVH.ll_email.setVisibility(View.VISIBLE);
                    addressInfoVH.ll_address.setVisibility(View.GONE);
                    addressInfoVH.et_dz_phone.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            item.et_dz_phone = s.toString();
                        }
                    });
                    addressInfoVH.et_email.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            item.et_email = s.toString();
                        }
                    });
                } else {
                    addressInfoVH.ll_email.setVisibility(View.GONE);
                    addressInfoVH.ll_address.setVisibility(View.VISIBLE);
                    // Postal mode: the name, phone and address watchers are added before the
                    // prefill below, so the prefilled text is also copied into the item fields.
                    addressInfoVH.et_name.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            item.et_name = s.toString();
                        }
                    });
                    addressInfoVH.et_phone.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            item.et_phone = s.toString();
                        }
                    });
                    addressInfoVH.et_address.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            item.et_address = s.toString();
                        }
                    });
                    // Runs once per isInitAddress cycle. The full address is the plain
                    // concatenation of province, city, area and street with no separators; for
                    // example "A", "B", "C", "D" gives "ABCD".
                    if (!isInitAddress && defaultAddress != null) {
                        addressInfoVH.et_name.setText(defaultAddress.getReceiver());
                        addressInfoVH.et_phone.setText(defaultAddress.getMobile());
                        StringBuilder stringBuilder = new StringBuilder();
                        stringBuilder.append(defaultAddress.getProvince_name());
                        stringBuilder.append(defaultAddress.getCity_name());
                        stringBuilder.append(defaultAddress.getArea_name());
                        stringBuilder.append(defaultAddress.getAddress());
                        addressInfoVH.et_address.setText(stringBuilder.toString());
                        isInitAddress = true;
                    }


                    ((AddressInfoVH) holder).fl_address_more.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            chooseAddress(context);
                        }
                    });
                }
            } else if (viewType == ITEM_TYPE_INVOICE) {
                InvoiceInfoVh invoiceInfoVh = (InvoiceInfoVh) holder;
                // Shows the numbered title from loadData and the invoice's sale amount.
                invoiceInfoVh.tv_invoice_title.setText(item.title);
                invoiceInfoVh.tv_price.setText("￥"+item.invoiceDataBean.getSale_money());
                // Switching between personal and company only toggles the panels and
                // personOrCompany. Both sets of item fields keep their values, so switching back
                // restores the earlier input.
                invoiceInfoVh.ll_person.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        invoiceInfoVh.ll_person_invoice_info.setVisibility(View.VISIBLE);
                        invoiceInfoVh.ll_company_invoice_info.setVisibility(View.GONE);
                        checkedStyle(invoiceInfoVh.iv_person);
                        uncheckedStyle(invoiceInfoVh.iv_company);
                        item.personOrCompany = 1;
                    }
                });

                invoiceInfoVh.ll_company.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        invoiceInfoVh.ll_company_invoice_info.setVisibility(View.VISIBLE);
                        invoiceInfoVh.ll_person_invoice_info.setVisibility(View.GONE);
                        checkedStyle(invoiceInfoVh.iv_company);
                        uncheckedStyle(invoiceInfoVh.iv_person);
                        item.personOrCompany = 2;
                    }
                });
                // Removes the watchers left by the holder's previous item before the setText calls
                // below. Otherwise, restoring this item's values would fire the old watchers and
                // copy them into the previous item's fields.
                detachWatcher(invoiceInfoVh.auto_input);
                detachWatcher(invoiceInfoVh.et_company_sn);
                detachWatcher(invoiceInfoVh.et_company_address);
                detachWatcher(invoiceInfoVh.et_company_phone);
                detachWatcher(invoiceInfoVh.et_company_bank_name);
                detachWatcher(invoiceInfoVh.et_company_bank_number);
                detachWatcher(invoiceInfoVh.et_person_invoice_title);
                // Rebuilds the panel visibility and check marks from the stored choice, because a
                // recycled holder may show the other mode.
                boolean isPerson = item.personOrCompany == 1;
                invoiceInfoVh.ll_person_invoice_info.setVisibility(isPerson ? View.VISIBLE : View.GONE);
                invoiceInfoVh.ll_company_invoice_info.setVisibility(isPerson ? View.GONE : View.VISIBLE);
                if (isPerson) {
                    checkedStyle(invoiceInfoVh.iv_person);
                    uncheckedStyle(invoiceInfoVh.iv_company);
                } else {
                    checkedStyle(invoiceInfoVh.iv_company);
                    uncheckedStyle(invoiceInfoVh.iv_person);
                }
                // Stored values, blank ones included, are pushed back into the views. This restores the
                // user's input when a row is rebound after scrolling.
                invoiceInfoVh.tv_person_invoice_content.setText(item.person_invoice_content);
                invoiceInfoVh.et_person_invoice_title.setText(item.person_invoice_title);
                invoiceInfoVh.et_company_address.setText(item.company_address);
                invoiceInfoVh.et_company_bank_name.setText(item.company_bank_name);
                invoiceInfoVh.et_company_bank_number.setText(item.company_bank_number);
                invoiceInfoVh.tv_company_invoice_content.setText(item.company_invoice_content);
                // Set while its watcher is detached, so restoring a title does not start a company
                // search.
                invoiceInfoVh.auto_input.setText(item.company_invoice_title);
                invoiceInfoVh.et_company_phone.setText(item.company_phone);
                invoiceInfoVh.et_company_sn.setText(item.company_sn);
                // Suggestions appear only after at least three characters are typed.
                invoiceInfoVh.auto_input.setThreshold(3);
                invoiceInfoVh.auto_input.setAdapter(autoAdapter);
                // Picking a suggestion looks up its tax number in
                // MyInvoiceNewActivity.mCompanyData, keyed by the suggestion text, and puts it
                // into the tax-number field. That field's watcher then stores it in company_sn.
                invoiceInfoVh.auto_input.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                        LinkedHashMap<String, String> map = MyInvoiceNewActivity.mCompanyData;
                        if(map != null){
                            String taxpayerID = map.get(autoAdapter.getItem(position));
                            invoiceInfoVh.et_company_sn.setText(taxpayerID);
                        }
                    }
                });

                // Stores the title on every change and then asks MyInvoiceNewActivity.sendSearch
                // for matching companies through the static handler and autoAdapter. When
                // isFillDefault is set, one change is stored but no search is sent.
                attachWatcher(invoiceInfoVh.auto_input, new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        item.company_invoice_title = s.toString();
                        if(isFillDefault){
                            isFillDefault = false;
                            return;
                        }
                        MyInvoiceNewActivity.sendSearch(handler, context, autoAdapter, item.company_invoice_title);
                    }
                });

                attachWatcher(invoiceInfoVh.et_company_sn, new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        item.company_sn = s.toString();
                    }
                });

                attachWatcher(invoiceInfoVh.et_company_address, new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        item.company_address = s.toString();
                    }
                });

                attachWatcher(invoiceInfoVh.et_company_phone, new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        item.company_phone = s.toString();
                    }
                });

                attachWatcher(invoiceInfoVh.et_company_bank_name, new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        item.company_bank_name = s.toString();
                    }
                });

                attachWatcher(invoiceInfoVh.et_company_bank_number, new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        item.company_bank_number = s.toString();
                    }
                });

                // Opens a menu of fixed content labels. Each menu id maps to one label stored in
                // company_invoice_content. An unknown id keeps the previous value, and the label
                // view is refreshed either way.
                invoiceInfoVh.ll_company_invoice_content.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PopupMenu popup = new PopupMenu(context, invoiceInfoVh.ll_company_invoice_content);
                        //获取布局文件
                        popup.getMenuInflater().inflate(R.menu.menu_invoice_content, popup.getMenu());
                        //点击事件监听
                        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                            @Override
                            public boolean onMenuItemClick(MenuItem menuItem) {
                                switch (menuItem.getItemId()) {
                                    case R.id.menu_car_ticket:
                                        item.company_invoice_content = "代订车票";
                                        break;

                                    case R.id.menu_hotel_expense:
                                        item.company_invoice_content = "代订住宿费";
                                        break;

                                    case R.id.menu_ticket:
                                        item.company_invoice_content = "代订门票";
                                        break;

                                    case R.id.menu_service_charge:
                                        item.company_invoice_content = "服务费";
                                        break;

                                    case R.id.menu_travel_expense:
                                        item.company_invoice_content = "旅游费";
                                        break;
                                    default:
                                        break;
                                }
                                invoiceInfoVh.tv_company_invoice_content.setText(item.company_invoice_content);
                                return true;
                            }
                        });

                        popup.show();//showing popup menu
                    }
                });

                // Personal-title watcher; onViewClicked turns an empty title into 个人.
                attachWatcher(invoiceInfoVh.et_person_invoice_title, new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        item.person_invoice_title = s.toString();
                    }
                });

                // Same content menu as the company panel, writing to person_invoice_content
                // instead.
                invoiceInfoVh.ll_person_invoice_content.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PopupMenu popup = new PopupMenu(context, invoiceInfoVh.ll_person_invoice_content);
                        //获取布局文件
                        popup.getMenuInflater().inflate(R.menu.menu_invoice_content, popup.getMenu());
                        //点击事件监听
                        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                            @Override
                            public boolean onMenuItemClick(MenuItem menuItem) {
                                switch (menuItem.getItemId()) {
                                    case R.id.menu_car_ticket:
                                        item.person_invoice_content = "代订车票";
                                        break;

                                    case R.id.menu_hotel_expense:
                                        item.person_invoice_content = "代订住宿费";
                                        break;

                                    case R.id.menu_ticket:
                                        item.person_invoice_content = "代订门票";
                                        break;

                                    case R.id.menu_service_charge:
                                        item.person_invoice_content = "服务费";
                                        break;

                                    case R.id.menu_travel_expense:
                                        item.person_invoice_content = "旅游费";
                                        break;
                                    default:
                                        break;
                                }
                                invoiceInfoVh.tv_person_invoice_content.setText(item.person_invoice_content);
                                return true;
                            }
                        });

                        popup.show();//showing popup menu

                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * Returns the stored itemType, so the ids 1–3 above decide which holder and layout a
         * position gets.
         */
        @Override
        public int getItemViewType(int position) {
            return items.get(position).itemType;
        }

        /**
         * Holds the views of one invoice row: the personal/company toggle, both panels, the
         * content pickers and the company-title autocomplete field.
         */
        public class InvoiceInfoVh extends RecyclerView.ViewHolder {
            ImageView iv_person;
            ImageView iv_company;
            LinearLayout ll_person_invoice_info;
            LinearLayout ll_company_invoice_info;
            LinearLayout ll_person;
            LinearLayout ll_company;
            EditText et_person_invoice_title;
            public
            TextView tv_invoice_title;
            EditText et_company_sn;
            EditText et_company_address;
            EditText et_company_phone;
            EditText et_company_bank_name;
            EditText et_company_bank_number;

            LinearLayout ll_person_invoice_content;
            LinearLayout ll_company_invoice_content;

            TextView tv_price;
            TextView tv_person_invoice_content;
            TextView tv_company_invoice_content;
            AutoCompleteTextView auto_input;

            public InvoiceInfoVh(@NonNull View itemView) {
                super(itemView);
                tv_price = itemView.findViewById(R.id.tv_price);
                ll_person = itemView.findViewById(R.id.ll_person);
                ll_company = itemView.findViewById(R.id.ll_company);
                iv_person = itemView.findViewById(R.id.iv_person);
                iv_company = itemView.findViewById(R.id.iv_company);
                et_person_invoice_title = itemView.findViewById(R.id.et_person_invoice_title);
                tv_person_invoice_content = itemView.findViewById(R.id.tv_person_invoice_content);
                ll_person_invoice_info = itemView.findViewById(R.id.ll_person_invoice_info);
                ll_company_invoice_info = itemView.findViewById(R.id.ll_company_invoice_info);
                auto_input = itemView.findViewById(R.id.auto_input);

                et_company_sn = itemView.findViewById(R.id.et_company_sn);
                et_company_address = itemView.findViewById(R.id.et_company_address);
                et_company_phone = itemView.findViewById(R.id.et_company_phone);
                et_company_bank_name = itemView.findViewById(R.id.et_company_bank_name);
                et_company_bank_number = itemView.findViewById(R.id.et_company_bank_number);
                ll_company_invoice_content = itemView.findViewById(R.id.ll_company_invoice_content);
                tv_company_invoice_content = itemView.findViewById(R.id.tv_company_invoice_content);
                ll_person_invoice_content = itemView.findViewById(R.id.ll_person_invoice_content);
                tv_invoice_title = itemView.findViewById(R.id.tv_invoice_title);
            }

        }

        /**
         * Holds the container that onBindViewHolder refills with one sub-view per order.
         */
        public class OrderInfoVH extends RecyclerView.ViewHolder {
            LinearLayout ll_orders;

            public OrderInfoVH(@NonNull View itemView) {
                super(itemView);
                ll_orders = itemView.findViewById(R.id.ll_orders);
            }
        }

        /**
         * Holds both delivery layouts, postal fields and email/phone fields. Only one is visible,
         * chosen by the address row's invoiceType.
         */
        public static class AddressInfoVH extends RecyclerView.ViewHolder {
            public ImageView iv_address_more;
            public FrameLayout fl_address_more;
            LinearLayout ll_address;
            EditText et_name;
            EditText et_phone;
            EditText et_address;
            LinearLayout ll_email;
            EditText et_email;
            EditText et_dz_phone;
            public AddressInfoVH(@NonNull View itemView) {
                super(itemView);
                ll_address = itemView.findViewById(R.id.ll_address);
                et_name = itemView.findViewById(R.id.et_name);
                et_phone = itemView.findViewById(R.id.et_phone);
                et_address = itemView.findViewById(R.id.et_address);
                ll_email = itemView.findViewById(R.id.ll_email);
                et_email = itemView.findViewById(R.id.et_email);
                et_dz_phone = itemView.findViewById(R.id.et_dz_phone);
                iv_address_more = itemView.findViewById(R.id.iv_address_more);
                fl_address_more = itemView.findViewById(R.id.fl_address_more);
            }
        }


        /**
         * Built on the thread that creates the adapter. Message 100 carries a
         * MyInvoiceNewActivity.MsgData and is forwarded to initCouponData with its activity, list
         * and keyword; other message codes are ignored.
         */
        private static Handler createHandler() {
            return new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    switch (msg.what) {
                        case 100:
                            MyInvoiceNewActivity.MsgData msgData = (MyInvoiceNewActivity.MsgData) msg.obj;
                            MyInvoiceNewActivity.initCouponData(msgData.baseActivity, msgData.list, msgData.keyWord);
                            break;
                    }
                }
            };
        }

        /**
         * Keeps the watcher in the view's tag so the next bind can find and remove it. This keeps
         * one tracked watcher per field, and it replaces any other tag on that view.
         */
        private static void attachWatcher(EditText et, TextWatcher watcher) {
            et.setTag(watcher);
            et.addTextChangedListener(watcher);
        }

        /**
         * Removes the watcher only when the tag holds one, then clears the tag. The first bind of
         * a fresh holder therefore does nothing.
         */
        private static void detachWatcher(EditText et) {
            if (et.getTag() instanceof TextWatcher) {
                et.removeTextChangedListener((TextWatcher) et.getTag());
                et.setTag(null);
            }
        }

        /**
         * Marks the chosen personal/company option; uncheckedStyle below marks the other one.
         */
        public static void checkedStyle(ImageView tv) {
            tv.setImageResource(R.drawable.ic_myinvoice_checked);
        }

        public static void uncheckedStyle(ImageView tv) {
            tv.setImageResource(R.drawable.ic_myinvoice_unchecked);
        }
    }


    /**
     * Plain launch with no extras; all data is loaded from the user's phone number once the screen
     * starts.
     */
    public static void start(Context context){
        Intent intent = new Intent(context, MyInvoiceActivity.class);
        context.startActivity(intent);
    }


    /**
     * Pairs with the registration in onCreate so the finished screen stops receiving address
     * events.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * State of one adapter row and the user's input for it. Which fields matter depends on
     * itemType: orderData for the summary row; invoiceDataBean, title and the person/company
     * fields for invoice rows; invoiceType and the et_ fields for the address row.
     */
    public class MyInvoiceItem {
        public int itemType;
        /**
         * Set only on the address row: 2 selects email delivery, 1 postal.
         */
        public int invoiceType;

        public int personOrCompany = 2; //1：个人，2：公司

        //个人
        public String person_invoice_title;
        public String person_invoice_content;

        //公司
        public String company_invoice_title; //公司
        public String company_sn; //税务
        public String company_address; //地址
        public String company_phone; //电话
        public String company_bank_name; //开户银行
        public String company_bank_number; //银行账号
        public String company_invoice_content; //公司内容

        //地址
        public String et_name;
        public String et_phone;
        public String et_address;
        public String et_email;
        public String et_dz_phone;

        /**
         * Label such as 发票1, shown on the row and used in validation toasts.
         */
        public String title;

        /**
         * Filled only for the order-summary row, with every order from the response.
         */
        private List<GetInvoiceByMobile.OrderDataBean> orderData = new ArrayList<>();
        /**
         * Server invoice for an invoice row. Its id is submitted and its sale amount is displayed.
         */
        GetInvoiceByMobile.InvoiceDataBean invoiceDataBean;

        /**
         * Lists every field, for logging and debugging.
         */
        @Override
        public String toString() {
            return "MyInvoiceItem{" +
                    "itemType=" + itemType +
                    ", invoiceType=" + invoiceType +
                    ", personOrCompany=" + personOrCompany +
                    ", person_invoice_title='" + person_invoice_title + '\'' +
                    ", person_invoice_content='" + person_invoice_content + '\'' +
                    ", company_invoice_title='" + company_invoice_title + '\'' +
                    ", company_sn='" + company_sn + '\'' +
                    ", company_address='" + company_address + '\'' +
                    ", company_phone='" + company_phone + '\'' +
                    ", company_bank_name='" + company_bank_name + '\'' +
                    ", company_bank_number='" + company_bank_number + '\'' +
                    ", company_invoice_content='" + company_invoice_content + '\'' +
                    ", et_name='" + et_name + '\'' +
                    ", et_phone='" + et_phone + '\'' +
                    ", et_address='" + et_address + '\'' +
                    ", et_email='" + et_email + '\'' +
                    ", et_dz_phone='" + et_dz_phone + '\'' +
                    ", orderData=" + orderData +
                    ", invoiceDataBean=" + invoiceDataBean +
                    '}';
        }
    }

}
