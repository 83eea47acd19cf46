package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Has no bound variables, so it only tracks whether a rebind is pending.
 */
public final class HeaderBindingImpl extends HeaderBinding {

    public static final SparseIntArray sViewIdMap;
    public long dirtyFlags = -1L;

    static {
        sViewIdMap = new SparseIntArray();
        // The text view is slot 1; the root ConstraintLayout is slot 0 and is found without this
        // map.
        sViewIdMap.put(2131363923, 1);
    }

    @Override
    public final boolean L0(int i, Object obj) {
        // Returns true for any variable id, so every set call counts as handled even though
        // nothing is stored.
        return true;
    }

    @Override
    public final void z0() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public final boolean C0() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    public HeaderBindingImpl(View view) {
        // Two slots: index 0 for the root and index 1 for the text view.
        this(view, androidx.databinding.c_2.F0(view, 2, sViewIdMap));
    }

    private HeaderBindingImpl(View view, Object[] mapBindings) {
        super(view, (ConstraintLayout) mapBindings[0], (TextView) mapBindings[1]);
        this.rootLayout.setTag(null);
        J0(view);
        synchronized (this) {
            // Requests one initial bind pass, which only clears the flags.
            this.dirtyFlags = 1L;
        }
        H0();
    }
}
