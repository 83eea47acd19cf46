/*
 * Concrete binding that takes its views ready-made in the constructor instead of looking them up,
 * and binds no data. The dirty flag starts at 0, so hasPendingBindings is false until
 * invalidateAll sets it to 1 and asks for a rebind; executeBindings then clears it without
 * touching any view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;

import kz.garroro.oauth.internal.views.widgets.ContentRecyclerWidget;

public final class ContentRecyclerBindingImpl extends ContentRecyclerBinding {

	// view id -> index of the bound view
	public static final SparseIntArray viewIdMap = new SparseIntArray();
	public long dirtyFlags;

	static {
		viewIdMap.put(2131363125, 1);
		viewIdMap.put(2131362159, 2);
		viewIdMap.put(2131362320, 3);
	}

	public ContentRecyclerBindingImpl(View view, AppCompatImageView icon, ContentRecyclerWidget recycler,
	                                  View container, NestedScrollView scrollView) {
		super(view, icon, recycler, container, scrollView);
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
		// Reports any variable id as accepted; the value is not kept.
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
