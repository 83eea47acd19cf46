/*
 * Binds an info card layout that has no variables: the constructor maps four view slots, clears
 * the root's tag, tags the root and schedules a pass, after which executeBindings only clears the
 * flags hasPendingBindings reads.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.ui.binding2.BaseBinding;

public final class InfoCardBinding extends BaseBinding {
    public static final SparseIntArray viewIdIndex = new SparseIntArray();
    /**
     * The -1 initializer is replaced by 1 in the constructor before the first rebind is requested.
     */
    public long dirtyFlags = -1L;

    public InfoCardBinding(View view) {
        // Slot 0 is the root and slots 1 to 3 come from viewIdIndex, so the size 4 must stay above
        // its highest index.
        this(view, mapBindings(null, view, 4, null, viewIdIndex));
    }

    private InfoCardBinding(View view, Object[] objArr) {
        super(0, view, null);
        // The casts throw ClassCastException if a layout view changes type; the locals are not
        // kept.
        LinearLayout linearLayout = (LinearLayout) objArr[3];
        TextView tvTitle = (TextView) objArr[2];
        TextView tvSubtitle = (TextView) objArr[1];

        ((LinearLayout) objArr[0]).setTag(null);
        setRootTag(view);
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    // Maps view ids to their index in the bound views array.
    static {
        viewIdIndex.put(R.id.textViewEnd_0, 1);
        viewIdIndex.put(R.id.tvTitle, 2);
        viewIdIndex.put(R.id.tvSubtitle, 3);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final boolean setVariable(int i, Object obj) {
        // No variables exist, so any id is accepted and ignored.
        return true;
    }

    // Marks every binding dirty again, with the same flags the constructor starts with.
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
}
