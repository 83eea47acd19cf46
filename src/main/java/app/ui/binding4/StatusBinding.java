package app.ui.binding4;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

public final class StatusBinding extends BaseStatusBinding {
    
    public static final SparseIntArray viewIdMap;
    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(2131363321, 1);
    }
    /**
     * Starts at 0 and nothing here sets it, so C0 is false unless the field is changed from
     * outside.
     */
    public long dirtyFlags;
    public StatusBinding ( View view, LinearLayout rootLayout ) {
        // The root layout is passed in directly; viewIdMap is not used by this constructor.
        super( view, rootLayout );
    }

    @Override
    public final void z0 () { synchronized ( this ) { this.dirtyFlags = 0L; } }

    @Override
    public final boolean C0 () { synchronized ( this ) { return this.dirtyFlags != 0L; } }

    /**
     * There are no bindable variables, so every id is accepted.
     */
    @Override
    public final boolean L0 ( int variableId, Object variable ) { return true; }
}
