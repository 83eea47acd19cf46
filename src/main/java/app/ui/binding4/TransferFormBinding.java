/*
 * Concrete transfer form binding. Nine ids map to slots 1 to 9, mapBindings reads the LinearLayout
 * root into a 10-slot array, and the private constructor casts the slots into
 * TransferFormBaseBinding. dirtyFlags records pending work: 1 after construction or invalidateAll,
 * 0 after executeBindings, which writes no views.
 */
package app.ui.binding4;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import kz.garroro.core.ui.design_system.core_components.button.DsButton;
import kz.garroro.core.ui.design_system.core_components.cell.DsLinkCell;
import kz.garroro.core.ui.design_system.core_components.navbar.view.DsNavBar2;
import kz.garroro.mobile.payments.process_redesign.view.fields.BillSwitchField;
import kz.garroro.mobile.payments.process_redesign.view.fields.NumericInput;

public final class TransferFormBinding extends TransferFormBaseBinding {

    public static final SparseIntArray viewIdToIndex;
    /**
     * Stays -1 until the constructor sets 1, and is changed under the lock on this after that.
     */
    public long dirtyFlags = -1L;

    static {
        viewIdToIndex = new SparseIntArray();
        viewIdToIndex.put(2131363263, 1);
        viewIdToIndex.put(2131362344, 2);
        viewIdToIndex.put(2131363477, 3);
        viewIdToIndex.put(2131363482, 4);
        viewIdToIndex.put(2131364156, 5);
        viewIdToIndex.put(2131363902, 6);
        viewIdToIndex.put(2131361931, 7);
        viewIdToIndex.put(2131362610, 8);
        viewIdToIndex.put(2131361963, 9);
    }

    public TransferFormBinding(View view) {
        this(view, ViewDataBinding.mapBindings(null, view, 10, null, viewIdToIndex));
    }

    private TransferFormBinding(View view, Object[] containerView) {
        // Example: slot 1 becomes navBar, slot 7 amountInput, slot 9 continueButton and slot 4
        // switchField. A wrong view type throws ClassCastException.
        super(view, (NumericInput) containerView[7], (DsButton) containerView[9], (NumericInput) containerView[2],
                (DsLinkCell) containerView[8], (DsNavBar2) containerView[1], (NumericInput) containerView[3],
                (BillSwitchField) containerView[4], (NumericInput) containerView[6], (NumericInput) containerView[5]);

        ((LinearLayout) containerView[0]).setTag(null);

        // Tags the root with this binding, then schedules a pass that ends in executeBindings.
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
        // Every id is accepted and ignored.
        return true;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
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
        // No observables exist, so field changes never trigger rebinds.
        return false;
    }
}
