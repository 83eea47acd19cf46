/*
 * Holds a container and two text views of one layout as final fields and declares no binding
 * variables.
 */
package app.binding2;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class SummaryBinding extends ViewDataBinding {
	public static final int version;
	public final TextView titleView;
	public final TextView subtitleView;
	public final LinearLayout container;

	static {
		version = 0;
	}

	public SummaryBinding(final View view, final LinearLayout container, final TextView titleView, final TextView subtitleView) {
		// The container comes first among the parameters although it is declared last. Each view
		// is stored as given.
		super(null, view, 0);
		this.titleView = titleView;
		this.subtitleView = subtitleView;
		this.container = container;
	}
}
