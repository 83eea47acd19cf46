/*
 * Data binding for one transfer category row. Its four views sit in slots 0 to 3 without an id
 * map. Dirty bits are 0x1 for act, 0x2 for obj and 0x4 for a full rebind. executeBindings reads
 * the icon URL and description visibility from obj, and the title and description from obj's
 * category. It pushes them into the views when obj changed or on a full rebind. It attaches the
 * click callback only on a full rebind. Changing act alone redraws nothing, because the tap
 * handler reads act and the category when the row is tapped.
 */
package kz.garroro.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.modules.transfers.main.model.Category;
import kz.garroro.mobile.modules.transfers.main.views.bindings.CategoryAct;
import kz.garroro.mobile.modules.transfers.main.views.bindings.CategoryObj;

/**
 * Binds one transfer category row: icon, title and description of obj's category; a tap on the
 * row hands the category's launch URL to act.
 */
public class TransfersMainItemBindingImpl extends TransfersMainItemBinding implements kz.garroro.mobile.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No id map, so the four slots come from the layout's own binding tags.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * The views are kept in private fields, so this class binds them without naming them in the
     * base.
     */
    @NonNull
    private final kz.garroro.mobile.view.widgets.IconView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public TransfersMainItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 slots: the root layout, icon, title and description.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private TransfersMainItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base gets no view references. Every bound view lives here.
        super(bindingComponent, root, 0);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Each bound view's plain tag is cleared once the view is mapped, and then setRootTag
        // links this binding to the root.
        this.mboundView0.setTag(null);
        this.mboundView1 = (kz.garroro.mobile.view.widgets.IconView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // Built before invalidateAll, so the first bind has a listener to attach.
        mCallback1 = new kz.garroro.mobile.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the full-rebind bit, which passes both the 0x6 and 0x4 checks.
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
        // Id 1 is act and id 2 is obj. Any other id returns false with no change.
        if (1 == variableId) {
            setAct((CategoryAct) variable);
        }
        else if (2 == variableId) {
            setObj((CategoryObj) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setAct(@Nullable CategoryAct Act) {
        this.mAct = Act;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies property callbacks. The rebind is requested separately just after.
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setObj(@Nullable CategoryObj Obj) {
        this.mObj = Obj;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        // The new obj reaches the views only on the scheduled bind.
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
            // Taken and cleared under the lock, so changes made during the bind set fresh bits.
            mDirtyFlags = 0;
        }
        CategoryObj obj = mObj;
        Category objCategory = null;
        String objIconUrl = null;
        String objCategoryTitle = null;
        String objCategoryDescription = null;
        // Starts at 0, which equals View.VISIBLE. With a null obj the description stays shown, but
        // empty.
        int objDescriptionVisibility = 0;

        // Runs for obj changes or a full rebind. An act-only change (0x1 & 0x6 = 0) skips it.
        if ((dirtyFlags & 0x6L) != 0) {
            if (obj != null) {
                objCategory = obj.getCategory();
                objIconUrl = obj.getIconUrl();
                objDescriptionVisibility = obj.getDescriptionVisibility();
            }
            // obj may be set while its category is null. The title and description then stay null
            // and the views are cleared.
            if (objCategory != null) {
                objCategoryTitle = objCategory.getTitle();
                objCategoryDescription = objCategory.getDescription();
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // The icon binder here also gets the category title, not only the URL.
            kz.garroro.mobile.view.widgets.IconViewKt.bindIconUrl(this.mboundView1, objIconUrl, objCategoryTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, objCategoryTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, objCategoryDescription);
            // Whatever int obj returns is applied directly, so it needs to be one of View's
            // visibility constants.
            this.mboundView3.setVisibility(objDescriptionVisibility);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // Attached only on a full rebind. The callback reads its state when tapped.
            this.mboundView0.setOnClickListener(mCallback1);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        CategoryAct act = mAct;
        CategoryObj obj = mObj;
        // The category is read when tapped, not taken from the last bind, so a newer obj that has
        // not been rebound yet is the one used.
        Category category = obj != null ? obj.getCategory() : null;
        // Nothing happens unless both act and a category are present. The launch URL itself is
        // passed on unchecked.
        if (act != null && category != null) {
            act.onItemSelected(category.getLaunchUrl());
        }
    }
    /**
     * Starts with every bit set until the constructor's invalidateAll narrows it to 0x4.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): act
        flag 1 (0x2L): obj
        flag 2 (0x4L): null
    flag mapping end*/
}
