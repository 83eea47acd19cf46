/*
 * Binds a two-text row to BaseTwoTextBinding with no variables or expressions. mapBindings fills
 * three slots: the root LinearLayout at slot 0 and the two text views at slots 1 and 2.
 */
package app.ui.binding4;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class ItemTwoTextBinding extends BaseTwoTextBinding {
    public static final SparseIntArray viewIds;
    public long dirtyFlags = -1L;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIds = sparseIntArray;
        sparseIntArray.put(2131363027, 1);
        sparseIntArray.put(2131364165, 2);
    }

    public ItemTwoTextBinding(View root) {
        this(root, androidx.databinding.ViewDataBinding.mapBindings(null, root, 3, null, viewIds));
    }

    private ItemTwoTextBinding(View root, Object[] bindings) {
        // Because of BaseTwoTextBinding's assignment order, slot 1 ends up in titleText and slot 2
        // in subtitleText.
        super(root, (TextView) bindings[1], (TextView) bindings[2]);
        ((LinearLayout) bindings[0]).setTag(null);
        setRootTag(root);
        synchronized (this) {
            // The single flag marks the initial pass; executeBindings resets it to 0, and
            // hasPendingBindings then returns false.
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
        // Accepts every id and keeps nothing.
        return true;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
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
