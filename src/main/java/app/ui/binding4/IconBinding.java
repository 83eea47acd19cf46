/*
 * Data binding for a layout with a LinearLayout root and one image view, with no bound variables.
 * It maps the two views, marks itself dirty once, and each executeBindings only clears the dirty
 * flag.
 */
package app.ui.binding4;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;

public final class IconBinding extends AbstractRootBinding {
    public static final SparseIntArray idViewMap = new SparseIntArray();

    public long dirtyFlags = -1L;

    static {
        idViewMap.put(2131362919, 1);
    }

    public IconBinding(View view) {
        // mapBindings gets 2 slots: slot 0 is the root and slot 1 the image view whose id is
        // listed in idViewMap.
        this(view, androidx.databinding.ViewDataBinding.mapBindings(null, view, 2, null, idViewMap));
    }

    private IconBinding(View view, Object[] objects) {
        super(0, view, null);
        AppCompatImageView imageView = (AppCompatImageView) objects[1];
        ((LinearLayout) objects[0]).setTag(null);
        setRootTag(view);
        synchronized (this) {
            // Setting 1 before requestRebind keeps hasPendingBindings true until the first
            // executeBindings runs.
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
        // Every variable id is reported as handled and nothing is stored.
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
