/*
 * Binds the PIN-code layout, which has no variables and no bound expressions, so the class only
 * locates views and keeps the dirty-flag bookkeeping the base class expects. The constructor maps
 * nine slots and passes slots 1 to 8 to the superclass as the typed view fields. It keeps the root
 * LinearLayout from slot 0 and calls invalidateAll. executeBindings then only clears the flag,
 * which ends the pending state.
 */
package kz.garroro.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kz.garroro.mobile.R;

public class AuthPincodeFragmentBindingImpl extends AuthPincodeFragmentBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 1 to 8 are found by view id. Slot 0, the root, has no entry and is located by its
        // layout tag.
        sViewsWithIds.put(R.id.pin_close_button, 1);
        sViewsWithIds.put(R.id.pin_change_user, 2);
        sViewsWithIds.put(R.id.profile_image, 3);
        sViewsWithIds.put(R.id.title_label, 4);
        sViewsWithIds.put(R.id.pin_code_char_view, 5);
        sViewsWithIds.put(R.id.pin_code_char_confirm_view, 6);
        sViewsWithIds.put(R.id.message_label, 7);
        sViewsWithIds.put(R.id.pin_code_keyboard_view, 8);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public AuthPincodeFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private AuthPincodeFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot numbers do not follow the superclass's parameter order; for example, the message
        // label comes from slot 7 and the close button from slot 1.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[7]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (kz.garroro.mobile.modules.common.pincode.view.PinCodeRowView) bindings[6]
            , (kz.garroro.mobile.modules.common.pincode.view.PinCodeRowView) bindings[5]
            , (kz.garroro.mobile.modules.common.pincode.view.PinKeyboardView) bindings[8]
            , (kz.garroro.mobile.view.widgets.CircleImageView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
	
	@Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the only flag. After this call, hasPendingBindings reports true until
                // executeBindings runs.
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
        // No observable fields are tracked, since the local field count is 0, so no change is ever
        // reported.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
                // No view is updated because the layout has nothing bound; only the pending state
                // ends.
                mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
