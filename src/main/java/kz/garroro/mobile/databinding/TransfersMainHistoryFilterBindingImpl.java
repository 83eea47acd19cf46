/*
 * Shows one history filter entry: the object's description in a TextView, with a click handler on
 * the whole row that forwards to the action. Setters set bit 0x1 for the action or 0x2 for the
 * object, notify property listeners and request a rebind. executeBindings snapshots and clears the
 * flags under the lock, then updates only the views tied to the set bits. The row's click goes
 * through OnClickListener source id 1 into _internalCallbackOnClick, which reads the current
 * action at click time.
 */
package kz.garroro.mobile.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import kz.garroro.mobile.generated.callback.OnClickListener;
import kz.garroro.mobile.modules.transfers.main.views.bindings.TransferHistoryFilterItemAct;
import kz.garroro.mobile.modules.transfers.main.views.bindings.TransferHistoryFilterObj;

public class TransfersMainHistoryFilterBindingImpl extends TransfersMainHistoryFilterBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView1;
    /**
     * Created once and attached to the row only on a full rebind.
     */
    private final View.OnClickListener mCallback40;

    public TransfersMainHistoryFilterBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private TransfersMainHistoryFilterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        mCallback40 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 asks for a full rebind; 0x1 and 0x2 mark the action and the object.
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
        // Variable id 1 is the action and 2 the object. Other ids return false, and a value of the
        // wrong type makes the cast throw ClassCastException.
        if (1 == variableId) {
            setAct((TransferHistoryFilterItemAct) variable);
        }
        else if (2 == variableId) {
            setObj((TransferHistoryFilterObj) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setAct(@Nullable TransferHistoryFilterItemAct Act) {
        this.mAct = Act;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    public void setObj(@Nullable TransferHistoryFilterObj Obj) {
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
            // Clearing inside the lock lets a setter that runs during the updates below set its
            // bit again and get another pass.
            mDirtyFlags = 0;
        }
        TransferHistoryFilterItemAct act = mAct;
        TransferHistoryFilterObj obj = mObj;
        String objDescription = null;

        // Mask 0x6 covers the object bit and the full-rebind bit, and a null object writes null
        // text. For example, setAct alone sets 0x1; 0x1 & 0x6 is 0 and 0x1 & 0x4 is 0, so no view
        // is touched, because clicks read mAct when they happen.
        if ((dirtyFlags & 0x6L) != 0) {



                if (obj != null) {
                    // read obj.description
                    objDescription = obj.getDescription();
                }
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // Set only on the initial or a full rebind, since the callback looks up the action
            // itself.
            this.mboundView0.setOnClickListener(mCallback40);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView1, objDescription);
        }
    }
    /**
     * Reads mAct once into a local so the null check and the call use the same value. sourceId is
     * ignored because only one callback exists.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        TransferHistoryFilterItemAct act = mAct;
        // act != null
        boolean actJavaLangObjectNull = false;



        actJavaLangObjectNull = (act) != (null);
        if (actJavaLangObjectNull) {


            act.onFilterClick();
        }
    }
    /**
     * Replaced by 0x4 when the constructor calls invalidateAll.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
