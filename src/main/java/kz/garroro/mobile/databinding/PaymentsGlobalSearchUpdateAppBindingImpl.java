/*
 * Binds the app-update error layout: the title and description show the failed-search object's
 * texts, or string resources when those are null, and the button forwards clicks to the handler.
 * Each setter sets a bit in mDirtyFlags under the instance lock and requests a rebind.
 * executeBindings then copies and clears the flags and updates only the views those bits touch.
 * Bit 0x1 marks the handler, 0x2 the object, and 0x4 a full refresh. The constructor calls
 * invalidateAll, so the first pass sets both the click listener and both texts.
 */
package kz.garroro.mobile.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import kz.garroro.mobile.R;
import kz.garroro.mobile.generated.callback.OnClickListener;
import kz.garroro.mobile.modules.payments.search.model.SearchFailedObj;
import kz.garroro.mobile.modules.payments.search.type.global.bindings.GlobalSearchErrorAct;

public class PaymentsGlobalSearchUpdateAppBindingImpl extends PaymentsGlobalSearchUpdateAppBinding implements OnClickListener.Listener {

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
    /**
     * One listener with source id 1, created once and attached to the button only on a full
     * refresh; it calls back into _internalCallbackOnClick.
     */
    @Nullable
    private final View.OnClickListener mCallback61;

    public PaymentsGlobalSearchUpdateAppBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four views are mapped from the root and taken by index: 0 is the root layout, 1 the
        // title, 2 the description and 3 the button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private PaymentsGlobalSearchUpdateAppBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (Button) bindings[3]
            , (TextView) bindings[2]
            , (TextView) bindings[1]
            );
        // Clears the tags the views carried for mapping.
        this.bumpStopErrorButton.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.updateDescription.setTag(null);
        this.updateTitle.setTag(null);
        // Registers this binding on the root so that bind() on the same view returns it instead of
        // creating another.
        setRootTag(root);
        // listeners
        mCallback61 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags rather than ORing them, leaving only the full-refresh bit
                // 0x4.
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
        // Id 1 is the handler and id 2 the object; any other id returns false.
        if (1 == variableId) {
            setAct((GlobalSearchErrorAct) variable);
        }
        else if (2 == variableId) {
            setObj((SearchFailedObj) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAct(@Nullable GlobalSearchErrorAct Act) {
        this.mAct = Act;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers of this binding hear the change now; the views are refreshed only when the
        // scheduled rebind runs.
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setObj(@Nullable SearchFailedObj Obj) {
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
            // Copying and clearing under the lock means a setter running during this pass sets its
            // bit again for the next pass rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        GlobalSearchErrorAct act = mAct;
        SearchFailedObj obj = mObj;
        java.lang.String objTitle = null;
        java.lang.String objDescription = null;
        java.lang.String objDescriptionUpdateDescriptionAndroidStringAppUpdateDescription = null;
        java.lang.String objTitleUpdateTitleAndroidStringAppUpdateTitle = null;
        boolean objDescriptionBooleanObjDescriptionUpdateDescriptionAndroidStringAppUpdateDescription = false;
        boolean objTitleBooleanObjTitleUpdateTitleAndroidStringAppUpdateTitle = false;

        // Mask 0x6 matches an object change or a full refresh. So after invalidateAll with a null
        // object, both texts fall back to app_update_title and app_update_description.
        if ((dirtyFlags & 0x6L) != 0) {



                if (obj != null) {
                    // read obj.title
                    objTitle = obj.getTitle();
                    // read obj.description
                    objDescription = obj.getDescription();
                }


                // read (obj.title) == (null)
                objTitleBooleanObjTitleUpdateTitleAndroidStringAppUpdateTitle = (objTitle) == (null);
                // read (obj.description) == (null)
                objDescriptionBooleanObjDescriptionUpdateDescriptionAndroidStringAppUpdateDescription = (objDescription) == (null);
            // Bits 0x8 through 0x40 only note, in the local copy, which branch of each null check
            // was taken.
            if((dirtyFlags & 0x6L) != 0) {
                if(objTitleBooleanObjTitleUpdateTitleAndroidStringAppUpdateTitle) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
            if((dirtyFlags & 0x6L) != 0) {
                if(objDescriptionBooleanObjDescriptionUpdateDescriptionAndroidStringAppUpdateDescription) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }


                // read (obj.title) == (null) ? @string/app_update_title : (obj.title)
                objTitleUpdateTitleAndroidStringAppUpdateTitle = objTitleBooleanObjTitleUpdateTitleAndroidStringAppUpdateTitle ? updateTitle.getResources().getString(R.string.app_update_title) : objTitle;
                // read (obj.description) == (null) ? @string/app_update_description : (obj.description)
                objDescriptionUpdateDescriptionAndroidStringAppUpdateDescription = objDescriptionBooleanObjDescriptionUpdateDescriptionAndroidStringAppUpdateDescription ? updateDescription.getResources().getString(R.string.app_update_description) : objDescription;
        }
        // The listener object never changes, so it is attached only on a full refresh; a new
        // handler takes effect through mAct, which is read at click time.
        if ((dirtyFlags & 0x4L) != 0) {

            this.bumpStopErrorButton.setOnClickListener(mCallback61);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // Example: an object with title "X" and a null description sets the title to X and the
            // description to the app_update_description resource.
            TextViewBindingAdapter.setText(this.updateDescription, objDescriptionUpdateDescriptionAndroidStringAppUpdateDescription);
            TextViewBindingAdapter.setText(this.updateTitle, objTitleUpdateTitleAndroidStringAppUpdateTitle);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Reads the handler when the click arrives, so a handler set after binding still receives
        // clicks; with none set, the click does nothing.
        GlobalSearchErrorAct act = mAct;
        // act != null
        boolean actJavaLangObjectNull = false;



        actJavaLangObjectNull = (act) != (null);
        if (actJavaLangObjectNull) {



            act.onUpdateRequired();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
