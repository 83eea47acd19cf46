/*
 * Binding for a FrameLayout-rooted web page layout that maps a web view, an error layout and a
 * progress bar. It passes them to BaseWebPageBinding and then registers the root. One pass is
 * scheduled, and that pass only clears dirtyFlags because the layout has no bound expressions or
 * variables.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import kz.garroro.core_base.views.AnimatedProgressBar;
import kz.garroro.mobile.core_common.view.layouts.WebPageErrorLayout;
import kz.garroro.mobile.core_common.web.WebPageView;

public final class WebPageBinding extends BaseWebPageBinding {
    public static final SparseIntArray viewIdToIndex;
    public long dirtyFlags;

    // Maps layout view ids to their slots in the bound views array.
    static {
        SparseIntArray ids = new SparseIntArray();
        viewIdToIndex = ids;
        ids.put(2131364204, 1);
        WebPageBinding.viewIdToIndex.put(2131364199, 2);
        WebPageBinding.viewIdToIndex.put(2131364202, 3);
    }

    public WebPageBinding(View view) {
        // mapBindings fills a 4-slot array: the root plus the three mapped views.
        this(view, mapBindings(null, view, 4, null, WebPageBinding.viewIdToIndex));
    }

    private WebPageBinding(View view, Object[] views) {
        // Slot 2 is the error layout, slot 3 the progress bar and slot 1 the page view, matching
        // the ids entered into viewIdToIndex.
        super(view, ((WebPageErrorLayout)views[2]), ((AnimatedProgressBar)views[3]), ((WebPageView)views[1]));
        this.dirtyFlags = -1L;
        ((FrameLayout)views[0]).setTag(null);
        // Records this binding on the root after the root's tag has been cleared.
        this.setRootTag(view);
        synchronized(this) {
            // Narrowing to bit 1 leaves one pending pass for requestRebind to run.
            this.dirtyFlags = 1L;
        }

        this.requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        // Nonzero dirtyFlags means a pass is still pending.
        synchronized(this) {
            if(this.dirtyFlags != 0L) {
                return true;
            }
        }

        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object value) {
        // No variables are declared, so every id is accepted without effect.
        return true;
    }

    @Override
    public final void executeBindings() {
        // The pass only consumes the pending flags.
        synchronized(this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // Marks one pending pass, just as the constructor leaves it.
            this.dirtyFlags = 1L;
        }

        this.requestRebind();
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound.
        return false;
    }
}
