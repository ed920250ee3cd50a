/*
 * A horizontal scroll strip whose content is built once in init: a vertical container with a row
 * of twenty text labels made from their index and, under it, a 30 by 8 dp colored bar. The scroll
 * view itself holds only that container.
 */
package com.bradatra.fumubang.selfview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradatra.fumubang.R;
import com.bradatra.fumubang.util.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class TabBarView extends HorizontalScrollView {
    private List<String> titles = new ArrayList<>();

    

    public TabBarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public TabBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // HorizontalScrollView takes a single direct child, so the label row and the bar are
        // grouped in this vertical layout first.
        LinearLayout hsvDestoryLayout = new LinearLayout(getContext());
        hsvDestoryLayout.setOrientation(LinearLayout.VERTICAL);
        {
            LinearLayout childUp = new LinearLayout(getContext());
            childUp.setOrientation(LinearLayout.HORIZONTAL);
            for (int i = 0; i < 20; i++) {
                TextView tv = new TextView(getContext());
                tv.setText(i + "898eeee---");
                childUp.addView(tv);
            }
            hsvDestoryLayout.addView(childUp);
        }
        {
            View view = new View(getContext());
            view.setBackgroundColor(getResources().getColor(R.color.c_4ab94d));
            // dip2px converts 30 by 8 dp into pixels for the current screen density.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DensityUtils.dip2px(getContext(), 30), DensityUtils.dip2px(getContext(), 8));
            view.setLayoutParams(lp);
            hsvDestoryLayout.addView(view);
        }
        // The container fills the width and wraps its height.
        this.addView(hsvDestoryLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private void setTitles(List<String> titles) {
        this.titles = titles;
    }
}
