/*
 * Concrete binding for the common debt widget layout. A static table gives each of five view ids a
 * slot, and mapBindings fills a six-element array from the root LinearLayout. The constructor
 * casts each slot into the parent's fields. A single dirty bit under the instance lock records
 * whether a binding pass is pending. Nothing is bound, so each pass just clears it.
 */
package kz.garroro.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class WidgetCommonDebtBindingImpl extends WidgetCommonDebtBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // common_debt_switch takes slot 1, bill_details 2, repay_view 3, amount_field 4 and
        // detailed_info 5; slot 0 is the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(kz.garroro.mobile.R.id.common_debt_switch, 1);
        sViewsWithIds.put(kz.garroro.mobile.R.id.bill_details, 2);
        sViewsWithIds.put(kz.garroro.mobile.R.id.repay_view, 3);
        sViewsWithIds.put(kz.garroro.mobile.R.id.amount_field, 4);
        sViewsWithIds.put(kz.garroro.mobile.R.id.detailed_info, 5);
    }
    // views
    private final android.widget.LinearLayout mboundView0;

    public WidgetCommonDebtBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 6 covers slots 0 through 5. A sixth view id would need this raised to 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private WidgetCommonDebtBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // For example, amountField receives bindings[4] and repayView receives bindings[3]. The
        // casts must match the table, or construction fails with a ClassCastException.
        super(bindingComponent, root, 0
            , (kz.garroro.mobile.modules.payments.process.view.fields.AmountDetailField) bindings[4]
            , (android.widget.LinearLayout) bindings[2]
            , (kz.garroro.mobile.modules.payments.process.view.fields.SwitchField) bindings[1]
            , (kz.garroro.mobile.modules.payments.process.view.fields.DetailedInfoField) bindings[5]
            , (kz.garroro.mobile.view.fields.TextField) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Called last, so the first binding pass is scheduled only after every field is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is used; it replaces the all-ones initial value.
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
        // No observable fields are registered, since super got a count of 0, so there is nothing
        // to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Zeroing under the lock ends the pending state reported by hasPendingBindings.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
