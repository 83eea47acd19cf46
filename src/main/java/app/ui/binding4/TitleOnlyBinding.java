/*
 * Binds a LinearLayout that holds a single TextView, with no data. The constructor finds the text
 * view by id, gives it to TitleBindingBase, clears the root's tag and requests one rebind, whose
 * only effect is clearing the dirty bit.
 */
package app.ui.binding4;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public final class TitleOnlyBinding extends TitleBindingBase {
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // One id maps to slot 1, the TextView; slot 0 is the LinearLayout root.
        sViewsWithIds.put(2131362824, 1);
    }
    public long mDirtyFlags = -1L;
    public TitleOnlyBinding(View root) {
        this(root, ViewDataBinding.mapBindings(null, root, 2, null, sViewsWithIds));
    }
    private TitleOnlyBinding(View root, Object[] bindings) {
        super(root
            , (TextView) bindings[1]
        );
        ((LinearLayout) bindings[0]).setTag(null);

        setRootTag(root);
        synchronized(this) {
            // Sole dirty bit, so hasPendingBindings is true until the first pass.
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
            // Clearing the bit is the whole bind.
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
