/*
 * Holds the card-number input, phone-number input, tab switcher and divider of one layout as final
 * fields. It also offers an inflate factory that builds the binding from a LayoutInflater. It
 * declares no binding variables, and CardTargetBindingImpl supplies the view mapping and the
 * pending-work methods.
 */
package app.binding2;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.core_common.view.widgets.CommonTabSwitcherWidget;
import kz.garroro.mobile.transfers.process.views.VectorTargetGarroroGoldCardNumberWidget;
import kz.garroro.mobile.transfers.process.views.VectorTargetGarroroGoldPhoneNumberWidget;

public abstract class CardTargetBinding extends ViewDataBinding {
	public static final int version;
	public final VectorTargetGarroroGoldCardNumberWidget cardNumberInput;
	public final VectorTargetGarroroGoldPhoneNumberWidget phoneNumberInput;
	public final CommonTabSwitcherWidget tabSwitcher;
	public final View divider;

	static {
		version = 0;
	}

	public CardTargetBinding(final View view, final VectorTargetGarroroGoldCardNumberWidget cardNumberInput, final VectorTargetGarroroGoldPhoneNumberWidget phoneNumberInput, final CommonTabSwitcherWidget tabSwitcher, final View divider) {
		// Each view is stored as given. The base gets no binding component and no observed fields.
		super(null, view, 0);
		this.cardNumberInput = cardNumberInput;
		this.phoneNumberInput = phoneNumberInput;
		this.tabSwitcher = tabSwitcher;
		this.divider = divider;
	}

	// Inflates transfers_vector_garroro_client_widget (the client target widget), the layout the transfers binder mapper builds this binding for.
	public static CardTargetBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
		// With attachToRoot true the inflated view is added to root. With false, root only
		// supplies layout parameters.
		return androidx.databinding.ViewDataBinding.<CardTargetBinding>inflateInternal(inflater, kz.garroro.mobile.R.layout.transfers_vector_garroro_client_widget, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
	}
}
