/*
 * Maps the root and the row's description, icon and title into four slots, gives the root a tap
 * handler and schedules a rebind. setAct and setObj each set their bit and request a rebind.
 * executeBindings clears the bits and, when an obj change or a full change is marked, pulls the
 * title, description and icon URL from the obj's item into the views.
 */
package kz.garroro.mobile.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import kz.garroro.mobile.R;
import kz.garroro.mobile.modules.payments.main.model.ServiceItem;
import kz.garroro.mobile.modules.payments.main.view.services.ServiceItemAct;
import kz.garroro.mobile.modules.payments.main.view.services.ServiceItemObj;
import kz.garroro.mobile.view.widgets.IconView;
import kz.garroro.mobile.view.widgets.IconViewKt;

/**
 * A service row: the item's icon, title and description; a tap on the row hands the item and its
 * position to the act (nothing happens without an act, an obj or an item). Bits: 0x1 act, 0x2 obj,
 * 0x4 full invalidate.
 */
public class PaymentsMainServicesServiceItemBindingImpl extends PaymentsMainServicesServiceItemBinding {

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.service_item_description, 1);
        sViewsWithIds.put(R.id.service_item_icon, 2);
        sViewsWithIds.put(R.id.service_item_title, 3);
    }

    private long mDirtyFlags = 0xffffffffffffffffL;

    public PaymentsMainServicesServiceItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: 0 is the root, then the description, icon and title by the ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private PaymentsMainServicesServiceItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[1], (IconView) bindings[2], (TextView) bindings[3]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Copies the fields into locals first, so the null check and the call use the same act and
        // obj even if a setter runs between them.
        root.setOnClickListener(view -> {
            ServiceItemAct act = mAct;
            ServiceItemObj obj = mObj;
            if (act != null && obj != null && obj.getItem() != null) {
                // The position is the one stored in obj, read at tap time.
                act.onBindingItemSelected(obj.getItem(), obj.getPosition());
            }
        });
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs; 0x4 alone still passes the 0x6 test in executeBindings.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Id 1 is act and id 2 is obj, as BindingViewHolder sets them.
        if (1 == variableId) {
            // A value of another type throws ClassCastException; ids other than 1 and 2 return
            // false with no change.
            setAct((ServiceItemAct) variable);
        } else if (2 == variableId) {
            setObj((ServiceItemObj) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setAct(@Nullable ServiceItemAct act) {
        this.mAct = act;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies property listeners with id 1, the id that setVariable maps to act.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void setObj(@Nullable ServiceItemObj obj) {
        this.mObj = obj;
        synchronized (this) {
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
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: setAct alone leaves 0x1, and 0x1 & 0x6 is 0, so the views keep their content;
        // setObj leaves 0x2 and rebinds all of them.
        if ((dirtyFlags & 0x6L) != 0) {
            // A null obj or item turns all three values to null. That empties both texts, passes
            // null to the icon binding and hides the description.
            ServiceItem item = mObj != null ? mObj.getItem() : null;
            String title = item != null ? item.getTitle() : null;
            String description = item != null ? item.getDescription() : null;
            String iconUrl = item != null ? item.getIconUrl() : null;
            // The icon URL goes through processIconUrl only when it is non-null; the title is
            // passed along with it.
            IconViewKt.bindIconUrl(serviceItemIcon, iconUrl != null ? IconViewKt.processIconUrl(iconUrl) : null, title);
            TextViewBindingAdapter.setText(serviceItemTitle, title);
            TextViewBindingAdapter.setText(serviceItemDescription, description);
            // An empty description is hidden just as null is; a string of only spaces is not empty
            // and stays visible.
            serviceItemDescription.setVisibility(description == null || description.isEmpty() ? View.GONE : View.VISIBLE);
        }
    }
}
