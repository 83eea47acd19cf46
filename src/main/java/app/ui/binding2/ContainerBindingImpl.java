/*
 * Binding over BaseBinding whose only state is dirtyFlags, read and written under this object's
 * lock. invalidateAll sets it to 1 and schedules a rebind, executeBindings resets it to 0 without
 * touching a view, and hasPendingBindings reports whether it is nonzero.
 */
package app.ui.binding2;

import android.util.SparseIntArray;
import android.view.View;

public final class ContainerBindingImpl extends BaseBinding {

    /**
     * Maps four view ids to slots 1 to 4; the constructor passes its arguments straight to
     * BaseBinding and maps no views itself.
     */
    public static final SparseIntArray VIEW_IDS;

    static {
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(2131363376, 1);
        VIEW_IDS.put(2131362826, 2);
        VIEW_IDS.put(2131363378, 3);
        VIEW_IDS.put(2131363839, 4);
    }

    public ContainerBindingImpl(int _localFieldCount, View _root, Object _bindingComponent) {
        super(_localFieldCount, _root, _bindingComponent);
    }

    public long dirtyFlags;

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Returns true for any variable id and stores nothing.
        return true;
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
