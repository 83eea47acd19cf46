/*
 * Concrete header binding. mapBindings fills a 5-slot array, with the root in slot 0 and the four
 * ids in slots 1 to 4, and the constructor casts the slots into HeaderBaseBinding. It accepts only
 * variable id 3. It marks pending work with dirtyFlags value 2 rather than 1, and any non-zero
 * value counts as pending.
 */
package app.ui.binding4;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.form2.UsageSummary;

import kz.garroro.core_ui.common.IconView;

public final class HeaderBinding extends HeaderBaseBinding {

    public static final SparseIntArray viewIdToIndex;
    public long dirtyFlags = -1L;

    static {
        viewIdToIndex = new SparseIntArray();
        viewIdToIndex.put(2131363721, 1);
        viewIdToIndex.put(2131362891, 2);
        viewIdToIndex.put(2131363970, 3);
        viewIdToIndex.put(2131362384, 4);
    }

    public HeaderBinding(View view) {
        this(view, ViewDataBinding.mapBindings(null, view, 5, null, viewIdToIndex));
    }

    private HeaderBinding(View view, Object[] containerView) {
        // Slot 0 is the root itself and becomes rootLayout, so the setTag(null) below clears the
        // root's tag. Slot 4 becomes titleView and slot 3 subtitleView.
        super(view, (TextView) containerView[4], (IconView) containerView[2], (ConstraintLayout) containerView[0],
                (View) containerView[1], (TextView) containerView[3]);

        rootLayout.setTag(null);
        setRootTag(view);
        synchronized (this) {
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public final synchronized boolean hasPendingBindings() {
        return dirtyFlags != 0;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet;
        // Only id 3 is accepted. Its value is cast to UsageSummary, so a value of another type
        // throws ClassCastException, and the cast value is not stored.
        if (3 == variableId) {
            UsageSummary summary = (UsageSummary) variable;
            variableSet = true;
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
