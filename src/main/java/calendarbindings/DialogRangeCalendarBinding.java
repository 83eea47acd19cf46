/*
 * Binds a layout whose only mapped view is a root FrameLayout and which declares no variables or
 * observed fields. The dirty flags mark a pending rebind: invalidateAll sets them and schedules a
 * rebind, executeBindings clears them, and hasPendingBindings reads them, each under the object's
 * lock.
 */
package calendarbindings;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

public class DialogRangeCalendarBinding extends ViewDataBinding {
    public long mDirtyFlags = -1L;

    public DialogRangeCalendarBinding(View root) {
        this(root, mapBindings(null, root, 1, null, null));
    }

    private DialogRangeCalendarBinding(View root, Object[] bindings) {
        super(null, root, 0);
        ((FrameLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared, so every id is refused by returning false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }
}
