/*
 * Maps the root LinearLayout and the three tag TextViews of the feature-tag item, then hands the
 * TextViews to ItemFeatureTagBinding in slot order 1, 2, 3. The root is kept privately. One locked
 * dirty flag is set by invalidateAll and cleared by executeBindings, which changes no view.
 */
package com.bradatra.fumubang.databinding;

import android.view.View;

import com.bradatra.fumubang.R;

public class ItemFeatureTagBindingImpl extends ItemFeatureTagBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * R.id.tv_tag1 to tv_tag3 map to slots 1 to 3; slot 0 holds the root.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_tag1, 1);
        sViewsWithIds.put(R.id.tv_tag2, 2);
        sViewsWithIds.put(R.id.tv_tag3, 3);
    }
    // views
    private final android.widget.LinearLayout rootView;

    public ItemFeatureTagBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Array length 4 covers slot 0 plus the three tag slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemFeatureTagBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        // A root that is not a LinearLayout fails this cast.
        this.rootView = (android.widget.LinearLayout) bindings[0];
        this.rootView.setTag(null);
        setRootTag(root);
        // Called after all fields are assigned, so the scheduled rebind sees them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Accepts every id without keeping the value.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clears the pending state only.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
