/*
 * Concrete binding for the multi-currency amount layout. The public constructor maps five views
 * into an array, passes them to the superclass in its parameter order, clears the root's tag and
 * schedules a first pass. No variables or observable fields exist, so the bind pass only clears
 * the dirty flag.
 */
package kz.garroro.mobile.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.R;

public class TransfersMultiCurrencyAmountViewBindingImpl extends TransfersMultiCurrencyAmountViewBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;

        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 4 are the children with ids; slot 0 is the ConstraintLayout root.
        sViewsWithIds.put(R.id.source_amount, 1);
        sViewsWithIds.put(R.id.target_amount, 2);
        sViewsWithIds.put(R.id.space, 3);
        sViewsWithIds.put(R.id.arrow, 4);
    }

    public TransfersMultiCurrencyAmountViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private TransfersMultiCurrencyAmountViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The array slots are reordered to match the superclass parameters: arrow 4, source 1,
        // space 3, target 2, root 0.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[4]
            , (kz.garroro.mobile.view.widgets.NumericEditText) bindings[1]
            , (android.widget.Space) bindings[3]
            , (kz.garroro.mobile.view.widgets.NumericEditText) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            );
        // widgetWrap is slot 0, the root, so this clears the root's tag.
        this.widgetWrap.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 marks a full rebind; no other bit is used in this class.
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
        // With no variables declared, nothing is stored, and the method returns true for any id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There is nothing to push into views, so clearing the flag is the whole pass.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
