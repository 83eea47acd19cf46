/*
 * Concrete binding for the common alert dialog that binds no variables. The inflating constructor
 * uses mapBindings with a table of view ids to find the layout's views, hands them to the base
 * fields, tags the root and marks itself dirty. mDirtyFlags, read and written under the instance
 * lock, records whether a rebind is pending: invalidateAll sets it to 1 and requests a rebind,
 * executeBindings resets it to 0, and hasPendingBindings reports it.
 */
package ui.detail;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

public final class CommonAlertDialogBinding extends AbstractCommonAlertDialogBinding {

    /**
     * Fields
     */
    public long mDirtyFlags;

    /**
     * Maps view ids to slots in the array that mapBindings fills: the three ids take slots 1 to 3,
     * and slot 0 is the root view.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(2131363979, 1);
        sViewsWithIds.put(2131362390, 2);
        sViewsWithIds.put(2131362123, 3);
    }

    /**
     * Methods
     */

    public CommonAlertDialogBinding(View root, LinearLayout container, TextView titleView, TextView messageView) {
        super(root, container, titleView, messageView);
    }

    /** The binding of an inflated common_alert_dialog, as its module's DataBinderMapperImpl makes it. */
    public CommonAlertDialogBinding(DataBindingComponent component, View root) {
        // 4 is the array size, one slot for the root plus one for each of the three id-mapped
        // views.
        this(root, mapBindings(component, root, 4, null, sViewsWithIds));
    }

    private CommonAlertDialogBinding(View root, Object[] bindings) {
        // Slot 3 becomes the container, slot 2 the title and slot 1 the message, so the first id
        // put into the table ends up as messageView.
        this(root, (LinearLayout) bindings[3], (TextView) bindings[2], (TextView) bindings[1]);
        ((LinearLayout) bindings[0]).setTag(null);
        // Tagging the root with this binding lets the data-binding lookup for that view return
        // this instance later.
        setRootTag(root);
        // Marks the binding dirty and requests the first rebind, so hasPendingBindings is true
        // until executeBindings runs.
        invalidateAll();
    }

    @Override
    protected final void executeBindings() {
        synchronized (this) {
            // Cleared under the lock so that hasPendingBindings never reads a half-updated value.
            mDirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value counts as pending; in this class only 1 is ever written as a
            // nonzero value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int index, Object variable) {
        // Returns true for every index even though nothing is stored, so callers see any variable
        // as accepted.
        return true;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Raising the flag before requestRebind means hasPendingBindings returns true from
            // here until executeBindings clears it.
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound.
        return false;
    }
}
