/*
 * Fills ButtonTextBinding from a view tree: mapBindings looks up each id in viewIdMap and puts
 * that view at its index, with the root at index 0, and the constructor casts those slots into the
 * five fields. Bindings carry no data, so executeBindings only clears the dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public final class ButtonTextBindingImpl extends ButtonTextBinding {

	// view id -> index of the bound view
	public static final SparseIntArray viewIdMap = new SparseIntArray();
	public long dirtyFlags = -1;

	static {
		// Indices 1 to 5 match the casts in the private constructor, e.g. index 5 becomes
		// actionButton and index 1 becomes leftIcon.
		viewIdMap.put(2131362277, 1);
		viewIdMap.put(2131362867, 2);
		viewIdMap.put(2131363970, 3);
		viewIdMap.put(2131362384, 4);
		viewIdMap.put(2131362113, 5);
	}

	public ButtonTextBindingImpl(View view) {
		// Six slots: the root plus the five mapped views.
		this(view, mapBindings(null, view, 6, null, viewIdMap));
	}

	private ButtonTextBindingImpl(View view, Object[] views) {
		super(view, (Button) views[5],
				(ImageView) views[1],
				(TextView) views[4],
				(ImageView) views[2],
				(TextView) views[3]);

		((ConstraintLayout) views[0]).setTag(null);
		{
			setRootTag(view);
		}

		synchronized (this) {
			// Marked dirty so hasPendingBindings reports true until the rebind requested next runs
			// executeBindings.
			this.dirtyFlags = 1L;
		}
		requestRebind();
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
		return true;
	}

	@Override
	public final void executeBindings() {
		synchronized (this) {
			this.dirtyFlags = 0;
		}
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
