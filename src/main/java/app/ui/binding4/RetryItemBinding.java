/*
 * Binds a ListError row (icon, label and a retry button) and forwards retry-button clicks to a
 * RetryListener. The layout variant is chosen by the index passed to the constructor: 1 and 2
 * expect a LinearLayout root, and any other value expects a FrameLayout root and sets layoutType
 * to 0. setVariable stores the listener (id 1, bit 0x1) or the error item (id 3, bit 0x2).
 * executeBindings copies the icon and label to the views and, outside variant 0, shows the retry
 * button only while a listener is set. The one ActionClickListener made in the constructor calls
 * onItemClick, which asks the listener to retry.
 */
package app.ui.binding4;

import androidx.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import checkedchange.ItemClickListener;
import ui.click.ActionClickListener;
import app.list.ListError;
import app.list.RetryListener;

public final class RetryItemBinding extends ViewDataBinding implements ItemClickListener {
    /**
     * Bits: 0x1 means the listener changed, 0x2 the item changed, and 0x4 a full rebind is due;
     * all guarded by synchronized(this).
     */
    public long dirtyFlags;
    public final ActionClickListener clickListener;
    public final Button retryButton;
    public RetryListener retryListener;
    public final ImageView iconView;
    public ListError item;
    public final TextView titleView;
    // 0 for the FrameLayout-rooted variant, otherwise the variant passed in
    public int layoutType;
    public RetryItemBinding(View root, int idx) {
        // Four slots in every variant: 0 is the root, 1 the icon, 2 the title and 3 the retry
        // button.
        this(root, idx, ViewDataBinding.mapBindings(null, root, 4, null, null));
    }
    private RetryItemBinding(View root, int idx, Object[] bindings) {
        super(null, root, 0);
        this.layoutType = idx;
        this.dirtyFlags = -1L;

        // Each branch casts slot 0 to its own root class, so an index that does not match the
        // inflated layout throws ClassCastException here.
        switch (idx) {
            case 1:
            case 2:
                ((LinearLayout) bindings[0]).setTag(null);
                this.iconView = (ImageView) bindings[1];
                this.iconView.setTag(null);
                this.titleView = (TextView) bindings[2];
                this.titleView.setTag(null);
                this.retryButton = (Button) bindings[3];
                this.retryButton.setTag(null);
                break;
            default:
                // Normalizing to 0 here is what lets executeBindings() choose the shorter path for this
                // variant.
                this.layoutType = 0;
                this.retryButton = (Button) bindings[3];
                this.retryButton.setTag(null);
                ((FrameLayout) bindings[0]).setTag(null);
                this.iconView = (ImageView) bindings[1];
                this.iconView.setTag(null);
                this.titleView = (TextView) bindings[2];
                this.titleView.setTag(null);
                break;
        }

        setRootTag(root);
        // The listener has to exist before the initial requestRebind(), because the first bind sets it on
        // retryButton.
        this.clickListener = new ActionClickListener(1, 1, this);
        synchronized(this) {
            // Only the full-rebind bit is left, so the first pass attaches the click listener and
            // writes the views before any variable is set. Outside variant 0 it also hides the
            // retry button, because no listener exists yet.
            this.dirtyFlags = 0x4L;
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
            // Id 1 is the listener and id 3 the error item; any other id returns false.
            if (1 == variableId) {
                this.retryListener = (RetryListener) variable;
                synchronized(this) {
                    dirtyFlags |= 0x1L;
                }
                notifyChange();
                requestRebind();
            }
            else if (3 == variableId) {
                this.item = (ListError) variable;
                synchronized(this) {
                    dirtyFlags |= 0x2L;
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
    public final void onItemClick(View view, int position) {
        RetryListener retryListener = this.retryListener;
        // A click with no listener set is ignored. The clicked view and position are not used.
        if (retryListener != null) {
            retryListener.onWillRetryLoadList();
        }
    }
    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        RetryListener retryListener = this.retryListener;
        ListError item = this.item;
        String itemLabel = null;
        int retryListenerVisibility = 0;
        Drawable itemIcon = null;
        if (layoutType == 0) {
            // This variant does not bind the retry button's visibility
            if ((dirtyFlags & 0x6L) != 0 && item != null) {
                itemIcon = item.getIcon();
                itemLabel = item.getLabel();
            }
            if ((dirtyFlags & 0x4L) != 0) {
                this.retryButton.setOnClickListener(clickListener);
            }
            if ((dirtyFlags & 0x6L) != 0) {
                iconView.setImageDrawable(itemIcon);
                TextViewBindingAdapter.setText(titleView, itemLabel);
            }
            // Returning here keeps variant 0 out of the visibility code below, so in that variant
            // bit 0x1 alone changes nothing visible.
            return;
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Mask 0x5 means the listener changed or a full rebind is due. The button becomes GONE
            // (8) with no listener and VISIBLE (0) otherwise.
            if ((dirtyFlags & 0x5L) != 0) {
                {
                    boolean localFieldRetryListenerNull = (retryListener)==(null);
                    if((dirtyFlags & 0x5) != 0) {
                        if(localFieldRetryListenerNull) {
                            dirtyFlags |= 0x10L;
                        }
                        else {
                            dirtyFlags |= 0x8L;
                        }
                    }
                    retryListenerVisibility = ((localFieldRetryListenerNull) ? (8) : (0));
                }
            }
            if ((dirtyFlags & 0x6L) != 0) {
                if (item != null) {
                    itemLabel = item.getLabel();
                    itemIcon = item.getIcon();
                }
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {
            iconView.setImageDrawable(itemIcon);
            TextViewBindingAdapter.setText(titleView, itemLabel);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            this.retryButton.setOnClickListener(clickListener);
        }
        // Example: setting a non-null listener sets only 0x1, so this pass makes the button
        // VISIBLE without touching the icon or label; setting it back to null hides the button
        // again.
        if ((dirtyFlags & 0x5L) != 0) {
            this.retryButton.setVisibility(retryListenerVisibility);
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // 0x4 matches every mask executeBindings tests (0x7, 0x6, 0x5 and 0x4), so overwriting
            // the pending bits loses no update.
            dirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The super constructor registered no observable fields, so there is never a field change
        // to handle.
        return false;
    }
}
