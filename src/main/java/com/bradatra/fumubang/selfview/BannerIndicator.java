/*
 * A horizontal row of page indicators. initIndicator inflates one item per page, each holding an
 * unselected and a selected child, and selected(index) toggles their visibility so that only the
 * chosen item shows its selected child. curSelected remembers which item to reset on the next
 * selection.
 */
package com.bradatra.fumubang.selfview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.bradatra.fumubang.R;

import java.util.ArrayList;

public class BannerIndicator extends LinearLayout {

    ArrayList<View> indicators = new ArrayList<>();
    View curSelected;

    public BannerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BannerIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
    }

    public void initIndicator(int count) {
        indicators.clear();
        // Clearing both the list and the children lets repeated calls rebuild the row from
        // scratch.
        removeAllViews();
        for (int i = 0; i < count; i++) {
            View item = View.inflate(getContext(), R.layout.item_indicator, null);
            item.findViewById(R.id.unselected).setVisibility(View.VISIBLE);
            item.findViewById(R.id.selected).setVisibility(View.GONE);
            indicators.add(item);
            addView(item);
        }
        // With a count of 0 no item exists, so nothing is selected.
        if (count > 0) {
            selected(0);
        }
    }

    /**
     * index must lie in 0..count-1, or ArrayList.get throws IndexOutOfBoundsException. The
     * previous item is reset first; on the first call curSelected is null, and changeState ignores
     * it.
     */
    public void selected(int index) {

        changeState(false, curSelected);
        curSelected = indicators.get(index);
        changeState(true, curSelected);
    }

    private void changeState(boolean mode, View item) {
        if (item == null) {
            return;
        }
        View un = item.findViewById(R.id.unselected);
        View se = item.findViewById(R.id.selected);
        if (mode) {
            un.setVisibility(View.GONE);
            se.setVisibility(View.VISIBLE);
        } else {
            un.setVisibility(View.VISIBLE);
            se.setVisibility(View.GONE);
        }
    }
}
