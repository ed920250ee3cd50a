/*
 * Shows a custom-trip request form for one activity id and posts it to the server. onCreate reads
 * the id from the intent, looks up the form views and wires the submit and back taps. submit
 * checks the fields, builds a parameter map and posts it with a parser that turns the reply into a
 * Result. The reply returns to MyHandler under code 501, which passes the parsed Result to
 * procressResult to show the outcome.
 */
package com.bradatra.fumubang.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bradatra.fumubang.AppException;
import com.bradatra.fumubang.DoBusinessjob;
import com.bradatra.fumubang.FMBConstant;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.RootApp;
import com.bradatra.fumubang.activity.base.ApiRes;
import com.bradatra.fumubang.activity.base.ApiResParser;
import com.bradatra.fumubang.activity.base.BaseActivity;
import com.bradatra.fumubang.domain.Result;
import com.bradatra.fumubang.selfview.MyClearableEditText;
import com.bradatra.fumubang.util.StringUtil;
import com.bradatra.fumubang.util.UmEventHelper;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class TeamCustomMadeActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Holds the activity weakly so a pending reply does not keep a closed activity in memory.
     * Messages that arrive after the activity has been collected are dropped.
     */
    static class MyHandler extends Handler {
        WeakReference<TeamCustomMadeActivity> mActivity;
        MyHandler(TeamCustomMadeActivity activity) {
            mActivity = new WeakReference<TeamCustomMadeActivity>(activity);

        }

        @Override
        public void handleMessage(final Message msg) {
            if (mActivity.get() == null) {
                return;
            }

            // Code -1 carries an AppException in obj, and the exception shows its own toast.
            if (msg.what == -1) {
                AppException e = (AppException) msg.obj;
                e.makeToast(mActivity.get());
            }

            // 501 matches the code passed to apiPost in submit, so the domain here is the Result
            // built by the parser given there.
            if (msg.what == 501) {
               new DoBusinessjob() {
                   @Override
                   public void doBusinessjobUseDomain(ApiRes apires) {
                     Result result = (Result) apires.getBusinessDomain();
                     mActivity.get().procressResult(result);
                   }

                   @Override
                   public void doBusinessjob(String result, JSONObject resultObj) {

                   }
               }.dojob(msg, mActivity.get());
            }
        }
    }

    private MyHandler handler = new MyHandler(this);
    private ImageView imageView_headback;
    private TextView textView_headbartitle;
    private  Button btn_submit;
    private MyClearableEditText etphone;

    private MyClearableEditText ettime;
    private MyClearableEditText etname;
    private MyClearableEditText etnum;
    private MyClearableEditText etdesc;
    private String aid;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_team_custom_made);

        // With no aid, the method stops before any views are looked up or listeners attached, so
        // the form does not respond to taps.
        aid = getIntent().getStringExtra("aid");
        if (TextUtils.isEmpty(aid)) {
            return;
        }

        initView();
        initListener();
        UmEventHelper.umCountEventNoPar("v2_product_detail_big_activity", getThisActivity());
    }

    private void initListener() {
        btn_submit.setOnClickListener(this);
        imageView_headback.setOnClickListener(this);
    }

    private void initView() {

        imageView_headback = (ImageView) findViewById(R.id.imageView_headback);
        etdesc = (MyClearableEditText) findViewById(R.id.et_desc);
        ettime = (MyClearableEditText) findViewById(R.id.et_time);
        etnum = (MyClearableEditText) findViewById(R.id.et_num);
        etphone = (MyClearableEditText)findViewById(R.id.et_phone);
        etname = (MyClearableEditText)findViewById(R.id.et_name);

        textView_headbartitle = (TextView) findViewById(R.id.textView_headbartitle);
        textView_headbartitle.setText(getString(R.string.txt1829));
        btn_submit = (Button)findViewById(R.id.btn_submit);
    }


    /**
     * Checks run in form order and stop at the first failure, so only one toast is shown. If name
     * and phone are both empty, only the name message appears. The phone is checked for emptiness
     * before its format, and the time field is never required.
     */
    private boolean check() {
        if (TextUtils.isEmpty(etname.getEdittext_input().getText())) {
            toast(getString(R.string.txt2149));
            return false;
        }

        if (TextUtils.isEmpty(etphone.getEdittext_input().getText())) {
            toast(getString(R.string.txt2150));
            return false;
        }

        if (!StringUtil.iscellphone(etphone.getEdittext_input().getText().toString())) {
            toast(getString(R.string.txt363));
            return false;
        }

        if (TextUtils.isEmpty(etnum.getEdittext_input().getText())) {
            toast(getString(R.string.txt2151));
            return false;
        }

        if (TextUtils.isEmpty(etdesc.getEdittext_input().getText())) {
            toast(getString(R.string.txt2152));
            return false;
        }

        return true;
    }

    private void submit( ) {

        if (!check()) {
            return;
        }

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("aid",aid);
        // Concatenated with an empty string to send the current city as text.
        params.put("city_id",""+RootApp.currentCity);
        params.put("contact_name",etname.getEdittext_input().getText().toString());
        params.put("contact_phone",etphone.getEdittext_input().getText().toString());
        params.put("reserve_num",etnum.getEdittext_input().getText().toString());
        // hope_atime is sent only when the optional time field is not blank; otherwise the key is
        // left out of the map.
        if (StringUtil.isnotblank(ettime.getEdittext_input().getText().toString())) {
            params.put("hope_atime", ettime.getEdittext_input().getText().toString());
        }
        params.put("aprofile",etdesc.getEdittext_input().getText().toString());

        // The handler and code 501 route the reply back to MyHandler on the main thread. The
        // parser receives the raw JSON reply string.
        apiPost(FMBConstant.API_SUBMIT_ACTIVITY_CUSTOM, params, handler, 501 , new ApiResParser(){
            @Override
            public Object toBusinessDomain(String JSONString) {
                return JSON.parseObject(JSONString, Result.class);
            }
        });
    }

    /**
     * A non-blank error_code means the request was refused: its message is shown and the form
     * stays open for edits. Otherwise a confirmation toast is shown and the activity closes.
     */
    private void procressResult(Result result) {
        if (StringUtil.isnotblank(result.getError_code())) {
            toast(result.getError_msg());
        } else {
            toast(getString(R.string.txt1832));
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                submit();
                break;
            case R.id.imageView_headback:
                super.onBackPressed();
                break;
        }
    }
}
