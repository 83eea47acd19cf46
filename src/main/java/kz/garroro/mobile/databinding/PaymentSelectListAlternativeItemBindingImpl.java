/*
 * Binds one alternative-option row of a selection list. AlternativeOptionObj supplies the title,
 * the description and the description's visibility, and a tap anywhere on the row sends the
 * option's action URL to SelectListAct. The setters record a dirty bit under a lock and request a
 * rebind. executeBindings snapshots the bits, updates the texts when obj changed or on a full
 * invalidation, and attaches the row listener only on a full invalidation. The act value changes
 * no view and is read only when a tap arrives.
 */
package kz.garroro.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kz.garroro.mobile.R;

public class PaymentSelectListAlternativeItemBindingImpl extends PaymentSelectListAlternativeItemBinding implements kz.garroro.mobile.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The separator has an id but no expression, so it takes slot 3, after the three tagged
        // views in slots 0 to 2.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.separator, 3);
    }

    public PaymentSelectListAlternativeItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The four slots are the root layout at 0, the title at 1, the description at 2 and the
        // separator at 3, matching the casts below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private PaymentSelectListAlternativeItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.view.View) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        this.descriptionText.setTag(null);
        this.layout.setTag(null);
        this.textView2.setTag(null);
        setRootTag(root);
        // listeners
        mCallback84 = new kz.garroro.mobile.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 lies in both masks of executeBindings, so the first pass binds the texts
                // and attaches the row listener.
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
        // Ids 1 and 2 match the ids the setters pass to notifyPropertyChanged. Any other id
        // returns false, and a value of the wrong type throws ClassCastException.
        if (1 == variableId) {
            setAct((kz.garroro.mobile.modules.payments.process.view.SelectListAct) variable);
        }
        else if (2 == variableId) {
            setObj((kz.garroro.mobile.modules.payments.process.view.AlternativeOptionObj) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAct(@Nullable kz.garroro.mobile.modules.payments.process.view.SelectListAct Act) {
        this.mAct = Act;
        // Bit 0x1 is outside both masks, so a new act requests a pass that changes no view; taps
        // read mAct directly.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setObj(@Nullable kz.garroro.mobile.modules.payments.process.view.AlternativeOptionObj Obj) {
        this.mObj = Obj;
        // Bit 0x2 lies in the 0x6 mask, so texts and visibility refresh but the listener is left
        // in place.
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
        // The snapshot and clear happen under one lock, so a setter running during the pass
        // schedules another one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String objTitle = null;
        java.lang.String objDescription = null;
        int objDescriptionVisibility = 0;
        kz.garroro.mobile.modules.payments.process.view.SelectListAct act = mAct;
        kz.garroro.mobile.modules.payments.process.view.AlternativeOptionObj obj = mObj;

        if ((dirtyFlags & 0x6L) != 0) {


            // With obj null, both texts are cleared and the visibility stays 0, which equals
            // View.VISIBLE, so the empty description view stays shown.
            if (obj != null) {
                // read obj.title
                objTitle = obj.getTitle();
                // read obj.description
                objDescription = obj.getDescription();
                // read obj.descriptionVisibility
                objDescriptionVisibility = obj.getDescriptionVisibility();
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // Visibility is taken from obj as it is; this binding adds no rule of its own.
            this.descriptionText.setVisibility(objDescriptionVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.descriptionText, objDescription);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView2, objTitle);
        }
        // The listener depends on no variable, so it is attached only on a full invalidation.
        if ((dirtyFlags & 0x4L) != 0) {

            this.layout.setOnClickListener(mCallback84);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // act != null
        boolean actJavaLangObjectNull = false;
        // act
        kz.garroro.mobile.modules.payments.process.view.SelectListAct act = mAct;
        // obj != null
        boolean objJavaLangObjectNull = false;
        // obj
        kz.garroro.mobile.modules.payments.process.view.AlternativeOptionObj obj = mObj;


        actJavaLangObjectNull = (act) != (null);
        objJavaLangObjectNull = (obj) != (null);
        // The tap is ignored while act or obj is null.
        if (actJavaLangObjectNull) {
            if (objJavaLangObjectNull) {




                // read obj.actionUrl
                java.lang.String objActionUrl = java.lang.String.valueOf(obj.getActionUrl());

                // When getActionUrl returns null, String.valueOf hands the callback the text
                // "null" rather than null.
                act.onBindingUrlOptionSelected(objActionUrl);
            }
        }
    }
    // Listeners
    private final android.view.View.OnClickListener mCallback84;
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): act
        flag 1 (0x2L): obj
        flag 2 (0x4L): null
    flag mapping end*/
}
