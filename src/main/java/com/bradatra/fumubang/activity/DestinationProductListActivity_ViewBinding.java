/*
 * Finds the required sort RecyclerView in the given root view and stores it in the activity's
 * recyclerViewSort field, failing if the id is missing or has another type. unbind clears that
 * field, and a second call throws IllegalStateException.
 */
package com.bradatra.fumubang.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradatra.fumubang.R;

public class DestinationProductListActivity_ViewBinding implements Unbinder {
    private DestinationProductListActivity target;

    public DestinationProductListActivity_ViewBinding(DestinationProductListActivity target, View source) {
        this.target = target;

        target.recyclerViewSort = Utils.findRequiredViewAsType(source, R.id.recycler_view_sort, "field 'recyclerViewSort'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        DestinationProductListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerViewSort = null;
    }
}
