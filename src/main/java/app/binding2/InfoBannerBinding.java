/*
 * Holds the title, subtitle, content layout and root of one layout, plus a Dismissible click
 * handler, and offers an inflate factory. Setting the handler is left abstract.
 * InfoBannerBindingImpl stores the handler and calls it when the root is clicked.
 */
package app.binding2;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.model14.Dismissible;

public abstract class InfoBannerBinding extends ViewDataBinding {
	public static final int version;
	public final TextView titleView;
	public final LinearLayout contentLayout;
	public final TextView subtitleView;
	public final ConstraintLayout root;
	/**
	 * InfoBannerBindingImpl ignores clicks while this is null.
	 */
	public Dismissible clickHandler;

	static {
		version = 0;
	}

	public InfoBannerBinding(final View view, final TextView titleView, final LinearLayout contentLayout, final TextView subtitleView, final ConstraintLayout root) {
		// Each view is stored as given. The base gets no binding component and no observed fields.
		super(null, view, 0);
		this.titleView = titleView;
		this.contentLayout = contentLayout;
		this.subtitleView = subtitleView;
		this.root = root;
	}

	public abstract void setClickHandler(final Dismissible clickHandler);

	// Inflates transfers_vector_default_account_widget (the default account widget), the layout the transfers binder mapper builds this binding for.
	public static InfoBannerBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
		return androidx.databinding.ViewDataBinding.<InfoBannerBinding>inflateInternal(inflater, kz.garroro.mobile.R.layout.transfers_vector_default_account_widget, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
	}
}
