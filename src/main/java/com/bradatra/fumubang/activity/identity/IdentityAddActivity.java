/*
 * Screen that adds a new traveller identity document or edits an existing one, then returns the
 * saved record to the caller. onCreate reads the optional "editCert", "pid" and "suite_id" extras
 * and the two static certificate-type lists, and fills the form. The type label tv_now_type is the
 * shared state: the picker dialog writes it, and both submit paths read it back to work out the
 * type code. Submit posts either an add or a modify request with mainHandler as the callback.
 * MyHandler routes the reply by request code to after_add_identity or after_update_cert, which set
 * the result and finish on success.
 */
package com.bradatra.fumubang.activity.identity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.bradatra.fumubang.DoBusinessjob;
import com.bradatra.fumubang.FMBConstant;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.base.BaseActivity;
import com.bradatra.fumubang.activity.cart.domain.CertListInfo;
import com.bradatra.fumubang.activity.eventbus_domain.IdentityModify;
import com.bradatra.fumubang.activity.longtour.domain.CertsEntity;
import com.bradatra.fumubang.selfview.MyClearableEditText;
import com.bradatra.fumubang.util.StringUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 添加用户证件：出行人
 */
public class IdentityAddActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request codes passed to apiPost and matched on msg.what in MyHandler.handleMessage; the two
     * values must stay distinct or replies would reach the wrong callback.
     */
    private final static int API_USER_ADD_USER_CERT = 200;
    private final static int API_USER_MODIFY_USER_CERT = 201;
    View headbar;
    TextView textView_headbartitle;
    ImageView imageView_headback;
    LayoutInflater inflater;
    /**
     * Created at field initialisation, so it already exists before any request is posted from
     * onCreate onward.
     */
    Handler mainHandler = new MyHandler(this);
    MyClearableEditText edittext_name;
    MyClearableEditText edittext_identity_no;
    Button button_submit;
    /**
     * Read from extras, but add_identity always sends "0" and update_cert replaces this with
     * editCert.getPid() before sending.
     */
    String pid;
    /**
     * Sent by add_identity only when not blank; update_cert never sends it.
     */
    String suite_id;
    private Dialog diaChooseCertType;

    LinearLayout ll_cert_type_choose; //证件类型选择框


    /**
     * 编辑的证件
     */
    private IdentityInfo editCert;

    //当前证件记录id
    String nowId = "0";
    /**
     * Static, so it is shared by every instance. Its order drives the default type (index 0) and
     * the dialog rows; when it is null the dialog offers a single fixed name and submit falls back
     * to type "1".
     */
    public static List<CertListInfo.ListBean.ActivityCertTypeArrBean> activity_cert_type_arr;
    /**
     * Searched by setNowCert for an entry whose cert_type matches, to prefill name, number and
     * record id.
     */
    public static List<CertListInfo.ListBean.ActivityCertTypeArrBean> editCerts; // 长线游人员信息
    TextView tv_now_type;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.identity_add);
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        initView();
        // Each key is optional; the presence of a non-null "editCert" alone switches submit from
        // add to modify mode.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("editCert")) {
                editCert = bundle.getParcelable("editCert");
                if (editCert != null) {
                    edittext_name.getEdittext_input().setText(editCert.getName());
                    edittext_identity_no.getEdittext_input().setText(editCert.getCert_no());
                    textView_headbartitle.setText("编辑出行人");
                }
            }
        }
        if (bundle != null) {
            if (bundle.containsKey("pid")) {
                pid = bundle.getString("pid");
            }
        }
        if (bundle != null) {
            if (bundle.containsKey("suite_id")) {
                suite_id = bundle.getString("suite_id");
            }
        }
        //证件类型不多于一种时，隐藏选择箭头
        if (activity_cert_type_arr == null || activity_cert_type_arr.size() <= 1) {
            findViewById(R.id.cert_arrow).setVisibility(View.GONE);
        }
        //默认选中第一个证件类型
        if (activity_cert_type_arr != null && activity_cert_type_arr.size() > 0) {
            // Only the label is set; the type code itself is derived from this text at submit
            // time.
            tv_now_type.setText(activity_cert_type_arr.get(0).getCert_name());
        }

        // 长途游初始化，根据长途游编辑人员证件信息，选择相应的证件类型
        if (editCert != null) {
            // Runs after the default label so that a match in editCerts overrides it; with no
            // match the first type stays shown.
            setNowCert(editCert.getCert_type());
        }
        // Listeners are attached last, after every field has been filled.
        initListener();
    }

    /**
     * 长途游初始化，根据长途游编辑人员证件信息，选择相应的证件类型
     *
     * @param type
     */
    void setNowCert(String type) {
        //长途游
        if (editCerts != null) {
            // The first matching entry wins. The name is overwritten only when the entry's name is
            // non-blank, but the number is always overwritten. nowId changes only on a match with
            // a non-blank id; otherwise it keeps its earlier value, initially "0".
            for (int i = 0; i < editCerts.size(); i++) {
                CertListInfo.ListBean.ActivityCertTypeArrBean cert = editCerts.get(i);
                if (type.equals(cert.getCert_type())) {
                    tv_now_type.setText(cert.getCert_name());
                    if (StringUtil.isnotblank(cert.getName()))
                        edittext_name.getEdittext_input().setText(cert.getName());
                    if (StringUtil.isnotblank(cert.getId()))
                        nowId = cert.getId();
                    edittext_identity_no.getEdittext_input().setText(cert.getCert_no());
                    break;
                }
            }
        }
    }

    /**
     * 初始化控件
     */
    void initView() {
        // Must run before the extras are handled in onCreate, because that code writes into these
        // views.
        headbar = findViewById(R.id.headbar);
        textView_headbartitle = (TextView) headbar.findViewById(R.id.textView_headbartitle);
        imageView_headback = (ImageView) headbar.findViewById(R.id.imageView_headback);
        textView_headbartitle.setText("新增出行人");
        button_submit = findViewById(R.id.button_submit);

        edittext_name = findViewById(R.id.edittext_name);
        edittext_name.getEdittext_input().setHint(getString(R.string.txt277));
        edittext_identity_no = findViewById(R.id.edittext_identity_no);
        edittext_identity_no.getEdittext_input().setHint("请输入证件号");
        ll_cert_type_choose = (LinearLayout) findViewById(R.id.ll_cert_type_choose);
        tv_now_type = (TextView) findViewById(R.id.tv_now_type);
    }

    /**
     * 添加监听响应
     */
    void initListener() {
        button_submit.setOnClickListener(this);
        imageView_headback.setOnClickListener(this);
        // 证件类型选择
        ll_cert_type_choose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popTypeChoose(null);
            }
        });
    }

    /**
     * 响应方法
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_submit:
                //添加出行人
                if (editCert == null) {
                    add_identity();
                } else {
                    update_cert();
                }
                break;
            case R.id.imageView_headback:
                super.onBackPressed();
                break;
            default:
                break;

        }

    }

    /**
     * 有效的输入
     */
    public boolean isValidInput() {
        // Only the name is required; the certificate number may be empty and is sent as typed.
        String name = edittext_name.getEdittext_input().getText().toString().trim();
        if (StringUtil.isblank(name)) {
            toast(getString(R.string.txt277));
            return false;
        }

        return true;
    }

    /**
     * 弹出证件类型选择
     */
    private void popTypeChoose(final CertsEntity certsEntity) {
        //证件类型选择
        final List<String> aviableType = new ArrayList<String>();
        // Names are added in list order, so a dialog row position indexes straight back into
        // aviableType.
        if (activity_cert_type_arr != null) {
            for (int i = 0; i < activity_cert_type_arr.size(); i++) {
                aviableType.add(activity_cert_type_arr.get(i).getCert_name());
            }
        } else {
            aviableType.add("身份证");
        }

        //自定义View显示
        final View vChoose = View.inflate(this, R.layout.dialog_list_choose, null);
        TextView textview_title = (TextView) vChoose.findViewById(R.id.textview_title);
        ListView list_choose = (ListView) vChoose.findViewById(R.id.list_choose);
        Button button_cancel = (Button) vChoose.findViewById(R.id.button_cancel);
        button_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (diaChooseCertType != null) diaChooseCertType.dismiss();
            }
        });
        textview_title.setText(IdentityAddActivity.this.getString(R.string.txt224));
        // With cancel hidden, the dialog is closed by choosing a row or by the Dialog's default
        // back/outside cancel.
        button_cancel.setVisibility(View.GONE);
        // 设置适配器
        list_choose.setAdapter(new ArrayAdapter(getThisActivity(), R.layout.item_dialog_choose, aviableType.toArray(new String[]{})));
        list_choose.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The chosen name is mapped back to a type code; if nothing matches, getCertType
                // returns "" and setNowCert prefills nothing unless an editCerts entry has an
                // empty type.
                String typeName = aviableType.get(position);
                tv_now_type.setText(typeName);
                String type = getCertType(typeName);
                setNowCert(type);
                if (diaChooseCertType != null) diaChooseCertType.dismiss();
            }
        });

        // A fresh Dialog is built on each tap and replaces the field, so the dismiss calls reach
        // the latest one.
        diaChooseCertType = new Dialog(this);
        //去掉默认的标题
        diaChooseCertType.requestWindowFeature(Window.FEATURE_NO_TITLE);
        diaChooseCertType.show();
        // Window size, background and content are applied after show(), making the dialog
        // full-width with its height fitted to the list.
        diaChooseCertType.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        diaChooseCertType.getWindow().setBackgroundDrawableResource(R.color.transparent);
        diaChooseCertType.getWindow().setContentView(vChoose);
    }

    /**
     * 添加出行人
     */
    private void add_identity() {
        if (!isValidInput()) return;

        String name = edittext_name.getEdittext_input().getText().toString().trim();
        String identity_no = edittext_identity_no.getEdittext_input().getText().toString().trim();
        HashMap<String, String> param = new HashMap<>();
        param.put("uid", getCurrentUID());
        param.put("name", name);
        //证件类型
        String type = "1";
        if (activity_cert_type_arr != null) {
            for (CertListInfo.ListBean.ActivityCertTypeArrBean activity_cert_type_value : activity_cert_type_arr) {
                if (tv_now_type.getText().toString().contains(activity_cert_type_value.getCert_name())) {
                    type = activity_cert_type_value.getCert_type();
                    break;
                }
            }
        }
        // Add mode always sends pid and id as "0", plus a fixed sex "1" and an empty phone number.
        param.put("pid", "0");
        param.put("id", "0"); //id=0表示添加出行人
        param.put("type", type);
        param.put("sex", "1");
        param.put("phone_num", "");
        param.put("cert_no", identity_no);
        if (StringUtil.isnotblank(suite_id)) {
            param.put("suite_id", suite_id);
        }

        // The reply comes back through mainHandler with what = API_USER_ADD_USER_CERT and is
        // handled in after_add_identity.
        apiPost(FMBConstant.API_USER_ADD_USER_CERT, param, mainHandler, API_USER_ADD_USER_CERT);
    }

    /**
     * 获取证件类型
     *
     * @param certName
     * @return
     */
    public String getCertType(String certName) {
        // Returns "" when the list is null or no name is contained in certName, unlike the "1"
        // fallback in the submit methods.
        String type = "";
        if (activity_cert_type_arr != null) {
            for (CertListInfo.ListBean.ActivityCertTypeArrBean activity_cert_type_value : activity_cert_type_arr) {
                if (certName.contains(activity_cert_type_value.getCert_name())) {
                    type = activity_cert_type_value.getCert_type();
                    break;
                }
            }
        }
        return type;
    }

    /**
     * 修改出行人
     */
    private void update_cert() {
        if (!isValidInput()) return;
        String name = edittext_name.getEdittext_input().getText().toString().trim();
        String identity_no = edittext_identity_no.getEdittext_input().getText().toString().trim();

        HashMap<String, String> param = new HashMap<>();
        param.put("uid", getCurrentUID());

        //证件类型
        String type = "1";
        if (activity_cert_type_arr != null) {
            for (CertListInfo.ListBean.ActivityCertTypeArrBean activity_cert_type_value : activity_cert_type_arr) {
                if (tv_now_type.getText().toString().contains(activity_cert_type_value.getCert_name())) {
                    type = activity_cert_type_value.getCert_type();
                    break;
                }
            }
        }
        // editCert is non-null here because onClick calls this only in edit mode.
        pid = editCert.getPid();
        param.put("type", type);
        param.put("name", name);
        param.put("cert_no", identity_no);
        param.put("pid", pid);
        // The record id is "0" unless setNowCert found a non-blank id for the current type.
        param.put("id", nowId);
        apiPost(FMBConstant.API_USER_MODIFY_USER_CERT, param, mainHandler, API_USER_MODIFY_USER_CERT);
    }

    /**
     * 修改证件返回
     */
    protected void after_update_cert(Message msg) {
        // dojob handles the Message and calls back doBusinessjob with the request url and the
        // parsed JSON reply.
        new DoBusinessjob() {
            @Override
            public void doBusinessjob(String url, JSONObject jsonObject) {
                // Only status "1" acts; any other status, or a missing status, leaves the screen
                // open with no further action here.
                if (jsonObject.containsKey("status") && "1".equals(jsonObject.getString("status"))) { //修改成功
                    toast(getString(R.string.txt312));
                    // The reply's cert_info is parsed as a list. The first element is both
                    // broadcast on the default EventBus and returned as "newadd"; an empty list
                    // still finishes, but without setting a result.
                    List<IdentityInfo> cert_info = JSON.parseObject(jsonObject.getString("cert_info"), new TypeReference<List<IdentityInfo>>() {
                    });
                    Intent intent = new Intent();
                    if (cert_info != null && !cert_info.isEmpty()) {
                        IdentityModify identityModify = new IdentityModify();
                        identityModify.setIdentityInfo(cert_info.get(0));
                        EventBus.getDefault().post(identityModify);
                        intent.putExtra("newadd", cert_info.get(0));
                        setResult(RESULT_OK, intent);
                    }
                    finish();
                }
            }
        }.dojob(msg, getThisActivity());
    }

    /**
     * 添加出行人返回
     */
    protected void after_add_identity(Message msg) {
        new DoBusinessjob() {
            @Override
            public void doBusinessjob(String url, JSONObject jsonObject) {
                if (jsonObject.containsKey("status") && "1".equals(jsonObject.getString("status"))) { //添加成功
                    toast(getString(R.string.txt547));
                    // Unlike the modify reply, cert_info is parsed here as a single object, not a
                    // list.
                    IdentityInfo identityInfo = JSON.parseObject(jsonObject.getString("cert_info"), IdentityInfo.class);
                    Intent intent = new Intent();
                    intent.putExtra("newadd", identityInfo);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        }.dojob(msg, getThisActivity());
    }


    /**
     * Static and holding the activity only weakly, so queued replies do not keep a closed screen
     * in memory; once the activity is collected, replies are dropped.
     */
    private static class MyHandler extends Handler {

        private final WeakReference<IdentityAddActivity> holder;

        public MyHandler(IdentityAddActivity activity) {
            holder = new WeakReference<IdentityAddActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            IdentityAddActivity theActivity = holder.get();
            if (theActivity != null) {
                // Request codes other than the two above are ignored.
                switch (msg.what) {
                    case API_USER_ADD_USER_CERT:
                        theActivity.after_add_identity(msg);
                        break;
                    case API_USER_MODIFY_USER_CERT: //修改证件信息
                        theActivity.after_update_cert(msg);
                        break;
                    default:
                        break;

                }


            }
        }
    }


}
