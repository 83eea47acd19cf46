package app.ui.binding4;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Binding for a status layout whose root LinearLayout is passed in directly, so viewIdMap is never
 * consulted here and no rebind is requested on construction. It holds no variables. invalidateAll
 * sets the pending bit and schedules a pass that only clears it.
 */
public final class StatusBinding extends BaseStatusBinding {
    
    public static final SparseIntArray viewIdMap;
    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(2131363321, 1);
    }
    /**
     * Starts at 0; the constructor sets no pending value, so hasPendingBindings is false until
     * invalidateAll runs.
     */
    public long dirtyFlags;
    public StatusBinding ( View view, LinearLayout rootLayout ) {
        // Unlike the mapped bindings, this constructor clears no tag and does not call setRootTag
        // on the root.
        super( view, rootLayout );
    }

    @Override
    public final void executeBindings() { synchronized ( this ) { this.dirtyFlags = 0L; } }

    @Override
    public final boolean hasPendingBindings() { synchronized ( this ) { return this.dirtyFlags != 0L; } }

    /**
     * Returns true for any id and keeps nothing.
     */
    @Override
    public final boolean setVariable( int variableId, Object variable ) { return true; }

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
