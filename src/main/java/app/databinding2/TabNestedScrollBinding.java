package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.c_2;

import com.google.android.material.tabs.TabLayout;

public final class TabNestedScrollBinding extends BaseTabBinding {
    public static final SparseIntArray viewIdIndex = new SparseIntArray();
    public long dirtyFlags = -1L;

    public TabNestedScrollBinding(View view) {
        // The array has 3 slots: the root NestedScrollView at 0, mainCardView at 1 and tabLayout
        // at 2.
        Object[] objArr = c_2.F0(view, 3, viewIdIndex);
        // Slot 2 goes to tabLayout and slot 1, which holds mainCardView, goes to tvTitleBase as a
        // TextView.
        super(view, (TabLayout) objArr[2], (TextView) objArr[1]);

        ((NestedScrollView) objArr[0]).setTag(null);
        J0(view);
        // Held under the lock so that C0 sees the value written after setup.
        synchronized (this) {
            dirtyFlags = 1L;
        }
        H0();
    }

    // Maps view ids to their index in the bound views array.
    static {
        // Indexes must stay below the size of 3 passed to F0.
        viewIdIndex.put(R.id.mainCardView, 1);
        viewIdIndex.put(R.id.tabLayout, 2);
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
