package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class ListScreenBindingImpl extends ListScreenBinding {
    /**
     * Maps view ids to small indices 1 to 3; only filled here in the static block.
     */
    public static final SparseIntArray VIEW_IDS;
    public long dirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        VIEW_IDS = sparseIntArray;
        sparseIntArray.put(2131363856, 1);
        VIEW_IDS.put(2131363564, 2);
        VIEW_IDS.put(2131362366, 3);
    }

    /**
     * Guarded by this so it sees writes made by executeBindings on other threads.
     */
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public final boolean setVariable(int i11, Object obj) {
        return true;
    }

    @Override
    public final void executeBindings() {
        // Clears all dirty bits under the same lock that hasPendingBindings uses.
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    public ListScreenBindingImpl(View root, FloatingActionButton fab, RecyclerView recyclerView, SwipeRefreshLayout refreshLayout) {
        super(root, fab, recyclerView, refreshLayout);
    }

    /**
     * Gathers the views of a garroro_services_page_fragment root by [VIEW_IDS]:
     * ViewDataBinding.mapBindings, open to the services mapper (as SellerParameterBinding does).
     */
    public static Object[] mapBindings(View root, int count, SparseIntArray ids) {
        return mapBindings((DataBindingComponent) null, root, count, null, ids);
    }

    @Override
    public void setRootTag(View view) {
        super.setRootTag(view);
    }

    @Override
    public void requestRebind() {
        super.requestRebind();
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
