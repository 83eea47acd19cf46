package app.ui.binding4;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Text pair row with no variables.
 */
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
        Object[] bindings = androidx.databinding.ViewDataBinding.F0(root, 3, viewIds);
        // Slot 1 becomes firstText and slot 2 secondText.
        super(root, (TextView) bindings[1], (TextView) bindings[2]);
        ((LinearLayout) bindings[0]).setTag(null);
        J0(root);
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        // The first bind only clears the initial flag.
        H0();
    }

    @Override
    public final boolean C0() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public final boolean L0(int i, Object obj) {
        // Returns true for any id without storing it.
        return true;
    }

    @Override
    public final void z0() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }
}
