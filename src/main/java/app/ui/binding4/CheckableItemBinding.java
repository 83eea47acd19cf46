/*
 * Binds the option row layout to BaseCheckableRowBinding's eight views and does no data binding of
 * its own. mapBindings fills a nine-slot array, with the root LinearLayout at slot 0 and the ids
 * from viewIds at slots 1 to 8. The private constructor passes these slots on in parameter order.
 * dirtyFlags only tracks the pending first pass.
 */
package app.ui.binding4;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

public final class CheckableItemBinding extends BaseCheckableRowBinding {
    public static final SparseIntArray viewIds;
    public long dirtyFlags = -1L;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIds = sparseIntArray;
        sparseIntArray.put(2131363334, 1);
        sparseIntArray.put(2131363333, 2);
        sparseIntArray.put(2131363330, 3);
        sparseIntArray.put(2131363304, 4);
        sparseIntArray.put(2131363300, 5);
        sparseIntArray.put(2131363306, 6);
        sparseIntArray.put(2131363331, 7);
        sparseIntArray.put(2131363332, 8);
    }

    public CheckableItemBinding(View root) {
        this(root, androidx.databinding.ViewDataBinding.mapBindings(null, root, 9, null, viewIds));
    }

    private CheckableItemBinding(View root, Object[] bindings) {
        // Trace: slot 5 becomes container, slot 4 divider, slot 6 title, slot 3 checkBox, slot 7
        // separator, slot 8 subtitle, slot 2 actions and slot 1 row.
        super(root, (LinearLayout) bindings[5], (View) bindings[4], (TextView) bindings[6],
                (AppCompatCheckBox) bindings[3], (View) bindings[7], (TextView) bindings[8],
                (LinearLayout) bindings[2], (LinearLayout) bindings[1]);
        ((LinearLayout) bindings[0]).setTag(null);
        setRootTag(root);
        synchronized (this) {
            // Only bit 1 exists, and the first executeBindings pass just clears it.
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
        // Reports success for any id while storing nothing.
        return true;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // Clearing the flag is the whole pass; hasPendingBindings then reports false.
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
