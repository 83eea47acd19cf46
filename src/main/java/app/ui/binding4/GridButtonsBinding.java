/*
 * Binds a layout with several roots, using a GridLayout as BaseLayoutBinding's content and a
 * LinearLayout as its container. mapBindings scans every root into a four-slot array. Slots 0 and
 * 1 are tagged views, and slots 2 and 3 come from viewIds. No variables or expressions are bound,
 * so dirtyFlags only tracks the first pass.
 */
package app.ui.binding4;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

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
        // mapBindings resolves views across the roots array, so roots must be non-empty and roots[0] is the
        // main root.
        this(roots, androidx.databinding.ViewDataBinding.mapBindings(null, roots, 4, null, viewIds));
    }

    private GridButtonsBinding(View[] roots, Object[] bindings) {
        // roots[0] becomes the binding's root. Slot 0 must be a GridLayout and slot 1 a
        // LinearLayout, or the casts throw ClassCastException.
        super(roots[0], (GridLayout) bindings[0], (LinearLayout) bindings[1]);
        Button button = (Button) bindings[3];
        TextView textView = (TextView) bindings[2];
        ((GridLayout) this.content).setTag(null);
        ((LinearLayout) this.container).setTag(null);
        // The array form of setRootTag tags every root.
        setRootTag(roots);
        synchronized (this) {
            // Nothing is bound, so 1 only marks the initial pass, which executeBindings clears.
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public final boolean setVariable(int i, Object obj) {
        return true;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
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
