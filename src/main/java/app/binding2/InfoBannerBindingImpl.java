/*
 * Fills InfoBannerBinding from a view tree and sends clicks on the root layout to the Dismissible
 * handler. The constructor maps six slots, creates clickCallback and schedules a pass with bit 2
 * set. executeBindings attaches clickCallback to root only when that bit is present.
 * setClickHandler sets bit 1, which executeBindings never tests, because onItemClick reads the
 * handler at click time.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.model14.Dismissible;
import app.ui.listener.OnItemSelectedListener;
import ui.click.ActionClickListener;

public final class InfoBannerBindingImpl extends InfoBannerBinding implements OnItemSelectedListener {
	/**
	 * Ids map to slots 2 to 5. Slots 0 and 1, the outer LinearLayout and the root, come from
	 * binding tags.
	 */
	public static final SparseIntArray viewIds;
	public final ActionClickListener clickCallback;
	public long dirtyFlags;

	static {
		viewIds = new SparseIntArray();

		viewIds.put(2131363769, 2);

		viewIds.put(2131363172, 3);

		viewIds.put(2131363085, 4);

		viewIds.put(2131362595, 5);
	}

	public InfoBannerBindingImpl(final View view) {
		this(view, mapBindings(null, view, 6, null, InfoBannerBindingImpl.viewIds));
	}

	// Maps the layout's views once and hands them to the base binding.
	private InfoBannerBindingImpl(final View view, final Object[] bindings) {
		// Slot 5 is the title, slot 4 the content layout, slot 2 the subtitle and slot 1 the root.
		super(view, (TextView) bindings[5], (LinearLayout) bindings[4], (TextView) bindings[2], (ConstraintLayout) bindings[1]);
		// Views without a binding field are still type-checked.
		final AppCompatImageView image = (AppCompatImageView) bindings[3];
		this.dirtyFlags = -1L;

		((LinearLayout) bindings[0]).setTag(null);
		this.root.setTag(null);
		this.setRootTag(view);
		// Created before the first executeBindings, which attaches it to root.
		this.clickCallback = new ActionClickListener(1, 3, this);

		synchronized (this) {
			// Bit 2 is the initial bind. It is the only bit executeBindings acts on, so the listener is set
			// once.
			this.dirtyFlags = 2L;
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
		// Only id 1, the handler, is known. Any other id returns false and stores nothing.
		boolean b = true;
		if (1 == n) {
			this.setClickHandler((Dismissible) o);
		}
		else {
			b = false;
		}
		return b;
	}

	@Override
	public final void setClickHandler(final Dismissible clickHandler) {
		this.clickHandler = clickHandler;
		synchronized (this) {
			this.dirtyFlags |= 0x1L;
		}
		this.notifyChange();
		this.requestRebind();
	}

	@Override
	public final void onItemClick(final View view, final int n) {
		// Read into a local once so the check and the call see the same handler. Both arguments
		// are ignored.
		final Dismissible clickHandler = this.clickHandler;
		if (clickHandler != null) {
			clickHandler.dismiss();
		}
	}

	@Override
	public final void executeBindings() {
		long dirtyFlags;
		// Bits are copied and zeroed under the lock, so a bit set by a concurrent setter is not
		// wiped.
		synchronized (this) {
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0L;
		}
		if ((dirtyFlags & 0x2L) != 0x0L) {
			this.root.setOnClickListener(this.clickCallback);
		}
	}

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Re-arms bit 2 so the next pass attaches the listener again.
            this.dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
