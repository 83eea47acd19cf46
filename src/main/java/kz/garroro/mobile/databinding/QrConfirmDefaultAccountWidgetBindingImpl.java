/*
 * Binds the default-account widget, whose only dynamic behavior is a click on the root form that
 * forwards to the act's onAccountSelected. The two child views are found by id, and nothing in
 * them is bound. setAct stores the act and sets bit 0x1, but executeBindings only reacts to bit
 * 0x2, set by invalidateAll, by attaching the listener. The click path reads mAct when the tap
 * occurs.
 */
package kz.garroro.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kz.garroro.mobile.R;
import kz.garroro.mobile.generated.callback.OnClickListener;

public class QrConfirmDefaultAccountWidgetBindingImpl extends QrConfirmDefaultAccountWidgetBinding implements kz.garroro.mobile.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 0 is the root form, so these two ids take slots 1 and 2 of the 3-slot array the
        // constructor reads.
        sViewsWithIds.put(R.id.source_target, 1);
        sViewsWithIds.put(R.id.menu_icon, 2);
    }
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    /**
     * Bit 0x1 marks act changed and 0x2 a full invalidation; the constructor's invalidateAll
     * replaces the all-ones start with 0x2.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public QrConfirmDefaultAccountWidgetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private QrConfirmDefaultAccountWidgetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            );
        // Only the root's tag is cleared, because the two children are looked up by id.
        this.sourceTargetForm.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new OnClickListener(this, 1);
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
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
            // Only id 1, the act, is recognised; any other id returns false.
            if (1 == variableId) {
                setAct((kz.garroro.mobile.modules.qr.view.model.QrConfirmAct) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    /**
     * Bit 0x1 triggers no view update; the new act is picked up at the next tap.
     */
    public void setAct(@Nullable kz.garroro.mobile.modules.qr.view.model.QrConfirmAct Act) {
        this.mAct = Act;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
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
        kz.garroro.mobile.modules.qr.view.model.QrConfirmAct act = mAct;
        // True only after invalidateAll, so the listener is set on the first bind and is not set
        // again after setAct.
        if ((dirtyFlags & 0x2L) != 0) {
            this.sourceTargetForm.setOnClickListener(mCallback2);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {

        // localize variables for thread safety
        // act
        kz.garroro.mobile.modules.qr.view.model.QrConfirmAct act = mAct;
        // act != null
        boolean actJavaLangObjectNull = false;



        // With no act set, the tap does nothing.
        actJavaLangObjectNull = (act) != (null);
        if (actJavaLangObjectNull) {





            act.onAccountSelected();
        }
    }
}
