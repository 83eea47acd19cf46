/*
 * Builds the settings screen binding from an inflated view tree. The public constructor asks
 * mapBindings for sixteen slots: slot 0 is the root LinearLayout and slots 1 to 15 hold the views
 * with ids. The private constructor hands those slots to the parent class. The layout binds no
 * variables or observables, so the dirty flag only tracks a pending first pass: invalidateAll sets
 * it to 1 and executeBindings clears it.
 */
package kz.garroro.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.R;

public class SettingsFragmentBindingImpl extends SettingsFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps ids to slots in the order the views appear in the layout, from scroll at 1 to
        // logout at 15. With the root at 0, that gives the 16 passed to mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.scroll, 1);
        sViewsWithIds.put(R.id.profile_image_layout, 2);
        sViewsWithIds.put(R.id.profile_image, 3);
        sViewsWithIds.put(R.id.change_profile_image, 4);
        sViewsWithIds.put(R.id.push_notification, 5);
        sViewsWithIds.put(R.id.switch_push, 6);
        sViewsWithIds.put(R.id.change_password, 7);
        sViewsWithIds.put(R.id.change_pincode, 8);
        sViewsWithIds.put(R.id.disable_pincode_placeholder, 9);
        sViewsWithIds.put(R.id.finger_print_layout, 10);
        sViewsWithIds.put(R.id.switch_finger_print, 11);
        sViewsWithIds.put(R.id.disable_pincode_layout, 12);
        sViewsWithIds.put(R.id.disable_pincode, 13);
        sViewsWithIds.put(R.id.change_phone_number, 14);
        sViewsWithIds.put(R.id.logout, 15);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public SettingsFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private SettingsFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's alphabetical parameter order, not slot order. For example,
        // changePassword comes first but is read from slot 7, and changePhoneNumber second from
        // slot 14.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[13]
            , (android.widget.LinearLayout) bindings[12]
            , (android.view.View) bindings[9]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.TextView) bindings[15]
            , (kz.garroro.mobile.view.widgets.CircleImageView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.ScrollView) bindings[1]
            , (androidx.appcompat.widget.SwitchCompat) bindings[11]
            , (kz.garroro.mobile.view.widgets.CustomSwitch) bindings[6]
            );
        // The root has no id entry, so it is reached only through slot 0 and kept in this private
        // field.
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Records this binding on the root view, so binding the same view again returns this
        // object.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This runs after the all-ones field initialiser and leaves exactly one pending
                // bit.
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
        // No observable is registered (local field count 0), so no field change marks this binding
        // dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole rebind because nothing is bound. After it,
            // hasPendingBindings returns false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
