/*
 * Holds eleven views of one layout as final fields and declares no binding variables. They include
 * a numeric amount input, a multiline message input, an exchange widget, a scroll container and a
 * submit button. A subclass supplies the pending-work methods.
 */
package app.binding2;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.core_common.view.widgets.NumericEditText;
import kz.garroro.mobile.transfers.common.MultilineMessageTextInputLayout;
import kz.garroro.mobile.transfers.international.view.MultiCurrencyExchangeWidget;

public abstract class TransferFormBinding extends ViewDataBinding {
	public static final int version;
	public final NumericEditText amountInput;
	public final FrameLayout panel;
 public final TextView titleView;
	public final TextView subtitleView;
 public final TextView descriptionView;
 public final MultilineMessageTextInputLayout messageInput;
	public final MultiCurrencyExchangeWidget exchangeWidget;
	public final ScrollView scrollContainer;
	public final FrameLayout footerLayout;
	public final Button submitButton;
	public final FrameLayout bottomPanel;

	static {
		version = 0;
	}

	public TransferFormBinding(final View view, final NumericEditText amountInput, final FrameLayout panel, final TextView titleView, final TextView subtitleView, final TextView descriptionView, final MultilineMessageTextInputLayout messageInput, final MultiCurrencyExchangeWidget exchangeWidget, final ScrollView scrollContainer, final FrameLayout footerLayout, final Button submitButton, final FrameLayout bottomPanel) {
		// Each view is stored as passed, in field order. The base gets no binding component and no
		// observed fields.
		super(null, view, 0);this.amountInput=amountInput;
		this.panel = panel;
		this.titleView = titleView;
		this.subtitleView = subtitleView;
this.descriptionView=descriptionView;
this.messageInput = messageInput;
		this.exchangeWidget = exchangeWidget;
		this.scrollContainer = scrollContainer;
		this.footerLayout = footerLayout;
		this.submitButton = submitButton;
		this.bottomPanel = bottomPanel;
	}
}
