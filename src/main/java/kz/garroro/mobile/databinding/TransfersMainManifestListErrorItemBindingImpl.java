/*
 * Binds the error row of the transfer categories list directly on ViewDataBinding, holding its own
 * act and obj. Dirty bits are 0x1 for act, 0x2 for obj and 0x4 for a full rebind. executeBindings
 * runs three separate checks: the click listener on a full rebind, the retry button's visibility
 * when act changed, and the icon and label when obj changed. Both of the last two also run on a
 * full rebind. Unlike the category row, setting act here redraws something, since it decides
 * whether the retry button is shown. A tap on the button calls act if act is still set.
 */
package kz.garroro.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.modules.payments.common.binding.ListErrorObj;
import kz.garroro.mobile.modules.transfers.main.views.bindings.CategoryAct;

/**
 * Binds the row shown when the transfer categories failed to load (or none came): obj's icon and
 * label, and a retry button (shown while act is set) that asks act to load the categories again.
 */
public class TransfersMainManifestListErrorItemBindingImpl extends ViewDataBinding implements kz.garroro.mobile.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No id map: the four slots come from the layout's binding tags.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    @NonNull
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.Button mboundView3;
    /**
     * Click callback for the retry button, built in the constructor.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private ListErrorObj mObj;
    @Nullable
    private CategoryAct mAct;

    public TransfersMainManifestListErrorItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 slots: the root, the icon, the label and the retry button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private TransfersMainManifestListErrorItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        ((View) bindings[0]).setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.Button) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        mCallback1 = new kz.garroro.mobile.generated.callback.OnClickListener(this, 1);
        // Narrows the all-ones initial flags to 0x4, so the first bind sets everything.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns while holding the lock, so the read cannot interleave with a setter's
            // update.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Ids 1 and 2 store act and obj. Any other id returns false before notifying or rebinding,
        // so nothing changes.
        if (1 == variableId) {
            this.mAct = (CategoryAct) variable;
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
        }
        else if (2 == variableId) {
            this.mObj = (ListErrorObj) variable;
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
        }
        else {
            return false;
        }
        // Uses the variable id as the property id, which holds because both are 1 for act and 2
        // for obj.
        notifyPropertyChanged(variableId);
        super.requestRebind();
        return true;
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
            // Flags are taken and cleared under the lock. Later setter calls mark the next bind.
            mDirtyFlags = 0;
        }
        CategoryAct act = mAct;
        ListErrorObj obj = mObj;
        // Attached on a full rebind only. The handler reads act when tapped.
        if ((dirtyFlags & 0x4L) != 0) {
            this.mboundView3.setOnClickListener(mCallback1);
        }
        // 0x5 is act or a full rebind. For example, setVariable(2, obj) gives 0x2, and 0x2 & 0x5 =
        // 0, so the button's visibility is left as it was.
        if ((dirtyFlags & 0x5L) != 0) {
            // With no act the retry button is gone, so the row shows only the icon and label.
            this.mboundView3.setVisibility(act == null ? View.GONE : View.VISIBLE);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // A null obj clears both the icon and the label.
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.mboundView1, obj != null ? obj.getIcon() : null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, obj != null ? obj.getLabel() : null);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        CategoryAct act = mAct;
        // Also covers a tap that lands after act was cleared but before the rebind hides the
        // button.
        if (act != null) {
            act.onWillRetryLoadCategories();
        }
    }
    /**
     * All bits set until the constructor narrows them to 0x4.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
