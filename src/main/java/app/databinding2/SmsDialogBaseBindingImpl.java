/*
 * Binds the SMS code dialog layout's views to the base binding's fields and keeps a one-bit dirty
 * flag that data binding uses to schedule rebinds. The static table maps view ids to slots in the
 * array that mapBindings fills, and the private constructor casts those slots into the superclass
 * fields. The layout has no variables, so executeBindings only clears the flag.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import kz.garroro.mobile.R;
import kz.garroro.mobile.core_common.smsdialog.view.SmsKeyboardView;
import kz.garroro.mobile.core_common.smsdialog.view.SmsWidgetView;

/**
 * SmsDialogBaseBinding over sms_dialog_base (app.sms4.SmsCodeDialogFragment): the views of the
 * older common_sms_code_check_dialog plus the back button. The layout has no variables.
 */
public final class SmsDialogBaseBindingImpl extends SmsDialogBaseBinding {

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slot 0 is the root LinearLayout.
        sViewsWithIds.put(R.id.btn_back, 1);
        sViewsWithIds.put(R.id.container, 2);
        sViewsWithIds.put(R.id.title, 3);
        sViewsWithIds.put(R.id.sms_widget, 4);
        sViewsWithIds.put(R.id.timer_text, 5);
        sViewsWithIds.put(R.id.resend_text, 6);
        sViewsWithIds.put(R.id.keyboard, 7);
        sViewsWithIds.put(R.id.confirm_button, 8);
    }

    public SmsDialogBaseBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 is the slot count: the root in slot 0 plus the eight ids in the table. The null means
        // the layout has no included layouts.
        this(root, mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
    }
    private SmsDialogBaseBindingImpl(View root, Object[] views) {
        // The superclass takes the views in its own parameter order, not slot order, so each index
        // must match the table; for example, views[7] is the keyboard.
        super(root, (LinearLayout) views[2], (TextView) views[3], (SmsKeyboardView) views[7], (Button) views[8],
                (SmsWidgetView) views[4], (TextView) views[6], (TextView) views[5]);
        this.btnBack = (View) views[1];
        ((View) views[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1L is the only flag bit, and it stands for the whole layout.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Reports every variable as set while storing none, since the layout declares no
        // variables.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    /**
     * All bits stay set until invalidateAll in the constructor narrows them to the single flag.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
