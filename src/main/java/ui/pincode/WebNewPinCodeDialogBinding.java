/*
 * Concrete binding for the new PIN code dialog that passes its six views to the base fields and
 * binds no variables. setVariable accepts everything without storing it, and onFieldChange always
 * reports no change. mDirtyFlags is read by hasPendingBindings and reset by executeBindings under
 * the instance lock, but invalidateAll here neither sets it nor requests a rebind.
 */
package ui.pincode;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import kz.garroro.mobile.entrance.common.pincode.view.PinCodeRowView;
import kz.garroro.mobile.entrance.common.pincode.view.PinKeyboardView;

public final class WebNewPinCodeDialogBinding extends AbstractWebNewPinCodeDialogBinding {

    /**
     * Fields
     */

    public long mDirtyFlags;

    /**
     * Six view ids mapped to binding slots 1 through 6, matching the count of views the
     * constructor takes.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(2131363431, 1);
        sViewsWithIds.put(2131362295, 2);
        sViewsWithIds.put(2131363979, 3);
        sViewsWithIds.put(2131363445, 4);
        sViewsWithIds.put(2131363443, 5);
        sViewsWithIds.put(2131363447, 6);
    }

    /**
     * Methods
     */

    public WebNewPinCodeDialogBinding(View root, TextView titleView, AppCompatImageView backIcon,
                                      PinCodeRowView pinRow, PinCodeRowView confirmPinRow,
                                      PinKeyboardView keyboardView, TextView hintView) {
        // The six views pass straight through in the base's order: title, back icon, PIN row,
        // confirm row, keyboard, hint.
        super(root, titleView, backIcon, pinRow, confirmPinRow, keyboardView, hintView);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // Held under the same lock as the check in hasPendingBindings.
            mDirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Since invalidateAll is empty, this class never writes a nonzero value, so this
            // branch runs only if the public mDirtyFlags field is set from outside.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int index, Object variable) {
        // Returns true for every index although nothing is stored.
        return true;
    }

    // Nothing is bound, so there is nothing to mark dirty.
    @Override
    public final void invalidateAll() {
    }

    // The layout observes no fields, so no field change asks for a rebind.
    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
