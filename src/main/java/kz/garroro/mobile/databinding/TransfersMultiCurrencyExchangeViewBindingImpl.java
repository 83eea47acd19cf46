/*
 * Concrete binding for the multi-currency exchange layout. The public constructor maps three
 * views, a LinearLayout root and two widgets found by id, passes the widgets to the superclass and
 * clears the root's tag. No variables exist, so the bind pass only clears the dirty flag that the
 * constructor set.
 */
package kz.garroro.mobile.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.R;

public class TransfersMultiCurrencyExchangeViewBindingImpl extends TransfersMultiCurrencyExchangeViewBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;

        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.currencies, 1);
        // The currency switcher is slot 1 and the amount widget is slot 2; slot 0 is the root.
        sViewsWithIds.put(R.id.amount, 2);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public TransfersMultiCurrencyExchangeViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private TransfersMultiCurrencyExchangeViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass takes amount first, so slot 2 comes before slot 1.
        super(bindingComponent, root, 0
            , (kz.garroro.mobile.modules.transfers.process.views.MultiCurrencyAmountWidget) bindings[2]
            , (kz.garroro.mobile.modules.transfers.process.views.CurrencySwitcherWidget) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // invalidateAll sets bit 0x1 and requests the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single full-rebind bit covers every state of this class.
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
            // Nothing is stored, and the method returns true for any id.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // With no expressions to apply, clearing the flag is all the pass does.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
