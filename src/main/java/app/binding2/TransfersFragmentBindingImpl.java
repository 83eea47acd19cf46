/*
 * Completes TransfersFragmentBinding with no variables or expressions. The views arrive ready-made
 * through the constructor, and every flag method only reads or clears dirtyFlags. Because nothing
 * here sets a flag, the requestRebind from invalidateAll schedules a pass with nothing pending.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import kz.garroro.mobile.transfers.main.views.SubscriptionListWidget;
import kz.garroro.mobile.transfers.main.views.TransfersWidget;

public final class TransfersFragmentBindingImpl extends TransfersFragmentBinding {

    public static final SparseIntArray sViewIdMap;

    /**
     * Starts at zero, so hasPendingBindings reports nothing pending until some code sets a flag.
     */
    public long dirtyFlags;

    static {
        sViewIdMap = new SparseIntArray();

        // Assigns six view ids to slots 1 to 6; the constructor here receives its views as
        // arguments rather than from this map.
        sViewIdMap.put(2131363660, 1);
        sViewIdMap.put(2131362192, 2);
        sViewIdMap.put(2131363840, 3);
        sViewIdMap.put(2131363123, 4);
        sViewIdMap.put(2131363593, 5);
        sViewIdMap.put(2131363124, 6);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Reads under the same lock that executeBindings uses to clear the flags.
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public final boolean setVariable(int i, Object variable) {
        // Returns true for any variable id and keeps nothing.
        return true;
    }

    @Override
    public final void executeBindings() {
        // Clears the flags under the same lock as hasPendingBindings; no view is changed.
        synchronized (this) { this.dirtyFlags = 0; }
    }

    public TransfersFragmentBindingImpl(View view, TransfersWidget transferWidget, LinearLayout contentLayout,
                                        LinearLayout emptyLayout, Button retryButton, NestedScrollView scrollView,
                                        SubscriptionListWidget subscriptionList, SwipeRefreshLayout refreshLayout) {
        // Passes all seven views straight to the base class in the same order.
        super(view, transferWidget, contentLayout, emptyLayout, retryButton, scrollView, subscriptionList, refreshLayout);
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Sets zero rather than a bit, so the requested pass finds nothing to do.
            this.dirtyFlags = 0;
        }
        requestRebind();
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
