package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.c_2;

public final class ThreeTextBinding extends BaseThreeTextBinding {
    public static final SparseIntArray viewIdIndex = new SparseIntArray();
    public long dirtyFlags = -1L;

    // Maps view ids to their index in the bound views array.
    static {
        // Index 3 belongs to buttonEnd_0, which the constructor casts to TextView.
        viewIdIndex.put(R.id.textViewTitleW1, 1);
        viewIdIndex.put(R.id.textViewTitleW2, 2);
        viewIdIndex.put(R.id.buttonEnd_0, 3);
    }

    public ThreeTextBinding(View view) {
        // Size 4 is the root at slot 0 plus indexes 1 to 3.
        Object[] objArr = c_2.F0(view, 4, viewIdIndex);
        // Slot 3 becomes textViewTitleW1, slot 1 becomes W2 and slot 2 becomes W3, so the field
        // names and ids do not line up.
        super(view, (TextView) objArr[3], (TextView) objArr[1], (TextView) objArr[2]);

        ((LinearLayout) objArr[0]).setTag(null);
        J0(view);
        // After setup the flags stay nonzero until z0.
        synchronized (this) {
            dirtyFlags = 1L;
        }
        H0();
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
