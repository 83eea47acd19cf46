/*
 * Shows one bill payment parameter as a row: executeBindings writes its name into the first text
 * view and its value into detailsValue. setObj and invalidateAll only set bits in mDirtyFlags and
 * request a rebind. executeBindings takes and clears the bits under the lock and rereads both
 * strings whenever the obj bit 0x1 or the full-invalidation bit 0x2 is set.
 */
package kz.garroro.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class QrRemoteBillDetailsViewBindingImpl extends QrRemoteBillDetailsViewBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Null here because both text views are reached through their binding slots, so no extra
        // id map is needed.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final kz.garroro.mobile.view.widgets.FormatTextView mboundView1;

    // outstanding updates
    private long mDirtyFlags = -1L;

    public QrRemoteBillDetailsViewBindingImpl(@NonNull final androidx.databinding.DataBindingComponent bindingComponent, @NonNull final View root) {
        // The 3 slots are 0 for the root LinearLayout, 1 for the name view and 2 for detailsValue.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private QrRemoteBillDetailsViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (kz.garroro.mobile.view.widgets.FormatTextView) bindings[2]
            );
        this.detailsValue.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (kz.garroro.mobile.view.widgets.FormatTextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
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
        // Variable id 2 is obj in this binding; any other id returns false.
        if (2 == variableId) {
            setObj((kz.garroro.mobile.modules.qr.model.QrBillPaymentParameter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setObj(@Nullable kz.garroro.mobile.modules.qr.model.QrBillPaymentParameter Obj) {
        this.mObj = Obj;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String objValue = null;
        java.lang.String objName = null;
        // localize variables for thread safety
        kz.garroro.mobile.modules.qr.model.QrBillPaymentParameter obj = mObj;


        // Mask 0x3 covers both bits: after only setObj the snapshot is 0x1 and 0x1 & 0x3 is 1, so
        // the texts refresh; the initial -1L also passes.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null obj leaves both strings null, so the two views get null text.
                if (obj != null) {
                    // read obj.value
                    objValue = obj.getValue();
                    // read obj.name
                    objName = obj.getName();
                }
        }
        // Same mask as the read block, so the writes happen exactly when the reads did.
        if ((dirtyFlags & 0x3L) != 0) {

            this.detailsValue.setText(objValue);
            this.mboundView1.setText(objName);
        }
    }
    // dirty flag
    /* flag mapping
        flag 0 (0x1L): obj
        flag 1 (0x2L): null
    flag mapping end*/
}
