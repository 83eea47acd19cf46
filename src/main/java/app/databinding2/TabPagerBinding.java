package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.c_2;
import androidx.viewpager.widget.ViewPager;

import app.ui.binding2.BaseBinding;

public final class TabPagerBinding extends BaseBinding {
    public static final SparseIntArray viewIdIndex = new SparseIntArray();
    /**
     * The value -1 sets every bit, so the binding counts as pending from construction on.
     */
    public long dirtyFlags = -1L;

    // Maps view ids to their index in the bound views array.
    static {
        // Index 0 is kept for the root ConstraintLayout, so this table starts at 1.
        viewIdIndex.put(R.id.tabsContainer, 1);
        viewIdIndex.put(R.id.view_pager_with_tabs, 2);
    }

    public TabPagerBinding(View view) {
        // The size of 3 covers the root plus the two indexes in the table. Adding an id means
        // raising it.
        Object[] objArr = c_2.F0(view, 3, viewIdIndex);
        // The casts fail with ClassCastException if the layout type behind an id changes.
        LinearLayout layoutW = (LinearLayout) objArr[1];
        ViewPager viewPager = (ViewPager) objArr[2];
        super(0, view, null);

        ((ConstraintLayout) objArr[0]).setTag(null);
        J0(view);
        // Narrows the flags to a single bit after setup, which still leaves C0 true.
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
