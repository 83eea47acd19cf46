/*
 * Binding for an SMS layout built on BaseBinding. It maps ten views through a static id table,
 * reads the LinearLayout root from slot 0 and clears its tag. It then registers the root and
 * schedules one pass. With no variables or observed fields, each pass does nothing beyond
 * resetting dirtyFlags.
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

import app.ui.binding2.BaseBinding;

public final class SmsLayoutBinding extends BaseBinding {
    public static final SparseIntArray viewIdToIndex;
    public long dirtyFlags;

    // Maps layout view ids to their slots in the bound views array.
    static {
        SparseIntArray ids = new SparseIntArray();
        viewIdToIndex = ids;
        ids.put(2131362084, 1);
        SmsLayoutBinding.viewIdToIndex.put(2131363984, 2);
        SmsLayoutBinding.viewIdToIndex.put(2131363658, 3);
        SmsLayoutBinding.viewIdToIndex.put(2131362926, 4);
        SmsLayoutBinding.viewIdToIndex.put(2131362384, 5);
        SmsLayoutBinding.viewIdToIndex.put(2131363759, 6);
        SmsLayoutBinding.viewIdToIndex.put(2131363587, 7);
        SmsLayoutBinding.viewIdToIndex.put(2131363967, 8);
        SmsLayoutBinding.viewIdToIndex.put(2131363447, 9);
    }

    public SmsLayoutBinding(View view) {
        // Ten slots: slot 0 is the root and slots 1 to 9 are the views listed in viewIdToIndex.
        this(view, mapBindings(null, view, 10, null, SmsLayoutBinding.viewIdToIndex));
    }

    private SmsLayoutBinding(View view, Object[] views) {
        super(0, view, null);
        LinearLayout container = (LinearLayout)views[1];
        TextView firstText = (TextView)views[5];
        TextView secondText = (TextView)views[4];
        SmsKeyboardView keyboard = (SmsKeyboardView)views[9];
        Button button = (Button)views[7];
        ScrollView scrollView = (ScrollView)views[3];
        SmsWidgetView smsWidget = (SmsWidgetView)views[6];
        TextView thirdText = (TextView)views[8];
        TextView fourthText = (TextView)views[2];
        // All bits are dirty until the root is registered, after which only bit 1 remains.
        this.dirtyFlags = -1L;
        ((LinearLayout)views[0]).setTag(null);
        this.setRootTag(view);
        synchronized(this) {
            // Leaves exactly one pending pass for requestRebind to run.
            this.dirtyFlags = 1L;
        }

        this.requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        // Reports pending work while any bit of dirtyFlags is set.
        synchronized(this) {
            if(this.dirtyFlags != 0L) {
                return true;
            }
        }

        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object value) {
        // Any variable id is accepted and ignored, since the layout binds no variables.
        return true;
    }

    @Override
    protected final void executeBindings() {
        // Clearing under the lock is the whole pass; there are no view updates to apply.
        synchronized(this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // Resets the pending work to bit 1 before scheduling, mirroring the constructor.
            this.dirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field is bound, so field changes never request a rebind.
        return false;
    }
}
