/*
 * Fills CardTargetBinding from a view tree and keeps the minimal state of a binding with no
 * variables. The constructor maps five slots, clears the root's binding tag, registers the binding
 * on the root and schedules one pass. executeBindings only clears dirtyFlags, so
 * hasPendingBindings turns false after it runs.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.core_common.view.widgets.CommonTabSwitcherWidget;
import kz.garroro.mobile.transfers.process.views.VectorTargetGarroroGoldCardNumberWidget;
import kz.garroro.mobile.transfers.process.views.VectorTargetGarroroGoldPhoneNumberWidget;

public final class CardTargetBindingImpl extends CardTargetBinding {
	public static final SparseIntArray viewIds;
	public long dirtyFlags;

	static {
		// Ids map to slots 1 to 4. Slot 0 is the root ConstraintLayout, found by its binding tag.
		viewIds = new SparseIntArray();

		viewIds.put(2131363494, 1);

		viewIds.put(2131363495, 2);

		viewIds.put(2131362178, 3);

		viewIds.put(2131363423, 4);
	}

	public CardTargetBindingImpl(final View view) {
		this(view, mapBindings(null, view, 5, null, CardTargetBindingImpl.viewIds));
	}

	// Maps the layout's views once and hands them to the base binding.
	private CardTargetBindingImpl(final View view, final Object[] bindings) {
		// Slots are passed out of order: 3 and 4 are the two number inputs, 1 the tab switcher and
		// 2 the divider.
		super(view, (VectorTargetGarroroGoldCardNumberWidget) bindings[3], (VectorTargetGarroroGoldPhoneNumberWidget) bindings[4], (CommonTabSwitcherWidget) bindings[1], (View) bindings[2]);
		this.dirtyFlags = -1L;

		((ConstraintLayout) bindings[0]).setTag(null);
		this.setRootTag(view);
		synchronized (this) {
			// The init bit stays set until the first executeBindings clears it.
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
		// Accepts any id and stores nothing, since the layout has no variables.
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
            // Re-arms the single init bit and queues a pass that will clear it.
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
