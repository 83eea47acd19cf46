/*
 * Concrete binding for one receipt detail row, whose only data is the TransferReceiptDetail in
 * mObj. The layout has no id-only views, so sViewsWithIds is null and all three slots come from
 * binding tags: the root LinearLayout in slot 0 and the name and value views in slots 1 and 2.
 * setObj sets a dirty bit and requests a rebind. executeBindings then copies label and value into
 * the text views and shows the row only while obj is non-null.
 */
package kz.garroro.mobile.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class TransfersBillDialogDetailsItemBindingImpl extends TransfersBillDialogDetailsItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    /**
     * Kept here because the base exposes no field for the root, yet executeBindings must toggle
     * its visibility.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public TransfersBillDialogDetailsItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private TransfersBillDialogDetailsItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (kz.garroro.mobile.view.widgets.FormatTextView) bindings[1]
            , (kz.garroro.mobile.view.widgets.FormatTextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.receiptParameterName.setTag(null);
        this.receiptParameterValue.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 marks a full rebind and 0x1 a new obj; executeBindings treats both alike
                // through its 0x3 mask.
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

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 2 is obj, matching notifyPropertyChanged(2) in setObj; other ids return false so the
        // caller can tell the variable was not taken.
        if (2 == variableId) {
            setObj((kz.garroro.mobile.modules.transfers.process.model.TransferReceiptDetail) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setObj(@Nullable kz.garroro.mobile.modules.transfers.process.model.TransferReceiptDetail Obj) {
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
        // Reads and clears the flags under the lock, so a setObj that arrives during this pass
        // queues another rebind instead of being dropped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        kz.garroro.mobile.modules.transfers.process.model.TransferReceiptDetail obj = mObj;
        boolean objJavaLangObjectNull = false;
        int objObjLabelValueVisibility1GoneVisibleGone = 0;
        java.lang.String objObjLabel = null;
        java.lang.String objObjValue = null;

        if ((dirtyFlags & 0x3L) != 0) {

                // Label and value stay null when obj is null, so the texts are cleared as well as
                // the row being hidden.
                if (obj != null) {
                    // read obj != null
                    objJavaLangObjectNull = true;
                    // read obj.label
                    objObjLabel = obj.getLabel();
                    // read obj.value
                    objObjValue = obj.getValue();
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(objJavaLangObjectNull) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read obj != null ? View.VISIBLE : View.GONE
                objObjLabelValueVisibility1GoneVisibleGone = ((objJavaLangObjectNull) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Example: a detail with label "Fee" and value "0" shows the row with both texts, while a
        // null obj gives View.GONE and two null texts.
        if ((dirtyFlags & 0x3L) != 0) {
            this.mboundView0.setVisibility(objObjLabelValueVisibility1GoneVisibleGone);
            this.receiptParameterName.setText(objObjLabel);
            this.receiptParameterValue.setText(objObjValue);
        }
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
