/*
 * Hosts a fixed step-description layout, inflated once in init and added as the only child.
 */
package com.bradatra.fumubang.selfview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.bradatra.fumubang.R;

/**
 * describe :订单提交后的步骤描述
 */
public class OrderStepView extends LinearLayout {

	LinearLayout stepUpView;
	Context ct;

	public OrderStepView(Context context, AttributeSet attrs, int defStyle) {
		
		super(context, attrs, defStyle);
		ct=context;
		init(ct);
	}

	public OrderStepView(Context context, AttributeSet attrs) {
		super(context, attrs);
		ct=context;
		init(ct);
	}

	private void init(Context ct) {
		
		// Inflated with no parent, so addView gives it LinearLayout default params.
		stepUpView = (LinearLayout) View.inflate(ct,R.layout.order_step,null);
		addView(stepUpView);
	}

}
