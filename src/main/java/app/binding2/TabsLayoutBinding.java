/*
 * Concrete tabs binding that maps the title and the TabLayout by id under a LinearLayout root and
 * clears the root's tag. It binds no data: bit 0x1 only records that a first or full pass is
 * pending, and executeBindings clears it.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.tabs.TabLayout;

public final class TabsLayoutBinding extends TabsBinding {

    // view id -> index in the bindings array
    public static final SparseIntArray viewIndexById = new SparseIntArray();

    static {
        // Slot 1 holds the title and slot 2 the TabLayout; the constructor passes them to the base
        // class in reverse order.
        viewIndexById.put(2131363970, 1);
        viewIndexById.put(2131363868, 2);
    }

    public TabsLayoutBinding(View root) {
        this(root, mapBindings(null, root, 3, null, viewIndexById));
    }

    private TabsLayoutBinding(View root, Object[] bindings) {
        super(root, (TabLayout) bindings[2], (TextView) bindings[1]);
        // Throws ClassCastException if the layout's root is not a LinearLayout.
        LinearLayout view0 = (LinearLayout) bindings[0];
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
        // Accepts any id and ignores the value.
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
