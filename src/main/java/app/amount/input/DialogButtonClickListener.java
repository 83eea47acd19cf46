/*
 * Handles clicks for several buttons of the own-transfer backdrop; actionId picks the action. 0
 * dismisses the fragment. 1 puts the action button into LOADING and sends TransferConfirmed to the
 * view model. 2 asks for the TARGET account list, and any other id asks for the SOURCE list. Every
 * branch except dismiss goes through getViewModel().onEvent, so the view model decides what
 * follows.
 */
package app.amount.input;

import android.view.View;

import app.account.model.AccountType;
import app.widgets.binding.WidgetBinding;
import kz.garroro.core.ui.design_system.core_components.button.DsButton;
import model.mode.ButtonState;
import payments.transfer.events.AccountListInvoked;
import payments.transfer.events.TransferConfirmed;

public final class DialogButtonClickListener implements View.OnClickListener {
    public final int actionId;
    public final OwnTransferBackdropFragment fragment;

    public DialogButtonClickListener(OwnTransferBackdropFragment fragment, int actionId) {
        this.actionId = actionId;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        OwnTransferBackdropFragment ownTransferBackdropFragment = this.fragment;
        switch (this.actionId) {
            case 0:
                ownTransferBackdropFragment.dismiss();
                return;
            case 1: {
                WidgetBinding binding = ownTransferBackdropFragment.binding;
                // The binding is null when no view is attached, so the loading state is skipped
                // but TransferConfirmed is still sent on the next step.
                if (binding != null) {
                    DsButton button = (DsButton) binding.actionButton;
                    if (button != null) {
                        button.setState(ButtonState.LOADING);
                    }
                }
                ownTransferBackdropFragment.getViewModel().onEvent(TransferConfirmed.INSTANCE);
                return;
            }
            case 2:
                ownTransferBackdropFragment.getViewModel().onEvent(new AccountListInvoked(AccountType.TARGET));
                return;
            default:
                ownTransferBackdropFragment.getViewModel().onEvent(new AccountListInvoked(AccountType.SOURCE));
                return;
        }
    }
}
