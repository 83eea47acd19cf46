/*
 * Base binding for a transfer confirmation screen. It exposes three amount widgets, a message
 * confirmation widget, a submit button, and sender and recipient account widgets. It declares no
 * variables and gives ViewDataBinding no component and no observed fields. The static inflate
 * helper goes through the data-binding runtime, which returns the concrete subclass for the
 * layout.
 */
package app.binding2;

import android.view.View;
import android.widget.Button;

import androidx.databinding.ViewDataBinding;

import kz.garroro.mobile.transfers.process.views.AccountWidget;
import kz.garroro.mobile.transfers.process.views.AmountWidget;
import kz.garroro.mobile.transfers.process.views.MessageConfirmWidget;

public abstract class TransferScreenBinding extends ViewDataBinding {

    public static final int DEFAULT_VALUE;

    /**
     * Three separate amount widgets; the subclass fills them from slots 5, 3 and 4 of its mapping.
     */
    public final AmountWidget amountWidget;
    public final AmountWidget secondAmountWidget;
    public final AmountWidget thirdAmountWidget;
    /**
     * Filled from slot 6 of the subclass mapping.
     */
    public final MessageConfirmWidget messageConfirm;
    /**
     * Filled from slot 7; nothing in the binding attaches a click handler to it.
     */
    public final Button submitButton;
    public final AccountWidget senderAccount;
    /**
     * The sender and recipient accounts come from slots 2 and 1 respectively.
     */
    public final AccountWidget recipientAccount;

    static {
        DEFAULT_VALUE = 0;
    }

    public TransferScreenBinding(View root
            , AmountWidget amountWidget
            , AmountWidget secondAmountWidget
            , AmountWidget thirdAmountWidget
            , MessageConfirmWidget messageConfirm
            , Button submitButton
            , AccountWidget senderAccount
            , AccountWidget recipientAccount
    ) {
        super(null, root, 0);
        this.amountWidget = amountWidget;
        this.secondAmountWidget = secondAmountWidget;
        this.thirdAmountWidget = thirdAmountWidget;
        this.messageConfirm = messageConfirm;
        this.submitButton = submitButton;
        this.senderAccount = senderAccount;
        this.recipientAccount = recipientAccount;
    }

    // Inflates transfers_confirm_page_fragment (the transfer confirm page), the layout the transfers binder mapper builds this binding for.
    public static TransferScreenBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return androidx.databinding.ViewDataBinding.<TransferScreenBinding>inflateInternal(inflater, kz.garroro.mobile.R.layout.transfers_confirm_page_fragment, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
}
