/*
 * Runs the screen where a user asks for a refund on one order line, identified by the rec_id
 * extra. loadData fetches the return info, fills the reason list and the list of returnable codes,
 * builds a RefundCal from the order's money figures, and preselects a code so the amounts show at
 * once. Each code tap changes codesChecked and calls checkCodeChange, which asks RefundCal for the
 * refund split in proportion to the checked count and undoes the tap if the split fails.
 * Submitting validates the choices, joins the codes, may show a confirmation dialog, then posts
 * through sendData and opens the return-detail screen on success.
 */
package com.bradatra.fumubang.activity;

import android.content.Context;
import android.content.Intent;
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
import com.bradatra.fumubang.DoBusinessjob;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.base.MyBaseActivity;
import com.bradatra.fumubang.activity.hotel.MyOrderReturnActivity;
import com.bradatra.fumubang.domain.GoodsReturnInfoData;
import com.bradatra.fumubang.domain.ReturnMoneyMapInfo;
import com.bradatra.fumubang.domain.SubmitReturnResult;
import com.bradatra.fumubang.net.BaseObserver;
import com.bradatra.fumubang.net.RetrofitUtil;
import com.bradatra.fumubang.net.Transformer;
import com.bradatra.fumubang.selfview.ExpandableListView;
import com.bradatra.fumubang.util.StringUtil;
import com.bradatra.fumubang.util.UIHelper;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * 活动申请退款
 */

public class ActivityReqReturnMoneyNewActivity extends MyBaseActivity implements View.OnClickListener {
    View headbar;
    TextView textView_headbartitle;
    ImageView imageView_headback;
    ExpandableListView lv_return_money_reason;
    EditText editText_return_money_reason;
    Button button_sumit;
    LayoutInflater inflater;
    TextView tv_returnmoney, tv_return_counpon_money;
    private View ll_coupon_show;
    ImageView img_coupon_tip;
    private LinearLayout ll_wallet_balance_used;
    private TextView tv_wallet_balance_used;
    private LinearLayout ll_order_return_money;
    private TextView tv_order_return_money;
    TextView tv_code_tip;
    private LinearLayout ll_balance;
    private TextView tv_balance;
    LinearLayout ll_return_rule;
    TextView tv_return_count;
    TextView tv_rules;
    private LinearLayout ll_charge;

    private TextView tv_charge_title;
    private TextView tv_charge_money;
    private LinearLayout ll_return_codes;
    private TextView tv_rules_title;
    private TextView tv_shop_reason;
    private TextView tv_my_reason;
    
    /**
     * Passes messages with what 100 or 101 to after_loaddata or after_submit_return; the handler
     * holds the activity only weakly.
     */
    Handler mainHandler = new MyHandler(this);

    Lv_return_money_reasonAdapter lv_return_money_reasonadapter = new Lv_return_money_reasonAdapter();
    ExpandableListView lv_return_ecode;
    Lv_return_ecodeAdapter lv_return_ecodeadapter = new Lv_return_ecodeAdapter();
    /**
     * Set only by after_loaddata, and read by after_submit_return, which takes its first goods
     * item.
     */
    private ReturnMoneyMapInfo returnMoneyMapInfo;

    /**
     * Position in the reason adapter's current list, or -1 for none; it indexes whichever list
     * (mine or shop) is showing, so it is reset whenever that list is swapped.
     */
    private int currentCheckedReasonIndex = -1;
    /**
     * Holds the exchange codes (element 0 of each code pair) the user has ticked; its size is the
     * numerator of the refund proportion, and the adapter reads it to draw each row's tick.
     */
    private HashSet<String> codesChecked = new HashSet<>(10);
    private String rec_id;//订单id
    /**
     * 1 while the reason list holds the user-side reasons and 2 for the shop-side ones; it picks
     * the prefix put on the reason text at submit.
     */
    private int currentReasonType = 1;
    GoodsReturnInfoData data;//页面数据
    /**
     * The code most recently added by a tap, removed again by checkCodeChange when the calculation
     * reports an error.
     */
    String lastCheckedCode;
    /**
     * Denominator of the refund proportion: the number of codes with is_return set, or 1 when
     * codes are not shown.
     */
    int availableCount = 0;//可退数量
    /**
     * Null until the first successful load; checkCodeChange calls it only when codesChecked is not
     * empty, which before a load can't happen through the code taps because the list is still
     * empty.
     */
    RefundCal refundCal;//当前退款金额

    /**
     * Views are looked up before listeners and adapters are attached to them, and the network load
     * comes last so its callback finds every view in place.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_req_return_money_new);
        inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The caller must supply the rec_id extra; every request in this screen is keyed by it.
        rec_id = this.getIntent().getExtras().getString("rec_id");
        initView();
        initListener();
        loadData();
    }

    void initView() {
        tv_returnmoney = (TextView) findViewById(R.id.tv_returnmoney);
        tv_return_counpon_money = (TextView) findViewById(R.id.tv_return_counpon_money);
        headbar = this.findViewById(R.id.headbar);
        textView_headbartitle = (TextView) headbar.findViewById(R.id.textView_headbartitle);
        textView_headbartitle.setText(this.getString(R.string.txt1240));
        imageView_headback = (ImageView) headbar.findViewById(R.id.imageView_headback);
        ll_coupon_show = this.findViewById(R.id.ll_coupon_show);
        lv_return_money_reason = (ExpandableListView) this.findViewById(R.id.lv_return_money_reason);
        // Both lists are set expanded in place, presumably so they take their full height inside
        // the scrolling layout rather than scrolling themselves.
        lv_return_money_reason.setExpanded(true);
        lv_return_ecode = (ExpandableListView) this.findViewById(R.id.lv_return_ecode);
        lv_return_ecode.setExpanded(true);
        editText_return_money_reason = (EditText) this.findViewById(R.id.editText_return_money_reason);
        button_sumit = (Button) this.findViewById(R.id.button_sumit);
        img_coupon_tip = (ImageView) this.findViewById(R.id.img_coupon_tip);
        ll_wallet_balance_used = (LinearLayout) this.findViewById(R.id.ll_wallet_balance_used);
        tv_wallet_balance_used = (TextView) this.findViewById(R.id.tv_wallet_balance_used);
        ll_order_return_money = (LinearLayout) this.findViewById(R.id.ll_order_return_money);
        tv_order_return_money = (TextView) this.findViewById(R.id.tv_order_return_money);
        tv_code_tip = (TextView) this.findViewById(R.id.tv_code_tip);
        ll_balance = (LinearLayout) this.findViewById(R.id.ll_balance);
        tv_balance = (TextView) this.findViewById(R.id.tv_balance);
        tv_shop_reason = (TextView) this.findViewById(R.id.tv_shop_reason);
        tv_my_reason = (TextView) this.findViewById(R.id.tv_my_reason);
        ll_return_rule = (LinearLayout) this.findViewById(R.id.ll_return_rule);
        tv_rules = (TextView) this.findViewById(R.id.tv_rules);
        tv_return_count = (TextView) this.findViewById(R.id.tv_return_count);
        ll_charge = (LinearLayout) this.findViewById(R.id.ll_charge);
        tv_charge_title = (TextView) this.findViewById(R.id.tv_charge_title);
        tv_charge_money = (TextView) this.findViewById(R.id.tv_charge_money);
        ll_return_codes = (LinearLayout) this.findViewById(R.id.ll_return_codes);
        tv_rules_title = (TextView) this.findViewById(R.id.tv_rules_title);
    }

    void initListener() {
        button_sumit.setOnClickListener(this);
        imageView_headback.setOnClickListener(this);
        img_coupon_tip.setOnClickListener(this);
        lv_return_money_reason.setAdapter(lv_return_money_reasonadapter);
        lv_return_ecode.setAdapter(lv_return_ecodeadapter);
        tv_shop_reason.setOnClickListener(this);
        tv_my_reason.setOnClickListener(this);
    }

    /**
     * Handles the header, reason-type tabs, submit button and the rows of both lists, since each
     * adapter sets this activity as the click listener of every row it binds.
     */
    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            case R.id.tv_my_reason:
                // Before the first load there are no reason lists to swap in, so the tap is
                // ignored.
                if (data == null) break;
                currentReasonType = 1;
                // Clearing the choice matters because the old index would otherwise point at an
                // unrelated reason in the new list.
                currentCheckedReasonIndex = -1;
                lv_return_money_reasonadapter.adapterlist.clear();
                lv_return_money_reasonadapter.adapterlist.addAll(data.getReason_list_me());
                lv_return_money_reasonadapter.notifyDataSetChanged();
                checkStyle(tv_my_reason);
                noCheckStyle(tv_shop_reason);
                break;
            case R.id.tv_shop_reason:
                if (data == null) break;
                currentReasonType = 2;
                currentCheckedReasonIndex = -1;
                lv_return_money_reasonadapter.adapterlist.clear();
                lv_return_money_reasonadapter.adapterlist.addAll(data.getReason_list_shop());
                lv_return_money_reasonadapter.notifyDataSetChanged();
                checkStyle(tv_shop_reason);
                noCheckStyle(tv_my_reason);
                break;
            case R.id.button_sumit: {
                if (data == null) return;
                // Checks run in order: a code must be ticked when codes are shown, then a reason
                // chosen, then the free text filled in; the first failure shows a toast and stops.
                if (codesChecked.size() == 0 && data.isShow_codes()) {
                    this.toast(getString(R.string.txt2033));
                    return;
                }
                if (currentCheckedReasonIndex == -1) {
                    // is_reserve picks the wording of the missing-reason prompt; the reservation
                    // case uses a fixed text.
                    if (data.getIs_reserve() == 0) {
                        this.toast(getString(R.string.txt2034));
                    } else {
                        this.toast("请选择退款原因");
                    }
                    return;
                }
                String return_money_reason = editText_return_money_reason.getText().toString();
                if (StringUtil.isblank(return_money_reason)) {
                    this.toast("请详细描述退款原因");
                    return;
                }
                String reason = lv_return_money_reasonadapter.adapterlist.get(currentCheckedReasonIndex);
                // The chosen reason is sent with a prefix telling whether it came from the user's
                // list (type 1) or the shop's list (type 2).
                submitReturn(1 == currentReasonType ? "我的原因-" + reason : "商家原因-" + reason, return_money_reason);
                break;
            }
            case R.id.imageView_headback:
                super.onBackPressed();
                break;
            case R.id.img_coupon_tip:
                showTipDialog();
                break;
            case R.id.ll_returnmoney_container: {
                // The row's holder, put in its tag by the code adapter, carries the code pair
                // bound to that row.
                Lv_return_ecodeViewHolder holder = (Lv_return_ecodeViewHolder) arg0.getTag();
                // Toggles the tapped code. lastCheckedCode is set on add and cleared on remove, so
                // a failed calculation can only undo an add.
                if (codesChecked.contains(holder.code[0])) {
                    codesChecked.remove(holder.code[0]);
                    lastCheckedCode = null;
                } else {
                    codesChecked.add(lastCheckedCode = holder.code[0]);
                }
                checkCodeChange();
                lv_return_ecodeadapter.notifyDataSetChanged();
                break;
            }
            case R.id.ll_returnmoney_reason_container: {
                Lv_return_money_reasonViewHolder holder = (Lv_return_money_reasonViewHolder) arg0.getTag();
                // The holder's index was written at bind time, so it matches the row's current
                // position in the list.
                currentCheckedReasonIndex = holder.index;
                lv_return_money_reasonadapter.notifyDataSetChanged();
                break;
            }
            default:
                break;
        }
    }

    /**
     * 选中的原因类型
     */
    private void checkStyle(TextView tv) {
        tv.setTextColor(getResources().getColor(R.color.c_ff6600));
        tv.setBackgroundResource(R.drawable.bac_return_money_type_selected);
    }

    /**
     * 未选中的原因类型
     */
    private void noCheckStyle(TextView tv) {
        tv.setTextColor(getResources().getColor(R.color.grey));
        tv.setBackgroundResource(R.drawable.bac_return_money_type_not_select);
    }

    /**
     * 退款订单列表已勾选退款的code发生变化，修改退款金额
     */
    private void checkCodeChange() {
        // With nothing ticked, every amount is shown as zero without calling the calculator, which
        // also avoids a zero numerator proportion.
        if (codesChecked.size() == 0) {
            // 没有选中的退款码
            tv_returnmoney.setText("￥0");
            tv_return_counpon_money.setText("￥0");
            tv_order_return_money.setText("￥0");
            tv_wallet_balance_used.setText("￥0");
            tv_balance.setText("￥0");
        } else {
            // 选中了退款码，调用刷新计算方法
            refundCal.calReturnMoney(codesChecked.size(), availableCount);
            // A non-empty error means the split can't be paid; the message is shown, the last
            // added code is taken back out, and the amount views keep the figures from the
            // previous successful call.
            if (StringUtil.isnotblank(refundCal.getErrorMsg())) {
                UIHelper.toast(getThisActivity(), refundCal.getErrorMsg());
                codesChecked.remove(lastCheckedCode);
                lv_return_ecodeadapter.notifyDataSetChanged();
                return;
            }
            // 从计算类中取出计算结果，放进textView
            tv_returnmoney.setText("￥" + refundCal.decimal2(refundCal.getReturnMoney()));
            tv_return_counpon_money.setText("￥" + refundCal.decimal2(refundCal.getReturnCouponMoney()));
            tv_order_return_money.setText("￥" + refundCal.decimal2(refundCal.getOrderReturnMoney()));
            tv_wallet_balance_used.setText("￥" + refundCal.decimal2(refundCal.getReturnWallet()));
            // 修改金额显示与否
            if (refundCal.getReturnCouponMoney() == 0f) {// 优惠券为0，隐藏
                ll_coupon_show.setVisibility(View.GONE);
            } else {
                ll_coupon_show.setVisibility(View.VISIBLE);
            }
            // 平台余额
            if (refundCal.getReturnWallet() == 0f) {// 余额为0，隐藏
                ll_balance.setVisibility(View.GONE);
            } else {
                ll_balance.setVisibility(View.VISIBLE);
                // A negative wallet figure means balance is taken from the user and is shown with
                // a minus and the absolute amount; for example -5 becomes "-￥5.00".
                if (refundCal.getReturnWallet() < 0f) {// 减去余额
                    tv_balance.setText("-￥" + refundCal.decimal2(-refundCal.getReturnWallet()));
                } else {// 增加余额
                    tv_balance.setText("+￥" + refundCal.decimal2(refundCal.getReturnWallet()));
                }
            }
        }
    }

    /**
     * Handles the reply posted with what 101; on a "success" status it opens the return list for
     * the first goods item of returnMoneyMapInfo, so after_loaddata must have run first. The
     * button is made clickable again in finaldo.
     */
    protected void after_submit_return(Message message) {
        DoBusinessjob job = new DoBusinessjob() {

            @Override
            public void finaldo() {
                button_sumit.setClickable(true);
            }

            @Override
            public void doBusinessjob(String result, JSONObject jsonobj) {
                if (jsonobj.containsKey("status")) {
                    String status = jsonobj.getString("status");
                    if ("success".equals(status)) {
                        toast(jsonobj.getString("msg"));
                        Intent intobj = new Intent(ActivityReqReturnMoneyNewActivity.this.getThisActivity(), MyOrderReturnActivity.class);
                        // Takes the first goods item only, so returnMoneyMapInfo must list at
                        // least one.
                        ReturnMoneyMapInfo.GoodsItemEntity goodsItemEntity = returnMoneyMapInfo.getGoods_item().get(0);
                        intobj.putExtra("order_sn", goodsItemEntity.getOrder_sn());
                        intobj.putExtra("goods_id", goodsItemEntity.getGoods_id());
                        intobj.putExtra("order_type", "normal");
                        startActivity(intobj);
                        finish();
                    }
                }
            }

        };
        job.dojob(message, this.getThisActivity());
    }

    /**
     * Builds the request parameters and either sends them at once or after a confirmation dialog.
     */
    private void submitReturn(String reason, String reason_txt) {
        Iterator<String> iterator = codesChecked.iterator();
        String codes = "";
        String num = "";
        String order_service_money = "";
        while (iterator.hasNext()) {
            String next = iterator.next();
            // Each code is prefixed with a comma, so {"A","B"} becomes ",A,B" in the set's
            // iteration order, whose leading comma is dropped below.
            codes = codes + "," + next;
        }
        // 如果没有退款码显示，需要处理是否话费的传参
        if (!data.isShow_codes()) {
            // Without code selection the joined string is discarded, so the fixed entry loadData
            // put into codesChecked is never sent; the quantity and service fee from the loaded
            // data are sent instead.
            codes = "";
            num = data.getNum();
            order_service_money = data.getOrder_service_money();
        } else {
            // 是选择退款码的提交，去掉前面的逗号
            codes = codes.substring(1);
        }
        // 处理是否有确认弹窗
        if (!data.isShow_codes() && StringUtil.isnotblank(data.getSubmit_notice())) {
            // codes, num and order_service_money are reassigned above, so they are copied into
            // final locals for the anonymous listener to capture.
            String finalRCodes = codes;
            String finalRNum = num;
            String finalRSMoney = order_service_money;
            UIHelper.showCommonDialog("确定", "取消", data.getSubmit_notice(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendData(finalRCodes, reason, reason_txt, finalRNum, finalRSMoney);
                }
            }, getThisActivity());
        } else {
            sendData(codes, reason, reason_txt, num, order_service_money);
        }
    }

    private void sendData(String strCodes, String reason, String reasonTxt, String strNum, String strSMoney) {
        // Blocks repeat taps while the request is in flight; both onError and onSuccess make the
        // button clickable again.
        button_sumit.setClickable(false);
        RetrofitUtil.getFmbApiService().saveGoodReturn(getCurrentUID(), rec_id, strCodes, reason, reasonTxt, strNum, strSMoney)
            .compose(Transformer.switchSchedulers())
            .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
            .subscribe(new BaseObserver<SubmitReturnResult>(this) {
                @Override
                public void onError(String msg) {
                    button_sumit.setClickable(true);
                    UIHelper.showDialogNoCancel("确定", msg, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // After the error dialog is acknowledged, the selection is emptied and
                            // the page reloaded, so the lists, counts and calculator are rebuilt
                            // from fresh server data.
                            codesChecked.clear();
                            loadData();
                        }
                    },getThisActivity());
                }

                @Override
                public void onSuccess(SubmitReturnResult result) {
                    button_sumit.setClickable(true);
                    toast(result.getMsg());
                    Intent intobj = new Intent(ActivityReqReturnMoneyNewActivity.this.getThisActivity(), MyOrderReturnActivity.class);
                    // The next screen gets the order number and goods id from the loaded data and
                    // the new return id from the reply.
                    intobj.putExtra("order_sn", data.getOrder_info().getOrder_sn());
                    intobj.putExtra("goods_id", data.getOrder_good_info().getGoods_id());
                    intobj.putExtra("order_type", "normal");
                    intobj.putExtra("return_id",""+result.getReturn_id());
                    startActivity(intobj);
                    finish();
                }
            });
    }


    /**
     * The base class's load hook is routed to loadData, so a reload it triggers refetches the
     * return info.
     */
    @Override
    protected void load() {
        super.load();
        this.loadData();
    }

    /**
     * Fetches the return info and rebuilds all page state from it; the subscription is disposed
     * with the activity's lifecycle.
     */
    private void loadData() {
        RetrofitUtil.getFmbApiService().getOrderReturnInfo(getCurrentUID(), rec_id)
            .compose(Transformer.switchSchedulers())
            .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
            .subscribe(new BaseObserver<GoodsReturnInfoData>(this) {
                @Override
                public void onError(String msg) {
                    UIHelper.toast(getThisActivity(), msg);
                }

                @Override
                public void onSuccess(GoodsReturnInfoData result) {
                    // For reservation orders the codes heading reads as reservation codes.
                    if (result.getIs_reserve() != 0) {
                        tv_code_tip.setText("预约码");
                    }
                    data = result;
                    // 重新加载时清掉上一次的列表和可退数量
                    availableCount = 0;
                    // Both adapter lists and the reason choice are reset so that a reload replaces
                    // rather than appends; codesChecked is left as it is here.
                    lv_return_money_reasonadapter.adapterlist.clear();
                    lv_return_ecodeadapter.adapterlist.clear();
                    currentCheckedReasonIndex = -1;
                    currentReasonType = 1;
                    // 处理原因选择
                    lv_return_money_reasonadapter.adapterlist.addAll(result.getNew_reason_list());
                    lv_return_money_reasonadapter.notifyDataSetChanged();
                    // 不显示退款码时显示退款规则和手续费，否则显示退款码
                    if (!result.isShow_codes()) {
                        ll_return_codes.setVisibility(View.GONE);
                        ll_return_rule.setVisibility(View.VISIBLE);
                        tv_rules.setText(result.getReturn_notice());
                        if (StringUtil.isblank(result.getReturn_notice())) {
                            tv_rules.setVisibility(View.GONE);
                            tv_rules_title.setVisibility(View.GONE);
                        } else {
                            tv_rules.setVisibility(View.VISIBLE);
                            tv_rules_title.setVisibility(View.VISIBLE);
                        }
                        // 退款数量和手续费
                        tv_return_count.setText("x" + result.getNum());
                        ll_charge.setVisibility(View.VISIBLE);
                        tv_charge_title.setText(result.getOrder_service_money_title());
                        tv_charge_money.setText("￥" + result.getOrder_service_money());
                        // The fee row stays visible unless the fee string is exactly "0"; a value
                        // such as "0.00" still shows it.
                        if ("0".equals(result.getOrder_service_money())) {
                            ll_charge.setVisibility(View.GONE);
                        }
                    } else {
                        ll_return_rule.setVisibility(View.GONE);
                        ll_charge.setVisibility(View.GONE);
                        ll_return_codes.setVisibility(View.VISIBLE);
                    }
                    // 处理退款码列表
                    List<String[]> listPair = new ArrayList<>();
                    for (int i = 0; i < result.getCodes().size(); i++) {
                        // Codes that can't be returned are neither listed nor counted, so
                        // availableCount counts only returnable ones.
                        if (result.getCodes().get(i).isIs_return()) {
                            availableCount++;
                            if (result.getIs_reserve() != 0) {// 预约
                                // Each pair is {exchange code, label}; the exchange code is the
                                // key stored in codesChecked, while reservation labels also show
                                // the total and remaining uses, as in code + "（总" + total + "余" +
                                // remaining + "）".
                                listPair.add(new String[]{result.getCodes().get(i).getExchange_code(),
                                        result.getCodes().get(i).getCode()+"（总"
                                        +result.getCodes().get(i).getTotal_num()+"余"
                                        +result.getCodes().get(i).getNo_used_num()+"）"});
                            } else {
                                listPair.add(new String[]{result.getCodes().get(i).getExchange_code(),
                                        result.getCodes().get(i).getCode()});
                            }
                        }
                    }
                    // The calculator is rebuilt on every load from the five money strings of the
                    // reply, each parsed with safeParseMoneyFloat.
                    refundCal = new RefundCal(StringUtil.safeParseMoneyFloat(result.getUser_money()),
                            StringUtil.safeParseMoneyFloat(result.getGood_return_max_money()),
                            StringUtil.safeParseMoneyFloat(result.getGood_return_coupon_money()),
                            StringUtil.safeParseMoneyFloat(result.getGood_return_order_cash_money()),
                            StringUtil.safeParseMoneyFloat(result.getGood_return_order_return_money()));

                    if (result.isShow_codes()) {
                        // With codes shown, the first returnable code is preselected, if there is one.
                        if (!listPair.isEmpty()) {
                            codesChecked.add(listPair.get(0)[0]);
                        }
                    } else {
                        // Without codes shown, one fixed entry plus a count of 1 makes the
                        // proportion 1/1, so checkCodeChange shows the full refund amount.
                        codesChecked.add("placeholder");
                        availableCount = 1;
                    }
                    // The amounts are computed before the code rows are added; the rows then read
                    // codesChecked to draw their ticks.
                    checkCodeChange();
                    lv_return_ecodeadapter.adapterlist.addAll(listPair);
                    lv_return_ecodeadapter.notifyDataSetChanged();
                }
            });
    }

    /**
     * Handles the reply posted with what 100, parsing it into returnMoneyMapInfo and filling the
     * reason and code lists from it; it appends without clearing either list.
     */
    protected void after_loaddata(Message message) {
        DoBusinessjob job = new DoBusinessjob() {

            @Override
            public void doBusinessjob(String result, JSONObject jsonobj) {
                // The raw result string is parsed as a whole into ReturnMoneyMapInfo through
                // fastjson's TypeReference.
                returnMoneyMapInfo= JSON.parseObject(result, new TypeReference<ReturnMoneyMapInfo>(){});
                lv_return_money_reasonadapter.adapterlist.addAll(returnMoneyMapInfo.getReason_list());
                lv_return_money_reasonadapter.notifyDataSetChanged();
                if ("0".equals(returnMoneyMapInfo.getCoupon_money())) {
                    ll_coupon_show.setVisibility(View.GONE);
                }
                ReturnMoneyMapInfo.GoodsItemEntity goodsItemEntity = returnMoneyMapInfo.getGoods_item().get(0);
                List<String[]> listPair = new ArrayList<>();
                for (int i = 0; i < goodsItemEntity.getCodes().size(); i++) {
                    // Pairs each code with the label at the same index of codes_show, so
                    // codes_show needs at least as many entries as codes.
                    listPair.add(new String[]{goodsItemEntity.getCodes().get(i), goodsItemEntity.getCodes_show().get(i)});
                }

                // The first code is ticked before the amounts are computed, so the list of codes
                // must not be empty.
                codesChecked.add(goodsItemEntity.getCodes().get(0));
                // 计算退款金额，显示
                checkCodeChange();
                lv_return_ecodeadapter.adapterlist.addAll(listPair);
                lv_return_ecodeadapter.notifyDataSetChanged();
            }

        };
        job.dojob(message, this.getThisActivity());
    }

    /**
     * Shows the server's return instructions joined by newlines, with no newline after the last
     * one; when there are none it falls back to the bundled coupon tip text.
     */
    private void showTipDialog() {
        String str = getThisActivity().getString(R.string.return_coupon_tip);
        if(data.getReturn_instructions()!=null && data.getReturn_instructions().size()>0){
            str= "";
            for (int i = 0; i <  data.getReturn_instructions().size(); i++) {
                if (i+1==data.getReturn_instructions().size()) {
                    str = str + data.getReturn_instructions().get(i);
                }else{
                    str = str + data.getReturn_instructions().get(i) + "\n";
                }
            }
        }
        UIHelper.showDialogNoCancel("确定", str, null, getThisActivity());
    }

    /**
     * Per-row view cache for the reason list; index is rewritten at every bind because rows are
     * recycled.
     */
    class Lv_return_money_reasonViewHolder {
        int index;
        public TextView tv_textview;
        public ImageView img_status;
    }

    /**
     * Per-row view cache for the code list; code is the {exchange code, label} pair last bound to
     * the row and is what onClick toggles.
     */
    class Lv_return_ecodeViewHolder {
        public TextView tv_textview;
        public ImageView img_status;
        public String[] code;
    }

    /**
     * Shows the returnable code pairs, ticking those whose exchange code is in codesChecked.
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
            // A row is inflated and its views looked up only once; recycled rows reuse the holder
            // stored in their tag.
            if (convertView == null) {
                holder = new Lv_return_ecodeViewHolder();
                convertView = inflater.inflate(R.layout.item_return_money, null);
                holder.tv_textview = (TextView) convertView.findViewById(R.id.tv_textview);
                holder.img_status = (ImageView) convertView.findViewById(R.id.img_status);
                convertView.setTag(holder);
            } else {
                holder = (Lv_return_ecodeViewHolder) convertView.getTag();
            }
            // The pair is stored in the holder on every bind, since a recycled row may now stand
            // for a different code.
            holder.code = adapterlist.get(position);
            if (codesChecked.contains(holder.code[0])) {
                holder.img_status.setImageResource(R.drawable.returnmoney_checked);
            } else {
                holder.img_status.setImageResource(R.drawable.returnmoney_unchecked);
            }
            holder.tv_textview.setText(holder.code[1]);
            // Clicks go to the activity's onClick, which reads this holder back from the row's
            // tag.
            convertView.setOnClickListener(ActivityReqReturnMoneyNewActivity.this);
            return convertView;
        }

    }

    /**
     * Shows the reason texts of whichever list is active and ticks the one at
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
            if (convertView == null) {
                holder = new Lv_return_money_reasonViewHolder();
                convertView = inflater.inflate(R.layout.item_return_money_reason, null);
                holder.tv_textview = (TextView) convertView.findViewById(R.id.tv_textview);
                holder.img_status = (ImageView) convertView.findViewById(R.id.img_status);
                convertView.setTag(holder);
            } else {
                holder = (Lv_return_money_reasonViewHolder) convertView.getTag();
            }
            holder.tv_textview.setText(adapterlist.get(position));
            // Only one row can match the single stored index, so at most one reason is ticked.
            if (currentCheckedReasonIndex == position) {
                holder.img_status.setImageResource(R.drawable.cancel_checked);
            } else {
                holder.img_status.setImageResource(R.drawable.cancel_unchecked);
            }
            holder.index = position;
            convertView.setOnClickListener(ActivityReqReturnMoneyNewActivity.this);
            return convertView;
        }

    }

    /**
     * Static and holding the activity through a WeakReference, so pending messages don't keep a
     * finished activity in memory.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<ActivityReqReturnMoneyNewActivity> holder;

        public MyHandler(ActivityReqReturnMoneyNewActivity activity) {
            holder = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Once the activity has been collected, the message is dropped.
            ActivityReqReturnMoneyNewActivity context = holder.get();
            if (context != null) {
                switch (msg.what) {
                    case 100: {// 加载页面数据后回调函数
                        context.after_loaddata(msg);
                        break;
                    }
                    case 101: {// 提交申请退款后回调函数
                        context.after_submit_return(msg);
                        break;
                    }
                }
            }
        }

    }

    /**
     * 计算规则类
     */
    public static class RefundCal {
        /**
         * Outputs of calReturnMoney: cash refund, wallet change (negative means taken from the
         * user), balance to claw back, coupon amount, and an error message when the split fails.
         */
        float returnMoney = 0f;
        float returnWallet = 0f;
        float orderReturnMoney = 0f;
        float returnCouponMoney = 0f;
        String errorMsg;
        // 传参数据
        private float userMoney;
        /**
         * Inputs fixed per instance: the maximum refund, coupon amount, cash credit and balance to
         * claw back are order totals; the max, coupon and claw-back are scaled by the proportion,
         * while the cash credit is used whole.
         */
        private float goodReturnMaxMoney;
        private float goodReturnCouponMoney;
        private float goodReturnOrderCashMoney;
        private float goodReturnOrderReturnMoney;

        /**
         * Stores the parsed amounts; no calculation happens until calReturnMoney is called.
         */
        public RefundCal(float user_money, float good_return_max_money, float good_return_coupon_money, float good_return_order_cash_money, float good_return_order_return_money) {
            userMoney = user_money;
            goodReturnMaxMoney = good_return_max_money;
            goodReturnCouponMoney = good_return_coupon_money;
            goodReturnOrderCashMoney = good_return_order_cash_money;
            goodReturnOrderReturnMoney = good_return_order_return_money;
        }

        public String getErrorMsg() {
            return errorMsg;
        }

        public float getOrderReturnMoney() {
            return orderReturnMoney;
        }

        public float getReturnCouponMoney() {
            return returnCouponMoney;
        }

        public float getReturnMoney() {
            return returnMoney;
        }

        public float getReturnWallet() {
            return returnWallet;
        }

        /**
         * Rounds to two places, half up, going through the float's decimal string so its binary
         * expansion does not tip the rounding; for example 2.675f becomes "2.675" and then 2.68.
         */
        private static float decimalsConverter(float value) {
            BigDecimal bigDecimal = new BigDecimal(String.valueOf(value));
            return bigDecimal.setScale(2, RoundingMode.HALF_UP).floatValue();
        }

        /**
         * Formats with at least two and at most three fraction digits: 15f gives "15.00" and
         * 1.234f gives "1.234".
         */
        public String decimal2(float rawValue) {
            DecimalFormat formatter = new DecimalFormat("0.00#");
            return formatter.format(rawValue);
        }

        /**
         * 核心计算方法，计算余额、退款金额等
         *
         * @param selected 选择的退款数
         * @param count    可退的数量
         */
        private void calReturnMoney(float selected, float count) {
            // The error is cleared first so a success after an earlier failure is not reported as
            // failing.
            errorMsg = null;
            // Float division gives the share of the order being refunded; with 1 of 2 codes
            // checked it is 0.5, and count must be positive for a finite result.
            float currentProportion = selected / count;
            // Worked example used below: max 100, coupon 10, cash 30, claw-back 20, user balance
            // 50, proportion 0.5; returnMoney starts as 50.
            returnMoney = decimalsConverter(goodReturnMaxMoney * currentProportion);
            float temReturnCouponMoney = 0f;// 根据当前选中的退款码另出优惠券的金额
            // 计算优惠券
            if (goodReturnCouponMoney != 0f) {// 存在优惠券
                // The coupon share is taken off the refund: 10 × 0.5 = 5, so returnMoney becomes
                // 45. With no coupon returnCouponMoney keeps its initial 0, since the coupon total
                // is fixed per instance.
                temReturnCouponMoney = decimalsConverter(goodReturnCouponMoney * currentProportion);
                returnCouponMoney = temReturnCouponMoney;
                returnMoney = decimalsConverter(returnMoney - temReturnCouponMoney);// 退款-优惠券
            }
            // 处理平台余额
            float temReturnOrderReturnMoney = decimalsConverter(goodReturnOrderReturnMoney * currentProportion);
            // The scaled claw-back is 20 × 0.5 = 10 in the example; a positive value sends the
            // calculation into the first branch.
            orderReturnMoney = temReturnOrderReturnMoney;
            // 计算平台余额
            if (temReturnOrderReturnMoney > 0f) {
                // 维他金
                if (returnMoney > goodReturnOrderCashMoney) {// 退款>维他金 维他金全退
                    // When the refund exceeds the cash credit, the whole credit goes to the wallet
                    // and the rest stays cash: wallet 30, returnMoney 45 − 30 = 15.
                    returnWallet = goodReturnOrderCashMoney;
                    returnMoney = decimalsConverter(returnMoney - goodReturnOrderCashMoney);
                    // 余额--维他金
                    if (returnWallet >= orderReturnMoney) {// 余额/维他金足够
                        // The claw-back is paid from that credit: 30 − 10 leaves a wallet gain of
                        // 20, so the example ends with cash 15, wallet 20, coupon 5.
                        returnWallet = decimalsConverter(returnWallet - orderReturnMoney);
                    } else {// 维他金不够
                        // If the credit is short, the shortfall is taken from the user's balance
                        // when it covers it, giving a negative wallet change.
                        float insufficient = decimalsConverter(orderReturnMoney - returnWallet);
                        if (userMoney >= insufficient) {// 账户余额足够退款 需要减余额
                            returnWallet = -insufficient;
                        } else {
                            if (returnMoney >= insufficient) {// 退款金额足够扣除余额 需要减余额,需要加退款
                                // When the balance does not cover the shortfall either, the whole
                                // balance is taken and the cash refund is adjusted by userMoney −
                                // insufficient; if the cash refund is smaller than the shortfall,
                                // the split fails.
                                returnWallet = -userMoney;
                                returnMoney = decimalsConverter(userMoney - insufficient + returnMoney);
                            } else {
                                errorMsg = "无法发起退款,金额错误";
                            }
                        }
                    }
                } else {// 退款<=维他金
                    // When the refund does not exceed the cash credit, all of it goes to the
                    // wallet and no cash is returned.
                    returnWallet = returnMoney;
                    returnMoney = 0f;
                    // 维他金--余额
                    if (temReturnOrderReturnMoney <= returnWallet) {// 可全扣维他金
                        returnWallet = decimalsConverter(returnWallet - temReturnOrderReturnMoney);
                    } else {
                        // Example: refund 20 within a credit of 30, claw-back 25, balance 3; the
                        // shortfall is 25 − 20 = 5, more than the balance 3, so the error is set.
                        float insufficient = decimalsConverter(temReturnOrderReturnMoney - returnWallet);
                        if (userMoney >= insufficient) {// 账户余额足够退款 需要减余额
                            returnWallet = -insufficient;
                        } else {
                            errorMsg = "无法发起退款,金额错误";
                        }
                    }
                }
            } else {// 无需扣回的平台余额
                // With nothing to claw back, the refund is only split between the cash credit,
                // filled first, and cash for the rest: a refund of 40 with credit 30 gives wallet
                // 30 and cash 10.
                if (returnMoney > goodReturnOrderCashMoney) {// 退款金额超过维他金
                    returnWallet = goodReturnOrderCashMoney;
                    returnMoney = decimalsConverter(returnMoney - goodReturnOrderCashMoney);
                } else {
                    returnWallet = returnMoney;
                    returnMoney = 0f;
                }
            }
        }
    }

}
