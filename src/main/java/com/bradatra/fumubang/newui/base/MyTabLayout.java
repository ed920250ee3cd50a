/*
 * A fixed bar of four tabs, inflated from one layout, with an indicator view that slides under the
 * selected tab and a highlight color on the selected tab's text. Taps and scrollToPosition both go
 * through scroll, which animates the indicator and recolors the tab, but only taps notify the
 * MyTabClickListener with a 0-based position. setTab fills in titles and then posts initIndicator,
 * which snaps the indicator to the first tab once layout has given it widths. selectTV holds the
 * highlighted tab and is shared by scroll, checked and unChecked.
 */
package com.bradatra.fumubang.newui.base;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradatra.fumubang.R;

import java.util.ArrayList;

public class MyTabLayout extends LinearLayout implements View.OnClickListener {
    private View v_indicator;
    private TextView tv_tab1;
    private TextView tv_tab2;
    private TextView tv_tab3;
    private TextView tv_tab4;

    MyTabClickListener listener;

    public void setListener(MyTabClickListener listener) {
        this.listener = listener;
    }

    public MyTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MyTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // Attaching with true makes the tabs children of this layout, so the findViewById calls
        // below can find them.
        LayoutInflater.from(getContext()).inflate(R.layout.my_tablayout, this, true);
        v_indicator = findViewById(R.id.v_indicator);
        tv_tab1 = findViewById(R.id.tv_tab1);
        tv_tab2 = findViewById(R.id.tv_tab2);
        tv_tab3 = findViewById(R.id.tv_tab3);
        tv_tab4 = findViewById(R.id.tv_tab4);
        tv_tab1.setOnClickListener(this);
        tv_tab2.setOnClickListener(this);
        tv_tab3.setOnClickListener(this);
        tv_tab4.setOnClickListener(this);
    }

    /**
     * Animates from wherever the indicator's translationX currently is, so a quick second tap
     * starts from the middle of the first animation.
     */
    private void aniTo(int x) {
        ObjectAnimator translationX = ObjectAnimator.ofFloat(v_indicator, "translationX", x);
        translationX.start();
    }

    @Override
    public void onClick(View v) {
        // Runs before the listener, so the new tab is already shown when onTabClick is called;
        // tapping the selected tab still notifies the listener.
        scroll(v);
        switch (v.getId()) {
            case R.id.tv_tab1:
                if (listener != null) {
                    listener.onTabClick(0, v);
                }
                break;
            case R.id.tv_tab2:
                if (listener != null) {
                    listener.onTabClick(1, v);
                }
                break;
            case R.id.tv_tab3:
                if (listener != null) {
                    listener.onTabClick(2, v);
                }
                break;
            case R.id.tv_tab4:
                if (listener != null) {
                    listener.onTabClick(3, v);
                }
                break;
        }
    }

    private void scroll(View v) {
        // Reselecting the current tab does nothing, so the highlight is not reset and the
        // animation does not restart.
        if (selectTV == v) {
            return;
        }

        // center the indicator under the tab
        float halfTabWidth = (v.getWidth() / 2f);
        float halfIndicatorWidth = (v_indicator.getWidth() / 2f);
        int indicatorOffset = (int) (halfTabWidth - halfIndicatorWidth);

        // Example: a tab at left 200 that is 200 wide, with a 40-wide indicator, gives an offset
        // of 100 - 20 = 80, so the indicator moves to 280 and its center sits at 300, the tab's
        // center.
        int indicatorX = v.getLeft() + indicatorOffset;
        aniTo(indicatorX);
        checked((TextView) v);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    private void initIndicator() {
        // Posted so it runs after layout; before that, getWidth and getLeft return 0 and the
        // indicator would sit at the far left.
        tv_tab1.post(new Runnable() {
            @Override
            public void run() {
                int indicatorOffset = (int) ((tv_tab1.getWidth() / 2f) - (v_indicator.getWidth() / 2f));
                int x = tv_tab1.getLeft() + indicatorOffset;
                v_indicator.setTranslationX(x);
                checked(tv_tab1);
            }
        });

    }

    public void scrollToPosition(int position) {
        switch (position) {
            case 0:
                scroll(tv_tab1);
                break;
            case 1:
                scroll(tv_tab2);
                break;
            case 2:
                scroll(tv_tab3);
                break;
            case 3:
                scroll(tv_tab4);
                break;
        }
    }

    TextView selectTV;

    private void checked(TextView tv) {
        if (tv == null) {
            return;
        }
        // The old tab gets its normal color back before the new one is highlighted; when tv is
        // already selectTV, it is highlighted again.
        unChecked(selectTV);
        tv.setTextColor(getResources().getColor(R.color.c_ff6600));
        this.selectTV = tv;
    }

    private void unChecked(TextView tv) {
        if (tv == null) {
            return;
        }
        tv.setTextColor(getResources().getColor(R.color.c_505050));
    }

    /**
     * Compares the exact text; an unmatched name returns 0, the same value as the first tab.
     */
    public int getTabPositionByName(String name) {
        if (tv_tab1 != null && tv_tab1.getText().toString().equals(name)) {
            return 0;
        }
        if (tv_tab2 != null && tv_tab2.getText().toString().equals(name)) {
            return 1;
        }
        if (tv_tab3 != null && tv_tab3.getText().toString().equals(name)) {
            return 2;
        }
        if (tv_tab4 != null && tv_tab4.getText().toString().equals(name)) {
            return 3;
        }
        return 0;
    }

    public void scrollToFirstBuyPosition() {
        int i = buyPosition();
        if (i != -1) {
            scrollToPosition(i);
        }
    }

    /**
     * Returns the first tab in order whose text passes isBuy, or -1 if none does, which
     * scrollToFirstBuyPosition treats as doing nothing.
     */
    public int buyPosition() {
        if (tv_tab1 != null && isBuy(tv_tab1.getText().toString())) {
            return 0;
        }
        if (tv_tab2 != null && isBuy(tv_tab2.getText().toString())) {
            return 1;
        }
        if (tv_tab3 != null && isBuy(tv_tab3.getText().toString())) {
            return 2;
        }
        if (tv_tab4 != null && isBuy(tv_tab4.getText().toString())) {
            return 3;
        }
        return -1;
    }

    public boolean isBuy(String text) {
        // Exact match against four fixed labels, with no trimming.
        return text.equals("立即购买") || text.equals("套餐抢购") || text.equals("预售房券") || text.equals("立即预订");
    }

    public interface MyTabClickListener {
        void onTabClick(int position, View view);
    }

    public void setTab(ArrayList<String> titles) {
        // Titles after the fourth are dropped; tabs beyond titles.size() keep their earlier text
        // and visibility.
        int size = titles.size();

        if (titles.size() > 4) {
            size = 4;
        }

        for (int i = 0; i < size; i++) {
            switch (i) {
                case 0:
                    tv_tab1.setText(titles.get(i));
                    tv_tab1.setVisibility(VISIBLE);
                    break;
                case 1:
                    tv_tab2.setText(titles.get(i));
                    tv_tab2.setVisibility(VISIBLE);
                    break;
                case 2:
                    tv_tab3.setText(titles.get(i));
                    tv_tab3.setVisibility(VISIBLE);
                    break;
                case 3:
                    tv_tab4.setText(titles.get(i));
                    tv_tab4.setVisibility(VISIBLE);
                    break;
            }
        }

        initIndicator();
    }
}
