/*
 * Concrete binding for the fee form layout. A static table maps view ids to array slots, and
 * mapBindings walks the root into a 15-slot array. The private constructor casts each slot and
 * hands it to FeeFormBaseBinding. dirtyFlags tracks pending work: construction and invalidateAll
 * set it to 1, executeBindings clears it to 0 and hasPendingBindings reports it.
 */
package app.ui.binding4;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.view.fields.NumericTextField;

public final class FeeFormBinding extends FeeFormBaseBinding {

    /**
     * Slot 0, the FrameLayout root, is not listed. The 14 ids fill slots 1 to 14, which is why
     * mapBindings is asked for 15 slots.
     */
    public static final SparseIntArray viewIdToIndex;
    /**
     * Starts at -1, which marks everything dirty until the constructor sets 1. Later changes in
     * this class happen under the lock on this.
     */
    public long dirtyFlags = -1L;

    static {
        viewIdToIndex = new SparseIntArray();
        viewIdToIndex.put(2131362344, 1);
        viewIdToIndex.put(2131362346, 2);
        viewIdToIndex.put(2131363477, 3);
        viewIdToIndex.put(2131363481, 4);
        viewIdToIndex.put(2131363484, 5);
        viewIdToIndex.put(2131363483, 6);
        viewIdToIndex.put(2131363862, 7);
        viewIdToIndex.put(2131364156, 8);
        viewIdToIndex.put(2131364158, 9);
        viewIdToIndex.put(2131363902, 10);
        viewIdToIndex.put(2131361931, 11);
        viewIdToIndex.put(2131361944, 12);
        viewIdToIndex.put(2131362610, 13);
        viewIdToIndex.put(2131361963, 14);
    }

    public FeeFormBinding(View view) {
        this(view, ViewDataBinding.mapBindings(null, view, 15, null, viewIdToIndex));
    }

    private FeeFormBinding(View view, Object[] containerView) {
        // Example: the view in slot 11 is cast to NumericTextField and becomes amountField, slot
        // 14 becomes submitButton and slot 5, a ConstraintLayout, becomes rootLayout. A view of
        // another type in any slot throws ClassCastException here.
        super(view, (NumericTextField) containerView[11], (View) containerView[12], (Button) containerView[14],
                (NumericTextField) containerView[1], (View) containerView[2], (TextView) containerView[13],
                (NumericTextField) containerView[3], (View) containerView[4], (NumericTextField) containerView[6],
                (ConstraintLayout) containerView[5], (SwitchCompat) containerView[7],
                (NumericTextField) containerView[10], (NumericTextField) containerView[8], (View) containerView[9]);

        ((FrameLayout) containerView[0]).setTag(null);

        // Tagging the root lets the framework find this binding from the view. The rebind request
        // then schedules a pass that ends in executeBindings.
        setRootTag(view);
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final synchronized boolean hasPendingBindings() {
        return dirtyFlags != 0;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Accepts every variable id and ignores the value, so a set never fails and never changes
        // the views.
        return true;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // Clearing the flags to 0 is the whole binding pass; no view is written.
            dirtyFlags = 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a field change never triggers a rebind.
        return false;
    }
}
