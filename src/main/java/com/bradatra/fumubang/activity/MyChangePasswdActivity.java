/*
 * Lets the user change their password: three input fields are validated locally, then the old
 * password and both new copies are posted with the user id through apiPost. The reply comes back
 * on mainHandler with what code 100 and is passed to after_do_changePasswd. There, a result whose
 * status is "success" shows a confirmation toast and closes the screen.
 */
package com.bradatra.fumubang.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bradatra.fumubang.DoBusinessjob;
import com.bradatra.fumubang.FMBConstant;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.base.BaseActivity;
import com.bradatra.fumubang.util.StringUtil;

import java.util.HashMap;

public class MyChangePasswdActivity extends BaseActivity implements View.OnClickListener {
    View headbar;
    ImageView imageView_headback;
    TextView textView_headbartitle;
    Button button_submit;
    LayoutInflater inflater;
    EditText edittext_oldpasswd;
    EditText edittext_newpasswd1;
    EditText edittext_newpasswd2;

    /**
     * Handles only what code 100, which must match the code passed to apiPost in do_changePasswd;
     * any other message is ignored.
     */
    Handler mainHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 100:
                    after_do_changePasswd(msg);
                    break;
            }
        }

    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_change_passwd);
        inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        initView();
        initListener();
    }

    void initView() {
        headbar = findViewById(R.id.headbar);
        // Title and back button are looked up inside the header bar view rather than the whole
        // layout.
        textView_headbartitle = headbar.findViewById(R.id.textView_headbartitle);
        imageView_headback = headbar.findViewById(R.id.imageView_headback);
        textView_headbartitle.setText(getString(R.string.txt298));

        edittext_oldpasswd = findViewById(R.id.edittext_oldpasswd);
        edittext_newpasswd1 = findViewById(R.id.edittext_newpasswd1);
        edittext_newpasswd2 = findViewById(R.id.edittext_newpasswd2);
        button_submit = findViewById(R.id.button_submit);
    }

    void initListener() {
        button_submit.setOnClickListener(this);
        imageView_headback.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_submit:
                do_changePasswd();
                break;
            case R.id.imageView_headback:
                super.onBackPressed();
                break;
            default:
                break;
        }
    }

    private void do_changePasswd() {
        // Inputs are trimmed, so surrounding spaces never reach the server and a spaces-only entry
        // counts as blank.
        String oldpasswd = edittext_oldpasswd.getText().toString().trim();
        if (StringUtil.isblank(oldpasswd)) {
            toast(getString(R.string.txt317));
            return;
        }
        String newpasswd1 = edittext_newpasswd1.getText().toString().trim();
        String newpasswd2 = edittext_newpasswd2.getText().toString().trim();
        if (StringUtil.isblank(newpasswd1) || StringUtil.isblank(newpasswd2)) {
            toast(getString(R.string.txt318));
            return;
        }
        // Requires 6 to 30 word characters (letters, digits, underscore), e.g. "abc12" (5) fails
        // and "abc_123" passes; only the first copy is checked because the equality test below
        // forces the second to match.
        if (!newpasswd1.matches("\\w{6,30}")) {
            toast(getString(R.string.txt61));
            return;
        }
        if (!newpasswd1.equals(newpasswd2)) {
            toast(getString(R.string.txt2118));
            return;
        }
        // Both new copies are sent even though they are already known to be equal.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("uid", getCurrentUID());
        params.put("old_password", oldpasswd);
        params.put("new_password1", newpasswd1);
        params.put("new_password2", newpasswd2);
        // The reply is delivered to mainHandler with what code 100.
        apiPost(FMBConstant.API_LOGIN_MODFIY_PASSWORD, params, mainHandler, 100);
    }

    private void after_do_changePasswd(Message msg) {
        new DoBusinessjob() {
            @Override
            public void doBusinessjob(String what, JSONObject result) {
                // Only a status of "success" produces the toast and closes the screen; any other
                // result leaves the screen as it is here.
                if (result.containsKey("status") && "success".equals(result.getString("status"))) {
                    MyChangePasswdActivity.this.toast(getString(R.string.txt322));
                    MyChangePasswdActivity.this.onBackPressed();
                }
            }

        }.dojob(msg, getThisActivity());
    }
}
