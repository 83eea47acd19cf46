/*
 * Concrete confirmation-screen binding that finds seven widgets by id inside a ScrollView root and
 * passes them to the base class; it binds no data. Bit 0x1 marks a pending first or full pass. The
 * constructor and invalidateAll set it and executeBindings only clears it, so hasPendingBindings
 * is true only until that pass runs.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;

import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.transfers.process.views.AccountWidget;
import kz.garroro.mobile.transfers.process.views.AmountWidget;
import kz.garroro.mobile.transfers.process.views.MessageConfirmWidget;

public final class TransferScreenLayoutBinding extends TransferScreenBinding {

    // view id -> index in the bindings array
    public static final SparseIntArray viewIndexById = new SparseIntArray();

    static {
        viewIndexById.put(2131363720, 1);
        viewIndexById.put(2131363554, 2);
        viewIndexById.put(2131362592, 3);
        viewIndexById.put(2131362685, 4);
        viewIndexById.put(2131362231, 5);
        viewIndexById.put(2131363177, 6);
        viewIndexById.put(2131363289, 7);
    }

    public TransferScreenLayoutBinding(View root) {
        // Eight slots: the ScrollView root plus the seven widgets.
        this(root, mapBindings(null, root, 8, null, viewIndexById));
    }

    private TransferScreenLayoutBinding(View root, Object[] bindings) {
        // recipientAccount comes from slot 1 and senderAccount from slot 2. The amount widgets
        // come from 5, 3 and 4, messageConfirm from 6 and submitButton from 7; any change to the
        // id table must keep these indices in step.
        super(root, (AmountWidget) bindings[5], (AmountWidget) bindings[3], (AmountWidget) bindings[4], (MessageConfirmWidget) bindings[6], (Button) bindings[7], (AccountWidget) bindings[2], (AccountWidget) bindings[1]);
        // Throws ClassCastException if the layout's root is not a ScrollView.
        ScrollView view0 = (ScrollView) bindings[0];
        view0.setTag(null);
        setRootTag(root);
        synchronized (this) {
            this.dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int index, Object variable) {
        // Accepts any id and ignores the value; the layout declares no variables.
        return true;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    /**
     * The constructor body replaces -1 with 0x1.
     */
    public long dirtyFlags = -1L;

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Sets the single bit again so the next pass is reported as pending until it clears
            // the bit.
            this.dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
