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
     * Starts at 0 and is never set to a pending value, so C0 is always false unless something
     * outside this class changes the field.
     */
    public long dirtyFlags;
    public StubBinding ( View rootView, LinearLayout rootLayout ) {
        // This binding receives its root layout directly and does not use viewIdMap or F0.
        super( rootView, rootLayout );
    }

    @Override
    public final void z0 () {
        synchronized ( this ) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean C0 () {
        synchronized ( this ) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public final boolean L0 ( int variableId, Object variable ) {
        // There are no bindable variables, so every id is accepted.
        return true;
    }
}
