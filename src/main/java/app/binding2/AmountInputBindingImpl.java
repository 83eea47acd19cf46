/*
 * Completes AmountInputBinding with a binding that has no variables and no expressions. Every
 * method only reads or clears dirtyFlags, so the views keep whatever the layout gave them. The
 * views arrive ready-made through the constructor rather than being looked up from a root.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Space;

import androidx.constraintlayout.widget.ConstraintLayout;

import kz.garroro.mobile.core_common.view.widgets.NumericEditText;

public final class AmountInputBindingImpl extends AmountInputBinding {

    public static final SparseIntArray sViewIdMap;
    /**
     * Starts at zero; nothing here sets it, so hasPendingBindings stays false until some code sets a flag.
     */
    public long dirtyFlags;

    static {
        sViewIdMap = new SparseIntArray();
        sViewIdMap.put(2131363766, 1);
        sViewIdMap.put(2131363896, 2);
        sViewIdMap.put(2131363772, 3);
        sViewIdMap.put(2131361968, 4);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public final boolean setVariable(int i, Object obj) {
        // Accepts every variable id, stores nothing and schedules nothing.
        return true;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // Clears the flags under the lock and touches no view.
            this.dirtyFlags = 0;
        }
    }

    public AmountInputBindingImpl(View view, NumericEditText amountInput, Space spacer, NumericEditText secondAmountInput, ConstraintLayout constraintLayout) {
        super(view, amountInput, spacer, secondAmountInput, constraintLayout);
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Clears the flags rather than setting them, so hasPendingBindings reports false for
            // the pass that requestRebind schedules.
            this.dirtyFlags = 0;
        }
        requestRebind();
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, so no change is ever reported.
        return false;
    }
}
