/*
 * Binds the default account widget: a tap on the source-target form asks the current act to change
 * the account. The constructor maps the layout's views by index, builds the single click callback
 * and marks the binding dirty. setAct stores the act and sets bit 0x1, while invalidateAll
 * replaces all bits with 0x2. executeBindings takes and clears the bits under the lock, and
 * attaches the click listener only when 0x2 is set. Because _internalCallbackOnClick reads mAct at
 * tap time, changing the act later needs no listener rewiring.
 */
package kz.garroro.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kz.garroro.mobile.R;

/**
 * Generated-style binding of transfers_vector_default_account_widget: the form's click asks act to change the
 * account.
 */
public class TransfersVectorDefaultAccountWidgetBindingImpl extends TransfersVectorDefaultAccountWidgetBinding implements kz.garroro.mobile.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.source_target, 1);
        sViewsWithIds.put(R.id.menu_icon, 2);
        sViewsWithIds.put(R.id.error, 3);
    }
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public TransfersVectorDefaultAccountWidgetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an array of 4 slots: slot 0 is the root form and slots 1 to 3 are the
        // views listed in sViewsWithIds. The private constructor casts them in the order the
        // superclass takes them: error, menu icon, source target, form.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private TransfersVectorDefaultAccountWidgetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            );
        // Clears the tag that mapBindings used to find the form, before the root is tagged with
        // this binding.
        this.sourceTargetForm.setTag(null);
        setRootTag(root);
        mCallback1 = new kz.garroro.mobile.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, so any pending bit, including the all-ones start
                // value of the field, is replaced by 0x2. 0x2 is the bit executeBindings checks to
                // attach the click listener.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    /** Id 1 is act. */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        if (1 == variableId) {
            setAct((kz.garroro.mobile.modules.transfers.process.views.bindings.VectorAccountAct) variable);
            return true;
        }
        return false;
    }

    public void setAct(@Nullable kz.garroro.mobile.modules.transfers.process.views.bindings.VectorAccountAct Act) {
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
            // The flags are copied and cleared under the same lock the setters use, so a bit set
            // while a bind is running is kept for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x2L) != 0) {
            this.sourceTargetForm.setOnClickListener(mCallback1);
        }
    }

    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // The act is read into a local once, so the null check and the call see the same act even
        // if setAct runs in between. sourceId is always 1 here and is not checked. With no act
        // set, a tap does nothing.
        kz.garroro.mobile.modules.transfers.process.views.bindings.VectorAccountAct act = mAct;
        if (act != null) {
            act.onChangeAccount();
        }
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
