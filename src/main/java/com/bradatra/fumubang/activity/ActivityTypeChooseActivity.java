/*
 * Shows a picker of four activity types and returns the chosen one to the caller as an "ac_type"
 * result code. The current type comes in as the "current_type" extra and is shown as a label that,
 * like the close button, just dismisses the screen. Every exit goes through finishActivity, which
 * applies the theme's close animations read in onCreate.
 */
package com.bradatra.fumubang.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.bradatra.fumubang.R;

public class ActivityTypeChooseActivity extends Activity implements View.OnClickListener {
    TextView tv_type_show, tv_type_treasure, tv_type_activity, tv_type_travel;
    TextView tv_current_type;

    ImageButton ib_close;
    protected int activityCloseEnterAnimation;
    protected int activityCloseExitAnimation;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_type_choose);
        try {
            // Reads the theme's window animation style, then the close enter and exit animations
            // inside it.
            TypedArray a = getTheme().obtainStyledAttributes(	new int[] { android.R.attr.windowAnimationStyle });
            int windowAnimationStyleResId = a.getResourceId(0, 0);
            a.recycle();
            a = getTheme().obtainStyledAttributes(windowAnimationStyleResId,
                    new int[] { android.R.attr.activityCloseEnterAnimation, android.R.attr.activityCloseExitAnimation });
            activityCloseEnterAnimation = a.getResourceId(0, 0);
            activityCloseExitAnimation = a.getResourceId(1, 0);
            a.recycle();
        } catch (Exception e) {
        }
        // If the lookup above throws, the exception is swallowed and both animation ids stay 0.
        initView();
        initListener();
    }

    void initView() {
        tv_type_show = (TextView) findViewById(R.id.tv_type_show);
        tv_type_treasure = (TextView) findViewById(R.id.tv_type_treasure);
        tv_type_activity = (TextView) findViewById(R.id.tv_type_activity);
        tv_type_travel = (TextView) findViewById(R.id.tv_type_travel);
        tv_current_type = (TextView) findViewById(R.id.tv_current_type);
        ib_close = (ImageButton) findViewById(R.id.ib_close);

        // The starting intent must carry extras; getExtras() would otherwise return null and this
        // line would throw.
        String str = getIntent().getExtras().getString("current_type");
        tv_current_type.setText(str);
    }

    void initListener() {
        ib_close.setOnClickListener(this);
        tv_type_show.setOnClickListener(this);
        tv_type_treasure.setOnClickListener(this);
        tv_type_activity.setOnClickListener(this);
        tv_type_travel.setOnClickListener(this);
        tv_current_type.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent i;
        switch (v.getId()) {
            // These finish without calling setResult, so the caller receives
            // Activity.RESULT_CANCELED and no type.
            case R.id.ib_close:
            case R.id.tv_current_type:
                finishActivity();
                break;
            // Codes sent back: activity 1, show 2, treasure 3, travel 4.
            case R.id.tv_type_activity:
                i = new Intent();
                i.putExtra("ac_type", 1);
                setResult(Activity.RESULT_OK, i);
                finishActivity();
                break;
            case R.id.tv_type_show:
                i = new Intent();
                i.putExtra("ac_type", 2);
                setResult(Activity.RESULT_OK, i);
                finishActivity();
                break;
            case R.id.tv_type_travel:
                i = new Intent();
                i.putExtra("ac_type", 4);
                setResult(Activity.RESULT_OK, i);
                finishActivity();
                break;
            case R.id.tv_type_treasure:
                i = new Intent();
                i.putExtra("ac_type", 3);
                setResult(Activity.RESULT_OK, i);
                finishActivity();
                break;

            default:
                break;
        }
    }

    /**
     * overridePendingTransition must come right after finish() to replace the default transition;
     * with ids of 0 no animation plays.
     */
    private void finishActivity() {
        finish();
        overridePendingTransition(activityCloseEnterAnimation, activityCloseExitAnimation);
    }
}
