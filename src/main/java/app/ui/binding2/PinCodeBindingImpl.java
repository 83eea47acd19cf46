/*
 * Binds the hasError variable to a PIN code screen whose views a caller passes in. setVariable or
 * setHasError stores the value and sets bit 0x1, and invalidateAll sets bit 0x2. executeBindings,
 * reached through requestRebind, acts when either bit is set: it shows or hides the title and
 * picks the header and description strings from hasError. The constructor neither maps views nor
 * requests a rebind, so with dirtyFlags at 0 nothing is written until setHasError or invalidateAll
 * runs.
 */
package app.ui.binding2;

import androidx.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import kz.garroro.mobile.view.widgets.CircleImageView;
import kz.garroro.mobile.entrance.common.pincode.view.PinCodeRowView;
import kz.garroro.mobile.entrance.common.pincode.view.PinKeyboardView;

public final class PinCodeBindingImpl extends PinCodeBinding {

    /**
     * Maps view ids to slots 4 to 15; the views here arrive through the constructor rather than
     * through mapBindings.
     */
    public static final SparseIntArray VIEW_IDS;

    static {
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(2131363431, 4);
        VIEW_IDS.put(2131363430, 5);
        VIEW_IDS.put(2131363496, 6);
        VIEW_IDS.put(2131363500, 7);
        VIEW_IDS.put(2131362785, 8);
        VIEW_IDS.put(2131363451, 9);
        VIEW_IDS.put(2131363444, 10);
        VIEW_IDS.put(2131363443, 11);
        VIEW_IDS.put(2131362786, 12);
        VIEW_IDS.put(2131363447, 13);
        VIEW_IDS.put(2131362089, 14);
        VIEW_IDS.put(2131362744, 15);
    }

    public PinCodeBindingImpl(View _root,
                              TextView title, TextView subtitle, View divider, View background,
                              AppCompatImageView logo, AppCompatImageView icon,
                              PinCodeRowView firstPinRow, PinCodeRowView secondPinRow,
                              PinKeyboardView keyboard, TextView headerText, TextView hintText,
                              TextView descriptionText, ConstraintLayout container,
                              CircleImageView avatar, TextView footerText) {
        super(_root, title, subtitle, divider, background, logo, icon, firstPinRow, secondPinRow, keyboard,
                headerText, hintText, descriptionText, container, avatar, footerText);
    }


    public long dirtyFlags;

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean result = true;
        // Id 2 is hasError; any other id returns false, so the caller knows the variable was not
        // consumed. A value that is not a Boolean fails the cast with ClassCastException.
        if (2 == variableId) {
            setHasError((Boolean) variable);
        } else {
            result = false;
        }
        return result;
    }

    @Override
    public final void setHasError(Boolean hasError) {
        this.hasError = hasError;
        synchronized (this) {
            // Bit 0x1 marks hasError as changed. notifyChange notifies listeners of the property change, then
            // requestRebind requests a rebind.
            dirtyFlags |= 0x1L;
        }
        notifyChange();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0L;
        // Copy and clear under the lock, so a setHasError call arriving during the view updates
        // below is kept for the next pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        Boolean hasError = this.hasError;
        // 0 is View.VISIBLE, the title's state when hasError is true.
        int titleVisibility = 0;
        String headerString;
        String descriptionString;

        boolean hasErrorBOOLEANFALSE = false;
        if ((dirtyFlags & 0x3L) != 0) {
            // Unboxes with null read as false, so an unset hasError shows the non-error strings
            // and hides the title.
            hasErrorBOOLEANFALSE = ((hasError) == (null)) ? (false) : (hasError);
            if ((dirtyFlags & 0x3L) != 0) {
                // marks the expressions derived from hasError as dirty
                dirtyFlags |= hasErrorBOOLEANFALSE ? 0xA8L : 0x54L;
            }

            // Example: a TRUE hasError fetches 2131951755 and 2131951765 and leaves the title
            // visible; null or FALSE fetches 2131951754 and 2131951764 and sets the title to GONE.
            headerString = this.headerText.getResources().getString(hasErrorBOOLEANFALSE ? 2131951755 : 2131951754);
            descriptionString = this.descriptionText.getResources().getString(hasErrorBOOLEANFALSE ? 2131951765 : 2131951764);
            if (!hasErrorBOOLEANFALSE) {
                titleVisibility = View.GONE;
            }
        } else {
            // Nothing is dirty, so no strings are fetched; the write below is skipped under the
            // same 0x3 test.
            headerString = null;
            descriptionString = null;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // All three views are rewritten together whenever bit 0x1 or 0x2 was set, even if
            // hasError kept its value.
            this.title.setVisibility(titleVisibility);
            TextViewBindingAdapter.setText(this.headerText, headerString);
            TextViewBindingAdapter.setText(this.descriptionText, descriptionString);
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 is distinct from setHasError's 0x1, but both pass the 0x3 test in
            // executeBindings. Replacing rather than ORing drops a pending 0x1, which changes
            // nothing because that test covers both bits.
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
