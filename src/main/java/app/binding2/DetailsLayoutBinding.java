/*
 * Concrete details binding that finds views by id inside a ScrollView root and passes the dividers
 * and labels to the base class; it binds no data. Its dirty bit 0x1 is set by the constructor and
 * by invalidateAll and cleared only by executeBindings, so hasPendingBindings is true only between
 * those calls.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public final class DetailsLayoutBinding extends DetailsBinding {

    // view id -> index in the bindings array
    public static final SparseIntArray viewIndexById = new SparseIntArray();

    static {
        viewIndexById.put(2131362694, 1);
        viewIndexById.put(2131362691, 2);
        viewIndexById.put(2131362690, 3);
        viewIndexById.put(2131362436, 4);
        viewIndexById.put(2131362687, 5);
        viewIndexById.put(2131362437, 6);
        viewIndexById.put(2131363349, 7);
        viewIndexById.put(2131362695, 8);
        viewIndexById.put(2131362438, 9);
    }

    public DetailsLayoutBinding(View root) {
        // Ten slots: the ScrollView root at 0 plus the nine ids above.
        this(root, mapBindings(null, root, 10, null, viewIndexById));
    }

    private DetailsLayoutBinding(View root, Object[] bindings) {
        // The dividers come from slots 4, 6 and 9, and the labels from 5, 3, 2, 1 and 8, not in
        // slot order.
        super(root, (View) bindings[4], (View) bindings[6], (View) bindings[9], (TextView) bindings[5], (TextView) bindings[3], (TextView) bindings[2], (TextView) bindings[1], (TextView) bindings[8]);
        // Throws ClassCastException if the layout's root is not a ScrollView.
        ScrollView view0 = (ScrollView) bindings[0];
        view0.setTag(null);
        setRootTag(root);
        synchronized (this) {
            this.dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int index, Object variable) {
        // Accepts any id and ignores the value; there are no variables.
        return true;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    public long dirtyFlags = -1L;

    @Override
    public final void invalidateAll() {
        // Sets the single bit so hasPendingBindings reports work until the next executeBindings
        // clears it.
        synchronized (this) {
            this.dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
