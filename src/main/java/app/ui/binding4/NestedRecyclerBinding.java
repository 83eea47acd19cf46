package app.ui.binding4;

import android.util.SparseIntArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding2.BaseBinding;
import kz.garroro.core_ui.common.widgets.layouts.NestedScrollableHost;

/**
 * Binding whose root is a NestedScrollableHost wrapping a RecyclerView in slot 1.
 */
public final class NestedRecyclerBinding extends BaseBinding {
    public static final SparseIntArray viewIds;
    public long dirtyFlags = -1L;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIds = sparseIntArray;
        sparseIntArray.put(2131362182, 1);
    }

    public NestedRecyclerBinding(View root) {
        Object[] bindings = androidx.databinding.ViewDataBinding.F0(root, 2, viewIds);
        // The RecyclerView is cast here but never handed to the parent or kept in a field.
        RecyclerView recyclerView = (RecyclerView) bindings[1];
        // The view-count argument of 0 and null component match the other bindings in this
        // package.
        super(0, root, null);
        ((NestedScrollableHost) bindings[0]).setTag(null);
        // Registers this binding on the root so it can later be found from the view.
        J0(root);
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
        // Accepts any variable id without storing it.
        return true;
    }

    @Override
    public final void z0() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }
}
