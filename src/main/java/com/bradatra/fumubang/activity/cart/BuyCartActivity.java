/*
 * Screen that hosts a BuyCartFragment in ll_indexmain and marks it as shown inside this cart
 * activity.
 */
package com.bradatra.fumubang.activity.cart;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.base.BaseActivity;

public class BuyCartActivity extends BaseActivity {
	private FrameLayout ll_indexmain;
	private BuyCartFragment buyCartFragment;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.buycart_activity);
        ll_indexmain = (FrameLayout) findViewById(R.id.ll_indexmain);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // After recreation the fragment manager already holds the restored fragment, so it is
        // reused rather than a second copy being added.
        if (fm.findFragmentById(R.id.ll_indexmain) instanceof BuyCartFragment) {
            buyCartFragment = (BuyCartFragment) fm.findFragmentById(R.id.ll_indexmain);
            buyCartFragment.setCartActivity(true);
        } else {
        buyCartFragment = new BuyCartFragment();
        buyCartFragment.setCartActivity(true);
        transaction.add(R.id.ll_indexmain, buyCartFragment);
        // The commit goes through even after state is saved, and then the transaction can be lost
        // on restore.
        transaction.commitAllowingStateLoss();
        }
	}
}
