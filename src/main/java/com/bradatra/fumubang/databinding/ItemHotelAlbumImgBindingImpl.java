/*
 * Maps the hotel album image row. The root LinearLayout plus six id-tagged views go into a
 * seven-slot array, and the two containers, two images and two tags are cast and passed to
 * ItemHotelAlbumImgBinding. Dirty tracking is a single locked flag: invalidateAll sets it and
 * schedules a rebind, and executeBindings clears it without touching any view.
 */
package com.bradatra.fumubang.databinding;

import android.view.View;

import com.bradatra.fumubang.R;

public class ItemHotelAlbumImgBindingImpl extends ItemHotelAlbumImgBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The left side takes slots 1 to 3 (leftImg, iv_left, tv_tag1), and the right side takes slots
     * 4 to 6 (right_img, iv_right, tv_tag2).
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.leftImg, 1);
        sViewsWithIds.put(R.id.iv_left, 2);
        sViewsWithIds.put(R.id.tv_tag1, 3);
        sViewsWithIds.put(R.id.right_img, 4);
        sViewsWithIds.put(R.id.iv_right, 5);
        sViewsWithIds.put(R.id.tv_tag2, 6);
    }
    // views
    private final android.widget.LinearLayout rootView;

    public ItemHotelAlbumImgBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Size 7 is the root slot plus the six ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ItemHotelAlbumImgBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent's parameter order is images, then containers, then tags. So bindings[2]
        // (iv_left) goes first and bindings[1] (leftImg) goes third.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[6]
            );
        // The cast fails if the layout root is not a LinearLayout.
        this.rootView = (android.widget.LinearLayout) bindings[0];
        this.rootView.setTag(null);
        setRootTag(root);
        // Sets the flag to 1 and requests the first rebind after every field is set.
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
        // Any variable id is reported as set, and the value is not kept.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // There is nothing to bind, so only the flag is reset.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
