/*
 * A strip of tabs that are added one at a time into the llItems container of an inflated binding,
 * each with a text label and its own indicator view. A tap first passes the view to the
 * ScrollTabItemClick callback, then moves the selected style from curSelected to the tapped tab.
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
import com.bradatra.fumubang.util.StringUtil;

public class ScrollTabLayout extends FrameLayout implements View.OnClickListener{

    ScrollTabItemClick scrollTabItemClick;

    public ScrollTabLayout(Context context,  AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ScrollTabLayout(Context context,  AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    ViewScrollTabLayoutBinding binding;
    private void init() {
        // Inflated without a parent and then added, so layout attributes on the binding's root are
        // dropped and addView supplies default params.
        binding = ViewScrollTabLayoutBinding.inflate(LayoutInflater.from(getContext()));
        View root = binding.getRoot();
        addView(root);

    }

    public void addTab(String tabText, boolean isFirst, String roomId) {

        View tab = View.inflate(getContext(), R.layout.item_tab_title, null);
        // The room id rides on the view's tag for the click callback to read back; a blank id
        // leaves the tag null.
        if (StringUtil.isnotblank(roomId)) {
            tab.setTag(roomId);
        }


        tab.setOnClickListener(this);
        TextView tv_room_name = tab.findViewById(R.id.tv_room_name);
        tv_room_name.setText(tabText);
        binding.llItems.addView(tab, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // With isFirst true this tab becomes curSelected without unstyling an earlier one, so
        // several true calls leave several tabs looking selected.
        setStyle(tab, isFirst);
    }
    View curSelected;
    private void setStyle(View tab, boolean isSelected) {
        if (tab == null) return;
        TextView tv_room_name = tab.findViewById(R.id.tv_room_name);
        View indicator = tab.findViewById(R.id.v_indicator);
        if (isSelected) {
            indicator.setVisibility(View.VISIBLE);
            tv_room_name.setTextColor(getResources().getColor(R.color.c_ff6600));
            this.curSelected = tab;
        }else {
            indicator.setVisibility(View.INVISIBLE);
            tv_room_name.setTextColor(Color.parseColor("#505050"));
        }

    }

    @Override
    public void onClick(View v) {

        if (scrollTabItemClick != null) {
            scrollTabItemClick.onClick(v);
        }
        // Unstyle first, then style, so a tap on the already-selected tab leaves it selected.
        setStyle(curSelected, false);
        setStyle(v, true);
    }

    public void setScrollTabItemClick(ScrollTabItemClick scrollTabItemClick) {
        this.scrollTabItemClick = scrollTabItemClick;
    }

    public interface ScrollTabItemClick {
        void onClick(View v);
    }
}
