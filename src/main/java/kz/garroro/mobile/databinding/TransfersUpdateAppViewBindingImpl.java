/*
 * Binds the update-app layout: title and description come from obj, with resource-string
 * fallbacks, and clicks on the single button go to act.onWillRetry. Setters OR bits into
 * mDirtyFlags (0x1 for act, 0x2 for obj), invalidateAll assigns 0x4, and each requests a rebind.
 * executeBindings clears the flags under the lock, recomputes both texts when 0x2 or 0x4 is set,
 * and attaches the listener only on 0x4. obj's fields are not observed, so new texts appear only
 * after setObj or invalidateAll.
 */
package kz.garroro.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;

import kz.garroro.mobile.R;

public class TransfersUpdateAppViewBindingImpl extends TransfersUpdateAppViewBinding implements kz.garroro.mobile.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Every view this binding uses carries a bound expression, so no id lookup table is
        // needed.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    private final android.view.View.OnClickListener mCallback125;

    public TransfersUpdateAppViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The bindings array has 4 slots: root 0, title 1, description 2 and button 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private TransfersUpdateAppViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        // Clears the binding tags mapBindings used to locate the views.
        this.bumpStopErrorButton.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.updateDescription.setTag(null);
        this.updateTitle.setTag(null);
        setRootTag(root);
        // listeners
        mCallback125 = new kz.garroro.mobile.generated.callback.OnClickListener(this, 1);
        // Ensures the first pass sets both texts and attaches the listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 alone covers both the text block and the listener block, so earlier bits
                // need not be kept.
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
        // Id 1 is act and id 2 is obj. Any other id returns false and changes nothing.
        boolean variableSet = true;
        // variable id 1: act, 2: obj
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
        // Bit 0x1 by itself schedules a pass that writes nothing, because the button looks up mAct
        // only when clicked.
        this.mAct = Act;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setObj(@Nullable kz.garroro.mobile.modules.transfers.model.TransfersErrorObj Obj) {
        this.mObj = Obj;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so nothing inside obj triggers a rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and reset happen under the lock, so a setter that runs during this pass
            // schedules a new one and its change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        kz.garroro.mobile.modules.transfers.model.TransfersErrorAct act = mAct;
        java.lang.String description = null;
        boolean descriptionObjJavaLangObjectNull = false;
        java.lang.CharSequence descriptionAndroidStringTransferAppUpdateDescriptionObjDescription = null;
        boolean titleObjJavaLangObjectNull = false;
        java.lang.String title = null;
        kz.garroro.mobile.modules.transfers.model.TransfersErrorObj obj = mObj;
        java.lang.CharSequence titleAndroidStringTransferAppUpdateTitleObjTitle = null;

        if ((dirtyFlags & 0x6L) != 0) {
                    // A null obj leaves both strings null, so both views show the default update
                    // strings.
                    if (obj != null) {
                        // read obj.title
                        title = obj.getTitle();
                        // read obj.description
                        description = obj.getDescription();
                    }


                // read obj.title == null
                titleObjJavaLangObjectNull = (title) == (null);
                // read obj.description == null
                descriptionObjJavaLangObjectNull = (description) == (null);

                if((dirtyFlags & 0x6L) != 0) {
                    if(titleObjJavaLangObjectNull) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }
                if((dirtyFlags & 0x6L) != 0) {
                    if(descriptionObjJavaLangObjectNull) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }
        }

        if ((dirtyFlags & 0x6L) != 0) {
                    // missing texts fall back to the default update strings
                    if(descriptionObjJavaLangObjectNull) {
                    descriptionAndroidStringTransferAppUpdateDescriptionObjDescription = updateDescription.getResources().getString(R.string.transfer_app_update_description);
                    }
                    else {
                    descriptionAndroidStringTransferAppUpdateDescriptionObjDescription = description;
                    }
                    // For example, obj with a title and a null description shows obj's title
                    // together with the transfer_app_update_description resource text.
                    if(titleObjJavaLangObjectNull) {
                    titleAndroidStringTransferAppUpdateTitleObjTitle = updateTitle.getResources().getString(R.string.transfer_app_update_title);
                    }
                    else {
                    titleAndroidStringTransferAppUpdateTitleObjTitle = title;
                    }
        }


        // The listener is attached only on the invalidateAll pass; it never changes after that.
        if ((dirtyFlags & 0x4L) != 0) {

            this.bumpStopErrorButton.setOnClickListener(mCallback125);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // Both texts come from the locals chosen above, so they are never null when written.
            TextViewBindingAdapter.setText(this.updateDescription, descriptionAndroidStringTransferAppUpdateDescriptionObjDescription);
            TextViewBindingAdapter.setText(this.updateTitle, titleAndroidStringTransferAppUpdateTitleObjTitle);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // act != null
        boolean actJavaLangObjectNull = false;
        // act
        kz.garroro.mobile.modules.transfers.model.TransfersErrorAct act = mAct;



        // inlined getter
        // act
        act = mAct;

        // A click that arrives while act is null does nothing.
        actJavaLangObjectNull = (act) != (null);
        if (actJavaLangObjectNull) {




            act.onWillRetry();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
