/*
 * Holds four views of one layout as final fields so callers can reach them directly. It declares
 * no binding variables and leaves the pending-work methods to a subclass.
 */
package app.binding2;

import android.view.View;
import android.widget.EditText;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class AmountInputBinding2 extends ViewDataBinding {
	public static final int version;
	public final ConstraintLayout container;
	public final Space spacer;
	public final EditText amountInput;
	public final TextView hintView;

	static {
		version = 0;
	}

	public AmountInputBinding2(final View view, final ConstraintLayout container, final Space spacer, final EditText amountInput, final TextView hintView) {
		// null means no binding component, and 0 means the binding observes no fields.
		super(null, view, 0);
		this.container = container;
		this.spacer = spacer;
		this.amountInput = amountInput;
		this.hintView = hintView;
	}
}
