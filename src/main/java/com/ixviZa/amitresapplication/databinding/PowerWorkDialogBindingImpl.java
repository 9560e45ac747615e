/*
 * Concrete binding for the power work dialog. A static table gives each of the fifteen ids a slot,
 * mapBindings fills a sixteen-slot array in one walk of the tree, and the private constructor
 * passes the slots to the base fields in parameter order. The layout binds no variables or
 * expressions, so the dirty-flag methods just track one pending rebind, which executeBindings
 * clears.
 */
package com.ixviZa.amitresapplication.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixviZa.amitresapplication.R;

public class PowerWorkDialogBindingImpl extends PowerWorkDialogBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Each option row is followed by its mode and content text. Row N sits at slot 3N+1, its
        // mode at 3N+2 and its content at 3N+3, for N from 1 to 4; for example, select03 is at 10
        // and selected_mode03 at 11.
        sViewsWithIds.put(R.id.select_head, 1);
        sViewsWithIds.put(R.id.power_work_select_title, 2);
        sViewsWithIds.put(R.id.close, 3);
        sViewsWithIds.put(R.id.select01, 4);
        sViewsWithIds.put(R.id.selected_mode01, 5);
        sViewsWithIds.put(R.id.selected_content01, 6);
        sViewsWithIds.put(R.id.select02, 7);
        sViewsWithIds.put(R.id.selected_mode02, 8);
        sViewsWithIds.put(R.id.selected_content02, 9);
        sViewsWithIds.put(R.id.select03, 10);
        sViewsWithIds.put(R.id.selected_mode03, 11);
        sViewsWithIds.put(R.id.selected_content03, 12);
        sViewsWithIds.put(R.id.select04, 13);
        sViewsWithIds.put(R.id.selected_mode04, 14);
        sViewsWithIds.put(R.id.selected_content04, 15);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public PowerWorkDialogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Sixteen slots: the root at 0 plus the fifteen id views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private PowerWorkDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base constructor groups all rows, then all contents, then all modes, so the slot
        // reads jump around: selectedContent01 reads 6, but selectedMode01 reads 5.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[14]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's tag before setRootTag stores this binding on it.
        this.mboundView0.setTag(null);
        setRootTag(root);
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // No variables exist for this layout. The id and value are ignored, and true is
            // returned.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, because no observable field is registered.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
