/*
 * Connects a layout's root LinearLayout, error TextView and button to two variables: an error
 * object whose title fills the label, and an action object whose onWillRetry runs when the button
 * is clicked. Each setter stores its value, sets a bit in mDirtyFlags and requests a rebind.
 * executeBindings later takes and clears those bits under the object lock, then pushes only the
 * affected values to the views. The click listener is built once in the constructor and attached
 * only on a full invalidation. Because it reads mAct at click time, replacing the action needs no
 * rebind.
 */
package kz.garroro.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class PublicservicesBumpErrorFragmentBindingImpl extends PublicservicesBumpErrorFragmentBinding implements kz.garroro.mobile.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @Nullable
    private final android.view.View.OnClickListener mCallback6;

    public PublicservicesBumpErrorFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 3 sizes the view array that mapBindings fills; the private constructor reads
        // index 0 as the root layout, 1 as the label and 2 as the button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private PublicservicesBumpErrorFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        // Clears the tags on the located views once their references are held in fields.
        this.bumpStopErrorButton.setTag(null);
        this.errorLabel.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // listeners
        mCallback6 = new kz.garroro.mobile.generated.callback.OnClickListener(this, 1);
        // Must run after mCallback6 exists, so the first binding pass attaches a non-null
        // listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs. Bit 0x4 alone is enough, because the label test
                // masks 0x6 and the listener test masks 0x4, so both steps run.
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
        // Ids 1 and 2 match the ids sent by setAct and setObj. An unknown id returns false and
        // changes nothing. A value of the wrong type fails the cast.
        if (1 == variableId) {
            setAct((kz.garroro.mobile.modules.publicservices.model.PublicServicesErrorAct) variable);
        }
        else if (2 == variableId) {
            setObj((kz.garroro.mobile.modules.publicservices.model.PublicServicesErrorObj) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAct(@Nullable kz.garroro.mobile.modules.publicservices.model.PublicServicesErrorAct Act) {
        this.mAct = Act;
        synchronized(this) {
            // executeBindings never tests bit 0x1, since no view shows act; the click callback
            // reads mAct directly.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setObj(@Nullable kz.garroro.mobile.modules.publicservices.model.PublicServicesErrorObj Obj) {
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
            // Taking a snapshot and clearing it under the lock means a setter running during the
            // pass sets bits for the next pass instead of losing them.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        kz.garroro.mobile.modules.publicservices.model.PublicServicesErrorAct act = mAct;
        kz.garroro.mobile.modules.publicservices.model.PublicServicesErrorObj obj = mObj;
        // For example, after setObj only, flags are 0x2: 0x2 & 0x6 refreshes the label, and 0x2 &
        // 0x4 is zero, so the listener is left alone. A null obj clears the text.
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.errorLabel, (((obj) != null) ? (obj.getTitle()) : (null)));
        }
        if ((dirtyFlags & 0x4L) != 0) {

            this.bumpStopErrorButton.setOnClickListener(mCallback6);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // act
        kz.garroro.mobile.modules.publicservices.model.PublicServicesErrorAct act = mAct;
        // act != null
        boolean actJavaLangObjectNull = false;



        actJavaLangObjectNull = (act) != (null);
        // With no action set, a click does nothing.
        if (actJavaLangObjectNull) {


            act.onWillRetry();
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
