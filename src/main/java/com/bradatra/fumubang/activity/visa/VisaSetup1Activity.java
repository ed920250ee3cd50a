/*
 * Shows the first step of a visa order's setup. It reads an order number and a visa id from the
 * launching intent and posts them to the visa basic-info API. When the reply arrives as message
 * 100 on MyHandler, it fills the header, the address block, the description and process modules,
 * and a TabLayout with one tab per material category. Selecting a tab rebuilds llContent with one
 * VisaInfoExpand per material item, and the "expand all" toggle opens or closes these together.
 * The email panel collects the chosen categories' master_cate values into sendType and posts them
 * with an address, with the reply arriving as message 101. The submit button opens
 * VisaSetup2Activity with the same two ids.
 */
package com.bradatra.fumubang.activity.visa;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.android.material.tabs.TabLayout;
import com.bradatra.fumubang.DoBusinessjob;
import com.bradatra.fumubang.FMBConstant;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.base.BaseActivity;
import com.bradatra.fumubang.domain.VisaBasicInfo;
import com.bradatra.fumubang.selfview.VisaInfoExpand;
import com.bradatra.fumubang.util.DensityUtils;
import com.bradatra.fumubang.util.FMbJsonUtil;
import com.bradatra.fumubang.util.StringUtil;
import com.bradatra.fumubang.util.UIHelper;
import com.telrara.pulltorefresh.ui.FlowLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class VisaSetup1Activity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.imageView_headback)
    ImageView imageViewHeadback;
    @BindView(R.id.button_cancel)
    Button buttonCancel;
    @BindView(R.id.textView_headbartitle)
    TextView textViewHeadbartitle;
    @BindView(R.id.button_headbar_right)
    Button buttonHeadbarRight;
    @BindView(R.id.tv_send_email)
    TextView tvSendEmail;
    @BindView(R.id.tab)
    TabLayout tab;
    @BindView(R.id.view_tab_line)
    View viewTabLine;
    @BindView(R.id.tv_all_expand)
    TextView tvAllExpand;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.tv_hint)
    TextView tvHint;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.iv)
    ImageView iv;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_act_title)
    TextView tvActTitle;
    @BindView(R.id.tv_order_sn)
    TextView tvOrderSn;
    @BindView(R.id.tv_addr)
    TextView tvAddr;
    @BindView(R.id.tv_end_date)
    TextView tvEndDate;
    @BindView(R.id.ll_address_info)
    LinearLayout llAddressInfo;
    @BindView(R.id.ll_rich_moudel)
    LinearLayout ll_rich_moudel;
    @BindView(R.id.split)
    View split;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.journey)
    View journey;
    @BindView(R.id.et_email)
    EditText etEmail;
    @BindView(R.id.iv_delete)
    ImageView ivDelete;
    @BindView(R.id.fl_occupation)
    FlowLayout flOccupation;
    @BindView(R.id.btn_go)
    Button btnGo;
    @BindView(R.id.fl_empty)
    FrameLayout flEmpty;
    @BindView(R.id.iv_shared)
    ImageView ivShared;
    @BindView(R.id.ll_post_date)
    LinearLayout llPostDate;
    @BindView(R.id.rl_email_root)
    RelativeLayout rlEmailRoot;
    @BindView(R.id.rl_occupation_info)
    LinearLayout rlOccupationInfo;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_stuff_hint)
    TextView tvStuffHint;

    /**
     * Material categories from the parsed basic-info reply. It stays null until that reply parses,
     * and showEmailDialog returns at once while it is null.
     */
    List<VisaBasicInfo.BaseDataBean.VisaStuffBean> visaStuffBeanList;

    /**
     * Parsed basic-info reply. initExpand indexes its visa_stuff list by tab position, so it must
     * be assigned before any tab is selected.
     */
    VisaBasicInfo visaBasicInfo;

    /**
     * Filled by getPar from the intent. It goes into the basic-info request and is passed on to
     * VisaSetup2Activity.
     */
    private String orderSN;

    /**
     * Sent with both the basic-info and the email requests, and passed on to VisaSetup2Activity.
     */
    private String vioID;

    /**
     * Receives API replies. The what codes 100 and 101 must match those passed to apiPost in
     * loaddate and sendEmail.
     */
    private Handler mHandler = new MyHandler(this);

    /**
     * Puts the two extras under the same keys that getPar reads back.
     */
    public static void start(Context context, String orderSN, String vioID) {
        Intent intent = new Intent(context, VisaSetup1Activity.class);
        intent.putExtra("orderSN", orderSN);
        intent.putExtra("vioID", vioID);
        context.startActivity(intent);
    }

    /**
     * Without extras both fields stay null, and loaddate then puts null values into its request
     * map.
     */
    public void getPar() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            orderSN = extras.getString("orderSN");
            vioID = extras.getString("vioID");
        }
    }

    /**
     * Holds the activity only weakly, so a reply that arrives after the activity has been
     * collected is dropped instead of touching dead views.
     */
    private static class MyHandler extends Handler {
        private WeakReference<VisaSetup1Activity> mWeakReference;

        public MyHandler(VisaSetup1Activity activity) {
            mWeakReference = new WeakReference<VisaSetup1Activity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            VisaSetup1Activity activity = mWeakReference.get();
            if (activity != null) {
                // Any other what code is ignored.
                switch (msg.what) {
                    case 100:
                        activity.afterLoaddate(msg);
                        break;
                    case 101:
                        activity.afterSendEmail(msg);
                        break;
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visa_setup1);
        // Views must be bound before initListener uses them, and getPar must fill the ids before
        // loaddate builds its request.
        ButterKnife.bind(this);
        getPar();
        initListener();
        loaddate();
    }


    private void initListener() {
        initBackTitle("");
        tvSendEmail.setOnClickListener(this);
        tvAllExpand.setOnClickListener(this);
    }

    /**
     * Casts every child of llContent to VisaInfoExpand, so llContent may hold only those;
     * initExpand is the code that fills it.
     */
    private void expand(boolean isOpen) {
        for (int i = 0; i < llContent.getChildCount(); i++) {
            VisaInfoExpand expand = (VisaInfoExpand) llContent.getChildAt(i);
            expand.expand(isOpen);
        }
    }

    /**
     * 改变某个tab的状态.
     */
    private void changeStatus(TabLayout.Tab tab, boolean isSelected) {
        // The custom view's tag holds the index 0 to 4 set by getCustomView. changeStatus needs
        // that tag, and the switch below uses it to pick the icon pair; other values leave the
        // icon unchanged.
        View customView = tab.getCustomView();
        TextView tv_title = (TextView) customView.findViewById(R.id.tv_title);
        ImageView iv = (ImageView) customView.findViewById(R.id.iv);
        ImageView iv_triangle = (ImageView) customView.findViewById(R.id.iv_triangle);
        int job = (int) customView.getTag();
        // The selected and unselected looks differ in colour, triangle, text size (13 vs 12 dip),
        // icon size (36 vs 34 dp) and the tab line's top margin (89 vs 88 dp).
        if (isSelected) {
            tv_title.setTextColor(getResources().getColor(R.color.c_ff6600));
            iv_triangle.setVisibility(View.VISIBLE);

            tv_title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
            iv.getLayoutParams().width = DensityUtils.dip2px(getThisActivity(), 36);
            iv.getLayoutParams().height = DensityUtils.dip2px(getThisActivity(), 36);
            // viewTabLine is shared by all tabs. On a switch TabLayout reports the unselect before
            // the select, so the selected tab's 89 dp margin is the one that stays.
            LinearLayout.MarginLayoutParams mlp = (LinearLayout.MarginLayoutParams) viewTabLine.getLayoutParams();
            mlp.topMargin = DensityUtils.dip2px(getThisActivity(), 89);
        } else {
            tv_title.setTextColor(Color.parseColor("#c6c6c6"));
            iv_triangle.setVisibility(View.INVISIBLE);

            tv_title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            iv.getLayoutParams().width = DensityUtils.dip2px(getThisActivity(), 34);
            iv.getLayoutParams().height = DensityUtils.dip2px(getThisActivity(), 34);

            LinearLayout.MarginLayoutParams mlp = (LinearLayout.MarginLayoutParams) viewTabLine.getLayoutParams();
            mlp.topMargin = DensityUtils.dip2px(getThisActivity(), 88);
        }
        switch (job) {
            case 0:
                if (isSelected) {
                    iv.setImageResource(R.drawable.icon_zai_zhi);
                } else {
                    iv.setImageResource(R.drawable.ic_zai_zhi_not_selected);
                }
                break;
            case 1:
                if (isSelected) {
                    iv.setImageResource(R.drawable.ic_free_occupations_selected);
                } else {
                    iv.setImageResource(R.drawable.ic_free_occupations);
                }
                break;
            case 2:
                if (isSelected) {
                    iv.setImageResource(R.drawable.ic_retire_selected);
                } else {
                    iv.setImageResource(R.drawable.ic_retire);
                }
                break;
            case 3:
                if (isSelected) {
                    iv.setImageResource(R.drawable.ic_student_select);
                } else {
                    iv.setImageResource(R.drawable.ic_student);
                }
                break;
            case 4:
                if (isSelected) {
                    iv.setImageResource(R.drawable.ic_child_selected);
                } else {
                    iv.setImageResource(R.drawable.ic_child);
                }
                break;
        }
    }

    /**
     * 获取自定view.
     */
    public View getCustomView(int position, String title) {
        // Position is master_cate minus 1, as passed by initTab. Only positions 0 to 4 set the tag
        // that changeStatus reads, so categories must have master_cate 1 to 5.
        View v = View.inflate(getThisActivity(), R.layout.tab_item, null);
        TextView tv_title = (TextView) v.findViewById(R.id.tv_title);
        ImageView iv = (ImageView) v.findViewById(R.id.iv);
        ImageView iv_triangle = (ImageView) v.findViewById(R.id.iv_triangle);
        iv_triangle.setVisibility(View.INVISIBLE);
        // 设置默认在职.
        switch (position) {
            case 0:
                // Position 0 starts in the selected look. Whichever tab is actually added first
                // still gets restyled by onTabSelected.
                iv_triangle.setVisibility(View.VISIBLE);
                v.setTag(0);
                iv.setImageResource(R.drawable.icon_zai_zhi);
                tv_title.setTextColor(getResources().getColor(R.color.c_ff6600));
                tv_title.setText("在职");
                break;
            case 1:
                v.setTag(1);
                iv.setImageResource(R.drawable.ic_free_occupations);
                tv_title.setText("自由职业");
                break;
            case 2:
                v.setTag(2);
                iv.setImageResource(R.drawable.ic_retire);
                tv_title.setText("退休");
                break;
            case 3:
                v.setTag(3);
                iv.setImageResource(R.drawable.ic_student);
                tv_title.setText("在校学生");
                break;
            case 4:
                v.setTag(4);
                iv.setImageResource(R.drawable.ic_child);
                tv_title.setText("学龄前儿童");
                break;
        }
        // The category name from the server replaces the fixed title set in the switch, so those
        // titles never show.
        tv_title.setText(title);
        return v;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_send_email:
                showEmailDialog();
                break;
            case R.id.tv_all_expand:
                // The tag stores the toggle state. Null means collapsed, so the first tap expands
                // all and sets a tag, and the next tap collapses all and clears it.
                if (view.getTag() == null) {
                    expand(true);
                    view.setTag("1");
                    ((TextView) view).setText("全部收起");
                } else {
                    ((TextView) view).setText("全部展开");
                    expand(false);
                    view.setTag(null);
                }
                break;
        }
    }


    /**
     * master_cate values, as strings, of the categories ticked in the email panel. sendEmail sends
     * them as the roles JSON array.
     */
    ArrayList<String> sendType = new ArrayList<>();
    RelativeLayout rl_email_root;

    private void showEmailDialog() {
        if (visaStuffBeanList == null) {
            return;
        }
        sendType.clear();
        // Each category cell gets a third of the screen width left after 71 dp. For example, on a
        // 1080 px screen at 3x density, 71 dp is 213 px, which leaves 867 px and 289 px per cell.
        int paddingLeft = DensityUtils.dip2px(getThisActivity(), 71);
        int padding = getResources().getDisplayMetrics().widthPixels - paddingLeft;
        int width = padding / 3;

        // These local lookups use the same ids as the bound fields and shadow them. The panel is
        // an overlay in this layout that becomes visible below.
        ImageView ivDelete = (ImageView) findViewById(R.id.iv_delete);
        FlowLayout flOccupation = (FlowLayout) findViewById(R.id.fl_occupation);
        final EditText et_email = (EditText) findViewById(R.id.et_email);
        Button btnGo = (Button) findViewById(R.id.btn_go);
        rl_email_root = (RelativeLayout) findViewById(R.id.rl_email_root);
        rl_email_root.setVisibility(View.VISIBLE);
        // Clearing the cells and the address text lets the panel reopen without duplicate cells or
        // the previous address.
        flOccupation.removeAllViews();
        et_email.setText("");
        for (int i = 0; i < visaStuffBeanList.size(); i++) {
            VisaBasicInfo.BaseDataBean.VisaStuffBean visaStuffBean = visaStuffBeanList.get(i);
            View occupation = View.inflate(getThisActivity(), R.layout.item_dialog_send_email_occupation, null);
            TextView tv_title = (TextView) occupation.findViewById(R.id.tv_title);
            LinearLayout ll_size = (LinearLayout) occupation.findViewById(R.id.ll_occupation_size);
            ll_size.getLayoutParams().width = width;
            tv_title.setText(visaStuffBean.getCate_name());
            tv_title.setTag(visaStuffBean.getMaster_cate() + "");
            // The first category starts ticked, matching what sendType holds right after the clear
            // above.
            if (i == 0) {
                textViewChecked(true, tv_title);
                sendType.add((String) tv_title.getTag());
            } else {
                textViewChecked(false, tv_title);
            }
            tv_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tags are compared by value. The for-each loop breaks right after remove, so
                    // its iterator never advances past the change.
                    String tag = (String) v.getTag();
                    boolean isExist = false;
                    for (String s : sendType) {
                        if (tag.equals(s)) {
                            isExist = true;
                            break;
                        }
                    }
                    if (isExist) {
                        for (String s : sendType) {
                            if (tag.equals(s)) {
                                sendType.remove(s);
                                textViewChecked(false, (TextView) v);
                                break;
                            }
                        }
                    } else {
                        sendType.add(tag);
                        textViewChecked(true, (TextView) v);
                    }

                }
            });
            flOccupation.addView(occupation);
        }

        // Only an address that StringUtil.isEmail accepts triggers a send and closes the panel.
        // sendType is sent as it stands, even when every category has been unticked.
        btnGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String email = et_email.getText().toString();
                if (StringUtil.isEmail(email)) {
                    sendEmail(email, sendType);
                    hideSoftInput();
                    rl_email_root.setVisibility(View.GONE);
                } else {
                    toast("请输入正确的邮箱！");
                }

            }
        });

        // Closes the panel without sending. sendType and the ticks are rebuilt the next time it
        // opens.
        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftInput();
                rl_email_root.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Ticked cells get the checked background with orange text; unticked cells get the plain
     * background with grey text.
     */
    private void textViewChecked(boolean isChecked, TextView tv_title) {
        if (isChecked) {
            tv_title.setBackgroundResource(R.drawable.bac_visa_occupation_checked);
            tv_title.setTextColor(getResources().getColor(R.color.c_ff6600));
        } else {
            tv_title.setBackgroundResource(R.drawable.bac_visa_occupation);
            tv_title.setTextColor(getResources().getColor(R.color.c_555555));
        }
    }

    /**
     * 加载数据.
     */
    private void loaddate() {
        // The reply comes back to mHandler with what 100 and is handled by afterLoaddate.
        HashMap<String, String> map = new HashMap<>();
        map.put("order_sn", orderSN);
        map.put("vio_id", vioID);
        apiPost(FMBConstant.API_VISA_VISA_BASIC_INFO, map, mHandler, 100);
    }

    private void afterLoaddate(Message msg) {
        new DoBusinessjob() {
            @Override
            public void doBusinessjob(String json, JSONObject jsonObj) {
                flEmpty.setVisibility(View.GONE);
                llPostDate.setVisibility(View.GONE);

                tvStuffHint.setText(Html.fromHtml("(带<font color=\"#ff6600\">*</font>为必填材料)"));
                // A parse failure shows a toast and returns before any view is filled.
                // visaStuffBeanList then stays null, which keeps the email panel from opening.
                try {
                    visaBasicInfo = JSON.parseObject(json, VisaBasicInfo.class);
                } catch (Exception e) {
                    toast("解析数据失败");
                    return;
                }
                // base_data and its visa_record are used without null checks, so the reply must
                // contain both.
                VisaBasicInfo.BaseDataBean.VisaRecordBean visaRecordBean = visaBasicInfo.getBase_data().getVisa_record();
                //基本信息
                initBaseInfo(visaRecordBean);
                //初始化标题
                initTitle(visaRecordBean.getCountry_name() + "签证");
                // 地址信息.
                VisaBasicInfo.BaseDataBean.AddressBean addressBean = visaBasicInfo.getBase_data().getAddress();
                VisaCommonUI.initAddress(addressBean, llAddressInfo, tvHint, tvName, tvPhone, tvAddr, tvEndDate, visaRecordBean.getLast_time());
                //材料
                visaStuffBeanList = visaBasicInfo.getBase_data().getVisa_stuff();

                // Hides the address block, already filled by initAddress, when there is no address
                // or its is_need_visa is "0".
                if (visaBasicInfo.getBase_data().getAddress() == null || "0".equals(visaBasicInfo.getBase_data().getAddress().getIs_need_visa())) {
                    llAddressInfo.setVisibility(View.GONE);
                    if (tvHint != null) {
                        tvHint.setVisibility(View.GONE);
                    }
                }
                // Runs after visaBasicInfo is assigned, because adding the first tab selected
                // triggers initExpand, which reads it.
                initTab(visaBasicInfo.getBase_data().getVisa_stuff());

                // 说明信息.
                ArrayList<VisaBasicInfo.BaseDataBean.DescribleBean> descrilbelist = visaBasicInfo.getBase_data().getDescrible();
                // Each description key/value pair becomes its own rich-text module, appended in
                // list order to ll_rich_moudel.
                if (descrilbelist != null) {
                    for (int i = 0; i < descrilbelist.size(); i++) {
                        View mRichmoudel = View.inflate(getThisActivity(), R.layout.include_visa_rich_text_module,
                                null);
                        VisaBasicInfo.BaseDataBean.DescribleBean describleBean = descrilbelist.get(i);
                        UIHelper.loadVisaRichTextModule(getThisActivity(), describleBean.getValue(), mRichmoudel,
                                describleBean.getKey());
                        ll_rich_moudel.addView(mRichmoudel);
                    }
                }
                // 流程
                UIHelper.loadVisaRichTextModule(getThisActivity(), visaBasicInfo.getBase_data().getProcess(), journey,
                        "流程");


            }
        }.dojob(msg, getThisActivity());
    }

    /**
     * 设置基本信息数据.
     */
    private void initBaseInfo(VisaBasicInfo.BaseDataBean.VisaRecordBean visaRecordBean) {
        tvTitle.setText(visaRecordBean.getCountry_name() + "签证");
        tvStatus.setText(visaRecordBean.getVisa_status_name());
        // A visa_type of "1" is labelled as a standalone visa and any other value as included in
        // the trip. For example, type "1" with total 2 gives "单独签证    x2".
        String content = "1".equals(visaRecordBean.getVisa_type()) ? "单独签证    x" + visaRecordBean.getVisa_total() : "旅行包含    x" + visaRecordBean.getVisa_total();
        // The travel-date row is shown only when play_time is not blank.
        if (StringUtil.isnotblank(visaRecordBean.getPlay_time())) {
            tvDate.setText("出行日期：" + visaRecordBean.getPlay_time());
            tvDate.setVisibility(View.VISIBLE);
        } else {
            tvDate.setVisibility(View.GONE);
        }
        tvContent.setText(content);
        tvActTitle.setText(visaRecordBean.getTitle());
        tvOrderSn.setText("订单编号：" + visaRecordBean.getOrder_sn());
        loadImage(visaRecordBean.getBanner(), iv, createImageLoadOption());
    }

    /**
     * 初始化Tab.
     */
    private void initTab(List<VisaBasicInfo.BaseDataBean.VisaStuffBean> maters) {
        // With no categories, no tab is added, so llContent stays empty and no tab listener is
        // attached.
        if (maters == null || maters.size() == 0) {
            return;
        }
        // The listener must be registered before any tab is added. Adding the first tab as
        // selected then fires onTabSelected, which styles it and fills llContent.
        tab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                changeStatus(tab, true);
                initExpand(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                changeStatus(tab, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        for (int i = 0; i < maters.size(); i++) {
            VisaBasicInfo.BaseDataBean.VisaStuffBean visaStuffBean = maters.get(i);
            if (i == 0) {
                // Only the first category's tab is added selected. Tabs are added in list order,
                // so a tab's position equals its category's index in visa_stuff.
                tab.addTab(tab.newTab().setCustomView(getCustomView(visaStuffBean.getMaster_cate() - 1, visaStuffBean.getCate_name())), true);
            } else {
                tab.addTab(tab.newTab().setCustomView(getCustomView(visaStuffBean.getMaster_cate() - 1, visaStuffBean.getCate_name())));
            }
        }

    }

    /**
     * 初始化说明信息.
     */
    private void initExpand(int p) {
        // Rebuilds llContent for category p, where p is the selected tab's position and therefore
        // its index in visa_stuff.
        llContent.removeAllViews();
        VisaBasicInfo.BaseDataBean.VisaStuffBean infos = visaBasicInfo.getBase_data().getVisa_stuff().get(p);
        if (infos.getInfo() != null) {
            for (int x = 0; x < infos.getInfo().size(); x++) {
                VisaBasicInfo.BaseDataBean.VisaStuffBean.InfoBean info = infos.getInfo().get(x);
                VisaInfoExpand expand = new VisaInfoExpand(getThisActivity());
                // The required mark is only ever switched on here, so each VisaInfoExpand is
                // created new rather than reused.
                if ("1".equals(info.getIs_required())) {
                    expand.showRequired(true);
                }
                expand.setName(info.getName());
                // is_origin "1" shows the original-document mark, and any other value, including
                // null, hides it.
                if ("1".equals(info.getIs_origin())) {
                    expand.showOrigin(true);
                } else {
                    expand.showOrigin(false);
                }
                expand.setDescHtml(info.getIntro());
                expand.initSample(info.getSwatch());
                expand.initTemp(info.getTemplate());
                llContent.addView(expand);
            }
        }
    }

    @OnClick(R.id.btn_submit)
    public void onBtnSubmitViewClicked() {
        // Passes the same order number and visa id on to the second setup step.
        VisaSetup2Activity.start(getThisActivity(), orderSN, vioID);
    }

    /**
     * 发送邮件.
     */
    private void sendEmail(String email, ArrayList roles) {
        // roles is serialized as a JSON array. For example, sendType ["1","3"] is sent as the
        // string ["1","3"], and the reply returns as message 101.
        HashMap<String, String> map = new HashMap<>();
        map.put("email", email);
        map.put("roles", JSON.toJSONString(roles));
        map.put("vio_id", vioID);
        apiPost(FMBConstant.API_VISA_VISA_SEND_EMAIL, map, mHandler, 101);
    }

    private void afterSendEmail(Message msg) {
        new DoBusinessjob() {
            @Override
            public void doBusinessjob(String json, JSONObject jsonObj) {
                // Only a successful reply gets a toast from this callback; a failed one shows
                // nothing here.
                if (FMbJsonUtil.isSuccess(jsonObj)) {
                    toast("发送成功");
                }
            }
        }.dojob(msg, getThisActivity());
    }
}
