/*
 * Vertical layout that inflates a title row and a content block, and shows or hides the content
 * when the title is tapped. Each toggle also swaps the arrow icon and notifies an optional
 * listener. isExpand starts false while the content's first visibility comes from the layout file,
 * so the first tap always shows the content.
 */
package com.bradatra.fumubang.selfview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bradatra.fumubang.R;

/**
 * 可展开的View，点击标题栏切换内容的显示与隐藏
 */
public class MyExpandable extends LinearLayout implements View.OnClickListener {


    LinearLayout ll_content;
    LinearLayout ll_title;
    /**
     * Tracks only what expand last set, not the content's actual visibility.
     */
    boolean isExpand;//是否展开
    ImageView iv_arrow;


    public MyExpandable(Context context) {
        this(context, null);
    }

    public MyExpandable(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyExpandable(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        // Inflates directly into this view, so the ids below are children of this layout.
        inflate(getContext(), R.layout.group_buying_item_sign_up, this);
        ll_content = (LinearLayout) findViewById(R.id.ll_content);
        ll_title = (LinearLayout) findViewById(R.id.ll_title);
        iv_arrow = (ImageView) findViewById(R.id.iv_arrow);
        ll_title.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_title:
                // The current state is passed as isClose, so an expanded view closes and a
                // collapsed one opens.
                expand(isExpand);
                break;
        }
    }

    /**
     * true hides the content and false shows it. It can be called from code too, and the listener
     * fires even if the state did not change.
     */
    public void expand(boolean isClose) {
        if (!isClose) {
            ll_content.setVisibility(VISIBLE);
            iv_arrow.setImageResource(R.drawable.ic_arrow_up);
            isExpand = true;
        } else {
            ll_content.setVisibility(GONE);
            iv_arrow.setImageResource(R.drawable.ic_arrow_down);
            isExpand = false;
        }
        if(expandStatusChangeListener!=null){
            // Reports the new state after the visibility and icon have been updated.
            expandStatusChangeListener.onExpand(isExpand,this);
        }
    }

    //扩展状态改变监听
    private ExpandStatusChangeListener expandStatusChangeListener;
    public interface  ExpandStatusChangeListener{
        void onExpand(boolean isExpand,MyExpandable myExpandable);
    }

    public void  setExpandStatusChangeListener(ExpandStatusChangeListener expandStatusChangeListener){
        this.expandStatusChangeListener=expandStatusChangeListener;
    }

}
