/*
 * Completes HeaderBinding by finding its two views through mapBindings and tagging the root. It
 * has no variables, so each pass only clears dirtyFlags.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class HeaderBindingImpl extends HeaderBinding {

    public static final SparseIntArray sViewIdMap;
    public long dirtyFlags = -1L;

    static {
        sViewIdMap = new SparseIntArray();
        // Only slot 1, the TextView, is found by id; slot 0 is the root ConstraintLayout.
        sViewIdMap.put(2131363923, 1);
    }

    @Override
    public final boolean setVariable(int i, Object obj) {
        // Accepts any variable id and ignores it.
        return true;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    public HeaderBindingImpl(View view) {
        this(view, mapBindings(null, view, 2, null, sViewIdMap));
    }

    private HeaderBindingImpl(View view, Object[] mapBindings) {
        // Slot 0 must be a ConstraintLayout and slot 1 a TextView, or the casts throw
        // ClassCastException.
        super(view, (ConstraintLayout) mapBindings[0], (TextView) mapBindings[1]);
        this.rootLayout.setTag(null);
        setRootTag(view);
        synchronized (this) {
            // Bit 1 keeps hasPendingBindings true until the scheduled pass clears it.
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Resets to zero, so nothing is pending when the scheduled pass runs.
            this.dirtyFlags = 0;
        }
        requestRebind();
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
