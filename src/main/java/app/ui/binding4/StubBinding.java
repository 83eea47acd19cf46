package app.ui.binding4;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

public final class StubBinding extends BaseStubBinding {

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
    public StubBinding ( View rootView, LinearLayout rootLayout ) {
        // This binding receives its root layout directly and does not use viewIdMap or mapBindings.
        super( rootView, rootLayout );
    }

    @Override
    public final void executeBindings() {
        synchronized ( this ) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized ( this ) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public final boolean setVariable( int variableId, Object variable ) {
        // There are no bindable variables, so every id is accepted.
        return true;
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
