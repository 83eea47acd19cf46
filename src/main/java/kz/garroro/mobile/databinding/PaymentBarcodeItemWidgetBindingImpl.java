/*
 * Pushes one Bitmap into the barcode item's ImageView, which is also the layout root. setObj sets
 * bit 0x1 and schedules a rebind. executeBindings then takes the pending bits and, if any is set,
 * passes the image view and the current bitmap to bindSetBitmap.
 */
package kz.garroro.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class PaymentBarcodeItemWidgetBindingImpl extends PaymentBarcodeItemWidgetBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    /**
     * 0x1 marks obj and 0x2 a full refresh; invalidateAll in the constructor replaces this
     * starting value.
     */
    private long mDirtyFlags = -1L;

    public PaymentBarcodeItemWidgetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // One slot only: the root view is the image itself, which is why bindings[0] fills
        // paymentBarcodeImage.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private PaymentBarcodeItemWidgetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[0]
            );
        this.paymentBarcodeImage.setTag(null);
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
        // Only variable id 2 is accepted; any other id, such as 1, returns false.
        if (2 == variableId) {
            setObj((android.graphics.Bitmap) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setObj(@Nullable android.graphics.Bitmap Obj) {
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
        // read obj
        android.graphics.Bitmap obj = mObj;

        // Mask 0x3 takes either bit, so the first pass calls bindSetBitmap even while obj is still
        // null and passes null.
        if ((dirtyFlags & 0x3L) != 0) {

            kz.garroro.mobile.modules.payments.common.binding.Image_bindingKt.bindSetBitmap(this.paymentBarcodeImage, obj);
        }
    }
    /* flag mapping
        flag 0 (0x1L): obj
        flag 1 (0x2L): null
    flag mapping end*/
}
