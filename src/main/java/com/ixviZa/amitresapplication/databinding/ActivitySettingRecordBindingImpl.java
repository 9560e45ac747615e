/*
 * Completes the recording schedule binding. mapBindings fills a nine-slot array in one pass over
 * the tree, the constructor casts each slot into the base class's final fields, and construction
 * ends with one pending rebind. No view takes a bound expression, so the dirty-flag cycle only
 * marks whether a rebind is pending and then clears it.
 */
package com.ixviZa.amitresapplication.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixviZa.amitresapplication.R;

public class ActivitySettingRecordBindingImpl extends ActivitySettingRecordBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // switch10 takes slot 1 and buttonToYes takes slot 8. Slot 0 belongs to the root.
        sViewsWithIds.put(R.id.switch10, 1);
        sViewsWithIds.put(R.id.record_state_text, 2);
        sViewsWithIds.put(R.id.toStartTime, 3);
        sViewsWithIds.put(R.id.startTimeText, 4);
        sViewsWithIds.put(R.id.textToTime, 5);
        sViewsWithIds.put(R.id.toEndTime, 6);
        sViewsWithIds.put(R.id.endTimeText, 7);
        sViewsWithIds.put(R.id.buttonToYes, 8);
    }

    public ActivitySettingRecordBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 slots: the root plus the eight mapped ids. The count has to follow any change to the
        // map.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivitySettingRecordBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each argument is taken by its mapped slot. For example, buttonToYes is passed first as
        // bindings[8], and toStartTime last as bindings[3].
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (androidx.appcompat.widget.SwitchCompat) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.RelativeLayout) bindings[3]
            );
        // Clears the root's index tag, which is only needed while the views are being mapped.
        this.main.setTag(null);
        // Attaches this binding to the root view so that DataBindingUtil can find it later.
        setRootTag(root);
        // Marks one pending rebind, so hasPendingBindings returns true until executeBindings runs.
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
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // A run has nothing to update and only zeroes the flag, so no rebind stays pending.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
