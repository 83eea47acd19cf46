/*
 * Adapts a three-argument function into an editor action listener for text fields. Each editor
 * action passes the view, action id and key event to the function, and the function's result tells
 * the framework whether the action was consumed. The kind value selects a branch, but both
 * branches call the function the same way.
 */
package app.transfers.ui3;

import android.view.KeyEvent;
import android.widget.TextView;

import app.functions2.TriFunction;
import kz.garroro.mobile.transfers.international.view.MultiCurrencyAmountWidget;

public final class AmountEditorActionListener implements TextView.OnEditorActionListener {

    public final int kind;
    public final TriFunction action;

    public AmountEditorActionListener(TriFunction action, int kind) {
        this.kind = kind;
        this.action = action;
    }

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        TriFunction action = this.action;
        switch (kind) {
            case 0: {
                int DEFAULT_VALUE = MultiCurrencyAmountWidget.DEFAULT_VALUE;
                // A non-Boolean result throws ClassCastException, and a null result throws when it
                // is unboxed.
                return (Boolean) action.invoke(view, actionId, event);
            }

            default: {
                int DEFAULT_VALUE = MultiCurrencyAmountWidget.DEFAULT_VALUE;
                return (Boolean) action.invoke(view, actionId, event);
            }
        }
    }
}
