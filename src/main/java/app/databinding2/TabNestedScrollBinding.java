package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.tabs.TabLayout;

public final class TabNestedScrollBinding extends BaseTabBinding {
    public static final SparseIntArray viewIdIndex = new SparseIntArray();
    public long dirtyFlags = -1L;

    public TabNestedScrollBinding(View view) {
        this(view, mapBindings(null, view, 3, null, viewIdIndex));
    }

    private TabNestedScrollBinding(View view, Object[] objArr) {
        super(view, (TabLayout) objArr[2], (TextView) objArr[1]);
        // The array has 3 slots: the root NestedScrollView at 0, mainCardView at 1 and tabLayout
        // at 2.
        // Slot 2 goes to tabLayout and slot 1, which holds mainCardView, goes to tvTitleBase as a
        // TextView.

        ((NestedScrollView) objArr[0]).setTag(null);
        setRootTag(view);
        // Held under the lock so that C0 sees the value written after setup.
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    // Maps view ids to their index in the bound views array.
    static {
        // Indexes must stay below the size of 3 passed to F0.
        viewIdIndex.put(R.id.mainCardView, 1);
        viewIdIndex.put(R.id.tabLayout, 2);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final boolean setVariable(int i, Object obj) {
        return true;
    }

    // Marks every binding dirty again, with the same flags the constructor starts with.
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    // The layout observes no fields, so no field change asks for a rebind.
    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
