/*
 * Keeps SummaryBinding's views, which the caller passes in already found, together with the
 * bookkeeping of a binding that has no variables.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class SummaryBindingImpl extends SummaryBinding {
	public static final SparseIntArray viewIds;
	public long dirtyFlags;

	static {
		viewIds = new SparseIntArray();

		viewIds.put(2131361942, 1);

		viewIds.put(2131361931, 2);

		viewIds.put(2131361938, 3);
	}

	/**
	 * No rebind is requested and dirtyFlags starts at 0, so hasPendingBindings reports false until something sets
	 * a bit.
	 */
	public SummaryBindingImpl(final View view, final LinearLayout linearLayout, final TextView textView, final TextView textView2) {
		super(view, linearLayout, textView, textView2);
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
		// Any id is reported as set and nothing is stored.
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
