/*
 * Binding for a layout with several root views. mapBindings scans the whole array into slots, and
 * the first root anchors the superclass. The root, the ConstraintLayout and the recycler have
 * their tags cleared before the root tags are set.
 */
package app.ui.binding4;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public final class ListItemBinding extends ListItemBaseBinding {

    public static final SparseIntArray viewIdToIndex;
    public long dirtyFlags = -1L;

    public final View mboundView0;

    static {
        // Only slots 3 and 4 come from ids. Slots 0 to 2 are filled from the views' binding tags
        // instead.
        viewIdToIndex = new SparseIntArray();
        viewIdToIndex.put(2131363970, 3);
        viewIdToIndex.put(2131362159, 4);
    }

    /**
     * views must hold at least one root, since views[0] becomes the superclass root.
     */
    public ListItemBinding(View[] views) {
        // mapBindings scans all the given root views into 5 slots.
        this(views, ViewDataBinding.mapBindings(null, views, 5, null, viewIdToIndex));
    }

    private ListItemBinding(View[] views, Object[] containerView) {
        super(views[0], (AppCompatImageView) containerView[4], (RecyclerView) containerView[2], (TextView) containerView[3]);

        // mboundView0 keeps slot 0, so that bound root stays reachable after construction.
        mboundView0 = (View) containerView[0];
        mboundView0.setTag(null);
        ((ConstraintLayout) containerView[1]).setTag(null);
        recyclerView.setTag(null);
        // Passing the array tags every root view with this binding.
        setRootTag(views);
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
        return false;
    }
}
