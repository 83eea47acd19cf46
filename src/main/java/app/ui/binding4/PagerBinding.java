/*
 * Binds a layout whose root is itself a ViewPager2, exposed as pager, with no variables or bound
 * expressions.
 */
package app.ui.binding4;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

public final class PagerBinding extends androidx.databinding.ViewDataBinding {
    public static final int defaultValue = 0;
    public final ViewPager2 pager;
    public long dirtyFlags;

    public PagerBinding(View root) {
        // There is no viewIds table and the count is 1, so only slot 0, the root, is mapped; the
        // root must be a ViewPager2 or the cast fails.
        this(root, androidx.databinding.ViewDataBinding.mapBindings(null, root, 1, null, null));
    }

    private PagerBinding(View root, Object[] bindings) {
        super(null, root, 0);
        ViewPager2 viewPager2 = (ViewPager2) bindings[0];
        this.pager = viewPager2;
        // -1 is overwritten with 1 a few lines later, before requestRebind runs.
        this.dirtyFlags = -1L;
        viewPager2.setTag(null);
        setRootTag(root);
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Reports pending work until executeBindings clears the flag.
            return dirtyFlags != 0L;
        }
    }

    @Override
    public final boolean setVariable(int i, Object obj) {
        // Returns true for any id and stores nothing.
        return true;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // Clearing the flag is the entire pass.
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
