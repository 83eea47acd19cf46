/*
 * Binds a two-text row layout to BaseTextPairBinding with no variables or expressions. mapBindings
 * fills three slots: the root LinearLayout at slot 0 and the text views at slots 1 and 2.
 */
package app.ui.binding4;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class TextPairBinding extends BaseTextPairBinding {
    public static final SparseIntArray viewIds;
    public long dirtyFlags = -1L;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIds = sparseIntArray;
        sparseIntArray.put(2131362931, 1);
        sparseIntArray.put(2131362938, 2);
    }

    public TextPairBinding(View root) {
        this(root, androidx.databinding.ViewDataBinding.mapBindings(null, root, 3, null, viewIds));
    }

    private TextPairBinding(View root, Object[] bindings) {
        // Slot 1 is stored as firstText and slot 2 as secondText.
        super(root, (TextView) bindings[1], (TextView) bindings[2]);
        ((LinearLayout) bindings[0]).setTag(null);
        setRootTag(root);
        synchronized (this) {
            // 1 marks the initial pass, which executeBindings clears; invalidateAll sets it again.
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
        // Any id reports success; the value is dropped.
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
        // No local observable fields exist, so no field change triggers a rebind.
        return false;
    }
}
