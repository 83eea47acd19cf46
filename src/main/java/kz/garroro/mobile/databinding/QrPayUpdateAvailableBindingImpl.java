/*
 * Connects the update-available layout to a QrErrorAct: the constructor finds the root layout, the
 * retry button and two text views, and each tap on the button is forwarded to act.onWillRetry().
 * setAct and invalidateAll only mark bits in mDirtyFlags and request a rebind. executeBindings
 * later takes and clears those bits under the lock, and attaches the listener only when the
 * full-invalidation bit 0x2 is set.
 */
package kz.garroro.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kz.garroro.mobile.R;

public class QrPayUpdateAvailableBindingImpl extends QrPayUpdateAvailableBinding implements kz.garroro.mobile.generated.callback.OnClickListener.Listener {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the ids of views that carry no binding expression to their slots in the bindings array,
     * so mapBindings still fills slots 2 and 3 for the title and description.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.update_title, 2);
        sViewsWithIds.put(R.id.update_description, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @Nullable
    private final android.view.View.OnClickListener mCallback118;

    // outstanding updates
    private long mDirtyFlags = -1L;

    public QrPayUpdateAvailableBindingImpl(@NonNull final androidx.databinding.DataBindingComponent bindingComponent, @NonNull final View root) {
        // mapBindings returns 4 slots: 0 is the root LinearLayout, 1 the button, 2 the title and 3
        // the description, matching the casts below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private QrPayUpdateAvailableBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.bumpStopErrorButton.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback118 = new kz.garroro.mobile.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing, so any earlier bits are replaced by the single
                // full-invalidation bit; the field starts at -1L, so pending bindings are reported
                // even before this runs.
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
        if (1 == variableId) {
            setAct((kz.garroro.mobile.modules.qr.view.model.QrErrorAct) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAct(@Nullable kz.garroro.mobile.modules.qr.view.model.QrErrorAct Act) {
        this.mAct = Act;
        synchronized(this) {
            // Bit 0x1 is never tested in executeBindings, so changing the act refreshes no view;
            // the click handler reads mAct directly when a tap arrives.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing under the same lock means a setter running during binding sets
            // fresh bits that survive for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        kz.garroro.mobile.modules.qr.view.model.QrErrorAct act = mAct;

        // After only setAct the snapshot is 0x1, and 0x1 & 0x2 is 0, so the listener is attached
        // only after invalidateAll.
        if ((dirtyFlags & 0x2L) != 0) {

            this.bumpStopErrorButton.setOnClickListener(mCallback118);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        kz.garroro.mobile.modules.qr.view.model.QrErrorAct act = mAct;
        boolean actJavaLangObjectNull = false;



        // mAct is copied into a local once, so the null check and the call see the same object; a
        // null act makes the tap do nothing.
        actJavaLangObjectNull = (act) != (null);
        if (actJavaLangObjectNull) {




            act.onWillRetry();
        }
    }
    // dirty flag
    /* flag mapping
        flag 0 (0x1L): act
        flag 1 (0x2L): null
    flag mapping end*/
}
