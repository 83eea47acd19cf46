/*
 * Binds a layout made of a LinearLayout root, an error label and a stop button to two variables:
 * obj supplies the label text and act receives button clicks. setAct, setObj and invalidateAll
 * each record a dirty bit in mDirtyFlags (0x1 for act, 0x2 for obj, 0x4 for everything) and
 * request a rebind. The data binding library later calls executeBindings, which uses those bits to
 * decide which views to touch. A click travels from mCallback120 into _internalCallbackOnClick,
 * which reads the current act only at tap time, so a new act needs no view update.
 */
package kz.garroro.mobile.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class TransfersBumpErrorViewBindingImpl extends TransfersBumpErrorViewBinding implements kz.garroro.mobile.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No included layouts and no id lookups: every bound view is found through its binding
        // tag.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables
    @Nullable
    private final android.view.View.OnClickListener mCallback120;

    public TransfersBumpErrorViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects 3 views into an array; the casts below show index 0 is the root
        // LinearLayout, 1 the error label and 2 the stop button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private TransfersBumpErrorViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        // The binding tags have served their purpose once the views are in the array, so they are
        // cleared.
        this.bumpStopErrorButton.setTag(null);
        this.errorLabel.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback120 = new kz.garroro.mobile.generated.callback.OnClickListener(this, 1);
        // Sets bit 0x4 so the first executeBindings both attaches the click listener and fills the
        // label.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing replaces any pending bits, and 0x4 alone passes
                // both the 0x6 and the 0x4 checks, so every view is rebound.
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
        // Variable id 1 maps to act and 2 to obj; any other id returns false so the caller knows
        // it was not handled, and a value of the wrong type fails at the cast.
        if (1 == variableId) {
            setAct((kz.garroro.mobile.modules.transfers.model.TransfersErrorAct) variable);
        }
        else if (2 == variableId) {
            setObj((kz.garroro.mobile.modules.transfers.model.TransfersErrorObj) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAct(@Nullable kz.garroro.mobile.modules.transfers.model.TransfersErrorAct Act) {
        this.mAct = Act;
        synchronized(this) {
            // No check in executeBindings matches 0x1, so changing act alone rewrites no view; the
            // click handler simply reads the new mAct.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setObj(@Nullable kz.garroro.mobile.modules.transfers.model.TransfersErrorObj Obj) {
        this.mObj = Obj;
        synchronized(this) {
            // 0x2 matches the 0x6 mask, so the label is refreshed, but not the 0x4 mask, so the
            // listener is left as it is.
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
            // Snapshot and clear under the lock, so a setter that runs while views are being
            // written marks a fresh bit for the next pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        kz.garroro.mobile.modules.transfers.model.TransfersErrorAct act = mAct;
        kz.garroro.mobile.modules.transfers.model.TransfersErrorObj obj = mObj;
        java.lang.String objTitle = null;
        if ((dirtyFlags & 0x6L) != 0) {

                // With a null obj, objTitle stays null and the label text is cleared.
                if (obj != null) {
                    // read obj.title
                    objTitle = obj.getTitle();
                }
        }
        // Example: after only setObj, dirtyFlags is 0x2 and 0x2 & 0x4 is 0, so the listener is set
        // only on the first pass or after invalidateAll.
        if ((dirtyFlags & 0x4L) != 0) {

            this.bumpStopErrorButton.setOnClickListener(mCallback120);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.errorLabel, objTitle);
        }
    }
    // callback functions
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // act
        kz.garroro.mobile.modules.transfers.model.TransfersErrorAct act = mAct;
        // act != null
        boolean actJavaLangObjectNull = false;



        // A tap with no act set does nothing.
        actJavaLangObjectNull = (act) != (null);
        if (actJavaLangObjectNull) {


            act.onWillRetry();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
