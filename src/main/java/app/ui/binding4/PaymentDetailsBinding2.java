/*
 * Concrete binding for the details layout. It maps six view slots from the inflated tree, casts
 * slots 1 to 5 into the base class's fields and marks one pending pass. It declares no variables,
 * so setVariable accepts any id and executeBindings only clears the dirty flag.
 */
package app.ui.binding4;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import kz.garroro.mobile.view.fields.TextField;
import kz.garroro.mobile.payments.process.view.fields.AmountDetailField;
import kz.garroro.mobile.payments.process.view.fields.DetailedInfoField;
import kz.garroro.mobile.payments.process.view.fields.SwitchField;

public final class PaymentDetailsBinding2 extends AbstractDetailsBinding {
    public static final SparseIntArray idViewMap = new SparseIntArray();

    public long dirtyFlags = -1L;
    static {
        // Maps layout ids to slots 1 to 5; the slot numbers must match the casts in the
        // constructor, and mapBindings is given 6 so that slot 5 fits.
        idViewMap.put(2131362288, 1);
        idViewMap.put(2131362041, 2);
        idViewMap.put(2131363578, 3);
        idViewMap.put(2131361940, 4);
        idViewMap.put(2131362403, 5);
    }

    public PaymentDetailsBinding2(View view) {
        this(view, androidx.databinding.ViewDataBinding.mapBindings(null, view, 6, null, idViewMap));
    }

    private PaymentDetailsBinding2(View view, Object[] objects) {
        // Slots are filled by id, not by argument order: the view with id 2131362288 lands in slot
        // 1 and is passed as the SwitchField, slot 4 as the AmountDetailField and slot 5 as the
        // DetailedInfoField.
        super(view, (AmountDetailField) objects[4], (LinearLayout) objects[2], (SwitchField) objects[1], (DetailedInfoField) objects[5], (TextField) objects[3]);
        ((LinearLayout) objects[0]).setTag(null);
        // Slot 0 is the root LinearLayout; its tag was just cleared so setRootTag can claim the
        // view for this binding.
        setRootTag(view);
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public final boolean setVariable(int i, Object obj) {
        return true;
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
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
