/*
 * Binds a list of T to rows inflated from one layout. onCreateViewHolder builds each row and
 * attaches tap and long-tap listeners, and onBindViewHolder passes the row's item to the
 * subclass's convert. The listeners look up the item only when a tap happens, through
 * dataPosition, which subtracts the header count when the RecyclerView's adapter is a
 * HeaderRecyclerAndFooterWrapperAdapter. That way taps still map to mDatas indexes under the
 * wrapper. The constructor and setDatas both replace a null list with an empty one.
 */
package com.bradatra.fumubang.selfview.suspensionIndexBar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter for one row layout: subclasses fill a row in convert. Row taps and long
 * taps go to an OnItemClickListener.
 */
public abstract class CommonAdapter<T> extends RecyclerView.Adapter<ViewHolder> {

    public interface OnItemClickListener<T> {
        void onItemClick(ViewGroup parent, View view, T t, int position);

        boolean onItemLongClick(ViewGroup parent, View view, T t, int position);
    }

    protected Context mContext;
    protected int mLayoutId;
    protected List<T> mDatas;
    protected LayoutInflater mInflater;
    private OnItemClickListener<T> mOnItemClickListener;

    /**
     * @param datas may be null for an empty list
     */
    public CommonAdapter(Context context, int layoutId, List<T> datas) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mLayoutId = layoutId;
        // The list is stored by reference, so later edits the caller makes to it show up on the
        // next bind but need a notify call to be redrawn.
        mDatas = datas != null ? datas : new ArrayList<T>();
    }

    public abstract void convert(ViewHolder holder, T t);

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // Listeners are attached once per holder and stay with it across rebinds, so the position
        // is read when the tap happens, not when the row is bound.
        final ViewHolder holder = ViewHolder.createViewHolder(mContext, parent, mLayoutId);
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = dataPosition(parent, holder);
                // The range check drops taps whose position is stale: with 2 headers, NO_POSITION
                // (-1) becomes -3 and is ignored, while adapter position 5 maps to mDatas index 3.
                if (mOnItemClickListener != null && pos >= 0 && pos < mDatas.size()) {
                    mOnItemClickListener.onItemClick(parent, v, mDatas.get(pos), pos);
                }
            }
        });
        holder.getConvertView().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int pos = dataPosition(parent, holder);
                if (mOnItemClickListener != null && pos >= 0 && pos < mDatas.size()) {
                    return mOnItemClickListener.onItemLongClick(parent, v, mDatas.get(pos), pos);
                }
                // Returning false leaves the long press unconsumed when there is no listener or
                // the position is out of range.
                return false;
            }
        });
        return holder;
    }

    /** The row's place in mDatas: its place in the list less the header rows of a wrapping adapter. */
    private static int dataPosition(ViewGroup parent, ViewHolder holder) {
        // parent is the RecyclerView, so the cast holds; only a wrapper set directly on that
        // RecyclerView is recognised.
        RecyclerView.Adapter outer = ((RecyclerView) parent).getAdapter();
        return holder.getAdapterPosition() - (outer instanceof HeaderRecyclerAndFooterWrapperAdapter
                ? ((HeaderRecyclerAndFooterWrapperAdapter) outer).getHeaderViewCount() : 0);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // position is already relative to mDatas, because the wrapper subtracts its headers before
        // delegating here.
        convert(holder, mDatas.get(position));
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public List<T> getDatas() {
        return mDatas;
    }

    /**
     * Replaces the rows and redraws.
     */
    public CommonAdapter<T> setDatas(List<T> datas) {
        mDatas = datas != null ? datas : new ArrayList<T>();
        // Full refresh; a wrapping adapter's observer forwards it as its own notifyDataSetChanged.
        notifyDataSetChanged();
        return this;
    }

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        mOnItemClickListener = listener;
    }
}
