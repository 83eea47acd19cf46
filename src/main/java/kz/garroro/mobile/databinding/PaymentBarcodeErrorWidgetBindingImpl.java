/*
 * Binds the payment barcode error widget: the label and button text come from the obj model, and a
 * button click passes the model's action URL to the act handler. Each setter sets one bit in
 * mDirtyFlags and asks for a rebind. executeBindings later takes and clears those bits under the
 * lock and updates only the views tied to them. The click path reads act and obj when the click
 * happens, so changing act needs no view update.
 */
package kz.garroro.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class PaymentBarcodeErrorWidgetBindingImpl extends PaymentBarcodeErrorWidgetBinding implements kz.garroro.mobile.generated.callback.OnClickListener.Listener {

    /**
     * Both tables are null, so mapBindings fills its array from the binding tags in the layout
     * alone.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    private final android.view.View.OnClickListener mCallback64;
    /**
     * Bit 0x1 marks act, 0x2 marks obj and 0x4 a full refresh; the constructor's invalidateAll
     * replaces this starting value with 0x4.
     */
    private long mDirtyFlags = -1L;

    public PaymentBarcodeErrorWidgetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: index 0 is the root layout, 1 the label and 2 the button, as the private
        // constructor reads them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private PaymentBarcodeErrorWidgetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.errorButton.setTag(null);
        this.errorLabel.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback64 = new kz.garroro.mobile.generated.callback.OnClickListener(this, 1);
        // Marks everything dirty so the first executeBindings sets both the listener and the
        // texts.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment drops any pending act or obj bits, which is harmless because
                // 0x4 alone refreshes every view.
                mDirtyFlags = 0x4L;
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
        // Id 1 is act and id 2 is obj, and any other id returns false; a value of the wrong type
        // fails its cast with ClassCastException.
        boolean variableSet = true;
        if (1 == variableId) {
            setAct((kz.garroro.mobile.modules.payments.common.binding.PayBarcodeErrorAct) variable);
        }
        else if (2 == variableId) {
            setObj((kz.garroro.mobile.modules.payments.common.binding.PayBarcodeErrorObj) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setAct(@Nullable kz.garroro.mobile.modules.payments.common.binding.PayBarcodeErrorAct Act) {
        this.mAct = Act;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers hear about property id 1, but the rebind redraws nothing for act alone, since
        // executeBindings never tests bit 0x1.
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    public void setObj(@Nullable kz.garroro.mobile.modules.payments.common.binding.PayBarcodeErrorObj Obj) {
        this.mObj = Obj;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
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
            // Copying and zeroing inside the lock means a setter that runs during this pass sets
            // fresh bits for another rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String objButtonLabel = null;
        java.lang.String objLabel = null;
        // read act
        kz.garroro.mobile.modules.payments.common.binding.PayBarcodeErrorAct Act = mAct;
        // read obj
        kz.garroro.mobile.modules.payments.common.binding.PayBarcodeErrorObj Obj = mObj;

        // Mask 0x6 catches an obj change or a full refresh; with obj null both strings stay null
        // and the views get null text.
        if ((dirtyFlags & 0x6L) != 0) {



                if (Obj != null) {
                    // read obj.buttonLabel
                    objButtonLabel = Obj.getButtonLabel();
                    // read obj.label
                    objLabel = Obj.getLabel();
                }
        }
        // The listener is attached only on a full refresh, because the callback field is final.
        if ((dirtyFlags & 0x4L) != 0) {

            this.errorButton.setOnClickListener(mCallback64);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.errorButton, objButtonLabel);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.errorLabel, objLabel);
        }
    }
    /**
     * sourceId is not checked; onErrorAct runs only when both act and obj are non-null. For
     * example, with act set and obj null, the click does nothing.
     */
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // act
        kz.garroro.mobile.modules.payments.common.binding.PayBarcodeErrorAct Act = mAct;
        // obj
        kz.garroro.mobile.modules.payments.common.binding.PayBarcodeErrorObj Obj = mObj;
        // act != null
        boolean actJavaLangObjectNull = false;
        // act != null && obj != null
        boolean actJavaLangObjectNullAObjJavaLangObjectNull = false;
        // obj != null
        boolean objJavaLangObjectNull = false;



        actJavaLangObjectNull = (Act) != (null);
        if (actJavaLangObjectNull) {




            objJavaLangObjectNull = (Obj) != (null);
            actJavaLangObjectNullAObjJavaLangObjectNull = actJavaLangObjectNull && objJavaLangObjectNull;
            if (actJavaLangObjectNullAObjJavaLangObjectNull) {


                Act.onErrorAct(Obj.getActionUrl());
            }
        }
    }
    /* flag mapping
        flag 0 (0x1L): act
        flag 1 (0x2L): obj
        flag 2 (0x4L): null
    flag mapping end*/
}
