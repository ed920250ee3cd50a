/*
 * Holds the three tag TextViews of a feature-tag item. This class offers no static bind or inflate
 * helpers, so instances come only from a subclass.
 */
package com.bradatra.fumubang.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ItemFeatureTagBinding extends ViewDataBinding {
    public final TextView tvTag1;
    public final TextView tvTag2;
    public final TextView tvTag3;

    /**
     * Assigns the views as passed, in tvTag1 to tvTag3 order.
     */
    protected ItemFeatureTagBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView tvTag1, TextView tvTag2, TextView tvTag3) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvTag1 = tvTag1;
        this.tvTag2 = tvTag2;
        this.tvTag3 = tvTag3;
    }
}
