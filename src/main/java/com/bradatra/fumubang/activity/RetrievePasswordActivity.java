package com.bradatra.fumubang.activity;

import android.widget.ImageButton;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.bradatra.fumubang.activity.base.BaseActivity;

/**
 * Older "retrieve password" screen (phone / e-mail tabs). Nothing in the app starts it; it holds
 * the views its ButterKnife binding fills.
 */
public class RetrievePasswordActivity extends BaseActivity {
    ImageButton ibBack;
    TextView title;
    TabLayout tl;
}
