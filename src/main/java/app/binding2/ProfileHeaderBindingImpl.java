/*
 * Fills CardItemBinding from a view tree of twelve slots and holds no variables. The constructor
 * casts every mapped slot, clears the root's binding tag, registers the binding on the root and
 * schedules one pass. executeBindings only clears dirtyFlags, so the init bit set here is the only
 * pending work until invalidateAll sets it again.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import kz.garroro.core_ui.common.IconView;

public final class ProfileHeaderBindingImpl extends CardItemBinding {
	public static final SparseIntArray viewIds;
	public long dirtyFlags;

	static {
		// Ids map to slots 1 to 11. Slot 0 is the root ConstraintLayout, which becomes rootLayout.
		viewIds = new SparseIntArray();

		viewIds.put(2131363171, 1);

		viewIds.put(2131362765, 2);

		viewIds.put(2131364014, 3);

		viewIds.put(2131361968, 4);

		viewIds.put(2131364019, 5);

		viewIds.put(2131363721, 6);

		viewIds.put(2131362165, 7);

		viewIds.put(2131362072, 8);

		viewIds.put(2131361971, 9);

		viewIds.put(2131362076, 10);

		viewIds.put(2131363891, 11);
	}

	public ProfileHeaderBindingImpl(final View view) {
		this(view, mapBindings(null, view, 12, null, ProfileHeaderBindingImpl.viewIds));
	}

	// Maps the layout's views once and hands them to the base binding.
	private ProfileHeaderBindingImpl(final View view, final Object[] bindings) {
		// Slots reach the base out of order, and slots 4 and 9 are left out of the call.
		super(view, ((IconView) bindings[8]), ((IconView) bindings[10]), ((LinearLayout) bindings[7]), ((ConstraintLayout) bindings[0]), ((LinearLayout) bindings[2]), ((LinearLayout) bindings[1]), ((View) bindings[6]), ((
			  AppCompatImageView) bindings[11]), ((IconView) bindings[3]), ((IconView) bindings[5]));
		// Views without a binding field are still type-checked.
		final AppCompatImageView firstImage = (AppCompatImageView) bindings[4];
		final AppCompatImageView secondImage = (AppCompatImageView) bindings[9];
		// -1 marks every bit dirty while the base is still set up. It is narrowed to the init bit
		// before requestRebind.
		this.dirtyFlags = -1L;

		// rootLayout is slot 0, so this clears the root's binding tag.
		this.rootLayout.setTag(null);
		this.setRootTag(view);
		synchronized (this) {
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
		// No variables exist, so any id returns true and nothing is kept.
		return true;
	}

	@Override
	public final void executeBindings() {
		synchronized (this) {
			// With nothing to bind, the pass only clears the bits, and hasPendingBindings turns
			// false.
			this.dirtyFlags = 0L;
		}
	}

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Restores the single init bit and queues a pass that will clear it.
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
