/*
 * Shows a single screen that hosts a RecommendFragment wrapping a new BabyAskMainFragment. Both
 * are built in onCreate and placed in the container view with one fragment transaction, so a
 * recreated activity replaces any fragment already in that container.
 */
package com.bradatra.fumubang.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.base.BaseActivity;
import com.bradatra.fumubang.activity.fragment.BabyAskMainFragment;
import com.bradatra.fumubang.activity.fragment.RecommendFragment;

public class BnmActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bnm);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        BabyAskMainFragment babyAskMainFragment = new BabyAskMainFragment();
        RecommendFragment mainContainerFragment= RecommendFragment.getInstance(babyAskMainFragment);
        // replace removes whatever fragment already sits in the container before adding this one.
        ft.replace(R.id.container, mainContainerFragment);
        ft.commit();
    }
}
