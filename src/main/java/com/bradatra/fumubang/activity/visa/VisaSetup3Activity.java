/*
 * Shows the document step of a visa order and lets the user save or submit the uploaded documents.
 * It lists the order summary, each traveler's document tiles, descriptive text and the process,
 * plus the mailing address once the order is read-only. The ids and travelers from the start
 * intent feed loaddate, which posts to the detail API. MyHandler routes each reply by its what
 * code, 100 to afterLoaddate and 101 to afterSave. Each tile carries its InfoBean as a tag;
 * tapping one remembers the tile, posts a sticky event and opens the upload screen, whose EventBus
 * result updates that tile. The flags isCanEdit, isUpdate and isBackClick decide what back, save
 * and submit do.
 */
package com.bradatra.fumubang.activity.visa;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bradatra.fumubang.DoBusinessjob;
import com.bradatra.fumubang.FMBConstant;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.MyVisalistActivity;
import com.bradatra.fumubang.activity.base.BaseActivity;
import com.bradatra.fumubang.domain.EBVisaUploadActDataBean;
import com.bradatra.fumubang.domain.VisaBasicInfo;
import com.bradatra.fumubang.domain.VisaDetailSecond;
import com.bradatra.fumubang.domain.VisaFileDataBean;
import com.bradatra.fumubang.domain.VisaListData;
import com.bradatra.fumubang.selfview.datepicker.DividerDecoration;
import com.bradatra.fumubang.util.Browser;
import com.bradatra.fumubang.util.DensityUtils;
import com.bradatra.fumubang.util.FMbJsonUtil;
import com.bradatra.fumubang.util.StringUtil;
import com.bradatra.fumubang.util.UIHelper;
import com.telrara.pulltorefresh.ui.FlowLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Stays registered with EventBus from onCreate until onDestroy, so upload results can reach
 * getUploadImgInfo while the upload screen is on top.
 */
public class VisaSetup3Activity extends BaseActivity {
    @BindView(R.id.button_cancel)
    Button buttonCancel;
    @BindView(R.id.textView_headbartitle)
    TextView textViewHeadbartitle;
    @BindView(R.id.button_headbar_right)
    Button buttonHeadbarRight;
    @BindView(R.id.imageView_headback)
    ImageView imageViewHeadback;
    @BindView(R.id.iv_shared)
    ImageView ivShared;
    @BindView(R.id.iv)
    ImageView iv;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_act_title)
    TextView tvActTitle;
    @BindView(R.id.tv_order_sn)
    TextView tvOrderSn;
    @BindView(R.id.tv_post_date)
    TextView tvPostDate;
    @BindView(R.id.tv_days)
    TextView tvDays;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.ll_desc)
    LinearLayout llDesc;
    @BindView(R.id.ll_travellers)
    LinearLayout llTravellers;
    @BindView(R.id.tv_rich_blcok_title)
    TextView tvRichBlcokTitle;
    @BindView(R.id.ll_rich_moudel)
    LinearLayout llRichMoudel;
    @BindView(R.id.ll_journey)
    LinearLayout llJourney;
    @BindView(R.id.btn_save)
    Button btnSave;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.ll_op)
    LinearLayout llOp;
    @BindView(R.id.tv_addr)
    TextView tvAddr;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.rl_address_info)
    RelativeLayout rlAddressInfo;
    @BindView(R.id.fl_empty)
    FrameLayout flEmpty;
    @BindView(R.id.tv_end_date)
    TextView tvEndDate;
    @BindView(R.id.ll_address_info)
    LinearLayout llAddressInfo;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.fl_address)
    FrameLayout flAddress;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.ll_post_date)
    LinearLayout llPostDate;
    @BindView(R.id.split)
    View split;
    /**
     * Both ids come from the start intent. orderSN goes with every detail and save request; vioID
     * is sent only with the detail request.
     */
    String vioID;
    String orderSN;
    /**
     * Sent as JSON in the visa_passenger parameter of each detail request. It starts with the
     * intent list, is replaced by the dialog choice, and is reset to an empty list after a submit.
     */
    ArrayList<VisaListData.VisaDataBean> travelers = new ArrayList<>();
    /**
     * Null until the first reply parses. check, save and initAddress dereference it, so they need
     * a loaded detail.
     */
    VisaDetailSecond detailSecond;
    /**
     * Receives the API replies; MyHandler keeps only a weak reference to this activity.
     */
    private Handler mHandler = new MyHandler(this);
    /**
     * The tile whose InfoBean receives the next upload result; it is null until a tile has opened
     * the upload screen.
     */
    private View current_item_visa_cert;
    /**
     * Remembers whether the pending save request was a plain save (true) or a submit (false), so
     * afterSave can pick its branch.
     */
    boolean isSaveStuff;
    /**
     * Becomes true after any upload result arrives; with it false, back on an editable screen just
     * finishes without asking.
     */
    boolean isUpdate;
    /**
     * afterLoaddate only sets this to true, when visa_status is "1"; afterSave clears it after a
     * successful submit.
     */
    boolean isCanEdit;
    VisaBasicInfo.BaseDataBean.VisaRecordBean visaRecordBean;
    /**
     * Keyed by traveler id, so tapping a ticked row removes it instead of adding a duplicate; the
     * row click keeps its size at most visa_total.
     */
    private HashMap<String, VisaListData.VisaDataBean> travelerChecked = new HashMap<>();
    boolean isfromList;
    /**
     * Set when the user confirms saving from the back dialog; from then on saveStuff skips the
     * required-document check.
     */
    boolean isBackClick;


    /**
     * The travelers go in as a parcelable list. isfromList decides whether back on a read-only
     * screen only finishes or opens the visa list.
     */
    public static void start(Context context, String vioID, String orderSN, ArrayList<VisaListData.VisaDataBean> travelers, boolean isfromList) {
        Intent intent = new Intent(context, VisaSetup3Activity.class);
        intent.putExtra("vioID", vioID);
        intent.putExtra("orderSN", orderSN);
        intent.putParcelableArrayListExtra("travelers", travelers);
        intent.putExtra("isfromList", isfromList);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views must be bound and getPar must fill orderSN, vioID and travelers before loaddate
        // builds its request.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visa_setup3);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        getPar();
        loaddate();
    }

    /**
     * Without extras the ids stay null and travelers stays empty. A non-null intent list is copied
     * into the existing field list, not assigned to it.
     */
    private void getPar() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            vioID = bundle.getString("vioID");
            orderSN = bundle.getString("orderSN");
            if (bundle.containsKey("travelers")) {
                ArrayList<VisaListData.VisaDataBean> travelers = bundle.getParcelableArrayList("travelers");
                if (travelers != null) {
                    this.travelers.addAll(travelers);
                }

            }
            isfromList = bundle.getBoolean("isfromList");
        }

    }

    @OnClick(R.id.btn_save)
    public void onSaveClick() {
        saveStuff(true);
    }

    @OnClick(R.id.imageView_headback)
    public void onHeadBackClick() {
        onBackClick();
    }

    /**
     * There are three cases. An editable screen with no upload finishes at once. A read-only
     * screen finishes when opened from the list and otherwise opens the visa list. An editable
     * screen with uploads asks first.
     */
    private void onBackClick() {
        if (isCanEdit && !isUpdate) {
            finish();
            return;
        }
        if (!isCanEdit) {
            if (isfromList) {
                finish();
                return;
            }
            MyVisalistActivity.start(getThisActivity());
        } else {
            // The confirm button saves through saveStuff with isBackClick set, while the cancel
            // button opens the visa list without saving.
            UIHelper.showVisaMsgDialog("确定", "取消", "是否保存已填写材料", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!isCanEdit) {
                        finish();
                    } else {
                        // This makes saveStuff send a plain save straight away, even if required
                        // documents are missing.
                        isBackClick = true;
                        saveStuff(true);
                    }
                }
            }, this, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MyVisalistActivity.start(getThisActivity());
                }
            });
        }

    }

    @OnClick(R.id.btn_submit)
    public void onBtnSubmitViewClicked() {
        saveStuff(false);

    }

    /**
     * The reply comes back through mHandler with what 100 and is handled by afterLoaddate.
     */
    private void loaddate() {
        HashMap<String, String> param = new HashMap<>();
        param.put("order_sn", orderSN);
        param.put("vio_id", vioID);
        param.put("visa_passenger", JSON.toJSONString(travelers));
        apiPost(FMBConstant.API_VISA_VISA_DETAIL_SECOND, param, mHandler, 100);
    }

    /**
     * DoBusinessjob hands over the reply body as code. If parsing fails, a toast appears and
     * nothing else changes, so the empty placeholder stays visible.
     */
    private void afterLoaddate(Message msg) {
        new DoBusinessjob() {
            @Override
            public void doBusinessjob(String code, JSONObject jo) {
                try {
                    detailSecond = JSON.parseObject(code, VisaDetailSecond.class);
                } catch (Exception e) {
                    toast("解析失败");
                    return;
                }
                flEmpty.setVisibility(View.GONE);
                // visaRecordBean is kept because later clicks, the dialog and initAddress read the
                // country name, visa total and last time from it.
                visaRecordBean = detailSecond.getBase_data().getVisa_record();
                initBaseInfo(detailSecond.getBase_data().getVisa_record());

                //出行人数变化时弹出出行人选择框
                if ("1".equals(detailSecond.getBase_data().getIs_more())) {
                    // The dialog is shown before the rest of the screen is filled. Confirming it
                    // calls loaddate again with the chosen travelers.
                    showTravelerChooseDialog();
                }
                initTitle(visaRecordBean.getCountry_name() + "签证");
                if ("1".equals(visaRecordBean.getVisa_status())) {
                    isCanEdit = true;
                }
                // A read-only order hides the save and submit buttons.
                if (!isCanEdit) {
                    llOp.setVisibility(View.GONE);
                }
                initAddress();

                //出游人
                llTravellers.removeAllViews();
                // Each passenger gets its own inflated item, which is added to llTravellers after
                // it is filled.
                final List<VisaDetailSecond.BaseDataBean.VisaPassengerBean> visaPassenger = detailSecond.getBase_data().getVisa_passenger();
                if (visaPassenger != null) {
                    for (int i = 0; i < visaPassenger.size(); i++) {
                        final VisaDetailSecond.BaseDataBean.VisaPassengerBean visaPassengerBean = visaPassenger.get(i);
                        View traveler = View.inflate(getThisActivity(), R.layout.item_traveler_certificate, null);
                        TextView tvName = (TextView) traveler.findViewById(R.id.tv_name);
                        tvName.setText(visaPassengerBean.getName());
                        final TextView tvOccupation = (TextView) traveler.findViewById(R.id.tv_occupation);
                        // The numeric role is turned into a string for getOccupation by appending
                        // an empty string.
                        tvOccupation.setText(UIHelper.getOccupation(visaPassengerBean.getRole() + ""));
                        final TextView tvDes = (TextView) traveler.findViewById(R.id.tv_des);
                        TextView tvIsHavaVisa = (TextView) traveler.findViewById(R.id.tv_visa_is_have);
                        // With a stuff URL, the description link opens it in a browser titled with
                        // the country name and occupation.
                        if (StringUtil.isnotblank(visaPassengerBean.getStuff_url())) {
                            tvDes.setVisibility(View.VISIBLE);
                            tvDes.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Browser.Builder builder = new Browser.Builder(getThisActivity(), visaPassengerBean.getStuff_url());
                                    builder.setTitle(visaRecordBean.getCountry_name() + "-" + tvOccupation.getText());
                                    builder.showBar(true);
                                    builder.builder().show();
                                }
                            });

                        } else {
                            tvDes.setVisibility(View.GONE);
                        }
                        // The have-visa label is used only for visa_type "2" and is hidden for
                        // every other type.
                        if ("2".equals(visaRecordBean.getVisa_type())) {
                            if ("1".equals(visaPassengerBean.getIs_visa())) {
                                tvIsHavaVisa.setVisibility(View.VISIBLE);
                            } else {
                                tvIsHavaVisa.setText("无可用签证");
                            }
                        } else {
                            tvIsHavaVisa.setVisibility(View.GONE);
                        }

                        // Document tiles are built only when is_need_upload is "1"; any other
                        // value shows the no-fill area with an optional remark.
                        if ("1".equals(visaPassengerBean.getIs_need_upload())) {
                            if (visaPassengerBean.getStuff() != null && visaPassengerBean.getStuff().getInfo() != null) {
                                int padding = DensityUtils.dip2px(getThisActivity(), 40.0F);
                                // Three tiles fit per row. For example, a 1080 px wide screen at
                                // density 3 gives a padding of 120 px, so each tile is (1080 -
                                // 120) / 3 = 320 px wide.
                                int itemWidth = (getResources().getDisplayMetrics().widthPixels - padding) / 3;
                                final FlowLayout flowLayout = (FlowLayout) traveler.findViewById(R.id.fl_content);
                                for (int j = 0; j < visaPassengerBean.getStuff().getInfo().size(); j++) {
                                    final VisaDetailSecond.BaseDataBean.VisaPassengerBean.StuffBean.InfoBean infoBean = visaPassengerBean.getStuff().getInfo().get(j);
                                    final RelativeLayout llbit = (RelativeLayout) View.inflate(getThisActivity(), R.layout.item_visa_cert, null);
                                    LinearLayout ll_bac = (LinearLayout) llbit.findViewById(R.id.ll_bac);
                                    ll_bac.getLayoutParams().width = itemWidth;
                                    TextView tvRequired = (TextView) llbit.findViewById(R.id.tv_required);
                                    TextView tvTitle = (TextView) llbit.findViewById(R.id.tv_title);
                                    TextView tvOriginal = (TextView) llbit.findViewById(R.id.tv_original);
                                    if ("1".equals(infoBean.getIs_required())) {
                                        tvRequired.setVisibility(View.VISIBLE);
                                    } else {
                                        tvRequired.setVisibility(View.GONE);
                                    }
                                    tvTitle.setText(infoBean.getName());
                                    if ("1".equals(infoBean.getIs_origin())) {
                                        tvOriginal.setVisibility(View.VISIBLE);
                                    } else {
                                        tvOriginal.setVisibility(View.GONE);
                                    }
                                    flowLayout.addView(llbit);
                                    // The tag has to be set before initStatus, because initStatus
                                    // reads the InfoBean back from the tag.
                                    llbit.setTag(infoBean);
                                    initStatus(llbit);
                                    llbit.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            // A tile opens the upload screen when editing is
                                            // allowed or it has no files yet. A read-only tile
                                            // that has files shows them in an image viewer
                                            // instead.
                                            if (isCanEdit || infoBean.getFile_data() == null) {
                                                current_item_visa_cert = view;
                                                EBVisaUploadActDataBean eb = new EBVisaUploadActDataBean();
                                                eb.setInfoto(infoBean.getIntro());
                                                if (StringUtil.isnotblank(infoBean.getSwatch())) {
                                                    ArrayList<String> urls = new ArrayList<>();
                                                    String swatch = infoBean.getSwatch();
                                                    // The sample image URLs are stored in one string
                                                    // separated by ';', so each part becomes one sample
                                                    // URL.
                                                    List<String> urls_array = Arrays.asList(swatch.split(";"));
                                                    urls.addAll(urls_array);
                                                    eb.setSampleUrl(urls);
                                                }
                                                eb.setFileDataBeans(infoBean.getFile_data());
                                                eb.setTitle(infoBean.getName());
                                                // The event is posted as sticky, so the upload
                                                // screen can still pick it up after it starts.
                                                EventBus.getDefault().postSticky(eb);
                                                VisaUploadActivity.start(getThisActivity(), visaPassengerBean.getMid(), infoBean.getStuff_id());
                                            } else {
                                                ArrayList<String> s = new ArrayList<>();
                                                for (int i = 0; i < infoBean.getFile_data().size(); i++) {
                                                    s.add(infoBean.getFile_data().get(i).getImg_url());
                                                }
                                                // The viewer opens only if at least one image URL
                                                // was collected.
                                                if (s.size() > 0) {
                                                    UIHelper.viewImageShowTitle(getThisActivity(), s, -1);
                                                }

                                            }
                                        }
                                    });

                                }
                            }

                        } else {
                            LinearLayout llNofill = (LinearLayout) traveler.findViewById(R.id.ll_no_fill);
                            TextView tvNoDateHint = (TextView) traveler.findViewById(R.id.tv_no_date_hint);
                            LinearLayout llInfos = (LinearLayout) traveler.findViewById(R.id.ll_infos);
                            llInfos.setVisibility(View.GONE);
                            tvDes.setVisibility(View.GONE);
                            // The remark is shown only when show_remark is "1"; otherwise the hint
                            // view is hidden.
                            if ("1".equals(visaPassengerBean.getShow_remark())) {
                                tvNoDateHint.setText(visaPassengerBean.getRemark());
                            } else {
                                tvNoDateHint.setVisibility(View.GONE);
                            }

                            llNofill.setVisibility(View.VISIBLE);
                        }
                        llTravellers.addView(traveler);
                        // The last traveler item hides its bottom margin view, so there is no
                        // trailing gap after the list.
                        if (i == visaPassenger.size() - 1) {
                            View v = traveler.findViewById(R.id.bottom_marg_view);
                            v.setVisibility(View.GONE);
                        }
                    }
                }
                //文字详情
                List<VisaBasicInfo.BaseDataBean.DescribleBean> describle = detailSecond.getBase_data().getDescrible();
                // The rich text modules are rebuilt only when the reply has descriptions;
                // otherwise the old views stay.
                if (describle != null) {
                    llRichMoudel.removeAllViews();
                    for (int i = 0; i < describle.size(); i++) {
                        View item = View.inflate(getThisActivity(), R.layout.include_visa_rich_text_module, null);
                        VisaBasicInfo.BaseDataBean.DescribleBean dBean = describle.get(i);
                        UIHelper.loadVisaRichTextModule(getThisActivity(), dBean.getValue(), item, dBean.getKey());
                        llRichMoudel.addView(item);
                    }
                }

                //流程
                String process = detailSecond.getBase_data().getProcess();
                // The process text is loaded into llJourney under a fixed title.
                UIHelper.loadVisaRichTextModule(getThisActivity(), process, llJourney, "流程");
            }

        }.dojob(msg, getThisActivity());
    }

    private void initBaseInfo(VisaBasicInfo.BaseDataBean.VisaRecordBean record) {
        tvTitle.setText(record.getCountry_name() + "签证");
        tvStatus.setText(record.getVisa_status_name());
        // Visa type "1" gives the single-visa label and any other type gives the travel-included
        // label. For example, a visa_total of 2 appends "x2" to the label.
        String all_visa = "1".equals(record.getVisa_type()) ? "单独签证    x" + record.getVisa_total() : "旅行包含    x" + record.getVisa_total();
        if (StringUtil.isnotblank(record.getPlay_time())) {
            tvDate.setText("出行日期：" + record.getPlay_time());
            tvDate.setVisibility(View.VISIBLE);
        } else {
            tvDate.setVisibility(View.GONE);
        }
        tvContent.setText(all_visa);
        tvActTitle.setText(record.getTitle());
        tvOrderSn.setText("订单编号：" + record.getOrder_sn());
        // The post-date row appears only when a last mailing date is present. A total_day of "0"
        // hides the remaining-days text.
        if (StringUtil.isnotblank(record.getLast_time())) {
            llPostDate.setVisibility(View.VISIBLE);
            tvPostDate.setText("材料最迟邮寄日期：" + record.getLast_time());
            tvPostDate.setVisibility(View.VISIBLE);
            tvDays.setVisibility(View.VISIBLE);
            if ("0".equals(record.getTotal_day())) {
                tvDays.setVisibility(View.GONE);
            } else {
                tvDays.setText("剩余" + record.getTotal_day() + "天");
            }
        } else {
            llPostDate.setVisibility(View.GONE);
            tvPostDate.setVisibility(View.GONE);
            tvDays.setVisibility(View.GONE);
        }
        loadImage(record.getBanner(), iv, null);
    }

    /***********************
     * getUploadImgInfo    :返回上传的凭证的路径
     ***********************/
    @Subscribe
    public void getUploadImgInfo(ArrayList<VisaFileDataBean> fileDataBeans) {
        // The upload screen's file list is written into the InfoBean of the remembered tile, so
        // check and initStatus see the new files. If no tile was tapped first,
        // current_item_visa_cert is null and this line throws.
        VisaDetailSecond.BaseDataBean.VisaPassengerBean.StuffBean.InfoBean infoBean = (VisaDetailSecond.BaseDataBean.VisaPassengerBean.StuffBean.InfoBean) current_item_visa_cert.getTag();
        infoBean.setFile_data(fileDataBeans);
        initStatus(current_item_visa_cert);
        isUpdate = true;
    }

    /**
     * Colors a tile from its tagged InfoBean. One or more files make it orange with the done
     * background; none make it grey and black with the plain background.
     */
    public void initStatus(View view) {
        VisaDetailSecond.BaseDataBean.VisaPassengerBean.StuffBean.InfoBean infoBean = (VisaDetailSecond.BaseDataBean.VisaPassengerBean.StuffBean.InfoBean) view.getTag();
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        TextView tvOriginal = (TextView) view.findViewById(R.id.tv_original);
        //这里改变状态
        if (infoBean.getFile_data() != null && infoBean.getFile_data().size() > 0) {
            tvOriginal.setTextColor(getResources().getColor(R.color.c_ff6600));
            tvTitle.setTextColor(getResources().getColor(R.color.c_ff6600));
            view.findViewById(R.id.ll_bac).setBackgroundResource(R.drawable.bac_visa_setup3_button_bac_ok);
        } else {
            tvOriginal.setTextColor(getResources().getColor(R.color.c_999999));
            tvTitle.setTextColor(getResources().getColor(R.color.black));
            view.findViewById(R.id.ll_bac).setBackgroundResource(R.drawable.bac_visa_setup3_button_bac);
        }


    }


    /**
     * A pending back-dialog save goes straight through. A plain save sends status 1. A submit
     * checks the required documents first and, if any are missing, offers a dialog whose first
     * button saves instead.
     */
    public void saveStuff(boolean issave) {
        if (isBackClick) {
            save(issave);
            return;
        }
        if (issave) {
            save(true);
        } else {
            isBackClick = false;
            if (!check()) {
                UIHelper.showVisaMsgDialog("仅保存", "继续上传", "“*”为必填材料，请全部上传后提交", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        save(true);
                    }
                }, getThisActivity(), null);
            } else {
                save(issave);
            }
        }

    }

    /***********************
     * check    :检查必传材料是否都已上传
     ***********************/
    private boolean check() {
        if (detailSecond.getBase_data().getVisa_passenger() != null) {
            for (int i = 0; i < detailSecond.getBase_data().getVisa_passenger().size(); i++) {
                VisaDetailSecond.BaseDataBean.VisaPassengerBean visaPassenger = detailSecond.getBase_data().getVisa_passenger().get(i);
                if ("0".equals(visaPassenger.getIs_need_upload())) {
                    continue;
                }
                if (visaPassenger.getStuff() == null || visaPassenger.getStuff().getInfo() == null) {
                    continue;
                }
                for (int j = 0; j < visaPassenger.getStuff().getInfo().size(); j++) {
                    VisaDetailSecond.BaseDataBean.VisaPassengerBean.StuffBean.InfoBean infoBean = visaPassenger.getStuff().getInfo().get(j);
                    if ("1".equals(infoBean.getIs_required())) {
                        if (infoBean.getFile_data() == null || infoBean.getFile_data().size() <= 0) {
                            return false;
                        }
                    }
                }
            }
        }
        return true;
    }

    /**
     * Status 1 marks a plain save and status 2 a submit. vio_id is taken from the loaded record,
     * not from the intent value. The reply comes back as what 101.
     */
    public void save(boolean issave) {
        this.isSaveStuff = issave;
        HashMap<String, String> param = new HashMap<>();
        param.put("order_sn", orderSN);
        if (issave) {
            param.put("status", "1");
        } else {
            param.put("status", "2");
        }
        param.put("vio_id", detailSecond.getBase_data().getVisa_record().getVio_id());
        param.put("uid", getCurrentUID() + "");
        apiPost(FMBConstant.API_VISA_SAVE_VISA_ORDER_STUFF, param, mHandler, 101);
    }

    /**
     * Nothing happens unless the reply reports success. A save returns to the visa list and
     * finishes this screen. A submit makes the screen read-only, shows the address, opens the
     * success screen and reloads the detail.
     */
    public void afterSave(Message msg) {
        new DoBusinessjob() {
            @Override
            public void doBusinessjob(String code, JSONObject jo) {
                if (FMbJsonUtil.isSuccess(jo)) {
                    if (isSaveStuff) {
                        toast("保存成功");
                        MyVisalistActivity.start(getThisActivity());
                        finish();
                    } else {
                        detailSecond.getBase_data().getVisa_record().setStatus("2");
                        llOp.setVisibility(View.GONE);
                        isCanEdit = false;
                        initAddress();
                        VisaSubmitSuccessActivity.start(getThisActivity());
                        // With travelers emptied, the reload sends an empty passenger list instead
                        // of the previous choice.
                        travelers = new ArrayList<>();
                        loaddate();
                    }
                }

            }
        }.dojob(msg, getThisActivity());
    }

    /**
     * Both address views start hidden and are shown only for a read-only order with an address.
     * The end date is hidden again after VisaCommonUI fills it.
     */
    private void initAddress() {
        llAddressInfo.setVisibility(View.GONE);
        flAddress.setVisibility(View.GONE);
        if (detailSecond.getBase_data().getAddress() == null) {
            return;
        }
        if (!isCanEdit) {
            llAddressInfo.setVisibility(View.VISIBLE);
            flAddress.setVisibility(View.VISIBLE);
            VisaCommonUI.initAddress(detailSecond.getBase_data().getAddress(), llAddressInfo, null, tvName, tvPhone, tvAddr, tvEndDate, visaRecordBean.getLast_time());
            tvEndDate.setVisibility(View.GONE);
        }

    }

    /***********************
     * showTravelerChooseDialog    :出行人数变化时弹出出行人选择框
     ***********************/
    private void showTravelerChooseDialog() {
        // The dialog is shown before its window content is replaced with the custom view.
        final AlertDialog dialog = new AlertDialog.Builder(getThisActivity()).create();
        dialog.show();
        Window window = dialog.getWindow();
        View dialogView = View.inflate(getThisActivity(), R.layout.dialog_choose_traveler, null);
        // The HTML font tag highlights the required traveler count inside the message.
        String needcount = "<font color='#FF6600'>" + visaRecordBean.getVisa_total() + "</font>位出行人";
        TextView tvMsg = (TextView) dialogView.findViewById(R.id.tv_msg);
        tvMsg.setText(Html.fromHtml("此订单发生退款，导致出行人数改变，请选择" + needcount));
        TextView tvCancel = (TextView) dialogView.findViewById(R.id.tv_choose_traveler_cancel);
        TextView tvOK = (TextView) dialogView.findViewById(R.id.tv_choose_traveler_ok);
        RecyclerView rv_travelers = (RecyclerView) dialogView.findViewById(R.id.rv_travelers);
        rv_travelers.setLayoutManager(new LinearLayoutManager(getThisActivity(), LinearLayoutManager.VERTICAL, false));
        rv_travelers.addItemDecoration(new DividerDecoration(getThisActivity()));
        RvTavlelerAdapter rvTavlelerAdapter = new RvTavlelerAdapter();
        // Each passenger is copied into a VisaDataBean row. The copy keeps the id, which later
        // serves as the key in travelerChecked.
        List<VisaDetailSecond.BaseDataBean.VisaPassengerBean> visa_passenger = detailSecond.getBase_data().getVisa_passenger();
        for (int i = 0; i < visa_passenger.size(); i++) {
            VisaDetailSecond.BaseDataBean.VisaPassengerBean passengerBean = visa_passenger.get(i);
            VisaListData.VisaDataBean visaDataBean = new VisaListData.VisaDataBean();
            visaDataBean.setIndex(passengerBean.getIndex() + "");
            visaDataBean.setMid(passengerBean.getMid());
            visaDataBean.setRole(passengerBean.getRole() + "");
            visaDataBean.setName(passengerBean.getName());
            visaDataBean.setCert_no(passengerBean.getCert_no());
            visaDataBean.setId(passengerBean.getId());
            visaDataBean.setIs_visa(passengerBean.getIs_visa());
            rvTavlelerAdapter.visaDataBeans.add(visaDataBean);
        }
        rv_travelers.setAdapter(rvTavlelerAdapter);
        window.setContentView(dialogView);
        dialog.setCanceledOnTouchOutside(false);
        // The dialog can't be dismissed by touching outside or by back, so the user must either
        // pick travelers or cancel, which also finishes the activity.
        dialog.setCancelable(false);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                finish();
            }
        });
        tvOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Fewer than visa_total picks are rejected, and the row click blocks more, so past
                // this point the count equals visa_total. If visa_total is 0, the old list is kept
                // and sent again.
                if (travelerChecked.size() < visaRecordBean.getVisa_total()) {
                    toast("请选择" + visaRecordBean.getVisa_total() + "位出行人");
                    return;
                }
                if (travelerChecked.size() > 0) {
                    // The picked travelers replace the list in travelers, then the
                    // detail is requested again with them.
                    travelers.clear();
                    travelers.addAll(travelerChecked.values());
                }
                loaddate();
                Dialog chooseDialog = dialog;
                if (chooseDialog != null) {
                    chooseDialog.dismiss();

                }
            }
        });
    }

    /**
     * Rows for the traveler-choice dialog. The dialog fills visaDataBeans before it sets the
     * adapter.
     */
    public class RvTavlelerAdapter extends RecyclerView.Adapter<RvTavlelerAdapter.TravlelerViewHolder> {
        public List<VisaListData.VisaDataBean> visaDataBeans = new ArrayList<>();

        @Override
        public TravlelerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getThisActivity()).inflate(R.layout.dialog_item_visa_traveler, parent, false);
            return new TravlelerViewHolder(view);
        }

        @Override
        public void onBindViewHolder(TravlelerViewHolder holder, int position) {
            VisaListData.VisaDataBean visaDataBean = visaDataBeans.get(position);
            holder.tvDialogTravelerId.setText(visaDataBean.getCert_no());
            holder.tvDialogTravelerName.setText(visaDataBean.getName());
            // The bean is stored on the check icon so that its click handler can find the row's
            // traveler.
            holder.ivCheck.setTag(visaDataBean);
        }

        @Override
        public int getItemCount() {
            return visaDataBeans.size();
        }

        public class TravlelerViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.tv_dialog_traveler_name)
            TextView tvDialogTravelerName;
            @BindView(R.id.tv_dialog_traveler_id)
            TextView tvDialogTravelerId;
            @BindView(R.id.iv_check)
            ImageView ivCheck;

            public TravlelerViewHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);
                // A tap toggles the traveler in travelerChecked by id and swaps the icon. A new
                // pick is refused once visa_total travelers are already chosen.
                ivCheck.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        VisaListData.VisaDataBean visaDataBean = (VisaListData.VisaDataBean) view.getTag();
                        if (travelerChecked.containsKey(visaDataBean.getId())) {
                            travelerChecked.remove(visaDataBean.getId());
                            ivCheck.setImageResource(R.drawable.ic_select_traveler_check);
                        } else {
                            if (travelerChecked.size() >= visaRecordBean.getVisa_total()) {
                                toast("您只需选择" + travelerChecked.size() + "位出行人");
                                return;
                            }
                            travelerChecked.put(visaDataBean.getId(), visaDataBean);
                            ivCheck.setImageResource(R.drawable.ic_select_traveler_checked);
                        }
                    }
                });
            }
        }

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back runs the same logic as the header back button. The default handling follows only
        // for a read-only screen.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            onBackClick();
            if (isCanEdit) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here pairs with the registration in onCreate, so no EventBus events reach
        // a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Holds the activity only weakly, so replies that arrive after the activity is gone are
     * dropped. Message codes other than 100 and 101 are ignored.
     */
    private static class MyHandler extends Handler {
        private WeakReference<VisaSetup3Activity> mWeakReference;

        public MyHandler(VisaSetup3Activity activity) {
            mWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            VisaSetup3Activity activity = mWeakReference.get();
            if (activity != null) {
                switch (msg.what) {
                    case 100:
                        activity.afterLoaddate(msg);
                        break;
                    case 101:
                        activity.afterSave(msg);
                        break;
                }
            }
        }
    }

}
