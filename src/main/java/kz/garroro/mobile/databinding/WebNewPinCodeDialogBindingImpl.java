/*
 * Concrete binding for the new PIN dialog layout. A static table assigns each of six view ids a
 * slot, and mapBindings fills a seven-element array by walking the root. The private constructor
 * casts each slot into the parent's public fields. A single dirty bit, guarded by the instance
 * lock, records whether a binding pass is pending; with no variables or observable fields, that
 * pass only clears the bit.
 */
package kz.garroro.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class WebNewPinCodeDialogBindingImpl extends WebNewPinCodeDialogBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot numbers are positions in the array returned by mapBindings. Slot 0 is the root
        // LinearLayout, so the ids start at 1.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(kz.garroro.mobile.R.id.pin_close_button, 1);
        sViewsWithIds.put(kz.garroro.mobile.R.id.confirm, 2);
        sViewsWithIds.put(kz.garroro.mobile.R.id.title_label, 3);
        sViewsWithIds.put(kz.garroro.mobile.R.id.pin_code_char_view, 4);
        sViewsWithIds.put(kz.garroro.mobile.R.id.pin_code_char_confirm_view, 5);
        sViewsWithIds.put(kz.garroro.mobile.R.id.pin_code_keyboard_view, 6);
    }
    // views
    private final android.widget.LinearLayout mboundView0;

    public WebNewPinCodeDialogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 7 is the six id slots plus the root. A new view id needs this count raised, or its
        // slot falls outside the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private WebNewPinCodeDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the table. Slot 2 (confirm) is a TextView and slot 1 is an ImageView.
        // Slots 5 and 4 are the confirm and main PinCodeRowView rows, slot 6 is the keyboard and
        // slot 3 is the title label.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (kz.garroro.mobile.modules.common.pincode.view.PinCodeRowView) bindings[5]
            , (kz.garroro.mobile.modules.common.pincode.view.PinCodeRowView) bindings[4]
            , (kz.garroro.mobile.modules.common.pincode.view.PinKeyboardView) bindings[6]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the pending bit and schedules the first binding pass only after every field has
        // been assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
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
        // Returns false because no observable field is registered; super was given a count of 0.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the bit under the lock makes hasPendingBindings return false once this pass
            // has run.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
