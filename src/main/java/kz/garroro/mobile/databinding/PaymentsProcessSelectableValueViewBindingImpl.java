/*
 * Fills a selectable-value row by showing the key of the item's option in the time TextView and
 * turning taps on the root LinearLayout into a call on the action handler. Setters store a
 * variable, set its dirty bit and request a rebind. executeBindings then takes the bits under the
 * lock and updates only the views that the changed bits affect. Clicks go through one callback
 * listener, whose handler rereads both variables at tap time, so a value set after the last rebind
 * still counts.
 */
package kz.garroro.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.modules.payments.process.view.fields.MaskedFieldWithSelectableValues;

public class PaymentsProcessSelectableValueViewBindingImpl extends PaymentsProcessSelectableValueViewBinding implements kz.garroro.mobile.generated.callback.OnClickListener.Listener {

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
    @Nullable
    private final android.view.View.OnClickListener mCallback66;

    public PaymentsProcessSelectableValueViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // There are two slots: 0 for the root LinearLayout and 1 for the time TextView. With no id
        // map, both views are found by their binding tags, which the constructor then clears.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private PaymentsProcessSelectableValueViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.time.setTag(null);
        setRootTag(root);
        // listeners
        mCallback66 = new kz.garroro.mobile.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x4 is the full-rebind bit, so the first pass both sets the text and attaches the
            // click listener.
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
        // Ids 1 and 2 match the numbers passed to notifyPropertyChanged in setAct and setObj. Any
        // other id returns false and changes nothing, and a value of the wrong type throws
        // ClassCastException at the cast.
        if (1 == variableId) {
            setAct((MaskedFieldWithSelectableValues.ItemAct) variable);
        }
        else if (2 == variableId) {
            setObj((MaskedFieldWithSelectableValues.ItemObj) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAct(@Nullable MaskedFieldWithSelectableValues.ItemAct Act) {
        this.mAct = Act;
        synchronized(this) {
            // The bit is OR-ed under the lock, so an executeBindings that swaps the flags at the
            // same moment either sees it now or leaves it for the next pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setObj(@Nullable MaskedFieldWithSelectableValues.ItemObj Obj) {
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
        MaskedFieldWithSelectableValues.ItemAct act = mAct;
        java.lang.String optionKey = null;
        kz.garroro.mobile.modules.payments.common.model.Option objOption = null;
        MaskedFieldWithSelectableValues.ItemObj obj = mObj;

        // Mask 0x6 covers obj (0x2) and a full rebind (0x4). act alone (0x1) skips this block
        // because act is only read at click time. A null obj or a null option leaves optionKey
        // null, so the label is set to no text.
        if ((dirtyFlags & 0x6L) != 0) {
                if (obj != null) {
                    // read obj.option
                    objOption = obj.getOption();
                }
                if (objOption != null) {
                    // read obj.option.key
                    optionKey = objOption.getKey();
                }
        }
        // The listener field is final, so it is attached only on a full rebind. For example, flags
        // 0x2 from setObj refresh the text (0x2 & 0x6) but skip this block (0x2 & 0x4 is 0).
        if ((dirtyFlags & 0x4L) != 0) {
            this.mboundView0.setOnClickListener(mCallback66);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.time, optionKey);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        MaskedFieldWithSelectableValues.ItemObj obj = mObj;
        // Both variables are read when the tap happens; if either is null, the tap is dropped
        // silently instead of throwing.
        MaskedFieldWithSelectableValues.ItemAct act = mAct;
        // act != null
        boolean actJavaLangObjectNull = false;
        // obj != null
        boolean objJavaLangObjectNull = false;

        actJavaLangObjectNull = (act) != (null);
        objJavaLangObjectNull = (obj) != (null);
        if (actJavaLangObjectNull && objJavaLangObjectNull) {
            act.onClick(obj.getOption(), obj.getPosition());
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): act
        flag 1 (0x2L): obj
        flag 2 (0x4L): null
    flag mapping end*/
}
