/*
 * Wraps views the caller has already found and passes them straight to TransferFormBinding instead
 * of mapping a view tree. dirtyFlags starts at 0 because the constructor neither sets a bit nor
 * requests a rebind. hasPendingBindings therefore reports false until something sets a bit, and
 * executeBindings then only clears the bits.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import kz.garroro.mobile.core_common.view.widgets.NumericEditText;
import kz.garroro.mobile.transfers.common.MultilineMessageTextInputLayout;
import kz.garroro.mobile.transfers.international.view.MultiCurrencyExchangeWidget;

public final class TransferFormBindingImpl extends TransferFormBinding {
	public static final SparseIntArray viewIds;
	public long dirtyFlags;

	static {
		viewIds = new SparseIntArray();

		viewIds.put(2131364027, 1);

		viewIds.put(2131363765, 2);

		viewIds.put(2131363767, 3);

		viewIds.put(2131361968, 4);

		viewIds.put(2131363772, 5);

		viewIds.put(2131363895, 6);

		viewIds.put(2131363898, 7);

		viewIds.put(2131363187, 8);

		viewIds.put(2131363255, 9);

		viewIds.put(2131361947, 10);

		viewIds.put(2131361931, 11);

		viewIds.put(2131362689, 12);

		viewIds.put(2131362685, 13);

		viewIds.put(2131362687, 14);

		viewIds.put(2131363837, 15);

		viewIds.put(2131362611, 16);
	}

	public TransferFormBindingImpl(final View view, final NumericEditText numericEditText, final FrameLayout panel,final TextView titleView, final TextView subtitleView, final TextView descriptionView, final MultilineMessageTextInputLayout multilineMessageTextInputLayout, final MultiCurrencyExchangeWidget multiCurrencyExchangeWidget, final ScrollView scrollView, final FrameLayout footerLayout, final Button submitButton, final FrameLayout bottomPanel) {
		// The parameters are forwarded in the same order, with no cast and no tag clearing.
		super(view, numericEditText, panel, titleView, subtitleView, descriptionView, multilineMessageTextInputLayout, multiCurrencyExchangeWidget, scrollView, footerLayout, submitButton, bottomPanel);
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
		// No variables exist, so any id is reported as set and nothing is stored.
		return true;
	}

	@Override
	public final void executeBindings() {
		synchronized (this) {
			// Nothing is bound, so the pass only clears the bits.
			this.dirtyFlags = 0L;
		}
	}

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
        requestRebind();
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
