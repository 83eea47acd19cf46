/*
 * Handles a toggle on an account card. It hides the soft keyboard and, when checked, highlights
 * the banner. It then either shows a dialog and forces the toggle back off, or applies the new
 * state to the billing controller and re-binds the amounts. The dialog path runs when the bank
 * account in the controller's state returns a DisabledMessage from getActions. If the binding
 * holds no AccountCardView, nothing happens.
 */
package checkedchange;

import app.form.BillingController;

import app.ui.binding4.ArrestedScreenBinding;
import app.ui.binding4.BaseArrestedBinding;

import app.ui.fields.AccountCardView;

import app.flow.async.BaseActivity;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;

import java.util.List;

import app.sheet.EventDeleter;
import app.dispatch3.ActorContextElement;
import bank.accounts.BankAccount;
import app.messages.DisabledMessage;
import app.kid.AlertDialogBuilder;
import app.executors.SoftKeyboard;

public final class SelectionCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final ArrestedScreenBinding fragment;

    public SelectionCheckListener(ArrestedScreenBinding arrestedScreenBinding) {
        this.fragment = arrestedScreenBinding;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        AccountCardView accountCardView = this.fragment.state;
        if (accountCardView != null) {
            Context context = accountCardView.getContext();
            ActorContextElement actor = null;
            Activity baseActivity;
            // Hiding the keyboard needs the card's context to be a BaseActivity; any other context
            // skips that step.
            if (context instanceof BaseActivity) {
                baseActivity = (BaseActivity) context;
            } else {
                baseActivity = null;
            }
            if (baseActivity != null) {
                View currentFocus = baseActivity.getCurrentFocus();
                if (currentFocus != null) {
                    SoftKeyboard.hideKeyboard(currentFocus);
                }
            }
            BaseArrestedBinding arrestedBinding = accountCardView.getBinding();
            // Only checking changes the background; unchecking leaves the current one in place.
            if (z) {
                arrestedBinding.bannerContainer.setBackgroundResource(R.drawable.bg_account_selected);
            }
            BillingController billingController = accountCardView.billing;
            if (billingController != null) {
                BankAccount bankAccount = billingController.state.bankAccount;
                // A null account or a null message both fall through to the setBonusEnabled path
                // below.
                DisabledMessage details = bankAccount != null ? bankAccount.getActions() : null;
                if (details != null) {
                    // 53 is the default-arguments mask of the dialog builder
                    AlertDialogBuilder message = new AlertDialogBuilder(null, details.getTitle(), null, details.getDescription(), null, null, 53);
                    String string = accountCardView.getContext().getString(R.string.accounts_help);
                    Context context2 = accountCardView.getContext();
                    if (context2 != null) {
                        // The actor comes from a separate EventDeleter.findBaseActivity lookup; if
                        // it finds none, setActions receives a null actor.
                        BaseActivity findBaseActivity = EventDeleter.findBaseActivity(context2);
                        if (findBaseActivity != null) {
                            actor = findBaseActivity.getActor();
                        }
                    }
                    message.setActions(string, (List) details.getActions(), actor);
                    message.show(accountCardView.getContext());
                    // Resetting the toggle undoes the user's change, and the return keeps the
                    // bonus state from being updated.
                    arrestedBinding.toggle.setChecked(false);
                    return;
                }
                // The bonus flag follows the toggle, and the amounts are re-bound from the updated
                // controller.
                billingController.setBonusEnabled(z);
                accountCardView.bindAmounts(billingController);
            }
        }
    }
}
