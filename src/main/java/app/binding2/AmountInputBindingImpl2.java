/*
 * Maps a layout's four views into AmountInputBinding2 and keeps only the bookkeeping that a
 * binding with no variables needs. The constructor finds the views, clears the root's binding tag
 * and schedules one pass. executeBindings then just clears dirtyFlags, since there is nothing to
 * write.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public final class AmountInputBindingImpl2 extends AmountInputBinding2 {
	/**
	 * Maps each view id to its slot in the mapBindings array. Slot 0 is left for the root, which
	 * is found by its binding tag.
	 */
	public static final SparseIntArray viewIds;
	public long dirtyFlags;

	static {
		viewIds = new SparseIntArray();

		viewIds.put(2131363201, 1);

		viewIds.put(2131363203, 2);

		viewIds.put(2131363202, 3);
	}

	public AmountInputBindingImpl2(final View view) {
		this(view, mapBindings(null, view, 4, null, AmountInputBindingImpl2.viewIds));
	}

	// Maps the layout's views once and hands them to the base binding.
	private AmountInputBindingImpl2(final View view, final Object[] bindings) {
		// Slots reach the base out of id order: slot 3 is the input and slot 2 the hint.
		super(view, ((ConstraintLayout) bindings[0]), ((Space) bindings[1]), ((EditText) bindings[3]), ((TextView) bindings[2]));
		this.dirtyFlags = -1L;

		this.container.setTag(null);
		this.setRootTag(view);
		synchronized (this) {
			// Only the init bit stays set until the first executeBindings.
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
		// No variables exist, so every id is reported as set and nothing is stored.
		return true;
	}

	@Override
	public final void executeBindings() {
		synchronized (this) {
			// Clearing the bits is the whole pass, and hasPendingBindings turns false afterwards.
			this.dirtyFlags = 0L;
		}
	}

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
