/*
 * Binding for a layout with a LinearLayout root and one TextView. mapBindings reads the root into
 * a 2-slot array, and BaseBinding receives the root. As in the other bindings here, dirtyFlags is
 * 1 while a rebind is pending and 0 after executeBindings.
 */
package app.ui.binding4;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.ui.binding2.BaseBinding;

public final class SimpleTextBinding extends BaseBinding {

    public static final SparseIntArray viewIdToIndex;
    public long dirtyFlags = -1L;

    static {
        viewIdToIndex = new SparseIntArray();
        // The one id fills slot 1, and slot 0 is the root, hence 2 slots.
        viewIdToIndex.put(2131362604, 1);
    }

    public SimpleTextBinding(View view) {
        this(view, ViewDataBinding.mapBindings(null, view, 2, null, viewIdToIndex));
    }

    private SimpleTextBinding(View view, Object[] containerView) {
        super(0, view, null);
        // This view is only type-checked, not kept.
        TextView textView = (TextView) containerView[1];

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
        // Accepts any id without storing the value.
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
        // Always false, since nothing here is observable.
        return false;
    }
}
