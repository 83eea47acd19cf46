/*
 * Holds the views of a layout with a search button, a frame container and a PaymentsSwipeRecycler,
 * and binds no data. The constructor maps four views, three of them by id, hands them to
 * SearchSwipeBindingBase and requests one rebind, whose executeBindings only clears the single
 * dirty bit.
 */
package app.ui.binding4;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.core_common.view.widgets.SearchButton;
import kz.garroro.mobile.payments.common.view.recyclerview.PaymentsSwipeRecycler;

public final class SearchSwipeBinding extends SearchSwipeBindingBase {
    public static final SparseIntArray sViewsWithIds;
    static {
        // Maps three view ids to bindings slots 1 to 3: the frame container, the search button and
        // the recycler, which the constructor picks out by those slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131363669, 1);
        sViewsWithIds.put(2131363668, 2);
        sViewsWithIds.put(2131363857, 3);
    }
    public long mDirtyFlags = -1L;
    public SearchSwipeBinding(View root) {
        this(root, ViewDataBinding.mapBindings(null, root, 4, null, sViewsWithIds));
    }
    private SearchSwipeBinding(View root, Object[] bindings) {
        super(root
            , (SearchButton) bindings[2]
            , (FrameLayout) bindings[1]
            , (PaymentsSwipeRecycler) bindings[3]
        );
        ((LinearLayout) bindings[0]).setTag(null);

        setRootTag(root);
        synchronized(this) {
            // 0x1 is the only flag. It is cleared on the first executeBindings() and never set again.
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
        // Stores nothing and reports every id as handled.
        return true;
    }
    @Override
    public final void executeBindings() {
        synchronized(this) {
            // Clearing the bit is the whole bind; after it hasPendingBindings returns false.
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Makes hasPendingBindings true until the next executeBindings.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
