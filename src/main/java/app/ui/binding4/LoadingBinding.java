package app.ui.binding4;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import app.ui.binding2.BaseBinding;

/**
 * Binding for a layout with a progress bar and no variables, so only the first-bind bit is ever
 * dirty.
 */
public final class LoadingBinding extends BaseBinding {
    public static final SparseIntArray idViewMap = new SparseIntArray();
    public long dirtyFlags = -1L;

    static {
        idViewMap.put(2131363502, 1);
    }

    public LoadingBinding(View view) {
        final Object[] objects = androidx.databinding.c_2.F0(view, 2, idViewMap);
        // The progress bar is read from its slot but never stored, so no field gives access to it.
        ProgressBar progressBar = (ProgressBar) objects[1];
        super(0, view, null);
        ((LinearLayout) objects[0]).setTag(null);
        J0(view);
        synchronized (this) {
            dirtyFlags = 1L;
        }
        H0();
    }

    @Override
    public final boolean C0() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public final boolean L0(int i, Object obj) {
        // Returns true for every id, including ones this layout does not declare.
        return true;
    }

    @Override
    public final void z0() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }
}
