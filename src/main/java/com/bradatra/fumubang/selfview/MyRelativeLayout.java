/*
 * RelativeLayout that feeds every touch event it dispatches to a GestureDetector and calls
 * MonClickListener on a confirmed single tap. Events are still dispatched normally to the
 * children. Because the detector watches dispatch rather than onTouchEvent, taps that a child
 * consumes are still seen.
 */
package com.bradatra.fumubang.selfview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class MyRelativeLayout extends RelativeLayout {
    private GestureDetector singleTapDetecture;


    public MyRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        singleTapDetecture = new GestureDetector(context, new GestureListener());
    }



    public MyRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        singleTapDetecture = new GestureDetector(context, new GestureListener());
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The detector sees each event before the children. Its result is ignored, so dispatch
        // continues unchanged.
        singleTapDetecture.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    private MonClickListener mMyPagerOnClickListener;//用来接受传递过来的点击事件接口回调

    public void setMonClickLitener(MonClickListener mMyPagerOnClickListener) {
        this.mMyPagerOnClickListener = mMyPagerOnClickListener;
    }

    /**
     * 定义一个内部类来监听单击事件
     */
    private class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            //判断点击事件接口回调不能为空
            if (mMyPagerOnClickListener != null) {
                //接口回调设置的OnMclickListener的监听的点击事件方法
                mMyPagerOnClickListener.OnMclickListener();
            }
            return super.onSingleTapConfirmed(e);
        }
    }

    public interface MonClickListener {
        public void OnMclickListener();
    }
}
