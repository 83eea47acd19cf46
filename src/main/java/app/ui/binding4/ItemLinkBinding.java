/*
 * Binds a clickable row that shows a subscription product's icon and name. setVariable stores a
 * SubscriptionsWidgetHolder (bit 1) or a BadgeInfo (bit 2) and queues a rebind. executeBindings
 * fills the icon and label from the BadgeInfo's product when bit 2 or 4 is set, and sets
 * clickHandler on the root when bit 4 is set. onItemClick reads both variables at click time and
 * passes the item's product to the holder's widget callback.
 */
package app.ui.binding4;

import androidx.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.badge5.BadgeInfo;
import app.badge5.SubscriptionsWidgetHolder;
import app.barcode.SubscriptionItem;
import app.scenario3.IconBinder;
import checkedchange.ItemClickListener;
import kotlin.jvm.functions.Function1;
import kz.garroro.core_ui.common.IconView;
import ui.click.ActionClickListener;

public final class ItemLinkBinding extends BaseIconTextBinding implements ItemClickListener {
    public static final SparseIntArray viewIds;
    public long dirtyFlags = -1L;

    /**
     * The ConstraintLayout at slot 0, which receives clickHandler.
     */
    public final ConstraintLayout root;
    public final ActionClickListener clickHandler;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIds = sparseIntArray;
        // Only slot 3 is found by id. Slots 1 and 2 (the icon and label) and the root at slot 0
        // carry tags that the constructor clears.
        sparseIntArray.put(2131361968, 3);
    }

    public ItemLinkBinding(View root) {
        this(root, androidx.databinding.ViewDataBinding.mapBindings(null, root, 4, null, viewIds));
    }

    private ItemLinkBinding(View root, Object[] bindings) {
        super(root, (IconView) bindings[1], (TextView) bindings[2]);

        IconView iconView = (IconView) bindings[3];
        ((IconView) this.icon).setTag(null);

        this.root = (ConstraintLayout) bindings[0];
        this.root.setTag(null);

        ((TextView) this.label).setTag(null);

        setRootTag(root);

        // Made after setRootTag and before the first requestRebind, so executeBindings can attach it on the initial pass.
        this.clickHandler = new ActionClickListener(1, 1, this);
        synchronized (this) {
            // Bit 4 alone means the first pass binds with a null item, so name and iconUrl stay
            // null, and it also attaches the click handler.
            this.dirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public final boolean setVariable(int fieldIndex, Object value) {
        boolean result = true;
        // Ids 1 and 3 are accepted; any other id returns false and changes nothing.
        if (1 == fieldIndex) {
            this.listenerData = (SubscriptionsWidgetHolder) value;
            synchronized (this) {
                this.dirtyFlags |= 1L;
            }
            // notifyChange() is called before requestRebind() so the change is announced and a rebind is scheduled.
            notifyChange();
            requestRebind();
        } else if (3 == fieldIndex) {
            this.item = (BadgeInfo) value;
            synchronized (this) {
                this.dirtyFlags |= 2L;
            }
            notifyChange();
            requestRebind();
        } else {
            result = false;
        }
        return result;
    }

    @Override
    public final void onItemClick(View v, int i2) {
        // Both values are read when the click happens, so a click before both have been set does
        // nothing.
        SubscriptionsWidgetHolder listener = (SubscriptionsWidgetHolder) this.listenerData;
        BadgeInfo item = (BadgeInfo) this.item;
        if (listener != null && item != null) {
            Function1 callback = listener.widget.callback;
            // A holder whose widget has no callback also makes the click do nothing.
            if (callback != null) {
                callback.invoke(item.getProduct());
            }
        }
    }

    @Override
    public final void executeBindings() {
        long flags;
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        BadgeInfo item = (BadgeInfo) this.item;
        String name = null;
        String iconUrl = null;

        // Example: setVariable(3, badge) makes flags 2, and 2 & 6 is nonzero, so the icon and
        // label refresh. A holder change alone gives 1 & 6 = 0 and skips them.
        if ((flags & 6L) != 0) {
            SubscriptionItem product = null;
            if (item != null) {
                product = item.getProduct();
            }
            // A null item or a null product leaves both name and iconUrl null.
            if (product != null) {
                name = product.getName();
                iconUrl = product.getIconUrl();
            }
        }

        // Bind values
        if ((flags & 6L) != 0) {
            IconBinder.bind((IconView) this.icon, iconUrl);
            TextViewBindingAdapter.setText((TextView) this.label, name);
        }

        // Bind listeners
        if ((flags & 4L) != 0) {
            this.root.setOnClickListener(this.clickHandler);
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
