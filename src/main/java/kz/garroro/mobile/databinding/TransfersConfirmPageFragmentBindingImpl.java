/*
 * Concrete binding for the confirm page. It finds the root ScrollView and seven widgets by their
 * ids and hands them to the base class, but writes no values to them. The only dirty bit ever set
 * is 0x1, set by invalidateAll, and executeBindings merely clears it.
 */
package kz.garroro.mobile.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.R;

public class TransfersConfirmPageFragmentBindingImpl extends TransfersConfirmPageFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each id is mapped to its slot in the bindings array, from sender at 1 to next_button at
        // 7; slot 0 holds the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.sender, 1);
        sViewsWithIds.put(R.id.recipient, 2);
        sViewsWithIds.put(R.id.enrollment_amount, 3);
        sViewsWithIds.put(R.id.fee, 4);
        sViewsWithIds.put(R.id.charged_amount, 5);
        sViewsWithIds.put(R.id.message, 6);
        sViewsWithIds.put(R.id.next_button, 7);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;

    public TransfersConfirmPageFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 slots: the root plus the seven widgets listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private TransfersConfirmPageFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's parameter order, not the index order; for
        // example, chargedAmount comes from index 5 and sender from index 1.
        super(bindingComponent, root, 0
            , (kz.garroro.mobile.modules.transfers.process.views.AmountWidget) bindings[5]
            , (kz.garroro.mobile.modules.transfers.process.views.AmountWidget) bindings[3]
            , (kz.garroro.mobile.modules.transfers.process.views.AmountWidget) bindings[4]
            , (kz.garroro.mobile.modules.transfers.process.views.MessageWidget) bindings[6]
            , (android.widget.Button) bindings[7]
            , (kz.garroro.mobile.modules.transfers.process.views.AccountWidget) bindings[2]
            , (kz.garroro.mobile.modules.transfers.process.views.AccountWidget) bindings[1]
            );
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        // Only the root's tag is cleared; the widgets were found by id.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks bit 0x1 so a pass is scheduled, although that pass binds nothing.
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
        // There are no variables here, so the id and value are not stored anywhere.
        boolean variableSet = true;
            return variableSet;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the bits is all a pass does; after it, hasPendingBindings reports false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
