/*
 * Data binding for a LinearLayout holding one progress bar, with no variables. The constructor
 * maps the two views, clears the root's tag and schedules one pass, and executeBindings only
 * resets the dirty flag.
 */
package app.ui.binding4;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import app.ui.binding2.BaseBinding;

public final class LoadingBinding extends BaseBinding {
    public static final SparseIntArray idViewMap = new SparseIntArray();
    public long dirtyFlags = -1L;

    static {
        idViewMap.put(2131363502, 1);
    }

    public LoadingBinding(View view) {
        // Two slots are mapped: 0 for the root LinearLayout and 1 for the progress bar listed in
        // idViewMap.
        this(view, androidx.databinding.ViewDataBinding.mapBindings(null, view, 2, null, idViewMap));
    }

    private LoadingBinding(View view, Object[] objects) {
        super(0, view, null);
        ProgressBar progressBar = (ProgressBar) objects[1];
        ((LinearLayout) objects[0]).setTag(null);
        // After the root's tag is cleared, setRootTag marks the view with this binding, so a later
        // lookup from the view returns this instance.
        setRootTag(view);
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public final boolean setVariable(int i, Object obj) {
        return true;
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
