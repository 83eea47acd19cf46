/*
 * Binds a history-totals row, made of a root LinearLayout, two TwoLineInverseTextView widgets and
 * a divider view, from one HistoryTotalsItemObj. setObj stores the object and marks bit 0x1 dirty,
 * invalidateAll marks bit 0x2, and both schedule a rebind. executeBindings later snapshots and
 * clears the flags under the instance lock, reads the object once, and pushes the count, formatted
 * amount, formatted bonus and divider visibility into the views. The setters and the rebind pass
 * share the dirty field, so every access to it is synchronized.
 */
package kz.garroro.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class PaymentsMainHistoryTotalsItemBindingImpl extends PaymentsMainHistoryTotalsItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final kz.garroro.mobile.view.widgets.TwoLineInverseTextView mboundView1;
    @NonNull
    private final kz.garroro.mobile.view.widgets.TwoLineInverseTextView mboundView2;

    public PaymentsMainHistoryTotalsItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four is the number of tagged views in the layout, and mapBindings fills the array by tag
        // index: index 0 is the root, 1 and 2 are the text widgets and 3 is the divider.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private PaymentsMainHistoryTotalsItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means no observable objects are watched, which matches onFieldChange
        // always returning false.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[3]
            );
        // Clearing the tags removes the binding markers the layout carried, and setRootTag then
        // links this binding to the root view.
        this.divider.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (kz.garroro.mobile.view.widgets.TwoLineInverseTextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (kz.garroro.mobile.view.widgets.TwoLineInverseTextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Forces a first full bind, so the views are filled even if setObj is never called; with
        // no object the divider flag stays false and the divider ends up GONE.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 means invalidate-all; assigning it replaces any pending 0x1, but the 0x3
                // mask in executeBindings treats both bits alike, so nothing is lost.
                mDirtyFlags = 0x2L;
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
        // Id 2 is the obj variable; any other id leaves state untouched and returns false so the
        // caller knows it was not handled, and a value of the wrong type throws ClassCastException
        // at the cast.
        if (2 == variableId) {
            setObj((kz.garroro.mobile.modules.payments.main.view.history.HistoryTotalsItemObj) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setObj(@Nullable kz.garroro.mobile.modules.payments.main.view.history.HistoryTotalsItemObj Obj) {
        this.mObj = Obj;
        synchronized(this) {
            // OR keeps an earlier invalidate-all bit, so a pending full rebind is not narrowed by
            // a later setObj.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing in one locked step means a setter that runs during the bind
            // re-marks the flags and gets its own rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        kz.garroro.mobile.modules.payments.main.view.history.HistoryTotalsItemObj obj = mObj;
        // localize variables for thread safety
        // Obj.dividerVisible
        boolean objDividerVisible = false;
        // Obj.count
        java.lang.String objCount = null;
        // Obj.bonus
        java.math.BigDecimal objBonus = null;
        // Obj.dividerVisible ? View.VISIBLE : View.GONE
        int objDividerVisibleViewVISIBLEViewGONE = 0;
        // Obj.amount
        java.math.BigDecimal objAmount = null;
        // formatted Obj.bonus
        java.lang.String objBonusText = null;
        // formatted Obj.amount
        java.lang.String objAmountText = null;

        // 0x3 covers both the obj bit and the invalidate-all bit, so either one recomputes every
        // value below; with obj null all reads are skipped, the count stays null, the divider flag
        // stays false and null amounts are still handed to formatAmount.
        if ((dirtyFlags & 0x3L) != 0) {

                if (obj != null) {
                    // read Obj.dividerVisible
                    objDividerVisible = obj.isDividerVisible();
                    // read Obj.count
                    objCount = obj.getCount();
                    // read Obj.bonus
                    objBonus = obj.getBonus();
                    // read Obj.amount
                    objAmount = obj.getAmount();
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(objDividerVisible) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read Obj.dividerVisible ? View.VISIBLE : View.GONE
                objDividerVisibleViewVISIBLEViewGONE = ((objDividerVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));

                // The bonus is formatted with the BONUS currency and the amount with KZT, both
                // even when the value read is null.
                objBonusText = kz.garroro.mobile.utils.DecimalUtils.formatAmount(objBonus, kz.garroro.mobile.common.Currency.BONUS, false);

                objAmountText = kz.garroro.mobile.utils.DecimalUtils.formatAmount(objAmount, kz.garroro.mobile.common.Currency.KZT, false);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.divider.setVisibility(objDividerVisibleViewVISIBLEViewGONE);
            // The first widget shows the count over the amount; the second widget only receives
            // the bonus as secondary text, and its primary text is not touched here.
            this.mboundView1.setPrimaryText(objCount);
            this.mboundView1.setSecondaryText(objAmountText);
            this.mboundView2.setSecondaryText(objBonusText);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
