/*
 * Concrete binding for the change-PIN status dialog that binds no variables and observes no
 * fields. mDirtyFlags, guarded by the instance lock, records whether a rebind is pending:
 * invalidateAll sets it to 1 and requests a rebind, executeBindings resets it to 0, and
 * hasPendingBindings reads it.
 */
package ui.pincode;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

public final class WebChangePinStatusDialogBinding extends AbstractWebChangePinStatusDialogBinding {

    /**
     * 0 means up to date and any nonzero value means a rebind is pending; this class writes only 0
     * and 1.
     */
    public long mDirtyFlags;

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(2131363970, 1);
        sViewsWithIds.put(2131361996, 2);
    }

    public WebChangePinStatusDialogBinding(View root, Button button) {
        super(root, button);
    }

    @Override
    protected final void executeBindings() {
        synchronized (this) {
            // Reset under the lock that hasPendingBindings also takes.
            mDirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int index, Object variable) {
        // Returns true for every index although nothing is stored, so any variable appears
        // accepted.
        return true;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Setting the flag before requestRebind makes hasPendingBindings return true from here
            // until executeBindings runs.
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound.
        return false;
    }
}
