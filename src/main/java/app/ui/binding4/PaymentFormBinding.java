/*
 * Binds the payment form layout. The constructor looks up the form's five views by id and hands
 * them to AbstractBillInfoBinding, which exposes them. No variable is stored, so a pass only
 * clears the dirty flags, which are read and written under synchronized(this).
 */
package app.ui.binding4;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import kz.garroro.mobile.view.fields.TextField;
import kz.garroro.mobile.payments.process_redesign.view.fields.BillInfoField;
import kz.garroro.mobile.payments.process_redesign.view.fields.NumericInput;
import kz.garroro.mobile.payments.process_redesign.view.fields.SwitchField;

public final class PaymentFormBinding extends AbstractBillInfoBinding {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long dirtyFlags = -1L;

    static {
        // Slots 1 to 5 are found by id, and slot 0 holds the root of the six-slot array that
        // mapBindings builds.
        sViewsWithIds.put(R.id.top_panel_layout, 1);
        sViewsWithIds.put(R.id.actions_layout, 2);
        sViewsWithIds.put(R.id.footer_layout, 3);
        sViewsWithIds.put(R.id.amount_input, 4);
        sViewsWithIds.put(R.id.subscribe_input, 5);
    }

    public PaymentFormBinding(View view) {
        this(view, androidx.databinding.ViewDataBinding.mapBindings(null, view, 6, null, sViewsWithIds));
    }

    private PaymentFormBinding(View view, Object[] bindings) {
        // Passes the amount input, actions layout, top panel, subscribe input and footer, in that
        // order.
        super(view, (NumericInput) bindings[4], (LinearLayout) bindings[2], (SwitchField) bindings[1],
                (BillInfoField) bindings[5], (TextField) bindings[3]);
        ((LinearLayout) bindings[0]).setTag(null);
        setRootTag(view);
        synchronized (this) {
            // One initial pass is queued; setVariable never sets bits, so later passes are never scheduled.
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final boolean setVariable(int variableId, Object value) {
        // Reports every variable id as handled while discarding the value.
        return true;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // Clearing the flags is the whole pass; hasPendingBindings then returns false until
            // invalidateAll sets bit 1 again.
            dirtyFlags = 0L;
            return;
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
        return false;
    }
}
