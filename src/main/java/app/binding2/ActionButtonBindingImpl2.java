/*
 * Binds a summary's title and subtitle to two text views and sends a button's clicks to a click
 * handler. Each setter stores its value, sets a bit in dirtyFlags under the instance lock and
 * requests a rebind. executeBindings later takes and clears all bits at once and updates only the
 * views whose bits were set. Bit 1 marks the handler, bit 2 the summary and bit 4 the initial or
 * full bind. The handler is read again at each click, so changing it needs no view update.
 */
package app.binding2;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;

import app.transfers.history.ActionRunner;
import app.model16.SummaryModel;
import app.ui.listener.OnItemSelectedListener;
import ui.click.ActionClickListener;

public final class ActionButtonBindingImpl2 extends UpdateOfferBinding implements OnItemSelectedListener {
	public static final int version;
	public final Button mboundView3;
	public final TextView mboundView4;
	public final TextView mboundView5;
	public final ActionClickListener mCallback1;
	public ActionRunner clickHandler;
	/**
	 * Pending-change bits. Every read-modify-write happens under this object's lock, so a setter
	 * and executeBindings on different threads cannot lose a bit.
	 */
	public long dirtyFlags;
	public SummaryModel summary;

	static {
		version = 0;
	}

	public ActionButtonBindingImpl2(final View view) {
		// No id table is given, so all four views are found through their binding tags and fill
		// slots 0 to 3.
		this(view, mapBindings(null, view, 4, null, null));
	}

	// Maps the layout's views once before the base binding is created.
	private ActionButtonBindingImpl2(final View view, final Object[] f0) {
		super(null, view, 0);
		this.dirtyFlags = -1L;

		(this.mboundView3 = (Button) f0[3]).setTag(null);

		((LinearLayout) f0[0]).setTag(null);

		(this.mboundView4 = (TextView) f0[2]).setTag(null);

		(this.mboundView5 = (TextView) f0[1]).setTag(null);
		// Stores this binding on the root view so the data binding library can return it for that
		// view later.
		this.setRootTag(view);
		// Created after setRootTag so the callback exists before the first executeBindings attaches it.
		this.mCallback1 = new ActionClickListener(1, 3, this);

		synchronized (this) {
			// Bit 4 is the initial bind. It is part of the 0x6 mask, so the first executeBindings writes both
			// texts and the click listener.
			this.dirtyFlags = 4L;
		}
		// Schedules executeBindings instead of running it here. Further requests made before it
		// runs are folded into that one pass.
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
		boolean b = true;
		// Variable id 1 is the click handler and id 3 is the summary. Any other id returns false
		// and changes nothing, and a value of the wrong type throws ClassCastException at the
		// cast.
		if (1 == n) {
			this.setClickHandler((ActionRunner) o);
		}
		else {
			if (3 != n) {
				b = false;
			}
			else {
				this.setSummary((SummaryModel) o);
			}
		}
		return b;
	}

	public final void setClickHandler(final ActionRunner clickHandler) {
		this.clickHandler = clickHandler;
		synchronized (this) {
			// Bit 1 is outside both masks that executeBindings tests, so no view is rewritten.
			// onItemClick reads the new handler directly.
			this.dirtyFlags |= 0x1L;
		}
		// notifyChange tells observers of this binding that every property may have changed,
		// before the rebind is queued.
		this.notifyChange();
		this.requestRebind();
	}

	public final void setSummary(final SummaryModel summary) {
		this.summary = summary;
		synchronized (this) {
			// Bit 2 makes the next executeBindings re-read title and subtitle.
			this.dirtyFlags |= 0x2L;
		}
		this.notifyChange();
		this.requestRebind();
	}

	@Override
	public final void onItemClick(final View view, final int n) {
		// Copied to a local once so the null check and the call use the same handler. Both
		// arguments are ignored, and with no handler set a click does nothing.
		final ActionRunner clickHandler = this.clickHandler;
		if (clickHandler != null) {
			clickHandler.run();
		}
	}

	@Override
	public final void executeBindings() {
		long dirtyFlags;
		// The bits are copied and zeroed in one locked step. A setter that runs after this point
		// sets fresh bits and gets its own pass instead of being lost.
		synchronized (this) {
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0L;
		}
		final SummaryModel summary = this.summary;
		// Mask 0x6 covers summary bit 2 and initial bit 4, so the texts are rewritten on the first
		// bind and after every setSummary.
		final long summaryFlags = dirtyFlags & 0x6L;
		boolean titleMissing = false;
		boolean subtitleMissing = false;
		String title = null;
		String subtitle = null;
		if (summaryFlags != 0L) {
			// A null summary leaves both texts null, so both fall back to their resource strings.
			if (summary != null) {
				title = summary.title;
				subtitle = summary.subtitle;
			}
			titleMissing = title == null;
			subtitleMissing = subtitle == null;
			if (summaryFlags != 0L) {
				dirtyFlags |= titleMissing ? 16L : 8L;
			}
			if ((dirtyFlags & 0x6L) != 0x0L) {
				dirtyFlags |= subtitleMissing ? 64L : 32L;
			}
		}
		// Example: setSummary with title "Pay" and a null subtitle leaves dirtyFlags at 2.
		// titleText becomes "Pay" and subtitleText the fallback resource string, and the listener
		// is not attached again because bit 4 is clear.
		final long textFlags = dirtyFlags & 0x6L;
		String titleText = null;
		String subtitleText = null;
		if (textFlags != 0x0L) {
			// Missing texts fall back to string resources
			titleText = titleMissing ? this.mboundView5.getResources().getString(2131951696) : title;
			subtitleText = subtitleMissing ? this.mboundView4.getResources().getString(2131951695) : subtitle;
		}
		// Only bit 4, set by the constructor and invalidateAll, attaches the listener, so it is
		// set once per full bind and not on every summary change.
		if ((dirtyFlags & 0x4L) != 0L) {
			this.mboundView3.setOnClickListener(this.mCallback1);
		}
		if (textFlags != 0L) {
			// Both texts are written together even when only one of them changed.
			TextViewBindingAdapter.setText(this.mboundView4, subtitleText);
			TextViewBindingAdapter.setText(this.mboundView5, titleText);
		}
	}

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Replaces any pending bits with bit 4 alone. Nothing is lost, because through the 0x6
            // mask bit 4 already rewrites both texts and the listener.
            this.dirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
