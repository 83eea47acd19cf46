/*
 * Binds a form-fields layout whose child views are only looked up and type-checked, never kept or
 * updated, so the binding mainly tags the root and checks the layout's shape. It extends
 * BaseBinding. The constructor and invalidateAll set bit 1 and schedule a pass, and
 * executeBindings only clears the flags.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import kz.garroro.core_ui.common.IconView;
import kz.garroro.mobile.core_common.view.widgets.MaskedEditText;

import app.ui.binding2.BaseBinding;

public final class FormFieldsBinding extends BaseBinding {

    public static final SparseIntArray sViewIdMap;
    /**
     * Starts at -1; the constructor then sets it to 1 so that the first requestRebind pass runs.
     */
    public long dirtyFlags = -1L;

    static {
        // Maps view ids to slots 1 to 7 of the eight-slot array; slot 0 is the root.
        sViewIdMap = new SparseIntArray();
        sViewIdMap.put(2131363956, 1);
        sViewIdMap.put(2131363806, 2);
        sViewIdMap.put(2131363930, 3);
        sViewIdMap.put(2131363926, 4);
        sViewIdMap.put(2131362586, 5);
        sViewIdMap.put(2131362591, 6);
        sViewIdMap.put(2131362595, 7);
    }

    @Override
    public final boolean setVariable(int i, Object obj) {
        // Returns true for any id without storing the value.
        return true;
    }

    public FormFieldsBinding(View view) {
        // Eight slots: the root plus the seven mapped views.
        this(view, mapBindings(null, view, 8, null, sViewIdMap));
    }

    private FormFieldsBinding(View view, Object[] mapBindings) {
        super(0, view, null);
        // views without bindings are only type-checked
        ImageView start = (ImageView) mapBindings[5];
        FrameLayout max = (FrameLayout) mapBindings[6];
        TextView decorator = (TextView) mapBindings[7];
        IconView label = (IconView) mapBindings[2];
        MaskedEditText center = (MaskedEditText) mapBindings[4];
        TextView type = (TextView) mapBindings[3];
        ConstraintLayout text = (ConstraintLayout) mapBindings[1];
        ((LinearLayout) mapBindings[0]).setTag(null);
        // Attaches the binding to the root view before the first pass is scheduled.
        setRootTag(view);
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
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
    public final void invalidateAll() {
        synchronized (this) {
            // Unlike most bindings in this package, this resets to bit 1 rather than zero, so
            // hasPendingBindings is true until the scheduled pass clears it.
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
