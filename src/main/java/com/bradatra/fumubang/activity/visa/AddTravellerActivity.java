/*
 * Form for adding or editing one traveller on a visa order: name, ID card number, occupation type
 * and, when visa_type is "2", whether the traveller already holds a usable visa. start packs the
 * caller's values into the intent, onCreate copies them into fields and pre-fills the form, and
 * the two row clicks open a choice dialog whose picked key is kept in the matching TextView's tag
 * while its label is shown as text. Submitting checks the inputs in order and posts them with
 * request code 100, and MyHandler routes the reply to after_update, which closes the screen only
 * on success.
 */
package com.bradatra.fumubang.activity.visa;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.bradatra.fumubang.DoBusinessjob;
import com.bradatra.fumubang.FMBConstant;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.base.BaseActivity;
import com.bradatra.fumubang.util.FMbJsonUtil;
import com.bradatra.fumubang.util.StringUtil;
import com.bradatra.fumubang.util.UIHelper;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * 添加/编辑出行人
 */

public class AddTravellerActivity extends BaseActivity {

    @BindView(R.id.imageView_headback)
    ImageView imageViewHeadback;
    @BindView(R.id.textView_headbartitle)
    TextView textViewHeadbartitle;
    @BindView(R.id.button_headbar_right)
    Button buttonHeadbarRight;
    @BindView(R.id.iv_shared)
    ImageView ivShared;
    @BindView(R.id.tv_bar_title)
    TextView tvBarTitle;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_id)
    EditText etId;
    @BindView(R.id.tv_id)
    TextView tvId;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_is_have_visa)
    TextView tvIsHaveVisa;
    @BindView(R.id.iv_visa_arrow)
    ImageView ivVisaArrow;
    @BindView(R.id.rl_is_have_visa)
    RelativeLayout rlIsHaveVisa;
    @BindView(R.id.tv_profession)
    TextView tvProfession;
    @BindView(R.id.iv_arrow)
    ImageView ivArrow;
    @BindView(R.id.rl_occupation)
    RelativeLayout rlOccupation;
    @BindView(R.id.ll_occupations)
    LinearLayout llOccupations;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.tv_visa_tag)
    TextView tvVisaTag;
    @BindView(R.id.button_cancel)
    Button buttonCancel;

    /**
     * False unless the caller passed true; decides whether the form is pre-filled, which title is
     * shown and whether the record id is sent.
     */
    boolean isEdit;
    /**
     * "2" shows the visa row; any other value, including null, hides it.
     */
    String visa_type;
    private String vio_id;
    private String occupationType;
    private String is_havs_visa;
    /**
     * Record id, read from the extras and sent with the update only in edit mode.
     */
    private String id;
    /**
     * Optional; sent only when non-blank.
     */
    private String cid;

    /**
     * Replies from apiPost arrive here; the weak reference inside lets a closed activity be
     * collected while a request is pending.
     */
    private Handler mHandler = new MyHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_traveller);
        ButterKnife.bind(this);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            isEdit = extras.getBoolean("isEdit", false);
            vio_id = extras.getString("vio_id");
            occupationType = extras.getString("type");
            is_havs_visa = extras.getString("is_havs_visa");
            visa_type = extras.getString("visa_type");
            cid = extras.getString("cid");
        }
        if (isEdit) {
            // extras cannot be null here, because isEdit only becomes true when extras were
            // present.
            etName.setText(extras.getString("name"));
            id = extras.getString("id");
            etId.setText(extras.getString("cert_no"));
            // The occupation tag is set only when the code maps to a label, so an unknown code
            // leaves the tag null and submit will ask for an occupation again.
            if (StringUtil.isnotblank(occupationType)) {
                String occupation = UIHelper.getOccupation(occupationType);
                if (StringUtil.isnotblank(occupation)) {
                    tvProfession.setText(occupation);
                    tvProfession.setTag(occupationType);
                } else {
                    tvProfession.setText("请选择职业类型");
                }
            } else {
                tvProfession.setText("请选择职业类型");
            }
        }
        if ("2".equals(visa_type)) {
            rlIsHaveVisa.setVisibility(View.VISIBLE);
        } else {
            rlIsHaveVisa.setVisibility(View.GONE);
        }
        // Anything but "1", including a missing value, starts as "0", so the visa tag is set from
        // the outset.
        if ("1".equals(is_havs_visa)) {
            tvIsHaveVisa.setText("已有可用签证");
            tvIsHaveVisa.setTag("1");
        } else {
            tvIsHaveVisa.setText("没有可用签证");
            tvIsHaveVisa.setTag("0");
        }
        initListener();
    }

    private void initListener() {
        if (isEdit) {
            initBackTitle("编辑出行人");
        } else {
            initBackTitle("新增出行人");
        }
    }

    public static void start(Context context, boolean isEdit, String name, String cert_no, String profession, String vio_id, String id, String is_havs_visa, String visa_type, String cid) {
        Intent intent = new Intent(context, AddTravellerActivity.class);
        // Only edit mode carries the existing values; in add mode onCreate finds no isEdit extra
        // and treats it as false.
        if (isEdit) {
            intent.putExtra("isEdit", isEdit);
            intent.putExtra("name", name);
            intent.putExtra("cert_no", cert_no);
            intent.putExtra("type", profession);
            intent.putExtra("id", id);
            intent.putExtra("is_havs_visa", is_havs_visa);
        }
        if (StringUtil.isnotblank(cid)) {
            intent.putExtra("cid", cid);
        }
        intent.putExtra("visa_type", visa_type);
        intent.putExtra("vio_id", vio_id);
        context.startActivity(intent);
    }

    @OnClick(R.id.rl_occupation)
    public void onRlOccupationClick() {
        hideSoftInput();
        // LinkedHashMap keeps the codes in insertion order, 1 to 5.
        HashMap<String, String> map = new LinkedHashMap<>();
        map.put("1", "在职");
        map.put("2", "自由职业");
        map.put("3", "退休");
        map.put("4", "在校儿童");
        map.put("5", "学龄前儿童");
        String checkedType;
        // With nothing chosen yet, the dialog opens with code "1" marked.
        if (tvProfession.getTag() != null) {
            checkedType = (String) tvProfession.getTag();
        } else {
            checkedType = "1";
        }
        UIHelper.showOccupationDialog(findViewById(R.id.rl_occupation_dialog), map, getThisActivity(), checkedType, new UIHelper.OccupationCheckedListener() {
            @Override
            public void onChecked(String key, String value) {
                tvProfession.setText(value);
                tvProfession.setTag(key);
            }
        }, "职业类型");
    }

    @OnClick(R.id.btn_submit)
    public void onBtnSubmitClick() {
        // Neither value is trimmed, so surrounding spaces are sent as typed; the name check relies
        // on StringUtil.isblank.
        String trim_name = etName.getText().toString();
        String trim_id = etId.getText().toString();
        if (StringUtil.isblank(trim_name)) {
            toast("请输入姓名");
            return;
        }
        // Checks run name, ID card, occupation, visa; the first failure shows one toast and stops,
        // so update runs only when all pass.
        if (StringUtil.IsIDcard(trim_id)) {
            if (tvProfession.getTag() == null) {
                toast("请选择出行人职业类型");
                return;
            }
            if ("2".equals(visa_type) && tvIsHaveVisa.getTag() == null) {
                toast("请选择是否有可用签证");
                return;
            }
            update();
        } else {
            toast("请填写正确的身份证");
        }
    }

    public void update() {
        HashMap<String, String> params = new HashMap<>();
        params.put("vio_id", vio_id);
        params.put("cert_no", etId.getText().toString());
        params.put("name", etName.getText().toString());
        // Occupation code from the dialog, non-null because submit checked the tag.
        params.put("role", (String) tvProfession.getTag());
        if (tvIsHaveVisa.getTag() != null) {
            params.put("is_visa", (String) tvIsHaveVisa.getTag());
        } else {
            params.put("is_visa", "0");
        }
        if (StringUtil.isnotblank(cid)) {
            params.put("cid", cid);
        }
        if (isEdit) {
            params.put("id", id);
        }
        // Request code 100 must match the case in MyHandler.handleMessage, or the reply is
        // dropped.
        apiPost(FMBConstant.API_VISA_HANDLE_VISA_CERTINFO, params, mHandler, 100);
    }

    public void after_update(Message msg) {
        new DoBusinessjob() {

            @Override
            public void doBusinessjob(String msg, JSONObject json) {
                // On failure the screen stays open with the user's input intact.
                if (FMbJsonUtil.isSuccess(json)) {
                    finish();
                }
            }
        }.dojob(msg, getThisActivity());
    }

    @OnClick(R.id.rl_is_have_visa)
    public void onIsHaveVisaClicked() {
        // Plain HashMap, so unlike the occupation list the two entries have no guaranteed order.
        HashMap<String, String> map = new HashMap<>();
        map.put("0", "没有可用签证");
        map.put("1", "已有可用签证");
        UIHelper.showOccupationDialog(findViewById(R.id.rl_occupation_dialog), map, getThisActivity(), (String) tvIsHaveVisa.getTag(), new UIHelper.OccupationCheckedListener() {
            @Override
            public void onChecked(String key, String value) {
                tvIsHaveVisa.setText(value);
                tvIsHaveVisa.setTag(key);
            }
        }, "可用签证");
    }

    private static class MyHandler extends Handler {

        private WeakReference<AddTravellerActivity> mWeakReference;

        public MyHandler(AddTravellerActivity activity) {
            mWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            AddTravellerActivity mActivity = mWeakReference.get();
            // Null once the activity has been collected; the reply is then ignored.
            if (mActivity != null) {
                switch (msg.what) {
                    case 100:
                        mActivity.after_update(msg);
                        break;
                }
            }
        }
    }
}
