// Stand-in for AndroidSwipeLayout's adapters.BaseSwipeAdapter: a BaseAdapter whose rows hold a
// SwipeLayout; keeps which rows are open across view reuse and, in Single mode, closes the other
// rows when one opens.
package com.daimajia.swipe.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.daimajia.swipe.SimpleSwipeListener;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.util.Attributes;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class BaseSwipeAdapter extends BaseAdapter {
    private Attributes.Mode mode = Attributes.Mode.Single;
    private final Set<Integer> openPositions = new HashSet<>();
    private final Set<SwipeLayout> shownLayouts = new HashSet<>();

    public abstract int getSwipeLayoutResourceId(int position);

    public abstract View generateView(int position, ViewGroup parent);

    public abstract void fillValues(int position, View convertView);

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        if (v == null) v = generateView(position, parent);
        View found = v.findViewById(getSwipeLayoutResourceId(position));
        // A row without a SwipeLayout under that id is skipped here and still gets filled; the
        // library's item manager instead throws an IllegalStateException when the SwipeLayout
        // cannot be found in the row.
        if (found instanceof SwipeLayout) bind((SwipeLayout) found, position);
        fillValues(position, v);
        return v;
    }

    private final class Tracker extends SimpleSwipeListener {
        int position;

        @Override
        public void onStartOpen(SwipeLayout layout) {
            if (mode == Attributes.Mode.Single) closeAllExcept(layout);
        }

        @Override
        public void onOpen(SwipeLayout layout) {
            if (mode == Attributes.Mode.Single) openPositions.clear();
            openPositions.add(position);
        }

        @Override
        public void onClose(SwipeLayout layout) {
            openPositions.remove(position);
        }
    }

    private void bind(SwipeLayout layout, int position) {
        Object tag = layout.getTag(getSwipeLayoutResourceId(position));
        Tracker tracker;
        if (tag instanceof Tracker) {
            tracker = (Tracker) tag;
        } else {
            tracker = new Tracker();
            layout.addSwipeListener(tracker);
            layout.setTag(getSwipeLayoutResourceId(position), tracker);
        }
        tracker.position = position;
        shownLayouts.add(layout);
        if (openPositions.contains(position)) layout.open(false, false);
        else layout.close(false, false);
    }

    public void setMode(Attributes.Mode mode) {
        this.mode = mode;
        openPositions.clear();
    }

    public Attributes.Mode getMode() {
        return mode;
    }

    public void openItem(int position) {
        if (mode == Attributes.Mode.Single) openPositions.clear();
        openPositions.add(position);
        notifyDataSetChanged();
    }

    public void closeItem(int position) {
        openPositions.remove(position);
        notifyDataSetChanged();
    }

    public boolean isOpen(int position) {
        return openPositions.contains(position);
    }

    public List<Integer> getOpenItems() {
        return new ArrayList<>(openPositions);
    }

    public List<SwipeLayout> getOpenLayouts() {
        List<SwipeLayout> open = new ArrayList<>();
        for (SwipeLayout l : shownLayouts) {
            if (l.getOpenStatus() != SwipeLayout.Status.Close) open.add(l);
        }
        return open;
    }

    public void closeAllExcept(SwipeLayout layout) {
        for (SwipeLayout l : shownLayouts) {
            if (l != layout) l.close();
        }
    }

    public void closeAllItems() {
        openPositions.clear();
        for (SwipeLayout l : shownLayouts) l.close();
    }
}
