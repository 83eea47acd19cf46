/*
 * Shows one BillPaymentParameter as a name/value pair: setObj stores the item, marks dirty bit 0x1
 * and requests a rebind, and executeBindings later copies the item's name into mboundView1 and its
 * value into detailsValue. The two dirty bits, 0x1 for the item and 0x2 for a full invalidation,
 * are read and cleared together under the instance lock.
 */
package kz.garroro.mobile.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.modules.payments.main.model.BillPaymentParameter;
import kz.garroro.mobile.view.widgets.FormatTextView;

public class PaymentsMainHistoryBillDetailsViewBindingImpl extends PaymentsMainHistoryBillDetailsViewBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final LinearLayout detailsLayout;
    @NonNull
    private final FormatTextView mboundView1;

    public PaymentsMainHistoryBillDetailsViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a three-slot array from the root: slot 0 is the outer LinearLayout,
        // slot 1 the name view and slot 2 the value view handed to the superclass.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private PaymentsMainHistoryBillDetailsViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (FormatTextView) bindings[2]
            );
        this.detailsValue.setTag(null);
        this.detailsLayout = (LinearLayout) bindings[0];
        this.detailsLayout.setTag(null);
        this.mboundView1 = (FormatTextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Starts with a full invalidation so the first executeBindings writes both texts even
        // before setObj is called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Only variable id 2 is accepted; any other id returns false and leaves the binding
        // unchanged.
        if (2 == variableId) {
            setObj((BillPaymentParameter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setObj(@Nullable BillPaymentParameter Obj) {
        this.mObj = Obj;
        synchronized(this) {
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String obName = null;
        BillPaymentParameter obj = mObj;
        String obValue = null;

        // Mask 0x3 covers both bits, so either setObj or invalidateAll refreshes the texts; with a
        // null obj both views receive null.
        if ((dirtyFlags & 0x3L) != 0) {



                if (obj != null) {
                    // read obj.value
                    obValue = obj.getValue();
                    // read obj.name
                    obName = obj.getName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.detailsValue.setText(obValue);
            this.mboundView1.setText(obName);
        }
    }
    /**
     * Starts as all ones, but the constructor's invalidateAll overwrites it with 0x2 before any
     * binding runs.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): obj
        flag 1 (0x2L): null
    flag mapping end*/
}
