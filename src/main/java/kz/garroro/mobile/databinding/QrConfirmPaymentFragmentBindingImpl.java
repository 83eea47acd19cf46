/*
 * Locates the confirmation screen's views and holds them, with no data to bind. Nine child widgets
 * are found by resource id into slots 1 to 9, and the NestedScrollView root fills slot 0, which
 * has no public field. The dirty-flag methods still follow the base binding protocol, but
 * executeBindings only clears the flags.
 */
package kz.garroro.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kz.garroro.mobile.R;

public class QrConfirmPaymentFragmentBindingImpl extends QrConfirmPaymentFragmentBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Each id's slot is the index the constructor reads, from merchant at 1 to cancel_button
        // at 9, which fits the 10-slot array passed to mapBindings.
        sViewsWithIds.put(R.id.merchant, 1);
        sViewsWithIds.put(R.id.amount_view, 2);
        sViewsWithIds.put(R.id.bonus_view, 3);
        sViewsWithIds.put(R.id.amount_sum_view, 4);
        sViewsWithIds.put(R.id.qr_payment_options, 5);
        sViewsWithIds.put(R.id.account_view, 6);
        sViewsWithIds.put(R.id.account_expanded_view, 7);
        sViewsWithIds.put(R.id.confirm_button, 8);
        sViewsWithIds.put(R.id.cancel_button, 9);
    }
    // views
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;
    /**
     * Only bit 0x1 is used, and only invalidateAll sets it.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public QrConfirmPaymentFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private QrConfirmPaymentFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (kz.garroro.mobile.modules.qr.view.widget.QrConfirmAccExpandedWidget) bindings[7]
            , (kz.garroro.mobile.modules.qr.view.widget.QrConfirmAccWidget) bindings[6]
            , (kz.garroro.mobile.modules.qr.view.widget.QrAmountWidget) bindings[4]
            , (kz.garroro.mobile.modules.qr.view.widget.QrAmountWidget) bindings[2]
            , (kz.garroro.mobile.modules.qr.view.widget.QrBonusWidget) bindings[3]
            , (android.widget.Button) bindings[9]
            , (android.widget.Button) bindings[8]
            , (kz.garroro.mobile.modules.qr.view.widget.QrMerchantWidget) bindings[1]
            , (android.widget.TextView) bindings[5]
            );
        // The root is held privately so its tag can be cleared.
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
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

    /**
     * No variable is stored, and the result is true for any id.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flags makes hasPendingBindings return false after the first pass.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
