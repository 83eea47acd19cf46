/*
 * Concrete binding for the loading item layout, binding only its root LinearLayout and declaring
 * no variables or observed fields. The constructor maps a single slot, clears that view's tag,
 * tags the root and calls invalidateAll to set bit 0x1 and request a rebind. executeBindings has
 * no view updates and just zeroes the flags, after which hasPendingBindings returns false.
 */
package kz.garroro.mobile.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class TransfersMainSubscriptionListLoadingItemBindingImpl extends TransfersMainSubscriptionListLoadingItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    private final LinearLayout mboundView0;

    /**
     * Initial -1 marks all bits dirty, so the binding counts as pending from the moment the field
     * is set until the first pass clears it.
     */
    private long mDirtyFlags = -1L;


    public TransfersMainSubscriptionListLoadingItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // One slot is requested; with both tables null, mapBindings fills slot 0 with the root
        // view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private TransfersMainSubscriptionListLoadingItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Flag writes are locked because setters and rebinds may run on different threads.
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
        // The pass has no views to update, so resetting the flags is all it does.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
