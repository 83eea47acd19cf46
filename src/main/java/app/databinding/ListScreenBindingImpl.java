/*
 * Concrete ListScreenBinding that takes its nine views as constructor arguments and binds no data.
 * Its only state is dirtyFlags, which starts at 0, so a fresh instance has no pending bindings;
 * invalidateAll sets 1 and requests a rebind, and executeBindings clears it without touching any
 * view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import kz.garroro.core_ui.common.IconView;

public final class ListScreenBindingImpl extends ListScreenBinding {

	// view id -> index of the bound view
	public static final SparseIntArray viewIdMap = new SparseIntArray();
	public long dirtyFlags;

	static {
		viewIdMap.put(2131363565, 1);
		viewIdMap.put(2131363062, 2);
		viewIdMap.put(2131362297, 3);
		viewIdMap.put(2131362889, 4);
		viewIdMap.put(2131361986, 5);
		viewIdMap.put(2131363490, 6);
		viewIdMap.put(2131361914, 7);
		viewIdMap.put(2131361915, 8);
	}

	public ListScreenBindingImpl(View view,

	                             TextView titleText, IconView icon, ProgressBar progressBar,
	                             Button actionButton,
	                             ImageView imageView, ConstraintLayout contentLayout, TextView emptyText,
	                             RecyclerView recycler,
	                             ConstraintLayout footerLayout) {
		// Views are passed up in the order the abstract constructor declares, so swapping two
		// arguments of one type, such as the two ConstraintLayouts, would bind them to the wrong
		// fields without a compile error.
		super(view, titleText, icon, progressBar, actionButton, imageView, contentLayout, emptyText, recycler,
				footerLayout);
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
		// Returns true for any id and keeps nothing.
		return true;
	}

	@Override
	public final void executeBindings() {
		synchronized (this) {
			this.dirtyFlags = 0;
		}
	}

    // Marks every binding dirty again, with the same flag the constructor starts with.
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Stays 1 until executeBindings runs.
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
