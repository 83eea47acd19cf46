/*
 * Concrete binding for the card number layout. It finds the LinearLayout root and the
 * CardNumberField, clears the root's tag, and keeps only the bookkeeping a binding without
 * variables needs. Bit 0x1 is its only dirty bit: the constructor and invalidateAll set it and
 * request a rebind, and executeBindings clears it.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.transfers.process.views.CardNumberField;

public final class CardNumberLayoutBinding extends CardNumberFieldBinding {

    // view id -> index in the bindings array
    public static final SparseIntArray viewIndexById = new SparseIntArray();

    static {
        // The field is found by id and placed in slot 1; slot 0 is the root.
        viewIndexById.put(2131362178, 1);
    }

    public CardNumberLayoutBinding(View root) {
        // Two slots: 0 for the root, 1 for the card number field.
        this(root, mapBindings(null, root, 2, null, viewIndexById));
    }

    private CardNumberLayoutBinding(View root, Object[] bindings) {
        super(root, (CardNumberField) bindings[1]);
        // The cast throws ClassCastException if the layout's root is not a LinearLayout.
        LinearLayout rootCast = (LinearLayout) bindings[0];
        rootCast.setTag(null);
        setRootTag(root);
        synchronized (this) {
            // 0x1 makes the first pass pending; executeBindings only clears it since nothing is bound.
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
        // Accepts any id and ignores the value, since the layout declares no variables.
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
            this.dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
