/*
 * Binds one SelectListItem's title to the single TextView of a title row. setVariable stores the
 * item and marks it dirty, and requestRebind schedules executeBindings, which reads
 * item.getTitle().getLocal() and writes it to titleView. The methods share a dirty-flag long
 * guarded by synchronized(this): bit 0x1 means the item changed and bit 0x2 means everything must
 * be redrawn. The constructor maps the inflated views, clears their tags and requests the first
 * bind.
 */
package app.ui.binding4;

import androidx.databinding.adapters.TextViewBindingAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.form2.SelectListItem;
import kz.garroro.mobile.R;
import kz.garroro.mobile.common.LocalizedString;

public final class ItemTitleBinding extends ViewDataBinding  {
    public static final int sa_titleView;
    static {
        sa_titleView = 0;
    }
    /**
     * Pending-change bits, read and cleared under the object's lock by executeBindings; while it
     * is non-zero, hasPendingBindings() reports true.
     */
    public long dirtyFlags;
    public final TextView titleView;
    /** The row's title view, under the name the payment select list's header bind reads (PaymentListAdapter). */
    public final TextView getTitle() {
        return titleView;
    }
    public SelectListItem item;
    public ItemTitleBinding(View root) {
        // Maps two views under root without an id table: slot 0 is the FrameLayout root and slot 1
        // is the title.
        this(root, ViewDataBinding.mapBindings(null, root, 2, null, null));
    }
    private ItemTitleBinding(View root, Object[] bindings) {
        super(null, root, 0);
        this.titleView = (TextView) bindings[1];
        this.dirtyFlags = -1L;

        ((FrameLayout) bindings[0]).setTag(null);
        this.titleView.setTag(null);

        setRootTag(root);
        synchronized(this) {
            // Only the full-rebind bit is left set, so the first executeBindings() writes the
            // title before any item is set; with item null the text becomes null.
            this.dirtyFlags = 0x2L;
        }
        requestRebind();
    }
    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) return true;
        }
        return false;
    }
    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            // Variable id 3 is the only one accepted, and any other id returns false so the caller
            // knows nothing was stored. A value that is not a SelectListItem throws
            // ClassCastException on the cast.
            if (3 == variableId) {
                this.item = (SelectListItem) variable;
                synchronized(this) {
                    dirtyFlags |= 0x1L;
                }
                notifyChange();
                requestRebind();
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }
    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags in one locked step means a setVariable during the bind
        // sets fresh bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        SelectListItem item = this.item;
        String itemTitleGetLocalizedText = null;
        LocalizedString itemTitle = null;
        // Mask 0x3 covers both the item bit and the full-rebind bit. A null item or a null title
        // leaves the text null, which clears the view.
        if ((dirtyFlags & 0x3L) != 0) {
            if (item != null) {
                itemTitle = item.getTitle();
            }
            if (itemTitle != null) {
                itemTitleGetLocalizedText = itemTitle.getLocal();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(titleView, itemTitleGetLocalizedText);
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Assigns instead of OR-ing, so a pending 0x1 is dropped; that changes nothing because
            // executeBindings tests both bits with the same mask.
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the super constructor gets 0), so there is no field
        // change to react to.
        return false;
    }
    /**
     * Inflates payments_select_list_title_item and binds it, attaching it to root when
     * attachToRoot is true.
     */
    public static ItemTitleBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<ItemTitleBinding>inflateInternal(inflater, R.layout.payments_select_list_title_item, root,
                attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
