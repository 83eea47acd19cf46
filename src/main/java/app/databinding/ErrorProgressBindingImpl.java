/*
 * Concrete ErrorProgressBinding that is handed its views rather than mapping them, and whose only
 * state is a dirty flag starting at 0. invalidateAll sets the flag to 1 and requests a rebind;
 * executeBindings clears it again without writing to any view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;

import kz.garroro.oauth.internal.views.widgets.ContentRecyclerWidget;
import kz.garroro.oauth.internal.views.widgets.ErrorWidget;

public final class ErrorProgressBindingImpl extends ErrorProgressBinding {

	// view id -> index of the bound view
	public static final SparseIntArray viewIdMap = new SparseIntArray();
	public long dirtyFlags;

	static {
		viewIdMap.put(2131362159, 1);
		viewIdMap.put(2131363502, 2);
		viewIdMap.put(2131362320, 3);
		viewIdMap.put(2131362604, 4);
	}

	public ErrorProgressBindingImpl(View view, AppCompatImageView icon, ContentRecyclerWidget recycler, ErrorWidget errorView,
	                                ProgressBar progressBar, NestedScrollView scrollView) {
		super(view, icon, recycler, errorView, progressBar, scrollView);
	}

	@Override
	public final boolean hasPendingBindings() {
		synchronized (this) {
			// Non-zero only between invalidateAll and the following executeBindings, since the
			// field starts at 0.
			if (this.dirtyFlags != 0) {
				return true;
			}
			return false;
		}
	}

	@Override
	public final boolean setVariable(int n, Object object) {
		// Every id is accepted and the value dropped, so no variable affects the views.
		return true;
	}

	@Override
	public final void executeBindings() {
		synchronized (this) {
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
