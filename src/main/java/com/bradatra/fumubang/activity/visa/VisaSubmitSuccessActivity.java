package com.bradatra.fumubang.activity.visa;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradatra.fumubang.activity.MyVisalistActivity;
import com.bradatra.fumubang.activity.base.MyBaseActivity;

/**
 * Shown on top of VisaSetup3Activity after the visa materials are submitted. Back returns to the
 * (now read-only) setup page; the button opens the visa list. The view is built in code.
 */
public class VisaSubmitSuccessActivity extends MyBaseActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, VisaSubmitSuccessActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        float density = getResources().getDisplayMetrics().density;
        int pad = (int) (24 * density);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(pad, pad * 3, pad, pad);

        TextView title = new TextView(this);
        title.setText("提交成功");
        title.setTextSize(20);
        title.setTextColor(Color.parseColor("#333333"));
        root.addView(title);

        TextView note = new TextView(this);
        note.setText("您的签证资料已提交，请按页面上的邮寄地址寄送材料");
        note.setTextSize(14);
        note.setTextColor(Color.parseColor("#999999"));
        note.setGravity(Gravity.CENTER);
        note.setPadding(0, pad / 2, 0, pad);
        root.addView(note);

        Button toList = new Button(this);
        toList.setText("查看我的签证");
        toList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyVisalistActivity.start(getThisActivity());
                finish();
            }
        });
        root.addView(toList);

        setContentView(root);
    }
}
