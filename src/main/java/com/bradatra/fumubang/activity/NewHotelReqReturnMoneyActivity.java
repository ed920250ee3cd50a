/*
 * Lets a user choose refundable reservation codes of a hotel order and a refund reason, previews
 * the refund amounts, and submits the request. onCreate reads order_sn from the launch extras,
 * binds the views, wires the listeners, then loadData fetches from the Java API the codes, reason
 * lists and a returnMoneyList of amounts into the field data. The chosen codes live in
 * codesChecked. The figures shown and submitted come from returnMoneyList at index
 * codesChecked.size()-1, so they depend only on how many codes are chosen. One onClick serves the
 * header, submit button, reason tabs and the rows of both lists, which carry their view holders as
 * tags. A message with what 100 on mainHandler drives a second fill path, after_loaddata, that
 * parses a ReturnMoneyMapInfo JSON.
 */
package com.bradatra.fumubang.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.gyf.immersionbar.ImmersionBar;
import com.bradatra.fumubang.DoBusinessjob;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.base.MyBaseActivity;
import com.bradatra.fumubang.domain.ReturnMoneyMapInfo;
import com.bradatra.fumubang.domain.hoteldetail.HotelReserveCodeReturn;
import com.bradatra.fumubang.domain.hoteldetail.HotelReserveCodeReturnSubmitResult;
import com.bradatra.fumubang.domain.parameter.HotelReserveCodeReturnPar;
import com.bradatra.fumubang.domain.parameter.HotelReserveCodeReturnSubmitPar;
import com.bradatra.fumubang.net.BaseObserver;
import com.bradatra.fumubang.net.FmbJavaApiRetrofitUtil;
import com.bradatra.fumubang.net.Transformer;
import com.bradatra.fumubang.selfview.ExpandableListView;
import com.bradatra.fumubang.util.StringUtil;
import com.bradatra.fumubang.util.UIHelper;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * Acts as the click listener for its own buttons and for every list row, so all taps meet in
 * onClick.
 */
public class NewHotelReqReturnMoneyActivity  extends MyBaseActivity implements View.OnClickListener{
    private LinearLayout ll_return_codes;
    LinearLayout ll_return_rule;
    private LinearLayout ll_charge;
    TextView tv_rules;
    private TextView tv_rules_title;
    View headbar;
    TextView textView_headbartitle;
    ImageView imageView_headback;
    private View ll_coupon_show;
    /**
     * Last successful loadData result; onClick's tab cases, checkCodeChange, submitReturn and
     * showTipDialog read data.getData() and so depend on a completed load.
     */
    HotelReserveCodeReturn data;
    EditText editText_return_money_reason;
    Button button_sumit;
    TextView tv_return_count;
    private LinearLayout ll_wallet_balance_used,ll_balance;
    private TextView tv_wallet_balance_used,tv_balance;
    private LinearLayout ll_order_return_money;
    private TextView tv_order_return_money;
    private TextView tv_charge_title;
    private TextView tv_charge_money;
    ImageView img_coupon_tip;
    TextView tv_code_tip;

    LayoutInflater inflater;
    ExpandableListView lv_return_money_reason ,lv_return_ecode;
    Lv_return_money_reasonAdapter lv_return_money_reasonadapter = new Lv_return_money_reasonAdapter();
    Lv_return_ecodeAdapter lv_return_ecodeadapter = new Lv_return_ecodeAdapter();
    String lastCheckedCode;
    /**
     * Handler for messages whose what is 100; see MyHandler.
     */
    Handler mainHandler = new MyHandler(this);
    TextView tv_returnmoney,tv_return_counpon_money;
    private String order_sn;
    private ReturnMoneyMapInfo returnMoneyMapInfo;
    /**
     * Position in the reason adapter's current list, or -1 when no reason is chosen; it is reset
     * whenever that list is replaced.
     */
    private int currentCheckedReasonIndex=-1;
    /**
     * Set of selected code strings; a code is in it at most once, and its size picks the
     * returnMoneyList entry.
     */
    private HashSet<String> codesChecked = new HashSet<>(10);
    /**
     * 1 for the reason list shown by tv_my_reason, 2 for tv_shop_reason; it chooses the prefix of
     * the submitted reason.
     */
    private int currentReasonType = 1;
    private TextView tv_shop_reason,tv_my_reason;

    /**
     * Expects the launch intent to carry an extras bundle with "order_sn"; with no extras,
     * getExtras() returns null and the next lines throw. Views are bound before listeners are
     * attached, and both happen before loadData so its callback finds the adapters in place.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_hotel_req_return_money);
        ImmersionBar.with(this).statusBarView(R.id.statusBarView).navigationBarColor(R.color.white).transparentStatusBar().statusBarDarkFont(true).init();
        inflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
        Bundle bundle = this.getIntent().getExtras();
        order_sn = bundle.getString("order_sn");
        initView();
        initListener();
        loadData();
    }

    void initView() {
        tv_returnmoney = (TextView) findViewById(R.id.tv_returnmoney);
        tv_return_counpon_money = (TextView) findViewById(R.id.tv_return_counpon_money);


        headbar = findViewById(R.id.headbar);
        textView_headbartitle = (TextView) headbar.findViewById(R.id.textView_headbartitle);
        textView_headbartitle.setText(getString(R.string.txt1240));
        imageView_headback = (ImageView) headbar.findViewById(R.id.imageView_headback);

        ll_coupon_show = findViewById(R.id.ll_coupon_show);
        lv_return_money_reason = (ExpandableListView) findViewById(R.id.lv_return_money_reason);
        lv_return_money_reason.setExpanded(true);
        lv_return_ecode = (ExpandableListView) findViewById(R.id.lv_return_ecode);
        lv_return_ecode.setExpanded(true);
        editText_return_money_reason = (EditText) findViewById(R.id.editText_return_money_reason);

        button_sumit = (Button) findViewById(R.id.button_sumit);
        img_coupon_tip = (ImageView) findViewById(R.id.img_coupon_tip);


        ll_wallet_balance_used = (LinearLayout) findViewById(R.id.ll_wallet_balance_used);
        tv_wallet_balance_used = (TextView) findViewById(R.id.tv_wallet_balance_used);
        ll_order_return_money = (LinearLayout) findViewById(R.id.ll_order_return_money);
        tv_order_return_money = (TextView) findViewById(R.id.tv_order_return_money);
        tv_code_tip = (TextView) findViewById(R.id.tv_code_tip);
        ll_balance = (LinearLayout) findViewById(R.id.ll_balance);
        tv_balance = (TextView) findViewById(R.id.tv_balance);
        tv_shop_reason = (TextView) findViewById(R.id.tv_shop_reason);
        tv_my_reason = (TextView) findViewById(R.id.tv_my_reason);
        ll_return_rule = findViewById(R.id.ll_return_rule);

        tv_rules = findViewById(R.id.tv_rules);
        tv_return_count = findViewById(R.id.tv_return_count);

        ll_charge = findViewById(R.id.ll_charge);
        tv_charge_title = findViewById(R.id.tv_charge_title);
        tv_charge_money = findViewById(R.id.tv_charge_money);

        ll_return_codes = findViewById(R.id.ll_return_codes);

        tv_rules_title = findViewById(R.id.tv_rules_title);

    }

    /**
     * Incremented once per status-1 code on every successful loadData.
     */
    int availableCount=0;
    /**
     * The adapters are attached once here; later content changes reach the lists only through
     * their adapterlist fields and notifyDataSetChanged.
     */
    void initListener() {
        button_sumit.setOnClickListener(this);
        imageView_headback.setOnClickListener(this);
        img_coupon_tip.setOnClickListener(this);
        lv_return_money_reason.setAdapter(lv_return_money_reasonadapter);
        lv_return_ecode.setAdapter(lv_return_ecodeadapter);
        tv_shop_reason.setOnClickListener(this);
        tv_my_reason.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The list rows are matched by their root view ids, so a row click has an effect only if
        // its inflated layout root carries ll_returnmoney_container or
        // ll_returnmoney_reason_container.
        switch (v.getId()) {
            // Checks in order: at least one code, a chosen reason, then a non-blank description;
            // the first failure shows a toast and returns without sending anything.
            case R.id.button_sumit: {
                if (codesChecked.size()==0) {
                    toast(getString(R.string.txt2033));
                    return;
                }
                if(currentCheckedReasonIndex==-1){
                    toast("请选择退款原因");
                    return;
                }
                String input = editText_return_money_reason.getText().toString();
                if (StringUtil.isblank(input)) {
                    input = getString(R.string.txt1321);
                    toast("请详细描述退款原因");
                    return;
                }
                String text = lv_return_money_reasonadapter.adapterlist.get(currentCheckedReasonIndex);
                // The chosen reason text is prefixed by tab: type 1 gives "我的原因-", any other type
                // gives "商家原因-".
                submitReturn(1==currentReasonType?"我的原因-"+text:"商家原因-"+text,input);
            } break;
            case R.id.imageView_headback: {
                super.onBackPressed();
            } break;
            case R.id.img_coupon_tip: {
                showTipDialog();
            } break;
            case R.id.ll_returnmoney_container: {
                // The tag is the holder bound in getView, and holder.code is the item last bound
                // to that row, so the tap toggles that row's code in codesChecked.
                Lv_return_ecodeViewHolder holder = (Lv_return_ecodeViewHolder) v.getTag();
                if (codesChecked.contains(holder.code[0])) {
                    codesChecked.remove(holder.code[0]);
                } else {
                    lastCheckedCode = holder.code[0];
                    codesChecked.add(lastCheckedCode);
                }
                // Amounts are refreshed for the new count first, then the rows are redrawn so
                // their check icons follow codesChecked.
                checkCodeChange();
                lv_return_ecodeadapter.notifyDataSetChanged();
            } break;
            case R.id.ll_returnmoney_reason_container: {
                Lv_return_money_reasonViewHolder holder = (Lv_return_money_reasonViewHolder) v.getTag();
                int index = holder.index;
                // Only the index is stored; the reason text is read from the adapter at submit
                // time.
                currentCheckedReasonIndex = index;
                lv_return_money_reasonadapter.notifyDataSetChanged();
            } break;
            case R.id.tv_my_reason:{
                currentReasonType = 1;
                // The index is cleared because it pointed into the list that is about to be
                // replaced.
                currentCheckedReasonIndex = -1;
                lv_return_money_reasonadapter.adapterlist.clear();
                lv_return_money_reasonadapter.adapterlist.addAll(data.getData().getReason_list_me());
                lv_return_money_reasonadapter.notifyDataSetChanged();

                checkStyle(tv_my_reason);
                noCheckStyle(tv_shop_reason);

            }break;
            case R.id.tv_shop_reason:{
                currentReasonType = 2;
                currentCheckedReasonIndex = -1;
                lv_return_money_reasonadapter.adapterlist.clear();
                lv_return_money_reasonadapter.adapterlist.addAll(data.getData().getReason_list_shop());
                lv_return_money_reasonadapter.notifyDataSetChanged();

                checkStyle(tv_shop_reason);
                noCheckStyle(tv_my_reason);

            }break;
        }
    }

    /**
     * Copies codesChecked into a list; HashSet gives no order, so the codes are sent in no set
     * order.
     */
    private void submitReturn(String reason, String reasonUserInput) {
        Iterator<String> iterator = codesChecked.iterator();
        ArrayList<String> codes = new ArrayList<>();
        while(iterator.hasNext()) {
            codes.add(iterator.next());
        }
        // The amount sent is the entry for the number of codes chosen: with 3 codes checked it is
        // getReturnMoneyList().get(2).getSubmitReturnMoney().
        sendData(codes,reason,reasonUserInput,data.getData().getReturnMoneyList().get(codesChecked.size()-1).getSubmitReturnMoney());
    }

    private void checkStyle(TextView tv_shop_reason) {
        tv_shop_reason.setTextColor(getResources().getColor(R.color.c_ff6600));
        tv_shop_reason.setBackgroundResource(R.drawable.bac_return_money_type_selected);
    }

    private void noCheckStyle(TextView tv_my_reason) {
        tv_my_reason.setTextColor(getResources().getColor(R.color.grey));
        tv_my_reason.setBackgroundResource(R.drawable.bac_return_money_type_not_select);

    }

    /**
     * Refreshes the amount texts for the current count of checked codes; when none are checked the
     * five amount texts read "￥0" and the coupon and balance rows keep their visibility.
     */
    private void checkCodeChange(){
        if(codesChecked.size()==0){
            tv_returnmoney.setText("￥0");
            tv_return_counpon_money.setText("￥0");
            tv_order_return_money.setText("￥0");
            tv_wallet_balance_used.setText("￥0");
            tv_balance.setText("￥0");
            return;
        }
        // The entry is picked by count, not by which codes: checking any 2 codes reads get(1). The
        // list must have at least as many entries as codes can be checked.
        HotelReserveCodeReturn.DataBean.ReturnMoneyListBean entity = data.getData().getReturnMoneyList().get(codesChecked.size()-1);
        tv_returnmoney.setText("￥"+entity.getMoney());
        tv_return_counpon_money.setText("￥"+entity.getCoupon());
        // The coupon row shows only when the coupon text is non-blank and not exactly "0".
        if(!"0".equals(entity.getCoupon())&&!StringUtil.isblank(entity.getCoupon())){
            ll_coupon_show.setVisibility(View.VISIBLE);
        }else{
            ll_coupon_show.setVisibility(View.GONE);
        }
        if(!"0".equals(entity.getCash())&&!StringUtil.isblank(entity.getCash())){
            ll_balance.setVisibility(View.VISIBLE);
            // Cash must be numeric text here, because parseDouble throws on anything else.
            if(Double.parseDouble(entity.getCash())<0){
                // the sign is already shown in front of the currency symbol
                tv_balance.setText("-￥"+entity.getCash().trim().substring(1));
            }else{
                // A positive cash value such as "20" is shown as "+￥20".
                tv_balance.setText("+￥"+entity.getCash());
            }
        }else{
            ll_balance.setVisibility(View.GONE);
        }
    }

    private void sendData(ArrayList<String> codes,String reason,String reasonUserInput,String return_money) {
        // Blocks repeat submits while the request is in flight. Only onError enables it again; on
        // success the screen closes.
        button_sumit.setClickable(false);
        HotelReserveCodeReturnSubmitPar par = new HotelReserveCodeReturnSubmitPar();
        par.setOrderSn(order_sn);
        par.setReason(reason);
        par.setReasonUserInput(reasonUserInput);
        par.setReserveCode(codes);
        par.setReturnMoney(return_money);
        par.setUid(getCurrentUID());
        // AutoDispose ties the subscription to this activity's lifecycle, so the callbacks below
        // are not delivered once it is disposed.
        FmbJavaApiRetrofitUtil.getJavaApiService().hotelReserveCodeReturnSubmit(par).compose(Transformer.switchSchedulers())
            .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new BaseObserver<HotelReserveCodeReturnSubmitResult>() {
                    @Override
                    public void onError(String message) {
                        button_sumit.setClickable(true);
                        // The confirm action clears the selection and reloads, so the screen is
                        // rebuilt from the server's current state after a failed submit.
                        UIHelper.showDialogNoCancel("确定", message, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                codesChecked.clear();
                                loadData();
                            }
                        }, getThisActivity());
                    }

                    @Override
                    public void onSuccess(HotelReserveCodeReturnSubmitResult result) {
                        UIHelper.toastCenter(getThisActivity(),"申请退款成功");
                        finish();
                    }
                });
    }

    @Override
    protected void load() {
        super.load();
        loadData();
    }

    private void loadData() {
        HotelReserveCodeReturnPar par = new HotelReserveCodeReturnPar();
        par.setUid(getCurrentUID());
        par.setOrderSn(order_sn);
        FmbJavaApiRetrofitUtil.getJavaApiService().hotelReserveCodeReturn(par).compose(Transformer.switchSchedulers())
            .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new BaseObserver<HotelReserveCodeReturn>() {
                    @Override
                    public void onError(String message) {
                        UIHelper.toast(getThisActivity(), message);
                    }

                    @Override
                    public void onSuccess(HotelReserveCodeReturn result) {
                        // codesChecked is not cleared here; the submit-error path clears it before
                        // calling loadData.
                        data = result;
                        // The reason choice is reset on every load because the reason list is
                        // refilled below.
                        currentReasonType = 1;
                        currentCheckedReasonIndex = -1;
                        lv_return_money_reasonadapter.adapterlist.clear();
                        // The first reason list comes from getNew_reason_list, not from either
                        // tab's list. currentReasonType is reset to 1 above, so a submit from
                        // this list gets the "我的原因-" prefix.
                        lv_return_money_reasonadapter.adapterlist.addAll(data.getData().getNew_reason_list());
                        lv_return_money_reasonadapter.notifyDataSetChanged();

                        List<String[]> codeList = new ArrayList<>();
                        for (int i = 0; i < data.getData().getCodes().size(); i++) {
                            // Only codes whose status is 1 are offered. Each item pairs the raw
                            // code, which is the value sent, with a label made by joining the code
                            // and its description without a separator.
                            if(data.getData().getCodes().get(i).getStatus()==1){
                                availableCount++;
                                codeList.add(new String[]{data.getData().getCodes().get(i).getCode(),data.getData().getCodes().get(i).getCode()+data.getData().getCodes().get(i).getCodeDesc()});
                            }
                        }
                        // The first available code, if any, is preselected, then the amounts are
                        // refreshed for that one code.
                        if (!codeList.isEmpty()) {
                            codesChecked.add(codeList.get(0)[0]);
                        }
                        // Runs before the code adapter is refilled; with no available codes and an
                        // empty selection it shows the zero amounts.
                        checkCodeChange();
                        lv_return_ecodeadapter.adapterlist.clear();
                        lv_return_ecodeadapter.adapterlist.addAll(codeList);
                        lv_return_ecodeadapter.notifyDataSetChanged();


                    }
                });
    }

    /**
     * Fills the lists from a ReturnMoneyMapInfo JSON handed to the DoBusinessjob callback. Reasons
     * are appended without clearing, and only the first goods item is used. Its codes and
     * codes_show lists are paired by index, so codes_show needs at least as many entries as codes,
     * and an empty codes list throws at the preselect. checkCodeChange still reads data, so the
     * amounts come from the last loadData result.
     */
    protected void after_loaddata(Message msg) {

        new DoBusinessjob() {
            @Override
            public void doBusinessjob(String json, JSONObject jsonobj) {
                returnMoneyMapInfo = JSON.parseObject(json, new TypeReference<ReturnMoneyMapInfo>() {
                });
                lv_return_money_reasonadapter.adapterlist.addAll(returnMoneyMapInfo.getReason_list());
                lv_return_money_reasonadapter.notifyDataSetChanged();
                // Only the exact string "0" hides the coupon row; any other value leaves its
                // visibility unchanged.
                if ("0".equals(returnMoneyMapInfo.getCoupon_money())) {
                    ll_coupon_show.setVisibility(View.GONE);
                }

                ReturnMoneyMapInfo.GoodsItemEntity entity = returnMoneyMapInfo.getGoods_item().get(0);
                List<String[]> codeList = new ArrayList<>();
                for (int i = 0; i < entity.getCodes().size(); i++) {
                    codeList.add(new String[]{entity.getCodes().get(i), entity.getCodes_show().get(i)});
                }
                codesChecked.add(entity.getCodes().get(0));
                checkCodeChange();
                lv_return_ecodeadapter.adapterlist.addAll(codeList);
                lv_return_ecodeadapter.notifyDataSetChanged();
            }
        }.dojob(msg, getThisActivity());
    }

    /**
     * Holds the activity through a WeakReference so pending messages do not keep it in memory. A
     * message arriving after the activity has been collected is dropped, and messages whose what
     * is not 100 are ignored.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<NewHotelReqReturnMoneyActivity> holder;

        public MyHandler(NewHotelReqReturnMoneyActivity act) {
            holder = new WeakReference<NewHotelReqReturnMoneyActivity>(act);
        }

        @Override
        public void handleMessage(Message msg) {
            NewHotelReqReturnMoneyActivity act = holder.get();
            if (act != null) {
                switch (msg.what) {
                    case 100:
                        act.after_loaddata(msg);
                        break;
                }
            }
        }
    }


    /**
     * index is the adapter position this row was last bound to, read back by onClick.
     */
    class Lv_return_money_reasonViewHolder {
        public TextView tv_textview;
        public ImageView img_status;
        int index;
    }

    /**
     * Shows the current reason strings with a checked icon on the row at
     * currentCheckedReasonIndex.
     */
    class Lv_return_money_reasonAdapter extends BaseAdapter {
        public ArrayList<String> adapterlist = new ArrayList<String>();

        @Override
        public int getCount() {
            return adapterlist.size();
        }

        @Override
        public Object getItem(int position) {
            return adapterlist.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Lv_return_money_reasonViewHolder holder;
            getItemViewType(position);
            if (convertView == null) {
                holder = new Lv_return_money_reasonViewHolder();
                convertView = inflater.inflate(R.layout.item_return_money_reason, null);
                holder.tv_textview = (TextView) convertView
                        .findViewById(R.id.tv_textview);
                holder.img_status = (ImageView) convertView.findViewById(R.id.img_status);
                convertView.setTag(holder);
            } else {
                holder = (Lv_return_money_reasonViewHolder) convertView.getTag();
            }

            String text = adapterlist.get(position);
            holder.tv_textview.setText(text);
            // Only one reason row can show as checked, because the check compares against a single
            // index.
            if(currentCheckedReasonIndex == position){
                holder.img_status.setImageResource(R.drawable.cancel_checked);
            }else{
                holder.img_status.setImageResource(R.drawable.cancel_unchecked);
            }
            // Rewritten on every bind because recycled rows move between positions.
            holder.index = position;
            // The row hands its clicks to the activity's onClick, which finds this holder through
            // the view tag.
            convertView.setOnClickListener(NewHotelReqReturnMoneyActivity.this);
            return convertView;
        }

    }


    /**
     * code holds the bound item: element 0 is the code that is submitted, element 1 is the label
     * shown.
     */
    class Lv_return_ecodeViewHolder {
        public String[] code;
        public TextView tv_textview;
        public ImageView img_status;
    }

    /**
     * Shows the available codes; a row's check icon follows membership of its code in
     * codesChecked.
     */
    class Lv_return_ecodeAdapter extends BaseAdapter {
        public List<String[]> adapterlist = new ArrayList<String[]>();

        @Override
        public int getCount() {
            return adapterlist.size();
        }

        @Override
        public Object getItem(int position) {
            return adapterlist.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Lv_return_ecodeViewHolder holder;
            getItemViewType(position);
            if (convertView == null) {
                holder = new Lv_return_ecodeViewHolder();
                convertView = inflater.inflate(R.layout.item_return_money, null);
                holder.tv_textview = (TextView) convertView
                        .findViewById(R.id.tv_textview);
                holder.img_status = (ImageView) convertView.findViewById(R.id.img_status);
                convertView.setTag(holder);
            } else {
                holder = (Lv_return_ecodeViewHolder) convertView.getTag();
            }

            String[] item = adapterlist.get(position);
            holder.code = item;
            // The check state is looked up by code, so a code that stays in codesChecked keeps its
            // check icon even if the list is rebuilt.
            if(codesChecked.contains(item[0])){
                holder.img_status.setImageResource(R.drawable.returnmoney_checked);
            }else{
                holder.img_status.setImageResource(R.drawable.returnmoney_unchecked);
            }
            holder.tv_textview.setText(item[1]);
            convertView.setOnClickListener(NewHotelReqReturnMoneyActivity.this);
            return convertView;
        }

    }


    /**
     * Uses the string resource return_coupon_tip unless the loaded data has return instructions.
     * In that case the instructions are joined with newlines, for example ["a","b","c"] becomes
     * "a\nb\nc".
     */
    private void showTipDialog() {
        String tipText = getThisActivity().getString(R.string.return_coupon_tip);
        if(data.getData().getReturn_instructions()!=null&&data.getData().getReturn_instructions().size()>0){
            tipText="";
            for (int i = 0; i < data.getData().getReturn_instructions().size(); i++) {
                // The last instruction gets no newline, so the text does not end with a line
                // break.
                if(i+1==data.getData().getReturn_instructions().size()){
                    tipText = tipText+data.getData().getReturn_instructions().get(i);
                }else{
                    tipText = tipText+data.getData().getReturn_instructions().get(i)+"\n";
                }
            }
        }
        // No click listener is passed, so the confirm button only ends the dialog's use and starts
        // no other action.
        UIHelper.showDialogNoCancel("确定", tipText , null,
                getThisActivity());
    }

}
