package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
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
        this(view, mapBindings(null, view, 3, null, viewIdIndex));
    }

    private TabPagerBinding(View view, Object[] objArr) {
        super(0, view, null);
        // The size of 3 covers the root plus the two indexes in the table. Adding an id means
        // raising it.
        // The casts fail with ClassCastException if the layout type behind an id changes.
        LinearLayout layoutW = (LinearLayout) objArr[1];
        ViewPager viewPager = (ViewPager) objArr[2];

        ((ConstraintLayout) objArr[0]).setTag(null);
        setRootTag(view);
        // Narrows the flags to a single bit after setup, which still leaves C0 true.
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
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
