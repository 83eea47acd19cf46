/*
 * Shows the label of a QrErrorObj in the error text and sends taps on the stop button to
 * QrErrorAct.onWillRetry. setAct, setObj and invalidateAll each record a bit in mDirtyFlags and
 * request a rebind. executeBindings later swaps the flags for zero under the lock and updates only
 * the views whose inputs changed. The button listener is attached on a full rebind and looks up
 * mAct at tap time, so changing the act needs no rebind of the button.
 */
package kz.garroro.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.modules.qr.view.model.QrErrorAct;
import kz.garroro.mobile.modules.qr.view.model.QrErrorObj;

public class QrPayBumpErrorViewBindingImpl extends QrPayBumpErrorViewBinding implements kz.garroro.mobile.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = null;
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Created once with callback id 1; taps on the button reach _internalCallbackOnClick through
     * it.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback116;

    public QrPayBumpErrorViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private QrPayBumpErrorViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, java.lang.Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.bumpStopErrorButton.setTag(null);
        this.errorLabel.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        mCallback116 = new kz.garroro.mobile.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-rebind bit. It falls inside both masks in executeBindings, so
                // the next pass sets both the listener and the label.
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
        boolean variableSet = true;
        if (1 == variableId) {
            setAct((kz.garroro.mobile.modules.qr.view.model.QrErrorAct) variable);
        }
        else if (2 == variableId) {
            setObj((kz.garroro.mobile.modules.qr.view.model.QrErrorObj) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x1 matches neither mask in executeBindings, so no view is redrawn; the new act takes
     * effect on the next tap.
     */
    public void setAct(@Nullable QrErrorAct Act) {
        this.mAct = Act;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    /**
     * Bit 0x2 falls in the 0x6 mask, so a new obj refreshes the label without touching the
     * listener.
     */
    public void setObj(@Nullable QrErrorObj Obj) {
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        kz.garroro.mobile.modules.qr.view.model.QrErrorAct act = mAct;
        kz.garroro.mobile.modules.qr.view.model.QrErrorObj obj = mObj;
        java.lang.String objLabel = null;

        // Example: setObj alone leaves 0x2. 0x2 & 0x6 is nonzero, so the label is read, while 0x2
        // & 0x4 is 0, so the listener is left alone. After invalidateAll the flags are 0x4, and
        // both branches run.
        if ((dirtyFlags & 0x6L) != 0) {



                // A null obj leaves objLabel null, so the setText below clears the label instead
                // of keeping the old text.
                if (obj != null) {
                    // read obj.label
                    objLabel = obj.getLabel();
                }
        }
        if ((dirtyFlags & 0x4L) != 0) {
            this.bumpStopErrorButton.setOnClickListener(mCallback116);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.errorLabel, objLabel);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        kz.garroro.mobile.modules.qr.view.model.QrErrorAct act = mAct;
        // act != null
        boolean actJavaLangObjectNull = false;



        actJavaLangObjectNull = (act) != (null);
        if (actJavaLangObjectNull) {


            act.onWillRetry();
        }
    }
    /**
     * All bits are set at first, but the constructor's invalidateAll replaces them with 0x4. Every
     * read and write happens under synchronized(this).
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): act
        flag 1 (0x2L): obj
        flag 2 (0x4L): null
    flag mapping end*/
}
