/*
 * Binds one subscription row: obj.item provides the icon URL, title and description, and act
 * receives taps on the row and on its trailing image. Dirty flag 0x1 marks a new act, 0x2 a new
 * obj, and 0x4 the full refresh from invalidateAll. executeBindings redraws text and icon when 0x2
 * or 0x4 is set, and wires the two listeners only under 0x4. A new act alone changes no view,
 * because both click handlers read mAct and mObj at tap time.
 */
package kz.garroro.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class TransfersSubscriptionItemBindingImpl extends TransfersSubscriptionItemBinding implements kz.garroro.mobile.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final kz.garroro.mobile.view.widgets.IconView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.ImageView mboundView4;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback42;
    @Nullable
    private final android.view.View.OnClickListener mCallback41;

    public TransfersSubscriptionItemBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root at 0, then the icon, title, description and image at 1 to 4, all
        // found through binding tags since no ids are mapped.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private TransfersSubscriptionItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (kz.garroro.mobile.view.widgets.IconView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.ImageView) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        // listeners
        mCallback42 = new kz.garroro.mobile.generated.callback.OnClickListener(this, 2);
        mCallback41 = new kz.garroro.mobile.generated.callback.OnClickListener(this, 1);
        // binding
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 forces the listeners to be attached, and because 0x6 includes it, it also
                // fills the item views even if no obj was ever set.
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
        // Id 1 is act and id 2 is obj, the same ids the setters pass to notifyPropertyChanged;
        // other ids return false.
        if (1 == variableId) {
            setAct((kz.garroro.mobile.modules.transfers.main.views.bindings.SubscriptionAct) variable);
        }
        else if (2 == variableId) {
            setObj((kz.garroro.mobile.modules.transfers.main.views.bindings.SubscriptionObj) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAct(@Nullable kz.garroro.mobile.modules.transfers.main.views.bindings.SubscriptionAct Act) {
        this.mAct = Act;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers of the act property are notified before the rebind is scheduled.
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setObj(@Nullable kz.garroro.mobile.modules.transfers.main.views.bindings.SubscriptionObj Obj) {
        // The new obj replaces the old one wholesale; flag 0x2 makes the next executeBindings
        // reread every item field.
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
            // Snapshot and reset happen under the lock, so a setter called while binding runs
            // raises its flag for a later pass instead of having it cleared.
            mDirtyFlags = 0;
        }
        kz.garroro.mobile.modules.transfers.main.views.bindings.SubscriptionAct act = mAct;
        kz.garroro.mobile.modules.transfers.main.views.bindings.SubscriptionObj obj = mObj;
        java.lang.String objItemIconUrlObjItemTitle = null;
        java.lang.String objItemTitle = null;
        boolean objItemDescriptionNotNull = false;
        kz.garroro.mobile.modules.transfers.main.model.TransferSubscriptionItem objItem = null;
        java.lang.String objItemDescription = null;

        // 0x6 means obj changed or a full refresh is due; a change to act alone (0x1) skips this
        // block.
        if ((dirtyFlags & 0x6L) != 0) {

                if (obj != null) {
                    // read obj.item
                    objItem = obj.getItem();
                }

                // A null obj or null item leaves all three strings null, which clears both texts
                // and hides the description below.
                if (objItem != null) {
                    // read obj.item.title
                    objItemTitle = objItem.getTitle();
                    // read obj.item.iconUrl
                    objItemIconUrlObjItemTitle = objItem.getIconUrl();
                    // read obj.item.description
                    objItemDescription = objItem.getDescription();
                }

                // obj.item.description != null
                objItemDescriptionNotNull = objItemDescription != null;
                // The visibility choice is recorded as 0x10 for a present description and 0x8 for
                // a missing one, only in the local copy, and nothing later here tests them.
                // Example: description "Monthly" sets 0x10 and shows the view; null sets 0x8 and
                // hides it.
                if((dirtyFlags & 0x6L) != 0) {
                    if(objItemDescriptionNotNull) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // The first string holds only the item's icon URL; the title goes in as the second
            // argument.
            kz.garroro.mobile.view.widgets.IconViewKt.bindIconUrl(this.mboundView1, objItemIconUrlObjItemTitle, objItemTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, objItemTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, objItemDescription);
            // An empty string is not null, so an empty description still shows the view; only null
            // gives GONE, which removes it from layout.
            this.mboundView3.setVisibility(((objItemDescriptionNotNull) ? (android.view.View.VISIBLE) : (android.view.View.GONE)));
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // The same two listener objects are reused, set once per full refresh rather than on
            // each obj change.
            this.mboundView0.setOnClickListener(mCallback41);
            this.mboundView4.setOnClickListener(mCallback42);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // sourceId is the listener's constructor argument: 1 for the row, 2 for the trailing
        // image.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // act
                kz.garroro.mobile.modules.transfers.main.views.bindings.SubscriptionAct act = mAct;
                // obj
                kz.garroro.mobile.modules.transfers.main.views.bindings.SubscriptionObj obj = mObj;
                // act != null
                boolean actJavaLangObjectNull = false;
                // obj != null
                boolean objJavaLangObjectNull = false;

                actJavaLangObjectNull = (act) != (null);
                objJavaLangObjectNull = (obj) != (null);
                // Both act and obj must be set, otherwise the tap is dropped. obj.getItem() may
                // still be null; it is passed on as is, together with the tapped view.
                if (actJavaLangObjectNull && objJavaLangObjectNull) {
                    act.onItemSelected(obj.getItem(), callbackArg_0);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // act
                kz.garroro.mobile.modules.transfers.main.views.bindings.SubscriptionAct act = mAct;
                // obj
                kz.garroro.mobile.modules.transfers.main.views.bindings.SubscriptionObj obj = mObj;
                // act != null
                boolean actJavaLangObjectNull = false;
                // obj != null
                boolean objJavaLangObjectNull = false;

                actJavaLangObjectNull = (act) != (null);
                objJavaLangObjectNull = (obj) != (null);
                if (actJavaLangObjectNull && objJavaLangObjectNull) {
                    // Unlike the row tap, the image tap passes only the item, not the view.
                    act.onItemActionsMenu(obj.getItem());
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): act
        flag 1 (0x2L): obj
        flag 2 (0x4L): null
        flag 3 (0x8L): obj.item.description != null ? View.VISIBLE : View.GONE
        flag 4 (0x10L): obj.item.description != null ? View.VISIBLE : View.GONE
    flag mapping end*/
}
