/*
 * Holds twenty-two views of one layout as final fields. Among them are a numeric amount input,
 * several text views, two buttons, message, currency and vector widgets, a progress bar and a
 * scroll view. It declares no binding variables and no setters, and a subclass must still supply
 * the abstract methods of ViewDataBinding. The constructor stores each view as passed, in the same
 * order as the fields.
 */
package app.binding2;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.core_common.view.widgets.NumericEditText;
import kz.garroro.mobile.transfers.process.steps.widgets.MultiCurrencyDomesticWidget;
import kz.garroro.mobile.transfers.process.views.MessageWidget;
import kz.garroro.mobile.transfers.process.views.VectorWidget;

public abstract class TransferDetailsBinding extends ViewDataBinding {
	public static final int version;
	/**
	 * Every field is final and set once in the constructor, so each reference stays fixed for the
	 * life of the binding.
	 */
	public final NumericEditText amountInput;
	public final TextView titleView;
	public final TextView subtitleView;
 public final View dividerView;
	public final FrameLayout amountContainer;
	public final AppCompatImageView iconView;
	public final TextView valueView;
	public final TextView captionView;
 public final TextView hintView;
 public final TextView feeView;
	public final Button actionButton;
	public final TextView footnoteView;
	public final AppCompatImageView statusIcon;
	public final View separator;
	public final MessageWidget messageWidget;
	public final MultiCurrencyDomesticWidget currencyWidget;
	public final ProgressBar progressBar;
	public final LinearLayout contentLayout;
 public final NestedScrollView scrollView;
	public final Button submitButton;
	public final TextView headerTitle;
	public final VectorWidget vectorWidget;


	static {
		version = 0;
	}

	public TransferDetailsBinding(final View view, final NumericEditText amountInput, final TextView titleView, final TextView subtitleView, final View dividerView, final FrameLayout amountContainer, final AppCompatImageView iconView, final TextView valueView, final TextView captionView, final TextView hintView, final TextView feeView, final Button actionButton, final TextView footnoteView, final AppCompatImageView statusIcon, final View separator, final MessageWidget messageWidget, final MultiCurrencyDomesticWidget currencyWidget, final ProgressBar progressBar, final LinearLayout contentLayout, final NestedScrollView scrollView, final Button submitButton, final TextView headerTitle, final VectorWidget vectorWidget) {
		// The base gets no binding component and 0 observed fields, so no field change can trigger
		// a rebind through it.
		super(null, view, 0);this.amountInput=amountInput;
		this.titleView = titleView;
		this.subtitleView = subtitleView;
this.dividerView=dividerView;
this.amountContainer = amountContainer;
		this.iconView = iconView;
		this.valueView = valueView;
		this.captionView = captionView;
this.hintView = hintView;
this.feeView = feeView;
this.actionButton = actionButton;
this.footnoteView = footnoteView;
this.statusIcon = statusIcon;
this.separator = separator;
this.messageWidget = messageWidget;
this.currencyWidget = currencyWidget;
this.progressBar=progressBar;
this.contentLayout = contentLayout;
		this.scrollView = scrollView;
		this.submitButton = submitButton;
		this.headerTitle = headerTitle;
		this.vectorWidget = vectorWidget;
	}
}
