/*
 * Shows a services category row's icon and title, and reports clicks with the item and its
 * position. Three dirty bits drive the rebind: setAct sets 0x1, setObj sets 0x2 and invalidateAll
 * sets 0x4, and executeBindings snapshots and clears them under the lock. Bit 0x4 attaches the
 * root click listener, and 0x2 or 0x4 recomputes the title and icon from mObj. An act change alone
 * touches no view, because the click handler reads mAct and mObj only when a click arrives.
 */
package kz.garroro.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class PaymentsMainServicesCategoryItemBindingImpl extends PaymentsMainServicesCategoryItemBinding implements kz.garroro.mobile.generated.callback.OnClickListener.Listener {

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
    @NonNull
    private final kz.garroro.mobile.view.widgets.IconView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    // listeners
    @NonNull
    private final android.view.View.OnClickListener mCallback114;

    public PaymentsMainServicesCategoryItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three tagged views: 0 is the root LinearLayout that takes clicks, 1 is the IconView and
        // 2 is the title TextView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private PaymentsMainServicesCategoryItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (kz.garroro.mobile.view.widgets.IconView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // listeners
        mCallback114 = new kz.garroro.mobile.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 is invalidate-all and falls inside both the 0x6 and 0x4 masks, so
                // assigning it alone still runs every branch of executeBindings.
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
        // Ids 1 and 2 select act and obj; any other id returns false and changes nothing.
        if (1 == variableId) {
            setAct((kz.garroro.mobile.modules.payments.main.view.services.ServiceItemAct) variable);
        }
        else if (2 == variableId) {
            setObj((kz.garroro.mobile.modules.payments.main.view.services.ServiceItemObj) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setAct(@Nullable kz.garroro.mobile.modules.payments.main.view.services.ServiceItemAct Act) {
        this.mAct = Act;
        synchronized(this) {
            // Bit 0x1 is in neither the 0x6 nor the 0x4 mask, so setting only the act schedules a
            // rebind that updates no view.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    public void setObj(@Nullable kz.garroro.mobile.modules.payments.main.view.services.ServiceItemObj Obj) {
        this.mObj = Obj;
        synchronized(this) {
            // Example: setObj alone gives flags 0x2, and 0x2 & 0x6 is nonzero, so the title and
            // icon are rebound; 0x2 & 0x4 is zero, so the listener is not reattached.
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
        kz.garroro.mobile.modules.payments.main.view.services.ServiceItemAct act = mAct;
        // localize variables for thread safety
        // Obj
        kz.garroro.mobile.modules.payments.main.view.services.ServiceItemObj obj = mObj;
        // Obj.item.title
        java.lang.String objItemTitle = null;
        // Obj.item
        kz.garroro.mobile.modules.payments.main.model.ServiceItem objItemIconUrlObjItem = null;
        // Obj.item != null
        boolean objItemJavaLangObjectNull = false;
        // iconUrl
        java.lang.String iconUrl = null;
        // processIconUrl(iconUrl)
        java.lang.String iconUrlIconUrl = null;

        // Runs for a new obj or a full invalidate; a null obj or a null item leaves the title and
        // iconUrl null, and that null still goes through processIconUrl and into both views.
        if ((dirtyFlags & 0x6L) != 0) {

                if (obj != null) {
                    // read Obj.item
                    objItemIconUrlObjItem = obj.getItem();
                }


                // read Obj.item != null
                objItemJavaLangObjectNull = (objItemIconUrlObjItem) != (null);


                // read Obj.item != null ? Obj.item.title : null
                objItemTitle = ((objItemJavaLangObjectNull) ? (objItemIconUrlObjItem.getTitle()) : (null));
                // read Obj.item != null ? Obj.item.iconUrl : null
                iconUrl = ((objItemJavaLangObjectNull) ? (objItemIconUrlObjItem.getIconUrl()) : (null));


                // read processIconUrl(iconUrl)
                iconUrlIconUrl = kz.garroro.mobile.view.widgets.IconViewKt.processIconUrl(iconUrl);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            this.mboundView0.setOnClickListener(mCallback114);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // The title goes to the IconView along with the processed URL and also becomes the
            // TextView's text, so both views change together from one read of the item.
            kz.garroro.mobile.view.widgets.IconViewKt.bindIconUrl(this.mboundView1, iconUrlIconUrl, objItemTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, objItemTitle);
        }
    }
    // Listeners
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // Obj
        kz.garroro.mobile.modules.payments.main.view.services.ServiceItemObj obj = mObj;
        // act
        kz.garroro.mobile.modules.payments.main.view.services.ServiceItemAct act = mAct;
        // act != null
        boolean actJavaLangObjectNull = false;
        // Obj.item
        kz.garroro.mobile.modules.payments.main.model.ServiceItem objItem = null;
        // Obj != null
        boolean objJavaLangObjectNull = false;
        // Obj.position
        int objPosition = 0;



        // act != null
        actJavaLangObjectNull = (act) != (null);
        // Nothing is reported unless both act and obj are set; obj.getItem() may still be null and
        // is passed through as is, together with the position read from the same obj.
        if (actJavaLangObjectNull) {


            // Obj != null
            objJavaLangObjectNull = (obj) != (null);
            if (objJavaLangObjectNull) {





                // read Obj.item
                objItem = obj.getItem();
                // read Obj.position
                objPosition = obj.getPosition();

                act.onBindingItemSelected(objItem, objPosition);
            }
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
