/*
 * Concrete card binding. mapBindings reads the root into 8 slots: seven are found through
 * viewIdToIndex, and slot 0 holds the LinearLayoutCompat root. The constructor casts five of the
 * slots into ListCardBaseBinding. dirtyFlags goes to 1 at construction and on invalidateAll, and
 * back to 0 in executeBindings, which writes no views.
 */
package app.ui.binding4;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public final class ListCardBinding extends ListCardBaseBinding {

    public static final SparseIntArray viewIdToIndex;
    /**
     * Starts at -1, so the binding counts as pending until the constructor sets 1.
     */
    public long dirtyFlags = -1L;

    static {
        viewIdToIndex = new SparseIntArray();
        viewIdToIndex.put(2131364016, 1);
        viewIdToIndex.put(2131363979, 2);
        viewIdToIndex.put(2131362277, 3);
        viewIdToIndex.put(2131362434, 4);
        viewIdToIndex.put(2131363565, 5);
        viewIdToIndex.put(2131362132, 6);
        viewIdToIndex.put(2131363289, 7);
    }

    public ListCardBinding(View view) {
        this(view, ViewDataBinding.mapBindings(null, view, 8, null, viewIdToIndex));
    }

    private ListCardBinding(View view, Object[] containerView) {
        // Example: slot 3 becomes iconView, slot 7 actionButton, slot 5 recyclerView and slot 2
        // titleView.
        super(view, (AppCompatImageView) containerView[3], (View) containerView[4], (Button) containerView[7],
                (RecyclerView) containerView[5], (AppCompatTextView) containerView[2]);
        // These views are only type-checked, not kept.
        FrameLayout frameLayout = (FrameLayout) containerView[6];
        ConstraintLayout constraintLayout = (ConstraintLayout) containerView[1];

        ((LinearLayoutCompat) containerView[0]).setTag(null);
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
        // Every id is accepted and the value dropped, so no variable affects the layout.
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
        // Returns false because no observable is registered.
        return false;
    }
}
