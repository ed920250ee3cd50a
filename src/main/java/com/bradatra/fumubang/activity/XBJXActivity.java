/*
 * Hosts a single BabyAskMainFragment in the ll_indexmain container. After the activity is
 * recreated, the fragment manager already holds the fragment, so it is looked up first and only
 * created and added when absent; this keeps a second copy from stacking up.
 * commitAllowingStateLoss lets the commit go through even after the state has been saved.
 */
package com.bradatra.fumubang.activity;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.base.BaseActivity;
import com.bradatra.fumubang.activity.fragment.BabyAskMainFragment;

public class XBJXActivity  extends BaseActivity {

	private BabyAskMainFragment xbjxFragment;
	private FrameLayout ll_indexmain;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.buycart_activity);
		ll_indexmain=(FrameLayout) findViewById(R.id.ll_indexmain);
		FragmentManager manager=getSupportFragmentManager();
		xbjxFragment=(BabyAskMainFragment) manager.findFragmentById(R.id.ll_indexmain);
		if(xbjxFragment==null){
		FragmentTransaction transaction=manager.beginTransaction();
		xbjxFragment=new BabyAskMainFragment();
		transaction.add(R.id.ll_indexmain,xbjxFragment);
		transaction.commitAllowingStateLoss();
		}
	}
}
