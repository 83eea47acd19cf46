package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public final class ActionCardBindingImpl extends ActionCardBinding {

	// view id -> index of the bound view
	public static final SparseIntArray viewIdMap = new SparseIntArray();
	/**
	 * Starts at -1 and is set to 1 in the constructor.
	 */
	public long dirtyFlags = -1;

	static {
		// Four ids map to slots 1 to 4; slot 0 is the LinearLayout root.
		viewIdMap.put(2131362867, 1);
		viewIdMap.put(2131363970, 2);
		viewIdMap.put(2131362384, 3);
		viewIdMap.put(2131362113, 4);
	}

	public ActionCardBindingImpl(View view) {
		// 5 slots: the root plus the four mapped ids.
		this(view, mapBindings(null, view, 5, null, viewIdMap));
	}

	private ActionCardBindingImpl(View view, Object[] views) {
		// Button is slot 4, title 3, image 1, subtitle 2, which differs from parameter order.
		super(view, (Button) views[4],
				(TextView) views[3],
				(ImageView) views[1],
				(TextView) views[2]);

		((LinearLayout) views[0]).setTag(null);
		{
			setRootTag(view);
		}

		synchronized (this) {
			this.dirtyFlags = 1L;
		}
		// Requested only after the dirty flag is stored under the lock.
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
