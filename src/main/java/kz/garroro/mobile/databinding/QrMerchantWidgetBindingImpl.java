/*
 * Holds the views of the qr_merchant_widget layout, whose root is given as an array of views, and
 * binds no data: executeBindings only clears the dirty flags. The flags still follow the usual
 * cycle. invalidateAll sets 0x1 and requests a rebind, so hasPendingBindings reports true until
 * that first, empty pass has run.
 */
package kz.garroro.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.R;

public class QrMerchantWidgetBindingImpl extends QrMerchantWidgetBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Only merchant_name is found by id, landing in slot 2 of the three-slot bindings array.
        // Slots 0 and 1, the icon and a LinearLayout, come from layout tags, which the constructor
        // then clears.
        sViewsWithIds.put(R.id.merchant_name, 2);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView1;

    public QrMerchantWidgetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View[] roots) {
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 3, sIncludes, sViewsWithIds));
    }
    private QrMerchantWidgetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View[] roots, java.lang.Object[] bindings) {
        super(bindingComponent, roots[0], 0
            , (kz.garroro.mobile.view.widgets.IconView) bindings[0]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.merchantIcon.setTag(null);
        // Tags each root view with this binding, so a later lookup of the binding from those views
        // finds this instance.
        setRootTag(roots);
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
            mDirtyFlags = 0;
        }
    }
    /**
     * Starts with all bits set; the constructor's invalidateAll replaces them with 0x1, and they
     * are touched only under synchronized(this).
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
