/*
 * Concrete binding for the calendar detail layout with no bound variables, so a dirty flag is its
 * only binding state. invalidateAll sets the flag and requests a rebind, and executeBindings
 * clears it without updating any view. hasPendingBindings reports whether the flag is non-zero.
 * sViewsWithIds pairs layout ids with slots in the array that mapBindings fills.
 */
package lp;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.databinding.DataBindingComponent;

import kz.garroro.mobile.calendar.view.CalendarDetailWidget;

public final class CalendarDetailBindingImpl extends CalendarDetailBinding {

    /**
     * Ids map to indices 1 through 8; no entry uses index 0.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.barrier, 1);
        sViewsWithIds.put(R.id.action_button, 2);
        sViewsWithIds.put(R.id.guide_end, 3);
        sViewsWithIds.put(R.id.guide_start, 4);
        sViewsWithIds.put(R.id.subtitle_text, 5);
        sViewsWithIds.put(R.id.details_layout, 6);
        sViewsWithIds.put(R.id.divider, 7);
        sViewsWithIds.put(R.id.value_text, 8);
    }

    /**
     * Non-zero while a rebind is pending; every read and write in this class happens inside
     * synchronized (this).
     */
    public long mDirtyFlags;

    /**
     * Gathers the views of a calendar detail root by [sViewsWithIds]: ViewDataBinding.mapBindings,
     * open to the calendar mapper (as SellerParameterBinding does).
     */
    public static Object[] mapBindings(View root, int count, SparseIntArray ids) {
        // Forwards with a null binding component and null included layouts, so no included layouts
        // are resolved.
        return mapBindings((DataBindingComponent) null, root, count, null, ids);
    }

    @Override
    public void setRootTag(View view) {
        super.setRootTag(view);
    }

    @Override
    public void requestRebind() {
        super.requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Every variable id is accepted and ignored, because this binding keeps no variable
        // fields.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // Only the flag is cleared; with no variables, there is nothing to push into the
            // views.
            mDirtyFlags = 0x0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Setting 1 marks the binding dirty before requestRebind schedules executeBindings.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so a field change never triggers a rebind.
        return false;
    }

    public CalendarDetailBindingImpl(View root, CalendarDetailWidget calendarDetailWidget, AppCompatImageButton imageButton, TextView titleText, Button actionButton, TextView subtitleText, LinearLayout detailsLayout, View divider, TextView valueText) {
        super(root, calendarDetailWidget, imageButton, titleText, actionButton, subtitleText, detailsLayout, divider, valueText);
    }

}
