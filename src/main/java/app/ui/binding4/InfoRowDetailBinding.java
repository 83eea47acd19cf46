/*
 * Fills an info row from a SubscriptionMenuItem. setVariable stores the item under variable id 3
 * and sets dirty bit 1, while the constructor and invalidateAll set bit 2. executeBindings takes
 * and clears the flags under the lock, and if either bit was set it copies the item's fields into
 * the row's texts, icon and subtitle visibility. The flag word, guarded by synchronized(this), is
 * the only state shared between setters and the binding pass.
 */
package app.ui.binding4;

import androidx.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.scenario3.IconBinder;
import kz.garroro.core_ui.common.IconView;
import payments.subscriptions.SubscriptionMenuItem;

public final class InfoRowDetailBinding extends InfoRowBinding {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long dirtyFlags = -1L;

    static {
        // Slots 6 and 7 are found by view id; mapBindings fills the rest of the eight slots from
        // the layout.
        sViewsWithIds.put(R.id.rowLayout, 6);
        sViewsWithIds.put(2131362379, 7);
    }

    public InfoRowDetailBinding(View view) {
        this(view, androidx.databinding.ViewDataBinding.mapBindings(null, view, 8, null, sViewsWithIds));
    }

    private InfoRowDetailBinding(View view, Object[] bindings) {
        // Slot 7, not the root in slot 0, becomes the base's rootLayout.
        super(view, (LinearLayout) bindings[7], (TextView) bindings[5], (TextView) bindings[4],
                (TextView) bindings[3], (IconView) bindings[1], (TextView) bindings[2]);
        LinearLayout rowLayout = (LinearLayout) bindings[6];
        titleView.setTag(null);
        ((LinearLayout) bindings[0]).setTag(null);
        subtitleView.setTag(null);
        valueView.setTag(null);
        iconView.setTag(null);
        captionView.setTag(null);
        setRootTag(view);
        synchronized (this) {
            // Bit 2 marks a full pass and lies inside the mask 3 that executeBindings tests, so
            // the first pass binds even before any item is set.
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final boolean setVariable(int variableId, Object value) {
        boolean handled;
        if (3 == variableId) {
            item = (SubscriptionMenuItem) value;
            synchronized (this) {
                dirtyFlags |= 1L;
            }
            notifyChange();
            requestRebind();
            handled = true;
        } else {
            handled = false;
        }
        return handled;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        SubscriptionMenuItem item = this.item;
        long itemDirty = dirtyFlags & 3L;
        int visibility;
        String title;
        String subtitle;
        String value;
        String categoryAlias;
        // With a null item, all texts fall back to null and visibility to 0, so a first pass
        // without an item empties the texts and leaves subtitleView visible.
        if (itemDirty != 0L && item != null) {
            visibility = item.visibility;
            title = item.title;
            subtitle = item.subtitle;
            value = item.value;
            categoryAlias = item.categoryAlias;
        } else {
            title = null;
            visibility = 0;
            subtitle = null;
            categoryAlias = null;
            value = null;
        }
        if (itemDirty != 0L) {
            // The item's fields cross over: subtitle feeds the icon, categoryAlias goes to
            // valueView, value goes to captionView, and visibility applies to subtitleView.
            TextViewBindingAdapter.setText(titleView, title);
            subtitleView.setVisibility(visibility);
            TextViewBindingAdapter.setText(valueView, categoryAlias);
            IconBinder.bindIcon(iconView, subtitle);
            TextViewBindingAdapter.setText(captionView, value);
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
