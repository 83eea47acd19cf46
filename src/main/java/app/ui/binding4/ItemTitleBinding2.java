/*
 * Binds a row layout to SimpleRowBinding with a LinearLayout and a TextView, and binds no
 * variables or expressions. mapBindings fills three slots: the root LinearLayout at slot 0 and the
 * two views found by id at slots 1 and 2.
 */
package app.ui.binding4;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class ItemTitleBinding2 extends SimpleRowBinding {
    public static final SparseIntArray viewIds;
    public long dirtyFlags = -1L;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIds = sparseIntArray;
        sparseIntArray.put(2131363256, 1);
        sparseIntArray.put(2131362979, 2);
    }

    public ItemTitleBinding2(View root) {
        this(root, androidx.databinding.ViewDataBinding.mapBindings(null, root, 3, null, viewIds));
    }

    private ItemTitleBinding2(View root, Object[] bindings) {
        // Slot 2 is the LinearLayout and slot 1 the TextView; they are passed in
        // SimpleRowBinding's parameter order rather than slot order.
        super(root, (LinearLayout) bindings[2], (TextView) bindings[1]);
        ((LinearLayout) bindings[0]).setTag(null);
        setRootTag(root);
        synchronized (this) {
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
        // Returns true for any id without storing the value.
        return true;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // The pass only clears the flag set by the constructor or invalidateAll.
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
        return false;
    }
}
