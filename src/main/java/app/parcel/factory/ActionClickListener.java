/*
 * Handles a view click with one of four actions, chosen by the int given at construction. Kinds 0
 * and 2 give focus to the clicked view and hide the soft keyboard. Kind 1 opens an analytics sheet
 * through the current BorderModifiers delegate. Kind 3 posts a decline action to the shared
 * MiniAppRegistrar, and any other value ignores the click.
 */
package app.parcel.factory;

import payments.ui.PaymentPageFragment;
import android.view.View;

import app.bootstrap2.AppBootstrap;
import app.call.state.DeclineClickedAction;
import app.calls.ui.MiniAppRegistrar;
import app.companion.FormCompanion;
import app.executors.SoftKeyboard;
import app.modifiers.BorderModifiers;
import app.paging2.DelegateHolder;
import app.payment.form.PaymentFormFragment;
import oauth.flow.OAuthAlertFragment;

public final class ActionClickListener implements View.OnClickListener {

    public final int priority;

    public ActionClickListener (int i) {
        this.priority = i;
    }

    private final void focusView(View view) {}

    private final void hideKeyboard(View view) {}

    @Override
    public final void onClick(View view) {
        switch (priority) {
            case 0:
                AppBootstrap appBootstrap = PaymentPageFragment.companion;
                view.requestFocus();
                SoftKeyboard.hideKeyboard(view);
                return;
            case 1:
                FormCompanion formCompanion = OAuthAlertFragment.disableNonce2;
                // Precondition: BorderModifiers.current().delegate must be a DelegateHolder,
                // otherwise this cast throws ClassCastException.
                DelegateHolder delegateHolder = (DelegateHolder) BorderModifiers.current().delegate;
                delegateHolder.openAnalyticsSheet();
                return;
            case 2:
                FormCompanion formCompanion2 = PaymentFormFragment.companion;
                view.requestFocus();
                SoftKeyboard.hideKeyboard(view);
                return;
            case 3:
                MiniAppRegistrar.instance.post(new DeclineClickedAction());
                return;
            default:
                return;
        }
    }
}
