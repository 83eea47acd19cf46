/*
 * Binds the payments process page layout by mapping its root ScrollView and nine id-bearing views
 * into the view fields of the parent binding. It declares no bound variables, so a rebind has no
 * expressions to evaluate and only clears the dirty flag. Construction resolves all views once
 * through mapBindings, tags the root with this binding, then calls invalidateAll to schedule the
 * first pass.
 */
package kz.garroro.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.R;

public class PaymentsProcessPageFragmentBindingImpl extends PaymentsProcessPageFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each id maps to its slot in the bindings array, and slot 0 is left for the root, so
        // mapBindings is asked for 10 slots. For example, R.id.fee lands in slot 4, and the
        // private constructor casts that slot to TextView.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.viewholder, 1);
        sViewsWithIds.put(R.id.template_elements, 2);
        sViewsWithIds.put(R.id.divider, 3);
        sViewsWithIds.put(R.id.fee, 4);
        sViewsWithIds.put(R.id.submit_button, 5);
        sViewsWithIds.put(R.id.payment_description_divider, 6);
        sViewsWithIds.put(R.id.payment_description, 7);
        sViewsWithIds.put(R.id.bonus_landing_layout, 8);
        sViewsWithIds.put(R.id.payment_bonus_layout, 9);
    }

    public PaymentsProcessPageFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private PaymentsProcessPageFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the parent constructor's parameter order, not slot order. Slot 8
        // comes first and the root ScrollView from slot 0 sits seventh, so a mismatch here would
        // throw ClassCastException or wire the wrong view to a field.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[8]
            , (android.view.View) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[7]
            , (android.view.View) bindings[6]
            , (android.widget.ScrollView) bindings[0]
            , (android.widget.Button) bindings[5]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[1]
            );
        // The root is the only view reached through slot 0, so it is the only tag cleared before
        // setRootTag attaches this binding to it.
        this.scrollView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x1 is the single full-rebind bit and replaces the all-ones start value, so
            // hasPendingBindings stays true until executeBindings runs.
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
        return false;
    }

    @Override
    protected void executeBindings() {
        // Resetting the flags under the same lock the writers use is the whole pass; afterwards
        // hasPendingBindings reports false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
