/*
 * Connects the extra-reward include layout to its binding fields. mapBindings finds the root and
 * seven id-tagged views, and the private constructor casts them and passes them up. The root
 * FrameLayout is kept privately. A single dirty flag, guarded by the instance lock, is set by
 * invalidateAll and cleared by executeBindings, which updates no views.
 */
package com.bradatra.fumubang.databinding;

import android.view.View;

import com.bradatra.fumubang.R;

public class IncludeExtraRewardBindingImpl extends IncludeExtraRewardBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Gives one slot per id. For example, R.id.tvRewardDesc maps to 7, so bindings[7] becomes the
     * tvRewardDesc argument.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rLFocus, 1);
        sViewsWithIds.put(R.id.ivFocus, 2);
        sViewsWithIds.put(R.id.llRewardTag, 3);
        sViewsWithIds.put(R.id.tvReward, 4);
        sViewsWithIds.put(R.id.tvTitle1, 5);
        sViewsWithIds.put(R.id.tvTitle2, 6);
        sViewsWithIds.put(R.id.tvRewardDesc, 7);
    }
    // views
    private final android.widget.FrameLayout rootView;

    public IncludeExtraRewardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Size 8 is slot 0 for the root plus the seven ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private IncludeExtraRewardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order follows the parent constructor's parameters, so slots appear out of
        // sequence (2, 3, 1, 4, 7, 5, 6).
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            );
        // The root must be a FrameLayout, otherwise this cast throws.
        this.rootView = (android.widget.FrameLayout) bindings[0];
        this.rootView.setTag(null);
        setRootTag(root);
        // Sets the flag to 1 and schedules the first rebind once all fields are ready.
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
        // Any id is reported as set, and the value is dropped.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only clears the flag; there are no expressions to evaluate.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
