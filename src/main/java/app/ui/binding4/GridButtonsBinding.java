package app.ui.binding4;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Binding inflated from several root views; slot indices run across all of them.
 */
public final class GridButtonsBinding extends BaseLayoutBinding {
    public static final SparseIntArray viewIds;
    public long dirtyFlags = -1L;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIds = sparseIntArray;
        sparseIntArray.put(2131362603, 2);
        sparseIntArray.put(2131362596, 3);
    }

    public GridButtonsBinding(View[] roots) {
        // G0 resolves views across the roots array, so roots must be non-empty and roots[0] is the
        // main root.
        Object[] bindings = androidx.databinding.ViewDataBinding.G0(roots, 4, viewIds);
        // The Button in slot 3 and TextView in slot 2 are cast but not kept.
        Button button = (Button) bindings[3];
        TextView textView = (TextView) bindings[2];
        // content is the GridLayout and container the LinearLayout, passed in that order.
        super(roots[0], (GridLayout) bindings[0], (LinearLayout) bindings[1]);
        ((GridLayout) this.content).setTag(null);
        ((LinearLayout) this.container).setTag(null);
        // K0 is the multi-root counterpart of J0 and tags every root.
        K0(roots);
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        H0();
    }

    @Override
    public final boolean C0() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public final boolean L0(int i, Object obj) {
        return true;
    }

    @Override
    public final void z0() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }
}
