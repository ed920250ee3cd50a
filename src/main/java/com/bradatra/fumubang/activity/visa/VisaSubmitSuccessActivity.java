package com.bradatra.fumubang.activity.visa;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.MyVisalistActivity;
import com.bradatra.fumubang.activity.base.MyBaseActivity;

/**
 * Shown on top of VisaSetup3Activity after the visa materials are submitted. Back returns to the
 * (now read-only) setup page, from the title bar too; the button opens the visa list.
 */
public class VisaSubmitSuccessActivity extends MyBaseActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, VisaSubmitSuccessActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visa_submit_success);
        initBackTitle(getString(R.string.visa_submitted));
        findViewById(R.id.btn_to_list).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyVisalistActivity.start(getThisActivity());
                finish();
            }
        });
    }
}
