/*
 * One binding class serving layouts told apart by variant, with only the root view mapped. The
 * constructor starts dirtyFlags at 1 for variant 1 and at 2 for any other, and invalidateAll
 * restores the same value; executeBindings clears it. setVariable differs: variant 0 accepts only
 * id 3, other variants accept any id.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import kotlin.Pair;

public final class SwitchableBinding extends ViewDataBinding {

	public final int variant;
	public long dirtyFlags;
	public final View rootView;


	public SwitchableBinding(View view, int variant) {
		super(null, view, 0);
		this.variant = variant;
		switch (variant) {
			case 1:
				// One slot and no id map, so only the root view at index 0 is mapped.
				Object[] objArray = mapBindings(null, view, 1, null, null);
				this.dirtyFlags = -1L;
				this.rootView = (View) objArray[0];
				this.rootView.setTag(null);

				setRootTag(view);
				synchronized (this) {
					this.dirtyFlags = 1L;
				}
				requestRebind();
				return;

			default:
				Object[] objArray1 = mapBindings(null, view, 1, null, null);
				this.dirtyFlags = -1L;
				this.rootView = (View) objArray1[0];
				this.rootView.setTag(null);

				setRootTag(view);
				synchronized (this) {
					this.dirtyFlags = 2L;
				}
				requestRebind();
				return;
		}
	}

	@Override
	public final boolean hasPendingBindings() {
		switch (this.variant) {
			case 0:
				synchronized (this) {
					long l = this.dirtyFlags;
					if (l != 0) {
						return true;
					}
					return false;
				}
			default:
				synchronized (this) {
					long l = this.dirtyFlags;
					if (l != 0) {
						return true;
					}
					return false;
				}
		}
	}

	@Override
	public final boolean setVariable(int id, Object object) {
		switch (this.variant) {
			case 0:
				// Example: variant 0 with setVariable(3, pair) returns true and with id 5 returns
				// false; variant 1 takes either.
				if (3 == id) {
					// The cast throws ClassCastException for a non-Pair value, null passes, and
					// the pair is not stored.
					Pair pair = (Pair) object;
					return true;
				}
				return false;
			default:
				return true;
		}
	}

	@Override
	public final void executeBindings() {
		switch (this.variant) {
			case 0:
				synchronized (this) {
					this.dirtyFlags = 0;
				}
				return;
			default:
				synchronized (this) {
					this.dirtyFlags = 0;
				}
				return;
		}
	}

	// Marks every binding dirty again, with the same flags the constructor starts with.
	@Override
	public final void invalidateAll() {
		synchronized (this) {
			dirtyFlags = this.variant == 1 ? 1L : 2L;
		}
		requestRebind();
	}

	// The layout observes no fields, so no field change asks for a rebind.
	@Override
	protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}
}
