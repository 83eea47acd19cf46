package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Binding for a list layout; the constructor does not inflate views and takes them as arguments.
 */
public final class ListBinding extends ListBindingBase {
    public static final SparseIntArray viewIdToIndex;
    public long dirtyFlags;

    // Maps layout view ids to their slots in the bound views array.
    static {
        SparseIntArray ids = new SparseIntArray();
        viewIdToIndex = ids;
        // Ids map to slots 1 and 2, with slot 0 reserved for the root.
        ids.put(2131363565, 1);
        ListBinding.viewIdToIndex.put(2131362161, 2);
    }

    /**
     * dirtyFlags stays 0 here, so C0 reports no pending changes until it is set.
     */
    public ListBinding(View view, LinearLayout container, TextView title, RecyclerView recycler) {
        super(view, container, title, recycler);
    }

    @Override  // androidx.databinding.c_2
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if(this.dirtyFlags != 0L) {
                return true;
            }
        }

        return false;
    }

    @Override  // androidx.databinding.c_2
    public final boolean setVariable(int variableId, Object value) {
        // Claims every variable even though the layout declares none.
        return true;
    }

    @Override  // androidx.databinding.c_2
    public final void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0L;
        }
    }

    // Marks every binding dirty again, with the same flag the constructor starts with.
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    // The layout observes no fields, so no field change asks for a rebind.
    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * ViewDataBinding.mapBindings, open to the module's mapper (core_common DataBinderMapperImpl),
     * as ListScreenBindingImpl opens it to the services mapper.
     */
    public static Object[] mapBindings(View root, int count, SparseIntArray ids) {
        return mapBindings((androidx.databinding.DataBindingComponent) null, root, count, null, ids);
    }

    /** Schedules the first pass; the module's mapper calls it once the dirty flags are set. */
    @Override
    public void requestRebind() {
        super.requestRebind();
    }
}
