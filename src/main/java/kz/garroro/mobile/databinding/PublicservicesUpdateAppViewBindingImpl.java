/*
 * Shows an update title and description from an error model and runs the action's onWillRetry when
 * the button is pressed. When the model, or either of its texts, is null, the label falls back to
 * a string resource. Setters mark bits in mDirtyFlags and request a rebind. executeBindings reads
 * and clears those bits under the lock, resolves each text, then writes both TextViews together.
 * The click listener is created once, attached only on full invalidation, and reads mAct at click
 * time.
 */
package kz.garroro.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kz.garroro.mobile.R;

public class PublicservicesUpdateAppViewBindingImpl extends PublicservicesUpdateAppViewBinding implements kz.garroro.mobile.generated.callback.OnClickListener.Listener {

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
    private final android.view.View.OnClickListener mCallback4;

    public PublicservicesUpdateAppViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 4 sizes the view array; the constructor reads index 0 as the root, 1 as the
        // title, 2 as the description and 3 as the button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private PublicservicesUpdateAppViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.bumpStopErrorButton.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.updateDescription.setTag(null);
        this.updateTitle.setTag(null);
        setRootTag(root);
        // listeners
        mCallback4 = new kz.garroro.mobile.generated.callback.OnClickListener(this, 1);
        // Placed after the listener is created, so the first pass attaches it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 falls inside both the 0x6 text mask and the 0x4 listener mask, so a full
                // invalidation refreshes everything.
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
        // Ids 1 and 2 are the same ids the setters notify. Any other id returns false.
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
            // No text depends on act, so bit 0x1 triggers no view update; the click callback reads
            // the new value anyway.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setObj(@Nullable kz.garroro.mobile.modules.publicservices.model.PublicServicesErrorObj Obj) {
        this.mObj = Obj;
        synchronized(this) {
            // Bit 0x2 lies within mask 0x6, so both texts are recomputed on the next pass.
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
            // Clearing inside the lock keeps bits set by concurrent setters for the following
            // pass.
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // obj != null
        boolean objJavaLangObjectNull = false;
        // obj.title == null
        boolean objTitleJavaLangObjectNull = false;
        // obj.description
        java.lang.String objDescription = null;
        // obj.description == null
        boolean objDescriptionJavaLangObjectNull = false;
        // obj.title
        java.lang.String objTitle = null;
        kz.garroro.mobile.modules.publicservices.model.PublicServicesErrorAct act = mAct;
        // obj.title == null ? @string/app_update_title : obj.title
        java.lang.String objTitleJavaLangObjectNullUpdateTitleAndroidStringAppUpdateTitleObjTitle = null;
        // obj.description == null ? @string/app_update_description : obj.description
        java.lang.String objDescriptionJavaLangObjectNullUpdateDescriptionAndroidStringAppUpdateDescriptionObjDescription = null;
        kz.garroro.mobile.modules.publicservices.model.PublicServicesErrorObj obj = mObj;

        if ((dirtyFlags & 0x6L) != 0) {



                // obj != null
                objJavaLangObjectNull = (obj) != (null);
            // With a null obj, both texts stay null, and the fallbacks below apply.
            if (objJavaLangObjectNull) {


                objTitle = obj.getTitle();
                objDescription = obj.getDescription();
            }


                // obj.title == null
                objTitleJavaLangObjectNull = (objTitle) == (null);
                // obj.description == null
                objDescriptionJavaLangObjectNull = (objDescription) == (null);
            // These bits record which branch was taken, but only in the local dirtyFlags;
            // mDirtyFlags is unaffected.
            if ((dirtyFlags & 0x6L) != 0) {

                    if(objTitleJavaLangObjectNull) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
            }
            if ((dirtyFlags & 0x6L) != 0) {

                    if(objDescriptionJavaLangObjectNull) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {

                if(objTitleJavaLangObjectNull) {
                        // The string comes from the title view's resources, so it follows the
                        // current configuration. For example, a null obj shows the
                        // app_update_title string.
                        objTitleJavaLangObjectNullUpdateTitleAndroidStringAppUpdateTitleObjTitle = this.updateTitle.getResources().getString(R.string.app_update_title);
                } else {
                        objTitleJavaLangObjectNullUpdateTitleAndroidStringAppUpdateTitleObjTitle = objTitle;
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

                if(objDescriptionJavaLangObjectNull) {
                        objDescriptionJavaLangObjectNullUpdateDescriptionAndroidStringAppUpdateDescriptionObjDescription = this.updateDescription.getResources().getString(R.string.app_update_description);
                } else {
                        // For example, a model with title "X" and a null description shows "X" as
                        // the title and the app_update_description string as the description.
                        objDescriptionJavaLangObjectNullUpdateDescriptionAndroidStringAppUpdateDescriptionObjDescription = objDescription;
                }
        }
        // Both texts are written together, so they always come from the same snapshot of obj.
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.updateDescription, objDescriptionJavaLangObjectNullUpdateDescriptionAndroidStringAppUpdateDescriptionObjDescription);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.updateTitle, objTitleJavaLangObjectNullUpdateTitleAndroidStringAppUpdateTitleObjTitle);
        }
        // Reached only after invalidateAll; setters never set bit 0x4.
        if ((dirtyFlags & 0x4L) != 0) {

            this.bumpStopErrorButton.setOnClickListener(mCallback4);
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
        // A click while act is null does nothing.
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
        flag 3 (0x8L): obj.title != null
        flag 4 (0x10L): obj.title == null
        flag 5 (0x20L): obj.description != null
        flag 6 (0x40L): obj.description == null
    flag mapping end*/
}
