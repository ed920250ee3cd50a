/*
 * Feeds a ViewPager from prebuilt views. Each page's key object is its own view, which is added to
 * the container when shown and removed on destroy.
 */
package com.bradatra.fumubang.activity.base;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * PagerAdapter over a fixed list of ready-made page views.
 */
public class PageviewerAdapter extends PagerAdapter {

    private final List<View> pageViews;

    public PageviewerAdapter(List<View> pageViews) {
        this.pageViews = pageViews;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages instead of throwing.
        return pageViews == null ? 0 : pageViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View v = pageViews.get(position);
        // A view still attached to a parent is detached first, since addView throws for a view
        // that already has one.
        if (v.getParent() != null) {
            ((ViewGroup) v.getParent()).removeView(v);
        }
        container.addView(v);
        return v;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
