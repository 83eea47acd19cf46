/*
 * Data binding for a public-services list row. Dirty bits are 0x1 for act, 0x2 for obj and 0x4 for
 * a full rebind. executeBindings fills the icon, title and description when obj changed or on a
 * full rebind. It attaches the row click listener only on a full rebind. act is never bound into a
 * view: it is read when the row is tapped, so changing it alone updates nothing on screen. The tap
 * goes through mCallback1 to _internalCallbackOnClick, which calls act with the current obj.
 */
package kz.garroro.mobile.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import kz.garroro.mobile.R;
import kz.garroro.mobile.generated.callback.OnClickListener;
import kz.garroro.mobile.modules.publicservices.model.ServiceItem;
import kz.garroro.mobile.modules.publicservices.view.ServiceItemAct;
import kz.garroro.mobile.view.widgets.IconView;
import kz.garroro.mobile.view.widgets.IconViewKt;

/**
 * Public services list row binding, written after the generated pattern: the item's icon, title and description
 * from obj; a tap on the row calls act.onBindingItemSelected(obj).
 */
public class PublicservicesServiceItemBindingImpl extends PublicservicesServiceItemBinding implements OnClickListener.Listener {

    /**
     * No included layouts in this row.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Id-to-slot map for the three child views. Slot 0 is the root LinearLayout.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.service_item_icon, 1);
        sViewsWithIds.put(R.id.service_item_title, 2);
        sViewsWithIds.put(R.id.service_item_description, 3);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    // listeners
    private final View.OnClickListener mCallback1;
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    public PublicservicesServiceItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 slots: the root plus the three mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private PublicservicesServiceItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 3, 1 and 2 are the description, icon and title from sViewsWithIds, passed in the
        // order the base constructor takes them.
        super(bindingComponent, root, 0
            , (TextView) bindings[3]
            , (IconView) bindings[1]
            , (TextView) bindings[2]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's plain tag before setRootTag links this binding to the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new OnClickListener(this, 1);
        // Called after mCallback1 exists, so the first bind can attach it to the row.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only the full-rebind bit is left. It satisfies both the 0x6 and 0x4 checks, so
                // the first bind sets the texts, the icon and the click listener.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a bind is still due.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Stays true unless the id matches neither variable. An unknown id then leaves the binding
        // unchanged.
        boolean variableSet = true;
        // Variable ids 1 and 2 are act and obj, as in the other rows.
        if (1 == variableId) {
            setAct((ServiceItemAct) variable);
        }
        else if (2 == variableId) {
            setObj((ServiceItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setAct(@Nullable ServiceItemAct Act) {
        this.mAct = Act;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells any property-change callbacks about act. The rebind request that follows is
        // separate.
        notifyPropertyChanged(1);
        // Requests a rebind even though executeBindings does nothing for the 0x1 bit alone.
        super.requestRebind();
    }
    public void setObj(@Nullable ServiceItem Obj) {
        // The views show the new item only after the scheduled bind runs.
        this.mObj = Obj;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Property id 2 matches the variable id used in setVariable.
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
            // Cleared under the lock, so a setter running during the bind marks its change for the
            // next bind.
            mDirtyFlags = 0;
        }
        java.lang.String objIconUrl = null;
        java.lang.String objTitle = null;
        java.lang.String objDescription = null;
        ServiceItem obj = mObj;

        // 0x6 means obj changed or a full rebind. For example, setAct alone gives 0x1, and 0x1 &
        // 0x6 = 0, so no view is touched.
        if ((dirtyFlags & 0x6L) != 0) {
                // With a null obj all three values stay null, so the row's old icon and texts are
                // replaced by empty values and do not linger in a reused row.
                if (obj != null) {
                    // read obj.iconUrl
                    objIconUrl = obj.getIconUrl();
                    // read obj.title
                    objTitle = obj.getTitle();
                    // read obj.description
                    objDescription = obj.getDescription();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {
            IconViewKt.bindIconUrl(this.serviceItemIcon, objIconUrl);
            TextViewBindingAdapter.setText(this.serviceItemTitle, objTitle);
            TextViewBindingAdapter.setText(this.serviceItemDescription, objDescription);
        }
        // Set only on a full rebind. The callback reads act and obj when tapped, so later changes
        // need no new listener.
        if ((dirtyFlags & 0x4L) != 0) {
            this.mboundView0.setOnClickListener(mCallback1);
        }
    }
    // Listener Stub Implementations
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        ServiceItemAct act = mAct;
        // Both values are copied once, so the null checks and the call see the same pair even if a
        // setter runs meanwhile.
        ServiceItem obj = mObj;
        // A tap before both act and obj are set is ignored.
        if ((act) != (null) && (obj) != (null)) {
            act.onBindingItemSelected(obj);
        }
    }
}
