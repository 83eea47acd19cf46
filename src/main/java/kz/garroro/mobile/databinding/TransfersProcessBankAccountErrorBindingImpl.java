/*
 * Binds an error layout, a LinearLayout root holding a retry Button, to a BankAccountErrorAct, so
 * that tapping retry calls refreshBankAccounts on whichever act is set at the moment of the tap.
 * The constructor maps the views, builds the click callback and calls invalidateAll.
 * executeBindings then attaches that callback under flag 0x2. setAct stores the act and raises
 * flag 0x1, but no view depends on it, so a rebind after setAct only clears flags. The handler
 * still picks up the new act because it reads mAct on each click.
 */
package kz.garroro.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class TransfersProcessBankAccountErrorBindingImpl extends TransfersProcessBankAccountErrorBinding implements kz.garroro.mobile.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback105;

    public TransfersProcessBankAccountErrorBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 2 is the number of view slots: index 0 is the root layout and index 1 the retry
        // button. No ids are mapped, so both are found through the layout's binding tags.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private TransfersProcessBankAccountErrorBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The tags used to find the bound views are cleared once the views are held in fields.
        this.mboundView0.setTag(null);
        this.retry.setTag(null);
        setRootTag(root);
        // listeners
        mCallback105 = new kz.garroro.mobile.generated.callback.OnClickListener(this, 1);
        // binding
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only 0x2 is set, the flag executeBindings tests before wiring the click
                // listener; 0x1 stays clear because the act needs no view update.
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
        // Id 1 is the act variable; any other id leaves state untouched and returns false.
        if (1 == variableId) {
            setAct((kz.garroro.mobile.modules.transfers.process.views.bindings.BankAccountErrorAct) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAct(@Nullable kz.garroro.mobile.modules.transfers.process.views.bindings.BankAccountErrorAct Act) {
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
            // Flags are read and reset under the lock, so a change made while binding runs marks a
            // fresh rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        kz.garroro.mobile.modules.transfers.process.views.bindings.BankAccountErrorAct act = mAct;

        if ((dirtyFlags & 0x2L) != 0) {
            this.retry.setOnClickListener(mCallback105);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        // act
        kz.garroro.mobile.modules.transfers.process.views.bindings.BankAccountErrorAct act = mAct;
        // act != null
        boolean actJavaLangObjectNull = false;

        // mAct was copied to a local first, so a concurrent setAct(null) cannot clear it between
        // the check and the call; with no act the tap does nothing.
        actJavaLangObjectNull = (act) != (null);
        if (actJavaLangObjectNull) {
            act.refreshBankAccounts();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): act
        flag 1 (0x2L): null
    flag mapping end*/
}
