/*
 * Binds no data over views it receives directly: the constructor only passes them up, and the only
 * state is dirtyFlags, which starts at 0. invalidateAll sets it to 1 and requests a rebind,
 * hasPendingBindings reports whether it is non-zero, and executeBindings resets it to 0.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;

import kz.garroro.oauth.internal.views.widgets.ContentRecyclerWidget;
import kz.garroro.oauth.internal.views.widgets.ErrorWidget;

public final class ErrorContentBindingImpl extends ErrorContentBinding {

	// view id -> index of the bound view
	public static final SparseIntArray viewIdMap = new SparseIntArray();
	public long dirtyFlags;

	static {
		viewIdMap.put(2131363125, 1);
		viewIdMap.put(2131362159, 2);
		viewIdMap.put(2131363502, 3);
		viewIdMap.put(2131362320, 4);
		viewIdMap.put(2131362604, 5);
	}

	public ErrorContentBindingImpl(View view, AppCompatImageView icon, ContentRecyclerWidget recycler, ErrorWidget errorView
			, View container, ProgressBar progressBar, NestedScrollView scrollView) {
		super(view, icon, recycler, errorView, container, progressBar, scrollView);
	}

	@Override
	public final boolean hasPendingBindings() {
		synchronized (this) {
			if (this.dirtyFlags != 0) {
				return true;
			}
			return false;
		}
	}

	@Override
	public final boolean setVariable(int n, Object object) {
		// Accepts every variable id without storing the value, so setting one never marks the
		// binding dirty.
		return true;
	}

	@Override
	public final void executeBindings() {
		synchronized (this) {
			// Clearing is all the binding work there is; no view is changed.
			this.dirtyFlags = 0;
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
		// No observable fields are bound.
		return false;
	}
}
