/*
 * Wraps the password check layout. The base class already exposes both the root ScrollView and the
 * form LinearLayout, so this class keeps no private view fields. mapBindings fills seven slots,
 * and the constructor clears the tags on slots 0 and 1 through the inherited fields. invalidateAll
 * then schedules a pass in which executeBindings attaches mCallback1 to the form, and a click on
 * the form hides the soft keyboard.
 */
package kz.garroro.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kz.garroro.mobile.R;
import kz.garroro.mobile.view.UiUtils;

public class AuthPasswordCheckFragmentBindingImpl extends AuthPasswordCheckFragmentBinding implements kz.garroro.mobile.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // The table starts at slot 2. Slots 0 and 1 are the scroll view and the form, which are
        // reached without ids.
        sViewsWithIds.put(R.id.phone_number_field, 2);
        sViewsWithIds.put(R.id.password_layout, 3);
        sViewsWithIds.put(R.id.password_field, 4);
        sViewsWithIds.put(R.id.recovery_link, 5);
        sViewsWithIds.put(R.id.submit_button, 6);
    }
    // listeners
    private final android.view.View.OnClickListener mCallback1;

    public AuthPasswordCheckFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private AuthPasswordCheckFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ScrollView) bindings[0]
            , (android.widget.LinearLayout) bindings[1]
            , (kz.garroro.mobile.view.fields.TextField) bindings[4]
            , (android.widget.LinearLayout) bindings[3]
            , (kz.garroro.mobile.view.fields.MaskedPhoneNumberField) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.Button) bindings[6]
            );
        // These fields were set by the super constructor, so they can be used here directly.
        this.authScrollView.setTag(null);
        this.passwordCheckForm.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new kz.garroro.mobile.generated.callback.OnClickListener(this, 1);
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
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            // Runs only when bit 0 is set, which invalidateAll guarantees for the first pass.
            // Later passes with no new request leave the listener as it is.
            this.passwordCheckForm.setOnClickListener(mCallback1);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is always 1 here because only one callback is created, so it is not checked.
        UiUtils.hideKeyboard(callbackArg_0);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
