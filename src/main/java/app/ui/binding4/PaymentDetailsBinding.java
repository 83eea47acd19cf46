/*
 * Concrete binding for a form layout. Fifteen view ids map to slots 1 to 15, and mapBindings reads
 * the FrameLayout root into slot 0 of a 16-slot array. The constructor casts each slot and passes
 * it to FieldsBinding. dirtyFlags tracks pending work: construction and invalidateAll set 1, and
 * executeBindings clears it to 0 without writing views.
 */
package app.ui.binding4;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.view.fields.NumericTextField;
import kz.garroro.mobile.view.fields.TextField;

public final class PaymentDetailsBinding extends FieldsBinding {

    /**
     * Maps a view id to its slot in the array built by mapBindings; slot 0 is the root and is not listed
     * here.
     */
    public static final SparseIntArray viewIdToIndex;
    /**
     * Starts at -1 and is replaced by 1 at the end of construction. After that it is changed only
     * under the lock on this.
     */
    public long dirtyFlags = -1L;

    static {
        viewIdToIndex = new SparseIntArray();
        viewIdToIndex.put(2131362344, 1);
        viewIdToIndex.put(2131362346, 2);
        viewIdToIndex.put(2131362345, 3);
        viewIdToIndex.put(2131363477, 4);
        viewIdToIndex.put(2131363481, 5);
        viewIdToIndex.put(2131363480, 6);
        viewIdToIndex.put(2131363479, 7);
        viewIdToIndex.put(2131363478, 8);
        viewIdToIndex.put(2131364156, 9);
        viewIdToIndex.put(2131364158, 10);
        viewIdToIndex.put(2131363902, 11);
        viewIdToIndex.put(2131361931, 12);
        viewIdToIndex.put(2131361944, 13);
        viewIdToIndex.put(2131362610, 14);
        viewIdToIndex.put(2131361963, 15);
    }

    public PaymentDetailsBinding(View view) {
        this(view, ViewDataBinding.mapBindings(null, view, 16, null, viewIdToIndex));
    }

    private PaymentDetailsBinding(View view, Object[] containerView) {
        // Slots 3 and 6 are cast to TextField, slots 8 and 14 to TextView, and slot 15 becomes the
        // Button. A view of another type throws ClassCastException.
        super(view, (NumericTextField) containerView[12], (View) containerView[13], (Button) containerView[15],
                (NumericTextField) containerView[1], (TextField) containerView[3], (View) containerView[2],
                (TextView) containerView[14], (NumericTextField) containerView[4], (TextView) containerView[8],
                (View) containerView[7], (TextField) containerView[6], (View) containerView[5],
                (NumericTextField) containerView[11], (NumericTextField) containerView[9], (View) containerView[10]);

        ((FrameLayout) containerView[0]).setTag(null);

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
        // Every variable id is reported as set, though nothing is stored.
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
        // No fields are observed, so this never asks for a rebind.
        return false;
    }
}
