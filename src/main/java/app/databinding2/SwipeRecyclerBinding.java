/*
 * Binding for a layout with a title and a SwipeRecycler under a LinearLayout root. Construction
 * maps three slots, passes the title and recycler to SwipeRecyclerBaseBinding, clears the root tag
 * and registers the root. It then schedules one pass. The pass and invalidateAll only set or clear
 * dirtyFlags.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import kz.garroro.mobile.core_common.view.layouts.SwipeRecycler;

public final class SwipeRecyclerBinding extends SwipeRecyclerBaseBinding {
    public static final SparseIntArray viewIdToIndex;
    public long dirtyFlags;

    // Maps layout view ids to their slots in the bound views array.
    static {
        SparseIntArray ids = new SparseIntArray();
        viewIdToIndex = ids;
        ids.put(2131363683, 1);
        SwipeRecyclerBinding.viewIdToIndex.put(2131363673, 2);
    }

    public SwipeRecyclerBinding(View view) {
        // Three slots: slot 0 is the root, and slots 1 and 2 are the two ids put into
        // viewIdToIndex.
        this(view, mapBindings(null, view, 3, null, SwipeRecyclerBinding.viewIdToIndex));
    }

    private SwipeRecyclerBinding(View view, Object[] views) {
        // views[2] is the title and views[1] the recycler, matching the slots their ids were given
        // in viewIdToIndex.
        super(view, ((TextView)views[2]), ((SwipeRecycler)views[1]));
        // Everything is marked dirty until setRootTag binds the root.
        this.dirtyFlags = -1L;
        ((LinearLayout)views[0]).setTag(null);
        this.setRootTag(view);
        synchronized(this) {
            this.dirtyFlags = 1L;
        }

        // requestRebind runs the pass that bit 1 schedules.
        this.requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if(this.dirtyFlags != 0L) {
                return true;
            }
        }

        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object value) {
        // Accepts every variable id; nothing is stored because no variables exist.
        return true;
    }

    @Override
    public final void executeBindings() {
        // Zeroes the flags and applies nothing, as there are no bound expressions.
        synchronized(this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // Restores the same single bit the constructor leaves before its first pass.
            this.dirtyFlags = 1L;
        }

        this.requestRebind();
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound.
        return false;
    }
}
