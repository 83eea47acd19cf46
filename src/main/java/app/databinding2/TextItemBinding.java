package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.c_2;

/**
 * Binds a layout whose root is a LinearLayout (index 0) and whose title TextView is at index 1.
 */
public final class TextItemBinding extends TitleBaseBinding {
    public static final SparseIntArray viewIdIndex = new SparseIntArray();
    /**
     * Starts nonzero, so C0 reports pending work until z0 clears it.
     */
    public long dirtyFlags = -1;

    public TextItemBinding(View view) {
        // The array size of 2 must stay one more than the highest index in viewIdIndex, because
        // index 0 holds the root.
        Object[] objArr = c_2.F0(view, 2, viewIdIndex);
        // Only locals are used before super, because the instance cannot be touched until the
        // superclass constructor has run.
        super(view, (TextView) objArr[1]);

        ((LinearLayout) objArr[0]).setTag(null);
        J0(view);
        // Marks the binding pending once more after setup, and C0 returns true until z0 runs.
        synchronized (this) {
            dirtyFlags = 1L;
        }
        H0();
    }

    // Maps view ids to their index in the bound views array.
    static {
        viewIdIndex.put(R.id.tvTitleBase, 1);
    }

    @Override
    public final void z0() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean C0() {
        synchronized (this) {
            if (dirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final boolean L0(int i, Object obj) {
        return true;
    }
}
