/*
 * LinearLayout that passes each touch event reaching its own onTouchEvent to a second view set
 * with setShareTouchView, then handles it as usual, so both views react to the same gesture.
 */
package com.bradatra.fumubang.selfview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

public class MyLinelayout extends LinearLayout {
    private View shareTouchView;

    public View getShareTouchView() {
        return shareTouchView;
    }

    public void setShareTouchView(View shareTouchView) {
        this.shareTouchView = shareTouchView;
    }

    public MyLinelayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyLinelayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only events that no child consumed reach this method. The other view's return value is
        // ignored, and this layout's own handling decides the result.
        if(shareTouchView!=null){
            Log.d("dsfsdf","传递"+event);
            shareTouchView.dispatchTouchEvent(event);
        }
        return super.onTouchEvent(event);
    }
}
