/*
 * Completes CurrencyAmountBinding by locating its views in an inflated root through mapBindings;
 * there are no variables or expressions to bind. The constructor sets bit 1 and schedules a pass,
 * but executeBindings only clears the flags, so the views keep their layout values.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import kz.garroro.mobile.transfers.international.view.MultiCurrencyAmountWidget;
import kz.garroro.mobile.transfers.process.views.CurrencySwitcherWidget;

public final class CurrencyAmountBindingImpl extends CurrencyAmountBinding {

    public static final SparseIntArray sViewIdMap;
    public long dirtyFlags = -1L;

    static {
        sViewIdMap = new SparseIntArray();

        // Gives slots 1 to 3 of the four-slot array to the switcher, the amount widget and the
        // label, matching the casts in the private constructor.
        sViewIdMap.put(2131362342, 1);
        sViewIdMap.put(2131361931, 2);
        sViewIdMap.put(2131361939, 3);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public final boolean setVariable(int i, Object obj) {
        // Accepts any variable id and discards the value.
        return true;
    }

    public CurrencyAmountBindingImpl(View view) {
        this(view, mapBindings(null, view, 4, null, sViewIdMap));
    }

    private CurrencyAmountBindingImpl(View view, Object[] mapBindings) {
        // Slot 2 is the amount widget, slot 3 the label, slot 1 the switcher and slot 0 the root
        // LinearLayout; a wrong view type in a slot throws ClassCastException.
        super(view, (MultiCurrencyAmountWidget) mapBindings[2], (TextView) mapBindings[3], (CurrencySwitcherWidget) mapBindings[1]);
        ((LinearLayout) mapBindings[0]).setTag(null);
        setRootTag(view);
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Sets the flags to zero rather than to bit 1, so the scheduled pass finds nothing
            // pending.
            this.dirtyFlags = 0;
        }
        requestRebind();
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
