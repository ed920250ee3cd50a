/*
 * Provides a generic RecyclerView adapter that inflates one layout resource per row and reads its
 * rows from the public data list. onBindViewHolder tags each row view with its bound position and
 * delegates filling the row to the subclass's onBind. A click reads that tag, or the adapter
 * position when no tag is set, and passes it to the ItemClick listener. MyBaseViewHolder caches
 * view lookups by id and offers text and Glide image helpers.
 */
package com.bradatra.fumubang.activity.base;

import android.text.Spanned;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bradatra.fumubang.R;
import com.yongchun.library.utils.GlideApp;

import java.util.ArrayList;
import java.util.List;

public abstract class MyBaseAdapter<T> extends RecyclerView.Adapter<MyBaseAdapter.MyBaseViewHolder> {
    private int resID;

    public MyBaseAdapter(int id) {
        this.resID = id;
    }

    /**
     * Callers fill or replace this list directly, and getItemCount reads its size. Changes still
     * need the usual RecyclerView notify calls to be drawn.
     */
    public List<T> data = new ArrayList<>();


    @Override
    public MyBaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        View view = LayoutInflater.from(viewGroup.getContext()).inflate(resID, viewGroup, false);

        final MyBaseViewHolder myBaseViewHolder = new MyBaseViewHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    // The tag is the position given at bind time, so a row bound at index 3
                    // reports 3 even if it is clicked before a rebind.
                    if (myBaseViewHolder.itemView.getTag() != null) {
                        clickListener.onClick((Integer) myBaseViewHolder.itemView.getTag());
                    } else {
                        clickListener.onClick(myBaseViewHolder.getAdapterPosition());
                    }
                }
            }
        });
        return new MyBaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyBaseViewHolder myBaseViewHolder, int i) {
        // Stores the bind position where the click listener reads it.
        myBaseViewHolder.itemView.setTag(i);
        onBind(myBaseViewHolder, data.get(i), i);
    }

    public abstract void onBind(MyBaseViewHolder myBaseViewHolder, T t, int i);

    @Override
    public int getItemCount() {
        return data.size();
    }

    public static class MyBaseViewHolder extends RecyclerView.ViewHolder {
        SparseArray<View> views = new SparseArray<>();
        View itemView;

        public MyBaseViewHolder(View itemView) {
            super(itemView);

            this.itemView = itemView;
        }

        public void setText(int viewId, String str) {
            TextView textView = getView(viewId);
            if (textView != null) {
                textView.setText(str);
            }
        }

        public void setText(int viewId, Spanned str) {
            TextView textView = getView(viewId);
            if (textView != null) {
                textView.setText(str);
            }
        }

        public void loadImg(int viewId, String url) {
            ImageView imageView = getView(viewId);
            // Expects viewId to exist in the row and uses image_default3 as the placeholder.
            GlideApp.with(imageView.getContext()).load(url).placeholder(R.drawable.image_default3)
                    .into(imageView);
        }

        public void loadImgWithOption(int viewId, String url, RequestOptions requestOptions) {
            ImageView imageView = getView(viewId);
            // Uses plain Glide with the caller's options, so no default placeholder is added.
            Glide.with(imageView.getContext()).load(url).apply(requestOptions)
                    .into(imageView);
        }

        /**
         * The first lookup of an id searches the row and caches the result, so later calls skip
         * findViewById. A miss stores null and is searched again next time. The cast is unchecked,
         * so a mismatched target type fails at the caller.
         */
        public <V> V getView(int viewId) {
            View v = views.get(viewId);
            if (v == null) {
                v = itemView.findViewById(viewId);
                views.put(viewId, v);
            }
            if (null != v) {
                return (V) v;
            }
            return null;
        }
    }

    private ItemClick clickListener;

    public void setClickListener(ItemClick clickListener) {
        this.clickListener = clickListener;
    }

    public interface ItemClick {
        public void onClick(int position);
    }
}
