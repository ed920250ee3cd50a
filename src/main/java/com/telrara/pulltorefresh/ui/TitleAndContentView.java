/*
 * A LinearLayout holding an inflated title-and-content pair, filled first from XML attributes and
 * later through the two setters.
 */
package com.telrara.pulltorefresh.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradatra.fumubang.R;

public class TitleAndContentView extends LinearLayout {

    private TextView textviewTitle, textviewContent;
    private LinearLayout mLayout;

    public TitleAndContentView(Context context, AttributeSet attrs,
            int defStyle) {
        // defStyle is not passed on, so this behaves like the two-argument constructor.
        super(context, attrs);
        initview(context, attrs);
    }

    public TitleAndContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initview(context, attrs);
    }

    private void initview(Context context, AttributeSet attrs) {

        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.TitleAndContentView);
        // Styleable index 1 supplies the title and index 0 the content; an absent attribute yields
        // null text.
        String ltitle = typedArray.getString(1);
        String lcontnet = typedArray
                .getString(0);
        typedArray.recycle();

        // With no parent given, the inflated root carries no layout params, so match-width,
        // wrap-height params are set here before it is added.
        mLayout = (LinearLayout) LayoutInflater.from(context).inflate(
                R.layout.vw_addjavaview, null);
        mLayout.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        textviewTitle = (TextView) mLayout.findViewById(R.id.t_title);
        textviewTitle.setText(ltitle);
        textviewContent = (TextView) mLayout.findViewById(R.id.t_content);
        textviewContent.setText(lcontnet);

        addView(mLayout);

    }

    /**
     * Safe from construction onward, since both constructors run initview and bind the text views.
     */
    public void setLTitle(String title) {
        textviewTitle.setText(title);
    }

    public void setLContent(String content) {
        textviewContent.setText(content);
    }
}
