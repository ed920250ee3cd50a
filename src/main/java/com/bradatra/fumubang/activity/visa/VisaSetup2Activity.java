/*
 * Runs the traveler-selection step of a visa order. onCreate reads orderSN and vioID from the
 * intent and posts them to the visa-detail API. The reply comes back through MyHandler as message
 * 100, and afterLoaddate parses it into visaDetailFirst and fills the header, description modules,
 * process and traveler count. Selected travelers arrive as an EventBus event and fill traveler,
 * which initTraveller draws as removable rows. Submit moves on to VisaSetup3Activity only when at
 * least visa_total travelers are chosen. visaDetailFirst stays null until the reply is parsed, and
 * the tap handlers check for that.
 */
package com.bradatra.fumubang.activity.visa;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bradatra.fumubang.DoBusinessjob;
import com.bradatra.fumubang.FMBConstant;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.base.BaseActivity;
import com.bradatra.fumubang.domain.VisaBasicInfo;
import com.bradatra.fumubang.domain.VisaDetailFirst;
import com.bradatra.fumubang.domain.VisaListData;
import com.bradatra.fumubang.util.StringUtil;
import com.bradatra.fumubang.util.UIHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class VisaSetup2Activity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.iv_shared)
    ImageView ivShared;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.split)
    View split;
    @BindView(R.id.iv)
    ImageView iv;
    @BindView(R.id.button_cancel)
    Button buttonCancel;
    @BindView(R.id.button_headbar_right)
    Button buttonHeadbarRight;
    @BindView(R.id.textView_headbartitle)
    TextView textViewHeadbartitle;
    @BindView(R.id.imageView_headback)
    ImageView imageViewHeadback;
    @BindView(R.id.tv_act_title)
    TextView tvActTitle;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_order_sn)
    TextView tvOrderSn;
    @BindView(R.id.ll_desc)
    LinearLayout llDesc;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.tv_rich_blcok_title)
    TextView tvRichBlcokTitle;
    @BindView(R.id.ll_rich_moudel)
    LinearLayout llRichMoudel;
    @BindView(R.id.ll_journey)
    LinearLayout llJourney;
    /**
     * Both are filled by getPar from extras named "orderSN" and "vioID". They stay null when the
     * intent has no extras and are then posted as null.
     */
    private String orderSN;
    private String vioID;
    @BindView(R.id.fl_empty)
    FrameLayout flEmpty;
    /**
     * Set only in afterLoaddate; onClick and onBtnSubmitViewClicked return early while it is null.
     */
    VisaDetailFirst visaDetailFirst;
    @BindView(R.id.ll_post_date)
    LinearLayout llPostDate;
    @BindView(R.id.tv_post_date)
    TextView tvPostDate;
    @BindView(R.id.tv_days)
    TextView tvDays;
    @BindView(R.id.ll_traveler)
    LinearLayout llTraveler;
    /**
     * The chosen travelers. onSelectedTraveler replaces the list's contents and the delete dialog
     * removes single entries. Its size is compared with visa_total on submit.
     */
    private ArrayList<VisaListData.VisaDataBean> traveler = new ArrayList<>();
    @BindView(R.id.ll_travers)
    LinearLayout llTravers;
    @BindView(R.id.tv_traveler_count)
    TextView tvTravelerCount;
    /**
     * Receives the API reply; MyHandler keeps only a weak reference, so a pending reply does not
     * keep a closed activity alive.
     */
    private Handler mHandler = new MyHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visa_setup2);
        // Registering before the load means traveler events can arrive at any time after creation;
        // onDestroy unregisters.
        EventBus.getDefault().register(this);
        // Binding must come before initListener, which sets a listener on llTraveler.
        ButterKnife.bind(this);
        initListener();
        getPar();
        // Runs after getPar so the request carries the order number and id read from the intent.
        loaddate();
    }

    private void initBaseInfo(VisaBasicInfo.BaseDataBean.VisaRecordBean visa_record) {
        tvTitle.setText(visa_record.getCountry_name() + "签证");
        String statusName = UIHelper.getVisaNameByType(visa_record.getConfirm_status());
        tvStatus.setText(statusName);
        // Visa type "1" with visa_total 3 gives "单独签证    x3"; any other type gives "旅行包含    x3".
        String childVisa = "1".equals(visa_record.getVisa_type()) ? "单独签证    x" + visa_record.getVisa_total() :
                "旅行包含    x" + visa_record.getVisa_total();
        if (StringUtil.isnotblank(visa_record.getPlay_time())) {
            tvDate.setText("出行日期：" + visa_record.getPlay_time());
            tvDate.setVisibility(View.VISIBLE);
        } else {
            tvDate.setVisibility(View.GONE);
        }
        tvContent.setText(childVisa);
        tvActTitle.setText(visa_record.getTitle());
        tvOrderSn.setText("订单编号：" + visa_record.getOrder_sn());
        //如果为空的话，设置为gone
        tvPostDate.setVisibility(View.VISIBLE);
        // A blank last_time hides the whole post-date row. Otherwise the date is shown, and the
        // days line is shown too unless total_day is "0"; for example, "5" shows "剩余5天".
        if (StringUtil.isblank(visa_record.getLast_time())) {
            tvPostDate.setVisibility(View.GONE);
            tvDays.setVisibility(View.GONE);
            llPostDate.setVisibility(View.GONE);

        } else {
            llPostDate.setVisibility(View.VISIBLE);
            tvPostDate.setText("材料最迟邮寄日期：" + visa_record.getLast_time());
            tvDays.setVisibility(View.VISIBLE);
            if ("0".equals(visa_record.getTotal_day())) {
                tvDays.setVisibility(View.GONE);
            } else {
                tvDays.setVisibility(View.VISIBLE);
                tvDays.setText("剩余" + visa_record.getTotal_day() + "天");

            }
        }
        loadImage(visa_record.getBanner(), iv, createImageLoadOption());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initListener() {
        initBackTitle("");
        llTraveler.setOnClickListener(this);
    }

    /**
     * The extra keys written here must match the ones getPar reads.
     */
    public static void start(final Context context, String order_sn, String vio_id) {
        Intent intent = new Intent(context, VisaSetup2Activity.class);
        intent.putExtra("orderSN", order_sn);
        intent.putExtra("vioID", vio_id);
        context.startActivity(intent);
    }

    public void getPar() {
        Bundle bundlePar = this.getIntent().getExtras();
        if (bundlePar != null) {
            this.orderSN = bundlePar.getString("orderSN");
            this.vioID = bundlePar.getString("vioID");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_traveler:
                // Taps before the detail reply are ignored, because the traveler list screen needs
                // the visa type and total from it.
                if (visaDetailFirst == null) {
                    break;
                }
                // The current selection goes with the order data; the chosen list is expected back
                // through onSelectedTraveler.
                TravellerListActivity.start(getThisActivity(), traveler, orderSN, vioID, visaDetailFirst.getBase_data().getVisa_record().getVisa_type(), visaDetailFirst.getBase_data().getVisa_record().getVisa_total());
                break;
        }
    }

    @Subscribe
    public void onSelectedTraveler(List<VisaListData.VisaDataBean> visaTravllers) {
        // A null event is ignored. Otherwise the list is replaced, not merged, and the rows are
        // rebuilt.
        if (visaTravllers != null) {
            traveler.clear();
            traveler.addAll(visaTravllers);
            initTraveller();
        }
    }

    /**
     * Removes all rows and builds one per traveler, so after every change the rows and the count
     * match the list.
     */
    private void initTraveller() {
        llTravers.removeAllViews();
        // One listener is shared by all delete icons; each icon's tag holds its row's bean, which
        // tells the listener which traveler to remove.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final VisaListData.VisaDataBean bean = (VisaListData.VisaDataBean) v.getTag();
                UIHelper.showVisaMsgDialog("确定", "取消", "移除该出行人？",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The traveler is removed only after the dialog is confirmed, and
                                // the rows are then rebuilt so the count drops as well.
                                traveler.remove(bean);
                                initTraveller();
                            }
                        }, getThisActivity(), null);
            }
        };

        for (VisaListData.VisaDataBean bean : traveler) {
            View view = View.inflate(getThisActivity(), R.layout.item_traveller_info, null);

            ViewHolder holder = new ViewHolder(view);
            holder.tvId.setText(bean.getCert_no());
            holder.tvTitle.setText(bean.getName());
            holder.ivDel.setOnClickListener(listener);
            holder.ivDel.setTag(bean);
            String occupation = UIHelper.getOccupation("" + bean.getRole());
            holder.tvOccupation.setText(occupation);
            // Only for visa type "2", each row shows whether the traveler already has a visa:
            // is_visa "1" gives "已有可用签证", and anything else gives "无可用签证".
            if ("2".equals(visaDetailFirst.getBase_data().getVisa_record().getVisa_type())) {
                holder.tv_is_have_visa_status.setVisibility(View.VISIBLE);
                if ("1".equals(bean.getIs_visa())) {
                    holder.tv_is_have_visa_status.setText("已有可用签证");
                } else {
                    holder.tv_is_have_visa_status.setText("无可用签证");

                }
            }
            llTravers.addView(view);
        }
        // Two chosen out of a total of 3 shows "(2/3)".
        tvTravelerCount.setText("(" + traveler.size() + "/" + visaDetailFirst.getBase_data().getVisa_record().getVisa_total() + ")");
    }

    @OnClick(R.id.btn_submit)
    public void onBtnSubmitViewClicked() {
        if (visaDetailFirst == null) {
            return;
        }
        int visa_total = visaDetailFirst.getBase_data().getVisa_record().getVisa_total();
        // With a total of 3, two travelers shows a toast and stays on this screen; three or more
        // moves on to VisaSetup3Activity.
        if (traveler.size() < visa_total) {
            toast("您必须选择" + visa_total + "位出行人");
        } else {
            VisaBasicInfo.BaseDataBean.VisaRecordBean visaRecord = visaDetailFirst.getBase_data().getVisa_record();
            VisaSetup3Activity.start(getThisActivity(), visaRecord.getVio_id(), visaRecord.getOrder_sn(), traveler, false);
        }
    }

    private void loaddate() {
        HashMap<String, String> postParams = new HashMap<String, String>();
        postParams.put("order_sn", orderSN);
        postParams.put("vio_id", vioID);
        // The reply is delivered to mHandler with what set to 100, which MyHandler sends to
        // afterLoaddate.
        apiPost(FMBConstant.API_VISA_VISA_DETAIL_FIRST, postParams, mHandler, 100);
    }

    private void afterLoaddate(Message message) {
        DoBusinessjob action = new DoBusinessjob() {
            @Override
            public void doBusinessjob(String reusltinfo, JSONObject dataJson) {
                // From here on visaDetailFirst is set, so the tap handlers stop returning early.
                visaDetailFirst = JSON.parseObject(reusltinfo, VisaDetailFirst.class);
                flEmpty.setVisibility(View.GONE);
                initBaseInfo(visaDetailFirst.getBase_data().getVisa_record());
                initTitle(visaDetailFirst.getBase_data().getVisa_record().getCountry_name() + "签证");
                List<VisaBasicInfo.BaseDataBean.DescribleBean> describle = visaDetailFirst.getBase_data().getDescrible();
                if (describle != null) {
                    // One rich-text module is inflated for each describle entry and added in list
                    // order; a null list adds none.
                    for (int i = 0; i < describle.size(); i++) {
                        View view = View.inflate(getThisActivity(), R.layout.include_visa_rich_text_module, null);
                        VisaBasicInfo.BaseDataBean.DescribleBean bean = describle.get(i);
                        UIHelper.loadVisaRichTextModule(getThisActivity(), bean.getValue(), view, bean.getKey());
                        llRichMoudel.addView(view);
                    }

                }
                UIHelper.loadVisaRichTextModule(getThisActivity(), visaDetailFirst.getBase_data().getProcess(), llJourney, "流程");
                // The count starts at zero chosen, because travelers come later through
                // onSelectedTraveler.
                tvTravelerCount.setText("(0/" + visaDetailFirst.getBase_data().getVisa_record().getVisa_total() + ")");
            }
        };

        action.dojob(message, getThisActivity());
    }

    private static class MyHandler extends Handler {

        // 持有弱引用大Activity,GC回收时会被回收掉
        private WeakReference<VisaSetup2Activity> mWeakReference;

        public MyHandler(VisaSetup2Activity activity) {
            mWeakReference = new WeakReference<VisaSetup2Activity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            VisaSetup2Activity activity = mWeakReference.get();
            // If the activity has already been collected, the reply is dropped.
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                // Matches the code passed to apiPost in loaddate; other codes are ignored.
                case 100:
                    activity.afterLoaddate(msg);
                    break;
            }
        }
    }

    /**
     * Holds the views of one item_traveller_info row; the constructor binds them from that row's
     * view.
     */
    static class ViewHolder {
        @BindView(R.id.iv_del)
        ImageView ivDel;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_id)
        TextView tvId;
        @BindView(R.id.tv_occupation)
        TextView tvOccupation;
        @BindView(R.id.tv_is_have_visa_status)
        TextView tv_is_have_visa_status;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
