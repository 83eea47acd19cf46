/*
 * Fills a ButtonListBinding from a view tree whose root is a NestedScrollView, and holds no
 * variables. The constructor maps five slots, clears the root's binding tag, registers the binding
 * on the root and schedules one pass. executeBindings only clears dirtyFlags.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public final class ListFooterBinding extends ButtonListBinding {
	public static final SparseIntArray viewIds;
	public long dirtyFlags;

	static {
		// Ids map to slots 1 to 4. Slot 0 is the NestedScrollView root, found by its binding tag.
		viewIds = new SparseIntArray();

		viewIds.put(2131363564, 1);

		viewIds.put(2131362434, 2);

		viewIds.put(2131362113, 3);

		viewIds.put(2131361999, 4);
	}

	public ListFooterBinding(final View view) {
		this(view, mapBindings(null, view, 5, null, ListFooterBinding.viewIds));
	}

	// Maps the layout's views once and hands them to the base binding.
	private ListFooterBinding(final View view, final Object[] bindings) {
		// Views go to the base from slot 4 down to slot 1: the button, the frame, the plain view
		// and then the RecyclerView.
		super(view, ((Button) bindings[4]), ((FrameLayout) bindings[3]), ((View) bindings[2]), ((RecyclerView) bindings[1]));
		this.dirtyFlags = -1L;

		((NestedScrollView) bindings[0]).setTag(null);
		this.setRootTag(view);
		synchronized (this) {
			// Bit 1 is the initial-bind marker. hasPendingBindings reports pending work until executeBindings clears it.
			this.dirtyFlags = 1L;
		}
		this.requestRebind();
	}

	@Override
	public final boolean hasPendingBindings() {
		synchronized (this) {
			if (this.dirtyFlags != 0L) {
				return true;
			}
			return false;
		}
	}

	@Override
	public final boolean setVariable(final int n, final Object o) {
		// Reports every id as set although nothing is stored.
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
            // Restores the init bit, so hasPendingBindings stays true until the queued pass runs.
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
