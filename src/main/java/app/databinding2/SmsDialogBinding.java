/*
 * Concrete binding for the SMS dialog layout. A static id-to-slot map feeds mapBindings, and the
 * constructor hands the mapped views to SmsDialogBaseBinding. It then clears the root's tag,
 * registers the root and schedules a pass. No variables or observable fields are bound, so
 * executeBindings only clears dirtyFlags.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import kz.garroro.mobile.core_common.smsdialog.view.SmsKeyboardView;
import kz.garroro.mobile.core_common.smsdialog.view.SmsWidgetView;

public final class SmsDialogBinding extends SmsDialogBaseBinding {
    public static final SparseIntArray viewIdToIndex;
    public long dirtyFlags;

    // Maps layout view ids to their slots in the bound views array.
    static {
        SparseIntArray ids = new SparseIntArray();
        viewIdToIndex = ids;
        ids.put(2131362084, 1);
        SmsDialogBinding.viewIdToIndex.put(2131363984, 2);
        SmsDialogBinding.viewIdToIndex.put(2131363658, 3);
        SmsDialogBinding.viewIdToIndex.put(2131362391, 4);
        SmsDialogBinding.viewIdToIndex.put(2131363759, 5);
        SmsDialogBinding.viewIdToIndex.put(2131363587, 6);
        SmsDialogBinding.viewIdToIndex.put(2131363967, 7);
        SmsDialogBinding.viewIdToIndex.put(2131363447, 8);
    }

    public SmsDialogBinding(View view) {
        // Nine slots: slot 0 is the LinearLayout root and slots 1 to 8 come from viewIdToIndex.
        this(view, mapBindings(null, view, 9, null, SmsDialogBinding.viewIdToIndex));
    }

    private SmsDialogBinding(View view, Object[] views) {
        // The slot order differs from the argument order: container 1, title 4, keyboard 8, button
        // 6, widget 5, resendText 7, timerText 2. A layout change must keep these indexes in step
        // with viewIdToIndex.
        super(view, (LinearLayout)views[1], (TextView)views[4], (SmsKeyboardView)views[8], (Button)views[6], ((SmsWidgetView)views[5]), ((TextView)views[7]), ((TextView)views[2]));
        LinearLayout containerView = (LinearLayout)views[1];
        TextView titleView = (TextView)views[4];
        SmsKeyboardView keyboardView = (SmsKeyboardView)views[8];
        Button button = (Button)views[6];
        ScrollView scrollView = (ScrollView)views[3];
        // Every bit is dirty until setRootTag has run, then the work is narrowed to bit 1.
        this.dirtyFlags = -1L;
        ((LinearLayout)views[0]).setTag(null);
        this.setRootTag(view);
        synchronized(this) {
            // A nonzero value here makes hasPendingBindings report true until the scheduled pass
            // runs.
            this.dirtyFlags = 1L;
        }

        this.requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // True exactly when some bit is set, for example 1 right after construction and 0
            // after executeBindings.
            if(this.dirtyFlags != 0L) {
                return true;
            }
        }

        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object value) {
        // Accepts any variable id without storing a value, because the layout binds no variables.
        return true;
    }

    @Override
    protected final void executeBindings() {
        // Consuming the flags is the whole pass; no view is updated.
        synchronized(this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // Setting bit 1 again makes hasPendingBindings true until the pass that requestRebind
            // schedules clears it.
            this.dirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field is registered, so no change triggers a rebind.
        return false;
    }
}
