/*
 * Binds a layout whose root is a NestedScrollableHost holding a RecyclerView, found by id at slot
 * 1, with no variables or bound expressions. It extends BaseBinding and passes 0, the root and
 * null to its constructor.
 */
package app.ui.binding4;

import android.util.SparseIntArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding2.BaseBinding;
import kz.garroro.core_ui.common.widgets.layouts.NestedScrollableHost;

public final class NestedRecyclerBinding extends BaseBinding {
    public static final SparseIntArray viewIds;
    public long dirtyFlags = -1L;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIds = sparseIntArray;
        sparseIntArray.put(2131362182, 1);
    }

    public NestedRecyclerBinding(View root) {
        // Two slots are used: 0 for the root and 1 for the RecyclerView from viewIds.
        this(root, androidx.databinding.ViewDataBinding.mapBindings(null, root, 2, null, viewIds));
    }

    private NestedRecyclerBinding(View root, Object[] bindings) {
        super(0, root, null);
        RecyclerView recyclerView = (RecyclerView) bindings[1];
        ((NestedScrollableHost) bindings[0]).setTag(null);
        setRootTag(root);
        synchronized (this) {
            // 1 marks the first pass; executeBindings only clears it.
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
        // Any id is reported as set; nothing is stored.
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
        // No observable field is watched, so field changes never mark this binding dirty.
        return false;
    }
}
