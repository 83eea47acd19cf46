package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class ListScreenBinding extends BaseListScreenBinding {
    public static final SparseIntArray viewIdIndex = new SparseIntArray();
    /**
     * Defaults to 0, so C0 returns false until something else sets a bit. No constructor shown
     * here sets it.
     */
    public long dirtyFlags;

    @Override
    public final void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final boolean setVariable(int i, Object obj) {
        return true;
    }

    // Maps view ids to their index in the bound views array.
    static {
        viewIdIndex.put(R.id.refreshLayout, 1);
        viewIdIndex.put(R.id.list, 2);
        viewIdIndex.put(R.id.emptyLayout, 3);
    }

    /**
     * Takes views that were already resolved and does not read viewIdIndex itself.
     */
    public ListScreenBinding(View view, FrameLayout view1, RecyclerView view2, SwipeRefreshLayout view3) {
        super(view, view1, view2, view3);
    }

    // Marks every binding dirty again, with the same flag the constructor starts with.
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    // The layout observes no fields, so no field change asks for a rebind.
    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * ViewDataBinding.mapBindings, open to the module's mapper (core_common DataBinderMapperImpl),
     * as ListScreenBindingImpl opens it to the services mapper.
     */
    public static Object[] mapBindings(View root, int count, SparseIntArray ids) {
        return mapBindings((androidx.databinding.DataBindingComponent) null, root, count, null, ids);
    }

    /** Schedules the first pass; the module's mapper calls it once the dirty flags are set. */
    @Override
    public void requestRebind() {
        super.requestRebind();
    }
}
