/*
 * Concrete binding for the PIN status dialog layout. A static id table tells mapBindings where to
 * place each view it finds, and the private constructor casts those slots into the parent's
 * fields. A one-bit dirty flag drives the rebind cycle. No variables or observable fields are
 * bound, so executeBindings only clears the flag and touches no views.
 */
package kz.garroro.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class WebChangePinStatusDialogBindingImpl extends WebChangePinStatusDialogBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps view ids to slots in the bindings array: title to 1 and back to 2, with slot 0
        // taken by the root layout.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(kz.garroro.mobile.R.id.title, 1);
        sViewsWithIds.put(kz.garroro.mobile.R.id.back, 2);
    }
    // views
    private final android.widget.LinearLayout mboundView0;

    public WebChangePinStatusDialogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 3 must be the highest slot plus one. Here slots 0 to 2 are filled, and the private
        // constructor casts bindings[2] to Button for back and bindings[1] to TextView for title.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private WebChangePinStatusDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root's tag is reset before setRootTag stores this binding on the root, so
        // DataBindingUtil.getBinding can later find it from the view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs last, after every field is assigned, to mark the binding dirty and schedule its
        // first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is used. Setting it replaces the all-ones initial value, and
                // hasPendingBindings stays true until executeBindings zeroes the field.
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
            // No variable is stored for any id, and every call reports true.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Shares the instance lock with invalidateAll and hasPendingBindings, so a concurrent
            // invalidate either lands before this reset or sets the bit again after it.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
