/*
 * Concrete search bar binding. Three ids map to slots 1 to 3, mapBindings reads the LinearLayout
 * root into a 4-slot array, and the constructor casts the slots into SearchBarBaseBinding.
 * dirtyFlags is 1 after construction or invalidateAll and 0 after executeBindings, which sets no
 * views.
 */
package app.ui.binding4;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.core_common.view.widgets.SearchButton;
import kz.garroro.mobile.payments.common.view.recyclerview.PaymentsSwipeRecycler;

public final class SearchBarBinding extends SearchBarBaseBinding {

    public static final SparseIntArray viewIdToIndex;
    public long dirtyFlags = -1L;

    static {
        viewIdToIndex = new SparseIntArray();
        viewIdToIndex.put(2131363668, 1);
        viewIdToIndex.put(2131363695, 2);
        viewIdToIndex.put(2131363857, 3);
    }

    public SearchBarBinding(View view) {
        this(view, ViewDataBinding.mapBindings(null, view, 4, null, viewIdToIndex));
    }

    private SearchBarBinding(View view, Object[] containerView) {
        // Slot 1 becomes searchButton, slot 2 titleView and slot 3 recycler. A mismatched view
        // type throws ClassCastException.
        super(view, (SearchButton) containerView[1], (TextView) containerView[2], (PaymentsSwipeRecycler) containerView[3]);

        ((LinearLayout) containerView[0]).setTag(null);

        setRootTag(view);
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final synchronized boolean hasPendingBindings() {
        return dirtyFlags != 0;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Any id is accepted and ignored.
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
        // Nothing is observed, so no field change leads to a rebind.
        return false;
    }
}
