/*
 * FrameLayout that inflates a row with left and right texts and line views. After the first layout
 * pass it stretches ll_node and ddd to the row's measured height, then hides ddd. The two setters
 * write straight into the text views.
 */
package com.bradatra.fumubang.selfview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradatra.fumubang.R;

public class NodeView extends FrameLayout {
    TextView right_txt;
    TextView left_txt;
    View line;
    View lineTop;

    public NodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Inflated without a parent and added as this view's only child at the end of init.
        final View rootView = View.inflate(getContext(), R.layout.long_tour_journey,null);
        line=rootView.findViewById(R.id.line);
        lineTop=rootView.findViewById(R.id.line_top);
        right_txt = (TextView) rootView.findViewById(R.id.right_txt);
        left_txt= (TextView) rootView.findViewById(R.id.left_txt);
        final View ddd=rootView.findViewById(R.id.ddd);
        final RelativeLayout ll_node= (RelativeLayout) rootView.findViewById(R.id.ll_node);
        // The row's height is only known after layout, so the resizing waits for the first global
        // layout.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ll_node.getLayoutParams().height=rootView.getHeight();
                ViewGroup.LayoutParams layoutParams= ddd.getLayoutParams();
                layoutParams.height=rootView.getHeight();
                ddd.setLayoutParams(layoutParams);
                // INVISIBLE rather than GONE, so ddd keeps filling the row height without being
                // drawn.
                ddd.setVisibility(View.INVISIBLE);
                // The listener removes itself, so the resize runs once; later height changes, such
                // as longer text set afterwards, do not stretch these views again.
                rootView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
        addView(rootView);
    }

    public void setRight_txt(String right_txt) {
        this.right_txt.setText(right_txt);
    }

    public void setLeft_txt(String left_txt) {
        this.left_txt.setText(left_txt);
    }
}
