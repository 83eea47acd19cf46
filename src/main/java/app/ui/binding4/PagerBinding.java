package app.ui.binding4;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

/**
 * Single-view binding whose root itself is the ViewPager2, so no id map is needed.
 */
public final class PagerBinding extends androidx.databinding.ViewDataBinding {
    public static final int defaultValue = 0;
    public final ViewPager2 pager;
    public long dirtyFlags;

    public PagerBinding(View root) {
        // A null id map with count 1 gives only the root in slot 0.
        Object[] bindings = androidx.databinding.ViewDataBinding.F0(root, 1, null);
        ViewPager2 viewPager2 = (ViewPager2) bindings[0];
        super(0, root, null);
        this.pager = viewPager2;
        // -1 is set after super, then replaced by 1 before the first bind.
        this.dirtyFlags = -1L;
        viewPager2.setTag(null);
        J0(root);
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        H0();
    }

    @Override
    public final boolean C0() {
        synchronized (this) {
            // Reports pending work until z0 clears the flag.
            return dirtyFlags != 0L;
        }
    }

    @Override
    public final boolean L0(int i, Object obj) {
        return true;
    }

    @Override
    public final void z0() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }
}
