/*
 * Concrete binding for the sleep timer layout: it walks the inflated tree once, fills a
 * fourteen-slot array and hands the typed views to the base class. The layout has no binding
 * expressions, so the rebind cycle only tracks a dirty flag. invalidateAll raises that flag and
 * schedules a rebind, executeBindings clears it, and hasPendingBindings reports it.
 */
package com.ixviZa.amitresapplication.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixviZa.amitresapplication.R;

public class ActivityTimeSleepBindingImpl extends ActivityTimeSleepBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the array that mapBindings fills. Slot 0 is reserved
        // for the root, so ids start at 1, and the 14 passed below must be one more than the
        // highest slot, 13.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toStartTime, 1);
        sViewsWithIds.put(R.id.startTimeText, 2);
        sViewsWithIds.put(R.id.textToTime, 3);
        sViewsWithIds.put(R.id.toEndTime, 4);
        sViewsWithIds.put(R.id.endTimeText, 5);
        sViewsWithIds.put(R.id.textTime0, 6);
        sViewsWithIds.put(R.id.textTime1, 7);
        sViewsWithIds.put(R.id.textTime2, 8);
        sViewsWithIds.put(R.id.textTime3, 9);
        sViewsWithIds.put(R.id.textTime4, 10);
        sViewsWithIds.put(R.id.textTime5, 11);
        sViewsWithIds.put(R.id.textTime6, 12);
        sViewsWithIds.put(R.id.buttonToYes, 13);
    }

    public ActivityTimeSleepBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns an array of 14 entries in which index 0 is the root ConstraintLayout
        // and index n is the view put with n, for example buttonToYes at 13.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ActivityTimeSleepBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable objects are watched, which is why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[13]
            , (android.widget.TextView) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[3]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[1]
            );
        // Clears the root view's tag; setRootTag then records this binding on root so later
        // lookups on that view return it.
        this.main.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and requests a first pass, so hasPendingBindings is true until
        // executeBindings has run.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit is enough because there are no variables or observed fields to
                // track separately.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts, so both the all-ones starting value and the 0x1 set by
            // invalidateAll report pending work.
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
            // With nothing to evaluate, clearing the flag under the same lock used by
            // invalidateAll is the whole pass and ends the pending state.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
