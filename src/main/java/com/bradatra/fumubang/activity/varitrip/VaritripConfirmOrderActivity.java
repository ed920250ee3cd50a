/*
 * Shows a booking confirmation page and turns the contact and guest details the user enters into a
 * create-order request. All booking data arrives through a sticky EventBus event that is delivered
 * once onStart registers. Its handler fills the product summary, builds the contact rows, builds
 * one input block per guest and totals the price, and it does this only once per instance. Input
 * widgets and popChooseDialog write straight into shared model objects: the contact fields and the
 * per-guest beans in gusetInputInfos. On submit, onViewClicked checks those objects, builds the
 * guest and price JSON strings by hand, sends them with the contact JSON, and opens the payment
 * screen on success.
 */
package com.bradatra.fumubang.activity.varitrip;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.base.MyBaseActivity;
import com.bradatra.fumubang.activity.eventbus_domain.VaritripBookingDataMsgEvent;
import com.bradatra.fumubang.domain.ContractData;
import com.bradatra.fumubang.domain.ContractDataArray;
import com.bradatra.fumubang.domain.CreateOrderData;
import com.bradatra.fumubang.domain.GusetInputInfo;
import com.bradatra.fumubang.domain.PriceTypes;
import com.bradatra.fumubang.domain.VaritripGuestInputBean;
import com.bradatra.fumubang.domain.VaritripGuestNeedInputData;
import com.bradatra.fumubang.domain.VaritripGuestNeedIpuntArray;
import com.bradatra.fumubang.net.BaseObserver;
import com.bradatra.fumubang.net.RetrofitUtil;
import com.bradatra.fumubang.net.Transformer;
import com.bradatra.fumubang.util.StringUtil;
import com.bradatra.fumubang.util.UIHelper;
import com.umeng.analytics.AnalyticsConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VaritripConfirmOrderActivity extends MyBaseActivity {


    @BindView(R.id.textView_headbartitle)
    TextView textViewHeadbartitle;
    @BindView(R.id.tv_product_title)
    TextView tvProductTitle;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.ll_date)
    LinearLayout llDate;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.ll_time)
    LinearLayout llTime;
    @BindView(R.id.tv_guest)
    TextView tvGuest;
    @BindView(R.id.tv_package_info)
    TextView tvPackageInfo;
    @BindView(R.id.ll_package_info)
    LinearLayout llPackageInfo;
    @BindView(R.id.tv_contact_information)
    TextView tvContactInformation;
    @BindView(R.id.ll_contact_info)
    LinearLayout llContactInfo;
    @BindView(R.id.tv_touristInformation)
    TextView tvTouristInformation;
    @BindView(R.id.ll_guest_info)
    LinearLayout llGuestInfo;
    @BindView(R.id.et_remark)
    EditText etRemark;
    @BindView(R.id.ll_detail_guest_info)
    LinearLayout llDetailGuestInfo;
    @BindView(R.id.tv_yingfu_money)
    TextView tvYingfuMoney;
    @BindView(R.id.iv_arrow)
    ImageView ivArrow;
    @BindView(R.id.ll_guest)
    LinearLayout llGuest;
    /**
     * Most recently created choice dialog; the cancel button and list clicks in popChooseDialog
     * dismiss whichever dialog this field holds at that moment.
     */
    private Dialog dialog;
    /**
     * Summary strings taken from the booking event; an empty or null date, time or package title
     * hides its whole row instead of showing blank text.
     */
    private String productName;
    private String date;
    private String time;
    private String packageTitle;
    @BindView(R.id.ll_detail)
    LinearLayout llDetail;
    @BindView(R.id.rl_detail_window)
    RelativeLayout rlDetailWindow;

    /**
     * One entry per traveller price category; its count sets how many guest blocks initGuest
     * builds and how much summary adds to the total, and each entry also becomes one element of
     * the submitted price data.
     */
    ArrayList<PriceTypes> priceTypes = new ArrayList<>();
    /**
     * Contact field groups; each field becomes one input row and carries its own typed text
     * (inputStr) or picked option (selectValue) until submit reads it.
     */
    ArrayList<ContractDataArray> contractData = new ArrayList<>();
    /**
     * These three ids come from the event and go unchanged into the create-order request.
     */
    String departuretime_id;
    String product_id;
    String session_id;
    /**
     * Guest field groups; the same full set of groups is repeated for every guest of every price
     * type.
     */
    ArrayList<VaritripGuestNeedIpuntArray> guestNeedInputData = new ArrayList<>();

    /**
     * One GusetInputInfo per guest, in price-type order then guest order. initGuest only appends
     * to this list, so building the page twice would double the guests that submit validates and
     * sends.
     */
    ArrayList<GusetInputInfo> gusetInputInfos = new ArrayList<>();
    /**
     * Set after the first event has built the page, so later sticky deliveries are ignored.
     */
    private boolean isInit;


    /**
     * Because the subscription is sticky, EventBus replays the latest posted event on every
     * register in onStart, including each return from the background. The isInit guard keeps those
     * replays from rebuilding the inputs and appending more guests.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMsgEvent(VaritripBookingDataMsgEvent event) {
        if (!isInit) {
            productName = event.getProductName();
            date = event.getDate();
            time = event.getTime();
            packageTitle = event.getPackageTitle();
            priceTypes = event.getPriceTypes();
            contractData = event.getContractData();
            guestNeedInputData = event.getGuestNeedInputData();
            departuretime_id = event.getDeparturetime_id();
            product_id = event.getProduct_id();
            session_id = event.getSession_id();
            // The builders read the fields assigned just above, so they must run after every
            // assignment. summary also relies on priceTypes being in place.
            initProductBaseInfo();
            initContacts();
            initGuest();
            summary();
            isInit = true;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_varitrip_confirm_order);
        // Views are bound here, before onStart registers for the event, so the event handler can
        // safely touch the bound views.
        ButterKnife.bind(this);
        initView();
    }


    private void initView() {
        textViewHeadbartitle.setText("确认订单");
    }


    /**
     * Fills the header rows from the event data and joins the price categories into one guest
     * line.
     */
    private void initProductBaseInfo() {
        tvProductTitle.setText(productName);
        if (!TextUtils.isEmpty(date)) {
            tvDate.setText(date);
        } else {
            llDate.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(time)) {
            tvTime.setText(time);
        } else {
            llTime.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(packageTitle)) {
            tvPackageInfo.setText(packageTitle);
        } else {
            llPackageInfo.setVisibility(View.GONE);
        }


        // For example, Adult with count 2 and Child with count 1 give "Adultx2,Childx1". The comma
        // is left off after the last entry, and an empty priceTypes leaves the text empty.
        String guestText = "";
        for (int i = 0; i < priceTypes.size(); i++) {
            PriceTypes priceGuestsBean = priceTypes.get(i);
            if (i == priceTypes.size() - 1) {
                guestText = guestText + priceGuestsBean.getName() + "x" + priceGuestsBean.getCount();
            } else {
                guestText = guestText + priceGuestsBean.getName() + "x" + priceGuestsBean.getCount() + ",";
            }
        }
        tvGuest.setText(guestText);
    }


    /**
     * Builds one row per field across all contact groups. Each row either writes typed text into
     * the field model or opens a picker that stores the chosen option there.
     */
    private void initContacts() {
        // Clearing first keeps the rows from stacking if this runs again.
        llContactInfo.removeAllViews();
        if (contractData.size() == 0) {
            tvContactInformation.setVisibility(View.GONE);
        }
        for (int i = 0; i < contractData.size(); i++) {
            ContractDataArray contractArray = contractData.get(i);
            for (int j = 0; j < contractArray.getField().size(); j++) {
                View itemContactView = View.inflate(this, R.layout.varitrip_confirm_order_contact, null);
                TextView tvTitle = itemContactView.findViewById(R.id.tv_name);
                EditText etInput = itemContactView.findViewById(R.id.et_value);
                tvTitle.setText(contractArray.getField().get(j).getName());
                etInput.setHint(contractArray.getField().get(j).getTishi());
                // A non-empty option list turns the row into a picker: the text box is hidden and
                // the tap area opens the choice dialog instead.
                if (contractArray.getField().get(j).getSelected() != null && contractArray.getField().get(j).getSelected().size() > 0) {
                    etInput.setVisibility(View.GONE);
                    View rlSelect = itemContactView.findViewById(R.id.rl_select);
                    TextView tvSelect = rlSelect.findViewById(R.id.tv_value);
                    rlSelect.setVisibility(View.VISIBLE);
                    // The loop index is copied into an effectively final local so the listener can
                    // capture it.
                    int finalJ = j;
                    rlSelect.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A null bean and this contract field send the chosen option into
                            // ContractData.setSelectValue, which submit checks.
                            popChooseDialog(contractArray.getField().get(finalJ).getSelected(), tvSelect, null, contractArray.getField().get(finalJ));
                        }
                    });
                } else {
                    int finalJ = j;
                    etInput.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            // Every change is stored, so inputStr always mirrors the full text in
                            // the box.
                            contractArray.getField().get(finalJ).setInputStr(s.toString());
                        }

                        @Override
                        public void afterTextChanged(Editable s) {

                        }
                    });
                }
                llContactInfo.addView(itemContactView);
            }
        }
    }

    /**
     * Nests one module per price type, one block per guest inside it, one container per field
     * group inside that, and one input per field. For example, 2 adults with groups [name] and
     * [passport, nationality] give 2 blocks of 2 containers each, 3 beans per adult, and 2 new
     * entries in gusetInputInfos.
     */
    private void initGuest() {
        llGuestInfo.removeAllViews();
        for (int i = 0; i < priceTypes.size(); i++) {
            PriceTypes priceGuestsBean = priceTypes.get(i);
            View guestModuleView = View.inflate(this, R.layout.varitrip_confirm_order_gust_module, null);
            TextView tvTitle = guestModuleView.findViewById(R.id.tv_title);
            tvTitle.setText(priceGuestsBean.getName());
            TextView tvAgeHint = guestModuleView.findViewById(R.id.tv_hint);
            // The age range is added to the title only when both bounds are non-zero. The hint
            // view is hidden either way.
            if (priceGuestsBean.getMinAge() != 0 && priceGuestsBean.getMaxAge() != 0) {
                String ageTitle = UIHelper.getAgeShowText(priceGuestsBean.getMinAge(), priceGuestsBean.getMaxAge());
                tvTitle.setText(tvTitle.getText() + ageTitle);
            }
            tvAgeHint.setVisibility(View.GONE);
            LinearLayout llGusetsInfo = guestModuleView.findViewById(R.id.ll_gusts_info);

            // Runs once per unit of count, so a count of zero adds a header with no guest blocks
            // and nothing to gusetInputInfos.
            for (int j = 0; j < priceGuestsBean.getCount(); j++) {
                GusetInputInfo gusetInputInfo = new GusetInputInfo();
                // Collects one bean per field across every group for this guest; submit turns this
                // list into a single JSON object.
                final ArrayList<VaritripGuestInputBean> guestInputBeanArrayList = new ArrayList<>();
                for (int k = 0; k < guestNeedInputData.size(); k++) {
                    View gustView = View.inflate(this, R.layout.varitrip_confirm_input_container, null);
                    TextView tvGuestTitle = gustView.findViewById(R.id.tv_title);
                    LinearLayout llGuestContainer = gustView.findViewById(R.id.ll_container);
                    VaritripGuestNeedIpuntArray inputData = guestNeedInputData.get(k);
                    for (int l = 0; l < inputData.getField().size(); l++) {
                        final View type2View = View.inflate(this, R.layout.varitrip_confirm_order_gust_model_input_type2, null);
                        final TextView etInput = type2View.findViewById(R.id.et_input);
                        etInput.setHint(inputData.getField().get(l).getTishi());
                        VaritripGuestInputBean varitripGuestInputBean = new VaritripGuestInputBean();
                        varitripGuestInputBean.varitripGuestNeedInputData = inputData.getField().get(l);
                        // Each bean records its price type, so submit can put pricetype_id into
                        // that guest's object.
                        varitripGuestInputBean.pricetype_id = priceGuestsBean.getId();
                        guestInputBeanArrayList.add(varitripGuestInputBean);
                        // Single-field group: the first group's header names the guest, for
                        // example "Adult1Name", and later groups show only the field name. The
                        // bean title always carries the full guest label for error toasts.
                        if (inputData.getField().size() <= 1) {
                            if (k > 0) {
                                tvGuestTitle.setText(inputData.getField().get(l).getName());
                            } else {
                                tvGuestTitle.setText(priceGuestsBean.getName() + (j + 1) + inputData.getField().get(l).getName());
                            }
                            varitripGuestInputBean.title = priceGuestsBean.getName() + (j + 1) + inputData.getField().get(l).getName();
                        } else {

                            // Multi-field group: the header shows only the guest label, for
                            // example "Adult1", and each bean title adds its own field name, such
                            // as "Adult1Passport".
                            tvGuestTitle.setText(priceGuestsBean.getName() + (j + 1));

                            varitripGuestInputBean.title = tvGuestTitle.getText().toString() + inputData.getField().get(l).getName();
                        }


                        // Same picker switch as the contact rows, but the choice is stored in the
                        // guest bean's selectValue.
                        if (inputData.getField().get(l).getSelected() != null && inputData.getField().get(l).getSelected().size() > 0) {
                            etInput.setVisibility(View.GONE);
                            View rlSelect = type2View.findViewById(R.id.rl_select);
                            TextView tvSelect = type2View.findViewById(R.id.tv_value);
                            rlSelect.setVisibility(View.VISIBLE);
                            int finalL = l;
                            rlSelect.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Passing this bean and a null contract field routes the
                                    // selection into the bean rather than a contact field.
                                    popChooseDialog(inputData.getField().get(finalL).getSelected(), tvSelect, varitripGuestInputBean, null);
                                }
                            });

                        } else {

                            etInput.addTextChangedListener(new TextWatcher() {
                                @Override
                                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                }

                                @Override
                                public void onTextChanged(CharSequence s, int start, int before, int count) {

                                }

                                @Override
                                public void afterTextChanged(Editable s) {
                                    // Writing in afterTextChanged keeps inputValue equal to the
                                    // whole current text, which submit checks against the field's
                                    // regex.
                                    varitripGuestInputBean.inputValue = s.toString();
                                }
                            });
                        }
                        // A lone field takes the full width; fields of a multi-field group are
                        // given wrap-content width.
                        if (inputData.getField().size() <= 1) {
                            llGuestContainer.addView(type2View, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        } else {
                            llGuestContainer.addView(type2View, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                        }
                    }


                    llGusetsInfo.addView(gustView);
                }
                gusetInputInfo.setGuestInfoInputBeans(guestInputBeanArrayList);
                gusetInputInfos.add(gusetInputInfo);

            }


            llGuestInfo.addView(guestModuleView);
        }


        // With no guest fields the section header and container are hidden, even though the
        // price-type modules were still added above.
        if (guestNeedInputData.size() == 0) {
            tvTouristInformation.setVisibility(View.GONE);
            llGuestInfo.setVisibility(View.GONE);
        } else {
            tvTouristInformation.setVisibility(View.VISIBLE);
            llGuestInfo.setVisibility(View.VISIBLE);
        }


    }


    /**
     * The Intent carries no extras. All page data must come from a posted sticky
     * VaritripBookingDataMsgEvent, or the screen stays unfilled.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, VaritripConfirmOrderActivity.class);
        context.startActivity(starter);
    }

    /**
     * Handles back, submit and the price-detail toggle. Submit stops at the first invalid field
     * with a toast and sends nothing.
     */
    @OnClick({R.id.imageView_headback, R.id.rl_detail_window, R.id.ll_detail, R.id.iv_close, R.id.btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imageView_headback:
                finish();
                break;
            case R.id.btn_submit:
                // The JSON array is built by string concatenation. Two guests give
                // "[{...},{...}]", and no guests give "[]".
                String guestsInfo = "[";
                for (int i = 0; i < gusetInputInfos.size(); i++) {
                    GusetInputInfo gusetInputInfo = gusetInputInfos.get(i);


                    // One object per guest, with each field's key mapped to its value plus
                    // pricetype_id, which is rewritten with the same value after each valid field.
                    // A guest with no fields serialises as "{}", and fields sharing a key keep
                    // only the later value.
                    HashMap<String, String> guestInfoMap = new HashMap<>();
                    for (int j = 0; j < gusetInputInfo.getGuestInfoInputBeans().size(); j++) {
                        VaritripGuestInputBean varitripGuestInputBean = gusetInputInfo.getGuestInfoInputBeans().get(j);
                        // Picker fields pass only when an option was chosen; the typed-text path
                        // is not consulted for them.
                        if (varitripGuestInputBean.varitripGuestNeedInputData.getSelected() != null && varitripGuestInputBean.varitripGuestNeedInputData.getSelected().size() > 0) {
                            if (StringUtil.isblank(varitripGuestInputBean.selectValue)) {
                                toast(varitripGuestInputBean.title + "输入不正确");
                                return;
                            } else {
                                guestInfoMap.put(varitripGuestInputBean.varitripGuestNeedInputData.getKey(), varitripGuestInputBean.selectValue);
                                guestInfoMap.put("pricetype_id", varitripGuestInputBean.pricetype_id);
                            }
                        } else {

                            // Text fields need non-blank input that String.matches accepts, which
                            // means the whole string must match the field's regex, not just part
                            // of it.
                            if (StringUtil.isnotblank(varitripGuestInputBean.inputValue) && varitripGuestInputBean.inputValue.matches(varitripGuestInputBean.varitripGuestNeedInputData.getRegex())) {
                                guestInfoMap.put(varitripGuestInputBean.varitripGuestNeedInputData.getKey(), varitripGuestInputBean.inputValue);
                                guestInfoMap.put("pricetype_id", varitripGuestInputBean.pricetype_id);
                            } else {
                                toast(varitripGuestInputBean.title + "输入不正确");
                                return;
                            }

                        }
                    }

                    if (i == gusetInputInfos.size() - 1) {
                        guestsInfo = guestsInfo + JSON.toJSONString(guestInfoMap);
                    } else {
                        guestsInfo = guestsInfo + JSON.toJSONString(guestInfoMap) + ",";
                    }

                }
                guestsInfo = guestsInfo + "]";


                // LinkedHashMap keeps the contact keys in field order in the serialised JSON.
                Map<String, String> contractInfoMap = new LinkedHashMap<>();
                for (int i = 0; i < contractData.size(); i++) {
                    for (int j = 0; j < contractData.get(i).getField().size(); j++) {
                        ContractData contractData2 = contractData.get(i).getField().get(j);

                        if (contractData2.getSelected() != null && contractData2.getSelected().size() > 0) {
                            if (StringUtil.isnotblank(contractData2.getSelectValue())) {
                                contractInfoMap.put(contractData2.getKey(), contractData2.getSelectValue());
                            } else {
                                // A missing picker choice asks the user to choose, while bad typed
                                // input reports it as incorrect.
                                toast("请选择" + contractData2.getName());
                                return;
                            }
                        } else {
                            if (StringUtil.isnotblank(contractData2.getInputStr()) && contractData2.getInputStr().matches(contractData2.getRegex())) {
                                contractInfoMap.put(contractData2.getKey(), contractData2.getInputStr());
                            } else {
                                toast(contractData2.getName() + "输入不正确");
                                return;
                            }
                        }
                    }
                }


                String contractInfo = JSON.toJSONString(contractInfoMap);
                String remark = etRemark.getText().toString();
                // One object per price type holding goods_price, number and pricetype_id, each
                // converted to a string. An empty priceTypes sends "[]".
                String priceData = "[";
                for (int i = 0; i < priceTypes.size(); i++) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("goods_price", priceTypes.get(i).getGoods_price() + "");
                    map.put("number", priceTypes.get(i).getCount() + "");
                    map.put("pricetype_id", priceTypes.get(i).getId());

                    if (i == priceTypes.size() - 1) {
                        priceData = priceData + JSON.toJSONString(map);
                    } else {
                        priceData = priceData + JSON.toJSONString(map) + ",";
                    }
                }
                priceData = priceData + "]";
                // The analytics channel is sent with the order as a plain string.
                String channel = AnalyticsConfig.getChannel(getThisActivity());
                // The arguments are passed by position, so their order must match the service
                // method's parameters. The city id becomes a string through concatenation, and the
                // request is switched onto the schedulers from Transformer before subscribing.
                RetrofitUtil.getFmbApiService().
                        varitripCreateOrderData(contractInfo, date, departuretime_id, guestsInfo, remark, priceData, product_id, channel, session_id, getCurrentUID(), getThisActivity().queryCityID() + "")
                        .compose(Transformer.switchSchedulers()).subscribe(new BaseObserver<CreateOrderData>(this) {
                    @Override
                    public void onError(String errorMsg) {
                        UIHelper.toast(VaritripConfirmOrderActivity.this, errorMsg);
                        // After toasting the message, the error view is hidden.
                        findViewById(R.id.rl_error).setVisibility(View.GONE);
                    }

                    @Override
                    public void onSuccess(CreateOrderData data) {
                        // Opens payment with the returned order number; this activity is not
                        // finished here.
                        VaritripPaymentOrderActivity.start(VaritripConfirmOrderActivity.this, data.getData().getOrder_sn());
                    }
                });

                break;
            // Tapping the overlay or its close icon toggles it. The arrow points down while the
            // detail window is shown and up while it is hidden.
            case R.id.rl_detail_window:
            case R.id.iv_close:
                if (rlDetailWindow.getVisibility() == View.VISIBLE) {

                    rlDetailWindow.setVisibility(View.GONE);
                    ivArrow.setImageResource(R.drawable.icon_arrow_up);
                } else {
                    rlDetailWindow.setVisibility(View.VISIBLE);
                    ivArrow.setImageResource(R.drawable.icon_arrow_down);
                }
                break;
            // The detail bar runs the same toggle as the overlay and close icon.
            case R.id.ll_detail:
                if (rlDetailWindow.getVisibility() == View.VISIBLE) {

                    rlDetailWindow.setVisibility(View.GONE);
                    ivArrow.setImageResource(R.drawable.icon_arrow_up);
                } else {
                    rlDetailWindow.setVisibility(View.VISIBLE);
                    ivArrow.setImageResource(R.drawable.icon_arrow_down);
                }

                break;
        }
    }


    /**
     * Lists each price type with its count and unit price and shows the sum of count times price.
     * For example, 2 at 100 plus 1 at 50 gives a total of 250, passed to formatMoney.
     */
    private void summary() {

        // Clearing first stops a rebuild from duplicating the lines.
        llDetailGuestInfo.removeAllViews();
        float totalPrice = 0;
        for (int i = 0; i < priceTypes.size(); i++) {
            PriceTypes priceGuestsBean = priceTypes.get(i);
            totalPrice += priceGuestsBean.getCount() * priceGuestsBean.getGoods_price();
            View view = View.inflate(getThisActivity(), R.layout.item_varitrip_detail, null);
            TextView tvName = view.findViewById(R.id.tv_name);
            TextView tvCount = view.findViewById(R.id.tv_count);
            TextView tvPrice = view.findViewById(R.id.tv_price);
            tvName.setText(priceGuestsBean.getName());
            tvCount.setText("x" + priceGuestsBean.getCount());
            tvPrice.setText("¥" + StringUtil.formatMoney(priceGuestsBean.getGoods_price()));
            llDetailGuestInfo.addView(view);
        }
        tvYingfuMoney.setText("¥" + StringUtil.formatMoney(totalPrice));
    }


    /**
     * Shows the options in a list dialog and puts the chosen text into tv. It also stores the
     * choice in inputBean if that is given, otherwise in cd. Callers pass exactly one of the two.
     */
    private void popChooseDialog(final ArrayList<String> strings, final TextView tv, VaritripGuestInputBean inputBean, ContractData cd) {
        final View chooseView = View.inflate(this, R.layout.dialog_list_choose, null);
        TextView textviewTitle = (TextView) chooseView
                .findViewById(R.id.textview_title);
        ListView listview = (ListView) chooseView
                .findViewById(R.id.list_choose);
        Button butoncancel = (Button) chooseView
                .findViewById(R.id.button_cancel);
        butoncancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        textviewTitle.setText("请选择");
        listview.setAdapter(new ArrayAdapter<>(getThisActivity(),
                R.layout.item_dialog_choose, strings));
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The shown text and the stored value come from the same list entry, so what the
                // user sees matches what submit sends.
                tv.setText(strings.get(position));

                if (inputBean != null) {
                    inputBean.selectValue = strings.get(position);

                } else if (cd != null) {
                    cd.setSelectValue(strings.get(position));
                }
                dialog.dismiss();
            }
        });
        // Each call creates a new dialog and replaces the field, so the listeners above dismiss
        // the latest one.
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.show();
        // The window is sized, given a transparent background and given its content after show.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        dialog.getWindow().setContentView(chooseView);
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Registering triggers delivery of any pending sticky event to onMsgEvent.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Unregistering here keeps register calls balanced across stop and start, since EventBus
        // rejects registering a subscriber that is already registered.
        EventBus.getDefault().unregister(this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The guard is cleared as the activity is destroyed.
        isInit = false;
    }
}
