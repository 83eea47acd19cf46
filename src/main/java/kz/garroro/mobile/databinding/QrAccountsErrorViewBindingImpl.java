/*
 * Binds qr_accounts_error_view to an AccountSelectDialog so that a tap on retry calls
 * refreshBankAccounts. The listener mCallback39 is created once and attached on the first full
 * bind. At click time it reads whatever dialog mAct holds, so setting the dialog later needs no
 * view update.
 */
package kz.garroro.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kz.garroro.mobile.generated.callback.OnClickListener;

public class QrAccountsErrorViewBindingImpl extends QrAccountsErrorViewBinding implements OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    /**
     * The root LinearLayout is held only so its binding tag can be cleared.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @Nullable
    private final android.view.View.OnClickListener mCallback39;

    public QrAccountsErrorViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills two slots by tag: slot 0 is the root layout and slot 1 is retry.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private QrAccountsErrorViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.retry.setTag(null);
        setRootTag(root);
        // Built before invalidateAll schedules the first bind, which attaches it.
        mCallback39 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is the full-rebind flag from the mapping below, and it is the only bit
                // that attaches the listener.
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
        // Variable id 1 goes to setAct. Any other id returns false.
        if (1 == variableId) {
            setAct((kz.garroro.mobile.modules.payments.process.view.AccountSelectDialog) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAct(@Nullable kz.garroro.mobile.modules.payments.process.view.AccountSelectDialog Act) {
        // Bit 0x1 alone makes executeBindings write nothing, because the click callback reads mAct
        // when retry is pressed.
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
        // Copies and clears the flags under the lock, so a concurrent setter's bit is kept for a
        // later pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        kz.garroro.mobile.modules.payments.process.view.AccountSelectDialog act = mAct;
        // The listener is attached only on a full invalidate. mCallback39 never changes, so one
        // attachment is enough.
        if ((dirtyFlags & 0x2L) != 0) {

            this.retry.setOnClickListener(mCallback39);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {

        // act != null
        boolean actJavaLangObjectNull = false;
        // act
        kz.garroro.mobile.modules.payments.process.view.AccountSelectDialog act = mAct;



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
