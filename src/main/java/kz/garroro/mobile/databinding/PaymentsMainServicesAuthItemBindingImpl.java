/*
 * Routes button clicks in the auth row to the current AuthItemAct. The constructor maps the two
 * tagged views, creates one click callback with source id 1 and calls invalidateAll. The first
 * executeBindings then attaches that callback to the button, because the invalidate-all bit 0x2 is
 * set. setAct only records the action and marks bit 0x1, and the click handler reads mAct afresh
 * on each click, so a later setAct takes effect without reattaching the listener.
 */
package kz.garroro.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class PaymentsMainServicesAuthItemBindingImpl extends PaymentsMainServicesAuthItemBinding implements kz.garroro.mobile.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    @NonNull
    private final android.view.View.OnClickListener mCallback23;

    public PaymentsMainServicesAuthItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two tagged views: index 0 is the root LinearLayout and index 1 is the button passed to
        // the base class.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private PaymentsMainServicesAuthItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[1]
            );
        this.authButton.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback23 = new kz.garroro.mobile.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is the only bit that makes executeBindings attach the listener.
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
        // Id 1 is the act variable; other ids are reported as unhandled with false, and a wrong
        // type throws ClassCastException at the cast.
        if (1 == variableId) {
            setAct((kz.garroro.mobile.modules.payments.main.view.services.AuthItemAct) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setAct(@Nullable kz.garroro.mobile.modules.payments.main.view.services.AuthItemAct Act) {
        this.mAct = Act;
        synchronized(this) {
            // Bit 0x1 is outside the 0x2 mask, so a setAct alone schedules a rebind that changes
            // no view.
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
        kz.garroro.mobile.modules.payments.main.view.services.AuthItemAct act = mAct;

        // Only an invalidate-all attaches the listener; an act change needs no view update because
        // the act is read at click time.
        if ((dirtyFlags & 0x2L) != 0) {

            this.authButton.setOnClickListener(mCallback23);
        }
    }
    // Listeners
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // act
        kz.garroro.mobile.modules.payments.main.view.services.AuthItemAct act = mAct;
        // act != null
        boolean actJavaLangObjectNull = false;
        // act != null
        actJavaLangObjectNull = (act) != (null);
        // With no act set the click does nothing; sourceId is not consulted because this layout
        // has a single callback.
        if (actJavaLangObjectNull) {



            act.onWillAuthorize();
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
