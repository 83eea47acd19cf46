/*
 * Connects a single ImageView to a nullable Bitmap. setObj stores the bitmap, raises bit 0x1 under
 * a lock and requests a rebind. executeBindings then passes the current bitmap to bindSetBitmap
 * whenever that bit or the full-invalidation bit 0x2 is set.
 */
package kz.garroro.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class PaymentQrcodeItemWidgetBindingImpl extends PaymentQrcodeItemWidgetBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are no includes and no id-only views, so the root view is the ImageView and fills
        // the single slot of the bindings array.
        sIncludes = null;
        sViewsWithIds = null;
    }

    public PaymentQrcodeItemWidgetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private PaymentQrcodeItemWidgetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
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
                // Bit 0x2 makes the first pass push mObj even if setObj has never been called, in
                // which case it pushes null.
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
        // Only id 2 is accepted, the same id that setObj passes to notifyPropertyChanged. Every
        // other id returns false.
        if (2 == variableId) {
            setObj((android.graphics.Bitmap) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setObj(@Nullable android.graphics.Bitmap Obj) {
        this.mObj = Obj;
        // The lock guards mDirtyFlags against the read-and-clear in executeBindings.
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
        // The snapshot and clear happen under one lock, so a setObj during the pass schedules
        // another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.graphics.Bitmap obj = mObj;

        // Either bit triggers the call, and a null bitmap is passed to bindSetBitmap unchanged.
        if ((dirtyFlags & 0x3L) != 0) {

            kz.garroro.mobile.modules.payments.common.binding.Image_bindingKt.bindSetBitmap(this.paymentBarcodeImage, obj);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): obj
        flag 1 (0x2L): null
    flag mapping end*/
}
