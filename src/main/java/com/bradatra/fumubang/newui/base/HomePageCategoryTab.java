/*
 * Tab strip that inflates one tab view per addTab call into the llItems row and tracks the
 * highlighted tab in curSelected. A tab becomes selected by a tap, by checked with a matching
 * title tag, or by goToNext. Each path first restyles curSelected as unselected, then styles the
 * new tab. Only taps and goToNext notify the registered ScrollTabItemClick.
 */
package com.bradatra.fumubang.newui.base;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bradatra.fumubang.R;
import com.bradatra.fumubang.databinding.ViewScrollTabLayoutBinding;

public class HomePageCategoryTab extends FrameLayout implements View.OnClickListener {
    ViewScrollTabLayoutBinding binding;
    ScrollTabItemClick scrollTabItemClick;
    View curSelected;

    public interface ScrollTabItemClick {
        void onClick(View view);
    }

    public HomePageCategoryTab(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public HomePageCategoryTab(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    private void init() {
        binding = ViewScrollTabLayoutBinding.inflate(LayoutInflater.from(getContext()));

        addView(binding.getRoot());
    }

    /**
     * A non-null tag is stored on the tab view itself, which the click listener receives; titleTag
     * goes on the title TextView and is what checked compares against.
     */
    public void addTab(String title, boolean selected, Object tag, String titleTag) {
        View item = View.inflate(getContext(), R.layout.item_home_page_tab, null);
        if (tag != null) item.setTag(tag);
        item.setOnClickListener(this);
        TextView tvTitle = item.findViewById(R.id.tvTitle);
        tvTitle.setText(title);
        tvTitle.setTag(titleTag);

        binding.llItems.addView(item, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);

        setStyle(item, selected);
    }

    private void setStyle(View view, boolean selected) {
        if (view == null) return;
        TextView textView = view.findViewById(R.id.tvTitle);
        View ivSelected = view.findViewById(R.id.ivSelected);

        // Selected tabs show the ivSelected marker with an 18sp title; unselected ones hide the
        // marker but keep its space (INVISIBLE) and use a 14sp title in the second color.
        if (selected) {
            ivSelected.setVisibility(View.VISIBLE);

            textView.setTextColor(Color.parseColor("#FF7C02"));
            textView.setTextSize(18);

            curSelected = view;
        } else {
            ivSelected.setVisibility(View.INVISIBLE);

            textView.setTextSize(14);
            textView.setTextColor(Color.parseColor("#505050"));
        }
    }

    public void clearItems() {
        binding.llItems.removeAllViews();
    }

    @Override
    public void onClick(View v) {
        // The listener runs before restyling, so while it runs curSelected still points at the
        // previous tab.
        if (scrollTabItemClick != null) scrollTabItemClick.onClick(v);

        setStyle(curSelected, false);
        setStyle(v, true);
    }

    public void checked(String positionTag) {
        for (int i = 0; i < binding.llItems.getChildCount(); i++) {
//            获取第一层
            View childAt = binding.llItems.getChildAt(i);

            TextView textView = (TextView) childAt.findViewById(R.id.tvTitle);

            // Every tab whose title tag matches is selected in turn, so with duplicates the last
            // match ends up in curSelected; the click listener is not called.
            if (positionTag.equals((String) textView.getTag())) {
                setStyle(curSelected, false);
                setStyle(binding.llItems.getChildAt(i), true);
            }
        }
    }

    public void goToNext() {
        // Simulates a tap on the tab after curSelected, which also fires the listener. With three
        // tabs and the second selected, curIndex becomes 2 and the third is tapped; with the third
        // selected, curIndex is 3 and nothing happens, as when curSelected is not in the row.
        int curIndex = -1;
        for (int i = 0; i < binding.llItems.getChildCount(); i++) {
//            获取第一层
            View childAt = binding.llItems.getChildAt(i);

            if (curSelected == childAt) {
                curIndex = i + 1;
            }
        }

        if (curIndex == -1) return;
        if (curIndex >= binding.llItems.getChildCount()) return;
        binding.llItems.getChildAt(curIndex).callOnClick();
    }


    public void setScrollTabItemClick(ScrollTabItemClick scrollTabItemClick) {
        this.scrollTabItemClick = scrollTabItemClick;
    }
}
