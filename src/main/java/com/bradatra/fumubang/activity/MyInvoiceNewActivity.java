/*
 * Collects the details for one electronic invoice covering the orders passed in the intent,
 * validates them, asks for confirmation and posts them as JSON. Three list rows (order info,
 * invoice form, contact) each keep a MyInvoiceItem current through TextWatchers and popup menus.
 * initSubmit reads those model fields rather than the views. Typing a company title goes through
 * sendSearch, a 100 ms debounce on a static Handler, into initCouponData. initCouponData fills the
 * autocomplete list and a name-to-code map from a cache or a remote lookup. loadLastInfo prefills
 * the company title and number, raising isFillDefault so that this refill skips one search.
 */
package com.bradatra.fumubang.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.gyf.immersionbar.ImmersionBar;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.base.MyBaseActivity;
import com.bradatra.fumubang.domain.GetInvoiceByMobile;
import com.bradatra.fumubang.domain.InvoiceCompanyData;
import com.bradatra.fumubang.domain.InvoiceOrderListData;
import com.bradatra.fumubang.domain.InvoiceSubmitNew;
import com.bradatra.fumubang.domain.LastInfoByMobileData;
import com.bradatra.fumubang.domain.SubmitInvoiceResult;
import com.bradatra.fumubang.domain.UserAddress;
import com.bradatra.fumubang.net.BaseObserver;
import com.bradatra.fumubang.net.InvoiceApiRetrofitUtil;
import com.bradatra.fumubang.net.RetrofitUtil;
import com.bradatra.fumubang.net.Transformer;
import com.bradatra.fumubang.util.Browser;
import com.bradatra.fumubang.util.MyCompanyArrayList;
import com.bradatra.fumubang.util.StringUtil;
import com.bradatra.fumubang.util.UIHelper;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * onCreate requires a bound phone number, then runs initData and loadLastInfo. The submit button
 * runs initSubmit, then confirmInfoDialog, then submit once the user confirms. The static members
 * here are shared by every instance, so opening this screen again reuses the caches and replaces
 * the handler and the adapter context.
 */
public class MyInvoiceNewActivity extends MyBaseActivity {


    /**
     * Passed to ImmersionBar.titleBarMarginTop in onCreate so the title bar is laid out below the
     * status bar.
     */
    @BindView(R.id.rl_title_bar)
    RelativeLayout rlTitleBar;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.rv_invoice)
    RecyclerView rvInvoice;
    @BindView(R.id.btn_submit)
    Button btnSubmit;

    /**
     * Created in initRecyclerView; initData, initSubmit and loadLastInfo all work directly on its
     * items list.
     */
    InvoiceAdapter adapter;

    /**
     * The company title watcher reads and clears this flag. When it is true, the next text change
     * resets it and skips the search, so the title written by loadLastInfo does not query the
     * lookup. It is static, so every instance shares it.
     */
    public static boolean isFillDefault;//是否是默认填充开票抬头

    /**
     * Orders read by getData from the "orderList" extra; null when the extra is missing, in which
     * case initData adds no rows.
     */
    private ArrayList<InvoiceOrderListData.DataBean> orderList;
    /**
     * Shows a fixed sequence of rows whose view type is each MyInvoiceItem's itemType. Every edit
     * is written straight back into that item, so the activity can read the form without touching
     * views. The adapter also owns the autocomplete adapter and creates the shared search handler.
     */
    public static class InvoiceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Row models in display order. initData fills it with the order info, invoice and contact
         * rows, and initSubmit treats the last entry as the contact row.
         */
        public ArrayList<MyInvoiceItem> items = new ArrayList<>();

        /**
         * View type codes returned by getItemViewType; onCreateViewHolder returns null for any
         * other value.
         */
        public static int ITEM_TYPE_ORDER_INFO = 1;//订单信息
        public static int ITEM_TYPE_INVOICE = 2;//发票信息
        public static int ITEM_TYPE_ADDRESS = 3;//收货地址信息

        /**
         * Static, so the activity of the most recently built adapter is used by every click, popup
         * and search. onDestroy clears it only if it still points at the activity being destroyed.
         */
        private static MyBaseActivity context;

        public class OrderInfoVH extends RecyclerView.ViewHolder {
            TextView tv_invoice_desc;

            public OrderInfoVH(View inflate) {
                super(inflate);
                tv_invoice_desc = inflate.findViewById(R.id.tv_invoice_desc);
            }
        }

        /**
         * Holds both the personal and the company form; clicks on ll_person and ll_company in
         * onBindViewHolder toggle which one shows.
         */
        public class InvoiceInfoVh extends RecyclerView.ViewHolder {
            public TextView tv_invoice_title;
            TextView tv_price;
            LinearLayout ll_person;
            LinearLayout ll_company;
            ImageView iv_person;
            ImageView iv_company;
            EditText et_person_invoice_title;
            TextView tv_person_invoice_content;
            LinearLayout ll_person_invoice_info;
            LinearLayout ll_company_invoice_info;
            AutoCompleteTextView auto_input;
            EditText et_company_sn;
            EditText et_company_address;
            EditText et_company_phone;
            EditText et_company_bank_name;
            EditText et_company_bank_number;
            LinearLayout ll_company_invoice_content;
            TextView tv_company_invoice_content;
            LinearLayout ll_person_invoice_content;


            public InvoiceInfoVh(View inflate) {
                super(inflate);
                tv_price = inflate.findViewById(R.id.tv_price);

                ll_person = inflate.findViewById(R.id.ll_person);
                ll_company = inflate.findViewById(R.id.ll_company);

                iv_person = inflate.findViewById(R.id.iv_person);
                iv_company = inflate.findViewById(R.id.iv_company);

                et_person_invoice_title = inflate.findViewById(R.id.et_person_invoice_title);
                tv_person_invoice_content = inflate.findViewById(R.id.tv_person_invoice_content);

                ll_person_invoice_info = inflate.findViewById(R.id.ll_person_invoice_info);
                ll_company_invoice_info = inflate.findViewById(R.id.ll_company_invoice_info);

                auto_input = inflate.findViewById(R.id.auto_input);
                et_company_sn = inflate.findViewById(R.id.et_company_sn);
                et_company_address = inflate.findViewById(R.id.et_company_address);
                et_company_phone = inflate.findViewById(R.id.et_company_phone);
                et_company_bank_name = inflate.findViewById(R.id.et_company_bank_name);

                et_company_bank_number = inflate.findViewById(R.id.et_company_bank_number);

                ll_company_invoice_content = inflate.findViewById(R.id.ll_company_invoice_content);
                tv_company_invoice_content = inflate.findViewById(R.id.tv_company_invoice_content);
                ll_person_invoice_content = inflate.findViewById(R.id.ll_person_invoice_content);
                tv_invoice_title=inflate.findViewById(R.id.tv_invoice_title);

            }
        }

        /**
         * Holds both contact layouts; onBindViewHolder shows ll_email or ll_address depending on
         * the row's invoiceType.
         */
        public static class AddressInfoVH extends RecyclerView.ViewHolder {
            LinearLayout ll_address;
            EditText et_name;
            EditText et_phone;
            EditText et_address;
            LinearLayout ll_email;
            EditText et_email;
            EditText et_dz_phone;
            public ImageView iv_address_more;
            public FrameLayout fl_address_more;

            public AddressInfoVH(View inflate) {
                super(inflate);

                ll_address = inflate.findViewById(R.id.ll_address);
                et_name = inflate.findViewById(R.id.et_name);
                et_phone = inflate.findViewById(R.id.et_phone);
                et_address = inflate.findViewById(R.id.et_address);

                ll_email = inflate.findViewById(R.id.ll_email);
                et_email = inflate.findViewById(R.id.et_email);
                et_dz_phone = inflate.findViewById(R.id.et_dz_phone);
                iv_address_more=inflate.findViewById(R.id.iv_address_more);
                fl_address_more=inflate.findViewById(R.id.fl_address_more);
            }
        }

        /**
         * Backs the company title dropdown; initCompanySearchData replaces its content with the
         * names returned for a keyword.
         */
        public MyCompanyArrayList autoAdapter;//企业抬头返回

        public InvoiceAdapter(MyBaseActivity context) {
            InvoiceAdapter.context = context;
            // Assigns the outer class's static handler, so building a new adapter replaces the
            // handler used by every search. The no-argument Handler constructor binds to the
            // calling thread's Looper, here the main thread, so searches start on the UI thread.
            handler = new Handler() {
                public void handleMessage(android.os.Message msg) {
                    super.handleMessage(msg);
                    // Only what == 100 is handled, the code sendSearch posts; its MsgData carries
                    // the activity, the target list and the keyword.
                    if (msg.what == 100) {
                        MsgData data = (MsgData) msg.obj;
                        initCouponData(data.baseActivity,data.list, data.keyWord);
                    }
                };
            };
            // The dropdown starts empty and gets content only after a search returns.
            ArrayList<String> strArr = new ArrayList<>();
            autoAdapter = new MyCompanyArrayList(context, android.R.layout.simple_list_item_1, strArr);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder = null;
            if (viewType == ITEM_TYPE_ORDER_INFO) {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_myinvoice_orderinfo_new, parent, false);
                holder = new OrderInfoVH(view);
                ((OrderInfoVH) holder).tv_invoice_desc.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The order info row opens invoiceDescUrl, which initData takes from the
                        // first order, in an in-app browser with a title bar and no share option.
                        Browser.Builder builder = new Browser.Builder(context, invoiceDescUrl);
                        builder.showBar(true);
                        builder.setTitle("开票说明");
                        builder.showShared(false);
                        builder.builder().show();
                    }
                });

            } else if (viewType == ITEM_TYPE_INVOICE) {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_myinvoice_invoice_new, parent, false);
                holder = new InvoiceInfoVh(view);
            } else if (viewType == ITEM_TYPE_ADDRESS) {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_myinvoice_address_new, parent, false);
                holder = new AddressInfoVH(view);
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The view type decides which form is bound. The same MyInvoiceItem is captured by
            // every listener below, so edits land in that row's model.
            int viewType = getItemViewType(position);
            MyInvoiceItem myInvoiceItem = items.get(position);
            if (viewType == ITEM_TYPE_ADDRESS) {
                AddressInfoVH addressInfoVH = (AddressInfoVH) holder;
                // invoiceType 2 shows the email and phone fields and hides the postal address.
                // initData always gives the contact row invoiceType 2, so with the rows it builds
                // only this branch runs.
                if (2 == myInvoiceItem.invoiceType) {
                    addressInfoVH.ll_email.setVisibility(View.VISIBLE);
                    // Prefills the phone only when the model has one, which initData sets to the
                    // bound user phone; a blank value leaves the field as it is.
                    if (StringUtil.isnotblank(myInvoiceItem.et_dz_phone)) {
                        addressInfoVH.et_dz_phone.setText(myInvoiceItem.et_dz_phone);
                    }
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
                            // Each edit is copied into the model; initSubmit validates et_dz_phone
                            // and et_email from the model, not from the views.
                            myInvoiceItem.et_dz_phone = s.toString();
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
                            myInvoiceItem.et_email = s.toString();
                        }
                    });
                } else {
                    // Postal address branch: the fields feed et_name, et_phone and et_address on
                    // the model, none of which initSubmit reads.
                    addressInfoVH.ll_email.setVisibility(View.GONE);
                    addressInfoVH.ll_address.setVisibility(View.VISIBLE);
                    addressInfoVH.et_name.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            myInvoiceItem.et_name = s.toString();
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
                            myInvoiceItem.et_phone = s.toString();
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
                            myInvoiceItem.et_address = s.toString();
                        }
                    });
                }
            } else if (viewType == ITEM_TYPE_INVOICE) {
                InvoiceInfoVh invoiceInfoVh = (InvoiceInfoVh) holder;
                // Set from the model on each bind. initData sets it for the invoice row, and
                // initSubmit also uses it as the prefix of its validation messages.
                invoiceInfoVh.tv_invoice_title.setText(myInvoiceItem.title);
                // sale_money is the formatted total of all orders' invoice amounts, computed in
                // initData.
                invoiceInfoVh.tv_price.setText("￥" + myInvoiceItem.sale_money);
                // Switching between personal and company only changes visibility, the radio icons
                // and personOrCompany. The hidden form keeps its values, but initSubmit reads only
                // the side selected here.
                invoiceInfoVh.ll_person.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        invoiceInfoVh.ll_person_invoice_info.setVisibility(View.VISIBLE);
                        invoiceInfoVh.ll_company_invoice_info.setVisibility(View.GONE);
                        checkedStyle(invoiceInfoVh.iv_person);
                        uncheckedStyle(invoiceInfoVh.iv_company);
                        // initSubmit takes the company branch when personOrCompany is 2 and the
                        // personal branch for any other value; this click sets 1.
                        myInvoiceItem.personOrCompany = 1;
                    }
                });
                invoiceInfoVh.ll_company.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        invoiceInfoVh.ll_company_invoice_info.setVisibility(View.VISIBLE);
                        invoiceInfoVh.ll_person_invoice_info.setVisibility(View.GONE);
                        checkedStyle(invoiceInfoVh.iv_company);
                        uncheckedStyle(invoiceInfoVh.iv_person);
                        myInvoiceItem.personOrCompany = 2;
                    }
                });


                //个人抬头
                if (StringUtil.isnotblank(myInvoiceItem.person_invoice_content)) {
                    // Each field is restored only from a non-blank model value, so a blank model
                    // value never clears a field that already shows text.
                    invoiceInfoVh.tv_person_invoice_content.setText(myInvoiceItem.person_invoice_content);
                }
                if (StringUtil.isnotblank(myInvoiceItem.person_invoice_title)) {
                    invoiceInfoVh.et_person_invoice_title.setText(myInvoiceItem.person_invoice_title);
                }


                //企业抬头
                if (StringUtil.isnotblank(myInvoiceItem.company_address)) {
                    invoiceInfoVh.et_company_address.setText(myInvoiceItem.company_address);
                }
                if (StringUtil.isnotblank(myInvoiceItem.company_bank_name)) {
                    invoiceInfoVh.et_company_bank_name.setText(myInvoiceItem.company_bank_name);
                }
                if (StringUtil.isnotblank(myInvoiceItem.company_bank_number)) {
                    invoiceInfoVh.et_company_bank_number.setText(myInvoiceItem.company_bank_number);
                }
                if (StringUtil.isnotblank(myInvoiceItem.company_invoice_content)) {
                    invoiceInfoVh.tv_company_invoice_content.setText(myInvoiceItem.company_invoice_content);
                }
                if (StringUtil.isnotblank(myInvoiceItem.company_invoice_title)) {
                    // After loadLastInfo fills company_invoice_title and company_sn, its refresh
                    // reaches here and writes both into auto_input and et_company_sn.
                    invoiceInfoVh.auto_input.setText(myInvoiceItem.company_invoice_title);
                }
                if (StringUtil.isnotblank(myInvoiceItem.company_phone)) {
                    invoiceInfoVh.et_company_phone.setText(myInvoiceItem.company_phone);
                }
                if (StringUtil.isnotblank(myInvoiceItem.company_sn)) {
                    invoiceInfoVh.et_company_sn.setText(myInvoiceItem.company_sn);
                }


                // setThreshold governs when the dropdown appears; the watcher below requests a
                // search on every change, whatever the text length.
                invoiceInfoVh.auto_input.setThreshold(3);//输入三个字开始搜索
                // The same autoAdapter instance is set on every bind, so results delivered to it
                // appear in whichever view is currently bound.
                invoiceInfoVh.auto_input.setAdapter(autoAdapter);


                //单击自动填充纳税人识别号
                invoiceInfoVh.auto_input.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The picked name is looked up in mCompanyData, which
                        // initCompanySearchData filled with name-to-credit-code pairs; a name
                        // missing from the map gives null.
                        String string = autoAdapter.getItem(position);
                        String credit = mCompanyData.get(string);
                        // Setting the number also fires the et_company_sn watcher, which stores it
                        // in company_sn for initSubmit.
                        invoiceInfoVh.et_company_sn.setText(credit);

                    }
                });

                invoiceInfoVh.auto_input.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // The model is updated before the flag check, so a prefilled title is
                        // still stored even when its search is skipped.
                        myInvoiceItem.company_invoice_title = s.toString();
                        if (isFillDefault){
                            isFillDefault=false;
                        }else {
                            // Each change reschedules the search; sendSearch does the debounce.
                            sendSearch(handler, context, autoAdapter, myInvoiceItem.company_invoice_title);
                        }

                    }
                });


                invoiceInfoVh.et_company_sn.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        myInvoiceItem.company_sn = s.toString();
                    }
                });
                invoiceInfoVh.et_company_address.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        myInvoiceItem.company_address = s.toString();
                    }
                });
                invoiceInfoVh.et_company_phone.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        myInvoiceItem.company_phone = s.toString();
                    }
                });
                invoiceInfoVh.et_company_bank_name.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        myInvoiceItem.company_bank_name = s.toString();
                    }
                });
                invoiceInfoVh.et_company_bank_number.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        myInvoiceItem.company_bank_number = s.toString();
                    }
                });
                // Company content is chosen from a popup of five fixed entries, and the choice is
                // both stored and shown. initSubmit rejects the company form until one is picked.
                invoiceInfoVh.ll_company_invoice_content.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PopupMenu menu = new PopupMenu(context, invoiceInfoVh.ll_company_invoice_content);
                        menu.getMenuInflater().inflate(R.menu.menu_invoice_content, menu.getMenu());
                        menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                            @Override
                            public boolean onMenuItemClick(MenuItem item) {

                                // A menu id not listed here keeps the previous content, and the
                                // setText below redisplays it.
                                switch (item.getItemId()) {
                                    case R.id.menu_car_ticket:
                                        myInvoiceItem.company_invoice_content = "代订车票";
                                        break;
                                    case R.id.menu_hotel_expense:
                                        myInvoiceItem.company_invoice_content = "代订住宿费";
                                        break;
                                    case R.id.menu_service_charge:
                                        myInvoiceItem.company_invoice_content = "服务费";
                                        break;

                                    case R.id.menu_ticket:
                                        myInvoiceItem.company_invoice_content = "代订门票";
                                        break;

                                    case R.id.menu_travel_expense:
                                        myInvoiceItem.company_invoice_content = "旅游费";
                                        break;

                                }
                                invoiceInfoVh.tv_company_invoice_content.setText(myInvoiceItem.company_invoice_content);
                                return true;
                            }
                        });
                        menu.show();
                    }
                });


                //个人抬头

                invoiceInfoVh.et_person_invoice_title.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // A title of only spaces is rejected by initSubmit, while an empty or
                        // untouched title is sent as the default personal title.
                        myInvoiceItem.person_invoice_title = s.toString();
                    }
                });
                // Same popup as on the company side, writing person_invoice_content instead;
                // initSubmit requires it for a personal invoice.
                invoiceInfoVh.ll_person_invoice_content.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PopupMenu menu = new PopupMenu(context, invoiceInfoVh.ll_person_invoice_content);
                        menu.getMenuInflater().inflate(R.menu.menu_invoice_content, menu.getMenu());
                        menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                            @Override
                            public boolean onMenuItemClick(MenuItem item) {

                                switch (item.getItemId()) {

                                    case R.id.menu_car_ticket:
                                        myInvoiceItem.person_invoice_content = "代订车票";
                                        break;
                                    case R.id.menu_hotel_expense:
                                        myInvoiceItem.person_invoice_content = "代订住宿费";
                                        break;
                                    case R.id.menu_service_charge:
                                        myInvoiceItem.person_invoice_content = "服务费";
                                        break;

                                    case R.id.menu_ticket:
                                        myInvoiceItem.person_invoice_content = "代订门票";
                                        break;

                                    case R.id.menu_travel_expense:
                                        myInvoiceItem.person_invoice_content = "旅游费";
                                        break;

                                }
                                invoiceInfoVh.tv_person_invoice_content.setText(myInvoiceItem.person_invoice_content);
                                return true;
                            }
                        });
                        menu.show();
                    }
                });

            }
        }

        /**
         * Swaps the radio-style icon to the checked drawable; uncheckedStyle is its counterpart.
         */
        public static void checkedStyle(ImageView iv) {
            iv.setImageResource(R.drawable.ic_myinvoice_checked);
        }

        public static void uncheckedStyle(ImageView iv) {
            iv.setImageResource(R.drawable.ic_myinvoice_unchecked);
        }


        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public int getItemViewType(int position) {
            // The row type comes from the model, so the order of items fixes the screen layout.
            return items.get(position).itemType;
        }
    }

    /**
     * Search results keyed by the exact keyword and held in a static map. Only non-empty responses
     * are stored, so a keyword that returned nothing is queried again next time.
     */
    private static HashMap<String, InvoiceCompanyData> cacheInvoiceCompanyData = new HashMap<>();
    /**
     * Maps a company name to its credit code; every search adds to it and nothing here clears it,
     * so names from earlier searches stay resolvable. A name returned twice keeps the latest code.
     */
    public static LinkedHashMap<String,String> mCompanyData = new LinkedHashMap<>();

    /**
     * Debounces searches: pending what-100 messages are removed before a new one is posted 100 ms
     * later. For example, typing "abcd" with 50 ms between keys cancels the requests for "a", "ab"
     * and "abc", and only "abcd" is searched.
     */
    public static void sendSearch(Handler handler,MyBaseActivity myBaseActivity,MyCompanyArrayList autoAdapter, String company_invoice_title) {
        handler.removeMessages(100);
        Message message = Message.obtain();
        message.obj = new MsgData(autoAdapter,company_invoice_title,myBaseActivity);
        message.what = 100;
        handler.sendMessageDelayed(message, 100);
    }

    /**
     * Carries the three search arguments to the handler through Message.obj.
     */
    public static class MsgData{
        MyCompanyArrayList list;
        String keyWord;
        MyBaseActivity baseActivity;

        public MsgData(MyCompanyArrayList list, String keyWord, MyBaseActivity baseActivity) {
            this.list = list;
            this.keyWord = keyWord;
            this.baseActivity = baseActivity;
        }
    }

    /**
     * A keyword found in cacheInvoiceCompanyData is served synchronously. Otherwise the remote
     * lookup runs, and a non-empty reply is cached and fills the list, while empty replies and
     * errors leave the dropdown unchanged. AutoDispose ties the request to the given activity's
     * lifecycle, so a reply arriving after that scope ends is not delivered.
     */
    public static void initCouponData(MyBaseActivity activity,MyCompanyArrayList list, String keyWord) {
        if (cacheInvoiceCompanyData.containsKey(keyWord)) {
            initCompanySearchData(list,cacheInvoiceCompanyData.get(keyWord), keyWord);
            return;
        }
        RetrofitUtil.getFmbApiService()
                .getCouponInfoByCName(keyWord)
                .compose(Transformer.switchSchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(activity.getLifecycle())))
                .subscribe(new BaseObserver<InvoiceCompanyData>() {
                    @Override
                    public void onSuccess(InvoiceCompanyData invoiceCompanyData) {
                        if (invoiceCompanyData.getData() != null && invoiceCompanyData.getData().size() > 0) {
                            cacheInvoiceCompanyData.put(keyWord, invoiceCompanyData);
                            initCompanySearchData(list,invoiceCompanyData, keyWord);
                        }
                    }

                    @Override
                    public void onError(String msg) {
                    }
                });
    }

    /**
     * Rebuilds the dropdown from one response. Names go into the list in response order, and each
     * name's credit code is recorded in mCompanyData for the item click.
     */
    private static void initCompanySearchData(MyCompanyArrayList list,InvoiceCompanyData invoiceCompanyData, String keyWord) {
        ArrayList<String> strings = new ArrayList<>();
        for (int i = 0; i < invoiceCompanyData.getData().size(); i++) {
            mCompanyData.put(invoiceCompanyData.getData().get(i).getName(), invoiceCompanyData.getData().get(i).getCreditCode());
            strings.add(invoiceCompanyData.getData().get(i).getName());
        }
        list.updateData(strings,keyWord);
    }

    public MyInvoiceNewActivity() {
    }

    /**
     * One model per row, and only the fields matching the row's itemType are used. Being an inner
     * class, rows are created from an activity instance, as initData does.
     */
    public class MyInvoiceItem {
        public int itemType;
        /**
         * Read only for the contact row: 2 shows the email and phone fields, other values show the
         * postal address.
         */
        public int invoiceType;
        /**
         * Defaults to company, so a user who never taps the personal option is validated as a
         * company invoice.
         */
        public int personOrCompany = 2;
        public String person_invoice_title;
        public String person_invoice_content;

        public String company_invoice_title;
        public String company_sn;
        public String company_address;
        public String company_phone;
        public String company_bank_name;
        public String company_bank_number;
        public String company_invoice_content;

        public String et_name;
        public String et_phone;
        public String et_address;
        public String et_email;
        public String et_dz_phone;
        public String title;//发票项目名称
        String sale_money;//发票价格
        private List<GetInvoiceByMobile.OrderDataBean> orderData = new ArrayList<>();
        GetInvoiceByMobile.InvoiceDataBean invoiceDataBean;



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

    /**
     * Static page address opened by the order info row; initData sets it from the first order.
     */
    public static String invoiceDescUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myinvoice_new);
        ButterKnife.bind(this);

        ImmersionBar.with(this)
                .titleBarMarginTop(rlTitleBar)
                .statusBarDarkFont(true)//沉浸式状态栏字体颜色
                .statusBarColor(R.color.white)//沉浸式状态栏背景颜色
                .navigationBarDarkIcon(true)//导航栏图标颜色
                .init();
        // The phone is used for the contact row default, for loadLastInfo and for each invoice's
        // mobile. Without it, the screen closes before any row or request is created.
        userPhone = getUserInfo().getPhone_number();
        if (StringUtil.isblank(userPhone)) {
            UIHelper.toast(this, "未绑定手机号");
            finish();
            return;
        }
        initRecyclerView();
        // userAddress and defaultAddress are static, so they are reset here and nothing from an
        // earlier instance carries over.
        defaultAddress = null;
        userAddress = null;
        // Must follow initRecyclerView because it adds rows to the adapter created there.
        initData();
    }

    private void initRecyclerView() {
        adapter = new InvoiceAdapter(this);
        rvInvoice.setLayoutManager(new LinearLayoutManager(this));
        rvInvoice.setAdapter(adapter);
    }

    private void initData() {
        // getData runs first; without orders no rows are added and loadLastInfo is not called.
        getData();
        if (orderList==null || orderList.size()==0){
            return;
        }
        invoiceDescUrl=orderList.get(0).getInvoiceUrl();
        // Rows are added in a fixed order: order info at index 0, invoice at 1, contact at 2.
        // initSubmit relies on the contact row being last.
        MyInvoiceItem myInvoiceItem = new MyInvoiceItem();
        myInvoiceItem.itemType = InvoiceAdapter.ITEM_TYPE_ORDER_INFO;
        adapter.items.add(myInvoiceItem);

        myInvoiceItem = new MyInvoiceItem();
        myInvoiceItem.itemType = InvoiceAdapter.ITEM_TYPE_INVOICE;
        adapter.items.add(myInvoiceItem);
        myInvoiceItem.title = "发票";

        for (int i=0;i<orderList.size();i++){

            // Sums every order's invoice amount. For example, amounts "10.50" and "20" give 30.5,
            // which formatMoney turns into the displayed sale_money.
            money+= StringUtil.safeParseMoneyFloat(orderList.get(i).getFapiao_money());
        }
        myInvoiceItem.sale_money= StringUtil.formatMoney(money);
        // Keeps the invoice row so loadLastInfo can write the previous title and tax number into
        // it.
        this.myInvoiceItem=myInvoiceItem;

        myInvoiceItem = new MyInvoiceItem();
        myInvoiceItem.itemType = InvoiceAdapter.ITEM_TYPE_ADDRESS;
        myInvoiceItem.et_dz_phone = userPhone;
        // invoiceType 2 selects the email and phone layout of the contact row, prefilled with the
        // bound phone.
        myInvoiceItem.invoiceType = 2;
        adapter.items.add(myInvoiceItem);


        // One refresh after all three rows are added; loadLastInfo then fetches asynchronously and
        // refreshes again on success.
        adapter.notifyDataSetChanged();
        loadLastInfo();
    }

    /**
     * Static, so every instance shares these; onCreate resets the two address fields and reassigns
     * userPhone.
     */
    static UserAddress userAddress;
    static UserAddress.UserAddressBean defaultAddress;
    static String userPhone;

    /**
     * The invoice row, kept by initData for loadLastInfo; locals of the same name in initData and
     * initSubmit shadow it.
     */
    MyInvoiceItem myInvoiceItem;
    /**
     * This total belongs to the activity instance and is built once in initData. submit reuses it
     * as the invoice's sale money.
     */
    float money=0f;

    @OnClick(R.id.iv_back)
    public void back() {
        finish();
    }


    /**
     * Rebuilt by each initSubmit call and read by onViewClicked and submit; its invoice list holds
     * one entry per invoice row.
     */
    InvoiceSubmitNew invoiceSubmit;

    @OnClick(R.id.btn_submit)
    public void onViewClicked() {
        if (initSubmit()) {
            // The dialog shows the first invoice entry, which with initData's rows is the only
            // one.
            InvoiceSubmitNew.DataListBean dataBean = invoiceSubmit.getInvoiceList().get(0);
            confirmInfoDialog(dataBean.getType(), dataBean.getInvoiceTitle(), dataBean.getTaxpayerNum(), dataBean.getInvoiceContent(), invoiceSubmit.getAddress(), invoiceSubmit.getMobile());
        }
    }

    private boolean initSubmit() {
        // A fresh object on each tap, so a retry after a failed validation starts empty.
        invoiceSubmit = new InvoiceSubmitNew();

        boolean isSubmitSuccess = true;
        // Despite its name this is the last row, which initData makes the contact row; it supplies
        // the email and phone.
        MyInvoiceItem myInvoiceItem_orderInfo = adapter.items.get(adapter.items.size() - 1);
        for (int i = 0; i < adapter.items.size(); i++) {
            MyInvoiceItem myInvoiceItem = adapter.items.get(i);
            // Only invoice rows produce a DataListBean; any validation failure returns false at
            // once with a single toast.
            if (myInvoiceItem.itemType == InvoiceAdapter.ITEM_TYPE_INVOICE) {
                InvoiceSubmitNew.DataListBean dataBean = new InvoiceSubmitNew.DataListBean();
                dataBean.setType(myInvoiceItem.personOrCompany);
                // 2 means company. The title must be non-blank, the number must pass isTaxpayerID
                // (the message asks for 15 to 20 letters and digits), and a content entry must be
                // chosen.
                if (myInvoiceItem.personOrCompany == 2) {
                    //公司抬头
                    if (StringUtil.strIsblank(myInvoiceItem.company_invoice_title)) {
                        UIHelper.toast(this, myInvoiceItem.title + "抬头不正确");
                        return false;
                    } else if (!(StringUtil.isTaxpayerID(myInvoiceItem.company_sn))) {
                        UIHelper.toast(this, myInvoiceItem.title + "税号不正确,应为15-20位字母数字组合");
                        return false;
                    } else if (StringUtil.strIsblank(myInvoiceItem.company_invoice_content)) {
                        UIHelper.toast(this, "请选择" + myInvoiceItem.title + "发票内容");
                        return false;
                    } else {
                        // The address, phone and bank fields are copied without checks, so they
                        // may be null or blank.
                        dataBean.setInvoiceContent(myInvoiceItem.company_invoice_content);
                        dataBean.setBankAccount(myInvoiceItem.company_bank_number);
                        dataBean.setCompanyAddress(myInvoiceItem.company_address);
                        dataBean.setCompanyTel(myInvoiceItem.company_phone);
                        dataBean.setInvoiceTitle(myInvoiceItem.company_invoice_title);
                        dataBean.setTaxpayerNum(myInvoiceItem.company_sn);
                        dataBean.setCompanyBank(myInvoiceItem.company_bank_name);
                        // Every invoice entry carries the full total in money, the same sum shown
                        // as sale_money.
                        dataBean.setSaleMoney(money);
                    }
                } else {
                    //个人抬头
                    if ((myInvoiceItem.person_invoice_title != null && !"".equalsIgnoreCase(myInvoiceItem.person_invoice_title)) && "".equalsIgnoreCase(myInvoiceItem.person_invoice_title.trim())) {//如果抬头编辑框有内容，但是空格
                        // A title such as "   " fails here; null or "" passes and is replaced by
                        // the default title below.
                        UIHelper.toast(this, myInvoiceItem.title + "抬头不能为空");
                        return false;
                    } else if (StringUtil.strIsblank(myInvoiceItem.person_invoice_content)) {
                        UIHelper.toast(this, "请选择" + myInvoiceItem.title + "发票内容");
                        return false;
                    } else {
                        if (myInvoiceItem.person_invoice_title == null || !StringUtil.isnotblank(myInvoiceItem.person_invoice_title.trim())) {//个人抬头可以不填写，为空时使用“个人”
                            dataBean.setInvoiceTitle("个人");
                        } else {
                            dataBean.setInvoiceTitle(myInvoiceItem.person_invoice_title);
                        }
                        dataBean.setInvoiceContent(myInvoiceItem.person_invoice_content);
                        dataBean.setSaleMoney(money);
                    }
                }
                // The invoice mobile is the bound account phone, not the contact phone the user
                // may have edited.
                dataBean.setInvoiceMobile(getUserInfo().getPhone_number());
                invoiceSubmit.getInvoiceList().add(dataBean);
            }
        }
        // Contact checks run only after the invoice rows pass, and only the first failure is
        // reported. The phone is checked only once the email is valid.
        if (StringUtil.strIsblank(myInvoiceItem_orderInfo.et_email)) {
            //邮箱地址为空
            isSubmitSuccess = false;
            UIHelper.toast(this, "请输入正确的邮箱");
        } else {
            if (!StringUtil.isEmail(myInvoiceItem_orderInfo.et_email)) {
                isSubmitSuccess = false;
                UIHelper.toast(this, "请输入正确的邮箱");
            } else if (!StringUtil.iscellphone(myInvoiceItem_orderInfo.et_dz_phone)) {
                isSubmitSuccess = false;
                UIHelper.toast(this, "请输入正确的手机号");
            }
        }
        String saleMoney = null;
        if (isSubmitSuccess) {
             // The local saleMoney holds the contact phone, which becomes the request's mobile.
             saleMoney = myInvoiceItem_orderInfo.et_dz_phone;
            invoiceSubmit.setAddress(myInvoiceItem_orderInfo.et_email);
            invoiceSubmit.setMobile(saleMoney);
            // One order entry per order, with its number and its own invoice amount; that amount
            // is parsed with safeParseFloat, not the money parser used for the total.
            for (int i=0;i<orderList.size();i++){
                InvoiceSubmitNew.OrderListBean orderListBean = new InvoiceSubmitNew.OrderListBean();
                orderListBean.setOrder_sn(orderList.get(i).getOrder_sn());
                orderListBean.setSaleMoney(StringUtil.safeParseFloat(orderList.get(i).getFapiao_money()));
                invoiceSubmit.getOrderList().add(orderListBean);
            }
        }
        // On false, invoiceSubmit is left partly built; onViewClicked reads it only on true.
        return isSubmitSuccess;
    }


    private void submit() {
        // fastjson serialises the whole InvoiceSubmitNew built by initSubmit, and it is sent as
        // one string.
        String invoice = JSON.toJSONString(invoiceSubmit);
        InvoiceApiRetrofitUtil.getInvoiceApiServiceApiService()
                .createInvoice(invoice)
                .compose(Transformer.switchSchedulers())
                .subscribe(new BaseObserver<SubmitInvoiceResult>(this) {
                    @Override
                    public void onError(String msg) {
                        UIHelper.toast(MyInvoiceNewActivity.this, msg);
                    }

                    @Override
                    public void onSuccess(SubmitInvoiceResult result) {
                        // Only the status "success" closes this screen and opens the result
                        // screen. Any other status shows the server message and keeps the form
                        // filled for another try.
                        if ("success".equals(result.getStatus())) {
                            MyInvoiceNewActivity.this.finish();
                            InvoiceResultActivity.start(MyInvoiceNewActivity.this.getThisActivity());
                        } else {
                            UIHelper.toast(MyInvoiceNewActivity.this, result.getMsg());
                        }
                    }
                });
    }

    /**
     * Created by each InvoiceAdapter constructor, used by sendSearch and cleared in onDestroy.
     */
    public static Handler handler;

    @Override
    protected void onDestroy() {
        // A newer instance may already own the static context and handler, so they are cleared
        // only when this activity still owns them. Removing all messages drops any debounced
        // search still pending.
        if (InvoiceAdapter.context == this) {
            InvoiceAdapter.context = null;
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
                handler = null;
            }
        }
        super.onDestroy();
    }


    /**
     * Shows the values about to be sent. Type 2 (company) keeps the ll_sh row with the number, and
     * any other type hides it. Only the OK button submits, and touching outside does not close the
     * dialog.
     */
    private void confirmInfoDialog(int type, String title, String taxpayerNum, String invoiceContent, String address, String mobile) {


        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getThisActivity());

        View inflate = View.inflate(getThisActivity(), R.layout.dialog_invoice_confirm, null);
        TextView tv_invoice_content = inflate.findViewById(R.id.tv_invoice_content);
        TextView tv_invoice_title = inflate.findViewById(R.id.tv_invoice_title);
        TextView tv_tax_id = inflate.findViewById(R.id.tv_tax_id);
        TextView tv_email = inflate.findViewById(R.id.tv_email);
        TextView tv_phone = inflate.findViewById(R.id.tv_phone);
        TextView tv_cancel = inflate.findViewById(R.id.tv_cancel);
        TextView tv_ok = inflate.findViewById(R.id.tv_ok);

        tv_invoice_content.setText("发票内容：" + invoiceContent);
        tv_invoice_title.setText(title);
        tv_tax_id.setText(taxpayerNum);
        tv_email.setText("电子邮件：" + address);
        tv_phone.setText("手机号码：" + mobile);
        if (type == 2) {
            tv_tax_id.setText(taxpayerNum);
        } else {
            View taxRow = inflate.findViewById(R.id.ll_sh);
            taxRow.setVisibility(View.GONE);

        }
        alertDialog.setView(inflate);
        final AlertDialog finalDialog = alertDialog.show();
        finalDialog.setCanceledOnTouchOutside(false);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (finalDialog != null) {
                    finalDialog.dismiss();
                }
            }
        });
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (finalDialog != null) {
                    finalDialog.dismiss();
                }
                // Dismisses first, then submits the invoiceSubmit built when the submit button was
                // tapped.
                submit();
            }
        });
    }

    public static void start(Context context, ArrayList<InvoiceOrderListData.DataBean> dataBeans) {
        Intent starter = new Intent(context, MyInvoiceNewActivity.class);
        // ArrayList matches the Serializable overload of putExtra; getData reads it back with the
        // same "orderList" key.
        starter.putExtra("orderList",dataBeans);
        context.startActivity(starter);
    }

    private void getData() {
        Intent intent = getIntent();
        // Without extras orderList stays null and initData leaves the screen empty.
        BaseBundle bundle = intent.getExtras();
        if (bundle != null) {
            orderList = (ArrayList<InvoiceOrderListData.DataBean>) bundle.get("orderList");
        }
    }

    /**
     * Fetches the user's previous invoice details by account phone. A non-blank title fills the
     * invoice row's company title and number and triggers a refresh. Errors are ignored, and the
     * form stays as the user left it.
     */
    public void loadLastInfo(){
        InvoiceApiRetrofitUtil.getInvoiceApiServiceApiService()
                .getLastInfoByMobile(getUserInfo().getPhone_number())
                .compose(Transformer.switchSchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(getLifecycle())))
                .subscribe(new BaseObserver<LastInfoByMobileData>() {
                    @Override
                    public void onError(String msg) {

                    }

                    @Override
                    public void onSuccess(LastInfoByMobileData lastInfoByMobileData) {
                        if (lastInfoByMobileData.getLastinfo()!=null && StringUtil.isnotblank(lastInfoByMobileData.getLastinfo().getTitle())) {
                            // Set before the refresh so the title watcher, fired when the bind
                            // writes the title into auto_input, skips the search once.
                            isFillDefault=true;
                            myInvoiceItem.company_sn= lastInfoByMobileData.getLastinfo().getTaxpayer_num();
                            myInvoiceItem.company_invoice_title= lastInfoByMobileData.getLastinfo().getTitle();
                            adapter.notifyDataSetChanged();

                        }
                    }
                });

    }
}
