/*
 * Builds the finance-assistant binding by mapping the root and three id-tagged views into a
 * four-slot array, then casting them into the parent's fields. Unlike the other implementations
 * here, it keeps no private root field, because the root FrameLayout is itself one of the exposed
 * views. Dirty tracking is a single locked flag that executeBindings only clears.
 */
package com.bradatra.fumubang.databinding;

import android.view.View;

import com.bradatra.fumubang.R;

public class IncludeFinanceAssistantBindingImpl extends IncludeFinanceAssistantBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot 0 is left out because mapBindings puts the root there; that slot becomes
     * flFinanceAssistant.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_finance_assistant_txt, 1);
        sViewsWithIds.put(R.id.tv_finance_assistant_action, 2);
        sViewsWithIds.put(R.id.ll_close, 3);
    }

    public IncludeFinanceAssistantBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Size 4 is the root slot plus the three ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private IncludeFinanceAssistantBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        // Clears the root's tag through the public field, since the root is the flFinanceAssistant
        // view.
        this.flFinanceAssistant.setTag(null);
        setRootTag(root);
        // Marks bit 0 dirty and schedules a rebind after the fields are set.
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
        // Returns true for any id; no variable is stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Resets the flag so that hasPendingBindings returns false; no view is touched.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
