/*
 * Binds the layout that holds a search button and a SwipeRecycler, with no data. The constructor
 * finds four views, three of them by id, passes the search button and recycler to
 * SwipeRecyclerBindingBase and requests one rebind, which only clears the dirty bit.
 */
package app.ui.binding4;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.view.layouts.SwipeRecycler;
import kz.garroro.mobile.core_common.view.widgets.SearchButton;

public final class SwipeRecyclerBinding extends SwipeRecyclerBindingBase {
    public static final SparseIntArray sViewsWithIds;
    static {
        // Uses the same view ids and slots as SearchSwipeBinding's table: slot 2 is the search
        // button and slot 3 the recycler.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131363669, 1);
        sViewsWithIds.put(2131363668, 2);
        sViewsWithIds.put(2131363857, 3);
    }
    public long mDirtyFlags = -1L;
    public SwipeRecyclerBinding(View root) {
        this(root, ViewDataBinding.mapBindings(null, root, 4, null, sViewsWithIds));
    }
    private SwipeRecyclerBinding(View root, Object[] bindings) {
        super(root
            , (SearchButton) bindings[2]
            , (SwipeRecycler) bindings[3]
        );
        ((LinearLayout) bindings[0]).setTag(null);

        setRootTag(root);
        synchronized(this) {
            // The sole dirty bit, set so the first pass runs; executeBindings clears it.
            this.mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) return true;
        }
        return false;
    }
    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        // Stores nothing and returns true for every id.
        return true;
    }
    @Override
    public final void executeBindings() {
        synchronized(this) {
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Only makes one more empty pass pending.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
