package app.ui.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import kz.garroro.mobile.R;
import kz.garroro.mobile.entrance.common.pincode.view.PinCodeRowView;
import kz.garroro.mobile.entrance.common.pincode.view.PinKeyboardView;

/**
 * PinCodeBinding over mobile_entrance_app_layout_pin_code (app.entrance.ui.PinCodeFragment): the
 * icon, the change-user button, the profile name, the description, the one PIN row, the hint, the
 * forgot-access-code link and the keyboard. The layout has no title, subtitle, divider, background,
 * logo, second row, header, avatar or footer, so those fields stay null; the root is the container.
 * hasError is held for the fragment; the layout binds no expression to it.
 */
public final class PinCodeEntryBindingImpl extends PinCodeBinding {

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slot 0 is the root ConstraintLayout.
        sViewsWithIds.put(R.id.icon, 1);
        sViewsWithIds.put(R.id.pin_change_user, 2);
        sViewsWithIds.put(R.id.profile_name, 3);
        sViewsWithIds.put(R.id.description_text, 4);
        sViewsWithIds.put(R.id.pin_code_char_create_view, 5);
        sViewsWithIds.put(R.id.hint_text, 6);
        sViewsWithIds.put(R.id.forgot_access_code, 7);
        sViewsWithIds.put(R.id.keyboard, 8);
    }

    public PinCodeEntryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(root, mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
    }
    private PinCodeEntryBindingImpl(View root, Object[] bindings) {
        super(root, null, null, null, null, null,
                (AppCompatImageView) bindings[1],
                (PinCodeRowView) bindings[5], null,
                (PinKeyboardView) bindings[8], null,
                (TextView) bindings[6],
                (TextView) bindings[4],
                (ConstraintLayout) bindings[0],
                null, null);
        this.pinCodeCharCreateView = (PinCodeRowView) bindings[5];
        this.pinChangeUser = (View) bindings[2];
        this.profileName = (TextView) bindings[3];
        this.forgotAccessCode = (TextView) bindings[7];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setHasError(Boolean hasError) {
        this.hasError = hasError;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyChange();
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Variable id 2 is hasError, as in PinCodeBindingImpl.
        if (2 == variableId) {
            setHasError((Boolean) variable);
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    private long mDirtyFlags = 0xffffffffffffffffL;
}
