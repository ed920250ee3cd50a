/*
 * Joins header items, the inner adapter's rows and footer items into one run of positions. With H
 * headers and N inner rows, positions 0 to H-1 are headers, the next N belong to the inner
 * adapter, and the rest are footers. getItemViewType, onCreateViewHolder and onBindViewHolder each
 * route a position or view type by that layout, subtracting H before handing anything to the inner
 * adapter. An observer shifts the inner adapter's change notices by H, and
 * onAttachedToRecyclerView patches a GridLayoutManager so the extra rows span a whole line. The
 * header and footer edit methods make no notify call, so callers must refresh the list after using
 * them.
 */
package com.bradatra.fumubang.selfview.suspensionIndexBar;

import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps an adapter and puts header rows above its rows and footer rows below. Each header is a
 * layout plus a data object; subclasses fill a header in onBindHeaderHolder. Header and footer
 * view types are their layout ids, so they must differ from the inner adapter's view types.
 */
public abstract class HeaderRecyclerAndFooterWrapperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * A header or footer entry: its layout id, which also serves as its view type, and the object
     * handed to the bind method.
     */
    private static class Item {
        final int layoutId;
        final Object data;

        Item(int layoutId, Object data) {
            this.layoutId = layoutId;
            this.data = data;
        }
    }

    private final List<Item> mHeaders = new ArrayList<Item>();
    private final List<Item> mFooters = new ArrayList<Item>();
    protected final RecyclerView.Adapter mInnerAdapter;

    public HeaderRecyclerAndFooterWrapperAdapter(RecyclerView.Adapter adapter) {
        mInnerAdapter = adapter;
        // Changes announced by the inner adapter refresh the whole list.
        mInnerAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                // Inner positions are shifted past the headers: with 2 headers, an inner change
                // starting at 3 is reported at 5.
                notifyItemRangeChanged(positionStart + getHeaderViewCount(), itemCount);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart + getHeaderViewCount(), itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart + getHeaderViewCount(), itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                // A move is reported as a full refresh rather than as shifted moves.
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Fills header number headerPos, made from layoutId, with its data object.
     */
    protected abstract void onBindHeaderHolder(ViewHolder holder, int headerPos, int layoutId, Object o);

    /**
     * Fills footer number footerPos; footers show their layout unchanged unless overridden.
     */
    protected void onBindFooterHolder(ViewHolder holder, int footerPos, int layoutId, Object o) {
    }

    /**
     * Sets header number pos (0 is the top one); an existing header at pos is replaced.
     */
    public void setHeaderView(int pos, int layoutId, Object data) {
        Item item = new Item(layoutId, data);
        // A pos past the end appends instead of leaving a gap: with one header, setHeaderView(3,
        // ...) becomes header 1. A negative pos reaches set and throws IndexOutOfBoundsException.
        if (pos < mHeaders.size()) {
            mHeaders.set(pos, item);
        } else {
            mHeaders.add(item);
        }
    }

    public void addHeaderView(int layoutId, Object data) {
        mHeaders.add(new Item(layoutId, data));
    }

    public void addFooterView(int layoutId, Object data) {
        mFooters.add(new Item(layoutId, data));
    }

    public void clearHeaderView() {
        mHeaders.clear();
    }

    public int getHeaderViewCount() {
        return mHeaders.size();
    }

    public int getFooterViewCount() {
        return mFooters.size();
    }

    public RecyclerView.Adapter getInnerAdapter() {
        return mInnerAdapter;
    }

    /**
     * With 2 headers and 5 inner rows, positions 0 and 1 are headers, 2 to 6 are inner rows and 7
     * onward are footers.
     */
    private boolean isHeader(int position) {
        return position < getHeaderViewCount();
    }

    private boolean isFooter(int position) {
        return position >= getHeaderViewCount() + mInnerAdapter.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeader(position)) {
            // Headers that share a layout id share a view type, so RecyclerView may reuse one
            // header's holder for another.
            return mHeaders.get(position).layoutId;
        }
        if (isFooter(position)) {
            // Footer index is the position minus headers and inner rows: position 8 with 2 headers
            // and 5 inner rows is footer 1.
            return mFooters.get(position - getHeaderViewCount() - mInnerAdapter.getItemCount()).layoutId;
        }
        return mInnerAdapter.getItemViewType(position - getHeaderViewCount());
    }

    /**
     * A linear scan of both lists; any view type equal to a header or footer layout id is built
     * here, not by the inner adapter.
     */
    private boolean isHeaderOrFooterType(int viewType) {
        for (Item i : mHeaders) {
            if (i.layoutId == viewType) {
                return true;
            }
        }
        for (Item i : mFooters) {
            if (i.layoutId == viewType) {
                return true;
            }
        }
        return false;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (isHeaderOrFooterType(viewType)) {
            // Header and footer holders are this package's ViewHolder, inflated from the view type
            // used as a layout id; this is what makes the casts in onBindViewHolder hold.
            return ViewHolder.createViewHolder(parent.getContext(), parent, viewType);
        }
        return mInnerAdapter.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (isHeader(position)) {
            Item item = mHeaders.get(position);
            onBindHeaderHolder((ViewHolder) holder, position, item.layoutId, item.data);
            return;
        }
        if (isFooter(position)) {
            int footerPos = position - getHeaderViewCount() - mInnerAdapter.getItemCount();
            Item item = mFooters.get(footerPos);
            onBindFooterHolder((ViewHolder) holder, footerPos, item.layoutId, item.data);
            return;
        }
        // The inner adapter receives its own position, with the headers subtracted.
        mInnerAdapter.onBindViewHolder(holder, position - getHeaderViewCount());
    }

    @Override
    public int getItemCount() {
        return getHeaderViewCount() + mInnerAdapter.getItemCount() + getFooterViewCount();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // Forwarded first so that any setup the inner adapter does on attach still runs.
        mInnerAdapter.onAttachedToRecyclerView(recyclerView);
        // In a grid, header and footer rows take the whole width.
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        if (lm instanceof GridLayoutManager) {
            final GridLayoutManager glm = (GridLayoutManager) lm;
            // The previous lookup is kept so that inner rows keep their own span sizes.
            final GridLayoutManager.SpanSizeLookup old = glm.getSpanSizeLookup();
            glm.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (isHeader(position) || isFooter(position)) {
                        // Headers and footers take every span, so each fills a full grid line.
                        return glm.getSpanCount();
                    }
                    // The position is shifted back to the inner adapter's numbering before asking
                    // the old lookup; with no old lookup, each inner row takes one span.
                    return old != null ? old.getSpanSize(position - getHeaderViewCount()) : 1;
                }
            });
        }
    }
}
