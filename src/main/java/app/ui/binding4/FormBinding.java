/*
 * Binds the form layout to BaseFormBinding's two text fields and submit button, with no variables
 * and no bound expressions. mapBindings fills a four-slot array from viewIds, with slot 0 holding
 * the root LinearLayout.
 */
package app.ui.binding4;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import kz.garroro.mobile.view.fields.TextField;

public final class FormBinding extends BaseFormBinding {
    public static final SparseIntArray viewIds;
    public long dirtyFlags = -1L;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIds = sparseIntArray;
        sparseIntArray.put(2131363322, 1);
        sparseIntArray.put(2131363287, 2);
        sparseIntArray.put(2131363642, 3);
    }

    public FormBinding(View root) {
        this(root, androidx.databinding.ViewDataBinding.mapBindings(null, root, 4, null, viewIds));
    }

    private FormBinding(View root, Object[] bindings) {
        // BaseFormBinding takes phoneField before additionalInfoField, so slot 2 becomes
        // firstField, slot 1 becomes secondField and slot 3 becomes submitButton.
        super(root, (TextField) bindings[2], (TextField) bindings[1], (Button) bindings[3]);
        ((LinearLayout) bindings[0]).setTag(null);
        setRootTag(root);
        synchronized (this) {
            // Set to 1 so the first rebind has something pending; executeBindings only clears it.
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public final boolean setVariable(int i, Object obj) {
        // Any id reports success, and nothing is stored.
        return true;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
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
