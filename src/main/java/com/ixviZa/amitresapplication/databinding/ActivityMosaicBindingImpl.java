/*
 * Concrete binding for activity_mosaic. On construction it walks the view tree once, fills an
 * array whose slots are fixed by sViewsWithIds, and hands the typed slots to the base constructor.
 * The layout has no variables or observed fields, so the dirty flag only records that a first pass
 * is pending, and executeBindings merely clears it.
 */
package com.ixviZa.amitresapplication.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixviZa.amitresapplication.R;

public class ActivityMosaicBindingImpl extends ActivityMosaicBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps each view ID to a slot in the array built by mapBindings, with slot 0 reserved for
        // the root. For example, R.id.drawing_view maps to 4, and bindings[4] is cast to
        // DrawingView for the drawingView field.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.swipeRefreshLayout, 1);
        sViewsWithIds.put(R.id.frameLayout, 2);
        sViewsWithIds.put(R.id.textureView, 3);
        sViewsWithIds.put(R.id.drawing_view, 4);
        sViewsWithIds.put(R.id.videoInText, 5);
        sViewsWithIds.put(R.id.btnMosaicYes, 6);
        sViewsWithIds.put(R.id.textView17, 7);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ActivityMosaicBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots cover the root at 0 plus the seven mapped IDs at 1 to 7; the count must
        // exceed the highest index in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityMosaicBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 as the local field count because nothing is observed here. Each slot is cast to
        // the type the base constructor expects at that position.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[6]
            , (com.ixviZa.amitresapplication.utils.DrawingView) bindings[4]
            , (android.widget.FrameLayout) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.TextView) bindings[7]
            , (android.view.TextureView) bindings[3]
            , (android.widget.TextView) bindings[5]
            );
        // Slot 0 is the layout's own root, a RelativeLayout, and is kept separately from the
        // base-class fields.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Records this binding on the root view so that the data binding runtime can find it from
        // that view later.
        setRootTag(root);
        // Sets the single dirty bit and schedules a rebind, replacing the all-ones value that the
        // field initializer gave mDirtyFlags.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is used, because there are no variables that would need bits of their
                // own.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from invalidateAll until the next executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variable IDs exist for this layout, so any call reports true without storing
        // anything.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields were registered, so no change ever requires a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clears pending state under the same lock used by invalidateAll and
            // hasPendingBindings; there are no expressions, so no view is changed.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
