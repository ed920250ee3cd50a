// Stand-in for ConvenientBanner's page adapter. Serves both holder forms: 2.1.x holder.Holder
// (a ViewHolder over an inflated layout) and 2.0.x CBPageAdapter.Holder (creates its own view).
// When looping, the data repeats many times so paging can go on in both directions.
package com.bigkoo.convenientbanner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.convenientbanner.listener.OnItemClickListener;

import java.util.List;

public class CBPageAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    static final int LOOP_REPEAT = 1000;

    public interface Holder<T> {
        View createView(Context context);

        void UpdateUI(Context context, int position, T data);
    }

    private static class PageHolder<T> extends RecyclerView.ViewHolder {
        final Holder<T> holder;

        PageHolder(View view, Holder<T> holder) {
            super(view);
            this.holder = holder;
        }
    }

    protected List<T> mDatas;
    private final com.bigkoo.convenientbanner.holder.CBViewHolderCreator creator;
    private final CBViewHolderCreator legacyCreator;
    private boolean canLoop = true;
    private OnItemClickListener onItemClickListener;

    public CBPageAdapter(com.bigkoo.convenientbanner.holder.CBViewHolderCreator creator, List<T> datas) {
        this.creator = creator;
        this.legacyCreator = null;
        this.mDatas = datas;
    }

    public CBPageAdapter(CBViewHolderCreator creator, List<T> datas) {
        this.creator = null;
        this.legacyCreator = creator;
        this.mDatas = datas;
    }

    public int getRealCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    public boolean isLooping() {
        return canLoop && getRealCount() > 1;
    }

    public void setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
    }

    public int toRealPosition(int position) {
        int real = getRealCount();
        return real == 0 ? 0 : position % real;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return isLooping() ? getRealCount() * LOOP_REPEAT : getRealCount();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        if (creator != null) {
            View view = LayoutInflater.from(parent.getContext()).inflate(creator.getLayoutId(), parent, false);
            vh = creator.createHolder(view);
        } else {
            @SuppressWarnings("unchecked")
            Holder<T> h = (Holder<T>) legacyCreator.createHolder();
            vh = new PageHolder<>(h.createView(parent.getContext()), h);
        }
        // Each page fills the banner.
        vh.itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return vh;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(final RecyclerView.ViewHolder vh, int position) {
        final int real = toRealPosition(position);
        T data = mDatas.get(real);
        if (vh instanceof PageHolder) {
            ((PageHolder<T>) vh).holder.UpdateUI(vh.itemView.getContext(), real, data);
        } else {
            ((com.bigkoo.convenientbanner.holder.Holder<T>) vh).updateUI(data);
        }
        if (onItemClickListener != null) {
            vh.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) onItemClickListener.onItemClick(real);
                }
            });
        }
    }
}
