/*
 * Completes IconTextBinding for a layout with several root views, mapping them together through
 * mapBindings and tagging every root. There are no variables, so the constructor's bit 1 only
 * leads to one pass that clears the flags.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import kz.garroro.core_ui.common.IconView;

public final class IconTextBindingImpl extends IconTextBinding {

    public static final SparseIntArray sViewIdMap;
    public long dirtyFlags = -1L;

    static {
        sViewIdMap = new SparseIntArray();
        // Only slots 3 and 4 are filled from view ids; slots 0 to 2 are not in this map.
        sViewIdMap.put(2131363555, 3);
        sViewIdMap.put(2131362384, 4);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public final boolean setVariable(int i, Object obj) {
        // Accepts any variable id and keeps nothing.
        return true;
    }

    public IconTextBindingImpl(View[] views) {
        // Five slots spread across all the root views.
        this(views, mapBindings(null, views, 5, null, sViewIdMap));
    }

    private IconTextBindingImpl(View[] views, Object[] mapBindings) {
        // views[0] becomes the binding's root. Slot 4 goes to subtitleView and slot 3 to
        // titleView, following the base constructor's parameter order.
        super(views[0], (IconView) mapBindings[0], (TextView) mapBindings[4], (TextView) mapBindings[3], (ImageView) mapBindings[2]);
        this.iconView.setTag(null);
        ((LinearLayout) mapBindings[1]).setTag(null);
        this.computeImageView.setTag(null);
        // setRootTag attaches the binding to all the root views, not just the first.
        setRootTag(views);
        synchronized (this) {
            // Bit 1 makes hasPendingBindings true until the scheduled pass clears it.
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Sets zero, so the scheduled pass finds no pending work.
            this.dirtyFlags = 0;
        }
        requestRebind();
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
