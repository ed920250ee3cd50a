/*
 * Result page shown after an invoice request is submitted. Its phone link dials
 * RootApp.CUSTOMER_PHONE through UIHelper.call. ImmersionBar gives it a white status bar with dark
 * icons. The back icon runs the superclass back handling.
 */
package com.bradatra.fumubang.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.gyf.immersionbar.ImmersionBar;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.RootApp;
import com.bradatra.fumubang.activity.base.MyBaseActivity;
import com.bradatra.fumubang.util.UIHelper;

public class InvoiceResultActivity extends MyBaseActivity {

    View rlTitleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice_result);

        rlTitleBar = findViewById(R.id.rl_title_bar);
        findViewById(R.id.tv_phone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UIHelper.call(getThisActivity(), RootApp.CUSTOMER_PHONE);
            }
        });
        // titleBarMarginTop pushes the title bar down by the status bar height, so the
        // transparent-style layout does not draw under it.
        ImmersionBar.with(this)
                .titleBarMarginTop(rlTitleBar)
                .statusBarDarkFont(true)//状态栏字体是深色，不写默认为亮色
                .statusBarColor(R.color.white)//状态栏颜色，不写默认透明色
                .navigationBarDarkIcon(true)//导航栏图标是深色，不写默认为亮色
                .init();
        ((ImageView) findViewById(R.id.iv_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Goes straight to the superclass handler, skipping any onBackPressed override in
                // this class.
                InvoiceResultActivity.super.onBackPressed();
            }
        });
        initBackTitle("提交成功");
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, InvoiceResultActivity.class);
        context.startActivity(intent);
    }

}
