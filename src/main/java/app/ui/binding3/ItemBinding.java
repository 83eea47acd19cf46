/*
 * Data binding for a layout with no bound variables: setVariable accepts any id, executeBindings
 * only clears the dirty bits, and invalidateAll sets bit 0 and schedules a rebind that
 * hasPendingBindings then reports.
 */
package app.ui.binding3;

import app.ui.binding2.BaseBinding;

import android.util.SparseIntArray;
import android.view.View;

public final class ItemBinding extends BaseBinding {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Nonzero means a rebind is pending; every read and write of it happens inside
     * synchronized(this).
     */
    public long mDirtyFlags;

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final boolean setVariable(int localFieldId, Object obj) {
        return true;
    }

    @Override
    public final void executeBindings() {
        // Clears all dirty bits under the same lock used by hasPendingBindings so a check never sees a partial
        // reset.
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    public ItemBinding(int localFieldCount, View root, Object bindingComponent) {
        super(localFieldCount, root, bindingComponent);
    }

    static {
        // Registers one view id under binding index 1 in the shared static table when the class
        // loads.
        sViewsWithIds.put(2131363502, 1);
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false for every field means an observed change never sets a dirty bit.
        return false;
    }
}
