/*
 * Binds a layout of a linear layout and a pager with no data variables, so a pass only resets
 * state: invalidateAll sets bit 0x1 and requests a rebind, hasPendingBindings reports any set bit,
 * and executeBindings clears the bits, each under the instance lock.
 */
package databinding.widgets;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager2.widget.ViewPager2;

public final class PagerBinding extends PagerBindingBase {

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    public long mDirtyFlags;

    static {
        // Records one view id for binding slot 1 in a table shared by every instance.
        sViewsWithIds.put(2131363356, 1);
    }

    public PagerBinding(View view, LinearLayout pagerLayout, ViewPager2 pager) {
        super(view, pagerLayout, pager);
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }
}
